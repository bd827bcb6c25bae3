/*
 * Holds a total amount for one expense type code together with a changed flag. Because the class
 * is Serializable, all three fields go with it through Java serialization.
 */
package com.belvotec.pevonia.dcr.expenseApproval;

import java.io.Serializable;

public class ExpenseTypeTotalAmountModel implements Serializable {
    private String expenseTypeCode;
    private double totalAmount;
    /**
     * This is a plain flag with no logic attached, set through setChanged and read through
     * isChanged.
     */
    private boolean isChanged;

    public boolean isChanged() {
        return isChanged;
    }

    public void setChanged(boolean changed) {
        isChanged = changed;
    }

    public String getExpenseTypeCode() {
        return expenseTypeCode;
    }

    public void setExpenseTypeCode(String expenseTypeCode) {
        this.expenseTypeCode = expenseTypeCode;
    }

    public double getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(double totalAmount) {
        this.totalAmount = totalAmount;
    }
}
