/*
 * Holds one expense claim record: claimant, claim and request codes, status, amounts, dates,
 * remarks, region and workflow ordering values, plus a list of nested LstStatusbtn status entries
 * and a mutable isSelected flag. Both classes are Serializable, so an instance and its status list
 * can pass whole through Java serialization. The outer fields carry no Gson annotations and map by
 * their exact field names. The nested class maps underscore-style JSON keys onto camelCase fields
 * through @SerializedName.
 */
package com.belvotec.pevonia.API.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * A plain mutable bean with no constructor logic. Every field starts at its Java default (null, 0
 * or 0.0) until a setter or a deserializer fills it, so readers must allow for null strings and
 * zero numbers.
 */
public class ExpenseApprovalModel implements Serializable {
    private String User_Code;
    private String Employee_Name;
    private String Claim_Code;
    private String Request_Code;
    private String Status_Code;
    /**
     * Amounts are doubles, so a value such as 100.10 is held in binary floating point and sums
     * over many claims can pick up rounding error. A missing JSON value leaves 0.0, which cannot
     * be told apart from a real zero.
     */
    private double Actual_Amount;
    private double Approved_Amount;
    private int Attachment_Count;
    /**
     * Dates stay as raw strings in whatever format the source supplies. Nothing here parses or
     * validates them, so sorting or comparing them needs explicit conversion first.
     */
    private String Date_From;
    private String Date_To;
    private String Entered_DateTime;
    private String Remarks_By_User;
    /**
     * Max_Order and Order_No are ints while Move_Order and Next_Move_Order are strings. Comparing
     * a Move_Order of "3" against a Max_Order of 3 therefore requires converting one side first.
     */
    private int Max_Order;
    private String Remarks_By_Admin;
    private String Request_Name;
    private String Request_Entity;
    private String Status_Name;
    /**
     * Gson maps this field under its exact name, so the JSON key must be spelled Cylce_Code as it
     * stands for the value to arrive.
     */
    private String Cylce_Code;
    private String Move_Order;
    private String Status_Owner_Type;
    private String Favouring_User_Code;
    private String User_Name;
    private String Region_Name;
    private String Region_Code;
    private int Remarks_Count;
    private int Order_No;
    private String User_Type_Name;
    private String Expense_Claim_Screen_Mode;
    @SerializedName("lstStatusbtn")
    @Expose
    private List<LstStatusbtn> lstStatusbtn = null;
    private String Next_Move_Order;

    public String getNext_Move_Order() {
        return Next_Move_Order;
    }

    public void setNext_Move_Order(String next_Move_Order) {
        Next_Move_Order = next_Move_Order;
    }

    public List<LstStatusbtn> getLstStatusbtn() {
        return lstStatusbtn;
    }

    public void setLstStatusbtn(List<LstStatusbtn> lstStatusbtn) {
        this.lstStatusbtn = lstStatusbtn;
    }

    /**
     * Reads the public isSelected field. The accessors and direct field access share the same
     * storage, so each route sees the other's writes.
     */
    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    /**
     * Defaults to false. Because the field is not transient, it is written by Java serialization
     * and by a default Gson instance, under the key isSelected.
     */
    public boolean isSelected;

    public String getUser_Code() { return User_Code; }
    public void setUser_Code(String user_Code) { User_Code = user_Code; }

    public String getEmployee_Name() { return Employee_Name; }
    public void setEmployee_Name(String employee_Name) { Employee_Name = employee_Name; }

    public String getClaim_Code() { return Claim_Code; }
    public void setClaim_Code(String claim_Code) { Claim_Code = claim_Code; }

    public String getRequest_Code() { return Request_Code; }
    public void setRequest_Code(String request_Code) { Request_Code = request_Code; }

    public String getStatus_Code() { return Status_Code; }
    public void setStatus_Code(String status_Code) { Status_Code = status_Code; }

    public double getActual_Amount() { return Actual_Amount; }
    public void setActual_Amount(double actual_Amount) { Actual_Amount = actual_Amount; }

    public double getApproved_Amount() { return Approved_Amount; }
    public void setApproved_Amount(double approved_Amount) { Approved_Amount = approved_Amount; }

