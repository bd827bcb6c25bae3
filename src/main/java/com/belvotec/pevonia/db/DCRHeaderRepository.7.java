package com.belvotec.pevonia.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import com.belvotec.pevonia.API.service.DCRHeaderService;
import com.belvotec.pevonia.models.APIResponse;
import com.belvotec.pevonia.models.DCRAccompanist;
import com.belvotec.pevonia.models.DCRHeader;
import com.belvotec.pevonia.models.DCRParameterV59;
import com.belvotec.pevonia.utils.PrivilegeUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import retrofit.Call;
import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

/**
 * Reads and writes DCR headers in tran_DCR_Master, merges them from tran_DCR_Master_Temp, and
 * fetches accompanists from the server. Every database method here opens the connection and closes
 * it in finally, even when the query throws.
 */
public class DCRHeaderRepository {

    private DatabaseHandler dbHandler = null;
    private SQLiteDatabase database = null;
    private Context context;
    private GetDCRAccompanistCB getDCRAccompanistCB;

    public void DCRHeaderBulkInsert(List<DCRHeader> dcrHeaderList)
    {
        // Empties tran_DCR_Master before inserting, so the list replaces all stored headers, and
        // an empty list leaves the table empty. The delete opens and closes its own connection
        // before this method opens one.
        DeleteAllHeaderData();

        try{

            DBConnectionOpen();
            ContentValues values = new ContentValues();
            for(DCRHeader dcrHeader : dcrHeaderList)
            {
                // One ContentValues is reused for every header. Clearing it keeps values of the
                // previous row out of this insert.
                values.clear();
                values.put("DCR_Code", dcrHeader.getDCR_Code());
                values.put("DCR_Actual_Date", dcrHeader.getDCR_Actual_Date());
                values.put("DCR_Entered_Date", dcrHeader.getDCR_Entered_Date());
                values.put("DCR_Status", Integer.valueOf(dcrHeader.getDCR_Status()));
                values.put("Flag", Integer.valueOf(dcrHeader.getFlag()));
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
                values.put("Is_TP_Frozen_Data", Integer.valueOf(dcrHeader.getIsTPFrozenData()));
                values.put("Activity_Count", Float.valueOf(dcrHeader.getActivity_Count()));
                 database.insert("tran_DCR_Master",null,values);
            }
        }
        finally
        {
            DBConnectionClose();
        }

    }
    //Clean-up Begin
    public void DeleteAllHeaderData()
    {
        try
        {
            DBConnectionOpen();
            database.delete("tran_DCR_Master",null,null);
        }
        finally
        {
            DBConnectionClose();
        }

    }

    public void DeleteAllHeaderTempData()
    {
        try
        {
            DBConnectionOpen();
            database.delete("tran_DCR_Master_Temp",null,null);
        }
        finally
        {
            DBConnectionClose();
        }

    }


    /**
     * Local headers with a non-empty DCR_Code are checked against tran_DCR_Master_Temp by date and
     * flag. An empty fromDate checks all of them, and toDate is then not used.
     */
    public void DeleteServerDCRFromLocal(String fromDate, String toDate){

        List<DCRHeader> localServerDCRHeaderList = getServerDCRFromLocal(fromDate,toDate);
        DeleteDCR deleteDCR = new DeleteDCR(context);

        for(DCRHeader dcr : localServerDCRHeaderList) {
            String actualDate = dcr.getDCR_Actual_Date();
            int headerCount = GetDCRIdBasedonDateandFlagFromHeaderTemp(actualDate,dcr.getFlag());
            // Server DCRs no longer present in the temp table are removed locally
            if(headerCount==0) {
                deleteDCR.DeleteDCRDetailsBasedOnDCRId(dcr.getDCR_Id());
                updateDCRCalendar(actualDate,GetDCRStatusPriority(actualDate),getActivityCountForTempInsert(actualDate));
            }
        }

    }

