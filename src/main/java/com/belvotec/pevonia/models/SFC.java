/*
 * Describes one travel fare entry between two places: region, version and fare code, from and to
 * places, distance and fare amount, a date range, travel mode, visit count, id and category.
 * Implementing Serializable lets entries pass whole through Java serialization, and the accessors
 * only read or assign private fields.
 */
package com.belvotec.pevonia.models;

import java.io.Serializable;

public class SFC implements Serializable
{
    private String Region_Code;

    public String getSFC_Version() {
        return SFC_Version;
    }

    public void setSFC_Version(String SFC_Version) {
        this.SFC_Version = SFC_Version;
    }

    private String SFC_Version;

    public String getDistance_Fare_Code() {
        return Distance_Fare_Code;
    }

    public void setDistance_Fare_Code(String distance_Fare_Code) {
        Distance_Fare_Code = distance_Fare_Code;
    }

    private String Distance_Fare_Code;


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

    public float getDistance() {
        return Distance;
    }

    public void setDistance(float distance) {
        Distance = distance;
    }

    public float getFare_Amount() {
        return Fare_Amount;
    }

    public void setFare_Amount(float fare_Amount) {
        Fare_Amount = fare_Amount;
    }

    private String From_Place;
    private String To_Place;
    /**
     * Distance and Fare_Amount are floats, which hold whole numbers exactly only up to 2^24:
     * setting 16777217 stores 16777216, and decimal fares such as 0.1 are held only approximately.
     */
    private float Distance;
    private float Fare_Amount;
    /**
     * Date_From and Date_To are plain Strings, and nothing checks their format or that Date_From
     * comes before Date_To.
     */
    private String Date_From;
    private String Date_To;
    private String Travel_Mode;
    /**
     * SFC_Visit_Count and SFC_Id read as 0 until set, so an unset id looks the same as an id of 0.
     */
    private int SFC_Visit_Count;

    private String Category_Id;

    public String getDate_From() {
        return Date_From;
    }

    public void setDate_From(String date_From) {
        Date_From = date_From;
    }

    public String getDate_To() {
        return Date_To;
    }

    public void setDate_To(String date_To) {
        Date_To = date_To;
    }

    public String getTravel_Mode() {
        return Travel_Mode;
    }

    public void setTravel_Mode(String travel_Mode) {
        Travel_Mode = travel_Mode;
    }

    public int getSFC_Visit_Count() {
        return SFC_Visit_Count;
    }

    public void setSFC_Visit_Count(int SFC_Visit_Count) {
        this.SFC_Visit_Count = SFC_Visit_Count;
    }

    public int getSFC_Id() {
        return SFC_Id;
    }

    public void setSFC_Id(int SFC_Id) {
        this.SFC_Id = SFC_Id;
    }

    private int SFC_Id ;

    public String getCategory_Name() {
        return Category_Name;
    }

    public void setCategory_Name(String category_Name) {
        Category_Name = category_Name;
    }

    private String Category_Name;

    public String getRegion_Code() {
        return Region_Code;
    }

    public void setRegion_Code(String region_Code) {
        Region_Code = region_Code;
    }
}
