package com.belvotec.pevonia.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.google.gson.Gson;
import com.belvotec.pevonia.API.service.DCRHeaderService;
import com.belvotec.pevonia.models.APIResponse;
import com.belvotec.pevonia.models.DCRAccompanist;
import com.belvotec.pevonia.models.DCRHeader;
import com.belvotec.pevonia.models.DCRParameterV59;
import com.belvotec.pevonia.models.DCRTravelledPlaces;
import com.belvotec.pevonia.preference.PreferenceUtils;

import java.util.ArrayList;
import java.util.List;

import retrofit.Call;
import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

/**
 * Reads daily report headers, accompanists and travelled places either from local SQLite tables or
 * from the per-day report API. Results go back through the three callback fields, not return
 * values; only getDCRAccompanistCount returns directly.
 */
public class DCRHeaderRepository {

    private GetDCRAccompanistCB getDCRAccompanistCB;

    private GetDCRHeaderCB getDCRHeaderCB;

    private GetDCRTravelledPlacesCB getDCRTravelledPlacesCB;

    private DatabaseHandler dbHandler = null;
    private SQLiteDatabase database = null;
    private Context context;

    /**
     * When flag is 0 the day's leave rows come from the local database, and the callback fires
     * before this method returns. For any other flag the server is asked for one day, with start
     * and end both set to dcr_actual_date, and the callback fires later from the enqueued call.
     */
    public void getLeaveDetailsBasedOnDate(String userCode, String dcr_actual_date, int flag) {

        if (flag == 0) {
            // The inner join drops any leave row whose Leave_Type_Code has no match in
            // tran_Leave_Type. Only rows with Flag 3 on the given date are returned.
            String leaveDetailsBasedOnDate = "SELECT tran_DCR_Master.DCR_Id as DCR_Id,ACT.Leave_Type_Name AS Leave_Type_Name, DCR_Actual_Date, Reason, tran_DCR_Master.Leave_Type_Code FROM tran_DCR_Master AS tran_DCR_Master " +
                    "INNER JOIN tran_Leave_Type as ACT on tran_DCR_Master.Leave_Type_Code = ACT.Leave_Type_Code " +
                    "WHERE DCR_Actual_Date = ? AND Flag = 3 ";
            try {
                DBConnectionOpen();
                Cursor c = database.rawQuery(leaveDetailsBasedOnDate, new String[]{dcr_actual_date});
                List<DCRHeader> dcrHeaderList = getLeaveDetailsFromCursor(c);
                c.close();
                // This runs inside the try, so an exception thrown by the success callback is
                // caught and the failure callback is then called as well. The same holds for every
                // local query method here.
                getDCRHeaderCB.getDCRHeaderSuccessCB(dcrHeaderList);
            } catch (Throwable e) {
                // Catching Throwable reports errors too, not just SQL exceptions. getMessage() may
                // be null, so the failure callback can receive null.
                getDCRHeaderCB.getDCRHeaderFailureCB(e.getMessage());
            } finally {
                DBConnectionClose();
            }
        } else {
            DCRParameterV59 paramters = new DCRParameterV59();
            paramters.setCompanyCode(PreferenceUtils.getCompanyCode(context));
            paramters.setUserCode(userCode);
            paramters.setStartDate(dcr_actual_date);
            paramters.setEndDate(dcr_actual_date);
            paramters.setDCRStatus("ALL");
            // The remote path uses the same header endpoint as getWorkPlaceDetailsBasedOnDate, so
            // callers get full header records, not only the leave columns selected locally.
            GetHeaderUserPerDayReportFromAPIV59(paramters);
        }
    }

