/*
 * Keeps RCPA rows for DCR chemist visits in the local SQLite table tran_DCR_RCPA_Details and
 * fetches the same rows from the remote service. Each SQLite method opens the shared writable
 * handle through DBConnectionOpen and closes it in a finally block. canDownloadThisData and
 * GetDCRIdForUnapproveDCRInsert read tran_DCR_Master through that field without opening it, so
 * they rely on the caller having opened it. Reads and API calls deliver rows through GetRCPACB,
 * and inserts and deletes report through InsertUpdateDeleteRCPACB, so both listeners must be
 * registered before the methods that call them.
 */
package com.belvotec.pevonia.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.squareup.okhttp.OkHttpClient;
import com.belvotec.pevonia.API.service.DCRDoctorVisitService;
import com.belvotec.pevonia.models.APIResponse;
import com.belvotec.pevonia.models.DCRParameterV59;
import com.belvotec.pevonia.models.DCRRCPADetails;
import com.belvotec.pevonia.preference.PreferenceUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import retrofit.Call;
import retrofit.Callback;
import retrofit.GsonConverterFactory;
import retrofit.Response;
import retrofit.Retrofit;

public class DCRRCPADetailsRepository {
    /**
     * Column names used by Create, the inserts and the queries, so renaming one here changes the
     * schema and every statement together.
     */
    public static final String TABLE_DCR_RCPA_DETAILS = "tran_DCR_RCPA_Details";
    public static final String DCR_RCPA_ID = "DCR_RCPA_Id";
    public static final String DCR_CHEMISTS_ID = "DCR_Chemists_Id";
    public static final String DCR_ID = "DCR_ID";
    public static final String VISIT_ID = "Visit_Id";
    public static final String OWN_PRODUCT_ID = "Own_Product_Id";
    public static final String OWN_PRODUCT_CODE = "Own_Product_Code";
    public static final String QTY_GIVEN = "Qty_given";
    public static final String COMPETITOR_PRODUCT_NAME = "Competitor_Product_Name";
    public static final String COMPETITOR_PRODUCT_CODE = "Competitor_Product_Code";
    public static final String COMPETITOR_PRODUCT_ID = "Competitor_Product_Id";
    public static final String OWN_PRODUCT_NAME = "Own_Product_Name";
    /**
     * DCR_Status belongs to tran_DCR_Master, not the RCPA table; only the two master-table lookups
     * use it.
     */
    public static final String DCR_STATUS = "DCR_Status";
    private static final String DCR_CODE = "DCR_Code";
    private static final String DCR_VISIT_CODE = "DCR_Visit_Code";
    private static final String CHEMIST_VISIT_CODE = "Chemist_Visit_Code";
    private static final String PRODUCT_CODE = "Product_Code";

    /**
     * database is null until the first DBConnectionOpen and is replaced by a fresh handle on every
     * open.
     */
    private DatabaseHandler dbHandler = null;
    private SQLiteDatabase database = null;
    private GetRCPACB getRCPACB;
    private InsertUpdateDeleteRCPACB insertUpdateDeleteRCPACB;
    private int USER_ROLE = 0;

    public DCRRCPADetailsRepository(Context pContext) {
        dbHandler = new DatabaseHandler(pContext);
        USER_ROLE = PreferenceUtils.getRole(pContext);

    }

    private Retrofit retrofit_2;

    /**
     * Must run before any method that touches database, including DBConnectionClose, which
     * dereferences it without a null check.
     */
    public void DBConnectionOpen() {
        database = dbHandler.getWritableDatabase();
    }

    public void DBConnectionClose() {
        if (database.isOpen())
            database.close();
    }

