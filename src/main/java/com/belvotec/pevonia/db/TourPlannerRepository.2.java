package com.belvotec.pevonia.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.util.Log;
import com.belvotec.pevonia.LogTracer;
import com.belvotec.pevonia.models.SampleProducts;
import com.belvotec.pevonia.models.TPAccompanist;
import com.belvotec.pevonia.models.TPDoctors;
import com.belvotec.pevonia.models.TPHeader;
import com.belvotec.pevonia.models.TPSFC;
import com.belvotec.pevonia.utils.PrivilegeUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads and writes tour-plan tables. Each public method opens the connection itself and closes it
 * in a finally block, and read methods report results through a callback field instead of
 * returning them.
 */
public class TourPlannerRepository {
    private static final LogTracer LOG_TRACER = LogTracer.instance(TourPlannerRepository.class);
    private SQLiteDatabase database = null;
    private Context context;
    /**
     * Query methods call these callbacks without a null check, so the matching one must be
     * assigned before the method runs.
     */
    private GetTPHeaderCB getTPHeaderCB;
    private GetTPSampleCB getTPSampleCB;
    private GetTPSFCCB getTPSFCCB;
    private GetTPAccompanistApproveCB getTPAccompanistApproveCB;
    private GetTpDoctorsCB getTpDoctorsCB;

    /**
     * Deletes every sample for this doctor and entry first, so the call replaces that set. A null
     * or empty list only clears it. Inserted rows take their TP and doctor IDs from each item, not
     * from the parameters. SQLite table names ignore case, so tran_tp_samples and tran_TP_Samples
     * are the same table.
     */
    public void tpDoctorsSampleBulkInsert(List<SampleProducts> mSampleProductsList,int doctorid,int tpEntryId){
        DBConnectionOpen();
        try{
            String deleteSampleQuery = "deleTE FROM tran_tp_samples where TP_Doctor_Id = '" + doctorid + "' AND Tp_Entry_Id='"+tpEntryId+"'";
            database.execSQL(deleteSampleQuery);
            if(mSampleProductsList != null && mSampleProductsList.size() > 0){
                ContentValues contentValues = new ContentValues();
                for(SampleProducts mSampleProducts : mSampleProductsList){
                    // The ContentValues is reused across rows and cleared each time, so no value
                    // carries over from the previous sample.
                    contentValues.clear();
                    contentValues.put("TP_Id",mSampleProducts.getTP_Id());
                    contentValues.put("TP_Doctor_Id",mSampleProducts.getTP_Doctor_Id());
                    contentValues.put("TP_Entry_Id",mSampleProducts.getTP_Entry_Id());
                    contentValues.put("Product_Name",mSampleProducts.getProduct_Name());
                    contentValues.put("Quantity",mSampleProducts.getQuantity_Provided());
                    contentValues.put("Product_Code", mSampleProducts.getProduct_Code());
                    contentValues.put("Doctor_Region_Code", mSampleProducts.getDoctor_Region_Code());
                    contentValues.put("Doctor_Code", mSampleProducts.getDoctor_Code());
                    database.insert("tran_TP_Samples",null,contentValues);
                }
            }
        }finally{
            DBConnectionClose();
        }
    }

    public void deleteTPDoctorDetails(String doctorCode, int tpDoctorID){
        // Both deletes match on TP_Doctor_Id and Doctor_Code, so samples go together with the
        // doctor row.
        String deleteTPDoctorQuery="DELETE  from tran_TP_Doctors where tran_TP_Doctors.TP_Doctor_Id ='"+tpDoctorID+"' AND tran_TP_Doctors.Doctor_Code = ?";
        String deleteSampleQuery= "DELETE  from tran_TP_Samples where tran_TP_Samples.TP_Doctor_Id ='"+tpDoctorID+"' AND tran_TP_Samples.Doctor_Code = ?";
        try{
            DBConnectionOpen();
            database.execSQL(deleteTPDoctorQuery, new Object[]{String.valueOf(doctorCode)});
            database.execSQL(deleteSampleQuery, new Object[]{String.valueOf(doctorCode)});
        }catch (Exception e){
        }finally {
            if(database.isOpen()) {
                DBConnectionClose();
            }
        }
    }

