/*
 * Carries one accompanist record in two separate groups of fields: private Region_* and User_*
 * values with plain accessors, and package-private Acc_* and DCR_* values that the constructors
 * fill. No method copies between the groups, so filling one leaves the other at null or 0.
 * Implements Serializable, so a record can go through Java serialization as a single object.
 */
package com.belvotec.pevonia.API.model;

import java.io.Serializable;

public class Accompanist implements Serializable {

    public String getRegion_Name() {
        return Region_Name;
    }

    public void setRegion_Name(String region_Name) {
        Region_Name = region_Name;
    }

    private String Region_Name;

    public String getRegion_Code() {
        return Region_Code;
    }

    public void setRegion_Code(String region_Code) {
        Region_Code = region_Code;
    }

    private String Region_Code;

    public String getRegion_Type_Code() {
        return Region_Type_Code;
    }

    public void setRegion_Type_Code(String region_Type_Code) {
        Region_Type_Code = region_Type_Code;
    }

    private String Region_Type_Code;

    public String getRegion_Type_Name() {
        return Region_Type_Name;
    }

    public void setRegion_Type_Name(String region_Type_Name) {
        Region_Type_Name = region_Type_Name;
    }

    private String Region_Type_Name;

    public String getUser_Type_Name() {
        return User_Type_Name;
    }

    public void setUser_Type_Name(String user_Type_Name) {
        User_Type_Name = user_Type_Name;
    }

    private String User_Type_Name;

    public String getUser_Name() {
        return User_Name;
    }

    public void setUser_Name(String user_Name) {
        User_Name = user_Name;
    }

    private String User_Name;



    public Accompanist(){

    }

    /**
     * Sets only the accompanist name and start time, and every other field stays null or 0.
     * Example: new Accompanist("X", "09:00") gives getAcc_End_Time() null and getDCR_Id() 0.
     */
    public Accompanist(String accompanist,String time){

        Acc_User_Name=accompanist;
        Acc_Start_Time=time;
    }

    /**
     * Copies all nine arguments into the Acc_* and DCR_* fields in argument order.
     * Acc_user_Type_name keeps its lowercase "user" in its accessor names too. Employee_Name and
     * the private Region_* and User_* fields are left untouched.
     */
    public Accompanist(int DCR_Accompanist_Id, int DCR_Id, String Acc_Region_Code, String Acc_User_Name, String Acc_User_Code, String Acc_user_Type_name, String Is_Only_For_Doctor, String Acc_Start_Time, String Acc_End_Time) {

        this.DCR_Accompanist_Id = DCR_Accompanist_Id;
        this.DCR_Id = DCR_Id;
        this.Acc_Region_Code = Acc_Region_Code;
        this.Acc_User_Name = Acc_User_Name;
        this.Acc_User_Code = Acc_User_Code;
        this.Acc_user_Type_name = Acc_user_Type_name;
        this.Is_Only_For_Doctor = Is_Only_For_Doctor;
        this.Acc_Start_Time = Acc_Start_Time;
        this.Acc_End_Time = Acc_End_Time;
    }

    public String getEmployee_Name() {
        return Employee_Name;
    }

    public void setEmployee_Name(String Employee_Name) {
        this.Employee_Name = Employee_Name;
    }

    public void setDCR_Accompanist_Id(int DCR_Accompanist_Id) {
        this.DCR_Accompanist_Id = DCR_Accompanist_Id;
    }

    public void setDCR_Id(int DCR_Id) {
        this.DCR_Id = DCR_Id;
    }

    public void setAcc_Region_Code(String Acc_Region_Code) {
        this.Acc_Region_Code = Acc_Region_Code;
    }

    public void setAcc_User_Name(String Acc_User_Name) {
        this.Acc_User_Name = Acc_User_Name;
    }

    public void setAcc_User_Code(String Acc_User_Code) {
        this.Acc_User_Code = Acc_User_Code;
    }

    public void setAcc_user_Type_name(String Acc_user_Type_name) {
        this.Acc_user_Type_name = Acc_user_Type_name;
    }

    public void setIs_Only_For_Doctor(String Is_Only_For_Doctor) {
        this.Is_Only_For_Doctor = Is_Only_For_Doctor;
    }

    public void setAcc_Start_Time(String Acc_Start_Time) {
        this.Acc_Start_Time = Acc_Start_Time;
    }

    public void setAcc_End_Time(String Acc_End_Time) {
        this.Acc_End_Time = Acc_End_Time;
    }

    /**
     * Package-private, like the Acc_* fields below, so classes in the same package can read or
     * write these without the setters.
     */
    int DCR_Accompanist_Id;


    String Employee_Name;

    int DCR_Id;
    String Acc_Region_Code;
    String Acc_User_Name;
    String Acc_User_Code;
    String Acc_user_Type_name;
    /**
     * Held as a String rather than a boolean, so callers compare its text. It is null unless set
     * by the nine-argument constructor or the setter.
     */
    String Is_Only_For_Doctor;
    /**
     * Start and end times are plain Strings with no parsing and no ordering check, so an end
     * earlier than the start is stored as given.
     */
    String Acc_Start_Time;
    String Acc_End_Time;

    public int getDCR_Id() {
        return DCR_Id;
    }

    public String getAcc_Region_Code() {
        return Acc_Region_Code;
    }

    public String getAcc_User_Name() {
        return Acc_User_Name;
    }

    public String getAcc_User_Code() {
        return Acc_User_Code;
    }

    public String getAcc_user_Type_name() {
        return Acc_user_Type_name;
    }

    public String getIs_Only_For_Doctor() {
        return Is_Only_For_Doctor;
    }

    public String getAcc_Start_Time() {
        return Acc_Start_Time;
    }

    public String getAcc_End_Time() {
        return Acc_End_Time;
    }

    public int getDCR_Accompanist_Id() {
        return DCR_Accompanist_Id;
    }


}
