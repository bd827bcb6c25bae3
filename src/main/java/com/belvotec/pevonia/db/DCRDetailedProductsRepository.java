/*
 * Stores and reads two local SQLite tables: products detailed during a DCR visit
 * (tran_DCR_Detailed_Products) and competitor products recorded against them
 * (tran_DCR_Competitor_Product). It also fetches detailed-product lists from a Retrofit service.
 * Most database methods load a writable database into the shared `database` field with
 * DBConnectionOpen and release it with DBConnectionClose. Two lookup helpers use that field
 * without opening it, so they must run while a connection is already open. Results go to two
 * callback interfaces, which must be registered through the setters first. Local reads call them
 * synchronously, and network calls call them when the enqueued request completes. Integer ids are
 * concatenated into the SQL, while text codes are mostly passed as bind arguments.
 */
package com.belvotec.pevonia.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Log;

import com.squareup.okhttp.OkHttpClient;
import com.belvotec.pevonia.API.service.DCRDoctorVisitService;
import com.belvotec.pevonia.models.APIResponse;
import com.belvotec.pevonia.models.CompetitorProducts;
import com.belvotec.pevonia.models.DCRDetailedProducts;
import com.belvotec.pevonia.models.DCRParameterV59;
import com.belvotec.pevonia.preference.PreferenceUtils;
import com.belvotec.pevonia.utils.DateHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import retrofit.Call;
import retrofit.Callback;
import retrofit.GsonConverterFactory;
import retrofit.Response;
import retrofit.Retrofit;

public class DCRDetailedProductsRepository {

    /**
     * Column-name constants are shared by the Create() statement, the ContentValues keys and the
     * raw queries, so renaming one changes all three. The competitor table's column names are
     * written as string literals instead.
     */
    public static final String TABLE_DCR_DETAILED_PRODUCTS = "tran_DCR_Detailed_Products";
    public static final String DCR_ID = "DCR_Id";
    public static final String DCR_DETAILED_PRODUCTS_ID = "DCR_Detailed_Products_Id";
    public static final String DCR_CODE = "DCR_Code";
    public static final String DCR_VISIT_CODE = "DCR_Visit_Code";
    public static final String VISIT_ID = "Visit_Id";
    public static final String PRODUCT_ID = "Product_Id";
    public static final String PRODUCT_CODE = "Product_Code";
    public static final String PRODUCT_NAME = "Product_Name";
    /**
     * DCR_Status is not a column of the detailed-products table. It is read from tran_DCR_Master
     * by canDownloadThisData and GetDCRIdForUnapproveDCRInsert.
     */
    public static final String DCR_STATUS = "DCR_Status";
    /**
     * Create() does not list the business columns or E_Detailed_Product.
     * GetDCRDetailedProductsCursor reads each of them only when the query's projection includes
     * it.
     */
    public static final String BUSINESS_STATUS_ACTIVE_STATUS = "Business_Status_Active_Status";
    public static final String BUSINESS_STATUS_NAME = "Business_Status_Name";
    public static final String BUSINESS_STATUS_ID = "Business_Status_ID";
    public static final String BUSINESS_POTENTIAL = "Business_Potential";
    public static final String BUSINESS_REMARKS = "Remarks";
    public static final String E_DETAILED_PRODUCT = "E_Detailed_Product";


    /**
     * Created in the constructor. It supplies the writable database and builds the IN list text
     * used by UpdateDCRDetailedProducts.
     */
    private DatabaseHandler dbHandler = null;
    /**
     * Receives results of writes. It must be non-null before InsertDCRDetailedProducts or
     * insertDCRCompetitorProducts run, because they call it without a null check.
     */
    public InsertUpdateDeleteDCRDetailedCB insertUpdateDeleteDCRDetailedCB;
    /**
     * Receives every read result, both from local queries and from the enqueued API calls,
     * including their failure messages.
     */
    private GetDCRDetailedProductsCB getDetailedProductsCB;
    /**
     * Assigned only by initializeRetrofitBuilder. The API methods build their services from
     * RetrofitAPIBuilder.getInstance() instead.
     */
    private Retrofit retrofit_2;
    /**
     * Null until DBConnectionOpen runs. DBConnectionClose dereferences it, so closing before any
     * open throws a NullPointerException.
     */
    private SQLiteDatabase database = null;
    private Context context;
    /**
     * Role read from preferences at construction. GetDCRDetailedProductsForReport branches on its
     * own Role argument, not on this field.
     */
    private int USER_ROLE = 0;

    /**
     * Used by InsertDCRDetailedProducts to copy each product's business status or potential into
     * activity records.
     */
    ActivityRepository activityRepository;
    /**
     * Construction reads the role from preferences and builds a second repository, but opens no
     * database connection.
     */
    public DCRDetailedProductsRepository(Context context) {
        this.context = context;
        dbHandler = new DatabaseHandler(context);
        USER_ROLE = PreferenceUtils.getRole(context);
        activityRepository=new ActivityRepository(context);
    }

    /**
     * Returns the DDL for the detailed-products table. IF NOT EXISTS lets it run repeatedly. Only
     * DCR_Detailed_Products_Id is a key, so the same product can appear several times for one
     * visit, which is why some readers GROUP BY.
     */
    public static String Create() {
        return  " CREATE TABLE IF NOT EXISTS " + TABLE_DCR_DETAILED_PRODUCTS + " ( " +
                DCR_ID + " INT" + ", " +
                DCR_DETAILED_PRODUCTS_ID + " INTEGER PRIMARY KEY" + " AUTOINCREMENT ," +
                VISIT_ID + " INT" + ", " +
                PRODUCT_ID + " INT" + ", " +
                PRODUCT_CODE + " TEXT" + "," +
                PRODUCT_NAME + " TEXT" + " ," +
                DCR_CODE + " TEXT" + ", " +
                DCR_VISIT_CODE + " TEXT" +
                ")";

    }


    /**
     * The competitor table's only key is the autoincrement _id. Nothing makes the five columns
     * that updates and deletes match on unique, so repeated inserts with equal values produce
     * duplicate rows.
     */
    public static String CREATE_DCR_COMPETITOR_PRODUCT(){
        return "CREATE TABLE IF NOT EXISTS "+ "tran_DCR_Competitor_Product"+
                "("+
                "_id"+ " INTEGER PRIMARY KEY AUTOINCREMENT,"+
                "DCR_Id"+" INT,"+
                "Visit_Id"+" INT,"+
                "Doctor_Code"+" TEXT,"+
                "Competitor_Code"+" INT,"+
                "Competitor_Name"+" TEXT,"+
                "Product_Name"+" TEXT,"+
                "Product_Code"+" TEXT,"+
                "Value"+" INT,"+
                "Probability"+" INT,"+
                "Remarks"+" TEXT,"+
                "Product_Detail_Code"+" TEXT,"+
                "DCR_Code"+" TEXT,"+
                "DCR_Visit_Code"+" TEXT"+
                ");";


    }

    /**
     * Each call puts the result of getWritableDatabase() into the shared field. Callers pair it
     * with DBConnectionClose, either in a finally block or at the end of the method.
     */
    public void DBConnectionOpen() {
        database = dbHandler.getWritableDatabase();
    }

