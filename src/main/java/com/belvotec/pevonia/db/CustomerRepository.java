package com.belvotec.pevonia.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;
import com.belvotec.pevonia.API.model.DoctorListApprovalModel;
import com.belvotec.pevonia.LogTracer;
import com.belvotec.pevonia.complaint.TrackComplaintModel;
import com.belvotec.pevonia.dcr.doctorVisit.MCProductModel;
import com.belvotec.pevonia.models.APIResponse;
import com.belvotec.pevonia.models.Customer;
import com.belvotec.pevonia.models.DCRActivityModel;
import com.belvotec.pevonia.models.DetailedProducts;
import com.belvotec.pevonia.models.InChamberEffectiveModel;
import com.belvotec.pevonia.models.SplashModel;
import com.belvotec.pevonia.models.TaskCountModel;
import com.belvotec.pevonia.models.TaskModel;
import com.belvotec.pevonia.preference.PreferenceUtils;
import com.belvotec.pevonia.utils.PrivilegeUtil;
import java.util.ArrayList;
import java.util.List;
import retrofit.Retrofit;

/**
 * Local SQLite access for customer-related tables, plus the callback interfaces its callers
 * implement. Each public method opens the database itself before use.
 */
public class CustomerRepository {
    private static final LogTracer LOG_TRACER = LogTracer.instance(CustomerRepository.class);

    private DatabaseHandler dbHandler = null;
    private Context mContext;
    private Retrofit retrofit_2;
    private SQLiteDatabase database = null;

    private int USER_ROLE = 0;

    private InsertOrUpdateCustomerPersonalCB insertOrUpdateCustomerPersonalCB;
    private GetCustomerDataCBListner getCustomerDataCBListner;
    private GetDoctorListCB getDoctorListCB;
    private GetStockiestListCB getStockiestListCB;
    private GetChemistListCB getChemistListCB;
    private GetUserDateCBListener getUserDateCBListner;
    private GetUploadComplaintCBListener getUploadComplaintCBListener;
    private GetCustomerComplaintCBListener getCustomerComplaintCBListener;
    private GetCustomerActivityCBListener getCustomerActivityCBListener;
    private GetCustomerICECBListener getCustomerICECBListener;
    private GetCustomerTaskCBListener getCustomerTaskCBListener;
    private GetCustomerFollowUpsCBListener getCustomerFollowUpsCBListener;
    private GetCustomerTaskCountCBListener customerTaskCountCBListener;
    private GetSplashScreenCBListener getSplashScreenCBListener;
    private GetAPIResponseCBListener getAPIResponseCBListener;
    private GetMaterDataDownloadAPI getMaterDataDownloadAPI;

    private GetCustomerApprovalDataCBListner getCustomerApprovalDataCBListner;

    private CustomerRepository.getMCProductListAPI getMCProductListAPI;

    public static final String TABLE_CUSTOMER = "mst_Customer";

    public static final String TABLE_CUSTOMER_PERSONAL_INFO = "tbl_Customer_Personal_info";

    //--------------Customer Field----------------------//
    public static final String CUSTOMER_CODE = "CUSTOMER_CODE";
    public static final String CUSTOMER_NAME = "CUSTOMER_NAME";
    public static final String CUSTOMER_ENTITY_TYPE = "CUSTOMER_ENTITY_TYPE";
    public static final String CUSTOMER_ID = "CUSTOMER_ID";
    public static final String MOBILE_NO = "MOBILE_NO";
    public static final String REGION_CODE = "REGION_CODE";
    public static final String CATEGORY_CODE = "CATEGORY_CODE";
    public static final String CATEGORY_NAME = "CATEGORY_NAME";
    public static final String SPECIALITY_CODE = "SPECIALITY_CODE";
    public static final String SPECIALITY_NAME = "SPECIALITY_NAME";
    public static final String REGION_NAME = "REGION_NAME";
    public static final String DOB = "DOB";
    public static final String ANNIVERSARY_DATE = "ANNIVERSARY_DATE";
    public static final String EMAIL_ID = "EMAIL_ID";
    public static final String LOCAL_AREA = "LOCAL_AREA";
    public static final String HOSPITAL_ADDRESS = "HOSPITAL_ADDRESS";
    public static final String HOSPITAL_NAME = "HOSPITAL_NAME";
    public static final String MDL_NUMBER = "MDL_NUMBER";
    public static final String REGISTRATION_NO = "REGISTRATION_NO";
    public static final String HOSPITAL_ACC_NO = "HOSPITAL_ACC_NO";
    public static final String ALTERNATE_NO = "ALTERNATE_NO";
    public static final String ASSISTANT_NO = "ASSISTANT_NO";
    public static final String SUR_NAME = "SUR_NAME";
    public static final String BLOB_PHOTO_URL = "BLOB_PHOTO_URL";
    public static final String PHOTO_URL = "PHOTO_URL";

