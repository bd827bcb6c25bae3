/*
 * Maps a monthly claim-details response into three lists using Gson annotations: expense rows, TP
 * route rows and DCR route rows, each typed by a nested static class. @SerializedName binds each
 * snake_case JSON key to a camelCase field, so renaming a Java field is safe but changing a key
 * string breaks the mapping. @Expose matters only when the Gson instance is built with
 * excludeFieldsWithoutExposeAnnotation. In that case the unannotated working fields in
 * LstDcrSfcExpense are skipped. All nested classes implement Serializable, so the whole object
 * graph can go through Java serialization.
 */
package com.belvotec.pevonia.API.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class ExpenseApprovalClaimDetailsMonthlyModel implements Serializable {

    /**
     * The explicit null equals the default value. When the response has no such key, Gson leaves
     * the field null, so the getter returns null rather than an empty list.
     */
    @SerializedName("lstDcrSfcExpense")
    @Expose
    private List<LstDcrSfcExpense> lstDcrSfcExpense = null;
    /**
     * These rows use LstTPSfcDetail, which has the same five keys as LstDcrSfcDetail but is a
     * separate type, so the two lists cannot be swapped.
     */
    @SerializedName("lstTPSfcDetails")
    @Expose
    private List<LstTPSfcDetail> lstTPSfcDetails = null;
    /**
     * Like the other two lists, this one stays null when its key is absent, so callers must check
     * for null before looping.
     */
    @SerializedName("lstDcrSfcDetails")
    @Expose
    private List<LstDcrSfcDetail> lstDcrSfcDetails = null;

    public List<LstDcrSfcExpense> getLstDcrSfcExpense() {
        return lstDcrSfcExpense;
    }

    public void setLstDcrSfcExpense(List<LstDcrSfcExpense> lstDcrSfcExpense) {
        this.lstDcrSfcExpense = lstDcrSfcExpense;
    }

    public List<LstTPSfcDetail> getLstTPSfcDetails() {
        return lstTPSfcDetails;
    }

    public void setLstTPSfcDetails(List<LstTPSfcDetail> lstTPSfcDetails) {
        this.lstTPSfcDetails = lstTPSfcDetails;
    }

    public List<LstDcrSfcDetail> getLstDcrSfcDetails() {
        return lstDcrSfcDetails;
    }

    public void setLstDcrSfcDetails(List<LstDcrSfcDetail> lstDcrSfcDetails) {
        this.lstDcrSfcDetails = lstDcrSfcDetails;
    }


    /**
     * <p>LstTPSfcDetails
     */
    public static class LstTPSfcDetail implements Serializable {

        /**
         * The same keys appear in LstDcrSfcDetail in a different field order. Gson matches by
         * name, so the order does not change the mapping.
         */
        @SerializedName("From_Place")
        @Expose
        private String fromPlace;
        @SerializedName("To_Place")
        @Expose
        private String toPlace;
        @SerializedName("Travel_Mode")
        @Expose
        private String travelMode;
        /**
         * A boxed Integer, so a missing key gives null. Unboxing it, as in int d = getDistance(),
         * then throws NullPointerException.
         */
        @SerializedName("Distance")
        @Expose
        private Integer distance;
        @SerializedName("Category")
        @Expose
        private String category;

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

        public String getTravelMode() {
            return travelMode;
        }

        public void setTravelMode(String travelMode) {
            this.travelMode = travelMode;
        }

        public Integer getDistance() {
            return distance;
        }

        public void setDistance(Integer distance) {
            this.distance = distance;
        }

        public String getCategory() {
            return category;
        }

        public void setCategory(String category) {
            this.category = category;
        }

    }

    /**
     *<p>LstDcrSfcExpenseDetail
     */
    public static class LstDcrSfcExpense implements Serializable {

        /**
         * Each row of lstDcrSfcExpense is one expense line. Text codes, dates and status are kept
         * as strings, with no parsing or validation in this class.
         */
        @SerializedName("Claim_Detail_Code")
        @Expose
        private String claimDetailCode;
        /**
         * The d in dCRDate keeps the field lowercase while its accessors are named getDCRDate and
         * setDCRDate. Gson uses the DCR_Date key, so the mapping does not depend on the field
         * name.
         */
        @SerializedName("DCR_Date")
        @Expose
        private String dCRDate;
        @SerializedName("Expense_Type_Name")
        @Expose
        private String expenseTypeName;
        @SerializedName("Expense_Remarks")
        @Expose
        private String expenseRemarks;
        @SerializedName("Category")
        @Expose
        private String category;
        @SerializedName("Bill_Number")
        @Expose
        private String billNumber;
        /**
         * Expense, approved and deduction amounts are primitive doubles. If a key is missing they
         * stay at 0.0, so an absent amount cannot be told apart from a real zero.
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

        @SerializedName("Remarks_By_User")
        @Expose
        private String remarksByUser;
        @SerializedName("Managers_Approval_Remark")
        @Expose
        private String managersApprovalRemark;

        @SerializedName("User_Code")
        @Expose
        private String userCode;

        @SerializedName("Expense_Type_Code")
        @Expose
        private String expenseTypeCode;

        @SerializedName("Expense_Mode")
        @Expose
        private String expenseMode;

        /**
         * Boxed like the distance fields, so it can be null when the key is absent and must be
         * null-checked before unboxing.
         */
        @SerializedName("Doctor_Visit_Count")
        @Expose
        private Integer doctorVisitCount;

        @SerializedName("Claim_Code")
        @Expose
        private String claimCode;

        /**
         * Status and activity flag are raw strings with no set of allowed values enforced here.
         */
        @SerializedName("DCR_Status")
        @Expose
        private String dCRStatus;

        @SerializedName("DCR_Expense_Code")
        @Expose
        private String dCRExpenseCode;
        @SerializedName("DCR_Activity_Flag")
        @Expose
        private String dCRActivityFlag;

        @SerializedName("DCR_Actual_Date")
        @Expose
        private String dCRActualDate;

        private  boolean isChanged;
        private boolean isDeductionAmountUpdated;
        /**
         * Kept apart from deductionAmount, and no setter here updates one from the other. For
         * example, setCurrentDeductionAmount(50) leaves getDeductionAmount unchanged.
         */
        private double currentDeductionAmount;
        /**
         * Bound to a different key than approvedAmount, Approved_Amount_App rather than
         * Approved_Amount, so the two values are filled and stored independently.
         */
        @SerializedName("Approved_Amount_App")
        @Expose
        private double approvedAmount_App;

        public double getApprovedAmount_App() {
            return approvedAmount_App;
        }

        public void setApprovedAmount_App(double approvedAmount_App) {
            this.approvedAmount_App = approvedAmount_App;
        }

        public double getCurrentDeductionAmount() {
            return currentDeductionAmount;
        }

        public void setCurrentDeductionAmount(double currentDeductionAmount) {
            this.currentDeductionAmount = currentDeductionAmount;
        }

        public boolean isDeductionAmountUpdated() {
            return isDeductionAmountUpdated;
        }

        /**
         * The parameter drops the is prefix, but it still writes isDeductionAmountUpdated, the
         * flag read by isDeductionAmountUpdated().
         */
        public void setDeductionAmountUpdated(boolean deductionAmountUpdated) {
            isDeductionAmountUpdated = deductionAmountUpdated;
        }

        public boolean isChanged() {
            return isChanged;
        }

        /**
         * Only sets the flag. No setter in this class marks the row as changed by itself.
         */
        public void setChanged(boolean changed) {
            isChanged = changed;
        }

        /**
         * The actual date is returned as the raw string from the response, separate from dCRDate,
         * with no date parsing.
         */
        public String getDCRActualDate() {
            return dCRActualDate;
        }

        public void setDCRActualDate(String dCRActualDate) {
            this.dCRActualDate = dCRActualDate;
        }

        public String getClaimCode() {
            return claimCode;
        }

        public void setClaimCode(String claimCode) {
            this.claimCode = claimCode;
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

        public String getCategory() {
            return category;
        }

        public void setCategory(String category) {
            this.category = category;
        }

        public String getDCRStatus() {
            return dCRStatus;
        }

        public void setDCRStatus(String dCRStatus) {
            this.dCRStatus = dCRStatus;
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

        public Integer getDoctorVisitCount() {
            return doctorVisitCount;
        }

        public void setDoctorVisitCount(Integer doctorVisitCount) {
            this.doctorVisitCount = doctorVisitCount;
        }

        public String getUserCode() {
            return userCode;
        }

        public void setUserCode(String userCode) {
            this.userCode = userCode;
        }

        public String getDCRExpenseCode() {
            return dCRExpenseCode;
        }

        public void setDCRExpenseCode(String dCRExpenseCode) {
            this.dCRExpenseCode = dCRExpenseCode;
        }

        public String getExpenseMode() {
            return expenseMode;
        }

        public void setExpenseMode(String expenseMode) {
            this.expenseMode = expenseMode;
        }

        public String getExpenseTypeCode() {
            return expenseTypeCode;
        }

        public void setExpenseTypeCode(String expenseTypeCode) {
            this.expenseTypeCode = expenseTypeCode;
        }

        public String getClaimDetailCode() {
            return claimDetailCode;
        }

        public void setClaimDetailCode(String claimDetailCode) {
            this.claimDetailCode = claimDetailCode;
        }

        public String getDCRDate() {
            return dCRDate;
        }

        public void setDCRDate(String dCRDate) {
            this.dCRDate = dCRDate;
        }

        public String getExpenseRemarks() {
            return expenseRemarks;
        }

        public void setExpenseRemarks(String expenseRemarks) {
            this.expenseRemarks = expenseRemarks;
        }

        public String getBillNumber() {
            return billNumber;
        }

        public void setBillNumber(String billNumber) {
            this.billNumber = billNumber;
        }

    }

    /**
     * <p>LstDcrSfcDetails
     */
    public static class LstDcrSfcDetail implements Serializable {

        /**
         * Each row of lstDcrSfcDetails has the same keys as LstTPSfcDetail but is its own type.
         */
        @SerializedName("From_Place")
        @Expose
        private String fromPlace;
        @SerializedName("To_Place")
        @Expose
        private String toPlace;
        /**
         * As in the TP rows, a missing Distance leaves this Integer null, so unboxing without a
         * null check throws NullPointerException.
         */
        @SerializedName("Distance")
        @Expose
        private Integer distance;
        @SerializedName("Travel_Mode")
        @Expose
        private String travelMode;
        @SerializedName("Category")
        @Expose
        private String category;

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

        public Integer getDistance() {
            return distance;
        }

        public void setDistance(Integer distance) {
            this.distance = distance;
        }

        public String getTravelMode() {
            return travelMode;
        }

        public void setTravelMode(String travelMode) {
            this.travelMode = travelMode;
        }

        /**
         * Category is a raw string here as in the other two nested types, and no category values
         * are checked.
         */
        public String getCategory() {
            return category;
        }

        public void setCategory(String category) {
            this.category = category;
        }


    }
}
