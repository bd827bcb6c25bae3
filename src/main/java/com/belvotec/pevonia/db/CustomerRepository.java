/*
 * Keeps local SQLite tables of customers, their personal details, doctor–product mappings, missed
 * doctors and master-data download checks, and wraps the server calls that feed them or report on
 * tasks, complaints, approvals and feedback. Bulk inserts fill the tables from server lists,
 * parameterised queries read them back, and private cursor mappers turn each result row into a
 * Customer, MCProductModel or DetailedProducts object. All local work goes through one database
 * field that DBConnectionOpen sets; many methods close it in a finally block, while several read
 * methods leave it open for the next call. Results mostly travel through listener fields, so the
 * matching listener must be set before the method that reports through it runs. The static Create
 * methods return the DDL strings for five of the tables.
 */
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
import android.text.TextUtils;
import com.google.gson.Gson;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.RequestBody;
import com.belvotec.pevonia.API.service.CustomerService;
import com.belvotec.pevonia.network.NetworkUtils;
import java.io.File;
import retrofit.Call;
import retrofit.Callback;
import retrofit.Response;
import retrofit.GsonConverterFactory;
import android.widget.Toast;
import com.belvotec.pevonia.API.model.MasterDataDownloadModel;
import com.belvotec.pevonia.models.LstAccompanist;

/**
 * Local SQLite access for customer-related tables, plus the callback interfaces its callers
 * implement. Each public method opens the database itself before use.
 *
 * Reads and updates doctor and customer rows in the local SQLite tables. Most reads return their
 * results through the two callback fields instead of a return value, and send a fixed failure
 * message on any exception.
 *
 * Reads and deletes customer rows in the local SQLite database and fetches or uploads customers
 * through CustomerService. Most results go to the callback fields rather than being returned, so
 * the matching callback field must be set before a method that reports through it is called.
 *
 * Reads and writes customer rows in the local SQLite database and fetches customer data from the
 * server. Results go back through callback interfaces, each registered with its own setter. Each
 * setter holds one listener, and setting it again replaces the earlier one.
 *
 * Reads customer data from the local SQLite tables and fetches customer, MC product and
 * master-data information through Retrofit. Each API result is delivered through one listener
 * field per kind of call.
 *
 * Every request here runs asynchronously through Retrofit's enqueue and reports back through a
 * listener field, not a return value. Each listener field is read when the reply arrives, not when
 * the call starts, so replacing a listener while a request is in flight sends that reply to the
 * new listener.
 *
 * Wraps the customer and task web calls and the local customer tables. Each web call returns
 * nothing directly and reports only through the listener field set by its matching setter.
 */
public class CustomerRepository {
    /**
     * Shared logger for the class. The complaint and doctor-approval network calls write the
     * throwable here after they have already told their listener about the failure, so the log
     * line is extra detail and not the only trace of the error.
     */
    private static final LogTracer LOG_TRACER = LogTracer.instance(CustomerRepository.class);

    /**
     * Open helper built from the context in the constructor. Every DBConnectionOpen asks it for a
     * writable database, and the mapping and accompanist queries also call its makePlaceholders to
     * render the list that goes inside their IN or NOT IN clause.
     */
    private DatabaseHandler dbHandler = null;
    /**
     * Context kept for preference reads (role, region, company and user codes), PrivilegeUtil
     * lookups, network checks and the Toast shown by getMasterDataDownloadApiCheck when there is
     * no connection.
     */
    private Context mContext;
    /**
     * Assigned only by initializeRetrofitBuilder; every web call in this class builds its service
     * from RetrofitAPIBuilder.getInstance() instead of reading this field.
     */
    private Retrofit retrofit_2;
    /**
     * The one handle every local method works through. It stays null until the first
     * DBConnectionOpen; DBConnectionClose and the private getMaxCustomerId read it without opening
     * it, so they depend on an open that ran earlier on this instance.
     */
    private SQLiteDatabase database = null;

    /**
     * Role read once from preferences in the constructor. A role change made later is not seen by
     * this instance; getCustomerData returns at once while this value is 0.
     */
    private int USER_ROLE = 0;

    /**
     * Reports two unrelated results: the number of rows handed to insert by
     * bulkInsertMCProductMappingSync, and the new row id from insertMasterDataDownloadInfo. A
     * listener used for both must know which call it made to read the int correctly.
     */
    private InsertOrUpdateCustomerPersonalCB insertOrUpdateCustomerPersonalCB;
    /**
     * Receives the blob and photo URL lookup of getuUdatedBlobPhotoURL, every server customer
     * fetch, and GetMissedDoctorDetails. Because it is one field, two fetches in flight both
     * report to whichever listener is set when each reply arrives.
     */
    private GetCustomerDataCBListner getCustomerDataCBListner;
    /**
     * The most widely shared listener: local doctor queries, getMissedDoctors,
     * getLocalAreaFromCustomerCode, getDOBAndAnniversaryDate, CustomersDataBulkInsertAsync and the
     * three personal-info upload calls all report here.
     */
    private GetDoctorListCB getDoctorListCB;
    /**
     * Receives the lists from getStockiest and getStockiestForRaiseComplaint.
     */
    private GetStockiestListCB getStockiestListCB;
    /**
     * Receives the list from getChemists.
     */
    private GetChemistListCB getChemistListCB;
    /**
     * Stored by setGetLastUpdatePasswordDetails.
     */
    private GetUserDateCBListener getUserDateCBListner;
    /**
     * Receives the reply of uploadCustomerComplaint. Its setter shares the name
     * setGetCustomerComplaintDataCBListner with the one for the tracking listener; Java picks the
     * overload by the argument's type.
     */
    private GetUploadComplaintCBListener getUploadComplaintCBListener;
    /**
     * Receives the tracked complaint list from getCustomerComplaint, set through the
     * GetCustomerComplaintCBListener overload of setGetCustomerComplaintDataCBListner.
     */
    private GetCustomerComplaintCBListener getCustomerComplaintCBListener;
    /**
     * Receives the activity list from getCustomerCallAndMCActivity.
     */
    private GetCustomerActivityCBListener getCustomerActivityCBListener;
    /**
     * Shared by getQuestionAndAnswer, getJointWorkDates, getFeedbackHistory and
     * getFeedbackHistoryDetails. The success method receives only the list, so a listener cannot
     * tell which of the four calls produced it; callers that overlap these requests must keep
     * track themselves.
     */
    private GetCustomerICECBListener getCustomerICECBListener;
    /**
     * Shared by getTasks, getUserTasks, getTaskHistory and getTasksId; as with the ICE listener,
     * the reply carries no marker of which call it answers.
     */
    private GetCustomerTaskCBListener getCustomerTaskCBListener;
    /**
     * Receives the list from getFollowUpsData.
     */
    private GetCustomerFollowUpsCBListener getCustomerFollowUpsCBListener;
    /**
     * Receives the list from getTaskCount.
     */
    private GetCustomerTaskCountCBListener customerTaskCountCBListener;
    /**
     * Receives the list from getSplashScreen.
     */
    private GetSplashScreenCBListener getSplashScreenCBListener;
    /**
     * Receives the raw APIResponse from sendFeedback, updateTasks and updateTask; success here
     * means only that a body was parsed, not that the server accepted the change.
     */
    private GetAPIResponseCBListener getAPIResponseCBListener;
    /**
     * Receives the body of getMasterDataDownloadApiCheck and getMasterDataDownloadApiCheckUpdate,
     * passed on even when it is null.
     */
    private GetMaterDataDownloadAPI getMaterDataDownloadAPI;

    /**
     * Shared by getPendingDoctorCount, getPendingDoctorCountBySearch, getDoctorListForApproval and
     * uploadApprovedDoctors; only uploadApprovedDoctors fills the selection string with the server
     * message, the others pass an empty string.
     */
    private GetCustomerApprovalDataCBListner getCustomerApprovalDataCBListner;

    /**
     * Receives the MC product lists of getMCProductCountAPI and getMCProductDetailsAPI, set
     * through setMCProductList.
     */
    private CustomerRepository.getMCProductListAPI getMCProductListAPI;

    /**
     * Master customer table. Its CUSTOMER_ID is assigned by the bulk inserts, and
     * CUSTOMER_ENTITY_TYPE separates doctors, chemists and stockists, which the read queries
     * filter on.
     */
    public static final String TABLE_CUSTOMER = "mst_Customer";

    /**
     * Personal-detail table. The full-info queries join it to mst_Customer on CUSTOMER_ID, while
     * the hospital-name lists join it on CUSTOMER_CODE.
     */
    public static final String TABLE_CUSTOMER_PERSONAL_INFO = "tbl_Customer_Personal_info";

    //--------------Customer Field----------------------//
    public static final String CUSTOMER_CODE = "CUSTOMER_CODE";
    /**
     * Column names of mst_Customer and tbl_Customer_Personal_info. The SQL strings and
     * ContentValues keys below spell most of these names out as literals instead of using the
     * constants, so renaming a column means editing both the constant and each literal.
     */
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
    /**
     * Holds the same column name as MC_DOCTOR_PRODUCT_MAPPING_ID; both tables that use it declare
     * _Id as an autoincrement key.
     */
    public static final String MASTER_DOWNLOAD_API_ID = "_Id";
    public static final String MC_CODE = "MC_Code";
    public static final String MC_NAME = "MC_Name";
    /**
     * Same column name as CUSTOMER_REGION_CODE further down; the delete and insert code for the
     * mapping table use this one.
     */
    public static final String CUSTOMER_CODE_DOCTOR_PRODUCT = "Customer_Code";
    public static final String CUSTOMER_REGION_CODE_DOCTOR_PRODUCT = "Customer_Region_Code";
    public static final String PRODUCT_CODE = "Product_Code";
    public static final String PRODUCT_NAME = "Product_Name";
    public static final String BRAND_NAME = "Brand_Name";
    public static final String REF_TYPE = "Ref_Type";
    public static final String CUSTOMER_REGION_CODE = "Customer_Region_Code";
    /**
     * Bulk inserts store 9999 here in place of 0, and the campaign read query sorts ascending on
     * it, so unranked products come last.
     */
    public static final String PRIORITY_ORDER = "Priority_Order";
    /**
     * Holds only the most recent server list of missed doctors, because MissedDoctorBulkInsert
     * empties it before inserting.
     */
    public static final String TABLE_MISSED_DOCTORS = "mst_missed_doctor";
    public static final String EFFECTIVE_FROM = "Effective_From";
    public static final String EFFECTIVE_TO = "Effective_To";
    public static final String FLAG = "Flag";
    /**
     * Also the column name used by the master-data download check rows, which
     * insertMasterDataDownloadInfo and updateMasterDataDownloadInfo write as a literal.
     */
    public static final String SKIP_COUNT = "Skip_Count";
    //-----------------------MC Product Mapping Table End--------------------//

    //-----------Master Data Download API Table------------------------//

    public static final String API_CHECK_DATE = "API_Check_Date";

    /**
     * One row per API check date; getMasterDataDownloadInfo looks a row up by that date and
     * updateMasterDataDownloadInfo rewrites it by _Id.
     */
    public static final String TRAN_MASTER_DATA_DOWNLOAD_CHECK_API_INFO = "tran_Master_Data_Download_Check_API_Info";
    //-----------Master Data Download API Table End------------------------//

    public static final String MC_DOCTOR_PRODUCT_MAPPING_ID = "_Id";

    /**
     * Integer status column of the master-data download check table, written and read alongside
     * Skip_Count.
     */
    public static final String COMPLETED_STATUS = "Completed_Status";

    /**
     * Builds the open helper and reads the role, but does not open the database; each public local
     * method opens it for itself.
     */
    public CustomerRepository(Context context) {
        this.mContext = context;
        dbHandler = new DatabaseHandler(mContext);
        USER_ROLE = PreferenceUtils.getRole(mContext);
    }


    /**
     * The helper hands back its cached database while that one is still open, so repeated opens
     * reuse the same handle; methods that never call DBConnectionClose leave it open for the next
     * caller.
     */
    public void DBConnectionOpen() {
        database = dbHandler.getWritableDatabase();
    }

    /**
     * Checks isOpen first, so a second close in a row does nothing; it still needs the database
     * field to have been set by an earlier open.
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
        // Writes one mapping row per model. A single ContentValues is cleared at the start of each
        // pass so no column from the previous model carries over. There is no listener and no
        // catch: an exception from a model getter or the database leaves the method after the
        // finally closes the database, and rows inserted before it stay in the table.
        DBConnectionOpen();
        try {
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
                    // The rewrite is done on the caller's model as well, so after the call the
                    // list passed in shows 9999 too. With orders 2, 0 and 1 the stored values are
                    // 2, 9999 and 1, which the campaign query returns as 1, 2, 9999.
                    mcProductModel.setPriority_Order(9999);
                    cv.put(PRIORITY_ORDER, mcProductModel.getPriority_Order());
                } else {
                    cv.put(PRIORITY_ORDER, mcProductModel.getPriority_Order());
                }
                cv.put(EFFECTIVE_FROM, mcProductModel.getEffective_From());
                cv.put(EFFECTIVE_TO,mcProductModel.getEffective_To());

                // Each insert commits on its own since no transaction wraps the loop; insert
                // reports a failed row by returning -1 rather than throwing, and that value is
                // ignored here.
                database.insert(TABLE_MST_MC_DOCTOR_PRODUCT_MAPPING, null, cv);

            }
        } finally {
            DBConnectionClose();
        }
    }

    public void bulkInsertMCProductMappingSync(List<MCProductModel> mcProductModelList) {
        // Same row layout as bulkInsertMCProductMapping, but it reports through
        // insertOrUpdateCustomerPersonalCB: the success method gets how many models were
        // processed, the failure method gets the exception message.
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
                // Counts calls to insert, not rows that insert accepted, so a model whose insert
                // returned -1 is still counted; for a list of 5 models the success value is 5.
                I = I + 1;
            }

            // Called inside the try, so an exception thrown by the listener's success method is
            // caught below and the same listener then also receives the failure call.
            insertOrUpdateCustomerPersonalCB.getInsertOrUpDateCustomerPersonalSuccessCB(I);

        } catch (Exception e) {
            // The message may be null when the exception carries none; the listener must cope with
            // that.
            insertOrUpdateCustomerPersonalCB.getInsertOrUpDateCustomerPersonalFailureCB(e.getMessage());
        } finally {
            DBConnectionClose();
        }

    }

    /**
     * Removes mapping rows whose Customer_Region_Code equals the given code; any error is logged
     * and not passed on, and the database is closed either way.
     */
    public void deleteMcProductMappingProducts(String assignedRegionCode)
    {

        String deleteQuery= "Delete from  "+CustomerRepository.TABLE_MST_MC_DOCTOR_PRODUCT_MAPPING + " where "+
                CUSTOMER_REGION_CODE_DOCTOR_PRODUCT + "=?";

        try {
            DBConnectionOpen();
            // The region code is bound as an argument, so quotes or other characters in it cannot
            // change the statement.
            database.execSQL(deleteQuery, new Object[]{assignedRegionCode});

        } catch (Exception e) {

            Log.d("Get Customer Error", e.getMessage());
        } finally {
            DBConnectionClose();
        }
    }

    /**
     * Empties the whole MC doctor product mapping table. An exception is caught and dropped
     * without logging, so a caller cannot tell whether the delete ran.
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
     * Returns the marketing-campaign products mapped to one customer and active on currentDate,
     * sorted by priority. The result is built by getMCProductDetailsCursor; on any exception the
     * empty list created first is returned.
     */
    public List<MCProductModel> getMCProductMappingDetails(String customerCode,
                                                           String customerRegionCode,
                                                           String currentDate) {
        List<MCProductModel> mcProductModelList = new ArrayList<MCProductModel>();
        // The join condition sits in the WHERE clause (Campaign_Code = MC_Code). DATE() yields
        // text in YYYY-MM-DD form, and the comparison with currentDate is a text comparison, so
        // currentDate must use the same form; a campaign matches on its From and To days
        // inclusive.
        String selectQuery = "seleCT DPM.*,Campaign_Name,MH.Effective_To,MH.Effective_From from mst_Doctor_Product_Mapping DPM inner join mst_MC_Header MH where customer_code=" +
                "? and MH.Campaign_Code=DPM.MC_Code AND customer_region_code=" +
                "? and mapped_region_code=? And ref_type='MARKETING_CAMPAIGN' " +
                "And DATE (MH.Effective_From) <=? And  DATE (MH.Effective_To) >=? order by Priority_Order ASC";
        // Fills the five placeholders in order: customer code, customer region, the mapped region
        // from preferences, then currentDate for both the start and the end check.
        String[] selectionArgs = new String[]{customerCode, customerRegionCode,
                PreferenceUtils.getRegionCode(mContext), currentDate, currentDate};
        try {
            DBConnectionOpen();

            Log.d("Customer Personal Query", selectQuery);
            Cursor cursor = database.rawQuery(selectQuery, selectionArgs);
            // The mapper reads MC_Name from the Campaign_Name column of the header table, not from
            // the mapping table.
            mcProductModelList = getMCProductDetailsCursor(cursor);

            cursor.close();

        } catch (Exception e) {
        }
        // The cursor is closed on success, but this method does not call DBConnectionClose, so the
        // shared handle stays open after it returns.
        return mcProductModelList;
    }

    /**
     * Returns the ACTIVITY products mapped to one customer under the given ref type and active on
     * currentDate, skipping any product code in excludedProductCodes. On exception it returns an
     * empty list and logs nothing.
     */
    public List<DetailedProducts> getMCProductMappingDetailsWithRefType(String customerCode,
                                                                        String customerRegionCode,
                                                                        String refType, List<String> excludedProductCodes, String currentDate) {
        List<DetailedProducts> mcProductModelList = new ArrayList<>();
       // GROUP BY Product_Code keeps one row per product, so a product mapped under two campaigns
       // is listed once. The product join comes from the WHERE clause (MP.Product_Code =
       // MCP.Product_Code) and MP.Product_Type_Name must be 'ACTIVITY'; the exclusion list text
       // comes from makePlaceholders.
       String selectQuery="SELECT  * FROM mst_Doctor_Product_Mapping MCP " +
                "INNER JOIN mst_Detail_Products MP WHERE MCP.Product_Code NOT IN " +
                " ("+dbHandler.makePlaceholders(excludedProductCodes,true) +") AND"+
                " Customer_Region_Code = ? AND Customer_Code = ?"
         +" AND "+REF_TYPE +"  = ? And Mapped_Region_Code"+
                " = ? And MP.Product_Code = MCP.Product_Code"+ " And MP.Product_Type_Name=" +
                "'ACTIVITY' And DATE (Effective_From) <= ? And DATE(Effective_To) >= ?" +
                " GROUP  BY MCP.Product_Code";
        // Bound in this order: customer region, customer code, ref type, mapped region from
        // preferences, then currentDate for Effective_From and for Effective_To.
        String[] selectionArgs = new String[]{customerRegionCode, customerCode, refType,
                PreferenceUtils.getRegionCode(mContext), currentDate, currentDate};
        try {
            DBConnectionOpen();

            Log.d("Customer Personal Query", selectQuery);
            Cursor cursor = database.rawQuery(selectQuery, selectionArgs);
            // refType is passed on so the first item's header matches the kind of mapping being
            // listed.
            mcProductModelList = getDetailedProductDetailsCursor(cursor, refType);

            cursor.close();

        } catch (Exception e) {

        }
        return mcProductModelList;
    }

