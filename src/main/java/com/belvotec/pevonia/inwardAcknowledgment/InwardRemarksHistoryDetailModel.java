/*
 * Holds one entry of a remarks history: the modified inward actual date, when it was modified, the
 * quantity, the acknowledgement type and the remarks. The adapter reads each value through its
 * getter to fill one list row; the strings stay null and Quantity stays 0 until set.
 */
package com.belvotec.pevonia.inwardAcknowledgment;

public class InwardRemarksHistoryDetailModel {
    private String Modified_Inward_Actual_Date,Modified_On, Acknowledgement_Type, Remarks;
    private int Quantity;


    public String getModified_Inward_Actual_Date() {
        return Modified_Inward_Actual_Date;
    }

    public void setModified_Inward_Actual_Date(String modified_Inward_Actual_Date) {
        Modified_Inward_Actual_Date = modified_Inward_Actual_Date;
    }

    public String getModified_On() {
        return Modified_On;
    }

    public void setModified_On(String modified_On) {
        Modified_On = modified_On;
    }

    public int getQuantity() {
        return Quantity;
    }

    public void setQuantity(int quantity) {
        Quantity = quantity;
    }

    public String getAcknowledgement_Type() {
        return Acknowledgement_Type;
    }

    public void setAcknowledgement_Type(String acknowledgement_Type) {
        Acknowledgement_Type = acknowledgement_Type;
    }

    public String getRemarks() {
        return Remarks;
    }

    public void setRemarks(String remarks) {
        Remarks = remarks;
    }
}
