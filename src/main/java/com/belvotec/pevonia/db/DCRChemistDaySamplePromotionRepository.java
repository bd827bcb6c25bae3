/*
 * Stores and reads the samples and promotional products handed out on chemist visits in a local
 * SQLite database. It keeps one row per product in tran_dcr_Chemist_Sample_Promotion and one row
 * per batch in the shared batch-details table, tagged "Field_Chemist". When a visit's samples are
 * saved again, the old quantities are added back to product and batch stock, the rows are
 * replaced, and the new quantities are then subtracted. Results reach callers as return values or
 * through three listener interfaces, which must be set with the setters before the methods that
 * call them run. Most database methods open the shared connection and close it in a finally block,
 * and network reads go through Retrofit's enqueue.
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
import com.belvotec.pevonia.models.DCRChemistDaySamplePromotion;
import com.belvotec.pevonia.models.DCRParameterV59;
import com.belvotec.pevonia.models.DCRSampleProducts;
import com.belvotec.pevonia.preference.PreferenceUtils;
import com.belvotec.pevonia.utils.DateHelper;

import java.util.ArrayList;
import java.util.List;

import retrofit.Call;
import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

/**
 * An instance holds at most one live connection, in mSQLiteDatabase. The context is used both for
 * the database handler and for reading the user, region and company codes from preferences.
 */
public class DCRChemistDaySamplePromotionRepository {

    /**
     * Column names of the batch-details table. PRODUCT_CODE, QUANTITY_PROVIDED, DCR_ID and
     * DCR_CODE happen to match column names in the promotion table too, so the promotion-table
     * queries below also reuse some of them.
     */
    public static final String PRODUCT_CODE = "Product_Code";
    public static final String QUANTITY_PROVIDED = "Quantity_Provided";
    public static final String DCR_ID = "DCR_Id";
    public static final String DCR_CODE = "DCR_Code";
    public static final String VISIT_ID = "Visit_Id";
    public static final String DCR_VISIT_CODE = "DCR_Visit_Code";
    /**
     * The batch number column. It is also the batch key matched against mst_User_Products_Batch
     * when batch stock is adjusted.
     */
    public static final String DCR_SAMPLE_BATCH_NAME = "Batch_Number";
    public static final String DCR_SAMPLE_BATCH_ID = "Batch_Id";
    /**
     * Entity_Type is always written as "Field_Chemist" here. Every read, delete and update of the
     * batch table in this class filters on it, so rows of other entity types in the same table are
     * left alone.
     */
    public static final String DCR_SAMPLE_BATCH_ENTITY_TYPE = "Entity_Type";
    public static final String TABLE_DCR_SAMPLE_BATCH_DETAILS = "tran_DCR_Sample_Batch_Details";
    private static final LogTracer LOG_TRACER = LogTracer
            .instance(DCRChemistDaySamplePromotionRepository.class);
    /**
     * Receives results from getSamplePromotionListDCRIdANDVisitIdFromDB,
     * GetDCRChemistSampleProductsForReport and the per-user service call. deleteChemistSamples
     * with isUpdateStock set to true overwrites it with its own listener.
     */
    GetDCRChemistDaySampleDetails sampleDetails;
    /**
     * Created on each call of UpdateDCRSamplesDataFromAPI and used only there, to map a DCR code
     * to a local DCR id.
     */
    DCRChemistDayVisitRepository dcrChemistDayVisitRepository;
    /**
     * Receives results from getChemistSamplePromotionListService and
     * GetDCRChemistSampleProductsBasedOnDCRIdAndVisitId.
     */
    GetDCRChemistDaySamplePromotion mGetDCRChemistDaySamplePromotion;
    /**
     * Receives the outcome of insertChemistSampleList: a success with a row count, or a failure
     * with an exception message.
     */
    InsertDCRChemistDaySamplePromotion mInsertDCRChemistDaySamplePromotion;
    Context mContext;
    private DatabaseHandler mDatabaseHandler = null;
    /**
     * The current connection. It is null until DBConnectionOpen first runs and is replaced on
     * every later open.
     */
    private SQLiteDatabase mSQLiteDatabase = null;

    public DCRChemistDaySamplePromotionRepository(Context context) {
        mContext = context;
        mDatabaseHandler = new DatabaseHandler(mContext);
    }

    public void DBConnectionOpen() {
        // Called at the start of nearly every database method. Nested helper calls therefore
        // reassign this field, and close it again, while an outer method is still running.
        mSQLiteDatabase = mDatabaseHandler.getWritableDatabase();
    }

    public void DBConnectionClose() {
        // This dereferences the field, so DBConnectionOpen must have run at least once first. The
        // isOpen check lets several close calls follow one open without throwing.
        if (mSQLiteDatabase.isOpen()) {
            mSQLiteDatabase.close();
        }
    }

    /**
     * Returns the CREATE TABLE statement for the per-product table. "IF NOT EXISTS" lets it run
     * again on an existing database without error, and because it is static it needs no instance
     * or open connection.
     */
    public static String Create_Chemist_Sample_Promotion() {
        String create_Tran_DCR_Chemist_Sample_Promotion = "CREATE TABLE IF NOT EXISTS "
                + "tran_dcr_Chemist_Sample_Promotion"
                + "("
                + "_id"
                + " INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "DCR_Id"
                + " INT,"
                + "Chemist_Visit_Id"
                + " INT,"
                + "Product_Code"
                + " TEXT,"
                + "Product_Name"
                + " TEXT,"
                + "Quantity_Provided"
                + " INT,"
                + "Chemist_Visit_Code"
                + " TEXT,"
                + "Chemist_User_Code"
                + " TEXT,"
                + "Chemist_Region_Code"
                + " TEXT," + "DCR_Code" + " TEXT" + ");";

        return create_Tran_DCR_Chemist_Sample_Promotion;
    }

