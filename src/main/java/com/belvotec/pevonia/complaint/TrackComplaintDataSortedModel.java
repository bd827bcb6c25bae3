/*
 * Holds the fields of one complaint as a Serializable bean. Its natural order sorts by resolution
 * date, earliest first, with missing dates last. Unlike TrackComplaintModel, its string fields
 * start as null, so compareTo checks for null before comparing. It has no region field.
 */
package com.belvotec.pevonia.complaint;

import java.io.Serializable;

/**
 * Implementing Comparable lets Collections.sort or a sorted collection order instances without a
 * separate Comparator.
 */
public class TrackComplaintDataSortedModel implements Serializable, Comparable<TrackComplaintDataSortedModel> {


    /**
     * An int that defaults to 0 until a value is set.
     */
    private int Complaint_Status;
    /**
     * The string fields have no initializer, so each getter returns null until its setter is
     * called.
     */
    private String Customer_Name;
    private String Customer_Entity_Type;
    private String Complaint_Date;
    private String Problem_Short_Description;
    private String Problem_Description;
    private String Resolution_By;
    private String Resolution_Date;
    private String Resolution_Remarks;

    public int getComplaint_Status() {
        return Complaint_Status;
    }
    public void setComplaint_Status(int complaint_Status) {
        Complaint_Status = complaint_Status;
    }
    public String getCustomer_Name() {
        return Customer_Name;
    }
    public void setCustomer_Name(String customer_Name) {
        Customer_Name = customer_Name;
    }
    public String getCustomer_Entity_Type() {
        return Customer_Entity_Type;
    }
    public void setCustomer_Entity_Type(String customer_Entity_Type) {
        Customer_Entity_Type = customer_Entity_Type;
    }
    public String getComplaint_Date() {
        return Complaint_Date;
    }
    public void setComplaint_Date(String complaint_Date) {
        Complaint_Date = complaint_Date;
    }
    public String getProblem_Short_Description() {
        return Problem_Short_Description;
    }
    public void setProblem_Short_Description(String problem_Short_Description) {
        Problem_Short_Description = problem_Short_Description;
    }
    public String getProblem_Description() {
        return Problem_Description;
    }
    public void setProblem_Description(String problem_Description) {
        Problem_Description = problem_Description;
    }
    public String getResolution_By() {
        return Resolution_By;
    }
    public void setResolution_By(String resolution_By) {
        Resolution_By = resolution_By;
    }
    public String getResolution_Date() {
        return Resolution_Date;
    }
    public void setResolution_Date(String resolution_Date) {
        Resolution_Date = resolution_Date;
    }
    public String getResolution_Remarks() {
        return Resolution_Remarks;
    }
    public void setResolution_Remarks(String resolution_Remarks) {
        Resolution_Remarks = resolution_Remarks;
    }

    /**
     * Orders ascending by Resolution_Date using plain string comparison, so the order is
     * chronological only for formats that sort lexically, such as yyyy-MM-dd. Null dates sort
     * after all non-null dates, and two null dates compare equal.
     */
    @Override
    public int compareTo(TrackComplaintDataSortedModel another) {
        // Both dates are present: String.compareTo compares them character by character. For two
        // yyyy-MM-dd values this gives the earlier date a negative result.
        if (getResolution_Date() != null && another.getResolution_Date() != null) {
            return getResolution_Date().compareTo(another.getResolution_Date());
        }
        if (getResolution_Date() != null) {
            // Only this date is present: -1 puts this instance before the one with no date.
            return -1;
        }
        if (another.getResolution_Date() != null) {
            // Only the other date is present: 1 puts the other instance first.
            return 1;
        }
        return 0;
    }
}
