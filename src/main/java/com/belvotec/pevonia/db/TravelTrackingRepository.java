/*
 * Records location samples for a DCR date in a local tracking table, keeps a tracking status per
 * date in a second table, and sends collected samples to the server. Each read, insert or delete
 * opens a writable connection through dbHandler into the shared database field and closes it in a
 * finally block. Most of these methods catch every exception and fall back to 0, false or an empty
 * list instead of throwing. getAllTrackedList builds upload-ready models by adding user and region
 * values from PreferenceUtils. sendTrackerDetailsToServer posts such a list and reports the
 * outcome through InsertTravelTracking, which must be set with setGetTravelTrackingReports first.
 */
package com.belvotec.pevonia.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.provider.BaseColumns;
import android.text.TextUtils;

import com.belvotec.pevonia.API.service.DCRDoctorVisitService;
import com.belvotec.pevonia.Contract.TravelTrackingContract.TravelTracking;
import com.belvotec.pevonia.Contract.TravelTrackingContract.TravelTrackingStatus;
import com.belvotec.pevonia.models.APIResponse;
import com.belvotec.pevonia.models.TravelTrackingModel;
import com.belvotec.pevonia.network.NetworkUtils;
import com.belvotec.pevonia.preference.PreferenceUtils;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

public class TravelTrackingRepository {

    private Context mContext;
    private DatabaseHandler dbHandler = null;
    private SQLiteDatabase database = null;
    private Retrofit retrofit;
    /**
     * Receives upload results; it is set through setGetTravelTrackingReports and read only inside
     * the Retrofit callbacks.
     */
    InsertTravelTracking insertTravelTracking;

    public TravelTrackingRepository(Context context) {
        dbHandler = new DatabaseHandler(context);
        this.mContext = context;
    }

    public void DBConnectionOpen() {
        database = dbHandler.getWritableDatabase();
    }

    /**
     * Must follow DBConnectionOpen, since it calls isOpen on the database field.
     */
    public void DBConnectionClose() {
        if (database.isOpen())
            database.close();
    }

    /**
     * DDL for the sample table. _id is an autoincrementing key, and date, network mode, sync time
     * and both coordinates are all stored as TEXT, so latitude and longitude keep whatever string
     * form the model supplies.
     */
    public static String Create_Travel_Tracking_Table() {
        String CREATE_MST_TRAVEL_TRACKING =
                "CREATE TABLE IF NOT EXISTS " + TravelTracking.TABLE_NAME +
                        "(" + BaseColumns._ID + " INTEGER PRIMARY KEY AUTOINCREMENT," +
                        TravelTracking.DCR_ACTUAL_DATE + " TEXT," +
                        TravelTracking.NETWORK_MODE + " TEXT," +
                        TravelTracking.IS_SYNCED_DATE_TIME + " TEXT," +
                        TravelTracking.LATITUDE + " TEXT," +
                        TravelTracking.LONGITUDE + " TEXT" +
                        ");";

        return CREATE_MST_TRAVEL_TRACKING;
    }

    /**
     * DDL for the status table, which gets one row per insertTravelTrackingStatus call. Date and
     * status are declared INT, and nothing makes the date unique, so repeated inserts for the same
     * date add more rows.
     */
    public static String Create_Travel_Tracking_Status_Table() {
        String CREATE_TRAVEL_TRACKING_STATUS =
                "CREATE TABLE IF NOT EXISTS " + TravelTrackingStatus.TABLE_NAME +
                        "(" + BaseColumns._ID + " INTEGER PRIMARY KEY AUTOINCREMENT," +
                        TravelTracking.DCR_ACTUAL_DATE + " INT," +
                        TravelTrackingStatus.TRACKING_STATUS + " INT" +
                        ");";

        return CREATE_TRAVEL_TRACKING_STATUS;
    }

    /**
     * Insert network location
     */
    public int insertTravelTracking(TravelTrackingModel model) {
        // Returns the new row id cast to int. SQLiteDatabase.insert returns -1 when the row is
        // rejected, so -1 means a failed insert, while 0 means an exception was caught before
        // insert returned. The connection is opened outside the try, so a failure to open reaches
        // the caller.
        int insertId = 0;
        long id = 0;
        DBConnectionOpen();
        ContentValues values = new ContentValues();
        try {
            values.clear();
            values.put(TravelTracking.DCR_ACTUAL_DATE, model.getDCR_Actual_Date());
            values.put(TravelTracking.NETWORK_MODE, model.getLocation_Mode());
            values.put(TravelTracking.IS_SYNCED_DATE_TIME, model.getSynced_DateTime());
            values.put(TravelTracking.LATITUDE, model.getLatitude());
            values.put(TravelTracking.LONGITUDE, model.getLongitude());
            id = database.insert(TravelTracking.TABLE_NAME, null, values);
            insertId = (int) id;
        } catch (Exception ex) {
        } finally {
            DBConnectionClose();

        }
        return insertId;
    }

