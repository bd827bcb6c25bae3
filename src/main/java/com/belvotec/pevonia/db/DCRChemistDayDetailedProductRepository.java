/*
 * Keeps the products detailed during chemist visits of a daily call report in the local SQLite
 * table tran_dcr_Chemist_Detailed_Product, and fetches such product lists from the remote
 * ChemistDayService. Callers register listener interfaces through the two setters; visit-scoped
 * reads, visit-scoped inserts and both service calls report through those listeners, while the
 * bulk load, the upload read and the API refresh return a value or nothing. Each method that
 * touches the table opens the shared mSQLiteDatabase field at its start and closes it in a finally
 * block, so helpers called first (a delete before an insert) open and close their own connection
 * before the caller opens its one. Stored rows become model objects through one of two cursor
 * readers, a full one and a five-column one.
 */
package com.belvotec.pevonia.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.belvotec.pevonia.API.service.ChemistDayService;
import com.belvotec.pevonia.LogTracer;
import com.belvotec.pevonia.models.APIResponse;
import com.belvotec.pevonia.models.DCRChemistDayDetailedProduct;
import com.belvotec.pevonia.models.DCRParameterV59;
import com.belvotec.pevonia.preference.PreferenceUtils;
import com.belvotec.pevonia.utils.DateHelper;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

public class DCRChemistDayDetailedProductRepository
{
    /**
     * Shared static logger; caught exceptions in several methods go here instead of being
     * rethrown.
     */
    private static final LogTracer LOG_TRACER = LogTracer.instance(DCRChemistDayDetailedProductRepository.class);
    /**
     * Created once in the constructor and asked for a writable database on each DBConnectionOpen
     * call.
     */
    private DatabaseHandler mDatabaseHandler = null;
    /**
     * Stays null until DBConnectionOpen runs; DBConnectionClose dereferences it, so closing before
     * any open throws a NullPointerException.
     */
    private SQLiteDatabase mSQLiteDatabase = null;
    /**
     * Used for the database handler, the preference lookups and the DCRChemistDayVisitRepository
     * built during the API refresh.
     */
    Context mContext ;

    /**
     * Must be set before any read or service method runs, since their results go only to this
     * listener and a null one throws.
     */
    GetDCRChemistDayDetailedProduct mGetDCRChemistDayDetailedProduct;
    /**
     * Must be set before insertChemistDetailedProductList, the only method that calls it.
     */
    InsertDCRChemistDayDetailedProduct mInsertDCRChemistDayDetailedProduct;

    /**
     * Read results arrive here, either as a list of products or as a message.
     */
    public interface GetDCRChemistDayDetailedProduct {
        void GetDCRChemistDayDetailedProductSuccess(List<DCRChemistDayDetailedProduct> DCRChemistDetailedProductList);

        void GetDCRChemistDayDetailedProductFailure(String message);
    }
    /**
     * The success value is the number of products the insert loop went through, not a row id.
     */
    public interface InsertDCRChemistDayDetailedProduct {
        void InsertDCRChemistDayDetaileProductSuccess(int message);

        void InsertDCRChemistDetailedProductFailure(String message);
    }
    public void setGetDCRChemistDetailedProduct(GetDCRChemistDayDetailedProduct getDCRChemistDayDetailedProduct) {
        mGetDCRChemistDayDetailedProduct = getDCRChemistDayDetailedProduct;
    }
    public void setInsertDCRChemistDayDetailedProduct(InsertDCRChemistDayDetailedProduct insertDCRChemistDayDetailedProduct) {
        mInsertDCRChemistDayDetailedProduct = insertDCRChemistDayDetailedProduct;
    }

