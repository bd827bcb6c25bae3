/*
 * Keeps a local table of specialities and fetches speciality lists from two server endpoints.
 * DCRSpecialityBulkInsert replaces the table contents, getDoctorSpecialities reports every stored
 * row through the GETDCRSpecialityCB listener, and getSpecialitycodefromname returns the code for
 * a name directly. Each database method opens a connection and closes it through the handler in a
 * finally block. Both API methods treat a missing or non-success response as an empty successful
 * list, and they send only transport errors to the failure callback.
 */
package com.belvotec.pevonia.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.belvotec.pevonia.API.service.SpecialityService;
import com.belvotec.pevonia.models.APIResponse;
import com.belvotec.pevonia.models.Speciality;
import com.belvotec.pevonia.network.NetworkUtils;
import com.belvotec.pevonia.preference.PreferenceUtils;

import java.util.ArrayList;
import java.util.List;

import retrofit.Call;
import retrofit.Callback;
import retrofit.GsonConverterFactory;
import retrofit.Response;
import retrofit.Retrofit;

public class SpecialityRepository {
    public static final String SPECIALITY_ID = "Speciality_Id";
    public static final String SPECIALITY_CODE = "Speciality_Code";
    public static final String SPECIALITY_NAME = "Speciality_Name";

    public static final String TABLE_SPECIALITY = "mst_Speciality";

    private DatabaseHandler dbHanlder = null;
    private SQLiteDatabase database = null;
    /**
     * Read once from preferences in the constructor and not refreshed afterwards.
     */
    private int USER_ROLE = 0;
    private Context mContext;

    public SpecialityRepository(Context context) {
        dbHanlder = new DatabaseHandler(context);
        USER_ROLE = PreferenceUtils.getRole(context);
        mContext = context;
    }

    /**
     * Must run before any query, since database starts as null; each call replaces the previous
     * reference.
     */
    public void DBConnectionOpen() {
        database = dbHanlder.getWritableDatabase();
    }

    /**
     * Closes through the handler rather than the database field, so it does not depend on database
     * being set.
     */
    public void DBConnectionClose() {
        dbHanlder.close();
    }

    /**
     * Empties the table before inserting, so the list replaces all earlier rows and an empty list
     * leaves none. A null list throws once the loop starts, after the delete has already run. Only
     * code and name are stored; AUTOINCREMENT assigns Speciality_Id values that are never reused,
     * so ids differ after each refresh.
     */
    public void DCRSpecialityBulkInsert(List<Speciality> list_SpecialityRequest) {
        try {
            DBConnectionOpen();
            database.delete(TABLE_SPECIALITY, null, null);

            ContentValues values = new ContentValues();
            for (Speciality specialityRequest : list_SpecialityRequest) {
                values.clear();
                values.put(SPECIALITY_CODE, specialityRequest.getSpeciality_Code());
                values.put(SPECIALITY_NAME, specialityRequest.getSpeciality_Name());
                database.insert(TABLE_SPECIALITY, null, values);
            }
        } finally {
            DBConnectionClose();
        }
    }


    /**
     * Reports every stored speciality, unfiltered and in no specified order. Any Throwable,
     * including one from the success callback itself, is sent to the failure callback with its
     * message.
     */
    public void getDoctorSpecialities(String doctor_code) {
        try {
            DBConnectionOpen();
            String specialityQuery = " SELECT " + SPECIALITY_ID + "," + SPECIALITY_CODE + "," + SPECIALITY_NAME
                    + " FROM " + TABLE_SPECIALITY;

            Cursor cursor = database.rawQuery(specialityQuery, null);
            List<Speciality> list_Speciality = getDetailsFromSpecialityCategoryCursor(cursor);
            cursor.close();
            getdcrSpecialityCB.getDCRSpecialitySuccessCB(list_Speciality);
        } catch (Throwable t) {
            getdcrSpecialityCB.getDCRSpecialityFailureCB(t.getMessage());
        } finally {
            DBConnectionClose();
        }
    }

    /**
     * Returns an empty list when the cursor has no first row. Otherwise it maps rows from the
     * first to the last, looking up the column indexes once.
     */
    private List<Speciality> getDetailsFromSpecialityCategoryCursor(Cursor cursor) {
        List<Speciality> specialityRequestList = new ArrayList<>();

        if ((cursor != null)) {

            if (!cursor.moveToFirst()) {
                return specialityRequestList;
            }
        }
        int COL_SPECIALITY_CODE = cursor.getColumnIndex(SPECIALITY_CODE);
        int COL_SPECIALITY_NAME = cursor.getColumnIndex(SPECIALITY_NAME);
        int COL_SPECIALITY_ID = cursor.getColumnIndex(SPECIALITY_ID);

        do {
            Speciality specialityRequest = new Speciality();
            specialityRequest.setSpeciality_Code(cursor.getString(COL_SPECIALITY_CODE));
            specialityRequest.setSpeciality_Name(cursor.getString(COL_SPECIALITY_NAME));
            specialityRequest.setSpeciality_Id(cursor.getInt(COL_SPECIALITY_ID));

            specialityRequestList.add(specialityRequest);
        } while (cursor.moveToNext());
        return specialityRequestList;
    }

    private Retrofit retrofit;

