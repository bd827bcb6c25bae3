/*
 * Wraps a single list of GeoLocationModel entries that stays null until setGeoLocationModelList
 * stores a reference, which getGeoLocationModelList returns.
 */
package com.belvotec.pevonia.API.model;

public class lstLocationDeviceInfo {
    java.util.List<GeoLocationModel> lstLocationDeviceInfo;

    public java.util.List<GeoLocationModel> getGeoLocationModelList() {
        return lstLocationDeviceInfo;
    }

    public void setGeoLocationModelList(java.util.List<GeoLocationModel> lstGeoLocationModel) {
        this.lstLocationDeviceInfo = lstGeoLocationModel;
    }
}
