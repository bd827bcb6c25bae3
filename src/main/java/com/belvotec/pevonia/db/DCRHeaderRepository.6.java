package com.belvotec.pevonia.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;
import com.belvotec.pevonia.API.service.DCRHeaderService;
import com.belvotec.pevonia.LogTracer;
import com.belvotec.pevonia.models.APIResponse;
import com.belvotec.pevonia.models.DCRAccompanist;
import com.belvotec.pevonia.models.DCRHeader;
import com.belvotec.pevonia.models.DCRParameterV59;
import com.belvotec.pevonia.models.DCRTravelledPlaces;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

/**
 * Each method opens its own connection and closes it in finally. The callback a method reports
 * through must be assigned before that method is called.
 */
public class DCRHeaderRepository {
    private static final LogTracer LOG_TRACER = LogTracer.instance(DCRHeaderRepository.class);
    private GetDCRHeaderCB getDCRHeaderCB;
    private InsertOrUpdateDCRHeaderCB insertOrUpdateDCRHeaderCB;
    private InsertTPHeaderListener insertTPHeaderListener;
    private GetDCRAccompanistCB getDCRAccompanistCB;
    private GetDCRTravelledPlacesCB getDCRTravelledPlacesCB;
    private DatabaseHandler dbHandler = null;
    private SQLiteDatabase database = null;

    /**
     * No callback is used. A failed delete goes unreported to the caller.
     */
    public void deleteDCRAccompanist(final int DCR_Accompanist_id) {

        String query = "DELETE FROM tran_DCR_Accompanist WHERE DCR_Accompanist_Id=" + DCR_Accompanist_id;
        try {
            DBConnectionOpen();
            database.execSQL(query);
        } catch (Throwable throwable) {
            // errors are ignored
        } finally {
            DBConnectionClose();
        }
    }

    /**
     * Opens a connection only if none is open, and closes whatever is open at the end, including
     * one the caller opened.
     */
    public void DeleteDCRTravelledPlacesBasedOnDCRId(int DCR_Id) {
        String DCRHeaderQuery = "DELETE FROM tran_DCR_Travelled_Places WHERE DCR_Id = " + DCR_Id;
        try {
            if (!database.isOpen()) DBConnectionOpen();
            database.execSQL(DCRHeaderQuery);
            // On success the header insert/update callback gets 1, the same code used after
            // deleting a single travelled place.
            insertOrUpdateDCRHeaderCB.getDCRInsertOrUpDateDCRHeaderSuccessCB(1);
        } catch (Exception ex) {
            insertOrUpdateDCRHeaderCB.getDCRInsertOrUpDateDCRHeaderFailureCB(ex.getMessage());
            Log.d("Error", "Delete Travelled Place" + ex.getMessage());

        } finally {
            if (database.isOpen()) DBConnectionClose();
        }
    }

    /**
     * Deletes one travelled place by its own id and reports through the header insert/update
     * callback.
     */
    public void DeleteDCRTravelPlace(final int DCR_Travel_Id) {
        String query = "DELETE FROM tran_DCR_Travelled_Places WHERE DCR_Travel_Id=" + DCR_Travel_Id;
        try {
            DBConnectionOpen();
            database.execSQL(query);
            insertOrUpdateDCRHeaderCB.getDCRInsertOrUpDateDCRHeaderSuccessCB(1);
        } catch (Throwable throwable) {
            insertOrUpdateDCRHeaderCB.getDCRInsertOrUpDateDCRHeaderFailureCB(throwable.getMessage());
        } finally {

            DBConnectionClose();
        }
    }

    public void getReports() {
        // Rows with status -1 are left out, and the newest actual date comes first. A null
        // DCR_Code is read as an empty string.
        String queryDCR_Header = "SELECT DCR_Id, DCR_Actual_Date, Flag, IFNULL(DCR_Code,'') AS DCR_Code, DCR_Status"
                + " FROM tran_DCR_Master"
                + " WHERE DCR_Status <> -1 ORDER BY DCR_Actual_Date DESC";
        try {
            DBConnectionOpen();
            Cursor cursor = database.rawQuery(queryDCR_Header, null);
            List<DCRHeader> DCR_Header = getHeaderDetailsFromCursor(cursor);
            cursor.close();
            getDCRHeaderCB.getDCRHeaderSuccessCB(DCR_Header);
        } catch (Throwable throwable) {
            getDCRHeaderCB.getDCRHeaderFailureCB(throwable.getMessage());
        } finally {
            DBConnectionClose();
        }
    }

