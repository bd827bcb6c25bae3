/*
 * Stores a daily call report's stockist visits in a local SQLite table and fetches them either
 * from that table or from a remote service. Most database methods open the shared connection with
 * DBConnectionOpen, work on it, and close it in a finally block. canDownloadThisData and
 * GetDCRIdForUnapproveDCRInsert instead use whatever connection is already open, which is how
 * UpdateDCRStockiestDataFromAPI calls the latter. Many results are pushed to two listeners rather
 * than returned: one receives visit lists and the other receives insert, update and delete
 * outcomes, so callers register them first. Remote lookups are enqueued on the shared
 * RetrofitAPIBuilder instance and report through the list listener.
 */
package com.belvotec.pevonia.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.squareup.okhttp.OkHttpClient;
import com.belvotec.pevonia.API.service.DCRStockiestService;
import com.belvotec.pevonia.models.APIResponse;
import com.belvotec.pevonia.models.DCRDoctorVisit;
import com.belvotec.pevonia.models.DCRParameterV59;
import com.belvotec.pevonia.models.DCRStockiest;
import com.belvotec.pevonia.preference.PreferenceUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import retrofit.Call;
import retrofit.Callback;
import retrofit.GsonConverterFactory;
import retrofit.Response;
import retrofit.Retrofit;

/**
 * Every method shares the database handle and the two listener fields set through the Set methods,
 * so one instance carries one connection at a time.
 */
public class DCRStockiestVisitRepository {

    /**
     * Table that every local read, write and delete in this class targets.
     */
    public static final String TABLE_DCR_STOCKIEST_VISIT = "tran_DCR_StcokiestVisit";

    /**
     * Auto-incremented row key; a model holding -1 here is treated by InsertDCRStockiest as not
     * yet stored.
     */
    public static final String DCR_STOCKIEST_ID = "DCR_Stockiest_Id";
    public static final String DCR_ID ="DCR_Id";
    public static final String STOCKIEST_ID = "Stockiest_Id";
    public static final String STOCKIEST_NAME = "Stockiest_Name";
    public static final String STOCKIEST_CODE = "Stockiest_Code";
    public static final String VISIT_MODE = "Visit_Mode";
    public static final String VISIT_TIME = "Visit_Time";
    /**
     * These two columns are written by the insert paths and read by the cursor mappers;
     * getDcrStockiestVisitId fills them from POB_Amount and Collection_Amount.
     */
    public static final String POBAMOUNT = "POBAmount";
    public static final String REMARKS = "Remarks";
    public static final String COLLECTIONAMOUNT = "CollectionAmount";
    public static final String DCR_CODE = "DCR_Code";
    // outside class use for get stockiest based on date column
    public static final String DCR_ACTUAL_DATE = "DCR_Actual_Date";
    /**
     * Columns of tran_DCR_Master, used only in the master-table queries below.
     */
    public static final String DCR_STATUS = "DCR_Status";
    public static final String FLAG = "Flag";

    /**
     * These are the amount column names listed in Create(); stockistBulkInsertForHR writes
     * POB_AMOUNT and getDetailstCursor reads both.
     */
    public static final String  POB_AMOUNT = "POB_Amount";
    public static final String  COLLECTION_AMOUNT = "Collection_Amount";
    /**
     * Written by InsertDCRStockiest and stockistBulkInsertForHR, and read back by
     * GetDCRStockiestFromCursor.
     */
    public static final String LATITUDE = "Latitude";
    public static final String LONGITUDE = "Longitude";


    /**
     * database stays null until DBConnectionOpen runs and is replaced on each open.
     */
    private DatabaseHandler dbHandler = null;
    private SQLiteDatabase database = null;
    /**
     * Role read from preferences once, when the repository is built.
     */
    private int USER_ROLE = 0;
    /**
     * Kept for preference lookups: the company code in GetDCRStockiestBasedOnDate and the DCR id
     * in the hourly report mapper.
     */
    private Context mContext;

    public DCRStockiestVisitRepository(Context context){
        dbHandler = new DatabaseHandler(context);
        USER_ROLE = PreferenceUtils.getRole(context);
        mContext = context;
    }

    // create table

    public static String Create(){
        // Only builds the DDL text; the caller is expected to execute it, and IF NOT EXISTS makes
        // repeated runs harmless.
        String create_DCR_Stockiest_Visit = " CREATE TABLE IF NOT EXISTS " + TABLE_DCR_STOCKIEST_VISIT + " ( " +
                DCR_STOCKIEST_ID + " INTEGER PRIMARY KEY AUTOINCREMENT," +
                DCR_ID + " INTEGER, " +
                STOCKIEST_ID + " INTEGER, " +
                STOCKIEST_NAME + " TEXT, " +
                STOCKIEST_CODE + " TEXT, " +
                VISIT_MODE + " TEXT, " +
                POB_AMOUNT + " FLOAT, " +
                COLLECTION_AMOUNT + " FLOAT, " +
                REMARKS + " TEXT, " +
                 DCR_CODE + " TEXT)";

        return create_DCR_Stockiest_Visit;
    }

