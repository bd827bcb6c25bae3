/*
 * Keeps a local SQLite copy of sample products and their batches, fills it from the server, and
 * answers date-bounded queries over it. SampleProductsBulkInsert replaces both tables with a list,
 * such as the one GetSampleProductsFromAPI delivers. Results from that API call go to the
 * registered GetSampleProductsCBListner rather than being returned. Each query method opens the
 * database, runs one select, maps rows through a private cursor reader and closes the connection
 * in a finally block. Three of the queries report through the listener, so
 * setGetSampleProductsCBListner must be called first; getBatchDetailsBasedOn returns its list
 * directly.
 */
package com.belvotec.pevonia.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Log;

import com.squareup.okhttp.OkHttpClient;
import com.belvotec.pevonia.API.service.ProductsService;
import com.belvotec.pevonia.models.APIResponse;
import com.belvotec.pevonia.models.SampleProducts;
import com.belvotec.pevonia.network.NetworkUtils;
import com.belvotec.pevonia.preference.PreferenceUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import retrofit.Call;
import retrofit.Callback;
import retrofit.GsonConverterFactory;
import retrofit.Response;
import retrofit.Retrofit;

public class SampleProductsRepository {
    public static final String TABLE_SAMPLE_PRODUCTS = "mst_User_Products";
    public static final String TABLE_SAMPLE_BATCH_PRODUCTS = "mst_User_Products_Batch";

    public static final String PRODUCT_ID = "Product_Id";
    public static final String PRODUCT_NAME = "Product_Name";
    public static final String DIVISION_NAME = "Division_Name";
    public static final String CURRENT_STOCK = "Current_Stock";
    public static final String PRODUCT_CODE = "Product_Code";
    public static final String PRODUCT_TYPE_NAME = "Product_type_Name";
    public static final String PRODUCT_TYPE_CODE = "Product_type_Code";
    public static final String EFFECTIVE_FROM = "Effective_From";
    public static final String FLAG = "Flag";
    public static final String EFFECTIVE_TO = "Effective_To";
    public static final String MIN_COUNT = "Min_Count";
    public static final String MAX_COUNT = "Max_Count";

    public static final String BATCH_NUMBER = "Batch_Number";
    public static final String BATCH_ID = "Batch_Id";
    public static final String BATCH_EXPIRE_DATE = "Batch_Expire_Date";


    /**
     * These hold the same column names as EFFECTIVE_FROM and EFFECTIVE_TO, and the batch insert
     * and batch query use those constants for the batch table.
     */
    public static final String BATCH_EFFECTIVE_FROM = "Effective_From";
    public static final String BATCH_EFFECTIVE_TO = "Effective_To";

    /**
     * Creates a new connection on every DBConnectionOpen; database holds it until
     * DBConnectionClose.
     */
    private DatabaseHandler dbHanlder = null;
    private SQLiteDatabase database = null;
    /**
     * Read once from preferences in the constructor and not refreshed if the stored role changes
     * later.
     */
    private int USER_ROLE = 0;
    private Context mContext;

    public SampleProductsRepository(Context context) {
        dbHanlder = new DatabaseHandler(context);
        USER_ROLE = PreferenceUtils.getRole(context);
        mContext = context;
    }

    /**
     * Must run before any query or insert, since database starts as null; each call replaces the
     * previous reference.
     */
    public void DBConnectionOpen() {
        database = dbHanlder.getWritableDatabase();
    }

    /**
     * Dereferences database, so it needs a prior DBConnectionOpen; the isOpen check lets it run
     * after the connection has already been closed.
     */
    public void DBConnectionClose() {
        if (database.isOpen()) {
            database.close();
        }
    }