    private List<DCRHeader> getServerDCRFromLocal(String fromDate, String toDate){

        List<DCRHeader> localServerDCRHeaderList = new ArrayList<>();
        String query;
        String[] selectionArgs;

        // Only the exact empty string drops the date filter. When bounds are given, both are
        // inclusive.
        if ("".equals(fromDate)){
           query = "SELECT DCR_Id, DCR_Actual_Date, Flag, DCR_Status FROM tran_DCR_Master WHERE DCR_Code <> '' AND DCR_Code IS NOT NULL ";
           selectionArgs = null;
        }else {
            query = "SELECT DCR_Id, DCR_Actual_Date, Flag, DCR_Status FROM tran_DCR_Master WHERE DCR_Code <> '' AND DCR_Code IS NOT NULL  AND DCR_Actual_Date >=? AND DCR_Actual_Date <=? ";
            selectionArgs = new String[]{String.valueOf(fromDate), String.valueOf(toDate)};
        }


        try
        {
            DBConnectionOpen();
            Cursor cursor = database.rawQuery(query, selectionArgs);
            localServerDCRHeaderList = getDCRHeaderInfoFromCursor(cursor);
            cursor.close();
        }
        finally
        {
            DBConnectionClose();
        }

        return localServerDCRHeaderList;

    }

    /**
     * Reads only DCR_Id, DCR_Actual_Date, Flag and DCR_Status. A null or empty cursor yields an
     * empty list.
     */
    private List<DCRHeader> getDCRHeaderInfoFromCursor(Cursor cursor) {

        List<DCRHeader> dcrHeaderList = new ArrayList<>();
        if (cursor != null && cursor.getCount()>0)
        {

            cursor.moveToFirst();

            int DCR_Id_Col = cursor.getColumnIndex("DCR_Id");
            int DCR_Actual_Date_Col = cursor.getColumnIndex("DCR_Actual_Date");
            int Flag_Col = cursor.getColumnIndex("Flag");
            int DCR_Status_Col = cursor.getColumnIndex("DCR_Status");

            do
            {
                DCRHeader dcrHeader = new DCRHeader();
                dcrHeader.setDCR_Id(cursor.getInt(DCR_Id_Col));
                dcrHeader.setDCR_Actual_Date(cursor.getString(DCR_Actual_Date_Col));
                dcrHeader.setFlag(cursor.getInt(Flag_Col));
                dcrHeader.setDCRStatus(cursor.getInt(DCR_Status_Col));
                dcrHeaderList.add(dcrHeader);
            }
            while (cursor.moveToNext());
        }

        return dcrHeaderList;
    }

    //Clean-Up End

