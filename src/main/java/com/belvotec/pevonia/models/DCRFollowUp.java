/*
 * Holds one follow-up task recorded against a DCR visit. It is keyed by the DCR_Id, Visit_Id and
 * DCR_FollowUp_Id ints and their codes, and also stores the task text, the due date and the
 * time-zone fields captured at entry. Each field is public and has a getter and setter that only
 * read or assign it, so field access and accessor calls are interchangeable. Dates and times are
 * plain strings that nothing here parses or checks.
 */
package com.belvotec.pevonia.models;

import java.io.Serializable;

public class DCRFollowUp implements Serializable {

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

    public String getCreated_DateTime() {
        return Created_DateTime;
    }

    public void setCreated_DateTime(String created_DateTime) {
        Created_DateTime = created_DateTime;
    }

    /**
     * UTC_DateTime, Entered_OffSet, Entered_TimeZone and Created_DateTime are stored
     * independently. None is derived from the others, so a caller must set each one it needs.
     */
    public String UTC_DateTime;
    public String Entered_OffSet;
    public String Entered_TimeZone;
    public String Created_DateTime;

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

    public int getVisit_Id() {
        return Visit_Id;
    }

    public void setVisit_Id(int visit_Id) {
        Visit_Id = visit_Id;
    }

    public int getDCR_FollowUp_Id() {
        return DCR_FollowUp_Id;
    }

    public void setDCR_FollowUp_Id(int DCR_FollowUp_Id) {
        this.DCR_FollowUp_Id = DCR_FollowUp_Id;
    }

    public String getDCR_Visit_Code() {
        return DCR_Visit_Code;
    }

    public void setDCR_Visit_Code(String DCR_Visit_Code) {
        this.DCR_Visit_Code = DCR_Visit_Code;
    }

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

    public String getUser_Code() {
        return User_Code;
    }

    public void setUser_Code(String user_Code) {
        User_Code = user_Code;
    }

    public String getDCR_Actual_Date() {
        return DCR_Actual_Date;
    }

    public void setDCR_Actual_Date(String DCR_Actual_Date) {
        this.DCR_Actual_Date = DCR_Actual_Date;
    }

    public String getUpdated_Date_Time() {
        return Updated_Date_Time;
    }

    public void setUpdated_Date_Time(String updated_Date_Time) {
        Updated_Date_Time = updated_Date_Time;
    }

    public String DCR_Code;
    /**
     * The int ids default to 0 until assigned, so a follow-up that was never linked reads as DCR 0
     * and visit 0.
     */
    public int DCR_Id;
    public int Visit_Id;

    /**
     * Defaults to 0, so a new follow-up cannot be told apart from one whose id was explicitly set
     * to 0.
     */
    public int DCR_FollowUp_Id;
    public String DCR_Visit_Code;
    public String Tasks;
    /**
     * Due_Date is free text and is not compared against DCR_Actual_Date or any other date here.
     */
    public String Due_Date;
    public String User_Code;
    public String DCR_Actual_Date;
    public String Updated_Date_Time;
}