    /**
     * Adds a status row for the date and returns its id with the same meanings as
     * insertTravelTracking: the row id, -1 if the row was rejected, or 0 if an exception was
     * caught.
     */
    public int insertTravelTrackingStatus(String date, int status) {
        int insertId = 0;
        long id = 0;
        DBConnectionOpen();
        ContentValues values = new ContentValues();
        try {
            values.clear();
            values.put(TravelTrackingStatus.DCR_ACTUAL_DATE, date);
            values.put(TravelTrackingStatus.TRACKING_STATUS, status);
            id = database.insert(TravelTrackingStatus.TABLE_NAME, null, values);
            insertId = (int) id;
        } catch (Exception ex) {
        } finally {
            DBConnectionClose();
        }
        return insertId;
    }

    /**
     * Returns true when at least one status row has this date. Returns false when none match or
     * when any exception occurs, such as a query on a missing table. The cursor is closed before
     * the connection.
     */
    public boolean checkTravelTrackingStatusWithDate(String date) {
        boolean isValuePresent = false;
        Cursor c = null;
        try {
            DBConnectionOpen();
            String[] selectionArgs = new String[]{date};
            String query = "Select * from tran_travel_tracking_status where DCR_Actual_Date=?";
            c = database.rawQuery(query, selectionArgs);

            if (c != null && c.getCount() > 0) {
                isValuePresent = true;
            }
        } catch (Exception exception) {
        } finally {
            if (c != null)
                c.close();
            if (database != null)
                DBConnectionClose();
        }
        return isValuePresent;
    }

    /**
     * A null or empty date selects every sample; any other value selects only samples whose
     * DCR_Actual_Date equals it. Each row becomes a model carrying the stored date, mode, sync
     * time and coordinates. The model also gets the current user code, user name, region name and
     * region code from preferences, and "ANDROID" as its source of entry. If an exception occurs
     * mid-read, the models built so far are returned.
     */
    public List<TravelTrackingModel> getAllTrackedList(String dealDate) {
        Cursor cursor = null;
        List<TravelTrackingModel> travelTrackingModels = new ArrayList<>();
        try {
            DBConnectionOpen();
            if (!TextUtils.isEmpty(dealDate)) {
                String[] selectionArgs = new String[]{dealDate};
                String query = "Select * from mst_travel_tracking where DCR_Actual_Date=?";
                cursor = database.rawQuery(query, selectionArgs);
            } else {
                String query = "Select * from mst_travel_tracking";
                cursor = database.rawQuery(query, null);
            }

            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                do {
                    TravelTrackingModel model = new TravelTrackingModel();
                    model.setDCR_Actual_Date(cursor.getString(
                            cursor.getColumnIndex(TravelTracking.DCR_ACTUAL_DATE)));
                    model.setLocation_Mode(cursor.getString(cursor.getColumnIndex(TravelTracking.NETWORK_MODE)));
                    model.setSynced_DateTime(cursor.getString(
                            cursor.getColumnIndex(TravelTracking.IS_SYNCED_DATE_TIME)));
                    model.setLatitude(cursor.getString(
                            cursor.getColumnIndex(TravelTracking.LATITUDE)));
                    model.setLongitude(cursor.getString(
                            cursor.getColumnIndex(TravelTracking.LONGITUDE)));
                    model.setUser_Code(PreferenceUtils.getUserCode(mContext));
                    model.setUser_Name(PreferenceUtils.getUserName(mContext));
                    model.setRegion_Name(PreferenceUtils.getRegionName(mContext));
                    model.setRegion_Code(PreferenceUtils.getRegionCode(mContext));
                    model.setSource_Of_Entry("ANDROID");
                    travelTrackingModels.add(model);
                } while (cursor.moveToNext());
            }
        } catch (Exception exception) {
        } finally {
            if (cursor != null)
                cursor.close();
            if (database != null)
                DBConnectionClose();
        }