    /**
     * The status check means a reply whose status is not 1 still reaches the success callback, as
     * an empty list. The failure message comes from the Throwable and may be null.
     */
    public void GetDCRSpecialityDetailsFromAPI(String companyCode) {
        if (NetworkUtils.isNetworkAvailable((mContext))) {
            Call<APIResponse<Speciality>> specialityRequestListCall = RetrofitAPIBuilder.getInstance().create(SpecialityService.class).GetSpecialityDetails(companyCode);
            specialityRequestListCall.enqueue(new Callback<APIResponse<Speciality>>() {
                @Override
                public void onResponse(Response<APIResponse<Speciality>> response, Retrofit retrofit) {
                    APIResponse<Speciality> specialityRequestList = response.body();
                    if (specialityRequestList != null && specialityRequestList.getStatus() == 1) {
                        List<Speciality> specialityList = specialityRequestList.getResult();

                        getdcrSpecialityCB.getDCRSpecialitySuccessCB(specialityList);
                    } else {
                        List<Speciality> specialityList_Empty = new ArrayList<>();

                        getdcrSpecialityCB.getDCRSpecialitySuccessCB(specialityList_Empty);
                    }
                }

                @Override
                public void onFailure(Throwable t) {
                    getdcrSpecialityCB.getDCRSpecialityFailureCB(t.getMessage());
                }
            });
        } else {
            getdcrSpecialityCB.getDCRSpecialityFailureCB("No network");
        }
    }


    /**
     * Same handling as GetDCRSpecialityDetailsFromAPI, but it calls the customer speciality
     * endpoint and tests connectivity through checkIfNetworkAvailable.
     */
    public void GetCustomerSpecialityDetailsFromAPI(final String companyCode) {
        if (NetworkUtils.checkIfNetworkAvailable(mContext)) {
            Call<APIResponse<Speciality>> specialityRequestListCall = RetrofitAPIBuilder.getInstance().create(SpecialityService.class).GetCustomerSpecialityDetails(companyCode);
            specialityRequestListCall.enqueue(new Callback<APIResponse<Speciality>>() {
                @Override
                public void onResponse(Response<APIResponse<Speciality>> response, Retrofit retrofit) {
                    APIResponse<Speciality> specialityRequestList = response.body();
                    if (specialityRequestList != null && specialityRequestList.getStatus() == 1) {
                        List<Speciality> specialityList = specialityRequestList.getResult();

                        getdcrSpecialityCB.getDCRSpecialitySuccessCB(specialityList);
                    } else {
                        List<Speciality> specialityList_Empty = new ArrayList<>();
                        getdcrSpecialityCB.getDCRSpecialitySuccessCB(specialityList_Empty);
                    }
                }

                @Override
                public void onFailure(Throwable t) {
                    getdcrSpecialityCB.getDCRSpecialityFailureCB(t.getMessage());
                }
            });
        } else {
            getdcrSpecialityCB.getDCRSpecialityFailureCB("No network");
        }
    }

    /**
     * Builds a Retrofit instance with the Gson converter and the default client timeouts, storing
     * it in the retrofit field.
     */
    private void initializeRetrofitBuilder(String baseUrl) {
        retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }

    /**
     * Null until SetSpecailityCB is called; the query method and both API methods dereference it.
     */
    private GETDCRSpecialityCB getdcrSpecialityCB;

    public interface GETDCRSpecialityCB {
        void getDCRSpecialitySuccessCB(List<Speciality> specialityRequests);

        void getDCRSpecialityFailureCB(String errorMsg);
    }

    public void SetSpecailityCB(GETDCRSpecialityCB getdcrSpecialityCB) {
        this.getdcrSpecialityCB = getdcrSpecialityCB;
    }

    /**
     * AUTOINCREMENT makes SQLite keep raising Speciality_Id across deletes instead of reusing old
     * values.
     */
    public static String Create() {
        return " CREATE TABLE IF NOT EXISTS " + TABLE_SPECIALITY + "( "
                + SPECIALITY_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                + SPECIALITY_CODE + " TEXT, "
                + SPECIALITY_NAME + " TEXT)";
    }

    /**
     * Matches names case-insensitively, so "cardiology" finds a row named "CARDIOLOGY"; SQLite's
     * built-in UPPER folds ASCII letters only. With several matches, the first row's code is
     * returned. No match, or any exception, returns null.
     */
    public String getSpecialitycodefromname(String selectedvalue) {
        String specialityCode = null;
        try {
            DBConnectionOpen();
            String selectSpecialityCodeQuery = " SELECT " + TABLE_SPECIALITY + "." + SPECIALITY_CODE +
                " FROM " + TABLE_SPECIALITY +
                " WHERE UPPER(" + TABLE_SPECIALITY + "." + SPECIALITY_NAME + ") = UPPER(?)";
            Cursor cursor = database.rawQuery(selectSpecialityCodeQuery, new String[]{String.valueOf(selectedvalue)});
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                int COL_SPECIALITY_CODE = cursor.getColumnIndex(SPECIALITY_CODE);
                specialityCode = cursor.getString(COL_SPECIALITY_CODE);
            }
            if (cursor != null) {
                cursor.close();
            }
        } catch (Exception e) {
            // on failure null is returned
        } finally {
            DBConnectionClose();
        }
        return specialityCode;
    }
}
