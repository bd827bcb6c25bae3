/*
 * Binds one JSON payload into a tree of plain Java objects and exposes it through getters and
 * setters. The top-level class holds nine lists and one nested object, each mapped to a JSON key
 * by @SerializedName, and each nested class maps the elements of one such list. Data moves one
 * way: Gson fills the fields from the payload, and callers then read them or overwrite them
 * through setters. No method here computes, validates or links values across classes, so totals
 * and amounts stay exactly as received. A few fields carry no JSON key and hold state the client
 * sets, such as checked, changed or current-deduction values. Every class implements Serializable,
 * so a filled tree can also be written out with Java object serialization.
 */
package com.belvotec.pevonia.API.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Root of the tree. Each field maps one top-level JSON key, and the nested static classes below
 * give the element types of these lists. There is no constructor logic, so a new instance has
 * every field null until Gson or a setter fills it.
 */
public class ExpenseApprovalClaimDetailsModel implements Serializable {

    /**
     * Each list field here starts as null, and Gson replaces it only when the payload contains the
     * key. An absent key therefore leaves the getter returning null rather than an empty list, so
     * callers must check for null before iterating or reading a size.
     */
    @SerializedName("lstExpenseUserDetails")
    @Expose
    private List<LstExpenseUserDetail> lstExpenseUserDetails = null;
    @SerializedName("lstClaimDetails")
    @Expose
    private List<LstClaimDetail> lstClaimDetails = null;
    @SerializedName("lstOtherDeduction")
    @Expose
    private List<LstOtherDeduction> lstOtherDeduction = null;
    @SerializedName("lstRemarks")
    @Expose
    private List<LstRemark> lstRemarks = null;
    @SerializedName("lstStatushistory")
    @Expose
    private List<LstStatushistory> lstStatushistory = null;
    @SerializedName("lstExpenseTypeWiseAmount")
    @Expose
    private List<LstExpenseTypeWiseAmount> lstExpenseTypeWiseAmount = null;
    @SerializedName("lstAdditionalClaimDetails")
    @Expose
    private List<LstAdditionalClaimDetail> lstAdditionalClaimDetails = null;
    @SerializedName("lstAdditionalClaimSummary")
    @Expose
    private List<LstAdditionalClaimSummary> lstAdditionalClaimSummary = null;
    @SerializedName("lstStatusbtn")
    @Expose
    private List<LstStatusbtn> lstStatusbtn = null;
    /**
     * This key maps to a single object, not a list, so the payload must carry a JSON object here.
     * A JSON array under this key makes Gson fail with a JsonSyntaxException instead of binding
     * the rest. With no initializer, the field is null when the key is missing.
     */
    @SerializedName("lstMonthwiseExpense")
    @Expose
    private LstMonthwiseExpense lstMonthwiseExpense ;

    /**
     * Returns the stored list reference itself, with no copy, so adding to or removing from the
     * returned list changes this model's contents directly.
     */
    public List<LstExpenseUserDetail> getLstExpenseUserDetails() {
        return lstExpenseUserDetails;
    }

    /**
     * Stores the given reference as is, null included. Later changes the caller makes to that list
     * show through this model.
     */
    public void setLstExpenseUserDetails(List<LstExpenseUserDetail> lstExpenseUserDetails) {
        this.lstExpenseUserDetails = lstExpenseUserDetails;
    }

    public List<LstClaimDetail> getLstClaimDetails() {
        return lstClaimDetails;
    }

    public void setLstClaimDetails(List<LstClaimDetail> lstClaimDetails) {
        this.lstClaimDetails = lstClaimDetails;
    }

    public List<LstOtherDeduction> getLstOtherDeduction() {
        return lstOtherDeduction;
    }

    public void setLstOtherDeduction(List<LstOtherDeduction> lstOtherDeduction) {
        this.lstOtherDeduction = lstOtherDeduction;
    }

    public List<LstRemark> getLstRemarks() {
        return lstRemarks;
    }

    public void setLstRemarks(List<LstRemark> lstRemarks) {
        this.lstRemarks = lstRemarks;
    }

    public List<LstStatushistory> getLstStatushistory() {
        return lstStatushistory;
    }

    public void setLstStatushistory(List<LstStatushistory> lstStatushistory) {
        this.lstStatushistory = lstStatushistory;
    }

    public List<LstExpenseTypeWiseAmount> getLstExpenseTypeWiseAmount() {
        return lstExpenseTypeWiseAmount;
    }

    public void setLstExpenseTypeWiseAmount(List<LstExpenseTypeWiseAmount> lstExpenseTypeWiseAmount) {
        this.lstExpenseTypeWiseAmount = lstExpenseTypeWiseAmount;
    }

    public List<LstAdditionalClaimDetail> getLstAdditionalClaimDetails() {
        return lstAdditionalClaimDetails;
    }

    public void setLstAdditionalClaimDetails(List<LstAdditionalClaimDetail> lstAdditionalClaimDetails) {
        this.lstAdditionalClaimDetails = lstAdditionalClaimDetails;
    }

    public List<LstAdditionalClaimSummary> getLstAdditionalClaimSummary() {
        return lstAdditionalClaimSummary;
    }

    public void setLstAdditionalClaimSummary(List<LstAdditionalClaimSummary> lstAdditionalClaimSummary) {
        this.lstAdditionalClaimSummary = lstAdditionalClaimSummary;
    }