    public void DBConnectionOpen() {
        // Each method that opens the connection takes a fresh writable handle and uses it for
        // every query until its finally block closes it.
        database = dbHandler.getWritableDatabase();
    }

    public void DBConnectionClose() {
        // Requires DBConnectionOpen to have run on this instance, because database starts null;
        // the isOpen check skips a handle that is already closed.
        if(database.isOpen()){
            database.close();
        }
    }


    //Region Insert Call Back
    public interface InsertOrUpdateDCRStockiestCB  {
        /**
         * Receives the new row id after an insert, the changed-row count after an update, or 1
         * after a delete.
         */
        void getDCRInsertOrUpDateDCRStockiestSuccessCB(int ID);
        void getDCRInsertOrUpDateDCRStockiestFailureCB(String errorMessage);
    }
    /**
     * Must be set before InsertDCRStockiest or DeleteDCRStockiest runs, since both call it
     * directly.
     */
    private InsertOrUpdateDCRStockiestCB insertOrUpdateDCRStockiestCB;
    public void SetInsertOrUpdateDCRStockiestCB(InsertOrUpdateDCRStockiestCB insertOrUpdateDCRStockiestCB){
        this.insertOrUpdateDCRStockiestCB = insertOrUpdateDCRStockiestCB;
    }
    //End

    //Region Get DCR Visit Details

    public interface GetDCRStockiestDetailsCB {
        /**
         * Receives the list from local queries and remote calls; the failure method gets an
         * exception message or the text "No record found".
         */
        void getDCRStockiestDetailsSuccessCB(List<DCRStockiest> dcrStockiestList);
        void getDCRStockiestDetailsFailureCB(String errorMessage);
    }

    private GetDCRStockiestDetailsCB getDCRStockiestDetailsCB;

    /**
     * Must be set before any local list query or remote call, since their results are delivered
     * only through it.
     */
    public void SetDCRStockiestDetailsCB(GetDCRStockiestDetailsCB getDCRStockiestDetailsCB){
        this.getDCRStockiestDetailsCB = getDCRStockiestDetailsCB;
    }

    //End

    public void DCRStockiestBulkInsert(List<DCRStockiest> dcrStockiestList){
        // Replaces the whole table with the given list, but does not report through the listeners.
        try{
            DBConnectionOpen();
            // Deleting every row first means an empty list leaves the table empty.
            database.delete(TABLE_DCR_STOCKIEST_VISIT,null,null);
            // One ContentValues object is reused and cleared on each pass, so no column value
            // carries over from the previous visit.
            ContentValues cv = new ContentValues();
            for (DCRStockiest eachDCRStockiest : dcrStockiestList) {
               cv.clear();
                cv.put(DCR_ID, eachDCRStockiest.getDCR_Id());
               cv.put(STOCKIEST_ID, eachDCRStockiest.getStockiest_Id());
                cv.put(STOCKIEST_NAME, eachDCRStockiest.getStockiest_Name());
               cv.put(STOCKIEST_CODE, eachDCRStockiest.getStockiest_Code());
                cv.put(VISIT_MODE, eachDCRStockiest.getVisit_Mode());
               cv.put(POBAMOUNT, eachDCRStockiest.getPOB_Amount());
                cv.put(COLLECTIONAMOUNT, eachDCRStockiest.getCollection_Amount());
                cv.put(REMARKS, eachDCRStockiest.getRemarks());
               cv.put(DCR_CODE, eachDCRStockiest.getDCR_Code());
                cv.put(VISIT_TIME, eachDCRStockiest.getVisit_Time());
                database.insert(TABLE_DCR_STOCKIEST_VISIT, null, cv);
            }
        }finally {
            // The connection is closed even when an insert throws; the exception still reaches the
            // caller.
            DBConnectionClose();
        }
    }

    private Retrofit retrofit_2;
    /**
     * Stores in retrofit_2 a Retrofit instance for the given base URL that parses response bodies
     * with Gson.
     */
    private void initializeRetrofitBuilder(String strURL){
        OkHttpClient mOkClient = new OkHttpClient();
        mOkClient.setReadTimeout(60, TimeUnit.SECONDS);
        mOkClient.setConnectTimeout(60, TimeUnit.SECONDS);
        retrofit_2 = new Retrofit.Builder()
                .baseUrl(strURL)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }

    //Call DCR Stockiest Visit Details from WebServices
    public void GetDCRStockiestFromAPI(String strCompanyCode, String strUserCode, String strDate) {
        // Uses the shared RetrofitAPIBuilder instance rather than retrofit_2; the request runs
        // asynchronously, and the result comes back later through the callback.
        DCRStockiestService dcrStockiestService = RetrofitAPIBuilder.getInstance().create(DCRStockiestService.class);

        Call<APIResponse<DCRStockiest>> call =  dcrStockiestService.GetDCRStockiest(strCompanyCode,strUserCode,strDate);
        call.enqueue(new Callback<APIResponse<DCRStockiest>>() {
            @Override
            public void onResponse(Response<APIResponse<DCRStockiest>> response, Retrofit retrofit) {
                APIResponse<DCRStockiest> serviceResponse = response.body();
                // Only a body whose status is 1 counts as success; a null body or any other status
                // reports "No record found".
                if(serviceResponse != null && serviceResponse.getStatus() == 1){
                    List<DCRStockiest> dcrStockiestList = serviceResponse.getResult();
                    getDCRStockiestDetailsCB.getDCRStockiestDetailsSuccessCB(dcrStockiestList);
                }else{
                    getDCRStockiestDetailsCB.getDCRStockiestDetailsFailureCB("No record found");
                }
            }
            @Override
            public void onFailure(Throwable t) {
                // Transport errors, such as a timeout, pass only the throwable's message on to the
                // listener.
                getDCRStockiestDetailsCB.getDCRStockiestDetailsFailureCB(t.getMessage());
            }
        });
    }