    /**
     * Replaces all chemist sample data with the given list. It first empties the whole promotion
     * table and every Field_Chemist batch row, for every DCR, and then inserts one product row
     * plus its batch rows for each entry. Nothing runs in a transaction, and exceptions are logged
     * and swallowed. If one fails midway, the rows deleted and inserted up to that point stay as
     * they are, and the caller is not told.
     */
    public void chemistDaySamplePromotionBulkInsert(
            List<DCRChemistDaySamplePromotion> mDCRChemDaySampleProductsList) {
        // Called before DBConnectionOpen because it opens and closes the connection itself.
        // Calling it after the open would leave this method working on a closed connection.
        DeleteAllChemistSamplesList();
        int values = 0;
        DBConnectionOpen();
        try {
            mSQLiteDatabase.delete(TABLE_DCR_SAMPLE_BATCH_DETAILS,
                    DCR_SAMPLE_BATCH_ENTITY_TYPE + " = ?", new String[]{"Field_Chemist"});

            long result = -1;
            // One ContentValues object is reused for every product row, so clear() at the top of
            // the loop keeps values from the previous product out of the next insert.
            ContentValues initialValues = new ContentValues();
            for (DCRChemistDaySamplePromotion mData : mDCRChemDaySampleProductsList) {
                initialValues.clear();
                initialValues.put("DCR_Id", mData.getDCR_Id());
                initialValues.put("Chemist_Visit_Id",
                        mData.getCV_Visit_Id());
                initialValues.put("Product_Code", mData.getProduct_Code());
                initialValues.put("Product_Name", mData.getProduct_Name());
                initialValues.put("Quantity_Provided",
                        mData.getQuantity_Provided());
                initialValues.put("Chemist_User_Code", mData.getCV_User_Code());
                initialValues.put("Chemist_Region_Code",
                        mData.getCV_Region_Code());
                // Chemist_Visit_Code is filled with the same visit id value that goes into
                // Chemist_Visit_Id.
                initialValues.put("Chemist_Visit_Code", mData.getCV_Visit_Id());
                initialValues.put("DCR_Code", mData.getDCR_Code());

                // Batch rows are written only when the product carries a non-empty batch list.
                // Each batch row copies the DCR id, visit id, DCR code and product code from its
                // parent product.
                if (mData.getLstuserproductbatch() != null && mData.getLstuserproductbatch().size() > 0) {
                    for (DCRChemistDaySamplePromotion mProductBatch : mData.getLstuserproductbatch()) {

                        ContentValues dcrBatchInitialValues = new ContentValues();
                        dcrBatchInitialValues.put(DCR_ID, mData.getDCR_Id());
                        dcrBatchInitialValues.put(VISIT_ID, mData.getCV_Visit_Id());
                        dcrBatchInitialValues.put(DCR_VISIT_CODE, mData.getCV_Visit_Id());
                        dcrBatchInitialValues.put(DCR_CODE, mData.getDCR_Code());
                        dcrBatchInitialValues.put(PRODUCT_CODE, mData.getProduct_Code());
                        // In this bulk path a batch row's quantity is taken from the batch's
                        // current stock field, not from a provided quantity.
                        dcrBatchInitialValues.put(QUANTITY_PROVIDED, mProductBatch.getBatch_Current_Stock());
                        dcrBatchInitialValues.put(DCR_SAMPLE_BATCH_NAME, mProductBatch.getBatch_Number());
                        dcrBatchInitialValues.put(DCR_SAMPLE_BATCH_ENTITY_TYPE, "Field_Chemist");
                        mSQLiteDatabase.insert(TABLE_DCR_SAMPLE_BATCH_DETAILS, null, dcrBatchInitialValues);

                    }
                }

                // SQLiteDatabase.insert returns the new row id, or -1 when the insert fails.
                // values ends as 1 or 0 for the last product only.
                result = mSQLiteDatabase
                        .insert("tran_dcr_Chemist_Sample_Promotion",
                                null, initialValues);
                if (result < -1) {
                    values = -1;
                } else if (result == -1) {
                    values = 0;
                } else {
                    values = 1;
                }
            }
        } catch (Exception e) {
            // Failures are only logged, so callers cannot tell a partial load from a full one.
            LOG_TRACER.e(e);
        } finally {
            DBConnectionClose();
        }
    }

    /**
     * Deletes every row of the promotion table, for all DCRs and visits, without touching batch
     * rows. Having no catch block, any exception still reaches the caller after the connection is
     * closed.
     */
    public void DeleteAllChemistSamplesList() {

        try {
            DBConnectionOpen();
            mSQLiteDatabase.delete("tran_dcr_Chemist_Sample_Promotion",
                    null, null);
        } finally {
            DBConnectionClose();
        }
    }

    /***
     *
     * insert samples based on before update for update qty
     *
     * @param products
     * @param dcr_id
     * @param dcr_Visit_Id
     */
    public void insertChemistSampleList(List<DCRSampleProducts> products, int dcr_id, int dcr_Visit_Id) {

        // Counts the product rows inserted. The count is passed to the success callback, so it
        // equals the size of products when every insert runs.
        int count = 0;


        // For a non-empty list, stock is first restored from the stored rows, then the rows are
        // replaced, then stock is deducted again from the new rows. Example: a product stored with
        // 5, master stock 20, saved again with 3 → restored to 25 → deducted to 22.
        if (products != null && products.size() > 0) {

            // Both reads run before anything changes, so they capture the quantities to hand back
            // to stock. Because the product read joins on mst_User_Products, stored rows whose
            // product has no master row are not returned and their stock is not restored.
            List<DCRSampleProducts> productsList = GetDCRSampleProductsBasedOnDCRIdAndVisitIdForQtyUpdate(dcr_id, dcr_Visit_Id);
            List<DCRSampleProducts> dcrBatchDetailsList = getDCRBatchDetailsWith(dcr_id, dcr_Visit_Id, "Field_Chemist");

            // "+" adds the old quantities back to product and batch stock.
            UpdateCurrentStockInSamples("+", productsList);
            UpdateCurrentStockInSamplesBatch("+", dcrBatchDetailsList);
            // isUpdateStock is false because the old quantities were already added back just
            // above. Passing true would restore them a second time.
            deleteChemistSamples(dcr_id, dcr_Visit_Id, false);
            try {

                // There is no transaction, so each insert in this loop commits on its own.
                DBConnectionOpen();
                ContentValues initialValues = new ContentValues();
                for (DCRSampleProducts mData : products) {

                    initialValues.clear();
                    initialValues.put("DCR_Id", dcr_id);
                    initialValues.put("Product_Code", mData.getProduct_Code());
                    initialValues.put("Product_Name", mData.getProduct_Name());
                    initialValues.put("Quantity_Provided", mData.getQuantity_Provided());
                    initialValues.put("Chemist_User_Code", mData.getCV_User_Code());
                    initialValues.put("Chemist_Region_Code", mData.getCV_Region_Code());
                    // The visit id comes from the parameter, not from the product object, so every
                    // row in this call belongs to the same visit.
                    initialValues.put("Chemist_Visit_Id", dcr_Visit_Id);
                    initialValues.put("DCR_Code", mData.getDCR_Code());
                    if (mData.getProducbatchlist() != null && mData.getProducbatchlist().size() > 0) {
                        for (DCRSampleProducts mProductBatch : mData.getProducbatchlist()) {

                            ContentValues dcrBatchInitialValues = new ContentValues();
                            dcrBatchInitialValues.put(DCR_ID, dcr_id);
                            dcrBatchInitialValues.put(VISIT_ID, dcr_Visit_Id);
                            dcrBatchInitialValues.put(DCR_VISIT_CODE, mData.getDCR_Visit_Code());
                            dcrBatchInitialValues.put(DCR_CODE, mData.getDCR_Code());
                            dcrBatchInitialValues.put(PRODUCT_CODE, mData.getProduct_Code());
                            // In this path a batch row's quantity is the batch's provided
                            // quantity. The bulk and API paths store the batch's current stock
                            // instead.
                            dcrBatchInitialValues.put(QUANTITY_PROVIDED, mProductBatch.getQuantity_Provided());
                            dcrBatchInitialValues.put(DCR_SAMPLE_BATCH_ENTITY_TYPE, "Field_Chemist");
                            dcrBatchInitialValues.put(DCR_SAMPLE_BATCH_NAME, mProductBatch.getBatch_Number());
                            mSQLiteDatabase.insert(TABLE_DCR_SAMPLE_BATCH_DETAILS, null, dcrBatchInitialValues);

                        }
                    }
                    mSQLiteDatabase.insert("tran_dcr_Chemist_Sample_Promotion",
                            null, initialValues);
                    count++;
                }


                // The connection is closed before the reads that follow, since each of them opens
                // and closes it on its own.
                DBConnectionClose();
                // Re-reading the rows just written, through the same master-product join, makes
                // the deducted amounts match what was actually stored.
                List<DCRSampleProducts> products_new = GetDCRSampleProductsBasedOnDCRIdAndVisitIdForQtyUpdate(dcr_id, dcr_Visit_Id);
                List<DCRSampleProducts> dcrBatchDetailsList_new = getDCRBatchDetailsWith(dcr_id, dcr_Visit_Id, "Field_Chemist");
                // "-" takes the new quantities out of stock. The update methods then set any stock
                // that went negative to 0.
                UpdateCurrentStockInSamples("-", products_new);
                UpdateCurrentStockInSamplesBatch("-", dcrBatchDetailsList_new);
                mInsertDCRChemistDaySamplePromotion
                        .InsertDCRChemistDaySamplePromotionSuccess(count);

            } catch (Exception e) {

                // Only exceptions from this inner try arrive here. Exceptions from the reads,
                // stock restoration or delete above it propagate to the caller instead of calling
                // the listener.
                mInsertDCRChemistDaySamplePromotion
                        .InsertDCRChemistSamplePromotionFailure(e.getMessage());
            } finally {
                // The connection may already be closed by the close above or by a helper, so it is
                // closed here only if still open.
                if (mSQLiteDatabase.isOpen()) {
                    DBConnectionClose();
                }
            }
        } else {
            // A null or empty list clears the visit. Stock held by the stored rows is added back,
            // the rows are deleted, and success is reported with a count of 0. Errors here are
            // swallowed, so the listener is never called when this path fails.
            try {
                List<DCRSampleProducts> products_ = GetDCRSampleProductsBasedOnDCRIdAndVisitIdForQtyUpdate(dcr_id, dcr_Visit_Id);
                List<DCRSampleProducts> dcrBatchDetailsList_new = getDCRBatchDetailsWith(dcr_id, dcr_Visit_Id, "Field_Chemist");
                UpdateCurrentStockInSamples("+", products_);
                UpdateCurrentStockInSamplesBatch("+", dcrBatchDetailsList_new);
                deleteChemistSamples(dcr_id, dcr_Visit_Id, false);
                mInsertDCRChemistDaySamplePromotion
                        .InsertDCRChemistDaySamplePromotionSuccess(0);
            } catch (Throwable e) {
                // errors while clearing the samples are ignored
            }
        }
    }