    public List<LstStatusbtn> getLstStatusbtn() {
        return lstStatusbtn;
    }

    public void setLstStatusbtn(List<LstStatusbtn> lstStatusbtn) {
        this.lstStatusbtn = lstStatusbtn;
    }

    public LstMonthwiseExpense getLstMonthwiseExpense() {
        return lstMonthwiseExpense;
    }

    public void setLstMonthwiseExpense(LstMonthwiseExpense lstMonthwiseExpense) {
        this.lstMonthwiseExpense = lstMonthwiseExpense;
    }


    /**
     * Element of lstAdditionalClaimDetails: one expense line with its date, type, amounts, remarks
     * and bill data as sent by the server, plus three fields the client sets itself. Nothing in
     * the class ties the amounts together, so approved and deduction values are never derived from
     * expenseAmount here.
     */
    public static class LstAdditionalClaimDetail implements Serializable{

        @SerializedName("Favouring_User_Code")
        @Expose
        private String favouringUserCode;
        @SerializedName("Claim_Detail_Code")
        @Expose
        private String claimDetailCode;
        @SerializedName("Dcr_Actual_Date")
        @Expose
        private String dcrActualDate;
        @SerializedName("Expense_Type_Code")
        @Expose
        private String expenseTypeCode;
        @SerializedName("Expense_Type_Name")
        @Expose
        private String expenseTypeName;

        /**
         * A primitive double, so a missing key leaves 0.0. A zero read back cannot be told apart
         * from an amount the payload never sent.
         */
        @SerializedName("Expense_Amount")
        @Expose
        private double expenseAmount;
        @SerializedName("Approved_Amount")
        @Expose
        private double approvedAmount;
        private double currentDeductionAmount;
        public double getCurrentDeductionAmount() {
            return currentDeductionAmount;
        }

        /**
         * The parameter is named deductionAmount, but it writes only currentDeductionAmount. For
         * example, after setCurrentDeductionAmount(50) on a line whose payload had
         * Deduction_Amount 20, getDeductionAmount still returns 20 and getCurrentDeductionAmount
         * returns 50.
         */
        public void setCurrentDeductionAmount(double deductionAmount) {
            this.currentDeductionAmount = deductionAmount;
        }
        /**
         * Client-side flag with no JSON key, false on creation. The "is" prefix stays only on the
         * field; the accessors drop it, giving isDeductionAmountUpdated and
         * setDeductionAmountUpdated. Only those two methods touch it.
         */
        private boolean isDeductionAmountUpdated;

        public boolean isDeductionAmountUpdated() {
            return isDeductionAmountUpdated;
        }

        public void setDeductionAmountUpdated(boolean deductionAmountUpdated) {
            isDeductionAmountUpdated = deductionAmountUpdated;
        }

        /**
         * Client-side flag, false on creation, that no JSON key names. It is not transient, so
         * Java serialization keeps its value along with the server fields.
         */
        private boolean isChanged;

        public boolean isChanged() {
            return isChanged;
        }

        public void setChanged(boolean changed) {
            isChanged = changed;
        }
        /**
         * The deduction amount as received from the payload. It changes only through
         * setDeductionAmount, never as a side effect of the current-deduction setter above.
         */
        @SerializedName("Deduction_Amount")
        @Expose
        private double deductionAmount;
        @SerializedName("Remarks_By_User")
        @Expose
        private String remarksByUser;
        @SerializedName("Managers_Approval_Remark")
        @Expose
        private String managersApprovalRemark;
        /**
         * Category, activity flag, mode and bill number are kept as raw strings. Their allowed
         * values are not checked here, so any text or null in the payload is stored unchanged.
         */
        @SerializedName("Category")
        @Expose
        private String category;
        @SerializedName("Dcr_Activity_Flag")
        @Expose
        private String dcrActivityFlag;
        @SerializedName("Expense_Mode")
        @Expose
        private String expenseMode;
        @SerializedName("Bill_Number")
        @Expose
        private String billNumber;

        public String getExpenseMode() {
            return expenseMode;
        }

        public void setExpenseMode(String expenseMode) {
            this.expenseMode = expenseMode;
        }

        public String getBillNumber() {
            return billNumber;
        }

        public void setBillNumber(String billNumber) {
            this.billNumber = billNumber;
        }

        /**
         * The date stays text in whatever format the server sends. Nothing in this class parses
         * it, so sorting or comparing by date requires parsing it first.
         */
        public String getDcrActualDate() {
            return dcrActualDate;
        }

        public void setDcrActualDate(String dcrActualDate) {
            this.dcrActualDate = dcrActualDate;
        }

        public String getCategory() {
            return category;
        }

        public void setCategory(String category) {
            this.category = category;
        }

        public String getDcrActivityFlag() {
            return dcrActivityFlag;
        }

        public void setDcrActivityFlag(String dcrActivityFlag) {
            this.dcrActivityFlag = dcrActivityFlag;
        }

        public String getClaimDetailCode() {
            return claimDetailCode;
        }

        public void setClaimDetailCode(String claimDetailCode) {
            this.claimDetailCode = claimDetailCode;
        }

        public String getExpenseTypeName() {
            return expenseTypeName;
        }

        public void setExpenseTypeName(String expenseTypeName) {
            this.expenseTypeName = expenseTypeName;
        }

