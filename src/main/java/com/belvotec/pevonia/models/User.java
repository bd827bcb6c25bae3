/*
 * Holds one user's profile, login, region, division and status data as private fields behind
 * getters and setters, with no checks or logic between them. Some accessor names do not match
 * their field. getServerCurrentDate and setCurrentDate share Current_Date,
 * getPassword_Last_Updated_DateTime and its setter use Last_Password_Updated_Date, and Region_Code
 * is read with getRegionCode but written with setRegion_Code. No other accessors exist for those
 * fields, so callers must use these exact names. Instances are Serializable, and with no declared
 * serialVersionUID the stream id follows the class shape.
 */
package com.belvotec.pevonia.models;

import java.io.Serializable;

/**
 * This class is about User Details
 */
public class User implements Serializable {
    /**
     * User_Id is a primitive int, while its accessors take and return Integer; it reads 0 until
     * set.
     */
    private int User_Id;
    /**
     * HDUser_Id is a separate int from User_Id, and the two are set independently.
     */
    private int HDUser_Id;
    private String User_Code;
    /**
     * User_Pass and User_Password are two distinct fields with their own accessors, so setting one
     * leaves the other unchanged.
     */
    private String User_Pass;
    private String Email_Id;
    private String Employee_Number;
    private String Full_index;
    /**
     * Company_Id is an int and reads 0 until set.
     */
    private int Company_Id;
    private String Employee_Name;
    private String Employee_Code;
    private String Region_Name;
    private String Region_Code;
    /**
     * User_Name is reached through getUserName and setUserName, and User_Code through getUserCode
     * and setUserCode, without underscores in the method names.
     */
    private String User_Name;
    private String User_Type_Code;
    private String User_Type_Name;
    /**
     * Under_User_Code and Manager_Name are separate fields, and setting one does not fill the
     * other.
     */
    private String Under_User_Code;
    private String Manager_Name;
    /**
     * Is_WideAngle_User and App_User_Flag are ints exposed through getIsWideAngleUser and
     * getAppUserFlag, and they read 0 until set.
     */
    private int Is_WideAngle_User;
    private String Region_Type_Code;
    private String Region_Type_Name;
    /**
     * HiDOCTOR_Start_Date and the other date fields are strings, with no parsing or format check
     * in this class.
     */
    private String HiDOCTOR_Start_Date;
    private int App_User_Flag;
    private String Division_Code;
    private String Division_Name;
    private String User_Password;
    /**
     * Is_Account_Locked is a String rather than a boolean, so callers compare its text; it is null
     * until set.
     */
    private String Is_Account_Locked;
    private String Account_Locked_DateTime;
    private String Last_Password_Updated_Date;
    private String Current_Date;
    /**
     * TP_Count and DCR_Count are plain stored ints; nothing here counts anything, and they hold
     * what the caller sets.
     */
    private int TP_Count;
    private int DCR_Count;

    public String getDivision_Code() {
        return Division_Code;
    }

    public void setDivision_Code(String division_Code) {
        Division_Code = division_Code;
    }

    public String getManager_Name() {
        return Manager_Name;
    }

    public void setManager_Name(String manager_Name) {
        Manager_Name = manager_Name;
    }

    public String getEmail_Id() {
        return Email_Id;
    }

    public void setEmail_Id(String email_Id) {
        Email_Id = email_Id;
    }

    public String getEmployee_Number() {
        return Employee_Number;
    }

    public void setEmployee_Number(String employee_Number) {
        Employee_Number = employee_Number;
    }

    public String getFull_index() {
        return Full_index;
    }

    public void setFull_index(String full_index) {
        Full_index = full_index;
    }

    public int getCompany_Id() {
        return Company_Id;
    }

    public void setCompany_Id(int company_Id) {
        Company_Id = company_Id;
    }

    public String getRegion_Type_Name() {
        return Region_Type_Name;
    }

    public void setRegion_Type_Name(String region_Type_Name) {
        Region_Type_Name = region_Type_Name;
    }

    public String getRegion_Type_Code() {
        return Region_Type_Code;
    }