    /**
     * Removes only doctor rows for the entry; samples stored under that entry stay in
     * tran_TP_Samples.
     */
    public void deleteTPDoctorDetailsByTPEntryId(int tpentryId){
        try{
            DBConnectionOpen();
            database.delete("tran_TP_Doctors", "TP_Entry_Id=?", new String[]{String.valueOf(tpentryId)});
        }catch (Exception e){
        }finally {
            if(database.isOpen()) {
                DBConnectionClose();
            }
        }
    }

    public void TPHeaderBulkInsert(List<TPHeader> mTPHeaderList) {
        DBConnectionOpen();
        try {
            // Every header row is removed before the transaction starts, so the delete is
            // committed even if a later insert fails.
            database.delete("tran_TP_Header", null, null);
            database.beginTransaction();
            ContentValues contentValues = new ContentValues();
            for (TPHeader mTPHeader : mTPHeaderList) {
                contentValues.clear();
                contentValues.put("TP_Date", mTPHeader.getTP_Date());
                contentValues.put("CP_Id", mTPHeader.getCP_Id());
                contentValues.put("CP_Code", mTPHeader.getCP_Code());
                contentValues.put("CP_Name", mTPHeader.getCP_Name());
                contentValues.put("Category_Code", mTPHeader.getCategory_Code());
                contentValues.put("Activity", mTPHeader.getActivity());
                contentValues.put("Activity_Code", mTPHeader.getActivity_Code());
                contentValues.put("TP_Day", mTPHeader.getTP_Day());
                contentValues.put("TP_Id", mTPHeader.getTP_Id());
                contentValues.put("Work_Place", mTPHeader.getWork_Area());
                contentValues.put("Status", mTPHeader.getTP_Status());
                contentValues.put("Meeting_Place", mTPHeader.getMeeting_Place());
                contentValues.put("Meeting_Time", mTPHeader.getMeeting_Time());
                contentValues.put("UnApprove_Reason", mTPHeader.getUnApprove_Reason());
                contentValues.put("TP_ApprovedBy", mTPHeader.getTP_ApprovedBy());
                contentValues.put("Approved_Date", mTPHeader.getApproved_Date());
                contentValues.put("Is_Holiday", mTPHeader.getIs_Holiday());
                contentValues.put("Is_Weekend", mTPHeader.getIs_Weekend());
                contentValues.put("CATEGORY_NAME", mTPHeader.getCategory_Name());
                database.insert("tran_TP_Header", null, contentValues);
            }
            // If the loop throws before this point, endTransaction rolls back all inserts from
            // this call.
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            DBConnectionClose();
        }
    }

    public void getTPSampleBasedOnEntryIdAndDoctorCode(int tPentryid, String customerCode){
        String selectQuery = "select tran_TP_Samples.Product_Name,tran_TP_Samples.Product_Code"
                +" FROM tran_TP_Samples"
                +" where tran_TP_Samples.TP_Entry_Id = '" + tPentryid + "' AND "+
                "tran_TP_Samples.Doctor_Code = ?";
        try {
            DBConnectionOpen();
            Cursor cursor = database.rawQuery(selectQuery, new String[]{String.valueOf(customerCode)});
            List<SampleProducts> mSampleProductsList= getTPSampleFromCursor(cursor);
            cursor.close();
            // Only SQLiteException reaches the failure callback. Any other exception propagates
            // after the connection is closed.
            getTPSampleCB.getTPSampleSuccessCB(mSampleProductsList);
        } catch(SQLiteException sqLiteException) {
            getTPSampleCB.getTpSampleFailure(sqLiteException.getMessage());
            LOG_TRACER.d("parm exception from getTPSampleBasedOnEntryIdAndDoctorCode " + sqLiteException.getMessage());
        } finally {
            DBConnectionClose();
        }
    }

