/*
 * Holds one activity row as plain getters and setters over ids, an integer activity and status, a
 * date kept as text and a count. Unlike the other models here it does not implement Serializable.
 */
package com.belvotec.pevonia.models;

public class DCRActivities {
    private int Activity_Id,Date_Id, DCR_Activity, DCR_Status;
    /**
     * Activity_Count is a float, so fractional counts such as 0.5 can be stored.
     */
    private float Activity_Count;
    /**
     * The date stays a String; nothing parses or validates it.
     */
    private String DCR_Actual_Date;

    public int getActivity_Id() {
        return Activity_Id;
    }

    public void setActivity_Id(int activity_Id) {
        Activity_Id = activity_Id;
    }

    public int getDate_Id() {
        return Date_Id;
    }

    public void setDate_Id(int date_Id) {
        Date_Id = date_Id;
    }

    public int getDCR_Activity() {
        return DCR_Activity;
    }

    public void setDCR_Activity(int DCR_Activity) {
        this.DCR_Activity = DCR_Activity;
    }

    public int getDCR_Status() {
        return DCR_Status;
    }

    public void setDCR_Status(int DCR_Status) {
        this.DCR_Status = DCR_Status;
    }

    public String getDCR_Actual_Date() {
        return DCR_Actual_Date;
    }

    public void setDCR_Actual_Date(String DCR_Actual_Date) {
        this.DCR_Actual_Date = DCR_Actual_Date;
    }

    public float getActivity_Count() {
        return Activity_Count;
    }

    public void setActivity_Count(float activity_Count) {
        Activity_Count = activity_Count;
    }
}
