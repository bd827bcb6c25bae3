package com.belvotec.pevonia.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;
import com.belvotec.pevonia.API.model.DCRTimeSheet;
import com.belvotec.pevonia.dcr.header.sfcValidation.SFCValidtion;
import com.belvotec.pevonia.models.DCRAccompanist;
import com.belvotec.pevonia.models.DCRCalendar;
import com.belvotec.pevonia.models.DCRHeader;
import com.belvotec.pevonia.models.DCRTravelledPlaces;
import com.belvotec.pevonia.preference.PreferenceUtils;
import com.belvotec.pevonia.utils.Logger;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Repository for day-report header rows in tran_DCR_Master and their accompanist and
 * travelled-place rows. Public methods open and close the connection themselves. getActivityCount
 * and updateTravelledKMsInMaster expect it to be open already.
 */
public class DCRHeaderRepository {

    private SQLiteDatabase database = null;
    private Context context;
    private InsertOrUpdateDCRHeaderCB insertOrUpdateDCRHeaderCB;
    /**
     * Holds the result of the latest circular-route check, overwritten on every call to
     * ifCircularRouteApplicable().
     */
    boolean ifCircularRouteApplicable = false;

    /**
     * Inserts one header per leave day with no delete first, so an existing row for the same date
     * and flag stays beside the new one.
     */
    public void DCRGreytipLeaveInsert(List<DCRHeader> dcrHeaderList){

        DBConnectionOpen();
        try {
            ContentValues contentValues=new  ContentValues();
            // one header row per leave day
            for (DCRHeader dcrHeader:dcrHeaderList){
                contentValues.clear();
                contentValues.put("DCR_Actual_Date",dcrHeader.getDCR_Actual_Date());
                contentValues.put("DCR_Entered_Date",dcrHeader.getDCR_Entered_Date());
                contentValues.put("DCR_Status",dcrHeader.getDCR_Status());
                contentValues.put("Flag",dcrHeader.getFlag());

                contentValues.put("DCR_Code",dcrHeader.getDCR_Code());
                contentValues.put("Leave_Type_Code",dcrHeader.getLeave_Type_Code());
                contentValues.put("Region_code",dcrHeader.getRegion_Code());
                contentValues.put("Reason",dcrHeader.get_Reason());

                database.insert("tran_DCR_Master",null,contentValues);

            }


            // refresh the calendar status and activity count for each leave date
            for (DCRHeader dcrHeader:dcrHeaderList){
                String calndrActualDate = dcrHeader.getDCR_Actual_Date();
                int flag = dcrHeader.getFlag();
                int activitycount = getActivityCount(calndrActualDate);
                // The calendar takes each header's own DCR_Status here. The leave-entry path
                // always writes 1.
                int activityflag = dcrHeader.getDCR_Status();

                updateDCRCalendar(calndrActualDate,activityflag,activitycount);
            }
        }finally {

            DBConnectionClose();

        }
    }

    /**
     * Replaces the header for each date and flag, refreshes the calendar, then reports through the
     * success callback.
     */
    public void DCRLeaveEntryInsert(List<DCRHeader> dcrHeaderList){

        DBConnectionOpen();
        try {

            ContentValues contentValues=new  ContentValues();
            long rowRef = 0;
            // one header row per leave day
            for (DCRHeader dcrHeader:dcrHeaderList){

                // replace any existing row for the same date and flag
                String qry = " DELETE FROM tran_DCR_Master WHERE DCR_Actual_Date = ? AND Flag=" + dcrHeader.getFlag();

                // The date is bound as a parameter. The flag is an int, so putting it straight
                // into the SQL keeps the statement well formed.
                database.execSQL(qry, new Object[]{String.valueOf(dcrHeader.getDCR_Actual_Date())});

                contentValues.clear();
                contentValues.put("DCR_Actual_Date",dcrHeader.getDCR_Actual_Date());
                contentValues.put("DCR_Entered_Date",dcrHeader.getDCR_Entered_Date());
                contentValues.put("DCR_Status",dcrHeader.getDCR_Status());
                contentValues.put("Flag",dcrHeader.getFlag());
                contentValues.put("DCR_Code",dcrHeader.getDCR_Code());
                contentValues.put("Leave_Type_Code",dcrHeader.getLeave_Type_Code());
                contentValues.put("Region_code",dcrHeader.getRegion_Code());
                contentValues.put("Reason",dcrHeader.get_Reason());

             // Only the last insert's row id survives the loop. It stays 0 when the list is empty,
             // and is -1 if that insert failed.
             rowRef = database.insert("tran_DCR_Master",null,contentValues);


            }

            // refresh the calendar activity count for each leave date
            for (DCRHeader dcrHeader:dcrHeaderList){
                String calndrActualDate = dcrHeader.getDCR_Actual_Date();
                int flag = dcrHeader.getFlag();
                int activitycount = getActivityCount(calndrActualDate);
                // Status is always 1 here, whatever each header's DCR_Status holds.
                updateDCRCalendar(calndrActualDate,1,activitycount);
            }
            insertOrUpdateDCRHeaderCB.getDCRInsertOrUpDateDCRHeaderSuccessCB(Integer.parseInt(String.valueOf(rowRef)));
        }finally {

            DBConnectionClose();

        }
    }