    private List<SampleProducts> getTPSampleFromCursor(Cursor cursor){
        List<SampleProducts> mSampleProductsList = new ArrayList<>();
        // A null or empty cursor gives an empty list, never null.
        if(cursor!=null && cursor.getCount()>0){
            cursor.moveToFirst();
            // Column indexes are looked up once before the loop; the cursor must contain both
            // columns.
            int Product_Name_Index=cursor.getColumnIndex("Product_Name");
            int Product_Code_Index=cursor.getColumnIndex("Product_Code");
            do {
                SampleProducts mSampleProducts = new SampleProducts();
                mSampleProducts.setProduct_Name(cursor.getString(Product_Name_Index));
                mSampleProducts.setProduct_Code(cursor.getString(Product_Code_Index));
                mSampleProductsList.add(mSampleProducts);
            } while (cursor.moveToNext());
        }
        return mSampleProductsList;
    }

    public void updateCPIdInTPHeader(){
        try{
            DBConnectionOpen();
            // The WHERE EXISTS guard limits the update to headers whose CP_Code has a match in
            // mst_CP_Header. Without it, unmatched rows would have CP_Id overwritten with NULL by
            // the subquery.
            database.execSQL(" UPDATE tran_TP_Header  SET CP_Id = (select mst_CP_Header.CP_Id from mst_CP_Header where tran_TP_Header.CP_Code = mst_CP_Header.CP_Code)  WHERE EXISTS (select * from mst_CP_Header where tran_TP_Header.CP_Code = mst_CP_Header.CP_Code); ");
        }finally {
            DBConnectionClose();
        }
    }

    public void getTPDates(){
        // Color and TP_Day are selected, but the mapper reads only date, activity, status, weekend
        // and holiday.
        String selectQuery = "SELECT Status,Activity,TP_Date, TP_Day,'GREEN'  AS Color, Is_Weekend,  Is_Holiday FROM tran_TP_Header ";
        try {
            DBConnectionOpen();
            Cursor cursor = database.rawQuery(selectQuery, null);
            List<TPHeader> mTPHeaderList = getTPDatesFromCursor(cursor);
            cursor.close();
            // The catch covers the success callback too, so an exception thrown inside it is
            // passed to the failure callback.
            getTPHeaderCB.GetTPHeaderSuccessCB(mTPHeaderList);
        } catch(Throwable e) {
            getTPHeaderCB.GetTPHeaderFailureCB(e.getMessage());
        } finally {
            DBConnectionClose();
        }
    }

    public void getTPDatesBasedOnTPId(){
        // Only headers with TP_Id > 0, newest first. Date() gives NULL for TP_Date text SQLite
        // cannot parse, and those rows sort last.
        String selectQuery = "SELECT Status,Activity,TP_Date, TP_Day,'GREEN'  AS Color, Is_Weekend,  Is_Holiday FROM tran_TP_Header WHERE TP_Id > 0 order by Date(TP_Date)desc";
        try {
            DBConnectionOpen();
            Cursor cursor = database.rawQuery(selectQuery, null);
            List<TPHeader> mTPHeaderList = getTPDatesFromCursor(cursor);
            cursor.close();
            getTPHeaderCB.GetTPHeaderSuccessCB(mTPHeaderList);
        } catch(Throwable e) {
            getTPHeaderCB.GetTPHeaderFailureCB(e.getMessage());
        } finally {
            DBConnectionClose();
        }
    }

