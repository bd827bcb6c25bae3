/*
 * Holds one calendar day's values and its activity list through getters and setters that each
 * return or assign a single field; unlike DCRActivityModel it does not implement Serializable.
 */
package com.belvotec.pevonia.models;

import java.util.List;

public class DCRCalendar {
    private String Flag;
    private String Activity_Flag;
    private int DCR_Status;
    private int Date_Id;
    private String Activity_Date;
    private int Activity_Count;
    /**
     * Is_WeekEnd, Is_Holiday and Is_LockLeave are ints that default to 0, and no range is enforced
     * on them here.
     */
    private int Is_WeekEnd;
    private int Is_Holiday;
    private int Is_LockLeave;
    /**
     * Stays null until setLstActivities runs, and the list passed in is stored without copying.
     */
    private List<DCRActivities> lstActivities;

    public String getFlag() {
        return Flag;
    }

    public void setFlag(String flag) {
        Flag = flag;
    }

    public String getActivity_Flag() {
        return Activity_Flag;
    }

    public void setActivity_Flag(String activity_Flag) {
        Activity_Flag = activity_Flag;
    }

    public int getDCR_Status() {
        return DCR_Status;
    }

    public void setDCR_Status(int DCR_Status) {
        this.DCR_Status = DCR_Status;
    }

    /**
     * Accessor names do not follow one pattern: get_Date_Id pairs with setDateId, getIs_Holiday
     * with setHoliday, and getListActivities with setLstActivities.
     */
    public int get_Date_Id() {
        return Date_Id;
    }

    public void setDateId(int dateId) {
        Date_Id = dateId;
    }

    public String getActivity_Date() {
        return Activity_Date;
    }

    public void setActivity_Date(String activity_Date) {
        Activity_Date = activity_Date;
    }

    public int getActivity_Count() {
        return Activity_Count;
    }

    public void setActivity_Count(int activity_Count) {
        Activity_Count = activity_Count;
    }

    public List<DCRActivities> getListActivities() {
        return lstActivities;
    }

    public void setLstActivities(List<DCRActivities> lstActivities) {
        this.lstActivities = lstActivities;
    }

    public int getIs_WeekEnd() {
        return Is_WeekEnd;
    }

    public void setIs_WeekEnd(int is_WeekEnd) {
        Is_WeekEnd = is_WeekEnd;
    }

    public int getIs_Holiday() {
        return Is_Holiday;
    }

    public void setHoliday(int holiday) {
        Is_Holiday = holiday;
    }

    public int getIs_LockLeave() {
        return Is_LockLeave;
    }

    public void setIs_LockLeave(int is_LockLeave) {
        Is_LockLeave = is_LockLeave;
    }
}
