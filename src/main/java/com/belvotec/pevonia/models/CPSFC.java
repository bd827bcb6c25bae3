/*
 * Holds one route entry for a plan code: start and end places, travel mode, distance and fare,
 * plus a category code, a fare code, a version, a route way and two int ids. Each field has a
 * plain getter and setter with no checks. Nothing here works out the fare from the distance, so
 * callers must set both.
 */
package com.belvotec.pevonia.models;

public class CPSFC {

    private String CP_Code;
    private String From_Place;
    private String To_Place;
    /**
     * Both are float and read as 0.0 until set, so an unset value looks the same as a real zero.
     */
    private float Distance;
    private float Fare_Amount;
    private String Travel_Mode;
    private String SFC_Category_Code;
    private String Distance_Fare_Code;
    private String SFC_Version;
    private String Route_Way;
    /**
     * Both ids read as 0 until set.
     */
    private int CP_Id;
    private int CP_SFC_Id;

    public String getCP_Code() {
        return CP_Code;
    }

    public void setCP_Code(String CP_Code) {
        this.CP_Code = CP_Code;
    }

    public String getFrom_Place() {
        return From_Place;
    }

    public void setFrom_Place(String from_Place) {
        From_Place = from_Place;
    }

    public String getTo_Place() {
        return To_Place;
    }

    /**
     * The setters for To_Place, Travel_Mode and Fare_Amount leave out the underscore that their
     * getters use, so there is no setTo_Place, setTravel_Mode or setFare_Amount to call.
     */
    public void setToPlace(String toPlace) {
        To_Place = toPlace;
    }

    public String getTravel_Mode() {
        return Travel_Mode;
    }

    public void setTravelMode(String travelMode) {
        Travel_Mode = travelMode;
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

    public void setFareAmount(float fare_amount) {
        Fare_Amount = fare_amount;
    }

    public String getSFC_Category_Code() {
        return SFC_Category_Code;
    }

    public void setSFC_Category_Code(String SFC_Category_Code) {
        this.SFC_Category_Code = SFC_Category_Code;
    }

    public String getDistance_Fare_Code() {
        return Distance_Fare_Code;
    }

    public void setDistance_Fare_Code(String distance_Fare_Code) {
        this.Distance_Fare_Code = distance_Fare_Code;
    }

    public String getSFC_Version() {
        return SFC_Version;
    }

    public void setSFC_Version(String version) {
        this.SFC_Version = version;
    }

    public String getRoute_Way() {
        return Route_Way;
    }

    public void setRoute_Way(String route_Way) {
        this.Route_Way = route_Way;
    }

    public int getCP_Id() {
        return CP_Id;
    }

    public void setCP_Id(int CP_Id) {
        this.CP_Id = CP_Id;
    }

    public int getCP_SFC_Id() {
        return CP_SFC_Id;
    }

    public void setCP_SFC_Id(int CP_SFC_Id) {
        this.CP_SFC_Id = CP_SFC_Id;
    }
}
