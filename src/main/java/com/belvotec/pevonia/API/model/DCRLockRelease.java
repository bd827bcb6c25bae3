/*
 * Carries one row of lock and release data for a user. It covers identity and region fields,
 * activity and date strings, who released or unapproved an entry and why, lock status and counts,
 * and a selection flag. All state sits in fields read and written through paired getters and
 * setters. There is no logic, validation or default beyond Java's own: null for Strings, 0 for
 * ints and false for the boolean. The class implements Serializable, and every field is a String,
 * int or boolean.
 */
package com.belvotec.pevonia.API.model;

import java.io.Serializable;

public class DCRLockRelease implements Serializable {
    private String Employee_Name;
    private String DCR_Actual_Date;
    /**
     * Activity is an int, while Activity_Code and Activity_Flag are Strings. The three are stored
     * independently, and no accessor keeps them in step.
     */
    private int Activity;
    private String Category;
    private String User_Name;
    private String Region_Code;
    private String User_Code;
    private String Employee_Code;
    private String Employee_Number;
    /**
     * View_Type and the ViewType field below are two separate ints with their own accessors.
     * Setting one leaves the other at its previous value, which is 0 by default.
     */
    private int View_Type;
    /**
     * User_Password and User_Pass are likewise distinct fields with separate getters and setters.
     * A value set through one is not visible through the other.
     */
    private String User_Password;
    private String User_Pass;
    private int ViewType;
    /**
     * Java names are case-sensitive, so Released_by and Released_By are separate fields, as are
     * Request_Released_by and Request_Released_By. Each of the four has its own getter and setter,
     * so a value set through one spelling stays invisible through the other.
     */
    private String Released_by;
    private String Released_Date;
    private String Unapproved_by;
    private String Request_Released_by;
    private String Work_Area;
    private String CP_name;
    private String SFC;
    private String TP_Day;
    /**
     * isSelected is public and also has accessors, so writing the field directly and calling
     * setSelected have the same effect. A field and a method may share this name in Java, and the
     * field starts false.
     */
    public boolean isSelected;
    private int App_User_Flag;
    private String Company_Code;
    private String Under_User_Code;
    private String Activity_Code;
    private String Full_Index_Code;
    private String Activity_Flag;
    private String Locked_Date;
    private String Released_Reason;
    private String Lock_Status;
    /**
     * Lock_Count, DCR_Count and TP_Count are primitive ints. An unset count reads 0 and cannot be
     * told apart from a real zero.
     */
    private int Lock_Count;
    private String Released_By;
    private String Request_Released_By;
    private String Lock_Type;
    private String TP_Date;
    private int DCR_Count;
    private int TP_Count;
    private String Unapproval_Reason;
    private String User_Type_Name;
    private String User_Type_Code;
    private String Region_Name;
    private int User_Id;
    /**
     * Dates here, along with DCR_Actual_Date, Locked_Date, Released_Date and TP_Date, are kept as
     * unparsed Strings. No format or ordering between them is enforced.
     */
    private String HiDOCTOR_Start_Date;
    /**
     * Is_WideAngle_User and App_User_Flag are ints, and their setters accept any int value without
     * a range check.
     */
    private int Is_WideAngle_User;

    public String getRequest_Released_by() {
        return Request_Released_by;
    }

    public void setRequest_Released_by(String request_Released_by) {
        this.Request_Released_by = request_Released_by;
    }

    public String getFull_Index_Code() {
        return Full_Index_Code;
    }

    public void setFull_Index_Code(String full_Index_Code) {
        this.Full_Index_Code = full_Index_Code;
    }

    public String getActivity_Code() {
        return Activity_Code;
    }

    public void setActivity_Code(String activity_Code) {
        this.Activity_Code = activity_Code;
    }

    public String getCategory() {
        return Category;
    }

    public void setCategory(String category) {
        this.Category = category;
    }

    public String getWork_Area() {
        return Work_Area;
    }

    public void setWork_Area(String work_Area) {
        this.Work_Area = work_Area;
    }

    public String getCP_name() {
        return CP_name;
    }

    public void setCP_name(String CP_name) {
        this.CP_name = CP_name;
    }

    public String getSFC() {
        return SFC;
    }

    public void setSFC(String SFC) {
        this.SFC = SFC;
    }

    public String getCompany_Code() {
        return Company_Code;
    }

    public void setCompany_Code(String company_Code) {
        Company_Code = company_Code;
    }

    public String getActivity_Flag() {
        return Activity_Flag;
    }

    public void setActivity_Flag(String activity_Flag) {
        Activity_Flag = activity_Flag;
    }

    public String getReleased_by() {
        return Released_by;
    }

    public void setReleased_by(String released_by) {
        this.Released_by = released_by;
    }

    public String getRequest_Released_By() {
        return Request_Released_By;
    }

    public void setRequest_Released_By(String request_Released_By) {
        this.Request_Released_By = request_Released_By;
    }

    public String getReleased_By() {
        return Released_By;
    }

    public void setReleased_By(String released_By) {
        this.Released_By = released_By;
    }

    public String getUnapproval_Reason() {
        return Unapproval_Reason;
    }

    public void setUnapproval_Reason(String unapproval_Reason) {
        this.Unapproval_Reason = unapproval_Reason;
    }

    public String getUnapproved_by() {
        return Unapproved_by;
    }

    public void setUnapproved_by(String unapproved_by) {
        this.Unapproved_by = unapproved_by;
    }

