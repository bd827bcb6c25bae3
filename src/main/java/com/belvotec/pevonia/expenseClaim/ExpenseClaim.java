/*
 * Holds one expense claim record as a mutable bean. It pairs claim header data (company, user,
 * region, cycle, request, status, amounts, audit stamps) with per-day entry data (DCR dates, flag,
 * status, expense type and amount, day markers, remarks). ExpenseClaimRepository takes lists of
 * these from its API calls, writes fourteen of the fields to its local table and rebuilds objects
 * from that table. An object read back from there therefore carries only those fourteen fields,
 * and every other field stays at its default. Nothing is computed here: each getter returns its
 * field and each setter stores its argument unchanged.
 */
package com.belvotec.pevonia.expenseClaim;

import java.io.Serializable;

/**
 * Implements Serializable without declaring serialVersionUID, so the JVM derives one from the
 * shape of the class. Adding, removing or retyping a field changes that value, and copies
 * serialized before the change will then fail to deserialize.
 */
public class ExpenseClaim implements Serializable {

    /**
     * Every String field starts as null and every int field as 0 until its setter runs, so a
     * caller cannot tell an unset int from a real zero.
     */
    private String Company_Code;

    /**
     * Code fields are kept as text even where they may hold digits; this class does no parsing or
     * format checking on them.
     */
    private String Claim_Code;
    private String User_Code;
    private String User_Name;
    private String Region_Code;
    private String Region_Name;
    /**
     * Cylce_Code pairs with Cycle_Name, and its accessors keep the same spelling, so callers must
     * use getCylce_Code and setCylce_Code.
     */
    private String Cylce_Code;
    private String Cycle_Name;
    private String Request_Entity;
    /**
     * Request_Code is the only boxed numeric field, so it defaults to null rather than 0. Unboxing
     * getRequest_Code() into a long before it has been set throws NullPointerException.
     */
    private Long Request_Code;
    private String Request_Name;
    private String Status_Code;
    private String Status_Name;
    /**
     * Amounts and deductions are whole ints, so any fractional part must be dropped or scaled
     * before calling their setters. No rule tying approved to actual amounts is enforced here.
     */
    private int Actual_Amount;
    private int Approved_Amount;
    /**
     * Dates and timestamps are plain strings in whatever format the caller supplies; nothing here
     * parses, validates or orders them.
     */
    private String Date_From;
    private String Date_To;
    private String Entered_DateTime;
    private String Favouring_User_Code;
    private String Remarks_By_User;
    private String Remarks_By_Admin;
    private String Record_Status;
    private int Order_No;
    private int Other_Deduction;
    private String Created_By;
    private String Created_Date;
    private String Updated_By;
    private String Updated_Date;
    private String Move_Order;
    private String Status_Owner_Type;
    private String User_Type_Name;
    /**
     * Total_Deduction, Item_Wise_Deduction and Other_Deduction are independent fields that the
     * class never adds together, so a caller that changes one must keep the total in step itself.
     */
    private int Total_Deduction;
    private int Item_Wise_Deduction;
    private int Remarks_Count;
    /**
     * A plain int with no increment logic; any versioning is up to the caller.
     */
    private int Version_Number;
    private String Request_Type;
    private int Detail_Claim_Code;
    private String Claim_Entered_Datetime;
    private String Expense_Claim_Screen_Mode;
    /**
     * ExpenseClaimRepository writes this per row. In its per-type summary it instead fills it with
     * the sum for that expense type.
     */
    private int Expense_Amount;
    private String DCR_Date;
    /**
     * DCR_Actual_Date, DCR_Flag and DCR_Expense_Remarks are saved by ExpenseClaimRepository under
     * the columns Activity_Date, Flag and Expense_Remarks, and are read back from those columns
     * into these fields.
     */
    private String DCR_Actual_Date;
    private String DCR_Flag;
    private String Expense_Type_Name;
    private String Expense_Type_Code;
    private String Expense_Claim_Code;
    private String DCR_Expense_Code;
    private String DCR_Status;
    private String Category;
    private String Reason;
    private String DCR_Expense_Remarks;
    /**
     * These three markers are ints, not booleans. The repository stores and reads them as INT
     * columns, and nothing here limits them to 0 or 1.
     */
    private int IsWeekEnd;
    private int IsHoliday;
    private int IsLockLeave;
    private String Claim_Remarks;
    private String Reference_Detail_Remarks;

