/*
 * Caches collection and outstanding values per region, month and year in the local SQLite table
 * tran_CollectionValues, and fetches them from a web service. A fetch builds its request from a
 * cached PSParameter and runs asynchronously. When the response has a body, the fetch reports the
 * result list to the GetCollectionValues listener, and when selfOrTeam is 0 it first replaces the
 * local table with that list. Each database method opens the shared connection field, does its
 * work and closes the connection in a finally block. The listener must be set through
 * setCollectionValues before a fetch starts, because every outcome of a fetch is reported through
 * it.
 */
package com.belvotec.pevonia.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.belvotec.pevonia.API.model.PSParameter;
import com.belvotec.pevonia.API.service.CollectionsValueService;
import com.belvotec.pevonia.LogTracer;
import com.belvotec.pevonia.models.APIResponse;
import com.belvotec.pevonia.models.PrimarySales;
import com.belvotec.pevonia.network.NetworkUtils;
import com.belvotec.pevonia.preference.PreferenceUtils;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

public class CollectionValuesRepository extends DatabaseHandler {

    /**
     * Every connection this class opens comes from this separate handler rather than from the
     * inherited DatabaseHandler state.
     */
    DatabaseHandler mDatabaseHandler;
    /**
     * Set by DBConnectionOpen and shared by the query methods until DBConnectionClose; it is null
     * before the first open.
     */
    SQLiteDatabase mSQLiteDatabase;
    Context mContext;
    /**
     * Request parameters, built lazily by getPSParameter and reused for every later fetch.
     */
    PSParameter mPSParameter;
    /**
     * Receives fetch results; set through setCollectionValues.
     */
    GetCollectionValues mGetCollectionValues;

    private static final LogTracer LOG_TRACER = LogTracer.instance(PrimarySalesRepository.class);


    public CollectionValuesRepository(Context context){

        super(context);
        this.mContext = context;
        mDatabaseHandler = new DatabaseHandler(this.mContext);

    }

    public void DBConnectionOpen(){
        mSQLiteDatabase =  mDatabaseHandler.getWritableDatabase();
    }

    public void DBConnectionClose(){

        // Closing only an open database lets this run from a finally block even when the
        // connection is no longer open.
        if(mSQLiteDatabase.isOpen()){
            mSQLiteDatabase.close();
        }
    }

    /**
     * Returns the DDL for the table; IF NOT EXISTS lets it run on every schema setup without
     * failing when the table already exists. The DECIMAL columns are read back with getDouble, and
     * Month and Year with getInt.
     */
    public static String Create_Collection_Value_Table(){
        String sql = "CREATE TABLE IF NOT EXISTS " + "tran_CollectionValues" + " ("
                + "_id" + " INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "Region_Code" + " TEXT,"
                + "Processed_Date" + " TEXT,"
                + "Month" + " INT,"
                + "Year" + " INT,"
                + "Collection_Value" + " DECIMAL,"
                + "OutStanding_Value" + " DECIMAL);";
        return sql;

    }

    /**
     * Replaces the whole table with the given list. Rows are deleted before the null check, so a
     * null or empty list leaves the table empty rather than unchanged. Each item becomes one row
     * with a new autoincrement _id. Errors are logged and swallowed, and the finally block closes
     * the connection on every path.
     */
    public void bulkInsertCollectionValues(List<PrimarySales> primarySalesList){
        try{
            DBConnectionOpen();

            mSQLiteDatabase.delete("tran_CollectionValues",null,null);

            if(primarySalesList == null || primarySalesList.isEmpty()){
                return;
            }

            ContentValues contentValues = new ContentValues();

            for (PrimarySales primarySales: primarySalesList){

                // One ContentValues is reused across the loop, and clearing it keeps any value of
                // the previous item out of the next row.
                contentValues.clear();

                contentValues.put("Region_Code",primarySales.getRegion_Code());
                contentValues.put("Month",primarySales.getMonth());
                contentValues.put("Year",primarySales.getYear());
                contentValues.put("Processed_Date",primarySales.getProcessed_Date());
                contentValues.put("Collection_Value",primarySales.getCollection_value());
                contentValues.put("OutStanding_Value",primarySales.getOutStanding_Value());

                mSQLiteDatabase.insert("tran_CollectionValues",null,contentValues);

            }
        }catch (Exception e){
            LOG_TRACER.e(e);
        }finally {
            DBConnectionClose();
        }
    }


    public void deleteAllCollectionValues(){
        try{
            DBConnectionOpen();
            mSQLiteDatabase.delete("tran_CollectionValues",null,null);
        }catch (Exception e){
            LOG_TRACER.e(e);
        }finally {
            DBConnectionClose();
        }
    }

