/*
 * Reads saved tour plan entries from SQLite, sends them to the tour planner service, and writes
 * each server verdict back to tran_TP_Header. TPUpload collects, for each entry id, the header,
 * accompanist, SFC, doctor and sample rows into one TPUploadModel. It then passes the list to
 * UploadTPDetails, which either posts every entry in one request or walks the list one entry per
 * request, sending the next entry only from the previous response. Results reach the caller only
 * through the UpdateUploadCB given to setUpdateUploadCB. Every query method shares one
 * StringBuilder and opens and closes the database itself, so each call assumes no other query on
 * this instance is running at the same moment.
 */
package com.belvotec.pevonia.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.widget.Toast;

import com.belvotec.pevonia.API.service.TourPlannerService;
import com.belvotec.pevonia.LogTracer;
import com.belvotec.pevonia.R;
import com.belvotec.pevonia.models.APIResponse;
import com.belvotec.pevonia.models.TPAccompanist;
import com.belvotec.pevonia.models.TPDoctors;
import com.belvotec.pevonia.models.TPHeader;
import com.belvotec.pevonia.models.TPLockParameter;
import com.belvotec.pevonia.models.TPProduct;
import com.belvotec.pevonia.models.TPSFC;
import com.belvotec.pevonia.models.TPUploadModel;
import com.belvotec.pevonia.network.NetworkUtils;
import com.belvotec.pevonia.preference.PreferenceUtils;
import com.belvotec.pevonia.utils.PrivilegeUtil;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

public class TPUploadRepository {
    private static final LogTracer LOG_TRACER = LogTracer.instance(TPUploadRepository.class);
    /**
     * Batch sent in the latest request: every entry in bulk mode, otherwise only the entry at
     * position. This is the list the bulk callbacks receive.
     */
    List<TPUploadModel> tpUploadModels;
    private Context mContext;
    private DatabaseHandler dbHandler = null;
    private SQLiteDatabase database = null;
    private Retrofit retrofit;
    private int USER_ROLE = 0;
    private int index = 0, pos = 0;
    /**
     * SQL buffer shared by the query and update methods. Each method empties it in its finally
     * block, and some methods append without clearing first, so they rely on it being empty when
     * they start.
     */
    private StringBuilder queryBuilder = new StringBuilder();
    /**
     * Index of the entry currently in flight in one-by-one mode. The response callback advances
     * it, and the failure callback reports it.
     */
    private int position = 0;
    /**
     * Entry id of the last entry whose result was written back. Each non-bulk response sets it
     * before the callback fires, together with updateTpEntry below.
     */
    public int updateTpEntryId = 0;
    PrivilegeUtil privilegeUtil;
    TPHeader updateTpEntry = new TPHeader();
    /**
     * Privilege value read once in the constructor. "YES" in any letter case switches
     * UploadTPDetails to a single request for all entries.
     */
    String tpBulkUpload;

    /**
     * Receiver of every upload result. The response handlers call it directly, so
     * setUpdateUploadCB has to run before UploadTPDetails is called.
     */
    private UpdateUploadCB updateUploadCB;

    /**
     * Role and bulk-upload privilege are read only here, so this instance does not see a privilege
     * change made after it is built.
     */
    public TPUploadRepository(Context context) {
        dbHandler = new DatabaseHandler(context);
        USER_ROLE = PreferenceUtils.getRole(context);
        privilegeUtil = new PrivilegeUtil(context);
        tpBulkUpload = privilegeUtil.GetPrivilegeValue(PrivilegeUtil.Previlage.SFC_MINCOUNTVALID_IN_TP.name());
        mContext = context;
    }

    /**
     * Every query and update method calls this inside its try and closes the handle in finally, so
     * no handle stays open between calls.
     */
    public void DBConnectionOpen() {
        database = dbHandler.getWritableDatabase();
    }

    public void DBConnectionClose() {
        // Closes only while still open, so closing an already closed handle does nothing.
        if (database.isOpen()) {
            database.close();
        }
    }

    /**
     * In one-by-one mode the success callbacks receive a TP_Entry_Id in their position parameter.
     * The failure callback instead receives the list index, or 0 for a bulk status 0 reply.
     */
    public interface UpdateUploadCB {
        void updateUploadStatusSuccessCB(int position, boolean isLastUpload, String message, String remarks);

        void updateUploadStatusFailureCB(int position, boolean isLastUpload, APIResponse response, Throwable t, List<TPHeader> tpHeaders);