    //Call Web Service V 59 (Get DCR Stockiest Details based on DCR)
    public void GetDCRStockiestFromAPIV59(final DCRParameterV59 dcrParameterV59) {
        // Same response handling as GetDCRStockiestFromAPI, but all filters travel in the
        // parameter object.
        DCRStockiestService dcrStockiestService = RetrofitAPIBuilder.getInstance().create(DCRStockiestService.class);
        Call<APIResponse<DCRStockiest>> call =  dcrStockiestService.GetDCRStockiestVisitDetailsV59(dcrParameterV59);
        call.enqueue(new Callback<APIResponse<DCRStockiest>>() {
            @Override
            public void onResponse(Response<APIResponse<DCRStockiest>> response, Retrofit retrofit) {
                APIResponse<DCRStockiest> serviceResponse = response.body();
                if(serviceResponse != null && serviceResponse.getStatus() == 1){
                    List<DCRStockiest> dcrStockiestList = serviceResponse.getResult();
                    getDCRStockiestDetailsCB.getDCRStockiestDetailsSuccessCB(dcrStockiestList);
                }else{
                    getDCRStockiestDetailsCB.getDCRStockiestDetailsFailureCB("No record found");
                }
            }
            @Override
            public void onFailure(Throwable t) {
                getDCRStockiestDetailsCB.getDCRStockiestDetailsFailureCB(t.getMessage());
            }
        });
    }

    /**
     * Inserts when the model's row id is -1 and otherwise updates that row. It reports through the
     * insert/update listener, and the connection is closed in every case.
     */
    public void InsertDCRStockiest(DCRStockiest dcrStockiest){
        try{
            DBConnectionOpen();

            // -1 marks a visit not yet stored.
            int DCR_Stockiest_Id = dcrStockiest.getDCR_Stockiest_Id();
            long result_Id = -1;
            if(DCR_Stockiest_Id == -1) {
                ContentValues values = new ContentValues();
                values.put(DCR_ID, dcrStockiest.getDCR_Id());
                values.put(STOCKIEST_ID, dcrStockiest.getStockiest_Id());
                values.put(STOCKIEST_NAME, dcrStockiest.getStockiest_Name());
                values.put(STOCKIEST_CODE, dcrStockiest.getStockiest_Code());
                values.put(VISIT_MODE, dcrStockiest.getVisit_Mode());
                values.put(POBAMOUNT, dcrStockiest.getPOB_Amount());
                values.put(COLLECTIONAMOUNT, dcrStockiest.getCollection_Amount());
                values.put(REMARKS, dcrStockiest.getRemarks());
                values.put(DCR_CODE, dcrStockiest.getDCR_Code());
                values.put(VISIT_TIME, dcrStockiest.getVisit_Time());
                values.put(LATITUDE, dcrStockiest.getLatitude());
                values.put(LONGITUDE, dcrStockiest.getLongitude());

                 // insert returns the new row id, or -1 if the row could not be written. For
                 // example, when the table's last id was 6 the callback receives 7.
                 result_Id = database.insert(TABLE_DCR_STOCKIEST_VISIT, null, values);
                // The long id passes through String and parseInt, so an id beyond int range
                // throws, and the catch below turns that into a failure callback.
                insertOrUpdateDCRStockiestCB.getDCRInsertOrUpDateDCRStockiestSuccessCB(Integer.parseInt(String.valueOf(result_Id)));

            }else{
                // The update path leaves name and code out, so those columns keep their stored
                // values.
                ContentValues values = new ContentValues();
                values.put(DCR_ID, dcrStockiest.getDCR_Id());
                values.put(STOCKIEST_ID, dcrStockiest.getStockiest_Id());
                values.put(VISIT_MODE, dcrStockiest.getVisit_Mode());
                values.put(POBAMOUNT, dcrStockiest.getPOB_Amount());
                values.put(COLLECTIONAMOUNT, dcrStockiest.getCollection_Amount());
                values.put(REMARKS, dcrStockiest.getRemarks());
                values.put(DCR_CODE, dcrStockiest.getDCR_Code());
                values.put(VISIT_TIME, dcrStockiest.getVisit_Time());
                values.put(LATITUDE, dcrStockiest.getLatitude());
                values.put(LONGITUDE, dcrStockiest.getLongitude());
                // Here result_Id is the number of rows changed: 1 when a row with that id exists
                // and 0 when none does, yet both reach the success callback.
                result_Id = database.update(TABLE_DCR_STOCKIEST_VISIT,values,DCR_STOCKIEST_ID + "=" + DCR_Stockiest_Id,null);
                insertOrUpdateDCRStockiestCB.getDCRInsertOrUpDateDCRStockiestSuccessCB(Integer.parseInt(String.valueOf(result_Id)));
            }
        }catch(Throwable e){
            // Catching Throwable means any database or listener error ends in the failure callback
            // with its message.
            insertOrUpdateDCRStockiestCB.getDCRInsertOrUpDateDCRStockiestFailureCB(e.getMessage());
        }finally{
            DBConnectionClose();
        }
    }

