/*
 * Caches a list of travel modes, each an integer id and a name, in a local SQLite table and hands
 * them to a registered GetTravelModeCB, either read from that table or fetched from a remote
 * service. Each database method opens a writable connection through dbHandler and stores it in the
 * shared database field. It closes that connection in a finally block, so no connection stays open
 * between calls. SetTravelModeCB must be called before GetTravelModes or
 * GetTravelModeDetailsFromAPI, because both report their results only through that callback.
 */
package com.belvotec.pevonia.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.belvotec.pevonia.API.service.TravelModeService;
import com.belvotec.pevonia.models.APIResponse;
import com.belvotec.pevonia.models.TravelMode;
import com.belvotec.pevonia.preference.PreferenceUtils;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.GsonConverterFactory;
import retrofit.Response;
import retrofit.Retrofit;

public class TravelModeRepository {

    public static final String TABLE_TRAVEL_MODE = "tran_Travel_Mode";

    public static final String TRAVEL_MODE_ID = "Travel_Mode_Id";
    public static final String TRAVEL_MODE_NAME = "Travel_Mode_Name";

    /**
     * Replaced on every DBConnectionOpen call. DBConnectionClose calls isOpen on it, so an open
     * must always come before a close.
     */
    private DatabaseHandler dbHandler = null;
    private GetTravelModeCB getTravelModeCB;
    private Retrofit retrofit;
    private SQLiteDatabase database = null;
    private int USER_ROLE = 0;


    public TravelModeRepository(Context context) {
        dbHandler = new DatabaseHandler(context);
        USER_ROLE = PreferenceUtils.getRole(context);

    }

    public void DBConnectionOpen() {
        database = dbHandler.getWritableDatabase();
    }

    public void DBConnectionClose() {
        if (database.isOpen())
            database.close();
    }

    /**
     * Replaces the whole table: all existing rows are deleted before the list is written, so an
     * empty list leaves the table empty. One ContentValues object is cleared and reused for each
     * item. Travel_Mode_Id is the primary key, so an item whose id is already present makes insert
     * return -1 and is skipped; for ids [2, 2], only the first name is kept. Result must not be
     * null.
     */
    public void TravelModeBulkInsert(List<TravelMode> Result) {
        try {
            DBConnectionOpen();
            database.delete(TABLE_TRAVEL_MODE, null, null);

            ContentValues row = new ContentValues();
            for (TravelMode travelModeModel : Result) {
                row.clear();
                row.put(TRAVEL_MODE_NAME, travelModeModel.getTravelMode_Name());
                row.put(TRAVEL_MODE_ID, travelModeModel.getTravelMode_Id());
                database.insert(TABLE_TRAVEL_MODE, null, row);
            }
        } finally {
            DBConnectionClose();
        }

    }

    /**
     * Reads every cached row, converts the rows with getDetailsFromSFCCursor and passes the list
     * to the success callback. The callback runs while the connection is still open. The finally
     * block closes the connection afterwards, also when the query or the callback throws.
     */
    public void GetTravelModes(String companyCode) {
        try {
            String sQuery =
                    " SELECT " + TRAVEL_MODE_ID + "," + TRAVEL_MODE_NAME + " FROM " + TABLE_TRAVEL_MODE;
            DBConnectionOpen();
            Cursor cursor = database.rawQuery(sQuery, null);
            List<TravelMode> TravelModeLst = getDetailsFromSFCCursor(cursor);
            cursor.close();
            getTravelModeCB.GetTravelModeSuccessCB(TravelModeLst);
        } finally {
            DBConnectionClose();
        }
    }

    /**
     * Asks TravelModeService for the company's travel modes and returns at once; the outcome
     * arrives later through GetTravelModeCB. A body with status 1 yields its result list. A
     * missing body or any other status gives "No Record Found", and a transport error passes on
     * the throwable's message. The list is only handed on and is not written to the table, so
     * caching it takes a separate TravelModeBulkInsert call.
     */
    public void GetTravelModeDetailsFromAPI(String companyCode) {
        TravelModeService tmService =
                RetrofitAPIBuilder.getInstance().create(TravelModeService.class);

        tmService.GetTravelMode(companyCode).enqueue(new Callback<APIResponse<TravelMode>>() {


            @Override
            public void onResponse(Response<APIResponse<TravelMode>> response, Retrofit retrofit) {
                APIResponse<TravelMode> tmResponse = response.body();
                if (tmResponse != null) {
                    if (tmResponse.getStatus() == 1) {
                        List<TravelMode> TravelModeLst = tmResponse.getResult();
                        getTravelModeCB.GetTravelModeSuccessCB(TravelModeLst);
                    } else {
                        getTravelModeCB.GetTravelModeFailureCB("No Record Found");
                    }
                } else {
                    getTravelModeCB.GetTravelModeFailureCB("No Record Found");
                }

            }

            @Override
            public void onFailure(Throwable t) {
                getTravelModeCB.GetTravelModeFailureCB(t.getMessage());
            }
        });


    }

    /**
     * Returns an empty list for a null or empty cursor. The column indexes are looked up once,
     * then rows are read from the first until the cursor moves past the last. The cursor is not
     * closed here.
     */
    public List<TravelMode> getDetailsFromSFCCursor(Cursor cursor) {
        List<TravelMode> TravelModeLst = new ArrayList<TravelMode>();
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            int iTravelModeId = cursor.getColumnIndex(TRAVEL_MODE_ID);
            int iTravelModeName = cursor.getColumnIndex(TRAVEL_MODE_NAME);

            while (!cursor.isAfterLast()) {
                TravelMode travelMode = new TravelMode();
                travelMode.setTravelMode_Id(cursor.getInt(iTravelModeId));
                travelMode.setTravelMode_Name(cursor.getString(iTravelModeName));
                TravelModeLst.add(travelMode);
                cursor.moveToNext();
            }
        }
        return TravelModeLst;
    }

    /**
     * Returns the DDL for the cache table. IF NOT EXISTS makes running it again a no-op when the
     * table already exists.
     */
    public static String Create() {
        String CREATE_MST_TRAVEL_MODE =
                " CREATE TABLE IF NOT EXISTS " + TABLE_TRAVEL_MODE + " (" + TRAVEL_MODE_ID + " INTEGER " +
                        "PRIMARY KEY," + TRAVEL_MODE_NAME + " TEXT)";
        return CREATE_MST_TRAVEL_MODE;
    }

    private void initializeRetrofitBuilder(String baseUrl) {
        final Retrofit.Builder builder = new Retrofit.Builder();
        builder.baseUrl(baseUrl).addConverterFactory(GsonConverterFactory.create());
        retrofit = builder.build();
    }

    public void SetTravelModeCB(GetTravelModeCB getTravelModeCB) {
        this.getTravelModeCB = getTravelModeCB;
    }

    public interface GetTravelModeCB {
        void GetTravelModeSuccessCB(List<TravelMode> TravelModeList);

        void GetTravelModeFailureCB(String error);
    }
}