    /**
     * The isOpen check lets this be called twice in a row, as InsertDCRDetailedProducts and the
     * Get methods do after a failure.
     */
    public void DBConnectionClose() {
        if (database.isOpen())
            database.close();
    }

    /**
     * Replaces the whole competitor table with the given list: it deletes every row, then inserts
     * one row per item. An empty list leaves the table empty. The delete and the inserts are
     * separate statements, so a failure midway keeps the rows inserted so far, and the exception
     * is swallowed.
     */
    public void dcrCompetitorProductBulkInsert(List<CompetitorProducts> competitorProductsList){
        try{
            DBConnectionOpen();
            // One ContentValues is reused for every row. clear() at the top of each iteration
            // makes the row hold only the current item's values.
            ContentValues cvAll = new ContentValues();
            database.delete("tran_DCR_Competitor_Product", null,null);
            for (CompetitorProducts objCompetitor : competitorProductsList) {
                cvAll.clear();
                cvAll.put("DCR_Id", objCompetitor.getDCR_Id());
                cvAll.put("Visit_Id", objCompetitor.getVisit_Id());
                cvAll.put("Doctor_Code", objCompetitor.getDoctor_Code());
                cvAll.put("Competitor_Code", objCompetitor.getCompetitor_Code());
                cvAll.put("Competitor_Name", objCompetitor.getCompetitor_Name());
                cvAll.put("Product_Name", objCompetitor.getProduct_Name());
                cvAll.put("Product_Code", objCompetitor.getProduct_Code());
                cvAll.put("Value", objCompetitor.getValue());
                cvAll.put("Probability", objCompetitor.getProbability());
                cvAll.put("Remarks", objCompetitor.getRemarks());
                // The sales product code goes into Product_Detail_Code. That column is matched
                // against the detailed table's Product_Code in the join of
                // getCompetitorProductBasedOn(int).
                cvAll.put("Product_Detail_Code", objCompetitor.getSales_Product_Code());
                cvAll.put("DCR_Code", objCompetitor.getDCR_Code());
                cvAll.put("DCR_Visit_Code", objCompetitor.getDCR_Visit_Code());
                database.insert("tran_DCR_Competitor_Product", null, cvAll);
            }
        }catch (Throwable t){
        }
        finally {
            DBConnectionClose();
        }
    }


    /**
     * Writes one competitor row and always stores the DCR_ID and Visit_Id arguments rather than
     * the object's own ids. With isupdate false a new row is inserted. With isupdate true, every
     * row whose five key columns equal the arguments is overwritten with the object's values. The
     * Competitor_Code, Product_Code and Detailed_Product_Code arguments therefore select the old
     * row, and the object may carry new codes.
     */
    public void insertDCRCompetitorProducts(CompetitorProducts competitorProduct,int DCR_ID,int Visit_Id,int Competitor_Code,String Product_Code,String Detailed_Product_Code,boolean isupdate){
        try {
            DBConnectionOpen();
            ContentValues cv = new ContentValues();
            cv.clear();
            cv.put("DCR_Id", DCR_ID);
            cv.put("Visit_Id", Visit_Id);
            cv.put("Doctor_Code", competitorProduct.getDoctor_Code());
            cv.put("Competitor_Code", competitorProduct.getCompetitor_Code());
            cv.put("Competitor_Name", competitorProduct.getCompetitor_Name());
            cv.put("Product_Name", competitorProduct.getProduct_Name());
            cv.put("Product_Code", competitorProduct.getProduct_Code());
            cv.put("Value", competitorProduct.getValue());
            cv.put("Probability", competitorProduct.getProbability());
            cv.put("Remarks", competitorProduct.getRemarks());
            cv.put("Product_Detail_Code", competitorProduct.getSales_Product_Code());
            cv.put("DCR_Code", competitorProduct.getDCR_Code());
            cv.put("DCR_Visit_Code", competitorProduct.getDCR_Visit_Code());

            if(!isupdate){
                database.insert("tran_DCR_Competitor_Product", null, cv);
            }else{

                database.update("tran_DCR_Competitor_Product",
                        cv,
                        " "+"DCR_Id"+" =?"+" AND "+"Visit_Id"+" =?"+" AND "+"Competitor_Code"+" =?"+
                                " AND "+"Product_Code"+" =?"+" And "+"Product_Detail_Code"+"=?",
                        new String[]{String.valueOf(DCR_ID),String.valueOf(Visit_Id),String.valueOf(Competitor_Code),Product_Code,Detailed_Product_Code});

            }

            // The reported count is fixed at 1 even when the update matched no rows. Any
            // exception, including one thrown by this callback, is swallowed, so no failure
            // callback is ever sent from here.
            insertUpdateDeleteDCRDetailedCB.getInsertUpdateDeleteDCRDetailedSuccessCB(1);
        }catch (Throwable t){
        }
        finally {
            DBConnectionClose();
        }

    }

    /**
     * Competitor rows for one visit and one detailed product. The two ints are inlined into the
     * SQL and the product code is bound to the ?. Any error yields an empty list.
     */
    public List<CompetitorProducts> getCompetitorProductBasedOn(int DCR_Id,int Visit_Id,String Deailed_Product_Code){
        List<CompetitorProducts> competitorProductsList = new ArrayList<>();
        Cursor cursor = null;
        String getCompetitor = " SELECT * from tran_DCR_Competitor_Product where DCR_Id ="+DCR_Id +" And Visit_Id = "+Visit_Id +
                                " And Product_Detail_Code = ?";
        try{
            DBConnectionOpen();
            cursor = database.rawQuery(getCompetitor, new String[]{Deailed_Product_Code});
            competitorProductsList = getDCRCompetitorProductCursor(cursor);
            // The cursor is closed before the finally block closes the connection. If rawQuery
            // throws, the cursor is still null and is not touched.
            cursor.close();
        }catch (Throwable t){

        }finally {
            DBConnectionClose();
        }
        return competitorProductsList;
    }

    /**
     * All competitor rows of one DCR id and visit id, with the same empty-list result on error.
     */
    public List<CompetitorProducts> getCompetitorProductBasedOn(int DCR_Id,int Visit_Id){
        List<CompetitorProducts> competitorProductsList = new ArrayList<>();
        Cursor cursor = null;
        String getCompetitor = " SELECT * from tran_DCR_Competitor_Product where DCR_Id ="+DCR_Id +" And Visit_Id = "+Visit_Id;
        try{
            DBConnectionOpen();
            cursor = database.rawQuery(getCompetitor, null);
            competitorProductsList = getDCRCompetitorProductCursor(cursor);
            cursor.close();
        }catch (Throwable t){

        }finally {
            DBConnectionClose();
        }
        return competitorProductsList;
    }
    /**
     * Competitor rows of a DCR whose Product_Detail_Code and Visit_Id match a row in the
     * detailed-products table. Rows whose detailed product was removed there are left out. The
     * inner join emits one row per match, so a product stored twice for a visit returns each of
     * its competitor rows twice.
     */
    public List<CompetitorProducts> getCompetitorProductBasedOn(int DCR_Id){
        List<CompetitorProducts> competitorProductsList = new ArrayList<>();
        Cursor cursor = null;
        // DCR_Id is not selected. The mapper never reads it, so the returned objects do not need
        // it.
        String getCompetitor = "SELECT DCP.Visit_Id,DCP.Doctor_Code,DCP.Competitor_Code,DCP.Competitor_Name,DCP.Product_Code,DCP.Product_Name,DCP.Value," +
                                "DCP.Probability,DCP.Remarks,DCP.Product_Detail_Code,DCP.DCR_Code,DCP.DCR_Visit_Code " +
                                "from tran_DCR_Competitor_Product DCP  inner join tran_DCR_Detailed_Products DDP on " +
                                "DDP.Product_Code =DCP.Product_Detail_Code And DDP.Visit_Id = DCP.Visit_Id" +
                                " where DCP.DCR_Id ="+DCR_Id;
        try{
            DBConnectionOpen();
            cursor = database.rawQuery(getCompetitor, null);
            competitorProductsList = getDCRCompetitorProductCursor(cursor);
            cursor.close();
        }catch (Throwable t){

        }finally {
            DBConnectionClose();
        }
        return competitorProductsList;
    }

