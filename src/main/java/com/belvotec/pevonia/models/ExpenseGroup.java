/*
 * Holds one expense group entry for a company: the expense type, mode and entity, an eligibility
 * amount, several string flags, distance settings, a period with an effective range, the record
 * status, a mandatory flag and a calculated fare. All state is private and changed only through
 * setters, several of which are named differently from their getters. toString returns just the
 * expense type name, so anything that renders the object as text shows that name.
 */
package com.belvotec.pevonia.models;

public class ExpenseGroup {

    private String Company_Code;
    /**
     * This is a boxed Integer, unlike the other ids, so it can be null; unboxing a null into an
     * int throws NullPointerException.
     */
    private Integer Expense_Group_Id;
    private String Expense_Type_Name;
    private String Expense_Type_Code;
    private String Expense_Mode;
    private String Expense_Entity_Code;
    /**
     * Stored as float, which keeps about seven significant digits: setting 1234567.89 stores
     * 1234567.875.
     */
    private float Eligibility_Amount;
    /**
     * These yes/no style settings are strings, so callers compare text values instead of booleans.
     */
    private String Can_Split_Amount;
    private String Is_Validation_On_Eligibility;
    private String Expense_Entity;
    private String SFC_Type;
    private String Is_Prefill;
    private int Distance_Edit;
    private int Sum_Distance_Needed;
    private int Expense_Group_Detail_Id;
    private String Period;
    private String Effective_From;
    private String Effective_To;
    private String Record_Status;
    private int IsMandatory;
    private double CalculatedFare;

    public double getCalculatedFare() {
        return CalculatedFare;
    }

    public void setCalculatedFare(double calculatedFare) {
        CalculatedFare = calculatedFare;
    }

    public String getCompany_Code() {
        return Company_Code;
    }

    public void setCompany_Code(String company_Code) {
        Company_Code = company_Code;
    }

    public Integer getExpense_Group_Id() {
        return Expense_Group_Id;
    }

    public void setExpense_Group_Id(Integer expense_Group_Id) {
        Expense_Group_Id = expense_Group_Id;
    }

    public String getExpense_Type_Name() {
        return Expense_Type_Name;
    }

    /**
     * This setter's name differs from its getter getExpense_Type_Name, so code that finds
     * accessors by name must use setExpenseTypeName.
     */
    public void setExpenseTypeName(String expenseTypeName) {
        Expense_Type_Name = expenseTypeName;
    }

    public String getExpense_Type_Code() {
        return Expense_Type_Code;
    }

    public void setExpense_Type_Code(String expense_Type_Code) {
        Expense_Type_Code = expense_Type_Code;
    }

    public String getExpense_Mode() {
        return Expense_Mode;
    }

    /**
     * Pairs with getExpense_Mode despite the different spelling.
     */
    public void setExpenseMode(String expenseMode) {
        Expense_Mode = expenseMode;
    }

    public String getExpense_Entity_Code() {
        return Expense_Entity_Code;
    }

    public void setExpense_Entity_Code(String expense_Entity_Code) {
        Expense_Entity_Code = expense_Entity_Code;
    }

    public float getEligibility_Amount() {
        return Eligibility_Amount;
    }

    public void setEligibility_Amount(float eligibility_Amount) {
        Eligibility_Amount = eligibility_Amount;
    }

    public String getCan_Split_Amount() {
        return Can_Split_Amount;
    }

    public void setCan_Split_Amount(String can_Split_Amount) {
        Can_Split_Amount = can_Split_Amount;
    }

    public String getIs_Validation_On_Eligibility() {
        return Is_Validation_On_Eligibility;
    }

    /**
     * Pairs with getIs_Validation_On_Eligibility; the two names are spelled differently.
     */
    public void setIsValidationOnEligbilty(String isValidationOnEligibility) {
        Is_Validation_On_Eligibility = isValidationOnEligibility;
    }

    public String getSFCType() {
        return SFC_Type;
    }

    public void setSFCType(String SFC_Type) {
        this.SFC_Type = SFC_Type;
    }

    public String getIs_Prefill() {
        return Is_Prefill;
    }

    public void setIs_Prefill(String is_Prefill) {
        Is_Prefill = is_Prefill;
    }

    public int getDistance_Edit() {
        return Distance_Edit;
    }

    public void setDistance_Edit(int distance_Edit) {
        Distance_Edit = distance_Edit;
    }

    public int getSum_Distance_Needed() {
        return Sum_Distance_Needed;
    }

    /**
     * Pairs with getSum_Distance_Needed despite the shorter name.
     */
    public void setSumDistanceNeed(int sum_Distance_Needed) {
        Sum_Distance_Needed = sum_Distance_Needed;
    }

    /**
     * The getter and setter for Expense_Group_Detail_Id use two different name styles.
     */
    public int getExpense_Group_DetailId() {
        return Expense_Group_Detail_Id;
    }

    public void setExpenseGroupDetailId(int expense_Group_Detail_Id) {
        Expense_Group_Detail_Id = expense_Group_Detail_Id;
    }

    public String getExpense_Entity() {
        return Expense_Entity;
    }

    public void setExpense_Entity(String expense_Entity) {
        Expense_Entity = expense_Entity;
    }

    public String getPeriod() {
        return Period;
    }

    public void setPeriod(String period) {
        Period = period;
    }

    public String getEffective_From() {
        return Effective_From;
    }

    public void setEffective_From(String effective_From) {
        Effective_From = effective_From;
    }

    public String getEffective_To() {
        return Effective_To;
    }

    public void setEffective_To(String effective_To) {
        Effective_To = effective_To;
    }

    public String getRecord_Status() {
        return Record_Status;
    }

    public void setRecord_Status(String record_Status) {
        Record_Status = record_Status;
    }

    @Override
    public String toString() {
        return Expense_Type_Name;
    }

    public int getIsMandatory() {
        return IsMandatory;
    }

    public void setIsMandatory(int isMandatory) {
        IsMandatory = isMandatory;
    }


}
