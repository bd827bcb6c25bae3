package com.belvotec.pevonia.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import com.belvotec.pevonia.LogTracer;
import com.belvotec.pevonia.models.TPAccompanist;
import com.belvotec.pevonia.models.TPDoctors;
import com.belvotec.pevonia.models.TPHeader;
import com.belvotec.pevonia.models.TPSFC;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads and writes tour planner rows in the local SQLite database. Most query methods return
 * nothing and instead hand their results to the matching callback field. Each of those methods
 * opens the connection itself and closes it in finally.
 */
public class TourPlannerRepository  {

    private static final LogTracer LOG_TRACER = LogTracer.instance(TourPlannerRepository.class);
    private SQLiteDatabase database = null;
    public GetLeaveDetailsOnline mGetLeaveDetailsOnline;

    private GetTPHeaderCB getTPHeaderCB;
    private GetTPSFCCB getTPSFCCB;
    private GetTPAccompanistCB getTPAccomapnistCB;
    private GetTpDoctorsCB getTpDoctorsCB;

    public interface InsertOrUpdateTPHeaderCB {
        public void InsertOrUpdateTPHeaderSuccessCB(int rowsUpdated);

        public void InsertOrUpdateTPHeaderFailureCB(String msg);
    }
    public InsertOrUpdateTPHeaderCB mInsertOrUpdateTPHeaderCB;

    public interface GetLeaveDetailsOnline {

        public void GetLeaveDetailsOnlineSuccess(final TPHeader tpleaveList);

        public void GetLeaveDetailsOnlineFailure(String msg);
    }

    // Looks up the leave entries of the given TP date; only mode 0 runs the query
    public void getLeaveBasedOnDate(String date, String tpDate, int mode)
    {
        // Any other mode does nothing, and no callback is invoked.
        if (mode == 0) {
            String query = "SELECT tran_TP_Header.TP_Id as TP_Id,ACT.Leave_Type_Name AS Leave_Type_Name, TP_Date, Remarks FROM tran_TP_Header AS tran_TP_Header INNER JOIN tran_Leave_Type as ACT WHERE TP_Date = ? AND  Activity = 3 ";

            try{
                DBConnectionOpen();
                Cursor cursor=database.rawQuery(query, new String[]{String.valueOf(tpDate)});
                List<TPHeader> tpLeaveDetailsFromCursor = getLeaveDetailsFromCursor(cursor);
                cursor.close();
                // The cursor is closed before the callback runs. If the success callback throws,
                // the catch below also reports that as a failure.
                getTPHeaderCB.GetTPHeaderSuccessCB(tpLeaveDetailsFromCursor);
            }
            catch (Throwable e)
            {
                // Throwable is caught so that any error is delivered through the failure callback
                // rather than thrown. getMessage may be null.
                getTPHeaderCB.GetTPHeaderFailureCB(e.getMessage());
            }
            finally{
                DBConnectionClose();
            }
        }
    }