    /**
     * Narrows the first overload further by Competitor_Code, which is inlined like the ids. The
     * detailed product code is still bound.
     */
    public List<CompetitorProducts> getCompetitorProductBasedOn(int DCR_Id,int Visit_Id,String Deailed_Product_Code,int Competitor_Code){
        List<CompetitorProducts> competitorProductsList = new ArrayList<>();
        Cursor cursor = null;
        String getCompetitor = " SELECT * from tran_DCR_Competitor_Product where DCR_Id ="+DCR_Id +" And Visit_Id = "+Visit_Id +
                               " And Product_Detail_Code = ? And Competitor_Code="+Competitor_Code;
        try{
            DBConnectionOpen();
            cursor = database.rawQuery(getCompetitor, new String[]{Deailed_Product_Code});
            competitorProductsList = getDCRCompetitorProductCursor(cursor);
            cursor.close();
        }catch (Throwable t){

        }finally {
            DBConnectionClose();
        }
        return competitorProductsList;
    }

    /**
     * Removes every competitor row of one visit. Errors are swallowed and the connection is closed
     * in finally.
     */
    public void deleteCompetitorProduct(int DCR_Id,int Visit_Id){
        String deleteCompetitorProductByVisit = " Delete from tran_DCR_Competitor_Product where DCR_Id ="+DCR_Id +" And Visit_Id = "+Visit_Id;
        try {
            DBConnectionOpen();
            database.execSQL(deleteCompetitorProductByVisit);
        }catch (Throwable t){}
        finally {
            DBConnectionClose();
        }
    }

    /**
     * Removes the competitor rows matching all five keys. The bind array order, detailed product
     * code first and then product code, follows the order of the two ? in the SQL.
     */
    public void deleteCompetitorProduct(int DCR_Id,int Visit_Id,String deatailed_product_code,int Competitor_code,String product_code){
        String deleteCompetitorProduct = " Delete from tran_DCR_Competitor_Product where DCR_Id ="+DCR_Id +" And Visit_Id = "+Visit_Id
                                         +" And Product_Detail_Code = ? And Competitor_Code="+Competitor_code+" And Product_Code=?";
        try {
            DBConnectionOpen();
            database.execSQL(deleteCompetitorProduct, new Object[]{deatailed_product_code, product_code});
        }catch (Throwable t){}
        finally {
            DBConnectionClose();
        }
    }

    /**
     * Returns the first row matching the five keys, or null when none match or the query fails. A
     * duplicate match is ignored after the first.
     */
    public CompetitorProducts getCompetitorDetails(int DCR_Id,int Visit_Id,int Competitor_code,String product_code,String Detailed_product_code){
        List<CompetitorProducts> competitorProductsList = new ArrayList<>();
        CompetitorProducts competitorProducts = null;
        Cursor cursor = null;
        String getCompetitor = " SELECT * from tran_DCR_Competitor_Product where DCR_Id ="+DCR_Id +" And Visit_Id = "+Visit_Id +
                               " And Competitor_Code = "+Competitor_code+" And Product_Code =?"+" And Product_Detail_Code=?";
        try{
            DBConnectionOpen();
            cursor = database.rawQuery(getCompetitor, new String[]{product_code, Detailed_product_code});
            competitorProductsList = getDCRCompetitorProductCursor(cursor);
            cursor.close();
        }catch (Throwable t){

        }finally {
            DBConnectionClose();
        }
        if(competitorProductsList!=null && competitorProductsList.size()>0){
            competitorProducts = competitorProductsList.get(0);
        }
        return competitorProducts;
    }



    /**
     * Maps each row to a CompetitorProducts. All ten read columns must be in the projection,
     * because getColumnIndex results are not checked before use. DCR_Id, DCR_Code and
     * DCR_Visit_Code are never copied even when selected. A null or empty cursor gives an empty
     * list, and the caller closes the cursor.
     */
    public List<CompetitorProducts> getDCRCompetitorProductCursor(Cursor cursor){
        List<CompetitorProducts> competitorProductsList = new ArrayList<>();
        if(cursor!=null && cursor.getCount()>0){
            cursor.moveToFirst();
            do{
                CompetitorProducts competitorProducts = new CompetitorProducts();
                competitorProducts.setVisit_Id(cursor.getInt(cursor.getColumnIndex("Visit_Id")));
                competitorProducts.setDoctor_Code(cursor.getString(cursor.getColumnIndex("Doctor_Code")));
                competitorProducts.setCompetitor_Code(cursor.getInt(cursor.getColumnIndex("Competitor_Code")));
                competitorProducts.setCompetitor_Name(cursor.getString(cursor.getColumnIndex("Competitor_Name")));
                competitorProducts.setProduct_Code(cursor.getString(cursor.getColumnIndex("Product_Code")));
                competitorProducts.setProduct_Name(cursor.getString(cursor.getColumnIndex("Product_Name")));
                competitorProducts.setValue(cursor.getInt(cursor.getColumnIndex("Value")));
                // Probability is read as a double, while Value and Competitor_Code are read as
                // ints.
                competitorProducts.setProbability(cursor.getDouble(cursor.getColumnIndex("Probability")));
                competitorProducts.setRemarks(cursor.getString(cursor.getColumnIndex("Remarks")));
                competitorProducts.setSales_Product_Code(cursor.getString(cursor.getColumnIndex("Product_Detail_Code")));

                competitorProductsList.add(competitorProducts);

            }while (cursor.moveToNext());
        }
        return competitorProductsList;
    }