    /**
     * Builds headers from a plan cursor with date, category and CP fields only. Region code comes
     * from preferences, not the cursor. A null or empty cursor gives an empty list, and the cursor
     * is left open for the caller to close.
     */
    private List<DCRHeader> getTPHeaderDetailsWithOnlyDateFromCursor(Cursor cursor){
        DCRHeader rowData;
        List<DCRHeader> tpHeaderList = new ArrayList<>();
        if(cursor != null && cursor.getCount() > 0) {
            cursor.moveToPosition(0);
            int dcrStatusIndex = cursor.getColumnIndex("DCR_Status");
            int DCRActualDateIndex = cursor.getColumnIndex("DCR_Actual_Date");
            int PlaceWorkedIndex = cursor.getColumnIndex("Place_Worked");
            int CategoryIdIndex = cursor.getColumnIndex("Category_Id");
            int CategoryNameIndex = cursor.getColumnIndex("Category_Name");
            int CpIdIndex = cursor.getColumnIndex("CP_Id");
            int CpCodeIndex = cursor.getColumnIndex("CP_Code");
            int CP_NAME = cursor.getColumnIndex("CP_Name");

            do{
                rowData = new DCRHeader();
                rowData.setDCRStatus(cursor.getInt(dcrStatusIndex));
                rowData.setPlace_Worked(cursor.getString(PlaceWorkedIndex));
                rowData.setCategoryName(cursor.getString(CategoryNameIndex));
                rowData.setCategory_Id(cursor.getInt(CategoryIdIndex));
                rowData.setCP_Name(cursor.getString(CP_NAME));
                rowData.setCP_Code(cursor.getString(CpCodeIndex));
                rowData.setCP_Id(cursor.getInt(CpIdIndex));
                rowData.setDCR_Actual_Date(cursor.getString(DCRActualDateIndex));
                rowData.setRegion_Code(PreferenceUtils.getRegionCode(context));
                tpHeaderList.add(rowData);
            }while (cursor.moveToNext());
        }
        return tpHeaderList;
    }

    /**
     * Like the date-only reader, but also reads Flag and skips CP_Id. Leave rows also carry a
     * reason and leave type. The cursor is left open for the caller.
     */
    private List<DCRHeader> getTPHeaderDetailsFromCursor(Cursor cursor){
        DCRHeader rowData;
        List<DCRHeader> tpHeaderList = new ArrayList<>();
        if(cursor != null && cursor.getCount() > 0) {
            cursor.moveToPosition(0);
            int dcrStatusIndex = cursor.getColumnIndex("DCR_Status");
            int flagIndex = cursor.getColumnIndex("Flag");
            int DCRActualDateIndex = cursor.getColumnIndex("DCR_Actual_Date");
            int PlaceWorkedIndex = cursor.getColumnIndex("Place_Worked");
            int CategoryIdIndex = cursor.getColumnIndex("Category_Id");
            int CategoryNameIndex = cursor.getColumnIndex("Category_Name");
            int CpCodeIndex = cursor.getColumnIndex("CP_Code");
            int CP_NAME = cursor.getColumnIndex("CP_Name");

            int activityNameIndex = cursor.getColumnIndex("Activity_Name");
            int remarksIndex = cursor.getColumnIndex("Remarks");
            do{
                rowData = new DCRHeader();
                rowData.setDCRStatus(cursor.getInt(dcrStatusIndex));
                rowData.setFlag(cursor.getInt(flagIndex));
                rowData.setPlace_Worked(cursor.getString(PlaceWorkedIndex));
                rowData.setCategoryName(cursor.getString(CategoryNameIndex));
                rowData.setCategory_Id(cursor.getInt(CategoryIdIndex));
                rowData.setCP_Name(cursor.getString(CP_NAME));
                rowData.setCP_Code(cursor.getString(CpCodeIndex));
                rowData.setDCR_Actual_Date(cursor.getString(DCRActualDateIndex));
                rowData.setRegion_Code(PreferenceUtils.getRegionCode(context));
                // flag 3: leave row carries reason and leave type
                if (cursor.getInt(flagIndex) == 3){
                    rowData.setReason(cursor.getString(remarksIndex));
                    rowData.setLeaveTypeCode(cursor.getString(activityNameIndex));
                }
                tpHeaderList.add(rowData);

            }while (cursor.moveToNext());
        }
        return tpHeaderList;
    }

