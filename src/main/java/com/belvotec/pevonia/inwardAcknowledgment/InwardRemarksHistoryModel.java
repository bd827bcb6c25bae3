/*
 * Holds the header of a remarks history, namely batch number, product name, creation date and
 * total sent quantity, together with its list of detail entries. The activity reads the header of
 * the first returned model, and the adapter lists that model's detail entries.
 */
package com.belvotec.pevonia.inwardAcknowledgment;

import java.util.List;

public class InwardRemarksHistoryModel {
   private String Batch_Number,Product_Name,Created_On;
    private int Total_Sent_Quantity;
    /**
     * Null until set; the activity and adapter call size() on it, so a loaded model needs a list,
     * even an empty one when it has no entries.
     */
    private List<InwardRemarksHistoryDetailModel> lstInwardRemarksDetails;

    public String getBatch_Number() {
        return Batch_Number;
    }

    public void setBatch_Number(String batch_Number) {
        Batch_Number = batch_Number;
    }

    public String getProduct_Name() {
        return Product_Name;
    }

    public void setProduct_Name(String product_Name) {
        Product_Name = product_Name;
    }

    public String getCreated_On() {
        return Created_On;
    }

    public void setCreated_On(String created_On) {
        Created_On = created_On;
    }

    public int getTotal_Sent_Quantity() {
        return Total_Sent_Quantity;
    }

    public void setTotal_Sent_Quantity(int total_Sent_Quantity) {
        Total_Sent_Quantity = total_Sent_Quantity;
    }

    public List<InwardRemarksHistoryDetailModel> getLstInwardRemarksDetails() {
        return lstInwardRemarksDetails;
    }

    public void setLstInwardRemarksDetails(List<InwardRemarksHistoryDetailModel> lstInwardRemarksDetails) {
        this.lstInwardRemarksDetails = lstInwardRemarksDetails;
    }
}