    /**
     * The database is not opened here; each method opens it itself.
     */
    public DCRChemistDayDetailedProductRepository(Context mContext) {
        this.mContext = mContext;
        this.mDatabaseHandler = new DatabaseHandler(mContext);
    }
    /**
     * Overwrites the field on every call, so the most recent open is the one later closed.
     */
    public void DBConnectionOpen(){
        mSQLiteDatabase = mDatabaseHandler.getWritableDatabase();
    }
    /**
     * The isOpen check lets a second close after an already closed connection do nothing.
     */
    public void DBConnectionClose(){
        if(mSQLiteDatabase.isOpen()) {
            mSQLiteDatabase.close();
        }
    }
    /**
     * Static DDL for the table; IF NOT EXISTS keeps existing rows when it runs again, and the
     * autoincrement _id is what the readers store as Detailed_Product_id.
     */
    public static String Create_Chemist_Detailed_Product() {
        return new StringBuilder()
                .append("CREATE TABLE IF NOT EXISTS ").append("tran_dcr_Chemist_Detailed_Product")
                .append("(").append("_id").append(" INTEGER PRIMARY KEY AUTOINCREMENT,")
                .append("DCR_Id").append(" INT,")
                .append("Chemist_Visit_Id").append(" INT,")
                .append("Product_Code").append(" TEXT,")
                .append("Product_Name").append(" TEXT,")
                .append("Chemist_Visit_Code").append(" TEXT,")
                .append("Chemist_User_Code").append(" TEXT,")
                .append("Chemist_Region_Code").append(" TEXT,")
                .append("DCR_Code").append(" TEXT);")
                .toString();
    }