    public void setRegion_Type_Code(String region_Type_Code) {
        Region_Type_Code = region_Type_Code;
    }

    public String getServerCurrentDate() {
        return Current_Date;
    }

    public void setCurrentDate(String Current_Date) {
        this.Current_Date = Current_Date;
    }

    public String getIs_Account_Locked() {
        return Is_Account_Locked;
    }

    public void setIs_Account_Locked(String is_Account_Locked) {
        Is_Account_Locked = is_Account_Locked;
    }

    public String getAccount_Locked_DateTime() {
        return Account_Locked_DateTime;
    }

    public void setAccount_Locked_DateTime(String account_Locked_DateTime) {
        Account_Locked_DateTime = account_Locked_DateTime;
    }

    public String getPassword_Last_Updated_DateTime() {
        return Last_Password_Updated_Date;
    }

    public void setPassword_Last_Updated_DateTime(String Password_Last_Updated_DateTime) {
        this.Last_Password_Updated_Date = Password_Last_Updated_DateTime;
    }

    public int getHDUser_Id() {
        return HDUser_Id;
    }

    public void setHDUser_Id(int HDUser_Id) {
        this.HDUser_Id = HDUser_Id;
    }

    public String getUser_Pass() {
        return User_Pass;
    }

    public void setUser_Pass(String User_Pass) {
        this.User_Pass = User_Pass;
    }

    public String getUserCode() {
        return User_Code;
    }

    public void setUserCode(String User_Code) {
        this.User_Code = User_Code;
    }

    public String getUserName() {
        return User_Name;
    }

    public void setUserName(String User_Name) {
        this.User_Name = User_Name;
    }

    /**
     * Returns the int field auto-boxed, so the result is never null.
     */
    public Integer getUserId() {
        return User_Id;
    }

    /**
     * Auto-unboxing the argument makes a null value throw NullPointerException before the field
     * changes.
     */
    public void setUserId(Integer User_Id) {
        this.User_Id = User_Id;
    }

    public String getEmployeeName() {
        return Employee_Name;
    }

    public void setEmployeeName(String Employee_Name) {
        this.Employee_Name = Employee_Name;
    }

    public String getEmployeeCode() {
        return Employee_Code;
    }

    public void setEmployeeCode(String Employee_Code) {
        this.Employee_Code = Employee_Code;
    }

    public String getRegionName() {
        return Region_Name;
    }

    public void setRegionName(String Region_Name) {
        this.Region_Name = Region_Name;
    }

    public String getUserTypeCode() {
        return User_Type_Code;
    }

    public void setUserTypeCode(String User_Type_Code) {
        this.User_Type_Code = User_Type_Code;
    }

    public String getUserTypeName() {
        return User_Type_Name;
    }

    public void setUserTypeName(String User_Type_Name) {
        this.User_Type_Name = User_Type_Name;
    }

    public String getUnderUserCode() {
        return Under_User_Code;
    }

    public void setUnderUserCode(String Under_User_Code) {
        this.Under_User_Code = Under_User_Code;
    }

    public String getHiDoctorStartDate() {
        return HiDOCTOR_Start_Date;
    }

    public void setHiDoctorStartDate(String HiDOCTOR_Start_Date) {
        this.HiDOCTOR_Start_Date = HiDOCTOR_Start_Date;
    }

    public int getAppUserFlag() {
        return App_User_Flag;
    }

    public void setAppUserFlag(int App_User_Flag) {
        this.App_User_Flag = App_User_Flag;
    }

    public int getIsWideAngleUser() {
        return Is_WideAngle_User;
    }

    public void setIsWideAngleUser(int Is_WideAngle_User) {
        this.Is_WideAngle_User = Is_WideAngle_User;
    }

    public String getRegionCode() {
        return Region_Code;
    }

    public void setRegion_Code(String Region_Code) {
        this.Region_Code = Region_Code;
    }

    public String getUser_Password() {
        return User_Password;
    }

    public void setUser_Password(String User_Password) {
        this.User_Password = User_Password;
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

    public String getDivision_Name() {
        return Division_Name;
    }

    public void setDivision_Name(String division_Name) {
        Division_Name = division_Name;
    }
}