        void bulkUploadUploadStatusSuccessCB(List<TPUploadModel> tpUploadModels, boolean isLastUpload, String message);

        void bulkUploadUploadStatusFailureCB(List<TPUploadModel> tpUploadModels, boolean isLastUpload, String message, APIResponse response);
    }

    /**
     * For each id, runs five separate queries, and each query opens and closes the database. The
     * rows are packed into one model per entry. The list keeps the order of tpEntryIdList, which
     * becomes the upload order, and the upload starts at index 0.
     */
    public void TPUpload(String companyCode, String userCode, String regionCode, List<Integer> tpEntryIdList) {
        List<TPUploadModel> lstTPUpload = new ArrayList<>();
        for (Integer tpEntryId : tpEntryIdList) {
            TPUploadModel objTPUpload = new TPUploadModel();

            List<TPHeader> lstTPHeader = getTPHeaderDetailsForUpload(tpEntryId);
            List<TPAccompanist> lstAccompanist = getTPAccompanistForUpload(tpEntryId);
            List<TPSFC> lstTPSFC = getTPSFCListForUpload(tpEntryId);
            List<TPDoctors> lstTPDoctors = getTPDoctorsForUpload(tpEntryId);
            List<TPProduct> lstTPProducts = getTPProductsForUpload(tpEntryId);

            objTPUpload.lstTPHeaderStaging = lstTPHeader;
            objTPUpload.lstTPAccompanist = lstAccompanist;
            objTPUpload.lstTpSFCStaging = lstTPSFC;
            objTPUpload.lstTPDoctorsStaging = lstTPDoctors;
            objTPUpload.lstTPProductsStaging = lstTPProducts;

            lstTPUpload.add(objTPUpload);
        }

        UploadTPDetails(companyCode, userCode, regionCode, 0, lstTPUpload);
    }

    /**
     * Header rows for one entry. The id is an int, so appending it to the SQL text always yields a
     * plain number.
     */
    private List<TPHeader> getTPHeaderDetailsForUpload(int tpEntryId) {
        Cursor cursor = null;
        List<TPHeader> tpHeaderList = null;
        queryBuilder.setLength(0);
        queryBuilder.append(" SELECT TP_Id, TP_Entry_Id, CP_Code, Work_Place, TP_Date, Activity, Activity_Code, CATEGORY_NAME, Meeting_Place, ");
        queryBuilder.append(" Meeting_Time, Remarks, TP_ApprovedBy, Status  ");
        queryBuilder.append(" FROM tran_TP_Header  ");
        queryBuilder.append(" WHERE TP_Entry_Id = ");
        queryBuilder.append(tpEntryId);
        try {
            DBConnectionOpen();
            cursor = database.rawQuery(queryBuilder.toString(), null);
            tpHeaderList = getTPHeaderDetailsFromCursor(cursor);
            // The cursor is read fully and closed before finally closes the database, because its
            // rows come from that open handle.
            cursor.close();
        } finally {
            DBConnectionClose();
            queryBuilder.setLength(0);
        }
        return tpHeaderList;
    }