        public double getExpenseAmount() {
            return expenseAmount;
        }

        public void setExpenseAmount(double expenseAmount) {
            this.expenseAmount = expenseAmount;
        }

        public double getApprovedAmount() {
            return approvedAmount;
        }

        public void setApprovedAmount(double approvedAmount) {
            this.approvedAmount = approvedAmount;
        }

        public double getDeductionAmount() {
            return deductionAmount;
        }

        public void setDeductionAmount(double deductionAmount) {
            this.deductionAmount = deductionAmount;
        }

        public String getRemarksByUser() {
            return remarksByUser;
        }

        public void setRemarksByUser(String remarksByUser) {
            this.remarksByUser = remarksByUser;
        }

        public String getManagersApprovalRemark() {
            return managersApprovalRemark;
        }

        public void setManagersApprovalRemark(String managersApprovalRemark) {
            this.managersApprovalRemark = managersApprovalRemark;
        }

        public String getFavouringUserCode() {
            return favouringUserCode;
        }

        public void setFavouringUserCode(String favouringUserCode) {
            this.favouringUserCode = favouringUserCode;
        }

        public String getExpenseTypeCode() {
            return expenseTypeCode;
        }

        public void setExpenseTypeCode(String expenseTypeCode) {
            this.expenseTypeCode = expenseTypeCode;
        }
    }

    /**
     * Element of lstAdditionalClaimSummary: per expense type, the three amounts as received, plus
     * a client-set checked state. The class holds one entry per item the server sends, with no
     * check for duplicate type codes.
     */
    public static class LstAdditionalClaimSummary implements Serializable {

        @SerializedName("Expense_Type_Code")
        @Expose
        private String expenseTypeCode;
        @SerializedName("Expense_Type_Name")
        @Expose
        private String expenseTypeName;

        /**
         * Primitive doubles: each amount reads 0.0 when its key is absent, so a summary with no
         * amounts looks the same as one whose amounts are all zero.
         */
        @SerializedName("Expense_Amount")
        @Expose
        private double expenseAmount;
        @SerializedName("Approved_Amount")
        @Expose
        private double approvedAmount;
        @SerializedName("Deduction_Amount")
        @Expose
        private double deductionAmount;

        /**
         * Selection state kept only on the client. It has no JSON key, starts false, and changes
         * only through setChecked.
         */
        private boolean isChecked;

        public boolean isChecked() {
            return isChecked;
        }

        public void setChecked(boolean checked) {
            isChecked = checked;
        }

        public String getExpenseTypeCode() {
            return expenseTypeCode;
        }

        public void setExpenseTypeCode(String expenseTypeCode) {
            this.expenseTypeCode = expenseTypeCode;
        }

        public String getExpenseTypeName() {
            return expenseTypeName;
        }

        public void setExpenseTypeName(String expenseTypeName) {
            this.expenseTypeName = expenseTypeName;
        }

        public double getExpenseAmount() {
            return expenseAmount;
        }

        public void setExpenseAmount(double expenseAmount) {
            this.expenseAmount = expenseAmount;
        }

        public double getApprovedAmount() {
            return approvedAmount;
        }

        public void setApprovedAmount(double approvedAmount) {
            this.approvedAmount = approvedAmount;
        }

        public double getDeductionAmount() {
            return deductionAmount;
        }

        public void setDeductionAmount(double deductionAmount) {
            this.deductionAmount = deductionAmount;
        }

    }

    /**
     * Element of lstOtherDeduction: totals for the claim as a whole. Approved_Amount is declared
     * below the accessors, but Gson maps by annotation, so where a field sits in the class does
     * not affect binding.
     */
    public static class LstOtherDeduction implements Serializable{

        /**
         * Read from the payload as a double, so fractional totals such as 12.5 keep their
         * decimals. The setter below, however, accepts only whole numbers.
         */
        @SerializedName("Total_Deduction")
        @Expose
        private double totalDeduction;
        @SerializedName("Actual_Amount")
        @Expose
        private double actualAmount;

        public double getActualAmount() {
            return actualAmount;
        }

        public void setActualAmount(double actualAmount) {
            this.actualAmount = actualAmount;
        }

        /**
         * Returns 0.0 when the payload had no Approved_Amount key, since the backing field is a
         * primitive double.
         */
        public double getApprovedAmount() {
            return approvedAmount;
        }

        public void setApprovedAmount(double approvedAmount) {
            this.approvedAmount = approvedAmount;
        }
        @SerializedName("Approved_Amount")
        @Expose
        private double approvedAmount;

        /**
         * Boxed Integer, so a missing or null key leaves null here. Code that assigns the result
         * of getItemWiseDeduction to an int unboxes it and throws NullPointerException in that
         * case.
         */
        @SerializedName("Item_Wise_Deduction")
        @Expose
        private Integer itemWiseDeduction;

        public Integer getItemWiseDeduction() {
            return itemWiseDeduction;
        }

        public void setItemWiseDeduction(Integer itemWiseDeduction) {
            this.itemWiseDeduction = itemWiseDeduction;
        }

        /**
         * Returns the double field, which holds whatever Gson read or the last value the Integer
         * setter widened.
         */
        public double getTotalDeduction() {
            return totalDeduction;
        }

        /**
         * The Integer is unboxed and widened to double on assignment, so 5 is stored and later
         * read as 5.0. A null argument throws NullPointerException during unboxing before anything
         * is stored.
         */
        public void setTotalDeduction(Integer integer) {

            this.totalDeduction = integer;


        }
    }