    /**
     * Replaces the whole table with the given list: every existing row is deleted first, then each
     * item is inserted with its own DCR_ID. An empty list leaves the table empty. A null list
     * throws inside the try after the delete has already run, and the finally still closes the
     * handle.
     */
    public void RCPABulkInssert(List<DCRRCPADetails> pRCPADetailsList) {
        DBConnectionOpen();
        try {
            database.delete(TABLE_DCR_RCPA_DETAILS, null, null);
            ContentValues initialValues = new ContentValues();
            for (DCRRCPADetails obj : pRCPADetailsList) {
                // One ContentValues is reused, and clearing it stops a field from the previous
                // item carrying over.
                initialValues.clear();
                initialValues.put(DCR_ID, obj.getDCR_ID());
                initialValues.put(DCR_CHEMISTS_ID, obj.getDCR_Chemists_Id());
                initialValues.put(VISIT_ID, obj.getVisit_Id());
                initialValues.put(OWN_PRODUCT_ID, obj.getOwn_Product_Id());
                initialValues.put(OWN_PRODUCT_CODE, obj.getOwn_Product_Code());
                initialValues.put(COMPETITOR_PRODUCT_CODE, obj.getCompetitor_Product_Code());
                initialValues.put(COMPETITOR_PRODUCT_NAME, obj.getCompetitor_Product_Name());
                initialValues.put(COMPETITOR_PRODUCT_ID, obj.getCompetitor_Product_Id());
                initialValues.put(DCR_CODE, obj.getDCR_Code());
                initialValues.put(DCR_VISIT_CODE, obj.getDCR_Visit_Code());
                initialValues.put(CHEMIST_VISIT_CODE, obj.getChemist_Visit_Code());
                initialValues.put(QTY_GIVEN, obj.getQty_Given());
                initialValues.put(PRODUCT_CODE, obj.getProduct_Code());
                // DCR_RCPA_Id is left out so SQLite assigns it from the autoincrement key.
                database.insert(TABLE_DCR_RCPA_DETAILS, null, initialValues);
            }
        } finally {
            DBConnectionClose();
        }
    }

    //api calls

    public void GetRCPAFromAPI(String pUserCode, String pDateCode, String pDCRCode) {
        // Fetches RCPA rows by user, date and DCR code. A body with status 1 counts as success,
        // and its result list goes to the success listener. Any other status, or a null body,
        // becomes "No record found"; a transport failure sends a fixed network message.
        DCRDoctorVisitService service = RetrofitAPIBuilder.getInstance().create(DCRDoctorVisitService.class);
        Call<APIResponse<DCRRCPADetails>> apinterfaceinstance = service.GetRCPAService(pUserCode, pDateCode, pDCRCode);
        apinterfaceinstance.enqueue(new Callback<APIResponse<DCRRCPADetails>>() {
            @Override
            public void onResponse(Response<APIResponse<DCRRCPADetails>> response, Retrofit retrofit) {
                APIResponse<DCRRCPADetails> apiResponse = response.body();
                if (apiResponse != null && apiResponse.getStatus() == 1) {
                    List<DCRRCPADetails> rcpaList = apiResponse.getResult();
                    getRCPACB.getDCRRCPADetailsSuccessCB(rcpaList);
                } else {
                    getRCPACB.getDCRRCPADetailsFailureCB("No record found");
                }
            }
            @Override
            public void onFailure(Throwable t) {
                getRCPACB.getDCRRCPADetailsFailureCB("Network error, try again.");
            }
        });
    }
    /**
     * Same flow as GetRCPAFromAPI, but takes a parameter object and, on transport failure, passes
     * the exception's own message instead of a fixed text.
     */
    public void GetRCPAFromAPIV59(DCRParameterV59 pDCRParameterV59) {
        DCRDoctorVisitService service = RetrofitAPIBuilder.getInstance().create(DCRDoctorVisitService.class);
        Call<APIResponse<DCRRCPADetails>> apinterfaceinstance = service.GetDCRRCPADetailsV59(pDCRParameterV59);
        apinterfaceinstance.enqueue(new Callback<APIResponse<DCRRCPADetails>>() {
            @Override
            public void onResponse(Response<APIResponse<DCRRCPADetails>> response, Retrofit retrofit) {
                APIResponse<DCRRCPADetails> apiResponse = response.body();
                if (apiResponse != null && apiResponse.getStatus() == 1) {
                    List<DCRRCPADetails> rcpaList = apiResponse.getResult();
                    getRCPACB.getDCRRCPADetailsSuccessCB(rcpaList);
                } else {
                    getRCPACB.getDCRRCPADetailsFailureCB("No record found");
                }
            }
            @Override
            public void onFailure(Throwable t) {
                getRCPACB.getDCRRCPADetailsFailureCB(t.getMessage());
            }
        });
    }
    //get from sqlite

