/*
 * Holds one user's identifying text fields together with an integer visit count, each behind a
 * plain getter and setter. Visit_Count is declared after its accessors, and where it sits has no
 * effect on how the class works.
 */
package com.belvotec.pevonia.API.model;

import java.io.Serializable;

public class DoctorVisitCount implements Serializable {
    private String User_Code;
    private String User_Name;
    private String Employee_Name;
    private String Region_Name;
    private String User_Type_Name;

    public String getUser_Code() {
        return User_Code;
    }

    public void setUser_Code(String user_Code) {
        User_Code = user_Code;
    }

    public String getUser_Name() {
        return User_Name;
    }

    public void setUser_Name(String user_Name) {
        User_Name = user_Name;
    }

    public String getEmployee_Name() {
        return Employee_Name;
    }

    public void setEmployee_Name(String employee_Name) {
        Employee_Name = employee_Name;
    }

    public String getRegion_Name() {
        return Region_Name;
    }

    public void setRegion_Name(String region_Name) {
        Region_Name = region_Name;
    }

    public String getUser_Type_Name() {
        return User_Type_Name;
    }

    public void setUser_Type_Name(String user_Type_Name) {
        User_Type_Name = user_Type_Name;
    }


    /**
     * Returns the primitive count, which is 0 if setVisit_Count was never called.
     */
    public int getVisit_Count() {
        return Visit_Count;
    }

    public void setVisit_Count(int visit_Count) {
        Visit_Count = visit_Count;
    }

    /**
     * Being a primitive int, the count starts at 0 and cannot be null, so a missing count reads
     * the same as zero visits.
     */
    private int Visit_Count;
}