    public int checkSelectedTPDateIsAlreadyExits(String tpDate){
        int count=0;
        String getSelectedDateQuery="";
        try{
            DBConnectionOpen();
            getSelectedDateQuery =  " SELECT COUNT(tran_TP_Header.TP_Date)"
                    + " AS TP_Date FROM tran_TP_Header"
                    + " WHERE tran_TP_Header.TP_Date=?";

            Cursor cursor = database.rawQuery(getSelectedDateQuery, new String[]{String.valueOf(tpDate)});
            // COUNT always returns one row, so the result is 0 when no header has this date. An
            // exception is logged and also returns 0.
            if(cursor !=null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                // The count is aliased TP_Date in the query, so it is read back under that name.
                count = cursor.getInt(cursor.getColumnIndex("TP_Date"));
            }
            cursor.close();
        }catch (Exception e){
            LOG_TRACER.d("parm exception >>>>"+e);
        }finally {
            DBConnectionClose();
        }
        LOG_TRACER.d("parm checkSelectedTPDateIsAlreadyExits count >>>>"+count);
        return count;
    }

    private List<TPHeader> getTPDatesFromCursor(Cursor cursor) {
        List<TPHeader> mTPHeaderList = new ArrayList<>();

        // Returns an empty list for a null or empty cursor.
        if(cursor!=null && cursor.getCount()>0){
            cursor.moveToFirst();
            int TP_Date_Index=cursor.getColumnIndex("TP_Date");
            int Activity_Code_Index=cursor.getColumnIndex("Activity");
            int TP_Status_Index=cursor.getColumnIndex("Status");
            int Is_Weekend_Index=cursor.getColumnIndex("Is_Weekend");
            int Is_Holiday_Index=cursor.getColumnIndex("Is_Holiday");
            do {
                TPHeader mTPheader = new TPHeader();
                mTPheader.setTP_Date(cursor.getString(TP_Date_Index));
                mTPheader.setActivity(cursor.getInt(Activity_Code_Index));
                mTPheader.setTP_Status(cursor.getInt(TP_Status_Index));
                mTPheader.setIs_Weekend(cursor.getInt(Is_Weekend_Index));
                mTPheader.setIs_Holiday(cursor.getInt(Is_Holiday_Index));
                mTPHeaderList.add(mTPheader);
            } while (cursor.moveToNext());
        }
        return mTPHeaderList;
    }

    public void GetTPHeaderBasedOnDate(String tPDate){
        // The two LEFT JOINs on activity tables also require Activity = 2 or 3. For any other
        // Activity value the project-activity join finds nothing, so the ELSE branch yields NULL.
        // For Activity 2 with no matching project activity, the raw Activity_Code is shown
        // instead.
        String selectQuery = "SELECT  mst_CP_Header.CP_Name,mst_Work_Category.CATEGORY_NAME AS CATEGORY_NAME , CASE " +
            " WHEN tran_TP_Header.Activity = 2 THEN IFNULL(mst_Project_Activity.Activity_Name,tran_TP_Header.Activity_Code) " +
            " WHEN tran_TP_Header.Activity = 3 THEN tran_Leave_Type.Leave_Type_Name " +
            " ELSE mst_Project_Activity.Activity_Name END AS Activity_Name, "
            +"tran_TP_Header.Activity" +
            " FROM tran_TP_Header LEFT JOIN mst_CP_Header ON mst_CP_Header."
            + "CP_Code = tran_TP_Header.CP_Code LEFT JOIN " + "mst_Work_Category ON mst_Work_Category.Category_Code = tran_TP_Header.Category_Code" +
                    " LEFT JOIN " + "mst_Project_Activity ON mst_Project_Activity.Activity_Code = tran_TP_Header.Activity_Code AND tran_TP_Header.Activity = 2" +
                    " LEFT JOIN " + "tran_Leave_Type ON tran_Leave_Type.Leave_Type_Code = tran_TP_Header.Activity_Code AND tran_TP_Header.Activity = 3" +
                    " WHERE TP_Date=?";


        try{
            DBConnectionOpen();
            Cursor cursor = database.rawQuery(selectQuery,new String[]{String.valueOf(tPDate)});
            List<TPHeader> mTPHeaderList=getDCRHeaderDetailsFromCursor(cursor);

            cursor.close();

            getTPHeaderCB.GetTPHeaderSuccessCB(mTPHeaderList);
        }catch(Throwable exception){
            getTPHeaderCB.GetTPHeaderFailureCB(exception.getMessage());
        }
        finally {
            DBConnectionClose();
        }
    }