    /**
     * Sums Quantity_Provided per product across every DCR and visit in the table. Example: rows
     * (P1, 2), (P1, 3), (P2, 4) give P1 → 5 and P2 → 4.
     */
    public List<DCRSampleProducts> GetTotalQtyProvidedBasedOnProducts() {
        List<DCRSampleProducts> productsList = new ArrayList<>();
        try {
            DBConnectionOpen();

            // The alias Total_QtyProvided is the column name that getTotalQtyProvidedCursor looks
            // up.
            String mQueryGetQtyProvidedDetails = "SELECT " + "Product_Code" +
                    ", SUM(" + "Quantity_Provided" + ") AS Total_QtyProvided FROM " + "tran_dcr_Chemist_Sample_Promotion" + " GROUP BY " + "Product_Code";

            Cursor mCursor = mSQLiteDatabase.rawQuery(mQueryGetQtyProvidedDetails, null);
            productsList = getTotalQtyProvidedCursor(mCursor);
            mCursor.close();
        } finally {
            DBConnectionClose();
        }
        return productsList;
    }

    /**
     * Turns the grouped query into product-code and total pairs. Column indexes are looked up
     * once, before the loop. A null or empty cursor gives an empty list. The cursor is left open
     * for the caller to close.
     */
    public List<DCRSampleProducts> getTotalQtyProvidedCursor(Cursor mCursor) {
        String productCode;
        int Total_QtyProvided;
        List<DCRSampleProducts> productsList = new ArrayList<>();

        if (mCursor != null && mCursor.getCount() > 0) {
            mCursor.moveToFirst();
            int dCRSampleCode = mCursor
                    .getColumnIndex("Product_Code");
            int qtyProvided = mCursor
                    .getColumnIndex("Total_QtyProvided");
            do {

                productCode = mCursor.getString(dCRSampleCode);
                Total_QtyProvided = mCursor.getInt(qtyProvided);
                DCRSampleProducts mData = new DCRSampleProducts();
                mData.setProduct_Code(productCode);
                mData.setQuantity_Provided(Total_QtyProvided);
                productsList.add(mData);
            } while (mCursor.moveToNext());
        }

        return productsList;
    }

    /**
     * Returns a visit's stored products, each joined with its master Current_Stock. The
     * stock-restore and stock-deduct steps use this list. Chemist_Visit_Id is not selected, so the
     * cursor reader leaves the visit id unset on these objects.
     */
    public List<DCRSampleProducts> GetDCRSampleProductsBasedOnDCRIdAndVisitIdForQtyUpdate(
            int dcrId, int dcrVisitId) {
        List<DCRSampleProducts> productsList = new ArrayList<>();
        try {
            DBConnectionOpen();

            String mQueryGetDCRSampleProductsBasedOnDCRIdAndVisitId = "select _id, tran_dcr_Chemist_Sample_Promotion.DCR_Id,"
                    + "tran_dcr_Chemist_Sample_Promotion.Product_Code,tran_dcr_Chemist_Sample_Promotion.Product_Name, "
                    + "tran_dcr_Chemist_Sample_Promotion.Quantity_Provided ,Chemist_User_Code, Chemist_Region_Code, "
                    + "tran_dcr_Chemist_Sample_Promotion.DCR_Code ,mst_User_Products.Current_Stock"
                    + " from tran_dcr_Chemist_Sample_Promotion INNER JOIN mst_User_Products ON "
                    + "mst_User_Products.Product_Code = tran_dcr_Chemist_Sample_Promotion.Product_Code"
                    + " where DCR_Id='" + dcrId + "'" + " AND "
                    + "Chemist_Visit_Id='" + dcrVisitId + "' ";
            Cursor mCursor = mSQLiteDatabase.rawQuery(
                    mQueryGetDCRSampleProductsBasedOnDCRIdAndVisitId, null);
            productsList = getChemistSampleListCursor(mCursor);
            mCursor.close();
        } finally {
            DBConnectionClose();
        }
        return productsList;
    }

    /**
     * The same read as the overload above, but across every visit of the given DCR.
     */
    public List<DCRSampleProducts> GetDCRSampleProductsBasedOnDCRIdAndVisitIdForQtyUpdate(
            int dcrId) {
        List<DCRSampleProducts> productsList = new ArrayList<>();
        try {
            DBConnectionOpen();


            String mQueryGetDCRSampleProductsBasedOnDCRIdAndVisitId = "select _id, tran_dcr_Chemist_Sample_Promotion.DCR_Id,"
                    + "tran_dcr_Chemist_Sample_Promotion.Product_Code,tran_dcr_Chemist_Sample_Promotion.Product_Name, "
                    + "tran_dcr_Chemist_Sample_Promotion.Quantity_Provided ,Chemist_User_Code, Chemist_Region_Code, "
                    + "tran_dcr_Chemist_Sample_Promotion.DCR_Code ,mst_User_Products.Current_Stock"
                    + " from tran_dcr_Chemist_Sample_Promotion INNER JOIN mst_User_Products ON "
                    + "mst_User_Products.Product_Code = tran_dcr_Chemist_Sample_Promotion.Product_Code"
                    + " where DCR_Id='" + dcrId + "'";

            Cursor mCursor = mSQLiteDatabase.rawQuery(
                    mQueryGetDCRSampleProductsBasedOnDCRIdAndVisitId, null);
            productsList = getChemistSampleListCursor(mCursor);
            mCursor.close();
        } finally {
            DBConnectionClose();
        }
        return productsList;
    }

