package com.belvotec.pevonia.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Log;
import com.squareup.okhttp.OkHttpClient;
import com.belvotec.pevonia.API.model.DCRLockRelease;
import com.belvotec.pevonia.API.model.DCRLockReleaseNew;
import com.belvotec.pevonia.API.model.TPFreezeRelease;
import com.belvotec.pevonia.API.service.DCRHeaderService;
import com.belvotec.pevonia.models.APIResponse;
import com.belvotec.pevonia.models.DCRAccompanist;
import com.belvotec.pevonia.models.DCRHeader;
import com.belvotec.pevonia.models.DCRTravelledPlaces;
import com.belvotec.pevonia.preference.PreferenceUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import retrofit.Callback;
import retrofit.GsonConverterFactory;
import retrofit.Response;
import retrofit.Retrofit;

/**
 * Local SQLite reads and writes for DCR data, plus server calls that report through the public
 * listener fields. Each listener field must be assigned before calling the method that uses it.
 * Database methods open a connection on entry and close it in finally.
 */
public class DCRHeaderRepository {

    private Retrofit retrofit;
    private SQLiteDatabase database = null;

    public DCRHeaderRepository.GetLockedDCRListPerUser getLockedDCRListPerUser;
    public DCRHeaderRepository.UpdateDCRLockStatus updateDCRLockStatus;


    public interface UpdateDCRLockStatus {
        void onSuccess(String message);
        void onFailure(String message);
    }


    public DCRHeaderRepository.GetTPUnfreezeList getTPUnfreezeList;

    public void GetTpFreezeListPerUser(Context context, String companyCode, int Month, int Year) {
        RetrofitAPIBuilder.getInstance().create(DCRHeaderService.class).getTpfreezeperuserlist(PreferenceUtils.getCompanyCode(context), companyCode,Month,Year).enqueue(new Callback<APIResponse<DCRLockRelease>>() {
            @Override
            public void onResponse(Response<APIResponse<DCRLockRelease>> response, Retrofit retrofit) {
                APIResponse<DCRLockRelease> data = response.body();

                // A status of 1 means success and passes the result list on. Any other status, or
                // an empty body, still calls onSuccess, but with null, so listeners must handle a
                // null list.
                if (data != null && data.getStatus() == 1) {
                    ArrayList<DCRLockRelease> dcrList = (ArrayList) data.getResult();
                    getTPUnfreezeList.onSuccess(dcrList);
                } else {
                    getTPUnfreezeList.onSuccess(null);
                }
            }

            @Override
            public void onFailure(Throwable t) {
                getLockedDCRListPerUser.onFailure(t.toString());
            }
        });
    }


    public UpdateTPUnfreezeList updateTPUnfreezeList;

    public void UpdateTpFreezeRelease(Context context, ArrayList<TPFreezeRelease> dcrLockRelease) {
        RetrofitAPIBuilder.getInstance().create(DCRHeaderService.class).tpfreezerelease(PreferenceUtils.getCompanyCode(context),dcrLockRelease).enqueue(new Callback<APIResponse<DCRLockRelease>>() {
            @Override
            public void onResponse(Response<APIResponse<DCRLockRelease>> response, Retrofit retrofit) {

                APIResponse<DCRLockRelease> actionResponse = response.body();
                // Status 1 passes the server message to onSuccess. Any other status passes the
                // server message to onFailure.
                if (actionResponse != null && actionResponse.getStatus() == 1) {
                    updateTPUnfreezeList.onSuccess(actionResponse.getMessage());
                } else if (actionResponse != null) {
                    updateTPUnfreezeList.onFailure(actionResponse.getMessage());
                } else {
                    updateTPUnfreezeList.onSuccess("error occured");
                }
            }

            @Override
            public void onFailure(Throwable t) {
                updateDCRLockStatus.onFailure(t.toString());

            }
        });
    }


    public GetActivityLockedList getActivityLockedList;

