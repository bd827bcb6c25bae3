/*
 * Serializable value holder pairing a competitor product (Competitor_Product_Code,
 * Competitor_Product_Name and Qty) with an own product, named by Own_Product_Code and
 * Chemist_RCPA_OWN_Product_Id, for a visit identified by the DCR and CV keys and
 * Chemist_Visit_Code. Each field has a getter that returns it and a setter that overwrites it,
 * with no checks. Nothing ties Own_Product_Code to Chemist_RCPA_OWN_Product_Id, so callers must
 * keep the two in step.
 */
package com.belvotec.pevonia.models;

import java.io.Serializable;

/**
 * All fields are String or int, so default Java serialization writes every one. There is no
 * declared serialVersionUID, so changing the field list breaks reading objects serialized before
 * the change.
 */
public class DCRChemistDayRCPACompetitor implements Serializable {
    public String getCreated_DateTime() {
        return Created_DateTime;
    }

    public void setCreated_DateTime(String created_DateTime) {
        Created_DateTime = created_DateTime;
    }

    /**
     * These are public strings, writable without the setters, and nothing here derives
     * UTC_DateTime from the other three.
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

    public String getOwn_Product_Code() {
        return Own_Product_Code;
    }

    public void setOwn_Product_Code(String own_Product_Code) {
        Own_Product_Code = own_Product_Code;
    }

    public int getCV_Visit_Id() {
        return CV_Visit_Id;
    }

    public void setCV_Visit_Id(int CV_Visit_Id) {
        this.CV_Visit_Id = CV_Visit_Id;
    }

    public String getCompetitor_Product_Name() {
        return Competitor_Product_Name;
    }

    public void setCompetitor_Product_Name(String competitor_Product_Name) {
        Competitor_Product_Name = competitor_Product_Name;
    }

    public String getCompetitor_Product_Code() {
        return Competitor_Product_Code;
    }

    public void setCompetitor_Product_Code(String competitor_Product_Code) {
        Competitor_Product_Code = competitor_Product_Code;
    }

    public int getQty() {
        return Qty;
    }

    public void setQty(int qty) {
        Qty = qty;
    }

    String Own_Product_Code, Competitor_Product_Name, Competitor_Product_Code;
    /**
     * Qty reads 0 until set, and the setter accepts negatives. An explicit 0 therefore can't be
     * told apart from a quantity that was never filled in.
     */
    int CV_Visit_Id,Qty;



    public String getDCR_Code() {
        return DCR_Code;
    }

    public void setDCR_Code(String DCR_Code) {
        this.DCR_Code = DCR_Code;
    }

    public int getChemist_RCPA_OWN_Product_Id() {
        return Chemist_RCPA_OWN_Product_Id;
    }

    public void setChemist_RCPA_OWN_Product_Id(int chemist_RCPA_OWN_Product_Id) {
        Chemist_RCPA_OWN_Product_Id = chemist_RCPA_OWN_Product_Id;
    }

    String DCR_Code;
    /**
     * This id and RCPA_Competitor_id at the end of the class are separate ints. They are never
     * compared or copied into each other here.
     */
    int Chemist_RCPA_OWN_Product_Id;

    public String getDCR_Actual_Date() {
        return DCR_Actual_Date;
    }

    public void setDCR_Actual_Date(String DCR_Actual_Date) {
        this.DCR_Actual_Date = DCR_Actual_Date;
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

    String DCR_Actual_Date;
    int DCR_Id;
    String Chemist_Visit_Code;

    public int getRCPA_Competitor_id() {
        return RCPA_Competitor_id;
    }

    public void setRCPA_Competitor_id(int RCPA_Competitor_id) {
        this.RCPA_Competitor_id = RCPA_Competitor_id;
    }

    /**
     * Reads 0 until set, like every int field in this class.
     */
    int RCPA_Competitor_id;
}
