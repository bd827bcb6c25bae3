package com.belvotec.pevonia.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.google.gson.Gson;
import com.belvotec.pevonia.API.model.DCRLockRelease;
import com.belvotec.pevonia.API.service.DCRDoctorVisitService;
import com.belvotec.pevonia.API.service.DCRHeaderService;
import com.belvotec.pevonia.API.service.DeleteDCRService;
import com.belvotec.pevonia.models.APIResponse;
import com.belvotec.pevonia.models.DCRAccompanist;
import com.belvotec.pevonia.models.DCRHeader;
import com.belvotec.pevonia.models.DCRLeaveTypeOnline;
import com.belvotec.pevonia.models.DCRParameterV59;
import com.belvotec.pevonia.models.DCRTravelledPlaces;
import com.belvotec.pevonia.network.NetworkUtils;
import com.belvotec.pevonia.preference.PreferenceUtils;

import java.util.ArrayList;
import java.util.List;

import retrofit.Call;
import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

/**
 * Local store and API gateway for DCR headers, accompanists, travelled places, leave and lock
 * data. The callback fields must be set before the matching method runs, because every result path
 * calls them without a null check.
 */
public class DCRHeaderRepository {
    private SQLiteDatabase database = null;
    private Context context;
    private Retrofit retrofit_2;
    private InsertOrUpdateDCRHeaderCB insertOrUpdateDCRHeaderCB;
    private GetDCRHeaderCB getDCRHeaderCB;
    private GetDeleteDCRCB getDeleteDCRCB;
    private GetDCRTravelledPlacesCB getDCRTravelledPlacesCB;
    private GetDCRLeaveTypeOnlineCB getDCRLeaveTypeOnlineCB;
    private GetDCRAccompanistCB getDCRAccompanistCB;
    public GetLockedDCRListPerUser getLockedDCRListPerUser;

    /**
     * A null body and a non-1 status both report "No Records Found".
     */
    public void GetInheritAccompanistDetailsFromAPIV59(DCRParameterV59 dcrParameterV59) {
        DCRDoctorVisitService dcrAccompanistService = RetrofitAPIBuilder.getInstance().create(DCRDoctorVisitService.class);
        Call<APIResponse<DCRAccompanist>> call = dcrAccompanistService.GetDCRInheritanceAccompanist(dcrParameterV59);
        call.enqueue(new Callback<APIResponse<DCRAccompanist>>() {
            @Override
            public void onResponse(Response<APIResponse<DCRAccompanist>> response, Retrofit retrofit) {
                APIResponse<DCRAccompanist> getDCRAccompanistAPIResult = response.body();
                if (getDCRAccompanistAPIResult != null) {
                    if (getDCRAccompanistAPIResult.getStatus() == 1) {
                        List<DCRAccompanist> getDCRAccompanist = getDCRAccompanistAPIResult.getResult();

                        getDCRAccompanistCB.getDCRAccompanistSuccessCB(getDCRAccompanist);
                    } else {
                        getDCRAccompanistCB.getDCRAccompanistFailureCB("No Records Found");
                    }

                } else {
                    getDCRAccompanistCB.getDCRAccompanistFailureCB("No Records Found");

                }
            }

            @Override
            public void onFailure(Throwable t) {
                // Throwable.getMessage can be null, so the failure callback may receive null.
                getDCRAccompanistCB.getDCRAccompanistFailureCB(t.getMessage());


            }
        });
    }