    public void SelectRCPADetails(String dcr_id) {
        // Selects every column the cursor mapper reads for one DCR_ID, which is bound as a query
        // argument. An unmatched id yields an empty list through the success listener, not a
        // failure call. Exceptions are not caught, so they leave the method with the handle closed
        // and no listener call.
        String selectQuery = " SELECT  " + DCR_ID + "," + DCR_RCPA_ID + "," + DCR_CHEMISTS_ID + "," + VISIT_ID + "," + OWN_PRODUCT_NAME + "," + OWN_PRODUCT_ID + "" +
                "," + OWN_PRODUCT_CODE + "," + QTY_GIVEN + "," + COMPETITOR_PRODUCT_ID + "," + COMPETITOR_PRODUCT_CODE + "," + COMPETITOR_PRODUCT_NAME + "," + DCR_VISIT_CODE + ","
                + DCR_CODE + "," + PRODUCT_CODE + " FROM " + TABLE_DCR_RCPA_DETAILS + " WHERE " + DCR_ID + " = ?";

        try {
            DBConnectionOpen();
            Cursor cursor = database.rawQuery(selectQuery, new String[]{String.valueOf(dcr_id)});
            List<DCRRCPADetails> RCPADetailsList = getDCRRCPACursorDetails(cursor);
            cursor.close();
            getRCPACB.getDCRRCPADetailsSuccessCB(RCPADetailsList);
        } finally {
            DBConnectionClose();
        }
    }

    /**
     * Saves the rows for one chemist visit product. First it deletes existing rows whose DCR_ID,
     * Visit_Id and chemist id match the first item and whose Product_Code equals that item's
     * Own_Product_Code; then it inserts every item. The delete step reports success with 1 on the
     * same listener, so a successful save fires the success callback twice: first with 1, then
     * with the insert count. A null or empty list does nothing and calls no listener.
     */
    public void InsertRCPADetails(List<DCRRCPADetails> pRCPADetailsList) {
        try {
            if (pRCPADetailsList != null && pRCPADetailsList.size() > 0) {
                DeleteRCPADetailsBasedOnProductCodeANDChemistId(pRCPADetailsList.get(0).getDCR_ID(),pRCPADetailsList.get(0).getVisit_Id(),pRCPADetailsList.get(0).getDCR_Chemists_Id(),pRCPADetailsList.get(0).getOwn_Product_Code());
                Log.d("RCPA Insert","Done RCPA Delete");
                ContentValues initialValues = new ContentValues();
                int rowsAffected = 0;
                // The delete step closed the handle, so it is reopened here before inserting.
                DBConnectionOpen();

                for (DCRRCPADetails obj : pRCPADetailsList) {
                    initialValues.clear();
                    initialValues.put(DCR_ID, obj.getDCR_ID());
                    initialValues.put(VISIT_ID, obj.getVisit_Id());
                    initialValues.put(DCR_CHEMISTS_ID, obj.getDCR_Chemists_Id());
                    initialValues.put(OWN_PRODUCT_NAME, obj.getOwn_Product_Name());
                    initialValues.put(OWN_PRODUCT_CODE, obj.getOwn_Product_Code());
                    initialValues.put(OWN_PRODUCT_ID, obj.getOwn_Product_Id());
                    initialValues.put(COMPETITOR_PRODUCT_CODE, obj.getCompetitor_Product_Code());
                    initialValues.put(COMPETITOR_PRODUCT_NAME, obj.getCompetitor_Product_Name());
                    initialValues.put(QTY_GIVEN, obj.getQty_Given());
                    initialValues.put(COMPETITOR_PRODUCT_ID, obj.getCompetitor_Product_Id());
                    initialValues.put(PRODUCT_CODE,obj.getProduct_Code());

                    database.insert(TABLE_DCR_RCPA_DETAILS, null, initialValues);
                    rowsAffected++;
                }
                Log.d("InsertRCPA","Insert Done"+rowsAffected);
                insertUpdateDeleteRCPACB.getInsertUpateDeleteRCPASuccessCB(rowsAffected);
            }
        } catch (Throwable e) {
            insertUpdateDeleteRCPACB.getInsertUpdateDeleteRCPAFailureCB(e.getMessage());
        } finally {
            // Guards the case where the list was null or empty and no connection has ever been
            // opened, so database can still be null.
            if (database != null)
                DBConnectionClose();
        }
    }