    /**
     * Maps leave rows to TPHeader. A null or empty cursor gives an empty list, never null.
     */
    private List<TPHeader> getLeaveDetailsFromCursor(Cursor cursor) {
        List<TPHeader> tpHeaderModelList = new ArrayList<TPHeader>();
        if (cursor != null && cursor.getCount() > 0) {
            // A fresh cursor sits before the first row. moveToFirst positions it there so the
            // do-while reads that row before advancing.
            cursor.moveToFirst();
            // Column indexes are looked up once, outside the loop. The names must match the
            // aliases in the query, for example Leave_Type_Name from the joined leave type table.
            int headerTP_DateIndex = cursor.getColumnIndex("TP_Date");
            int headerAtivityCodeIndex = cursor.getColumnIndex("Leave_Type_Name");
            int headerRemarksIndex = cursor.getColumnIndex("Remarks");
            int TPID=cursor.getColumnIndex("TP_Id");

            do {
                TPHeader tpleaveHeaderModel = new TPHeader();

                tpleaveHeaderModel.setTP_Date(cursor.getString(headerTP_DateIndex));
                tpleaveHeaderModel.setActivity_Code(cursor.getString(headerAtivityCodeIndex));
                tpleaveHeaderModel.setRemarks(cursor.getString(headerRemarksIndex));
                tpleaveHeaderModel.setTP_Id(cursor.getInt(TPID));

                tpHeaderModelList.add(tpleaveHeaderModel);

            } while (cursor.moveToNext());
        }

        return tpHeaderModelList;
    }
    public void deleteLeaveByTpDate(String tpDate)
    {
        // Only rows with Activity 3 on that date are removed, which is the same filter the leave
        // lookups use. Other entries on the same date remain.
        String deleteQuery= "DELETE FROM tran_TP_Header WHERE TP_Date=? AND Activity = 3";
        // Any failure of the delete is caught and dropped, so the caller gets no result either
        // way.
        try {
            DBConnectionOpen();
            database.execSQL(deleteQuery, new Object[]{String.valueOf(tpDate)});

        } catch (Exception e) {

        }
        finally {
            // The connection is closed only if it is still open.
            if(database.isOpen())
            {
                DBConnectionClose();
            }
        }
    }
    // Updates the existing header row identified by its TP_Entry_Id
    public void TPLeaveEntryInsert(TPHeader tpleaveHeader)
    {
        // The connection is opened before the try. If opening fails, the exception reaches the
        // caller directly, no callback fires and the finally block does not run.
        DBConnectionOpen();
        try {
            ContentValues headerTPLeaveValue = new ContentValues();
            headerTPLeaveValue.put("TP_Date", tpleaveHeader.getTP_Date());
            headerTPLeaveValue.put("TP_Id", tpleaveHeader.getTP_Id());
            headerTPLeaveValue.put("Activity", tpleaveHeader.getActivity());
            headerTPLeaveValue.put("Activity_Code", tpleaveHeader.getActivity_Code());
            headerTPLeaveValue.put("TP_Day", tpleaveHeader.getTP_Day());
            headerTPLeaveValue.put("Status", tpleaveHeader.getTP_Status());
            headerTPLeaveValue.put("Remarks", tpleaveHeader.getRemarks());

            // No row is inserted here. When no header has this TP_Entry_Id the update changes
            // nothing, and 0 is reported through the success callback.
            long success = database.update("tran_TP_Header", headerTPLeaveValue, "TP_Entry_Id=" + tpleaveHeader.getTP_Entry_Id(), null);
            // update returns an int that is widened to long, so parsing it back to int cannot
            // overflow.
            mInsertOrUpdateTPHeaderCB.InsertOrUpdateTPHeaderSuccessCB(Integer.parseInt(String.valueOf(success)));
        }
        catch (Exception e)
        {
            LOG_TRACER.e(e);
            mInsertOrUpdateTPHeaderCB.InsertOrUpdateTPHeaderFailureCB(e.toString());
        }
        finally {
            DBConnectionClose();
        }
    }

    //getter for insert or update TP header cb
    public InsertOrUpdateTPHeaderCB getInsertOrUpdateTPHeaderCB() {
        return mInsertOrUpdateTPHeaderCB;
    }