    public void GetActivityLockedDCRListPerUser(Context context, DCRLockRelease dcrlrn) {

        // Only the user code is taken from dcrlrn. The company code always comes from preferences.
        RetrofitAPIBuilder.getInstance().create(DCRHeaderService.class).getActivityLockedList(PreferenceUtils.getCompanyCode(context), dcrlrn.getUser_Code()).enqueue(new Callback<APIResponse<DCRLockRelease>>() {
            @Override
            public void onResponse(Response<APIResponse<DCRLockRelease>> response, Retrofit retrofit) {

                APIResponse<DCRLockRelease> data = response.body();

                // A status other than 1, or an empty body, reaches onSuccess with null instead of
                // onFailure.
                if (data != null && data.getStatus() == 1) {
                    ArrayList<DCRLockRelease> dcrList = (ArrayList) data.getResult();
                    getActivityLockedList.onSuccess(dcrList);
                } else {
                    getActivityLockedList.onSuccess(null);
                }
            }

            @Override
            public void onFailure(Throwable t) {
                getActivityLockedList.onFailure(t.toString());
            }
        });
    }

    public void UpdateDCRLockStatus(Context context, ArrayList<DCRLockRelease> dcrLockRelease) {

        // The signed-in user's company, user and region codes from preferences are sent along with
        // the list.
        RetrofitAPIBuilder.getInstance().create(DCRHeaderService.class).updateDCRLockToRelease(PreferenceUtils.getCompanyCode(context),
                PreferenceUtils.getUserCode(context), PreferenceUtils.getRegionCode(context), dcrLockRelease).enqueue(new Callback<APIResponse<DCRLockRelease>>() {
            @Override
            public void onResponse(Response<APIResponse<DCRLockRelease>> response, Retrofit retrofit) {

                APIResponse<DCRLockRelease> actionResponse = response.body();
                // Status 1 passes the server message to onSuccess. Any other status with a body
                // passes it to onFailure.
                if (actionResponse != null && actionResponse.getStatus() == 1) {
                    updateDCRLockStatus.onSuccess(actionResponse.getMessage());
                } else if (actionResponse != null) {
                    updateDCRLockStatus.onFailure(actionResponse.getMessage());
                } else {
                    updateDCRLockStatus.onSuccess("error occured");
                }
            }

            @Override
            public void onFailure(Throwable t) {
                updateDCRLockStatus.onFailure(t.toString());

            }
        });
    }


    public UpdateActivityLockList updateActivityLockList;


    //----------------------- Update DCR Activity Lock
    public void UpdateDCRActivityLockStatus(Context context, DCRLockReleaseNew dcrlrn) {

        RetrofitAPIBuilder.getInstance().create(DCRHeaderService.class).updateActivityLockList(PreferenceUtils.getCompanyCode(context),
                dcrlrn).enqueue(new Callback<APIResponse<DCRLockRelease>>() {
            @Override
            public void onResponse(Response<APIResponse<DCRLockRelease>> response, Retrofit retrofit) {

                APIResponse<DCRLockRelease> actionResponse = response.body();
                // Status 1 passes the server message to onSuccess. Any other status with a body
                // passes it to onFailure.
                if (actionResponse != null && actionResponse.getStatus() == 1) {
                    updateActivityLockList.onSuccess(actionResponse.getMessage());
                } else if (actionResponse != null) {
                    updateActivityLockList.onFailure(actionResponse.getMessage());
                } else {
                    updateActivityLockList.onSuccess("error occured");
                }
            }

            @Override
            public void onFailure(Throwable t) {
                updateDCRLockStatus.onFailure(t.toString());

            }
        });
    }


    //----------------------------------Insert or update DCR Header
    private InsertOrUpdateDCRHeaderCB insertOrUpdateDCRHeaderCB;