    public int getAttachment_Count() { return Attachment_Count; }
    public void setAttachment_Count(int attachment_Count) { Attachment_Count = attachment_Count; }

    public String getDate_From() { return Date_From; }
    public void setDate_From(String date_From) { Date_From = date_From; }

    public String getDate_To() { return Date_To; }
    public void setDate_To(String date_To) { Date_To = date_To; }

    public String getEntered_DateTime() { return Entered_DateTime; }
    public void setEntered_DateTime(String entered_DateTime) { Entered_DateTime = entered_DateTime; }

    public String getRemarks_By_User() { return Remarks_By_User; }
    public void setRemarks_By_User(String remarks_By_User) { Remarks_By_User = remarks_By_User; }
    public int getMax_Order() { return Max_Order; }
    public void setMax_Order(int max_order) { Max_Order = max_order; }

    public String getRemarks_By_Admin() { return Remarks_By_Admin; }
    public void setRemarks_By_Admin(String remarks_By_Admin) { Remarks_By_Admin = remarks_By_Admin; }

    public String getRequest_Name() { return Request_Name; }
    public void setRequest_Name(String request_Name) { Request_Name = request_Name; }

    public String getRequest_Entity() { return Request_Entity; }
    public void setRequest_Entity(String request_Entity) { Request_Entity = request_Entity; }

    public String getStatus_Name() { return Status_Name; }
    public void setStatus_Name(String status_Name) { Status_Name = status_Name; }

    public String getCylce_Code() { return Cylce_Code; }
    public void setCylce_Code(String cylce_Code) { Cylce_Code = cylce_Code; }

    public String getMove_Order() { return Move_Order; }
    public void setMove_Order(String move_Order) { Move_Order = move_Order; }

    public String getStatus_Owner_Type() { return Status_Owner_Type; }
    public void setStatus_Owner_Type(String status_Owner_Type) { Status_Owner_Type = status_Owner_Type; }

    public String getFavouring_User_Code() { return Favouring_User_Code; }
    public void setFavouring_User_Code(String favouring_User_Code) { Favouring_User_Code = favouring_User_Code; }

    public String getUser_Name() { return User_Name; }
    public void setUser_Name(String user_Name) { User_Name = user_Name; }

    public String getRegion_Name() { return Region_Name; }
    public void setRegion_Name(String region_Name) { Region_Name = region_Name; }

    public String getRegion_Code() { return Region_Code; }
    public void setRegion_Code(String region_Code) { Region_Code = region_Code; }

    public int getRemarks_Count() { return Remarks_Count; }
    public void setRemarks_Count(int remarks_Count) { this.Remarks_Count = remarks_Count; }

    public int getOrder_No() { return Order_No; }
    public void setOrder_No(int order_No) { Order_No = order_No; }

    public String getUser_Type_Name() { return User_Type_Name; }
    public void setUser_Type_Name(String user_Type_Name) { User_Type_Name = user_Type_Name; }

    public String getExpense_Claim_Screen_Mode() { return Expense_Claim_Screen_Mode; }
    public void setExpense_Claim_Screen_Mode(String expense_Claim_Screen_Mode) { Expense_Claim_Screen_Mode = expense_Claim_Screen_Mode; }

    /**
     * Holds one status entry attached to a claim. The class is static, so it carries no reference
     * to an outer instance, and it is Serializable because the outer class's serialized form
     * includes the lstStatusbtn list of these entries.
     */
    public static class LstStatusbtn implements Serializable{

