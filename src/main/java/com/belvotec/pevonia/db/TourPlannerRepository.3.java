package com.belvotec.pevonia.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import com.belvotec.pevonia.API.service.TourPlannerService;
import com.belvotec.pevonia.models.APIResponse;
import com.belvotec.pevonia.models.TPAccompanist;
import com.belvotec.pevonia.models.TPDoctors;
import com.belvotec.pevonia.models.TPHeader;
import com.belvotec.pevonia.models.TPParameterV61;
import com.belvotec.pevonia.models.TPSFC;
import com.belvotec.pevonia.network.NetworkUtils;
import com.belvotec.pevonia.preference.PreferenceUtils;

import java.util.ArrayList;
import java.util.List;

import retrofit.Call;
import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

public class TourPlannerRepository {
    private GetTPHeaderCB getTPHeaderCB;
    private GetTPHeaderApproveCB getTPHeaderApproveCB;
    public GetTpDoctorDetails getTpDoctorDetails;
    private GetTPAccompanistApproveCB getTPAccompanistApproveCB;

    private SQLiteDatabase database = null;
    private Context context;

    /**
     * COUNT without GROUP BY always yields exactly one row, so the list passed to the success
     * callback holds one entry even when the date has no plan; that entry then has a null CP_Code
     * and a DoctorsCount of 0.
     */
    public void getTPPlanDetailsAndDoctorsCount(String date){
        String selectQuery="SELECT CP_Code,COUNT(tran_TP_Doctors.Doctor_Code) AS DoctorsCount " +
                "FROM tran_TP_Header  INNER JOIN tran_TP_Doctors ON tran_TP_Doctors.TP_Id = tran_TP_Header.TP_Id " +
                "WHERE tran_TP_Header.TP_Date=?";

        try{
            DBConnectionOpen();
            Cursor cursor = database.rawQuery(selectQuery,new String[]{String.valueOf(date)});
            List<TPHeader> tpHeaderList=getTPDetailsFromCursor(cursor);
            cursor.close();
            // Both callbacks run inside the try, so an exception thrown by the success callback is
            // reported through the failure callback as well.
            getTPHeaderCB.GetTPHeaderSuccessCB(tpHeaderList);
        }catch (Exception ex){
            getTPHeaderCB.GetTPHeaderFailureCB(ex.getMessage());
        }finally {
            DBConnectionClose();
        }
    }