    //--------------Customer Personal Information Field----------------------//

    public static final String NOTES = "NOTES";

    //--------------tbl_doctor Product Mapping----------------------//
    public static final String TABLE_MST_MC_DOCTOR_PRODUCT_MAPPING = "mst_MC_Doctor_Product_Mapping";
    public static final String MASTER_DOWNLOAD_API_ID = "_Id";
    public static final String MC_CODE = "MC_Code";
    public static final String MC_NAME = "MC_Name";
    public static final String CUSTOMER_CODE_DOCTOR_PRODUCT = "Customer_Code";
    public static final String CUSTOMER_REGION_CODE_DOCTOR_PRODUCT = "Customer_Region_Code";
    public static final String PRODUCT_CODE = "Product_Code";
    public static final String PRODUCT_NAME = "Product_Name";
    public static final String BRAND_NAME = "Brand_Name";
    public static final String REF_TYPE = "Ref_Type";
    public static final String CUSTOMER_REGION_CODE = "Customer_Region_Code";
    public static final String PRIORITY_ORDER = "Priority_Order";
    public static final String TABLE_MISSED_DOCTORS = "mst_missed_doctor";
    public static final String EFFECTIVE_FROM = "Effective_From";
    public static final String EFFECTIVE_TO = "Effective_To";
    public static final String FLAG = "Flag";
    public static final String SKIP_COUNT = "Skip_Count";
    //-----------------------MC Product Mapping Table End--------------------//

    //-----------Master Data Download API Table------------------------//

    public static final String API_CHECK_DATE = "API_Check_Date";

    public static final String TRAN_MASTER_DATA_DOWNLOAD_CHECK_API_INFO = "tran_Master_Data_Download_Check_API_Info";
    //-----------Master Data Download API Table End------------------------//

    public static final String MC_DOCTOR_PRODUCT_MAPPING_ID = "_Id";

    public static final String COMPLETED_STATUS = "Completed_Status";

    /**
     * The role is read once, here. A role changed in preferences later is not seen by this
     * instance.
     */
    public CustomerRepository(Context context) {
        this.mContext = context;
        dbHandler = new DatabaseHandler(mContext);
        USER_ROLE = PreferenceUtils.getRole(mContext);
    }


    /**
     * The handle is kept in one shared field, so a close in any method affects every other method
     * using this instance at the same time.
     */
    public void DBConnectionOpen() {
        database = dbHandler.getWritableDatabase();
    }

    /**
     * Must follow DBConnectionOpen, because database is null until the first open.
     */
    public void DBConnectionClose() {
        if (database.isOpen()) {
            database.close();
        }
    }

    /*************************
     ****** MC Product Mapping ****
     ************************/
    public void bulkInsertMCProductMapping(List<MCProductModel> mcProductModelList) {
        DBConnectionOpen();
        try {
            // One ContentValues is reused for every row. The clear() at the top of the loop stops
            // a key from the previous row being written into the next one.
            ContentValues cv = new ContentValues();
            for (MCProductModel mcProductModel : mcProductModelList) {
                cv.clear();
                cv.put(MC_CODE, mcProductModel.getMC_Code());
                cv.put(MC_NAME, mcProductModel.getMC_Name());
                cv.put(CUSTOMER_REGION_CODE_DOCTOR_PRODUCT, mcProductModel.getCustomer_Region_Code());
                cv.put(PRODUCT_CODE, mcProductModel.getProduct_Code());
                cv.put(PRODUCT_NAME, mcProductModel.getProduct_Name());
                cv.put(BRAND_NAME, mcProductModel.getBrand_Name());
                cv.put(BRAND_NAME, mcProductModel.getBrand_Name());
                cv.put(REF_TYPE, mcProductModel.getRef_Type());
                cv.put(CUSTOMER_CODE, mcProductModel.getCustomer_Code());
                // A missing priority sorts last
                if (mcProductModel.getPriority_Order() == 0) {
                    // The caller's model is changed as well as the stored row, so after the insert
                    // the caller's list holds 9999 where it held 0.
                    mcProductModel.setPriority_Order(9999);
                    cv.put(PRIORITY_ORDER, mcProductModel.getPriority_Order());
                } else {
                    cv.put(PRIORITY_ORDER, mcProductModel.getPriority_Order());
                }
                cv.put(EFFECTIVE_FROM, mcProductModel.getEffective_From());
                cv.put(EFFECTIVE_TO,mcProductModel.getEffective_To());

                database.insert(TABLE_MST_MC_DOCTOR_PRODUCT_MAPPING, null, cv);

            }
        } finally {
            DBConnectionClose();
        }
    }