    /**
     * Replaces the whole detailed-products table with the list: it deletes everything, then
     * inserts each item. DBConnectionOpen runs outside the try block, and there is no catch, so
     * exceptions reach the caller after the finally block closes the connection. Product_Name and
     * the active status are not written here.
     */
    public void DCRDetailedProcductsBulkInsert(List<DCRDetailedProducts> DCRDetailedProductsList) {
        DBConnectionOpen();
        try {
            ContentValues cv = new ContentValues();
            database.delete(TABLE_DCR_DETAILED_PRODUCTS, null, null);
            for (DCRDetailedProducts objDCRDetailedProducts : DCRDetailedProductsList) {
                cv.clear();
                cv.put(DCR_ID, objDCRDetailedProducts.getDCR_Id());
                cv.put(VISIT_ID, objDCRDetailedProducts.getVisit_Id());
                cv.put(PRODUCT_ID, objDCRDetailedProducts.getProduct_Id());
                cv.put(PRODUCT_CODE, objDCRDetailedProducts.getProduct_Code());
                cv.put(DCR_CODE, objDCRDetailedProducts.getDCR_Code());
                cv.put(DCR_VISIT_CODE, objDCRDetailedProducts.getDCR_Visit_Code());


                // Both sides of the || test the same thing. A potential of -1 is stored as -1.0
                // and any other value as returned. updatePotentialValueForMigration writes the
                // same -1.0 into every row.
                if ((objDCRDetailedProducts.getBusinessPotential()==-1) ||
                        (objDCRDetailedProducts.getBusinessPotential()==-1)
                        ) {
                        cv.put(BUSINESS_POTENTIAL, -1.0);
                } else {
                    cv.put(BUSINESS_POTENTIAL, objDCRDetailedProducts.getBusinessPotential());
                }

                cv.put(BUSINESS_REMARKS, objDCRDetailedProducts.getBusiness_Status_Remarks());
                cv.put(BUSINESS_STATUS_ID, objDCRDetailedProducts.getBusiness_Status_ID());
                // The status name is taken from getStatus_Name here, whereas
                // InsertDCRDetailedProducts uses getBusinessStatusName. The mapper fills both
                // setters from this one column.
                cv.put(BUSINESS_STATUS_NAME, objDCRDetailedProducts.getStatus_Name());
                cv.put(E_DETAILED_PRODUCT, objDCRDetailedProducts.getE_Detailed_Product());

                database.insert(TABLE_DCR_DETAILED_PRODUCTS, null, cv);

            }
        } finally {
            DBConnectionClose();
        }
    }

    /**
     * Saves one visit's products, first deleting that visit's rows when isDelete is true. Every
     * row gets the given DCR_Id and Visit_Id, not the object's ids. The outcome is reported
     * through insertUpdateDeleteDCRDetailedCB. A null or empty list deletes the visit's rows and
     * reports 0.
     */
    public void InsertDCRDetailedProducts(List<DCRDetailedProducts> DCRDetailedProductsList, int DCR_Id, int Visit_Id, boolean isDelete) {
        if(isDelete){
            DeleteDCRDetailedProducts(DCR_Id,Visit_Id);
        }
        if (DCRDetailedProductsList != null && DCRDetailedProductsList.size() > 0) {
            try{
                DBConnectionOpen();
                // Counts the rows passed to insert. SQLiteDatabase.insert returns -1 on failure
                // instead of throwing, so the count can include rows that were not stored.
                int record_insert = 0;
                ContentValues cv = new ContentValues();
                for (DCRDetailedProducts objDCRDetailedProducts : DCRDetailedProductsList) {
                    cv.clear();
                    cv.put(DCR_ID, DCR_Id);
                    cv.put(VISIT_ID, Visit_Id);
                    cv.put(PRODUCT_CODE, objDCRDetailedProducts.getProduct_Code());
                    cv.put(PRODUCT_NAME, objDCRDetailedProducts.getProduct_Name());
                    cv.put(BUSINESS_STATUS_ID, objDCRDetailedProducts.getBusiness_Status_ID());
                    cv.put(BUSINESS_STATUS_NAME, objDCRDetailedProducts.getBusinessStatusName());
                    cv.put(BUSINESS_POTENTIAL, objDCRDetailedProducts.getBusinessPotential());
                    cv.put(BUSINESS_STATUS_ACTIVE_STATUS, objDCRDetailedProducts.getStatus());
                    cv.put(BUSINESS_REMARKS, objDCRDetailedProducts.getBusiness_Status_Remarks());
                    cv.put(E_DETAILED_PRODUCT, objDCRDetailedProducts.getE_Detailed_Product());

                    database.insert(TABLE_DCR_DETAILED_PRODUCTS, null, cv);
                    record_insert++;


                    // The two branches are mutually exclusive and both need a doctor code in
                    // preferences. A potential above 1 with a non-empty status name replaces the
                    // status record. Otherwise a potential above 0 only updates the potential. For
                    // example, potential 1 with a name takes the second branch because 1 > 1 is
                    // false, and potential 0 or -1 takes neither.
                    if (!TextUtils.isEmpty(PreferenceUtils.getDoctorCode(context)) && !TextUtils.isEmpty(objDCRDetailedProducts.getBusinessStatusName())
                            && objDCRDetailedProducts.getBusinessPotential() > 1) {

                        // The DCR date from preferences is reformatted by DateHelper.getDBFormat
                        // with the pattern "dd-MMM-yyyy". The constant 2 is passed unchanged to
                        // both activity calls.
                        activityRepository.deleteAndInsertBusinessStatus(
                                DateHelper.getDBFormat(PreferenceUtils.getDCRDate(context),"dd-MMM-yyyy"),
                                PreferenceUtils.getDoctorCode(context), PreferenceUtils.getDoctorRegionCode(context), 2,
                                objDCRDetailedProducts.getProduct_Code(),
                                objDCRDetailedProducts.getBusinessStatusName(),
                                objDCRDetailedProducts.getBusiness_Status_ID(),
                                String.valueOf(objDCRDetailedProducts.getBusinessPotential()));
                    }
                    else if(!TextUtils.isEmpty(PreferenceUtils.getDoctorCode(context)) && objDCRDetailedProducts.getBusinessPotential() > 0){
                        activityRepository.updateBusinessPotentialValue(
                                DateHelper.getDBFormat(PreferenceUtils.getDCRDate(context),"dd-MMM-yyyy"),
                                PreferenceUtils.getDoctorCode(context), PreferenceUtils.getDoctorRegionCode(context),
                                2,
                                objDCRDetailedProducts.getProduct_Code(),
                                String.valueOf(objDCRDetailedProducts.getBusinessPotential()));
                    }

                }
                // Reported only after every row and its activity update has been processed.
                insertUpdateDeleteDCRDetailedCB.getInsertUpdateDeleteDCRDetailedSuccessCB(record_insert);
            }catch (Throwable t) {
                // On failure the failure callback receives a fixed message and the finally block
                // closes the connection. The close at the end of the method then runs again, which
                // the isOpen check makes harmless. Rows inserted before the failure stay in the
                // table.
                try {
                    insertUpdateDeleteDCRDetailedCB.getInsertUpdateDeleteDCRDetailedFailureCB("Something went wrong, Please try again later.");
                } finally {
                    DBConnectionClose();
                }
            }
            DBConnectionClose();
        }
        else{
            try {
                // Runs even when isDelete already deleted the same rows, which is harmless.
                // DeleteDCRDetailedProducts swallows its own errors, so this catch only sees
                // failures from the success callback.
                DeleteDCRDetailedProducts(DCR_Id, Visit_Id);
                insertUpdateDeleteDCRDetailedCB.getInsertUpdateDeleteDCRDetailedSuccessCB(0);
            } catch (Throwable e) {
                insertUpdateDeleteDCRDetailedCB.getInsertUpdateDeleteDCRDetailedFailureCB(e.getMessage());
            }
        }

    }