    /**
     * Counts only headers with Status = 1 on the date; COUNT always returns one row, so 0 means
     * none.
     */
    public int isThisDateHaveApprovedTP(String date) {
        String sqlQuery;
        int count = 0;
        try {
            DBConnectionOpen();
            sqlQuery = "SELECT COUNT(1) AS CountOfTP FROM tran_TP_Header WHERE TP_Date = ? AND Status = 1";
            Cursor cursor = database.rawQuery(sqlQuery,new String[]{String.valueOf(date)});
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                int index = cursor.getColumnIndex("CountOfTP");
                count=cursor.getInt(index);
            }
            cursor.close();
        } finally {
            DBConnectionClose();
        }
        return count;
    }

    /**
     * Returns the TP_ACCOMPANIST_ID of the first matching row under the alias "Count", not a row
     * count. It returns 0 when no approved plan on the date has this accompanist.
     */
    public int isFromTPPreFillDate(String date,String accompanistRegionCode,String accompanistUserCode) {
        String sqlQuery;
        int count = 0;
        try {
            sqlQuery = "SELECT tran_TP_Accompanist.TP_ACCOMPANIST_ID AS Count FROM tran_TP_Accompanist " +
                    "INNER JOIN tran_TP_Header ON tran_TP_Accompanist.TP_Entry_Id = tran_TP_Header.TP_Entry_Id " +
                    "WHERE tran_TP_Header.TP_Date = ? and tran_TP_Header.Status=1 AND tran_TP_Accompanist.ACC_USER_CODE=? AND tran_TP_Accompanist.ACC_REGION_CODE=?";

            // Query errors are printed and swallowed here, so a failed lookup also returns 0; the
            // connection is still closed by the outer finally.
            try {
                DBConnectionOpen();
                // Bind order follows the WHERE clause: date, then user code, then region code,
                // which is the reverse of the parameter order.
                Cursor cursor = database.rawQuery(sqlQuery, new String[]{String.valueOf(date),
                        String.valueOf(accompanistUserCode), String.valueOf(accompanistRegionCode)});
                if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {
                    int index = cursor.getColumnIndex("Count");
                    count = cursor.getInt(index);
                }
                cursor.close();
            }
            catch (Exception e){
                e.printStackTrace();
            }
        } finally {
            DBConnectionClose();
        }
        return count;
    }

    /**
     * entrycode "1" counts approved FIELD_RCPA plans and "2" counts approved ATY00000001 plans for
     * the date.
     */
    public int isThisDateHaveApprovedTPCheck(String date,String entrycode) {
        String sqlQuery;
        int count = 0;
        try {
            DBConnectionOpen();
            if(entrycode.equalsIgnoreCase("1")) {
                sqlQuery = "SELECT COUNT(1) AS CountOfTP FROM tran_TP_Header WHERE TP_Date = ? AND Status = 1 AND Activity_Code='FIELD_RCPA'";
            }
            else if(entrycode.equalsIgnoreCase("2")){
                sqlQuery = "SELECT COUNT(1) AS CountOfTP FROM tran_TP_Header WHERE TP_Date = ? AND Status = 1 AND Activity_Code='ATY00000001'";
            }
            else{
                sqlQuery = null;
            }

            Cursor cursor = database.rawQuery(sqlQuery,new String[]{String.valueOf(date)});

            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                int index = cursor.getColumnIndex("CountOfTP");
                count=cursor.getInt(index);
            }
            cursor.close();
        } finally {
            DBConnectionClose();
        }
        return count;
    }

    /**
     * Same count as isThisDateHaveApprovedTP but for every status on the date.
     */
    public int isThisDateHaveApprovedTPWithoutStatus(String date) {
        String sqlQuery;
        int count = 0;
        try {
            DBConnectionOpen();
            sqlQuery = "SELECT COUNT(1) AS CountOfTP FROM tran_TP_Header WHERE TP_Date = ?";
            Cursor cursor = database.rawQuery(sqlQuery,new String[]{String.valueOf(date)});

            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                int index = cursor.getColumnIndex("CountOfTP");
                count=cursor.getInt(index);
            }
            cursor.close();
        } finally {
            DBConnectionClose();
        }
        return count;
    }

    /**
     * When several headers share the date, the loop overwrites cpcode each time, so the last row's
     * CP_Code wins. With no rows the result is an empty string.
     */
    public String getTpCodeFromTPDate(String date) {
        String sqlQuery="";
        String cpcode="";
        try {
            DBConnectionOpen();
            sqlQuery = "SELECT * FROM tran_TP_Header WHERE TP_Date = ?";
            Cursor cursor = database.rawQuery(sqlQuery,new String[]{String.valueOf(date)});
            if (cursor.moveToFirst()) {
               do{
                   int index = cursor.getColumnIndex("CP_Code");
                   cpcode = cursor.getString(index);
               }
               while(cursor.moveToNext());
            }
            cursor.close();
        } finally {
            DBConnectionClose();
        }
        return cpcode;
    }

    /**
     * Rows are read with do/while only after getCount() > 0, so moveToFirst has already placed the
     * cursor on a real row. A null or empty cursor gives an empty list.
     */
    private List<TPHeader> getTPDetailsFromCursor(Cursor cursor) {
        List<TPHeader> tpHeaderList = new ArrayList<TPHeader>();
        if (cursor != null)
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                int statusIndex = cursor.getColumnIndex("CP_Code");
                int totalDoctorCountsIndex = cursor.getColumnIndex("DoctorsCount");
                do {
                    TPHeader tpHeaderObj = new TPHeader();
                    tpHeaderObj.setCP_Code(cursor.getString(statusIndex));
                    tpHeaderObj.setDoctorsCount(cursor.getInt(totalDoctorCountsIndex));
                    tpHeaderList.add(tpHeaderObj);
                } while (cursor.moveToNext());
            }
        return tpHeaderList;
    }

    /**
     * Distance is read as an int while the place and mode columns are read as strings.
     */
    private List<TPSFC> getTourPlannerSFCDetailsFromCursor(Cursor cursor) {
        List<TPSFC> listSFC = new ArrayList<>();
        if (cursor != null)
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                int FromerNexusist = cursor.getColumnIndex("From_Place");
                int ToNexusist = cursor.getColumnIndex("To_Place");
                int Modeoftravel = cursor.getColumnIndex("Travel_Mode");
                int Placeofworkedname = cursor.getColumnIndex("Distance");

                do {
                    TPSFC tpsfcObj = new TPSFC();
                    tpsfcObj.setFrom_Place(cursor.getString(FromerNexusist));
                    tpsfcObj.setTo_Place(cursor.getString(ToNexusist));
                    tpsfcObj.setTravel_Mode(cursor.getString(Modeoftravel));
                    tpsfcObj.setDistance(cursor.getInt(Placeofworkedname));
                    listSFC.add(tpsfcObj);
                } while (cursor.moveToNext());
            }
        return listSFC;
    }

    /**
     * Maps CP_Name, CATEGORY_NAME, Activity_Name and Activity onto the header; the local variable
     * names do not match the columns they hold.
     */
    private List<TPHeader> getDCRHeaderDetailsFromCursor(Cursor cursor) {
        List<TPHeader> tpHeaderList = new ArrayList<>();
        if (cursor != null)
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                int OurpositionName = cursor.getColumnIndex("CP_Name");
                int FieldForceName = cursor.getColumnIndex("CATEGORY_NAME");
                int CategoryName = cursor.getColumnIndex("Activity_Name");
                int ActivityId = cursor.getColumnIndex("Activity");

                do {
                    TPHeader tpHeaderObj = new TPHeader();
                    tpHeaderObj.setCP_Name(cursor.getString(OurpositionName));
                    tpHeaderObj.setCategory_Name(cursor.getString(FieldForceName));
                    tpHeaderObj.setActivity_Name(cursor.getString(CategoryName));
                    tpHeaderObj.setActivity(cursor.getInt(ActivityId));

                    tpHeaderList.add(tpHeaderObj);
                } while (cursor.moveToNext());
            }
        return tpHeaderList;
    }

    /**
     * The doctor region code is written to both Doctor_Region_Code and Region_Code, and the region
     * name to both name fields, so either getter gives the same value.
     */
    private List<TPDoctors> getTPDoctorsDetailsFromCursor(Cursor cursor) {
        List<TPDoctors> listTPDoctorObj = new ArrayList<>();
        if (cursor != null)
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                int DoctorCodeIndex = cursor.getColumnIndex("Doctor_Code");
                int DoctorRegionCodeIndex = cursor.getColumnIndex("Doctor_Region_Code");
                int DoctorNameIndex = cursor.getColumnIndex("Doctor_Name");
                int CategoryNameIndex = cursor.getColumnIndex("Category_Name");
                int MDLNumberIndex = cursor.getColumnIndex("MDL_Number");
                int SpecialityNameIndex = cursor.getColumnIndex("Speciality_Name");
                int CategoryCodeIndex = cursor.getColumnIndex("Category_Code");
                int DoctorRegionNameIndex = cursor.getColumnIndex("Doctor_Region_Name");
                int HospitalIndex = cursor.getColumnIndex("HOSPITAL_NAME");
                int HospitalAccIndex = cursor.getColumnIndex("HOSPITAL_ACC_NO");

                do {
                    TPDoctors tpDoctorObj = new TPDoctors();
                    tpDoctorObj.setCustomer_Code(cursor.getString(DoctorCodeIndex));
                    tpDoctorObj.setDoctor_Region_Code(cursor.getString(DoctorRegionCodeIndex));
                    tpDoctorObj.setRegion_Code(cursor.getString(DoctorRegionCodeIndex));
                    tpDoctorObj.setCustomer_Name(cursor.getString(DoctorNameIndex));
                    tpDoctorObj.setCategory_Name(cursor.getString(CategoryNameIndex));
                    tpDoctorObj.setMDL_Number(cursor.getString(MDLNumberIndex));
                    tpDoctorObj.setSpeciality_Name(cursor.getString(SpecialityNameIndex));
                    tpDoctorObj.setCategory_Code(cursor.getString(CategoryCodeIndex));
                    tpDoctorObj.setDoctor_Region_Name(cursor.getString(DoctorRegionNameIndex));
                    tpDoctorObj.setRegion_Name(cursor.getString(DoctorRegionNameIndex));
                    tpDoctorObj.setHospital_Name(cursor.getString(HospitalIndex));
                    tpDoctorObj.setHospital_Account_Number(cursor.getString(HospitalAccIndex));
                    listTPDoctorObj.add(tpDoctorObj);
                } while (cursor.moveToNext());
            }
        return listTPDoctorObj;
    }

    /**
     * The row mapping is identical to getTPDoctorsDetailsFromCursor; this method does no grouping
     * itself, so any grouping or order comes from the query that built the cursor.
     */
    private List<TPDoctors> getTPDoctorsDetailsGroupByHospitalNameFromCursor(Cursor cursor) {
        List<TPDoctors> listTPDoctorObj = new ArrayList<>();
        if (cursor != null)
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                int DoctorCodeIndex = cursor.getColumnIndex("Doctor_Code");
                int DoctorRegionCodeIndex = cursor.getColumnIndex("Doctor_Region_Code");
                int DoctorNameIndex = cursor.getColumnIndex("Doctor_Name");
                int CategoryNameIndex = cursor.getColumnIndex("Category_Name");
                int MDLNumberIndex = cursor.getColumnIndex("MDL_Number");
                int SpecialityNameIndex = cursor.getColumnIndex("Speciality_Name");
                int CategoryCodeIndex = cursor.getColumnIndex("Category_Code");
                int DoctorRegionNameIndex = cursor.getColumnIndex("Doctor_Region_Name");
                int HospitalIndex = cursor.getColumnIndex("HOSPITAL_NAME");
                int HospitalAccIndex = cursor.getColumnIndex("HOSPITAL_ACC_NO");

                do {
                    TPDoctors tpDoctorObj = new TPDoctors();
                    tpDoctorObj.setCustomer_Code(cursor.getString(DoctorCodeIndex));
                    tpDoctorObj.setDoctor_Region_Code(cursor.getString(DoctorRegionCodeIndex));
                    tpDoctorObj.setRegion_Code(cursor.getString(DoctorRegionCodeIndex));
                    tpDoctorObj.setCustomer_Name(cursor.getString(DoctorNameIndex));
                    tpDoctorObj.setCategory_Name(cursor.getString(CategoryNameIndex));
                    tpDoctorObj.setMDL_Number(cursor.getString(MDLNumberIndex));
                    tpDoctorObj.setSpeciality_Name(cursor.getString(SpecialityNameIndex));
                    tpDoctorObj.setCategory_Code(cursor.getString(CategoryCodeIndex));
                    tpDoctorObj.setDoctor_Region_Name(cursor.getString(DoctorRegionNameIndex));
                    tpDoctorObj.setRegion_Name(cursor.getString(DoctorRegionNameIndex));
                    tpDoctorObj.setHospital_Name(cursor.getString(HospitalIndex));
                    tpDoctorObj.setHospital_Account_Number(cursor.getString(HospitalAccIndex));
                    listTPDoctorObj.add(tpDoctorObj);
                } while (cursor.moveToNext());
            }
        return listTPDoctorObj;
    }

    /**
     * Counts distinct doctor codes for the date, where flag is matched against
     * tran_DCR_Doctor_visit.DCR_Id. The first branch keeps planned doctors with no visit under
     * that DCR.
     */
    public int getPlannedDoctorsCount(String date,int flag) {
        int plannedDoctorsCount =0;
        String sqlQuery ="";

        try {
            DBConnectionOpen();
            // flag is concatenated into the SQL text, while the date is bound through the
            // placeholders.
            sqlQuery = " SELECT COUNT(*) AS plannedDoctorsCount " +
                    "FROM (SELECT tran_TP_Doctors.Doctor_code " +
                    "FROM tran_TP_Doctors  INNER JOIN tran_TP_Header ON tran_TP_Header.TP_Id = tran_TP_Doctors.TP_Id  " +
                    " INNER JOIN mst_Customer ON mst_Customer.CUSTOMER_CODE = tran_TP_Doctors.Doctor_Code  " +
                    "LEFT JOIN tran_DCR_Doctor_visit ON tran_DCR_Doctor_visit.Doctor_Code = tran_TP_Doctors.Doctor_Code " + " AND " +
                    "tran_DCR_Doctor_visit.DCR_Id= "+ flag +
                    " WHERE  tran_TP_Header.TP_Date = ? " +
                    "  AND tran_DCR_Doctor_visit.Doctor_Code IS NULL " +
                    " UNION " +
                    "  SELECT tran_DCR_Doctor_visit.Doctor_code " +
                    "FROM tran_DCR_Doctor_visit   " +
                    " LEFT JOIN tran_TP_Doctors ON tran_TP_Doctors.Doctor_Code = tran_DCR_Doctor_visit.Doctor_Code  " +
                    "  INNER JOIN mst_Customer ON mst_Customer.CUSTOMER_CODE = tran_TP_Doctors.Doctor_Code "+ " AND "+
                    "tran_DCR_Doctor_visit.DCR_Id= "+ flag + " INNER JOIN tran_TP_Header ON tran_TP_Header.TP_Id = tran_TP_Doctors.TP_Id  " +
                    "LEFT JOIN  tran_DCR_Master ON tran_DCR_Master.DCR_Id = tran_DCR_Doctor_visit.DCR_Id  " +
                    "  WHERE  tran_TP_Header.TP_Date = ? " +
                    "  AND tran_DCR_Master.DCR_Actual_Date = ? AND tran_DCR_Master.Flag = 1 AND tran_TP_Doctors.Doctor_Code IS NULL) As A ";
            // The query has three placeholders and all three take the same date, in order: the
            // plan date in each branch and DCR_Actual_Date.
            String dateArg = String.valueOf(date);
            Cursor cursor = database.rawQuery(sqlQuery, new String[]{dateArg, dateArg, dateArg});
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                int index = cursor.getColumnIndex("plannedDoctorsCount");
                plannedDoctorsCount = cursor.getInt(index);
            }
            cursor.close();
        } finally {
            DBConnectionClose();
        }
        return plannedDoctorsCount;
    }

    /**
     * Start and end date are both the header's TP_Date, so the request covers that single day. The
     * status list is always "2," here.
     */
    public void getTpDoctorDetails(String companycode,TPHeader headerObj) {
        TPParameterV61 requestData = new TPParameterV61();
        requestData.setCompanyCode(companycode);
        requestData.setUserCode(headerObj.getUser_Code());
        requestData.setRegionCode(headerObj.getRegion_Code());
        requestData.setStartDate(headerObj.getTP_Date());
        requestData.setEndDate(headerObj.getTP_Date());
        requestData.setTPStatus("2,");
        this.getTpDoctorDetailsV61FromAPI(requestData);
    }


    /**
     * The status goes out as a comma-terminated list, e.g. TPStatus 3 is sent as "3,".
     */
    public void getTpDoctorDetailsForApproval(String companycode,TPHeader headerObj,int TPStatus) {
        TPParameterV61 requestData = new TPParameterV61();
        requestData.setCompanyCode(companycode);
        requestData.setUserCode(headerObj.getUser_Code());
        requestData.setRegionCode(headerObj.getRegion_Code());
        requestData.setStartDate(headerObj.getTP_Date());
        requestData.setEndDate(headerObj.getTP_Date());
        requestData.setTPStatus(String.valueOf(TPStatus) + ",");
        this.getTpDoctorDetailsV61FromAPI(requestData);
    }

    /**
     * The success callback can receive null, either when the response or its body is null, so
     * listeners must treat a null list as "no data" and not as an error.
     */
    public void getTpDoctorDetailsV61FromAPI(TPParameterV61 requestData){
        TourPlannerService tourPlannerService =  RetrofitAPIBuilder.getInstance().create(TourPlannerService.class);
        Call<APIResponse<TPDoctors>> call = tourPlannerService.getTPDoctorsDetails(requestData);
        call.enqueue(new Callback<APIResponse<TPDoctors>>() {
            @Override
            public void onResponse(Response<APIResponse<TPDoctors>> response, Retrofit retrofit) {
                if (response != null) {
                    APIResponse<TPDoctors> apiResult = response.body();
                    getTpDoctorDetails.GetTpDoctorSuccess(apiResult != null ? apiResult.getResult() : null);
                } else {
                    getTpDoctorDetails.GetTpDoctorSuccess(null);
                }
            }

            @Override
            public void onFailure(Throwable t) {
                // Every transport failure maps to this one fixed message; the Throwable is not
                // passed on.
                getTpDoctorDetails.GetTpDoctorFailure("Problem in Getting Doctor Details");
            }
        });
    }

    /**
     * flag is not read, and the status is always "2,", unlike getTPHeaderDetailsForApproval, which
     * takes it from the caller.
     */
    public void getTPHeaderDetailsBasedOnDateForApproval(TPHeader tpheaderobj, int flag) {
        TPParameterV61 requestData = new TPParameterV61();
        requestData.setCompanyCode(PreferenceUtils.getCompanyCode(context));
        requestData.setUserCode(tpheaderobj.getUser_Code());
        requestData.setRegionCode(tpheaderobj.getRegion_Code());
        requestData.setStartDate(tpheaderobj.getTP_Date());
        requestData.setEndDate(tpheaderobj.getTP_Date());
        requestData.setTPStatus("2,");
        this.GetTPHeaderDetailsV61(requestData);
    }

    public void getTPHeaderDetailsForApproval(TPHeader tpheaderobj, int flag,int TPStatus) {
        TPParameterV61 requestData = new TPParameterV61();
        requestData.setCompanyCode(PreferenceUtils.getCompanyCode(context));
        requestData.setUserCode(tpheaderobj.getUser_Code());
        requestData.setRegionCode(tpheaderobj.getRegion_Code());
        requestData.setStartDate(tpheaderobj.getTP_Date());
        requestData.setEndDate(tpheaderobj.getTP_Date());
        requestData.setTPStatus(String.valueOf(TPStatus)+",");
        this.GetTPHeaderDetailsV61(requestData);
    }

    /**
     * When no network is available, no request is sent and neither approve callback fires, so the
     * caller gets no response at all.
     */
    public void GetTPHeaderDetailsV61(TPParameterV61 request) {
        if (NetworkUtils.isNetworkAvailable(context)) {
            TourPlannerService apiService = RetrofitAPIBuilder.getInstance().create(TourPlannerService.class);
            Call<APIResponse<TPHeader>> calls = apiService.getTPHeaderDetailsV61(request);
            calls.enqueue(new Callback<APIResponse<TPHeader>>() {

                @Override
                public void onResponse(Response<APIResponse<TPHeader>> response, Retrofit retrofit) {
                    APIResponse<TPHeader> resultObj = response.body();
                    // Only status 1 counts as success. Any other status or an empty body is
                    // reported as "No Records Found".
                    if (resultObj != null && resultObj.getStatus() == 1) {
                        List<TPHeader> tPHeader = resultObj.getResult();
                        getTPHeaderApproveCB.GetTPHeaderApproveSuccessCB(tPHeader);
                    } else {
                        getTPHeaderApproveCB.GetTPHeaderApproveFailureCB("No Records Found");
                    }
                }

                @Override
                public void onFailure(Throwable t) {
                    getTPHeaderApproveCB.GetTPHeaderApproveFailureCB("Problem in Getting Header Details");
                }
            });
        }
    }

    /**
     * flag is not read; the TPStatus and single-day range are built the same way as in the header
     * request.
     */
    public void getAccompanistBasedOnDateForApproval(TPHeader tpheaderobj, int flag,int TPStatus) {
        TPParameterV61 requestData = new TPParameterV61();
        requestData.setCompanyCode(PreferenceUtils.getCompanyCode(context));
        requestData.setUserCode(tpheaderobj.getUser_Code());
        requestData.setRegionCode(tpheaderobj.getRegion_Code());
        requestData.setStartDate(tpheaderobj.getTP_Date());
        requestData.setEndDate(tpheaderobj.getTP_Date());
        requestData.setTPStatus(String.valueOf(TPStatus)+",");
        this.GetTPAccompanistDetails(requestData);
    }

    //-------------------Accompanist Details-----------------------------
    public void GetTPAccompanistDetails(TPParameterV61 request) {
        TourPlannerService apiService = RetrofitAPIBuilder.getInstance().create(TourPlannerService.class);
        Call<APIResponse<TPAccompanist>> calls = apiService.getTPAccompanistDetails(request);
        calls.enqueue(new Callback<APIResponse<TPAccompanist>>() {
            @Override
            public void onResponse(Response<APIResponse<TPAccompanist>> response, Retrofit retrofit) {
                APIResponse<TPAccompanist> resultObj = response.body();
                if (resultObj != null && resultObj.getStatus() == 1) {
                    List<TPAccompanist> tPAccompanists = resultObj.getResult();
                    getTPAccompanistApproveCB.GetTPAccompanistApproveSuccessCB(tPAccompanists);
                } else {
                    getTPAccompanistApproveCB.GetTPAccompanistApproveFailureCB("No Records Found");
                }
            }

            @Override
            public void onFailure(Throwable t) {
                getTPAccompanistApproveCB.GetTPAccompanistApproveFailureCB("Problem in Getting Accompanist Details");
            }
        });
    }
    //-------------------Accompanist Details Completed-----------------------------

    //-----------------------DownLoad - TP Accompanist-----------------------------------
    public void downloadTPAccompanist(TPParameterV61 parameters){
        TourPlannerService tpService = RetrofitAPIBuilder.getInstance().create(TourPlannerService.class);
        Call<APIResponse<TPAccompanist>> callBack = tpService.getTPAccompanistDetails(parameters);
        callBack.enqueue(new Callback<APIResponse<TPAccompanist>>() {
            @Override
            public void onResponse(Response<APIResponse<TPAccompanist>> response, Retrofit retrofit) {
                APIResponse<TPAccompanist> result = response.body();
                // A response whose status is not 1 triggers no callback at all, neither success
                // nor failure.
                if(result != null && result.getStatus() == 1){
                    List<TPAccompanist> tPAccompanists = result.getResult();
                    getTPAccompanistApproveCB.GetTPAccompanistApproveSuccessCB(tPAccompanists);
                }
            }

            @Override
            public void onFailure(Throwable t) {
                getTPAccompanistApproveCB.GetTPAccompanistApproveFailureCB("Problem in Getting DownLoad PR Accompanist Details");
            }
        });
    }

    /**
     * The table is emptied before the inserts, so the list replaces all existing accompanist rows.
     * An empty list leaves the table empty.
     */
    public void downLoadTPAccompanistBulkInsert(List<TPAccompanist> accompanistList){
        String tableName = "tran_TP_Accompanist";
        DBConnectionOpen();
        try{
            // The delete runs before beginTransaction, so it is committed on its own even if a
            // later insert fails.
            database.delete(tableName,null,null);
            // One ContentValues is reused for every row and cleared first, so no column carries
            // over from the previous accompanist.
            ContentValues accompanist = new ContentValues();
            database.beginTransaction();
            for (TPAccompanist accompanists : accompanistList){
                accompanist.clear();
                accompanist.put("ACC_REGION_CODE",accompanists.getAcc_Region_Code());
                accompanist.put("ACC_USER_CODE",accompanists.getAcc_User_Code());
                accompanist.put("ACC_USER_NAME",accompanists.getAcc_User_Name());
                accompanist.put("ACC_USER_TYPE_NAME",accompanists.getAcc_User_Type_Name());
                accompanist.put("ACC_USER_TYPE_CODE",accompanists.getAcc_UserTypeCode());
                accompanist.put("IS_ONLY_FOR_DOCTOR",accompanists.getIs_Only_For_Doctor());
                // ACC_EMPLOYEE_NAME receives the same user name as ACC_USER_NAME.
                accompanist.put("ACC_EMPLOYEE_NAME",accompanists.getAcc_User_Name());
                accompanist.put("TP_Id",Integer.valueOf(accompanists.getTP_Id()));
                database.insert(tableName,null,accompanist);
            }
            database.setTransactionSuccessful();
        }finally {
            database.endTransaction();
            DBConnectionClose();
            TPEntryIdMigration(tableName);
        }
    }
}