    /**
     * Replaces the whole table with the given list: every row is deleted, then each item is
     * inserted with its own ids. An exception is logged, not rethrown, and rows inserted before it
     * stay; no listener is called.
     */
    public void chemistDayDetailedProductBulkInsert(List<DCRChemistDayDetailedProduct> dcrChemistDetailedProductList) {
        int returnValue = 0;
        // This delete opens and closes its own connection before the next line opens a fresh one.
        DeleteAllChemistDetailedProductList();
        DBConnectionOpen();
        try {
            // A single ContentValues is reused; clearing it per item keeps one item's values from
            // carrying over to the next.
            ContentValues initialValues = new ContentValues();
            for (DCRChemistDayDetailedProduct dcrChemistDetailedProduct : dcrChemistDetailedProductList) {
                initialValues.clear();
                initialValues.put("DCR_Id", dcrChemistDetailedProduct.getDCR_Id());
                initialValues.put("Chemist_Visit_Id", dcrChemistDetailedProduct.getCV_Visit_Id());
                initialValues.put("Product_Code", dcrChemistDetailedProduct.getSales_Product_Code());
                initialValues.put("Product_Name", dcrChemistDetailedProduct.getSales_Product_Name());
                initialValues.put("Chemist_Visit_Code", dcrChemistDetailedProduct.getCV_Visit_Id());
                initialValues.put("Chemist_User_Code", dcrChemistDetailedProduct.getCV_User_Code());
                initialValues.put("Chemist_Region_Code", dcrChemistDetailedProduct.getCV_Region_Code());
                initialValues.put("DCR_Code", dcrChemistDetailedProduct.getDCR_Code());
                long result = mSQLiteDatabase.insert("tran_dcr_Chemist_Detailed_Product", null, initialValues);
                // Maps the row id from insert: -1, the error value, gives 0, and any real row id
                // such as 7 gives 1; each item overwrites the previous value.
                returnValue = result < -1 ? -1 : (result == -1 ? 0 : 1);
            }
        } catch (Exception e) {
            LOG_TRACER.e(e);
        } finally {
            DBConnectionClose();
        }
    }
    /**
     * A null where clause removes every row; there is no catch, so an error propagates to the
     * caller after the connection is closed.
     */
    public void DeleteAllChemistDetailedProductList() {
        try {
            DBConnectionOpen();
            mSQLiteDatabase.delete("tran_dcr_Chemist_Detailed_Product", null, null);
        } finally {
            DBConnectionClose();
        }
    }
    /**
     * Replaces one visit's products: rows matching both ids are deleted, then each product is
     * inserted with DCR_Id and Chemist_Visit_Id taken from the parameters rather than from the
     * items. On an exception the failure listener gets its message and rows already inserted stay.
     */
    public void insertChemistDetailedProductList(List<DCRChemistDayDetailedProduct> productList, int DCR_Id, int Chemist_Visit_Id) {
        int result = 0;
        deleteChemistDetailedList(DCR_Id, Chemist_Visit_Id);
        try {
            DBConnectionOpen();
            ContentValues values = new ContentValues();
            for (DCRChemistDayDetailedProduct dcrChemistDayDetailedProduct : productList) {
                values.clear();
                values.put("DCR_Id", DCR_Id);
                values.put("Product_Code", dcrChemistDayDetailedProduct.getSales_Product_Code());
                values.put("Product_Name", dcrChemistDayDetailedProduct.getSales_Product_Name());
                values.put("Chemist_Visit_Code", dcrChemistDayDetailedProduct.getChemist_Visit_Code());
                values.put("Chemist_User_Code", dcrChemistDayDetailedProduct.getCV_User_Code());
                values.put("Chemist_Region_Code", dcrChemistDayDetailedProduct.getCV_Region_Code());
                values.put("Chemist_Visit_Id", Chemist_Visit_Id);
                values.put("DCR_Code", dcrChemistDayDetailedProduct.getDCR_Code());
                mSQLiteDatabase.insert("tran_dcr_Chemist_Detailed_Product", null, values);
                // Counts iterations without checking the insert's return, so three products report
                // 3 even if one insert returned -1; an empty list deletes and reports 0.
                result++;
            }
            mInsertDCRChemistDayDetailedProduct.InsertDCRChemistDayDetaileProductSuccess(result);
        } catch (Exception e) {
            mInsertDCRChemistDayDetailedProduct.InsertDCRChemistDetailedProductFailure(e.getMessage());
        } finally {

            DBConnectionClose();
        }
    }
    /**
     * Builds a literal DELETE from the two ints, for example 5 and 12 give "DELETE FROM
     * tran_dcr_Chemist_Detailed_Product WHERE DCR_Id=5 AND Chemist_Visit_Id=12". Any Throwable is
     * only logged at debug level, so callers go on as if the delete worked.
     */
    public void deleteChemistDetailedList(int DCR_Id, int Chemist_Visit_Id) {
        StringBuilder sb = null;
        try {
            DBConnectionOpen();
            sb = new StringBuilder();
            sb.append("DELETE FROM" + " ");
            sb.append("tran_dcr_Chemist_Detailed_Product" + " ");
            sb.append("WHERE");
            sb.append(" " + "DCR_Id" + "="+ DCR_Id +"");
            sb.append(" " + "AND" + " "+ "Chemist_Visit_Id" + "="+ Chemist_Visit_Id +"");
            mSQLiteDatabase.execSQL(sb.toString());
        } catch (Throwable e) {
            // Appending an empty string turns a null exception message into the text "null".
            Log.d("Delete Accomp Error", e.getMessage() + "");
        } finally {
            DBConnectionClose();
        }
    }
    /**
     * Reads every column for one DCR and visit and hands the list to the read listener. The ids
     * are compared as quoted text, which SQLite converts to integers for these INT columns, so '5'
     * matches 5.
     */
    public void getDetailedProductListDCRIdANDVisitIdFromDB(int DCR_Id, int CV_Visit_Id) {
        try {
            DBConnectionOpen();
            Cursor cur = mSQLiteDatabase.rawQuery("select _id, " +
                    "Product_Code," +
                    "Product_Name," + "DCR_Id," +
                    "Chemist_Visit_Id, " +
                    "Chemist_Visit_Code ," +
                    "Chemist_User_Code, " +
                    "Chemist_Region_Code, " +
                    "DCR_Code" + " from " +
                    "tran_dcr_Chemist_Detailed_Product" + " where " +
                    "DCR_Id" + "='" + DCR_Id + "'" + " AND " +
                    "Chemist_Visit_Id" + "='" + CV_Visit_Id + "'" + " ", null);
            List<DCRChemistDayDetailedProduct> dcrChemistDetailedProductList = getChemistDetailedProductListCursor(cur);
            // The cursor is closed before the callback, so the listener gets only the detached
            // list.
            cur.close();
            mGetDCRChemistDayDetailedProduct.GetDCRChemistDayDetailedProductSuccess(dcrChemistDetailedProductList);
        } catch (Exception e) {
            LOG_TRACER.e(e);
            mGetDCRChemistDayDetailedProduct.GetDCRChemistDayDetailedProductFailure(e.getMessage());
        } finally {
            DBConnectionClose();
        }
    }
    /**
     * Collects products for upload of one DCR: the joins keep only rows whose Chemist_Visit_Id
     * matches an _id in tran_dcr_Chemist_Day_visit and whose DCR_Id matches a tran_DCR_Master row
     * with Dcr_Status 1 or 2. Returns an empty list when nothing matches.
     */
    public List<DCRChemistDayDetailedProduct> getDetailedProductListForDCRUpload(int DCR_Id) {
        try {
            DBConnectionOpen();
            Cursor cur = mSQLiteDatabase.rawQuery("select DA._id, DA." +
                    "Product_Code" + "," + "DA." +
                    "Product_Name" + ",DA." +
                    "Chemist_Visit_Id" + "," +
                    "DA." + "DCR_Id" + "," +
                    " DA." + "Chemist_Visit_Code" + " ,DA." +
                    "Chemist_User_Code" + ", DA." +
                    "Chemist_Region_Code" + ", DA." +
                    "DCR_Code" + " from " +
                    "tran_dcr_Chemist_Detailed_Product" + " DA " +
                    " INNER JOIN " + "tran_dcr_Chemist_Day_visit" + "  cv on " +
                    "cv._id" + " = DA." + "Chemist_Visit_Id" + "  " +
                    " INNER JOIN " + "tran_DCR_Master" + " DM ON " +
                    "DA." + "DCR_Id" + " = DM." + "DCR_Id" + " " +
                    "WHERE DM." + "Dcr_Status" + " IN (1,2) AND DM." + "DCR_Id" +
                    "='" + DCR_Id + "'", null);
            List<DCRChemistDayDetailedProduct> dcrChemistDetailedProductList = getChemistDetailedProductListCursor(cur);
            cur.close();
            // The finally block still closes the connection after this return value is computed.
            return dcrChemistDetailedProductList;
        } catch (Exception e) {
            LOG_TRACER.e(e);
        } finally {
            DBConnectionClose();
        }
        // Reached only after an exception was logged, so callers must expect null here as well as
        // an empty list.
        return null;
    }
    /**
     * Turns each cursor row into a model object; a null or empty cursor gives an empty list, and
     * an exception part way through returns the rows built so far. Column indexes are looked up
     * again for every row.
     */
    private ArrayList<DCRChemistDayDetailedProduct> getChemistDetailedProductListCursor(Cursor cursor) {
        ArrayList<DCRChemistDayDetailedProduct> dcrDetailedProductArrayList = new ArrayList<DCRChemistDayDetailedProduct>();
        try {
            if (cursor != null) {
                if (cursor.getCount() > 0) {
                    cursor.moveToFirst();
                    do {
                        int ID = cursor.getColumnIndex("_id");
                        int Product_Code = cursor.getColumnIndex("Product_Code");
                        int Product_Name = cursor.getColumnIndex("Product_Name");
                        int Chemist_Visit_Code = cursor.getColumnIndex("Chemist_Visit_Code");
                        cursor.getColumnIndex("Chemist_User_Code");
                        cursor.getColumnIndex("Chemist_Region_Code");
                        int DCR_Code = cursor.getColumnIndex("DCR_Code");
                        int DCR_Id = cursor.getColumnIndex("DCR_Id");
                        int Chemist_Visit_Id = cursor.getColumnIndex("Chemist_Visit_Id");

                        DCRChemistDayDetailedProduct dcrDetailedProduct =new DCRChemistDayDetailedProduct();
                        dcrDetailedProduct.setDetailed_Product_id(cursor.getInt(ID));
                        dcrDetailedProduct.setSales_Product_Code(cursor.getString(Product_Code));
                        dcrDetailedProduct.setSales_Product_Name(cursor.getString(Product_Name));
                        dcrDetailedProduct.setChemist_Visit_Code(cursor.getString(Chemist_Visit_Code));
                        // User and region codes come from the preferences, not from the stored row
                        dcrDetailedProduct.setCV_User_Code(PreferenceUtils.getUserCode(mContext));
                        dcrDetailedProduct.setCV_Region_Code(PreferenceUtils.getRegionCode(mContext));
                        dcrDetailedProduct.setDCR_Code(cursor.getString(DCR_Code));
                        dcrDetailedProduct.setDCR_Id(cursor.getInt(DCR_Id));
                        dcrDetailedProduct.setCV_Visit_Id(cursor.getInt(Chemist_Visit_Id));
                        // The time fields are filled from DateHelper when the row is read, so they
                        // reflect the moment of reading, not anything stored in the table.
                        dcrDetailedProduct.setUTC_DateTime(DateHelper.getTimeZone("UTC"));
                        dcrDetailedProduct.setEntered_TimeZone(DateHelper.getTimeZone("GMT"));
                        dcrDetailedProduct.setEntered_OffSet(DateHelper.getOffSet());
                        dcrDetailedProduct.setCreated_DateTime(DateHelper.getCurrentDateAndTime24Hrs());
                        dcrDetailedProductArrayList.add(dcrDetailedProduct);
                    } while (cursor.moveToNext());
                }
            }
        } catch (Exception e) {
            LOG_TRACER.e(e);
        }
        return dcrDetailedProductArrayList;
    }

