/*
 * Pairs a TP_Unfreeze_Id with a TP_Date String through plain accessors. The id reads 0 and the
 * date null until set, and the date is never parsed here.
 */
package com.belvotec.pevonia.models;

public class TPUnfreezeDates {
    public int getTP_Unfreeze_Id() {
        return TP_Unfreeze_Id;
    }

    public void setTP_Unfreeze_Id(int TP_Unfreeze_Id) {
        this.TP_Unfreeze_Id = TP_Unfreeze_Id;
    }

    public String getTP_Date() {
        return TP_Date;
    }

    public void setTP_Date(String TP_Date) {
        this.TP_Date = TP_Date;
    }

    private int TP_Unfreeze_Id;
    private String TP_Date;
}
