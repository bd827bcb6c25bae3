/*
 * Stores one time sheet entry. It holds numeric DCR and attendance ids, activity and project codes
 * and names, a date, start and end times, remarks, a DCR code, and UTC, time zone, offset and
 * creation-time strings. Every value is a field with a plain getter and setter. Nothing is parsed,
 * converted or checked, so Start_Time and End_Time may hold any text and their order is not
 * enforced. The class implements Serializable, and every field is an int or a String.
 */
package com.belvotec.pevonia.API.model;

import java.io.Serializable;

public class DCRTimeSheet implements Serializable {

    /**
     * The ids are primitive ints, so an entry whose ids were never set reports 0 rather than null.
     */
    int DCR_Id;
    int DCR_Attendance_Id;
    String Activity_Name;
    String Activity_Code;
    String Project_Code;
    String Project_Name;
    String DCR_Date;
    String Start_Time;
    String End_Time;
    String Remarks;
    String DCR_Code;
    /**
     * These four fields are public and also have accessors, so writing a field directly and
     * calling its setter have the same effect. The remaining fields have package access.
     */
    public String UTC_DateTime;
    public String Entered_TimeZone;
    /**
     * The offset is a String, so it is not interpreted numerically here, and UTC_DateTime is never
     * recomputed from it or from Entered_TimeZone.
     */
    public String Entered_OffSet;
    public String Created_DateTime;

    public String getDCR_Code() {
        return DCR_Code;
    }

    public void setDCR_Code(String DCR_Code) {
        this.DCR_Code = DCR_Code;
    }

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
        this.Entered_TimeZone = entered_TimeZone;
    }

    public String getEntered_OffSet() {
        return Entered_OffSet;
    }

    public void setEntered_OffSet(String entered_OffSet) {
        this.Entered_OffSet = entered_OffSet;
    }

    public String getCreated_DateTime() {
        return Created_DateTime;
    }

    public void setCreated_DateTime(String created_DateTime) {
        Created_DateTime = created_DateTime;
    }

    public void setDCR_Id(int DCR_Id) {
        this.DCR_Id = DCR_Id;
    }

    public void setDCR_Attendance_Id(int DCR_Attendance_Id) {
        this.DCR_Attendance_Id = DCR_Attendance_Id;
    }

    public void setActivity_Name(String activity_Name) {
        this.Activity_Name = activity_Name;
    }

    public void setActivity_Code(String activity_Code) {
        this.Activity_Code = activity_Code;
    }

    public void setProject_Code(String project_Code) {
        this.Project_Code = project_Code;
    }

    public void setProject_Name(String project_Name) {
        this.Project_Name = project_Name;
    }

    public void setDCR_Date(String DCR_Date) {
        this.DCR_Date = DCR_Date;
    }

    public void setStart_Time(String start_Time) {
        this.Start_Time = start_Time;
    }

    public void setEnd_Time(String end_Time) {
        this.End_Time = end_Time;
    }

    public void setRemarks(String remarks) {
        this.Remarks = remarks;
    }


    public int getDCR_Id() {
        return DCR_Id;
    }

    public int getDCR_Attendance_Id() {
        return DCR_Attendance_Id;
    }

    public String getActivity_Name() {
        return Activity_Name;
    }

    public String getActivity_Code() {
        return Activity_Code;
    }

    public String getProject_Code() {
        return Project_Code;
    }

    public String getProject_Name() {
        return Project_Name;
    }

    public String getDCR_Date() {
        return DCR_Date;
    }

    public String getStart_Time() {
        return Start_Time;
    }

    public String getEnd_Time() {
        return End_Time;
    }

    public String getRemarks() {
        return Remarks;
    }


}
