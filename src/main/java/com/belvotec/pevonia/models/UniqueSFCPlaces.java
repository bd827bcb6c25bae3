package com.belvotec.pevonia.models;

import java.io.Serializable;

/**
 * A distinct place name taken from the SFC (standard fare chart) rows, with its pick state in a
 * place list. Picked places go to the work-place screen as an intent extra.
 */
public class UniqueSFCPlaces implements Serializable {
    String Place;
    boolean Selected;

    public String getPlace() {
        return Place;
    }

    public void setPlace(String place) {
        Place = place;
    }

    public boolean isSelected() {
        return Selected;
    }

    public void setSelected(boolean selected) {
        Selected = selected;
    }
}
