/*
 * Names three travel tracking tables and their columns as static string fields, with one nested
 * class per table and each class inheriting _ID and _COUNT from BaseColumns.
 */
package com.belvotec.pevonia.Contract;

import android.provider.BaseColumns;

public class TravelTrackingContract {


    /**
     * Location points table, holding position, network mode and sync time. DCR_ACTUAL_DATE uses
     * the same column name as in the status table.
     */
    public static class TravelTracking implements BaseColumns{
        public static String TABLE_NAME = "mst_travel_tracking";
        public static String LATITUDE = "Latitude";
        public static String LONGITUDE = "Longitude";
        public static String DCR_ACTUAL_DATE = "DCR_Actual_Date";
        public static String NETWORK_MODE = "Network_Mode";
        public static String IS_SYNCED_DATE_TIME = "Is_Synced_Date_Time";
    }

    /**
     * Status table. TRACKING_STATUS maps to a column named just Status.
     */
    public static class TravelTrackingStatus implements BaseColumns{
        public static String TABLE_NAME = "tran_travel_tracking_status";
        public static String TRACKING_STATUS = "Status";
        public static String DCR_ACTUAL_DATE = "DCR_Actual_Date";
    }

    /**
     * Report table, holding entry time, position and location mode, plus one name column each for
     * doctor, chemist and stockist.
     */
    public static class TravelTrackingReport implements BaseColumns{
        public static String TABLE_NAME = "mst_travel_tracking_report";
        public static String ENTERED_DATE_TIME = "Entered_DateTime";
        public static String LATITUDE = "Latitude";
        public static String LONGITUDE = "Longitude";
        public static String LOCATION_MODE = "Location_Mode";
        public static String DOCTOR_NAME = "Doctor_Name";
        public static String CHEMIST_NAME = "Chemist_Name";
        public static String STOCKIEST_NAME = "Stockiest_Name";
    }
}
