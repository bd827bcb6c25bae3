/*
 * Pairs a travel-mode id with its name, and toString returns the bare name, so any list or text
 * that renders the object shows just the name, or null when it is unset.
 */
package com.belvotec.pevonia.models;

public class TravelMode {
    private Integer TravelMode_Id;
    private String TravelMode_Name;

    public Integer getTravelMode_Id() {
        return TravelMode_Id;
    }

    public void setTravelMode_Id(Integer travelMode_Id) {
        this.TravelMode_Id = travelMode_Id;
    }

    public String getTravelMode_Name() {
        return TravelMode_Name;
    }

    public void setTravelMode_Name(String tavelMode_Name) {
        this.TravelMode_Name = tavelMode_Name;
    }

    @Override
    public String toString() {
        return this.TravelMode_Name;
    }
}