        return travelTrackingModels;
    }

    /**
     * Removes the sample with this _id and reports whether a row was removed. False covers both an
     * id that matches nothing and any caught exception. The id is an int and is appended straight
     * into the SQL text.
     */
    public boolean deleteTrackedDetails(int id) {
        boolean isDeleted = false;
        try {
            DBConnectionOpen();
            String query = "Delete from mst_travel_tracking where _id=" + id;
            SQLiteStatement statement = database.compileStatement(query);
            isDeleted = statement.executeUpdateDelete() > 0;
            statement.close();
        } catch (Exception exception) {
        } finally {
            if (database != null)
                DBConnectionClose();
        }
        return isDeleted;
    }

    /**
     * Removes every status row for the date, binding the date as a string argument. Returns true
     * when at least one row was removed.
     */
    public boolean deleteTravelTrackingStatusDetails(String dcrDate) {
        boolean isDeleted = false;
        try {
            DBConnectionOpen();
            String[] selectionArgs = new String[]{dcrDate};
            String query =
                    "Delete from tran_travel_tracking_status where DCR_Actual_Date=?";
            SQLiteStatement statement = database.compileStatement(query);
            statement.bindAllArgsAsStrings(selectionArgs);
            isDeleted = statement.executeUpdateDelete() > 0;
            statement.close();
        } catch (Exception exception) {
        } finally {
            if (database != null)
                DBConnectionClose();
        }
        return isDeleted;
    }

    /**
     * Mirrors getAllTrackedList: a null or empty date deletes all samples, and any other value
     * deletes only that date's samples. Returns true only when at least one row was deleted, so
     * clearing an already empty table returns false.
     */
    public boolean deleteAllTrackedDetails(String dealDate) {

        boolean isDeleted = false;
        try {
            DBConnectionOpen();
            if (!TextUtils.isEmpty(dealDate)) {
                String[] selectionArgs = new String[]{dealDate};
                String query = "Delete from mst_travel_tracking where DCR_Actual_Date=?";
                SQLiteStatement statement = database.compileStatement(query);
                statement.bindAllArgsAsStrings(selectionArgs);
                isDeleted = statement.executeUpdateDelete() > 0;
                statement.close();
            } else {
                String query = "Delete from mst_travel_tracking";
                SQLiteStatement statement = database.compileStatement(query);
                isDeleted = statement.executeUpdateDelete() > 0;
                statement.close();
            }
        } catch (Exception exception) {
        } finally {
            if (database != null)
                DBConnectionClose();
        }

        return isDeleted;
    }

    /**
     * Same check as checkTravelTrackingStatusWithDate, but against the sample table. Returns true
     * when any sample exists for the date, and false otherwise or on error.
     */
    public boolean checkAlreadyExistOrNot(String Dcr) {
        boolean isValuePresent = false;
        Cursor c = null;
        try {
            DBConnectionOpen();
            String[] selectionArgs = new String[]{Dcr};
            String query = "Select * from mst_travel_tracking where DCR_Actual_Date=?";
            c = database.rawQuery(query, selectionArgs);

            if (c != null && c.getCount() > 0) {
                isValuePresent = true;
            }
        } catch (Exception exception) {
        } finally {
            if (c != null)
                c.close();
            if (database != null)
                DBConnectionClose();
        }

        return isValuePresent;
    }

    /**
     * Posts the list under the company code stored in preferences and returns before the reply
     * arrives. Without a network connection nothing is sent and no callback fires. A body with
     * status 1 passes its result list to getTravelTrackingSuccess. A missing body, any other
     * status or a transport failure all give getTravelTrackingFailure the same message. Nothing is
     * deleted locally here, so the caller decides when to clear samples that were sent.
     */
    public void sendTrackerDetailsToServer(List<TravelTrackingModel> travelTrackingModel) {
        if (NetworkUtils.isNetworkAvailable(mContext)) {
            DCRDoctorVisitService dcrDoctorVisitService =
                    RetrofitAPIBuilder.getInstance().create(DCRDoctorVisitService.class);
            String companyCode = PreferenceUtils.getCompanyCode(mContext);

            dcrDoctorVisitService.sendTravelTrackingReport(companyCode,
                    travelTrackingModel).enqueue(new Callback<APIResponse<TravelTrackingModel>>() {
                @Override
                public void onResponse(Response<APIResponse<TravelTrackingModel>> response, Retrofit retrofit) {
                    APIResponse<TravelTrackingModel> travelTrackingApiResponse = response.body();
                    if (travelTrackingApiResponse != null && travelTrackingApiResponse.getStatus() == 1) {
                        insertTravelTracking.getTravelTrackingSuccess(travelTrackingApiResponse.getResult());
                    } else {
                        insertTravelTracking.getTravelTrackingFailure("Network error, try again.");
                    }
                }

                @Override
                public void onFailure(Throwable t) {
                    insertTravelTracking.getTravelTrackingFailure("Network error, try again.");
                }
            });
        }
    }

    public void setGetTravelTrackingReports(InsertTravelTracking insertTravelTracking) {
        this.insertTravelTracking = insertTravelTracking;
    }

    public interface InsertTravelTracking {
        void getTravelTrackingSuccess(List<TravelTrackingModel> travelTrackingModels);

        void getTravelTrackingFailure(String message);
    }
}
