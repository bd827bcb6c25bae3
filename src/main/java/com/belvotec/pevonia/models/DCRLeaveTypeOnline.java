/*
 * Carries one leave entry for a DCR: leave type, start and end dates, reason, source, version
 * strings, an int status and a list of DCRLeaveMaster attachment records. All fields are private,
 * and each has one getter that returns it and one setter that replaces it, with no validation.
 * Unlike DCRLeaveMaster, this class does not implement Serializable.
 */
package com.belvotec.pevonia.models;

import java.util.List;

public class DCRLeaveTypeOnline {

    public String getDCR_Code() {
        return DCR_Code;
    }

    public void setDCR_Code(String DCR_Code) {
        this.DCR_Code = DCR_Code;
    }

    private String DCR_Code;

    public String getLeaveDCRDate() {
        return LeaveDCRDate;
    }

    public void setLeaveDCRDate(String leaveDCRDate) {
        LeaveDCRDate = leaveDCRDate;
    }

    private String LeaveDCRDate;

    public String getLeave_Type_Code() {
        return Leave_Type_Code;
    }

    public void setLeave_Type_Code(String Leave_Type_Code) {
        this.Leave_Type_Code = Leave_Type_Code;
    }

    public String getLeave_Type_Name() {
        return Leave_Type_Name;
    }

    public void setLeave_Type_Name(String Leave_Type_Name) {
        this.Leave_Type_Name = Leave_Type_Name;
    }

    private String Leave_Type_Code;
    private String Leave_Type_Name;

    public String getStart_Date() {
        return Start_Date;
    }

    public void setStart_Date(String Start_Date) {
        this.Start_Date = Start_Date;
    }

    /**
     * Start_Date and End_Date are unchecked strings, so nothing here enforces their format or
     * order.
     */
    private String Start_Date;

    public String getEnd_Date() {
        return End_Date;
    }

    public void setEnd_Date(String End_Date) {
        this.End_Date = End_Date;
    }

    private String End_Date;

    public String getReason() {
        return Reason;
    }

    public void setReason(String reason) {
        this.Reason = reason;
    }

    private String Reason;

    public String getVersionCode() {
        return versionCode;
    }

    public String getSource_Of_Entry() {
        return Source_Of_Entry;
    }

    public void setSource_Of_Entry(String Source_Of_Entry) {
        this.Source_Of_Entry = Source_Of_Entry;
    }

    public void setVersionCode(String versionCode) {
        this.versionCode = versionCode;
    }

    private String Source_Of_Entry;
    private String versionCode;

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    private String versionName;

    public int getDCR_Status() {
        return DCR_Status;
    }

    public void setDCR_Status(int DCR_Status) {
        this.DCR_Status = DCR_Status;
    }

    /**
     * Reads 0 until setDCR_Status is called, so a stored 0 cannot be told apart from an unset
     * status.
     */
    private int DCR_Status;

    /**
     * Null until set. The setter keeps the caller's list reference itself, so later changes to
     * that list show through the getter, and readers must handle a null result.
     */
    private List<DCRLeaveMaster> lstLeaveAttachments;

    public List<DCRLeaveMaster> getLstLeaveAttachments() {
        return lstLeaveAttachments;
    }

    public void setLstLeaveAttachments(List<DCRLeaveMaster> lstLeaveAttachments) {
        this.lstLeaveAttachments = lstLeaveAttachments;
    }
}