    /**
     * Element of lstExpenseTypeWiseAmount: one row per expense type with the server's amount,
     * total deduction and approved amount, plus a client-side current deduction.
     */
    public static class LstExpenseTypeWiseAmount implements Serializable{

        @SerializedName("Expense_Type_Code")
        @Expose
        private String expenseTypeCode;
        @SerializedName("Expense_Type_Name")
        @Expose
        private String expenseTypeName;
        /**
         * All three server amounts are primitive doubles and read as 0.0 when their keys are
         * missing.
         */
        @SerializedName("Expense_Amount")
        @Expose
        private double expenseAmount;
        @SerializedName("Total_Deduction")
        @Expose
        private double totalDeduction;
        @SerializedName("Approved_Amount")
        @Expose
        private double approvedAmount;
        /**
         * No JSON key, so the payload never fills it. It holds only what setCurrentDeductionAmount
         * stores and stays separate from totalDeduction, so the server figure is never overwritten
         * by it.
         */
        private double currentDeductionAmount;
        private boolean isChecked = false;

        /**
         * Returns 0.0 until setCurrentDeductionAmount has been called on this element.
         */
        public double getCurrentDeductionAmount() {
            return currentDeductionAmount;
        }

        public void setCurrentDeductionAmount(double deductionAmount) {
            this.currentDeductionAmount = deductionAmount;
        }

        public String getExpenseTypeCode() {
            return expenseTypeCode;
        }

        public void setExpenseTypeCode(String expenseTypeCode) {
            this.expenseTypeCode = expenseTypeCode;
        }

        public String getExpenseTypeName() {
            return expenseTypeName;
        }

        public void setExpenseTypeName(String expenseTypeName) {
            this.expenseTypeName = expenseTypeName;
        }

        public double getExpenseAmount() {
            return expenseAmount;
        }

        public void setExpenseAmount(double expenseAmount) {
            this.expenseAmount = expenseAmount;
        }

        public double getApprovedAmount() {
            return approvedAmount;
        }

        public void setApprovedAmount(double approvedAmount) {
            this.approvedAmount = approvedAmount;
        }

        public double getTotalDeduction() {
            return totalDeduction;
        }

        public void setTotalDeduction(double totalDeduction) {
            this.totalDeduction = totalDeduction;
        }

    }

    /**
     * Element of lstStatusbtn. Only statusCode, statusName and moveOrder are typed as String, and
     * orderNo and recordStatus as Integer. Every other field is Object, so its runtime type
     * depends on the JSON value received.
     */
    public static class LstStatusbtn implements Serializable {

        /**
         * For an Object field, Gson picks the Java type from the JSON token: a string becomes
         * String, a number becomes Double, true or false becomes Boolean, a nested object becomes
         * a map, and null stays null. Callers must check the type before casting.
         */
        @SerializedName("Cycle_Code")
        @Expose
        private Object cycleCode;
        @SerializedName("Cycle_Name")
        @Expose
        private Object cycleName;
        @SerializedName("Company_Code")
        @Expose
        private Object companyCode;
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
         * Boxed Integer: null when absent, and unboxing a null value throws NullPointerException.
         */
        @SerializedName("Order_No")
        @Expose
        private Integer orderNo;
        @SerializedName("Status_Owner_Type")
        @Expose
        private Object statusOwnerType;
        /**
         * Kept as a String although it is called an order, so comparing two values sorts by text.
         * For example, "10" sorts before "9".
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
         * Integer status value as received. Nothing here limits it to a set of allowed values.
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

        /**
         * Accessor names capitalise the leading o of oCycleCode and oStatusCode. Bean-style
         * lookups that derive a property name from getOCycleCode may therefore not match the field
         * name.
         */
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

    /**
     * Element of lstExpenseMonthwise. It is declared without static, unlike the other nested
     * classes, so by Java rules each instance belongs to an enclosing
     * ExpenseApprovalClaimDetailsModel instance.
     */
    public  class LstExpenseMonthwise implements Serializable {

        @SerializedName("Expense_Type_Name")
        @Expose
        private String expenseTypeName;
        @SerializedName("Expense_Mode")
        @Expose
        private String expenseMode;

        @SerializedName("Approved_Amount")
        @Expose
        private double approvedAmount;
        @SerializedName("Expense_Amount")
        @Expose
        private double expenseAmount;

        /**
         * Primitive doubles, so a missing eligibility amount or day count reads 0.0. Any division
         * by totalNumberOfDaysInMonth done by a caller would then divide by zero, which in double
         * arithmetic gives Infinity or NaN rather than an exception.
         */
        @SerializedName("Eligibility_Amount")
        @Expose
        private double eligibilityAmount;
        @SerializedName("Total_Number_Of_Days_In_Month")
        @Expose
        private double totalNumberOfDaysInMonth;
        /**
         * Boxed Double, unlike the primitive amounts around it. A missing or null key therefore
         * stays null instead of 0.0, so callers can tell "not sent" apart from zero.
         */
        @SerializedName("Eligible_Amount_Per_Num_Of_Applicable_Days")
        @Expose
        private Double eligibleAmountPerNumOfApplicableDays;


        public double getEligibilityAmount() {
            return eligibilityAmount;
        }