    /**
     * Deletes every row with this DCR id and visit id. Errors are swallowed and the connection is
     * closed in finally.
     */
    public void DeleteDCRDetailedProducts(int DCR_Id, int Visit_Id) {
        String DeleteQry = "DELETE FROM " + TABLE_DCR_DETAILED_PRODUCTS +
                " WHERE " + DCR_ID + "=" + DCR_Id +
                " AND " + VISIT_ID + "=" + Visit_Id;
        try {
            DBConnectionOpen();
            database.execSQL(DeleteQry);
        } catch (Throwable t) {
        } finally {
            DBConnectionClose();
        }
    }

    /**
     * Requests a DCR's detailed products by code and hands them only to getDetailedProductsCB;
     * nothing is stored locally. Status 1 counts as success, while a null body or any other status
     * reports "No Records Found". The result list is passed on as is, so it may be empty or null.
     */
    public void GetDCRDetailedProductsFromAPI(String DCR_Code, String DCR_Visit_Code, String Comp_Code) {

            DCRDoctorVisitService service= RetrofitAPIBuilder.getInstance().create(DCRDoctorVisitService.class);
            Call<APIResponse<DCRDetailedProducts>> detailedProductsCall = service.GetDCRDetailedProducts(DCR_Code, DCR_Visit_Code, Comp_Code);
            detailedProductsCall.enqueue(new Callback<APIResponse<DCRDetailedProducts>>() {
                @Override
                public void onResponse(Response<APIResponse<DCRDetailedProducts>> response, Retrofit retrofit) {
                    APIResponse<DCRDetailedProducts> detailedProductsAPIResponse = response.body();
                    if (detailedProductsAPIResponse != null && detailedProductsAPIResponse.getStatus() == 1) {
                        List<DCRDetailedProducts> detailedProductsList = detailedProductsAPIResponse.getResult();
                        getDetailedProductsCB.getDCRDetailedProductsSuccessCB(detailedProductsList);
                    } else {
                        getDetailedProductsCB.getDCRDetailedProductsFailureCB("No Records Found");
                    }
                }

                @Override
                public void onFailure(Throwable t) {
                    // Concatenating with "" turns a null exception message into the text "null"
                    // instead of passing null to the callback.
                    getDetailedProductsCB.getDCRDetailedProductsFailureCB("" + t.getMessage());
                }
        });
    }

    /**
     * Same request-and-callback flow as GetDCRDetailedProductsFromAPI, except all parameters
     * travel in one DCRParameterV59 object through GetDCRDetailedProductsDetailsV59.
     */
    public void GetDCRDetailedProductsFromAPIV59(DCRParameterV59 dcrParameterV59) {

        DCRDoctorVisitService service= RetrofitAPIBuilder.getInstance().create(DCRDoctorVisitService.class);
        Call<APIResponse<DCRDetailedProducts>> detailedProductsCall = service.GetDCRDetailedProductsDetailsV59(dcrParameterV59);
        detailedProductsCall.enqueue(new Callback<APIResponse<DCRDetailedProducts>>() {
            @Override
            public void onResponse(Response<APIResponse<DCRDetailedProducts>> response, Retrofit retrofit) {
                APIResponse<DCRDetailedProducts> detailedProductsAPIResponse = response.body();
                if (detailedProductsAPIResponse != null && detailedProductsAPIResponse.getStatus() == 1) {
                    List<DCRDetailedProducts> detailedProductsList = detailedProductsAPIResponse.getResult();
                    getDetailedProductsCB.getDCRDetailedProductsSuccessCB(detailedProductsList);
                } else {
                    getDetailedProductsCB.getDCRDetailedProductsFailureCB("No Records Found");
                }
            }

            @Override
            public void onFailure(Throwable t) {
                getDetailedProductsCB.getDCRDetailedProductsFailureCB("" + t.getMessage());
            }
        });
    }


    /**
     * Reads one visit's products with GROUP BY over DCR id, visit id, product code and name, so
     * duplicate rows collapse to one per product. For the other columns SQLite takes values from
     * one row of each group. The list is delivered synchronously through the success callback.
     */
    public void GetDCRDetailedProductsBasedOnDCRIdAndVisitId(int DCR_Id, int Visit_Id, boolean removeduplicate) {
        List<DCRDetailedProducts> dcrDetailedProductsList;
        String query;
        query = "SELECT * FROM " + TABLE_DCR_DETAILED_PRODUCTS +
                " WHERE " + DCR_ID + " = " + DCR_Id +
                " AND " + VISIT_ID + "=" + Visit_Id +
                " GROUP BY " +
                DCR_ID + ", " +
                VISIT_ID + ", " +
                PRODUCT_CODE + ", " +
                PRODUCT_NAME;
        try {
            Cursor cursor;
            DBConnectionOpen();
            cursor = database.rawQuery(query, null);
            dcrDetailedProductsList = GetDCRDetailedProductsCursor(cursor);
            cursor.close();
            getDetailedProductsCB.getDCRDetailedProductsSuccessCB(dcrDetailedProductsList);
        } catch (Throwable t) {
            try {
                getDetailedProductsCB.getDCRDetailedProductsFailureCB(t.getMessage());
            } finally {
                DBConnectionClose();
            }
        }
        // Closes the connection on the success path. After a failure the catch has already closed
        // it, and the isOpen check makes this second call harmless.
        DBConnectionClose();
    }

    /**
     * Note: Check whether the DCR Detailed products available or not based on DCR id and Visit id
     */
    public boolean getDCRDetailedProductsCountBasedOnDCRIdAndVisitId(int DCR_Id, int Visit_Id,boolean removeduplicate) {
        // Any grouped row means at least one stored row, so the result is true exactly when the
        // visit has a detailed product. A query failure returns false.
        int recordCount = 0;
        boolean isDetailedProductAvailable = false;
        String query;
        query =
                " SELECT " + DCR_ID + "," + DCR_DETAILED_PRODUCTS_ID + "," +
                        PRODUCT_CODE + "," + VISIT_ID + ", " + PRODUCT_NAME +
                        " FROM " + TABLE_DCR_DETAILED_PRODUCTS +
                        " WHERE " + DCR_ID + " = " + DCR_Id +
                        " AND " + VISIT_ID + "=" + Visit_Id +
                        " GROUP BY " + DCR_ID + ", " + VISIT_ID + ", " + PRODUCT_CODE + ", " + PRODUCT_NAME;
        try {
            Cursor cursor;
            DBConnectionOpen();
            cursor = database.rawQuery(query, null);
            recordCount = cursor.getCount();
            if (recordCount > 0) {
                isDetailedProductAvailable = true;
            }
            cursor.close();
        } catch (Throwable t) { }
        DBConnectionClose();
        return isDetailedProductAvailable;
    }

