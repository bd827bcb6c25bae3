package com.belvotec.pevonia.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Log;
import com.belvotec.pevonia.API.model.Accompanist;
import com.belvotec.pevonia.API.model.DCRTimeSheet;
import com.belvotec.pevonia.LogTracer;
import com.belvotec.pevonia.dcr.header.sfcValidation.SFCValidtion;
import com.belvotec.pevonia.models.DCRHeader;
import com.belvotec.pevonia.models.DCRTravelledPlaces;
import com.belvotec.pevonia.models.TPAccompanist;
import com.belvotec.pevonia.preference.PreferenceUtils;
import com.belvotec.pevonia.utils.DateHelper;
import com.belvotec.pevonia.utils.ErrorLogger;

import java.util.ArrayList;
import java.util.List;

/**
 * Moves tour plan (TP) data into the DCR tables. Public entry points open and close the shared
 * connection themselves.
 */
public class DCRHeaderRepository {
    private static final LogTracer LOG_TRACER = LogTracer.instance(DCRHeaderRepository.class);

    private SQLiteDatabase database = null;
    private Context context;

    private InsertTPHeaderToDCRHeaderListener insertTPHeaderToDCRHeaderListener;
    private GetTPAccompanistCB getTPAccompanistCB;

    /**
     * This copies the first tour plan header for the date and status onto the existing DCR row
     * dcrId. It then updates the calendar and copies travelled places, the attendance activity and
     * accompanists. When no header matches, it still reports onSuccess without writing anything.
     */
    public void InsertTPHeaderToDCRHeader(String tpDate, int dcr_Status, int dcrId) {
        List<DCRHeader> dcrHeaderList = GetTPHeaderBasedOnDateAndFlag(tpDate, dcr_Status);
        if (dcrHeaderList != null && dcrHeaderList.size() > 0) {
            DCRHeader dcrHeader = dcrHeaderList.get(0);
            dcrHeader.setDCR_Id(dcrId);
            try {
                DBConnectionOpen();
                ContentValues cv = new ContentValues();
                cv.put("DCR_Status", dcrHeader.getDCR_Status());
                cv.put("Flag", dcrHeader.getFlag());
                cv.put("Travelled_KMS", dcrHeader.getTravelled_KMS());
                cv.put("Longitude", dcrHeader.getLongitude());
                cv.put("Lattitude", dcrHeader.getLattitude());
                cv.put("Activity_Count", dcrHeader.getActivity_Count());
                cv.put("DCR_Actual_Date", dcrHeader.getDCR_Actual_Date());
                cv.put("DCR_Entered_Date", DateHelper.getCurrentDate());
                cv.put("Place_Worked", dcrHeader.getPlace_Worked());
                cv.put("Category_Id", dcrHeader.getCategory_Id());
                cv.put("Category_Name", dcrHeader.getCategory_Name());
                cv.put("CP_Id", dcrHeader.getCP_Id());
                cv.put("CP_Name", dcrHeader.getCP_Name());
                cv.put("CP_Code", dcrHeader.getCP_Code());
                cv.put("Start_Time", dcrHeader.getStart_Time());
                cv.put("End_Time", dcrHeader.getEnd_Time());
                cv.put("Approved_By", dcrHeader.getApproved_By());
                cv.put("Approved_Date", dcrHeader.getApproved_Date());
                cv.put("Unapprove_reason", dcrHeader.getUnapprove_Reason());
                cv.put("Leave_Type_Id", dcrHeader.getLeave_Type_Id());
                cv.put("Leave_Type_Code", dcrHeader.getLeave_Type_Code());
                cv.put("Region_code", dcrHeader.getRegion_Code());
                cv.put("Reason", dcrHeader.get_Reason());
                // This marks the row as filled from the frozen tour plan.
                cv.put("Is_TP_Frozen_Data", 1);
                // The row with this id must already exist. If it does not, the update changes
                // nothing and the steps below still run.
                database.update("tran_DCR_Master", cv, "DCR_Id=" + dcrId, null);
                int activityCount = getActivityCount(dcrHeader.getDCR_Actual_Date());
                String strDate = dcrHeader.getDCR_Actual_Date();
                int status = dcrHeader.getDCR_Status();
                Log.d("DCRActivityCount", "" + activityCount);
                Log.d("DCRActivityStatus", "" + status);
                Log.d("DCRActivityDate", "" + strDate);
                updateDCRCalendar(strDate, status, activityCount);
                InsertTPTravelledPlacesToDCRTravelledPlaces(tpDate, dcr_Status, dcrId);
                // Only when the status is 2 is the first planned attendance activity copied.
                if (dcr_Status == 2) {
                    List<DCRTimeSheet> tpAttendactivityBasedOnDateAndFlag = GetTPAttendanceActivityBasedOnDateAndFlag(tpDate, dcr_Status);
                    if (tpAttendactivityBasedOnDateAndFlag != null && tpAttendactivityBasedOnDateAndFlag.size() > 0) {
                        DCRTimeSheet model = new DCRTimeSheet();
                        model.setDCR_Id(dcrId);
                        model.setProject_Code(tpAttendactivityBasedOnDateAndFlag.get(0).getProject_Code());
                        model.setActivity_Code(tpAttendactivityBasedOnDateAndFlag.get(0).getActivity_Code());
                        // An attendance id of -1 is what makes InsertDCRActivityFromTP insert the
                        // row.
                        model.setDCR_Attendance_Id(-1);
                        InsertDCRActivityFromTP(model);
                    }
                }
                List<TPAccompanist> tpAccompanist = getTPAccompanist(tpDate);
                List<TPAccompanist> tpAccompanistFlaggedModel = new ArrayList<>();
                // The calls above close the connection in their own finally blocks, as
                // getTPAccompanist does, so it is opened again before the accompanist lookups and
                // inserts below use database directly.
                DBConnectionOpen();
                ContentValues cv1 = new ContentValues();
                for (TPAccompanist accom : tpAccompanist) {
                    cv1.clear();
                    cv1.put("Acc_Region_Code", accom.getAcc_Region_Code());
                    cv1.put("Acc_User_Name", accom.getAcc_User_Name());
                    cv1.put("Acc_User_Code", accom.getAcc_User_Code());
                    cv1.put("Acc_user_Type_Name", accom.getAcc_User_Type_Name());
                    cv1.put("Is_Only_For_Doctor", accom.getIs_Only_For_Doctor());
                    // If the master table has a row for this region but its employee name is
                    // empty, Employee_Name is left out of the insert. cv1 is cleared on every
                    // pass, so no name carries over from the previous accompanist.
                    List<Accompanist> missedAccompander = getTPMissedAccompanistDetails(accom.getAcc_Region_Code());
                    if (missedAccompander!=null && missedAccompander.size()>0) {
                        if (!TextUtils.isEmpty(missedAccompander.get(0).getEmployee_Name())) {
                            cv1.put("Employee_Name", missedAccompander.get(0).getEmployee_Name());
                        }
                    }else{
                        cv1.put("Employee_Name", accom.getAcc_Employee_Name());
                    }
                    cv1.put("DCR_Id", dcrId);
                    // This helper, getTPMissedAccompanistDetails and
                    // getAccompanistRegionBasedOnRegionCode never open the connection themselves,
                    // so they only work while a caller holds it open, as this loop does.
                    int userCount = getTPAccompanistUserCount(accom.getAcc_User_Name(), accom.getAcc_Region_Code());
                    if (userCount > 0) {
                        database.insert("tran_DCR_Accompanist", null, cv1);
                    } else {
                        // The planned user is not in the master list for this region, so the
                        // region's current master user is inserted in its place. The old and new
                        // names are recorded for the user to be told about.
                        List<Accompanist> getTPMissedAccompaninst = getTPMissedAccompanistDetails(accom.getAcc_Region_Code());
                        ContentValues cv2 = new ContentValues();
                        for (Accompanist missedAccom : getTPMissedAccompaninst) {
                            cv2.clear();
                            cv2.put("Acc_Region_Code", missedAccom.getAcc_Region_Code());
                            cv2.put("Acc_User_Name", missedAccom.getAcc_User_Name());
                            cv2.put("Acc_User_Code", missedAccom.getAcc_User_Code());
                            cv2.put("Acc_user_Type_Name", missedAccom.getAcc_user_Type_name());
                            cv2.put("Employee_Name", missedAccom.getEmployee_Name());
                            cv2.put("DCR_Id", dcrId);
                            // Placeholder users such as VACANT or NOT ASSIGNED are stored with
                            // Is_Only_For_Doctor set to 1. Every other user gets 0.
                            if (missedAccom.getAcc_User_Name().equalsIgnoreCase("VACANT")
                                    || missedAccom.getAcc_User_Name().equalsIgnoreCase("NOT ASSIGNED")) {
                                cv2.put("Is_Only_For_Doctor", 1);
                            } else {
                                cv2.put("Is_Only_For_Doctor", 0);
                            }
                            database.insert("tran_DCR_Accompanist", null, cv2);
                        }
                        TPAccompanist model = new TPAccompanist();
                        model.setAcc_Old_User_Name(accom.getAcc_User_Name());
                        // getTPMissedAccompaninst has at most one row because of LIMIT 1. If the
                        // region has no master row, get(0) throws and the whole copy reports
                        // through onFailure instead of onSuccess.
                        model.setAcc_New_User_Name(getTPMissedAccompaninst.get(0).getAcc_User_Name());
                        model.setRegion_Name(getAccompanistRegionBasedOnRegionCode(accom.getAcc_Region_Code()));
                        tpAccompanistFlaggedModel.add(model);
                    }
                }
                // This is written on every successful copy, even when the list is empty, so an
                // earlier list of replaced accompanists is overwritten.
                PreferenceUtils.setTPAccMissedObj(context, tpAccompanistFlaggedModel);
                if (insertTPHeaderToDCRHeaderListener != null) {
                    insertTPHeaderToDCRHeaderListener.onSuccess();
                }
            } catch (Exception e) {
                ErrorLogger.HDLog(context, "Repository", e);
                if (insertTPHeaderToDCRHeaderListener != null) {
                    insertTPHeaderToDCRHeaderListener.onFailure(e.getMessage());
                }
            } finally {
                DBConnectionClose();
            }
        } else {
            if (insertTPHeaderToDCRHeaderListener != null) {
                insertTPHeaderToDCRHeaderListener.onSuccess();
            }
        }
    }