    /**
     * Counts the rows for a DCR id and visit id, with both ints concatenated into the SQL.
     * count(*) always yields one row, so moveToFirst succeeds even when nothing matches, and the
     * result is then 0.
     */
    public int getRCPACount(int pDCRId, int pVisitId) {
        int count = 0;
        String selectQuery = "SELECT count(*) FROM " + TABLE_DCR_RCPA_DETAILS + " WHERE " + DCR_ID + " = " + pDCRId + " AND " + VISIT_ID + "=" + pVisitId;
        try {
            DBConnectionOpen();
            Cursor cursor = database.rawQuery(selectQuery, null);
            cursor.moveToFirst();
            count = cursor.getInt(0);
            cursor.close();
        } finally {
            DBConnectionClose();
        }

        return count;
    }

    /**
     * Loads the rows for one DCR, visit and chemist and sends them to the success listener. An
     * exception is only logged, so on error no listener is called at all.
     */
    public void getRCPADetailsBasedOnChemistVisitId(int pDCRId, int pVisitId, int pChemistId) {
        String selectQuery = " SELECT  " + DCR_ID + "," + DCR_RCPA_ID + "," + DCR_CHEMISTS_ID + "," + VISIT_ID + "," + OWN_PRODUCT_NAME + "," + OWN_PRODUCT_ID +
                "," + OWN_PRODUCT_CODE + "," + QTY_GIVEN + "," + COMPETITOR_PRODUCT_ID + "," + COMPETITOR_PRODUCT_CODE + "," + COMPETITOR_PRODUCT_NAME + ","+PRODUCT_CODE+" " +
                "FROM " + TABLE_DCR_RCPA_DETAILS + " WHERE " + DCR_ID + " = " + pDCRId + " AND " + VISIT_ID + "=" + pVisitId + " AND " + DCR_CHEMISTS_ID + "=" + pChemistId;
        Log.d("RCPASelectQuery", selectQuery);

        try {
            DBConnectionOpen();
            Cursor cursor = database.rawQuery(selectQuery, null);
            List<DCRRCPADetails> RCPADetailsList = getDCRRCPACursorDetails(cursor);
            cursor.close();
            getRCPACB.getDCRRCPADetailsSuccessCB(RCPADetailsList);
        } catch (Throwable e) {
            Log.d("RCPA Select Query Error", e.getMessage());
        } finally {
            DBConnectionClose();
        }
    }

    /**
     * Chooses the source by pOffline. A value of 0 reads the local table using the three int ids;
     * any other value calls the API with the user, month and the two visit codes. Arguments the
     * chosen path does not use are ignored.
     */
    public void getRCPADetailsForADoctorAndChemistVisit(String pUserId, String pMonth, String pDoctorVisitID, String pChemistVisitID, int pDoctorDCRId,int pVisitId,int pChemistId, int pOffline) {
        if (pOffline == 0) {
            getRCPADetailsBasedOnChemistVisitId(pDoctorDCRId,pVisitId,pChemistId);
        } else {
            GetRCPADetailsForADoctorAndChemistVisitFromAPI(pUserId, pMonth, pDoctorVisitID, pChemistVisitID);
        }
    }

    /**
     * Unlike the other API reads, this one does not check status: any non-null body counts as
     * success, even with a null result. On failure the message is prefixed with an empty string,
     * so a null message arrives as the text "null".
     */
    public void GetRCPADetailsForADoctorAndChemistVisitFromAPI(String pUserCode, String pMonth, String pDoctorVisitCode, String pChemistVisitCode) {
        DCRDoctorVisitService service = RetrofitAPIBuilder.getInstance().create(DCRDoctorVisitService.class);
        Call<APIResponse<DCRRCPADetails>> apinterfaceinstance = service.GetDCRRCPADetailsForUserPerDayReport(pUserCode, pMonth, pDoctorVisitCode, pChemistVisitCode);
        apinterfaceinstance.enqueue(new Callback<APIResponse<DCRRCPADetails>>() {
            @Override
            public void onResponse(Response<APIResponse<DCRRCPADetails>> response, Retrofit retrofit) {
                APIResponse<DCRRCPADetails> apiResponse = response.body();
                if (apiResponse != null) {
                    List<DCRRCPADetails> rcpaList = apiResponse.getResult();
                    getRCPACB.getDCRRCPADetailsSuccessCB(rcpaList);
                } else {
                    getRCPACB.getDCRRCPADetailsFailureCB("Get RCPA Details Failed.");
                }
            }

            @Override
            public void onFailure(Throwable t) {
                getRCPACB.getDCRRCPADetailsFailureCB("" + t.getMessage());
            }
        });
    }