    public void GetTPDoctorsBasedOnDate(String tPDate){
        StringBuilder selectedquery = new StringBuilder();
        selectedquery.append( "select tp.TP_Doctor_Id, tp.TP_Entry_Id, tp.Doctor_Code, tp.Doctor_Region_Code, th.TP_Date, tp.Doctor_Name,tp.MDL_Number, ");
        selectedquery.append( "tp.Speciality_Name, tbl_Customer_Personal_info  .HOSPITAL_NAME,tbl_Customer_Personal_info.HOSPITAL_ACC_NO,tp.Category_Name ,tp.Category_Code , tp.Doctor_Region_Name from tran_TP_Doctors AS tp ");
        // INNER JOIN drops doctor rows that have no header for their TP_Entry_Id.
        selectedquery.append("INNER JOIN tran_TP_Header AS th ON tp.TP_Entry_Id = th.TP_Entry_Id ");
        selectedquery.append("LEFT JOIN tbl_Customer_Personal_info  ON Doctor_Code  =tbl_Customer_Personal_info.CUSTOMER_CODE ");
        selectedquery.append("where th.TP_Date =?");

        Log.d("selectequery",selectedquery.toString());
        try{
            DBConnectionOpen();
            Cursor cursor = database.rawQuery(selectedquery.toString(),new String[]{String.valueOf(tPDate)});
            List<TPDoctors> mTPDoctorsList=getTPDoctorsDetailsFromCursor(cursor);
            cursor.close();
            getTpDoctorsCB.GetTpDoctorsSuccessCB(mTPDoctorsList);
        }catch(Throwable exception){
            getTpDoctorsCB.GetTpDoctorsFailureCB(exception.getMessage());
        }
        finally {
            DBConnectionClose();
        }
    }

    public void GetTPDoctorsBasedOnDateAndTPStatus(String tPDate){
        StringBuilder selectedquery = new StringBuilder();
        selectedquery.append( "select tp.TP_Doctor_Id, tp.TP_Entry_Id, tp.Doctor_Code, tp.Doctor_Region_Code, th.TP_Date, tp.Doctor_Name,tp.MDL_Number, ");
        selectedquery.append( "tp.Speciality_Name, tp.Category_Name ,tp.Category_Code , tp.Doctor_Region_Name from tran_TP_Doctors AS tp ");
        // Only doctors whose header has Status = 1 are returned.
        selectedquery.append("INNER JOIN tran_TP_Header AS th ON tp.TP_Entry_Id = th.TP_Entry_Id AND th.Status = 1  ");
        selectedquery.append("where th.TP_Date =?");

        Log.d("selectequery",selectedquery.toString());
        try{
            DBConnectionOpen();
            Cursor cursor = database.rawQuery(selectedquery.toString(),new String[]{String.valueOf(tPDate)});
            List<TPDoctors> mTPDoctorsList=getTPDoctorsDetailsFromCursor(cursor);
            cursor.close();
            getTpDoctorsCB.GetTpDoctorsSuccessCB(mTPDoctorsList);
        }catch(Throwable exception){
            getTpDoctorsCB.GetTpDoctorsFailureCB(exception.getMessage());
        }
        finally {
            DBConnectionClose();
        }
    }

