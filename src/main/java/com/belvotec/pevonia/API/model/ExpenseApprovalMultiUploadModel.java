/*
 * Carries the fields for one claim status change as a Gson-mapped object. @SerializedName fixes
 * its JSON keys independently of the camelCase Java names. Values are set one by one through
 * setters, and nothing checks that they agree with each other. Unlike the approval model it is not
 * Serializable, so it cannot go through Java serialization.
 */
package com.belvotec.pevonia.API.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ExpenseApprovalMultiUploadModel {
    @SerializedName("Claim_Code")
    @Expose
    private String claimCode;
    @SerializedName("User_Code")
    @Expose
    private String userCode;
    @SerializedName("Request_Name")
    @Expose
    private String requestName;
    /**
     * The key is Favoring_User_Code while the approval model's field is Favouring_User_Code.
     * Copying a value between the two must therefore map it explicitly rather than rely on
     * matching names.
     */
    @SerializedName("Favoring_User_Code")
    @Expose
    private String favoringUserCode;
    @SerializedName("Status_Code")
    @Expose
    private String statusCode;
    /**
     * Integer fields stay null until set. A default Gson instance omits null fields, so an unset
     * moveOrderNo produces no Move_Order_No key at all, while setMoveOrderNo(2) writes
     * "Move_Order_No":2.
     */
    @SerializedName("Move_Order_No")
    @Expose
    private Integer moveOrderNo;
    @SerializedName("Cycle_Code")
    @Expose
    private String cycleCode;
    @SerializedName("Request_Code")
    @Expose
    private String requestCode;
    @SerializedName("User_Type_Name")
    @Expose
    private String userTypeName;
    /**
     * These two keys have no underscore (DateTo, ExpenseMode), unlike the rest. Changing an
     * annotation value changes the emitted or expected key.
     */
    @SerializedName("DateTo")
    @Expose
    private String dateTo;
    @SerializedName("ExpenseMode")
    @Expose
    private String expenseMode;
    /**
     * Held independently of statusCode; nothing here links or compares the two.
     */
    @SerializedName("Current_Status_Code")
    @Expose
    private String currentStatusCode;
    @SerializedName("Order_No")
    @Expose
    private Integer orderNo;

    public String getClaimCode() {
        return claimCode;
    }

    public void setClaimCode(String claimCode) {
        this.claimCode = claimCode;
    }

    public String getUserCode() {
        return userCode;
    }

    public void setUserCode(String userCode) {
        this.userCode = userCode;
    }

    public String getRequestName() {
        return requestName;
    }

    public void setRequestName(String requestName) {
        this.requestName = requestName;
    }

    public String getFavoringUserCode() {
        return favoringUserCode;
    }

    public void setFavoringUserCode(String favoringUserCode) {
        this.favoringUserCode = favoringUserCode;
    }

    public String getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(String statusCode) {
        this.statusCode = statusCode;
    }

    public Integer getMoveOrderNo() {
        return moveOrderNo;
    }

    public void setMoveOrderNo(Integer moveOrderNo) {
        this.moveOrderNo = moveOrderNo;
    }

    public String getCycleCode() {
        return cycleCode;
    }

    public void setCycleCode(String cycleCode) {
        this.cycleCode = cycleCode;
    }

    public String getRequestCode() {
        return requestCode;
    }

    public void setRequestCode(String requestCode) {
        this.requestCode = requestCode;
    }

    public String getUserTypeName() {
        return userTypeName;
    }

    public void setUserTypeName(String userTypeName) {
        this.userTypeName = userTypeName;
    }

    public String getDateTo() {
        return dateTo;
    }

    public void setDateTo(String dateTo) {
        this.dateTo = dateTo;
    }

    public String getExpenseMode() {
        return expenseMode;
    }

    public void setExpenseMode(String expenseMode) {
        this.expenseMode = expenseMode;
    }

    public String getCurrentStatusCode() {
        return currentStatusCode;
    }

    public void setCurrentStatusCode(String currentStatusCode) {
        this.currentStatusCode = currentStatusCode;
    }

    public Integer getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(Integer orderNo) {
        this.orderNo = orderNo;
    }
}