    /**
     * Maps each cursor row to a DCRRCPADetails, looking up column indexes by name once before the
     * loop. Returns an empty list for a null or empty cursor and leaves closing the cursor to the
     * caller. Every column read here must be selected by the calling query, or its index is -1.
     * DCR_Code and the two visit code columns are not copied even when selected.
     */
    public List<DCRRCPADetails> getDCRRCPACursorDetails(Cursor pCursor) {
        List<DCRRCPADetails> details = new ArrayList<>();
        if (pCursor != null && pCursor.getCount() > 0) {
            pCursor.moveToFirst();
            int dcr_rcpa_id_index = pCursor.getColumnIndex(DCR_RCPA_ID);
            int dcr_chemists_id_index = pCursor.getColumnIndex(DCR_CHEMISTS_ID);
            int dcr_id_id_index = pCursor.getColumnIndex(DCR_ID);
            int visit_id_index = pCursor.getColumnIndex(VISIT_ID);
            int own_product_id_index = pCursor.getColumnIndex(OWN_PRODUCT_ID);
            int own_product_code_index = pCursor.getColumnIndex(OWN_PRODUCT_CODE);
            int qty_given_index = pCursor.getColumnIndex(QTY_GIVEN);
            int competitor_product_name_index = pCursor.getColumnIndex(COMPETITOR_PRODUCT_NAME);
            int competitor_product_code_index = pCursor.getColumnIndex(COMPETITOR_PRODUCT_CODE);
            int competitor_product_id_index = pCursor.getColumnIndex(COMPETITOR_PRODUCT_ID);
            int product_code_index = pCursor.getColumnIndex(PRODUCT_CODE);
            int own_product_name_index = pCursor.getColumnIndex(OWN_PRODUCT_NAME);
            // A do/while is used because moveToFirst has already positioned the cursor on the
            // first row, which the count guard guarantees exists.
            do {
                DCRRCPADetails obj = new DCRRCPADetails();
                obj.setDCR_ID(pCursor.getInt(dcr_id_id_index));
                obj.setDCR_RCPA_Id(pCursor.getInt(dcr_rcpa_id_index));
                obj.setDCR_Chemists_Id(pCursor.getInt(dcr_chemists_id_index));
                obj.setOwn_Product_Id(pCursor.getInt(own_product_id_index));
                obj.setOwn_Product_Code(pCursor.getString(own_product_code_index));
                obj.setQty_Given(pCursor.getInt(qty_given_index));
                obj.setCompetitor_Product_Id(pCursor.getInt(competitor_product_id_index));
                obj.setCompetitor_Product_Code(pCursor.getString(competitor_product_code_index));
                obj.setCompetitor_Product_Name(pCursor.getString(competitor_product_name_index));
                obj.setProduct_Code(pCursor.getString(product_code_index));
                obj.setOwn_Product_Name(pCursor.getString(own_product_name_index));
                obj.setVisit_Id(pCursor.getInt(visit_id_index));

                details.add(obj);
            } while (pCursor.moveToNext());
        }
        return details;
    }

    /**
     * Empties the whole table with no WHERE clause. Unlike RCPABulkInssert, it inserts nothing
     * afterwards.
     */
    public void DeleteRCPADetails() {
        try {
            DBConnectionOpen();
            String Query = " DELETE FROM  " + TABLE_DCR_RCPA_DETAILS;
            database.execSQL(Query);
        } finally {
            DBConnectionClose();
        }
    }