    /**
     * Removes every stored DCR for this date and flag before a server copy is written. The DCRCode
     * argument does not affect the query. Returns 1 when the date may be downloaded and -1 when it
     * may not or when any exception occurs.
     */
    public int canDownloadThisData(String DCRCode, int flag, String DCRActualDate) {
        // The flag is an int, so concatenating it cannot inject text. The date is bound as an
        // argument.
        String selectSql = "SELECT IFNULL(DCR_Code,'') AS DCR_Code, IFNULL(DCR_Status,-1) AS DCR_Status, DCR_Id From tran_DCR_Master WHERE DCR_Actual_Date=? AND Flag="+flag;
        Cursor cursor = null;
        int returnInt = -1;
        try {
            cursor = database.rawQuery(selectSql, new String[]{String.valueOf(DCRActualDate)});
            if (cursor != null && cursor.getCount() > 0) {
                int dcrStatus = -1;
                String dcrCode = "";
                int dcrId = -1;
                // Each matching row is deleted through DeleteDCR by its DCR_Id, so a date holding
                // several entries with this flag is cleared completely. The result is 1 even
                // though the rows were just removed.
                DeleteDCR DCRDelete = new DeleteDCR(context);
                cursor.moveToFirst();
                do {
                    dcrCode = cursor.getString(cursor.getColumnIndex("DCR_Code"));
                    dcrStatus = cursor.getInt(cursor.getColumnIndex("DCR_Status"));
                    dcrId = cursor.getInt(cursor.getColumnIndex("DCR_Id"));
                    DCRDelete.DeleteDCRDetailsBasedOnDCRId(dcrId);

                } while (cursor.moveToNext());

                cursor.close();
                returnInt = 1;

            } else {
                // With no stored entry, the date is refused only when getActivityCount returns
                // exactly 2. Any other count, including 0, allows the download.
                int activityCount = getActivityCount(DCRActualDate);
                if (activityCount == 2) {
                    returnInt = -1;
                } else {
                    returnInt = 1;
                }
            }
        } catch (Exception ex) {
            returnInt = -1;
        }
        return returnInt;

    }