    /**
     * Maps every row to a TPHeader and returns an empty list, never null, for a null or empty
     * cursor. Column indexes are looked up once before the loop. The do-while is safe because
     * moveToFirst ran on a cursor known to hold at least one row.
     */
    private List<TPHeader> getTPHeaderDetailsFromCursor(Cursor cursor) {
        List<TPHeader> lstTPHeader = new ArrayList<>();
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            int column_index_TP_Id = cursor.getColumnIndex("TP_Id");
            int column_index_TP_Entry_Id = cursor.getColumnIndex("TP_Entry_Id");
            int column_index_CP_Code = cursor.getColumnIndex("CP_Code");
            int column_index_Work_Place = cursor.getColumnIndex("Work_Place");
            int column_index_TP_Date = cursor.getColumnIndex("TP_Date");
            int column_index_Activity = cursor.getColumnIndex("Activity");
            int column_index_Activity_Code = cursor.getColumnIndex("Activity_Code");
            int column_index_Category_Name = cursor.getColumnIndex("CATEGORY_NAME");
            int column_index_Meeting_Place = cursor.getColumnIndex("Meeting_Place");
            int column_index_Meeting_Time = cursor.getColumnIndex("Meeting_Time");
            int column_index_Remarks = cursor.getColumnIndex("Remarks");
            int column_index_TP_ApprovedBy = cursor.getColumnIndex("TP_ApprovedBy");
            int column_index_TP_Status = cursor.getColumnIndex("Status");

            do {
                TPHeader objTPHeader = new TPHeader();
                objTPHeader.setTP_Entry_Id(cursor.getInt(column_index_TP_Entry_Id));
                objTPHeader.setTP_Id((cursor.getInt(column_index_TP_Id)));
                objTPHeader.setCP_Code(cursor.getString(column_index_CP_Code));
                // The Work_Place column is stored as the header's work area.
                objTPHeader.setWork_Area(cursor.getString(column_index_Work_Place));
                objTPHeader.setTP_Date(cursor.getString(column_index_TP_Date));
                objTPHeader.setActivity(cursor.getInt(column_index_Activity));
                objTPHeader.setActivity_Code(cursor.getString(column_index_Activity_Code));
                objTPHeader.setCategory_Name(cursor.getString(column_index_Category_Name));
                objTPHeader.setMeeting_Place(cursor.getString(column_index_Meeting_Place));
                objTPHeader.setMeeting_Time(cursor.getString(column_index_Meeting_Time));
                objTPHeader.setRemarks(cursor.getString(column_index_Remarks));
                objTPHeader.setTP_ApprovedBy(cursor.getString(column_index_TP_ApprovedBy));
                objTPHeader.setTP_Status(cursor.getInt(column_index_TP_Status));
                // Entered_By and Source_Of_Entry do not come from the table. Every header gets the
                // current user name from preferences and source value 2.
                objTPHeader.setEntered_By(PreferenceUtils.getUserName(mContext));
                objTPHeader.setSource_Of_Entry(2);
                lstTPHeader.add(objTPHeader);
            } while (cursor.moveToNext());
        }
        return lstTPHeader;
    }

    /**
     * Accompanist rows for one entry, read and closed the same way as the header query.
     */
    private List<TPAccompanist> getTPAccompanistForUpload(int tpEntryId) {
        Cursor cursor = null;
        List<TPAccompanist> tpAccompanistList = null;
        queryBuilder.setLength(0);
        queryBuilder.append(" SELECT ACC_REGION_CODE,ACC_USER_CODE,ACC_USER_NAME,ACC_USER_TYPE_NAME,ACC_USER_TYPE_CODE,IS_ONLY_FOR_DOCTOR, ");
        queryBuilder.append(" TP_Entry_Id FROM tran_TP_Accompanist ");
        queryBuilder.append(" WHERE TP_Entry_Id = ");
        queryBuilder.append(tpEntryId);
        try {
            DBConnectionOpen();
            cursor = database.rawQuery(queryBuilder.toString(), null);
            tpAccompanistList = getTPAccompanistListFromCursor(cursor);
            cursor.close();
        } finally {
            DBConnectionClose();
            queryBuilder.setLength(0);
        }
        return tpAccompanistList;
    }

    private List<TPAccompanist> getTPAccompanistListFromCursor(Cursor cursor) {
        List<TPAccompanist> lstTPAccompanist = new ArrayList<>();
        // A null or empty cursor gives an empty list, so an entry with no accompanist is uploaded
        // with an empty list rather than null.
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            int column_index_ACC_REGION_CODE = cursor.getColumnIndex("ACC_REGION_CODE");
            int column_index_ACC_USER_CODE = cursor.getColumnIndex("ACC_USER_CODE");
            int column_index_ACC_USER_NAME = cursor.getColumnIndex("ACC_USER_NAME");
            int column_index_ACC_USER_TYPE_CODE = cursor.getColumnIndex("ACC_USER_TYPE_CODE");
            int column_index_IS_ONLY_FOR_DOCTOR = cursor.getColumnIndex("IS_ONLY_FOR_DOCTOR");
            int column_index_TP_Entry_Id = cursor.getColumnIndex("TP_Entry_Id");

            do {
                TPAccompanist objTPAccompanist = new TPAccompanist();
                objTPAccompanist.setAcc_Region_Code(cursor.getString(column_index_ACC_REGION_CODE));
                objTPAccompanist.setAcc_User_Code(cursor.getString(column_index_ACC_USER_CODE));
                objTPAccompanist.setAcc_User_Name(cursor.getString(column_index_ACC_USER_NAME));
                objTPAccompanist.setAcc_UserTypeCode(cursor.getString(column_index_ACC_USER_TYPE_CODE));
                objTPAccompanist.setIs_Only_For_Doctor(cursor.getString(column_index_IS_ONLY_FOR_DOCTOR));
                objTPAccompanist.setTP_Entry_Id(cursor.getInt(column_index_TP_Entry_Id));
                lstTPAccompanist.add(objTPAccompanist);
            } while (cursor.moveToNext());
        }
        return lstTPAccompanist;
    }

    /**
     * SFC rows for one entry. The buffer is cleared first, as in the other readers.
     */
    private List<TPSFC> getTPSFCListForUpload(int tpEntryId) {
        Cursor cursor = null;
        List<TPSFC> tpsfcList = null;
        queryBuilder.setLength(0);
        queryBuilder.append(" SELECT From_Place, To_Place, Travel_Mode, Distance, Distance_Fare_Code, SFC_Version, SFC_Category_Mode, ");
        queryBuilder.append(" SFC_Region_Code, TP_Entry_Id  FROM tran_TP_SFC ");
        queryBuilder.append(" WHERE TP_Entry_Id = ");
        queryBuilder.append(tpEntryId);
        try {
            DBConnectionOpen();
            cursor = database.rawQuery(queryBuilder.toString(), null);
            tpsfcList = getTPSFCListFromCursor(cursor);
            cursor.close();
        } finally {
            DBConnectionClose();
            queryBuilder.setLength(0);
        }
        return tpsfcList;
    }

    private List<TPSFC> getTPSFCListFromCursor(Cursor cursor) {
        List<TPSFC> lstTPSFC = new ArrayList<>();
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            int column_index_From_Place = cursor.getColumnIndex("From_Place");
            int column_index_To_Place = cursor.getColumnIndex("To_Place");
            int column_index_Travel_Mode = cursor.getColumnIndex("Travel_Mode");
            int column_index_Distance = cursor.getColumnIndex("Distance");
            int column_index_Distance_Fare_Code = cursor.getColumnIndex("Distance_Fare_Code");
            int column_index_SFC_Version = cursor.getColumnIndex("SFC_Version");
            int column_index_SFC_Category_Mode = cursor.getColumnIndex("SFC_Category_Mode");
            int column_index_SFC_Region_Code = cursor.getColumnIndex("SFC_Region_Code");
            int column_index_TP_Entry_Id = cursor.getColumnIndex("TP_Entry_Id");

            do {
                TPSFC objTpSfc = new TPSFC();
                objTpSfc.setFrom_Place(cursor.getString(column_index_From_Place));
                objTpSfc.setTo_Place(cursor.getString(column_index_To_Place));
                objTpSfc.setTravel_Mode(cursor.getString(column_index_Travel_Mode));
                // Distance is read as a double. The SFC_Category_Mode column is stored below as
                // the category name.
                objTpSfc.setDistance(cursor.getDouble(column_index_Distance));
                objTpSfc.setDistance_Fare_Code(cursor.getString(column_index_Distance_Fare_Code));
                objTpSfc.setSFC_Version(cursor.getInt(column_index_SFC_Version));
                objTpSfc.setSFC_Category_Name(cursor.getString(column_index_SFC_Category_Mode));
                objTpSfc.setSFC_Region_Code(cursor.getString(column_index_SFC_Region_Code));
                objTpSfc.setTP_Entry_Id(cursor.getInt(column_index_TP_Entry_Id));

                lstTPSFC.add(objTpSfc);
            } while (cursor.moveToNext());
        }
        return lstTPSFC;
    }

    /**
     * Appends to queryBuilder without clearing it first. In TPUpload it runs right after
     * getTPSFCListForUpload, whose finally has just emptied the buffer.
     */
    private List<TPDoctors> getTPDoctorsForUpload(int tpEntryId) {
        Cursor cursor = null;
        List<TPDoctors> tpDoctorsList = null;
        queryBuilder.append(" SELECT Doctor_Code, Doctor_Region_Code, Category_Code, Category_Name, ");
        queryBuilder.append(" TP_Entry_Id FROM tran_TP_Doctors ");
        queryBuilder.append(" WHERE TP_Entry_Id = ");
        queryBuilder.append(tpEntryId);
        try {
            DBConnectionOpen();
            cursor = database.rawQuery(queryBuilder.toString(), null);
            tpDoctorsList = getTPDoctorsFromCursor(cursor);
            cursor.close();
        } finally {
            DBConnectionClose();
            queryBuilder.setLength(0);
        }
        return tpDoctorsList;
    }

    private List<TPDoctors> getTPDoctorsFromCursor(Cursor cursor) {
        List<TPDoctors> lstTPDoctors = new ArrayList<>();
        // An entry with no doctor rows yields an empty list.
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            int column_index_Doctor_Code = cursor.getColumnIndex("Doctor_Code");
            int column_index_Doctor_Region_Code = cursor.getColumnIndex("Doctor_Region_Code");
            int column_index_Dr_Category_Code = cursor.getColumnIndex("Category_Code");
            int column_index_Category_Name = cursor.getColumnIndex("Category_Name");
            int column_index_TP_Entry_Id = cursor.getColumnIndex("TP_Entry_Id");

            do {
                TPDoctors objTPDoctors = new TPDoctors();
                objTPDoctors.setDoctor_Code(cursor.getString(column_index_Doctor_Code));
                objTPDoctors.setDoctor_Region_Code(cursor.getString(column_index_Doctor_Region_Code));
                objTPDoctors.setCategory_Code(cursor.getString(column_index_Dr_Category_Code));
                objTPDoctors.setCategory_Name(cursor.getString(column_index_Category_Name));
                objTPDoctors.setTP_Entry_Id(cursor.getInt(column_index_TP_Entry_Id));
                lstTPDoctors.add(objTPDoctors);
            } while (cursor.moveToNext());
        }
        return lstTPDoctors;
    }

    /**
     * Sample rows for one entry, mapped to TPProduct objects tied to a doctor code and doctor
     * region.
     */
    private List<TPProduct> getTPProductsForUpload(int tpEntryId) {
        Cursor cursor = null;
        List<TPProduct> tpProductList = null;
        queryBuilder.setLength(0);
        queryBuilder.append(" SELECT  TP_Entry_Id, Product_Code, Doctor_Code, Doctor_Region_Code, Quantity");
        queryBuilder.append(" FROM tran_TP_Samples ");
        queryBuilder.append(" WHERE TP_Entry_Id = ");
        queryBuilder.append(tpEntryId);
        try {
            DBConnectionOpen();
            cursor = database.rawQuery(queryBuilder.toString(), null);
            tpProductList = getTPProductsFromCursor(cursor);
            cursor.close();
        } finally {
            DBConnectionClose();
            queryBuilder.setLength(0);
        }
        return tpProductList;
    }

    private List<TPProduct> getTPProductsFromCursor(Cursor cursor) {
        List<TPProduct> lstTPProduct = new ArrayList<>();
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            int column_index_Product_Code = cursor.getColumnIndex("Product_Code");
            int column_index_Doctor_Code = cursor.getColumnIndex("Doctor_Code");
            int column_index_Doctor_Region_Code = cursor.getColumnIndex("Doctor_Region_Code");
            int column_index_Quantity = cursor.getColumnIndex("Quantity");
            int column_index_TP_Entry_Id = cursor.getColumnIndex("TP_Entry_Id");

            do {
                TPProduct objTPProduct = new TPProduct();
                objTPProduct.setTP_Entry_Id(cursor.getInt(column_index_TP_Entry_Id));
                objTPProduct.setProduct_Code(cursor.getString(column_index_Product_Code));
                // Quantity is read as text into the quantity provided, not as a number.
                objTPProduct.setQuantity_Provided(cursor.getString(column_index_Quantity));
                objTPProduct.setDoctor_Code(cursor.getString(column_index_Doctor_Code));
                objTPProduct.setDoctor_Region_Code(cursor.getString(column_index_Doctor_Region_Code));
                lstTPProduct.add(objTPProduct);
            } while (cursor.moveToNext());
        }
        return lstTPProduct;
    }

    // Uploads all entries at once in bulk mode, otherwise one entry per call and recurses for the next one
    public void UploadTPDetails(String companyCode, String userCode, String regionCode, int uploadPos, List<TPUploadModel> lstUploadTP) {
        // With no network the method returns without a request or any callback, so the caller
        // hears nothing.
        if (NetworkUtils.isNetworkAvailable(mContext)) {
            TourPlannerService apiService = RetrofitAPIBuilder.getInstance().create(TourPlannerService.class);
            // Each recursive call overwrites position, so inside the callback it always names the
            // entry just sent.
            this.position = uploadPos;
            final int totalCount = lstUploadTP.size();
            TPUploadModel tpUploadObj = new TPUploadModel();
            tpUploadModels = new ArrayList<>();
            String TaskPlannerDate;
            // In bulk mode the date sent is the first header date of the last entry, and the whole
            // list goes in one request. Otherwise only the entry at uploadPos is sent, with its
            // own first header date.
            if (tpBulkUpload.equalsIgnoreCase("YES")) {
                TaskPlannerDate = lstUploadTP.get(lstUploadTP.size() - 1).lstTPHeaderStaging.get(0).getTP_Date();
                tpUploadModels = new ArrayList<>(lstUploadTP);
            } else {
                tpUploadObj = lstUploadTP.get(this.position);
                TaskPlannerDate = tpUploadObj.lstTPHeaderStaging.get(0).getTP_Date();
                tpUploadModels.add(tpUploadObj);
            }

            // The request is asynchronous, and everything after it happens in the callback. The
            // next entry is sent only from there, so entries go one after another and never in
            // parallel.
            apiService.uploadTPDetails(companyCode, userCode, regionCode, TaskPlannerDate, tpUploadModels).enqueue(new Callback<APIResponse<TPHeader>>() {
                @Override
                public void onResponse(Response<APIResponse<TPHeader>> response, Retrofit retrofit) {
                    APIResponse apiResponse = response.body();
                    final int tp_Entry_Id;
                    // Only statuses 1, 2, 3 and 0 are handled. A null body or any other status
                    // reaches no callback and sends no further entries.
                    if (apiResponse != null && apiResponse.getStatus() == 1) {
                        if (tpBulkUpload.equalsIgnoreCase("YES")) {
                            // In bulk mode nothing is written to tran_TP_Header; the caller gets
                            // the sent batch back with isLastUpload true.
                            updateUploadCB.bulkUploadUploadStatusSuccessCB(tpUploadModels, true, apiResponse.getMessage());
                        } else {
                            if (apiResponse.getResult() != null && apiResponse.getResult().size() > 0) {
                                List<TPHeader> lstTPEntryId = new ArrayList<>();
                                // The first element of the result is read as a list of headers,
                                // and its first header supplies the TP_Id and entry id written
                                // back. Without a result the local header is used, so the stored
                                // TP_Id is written back unchanged.
                                lstTPEntryId = (List<TPHeader>) apiResponse.getResult().get(0);
                                updateTpEntry = lstTPEntryId.get(0);
                                updateTpEntryId = updateTpEntry.getTP_Entry_Id();
                            } else {
                                updateTpEntry = lstUploadTP.get(position).lstTPHeaderStaging.get(0);
                                updateTpEntryId = updateTpEntry.getTP_Entry_Id();
                            }
                            UpdateTPUploadDetails(updateTpEntry, apiResponse.getMessage());
                            position++;
                            // Example with three entries: when entry index 2 succeeds, position
                            // becomes 3. The callback fires once with isLastUpload false and then
                            // again with true, because 3 equals totalCount. So the final entry
                            // produces two success callbacks.
                            updateUploadCB.updateUploadStatusSuccessCB(updateTpEntryId, false, apiResponse.getMessage(), "");
                            if (position < totalCount) {
                                UploadTPDetails(companyCode, userCode, regionCode, position, lstUploadTP);
                            } else {
                                updateUploadCB.updateUploadStatusSuccessCB(updateTpEntryId, true, apiResponse.getMessage(), "");
                            }
                        }
                    } else if (apiResponse != null && apiResponse.getStatus() == 2) {
                        // Status 2: in bulk mode the whole batch goes to the bulk failure
                        // callback. In one-by-one mode the row also gets Status 3 through
                        // UpdateTPUploadDetailsAndChangeTheDraftStatus. The entry is reported
                        // through the success callback with the text "Failed", and the chain
                        // continues.
                        if (tpBulkUpload.equalsIgnoreCase("YES")) {
                            updateUploadCB.bulkUploadUploadStatusFailureCB(tpUploadModels, true, "Failed", apiResponse);
                        } else {
                            updateTpEntry = lstUploadTP.get(position).lstTPHeaderStaging.get(0);
                            updateTpEntryId = updateTpEntry.getTP_Entry_Id();
                            // tp_Entry_Id repeats updateTpEntryId and is final. This branch
                            // reports with it.
                            tp_Entry_Id = lstUploadTP.get(position).lstTPHeaderStaging.get(0).getTP_Entry_Id();
                            UpdateTPUploadDetailsAndChangeTheDraftStatus(updateTpEntry, apiResponse.getMessage());
                            position++;
                            updateUploadCB.updateUploadStatusSuccessCB(tp_Entry_Id, false, "Failed", "");
                            if (position < totalCount) {
                                UploadTPDetails(companyCode, userCode, regionCode, position, lstUploadTP);
                            } else {
                                updateUploadCB.updateUploadStatusSuccessCB(tp_Entry_Id, true, "Failed", "");
                            }
                        }
                    } else if (apiResponse != null && apiResponse.getStatus() == 3) {
                        // Status 3: the message and TP_Id are written but Status is left as it
                        // was. The entry is reported as "Skipped", and the next entry is still
                        // sent.
                        if (tpBulkUpload.equalsIgnoreCase("YES")) {
                            updateUploadCB.bulkUploadUploadStatusFailureCB(tpUploadModels, true, "Failed", apiResponse);
                        } else {
                            updateTpEntry = lstUploadTP.get(position).lstTPHeaderStaging.get(0);
                            updateTpEntryId = updateTpEntry.getTP_Entry_Id();
                            tp_Entry_Id = lstUploadTP.get(position).lstTPHeaderStaging.get(0).getTP_Entry_Id();
                            UpdateTPUploadDetails(updateTpEntry, apiResponse.getMessage());
                            position++;
                            updateUploadCB.updateUploadStatusSuccessCB(tp_Entry_Id, false, "Skipped", "");
                            if (position < totalCount) {
                                UploadTPDetails(companyCode, userCode, regionCode, position, lstUploadTP);
                            } else {
                                updateUploadCB.updateUploadStatusSuccessCB(tp_Entry_Id, true, "Skipped", "");
                            }
                        }
                    } else if (apiResponse != null && apiResponse.getStatus() == 0) {
                        // Status 0: in bulk mode the failure callback gets index 0 and the
                        // server's result list. In one-by-one mode the message is stored, the
                        // entry is reported as "Failed", and the upload moves on to the next
                        // entry.
                        if (tpBulkUpload.equalsIgnoreCase("YES")) {
                            updateUploadCB.updateUploadStatusFailureCB(0, true, apiResponse, null, apiResponse.getResult());
                        } else {
                            updateTpEntry = lstUploadTP.get(position).lstTPHeaderStaging.get(0);
                            updateTpEntryId = updateTpEntry.getTP_Entry_Id();
                            UpdateTPUploadDetails(updateTpEntry, apiResponse.getMessage());
                            position++;
                            updateUploadCB.updateUploadStatusSuccessCB(updateTpEntryId, false, "Failed", "");
                            if (position < totalCount) {
                                UploadTPDetails(companyCode, userCode, regionCode, position, lstUploadTP);
                            } else {
                                updateUploadCB.updateUploadStatusSuccessCB(updateTpEntryId, true, "Failed", "");
                            }
                        }
                    }
                }

                @Override
                public void onFailure(Throwable t) {
                    // A transport failure stops the chain. It reports the index of the entry in
                    // flight with isLastUpload true, and later entries are never sent.
                    updateUploadCB.updateUploadStatusFailureCB(position, true, null, t, null);
                }
            });
        }
    }

    /**
     * Stores the server message and the header's TP_Id on the local row with that TP_Entry_Id. The
     * message is a bound argument, while both numbers are appended to the SQL text. The method
     * starts appending without clearing queryBuilder, so it relies on the buffer being empty on
     * entry.
     */
    public void UpdateTPUploadDetails(TPHeader entryId, String uploadMessage) {
        queryBuilder.append(" UPDATE tran_TP_Header SET UploadMessage = ?");
        queryBuilder.append(", TP_Id = ");
        queryBuilder.append(entryId.getTP_Id());
        queryBuilder.append(" WHERE TP_Entry_Id = ");
        queryBuilder.append(entryId.getTP_Entry_Id());
        try {
            DBConnectionOpen();
            database.execSQL(queryBuilder.toString(), new Object[]{uploadMessage});
        } finally {
            DBConnectionClose();
            queryBuilder.setLength(0);
        }
    }

    /**
     * Same write as UpdateTPUploadDetails but also sets Status to 3. UploadTPDetails uses it only
     * for server status 2.
     */
    public void UpdateTPUploadDetailsAndChangeTheDraftStatus(TPHeader entryId, String uploadMessage) {
        queryBuilder.append(" UPDATE tran_TP_Header SET UploadMessage = ?");
        queryBuilder.append(", TP_Id = ");
        queryBuilder.append(entryId.getTP_Id());
        queryBuilder.append(", Status = 3 ");
        queryBuilder.append(" WHERE TP_Entry_Id = ");
        queryBuilder.append(entryId.getTP_Entry_Id());
        try {
            DBConnectionOpen();
            database.execSQL(queryBuilder.toString(), new Object[]{uploadMessage});
        } finally {
            DBConnectionClose();
            queryBuilder.setLength(0);
        }
    }

    /**
     * Sets one header's Status directly. It builds its own SQL string and leaves queryBuilder
     * untouched.
     */
    public void updateTPStatus(int tpEntryId, int status) {
        String strSql = "Update tran_TP_Header set Status=" + status + " Where TP_Entry_Id =" + tpEntryId;
        try {
            DBConnectionOpen();
            database.execSQL(strSql);
        } finally {
            DBConnectionClose();
        }
    }


    /**
     * Replaces any earlier receiver. A response still pending reports to whichever receiver is set
     * when it arrives.
     */
    public void setUpdateUploadCB(UpdateUploadCB updateUploadCB) {
        this.updateUploadCB = updateUploadCB;
    }

    /**
     * Returns the UploadMessage stored for one entry by the update methods. An unknown id yields
     * an empty list.
     */
    public List<TPHeader> getTPFailedReason(int tpEntryId) {
        Cursor cursor = null;
        List<TPHeader> tpHeaderList = null;
        queryBuilder.setLength(0);
        queryBuilder.append(" SELECT TP_Entry_Id, UploadMessage ");
        queryBuilder.append(" FROM tran_TP_Header ");
        queryBuilder.append(" WHERE TP_Entry_Id = ");
        queryBuilder.append(tpEntryId);
        try {
            DBConnectionOpen();
            cursor = database.rawQuery(queryBuilder.toString(), null);
            tpHeaderList = getTPHeaderFailedReasonFromCursor(cursor);
            cursor.close();
        } finally {
            DBConnectionClose();
            queryBuilder.setLength(0);
        }
        return tpHeaderList;
    }

    /**
     * Fills only TP_Entry_Id and UploadMessage; every other TPHeader field keeps its default.
     */
    private List<TPHeader> getTPHeaderFailedReasonFromCursor(Cursor cursor) {
        List<TPHeader> lstTPHeader = new ArrayList<>();
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            int column_index_TP_Entry_Id = cursor.getColumnIndex("TP_Entry_Id");
            int column_index_UploadMessage = cursor.getColumnIndex("UploadMessage");

            do {
                TPHeader objTPHeader = new TPHeader();
                objTPHeader.setTP_Entry_Id(cursor.getInt(column_index_TP_Entry_Id));
                objTPHeader.setUploadMessage(cursor.getString(column_index_UploadMessage));
                lstTPHeader.add(objTPHeader);
            } while (cursor.moveToNext());
        }
        return lstTPHeader;
    }

    /**
     * Builds the lock request from the stored company, user and region codes plus the given month
     * and year, then sends it asynchronously.
     */
    public void CheckUnavailabilitylock(int tpmonth, int tpyear) {

        try {
            TourPlannerService apiService = RetrofitAPIBuilder.getInstance().create(TourPlannerService.class);
            TPLockParameter tpLockParameter = new TPLockParameter();
            tpLockParameter.setCompanyCode(PreferenceUtils.getCompanyCode(mContext));
            tpLockParameter.setUserCode(PreferenceUtils.getUserCode(mContext));
            tpLockParameter.setRegionCode(PreferenceUtils.getRegionCode(mContext));
            tpLockParameter.setTPMonth(tpmonth);
            tpLockParameter.setTPYear(tpyear);
            apiService.CheckUnavailabilitylock(tpLockParameter).enqueue(new Callback<APIResponse<TPHeader>>() {
                @Override
                public void onResponse(Response<APIResponse<TPHeader>> response, Retrofit retrofit) {
                    // The reply is read here but nothing is passed to updateUploadCB or stored in
                    // the database.
                    if (response != null) {
                        APIResponse<TPHeader> apiResponse = response.body();
                    }
                }

                @Override
                public void onFailure(Throwable t) {
                    // A transport failure only shows a short toast to the user.
                    Toast.makeText(mContext, mContext.getResources().getString(R.string.error_occured_while_checking_tp_lock), Toast.LENGTH_SHORT).show();

                }
            });
        } catch (Exception e) {
            // This catch covers only building and enqueuing the request. Errors inside the
            // asynchronous callbacks are not caught here.
            LOG_TRACER.e(e);
        }

    }

}