    /**
     * For Role 0 it reads the visit's local rows with every business column and no grouping, so
     * duplicates are kept. Any other role asks the server using the company code from preferences
     * plus the report code and date, and DCR_Id and Visit_Id go unused. Both paths answer through
     * getDetailedProductsCB.
     */
    public void GetDCRDetailedProductsForReport(int DCR_Id, int Visit_Id, String Repo_actual_Code, String Repo_Date, int Role) {
        if (Role == 0) {
            List<DCRDetailedProducts> dcrDetailedProductsList;
            String query = " SELECT " + DCR_ID + "," + DCR_DETAILED_PRODUCTS_ID +
                            "," + BUSINESS_STATUS_ACTIVE_STATUS + "," +BUSINESS_REMARKS+","+BUSINESS_POTENTIAL+","+BUSINESS_STATUS_NAME+","+BUSINESS_STATUS_ID+","+
                            PRODUCT_CODE + "," + VISIT_ID + ", " + PRODUCT_NAME +
                            " FROM " + TABLE_DCR_DETAILED_PRODUCTS +
                            " WHERE " + DCR_ID + " = " + DCR_Id +
                            " AND " + VISIT_ID + "=" + Visit_Id;

            try {
                Cursor cursor;
                DBConnectionOpen();
                cursor = database.rawQuery(query, null);
                dcrDetailedProductsList = GetDCRDetailedProductsCursor(cursor);
                cursor.close();
                getDetailedProductsCB.getDCRDetailedProductsSuccessCB(dcrDetailedProductsList);
            } catch (Throwable t) {
                try {
                    getDetailedProductsCB.getDCRDetailedProductsFailureCB(t.getMessage());
                } finally {
                    DBConnectionClose();
                }
            }
            DBConnectionClose();
        } else {
            getDetailedProductsUserPerDayReport(PreferenceUtils.getCompanyCode(context), Repo_actual_Code, Repo_Date);
        }
    }

    /**
     * Handles the response exactly as GetDCRDetailedProductsFromAPI does. It also logs the
     * response status, or null when there is no body.
     */
    private void getDetailedProductsUserPerDayReport(String Company_Code, String Repo_actual_Code, String Repo_Date) {
        DCRDoctorVisitService service = RetrofitAPIBuilder.getInstance().create(DCRDoctorVisitService.class);
        Call<APIResponse<DCRDetailedProducts>> detailedProductsCall = service.GetDCRDetailedProductsUserPerDayReport(Company_Code, Repo_actual_Code, Repo_Date);

        detailedProductsCall.enqueue(new Callback<APIResponse<DCRDetailedProducts>>() {
            @Override
            public void onResponse(Response<APIResponse<DCRDetailedProducts>> response, Retrofit retrofit) {
                APIResponse<DCRDetailedProducts> detailedProductsAPIResponse = response.body();
                Log.d("DCRDetailed APIResponse", "" + (detailedProductsAPIResponse != null ? detailedProductsAPIResponse.getStatus() : null));
                if (detailedProductsAPIResponse != null && detailedProductsAPIResponse.getStatus() == 1) {
                    List<DCRDetailedProducts> detailedProductsList = detailedProductsAPIResponse.getResult();
                    getDetailedProductsCB.getDCRDetailedProductsSuccessCB(detailedProductsList);
                } else {
                    getDetailedProductsCB.getDCRDetailedProductsFailureCB("No Records Found");
                }
            }

            @Override
            public void onFailure(Throwable t) {
                getDetailedProductsCB.getDCRDetailedProductsFailureCB("" + t.getMessage());
            }
        });
    }

    /**
     * Appends rows without deleting anything and writes the explicit DCR_Detailed_Products_Id.
     * Because that is the primary key, an item whose id already exists makes insert return -1
     * rather than throw, so that item is skipped and the loop continues. Exceptions reach the
     * caller after the close in finally.
     */
    public void DCRDetailedProductsInsert(List<DCRDetailedProducts> DCRDetailedProductsList) {
        DBConnectionOpen();
        try {
            ContentValues cv = new ContentValues();
            for (DCRDetailedProducts objDCRDetailedProducts : DCRDetailedProductsList) {
                cv.clear();
                cv.put(DCR_ID, objDCRDetailedProducts.getDCR_Id());
                cv.put(DCR_CODE, objDCRDetailedProducts.getDCR_Code());
                cv.put(DCR_VISIT_CODE, objDCRDetailedProducts.getDCR_Visit_Code());
                cv.put(DCR_DETAILED_PRODUCTS_ID, objDCRDetailedProducts.getDCR_Detailed_Products_Id());
                cv.put(PRODUCT_ID, objDCRDetailedProducts.getProduct_Id());
                cv.put(PRODUCT_CODE, objDCRDetailedProducts.getProduct_Code());
                cv.put(VISIT_ID, objDCRDetailedProducts.getVisit_Id());
                database.insert(TABLE_DCR_DETAILED_PRODUCTS, null, cv);
            }
        } finally {
            DBConnectionClose();
        }
    }

    /**
     * Maps rows to DCRDetailedProducts, looking up each column index once before the loop. Id,
     * visit, DCR id, product code and name are read unconditionally, so every projection passed
     * here must contain them. Any other column missing from the projection has index -1 and is
     * skipped, leaving the object's default. A null or empty cursor gives an empty list, and the
     * caller closes the cursor.
     */
    public List<DCRDetailedProducts> GetDCRDetailedProductsCursor(Cursor DCRDetailedProductsCursor) {
        List<DCRDetailedProducts> dcrDetailedProductsList = new ArrayList<>();
        if (DCRDetailedProductsCursor != null && DCRDetailedProductsCursor.getCount() > 0) {
            int DetailedProductsCursor = DCRDetailedProductsCursor.getColumnIndex(DCR_DETAILED_PRODUCTS_ID);
            int VisitCursor = DCRDetailedProductsCursor.getColumnIndex(VISIT_ID);
            int DCRIdCursor = DCRDetailedProductsCursor.getColumnIndex(DCR_ID);
            int ProductCodeCursor = DCRDetailedProductsCursor.getColumnIndex(PRODUCT_CODE);
            int ProductNameCursor = DCRDetailedProductsCursor.getColumnIndex(PRODUCT_NAME);
            int ActiveStatusCursor = DCRDetailedProductsCursor.getColumnIndex(BUSINESS_STATUS_ACTIVE_STATUS);
            int BusinessStatusNameCursor = DCRDetailedProductsCursor.getColumnIndex(BUSINESS_STATUS_NAME);
            int BusinessPotentialCursor = DCRDetailedProductsCursor.getColumnIndex(BUSINESS_POTENTIAL);
            int BusinessRemarksCursor = DCRDetailedProductsCursor.getColumnIndex(BUSINESS_REMARKS);
            int BusinessStatusIDCursor = DCRDetailedProductsCursor.getColumnIndex(BUSINESS_STATUS_ID);
            int EDetailedProduct = DCRDetailedProductsCursor.getColumnIndex(E_DETAILED_PRODUCT);
            DCRDetailedProductsCursor.moveToFirst();
            do {
                DCRDetailedProducts objDCRDetailedProducts = new DCRDetailedProducts();
                objDCRDetailedProducts.setDCR_Detailed_Products_Id(DCRDetailedProductsCursor.getInt(DetailedProductsCursor));
                objDCRDetailedProducts.setVisit_Id(DCRDetailedProductsCursor.getInt(VisitCursor));
                objDCRDetailedProducts.setDCR_Id(DCRDetailedProductsCursor.getInt(DCRIdCursor));
                objDCRDetailedProducts.setProduct_Code(DCRDetailedProductsCursor.getString(ProductCodeCursor));
                objDCRDetailedProducts.setProduct_Name(DCRDetailedProductsCursor.getString(ProductNameCursor));
                if (ActiveStatusCursor > -1) {
                    objDCRDetailedProducts.setStatus(DCRDetailedProductsCursor.getInt(ActiveStatusCursor));
                }
                // The same column fills both name setters, so callers reading either getter see
                // the status name whichever insert path wrote it.
                if (BusinessStatusNameCursor > -1) {
                    objDCRDetailedProducts.setBusinessStatusName(DCRDetailedProductsCursor.getString(BusinessStatusNameCursor));
                    objDCRDetailedProducts.setStatus_Name(DCRDetailedProductsCursor.getString(BusinessStatusNameCursor));
                }
                if (BusinessRemarksCursor > -1) {
                    objDCRDetailedProducts.setBusiness_Status_Remarks(DCRDetailedProductsCursor.getString(BusinessRemarksCursor));
                }
                if (BusinessPotentialCursor > -1) {
                    objDCRDetailedProducts.setBusinessPotential(DCRDetailedProductsCursor.getDouble(BusinessPotentialCursor));
                }
                if (BusinessStatusIDCursor > -1) {
                    objDCRDetailedProducts.setBusiness_Status_ID(DCRDetailedProductsCursor.getInt(BusinessStatusIDCursor));
                }

                if (EDetailedProduct > -1) {
                    objDCRDetailedProducts.setE_Detailed_Product(DCRDetailedProductsCursor.getInt(EDetailedProduct));
                }

                dcrDetailedProductsList.add(objDCRDetailedProducts);
            } while (DCRDetailedProductsCursor.moveToNext());
        }
        return dcrDetailedProductsList;
    }

