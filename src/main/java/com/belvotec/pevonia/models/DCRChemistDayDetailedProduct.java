/*
 * Serializable value holder linking one sales product, by Sales_Product_Code and
 * Sales_Product_Name, to a visit identified by the DCR and CV keys and Chemist_Visit_Code. Each
 * field has a getter that returns it and a setter that overwrites it. Nothing is checked or
 * derived, so a code and name that disagree stay that way until a caller fixes them. The four
 * timestamp fields are public and can be written directly.
 */
package com.belvotec.pevonia.models;

import java.io.Serializable;

public class DCRChemistDayDetailedProduct  implements Serializable {
    public String getDCR_Actual_Date() {
        return DCR_Actual_Date;
    }

    public void setDCR_Actual_Date(String DCR_Actual_Date) {
        this.DCR_Actual_Date = DCR_Actual_Date;
    }
    String DCR_Actual_Date;
    public int getCV_Visit_Id() {
        return CV_Visit_Id;
    }

    public void setCV_Visit_Id(int CV_Visit_Id) {
        this.CV_Visit_Id = CV_Visit_Id;
    }
    public String getSales_Product_Code() {
        return Sales_Product_Code;
    }

    public void setSales_Product_Code(String sales_Product_Code) {
        Sales_Product_Code = sales_Product_Code;
    }

    public String getSales_Product_Name() {
        return Sales_Product_Name;
    }

    public void setSales_Product_Name(String sales_Product_Name) {
        Sales_Product_Name = sales_Product_Name;
    }

    public String getCV_User_Code() {
        return CV_User_Code;
    }

    public void setCV_User_Code(String CV_User_Code) {
        this.CV_User_Code = CV_User_Code;
    }

    public String getCV_Region_Code() {
        return CV_Region_Code;
    }

    public void setCV_Region_Code(String CV_Region_Code) {
        this.CV_Region_Code = CV_Region_Code;
    }


    public String getDCR_Code() {
        return DCR_Code;
    }

    public void setDCR_Code(String DCR_Code) {
        this.DCR_Code = DCR_Code;
    }

    public int getDCR_Id() {
        return DCR_Id;
    }

    public void setDCR_Id(int DCR_Id) {
        this.DCR_Id = DCR_Id;
    }

    public String getChemist_Visit_Code() {
        return Chemist_Visit_Code;
    }

    public void setChemist_Visit_Code(String chemist_Visit_Code) {
        Chemist_Visit_Code = chemist_Visit_Code;
    }

    /**
     * Both ints read 0 until set, and the setters accept any value, including negatives.
     */
    int CV_Visit_Id,DCR_Id;
    String Sales_Product_Code,Sales_Product_Name,CV_User_Code,CV_Region_Code,DCR_Code,Chemist_Visit_Code;

    public int getDetailed_Product_id() {
        return Detailed_Product_id;
    }

    public void setDetailed_Product_id(int detailed_Product_id) {
        Detailed_Product_id = detailed_Product_id;
    }

    /**
     * This is the entry's own id, kept apart from the CV_Visit_Id and DCR_Id keys. It is 0 until
     * set.
     */
    int Detailed_Product_id;

    public String getCreated_DateTime() {
        return Created_DateTime;
    }

    public void setCreated_DateTime(String created_DateTime) {
        Created_DateTime = created_DateTime;
    }

    /**
     * Kept as strings with no parsing. UTC_DateTime is not computed from Created_DateTime and
     * Entered_OffSet, so each one must be set explicitly.
     */
    public String Created_DateTime,UTC_DateTime,Entered_TimeZone,Entered_OffSet;


    public String getUTC_DateTime() {
        return UTC_DateTime;
    }

    public void setUTC_DateTime(String UTC_DateTime) {
        this.UTC_DateTime = UTC_DateTime;
    }

    public String getEntered_TimeZone() {
        return Entered_TimeZone;
    }

    public void setEntered_TimeZone(String entered_TimeZone) {
        Entered_TimeZone = entered_TimeZone;
    }

    public String getEntered_OffSet() {
        return Entered_OffSet;
    }

    public void setEntered_OffSet(String entered_OffSet) {
        Entered_OffSet = entered_OffSet;
    }
}
