package com.belvotec.pevonia.models;

import java.io.Serializable;

/**
 * Wraps a single free-text place name in a Serializable holder with one getter and setter.
 */
public class FlexiTravelPlaces implements Serializable{

    String FlexiPlace;

    public String getFlexiPlace() {
        return FlexiPlace;
    }

    public void setFlexiPlace(String flexiPlace) {
        FlexiPlace = flexiPlace;
    }
}
