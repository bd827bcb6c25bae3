/*
 * Caches primary-sales figures in two SQLite tables, a header table read back in display order and
 * a product-detail table, and fetches the same figures from a web service through Retrofit. The
 * two API methods enqueue an asynchronous call; when the response carries a body they replace the
 * matching table's rows, but only when selfOrTeam is 0, and then pass the list to the single
 * GetPrimarySales listener. Every database method opens the shared mSQLiteDatabase field, does its
 * work and closes it in a finally block, so no connection stays open between calls.
 * SetPrimarySales has to be called before the API methods or getPSProductDetails, because they
 * call the listener without checking it for null.
 */
package com.belvotec.pevonia.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.belvotec.pevonia.API.model.PSParameter;
import com.belvotec.pevonia.API.service.PrimarySalesService;
import com.belvotec.pevonia.LogTracer;
import com.belvotec.pevonia.models.APIResponse;
import com.belvotec.pevonia.models.PrimarySales;
import com.belvotec.pevonia.network.NetworkUtils;
import com.belvotec.pevonia.preference.PreferenceUtils;

import java.util.ArrayList;
import java.util.List;

import retrofit.Call;
import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

/**
 * Extends DatabaseHandler, but every query goes through the separately created mDatabaseHandler
 * rather than through the inherited helper.
 */
public class PrimarySalesRepository extends DatabaseHandler {

    Context mContext;
    DatabaseHandler mDatabaseHandler;
    /**
     * Current connection, reassigned by each DBConnectionOpen; it is only usable between an open
     * and the matching DBConnectionClose.
     */
    SQLiteDatabase mSQLiteDatabase;
    GetPrimarySales mGetPrimarySales;

    /**
     * Request parameters, built once by getPSParameter and then reused; only the selfOrTeam value
     * changes between calls.
     */
    PSParameter mPSParameter;
    private static final LogTracer LOG_TRACER = LogTracer.instance(PrimarySalesRepository.class);

    public PrimarySalesRepository(Context context) {
        super(context);
        mContext = context;
        mDatabaseHandler = new DatabaseHandler(context);
    }

    public void DBConnectionOpen() {
        mSQLiteDatabase = mDatabaseHandler.getWritableDatabase();
    }

    public void DBConnectionClose() {
        // Relies on DBConnectionOpen having run at least once, since mSQLiteDatabase is
        // dereferenced without a null check.
        if (mSQLiteDatabase.isOpen()) {
            mSQLiteDatabase.close();
        }
    }

    /***********************************************************************************************
     * 1.PS Header
     **********************************************************************************************/

    private static final String TABLE_HEADERS = "tran_PSHeader";
    private static final String COL_DOC_TYPE_NAME = "Doc_Type_Name";
    private static final String COL_DOC_MONTH = "Doc_Month";
    private static final String COL_DOC_YEAR = "Doc_Year";
    private static final String COL_REGION_CODE = "Region_Code";
    private static final String COL_VALUE = "Value";
    private static final String COL_DISPLAY_ORDER = "Display_Order";
    private static final String COL_PROCESSED_DATE = "Processed_Date";

    /**
     * Value is declared DECIMAL, so SQLite gives it numeric affinity, and
     * getPrimarySalesFromCursor reads it back with getDouble.
     */
    public static String Create_PS_Header_Table() {
        return "CREATE TABLE IF NOT EXISTS " + TABLE_HEADERS + " ("
                + "_id" + " INTEGER PRIMARY KEY AUTOINCREMENT,"
                + COL_REGION_CODE + " TEXT,"
                + COL_DOC_TYPE_NAME + " TEXT,"
                + COL_PROCESSED_DATE + " TEXT,"
                + COL_VALUE + " DECIMAL,"
                + COL_DISPLAY_ORDER + " INT,"
                + COL_DOC_MONTH + " INT,"
                + COL_DOC_YEAR + " INT"
                + ");";
    }


