/*
 * Carries one location-tracking entry as mutable fields with matching accessors and no logic.
 * Coordinates are kept as strings, so no numeric range or precision is checked here. The latitude
 * field has two accessor pairs, getLattitude/setLattitude and getLatitude/setLatitude, and both
 * read and write that one field, so either spelling sees the other's writes.
 */
package com.belvotec.pevonia.models;

public class TravelTrackingModel {
    String Lattitude;
    int Id;
    /**
     * Call_For_Check_Date is an int rather than a date string like Server_Time or DCR_Actual_Date,
     * and it defaults to 0 when unset.
     */
    int Call_For_Check_Date;
    String Server_Time;
    String User_Code;
    String Location_Mode;
    String User_Name;
    String Region_Code;
    String Region_Name;
    String Longitude;
    String Source_Of_Entry;
    String Synced_DateTime;
    /**
     * Status has no getter or setter in this class; it can only be reached by direct field access
     * from the same package, and it reads 0 until assigned.
     */
    int Status;
    String DCR_Actual_Date;

    public String getLattitude() {
        return Lattitude;
    }

    public void setLattitude(String lattitude) {
        Lattitude = lattitude;
    }

    public int getId() {
        return Id;
    }

    public void setId(int id) {
        Id = id;
    }

    public int getCall_For_Check_Date() {
        return Call_For_Check_Date;
    }

    public void setCall_For_Check_Date(int call_For_Check_Date) {
        Call_For_Check_Date = call_For_Check_Date;
    }

    public String getServer_Time() {
        return Server_Time;
    }

    public void setServer_Time(String server_Time) {
        Server_Time = server_Time;
    }

    public String getUser_Code() {
        return User_Code;
    }

    public void setUser_Code(String user_Code) {
        User_Code = user_Code;
    }

    public String getLocation_Mode() {
        return Location_Mode;
    }

    public void setLocation_Mode(String location_Mode) {
        Location_Mode = location_Mode;
    }

    public String getUser_Name() {
        return User_Name;
    }

    public void setUser_Name(String user_Name) {
        User_Name = user_Name;
    }

    public String getRegion_Code() {
        return Region_Code;
    }

    public void setRegion_Code(String region_Code) {
        Region_Code = region_Code;
    }

    public String getRegion_Name() {
        return Region_Name;
    }

    public void setRegion_Name(String region_Name) {
        Region_Name = region_Name;
    }

    /**
     * Alias of getLattitude that returns the same field.
     */
    public String getLatitude() {
        return Lattitude;
    }

    /**
     * Alias of setLattitude; whichever of the two setters is called last wins.
     */
    public void setLatitude(String latitude) {
        Lattitude = latitude;
    }

    public String getLongitude() {
        return Longitude;
    }

    public void setLongitude(String longitude) {
        Longitude = longitude;
    }

    public String getSource_Of_Entry() {
        return Source_Of_Entry;
    }

    public void setSource_Of_Entry(String source_Of_Entry) {
        Source_Of_Entry = source_Of_Entry;
    }

    public String getSynced_DateTime() {
        return Synced_DateTime;
    }

    public void setSynced_DateTime(String synced_DateTime) {
        Synced_DateTime = synced_DateTime;
    }

    public String getDCR_Actual_Date() {
        return DCR_Actual_Date;
    }

    public void setDCR_Actual_Date(String DCR_Actual_Date) {
        this.DCR_Actual_Date = DCR_Actual_Date;
    }
}