    public void DCRTravelledPlacesBulkInsert(List<DCRTravelledPlaces> dcrTravelledPlacesList, boolean isDeleted) {

        try {
            DBConnectionOpen();
            // DELETE EXISTING TRAVELLED PLACES OF THE DCR FROM DATABASE
            ContentValues contentValues = new ContentValues();
            long id = 0;
            if (isDeleted) {
                // Only the first element's DCR_Id picks the rows to delete, so every element is
                // expected to belong to that same DCR. With an empty list, get(0) throws and the
                // failure callback receives the message.
                String INSERT_QUERY = "DELETE FROM tran_DCR_Travelled_Places WHERE DCR_Id = " + dcrTravelledPlacesList.get(0).getDCR_Id();
                database.execSQL(INSERT_QUERY);
            }
            // INSERT NEW DCR DATA INTO DATABASE
            for (DCRTravelledPlaces dcrTravelledPlaces : dcrTravelledPlacesList) {

                // One ContentValues instance is reused for every row, so it is cleared before each
                // row is filled. This keeps each insert limited to the current row's columns.
                contentValues.clear();
                // CONTENT VALUES
                contentValues.put("From_Place", dcrTravelledPlaces.getFrom_Place());
                contentValues.put("To_Place", dcrTravelledPlaces.getTo_Place());
                contentValues.put("Travel_Mode", dcrTravelledPlaces.getTravel_Mode());
                contentValues.put("Distance", dcrTravelledPlaces.getDistance());
                contentValues.put("SFC_Category_Name", dcrTravelledPlaces.getSFC_Category_Name());
                contentValues.put("SFC_Version", dcrTravelledPlaces.getSFC_Version());
                // A fare code of "0" is saved as an empty string. The setter also changes the
                // caller's object, not just the stored row.
                if (!TextUtils.isEmpty(dcrTravelledPlaces.getDistance_Fare_Code()) && dcrTravelledPlaces.getDistance_Fare_Code().equalsIgnoreCase("0"))
                    dcrTravelledPlaces.setDistance_Fare_Code("");
                contentValues.put("Distance_Fare_Code", dcrTravelledPlaces.getDistance_Fare_Code());
                contentValues.put("Route_Way", dcrTravelledPlaces.getRoute_Way());
                contentValues.put("flag", dcrTravelledPlaces.getFlag());
                contentValues.put("DCR_Id", dcrTravelledPlaces.getDCR_Id());
                contentValues.put("Is_Circular_Route_Complete", dcrTravelledPlaces.getIfCircularRouteApplied());
                contentValues.put("SFC_Region_Code", dcrTravelledPlaces.getSFC_Region_Code());
                contentValues.put("Is_TP_Place", dcrTravelledPlaces.getIs_TP_Place());

                // INSERT VALUES INTO TABLE
                id = database.insert("tran_DCR_Travelled_Places", null, contentValues);
            }
            // id holds only the row id returned by the last insert, not a count. With an empty
            // list and isDeleted false it stays 0 and success is reported with 0. A failed last
            // insert gives -1. A row id beyond int range makes parseInt throw, which ends in the
            // failure callback.
            insertOrUpdateDCRHeaderCB.getDCRInsertOrUpDateDCRHeaderSuccessCB(Integer.parseInt(String.valueOf(id)));

        } catch (Exception e) {
            insertOrUpdateDCRHeaderCB.getDCRInsertOrUpDateDCRHeaderFailureCB(e.getMessage());
        } finally {
            // The connection is closed only if it is still open, so a failed open does not lead to
            // a second close.
            if (database.isOpen())
                DBConnectionClose();
        }
    }

    /**
     * Prepare my device - DCR bulk insert
     *
     * @param dcrTravelledPlacesList
     */