    public String getCompany_Code() {
        return Company_Code;
    }

    public void setCompany_Code(String company_Code) {
        this.Company_Code = company_Code;
    }

    public String getClaim_Code() {
        return Claim_Code;
    }

    public void setClaim_Code(String claim_Code) {
        this.Claim_Code = claim_Code;
    }

    public String getUser_Code() {
        return User_Code;
    }

    public void setUser_Code(String user_Code) {
        this.User_Code = user_Code;
    }

    public String getRegion_Code() {
        return Region_Code;
    }

    public void setRegion_Code(String region_Code) {
        this.Region_Code = region_Code;
    }

    public String getCylce_Code() {
        return Cylce_Code;
    }

    public void setCylce_Code(String cylce_Code) {
        this.Cylce_Code = cylce_Code;
    }

    public String getCycle_Name() {
        return Cycle_Name;
    }

    public void setCycle_Name(String cycle_Name) {
        this.Cycle_Name = cycle_Name;
    }

    public String getRequest_Entity() {
        return Request_Entity;
    }

    public void setRequest_Entity(String request_Entity) {
        this.Request_Entity = request_Entity;
    }

    public Long getRequest_Code() {
        return Request_Code;
    }

    public void setRequest_Code(Long request_Code) {
        this.Request_Code = request_Code;
    }

    public String getRequest_Name() {
        return Request_Name;
    }

    public void setRequest_Name(String request_Name) {
        this.Request_Name = request_Name;
    }

    public String getStatus_Code() {
        return Status_Code;
    }

    public void setStatus_Code(String status_Code) {
        this.Status_Code = status_Code;
    }

    public String getStatus_Name() {
        return Status_Name;
    }

    public void setStatus_Name(String status_Name) {
        this.Status_Name = status_Name;
    }

    public int getActual_Amount() {
        return Actual_Amount;
    }

    public void setActual_Amount(int actual_Amount) {
        this.Actual_Amount = actual_Amount;
    }

    public int getApproved_Amount() {
        return Approved_Amount;
    }

    public void setApproved_Amount(int approved_Amount) {
        this.Approved_Amount = approved_Amount;
    }

    public String getDate_From() {
        return Date_From;
    }

    public void setDate_From(String date_From) {
        this.Date_From = date_From;
    }

    public String getDate_To() {
        return Date_To;
    }

    public void setDate_To(String date_To) {
        this.Date_To = date_To;
    }

    public String getEntered_DateTime() {
        return Entered_DateTime;
    }

    public void setEntered_DateTime(String entered_DateTime) {
        this.Entered_DateTime = entered_DateTime;
    }

    public String getFavouring_User_Code() {
        return Favouring_User_Code;
    }

    public void setFavouring_User_Code(String favouring_User_Code) {
        this.Favouring_User_Code = favouring_User_Code;
    }

    public String getRemarks_By_User() {
        return Remarks_By_User;
    }

    public void setRemarks_By_User(String remarks_By_User) {
        this.Remarks_By_User = remarks_By_User;
    }

    public String getRemarks_By_Admin() {
        return Remarks_By_Admin;
    }

    public void setRemarks_By_Admin(String remarks_By_Admin) {
        this.Remarks_By_Admin = remarks_By_Admin;
    }

    public String getRecord_Status() {
        return Record_Status;
    }