    /**
     * Same row mapping as bulkInsertMCProductMapping, but the outcome goes to
     * insertOrUpdateCustomerPersonalCB, which must be set before this is called. Success receives
     * the count of insert calls; failure receives the exception message.
     */
    public void bulkInsertMCProductMappingSync(List<MCProductModel> mcProductModelList) {
        DBConnectionOpen();
        try {
            int I = 0;
            ContentValues cv = new ContentValues();
            for (MCProductModel mcProductModel : mcProductModelList) {
                cv.clear();
                cv.put(MC_CODE, mcProductModel.getMC_Code());
                cv.put(MC_NAME, mcProductModel.getMC_Name());
                cv.put(CUSTOMER_REGION_CODE_DOCTOR_PRODUCT, mcProductModel.getCustomer_Region_Code());
                cv.put(PRODUCT_CODE, mcProductModel.getProduct_Code());
                cv.put(PRODUCT_NAME, mcProductModel.getProduct_Name());
                cv.put(CUSTOMER_CODE, mcProductModel.getCustomer_Code());
                cv.put(BRAND_NAME, mcProductModel.getBrand_Name());
                cv.put(REF_TYPE, mcProductModel.getRef_Type());
                if (mcProductModel.getPriority_Order() == 0) {
                    mcProductModel.setPriority_Order(9999);
                    cv.put(PRIORITY_ORDER, mcProductModel.getPriority_Order());
                } else {
                    cv.put(PRIORITY_ORDER, mcProductModel.getPriority_Order());
                }
                cv.put(EFFECTIVE_FROM, mcProductModel.getEffective_From());
                cv.put(EFFECTIVE_TO,mcProductModel.getEffective_To());
                database.insert(TABLE_MST_MC_DOCTOR_PRODUCT_MAPPING, null, cv);
                // This counts insert calls, not rows written. SQLiteDatabase.insert returns -1 on
                // a failed row without throwing, so a failed row is still counted and still
                // reported as success.
                I = I + 1;
            }

            // This call is inside the try, so an exception thrown by the success handler also
            // reaches the failure handler with that exception's message.
            insertOrUpdateCustomerPersonalCB.getInsertOrUpDateCustomerPersonalSuccessCB(I);

        } catch (Exception e) {
            insertOrUpdateCustomerPersonalCB.getInsertOrUpDateCustomerPersonalFailureCB(e.getMessage());
        } finally {
            DBConnectionClose();
        }

    }

    /**
     * Deletes only the mappings for the given customer region code; mappings for other regions
     * stay. The code is bound as an argument, not placed in the SQL text.
     */
    public void deleteMcProductMappingProducts(String assignedRegionCode)
    {

        String selectQuery= "Delete from  "+CustomerRepository.TABLE_MST_MC_DOCTOR_PRODUCT_MAPPING + " where "+
                CUSTOMER_REGION_CODE_DOCTOR_PRODUCT + "=?";

        try {
            DBConnectionOpen();
            database.execSQL(selectQuery, new Object[]{assignedRegionCode});

        } catch (Exception e) {

            Log.d("Get Customer Error", e.getMessage());
        } finally {
            DBConnectionClose();
        }
    }

    /**
     * Any exception is ignored, so the caller cannot tell whether the table was emptied.
     */
    public void deleteAllMCDoctorProductMappingData() {
        try {
            DBConnectionOpen();
            database.delete(TABLE_MST_MC_DOCTOR_PRODUCT_MAPPING, null, null);
        } catch (Exception ex) {

        } finally {
            DBConnectionClose();
        }
    }