    public void GetTPDoctorsBasedOnDateAndTPStatusByHospitalName(String tPDate,String sortOrder){
        PrivilegeUtil privilegeUtil = new PrivilegeUtil(context);
        String filter;
        // When the privilege value is YES (in any case), rows are always sorted by hospital name
        // and sortOrder is ignored.
        if (privilegeUtil.GetPrivilegeValue(PrivilegeUtil.Previlage.SHOW_ORGANISATION_IN_CUSTOMER.name()).equalsIgnoreCase("YES")) {
            filter = "HOSPITAL_NAME";
        } else {
            filter = sortOrder;
        }


        StringBuilder selectedquery = new StringBuilder();
        selectedquery.append( "select tp.TP_Doctor_Id, tp.TP_Entry_Id, tp.Doctor_Code, tp.Doctor_Region_Code, th.TP_Date, tp.Doctor_Name,tp.MDL_Number, ");
        // A NULL or empty hospital name becomes 'Others', so such doctors group and sort under one
        // label.
        selectedquery.append( "tp.Speciality_Name, tp.Category_Name ,tp.Category_Code ,CASE WHEN ifnull(tbl_Customer_Personal_info .HOSPITAL_NAME,'')=''"+
                " THEN 'Others'" +"ELSE tbl_Customer_Personal_info .HOSPITAL_NAME END HOSPITAL_NAME, tbl_Customer_Personal_info.HOSPITAL_ACC_NO,tp.Doctor_Region_Name from tran_TP_Doctors AS tp ");
        selectedquery.append("INNER JOIN tran_TP_Header AS th ON tp.TP_Entry_Id = th.TP_Entry_Id AND th.Status = 1  ");
        selectedquery.append("LEFT JOIN tbl_Customer_Personal_info ON Doctor_Code  =tbl_Customer_Personal_info.CUSTOMER_CODE ");
        selectedquery.append("where th.TP_Date =? ");
        // GROUP BY Doctor_Code returns one row per doctor even if several entries on the date list
        // that doctor. SQLite fills the other columns from one row of each group. sortOrder is
        // inserted as-is after ORDER BY, so it must be a column or expression of this select.
        selectedquery.append("GROUP BY tp.Doctor_Code " + " ORDER BY " + filter);
        selectedquery.append(" ASC");

        Log.d("selectequery",selectedquery.toString());
        try{
            DBConnectionOpen();
            Cursor cursor = database.rawQuery(selectedquery.toString(),new String[]{String.valueOf(tPDate)});
            List<TPDoctors> mTPDoctorsList=getTPDoctorsDetailsGroupByHospitalNameFromCursor(cursor);
            cursor.close();
            getTpDoctorsCB.GetTpDoctorsSuccessCB(mTPDoctorsList);
        }catch(Throwable exception){
            getTpDoctorsCB.GetTpDoctorsFailureCB(exception.getMessage());
        }
        finally {
            DBConnectionClose();
        }
    }