    /**
     * Only Activity_Code is copied into each timesheet row.
     */
    private List<DCRTimeSheet> getTPHeaderAttendanceActivityDetails(Cursor cursor){
        DCRTimeSheet rowData;
        List<DCRTimeSheet> tpHeaderList = new ArrayList<>();
        if(cursor != null && cursor.getCount() > 0){
            cursor.moveToPosition(0);
            int azCodeIndex = cursor.getColumnIndex("Activity_Code");
            do{
                rowData = new DCRTimeSheet();
                rowData.setActivity_Code(cursor.getString(azCodeIndex));
                tpHeaderList.add(rowData);
            }while (cursor.moveToNext());
        }
        return tpHeaderList;
    }

    /**
     * Writes the status and count into the calendar row for the date, through a repository created
     * for each call.
     */
    public void updateDCRCalendar(String date, int status, int actaivity_count){
        DCRCalendar dcrCalendar = new DCRCalendar();
        dcrCalendar.setActivity_Date(date);
        dcrCalendar.setDCR_Status(status);
        dcrCalendar.setActivity_Count(actaivity_count);
        DCRCalendarRepository dcrCalendarRepository = new DCRCalendarRepository(context);
        dcrCalendarRepository.InsertOrUpdateDCRCalendar(dcrCalendar);
    }

    /**
     * Uses the connection the caller already opened and does not open or close it. Rows with
     * status -1 are not counted.
     */
    public int getActivityCount(String date){
        int count =0;
        Cursor itemCursorCount;
        String selectQuery = " SELECT * FROM tran_DCR_Master WHERE DCR_Actual_Date = ? AND DCR_Status <> -1";
        itemCursorCount=database.rawQuery(selectQuery,new String[]{String.valueOf(date)});
        if (itemCursorCount!=null && itemCursorCount.getCount()>0){
            count = itemCursorCount.getCount();
        }
        itemCursorCount.close();
        return count;
    }

    /**
     * Unlike getActivityCount, rows with status -1 are counted too, and this method opens and
     * closes its own connection.
     */
    public int getActivityCountForTempInsert(String date){
        int count =0;
        try {
            DBConnectionOpen();
            Cursor itemCursorCount=null;
            String selectQuery = " SELECT * FROM tran_DCR_Master WHERE DCR_Actual_Date = ?";
            itemCursorCount=database.rawQuery(selectQuery,new String[]{String.valueOf(date)});
            if (itemCursorCount!=null && itemCursorCount.getCount()>0){
                count = itemCursorCount.getCount();
            }
            if(itemCursorCount != null){
                itemCursorCount.close();
            }
        }finally {
        DBConnectionClose();
    }

        return count;
    }

    /**
     * Counts rows with status 1 or 2 and no DCR_Code (NULL or empty). Any error is logged and
     * gives 0.
     */
    public int getAppliedDCRDateCount(){
        int count =0;
        Cursor cursor= null;
        try {
            DBConnectionOpen();

            String qry = " SELECT * FROM tran_DCR_Master WHERE DCR_Status IN (1,2) AND (DCR_Code IS NULL OR DCR_Code ='')";

            cursor = database.rawQuery(qry,null);

            if (cursor != null && cursor.getCount() > 0) {
                count = cursor.getCount();
            }
            cursor.close();
        } catch (Exception e){
            Logger.e("" + e.getMessage());
        } finally {
            DBConnectionClose();
        }

        return count;
    }