    /**
     * Turns the rows into DetailedProducts and gives only the first one a header label chosen from
     * refType and the row count; later items keep whatever label DetailedProducts starts with. A
     * null refType throws on equalsIgnoreCase, which the caller's catch turns into an empty list.
     */
    private List<DetailedProducts> getDetailedProductDetailsCursor(Cursor cursor, String refType) {
        List<DetailedProducts> detailedProducts = new ArrayList<DetailedProducts>();
        boolean isfirst=false;
        // Read once per call, before the loop, and used only for the fallback header that covers
        // any ref type other than the two named ones.
        String doctorCaption=new PrivilegeUtil(mContext).GetPrivilegeValue(PrivilegeUtil.Previlage.DOCTOR_CAPTION_DISPLAY_NAME.name());

        if (cursor != null && (cursor.getCount() > 0)) {
            cursor.moveToFirst();
            do {
                DetailedProducts detailedProductModel = new DetailedProducts();
                // Only the first item carries the section header
                if(!isfirst) {

                    // Worked example: three rows with refType "marketing_campaign" give the first
                    // item "Marketing Campaign Product's" (the match ignores case and the count is
                    // above 1); a single TARGET_MAPPING row would get "Target Product".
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
                // Columns are found by name on every row; the query selects every column of both
                // joined tables, so these names must appear in one of them.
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
     * Lists every product mapped to one customer in its region and the user's mapped region,
     * without any ref type or date filter, minus the excluded codes. On exception it logs the
     * message and returns an empty list.
     */
    public List<DetailedProducts> getDoctorProductMappingDetails(String customerCode,
                                                                 String customerRegionCode, List<String> excludedProductCodes) {
        List<DetailedProducts> mcProductModelList = new ArrayList<>();
         // Selects explicit columns, and GROUP BY Product_Code returns each product once even if
         // several mapping rows share its code.
         String selectQuery = "SELECT MCP._Id, MCP.Customer_Code, MCP.Customer_Region_Code,MCP.Product_Code,MCP.Product_Name,MCP.Brand_Name,MCP.Priority_Order" +
                        "  FROM mst_Doctor_Product_Mapping MCP WHERE MCP.Product_Code NOT IN (" + dbHandler.makePlaceholders(excludedProductCodes, true) + ") AND Customer_Region_Code= ? AND Customer_Code = ? And  Mapped_Region_Code = ?" +
                        " GROUP BY  MCP.Product_Code";
        // Bound in order: customer region, customer code, then the mapped region from preferences.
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
     * Like getDetailedProductDetailsCursor but with a single header form, caption plus " Mapping
     * Product's" for several rows or " Mapping Product" for one, and it fills only the product
     * name and code.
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
     *
     * Receives the result of GetMissedDoctorDetails. On success it gets the list from the
     * response. On failure it gets the throwable's message, which may be null.
     */
    public interface GetCustomerDataCBListner {
        void GetCustomerDataSuccessCB(List<Customer> customerList);

        void GetCustomerDataFailureCB(String msg);
    }

    /**
     * Success carries the approval list and a selection string; uploadApprovedDoctors puts the
     * server message there, the other approval calls pass an empty string.
     */
    public interface GetCustomerApprovalDataCBListner {
        void GetCustomerApprovalDataSuccessCB(List<DoctorListApprovalModel> doctorListApprovalModels, String selection);

        void GetCustomerApprovalDataFailureCB(String msg);
    }

    /**
     * Listener for both MC product web calls; failure gets "No Data Found" when the status is not
     * 1, or the throwable's message on a transport failure.
     */
    public interface getMCProductListAPI {
        void getDataSuccessCB(List<MCProductModel> mcProductModelList);

        void getDataFailureCB(String msg);
    }

    /**
     * Used by most local doctor queries and by the upload calls; those uploads send the fixed text
     * "failed" on any failure.
     */
    public interface GetDoctorListCB {
        void GetDoctorListSuccessCB(List<Customer> customerList);

        void GetDoctorListFailureCB(String msg);
    }

    /**
     * The int passed to success is a row count or a new row id depending on the method that calls
     * it; see the field of this type.
     */
    public interface InsertOrUpdateCustomerPersonalCB {
        void getInsertOrUpDateCustomerPersonalSuccessCB(int cursorValue);

        void getInsertOrUpDateCustomerPersonalFailureCB(String msg);
    }

    /**
     * Success carries stockist rows mapped by getCustomerListFromCursor; failure gets a fixed
     * message.
     */
    public interface GetStockiestListCB {
        void GetStockiestListSuccessCB(List<Customer> stockiestList);

        void GetStockiestListFailureCB(String msg);
    }

    /**
     * Success carries chemist rows mapped by getCustomerListFromCursor; failure gets a fixed
     * message.
     */
    public interface GetChemistListCB {
        void GetChemistListSuccessCB(List<Customer> customerList);

        void GetChemistListFailureCB(String msg);
    }

    /**
     * Listener type stored by setGetLastUpdatePasswordDetails; success receives a whole
     * APIResponse.
     */
    public interface GetUserDateCBListener {
        void getUserSuccessCB(APIResponse response);

        void getUserFailureCB(String msg);
    }

    /**
     * Success carries the customer list and the server message from uploadCustomerComplaint;
     * failure gets a fixed network message.
     */
    public interface GetUploadComplaintCBListener {
        void GetCustomerComplaintDataSuccessCB(List<Customer> customerList, String message);

        void GetCustomerComplaintDataFailureCB(String msg);
    }


    /**
     * Success carries the complaint list and server message from getCustomerComplaint; failure
     * gets a fixed network message.
     */
    public interface GetCustomerComplaintCBListener {
        void GetCustomerComplaintDataSuccessCB(List<TrackComplaintModel> customerComplaintModelList, String message);

        void GetCustomerComplaintDataFailureCB(String msg);
    }


    /**
     * Success receives the raw body of the master-data check calls, which may be null.
     */
    public interface GetMaterDataDownloadAPI {
        void getDataSuccessCB(APIResponse response);

        void getDataFailureCB(String msg);
    }

    /**
     * Shared by the feedback and task update calls; success receives any non-null body regardless
     * of its status value.
     */
    public interface GetAPIResponseCBListener {
        void GetAPIResponseCBListenerSuccessCB(APIResponse response);

        void GetAPIResponseCBListenerFailureCB(String msg);
    }


    /**
     * Success carries the activity list from getCustomerCallAndMCActivity; every failure,
     * including a status other than 1, gets the same fixed network message.
     */
    public interface GetCustomerActivityCBListener {
        void GetCustomerActivityDataSuccessCB(List<DCRActivityModel> dcrActivityModelList);

        void GetCustomerActivityDataFailureCB(String msg);
    }

    /**
     * Shared by four web calls; see the field of this type for why callers cannot tell replies
     * apart.
     */
    public interface GetCustomerICECBListener {
        void GetCustomerICEDataSuccessCB(List<InChamberEffectiveModel> inChamberEffectiveModelList);

        void GetCustomerICEDataFailureCB(String msg);
    }

    /**
     * Shared by four task fetches; any status other than 1 is reported as a failure with a fixed
     * network message.
     */
    public interface GetCustomerTaskCBListener {
        void GetCustomerTaskDataSuccessCB(List<TaskModel> taskModelList);

        void GetCustomerTaskDataFailureCB(String msg);
    }

    /**
     * Listener for getFollowUpsData; failures get a fixed network message.
     */
    public interface GetCustomerFollowUpsCBListener {
        void GetCustomerFollowUpsDataSuccessCB(List<TaskModel> taskModelList);

        void GetCustomerFollowUpsDataFailureCB(String msg);
    }

    /**
     * Listener for getTaskCount; failures get a fixed network message.
     */
    public interface GetCustomerTaskCountCBListener {
        void GetCustomerTaskCountDataSuccessCB(List<TaskCountModel> taskCountModelList);

        void GetCustomerTaskCountDataFailureCB(String msg);
    }

    /**
     * Listener for getSplashScreen; failures get a fixed network message.
     */
    public interface GetSplashScreenCBListener {
        void GetSplashScreenSuccessCB(List<SplashModel> splashModelList);

        void GetSplashScreenFailureCB(String msg);
    }


    /**
     * Maps campaign rows into MCProductModel. Column indexes are looked up once before the loop,
     * which is valid because every row of one cursor has the same layout; an empty or null cursor
     * yields an empty list.
     */
    private List<MCProductModel> getMCProductDetailsCursor(Cursor cursor) {
        List<MCProductModel> presentationList = new ArrayList<>();
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            int MC_Code = cursor.getColumnIndex("MC_Code");
            // The campaign name comes from the header table's Campaign_Name column, not from an
            // MC_Name column.
            int MCName = cursor.getColumnIndex("Campaign_Name");
            int Region_Code = cursor.getColumnIndex("Customer_Region_Code");
            int Product_Code = cursor.getColumnIndex("Product_Code");
            int Product_Name = cursor.getColumnIndex("Product_Name");
            int Brand_Name = cursor.getColumnIndex("Brand_Name");
            int Priority_Order = cursor.getColumnIndex("Priority_Order");
            int Effective_From = cursor.getColumnIndex("Effective_From");
            int Effective_To = cursor.getColumnIndex("Effective_To");
            int Ref_Type = cursor.getColumnIndex("Ref_Type");

            do {
                MCProductModel model = new MCProductModel();
                model.setMC_Code(cursor.getString(MC_Code));
                model.setMC_Name(cursor.getString(MCName));
                model.setCustomer_Region_Code(cursor.getString(Region_Code));
                model.setBrand_Name(cursor.getString(Brand_Name));
                // Priority is read as an int, so the 9999 stored for an unranked product comes
                // back as 9999.
                model.setPriority_Order(cursor.getInt(Priority_Order));
                model.setProduct_Code(cursor.getString(Product_Code));
                model.setProduct_Name(cursor.getString(Product_Name));
                model.setEffective_From(cursor.getString(Effective_From));
                model.setEffective_To(cursor.getString(Effective_To));
                model.setRef_Type(cursor.getString(Ref_Type));
                presentationList.add(model);
            } while (cursor.moveToNext());
        }
        return presentationList;
    }

    /**
     * Public form of the maximum-id lookup: it opens and closes the database itself and returns 0
     * when the query fails or yields no row.
     */
    public int getMaxCustomerCountId() {
        Cursor cursor;
        int maxCustomerId = 0;

        // MAX over the whole table, across every region and entity type, so ids are unique in
        // mst_Customer as a whole.
        String sqlQuery = "SELECT MAX(Customer_Id) As MaxCustomerId FROM mst_Customer ";
        try {
            DBConnectionOpen();
            cursor = database.rawQuery(sqlQuery, null);
            if (null != cursor && cursor.getCount() > 0) {
                cursor.moveToFirst();
                maxCustomerId = cursor.getInt(cursor.getColumnIndex("MaxCustomerId"));
            }
        } catch (Exception e) {
        } finally {
            DBConnectionClose();
        }
        return maxCustomerId;
    }


    /**
     * Stores a server customer list in both customer tables. With isUpdate false both tables are
     * emptied first and ids start from 1; with isUpdate true ids continue after the current
     * maximum. No listener is called and exceptions leave the method after the finally closes the
     * database.
     */
    public void CustomersDataBulkInsert(List<Customer> List, Boolean isUpdate) {
        DBConnectionOpen();
        try {
            int maxCustomerId = 0;

            // isUpdate is a Boolean and is unboxed here, so passing null throws before anything is
            // written.
            if (!isUpdate) {
                database.delete("mst_Customer", null, null);
                database.delete("tbl_Customer_Personal_info", null, null);
            } else {
                // The private lookup uses the handle this method already opened and does not close
                // it, which keeps the database open for the inserts that follow.
                maxCustomerId = getMaxCustomerId();
            }


            ContentValues values = new ContentValues();
            for (Customer customer : List) {
                values.clear();
                // Worked example: in update mode with a current maximum of 40 and three customers,
                // the new rows get ids 41, 42 and 43; in full-load mode the same list gets 1, 2
                // and 3.
                maxCustomerId++;
                values.put("CUSTOMER_ID", maxCustomerId);
                values.put("CUSTOMER_CODE", customer.getCustomer_Code());
                values.put("CUSTOMER_NAME", customer.getCustomer_Name());
                values.put("CUSTOMER_ENTITY_TYPE", customer.getCustomer_Entity_Type());
                values.put("REGION_CODE", customer.getRegion_Code());
                values.put("REGION_NAME", customer.getRegion_Name());
                values.put("MDL_NUMBER", customer.getMDL_Number());
                values.put("SPECIALITY_CODE", customer.getSpeciality_Code());
                values.put("CATEGORY_CODE", customer.getCategory_Code());
                values.put("LOCAL_AREA", customer.getLocal_Area());
                values.put("HOSPITAL_NAME", customer.getHospital_Name());
                values.put("SUR_NAME", customer.getSur_Name());
                values.put("SPECIALITY_NAME", customer.getSpeciality_Name());
                values.put("CATEGORY_NAME", customer.getCategory_Name());
                // The personal row below reuses the same id, which is what the full-info queries
                // join the two tables on.
                database.insert("mst_Customer", null, values);

                // A fresh ContentValues per customer, unlike the reused one above; both give each
                // insert only that customer's values.
                ContentValues personalValues = new ContentValues();
                personalValues.put("CUSTOMER_ID", maxCustomerId);
                personalValues.put("CUSTOMER_CODE", customer.getCustomer_Code());
                personalValues.put("REGION_CODE", customer.getRegion_Code());
                personalValues.put("DOB", customer.getDOB());
                personalValues.put("ANNIVERSARY_DATE", customer.getAnniversary_Date());
                // The model's phone number is stored in MOBILE_NO, and a few lines on its
                // Photo_URL goes to BLOB_PHOTO_URL, not PHOTO_URL.
                personalValues.put("MOBILE_NO", customer.getPhone_No());
                personalValues.put("ALTERNATE_NO", customer.getAlternate_No());
                personalValues.put("ASSISTANT_NO", customer.getAssistant_No());
                personalValues.put("REGISTRATION_NO", customer.getRegistration_No());
                personalValues.put("EMAIL_ID", customer.getEmail_Id());
                personalValues.put("BLOB_PHOTO_URL", customer.getPhoto_URL());
                personalValues.put("HOSPITAL_NAME", customer.getHospital_Name());
                personalValues.put("HOSPITAL_ADDRESS", customer.getHospital_Address());
                personalValues.put("NOTES", customer.getNotes());
                personalValues.put("HOSPITAL_ACC_NO", customer.getHospital_Account_Number());
                database.insert("tbl_Customer_Personal_info", null, personalValues);
            }

        } finally {
            DBConnectionClose();
        }
    }

    public void CustomersDataBulkInsertAsync(List<Customer> List, Boolean isUpdate) {
        // Same storage as CustomersDataBulkInsert, but the outcome is reported through
        // getDoctorListCB instead of exceptions.
        DBConnectionOpen();
        try {
            int maxCustomerId = 0;
            // A full load clears both tables, so ids restart from 1 without clashing with old
            // personal rows.
            if (!isUpdate) {
                database.delete("mst_Customer", null, null);
                database.delete("tbl_Customer_Personal_info", null, null);
            } else {
                maxCustomerId = getMaxCustomerId();
            }

            ContentValues values = new ContentValues();
            for (Customer customer : List) {
                values.clear();
                maxCustomerId++;
                values.put("CUSTOMER_ID", maxCustomerId);
                values.put("CUSTOMER_CODE", customer.getCustomer_Code());
                values.put("CUSTOMER_NAME", customer.getCustomer_Name());
                values.put("CUSTOMER_ENTITY_TYPE", customer.getCustomer_Entity_Type());
                values.put("REGION_CODE", customer.getRegion_Code());
                values.put("REGION_NAME", customer.getRegion_Name());
                values.put("MDL_NUMBER", customer.getMDL_Number());
                values.put("SPECIALITY_CODE", customer.getSpeciality_Code());
                values.put("CATEGORY_CODE", customer.getCategory_Code());
                values.put("LOCAL_AREA", customer.getLocal_Area());
                values.put("HOSPITAL_NAME", customer.getHospital_Name());
                values.put("SUR_NAME", customer.getSur_Name());
                values.put("SPECIALITY_NAME", customer.getSpeciality_Name());
                values.put("CATEGORY_NAME", customer.getCategory_Name());
                database.insert("mst_Customer", null, values);

                ContentValues personalValues = new ContentValues();
                personalValues.put("CUSTOMER_ID", maxCustomerId);
                personalValues.put("CUSTOMER_CODE", customer.getCustomer_Code());
                personalValues.put("REGION_CODE", customer.getRegion_Code());
                personalValues.put("DOB", customer.getDOB());
                personalValues.put("ANNIVERSARY_DATE", customer.getAnniversary_Date());
                personalValues.put("MOBILE_NO", customer.getPhone_No());
                personalValues.put("ALTERNATE_NO", customer.getAlternate_No());
                personalValues.put("ASSISTANT_NO", customer.getAssistant_No());
                personalValues.put("REGISTRATION_NO", customer.getRegistration_No());
                personalValues.put("EMAIL_ID", customer.getEmail_Id());
                personalValues.put("BLOB_PHOTO_URL", customer.getPhoto_URL());
                personalValues.put("HOSPITAL_NAME", customer.getHospital_Name());
                personalValues.put("HOSPITAL_ADDRESS", customer.getHospital_Address());
                personalValues.put("NOTES", customer.getNotes());
                personalValues.put("HOSPITAL_ACC_NO", customer.getHospital_Account_Number());
                database.insert("tbl_Customer_Personal_info", null, personalValues);
            }
            // The success callback receives the same list that was passed in; it is not read back
            // from the database, so it lacks the ids assigned above unless the models already
            // carried them.
            getDoctorListCB.GetDoctorListSuccessCB(List);

        } catch (Exception e) {
            // A listener exception thrown in the success call above also ends up here, so the
            // listener can receive both calls for one run.
            getDoctorListCB.GetDoctorListFailureCB(e.getMessage());
        } finally {
            DBConnectionClose();
        }
    }

    /**
     * Reads the largest CUSTOMER_ID through the already open handle and closes only its cursor;
     * callers must have opened the database and stay responsible for closing it.
     */
    private int getMaxCustomerId() {
        Cursor cursor;
        int maxCustomerId = 0;
        String sqlQuery = "SELECT MAX(Customer_Id) As MaxCustomerId FROM mst_Customer ";

        cursor = database.rawQuery(sqlQuery, null);
        if (null != cursor && cursor.getCount() > 0) {
            cursor.moveToFirst();
            maxCustomerId = cursor.getInt(cursor.getColumnIndex("MaxCustomerId"));
        }
        if (null != cursor) cursor.close();

        return maxCustomerId;
    }

    /**
     * Lists the region's doctors and marks those already added to the given TP entry, reporting
     * through getDoctorListCB. The customerType argument is bound to the Region_Code filter.
     */
    public void getDoctorsForTP(String customerType, int tpEntryId) {
        Cursor cursor = null;
        // The LEFT JOIN keeps every doctor; Flag is 1 when a tran_TP_Doctors row for the same
        // code, region and entry exists and 0 otherwise, and ORDER BY Flag DESC puts the added
        // doctors first. With no GROUP BY, each matching tran_TP_Doctors row yields its own output
        // row.
        String sqlQuery = "SELECT mst_Customer.CUSTOMER_NAME,"
                + "mst_Customer.REGION_CODE,"
                + "mst_Customer.CATEGORY_CODE,"
                + " mst_Customer.CUSTOMER_CODE"
                + ", mst_Customer.CUSTOMER_ID,"
                + "mst_Customer.MDL_NUMBER,"
                + "mst_Customer.SPECIALITY_CODE,"
                + "mst_Customer.REGION_NAME,"
                + "mst_Customer.SPECIALITY_NAME,"
                + "mst_Customer.CATEGORY_NAME,"
                + "IFNULL(mst_Customer.LOCAL_AREA,'') AS LOCAL_AREA ,"
                + "CASE WHEN IFNULL(tran_TP_Doctors.Doctor_Code,'') ='' THEN 0 ELSE 1 END As Flag  "
                + " FROM mst_Customer "
                + "LEFT JOIN tran_TP_Doctors ON mst_Customer.CUSTOMER_CODE = tran_TP_Doctors.Doctor_Code"
                + " AND mst_Customer.REGION_CODE = tran_TP_Doctors.Doctor_Region_Code AND tran_TP_Doctors.TP_Entry_Id= '" + tpEntryId + "' "
                + "WHERE Region_Code =? "
                + "AND mst_Customer.CUSTOMER_ENTITY_TYPE='DOCTOR' ORDER BY Flag DESC";
        try{
            DBConnectionOpen();
            Log.d("Customer Query", sqlQuery);
            cursor = database.rawQuery(sqlQuery, new String[]{customerType});
            List<Customer> doctorList = getDoctorListFromCursorForTPEntry(cursor);
            cursor.close();
            getDoctorListCB.GetDoctorListSuccessCB(doctorList);
        } catch (Exception e) {
            // The detailed message is only logged; the listener always gets the fixed text "Error
            // get doctor list.".
            String errorMsg = "Error while getting doctor list.";
            if (e.getMessage() != null) errorMsg = e.getMessage();
            Log.d("Get Customer Error", "" + errorMsg);
            getDoctorListCB.GetDoctorListFailureCB("Error get doctor list.");
        } finally {
            // Covers the case where mapping threw before the cursor was closed in the try block.
            if (cursor != null && !cursor.isClosed()) cursor.close();
            DBConnectionClose();
        }

    }


    /**
     * TP doctor list with hospital names and account numbers, one row per customer code.
     * isWithoutTpEntry drops the TP join, and the same flag is passed to the mapper, which then
     * takes the already-added value from the first column.
     */
    public void getDoctorsForTPGroupByHospitalName(String customerType, int tpEntryId, boolean isWithoutTpEntry, String sortFiledOrder) {
        Cursor cursor = null;
        PrivilegeUtil privilegeUtil = new PrivilegeUtil(mContext);
        String privilege = privilegeUtil.GetPrivilegeValue(PrivilegeUtil.Previlage.SHOW_ORGANISATION_IN_CUSTOMER.name());

        // When the SHOW_ORGANISATION_IN_CUSTOMER privilege is "YES" (any case), the caller's sort
        // is replaced by HOSPITAL_NAME.
        if (privilege.equalsIgnoreCase("YES"))
            sortFiledOrder = "HOSPITAL_NAME";

        String sqlQuery;
        // Without a TP entry every doctor that has a customer code gets Flag 1, since the CASE
        // tests the customer's own code. Both branches group by CUSTOMER_CODE and turn an empty
        // hospital name into 'Others'; sortFiledOrder is spliced into ORDER BY, so it must name a
        // result column.
        if (isWithoutTpEntry)
            sqlQuery = "SELECT mst_Customer.CUSTOMER_NAME,"
                    + "mst_Customer.REGION_CODE,"
                    + "mst_Customer.CATEGORY_CODE,"
                    + " mst_Customer.CUSTOMER_CODE"
                    + ", mst_Customer.CUSTOMER_ID,"
                    + "mst_Customer.MDL_NUMBER,"
                    + "mst_Customer.SPECIALITY_CODE,"
                    + "mst_Customer.REGION_NAME,"
                    + "CASE WHEN ifnull(tbl_Customer_Personal_info .HOSPITAL_NAME,'')='' THEN 'Others' ELSE tbl_Customer_Personal_info .HOSPITAL_NAME END HOSPITAL_NAME,"
                    + "mst_Customer.SPECIALITY_NAME,"
                    + "mst_Customer.CATEGORY_NAME,"
                    + "IFNULL(mst_Customer.LOCAL_AREA,'') AS LOCAL_AREA ,"
                    + "tbl_Customer_Personal_info.HOSPITAL_ACC_NO,"
                    + "CASE WHEN IFNULL(mst_Customer.CUSTOMER_CODE,'') ='' THEN 0 ELSE 1 END As Flag  "
                    + " FROM mst_Customer "
                    + "LEFT JOIN tbl_Customer_Personal_info ON mst_Customer.CUSTOMER_CODE=tbl_Customer_Personal_info.CUSTOMER_CODE "
                    + " WHERE mst_Customer.Region_Code =? "
                    + "AND mst_Customer.CUSTOMER_ENTITY_TYPE='DOCTOR' GROUP BY mst_Customer.CUSTOMER_CODE  ORDER BY " + sortFiledOrder + " ASC";
        else
            sqlQuery = "SELECT mst_Customer.CUSTOMER_NAME,"
                    + "mst_Customer.REGION_CODE,"
                    + "mst_Customer.CATEGORY_CODE,"
                    + " mst_Customer.CUSTOMER_CODE"
                    + ", mst_Customer.CUSTOMER_ID,"
                    + "mst_Customer.MDL_NUMBER,"
                    + "mst_Customer.SPECIALITY_CODE,"
                    + "mst_Customer.REGION_NAME,"
                    + "CASE WHEN ifnull(tbl_Customer_Personal_info .HOSPITAL_NAME,'')='' THEN 'Others' ELSE tbl_Customer_Personal_info .HOSPITAL_NAME END HOSPITAL_NAME,"
                    + "mst_Customer.SPECIALITY_NAME,"
                    + "mst_Customer.CATEGORY_NAME,"
                    + "IFNULL(mst_Customer.LOCAL_AREA,'') AS LOCAL_AREA ,"
                    + "tbl_Customer_Personal_info.HOSPITAL_ACC_NO, "
                    + "CASE WHEN IFNULL(tran_TP_Doctors.Doctor_Code,'') ='' THEN 0 ELSE 1 END As Flag  "
                    + " FROM mst_Customer "
                    + "LEFT JOIN tran_TP_Doctors ON mst_Customer.CUSTOMER_CODE = tran_TP_Doctors.Doctor_Code"
                    + " AND mst_Customer.REGION_CODE = tran_TP_Doctors.Doctor_Region_Code"
                    + " AND tran_TP_Doctors.TP_Entry_Id= '" + tpEntryId + "'"
                    + "LEFT JOIN tbl_Customer_Personal_info ON mst_Customer.CUSTOMER_CODE=tbl_Customer_Personal_info.CUSTOMER_CODE "
                    + " WHERE mst_Customer.Region_Code =? "
                    + "AND mst_Customer.CUSTOMER_ENTITY_TYPE='DOCTOR' GROUP BY mst_Customer.CUSTOMER_CODE ORDER BY " + sortFiledOrder + " ASC";

        try {
            DBConnectionOpen();
            Log.d("Customer Query", sqlQuery);
            // As in getDoctorsForTP, the customerType argument fills the Region_Code placeholder.
            cursor = database.rawQuery(sqlQuery, new String[]{customerType});
            List<Customer> doctorList = getDoctorListFromCursorForTPEntryByHospitalName(cursor, isWithoutTpEntry);
            cursor.close();
            getDoctorListCB.GetDoctorListSuccessCB(doctorList);
        } catch (Exception e) {
            String errorMsg = "Error while getting doctor list.";
            if (e.getMessage() != null) errorMsg = e.getMessage();
            Log.d("Get Customer Error", "" + errorMsg);
            getDoctorListCB.GetDoctorListFailureCB("Error get doctor list.");
        } finally {
            if (cursor != null && !cursor.isClosed()) cursor.close();
            DBConnectionClose();
        }
    }

    /**
     * Reports the region's doctors through getDoctorListCB. LOWER on both sides makes the
     * entity-type match case-insensitive, and with no ORDER BY the rows come back in whatever
     * order SQLite produces. A failure sends a fixed message.
     */
    public void getDoctors(String sortKey, String sortFiledOrder, String customerType) {
        Cursor cursor;
        String sqlQuery = "SELECT CUSTOMER_ID, " + "CUSTOMER_NAME, " + "CUSTOMER_CODE, "
                + "MDL_NUMBER, SPECIALITY_CODE, "
                + "CATEGORY_CODE, " +
                "REGION_NAME, SPECIALITY_NAME, CATEGORY_NAME," +
                " IFNULL(LOCAL_AREA,'') AS LOCAL_AREA, REGION_CODE FROM "
                + "mst_Customer " + "WHERE REGION_CODE= ? " +
                "AND  LOWER(CUSTOMER_ENTITY_TYPE)= " +
                "LOWER('DOCTOR')";
        try {

            DBConnectionOpen();
            Log.d("Customer Query", sqlQuery);
            cursor = database.rawQuery(sqlQuery, new String[]{customerType});
            List<Customer> doctorList = getDoctorListFromCursor(cursor);
            cursor.close();
            getDoctorListCB.GetDoctorListSuccessCB(doctorList);

        } catch (Exception e) {

            getDoctorListCB.GetDoctorListFailureCB("Error get doctor list.");
        }
    }

    /**
     * Doctor list with hospital name and account number, one row per customer code, sorted
     * ascending by sortby unless the organisation privilege forces HOSPITAL_NAME.
     */
    public void getDoctorsWithHospitalName(String sortKey, String sortFiledOrder, String customerType, String sortby) {
        Cursor cursor;


        PrivilegeUtil privilegeUtil = new PrivilegeUtil(mContext);
        String privilege = privilegeUtil.GetPrivilegeValue(PrivilegeUtil.Previlage.SHOW_ORGANISATION_IN_CUSTOMER.name());

        if (privilege.equalsIgnoreCase("YES"))
            sortby = "HOSPITAL_NAME";

        // The personal table is joined on CUSTOMER_CODE, and GROUP BY keeps one row per code even
        // if several personal rows share it; empty or missing hospital names become 'Others', so
        // those doctors sort together under that word.
        String sqlQuery = "SELECT mst_Customer. CUSTOMER_ID,"
                + "mst_Customer. CUSTOMER_NAME,"
                + "mst_Customer. CUSTOMER_CODE,"
                + "mst_Customer. MDL_NUMBER,"
                + "mst_Customer. SPECIALITY_CODE,"
                + "mst_Customer. CATEGORY_CODE," +
                "mst_Customer. REGION_NAME,"
                + "mst_Customer. SPECIALITY_NAME," +
                "mst_Customer. CATEGORY_NAME," +
                " IFNULL(mst_Customer.LOCAL_AREA,'') AS LOCAL_AREA," +
                "CASE WHEN ifnull(tbl_Customer_Personal_info .HOSPITAL_NAME ,'')='' THEN 'Others' ELSE tbl_Customer_Personal_info .HOSPITAL_NAME END HOSPITAL_NAME ,"
                + "tbl_Customer_Personal_info.HOSPITAL_ACC_NO,"
                + " mst_Customer. REGION_CODE"
                + " FROM mst_Customer LEFT JOIN tbl_Customer_Personal_info ON mst_Customer.CUSTOMER_CODE=tbl_Customer_Personal_info.CUSTOMER_CODE "
                + "WHERE " + "mst_Customer.REGION_CODE= ? " +
                "AND  LOWER(mst_Customer.CUSTOMER_ENTITY_TYPE)= LOWER('DOCTOR') " +
                "GROUP BY mst_Customer.CUSTOMER_CODE  " +
                "ORDER BY " + sortby + " " + "ASC";
        try {
            DBConnectionOpen();
            Log.d("Customer Query", sqlQuery);
            cursor = database.rawQuery(sqlQuery, new String[]{customerType});
            List<Customer> doctorList = getDoctorListFromCursorWithHospitalName(cursor);
            cursor.close();
            getDoctorListCB.GetDoctorListSuccessCB(doctorList);
        } catch (Exception e) {
            getDoctorListCB.GetDoctorListFailureCB("Error get doctor list.");
        }
    }

    /**
     * Same rows as getDoctorsWithHospitalName, selected in a different column order and mapped
     * with getDoctorListByHospitalNameFromCursor; the sort rules are identical.
     */
    public void getDoctorsGroupBYHospitalName(String sortKey, String sortFiledOrder, String customerType, String sortby) {
        Cursor cursor;

        PrivilegeUtil privilegeUtil = new PrivilegeUtil(mContext);
        String privilege = privilegeUtil.GetPrivilegeValue(PrivilegeUtil.Previlage.SHOW_ORGANISATION_IN_CUSTOMER.name());

        if (privilege.equalsIgnoreCase("YES"))
            sortby = "HOSPITAL_NAME";
        String sqlQuery = "SELECT  mst_Customer. CUSTOMER_ID,"
                + "mst_Customer. CUSTOMER_NAME,"
                + "mst_Customer. CUSTOMER_CODE,"
                + "mst_Customer. MDL_NUMBER,"
                + "mst_Customer. SPECIALITY_CODE,"
                + "mst_Customer. CATEGORY_CODE, " +
                "mst_Customer.REGION_NAME," +
                "mst_Customer. SPECIALITY_NAME," +
                "mst_Customer. CATEGORY_NAME," +
                " IFNULL(mst_Customer.LOCAL_AREA,'') AS LOCAL_AREA," +
                "CASE WHEN ifnull(tbl_Customer_Personal_info .HOSPITAL_NAME ,'')='' THEN 'Others' ELSE tbl_Customer_Personal_info .HOSPITAL_NAME END HOSPITAL_NAME ,"
                + "mst_Customer.REGION_CODE,"
                + "tbl_Customer_Personal_info.HOSPITAL_ACC_NO "
                + "FROM mst_Customer LEFT JOIN tbl_Customer_Personal_info ON mst_Customer.CUSTOMER_CODE=tbl_Customer_Personal_info.CUSTOMER_CODE "
                + "WHERE  mst_Customer.REGION_CODE= ? " +
                "AND  LOWER( mst_Customer.CUSTOMER_ENTITY_TYPE)= LOWER('DOCTOR') " +
                "GROUP BY mst_Customer.CUSTOMER_CODE  " +
                "ORDER BY " + sortby + " " + "ASC ";
        try {
            DBConnectionOpen();
            Log.d("Customer Query", sqlQuery);
            cursor = database.rawQuery(sqlQuery, new String[]{customerType});
            List<Customer> doctorList = getDoctorListByHospitalNameFromCursor(cursor);
            cursor.close();
            getDoctorListCB.GetDoctorListSuccessCB(doctorList);
        } catch (Exception e) {
            getDoctorListCB.GetDoctorListFailureCB("Error get doctor list.");
        }
    }

    /**
     * Sets BLOB_PHOTO_URL on the personal rows matching region and customer code; when no row
     * matches, nothing changes and no error is raised. Exceptions reach the caller after the
     * database is closed.
     */
    public void updateBlobPhotoURL(String regionCode, String customerCode, String webUrl) {

        String updateWebUrlQuery = "UPDATE tbl_Customer_Personal_info SET "
                + "BLOB_PHOTO_URL=?"
                + " WHERE REGION_CODE=?" + " and"
                + " CUSTOMER_CODE=?" + " ";
        try {
            DBConnectionOpen();
            database.execSQL(updateWebUrlQuery, new Object[]{webUrl, regionCode, customerCode});
        }
        finally {
            DBConnectionClose();
        }
    }

    /**
     * Reports the stored blob and photo URLs of one customer through getCustomerDataCBListner, one
     * Customer per matching personal row, with only those two fields set.
     */
    public void getuUdatedBlobPhotoURL(String regionCode, String customerCode) {
        String query = "select BLOB_PHOTO_URL,PHOTO_URL from tbl_Customer_Personal_info"
                + " where REGION_CODE=? and CUSTOMER_CODE=? ";
        try {
            DBConnectionOpen();
            Log.d("Customer Query", query);
            // String.valueOf turns a null argument into the text "null", which then matches no row
            // rather than throwing.
            Cursor cursor = database.rawQuery(query,
                    new String[]{String.valueOf(regionCode), String.valueOf(customerCode)});
            List<Customer> coapplicants = getUploadURL(cursor);
            cursor.close();
            getCustomerDataCBListner.GetCustomerDataSuccessCB(coapplicants);
        } catch (Exception e) {
            Log.d("Get Customer Error", e.getMessage());
            getCustomerDataCBListner.GetCustomerDataFailureCB("Error get doctor list.");
        }

    }

    /**
     * Reads the two URL columns into otherwise empty Customer objects; an empty cursor yields an
     * empty list.
     */
    private List<Customer> getUploadURL(Cursor cursor) {
        List<Customer> customers = new ArrayList<>();
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            int indexBlobPhotoUrl = cursor.getColumnIndex("BLOB_PHOTO_URL");
            int indexPhotoUrl = cursor.getColumnIndex("PHOTO_URL");
            do {
                Customer customer = new Customer();
                customer.setBlob_Photo_URL(cursor.getString(indexBlobPhotoUrl));
                customer.setPhoto_URL(cursor.getString(indexPhotoUrl));
                customers.add(customer);
            } while (cursor.moveToNext());

        }
        return customers;
    }

    /**
     * Sets PHOTO_URL for one customer. Because of String.valueOf, a null photoURL is stored as the
     * four-letter text "null", not as SQL NULL.
     */
    public void updatePhotoURL(String cust_Region_Code, String customer_code, String photoURL) {
        String UPDATE_ENQUIRY_TYPE_SQL = "UPDATE tbl_Customer_Personal_info SET PHOTO_URL=?"
                + " WHERE REGION_CODE=? and CUSTOMER_CODE=?";
        try {
            DBConnectionOpen();
            database.execSQL(UPDATE_ENQUIRY_TYPE_SQL, new Object[]{String.valueOf(photoURL),
                    String.valueOf(cust_Region_Code), String.valueOf(customer_code)});
        } finally {
            DBConnectionClose();
        }
    }

    /////// Get Missed Doctor
    public void getMissedDoctors(String regionCode) {

        try {
            DBConnectionOpen();
            String query = "SELECT CUSTOMER_ID, CUSTOMER_NAME, CUSTOMER_CODE, MDL_NUMBER, SPECIALITY_CODE, CATEGORY_CODE, "
                    + "REGION_NAME, SPECIALITY_NAME, CATEGORY_NAME, IFNULL(LOCAL_AREA,'') AS LOCAL_AREA, REGION_CODE "
                    + "FROM mst_missed_doctor";
            Log.d("Customer Query", query);
            Cursor cursor = database.rawQuery(query, null);
            List<Customer> customers = getDoctorListFromCursor(cursor);
            cursor.close();
            getDoctorListCB.GetDoctorListSuccessCB(customers);
        } catch (Exception e) {
            Log.d("Get Customer Error", e.getMessage());
            getDoctorListCB.GetDoctorListFailureCB("Error get doctor list.");
        }
    }

    /**
     * Reports one customer with its personal details through getDoctorListCB. The LEFT JOIN on
     * CUSTOMER_ID keeps the customer even without a personal row, leaving those fields null.
     */
    public void getCustomerPersonalInfoDetails(String cust_Region_Code, String customer_code) {
        String query =
                "SELECT mst_Customer.CUSTOMER_ID, mst_Customer.CUSTOMER_ENTITY_TYPE,mst_Customer.CATEGORY_CODE,"
                        + "mst_Customer.SPECIALITY_CODE,mst_Customer.LOCAL_AREA,mst_Customer.REGION_CODE, "
                        + "mst_Customer.REGION_NAME, mst_Customer.CUSTOMER_CODE, mst_Customer.CUSTOMER_NAME, "
                        + "mst_Customer.SPECIALITY_NAME, mst_Customer.CATEGORY_NAME, mst_Customer.MDL_NUMBER, "
                        + "DOB, ANNIVERSARY_DATE, MOBILE_NO, REGISTRATION_NO, ALTERNATE_NO, EMAIL_ID, ASSISTANT_NO, "
                        + "PHOTO_URL, BLOB_PHOTO_URL, tbl_Customer_Personal_info.HOSPITAL_NAME, HOSPITAL_ADDRESS, "
                        + "NOTES,tbl_Customer_Personal_info.HOSPITAL_ACC_NO"
                        + " FROM mst_Customer LEFT JOIN tbl_Customer_Personal_info"
                        + " ON tbl_Customer_Personal_info.CUSTOMER_ID = mst_Customer.CUSTOMER_ID"
                        + "  WHERE  mst_Customer.REGION_CODE= ?"
                        + " AND mst_Customer.CUSTOMER_CODE= ?";
        try {
            DBConnectionOpen();
            Log.d("Customer Personal Query", query);
            Cursor cursor = database.rawQuery(query,
                    new String[]{String.valueOf(cust_Region_Code), String.valueOf(customer_code)});
            List<Customer> customers = getDoctorPersonalInfoListFromCursor(cursor);
            cursor.close();
            getDoctorListCB.GetDoctorListSuccessCB(customers);
        } catch (Exception e) {
            Log.d("Get Customer Error", e.getMessage());
            getDoctorListCB.GetDoctorListFailureCB("Error get doctor list.");
        }
    }


    /**
     * All doctors of a region with personal details, one row per customer code, ordered by
     * custorderby or by HOSPITAL_NAME when the organisation privilege is "YES".
     */
    public void getDoctorFullInfo(String cust_Region_Code, String custorderby) {
        // HOSPITAL_NAME falls back to 'Others' and a second LOCAL_AREA expression falls back to
        // 'N.A'; the query text ends at ORDER BY so the chosen column can be appended.
        String query =
                "SELECT mst_Customer.CUSTOMER_ID,mst_Customer.CUSTOMER_ENTITY_TYPE,mst_Customer.CATEGORY_CODE,"
                        + "mst_Customer.SPECIALITY_CODE,mst_Customer.REGION_CODE,mst_Customer.LOCAL_AREA, "
                        + "mst_Customer.REGION_NAME, mst_Customer.CUSTOMER_CODE, mst_Customer.CUSTOMER_NAME, "
                        + "mst_Customer.SPECIALITY_NAME, mst_Customer.CATEGORY_NAME, mst_Customer.MDL_NUMBER, "
                        + "DOB, ANNIVERSARY_DATE, MOBILE_NO, REGISTRATION_NO, ALTERNATE_NO, EMAIL_ID, ASSISTANT_NO, "
                        + "PHOTO_URL, BLOB_PHOTO_URL,"
                        + "CASE WHEN ifnull(tbl_Customer_Personal_info.HOSPITAL_NAME,'')='' THEN 'Others' "
                        + "ELSE tbl_Customer_Personal_info.HOSPITAL_NAME END HOSPITAL_NAME,"
                        + "tbl_Customer_Personal_info.HOSPITAL_ACC_NO, HOSPITAL_ADDRESS, "
                        + "NOTES,tbl_Customer_Personal_info.HOSPITAL_ACC_NO,"
                        + "CASE WHEN ifnull(LOCAL_AREA,'')='' THEN 'N.A' ELSE LOCAL_AREA END LOCAL_AREA"
                        + " FROM mst_Customer LEFT JOIN tbl_Customer_Personal_info"
                        + " ON tbl_Customer_Personal_info.CUSTOMER_ID = mst_Customer.CUSTOMER_ID"
                        + "  WHERE  mst_Customer.REGION_CODE= ?"
                        + " AND  LOWER(mst_Customer.CUSTOMER_ENTITY_TYPE)= LOWER('DOCTOR')"
                        + " GROUP BY mst_Customer.CUSTOMER_CODE  ORDER BY ";

        String filterText;
        if (new PrivilegeUtil(mContext).GetPrivilegeValue(PrivilegeUtil.Previlage.SHOW_ORGANISATION_IN_CUSTOMER.name()).equalsIgnoreCase("YES"))
            filterText = "HOSPITAL_NAME";
        else
            filterText = custorderby;
        // The order column is concatenated, not bound, so custorderby must be a valid column or
        // expression of this result.
        query += filterText + " ASC ";

        try {
            DBConnectionOpen();
            Log.d("Customer Personal Query", query);
            Cursor cursor = database.rawQuery(query, new String[]{String.valueOf(cust_Region_Code)});
            List<Customer> customers = getDoctorPersonalInfoListFromCursor(cursor);
            cursor.close();
            getDoctorListCB.GetDoctorListSuccessCB(customers);
        } catch (Exception e) {
            Log.d("Get Customer Error", e.getMessage());
            getDoctorListCB.GetDoctorListFailureCB("Error get doctor list.");
        }
    }

    /**
     * Same as getDoctorFullInfo except that ORDER BY uses COLLATE NOCASE, so names differing only
     * in letter case sort together.
     */
    public void getDoctorFullInfoForHospital(String cust_Region_Code, String custOrderby) {
        String query =
                "SELECT mst_Customer.CUSTOMER_ID,mst_Customer.CUSTOMER_ENTITY_TYPE,mst_Customer.CATEGORY_CODE,"
                        + "mst_Customer.SPECIALITY_CODE,mst_Customer.REGION_CODE,mst_Customer.LOCAL_AREA, "
                        + "mst_Customer.REGION_NAME, mst_Customer.CUSTOMER_CODE, mst_Customer.CUSTOMER_NAME, "
                        + "mst_Customer.SPECIALITY_NAME, mst_Customer.CATEGORY_NAME, mst_Customer.MDL_NUMBER, "
                        + "DOB, ANNIVERSARY_DATE, MOBILE_NO, REGISTRATION_NO, ALTERNATE_NO, EMAIL_ID, ASSISTANT_NO, "
                        + "PHOTO_URL, BLOB_PHOTO_URL, "
                        + "CASE WHEN ifnull(tbl_Customer_Personal_info.HOSPITAL_NAME,'')='' THEN 'Others' "
                        + "ELSE tbl_Customer_Personal_info.HOSPITAL_NAME END HOSPITAL_NAME, HOSPITAL_ADDRESS, "
                        + "NOTES,tbl_Customer_Personal_info.HOSPITAL_ACC_NO, "
                        + "CASE WHEN ifnull(LOCAL_AREA,'')='' THEN 'N.A' ELSE LOCAL_AREA END LOCAL_AREA"
                        + " FROM mst_Customer LEFT JOIN tbl_Customer_Personal_info"
                        + " ON tbl_Customer_Personal_info.CUSTOMER_ID = mst_Customer.CUSTOMER_ID"
                        + "  WHERE mst_Customer.REGION_CODE= ?"
                        + " AND  LOWER(mst_Customer.CUSTOMER_ENTITY_TYPE)= LOWER('DOCTOR')"
                        + " GROUP BY mst_Customer.CUSTOMER_CODE ORDER BY ";

        String filterText;
        if (new PrivilegeUtil(mContext).GetPrivilegeValue(PrivilegeUtil.Previlage.SHOW_ORGANISATION_IN_CUSTOMER.name()).equalsIgnoreCase("YES"))
            filterText = "HOSPITAL_NAME";
        else
            filterText = custOrderby;
        query += filterText + " COLLATE NOCASE ASC ";
        try {
            DBConnectionOpen();
            Log.d("Customer Personal Query", query);
            Cursor cursor = database.rawQuery(query, new String[]{String.valueOf(cust_Region_Code)});
            List<Customer> customers = getDoctorPersonalInfoListFromCursor(cursor);
            cursor.close();
            getDoctorListCB.GetDoctorListSuccessCB(customers);
        } catch (Exception e) {
            Log.d("Get Customer Error", e.getMessage());
            getDoctorListCB.GetDoctorListFailureCB("Error get doctor list.");
        }
    }

    /**
     * Lists the other doctors of a region who work at the same hospital as custCODe, ordered as in
     * getDoctorFullInfoForHospital. Of the queries feeding getDoctorPersonalInfoListFromCursor,
     * only this one selects SUR_NAME.
     */
    public void getDoctorFullInfoForHospitalBasedOnAccoutNumber(String cust_Region_Code, String custOrderby, String Hpspitalname, String custCODe) {
        // The hospital filter compares the stored column, not the 'Others' substitute, so a doctor
        // with no hospital name is not matched when 'Others' is passed in.
        String query =
                "SELECT mst_Customer.CUSTOMER_ID,mst_Customer.CUSTOMER_ENTITY_TYPE,mst_Customer.SUR_NAME,"
                        + "mst_Customer.CATEGORY_CODE,mst_Customer.SPECIALITY_CODE,mst_Customer.REGION_CODE,"
                        + "mst_Customer.LOCAL_AREA, mst_Customer.REGION_NAME, mst_Customer.CUSTOMER_CODE, "
                        + "mst_Customer.CUSTOMER_NAME, mst_Customer.SPECIALITY_NAME, mst_Customer.CATEGORY_NAME, "
                        + "mst_Customer.MDL_NUMBER, "
                        + "DOB, ANNIVERSARY_DATE, MOBILE_NO, REGISTRATION_NO, ALTERNATE_NO, EMAIL_ID, ASSISTANT_NO, "
                        + "PHOTO_URL, BLOB_PHOTO_URL, "
                        + "CASE WHEN ifnull(tbl_Customer_Personal_info.HOSPITAL_NAME,'')='' THEN 'Others' "
                        + "ELSE tbl_Customer_Personal_info.HOSPITAL_NAME END HOSPITAL_NAME, HOSPITAL_ADDRESS, "
                        + "NOTES,tbl_Customer_Personal_info.HOSPITAL_ACC_NO, "
                        + "CASE WHEN ifnull(LOCAL_AREA,'')='' THEN 'N.A' ELSE LOCAL_AREA END LOCAL_AREA"
                        + " FROM mst_Customer LEFT JOIN tbl_Customer_Personal_info"
                        + " ON tbl_Customer_Personal_info.CUSTOMER_ID = mst_Customer.CUSTOMER_ID"
                        + "  WHERE mst_Customer.REGION_CODE= ?"
                        + " AND mst_Customer.CUSTOMER_CODE <> ?"
                        + " AND tbl_Customer_Personal_info.HOSPITAL_NAME =?"
                        + " AND  LOWER(mst_Customer.CUSTOMER_ENTITY_TYPE)= LOWER('DOCTOR')"
                        + " GROUP BY mst_Customer.CUSTOMER_CODE ORDER BY ";

        String filterText;
        if (new PrivilegeUtil(mContext).GetPrivilegeValue(PrivilegeUtil.Previlage.SHOW_ORGANISATION_IN_CUSTOMER.name()).equalsIgnoreCase("YES"))
            filterText = "HOSPITAL_NAME";
        else
            filterText = custOrderby;
        query += filterText + " COLLATE NOCASE ASC ";
        try {
            DBConnectionOpen();
            Log.d("Customer Personal Query", query);
            // Bound in the order the placeholders appear: region, the customer code to exclude,
            // then the hospital name.
            Cursor cursor = database.rawQuery(query, new String[]{String.valueOf(cust_Region_Code),
                    String.valueOf(custCODe), String.valueOf(Hpspitalname)});
            List<Customer> customers = getDoctorPersonalInfoListFromCursor(cursor);
            cursor.close();
            getDoctorListCB.GetDoctorListSuccessCB(customers);
        } catch (Exception e) {
            Log.d("Get Customer Error", e.getMessage());
            getDoctorListCB.GetDoctorListFailureCB("Error get doctor list.");
        }
    }

    /**
     * Doctors of a region whose category and speciality both appear in the campaign's detail rows,
     * with ref types MC_CUSTOMER_CATEGORY and MC_SPECIALITY respectively. A doctor matching only
     * one of the two lists is left out.
     */
    public void getMarketingCampaignDoctorWith(String cust_Region_Code, String marketingCampignCode) {
        String query = "SELECT *  FROM mst_Customer"
                + " where mst_Customer.Category_Code IN"
                + " (Select Ref_Code from mst_mc_all_Details"
                + " where Campaign_Code=?"
                + " And Ref_Type='MC_CUSTOMER_CATEGORY')"

                + " And mst_Customer.Speciality_Code IN"
                + "(Select Ref_Code from mst_mc_all_Details"
                + " where Campaign_Code=?"
                + " And Ref_Type='MC_SPECIALITY')"

                + " And mst_Customer.Region_Code=?"
                + " AND LOWER(mst_Customer.CUSTOMER_ENTITY_TYPE)= LOWER('DOCTOR')";
        try {
            DBConnectionOpen();
            Log.d("Customer Personal Query", query);
            // The campaign code fills both sub-queries, so it is bound twice before the region
            // code.
            Cursor cursor = database.rawQuery(query, new String[]{String.valueOf(marketingCampignCode),
                    String.valueOf(marketingCampignCode), String.valueOf(cust_Region_Code)});
            List<Customer> customers = new ArrayList<Customer>();
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();

                do {
                    Customer customer = new Customer();
                    customer.setCustomer_Name(cursor.getString(cursor.getColumnIndex("CUSTOMER_NAME")));
                    customer.setCustomer_Code(cursor.getString(cursor.getColumnIndex("CUSTOMER_CODE")));
                    customer.setMDL_Number(cursor.getString(cursor.getColumnIndex("MDL_NUMBER")));

                    customer.setRegion_Name(cursor.getString(cursor.getColumnIndex("REGION_NAME")));
                    // An empty or null region name or category name is replaced by "NA" for
                    // display; speciality name is left as read.
                    if (TextUtils.isEmpty(customer.getRegion_Name())) customer.setRegion_Name("NA");

                    customer.setSpeciality_Name(cursor.getString(cursor.getColumnIndex("SPECIALITY_NAME")));

                    customer.setCategory_Name(cursor.getString(cursor.getColumnIndex("CATEGORY_NAME")));
                    if (TextUtils.isEmpty(customer.getCategory_Name())) customer.setCategory_Name("NA");

                    customer.setRegion_Code(cursor.getString(cursor.getColumnIndex("REGION_CODE")));
                    customer.setCategory_Code(cursor.getString(cursor.getColumnIndex("CATEGORY_CODE")));
                    customer.setSpeciality_Code(cursor.getString(cursor.getColumnIndex("SPECIALITY_CODE")));
                    customer.setLocalArea(cursor.getString(cursor.getColumnIndex("LOCAL_AREA")));

                    customers.add(customer);
                } while (cursor.moveToNext());


            }
            cursor.close();
            getDoctorListCB.GetDoctorListSuccessCB(customers);
        } catch (Exception e) {
            Log.d("Get Customer Error", e.getMessage());
            getDoctorListCB.GetDoctorListFailureCB("Error get doctor list.");
        }
    }

    /**
     * Returns the region's doctors with personal details sorted by the filter expression,
     * case-insensitive; unlike the listener versions it returns the list directly, and an
     * exception leaves the empty list.
     */
    public List<Customer> getCustomerWithFiltered(String cust_Region_Code, String filter) {
        List<Customer> customers = new ArrayList<>();
        String query =
                "SELECT mst_Customer.CUSTOMER_ID,mst_Customer.CUSTOMER_ENTITY_TYPE,mst_Customer.CATEGORY_CODE,"
                        + "mst_Customer.SPECIALITY_CODE,mst_Customer.REGION_CODE,mst_Customer.LOCAL_AREA, "
                        + "mst_Customer.REGION_NAME, mst_Customer.CUSTOMER_CODE, mst_Customer.CUSTOMER_NAME, "
                        + "mst_Customer.SPECIALITY_NAME, mst_Customer.CATEGORY_NAME, mst_Customer.MDL_NUMBER, "
                        + "DOB, ANNIVERSARY_DATE, MOBILE_NO, REGISTRATION_NO, ALTERNATE_NO, EMAIL_ID, ASSISTANT_NO, "
                        + "PHOTO_URL, BLOB_PHOTO_URL, "
                        + "CASE WHEN ifnull(tbl_Customer_Personal_info.HOSPITAL_NAME,'')='' THEN 'Others' "
                        + "ELSE tbl_Customer_Personal_info.HOSPITAL_NAME END HOSPITAL_NAME, HOSPITAL_ADDRESS, "
                        + "NOTES,tbl_Customer_Personal_info.HOSPITAL_ACC_NO, "
                        + "CASE WHEN ifnull(LOCAL_AREA,'')='' THEN 'N.A' ELSE LOCAL_AREA END LOCAL_AREA"
                        + " FROM mst_Customer LEFT JOIN tbl_Customer_Personal_info"
                        + " ON tbl_Customer_Personal_info.CUSTOMER_ID = mst_Customer.CUSTOMER_ID"
                        + "  WHERE mst_Customer.REGION_CODE= ?"
                        + " AND  LOWER(mst_Customer.CUSTOMER_ENTITY_TYPE)= LOWER('DOCTOR')"
                        + "  ORDER BY "
                        + filter
                        + " COLLATE NOCASE ASC ";

        try {
            DBConnectionOpen();
            Log.d("Customer Personal Query", query);
            Cursor cursor = database.rawQuery(query, new String[]{String.valueOf(cust_Region_Code)});
            customers = getDoctorPersonalInfoListFromCursor(cursor);
            cursor.close();

        } catch (Exception e) {
            Log.d("Get Customer Error", e.getMessage());
        }
        return customers;
    }

    /**
     * Same query and result as getCustomerWithFiltered; both append filter to ORDER BY without
     * binding it.
     */
    public List<Customer> getCustomerWithFilteredForHospitalName(String cust_Region_Code, String filter) {
        List<Customer> customers = new ArrayList<>();
        String query =
                "SELECT mst_Customer.CUSTOMER_ID,mst_Customer.CUSTOMER_ENTITY_TYPE,mst_Customer.CATEGORY_CODE,"
                        + "mst_Customer.SPECIALITY_CODE,mst_Customer.REGION_CODE,mst_Customer.LOCAL_AREA, "
                        + "mst_Customer.REGION_NAME, mst_Customer.CUSTOMER_CODE, mst_Customer.CUSTOMER_NAME, "
                        + "mst_Customer.SPECIALITY_NAME, mst_Customer.CATEGORY_NAME, mst_Customer.MDL_NUMBER, "
                        + "DOB, ANNIVERSARY_DATE, MOBILE_NO, REGISTRATION_NO, ALTERNATE_NO, EMAIL_ID, ASSISTANT_NO, "
                        + "PHOTO_URL, BLOB_PHOTO_URL, "
                        + "CASE WHEN ifnull(tbl_Customer_Personal_info.HOSPITAL_NAME,'')='' THEN 'Others' "
                        + "ELSE tbl_Customer_Personal_info.HOSPITAL_NAME END HOSPITAL_NAME, HOSPITAL_ADDRESS, "
                        + "NOTES,tbl_Customer_Personal_info.HOSPITAL_ACC_NO, "
                        + "CASE WHEN ifnull(LOCAL_AREA,'')='' THEN 'N.A' ELSE LOCAL_AREA END LOCAL_AREA"
                        + " FROM mst_Customer LEFT JOIN tbl_Customer_Personal_info"
                        + " ON tbl_Customer_Personal_info.CUSTOMER_ID = mst_Customer.CUSTOMER_ID"
                        + "  WHERE mst_Customer.REGION_CODE= ?"
                        + " AND  LOWER(mst_Customer.CUSTOMER_ENTITY_TYPE)= LOWER('DOCTOR')"
                        + "  ORDER BY  "
                        + filter
                        + " COLLATE NOCASE ASC ";
        try {
            DBConnectionOpen();
            Log.d("Customer Personal Query", query);
            Cursor cursor = database.rawQuery(query, new String[]{String.valueOf(cust_Region_Code)});
            customers = getDoctorPersonalInfoListFromCursor(cursor);
            cursor.close();

        } catch (Exception e) {
            Log.d("Get Customer Error", e.getMessage());
        }
        return customers;
    }


    /**
     * Deletes personal rows, customers and addresses of one region, in that order. Each statement
     * runs and commits on its own, so if one throws, the earlier deletes remain done and the later
     * ones are skipped; the error is only logged.
     */
    public void deleteCustomerWithRegion(String regionCode) {

        String deletePersonalInfoQuery =  "DELETE FROM tbl_Customer_Personal_info  WHERE REGION_CODE = ?";
        String deleteAddressQuery =  "DELETE FROM mst_Customer_Address  WHERE REGION_CODE = ?";
        String deleteCustomerQuery =  "delete from mst_Customer where REGION_CODE = ?";
        Object[] args = new Object[]{String.valueOf(regionCode)};

        try{
            DBConnectionOpen();
            database.execSQL(deletePersonalInfoQuery, args);
            database.execSQL(deleteCustomerQuery, args);
            database.execSQL(deleteAddressQuery, args);
        }catch (Exception ex){
            Log.d("Get Customer Error", ex.getMessage());
        } finally {
            DBConnectionClose();
        }

    }

    /**
     * Returns a region's customers of every entity type with personal details. ORDER BY
     * ifnull(filtering,'')='' sorts on a true/false value: rows where the named column holds text
     * give 0 and come first, rows where it is NULL or empty give 1 and come last; order inside
     * each group is left to SQLite.
     */
    public List<Customer> getCustomerWithFilteredForLocalArea(String regionCode, String filtering){
        List<Customer> customers = new ArrayList<Customer>();

        String selectQuery = "SELECT mst_Customer.CUSTOMER_ID,mst_Customer.CUSTOMER_ENTITY_TYPE,mst_Customer.CATEGORY_CODE,mst_Customer.SPECIALITY_CODE," +
                     "mst_Customer.REGION_CODE,mst_Customer.LOCAL_AREA, mst_Customer.REGION_NAME, mst_Customer.CUSTOMER_CODE, mst_Customer.CUSTOMER_NAME, " +
                     "mst_Customer.SPECIALITY_NAME, mst_Customer.CATEGORY_NAME, mst_Customer.MDL_NUMBER, DOB, ANNIVERSARY_DATE, MOBILE_NO, REGISTRATION_NO, " +
                     "ALTERNATE_NO, EMAIL_ID, ASSISTANT_NO, PHOTO_URL, BLOB_PHOTO_URL, tbl_Customer_Personal_info.HOSPITAL_NAME, HOSPITAL_ADDRESS, NOTES," +
                     "tbl_Customer_Personal_info.HOSPITAL_ACC_NO, CASE WHEN ifnull(LOCAL_AREA,'')='' THEN 'N.A' ELSE LOCAL_AREA END LOCAL_AREA " +
                     "FROM mst_Customer LEFT JOIN tbl_Customer_Personal_info ON tbl_Customer_Personal_info.CUSTOMER_ID = mst_Customer.CUSTOMER_ID  " +
                     "WHERE mst_Customer.REGION_CODE= ?  ORDER BY ifnull(" + filtering +",'')='' ASC ";

        try{
            DBConnectionOpen();
            Log.d("Customer Personal Query", selectQuery);

            Cursor cursor = database.rawQuery(selectQuery, new String[]{String.valueOf(regionCode)});
            customers = getDoctorPersonalInfoListFromCursor(cursor);
            cursor.close();

        }catch (Exception ex){
            Log.d("Get Customer Error", ex.getMessage());
        }

        return customers;
    }

    /**
     * Counts the rows of the doctor query for one region. The LEFT JOIN is on CUSTOMER_ID, so the
     * count grows only if several personal rows share one id.
     */
    public int checkSelectedAccompanistCustomer(String regionCode){
        int customercount = 0;
        String selectQuery = "SELECT mst_Customer.CUSTOMER_ID,mst_Customer.CUSTOMER_ENTITY_TYPE,mst_Customer.REGION_CODE, mst_Customer.REGION_NAME, mst_Customer.CUSTOMER_CODE, mst_Customer.CUSTOMER_NAME, mst_Customer.SPECIALITY_NAME, mst_Customer.CATEGORY_NAME, mst_Customer.MDL_NUMBER, DOB, ANNIVERSARY_DATE, MOBILE_NO, REGISTRATION_NO, ALTERNATE_NO, EMAIL_ID, ASSISTANT_NO, PHOTO_URL, BLOB_PHOTO_URL, tbl_Customer_Personal_info.HOSPITAL_NAME, HOSPITAL_ADDRESS, NOTES,tbl_Customer_Personal_info.HOSPITAL_ACC_NO FROM mst_Customer LEFT JOIN tbl_Customer_Personal_info ON tbl_Customer_Personal_info.CUSTOMER_ID = mst_Customer.CUSTOMER_ID  WHERE mst_Customer.REGION_CODE= ? AND  LOWER(mst_Customer.CUSTOMER_ENTITY_TYPE)= LOWER('DOCTOR')";
        try{
            DBConnectionOpen();
            Log.d("Customer Personal Query", selectQuery);

            Cursor cursor = database.rawQuery(selectQuery, new String[]{String.valueOf(regionCode)});

            customercount = cursor.getCount();

            cursor.close();

        }catch (Exception ex){
            Log.d("Get Customer Error", ex.getMessage());
        }

        return  customercount;
    }

    /**
     * Counts mst_Customer rows whose region is in the given list and whose entity type equals
     * accompanistCustomerCode; the region list text comes from makePlaceholders and only the
     * entity type is bound here.
     */
    public int checkSelectedAccompanistCustomer(List<String> regionCode, String accompanistCustomerCode){
        int customercount = 0;
        String selectQuery = "SELECT * from mst_Customer where Region_Code IN ("+ dbHandler.makePlaceholders(regionCode, true) +") AND Customer_Entity_Type=?";

        try{
            DBConnectionOpen();
            Log.d("Customer Personal Query", selectQuery);

            Cursor cursor = database.rawQuery(selectQuery, new String[]{String.valueOf(accompanistCustomerCode)});

            customercount = cursor.getCount();

            cursor.close();

        } catch (Exception ex){
            Log.d("Get Customer Error", ex.getMessage());
        }

        return  customercount;
    }

    /**
     * Returns the Customer_Id found in the personal table when a row exists for that id, otherwise
     * 0; for id 12 with a personal row it returns 12. customerId is an int, so splicing it into
     * the SQL cannot alter the statement. Exceptions reach the caller after the database is
     * closed.
     */
    public int getCustomerPersonalInfoCount(int customerId) {
        int IsCustomerId = 0;

        try {

            DBConnectionOpen();

            String selectQuery = " SELECT IFNULL(Customer_Id,-1) AS Customer_Id FROM tbl_Customer_Personal_info WHERE Customer_Id = " + customerId;
            Cursor cursor = database.rawQuery(selectQuery, null);

            if(cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                IsCustomerId = cursor.getInt(cursor.getColumnIndex("Customer_Id"));

            }
            cursor.close();
        } finally {
            DBConnectionClose();
        }

        return IsCustomerId;

    }

    /**
     * Reports every stockist in the table, from every region, mapped with
     * getCustomerListFromCursor; the query has no bound values.
     */
    public void getStockiest(String userCode, String customerEntityCode, String userRegion){

        String selectQuery = "SELECT CUSTOMER_ID, CUSTOMER_CODE, CUSTOMER_NAME, LOCAL_AREA, SUR_NAME, MDL_NUMBER, " +
                "CUSTOMER_ENTITY_TYPE, REGION_NAME,REGION_CODE FROM mst_Customer WHERE LOWER(CUSTOMER_ENTITY_TYPE)=LOWER('STOCKIEST')";

        try{
            DBConnectionOpen();
            Cursor cursor = database.rawQuery(selectQuery, null);
            List<Customer> stockiists = getCustomerListFromCursor(cursor);
            cursor.close();

            getStockiestListCB.GetStockiestListSuccessCB(stockiists);
        }catch (Exception ex){
            Log.d("Get Stockiest Error", ex.getMessage());
            getStockiestListCB.GetStockiestListFailureCB("Error get stockiest list.");
        }
    }

    /**
     * Same as getStockiest but limited to the region passed as userRegion.
     */
    public void getStockiestForRaiseComplaint(String userCode, String customerEntityCode, String userRegion){

        String selectQuery = "SELECT CUSTOMER_ID, CUSTOMER_CODE, CUSTOMER_NAME, LOCAL_AREA, SUR_NAME, MDL_NUMBER, " +
                "CUSTOMER_ENTITY_TYPE, REGION_NAME,REGION_CODE FROM mst_Customer WHERE LOWER(CUSTOMER_ENTITY_TYPE)=LOWER('STOCKIEST') AND REGION_CODE = ?";

        try{
            DBConnectionOpen();
            Cursor cursor = database.rawQuery(selectQuery, new String[]{String.valueOf(userRegion)});
            List<Customer> stockiists = getCustomerListFromCursor(cursor);
            cursor.close();

            getStockiestListCB.GetStockiestListSuccessCB(stockiists);
        }catch (Exception ex){
            Log.d("Get Stockiest Error", ex.getMessage());
            getStockiestListCB.GetStockiestListFailureCB("Error get stockiest list.");
        }
    }

    /**
     * Reports the chemists of userRegion through getChemistListCB. It maps rows with
     * getCustomerListFromCursor, which also fills surname and MDL number.
     */
    public void getChemists(String userCode, String customerEntityCode, String userRegion){

        List<Customer> chemists = new ArrayList<Customer>();

        String selectQuery = "SELECT CUSTOMER_ID, CUSTOMER_CODE, CUSTOMER_NAME, LOCAL_AREA, MDL_NUMBER, SUR_NAME, CUSTOMER_ENTITY_TYPE, REGION_NAME, REGION_CODE FROM mst_Customer WHERE LOWER(CUSTOMER_ENTITY_TYPE)=LOWER('CHEMIST')" +
                             " AND REGION_CODE = ?";

        try{
            DBConnectionOpen();
            Cursor cursor = database.rawQuery(selectQuery, new String[]{String.valueOf(userRegion)});

            chemists = getCustomerListFromCursor(cursor);
            cursor.close();
            getChemistListCB.GetChemistListSuccessCB(chemists);
        }catch (Exception ex){
            Log.d("Get Chemist Error", ex.getMessage());
            getChemistListCB.GetChemistListFailureCB("Error get chemist list.");
        }
    }

    /**
     * Maps chemist rows without surname or MDL number; indexes are looked up once, and an empty
     * cursor gives an empty list.
     */
    private List<Customer> getChemistListFromCursor(Cursor cursor){
        List<Customer> customers = new ArrayList<Customer>();

        if(cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            int CUSTOMER_CODE_INDEX = cursor.getColumnIndex("CUSTOMER_CODE");
            int CUSTOMER_NAME_INDEX = cursor.getColumnIndex("CUSTOMER_NAME");
            int CUSTOMER_ENTITY_TYPE_INDEX = cursor.getColumnIndex("CUSTOMER_ENTITY_TYPE");
            int CUSTOMER_ID_INDEX = cursor.getColumnIndex("CUSTOMER_ID");
            int REGION_NAME_INDEX = cursor.getColumnIndex("REGION_NAME");
            int REGION_CODE_INDEX = cursor.getColumnIndex("REGION_CODE");
            int LOCAL_AREA_INDEX = cursor.getColumnIndex("LOCAL_AREA");

            do {
                Customer customer = new Customer();
                customer.setCustomer_Code(cursor.getString(CUSTOMER_CODE_INDEX));
                customer.setCustomer_Name(cursor.getString(CUSTOMER_NAME_INDEX));
                customer.setCustomer_Id(cursor.getInt(CUSTOMER_ID_INDEX));
                customer.setCustomer_Entity_Type(cursor.getString(CUSTOMER_ENTITY_TYPE_INDEX));
                customer.setRegion_Name(cursor.getString(REGION_NAME_INDEX));
                customer.setRegion_Code(cursor.getString(REGION_CODE_INDEX));
                customer.setLocalArea(cursor.getString(LOCAL_AREA_INDEX));

                customers.add(customer);
            }  while (cursor.moveToNext());
        }

        return  customers;
    }

    /**
     * Reports the doctors with the given customer code from every region; several regions holding
     * the same code give several rows.
     */
    public void getLocalAreaFromCustomerCode(String customerCode){
        List<Customer> doctors = new ArrayList<Customer>();

        String selectQuery = "SELECT CUSTOMER_ID, CUSTOMER_NAME, CUSTOMER_CODE, MDL_NUMBER, SPECIALITY_CODE, CATEGORY_CODE, REGION_NAME, SPECIALITY_NAME, CATEGORY_NAME, IFNULL(LOCAL_AREA,'') AS LOCAL_AREA, REGION_CODE FROM mst_Customer WHERE CUSTOMER_CODE= ? AND  LOWER(CUSTOMER_ENTITY_TYPE)= LOWER('DOCTOR')";


        try{
            DBConnectionOpen();
            Log.d("Customer Query", selectQuery);

            Cursor cursor = database.rawQuery(selectQuery, new String[]{String.valueOf(customerCode)});
            doctors = getDoctorListFromCursor(cursor);
            cursor.close();

            getDoctorListCB.GetDoctorListSuccessCB(doctors);
        }catch (Exception ex){
            Log.d("Get Customer Error", ex.getMessage());
            getDoctorListCB.GetDoctorListFailureCB("Error get doctor list.");
        }
    }

    /**
     * Returns how many customers match all four codes; a value above 0 means the combination
     * exists. Exceptions reach the caller after the database is closed.
     */
    public int isValidateDoctorCount(String customerCode, String regionCode, String specialityCode, String categoryCode) {
        int isValidateDoctorCount = 0;
        try {

            DBConnectionOpen();

            String selectQuery = " SELECT COUNT(*) AS IsValidateDoctorCount FROM mst_Customer WHERE CUSTOMER_CODE = ? AND REGION_CODE = ?" +
                                    " AND SPECIALITY_CODE = ? AND CATEGORY_CODE = ?";

            Log.d("selectQuery",selectQuery);

            Cursor cursor = database.rawQuery(selectQuery, new String[]{String.valueOf(customerCode), String.valueOf(regionCode),
                    String.valueOf(specialityCode), String.valueOf(categoryCode)});


            if(cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                isValidateDoctorCount = cursor.getInt(cursor.getColumnIndex("IsValidateDoctorCount"));

            }
            cursor.close();
        } finally {
            DBConnectionClose();
        }

        return isValidateDoctorCount;
    }

    /**
     * Does nothing when the role read at construction is 0. Otherwise it calls
     * getCustomerDataFromAPI with the company code from preferences in the first slot, then
     * userCode and regioName in the second and third; userName is not passed on.
     */
    public void getCustomerData(String userName, String regioName, String userCode){
        if(USER_ROLE == 0) return;

        getCustomerDataFromAPI(PreferenceUtils.getCompanyCode(mContext), userCode, regioName);

    }

    /**
     * Without a network it returns without calling any listener. A reply counts as success only
     * when a body exists and its status is 1; anything else gives "No Contact Found".
     */
    public void getCustomerDataFromAPI(String userCode, String userName, String regionCode){
        if(NetworkUtils.isNetworkAvailable(mContext)) {

            Call<APIResponse<Customer>> call = RetrofitAPIBuilder.getInstance().create(CustomerService.class).GetCustomerData(userCode, userName, regionCode);
            Log.d("Customer","Run API Call");
            Log.d("Customer UserCode",userName);
            Log.d("Customer RegionCode",regionCode);

            call.enqueue(new Callback<APIResponse<Customer>>() {
                @Override
                public void onResponse(Response<APIResponse<Customer>> response, Retrofit retrofit) {
                    APIResponse<Customer> apiResponse = response.body();
                    Log.d("Customer","Response API Call");
                    if(apiResponse != null && apiResponse.getStatus() ==1 ) {
                        List<Customer> customers = apiResponse.getResult();
                        getCustomerDataCBListner.GetCustomerDataSuccessCB(customers);
                    }else {
                        getCustomerDataCBListner.GetCustomerDataFailureCB("No Contact Found");
                    }
                }

                @Override
                public void onFailure(Throwable t) {
                    getCustomerDataCBListner.GetCustomerDataFailureCB(t.getMessage());
                }
            });
        }
    }

    /**
     * Fetches customers with personal details. Unlike getCustomerDataFromAPI, no network gives an
     * immediate "No network" failure, and a reply without status 1 gives "No Customers Found".
     */
    public void getCustomerDataWithPersonalInfoFromAPI(String userCode, String userName, String userRegionCode){
        if(NetworkUtils.isNetworkAvailable(mContext)) {

            Call<APIResponse<Customer>> call = RetrofitAPIBuilder.getInstance().create(CustomerService.class).GetCustomerDataWithPersonalInfo(userCode, userName, userRegionCode);
            Log.d("Customer","Run API Call");
            Log.d("Customer UserCode",userName);
            Log.d("Customer RegionCode",userRegionCode);

            call.enqueue(new Callback<APIResponse<Customer>>() {
                @Override
                public void onResponse(Response<APIResponse<Customer>> response, Retrofit retrofit) {
                    APIResponse<Customer> apiResponse = response.body();
                    Log.d("Customer","Response API Call");
                    if(apiResponse != null && apiResponse.getStatus() ==1 ) {
                        List<Customer> customers = apiResponse.getResult();
                        getCustomerDataCBListner.GetCustomerDataSuccessCB(customers);
                    }else {
                        getCustomerDataCBListner.GetCustomerDataFailureCB("No Customers Found");
                    }
                }

                @Override
                public void onFailure(Throwable t) {
                    getCustomerDataCBListner.GetCustomerDataFailureCB(t.getMessage());
                }
            });
        }else {
            getCustomerDataCBListner.GetCustomerDataFailureCB("No network");
        }
    }

    /**
     * Fetches one customer's editable data by customer code; a reply without status 1 gives "No
     * Partner Found", and no network gives "No network".
     */
    public void getCustomerEditDataWithPersonalInfoFromAPI(String userCode, String userName, String userRegionCode, String customerCode){
        if(NetworkUtils.isNetworkAvailable(mContext)) {

            Call<APIResponse<Customer>> call = RetrofitAPIBuilder.getInstance().create(CustomerService.class).getCustomerData_V60(userCode, userName, userRegionCode, customerCode);
            Log.d("Customer","Run API Call");
            Log.d("Customer UserCode",userName);
            Log.d("Customer RegionCode",userRegionCode);

            call.enqueue(new Callback<APIResponse<Customer>>() {
                @Override
                public void onResponse(Response<APIResponse<Customer>> response, Retrofit retrofit) {
                    APIResponse<Customer> apiResponse = response.body();
                    Log.d("Customer","Response API Call");
                    if(apiResponse != null && apiResponse.getStatus() ==1 ) {
                        List<Customer> customers = apiResponse.getResult();
                        getCustomerDataCBListner.GetCustomerDataSuccessCB(customers);
                    }else {
                        getCustomerDataCBListner.GetCustomerDataFailureCB("No Partner Found");
                    }
                }

                @Override
                public void onFailure(Throwable t) {
                    getCustomerDataCBListner.GetCustomerDataFailureCB(t.getMessage());
                }
            });
        }else {
            getCustomerDataCBListner.GetCustomerDataFailureCB("No network");
        }
    }

    /**
     * Uploads personal details with a photo as a multipart request: the image file, the whole list
     * as JSON, and the file name. The photo path is taken from the first customer, so the list
     * must not be empty and that customer must carry a path.
     */
    public void UploadCustomerPersonalInfoWithPhoto(String userName, String userCode, String RegionCode, List<Customer> customers) {

        CustomerService customerService = RetrofitAPIBuilder.getInstance().create(CustomerService.class);

        String filePath = customers.get(0).getPhoto_URL();

        Gson gson = new Gson();

        File file = new File(filePath);

        customerService.UploadCustomerPersonalInfoWithPhoto(
                userName,
                userCode,
                RegionCode,
                RequestBody.create(MediaType.parse("image/*"), file),
                RequestBody.create(MediaType.parse("text/plain"), gson.toJson(customers)),
                RequestBody.create(MediaType.parse("text/plain"), file.getName())
        ).enqueue(new Callback<APIResponse<Customer>>() {
            @Override
            public void onResponse(Response<APIResponse<Customer>> response, Retrofit retrofit) {
                APIResponse<Customer> apiResponse = response.body();
                // Any non-null body counts as success here, whatever its status; its result list
                // goes to getDoctorListCB.
                if(apiResponse != null) {
                    List<Customer> customers = apiResponse.getResult();
                    getDoctorListCB.GetDoctorListSuccessCB(customers);
                }else {
                    getDoctorListCB.GetDoctorListFailureCB("failed");
                }
            }

            @Override
            public void onFailure(Throwable t) {
                getDoctorListCB.GetDoctorListFailureCB("failed");
            }
        });
    }

    /**
     * Like UploadCustomerPersonalInfoWithPhoto, but when the first customer has no photo path the
     * file and file-name parts stay null and only the JSON part carries data. The first element is
     * still read, so the list must not be empty.
     */
    public void uploadCustomerPersonelInfoWithPhotoV60(String userName, String userCode, String RegionCode, List<Customer> customers) {

        CustomerService customerService = RetrofitAPIBuilder.getInstance().create(CustomerService.class);

        Gson gson = new Gson();

        File file;

        RequestBody filerequestBody = null;
        RequestBody filenameRequestBody = null;

        // The photo parts are only sent when a photo path is set
        if (!TextUtils.isEmpty(customers.get(0).getPhoto_URL())) {

            String filePath = customers.get(0).getPhoto_URL();

            file = new File(filePath);

            filerequestBody = RequestBody.create(MediaType.parse("image/*"), file);
            filenameRequestBody = RequestBody.create(MediaType.parse("text/plain"), file.getName());

        }

        customerService.uploadCustomerPersonelInfoWithPhotoV60(
                userName,
                userCode,
                RegionCode,
                filerequestBody,
                RequestBody.create(MediaType.parse("text/plain"), gson.toJson(customers)),
                filenameRequestBody
        ).enqueue(new Callback<APIResponse<Customer>>() {
            @Override
            public void onResponse(Response<APIResponse<Customer>> response, Retrofit retrofit) {
                APIResponse<Customer> apiResponse = response.body();
                if(apiResponse != null) {
                    List<Customer> customers = apiResponse.getResult();
                    getDoctorListCB.GetDoctorListSuccessCB(customers);
                }else {
                    getDoctorListCB.GetDoctorListFailureCB("failed");
                }
            }

            @Override
            public void onFailure(Throwable t) {
                getDoctorListCB.GetDoctorListFailureCB("failed");
            }
        });

    }

    /**
     * Sends the customer list as the request body without a photo, logging its JSON first; any
     * non-null body is reported as success and both failure paths send "failed".
     */
    public void UploadCustomerPersonalInfo( String userName, String userCode, String RegionCode, List<Customer> customers) {

        CustomerService customerService = RetrofitAPIBuilder.getInstance().create(CustomerService.class);

        Gson gson = new Gson();

        Log.d("Processing Customer: ", gson.toJson(customers));

        customerService.UploadCustomerPersonalInfo(
                userName,
                userCode,
                RegionCode,
                customers).enqueue(new Callback<APIResponse<Customer>>() {
            @Override
            public void onResponse(Response<APIResponse<Customer>> response, Retrofit retrofit) {
                APIResponse<Customer> apiResponse = response.body();
                if(apiResponse != null) {
                    List<Customer> customers = apiResponse.getResult();
                    getDoctorListCB.GetDoctorListSuccessCB(customers);
                }else {
                    getDoctorListCB.GetDoctorListFailureCB("failed");
                }
            }

            @Override
            public void onFailure(Throwable t) {
                getDoctorListCB.GetDoctorListFailureCB("failed");
            }
        });

    }

    /**
     * Builds a Retrofit instance with a Gson converter for the given base URL and stores it in
     * retrofit_2.
     */
    private void initializeRetrofitBuilder(String doMaster) {
        retrofit_2 = new Retrofit.Builder()
                .baseUrl(doMaster)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }

    /**
     * this function will get the missed doctor details from server
     * @param divisionCode
     * @param selectedFromDate
     * @param selectedToDate
     */
    public void GetMissedDoctorDetails(String divisionCode , String selectedFromDate ,String selectedToDate) {
        CustomerService CustomerAPIService = RetrofitAPIBuilder.getInstance().create(CustomerService.class);

        // The reply is delivered to whichever customer-data listener is set when it arrives.
        CustomerAPIService.GetMissedDoctorDetails(divisionCode,selectedFromDate,selectedToDate).enqueue(new Callback<APIResponse<Customer>>() {
            @Override
            public void onResponse(Response<APIResponse<Customer>> response, Retrofit retrofit) {
                APIResponse<Customer> customerResponse = response.body();
                if (customerResponse != null) {
                    List<Customer> customerList = customerResponse.getResult();
                    getCustomerDataCBListner.GetCustomerDataSuccessCB(customerList);
                }
            }

            @Override
            public void onFailure(Throwable t) {
                String errorMessage = t.getMessage();
                getCustomerDataCBListner.GetCustomerDataFailureCB(errorMessage);
            }
        });
    }

    /**
     *  this function will insert the missed doctor list to local DB
     * @param customersList
     */
    public void MissedDoctorBulkInsert(List<Customer> customersList) {
        DBConnectionOpen();
        try {
            // Emptying the table first means it holds only this list afterwards. CUSTOMER_ID is
            // declared AUTOINCREMENT for this table and is not written below, so SQLite numbers
            // the rows.
            database.delete("mst_missed_doctor", null, null);
            ContentValues cv = new ContentValues();
            for (Customer cust : customersList) {
                cv.clear();
                cv.put("CUSTOMER_CODE", cust.getCustomer_Code());
                cv.put("CUSTOMER_NAME", cust.getCustomer_Name());
                cv.put("CUSTOMER_ENTITY_TYPE", cust.getCustomer_Entity_Type());
                cv.put("REGION_CODE", cust.getRegion_Code());
                cv.put("REGION_NAME", cust.getRegion_Name());
                cv.put("MDL_NUMBER", cust.getMDL_Number());
                cv.put("SPECIALITY_CODE", cust.getSpeciality_Code());
                cv.put("CATEGORY_CODE", cust.getCategory_Code());
                cv.put("LOCAL_AREA", cust.getLocal_Area());
                cv.put("HOSPITAL_NAME", cust.getHospital_Name());
                cv.put("SUR_NAME", cust.getSur_Name());
                cv.put("SPECIALITY_NAME", cust.getSpeciality_Name());
                cv.put("CATEGORY_NAME", cust.getCategory_Name());

                database.insert("mst_missed_doctor", null, cv);
            }
        } finally {
            DBConnectionClose();
        }
    }

    /**
     * Each setter replaces the single stored listener; calls already in flight report to the new
     * one when their reply arrives.
     */
    public void setGetCustomerDataCBListner(GetCustomerDataCBListner getCustomerDataCBListner) {
        this.getCustomerDataCBListner = getCustomerDataCBListner;
    }

    public void setGetDoctorListCB(GetDoctorListCB getDoctorListCB) {
        this.getDoctorListCB = getDoctorListCB;
    }

    public void setGetStockiestListCB(GetStockiestListCB getStockiestListCB) {
        this.getStockiestListCB = getStockiestListCB;
    }

    public void setGetChemistListCB(GetChemistListCB getChemistListCB) {
        this.getChemistListCB = getChemistListCB;
    }

    /**
     * The same listener receives the MC product bulk count and the master-data row id.
     */
    public void SetInsertOrUpdateCustomerPersonalCB(InsertOrUpdateCustomerPersonalCB insertOrUpdateCustomerPersonalCB) {
        this.insertOrUpdateCustomerPersonalCB = insertOrUpdateCustomerPersonalCB;
    }

    /**
     * Sets the listener for both MC product web calls.
     */
    public void setMCProductList(getMCProductListAPI getMCProductList) {
        this.getMCProductListAPI = getMCProductList;
    }


    /**
     * Maps the basic doctor columns into Customer objects. Indexes are read once before the loop;
     * a column missing from the query gives index -1, so the query must select all eleven names.
     */
    private List<Customer> getDoctorListFromCursor(Cursor cursor) {
        List<Customer> customerList = new ArrayList<Customer>();
        if (null != cursor && cursor.getCount() > 0) {
            cursor.moveToFirst();
            int columnId = cursor.getColumnIndex("CUSTOMER_ID");
            int columnName = cursor.getColumnIndex("CUSTOMER_NAME");
            int columnCode = cursor.getColumnIndex("CUSTOMER_CODE");
            int columnMDLNumber = cursor.getColumnIndex("MDL_NUMBER");
            int columnSpecialityCode = cursor.getColumnIndex("SPECIALITY_CODE");
            int columnCategoryCode = cursor.getColumnIndex("CATEGORY_CODE");
            int columnLocalArea = cursor.getColumnIndex("LOCAL_AREA");
            int columnRegionName = cursor.getColumnIndex("REGION_NAME");
            int columnSpecialityName = cursor.getColumnIndex("SPECIALITY_NAME");
            int columnCategoryName = cursor.getColumnIndex("CATEGORY_NAME");
            int columnRegionCode = cursor.getColumnIndex("REGION_CODE");
            do {
                Customer customer = new Customer();
                customer.setCustomer_Id(cursor.getInt(columnId));
                customer.setCustomer_Code(cursor.getString(columnCode));
                customer.setCustomer_Name(cursor.getString(columnName));
                customer.setMDL_Number(cursor.getString(columnMDLNumber));
                customer.setSpeciality_Code(cursor.getString(columnSpecialityCode));
                customer.setCategory_Code(cursor.getString(columnCategoryCode));
                customer.setLocalArea(cursor.getString(columnLocalArea));
                customer.setRegion_Name(cursor.getString(columnRegionName));
                customer.setSpeciality_Name(cursor.getString(columnSpecialityName));
                customer.setCategory_Name(cursor.getString(columnCategoryName));
                customer.setRegion_Code(cursor.getString(columnRegionCode));
                customerList.add(customer);
            } while (cursor.moveToNext());
        }
        return customerList;
    }

    /**
     * Same as getDoctorListFromCursor plus hospital name and account number, which only the joined
     * hospital-name queries supply.
     */
    private List<Customer> getDoctorListFromCursorWithHospitalName(Cursor cursor) {
        List<Customer> customerList = new ArrayList<Customer>();
        if (null != cursor && cursor.getCount() > 0) {
            cursor.moveToFirst();
            int columnId = cursor.getColumnIndex("CUSTOMER_ID");
            int columnName = cursor.getColumnIndex("CUSTOMER_NAME");
            int columnCode = cursor.getColumnIndex("CUSTOMER_CODE");
            int columnMDLNumber = cursor.getColumnIndex("MDL_NUMBER");
            int columnSpecialityCode = cursor.getColumnIndex("SPECIALITY_CODE");
            int columnCategoryCode = cursor.getColumnIndex("CATEGORY_CODE");
            int columnLocalArea = cursor.getColumnIndex("LOCAL_AREA");
            int columnRegionName = cursor.getColumnIndex("REGION_NAME");
            int columnSpecialityName = cursor.getColumnIndex("SPECIALITY_NAME");
            int columnCategoryName = cursor.getColumnIndex("CATEGORY_NAME");
            int columnRegionCode = cursor.getColumnIndex("REGION_CODE");
            int columnHospitalName = cursor.getColumnIndex("HOSPITAL_NAME");
            int columnHospitalAccNumber = cursor.getColumnIndex("HOSPITAL_ACC_NO");

            do {
                Customer customer = new Customer();
                customer.setCustomer_Id(cursor.getInt(columnId));
                customer.setCustomer_Code(cursor.getString(columnCode));
                customer.setCustomer_Name(cursor.getString(columnName));
                customer.setMDL_Number(cursor.getString(columnMDLNumber));
                customer.setSpeciality_Code(cursor.getString(columnSpecialityCode));
                customer.setCategory_Code(cursor.getString(columnCategoryCode));
                customer.setLocalArea(cursor.getString(columnLocalArea));
                customer.setRegion_Name(cursor.getString(columnRegionName));
                customer.setSpeciality_Name(cursor.getString(columnSpecialityName));
                customer.setCategory_Name(cursor.getString(columnCategoryName));
                customer.setRegion_Code(cursor.getString(columnRegionCode));
                customer.setHospital_Name(cursor.getString(columnHospitalName));
                customer.setHospital_Account_Number(cursor.getString(columnHospitalAccNumber));
                customerList.add(customer);
            } while (cursor.moveToNext());
        }
        return customerList;
    }


    /**
     * Same fields as getDoctorListFromCursorWithHospitalName; getDoctorsGroupBYHospitalName uses
     * this one.
     */
    private List<Customer> getDoctorListByHospitalNameFromCursor(Cursor cursor) {
        List<Customer> customerList = new ArrayList<Customer>();
        if (null != cursor && cursor.getCount() > 0) {
            cursor.moveToFirst();
            int columnId = cursor.getColumnIndex("CUSTOMER_ID");
            int columnName = cursor.getColumnIndex("CUSTOMER_NAME");
            int columnCode = cursor.getColumnIndex("CUSTOMER_CODE");
            int columnMDLNumber = cursor.getColumnIndex("MDL_NUMBER");
            int columnSpecialityCode = cursor.getColumnIndex("SPECIALITY_CODE");
            int columnCategoryCode = cursor.getColumnIndex("CATEGORY_CODE");
            int columnLocalArea = cursor.getColumnIndex("LOCAL_AREA");
            int columnRegionName = cursor.getColumnIndex("REGION_NAME");
            int columnSpecialityName = cursor.getColumnIndex("SPECIALITY_NAME");
            int columnCategoryName = cursor.getColumnIndex("CATEGORY_NAME");
            int columnRegionCode = cursor.getColumnIndex("REGION_CODE");

            int columnHospitalName = cursor.getColumnIndex("HOSPITAL_NAME");
            int columnHospitalAccNumber = cursor.getColumnIndex("HOSPITAL_ACC_NO");
            do {
                Customer customer = new Customer();
                customer.setCustomer_Id(cursor.getInt(columnId));
                customer.setCustomer_Code(cursor.getString(columnCode));
                customer.setCustomer_Name(cursor.getString(columnName));
                customer.setMDL_Number(cursor.getString(columnMDLNumber));
                customer.setSpeciality_Code(cursor.getString(columnSpecialityCode));
                customer.setCategory_Code(cursor.getString(columnCategoryCode));
                customer.setLocalArea(cursor.getString(columnLocalArea));
                customer.setRegion_Name(cursor.getString(columnRegionName));
                customer.setSpeciality_Name(cursor.getString(columnSpecialityName));
                customer.setCategory_Name(cursor.getString(columnCategoryName));
                customer.setRegion_Code(cursor.getString(columnRegionCode));
                customer.setHospital_Name(cursor.getString(columnHospitalName));
                customer.setHospital_Account_Number(cursor.getString(columnHospitalAccNumber));

                customerList.add(customer);

            } while (cursor.moveToNext());
        }
        return customerList;
    }

    /**
     * Adds the TP Flag as the customer's already-added value, so 1 means the doctor already
     * belongs to the TP entry; getDoctorsForTP uses it.
     */
    private List<Customer> getDoctorListFromCursorForTPEntry(Cursor cursor) {
        List<Customer> customerList = new ArrayList<Customer>();
        if (null != cursor && cursor.getCount() > 0) {
            cursor.moveToFirst();
            int columnId = cursor.getColumnIndex("CUSTOMER_ID");
            int columnName = cursor.getColumnIndex("CUSTOMER_NAME");
            int columnCode = cursor.getColumnIndex("CUSTOMER_CODE");
            int columnMDLNumber = cursor.getColumnIndex("MDL_NUMBER");
            int columnSpecialityCode = cursor.getColumnIndex("SPECIALITY_CODE");
            int columnCategoryCode = cursor.getColumnIndex("CATEGORY_CODE");
            int columnLocalArea = cursor.getColumnIndex("LOCAL_AREA");
            int columnRegionName = cursor.getColumnIndex("REGION_NAME");
            int columnSpecialityName = cursor.getColumnIndex("SPECIALITY_NAME");
            int columnCategoryName = cursor.getColumnIndex("CATEGORY_NAME");
            int columnRegionCode = cursor.getColumnIndex("REGION_CODE");
            int columnFlag = cursor.getColumnIndex("Flag");
            do {
                Customer customer = new Customer();
                customer.setCustomer_Id(cursor.getInt(columnId));
                customer.setCustomer_Code(cursor.getString(columnCode));
                customer.setCustomer_Name(cursor.getString(columnName));
                customer.setMDL_Number(cursor.getString(columnMDLNumber));
                customer.setSpeciality_Code(cursor.getString(columnSpecialityCode));
                customer.setCategory_Code(cursor.getString(columnCategoryCode));
                customer.setLocalArea(cursor.getString(columnLocalArea));
                customer.setRegion_Name(cursor.getString(columnRegionName));
                customer.setSpeciality_Name(cursor.getString(columnSpecialityName));
                customer.setCategory_Name(cursor.getString(columnCategoryName));
                customer.setRegion_Code(cursor.getString(columnRegionCode));
                customer.setIsAlreadyAdded(cursor.getInt(columnFlag));
                customerList.add(customer);
            } while (cursor.moveToNext());
        }
        return customerList;
    }

    /**
     * Maps hospital-grouped TP rows; missedDoctor is the isWithoutTpEntry argument of
     * getDoctorsForTPGroupByHospitalName.
     */
    private List<Customer> getDoctorListFromCursorForTPEntryByHospitalName(Cursor cursor, boolean missedDoctor) {
        List<Customer> customerList = new ArrayList<Customer>();
        if (null != cursor && cursor.getCount() > 0) {
            cursor.moveToFirst();
            int columnId = cursor.getColumnIndex("CUSTOMER_ID");
            int columnName = cursor.getColumnIndex("CUSTOMER_NAME");
            int columnCode = cursor.getColumnIndex("CUSTOMER_CODE");
            int columnMDLNumber = cursor.getColumnIndex("MDL_NUMBER");
            int columnSpecialityCode = cursor.getColumnIndex("SPECIALITY_CODE");
            int columnCategoryCode = cursor.getColumnIndex("CATEGORY_CODE");
            int columnLocalArea = cursor.getColumnIndex("LOCAL_AREA");
            int columnRegionName = cursor.getColumnIndex("REGION_NAME");
            int columnSpecialityName = cursor.getColumnIndex("SPECIALITY_NAME");
            int columnCategoryName = cursor.getColumnIndex("CATEGORY_NAME");
            int columnRegionCode = cursor.getColumnIndex("REGION_CODE");
            int columnHospitalName = cursor.getColumnIndex("HOSPITAL_NAME");
            int columnFlag = cursor.getColumnIndex("Flag");
            int columnHospitalAccNumber = cursor.getColumnIndex("HOSPITAL_ACC_NO");
            do {
                Customer customer = new Customer();
                customer.setCustomer_Id(cursor.getInt(columnId));
                customer.setCustomer_Code(cursor.getString(columnCode));
                customer.setCustomer_Name(cursor.getString(columnName));
                customer.setMDL_Number(cursor.getString(columnMDLNumber));
                customer.setSpeciality_Code(cursor.getString(columnSpecialityCode));
                customer.setCategory_Code(cursor.getString(columnCategoryCode));
                customer.setLocalArea(cursor.getString(columnLocalArea));
                customer.setRegion_Name(cursor.getString(columnRegionName));
                customer.setSpeciality_Name(cursor.getString(columnSpecialityName));
                customer.setCategory_Name(cursor.getString(columnCategoryName));
                customer.setRegion_Code(cursor.getString(columnRegionCode));
                customer.setHospital_Account_Number(cursor.getString(columnHospitalAccNumber));

                // for missed doctors the already-added flag is read from the first column
                if (missedDoctor) {
                    customer.setIsAlreadyAdded(cursor.getInt(0));
                } else {
                    customer.setIsAlreadyAdded(cursor.getInt(columnFlag));
                }
                customer.setHospital_Name(cursor.getString(columnHospitalName));
                customerList.add(customer);
            } while (cursor.moveToNext());
        }
        return customerList;
    }



    /**
     * Maps the stockist and chemist columns, including surname and MDL number; indexes are read
     * once and an empty cursor gives an empty list.
     */
    private List<Customer> getCustomerListFromCursor(Cursor cursor) {
        List<Customer> customerList = new ArrayList<Customer>();
        if (null != cursor && cursor.getCount() > 0) {
            cursor.moveToFirst();
            int columnCode = cursor.getColumnIndex("CUSTOMER_CODE");
            int columnName = cursor.getColumnIndex("CUSTOMER_NAME");
            int columnEntityType = cursor.getColumnIndex("CUSTOMER_ENTITY_TYPE");
            int columnId = cursor.getColumnIndex("CUSTOMER_ID");
            int columnRegionName = cursor.getColumnIndex("REGION_NAME");
            int columnRegionCode = cursor.getColumnIndex("REGION_CODE");
            int columnLocalArea = cursor.getColumnIndex("LOCAL_AREA");
            int columnSurName = cursor.getColumnIndex("SUR_NAME");
            int columnMDL_Number = cursor.getColumnIndex("MDL_NUMBER");
            do {
                Customer customer = new Customer();
                customer.setCustomer_Code(cursor.getString(columnCode));
                customer.setCustomer_Name(cursor.getString(columnName));
                customer.setCustomer_Id(cursor.getInt(columnId));
                customer.setCustomer_Entity_Type(cursor.getString(columnEntityType));
                customer.setRegion_Name(cursor.getString(columnRegionName));
                customer.setRegion_Code(cursor.getString(columnRegionCode));
                customer.setLocalArea(cursor.getString(columnLocalArea));
                customer.setSur_Name(cursor.getString(columnSurName));
                customer.setMDL_Number(cursor.getString(columnMDL_Number));
                customerList.add(customer);
            } while (cursor.moveToNext());
        }
        return customerList;
    }

    /**
     * Maps doctor rows with personal details from all the full-info queries. Fields from the
     * personal table come back null when the LEFT JOIN found no personal row.
     */
    private List<Customer> getDoctorPersonalInfoListFromCursor(Cursor cursorDoctorPersonalInfoList) {
        List<Customer> customerList = new ArrayList<>();

        if (cursorDoctorPersonalInfoList != null && cursorDoctorPersonalInfoList.getCount() > 0) {
            cursorDoctorPersonalInfoList.moveToFirst();
            int customerIDIndex = cursorDoctorPersonalInfoList.getColumnIndex("CUSTOMER_ID");
            int customerNameIndex = cursorDoctorPersonalInfoList.getColumnIndex("CUSTOMER_NAME");
            int customerCodeIndex = cursorDoctorPersonalInfoList.getColumnIndex("CUSTOMER_CODE");
            int mdlNumberIndex = cursorDoctorPersonalInfoList.getColumnIndex("MDL_NUMBER");
            int regionNameIndex = cursorDoctorPersonalInfoList.getColumnIndex("REGION_NAME");
            int specialityNameIndex = cursorDoctorPersonalInfoList.getColumnIndex("SPECIALITY_NAME");
            int categoryNameIndex = cursorDoctorPersonalInfoList.getColumnIndex("CATEGORY_NAME");
            int REGION_CODEindex = cursorDoctorPersonalInfoList.getColumnIndex("REGION_CODE");
            int DOB = cursorDoctorPersonalInfoList.getColumnIndex("DOB");
            int ANNIVERSARY_DATE = cursorDoctorPersonalInfoList.getColumnIndex("ANNIVERSARY_DATE");
            int PHONE_NO = cursorDoctorPersonalInfoList.getColumnIndex("MOBILE_NO");
            int ALTERNATE_NO = cursorDoctorPersonalInfoList.getColumnIndex("ALTERNATE_NO");
            int ASSISTANT_NO = cursorDoctorPersonalInfoList.getColumnIndex("ASSISTANT_NO");
            int REGISTRATION_NO = cursorDoctorPersonalInfoList.getColumnIndex("REGISTRATION_NO");
            int EMAIL_ID = cursorDoctorPersonalInfoList.getColumnIndex("EMAIL_ID");
            int HOSPITAL_NAME = cursorDoctorPersonalInfoList.getColumnIndex("HOSPITAL_NAME");
            int HOSPITAL_ADDRESS = cursorDoctorPersonalInfoList.getColumnIndex("HOSPITAL_ADDRESS");
            int PHOTO_URL = cursorDoctorPersonalInfoList.getColumnIndex("PHOTO_URL");
            int BLOB_PHOTO_URL = cursorDoctorPersonalInfoList.getColumnIndex("BLOB_PHOTO_URL");
            int NOTES = cursorDoctorPersonalInfoList.getColumnIndex("NOTES");
            int CUSTOMER_ENTITY_TYPE = cursorDoctorPersonalInfoList.getColumnIndex("CUSTOMER_ENTITY_TYPE");
            int LOCAL_AREA = cursorDoctorPersonalInfoList.getColumnIndex("LOCAL_AREA");
            int CATEGORY_CODE = cursorDoctorPersonalInfoList.getColumnIndex("CATEGORY_CODE");
            int SPECIALITY_CODE = cursorDoctorPersonalInfoList.getColumnIndex("SPECIALITY_CODE");
            int HOSPITAL_ACC_NO = cursorDoctorPersonalInfoList.getColumnIndex("HOSPITAL_ACC_NO");
            int SUR_NAME = cursorDoctorPersonalInfoList.getColumnIndex("SUR_NAME");

            do {
                Customer customer = new Customer();
                customer.setCustomer_Id(cursorDoctorPersonalInfoList.getInt(customerIDIndex));
                customer.setCustomer_Code((cursorDoctorPersonalInfoList.getString(customerCodeIndex)));
                customer.setCustomer_Name(cursorDoctorPersonalInfoList.getString(customerNameIndex));
                customer.setMDL_Number((cursorDoctorPersonalInfoList.getString(mdlNumberIndex)));
                customer.setRegion_Name(cursorDoctorPersonalInfoList.getString(regionNameIndex));
                customer.setSpeciality_Name((cursorDoctorPersonalInfoList.getString(specialityNameIndex)));
                customer.setCategory_Name((cursorDoctorPersonalInfoList.getString(categoryNameIndex)));
                customer.setRegion_Code((cursorDoctorPersonalInfoList.getString(REGION_CODEindex)));
                customer.setDOB(cursorDoctorPersonalInfoList.getString(DOB));
                customer.setAnniversary_Date((cursorDoctorPersonalInfoList.getString(ANNIVERSARY_DATE)));
                customer.setPhone_No((cursorDoctorPersonalInfoList.getString(PHONE_NO)));
                customer.setAlternate_No((cursorDoctorPersonalInfoList.getString(ALTERNATE_NO)));
                customer.setAssistant_No((cursorDoctorPersonalInfoList.getString(ASSISTANT_NO)));
                customer.setRegistration_No((cursorDoctorPersonalInfoList.getString(REGISTRATION_NO)));
                customer.setEmail_Id((cursorDoctorPersonalInfoList.getString(EMAIL_ID)));
                customer.setHospital_Name((cursorDoctorPersonalInfoList.getString(HOSPITAL_NAME)));
                customer.setHospital_Address((cursorDoctorPersonalInfoList.getString(HOSPITAL_ADDRESS)));
                customer.setPhoto_URL((cursorDoctorPersonalInfoList.getString(PHOTO_URL)));
                customer.setBlob_Photo_URL((cursorDoctorPersonalInfoList.getString(BLOB_PHOTO_URL)));
                customer.setNotes((cursorDoctorPersonalInfoList.getString(NOTES)));
                customer.setCustomer_Entity_Type((cursorDoctorPersonalInfoList.getString(CUSTOMER_ENTITY_TYPE)));
                customer.setLocalArea((cursorDoctorPersonalInfoList.getString(LOCAL_AREA)));
                customer.setCategory_Code((cursorDoctorPersonalInfoList.getString(CATEGORY_CODE)));
                customer.setSpeciality_Code((cursorDoctorPersonalInfoList.getString(SPECIALITY_CODE)));
                customer.setHospital_Account_Number((cursorDoctorPersonalInfoList.getString(HOSPITAL_ACC_NO)));
                // Only getDoctorFullInfoForHospitalBasedOnAccoutNumber selects SUR_NAME; for the
                // other queries the index is -1 and the surname is set to an empty string.
                if (SUR_NAME != -1)
                    customer.setSur_Name((cursorDoctorPersonalInfoList.getString(SUR_NAME)));
                else
                    customer.setSur_Name("");

                customerList.add(customer);
            } while (cursorDoctorPersonalInfoList.moveToNext());

        }
        return customerList;
    }

    /**
     * Fetches customers with personal details through GetCustomerDataWithPersonalInfo using the
     * company, user and region codes. Without a network nothing is reported; a reply without
     * status 1 gives "No Customers Found".
     */
    public void getCustomerDataWithPersonalInfoFromAPI_V61(final String companyCode, final String userCode, final String regionCode, List<String> selRegionList) {

        if (NetworkUtils.isNetworkAvailable(mContext)) {
            CustomerService customerService = RetrofitAPIBuilder.getInstance().create(CustomerService.class);
            Call<APIResponse<Customer>> call = customerService.GetCustomerDataWithPersonalInfo(companyCode, userCode, regionCode);
            Log.d("Customer", "Run API Call");
            Log.d("Customer UserCode", userCode);
            Log.d("Customer RegionCode", regionCode);
            call.enqueue(new Callback<APIResponse<Customer>>() {
                @Override
                public void onResponse(Response<APIResponse<Customer>> response, Retrofit retrofit) {

                    APIResponse<Customer> apiResponse = response.body();
                    Log.d("Customer", "Response API Call");

                    if (apiResponse != null && apiResponse.getStatus() == 1) {
                        final List<Customer> customers = apiResponse.getResult();
                        getCustomerDataCBListner.GetCustomerDataSuccessCB(customers);
                    } else {
                        getCustomerDataCBListner.GetCustomerDataFailureCB("No Customers Found");
                    }
                }

                @Override
                public void onFailure(Throwable t) {
                    getCustomerDataCBListner.GetCustomerDataFailureCB(t.getMessage());
                }
            });
        }
    }

    /**
     * Fetches customers for the given accompanist object, logging it as JSON before the call.
     * Without a network nothing is reported; a reply without status 1 gives "No Partner Found".
     */
    public void getCustomerDataFromAPI_V61(final String companyCode, final String userCode, final String regionCode, LstAccompanist lstAccompanist) {

        if (NetworkUtils.isNetworkAvailable(mContext)) {
            CustomerService customerService = RetrofitAPIBuilder.getInstance().create(CustomerService.class);
            Call<APIResponse<Customer>> call = customerService.GetCustomerData_V61(companyCode, userCode, regionCode, lstAccompanist);
            Log.d("Customer", "Run API Call");
            Log.d("Customer UserCode", userCode);
            Log.d("Customer RegionCode", regionCode);
            Log.d("Accompanist Object:", new Gson().toJson(lstAccompanist));
            call.enqueue(new Callback<APIResponse<Customer>>() {
                @Override
                public void onResponse(Response<APIResponse<Customer>> response, Retrofit retrofit) {
                    APIResponse<Customer> apiResponse = response.body();
                    Log.d("Customer", "Response API Call");
                    if (apiResponse != null && apiResponse.getStatus() == 1) {
                        final List<Customer> customers = apiResponse.getResult();
                        getCustomerDataCBListner.GetCustomerDataSuccessCB(customers);
                    } else {
                        getCustomerDataCBListner.GetCustomerDataFailureCB("No Partner Found");
                    }
                }

                @Override
                public void onFailure(Throwable t) {
                    getCustomerDataCBListner.GetCustomerDataFailureCB(t.getMessage());
                }
            });
        }
    }

    /**
     * Returns the customer with the given MDL number, read from the first matching row only. It
     * never returns null: with no match or an exception, the caller gets an empty Customer.
     */
    public Customer getCustomerbyMDLnumber(String MDLnumber) {
        Customer customer = new Customer();
        String SelectQuery = "SELECT mst_Customer.CUSTOMER_ID" +
                ",mst_Customer.CUSTOMER_ENTITY_TYPE" +
                ",mst_Customer.CATEGORY_CODE" +
                ",mst_Customer.SPECIALITY_CODE" +
                ",mst_Customer.REGION_CODE" +
                ",mst_Customer.LOCAL_AREA" +
                ", mst_Customer.REGION_NAME" +
                ", mst_Customer.CUSTOMER_CODE" +
                ", mst_Customer.CUSTOMER_NAME" +
                ", mst_Customer.SPECIALITY_NAME" +
                ", mst_Customer.CATEGORY_NAME" +
                ", mst_Customer.MDL_NUMBER" +
                " FROM mst_Customer" + " WHERE MDL_NUMBER = ?";
        try {
            DBConnectionOpen();
            Log.d("Customer Personal Query", SelectQuery);

            Cursor cursor;
            cursor = database.rawQuery(SelectQuery, new String[]{MDLnumber});
            customer = getDoctorInfobyMDLFromCursor(cursor);

            cursor.close();
        } catch (Exception e) {
            Log.d("Get Customer Error", e.getMessage());

        } finally {
            DBConnectionClose();
        }
        return customer;
    }

    /**
     * Fills one Customer from the cursor's first row; an empty cursor returns a Customer with no
     * fields set.
     */
    private Customer getDoctorInfobyMDLFromCursor(Cursor cursorDoctorPersonalInfoList) {

        Customer customer = new Customer();

        if (cursorDoctorPersonalInfoList != null && cursorDoctorPersonalInfoList.getCount() > 0) {
            cursorDoctorPersonalInfoList.moveToFirst();
            int customerIDIndex = cursorDoctorPersonalInfoList.getColumnIndex("CUSTOMER_ID");
            int customerNameIndex = cursorDoctorPersonalInfoList.getColumnIndex("CUSTOMER_NAME");
            int customerCodeIndex = cursorDoctorPersonalInfoList.getColumnIndex("CUSTOMER_CODE");
            int mdlNumberIndex = cursorDoctorPersonalInfoList.getColumnIndex("MDL_NUMBER");
            int regionNameIndex = cursorDoctorPersonalInfoList.getColumnIndex("REGION_NAME");
            int specialityNameIndex = cursorDoctorPersonalInfoList.getColumnIndex("SPECIALITY_NAME");
            int categoryNameIndex = cursorDoctorPersonalInfoList.getColumnIndex("CATEGORY_NAME");
            int REGION_CODEindex = cursorDoctorPersonalInfoList.getColumnIndex("REGION_CODE");

            int CUSTOMER_ENTITY_TYPE = cursorDoctorPersonalInfoList.getColumnIndex("CUSTOMER_ENTITY_TYPE");
            int LOCAL_AREA = cursorDoctorPersonalInfoList.getColumnIndex("LOCAL_AREA");
            int CATEGORY_CODE = cursorDoctorPersonalInfoList.getColumnIndex("CATEGORY_CODE");
            int SPECIALITY_CODE = cursorDoctorPersonalInfoList.getColumnIndex("SPECIALITY_CODE");

            customer.setCustomer_Id(cursorDoctorPersonalInfoList.getInt(customerIDIndex));
            customer.setCustomer_Code((cursorDoctorPersonalInfoList.getString(customerCodeIndex)));
            customer.setCustomer_Name(cursorDoctorPersonalInfoList.getString(customerNameIndex));
            customer.setMDL_Number((cursorDoctorPersonalInfoList.getString(mdlNumberIndex)));
            customer.setRegion_Name(cursorDoctorPersonalInfoList.getString(regionNameIndex));
            customer.setSpeciality_Name((cursorDoctorPersonalInfoList.getString(specialityNameIndex)));
            customer.setCategory_Name((cursorDoctorPersonalInfoList.getString(categoryNameIndex)));
            customer.setRegion_Code((cursorDoctorPersonalInfoList.getString(REGION_CODEindex)));

            customer.setCustomer_Entity_Type((cursorDoctorPersonalInfoList.getString(CUSTOMER_ENTITY_TYPE)));
            customer.setLocalArea((cursorDoctorPersonalInfoList.getString(LOCAL_AREA)));
            customer.setCategory_Code((cursorDoctorPersonalInfoList.getString(CATEGORY_CODE)));
            customer.setSpeciality_Code((cursorDoctorPersonalInfoList.getString(SPECIALITY_CODE)));
        }
        return customer;
    }

    /**
     * Reports doctors whose date in the named column falls in the current month from yesterday's
     * day to six days ahead. column is spliced into the SQL, for example DOB; company_code and
     * user_code do not reach the query.
     */
    public void getDOBAndAnniversaryDate(String company_code, String user_code, String column) {
        // strftime gives zero-padded two-digit days, so text comparison orders them correctly. On
        // the 10th the window is '09' to '16'; on the 27th of a 30-day month, day+6 is in the next
        // month, so the upper bound becomes '31' and days '26' to '31' match. SQLite evaluates
        // 'now' in UTC.
        String selectQuery = "SELECT strftime('%m', DOB) , mst_Customer.CUSTOMER_NAME, mst_Customer.SPECIALITY_NAME, " +
                "mst_Customer.REGION_NAME,mst_Customer.REGION_CODE, mst_Customer.MDL_NUMBER," +
                "tbl.DOB,tbl.ANNIVERSARY_DATE " +
                " FROM mst_Customer inner join tbl_Customer_Personal_info tbl " +
                " on tbl.CUSTOMER_ID = mst_Customer.CUSTOMER_ID" +
                " WHERE (strftime('%d', " + column + ") >= strftime('%d'," + "'now','-1 day') and strftime('%d', " + column + ") <=" +
                " CASE WHEN strftime('%m','now','+6 day') <> strftime('%m','now') THEN '31' ELSE strftime('%d','now','+6 day') END" + " or strftime('%d'," + column + ") = strftime('%d','now','-1 day'))" +
                " and strftime('%m'," + column + ") = strftime('%m','now')" +
                " And mst_Customer.CUSTOMER_ENTITY_TYPE='DOCTOR' "+
                "order by strftime('%d'," + column + ")";

        Cursor cursorDoctorPersonalInfoList;
        try {
            DBConnectionOpen();
            Log.d("Customer Personal Query", selectQuery);

            cursorDoctorPersonalInfoList = database.rawQuery(selectQuery, null);
            List<Customer> customerList = getDOBAndAnniversaryDateDetails(cursorDoctorPersonalInfoList);
            cursorDoctorPersonalInfoList.close();

            getDoctorListCB.GetDoctorListSuccessCB(customerList);
        } catch (Exception e) {
            Log.d("Get Customer Error", e.getMessage());
            getDoctorListCB.GetDoctorListFailureCB("Error get doctor list.");
        }
    }

    /**
     * Maps birthday and anniversary rows; only the name, MDL number, region, speciality and the
     * two dates are filled.
     */
    private List<Customer> getDOBAndAnniversaryDateDetails(Cursor cursorDoctorPersonalInfoList) {

        List<Customer> customerList = new ArrayList<>();

        if (cursorDoctorPersonalInfoList != null && cursorDoctorPersonalInfoList.getCount() > 0) {
            cursorDoctorPersonalInfoList.moveToFirst();

            int customerNameIndex = cursorDoctorPersonalInfoList.getColumnIndex("CUSTOMER_NAME");
            int specialityNameIndex = cursorDoctorPersonalInfoList.getColumnIndex("SPECIALITY_NAME");
            int regionNameIndex = cursorDoctorPersonalInfoList.getColumnIndex("REGION_NAME");
            int REGION_CODEindex = cursorDoctorPersonalInfoList.getColumnIndex("REGION_CODE");
            int mdlNumberIndex = cursorDoctorPersonalInfoList.getColumnIndex("MDL_NUMBER");
            int ANNIVERSARY_DATE = cursorDoctorPersonalInfoList.getColumnIndex("ANNIVERSARY_DATE");
            int DOB = cursorDoctorPersonalInfoList.getColumnIndex("DOB");

            do {
                Customer customer = new Customer();
                customer.setCustomer_Name(cursorDoctorPersonalInfoList.getString(customerNameIndex));
                customer.setMDL_Number((cursorDoctorPersonalInfoList.getString(mdlNumberIndex)));
                customer.setRegion_Name(cursorDoctorPersonalInfoList.getString(regionNameIndex));
                customer.setSpeciality_Name((cursorDoctorPersonalInfoList.getString(specialityNameIndex)));
                customer.setRegion_Code((cursorDoctorPersonalInfoList.getString(REGION_CODEindex)));
                customer.setDOB(cursorDoctorPersonalInfoList.getString(DOB));
                customer.setAnniversary_Date((cursorDoctorPersonalInfoList.getString(ANNIVERSARY_DATE)));

                customerList.add(customer);
            } while (cursorDoctorPersonalInfoList.moveToNext());

        }
        return customerList;

    }

    /**
     * Fetches MC product data, sending the user's mapped region from preferences as a fourth value
     * after the region argument. Without a network nothing is reported.
     */
    public void getMCProductCountAPI(final String companyCode, final String userCode, String regionCode) {

        if (NetworkUtils.isNetworkAvailable(mContext)) {
            CustomerService customerService = RetrofitAPIBuilder.getInstance().create(CustomerService.class);
            Call<APIResponse<MCProductModel>> call = customerService.getProductModel(companyCode, userCode,regionCode, PreferenceUtils.getRegionCode(mContext));
            call.enqueue(new Callback<APIResponse<MCProductModel>>() {
                @Override
                public void onResponse(Response<APIResponse<MCProductModel>> response, Retrofit retrofit) {
                    APIResponse<MCProductModel> apiResponse = response.body();

                    Log.d("Customer", "Response API Call");

                    if (apiResponse != null && apiResponse.getStatus() == 1) {
                        final List<MCProductModel> MCProductModelList = apiResponse.getResult();
                        getMCProductListAPI.getDataSuccessCB(MCProductModelList);
                    } else {
                        getMCProductListAPI.getDataFailureCB("No Data Found");
                    }
                }

                @Override
                public void onFailure(Throwable t) {
                    getMCProductListAPI.getDataFailureCB(t.getMessage());
                }
            });
        }
    }

    /**
     * Fetches MC product mapping details for one mapping id, again adding the mapped region from
     * preferences; replies go to the same listener as getMCProductCountAPI.
     */
    public void getMCProductDetailsAPI(final String companyCode, final String userCode, String regionCode, int mccProductMappingID) {

        if (NetworkUtils.isNetworkAvailable(mContext)) {
            CustomerService customerService = RetrofitAPIBuilder.getInstance().create(CustomerService.class);
            Call<APIResponse<MCProductModel>> call = customerService.getMCProductMapping(companyCode, userCode,regionCode, mccProductMappingID,PreferenceUtils.getRegionCode(mContext));
            call.enqueue(new Callback<APIResponse<MCProductModel>>() {
                @Override
                public void onResponse(Response<APIResponse<MCProductModel>> response, Retrofit retrofit) {
                    APIResponse<MCProductModel> apiResponse = response.body();

                    Log.d("Customer", "Response API Call");

                    if (apiResponse != null && apiResponse.getStatus() == 1) {
                        final List<MCProductModel> MCProductModelList = apiResponse.getResult();
                        getMCProductListAPI.getDataSuccessCB(MCProductModelList);
                    } else {
                        getMCProductListAPI.getDataFailureCB("No Data Found");
                    }
                }

                @Override
                public void onFailure(Throwable t) {
                    getMCProductListAPI.getDataFailureCB(t.getMessage());
                }
            });
        }
    }

    //Master Data Download Check
    public void insertMasterDataDownloadInfo(MasterDataDownloadModel model) {
        // Inserts one download-check row and reports its new id through
        // insertOrUpdateCustomerPersonalCB. insert returns -1 on a failed row, and that -1 is
        // passed to the success method like any other id.
        int Id = 0;
        ContentValues contentValues = null;
        DBConnectionOpen();
        try {
            contentValues = new ContentValues();
            contentValues.clear();

            contentValues.put("API_Check_Date", model.getAPI_Check_Date());
            contentValues.put("Skip_Count", model.getSkip_Count());
            contentValues.put("Completed_Status", model.getCompleted_Status());

            Id = (int) database.insert("tran_Master_Data_Download_Check_API_Info", null, contentValues);
            insertOrUpdateCustomerPersonalCB.getInsertOrUpDateCustomerPersonalSuccessCB(Id);
        } catch (Exception e) {
            insertOrUpdateCustomerPersonalCB.getInsertOrUpDateCustomerPersonalFailureCB(e.getMessage());
        } finally {
            DBConnectionClose();
        }

    }

    /**
     * Empties the download-check table; errors are logged and the database is closed either way.
     */
    public void deleteMaterDataDownloadInfo() {
        try {
            DBConnectionOpen();
            String query = "Delete from  " + "tran_Master_Data_Download_Check_API_Info" + " ";
            database.execSQL(query);

        } catch (Exception e) {
            Log.d("Get Customer Error", e.getMessage());

        } finally {
            DBConnectionClose();
        }

    }

    /**
     * Returns the check row for the given date, or null when none exists or the query fails; with
     * several rows for one date, only the first is read.
     */
    public MasterDataDownloadModel getMasterDataDownloadInfo(String API_Check_Date) {
        MasterDataDownloadModel masterDataDownloadModel = null;
        String selectQuery = "Select " + "MDC._Id" + ","
                + "MDC.API_Check_Date" + ","
                + "MDC.Skip_Count" + ","
                + "MDC.Completed_Status"
                + " from tran_Master_Data_Download_Check_API_Info MDC Where MDC." +
                "API_Check_Date =?";

        Cursor cursor;
        try {
            DBConnectionOpen();
            Log.d("Customer Personal Query", selectQuery);

            cursor = database.rawQuery(selectQuery, new String[]{API_Check_Date});

            if (cursor != null && cursor.getCount() > 0) {
                masterDataDownloadModel = new MasterDataDownloadModel();

                cursor.moveToFirst();
                masterDataDownloadModel.set_Id(cursor.getInt(cursor.getColumnIndex("_Id")));
                masterDataDownloadModel.setAPI_Check_Date(cursor.getString(cursor.getColumnIndex("API_Check_Date")));
                masterDataDownloadModel.setSkip_Count(cursor.getInt(cursor.getColumnIndex("Skip_Count")));
                masterDataDownloadModel.setCompleted_Status(cursor.getInt(cursor.getColumnIndex("Completed_Status")));

            }
            cursor.close();
        } catch (Exception e) {
            Log.d("Get Customer Error", e.getMessage());

        }
        return masterDataDownloadModel;
    }

    /**
     * Rewrites the date, skip count and status of the row with the model's _Id; an id matching no
     * row changes nothing. Exceptions reach the caller after the database is closed.
     */
    public void updateMasterDataDownloadInfo(MasterDataDownloadModel model) {

        ContentValues contentValues = null;
        DBConnectionOpen();
        try {
            contentValues = new ContentValues();
            contentValues.clear();

            contentValues.put("API_Check_Date", model.getAPI_Check_Date());
            contentValues.put("Skip_Count", model.getSkip_Count());
            contentValues.put("Completed_Status", model.getCompleted_Status());

            database.update("tran_Master_Data_Download_Check_API_Info", contentValues, "_Id=" + model.get_Id(), null);
        } finally {
            DBConnectionClose();
        }
    }

    /**
     * Asks the server for the master-data download count using company, user and region from
     * preferences. Any reply, even one with a null body, goes to getDataSuccessCB; without a
     * network a short Toast is shown and no listener is called.
     */
    public void getMasterDataDownloadApiCheck() {
        if (NetworkUtils.isNetworkAvailable(mContext)) {
            CustomerService customerService = RetrofitAPIBuilder.getInstance().create(CustomerService.class);
            Call<APIResponse> call = customerService.getMasterDataDownloadCount(PreferenceUtils.getCompanyCode(mContext),
                    PreferenceUtils.getUserCode(mContext), PreferenceUtils.getRegionCode(mContext));
            call.enqueue(new Callback<APIResponse>() {
                @Override
                public void onResponse(Response<APIResponse> response, Retrofit retrofit) {
                    APIResponse apiResponse = response.body();

                    Log.d("Customer", "Response API Call");

                    getMaterDataDownloadAPI.getDataSuccessCB(apiResponse);

                }

                @Override
                public void onFailure(Throwable t) {
                    getMaterDataDownloadAPI.getDataFailureCB(t.getMessage());
                }
            });
        } else {
            Toast.makeText(mContext, "Please enable the internet to download the Master data download...", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Sends the download-count update with the same three preference values; replies go to the
     * master-data listener just as in getMasterDataDownloadApiCheck, and without a network nothing
     * happens.
     */
    public void getMasterDataDownloadApiCheckUpdate() {
        if (NetworkUtils.isNetworkAvailable(mContext)) {
            RetrofitAPIBuilder
                    .getInstance()
                    .create(CustomerService.class)
                    .updateMasterDataDownloadCount(
                            PreferenceUtils.getCompanyCode(mContext),
                            PreferenceUtils.getUserCode(mContext),
                            PreferenceUtils.getRegionCode(mContext)).enqueue(new Callback<APIResponse>() {
                @Override
                public void onResponse(Response<APIResponse> response, Retrofit retrofit) {
                    APIResponse responseAPI_List = response.body();

                    Log.d("Customer", "Response API Call");
                    getMaterDataDownloadAPI.getDataSuccessCB(responseAPI_List);
                }

                @Override
                public void onFailure(Throwable t) {
                    getMaterDataDownloadAPI.getDataFailureCB(t.getMessage());
                }
            });
        }
    }


    /**
     * Sets the listener used by the four doctor-approval calls.
     */
    public void setGetCustomerApprovalDataCBListner(GetCustomerApprovalDataCBListner customerApprovalDataCBListner) {
        this.getCustomerApprovalDataCBListner = customerApprovalDataCBListner;
    }

    public void setMaterDataDownloadAPI(GetMaterDataDownloadAPI materDataDownloadAPI) {
        this.getMaterDataDownloadAPI = materDataDownloadAPI;
    }


    /**
     * Stores the listener in getUserDateCBListner.
     */
    public void setGetLastUpdatePasswordDetails(GetUserDateCBListener customerApprovalDataCBListner) {
        this.getUserDateCBListner = customerApprovalDataCBListner;
    }


    public void setGetCustomerComplaintDataCBListner(GetUploadComplaintCBListener getCustomerComplaintCBListener) {
        this.getUploadComplaintCBListener = getCustomerComplaintCBListener;
    }

    /**
     * Uploads one complaint. Only a reply with status 1 reaches the listener, with the server
     * message; any other status produces no call at all, so a caller waiting on the listener may
     * never hear back.
     */
    public void uploadCustomerComplaint(Customer customer) {
        if (NetworkUtils.isNetworkAvailable(mContext)) {
            RetrofitAPIBuilder
                    .getInstance()
                    .create(CustomerService.class)
                    .uploadCustomerComplaint(customer).enqueue(new Callback<APIResponse<Customer>>() {
                @Override
                public void onResponse(Response<APIResponse<Customer>> response, Retrofit retrofit) {
                    List<Customer> mDoctorListAppliedModelList = null;
                    APIResponse<Customer> mAPIResponse = response.body();
                    if (mAPIResponse != null && mAPIResponse.getStatus() == 1) {
                        mDoctorListAppliedModelList = mAPIResponse.getResult();
                        getUploadComplaintCBListener.GetCustomerComplaintDataSuccessCB(mDoctorListAppliedModelList, mAPIResponse.getMessage().toString());
                    }
                }

                @Override
                public void onFailure(Throwable t) {

                    getUploadComplaintCBListener.GetCustomerComplaintDataFailureCB("Network error, try again.");
                    LOG_TRACER.d("param failure getSearchDCRUserWiseAppliedCount>>>> " + t);

                }
            });
        }
    }

    /**
     * Fetches pending doctors for approval; success carries the list and an empty selection
     * string. A reply with a status other than 1 calls nothing.
     */
    public void getPendingDoctorCount(String mCompanyCode, String mUserCode, String mRegionCode, int mDoctorCustomerType, int mDoctorCustomeStatus) {
        if (NetworkUtils.isNetworkAvailable(mContext)) {
            RetrofitAPIBuilder
                    .getInstance()
                    .create(CustomerService.class)
                    .getPendingDoctorApproval(mCompanyCode, mUserCode, mRegionCode, mDoctorCustomerType, mDoctorCustomeStatus).enqueue(new Callback<APIResponse<DoctorListApprovalModel>>() {
                @Override
                public void onResponse(Response<APIResponse<DoctorListApprovalModel>> response, Retrofit retrofit) {
                    List<DoctorListApprovalModel> mDoctorListAppliedModelList = null;
                    APIResponse<DoctorListApprovalModel> responseAPI_List = response.body();
                    if (responseAPI_List != null && responseAPI_List.getStatus() == 1) {
                        mDoctorListAppliedModelList = responseAPI_List.getResult();
                        getCustomerApprovalDataCBListner.GetCustomerApprovalDataSuccessCB(mDoctorListAppliedModelList, "");
                    }
                }

                @Override
                public void onFailure(Throwable t) {

                    getCustomerApprovalDataCBListner.GetCustomerApprovalDataFailureCB("Network error, try again.");
                    LOG_TRACER.d("param failure getSearchDCRUserWiseAppliedCount>>>> " + t);

                }
            });
        }
    }

    /**
     * Same as getPendingDoctorCount with a search text sent as mMessage.
     */
    public void getPendingDoctorCountBySearch(String mCompanyCode, String mUserCode, String mRegionCode, int mDoctorCustomerType, String mMessage, int mDoctorCustomeStatus) {
        if (NetworkUtils.isNetworkAvailable(mContext)) {
            RetrofitAPIBuilder
                    .getInstance()
                    .create(CustomerService.class)
                    .getSearchPendingDoctorApproval(mCompanyCode, mUserCode, mRegionCode, mDoctorCustomerType, mMessage, mDoctorCustomeStatus).enqueue(new Callback<APIResponse<DoctorListApprovalModel>>() {
                @Override
                public void onResponse(Response<APIResponse<DoctorListApprovalModel>> response, Retrofit retrofit) {
                    List<DoctorListApprovalModel> mDoctorListAppliedModelList = null;
                    APIResponse<DoctorListApprovalModel> responseAPI_List = response.body();
                    if (responseAPI_List != null && responseAPI_List.getStatus() == 1) {
                        mDoctorListAppliedModelList = responseAPI_List.getResult();
                        getCustomerApprovalDataCBListner.GetCustomerApprovalDataSuccessCB(mDoctorListAppliedModelList, "");
                    }
                }

                @Override
                public void onFailure(Throwable t) {

                    getCustomerApprovalDataCBListner.GetCustomerApprovalDataFailureCB("Network error, try again.");
                    LOG_TRACER.d("param failure getSearchDCRUserWiseAppliedCount>>>> " + t);

                }
            });
        }
    }

    /**
     * Fetches applied or approved doctors for one customer type; only status 1 reaches the
     * listener.
     */
    public void getDoctorListForApproval(String mCompanyCode, String mUserCode, int mDoctorCustomertype) {
        if (NetworkUtils.isNetworkAvailable(mContext)) {
            RetrofitAPIBuilder
                    .getInstance()
                    .create(CustomerService.class)
                    .getAppliedOrApprovedDoctor(mCompanyCode, mUserCode, mDoctorCustomertype)
                    .enqueue(new Callback<APIResponse<DoctorListApprovalModel>>() {
                        @Override
                        public void onResponse(Response<APIResponse<DoctorListApprovalModel>> response, Retrofit retrofit) {
                            List<DoctorListApprovalModel> mDoctorListAppliedModelList = null;
                            APIResponse<DoctorListApprovalModel> responseAPI_List = response.body();
                            if (responseAPI_List != null && responseAPI_List.getStatus() == 1) {
                                mDoctorListAppliedModelList = responseAPI_List.getResult();
                                getCustomerApprovalDataCBListner.GetCustomerApprovalDataSuccessCB(mDoctorListAppliedModelList, "");
                            }
                        }

                        @Override
                        public void onFailure(Throwable t) {

                            getCustomerApprovalDataCBListner.GetCustomerApprovalDataFailureCB("Network error, try again.");
                            LOG_TRACER.d("param failure getSearchDCRUserWiseAppliedCount>>>> " + t);

                        }
                    });
        }
    }

    /**
     * Sends one doctor's approval status. It runs without a network check, and status 1 or 0 both
     * reach getCustomerApprovalDataSuccessCB with the server message, so the listener must read
     * the message to tell them apart; other statuses call nothing.
     */
    public void uploadApprovedDoctors(String mCompanyCode,
                                      String mUserCode,
                                      int mWorkType,
                                      String mUserName,
                                      String mRegionCode,
                                      int mDoctorCustomerType,
                                      DoctorListApprovalModel mDoctorListApprovalModel) {

        RetrofitAPIBuilder
                .getInstance()
                .create(CustomerService.class)
                .updateDoctorSelectionStatus(mCompanyCode, mUserCode, mWorkType, mUserName, mRegionCode, mDoctorCustomerType, mDoctorListApprovalModel).enqueue(new Callback<APIResponse<DoctorListApprovalModel>>() {
            @Override
            public void onResponse(Response<APIResponse<DoctorListApprovalModel>> response, Retrofit retrofit) {
                List<DoctorListApprovalModel> mDoctorListAppliedModelList = null;
                APIResponse<DoctorListApprovalModel> responseAPI_List = response.body();
                if (responseAPI_List != null && responseAPI_List.getStatus() == 1) {
                    mDoctorListAppliedModelList = responseAPI_List.getResult();
                    getCustomerApprovalDataCBListner.GetCustomerApprovalDataSuccessCB(mDoctorListAppliedModelList, responseAPI_List.getMessage().toString());
                } else if (responseAPI_List != null && responseAPI_List.getStatus() == 0) {
                    mDoctorListAppliedModelList = responseAPI_List.getResult();
                    getCustomerApprovalDataCBListner.GetCustomerApprovalDataSuccessCB(mDoctorListAppliedModelList, responseAPI_List.getMessage().toString());
                }
            }

            @Override
            public void onFailure(Throwable t) {

                getCustomerApprovalDataCBListner.GetCustomerApprovalDataFailureCB("Network error, try again.");
                LOG_TRACER.d("param failure getSearchDCRUserWiseAppliedCount>>>> " + t);

            }
        });

    }

    /**
     * Fetches the user's tracked complaints; only status 1 reaches the listener, with the server
     * message.
     */
    public void getCustomerComplaint(String mCompanyCode,
                                     String mUserCode) {

        if (NetworkUtils.isNetworkAvailable(mContext)) {
            RetrofitAPIBuilder
                    .getInstance()
                    .create(CustomerService.class)
                    .getCustomerComplaint(mCompanyCode, mUserCode).enqueue(new Callback<APIResponse<TrackComplaintModel>>() {
                @Override
                public void onResponse(Response<APIResponse<TrackComplaintModel>> response, Retrofit retrofit) {
                    List<TrackComplaintModel> mDoctorListAppliedModelList = null;
                    APIResponse<TrackComplaintModel> responseAPI_List = response.body();
                    if (responseAPI_List != null && responseAPI_List.getStatus() == 1) {
                        mDoctorListAppliedModelList = responseAPI_List.getResult();
                        getCustomerComplaintCBListener.GetCustomerComplaintDataSuccessCB(mDoctorListAppliedModelList, responseAPI_List.getMessage().toString());
                    }
                }

                @Override
                public void onFailure(Throwable t) {

                    getCustomerComplaintCBListener.GetCustomerComplaintDataFailureCB("Network error, try again.");
                    LOG_TRACER.d("param failure getSearchDCRUserWiseAppliedCount>>>> " + t);

                }
            });
        }
    }

    /**
     * Fetches call and MC activity for one customer between two dates; any reply without status 1
     * is reported as a network error.
     */
    public void getCustomerCallAndMCActivity(String mCompanyCode,
                                             String mUserCode,
                                             String mfromDate,
                                             String mtoDate,
                                             String mCusomerCodeReq) {

        if (NetworkUtils.isNetworkAvailable(mContext)) {
            RetrofitAPIBuilder
                    .getInstance()
                    .create(CustomerService.class)
                    .getMCAndCallActivity(mCompanyCode, mUserCode, mfromDate, mtoDate, mCusomerCodeReq).enqueue(new Callback<APIResponse<DCRActivityModel>>() {
                @Override
                public void onResponse(Response<APIResponse<DCRActivityModel>> response, Retrofit retrofit) {
                    List<DCRActivityModel> mDoctorListAppliedModelList = null;
                    APIResponse<DCRActivityModel> responseAPI_List = response.body();
                    if (responseAPI_List != null && responseAPI_List.getStatus() == 1) {
                        mDoctorListAppliedModelList = responseAPI_List.getResult();
                        getCustomerActivityCBListener.GetCustomerActivityDataSuccessCB(mDoctorListAppliedModelList);
                    } else {
                        getCustomerActivityCBListener.GetCustomerActivityDataFailureCB("Network error, try again.");
                    }
                }

                @Override
                public void onFailure(Throwable t) {

                    getCustomerActivityCBListener.GetCustomerActivityDataFailureCB("Network error, try again.");

                }
            });
        }
    }


    /**
     * The GetCustomerComplaintCBListener overload; it sets the tracking listener, not the upload
     * one.
     */
    public void setGetCustomerComplaintDataCBListner(GetCustomerComplaintCBListener customerApprovalDataCBListner) {
        this.getCustomerComplaintCBListener = customerApprovalDataCBListner;
    }

    public void setGetCustomerActivityDataCBListner(GetCustomerActivityCBListener getCustomerActivityCBListener) {
        this.getCustomerActivityCBListener = getCustomerActivityCBListener;
    }

    /**
     * Fetches active questions; the result shares the ICE listener with three other calls.
     */
    public void getQuestionAndAnswer(String mCompanyCode, String mUserName) {
        if (NetworkUtils.isNetworkAvailable(mContext)) {
            RetrofitAPIBuilder
                    .getInstance()
                    .create(CustomerService.class)
                    .getActiveQuestion(mCompanyCode, mUserName).enqueue(new Callback<APIResponse<InChamberEffectiveModel>>() {
                @Override
                public void onResponse(Response<APIResponse<InChamberEffectiveModel>> response, Retrofit retrofit) {
                    List<InChamberEffectiveModel> saveSubmitModel = null;
                    APIResponse<InChamberEffectiveModel> responseAPI_List = response.body();
                    if (responseAPI_List != null && responseAPI_List.getStatus() == 1) {
                        saveSubmitModel = responseAPI_List.getResult();
                        getCustomerICECBListener.GetCustomerICEDataSuccessCB(saveSubmitModel);
                    } else {
                        getCustomerICECBListener.GetCustomerICEDataFailureCB("Network error, try again.");
                    }
                }

                @Override
                public void onFailure(Throwable t) {

                    getCustomerICECBListener.GetCustomerICEDataFailureCB("Network error, try again.");

                }
            });
        }
    }

    /**
     * Fetches joint-work dates for a user and date range; replies go to the shared ICE listener.
     */
    public void getJointWorkDates(String mCompanyCode,
                                  String mUserCode,
                                  String mRegionCode,
                                  String mFromDate,
                                  String mtoDate,
                                  String mJointWorkType, String jointWorkUser) {

        if (NetworkUtils.isNetworkAvailable(mContext)) {
            RetrofitAPIBuilder
                    .getInstance()
                    .create(CustomerService.class)
                    .getJointWorkDates(mCompanyCode, mUserCode, mRegionCode, mFromDate, mtoDate, mJointWorkType, jointWorkUser).enqueue(new Callback<APIResponse<InChamberEffectiveModel>>() {
                @Override
                public void onResponse(Response<APIResponse<InChamberEffectiveModel>> response, Retrofit retrofit) {
                    List<InChamberEffectiveModel> getInChamberEffectiveModelList = null;
                    APIResponse<InChamberEffectiveModel> responseAPI_List = response.body();
                    if (responseAPI_List != null && responseAPI_List.getStatus() == 1) {
                        getInChamberEffectiveModelList = responseAPI_List.getResult();
                        getCustomerICECBListener.GetCustomerICEDataSuccessCB(getInChamberEffectiveModelList);
                    } else {
                        getCustomerICECBListener.GetCustomerICEDataFailureCB("Network error, try again.");
                    }
                }

                @Override
                public void onFailure(Throwable t) {

                    getCustomerICECBListener.GetCustomerICEDataFailureCB("Network error, try again.");

                }
            });
        }
    }

    /**
     * Fetches feedback history; replies go to the shared ICE listener.
     */
    public void getFeedbackHistory(String mCompanyCode, String mUserCode) {
        if (NetworkUtils.isNetworkAvailable(mContext)) {
            RetrofitAPIBuilder
                    .getInstance()
                    .create(CustomerService.class)
                    .getFeedbackHistory(mCompanyCode, mUserCode).enqueue(new Callback<APIResponse<InChamberEffectiveModel>>() {
                @Override
                public void onResponse(Response<APIResponse<InChamberEffectiveModel>> response, Retrofit retrofit) {
                    List<InChamberEffectiveModel> saveSubmitModel = null;
                    APIResponse<InChamberEffectiveModel> responseAPI_List = response.body();
                    if (responseAPI_List != null && responseAPI_List.getStatus() == 1) {
                        saveSubmitModel = responseAPI_List.getResult();
                        getCustomerICECBListener.GetCustomerICEDataSuccessCB(saveSubmitModel);
                    } else {
                        getCustomerICECBListener.GetCustomerICEDataFailureCB("Network error, try again.");
                    }
                }

                @Override
                public void onFailure(Throwable t) {

                    getCustomerICECBListener.GetCustomerICEDataFailureCB("Network error, try again.");

                }
            });
        }
    }

    /**
     * Fetches one feedback record by id; replies go to the shared ICE listener.
     */
    public void getFeedbackHistoryDetails(String mCompanyCode, int mRecordID) {
        if (NetworkUtils.isNetworkAvailable(mContext)) {
            RetrofitAPIBuilder
                    .getInstance()
                    .create(CustomerService.class)
                    .getFeedbackHistoryDetails(mCompanyCode, mRecordID).enqueue(new Callback<APIResponse<InChamberEffectiveModel>>() {
                @Override
                public void onResponse(Response<APIResponse<InChamberEffectiveModel>> response, Retrofit retrofit) {
                    List<InChamberEffectiveModel> saveSubmitModel = null;
                    APIResponse<InChamberEffectiveModel> responseAPI_List = response.body();
                    if (responseAPI_List != null && responseAPI_List.getStatus() == 1) {
                        saveSubmitModel = responseAPI_List.getResult();
                        getCustomerICECBListener.GetCustomerICEDataSuccessCB(saveSubmitModel);
                    } else {
                        getCustomerICECBListener.GetCustomerICEDataFailureCB("Network error, try again.");
                    }
                }

                @Override
                public void onFailure(Throwable t) {

                    getCustomerICECBListener.GetCustomerICEDataFailureCB("Network error, try again.");

                }
            });
        }
    }


    /**
     * Sends feedback for one customer. Any non-null body is passed to the API-response listener,
     * which must check its status itself.
     */
    public void sendFeedback(String mCompanyCode,
                             String mUserCode,
                             String mRegionCode,
                             String mCustomerCode,
                             InChamberEffectiveModel saveSubmit) {
        if (NetworkUtils.isNetworkAvailable(mContext)) {
            RetrofitAPIBuilder
                    .getInstance()
                    .create(CustomerService.class)
                    .sendFeedback(mCompanyCode, mUserCode, mRegionCode, mCustomerCode, saveSubmit).enqueue(new Callback<APIResponse>() {
                @Override
                public void onResponse(Response<APIResponse> response, Retrofit retrofit) {
                    APIResponse responseAPI_List = response.body();
                    if (responseAPI_List != null) {
                        getAPIResponseCBListener.GetAPIResponseCBListenerSuccessCB(responseAPI_List);
                    } else {
                        getAPIResponseCBListener.GetAPIResponseCBListenerFailureCB("Network error, try again.");
                    }
                }

                @Override
                public void onFailure(Throwable t) {

                    getAPIResponseCBListener.GetAPIResponseCBListenerFailureCB("Network error, try again.");

                }
            });
        }
    }

    /**
     * Fetches tasks for one date; replies go to the shared task listener.
     */
    public void getTasks(String mCompanyCode,
                         String mUserCode,
                         String mRegionCode,
                         String mTaskDate) {
        if (NetworkUtils.isNetworkAvailable(mContext)) {
            RetrofitAPIBuilder
                    .getInstance()
                    .create(CustomerService.class)
                    .getTasks(mCompanyCode, mUserCode, mRegionCode, mTaskDate).enqueue(new Callback<APIResponse<TaskModel>>() {
                @Override
                public void onResponse(Response<APIResponse<TaskModel>> response, Retrofit retrofit) {
                    List<TaskModel> getTaskModelList = null;
                    APIResponse<TaskModel> responseAPI_List = response.body();
                    if (responseAPI_List != null && responseAPI_List.getStatus() == 1) {
                        getTaskModelList = responseAPI_List.getResult();
                        getCustomerTaskCBListener.GetCustomerTaskDataSuccessCB(getTaskModelList);
                    } else {
                        getCustomerTaskCBListener.GetCustomerTaskDataFailureCB("Network error, try again.");
                    }
                }

                @Override
                public void onFailure(Throwable t) {

                    getCustomerTaskCBListener.GetCustomerTaskDataFailureCB("Network error, try again.");

                }
            });
        }
    }

    /**
     * Saves or submits one task; like sendFeedback, a non-null body counts as success whatever its
     * status.
     */
    public void updateTasks(String mCompanyCode,
                            String mUserCode,
                            String mRegionCode,
                            TaskModel updateTasks) {

        if (NetworkUtils.isNetworkAvailable(mContext)) {
            RetrofitAPIBuilder
                    .getInstance()
                    .create(CustomerService.class)
                    .taskSaveSubmit(mCompanyCode, mUserCode, mRegionCode, updateTasks).enqueue(new Callback<APIResponse>() {
                @Override
                public void onResponse(Response<APIResponse> response, Retrofit retrofit) {

                    APIResponse mResponse = response.body();
                    if (mResponse != null) {
                        getAPIResponseCBListener.GetAPIResponseCBListenerSuccessCB(mResponse);
                    } else {
                        getAPIResponseCBListener.GetAPIResponseCBListenerFailureCB("Network error, try again.");
                    }
                }

                @Override
                public void onFailure(Throwable t) {

                    getAPIResponseCBListener.GetAPIResponseCBListenerFailureCB("Network error, try again.");

                }
            });
        }
    }


	/**
	 * Fetches the user's tasks in a date range; replies go to the shared task listener.
	 */
	public void getUserTasks(String companyCode, String fromDate, String toDate){
		if (NetworkUtils.isNetworkAvailable(mContext)) {
			CustomerService customerService = RetrofitAPIBuilder.getInstance().create(CustomerService.class);
			Call<APIResponse<TaskModel>> apiResponseCall = customerService.getUserTasks(companyCode, fromDate,toDate);
			apiResponseCall.enqueue(new Callback<APIResponse<TaskModel>>() {
				@Override
				public void onResponse(Response<APIResponse<TaskModel>> response, Retrofit retrofit) {
					APIResponse<TaskModel> apiResponse = response.body();
					if (apiResponse != null && apiResponse.getStatus() == 1) {
						List<TaskModel> taskList = apiResponse.getResult();
						getCustomerTaskCBListener.GetCustomerTaskDataSuccessCB(taskList);
					}
					else {
						getCustomerTaskCBListener.GetCustomerTaskDataFailureCB("Network error, try again.");
					}
				}

				@Override
				public void onFailure(Throwable t) {
					getCustomerTaskCBListener.GetCustomerTaskDataFailureCB("Network error, try again.");
				}
			});
		}

	}


	/**
	 * Fetches task history in a date range; replies go to the shared task listener.
	 */
	public void getTaskHistory(String companyCode, String fromDate, String toDate){
		if (NetworkUtils.isNetworkAvailable(mContext)) {
			CustomerService customerService = RetrofitAPIBuilder.getInstance().create(CustomerService.class);
			Call<APIResponse<TaskModel>> apiResponseCall = customerService.getTaskHistory(companyCode, fromDate, toDate);
			apiResponseCall.enqueue(new Callback<APIResponse<TaskModel>>() {
				@Override
				public void onResponse(Response<APIResponse<TaskModel>> response, Retrofit retrofit) {
					APIResponse<TaskModel> apiResponse = response.body();
					if (apiResponse != null && apiResponse.getStatus() == 1) {
						List<TaskModel> taskList = apiResponse.getResult();
						getCustomerTaskCBListener.GetCustomerTaskDataSuccessCB(taskList);
					}
					else {
						getCustomerTaskCBListener.GetCustomerTaskDataFailureCB("Network error, try again.");
					}
				}

				@Override
				public void onFailure(Throwable t) {
					getCustomerTaskCBListener.GetCustomerTaskDataFailureCB("Network error, try again.");
				}
			});
		}

	}


	/**
	 * Fetches one task by id; the listener receives a list, even for a single task.
	 */
	public void getTasksId(String companyCode, int taskId){
		if (NetworkUtils.isNetworkAvailable(mContext)) {
			CustomerService customerService = RetrofitAPIBuilder.getInstance().create(CustomerService.class);
			Call<APIResponse<TaskModel>> apiResponseCall = customerService.getTaskById(companyCode, taskId);
			apiResponseCall.enqueue(new Callback<APIResponse<TaskModel>>() {
				@Override
				public void onResponse(Response<APIResponse<TaskModel>> response, Retrofit retrofit) {
					APIResponse<TaskModel> apiResponse = response.body();
					if (apiResponse != null && apiResponse.getStatus() == 1) {
						List<TaskModel> taskList = apiResponse.getResult();
						getCustomerTaskCBListener.GetCustomerTaskDataSuccessCB(taskList);
					}else {
						getCustomerTaskCBListener.GetCustomerTaskDataFailureCB("Network error, try again.");
					}
				}

				@Override
				public void onFailure(Throwable t) {
					getCustomerTaskCBListener.GetCustomerTaskDataFailureCB("Network error, try again.");
				}
			});
		}

	}

	/**
	 * Updates one task, passing the auth value straight to the service; a non-null body counts as
	 * success.
	 */
	public void updateTask(String auth, TaskModel taskModels){
		if (NetworkUtils.isNetworkAvailable(mContext)) {
			CustomerService customerService = RetrofitAPIBuilder.getInstance().create(CustomerService.class);
			Call<APIResponse> apiResponseCall = customerService.updateTask(auth, taskModels);
			apiResponseCall.enqueue(new Callback<APIResponse>() {
				@Override
				public void onResponse(Response<APIResponse> response, Retrofit retrofit) {
					APIResponse apiResponse = response.body();
					if (apiResponse != null) {
						getAPIResponseCBListener.GetAPIResponseCBListenerSuccessCB(apiResponse);
					}
					else {
						getAPIResponseCBListener.GetAPIResponseCBListenerFailureCB("Network error, try again.");
					}
				}
				@Override
				public void onFailure(Throwable t) {
					getAPIResponseCBListener.GetAPIResponseCBListenerFailureCB("Network error, try again.");
				}
			});
		}

	}

	/**
	 * Fetches task counts for one date with the given bearer value; only status 1 counts as
	 * success.
	 */
	public void getTaskCount(String bearerAuth, String companyCode, String date){
		if (NetworkUtils.isNetworkAvailable(mContext)) {
			CustomerService customerService = RetrofitAPIBuilder.getInstance().create(CustomerService.class);
			Call<APIResponse<TaskCountModel>> apiResponseCall = customerService.getTaskCount(bearerAuth,companyCode, date);
			apiResponseCall.enqueue(new Callback<APIResponse<TaskCountModel>>() {
				@Override
				public void onResponse(Response<APIResponse<TaskCountModel>> response, Retrofit retrofit) {
					APIResponse<TaskCountModel> apiResponse = response.body();
					if (apiResponse != null && apiResponse.getStatus() == 1) {
						List<TaskCountModel> taskCountList = apiResponse.getResult();
						customerTaskCountCBListener.GetCustomerTaskCountDataSuccessCB(taskCountList);
					}
					else {
						customerTaskCountCBListener.GetCustomerTaskCountDataFailureCB("Network error, try again.");
					}
				}

				@Override
				public void onFailure(Throwable t) {
					customerTaskCountCBListener.GetCustomerTaskCountDataFailureCB("Network error, try again.");
				}
			});
		}

	}

	/**
	 * Fetches follow-ups for one date; only status 1 counts as success.
	 */
	public void getFollowUpsData(String bearerAuth, String companyCode, String date){
		if (NetworkUtils.isNetworkAvailable(mContext)) {
			CustomerService customerService = RetrofitAPIBuilder.getInstance().create(CustomerService.class);
			Call<APIResponse<TaskModel>> apiResponseCall = customerService.getFollowUpsData(bearerAuth,companyCode, date);
			apiResponseCall.enqueue(new Callback<APIResponse<TaskModel>>() {
				@Override
				public void onResponse(Response<APIResponse<TaskModel>> response, Retrofit retrofit) {
					APIResponse<TaskModel> apiResponse = response.body();
					if (apiResponse != null && apiResponse.getStatus() == 1) {
						List<TaskModel> tasklist = apiResponse.getResult();
						getCustomerFollowUpsCBListener.GetCustomerFollowUpsDataSuccessCB(tasklist);
					}
					else {
						getCustomerFollowUpsCBListener.GetCustomerFollowUpsDataFailureCB("Network error, try again.");
					}
				}

				@Override
				public void onFailure(Throwable t) {
					getCustomerFollowUpsCBListener.GetCustomerFollowUpsDataFailureCB("Network error, try again.");
				}
			});
		}

	}

	public void setGetCustomerICEDataCBListener(GetCustomerICECBListener iceDataCBListener){
		getCustomerICECBListener = iceDataCBListener;
	}
	/**
	 * Fetches splash details for the company and user in preferences. It checks the network with
	 * checkIfNetworkAvailable, not isNetworkAvailable as the other calls do; without a network
	 * nothing is reported.
	 */
	public void getSplashScreen(){
		if (NetworkUtils.checkIfNetworkAvailable(mContext)) {
			CustomerService customerService = RetrofitAPIBuilder.getInstance().create(CustomerService.class);
			Call<APIResponse<SplashModel>> apiResponseCall = customerService.getSplashDetails(PreferenceUtils.getCompanyCode(mContext), PreferenceUtils.getUserCode(mContext));
			apiResponseCall.enqueue(new Callback<APIResponse<SplashModel>>() {
				@Override
				public void onResponse(Response<APIResponse<SplashModel>> response, Retrofit retrofit) {
					APIResponse<SplashModel> apiResponse = response.body();
					if (apiResponse != null && apiResponse.getStatus() == 1) {
						List<SplashModel> splashModels = apiResponse.getResult();
						getSplashScreenCBListener.GetSplashScreenSuccessCB(splashModels);
					}
					else {
						getSplashScreenCBListener.GetSplashScreenFailureCB("Network error, try again.");
					}
				}

				@Override
				public void onFailure(Throwable t) {
					getSplashScreenCBListener.GetSplashScreenFailureCB("Network error, try again.");
				}
			});
		}
	}
	public void setGetSplashScreenDetails(GetSplashScreenCBListener splashListener){
		getSplashScreenCBListener = splashListener;
	}
	public void setGetCustomerTaskCountDataCBListener(GetCustomerTaskCountCBListener countDataCBListener){
		customerTaskCountCBListener = countDataCBListener;
	}
	public void setGetCustomerTaskDataCBListener(GetCustomerTaskCBListener getCustomerTaskCBListener){
		this.getCustomerTaskCBListener = getCustomerTaskCBListener;
	}
	public void setGetCustomerFollowUpsDataCBListener(GetCustomerFollowUpsCBListener followUpsDataCBListener){
		getCustomerFollowUpsCBListener = followUpsDataCBListener;
	}
	public void setGetAPIResponseCBListener(GetAPIResponseCBListener apiResponseCBListener){
		getAPIResponseCBListener = apiResponseCBListener;
	}
	/**
	 * Returns speciality name, category code and category name for one customer in one region;
	 * with no match or an error the caller gets an empty Customer, never null.
	 */
	public Customer getDoctorsCategoryData(String regionCode, String customerCode)
	{
     Customer customer = new Customer();
		String custCatgQuery = "SELECT SPECIALITY_NAME, CATEGORY_CODE, CATEGORY_NAME FROM mst_Customer WHERE " +
				"CUSTOMER_CODE = ? AND REGION_CODE = ?";
		
		try {
			DBConnectionOpen();
			Log.d("Customer Personal Query", custCatgQuery);
			Cursor cursor = database.rawQuery(custCatgQuery, new String[]{String.valueOf(customerCode), String.valueOf(regionCode)});
			 customer = getDoctorDatabyRegionFromCursor(cursor);
			cursor.close();

		} catch (Exception exception) {
			Log.d("Get Customer Error", exception.getMessage());
		}
		finally{
			DBConnectionClose();
		}
		return customer;
	}
	/**
	 * Reads the three category fields from the first row only.
	 */
	private Customer getDoctorDatabyRegionFromCursor(Cursor cursor) {
		Customer customer = new Customer();
		if (cursor != null && cursor.getCount() > 0) {
			cursor.moveToFirst();
			int cus_speciality_name = cursor.getColumnIndex("SPECIALITY_NAME");
			int cus_Category_Code = cursor.getColumnIndex("CATEGORY_CODE");
			int cus_category_name = cursor.getColumnIndex("CATEGORY_NAME");

			customer.setSpeciality_Name(cursor.getString(cus_speciality_name));
			customer.setCategory_Code(cursor.getString(cus_Category_Code));
			customer.setCategory_Name(cursor.getString(cus_category_name));
		}
		return customer;
	}
	/**
	 * Sets the hospital name of a customer's personal row, or creates a row when none exists for
	 * that code and region. The update adds a condition on the column named by fromscreen,
	 * compared with regionCodeString, so an existing row whose value there differs is left
	 * unchanged.
	 */
	public void  updateCustomerPersonalInfoHospitalFromEdit(Customer customercode,String fromscreen,String regionCodeString){
		String slctQry = "Select * from tbl_Customer_Personal_info where CUSTOMER_CODE=? And REGION_CODE =?";
		// fromscreen is a column name, so only the values are bound
		String updqry = "UPDATE tbl_Customer_Personal_info SET HOSPITAL_NAME=? WHERE CUSTOMER_CODE=? and REGION_CODE=?" +
						" and "+ fromscreen+"=?";
		try {
			DBConnectionOpen();
			Cursor cursor = database.rawQuery(slctQry, new String[]{String.valueOf(customercode.getCustomer_Code()), String.valueOf(customercode.getRegion_Code())});
			if (cursor != null && cursor.getCount() > 0) {
				database.execSQL(updqry, new Object[]{String.valueOf(customercode.getHospital_Name()), String.valueOf(customercode.getCustomer_Code()),
						String.valueOf(customercode.getRegion_Code()), String.valueOf(regionCodeString)});
			} else {

				// CUSTOMER_ID is not supplied, so SQLite picks the next rowid for this INTEGER
				// PRIMARY KEY; the hospital-name lists join on CUSTOMER_CODE and see the row,
				// while the full-info queries join on CUSTOMER_ID.
				ContentValues cv = new ContentValues();
				cv.put("CUSTOMER_CODE", customercode.getCustomer_Code());
				cv.put("REGION_CODE", customercode.getRegion_Code());
				cv.put("HOSPITAL_NAME",customercode.getHospital_Name());
				cv.put("HOSPITAL_ACC_NO",customercode.getHospital_Account_Number());
				database.insert("tbl_Customer_Personal_info", null, cv);
			}
		} catch (Exception e) {
			Log.d("update Customer Error", "" + (e.getMessage() == null ? "Error while getting doctor address info." : e.getMessage()));
		} finally {
			DBConnectionClose();
		}

	}

	////////////////////////////////// TABLE CREATION ///////////////////////////////////

	public static String Create() {
		// CUSTOMER_ID is an INTEGER PRIMARY KEY whose values the bulk inserts supply. IF NOT
		// EXISTS leaves an existing table untouched, so new columns need a separate ALTER or
		// rebuild.
		return "CREATE TABLE IF NOT EXISTS mst_Customer(CUSTOMER_ID" +
				" INTEGER PRIMARY KEY,REGION_CODE TEXT,CUSTOMER_CODE TEXT,CUSTOMER_NAME TEXT," +
				"SPECIALITY_CODE TEXT,CATEGORY_CODE TEXT,MDL_NUMBER TEXT, LOCAL_AREA TEXT, " +
				"HOSPITAL_NAME TEXT, CUSTOMER_ENTITY_TYPE TEXT, REGION_NAME TEXT, " +
				"SUR_NAME TEXT, SPECIALITY_NAME TEXT,CATEGORY_NAME TEXT)";
	}

	public static String CreateCustomerPersonalInfo() {
		// Shares its CUSTOMER_ID key with mst_Customer when rows come from the bulk insert;
		// PHOTO_URL and BLOB_PHOTO_URL keep the two photo locations set by updatePhotoURL and
		// updateBlobPhotoURL.
		return "CREATE TABLE IF NOT EXISTS tbl_Customer_Personal_info(CUSTOMER_ID" +
				" INTEGER PRIMARY KEY,DOB TEXT,REGION_CODE TEXT," +
				"CUSTOMER_CODE TEXT,ANNIVERSARY_DATE TEXT,MOBILE_NO TEXT," +
				"ALTERNATE_NO TEXT,ASSISTANT_NO TEXT,REGISTRATION_NO TEXT, " +
				"EMAIL_ID TEXT, HOSPITAL_NAME TEXT, HOSPITAL_ACC_NO TEXT, " +
				"HOSPITAL_ADDRESS TEXT, PHOTO_URL TEXT, NOTES TEXT,BLOB_PHOTO_URL TEXT)";
	}

	public static String CreateMCDoctorProductMapping() {
		// _Id is AUTOINCREMENT, so SQLite numbers the rows and ids are not reused after deletes.
		return "CREATE TABLE IF NOT EXISTS mst_MC_Doctor_Product_Mapping(_Id" +
				" INTEGER PRIMARY KEY AUTOINCREMENT,MC_Code TEXT,MC_Name TEXT," +
				"Customer_Region_Code TEXT,Product_Code TEXT," +
				"Product_Name TEXT,Brand_Name TEXT, " +
				"Priority_Order INTEGER, Effective_From TEXT, " +
				"Effective_To TEXT)";
	}





	public static String CreateMasterDataDownloadAPICheck() {
		// One row per check with an AUTOINCREMENT _Id, which updateMasterDataDownloadInfo uses to
		// target a row.
		return "CREATE TABLE IF NOT EXISTS tran_Master_Data_Download_Check_API_Info(_Id" +
				" INTEGER PRIMARY KEY AUTOINCREMENT,API_Check_Date TEXT,Skip_Count INTEGER," +
				"Completed_Status INTEGER)";
	}

	public static String CreateMissedDoctors() {
		// Same columns as mst_Customer, but CUSTOMER_ID is AUTOINCREMENT because
		// MissedDoctorBulkInsert does not supply it.
		return "CREATE TABLE IF NOT EXISTS mst_missed_doctor(CUSTOMER_ID" +
				" INTEGER PRIMARY KEY AUTOINCREMENT,REGION_CODE TEXT,CUSTOMER_CODE TEXT,CUSTOMER_NAME TEXT," +
				"SPECIALITY_CODE TEXT,CATEGORY_CODE TEXT,MDL_NUMBER TEXT, LOCAL_AREA TEXT, " +
				"HOSPITAL_NAME TEXT, CUSTOMER_ENTITY_TYPE TEXT, REGION_NAME TEXT, " +
				"SUR_NAME TEXT, SPECIALITY_NAME TEXT,CATEGORY_NAME TEXT)";
	}

}