    public void DCRTravlledPlacesBulkInsertFromPrepareMyDevice(List<DCRTravelledPlaces> dcrTravelledPlacesList) {

        // There is no catch here and no callback, so any database exception reaches the caller
        // after the connection is closed.
        try {
            DBConnectionOpen();
            // DELETE EXISTING DCR FROM PREPARE MY DEVICE

            database.delete("tran_DCR_Travelled_Places", null, null);

            // INSERT NEW DCR DATA INTO DATABASE
            ContentValues contentValues = new ContentValues();
            for (DCRTravelledPlaces dcrTravelledPlaces : dcrTravelledPlacesList) {

                contentValues.clear();
                // CONTENT VALUES
                contentValues.put("From_Place", dcrTravelledPlaces.getFrom_Place());
                contentValues.put("To_Place", dcrTravelledPlaces.getTo_Place());
                contentValues.put("Travel_Mode", dcrTravelledPlaces.getTravel_Mode());
                contentValues.put("Distance", dcrTravelledPlaces.getDistance());
                contentValues.put("SFC_Category_Name", dcrTravelledPlaces.getSFC_Category_Name());
                contentValues.put("SFC_Version", dcrTravelledPlaces.getSFC_Version());
                contentValues.put("SFC_Region_Code", dcrTravelledPlaces.getSFC_Region_Code());
                contentValues.put("Distance_Fare_Code", dcrTravelledPlaces.getDistance_Fare_Code());
                contentValues.put("Route_Way", dcrTravelledPlaces.getRoute_Way());
                contentValues.put("flag", dcrTravelledPlaces.getFlag());
                contentValues.put("DCR_Id", dcrTravelledPlaces.getDCR_Id());
                contentValues.put("DCR_Code", dcrTravelledPlaces.getDCR_Code());
                contentValues.put("Is_TP_Place", dcrTravelledPlaces.getIs_TP_Place());

                // INSERT VALUES INTO TABLE
                database.insert("tran_DCR_Travelled_Places", null, contentValues);
            }

        } finally {
            if (database.isOpen())
                DBConnectionClose();
        }
    }


    /**
     * To prapare DCR Travelled Places list from cursor
     *
     * @param cursor DCR TRAVELLED PLACES cursor
     * @return list of DCR travelled places
     */

