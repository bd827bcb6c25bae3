package com.belvotec.pevonia.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;
import com.belvotec.pevonia.API.model.DPMDoctorDetailsModel;
import com.belvotec.pevonia.API.service.DigitalAssetService;
import com.belvotec.pevonia.LogTracer;
import com.belvotec.pevonia.models.APIResponse;
import com.belvotec.pevonia.models.DAParameters;
import com.belvotec.pevonia.models.DCRDoctorVisit;
import com.belvotec.pevonia.models.DCRParameterV59;
import com.belvotec.pevonia.models.DigitalAssets;
import com.belvotec.pevonia.models.ProductsListModel;
import com.belvotec.pevonia.network.NetworkUtils;
import com.belvotec.pevonia.preference.PreferenceUtils;
import java.util.ArrayList;
import java.util.List;

import retrofit.Call;
import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

/**
 * Repository over local SQLite tables plus Retrofit calls for digital assets. Every network result
 * goes to getDigitalAssetAPIListenerCB, so set that listener before calling any service method.
 */
public class DigitalAssetRepository extends DatabaseHandler {

    private static final LogTracer LOG_TRACER = LogTracer.instance(DigitalAssetRepository.class);
    Context mContext;
    Call callAssetHeaderList;
    SQLiteDatabase mSQLiteDatabase;
    private GetDigitalAssetAPIListenerCB getDigitalAssetAPIListenerCB;
    InsertUpdateDeleteDayWiseAssetsCB insertUpdateDeleteDayWiseAssetsCB;

    public interface GetDigitalAssetAPIListenerCB {
        void getDigitalAssetDataSuccessCB(List<DigitalAssets> digitalAssetsList);

        void getDigitalAssetDataFailureCB(String message);
    }

    /**
     * Empties the whole delete-audit table. Errors are swallowed, and the connection is closed
     * either way.
     */
    public void deleteAllEDDoctorDeleteDetails() {

        try {
            DBConnectionOpen();
            mSQLiteDatabase.delete("tran_DCR_EDetailed_Doctor_Delete_Audit", null, null);
        }  catch (Exception e) {
        } finally {
            DBConnectionClose();
        }
    }

    /**
     * Adds one audit row per call with no duplicate check. A failed insert returns -1 silently.
     */
    public void insertEDDeleteDoctor(DCRDoctorVisit dcrDoctorVisit){
        try {
            DBConnectionOpen();
            ContentValues contentValues = new ContentValues();
            contentValues.clear();
            contentValues.put("Doctor_Code", dcrDoctorVisit.getDoctor_Code());
            contentValues.put("DCR_Actual_Date", dcrDoctorVisit.getDCR_Actual_Date());
            contentValues.put("Doctor_Name", dcrDoctorVisit.getDoctor_Name());
            contentValues.put("Doctor_Region_Code", dcrDoctorVisit.getDoctor_Region_Code());
            mSQLiteDatabase.insert("tran_DCR_EDetailed_Doctor_Delete_Audit", null, contentValues);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            DBConnectionClose();
        }
    }

    /**
     * Returns every audit row, or an empty list on any error or when the table is empty.
     */
    public List<DCRDoctorVisit> getEDDeleteDoctor() {
        List<DCRDoctorVisit> dcrDoctorVisitList = new ArrayList<>();
        try {
            DBConnectionOpen();
            String sqlQuery = "Select * from tran_DCR_EDetailed_Doctor_Delete_Audit";
            Log.d("Customer Personal Query", sqlQuery);
            Cursor cursor = mSQLiteDatabase.rawQuery(sqlQuery, null);
            dcrDoctorVisitList = getDeleteDoctorCursor(cursor);
            cursor.close();

        } catch (Exception e) {

        }
        return dcrDoctorVisitList;
    }