    /**
     * Refreshes local rows from service data. Each distinct DCR_Code in the list is deleted first,
     * in a separate loop, so items sharing a code cannot delete rows another item has just
     * inserted; a repeated code only repeats the delete. There is no catch, so an exception
     * propagates after the connection is closed.
     */
    public void UpdateDCRDetailedProdsDataFromAPI( List<DCRChemistDayDetailedProduct> dcrChemistDetailedProductList ) {
        try {
            DCRChemistDayVisitRepository dcrChemistDayVisitRepository = new DCRChemistDayVisitRepository(mContext);
            DBConnectionOpen();
            for (DCRChemistDayDetailedProduct dcrChemistDayDetailedProduct : dcrChemistDetailedProductList) {
                // String.valueOf turns a null DCR_Code into the text "null", which then matches
                // only rows holding that text.
                mSQLiteDatabase.delete("tran_dcr_Chemist_Detailed_Product",
                        "DCR_Code" + " = ?", new String[]{String.valueOf(dcrChemistDayDetailedProduct.getDCR_Code())});
            }
            for(DCRChemistDayDetailedProduct dcrChemistDetailedProduct : dcrChemistDetailedProductList) {
                // Resolves the local DCR id for the code with the argument 1; an item whose lookup
                // gives -1 or less is skipped, so its rows stay deleted.
                int DCRId = dcrChemistDayVisitRepository.GetDCRIdForUnapproveDCRInsert(dcrChemistDetailedProduct.getDCR_Code(), 1);
                ContentValues initialValues = new ContentValues();
                if(DCRId > -1) {
                    initialValues.clear();
                    initialValues.put("DCR_Id", DCRId);
                    initialValues.put("Chemist_Visit_Id", dcrChemistDetailedProduct.getCV_Visit_Id());
                    initialValues.put("Product_Code", dcrChemistDetailedProduct.getSales_Product_Code());
                    initialValues.put("Product_Name", dcrChemistDetailedProduct.getSales_Product_Name());
                    initialValues.put("Chemist_User_Code", dcrChemistDetailedProduct.getCV_User_Code());
                    initialValues.put("Chemist_Region_Code", dcrChemistDetailedProduct.getCV_Region_Code());
                    // Chemist_Visit_Code takes the same visit id as Chemist_Visit_Id.
                    initialValues.put("Chemist_Visit_Code", dcrChemistDetailedProduct.getCV_Visit_Id());
                    initialValues.put("DCR_Code", dcrChemistDetailedProduct.getDCR_Code());
                    mSQLiteDatabase.insert("tran_dcr_Chemist_Detailed_Product", null, initialValues);
                }
            }
        } finally {
            DBConnectionClose();
        }
    }
    /**
     * Sends the parameters to the service asynchronously and returns at once; the listener is
     * called later from the callback. Status 1 gives the result list, any other status the
     * server's message, and a transport failure the fixed text "No records found.". Nothing is
     * written to the local table here.
     */
    public void getChemistDetailedProductListService(DCRParameterV59 mDCRParameterV59) {
        RetrofitAPIBuilder.getInstance()
                .create(ChemistDayService.class)
                .getChemistDayDetailedProducts(mDCRParameterV59)
                .enqueue(new Callback<APIResponse<DCRChemistDayDetailedProduct>>() {
                    @Override
                    public void onResponse(Response<APIResponse<DCRChemistDayDetailedProduct>> response, Retrofit retrofit) {
                        APIResponse<DCRChemistDayDetailedProduct> apiResponse = response.body();
                        // A null body, as on an unsuccessful HTTP status, reaches the failure
                        // callback.
                        if (apiResponse != null) {
                            if (apiResponse.getStatus() == 1) {
                                ArrayList<DCRChemistDayDetailedProduct> result = (ArrayList<DCRChemistDayDetailedProduct>) apiResponse.getResult();
                                mGetDCRChemistDayDetailedProduct.GetDCRChemistDayDetailedProductSuccess(result);
                            } else {
                                mGetDCRChemistDayDetailedProduct.GetDCRChemistDayDetailedProductFailure(apiResponse.getMessage());
                            }
                        } else {
                            mGetDCRChemistDayDetailedProduct.GetDCRChemistDayDetailedProductFailure("No records found.");
                        }
                    }

                    @Override
                    public void onFailure(Throwable t) {
                        mGetDCRChemistDayDetailedProduct.GetDCRChemistDayDetailedProductFailure("No records found.");
                    }
                });
    }
    /**
     * DCR_Id and Chemist_Visit_Id are used only on the local path, while UserCode and TrackingType
     * are used only on the service path, together with the company code from the preferences.
     */
    public void GetDCRChemistDetailedProductsForReport(int DCR_Id, int Chemist_Visit_Id, String UserCode, int TrackingType, int ReportType) {
        // 0 reads from the local database, anything else calls the service
        if(ReportType == 0) {
            try {
                DBConnectionOpen();
                Cursor cur = mSQLiteDatabase.rawQuery("select " + "_id" + ", " +
                        "DCR_Id" + ", " +
                        "Chemist_Visit_Id" + ", " +
                        "Product_Code" + "," +
                        "Product_Name" + ", " +
                        "Chemist_Visit_Code" + " ," +
                        "Chemist_User_Code" + ", " +
                        "Chemist_Region_Code" + ", " +
                        "DCR_Code" +
                        " from " + "tran_dcr_Chemist_Detailed_Product" +
                        " where " + "DCR_Id" + "='" + DCR_Id + "'" + " AND " +
                        "Chemist_Visit_Id" + "='" + Chemist_Visit_Id + "'" + " ", null);
                List<DCRChemistDayDetailedProduct> dcrDetailedProductList = getChemistDetailedProductListCursor(cur);
                cur.close();
                mGetDCRChemistDayDetailedProduct.GetDCRChemistDayDetailedProductSuccess(dcrDetailedProductList);
            } catch (Exception e) {
                LOG_TRACER.e(e);
                mGetDCRChemistDayDetailedProduct.GetDCRChemistDayDetailedProductFailure(e.getMessage());

            } finally {
                DBConnectionClose();
            }
        } else {
            // The ids are not sent; the service call is keyed by company, user and tracking type
            // only.
            getChemistVisitDetailedProductsUserPerDayReport(PreferenceUtils.getCompanyCode(mContext), UserCode, TrackingType);
        }
    }
    /**
     * Asynchronous like the other service call, but any status other than 1 reports the fixed "No
     * Records Found" instead of the server's message.
     */
    private void getChemistVisitDetailedProductsUserPerDayReport(String CompanyCode, String UserCode, int TrackingType) {
        RetrofitAPIBuilder.getInstance()
                .create(ChemistDayService.class)
                .getUserPerDayDetailedProducts(CompanyCode, UserCode, TrackingType)
                .enqueue(new Callback<APIResponse<DCRChemistDayDetailedProduct>>() {
                    @Override
                    public void onResponse(Response<APIResponse<DCRChemistDayDetailedProduct>> response, Retrofit retrofit) {
                        APIResponse<DCRChemistDayDetailedProduct> apiResponse = response.body();
                        // Logs the status, or null when there is no body.
                        Log.d("DCRDetailed APIResponse", "" + (apiResponse != null ? apiResponse.getStatus() : null));
                        // As in getChemistDetailedProductListService, a null body here reaches
                        // the failure callback.
                        if (apiResponse != null && apiResponse.getStatus() == 1) {
                            List<DCRChemistDayDetailedProduct> DetailedProdsList = apiResponse.getResult();
                            mGetDCRChemistDayDetailedProduct.GetDCRChemistDayDetailedProductSuccess(DetailedProdsList);
                        } else {
                            mGetDCRChemistDayDetailedProduct.GetDCRChemistDayDetailedProductFailure("No Records Found");
                        }
                    }

                    @Override
                    public void onFailure(Throwable t) {
                        // Prefixing an empty string turns a null throwable message into "null", so
                        // the listener never gets a null message from this path.
                        mGetDCRChemistDayDetailedProduct.GetDCRChemistDayDetailedProductFailure(""+t.getMessage());
                    }
                });
    }