    public void InsertAndMergingDCRHeader()
    {
        DeleteDCR objdeleteDCR = new DeleteDCR(context);

       // Maps each date in tran_DCR_Master_Temp to how many temp headers it has. HashMap order is
       // unspecified, so dates are merged in no fixed order. Dates whose count is neither 1 nor 2
       // match no branch below and are left untouched.
       Map<String,Integer> mapDCRDates = getDCRUniqueDatesFromTemp();

       Set<Map.Entry<String,Integer>> entrySet = mapDCRDates.entrySet();

        for(Map.Entry<String,Integer> entry : entrySet)
        {
            String DCRActualDate = entry.getKey();
            // Two temp headers for the date: replace every local DCR of that date
            if(entry.getValue() == 2)
            {
                List<Integer> lstDCRId = GetDCRId(entry.getKey());
                for(Integer dcrID : lstDCRId)
                {
                    objdeleteDCR.DeleteDCRDetailsBasedOnDCRId(dcrID);
                }
                InsertDCRHeaderFromTemp(GetDCRHeaderDetailsFromTemp(DCRActualDate));
                // GetDCRStatusPriority reads tran_DCR_Master, so the calendar is updated only
                // after the new headers are inserted. The same order holds in every branch below.
                updateDCRCalendar(DCRActualDate,GetDCRStatusPriority(DCRActualDate),getActivityCountForTempInsert(DCRActualDate));
            }
            else if(entry.getValue() == 1)
            {
                // For a single temp header, the merge rule depends on the value
                // getActivityCountForTempInsert returns for the date. The values 1 and 2 pick a
                // rule; any other value inserts the temp header beside the stored ones.
                int activityCount = getActivityCountForTempInsert(DCRActualDate);

                if(activityCount == 1)
                {
                    List<DCRHeader> lstDCRHeader = GetDCRHeaderDetailsFromTemp(DCRActualDate);

                    List<Integer> lstFlag = getDCRFlagBasedOnDCRDate(DCRActualDate);
                    boolean isEdited = false;
                    // Compares the temp flag with the first flag returned for the date from
                    // tran_DCR_Master. That list has no ORDER BY, and get(0) needs at least one
                    // master row for the date. A match replaces every master DCR of the date.
                    if((lstDCRHeader.get(0).getFlag()) == lstFlag.get(0))
                    {
                        isEdited = true;
                        List<Integer> lstDCRId = GetDCRId(entry.getKey());
                        for(Integer dcrID : lstDCRId)
                        {
                            objdeleteDCR.DeleteDCRDetailsBasedOnDCRId(dcrID);
                        }

                        InsertDCRHeaderFromTemp(lstDCRHeader);
                        updateDCRCalendar(DCRActualDate,GetDCRStatusPriority(DCRActualDate),getActivityCountForTempInsert(DCRActualDate));
                    }

                    if(!isEdited)
                    {
                        // A null or empty privilege keeps the default "Multiple". Only "single",
                        // in any case, clears the date before inserting. Any other value adds the
                        // temp header next to the existing ones.
                        String singleActivity="Multiple";
                        String privilegeValue = new PrivilegeUtil(context).GetPrivilegeValue(PrivilegeUtil.Previlage.SINGLE_ACTIVITY_PER_DAY.name());
                        if(privilegeValue !=null && !privilegeValue.equalsIgnoreCase("")){
                            singleActivity = privilegeValue;
                        }
                        if(singleActivity.equalsIgnoreCase("single"))
                        {
                            List<Integer> lstDCRId = GetDCRId(entry.getKey());
                            for(Integer dcrID : lstDCRId)
                            {
                                objdeleteDCR.DeleteDCRDetailsBasedOnDCRId(dcrID);
                            }

                            InsertDCRHeaderFromTemp(lstDCRHeader);
                            updateDCRCalendar(DCRActualDate,GetDCRStatusPriority(DCRActualDate),getActivityCountForTempInsert(DCRActualDate));
                        }
                        else
                        {
                            InsertDCRHeaderFromTemp(lstDCRHeader);
                            updateDCRCalendar(DCRActualDate,GetDCRStatusPriority(DCRActualDate),getActivityCountForTempInsert(DCRActualDate));
                        }
                    }
                }
                else if(activityCount == 2)
                {
                    String singleActivity="Multiple";
                    String privilegeValue = new PrivilegeUtil(context).GetPrivilegeValue(PrivilegeUtil.Previlage.SINGLE_ACTIVITY_PER_DAY.name());
                    if(privilegeValue !=null && !privilegeValue.equalsIgnoreCase("")){
                        singleActivity = privilegeValue;
                    }
                    if(singleActivity.equalsIgnoreCase("single"))
                    {
                        // Under the single privilege every master DCR of the date is replaced,
                        // whatever their flags.
                        List<Integer> lstDCRId = GetDCRId(entry.getKey());
                        for(Integer dcrID : lstDCRId)
                        {
                            objdeleteDCR.DeleteDCRDetailsBasedOnDCRId(dcrID);
                        }

                        InsertDCRHeaderFromTemp(GetDCRHeaderDetailsFromTemp(DCRActualDate));
                        updateDCRCalendar(DCRActualDate,GetDCRStatusPriority(DCRActualDate),getActivityCountForTempInsert(DCRActualDate));
                    }
                    else {
                        boolean isEdited = false;
                        List<DCRHeader> lstDCRHeader = GetDCRHeaderDetailsFromTemp(DCRActualDate);

                        List<Integer> lstFlag = getDCRFlagBasedOnDCRDate(DCRActualDate);
                        // A master flag equal to the temp flag replaces only the DCR with that
                        // date and flag, leaving the other DCR of the date in place.
                        for (Integer flag : lstFlag) {
                            if ((lstDCRHeader.get(0).getFlag()) == flag) {
                                isEdited = true;
                                int dcrIdBasedOnDate = GetDCRIdBasedonDateandFlag(DCRActualDate,flag);
                                objdeleteDCR.DeleteDCRDetailsBasedOnDCRId(dcrIdBasedOnDate);
                                InsertDCRHeaderFromTemp(lstDCRHeader);
                                updateDCRCalendar(DCRActualDate,GetDCRStatusPriority(DCRActualDate),getActivityCountForTempInsert(DCRActualDate));
                            }
                        }

                        // No master flag matched the temp flag, so every master DCR of the date is
                        // replaced with the temp headers.
                        if (!isEdited) {
                            List<Integer> lstDCRId = GetDCRId(entry.getKey());

                            for(Integer dcrID : lstDCRId)
                            {
                                objdeleteDCR.DeleteDCRDetailsBasedOnDCRId(dcrID);
                            }
                            InsertDCRHeaderFromTemp(GetDCRHeaderDetailsFromTemp(DCRActualDate));
                            updateDCRCalendar(DCRActualDate,GetDCRStatusPriority(DCRActualDate),getActivityCountForTempInsert(DCRActualDate));
                        }
                    }

                }
                else
                {
                    // For any other activity count the temp headers are added without deleting
                    // master rows.
                    InsertDCRHeaderFromTemp(GetDCRHeaderDetailsFromTemp(DCRActualDate));
                    updateDCRCalendar(DCRActualDate,GetDCRStatusPriority(DCRActualDate),getActivityCountForTempInsert(DCRActualDate));
                }
            }
        }


    }

