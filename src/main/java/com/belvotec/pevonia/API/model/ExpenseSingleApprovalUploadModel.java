/*
 * Maps an expense claim approval to and from JSON with Gson. The outer object carries claim-level
 * amounts, remarks, status, payment details and identifying codes, and lstExpenseClaimDetailsModel
 * holds one LstExpenseClaimDetailsModel per detail row. Each annotated field's JSON key is fixed
 * by its @SerializedName string, not by the Java name. Methods only read and write fields. Nothing
 * is computed, validated or kept in step between the outer amounts and the detail rows' amounts,
 * so callers set each value they need before serialization.
 */
package com.belvotec.pevonia.API.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson builds this class through its implicit no-argument constructor, so the
 * lstExpenseClaimDetailsModel initializer runs first. Any key missing from the JSON leaves its
 * field at the Java default: null for String and List, 0.0 for double and 0 for int.
 */
public class ExpenseSingleApprovalUploadModel {

    @SerializedName("Admin_Remarks")
    @Expose

    private String adminRemarks;

    /**
     * The three amounts are primitive doubles, so a missing key reads back as 0.0 and each is
     * always written out, even if never set. For example, a model with only approvedAmount set to
     * 1500.5 still serializes Other_Deduction and Actual_Amount as 0.0. No relation among the
     * three amounts is enforced.
     */
    @SerializedName("Approved_Amount")
    @Expose
    private double approvedAmount;
    @SerializedName("Order_No")
    @Expose
    private String orderNo;
    @SerializedName("Other_Deduction")
    @Expose
    private double otherDeduction;
    @SerializedName("Actual_Amount")
    @Expose
    private double actualAmount;

    @SerializedName("Expense_Type")
    @Expose
    private String expenseType;

    /**
     * This accessor pair sits above the field it uses; Java resolves fields regardless of
     * declaration order, so moving either one does not change behavior.
     */
    public String getExpensePrivilegeValue() {
        return expensePrivilegeValue;
    }

    public void setExpensePrivilegeValue(String expensePrivilegeValue) {
        this.expensePrivilegeValue = expensePrivilegeValue;
    }

    @SerializedName("Expense_Privilege_value")
    @Expose
    private String expensePrivilegeValue;
    @SerializedName("CompanyCode")
    @Expose
    private String companyCode;

    @SerializedName("Remarks")
    @Expose
    private String remarks;
    @SerializedName("Region_Code")
    @Expose
    private String regionCode;
    /**
     * Status (int) and statusCode (String) are separate JSON keys that differ in type and case. A
     * missing Status reads back as 0, which looks the same as an explicit 0.
     */
    @SerializedName("Status")
    @Expose
    private int status;
    @SerializedName("statusCode")
    @Expose
    private String statusCode;
    /**
     * Key spellings mix cases, such as claim_Code here and Claim_Code in the detail rows. Gson
     * matches keys case-sensitively, so each must be kept exactly as written.
     */
    @SerializedName("claim_Code")
    @Expose
    private String claimCode;
    @SerializedName("claim_User_Type_Name")
    @Expose
    private String claimUserTypeName;
    @SerializedName("Favoring_User_Code")
    @Expose
    private String favoringUserCode;
    @SerializedName("payment_Mode")
    @Expose
    private String paymentMode;
    @SerializedName("payment_Remarks")
    @Expose
    private String paymentRemarks;
    @SerializedName("User_Type_Code")
    @Expose
    private String userTypeCode;
    @SerializedName("Search_Key")
    @Expose
    private String searchKey;

    /**
     * Returns the stored list itself, not a copy, so adding or removing rows through the result
     * changes what this model serializes. Returns null when the key was missing and no list was
     * set.
     */
    public java.util.List<LstExpenseClaimDetailsModel> getLstExpenseClaimDetailsModel() {
        return lstExpenseClaimDetailsModel;
    }

    /**
     * Keeps the caller's list reference, so later changes the caller makes to that list show up
     * here.
     */
    public void setLstExpenseClaimDetailsModel(java.util.List<LstExpenseClaimDetailsModel> lstExpenseClaimDetailsModel) {
        this.lstExpenseClaimDetailsModel = lstExpenseClaimDetailsModel;
    }

    /**
     * Starts null rather than empty. By default Gson skips null fields when serializing, so an
     * unset list produces no lstExpenseClaimDetailsModel key at all, while an empty list produces
     * an empty JSON array.
     */
    @Expose
    @SerializedName("lstExpenseClaimDetailsModel")
    private java.util.List<LstExpenseClaimDetailsModel> lstExpenseClaimDetailsModel = null;

    @SerializedName("User_Code")
    @Expose
    private String userCode;

    /**
     * Accessors from here down copy values in and out unchanged, with no validation, trimming or
     * null checks.
     */
    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public String getCompanyCode() {
        return companyCode;
    }

