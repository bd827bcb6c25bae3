/*
 * Stores the sample products given out on DCR visits in two local SQLite tables, one row per
 * product and one per product batch, and keeps Current_Stock in the master tables
 * mst_User_Products and mst_User_Products_Batch in step with them. Rows arrive from server
 * downloads, either as a full replacement or appended to matching local DCRs, and from
 * InsertDCRSampleProducts, which puts a visit's old quantities back into stock, replaces the
 * visit's rows and then takes the new quantities out. Read methods join the master tables for
 * name, type, count limits and stock, and attach each product's batch list. Results come back as
 * return values or through two listener interfaces, and server fetches go through Retrofit
 * asynchronously. Each method opens the shared database handle and closes it in a finally block,
 * so helpers called in the middle of a method reopen and close it themselves.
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
import com.belvotec.pevonia.models.DCRSampleProducts;
import com.belvotec.pevonia.models.SampleProducts;
import com.belvotec.pevonia.preference.PreferenceUtils;
import com.belvotec.pevonia.utils.DateHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import retrofit.Callback;
import retrofit.GsonConverterFactory;
import retrofit.Response;
import retrofit.Retrofit;

public class DCRSampleProductsRepository {

    /**
     * Table names for the product-level and batch-level sample rows; the column constants below
     * are shared by the create scripts at the end of the class and by every query, so renaming one
     * changes both the schema and the reads.
     */
    public static final String TABLE_DCR_SAMPLE_PRODUCTS = "tran_DCR_Sample_Details";
    public static final String TABLE_DCR_SAMPLE_BATCH_DETAILS = "tran_DCR_Sample_Batch_Details";
    public  static  final String DCR_ID = "DCR_Id";
    public static final String DCR_SAMPLE_ID = "DCR_Sample_Id";
    public static final String VISIT_ID = "Visit_Id";
    public static final String PRODUCT_ID = "Product_Id";
    public static final String PRODUCT_CODE = "Product_Code";
    /**
     * Neither table created in this class has this column; queries read it from mst_User_Products
     * or mst_User_Products_Batch through joins or direct selects, and the stock update methods
     * write it there.
     */
    public static final  String CURRENT_STOCK = "Current_Stock";
    public static final String PRODUCT_NAME = "Product_Name";
    public static final String QUANTITY_PROVIDED = "Quantity_Provided";
    /**
     * Alias given to the SUM of quantities in the totals queries; getTotalQtyProvidedCursor and
     * getTotalQtyProvidedBatchCursor look the result up by this name.
     */
    public static final String TOTAL_QTYPROVIDED = "Total_QtyProvided";
    public static final String SPECIALITY_CODE = "Speciality_Code";
    public static final String DCR_CODE = "DCR_Code";
    public static final String DCR_VISIT_CODE = "DCR_Visit_Code";
    public static final String DCR_STATUS = "DCR_Status";
    /**
     * Batch_Id is the autoincrement key of the batch details table and is also read from
     * mst_User_Products_Batch rows in GetDCRBatchCursorAsSample; Batch_Number is the value that
     * links a batch row to its master batch.
     */
    public static final String DCR_SAMPLE_BATCH_ID = "Batch_Id";
    public static final String DCR_SAMPLE_BATCH_NAME = "Batch_Number";
    public static final String DCR_SAMPLE_BATCH_ENTITY_TYPE = "Entity_Type";
    /**
     * Role read once from PreferenceUtils when the repository is built; later preference changes
     * are not picked up by an existing instance.
     */
    private  int USER_ROLE=0;

    /**
     * One handle is shared by every method: DBConnectionOpen assigns it and DBConnectionClose
     * closes it, so a method that calls another public method here gets its handle reopened and
     * closed by that call.
     */
    private DatabaseHandler dbHandler = null;
    private SQLiteDatabase database = null;
    /**
     * Listener fields are plain references set through SetSampleProductsCB and
     * SetInsertOrUpdateSampleCB; a method that reports through one needs it set first, and a
     * second set replaces the first listener.
     */
    private GetSampleProductsCB getSampleProductsCB;
    private InsertORUpdateSampleCB insertORUpdateSampleCB;


    /**
     * Only assigned by initializeRetrofitBuilder; the API methods build their services from
     * RetrofitAPIBuilder.getInstance() instead.
     */
    private Retrofit retrofit;
    private Context context;

    /**
     * The Context is kept because getDCRBatchDetailsWithAsSample and GetDCRSampleProductsForReport
     * read the DCR date and company code from preferences long after construction.
     */
    public DCRSampleProductsRepository(Context context) {
        this.context = context;
        dbHandler = new DatabaseHandler(context);
        USER_ROLE= PreferenceUtils.getRole(context);
    }

    /**
     * Each call asks the helper for a writable database and stores it in the shared field; every
     * public query method starts with this call.
     */
    public void DBConnectionOpen() {
        database = dbHandler.getWritableDatabase();
    }

    /**
     * Needs DBConnectionOpen to have run at least once, since the field starts out null; closing
     * is skipped when the handle is already closed, so nested open and close pairs can end in any
     * order.
     */
    public void DBConnectionClose() {
        if (database.isOpen()) {
            database.close();
        }
    }

    //region  Bulk Insert
    public void DCRSampleProductsBulkInsert(List<DCRSampleProducts> sampleProductsList) {
        // Replaces all local sample data with the downloaded list: both tables are emptied, then
        // each product row and its batch rows are inserted, and the handle is closed even if an
        // insert throws.
        DBConnectionOpen();
        try {
            ContentValues values = new ContentValues();
            // The deletes have no WHERE clause, so rows for every DCR and visit go, not only those
            // in the list; an empty list leaves both tables empty.
            database.delete(TABLE_DCR_SAMPLE_PRODUCTS, null, null);
            database.delete(TABLE_DCR_SAMPLE_BATCH_DETAILS, null, null);
            for (DCRSampleProducts dcrSampleProducts : sampleProductsList) {
                // One ContentValues object is reused for the product rows, so it is cleared each
                // time to stop columns of the previous product leaking into the next row.
                values.clear();
                values.put(DCR_ID, dcrSampleProducts.getDCR_Id());
                values.put(DCR_SAMPLE_ID, dcrSampleProducts.getDCR_Sample_Id());
                values.put(VISIT_ID, dcrSampleProducts.getVisit_Id());
                values.put(PRODUCT_ID, dcrSampleProducts.getProduct_Id());
                values.put(PRODUCT_CODE, dcrSampleProducts.getProduct_Code());
                values.put(QUANTITY_PROVIDED, dcrSampleProducts.getQuantity_Provided());
                values.put(SPECIALITY_CODE, dcrSampleProducts.getSpeciality_Code());
                values.put(DCR_CODE, dcrSampleProducts.getDCR_Code());
                values.put(DCR_VISIT_CODE, dcrSampleProducts.getDCR_Visit_Code());

                // Batch rows are written only when the product carries a non-null, non-empty batch
                // list; each gets the parent's DCR_Id, Visit_Id, codes and Product_Code, and the
                // entity type Field_Customer.
                if (dcrSampleProducts.getProducbatchlist() != null && dcrSampleProducts.getProducbatchlist().size() > 0) {
                    for (DCRSampleProducts sampleProductbatch : dcrSampleProducts.getProducbatchlist()) {
                        ContentValues values_brach = new ContentValues();
                        values_brach.put(DCR_ID, dcrSampleProducts.getDCR_Id());
                        values_brach.put(VISIT_ID, dcrSampleProducts.getVisit_Id());
                        values_brach.put(DCR_VISIT_CODE, dcrSampleProducts.getDCR_Visit_Code());
                        values_brach.put(DCR_CODE, dcrSampleProducts.getDCR_Code());
                        values_brach.put(PRODUCT_CODE, dcrSampleProducts.getProduct_Code());
                        // In this download path the batch row's Quantity_Provided is filled from
                        // the batch's Batch_Current_Stock field, whereas InsertDCRSampleProducts
                        // takes it from the batch's Quantity_Provided.
                        values_brach.put(QUANTITY_PROVIDED, sampleProductbatch.getBatch_Current_Stock());
                        values_brach.put(DCR_SAMPLE_BATCH_NAME, sampleProductbatch.getBatch_Number());
                        values_brach.put(DCR_SAMPLE_BATCH_ENTITY_TYPE, "Field_Customer");

                        database.insert(TABLE_DCR_SAMPLE_BATCH_DETAILS, null, values_brach);
                    }
                }
                // The product row goes in after its batch rows; the two tables are linked only
                // through DCR_Id, Visit_Id and Product_Code, never through the generated
                // DCR_Sample_Id.
                database.insert(TABLE_DCR_SAMPLE_PRODUCTS, null, values);
            }
        } finally {
            DBConnectionClose();
        }
    }
    //endregion

    //   region Insert DCR Sample Products
    public void InsertDCRSampleProducts(List<DCRSampleProducts> sampleProductsList, int dcrId, int visitId) {
        // Counts product rows written and is reported to the listener; it stays 0 when the new
        // list is null or empty, even though the old rows were still removed.
        int insertsuccessCount = 0;
        try {

            // Both reads run before anything changes so the old quantities can be returned to
            // stock; the product read joins mst_User_Products, so rows with no matching master
            // product are not restored.
            List<DCRSampleProducts> SampleProducts=GetDCRSampleProductsBasedOnDCRIdAndVisitIdForQtyUpdate(dcrId,visitId);
            List<DCRSampleProducts> SampleProductsBatch=getDCRBatchDetailsWith(dcrId,visitId,"Field_Customer");

            // Give the previously provided quantities back to the stock before replacing the rows
            UpdateCurrentStockInSamples("+",SampleProducts);
            UpdateCurrentStockInSamplesBatch("+",SampleProductsBatch);


            // Removes the visit's product rows and its Field_Customer batch rows; this always
            // happens, so passing an empty list clears the visit after its stock was given back.
            DeleteSampleProductsBasedOnVisitId(dcrId, visitId);
            if (sampleProductsList != null && sampleProductsList.size() > 0) {
                ContentValues values = new ContentValues();
                // Opened only after the helper calls above, because each of them opens and closes
                // the shared handle on its own.
                DBConnectionOpen();
                for (DCRSampleProducts dcrSampleProducts : sampleProductsList) {
                    values.clear();
                    values.put(DCR_ID, dcrId);
                    values.put(VISIT_ID, visitId);
                    values.put(PRODUCT_ID, dcrSampleProducts.getProduct_Id());
                    values.put(PRODUCT_NAME, dcrSampleProducts.getProduct_Name());
                    values.put(PRODUCT_CODE, dcrSampleProducts.getProduct_Code());
                    values.put(QUANTITY_PROVIDED, dcrSampleProducts.getQuantity_Provided());
                    values.put(SPECIALITY_CODE, dcrSampleProducts.getSpeciality_Code());

                    // Batch rows take dcrId and visitId from the arguments, like the product row,
                    // so the values carried inside the objects are ignored for these two columns.
                    if(dcrSampleProducts.getProducbatchlist()!=null &&dcrSampleProducts.getProducbatchlist().size()>0){
                        for(DCRSampleProducts sampleProductbatch : dcrSampleProducts.getProducbatchlist())
                        {
                            ContentValues values_brach = new ContentValues();
                            values_brach.put(DCR_ID, dcrId);
                            values_brach.put(VISIT_ID, visitId);
                            values_brach.put(DCR_VISIT_CODE, dcrSampleProducts.getDCR_Visit_Code());
                            values_brach.put(DCR_CODE, dcrSampleProducts.getDCR_Code());
                            values_brach.put(PRODUCT_CODE, dcrSampleProducts.getProduct_Code());
                            // Here the batch quantity comes from the batch object's
                            // Quantity_Provided, which is what the later "-" pass subtracts from
                            // mst_User_Products_Batch.
                            values_brach.put(QUANTITY_PROVIDED, sampleProductbatch.getQuantity_Provided());
                            values_brach.put(DCR_SAMPLE_BATCH_ENTITY_TYPE,"Field_Customer");
                            values_brach.put(DCR_SAMPLE_BATCH_NAME,sampleProductbatch.getBatch_Number());
                            database.insert(TABLE_DCR_SAMPLE_BATCH_DETAILS, null, values_brach);
                        }
                    }

                    database.insert(TABLE_DCR_SAMPLE_PRODUCTS, null, values);
                    insertsuccessCount++;

                }
                // Closed before the re-reads below, since those helpers open and close the handle
                // themselves.
                DBConnectionClose();


                // The rows just written are read back, so the amounts taken out of stock are
                // exactly what was stored. Example: stock 10 with an old visit quantity of 4
                // becomes 14 after the "+" pass; a new quantity of 6 then brings it to 8.
                List<DCRSampleProducts> SampleProductsAfterInsert=GetDCRSampleProductsBasedOnDCRIdAndVisitIdForQtyUpdate(dcrId,visitId);
                List<DCRSampleProducts> SampleProductsBatchAfterInsert=getDCRBatchDetailsWith(dcrId,visitId,"Field_Customer");

                // Each stock update runs as its own statements with no surrounding transaction,
                // and any Current_Stock that drops below zero is reset to 0 by the update method.
                UpdateCurrentStockInSamples("-",SampleProductsAfterInsert);
                UpdateCurrentStockInSamplesBatch("-",SampleProductsBatchAfterInsert);

            }


            // The listener must be set through SetInsertOrUpdateSampleCB before this method is
            // called; it is called on the calling thread with the number of product rows written.
            insertORUpdateSampleCB.insertSampleProductSuccessCB(insertsuccessCount);
        } finally {
            // Catches the case where an exception leaves the handle open between the insert loop
            // and its DBConnectionClose.
            if (database.isOpen()) {
                DBConnectionClose();
            }
        }
    }