    /**
     * Sets the callback that TPLeaveEntryInsert uses to report its row count or error text.
     */
    public void setmInsertOrUpdateTPHeaderCB(InsertOrUpdateTPHeaderCB mInsertOrUpdateTPHeaderCB) {
        this.mInsertOrUpdateTPHeaderCB = mInsertOrUpdateTPHeaderCB;
    }
    public void getAppliedLeaves()
    {
        String query = "SELECT TP_ID, TP_date, Activity, Activity_Code FROM tran_TP_Header WHERE Activity=3";
        try {
            DBConnectionOpen();
            Cursor cursor = database.rawQuery(query, null);
            List<TPHeader> tpLeavepDetailsFromCursor = getTPLeaveDetailsFromCursor(cursor);
            cursor.close();
            getTPHeaderCB.GetTPHeaderSuccessCB(tpLeavepDetailsFromCursor);
        } catch (Throwable e) {
            getTPHeaderCB.GetTPHeaderFailureCB(e.getMessage());
        } finally {
            DBConnectionClose();
        }
    }
    /**
     * Performs the same mapping as getLeaveDetailsFromCursor. It returns an empty list for a null
     * or empty cursor.
     */
    public List<TPHeader> getTPLeaveDetailsFromCursor(Cursor cursor) {
        List<TPHeader> tpHeaderModelList = new ArrayList<TPHeader>();
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            int headerTP_DateIndex = cursor.getColumnIndex("TP_Date");
            int headerAtivityCodeIndex = cursor.getColumnIndex("Leave_Type_Name");
            int headerRemarksIndex = cursor.getColumnIndex("Remarks");
            int TPID=cursor.getColumnIndex("TP_Id");

            do {
                TPHeader tpleaveHeaderModel = new TPHeader();

                tpleaveHeaderModel.setTP_Date(cursor.getString(headerTP_DateIndex));
                tpleaveHeaderModel.setActivity_Code(cursor.getString(headerAtivityCodeIndex));
                tpleaveHeaderModel.setRemarks(cursor.getString(headerRemarksIndex));
                tpleaveHeaderModel.setTP_Id(cursor.getInt(TPID));

                tpHeaderModelList.add(tpleaveHeaderModel);

            } while (cursor.moveToNext());
        }

