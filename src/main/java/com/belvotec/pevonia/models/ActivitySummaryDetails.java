/*
 * Per-category totals for the current and the previous month, grouped into a list inside
 * ActivitySummaryModel.
 */
package com.belvotec.pevonia.models;

import java.io.Serializable;

public class ActivitySummaryDetails implements Serializable{

    private int CurrentMonthTotal;
    private int PreviousMonthTotal;
    private String CategoryName;

    /**
     * The only constructor. A new instance has both totals at 0 and a null category name until the
     * setters run.
     */
    public ActivitySummaryDetails() {
    }

    public int getCurrentMonthTotal() {
        return CurrentMonthTotal;
    }

    public void setCurrentMonthTotal(int currentMonthTotal) {
        CurrentMonthTotal = currentMonthTotal;
    }

    public int getPreviousMonthTotal() {
        return PreviousMonthTotal;
    }

    public void setPreviousMonthTotal(int previousMonthTotal) {
        PreviousMonthTotal = previousMonthTotal;
    }

    public String getCategoryName() {
        return CategoryName;
    }

    public void setCategoryName(String categoryName) {
        CategoryName = categoryName;
    }
}
