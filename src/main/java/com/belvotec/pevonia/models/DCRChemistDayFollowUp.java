/*
 * Serializable value holder for one follow-up on a visit: Tasks and Due_Date, plus the DCR and CV
 * keys and Chemist_Visit_Code, each with a plain getter and setter. Nothing validates or derives
 * values. Due_Date is a string, so no date format and no ordering against DCR_Actual_Date is
 * enforced.
 */
package com.belvotec.pevonia.models;

import java.io.Serializable;

public class DCRChemistDayFollowUp implements Serializable {
    /**
     * This field is public and also has a getter and setter, so code can change the id either way.
     * It reads 0 until set.
     */
    public int DCR_ChemistDayFollowUp_Id;

    public String getCreated_DateTime() {
        return Created_DateTime;
    }

    public void setCreated_DateTime(String created_DateTime) {
        Created_DateTime = created_DateTime;
    }
    /**
     * These are public strings with no conversion between local and UTC time, so whoever sets one
     * keeps the rest consistent.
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

    public int getCV_Visit_Id() {
        return CV_Visit_Id;
    }

    public void setCV_Visit_Id(int CV_Visit_Id) {
        this.CV_Visit_Id = CV_Visit_Id;
    }

    int CV_Visit_Id;

    public String getDCR_Code() {
        return DCR_Code;
    }

    public void setDCR_Code(String DCR_Code) {
        this.DCR_Code = DCR_Code;
    }

    String DCR_Code;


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

    String CV_User_Code,CV_Region_Code;

    public String getTasks() {
        return Tasks;
    }

    public void setTasks(String tasks) {
        Tasks = tasks;
    }

    public String getDue_Date() {
        return Due_Date;
    }

    public void setDue_Date(String due_Date) {
        Due_Date = due_Date;
    }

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

    /**
     * Tasks is a single string, not a list, so any grouping of several tasks is up to the caller.
     * All four fields are null until set.
     */
    String Tasks ,Due_Date,DCR_Actual_Date,Chemist_Visit_Code;
    /**
     * Reads 0 until set, and the setter accepts any int.
     */
    int DCR_Id;


    public int getDCR_ChemistDayFollowUp_Id() {
        return DCR_ChemistDayFollowUp_Id;
    }

    public void setDCR_ChemistDayFollowUp_Id(int DCR_ChemistDayFollowUp_Id) {
        this.DCR_ChemistDayFollowUp_Id = DCR_ChemistDayFollowUp_Id;
    }



}
