/*
 * Stores detail products in the local mst_Detail_Products table and answers product lookups. Every
 * lookup except getDetailedProductsDataWithFilter delivers its list through the
 * GetDetailProductsCBListner listener; that one returns its list directly. DetailProductBulkInsert
 * either replaces the table or appends rows whose ids continue past the current maximum. Local
 * lookups filter by region or campaign, product type and an effective date window, collapse rows
 * to one per product code, and put a section header on the first result. Two methods fetch lists
 * from the server instead and pass them straight to the listener without storing them; each
 * database method opens the shared connection and closes it in finally.
 */
package com.belvotec.pevonia.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.belvotec.pevonia.API.service.ProductsService;
import com.belvotec.pevonia.R;
import com.belvotec.pevonia.models.APIResponse;
import com.belvotec.pevonia.models.DetailedProducts;
import com.belvotec.pevonia.models.LstAccompanist;
import com.belvotec.pevonia.network.NetworkUtils;
import com.belvotec.pevonia.preference.PreferenceUtils;
import com.belvotec.pevonia.utils.DateHelper;

import java.util.ArrayList;
import java.util.List;

import retrofit.Call;
import retrofit.Callback;
import retrofit.GsonConverterFactory;
import retrofit.Response;
import retrofit.Retrofit;

public class DetailedProductsRepository {

    private DatabaseHandler dbHandler = null;
    private SQLiteDatabase database = null;
    private Context mContext;
    private int USER_ROLE = 0;

    private Retrofit retrofit_2;


    public static final String TABLE_DETAILED_PRODUCTS="mst_Detail_Products";
    public static final String DETAILED_PRODUCT_ID ="Detail_Product_Id";
    public static final String PRODUCT_NAME = "Product_Name";
    public static final String PRODUCT_CODE = "Product_Code";
    public static final String SPECIALITY_CODE = "Speciality_Code";
    public static final String DIVISION_NAME = "Division_Name";
    public static final String UNIT_RATE = "Unit_Rate";
    public static final String REGION_CODE = "Region_Code";
    public static final String PRICE_GROUP_CODE = "Price_Group_Code";
    public static final String PRODUCT_TYPE_NAME = "Product_Type_Name";
    public static final String EFFECTIVE_FROM ="Effective_From";
    public static final String EFFECTIVE_TO = "Effective_To";



    /**
     * Receives results from every lookup except getDetailedProductsDataWithFilter; it is used
     * without a null check.
     */
    private GetDetailProductsCBListner getDetailProductsCBListner;

    public DetailedProductsRepository(Context mContext) {
        dbHandler = new DatabaseHandler(mContext);
        USER_ROLE = PreferenceUtils.getRole(mContext);
        this.mContext = mContext;
    }

    /**
     * Sets the shared database field that every query method reads; DBConnectionClose must follow,
     * or the connection stays open.
     */
    public void DBConnectionOpen() {
        database = dbHandler.getWritableDatabase();
    }

    /**
     * Throws a NullPointerException if DBConnectionOpen has never run, because database is still
     * null.
     */
    public void DBConnectionClose() {
        if (database.isOpen()) {
            database.close();
        }
    }