    /**
     * Empties both tables before inserting, so the list fully replaces earlier data and an empty
     * list leaves both tables empty. For each product, its batch rows are written first, then the
     * product row. Each batch row repeats the parent's code and name so getBatchDetailsBasedOn can
     * find batches by product code.
     */
    public void SampleProductsBulkInsert(List<SampleProducts> list_MyDCRProductcsRequest) {
        DBConnectionOpen();
        try {
            database.delete(TABLE_SAMPLE_PRODUCTS, null, null);
            database.delete(TABLE_SAMPLE_BATCH_PRODUCTS, null, null);

            ContentValues values = new ContentValues();

            for (SampleProducts myDCRProductsRequest : list_MyDCRProductcsRequest) {
                // Clearing the shared values object stops a column set for one product, such as
                // the type name, from carrying over to the next product.
                values.clear();

                values.put(PRODUCT_ID, myDCRProductsRequest.getProduct_Id());
                values.put(PRODUCT_CODE, myDCRProductsRequest.getProduct_Code());
                values.put(PRODUCT_NAME, myDCRProductsRequest.getProduct_Name());
                // Title-cases the type name: "TABLET" or "tAbLeT" becomes "Tablet", and a
                // one-letter "a" becomes "A". When the name is null or empty the key is left out,
                // so that column gets no value.
                if (!TextUtils.isEmpty(myDCRProductsRequest.getProduct_Type_Name()))
                    values.put(PRODUCT_TYPE_NAME, myDCRProductsRequest.getProduct_Type_Name().substring(0, 1).toUpperCase(Locale.US)
                            + myDCRProductsRequest.getProduct_Type_Name().substring(1, myDCRProductsRequest.getProduct_Type_Name().length()).toLowerCase(Locale.US));
                values.put(PRODUCT_TYPE_CODE, myDCRProductsRequest.getProduct_Type_Code());
                values.put(DIVISION_NAME, myDCRProductsRequest.getDivision_Name());
                values.put(CURRENT_STOCK, myDCRProductsRequest.getCurrent_Stock());
                values.put(EFFECTIVE_FROM, myDCRProductsRequest.getEffective_From());
                values.put(EFFECTIVE_TO, myDCRProductsRequest.getEffective_To());
                values.put(MIN_COUNT, myDCRProductsRequest.getMin_Count());
                values.put(MAX_COUNT, myDCRProductsRequest.getMax_Count());

                // Batch entries are SampleProducts objects read through their batch getters.
                // Batch_Id is never put, so the INTEGER PRIMARY KEY in CreateUserProductBatch
                // assigns it.
                if (myDCRProductsRequest.getProductBatchList() != null && myDCRProductsRequest.getProductBatchList().size() > 0) {
                    for (SampleProducts batchSample : myDCRProductsRequest.getProductBatchList()) {
                        ContentValues batchvalues = new ContentValues();
                        batchvalues.put(BATCH_NUMBER, batchSample.getBatch_Number());
                        batchvalues.put(PRODUCT_CODE, myDCRProductsRequest.getProduct_Code());
                        batchvalues.put(PRODUCT_NAME, myDCRProductsRequest.getProduct_Name());
                        batchvalues.put(EFFECTIVE_FROM, batchSample.getBatch_Effective_From());
                        batchvalues.put(EFFECTIVE_TO, batchSample.getBatch_Effective_To());
                        batchvalues.put(BATCH_EXPIRE_DATE, batchSample.getExpiry_Date());
                        batchvalues.put(CURRENT_STOCK, batchSample.getBatch_Current_Stock());
                        database.insert(TABLE_SAMPLE_BATCH_PRODUCTS, null, batchvalues);
                    }
                }

                // SQLiteDatabase.insert returns -1 on a constraint failure rather than throwing. A
                // second product with the same Product_Id is therefore not stored, and the loop
                // continues, while its batch rows are already inserted.
                database.insert(TABLE_SAMPLE_PRODUCTS, null, values);
            }
        } finally {
            DBConnectionClose();
        }
    }

