/*
 * Holds accompanist data for Java serialization: region, user and type codes and names, start and
 * end times, chemist codes, DCR and visit identifiers and integer flags, each reached through a
 * plain getter and setter. Several fields have near-identical names yet are independent storage,
 * so a value written through one accessor is not visible through its look-alike. No field has an
 * initialiser: strings start as null and every int as 0.
 */
package com.belvotec.pevonia.models;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the runtime derives one from the class shape and changing
 * the fields breaks reading back earlier serialized copies.
 */
public class DCRAccompanist implements Serializable{
    /**
     * Customer_Data_Inherited and Is_Customer_Data_Inherited are two separate ints with their own
     * accessors; setting one leaves the other at its old value, so readers must use the same one
     * the writer used.
     */
    private int Accompanied_Call,Is_Only_For_Doctor ,Customer_Data_Inherited,DCR_Id,DCR_Accompanist_Id , Is_TP_Frozen,Is_Customer_Data_Inherited;
    /**
     * Acc_Region_Code and Acc_RegionCode are distinct fields with their own accessors, so a value
     * set through one is not returned by the other; the start and end times are plain text.
     */
    private String Acc_Region_Code, Acc_UserTypeCode,Acc_RegionCode, Acc_Start_Time, Acc_End_Time,Employee_Name,DCR_Actual_Date,Chemist_Region_Code,Chemist_User_Code;
    private String Acc_User_Code, Acc_User_Name, Acc_User_Type_Name,Acc_Name,DCR_Code,Acc_Code,Acc_Employee_Name, User_Code;
    /**
     * accompainedCall is a separate int from Accompanied_Call above, so getAccompainedCall and
     * getAccompanied_Call read different fields.
     */
    private int accompainedCall,VisitId;


    public String getEmployee_Name() {
        return Employee_Name;
    }

    public void setEmployee_Name(String employee_Name) {
        Employee_Name = employee_Name;
    }

    public int getAccompainedCall() {
        return accompainedCall;
    }

    public void setAccompainedCall(int accompainedCall) {
        this.accompainedCall = accompainedCall;
    }

    public String getChemist_User_Code() {
        return Chemist_User_Code;
    }

    public void setChemist_User_Code(String chemist_User_Code) {
        Chemist_User_Code = chemist_User_Code;
    }

    public String getChemist_Region_Code() {
        return Chemist_Region_Code;
    }

    public void setChemist_Region_Code(String chemist_Region_Code) {
        Chemist_Region_Code = chemist_Region_Code;
    }

    /**
     * Frozen state is an int, not a boolean, so callers compare against numbers.
     */
    public int getIs_TP_Frozen() {
        return Is_TP_Frozen;
    }

    public void setIs_TP_Frozen(int is_TP_Frozen) {
        Is_TP_Frozen = is_TP_Frozen;
    }

    public String getUser_Code() {
        return User_Code;
    }

    public void setUser_Code(String user_Code) {
        User_Code = user_Code;
    }

    public String getDCR_Actual_Date() {
        return DCR_Actual_Date;
    }

    public void setDCR_Actual_Date(String DCR_Actual_Date) {
        this.DCR_Actual_Date = DCR_Actual_Date;
    }

    public int getIs_Customer_Data_Inherited() {
        return Is_Customer_Data_Inherited;
    }

    public void setIs_Customer_Data_Inherited(int is_Customer_Data_Inherited) {
        Is_Customer_Data_Inherited = is_Customer_Data_Inherited;
    }

    /**
     * Reads 0 when never set.
     */
    public int getVisitId() {
        return VisitId;
    }

    public void setVisitId(int visitId) {
        VisitId = visitId;
    }

    public int getCustomer_Data_Inherited() {
        return Customer_Data_Inherited;
    }

    public void setCustomer_Data_Inherited(int customer_Data_Inherited) {
        Customer_Data_Inherited = customer_Data_Inherited;
    }

    public String getAcc_RegionCode() {
        return Acc_RegionCode;
    }

    public void setAcc_RegionCode(String acc_RegionCode) {
        Acc_RegionCode = acc_RegionCode;
    }

    public String getAcc_UserTypeCode() {
        return Acc_UserTypeCode;
    }

    public void setAcc_UserTypeCode(String acc_UserTypeCode) {
        Acc_UserTypeCode = acc_UserTypeCode;
    }

    public String getAcc_Code() {
        return Acc_Code;
    }

    public void setAcc_Code(String acc_Code) {
        Acc_Code = acc_Code;
    }

    public String getAcc_Name() {
        return Acc_Name;
    }

    public void setAcc_Name(String acc_Name) {
        Acc_Name = acc_Name;
    }

    public String getDCR_Code() {
        return DCR_Code;
    }

    public void setDCR_Code(String DCR_Code) {
        this.DCR_Code = DCR_Code;
    }

    public int getDCR_Accompanist_Id() {
        return DCR_Accompanist_Id;
    }

    public void setDCR_Accompanist_Id(int DCR_Accompanist_Id) {
        this.DCR_Accompanist_Id = DCR_Accompanist_Id;
    }

    public String getAcc_Employee_Name() {
        return Acc_Employee_Name;
    }

    public void setAcc_Employee_Name(String acc_Employee_Name) {
        Acc_Employee_Name = acc_Employee_Name;
    }

    public int getDCR_Id() {
        return DCR_Id;
    }

    public void setDCR_Id(int DCR_Id) {
        this.DCR_Id = DCR_Id;
    }

    public String getAcc_Region_Code() {
        return Acc_Region_Code;
    }

    public void setAcc_Region_Code(String acc_Region_Code) {
        Acc_Region_Code = acc_Region_Code;
    }

    public String getAcc_User_Name() {
        return Acc_User_Name;
    }

    public void setAcc_User_Name(String acc_User_Name) {
        Acc_User_Name = acc_User_Name;
    }

    public String getAcc_User_Code() {
        return Acc_User_Code;
    }

    public void setAcc_User_Code(String acc_User_Code) {
        Acc_User_Code = acc_User_Code;
    }

    public String getAcc_User_Type_Name() {
        return Acc_User_Type_Name;
    }

    public void setAcc_User_Type_Name(String acc_User_Type_Name) {
        Acc_User_Type_Name = acc_User_Type_Name;
    }

    public int getIs_Only_For_Doctor() {
        return Is_Only_For_Doctor;
    }

    public void setIs_Only_For_Doctor(int is_Only_For_Doctor) {
        Is_Only_For_Doctor = is_Only_For_Doctor;
    }

    /**
     * Stored as given; no format or range is checked here, and nothing compares it with
     * Acc_End_Time.
     */
    public String getAcc_Start_Time() {
        return Acc_Start_Time;
    }

    public void setAcc_Start_Time(String acc_Start_Time) {
        Acc_Start_Time = acc_Start_Time;
    }

    public String getAcc_End_Time() {
        return Acc_End_Time;
    }

    public void setAcc_End_Time(String acc_End_Time) {
        Acc_End_Time = acc_End_Time;
    }

    public int getAccompanied_Call() {
        return Accompanied_Call;
    }

    /**
     * Writes only Accompanied_Call; accompainedCall keeps whatever setAccompainedCall last stored.
     */
    public void setAccompanied_Call(int accompanied_Call) {
        Accompanied_Call = accompanied_Call;
    }
}
