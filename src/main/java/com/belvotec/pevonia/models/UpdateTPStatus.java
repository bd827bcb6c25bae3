/*
 * Carries the fields of a TP status update: the id, status, unapproval reason, approver code and
 * name, and company code. They are public fields that also have plain getters and setters, so
 * either route reads and writes the same value.
 */
package com.belvotec.pevonia.models;

import java.io.Serializable;

public class UpdateTPStatus implements Serializable {
    /**
     * TP_Id defaults to 0 until it is set.
     */
    public int TP_Id;
    /**
     * Status is a String here, unlike the int DCR_Status in UpdateDCRStatus, so callers pass this
     * status as text.
     */
    public String Status;
    public String Unapproval_Reason;
    public String Approved_User_Code;
    public String Approved_User_Name;
    public String Company_Code;

    public int getTP_Id() {
        return TP_Id;
    }

    public void setTP_Id(int TP_Id) {
        this.TP_Id = TP_Id;
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        Status = status;
    }

    public String getUnapproval_Reason() {
        return Unapproval_Reason;
    }

    public void setUnapproval_Reason(String unapproval_Reason) {
        Unapproval_Reason = unapproval_Reason;
    }

    public String getApproved_User_Code() {
        return Approved_User_Code;
    }

    public void setApproved_User_Code(String approved_User_Code) {
        Approved_User_Code = approved_User_Code;
    }

    public String getApproved_User_Name() {
        return Approved_User_Name;
    }

    public void setApproved_User_Name(String approved_User_Name) {
        Approved_User_Name = approved_User_Name;
    }

    public String getCompany_Code() {
        return Company_Code;
    }

    public void setCompany_Code(String company_Code) {
        Company_Code = company_Code;
    }
}