    /**
     * Looks up the master row for a DCR code and flag and returns its DCR_Id only when DCR_Status
     * is 0. Any other status, a missing row or a read error gives -1. For example, a NULL status
     * becomes -1 through IFNULL, so that row returns -1. This method uses database without opening
     * it, so the caller must have called DBConnectionOpen.
     */
    public int canDownloadThisData(String pDCRCode, int pFlag) {
        int getDCRId = -1;
        int status = -1;
        String selectQuery = "SELECT  IFNULL(" + DCR_STATUS + ",-1) AS " + DCR_STATUS + ", DCR_Id " + "FROM " +
                "tran_DCR_Master" + " WHERE "
                + DCR_CODE + "=? AND Flag=" + pFlag;
        try {
            Cursor cursor = database.rawQuery(selectQuery, new String[]{String.valueOf(pDCRCode)});
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                status = cursor.getInt(cursor.getColumnIndex(DCR_STATUS));
                getDCRId = cursor.getInt(cursor.getColumnIndex("DCR_Id"));
                cursor.close();
                if (status == 0) {
                    return getDCRId;
                } else {
                    return -1;
                }

            } else {
                if (cursor != null)
                    cursor.close();
                return getDCRId;
            }
        } catch (Exception e) {
            Log.d("ErrorReadRCPA", e.getMessage());
        }
        return -1;

    }

    /**
     * Returns the DCR_Id of the master row with the given code and flag whose status is 0 or 3,
     * and otherwise -1; only the first matching row is read. It relies on a connection the caller
     * has already opened, as UpdateDCRRCPADataFromAPI provides.
     */
    public int GetDCRIdForUnapproveDCRInsert(String pDCRCode, int pDCRFlag) {
        int returnValue = -1;
        String selectQuery = "SELECT DCR_Id FROM " +
                "tran_DCR_Master" + " WHERE "
                + DCR_CODE + "=? AND Flag = " + pDCRFlag + " AND " + DCR_STATUS + " IN (0,3)";
        try {
            Cursor cursor = database.rawQuery(selectQuery, new String[]{String.valueOf(pDCRCode)});
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                returnValue = cursor.getInt(cursor.getColumnIndex("DCR_Id"));
                cursor.close();
            }
            cursor.close();
        } catch (Throwable e) {
            // any read failure is reported as -1
        }
        return returnValue;
    }

    /**
     * Stores downloaded RCPA rows under the local DCR they belong to. For each item, its DCR_Code
     * is looked up in tran_DCR_Master with flag 1, and the local DCR_Id found there replaces the
     * item's own id. Items whose code has no master row with status 0 or 3 are skipped. Existing
     * rows are kept, since nothing is deleted first.
     */
    public void UpdateDCRRCPADataFromAPI(List<DCRRCPADetails> pRCPADetailsList) {
        try {
            DBConnectionOpen();
            for (DCRRCPADetails obj : pRCPADetailsList) {
                // This lookup does not open a connection, so it runs on the one opened above.
                int GetDCRId = GetDCRIdForUnapproveDCRInsert(obj.getDCR_Code(), 1);
                ContentValues initialValues = new ContentValues();
                if (GetDCRId > -1) {
                    initialValues.clear();
                    initialValues.put(DCR_ID, GetDCRId);
                    initialValues.put(DCR_CHEMISTS_ID, obj.getDCR_Chemists_Id());
                    initialValues.put(VISIT_ID, obj.getVisit_Id());
                    initialValues.put(OWN_PRODUCT_ID, obj.getOwn_Product_Id());
                    initialValues.put(OWN_PRODUCT_CODE, obj.getOwn_Product_Code());
                    initialValues.put(COMPETITOR_PRODUCT_CODE, obj.getCompetitor_Product_Code());
                    initialValues.put(COMPETITOR_PRODUCT_NAME, obj.getCompetitor_Product_Name());
                    initialValues.put(QTY_GIVEN, obj.getQty_Given());
                    initialValues.put(COMPETITOR_PRODUCT_ID, obj.getCompetitor_Product_Id());
                    initialValues.put(DCR_CODE,obj.getDCR_Code());
                    initialValues.put(DCR_VISIT_CODE,obj.getDCR_Visit_Code());
                    initialValues.put(CHEMIST_VISIT_CODE,obj.getChemist_Visit_Code());
                    initialValues.put(PRODUCT_CODE,obj.getProduct_Code());
                    database.insert(TABLE_DCR_RCPA_DETAILS, null, initialValues);
                }
            }

        } finally {
            DBConnectionClose();
        }
    }

       /**
        * Deletes the rows of one DCR, visit and chemist whose Product_Code equals the given code;
        * the ints are concatenated into the SQL and the code is bound as an argument. It reports
        * success with 1 however many rows were removed, because execSQL returns no count.
        * Exceptions go to the failure listener instead of being thrown.
        */
       public void DeleteRCPADetailsBasedOnProductCodeANDChemistId(int pDCRId, int pVisitId, int pChemistId,String pOwnProductCode) {
           String deleteQuery = " DELETE FROM  " + TABLE_DCR_RCPA_DETAILS + " WHERE " + DCR_ID + "=" + pDCRId + " AND " + VISIT_ID + "=" + pVisitId + " AND " + DCR_CHEMISTS_ID + "=" + pChemistId+" AND "+PRODUCT_CODE+"=?";
           try {
               DBConnectionOpen();
               database.execSQL(deleteQuery, new Object[]{String.valueOf(pOwnProductCode)});
               insertUpdateDeleteRCPACB.getInsertUpateDeleteRCPASuccessCB(1);

           } catch (Throwable e) {
               insertUpdateDeleteRCPACB.getInsertUpdateDeleteRCPAFailureCB(e.getMessage());
           } finally {
               DBConnectionClose();
           }
       }

    private void initializeRetrofitBuilder(String pURL) {
        OkHttpClient retrofitClient = new OkHttpClient();
        retrofitClient.setReadTimeout(60, TimeUnit.SECONDS);
        retrofitClient.setConnectTimeout(60, TimeUnit.SECONDS);
        retrofit_2 = new Retrofit.Builder()
                .baseUrl(pURL)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }

    //callback
    public interface GetRCPACB {
        /**
         * An empty list arrives here as success, not through the failure method.
         */
        void getDCRRCPADetailsSuccessCB(List<DCRRCPADetails> pRCPAList);

        void getDCRRCPADetailsFailureCB(String pErrorMessage);
    }

    public interface InsertUpdateDeleteRCPACB {
        /**
         * rowsAffected is the insert count from InsertRCPADetails, or 1 from the delete step.
         */
        void getInsertUpateDeleteRCPASuccessCB(int rowsAffected);

        void getInsertUpdateDeleteRCPAFailureCB(String pMessage);
    }

    public void SetDCRRCPADetailsCB(GetRCPACB pGetDCRRCPADetailsCB) {
        getRCPACB = pGetDCRRCPADetailsCB;
    }

    public void SetInsertUpdateDeleteRCPACB(InsertUpdateDeleteRCPACB pInsertUpdateDeleteRCPACB) {
        insertUpdateDeleteRCPACB = pInsertUpdateDeleteRCPACB;
    }

    /**
     * Returns the CREATE TABLE statement for the RCPA table; IF NOT EXISTS makes it harmless to
     * run on an existing database. DCR_RCPA_Id is the autoincrement key, which is why no insert
     * sets it. Own_Product_Name has no declared type, so SQLite keeps each value in the storage
     * class it was given.
     */
    public static String Create() {
        String createDCRRCPAQuery = " CREATE TABLE IF NOT EXISTS " + TABLE_DCR_RCPA_DETAILS + " ( " +
                DCR_ID + " INTEGER ," +
                DCR_RCPA_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " +
                DCR_CHEMISTS_ID + " INTEGER, " +
                VISIT_ID + " INTEGER, " +
                OWN_PRODUCT_NAME + ","+
                OWN_PRODUCT_ID + " INTEGER, " +
                OWN_PRODUCT_CODE + " TEXT, " +
                QTY_GIVEN + " INTEGER, " +
                COMPETITOR_PRODUCT_NAME + " TEXT, " +
                COMPETITOR_PRODUCT_CODE + " TEXT, " +
                COMPETITOR_PRODUCT_ID + " INT, " +
                DCR_CODE + " TEXT, " +
                DCR_VISIT_CODE + " TEXT," +
                CHEMIST_VISIT_CODE +" TEXT, "+PRODUCT_CODE+" TEXT)";
        return createDCRRCPAQuery;
    }
}