    public void setCompanyCode(String companyCode) {
        this.companyCode = companyCode;
    }

    public String getRegionCode() {
        return regionCode;
    }

    public void setRegionCode(String regionCode) {
        this.regionCode = regionCode;
    }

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

    public String getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(String statusCode) {
        this.statusCode = statusCode;
    }

    public double getApprovedAmount() {
        return approvedAmount;
    }

    public void setApprovedAmount(double approvedAmount) {
        this.approvedAmount = approvedAmount;
    }

    public String getAdminRemarks() {
        return adminRemarks;
    }

    public void setAdminRemarks(String adminRemarks) {
        this.adminRemarks = adminRemarks;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public double getOtherDeduction() {
        return otherDeduction;
    }

    public void setOtherDeduction(double otherDeduction) {
        this.otherDeduction = otherDeduction;
    }

    public double getActualAmount() {
        return actualAmount;
    }

    public void setActualAmount(double actualAmount) {
        this.actualAmount = actualAmount;
    }

    public String getExpenseType() {
        return expenseType;
    }

    public void setExpenseType(String expenseType) {
        this.expenseType = expenseType;
    }

    public String getClaimUserTypeName() {
        return claimUserTypeName;
    }

    public void setClaimUserTypeName(String claimUserTypeName) {
        this.claimUserTypeName = claimUserTypeName;
    }

    public String getFavoringUserCode() {
        return favoringUserCode;
    }

    public void setFavoringUserCode(String favoringUserCode) {
        this.favoringUserCode = favoringUserCode;
    }

    public String getPaymentMode() {
        return paymentMode;
    }

    public void setPaymentMode(String paymentMode) {
        this.paymentMode = paymentMode;
    }

    public String getPaymentRemarks() {
        return paymentRemarks;
    }

    public void setPaymentRemarks(String paymentRemarks) {
        this.paymentRemarks = paymentRemarks;
    }

    public String getUserTypeCode() {
        return userTypeCode;
    }

    public void setUserTypeCode(String userTypeCode) {
        this.userTypeCode = userTypeCode;
    }

    public String getSearchKey() {
        return searchKey;
    }

    public void setSearchKey(String searchKey) {
        this.searchKey = searchKey;
    }

    /**
     * Static, so Gson can create detail rows without an enclosing model instance; each element of
     * lstExpenseClaimDetailsModel deserializes into one of these.
     */
    public static class LstExpenseClaimDetailsModel {

        /**
         * Java field names here mix styles (Record_Status, Company_Code, dCRActualDate) and the
         * accessor names follow them, so renaming a field means updating its accessors by hand.
         */
        @SerializedName("Record_Status")
        @Expose
        private String Record_Status;

        /**
         * Carries no annotations. Under an expose-only Gson it is neither read nor written; under
         * a default Gson it maps to the key Company_Code, taken from the field name.
         */
        private String Company_Code;
        @SerializedName("Region_Name")
        @Expose
        private String regionName;

        @SerializedName("Expense_Amount")
        @Expose
        private double expenseAmount;

        /**
         * Potential_Contribution, Present_Contribution and Deduction_Amount are boxed Doubles, so
         * a missing key stays null, while Expense_Amount and Approved_Amount are primitives that
         * fall back to 0.0. For example, {"Expense_Amount":200} yields expenseAmount 200.0 and
         * deductionAmount null.
         */
        @SerializedName("Potential_Contribution")
        @Expose
        private Double potentialContribution;
        /**
         * Uses the same key as the outer Approved_Amount but sits in the nested object, so the two
         * values are independent.
         */
        @SerializedName("Approved_Amount")
        @Expose
        private double approvedAmount;
        @SerializedName("Present_Contribution")
        @Expose
        private Double presentContribution;

        @SerializedName("Expense_Remarks")
        @Expose
        private String expenseRemarks;
        @SerializedName("Expense_Mode")
        @Expose
        private String expenseMode;
        @SerializedName("Claim_Code")
        @Expose
        private String claimCode;
        @SerializedName("Updated_By")
        @Expose
        private String updatedBy;
        @SerializedName("Claim_Detail_Code")
        @Expose
        private String claimDetailCode;
        @SerializedName("Bill_Number")
        @Expose
        private String billNumber;

        @SerializedName("Remarks_By_User")
        @Expose
        private String remarksByUser;
        @SerializedName("Expense_Type_Code")
        @Expose
        private String expenseTypeCode;
        /**
         * Each lowercase d-prefixed field is reached through two accessor pairs, getDCR... and
         * getdCR.... Both pairs read and write the same field, so a value set through one is seen
         * through the other.
         */
        @SerializedName("DCR_Actual_Date")
        @Expose
        private String dCRActualDate;
        @SerializedName("Managers_Approval_Remark")
        @Expose
        private String managersApprovalRemark;
        @SerializedName("DCR_Activity_Flag")
        @Expose
        private String dCRActivityFlag;
        @SerializedName("Expense_Type_Name")
        @Expose
        private String expenseTypeName;
        @SerializedName("Deduction_Amount")
        @Expose
        private Double deductionAmount;
        @SerializedName("DCR_Expense_Code")
        @Expose
        private String dCRExpenseCode;

        public String getCompany_Code() {
            return Company_Code;
        }

        public void setCompany_Code(String Company_Code) {
            this.Company_Code = Company_Code;
        }

        public String getClaimCode() {
            return claimCode;
        }

        public void setClaimCode(String claimCode) {
            this.claimCode = claimCode;
        }

        public String getClaimDetailCode() {
            return claimDetailCode;
        }

        public void setClaimDetailCode(String claimDetailCode) {
            this.claimDetailCode = claimDetailCode;
        }

        public String getExpenseTypeCode() {
            return expenseTypeCode;
        }

        public void setExpenseTypeCode(String expenseTypeCode) {
            this.expenseTypeCode = expenseTypeCode;
        }

        public double getExpenseAmount() {
            return expenseAmount;
        }

        public void setExpenseAmount(double expenseAmount) {
            this.expenseAmount = expenseAmount;
        }

        /**
         * May return null. Assigning the result to a double unboxes it and throws
         * NullPointerException when the key was missing, so check for null first.
         */
        public Double getPresentContribution() {
            return presentContribution;
        }

        public void setPresentContribution(Double presentContribution) {
            this.presentContribution = presentContribution;
        }

        public Double getPotentialContribution() {
            return potentialContribution;
        }

        public void setPotentialContribution(Double potentialContribution) {
            this.potentialContribution = potentialContribution;
        }

        public String getBillNumber() {
            return billNumber;
        }

        public void setBillNumber(String billNumber) {
            this.billNumber = billNumber;
        }

        public String getRemarksByUser() {
            return remarksByUser;
        }

        public void setRemarksByUser(String remarksByUser) {
            this.remarksByUser = remarksByUser;
        }

        public String getDCRActualDate() {
            return dCRActualDate;
        }

        public void setDCRActualDate(String dCRActualDate) {
            this.dCRActualDate = dCRActualDate;
        }

        public double getApprovedAmount() {
            return approvedAmount;
        }

        public void setApprovedAmount(double approvedAmount) {
            this.approvedAmount = approvedAmount;
        }

        public String getManagersApprovalRemark() {
            return managersApprovalRemark;
        }

        public void setManagersApprovalRemark(String managersApprovalRemark) {
            this.managersApprovalRemark = managersApprovalRemark;
        }

        public String getDCRActivityFlag() {
            return dCRActivityFlag;
        }

        public void setDCRActivityFlag(String dCRActivityFlag) {
            this.dCRActivityFlag = dCRActivityFlag;
        }

        public String getExpenseTypeName() {
            return expenseTypeName;
        }

        public void setExpenseTypeName(String expenseTypeName) {
            this.expenseTypeName = expenseTypeName;
        }

        public Double getDeductionAmount() {
            return deductionAmount;
        }

        public void setDeductionAmount(Double deductionAmount) {
            this.deductionAmount = deductionAmount;
        }

        public String getDCRExpenseCode() {
            return dCRExpenseCode;
        }

        public void setDCRExpenseCode(String dCRExpenseCode) {
            this.dCRExpenseCode = dCRExpenseCode;
        }

        public String getRegionName() {
            return regionName;
        }

        public void setRegionName(String regionName) {
            this.regionName = regionName;
        }

        public String getExpenseRemarks() {
            return expenseRemarks;
        }

        public void setExpenseRemarks(String expenseRemarks) {
            this.expenseRemarks = expenseRemarks;
        }

        public String getExpenseMode() {
            return expenseMode;
        }

        public void setExpenseMode(String expenseMode) {
            this.expenseMode = expenseMode;
        }


        public String getUpdatedBy() {
            return updatedBy;
        }

        public void setUpdatedBy(String updatedBy) {
            this.updatedBy = updatedBy;
        }

        public String getdCRActualDate() {
            return dCRActualDate;
        }

        public void setdCRActualDate(String dCRActualDate) {
            this.dCRActualDate = dCRActualDate;
        }

        public String getdCRActivityFlag() {
            return dCRActivityFlag;
        }

        public void setdCRActivityFlag(String dCRActivityFlag) {
            this.dCRActivityFlag = dCRActivityFlag;
        }

        public String getdCRExpenseCode() {
            return dCRExpenseCode;
        }

        public void setdCRExpenseCode(String dCRExpenseCode) {
            this.dCRExpenseCode = dCRExpenseCode;
        }

        public String getRecord_Status() {
            return Record_Status;
        }

        /**
         * The parameter differs from the field only in case, so the unqualified assignment still
         * targets the field.
         */
        public void setRecord_Status(String record_Status) {
            Record_Status = record_Status;
        }


    }
}