    /**
     * Replaces the whole header table with the given list, one row per element. There is no
     * transaction, so if an insert throws, the rows written before it stay and the exception is
     * only logged.
     */
    public void bulkInsertPSHeaders(List<PrimarySales> primarySalesList) {

        try {
            DBConnectionOpen();
            // Runs before the null and empty check, so a null or empty list still clears the old
            // rows and leaves the table empty.
            mSQLiteDatabase.delete(TABLE_HEADERS, null, null);
            if (primarySalesList != null && !primarySalesList.isEmpty()) {
                ContentValues values = new ContentValues();
                for (PrimarySales sales : primarySalesList) {
                    // The single ContentValues object is reused for every row, so it is cleared
                    // before each one is filled.
                    values.clear();
                    values.put(COL_DOC_TYPE_NAME, sales.getDocument_Type());
                    values.put(COL_DOC_MONTH, sales.getMonth());
                    values.put(COL_DOC_YEAR, sales.getYear());
                    values.put(COL_REGION_CODE, sales.getRegion_Code());
                    values.put(COL_VALUE, sales.getValue());
                    values.put(COL_DISPLAY_ORDER, sales.getDisplay_Order());
                    values.put(COL_PROCESSED_DATE, sales.getProcessed_Date());
                    mSQLiteDatabase.insert(TABLE_HEADERS, null, values);
                }
            }
        } catch (Exception e) {
            // Errors are logged and swallowed; the caller gets no sign that the replace failed.
            LOG_TRACER.e(e);
        } finally {
            DBConnectionClose();
        }
    }

    /**
     * Delete all records from table "tran_PSHeader".
     */
    public void deleteAllPSHeaders() {
        try {
            DBConnectionOpen();
            mSQLiteDatabase.delete(TABLE_HEADERS, null, null);
        } catch (Exception e) {
            LOG_TRACER.e(e);
        } finally {
            DBConnectionClose();
        }
    }

    /**
     * @return Get PS headers
     */
    public ArrayList<PrimarySales> getPSHeaders() {
        // Stays null if opening or querying throws, so callers get null on error but an empty list
        // when the table has no rows.
        ArrayList<PrimarySales> arrayList = null;
        Cursor cursor = null;
        try {
            DBConnectionOpen();
            // Rows come back sorted by Display_Order in ascending order, which is the only place
            // that column is used.
            cursor = mSQLiteDatabase.rawQuery("SELECT * FROM " + TABLE_HEADERS
                    + " ORDER BY " + COL_DISPLAY_ORDER, null);
            arrayList = getPrimarySalesFromCursor(cursor);
        } catch (Exception e) {
            LOG_TRACER.e(e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            DBConnectionClose();
        }
        return arrayList;
    }

    /**
     * Maps rows of either table to PrimarySales by looking columns up by name. Doc_Type_Name
     * exists only in the header table and Product_Name only in the product table, so those two are
     * guarded by the -1 checks. The remaining columns exist in both tables. For example, a
     * product-detail cursor gives columnDocTypeName -1, so Document_Type stays unset.
     * Display_Order is never copied back into the model.
     */
    public ArrayList<PrimarySales> getPrimarySalesFromCursor(Cursor cursor) {
        ArrayList<PrimarySales> arrayList = new ArrayList<>();
        // A null cursor or one with zero rows yields an empty list, never null.
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            int columnDocTypeName = cursor.getColumnIndex(COL_DOC_TYPE_NAME);
            int columnRegionCode = cursor.getColumnIndex(COL_REGION_CODE);
            int columnValue = cursor.getColumnIndex(COL_VALUE);
            int columnDocMonth = cursor.getColumnIndex(COL_DOC_MONTH);
            int columnDocYear = cursor.getColumnIndex(COL_DOC_YEAR);
            // COL_PRODUCT_NAME is declared further down the class; it is a static constant, so
            // using it here inside a method body is valid.
            int columnProductName = cursor.getColumnIndex(COL_PRODUCT_NAME);
            int columnProcessedDate = cursor.getColumnIndex(COL_PROCESSED_DATE);

            do {
                PrimarySales sales = new PrimarySales();
                sales.setRegion_Code(cursor.getString(columnRegionCode));
                if (columnDocTypeName != -1) {
                    sales.setDocument_Type(cursor.getString(columnDocTypeName));
                }
                if (columnProductName != -1) {
                    sales.setProduct_Name(cursor.getString(columnProductName));
                }
                sales.setValue(cursor.getDouble(columnValue));
                sales.setMonth(cursor.getInt(columnDocMonth));
                sales.setYear(cursor.getInt(columnDocYear));
                sales.setProcessed_Date(cursor.getString(columnProcessedDate));
                arrayList.add(sales);
            } while (cursor.moveToNext());
        }
        return arrayList;
    }