        public void setEligibilityAmount(double eligibilityAmount) {
            this.eligibilityAmount = eligibilityAmount;
        }

        public String getExpenseMode() {
            return expenseMode;
        }

        public void setExpenseMode(String expenseMode) {
            this.expenseMode = expenseMode;
        }

        public String getExpenseTypeName() {
            return expenseTypeName;
        }

        public void setExpenseTypeName(String expenseTypeName) {
            this.expenseTypeName = expenseTypeName;
        }

        public double getApprovedAmount() {
            return approvedAmount;
        }

        public void setApprovedAmount(double approvedAmount) {
            this.approvedAmount = approvedAmount;
        }

        public double getExpenseAmount() {
            return expenseAmount;
        }

        public void setExpenseAmount(double expenseAmount) {
            this.expenseAmount = expenseAmount;
        }

        public double getTotalNumberOfDaysInMonth() {
            return totalNumberOfDaysInMonth;
        }

        public void setTotalNumberOfDaysInMonth(double totalNumberOfDaysInMonth) {
            this.totalNumberOfDaysInMonth = totalNumberOfDaysInMonth;
        }

        /**
         * Can return null. Assigning the result to a primitive double throws NullPointerException
         * when the payload did not send this key.
         */
        public Double getEligibleAmountPerNumOfApplicableDays() {
            return eligibleAmountPerNumOfApplicableDays;
        }

        public void setEligibleAmountPerNumOfApplicableDays(Double eligibleAmountPerNumOfApplicableDays) {
            this.eligibleAmountPerNumOfApplicableDays = eligibleAmountPerNumOfApplicableDays;
        }
    }

    /**
     * Element of lstExpenseUserDetails. It holds identity, contact, region, account and
     * reporting-manager text, all as strings. Every field is copied unchanged from the payload and
     * never checked or combined.
     */
    public static class LstExpenseUserDetail  implements Serializable {

        @SerializedName("User_Name")
        @Expose
        private String userName;
        @SerializedName("User_Type_Name")
        @Expose
        private String userTypeName;
        @SerializedName("Employee_Name")
        @Expose
        private String employeeName;
        @SerializedName("User_Mobile_Number")
        @Expose
        private String userMobileNumber;
        @SerializedName("Region_Code")
        @Expose
        private String regionCode;
        @SerializedName("Region_Name")
        @Expose
        private String regionName;
        /**
         * Kept as text, so comparing or formatting it is left to the caller. Nothing here checks
         * its length or characters.
         */
        @SerializedName("Acc_No")
        @Expose
        private String accNo;
        @SerializedName("Reporting_Manager_Name")
        @Expose
        private String reportingManagerName;
        @SerializedName("Reporting_Manager_Region_Name")
        @Expose
        private String reportingManagerRegionName;

        public String getReportingManagerName() {
            return reportingManagerName;
        }

        public void setReportingManagerName(String reportingManagerName) {
            this.reportingManagerName = reportingManagerName;
        }

        public String getReportingManagerRegionName() {
            return reportingManagerRegionName;
        }

        public void setReportingManagerRegionName(String reportingManagerRegionName) {
            this.reportingManagerRegionName = reportingManagerRegionName;
        }

        public String getAccNo() {
            return accNo;
        }

        public void setAccNo(String accNo) {
            this.accNo = accNo;
        }

        public String getUserMobileNumber() {
            return userMobileNumber;
        }

        public void setUserMobileNumber(String userMobileNumber) {
            this.userMobileNumber = userMobileNumber;
        }

        public String getEmployeeName() {
            return employeeName;
        }

        public void setEmployeeName(String employeeName) {
            this.employeeName = employeeName;
        }

        public String getRegionName() {
            return regionName;
        }

        public void setRegionName(String regionName) {
            this.regionName = regionName;
        }

        public String getRegionCode() {
            return regionCode;
        }

        public void setRegionCode(String regionCode) {
            this.regionCode = regionCode;
        }

        public String getUserTypeName() {
            return userTypeName;
        }

        public void setUserTypeName(String userTypeName) {
            this.userTypeName = userTypeName;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

    }

    /**
     * Element of lstExpenseWeekendList: a single date string per entry. Nothing here checks its
     * format or whether entries repeat.
     */
    public static class LstExpenseWeekendList implements Serializable {



        @SerializedName("Date")
        @Expose
        private String date;

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

    }

    /**
     * Element of lstHolidayList: a name and a date, both kept as strings with no parsing.
     */
    public static class LstHolidayList implements Serializable {

        @SerializedName("Holiday_Name")
        @Expose
        private String holidayName;
        @SerializedName("Holiday_Date")
        @Expose
        private String holidayDate;

        public String getHolidayDate() {
            return holidayDate;
        }

        public void setHolidayDate(String holidayDate) {
            this.holidayDate = holidayDate;
        }

        public String getHolidayName() {
            return holidayName;
        }

        public void setHolidayName(String holidayName) {
            this.holidayName = holidayName;
        }

    }

    /**
     * Element of lstMonthlySFCDetails: one route with places, distance, fare code, version,
     * category, visit counts, region and trend. The values are stored as received and never
     * compared with each other.
     */
    public static class LstMonthlySFCDetail  implements Serializable{

