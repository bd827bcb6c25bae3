package com.belvotec.pevonia.API.model;

import java.util.HashMap;
import java.util.Map;

/**
 * Shares its simple name with java.util.List. Inside this package a bare List means this class, so
 * code here that needs the collection must write java.util.List in full.
 */
public class List {

    private String DCRActualDate;
    /**
     * Typed Object so each slot can hold any value type. Callers must check the runtime type
     * before casting.
     */
    private Object Activity1;
    private Object Status1;
    private Object Activity2;
    private Object Status2;
    private String LockLeave;
    private String IsWeekend;
    private String IsHoliday;
    private Object HolidayName;
    /**
     * The getter returns this live map, not a copy, so changes made by callers show up here.
     * setAdditionalProperty replaces any earlier value under the same name, and HashMap accepts
     * null keys and values.
     */
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    /**
     * @return The DCRActualDate
     */
    public String getDCRActualDate() {
        return DCRActualDate;
    }

    /**
     * @param DCRActualDate The DCRActualDate
     */
    public void setDCRActualDate(String DCRActualDate) {
        this.DCRActualDate = DCRActualDate;
    }

    /**
     * @return The Activity1
     */
    public Object getActivity1() {
        return Activity1;
    }

    /**
     * @param Activity1 The Activity1
     */
    public void setActivity1(Object Activity1) {
        this.Activity1 = Activity1;
    }

    /**
     * @return The Status1
     */
    public Object getStatus1() {
        return Status1;
    }

    /**
     * @param Status1 The Status1
     */
    public void setStatus1(Object Status1) {
        this.Status1 = Status1;
    }

    /**
     * @return The Activity2
     */
    public Object getActivity2() {
        return Activity2;
    }

    /**
     * @param Activity2 The Activity2
     */
    public void setActivity2(Object Activity2) {
        this.Activity2 = Activity2;
    }

    /**
     * @return The Status2
     */
    public Object getStatus2() {
        return Status2;
    }

    /**
     * @param Status2 The Status2
     */
    public void setStatus2(Object Status2) {
        this.Status2 = Status2;
    }

    /**
     * @return The LockLeave
     */
    public String getLockLeave() {
        return LockLeave;
    }

    /**
     * @param LockLeave The LockLeave
     */
    public void setLockLeave(String LockLeave) {
        this.LockLeave = LockLeave;
    }

    /**
     * @return The IsWeekend
     */
    public String getIsWeekend() {
        return IsWeekend;
    }

    /**
     * @param IsWeekend The IsWeekend
     */
    public void setIsWeekend(String IsWeekend) {
        this.IsWeekend = IsWeekend;
    }

    /**
     * @return The IsHoliday
     */
    public String getIsHoliday() {
        return IsHoliday;
    }

    /**
     * @param IsHoliday The IsHoliday
     */
    public void setIsHoliday(String IsHoliday) {
        this.IsHoliday = IsHoliday;
    }

    /**
     * @return The HolidayName
     */
    public Object getHolidayName() {
        return HolidayName;
    }

    /**
     * @param HolidayName The HolidayName
     */
    public void setHolidayName(Object HolidayName) {
        this.HolidayName = HolidayName;
    }

    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

}