    /**
     * Reports products whose effective window contains syncDate, inclusive at both ends. Values
     * are compared through SQLite DATE(), so the stored strings and syncDate must be in a form
     * DATE() parses. Ordering by type name groups products of one type together. Any Throwable,
     * including one thrown inside the success callback, reaches the failure callback with its
     * message.
     */
    public void GetSampleProducts(String syncDate) {
        String sampleSelectQuery = "SELECT " + PRODUCT_ID + "," + PRODUCT_CODE + "," + PRODUCT_NAME + "," + CURRENT_STOCK + "," + PRODUCT_TYPE_NAME + "," + MIN_COUNT + "," + MAX_COUNT
                + " from " + TABLE_SAMPLE_PRODUCTS + " Where"
                + " DATE(" + EFFECTIVE_FROM + ")<= DATE(? )AND"
                + " DATE(" + EFFECTIVE_TO + ")>= DATE(?) "
                + " ORDER BY " + PRODUCT_TYPE_NAME + " ASC";

        Log.d("sampleSelectQuery", sampleSelectQuery);
        try {
            DBConnectionOpen();
            // The same date fills both placeholders. A null syncDate becomes the text "null"
            // through String.valueOf, and DATE() of that is NULL, so no rows match.
            Cursor cursor = database.rawQuery(sampleSelectQuery,
                    new String[]{String.valueOf(syncDate), String.valueOf(syncDate)});
            List<SampleProducts> myDCRProductsRequests = getSampleProductsFromCursor(cursor);
            cursor.close();
            getSampleProductsCBListner.getSampleProductsSuccessCB(myDCRProductsRequests);
        } catch (Throwable t) {
            getSampleProductsCBListner.getSampleProductsFailureCB(t.getMessage());
        } finally {
            DBConnectionClose();
        }
    }

    /**
     * Null until setGetSampleProductsCBListner is called; every callback-based method in this
     * class dereferences it.
     */
    private GetSampleProductsCBListner getSampleProductsCBListner;

    /**
     * Returns the batches of one product whose window contains syncDate, in no specified order. An
     * empty list means either no match or a failed query, since the catch keeps the initial empty
     * list.
     */
    public List<SampleProducts> getBatchDetailsBasedOn(String prdouctCode, String syncDate) {
        List<SampleProducts> productsList = new ArrayList<>();
        String sampleSelectQuery = "SELECT *"
                + " from " + TABLE_SAMPLE_BATCH_PRODUCTS + " Where "
                + PRODUCT_CODE + "=?"
                + " AND DATE(" + EFFECTIVE_FROM + ")<= DATE(? )AND "
                + " DATE(" + EFFECTIVE_TO + ")>= DATE(?)";

        Log.d("sampleSelectQuery", sampleSelectQuery);
        try {
            DBConnectionOpen();
            Cursor cursor = database.rawQuery(sampleSelectQuery,
                    new String[]{String.valueOf(prdouctCode), String.valueOf(syncDate), String.valueOf(syncDate)});
            productsList = getSampleProductsBatchDetailsFromCursor(cursor);
            cursor.close();
        } catch (Throwable t) {
            // on failure the empty list is returned
        } finally {
            DBConnectionClose();
        }
        return productsList;
    }

    /**
     * Reads the product codes recorded for one doctor and entry in tran_tp_samples. Both ids are
     * written into the SQL as quoted literals rather than bound, and only Product_Code is filled
     * on each result.
     */
    public void getAlreadySampleProducts(int doctorId, int visitId) {
        String sampleSelectQuery = "select Product_Code from tran_tp_samples " +
                "wherE TP_Doctor_Id ='" + doctorId + "'" + " AND TP_Entry_Id='" + visitId + "'";
        Log.d("sampleSelectQuery", sampleSelectQuery);
        try {
            DBConnectionOpen();
            Cursor cursor = database.rawQuery(sampleSelectQuery, null);
            List<SampleProducts> myDCRProductsRequests = getAlreadySelectedProductsFromCursor(cursor);
            cursor.close();
            getSampleProductsCBListner.getSampleProductsSuccessCB(myDCRProductsRequests);
        } catch (Throwable t) {
            getSampleProductsCBListner.getSampleProductsFailureCB(t.getMessage());
        } finally {
            DBConnectionClose();
        }
    }