//   endregion

    public List<DCRSampleProducts> getDCRBatchDetailsWith(int dcrId,int visitId,String entityType){
        // Returns every batch row of one visit for one entity type; the ids are placed straight
        // into the SQL as integers and only the entity type is bound.
        List<DCRSampleProducts> samples = new ArrayList<>();
        String selectDCRQuery = " SELECT * from "+ TABLE_DCR_SAMPLE_BATCH_DETAILS  +
                " " +
                " WHERE " + DCR_ID + " = " + dcrId + " AND "+VISIT_ID+"="+visitId+" AND " + DCR_SAMPLE_BATCH_ENTITY_TYPE + " = ?"  ;
        try {
            DBConnectionOpen();
            // Rows are mapped by GetDCRBatchSampleProductsCursor, so each object's
            // Batch_Current_Stock holds the same number as its Quantity_Provided.
            Cursor cursor = database.rawQuery(selectDCRQuery, new String[]{String.valueOf(entityType)});
            samples = GetDCRBatchSampleProductsCursor(cursor);
            cursor.close();
        } finally {
            DBConnectionClose();
        }
        return samples;
    }
    public List<DCRSampleProducts> getDCRBatchDetailsWith(int dcrId,String entityType){
        // Same as the three-argument overload but without the Visit_Id filter, so it returns batch
        // rows of every visit in the DCR.
        List<DCRSampleProducts> samples = new ArrayList<>();
        String selectDCRQuery = " SELECT * from "+ TABLE_DCR_SAMPLE_BATCH_DETAILS  +
                " " +
                " WHERE " + DCR_ID + " = " + dcrId + "  AND " + DCR_SAMPLE_BATCH_ENTITY_TYPE + " = ?" ;
        try {
            DBConnectionOpen();
            Cursor cursor = database.rawQuery(selectDCRQuery, new String[]{String.valueOf(entityType)});
            samples = GetDCRBatchSampleProductsCursor(cursor);
            cursor.close();
        } finally {
            DBConnectionClose();
        }
        return samples;
    }
    public List<SampleProducts> getDCRBatchDetailsWithAsSample(int dcrId,int visitId,String productcode,String entityType){
        // Builds the batch list shown for one product on one visit: first the batches already
        // recorded, joined with their master batch for name and stock, then the other master
        // batches of the product that are valid on the DCR date.
        List<SampleProducts> samples = new ArrayList<>();
        // The inner join drops recorded batch rows whose Batch_Number and Product_Code pair has no
        // row in mst_User_Products_Batch; the entity type and product code are bound, while the
        // ids are inlined.
        String selectDCRQuery = " SELECT * from "+ TABLE_DCR_SAMPLE_BATCH_DETAILS  +" DCRSB " + "" +
                " INNER JOIN mst_User_Products_Batch UPB"  +" ON UPB.Batch_Number = DCRSB.Batch_Number And UPB.Product_Code = DCRSB.Product_Code"  +
                " WHERE " + DCR_ID + " = " + dcrId + " AND "+VISIT_ID+"="+visitId+" AND " + DCR_SAMPLE_BATCH_ENTITY_TYPE + " = ?" +
                " And DCRSB.Product_Code=?";
        Cursor cursor;
        try {
            DBConnectionOpen();
            // Both reads run inside one transaction so they see the same data; no writes take
            // place in it.
            database.beginTransaction();
             cursor = database.rawQuery(selectDCRQuery, new String[]{String.valueOf(entityType), String.valueOf(productcode)});
            samples  = GetDCRBatchSampleProductsCursorAsSample(cursor);
            cursor.close();

            // The batch numbers already on the visit feed the NOT IN list of the second query, so
            // no batch appears twice in the result.
            List<String> batchnumbers=new ArrayList<>();
            for(SampleProducts sampleProducts:samples){
              batchnumbers.add(  sampleProducts.getBatch_Number());
            }


            // Batches of the product valid on the DCR date that are not already part of this visit
            String querybatch="Select * from mst_user_products_Batch where product_code=? AND"
                    + " batch_Number NOT IN ("+  dbHandler.makePlaceholders(batchnumbers,true) +") AND "
                    + " "
                    + " DATE(Effective_From)<= DATE('" + DateHelper.getDBFormat(PreferenceUtils.getDCRDate(context), "dd-MMM-yyyy") + "' ) AND "
                    + " DATE(Effective_To)>= DATE('" + DateHelper.getDBFormat(PreferenceUtils.getDCRDate(context), "dd-MMM-yyyy") + "') "
                    + " ";

           // The NOT IN text comes from dbHandler.makePlaceholders over the collected batch
           // numbers, and only the product code is bound. The DCR date from preferences is turned
           // into a database date with DateHelper.getDBFormat using the pattern dd-MMM-yyyy, and a
           // batch qualifies when that date falls between Effective_From and Effective_To, both
           // ends included.
           cursor=database.rawQuery(querybatch,new String[]{String.valueOf(productcode)});
            if (cursor != null && cursor.getCount() > 0) {

                // These extra batches are appended after the recorded ones; they carry the dcrId,
                // visitId and entity type from the arguments, and Quantity_Provided is never set
                // on them.
                List<SampleProducts> sampleProductsList= GetDCRBatchCursorAsSample(cursor,dcrId,visitId,productcode,entityType);
                samples.addAll(sampleProductsList);

            }
            if (cursor != null) {
                cursor.close();
            }
            // Marks the read transaction as complete; it is ended in the finally block below,
            // which runs only while the handle is still open.
            database.setTransactionSuccessful();
        } catch (Exception ex) {
            // On any exception the transaction is ended and the handle closed here, so the finally
            // block skips its own endTransaction; the method then returns whatever had been
            // collected before the failure, without rethrowing.
            database.endTransaction();
            DBConnectionClose();

        } finally {
            if (database.isOpen()) {
                database.endTransaction();
                DBConnectionClose();
            }

        }
        return samples;
    }
    private List<SampleProducts> GetDCRBatchCursorAsSample(Cursor cursor,int dcrid,int visitid,String productcode,String Entity_Type) {
        // Maps rows of mst_User_Products_Batch, which has no DCR, visit or entity columns, so
        // those three values come from the arguments; stock comes from the master table's
        // Current_Stock.
        List<SampleProducts> sampleproductslist= new ArrayList<>();
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            do {
                SampleProducts dcrSampleProducts = new SampleProducts();
                dcrSampleProducts.setBatch_Id(cursor.getInt(cursor.getColumnIndex(DCR_SAMPLE_BATCH_ID)));
                dcrSampleProducts.setDCR_Id(dcrid);
                dcrSampleProducts.setVisit_Id(visitid);
                dcrSampleProducts.setProduct_Name(cursor.getString(cursor.getColumnIndex(PRODUCT_NAME)));
                dcrSampleProducts.setProduct_Code(cursor.getString(cursor.getColumnIndex(PRODUCT_CODE)));
                dcrSampleProducts.setBatch_Number(cursor.getString(cursor.getColumnIndex(DCR_SAMPLE_BATCH_NAME)));
                dcrSampleProducts.setBatch_Current_Stock(cursor.getInt(cursor.getColumnIndex(CURRENT_STOCK)));
                dcrSampleProducts.setEntity_Type( Entity_Type);
                sampleproductslist.add(dcrSampleProducts);
            } while (cursor.moveToNext());
        }

        return sampleproductslist;
    }

    private List<SampleProducts> GetDCRBatchSampleProductsCursorAsSample(Cursor cursor) {
        // Maps the joined rows of recorded batches, taking Quantity_Provided from the visit's
        // batch row and Batch_Current_Stock from the master batch table's Current_Stock column.
        List<SampleProducts> sampleproductslist= new ArrayList<>();
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            do {
                SampleProducts dcrSampleProducts = new SampleProducts();
                dcrSampleProducts.setBatch_Id(cursor.getInt(cursor.getColumnIndex(DCR_SAMPLE_BATCH_ID)));
                dcrSampleProducts.setDCR_Id(cursor.getInt(cursor.getColumnIndex(DCR_ID)));
                dcrSampleProducts.setVisit_Id(cursor.getInt(cursor.getColumnIndex(VISIT_ID)));
                dcrSampleProducts.setProduct_Name(cursor.getString(cursor.getColumnIndex(PRODUCT_NAME)));
                dcrSampleProducts.setProduct_Code(cursor.getString(cursor.getColumnIndex(PRODUCT_CODE)));
                dcrSampleProducts.setBatch_Number(cursor.getString(cursor.getColumnIndex(DCR_SAMPLE_BATCH_NAME)));
                dcrSampleProducts.setQuantity_Provided(cursor.getInt(cursor.getColumnIndex(QUANTITY_PROVIDED)));
                dcrSampleProducts.setBatch_Current_Stock(cursor.getInt(cursor.getColumnIndex(CURRENT_STOCK)));
                dcrSampleProducts.setEntity_Type(cursor.getString(cursor.getColumnIndex(DCR_SAMPLE_BATCH_ENTITY_TYPE)));
                dcrSampleProducts.setDCR_Visit_Code(cursor.getString(cursor.getColumnIndex(DCR_VISIT_CODE)));
                dcrSampleProducts.setDCR_Code(cursor.getString(cursor.getColumnIndex(DCR_CODE)));
                sampleproductslist.add(dcrSampleProducts);
            } while (cursor.moveToNext());
        }

        return sampleproductslist;
    }


    public List<DCRSampleProducts> getDCRBatchDetailsWith(int dcrId,int visitId,String productcode,String entityType){
        // Batch rows of one product on one visit; the read methods below call this once for each
        // product to fill its batch list.
        List<DCRSampleProducts> samples = new ArrayList<>();
        String selectDCRQuery = " SELECT * from "+ TABLE_DCR_SAMPLE_BATCH_DETAILS  +
                " " +
                " WHERE " + DCR_ID + " = " + dcrId + " AND "+VISIT_ID+"="+visitId+" AND " + DCR_SAMPLE_BATCH_ENTITY_TYPE + " = ?" +
                " And "+PRODUCT_CODE+"=?";
        Cursor cursor=null;
        try {
            DBConnectionOpen();
            cursor = database.rawQuery(selectDCRQuery, new String[]{String.valueOf(entityType), String.valueOf(productcode)});
            samples = GetDCRBatchSampleProductsCursor(cursor);
            if(cursor!=null)
            cursor.close();
        } finally {
            DBConnectionClose();
        }
        return samples;
    }
    private List<DCRSampleProducts> GetDCRBatchSampleProductsCursor(Cursor cursor){
        // Turns batch-table rows into DCRSampleProducts; a null or empty cursor gives an empty
        // list.
        List<DCRSampleProducts> sampleproductslist= new ArrayList<>();
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            do {

                DCRSampleProducts dcrSampleProducts = new DCRSampleProducts();
                dcrSampleProducts.setBatch_Id(cursor.getInt(cursor.getColumnIndex(DCR_SAMPLE_BATCH_ID)));
                dcrSampleProducts.setDCR_Id(cursor.getInt(cursor.getColumnIndex(DCR_ID)));
                dcrSampleProducts.setVisit_Id(cursor.getInt(cursor.getColumnIndex(VISIT_ID)));
                dcrSampleProducts.setProduct_Code(cursor.getString(cursor.getColumnIndex(PRODUCT_CODE)));
                dcrSampleProducts.setBatch_Number(cursor.getString(cursor.getColumnIndex(DCR_SAMPLE_BATCH_NAME)));
                dcrSampleProducts.setQuantity_Provided(cursor.getInt(cursor.getColumnIndex(QUANTITY_PROVIDED)));
                // The batch table has no stock column, so Batch_Current_Stock is filled from
                // Quantity_Provided and both fields end up equal.
                dcrSampleProducts.setBatch_Current_Stock(cursor.getInt(cursor.getColumnIndex(QUANTITY_PROVIDED)));
                dcrSampleProducts.setEntity_Type(cursor.getString(cursor.getColumnIndex(DCR_SAMPLE_BATCH_ENTITY_TYPE)));
          dcrSampleProducts.setDCR_Visit_Code(cursor.getString(cursor.getColumnIndex(DCR_VISIT_CODE)));
          dcrSampleProducts.setDCR_Code(cursor.getString(cursor.getColumnIndex(DCR_CODE)));
                sampleproductslist.add(dcrSampleProducts);
            } while (cursor.moveToNext());
        }