    /**
     * Returns the local DCR_Id for a DCR code and flag in tran_DCR_Master, but only when its
     * status is 0. A missing row, a NULL status (turned into -1 by IFNULL) or any other status
     * yields -1. It uses the shared database without opening it, so the caller must have called
     * DBConnectionOpen.
     */
    public int canDownloadThisData(String DCRCode, int flag) {

        String query = "SELECT IFNULL("+DCR_STATUS+",-1) AS "+DCR_STATUS+", "+ DCR_ID+ " FROM "+"tran_DCR_Master"+" WHERE DCR_Code=? AND Flag="+flag;
        try{
            Cursor cur=database.rawQuery(query, new String[]{DCRCode});
            if(cur!=null && cur.getCount()>0){

                cur.moveToFirst();
                int DCRStatus=cur.getInt(cur.getColumnIndex(DCR_STATUS));
                int DCRId=cur.getInt(cur.getColumnIndex(DCR_ID));
                cur.close();

                // Example: a status of 3 returns -1 here, although GetDCRIdForUnapproveDCRInsert
                // accepts the same DCR.
                if(DCRStatus==0){
                    return DCRId;
                }
            } else if(cur!=null){
                cur.close();
            }

        }catch (Exception e){
            Log.d("ErrorReadDeta",e.getMessage());
        }
        return -1;
    }

    /**
     * Returns the DCR_Id of the first tran_DCR_Master row with this code, the given Flag and
     * status 0 or 3, or -1 if there is none or the query fails. It does not open the connection
     * itself; both callers in this class open it before looping.
     */
    public int GetDCRIdForUnapproveDCRInsert(String DCR_Code, int Flag) {
        int DCR_Id = -1;
        Cursor cursor = null;
        String GetDCRIdQry = "SELECT " + DCR_ID +
                             " FROM " + "tran_DCR_Master" +
                             " WHERE " + DCR_CODE + "=?" +
                             " AND " + "Flag" + " = " + Flag +
                             " AND " + DCR_STATUS + " IN(0,3)";
        try {
            cursor = database.rawQuery(GetDCRIdQry, new String[]{DCR_Code});
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                DCR_Id = cursor.getInt(cursor.getColumnIndex(DCR_ID));
                cursor.close();
            }
            cursor.close();
        } catch (Throwable t) {
        }

