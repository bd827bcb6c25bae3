/*
 * Holds one accompanist entry tied to a TP_Id and TP_Entry_Id as a serializable bean. It stores
 * the user code and the accompanist's code, name, type, region and employee name, plus the entry
 * mode and old and new user names. All fields are private and reached only through plain getters
 * and setters.
 */
package com.belvotec.pevonia.models;

import java.io.Serializable;

public class TPAccompanist implements Serializable {
    private String User_Code;
    private String Acc_User_Code;
    private String Acc_User_Name;
    private String Acc_UserTypeCode;
    private String Acc_User_Type_Name;
    private String Acc_Region_Code;
    /**
     * Held as a String rather than a boolean, so the class compares and converts nothing; callers
     * get back exactly the text they set.
     */
    private String Is_Only_For_Doctor;
    private String Mode_Of_Entry;
    private String Region_Name;
    /**
     * Read and written through getAcc_Employee_Name and setAcc_Employee_Name, whose names differ
     * in case from the field. Because the field is private, these accessors are the only way in.
     */
    private String ACC_EMPLOYEE_NAME;
    private int TP_Accompanist_Id;

    public int getTP_Entry_Id() {
        return TP_Entry_Id;
    }

    public void setTP_Entry_Id(int TP_Entry_Id) {
        this.TP_Entry_Id = TP_Entry_Id;
    }

    public int getTP_Id() {
        return TP_Id;
    }

    public void setTP_Id(int TP_Id) {
        this.TP_Id = TP_Id;
    }

    /**
     * Declared after their accessors, which Java allows. Both start at 0 until set and use the
     * same names and types that SampleProducts uses for its TP_ ids.
     */
    private int TP_Entry_Id;
    private int TP_Id;


    public String getUser_Code() {
        return User_Code;
    }

    public void setUser_Code(String User_Code) {
        this.User_Code = User_Code;
    }


    public String getAcc_User_Name() {
        return Acc_User_Name;
    }

    public void setAcc_User_Name(String Acc_User_Name) {
        this.Acc_User_Name = Acc_User_Name;
    }

    public String getAcc_User_Code() {
        return Acc_User_Code;
    }

    public void setAcc_User_Code(String Acc_User_Code) {
        this.Acc_User_Code = Acc_User_Code;
    }

    public String getAcc_Region_Code() {
        return Acc_Region_Code;
    }

    public void setAcc_Region_Code(String Acc_Region_Code) {
        this.Acc_Region_Code = Acc_Region_Code;
    }

    public String getAcc_User_Type_Name() {
        return Acc_User_Type_Name;
    }

    public void setAcc_User_Type_Name(String Acc_User_Type_Name) {
        this.Acc_User_Type_Name = Acc_User_Type_Name;
    }

    public String getAcc_UserTypeCode() {
        return Acc_UserTypeCode;
    }

    public void setAcc_UserTypeCode(String Acc_UserTypeCode) {
        this.Acc_UserTypeCode = Acc_UserTypeCode;
    }

    public String getIs_Only_For_Doctor() {
        return Is_Only_For_Doctor;
    }

    public void setIs_Only_For_Doctor(String Is_Only_For_Doctor) {
        this.Is_Only_For_Doctor = Is_Only_For_Doctor;
    }

    public String getMode_Of_Entry() {
        return Mode_Of_Entry;
    }

    public void setMode_Of_Entry(String Mode_Of_Entry) {
        this.Mode_Of_Entry = Mode_Of_Entry;
    }

    public String getAcc_Employee_Name() {
        return ACC_EMPLOYEE_NAME;
    }

    public void setAcc_Employee_Name(String ACC_EMPLOYEE_NAME) {
        this.ACC_EMPLOYEE_NAME = ACC_EMPLOYEE_NAME;
    }

    public int getTP_Accompanist_Id() {
        return TP_Accompanist_Id;
    }

    public void setTP_Accompanist_Id(int TP_Accompanist_Id) {
        this.TP_Accompanist_Id = TP_Accompanist_Id;
    }

    public String getRegion_Name() {
        return Region_Name;
    }

    public void setRegion_Name(String Region_Name) {
        this.Region_Name = Region_Name;
    }

    /**
     * Acc_Old_User_Name and Acc_New_User_Name sit beside Acc_User_Name as three independent
     * Strings. Setting one never updates the others, so callers must keep them in step.
     */
    private String Acc_Old_User_Name;

    public String getAcc_New_User_Name() {
        return Acc_New_User_Name;
    }

    public void setAcc_New_User_Name(String acc_New_User_Name) {
        Acc_New_User_Name = acc_New_User_Name;
    }

    public String getAcc_Old_User_Name() {
        return Acc_Old_User_Name;
    }

    public void setAcc_Old_User_Name(String acc_Old_User_Name) {
        Acc_Old_User_Name = acc_Old_User_Name;
    }

    private String Acc_New_User_Name;
}