    public void setRecord_Status(String record_Status) {
        this.Record_Status = record_Status;
    }

    public int getOrder_No() {
        return Order_No;
    }

    public void setOrder_No(int order_No) {
        this.Order_No = order_No;
    }

    public int getOther_Deduction() {
        return Other_Deduction;
    }

    public void setOther_Deduction(int other_Deduction) {
        this.Other_Deduction = other_Deduction;
    }

    public String getCreated_By() {
        return Created_By;
    }

    public void setCreated_By(String created_By) {
        this.Created_By = created_By;
    }

    public String getCreated_Date() {
        return Created_Date;
    }

    public void setCreated_Date(String created_Date) {
        this.Created_Date = created_Date;
    }

    public String getUpdated_By() {
        return Updated_By;
    }

    public void setUpdated_By(String updated_By) {
        this.Updated_By = updated_By;
    }

    public String getUpdated_Date() {
        return Updated_Date;
    }

    public void setUpdated_Date(String updated_Date) {
        this.Updated_Date = updated_Date;
    }

    public String getMove_Order() {
        return Move_Order;
    }

    public void setMove_Order(String move_Order) {
        this.Move_Order = move_Order;
    }

    public String getStatus_Owner_Type() {
        return Status_Owner_Type;
    }

    public void setStatus_Owner_Type(String status_Owner_Type) {
        this.Status_Owner_Type = status_Owner_Type;
    }

    /**
     * User_Name is not one of the persisted fields, so objects rebuilt from the repository's table
     * return null here even when User_Code is set.
     */
    public String getUser_Name() {
        return User_Name;
    }

    public void setUser_Name(String user_Name) {
        this.User_Name = user_Name;
    }

    public String getRegion_Name() {
        return Region_Name;
    }

    public void setRegion_Name(String region_Name) {
        this.Region_Name = region_Name;
    }

    public int getTotal_Deduction() {
        return Total_Deduction;
    }

    public void setTotal_Deduction(int total_Deduction) {
        this.Total_Deduction = total_Deduction;
    }

    public int getItem_Wise_Deduction() {
        return Item_Wise_Deduction;
    }

    public void setItem_Wise_Deduction(int item_Wise_Deduction) {
        this.Item_Wise_Deduction = item_Wise_Deduction;
    }

    public int getRemarks_Count() {
        return Remarks_Count;
    }

    public void setRemarks_Count(int remarks_Count) {
        this.Remarks_Count = remarks_Count;
    }

    public int getVersion_Number() {
        return Version_Number;
    }

    public void setVersion_Number(int version_Number) {
        this.Version_Number = version_Number;
    }

    public String getUser_Type_Name() {
        return User_Type_Name;
    }

    public void setUser_Type_Name(String user_Type_Name) {
        this.User_Type_Name = user_Type_Name;
    }

    public String getRequest_Type() {
        return Request_Type;
    }

    public void setRequest_Type(String request_Type) {
        this.Request_Type = request_Type;
    }

    public int getDetail_Claim_Code() {
        return Detail_Claim_Code;
    }

    public void setDetail_Claim_Code(int detail_Claim_Code) {
        this.Detail_Claim_Code = detail_Claim_Code;
    }

    public String getClaim_Entered_Datetime() {
        return Claim_Entered_Datetime;
    }

    public void setClaim_Entered_Datetime(String claim_Entered_Datetime) {
        this.Claim_Entered_Datetime = claim_Entered_Datetime;
    }

    public String getExpense_Claim_Screen_Mode() {
        return Expense_Claim_Screen_Mode;
    }

    public void setExpense_Claim_Screen_Mode(String expense_Claim_Screen_Mode) {
        this.Expense_Claim_Screen_Mode = expense_Claim_Screen_Mode;
    }

    public int getExpense_Amount() {
        return Expense_Amount;
    }

    public void setExpense_Amount(int expense_Amount) {
        this.Expense_Amount = expense_Amount;
    }