    /**
     * Status 0 reads the day's visits from local tables; any other status asks the server for
     * them.
     */
    public void GetDCRStockiestBasedOnDate(String strUserCode, String strDate, int DCR_Status){

        if(DCR_Status == 0) {
            // Joins each visit to its master report and keeps only visits whose report matches the
            // date and has Flag 1.
            String ScriptSQL = "SELECT * FROM " + TABLE_DCR_STOCKIEST_VISIT + " INNER JOIN tran_DCR_Master AS tran_DCR_Master ON "
                    + "tran_DCR_Master." + DCR_ID + " = " + TABLE_DCR_STOCKIEST_VISIT + "." + DCR_ID + " WHERE "
                    + "tran_DCR_Master." + DCR_ACTUAL_DATE + " = ? AND tran_DCR_Master." + FLAG + " = 1 ";

            try {

                DBConnectionOpen();
                Cursor mCursor = database.rawQuery(ScriptSQL, new String[]{String.valueOf(strDate)});
                List<DCRStockiest> values = GetStockiestDetailsFromCursor(mCursor);
                mCursor.close();
                // Delivers an empty list, never null, when no visit matches.
                getDCRStockiestDetailsCB.getDCRStockiestDetailsSuccessCB(values);
            } catch (Throwable e) {
                getDCRStockiestDetailsCB.getDCRStockiestDetailsFailureCB(e.getMessage());
            } finally {
                DBConnectionClose();
            }
        }else{
            // Start and end dates are both strDate, so the request covers exactly one day, with
            // status "ALL" and flag "F". The company code comes from preferences.
            DCRParameterV59 paramterModel = new DCRParameterV59();
            paramterModel.setCompanyCode(PreferenceUtils.getCompanyCode(mContext));
            paramterModel.setUserCode(strUserCode);
            paramterModel.setStartDate(strDate);
            paramterModel.setEndDate(strDate);
            paramterModel.setDCRStatus("ALL");
            paramterModel.setFlag("F");
            GetDCRStockiestVisitDetailsForUserPerDay(paramterModel);
        }
    }

    //Get DCRStockiest Details Based on User Code and Date
    public void GetDCRStockiestVisitDetailsForUserPerDay(DCRParameterV59 dcrParameterV59){
        DCRStockiestService dcrStockiestService = RetrofitAPIBuilder.getInstance().create(DCRStockiestService.class);
        // Handles the response the same way as the other remote calls: status 1 gives the list,
        // and anything else gives a failure message.
        Call<APIResponse<DCRStockiest>> call =  dcrStockiestService.GetDCRStockiestVisitDetailsForUserPerday(dcrParameterV59);
        call.enqueue(new Callback<APIResponse<DCRStockiest>>() {
            @Override
            public void onResponse(Response<APIResponse<DCRStockiest>> response, Retrofit retrofit) {
                APIResponse<DCRStockiest> serviceResponse = response.body();
                if(serviceResponse != null && serviceResponse.getStatus() == 1){
                    List<DCRStockiest> dcrStockiestList = serviceResponse.getResult();
                    getDCRStockiestDetailsCB.getDCRStockiestDetailsSuccessCB(dcrStockiestList);
                }else{
                    getDCRStockiestDetailsCB.getDCRStockiestDetailsFailureCB("No record found");
                }
            }
            @Override
            public void onFailure(Throwable t) {
                getDCRStockiestDetailsCB.getDCRStockiestDetailsFailureCB(t.getMessage());
            }
        });
    }

    /**
     * Maps only the columns the date listing shows. Column indexes are looked up once, before the
     * loop, and reused for each row.
     */
    private List<DCRStockiest> GetStockiestDetailsFromCursor(Cursor mCursor) {
        List<DCRStockiest> DCRStockiestList = new ArrayList<DCRStockiest>();
        // A null or empty cursor gives an empty list rather than null.
        if(mCursor != null && mCursor.getCount()>0) {
            mCursor.moveToFirst();
            int columnName  = mCursor.getColumnIndex(STOCKIEST_NAME);
            int columnPOBAmount  = mCursor.getColumnIndex(POBAMOUNT);
            int columnCollectionAmount  = mCursor.getColumnIndex(COLLECTIONAMOUNT);
            int columnDCRStockiestId  = mCursor.getColumnIndex(DCR_STOCKIEST_ID);
            int columnVisitTime  = mCursor.getColumnIndex(VISIT_TIME);
            int columnVisitMode  = mCursor.getColumnIndex(VISIT_MODE);
            int columnRemarks  = mCursor.getColumnIndex(REMARKS);

            do {
                DCRStockiest dcrStockiest = new DCRStockiest();
                dcrStockiest.setDCR_Stockiest_Id(mCursor.getInt(columnDCRStockiestId));
                dcrStockiest.setStockiest_Name(mCursor.getString(columnName));
                dcrStockiest.setPOB_Amount(mCursor.getString(columnPOBAmount));
                dcrStockiest.setCollection_Amount(mCursor.getString(columnCollectionAmount));
                dcrStockiest.setVisit_Time((mCursor.getString(columnVisitTime)));
                dcrStockiest.setVisit_Mode((mCursor.getString(columnVisitMode)));
                dcrStockiest.setRemarks((mCursor.getString(columnRemarks)));
                DCRStockiestList.add(dcrStockiest);
            } while (mCursor.moveToNext());
        }
        return DCRStockiestList;
    }