    /**
     * Column names are looked up in upper case where the schema uses upper case. Both the doctor
     * region code and the region code are filled from Doctor_Region_Code.
     */
    private List<TPDoctors> getTPDoctorsDetailsForDCREntryFromCursor(Cursor cursor){
        List<TPDoctors> mTPDoctorsList=new ArrayList<>();
        if(cursor!=null && cursor.getCount()>0){
            cursor.moveToFirst();
            int Customer_Code_Index=cursor.getColumnIndex("CUSTOMER_CODE");
            int Region_Code_Index=cursor.getColumnIndex("Doctor_Region_Code");
            int Customer_Name_Index=cursor.getColumnIndex("CUSTOMER_NAME");
            int Category_Name_Index=cursor.getColumnIndex("CATEGORY_NAME");
            int MDL_Number_Index=cursor.getColumnIndex("MDL_NUMBER");
            int Speciality_Code_Index=cursor.getColumnIndex("SPECIALITY_CODE");
            int Speciality_Name_Index=cursor.getColumnIndex("SPECIALITY_NAME");
            int Category_Code_Index=cursor.getColumnIndex("Category_Code");
            int Region_Name_Index=cursor.getColumnIndex("REGION_NAME");
            int Local_Area_Index=cursor.getColumnIndex("LOCAL_AREA");
            do{
                TPDoctors mTPDoctors=new TPDoctors();
                mTPDoctors.setCustomer_Code(cursor.getString(Customer_Code_Index));
                mTPDoctors.setDoctor_Region_Code(cursor.getString(Region_Code_Index));
                mTPDoctors.setCustomer_Name(cursor.getString(Customer_Name_Index));
                mTPDoctors.setCategory_Name(cursor.getString(Category_Name_Index));
                mTPDoctors.setMDL_Number(cursor.getString(MDL_Number_Index));
                mTPDoctors.setSpeciality_Code(cursor.getString(Speciality_Code_Index));
                mTPDoctors.setSpeciality_Name(cursor.getString(Speciality_Name_Index));
                mTPDoctors.setCategory_Code(cursor.getString(Category_Code_Index));
                mTPDoctors.setRegion_Name(cursor.getString(Region_Name_Index));
                mTPDoctors.setLocalArea(cursor.getString(Local_Area_Index));
                // Same column as setDoctor_Region_Code above.
                mTPDoctors.setRegion_Code(cursor.getString(Region_Code_Index));
                mTPDoctorsList.add(mTPDoctors);
            }while(cursor.moveToNext());
        }
        return mTPDoctorsList;
    }
    /**
     * Returns SFC rows of every entry whose header has this date.
     */
    public void GetTPSFCDetailsBasedOnDate(String tPDate){
        String selectQuery = "SELECT From_Place, To_Place, Travel_Mode, "
                +" Distance FROM tran_TP_SFC INNER JOIN "
                +"tran_TP_Header ON tran_TP_SFC.TP_Entry_Id = "
                +"tran_TP_Header.TP_Entry_Id WHERE TP_Date = ?";

        try{
            DBConnectionOpen();
            Cursor cursor = database.rawQuery(selectQuery,new String[]{String.valueOf(tPDate)});
            List<TPSFC> mTPSFCList=getTourPlannerSFCDetailsFromCursor(cursor);
            cursor.close();
            getTPSFCCB.GetTpSFCSuccessCB(mTPSFCList);
        } catch(Throwable exception) {
            getTPSFCCB.GetTpSFCFailureCB(exception.getMessage());
        } finally {
            DBConnectionClose();
        }
    }

    /**
     * Returns accompanists of every entry whose header has this date.
     */
    public void getTPAccompanistBasedOnDate(String tPDate){
        String selectQuery = "select ACC_EMPLOYEE_NAME, ACC_REGION_CODE from tran_TP_Accompanist inner join tran_TP_Header on tran_TP_Accompanist.TP_Entry_Id = "
                +"tran_TP_Header.TP_Entry_Id where tran_TP_Header.TP_Date = ?";

        try{
            DBConnectionOpen();
            Cursor cursor = database.rawQuery(selectQuery,new String[]{String.valueOf(tPDate)});
            List<TPAccompanist> mTPAccompanistList=getTourPlannerAccompanistDetailsFromCursor(cursor);
            cursor.close();
            getTPAccompanistApproveCB.GetTPAccompanistApproveSuccessCB(mTPAccompanistList);
        } catch(Throwable exception) {
            getTPSFCCB.GetTpSFCFailureCB(exception.getMessage());
        } finally {
            DBConnectionClose();
        }
    }

    /**
     * Empty list for a null or empty cursor; only name and region code are mapped.
     */
    private List<TPAccompanist> getTourPlannerAccompanistDetailsFromCursor(Cursor cursor){
        List<TPAccompanist> mTPAccompanistList=new ArrayList<>();

        if(cursor!=null && cursor.getCount()>0){
            cursor.moveToFirst();
            int Acc_Employee_Name_Index=cursor.getColumnIndex("ACC_EMPLOYEE_NAME");
            int Acc_Region_Code_Index=cursor.getColumnIndex("ACC_REGION_CODE");
            do{
                TPAccompanist mTPAccompanist=new TPAccompanist();
                mTPAccompanist.setAcc_Employee_Name(cursor.getString(Acc_Employee_Name_Index));
                mTPAccompanist.setAcc_Region_Code(cursor.getString(Acc_Region_Code_Index));
                mTPAccompanistList.add(mTPAccompanist);
            }while(cursor.moveToNext());
        }
        return mTPAccompanistList;
    }
}