    /**
     * Returns marketing campaign mappings for one customer whose campaign window contains
     * currentDate, with both ends inclusive. currentDate must be a string SQLite DATE() accepts,
     * such as the YYYY-MM-DD form. The mapped region comes from the user's stored region code, not
     * from the arguments. Rows come back in ascending Priority_Order, so rows stored with 9999
     * come last. Any exception gives an empty list.
     */
    public List<MCProductModel> getMCProductMappingDetails(String customerCode,
                                                           String customerRegionCode,
                                                           String currentDate) {
        List<MCProductModel> mcProductModelList = new ArrayList<MCProductModel>();
        String selectQuery = "seleCT DPM.*,Campaign_Name,MH.Effective_To,MH.Effective_From from mst_Doctor_Product_Mapping DPM inner join mst_MC_Header MH where customer_code=" +
                "? and MH.Campaign_Code=DPM.MC_Code AND customer_region_code=" +
                "? and mapped_region_code=? And ref_type='MARKETING_CAMPAIGN' " +
                "And DATE (MH.Effective_From) <=? And  DATE (MH.Effective_To) >=? order by Priority_Order ASC";
        // The order must match the five ? marks: customer code, customer region, the user's stored
        // region, then currentDate twice, once for the start and once for the end of the window.
        String[] selectionArgs = new String[]{customerCode, customerRegionCode,
                PreferenceUtils.getRegionCode(mContext), currentDate, currentDate};
        try {
            DBConnectionOpen();

            Log.d("Customer Personal Query", selectQuery);
            Cursor cursor = database.rawQuery(selectQuery, selectionArgs);
            mcProductModelList = getMCProductDetailsCursor(cursor);

            cursor.close();

        } catch (Exception e) {
        }
        return mcProductModelList;
    }

    /**
     * Returns ACTIVITY-type products mapped to the customer for refType that are valid on
     * currentDate, leaving out excludedProductCodes. GROUP BY keeps one row per product code. Any
     * exception gives an empty list.
     */
    public List<DetailedProducts> getMCProductMappingDetailsWithRefType(String customerCode,
                                                                        String customerRegionCode,
                                                                        String refType, List<String> excludedProductCodes, String currentDate) {
        List<DetailedProducts> mcProductModelList = new ArrayList<>();
       String selectQuery="SELECT  * FROM mst_Doctor_Product_Mapping MCP " +
                "INNER JOIN mst_Detail_Products MP WHERE MCP.Product_Code NOT IN " +
                " ("+dbHandler.makePlaceholders(excludedProductCodes,true) +") AND"+
                " Customer_Region_Code = ? AND Customer_Code = ?"
         +" AND "+REF_TYPE +"  = ? And Mapped_Region_Code"+
                " = ? And MP.Product_Code = MCP.Product_Code"+ " And MP.Product_Type_Name=" +
                "'ACTIVITY' And DATE (Effective_From) <= ? And DATE(Effective_To) >= ?" +
                " GROUP  BY MCP.Product_Code";
        // The order must match the ? marks after the NOT IN list: customer region, customer code,
        // ref type, the user's region, then currentDate twice for the start and end checks.
        String[] selectionArgs = new String[]{customerRegionCode, customerCode, refType,
                PreferenceUtils.getRegionCode(mContext), currentDate, currentDate};
        try {
            DBConnectionOpen();

            Log.d("Customer Personal Query", selectQuery);
            Cursor cursor = database.rawQuery(selectQuery, selectionArgs);
            mcProductModelList = getDetailedProductDetailsCursor(cursor, refType);

            cursor.close();

        } catch (Exception e) {

        }
        return mcProductModelList;
    }