    /**
     * Inserts the given headers into tran_DCR_Master under one connection. An empty list inserts
     * nothing.
     */
    public void InsertDCRHeaderFromTemp(List<DCRHeader> dcrHeaderTemp)
    {
        ContentValues values = new ContentValues();

        try
        {
            DBConnectionOpen();

            for(DCRHeader dcrHeader : dcrHeaderTemp)
            {
                values.clear();
                values.put("DCR_Code", dcrHeader.getDCR_Code());
                values.put("DCR_Actual_Date", dcrHeader.getDCR_Actual_Date());
                values.put("DCR_Entered_Date", dcrHeader.getDCR_Entered_Date());
                values.put("DCR_Status", Integer.valueOf(dcrHeader.getDCR_Status()));
                values.put("Flag", Integer.valueOf(dcrHeader.getFlag()));
                values.put("CP_Name", dcrHeader.getCP_Name());
                values.put("Place_Worked", dcrHeader.getPlace_Worked());
                values.put("Category_Name", dcrHeader.getCategory_Name());
                values.put("Travelled_KMS", Float.valueOf(dcrHeader.getTravelled_KMS()));
                values.put("CP_Code", dcrHeader.getCP_Code());
                values.put("Start_Time", dcrHeader.getStart_Time());
                values.put("End_Time", dcrHeader.getEnd_Time());
                values.put("Approved_By", dcrHeader.getApproved_By());
                values.put("Unapprove_reason", dcrHeader.getUnapprove_Reason());
                values.put("Leave_Type_Code", dcrHeader.getLeave_Type_Code());
                values.put("Reason", dcrHeader.get_Reason());
                values.put("DCR_General_Remarks", dcrHeader.getDCR_General_Remarks());
                values.put("Region_code", dcrHeader.getRegion_Code());
                values.put("Is_TP_Frozen_Data", Integer.valueOf(dcrHeader.getIsTPFrozenData()));
                database.insert("tran_DCR_Master",null,values);
            }
        }
        finally
        {
            DBConnectionClose();
        }

    }

    /**
     * Returns a map from each temp date to its row count, empty when the temp table has no rows.
     */
    public Map<String,Integer> getDCRUniqueDatesFromTemp()
    {
        Map<String,Integer> mapDCRDates = null;
        try
        {
            DBConnectionOpen();
            String query = "SELECT COUNT(*) As DatesCount , DCR_Actual_Date FROM tran_DCR_Master_Temp group by DCR_Actual_Date ";
            Cursor cursor = database.rawQuery(query,null);
            mapDCRDates = GetDCRDates(cursor);
            cursor.close();
        }
        finally
        {
            DBConnectionClose();
        }

        return mapDCRDates;
    }

    private Map<String,Integer> GetDCRDates(Cursor cursor)
    {
        Map<String,Integer> mapDCRDates = new HashMap<String, Integer>();
        String DCRActualDate = "";
        int DatesCount=0;
        if (cursor != null && cursor.getCount()>0)
        {

            cursor.moveToFirst();

            int DCR_Actual_Date_Col = cursor.getColumnIndex("DCR_Actual_Date");
            int Dates_Count_Col = cursor.getColumnIndex("DatesCount");

            do
            {
                 DCRActualDate =  cursor.getString(DCR_Actual_Date_Col);
                 DatesCount = cursor.getInt(Dates_Count_Col);
                  mapDCRDates.put(DCRActualDate,DatesCount);

            }
            while (cursor.moveToNext());
        }

        return mapDCRDates;
    }