    /**
     * For each entry, runs Current_Stock = Current_Stock <sign> quantity on the batch row matching
     * its product code and batch number, then resets negative stock to 0. sign is pasted into the
     * SQL, so it must be "+" or "-". Example: stock 4, "-", 6 gives -2, which becomes 0; a later
     * "+" of 6 then yields 6, not 4.
     */
    public void UpdateCurrentStockInSamplesBatch(String sign,
                                                 List<DCRSampleProducts> mUserProductsList) {

        try {
            DBConnectionOpen();
            // The for-each throws NullPointerException on a null list. Callers pass lists from the
            // read helpers, and those are never null.
            for (DCRSampleProducts userProducts : mUserProductsList) {
                String mQueryUpdateCurrentStockInSamples = "UPDATE "
                        + "mst_User_Products_Batch"
                        + " SET "
                        + "Current_Stock"
                        + "="
                        + "Current_Stock " + sign
                        + userProducts.getQuantity_Provided() + " Where "
                        + "Product_Code = ? And " + DCR_SAMPLE_BATCH_NAME + "=?";

                mSQLiteDatabase.execSQL(mQueryUpdateCurrentStockInSamples,
                        new Object[]{userProducts.getProduct_Code(), userProducts.getBatch_Number()});
            }

            // This clamp runs over the whole table, so it also resets negative stock on rows that
            // this call did not touch.
            String mQueryUpdateCurrentStockInSamples = "UPDATE "
                    + "mst_User_Products_Batch"
                    + " SET "
                    + "Current_Stock"
                    + " = 0 WHERE "
                    + "Current_Stock" + " < 0";
            mSQLiteDatabase.execSQL(mQueryUpdateCurrentStockInSamples);
        } finally {
            DBConnectionClose();
        }
    }

    /**
     * The product-level version of the batch update, matching mst_User_Products rows by product
     * code alone. Example: stock 10, sign "+", quantity 3 gives 13. After the loop, any row below
     * zero is set to 0.
     */
    public void UpdateCurrentStockInSamples(String sign,
                                            List<DCRSampleProducts> mUserProductsList) {

        try {
            DBConnectionOpen();
            for (DCRSampleProducts userProducts : mUserProductsList) {
                String mQueryUpdateCurrentStockInSamples = "UPDATE "
                        + "mst_User_Products"
                        + " SET "
                        + "Current_Stock"
                        + "="
                        + "Current_Stock " + sign
                        + userProducts.getQuantity_Provided() + " Where "
                        + "Product_Code = ?";

                mSQLiteDatabase.execSQL(mQueryUpdateCurrentStockInSamples,
                        new Object[]{userProducts.getProduct_Code()});
            }

            String mQueryUpdateCurrentStockInSamples = "UPDATE "
                    + "mst_User_Products"
                    + " SET "
                    + "Current_Stock"
                    + " = 0 WHERE "
                    + "Current_Stock" + " < 0";
            mSQLiteDatabase.execSQL(mQueryUpdateCurrentStockInSamples);
        } finally {
            DBConnectionClose();
        }
    }

    /**
     * Removes a visit's product rows and its Field_Chemist batch rows. When isUpdateStock is true,
     * it first adds their quantities back to product and batch stock. That path replaces the
     * sampleDetails listener for good, so a caller that set one earlier has to set it again
     * afterwards.
     */
    public void deleteChemistSamples(final int dcr_id,
                                     final int dcr_ChemistVisitId, boolean isUpdateStock) {

        try {
            if (isUpdateStock) {
                // getSamplePromotionListDCRIdANDVisitIdFromDB calls this listener before it
                // returns, so stock is restored before the delete statements below run.
                setGetDCRChemistSampleDetails(new GetDCRChemistDaySampleDetails() {
                    @Override
                    public void GetDCRChemistDaySampleDetailsSuccess(List<DCRSampleProducts> mDCRChemistDayList) {
                        if (mDCRChemistDayList != null && mDCRChemistDayList.size() > 0) {
                            // Product stock is restored through DCRSampleProductsRepository. Batch
                            // stock is restored through this class's own batch update.
                            DCRSampleProductsRepository dcrSampleProductsRepository = new DCRSampleProductsRepository(mContext);
                            dcrSampleProductsRepository.UpdateCurrentStockInSamples("+", mDCRChemistDayList);
                            // Batch stock is restored only when the visit had at least one product
                            // row joined to a master product.
                            List<DCRSampleProducts> dcrBatchDetailsList = getDCRBatchDetailsWith(dcr_id, dcr_ChemistVisitId, "Field_Chemist");

                            if (dcrBatchDetailsList != null && dcrBatchDetailsList.size() > 0) {
                                UpdateCurrentStockInSamplesBatch("+", dcrBatchDetailsList);
                            }
                        }
                    }

                    // A failed read is ignored, and the rows are deleted anyway without any stock
                    // being restored.
                    @Override
                    public void GetDCRChemistDaySampleDetailsFailure(String err) {

                    }
                });
                getSamplePromotionListDCRIdANDVisitIdFromDB(dcr_id,
                        dcr_ChemistVisitId);
            }

            // Opened here because the stock-restore path above ends with the connection closed.
            DBConnectionOpen();
            String deleteQueryDCRChemistSample = "DELETE FROM "
                    + "tran_dcr_Chemist_Sample_Promotion" + " WHERE "
                    + DCR_ID + "=" + dcr_id + " AND " + "Chemist_Visit_Id"
                    + "=" + dcr_ChemistVisitId;

            // Only Field_Chemist batch rows for this DCR and visit are deleted, so other entity
            // types with the same ids remain.
            String deleteQueryDCRChemistSampleBatch = "DELETE FROM "
                    + TABLE_DCR_SAMPLE_BATCH_DETAILS + " WHERE "
                    + DCR_ID + "=" + dcr_id + " AND " + VISIT_ID
                    + "= " + dcr_ChemistVisitId + " AND " + DCR_SAMPLE_BATCH_ENTITY_TYPE + " = 'Field_Chemist'";

            mSQLiteDatabase.execSQL(deleteQueryDCRChemistSample);
            mSQLiteDatabase.execSQL(deleteQueryDCRChemistSampleBatch);
        } catch (Throwable e) {
            // Errors are logged and swallowed, so a caller cannot tell whether the rows were
            // deleted.
            Log.d("Delete Accomp Error", e.getMessage() + "");
        } finally {
            DBConnectionClose();
        }

    }

