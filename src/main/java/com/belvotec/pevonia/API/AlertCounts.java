/*
 * Holds two unread totals, one for messages and one for notices, as plain ints. Each reads 0 until
 * its setter is called, and each getter returns whatever was last set.
 */
package com.belvotec.pevonia.API;

public class AlertCounts {

    int  Total_Unread_Messages;

    public int getTotal_Unread_Messages() {
        return Total_Unread_Messages;
    }

    public void setTotal_Unread_Messages(int total_Unread_Messages) {
        Total_Unread_Messages = total_Unread_Messages;
    }

    public int getTotal_Unread_Notice_Count() {
        return Total_Unread_Notice_Count;
    }

    public void setTotal_Unread_Notice_Count(int total_Unread_Notice_Count) {
        Total_Unread_Notice_Count = total_Unread_Notice_Count;
    }

    int  Total_Unread_Notice_Count;
}