    /**
     * A null or empty cursor yields an empty list. Otherwise the column index is looked up once
     * and the do-while visits every row starting at the first.
     */
    private List<SampleProducts> getAlreadySelectedProductsFromCursor(Cursor cursor) {
        List<SampleProducts> myDCRProducts = new ArrayList<>();
        if ((cursor != null) && (cursor.getCount() > 0)) {
            cursor.moveToFirst();

            int COL_PRODUCT_CODE = cursor.getColumnIndex(PRODUCT_CODE);
            do {
                SampleProducts sample = new SampleProducts();
                sample.setProduct_Code(cursor.getString(COL_PRODUCT_CODE));
                myDCRProducts.add(sample);
            } while (cursor.moveToNext());
        }
        return myDCRProducts;
    }

    /**
     * Uses the same date filter and type-name ordering as GetSampleProducts but leaves out the min
     * and max counts. Its reader therefore leaves those fields unset on the results.
     */
    public void GetSampleProductsForTP(String syncDate) {
        String sampleDistinctProductSelectQuery = "SELECT " + PRODUCT_ID + "," + PRODUCT_CODE + "," + PRODUCT_NAME + "," + CURRENT_STOCK + "," + PRODUCT_TYPE_NAME
                + " from " + TABLE_SAMPLE_PRODUCTS + " Where"
                + " DATE(" + EFFECTIVE_FROM + ")<= DATE(? )AND"
                + " DATE(" + EFFECTIVE_TO + ")>= DATE(?)"
                + " order by " + PRODUCT_TYPE_NAME + " Asc";

        Log.d("sampleSelectQuery", sampleDistinctProductSelectQuery);
        try {
            DBConnectionOpen();
            Cursor cursor = database.rawQuery(sampleDistinctProductSelectQuery,
                    new String[]{String.valueOf(syncDate), String.valueOf(syncDate)});
            List<SampleProducts> myDCRProductsRequests = getSampleProductsFromCursorForTP(cursor);
            cursor.close();
            getSampleProductsCBListner.getSampleProductsSuccessCB(myDCRProductsRequests);
        } catch (Throwable t) {
            getSampleProductsCBListner.getSampleProductsFailureCB(t.getMessage());
        } finally {
            DBConnectionClose();
        }
    }

    private List<SampleProducts> getSampleProductsFromCursorForTP(Cursor cursor) {
        List<SampleProducts> myDCRProducts = new ArrayList<>();
        if ((cursor != null) && (cursor.getCount() > 0)) {
            cursor.moveToFirst();

            int COL_PRODUCT_ID = cursor.getColumnIndex(PRODUCT_ID);
            int COL_PRODUCT_NAME = cursor.getColumnIndex(PRODUCT_NAME);
            int COL_PRODUCT_CODE = cursor.getColumnIndex(PRODUCT_CODE);
            int COL_CURRENT_STOCK = cursor.getColumnIndex(CURRENT_STOCK);
            int COL_PRODUCT_TYPE_NAME = cursor.getColumnIndex(PRODUCT_TYPE_NAME);
            do {
                SampleProducts myDCRProductsRequest = new SampleProducts();
                myDCRProductsRequest.setProduct_Id(cursor.getInt(COL_PRODUCT_ID));
                myDCRProductsRequest.setProduct_Name(cursor.getString(COL_PRODUCT_NAME));
                myDCRProductsRequest.setProduct_Code(cursor.getString(COL_PRODUCT_CODE));
                myDCRProductsRequest.setCurrent_Stock(cursor.getInt(COL_CURRENT_STOCK));
                myDCRProductsRequest.setProduct_Type_Name(cursor.getString(COL_PRODUCT_TYPE_NAME));
                // Every row starts with Flag false, whatever the stored Flag column holds, since
                // that column is not selected.
                myDCRProductsRequest.setFlag(false);
                myDCRProducts.add(myDCRProductsRequest);
            } while (cursor.moveToNext());
        }
        return myDCRProducts;
    }