    //Get DCR Stockiest Based on DCR
    public void GetDCRStockiestBasedOnDCRId(int DCR_Id){
        try{
            // The DCR id is an int concatenated into the SQL, so the query text changes with each
            // id.
            String Select_SQL = "SELECT * FROM "+TABLE_DCR_STOCKIEST_VISIT + " WHERE " + DCR_ID
                    + " = "+DCR_Id ;
            DBConnectionOpen();
            Cursor mCursor = database.rawQuery(Select_SQL,null);
            List<DCRStockiest> dcrStockiestList = GetDCRStockiestFromCursor(mCursor);
            mCursor.close();
            // Delivers an empty list when the report has no visits.
            getDCRStockiestDetailsCB.getDCRStockiestDetailsSuccessCB(dcrStockiestList);
        }catch (Throwable t){
            getDCRStockiestDetailsCB.getDCRStockiestDetailsFailureCB(t.getMessage());
        }finally {
            DBConnectionClose();
        }
    }

    //Get DCR Stockiest Based on DCR and DCR Stockiest ID
    public DCRStockiest getDCRStockiestBasedOnDCRIdWith(int DCR_Id,int DCR_Stockiest_Id){
        // This empty object is returned when nothing matches or an error occurs, so callers get a
        // non-null result either way.
        DCRStockiest fetchDCRStockiest = new DCRStockiest();
        try{
            String Select_SQL = "SELECT * FROM "+TABLE_DCR_STOCKIEST_VISIT + " WHERE " + DCR_ID
                    + " = "+DCR_Id + " And " + DCR_STOCKIEST_ID + "="+ DCR_Stockiest_Id ;
            List<DCRStockiest> dcrStockiestList = new ArrayList<DCRStockiest>();
            DBConnectionOpen();
            Cursor mCursor = database.rawQuery(Select_SQL,null);
            dcrStockiestList = GetDCRStockiestFromCursor(mCursor);
            if(dcrStockiestList != null && dcrStockiestList.size()>0){
                fetchDCRStockiest = dcrStockiestList.get(0);
                // Looks up the stockist's region in the customer master by matching the visit's
                // stockist code with a customer of entity type STOCKIEST.
                String stockiestId_str ="SELECT REGION_CODE from mst_Customer WHERE " + "CUSTOMER_CODE = ?"
                        + " And CUSTOMER_ENTITY_TYPE= 'STOCKIEST'";
                    Cursor mCursorRegionCode = database.rawQuery(stockiestId_str,
                            new String[]{String.valueOf(fetchDCRStockiest.getStockiest_Code())});

                // Only the first matching customer row supplies the region code; with no match,
                // the region code stays unset.
                if (mCursorRegionCode != null && mCursorRegionCode.getCount() > 0){
                    //Get Region Code From Stockiest
                    mCursorRegionCode.moveToFirst();
                    int columnRegionCode = mCursorRegionCode.getColumnIndex("REGION_CODE");
                    fetchDCRStockiest.setRegion_Code(mCursorRegionCode.getString(columnRegionCode));
                }
                mCursorRegionCode.close();
            }
            mCursor.close();
        }catch (Throwable t){
            // Errors are only logged, and the caller receives whatever had been filled in by then.
            Log.d("Parm",String.valueOf(t.getMessage()));
        }finally {
            DBConnectionClose();
        }
        return fetchDCRStockiest;
    }