    public List<DCRTravelledPlaces> GetDCRTravelledPlacesFromCursor(Cursor cursor) {

        List<DCRTravelledPlaces> dcrTravelledPlacesList = new ArrayList<>();
        // A null or empty cursor yields an empty list rather than null. The cursor is not closed
        // here; the caller keeps ownership of it.
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            // getColumnIndex returns -1 for a missing column, so the cursor must include every
            // column read below.
            int dcrIdIndex = cursor.getColumnIndex("DCR_Id");
            int fromPlaceIndex = cursor.getColumnIndex("From_Place");
            int toPlaceIndex = cursor.getColumnIndex("To_Place");
            int travelModeIndex = cursor.getColumnIndex("Travel_Mode");
            int distanceIndex = cursor.getColumnIndex("Distance");
            int sfcCategoryNameIndex = cursor.getColumnIndex("SFC_Category_Name");
            int sfcVersionIndex = cursor.getColumnIndex("SFC_Version");
            int routeWayIndex = cursor.getColumnIndex("Route_Way");
            int distanceFareCodeIndex = cursor.getColumnIndex("Distance_Fare_Code");
            int dcrTravelIdIndex = cursor.getColumnIndex("DCR_Travel_Id");
            int isCirularRouteCompleted = cursor.getColumnIndex("Is_Circular_Route_Complete");
            int sfcregioncodeIndex = cursor.getColumnIndex("SFC_Region_Code");
            int isTpPlace = cursor.getColumnIndex("Is_TP_Place");

            do {

                DCRTravelledPlaces dcrTravelledPlaces = new DCRTravelledPlaces();
                dcrTravelledPlaces.setDCR_Travel_Id(cursor.getInt(dcrTravelIdIndex));
                dcrTravelledPlaces.setDCR_Id(cursor.getInt(dcrIdIndex));
                dcrTravelledPlaces.setFrom_Place(cursor.getString(fromPlaceIndex));
                dcrTravelledPlaces.setTo_Place(cursor.getString(toPlaceIndex));
                dcrTravelledPlaces.setTravel_Mode(cursor.getString(travelModeIndex));
                // Distance is read as a float, matching the value written on insert.
                dcrTravelledPlaces.setDistance(cursor.getFloat(distanceIndex));
                dcrTravelledPlaces.setDistance_Fare_Code(cursor.getString(distanceFareCodeIndex));
                dcrTravelledPlaces.setSFC_Category_Name(cursor.getString(sfcCategoryNameIndex));
                dcrTravelledPlaces.setSFC_Version(cursor.getInt(sfcVersionIndex));
                dcrTravelledPlaces.setRoute_Way(cursor.getString(routeWayIndex));
                dcrTravelledPlaces.setIfCircularRouteApplied(cursor.getInt(isCirularRouteCompleted));
                dcrTravelledPlaces.setSFC_Region_Code(cursor.getString(sfcregioncodeIndex));
                dcrTravelledPlaces.setIs_TP_Place(cursor.getInt(isTpPlace));
                dcrTravelledPlacesList.add(dcrTravelledPlaces);

            } while (cursor.moveToNext());
        }
        return dcrTravelledPlacesList;
    }

    /**
     * To prapare DCR Header list from cursor
     *
     * @param cursor DCR Header cursor
     * @return list of DCR headers
     */

    private List<DCRHeader> getDCRHeaderDetailsFromCursor(Cursor cursor) {
        List<DCRHeader> dcrHeaderList = new ArrayList<>();
        if (cursor != null && cursor.getCount() > 0) {
            // The cursor is moved to the first row before the loop reads each header. The cursor
            // is left open for the caller.
            cursor.moveToFirst();
            int categoryIdIndex = cursor.getColumnIndex("Category_Id");
            int categoryNameIndex = cursor.getColumnIndex("Category_Name");
            int placeWorkedIndex = cursor.getColumnIndex("Place_Worked");

            int cpCodeIndex = cursor.getColumnIndex("CP_Code");
            int cpIdIndex = cursor.getColumnIndex("CP_Id");
            int startTimeIndex = cursor.getColumnIndex("Start_Time");
            int endTimeIndex = cursor.getColumnIndex("End_Time");
            int leaveTypeIdIndex = cursor.getColumnIndex("Leave_Type_Id");
            int leaveTypeCodeIndex = cursor.getColumnIndex("Leave_Type_Code");
            int reasonIndex = cursor.getColumnIndex("Reason");
            int unapproveReasonIndex = cursor.getColumnIndex("Unapprove_reason");
            int cpName = cursor.getColumnIndex("CP_Name");
            int generalRemarks = cursor.getColumnIndex("DCR_General_Remarks");


            do {
                DCRHeader dcrHeader = new DCRHeader();
                dcrHeader.setCategory_Id(cursor.getInt(categoryIdIndex));
                dcrHeader.setCategoryName(cursor.getString(categoryNameIndex));
                dcrHeader.setPlace_Worked(cursor.getString(placeWorkedIndex));
                dcrHeader.setCP_Code(cursor.getString(cpCodeIndex));
                dcrHeader.setCP_Id(cursor.getInt(cpIdIndex));

                dcrHeader.setStart_Time(cursor.getString(startTimeIndex));
                dcrHeader.setEnd_Time(cursor.getString(endTimeIndex));
                dcrHeader.setLeaveTypeId(cursor.getInt(leaveTypeIdIndex));
                dcrHeader.setLeaveTypeCode(cursor.getString(leaveTypeCodeIndex));
                dcrHeader.setReason(cursor.getString(reasonIndex));
                dcrHeader.setUnapprove_Reason(cursor.getString(unapproveReasonIndex));
                dcrHeader.setCP_Name(cursor.getString(cpName));
                dcrHeader.setDCR_General_Remarks(cursor.getString(generalRemarks));

                dcrHeaderList.add(dcrHeader);
            } while (cursor.moveToNext());
        }
        return dcrHeaderList;
    }

    /**
     * To prapare DCR Accompanist list from cursor
     *
     * @param cursor DCR Accompanist cursor
     * @return list of DCR accompanists
     */
    private List<DCRAccompanist> GetDCRAccompanistFromCursor(Cursor cursor) {
        List<DCRAccompanist> accompanistList = new ArrayList<>();
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            int ACC_DCR_ACC_ID_Index = cursor.getColumnIndex("DCR_Accompanist_Id");
            int ACC_Region_Code_Index = cursor.getColumnIndex("Acc_Region_Code");
            int ACC_DCR_ID_Index = cursor.getColumnIndex("DCR_Id");
            int ACC_User_Code_Index = cursor.getColumnIndex("Acc_User_Code");
            int ACC_User_Name_Index = cursor.getColumnIndex("Acc_User_Name");
            int ACC_User_Type_Name_Index = cursor.getColumnIndex("Acc_user_Type_Name");
            int ACC_Start_Time_Index = cursor.getColumnIndex("Acc_Start_Time");
            int ACC_End_Time_Index = cursor.getColumnIndex("Acc_End_Time");
            int ACC_Is_Only_For_Doctor_Index = cursor.getColumnIndex("Is_Only_For_Doctor");
            int ACC_Employee_Name_Index = cursor.getColumnIndex("Employee_Name");

            int ACC_Is_Customer_Data_Inherited = cursor.getColumnIndex("Is_Customer_Data_Inherited");
            int ACC_Employee_Name_Index1 = cursor.getColumnIndex("ACC_Employee_Name");

            do {
                DCRAccompanist dcrAccompanist = new DCRAccompanist();
                dcrAccompanist.setDCR_Accompanist_Id(cursor.getInt(ACC_DCR_ACC_ID_Index));
                dcrAccompanist.setAcc_Region_Code(cursor.getString(ACC_Region_Code_Index));
                dcrAccompanist.setAcc_Employee_Name(cursor.getString(ACC_Employee_Name_Index));
                dcrAccompanist.setAcc_User_Code(cursor.getString(ACC_User_Code_Index));
                dcrAccompanist.setAcc_User_Name(cursor.getString(ACC_User_Name_Index));
                dcrAccompanist.setAcc_User_Type_Name(cursor.getString(ACC_User_Type_Name_Index));
                dcrAccompanist.setAcc_Start_Time(cursor.getString(ACC_Start_Time_Index));
                dcrAccompanist.setAcc_End_Time(cursor.getString(ACC_End_Time_Index));
                dcrAccompanist.setIs_Only_For_Doctor(cursor.getInt(ACC_Is_Only_For_Doctor_Index));
                dcrAccompanist.setCustomer_Data_Inherited(cursor.getInt(ACC_Is_Customer_Data_Inherited));

                // The DCR_Id and ACC_Employee_Name columns are checked for -1 because some queries
                // feeding this method leave them out. Every other column is read without a check.
                if (ACC_DCR_ID_Index != -1)
                    dcrAccompanist.setDCR_Id(cursor.getInt(ACC_DCR_ID_Index));

                // When ACC_Employee_Name is present it overwrites the value already set from
                // Employee_Name, so the later column wins.
                if (ACC_Employee_Name_Index1 != -1) {
                    dcrAccompanist.setAcc_Employee_Name(cursor.getString(ACC_Employee_Name_Index1));
                }


                accompanistList.add(dcrAccompanist);
            } while (cursor.moveToNext());
        }
        return accompanistList;
    }

    /**
     * To return the DCR Id from cursor
     *
     * @param cursor
     * @return DCR Id, or -1 if the cursor is empty
     */
    public int GetDCRIdFromCursor(Cursor cursor) {
        Log.d("DVR Id Cursor", "" + cursor.getCount());
        int dcrId = -1;
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();

            dcrId = cursor.getInt(cursor.getColumnIndex("DCR_Id"));

            // This method closes the cursor it reads, unlike the list readers in this class.
            // Callers must not use the cursor afterwards.
            cursor.close();
        }
        return dcrId;
    }

    /**
     * To return the list of DCR Id
     *
     * @param cursor
     * @return list of DCR Ids
     */
    public List<Integer> GetDCRIdFromCursorToList(Cursor cursor) {
        Log.d("DVR Id Cursor", "" + cursor.getCount());
        List<Integer> dcrIdList = new ArrayList<>();
        // Each row's DCR_Id is collected in cursor order, and the cursor is left open for the
        // caller.
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            do {
                int dcrId = cursor.getInt(cursor.getColumnIndex("DCR_Id"));
                dcrIdList.add(dcrId);
            } while (cursor.moveToNext());
        }
        return dcrIdList;
    }


    /**
     * To return the DCR status from the actual DCR date
     *
     * @param actualDCRDate
     * @return DCR status, or 90 if no DCR exists for the date
     */

    public int GetDCRStatusByDate(String actualDCRDate) {
        // 90 is returned when no row matches the date. If several rows share the date, only the
        // first row's status is used.
        int dcrStatus = 90;
        String GET_DCR_BY_STATUS = " SELECT DCR_Status FROM tran_DCR_Master WHERE DCR_Actual_Date = ?";
        Cursor cursor;
        try {
            DBConnectionOpen();
            cursor = database.rawQuery(GET_DCR_BY_STATUS, new String[]{String.valueOf(actualDCRDate)});
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                dcrStatus = cursor.getInt(cursor.getColumnIndex("DCR_Status"));
                cursor.close();
            }
        } finally {
            DBConnectionClose();
        }
        return dcrStatus;
    }

    // To return the accompanist count by DCR Id

    public int getAccompanistCount(int dcrId) {
        int accompanistCount = 0;
        Cursor cursor = null;
        // COUNT(*) always returns exactly one row, so a DCR with no accompanists gives 0.
        String ACCOMPANIST_COUNT = " SELECT COUNT(*) AS accompanistCount FROM tran_DCR_Accompanist WHERE DCR_Id = " + dcrId;

        try {
            DBConnectionOpen();
            cursor = database.rawQuery(ACCOMPANIST_COUNT, null);
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                accompanistCount = cursor.getInt(cursor.getColumnIndex("accompanistCount"));
            }
        } finally {
            if (cursor != null)
                cursor.close();
            DBConnectionClose();
        }
        return accompanistCount;
    }

    /**
     * Initializing the Retrofit builder
     *
     * @param baseURL
     */
    private void initializeRetrofitBuilder(String baseURL) {

        final OkHttpClient okHttpClient1 = new OkHttpClient();
        // Read and connect each wait up to 60 seconds before the call fails.
        okHttpClient1.setReadTimeout(60, TimeUnit.SECONDS);
        okHttpClient1.setConnectTimeout(60, TimeUnit.SECONDS);


        retrofit = new Retrofit.Builder()
                .baseUrl(baseURL)
                .addConverterFactory(GsonConverterFactory.create())
                .client(okHttpClient1)
                .build();

    }


    /**
     * To delete the leave entry of the given DCR date
     */
    public void deleteLeaveByDcrDate(String dcrDate) {
        try {
            DBConnectionOpen();

            // Only rows for that date whose Flag is 3 are removed; other entries for the same date
            // stay.
            String INSERT_QUERY = "DELETE FROM tran_DCR_Master WHERE DCR_Actual_Date = ? AND Flag=3";
            database.execSQL(INSERT_QUERY, new Object[]{String.valueOf(dcrDate)});
        } catch (Exception e) {
            // Errors are logged and not rethrown, so the caller cannot tell whether the delete
            // happened.
            Log.d("Error", "Delete Not Working Failed" + e.getMessage());
        } finally {
            if (database.isOpen())
                DBConnectionClose();
        }
    }


    public void deleteAccompanistCPName(int dcr_id, String regionCode) {
        try {

            DBConnectionOpen();

            Cursor cursor = null;

            String query = "SELECT mst_CP_Header.CP_Code FROM tran_DCR_Master INNER JOIN mst_CP_Header"
                    + " On mst_CP_Header.CP_Code = tran_DCR_Master.CP_Code WHERE tran_DCR_Master.DCR_Id"
                    + "='" + dcr_id + "' AND mst_CP_Header.Region_Code=?";


            cursor = database.rawQuery(query, new String[]{String.valueOf(regionCode)});

            // CP_Code and CP_Name are cleared only when the DCR's CP code matches a CP header in
            // the given region. Otherwise the DCR row is left unchanged.
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();

                String inserQuery = "Update tran_DCR_Master  SET CP_Code =NULL,CP_Name = NULL WHERE tran_DCR_Master.DCR_Id"
                        + "='" + dcr_id + "'";
                database.execSQL(inserQuery);
            }

            cursor.close();
        } finally {
            DBConnectionClose();
        }
    }

}