    /**
     * Counts status-3 rows with no DCR_Code. Any error is logged and gives 0.
     */
    public int getDraftedDCRDateCount(){
        int count =0;
        Cursor cursor= null;
        try {
            DBConnectionOpen();
            String qry = "SELECT * FROM tran_DCR_Master WHERE DCR_Status IN (3) AND (DCR_Code IS NULL OR DCR_Code ='')";

            cursor = database.rawQuery(qry,null);

            if (cursor != null && cursor.getCount() > 0) {
                count = cursor.getCount();
            }

            cursor.close();
        } catch (Exception e){
            Logger.e("" + e.getMessage());
        } finally {
            DBConnectionClose();
        }

        return count;
    }

    /**
     * Counts non-deleted rows from actualDate onward that have an empty code or status 3, leaving
     * out dates locked as leave in the calendar.
     */
    public int getPendingDCRDateCountForSingleDay(String actualDate){
        int count =0;
        Cursor cursor= null;
        try {
            DBConnectionOpen();

            // LENGTH(NULL) is NULL, so a row with a NULL DCR_Code counts here only when its status
            // is 3. The date bound is a text comparison, so both sides must share one date format
            // for the order to hold.
            String qry = " SELECT * FROM (tran_DCR_Master) WHERE DCR_Status <> -1"
                    + " AND (LENGTH(DCR_Code) = 0 OR DCR_Status IN (3))"
                    + " AND DATE(DCR_Actual_Date) NOT IN "
                    + "(SELECT DATE(Activity_Date) FROM (tran_Calendar_Header) WHERE Is_LockLeave = 1)"
                    + " And DCR_Actual_Date >= ?";

            cursor = database.rawQuery(qry,new String[]{String.valueOf(actualDate)});

            if (cursor != null && cursor.getCount() > 0) {
                count = cursor.getCount();
            }
            cursor.close();
        } catch (Exception e){
            Logger.e("" + e.getMessage());
        } finally {
            DBConnectionClose();
        }

        return count;
    }

    /**
     * Reads Is_LockLeave from the first calendar row whose Activity_Date matches the text exactly.
     */
    public int checkIsLocked(String date){
        String selectQuery = "select Is_LockLeave from tran_Calendar_Header where Activity_Date = ?";
        int isLockedLeave = 0;
        try {
            DBConnectionOpen();
            Cursor cursor = database.rawQuery(selectQuery, new String[]{String.valueOf(date)});
            cursor.moveToFirst();
            isLockedLeave = cursor.getInt(cursor.getColumnIndex("Is_LockLeave"));
            cursor.close();
        }finally {
            DBConnectionClose();
        }
        return isLockedLeave;
    }

    /**
     * Matches on the date part alone, so a time in either value does not matter. With no row, or
     * on any error, the returned calendar is left with default values.
     */
    public DCRCalendar getDateCountData(String activityDate){
        DCRCalendar dcrCalendar = new DCRCalendar();
        String selectQuery = " SELECT * FROM tran_Calendar_Header WHERE strftime('%Y-%m-%d',Activity_Date)=strftime('%Y-%m-%d',?)";
        try {
            DBConnectionOpen();
            Cursor itemCursor = database.rawQuery(selectQuery, new String[]{String.valueOf(activityDate)});
            if (itemCursor != null) {
                if (itemCursor.getCount() > 0) {
                    itemCursor.moveToFirst();
                    dcrCalendar.setActivity_Count(itemCursor.getInt(itemCursor.getColumnIndex("Activity_Count")));
                    dcrCalendar.setActivity_Flag(itemCursor.getString(itemCursor.getColumnIndex("Activity_Flag")));
                    dcrCalendar.setDateId(itemCursor.getInt(itemCursor.getColumnIndex("Date_Id")));
                    dcrCalendar.setIs_LockLeave(itemCursor.getInt(itemCursor.getColumnIndex("Is_LockLeave")));
                    Log.d("DateCount", "" + itemCursor.getCount());
                }
            }
        }catch (Exception e){
        }finally {
            DBConnectionClose();
        }
        return dcrCalendar;
    }