    private List<DCRDoctorVisit> getDeleteDoctorCursor(Cursor cursor) {

        List<DCRDoctorVisit> purchaseDetails = new ArrayList<>();
        // Read once and stamped on every row, because the table does not store a user code.
        // Delete_Source is always "ANDROID".
        String userCode = PreferenceUtils.getUserCode(mContext);
        // A null or empty cursor gives an empty list, and moveToFirst runs only when rows exist.
        if (cursor != null) {
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();


                int DoctorNameColumnIndex = cursor.getColumnIndex("Doctor_Name");
                int DcrdateColumnIndex = cursor.getColumnIndex("DCR_Actual_Date");
                int DoctorCodeColumnIndex = cursor.getColumnIndex("Doctor_Code");
                int DoctorRegionCodeColumnIndex = cursor.getColumnIndex("Doctor_Region_Code");

                do {
                    DCRDoctorVisit dcrDoctorVisit = new DCRDoctorVisit();
                    dcrDoctorVisit.setDoctor_Code(cursor.getString(DoctorCodeColumnIndex));
                    dcrDoctorVisit.setDoctor_Region_Code(cursor.getString(DoctorRegionCodeColumnIndex));
                    dcrDoctorVisit.setDCR_Actual_Date(cursor.getString(DcrdateColumnIndex));
                    dcrDoctorVisit.setDoctor_Name(cursor.getString(DoctorNameColumnIndex));
                    dcrDoctorVisit.setUser_Code(userCode);
                    dcrDoctorVisit.setDelete_Source("ANDROID");
                    purchaseDetails.add(dcrDoctorVisit);
                } while (cursor.moveToNext());
            }
        }
        return purchaseDetails;
    }



    /**
     * Appends one mapping row per product and never clears old rows. Call
     * deleteDoctorMappingProducts first to avoid duplicates. Results go to
     * insertUpdateDeleteDayWiseAssetsCB, which must be set beforehand.
     */
    public void insertCustomerProductMappingDetailSync(List<ProductsListModel> productsListModelList) {

        try {
            DBConnectionOpen();
            int productSummaryCount = 0;
            ContentValues contentValues = new ContentValues();

            for (ProductsListModel productsListModel : productsListModelList) {
                contentValues.clear();
                contentValues.put("Product_Code", productsListModel.getProduct_Code());
                contentValues.put("Customer_Code", productsListModel.getDoctor_Code());
                contentValues.put("Customer_Region_Code", productsListModel.getDoctor_Region_Code());
                contentValues.put("Product_Name", productsListModel.getProduct_Name());
                contentValues.put("Brand_Name", productsListModel.getBrand_Name());

                // A missing priority sorts last
                if (productsListModel.getPriority_Order() == 0) {
                    productsListModel.setPriority_Order(9999);
                    contentValues.put("Priority_Order", productsListModel.getPriority_Order());
                } else {
                    contentValues.put("Priority_Order", productsListModel.getPriority_Order());
                }

                mSQLiteDatabase.insert("mst_Doctor_Product_Mapping", null, contentValues);
                productSummaryCount++;
            }

            // The count is the number of loop passes, not confirmed rows. SQLiteDatabase.insert
            // returns -1 on a failed row without throwing, so such rows are still counted.
            insertUpdateDeleteDayWiseAssetsCB.getInsertUpdateDeleteDayWiseAssetsSuccessCB(productSummaryCount);
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception ends the loop early, so rows inserted before it stay in the table. The
            // message passed on may be null.
            insertUpdateDeleteDayWiseAssetsCB.getInsertUpdateDeleteDayWiseAssetsFailureCB(e.getMessage());
        } finally {
            DBConnectionClose();
        }
    }


    /**
     * Same flow as insertCustomerProductMappingDetailSync for the newer model. Support and
     * potential quantities are stored as No_Of_Prescriptions and Potential_Prescriptions, and
     * Product_Priority_No goes into Priority_Order.
     */
    public void insertCustomerProductMappingDetailSyncNew(List<DPMDoctorDetailsModel.lstDPMDoctorandProducts> productsListModelList) {

        try {
            DBConnectionOpen();
            int productSummaryCount = 0;
            ContentValues contentValues = new ContentValues();

            for (DPMDoctorDetailsModel.lstDPMDoctorandProducts productsListModel : productsListModelList) {
                contentValues.clear();
                contentValues.put("Product_Code", productsListModel.getProduct_Code());
                contentValues.put("Customer_Code", productsListModel.getCustomer_Code());
                contentValues.put("Customer_Region_Code", productsListModel.getCustomer_Region_Code());
                contentValues.put("Product_Name", productsListModel.getProduct_Name());
                contentValues.put("Brand_Name", productsListModel.getBrand_Name());
                contentValues.put("No_Of_Prescriptions", productsListModel.getSupport_Quantity());
                contentValues.put("Potential_Prescriptions", productsListModel.getPotential_Quantity());

                // A missing priority sorts last
                if (productsListModel.getProduct_Priority_No() == 0) {
                    productsListModel.setProduct_Priority_No(9999);
                    contentValues.put("Priority_Order", productsListModel.getProduct_Priority_No());
                } else {
                    contentValues.put("Priority_Order", productsListModel.getProduct_Priority_No());
                }

                mSQLiteDatabase.insert("mst_Doctor_Product_Mapping", null, contentValues);
                productSummaryCount++;
            }

            insertUpdateDeleteDayWiseAssetsCB.getInsertUpdateDeleteDayWiseAssetsSuccessCB(productSummaryCount);
        } catch (Exception e) {
            e.printStackTrace();
            insertUpdateDeleteDayWiseAssetsCB.getInsertUpdateDeleteDayWiseAssetsFailureCB(e.getMessage());
        } finally {
            DBConnectionClose();
        }
    }

    /**
     * Removes every mapping row for one customer region, whatever its customer or product. The
     * region is a bound parameter, not concatenated into the SQL. Errors are logged and swallowed.
     */
    public void deleteDoctorMappingProducts(String customerRegionCode) {
        String sqlQuery;
        sqlQuery = "Delete from " + " mst_Doctor_Product_Mapping where Customer_Region_Code= ?";


        try {
            DBConnectionOpen();

            mSQLiteDatabase.execSQL(sqlQuery, new Object[]{customerRegionCode});
        } catch (Exception e) {
            Log.d("Get Customer Error", e.getMessage());
        } finally {
            DBConnectionClose();
        }
    }
    /**
     * The caller's region comes from the arguments, but Mapped_Region_Code is always the logged-in
     * user's region from preferences. String.valueOf turns a null argument into the text "null"
     * rather than passing a null bind value, so the query runs and matches no real code instead of
     * throwing.
     */
    public List<ProductsListModel> getDoctorProductMappingDetails(String customerCode, String customerRegionCode, String refType) {
        List<ProductsListModel> productsListModels = new ArrayList<>();
        String regionCode = PreferenceUtils.getRegionCode(mContext);
        String customerDetails = "SELECT * FROM mst_Doctor_Product_Mapping MCP " +
                "WHERE  Customer_Code= ? AND Customer_Region_Code = ? " +
                " And  Mapped_Region_Code = ? And MC_Code=''" +
                " And Ref_Type= ?" +
                " Order BY  MCP.Priority_Order ASC";
        try {
            DBConnectionOpen();
            Log.d("Customer Personal Query", customerDetails);
            Cursor cursor = mSQLiteDatabase.rawQuery(customerDetails, new String[]{
                    String.valueOf(customerCode), String.valueOf(customerRegionCode),
                    String.valueOf(regionCode), String.valueOf(refType)});
            productsListModels = getDoctorProductDetailsCursor(cursor);
            cursor.close();

        } catch (Exception e) {

        }
        return productsListModels;
    }
    private List<ProductsListModel> getDoctorProductDetailsCursor(Cursor cursor) {

        List<ProductsListModel> DoctorProductDetailsList = new ArrayList<>();
        // A null or empty cursor gives an empty list.
        if (cursor != null) {
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();


                int IdIndex = cursor.getColumnIndex("_id");
                int customerCodeIndex = cursor.getColumnIndex("Customer_Code");
                int customerRegionCodeIndex = cursor.getColumnIndex("Customer_Region_Code");
                int ProductPriorityOrderIndex = cursor.getColumnIndex("Priority_Order");
                int ProductNameIndex = cursor.getColumnIndex("Product_Name");
                int Productcodeindex = cursor.getColumnIndex("Product_Code");
                int BrandNameIndex = cursor.getColumnIndex("Brand_Name");
                int ProductsPriorityOrderIndex = cursor.getColumnIndex("Priority_Order");



                do {
                    ProductsListModel model = new ProductsListModel();

                    model.setId(cursor.getInt(IdIndex));
                    model.setDoctor_Code(cursor.getString(customerCodeIndex));
                    model.setDoctor_Region_Code(cursor.getString(customerRegionCodeIndex));
                    model.setPriority_Order(cursor.getInt(ProductPriorityOrderIndex));
                    model.setBrand_Name(cursor.getString(BrandNameIndex));
                    model.setPriority_Order(cursor.getInt(ProductsPriorityOrderIndex));
                    model.setProduct_Code(cursor.getString(Productcodeindex));
                    model.setProduct_Name(cursor.getString(ProductNameIndex));

                    DoctorProductDetailsList.add(model);

                } while (cursor.moveToNext());
            }
        }

        return DoctorProductDetailsList;
    }

    // Digital Assets




    public void DAHeaderBulkInsert(List<DigitalAssets> digitalAssetsList) {

        // Replaces all asset headers with the given list. Exceptions are logged, not rethrown, so
        // the caller cannot tell a partial load from a full one.
        try {
            DBConnectionOpen();

            // Full replace: the table is emptied before the new list is written, so an empty list
            // leaves no headers. This runs outside a transaction, so an exception partway through
            // leaves only the rows inserted so far.
            mSQLiteDatabase.delete("mst_Asset_Header",null,null);

            ContentValues contentValues= new ContentValues();
            for (DigitalAssets digitalAssets : digitalAssetsList) {
                contentValues.clear();
                contentValues.put("DA_Code", digitalAssets.getDA_Code());
                contentValues.put("DA_Description", digitalAssets.getDA_Description());
                contentValues.put("DA_Name", digitalAssets.getDA_Name());
                contentValues.put("DA_Size_in_MB", Float.valueOf(digitalAssets.getDA_Size_In_MB()));
                contentValues.put("Is_Downloadable",digitalAssets.getIs_Downloadable());
                contentValues.put("Is_Viewable", digitalAssets.getIs_Viewable());
                contentValues.put("Is_Shareable", digitalAssets.getIs_Shareable());
                contentValues.put("Thumbnail_URL", digitalAssets.getDA_Thumbnail_URL());
                contentValues.put("Is_Downloaded", digitalAssets.getIs_Downloaded());
                contentValues.put("DA_FileName", digitalAssets.getDA_FileName());
                contentValues.put("Effective_From", digitalAssets.getFromDate());
                contentValues.put("EFFECTIVE_TO", digitalAssets.getToDate());
                contentValues.put("Doc_Type", digitalAssets.getDA_Type());
                contentValues.put("Number_Of_Parts", digitalAssets.getNumber_Of_Parts());
                contentValues.put("DA_Online_URL", digitalAssets.getDA_Online_URL());
                contentValues.put("DA_Offline_URL", digitalAssets.getDA_Offline_URL());
                contentValues.put("Total_Duration_in_Seconds", digitalAssets.getTotal_Duration_in_Seconds());
                contentValues.put("Html_Start_Page", digitalAssets.getHtml_Start_Page());
                contentValues.put("Story_Id", Long.valueOf(digitalAssets.getStory_Id()));
                contentValues.put("Total_Measure", digitalAssets.getTotal_Measure());
                contentValues.put("Measured_Unit", digitalAssets.getMeasured_Unit());
                long rowId = mSQLiteDatabase.insert("mst_Asset_Header", null, contentValues);
                if (rowId < -1) {
                    rowId = -1;
                } else if (rowId == -1) {
                    rowId = 0;
                } else {
                    rowId = 1;
                }
            }
        } catch (Exception e) {
           LOG_TRACER.e(e);
        }    finally {
            DBConnectionClose();
            // Runs in finally, after the connection is closed, on both the success and the failure
            // path.
            deleteUnusedDownloadedAssets();
        }
    }


    public void DATagDetailsBulkInsert(List<DigitalAssets> digitalAssetsList) {

        try {
            DBConnectionOpen();
            // Same full-replace rule as the header table. Each list item is one tag row, so an
            // asset with several tags appears several times in the list.
            mSQLiteDatabase.delete("mst_Asset_Tag_Details",null,null);

            ContentValues contentValues= new ContentValues();
            for (DigitalAssets digitalAssets : digitalAssetsList) {
                contentValues.clear();
                contentValues.put("DA_Code", digitalAssets.getDA_Code());
                contentValues.put("Tag_Code", digitalAssets.getDA_Tag_Code());
                // The tag name is stored in the Tag_Type column.
                contentValues.put("Tag_Type", digitalAssets.getDA_Tag_Name());
                contentValues.put("Tag_Value", digitalAssets.getDA_Tag_Value());
                long rowId = mSQLiteDatabase.insert("mst_Asset_Tag_Details", null, contentValues);
                if (rowId < -1) {
                    rowId = -1;
                } else if (rowId == -1) {
                    rowId = 0;
                } else {
                    rowId = 1;
                }
            }
        } catch (Exception e) {
            LOG_TRACER.e(e);
        }    finally {
            DBConnectionClose();
        }
    }






    /**
     * Fetches asset headers. The result arrives later through the listener, or at once as
     * "FAILURE" when there is no network.
     */
    public void getDigitalAssetHeaderService(String company_code, String user_code, String region_code, String user_type_code,int company_id, int utc_offset) {
        if (NetworkUtils.isNetworkAvailable(mContext)) {
            DigitalAssetService getAssetHeaderService = RetrofitAPIBuilder.getInstance().create(DigitalAssetService.class);
            DAParameters DAParameters = new DAParameters();
            DAParameters.setCompanyCode(company_code);
            DAParameters.setUserCode(user_code);
            DAParameters.setRegionCode(region_code);
            DAParameters.setUserTypeCode(user_type_code);
            DAParameters.setCompanyId(company_id);
            DAParameters.setUtcOffset(utc_offset);
            // Kept in a field so cancelAssetService can cancel it. Only this header call is kept,
            // and a newer call replaces the reference to an older one.
            callAssetHeaderList = getAssetHeaderService.getAssetHeaderListV1(DAParameters);
            callAssetHeaderList.enqueue(new Callback<APIResponse<DigitalAssets>>() {
                @Override
                public void onResponse(Response<APIResponse<DigitalAssets>> response, Retrofit retrofit) {
                    APIResponse<DigitalAssets> apiResp = response.body();
                    // A missing body, for example on an error HTTP status, reports neither success
                    // nor failure, so the listener gets no callback at all.
                    if (apiResp != null) {
                        // Only status 1 counts as success. Any other status passes the server's
                        // message, which may be null, to the failure callback.
                        if (apiResp.getStatus() == 1) {
                            List<DigitalAssets> assetsList = apiResp.getResult();
                            getDigitalAssetAPIListenerCB.getDigitalAssetDataSuccessCB(assetsList);
                        } else {
                            getDigitalAssetAPIListenerCB.getDigitalAssetDataFailureCB(apiResp.getMessage());
                        }
                    }
                }

                @Override
                public void onFailure(Throwable t) {
                    // Transport failures are reported with the fixed text "FAILURE", the same text
                    // used when there is no network, so the two cases look the same to the
                    // listener.
                    getDigitalAssetAPIListenerCB.getDigitalAssetDataFailureCB("FAILURE");
                }
            });
        } else {
            // Reported synchronously, before this method returns, unlike the network outcomes,
            // which arrive later.
            getDigitalAssetAPIListenerCB.getDigitalAssetDataFailureCB("FAILURE");
        }
    }

    /**
     * Cancels only the most recent header request. Detail, image, analytics and date requests are
     * not tracked and cannot be cancelled here.
     */
    public void cancelAssetService() {
        if (null != callAssetHeaderList) {
            callAssetHeaderList.cancel();
        }
    }

    /**
     * Fetches asset details with the same parameters and listener contract as the header call.
     */
    public void getDigitalAssetDetailListService(String companyCode, String userCode, String regionCode, String userTypeCode, int companyId , int utcOffset) {
        if (NetworkUtils.isNetworkAvailable(mContext)) {
            DigitalAssetService getAssetDetailsService = RetrofitAPIBuilder.getInstance().create(DigitalAssetService.class);
            DAParameters DAParameters = new DAParameters();
            DAParameters.setCompanyCode(companyCode);
            DAParameters.setUserCode(userCode);
            DAParameters.setRegionCode(regionCode);
            DAParameters.setUserTypeCode(userTypeCode);
            DAParameters.setCompanyId(companyId);
            DAParameters.setUtcOffset(utcOffset);
            Call<APIResponse<DigitalAssets>> call = getAssetDetailsService.getAssetDetailsListV1(DAParameters);
            call.enqueue(new Callback<APIResponse<DigitalAssets>>() {
                @Override
                public void onResponse(Response<APIResponse<DigitalAssets>> response, Retrofit retrofit) {
                    APIResponse<DigitalAssets> apiResp = response.body();
                    if (apiResp != null) {
                        if (apiResp.getStatus() == 1) {
                            List<DigitalAssets> assetsList = apiResp.getResult();
                            getDigitalAssetAPIListenerCB.getDigitalAssetDataSuccessCB(assetsList);
                        } else {
                            getDigitalAssetAPIListenerCB.getDigitalAssetDataFailureCB(apiResp.getMessage());
                        }
                    }
                }

                @Override
                public void onFailure(Throwable t) {
                    getDigitalAssetAPIListenerCB.getDigitalAssetDataFailureCB("FAILURE");
                }
            });
        } else {
            getDigitalAssetAPIListenerCB.getDigitalAssetDataFailureCB("FAILURE");
        }
    }


    /**
     * Fetches asset images through the shared listener, with the same success and failure rules as
     * the header call.
     */
    public void getDigitalAssetImagesListService(String companyCode, String userCode, String regionCode, String userTypeCode, int companyId, int utcOffset) {
        if (NetworkUtils.isNetworkAvailable(mContext)) {
            DigitalAssetService getAssetDetailsService = RetrofitAPIBuilder.getInstance().create(DigitalAssetService.class);
            DAParameters DAParameters = new DAParameters();
            DAParameters.setCompanyCode(companyCode);
            DAParameters.setUserCode(userCode);
            DAParameters.setRegionCode(regionCode);
            DAParameters.setUserTypeCode(userTypeCode);
            DAParameters.setCompanyId(0);
            DAParameters.setUtcOffset(1);
            Call<APIResponse<DigitalAssets>> call = getAssetDetailsService.getAssetImagesListV1(DAParameters);
            call.enqueue(new Callback<APIResponse<DigitalAssets>>() {
                @Override
                public void onResponse(Response<APIResponse<DigitalAssets>> response, Retrofit retrofit) {
                    APIResponse<DigitalAssets> apiResp = response.body();
                    if (apiResp != null) {
                        if (apiResp.getStatus() == 1) {
                            List<DigitalAssets> assetsList = apiResp.getResult();
                            getDigitalAssetAPIListenerCB.getDigitalAssetDataSuccessCB(assetsList);
                        } else {
                            getDigitalAssetAPIListenerCB.getDigitalAssetDataFailureCB(apiResp.getMessage());
                        }
                    }
                }
                @Override
                public void onFailure(Throwable t) {
                    getDigitalAssetAPIListenerCB.getDigitalAssetDataFailureCB("FAILURE");
                }
            });
        } else {
            getDigitalAssetAPIListenerCB.getDigitalAssetDataFailureCB("FAILURE");
        }
    }

    /**
     * Sends the given parameter object as-is. The rows come back as DigitalAssets through the same
     * listener, so the listener must tell this result apart from the asset lists.
     */
    public void getCustomerWiseAnalyticsDetails(DCRParameterV59 dcrParameterV59) {
        if (NetworkUtils.isNetworkAvailable(mContext)) {
            DigitalAssetService getAssetDetailsService = RetrofitAPIBuilder.getInstance().create(DigitalAssetService.class);
            Call<APIResponse<DigitalAssets>> call = getAssetDetailsService.getCustomerWiseAnalyticsDetails(dcrParameterV59);
            call.enqueue(new Callback<APIResponse<DigitalAssets>>() {
                @Override
                public void onResponse(Response<APIResponse<DigitalAssets>> response, Retrofit retrofit) {
                    APIResponse<DigitalAssets> apiResp = response.body();
                    if (apiResp != null) {
                        if (apiResp.getStatus() == 1) {
                            List<DigitalAssets> assetsList = apiResp.getResult();
                            getDigitalAssetAPIListenerCB.getDigitalAssetDataSuccessCB(assetsList);
                        } else {
                            getDigitalAssetAPIListenerCB.getDigitalAssetDataFailureCB(apiResp.getMessage());
                        }
                    }
                }

                @Override
                public void onFailure(Throwable t) {
                    getDigitalAssetAPIListenerCB.getDigitalAssetDataFailureCB("FAILURE");
                }
            });
        } else {
            getDigitalAssetAPIListenerCB.getDigitalAssetDataFailureCB("FAILURE");
        }
    }


    /**
     * Passes user code first and company code second to the service, which is a different order
     * from this method's parameters.
     */
    public void getDigitalAssetForSelectedDate(String company_code, String user_code, String region_code, String user_type_code) {
        if (NetworkUtils.isNetworkAvailable(mContext)) {
            DigitalAssetService getAssetDetailsService = RetrofitAPIBuilder.getInstance().create(DigitalAssetService.class);
            Call<APIResponse<DigitalAssets>> call = getAssetDetailsService.getDigitalAssetForSelectedDate(user_code, company_code, region_code, user_type_code);
            call.enqueue(new Callback<APIResponse<DigitalAssets>>() {
                @Override
                public void onResponse(Response<APIResponse<DigitalAssets>> response, Retrofit retrofit) {
                    APIResponse<DigitalAssets> apiResp = response.body();
                    if (apiResp != null) {
                        if (apiResp.getStatus() == 1) {
                            List<DigitalAssets> assetsList = apiResp.getResult();
                            getDigitalAssetAPIListenerCB.getDigitalAssetDataSuccessCB(assetsList);
                        } else {
                            getDigitalAssetAPIListenerCB.getDigitalAssetDataFailureCB(apiResp.getMessage());
                        }
                    }
                }

                @Override
                public void onFailure(Throwable t) {
                    getDigitalAssetAPIListenerCB.getDigitalAssetDataFailureCB("FAILURE");
                }
            });
        } else {
            getDigitalAssetAPIListenerCB.getDigitalAssetDataFailureCB("FAILURE");
        }
    }


    /**
     * Must be called before any service method. Those methods call the listener without a null
     * check, including synchronously when there is no network.
     */
    public void setGetDigitalAssetAPIListenerCB(GetDigitalAssetAPIListenerCB getDigitalAssetAPIListenerCB) {
        this.getDigitalAssetAPIListenerCB = getDigitalAssetAPIListenerCB;
    }

}
