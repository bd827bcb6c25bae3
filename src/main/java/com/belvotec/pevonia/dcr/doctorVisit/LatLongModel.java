package com.belvotec.pevonia.dcr.doctorVisit;

/**
 * One coordinate pair used by the geo-fencing check: a customer address position, or the device
 * position handed back with the deviation remarks the user entered.
 */
public class LatLongModel {
    private double Latitude;
    private double Longitude;
    private String Remarks;

    public LatLongModel() {
    }

    public LatLongModel(double latitude, double longitude) {
        this.Latitude = latitude;
        this.Longitude = longitude;
    }

    public double getLatitude() {
        return Latitude;
    }

    public void setLatitude(double latitude) {
        Latitude = latitude;
    }

    public double getLongitude() {
        return Longitude;
    }

    public void setLongitude(double longitude) {
        Longitude = longitude;
    }

    public String getRemarks() {
        return Remarks;
    }

    public void setRemarks(String remarks) {
        Remarks = remarks;
    }
}