    /**
     * Lighter local read that selects only five columns and uses GetDCRDetailedProductsCursor, so
     * codes, time fields and the visit code stay unset on the returned objects. Any Throwable,
     * including one from the cursor reader, goes to the failure listener.
     */
    public void GetDCRChemistDayDetailedProductsBasedOnDCRIdAndVisitId(int DCR_Id, int CV_Visit_Id) {
        String TempQuery = "select " + "_id" + ", " +
                "DCR_Id" + ", " +
                "Chemist_Visit_Id" + ", " +
                "Product_Code" + ", " +
                "Product_Name" + " from " +
                "tran_dcr_Chemist_Detailed_Product" + " where " +
                "DCR_Id" + "='" + DCR_Id + "'" + " AND " +
                "Chemist_Visit_Id" + "='" + CV_Visit_Id + "'" + " ";
        try {
            DBConnectionOpen();
            Cursor cursor = mSQLiteDatabase.rawQuery(TempQuery, null);
            List<DCRChemistDayDetailedProduct> dcrChemistDetailedProductList = GetDCRDetailedProductsCursor(cursor);
            cursor.close();
            mGetDCRChemistDayDetailedProduct.GetDCRChemistDayDetailedProductSuccess(dcrChemistDetailedProductList);
        } catch (Throwable e) {
            mGetDCRChemistDayDetailedProduct.GetDCRChemistDayDetailedProductFailure(e.getMessage());
        } finally {
            DBConnectionClose();
        }
    }
    /**
     * Expects a cursor holding the five columns of the lighter query and looks their indexes up
     * once, since they are the same for every row. A null or empty cursor gives an empty list; the
     * cursor is not closed here, and errors propagate to the caller.
     */
    public List<DCRChemistDayDetailedProduct> GetDCRDetailedProductsCursor(Cursor cursor) {
        List<DCRChemistDayDetailedProduct> dcrChemistDetailedProductArrayList = new ArrayList<DCRChemistDayDetailedProduct>();

        if ((cursor != null) && (cursor.getCount() > 0) ) {
            cursor.moveToFirst();
            int ID = cursor.getColumnIndex("_id");
            int visit_ID = cursor.getColumnIndex("Chemist_Visit_Id");
            int DCR_ID = cursor.getColumnIndex("DCR_Id");
            int ProdCode = cursor.getColumnIndex("Product_Code");
            int ProdName = cursor.getColumnIndex("Product_Name");
            do {
                DCRChemistDayDetailedProduct dcrProducts = new DCRChemistDayDetailedProduct();
                dcrProducts.setDetailed_Product_id(cursor.getInt(ID));
                dcrProducts.setCV_Visit_Id(cursor.getInt(visit_ID));
                dcrProducts.setDCR_Id(cursor.getInt(DCR_ID));
                dcrProducts.setSales_Product_Code(cursor.getString(ProdCode));
                dcrProducts.setSales_Product_Name(cursor.getString(ProdName));
                dcrChemistDetailedProductArrayList.add(dcrProducts);
            } while (cursor.moveToNext());
        }
        return dcrChemistDetailedProductArrayList;
    }
}