    /**
     * Reads a visit's products joined with master type, minimum and maximum counts and stock. It
     * attaches each product's Field_Chemist batch rows and hands the list to sampleDetails.
     * sampleDetails must be set first, because both the success path and the failure path call it.
     */
    public void getSamplePromotionListDCRIdANDVisitIdFromDB(int dcr_id,
                                                            int dcr_VisitId) {
        String mSampleProductsListQuery = "select DSP._id, MUP.Product_type_Name,MUP.Min_Count,MUP.Max_Count,DSP.Product_Code,DSP.Product_Name,DSP.DCR_Id,DSP.Chemist_Visit_Id,DSP.Quantity_Provided ,DSP.Chemist_User_Code,  DSP.Chemist_Region_Code, DSP.DCR_Code,MUP.Current_Stock from "
                + "tran_dcr_Chemist_Sample_Promotion"
                + " DSP "
                + " inner join  mst_User_Products"
                + " MUP on "
                + "MUP.Product_Code = DSP.Product_Code "
                + " where DSP." + "DCR_Id" + "='" + dcr_id + "' AND "
                + "DSP." + "Chemist_Visit_Id" + "='" + dcr_VisitId + "' ";

        try {
            DBConnectionOpen();

            Cursor mCursor = mSQLiteDatabase.rawQuery(mSampleProductsListQuery,
                    null);
            final List<DCRSampleProducts> mSampleProductsList = getChemistSampleListCursor(mCursor);
            // The cursor is closed before the loop because each batch lookup opens and closes the
            // connection itself.
            mCursor.close();
            for (DCRSampleProducts mData : mSampleProductsList) {
                mData.setProducbatchlist(getDCRBatchDetailsWith(dcr_id, dcr_VisitId, mData.getProduct_Code(), "Field_Chemist"));
            }
            sampleDetails
                    .GetDCRChemistDaySampleDetailsSuccess(mSampleProductsList);
        } catch (Exception e) {
            LOG_TRACER.e(e);
            sampleDetails.GetDCRChemistDaySampleDetailsFailure(e.toString());
        } finally {

            DBConnectionClose();
        }
    }

    /**
     * Returns the same data as the listener version, minus Min_Count and Max_Count. Those columns
     * are not selected, so they stay unset. If the query itself fails, the error is logged and
     * null is returned. A failure inside the batch loop returns the list built so far.
     */
    public List<DCRSampleProducts> getSamplePromotionListDCRIdANDVisitIdFromDBWithOutInterface(int dcr_id,
                                                                                               int dcr_VisitId) {
        String mSampleProductsListQuery = "select DSP._id, MUP.Product_type_Name,DSP.Product_Code,DSP.Product_Name,DSP.DCR_Id,DSP.Chemist_Visit_Id,DSP.Quantity_Provided ,DSP.Chemist_User_Code,  DSP.Chemist_Region_Code, DSP.DCR_Code,MUP.Current_Stock from "
                + "tran_dcr_Chemist_Sample_Promotion"
                + " DSP "
                + " inner join  mst_User_Products"
                + " MUP on "
                + "MUP.Product_Code = DSP.Product_Code "
                + " where DSP." + "DCR_Id" + "='" + dcr_id + "' AND "
                + "DSP." + "Chemist_Visit_Id" + "='" + dcr_VisitId + "' ";
        List<DCRSampleProducts> mSampleProductsList = null;
        try {
            DBConnectionOpen();

            Cursor mCursor = mSQLiteDatabase.rawQuery(mSampleProductsListQuery,
                    null);
            mSampleProductsList = getChemistSampleListCursor(mCursor);
            mCursor.close();

            for (DCRSampleProducts mData : mSampleProductsList) {
                mData.setProducbatchlist(getDCRBatchDetailsWith(dcr_id, dcr_VisitId, mData.getProduct_Code(), "Field_Chemist"));
            }
        } catch (Exception e) {
            LOG_TRACER.e(e);
        } finally {
            DBConnectionClose();
        }

        return mSampleProductsList;
    }

    /**
     * Reads every batch row of one DCR and visit for the given entity type. The ids are
     * concatenated as integers and the entity type is bound as a parameter. An empty result gives
     * an empty list.
     */
    private List<DCRSampleProducts> getDCRBatchDetailsWith(int dcrId, int visitId, String entityType) {

        List<DCRSampleProducts> dcrBatchDetailsList = new ArrayList<>();
        String mQueryGetOrdeSampleProducts = " SELECT * from " + TABLE_DCR_SAMPLE_BATCH_DETAILS + " " +
                " WHERE " + DCR_ID + " = " + dcrId + " AND " + VISIT_ID + "=" + visitId + " AND " +
                DCR_SAMPLE_BATCH_ENTITY_TYPE + " = ?";
        try {
            DBConnectionOpen();

            Cursor mCursor = mSQLiteDatabase.rawQuery(mQueryGetOrdeSampleProducts, new String[]{entityType});
            dcrBatchDetailsList = GetDCRBatchSampleProductsCursor(mCursor);
            mCursor.close();

        } finally {
            DBConnectionClose();
        }
        return dcrBatchDetailsList;
    }

    /**
     * Like the overload above, but limited to a single product code, which is bound as a second
     * parameter.
     */
    private List<DCRSampleProducts> getDCRBatchDetailsWith(int dcrId, int visitId, String productCode, String entityType) {

        List<DCRSampleProducts> dcrBatchDetailsList = new ArrayList<>();
        String mQueryGetOrdeSampleProducts = " SELECT * from " + TABLE_DCR_SAMPLE_BATCH_DETAILS + " " +
                " WHERE " + DCR_ID + " = " + dcrId + " AND " + VISIT_ID + "=" + visitId + " AND " +
                DCR_SAMPLE_BATCH_ENTITY_TYPE + " = ? And " + PRODUCT_CODE + "=?";
        try {
            DBConnectionOpen();

            Cursor mCursor = mSQLiteDatabase.rawQuery(mQueryGetOrdeSampleProducts, new String[]{entityType, productCode});
            dcrBatchDetailsList = GetDCRBatchSampleProductsCursor(mCursor);
            mCursor.close();

        } finally {
            DBConnectionClose();
        }
        return dcrBatchDetailsList;
    }

    /**
     * Maps each batch-table row, read with SELECT *, into a DCRSampleProducts object, so every
     * column looked up by name exists. A null or empty cursor gives an empty list.
     */
    private List<DCRSampleProducts> GetDCRBatchSampleProductsCursor(Cursor mCursor) {
        List<DCRSampleProducts> dcrSampleBatchList = new ArrayList<>();
        if (mCursor != null && mCursor.getCount() > 0) {
            mCursor.moveToFirst();
            do {
                DCRSampleProducts dcrSampleProducts = new DCRSampleProducts();
                dcrSampleProducts.setBatch_Id(mCursor.getInt(mCursor.getColumnIndex(DCR_SAMPLE_BATCH_ID)));
                dcrSampleProducts.setDCR_Id(mCursor.getInt(mCursor.getColumnIndex(DCR_ID)));
                dcrSampleProducts.setVisit_Id(mCursor.getInt(mCursor.getColumnIndex(VISIT_ID)));
                dcrSampleProducts.setProduct_Code(mCursor.getString(mCursor.getColumnIndex(PRODUCT_CODE)));
                dcrSampleProducts.setBatch_Number(mCursor.getString(mCursor.getColumnIndex(DCR_SAMPLE_BATCH_NAME)));
                dcrSampleProducts.setQuantity_Provided(mCursor.getInt(mCursor.getColumnIndex(QUANTITY_PROVIDED)));
                dcrSampleProducts.setEntity_Type(mCursor.getString(mCursor.getColumnIndex(DCR_SAMPLE_BATCH_ENTITY_TYPE)));
                dcrSampleProducts.setDCR_Visit_Code(mCursor.getString(mCursor.getColumnIndex(DCR_VISIT_CODE)));
                dcrSampleProducts.setDCR_Code(mCursor.getString(mCursor.getColumnIndex(DCR_CODE)));
                dcrSampleBatchList.add(dcrSampleProducts);
            } while (mCursor.moveToNext());
        }
        return dcrSampleBatchList;
    }

