/*
 * Keeps a local SQLite copy of travel tracking entries and fetches the live travel report from a
 * remote service. Each entry holds coordinates, a location mode, doctor, chemist and stockist
 * names, and an entry time. Each database method opens a writable connection through
 * DatabaseHandler, does its work, and closes the connection in its finally block, so callers never
 * open or close it themselves. getLiveTravelTracking sends an asynchronous Retrofit request and
 * hands the outcome to the GetLiveTravelTrackingReport listener, which must be set with
 * setgetGetLiveTravelTrackingReport before the response arrives. A fetched list is not stored by
 * this class; a caller must pass it to insertTravelTracking.
 */
package com.belvotec.pevonia.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.belvotec.pevonia.API.service.LiveTravelTrackingReportService;
import com.belvotec.pevonia.Contract.TravelTrackingContract;
import com.belvotec.pevonia.LiveTravelTracking.LiveTravelTrackingListModel;
import com.belvotec.pevonia.models.LiveTravelTrackingModel;

import java.util.ArrayList;
import java.util.List;

import retrofit.Call;
import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

public class LiveTravelTrackingRepository {
    /**
     * dbHandler is created once per repository, while database is replaced each time
     * DBConnectionOpen runs.
     */
    private DatabaseHandler dbHandler = null;
    private SQLiteDatabase database = null;

/**
 * Only keeps the handler and the context; no connection is opened until a database method runs.
 */
public  LiveTravelTrackingRepository (Context context) {
    dbHandler = new DatabaseHandler(context);
    mContext = context;
 }
    /**
     * Must run before any use of database, which starts null; every database method here calls it
     * first.
     */
    public void DBConnectionOpen() {
        database = dbHandler.getWritableDatabase();
    }

    /**
     * Requires an earlier DBConnectionOpen, because it dereferences database without a null check.
     */
    public void DBConnectionClose() {
        if (database.isOpen())
            database.close();
    }
    /**
     * Static, so the table script can be built without an instance. Every data column is TEXT,
     * including the coordinates and the entry time, so any sorting on them is by string
     * comparison.
     */
    public static String Create_Travel_Tracking_Table(){
     String Create_Table_Script = "CREATE TABLE IF NOT EXISTS " + TravelTrackingContract.TravelTrackingReport.TABLE_NAME
             + "(_id INTEGER PRIMARY KEY AUTOINCREMENT,"
             + TravelTrackingContract.TravelTrackingReport.LATITUDE + " TEXT,"
             + TravelTrackingContract.TravelTrackingReport.LONGITUDE + " TEXT,"
             + TravelTrackingContract.TravelTrackingReport.LOCATION_MODE + " TEXT,"
             + TravelTrackingContract.TravelTrackingReport.DOCTOR_NAME + " TEXT,"
             + TravelTrackingContract.TravelTrackingReport.CHEMIST_NAME + " TEXT,"
             + TravelTrackingContract.TravelTrackingReport.STOCKIEST_NAME + " TEXT,"
             + TravelTrackingContract.TravelTrackingReport.ENTERED_DATE_TIME + " TEXT);";
        return  Create_Table_Script;
    }
    /**
     * bulk insert Travel_Tracking records into mst_Travel_Tracking_Report table.
     *
     */
    public void insertTravelTracking(List<LiveTravelTrackingListModel> travel_Tracking_ReportList, boolean ifSyncSuccess) {
        // When ifSyncSuccess is true the table is emptied first, so the list replaces the stored
        // rows; when false the rows are appended. Exceptions are swallowed, and because no
        // transaction wraps the loop, rows inserted before a failure stay in the table.
        DBConnectionOpen();
        // One ContentValues is reused for every row; the clear at the top of the loop keeps values
        // from one item out of the next.
        ContentValues contentValues = new ContentValues();
        try {
            if (ifSyncSuccess)
                database.delete(TravelTrackingContract.TravelTrackingReport.TABLE_NAME, null, null);

            for (LiveTravelTrackingListModel travel_tracking_item : travel_Tracking_ReportList) {
                contentValues.clear();
                contentValues.put(TravelTrackingContract.TravelTrackingReport.DOCTOR_NAME,travel_tracking_item.getDoctor_Name());
                contentValues.put(TravelTrackingContract.TravelTrackingReport.CHEMIST_NAME,travel_tracking_item.getChemist_Name());
                contentValues.put(TravelTrackingContract.TravelTrackingReport.STOCKIEST_NAME,travel_tracking_item.getStockist_Name());
                contentValues.put(TravelTrackingContract.TravelTrackingReport.LOCATION_MODE,travel_tracking_item.getLocation_Mode());
                contentValues.put(TravelTrackingContract.TravelTrackingReport.ENTERED_DATE_TIME,travel_tracking_item.getEntered_DateTime());
                contentValues.put(TravelTrackingContract.TravelTrackingReport.LATITUDE,travel_tracking_item.getLatitude());
                contentValues.put(TravelTrackingContract.TravelTrackingReport.LONGITUDE,travel_tracking_item.getLongitude());
                // _id is left out, so SQLite assigns the next autoincrement value to each row.
                database.insert(TravelTrackingContract.TravelTrackingReport.TABLE_NAME, null, contentValues);
            }
        } catch (Exception e) {
        } finally {
            DBConnectionClose();
        }
    }
    public List<LiveTravelTrackingListModel> getTrackingList(){
        DBConnectionOpen();
        ArrayList<LiveTravelTrackingListModel> travel_tracking_reportList = new ArrayList<LiveTravelTrackingListModel>();
        Cursor travel_tracking_reportCursor = null;
        try {
            // ORDER BY works on the TEXT column, so rows come out in time order only if the stored
            // strings sort the same way the times do.
            travel_tracking_reportCursor = database.rawQuery("Select * from mst_travel_tracking_report order by Entered_DateTime ASC ", null);
            travel_tracking_reportList = getEngEntriesFromCursor(travel_tracking_reportCursor);
    } catch (Exception e) {
                // On error the empty list created above is returned unchanged.
                Log.d("travel_tracking_report", e.getMessage());
    } finally {
                // The cursor is closed before the connection it reads from.
                if (travel_tracking_reportCursor != null)
                    travel_tracking_reportCursor.close();
                DBConnectionClose();
    }
                return travel_tracking_reportList;
   }
    /**
     * Columns are found by name, so their order in the table does not matter. A null or empty
     * cursor gives an empty list.
     */
    private ArrayList<LiveTravelTrackingListModel> getEngEntriesFromCursor(Cursor cursor) {

        ArrayList<LiveTravelTrackingListModel> resultList = new ArrayList<LiveTravelTrackingListModel>();

        if (cursor != null && cursor.getCount() > 0) {
            // The cursor starts before the first row. The do-while loop is safe only because the
            // count check above guarantees at least one row.
            cursor.moveToFirst();
            do {
                LiveTravelTrackingListModel engEntry = new LiveTravelTrackingListModel();

                engEntry.setDoctor_Name(cursor.getString(cursor.getColumnIndex(TravelTrackingContract.TravelTrackingReport.DOCTOR_NAME)));

                engEntry.setChemist_Name(cursor.getString(cursor.getColumnIndex(TravelTrackingContract.TravelTrackingReport.CHEMIST_NAME)));

                engEntry.setStockist_Name(cursor.getString(cursor.getColumnIndex(TravelTrackingContract.TravelTrackingReport.STOCKIEST_NAME)));
                engEntry.setLatitude(cursor.getString(cursor.getColumnIndex(TravelTrackingContract.TravelTrackingReport.LATITUDE)));
                engEntry.setLongitude(cursor.getString(cursor.getColumnIndex(TravelTrackingContract.TravelTrackingReport.LONGITUDE)));
                engEntry.setLocation_Mode(cursor.getString(cursor.getColumnIndex(TravelTrackingContract.TravelTrackingReport.LOCATION_MODE)));
                engEntry.setEntered_DateTime(cursor.getString(cursor.getColumnIndex(TravelTrackingContract.TravelTrackingReport.ENTERED_DATE_TIME)));
                resultList.add(engEntry);

            } while (cursor.moveToNext());
        }

        return resultList;

    }


