/*
 * Carries one expense line for a DCR as a Serializable data object: the ids and codes that link it
 * to the DCR and to an expense type, the claimed and eligible amounts, the mode, remarks and two
 * marker fields. Every field is private and reached only through a getter and setter pair that
 * stores and returns the value unchanged.
 */
package com.belvotec.pevonia.models;

import java.io.Serializable;

public class DCRExpense implements Serializable {

    private int DCR_Id;
    private String DCR_Code;
    private int DCR_Expense_Type_Id;
    private String DCR_Expense_Type_Code;
    /**
     * Expense_Amount and Eligibility_Amount are boxed Double, so they start as null. Until set,
     * their getters return null, and assigning that result to a primitive double throws
     * NullPointerException.
     */
    private Double Expense_Amount;
    private String Expense_Mode;
    private String Expense_Claim_Code;
    private Double Eligibility_Amount;
    private int Expense_Group_Id;
    private String Remarks;
    private String Expense_Type_Name;
    /**
     * Flag defaults to 0. Its meaning is left to callers, since nothing here reads it.
     */
    private int Flag;
    /**
     * isPrefill is a String while IsMandatory is an int, so the two markers must be compared
     * differently, for example with equals for isPrefill and == for IsMandatory.
     */
    private String isPrefill;

    private int IsMandatory;

    public int getDCR_Id() {
        return DCR_Id;
    }

    public void setDCR_Id(int DCR_Id) {
        this.DCR_Id = DCR_Id;
    }

    public String getDCR_Code() {
        return DCR_Code;
    }

    public void setDCR_Code(String DCR_Code) {
        this.DCR_Code = DCR_Code;
    }

    public int getDCR_Expense_Type_Id() {
        return DCR_Expense_Type_Id;
    }

    public void setDCR_Expense_Type_Id(int DCR_Expense_Type_Id) {
        this.DCR_Expense_Type_Id = DCR_Expense_Type_Id;
    }

    public String getDCR_Expense_Type_Code() {
        return DCR_Expense_Type_Code;
    }

    public void setDCR_Expense_Type_Code(String DCR_Expense_Type_Code) {
        this.DCR_Expense_Type_Code = DCR_Expense_Type_Code;
    }

    /**
     * Returns the stored object itself, which is null when no amount was set. It is not 0.0 in
     * that case.
     */
    public Double getExpense_Amount() {
        return Expense_Amount;
    }

    public void setExpense_Amount(Double expense_Amount) {
        Expense_Amount = expense_Amount;
    }

    public String getExpense_Mode() {
        return Expense_Mode;
    }

    public void setExpense_Mode(String expense_Mode) {
        Expense_Mode = expense_Mode;
    }

    public String getExpense_Claim_Code() {
        return Expense_Claim_Code;
    }

    public void setExpense_Claim_Code(String expense_Claim_Code) {
        Expense_Claim_Code = expense_Claim_Code;
    }

    /**
     * Like getExpense_Amount, this returns null for an expense whose eligibility was never
     * assigned.
     */
    public Double getEligibility_Amount() {
        return Eligibility_Amount;
    }

    public void setEligibility_Amount(Double eligibility_Amount) {
        Eligibility_Amount = eligibility_Amount;
    }

    public int getExpense_Group_Id() {
        return Expense_Group_Id;
    }

    public void setExpense_Group_Id(int expense_Group_Id) {
        Expense_Group_Id = expense_Group_Id;
    }

    public String getRemarks() {
        return Remarks;
    }

    public void setRemarks(String remarks) {
        Remarks = remarks;
    }

    public String getExpense_Type_Name() {
        return Expense_Type_Name;
    }

    public void setExpense_Type_Name(String expense_Type_Name) {
        Expense_Type_Name = expense_Type_Name;
    }

    public int getFlag() {
        return Flag;
    }

    public void setFlag(int flag) {
        Flag = flag;
    }

    public String getIsPrefill() {
        return isPrefill;
    }

    public void setIsPrefill(String isPrefill) {
        this.isPrefill = isPrefill;
    }

    public int getIsMandatory() {
        return IsMandatory;
    }

    public void setIsMandatory(int isMandatory) {
        IsMandatory = isMandatory;
    }
}
