package com.belvotec.pevonia.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Log;
import com.belvotec.pevonia.API.model.Accompanist;
import com.belvotec.pevonia.API.model.DCRTimeSheet;
import com.belvotec.pevonia.LogTracer;
import com.belvotec.pevonia.models.DCRHeader;
import com.belvotec.pevonia.models.DCRTravelledPlaces;
import com.belvotec.pevonia.models.TPAccompanist;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads and writes DCR headers in tran_DCR_Master and reads tour plan rows for a date. Each public
 * method opens the connection itself and closes it in a finally block, so callers never hold it
 * open between calls.
 */
public class DCRHeaderRepository {

    private static final LogTracer LOG_TRACER= LogTracer.instance(DCRHeaderRepository.class);
    private SQLiteDatabase database = null;
    private InsertOrUpdateDCRHeaderCB insertOrUpdateDCRHeaderCB;
    /**
     * Maps DCR_Id, Flag and DCR_Code only; the other header fields stay at their defaults. Returns
     * an empty list for a null or empty cursor, never null, and leaves closing the cursor to the
     * caller.
     */
    private List<DCRHeader> getMasterHeaderCursor(Cursor cursor){
        List<DCRHeader> dcrHeaders = new ArrayList<>();

        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            int index_dcrId = cursor.getColumnIndex("DCR_Id");
            int index_status = cursor.getColumnIndex("Flag");
            int index_dcrCode = cursor.getColumnIndex("DCR_Code");
            do {
                DCRHeader dcr_header = new DCRHeader();
                dcr_header.setDCR_Id(cursor.getInt(index_dcrId));
                dcr_header.setFlag(cursor.getInt(index_status));
                dcr_header.setDCR_Code(cursor.getString(index_dcrCode));
                dcrHeaders.add(dcr_header);

            } while (cursor.moveToNext());
        }
        return dcrHeaders;
    }

    public List<DCRTravelledPlaces> getTPTravelledPlaces(String DCRActualDate, int Activity, int DCRId) {

        // DCRId is selected as a constant column, so every returned place carries the DCR id the
        // caller gave. It does not come from any table.
        String getTPHeader = " SELECT " + DCRId + " as DCR_Id, From_Place,SFC_Region_Code," +
                "To_Place, Travel_Mode, Distance, Distance_Fare_Code, SFC_Version, SFC_Category_Mode as SFC_Category_Name " +
                "FROM tran_TP_SFC " +
                " INNER JOIN tran_TP_Header " +
                "ON tran_TP_Header.TP_Id = tran_TP_SFC.TP_Id " +
                "WHERE TP_Date=? AND Activity=" + Activity + " ORDER BY TP_SFC_Id ASC";
        Cursor tp_header_cursor;
        List<DCRTravelledPlaces> dcr_tpsfc_array;
        try {

            DBConnectionOpen();

            tp_header_cursor = database.rawQuery(getTPHeader, new String[]{String.valueOf(DCRActualDate)});
            dcr_tpsfc_array = getTPSFCFromCursor(tp_header_cursor);
            tp_header_cursor.close();
        } finally {
            DBConnectionClose();
        }
        return dcr_tpsfc_array;
    }

    /**
     * Returns an empty list for a null or empty cursor. The caller closes the cursor.
     * SFC_Category_Name is read from the alias the query gives SFC_Category_Mode.
     */
    private List<DCRTravelledPlaces> getTPSFCFromCursor(Cursor cursor) {


        List<DCRTravelledPlaces> dcrTpsfcArray = new ArrayList<>();

        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            int index_fromPlace = cursor.getColumnIndex("From_Place");
            int index_toPlace = cursor.getColumnIndex("To_Place");
            int index_travel_mode = cursor.getColumnIndex("Travel_Mode");
            int index_distance = cursor.getColumnIndex("Distance");
            int index_distance_fare_code = cursor.getColumnIndex("Distance_Fare_Code");
            int index_sfc_category_name = cursor.getColumnIndex("SFC_Category_Name");
            int index_sfc_version = cursor.getColumnIndex("SFC_Version");
            int index_dcr_Id = cursor.getColumnIndex("DCR_Id");
            int index_region_code = cursor.getColumnIndex("SFC_Region_Code");
            do {
                DCRTravelledPlaces dcrTravelledPlaces = new DCRTravelledPlaces();
                dcrTravelledPlaces.setFrom_Place(cursor.getString(index_fromPlace));
                dcrTravelledPlaces.setTo_Place(cursor.getString(index_toPlace));
                dcrTravelledPlaces.setDistance(cursor.getFloat(index_distance));
                dcrTravelledPlaces.setTravel_Mode(cursor.getString(index_travel_mode));
                dcrTravelledPlaces.setSFC_Version(cursor.getInt(index_sfc_version));
                dcrTravelledPlaces.setDistance_Fare_Code(cursor.getString(index_distance_fare_code));
                dcrTravelledPlaces.setSFC_Category_Name(cursor.getString(index_sfc_category_name));
                dcrTravelledPlaces.setDCR_Id(cursor.getInt(index_dcr_Id));
                dcrTravelledPlaces.setSFC_Region_Code(cursor.getString(index_region_code));
                dcrTpsfcArray.add(dcrTravelledPlaces);

            } while (cursor.moveToNext());
        }
        return dcrTpsfcArray;
    }

    /**
     * If a column is missing, getColumnIndex gives -1 and the read throws. The exception is
     * caught, so the caller gets the rows mapped before the failure, possibly an empty list, never
     * null.
     */
    private List<TPAccompanist> getTPAccompanistCursor(Cursor cursor) {
        List<TPAccompanist> dcrTpAccompanistArray = new ArrayList<>();
        try{
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                int index_region_code = cursor.getColumnIndex("ACC_REGION_CODE");
                int index_username = cursor.getColumnIndex("ACC_USER_NAME");
                int index_user_type_code = cursor.getColumnIndex("ACC_USER_TYPE_CODE");
                int index_user_type_name = cursor.getColumnIndex("ACC_USER_TYPE_NAME");
                int index_user_code = cursor.getColumnIndex("ACC_USER_CODE");
                int index_tp_id = cursor.getColumnIndex("TP_Id");
                int index_is_Only_For_Doctor = cursor.getColumnIndex("IS_ONLY_FOR_DOCTOR");
                do {
                    TPAccompanist dcrTpaccompanist = new TPAccompanist();
                    dcrTpaccompanist.setAcc_Region_Code(cursor.getString(index_region_code));
                    dcrTpaccompanist.setAcc_User_Name(cursor.getString(index_username));
                    dcrTpaccompanist.setAcc_UserTypeCode(cursor.getString(index_user_type_code));
                    dcrTpaccompanist.setAcc_User_Type_Name(cursor.getString(index_user_type_name));
                    dcrTpaccompanist.setIs_Only_For_Doctor(cursor.getString(index_is_Only_For_Doctor));
                    dcrTpaccompanist.setTP_Id(cursor.getInt(index_tp_id));
                    dcrTpaccompanist.setAcc_User_Code(cursor.getString(index_user_code));
                    dcrTpAccompanistArray.add(dcrTpaccompanist);

                } while (cursor.moveToNext());
            }
        }catch (Exception e){
            LOG_TRACER.d("parm exception getTPAccompanistCursor"+e);
        }


        LOG_TRACER.d("parm exception getTPAccompanistCursor"+dcrTpAccompanistArray.size());
        return dcrTpAccompanistArray;
    }

    /**
     * This has the same partial-result behaviour as getTPAccompanistCursor. The rows come from
     * user columns (Region_Code, User_Name and so on), not the ACC_ columns.
     */
    private List<Accompanist> getTPMissedAccompanistCursor(Cursor cursor) {
        List<Accompanist> dcrTpMissedAccompanistArray = new ArrayList<>();
        try{
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                int index_region_code = cursor.getColumnIndex("Region_Code");
                int index_username = cursor.getColumnIndex("User_Name");
                int index_user_type_name = cursor.getColumnIndex("User_Type_Name");
                int index_user_code = cursor.getColumnIndex("User_Code");
                int index_employee_name = cursor.getColumnIndex("Employee_name");
                do {
                    Accompanist dcrTpMissedaccompanist = new Accompanist();
                    dcrTpMissedaccompanist.setAcc_Region_Code(cursor.getString(index_region_code));
                    dcrTpMissedaccompanist.setAcc_User_Name(cursor.getString(index_username));
                    dcrTpMissedaccompanist.setAcc_user_Type_name(cursor.getString(index_user_type_name));
                    dcrTpMissedaccompanist.setAcc_User_Code(cursor.getString(index_user_code));
                    dcrTpMissedaccompanist.setEmployee_Name(cursor.getString(index_employee_name));
                    dcrTpMissedAccompanistArray.add(dcrTpMissedaccompanist);

                } while (cursor.moveToNext());
            }
        }catch (Exception e){
            LOG_TRACER.d("parm exception getTPAccompanistCursor"+e);
        }


        LOG_TRACER.d("parm exception getTPAccompanistCursor"+dcrTpMissedAccompanistArray.size());
        return dcrTpMissedAccompanistArray;
    }



    /**
     * Maps only region code, user name and user code. The other TPAccompanist fields stay unset. A
     * read failure returns the rows mapped so far.
     */
    private List<TPAccompanist> getTPAccompanistDetailsCursor(Cursor cursor) {
        List<TPAccompanist> dcrTpAccompanistArray = new ArrayList<>();
        try{
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                int index_region_code = cursor.getColumnIndex("ACC_REGION_CODE");
                int index_username = cursor.getColumnIndex("ACC_USER_NAME");
                int index_user_code = cursor.getColumnIndex("ACC_USER_CODE");
                do {
                    TPAccompanist dcrTpaccompanist = new TPAccompanist();
                    dcrTpaccompanist.setAcc_Region_Code(cursor.getString(index_region_code));
                    dcrTpaccompanist.setAcc_User_Name(cursor.getString(index_username));
                    dcrTpaccompanist.setAcc_User_Code(cursor.getString(index_user_code));
                    dcrTpAccompanistArray.add(dcrTpaccompanist);

                } while (cursor.moveToNext());
            }
        }catch (Exception e){
            LOG_TRACER.d("parm exception getTPAccompanistCursor"+e);
        }


        LOG_TRACER.d("parm exception getTPAccompanistCursor"+dcrTpAccompanistArray.size());
        return dcrTpAccompanistArray;
    }

    public void InsertDCRHeader(DCRHeader dcrHeader, boolean inserting,boolean isRouting) {
        long rowid;

        DBConnectionOpen();

        try {


        if (inserting) {
            ContentValues cv = new ContentValues();
            // A new header always starts with DCR_Status -1, whatever status the caller set. Only
            // the update path writes the caller's status.
            cv.put("DCR_Status", -1);
            cv.put("Flag", dcrHeader.getFlag());
            cv.put("Travelled_KMS", dcrHeader.getTravelled_KMS());
            cv.put("Longitude", dcrHeader.getLongitude());
            cv.put("Lattitude", dcrHeader.getLattitude());
            cv.put("Activity_Count", dcrHeader.getActivity_Count());
            cv.put("DCR_Actual_Date", dcrHeader.getDCR_Actual_Date());
            cv.put("DCR_Entered_Date", dcrHeader.getDCR_Entered_Date());
            cv.put("Place_Worked", dcrHeader.getPlace_Worked());
            cv.put("Category_Id", dcrHeader.getCategory_Id());
            cv.put("Category_Name", dcrHeader.getCategory_Name());
            cv.put("CP_Id", dcrHeader.getCP_Id());
            cv.put("CP_Code", dcrHeader.getCP_Code());
            // The "Select Saved Routing" placeholder is stored as a null CP_Name. This also sets
            // CP_Name to null on the caller's dcrHeader object.
            if (!TextUtils.isEmpty(dcrHeader.getCP_Name())) {
                if (dcrHeader.getCP_Name().equalsIgnoreCase("Select Saved Routing")) {
                    dcrHeader.setCP_Name(null);
                }
            }
            cv.put("CP_Name", dcrHeader.getCP_Name());
            // Times are written only for Flag 2. For other flags the inserted row has no start or
            // end time.
            if (dcrHeader.getFlag() == 2) {
                cv.put("Start_Time", dcrHeader.getStart_Time());
                cv.put("End_Time", dcrHeader.getEnd_Time());
            }
            cv.put("Approved_By", dcrHeader.getApproved_By());
            cv.put("Approved_Date", dcrHeader.getApproved_Date());
            cv.put("Unapprove_reason", dcrHeader.getUnapprove_Reason());
            cv.put("Leave_Type_Id", dcrHeader.getLeave_Type_Id());
            cv.put("Leave_Type_Code", dcrHeader.getLeave_Type_Code());
            cv.put("Region_code", dcrHeader.getRegion_Code());
            cv.put("Reason", dcrHeader.get_Reason());
            database.insert("tran_DCR_Master", null, cv);
        } else {

            ContentValues cv = new ContentValues();
            int dcr_id = dcrHeader.getDCR_Id();
            int CP_Id = dcrHeader.getCP_Id();
            cv.put("DCR_Status", dcrHeader.getDCR_Status());
            cv.put("Flag", dcrHeader.getFlag());
            cv.put("Travelled_KMS", dcrHeader.getTravelled_KMS());
            cv.put("Longitude", dcrHeader.getLongitude());
            cv.put("Lattitude", dcrHeader.getLattitude());
            cv.put("Activity_Count", dcrHeader.getActivity_Count());
            cv.put("DCR_Actual_Date", dcrHeader.getDCR_Actual_Date());
            cv.put("DCR_Entered_Date", dcrHeader.getDCR_Entered_Date());
            cv.put("Place_Worked", dcrHeader.getPlace_Worked());
            cv.put("Category_Id", dcrHeader.getCategory_Id());
            cv.put("Category_Name", dcrHeader.getCategory_Name());
            cv.put("CP_Id", dcrHeader.getCP_Id());
            if (!TextUtils.isEmpty(dcrHeader.getCP_Name())) {
                if (dcrHeader.getCP_Name().equalsIgnoreCase("Select Saved Routing")) {
                    dcrHeader.setCP_Name(null);
                }
            }
            cv.put("CP_Name", dcrHeader.getCP_Name());
            cv.put("CP_Code", dcrHeader.getCP_Code());


            if (dcrHeader.getFlag() == 2) {
                cv.put("Start_Time", dcrHeader.getStart_Time());
                cv.put("End_Time", dcrHeader.getEnd_Time());
            }
            cv.put("Approved_By", dcrHeader.getApproved_By());
            cv.put("Approved_Date", dcrHeader.getApproved_Date());
            cv.put("Unapprove_reason", dcrHeader.getUnapprove_Reason());
            cv.put("Leave_Type_Id", dcrHeader.getLeave_Type_Id());
            cv.put("Leave_Type_Code", dcrHeader.getLeave_Type_Code());
            cv.put("Region_code", dcrHeader.getRegion_Code());
            cv.put("Reason", dcrHeader.get_Reason());
            cv.put("DCR_Code", dcrHeader.getDCR_Code());
            // Start_Time and End_Time are left out of cv unless Flag is 2. On any other flag the
            // stored times stay as they were, and they are not cleared.
            rowid = database.update("tran_DCR_Master", cv, "DCR_Id=" + dcr_id, null);



            //adding count value
            int activityCount=getActivityCount(dcrHeader.getDCR_Actual_Date());

            String calendar_date = dcrHeader.getDCR_Actual_Date();
            int calendar_status = dcrHeader.getDCR_Status();
            Log.d("DCRActivityCount",""+activityCount);
            Log.d("DCRActivityStatus",""+calendar_status);
            Log.d("DCRActivityDate",""+calendar_date);
            // This runs after the update, so the count and status priority read for this date
            // include the row as just written. Moving it above the update would put the old values
            // on the calendar.
            updateDCRCalendar(calendar_date, GetDCRStatusPriority(dcrHeader.getDCR_Actual_Date()), activityCount);
            // A changed CP replaces the travelled places with those of the new CP. A changed work
            // category only clears them. Otherwise places are copied from the CP only when
            // routing, and nothing is deleted first.
            if (dcrHeader.getIsCPModified() == 1) {
                DeleteDCRTravelledPlacesBasedOnDCRId(dcr_id);
                GetCPTravelledPlacesAndInsertDCRTravelledPlaces(dcr_id, CP_Id);
            } else if (dcrHeader.getIsWorkCategoryModified() == 1) {
                DeleteDCRTravelledPlacesBasedOnDCRId(dcr_id);
            } else {
                if(isRouting)
                    GetCPTravelledPlacesAndInsertDCRTravelledPlaces(dcr_id, CP_Id);
            }

            // Here rowid is the count of rows the update changed, not a row id. It is 1 when
            // DCR_Id matched and 0 when nothing matched. The callback fires only on this update
            // path, never after an insert.
            insertOrUpdateDCRHeaderCB.getDCRInsertOrUpDateDCRHeaderSuccessCB(Integer.parseInt(String.valueOf(rowid)));
        }
        }finally {
            if (database.isOpen())
            {
                DBConnectionClose();
            }
        }
    }



    /**
     * The remarks text is bound as a parameter and dcrId is an int joined into the SQL. If no row
     * has that id, nothing changes and no error is raised.
     */
    public void updateDCRGeneralRemarks(String generalRemarks, int dcrId) {

            StringBuilder getDCRHeader = new StringBuilder();
            getDCRHeader.append("UPDATE tran_DCR_Master SET ");
            getDCRHeader.append("DCR_General_Remarks = ?");
            getDCRHeader.append(" WHERE DCR_Id = "+dcrId);

            try{
                DBConnectionOpen();
                database.execSQL(getDCRHeader.toString(), new Object[]{generalRemarks});

            }
            finally {
                DBConnectionClose();
            }
    }

    /**
     * Sets Start_Time alone on the row. No Flag check is made here, unlike InsertDCRHeader.
     */
    public void updateDCRStartTime(String startTime, int dcrId) {
        StringBuilder getDCRHeader = new StringBuilder();
        getDCRHeader.append("UPDATE tran_DCR_Master SET ");
        getDCRHeader.append("Start_Time = ?");
        getDCRHeader.append(" WHERE DCR_Id = "+dcrId);

        try{
            DBConnectionOpen();
            database.execSQL(getDCRHeader.toString(), new Object[]{startTime});
        }
        finally {
            DBConnectionClose();
        }
    }

    public void updateDCREndTime(String endTime, int dcrId) {
        StringBuilder getDCRHeader = new StringBuilder();
        getDCRHeader.append("UPDATE tran_DCR_Master SET ");
        getDCRHeader.append("End_Time = ?");
        getDCRHeader.append(" WHERE DCR_Id = "+dcrId);

        try{
            DBConnectionOpen();
            database.execSQL(getDCRHeader.toString(), new Object[]{endTime});
        }
        finally {
            DBConnectionClose();
        }
    }



    /**
     * Returns an empty DCRHeader, never null, when no row matches or the query fails. Only the
     * first row is read.
     */
    public DCRHeader getStartTimeAndEndTimeWithDCRiD(int dcrId) {
        StringBuilder getDCRHeader = new StringBuilder();
        getDCRHeader.append("SELECT Start_Time,End_Time FROM tran_DCR_Master");
        getDCRHeader.append(" WHERE DCR_Id = "+dcrId);
        Cursor cursor;
            DCRHeader dcr_header = new DCRHeader();
            try{
                DBConnectionOpen();
                cursor = database.rawQuery(getDCRHeader.toString(), null);

                if (cursor != null && cursor.getCount() > 0) {
                    cursor.moveToFirst();
                    int index_startTime = cursor.getColumnIndex("Start_Time");
                    int index_endTime = cursor.getColumnIndex("End_Time");
                    dcr_header.setStart_Time(cursor.getString(index_startTime));
                    dcr_header.setEnd_Time(cursor.getString(index_endTime));

                }


                cursor.close();
            }
            catch (Throwable e){
                Log.d("STARTTIME",e.getMessage());
            }
            finally {
                DBConnectionClose();
            }
            return dcr_header;

    }



    /**
     * Only DCR_Code is filled in. A missing row or a failed query gives an empty DCRHeader rather
     * than null.
     */
    public DCRHeader getDCRHeaderDetails(int dcrId) {
        StringBuilder getDCRHeader = new StringBuilder();
        getDCRHeader.append("SELECT DCR_Code ");
        getDCRHeader.append(" FROM tran_DCR_Master ");
        getDCRHeader.append(" WHERE DCR_Id = "+dcrId);
        Cursor cursor;
        DCRHeader dcr_header = new DCRHeader();
        try{
            DBConnectionOpen();
            cursor = database.rawQuery(getDCRHeader.toString(), null);

            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                int index_startTime = cursor.getColumnIndex("DCR_Code");
                dcr_header.setDCR_Code(cursor.getString(index_startTime));

            }


            cursor.close();
        }
        catch (Throwable e){
            Log.d("STARTTIME",e.getMessage());
        }
        finally {
            DBConnectionClose();
        }
        return dcr_header;

    }





    public List<DCRHeader> GetTPHeaderBasedOnDate(String DCRActualDate) {

        Cursor tp_header_cursor;
        List<DCRHeader> tp_header_array;
        // DCR_Status is fixed at 3 for headers built from the tour plan. Activity_Name falls back
        // to the raw Activity_Code when no project activity matches.
        String getTPHeader = "SELECT   3 AS DCR_Status, tran_TP_Header.Activity  AS Flag," +
                " Tp_Date AS DCR_Actual_Date," +
                " tran_TP_Header.Work_Place AS Place_Worked," +
                "mst_Work_Category.CATEGORY_NAME AS Category_Name " +
                ", mst_Work_Category.Category_Id, mst_CP_Header.CP_Name,mst_CP_Header.CP_Id, "+
            " CASE " +
            " WHEN mst_Project_Activity.Activity_Name IS NULL THEN tran_TP_Header.Activity_Code" +
            " ELSE mst_Project_Activity.Activity_Name END AS Activity_Name," +
            " tran_TP_Header.CP_Code AS CP_Code "+
            " FROM tran_TP_Header" +
            " LEFT JOIN mst_CP_Header" +
            " ON mst_CP_Header.CP_Code = tran_TP_Header.CP_Code " +
            " INNER JOIN mst_Work_Category" +
            " ON mst_Work_Category.Category_Code = tran_TP_Header.Category_Code " +
            " LEFT JOIN mst_Project_Activity ON mst_Project_Activity.Activity_Code = tran_TP_Header.Activity_Code " +
            " WHERE TP_Date=?";
        try {
            DBConnectionOpen();
            tp_header_cursor = database.rawQuery(getTPHeader, new String[]{String.valueOf(DCRActualDate)});
            tp_header_array = getTPHeaderDetailsWithOnlyDateFromCursor(tp_header_cursor);
            tp_header_cursor.close();
        } catch (Throwable e) {
            return null;
        } finally {
            DBConnectionClose();
        }

        return tp_header_array;
    }

    public List<DCRHeader> GetTPHeaderBasedOnDateAndFlag(String DCRActualDate, int activity) {
        List<DCRHeader> tp_header_array;
        Cursor tp_header_cursor;
        // Unlike GetTPHeaderBasedOnDate, the category join here is LEFT, so rows without a
        // category are kept. CP_Name is taken from tran_TP_Header, not mst_CP_Header. Only rows
        // with Status 1 are returned.
        String getTPHeader = "SELECT" +
                " 3 AS DCR_Status," +
                " tran_TP_Header.Activity AS Flag," +
                " Tp_Date AS DCR_Actual_Date," +
                "tran_TP_Header.Work_Place AS Place_Worked," +
                "mst_Work_Category.CATEGORY_NAME AS Category_Name" +
                " , mst_Work_Category.Category_Id " +
                ",CASE" +
                " WHEN mst_Project_Activity.Activity_Name IS NULL THEN tran_TP_Header.Activity_Code" +
                " ELSE mst_Project_Activity.Activity_Name END AS Activity_Name," +
                " tran_TP_Header.CP_Code AS CP_Code ," +
                " tran_TP_Header.CP_Name AS CP_Name," +
                "tran_TP_Header.Remarks" +
                " FROM tran_TP_Header" +
                " LEFT JOIN mst_Work_Category" +
                " ON mst_Work_Category.Category_Code = tran_TP_Header.Category_Code" +
                " LEFT JOIN mst_Project_Activity " +
                "ON mst_Project_Activity.Activity_Code = tran_TP_Header.Activity_Code" +
                " WHERE TP_Date=? AND tran_TP_Header.Activity ='" + activity + "' AND Status=1";
        try {
            DBConnectionOpen();
            tp_header_cursor = database.rawQuery(getTPHeader, new String[]{String.valueOf(DCRActualDate)});
            tp_header_array = getTPHeaderDetailsFromCursor(tp_header_cursor);
            tp_header_cursor.close();
        } catch (Throwable e) {
            return null;
        } finally {
            DBConnectionClose();
        }
        return tp_header_array;
    }

    public List<DCRTimeSheet> GetTPAttendanceActivityBasedOnDateAndFlag(String DCRActualDate, int activity) {
        List<DCRTimeSheet> tp_header_array;
        Cursor tp_header_cursor;
        // The result column is named Activity_Code but holds the activity name when one matches,
        // and the code only as a fallback. Every row for the date and activity is returned,
        // whatever its Status.
        String getTPHeader = "SELECT " +
                "  CASE " +
                " WHEN mst_Project_Activity.Activity_Name IS NULL THEN tran_TP_Header.Activity_Code" +
                " ELSE mst_Project_Activity.Activity_Name END AS Activity_Code"+
                " FROM tran_TP_Header" +
                " LEFT JOIN mst_Project_Activity " +

                "ON mst_Project_Activity.Activity_Code = tran_TP_Header.Activity_Code" +
                " WHERE TP_Date=?  AND tran_TP_Header.Activity = " + activity;
        try {
            DBConnectionOpen();
            tp_header_cursor = database.rawQuery(getTPHeader, new String[]{String.valueOf(DCRActualDate)});
            tp_header_array = getTPHeaderAttendanceActivityDetails(tp_header_cursor);
            tp_header_cursor.close();
        } catch (Throwable e) {
            return null;
        } finally {
            DBConnectionClose();
        }

        return tp_header_array;
    }

}