    private Context mContext;
    private Retrofit retrofit;

    /**
     * Receives the outcome of getLiveTravelTracking; it stays null until the setter is called.
     */
    private GetLiveTravelTrackingReport getLiveTravelTrackingReport;

    public void setgetGetLiveTravelTrackingReport(GetLiveTravelTrackingReport get_live_travel_tracking_report) {
        getLiveTravelTrackingReport = get_live_travel_tracking_report;
    }

    /**
     * For each request, exactly one of these two methods is called: success with the server's
     * list, or failure with a message.
     */
    public interface GetLiveTravelTrackingReport {
        void GetLiveTravelTrackingReportOnSuccess(List<LiveTravelTrackingListModel> travel_Tracking_ReportList);

        void GetLiveTravelTrackingReportOnFailure(String errorMessage);
    }

    /**
     * Returns at once; the result arrives later through the listener when Retrofit calls back.
     */
    public void getLiveTravelTracking(String team_code, String division_code, String employee_code) {

        LiveTravelTrackingReportService service = RetrofitAPIBuilder.getInstance().create(LiveTravelTrackingReportService.class);
        Call<LiveTravelTrackingModel> call = service.getLiveTrackingReport(team_code,division_code,employee_code);
        call.enqueue(new Callback<LiveTravelTrackingModel>() {
            @Override
            public void onResponse(Response<LiveTravelTrackingModel> response, Retrofit retrofit) {

                LiveTravelTrackingModel response_body = response.body();

                 // Only status 1 counts as success. Any other status, or a missing body, gets the
                 // same failure message as a transport error, so the listener cannot tell these
                 // cases apart.
                 if(response_body != null && response_body.getStatus().intValue() == 1)
                {
                    List<LiveTravelTrackingListModel> list = response_body.getList();
                    getLiveTravelTrackingReport.GetLiveTravelTrackingReportOnSuccess(list);
                }
                else 
                {
                    getLiveTravelTrackingReport.GetLiveTravelTrackingReportOnFailure("Network error, try again.");
                }
            }

            @Override
            public void onFailure(Throwable t) {
                // Transport failures pass on a fixed message; the Throwable's details are dropped.
                getLiveTravelTrackingReport.GetLiveTravelTrackingReportOnFailure("Network error, try again.");
            }
        });
    }
}