    /**
     * Fetches the CP's travelled places asynchronously and saves them under dcrId once the
     * callback fires.
     */
    public void GetCPTravelledPlacesAndInsertDCRTravelledPlaces(int dcrId, int CP_Id) {
        CampaignPlannerRepository campaignPlannerRepository = new CampaignPlannerRepository(context);

        campaignPlannerRepository.SetGetCPTravelledPlacesCB(new CampaignPlannerRepository.GetCPTravelledPlacesCB() {
            @Override
            public void getCPTravelledPlacesSuccessCB(List<DCRTravelledPlaces> travelledPlacesList) {
                List<DCRTravelledPlaces> DCRTravelledPlacesList = new ArrayList<>();
                // Each place is given dcrId and flag 1 before it is saved.
                for (DCRTravelledPlaces travelledPlace : travelledPlacesList) {
                    travelledPlace.setDCR_Id(dcrId);
                    travelledPlace.setFlag(1);
                    // When the check passes, the whole list becomes the route generated from this
                    // one place. Places after it are dropped unstamped.
                    if (DCRHeaderRepository.this.ifCircularRouteApplicable()) {
                        travelledPlacesList = DCRHeaderRepository.this.generateCircularRoute(travelledPlace, dcrId);
                        break;
                    }
                }
                DCRHeaderRepository.this.DCRTravelledPlacesBulkInsert(travelledPlacesList, false);
            }

            @Override
            public void getCPTravelledPlacesFailureCB(String message) {
                Log.d("Error", "CP travel place save error" + message);
            }
        });
        campaignPlannerRepository.GetCampPlannerSFCBasedOnCPId(CP_Id);
    }

    /**
     * Checks against the DCR id held in preferences, not the dcrId passed to the caller, and
     * stores the result in the field.
     */
    private boolean ifCircularRouteApplicable() {
        SFCValidtion sfc_validation = new SFCValidtion(new ArrayList<>(), context, PreferenceUtils.getDCRId(context));
        ifCircularRouteApplicable = sfc_validation.checkIfCircularRouteApplicable();
        return ifCircularRouteApplicable;
    }

    /**
     * Seeds the circle-route generation with a single leg.
     */
    private List<DCRTravelledPlaces> generateCircularRoute(DCRTravelledPlaces travelledPlace, int dcrId) {
        List<DCRTravelledPlaces> DCRTravelledPlacesList = new ArrayList<>();
        DCRTravelledPlacesList.add(travelledPlace);
        SFCValidtion sfc_validation = new SFCValidtion(DCRTravelledPlacesList, context, dcrId);
        DCRTravelledPlacesList = sfc_validation.GenerateAutomaticCircleRoute(DCRTravelledPlacesList);
        return DCRTravelledPlacesList;
    }


    /**
     * An id of -1 means a new accompanist row. Any other id updates that row.
     */
    public void InsertDCRAccompanist(DCRAccompanist dcrAccompanist) {
        try {
            long rowRef;
            DBConnectionOpen();
            int acc_id = dcrAccompanist.getDCR_Accompanist_Id();
            if(acc_id == -1) {
                ContentValues contentValues = new ContentValues();
                contentValues.put("Acc_User_Code", dcrAccompanist.getAcc_User_Code());
                contentValues.put("Acc_Region_Code", dcrAccompanist.getAcc_Region_Code());
                contentValues.put("Acc_user_Type_Name", dcrAccompanist.getAcc_User_Type_Name());
                contentValues.put("Acc_User_Name", dcrAccompanist.getAcc_User_Name());
                contentValues.put("Acc_Start_Time", dcrAccompanist.getAcc_Start_Time());
                contentValues.put("Acc_End_Time", dcrAccompanist.getAcc_End_Time());
                contentValues.put("Is_Only_For_Doctor", dcrAccompanist.getIs_Only_For_Doctor());
                contentValues.put("Employee_Name", dcrAccompanist.getAcc_Employee_Name());
                // Set only on insert, so an update leaves the stored value unchanged.
                contentValues.put("Is_Customer_Data_Inherited", 0);
                contentValues.put("DCR_Id", dcrAccompanist.getDCR_Id());
                rowRef = database.insert("tran_DCR_Accompanist", null, contentValues);
                // The callback gets the new row id here, but the number of updated rows in the
                // update branch below.
                insertOrUpdateDCRHeaderCB.getDCRInsertOrUpDateDCRHeaderSuccessCB(Integer.parseInt(String.valueOf(rowRef)));
            }else {
                ContentValues contentValues = new ContentValues();
                contentValues.put("Acc_User_Code", dcrAccompanist.getAcc_User_Code());
                contentValues.put("Acc_Region_Code", dcrAccompanist.getAcc_Region_Code());
                contentValues.put("Acc_user_Type_Name", dcrAccompanist.getAcc_User_Type_Name());
                contentValues.put("Acc_User_Name", dcrAccompanist.getAcc_User_Name());
                contentValues.put("Acc_Start_Time", dcrAccompanist.getAcc_Start_Time());
                contentValues.put("Acc_End_Time", dcrAccompanist.getAcc_End_Time());
                contentValues.put("Is_Only_For_Doctor", dcrAccompanist.getIs_Only_For_Doctor());
                contentValues.put("Employee_Name", dcrAccompanist.getAcc_Employee_Name());
                contentValues.put("DCR_Id", dcrAccompanist.getDCR_Id());
                rowRef = database.update("tran_DCR_Accompanist", contentValues, "DCR_Accompanist_Id=" + acc_id, null);
                insertOrUpdateDCRHeaderCB.getDCRInsertOrUpDateDCRHeaderSuccessCB(Integer.parseInt(String.valueOf(rowRef)));
            }
        }catch (Throwable t) {
            // Failures go to the failure callback and the connection closes below. If that
            // callback itself throws, the connection closes first and the error is rethrown.
            try {
                insertOrUpdateDCRHeaderCB.getDCRInsertOrUpDateDCRHeaderFailureCB(t.getMessage());
            } catch (Throwable t1) {
                DBConnectionClose();
                throw t1;
            }
        }
        DBConnectionClose();
    }