        return DCR_Id;
    }

    /**
     * For each product received from the server, it finds the local DCR with Flag 1 and status 0
     * or 3 by DCR_Code and inserts the row under that local id. Products with no such DCR are
     * skipped. Existing rows are not removed first, so running this twice stores duplicates, which
     * the GROUP BY readers collapse. Exceptions propagate after the close.
     */
    public void UpdateDCRDetailedProdsDataFromAPI(List<DCRDetailedProducts> DCRDetailedProductsList) {

        try {
            DBConnectionOpen();
            for (DCRDetailedProducts objDCRDetailedProducts : DCRDetailedProductsList) {
                // The lookup reuses the connection opened above. If it opened and closed its own,
                // the inserts that follow would find the shared database closed.
                int DCR_Id = GetDCRIdForUnapproveDCRInsert(objDCRDetailedProducts.getDCR_Code(), 1);
                ContentValues cv = new ContentValues();
                if (DCR_Id > -1) {
                    cv.clear();
                    cv.put(DCR_ID, DCR_Id);
                    cv.put(VISIT_ID, objDCRDetailedProducts.getVisit_Id());
                    cv.put(PRODUCT_ID, objDCRDetailedProducts.getProduct_Id());
                    cv.put(PRODUCT_CODE, objDCRDetailedProducts.getProduct_Code());
                    cv.put(DCR_CODE, objDCRDetailedProducts.getDCR_Code());
                    cv.put(DCR_VISIT_CODE, objDCRDetailedProducts.getDCR_Visit_Code());
                    cv.put(BUSINESS_STATUS_NAME, objDCRDetailedProducts.getStatus_Name());
                    cv.put(E_DETAILED_PRODUCT, objDCRDetailedProducts.getE_Detailed_Product());

                    if ((objDCRDetailedProducts.getBusinessPotential()==-1) ||
                            (objDCRDetailedProducts.getBusinessPotential()==-1)
                            ) {

                            cv.put(BUSINESS_POTENTIAL, -1.0);
                    } else {
                        cv.put(BUSINESS_POTENTIAL, objDCRDetailedProducts.getBusinessPotential());
                    }

                    cv.put(BUSINESS_REMARKS, objDCRDetailedProducts.getBusiness_Status_Remarks());
                    cv.put(BUSINESS_STATUS_ID, objDCRDetailedProducts.getBusiness_Status_ID());
                    database.insert(TABLE_DCR_DETAILED_PRODUCTS, null, cv);
                }
            }
        } finally {
            DBConnectionClose();
        }
    }

    /**
     * Competitor counterpart of UpdateDCRDetailedProdsDataFromAPI: server rows are inserted under
     * the local DCR id found by DCR_Code, and rows without a matching DCR are skipped.
     */
    public void UpdateDCRCompetitorProductDataFromAPI(List<CompetitorProducts>competitorProductsList){
        try{
            DBConnectionOpen();
            for(CompetitorProducts objCompetitor :competitorProductsList){
                int DCR_Id = GetDCRIdForUnapproveDCRInsert(objCompetitor.getDCR_Code(), 1);
                ContentValues cv = new ContentValues();
                if (DCR_Id > -1) {
                    cv.clear();
                    cv.put("DCR_Id", DCR_Id);
                    cv.put("Visit_Id", objCompetitor.getVisit_Id());
                    cv.put("Doctor_Code", objCompetitor.getDoctor_Code());
                    cv.put("Competitor_Code", objCompetitor.getCompetitor_Code());
                    cv.put("Competitor_Name", objCompetitor.getCompetitor_Name());
                    cv.put("Product_Name", objCompetitor.getProduct_Name());
                    cv.put("Product_Code", objCompetitor.getProduct_Code());
                    cv.put("Value", objCompetitor.getValue());
                    cv.put("Probability", objCompetitor.getProbability());
                    cv.put("Remarks", objCompetitor.getRemarks());
                    cv.put("Product_Detail_Code", objCompetitor.getSales_Product_Code());
                    cv.put("DCR_Code", objCompetitor.getDCR_Code());
                    cv.put("DCR_Visit_Code", objCompetitor.getDCR_Visit_Code());
                    database.insert("tran_DCR_Competitor_Product", null, cv);
                }
            }

        }finally {
            DBConnectionClose();
        }
    }


    /**
     * Builds a separate Retrofit instance for the given base URL into retrofit_2, with 60-second
     * read and connect timeouts and a Gson converter.
     */
    private void initializeRetrofitBuilder(String baseURL2) {
        OkHttpClient okHttpClient = new OkHttpClient();
        okHttpClient.setReadTimeout(60, TimeUnit.SECONDS);
        okHttpClient.setConnectTimeout(60, TimeUnit.SECONDS);
        retrofit_2 = new Retrofit.Builder()
                .baseUrl(baseURL2)
                .addConverterFactory(GsonConverterFactory.create())
                .client(okHttpClient)
                .build();
    }

    /**
     * Must be called before InsertDCRDetailedProducts or insertDCRCompetitorProducts, which report
     * through this callback.
     */
    public void SetInsertUpdateDeleteCB(InsertUpdateDeleteDCRDetailedCB insertUpdateDeleteDCRDetailedCB) {
        this.insertUpdateDeleteDCRDetailedCB = insertUpdateDeleteDCRDetailedCB;
    }

    /**
     * Must be called before any Get method or API call, which all report through this callback.
     */
    public void SetDCRDetailedProductsCB(GetDCRDetailedProductsCB getDetailedProductsCB) {
        this.getDetailedProductsCB = getDetailedProductsCB;
    }

    /**
     * For one visit, it sets Status to 1 on listed products whose DA_Code is above 0 and deletes
     * listed products whose DA_Code is 0. Rows with any other DA_Code, including NULL, are
     * untouched. The two conditions never match the same row, so the order of the statements does
     * not change which rows each affects. Errors are swallowed.
     */
    public void UpdateDCRDetailedProducts(List<String> ProductCodeList, int DCR_Id,int Visit_Id) {

        try {
            DBConnectionOpen();

            // The ids are quoted as strings. The IN list text comes from
            // dbHandler.makePlaceholders, and execSQL is given no bind arguments, so that text is
            // used exactly as returned.
            String UpdateQry = "Update " + TABLE_DCR_DETAILED_PRODUCTS + " set " + "Status" + " = 1 where " +
                    DCR_ID + "='" + DCR_Id + "' AND " +
                    VISIT_ID + "='" + Visit_Id + "' AND " +
                    "DA_Code" + " > 0 AND " +
                    PRODUCT_CODE + " IN (" + dbHandler.makePlaceholders(ProductCodeList, true) + ")";

            database.execSQL(UpdateQry);

            String DeleteQry = "Delete from "+ TABLE_DCR_DETAILED_PRODUCTS +" where "+
                    DCR_ID+" = '" +DCR_Id+"' AND "+
                    VISIT_ID+"='"+Visit_Id+"'"+
                    " AND "+ "DA_Code"+"=0" +
                    " AND "+ PRODUCT_CODE+" IN ("+dbHandler.makePlaceholders(ProductCodeList, true)+")";

            database.execSQL(DeleteQry);

        } catch (Throwable t) {
        }
        DBConnectionClose();
    }

    /**
     * Delivers lists from local queries and server responses. The failure message may be the text
     * "null" or "No Records Found".
     */
    public interface GetDCRDetailedProductsCB {
        void getDCRDetailedProductsSuccessCB(List<DCRDetailedProducts> DCRDetailedProductsList);

        void getDCRDetailedProductsFailureCB(String ErrorMessage);
    }

    /**
     * CountValue is the number of rows passed to insert, 1 for a competitor write, or 0 when an
     * empty list cleared a visit.
     */
    public interface InsertUpdateDeleteDCRDetailedCB {
        void getInsertUpdateDeleteDCRDetailedSuccessCB(int CountValue);

        void getInsertUpdateDeleteDCRDetailedFailureCB(String ErrorMessage);
    }

    /**
     * Sets Business_Potential to -1.0 in every row of the table, the same value the bulk and API
     * inserts store for a potential of -1. Errors are swallowed.
     */
    public void updatePotentialValueForMigration() {
        try {
            DBConnectionOpen();
            String updateQry = "Update " + TABLE_DCR_DETAILED_PRODUCTS + " set " + BUSINESS_POTENTIAL + " = -1.0";
            database.execSQL(updateQry);
        } catch (Throwable t) {
        }
        DBConnectionClose();
    }

    /**
     * Like GetDCRDetailedProductsBasedOnDCRIdAndVisitId but without GROUP BY, so duplicates are
     * returned. Only five columns are selected, so the mapper skips the business fields and they
     * keep the object's defaults.
     */
    public void getDCRDetailedProductsBasedOnDCRIdAndVisitId( int DCR_Id,int Visit_Id) {
        List<DCRDetailedProducts> dcrDetailedProductsList;

        String query = " SELECT "+DCR_ID+","+DCR_DETAILED_PRODUCTS_ID+","+
                 PRODUCT_CODE+","+VISIT_ID+", "+PRODUCT_NAME+
                " FROM "+ TABLE_DCR_DETAILED_PRODUCTS +
                " WHERE "+DCR_ID+" = "+DCR_Id+
                " AND "+VISIT_ID+"="+Visit_Id;
        try{
            Cursor cursor;
            DBConnectionOpen();
                cursor = database.rawQuery(query,null);

            dcrDetailedProductsList = GetDCRDetailedProductsCursor(cursor);
            cursor.close();
            getDetailedProductsCB.getDCRDetailedProductsSuccessCB(dcrDetailedProductsList);

        }
        catch(Throwable t)
        {
            try{
                getDetailedProductsCB.getDCRDetailedProductsFailureCB(t.getMessage());
            }
            finally
            {
                DBConnectionClose();
            }
        }
        DBConnectionClose();
    }

    /**
     * Returns how many rows the visit has for this product code, not a yes/no flag. Duplicate rows
     * give counts above 1, and any query error returns 0. The cursor is closed before the
     * connection.
     */
    public int checkProductCodeExitsOrNot(int DCR_Id,int Visit_Id,String ProductCode){

        int recordCount=0;
        Cursor cursor;
        String query = " SELECT "+DCR_ID+","+DCR_DETAILED_PRODUCTS_ID+","+
                PRODUCT_CODE+","+VISIT_ID+", "+PRODUCT_NAME+
                " FROM "+ TABLE_DCR_DETAILED_PRODUCTS +
                " WHERE "+DCR_ID+" = "+DCR_Id+
                " AND "+VISIT_ID+"="+Visit_Id+
                " AND "+ PRODUCT_CODE +"= ?" ;

        try{
            DBConnectionOpen();
            cursor = database.rawQuery(query,new String[]{ProductCode});
            recordCount = cursor.getCount();
            cursor.close();
        }
        catch(Throwable t)
        {
            recordCount = 0;
        }
        DBConnectionClose();

        return  recordCount;
    }


}