    /**
     * Maps product rows from several different queries. Columns that some queries omit
     * (Current_Stock, Chemist_Visit_Id, Product_type_Name, Min_Count, Max_Count) are read only
     * when getColumnIndex finds them, since it returns -1 for an absent column. Any exception is
     * logged and the rows mapped so far are returned.
     */
    private ArrayList<DCRSampleProducts> getChemistSampleListCursor(
            Cursor mCursor) {

        ArrayList<DCRSampleProducts> mDCRChemistDayList = new ArrayList<>();

        try {

            if (mCursor != null) {
                if (mCursor.getCount() > 0) {
                    mCursor.moveToFirst();
                    do {

                        int dCRSampleId = mCursor
                                .getColumnIndex("_id");
                        int productCode = mCursor
                                .getColumnIndex("Product_Code");
                        int productName = mCursor
                                .getColumnIndex("Product_Name");
                        int qtyProvided = mCursor
                                .getColumnIndex("Quantity_Provided");
                        int chemistUserCode = mCursor
                                .getColumnIndex("Chemist_User_Code");
                        int chemistreionCode = mCursor
                                .getColumnIndex("Chemist_Region_Code");
                        int dCRcode = mCursor.getColumnIndex("DCR_Code");
                        int dcrVisitId = mCursor.getColumnIndex("Chemist_Visit_Id");
                        int dcrId = mCursor.getColumnIndex("DCR_Id");
                        int currentStockColumnIndex = mCursor.getColumnIndex("Current_Stock");
                        int productTypeIndex = mCursor.getColumnIndex("Product_type_Name");
                        int minCountIndex = mCursor.getColumnIndex("Min_Count");
                        int maxCountIndex = mCursor.getColumnIndex("Max_Count");
                        DCRSampleProducts mData = new DCRSampleProducts();
                        mData.setDCR_Sample_Id(mCursor.getInt(dCRSampleId));
                        mData.setProduct_Code(mCursor.getString(productCode));
                        mData.setProduct_Name(mCursor.getString(productName));
                        mData.setQuantity_Provided(mCursor.getInt(qtyProvided));
                        // The user and region codes come from the current preferences, not from
                        // the stored Chemist_User_Code and Chemist_Region_Code columns.
                        mData.setCV_User_Code(PreferenceUtils.getUserCode(mContext));
                        mData.setCV_Region_Code(PreferenceUtils.getRegionCode(mContext));
                        mData.setDCR_Code(mCursor.getString(dCRcode));
                        mData.setDCR_Id(mCursor.getInt(dcrId));
                        if (currentStockColumnIndex != -1) {
                            mData.setCurrent_Stock(mCursor.getInt(currentStockColumnIndex));
                        }
                        if (dcrVisitId != -1) {
                            mData.setCV_Visit_Id(mCursor.getInt(dcrVisitId));
                        }
                        if (productTypeIndex != -1) {
                            mData.setProduct_Type_Name(mCursor.getString(productTypeIndex));
                        }

                        if (minCountIndex != -1) {
                            mData.setMin_Count(mCursor.getInt(minCountIndex));
                        }
                        if (maxCountIndex != -1) {
                            mData.setMax_Count(mCursor.getInt(maxCountIndex));
                        }

                        // The UTC time, time zone, offset and creation time are stamped at read
                        // time, so they record when the list was built, not when the row was
                        // saved.
                        mData.setUTC_DateTime(DateHelper
                                .getTimeZone("UTC"));
                        mData.setEntered_TimeZone(DateHelper
                                .getTimeZone("GMT"));
                        mData.setEntered_OffSet(DateHelper.getOffSet());
                        String mlocalDateTime = DateHelper
                                .getCurrentDateAndTime24Hrs();
                        mData.setCreated_DateTime(mlocalDateTime);

                        mDCRChemistDayList.add(mData);

                    } while (mCursor.moveToNext());
                }
            }
        } catch (Exception e) {

            LOG_TRACER.e(e);
        }

        return mDCRChemistDayList;
    }

    /**
     * Fetches chemist sample and promotion data from the server for the given parameters. The
     * result is delivered later, asynchronously, to mGetDCRChemistDaySamplePromotion, which must
     * be set before the response arrives.
     */
    public void getChemistSamplePromotionListService(DCRParameterV59 mDCRParam) {

        final ChemistDayService mChemistDayService = RetrofitAPIBuilder
                .getInstance().create(ChemistDayService.class);

        Call<APIResponse<DCRChemistDaySamplePromotion>> mrep = mChemistDayService
                .getChemistDaySamplePromotion(mDCRParam);

        mrep.enqueue(new Callback<APIResponse<DCRChemistDaySamplePromotion>>() {
            @Override
            public void onResponse(
                    Response<APIResponse<DCRChemistDaySamplePromotion>> response,
                    Retrofit retrofit) {
                APIResponse<DCRChemistDaySamplePromotion> mChemistsDayResp;

                mChemistsDayResp = response.body();
                // A null body (an error status) is reported as a failure.
                if (mChemistsDayResp != null) {
                    // Status 1 is treated as success, and the result is cast to ArrayList, so
                    // getResult must return an ArrayList or the cast throws.
                    if (mChemistsDayResp.getStatus() == 1) {
                        ArrayList<DCRChemistDaySamplePromotion> mDCRChemierstDayList = (ArrayList<DCRChemistDaySamplePromotion>) mChemistsDayResp
                                .getResult();
                        mGetDCRChemistDaySamplePromotion
                                .GetDCRChemistDaySamplePromotionSuccess(mDCRChemierstDayList);

                    } else {
                        // Any other status passes the server's message to the failure callback.
                        mGetDCRChemistDaySamplePromotion
                                .GetDCRChemistDaySamplePromotionFailure(mChemistsDayResp
                                        .getMessage());
                    }
                } else {
                    mGetDCRChemistDaySamplePromotion
                            .GetDCRChemistDaySamplePromotionFailure("No records found.");
                }
            }

            @Override
            public void onFailure(Throwable arg0) {

                // A transport failure gives the same "No records found." text as a null body, so
                // the listener cannot tell the two apart.
                mGetDCRChemistDaySamplePromotion
                        .GetDCRChemistDaySamplePromotionFailure("No records found.");
            }
        });

    }