    public void getDeleteDCRs(List<String> dcrStatusList) {


        // The IN list is built by dbHandler from dcrStatusList. rawQuery gets no bind arguments,
        // so whatever makePlaceholders returns is the full list text.
        String deleteSelectQuery = "SELECT DCR_Id, DCR_Actual_Date, Flag, DCR_Status" +
                " FROM tran_DCR_Master" +
                " WHERE DCR_Status IN (" + dbHandler.makePlaceholders(dcrStatusList, true) + ")" +
                " AND DCR_Status <> -1 ORDER BY DCR_Actual_Date DESC";
        Log.d("parm query", deleteSelectQuery);
        try {
            DBConnectionOpen();
            Cursor c = database.rawQuery(deleteSelectQuery, null);
            List<DCRHeader> dcrHeaderList = getDeleteDCRDetailsFromCursor(c);
            c.close();
            getDCRHeaderCB.getDCRHeaderSuccessCB(dcrHeaderList);
            // Logs only the number of rows, not their contents.
            Log.d("parm query", new Gson().toJson(dcrHeaderList.size()));

        } catch (Throwable e) {
            getDCRHeaderCB.getDCRHeaderFailureCB(e.getMessage());
        } finally {
            DBConnectionClose();
        }
    }

    /**
     * Maps rows to headers carrying id, date, flag and status. A null or empty cursor gives an
     * empty list, never null. Column indexes are looked up once, before the loop.
     */
    private List<DCRHeader> getDeleteDCRDetailsFromCursor(Cursor cursor) {
        List<DCRHeader> dcrHeaderList = new ArrayList<>();
        if (cursor != null && cursor.getCount() > 0) {
            // The do-while needs the cursor on the first row before it reads anything. The count
            // check above guarantees that row exists.
            cursor.moveToFirst();
            int dcrIdColumnIndex = cursor.getColumnIndex("DCR_Id");
            int dcrActualDateColumnIndex = cursor.getColumnIndex("DCR_Actual_Date");
            int dcrFlagColumnIndex = cursor.getColumnIndex("Flag");
            int dcrStatusColumnIndex = cursor.getColumnIndex("DCR_Status");

            do {
                DCRHeader dcrHeader = new DCRHeader();
                dcrHeader.setDCR_Id(cursor.getInt(dcrIdColumnIndex));
                dcrHeader.setDCR_Actual_Date(cursor.getString(dcrActualDateColumnIndex));
                dcrHeader.setFlag(cursor.getInt(dcrFlagColumnIndex));
                dcrHeader.setDCRStatus(cursor.getInt(dcrStatusColumnIndex));
                dcrHeaderList.add(dcrHeader);
            } while (cursor.moveToNext());
        }
        return dcrHeaderList;
    }

    /**
     * Returns date, flag and leave type code for every row with DCR_Status 1 and Flag 3, across
     * all dates.
     */
    public void getAppliedLeaves() {

        String getLeaveDetailsBasedOnDate = "SELECT DCR_Actual_Date, Flag, Leave_Type_Code" +
                " FROM tran_DCR_Master" +
                " WHERE DCR_Status=1 AND" +
                " Flag=3";
        try {
            DBConnectionOpen();
            Cursor c = database.rawQuery(getLeaveDetailsBasedOnDate, null);
            List<DCRHeader> dcrHeaderList = getAppliedLeaveDetailsFromCursor(c);
            c.close();
            getDCRHeaderCB.getDCRHeaderSuccessCB(dcrHeaderList);
        } catch (Throwable e) {
            getDCRHeaderCB.getDCRHeaderFailureCB(e.getMessage());
        } finally {
            DBConnectionClose();
        }
    }