    /**
     * With isInsertAfterDelete the table is emptied and each product keeps its own id; otherwise
     * rows are appended and numbered on from the highest existing id.
     */
    public void DetailProductBulkInsert(List<DetailedProducts> detailProducts,boolean isInsertAfterDelete) {

        // The connection is opened before the try, so if opening fails the finally block does not
        // run.
        DBConnectionOpen();

        try {
            // When appending, new ids continue from the current maximum id
            int count = 0;
            // After a delete, count stays 0, so the id chosen below is always the product's own.
            if(isInsertAfterDelete)
            {
                database.delete(TABLE_DETAILED_PRODUCTS, null, null);
            }
            else
            {
                // Reads the highest existing id as the starting point for appended rows.
                Cursor cursor = database.rawQuery("SELECT MAX("+DETAILED_PRODUCT_ID+") AS COUNT FROM mst_Detail_Products",null);
                // If the cursor has no row, count stays 0 and the products keep their own ids.
                if(cursor != null && cursor.getCount() > 0)
                {
                    cursor.moveToFirst();

                    int indexCount = cursor.getColumnIndex("COUNT");
                    count = cursor.getInt(indexCount);
                }
                if(cursor != null)
                {
                    cursor.close();
                }
            }
            ContentValues contentValues = new ContentValues();

            for (DetailedProducts detailProduct : detailProducts
                    ) {

                contentValues.clear();
                // Example: with a highest id of 40 and three products, count becomes 41, 42 and
                // 43, and these are the ids written. When count is 0 (after a delete, or when the
                // maximum reads as 0), the product's own Detail_Product_Id is used.
                if(count != 0)
                {
                    ++count;
                }
                contentValues.put(DETAILED_PRODUCT_ID, (count != 0) ? String.valueOf(count):detailProduct.getDetail_Product_Id());
                contentValues.put(PRODUCT_NAME, detailProduct.getProduct_Name());
                contentValues.put(PRODUCT_CODE, detailProduct.getProduct_Code());
                contentValues.put(UNIT_RATE, detailProduct.getUnit_Rate());
                contentValues.put(REGION_CODE, detailProduct.getRegion_Code());
                contentValues.put(PRICE_GROUP_CODE, detailProduct.getPrice_Group_Code());
                contentValues.put(PRODUCT_TYPE_NAME, detailProduct.getProduct_Type_Name());
                contentValues.put(EFFECTIVE_FROM, detailProduct.getEffective_From());
                contentValues.put(EFFECTIVE_TO, detailProduct.getEffective_To());
                database.insert(TABLE_DETAILED_PRODUCTS, null, contentValues);
            }

        }finally {
            DBConnectionClose();
        }


    }

    /**
     * Any exception from the delete is ignored, and the connection is still closed.
     */
    public void deleteAllProducts()
    {
        DBConnectionOpen();
        try {
            database.delete(TABLE_DETAILED_PRODUCTS, null, null);
        }catch (Exception e)
        {}
        finally {
            DBConnectionClose();
        }
    }


    /**
     * Returns products of the given region and product type whose effective window contains the
     * date. GROUP BY Product_Code gives one row per code. The date parameter is compared as given,
     * not passed through DATE(), so it must already be in the form DATE() produces for the text
     * comparison to hold.
     */
    public void GetDetailedProductsData(String regionCode,String productTypeName,String date) {

        try {
            DBConnectionOpen();
            String detailProductsSelectQuery = "SELECT " + PRODUCT_NAME + "," + PRODUCT_CODE + "," + UNIT_RATE + " " +
                    " FROM " + TABLE_DETAILED_PRODUCTS + " WHERE " + REGION_CODE + "=?"
                    +" And "+PRODUCT_TYPE_NAME+"=?"
                    +" And "+"DATE ("+EFFECTIVE_FROM+") <=?"
                    +" And "+"DATE("+EFFECTIVE_TO+") >=?"
                    +" " +
                    " GROUP BY " + PRODUCT_CODE;

            Cursor cursor = database.rawQuery(detailProductsSelectQuery, new String[]{String.valueOf(regionCode), String.valueOf(productTypeName), String.valueOf(date), String.valueOf(date)});
            List<DetailedProducts> detailedProducts = getDetailedProductsFromCursor(cursor);
            cursor.close();
            // The success call sits inside the try, so an exception from it is caught and reported
            // again through the failure callback.
            getDetailProductsCBListner.getDetailProductsSuccessCB(detailedProducts);

        } catch (Throwable t) {
            getDetailProductsCBListner.getDetailProductsFailureCB(t.getMessage());
        } finally {
            DBConnectionClose();
        }
    }