    /**
     * Rewrites one leg by DCR_Travel_Id and returns the number of rows changed. SFC_Region_Code is
     * not written, so its stored value stays.
     */
    public long UpdateSFCVersion(DCRTravelledPlaces dcrTravelledPlaces){
        long rowRef;
        try {

            DBConnectionOpen();

            int id = dcrTravelledPlaces.getDCR_Travel_Id();

            ContentValues contentValues = new ContentValues();
            contentValues.put("From_Place", dcrTravelledPlaces.getFrom_Place());
            contentValues.put("To_Place", dcrTravelledPlaces.getTo_Place());
            contentValues.put("Travel_Mode", dcrTravelledPlaces.getTravel_Mode());
            contentValues.put("Distance", dcrTravelledPlaces.getDistance());
            contentValues.put("SFC_Category_Name", dcrTravelledPlaces.getSFC_Category_Name());
            contentValues.put("Distance_Fare_Code", dcrTravelledPlaces.getDistance_Fare_Code());
            contentValues.put("SFC_Version", dcrTravelledPlaces.getSFC_Version());
            contentValues.put("Route_Way", dcrTravelledPlaces.getRoute_Way());
            contentValues.put("flag", dcrTravelledPlaces.getFlag());
            contentValues.put("DCR_Id", dcrTravelledPlaces.getDCR_Id());
            updateTravelledKMsInMaster(dcrTravelledPlaces.getDCR_Id());

            rowRef = database.update("tran_DCR_Travelled_Places", contentValues, "DCR_Travel_Id=" + id, null);

        } finally {
            DBConnectionClose();
        }
        return rowRef;

    }