    /**
     * Same single-pass mapping as the other cursor readers. Only date, leave type code and flag
     * are filled.
     */
    private List<DCRHeader> getAppliedLeaveDetailsFromCursor(Cursor cursor) {

        List<DCRHeader> dcrHeaderList = new ArrayList<>();
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            int dcrActualDateIndex = cursor.getColumnIndex("DCR_Actual_Date");
            int leaveTypeCodeIndex = cursor.getColumnIndex("Leave_Type_Code");
            int flagIndex = cursor.getColumnIndex("Flag");

            do {
                DCRHeader dcrHeader = new DCRHeader();
                dcrHeader.setDCR_Actual_Date(cursor.getString(dcrActualDateIndex));
                dcrHeader.setLeaveTypeCode(cursor.getString(leaveTypeCodeIndex));
                dcrHeader.setFlag(cursor.getInt(flagIndex));
                dcrHeaderList.add(dcrHeader);
            } while (cursor.moveToNext());
        }
        return dcrHeaderList;
    }

    /**
     * Reads the five columns selected by the leave query. A missing column index would make the
     * reads throw, so the select list and these names must stay in step.
     */
    private List<DCRHeader> getLeaveDetailsFromCursor(Cursor cursor) {

        List<DCRHeader> dcrHeaderList = new ArrayList<>();
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            int actualDate = cursor.getColumnIndex("DCR_Actual_Date");
            int leaveTypeName = cursor.getColumnIndex("Leave_Type_Name");
            int reason = cursor.getColumnIndex("Reason");
            int dcrId = cursor.getColumnIndex("DCR_Id");
            int leaveTypeCode = cursor.getColumnIndex("Leave_Type_Code");

            do {
                DCRHeader dcrHeader = new DCRHeader();
                dcrHeader.setDCR_Actual_Date(cursor.getString(actualDate));
                dcrHeader.setLeaveTypeName(cursor.getString(leaveTypeName));
                dcrHeader.setReason(cursor.getString(reason));
                dcrHeader.setDCR_Id(cursor.getInt(dcrId));
                dcrHeader.setLeaveTypeCode(cursor.getString(leaveTypeCode));
                dcrHeaderList.add(dcrHeader);
            } while (cursor.moveToNext());
        }
        return dcrHeaderList;
    }

    /**
     * Local rows need a matching tran_DCR_Master entry on the given date with flag 1. When flag is
     * non-zero, the API is queried for that single day.
     */
    public void getAccompanistDetailsBasedOnDate(String userCode, String dcr_actual_date, int flag) {
        if (flag == 0) {
            String accompanistDetailsBasedOnDate = "SELECT DCR_Accompanist_Id, Acc_User_Name, Is_Only_For_Doctor, Acc_Start_Time, Acc_End_Time FROM tran_DCR_Accompanist AS tran_DCR_Accompanist " +
                    "INNER JOIN tran_DCR_Master AS tran_DCR_Master ON tran_DCR_Master.DCR_Id = tran_DCR_Accompanist.DCR_Id " +
                    " WHERE tran_DCR_Master.DCR_Actual_Date = ? AND flag = 1 ";

            try {
                DBConnectionOpen();
                Cursor c = database.rawQuery(accompanistDetailsBasedOnDate, new String[]{dcr_actual_date});

                List<DCRAccompanist> dcrAccompanist = getAccompanistDetailsFromCursor(c);
                c.close();
                getDCRAccompanistCB.getDCRAccompanistSuccessCB(dcrAccompanist);
            } catch (Throwable e) {
                getDCRAccompanistCB.getDCRAccompanistFailureCB(e.getMessage());
            } finally {
                DBConnectionClose();
            }

        } else {
            DCRParameterV59 paramters = new DCRParameterV59();
            paramters.setCompanyCode(PreferenceUtils.getCompanyCode(context));
            paramters.setUserCode(userCode);
            // The accompanist request also sends the region code; the header and travelled-place
            // requests do not.
            paramters.setRegionCode(PreferenceUtils.getRegionCode(context));
            paramters.setStartDate(dcr_actual_date);
            paramters.setEndDate(dcr_actual_date);
            paramters.setDCRStatus("ALL");
            GetAccompanistUserPerDayReportFromAPIV59(paramters);
        }

    }

    private void GetAccompanistUserPerDayReportFromAPIV59(DCRParameterV59 dcrParameterV59) {
        Call<APIResponse<DCRAccompanist>> call = RetrofitAPIBuilder.getInstance().create(DCRHeaderService.class).GetDCRAccompanistForUserPerdayReport(dcrParameterV59);
        call.enqueue(new Callback<APIResponse<DCRAccompanist>>() {
            @Override
            public void onResponse(Response<APIResponse<DCRAccompanist>> response, Retrofit retrofit) {
                APIResponse<DCRAccompanist> apiResponse = response.body();
                if (apiResponse != null && apiResponse.getStatus() == 1) {
                    List<DCRAccompanist> dcrHeaderList = apiResponse.getResult();
                    getDCRAccompanistCB.getDCRAccompanistSuccessCB(dcrHeaderList);
                } else {
                    getDCRAccompanistCB.getDCRAccompanistFailureCB("No Records Found");
                }
            }

            @Override
            public void onFailure(Throwable t) {
                // Unlike the header and travelled-place calls, this forwards the Throwable's own
                // message, which may be null.
                getDCRAccompanistCB.getDCRAccompanistFailureCB(t.getMessage());
            }
        });
    }


    private List<DCRAccompanist> getAccompanistDetailsFromCursor(Cursor cursor) {

        List<DCRAccompanist> dcrAccompanistList = new ArrayList<>();
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            int dcrAccompanistId = cursor.getColumnIndex("DCR_Accompanist_Id");
            int accUserName = cursor.getColumnIndex("Acc_User_Name");
            int isOnlyForDoctor = cursor.getColumnIndex("Is_Only_For_Doctor");
            int accStartTime = cursor.getColumnIndex("Acc_Start_Time");
            int accEndTime = cursor.getColumnIndex("Acc_End_Time");

            do {
                DCRAccompanist dcrAccompanist = new DCRAccompanist();
                dcrAccompanist.setDCR_Accompanist_Id(cursor.getInt(dcrAccompanistId));
                dcrAccompanist.setAcc_User_Name(cursor.getString(accUserName));
                dcrAccompanist.setIs_Only_For_Doctor(cursor.getInt(isOnlyForDoctor));
                dcrAccompanist.setAcc_Start_Time(cursor.getString(accStartTime));
                dcrAccompanist.setAcc_End_Time(cursor.getString(accEndTime));
                dcrAccompanistList.add(dcrAccompanist);
            } while (cursor.moveToNext());
        }

        return dcrAccompanistList;
    }

    /**
     * flag picks the source in the same way as getLeaveDetailsBasedOnDate. dcr_flag filters the
     * local Flag column only; the remote request ignores it.
     */
    public void getWorkPlaceDetailsBasedOnDate(String userCode, String dcr_actual_date, int flag, int dcr_flag) {

         if (flag == 0) {
            // dcr_flag is an int, so the concatenation can only add a numeric literal to the SQL.
            // The date is still bound through the ? argument.
            String workPlaceDetailsBasedOnDate = "SELECT CP_Name, Category_Name, Place_Worked, Start_Time, DCR_General_Remarks, Unapprove_reason, End_Time, Flag FROM tran_DCR_Master WHERE DCR_Actual_Date = ? AND Flag = " + dcr_flag;

            try {
                DBConnectionOpen();
                Cursor c = database.rawQuery(workPlaceDetailsBasedOnDate, new String[]{dcr_actual_date});
                List<DCRHeader> dcrHeaderList = getFieldWorkPlaceDetailsFromCursor(c);
                c.close();
                getDCRHeaderCB.getDCRHeaderSuccessCB(dcrHeaderList);
            } catch (Throwable e) {
                getDCRHeaderCB.getDCRHeaderFailureCB(e.getMessage());
            } finally {
                DBConnectionClose();
            }

        } else {
            DCRParameterV59 paramters = new DCRParameterV59();
            paramters.setCompanyCode(PreferenceUtils.getCompanyCode(context));
            paramters.setUserCode(userCode);
            paramters.setStartDate(dcr_actual_date);
            paramters.setEndDate(dcr_actual_date);
            paramters.setDCRStatus("ALL");
            GetHeaderUserPerDayReportFromAPIV59(paramters);
        }
    }

    private void GetHeaderUserPerDayReportFromAPIV59(DCRParameterV59 dcrParameterV59) {
        Call<APIResponse<DCRHeader>> call = RetrofitAPIBuilder.getInstance().create(DCRHeaderService.class).GetDCRHeaderForUserPerdayReport(dcrParameterV59);
        call.enqueue(new Callback<APIResponse<DCRHeader>>() {
            @Override
            public void onResponse(Response<APIResponse<DCRHeader>> response, Retrofit retrofit) {
                APIResponse<DCRHeader> apiResponse = response.body();
                // Only a non-null body with status 1 counts as success. A null body, such as from
                // a non-success HTTP reply, or any other status is reported as "No Records Found",
                // not as an error.
                if (apiResponse != null && apiResponse.getStatus() == 1) {
                    Log.d("DCRHeader APIResponse",""+apiResponse.getStatus());
                    List<DCRHeader> dcrHeaderList = apiResponse.getResult();
                    getDCRHeaderCB.getDCRHeaderSuccessCB(dcrHeaderList);
                } else {
                    getDCRHeaderCB.getDCRHeaderFailureCB("No Records Found");
                }
            }

            @Override
            public void onFailure(Throwable t) {
                // Transport failures reach the caller as a fixed message; the Throwable's own text
                // is dropped here.
                getDCRHeaderCB.getDCRHeaderFailureCB("Network error, try again.");
            }
        });
    }

    /**
     * Fills CP, category, place, times and flag for each row. Remarks and unapprove reason are
     * filled only when the cursor has those columns.
     */
    private List<DCRHeader> getFieldWorkPlaceDetailsFromCursor(Cursor cursor) {

        List<DCRHeader> dcrHeaderList = new ArrayList<>();
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();

            int cpNameIndex = cursor.getColumnIndex("CP_Name");
            int categoryNameIndex = cursor.getColumnIndex("Category_Name");
            int placeWorkedIndex = cursor.getColumnIndex("Place_Worked");
            int startTimeIndex = cursor.getColumnIndex("Start_Time");
            int endTimeIndex = cursor.getColumnIndex("End_Time");
            int flagIndex = cursor.getColumnIndex("Flag");
            int unapproveReasonIndex = cursor.getColumnIndex("Unapprove_reason");
            int dcr_general_remarks = cursor.getColumnIndex("DCR_General_Remarks");

            do {
                DCRHeader dcrHeader = new DCRHeader();
                dcrHeader.setCP_Name(cursor.getString(cpNameIndex));
                dcrHeader.setCategoryName(cursor.getString(categoryNameIndex));
                dcrHeader.setPlace_Worked(cursor.getString(placeWorkedIndex));
                dcrHeader.setStart_Time(cursor.getString(startTimeIndex));
                dcrHeader.setEnd_Time(cursor.getString(endTimeIndex));
                dcrHeader.setFlag(cursor.getInt(flagIndex));
                // getColumnIndex returns -1 for a column the cursor lacks, and reading index -1
                // would throw. Optional columns are therefore left unset rather than read.
                if (unapproveReasonIndex != -1) {
                    dcrHeader.setUnapprove_Reason(cursor.getString(unapproveReasonIndex));
                }
                if (dcr_general_remarks != -1) {
                    dcrHeader.setDCR_General_Remarks(cursor.getString(dcr_general_remarks));
                }
                dcrHeaderList.add(dcrHeader);
            } while (cursor.moveToNext());
        }

        return dcrHeaderList;
    }


    /**
     * The int flag is concatenated into the SQL, and the date is bound. Results are mapped by
     * getWorkPlaceDetailsFromCursor, which reads CP_Code but not CP_Name or remarks.
     */
    public void getHeaderDetailsBasedOnDate(String dcr_actual_date, int flag) {
        String headerDetailsBasedOnDate = "SELECT Category_Name, Place_Worked, Start_Time, End_Time, CP_Code FROM tran_DCR_Master WHERE DCR_Actual_Date = ? AND Flag = " + flag;
        try {
            DBConnectionOpen();
            Cursor c = database.rawQuery(headerDetailsBasedOnDate, new String[]{dcr_actual_date});
            List<DCRHeader> dcrHeaderList = getWorkPlaceDetailsFromCursor(c);
            c.close();
            getDCRHeaderCB.getDCRHeaderSuccessCB(dcrHeaderList);
        } catch(Throwable e) {
            getDCRHeaderCB.getDCRHeaderFailureCB(e.getMessage());
        } finally {
            DBConnectionClose();
        }

    } 

    private List<DCRHeader> getWorkPlaceDetailsFromCursor(Cursor cursor) {

        List<DCRHeader> dcrHeaderList = new ArrayList<>();
        if(cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();

            int categoryNameIndex = cursor.getColumnIndex("Category_Name");
            int placeWorkedIndex = cursor.getColumnIndex("Place_Worked");
            int startTimeIndex = cursor.getColumnIndex("Start_Time");
            int endTimeIndex = cursor.getColumnIndex("End_Time");
            int cpCodeIndex = cursor.getColumnIndex("CP_Code");

            do {
                DCRHeader dcrHeader = new DCRHeader();
                dcrHeader.setCategoryName(cursor.getString(categoryNameIndex));
                dcrHeader.setPlace_Worked(cursor.getString(placeWorkedIndex));
                dcrHeader.setStart_Time(cursor.getString(startTimeIndex));
                dcrHeader.setEnd_Time(cursor.getString(endTimeIndex));
                dcrHeader.setCP_Code(cursor.getString(cpCodeIndex));
                dcrHeaderList.add(dcrHeader);

            } while (cursor.moveToNext()) ;
        }

        return dcrHeaderList;
    }

    /**
     * flag selects local or remote as above. dcr_flag filters tran_DCR_Master.flag locally, and
     * that column is also selected so the mapper can fill each place's flag.
     */
    public void getFieldTravelDetailsBasedOnDate(String userCode, String dcrActualDate, int flag, int dcr_flag) {

        if (flag == 0) {
            String detailsBasedOnDate = "SELECT From_Place, To_Place, Distance, tran_DCR_Master.flag FROM tran_DCR_Travelled_Places AS tran_DCR_Travelled_Places " +
                    "INNER JOIN tran_DCR_Master AS tran_DCR_Master ON tran_DCR_Master.DCR_Id = tran_DCR_Travelled_Places.DCR_Id " +
                    " WHERE tran_DCR_Master.DCR_Actual_Date = ? AND tran_DCR_Master.flag = " + dcr_flag;

            try {
                DBConnectionOpen();
                Cursor c = database.rawQuery(detailsBasedOnDate, new String[]{dcrActualDate});

                List<DCRTravelledPlaces> dcrTravelledPlaces = getTravelPlaceDetailsFromCursor(c);
                c.close();
                getDCRTravelledPlacesCB.getDCRTravelledPlacesSuccessCB(dcrTravelledPlaces);

            } catch(Throwable e) {
                getDCRTravelledPlacesCB.getDCRTravelledPlacesFailureCB(e.getMessage());
            } finally {
                DBConnectionClose();
            }
        } else {

            DCRParameterV59 paramters = new DCRParameterV59();
            paramters.setCompanyCode(PreferenceUtils.getCompanyCode(context));
            paramters.setUserCode(userCode);
            paramters.setStartDate(dcrActualDate);
            paramters.setEndDate(dcrActualDate);
            paramters.setDCRStatus("ALL");
            GetTravelledPlacesUserPerDayReportFromAPIV59(paramters);
        }
    }

    private void GetTravelledPlacesUserPerDayReportFromAPIV59(DCRParameterV59 dcrParameterV59) {
        Call<APIResponse<DCRTravelledPlaces>> call = RetrofitAPIBuilder.getInstance().create(DCRHeaderService.class).GetDCRTravelledForUserPerdayReport(dcrParameterV59);
        call.enqueue(new Callback<APIResponse<DCRTravelledPlaces>>() {
            @Override
            public void onResponse(Response<APIResponse<DCRTravelledPlaces>> response, Retrofit retrofit) {
                APIResponse<DCRTravelledPlaces> apiResponse = response.body();
                if (apiResponse != null && apiResponse.getStatus() == 1) {
                    List<DCRTravelledPlaces> dcrHeaderList = apiResponse.getResult();
                    getDCRTravelledPlacesCB.getDCRTravelledPlacesSuccessCB(dcrHeaderList);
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

    public void getTravelDetailsBasedOnDate(String dcrActualDate) {
        String detailsBasedOnDate = "SELECT From_Place, To_Place, Distance FROM tran_DCR_Travelled_Places AS tran_DCR_Travelled_Places " +
                "INNER JOIN tran_DCR_Master AS tran_DCR_Master ON tran_DCR_Master.DCR_Id = tran_DCR_Travelled_Places.DCR_Id " +
                " WHERE tran_DCR_Master.DCR_Actual_Date = ? AND tran_DCR_Travelled_Places.flag = 2 ";
        try {
            DBConnectionOpen();
            Cursor c = database.rawQuery(detailsBasedOnDate, new String[]{dcrActualDate});

            List<DCRTravelledPlaces> dcrTravelledPlaces = getTravelPlaceDetailsFromCursor(c);
            c.close();
            getDCRTravelledPlacesCB.getDCRTravelledPlacesSuccessCB(dcrTravelledPlaces);

        } catch(Throwable e) {
            getDCRTravelledPlacesCB.getDCRTravelledPlacesFailureCB(e.getMessage());
        } finally {
            DBConnectionClose();
        }
    }

    /**
     * Shared by the local travelled-place queries. Distance is read as a float.
     */
    private List<DCRTravelledPlaces> getTravelPlaceDetailsFromCursor(Cursor cursor) {

        List<DCRTravelledPlaces> dcrTravelledPlaces = new ArrayList<>();
        if(cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();

            int fromPlace = cursor.getColumnIndex("From_Place");
            int toPlace = cursor.getColumnIndex("To_Place");
            int distance = cursor.getColumnIndex("Distance");
            int flag = cursor.getColumnIndex("Flag");

            do {
                DCRTravelledPlaces travelledPlaces = new DCRTravelledPlaces();
                travelledPlaces.setFrom_Place(cursor.getString(fromPlace));
                travelledPlaces.setTo_Place(cursor.getString(toPlace));
                travelledPlaces.setDistance(cursor.getFloat(distance));
                // Not every query selects the Flag column
                if (flag != -1) {
                    travelledPlaces.setFlag(cursor.getInt(flag));
                }
                dcrTravelledPlaces.add(travelledPlaces);
            } while (cursor.moveToNext());
        }

        return dcrTravelledPlaces;
    }

    /**
     * COUNT(*) always yields exactly one row, so the 0 default is returned only when no cursor
     * comes back. There is no catch, so SQL errors reach the caller, although the connection is
     * still closed.
     */
    public int getDCRAccompanistCount(int dcrId) {
        int accompanistCount = 0;
        try {
            DBConnectionOpen();
            // dcrId is an int, so the concatenated filter is a plain number.
            String getDCRAccompanist = " SELECT COUNT(*) AS AccompanistCount FROM tran_DCR_Accompanist WHERE DCR_Id = "+dcrId;
            Cursor cursor = database.rawQuery(getDCRAccompanist, null);
            if(cursor!=null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                accompanistCount = cursor.getInt(cursor.getColumnIndex("AccompanistCount"));
            }
            cursor.close();
        }finally {
            DBConnectionClose();
        }

        return accompanistCount;
    }


}