    /**
     * Full mapper that reads every visit column, including location. Each column index is resolved
     * once, and rows are read from first to last.
     */
    private List<DCRStockiest> GetDCRStockiestFromCursor(Cursor mCursor) {
        List<DCRStockiest> DCRStockiestList = new ArrayList<DCRStockiest>();
        if(mCursor != null && mCursor.getCount()>0) {
            mCursor.moveToFirst();
            int columnDCRId  = mCursor.getColumnIndex(DCR_ID);
            int columnStockiestId  = mCursor.getColumnIndex(STOCKIEST_ID);
            int columnStockiestName  = mCursor.getColumnIndex(STOCKIEST_NAME);
            int columnStockiestCode  = mCursor.getColumnIndex(STOCKIEST_CODE);
            int columnPOBAmount  = mCursor.getColumnIndex(POBAMOUNT);
            int columnCollectionAmount  = mCursor.getColumnIndex(COLLECTIONAMOUNT);
            int columnVisitMode  = mCursor.getColumnIndex(VISIT_MODE);
            int columnVisitTime  = mCursor.getColumnIndex(VISIT_TIME);
            int columnRemarks  = mCursor.getColumnIndex(REMARKS);
            int columnDCRStockiestId  = mCursor.getColumnIndex(DCR_STOCKIEST_ID);
            int columnDCRCode  = mCursor.getColumnIndex(DCR_CODE);
            int columnLatitude  = mCursor.getColumnIndex(LATITUDE);
            int columnLongitude  = mCursor.getColumnIndex(LONGITUDE);


            do {
                DCRStockiest dcrStockiest = new DCRStockiest();
                dcrStockiest.setDCR_Stockiest_Id(mCursor.getInt(columnDCRStockiestId));
                dcrStockiest.setDCR_Id(mCursor.getInt(columnDCRId));
                dcrStockiest.setStockiest_Name(mCursor.getString(columnStockiestName));
                dcrStockiest.setStockiest_Id(mCursor.getInt(columnStockiestId));
                dcrStockiest.setStockiest_Code(mCursor.getString(columnStockiestCode));
                dcrStockiest.setPOB_Amount(mCursor.getString(columnPOBAmount));
                dcrStockiest.setCollection_Amount(mCursor.getString(columnCollectionAmount));
                dcrStockiest.setVisit_Mode(mCursor.getString(columnVisitMode));
                dcrStockiest.setVisit_Time(mCursor.getString(columnVisitTime));
                dcrStockiest.setRemarks(mCursor.getString(columnRemarks));
                dcrStockiest.setDCR_Code(mCursor.getString(columnDCRCode));
                dcrStockiest.setLatitude(mCursor.getString(columnLatitude));
                dcrStockiest.setLongitude(mCursor.getString(columnLongitude));
                DCRStockiestList.add(dcrStockiest);
            } while (mCursor.moveToNext());
        }
        return DCRStockiestList;
    }

    //Delete DCR Stockiest
    public void DeleteDCRStockiest(int DCR_Stockiest_ID){
        // The row id is concatenated into the statement.
        String Delete_SQL = "DELETE FROM "+TABLE_DCR_STOCKIEST_VISIT
                + " WHERE "
                +DCR_STOCKIEST_ID + "="+ DCR_Stockiest_ID;
        try{
            DBConnectionOpen();
            database.execSQL(Delete_SQL);
            // Always reports 1, because execSQL returns no count, whether or not a row matched the
            // id.
            insertOrUpdateDCRStockiestCB.getDCRInsertOrUpDateDCRStockiestSuccessCB(1);
        }catch (Throwable t){
            insertOrUpdateDCRStockiestCB.getDCRInsertOrUpDateDCRStockiestFailureCB(t.getMessage());
        }finally {
            DBConnectionClose();
        }
    }
    //End

    // Copies POB_Amount and Collection_Amount into POBAmount and CollectionAmount for every visit
    public void getDcrStockiestVisitId(){
        // Reads every visit, then writes each row's two amounts into the other pair of amount
        // columns of that same row.
        try{
            String allStockiestVisit =" select * from "+TABLE_DCR_STOCKIEST_VISIT;
            DBConnectionOpen();
            Cursor mCursor = database.rawQuery(allStockiestVisit,null);
            // The mapper carries the collection amount in the model's Region_Name field, which is
            // why Region_Name is bound as the collection value below.
            List<DCRDoctorVisit> visticDetails = getDetailstCursor(mCursor);
            if(visticDetails!=null && visticDetails.size()>0){
                for(DCRDoctorVisit eachScript : visticDetails){
                    String updateDAQuery = "Update "+TABLE_DCR_STOCKIEST_VISIT
                            +" set "
                            +POBAMOUNT +"=?"
                            +", "+COLLECTIONAMOUNT +" =?"
                            +" Where "+DCR_ID +" =?"
                            +" AND "+ DCR_STOCKIEST_ID +" =?";
                    // Arguments bind in order: the POB amount, the collection amount held in
                    // Region_Name, the DCR id, and the row id held in Visit_Id.
                    database.execSQL(updateDAQuery, new Object[]{
                            String.valueOf(eachScript.getPOB_Amount()),
                            String.valueOf(eachScript.getRegion_Name()),
                            String.valueOf(eachScript.getDCR_Id()),
                            String.valueOf(eachScript.getVisit_Id())});
                }
            }
            mCursor.close();

        }catch (Throwable e){}
        finally {
            DBConnectionClose();
        }
    }