    public void GetMarketingCampaignProduct(String entityCode, String campaignCode) {

        try {
            DBConnectionOpen();
            // Self-joins mst_Division_Mapping_Details to find entity codes that share a division
            // with the given entity. It matches those codes to product codes and to campaign
            // detail rows by Ref_Code, then keeps ACTIVITY products with a non-empty code and name
            // that are effective today. The current date from DateHelper is written into the SQL
            // text; the entity and campaign codes are bound parameters.
            String detailProductsSelectQuery = "SELECT  " + TABLE_DETAILED_PRODUCTS+"."+PRODUCT_CODE+"," + TABLE_DETAILED_PRODUCTS+"."+PRODUCT_NAME + "," + TABLE_DETAILED_PRODUCTS+"."+UNIT_RATE
                    + " FROM mst_Division_Mapping_Details JOIN mst_Division_Mapping_Details"
                    + "  " +"em"
                    + " ON mst_Division_Mapping_Details.Division_Code="+"em.Division_Code"
                    +" LEFT JOIN "
                    + TABLE_DETAILED_PRODUCTS
                    + " ON "
                    + "em.Entity_Code"
                    + "="
                    + TABLE_DETAILED_PRODUCTS+"."+PRODUCT_CODE
                    + " " +
                    "JOIN mst_MC_All_Details MCD"
                    + " on "
                    + "em.Entity_Code"
                    + "="
                    + "MCD.Ref_Code"
                    +" WHERE "
                    +"mst_Division_Mapping_Details.Entity_Code"
                    + "=?"
                    +" "
                    +" And "+ "MCD.Campaign_Code = ?"
                    +" And "+ TABLE_DETAILED_PRODUCTS+"."+PRODUCT_TYPE_NAME+"='"+"ACTIVITY"+"'"
                    +" And "+ TABLE_DETAILED_PRODUCTS+"."+PRODUCT_CODE+" <> ''" +" And "+TABLE_DETAILED_PRODUCTS+"."+PRODUCT_NAME+" <> ''" + " And " +"DATE ("+EFFECTIVE_FROM+") <='"+DateHelper.getCurrentDate()+"'"
                    +" And "+"DATE("+EFFECTIVE_TO+") >='"+DateHelper.getCurrentDate()+"'"
                    + " "
                    + " GROUP BY " + TABLE_DETAILED_PRODUCTS+"."+PRODUCT_CODE;

            // The two bound values fill the two ? marks in order: entity code first, then campaign
            // code.
            Cursor cursor = database.rawQuery(detailProductsSelectQuery, new String[]{String.valueOf(entityCode), String.valueOf(campaignCode)});
            List<DetailedProducts> detailedProducts = getDetailedProductsFromCursor(cursor);
            cursor.close();
            getDetailProductsCBListner.getDetailProductsSuccessCB(detailedProducts);

        } catch (Throwable t) {
            getDetailProductsCBListner.getDetailProductsFailureCB(t.getMessage());
        } finally {
            DBConnectionClose();
        }
    }

    /**
     * Unlike the other lookups, this returns its list directly and never calls the listener. On an
     * error the message is only logged, and an error before the rows are read leaves the empty
     * list to be returned.
     */
    public List<DetailedProducts> getDetailedProductsDataWithFilter(String regionCode, List<String> productCodeList, String date)
    {
        List<DetailedProducts> detailedProductsList = new ArrayList<>();

        try {
            DBConnectionOpen();
            String detailProductsSelectQuery = "SELECT "+PRODUCT_NAME+ "," + PRODUCT_CODE + "," + UNIT_RATE
                                                +" from "+TABLE_DETAILED_PRODUCTS +" WHERE "+REGION_CODE+" ="+"? "+"And "+PRODUCT_TYPE_NAME+"='ACTIVITY' "
                                                +"AND "+PRODUCT_CODE+" NOT IN ("+dbHandler.makePlaceholders(productCodeList,true)+") "
                                                +"And "+"DATE ("+EFFECTIVE_FROM+") <="+"?"
                                                + " "
                                                +"And "+"DATE("+EFFECTIVE_TO+") >=" +"?"
                                                +" "
                                                +"GROUP BY "+PRODUCT_CODE;

            Cursor cursor = database.rawQuery(detailProductsSelectQuery, new String[]{String.valueOf(regionCode), String.valueOf(date), String.valueOf(date)});
            detailedProductsList = getDetailedProductsFromCursorWithFilter(cursor);
            cursor.close();

        } catch (Throwable t) {
            Log.d("Parm",String.valueOf(t.getMessage()));
        } finally {
            DBConnectionClose();
        }

        return detailedProductsList;

    }