    /**
     * Turns rows into DetailedProducts. A null or empty cursor gives an empty list. When there are
     * rows, refType must not be null, because equalsIgnoreCase is called on it.
     */
    private List<DetailedProducts> getDetailedProductDetailsCursor(Cursor cursor, String refType) {
        List<DetailedProducts> detailedProducts = new ArrayList<DetailedProducts>();
        boolean isfirst=false;
        String doctorCaption=new PrivilegeUtil(mContext).GetPrivilegeValue(PrivilegeUtil.Previlage.DOCTOR_CAPTION_DISPLAY_NAME.name());

        // The header label depends on the total row count. For example, three TARGET_MAPPING rows
        // give "Target Product's" on the first item only, and the other two items get no label.
        if (cursor != null && (cursor.getCount() > 0)) {
            cursor.moveToFirst();
            do {
                DetailedProducts detailedProductModel = new DetailedProducts();
                // Only the first item carries the section header
                if(!isfirst) {

                    if(refType.equalsIgnoreCase("MARKETING_CAMPAIGN")) {
                        if(cursor.getCount() > 1) {
                            detailedProductModel.setHeaderLabel("Marketing Campaign Product's");
                        }
                        else
                        {
                            detailedProductModel.setHeaderLabel("Marketing Campaign Product");
                        }
                    }
                    else if(refType.equalsIgnoreCase("TARGET_MAPPING")) {
                        if(cursor.getCount() > 1) {
                            detailedProductModel.setHeaderLabel("Target Product's");
                        }
                        else
                        {
                            detailedProductModel.setHeaderLabel("Target Product");
                        }
                    }
                    else {

                        if(cursor.getCount() > 1) {
                            detailedProductModel.setHeaderLabel(doctorCaption +" Mapping Product's");
                        }
                        else
                        {
                            detailedProductModel.setHeaderLabel(doctorCaption +" Mapping Product");
                        }

                    }
                    isfirst=true;
                }
                // getColumnIndex returns -1 for a missing column, so the query must supply
                // Product_Name, Product_Code, MC_Code and Ref_Type.
                detailedProductModel.setProduct_Name(cursor.getString(cursor.getColumnIndex(PRODUCT_NAME)));


                detailedProductModel.setProduct_Code(cursor.getString(cursor.getColumnIndex(PRODUCT_CODE)));
                detailedProductModel.setMC_Code(cursor.getString(cursor.getColumnIndex(MC_CODE)));
                detailedProductModel.setRef_Type(cursor.getString(cursor.getColumnIndex(REF_TYPE)));
                detailedProducts.add(detailedProductModel);
            } while (cursor.moveToNext());
        }
        return detailedProducts;
    }

    /**
     * Covers every ref type with no date window and no ACTIVITY filter, still one row per product
     * code. Errors are logged and give an empty list.
     */
    public List<DetailedProducts> getDoctorProductMappingDetails(String customerCode,
                                                                 String customerRegionCode, List<String> excludedProductCodes) {
        List<DetailedProducts> mcProductModelList = new ArrayList<>();
         String selectQuery = "SELECT MCP._Id, MCP.Customer_Code, MCP.Customer_Region_Code,MCP.Product_Code,MCP.Product_Name,MCP.Brand_Name,MCP.Priority_Order" +
                        "  FROM mst_Doctor_Product_Mapping MCP WHERE MCP.Product_Code NOT IN (" + dbHandler.makePlaceholders(excludedProductCodes, true) + ") AND Customer_Region_Code= ? AND Customer_Code = ? And  Mapped_Region_Code = ?" +
                        " GROUP BY  MCP.Product_Code";
        String[] selectionArgs = new String[]{customerRegionCode, customerCode,
                PreferenceUtils.getRegionCode(mContext)};
        try {
            DBConnectionOpen();

            Log.d("Customer Personal Query", selectQuery);
            Cursor cursor = database.rawQuery(selectQuery, selectionArgs);
            mcProductModelList = getDoctorDetailedProductDetailsCursor(cursor);
            cursor.close();

        } catch (Exception e) {
            Log.d("EXCE", e.getMessage());
        }
        return mcProductModelList;
    }

    /**
     * Only the first item carries the header, which always uses the doctor caption. Only name and
     * code are read, so the query must select Product_Name and Product_Code.
     */
    private List<DetailedProducts> getDoctorDetailedProductDetailsCursor(Cursor cursor) {
        List<DetailedProducts> detailedProducts = new ArrayList<DetailedProducts>();
        boolean isfirst=false;
        String doctorCaption=new PrivilegeUtil(mContext).GetPrivilegeValue(PrivilegeUtil.Previlage.DOCTOR_CAPTION_DISPLAY_NAME.name());
        if (cursor != null && (cursor.getCount() > 0)) {
            cursor.moveToFirst();
            do {
                DetailedProducts detailedProductModel = new DetailedProducts();
                if(!isfirst) {

                        if(cursor.getCount() > 1)
                        {
                            detailedProductModel.setHeaderLabel(doctorCaption+" Mapping Product's");
                        }
                        else
                        {
                            detailedProductModel.setHeaderLabel(doctorCaption+" Mapping Product");
                        }
                    isfirst=true;
                }
                detailedProductModel.setProduct_Name(cursor.getString(cursor.getColumnIndex(PRODUCT_NAME)));
                detailedProductModel.setProduct_Code(cursor.getString(cursor.getColumnIndex(PRODUCT_CODE)));
                detailedProducts.add(detailedProductModel);
            } while (cursor.moveToNext());
        }
        return detailedProducts;
    }