    /**
     * Returns the temp headers of one date, or an empty list when there are none. DCR_Id and
     * Is_TP_Frozen_Data are not selected and are not set on the returned headers.
     */
    private List<DCRHeader> GetDCRHeaderDetailsFromTemp(String DCRActualDate) {
        List<DCRHeader> lstDCRHeader;
        String query = "SELECT DCR_Actual_Date, DCR_Entered_Date, DCR_Status, Category_Name, Place_Worked, Flag, tran_DCR_Master_Temp.CP_Code,   Start_Time, End_Time, Travelled_KMS, Leave_Type_Code, Reason , CP_Name, DCR_Code, Approved_By, Unapprove_reason,Region_Code, DCR_General_Remarks FROM tran_DCR_Master_Temp   WHERE DCR_Actual_Date = ?";
        lstDCRHeader = new ArrayList<>();
        try
        {
            DBConnectionOpen();
            Cursor cursor = database.rawQuery(query, new String[]{String.valueOf(DCRActualDate)});
            lstDCRHeader =  getDCRHeaderDetailsTempFromCursor(cursor);
            cursor.close();
        }
        finally
        {
            DBConnectionClose();
        }
        return lstDCRHeader;
    }

    /**
     * Builds headers from the columns selected by GetDCRHeaderDetailsFromTemp. A null or empty
     * cursor gives an empty list.
     */
    private List<DCRHeader> getDCRHeaderDetailsTempFromCursor(Cursor cursor)
    {
        List<DCRHeader> dcrHeaderList = new ArrayList<>();
        if (cursor != null && cursor.getCount()>0)
        {

            cursor.moveToFirst();

            int DCR_Actual_Date_Col = cursor.getColumnIndex("DCR_Actual_Date");
            int DCR_Entered_Date_Col = cursor.getColumnIndex("DCR_Entered_Date");
            int DCR_Status_Col = cursor.getColumnIndex("DCR_Status");
            int Category_Name_Col = cursor.getColumnIndex("Category_Name");
            int Place_Worked_Col = cursor.getColumnIndex("Place_Worked");
            int Flag_Col = cursor.getColumnIndex("Flag");
            int CP_Code_Col = cursor.getColumnIndex("CP_Code");
            int Start_Time_Col = cursor.getColumnIndex("Start_Time");
            int End_Time_Col = cursor.getColumnIndex("End_Time");
            int Travelled_Kms_Col = cursor.getColumnIndex("Travelled_KMS");
            int Leave_Type_Col = cursor.getColumnIndex("Leave_Type_Code");
            int Reason_Col = cursor.getColumnIndex("Reason");
            int CP_Name_Col = cursor.getColumnIndex("CP_Name");
            int DCR_Code_Col = cursor.getColumnIndex("DCR_Code");
            int Approved_By_Col = cursor.getColumnIndex("Approved_By");
            int Unapprove_Reason_Col = cursor.getColumnIndex("Unapprove_reason");
            int Region_Code_Col = cursor.getColumnIndex("Region_code");
            int DCR_General_Remarks_Col = cursor.getColumnIndex("DCR_General_Remarks");

            do
            {
                DCRHeader DCRHeaderTemp = new DCRHeader();
                DCRHeaderTemp.setDCR_Actual_Date(cursor.getString(DCR_Actual_Date_Col));
                DCRHeaderTemp.setDCR_Entered_Date(cursor.getString(DCR_Entered_Date_Col));
                DCRHeaderTemp.setFlag(cursor.getInt(Flag_Col));
                DCRHeaderTemp.setCategoryName(cursor.getString(Category_Name_Col));
                DCRHeaderTemp.setPlace_Worked(cursor.getString(Place_Worked_Col));
                DCRHeaderTemp.setCP_Code(cursor.getString(CP_Code_Col));
                DCRHeaderTemp.setStart_Time(cursor.getString(Start_Time_Col));
                DCRHeaderTemp.setEnd_Time(cursor.getString(End_Time_Col));
                DCRHeaderTemp.setLeaveTypeCode(cursor.getString(Leave_Type_Col));
                DCRHeaderTemp.setReason(cursor.getString(Reason_Col));
                DCRHeaderTemp.setCP_Name(cursor.getString(CP_Name_Col));
                DCRHeaderTemp.setDCR_Code(cursor.getString(DCR_Code_Col));
                DCRHeaderTemp.setDCRStatus(cursor.getInt(DCR_Status_Col));
                DCRHeaderTemp.setTravelled_KMS(cursor.getFloat(Travelled_Kms_Col));
                DCRHeaderTemp.setApproved_By(cursor.getString(Approved_By_Col));
                DCRHeaderTemp.setUnapprove_Reason(cursor.getString(Unapprove_Reason_Col));
                DCRHeaderTemp.setRegion_Code(cursor.getString(Region_Code_Col));
                DCRHeaderTemp.setDCR_General_Remarks(cursor.getString(DCR_General_Remarks_Col));
                dcrHeaderList.add(DCRHeaderTemp);

            }
            while (cursor.moveToNext());
        }

        return dcrHeaderList;
    }