    /**
     * Maps each row into a DCRDoctorVisit whose Visit_Id holds the stockist row id and whose
     * Region_Name holds the collection amount.
     */
    public List<DCRDoctorVisit> getDetailstCursor(Cursor mCursor){
        List<DCRDoctorVisit> dcrDoctorVisitList = new ArrayList<>();
        if(mCursor != null && mCursor.getCount() > 0){
            Log.d("CountCursor",""+mCursor.getCount());
            mCursor.moveToFirst();
            // Reads the POB_Amount and Collection_Amount columns, not POBAmount and
            // CollectionAmount.
            int columnDCRstockId	= mCursor.getColumnIndex(DCR_STOCKIEST_ID);
            int columnDCRID   	= mCursor.getColumnIndex(DCR_ID);
            int columnPOBAmount 			= mCursor.getColumnIndex(POB_AMOUNT);
            int columnCollection		= mCursor.getColumnIndex(COLLECTION_AMOUNT);

            do{
                DCRDoctorVisit obj = new DCRDoctorVisit();
                obj.setVisit_Id(mCursor.getInt(columnDCRstockId));
                obj.setDCR_Id(mCursor.getInt(columnDCRID));
                obj.setPOB_Amount(mCursor.getString(columnPOBAmount));
                obj.setRegion_Name(mCursor.getString(columnCollection));


                dcrDoctorVisitList.add(obj);
            }while(mCursor.moveToNext());
        }
        return dcrDoctorVisitList;
    }

    /**
     * Returns the report's DCR_Id only when a tran_DCR_Master row with this code and flag has
     * status 0, and -1 otherwise. It uses the shared handle without opening it, so the caller must
     * open the connection first.
     */
    public int canDownloadThisData(String DCR_Code,int Flag){
        // IFNULL maps a missing status to -1, so a report with no status yields -1 rather than
        // matching 0.
        String select_SQL = "SELECT  IFNULL("+DCR_STATUS+",-1) AS "+DCR_STATUS + ", "
                +DCR_ID + " FROM tran_DCR_Master"
                +" WHERE "+DCR_CODE +"=?"
                +" AND "+FLAG+"="+Flag;
        Cursor mCursor;
        try{
            mCursor = database.rawQuery(select_SQL,new String[]{String.valueOf(DCR_Code)});
            if(mCursor!=null && mCursor.getCount()>0){
                mCursor.moveToFirst();
                int statusCode = mCursor.getInt(mCursor.getColumnIndex(DCR_STATUS));
                int DCR_ID = mCursor.getInt(mCursor.getColumnIndex("DCR_Id"));
                mCursor.close();

                // For example, status 0 with DCR_Id 42 returns 42, while status 1, 3 or a null
                // status returns -1.
                if(statusCode == 0)
                    return DCR_ID;
                else
                    return -1;
            }
            if(mCursor!=null) mCursor.close();
        }catch (Exception e){
            // Errors are logged, and the method falls through to return -1.
            Log.d("ErrorReadStcok",e.getMessage());
        }
        return  -1;
    }

    /**
     * Finds the local report with this code and flag whose status is 0 or 3, returning its DCR_Id
     * or -1. Like canDownloadThisData, it needs an already open connection.
     */
    public int GetDCRIdForUnapproveDCRInsert(String DCR_Code,int Flag){
        String select_sql = "SELECT DCR_Id FROM tran_DCR_Master"
                            +" WHERE "+ DCR_CODE + "=? AND "+FLAG+" = "+Flag
                            +" AND "+ DCR_STATUS + " IN (0,3)";

        int dcr_id = -1;
        try{
            Cursor mCursor = database.rawQuery(select_sql,new String[]{String.valueOf(DCR_Code)});
            if(mCursor != null && mCursor.getCount() > 0){
                mCursor.moveToFirst();
                 dcr_id = mCursor.getInt(mCursor.getColumnIndex(DCR_ID));
                mCursor.close();
            }
            mCursor.close();
        }catch (Throwable t){}
        return dcr_id;
    }

    // to download DAR  data
    public void UpdateDCRStockiestDataFromAPI(List<DCRStockiest> dcrStockiestList){
        // Appends downloaded visits to local reports; unlike DCRStockiestBulkInsert, it deletes
        // nothing first.
        try{
            DBConnectionOpen();
            for(DCRStockiest eachScript : dcrStockiestList ){
                // This lookup runs on the connection opened just above, which is why the open must
                // come before the loop.
                int dcr_id = GetDCRIdForUnapproveDCRInsert(eachScript.getDCR_Code(),1);
                ContentValues cv = new ContentValues();
                // Visits whose code has no local report with Flag 1 and status 0 or 3 are skipped.
                if(dcr_id >-1){
                    cv.clear();
                    // The local report's id replaces the DCR id that came from the server, so the
                    // rows join to tran_DCR_Master locally.
                    cv.put(DCR_ID, dcr_id);
                    cv.put(STOCKIEST_ID, eachScript.getStockiest_Id());
                    cv.put(STOCKIEST_NAME, eachScript.getStockiest_Name());
                    cv.put(STOCKIEST_CODE, eachScript.getStockiest_Code());
                    cv.put(VISIT_MODE, eachScript.getVisit_Mode());
                    cv.put(VISIT_TIME, eachScript.getVisit_Time());
                    cv.put(POBAMOUNT, eachScript.getPOB_Amount());
                    cv.put(COLLECTIONAMOUNT, eachScript.getCollection_Amount());
                    cv.put(REMARKS, eachScript.getRemarks());
                    cv.put(DCR_CODE, eachScript.getDCR_Code());
                    database.insert(TABLE_DCR_STOCKIEST_VISIT, null, cv);
                }
            }
        }finally {
            DBConnectionClose();
        }
    }


    //======================Hourly Reports======================

