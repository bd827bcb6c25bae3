/*
 * Serializable summary comparing the current month with the previous one. It holds month labels,
 * available and actual working days, available and actual call averages, and a per-category
 * breakdown list. The fields are filled only through setters and read through getters, with no
 * computed values.
 */
package com.belvotec.pevonia.models;

import java.io.Serializable;
import java.util.List;

public class ActivitySummaryModel implements Serializable {

    /**
     * Month labels are plain strings; nothing here parses them or checks their format.
     */
    private  String CurrentMonth;
    private String PreviousMonth;
    /**
     * Available days and actual days for each month, kept as separate ints so a caller can compare
     * them.
     */
    private int CurrentTotalAvailableWorkingDays;
    private int CurrentActualWorkingDays;
    private int PreviousTotalAvailableWorkingDays;
    private int PreviousActualWorkingDays;
    /**
     * Averages are stored as ints, so any fractional part must be dropped before they are set.
     */
    private int CurrentTotalAvailableCallAvg;
    /**
     * Spelled Crrent here, and getCrrentActualCallAvg and setCrrentActualCallAvg use the same
     * spelling.
     */
    private int CrrentActualCallAvg;
    private int PreviousTotalAvailableCallAvg;
    private int PreviousActualCallAvg;
    /**
     * Null until setActivitySummaryDetailsList is called; nothing here creates an empty list.
     */
    private List<ActivitySummaryDetails> activitySummaryDetailsList;

    public String getCurrentMonth() {
        return CurrentMonth;
    }

    public void setCurrentMonth(String currentMonth) {
        CurrentMonth = currentMonth;
    }

    public String getPreviousMonth() {
        return PreviousMonth;
    }

    public void setPreviousMonth(String previousMonth) {
        PreviousMonth = previousMonth;
    }

    public int getCurrentTotalAvailableWorkingDays() {
        return CurrentTotalAvailableWorkingDays;
    }

    public void setCurrentTotalAvailableWorkingDays(int currentTotalAvailableWorkingDays) {
        CurrentTotalAvailableWorkingDays = currentTotalAvailableWorkingDays;
    }

    public int getCurrentActualWorkingDays() {
        return CurrentActualWorkingDays;
    }

    public void setCurrentActualWorkingDays(int currentActualWorkingDays) {
        CurrentActualWorkingDays = currentActualWorkingDays;
    }

    public int getPreviousTotalAvailableWorkingDays() {
        return PreviousTotalAvailableWorkingDays;
    }

    public void setPreviousTotalAvailableWorkingDays(int previousTotalAvailableWorkingDays) {
        PreviousTotalAvailableWorkingDays = previousTotalAvailableWorkingDays;
    }

    public int getPreviousActualWorkingDays() {
        return PreviousActualWorkingDays;
    }

    public void setPreviousActualWorkingDays(int previousActualWorkingDays) {
        PreviousActualWorkingDays = previousActualWorkingDays;
    }

    public int getCurrentTotalAvailableCallAvg() {
        return CurrentTotalAvailableCallAvg;
    }

    public void setCurrentTotalAvailableCallAvg(int currentTotalAvailableCallAvg) {
        CurrentTotalAvailableCallAvg = currentTotalAvailableCallAvg;
    }

    public int getCrrentActualCallAvg() {
        return CrrentActualCallAvg;
    }

    public void setCrrentActualCallAvg(int crrentActualCallAvg) {
        CrrentActualCallAvg = crrentActualCallAvg;
    }

    public int getPreviousTotalAvailableCallAvg() {
        return PreviousTotalAvailableCallAvg;
    }

    public void setPreviousTotalAvailableCallAvg(int previousTotalAvailableCallAvg) {
        PreviousTotalAvailableCallAvg = previousTotalAvailableCallAvg;
    }

    public int getPreviousActualCallAvg() {
        return PreviousActualCallAvg;
    }

    public void setPreviousActualCallAvg(int previousActualCallAvg) {
        PreviousActualCallAvg = previousActualCallAvg;
    }

    public List<ActivitySummaryDetails> getActivitySummaryDetailsList() {
        return activitySummaryDetailsList;
    }

    public void setActivitySummaryDetailsList(List<ActivitySummaryDetails> activitySummaryDetailsList) {
        this.activitySummaryDetailsList = activitySummaryDetailsList;
    }
}