        @SerializedName("From_Place")
        @Expose
        private String fromPlace;
        @SerializedName("To_Place")
        @Expose
        private String toPlace;
        /**
         * Primitive double, so a missing distance reads 0.0.
         */
        @SerializedName("Distance")
        @Expose
        private double distance;
        @SerializedName("Distance_Fare_Code")
        @Expose
        private String distanceFareCode;
        @SerializedName("Sfc_Version_No")
        @Expose
        private String sfcVersionNo;
        @SerializedName("Category")
        @Expose
        private String category;
        /**
         * The field starts with a lowercase s while its accessors use SFC, giving getSFCVisitCount
         * and setSFCVisitCount. Gson binds by the SerializedName string, so this naming has no
         * effect on parsing. Both visit counts are boxed Integers and are null when absent.
         */
        @SerializedName("SFC_Visit_Count")
        @Expose
        private Integer sFCVisitCount;
        @SerializedName("Actual_Visit_Count")
        @Expose
        private Integer actualVisitCount;
        @SerializedName("Region_Name")
        @Expose
        private String Region_Name;
        @SerializedName("Trend")
        @Expose
        private String trend;

        public String getFromPlace() {
            return fromPlace;
        }

        public void setFromPlace(String fromPlace) {
            this.fromPlace = fromPlace;
        }

        public String getToPlace() {
            return toPlace;
        }

        public void setToPlace(String toPlace) {
            this.toPlace = toPlace;
        }

        public double getDistance() {
            return distance;
        }

        public void setDistance(double distance) {
            this.distance = distance;
        }

        public String getDistanceFareCode() {
            return distanceFareCode;
        }

        public void setDistanceFareCode(String distanceFareCode) {
            this.distanceFareCode = distanceFareCode;
        }

        public String getSfcVersionNo() {
            return sfcVersionNo;
        }

        public void setSfcVersionNo(String sfcVersionNo) {
            this.sfcVersionNo = sfcVersionNo;
        }

        public String getCategory() {
            return category;
        }

        public void setCategory(String category) {
            this.category = category;
        }

        public Integer getSFCVisitCount() {
            return sFCVisitCount;
        }

        public void setSFCVisitCount(Integer sFCVisitCount) {
            this.sFCVisitCount = sFCVisitCount;
        }

        public Integer getActualVisitCount() {
            return actualVisitCount;
        }

        public void setActualVisitCount(Integer actualVisitCount) {
            this.actualVisitCount = actualVisitCount;
        }

        public String getTrend() {
            return trend;
        }

        public void setTrend(String trend) {
            this.trend = trend;
        }

        public String getRegion_Name() {
            return Region_Name;
        }

        /**
         * The parameter region_Name differs from the field Region_Name only in the case of its
         * first letter, so no shadowing occurs and the plain assignment writes the field without
         * needing this.
         */
        public void setRegion_Name(String region_Name) {
            Region_Name = region_Name;
        }
    }

    /**
     * Value of lstMonthwiseExpense: seven lists of month-level data, each null until Gson finds
     * its key. The class only stores these lists and reads nothing across them, so a date present
     * in both the attendance and holiday lists is kept in both.
     */
    public static class LstMonthwiseExpense implements Serializable {

        @SerializedName("lstMonthlySFCDetails")
        @Expose
        private List<LstMonthlySFCDetail> lstMonthlySFCDetails = null;

        /**
         * The JSON key must match the payload exactly as written here. The Java field and accessor
         * names can change freely because Gson uses only the annotation string.
         */
        @SerializedName("lstLeaveDetaisExpense")
        @Expose
        private List<LstLeaveDetaisExpense> lstLeaveDetaisExpense = null;
        @SerializedName("lstExpenseMonthwise")
        @Expose
        private List<LstExpenseMonthwise> lstExpenseMonthwise = null;
        @SerializedName("lstFieldCount")
        @Expose
        private List<LstFieldCount> lstFieldCount = null;
        @SerializedName("lstAttendanceDays")
        @Expose
        private List<LstAttendanceDay> lstAttendanceDays = null;
        @SerializedName("lstExpenseWeekendList")
        @Expose
        private List<LstExpenseWeekendList> lstExpenseWeekendList = null;
        @SerializedName("lstHolidayList")
        @Expose
        private List<LstHolidayList> lstHolidayList = null;

        public List<LstMonthlySFCDetail> getLstMonthlySFCDetails() {
            return lstMonthlySFCDetails;
        }

        public void setLstMonthlySFCDetails(List<LstMonthlySFCDetail> lstMonthlySFCDetails) {
            this.lstMonthlySFCDetails = lstMonthlySFCDetails;
        }

        public List<LstLeaveDetaisExpense> getLstLeaveDetaisExpense() {
            return lstLeaveDetaisExpense;
        }

        public void setLstLeaveDetaisExpense(List<LstLeaveDetaisExpense> lstLeaveDetaisExpense) {
            this.lstLeaveDetaisExpense = lstLeaveDetaisExpense;
        }

        /**
         * Returns elements of the non-static LstExpenseMonthwise type. Each element therefore
         * carries a hidden reference to an enclosing model instance, in addition to its own
         * fields.
         */
        public List<LstExpenseMonthwise> getLstExpenseMonthwise() {
            return lstExpenseMonthwise;
        }

        public void setLstExpenseMonthwise(List<LstExpenseMonthwise> lstExpenseMonthwise) {
            this.lstExpenseMonthwise = lstExpenseMonthwise;
        }

