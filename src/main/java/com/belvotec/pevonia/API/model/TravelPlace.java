/*
 * Holds one travel leg linked to a DCR_Id: the from and to places, the mode, a distance, fare and
 * route details, and an int flag. Callers build it either with the empty constructor and the
 * setters or with the ten-argument constructor, then read the values back through the getters. It
 * is Serializable, so a leg can pass through Java serialization with all its fields.
 */
package com.belvotec.pevonia.API.model;

import java.io.Serializable;

public class TravelPlace implements Serializable {

    int  DCR_Travel_Id;
    int  DCR_Id;
    String From_Place;
    String To_Place;
    String  Travel_Mode;
    /**
     * Distance is a float, so fractional values such as 12.5 can be stored through setDistance.
     */
    float  Distance;
    String  SFC_Category_Name;
    String  Distance_Fare_Code;
    String  SFC_Version;
    String  Route_Way;
    /**
     * Primitive int, so it reads 0 unless setFlag assigns another value.
     */
    int  flag;

    public void setDCR_Travel_Id(int DCR_Travel_Id) {
        this.DCR_Travel_Id = DCR_Travel_Id;
    }

    public void setDCR_Id(int DCR_Id) {
        this.DCR_Id = DCR_Id;
    }

    public void setFrom_Place(String from_Place) {
        From_Place = from_Place;
    }

    public void setTo_Place(String to_Place) {
        To_Place = to_Place;
    }

    public void setTravel_Mode(String travel_Mode) {
        Travel_Mode = travel_Mode;
    }

    public void setDistance(float distance) {
        Distance = distance;
    }

    public void setSFC_Category_Name(String SFC_Category_Name) {
        this.SFC_Category_Name = SFC_Category_Name;
    }

    public void setDistance_Fare_Code(String distance_Fare_Code) {
        Distance_Fare_Code = distance_Fare_Code;
    }

    public void setSFC_Version(String SFC_Version) {
        this.SFC_Version = SFC_Version;
    }

    public void setRoute_Way(String route_Way) {
        Route_Way = route_Way;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public int getDCR_Travel_Id() {
        return DCR_Travel_Id;
    }

    public int getDCR_Id() {
        return DCR_Id;
    }

    public String getFrom_Place() {
        return From_Place;
    }

    public String getTo_Place() {
        return To_Place;
    }

    public String getTravel_Mode() {
        return Travel_Mode;
    }

    public float getDistance() {
        return Distance;
    }

    public String getSFC_Category_Name() {
        return SFC_Category_Name;
    }

    public String getSFC_Version() {
        return SFC_Version;
    }

    public String getDistance_Fare_Code() {
        return Distance_Fare_Code;
    }

    public String getRoute_Way() {
        return Route_Way;
    }

    public int getFlag() {
        return flag;
    }


    /**
     * The no-argument constructor leaves every int and float at 0 and every String null; fill the
     * leg through the setters.
     */
    public TravelPlace() {

    }

    /**
     * The distance argument is an int that is widened to float on assignment, so 12 becomes 12.0f
     * and fractions cannot be passed this way; use setDistance for them.
     */
    public TravelPlace(int dcrTravelId, int dcrId, String fromPlace, String toPlace, String travelMode, int distance, String sfcName, String distanceFareCode, String sfcVersion, String routeWay) {


        this.DCR_Travel_Id = dcrTravelId;
        this.DCR_Id = dcrId;
        this.From_Place = fromPlace;
        this.To_Place = toPlace;
        this.Travel_Mode = travelMode;
        this.Distance = distance;
        this.SFC_Category_Name = sfcName;
        this.Distance_Fare_Code = distanceFareCode;
        this.SFC_Version = sfcVersion;
        this.Route_Way = routeWay;
        this.flag = flag;
    }

}