    public int getView_Type() {
        return View_Type;
    }

    public void setView_Type(int view_Type) {
        this.View_Type = view_Type;
    }

    public String getReleased_Date() {
        return Released_Date;
    }

    public void setReleased_Date(String released_Date) {
        this.Released_Date = released_Date;
    }


    public String getDCR_Actual_Date() {
        return DCR_Actual_Date;
    }

    public void setDCR_Actual_Date(String DCR_Actual_Date) {
        this.DCR_Actual_Date = DCR_Actual_Date;
    }

    public String getUser_Name() {
        return User_Name;
    }

    public void setUser_Name(String user_Name) {
        this.User_Name = user_Name;
    }

    public int getUser_Id() {
        return User_Id;
    }

    public void setUser_Id(int user_Id) {
        this.User_Id = user_Id;
    }

    public String getEmployee_Name() {
        return Employee_Name;
    }

    public void setEmployee_Name(String employee_Name) {
        this.Employee_Name = employee_Name;
    }

    public String getEmployee_Code() {
        return Employee_Code;
    }

    public void setEmployee_Code(String employee_Code) {
        Employee_Code = employee_Code;
    }

    public String getRegion_Name() {
        return Region_Name;
    }

    public void setRegion_Name(String region_Name) {
        Region_Name = region_Name;
    }

    public String getUser_Type_Code() {
        return User_Type_Code;
    }

    public void setUser_Type_Code(String user_Type_Code) {
        User_Type_Code = user_Type_Code;
    }

    public String getUser_Type_Name() {
        return User_Type_Name;
    }

    public void setUser_Type_Name(String user_Type_Name) {
        User_Type_Name = user_Type_Name;
    }

    public String getUnder_User_Code() {
        return Under_User_Code;
    }

    public void setUnder_User_Code(String under_User_Code) {
        Under_User_Code = under_User_Code;
    }

    public String getHiDOCTOR_Start_Date() {
        return HiDOCTOR_Start_Date;
    }

    public void setHiDOCTOR_Start_Date(String hiDOCTOR_Start_Date) {
        HiDOCTOR_Start_Date = hiDOCTOR_Start_Date;
    }

    public int getApp_User_Flag() {
        return App_User_Flag;
    }

    public void setApp_User_Flag(int app_User_Flag) {
        App_User_Flag = app_User_Flag;
    }

    public int getIs_WideAngle_User() {
        return Is_WideAngle_User;
    }

    public void setIs_WideAngle_User(int is_WideAngle_User) {
        Is_WideAngle_User = is_WideAngle_User;
    }


    public String getUser_Password() {
        return User_Password;
    }

    /**
     * The parameter is named user_Pass, but this setter assigns User_Password and leaves the
     * User_Pass field unchanged.
     */
    public void setUser_Password(String user_Pass) {
        this.User_Password = user_Pass;
    }

    public String getUser_Pass() {
        return User_Pass;
    }

    public void setUser_Pass(String user_Pass) {
        this.User_Pass = user_Pass;
    }


    public int getDCR_Count() {
        return DCR_Count;
    }

    public void setDCR_Count(int DCR_Count) {
        this.DCR_Count = DCR_Count;
    }

    public int getTP_Count() {
        return TP_Count;
    }

    public void setTP_Count(int TP_Count) {
        this.TP_Count = TP_Count;
    }

    public String getEmployee_Number() {
        return Employee_Number;
    }

    public void setEmployee_Number(String employee_Number) {
        this.Employee_Number = employee_Number;
    }


    public int getLock_Count() {
        return Lock_Count;
    }

    public void setLock_Count(int lock_Count) {
        Lock_Count = lock_Count;
    }


    public String getTP_Date() {
        return TP_Date;
    }

    public void setTP_Date(String tP_Date) {
        this.TP_Date = tP_Date;
    }

    public String getTP_Day() {
        return TP_Day;
    }

    public void setTP_Day(String tP_Day) {
        this.TP_Day = tP_Day;
    }

    public int getActivity() {
        return Activity;
    }

    public void setActivity(int activity) {
        this.Activity = activity;
    }

    public String getUser_Code() {
        return User_Code;
    }

    public void setUser_Code(String user_Code) {
        this.User_Code = user_Code;
    }

    public String getRegion_Code() {
        return Region_Code;
    }

    public void setRegion_Code(String region_Code) {
        this.Region_Code = region_Code;
    }

    public String getLocked_Date() {
        return Locked_Date;
    }

    public void setLocked_Date(String locked_Date) {
        this.Locked_Date = locked_Date;
    }

    public String getLock_Type() {
        return Lock_Type;
    }

    public void setLock_Type(String lock_type) {
        this.Lock_Type = lock_type;
    }

    public int getViewType() {
        return ViewType;
    }

    public void setViewType(int viewType) {
        ViewType = viewType;
    }

    /**
     * The boolean getter uses the is-prefix form, so the accessor pair is isSelected() and
     * setSelected(boolean).
     */
    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public String getReleased_Reason() {
        return Released_Reason;
    }

    /**
     * The reason is stored unchanged, with no trimming, length limit or null check.
     */
    public void setReleased_Reason(String releasedReason) {
        Released_Reason = releasedReason;
    }

    public String getLock_Status() {
        return Lock_Status;
    }

    public void setLock_Status(String lock_Status) {
        Lock_Status = lock_Status;
    }
}