    /***********************************************************************************************
     * 2.PS Product Details
     **********************************************************************************************/

    private static final String TABLE_PRODUCT_DETAILS = "tran_PSProductDetails";
    private static final String COL_PRODUCT_NAME = "Product_Name";

    /**
     * Same layout as the header table except that Product_Name replaces Doc_Type_Name and there is
     * no Display_Order column.
     */
    public static String Create_PS_Product_Details_Table() {
        return "CREATE TABLE IF NOT EXISTS " + TABLE_PRODUCT_DETAILS + " ("
                + "_id" + " INTEGER PRIMARY KEY AUTOINCREMENT,"
                + COL_REGION_CODE + " TEXT,"
                + COL_PRODUCT_NAME + " TEXT,"
                + COL_PROCESSED_DATE + " TEXT,"
                + COL_VALUE + " DECIMAL,"
                + COL_DOC_MONTH + " INT,"
                + COL_DOC_YEAR + " INT"
                + ");";
    }

    /**
     * Replace-all write for the product table, with the same delete-first, no-transaction and
     * log-and-swallow behaviour as bulkInsertPSHeaders.
     */
    public void bulkInsertPSProductDetails(List<PrimarySales> productDetailsList) {

        try {
            DBConnectionOpen();
            mSQLiteDatabase.delete(TABLE_PRODUCT_DETAILS, null, null);
            if (productDetailsList != null && !productDetailsList.isEmpty()) {
                ContentValues values = new ContentValues();
                for (PrimarySales sales : productDetailsList) {
                    values.clear();
                    values.put(COL_PRODUCT_NAME, sales.getProduct_Name());
                    values.put(COL_DOC_MONTH, sales.getMonth());
                    values.put(COL_DOC_YEAR, sales.getYear());
                    values.put(COL_REGION_CODE, sales.getRegion_Code());
                    values.put(COL_VALUE, sales.getValue());
                    values.put(COL_PROCESSED_DATE, sales.getProcessed_Date());
                    mSQLiteDatabase.insert(TABLE_PRODUCT_DETAILS, null, values);
                }
            }
        } catch (Exception e) {
            LOG_TRACER.e(e);
        } finally {
            DBConnectionClose();
        }
    }

    /**
     * Delete all records from table "tran_PSProductDetails".
     */
    public void deleteAllPSProductDetails() {
        try {
            DBConnectionOpen();
            mSQLiteDatabase.delete(TABLE_PRODUCT_DETAILS, null, null);
        } catch (Exception e) {
            LOG_TRACER.e(e);
        } finally {
            DBConnectionClose();
        }
    }


    /**
     * Get PS product details and pass them to the callback.
     */
    public void getPSProductDetails() {
        // Reads every product row in no set order and hands the list to the listener instead of
        // returning it.
        ArrayList<PrimarySales> productDetailsList = null;
        Cursor cursor = null;
        try {
            DBConnectionOpen();
            cursor = mSQLiteDatabase.rawQuery("SELECT * FROM " + TABLE_PRODUCT_DETAILS, null);
            productDetailsList = getPrimarySalesFromCursor(cursor);
            // The success callback runs inside the try, so an exception thrown by the listener
            // itself is caught and reported through GetPrimarySalesFailure as well.
            mGetPrimarySales.GetPrimarySalesSuccess(productDetailsList);
        } catch (Exception e) {
            LOG_TRACER.e(e);
            mGetPrimarySales.GetPrimarySalesFailure(e.toString());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            DBConnectionClose();
        }

    }


    /***********************************************************************************************
     * API methods
     **********************************************************************************************/