    /**
     * Told once per InsertTPHeaderToDCRHeader call. onFailure carries the exception message.
     */
    public interface InsertTPHeaderToDCRHeaderListener {
        void onSuccess();
        void onFailure(String errorMsg);
    }

    public interface InsertOrUpdateDCRHeaderCB {
        void getDCRInsertOrUpDateDCRHeaderSuccessCB(int DCR_ID);
        void getDCRInsertOrUpDateDCRHeaderFailureCB(String ErrorMsg);
    }

    /**
     * Loads only the id, flag and code of every DCR row.
     */
    public List<DCRHeader> getDCRMater(){
        List<DCRHeader> dcrHeaderList = new ArrayList<>();
        try {
            DBConnectionOpen();
            Cursor cursor = database.rawQuery(" Select DCR_Id,Flag,DCR_Code from tran_DCR_Master", null);
            dcrHeaderList = getMasterHeaderCursor(cursor);
            cursor.close();
        } finally {
            DBConnectionClose();
        }
        return dcrHeaderList;
    }

    /**
     * Copies each header's Flag onto every expense row with the same DCR_Code. A null or empty
     * list does nothing.
     */
    public void DCRExpenseUpdateFlag(List<DCRHeader> dcrHeaderList)
    {
        if (dcrHeaderList!=null && dcrHeaderList.size()>0) {
            try {
                DBConnectionOpen();
                for (DCRHeader dcrHeader : dcrHeaderList) {
                    String query = "UPDATE tran_DCR_Expense SET Flag = " + dcrHeader.getFlag() + " WHERE DCR_Code = ?";
                    database.execSQL(query, new Object[]{String.valueOf(dcrHeader.getDCR_Code())});
                }

            }

            finally {
                DBConnectionClose();
            }
        }
    }

