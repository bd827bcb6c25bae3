/*
 * Holds one delivery line as a Serializable bean with plain getters and setters and no logic of
 * its own. The details adapter reads product type, name, batch number and the sent, pending and
 * received-so-far quantities for display. It writes back Received_Quantity, Remarks and
 * isChangedValue as the user types. Its batch number and detail id are also passed on when the
 * remarks history screen opens.
 */
package com.belvotec.pevonia.inwardAcknowledgment;

import java.io.Serializable;

public class InwardAcknowledgmentDetailsListModel implements Serializable {

    private int Header_Id;
    /**
     * Sent as the "detail_id" intent extra when the remarks history screen opens.
     */
    private int Details_Id;
    private String Quantity_Type;
    private String Product_Type;
    private String Product_Name;
    private String Product_Code;
    private int Sent_Quantity;
    /**
     * Written by the adapter from the received field, and -1 when that field is cleared.
     * Prefilling the field from Pending_Quantity does not set it, so it keeps its loaded value
     * until the user types.
     */
    private int Received_Quantity;
    /**
     * Shown as the pending quantity and used as the received field's starting text while
     * isChangedValue is false.
     */
    private int Pending_Quantity;
    private int Received_So_Far;
    /**
     * Written by the remarks watcher, and "" when the field is cleared. Separate from
     * productRemarks, which the adapter never touches.
     */
    private String Remarks;
    /**
     * Null or empty hides the row's batch layout. Also sent as the "batch_number" intent extra.
     */
    private String Batch_Number;

    private String productRemarks;
    private String Delivery_Challan_Number;
    private String User_Code;
    private String Company_Code;
    private String Inward_Entered_Date;
    private String Inward_Actual_Date;
    private int Total_Acknowledged_Qty;
    private int Current_Stock;
    private int Uploaded_Qty;
    private int ID;
    /**
     * False until the user edits either field, then set true by the watchers. The adapter never
     * resets it. While true, rebinding does not overwrite the received field.
     */
    private boolean isChangedValue;


    public int getHeader_Id() {
        return Header_Id;
    }

    public void setHeader_Id(int header_Id) {
        Header_Id = header_Id;
    }

    public String getQuantity_Type() {
        return Quantity_Type;
    }

    public void setQuantity_Type(String quantity_Type) {
        Quantity_Type = quantity_Type;
    }

    public int getUploaded_Qty() {
        return Uploaded_Qty;
    }

    public void setUploaded_Qty(int uploaded_Qty) {
        Uploaded_Qty = uploaded_Qty;
    }

    public int getCurrent_Stock() {
        return Current_Stock;
    }

    public void setCurrent_Stock(int current_Stock) {
        Current_Stock = current_Stock;
    }

    public int getTotal_Acknowledged_Qty() {
        return Total_Acknowledged_Qty;
    }

    public void setTotal_Acknowledged_Qty(int total_Acknowledged_Qty) {
        Total_Acknowledged_Qty = total_Acknowledged_Qty;
    }

    public String getInward_Actual_Date() {
        return Inward_Actual_Date;
    }

    public void setInward_Actual_Date(String inward_Actual_Date) {
        Inward_Actual_Date = inward_Actual_Date;
    }

    public String getInward_Entered_Date() {
        return Inward_Entered_Date;
    }

    public void setInward_Entered_Date(String inward_Entered_Date) {
        Inward_Entered_Date = inward_Entered_Date;
    }

    public String getCompany_Code() {
        return Company_Code;
    }

    public void setCompany_Code(String company_Code) {
        Company_Code = company_Code;
    }

    public String getUser_Code() {
        return User_Code;
    }

    public void setUser_Code(String user_Code) {
        User_Code = user_Code;
    }

    public String getDelivery_Challan_Number() {
        return Delivery_Challan_Number;
    }

    public void setDelivery_Challan_Number(String delivery_Challan_Number) {
        Delivery_Challan_Number = delivery_Challan_Number;
    }

    public String getRemarks() {
        return Remarks;
    }

    public void setRemarks(String remarks) {
        Remarks = remarks;
    }

    public int getID() {
        return ID;
    }

    public void setID(int ID) {
        this.ID = ID;
    }

    public int getDetails_Id() {
        return Details_Id;
    }

    public void setDetails_Id(int details_Id) {
        Details_Id = details_Id;
    }

    public String getProduct_Type() {
        return Product_Type;
    }

    public void setProduct_Type(String product_Type) {
        Product_Type = product_Type;
    }

    public String getProduct_Name() {
        return Product_Name;
    }

    public void setProduct_Name(String product_Name) {
        Product_Name = product_Name;
    }

    public int getSent_Quantity() {
        return Sent_Quantity;
    }

    public void setSent_Quantity(int sent_Quantity) {
        Sent_Quantity = sent_Quantity;
    }

    public int getReceived_Quantity() {
        return Received_Quantity;
    }

    public void setReceived_Quantity(int received_Quantity) {
        Received_Quantity = received_Quantity;
    }

    public String getProduct_Code() {
        return Product_Code;
    }

    public void setProduct_Code(String product_Code) {
        Product_Code = product_Code;
    }

    public int getPending_Quantity() {
        return Pending_Quantity;
    }

    public void setPending_Quantity(int pending_Quantity) {
        Pending_Quantity = pending_Quantity;
    }

    public int getReceived_So_Far() {
        return Received_So_Far;
    }

    public void setReceived_So_Far(int received_So_Far) {
        Received_So_Far = received_So_Far;
    }

    public String getProductRemarks() {
        return productRemarks;
    }

    public void setProductRemarks(String productRemarks) {
        this.productRemarks = productRemarks;
    }

    public boolean isChangedValue() {
        return isChangedValue;
    }

    public void setChangedValue(boolean changedValue) {
        isChangedValue = changedValue;
    }

    public String getBatch_Number() {
            return Batch_Number;
        }

        public void setBatch_Number(String batch_Number) {
            Batch_Number = batch_Number;
        }
}