    /**
     * Maps the SELECT * rows of the batch table. Effective and expiry dates are not copied onto
     * the results.
     */
    private List<SampleProducts> getSampleProductsBatchDetailsFromCursor(Cursor cursor) {

        List<SampleProducts> myDCRProducts = new ArrayList<>();
        if ((cursor != null) && (cursor.getCount() > 0)) {
            cursor.moveToFirst();

            int COL_BATCH_ID = cursor.getColumnIndex(BATCH_ID);
            int COL_PRODUCT_CODE = cursor.getColumnIndex(PRODUCT_CODE);
            int COL_PRODUCT_NAME = cursor.getColumnIndex(PRODUCT_NAME);
            int COL_CURRENT_STOCK = cursor.getColumnIndex(CURRENT_STOCK);
            int COL_BATCH_NUMBER = cursor.getColumnIndex(BATCH_NUMBER);

            do {
                SampleProducts myDCRProductsRequest = new SampleProducts();
                myDCRProductsRequest.setBatch_Id(cursor.getInt(COL_BATCH_ID));
                myDCRProductsRequest.setProduct_Code(cursor.getString(COL_PRODUCT_CODE));

                // The batch's stock is copied into both Current_Stock and Batch_Current_Stock, so
                // callers reading either field see the batch quantity.
                myDCRProductsRequest.setCurrent_Stock(cursor.getInt(COL_CURRENT_STOCK));
                myDCRProductsRequest.setBatch_Current_Stock(cursor.getInt(COL_CURRENT_STOCK));
                myDCRProductsRequest.setBatch_Number(cursor.getString(COL_BATCH_NUMBER));
                myDCRProductsRequest.setProduct_Name(cursor.getString(COL_PRODUCT_NAME));

                myDCRProducts.add(myDCRProductsRequest);
            } while (cursor.moveToNext());
        }
        return myDCRProducts;
    }


    /**
     * The reader for GetSampleProducts, matching that query's seven columns, including the min and
     * max counts that the TP reader omits.
     */
    private List<SampleProducts> getSampleProductsFromCursor(Cursor cursor) {
        List<SampleProducts> myDCRProducts = new ArrayList<>();
        if ((cursor != null) && (cursor.getCount() > 0)) {
            cursor.moveToFirst();

            int COL_PRODUCT_ID = cursor.getColumnIndex(PRODUCT_ID);
            int COL_PRODUCT_NAME = cursor.getColumnIndex(PRODUCT_NAME);
            int COL_PRODUCT_CODE = cursor.getColumnIndex(PRODUCT_CODE);
            int COL_CURRENT_STOCK = cursor.getColumnIndex(CURRENT_STOCK);
            int COL_PRODUCT_TYPE_NAME = cursor.getColumnIndex(PRODUCT_TYPE_NAME);
            int COL_MIN_COUNT = cursor.getColumnIndex(MIN_COUNT);
            int COL_MAX_COUNT = cursor.getColumnIndex(MAX_COUNT);
            do {
                SampleProducts myDCRProductsRequest = new SampleProducts();
                myDCRProductsRequest.setProduct_Id(cursor.getInt(COL_PRODUCT_ID));
                myDCRProductsRequest.setProduct_Name(cursor.getString(COL_PRODUCT_NAME));
                myDCRProductsRequest.setProduct_Code(cursor.getString(COL_PRODUCT_CODE));
                myDCRProductsRequest.setCurrent_Stock(cursor.getInt(COL_CURRENT_STOCK));
                myDCRProductsRequest.setProduct_Type_Name(cursor.getString(COL_PRODUCT_TYPE_NAME));
                myDCRProductsRequest.setMin_Count(cursor.getInt(COL_MIN_COUNT));
                myDCRProductsRequest.setMax_Count(cursor.getInt(COL_MAX_COUNT));
                myDCRProductsRequest.setFlag(false);
                myDCRProducts.add(myDCRProductsRequest);
            } while (cursor.moveToNext());
        }
        return myDCRProducts;
    }