    /**
     * Returns every row as a PrimarySales list. The list is empty when the table has no rows, and
     * the method returns null when opening or querying throws. The inner finally closes the cursor
     * before the outer finally closes the database.
     */
    public ArrayList<PrimarySales>  getCollectionValues(){
        try {

            DBConnectionOpen();

            Cursor cursor = mSQLiteDatabase.rawQuery("SELECT * FROM tran_CollectionValues",null);
            try {
                return getPrimarySalesFromCursor(cursor);
            } finally {
                cursor.close();
            }

        }catch (Exception e){
            LOG_TRACER.e(e);
        }finally {
            DBConnectionClose();
        }
        return null;
    }

    /**
     * Column indexes are looked up once, before the loop, and reused for each row. A null or empty
     * cursor gives an empty list. The cursor is left open for the caller to close, and the _id
     * column is not copied.
     */
    public ArrayList<PrimarySales> getPrimarySalesFromCursor(Cursor cursor) {

        ArrayList<PrimarySales> primarySalesList = new ArrayList<>();

        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();

            int REGION_CODE_COLUMN_INDEX         = cursor.getColumnIndex("Region_Code");
            int MONTH_COLUMN_INDEX                = cursor.getColumnIndex("Month");
            int YEAR_COLUMN_INDEX                = cursor.getColumnIndex("Year");
            int COLLECTION_VALUE_COLUMN_INDEX    = cursor.getColumnIndex("Collection_Value");
            int OUTSTANDING_VALUE_COLUMN_INDEX    = cursor.getColumnIndex("OutStanding_Value");
            int PROCESSED_DATE_COLUMN_INDEX         = cursor.getColumnIndex("Processed_Date");


            // moveToFirst already placed the cursor on the first row, so the do-while reads that
            // row before moveToNext advances.
            do {

                PrimarySales primarySales = new PrimarySales();

                primarySales.setRegion_Code(cursor.getString(REGION_CODE_COLUMN_INDEX));
                primarySales.setMonth(cursor.getInt(MONTH_COLUMN_INDEX));
                primarySales.setYear(cursor.getInt(YEAR_COLUMN_INDEX));

                primarySales.setCollection_value(cursor.getDouble(COLLECTION_VALUE_COLUMN_INDEX));
                primarySales.setOutStanding_Value(cursor.getDouble(OUTSTANDING_VALUE_COLUMN_INDEX));
                primarySales.setProcessed_Date(cursor.getString(PROCESSED_DATE_COLUMN_INDEX));

                primarySalesList.add(primarySales);

            } while (cursor.moveToNext());
        }

        return primarySalesList;
    }

    /**
     * selfOrTeam is sent in the request and also decides caching. With 0, the result is written to
     * the local table before the listener is called; any other value only reaches the listener.
     * Without a network, the failure callback runs at once with a null message.
     */
    public void getCollectionValuesFromAPI(final int selfOrTeam){

        if(NetworkUtils.isNetworkAvailable(mContext)) {

            RetrofitAPIBuilder.getInstance().create(CollectionsValueService.class).getCollectionValues(getPSParameter(selfOrTeam)).enqueue(new Callback<APIResponse<PrimarySales>>() {

                @Override
                public void onResponse(Response<APIResponse<PrimarySales>> response, Retrofit retrofit) {

                    if(response != null){

                        APIResponse<PrimarySales> apiResponse = response.body();

                        if(apiResponse != null){

                            // The local table therefore holds only the result of a selfOrTeam 0
                            // fetch, and it is rewritten before the listener hears of the new
                            // data.
                            if(selfOrTeam == 0){
                                bulkInsertCollectionValues(apiResponse.getResult());
                            }

                            // The success callback can receive null, because getResult is not
                            // checked here.
                            mGetCollectionValues.GetCollectionValuesSuccess(apiResponse.getResult());

                        }else {
                            mGetCollectionValues.GetCollectionValuesFailure(null);
                        }

                    }else {
                        mGetCollectionValues.GetCollectionValuesFailure(null);
                    }

                }

                @Override
                public void onFailure(Throwable t) {

                    mGetCollectionValues.GetCollectionValuesFailure(t.toString());

                }
            });
        }else {

            mGetCollectionValues.GetCollectionValuesFailure(null);
        }

    }

    public PSParameter getPSParameter(int selfOrTeam) {
        // The parameter is built once and then cached. Later calls reuse the first company code
        // and region code, but selfOrTeam is set on every call.
        if(mPSParameter == null){
            mPSParameter = new PSParameter();
            mPSParameter.setCompanyCode(PreferenceUtils.getCompanyCode(mContext));
            mPSParameter.setRegionCode(PreferenceUtils.getRegionCode(mContext));
            mPSParameter.setFromDate(null);
            mPSParameter.setToDate(null);
        }
        mPSParameter.setSelfOrTeam(selfOrTeam);
        return mPSParameter;
    }

    public void setCollectionValues(GetCollectionValues getCollectionValues) {
        this.mGetCollectionValues = getCollectionValues;
    }
    public interface GetCollectionValues{
        void GetCollectionValuesSuccess(List<PrimarySales> collectionList);
        void GetCollectionValuesFailure(String message);
    }
}