    /**
     * Each callback interface pairs a success method that receives the result with a failure
     * method that receives a message.
     */
    public interface GetCustomerDataCBListner {
        void GetCustomerDataSuccessCB(List<Customer> customerList);

        void GetCustomerDataFailureCB(String msg);
    }

    public interface GetCustomerApprovalDataCBListner {
        void GetCustomerApprovalDataSuccessCB(List<DoctorListApprovalModel> doctorListApprovalModels, String selection);

        void GetCustomerApprovalDataFailureCB(String msg);
    }

    public interface getMCProductListAPI {
        void getDataSuccessCB(List<MCProductModel> mcProductModelList);

        void getDataFailureCB(String msg);
    }

    public interface GetDoctorListCB {
        void GetDoctorListSuccessCB(List<Customer> customerList);

        void GetDoctorListFailureCB(String msg);
    }

    public interface InsertOrUpdateCustomerPersonalCB {
        /**
         * In bulkInsertMCProductMappingSync, cursorValue is the number of insert calls made.
         */
        void getInsertOrUpDateCustomerPersonalSuccessCB(int cursorValue);

        void getInsertOrUpDateCustomerPersonalFailureCB(String msg);
    }

    public interface GetStockiestListCB {
        void GetStockiestListSuccessCB(List<Customer> stockiestList);

        void GetStockiestListFailureCB(String msg);
    }

    public interface GetChemistListCB {
        void GetChemistListSuccessCB(List<Customer> customerList);

        void GetChemistListFailureCB(String msg);
    }

    public interface GetUserDateCBListener {
        void getUserSuccessCB(APIResponse response);

        void getUserFailureCB(String msg);
    }

    public interface GetUploadComplaintCBListener {
        void GetCustomerComplaintDataSuccessCB(List<Customer> customerList, String message);

        void GetCustomerComplaintDataFailureCB(String msg);
    }


    public interface GetCustomerComplaintCBListener {
        void GetCustomerComplaintDataSuccessCB(List<TrackComplaintModel> customerComplaintModelList, String message);

        void GetCustomerComplaintDataFailureCB(String msg);
    }


    public interface GetMaterDataDownloadAPI {
        void getDataSuccessCB(APIResponse response);

        void getDataFailureCB(String msg);
    }

    public interface GetAPIResponseCBListener {
        void GetAPIResponseCBListenerSuccessCB(APIResponse response);

        void GetAPIResponseCBListenerFailureCB(String msg);
    }


    public interface GetCustomerActivityCBListener {
        void GetCustomerActivityDataSuccessCB(List<DCRActivityModel> dcrActivityModelList);

        void GetCustomerActivityDataFailureCB(String msg);
    }

    public interface GetCustomerICECBListener {
        void GetCustomerICEDataSuccessCB(List<InChamberEffectiveModel> inChamberEffectiveModelList);

        void GetCustomerICEDataFailureCB(String msg);
    }

    public interface GetCustomerTaskCBListener {
        void GetCustomerTaskDataSuccessCB(List<TaskModel> taskModelList);

        void GetCustomerTaskDataFailureCB(String msg);
    }

    public interface GetCustomerFollowUpsCBListener {
        void GetCustomerFollowUpsDataSuccessCB(List<TaskModel> taskModelList);

        void GetCustomerFollowUpsDataFailureCB(String msg);
    }

    public interface GetCustomerTaskCountCBListener {
        void GetCustomerTaskCountDataSuccessCB(List<TaskCountModel> taskCountModelList);

        void GetCustomerTaskCountDataFailureCB(String msg);
    }

    public interface GetSplashScreenCBListener {
        void GetSplashScreenSuccessCB(List<SplashModel> splashModelList);

        void GetSplashScreenFailureCB(String msg);
    }

}
