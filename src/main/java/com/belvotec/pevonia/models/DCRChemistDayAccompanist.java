/*
 * Serializable value holder for one accompanist entry on a visit: every field has a getter that
 * returns it and a setter that overwrites it, with no checks, conversion or derived values. The
 * entry is tied to its parent only through the plain key fields DCR_Id, DCR_Code, DCR_Actual_Date,
 * CV_Visit_Id, CV_User_Code, CV_Region_Code and Chemist_Visit_Code. Nothing here checks that these
 * keys agree, so callers must set them consistently before the object is stored or sent.
 */
package com.belvotec.pevonia.models;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java derives one from the class shape. Adding, removing or
 * retyping a field changes that value, and objects serialized before the change then fail to
 * deserialize.
 */
public class DCRChemistDayAccompanist implements Serializable {
    /**
     * Start and end times are free-form strings. Nothing parses them or checks that the start
     * comes before the end, so any format or ordering rule belongs to the code that fills them.
     */
    public String getAcc_End_Time() {
        return Acc_End_Time;
    }

    public void setAcc_End_Time(String acc_End_Time) {
        Acc_End_Time = acc_End_Time;
    }

    public String getAcc_Start_Time() {
        return Acc_Start_Time;
    }

    public void setAcc_Start_Time(String acc_Start_Time) {
        Acc_Start_Time = acc_Start_Time;
    }

    /**
     * Reads 0 until set, and the setter also accepts 0, so a fresh object looks the same as one
     * whose id was set to 0.
     */
    private int chemistAccompanistId;

    public int getChemistAccompanistId() {
        return chemistAccompanistId;
    }

    public void setChemistAccompanistId(int chemistAccompanistId) {
        this.chemistAccompanistId = chemistAccompanistId;
    }

    public int getIs_Only_For_Chemist() {
        return Is_Only_For_Chemist;
    }

    public void setIs_Only_For_Chemist(int is_Only_For_Chemist) {
        Is_Only_For_Chemist = is_Only_For_Chemist;
    }

    /**
     * Held as an int rather than a boolean, so the setter accepts any number, not just 0 and 1.
     * Readers must decide how to treat other values.
     */
    private int Is_Only_For_Chemist;

    private String Acc_End_Time, Acc_Start_Time;

    public String getDCR_Actual_Date() {
        return DCR_Actual_Date;
    }

    public void setDCR_Actual_Date(String DCR_Actual_Date) {
        this.DCR_Actual_Date = DCR_Actual_Date;
    }
    public int getCV_Visit_Id() {
        return CV_Visit_Id;
    }

    public void setCV_Visit_Id(int CV_Visit_Id) {
        this.CV_Visit_Id = CV_Visit_Id;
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

    public String getAcc_Region_Code() {
        return Acc_Region_Code;
    }

    public void setAcc_Region_Code(String acc_Region_Code) {
        Acc_Region_Code = acc_Region_Code;
    }

    public String getAcc_User_Type_Name() {
        return Acc_User_Type_Name;
    }

    public void setAcc_User_Type_Name(String acc_User_Type_Name) {
        Acc_User_Type_Name = acc_User_Type_Name;
    }

    /**
     * Also an int flag with no range check; it defaults to 0 on a new object.
     */
    public int getIs_Accompanied_call() {
        return Is_Accompanied_call;
    }

    public void setIs_Accompanied_call(int is_Accompanied_call) {
        Is_Accompanied_call = is_Accompanied_call;
    }

    public String getCV_User_Code() {
        return CV_User_Code;
    }


    public void setCV_User_Code(String CV_User_Code) {
        this.CV_User_Code = CV_User_Code;
    }

    public String getCV_Region_Code() {
        return CV_Region_Code;
    }
    public String getDCR_Code() {
        return DCR_Code;
    }

    public void setDCR_Code(String DCR_Code) {
        this.DCR_Code = DCR_Code;
    }

    public void setCV_Region_Code(String CV_Region_Code) {
        this.CV_Region_Code = CV_Region_Code;
    }

    /**
     * Fields without a modifier are package-private, so other classes in com.belvotec.pevonia.models
     * can write them directly and bypass the setters. The strings read null until set.
     */
    int CV_Visit_Id,Is_Accompanied_call;
    String Acc_User_Name,Acc_User_Code,Acc_Region_Code,Acc_User_Type_Name,
            CV_User_Code,CV_Region_Code,DCR_Actual_Date,DCR_Code;

    public int getDCR_Id() {
        return DCR_Id;
    }

    public void setDCR_Id(int DCR_Id) {
        this.DCR_Id = DCR_Id;
    }

    int DCR_Id;

    public String getChemist_Visit_Code() {
        return Chemist_Visit_Code;
    }

    public void setChemist_Visit_Code(String chemist_Visit_Code) {
        Chemist_Visit_Code = chemist_Visit_Code;
    }

    String Chemist_Visit_Code;

    public String getChemist_User_Code() {
        return Chemist_User_Code;
    }

    public void setChemist_User_Code(String chemist_User_Code) {
        Chemist_User_Code = chemist_User_Code;
    }

    /**
     * Private, unlike CV_User_Code, so it can only be changed through its setter.
     */
    private String Chemist_User_Code;

    /**
     * Kept separate from Acc_User_Name and Acc_Region_Code. Setting one pair leaves the other
     * null, so code that reads both must fill both.
     */
    private String employeeName, accompanistRegionName;

    public String getEmployeeName() {
        return employeeName;
    }

    public void setEmployeeName(String employeeName) {
        this.employeeName = employeeName;
    }

    public String getAccompanistRegionName() {
        return accompanistRegionName;
    }

    public void setAccompanistRegionName(String accompanistRegionName) {
        this.accompanistRegionName = accompanistRegionName;
    }

}