    public int GetDCRStatusPriority(String DCRactualDate)
    {
        int dcrStatusPriority = 0;
        // With no master row for the date the cursor is empty, dcrStatus keeps 90, and the method
        // returns 90.
        float dcrStatus = 90;
        // Status 3 is mapped to .5 so that it sorts first and wins the priority
        String query = "SELECT CASE WHEN DCR_Status = 3  THEN .5 ELSE DCR_STATUS END AS DCR_Status  FROM tran_DCR_Master WHERE DCR_Actual_Date=? ORDER BY DCR_Status;";
        try
        {
            DBConnectionOpen();
            Cursor cursor = database.rawQuery(query,new String[]{String.valueOf(DCRactualDate)});
            if (cursor != null && cursor.getCount()>0)
            {
                cursor.moveToFirst();
                dcrStatus = cursor.getFloat(cursor.getColumnIndex("DCR_Status"));
            }
            cursor.close();
            // The ORDER BY resolves to the aliased column, so the first row holds the lowest
            // mapped value. For example, statuses 1, 3 and 2 become 1, .5 and 2, so .5 comes first
            // and 3 is returned. Statuses 2 and 1 give 1. A status of 0 still sorts ahead of .5
            // and wins over 3.
            dcrStatusPriority = (dcrStatus == 0.5) ? 3 : (int) dcrStatus;
        }
        finally
        {
            DBConnectionClose();
        }
        return dcrStatusPriority;
    }

    /**
     * Returns the Flag of every master row for the date in the order SQLite yields them, or an
     * empty list when there are none.
     */
    private List<Integer> getDCRFlagBasedOnDCRDate(String DCRActualDate)
    {
        String query = "SELECT Flag FROM tran_DCR_Master WHERE DCR_Actual_Date=?";
        List<Integer> lstFlag = new ArrayList<>();
        try
        {
            DBConnectionOpen();
            Cursor cursor = database.rawQuery(query,new String[]{String.valueOf(DCRActualDate)});
            if (cursor != null && cursor.getCount()>0)
            {
                cursor.moveToFirst();
                do
                {
                    lstFlag.add(cursor.getInt(cursor.getColumnIndex("Flag")));
                }while(cursor.moveToNext());
            }
            cursor.close();
        }
        finally
        {
            DBConnectionClose();
        }

        return lstFlag;
    }

    /**
     * Counts master rows with this DCR_Id whose Region_code is not among the listed values. dcrId
     * and the makePlaceholders output are joined into the SQL text, and no selection arguments are
     * passed.
     */
    public int getDCRAccompanistHeaderCount(int dcrId,List<String> accompanistUserCodeList)
    {
        int headerDetailsCount = 0;
        try
        {
            DBConnectionOpen();
            String userCodes = dbHandler.makePlaceholders(accompanistUserCodeList, true);
            String query = " SELECT COUNT(*) AS headerDetailsCount FROM tran_DCR_Master WHERE DCR_Id = "+ dcrId+"  AND Region_code NOT IN (" +
                    userCodes + ")";
            Cursor cursor = database.rawQuery(query,null);
            if (cursor != null && cursor.getCount()>0)
            {
                cursor.moveToFirst();
                headerDetailsCount = cursor.getInt(cursor.getColumnIndex("headerDetailsCount"));
            }
            cursor.close();
        }
        finally
        {
            DBConnectionClose();
        }

        return  headerDetailsCount;
    }

