/*
 * Holds one travel record for a TP day: from and to places, distance, travel mode, fare and SFC
 * codes with a version, and the TP, entry and SFC ids that tie it to a day. Each accessor assigns
 * or returns one field. The SFC category name and the distance fare code each have two getters
 * that differ only in letter case, and both getters in each pair read the same field. isModified
 * is an int carried with the row and changed only by its setter.
 */
package com.belvotec.pevonia.models;

import java.io.Serializable;

public class TPSFC implements Serializable {
    private int TP_Id;
    private String TP_Date;
    private String Distance_Fare_Code;
    private int SFC_Version;
    private String Project_Code;
    private String SFC_Region_Code;
    private String Route_Way;
    private String SFC_Code;
    private String Company_Code;
    private String Region_Code;
    private String From_Place;
    private String To_Place;
    /**
     * Distance is a double, so it can hold fractional values, and it reads 0.0 until set.
     */
    private double Distance;

    public int getTP_Entry_Id() {
        return TP_Entry_Id;
    }

    public void setTP_Entry_Id(int tP_Entry_Id) {
        this.TP_Entry_Id = tP_Entry_Id;
    }

    /**
     * isModified is stored as given, with no check that limits it to 0 or 1.
     */
    public int getIsModified() {
        return isModified;
    }

    public void setIsModified(int isModified) {
        this.isModified = isModified;
    }

    private int TP_Entry_Id;
    private int isModified;

    public int getTP_SFC_Id() {
        return TP_SFC_Id;
    }

    public void setTP_SFC_Id(int tP_SFC_Id) {
        TP_SFC_Id = tP_SFC_Id;
    }

    public int getTP_Id() {
        return TP_Id;
    }

    public void setTP_Id(int tP_Id) {
        TP_Id = tP_Id;
    }

    private int TP_SFC_Id;



    private String Travel_Mode;
    private String SFC_Category_Name;

    public String getFrom_Place() {
        return From_Place;
    }

    public void setFrom_Place(String from_Place) {
        From_Place = from_Place;
    }

    public String getTo_Place() {
        return To_Place;
    }

    public void setTo_Place(String to_Place) {
        To_Place = to_Place;
    }

    public String getTravel_Mode() {
        return Travel_Mode;
    }

    public void setTravel_Mode(String travel_Mode) {
        Travel_Mode = travel_Mode;
    }

    /**
     * getSFC_Category_name and getSFC_Category_Name return the same field, so either spelling sees
     * the value from one setSFC_Category_Name call.
     */
    public String getSFC_Category_name() {
        return SFC_Category_Name;
    }

    public void setSFC_Category_Name(String sFC_Category_Name) {
        SFC_Category_Name = sFC_Category_Name;
    }

    /**
     * Reads the same field as getDistance_Fare_Code; the two getters differ only in the case of
     * one letter.
     */
    public String getDistance_fare_Code() {
        return Distance_Fare_Code;
    }

    public void setDistance_Fare_Code(String distance_Fare_Code) {
        Distance_Fare_Code = distance_Fare_Code;
    }

    /**
     * SFC_Version is an int that reads 0 when never set.
     */
    public int getSFC_Version() {
        return SFC_Version;
    }

    public void setSFC_Version(int sFC_Version) {
        SFC_Version = sFC_Version;
    }

    public double getDistance() {
        return Distance;
    }

    public void setDistance(double distance) {
        Distance = distance;
    }

    public String getSFC_Category_Name() {
        return SFC_Category_Name;
    }

    /**
     * TP_Date is a String, and nothing here parses or checks it.
     */
    public String getTP_Date() {
        return TP_Date;
    }

    public void setTP_Date(String tP_Date) {
        TP_Date = tP_Date;
    }

    public String getProject_Code() {
        return Project_Code;
    }

    public void setProject_Code(String project_Code) {
        Project_Code = project_Code;
    }

    /**
     * SFC_Region_Code is a separate field from Region_Code, so setting one leaves the other
     * unchanged.
     */
    public String getSFC_Region_Code() {
        return SFC_Region_Code;
    }

    public void setSFC_Region_Code(String sFC_Region_Code) {
        SFC_Region_Code = sFC_Region_Code;
    }

    public String getRoute_Way() {
        return Route_Way;
    }

    public void setRoute_Way(String route_Way) {
        Route_Way = route_Way;
    }

    public String getSFC_Code() {
        return SFC_Code;
    }

    public void setSFC_Code(String sFC_Code) {
        SFC_Code = sFC_Code;
    }

    public String getCompany_Code() {
        return Company_Code;
    }

    public void setCompany_Code(String company_Code) {
        Company_Code = company_Code;
    }

    public String getRegion_Code() {
        return Region_Code;
    }

    public void setRegion_Code(String region_Code) {
        Region_Code = region_Code;
    }



    public String getDistance_Fare_Code() {
        return Distance_Fare_Code;
    }
}