        /**
         * Fields typed Object take whatever JSON shape arrives. Under Gson's default handling a
         * string becomes a String, a number a Double and an object a map, while null stays null,
         * so callers must check the runtime type before casting.
         */
        @SerializedName("Company_Code")
        @Expose
        private Object companyCode;
        @SerializedName("Cycle_Code")
        @Expose
        private Object cycleCode;
        @SerializedName("Cycle_Name")
        @Expose
        private Object cycleName;
        @SerializedName("Status_Code")
        @Expose
        private String statusCode;
        @SerializedName("Status_Name")
        @Expose
        private String statusName;
        @SerializedName("Long_Description")
        @Expose
        private Object longDescription;
        /**
         * Boxed Integer rather than int, so an absent or null Order_No yields null. Auto-unboxing
         * it, as in orderNo > 2, then throws NullPointerException.
         */
        @SerializedName("Order_No")
        @Expose
        private Integer orderNo;
        @SerializedName("Status_Owner_Type")
        @Expose
        private Object statusOwnerType;
        /**
         * The move order is a string here, unlike the outer Order_No int and the upload model's
         * Integer moveOrderNo. Copying it into either needs a conversion such as Integer.parseInt,
         * which throws on non-numeric text.
         */
        @SerializedName("Move_Order")
        @Expose
        private String moveOrder;
        @SerializedName("Status")
        @Expose
        private Object status;
        @SerializedName("OCycle_Code")
        @Expose
        private Object oCycleCode;
        @SerializedName("OStatus_Code")
        @Expose
        private Object oStatusCode;
        /**
         * Also boxed, so this is null rather than 0 when the key is missing.
         */
        @SerializedName("Record_Status")
        @Expose
        private Integer recordStatus;
        @SerializedName("Created_By")
        @Expose
        private Object createdBy;
        @SerializedName("Created_Date")
        @Expose
        private Object createdDate;
        @SerializedName("Updated_By")
        @Expose
        private Object updatedBy;
        @SerializedName("Updated_Date")
        @Expose
        private Object updatedDate;

        public Object getCompanyCode() {
            return companyCode;
        }

        public void setCompanyCode(Object companyCode) {
            this.companyCode = companyCode;
        }

        public Object getCycleCode() {
            return cycleCode;
        }

        public void setCycleCode(Object cycleCode) {
            this.cycleCode = cycleCode;
        }

        public Object getCycleName() {
            return cycleName;
        }

        public void setCycleName(Object cycleName) {
            this.cycleName = cycleName;
        }

        public String getStatusCode() {
            return statusCode;
        }

        public void setStatusCode(String statusCode) {
            this.statusCode = statusCode;
        }

        public String getStatusName() {
            return statusName;
        }

        public void setStatusName(String statusName) {
            this.statusName = statusName;
        }

        public Object getLongDescription() {
            return longDescription;
        }

        public void setLongDescription(Object longDescription) {
            this.longDescription = longDescription;
        }

        public Integer getOrderNo() {
            return orderNo;
        }

        public void setOrderNo(Integer orderNo) {
            this.orderNo = orderNo;
        }

        public Object getStatusOwnerType() {
            return statusOwnerType;
        }

        public void setStatusOwnerType(Object statusOwnerType) {
            this.statusOwnerType = statusOwnerType;
        }

        public String getMoveOrder() {
            return moveOrder;
        }

        public void setMoveOrder(String moveOrder) {
            this.moveOrder = moveOrder;
        }

        public Object getStatus() {
            return status;
        }

        public void setStatus(Object status) {
            this.status = status;
        }

        public Object getOCycleCode() {
            return oCycleCode;
        }

        public void setOCycleCode(Object oCycleCode) {
            this.oCycleCode = oCycleCode;
        }

        public Object getOStatusCode() {
            return oStatusCode;
        }

        public void setOStatusCode(Object oStatusCode) {
            this.oStatusCode = oStatusCode;
        }

        public Integer getRecordStatus() {
            return recordStatus;
        }

        public void setRecordStatus(Integer recordStatus) {
            this.recordStatus = recordStatus;
        }

        public Object getCreatedBy() {
            return createdBy;
        }

        public void setCreatedBy(Object createdBy) {
            this.createdBy = createdBy;
        }

        public Object getCreatedDate() {
            return createdDate;
        }

        public void setCreatedDate(Object createdDate) {
            this.createdDate = createdDate;
        }

        public Object getUpdatedBy() {
            return updatedBy;
        }

        public void setUpdatedBy(Object updatedBy) {
            this.updatedBy = updatedBy;
        }

        public Object getUpdatedDate() {
            return updatedDate;
        }

        public void setUpdatedDate(Object updatedDate) {
            this.updatedDate = updatedDate;
        }

    }

}
