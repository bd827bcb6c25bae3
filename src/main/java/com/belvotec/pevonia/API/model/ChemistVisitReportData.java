/*
 * Holds one chemist visit row: identifiers, region, amounts, coordinates, mode and remarks, plus
 * the visit's own id, time and date. Every field is a package-private String, including the
 * amounts, ids and coordinates, so nothing is parsed or validated here. Serializable, so the whole
 * row passes as one object.
 */
package com.belvotec.pevonia.API.model;

import java.io.Serializable;

public class ChemistVisitReportData implements Serializable {
    String Chemists_MDL_Number;
    String Region_Name;
    /**
     * POB_Amount and PO_Amount are separate text fields. A caller summing them must parse each
     * one, and a null or non-numeric value fails at that parse, not here.
     */
    String POB_Amount;
    String Company_Code;
    String Chemist_Code;
    String Chemist_Name;
    String PO_Amount;
    /**
     * Latitude and longitude are independent Strings whose names differ in case (latitude
     * lowercase, Longitude capitalised), and the accessors keep that case.
     */
    String Chemists_Visit_latitude;
    String Chemists_Visit_Longitude;
    /**
     * Is_Acc_Chemist is text rather than a boolean, so callers compare its String value. It is
     * null until set.
     */
    String Is_Acc_Chemist;
    String Mode_Of_Entry;

    String Visit_Id;
    String Remarks;
    String Visit_Mode;
    /**
     * Visit_Time and DCR_Actual_Date are kept exactly as given, with no format check.
     */
    String Visit_Time;
    String DCR_Actual_Date;
    String DCR_Code;
    /**
     * DCR_Id is a String here, unlike the int DCR_Id in Accompanist. Matching the two needs a
     * conversion such as Integer.parseInt, which throws NumberFormatException on non-numeric text.
     */
    String DCR_Id;

    /**
     * Each accessor below reads or writes its field directly, with no trimming or null check.
     */
    public String getVisit_Id() {
        return Visit_Id;
    }

    public void setVisit_Id(String visit_Id) {
        Visit_Id = visit_Id;
    }

    public String getDCR_Code() {
        return DCR_Code;
    }

    public void setDCR_Code(String DCR_Code) {
        this.DCR_Code = DCR_Code;
    }

    public String getDCR_Id() {
        return DCR_Id;
    }

    public void setDCR_Id(String DCR_Id) {
        this.DCR_Id = DCR_Id;
    }

    public String getRemarks() {
        return Remarks;
    }

    public void setRemarks(String remarks) {
        Remarks = remarks;
    }

    public String getVisit_Mode() {
        return Visit_Mode;
    }

    public void setVisit_Mode(String visit_Mode) {
        Visit_Mode = visit_Mode;
    }

    public String getVisit_Time() {
        return Visit_Time;
    }

    public void setVisit_Time(String visit_Time) {
        Visit_Time = visit_Time;
    }

    public String getDCR_Actual_Date() {
        return DCR_Actual_Date;
    }

    public void setDCR_Actual_Date(String DCR_Actual_Date) {
        this.DCR_Actual_Date = DCR_Actual_Date;
    }



    public String getChemists_MDL_Number() {
        return Chemists_MDL_Number;
    }

    public void setChemists_MDL_Number(String chemists_MDL_Number) {
        Chemists_MDL_Number = chemists_MDL_Number;
    }

    public String getRegion_Name() {
        return Region_Name;
    }

    public void setRegion_Name(String region_Name) {
        Region_Name = region_Name;
    }

    public String getPOB_Amount() {
        return POB_Amount;
    }

    public void setPOB_Amount(String POB_Amount) {
        this.POB_Amount = POB_Amount;
    }

    public String getCompany_Code() {
        return Company_Code;
    }

    public void setCompany_Code(String company_Code) {
        Company_Code = company_Code;
    }

    public String getChemist_Code() {
        return Chemist_Code;
    }

    public void setChemist_Code(String chemist_Code) {
        Chemist_Code = chemist_Code;
    }

    public String getChemist_Name() {
        return Chemist_Name;
    }

    public void setChemist_Name(String chemist_Name) {
        Chemist_Name = chemist_Name;
    }

    public String getPO_Amount() {
        return PO_Amount;
    }

    public void setPO_Amount(String PO_Amount) {
        this.PO_Amount = PO_Amount;
    }

    public String getChemists_Visit_latitude() {
        return Chemists_Visit_latitude;
    }

    public void setChemists_Visit_latitude(String chemists_Visit_latitude) {
        Chemists_Visit_latitude = chemists_Visit_latitude;
    }

    public String getChemists_Visit_Longitude() {
        return Chemists_Visit_Longitude;
    }

    public void setChemists_Visit_Longitude(String chemists_Visit_Longitude) {
        Chemists_Visit_Longitude = chemists_Visit_Longitude;
    }

    public String getIs_Acc_Chemist() {
        return Is_Acc_Chemist;
    }

    public void setIs_Acc_Chemist(String is_Acc_Chemist) {
        Is_Acc_Chemist = is_Acc_Chemist;
    }

    public String getMode_Of_Entry() {
        return Mode_Of_Entry;
    }

    public void setMode_Of_Entry(String mode_Of_Entry) {
        Mode_Of_Entry = mode_Of_Entry;
    }
}
