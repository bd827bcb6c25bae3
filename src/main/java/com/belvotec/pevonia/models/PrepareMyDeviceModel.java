/*
 * Records a count, a date string and a downloaded indicator for each master-data item, each
 * reachable only through its getter and setter.
 */
package com.belvotec.pevonia.models;

public class PrepareMyDeviceModel {
    /**
     * IsDownloaded is an int, not a boolean, so any value is accepted, and it reads as 0 until
     * set.
     */
    private int Count,IsDownloaded;
    private String Date;

    public int getMasterDataId() {
        return MasterDataId;
    }

    public void setMasterDataId(int masterDataId) {
        MasterDataId = masterDataId;
    }

    private int  MasterDataId;

    public int getCount() {
        return Count;
    }

    public void setCount(int count) {
        Count = count;
    }


    public String getDate() {
        return Date;
    }

    public void setDate(String date) {
        Date = date;
    }

    public int getIsDownloaded() {
        return IsDownloaded;
    }

    public void setIsDownloaded(int isDownloaded) {
        IsDownloaded = isDownloaded;
    }
}