    /**
     * Same row mapping as getDetailedProductsFromCursor, but the header text depends on how many
     * rows there are.
     */
    private List<DetailedProducts> getDetailedProductsFromCursorWithFilter(Cursor cursor) {
        List<DetailedProducts> detailedProductsList = new ArrayList<>();

        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();

            int indexProductCode = cursor.getColumnIndex(PRODUCT_CODE);
            int indexProductName = cursor.getColumnIndex(PRODUCT_NAME);
            int indexUnitRate = cursor.getColumnIndex(UNIT_RATE);

            int count = 0;

            do {
                DetailedProducts detailedProducts = new DetailedProducts();
                // Only the first product gets a header label: "Other Product's" when there are
                // several rows, "Other Products" when there is exactly one. Later items get no
                // label.
                if(count == 0)
                {
                    if(cursor.getCount() > 1)
                    {
                        detailedProducts.setHeaderLabel("Other Product's");
                    }
                    else
                    {
                        detailedProducts.setHeaderLabel("Other Products");
                    }
                    ++count;
                }
                detailedProducts.setProduct_Name(cursor.getString(indexProductName));
                detailedProducts.setProduct_Code(cursor.getString(indexProductCode));
                detailedProducts.setUnit_Rate(cursor.getDouble(indexUnitRate));
                detailedProductsList.add(detailedProducts);
            } while (cursor.moveToNext());
        }
        return detailedProductsList;
    }

    /**
     * Returns SALES products of the region, effective on the date, whose Price_Group_Code is not
     * 'NA', with one row per product code.
     */
    public void GetDetailedProductsDataForOTC(String entityCode,String divisionCode,String regionCode,String date) {

        try {
            DBConnectionOpen();
                String detailProductsSelectQuery = "SELECT " + PRODUCT_NAME + "," + PRODUCT_CODE + "," + UNIT_RATE
                        + " from " + TABLE_DETAILED_PRODUCTS + " WHERE " + REGION_CODE + " ="
                        + "? "
                        + "And " + PRODUCT_TYPE_NAME + "='SALES' "
                        + " AND " + PRICE_GROUP_CODE
                        + " <> 'NA' "
                        + "And " + "DATE (" + EFFECTIVE_FROM + ") <=" + "?"
                        + " "
                        + "And " + "DATE(" + EFFECTIVE_TO + ") >=" + "?"
                        + " "
                        + "GROUP BY " + PRODUCT_CODE;


                Cursor cursor = database.rawQuery(detailProductsSelectQuery, new String[]{String.valueOf(regionCode), String.valueOf(date), String.valueOf(date)});
                List<DetailedProducts> detailedProducts = getDetailedProductsFromCursor(cursor);
                cursor.close();
                getDetailProductsCBListner.getDetailProductsSuccessCB(detailedProducts);
            }
        catch (Throwable t) {
            getDetailProductsCBListner.getDetailProductsFailureCB(t.getMessage());
        } finally {
            DBConnectionClose();
        }
    }

    /**
     * Used by the listener-based lookups; sets only name, code and unit rate on each
     * DetailedProducts.
     */
    private List <DetailedProducts> getDetailedProductsFromCursor(Cursor cursor) {
        List<DetailedProducts> detailedProductsList = new ArrayList<>();

        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();

            int indexProductCode = cursor.getColumnIndex(PRODUCT_CODE);
            int indexProductName = cursor.getColumnIndex(PRODUCT_NAME);
            int indexUnitRate = cursor.getColumnIndex(UNIT_RATE);

            int count = 0;

            do {
                DetailedProducts detailedProducts = new DetailedProducts();
                if(count == 0)
                {
                    // Only the first item carries the header "Non Mapping Product's"; an empty
                    // cursor returns an empty list with no header.
                    detailedProducts.setHeaderLabel("Non Mapping Product's");
                    ++count;
                }
                detailedProducts.setProduct_Name(cursor.getString(indexProductName));
                detailedProducts.setProduct_Code(cursor.getString(indexProductCode));
                detailedProducts.setUnit_Rate(cursor.getDouble(indexUnitRate));
                detailedProductsList.add(detailedProducts);
            } while (cursor.moveToNext());
        }
        return detailedProductsList;
    }

    /**
     * Fetches the list from the server. A null body or a status other than 1 reports "No recors
     * Found", and a successful list goes to the listener without being stored.
     */
    public void GetDetailedProductsDataFromAPI(String regionCode,String producttypeName,String date) {
        if(NetworkUtils.isNetworkAvailable(mContext)) {
            ProductsService productsService = RetrofitAPIBuilder.getInstance().create(ProductsService.class);
            Call<APIResponse<DetailedProducts>> responseCall = productsService.GetDetailedProductData(regionCode, producttypeName,date);
            responseCall.enqueue(new Callback<APIResponse<DetailedProducts>>() {
                @Override
                public void onResponse(Response<APIResponse<DetailedProducts>> response, Retrofit retrofit) {
                    APIResponse<DetailedProducts> apiResponse = response.body();
                    if(apiResponse != null && apiResponse.getStatus() == 1) {

                        List<DetailedProducts> detailedProducts = apiResponse.getResult();
                        getDetailProductsCBListner.getDetailProductsSuccessCB(detailedProducts);

                    }else {
                            getDetailProductsCBListner.getDetailProductsFailureCB("No recors Found");
                    }

                }

                @Override
                public void onFailure(Throwable t) {
                    getDetailProductsCBListner.getDetailProductsFailureCB(t.getMessage());
                }
            });
        }
        else {
            getDetailProductsCBListner.getDetailProductsFailureCB("No network");
        }
    }

    /**
     * Sends the company, user and region codes from preferences along with the accompanist object.
     * The no-network message comes from the no_network string resource rather than a literal.
     */
    public void GetDetailedProductDataAcc(LstAccompanist lstAccompanist) {
        if(NetworkUtils.isNetworkAvailable(mContext)) {
            ProductsService productsService = RetrofitAPIBuilder.getInstance().create(ProductsService.class);
            Call<APIResponse<DetailedProducts>> responseCall = productsService.GetDetailedProductDataAcc(PreferenceUtils.getCompanyCode(mContext),PreferenceUtils.getUserCode(mContext),PreferenceUtils.getRegionCode(mContext),lstAccompanist);
            responseCall.enqueue(new Callback<APIResponse<DetailedProducts>>() {
                @Override
                public void onResponse(Response<APIResponse<DetailedProducts>> response, Retrofit retrofit) {
                    APIResponse<DetailedProducts> apiResponse = response.body();
                    if(apiResponse != null && apiResponse.getStatus() == 1) {

                        List<DetailedProducts> detailedProducts = apiResponse.getResult();
                        getDetailProductsCBListner.getDetailProductsSuccessCB(detailedProducts);

                    }else {
                        getDetailProductsCBListner.getDetailProductsFailureCB("No recors Found");
                    }

                }

                @Override
                public void onFailure(Throwable t) {
                    getDetailProductsCBListner.getDetailProductsFailureCB(t.getMessage());
                }
            });
        }
        else {
            getDetailProductsCBListner.getDetailProductsFailureCB(mContext.getResources().getString(R.string.no_network));
        }
    }

    /**
     * Builds a Retrofit instance with Gson conversion for the given base URL and keeps it in
     * retrofit_2; the network methods here use RetrofitAPIBuilder's shared instance.
     */
    private void initializeRetrofitBuilder(String baseURL)
    {
        retrofit_2=new Retrofit.Builder()
                .baseUrl(baseURL)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }

    /**
     * Must be called before any listener-based lookup, since those call the listener without
     * checking it.
     */
    public void setGetDetailProductsCBListner(GetDetailProductsCBListner getDetailProductsCBListner) {
        this.getDetailProductsCBListner = getDetailProductsCBListner;
    }

    /**
     * Listener-based lookups end here: a list on success, a message on failure.
     */
    public interface GetDetailProductsCBListner
    {
        void getDetailProductsSuccessCB(List<DetailedProducts> detailedProducts);
        void getDetailProductsFailureCB(String errorMessage);
    }

    /**
     * Returns the DDL text; IF NOT EXISTS makes it do nothing when the table already exists, so it
     * never changes an existing table's columns.
     */
    public static String Create() {
        String createTableQuery = "CREATE TABLE IF NOT EXISTS " + TABLE_DETAILED_PRODUCTS + "("+DETAILED_PRODUCT_ID+" INTEGER PRIMARY KEY,"+PRODUCT_NAME+" TEXT,"+PRODUCT_CODE+" TEXT,"+SPECIALITY_CODE+" TEXT,"+DIVISION_NAME+" TEXT"+");";
        return createTableQuery;
    }


}