    /**
     * The INNER JOIN drops accompanists whose region has no master row. GROUP BY collapses the
     * duplicates the join makes when a region has several master rows. The connection is closed
     * before returning.
     */
    private List<TPAccompanist> getTPAccompanist(String tpDate) {
        List<TPAccompanist> tpAccompanists = new ArrayList<>();
       String mainQuery="SELECT ACC_Employee_Name,ACC_USER_NAME,ACC_USER_CODE,ACC_USER_TYPE_NAME,ACC_USER_TYPE_CODE,ACC_REGION_CODE, " +
               " tran_TP_Accompanist.TP_Id, IS_ONLY_FOR_DOCTOR  FROM tran_TP_Accompanist "+
               "INNER JOIN tran_TP_Header ON tran_TP_Header.TP_Id = tran_TP_Accompanist.TP_Id "+
               "INNER JOIN mst_Accompanist_Details ON tran_TP_Accompanist.ACC_REGION_CODE = mst_Accompanist_Details.Region_Code "+
               " WHERE TP_Date = ? GROUP BY ACC_USER_NAME,ACC_USER_CODE,ACC_REGION_CODE";
        try {
            DBConnectionOpen();
            Cursor cursor=database.rawQuery(mainQuery,new String[]{String.valueOf(tpDate)});
            tpAccompanists=getAccompanistCursor(cursor);
            cursor.close();
        }
            catch(Throwable e){
            LOG_TRACER.d("parm exception"+e);
            throw e;
        }
            finally
            {
                DBConnectionClose();
            }


        return tpAccompanists;
    }
    /**
     * On a read error the rows read so far are returned and the error is only logged. A null or
     * empty cursor gives an empty list.
     */
    private List<TPAccompanist> getAccompanistCursor(Cursor cursor){
        List<TPAccompanist> tpAccompanist=new ArrayList<>();
        try {
            if (cursor != null) {
                if (cursor.getCount() > 0) {
                    cursor.moveToFirst();
                    int region_Code = cursor.getColumnIndex("ACC_REGION_CODE");
                    int user_Name= cursor.getColumnIndex("ACC_USER_NAME");
                    int userTypeCode=cursor.getColumnIndex("ACC_USER_TYPE_CODE");
                    int userTypeName=cursor.getColumnIndex("ACC_USER_TYPE_NAME");
                    int userCode=cursor.getColumnIndex("ACC_USER_CODE");
                    int employeeName=cursor.getColumnIndex("ACC_EMPLOYEE_NAME");
                    int tpId=cursor.getColumnIndex("TP_Id");
                    int isOnlyDoctor=cursor.getColumnIndex("IS_ONLY_FOR_DOCTOR");
                    do{
                        TPAccompanist accompanist=new TPAccompanist();
                        accompanist.setAcc_Region_Code(cursor.getString(region_Code));
                        accompanist.setAcc_User_Name(cursor.getString(user_Name));
                        accompanist.setAcc_UserTypeCode(cursor.getString(userTypeCode));
                        accompanist.setAcc_User_Type_Name(cursor.getString(userTypeName));
                        accompanist.setIs_Only_For_Doctor(cursor.getString(isOnlyDoctor));
                        accompanist.setTP_Id(cursor.getInt(tpId));
                        accompanist.setAcc_User_Code(cursor.getString(userCode));
                        accompanist.setAcc_Employee_Name(cursor.getString(employeeName));
                        tpAccompanist.add(accompanist);

                    }while(cursor.moveToNext());
                }
            }
        }
        catch(Exception e){
            LOG_TRACER.d("parm exception getTPAccompanistCursor"+e);
        }
        LOG_TRACER.d("parm exception getTPAccompanistCursor"+tpAccompanist.size());
        return tpAccompanist;
    }
    /**
     * Returns 0 when no master row matches both the user name and the region.
     */
    public int getTPAccompanistUserCount(String user_Name, String region_Code) {
        int count = 0;
        String query = " SELECT COUNT(*) AS accCount FROM mst_Accompanist_Details WHERE User_Name = ?"+
        " AND Region_Code = ?";
        Cursor cursor = database.rawQuery(query, new String[]{String.valueOf(user_Name), String.valueOf(region_Code)});
        if (cursor != null) {
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                count = cursor.getInt(cursor.getColumnIndex("accCount"));
            }
        }
        cursor.close();
        return count;
    }

    public List<Accompanist> getTPMissedAccompanistDetails(String regionCode) {
        String query = " SELECT * FROM mst_Accompanist_Details WHERE Region_Code = ? LIMIT 1";

        Cursor cursor = database.rawQuery(query, new String[]{String.valueOf(regionCode)});
        List<Accompanist> accompanists = getTPMissedAccompanistCursor(cursor);
        cursor.close();
        return accompanists;
    }

    /**
     * The LEFT JOIN keeps planned accompanists with no master row, matching on both region and
     * user code, so their employee and region names come back null.
     */
    private List<TPAccompanist> getTPAccompanistDetailsBasedOnTPDate(String tpDate) {
        List<TPAccompanist> tpAccompanistModel = new ArrayList<>();
        String mainQuery = "SELECT ACC_USER_NAME,ACC_USER_CODE,ACC_USER_TYPE_NAME,ACC_USER_TYPE_CODE,ACC_REGION_CODE, " +
                " tran_TP_Accompanist.TP_Id, IS_ONLY_FOR_DOCTOR, mst_Accompanist_Details.Employee_name, mst_Accompanist_Details.Region_Name FROM tran_TP_Accompanist " +
                " INNER JOIN tran_TP_Header ON tran_TP_Header.TP_Id = tran_TP_Accompanist.TP_Id" +
                " LEFT JOIN mst_Accompanist_Details ON mst_Accompanist_Details.Region_Code = tran_TP_Accompanist.ACC_REGION_CODE AND" +
                " mst_Accompanist_Details.User_Code = tran_TP_Accompanist.ACC_USER_CODE" +
                " WHERE TP_Date = ?";
        try {
            DBConnectionOpen();
            Cursor cursor = database.rawQuery(mainQuery, new String[]{String.valueOf(tpDate)});


            tpAccompanistModel = getTPAccompanistCursor(cursor);

            LOG_TRACER.d("parm getTPAccompanist from db" + tpAccompanistModel.size());
            cursor.close();
        } catch (Throwable e) {
            LOG_TRACER.d("parm exception" + e);
            throw e;
        } finally {
            DBConnectionClose();
        }

        return tpAccompanistModel;


    }

    /**
     * The result and any error are delivered only through getTPAccompanistCB, which must be set
     * before this is called. Nothing is returned.
     */
    public void getTPAccompanistBasedOnDate(String tpDate) {
        List<TPAccompanist> tpAccompanistModel = new ArrayList<>();
        String mainQuery = "SELECT ACC_USER_NAME,ACC_USER_CODE,ACC_USER_TYPE_NAME,ACC_USER_TYPE_CODE,ACC_REGION_CODE, " +
                " tran_TP_Accompanist.TP_Id, IS_ONLY_FOR_DOCTOR, mst_Accompanist_Details.Employee_name, mst_Accompanist_Details.Region_Name FROM tran_TP_Accompanist " +
                " INNER JOIN tran_TP_Header ON tran_TP_Header.TP_Id = tran_TP_Accompanist.TP_Id AND tran_TP_Header.TP_Date = ?" +
                " INNER JOIN mst_Accompanist_Details ON mst_Accompanist_Details.Region_Code = tran_TP_Accompanist.ACC_REGION_CODE AND tran_TP_Header.TP_Date = ?" +
                " WHERE TP_Date = ?";
        try {
            DBConnectionOpen();
            String date = String.valueOf(tpDate);
            // The same date is bound to all three placeholders in the query.
            Cursor cursor = database.rawQuery(mainQuery, new String[]{date, date, date});


            tpAccompanistModel = getTPAccompanistCursor(cursor);

            LOG_TRACER.d("parm getTPAccompanist from db" + tpAccompanistModel.size());
            cursor.close();
            getTPAccompanistCB.getTPAccompanistSuccessCB(tpAccompanistModel);
        } catch (Throwable e) {
            getTPAccompanistCB.getTPAccompanistFailureCB(e.getMessage());
        } finally {
            DBConnectionClose();
        }
    }

    /**
     * Returns the first matching region name, or "" when there is none or the query fails.
     */
    public String getAccompanistRegionBasedOnRegionCode(String regionCode) {
        String regionName = "";
        String subQuery = "SELECT mst_Accompanist_Details.Region_Name FROM mst_Accompanist_Details WHERE Region_Code = ?";
        try {
            Cursor cursor = database.rawQuery(subQuery, new String[]{String.valueOf(regionCode)});
            regionName = getRegionNameFromCursor(cursor);
            cursor.close();
        } catch (Throwable e) {
            e.getMessage();
        }
        return regionName;
    }

    /**
     * The cursor is closed here once a row has been read, and the caller closes it again.
     */
    private String getRegionNameFromCursor(Cursor cursor) {
        Log.d("Region Cursor", "" + cursor.getCount());

        if (cursor != null) {
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                String regionName = cursor.getString(cursor.getColumnIndex("Region_Name"));
                cursor.close();
                return regionName;
            } else {
                return "";
            }
        } else {
            return "";
        }


    }

    /**
     * Same as InsertTPTravelledPlacesToDCRTravelledPlaces, except that planned places are not
     * filtered by status and are not marked as tour plan places.
     */
    private void InsertTPTravelledPlacesToDCRTravelledPlacesNoFlag(String tpDate, int dcrId) {
        List<DCRTravelledPlaces> insertTravelledPlaces = getTPTravelledPlacesNoFlag(tpDate, dcrId);
        SFCValidtion sfcValidtion = new SFCValidtion(new ArrayList<>(), context, PreferenceUtils.getDCRId(context));
        boolean isCircular = sfcValidtion.checkIfCircularRouteApplicable();
        List<DCRTravelledPlaces> finalTravelledPlaces = new ArrayList<>();
        if (insertTravelledPlaces.size() > 0 && isCircular) {
            finalTravelledPlaces = generateCircularRoute(insertTravelledPlaces.get(0), dcrId);

        } else {
            finalTravelledPlaces = insertTravelledPlaces;
        }
        DCRHeaderRepository headerRepository = new DCRHeaderRepository(context);
        headerRepository.SetInsertOrUpdateDCRHeaderCB(new DCRHeaderRepository.InsertOrUpdateDCRHeaderCB() {
            @Override
            public void getDCRInsertOrUpDateDCRHeaderSuccessCB(int DCR_ID) {
                Log.d("AddTravelDetailActivity", "Cicrular route added");
            }

            @Override
            public void getDCRInsertOrUpDateDCRHeaderFailureCB(String ErrorMsg) {
                Log.d("AddTravelDetailActivity", "Error in adding cicular route" + ErrorMsg);
            }
        });
        // The insert goes through a separate repository instance. Its callbacks only log.
        headerRepository.DCRTravelledPlacesBulkInsert(finalTravelledPlaces, false);
    }

    private void InsertTPTravelledPlacesToDCRTravelledPlaces(String tpDate, int dcr_Status, int dcrId) {
        List<DCRTravelledPlaces> insertTravelledPlaces = getTPTravelledPlaces(tpDate, dcr_Status, dcrId);

        for (DCRTravelledPlaces obj : insertTravelledPlaces) {
            // This marks each place as coming from the tour plan, so it can be told apart from
            // places the user enters.
            obj.setIs_TP_Place(1);
        }
        // The circular-route check is built from the DCR id kept in preferences, not from the
        // dcrId argument, so the two must refer to the same report.
        SFCValidtion sfcValidtion = new SFCValidtion(new ArrayList<>(), context, PreferenceUtils.getDCRId(context));
        boolean isCircular = sfcValidtion.checkIfCircularRouteApplicable();
        List<DCRTravelledPlaces> finalTravelledPlaces = new ArrayList<>();
        // A circular route is only built when there is at least one planned place, and it starts
        // from the first one. Otherwise the planned places are inserted as they are.
        if (insertTravelledPlaces.size() > 0 && isCircular) {
            finalTravelledPlaces = generateCircularRoute(insertTravelledPlaces.get(0), dcrId);

        } else {
            finalTravelledPlaces = insertTravelledPlaces;
        }
        DCRHeaderRepository headerRepository = new DCRHeaderRepository(context);
        headerRepository.SetInsertOrUpdateDCRHeaderCB(new DCRHeaderRepository.InsertOrUpdateDCRHeaderCB() {
            @Override
            public void getDCRInsertOrUpDateDCRHeaderSuccessCB(int DCR_ID) {
                Log.d("AddTravelDetailActivity", "Cicrular route added");
            }

            @Override
            public void getDCRInsertOrUpDateDCRHeaderFailureCB(String ErrorMsg) {
                Log.d("AddTravelDetailActivity", "Error in adding cicular route" + ErrorMsg);
            }
        });
        headerRepository.DCRTravelledPlacesBulkInsert(finalTravelledPlaces, false);
    }

    public void InsertDCRActivityFromTP(DCRTimeSheet dcrTimeSheet) {
        try {
            // Only new activities, marked with id -1, are inserted. This needs an open connection,
            // and any failure is swallowed.
            if (dcrTimeSheet.getDCR_Attendance_Id() == -1) {

                ContentValues cv = new ContentValues();
                cv.put("DCR_Id", dcrTimeSheet.getDCR_Id());
                cv.put("Activity_Code", dcrTimeSheet.getActivity_Code());
                cv.put("DCR_Date", dcrTimeSheet.getDCR_Date());
                database.insert("tran_DCR_Attendance_Activity", null, cv);
            }

        } catch (Throwable e) {
            // a failed activity insert is ignored
        }
    }

    /**
     * dcrId is selected as a constant column, so each returned place already carries the target
     * DCR id. A null tpDate is bound as the text "null" and matches no row.
     */
    public List<DCRTravelledPlaces> getTPTravelledPlacesNoFlag(String tpDate, int dcrId) {
        List<DCRTravelledPlaces> travelledPlaces;
        String query = " SELECT " + dcrId + " as DCR_Id, From_Place, To_Place, SFC_Region_Code,Travel_Mode," +
                " Distance, Distance_Fare_Code, SFC_Version, SFC_Category_Mode as SFC_Category_Name FROM tran_TP_SFC" +
                " INNER JOIN tran_TP_Header ON tran_TP_Header.TP_Id = tran_TP_SFC.TP_Id" +
                " WHERE TP_Date = ?";
        try {
            DBConnectionOpen();
            Cursor cursor = database.rawQuery(query, new String[]{String.valueOf(tpDate)});
            travelledPlaces = getTPSFCFromCursor(cursor);
            cursor.close();
        } finally {
            DBConnectionClose();
        }
        return travelledPlaces;
    }

}
