/*
 * Holds the fields of one complaint as a Serializable bean, and it is the item type the adapter
 * binds. Its string fields start as "", so getters return non-null values unless a setter is given
 * null. Its natural order sorts by resolution date, latest first. A null date on either side makes
 * the two compare as equal.
 */
package com.belvotec.pevonia.complaint;

import java.io.Serializable;

public class TrackComplaintModel implements Serializable,Comparable<TrackComplaintModel> {


    /**
     * The adapter's open filter fills rows with 1 here, and its closed filter fills rows with 0.
     */
    private int Complaint_Status;
    /**
     * The "" default passes the adapter's null check on the name. The adapter then reads
     * charAt(0), which needs at least one character.
     */
    private String Customer_Name = "";
    private String Customer_Entity_Type = "";
    /**
     * The adapter splits this value on a space into a date part and a time part, so it is expected
     * in the form yyyy-MM-dd followed by a time.
     */
    private String Complaint_Date = "";
    private String Problem_Short_Description = "";
    private String Problem_Description = "";
    private String Resolution_By = "";
    private String Resolution_Date = "";
    private String Resolution_Remarks = "";
    /**
     * The adapter shows this value after a "Region: " prefix.
     */
    private String Customer_Region_Name = "";

    public String getCustomer_Region_Name() {
        return Customer_Region_Name;
    }

    public void setCustomer_Region_Name(String customer_Region_Name) {
        Customer_Region_Name = customer_Region_Name;
    }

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
     * The order is reversed by comparing the other date to this one. For example, this "A" and
     * other "B" give "B".compareTo("A") > 0, so the instance dated "B" sorts first.
     */
    @Override
    public int compareTo(TrackComplaintModel another) {
        if (getResolution_Date() != null && another.getResolution_Date() != null) {
            return another.getResolution_Date().compareTo(getResolution_Date());
        }
        // If either date is null, the two compare as equal. With the "" defaults, both dates are
        // non-null unless a setter was given null.
        return 0;
    }
}