    public String getDCR_Date() {
        return DCR_Date;
    }

    /**
     * The parameter has the same name as the field, so this. is what makes the assignment reach
     * the field. Without it the parameter would assign to itself and DCR_Date would stay
     * unchanged.
     */
    public void setDCR_Date(String DCR_Date) {
        this.DCR_Date = DCR_Date;
    }

    public String getDCR_Actual_Date() {
        return DCR_Actual_Date;
    }

    public void setDCR_Actual_Date(String DCR_Actual_Date) {
        this.DCR_Actual_Date = DCR_Actual_Date;
    }

    public String getDCR_Flag() {
        return DCR_Flag;
    }

    public void setDCR_Flag(String DCR_Flag) {
        this.DCR_Flag = DCR_Flag;
    }

    public String getExpense_Type_Name() {
        return Expense_Type_Name;
    }

    public void setExpense_Type_Name(String expense_Type_Name) {
        this.Expense_Type_Name = expense_Type_Name;
    }

    public String getExpense_Type_Code() {
        return Expense_Type_Code;
    }

    public void setExpense_Type_Code(String expense_Type_Code) {
        this.Expense_Type_Code = expense_Type_Code;
    }

    public String getExpense_Claim_Code() {
        return Expense_Claim_Code;
    }

    public void setExpense_Claim_Code(String expense_Claim_Code) {
        this.Expense_Claim_Code = expense_Claim_Code;
    }

    public String getDCR_Expense_Code() {
        return DCR_Expense_Code;
    }

    /**
     * Same shadowing as in setDCR_Date: this. is required because the parameter is also named
     * DCR_Expense_Code.
     */
    public void setDCR_Expense_Code(String DCR_Expense_Code) {
        this.DCR_Expense_Code = DCR_Expense_Code;
    }

    public String getDCR_Status() {
        return DCR_Status;
    }

    public void setDCR_Status(String DCR_Status) {
        this.DCR_Status = DCR_Status;
    }

    public String getCategory() {
        return Category;
    }

    /**
     * Here the parameter is lower-case category and the field is Category, so the bare assignment
     * already reaches the field. Renaming the parameter to match the field would make it assign to
     * itself.
     */
    public void setCategory(String category) {
        Category = category;
    }

    public String getReason() {
        return Reason;
    }

    public void setReason(String reason) {
        Reason = reason;
    }

    public String getDCR_Expense_Remarks() {
        return DCR_Expense_Remarks;
    }

    public void setDCR_Expense_Remarks(String DCR_Expense_Remarks) {
        this.DCR_Expense_Remarks = DCR_Expense_Remarks;
    }

    public int getIsWeekEnd() {
        return IsWeekEnd;
    }

    /**
     * Like setCategory, this works without this. because isWeekEnd and IsWeekEnd differ in case.
     */
    public void setIsWeekEnd(int isWeekEnd) {
        IsWeekEnd = isWeekEnd;
    }

    public int getIsHoliday() {
        return IsHoliday;
    }

    public void setIsHoliday(int isHoliday) {
        IsHoliday = isHoliday;
    }

    public int getIsLockLeave() {
        return IsLockLeave;
    }

    public void setIsLockLeave(int isLockLeave) {
        IsLockLeave = isLockLeave;
    }

    /**
     * Claim_Remarks and Reference_Detail_Remarks are among the fields the repository persists, so
     * values set here survive a bulk insert and a later full read.
     */
    public String getClaim_Remarks() {
        return Claim_Remarks;
    }

    public void setClaim_Remarks(String claim_Remarks) {
        Claim_Remarks = claim_Remarks;
    }

    public String getReference_Detail_Remarks() {
        return Reference_Detail_Remarks;
    }

    public void setReference_Detail_Remarks(String reference_Detail_Remarks) {
        Reference_Detail_Remarks = reference_Detail_Remarks;
    }
}