    /**
     * Counts travelled places of this DCR_Id whose SFC_Region_Code is not among the listed values.
     * The codes are joined into the SQL text the same way as in getDCRAccompanistHeaderCount.
     */
    public int getDCRAccompanistTravelledPlacesCount(int dcrId,List<String> accompanistRegionCodeList)
    {
        int travelledPlacesCount = 0;
        try
        {
            DBConnectionOpen();
            String regionCodes = dbHandler.makePlaceholders(accompanistRegionCodeList, true);
            String query = " SELECT COUNT(*) AS travelledPlacesCount FROM tran_DCR_Travelled_Places WHERE DCR_Id = "+ dcrId+"  AND SFC_Region_Code NOT IN (" +
                    regionCodes + ")";
            Cursor cursor = database.rawQuery(query,null);
            if (cursor != null && cursor.getCount()>0)
            {
                cursor.moveToFirst();
                travelledPlacesCount = cursor.getInt(cursor.getColumnIndex("travelledPlacesCount"));
            }
            cursor.close();
        }
        finally
        {
            DBConnectionClose();
        }

        return  travelledPlacesCount;
    }


    /**
     * Fetches accompanists asynchronously, and the result arrives on getDCRAccompanistCB, which
     * must be non-null when the response comes back. Status 1 passes the result list on. Any other
     * status, or an empty body, reports "No Records Found", and a transport failure reports a
     * fixed network message.
     */
    public void GetDCRAccomapanistDetailsFromAPI(String dcrCode,String dcrDate, String assignedManagerCode)
    {
        DCRHeaderService dcrHeaderService = RetrofitAPIBuilder.getInstance().create(DCRHeaderService.class);
        Call<APIResponse<DCRAccompanist>> call = dcrHeaderService.GetDCRAccompanists(dcrCode,dcrDate, assignedManagerCode);


        call.enqueue(new Callback<APIResponse<DCRAccompanist>>() {
            @Override
            public void onResponse(Response<APIResponse<DCRAccompanist>> response, Retrofit retrofit) {
                APIResponse<DCRAccompanist> apiResponse = response.body();
                if (apiResponse != null) {
                    if (apiResponse.getStatus() == 1) {
                        List<DCRAccompanist> dcrAccompanistList = apiResponse.getResult();
                        getDCRAccompanistCB.getDCRAccompanistSuccessCB(dcrAccompanistList);
                    } else {
                        getDCRAccompanistCB.getDCRAccompanistFailureCB("No Records Found");
                    }
                } else {
                    getDCRAccompanistCB.getDCRAccompanistFailureCB("No Records Found");
                }

            }

            @Override
            public void onFailure(Throwable t) {

                getDCRAccompanistCB.getDCRAccompanistFailureCB("Network error, try again.");

            }
                });
        }

    /**
     * Same flow as GetDCRAccomapanistDetailsFromAPI, but with one parameter object. On failure the
     * throwable's message is passed on and may be null.
     */
    public void GetDCRAccompanistDetailsFromAPIV59(DCRParameterV59 dcrParameterV59){
        DCRHeaderService dcrHeaderService = RetrofitAPIBuilder.getInstance().create(DCRHeaderService.class);
        Call<APIResponse<DCRAccompanist>> call = dcrHeaderService.GetDCRAccompanistV59(dcrParameterV59);

        call.enqueue(new Callback<APIResponse<DCRAccompanist>>() {
            @Override
            public void onResponse(Response<APIResponse<DCRAccompanist>> response, Retrofit retrofit) {
                APIResponse<DCRAccompanist> apiResponse = response.body();
                if (apiResponse != null) {
                    if (apiResponse.getStatus() == 1) {
                        List<DCRAccompanist> dcrAccompanistList = apiResponse.getResult();
                        getDCRAccompanistCB.getDCRAccompanistSuccessCB(dcrAccompanistList);
                    } else {
                        getDCRAccompanistCB.getDCRAccompanistFailureCB("No Records Found");
                    }
                } else {
                    getDCRAccompanistCB.getDCRAccompanistFailureCB("No Records Found");
                }

            }

            @Override
            public void onFailure(Throwable t) {
                getDCRAccompanistCB.getDCRAccompanistFailureCB(t.getMessage());
            }
        });

    }

}