        return tpHeaderModelList;
    }
    /**
     * This method neither opens nor closes the connection, so the database must already be open
     * when it is called. Rows with Activity -1 are left out of the count. The result is 0 when
     * nothing matches.
     */
    public int getActivityCount(String tpDate)
    {
        int activityCount;
        String query = " SELECT * FROM tran_TP_Header WHERE TP_Date =? AND Activity <> -1";
                Cursor cursor= database.rawQuery(query, new String[]{String.valueOf(tpDate)});
        if(cursor != null && cursor.getCount() > 0)
        {
            activityCount = cursor.getCount();
        }
        else
        {
            activityCount = 0;
        }
        cursor.close();
        return activityCount;

    }

    /**
     * Stores the callback that receives online leave details.
     */
    public void setmGetLeaveDetailsOnline(GetLeaveDetailsOnline mGetLeaveDetailsOnline) {
        this.mGetLeaveDetailsOnline = mGetLeaveDetailsOnline;
    }


    /**
     * COUNT(*) always yields one row, so the result is 0 when the entry has no accompanists. There
     * is no catch, so query errors propagate to the caller after the connection is closed in
     * finally.
     */
    public int getAccompanistCount(int TPEntryId)
    {
        int accompanistCount=0;
        try {
            DBConnectionOpen();
            String query = " SELECT COUNT(*) AS accompanistCount FROM tran_TP_Accompanist WHERE TP_Entry_Id = " + TPEntryId;
           Cursor cursor=database.rawQuery(query,null);
            if(cursor != null && cursor.getCount() > 0)
            {
                cursor.moveToFirst();
                 accompanistCount=cursor.getInt(cursor.getColumnIndex("accompanistCount"));
            }
            cursor.close();

        }

        finally {
            DBConnectionClose();
        }
        return  accompanistCount;
    }
    public void getTPHeaderDetailsBasedOnTPId(int TPId){
    // The activity join is a LEFT JOIN with the Activity IN (2, 3) test inside ON, so every header
    // with this TP_Entry_Id is returned. Rows with any other Activity come back with a null
    // Activity_Name instead of being dropped. ifnull turns a null Remarks into an empty string.
    String tpHeaderDetailquery = "SELECT TP_Entry_Id, TP_Id, Category_Code, CATEGORY_NAME, Work_Place, Activity, tran_TP_Header.Activity_Code, CP_Code, UnApprove_Reason, UploadMessage,  CP_Id, TP_Day, TP_Date, Status, Meeting_Place, Meeting_Time, CP_Name,Is_Weekend,Is_Holiday,mst_Project_Activity.Activity_Name, ifnull(Remarks,'') as Remarks  FROM tran_TP_Header LEFT JOIN mst_Project_Activity ON mst_Project_Activity.Activity_Code = tran_TP_Header.Activity_Code  AND tran_TP_Header.Activity IN ( 2, 3)  WHERE TP_Entry_Id = "
            + TPId;
    try{
        DBConnectionOpen();
        Cursor cursor = database.rawQuery(tpHeaderDetailquery, null);
        List<TPHeader> tpHeadersList = getTPHeaderDetailsFromCursor(cursor);
        cursor.close();
        getTPHeaderCB.GetTPHeaderSuccessCB(tpHeadersList);
    }
    catch (Throwable e)
    {
        getTPHeaderCB.GetTPHeaderFailureCB(e.getMessage());
    }
    finally {
        DBConnectionClose();
    }
}
    //get TP header details based on TP_ENTRY_ID
    public TPHeader getTPHeaderDetailsBasedOn(int TPId){
        // A blank TPHeader is returned, never null, when there is no matching row or the query
        // fails. Only the first row is used.
        TPHeader tpHeaderIS = new TPHeader();
        // SELECT * carries no Activity_Name column, so the shared mapper leaves that field unset.
        String tpHeaderDetailquery = "SELECT *  FROM tran_TP_Header WHERE TP_Entry_Id = " + TPId;
        try {
            DBConnectionOpen();
            Cursor cursor = database.rawQuery(tpHeaderDetailquery, null);
            List<TPHeader> tpHeadersList = getTPHeaderDetailsFromCursor(cursor);
            // getTPHeaderDetailsFromCursor never returns null. An empty cursor yields an empty
            // list, so the size check alone decides.
            if (tpHeadersList != null && tpHeadersList.size() > 0) {
                tpHeaderIS = tpHeadersList.get(0);
            }
            cursor.close();
        } catch (Throwable e) {
        }
        finally {
            DBConnectionClose();
        }
        return tpHeaderIS;
    }

    public void getTPAccompanistDetailsBasedOnTPId(int TPId){
        // Each CASE keeps the accompanist's own code, name and type name when they are non-empty,
        // and otherwise falls back to the joined mst_Accompanist_Details values. With no matching
        // detail row that fallback is null. The aliases reuse the original column names, so the
        // mapper reads them unchanged.
        String accompanistDetailquery = "SELECT TP_ACCOMPANIST_ID, TP_Id, ACC_REGION_CODE, CASE WHEN ifnull(ACC_USER_CODE,'') ='' THEN USER_CODE ELSE  ACC_USER_CODE END AS ACC_USER_CODE ,CASE WHEN ifnull(ACC_USER_NAME,'') ='' THEN USER_NAME ELSE  ACC_USER_NAME END AS ACC_USER_NAME , CASE WHEN ifnull(ACC_USER_TYPE_NAME,'') ='' THEN USER_TYPE_NAME ELSE  ACC_USER_TYPE_NAME END AS ACC_USER_TYPE_NAME , IS_ONLY_FOR_DOCTOR, ACC_EMPLOYEE_NAME, ACC_USER_TYPE_CODE FROM tran_TP_Accompanist  LEFT JOIN mst_Accompanist_Details ON  mst_Accompanist_Details.Region_Code  = tran_TP_Accompanist.ACC_REGION_CODE AND  mst_Accompanist_Details.User_Code  = tran_TP_Accompanist.ACC_USER_CODE  WHERE TP_Entry_Id = "
                + TPId;
        try{
            DBConnectionOpen();
           Cursor cursor = database.rawQuery(accompanistDetailquery, null);
            List<TPAccompanist> tpAccompanisteList = getTPAccompanistFromCursor(cursor);
            cursor.close();
            getTPAccomapnistCB.GetTPAccompanistSuccessCB(tpAccompanisteList);
        }
        catch (Throwable e)
        {
            getTPAccomapnistCB.GetTPAccompanistFailureCB(e.getMessage());
        }
        finally {
            DBConnectionClose();
        }
    }

    public void getTPSFCDetailsBasedOnTPId(int TPId){
        String sfcDetailquery = "SELECT TP_SFC_Id, TP_Id, TP_Entry_Id, From_Place, To_Place, Travel_Mode, Distance, SFC_Category_Mode, Distance_Fare_Code, SFC_Version, SFC_Region_Code FROM tran_TP_SFC WHERE TP_Entry_Id = "
                + TPId;
        try{
            DBConnectionOpen();
           Cursor cursor = database.rawQuery(sfcDetailquery, null);
            List<TPSFC> tpsfcList = getTPSFCFromCursor(cursor);
            cursor.close();
            getTPSFCCB.GetTpSFCSuccessCB(tpsfcList);
        }
        catch (Throwable e)
        {
            getTPSFCCB.GetTpSFCFailureCB(e.getMessage());
        }
        finally {
            DBConnectionClose();
        }
    }

    public void getTPAndCPDoctorsBasedOnTPID(int TPId)
    {
        // The LEFT JOIN keeps doctors with no matching customer record. For those doctors
        // HOSPITAL_NAME and HOSPITAL_ACC_NO read as null.
        String doctorIdquery = "select TP_Doctor_Id,TP_Entry_Id,Doctor_Code,Doctor_Region_Code,TP_Date,TP_Id,Doctor_Name,tran_TP_Doctors.MDL_Number,tbl_Customer_Personal_info .HOSPITAL_NAME,tbl_Customer_Personal_info.HOSPITAL_ACC_NO,tran_TP_Doctors.Speciality_Name,tran_TP_Doctors.Category_Name,tran_TP_Doctors.Category_Code,tran_TP_Doctors.Doctor_Region_Name from tran_TP_Doctors LEFT JOIN tbl_Customer_Personal_info ON tran_TP_Doctors .Doctor_CODE=tbl_Customer_Personal_info.CUSTOMER_CODE where TP_Entry_Id ="
                +TPId;
        try{
            DBConnectionOpen();
            Cursor cursor = database.rawQuery(doctorIdquery, null);
            List<TPDoctors> doctorDrList = getTPCPDoctorsFromCursor(cursor);
            cursor.close();
            getTpDoctorsCB.GetTpDoctorsSuccessCB(doctorDrList);
        }
        catch (Throwable e)
        {
            getTpDoctorsCB.GetTpDoctorsFailureCB(e.getMessage());
            LOG_TRACER.d("parm exception from getTPAndCPDoctorsBasedOnTPID "+e.getMessage());
        }
        finally {
            DBConnectionClose();
        }
    }

    /**
     * Maps doctor rows. The hospital name and account number come from the left-joined customer
     * table and can be null.
     */
    private List<TPDoctors> getTPCPDoctorsFromCursor(Cursor cursor) {
        List<TPDoctors> tpDoctorsList = new ArrayList<>();
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            int doctor_Id_Index = cursor.getColumnIndex("TP_Doctor_Id");
            int doctor_code_Index = cursor.getColumnIndex("Doctor_Code");
            int doctor_Region_Code_Index = cursor.getColumnIndex("Doctor_Region_Code");
            int tp_Date_Index= cursor.getColumnIndex("TP_Date");
            int tp_Id_Index= cursor.getColumnIndex("TP_Id");
            int doctor_Name_Index = cursor.getColumnIndex("Doctor_Name");
            int mdl_Number_Index = cursor.getColumnIndex("MDL_Number");
            int spl_Name = cursor.getColumnIndex("Speciality_Name");
            int category_Name = cursor.getColumnIndex("Category_Name");
            int category_Code = cursor.getColumnIndex("Category_Code");
            int doctor_Region_Name = cursor.getColumnIndex("Doctor_Region_Name");
            int tp_Entry_Id= cursor.getColumnIndex("TP_Entry_Id");
            int hospital_Name=cursor.getColumnIndex("HOSPITAL_NAME");
            int hospital_Acc_No=cursor.getColumnIndex("HOSPITAL_ACC_NO");
            do {
                TPDoctors drSelected = new TPDoctors();
                 drSelected.setTP_Doctor_Id(cursor.getInt(doctor_Id_Index));
                 drSelected.setDoctor_Code(cursor.getString(doctor_code_Index));
                 drSelected.setDoctor_Region_Code(cursor.getString(doctor_Region_Code_Index));
                 drSelected.setTP_Date(cursor.getString(tp_Date_Index));
                 drSelected.setTP_Id(cursor.getInt(tp_Id_Index));
                 drSelected.setDoctor_Name(cursor.getString(doctor_Name_Index));
                 drSelected.setMDL_Number(cursor.getString(mdl_Number_Index));
                 drSelected.setSpeciality_Name(cursor.getString(spl_Name));
                 drSelected.setCategory_Name(cursor.getString(category_Name));
                 drSelected.setCategory_Code(cursor.getString(category_Code));
                 drSelected.setDoctor_Region_Name(cursor.getString(doctor_Region_Name));
                 drSelected.setTP_Entry_Id(cursor.getInt(tp_Entry_Id));
                 drSelected.setHospital_Name(cursor.getString(hospital_Name));
                 drSelected.setHospital_Account_Number(cursor.getString(hospital_Acc_No));
                 tpDoctorsList.add(drSelected);
            } while (cursor.moveToNext());
        }

        return tpDoctorsList;
    }
    /**
     * Maps header rows. It expects every listed column to be present except Activity_Name, which
     * only some queries supply.
     */
    private List<TPHeader> getTPHeaderDetailsFromCursor(Cursor cursor) {
        List<TPHeader> tfHeadersList = new ArrayList<>();
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            int tFDateIndex = cursor.getColumnIndex("TP_Date");
            int cPIdIndex = cursor.getColumnIndex("CP_Id");
            int cPCodeIndex = cursor.getColumnIndex("CP_Code");
            int cPNameIndex = cursor.getColumnIndex("CP_Name");
            int categoryIndex = cursor.getColumnIndex("Category_Code");
            int categoryNameIndex = cursor.getColumnIndex("CATEGORY_NAME");
            int tfActivityIndex = cursor.getColumnIndex("Activity");
            int tfActivityCodeIndex = cursor.getColumnIndex("Activity_Code");
            int tfActivityNameIndex = cursor.getColumnIndex("Activity_Name");
            int tfWorkAreaIndex = cursor.getColumnIndex("Work_Place");
            int tfUnApproveIndex = cursor.getColumnIndex("UnApprove_Reason");
            int tfMeetingPlaceIndex = cursor.getColumnIndex("Meeting_Place");
            int tfMeetingTimeIndex = cursor.getColumnIndex("Meeting_Time");
            int tfDayIndex = cursor.getColumnIndex("TP_Day");
            int tfStatusIndex = cursor.getColumnIndex("Status");
            int tfTPIdIndex = cursor.getColumnIndex("TP_Id");
            int tfTPEntryIdIndex = cursor.getColumnIndex("TP_Entry_Id");
            int tfUploadIndex = cursor.getColumnIndex("UploadMessage");
            int tfisWeekendIndex = cursor.getColumnIndex("Is_Weekend");
            int tfisHolidayIndex = cursor.getColumnIndex("Is_Holiday");
            int tfRemarks = cursor.getColumnIndex("Remarks");
            do {
                TPHeader tpHeader = new TPHeader();
                tpHeader.setTP_Date(cursor.getString(tFDateIndex));
                tpHeader.setCP_Id(cursor.getInt(cPIdIndex));
                tpHeader.setCP_Code(cursor.getString(cPCodeIndex));
                tpHeader.setCategory_Code(cursor.getString(categoryIndex));

                tpHeader.setActivity(cursor.getInt(tfActivityIndex));
                tpHeader.setActivity_Code(cursor.getString(tfActivityCodeIndex));
                tpHeader.setWork_Area(cursor.getString(tfWorkAreaIndex));
                tpHeader.setTP_Day(cursor.getString(tfDayIndex));
                tpHeader.setUnApprove_Reason(cursor.getString(tfUnApproveIndex));
                tpHeader.setTP_Status(cursor.getInt(tfStatusIndex));
                tpHeader.setMeeting_Place(cursor.getString(tfMeetingPlaceIndex));
                tpHeader.setMeeting_Time(cursor.getString(tfMeetingTimeIndex));
                tpHeader.setCategory_Name(cursor.getString(categoryNameIndex));
                tpHeader.setCP_Name(cursor.getString(cPNameIndex));
                tpHeader.setTP_Id(cursor.getInt(tfTPIdIndex));
                tpHeader.setTP_Entry_Id(cursor.getInt(tfTPEntryIdIndex));
                tpHeader.setUploadMessage(cursor.getString(tfUploadIndex));
                tpHeader.setIs_Holiday(cursor.getInt(tfisHolidayIndex));
                tpHeader.setIs_Weekend(cursor.getInt(tfisWeekendIndex));
                tpHeader.setRemarks(cursor.getString(tfRemarks));

                // Activity_Name is only present when the query joins mst_Project_Activity
                if (tfActivityNameIndex != -1) {
                    tpHeader.setActivity_Name(cursor.getString(tfActivityNameIndex));
                }

                tfHeadersList.add(tpHeader);

            } while (cursor.moveToNext());
        }

        return tfHeadersList;
    }

   /**
    * Maps accompanist rows from getTPAccompanistDetailsBasedOnTPId. The user code, name and type
    * name have already been resolved by the CASE fallbacks in that query.
    */
   private List<TPAccompanist> getTPAccompanistFromCursor(Cursor cursor) {

        List<TPAccompanist>tpAcmList=new ArrayList<>();

       if(cursor != null && cursor.getCount() > 0)
       {
           cursor.moveToFirst();

           int accompanistIdIndex=cursor.getColumnIndex("TP_ACCOMPANIST_ID");
           int tpIdIndex = cursor.getColumnIndex("TP_Id");
           int regionCodeIndex = cursor.getColumnIndex("ACC_REGION_CODE");
           int userCodeIndex = cursor.getColumnIndex("ACC_USER_CODE");
           int userNameIndex = cursor.getColumnIndex("ACC_USER_NAME");
           int userTypeNameIndex = cursor.getColumnIndex("ACC_USER_TYPE_NAME");
           int userTypeCodeIndex = cursor.getColumnIndex("ACC_USER_TYPE_CODE");
           int onlyForDoctorIndex = cursor.getColumnIndex("IS_ONLY_FOR_DOCTOR");
           int accEmpNameIndex=cursor.getColumnIndex("ACC_EMPLOYEE_NAME");

           do{
                TPAccompanist tpAcmSelected=new TPAccompanist();
                tpAcmSelected.setTP_Accompanist_Id(cursor.getInt(accompanistIdIndex));
               tpAcmSelected.setTP_Id(cursor.getInt(tpIdIndex));
               tpAcmSelected.setAcc_Region_Code(cursor.getString(regionCodeIndex));
               tpAcmSelected.setAcc_Employee_Name(cursor.getString(accEmpNameIndex));
               tpAcmSelected.setAcc_User_Code(cursor.getString(userCodeIndex));
               tpAcmSelected.setAcc_User_Name(cursor.getString(userNameIndex));
               tpAcmSelected.setAcc_User_Type_Name(cursor.getString(userTypeNameIndex));
               tpAcmSelected.setAcc_UserTypeCode(cursor.getString(userTypeCodeIndex));
               tpAcmSelected.setIs_Only_For_Doctor(cursor.getString(onlyForDoctorIndex));
               tpAcmList.add(tpAcmSelected);
            }while(cursor.moveToNext());
        }
        return tpAcmList;
    }

}
