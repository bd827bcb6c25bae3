/*
 * Serializable value holder pairing an expense type code with a total amount and a changed flag;
 * it has only field accessors and no logic.
 */
package com.belvotec.pevonia.dcr.expenseApproval;

import java.io.Serializable;

public class AdditionalExpenseTypeTotalAmountModel implements Serializable {

    private String expenseTypeCode;
    private double totalAmount;
    /**
     * Starts false; the accessor pair is isChanged and setChanged.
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