    /**
     * Assigned only by initializeRetrofitBuilder; GetSampleProductsFromAPI builds its service from
     * RetrofitAPIBuilder.getInstance() instead.
     */
    private Retrofit retrofit;

    /**
     * Checks connectivity first and reports "No network" without making a request when it is
     * missing. Otherwise the call is enqueued and completes asynchronously. A body with status 1
     * passes its result list to the success callback. A null body or any other status becomes "No
     * Records Found". Transport errors become a fixed retry message. Nothing is written to the
     * local tables here.
     */
    public void GetSampleProductsFromAPI(String userId, String syncDate) {
        if (NetworkUtils.isNetworkAvailable((mContext))) {
            Call<APIResponse<SampleProducts>> myDCRProductsRequestListCall = RetrofitAPIBuilder.getInstance().create(ProductsService.class).GetSampleProductsData(userId, syncDate);
            myDCRProductsRequestListCall.enqueue(new Callback<APIResponse<SampleProducts>>() {
                @Override
                public void onResponse(Response<APIResponse<SampleProducts>> response, Retrofit retrofit) {
                    APIResponse<SampleProducts> myDCRProductsRequestList = response.body();
                    if (myDCRProductsRequestList != null && myDCRProductsRequestList.getStatus() == 1) {
                        List<SampleProducts> discussProductsList = myDCRProductsRequestList.getResult();
                        getSampleProductsCBListner.getSampleProductsSuccessCB(discussProductsList);
                    } else {
                        getSampleProductsCBListner.getSampleProductsFailureCB("No Records Found");
                    }
                }

                @Override
                public void onFailure(Throwable t) {
                    getSampleProductsCBListner.getSampleProductsFailureCB("Network error, try again.");
                }

            });
        } else {
            getSampleProductsCBListner.getSampleProductsFailureCB("No network");
        }
    }

    /**
     * Builds a Retrofit instance with 60-second read and connect timeouts and Gson body
     * conversion, and stores it in the retrofit field.
     */
    private void initializeRetrofitBuilder(String baseUrl) {
        OkHttpClient okHttpClient = new OkHttpClient();
        okHttpClient.setReadTimeout(60, TimeUnit.SECONDS);
        okHttpClient.setConnectTimeout(60, TimeUnit.SECONDS);

        retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .client(okHttpClient)
                .build();
    }

    /**
     * Each callback-based method of the class calls one of these two per invocation, and the
     * failure side carries only a message string.
     */
    public interface GetSampleProductsCBListner {
        void getSampleProductsSuccessCB(List<SampleProducts> myDCRProductsRequests);

        void getSampleProductsFailureCB(String error);
    }

    public void setGetSampleProductsCBListner(GetSampleProductsCBListner getSampleProductsCBListner) {
        this.getSampleProductsCBListner = getSampleProductsCBListner;
    }

    /**
     * Product_Id is the primary key, so bulk inserting a duplicate id fails for that row.
     */
    public static String Create() {
        return "CREATE TABLE IF NOT EXISTS mst_User_Products("
                + "Product_Id INTEGER PRIMARY KEY,"
                + "Product_Name TEXT,"
                + "Current_Stock INTEGER,"
                + "Product_Code TEXT,"
                + "Product_type_Name TEXT,"
                + "Product_type_Code TEXT,"
                + "Division_Name TEXT"
                + ");";
    }

    /**
     * Batch_Id is an INTEGER PRIMARY KEY, so SQLite assigns it when the bulk insert omits it.
     * Product_Code links each batch to its product.
     */
    public static String CreateUserProductBatch() {
        return "CREATE TABLE IF NOT EXISTS mst_User_Products_Batch"
                + "(Batch_Id INTEGER PRIMARY KEY,"
                + "Batch_Number TEXT,"
                + "Current_Stock INTEGER,"
                + "Effective_From TEXT,"
                + "Product_Code TEXT,"
                + "Product_Name TEXT,"
                + "Effective_To TEXT,"
                + "Batch_Expire_Date TEXT"
                + ");";
    }
}