    /**
     * Looks up the DCR with this code and flag. Only the first row is read. Its DCR_Id is returned
     * only when its status is 0, otherwise -1, and -1 also covers no match and exceptions.
     */
    public int canDownloadThisDataAfterMaster(String DCRCode, int flag) {
        String selectSql = "SELECT IFNULL(DCR_Status,-1) AS DCR_Status, DCR_Id FROM tran_DCR_Master WHERE DCR_Code=? AND Flag="+flag;
        Cursor cursor = null;
        int returnInt = -1;
        try {
            cursor = database.rawQuery(selectSql, new String[]{String.valueOf(DCRCode)});
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                int dcrStatus = cursor.getInt(cursor.getColumnIndex("DCR_Status"));
                int dcrId = cursor.getInt(cursor.getColumnIndex("DCR_Id"));
                cursor.close();
                if (dcrStatus == 0) {
                    returnInt = dcrId;
                } else {
                    returnInt = -1;
                }


            } else {
                returnInt = -1;
            }

        } catch (Exception ex) {
            Log.d("ErrorRead-Trave", ex.getMessage());
            returnInt = -1;
        }
        return returnInt;

    }

    /**
     * Adds a bare master row with DCR_Status -1 for the date. SQLiteDatabase.insert returns -1 on
     * failure, and that passes through unchanged. A row id beyond the int range makes parseInt
     * throw, which also yields -1.
     */
    public int InsertUnapprovedDCR(String DCRActualDate, int flag) {
        try {
            ContentValues values = new ContentValues();
            values.put("DCR_Status", -1);
            values.put("Flag", flag);
            values.put("DCR_Actual_Date", DCRActualDate);
            long DCRId = database.insert("tran_DCR_Master", null, values);
            return Integer.parseInt(DCRId + "");
        } catch (Exception ex) {
            return -1;
        }
    }

    /**
     * Only status-0 headers whose Source_Of_Entry is not PAY_WS are written. Each one first clears
     * any local entry for its date and flag via canDownloadThisData. A result of -1 skips the
     * header.
     */
    public void UpdateDCRMasterFromAPI(List<DCRHeader> dcrHeader) {
        try {
            DBConnectionOpen();
            for (DCRHeader dcrMaster : dcrHeader) {
                if (dcrMaster.getDCR_Status() == 0 && !"PAY_WS".equals(dcrMaster.getSource_Of_Entry())) {
                    int status = canDownloadThisData(dcrMaster.getDCR_Code(), dcrMaster.getFlag(),dcrMaster.getDCR_Actual_Date());
                    if (status > -1) {
                        ContentValues values = new ContentValues();
                        values.clear();
                        values.put("DCR_Code", dcrMaster.getDCR_Code());
                        values.put("DCR_Actual_Date", dcrMaster.getDCR_Actual_Date());
                        values.put("DCR_Entered_Date", dcrMaster.getDCR_Entered_Date());
                        values.put("DCR_Status", dcrMaster.getDCR_Status());
                        values.put("Flag", dcrMaster.getFlag());
                        values.put("CP_Name", dcrMaster.getCP_Name());
                        values.put("Place_Worked", dcrMaster.getPlace_Worked());
                        values.put("Category_Name", dcrMaster.getCategory_Name());
                        values.put("Travelled_KMS", dcrMaster.getTravelled_KMS());
                        values.put("CP_Code", dcrMaster.getCP_Code());
                        values.put("Start_Time", dcrMaster.getStart_Time());
                        values.put("End_Time", dcrMaster.getEnd_Time());
                        values.put("Approved_By", dcrMaster.getApproved_By());
                        values.put("Unapprove_reason", dcrMaster.getUnapprove_Reason());
                        values.put("Leave_Type_Code", dcrMaster.getLeave_Type_Code());
                        values.put("Reason", dcrMaster.get_Reason());
                        values.put("Region_code", dcrMaster.getRegion_Code());
                        values.put("Activity_Count", dcrMaster.getActivity_Count());
                        // The calendar row is updated after this insert, so the Activity_Count
                        // written there is read once the new master row exists.
                        database.insert("tran_DCR_Master", null, values);

                        /*Update the Activity Count/ DCR_Status to the Calendar_Header Table*/
                        String cHeaderQuery = "UPDATE tran_Calendar_Header SET Activity_Count = ?, DCR_Status = ? WHERE Activity_Date = ?";
                        // Activity_Count is bound as a string and DCR_Status as an int. A date
                        // with no calendar row updates nothing and raises no error.
                        database.execSQL(cHeaderQuery, new Object[]{String.valueOf(getActivityCount(dcrMaster.getDCR_Actual_Date())), dcrMaster.getDCR_Status(), String.valueOf(dcrMaster.getDCR_Actual_Date())});
                    }
                }
            }

        } finally {
            DBConnectionClose();

        }

    }

    /**
     * All deletes for the incoming DCR codes finish before any insert. If two items share a code,
     * both survive; interleaving delete and insert would let the second item's delete erase the
     * first one's row.
     */
    public void UpdateDCRAccompanistFromAPI(List<DCRAccompanist> dcrAccompanist) {
        try {
            DBConnectionOpen();
            String DCRDetailsQuery = "";
            for (DCRAccompanist dcrDetailuser : dcrAccompanist) {
                DCRDetailsQuery = "DCR_Code = ?";
                database.delete("tran_DCR_Accompanist", DCRDetailsQuery, new String[]{String.valueOf(dcrDetailuser.getDCR_Code())});
            }

            for (DCRAccompanist dcrAccompaniser : dcrAccompanist) {
                String code = dcrAccompaniser.getDCR_Code();
                ContentValues values = new ContentValues();
                values.clear();
                values.put("Acc_Region_Code", dcrAccompaniser.getAcc_Region_Code());
                values.put("Acc_User_Name", dcrAccompaniser.getAcc_User_Name());
                values.put("Acc_User_Code", dcrAccompaniser.getAcc_User_Code());
                values.put("Acc_user_Type_Name", dcrAccompaniser.getAcc_User_Type_Name());
                values.put("Is_Only_For_Doctor", dcrAccompaniser.getIs_Only_For_Doctor());
                values.put("Acc_Start_Time", dcrAccompaniser.getAcc_Start_Time());
                values.put("Acc_End_Time", dcrAccompaniser.getAcc_End_Time());
                values.put("DCR_Code", dcrAccompaniser.getDCR_Code());
                values.put("Employee_Name", dcrAccompaniser.getEmployee_Name());
                database.insert("tran_DCR_Accompanist", null, values);


            }

        } finally {
            DBConnectionClose();

        }
    }

    /**
     * Only updates Is_Customer_Data_Inherited on existing accompanist rows and never inserts. An
     * item that matches no row on DCR code, user code and region code changes nothing.
     */
    public void UpdateInheritDCRAccompanistFromAPI(List<DCRAccompanist> dcrAccompanist) {
        try {
            DBConnectionOpen();
            String DCRDetailsQuery = "";
            for (DCRAccompanist dcrDetailuser : dcrAccompanist) {
                DCRDetailsQuery = "UPDATE tran_DCR_Accompanist SET Is_Customer_Data_Inherited = ? WHERE DCR_Code = ? And Acc_User_Code = ? And Acc_Region_Code = ?";
                // String.valueOf turns a null field into the text "null", which then fails to
                // match any row instead of throwing.
                database.execSQL(DCRDetailsQuery, new Object[]{String.valueOf(dcrDetailuser.getIs_Customer_Data_Inherited()), String.valueOf(dcrDetailuser.getDCR_Code()), String.valueOf(dcrDetailuser.getAcc_User_Code()), String.valueOf(dcrDetailuser.getAcc_Region_Code())});
            }

        } finally {
            DBConnectionClose();

        }
    }

    /**
     * Rows are appended with no prior delete, so loading the same places twice stores them twice.
     * SQLite treats the lowercase "flag" column name the same as "Flag".
     */
    public void UpdateDCRTravelledPlacesFromAPI(List<DCRTravelledPlaces> dcrTp) {
        try {
            DBConnectionOpen();
            for (DCRTravelledPlaces dcrTravelled : dcrTp) {
                String DCRCode = dcrTravelled.getDCR_Code();
                int Flag = dcrTravelled.getFlag();
                ContentValues values = new ContentValues();
                values.put("From_Place", dcrTravelled.getFrom_Place());
                values.put("To_Place", dcrTravelled.getTo_Place());
                values.put("Travel_Mode", dcrTravelled.getTravel_Mode());
                values.put("Distance", dcrTravelled.getDistance());
                values.put("SFC_Category_Name", dcrTravelled.getSFC_Category_Name());
                values.put("SFC_Version", dcrTravelled.getSFC_Version());
                values.put("Distance_Fare_Code", dcrTravelled.getDistance_Fare_Code());
                values.put("Route_Way", dcrTravelled.getRoute_Way());
                values.put("flag", dcrTravelled.getFlag());
                values.put("DCR_Id", dcrTravelled.getDCR_Id());
                values.put("DCR_Code", dcrTravelled.getDCR_Code());
                values.put("Is_Circular_Route_Complete",dcrTravelled.getIfCircularRouteApplied());
                values.put("Is_TP_Place",dcrTravelled.getIs_TP_Place());
                database.insert("tran_DCR_Travelled_Places", null, values);
            }
        } finally {
            DBConnectionClose();
        }
    }

    /**
     * The single leave object is sent wrapped in a one-element list.
     */
    public void leaveDetailsOnline(String dcrActualDate, String dcrStatus, DCRLeaveTypeOnline getDCRLeaved) {
        if (NetworkUtils.isNetworkAvailable(context)) {
            retrofit_2 = RetrofitAPIBuilder.getInstance();
            DCRHeaderService apiService = retrofit_2.create(DCRHeaderService.class);
            List<DCRLeaveTypeOnline> objectList = new ArrayList<>();
            objectList.add(getDCRLeaved);

            String objectString = new Gson().toJson(objectList);
            Log.d("Online Not Working Object:", objectString);

            Call<APIResponse<DCRLeaveTypeOnline>> call = apiService.GetLeaveDetailsOnline(dcrActualDate, dcrStatus, objectList);

            call.enqueue(new Callback<APIResponse<DCRLeaveTypeOnline>>() {
                @Override
                public void onResponse(Response<APIResponse<DCRLeaveTypeOnline>> response, Retrofit retrofit) {
                    APIResponse<DCRLeaveTypeOnline> apiResult = response.body();
                    if (apiResult != null && apiResult.getStatus() == 1) {
                        List<DCRLeaveTypeOnline> getLeavDetails = apiResult.getResult();
                        getDCRLeaveTypeOnlineCB.getDCRLeaveTypeOnlineSuccessCB(getLeavDetails);
                    } else if (apiResult != null && apiResult.getStatus() == 0) {
                        getDCRLeaveTypeOnlineCB.getDCRLeaveTypeOnlineFailureCB(apiResult.getMessage());
                    } else {
                        getDCRLeaveTypeOnlineCB.getDCRLeaveTypeOnlineFailureCB("");
                    }
                }

                @Override
                public void onFailure(Throwable t) {
                    getDCRLeaveTypeOnlineCB.getDCRLeaveTypeOnlineFailureCB("");
                }
            });
        } else {
            // Without a network, the failure callback runs synchronously, before this method
            // returns.
            getDCRLeaveTypeOnlineCB.getDCRLeaveTypeOnlineFailureCB("");
        }
    }

    /**
     * Empties the whole tran_DCR_Accompanist table, not just the incoming codes, before inserting.
     * An empty list therefore leaves the table empty.
     */
    public void DCRAccompanistBulkInsert(List<DCRAccompanist> accompanistDetails) {
        // This open sits outside the try, so if it throws the finally close does not run.
        DBConnectionOpen();
        try {
            ContentValues values = new ContentValues();
            database.delete("tran_DCR_Accompanist", null, null);
            for (DCRAccompanist dcrAccompaniser : accompanistDetails) {
                values.clear();
                values.put("Acc_Region_Code", dcrAccompaniser.getAcc_Region_Code());
                values.put("Acc_User_Name", dcrAccompaniser.getAcc_User_Name());
                values.put("Acc_User_Code", dcrAccompaniser.getAcc_User_Code());
                values.put("Acc_user_Type_Name", dcrAccompaniser.getAcc_User_Type_Name());
                values.put("Is_Only_For_Doctor", dcrAccompaniser.getIs_Only_For_Doctor());
                values.put("Acc_Start_Time", dcrAccompaniser.getAcc_Start_Time());
                values.put("Acc_End_Time", dcrAccompaniser.getAcc_End_Time());
                values.put("DCR_Code", dcrAccompaniser.getDCR_Code());
                values.put("Employee_Name", dcrAccompaniser.getEmployee_Name());
                database.insert("tran_DCR_Accompanist", null, values);
            }

        } finally {
            DBConnectionClose();

        }
    }

    /**
     * Appends accompanists keyed by DCR_Id rather than DCR_Code and deletes nothing first. The
     * success callback receives 1 after all inserts.
     */
    public void dcrAccompanistBulkInsertForHR(List<DCRAccompanist> accompanistDetails) {
        DBConnectionOpen();
        try {
            ContentValues values = new ContentValues();
            for (DCRAccompanist dcrAccompaniser : accompanistDetails) {
                values.clear();
                values.put("Acc_Region_Code", dcrAccompaniser.getAcc_Region_Code());
                values.put("Acc_User_Name", dcrAccompaniser.getAcc_User_Name());
                values.put("Acc_User_Code", dcrAccompaniser.getAcc_User_Code());
                values.put("Acc_user_Type_Name", dcrAccompaniser.getAcc_User_Type_Name());
                values.put("Is_Only_For_Doctor", dcrAccompaniser.getIs_Only_For_Doctor());
                values.put("Acc_Start_Time", dcrAccompaniser.getAcc_Start_Time());
                values.put("Acc_End_Time", dcrAccompaniser.getAcc_End_Time());
                values.put("Employee_Name", dcrAccompaniser.getEmployee_Name());
                values.put("DCR_Id", dcrAccompaniser.getDCR_Id());
                database.insert("tran_DCR_Accompanist", null, values);
            }
            // An exception thrown inside the success callback is caught below, so the failure
            // callback can run after success has already been reported.
            insertOrUpdateDCRHeaderCB.getDCRInsertOrUpDateDCRHeaderSuccessCB(1);

        } catch (Exception ex) {
            insertOrUpdateDCRHeaderCB.getDCRInsertOrUpDateDCRHeaderFailureCB(ex.getMessage());

        } finally {
            DBConnectionClose();

        }
    }

    /**
     * Decides per date whether a leave header may be written, based on the activity count held in
     * DCRCalendarRepository.
     */
    public void InsertGreytipLeaves(List<DCRHeader> dcrHeaders) {
        DCRCalendarRepository dcrCalendarRepository = new DCRCalendarRepository(context);
        Log.d("HDGreytip", "InsertGreytip");
        for (DCRHeader dcrHeader : dcrHeaders) {
            /*Checking Any Activity Present or Not*/
            Log.d("HiDocActivityDate", dcrHeader.getDCR_Actual_Date());
            int activityCount = dcrCalendarRepository.getActivityCount(dcrHeader.getDCR_Actual_Date());
            // With no activity on the date, the leave is inserted directly.
            if (activityCount == 0) {
                List<DCRHeader> dcrHeaderDateWise = new ArrayList<DCRHeader>();
                dcrHeaderDateWise.add(dcrHeader);
                DCRGreytipLeaveInsert(dcrHeaderDateWise);
            } else if (activityCount > 0) {
                // For status 1 or 2, every DCR on that date is deleted first, so the incoming
                // leave replaces them.
                if (dcrHeader.getDCR_Status() == 1 || dcrHeader.getDCR_Status() == 2) {
                    /*Activity present: delete the existing DCR details of that date*/
                    DeleteDCR dcrDelete = new DeleteDCR(context);
                    List<Integer> DCR_Ids = GetDCRId(dcrHeader.getDCR_Actual_Date());
                    for (int DCR_Id : DCR_Ids) {
                        dcrDelete.DeleteDCRDetailsBasedOnDCRId(DCR_Id);
                    }

                } else if (dcrHeader.getDCR_Status() == 0 && activityCount == 2) {
                    continue;
                }
                List<DCRHeader> dcrHeaderDateWise = new ArrayList<DCRHeader>();
                dcrHeaderDateWise.add(dcrHeader);
                DCRGreytipLeaveInsert(dcrHeaderDateWise);
            }
        }
        Log.d("HDGreytip", "InsertGreytip-Completed");
    }

    /**
     * A missing body or a non-1 status still goes to the success callback, with an empty list.
     * Only a transport failure reaches the failure callback.
     */
    public void GetDCRGreytipLeaves(String Company_Code, String User_Code, String Region_Code) {
        DCRHeaderService apiService = RetrofitAPIBuilder.getInstance().create(DCRHeaderService.class);
        Call<APIResponse<DCRHeader>> call = apiService.GetDCRGreytipLeaves(Company_Code, User_Code, Region_Code);
        call.enqueue(new Callback<APIResponse<DCRHeader>>() {
            @Override
            public void onResponse(Response<APIResponse<DCRHeader>> response, Retrofit retrofit) {
                APIResponse<DCRHeader> getDCRHeaderAPIResult = response.body();
                if (getDCRHeaderAPIResult != null && getDCRHeaderAPIResult.getStatus() == 1) {
                    List<DCRHeader> getDCRHeader = getDCRHeaderAPIResult.getResult();
                    getDCRHeaderCB.getDCRHeaderSuccessCB(getDCRHeader);
                } else {
                    List<DCRHeader> receivedDSMHeaderDetails = new ArrayList<>();
                    getDCRHeaderCB.getDCRHeaderSuccessCB(receivedDSMHeaderDetails);
                }
            }

            @Override
            public void onFailure(Throwable t) {
                getDCRHeaderCB.getDCRHeaderFailureCB("Network error, try again.");
            }
        });
    }

    /**
     * Only the count from the server reaches the caller; result rows are not passed on. Without a
     * network, failure is reported synchronously with an empty message.
     */
    public void getDeleteDCRFromAPI(String Company_Code, String User_Code, String Region_Code, int flag) {
        if (NetworkUtils.isNetworkAvailable(context)) {
            retrofit_2 = RetrofitAPIBuilder.getInstance();
            DeleteDCRService apiService = retrofit_2.create(DeleteDCRService.class);
            Call<APIResponse<DCRHeader>> call = apiService.GetDeleteDCRDetailsService(Company_Code, User_Code, Region_Code, flag);
            call.enqueue(new Callback<APIResponse<DCRHeader>>() {
                @Override
                public void onResponse(Response<APIResponse<DCRHeader>> response, Retrofit retrofit) {
                    APIResponse<DCRHeader> getDeleteDetailsAPIResult = response.body();
                    if (getDeleteDetailsAPIResult != null && getDeleteDetailsAPIResult.getStatus() == 1) {
                        int count = getDeleteDetailsAPIResult.getCount();
                        getDeleteDCRCB.getDeleteDCRSuccessCB(count);

                    } else {
                        getDeleteDCRCB.getDeleteDCRFailureCB("No Records Found");

                    }
                }

                @Override
                public void onFailure(Throwable t) {
                    getDeleteDCRCB.getDeleteDCRFailureCB("Error");

                }
            });
        } else {
            getDeleteDCRCB.getDeleteDCRFailureCB("");
        }
    }

    public void GetDCRTravelledPlacesFromAPI(String Company_Code, String User_Code, String Region_Code) {
        DCRHeaderService apiService = RetrofitAPIBuilder.getInstance().create(DCRHeaderService.class);
        Call<APIResponse<DCRTravelledPlaces>> call = apiService.GetDCRTravelledPlacesService(Company_Code, User_Code, Region_Code);
        call.enqueue(new Callback<APIResponse<DCRTravelledPlaces>>() {
            @Override
            public void onResponse(Response<APIResponse<DCRTravelledPlaces>> response, Retrofit retrofit) {
                APIResponse<DCRTravelledPlaces> getTravelledAPIResult = response.body();
                if (getTravelledAPIResult != null && getTravelledAPIResult.getStatus() == 1) {
                    List<DCRTravelledPlaces> getTravelledPlaces = getTravelledAPIResult.getResult();
                    getDCRTravelledPlacesCB.getDCRTravelledPlacesSuccessCB(getTravelledPlaces);
                } else {
                    getDCRTravelledPlacesCB.getDCRTravelledPlacesFailureCB("No Records Found");

                }

            }


            @Override
            public void onFailure(Throwable t) {
                // This passes the raw exception message, while the V59 variant passes a fixed
                // text.
                getDCRTravelledPlacesCB.getDCRTravelledPlacesFailureCB(t.getMessage());


            }
        });
    }

    public void GetDCRTravelledPlacesFromAPIV59(DCRParameterV59 dcrHeaderParamterV59) {
        DCRHeaderService apiService = RetrofitAPIBuilder.getInstance().create(DCRHeaderService.class);
        Call<APIResponse<DCRTravelledPlaces>> call = apiService.GetDCRTravelledPlacesV59(dcrHeaderParamterV59);
        call.enqueue(new Callback<APIResponse<DCRTravelledPlaces>>() {
            @Override
            public void onResponse(Response<APIResponse<DCRTravelledPlaces>> response, Retrofit retrofit) {
                APIResponse<DCRTravelledPlaces> getTravelledAPIResult = response.body();
                if (getTravelledAPIResult != null && getTravelledAPIResult.getStatus() == 1) {
                    List<DCRTravelledPlaces> getTravelledPlaces = getTravelledAPIResult.getResult();
                    getDCRTravelledPlacesCB.getDCRTravelledPlacesSuccessCB(getTravelledPlaces);
                } else {
                    getDCRTravelledPlacesCB.getDCRTravelledPlacesFailureCB("No Records Found");

                }

            }


            @Override
            public void onFailure(Throwable t) {
                getDCRTravelledPlacesCB.getDCRTravelledPlacesFailureCB("Network error, try again.");


            }
        });
    }

    /**
     * The company code comes from preferences, not from dcrLockRelease.
     */
    public void GetLockedDCRListPerUser(Context ctx, DCRLockRelease dcrLockRelease) {
        DCRHeaderService dcrHeaderService = RetrofitAPIBuilder.getInstance().create(DCRHeaderService.class);
        Call<APIResponse<DCRLockRelease>> call = dcrHeaderService.getLockedDetailsForPeruser(PreferenceUtils.getCompanyCode(ctx), dcrLockRelease.getUser_Code(), dcrLockRelease.getRegion_Code());
        call.enqueue(new Callback<APIResponse<DCRLockRelease>>() {
            @Override
            public void onResponse(Response<APIResponse<DCRLockRelease>> response, Retrofit retrofit) {
                APIResponse<DCRLockRelease> getDCRLockedListPerUser = response.body();
                if (getDCRLockedListPerUser != null && getDCRLockedListPerUser.getStatus() == 1) {
                    // The result is cast to ArrayList, so a result of any other List type throws
                    // ClassCastException here.
                    ArrayList<DCRLockRelease> lockedList = (ArrayList<DCRLockRelease>) getDCRLockedListPerUser.getResult();
                    getLockedDCRListPerUser.onSuccess(lockedList);
                } else {
                    // A missing body or a non-1 status is reported through onSuccess with null, so
                    // listeners must handle a null list.
                    getLockedDCRListPerUser.onSuccess(null);
                }

            }

            @Override
            public void onFailure(Throwable t) {
                getLockedDCRListPerUser.onFailure(t.toString());
            }
        });
    }

    public  interface GetLockedDCRListPerUser{
        void onSuccess(List<DCRLockRelease> dcrLockedList);

        void onFailure(String message);
    }

}