    /**
     * Replaces local rows with server data for each DCR code in the list. All rows for every
     * listed code are deleted first, and the inserts come in a second pass. Example: two products
     * under code A would, in a single interleaved pass, have the second delete remove the first
     * product's insert. There is no catch, so exceptions reach the caller after the close.
     */
    public void UpdateDCRSamplesDataFromAPI(List<DCRChemistDaySamplePromotion> mDCRChemistDayList) {
        try {
            dcrChemistDayVisitRepository = new DCRChemistDayVisitRepository(mContext);
            DBConnectionOpen();
            ContentValues initialValues = new ContentValues();
            for (DCRChemistDaySamplePromotion mData : mDCRChemistDayList
                    ) {
                mSQLiteDatabase.delete("tran_dcr_Chemist_Sample_Promotion", "DCR_Code" + " = ?",
                        new String[]{mData.getDCR_Code()});
                mSQLiteDatabase.delete(TABLE_DCR_SAMPLE_BATCH_DETAILS, DCR_CODE + " = ? And " +
                        DCR_SAMPLE_BATCH_ENTITY_TYPE + "='" + "Field_Chemist" + "'", new String[]{mData.getDCR_Code()});
            }
            for (DCRChemistDaySamplePromotion mData : mDCRChemistDayList
                    ) {
                // Maps the server's DCR code to a local DCR id. Entries for which this returns a
                // negative value are skipped, so their rows stay deleted and nothing is inserted
                // for them.
                int dcrId = dcrChemistDayVisitRepository.GetDCRIdForUnapproveDCRInsert(mData.getDCR_Code(), 1);
                initialValues = new ContentValues();
                if (dcrId > -1) {
                    initialValues.clear();
                    initialValues.put("DCR_Id", dcrId);
                    initialValues.put("Chemist_Visit_Id",
                            mData.getCV_Visit_Id());
                    initialValues.put("Product_Code", mData.getProduct_Code());
                    initialValues.put("Product_Name", mData.getProduct_Name());
                    initialValues.put("Quantity_Provided",
                            mData.getQuantity_Provided());
                    initialValues.put("Chemist_Visit_Code", mData.getCV_Visit_Id());
                    initialValues.put("Chemist_User_Code", mData.getCV_User_Code());
                    initialValues.put("Chemist_Region_Code",
                            mData.getCV_Region_Code());
                    initialValues.put("DCR_Code", mData.getDCR_Code());

                    if (mData.getLstuserproductbatch() != null && mData.getLstuserproductbatch().size() > 0) {
                        for (DCRChemistDaySamplePromotion mProductBatch :
                                mData.getLstuserproductbatch()) {

                            ContentValues dcrBatchInitialValues = new ContentValues();
                            dcrBatchInitialValues.put(DCR_ID, dcrId);
                            dcrBatchInitialValues.put(VISIT_ID, mData.getCV_Visit_Id());
                            dcrBatchInitialValues.put(DCR_VISIT_CODE, mData.getCV_Visit_Id());
                            dcrBatchInitialValues.put(DCR_CODE, mData.getDCR_Code());
                            dcrBatchInitialValues.put(PRODUCT_CODE, mData.getProduct_Code());
                            // As in the bulk insert, the batch quantity is taken from the batch's
                            // current stock field.
                            dcrBatchInitialValues.put(QUANTITY_PROVIDED, mProductBatch.getBatch_Current_Stock());
                            dcrBatchInitialValues.put(DCR_SAMPLE_BATCH_NAME, mProductBatch.getBatch_Number());
                            dcrBatchInitialValues.put(DCR_SAMPLE_BATCH_ENTITY_TYPE, "Field_Chemist");
                            mSQLiteDatabase.insert(TABLE_DCR_SAMPLE_BATCH_DETAILS, null, dcrBatchInitialValues);
                        }
                    }

                    mSQLiteDatabase.insert("tran_dcr_Chemist_Sample_Promotion",
                            null, initialValues);
                }
            }
        } finally {
            DBConnectionClose();
        }
    }

    /**
     * Builds the sample list for uploading one DCR. It includes only rows whose DCR master status
     * is 1 or 2 and whose Chemist_Visit_Id matches a row in tran_dcr_Chemist_Day_visit. When a
     * product has batch rows, its quantity is replaced by the sum of their positive quantities.
     * Example: batches 3, 0 and 2 give 5, while a product with no batch rows keeps its stored
     * quantity.
     */
    public List<DCRSampleProducts> getDCRChemistDDaySampleForDCRUpload(
            int dcrId) {

        List<DCRSampleProducts> mChemistDaySamplePromotionList = new ArrayList<>();
        List<DCRSampleProducts> mSampleProductsList = new ArrayList<>();

        String mQueryGetDCRChemistDaySample = "select CS._id, CS.Product_Code,CS.Product_Name, CS.Quantity_Provided ,CS.Chemist_User_Code, CS.Chemist_Region_Code, CS.DCR_Code ,CS.DCR_Id,CS.Chemist_Visit_Id from tran_dcr_Chemist_Sample_Promotion CS INNER JOIN tran_dcr_Chemist_Day_visit cv on cv._id = CS.Chemist_Visit_Id   INNER JOIN tran_DCR_Master DM ON CS.DCR_Id = DM.DCR_Id WHERE DM.Dcr_Status IN (1,2) AND DM.DCR_Id='" + dcrId + "'";
        try {
            DBConnectionOpen();
            Cursor mCursor = mSQLiteDatabase.rawQuery(mQueryGetDCRChemistDaySample, null);
            mChemistDaySamplePromotionList = getChemistSampleListCursor(mCursor);
            // The first loop attaches each product's batch rows. The second loop fetches them
            // again and overwrites both the list and the quantity for products that have at least
            // one batch.
            for (DCRSampleProducts mData : mChemistDaySamplePromotionList) {
                mData.setProducbatchlist(getDCRBatchDetailsWith(dcrId, mData.getCV_Visit_Id(), mData.getProduct_Code(), "Field_Chemist"));
            }
            for (DCRSampleProducts mData : mChemistDaySamplePromotionList) {
                mSampleProductsList = new ArrayList<>(getDCRBatchDetailsWith(dcrId, mData.getCV_Visit_Id(), mData.getProduct_Code(), "Field_Chemist"));
                if (mSampleProductsList.size() > 0) {
                    int mTotalQtyProvided = 0;
                    for (DCRSampleProducts mSampleProductsBatch : mSampleProductsList) {
                        // Zero and negative batch quantities are left out of the total.
                        if (mSampleProductsBatch.getQuantity_Provided() > 0) {
                            mTotalQtyProvided += mSampleProductsBatch.getQuantity_Provided();
                        }
                    }
                    mData.setQuantity_Provided(mTotalQtyProvided);
                    mData.setProducbatchlist(mSampleProductsList);
                }
            }
            mCursor.close();
        } finally {
            DBConnectionClose();
        }

        return mChemistDaySamplePromotionList;
    }

    /**
     * When year is 0, reads the visit's stored products locally. Otherwise it fetches the user's
     * data from the server, where dcrId and dcrVisitId play no part. Either way the result goes to
     * sampleDetails. The local path attaches no batch lists, and its exceptions propagate after
     * the connection is closed.
     */
    public void GetDCRChemistSampleProductsForReport(int dcrId, int dcrVisitId, String userCode, int user_Id,
                                                     int year) {

        if (year == 0) {
            String mQueryGetDCRSampleProductsBasedOnDCRIdAndVisitId =
                    "select _id, DCR_Id, Chemist_Visit_Id, "
                            + "tran_dcr_Chemist_Sample_Promotion.Product_Code,tran_dcr_Chemist_Sample_Promotion.Product_Name, "
                            + "tran_dcr_Chemist_Sample_Promotion.Quantity_Provided ,Chemist_User_Code, Chemist_Region_Code, "
                            + "tran_dcr_Chemist_Sample_Promotion.DCR_Code ,mst_User_Products.Current_Stock"
                            + " from tran_dcr_Chemist_Sample_Promotion INNER JOIN mst_User_Products ON "
                            + "mst_User_Products.Product_Code = tran_dcr_Chemist_Sample_Promotion.Product_Code"
                            + " where DCR_Id='" + dcrId + "'" + " AND "
                            + "Chemist_Visit_Id='" + dcrVisitId + "' ";
            try {
                DBConnectionOpen();
                Cursor mCursor = mSQLiteDatabase.rawQuery(mQueryGetDCRSampleProductsBasedOnDCRIdAndVisitId, null);
                ArrayList<DCRSampleProducts> productsList = new ArrayList<>();
                productsList = getChemistSampleListCursor(mCursor);
                mCursor.close();
                sampleDetails.GetDCRChemistDaySampleDetailsSuccess(productsList);
            } finally {
                DBConnectionClose();
            }
        } else {
            // The company code is read from preferences, while the user code and id come from the
            // caller.
            getSampleDetailsForChemistVisit(PreferenceUtils.getCompanyCode(mContext),
                    userCode, user_Id);
        }
    }