        public List<LstFieldCount> getLstFieldCount() {
            return lstFieldCount;
        }

        public void setLstFieldCount(List<LstFieldCount> lstFieldCount) {
            this.lstFieldCount = lstFieldCount;
        }

        public List<LstAttendanceDay> getLstAttendanceDays() {
            return lstAttendanceDays;
        }

        public void setLstAttendanceDays(List<LstAttendanceDay> lstAttendanceDays) {
            this.lstAttendanceDays = lstAttendanceDays;
        }

        public List<LstExpenseWeekendList> getLstExpenseWeekendList() {
            return lstExpenseWeekendList;
        }

        public void setLstExpenseWeekendList(List<LstExpenseWeekendList> lstExpenseWeekendList) {
            this.lstExpenseWeekendList = lstExpenseWeekendList;
        }

        public List<LstHolidayList> getLstHolidayList() {
            return lstHolidayList;
        }

        public void setLstHolidayList(List<LstHolidayList> lstHolidayList) {
            this.lstHolidayList = lstHolidayList;
        }

    }

    /**
     * Element of lstFieldCount: a single date string. It has the same shape as LstAttendanceDay,
     * but the two are separate types, so their lists cannot be used in place of each other without
     * conversion.
     */
    public static class LstFieldCount implements Serializable{

        @SerializedName("Dcr_Actual_Date")
        @Expose
        private String dcrActualDate;

        public String getDcrActualDate() {
            return dcrActualDate;
        }

        public void setDcrActualDate(String dcrActualDate) {
            this.dcrActualDate = dcrActualDate;
        }

    }

    /**
     * Element of lstClaimDetails: the claim header with its date range, status, order, entry time,
     * code and several amounts. No method here checks that approved, actual and deduction amounts
     * agree with one another.
     */
    public static class LstClaimDetail implements Serializable {

        @SerializedName("Date_From")
        @Expose
        private String dateFrom;
        @SerializedName("Date_To")
        @Expose
        private String dateTo;
        @SerializedName("Status_Name")
        @Expose
        private String statusName;
        @SerializedName("Order_No")
        @Expose
        private Integer orderNo;
        @SerializedName("Entered_DateTime")
        @Expose
        private String enteredDateTime;
        /**
         * Actual, total-deduction and approved amounts are primitive doubles and read 0.0 when
         * missing.
         */
        @SerializedName("Actual_Amount")
        @Expose
        private double actualAmount;
        @SerializedName("Total_Deduction")
        @Expose
        private double totalDeduction;
        @SerializedName("Approved_Amount")
        @Expose
        private double approvedAmount;
        /**
         * Declared and exposed as a primitive double, unlike the Integer itemWiseDeduction below.
         * A missing Other_Deduction key yields 0.0, not null.
         */
        @SerializedName("Other_Deduction")
        @Expose
        private double otherDeduction;
        public double getOtherDeduction() {
            return otherDeduction;
        }

        public void setOtherDeduction(double otherDeduction) {
            this.otherDeduction = otherDeduction;
        }

        @SerializedName("Claim_Code")
        @Expose
        private String claimCode;
        /**
         * Boxed Integer: null when absent, so it must be checked before unboxing.
         */
        @SerializedName("Item_Wise_Deduction")
        @Expose
        private Integer itemWiseDeduction;

        public Integer getItemWiseDeduction() {
            return itemWiseDeduction;
        }

        public void setItemWiseDeduction(Integer itemWiseDeduction) {
            this.itemWiseDeduction = itemWiseDeduction;
        }

        public String getClaimCode() {
            return claimCode;
        }

        public void setClaimCode(String claimCode) {
            this.claimCode = claimCode;
        }

        public double getActualAmount() {
            return actualAmount;
        }

        public void setActualAmount(double actualAmount) {
            this.actualAmount = actualAmount;
        }

        public double getTotalDeduction() {
            return totalDeduction;
        }

        public void setTotalDeduction(double totalDeduction) {
            this.totalDeduction = totalDeduction;
        }

        public double getApprovedAmount() {
            return approvedAmount;
        }

        public void setApprovedAmount(double approvedAmount) {
            this.approvedAmount = approvedAmount;
        }

        /**
         * Typed Object, so its runtime class follows the JSON token. For example, the number 3
         * arrives as the Double 3.0 and the text "3" arrives as a String.
         */
        @SerializedName("Cycle_Code")
        @Expose
        private Object cycleCode;

        public String getDateFrom() {
            return dateFrom;
        }

        public void setDateFrom(String dateFrom) {
            this.dateFrom = dateFrom;
        }

        public String getDateTo() {
            return dateTo;
        }

        public void setDateTo(String dateTo) {
            this.dateTo = dateTo;
        }

        public String getStatusName() {
            return statusName;
        }

        public void setStatusName(String statusName) {
            this.statusName = statusName;
        }

        public Integer getOrderNo() {
            return orderNo;
        }

        public void setOrderNo(Integer orderNo) {
            this.orderNo = orderNo;
        }

        public Object getCycleCode() {
            return cycleCode;
        }

        public void setCycleCode(Object cycleCode) {
            this.cycleCode = cycleCode;
        }

        /**
         * The entry date and time stay as raw text; no time zone or format is applied here.
         */
        public String getEnteredDateTime() {
            return enteredDateTime;
        }