    public List<DCRStockiest> getHourlyReportsStockist(String date,String customerType){
        List<DCRStockiest> dcrStockiestList = new ArrayList<>();
        try {
            DBConnectionOpen();
            String stockist = "select * FROM tran_hourly_report_customers where DCR_Actual_Date = ? "
                    + "AND Customer_Entity_Type =?" ;
             // Date and customer type are bound as arguments rather than concatenated.
             Cursor cursor = database.rawQuery(stockist,
                     new String[]{String.valueOf(date), String.valueOf(customerType)});
            dcrStockiestList = getHourlyReportsStockistList(cursor);
            cursor.close();
        }catch (Throwable throwable){

        }

        // Runs after both success and swallowed errors, though not inside a finally block.
        DBConnectionClose();
        return dcrStockiestList;
    }

    /**
     * Resolves each column index on every row, and reads region, category, location and MDL number
     * from the hourly report's own column names.
     */
    public List<DCRStockiest> getHourlyReportsStockistList(Cursor mCursor) {
        List<DCRStockiest> DCRStockiestList = new ArrayList<DCRStockiest>();
        if(mCursor != null && mCursor.getCount()>0){
            Log.d("CountCursor",""+mCursor.getCount());
            mCursor.moveToFirst();
            do {
                DCRStockiest dcrStockiest = new DCRStockiest();

                dcrStockiest.setStockiest_Name(mCursor.getString(mCursor.getColumnIndex("Customer_Name")));
                dcrStockiest.setStockiest_Code(mCursor.getString(mCursor.getColumnIndex("Customer_Code")));
                dcrStockiest.setRegion_Code(mCursor.getString(mCursor.getColumnIndex("Customer_Region_Code")));
                dcrStockiest.setCategory_Code(mCursor.getString(mCursor.getColumnIndex("Category_Code")));
                dcrStockiest.setCategory_Name(mCursor.getString(mCursor.getColumnIndex("Category_Name")));
                dcrStockiest.setVisit_Time(mCursor.getString(mCursor.getColumnIndex("Visit_Time")));
                dcrStockiest.setVisit_Mode(mCursor.getString(mCursor.getColumnIndex("Visit_Mode")));
                dcrStockiest.setStockist_MDL_Number(mCursor.getString(mCursor.getColumnIndex("MDL_Number")));
                dcrStockiest.setLatitude((mCursor.getString(mCursor.getColumnIndex("Latitude"))));
                dcrStockiest.setLongitude((mCursor.getString(mCursor.getColumnIndex("Longitude"))));
                dcrStockiest.setRegion_Name((mCursor.getString(mCursor.getColumnIndex("Customer_Region_Name"))));
                // Every row gets the same DCR id, taken from preferences rather than from the
                // cursor.
                dcrStockiest.setDCR_Id(PreferenceUtils.getDCRId(mContext));

                DCRStockiestList.add(dcrStockiest);
            } while (mCursor.moveToNext());
        }
        return DCRStockiestList;
    }



    //end


    public void deleteCustomerWith(int dcrid){
        try {
            DBConnectionOpen();
            // The id is wrapped in quotes, so SQLite compares it as text against the DCR_Id
            // column.
            String delete = "Delete From  " + TABLE_DCR_STOCKIEST_VISIT + "  where " + DCR_ID + "='" + dcrid + "'";
            database.execSQL(delete);
        }catch(Exception e)
        {
            Log.d("parm updateDAQuery", e.getMessage());
        }
        finally {
            DBConnectionClose();
        }
    }


    /**
     * Appends visits for the hourly report without clearing the table or reporting through a
     * listener.
     */
    public void stockistBulkInsertForHR(List<DCRStockiest> dcrStockiestVisits){
        // The open happens before the try block, so a failure to open skips the close in finally.
        DBConnectionOpen();
        try{
            ContentValues cv = new ContentValues();
            for (DCRStockiest eachDCRStockiestVisit : dcrStockiestVisits) {
                cv.clear();
                cv.put(DCR_ID, eachDCRStockiestVisit.getDCR_Id());
                cv.put(STOCKIEST_NAME, eachDCRStockiestVisit.getStockiest_Name());
                cv.put(STOCKIEST_CODE, eachDCRStockiestVisit.getStockiest_Code());
                // Writes the POB amount to POB_Amount; Stockiest_Id and the collection amount are
                // not written on this path.
                cv.put(POB_AMOUNT, eachDCRStockiestVisit.getPOB_Amount());
                cv.put(DCR_CODE, eachDCRStockiestVisit.getDCR_Code());
                cv.put(VISIT_MODE, eachDCRStockiestVisit.getVisit_Mode());

                cv.put(VISIT_TIME, eachDCRStockiestVisit.getVisit_Time());
                cv.put(REMARKS, eachDCRStockiestVisit.getRemarks());
                cv.put(LATITUDE, eachDCRStockiestVisit.getLatitude());
                cv.put(LONGITUDE, eachDCRStockiestVisit.getLongitude());
                database.insert(TABLE_DCR_STOCKIEST_VISIT, null, cv);
            }
        }finally {
            DBConnectionClose();
        }
    }

}
