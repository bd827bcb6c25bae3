/*
 * Bundles the values for one DCR status change: the status, an unapproval reason, the DCR code and
 * actual date, a date range, a checked flag, a client flag and a user name. Every field is public
 * and also has a getter and setter. Direct field writes and setter calls therefore touch the same
 * storage, and the later one wins.
 */
package com.belvotec.pevonia.models;

import java.io.Serializable;

/**
 * It is Serializable with no declared serialVersionUID, so the stream id follows the class shape
 * and changes with any edit to its members.
 */
public class UpdateDCRStatus implements Serializable {
    public int DCR_Status;
    public String Unapproval_Reason;
    public String DCR_Code;
    public String DCR_Actual_Date;
    public String From_Date;
    public String To_Date;
    /**
     * Is_Checked and Client_Flag are ints that read 0 until set.
     */
    public int Is_Checked;
    public int Client_Flag;
    public String User_Name;

    public String getFrom_Date() {
        return From_Date;
    }

    public void setFrom_Date(String from_Date) {
        From_Date = from_Date;
    }

    public String getTo_Date() {
        return To_Date;
    }

    public void setTo_Date(String to_Date) {
        To_Date = to_Date;
    }

    public int getIs_Checked() {
        return Is_Checked;
    }

    public void setIs_Checked(int is_Checked) {
        Is_Checked = is_Checked;
    }

    public int getDCR_Status() {
        return DCR_Status;
    }

    public void setDCR_Status(int DCR_Status) {
        this.DCR_Status = DCR_Status;
    }

    public String getUnapproval_Reason() {
        return Unapproval_Reason;
    }

    public void setUnapproval_Reason(String unapproval_Reason) {
        Unapproval_Reason = unapproval_Reason;
    }

    public String getDCR_Code() {
        return DCR_Code;
    }

    public void setDCR_Code(String DCR_Code) {
        this.DCR_Code = DCR_Code;
    }

    public int getClient_Flag() {
        return Client_Flag;
    }

    public void setClient_Flag(int client_Flag) {
        Client_Flag = client_Flag;
    }

    public String getUser_Name() {
        return User_Name;
    }

    public void setUser_Name(String user_Name) {
        User_Name = user_Name;
    }

    public String getDCR_Actual_Date() {
        return DCR_Actual_Date;
    }

    public void setDCR_Actual_Date(String DCR_Actual_Date) {
        this.DCR_Actual_Date = DCR_Actual_Date;
    }
}