        public void setEnteredDateTime(String enteredDateTime) {
            this.enteredDateTime = enteredDateTime;
        }

    }

    /**
     * Element of lstLeaveDetaisExpense: five day counts, all boxed Integers. Any of them may be
     * null when the payload leaves it out, and nothing checks that the field, attendance and leave
     * counts add up to totaldays.
     */
    public static class LstLeaveDetaisExpense   implements Serializable{

        @SerializedName("Field_Count")
        @Expose
        private Integer fieldCount;
        @SerializedName("Attendance_Count")
        @Expose
        private Integer attendanceCount;
        @SerializedName("Leave_CountWithOutLOP")
        @Expose
        private Integer leaveCountWithOutLOP;
        @SerializedName("Leave_CountWithLOP")
        @Expose
        private Integer leaveCountWithLOP;
        @SerializedName("Totaldays")
        @Expose
        private Integer totaldays;

        /**
         * Returns null when Totaldays was absent. Arithmetic on the result unboxes it and then
         * throws NullPointerException.
         */
        public Integer getTotaldays() {
            return totaldays;
        }

        public void setTotaldays(Integer totaldays) {
            this.totaldays = totaldays;
        }

        public Integer getFieldCount() {
            return fieldCount;
        }

        public void setFieldCount(Integer fieldCount) {
            this.fieldCount = fieldCount;
        }

        public Integer getAttendanceCount() {
            return attendanceCount;
        }

        public void setAttendanceCount(Integer attendanceCount) {
            this.attendanceCount = attendanceCount;
        }

        public Integer getLeaveCountWithLOP() {
            return leaveCountWithLOP;
        }

        public void setLeaveCountWithLOP(Integer leaveCountWithLOP) {
            this.leaveCountWithLOP = leaveCountWithLOP;
        }

        public Integer getLeaveCountWithOutLOP() {
            return leaveCountWithOutLOP;
        }

        public void setLeaveCountWithOutLOP(Integer leaveCountWithOutLOP) {
            this.leaveCountWithOutLOP = leaveCountWithOutLOP;
        }

    }

    /**
     * Element of lstAttendanceDays: one date string per entry, stored unparsed.
     */
    public static class LstAttendanceDay implements Serializable{

        @SerializedName("Dcr_Actual_Date")
        @Expose
        private String dcrActualDate;

        public String getDcrActualDate() {
            return dcrActualDate;
        }

        public void setDcrActualDate(String dcrActualDate) {
            this.dcrActualDate = dcrActualDate;
        }

    }

    /**
     * Element of lstRemarks: who wrote a remark, when it was updated, the user's text, an order
     * number and an admin remark. The admin remark is typed Object, so it may arrive as any JSON
     * type.
     */
    public static class LstRemark implements Serializable{

        @SerializedName("User_Name")
        @Expose
        private String userName;
        @SerializedName("Updated_Date")
        @Expose
        private String updatedDate;
        @SerializedName("Remarks_By_User")
        @Expose
        private String remarksByUser;
        @SerializedName("Remarks_By_Admin")
        @Expose
        private Object remarksByAdmin;
        /**
         * Boxed Integer. It is null when absent, and the list is not sorted by this value here, so
         * entries keep the order the payload gave them.
         */
        @SerializedName("Order_No")
        @Expose
        private Integer orderNo;

        public String getUpdatedDate() {
            return updatedDate;
        }

        public void setUpdatedDate(String updatedDate) {
            this.updatedDate = updatedDate;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public String getRemarksByUser() {
            return remarksByUser;
        }

        public void setRemarksByUser(String remarksByUser) {
            this.remarksByUser = remarksByUser;
        }

        /**
         * Returns whatever Gson built for Remarks_By_Admin, or null. Callers must check its type
         * before treating it as text.
         */
        public Object getRemarksByAdmin() {
            return remarksByAdmin;
        }

        public void setRemarksByAdmin(Object remarksByAdmin) {
            this.remarksByAdmin = remarksByAdmin;
        }

        public Integer getOrderNo() {
            return orderNo;
        }

        public void setOrderNo(Integer orderNo) {
            this.orderNo = orderNo;
        }

    }

    /**
     * Element of lstStatushistory: status name, who updated it, their user type and the update
     * date, all strings. Entries keep the payload's order, and nothing here sorts them by
     * updatedDate.
     */
    public static class LstStatushistory  implements Serializable{

        @SerializedName("Status_Name")
        @Expose
        private String statusName;
        @SerializedName("Updated_By")
        @Expose
        private String updatedBy;
        @SerializedName("User_Type_Name")
        @Expose
        private String userTypeName;
        @SerializedName("Updated_Date")
        @Expose
        private String updatedDate;

        public String getStatusName() {
            return statusName;
        }

        public void setStatusName(String statusName) {
            this.statusName = statusName;
        }

        public String getUpdatedBy() {
            return updatedBy;
        }

        public void setUpdatedBy(String updatedBy) {
            this.updatedBy = updatedBy;
        }

        /**
         * The date is kept as received; comparing two entries by time requires parsing this string
         * first.
         */
        public String getUpdatedDate() {
            return updatedDate;
        }

        public void setUpdatedDate(String updatedDate) {
            this.updatedDate = updatedDate;
        }

        public String getUserTypeName() {
            return userTypeName;
        }

        public void setUserTypeName(String userTypeName) {
            this.userTypeName = userTypeName;
        }

    }


}