    /**
     * Fetches the chemist samples for one user from the server. Status 1 delivers the result list.
     * A null body or any other status reports "No Records Found", and a transport error reports
     * the exception's message.
     */
    private void getSampleDetailsForChemistVisit(String mCompanyCode, String mUserCode, int user_Id) {

        final ChemistDayService mChemistDayService = RetrofitAPIBuilder
                .getInstance().create(ChemistDayService.class);

        Call<APIResponse<DCRSampleProducts>> mrep = mChemistDayService
                .getUserPerDayChemistSamplePromotion(mCompanyCode, mUserCode, user_Id);

        mrep.enqueue(new Callback<APIResponse<DCRSampleProducts>>() {
            @Override
            public void onResponse(
                    Response<APIResponse<DCRSampleProducts>> response,
                    Retrofit retrofit) {
                APIResponse<DCRSampleProducts> mChemistsDayResp;

                mChemistsDayResp = response.body();
                if (mChemistsDayResp != null) {
                    // The status is logged only when a body was parsed, since response.body() is
                    // null otherwise.
                    Log.d("DCRSample APIResponse", mChemistsDayResp.getStatus() + "");
                }
                if (mChemistsDayResp != null && mChemistsDayResp.getStatus() == 1) {
                    List<DCRSampleProducts> mChemierstDayList = mChemistsDayResp
                            .getResult();
                    sampleDetails
                            .GetDCRChemistDaySampleDetailsSuccess(mChemierstDayList);

                } else {
                    sampleDetails
                            .GetDCRChemistDaySampleDetailsFailure("No Records Found");
                }
            }

            @Override
            public void onFailure(Throwable arg0) {

                sampleDetails
                        .GetDCRChemistDaySampleDetailsFailure(arg0
                                .getMessage());
            }
        });


    }

    /**
     * Reads a visit's products with only their ids, product code, name and quantity, and hands
     * them to mGetDCRChemistDaySamplePromotion. The inner join on mst_User_Products drops products
     * that have no master row.
     */
    public void GetDCRChemistSampleProductsBasedOnDCRIdAndVisitId(int dcrId, int dcrVisitId) {

        String mQueryGetDCRSampleProductsBasedOnDCRIdAndVisitId = "select _id, DCR_Id, Chemist_Visit_Id, tran_dcr_Chemist_Sample_Promotion.Product_Code, tran_dcr_Chemist_Sample_Promotion.Quantity_Provided, tran_dcr_Chemist_Sample_Promotion.Product_Name from tran_dcr_Chemist_Sample_Promotion INNER JOIN mst_User_Products ON mst_User_Products.Product_Code = tran_dcr_Chemist_Sample_Promotion.Product_Code where DCR_Id = '" + dcrId + "' AND Chemist_Visit_Id = '" + dcrVisitId + "'";
        try {
            DBConnectionOpen();
            Cursor mCursor = mSQLiteDatabase.rawQuery(mQueryGetDCRSampleProductsBasedOnDCRIdAndVisitId, null);
            List<DCRChemistDaySamplePromotion> productsList = GetDCRChemistDaySampleProductsCursor(mCursor);
            mCursor.close();
            mGetDCRChemistDaySamplePromotion.GetDCRChemistDaySamplePromotionSuccess(productsList);
        } finally {
            DBConnectionClose();
        }
    }

    /**
     * Maps rows to DCRChemistDaySamplePromotion objects, with _id stored as Sample_Promotion_id.
     * Column indexes are looked up once. A null or empty cursor gives an empty list, and the
     * caller closes the cursor.
     */
    public List<DCRChemistDaySamplePromotion> GetDCRChemistDaySampleProductsCursor(Cursor mCursor) {

        List<DCRChemistDaySamplePromotion> productList = new ArrayList<>();

        if (mCursor != null && mCursor.getCount() > 0) {

            mCursor.moveToFirst();

            final int _idIndex = mCursor.getColumnIndex("_id");
            final int chemistvisitIdIndex = mCursor.getColumnIndex("Chemist_Visit_Id");
            final int dcrId = mCursor.getColumnIndex("DCR_Id");
            final int productCodeIndex = mCursor.getColumnIndex("Product_Code");
            final int qtyProvided = mCursor.getColumnIndex("Quantity_Provided");
            final int productNameIndex = mCursor.getColumnIndex("Product_Name");
            do {

                DCRChemistDaySamplePromotion products = new DCRChemistDaySamplePromotion();

                products.setSample_Promotion_id(mCursor.getInt(_idIndex));
                products.setCV_Visit_Id(mCursor.getInt(chemistvisitIdIndex));
                products.setDCR_Id(mCursor.getInt(dcrId));
                products.setProduct_Code(mCursor.getString(productCodeIndex));
                products.setQuantity_Provided(mCursor.getInt(qtyProvided));
                products.setProduct_Name(mCursor.getString(productNameIndex));

                productList.add(products);

            }
            while (mCursor.moveToNext());
        }

        return productList;
    }

    /**
     * Must be called before insertChemistSampleList, which reports its outcome only through this
     * listener.
     */
    public void setInsertDCRChemistDaySamplePromotion(
            InsertDCRChemistDaySamplePromotion mInsertDCRChemistDaySamplePromotion) {
        this.mInsertDCRChemistDaySamplePromotion = mInsertDCRChemistDaySamplePromotion;
    }

    /**
     * Must be called before getChemistSamplePromotionListService or
     * GetDCRChemistSampleProductsBasedOnDCRIdAndVisitId.
     */
    public void setGetDCRChemistSamplePromotion(
            GetDCRChemistDaySamplePromotion mGetDCRChemistDaySamplePromotion) {
        this.mGetDCRChemistDaySamplePromotion = mGetDCRChemistDaySamplePromotion;
    }

    /**
     * Must be called before the methods that deliver through sampleDetails. deleteChemistSamples
     * with isUpdateStock set to true replaces whatever is set here.
     */
    public void setGetDCRChemistSampleDetails(GetDCRChemistDaySampleDetails sampleDetails) {
        this.sampleDetails = sampleDetails;
    }

    /**
     * Success carries the number of product rows inserted, which is 0 when an empty list cleared
     * the visit. Failure carries the exception message.
     */
    public interface InsertDCRChemistDaySamplePromotion {
        public void InsertDCRChemistDaySamplePromotionSuccess(int Count);

        public void InsertDCRChemistSamplePromotionFailure(String failureString);
    }

    /**
     * Success carries the rows read from the server or from the local table. Failure carries the
     * server message or "No records found.".
     */
    public interface GetDCRChemistDaySamplePromotion {
        public void GetDCRChemistDaySamplePromotionSuccess(
                List<DCRChemistDaySamplePromotion> mmDCRChemierstDaySamplePromotionList);

        public void GetDCRChemistDaySamplePromotionFailure(
                String failureString);
    }

    /**
     * Success carries product rows, with batch lists only when the local read attached them.
     * Failure carries an error text.
     */
    public interface GetDCRChemistDaySampleDetails {
        public void GetDCRChemistDaySampleDetailsSuccess(
                List<DCRSampleProducts> DCRSampleProductsList);

        public void GetDCRChemistDaySampleDetailsFailure(
                String failureString);
    }
}
