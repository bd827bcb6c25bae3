/*
 * Holds one product entry of a chemist's day record: product code, name and integer quantity, the
 * customer and visit codes it belongs to, several date, offset and time-zone strings, and a list
 * of competitor entries. Values are stored as given, with no parsing or validation. The class
 * implements Serializable, so instances can pass through Java serialization together with their
 * competitor list.
 */
package com.belvotec.pevonia.models;

import java.io.Serializable;
import java.util.List;

/**
 * Most fields are package-private and four are public, so code in this package can bypass the
 * setters, and for the public ones so can code anywhere; the getters then return whatever was last
 * written by either route.
 */
public class DCRChemsitDayRCPAOwn implements Serializable {
    String DCR_Actual_Date;

    public String getCompetitor_Product_Name() {
        return Competitor_Product_Name;
    }

    public void setCompetitor_Product_Name(String competitor_Product_Name) {
        Competitor_Product_Name = competitor_Product_Name;
    }

    String Competitor_Product_Name;

    /**
     * Created_DateTime, Entered_OffSet, Entered_TimeZone and UTC_DateTime are independent Strings,
     * and nothing here computes UTC_DateTime from the other three, so a caller that changes one
     * has to update the rest itself.
     */
    public String getCreated_DateTime() {
        return Created_DateTime;
    }

    public void setCreated_DateTime(String created_DateTime) {
        Created_DateTime = created_DateTime;
    }

    public String getEntered_OffSet() {
        return Entered_OffSet;
    }

    public void setEntered_OffSet(String entered_OffSet) {
        Entered_OffSet = entered_OffSet;
    }

    public String getEntered_TimeZone() {
        return Entered_TimeZone;
    }

    public void setEntered_TimeZone(String entered_TimeZone) {
        Entered_TimeZone = entered_TimeZone;
    }

    public String getUTC_DateTime() {
        return UTC_DateTime;
    }

    public void setUTC_DateTime(String UTC_DateTime) {
        this.UTC_DateTime = UTC_DateTime;
    }
    public String Created_DateTime;
    public String Entered_OffSet;
    public String Entered_TimeZone;
    public String UTC_DateTime;

    /**
     * Returns the stored list reference itself, and the setter keeps the caller's list rather than
     * a copy, so changes made through either side show up in this object; the value is null until
     * it is set.
     */
    public List<DCRChemistDayRCPACompetitor> getDcrChemistDayRCPACompetitors() {
        return dcrChemistDayRCPACompetitors;
    }

    public void setDcrChemistDayRCPACompetitors(List<DCRChemistDayRCPACompetitor> dcrChemistDayRCPACompetitors) {
        this.dcrChemistDayRCPACompetitors = dcrChemistDayRCPACompetitors;
    }

    /**
     * Writing this object with Java serialization also writes this list, so the list instance and
     * each of its elements must be Serializable or writeObject throws NotSerializableException.
     */
    List<DCRChemistDayRCPACompetitor> dcrChemistDayRCPACompetitors;
    public String getDCR_Actual_Date() {
        return DCR_Actual_Date;
    }

    public void setDCR_Actual_Date(String DCR_Actual_Date) {
        this.DCR_Actual_Date = DCR_Actual_Date;
    }



    public int getCV_Visit_Id() {
        return CV_Visit_Id;
    }

    public void setCV_Visit_Id(int CV_Visit_Id) {
        this.CV_Visit_Id = CV_Visit_Id;
    }

    public String getProduct_Code() {
        return Product_Code;
    }

    public void setProduct_Code(String product_Code) {
        Product_Code = product_Code;
    }

    public String getProduct_Name() {
        return Product_Name;
    }

    public void setProduct_Name(String product_Name) {
        Product_Name = product_Name;
    }

    /**
     * Qty is an int, so an unset quantity reads 0 and looks the same as an entered zero.
     */
    public int getQty() {
        return Qty;
    }

    public void setQty(int qty) {
        Qty = qty;
    }

    public String getDCR_Code() {
        return DCR_Code;
    }

    public void setDCR_Code(String DCR_Code) {
        this.DCR_Code = DCR_Code;
    }

    public String getCustomer_Code() {
        return Customer_Code;
    }

    public void setCustomer_Code(String customer_Code) {
        Customer_Code = customer_Code;
    }

    public String getCustomer_Name() {
        return Customer_Name;
    }

    public void setCustomer_Name(String customer_Name) {
        Customer_Name = customer_Name;
    }

    public String getCustomer_Speciality_Name() {
        return Customer_Speciality_Name;
    }

    public void setCustomer_Speciality_Name(String customer_Speciality_Name) {
        Customer_Speciality_Name = customer_Speciality_Name;
    }

    public String getCustomer_Category_Name() {
        return Customer_Category_Name;
    }

    public void setCustomer_Category_Name(String customer_Category_Name) {
        Customer_Category_Name = customer_Category_Name;
    }

    public String getCustomer_MDLNumber() {
        return Customer_MDLNumber;
    }

    public void setCustomer_MDLNumber(String customer_MDLNumber) {
        Customer_MDLNumber = customer_MDLNumber;
    }

    int CV_Visit_Id;
    String Product_Code;
    String Product_Name;
    int Qty;
    String DCR_Code;
    String Customer_Code;
    String Customer_Name;
    String Customer_Speciality_Name;
    String Customer_Category_Name;
    String Customer_MDLNumber;

    /**
     * Chemist_RCPA_OWN_Product_Id, RCPA_Own_id, CV_Visit_Id and DCR_Id are separate ints with no
     * link between them, each defaulting to 0.
     */
    public int getChemist_RCPA_OWN_Product_Id() {
        return Chemist_RCPA_OWN_Product_Id;
    }

    public void setChemist_RCPA_OWN_Product_Id(int chemist_RCPA_OWN_Product_Id) {
        Chemist_RCPA_OWN_Product_Id = chemist_RCPA_OWN_Product_Id;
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

    public int getRCPA_Own_id() {
        return RCPA_Own_id;
    }

    public void setRCPA_Own_id(int RCPA_Own_id) {
        this.RCPA_Own_id = RCPA_Own_id;
    }

    int Chemist_RCPA_OWN_Product_Id;
    int DCR_Id;
     String Chemist_Visit_Code;
     int RCPA_Own_id;

}