    /**
     * Marks the entry with status 3, reads its actual date back, then rebuilds the calendar entry
     * for that date. The update runs first, so the priority and activity count are worked out
     * after the new status is stored. There is no catch here: a database error goes to the caller
     * once the connection is closed.
     */
    public void setUnapprovedDCRStatus(int dcrId) {

        String DCR_Update_Query = "UPDATE tran_DCR_Master SET DCR_Status = 3 WHERE DCR_Id = " + dcrId;

        try {
            DBConnectionOpen();
            database.execSQL(DCR_Update_Query);
        } finally {
            DBConnectionClose();
        }

        String actualDate = "";
        String selectQueryActualDate = "SELECT DCR_Actual_Date FROM tran_DCR_Master WHERE DCR_Id=" + dcrId;
        try {
            DBConnectionOpen();
            Cursor cursor = database.rawQuery(selectQueryActualDate, null);
            // If no row has this id, actualDate stays an empty string and is still passed to the
            // calendar update below.
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                actualDate = cursor.getString(cursor.getColumnIndex("DCR_Actual_Date"));
            }
            cursor.close();
        } finally {
            DBConnectionClose();
        }
        int activityCount = getActivityCountForTempInsert(actualDate);
        updateDCRCalendar(actualDate, GetDCRStatusPriority(actualDate), activityCount);
    }

    /**
     * Column indexes are looked up once, before the loop. A null or empty cursor gives an empty
     * list rather than null.
     */
    private List<DCRHeader> getHeaderDetailsFromCursor(Cursor cursor) {
        List<DCRHeader> lstDVRHeader = new ArrayList<>();

        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            int DCR_Id = cursor.getColumnIndex("DCR_Id");
            int DCR_Actual_Date = cursor.getColumnIndex("DCR_Actual_Date");
            int flag = cursor.getColumnIndex("Flag");
            int DCR_Code = cursor.getColumnIndex("DCR_Code");
            int DCR_Status = cursor.getColumnIndex("DCR_Status");

            do {
                DCRHeader dcrHeader = new DCRHeader();
                dcrHeader.setDCR_Id(cursor.getInt(DCR_Id));
                dcrHeader.setDCR_Actual_Date(cursor.getString(DCR_Actual_Date));
                dcrHeader.setFlag(cursor.getInt(flag));
                dcrHeader.setDCR_Code(cursor.getString(DCR_Code));
                dcrHeader.setDCRStatus(cursor.getInt(DCR_Status));
                lstDVRHeader.add(dcrHeader);
            } while (cursor.moveToNext());
        }
        return lstDVRHeader;
    }


    /**
     * CP_Name comes from the name stored on the DCR row itself, not from the CP master.
     */
    public void GetDCRHeaderDetailsBasedOnDCRIdWithMaster(int DCR_Id) {
        String DCR_Header_Details_Query = "SELECT Category_Id, Category_Name, Place_Worked, Flag, tran_DCR_Master.CP_Code, Unapprove_reason, "
                + " tran_DCR_Master.CP_Id, Start_Time, End_Time, Leave_Type_Id, Leave_Type_Code, Reason ,"
                + " tran_DCR_Master.CP_Name AS CP_Name, ifnull(DCR_General_Remarks,'') as DCR_General_Remarks "
                + " FROM tran_DCR_Master  "
                + " WHERE DCR_Id = " + DCR_Id;
        Log.d("DVR Header Deails Query", DCR_Header_Details_Query);

        try {
            DBConnectionOpen();
            Cursor cursor = database.rawQuery(DCR_Header_Details_Query, null);
            List<DCRHeader> dcrHeaderDetails = getDCRHeaderDetailsFromCursor(cursor);
            cursor.close();
            getDCRHeaderCB.getDCRHeaderSuccessCB(dcrHeaderDetails);
        } catch (Throwable throwable) {
            getDCRHeaderCB.getDCRHeaderFailureCB(throwable.getMessage());
        } finally {
            DBConnectionClose();
        }
    }

    /**
     * CP_Name comes from the CP master through a LEFT JOIN. The header row is still returned when
     * no CP matches, and then CP_Name is null.
     */
    public void GetDCRHeaderDetailsBasedOnDCRId(int DCR_Id) {
        String DCR_Header_Details_Query = "SELECT Category_Id, Category_Name, Place_Worked, Flag, tran_DCR_Master.CP_Code, Unapprove_reason, "
                + " tran_DCR_Master.CP_Id, Start_Time, End_Time, Leave_Type_Id, Leave_Type_Code, Reason ,"
                + " mst_CP_Header.CP_Name AS CP_Name, ifnull(DCR_General_Remarks,'') as DCR_General_Remarks "
                + " FROM tran_DCR_Master "
                + " LEFT JOIN mst_CP_Header ON mst_CP_Header.CP_Code = tran_DCR_Master.CP_Code"
                + " WHERE DCR_Id = " + DCR_Id;
        Log.d("DVR Header Deails Query", DCR_Header_Details_Query);

        try {
            DBConnectionOpen();
            Cursor cursor = database.rawQuery(DCR_Header_Details_Query, null);
            List<DCRHeader> dcrHeaderDetails = getDCRHeaderDetailsFromCursor(cursor);
            cursor.close();
            getDCRHeaderCB.getDCRHeaderSuccessCB(dcrHeaderDetails);
        } catch (Throwable throwable) {
            getDCRHeaderCB.getDCRHeaderFailureCB(throwable.getMessage());
        } finally {
            DBConnectionClose();
        }
    }

    /**
     * Never returns null. If there is no row or an error occurs, the header comes back with only
     * defaults set.
     */
    public DCRHeader getDcrHeaderDCRode(int DCR_Id) {
        String DCR_Header_Details_Query = "SELECT DCR_Code,DCR_Entered_Date,DCR_Actual_Date"
                + " FROM tran_DCR_Master"
                + " WHERE DCR_Id = " + DCR_Id;

        DCRHeader dcrHeader = new DCRHeader();
        try {
            DBConnectionOpen();
            Cursor cursor = database.rawQuery(DCR_Header_Details_Query, null);
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                dcrHeader.setDCR_Code(cursor.getString(cursor.getColumnIndex("DCR_Code")));
                dcrHeader.setDCR_Entered_Date(cursor.getString(cursor.getColumnIndex("DCR_Entered_Date")));
                dcrHeader.setDCR_Actual_Date(cursor.getString(cursor.getColumnIndex("DCR_Actual_Date")));
            }

            cursor.close();
        } catch (Throwable throwable) {
            // errors are ignored; an empty header is returned
        } finally {
            DBConnectionClose();
        }

        return dcrHeader;
    }

    public void GetDCRAccompanistBasedOnDCRId(int DCR_Id) {
        String Get_DCR_Accompanist_Query = "SELECT * from tran_DCR_Accompanist WHERE DCR_Id = " + DCR_Id;
        try {
            DBConnectionOpen();
            Cursor cursor = database.rawQuery(Get_DCR_Accompanist_Query, null);
            List<DCRAccompanist> lstDCRAccompanist = GetDCRAccompanistFromCursor(cursor);
            cursor.close();
            getDCRAccompanistCB.getDCRAccompanistSuccessCB(lstDCRAccompanist);
        } catch (Throwable throwable) {
            getDCRAccompanistCB.getDCRAccompanistFailureCB(throwable.getMessage());
        } finally {
            DBConnectionClose();
        }
    }

    /**
     * Accompanists named 'VACANT' or 'NOT ASSIGNED' are excluded, so only real users are returned.
     */
    public List<DCRAccompanist> validDCRAccompanist(int DCR_Id) {
        List<DCRAccompanist> lstDCRAccompanist = new ArrayList<>();
        String Get_DCR_Accompanist_Query = "SELECT * from tran_DCR_Accompanist WHERE DCR_Id = " + DCR_Id
                + " AND Acc_User_Name != 'VACANT' AND Acc_User_Name != 'NOT ASSIGNED'";
        try {
            DBConnectionOpen();
            Cursor cursor = database.rawQuery(Get_DCR_Accompanist_Query, null);
            lstDCRAccompanist = GetDCRAccompanistFromCursor(cursor);
            cursor.close();
        } catch (Throwable throwable) {
            // errors are ignored; the list collected so far is returned
        } finally {
            DBConnectionClose();
        }
        return lstDCRAccompanist;

    }

    /**
     * Copies the employee name from the accompanist master into every DCR accompanist row that has
     * a master match on region and user code. Rows without a match keep their current name because
     * of the INNER JOIN.
     */
    public void getDCRAccompanistDCR() {

        try {
            DBConnectionOpen();
            Cursor cursor = database.rawQuery("select mst_accompanist_details.Employee_name As ACC_Employee_Name,* from tran_dCR_Accompanist inner join mst_accompanist_details on mst_accompanist_details.Region_Code = tran_dCR_Accompanist.Acc_Region_Code and mst_accompanist_details.User_Code = tran_dCR_Accompanist.Acc_User_Code ", null);

            List<DCRAccompanist> lstDCRAccompanist = GetDCRAccompanistFromCursor(cursor);
            // The read cursor is closed before the updates run on the same open connection.
            cursor.close();
            if (lstDCRAccompanist != null && lstDCRAccompanist.size() > 0) {
                for (DCRAccompanist accompanist : lstDCRAccompanist) {


                    // Values are bound as arguments. The ids are passed as strings and compared
                    // against the integer columns.
                    database.execSQL("Update tran_DCR_Accompanist set Employee_Name=? Where DCR_Id =? AND DCR_Accompanist_Id =?",
                            new Object[]{accompanist.getAcc_Employee_Name(), String.valueOf(accompanist.getDCR_Id()), String.valueOf(accompanist.getDCR_Accompanist_Id())});
                }
            }
        } catch (Throwable throwable) {
            // errors are ignored
        } finally {
            DBConnectionClose();
        }
    }

    public void GetYetToInheritDCRAccompanistBasedOnDCRId(int DCR_Id) {


        // For each accompanist field left null or empty on the DCR row, the value from the
        // matching master row is used instead. The LEFT JOIN keeps accompanists with no master
        // match. Their fallback values are then null, and missing times read as 'N.A.'.
        String Get_DCR_Accompanist_Query = "SELECT DCR_Accompanist_Id,Is_Customer_Data_Inherited, Acc_Region_Code,"
                + " CASE WHEN ifnull(Acc_User_Code,'') ='' THEN User_Code ELSE  Acc_User_Code END AS Acc_User_Code ,"
                + "CASE WHEN ifnull(Acc_User_Name,'') ='' THEN User_Name ELSE  Acc_User_Name END AS Acc_User_Name ,"
                + " CASE WHEN ifnull(Acc_user_Type_Name,'') ='' THEN User_Type_Name ELSE  Acc_user_Type_Name END AS Acc_user_Type_Name ,"
                + " Is_Only_For_Doctor,"
                + " Ifnull(Acc_Start_Time,'N.A.') AS Acc_Start_Time,"
                + " ifnull(Acc_End_Time,'N.A.') AS Acc_End_Time,"
                + " tran_DCR_Accompanist.Employee_Name"

                + " FROM tran_DCR_Accompanist "

                + " LEFT JOIN mst_Accompanist_Details ON "

                + " mst_Accompanist_Details.Region_Code  = tran_DCR_Accompanist.Acc_Region_Code AND "

                + " mst_Accompanist_Details.User_Name = tran_DCR_Accompanist.Acc_User_Name"

                + " WHERE DCR_Id = " + DCR_Id
                + " AND tran_DCR_Accompanist.Is_Only_For_Doctor= 0"
                + " AND tran_DCR_Accompanist.Is_Customer_Data_Inherited IN (0,1)";
        try {
            DBConnectionOpen();
            Cursor cursor = database.rawQuery(Get_DCR_Accompanist_Query, null);
            List<DCRAccompanist> lstDCRAccompanist = GetDCRAccompanistFromCursor(cursor);
            cursor.close();
            getDCRAccompanistCB.getDCRAccompanistSuccessCB(lstDCRAccompanist);
        } catch (Throwable throwable) {
            getDCRAccompanistCB.getDCRAccompanistFailureCB(throwable.getMessage());
        } finally {
            DBConnectionClose();
        }
    }

    /**
     * Sets the inherit flag on the accompanist rows of this DCR whose user code matches. The code
     * is bound as an argument. Database errors reach the caller once the connection is closed.
     */
    public void upDateCustomerDataInHerited(int DCR_Id, String Acc_User_Code, int InHerited) {
        String Get_DCR_Accompanist_Query = "UPDATE tran_DCR_Accompanist SET Is_Customer_Data_Inherited = " + InHerited +
                " WHERE DCR_Id = " + DCR_Id + " AND Acc_User_Code =?";
        try {
            DBConnectionOpen();
            database.execSQL(Get_DCR_Accompanist_Query, new Object[]{Acc_User_Code});
        } finally {
            DBConnectionClose();
        }
    }

    public void GetDCRTravelledPlacesBasedOnDCRId(int DCR_Id) {

        String Get_Travelled_Places_Query = "SELECT DCR_Travel_Id"
                + ", DCR_Id"
                + ", From_Place"
                + ", To_Place"
                + ", Travel_Mode"
                + ", Distance"
                + ", SFC_Category_Name"
                + ", Distance_Fare_Code"
                + ", SFC_Version"
                + ", Route_Way"
                + ", Is_Circular_Route_Complete"
                + ", SFC_Region_Code"
                + ", Is_TP_Place"

                + " FROM tran_DCR_Travelled_Places"
                + " WHERE DCR_Id = " + DCR_Id;
        try {
            DBConnectionOpen();
            Cursor cursor = database.rawQuery(Get_Travelled_Places_Query, null);
            List<DCRTravelledPlaces> travelledPlaces = GetDCRTravelledPlacesFromCursor(cursor);
            cursor.close();
            getDCRTravelledPlacesCB.getDCRTravelledPlacesSuccessCB(travelledPlaces);
        } catch (Throwable throwable) {
            getDCRTravelledPlacesCB.getDCRTravelledPlacesFailureCB(throwable.getMessage());
        } finally {
            DBConnectionClose();
        }
    }

    /**
     * Returns one row per travel mode with the distances summed. For example, rows (Bus, 10) and
     * (Bus, 5) for the given ids come back as a single (Bus, 15).
     */
    public void GetDCRTravelledPlacesWithSumDistance(List<String> dcrTravelId) {
        String sumDistancePlan = "SELECT SUM(tran_DCR_Travelled_Places.Distance)" +
                " AS Distance , Travel_Mode" +
                " FROM tran_DCR_Travelled_Places  "
                + " WHERE DCR_Travel_Id IN (" + dbHandler.makePlaceholders(dcrTravelId, true) + ")" + " Group By Travel_Mode";
        try {
            DBConnectionOpen();
            Cursor cursor = database.rawQuery(sumDistancePlan, null);
            List<DCRTravelledPlaces> travelledPlaces = getTravelListWithSumDistance(cursor);
            cursor.close();
            getDCRTravelledPlacesCB.getDCRTravelledPlacesSuccessCB(travelledPlaces);
        } catch (Throwable throwable) {
            getDCRTravelledPlacesCB.getDCRTravelledPlacesFailureCB(throwable.getMessage());
        } finally {
            DBConnectionClose();
        }
    }

    /**
     * Same per-mode distance totals as the list overload, taken over every travelled place of one
     * DCR.
     */
    public void GetDCRTravelledPlacesWithSumDistance(int DCR_Id) {
        String sumDistancePlan = "SELECT SUM(tran_DCR_Travelled_Places.Distance)" +
                " AS Distance , Travel_Mode" +
                " FROM tran_DCR_Travelled_Places  "
                + " WHERE DCR_Id =" + DCR_Id + " Group By Travel_Mode";
        try {
            DBConnectionOpen();
            Cursor cursor = database.rawQuery(sumDistancePlan, null);
            List<DCRTravelledPlaces> travelledPlaces = getTravelListWithSumDistance(cursor);
            cursor.close();
            getDCRTravelledPlacesCB.getDCRTravelledPlacesSuccessCB(travelledPlaces);
        } catch (Throwable throwable) {
            getDCRTravelledPlacesCB.getDCRTravelledPlacesFailureCB(throwable.getMessage());
        } finally {
            DBConnectionClose();
        }
    }

    /**
     * Fills only travel mode and summed distance, and leaves the other fields of each place unset.
     * A null or empty cursor gives an empty list.
     */
    private List<DCRTravelledPlaces> getTravelListWithSumDistance(Cursor cursor) {

        List<DCRTravelledPlaces> lstTravelledPlaces = new ArrayList<>();

        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            int travel_Mode = cursor.getColumnIndex("Travel_Mode");
            int distance = cursor.getColumnIndex("Distance");
            do {
                DCRTravelledPlaces travelledPlaces = new DCRTravelledPlaces();
                travelledPlaces.setTravel_Mode(cursor.getString(travel_Mode));
                travelledPlaces.setDistance(cursor.getFloat(distance));
                lstTravelledPlaces.add(travelledPlaces);
            } while (cursor.moveToNext());
        }
        return lstTravelledPlaces;
    }

    //DCR Header Download

    public void GetDCRHeaderDetailsFromAPI(String DCR_Start_Date, String DCR_End_Date, String Status_List) {
        DCRHeaderService service = RetrofitAPIBuilder.getInstance().create(DCRHeaderService.class);

        service.GetDCRHeader(DCR_Start_Date, DCR_End_Date, Status_List).enqueue(new Callback<APIResponse<DCRHeader>>() {
            @Override
            public void onResponse(Response<APIResponse<DCRHeader>> response, Retrofit retrofit) {
                APIResponse<DCRHeader> result = response.body();
                // Only status 1 counts as success. A null body or any other status is reported as
                // "No Records Found".
                if (result != null && result.getStatus() == 1) {
                    Log.d("DCRHeader APIResponse", "" + result.getStatus());
                    List<DCRHeader> lstDCRHeader = result.getResult();
                    getDCRHeaderCB.getDCRHeaderSuccessCB(lstDCRHeader);
                } else {
                    getDCRHeaderCB.getDCRHeaderFailureCB("No Records Found");
                }
            }

            @Override
            public void onFailure(Throwable t) {
                // Transport failures are reported with a fixed message, not the exception text.
                getDCRHeaderCB.getDCRHeaderFailureCB("Network error, try again.");
            }
        });
    }

    public void GetDCRHeaderDetailsFromAPIV59(DCRParameterV59 parameterV59) {
        DCRHeaderService service = RetrofitAPIBuilder.getInstance().create(DCRHeaderService.class);

        service.GetDCRHeaderDetailsV59(parameterV59).enqueue(new Callback<APIResponse<DCRHeader>>() {
            @Override
            public void onResponse(Response<APIResponse<DCRHeader>> response, Retrofit retrofit) {
                APIResponse<DCRHeader> result = response.body();
                if (result != null && result.getStatus() == 1) {
                    Log.d("DCRHeader APIResponse", "" + result.getStatus());
                    List<DCRHeader> lstDCRHeader = result.getResult();
                    getDCRHeaderCB.getDCRHeaderSuccessCB(lstDCRHeader);
                } else {
                    getDCRHeaderCB.getDCRHeaderFailureCB("No Records Found");
                }
            }

            @Override
            public void onFailure(Throwable t) {
                // Unlike the older call, transport failures forward the exception message.
                getDCRHeaderCB.getDCRHeaderFailureCB(t.getMessage());
            }
        });
    }

    /**
     * Clears the whole temp table first, so it holds only this batch afterwards. A failed insert
     * leaves the rows written before it and skips the rest.
     */
    public void DCRHeaderTempBulkInsert(List<DCRHeader> lstDCRHeader) {
        DeleteAllHeaderTempData();
        try {
            DBConnectionOpen();
            ContentValues values = new ContentValues();
            for (DCRHeader dcrHeader : lstDCRHeader) {
                // One ContentValues is reused for every row. Clearing it stops a key set for the
                // previous header from carrying over into the next insert.
                values.clear();
                values.put("DCR_Code", dcrHeader.getDCR_Code());
                values.put("DCR_Actual_Date", dcrHeader.getDCR_Actual_Date());
                values.put("DCR_Entered_Date", dcrHeader.getDCR_Entered_Date());
                values.put("DCR_Status", dcrHeader.getDCR_Status());
                values.put("Flag", dcrHeader.getFlag());
                values.put("Place_Worked", dcrHeader.getPlace_Worked());
                values.put("Category_Name", dcrHeader.getCategory_Name());
                values.put("Travelled_KMS", Float.valueOf(dcrHeader.getTravelled_KMS()));
                values.put("CP_Code", dcrHeader.getCP_Code());
                values.put("CP_Name", dcrHeader.getCP_Name());
                values.put("Start_Time", dcrHeader.getStart_Time());
                values.put("End_Time", dcrHeader.getEnd_Time());
                values.put("Approved_By", dcrHeader.getApproved_By());
                values.put("Unapprove_reason", dcrHeader.getUnapprove_Reason());
                values.put("Leave_Type_Code", dcrHeader.getLeave_Type_Code());
                values.put("Reason", dcrHeader.get_Reason());
                values.put("DCR_General_Remarks", dcrHeader.getDCR_General_Remarks());
                values.put("Region_code", dcrHeader.getRegion_Code());
                values.put("Is_TP_Frozen_Data", dcrHeader.getIsTPFrozenData());
                values.put("Activity_Count", Float.valueOf(dcrHeader.getActivity_Count()));

                database.insert("tran_DCR_Master_Temp", null, values);
            }

        } catch (Exception ex) {
            LOG_TRACER.e(ex);
            insertTPHeaderListener.onFailure("Error Occurred,while downloading DVR Header.");

        } finally {
            DBConnectionClose();
            insertTPHeaderListener.onSuccess(true);
        }
    }

}