return sampleproductslist;
    }

    public void UpdateCurrentStockInSamplesBatchBoth(String operator, List<DCRSampleProducts> SampleProducts) {
        try {
            // Applies operator and each item's Quantity_Provided to the matching master batch,
            // matched on Product_Code and Batch_Number. Example: operator "-" and quantity 3 give
            // "SET Current_Stock=Current_Stock -3" for that batch.
            // UpdateCurrentStockInSamplesBatch and UpdateCurrentStockInMstUserProductsBatch run
            // the same statements.
            DBConnectionOpen();
            for (DCRSampleProducts sampleProducts : SampleProducts) {

                String updateproduct = "UPDATE mst_User_Products_Batch SET " + CURRENT_STOCK + "=" + CURRENT_STOCK + " " + operator + sampleProducts.getQuantity_Provided() + " " +
                        "Where " + PRODUCT_CODE + " = ? And "+DCR_SAMPLE_BATCH_NAME+"=?";

                database.execSQL(updateproduct, new Object[]{sampleProducts.getProduct_Code(), sampleProducts.getBatch_Number()});
            }

            // After the loop, every row of the table whose Current_Stock is negative is set to 0,
            // not only the rows just changed; a stock of 2 minus 5 ends at 0, not -3.
            database.execSQL("UPDATE mst_User_Products_Batch SET " + CURRENT_STOCK + " = 0 " +
                    "WHERE " + CURRENT_STOCK + " < 0");
        } finally {
            DBConnectionClose();
        }
    }

    public void UpdateCurrentStockInSamplesBatch(String operator, List<DCRSampleProducts> SampleProducts) {
        try {
            // Called by InsertDCRSampleProducts with "+" to return a visit's old batch quantities
            // and with "-" to take out the new ones; the operator text goes straight into the SQL.
            DBConnectionOpen();
            for (DCRSampleProducts sampleProducts : SampleProducts) {

                String updateproduct = "UPDATE mst_User_Products_Batch SET " + CURRENT_STOCK + "=" + CURRENT_STOCK + " " + operator + sampleProducts.getQuantity_Provided() + " " +
                        "Where " + PRODUCT_CODE + " = ? And "+DCR_SAMPLE_BATCH_NAME+"=?";

                database.execSQL(updateproduct, new Object[]{sampleProducts.getProduct_Code(), sampleProducts.getBatch_Number()});
            }

            database.execSQL("UPDATE mst_User_Products_Batch SET " + CURRENT_STOCK + " = 0 " +
                    "WHERE " + CURRENT_STOCK + " < 0");
        } finally {
            DBConnectionClose();
        }
    }

    public void UpdateCurrentStockInMstUserProductsBatch(String operator, List<DCRSampleProducts> SampleProducts) {
        try {
            // Performs the same batch-level stock adjustment and negative-stock reset as the two
            // methods above.
            DBConnectionOpen();
            for (DCRSampleProducts sampleProducts : SampleProducts) {

                String updateproduct = "UPDATE mst_User_Products_Batch SET " + CURRENT_STOCK + "=" + CURRENT_STOCK + " " + operator + sampleProducts.getQuantity_Provided() + " " +
                        "Where " + PRODUCT_CODE + " = ? And "+DCR_SAMPLE_BATCH_NAME+"=?";

                database.execSQL(updateproduct, new Object[]{sampleProducts.getProduct_Code(), sampleProducts.getBatch_Number()});
            }

            database.execSQL("UPDATE mst_User_Products_Batch SET " + CURRENT_STOCK + " = 0 " +
                    "WHERE " + CURRENT_STOCK + " < 0");
        } finally {
            DBConnectionClose();
        }
    }


    public void UpdateCurrentStockInSamples(String operator, List<DCRSampleProducts> SampleProducts) {
        try {
            // Product-level version: each item changes the Current_Stock of the mst_User_Products
            // row with the same Product_Code, so an item listed twice is applied twice.
            DBConnectionOpen();
            for (DCRSampleProducts sampleProducts : SampleProducts) {

                String updateproduct = "UPDATE mst_User_Products SET " + CURRENT_STOCK + "=" + CURRENT_STOCK + " " + operator + sampleProducts.getQuantity_Provided() + " " +
                        "Where " + PRODUCT_CODE + " = ?";

                database.execSQL(updateproduct, new Object[]{sampleProducts.getProduct_Code()});
            }

            // Negative stock on any product row is reset to 0 once all items are applied, so
            // subtracting more than is held stops at zero.
            database.execSQL("UPDATE mst_User_Products SET " + CURRENT_STOCK + " = 0 " +
                    "WHERE " + CURRENT_STOCK + " < 0");
        } finally {
            DBConnectionClose();
        }
    }


    //Get Sample Products From the API Server
    public void DCRProdcutDetailsFromAPI(String companycode, String usercode, String timestamp) {

        // The call is queued and the method returns straight away; results reach
        // getSampleProductsCB later from Retrofit's callback.
        DCRDoctorVisitService apiService = RetrofitAPIBuilder.getInstance().create(DCRDoctorVisitService.class);
        apiService.GetDCRSampleProducts(companycode, usercode, timestamp).enqueue(new Callback<APIResponse<DCRSampleProducts>>() {
            @Override
            public void onResponse(Response<APIResponse<DCRSampleProducts>> response, Retrofit retrofit) {
                APIResponse<DCRSampleProducts> apiResponse = response.body();
                if (apiResponse != null) {
                    Log.d("DCRSample APIResponse", apiResponse.getStatus() + "");
                }
                // Only status 1 counts as success; a missing body or any other status is reported
                // as "No Records Found", and a transport failure passes the Throwable's message.
                if (apiResponse != null && apiResponse.getStatus() == 1) {
                    List<DCRSampleProducts> samples = apiResponse.getResult();
                    getSampleProductsCB.getSampleProductsSuccessCB(samples);
                } else {
                    getSampleProductsCB.getSampleProductsFailureCB("No Records Found");
                }
            }

            @Override
            public void onFailure(Throwable t) {
                getSampleProductsCB.getSampleProductsFailureCB(t.getMessage());
            }
        });
    }
    public void DCRProdcutDetailsFromAPIV59(DCRParameterV59 dcrParameterV59) {

        // Same success and failure handling as DCRProdcutDetailsFromAPI, with the request fields
        // sent in one parameter object.
        DCRDoctorVisitService apiService = RetrofitAPIBuilder.getInstance().create(DCRDoctorVisitService.class);
        apiService.GetDCRSampleProductsV59(dcrParameterV59).enqueue(new Callback<APIResponse<DCRSampleProducts>>() {
            @Override
            public void onResponse(Response<APIResponse<DCRSampleProducts>> response, Retrofit retrofit) {
                APIResponse<DCRSampleProducts> apiResponse = response.body();
                if (apiResponse != null) {
                    Log.d("DCRSample APIResponse", apiResponse.getStatus() + "");
                }
                if (apiResponse != null && apiResponse.getStatus() == 1) {
                    List<DCRSampleProducts> samples = apiResponse.getResult();
                    getSampleProductsCB.getSampleProductsSuccessCB(samples);
                } else {
                    getSampleProductsCB.getSampleProductsFailureCB("No Records Found");
                }
            }

            @Override
            public void onFailure(Throwable t) {
                getSampleProductsCB.getSampleProductsFailureCB(t.getMessage());
            }
        });
    }


    //Get Sample Products Based On the DCR Id
    public void GetDCRSampleProducts(String DCRId) {
        // Reads the product table alone without the master join, so rows are returned even when
        // their product has no master row; Product_Name is not selected and the id string is bound
        // as an argument.
        String selectDCRQuery = " SELECT " + DCR_ID + "," +
                "" + DCR_SAMPLE_ID + "," +
                "" + VISIT_ID + "," +
                "" + PRODUCT_ID + "," +
                "" + PRODUCT_CODE + "," +
                "" + QUANTITY_PROVIDED + "," +
                "" + SPECIALITY_CODE + "," + DCR_CODE + "," + DCR_VISIT_CODE + " FROM " + TABLE_DCR_SAMPLE_PRODUCTS +
                " " +
                " WHERE " + DCR_ID + " = ?";

        try {
            DBConnectionOpen();
            Cursor cursor = database.rawQuery(selectDCRQuery, new String[]{String.valueOf(DCRId)});
            List<DCRSampleProducts> samples = GetDCRSampleProductsBasedOnDCRIdCursor(cursor);
            cursor.close();

            // The listener is called synchronously, before the handle is closed in the finally
            // block.
            getSampleProductsCB.getSampleProductsSuccessCB(samples);
        } finally {
            DBConnectionClose();
        }

    }

    //Get DCRSample Products Based On the DCR Id
    public List<DCRSampleProducts> GetDCRSampleProductsBasedOnDCRIdCursor(Cursor cursor) {
        // Column positions are looked up once before the loop. DCR_Code and DCR_Visit_Code are
        // selected by GetDCRSampleProducts, but this mapper does not copy them onto the objects.
        List<DCRSampleProducts> samples = new ArrayList<>();
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();

            int DCR_Sample_Id_Index = cursor.getColumnIndex(DCR_SAMPLE_ID);
            int Visit_Id_Index = cursor.getColumnIndex(VISIT_ID);
            int DCR_Id_Index = cursor.getColumnIndex(DCR_ID);
            int Product_Id_Index = cursor.getColumnIndex(PRODUCT_ID);
            int Product_Code_Index = cursor.getColumnIndex(PRODUCT_CODE);
            int Quantity_Provided_Index = cursor.getColumnIndex(QUANTITY_PROVIDED);
            int Speciality_Code_Index = cursor.getColumnIndex(SPECIALITY_CODE);

            do {
                DCRSampleProducts dcrSampleProducts = new DCRSampleProducts();
                dcrSampleProducts.setDCR_Sample_Id(cursor.getInt(DCR_Sample_Id_Index));
                dcrSampleProducts.setVisit_Id(cursor.getInt(Visit_Id_Index));
                dcrSampleProducts.setDCR_Id(cursor.getInt(DCR_Id_Index));
                dcrSampleProducts.setProduct_Id(cursor.getInt(Product_Id_Index));
                dcrSampleProducts.setProduct_Code(cursor.getString(Product_Code_Index));
                dcrSampleProducts.setQuantity_Provided(cursor.getInt(Quantity_Provided_Index));
                dcrSampleProducts.setSpeciality_Code(cursor.getString(Speciality_Code_Index));

                samples.add(dcrSampleProducts);
            } while (cursor.moveToNext());
        }
        return samples;
    }

    //Get DCR Sample Products based on the DCR Id and Visit Id from the local DB
    public void GetDCRSampleProductsBasedOnDCRIdAndVisitId(int DCRId, int VisitId) {
        // Joins mst_User_Products for type name, minimum and maximum counts and Current_Stock, so
        // only products with a master row are returned; the ids are inlined as integers.
        String selectDCRQuery = " SELECT " + DCR_ID + ", " +
                "" + DCR_SAMPLE_ID + ", " +
                "" + VISIT_ID + ", "+
                "mst_User_Products.Product_type_Name,mst_User_Products.Min_Count,mst_User_Products.Max_Count, "+
                "" + TABLE_DCR_SAMPLE_PRODUCTS + "." + PRODUCT_ID + ", " +
                "" + TABLE_DCR_SAMPLE_PRODUCTS + "." + PRODUCT_CODE + ", " +
                "" + TABLE_DCR_SAMPLE_PRODUCTS + "." + QUANTITY_PROVIDED + ", " +
                "" + TABLE_DCR_SAMPLE_PRODUCTS + "." + SPECIALITY_CODE + ", " +
                "" + TABLE_DCR_SAMPLE_PRODUCTS + "." + PRODUCT_NAME + "," +
                "" +CURRENT_STOCK +
                " FROM " + TABLE_DCR_SAMPLE_PRODUCTS +
                " INNER JOIN mst_User_Products ON mst_User_Products." + PRODUCT_CODE + " = " + TABLE_DCR_SAMPLE_PRODUCTS + "." + PRODUCT_CODE +
                " WHERE " + DCR_ID + " = " + DCRId + " AND "+VISIT_ID+"="+VisitId;

        Cursor cursor = null;
        try {
            DBConnectionOpen();
            cursor = database.rawQuery(selectDCRQuery, null);
            List<DCRSampleProducts> samples = GetDCRSampleProductsCursor(cursor);
            cursor.close();

            // Each product gets its Field_Customer batch rows through the four-argument
            // getDCRBatchDetailsWith, which reopens and closes the shared handle; the main cursor
            // has already been read and closed by then.
            if(samples!=null){
                for(DCRSampleProducts sampleProducts:samples){
                    sampleProducts.setProducbatchlist(getDCRBatchDetailsWith(DCRId,VisitId,sampleProducts.getProduct_Code(),"Field_Customer"));
                }
            }

            // Results go to getSampleProductsCB on the calling thread, so the listener must be set
            // before this call.
            getSampleProductsCB.getSampleProductsSuccessCB(samples);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            DBConnectionClose();
        }


    }

    public List<DCRSampleProducts> GetDCRSampleProductsBasedOnDCRIdAndVisitIdWithoutInterface(int DCRId, int VisitId) {
        // Same query and batch attachment as GetDCRSampleProductsBasedOnDCRIdAndVisitId, but the
        // list is returned instead of being sent to the listener; it is empty when the visit has
        // no rows.
        String selectDCRQuery = " SELECT " + DCR_ID + ", " +
                "" + DCR_SAMPLE_ID + ", " +
                "" + VISIT_ID + ", "+
                "mst_User_Products.Product_type_Name,mst_User_Products.Min_Count,mst_User_Products.Max_Count, "+
                "" + TABLE_DCR_SAMPLE_PRODUCTS + "." + PRODUCT_ID + ", " +
                "" + TABLE_DCR_SAMPLE_PRODUCTS + "." + PRODUCT_CODE + ", " +
                "" + TABLE_DCR_SAMPLE_PRODUCTS + "." + QUANTITY_PROVIDED + ", " +
                "" + TABLE_DCR_SAMPLE_PRODUCTS + "." + SPECIALITY_CODE + ", " +
                "" + TABLE_DCR_SAMPLE_PRODUCTS + "." + PRODUCT_NAME + "," +
                "" +CURRENT_STOCK +
                " FROM " + TABLE_DCR_SAMPLE_PRODUCTS +
                " INNER JOIN mst_User_Products ON mst_User_Products." + PRODUCT_CODE + " = " + TABLE_DCR_SAMPLE_PRODUCTS + "." + PRODUCT_CODE +
                " WHERE " + DCR_ID + " = " + DCRId + " AND "+VISIT_ID+"="+VisitId;

        Cursor cursor = null;
        List<DCRSampleProducts> samples = new ArrayList<>();
        try {
            DBConnectionOpen();
            cursor = database.rawQuery(selectDCRQuery, null);
            samples = GetDCRSampleProductsCursor(cursor);
            cursor.close();

            if(samples!=null){
                for(DCRSampleProducts sampleProducts:samples){
                      List<DCRSampleProducts> sb=getDCRBatchDetailsWith(DCRId,VisitId,sampleProducts.getProduct_Code(),"Field_Customer");
                    sampleProducts.setProducbatchlist(sb);
                }
            }

        } finally {
            DBConnectionClose();
        }

return samples;

    }


    public boolean GetDCRSampleProductsCountBasedOnDCRIdAndVisitId(int DCRId, int VisitId) {
        String selectDCRQuery = " SELECT " + DCR_ID + ", " +
                "" + DCR_SAMPLE_ID + ", " +
                "" + VISIT_ID + ", "+
                "" + TABLE_DCR_SAMPLE_PRODUCTS + "." + PRODUCT_ID + ", " +
                "" + TABLE_DCR_SAMPLE_PRODUCTS + "." + PRODUCT_CODE + ", " +
                "" + TABLE_DCR_SAMPLE_PRODUCTS + "." + QUANTITY_PROVIDED + ", " +
                "" + TABLE_DCR_SAMPLE_PRODUCTS + "." + SPECIALITY_CODE + ", " +
                "" + TABLE_DCR_SAMPLE_PRODUCTS + "." + PRODUCT_NAME + "," +
                "" +CURRENT_STOCK +
                " FROM " + TABLE_DCR_SAMPLE_PRODUCTS +
                " INNER JOIN mst_User_Products ON mst_User_Products." + PRODUCT_CODE + " = " + TABLE_DCR_SAMPLE_PRODUCTS + "." + PRODUCT_CODE +
                " WHERE " + DCR_ID + " = " + DCRId + " AND "+VISIT_ID+"="+VisitId;
        try {
            DBConnectionOpen();
            Cursor cursor = database.rawQuery(selectDCRQuery, null);
            // The answer is true when at least one sample row of the visit joins to a master
            // product; rows whose Product_Code is missing from mst_User_Products are not counted.
            int count= cursor.getCount();
            cursor.close();

            return count>0?true:false;

        } finally {
            DBConnectionClose();
        }
    }

    public void GetDCRSampleProductsForReport(int DCRId, int VisitId, String userCode, String Date, int Offline_Online) {
        String selectDCRQuery;
        // An Offline_Online of 0 reads the visit from the local tables with batch lists attached;
        // any other value asks the server for the user's samples on the given date, using the
        // company code from preferences.
        if (Offline_Online == 0) {
            selectDCRQuery = " SELECT " + DCR_ID + ", " +
                    "" + DCR_SAMPLE_ID + ", " +
                    "" + VISIT_ID + ", " +
                    "" + TABLE_DCR_SAMPLE_PRODUCTS + "." + PRODUCT_ID + ", " +
                    "" + TABLE_DCR_SAMPLE_PRODUCTS + "." + PRODUCT_CODE + ", " +
                    "" + TABLE_DCR_SAMPLE_PRODUCTS + "." + QUANTITY_PROVIDED + ", " +
                    "" + TABLE_DCR_SAMPLE_PRODUCTS + "." + SPECIALITY_CODE + ", " +
                    "" + TABLE_DCR_SAMPLE_PRODUCTS + "." + PRODUCT_NAME + "," +
                    "" +CURRENT_STOCK +
                    " FROM " + TABLE_DCR_SAMPLE_PRODUCTS +
                    " INNER JOIN mst_User_Products ON mst_User_Products." + PRODUCT_CODE + " = " + TABLE_DCR_SAMPLE_PRODUCTS + "." + PRODUCT_CODE +
                    " WHERE " + DCR_ID + " = " + DCRId + " AND "+VISIT_ID+"="+VisitId;


            try {
                DBConnectionOpen();
                Cursor cursor = database.rawQuery(selectDCRQuery, null);
                List<DCRSampleProducts> samples = GetDCRSampleProductsCursor(cursor);

                cursor.close();

                if(samples!=null){
                    for(DCRSampleProducts sampleProducts:samples){
                        sampleProducts.setProducbatchlist(getDCRBatchDetailsWith(DCRId,VisitId,sampleProducts.getProduct_Code(),"Field_Customer"));
                    }
                }
                getSampleProductsCB.getSampleProductsSuccessCB(samples);

            } finally {

                DBConnectionClose();
            }
        } else {
            getSampleDetailsForDoctorVisit(PreferenceUtils.getCompanyCode(context), userCode, Date);
        }


    }

    private void getSampleDetailsForDoctorVisit(String companyCode, String userCode, String date) {

        // Report fetch from the server with the same contract as the other API calls: status 1
        // passes the result list, anything else or a failure reports through
        // getSampleProductsFailureCB.
        DCRDoctorVisitService apiService = RetrofitAPIBuilder.getInstance().create(DCRDoctorVisitService.class);


        apiService.GetSampleDetailsUserPerDayReport(companyCode, userCode, date).enqueue(new Callback<APIResponse<DCRSampleProducts>>() {
            @Override
            public void onResponse(Response<APIResponse<DCRSampleProducts>> response, Retrofit retrofit) {
                APIResponse<DCRSampleProducts> apiResponse = response.body();

                if (apiResponse != null && apiResponse.getStatus() == 1) {
                    List<DCRSampleProducts> dcrInputDetails = apiResponse.getResult();
                    getSampleProductsCB.getSampleProductsSuccessCB(dcrInputDetails);
                } else {
                    getSampleProductsCB.getSampleProductsFailureCB("No Records Found");
                }
            }

            @Override
            public void onFailure(Throwable t) {
                getSampleProductsCB.getSampleProductsFailureCB(t.getMessage());
            }
        });
    }

    public List<DCRSampleProducts> GetDCRSampleProductsBasedOnDCRIdAndVisitIdForQtyUpdate(int DCRId, int VisitId) {
        // Lighter read used by InsertDCRSampleProducts to find quantities to restore or subtract;
        // it leaves out type and count columns, which GetDCRSampleProductsCursor then skips, and
        // it attaches no batch lists.
        String selectDCRQuery = " SELECT " + DCR_ID + ", " +
                "" + DCR_SAMPLE_ID + ", " +
                "" + VISIT_ID + ", "+

                "" + TABLE_DCR_SAMPLE_PRODUCTS + "." + PRODUCT_ID + ", " +
                "" + TABLE_DCR_SAMPLE_PRODUCTS + "." + PRODUCT_CODE + ", " +
                "" + TABLE_DCR_SAMPLE_PRODUCTS + "." + QUANTITY_PROVIDED + ", " +
                "" + TABLE_DCR_SAMPLE_PRODUCTS + "." + SPECIALITY_CODE + ", " +
                "" + TABLE_DCR_SAMPLE_PRODUCTS + "." + PRODUCT_NAME + "," +
                "" +CURRENT_STOCK +
                " FROM " + TABLE_DCR_SAMPLE_PRODUCTS +
                " INNER JOIN mst_User_Products ON mst_User_Products." + PRODUCT_CODE + " = " + TABLE_DCR_SAMPLE_PRODUCTS + "." + PRODUCT_CODE +
                " WHERE " + DCR_ID + " = " + DCRId + " AND "+VISIT_ID+"="+VisitId;

        List<DCRSampleProducts> samples = new ArrayList<>();
        try {
            DBConnectionOpen();
            Cursor cursor = database.rawQuery(selectDCRQuery, null);
            samples = GetDCRSampleProductsCursor(cursor);
            cursor.close();


        } finally {

            DBConnectionClose();
        }
        return samples;

    }

    public List<DCRSampleProducts> GetTotalQtyProvidedBasedOnProducts() {
        // Sums Quantity_Provided per Product_Code over every DCR and visit in the table. Example:
        // rows P1 with 2 and P1 with 3 give one entry P1 with 5.
        String selectTotalSampleQuery = "SELECT " + PRODUCT_CODE + ", " +
                "SUM(" + QUANTITY_PROVIDED + ") AS " + TOTAL_QTYPROVIDED +
                " FROM " + TABLE_DCR_SAMPLE_PRODUCTS +
                "  GROUP BY " + PRODUCT_CODE;
        List<DCRSampleProducts> totalSamples = new ArrayList<>();

        try {
            DBConnectionOpen();
            Cursor cursor = database.rawQuery(selectTotalSampleQuery, null);
            totalSamples = getTotalQtyProvidedCursor(cursor);
            cursor.close();
        } finally {

            DBConnectionClose();
        }
        return totalSamples;
    }

    public List<DCRSampleProducts> GetTotalQtyProvidedBasedOnProductsBatch(){
                // Sums batch quantities per product and batch over all DCRs, visits and entity
                // types, counting only rows whose quantity is above 0.
                String selectTotalSampleQuery= "select "+PRODUCT_CODE+","+
                   DCR_SAMPLE_BATCH_NAME +", "+
                    "SUM("+QUANTITY_PROVIDED+") AS "+TOTAL_QTYPROVIDED+
                        " FROM "+TABLE_DCR_SAMPLE_BATCH_DETAILS+
                   " where "+ QUANTITY_PROVIDED+" > 0 GROUP BY "+ PRODUCT_CODE+","+DCR_SAMPLE_BATCH_NAME;
                 List<DCRSampleProducts> totalSamples = new ArrayList<>();

                 try {
                     DBConnectionOpen();
                     Cursor cursor = database.rawQuery(selectTotalSampleQuery, null);
                     totalSamples = getTotalQtyProvidedBatchCursor(cursor);
                     cursor.close();
                 } finally {

                     DBConnectionClose();
                 }
                return totalSamples;
    }
    public List<DCRSampleProducts> getTotalQtyProvidedBatchCursor(Cursor cursor) {
        List<DCRSampleProducts> totalSamples = new ArrayList<>();
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            int Batch_Number_Index = cursor.getColumnIndex(DCR_SAMPLE_BATCH_NAME);
            // The summed value is read through the Total_QtyProvided alias and stored in
            // Quantity_Provided on each result object.
            int Quantity_Provided_Index = cursor.getColumnIndex(TOTAL_QTYPROVIDED);
            int Product_Code_Index = cursor.getColumnIndex(PRODUCT_CODE);

            do {
                String batchname = cursor.getString(Batch_Number_Index);
                int qty = cursor.getInt(Quantity_Provided_Index);
                String productcode = cursor.getString(Product_Code_Index);
                DCRSampleProducts sampleProductList = new DCRSampleProducts();
                sampleProductList.setBatch_Number(batchname);
                sampleProductList.setQuantity_Provided(qty);
                sampleProductList.setProduct_Code(productcode);
                totalSamples.add(sampleProductList);
            } while (cursor.moveToNext());
        }
        return totalSamples;
    }

    public List<DCRSampleProducts> GetTotalAttendanceQtyProvidedBasedOnProducts() {
        // Same per-product totals taken from the attendance doctor sample table, where the
        // quantity column is named Quantity.
        String selectTotalSampleQuery = "SELECT " + PRODUCT_CODE + ", " +
                "SUM(Quantity) AS " + TOTAL_QTYPROVIDED +
                " FROM tran_DCR_Attendance_Doctor_Sample" +
                " GROUP BY " + PRODUCT_CODE;
        List<DCRSampleProducts> totalSamples = new ArrayList<>();


        try {
            DBConnectionOpen();
            Cursor cursor = database.rawQuery(selectTotalSampleQuery, null);
            totalSamples = getTotalQtyProvidedCursor(cursor);
            cursor.close();
        } finally {

            DBConnectionClose();
        }
        return totalSamples;
    }

    public List<DCRSampleProducts> GetUnapproveDCRTotalQtyProvidedBasedOnProducts() {
        // Limits the totals to DCRs whose master row has DCR_Status 0, joining on DCR_Id; rows of
        // DCRs missing from tran_DCR_Master are left out.
        String selectTotalSampleQuery = "SELECT " + PRODUCT_CODE + ", " +
                "SUM(" + QUANTITY_PROVIDED + ") AS " + TOTAL_QTYPROVIDED +
                " FROM " + TABLE_DCR_SAMPLE_PRODUCTS +
                "   INNER JOIN tran_DCR_Master" +
                " ON tran_DCR_Master."+ DCR_ID +"  = "+ TABLE_DCR_SAMPLE_PRODUCTS+"."+ DCR_ID+
                "  WHERE "+ DCR_STATUS+"=0 " +
                " GROUP BY " + PRODUCT_CODE + " "
                ;
        List<DCRSampleProducts> totalSamples = new ArrayList<>();

        try {
            DBConnectionOpen();
            Cursor cursor = database.rawQuery(selectTotalSampleQuery, null);
            totalSamples = getTotalQtyProvidedCursor(cursor);
            cursor.close();
        } finally {

            DBConnectionClose();
        }
        return totalSamples;
    }

    //Get Total Sample Qty Cursor
    public List<DCRSampleProducts> getTotalQtyProvidedCursor(Cursor cursor) {
        // Shared by the three product-total methods; each result object holds only Product_Code
        // and the summed quantity in Quantity_Provided.
        List<DCRSampleProducts> totalSamples = new ArrayList<>();
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            int Product_Code_Index = cursor.getColumnIndex(PRODUCT_CODE);
            int Quantity_Provided_Index = cursor.getColumnIndex(TOTAL_QTYPROVIDED);

            do {
                String productcode = cursor.getString(Product_Code_Index);
                int qty = cursor.getInt(Quantity_Provided_Index);

                DCRSampleProducts sampleProductList = new DCRSampleProducts();
                sampleProductList.setProduct_Code(productcode);
                sampleProductList.setQuantity_Provided(qty);
                totalSamples.add(sampleProductList);
            } while (cursor.moveToNext());
        }
        return totalSamples;
    }


    //Delete Sample Products
    public void DeleteSampleProducts() {
        try {
            // Empties only the product table; rows in the batch details table stay.
            DBConnectionOpen();
            database.execSQL(" DELETE FROM " + TABLE_DCR_SAMPLE_PRODUCTS);
        } finally {

            DBConnectionClose();
        }
    }

    //Delete Sample Products Based On the Visit Id
    public void DeleteSampleProductsBasedOnVisitId(int DCRId, int VisitId) {
        String deleteQuery = "DELETE FROM " + TABLE_DCR_SAMPLE_PRODUCTS + " WHERE " + DCR_ID + "=" + DCRId + " AND " + VISIT_ID + "= " + VisitId;
        // Batch rows are deleted only for the Field_Customer entity type, so batch rows of the
        // same visit with any other entity type survive.
        String deleteBatchQuery="DELETE FROM "+TABLE_DCR_SAMPLE_BATCH_DETAILS +" WHERE " + DCR_ID + "=" + DCRId + " AND " + VISIT_ID + "= " + VisitId+
                " AND "+DCR_SAMPLE_BATCH_ENTITY_TYPE+" = 'Field_Customer'";
        Log.d("Delete Query", deleteQuery);
        try {
            DBConnectionOpen();
            database.execSQL(deleteQuery);
            database.execSQL(deleteBatchQuery);
        } finally {

            DBConnectionClose();
        }
    }

    public List<DCRSampleProducts> GetDCRSampleProductsCursor(Cursor cursor) {
        // Column positions are resolved once per cursor. The three optional columns are checked
        // against -1 below, while the other nine are expected in every query that uses this
        // mapper.
        List<DCRSampleProducts> samples = new ArrayList<>();
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();

            int DCR_Sample_Id_Index = cursor.getColumnIndex(DCR_SAMPLE_ID);
            int Visit_Id_Index = cursor.getColumnIndex(VISIT_ID);
            int DCR_Id_Index = cursor.getColumnIndex(DCR_ID);
            int Product_Id_Index = cursor.getColumnIndex(PRODUCT_ID);
            int Product_Code_Index = cursor.getColumnIndex(PRODUCT_CODE);
            int Quantity_Provided_Index = cursor.getColumnIndex(QUANTITY_PROVIDED);
            int Speciality_Code_Index = cursor.getColumnIndex(SPECIALITY_CODE);
            int Product_Name = cursor.getColumnIndex(PRODUCT_NAME);
            int Current_Stock_Index = cursor.getColumnIndex(CURRENT_STOCK);
            int Product_Type_Name_Index = cursor.getColumnIndex("Product_type_Name");
            int Product_Min_Count_Index = cursor.getColumnIndex("Min_Count");
            int Product_Max_Count_Index = cursor.getColumnIndex("Max_Count");

            do {
                DCRSampleProducts dcrSampleProducts = new DCRSampleProducts();
                dcrSampleProducts.setDCR_Sample_Id(cursor.getInt(DCR_Sample_Id_Index));
                dcrSampleProducts.setVisit_Id(cursor.getInt(Visit_Id_Index));
                dcrSampleProducts.setDCR_Id(cursor.getInt(DCR_Id_Index));
                dcrSampleProducts.setProduct_Id(cursor.getInt(Product_Id_Index));
                dcrSampleProducts.setProduct_Code(cursor.getString(Product_Code_Index));
                dcrSampleProducts.setQuantity_Provided(cursor.getInt(Quantity_Provided_Index));
                dcrSampleProducts.setSpeciality_Code(cursor.getString(Speciality_Code_Index));
                dcrSampleProducts.setProduct_Name(cursor.getString(Product_Name));
                dcrSampleProducts.setCurrent_Stock(cursor.getInt(Current_Stock_Index));
                // Product type and count columns are only present in some of the queries
                if(Product_Type_Name_Index!=-1){dcrSampleProducts.setProduct_Type_Name(cursor.getString(Product_Type_Name_Index));}
                if(Product_Min_Count_Index!=-1){dcrSampleProducts.setMin_Count(cursor.getInt(Product_Min_Count_Index));}
                if(Product_Max_Count_Index!=-1){dcrSampleProducts.setMax_Count(cursor.getInt(Product_Max_Count_Index));}
                samples.add(dcrSampleProducts);
            } while (cursor.moveToNext());
        }
        return samples;
    }


    public int canDownloadThisData(String Dcrcode, int Flag) {
        int DCR_Id = -1;
        // Status and id come from the first master row matching the DCR code and flag; IFNULL
        // turns a missing status into -1. Example: status 0 with id 12 returns 12, and status 2 or
        // null returns -1. This method does not open the handle, so the caller must have done so.
        String selectDCRSampleQuery = "SELECT IFNULL(" + DCR_STATUS + ",-1) AS " + DCR_STATUS + ", " + DCR_ID + " " +
                "FROM tran_DCR_Master WHERE " +
                "" + DCR_CODE + "=? AND Flag=" + Flag + "";
        try {
            Cursor cursor = database.rawQuery(selectDCRSampleQuery, new String[]{String.valueOf(Dcrcode)});
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                int status = cursor.getInt(cursor.getColumnIndex(DCR_STATUS));
                int dcrId = cursor.getInt(cursor.getColumnIndex(DCR_ID));
                if (status == 0) {
                    DCR_Id = dcrId;
                } else {
                    DCR_Id = -1;
                }
            }
            if (cursor != null) {
                cursor.close();
            }
        } catch (Exception e) {
            // Any failure is logged and the method returns -1, or the id if it was already
            // assigned.
            Log.d("ErrorReadSample", e.getMessage());
        }

        return DCR_Id;
    }

    public int GetDCRIdForUnapproveDCRInsert(String DCRCode, int Flag) {
        int DCR_Id = -1;
        // Matches DCR codes in status 0 or 3 for the given flag; only the first row's id is used.
        // The handle must already be open, as UpdateDCRSamplesDataFromAPI ensures.
        String query = "SELECT " + DCR_ID + " FROM tran_DCR_Master WHERE " + DCR_CODE + "=? AND Flag = " + Flag + " AND " + DCR_STATUS + " IN(0,3)";
        try {
            Cursor cursor;
            cursor = database.rawQuery(query, new String[]{String.valueOf(DCRCode)});

            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                DCR_Id = cursor.getInt(cursor.getColumnIndex(DCR_ID));
                cursor.close();
            }
            cursor.close();
        } catch (Throwable ignored) {

        }
        return DCR_Id;

    }

    public void UpdateDCRSamplesDataFromAPI( List<DCRSampleProducts> listSamples) {
        try {
            // Appends downloaded samples to local DCRs without deleting existing rows; the handle
            // opened here is the one GetDCRIdForUnapproveDCRInsert queries.
            DBConnectionOpen();

            for (DCRSampleProducts samples : listSamples) {
                // The local id is found by DCR code with flag 1; samples whose DCR is not found or
                // not in status 0 or 3 get -1 and are skipped.
                int DCRId =  GetDCRIdForUnapproveDCRInsert(samples.getDCR_Code(),1);
                ContentValues values = new ContentValues();

                    if(DCRId>-1) {
                        values.clear();
                        values.put(DCR_ID, DCRId);
                        values.put(VISIT_ID, samples.getVisit_Id());
                        values.put(PRODUCT_ID, samples.getProduct_Id());
                        values.put(PRODUCT_CODE, samples.getProduct_Code());
                        values.put(QUANTITY_PROVIDED, samples.getQuantity_Provided());
                        values.put(SPECIALITY_CODE, samples.getSpeciality_Code());
                        values.put(DCR_CODE, samples.getDCR_Code());
                        values.put(DCR_VISIT_CODE, samples.getDCR_Visit_Code());



                        if(samples.getProducbatchlist()!=null &&samples.getProducbatchlist().size()>0){
                            for(DCRSampleProducts sampleProductbatch : samples.getProducbatchlist())
                            {
                                ContentValues values_brach = new ContentValues();
                                values_brach.put(DCR_ID, DCRId);
                                values_brach.put(VISIT_ID, samples.getVisit_Id());
                                values_brach.put(DCR_VISIT_CODE, samples.getDCR_Visit_Code());
                                values_brach.put(DCR_CODE, samples.getDCR_Code());
                                values_brach.put(PRODUCT_CODE, samples.getProduct_Code());
                                // As in the bulk download, the batch row's quantity comes from the
                                // batch's Batch_Current_Stock field.
                                values_brach.put(QUANTITY_PROVIDED, sampleProductbatch.getBatch_Current_Stock());
                                values_brach.put(DCR_SAMPLE_BATCH_ENTITY_TYPE,"Field_Customer");
                                values_brach.put(DCR_SAMPLE_BATCH_NAME,sampleProductbatch.getBatch_Number());
                                database.insert(TABLE_DCR_SAMPLE_BATCH_DETAILS, null, values_brach);
                            }
                        }

                        database.insert(TABLE_DCR_SAMPLE_PRODUCTS, null, values);

                    }

                }
            }

         finally {
            DBConnectionClose();
        }
    }

    //Initialize the Retrofit with the given base URL
    private void initializeRetrofitBuilder(String url) {
        OkHttpClient okHttpClient = new OkHttpClient();
        okHttpClient.setReadTimeout(60, TimeUnit.SECONDS);
        okHttpClient.setConnectTimeout(60, TimeUnit.SECONDS);
        // Builds a Retrofit instance with a Gson converter for the given base URL and keeps it in
        // the retrofit field.
        retrofit = new Retrofit.Builder()
                .baseUrl(url)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }

    //Get Sample Products Callback Method
    public void SetSampleProductsCB(GetSampleProductsCB callback) {
        // Replaces any earlier listener; the local read methods and all API fetches report through
        // this one field.
        getSampleProductsCB = callback;
    }

    /**
     * Success receives the loaded list, from the database or the server; failure receives "No
     * Records Found" or a transport error message.
     */
    public interface GetSampleProductsCB {
        void getSampleProductsSuccessCB(List<DCRSampleProducts> sampleProductsList);

        void getSampleProductsFailureCB(String msg);
    }


    //Insert or update Samples CB
    public void SetInsertOrUpdateSampleCB(InsertORUpdateSampleCB callback) {
        // Must be set before InsertDCRSampleProducts, which reports its row count through it.
        insertORUpdateSampleCB = callback;
    }

    /**
     * The success value is the number of product rows written for the visit.
     */
    public interface InsertORUpdateSampleCB {
        void insertSampleProductSuccessCB(int aLong);

        void insertSampleProductFailureCB(String msg);
    }


    //Create Table Script here
    public static String Create() {
        // DCR_Sample_Id is the autoincrement key; the table has no stock column, since stock lives
        // in mst_User_Products and is read through joins.
        String CREATE_TABLE_SAMPLES = " CREATE TABLE IF NOT EXISTS " + TABLE_DCR_SAMPLE_PRODUCTS + "(" +
                "" + DCR_ID + " INT ," +
                "" + DCR_SAMPLE_ID + " INTEGER  PRIMARY KEY AUTOINCREMENT," +
                "" + VISIT_ID + " INT, " +
                "" + PRODUCT_ID + " INTEGER, " +
                "" + PRODUCT_CODE + " TEXT, " +
                "" + PRODUCT_NAME + " TEXT, " +
                "" + QUANTITY_PROVIDED + " INT," +
                "" + SPECIALITY_CODE + " TEXT," +
                "" + DCR_CODE + " TEXT," +
                "" + DCR_VISIT_CODE + " TEXT)";
        return CREATE_TABLE_SAMPLES;
    }

    public static String Create_Batch_Sample() {
        // Batch_Id is the autoincrement key; rows link to a product row by DCR_Id, Visit_Id and
        // Product_Code, and to a master batch by Product_Code and Batch_Number.
        String CREATE_TABLE_DCR_SAMPLES_BATCH = " CREATE TABLE IF NOT EXISTS " + TABLE_DCR_SAMPLE_BATCH_DETAILS + "(" +
                "" + DCR_ID + " INT ," +
                "" + DCR_SAMPLE_BATCH_ID + " INTEGER  PRIMARY KEY AUTOINCREMENT," +
                "" + VISIT_ID + " INT, " +
                "" + PRODUCT_CODE + " TEXT, " +
                "" + DCR_SAMPLE_BATCH_NAME + " TEXT, " +
                "" + QUANTITY_PROVIDED + " INT," +
                "" + DCR_SAMPLE_BATCH_ENTITY_TYPE + " TEXT," +
                "" + DCR_CODE + " TEXT," +
                "" + DCR_VISIT_CODE + " TEXT)";
        return CREATE_TABLE_DCR_SAMPLES_BATCH;
    }


}