    public void GetPSValuesFromAPI(final int selfOrTeam) {

        // With no network the listener gets an immediate failure with a null message, and no
        // request is made.
        if (NetworkUtils.isNetworkAvailable(mContext)) {

            PrimarySalesService primarySalesService = RetrofitAPIBuilder.getInstance().create(PrimarySalesService.class);
            // getPSParameter hands back the shared mPSParameter with selfOrTeam overwritten for
            // this request.
            Call<APIResponse<PrimarySales>> call = primarySalesService.getPSValues(getPSParameter(selfOrTeam));

            call.enqueue(new Callback<APIResponse<PrimarySales>>() {
                @Override
                public void onResponse(Response<APIResponse<PrimarySales>> response, Retrofit retrofit) {
                    if (response != null) {
                        APIResponse<PrimarySales> apiResponse = response.body();

                        // A response without a parsed body counts as a failure with a null
                        // message; unlike the other repositories, no status field is checked.
                        if (apiResponse != null) {
                            List<PrimarySales> psList = apiResponse.getResult();
                            // Only selfOrTeam 0 results are cached, so the header table only ever
                            // holds that view; any other value goes straight to the listener and
                            // the database is not touched.
                            if (selfOrTeam == 0) {
                                // The insert finishes before the listener is called, so a
                                // getPSHeaders call made from the success callback sees the new
                                // rows.
                                bulkInsertPSHeaders(apiResponse.getResult());
                            }
                            mGetPrimarySales.GetPrimarySalesSuccess(psList);
                        } else {
                            mGetPrimarySales.GetPrimarySalesFailure(null);
                        }
                    } else {
                        mGetPrimarySales.GetPrimarySalesFailure(null);
                    }
                }

                @Override
                public void onFailure(Throwable t) {
                    // Transport failures pass the throwable's text as the message.
                    mGetPrimarySales.GetPrimarySalesFailure(t.toString());
                }
            });
        } else {
            mGetPrimarySales.GetPrimarySalesFailure(null);
        }
    }


    /**
     * Same flow as GetPSValuesFromAPI, but uses the product-values endpoint and caches into the
     * product-detail table when selfOrTeam is 0.
     */
    public void GetPSProductDetailValuesFromAPI(final int selfOrTeam) {
        if (NetworkUtils.isNetworkAvailable(mContext)) {
            PrimarySalesService primarySalesService = RetrofitAPIBuilder.getInstance().create(PrimarySalesService.class);
            Call<APIResponse<PrimarySales>> call = primarySalesService.getPSProductValues(getPSParameter(selfOrTeam));

            call.enqueue(new Callback<APIResponse<PrimarySales>>() {
                @Override
                public void onResponse(Response<APIResponse<PrimarySales>> response, Retrofit retrofit) {
                    if (response != null) {
                        APIResponse<PrimarySales> apiResponse = response.body();
                        if (apiResponse != null) {
                            if (selfOrTeam == 0) {
                                bulkInsertPSProductDetails(apiResponse.getResult());
                            }
                            mGetPrimarySales.GetPrimarySalesSuccess(apiResponse.getResult());
                        } else {
                            mGetPrimarySales.GetPrimarySalesFailure(null);
                        }
                    } else {
                        mGetPrimarySales.GetPrimarySalesFailure(null);
                    }
                }

                @Override
                public void onFailure(Throwable t) {
                    mGetPrimarySales.GetPrimarySalesFailure(t.toString());
                }
            });
        } else {
            mGetPrimarySales.GetPrimarySalesFailure(null);
        }
    }

    /**
     * Callback PS on API response.
     */
    public interface GetPrimarySales {
        /**
         * Receives either the API result list or the cached rows; the API path passes getResult()
         * unchecked, so this list may be null.
         */
        void GetPrimarySalesSuccess(List<PrimarySales> masterList);

        /**
         * errorMsg is null when there is no network or no response body, and otherwise holds
         * exception text.
         */
        void GetPrimarySalesFailure(String errorMsg);
    }

    /**
     * Set interface for fetching PS lists.
     */
    public void SetPrimarySales(GetPrimarySales getPrimarySales) {
        // Only one listener is kept; a later call replaces the earlier one for every API and read
        // method.
        mGetPrimarySales = getPrimarySales;
    }

    /**
     * Company and region codes are read from preferences only on the first call, so later
     * preference changes do not reach this instance; both dates are always sent as null.
     */
    public PSParameter getPSParameter(int selfOrTeam) {
        if (mPSParameter == null) {
            mPSParameter = new PSParameter();
            mPSParameter.setCompanyCode(PreferenceUtils.getCompanyCode(mContext));
            mPSParameter.setRegionCode(PreferenceUtils.getRegionCode(mContext));
            mPSParameter.setFromDate(null);
            mPSParameter.setToDate(null);
        }
        mPSParameter.setSelfOrTeam(selfOrTeam);
        return mPSParameter;
    }
}