    /**
     * An id of -1 inserts a new leg; otherwise the leg is updated. to_place is the destination
     * before the edit, used to detect a changed route.
     */
    public void DCRInsertTravelledPlaces(DCRTravelledPlaces dcrTravelledPlaces, boolean isFullyUpdate, String to_place) {
        long rowRef;
        try {
            DBConnectionOpen();

            int id = dcrTravelledPlaces.getDCR_Travel_Id();
            if (id == -1) {

                ContentValues contentValues = new ContentValues();
                contentValues.put("From_Place", dcrTravelledPlaces.getFrom_Place());
                contentValues.put("To_Place", dcrTravelledPlaces.getTo_Place());
                contentValues.put("Travel_Mode", dcrTravelledPlaces.getTravel_Mode());
                contentValues.put("Distance", dcrTravelledPlaces.getDistance());
                contentValues.put("SFC_Category_Name", dcrTravelledPlaces.getSFC_Category_Name());
                contentValues.put("Distance_Fare_Code", dcrTravelledPlaces.getDistance_Fare_Code());
                contentValues.put("SFC_Version", dcrTravelledPlaces.getSFC_Version());
                contentValues.put("Route_Way", dcrTravelledPlaces.getRoute_Way());
                contentValues.put("flag", dcrTravelledPlaces.getFlag());
                contentValues.put("DCR_Id", dcrTravelledPlaces.getDCR_Id());
                contentValues.put("SFC_Region_Code", dcrTravelledPlaces.getSFC_Region_Code());
               updateTravelledKMsInMaster(dcrTravelledPlaces.getDCR_Id());

                rowRef = database.insert("tran_DCR_Travelled_Places", null, contentValues);
                insertOrUpdateDCRHeaderCB.getDCRInsertOrUpDateDCRHeaderSuccessCB(Integer.parseInt(String.valueOf(rowRef)));

            } else {
                ContentValues contentValues = new ContentValues();
                contentValues.put("From_Place", dcrTravelledPlaces.getFrom_Place());
                contentValues.put("To_Place", dcrTravelledPlaces.getTo_Place());
                contentValues.put("Travel_Mode", dcrTravelledPlaces.getTravel_Mode());
                contentValues.put("Distance", dcrTravelledPlaces.getDistance());
                contentValues.put("SFC_Category_Name", dcrTravelledPlaces.getSFC_Category_Name());
                contentValues.put("Distance_Fare_Code", dcrTravelledPlaces.getDistance_Fare_Code());
                contentValues.put("SFC_Version", dcrTravelledPlaces.getSFC_Version());
                contentValues.put("Route_Way", dcrTravelledPlaces.getRoute_Way());
                contentValues.put("flag", dcrTravelledPlaces.getFlag());
                contentValues.put("DCR_Id", dcrTravelledPlaces.getDCR_Id());
                contentValues.put("SFC_Region_Code", dcrTravelledPlaces.getSFC_Region_Code());
                updateTravelledKMsInMaster(dcrTravelledPlaces.getDCR_Id());

                rowRef = database.update("tran_DCR_Travelled_Places", contentValues, "DCR_Travel_Id=" + id, null);
                // a changed destination drops the later legs of the route
                if(isFullyUpdate){
                    // Objects.equals treats two nulls as equal, so a null destination left null
                    // keeps the later legs.
                    if(Objects.equals(to_place, dcrTravelledPlaces.getTo_Place())){
                    }else {
                        String qry;
                        // Relies on later legs having larger DCR_Travel_Id values than the edited
                        // one within the same DCR.
                        qry = "DELETE FROM tran_DCR_Travelled_Places WHERE DCR_Id=" + dcrTravelledPlaces.getDCR_Id() + " AND DCR_Travel_Id>" + id;
                        database.execSQL(qry);
                    }
                }
                insertOrUpdateDCRHeaderCB.getDCRInsertOrUpDateDCRHeaderSuccessCB(Integer.parseInt(String.valueOf(rowRef)));
            }

        }catch (Throwable t) {

            try {
                insertOrUpdateDCRHeaderCB.getDCRInsertOrUpDateDCRHeaderFailureCB(t.getMessage());
            } catch (Throwable t1) {
                // Checks isOpen before closing, so a connection already closed is not closed
                // again.
                if(database.isOpen()) {
                    DBConnectionClose();
                }
                throw t1;
            }
        }
        if(database.isOpen()) {
            DBConnectionClose();
        }
    }

    /**
     * Stores the sum of Distance over the DCR's legs in the master row. It needs an open
     * connection, and errors are only logged, so the caller's own write still goes ahead.
     */
    private void updateTravelledKMsInMaster(int dcr_id) {
        String query = "SELECT SUM(Distance) AS 'Travelled_KMS' FROM tran_DCR_Travelled_Places WHERE DCR_Id = "+dcr_id;
        try {

            double travelledKMS = 0;
            Cursor c = database.rawQuery(query,null);
            // SUM always returns one row. With no legs it is NULL, which reads here as 0.0.
            if(c != null && c.getCount()>0){
                c.moveToFirst();
                travelledKMS = c.getDouble(c.getColumnIndex("Travelled_KMS"));
            }
            Log.d("TraveeledKMS",""+travelledKMS);
            c.close();

            // The sum is written into the SQL as a double literal, for example 12.5 becomes "SET
            // Travelled_KMS = 12.5".
            String updateQry = "UPDATE tran_DCR_Master"+
                    " SET Travelled_KMS = "+travelledKMS+
                    " WHERE DCR_Id="+dcr_id;
            database.execSQL(updateQry);
            Log.d("TravlledKMS UpdateQuery",updateQry);
        }catch (Throwable t){
            Log.d("TravlledKMS Updated",t.getMessage());
        }
    }
}
