/*
 * Keeps the device's local SQLite copy of digital assets, their parts, tags, stories, show-list
 * order, product mappings and play analytics, and fetches asset data from the server through
 * Retrofit. Static methods return the CREATE TABLE statements, while instance methods open the
 * shared mSQLiteDatabase with DBConnectionOpen, run their SQL, turn cursors into DigitalAssets,
 * Story or model lists, and close in finally. Results reach callers either as return values or
 * through listener fields such as mGetDA, mGetStory, mGetAD, mGetDWAD, mInsertDA and
 * getDigitalAssetAPIListenerCB, which must be assigned first. Network methods answer later, from
 * Retrofit's enqueue callbacks, through those same listeners. Private helpers such as
 * loadDABasedOnDACode, getMCStoryAssets and insertDayWiseAssetsDetailedProductsForGrouping query
 * whatever connection is currently open, so they only work inside a public method's open-to-close
 * span.
 */
package com.belvotec.pevonia.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import com.belvotec.pevonia.API.model.DPMDoctorDetailsModel;
import com.belvotec.pevonia.LogTracer;
import com.belvotec.pevonia.models.DayWiseAssetsDetailedModel;
import com.belvotec.pevonia.models.DigitalAssets;
import com.belvotec.pevonia.models.ProductsListModel;
import com.belvotec.pevonia.models.Story;
import java.util.ArrayList;
import java.util.List;

import retrofit.Call;
import android.database.Cursor;
import android.util.Log;
import com.belvotec.pevonia.API.service.DigitalAssetService;
import com.belvotec.pevonia.models.APIResponse;
import com.belvotec.pevonia.models.DAParameters;
import com.belvotec.pevonia.models.DCRDoctorVisit;
import com.belvotec.pevonia.models.DCRParameterV59;
import com.belvotec.pevonia.network.NetworkUtils;
import com.belvotec.pevonia.preference.PreferenceUtils;
import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;
import com.belvotec.pevonia.utils.AppUtil;
import com.belvotec.pevonia.utils.DateHelper;
import android.text.TextUtils;
import com.belvotec.pevonia.models.Customer;
import java.io.File;
import com.belvotec.pevonia.API.service.StoryServices;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import com.belvotec.pevonia.API.model.AssetDownloadLog;
import com.belvotec.pevonia.API.service.UserService;

/**
 * Repository over local SQLite tables plus Retrofit calls for digital assets. Every network result
 * goes to getDigitalAssetAPIListenerCB, so set that listener before calling any service method.
 *
 * Reads and writes the digital asset tables. Every public method opens the connection with
 * DBConnectionOpen and closes it in finally. Exceptions are logged rather than rethrown, so
 * callers see empty, null or false results instead of errors.
 *
 * Reads digital asset data from the local database. Each query opens the connection, runs, and
 * closes it in a finally block. Most results are delivered through mGetDA or
 * getDigitalAssetAPIListenerCB rather than returned, so the matching listener must be assigned
 * before calling.
 *
 * Reads and writes digital asset headers, play analytics and downloaded-asset records in the local
 * SQLite database. Every public method opens the connection and closes it in finally.
 *
 * Each public method except getCustomerDetailedId opens the connection itself and closes it in
 * finally, so calls must not be nested inside another open call.
 *
 *
 * Handles the operation with Asset records through local db and APIs
 */
public class DigitalAssetRepository extends DatabaseHandler{


    /**
     * View-type codes for list rows. getDAShowListOrderWiseDetails writes the literal 2 on story
     * rows and 0 on single-asset rows, which are the values of VIEW_STORY_ITEM and VIEW_TYPE_ITEM.
     */
    public final static int VIEW_TYPE_ITEM = 0;
    public final static int VIEW_TYPE_PRODUCT = 1;
    /**
     * Column names shared with callers; they match the Customer_Code and Customer_Region_Code
     * columns that several of the tables below declare.
     */
    public static final String CUSTOMER_CODE = "Customer_Code";
    public static final String CUSTOMER_REGION_CODE= "Customer_Region_Code";
    public final static int VIEW_STORY_ITEM = 2;


    /**
     * The single connection every query in the class runs on. DBConnectionOpen reassigns it and
     * DBConnectionClose closes it, so the private helpers that read it without opening depend on
     * their caller having opened it first.
     */
    SQLiteDatabase mSQLiteDatabase;
    /**
     * A second handler built over the same context. Connections come from this instance rather
     * than from the inherited one, and makePlaceholders is called on it to build IN lists.
     */
    DatabaseHandler mDatabaseHandler;
    Context mContext;
    /**
     * Numeric mode values 1 and 2; getStoriesFromDB uses the same numbers as storyForm for MC
     * story headers and local story headers.
     */
    public final static int MODE_MC = 1;
    public final static int MODE_LOCAL = 2;

    /**
     * Kept so cancelAssetService can cancel the pending header request. Only
     * getDigitalAssetHeaderService assigns it, so the other asset requests cannot be cancelled
     * through this field.
     */
    Call callAssetHeaderList;
    /**
     * Told by the two insertCustomerProductMappingDetailSync methods how many models they looped
     * over, or given the exception message; assign it with SetInsertUpdateDeleteCB before calling
     * either.
     */
    InsertUpdateDeleteDayWiseAssetsCB insertUpdateDeleteDayWiseAssetsCB;
    /**
     * Called by every asset Retrofit request in the class, and also by getDigitalAssetFromDB and
     * getUnSyncedCustomerFeedback. Assign it with setGetDigitalAssetAPIListenerCB.
     */
    private GetDigitalAssetAPIListenerCB getDigitalAssetAPIListenerCB;
    private GetCustomerProductMappingDetails getCustomerProductMappingDetails;
    /**
     * Receives the outcome of setSendAssetDownloadLog; assign it through
     * setgetSendAssetDownloadLog before sending, because the callbacks call it directly.
     */
    private SendAssetDownloadLog sendAssetDownloadLog;
    /**
     * Receives the product rows built by getEDetailedProducts, or the failure message when
     * anything in that method throws.
     */
    GetAD mGetAD;
    //********************************************Get Analytics of DA for Upload****************************************************************************//

    GetDA mGetDA;
    /**
     * Receives the day-wise product list from getDaywiseAssetsDetailedProducts, or the message of
     * whatever it threw.
     */
    GetDWAD mGetDWAD;
    /**
     * Receives story lists from getStoriesFromDB and getMCStoriesList; both call its failure
     * method on errors as well.
     */
    GetStory mGetStory;
    //*************************************************DA Header******************************************************************************************//
    //Background Call Backs
    InsertDA mInsertDA;
    //*************************************************Logs*************************************************************************************************//
    private static final LogTracer LOG_TRACER =
            LogTracer.instance(DigitalAssetRepository.class);

    /**
     * Result contract for the product-mapping sync inserts. Success gets a count of list elements
     * looped over, whether or not each insert produced a row; failure gets the exception message.
     */
    public interface InsertUpdateDeleteDayWiseAssetsCB {
        public void getInsertUpdateDeleteDayWiseAssetsFailureCB(String message);
        public void getInsertUpdateDeleteDayWiseAssetsSuccessCB(int status);
    }

    /**
     * Result contract for the asset requests and some local reads. Transport failures and a
     * missing network both send the literal text FAILURE, while a response with a status other
     * than 1 sends the server's own message.
     */
    public interface GetDigitalAssetAPIListenerCB {
        public void getDigitalAssetDataFailureCB(String message);
        public void getDigitalAssetDataSuccessCB(List<DigitalAssets> digitalAssetsList);
    }

    /**
     * Listener type for customer product mapping results; an instance is stored through
     * setGetCustomerProductMappingDetailsAPIListenerCB.
     */
    public interface GetCustomerProductMappingDetails {
        public void setCustomerProductMappingFailure(String message);
        public void setCustomerProductMappingSuccess(List<ProductsListModel> mProductsListModelList);
    }

    /**
     * Result contract for the asset download log. Success gets the server's message. Failure gets
     * the same fixed network-error text whether the request failed outright or came back with a
     * status other than 1.
     */
    public interface SendAssetDownloadLog {
        public void SendAssetDownloadLogOnFailure(String message);
        public void SendAssetDownloadLogOnSuccess(String message);
    }

    /**
     * Result contract for story lists, used for both the local story reads and the MC story
     * request.
     */
    public interface GetStory {
        public void GetStoryFailure(String message);
        public void GetStorySuccess(List<Story> storyList);
    }

    /**
     * Result contract for the day-wise detailed products of one customer on one date.
     */
    public interface GetDWAD {
        public void getDWADFailure(String message);
        public void getDWADSuccess(List<DayWiseAssetsDetailedModel> dayWiseAssetsDetailedList);
    }

    /**
     * Result contract for the products linked to the assets that were played for one customer on
     * one date.
     */
    public interface GetAD {
        public void getADFailure(String message);
        public void getADSuccess(List<DigitalAssets> digitalAssetsList);
    }

    /**
     * Result contract for most local asset reads. Success receives an ArrayList, whereas the API
     * listener receives a List.
     */
    public interface GetDA {
        public void getDAFailure(String message);
        public void getDASuccess(ArrayList<DigitalAssets> digitalAssetsList);
    }

    /**
     * Result contract for insertOrUpdateDAHeader. Success receives the same object that was passed
     * in, with its id set when a new row was inserted.
     */
    public interface InsertDA {
        public void insertDAFailure(String message);
        public void insertDASuccess(DigitalAssets digitalAssets);
    }



    /**
     * Hands the context to the parent handler and also builds the separate DatabaseHandler from
     * which all connections in this class are taken.
     */
    public DigitalAssetRepository(Context context) {
        super(context);
        this.mContext = context;
        this.mDatabaseHandler = new DatabaseHandler(mContext);
    }


    /**
     * Asset master table. DA_Code is the primary key, so a second insert of the same code makes
     * SQLiteDatabase.insert return -1. DAHeaderBulkInsert therefore empties the table before
     * loading.
     */
    public static String Create_Digital_Asset_Header() {
        return "CREATE TABLE IF NOT EXISTS "
                + "mst_Asset_Header" + "("
                + "DA_Code" + " INT PRIMARY KEY,"
                + "DA_Name" + " TEXT,"
                + "Doc_Type" + " INT,"
                + "Is_Downloadable" + " INT,"
                + "Is_Viewable" + " INT,"
                + "Is_Shareable" + " INT,"
                + "Thumbnail_URL" + " TEXT,"
                + "DA_Size_in_MB" + " DECIMAL,"
                + "Is_Downloaded" + " INT,"
                + "DA_FileName" + " TEXT,"
                + "Effective_From" + " TEXT,"
                + "EFFECTIVE_TO" + " TEXT,"
                + "DA_Description" + " TEXT,"
                + "Number_Of_Parts" + " INT,"
                + "DA_Online_URL" + " TEXT,"
                + "DA_Offline_URL" + " TEXT,"
                + "Total_Duration_in_Seconds" + " INT,"
                + "Html_Start_Page" + " TEXT,"
                + "Story_Id" + " INT)"+ ";";



    }

    /**
     * One row per tag on an asset, keyed by its own autoincrement _id. DA_Code points at the asset
     * header without a declared constraint.
     */
    public static String Create_Digital_Asset_Tag_Details() {
        return "CREATE TABLE IF NOT EXISTS "
                + "mst_Asset_Tag_Details" + "("
                + "_id" + " INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "Tag_Type" + " INT,"
                + "Tag_Value" + " TEXT,"
                + "Tag_Code" + " INT,"
                + "DA_Code" + " INT)"
                + ";";



    }

    /**
     * One row per part of an asset, such as a page or video segment, with its start and end times
     * and duration. Rows reach this table through DAPartsBulkInsert.
     */
    public static String Create_Digital_Asset_Parts() {
        return "CREATE TABLE IF NOT EXISTS "
                + "mst_Asset_Parts" + "("
                + "_id" + " INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "Part_Id" + " INT,"
                + "Part_Name" + " TEXT,"
                + "Start_Time" + " INT,"
                + "End_Time" + " INT,"
                + "Total_Duration_in_Seconds" + " INT,"
                + "DA_Code" + " INT)"
                + ";";

    }

    /**
     * Per-asset encoding preset and file size rows, filled by DAVideoDownloadBulkInsert.
     */
    public static String Create_Digital_Asset_Video_Info() {
        return "CREATE TABLE IF NOT EXISTS "
                + "mst_Video_File_Download_info" + "("
                + "_id" + " INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "Encoding_Preset" + " INT,"
                + "File_Size" + " INT,"
                + "DA_Code" + " INT)"
                + ";";

    }

    /**
     * Encoding preset to document type and source type lookup rows, filled by DAPresetBulkInsert;
     * they carry no DA_Code.
     */
    public static String Create_Digital_Asset_Preset() {
        return "CREATE TABLE IF NOT EXISTS "
                + "mst_Asset_preset" + "("
                + "_id" + " INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "Encoding_Preset" + " INT,"
                + "Doc_Type" + " INT,"
                + "Source_Type" + " INT)"
                + ";";

    }

    /**
     * Summary play rows per asset and customer, as loaded from the server by
     * DAAnalyticsSummaryBulkInsert.
     */
    public static String Create_Digital_Asset_Analytics_Header() {
        return "CREATE TABLE IF NOT EXISTS "
                + "tran_Asset_Analytics_Summary" + "("
                + "_id" + " INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "DA_Code" + " INT,"
                + "Played_Time_Duration" + " INT,"
                + "Played_DateTime" + " TEXT,"
                + "Time_Zone" + " TEXT,"
                + "is_Preview" + " INT,"
                + "is_Synced" + " INT,"
                + "Synced_DateTime" + " TEXT,"
                + "Customer_Code" + " TEXT,"
                + "Customer_MDL_Number" + " TEXT,"
                + "Customer_Speciality_Name" + " TEXT,"
                + "Customer_Category_Name" + " TEXT,"
                + "Customer_Category_Code" + " TEXT,"
                + "Customer_Speciality_Code" + " TEXT,"
                + "Customer_Name" + " TEXT,"
                + "Play_Mode" + " INT,"
                + "Like" + " INT,"
                + "Rating" + " INT,"
                + "Customer_Region_Code" + " TEXT"+")"
                + ";";
    }
    /**
     * Detailed per-part play log that most analytics queries in this class read and write. SQLite
     * gives DECIMAL(15,2) numeric affinity without enforcing the precision, so latitude and
     * longitude keep whatever digits are stored.
     */
    public static String Create_Digital_Asset_Analytics_Details() {
        return "CREATE TABLE IF NOT EXISTS "
                + "tran_Asset_Analytics_Details" + "("
                + "_id" + " INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "Part_Id" + " INT,"
                + "Played_Time_Duration" + " TEXT,"
                + "Detailed_DateTime" + " TEXT,"
                + "Time_Zone" + " TEXT,"
                + "is_Preview" + " INT,"
                + "is_Synced" + " INT,"
                + "Synced_DateTime" + " TEXT,"
                + "Customer_Code" + " TEXT,"
                + "Customer_MDL_Number" + " TEXT,"
                + "Customer_Speciality_Name" + " TEXT,"
                + "Customer_Category_Name" + " TEXT,"
                + "Customer_Category_Code" + " TEXT,"
                + "Customer_Speciality_Code" + " TEXT,"
                + "Customer_Name" + " TEXT,"
                + "Customer_Region_Code" + " TEXT,"
                + "Part_URL" + " TEXT,"
                + "SessionId" + " INT,"
                + "Detailed_StartTime" + " TEXT,"
                + "Detailed_EndTime" + " TEXT,"
                + "Player_Start_Time" + " TEXT,"
                + "Player_End_Time" + " TEXT,"
                + "Customer_Detailed_Id" + " TEXT,"
                + "Sur_Name" + " TEXT,"
                + "Local_Area" + " TEXT,"
                + "PlayMode" + " INT,"
                + "Like" + " INT,"
                + "Rating" + " INT,"
                + "Latitude" + " DECIMAL(15,2),"
                + "Longitude" + " DECIMAL(15,2),"
                + "DA_Code" + " INT)"
                + ";";
    }

    /**
     * Asset play totals attached to a DCR visit, read back by DCR id and visit id in
     * getDigitalAssetWithDCRIdANDVisitIdFromDB.
     */
    public static String Create_Digital_Asset_DCR_Data() {
        return "CREATE TABLE IF NOT EXISTS "
                + "tran_DCR_DA_Data" + "("
                + "_id" + " INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "DCR_Id" + " INT,"
                + "Visit_Id" + " TEXT,"
                + "DCR_Visit_Code" + " TEXT,"
                + "DA_Code" + " INT,"
                + "DCR_Date" + " TEXT,"
                + "Doctor_Code" + " TEXT,"
                + "Doctor_Region_Code" + " TEXT,"
                + "Total_Played_Time" + " INT,"
                + "No_Of_Parts_Viewed" + " INT,"
                + "No_Of_Parts_Unique_Viewed" + " INT,"
                + "DA_Name" + " TEXT,"
                + "Doc_Type" + " TEXT)"
                + ";";
    }

    /**
     * Local file locations of downloaded assets. insertDownloadedAsset deletes before inserting,
     * which keeps one row per DA_Code.
     */
    public static String Create_Downloaded_Digital_Asset() {
        return "CREATE TABLE IF NOT EXISTS "
                + "tran_downloaded_Assets" + "("
                + "_id" + " INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "DA_Code" + " INT,"
                + "DA_Offline_URL" + " TEXT)"
                + ";";
    }


    /**
     * MC story headers keyed by Story_Id. Because the key is unique, a repeated header insert
     * fails while its child rows are still added.
     */
    public static String Create_MC_Story_Header(){
        return "CREATE TABLE IF NOT EXISTS "
                + "mst_MC_Story_header" + "("
                + "Story_Id" + " NUMERIC PRIMARY KEY,"
                + "Story_Name" + " TEXT,"
                + "Effective_From" + " TEXT,"
                + "EFFECTIVE_TO" + " TEXT,"
                + "No_Of_Assets" + " INT,"
                + "Thumbnail_Url" + " TEXT,"
                + "Is_Mandatory" + " INT,"
                + "Last_updated_time" + " TEXT)"
                + ";";
    }

    /**
     * Category codes a story applies to. getStoriesFromDB and getMCMandatoryStory inner-join this
     * table, so a story without any category row is never listed.
     */
    public static String Create_MC_Story_Categories(){
        return "CREATE TABLE IF NOT EXISTS "
                + "mst_MC_Story_Categories" + "("
                + "_id" + " INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "Story_Id" + " NUMERIC,"
                + "Category_Code" + " TEXT)"
                + ";";
    }

    /**
     * Speciality codes a story applies to; like the category table, it is inner-joined, so every
     * listed story needs at least one row here.
     */
    public static String Create_MC_Story_Specialities(){
        return "CREATE TABLE IF NOT EXISTS "
                + "mst_MC_Story_Specialities" + "("
                + "_id" + " INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "Story_Id" + " NUMERIC,"
                + "Speciality_Code" + " TEXT)"
                + ";";
    }

    /**
     * Ordered asset list of each MC story, with Display_Order giving the position of each asset.
     */
    public static String Create_MC_Story_Assets(){
        return "CREATE TABLE IF NOT EXISTS "
                + "mst_MC_Story_Assets" + "("
                + "_id" + " INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "Story_Id" + " NUMERIC,"
                + "DA_Code" + " INT,"
                + "Display_Order" + " INT)"
                + ";";
    }

    /**
     * Records which customer was shown which MC story. getMCMandatoryStory leaves out stories that
     * already have a row here for the customer.
     */
    public static String Create_MC_Story_Asset_Log(){
        return "CREATE TABLE IF NOT EXISTS "
                + "tran_MC_Story_Asset_Log" + "("
                + "_id" + " INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "Story_Id" + " NUMERIC,"
                + "DA_Code" + " INT,"
                + "Customer_Code" + " TEXT,"
                + "Customer_region_Code" + " TEXT,"
                + "Visit_Datetime" + " TEXT,"
                + "timezone" + " TEXT)"
                + ";";
    }

    /**
     * Stories built on the device. insertIntoMstLocalStoryHeader sets Story_Id from the current
     * time in milliseconds.
     */
    public static String Create_Local_Story_Header() {
        return "CREATE TABLE IF NOT EXISTS "
                + "mst_Local_Story_header" + "("
                + "Story_Id" + " NUMERIC PRIMARY KEY,"
                + "Story_Name" + " TEXT,"
                + "Is_Synced" + " INT,"
                + "No_Of_Assets" + " INT,"
                + "Active_status" + " INT)"
                + ";";
    }

    /**
     * Ordered asset list of each local story; insertIntoMstLocalStoryAsset numbers Display_Order
     * from 1 in list order.
     */
    public static String Create_Local_Story_Assets(){
        return "CREATE TABLE IF NOT EXISTS "
                + "mst_Local_Story_Assets" + "("
                + "_id" + " INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "Story_Id" + " NUMERIC,"
                + "DA_Code" + " INT,"
                + "Display_Order" + " INT)"
                + ";";
    }

    /**
     * Same shape as the MC story log, for local stories.
     */
    public static String Create_Local_Story_Asset_Log(){
        return "CREATE TABLE IF NOT EXISTS "
                + "tran_Local_Story_Asset_Log" + "("
                + "_id" + " INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "Story_Id" + " NUMERIC,"
                + "DA_Code" + " INT,"
                + "Customer_Code" + " TEXT,"
                + "Customer_region_Code" + " TEXT,"
                + "Visit_Datetime" + " TEXT,"
                + "timezone" + " TEXT)"
                + ";";
    }


    /**
     * Customer feedback on assets. Is_Synched is 0 until updateCustomerFeedbackAfterUploaded sets
     * it to 1.
     */
    public static String Create_Customer_DA_Feedback(){
        return "CREATE TABLE IF NOT EXISTS "
                + "tbl_EL_Customer_DA_Feedback" + "("
                + "_id" + " INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "region_Code" + " TEXT,"
                + "Customer_Code" + " TEXT,"
                + "User_Code" + " TEXT,"
                + "DA_Code" + " INT,"
                + "DA_Type" + " INT,"
                + "Rating" + " INT,"
                + "User_Like" + " INT,"
                + "Feedback" + " TEXT,"
                + "Is_Synched" + " INT,"
                + "Source_Of_Entry" + " INT,"
                + "Time_Zone" + " TEXT,"
                + "Updated_Date" + " TEXT,"
                + "Updated_Datetime" + " TEXT)"
                + ";";
    }

    /**
     * Order of the show list, where each row is either a story or a single asset.
     * insertDAShowListOrder writes -1 into Da_Code for story rows and -1 into Story_Id for asset
     * rows.
     */
    public static String Create_Digital_Asset_Customer_PlayList_Order() {
        return "CREATE TABLE IF NOT EXISTS "
                + "mst_DA_ShowList_Order" + "("
                + "_id" + " INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "Story_Id" + " INT,"
                + "Da_Code" + " INT,"
                + "Display_Order" + " INT)"
                + ";";
    }

    /**
     * Links assets to product codes, with Active_Status; DAAssetMappingProductsBulkInsert replaces
     * the whole table.
     */
    public static String Create_Asset_Wise_ProductMapping() {
        return "CREATE TABLE IF NOT EXISTS "
                + "tran_ED_Asset_Product_Mapping" + "("
                + "_id" + " INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "DA_Code" + " INT,"
                + "Product_Code" + " TEXT,"
                + "Updated_Date_Time" + " TEXT,"
                + "Active_Status" + " INT)"
                + ";";
    }
    /**
     * Products recorded against a customer, date and asset. Active_Status 1 marks a product as
     * currently selected, and 0 marks one that was switched off.
     */
    public static String Create_Day_Wise_Assets_Detailed() {
        return "CREATE TABLE IF NOT EXISTS "
                + "tran_Day_Wise_Assets_Detailed" + "("
                + "_id" + " INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "Customer_Code" + " TEXT,"
                + "Customer_Region_Code" + " TEXT,"
                + "DCR_Actual_Date" + " TEXT,"
                + "DA_Code" + " INT,"
                + "Product_Code" + " TEXT,"
                + "Product_Name" + " TEXT,"
                + "Active_Status" + " INT)"
                + ";";
    }
    /**
     * Customer to product mapping rows, looked up by customer code and region.
     */
    public static String Create_Doctor_Product_Mapping() {
        return "CREATE TABLE IF NOT EXISTS "
                + "mst_Doctor_Product_Mapping" + "("
                + "_id" + " INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "Customer_Code" + " TEXT,"
                + "Customer_Region_Code" + " TEXT,"
                + "Product_Code" + " TEXT" + ")"
                + ";";
    }
    /**
     * Doctors removed from detailing, kept until deleteAllEDDoctorDeleteDetails clears them.
     */
    public static String Create_Delete_ED_Doctor_Audit() {
        return "CREATE TABLE IF NOT EXISTS "
                + "tran_DCR_EDetailed_Doctor_Delete_Audit" + "("
                + "_id" + " INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "Doctor_Code" + " TEXT,"
                + "Doctor_Region_Code" + " TEXT,"
                + "Doctor_Name" + " TEXT,"
                + "DCR_Actual_Date" + " TEXT" + ")"
                + ";";
    }

    /**
     * SQLiteOpenHelper hands back its cached database while that database is still open. A nested
     * open therefore returns the same object, and the first close after it ends the connection for
     * the outer caller as well.
     */
    public void DBConnectionOpen() throws SQLException {
        mSQLiteDatabase = mDatabaseHandler.getWritableDatabase();
    }

    /**
     * Needs a prior DBConnectionOpen, because it dereferences the field. The isOpen check lets two
     * closes in a row pass quietly.
     */
    public void DBConnectionClose() throws SQLException {
        if (mSQLiteDatabase.isOpen()) {
            mSQLiteDatabase.close();
        }
    }
    /**
     * Clears every customer-product mapping row before a fresh load. Errors are swallowed, so on
     * failure the old rows simply remain.
     */
    public void deleteAllCustomerProductMappingData() {
        try {
            DBConnectionOpen();
            mSQLiteDatabase.delete("mst_Doctor_Product_Mapping", null, null);
        } catch (Exception e) {
        } finally {
            DBConnectionClose();
        }
    }

    /**
     * Inserts one mapping row per model, without a transaction. Each row commits on its own, so an
     * exception part-way keeps the rows already written and drops the rest.
     */
    public void insertCustomerProductMappingDetails(List<ProductsListModel> mProductsListModelList) {
        try {
            DBConnectionOpen();
            ContentValues initialValues = new ContentValues();
            for (ProductsListModel mProductsListModel : mProductsListModelList) {
                // The one ContentValues object is reused across rows, so clearing it limits each
                // row to the keys put for that model.
                initialValues.clear();
                initialValues.put("Product_Code", mProductsListModel.getProduct_Code());
                initialValues.put("Customer_Code", mProductsListModel.getDoctor_Code());
                initialValues.put("Customer_Region_Code", mProductsListModel.getDoctor_Region_Code());
                initialValues.put("Product_Name", mProductsListModel.getProduct_Name());
                initialValues.put("Brand_Name", mProductsListModel.getBrand_Name());

                // A priority of 0 means unset; such products are sorted last.
                if(mProductsListModel.getPriority_Order() == 0)
                {
                    // The 9999 is also written back into the caller's model, so after the call any
                    // model that had 0 reports 9999.
                    mProductsListModel.setPriority_Order(9999);
                    initialValues.put("Priority_Order", mProductsListModel.getPriority_Order());
                } else
                    initialValues.put("Priority_Order", mProductsListModel.getPriority_Order());

                // insert reports a SQL failure by returning -1 rather than throwing. Such a row is
                // skipped and the loop carries on.
                mSQLiteDatabase.insert("mst_Doctor_Product_Mapping", null, initialValues);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            DBConnectionClose();
        }
    }

    /**
     * Same mapping load with the richer server model, inside one transaction. Either every row of
     * the call commits, or an exception that reaches the catch rolls all of them back.
     */
    public void insertCustomerProductMappingDetailsNew(List<DPMDoctorDetailsModel.lstDPMDoctorandProducts> mProductsListModelList) {
        try {
            DBConnectionOpen();
            mSQLiteDatabase.beginTransaction();
            ContentValues initialValues = new ContentValues();
            for (DPMDoctorDetailsModel.lstDPMDoctorandProducts mProductsListModel : mProductsListModelList) {
                initialValues.clear();
                initialValues.put("Selected_Region_Code", mProductsListModel.getSelected_Region_Code());
                initialValues.put("Product_Code", mProductsListModel.getProduct_Code());
                initialValues.put("Customer_Name", mProductsListModel.getCustomer_Name());
                initialValues.put("Customer_Code", mProductsListModel.getCustomer_Code());
                initialValues.put("Customer_Region_Code", mProductsListModel.getCustomer_Region_Code());
                initialValues.put("Product_Name", mProductsListModel.getProduct_Name());
                initialValues.put("Brand_Name", mProductsListModel.getBrand_Name());
                initialValues.put("No_Of_Prescriptions", mProductsListModel.getSupport_Quantity());
                initialValues.put("Potential_Prescriptions", mProductsListModel.getPotential_Quantity());
                initialValues.put("Mapped_By", mProductsListModel.getCreated_By());
                // Ref_Type is what getDoctorProductMappingDetails and the asset queries filter on,
                // for example TARGET_MAPPING or MAPPING.
                initialValues.put("Ref_Type", mProductsListModel.getRef_Type());
                // Mapped_Region_Code is compared with the region code in preferences by several
                // queries below.
                initialValues.put("Mapped_Region_Code", mProductsListModel.getMapped_Region_Code());
                initialValues.put("MDL_No", mProductsListModel.getMDL_Number());
                initialValues.put("Customer_Status", mProductsListModel.getCustomer_Status());
                initialValues.put("Mapped_Region_Code", mProductsListModel.getMapped_Region_Code());
                // getDoctorProductMappingDetails only returns rows whose MC_Code is the empty
                // string, so rows stored with a code here are left out of that read.
                initialValues.put("MC_Code", mProductsListModel.getMC_Code());

                // A priority of 0 means unset; such products are sorted last.
                if (mProductsListModel.getProduct_Priority_No() == 0) {
                    // Also rewrites the caller's model, as the older insert does, so the
                    // substitute priority sorts the product last in the ascending Priority_Order
                    // reads.
                    mProductsListModel.setProduct_Priority_No(9999);
                    initialValues.put("Priority_Order", mProductsListModel.getProduct_Priority_No());
                } else
                    initialValues.put("Priority_Order", mProductsListModel.getProduct_Priority_No());

                mSQLiteDatabase.insert("mst_Doctor_Product_Mapping", null, initialValues);
            }
            // Reached only when the whole loop finished. insert itself catches SQL errors and
            // returns -1, so a rollback happens only for exceptions thrown outside insert, such as
            // a null model.
            mSQLiteDatabase.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Commits when marked successful above and otherwise rolls back every row of this
            // call; the connection is closed after the transaction ends.
            mSQLiteDatabase.endTransaction();
            DBConnectionClose();
        }
    }

    /**
     * Clears the whole delete-audit table. Any error is swallowed and the rows stay.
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
     * Appends one audit row per call, with no check for an existing row for the same doctor and
     * date.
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
     * Returns every audit row. If opening or the query fails, the empty list made at the start
     * comes back.
     */
    public List<DCRDoctorVisit> getEDDeleteDoctor() {
        List<DCRDoctorVisit> dcrDoctorVisitList = new ArrayList<>();
        Cursor cursor = null;
        try {
            DBConnectionOpen();
            String sqlQuery = "Select * from tran_DCR_EDetailed_Doctor_Delete_Audit";
            Log.d("Customer Personal Query", sqlQuery);
            cursor = mSQLiteDatabase.rawQuery(sqlQuery, null);
            dcrDoctorVisitList = getDeleteDoctorCursor(cursor);

        } catch (Exception e) {

        } finally {
            if (cursor != null) {
                cursor.close();
            }
            DBConnectionClose();
        }
        return dcrDoctorVisitList;
    }

    /**
     * Adds to each row two values the table does not store: the user code from preferences and the
     * fixed delete source ANDROID.
     */
    private List<DCRDoctorVisit> getDeleteDoctorCursor(Cursor cursor) {

        List<DCRDoctorVisit> purchaseDetails = new ArrayList<>();
        String userCode = PreferenceUtils.getUserCode(mContext);
        if (cursor != null) {
            if (cursor.getCount() > 0) {
                // The count check above guarantees at least one row, so moving to the first row
                // and then looping with do-while visits each row exactly once.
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
     * Same insert as insertCustomerProductMappingDetails, but it reports to
     * insertUpdateDeleteDayWiseAssetsCB, so that listener must be set first. For a list of 5
     * models, success receives 5 even if one insert returned -1.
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
                // Counts loop passes rather than rows stored, because the return value of insert
                // is not checked.
                productSummaryCount++;
            }

            // The success call sits inside the try, so an exception thrown by the listener lands
            // in the catch and the failure method is called as well.
            insertUpdateDeleteDayWiseAssetsCB.getInsertUpdateDeleteDayWiseAssetsSuccessCB(productSummaryCount);
        } catch (Exception e) {
            e.printStackTrace();
            insertUpdateDeleteDayWiseAssetsCB.getInsertUpdateDeleteDayWiseAssetsFailureCB(e.getMessage());
        } finally {
            DBConnectionClose();
        }
    }


    /**
     * Sync variant for the server model. Rows written here carry no Ref_Type, Mapped_Region_Code
     * or MC_Code, so the queries that filter on those columns do not match them.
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
                // The support and potential quantities go into the prescription count columns.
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

            // Reports the number of models looped over, with the same listener rule as the older
            // sync method.
            insertUpdateDeleteDayWiseAssetsCB.getInsertUpdateDeleteDayWiseAssetsSuccessCB(productSummaryCount);
        } catch (Exception e) {
            e.printStackTrace();
            insertUpdateDeleteDayWiseAssetsCB.getInsertUpdateDeleteDayWiseAssetsFailureCB(e.getMessage());
        } finally {
            DBConnectionClose();
        }
    }

    /**
     * Removes every mapping row of one customer region. The region is bound as a parameter, so a
     * null region binds NULL and matches nothing.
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
     * Returns the mapped products of one customer for the logged-in user's region, where MC_Code
     * is empty and Ref_Type matches, in ascending Priority_Order. Products stored with the 9999
     * substitute therefore come last. On any error the list is empty.
     */
    public List<ProductsListModel> getDoctorProductMappingDetails(String customerCode, String customerRegionCode, String refType) {
        List<ProductsListModel> productsListModels = new ArrayList<>();
        String regionCode = PreferenceUtils.getRegionCode(mContext);
        String customerDetails = "SELECT * FROM mst_Doctor_Product_Mapping MCP " +
                "WHERE  Customer_Code= ? AND Customer_Region_Code = ? " +
                " And  Mapped_Region_Code = ? And MC_Code=''" +
                " And Ref_Type= ?" +
                " Order BY  MCP.Priority_Order ASC";
        Cursor cursor = null;
        try {
            DBConnectionOpen();
            Log.d("Customer Personal Query", customerDetails);
            // String.valueOf turns a null argument into the text null, which then matches no real
            // code.
            cursor = mSQLiteDatabase.rawQuery(customerDetails, new String[]{
                    String.valueOf(customerCode), String.valueOf(customerRegionCode),
                    String.valueOf(regionCode), String.valueOf(refType)});
            productsListModels = getDoctorProductDetailsCursor(cursor);

        } catch (Exception e) {

        } finally {
            if (cursor != null) {
                cursor.close();
            }
            DBConnectionClose();
        }
        return productsListModels;
    }
    /**
     * Maps each cursor row to a ProductsListModel, carrying the row's _id as the model id. Brand
     * name, product code and name are copied as stored.
     */
    private List<ProductsListModel> getDoctorProductDetailsCursor(Cursor cursor) {

        List<ProductsListModel> DoctorProductDetailsList = new ArrayList<>();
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

        // Full refresh of the asset headers. It deletes every row and then inserts the list
        // without a transaction, so an exception part-way leaves only the rows inserted before it.
        // The finally block then prunes the download records.
        try {
            DBConnectionOpen();

            // Emptying the table first avoids primary-key clashes on DA_Code when the same assets
            // are loaded again.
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
            // The connection is closed first because deleteUnusedDownloadedAssets opens and closes
            // it again itself.
            DBConnectionClose();
            // Runs even after a failed load. It then prunes against whatever header rows made it
            // in, dropping download records for the assets that are now missing.
            deleteUnusedDownloadedAssets();
        }
    }


    /**
     * Full refresh of asset tags. The model's tag name is stored in Tag_Type, which getTagDetails
     * reads back through setTag_Type.
     */
    public void DATagDetailsBulkInsert(List<DigitalAssets> digitalAssetsList) {

        try {
            DBConnectionOpen();
            mSQLiteDatabase.delete("mst_Asset_Tag_Details",null,null);

            ContentValues contentValues= new ContentValues();
            for (DigitalAssets digitalAssets : digitalAssetsList) {
                contentValues.clear();
                contentValues.put("DA_Code", digitalAssets.getDA_Code());
                contentValues.put("Tag_Code", digitalAssets.getDA_Tag_Code());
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
     * Asynchronous header download. Offline, the listener gets FAILURE before this method returns;
     * online, the listener is called later from the Retrofit callback.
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
            // Stored in the field so cancelAssetService can stop this request. A later call
            // replaces the reference, so only the newest request stays cancellable.
            callAssetHeaderList = getAssetHeaderService.getAssetHeaderListV1(DAParameters);
            callAssetHeaderList.enqueue(new Callback<APIResponse<DigitalAssets>>() {
                @Override
                public void onResponse(Response<APIResponse<DigitalAssets>> response, Retrofit retrofit) {
                    // When the response has no parsed body, neither listener method is called and
                    // the caller hears nothing.
                    APIResponse<DigitalAssets> apiResp = response.body();
                    if (apiResp != null) {
                        // A status of 1 means success and hands the result list on; any other
                        // status passes the server's message to the failure method.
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
                    // Transport errors are reported only as the text FAILURE; the Throwable is not
                    // passed on.
                    getDigitalAssetAPIListenerCB.getDigitalAssetDataFailureCB("FAILURE");
                }
            });
        } else {
            getDigitalAssetAPIListenerCB.getDigitalAssetDataFailureCB("FAILURE");
        }
    }

    /**
     * Cancels only the latest header request; the other requests in the class are not stored and
     * cannot be cancelled here.
     */
    public void cancelAssetService() {
        if (null != callAssetHeaderList) {
            callAssetHeaderList.cancel();
        }
    }

    /**
     * Same request pattern as the header download, against the asset details endpoint. The same
     * listener gets the result, so a caller running both must tell the answers apart itself.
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
     * Same request pattern, against the asset images endpoint; part rows later built by
     * DAPartsBulkInsert take their ids and names from image fields.
     */
    public void getDigitalAssetImagesListService(String companyCode, String userCode, String regionCode, String userTypeCode, int companyId, int utcOffset) {
        if (NetworkUtils.isNetworkAvailable(mContext)) {
            DigitalAssetService getAssetDetailsService = RetrofitAPIBuilder.getInstance().create(DigitalAssetService.class);
            DAParameters DAParameters = new DAParameters();
            DAParameters.setCompanyCode(companyCode);
            DAParameters.setUserCode(userCode);
            DAParameters.setRegionCode(regionCode);
            DAParameters.setUserTypeCode(userTypeCode);
            DAParameters.setCompanyId(companyId);
            DAParameters.setUtcOffset(utcOffset);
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
     * Sends the DCR parameter object as given and reports the customer-wise analytics rows through
     * the same listener and status rules.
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
     * Sends user code, company code, region code and user type, in that order, to the service
     * method. Results and failures follow the same listener rules as the other requests.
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
     * Must be called before any method that reports through getDigitalAssetAPIListenerCB, since
     * those methods call it without checking it.
     */
    public void setGetDigitalAssetAPIListenerCB(GetDigitalAssetAPIListenerCB getDigitalAssetAPIListenerCB) {
        this.getDigitalAssetAPIListenerCB = getDigitalAssetAPIListenerCB;
    }

    /**
     * Full refresh of asset parts without a transaction. The status branch after each insert only
     * sets local variables, so failed inserts are passed over.
     */
    public void DAPartsBulkInsert(List<DigitalAssets> mDAList) {
        long l = 0;
        try {
            DBConnectionOpen();
            mSQLiteDatabase.delete("mst_Asset_Parts", null, null);
            ContentValues cv = new ContentValues();
            for (DigitalAssets daDownload : mDAList) {
                cv.clear();
                cv.put("DA_Code", daDownload.getDA_Code());
                // The part id and part name come from the model's image id and image name.
                cv.put("Part_Id", daDownload.getImage_Id());
                cv.put("Part_Name", daDownload.getImage_Name());
                cv.put("Start_Time", daDownload.getStart_Time());
                cv.put("End_Time", daDownload.getEnd_Time());
                cv.put("Total_Duration_in_Seconds", daDownload.getTotal_Duration_in_Seconds());
                l = mSQLiteDatabase.insert("mst_Asset_Parts", null, cv);
                if (l <= -1) {
                    if (l == -1) {
                        int non_specific_error = 0;
                    } else {
                        int some_specific_error = -1;
                    }
                } else {

                    int success = 1;

                }
            }
        } catch (Exception e) {
            LOG_TRACER.e(e);
        } finally {

            DBConnectionClose();
        }
    }

    /**
     * Full refresh of per-asset encoding presets. File_Size receives the model's size in MB.
     */
    public void DAVideoDownloadBulkInsert(List<DigitalAssets> mDAList) {
        long l = 0;
        try {
            DBConnectionOpen();
            mSQLiteDatabase.delete("mst_Video_File_Download_info", null, null);
            ContentValues cv = new ContentValues();
            for (DigitalAssets daDownload : mDAList) {
                cv.clear();
                cv.put("DA_Code", daDownload.getDA_Code());
                cv.put("Encoding_Preset", daDownload.getEnCoding_Preset());
                cv.put("File_Size", daDownload.getDA_Size_In_MB());
                l = mSQLiteDatabase.insert("mst_Video_File_Download_info", null, cv);
                if (l <= -1) {
                    if (l == -1) {
                        int non_specific_error = 0;
                    } else {
                        int some_specific_error = -1;
                    }
                } else {

                    int success = 1;

                }
            }
        } catch (Exception e) {
            LOG_TRACER.e(e);
        } finally {

            DBConnectionClose();
        }
    }

    /**
     * Full refresh of the preset lookup, built only from source type, encoding preset and document
     * type.
     */
    public void DAPresetBulkInsert(List<DigitalAssets> mDAList) {
        long l = 0;
        try {
            DBConnectionOpen();
            mSQLiteDatabase.delete("mst_Asset_preset", null, null);
            ContentValues cv = new ContentValues();
            for (DigitalAssets daDownload : mDAList) {
                cv.clear();
                cv.put("Source_Type", daDownload.getSource_Type());
                cv.put("Encoding_Preset", daDownload.getEnCoding_Preset());
                cv.put("Doc_Type", daDownload.getDA_Type());
                l = mSQLiteDatabase.insert("mst_Asset_preset", null, cv);
                if (l <= -1) {
                    if (l == -1) {
                        int non_specific_error = 0;
                    } else {
                        int some_specific_error = -1;
                    }
                } else {

                    int success = 1;

                }
            }
        } catch (Exception e) {
            LOG_TRACER.e(e);
        } finally {

            DBConnectionClose();
        }
    }

    /**
     * Replaces all summary play rows with the server copy. The customer's region comes from the
     * model's Region_Code field.
     */
    public void DAAnalyticsSummaryBulkInsert(List<DigitalAssets> mDAAnalyticsList) {
        long l = 0;
        try {
            DBConnectionOpen();
            mSQLiteDatabase.delete("tran_Asset_Analytics_Summary", null, null);
            ContentValues cv = new ContentValues();
            for (DigitalAssets daDownload : mDAAnalyticsList) {
                cv.clear();
                cv.put("DA_Code", daDownload.getDA_Code());
                cv.put("Played_Time_Duration", daDownload.getPlayed_Time_Duration());
                cv.put("Played_DateTime", daDownload.getPlayed_DateTime());
                cv.put("Time_Zone", daDownload.getTime_Zone());
                cv.put("is_Preview", daDownload.getIsPreview());
                cv.put("is_Synced", daDownload.getIsSynced());
                cv.put("Synced_DateTime", daDownload.getSyncedDateTime());
                cv.put("Customer_Code", daDownload.getCustomer_Code());
                cv.put("Customer_Region_Code", daDownload.getRegion_Code());
                cv.put("Customer_MDL_Number", daDownload.getMDL_Number());
                cv.put("Customer_Speciality_Name", daDownload.getSpeciality_Name());
                cv.put("Customer_Category_Name", daDownload.getCategory_Name());
                cv.put("Customer_Category_Code", daDownload.getCategory_Code());
                cv.put("Customer_Speciality_Code", daDownload.getSpeciality_Code());
                cv.put("Customer_Name", daDownload.getCustomer_Name());
                l = mSQLiteDatabase.insert("tran_Asset_Analytics_Summary", null, cv);
                if (l <= -1) {
                    if (l == -1) {
                        int non_specific_error = 0;
                    } else {
                        int some_specific_error = -1;
                    }
                } else {

                    int success = 1;

                }
            }
        } catch (Exception e) {
            LOG_TRACER.e(e);
        } finally {

            DBConnectionClose();
        }
    }

    /**
     * Replaces every detailed play row, synced or not, with the server copy.
     */
    public void DAAnalyticsDetailsBulkInsert(List<DigitalAssets> mDAAnalyticsList) {
        long l = 0;
        try {
            DBConnectionOpen();
            mSQLiteDatabase.delete("tran_Asset_Analytics_Details", null, null);
            ContentValues cv = new ContentValues();
            if (mDAAnalyticsList != null && mDAAnalyticsList.size() > 0) {
                // Only the first element's Max_Customer_Detailed_Id is saved to preferences, so
                // the server list has to carry that value on its first row.
                PreferenceUtils.setMaxCustomerDetailedId(mContext, mDAAnalyticsList.get(0).getMax_Customer_Detailed_Id());
            }
            for (DigitalAssets daDownload : mDAAnalyticsList) {
                cv.clear();
                cv.put("DA_Code", daDownload.getDA_Code());
                cv.put("Played_Time_Duration", daDownload.getPlayed_Time_Duration());
                cv.put("Detailed_DateTime", daDownload.getDetailed_DateTime());
                cv.put("Time_Zone", daDownload.getTime_Zone());
                cv.put("is_Preview", daDownload.getIsPreview());
                cv.put("is_Synced", daDownload.getIsSynced());
                cv.put("Synced_DateTime", daDownload.getSyncedDateTime());
                cv.put("Customer_Code", daDownload.getCustomer_Code());
                cv.put("Customer_Region_Code", daDownload.getCustomer_Region_Code());
                cv.put("Part_Id", daDownload.getPart_Id());
                cv.put("Part_URL", daDownload.getPart_URL());
                cv.put("SessionId", daDownload.getSessionId());
                cv.put("Detailed_StartTime", daDownload.getDetailed_StartTime());
                cv.put("Detailed_EndTime", daDownload.getDetailed_EndTime());
                cv.put("Player_Start_Time", daDownload.getPlayer_Start_Time());
                cv.put("Player_End_Time", daDownload.getPlayer_End_Time());
                cv.put("Sur_Name", daDownload.getSur_Name());
                cv.put("Local_Area", daDownload.getLocal_Area());
                cv.put("PlayMode", daDownload.getPlayMode());
                cv.put("Like", daDownload.getLike());
                cv.put("Rating", daDownload.getRating());
                cv.put("Latitude", daDownload.getLattitude());
                cv.put("Longitude", daDownload.getLongitude());
                cv.put("Customer_MDL_Number", daDownload.getCustomer_MDL_Number());
                cv.put("Customer_Speciality_Name", daDownload.getCustomer_Speciality_Name());
                cv.put("Customer_Category_Name", daDownload.getCustomer_Category_Name());
                cv.put("Customer_Category_Code", daDownload.getCustomer_Category_Code());
                cv.put("Customer_Speciality_Code", daDownload.getCustomer_Speciality_Code());
                cv.put("Customer_Name", daDownload.getCustomer_Name());
                // The Customer_Detailed_Id from the server is stored as sent;
                // generateCustomerDetailedIdBasedOnCustomer later reads its maximum per customer
                // and date.
                cv.put("Customer_Detailed_Id", daDownload.getCustomer_Detailed_Id());
                l = mSQLiteDatabase.insert("tran_Asset_Analytics_Details", null, cv);
                if (l <= -1) {
                    if (l == -1) {
                        int non_specific_error = 0;
                    } else {
                        int some_specific_error = -1;
                    }
                } else {

                    int success = 1;

                }
            }
        } catch (Exception e) {
            LOG_TRACER.e(e);
        } finally {

            DBConnectionClose();
        }
    }


    /**
     * Loads DCR asset totals. When isTruncate is true the table is emptied first; when false the
     * rows are appended to those already stored.
     */
    public void daDCRDataBulkInsert(List<DigitalAssets> mDigitalAssets, boolean isTruncate) {
        long l = 0;
        try {
            DBConnectionOpen();
            if (isTruncate) {
                mSQLiteDatabase.delete("tran_DCR_DA_Data", null, null);
            }

            ContentValues cv = new ContentValues();
            for (DigitalAssets mDCR : mDigitalAssets) {
                cv.clear();
                cv.put("DA_Code", mDCR.getDA_Code());
                cv.put("DCR_Id", mDCR.getDCRId());
                cv.put("Visit_Id", mDCR.getVisit_Id());
                cv.put("DCR_Visit_Code", mDCR.getDCR_Visit_Code());
                cv.put("DCR_Date", mDCR.getDCR_Date());
                cv.put("Doctor_Code", mDCR.getCustomer_Code());
                cv.put("Doctor_Region_Code", mDCR.getRegion_Code());
                cv.put("Total_Played_Time", mDCR.getPlayed_Time_Duration());
                // Number_Of_Parts from the model fills No_Of_Parts_Viewed.
                // No_Of_Parts_Unique_Viewed is not written here.
                cv.put("No_Of_Parts_Viewed", mDCR.getNumber_Of_Parts());
                cv.put("DA_Name", mDCR.getDA_Name());
                cv.put("Doc_Type", mDCR.getDA_Type());
                l = mSQLiteDatabase.insert("tran_DCR_DA_Data", null, cv);
                if (l <= -1) {
                    if (l == -1) {
                        int non_specific_error = 0;
                    } else {
                        int some_specific_error = -1;
                    }
                } else {

                    int success = 1;

                }
            }

        } catch (Exception e) {
            LOG_TRACER.e(e);

        } finally {

            DBConnectionClose();
        }
    }


    /**
     * Reads the assets effective today and passes them to mGetDA. The LEFT JOIN takes
     * DA_Offline_URL from the download table, so an asset that was never downloaded comes back
     * with a null offline path.
     */
    public void getDAFromDB() {
        try {
            DBConnectionOpen();
            String mQuery = "select header.DA_Code, header.DA_Name, header.Doc_Type," +
                    "header.Is_Downloadable, header.Is_Viewable, header.Is_Shareable, header.Thumbnail_URL," +
                    " header.Doc_Type, header.DA_Size_in_MB, " +
                    "header.Is_Downloaded, header.DA_FileName, header.Effective_From, header.EFFECTIVE_TO, " +
                    "header.DA_Description, header.Number_Of_Parts, " +
                    "header.DA_Online_URL, da.DA_Offline_URL, header.Total_Duration_in_Seconds , header.Html_Start_Page,header.Total_Measure,header.Measured_Unit " +
                    "from mst_Asset_Header AS header LEFT JOIN tran_downloaded_Assets AS da ON header.DA_Code = da.DA_Code " +

                    "WHERE DATE(Effective_From)<='" + DateHelper.getCurrentDate() + "' AND DATE(EFFECTIVE_TO) >='" + DateHelper.getCurrentDate() + "'";
            Cursor mCursor = mSQLiteDatabase.rawQuery(mQuery, null);
            ArrayList<DigitalAssets> topContacts = getDAFromCursor(mCursor);
            if (mCursor != null) {
                // The cursor is closed before the listener runs, which is safe because
                // getDAFromCursor has already copied every row.
                mCursor.close();
            }

            // Called while the connection is still open; it is closed in finally after the
            // listener returns.
            mGetDA.getDASuccess(topContacts);
        } catch (Exception e) {
            LOG_TRACER.e(e);
            mGetDA.getDAFailure(e.toString());
        } finally {
            DBConnectionClose();
        }
    }

    /**
     * Returns the tag rows of one asset whose Tag_Code matches. daCode is an int and is joined
     * into the text directly, while the tag code is bound. On failure the list is empty.
     */
    public List<DigitalAssets> getCustomerSpecialityAndCategoryTagWithDACode(int daCode, String tagCode) {
        ArrayList<DigitalAssets> daList = new ArrayList<>();
        try {
            DBConnectionOpen();
            String mQuery = "Select * from mst_Asset_Tag_Details where Tag_Code=?" + " And DA_Code=" + daCode;
            daList = getTagDetails(mSQLiteDatabase.rawQuery(mQuery, new String[]{String.valueOf(tagCode)}));
        } catch (Exception e) {
            LOG_TRACER.e(e);
        } finally {
            DBConnectionClose();
        }
        return daList;
    }

    /**
     * Copies DA_Code, Tag_Value and the tag name stored in Tag_Type for each row. An exception
     * mid-way returns the rows read so far.
     */
    public ArrayList<DigitalAssets> getTagDetails(Cursor c) {
        ArrayList<DigitalAssets> itemList = new ArrayList<DigitalAssets>();
        if (c != null) {
            try {
                if (c.getCount() > 0) {
                    c.moveToFirst();
                    do {
                        DigitalAssets question = new DigitalAssets();
                        int idCol1 = c.getColumnIndex("DA_Code");
                        int idCol2 = c.getColumnIndex("Tag_Value");
                        int idCol3 = c.getColumnIndex("Tag_Type");
                        question.setDA_Code(c.getInt(idCol1));
                        question.setDA_Tag_Value(c.getString(idCol2));
                        question.setTag_Type(c.getString(idCol3));
                        itemList.add(question);
                    } while (c.moveToNext());
                }
            } catch (Exception e) {
                LOG_TRACER.e(e);
            }
        }
        return itemList;
    }

    /**
     * Shared mapper for the header queries in getDAFromDB, loadDABasedOnDACode and loadBulkDAList.
     * A column missing from the cursor gives index -1, so reading it throws, and the list built up
     * to that row is returned.
     */
    public ArrayList<DigitalAssets> getDAFromCursor(Cursor c) {
        ArrayList<DigitalAssets> itemList = new ArrayList<DigitalAssets>();
        if (c != null) {
            try {
                if (c.getCount() > 0) {
                    c.moveToFirst();
                    do {
                        DigitalAssets question = new DigitalAssets();
                        int idCol1 = c.getColumnIndex("DA_Code");
                        int idCol2 = c.getColumnIndex("DA_Name");
                        int idCol3 = c.getColumnIndex("Doc_Type");
                        int idCol4 = c.getColumnIndex("Is_Downloadable");
                        int idCol5 = c.getColumnIndex("Is_Viewable");
                        int idCol6 = c.getColumnIndex("Is_Shareable");
                        int idCol7 = c.getColumnIndex("Thumbnail_URL");
                        int dCol8 = c.getColumnIndex("DA_Size_in_MB");
                        int idCol10 = c.getColumnIndex("Is_Downloaded");
                        int idCol11 = c.getColumnIndex("DA_FileName");
                        int idCol12 = c.getColumnIndex("Effective_From");
                        int idCol13 = c.getColumnIndex("EFFECTIVE_TO");
                        int idCol14 = c.getColumnIndex("DA_Description");
                        int idCol15 = c.getColumnIndex("Number_Of_Parts");
                        int idCol16 = c.getColumnIndex("DA_Online_URL");
                        int idCol17 = c.getColumnIndex("DA_Offline_URL");
                        int idCol18 = c.getColumnIndex("Total_Duration_in_Seconds");
                        int idCol19 = c.getColumnIndex("Html_Start_Page");
                        int idCol20 = c.getColumnIndex("Total_Measure");
                        int idCol21 = c.getColumnIndex("Measured_Unit");

                        question.setDA_Code(c.getInt(idCol1));
                        question.setDA_Name(c.getString(idCol2));
                        question.setDA_Type(c.getInt(idCol3));
                        question.setIs_Downloadable(c.getInt(idCol4));
                        question.setIs_Viewable(c.getInt(idCol5));
                        question.setIs_Shareable(c.getInt(idCol6));
                        question.setDA_Thumbnail_URL(c.getString(idCol7));
                        // DA_Size_in_MB is declared DECIMAL and is read back as a float.
                        question.setDA_Size_In_MB(c.getFloat(dCol8));
                        question.setIs_Downloaded(c.getInt(idCol10));
                        question.setDA_FileName(c.getString(idCol11));
                        question.setEffective_From(c.getString(idCol12));
                        question.setEffective_To(c.getString(idCol13));
                        question.setDA_Description(c.getString(idCol14));
                        question.setNumber_Of_Parts(c.getInt(idCol15));
                        question.setDA_Online_URL(c.getString(idCol16));
                        question.setDA_Offline_URL(c.getString(idCol17));
                        question.setTotal_Duration_in_Seconds(c.getInt(idCol18));
                        question.setHtml_Start_Page(c.getString(idCol19));
                        question.setTotal_Measure(c.getString(idCol20));
                        question.setMeasured_Unit(c.getString(idCol21));
                        itemList.add(question);
                    } while (c.moveToNext());
                }
            } catch (Exception e) {
                LOG_TRACER.e(e);
            }
        }
        return itemList;
    }


    /*
    * Targeted assets: mapping with Ref_Type = TARGET_MAPPING
    * */
    public List<DigitalAssets> getAssetsMappedToTargetMapping(String customer_Code, String customer_Reg_Code) {

        // Stays null when opening or the query fails, so callers of this method get null rather
        // than an empty list.
        List<DigitalAssets> assetsList = null;
        try {
            DBConnectionOpen();
            // Joins asset-product mappings to current headers and to the customer's product
            // mapping through the product code. GROUP BY DA_Code keeps one row per asset, and in
            // SQLite the Priority_Order used for ordering a grouped asset comes from one of its
            // matching rows.
            String mQuery = "SELECT APM.* FROM TRAN_ED_ASSET_PRODUCT_MAPPING APM INNER JOIN MST_ASSET_HEADER AH ON " +
                    "APM.DA_Code = AH.DA_Code INNER JOIN MST_MC_DOCTOR_PRODUCT_MAPPING DPM ON" +
                    " APM.Product_Code = DPM.Product_Code WHERE DPM.Customer_Code = ? AND" +
                    " DPM.Customer_Region_Code = ? " +
                    "AND Ref_Type = 'TARGET_MAPPING' AND  DATE(AH.Effective_From)<='" + DateHelper.getCurrentDate() + "' AND DATE(AH.EFFECTIVE_TO) >='" + DateHelper.getCurrentDate() + "'" +
                    " GROUP BY APM.DA_Code ORDER BY DPM.Priority_Order ASC";
            assetsList = getProductMappedFromCursor(mSQLiteDatabase.rawQuery(mQuery,
                    new String[]{String.valueOf(customer_Code), String.valueOf(customer_Reg_Code)}));
        } catch (Exception e) {
            LOG_TRACER.e(e);
        } finally {

            DBConnectionClose();
        }

        return assetsList;
    }


    /*Product tags assets*/
    public List<DigitalAssets> getAssetsMappedToDoctors(String customer_Code, String customer_Reg_Code, String ref_Type) {
        // Null on failure, as in the target-mapping read; an empty result otherwise arrives as an
        // empty list.
        List<DigitalAssets> assetsList = null;
        try {
            DBConnectionOpen();
            // Returns the codes of today's assets that share a product with the customer's mapping
            // for the given Ref_Type. The customer, region and Ref_Type are bound, while the
            // user's region and the current date are joined into the text.
            String mQuery = "SELECT APM.DA_Code FROM TRAN_ED_ASSET_PRODUCT_MAPPING APM INNER JOIN MST_ASSET_HEADER AH ON " +
                    "APM.DA_Code = AH.DA_Code INNER JOIN MST_DOCTOR_PRODUCT_MAPPING DPM ON" +
                    " APM.Product_Code = DPM.Product_Code WHERE DPM.Customer_Code = ? AND" +
                    " DPM.Customer_Region_Code = ?" +
                    " And Ref_Type=?" + " AND Mapped_Region_Code='" + PreferenceUtils.getRegionCode(mContext) + "'" +
                    "  AND  DATE(AH.Effective_From)<='" + DateHelper.getCurrentDate() + "' AND DATE(AH.EFFECTIVE_TO) >='" + DateHelper.getCurrentDate() + "'" +
                    "  GROUP BY APM.DA_Code ORDER BY DPM.Priority_Order ASC";
            assetsList = getProductMappedFromCursor(mSQLiteDatabase.rawQuery(mQuery,
                    new String[]{String.valueOf(customer_Code), String.valueOf(customer_Reg_Code), String.valueOf(ref_Type)}));
        } catch (Exception e) {
            LOG_TRACER.e(e);
        } finally {

            DBConnectionClose();
        }
        return assetsList;

    }


    /**
     * Tells whether the asset shares a product with the customer's TARGET_MAPPING or MAPPING rows
     * in the user's region. No effective-date filter applies, unlike the list queries. Any error
     * gives false.
     */
    public boolean iSAssetFromProductTags(String customer_Code, String customer_Reg_Code, int daCode) {
        boolean isAssetWithProduct = false;
        try {
            DBConnectionOpen();
            String mQuery = "SELECT EDPM.Product_Code" +
                    " FROM TRAN_ED_ASSET_PRODUCT_MAPPING EDPM INNER JOIN MST_DOCTOR_PRODUCT_MAPPING DPM ON" +
                    " DPM.Product_Code = EDPM.Product_Code WHERE DPM.Customer_Code = ? AND" +
                    " DPM.Customer_Region_Code = ?" +
                    " AND Ref_Type IN ('TARGET_MAPPING','MAPPING') AND Mapped_Region_Code='" + PreferenceUtils.getRegionCode(mContext) + "'" +
                    "  AND EDPM.DA_Code='" + daCode + "'";
            Cursor cursor = mSQLiteDatabase.rawQuery(mQuery,
                    new String[]{String.valueOf(customer_Code), String.valueOf(customer_Reg_Code)});
            // Any single matching row is enough. For example, if the asset maps to two of the
            // customer's products, the count is 2 and the answer is true.
            if (cursor != null && cursor.getCount() > 0) {
                isAssetWithProduct = true;
            }
        } catch (Exception e) {
            LOG_TRACER.e(e);
        } finally {

            DBConnectionClose();
        }


        return isAssetWithProduct;

    }


    /**
     * Same as the three-argument getAssetsMappedToDoctors, but it leaves out the asset codes in
     * list. Only the three customer values are bound; the exclusion text from makePlaceholders is
     * joined in directly.
     */
    public List<DigitalAssets> getTargetMappingWithFiltered(String customer_Code, String customer_Reg_Code, String ref_Type,
                                                            List<String> list) {
        List<DigitalAssets> assetsList = null;
        try {
            DBConnectionOpen();
            String mQuery = "SELECT APM.DA_Code FROM TRAN_ED_ASSET_PRODUCT_MAPPING APM INNER JOIN MST_ASSET_HEADER AH ON " +
                    "APM.DA_Code = AH.DA_Code INNER JOIN MST_DOCTOR_PRODUCT_MAPPING DPM ON" +
                    " APM.Product_Code = DPM.Product_Code WHERE DPM.Customer_Code = ? AND " +
                    "DPM.Customer_Region_Code = ?" +
                    " And Ref_Type=?" + " AND Mapped_Region_Code='" + PreferenceUtils.getRegionCode(mContext) + "'" +
                    " AND AH.DA_Code NOT IN (" + mDatabaseHandler.makePlaceholders(list, false) + ")" +
                    "  AND  DATE(AH.Effective_From)<='" + DateHelper.getCurrentDate() + "' AND DATE(AH.EFFECTIVE_TO) >='" + DateHelper.getCurrentDate() + "'" +
                    "  GROUP BY APM.DA_Code ORDER BY DPM.Priority_Order ASC";
            assetsList = getProductMappedFromCursor(mSQLiteDatabase.rawQuery(mQuery,
                    new String[]{String.valueOf(customer_Code), String.valueOf(customer_Reg_Code), String.valueOf(ref_Type)}));
        } catch (Exception e) {
            LOG_TRACER.e(e);
        } finally {

            DBConnectionClose();
        }

        return assetsList;

    }

    /**
     * Returns today's assets linked to any product the customer has in the user's region, whatever
     * the Ref_Type. Every value is bound, including both date bounds, and null comes back on
     * failure.
     */
    public List<DigitalAssets> getAssetsMappedToDoctors(String customerCode, String customerRegionCode) {
        List<DigitalAssets> digitalAssets = null;
        try {
            DBConnectionOpen();
            digitalAssets = getProductMappedFromCursor(mSQLiteDatabase.rawQuery("" +
                    "SELECT APM.DA_Code " +
                    "FROM TRAN_ED_ASSET_PRODUCT_MAPPING APM " +
                    "INNER JOIN MST_ASSET_HEADER AH ON APM.DA_Code = AH.DA_Code " +
                    "INNER JOIN MST_DOCTOR_PRODUCT_MAPPING DPM ON APM.Product_Code = DPM.Product_Code " +
                    "WHERE DPM.Customer_Code = ? AND DPM.Customer_Region_Code = ? " +
                    "And Mapped_Region_Code=? " +
                    " AND  DATE(AH.Effective_From)<=? " +
                    "AND DATE(AH.EFFECTIVE_TO) >=?  GROUP BY APM.DA_Code ORDER BY DPM.Priority_Order ASC" +
                    "", new String[]{String.valueOf(customerCode), String.valueOf(customerRegionCode),
                    String.valueOf(PreferenceUtils.getRegionCode(mContext)),
                    String.valueOf(DateHelper.getCurrentDate()), String.valueOf(DateHelper.getCurrentDate())}));


        } catch (Exception e) {
            LOG_TRACER.e(e);
        } finally {
            DBConnectionClose();
        }

        return digitalAssets;

    }

    /**
     * Fills only DA_Code on each asset; the other fields stay at their defaults. An exception
     * returns the codes read so far.
     */
    public ArrayList<DigitalAssets> getProductMappedFromCursor(Cursor pShellChampionCursor) {
        ArrayList<DigitalAssets> prodList = new ArrayList<DigitalAssets>();
        try {
            if (pShellChampionCursor != null && pShellChampionCursor.getCount() > 0) {
                pShellChampionCursor.moveToFirst();
                do {
                    int colDA_Code = pShellChampionCursor.getColumnIndex("DA_Code");
                    DigitalAssets digitalAsset = new DigitalAssets();
                    digitalAsset.setDA_Code(pShellChampionCursor.getInt(colDA_Code));
                    prodList.add(digitalAsset);

                }
                while (pShellChampionCursor.moveToNext());
            }
        } catch (Exception e) {
            LOG_TRACER.e(e);
        }
        return prodList;
    }

    /******************************Get Digital Asset for Select Customer**********************************************/

    /**
     * Method Used to get the distinct customer details of the given customer for a date from DB.
     *
     * @param forDate              forDate
     * @param selectedCustomercode selectedCustomercode
     * @param selectedRegionCode   selectedRegionCode
     */
    public void getDistinctCustomer(String
                                            forDate, String selectedCustomercode, String selectedRegionCode) {

        // The incoming date is passed through DateHelper.getDBFormat with the pattern dd-MMM-yyyy
        // before it is compared with DATE(). A null date stays null, binds as the text null, and
        // matches no rows.
        if (forDate != null)
            forDate = DateHelper.getDBFormat(forDate, "dd-MMM-yyyy");

        try {
            DBConnectionOpen();

            // DISTINCT runs over all the selected columns, times included, so one customer appears
            // once per different Detailed_StartTime. Two sessions started at different times give
            // two rows. is_Preview = 0 keeps preview plays out.
            ArrayList<DigitalAssets> digitalAssetList = getDistinctCustomerAssetCursor(mSQLiteDatabase.rawQuery("" +
                    "SELECT Distinct Customer_Code," +
                    "Detailed_DateTime," +
                    "Detailed_StartTime," +
                    "Customer_MDL_Number," +
                    "Customer_Name, " +
                    "Customer_Speciality_Name," +
                    "Customer_Category_Name," +
                    "Customer_Category_Code," +
                    "Customer_Speciality_Code," +
                    "Customer_Region_Code " +
                    "FROM tran_Asset_Analytics_Details " +
                    "WHERE DATE(Detailed_DateTime) = DATE(?) And is_Preview = 0 And Customer_Code = ? AND Customer_Region_Code =?" +
                    "", new String[]{String.valueOf(forDate), String.valueOf(selectedCustomercode), String.valueOf(selectedRegionCode)}));
            mGetDA.getDASuccess(digitalAssetList);


        } catch (Exception e) {
            LOG_TRACER.e(e);
            mGetDA.getDAFailure(e.toString());
        } finally {
            DBConnectionClose();
        }

    }

    /**
     * Method Used to get list of distinct customer from DB.
     *
     * @param dateNdCode forDate
     */
    public void getDistinctCustomerAssetFromDB(String
                                                       dateNdCode) {

        // Lists the customers detailed on one date, from non-preview rows. This query also selects
        // the punch columns, which the mapper fills only when they are present.
        if (dateNdCode != null)
            dateNdCode = DateHelper.getDBFormat(dateNdCode, "dd-MMM-yyyy");

        try {
            DBConnectionOpen();

            ArrayList<DigitalAssets> digitalAssetList = getDistinctCustomerAssetCursor(mSQLiteDatabase
                    .rawQuery("" +
                            "SELECT Distinct Customer_Code," +
                            "Detailed_DateTime," +
                            "Detailed_StartTime," +
                            "Customer_MDL_Number," +
                            "Customer_Name, " +
                            "Customer_Speciality_Name," +
                            "Customer_Category_Name," +
                            "Customer_Category_Code," +
                            "Customer_Speciality_Code," +
                            "PunchStartTime," +
                            "PunchEndTime," +
                            "PunchStatus," +
                            "PunchTimeZone," +
                            "PunchOffSet," +
                            "PunchUTCZone," +
                            "Customer_Region_Code " +
                            "FROM tran_Asset_Analytics_Details " +
                            "WHERE DATE(Detailed_DateTime) = DATE(?) And is_Preview = 0" +
                            "", new String[]{String.valueOf(dateNdCode)}));


            mGetDA.getDASuccess(digitalAssetList);


        } catch (Exception e) {
            LOG_TRACER.e(e);
            mGetDA.getDAFailure(e.toString());
        } finally {
            DBConnectionClose();
        }

    }

    /**
     * Shared mapper for both distinct-customer queries. It stores Customer_Region_Code in the
     * model's Region_Code field.
     */
    private ArrayList<DigitalAssets> getDistinctCustomerAssetCursor(Cursor pDigitalAssetViewCursor) {
        ArrayList<DigitalAssets> productList = new ArrayList<>();
        try {
            if (pDigitalAssetViewCursor != null && pDigitalAssetViewCursor.getCount() > 0) {
                pDigitalAssetViewCursor.moveToFirst();
                do {
                    int colCustomerNameIndex = pDigitalAssetViewCursor.getColumnIndex("Customer_Name");
                    int colCustomerCodeIndex = pDigitalAssetViewCursor.getColumnIndex("Customer_Code");
                    int colRegionCodeIndex = pDigitalAssetViewCursor.getColumnIndex("Customer_Region_Code");
                    int colMDLNumberIndex = pDigitalAssetViewCursor.getColumnIndex("Customer_MDL_Number");

                    int colSpecNameIndex = pDigitalAssetViewCursor.getColumnIndex("Customer_Speciality_Name");
                    int colSpecCodeIndex = pDigitalAssetViewCursor.getColumnIndex("Customer_Speciality_Code");

                    int colCustCatNameIndex = pDigitalAssetViewCursor.getColumnIndex("Customer_Category_Name");
                    int colCustCatCodeIndex = pDigitalAssetViewCursor.getColumnIndex("Customer_Category_Code");

                    int colDetailStartTimeIndex = pDigitalAssetViewCursor.getColumnIndex("Detailed_StartTime");
                    int colDetailDateTimeIndex = pDigitalAssetViewCursor.getColumnIndex("Detailed_DateTime");

                    int colCustStartTimeIndex = pDigitalAssetViewCursor.getColumnIndex("PunchStartTime");
                    int colCustEndTimeIndex = pDigitalAssetViewCursor.getColumnIndex("PunchEndTime");

                    int colPuchStatusIndex = pDigitalAssetViewCursor.getColumnIndex("PunchStatus");
                    int colPuchTimezoneIndex = pDigitalAssetViewCursor.getColumnIndex("PunchUTCZone");

                    int colPunchTimeZoneIndex = pDigitalAssetViewCursor.getColumnIndex("PunchTimeZone");
                    int colPunchOffSetIndex = pDigitalAssetViewCursor.getColumnIndex("PunchOffSet");

                    DigitalAssets digitalAsset = new DigitalAssets();
                    digitalAsset.setCustomer_Name(pDigitalAssetViewCursor.getString(colCustomerNameIndex));
                    digitalAsset.setCustomer_Code(pDigitalAssetViewCursor.getString(colCustomerCodeIndex));
                    digitalAsset.setRegion_Code(pDigitalAssetViewCursor.getString(colRegionCodeIndex));
                    digitalAsset.setMDL_Number(pDigitalAssetViewCursor.getString(colMDLNumberIndex));

                    digitalAsset.setSpeciality_Name(pDigitalAssetViewCursor.getString(colSpecNameIndex));
                    digitalAsset.setSpeciality_Code(pDigitalAssetViewCursor.getString(colSpecCodeIndex));

                    digitalAsset.setCategory_Name(pDigitalAssetViewCursor.getString(colCustCatNameIndex));
                    digitalAsset.setCategory_Code(pDigitalAssetViewCursor.getString(colCustCatCodeIndex));

                    digitalAsset.setDetailed_StartTime(pDigitalAssetViewCursor.getString(colDetailStartTimeIndex));
                    digitalAsset.setDetailed_DateTime(pDigitalAssetViewCursor.getString(colDetailDateTimeIndex));

                    // Punch columns are only present when the query selected them
                    if (colCustStartTimeIndex != -1) {
                        digitalAsset.setCustomer_Met_StartTime(pDigitalAssetViewCursor.getString(colCustStartTimeIndex));
                        digitalAsset.setCustomer_Met_EndTime(pDigitalAssetViewCursor.getString(colCustEndTimeIndex));
                        digitalAsset.setPunch_Status(pDigitalAssetViewCursor.getInt(colPuchStatusIndex));
                        digitalAsset.setPunch_TimeZone(pDigitalAssetViewCursor.getString(colPunchTimeZoneIndex));
                        // The PunchUTCZone column goes into the model's UTC_DateTime field.
                        digitalAsset.setUTC_DateTime(pDigitalAssetViewCursor.getString(colPuchTimezoneIndex));
                        digitalAsset.setPunch_OffSet(pDigitalAssetViewCursor.getString(colPunchOffSetIndex));
                    }

                    productList.add(digitalAsset);

                }
                while (pDigitalAssetViewCursor.moveToNext());
            }


        } catch (Exception e) {
            LOG_TRACER.e(e);
        }
        return productList;
    }

    /******************************Get Digital Asset for Customers**********************************************/

    /**
     * Method Used to get Digital Asset from DB.
     *
     * @param dateNdCode forDate
     */
    public void getDigitalAssetFromDB(String
                                              dateNdCode, String customerCode, boolean needToConvertDate, int fromCalendar, String isPreview) {
        // A fromCalendar of 0 runs the local aggregate. Any other value hands off to the network
        // request, passing isPreview, the company code from preferences, dateNdCode and
        // customerCode as its four string arguments.
        if (fromCalendar == 0) {
            String forDate = dateNdCode;
            // needToConvertDate false means the caller already passes the stored date form, which
            // is then used as it is.
            if (forDate != null && needToConvertDate)
                forDate = DateHelper.getDBFormat(forDate, "dd-MMM-yyyy");

            try {
                DBConnectionOpen();

                // Sums play time and counts part rows per asset for the customer and day. Three
                // part rows of one asset with 10, 20 and 5 seconds give one row with
                // Total_Played_Time_Duration 35 and Total_Viewed_Pages 3.
                ArrayList<DigitalAssets> digitalAssetList = getDigitalAssetForSelectCustomerCursor(mSQLiteDatabase.rawQuery("" +
                        "SELECT  Customer_Code,Customer_Name,Doc_Type,tran_Asset_Analytics_Details.DA_Code,SUM(Played_Time_Duration) AS Total_Played_Time_Duration,Count(_id) Total_Viewed_Pages,DA_Name " +
                        "FROM tran_Asset_Analytics_Details " +
                        "INNER JOIN mst_Asset_Header ON mst_Asset_Header.DA_Code = tran_Asset_Analytics_Details.DA_Code " +
                        "WHERE DATE(Detailed_DateTime) = DATE(?) And Customer_Code =? " +
                        "GROUP BY Customer_Code,Customer_Region_Code, DATE(Detailed_DateTime),tran_Asset_Analytics_Details.DA_Code" +
                        "", new String[]{String.valueOf(forDate), String.valueOf(customerCode)}));
                // Success goes to the API listener, while failure is sent to both the API listener
                // and mGetDA, so both must be set for the failure path.
                getDigitalAssetAPIListenerCB.getDigitalAssetDataSuccessCB(digitalAssetList);

            } catch (Exception e) {
                LOG_TRACER.e(e);
                getDigitalAssetAPIListenerCB.getDigitalAssetDataFailureCB(e.getMessage());
                mGetDA.getDAFailure(e.toString());
            } finally {
                DBConnectionClose();
            }
        } else {
            getDigitalAssetForSelectedDate(isPreview, PreferenceUtils.getCompanyCode(mContext), dateNdCode, customerCode);
        }

    }

    /**
     * Shared mapper for the per-asset aggregates. The summed play time is stored as
     * Total_Duration_in_Seconds and the row count as TotalViewedPage.
     */
    private ArrayList<DigitalAssets> getDigitalAssetForSelectCustomerCursor(Cursor pDigitalAssetViewCursor) {
        ArrayList<DigitalAssets> productList = new ArrayList<>();
        try {
            if (pDigitalAssetViewCursor != null && pDigitalAssetViewCursor.getCount() > 0) {
                pDigitalAssetViewCursor.moveToFirst();
                do {
                    int colDACodeIndex = pDigitalAssetViewCursor.getColumnIndex("DA_Code");
                    int colDAName = pDigitalAssetViewCursor.getColumnIndex("DA_Name");
                    int colDocType = pDigitalAssetViewCursor.getColumnIndex("Doc_Type");
                    int colCustomerCode = pDigitalAssetViewCursor.getColumnIndex("Customer_Code");
                    int colCustomerName = pDigitalAssetViewCursor.getColumnIndex("Customer_Name");
                    int colTotalPlayedTimeDuration = pDigitalAssetViewCursor.getColumnIndex("Total_Played_Time_Duration");
                    int colTotalViewedPages = pDigitalAssetViewCursor.getColumnIndex("Total_Viewed_Pages");

                    DigitalAssets digitalAsset = new DigitalAssets();
                    digitalAsset.setDA_Code(pDigitalAssetViewCursor.getInt(colDACodeIndex));
                    digitalAsset.setDA_Name(pDigitalAssetViewCursor.getString(colDAName));
                    digitalAsset.setDoc_Type(pDigitalAssetViewCursor.getInt(colDocType));
                    digitalAsset.setCustomer_Code(pDigitalAssetViewCursor.getString(colCustomerCode));
                    digitalAsset.setCustomer_Name(pDigitalAssetViewCursor.getString(colCustomerName));
                    digitalAsset.setTotal_Duration_in_Seconds(pDigitalAssetViewCursor.getInt(colTotalPlayedTimeDuration));
                    digitalAsset.setTotalViewedPage(pDigitalAssetViewCursor.getInt(colTotalViewedPages));

                    productList.add(digitalAsset);

                }
                while (pDigitalAssetViewCursor.moveToNext());
            }


        } catch (Exception e) {
            LOG_TRACER.e(e);
        }
        return productList;
    }


    /**
     * Maps the per-asset unique-page counts: only DA_Code and UniqueViewedPage are filled.
     */
    private ArrayList<DigitalAssets> getDigitalAssetCursor(Cursor pDigitalAssetCursor) {
        ArrayList<DigitalAssets> productList = new ArrayList<>();
        try {
            if (pDigitalAssetCursor != null && pDigitalAssetCursor.getCount() > 0) {
                pDigitalAssetCursor.moveToFirst();
                do {
                    int colDACodeIndex = pDigitalAssetCursor.getColumnIndex("DA_Code");
                    int colUniquePageCountIndex = pDigitalAssetCursor.getColumnIndex("TotalUniquePagesCount");
                    DigitalAssets digitalAsset = new DigitalAssets();
                    digitalAsset.setDA_Code(pDigitalAssetCursor.getInt(colDACodeIndex));
                    digitalAsset.setUniqueViewedPage(pDigitalAssetCursor.getInt(colUniquePageCountIndex));
                    productList.add(digitalAsset);

                }
                while (pDigitalAssetCursor.moveToNext());
            }


        } catch (Exception e) {
            LOG_TRACER.e(e);
        }
        return productList;
    }


    /**
     * Counts, per asset, how many different parts the customer viewed on a date, and delivers the
     * list to mGetDA.
     */
    public void getDigitalAssetTotalUniquePagesCountFromDB(String
                                                                   dateNdCode, String customerCode, boolean needToConvertDate) {
        if (dateNdCode != null && needToConvertDate)
            dateNdCode = DateHelper.getDBFormat(dateNdCode, "dd-MMM-yyyy");

        try {
            DBConnectionOpen();
            // The inner query keeps one row per part and the outer one counts them. Part rows 1, 1
            // and 2 of asset 7 give two inner rows, so asset 7 gets TotalUniquePagesCount 2.
            ArrayList<DigitalAssets> digitalAssetList = getDigitalAssetCursor(mSQLiteDatabase.rawQuery("" +
                    "SELECT DA_Code,COUNT (*) AS TotalUniquePagesCount " +
                    " FROM " +

                    " (SELECT  Customer_Code, Customer_Name, tran_Asset_Analytics_Details.DA_Code,  DATE(Detailed_DateTime) AS Detailed_Time, Part_Id, Count(_id) AS Total_viewed_in_pages " +
                    " FROM tran_Asset_Analytics_Details " +
                    " INNER JOIN mst_Asset_Header ON mst_Asset_Header.DA_Code =tran_Asset_Analytics_Details.DA_Code " +
                    " WHERE DATE(Detailed_DateTime) = DATE(?) AND Customer_Code =? " +
                    " GROUP BY Customer_Code, Customer_Region_Code, DATE(Detailed_DateTime),tran_Asset_Analytics_Details.DA_Code, Part_Id) " +
                    "Group By DA_Code  " +
                    "" +
                    "", new String[]{String.valueOf(dateNdCode), String.valueOf(customerCode)}));

            mGetDA.getDASuccess(digitalAssetList);


        } catch (Exception e) {
            LOG_TRACER.e(e);
            mGetDA.getDAFailure(e.toString());
        } finally {
            DBConnectionClose();
        }

    }


    /**
     * Reads the stored DCR asset totals of one DCR and visit, and delivers them to mGetDA. Both
     * ids are bound as text.
     */
    public void getDigitalAssetWithDCRIdANDVisitIdFromDB(int DcrId, int VisitId) {
        try {

            DBConnectionOpen();
            ArrayList<DigitalAssets> digitalAssetList = getDCRDigitalAssetCursor(mSQLiteDatabase.rawQuery("" +
                    "select DA_Code,Doctor_Code,DA_Code,Doctor_Region_Code,Total_Played_Time,No_Of_Parts_Viewed,DA_Name,Doc_Type,No_Of_Parts_Unique_Viewed from tran_DCR_DA_Data where DCR_Id=? AND Visit_Id=? " +
                    "", new String[]{String.valueOf(DcrId), String.valueOf(VisitId)}));

            mGetDA.getDASuccess(digitalAssetList);

        } catch (Exception e) {
            LOG_TRACER.e(e);
            mGetDA.getDAFailure(e.toString());
        } finally {
            DBConnectionClose();
        }

    }

    /**
     * Doc_Type is declared TEXT in this table, so it is parsed as an int. A null or non-numeric
     * value throws, and the list read up to that row is returned.
     */
    private ArrayList<DigitalAssets> getDCRDigitalAssetCursor(Cursor pDigitalDCRAssetCursor) {
        ArrayList<DigitalAssets> productList = new ArrayList<>();
        try {
            if (pDigitalDCRAssetCursor != null && pDigitalDCRAssetCursor.getCount() > 0) {
                pDigitalDCRAssetCursor.moveToFirst();
                do {
                    int colDACodeIndex = pDigitalDCRAssetCursor.getColumnIndex("DA_Code");
                    int colDAName = pDigitalDCRAssetCursor.getColumnIndex("DA_Name");
                    int colTotalPlayedTime = pDigitalDCRAssetCursor.getColumnIndex("Total_Played_Time");
                    int colTotalViewedPages = pDigitalDCRAssetCursor.getColumnIndex("No_Of_Parts_Viewed");
                    int colDocType = pDigitalDCRAssetCursor.getColumnIndex("Doc_Type");
                    int colUniquePage = pDigitalDCRAssetCursor.getColumnIndex("No_Of_Parts_Unique_Viewed");

                    DigitalAssets digitalAsset = new DigitalAssets();
                    digitalAsset.setDA_Code(pDigitalDCRAssetCursor.getInt(colDACodeIndex));
                    digitalAsset.setDA_Name(pDigitalDCRAssetCursor.getString(colDAName));
                    digitalAsset.setTotal_Duration_in_Seconds(pDigitalDCRAssetCursor.getInt(colTotalPlayedTime));
                    digitalAsset.setTotalViewedPage(pDigitalDCRAssetCursor.getInt(colTotalViewedPages));
                    digitalAsset.setDA_Type(Integer.parseInt(pDigitalDCRAssetCursor.getString(colDocType)));
                    digitalAsset.setUniqueViewedPage(pDigitalDCRAssetCursor.getInt(colUniquePage));

                    productList.add(digitalAsset);

                }
                while (pDigitalDCRAssetCursor.moveToNext());
            }


        } catch (Exception e) {
            LOG_TRACER.e(e);
        }
        return productList;
    }

    //*************************************************DA Analytics*****************************************************************************************//

    public void insertOrUpdateDAAnalyticsDetails(DigitalAssets pAssets, boolean pIsLangugageChanged) {
        // Writes one detailed play row, and copies it for grouped customers. An existing id
        // updates that row; otherwise a row is inserted for the primary customer, and then each
        // customer in the saved group list gets an update or a new row. When pIsLangugageChanged
        // is true, every detailed row is deleted first.
        try {
            DBConnectionOpen();
            if (pIsLangugageChanged) {
                mSQLiteDatabase.delete("tran_Asset_Analytics_Details", null, null);

            }
            ContentValues contentValues = new ContentValues();

            contentValues.put("DA_Code", pAssets.getDA_Code());
            contentValues.put("DA_Type", pAssets.getDA_Type());
            contentValues.put("Played_Time_Duration", Long.valueOf(pAssets.getPlayed_Time_Duration()));
            contentValues.put("Detailed_DateTime", pAssets.getDetailed_DateTime());
            contentValues.put("Time_Zone", pAssets.getTime_Zone());

            contentValues.put("is_Preview", pAssets.getIsPreview());
            contentValues.put("is_Synced", pAssets.getIsSynced());
            contentValues.put("Synced_DateTime", pAssets.getSyncedDateTime());

            contentValues.put("Customer_Code", pAssets.getCustomer_Code());
            contentValues.put("Customer_MDL_Number", pAssets.getCustomer_MDL_Number());
            contentValues.put("Customer_Speciality_Name", pAssets.getCustomer_Speciality_Name());
            contentValues.put("Customer_Category_Name", pAssets.getCustomer_Category_Name());
            contentValues.put("Customer_Category_Code", pAssets.getCustomer_Category_Code());
            contentValues.put("Customer_Speciality_Code", pAssets.getCustomer_Speciality_Code());
            contentValues.put("Customer_Name", pAssets.getCustomer_Name());
            contentValues.put("Customer_Region_Code", pAssets.getCustomer_Region_Code());

            contentValues.put("Part_Id", pAssets.getPart_Id());
            contentValues.put("Part_URL", pAssets.getPart_URL());
            contentValues.put("SessionId", pAssets.getSessionId());

            contentValues.put("Detailed_StartTime", pAssets.getDetailed_StartTime());
            contentValues.put("Detailed_EndTime", pAssets.getDetailed_EndTime());

            contentValues.put("Player_Start_Time", pAssets.getPlayer_Start_Time());
            contentValues.put("Player_End_Time", pAssets.getPlayer_End_Time());
            contentValues.put("Sur_Name", pAssets.getSur_Name());
            contentValues.put("Local_Area", pAssets.getLocal_Area());
            contentValues.put("PlayMode", pAssets.getPlayMode());
            contentValues.put("Like", pAssets.getLike());
            contentValues.put("Rating", pAssets.getRating());
            contentValues.put("Latitude", pAssets.getLattitude());
            contentValues.put("Longitude", pAssets.getLongitude());

            contentValues.put("MCStory_Id", pAssets.getMC_StoryID());
            contentValues.put("UStory_Id", pAssets.getUD_StoryID());

            contentValues.put("Customer_Detailed_Id", pAssets.getCustomer_Detailed_Id());

            contentValues.put("DA_Type", pAssets.getDA_Type());

            // The punch columns are put only when a met start time exists, so an update without
            // one leaves the stored punch values as they are.
            if (!TextUtils.isEmpty(pAssets.getCustomer_Met_StartTime())) {
                contentValues.put("PunchStartTime", pAssets.getCustomer_Met_StartTime());
                contentValues.put("PunchEndTime", pAssets.getCustomer_Met_EndTime());
                contentValues.put("PunchOffSet", pAssets.getPunch_OffSet());
                contentValues.put("PunchTimeZone", pAssets.getPunch_TimeZone());
                contentValues.put("PunchUTCZone", pAssets.getUTC_DateTime());
                contentValues.put("PunchStatus", pAssets.getPunch_Status());

            }
            // A nonzero id means this play row already exists, so only its values change; day-wise
            // products and group references are left alone in that case.
            if (pAssets.getId() != 0) {
                mSQLiteDatabase.update("tran_Asset_Analytics_Details", contentValues, "_id=?", new String[]{String.valueOf(pAssets.getId())});

            } else {
                // Inserts only in two cases: a non-preview play with a customer code, or a preview
                // without one. A preview with a customer, or a non-preview without one, inserts
                // nothing.
                if (pAssets.getIsPreview() == 0 && !TextUtils.isEmpty(pAssets.getCustomer_Code())) {
                    long id = mSQLiteDatabase.insert("tran_Asset_Analytics_Details", null, contentValues);
                    // The new row id is stored back in the model, so the next call for the same
                    // play takes the update branch above.
                    if (id != -1L)
                        pAssets.setId((int) id);
                } else if (pAssets.getIsPreview() == 1 && TextUtils.isEmpty(pAssets.getCustomer_Code())) {
                    long id = mSQLiteDatabase.insert("tran_Asset_Analytics_Details", null, contentValues);
                    if (id != -1L)
                        pAssets.setId((int) id);
                }

                // getProductNameProductCodewithDACode reads on the open connection, and
                // insertDayWiseAssetsDetailedProducts then closes that connection in its finally.
                if (!TextUtils.isEmpty(pAssets.getCustomer_Code()) && !TextUtils.isEmpty(pAssets.getCustomer_Region_Code()))
                    insertDayWiseAssetsDetailedProducts(getProductNameProductCodewithDACode(pAssets.getDA_Code(), pAssets.getCustomer_Code(), pAssets.getCustomer_Region_Code(), pAssets.getDetailed_DateTime()));
                //If group edetailing, reset the asset reference of each grouped customer
                List<Customer> mCustomerList = new ArrayList<Customer>();
                mCustomerList = PreferenceUtils.getArrayListGroupEdetalingCustomer(mContext, "Key");
                if (mCustomerList != null && mCustomerList.size() > 0) {
                    for (Customer customer : mCustomerList) {
                        // Clearing the references on a new play makes the group loop below insert
                        // fresh rows for each grouped customer instead of updating the previous
                        // play's rows.
                        customer.setAsset_Ref_Key(0);
                    }
                }
                if (mCustomerList != null && mCustomerList.size() > 0) {
                    PreferenceUtils.saveArrayListGroupEdetalingCustomer(mContext, mCustomerList, "Key");

                }
            }

            // Reopens because insertDayWiseAssetsDetailedProducts, called above on the insert
            // path, closed the shared connection in its finally.
            DBConnectionOpen();

            //If group edetailing, insert or update again
            List<Customer> mCustomerList = new ArrayList<Customer>();
            mCustomerList = PreferenceUtils.getArrayListGroupEdetalingCustomer(mContext, "Key");
            if (mCustomerList != null && mCustomerList.size() > 0) {
                for (Customer customer : mCustomerList) {

                    // The same ContentValues is reused: only the customer fields are replaced for
                    // each grouped customer, while the asset, part, time and session values stay
                    // those of the primary play.
                    contentValues.put("Customer_Detailed_Id", customer.getCustomer_Detail_Id());

                    contentValues.put("Customer_Code", customer.getCustomer_Code());
                    contentValues.put("Customer_MDL_Number", customer.getMDL_Number());
                    contentValues.put("Customer_Speciality_Name", customer.getSpeciality_Name());
                    contentValues.put("Customer_Category_Name", customer.getCategory_Name());
                    contentValues.put("Customer_Category_Code", customer.getCategory_Code());
                    contentValues.put("Customer_Speciality_Code", customer.getSpeciality_Code());
                    contentValues.put("Customer_Name", customer.getCustomer_Name());
                    contentValues.put("Customer_Region_Code", customer.getRegion_Code());
                    contentValues.put("Sur_Name", customer.getSur_Name());
                    contentValues.put("Local_Area", customer.getLocal_Area());

                    if (!TextUtils.isEmpty(pAssets.getCustomer_Met_StartTime())) {
                        contentValues.put("PunchStartTime", pAssets.getCustomer_Met_StartTime());
                        contentValues.put("PunchEndTime", pAssets.getCustomer_Met_EndTime());
                        contentValues.put("PunchOffSet", pAssets.getPunch_OffSet());
                        contentValues.put("PunchTimeZone", pAssets.getPunch_TimeZone());
                        contentValues.put("PunchUTCZone", pAssets.getUTC_DateTime());
                        contentValues.put("PunchStatus", pAssets.getPunch_Status());

                    }
                    // A stored reference means this customer already has a row for the play, so
                    // that row is updated instead of a new one being inserted.
                    if (customer.getAsset_Ref_Key() != 0) {
                        mSQLiteDatabase.update("tran_Asset_Analytics_Details", contentValues, "_id=?", new String[]{String.valueOf(customer.getAsset_Ref_Key())});

                    } else if (pAssets.getIsPreview() == 0 && !TextUtils.isEmpty(customer.getCustomer_Code())) {

                        // The new row id becomes the customer's reference, so later calls for the
                        // same play update that row.
                        customer.setAsset_Ref_Key((int) mSQLiteDatabase.insert("tran_Asset_Analytics_Details", null, contentValues));
                    }

                    // The grouping variant writes on the open connection without closing it, so
                    // the loop can go on to the next customer.
                    if (!TextUtils.isEmpty(customer.getCustomer_Code()) && !TextUtils.isEmpty(customer.getRegion_Code()))
                        insertDayWiseAssetsDetailedProductsForGrouping(getProductNameProductCodewithDACode(pAssets.getDA_Code(), customer.getCustomer_Code(), customer.getRegion_Code(), pAssets.getDetailed_DateTime()));
                }

                //update Asset Reference
                if (mCustomerList != null && mCustomerList.size() > 0) {
                    // The list is saved back so the new Asset_Ref_Key values are there on the next
                    // call.
                    PreferenceUtils.saveArrayListGroupEdetalingCustomer(mContext, null, "Key");
                    PreferenceUtils.saveArrayListGroupEdetalingCustomer(mContext, mCustomerList, "Key");

                }

            }


        } catch (Exception e) {
            LOG_TRACER.e(e);
        } finally {
            DBConnectionClose();
        }
    }

    /*Get id based on customer code, detailed time, customer region and asset code*/
    private int getTempId(String customerCode, String detailedDTime, String customerRegion, int DACode) {


        int id = 0;
        // Runs on the caller's open connection and returns the _id of the first matching row, or 0
        // when there is none. DACode is joined into the text, while the other three values are
        // bound.
        String query = "select _id from tran_Asset_Analytics_Details where customer_code=? and Detailed_datetime=? AND customer_Region_code =? And DA_Code=" + DACode;

        Cursor cursor = mSQLiteDatabase.rawQuery(query, new String[]{String.valueOf(customerCode), String.valueOf(detailedDTime), String.valueOf(customerRegion)});
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            id = cursor.getInt(cursor.getColumnIndex("_id"));
        }

        return id;

    }


    /**
     * Sets the end time on every row of that customer, asset, session and detailed id. DACode,
     * SessionId and Customer_Detailed_Id are ints joined into the text, and any error is only
     * logged.
     */
    public void updateAssetEndTimeAfterMoveToNextAsset(String customerCode, String customerRegionCode, int DACode, int SessionId, int Customer_Detailed_Id, String endTime) {

        try {
            DBConnectionOpen();
            String updateDAQuery = "Update tran_Asset_Analytics_Details set Detailed_EndTime =? where Customer_Code =? AND Customer_Region_Code =? AND DA_Code='" + DACode + "' AND SessionId=" + SessionId + " AND Customer_Detailed_Id=" + Customer_Detailed_Id;
            mSQLiteDatabase.execSQL(updateDAQuery, new Object[]{String.valueOf(endTime), String.valueOf(customerCode), String.valueOf(customerRegionCode)});

        } catch (Exception ex) {
            Log.d("parm updateDAQuery", ex.getMessage());
        } finally {
            DBConnectionClose();
        }

    }

    /**
     * Marks one detailed row as synced and stamps its sync time. A null sync time is stored as the
     * text null through String.valueOf.
     */
    public void updateDigitalAnalyticsAfterUploaded(DigitalAssets pAssets) {
        try {
            DBConnectionOpen();
            String updateDAQuery = "Update tran_Asset_Analytics_Details set is_Synced = 1,Synced_DateTime = ? where _id='" + pAssets.getId() + "'";
            mSQLiteDatabase.execSQL(updateDAQuery, new Object[]{String.valueOf(pAssets.getSyncedDateTime())});

        } catch (Exception ex) {
            Log.d("parm updateDAQuery", ex.getMessage());
        } finally {
            DBConnectionClose();
        }
    }

    /**
     * A DA_Code of 0 inserts a new header and stores the row id on the model. Any other code
     * updates the row with that code, and if no such row exists nothing is written. In both cases
     * mInsertDA hears success.
     */
    public void insertOrUpdateDAHeader(DigitalAssets pAssets) {
        try {
            DBConnectionOpen();
            ContentValues contentValues = new ContentValues();
            contentValues.put("DA_Code", pAssets.getDA_Code());
            contentValues.put("DA_Description", pAssets.getDA_Description());
            contentValues.put("DA_Name", pAssets.getDA_Name());
            contentValues.put("DA_Size_in_MB", pAssets.getDA_Size_In_MB());
            contentValues.put("Is_Downloadable", pAssets.getIs_Downloadable());
            contentValues.put("Is_Viewable", pAssets.getIs_Viewable());
            contentValues.put("Is_Shareable", pAssets.getIs_Shareable());
            contentValues.put("Thumbnail_URL", pAssets.getDA_Thumbnail_URL());
            contentValues.put("Is_Downloaded", pAssets.getIs_Downloaded());
            contentValues.put("DA_FileName", pAssets.getDA_FileName());
            contentValues.put("Effective_From", pAssets.getEffective_From());
            contentValues.put("EFFECTIVE_TO", pAssets.getEffective_To());

            contentValues.put("Doc_Type", pAssets.getDA_Type());
            contentValues.put("Number_Of_Parts", pAssets.getNumber_Of_Parts());
            contentValues.put("DA_Online_URL", pAssets.getDA_Online_URL());
            contentValues.put("DA_Offline_URL", pAssets.getDA_Offline_URL());
            contentValues.put("Total_Duration_in_Seconds", pAssets.getTotal_Duration_in_Seconds());

            if (pAssets.getDA_Code() == 0) {
                long id = mSQLiteDatabase.insert("mst_Asset_Header", null, contentValues);
                if (id != -1L)
                    pAssets.setId((int) id);
            } else {
                mSQLiteDatabase.update("mst_Asset_Header", contentValues, "DA_Code=?", new String[]{String.valueOf(pAssets.getDA_Code())});

            }
            mInsertDA.insertDASuccess(pAssets);
        } catch (Exception e) {
            LOG_TRACER.e(e);
            mInsertDA.insertDAFailure(e.toString());
        } finally {
            DBConnectionClose();
        }


    }

    /**
     * Before reading, it deletes every detailed row with zero play time, so those plays are never
     * uploaded. It then delivers the rows not yet synced to mGetDA.
     */
    public void getUnSyncedDigitalAssetAnalytics() {

        String getUnSyncedDADataQuery;
        Cursor mCursor = null;
        try {
            DBConnectionOpen();
            // The bound text 0 is compared under the column's integer affinity, so it matches rows
            // whose stored duration is the number 0.
            mSQLiteDatabase.delete("tran_Asset_Analytics_Details", "Played_Time_Duration=?", new String[]{"0"});
            getUnSyncedDADataQuery = "select *  From  tran_Asset_Analytics_Details AAD WHERE AAD.is_Synced ='0'";
            mCursor = mSQLiteDatabase.rawQuery(getUnSyncedDADataQuery, null);
            ArrayList<DigitalAssets> mUnSyncedDA = getUnSyncedDigitalAssets(mCursor);
            mGetDA.getDASuccess(mUnSyncedDA);
        } catch (Exception e) {
            LOG_TRACER.e(e);
            mGetDA.getDAFailure(e.toString());
        } finally {
            DBConnectionClose();
        }

    }

    /**
     * Maps every column the upload needs, including the story ids and DA_Type. A column missing
     * from the table makes its read throw, and the list read so far is returned.
     */
    private ArrayList<DigitalAssets> getUnSyncedDigitalAssets(Cursor pCursor) {
        ArrayList<DigitalAssets> mUnSyncedDA = new ArrayList<>();
        try {
            if (pCursor != null && pCursor.getCount() > 0) {
                pCursor.moveToFirst();
                do {
                    //Store column index in int variables
                    int mAsset_Id = pCursor.getColumnIndex("_id");
                    int mPart_ID = pCursor.getColumnIndex("Part_Id");
                    int mTimeZone = pCursor.getColumnIndex("Time_Zone");
                    int mPlayDuration = pCursor.getColumnIndex("Played_Time_Duration");
                    int mPlayedDate = pCursor.getColumnIndex("Detailed_DateTime");
                    int mIsPreview = pCursor.getColumnIndex("is_Preview");
                    int mIsSynced = pCursor.getColumnIndex("is_Synced");
                    int mSyncedDate = pCursor.getColumnIndex("Synced_DateTime");
                    int mCustomerCode = pCursor.getColumnIndex("Customer_Code");
                    int mCustomerMDL = pCursor.getColumnIndex("Customer_MDL_Number");
                    int mSpeciality = pCursor.getColumnIndex("Customer_Speciality_Name");
                    int mCategoryName = pCursor.getColumnIndex("Customer_Category_Name");
                    int mCategoryCode = pCursor.getColumnIndex("Customer_Category_Code");
                    int mSpeciality_Code = pCursor.getColumnIndex("Customer_Speciality_Code");
                    int mCustomerName = pCursor.getColumnIndex("Customer_Name");
                    int mRegionCode = pCursor.getColumnIndex("Customer_Region_Code");
                    int mPartURL = pCursor.getColumnIndex("Part_URL");
                    int mSessionId = pCursor.getColumnIndex("SessionId");
                    int mDetailedStartTime = pCursor.getColumnIndex("Detailed_StartTime");
                    int mDetailedEndTime = pCursor.getColumnIndex("Detailed_EndTime");
                    int mPlayerStartTime = pCursor.getColumnIndex("Player_Start_Time");
                    int mPlayerEndTime = pCursor.getColumnIndex("Player_End_Time");
                    int mCustomerDetailedId = pCursor.getColumnIndex("Customer_Detailed_Id");
                    int mSur_Name = pCursor.getColumnIndex("Sur_Name");
                    int mLocal_Area = pCursor.getColumnIndex("Local_Area");
                    int mPlayMode = pCursor.getColumnIndex("PlayMode");
                    int mLike = pCursor.getColumnIndex("Like");
                    int mRating = pCursor.getColumnIndex("Rating");
                    int mLattitude = pCursor.getColumnIndex("Latitude");
                    int mLongitude = pCursor.getColumnIndex("Longitude");
                    int mDACode = pCursor.getColumnIndex("DA_Code");
                    int mDA_StoryID = pCursor.getColumnIndex("UStory_Id");
                    int mMC_StoryID = pCursor.getColumnIndex("MCStory_Id");
                    int mDAType = pCursor.getColumnIndex("DA_Type");

                    //Add data into Arraylist
                    DigitalAssets mDAGetData = new DigitalAssets();
                    mDAGetData.setCustomer_Detailed_Id(pCursor.getInt(mCustomerDetailedId));
                    mDAGetData.setDA_Code(pCursor.getInt(mDACode));
                    mDAGetData.setDetailed_DateTime(pCursor.getString(mPlayedDate));
                    mDAGetData.setPart_Id(pCursor.getInt(mPart_ID));
                    mDAGetData.setPart_URL(pCursor.getString(mPartURL));
                    mDAGetData.setSessionId(pCursor.getInt(mSessionId));
                    mDAGetData.setDetailed_StartTime(pCursor.getString(mDetailedStartTime));
                    mDAGetData.setDetailed_EndTime(pCursor.getString(mDetailedEndTime));
                    mDAGetData.setPlayer_Start_Time(pCursor.getString(mPlayerStartTime));
                    mDAGetData.setPlayer_End_Time(pCursor.getString(mPlayerEndTime));
                    mDAGetData.setPlayed_Time_Duration(pCursor.getInt(mPlayDuration));
                    mDAGetData.setTime_Zone(pCursor.getString(mTimeZone));
                    mDAGetData.setIsPreview(pCursor.getInt(mIsPreview));
                    mDAGetData.setIsSynced(pCursor.getInt(mIsSynced));
                    mDAGetData.setSyncedDateTime(pCursor.getString(mSyncedDate));
                    mDAGetData.setCustomer_Code(pCursor.getString(mCustomerCode));
                    mDAGetData.setCustomer_Region_Code(pCursor.getString(mRegionCode));
                    mDAGetData.setCustomer_MDL_Number(pCursor.getString(mCustomerMDL));
                    mDAGetData.setCustomer_Speciality_Name(pCursor.getString(mSpeciality));
                    mDAGetData.setCustomer_Category_Name(pCursor.getString(mCategoryName));
                    mDAGetData.setCustomer_Category_Code(pCursor.getString(mCategoryCode));
                    mDAGetData.setCustomer_Speciality_Code(pCursor.getString(mSpeciality_Code));
                    mDAGetData.setCustomer_Name(pCursor.getString(mCustomerName));
                    mDAGetData.setSur_Name(pCursor.getString(mSur_Name));
                    mDAGetData.setLocalArea(pCursor.getString(mLocal_Area));
                    mDAGetData.setPlayMode(pCursor.getInt(mPlayMode));
                    mDAGetData.setLike(pCursor.getInt(mLike));
                    mDAGetData.setRating(pCursor.getInt(mRating));
                    mDAGetData.setLattitude(pCursor.getDouble(mLattitude));
                    mDAGetData.setLongitude(pCursor.getDouble(mLongitude));
                    mDAGetData.setId(pCursor.getInt(mAsset_Id));

                    mDAGetData.setUD_StoryID(pCursor.getLong(mDA_StoryID));
                    mDAGetData.setMC_StoryID(pCursor.getLong(mMC_StoryID));
                    mDAGetData.setDA_Type(pCursor.getInt(mDAType));

                    mUnSyncedDA.add(mDAGetData);
                } while (pCursor.moveToNext());
            }
        } catch (Exception e) {
            LOG_TRACER.e(e);
        }
        return mUnSyncedDA;
    }

    /**
     * Deleting first keeps one download row per asset code, so downloading the same asset again
     * only replaces its path.
     */
    public void insertDownloadedAsset(int daCode, String downloadURL) {

        try {
            DBConnectionOpen();
            mSQLiteDatabase.delete("tran_downloaded_Assets", "DA_Code=?", new String[]{String.valueOf(daCode)});
            ContentValues contentValues = new ContentValues();
            contentValues.put("DA_Code", daCode);
            contentValues.put("DA_Offline_URL", downloadURL);
            mSQLiteDatabase.insert("tran_downloaded_Assets", null, contentValues);
        } catch (Exception e) {
            LOG_TRACER.e(e);
        } finally {
            DBConnectionClose();
        }
    }

    /**
     * Forgets a downloaded asset: its database row is removed first, so the asset reads as not
     * downloaded even if the folder cannot be deleted afterwards.
     */
    public void deleteDownloadedAsset(int daCode) {

        try {
            DBConnectionOpen();
            mSQLiteDatabase.delete("tran_downloaded_Assets", "DA_Code=?", new String[]{String.valueOf(daCode)});
            // The folder is the asset's DA_Code folder in the app's external files directory,
            // where FileDownloadManager puts the download, for example ".../files" + "/42".
            File mfolder = new File(mContext.getExternalFilesDir(null).getAbsolutePath()
                    + File.separator + daCode);
            // The folder is removed together with the files it holds.
            AppUtil.deleteRecursive(mfolder);
        } catch (Exception e) {
            LOG_TRACER.e(e);
        } finally {
            DBConnectionClose();
        }
    }

    //Background Call Back
    public void setmInsertDA(InsertDA mInsertDA) {
        this.mInsertDA = mInsertDA;
    }

    /**
     * mGetDA must be set before getDAFromDB, the distinct-customer reads, the unique-page count,
     * the DCR read and the unsynced-analytics read, because each calls it directly.
     */
    public void setmGetDA(GetDA mGetDA) {
        this.mGetDA = mGetDA;
    }

    public void setmGetAD(GetAD mGetAD) {
        this.mGetAD = mGetAD;
    }

    public void setmGetDWAD(GetDWAD mGetDWAD) {
        this.mGetDWAD = mGetDWAD;
    }

    // DA Code && DA Offline URl
    public List<DigitalAssets> getDownloadedAssetRef() {
        // Returns every stored download record with only DA_Code and the local path filled; the
        // list is empty on error.
        List<DigitalAssets> downloadedAssets = new ArrayList<>();
        Cursor cursorDownloadAsset = null;
        try {
            DBConnectionOpen();
            String query = "SELECT * FROM tran_downloaded_Assets";
            cursorDownloadAsset = mSQLiteDatabase.rawQuery(query, null);
            if (cursorDownloadAsset != null && cursorDownloadAsset.getCount() > 0) {
                cursorDownloadAsset.moveToFirst();
                do {
                    DigitalAssets digitalAssets = new DigitalAssets();
                    int DA_Code = cursorDownloadAsset.getInt(cursorDownloadAsset.getColumnIndex("DA_Code"));
                    digitalAssets.setDA_Code(DA_Code);
                    String DA_OFFLINE_URL = cursorDownloadAsset.getString(cursorDownloadAsset.getColumnIndex("DA_Offline_URL"));
                    digitalAssets.setDA_Offline_URL(DA_OFFLINE_URL);
                    downloadedAssets.add(digitalAssets);
                } while (cursorDownloadAsset.moveToNext());
            }
        } catch (Exception e) {
            LOG_TRACER.e(e);
        } finally {
            if (cursorDownloadAsset != null) {
                cursorDownloadAsset.close();
            }
            DBConnectionClose();
        }
        return downloadedAssets;
    }


    /**
     * Writes each local path into its header row and sets Is_Downloaded to 1. Codes with no header
     * row change nothing, and an error stops the loop with the rows already updated kept.
     */
    public void updateOfflinePath(List<DigitalAssets> downloadedAssets) {
        try {
            DBConnectionOpen();
            for (DigitalAssets digitalAssets : downloadedAssets) {
                String query = "Update mst_Asset_Header set DA_Offline_URL = ?,Is_Downloaded = 1  where DA_Code=?";

                mSQLiteDatabase.execSQL(query, new Object[]{String.valueOf(digitalAssets.getDA_Offline_URL()), String.valueOf(digitalAssets.getDA_Code())});
            }
        } catch (Exception ex) {
            Log.d("parm updateDAQuery", ex.getMessage());
        } finally {
            DBConnectionClose();
        }
    }

    /**
     * Sets the end time on all rows of one asset session and returns true when at least one row
     * changed. Two part rows in the session give 2 updated rows and true. The inner catch turns
     * database errors into false, while the outer finally still closes.
     */
    public boolean updateDetailEndTime(int DACode, int SessionId, String endTime) {
        try {
            int i = 0;
            try {
                DBConnectionOpen();
                ContentValues cv = new ContentValues();
                cv.put("Detailed_EndTime", endTime);
                i = mSQLiteDatabase.update("tran_Asset_Analytics_Details", cv, "DA_Code=? AND SessionId=?",
                        new String[]{String.valueOf(DACode), String.valueOf(SessionId)});
            } catch (Exception e) {
                LOG_TRACER.e(e);
            }
            return i > 0;
        } finally {
            DBConnectionClose();
        }
    }

    /**
     * Looks up the first visit row for the doctor code and DCR id. When none exists, a new empty
     * DCRDoctorVisit is returned instead of null, so callers test its fields.
     */
    public DCRDoctorVisit checkDoctorHaveAlreadyVisitIdOrNot(String DRCode, int DCRID) {
        DCRDoctorVisit dcrDoctorVisit = new DCRDoctorVisit();
        try {
            DBConnectionOpen();
            Cursor cursor = mSQLiteDatabase.rawQuery("select Visit_Id,Visit_Time from tran_DCR_Doctor_visit where Doctor_Code = ? And DCR_Id =?",
                    new String[]{String.valueOf(DRCode), String.valueOf(DCRID)});
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                int id = cursor.getInt(cursor.getColumnIndex("Visit_Id"));
                String time = cursor.getString(cursor.getColumnIndex("Visit_Time"));
                dcrDoctorVisit.setVisit_Id(id);
                dcrDoctorVisit.setVisit_Time(time);
            }
            cursor.close();
        } catch (Exception e) {
            LOG_TRACER.e(e);
        } finally {
            DBConnectionClose();
        }
        return dcrDoctorVisit;
    }

    /**
     * Same lookup by doctor name instead of code, with the same empty-object result when there is
     * no match.
     */
    public DCRDoctorVisit checkDoctorNameHaveAlreadyVisitIdOrNot(String drName, int DCRID) {
        DCRDoctorVisit dcrDoctorVisit = new DCRDoctorVisit();
        try {
            DBConnectionOpen();
            Cursor cursor = mSQLiteDatabase.rawQuery("select Visit_Id,Visit_Time from tran_DCR_Doctor_visit where Doctor_name = ? And DCR_Id =?",
                    new String[]{String.valueOf(drName), String.valueOf(DCRID)});
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                int id = cursor.getInt(cursor.getColumnIndex("Visit_Id"));
                String time = cursor.getString(cursor.getColumnIndex("Visit_Time"));
                dcrDoctorVisit.setVisit_Id(id);
                dcrDoctorVisit.setVisit_Time(time);
            }
            cursor.close();
        } catch (Exception e) {
            LOG_TRACER.e(e);
        } finally {
            DBConnectionClose();
        }
        return dcrDoctorVisit;
    }

    /**
     * Deletes synced rows whose Detailed_DateTime text equals date exactly. There is no catch, so
     * a SQL error reaches the caller after the connection is closed.
     */
    public void deleteDigitalAssetWithDate(String date) {
        try {
            DBConnectionOpen();
            String DEL_EDETAILING = "Delete from tran_Asset_Analytics_Details where is_Synced = 1 And Detailed_DateTime= ?";
            mSQLiteDatabase.execSQL(DEL_EDETAILING, new Object[]{String.valueOf(date)});
        } finally {
            DBConnectionClose();
        }
    }

    /**
     * Deletes every detailed play row, synced or not; errors reach the caller.
     */
    public void deleteAllEDRecords() {
        try {
            DBConnectionOpen();
            String DEL_EDETAILING = "Delete from tran_Asset_Analytics_Details";
            mSQLiteDatabase.execSQL(DEL_EDETAILING);
        } finally {
            DBConnectionClose();
        }
    }

    /**
     * One argument array serves all three deletes because each statement binds code, region and
     * date in that order. Without a transaction, a failure in a later delete keeps the earlier
     * deletes and reaches the caller.
     */
    public void deleteDigitalAssetWithDateAndCustomer(String date, String code, String regionCode) {
        try {
            DBConnectionOpen();
            Object[] args = new Object[]{String.valueOf(code), String.valueOf(regionCode), String.valueOf(date)};
            String DEL_EDETAILING = "Delete from tran_Asset_Analytics_Details where Customer_Code =? AND  Customer_Region_Code=? And Detailed_DateTime= ?";
            mSQLiteDatabase.execSQL(DEL_EDETAILING, args);

            DEL_EDETAILING = "Delete from tran_ED_Doctor_Visit_Feedback where Customer_Code =? AND  Customer_Region_Code=? And Detailed_Date= ?";
            mSQLiteDatabase.execSQL(DEL_EDETAILING, args);
            DEL_EDETAILING = "Delete from tbl_EL_Customer_DA_Feedback where Customer_Code =? AND  region_Code=? And Updated_Date= ?";
            mSQLiteDatabase.execSQL(DEL_EDETAILING, args);
        } finally {
            DBConnectionClose();
        }
    }


    /**
     * Deletes the rows of one asset session whose player end minus start, as SQLite evaluates it,
     * is under minimumDuration; all three values are bound as text.
     */
    public void deleteAssetAnalyticsBasedOnDuration(int downloadAssetCode, int sessionId, int minimumDuration) {
        try {
            DBConnectionOpen();
            mSQLiteDatabase.delete("tran_Asset_Analytics_Details", "DA_Code=? AND SessionId=? AND (Player_End_Time-Player_Start_Time)< ?",
                    new String[]{String.valueOf(downloadAssetCode), String.valueOf(sessionId), String.valueOf(minimumDuration)});
        } catch (Exception e) {
            LOG_TRACER.e(e);
        } finally {
            DBConnectionClose();
        }
    }


    /**
     * Returns the _id of the first synced row for the customer, region and exact
     * Detailed_DateTime, or 0 when there is none; it does not count rows.
     */
    public int getEDetailingDataCount(String customerCode, String dateTime, String rgnCode) {
        int id = 0;
        try {
            DBConnectionOpen();
            String query = "SELECT  _id from tran_Asset_Analytics_Details where Customer_Code=? And Detailed_DateTime=? And Customer_Region_Code=? And is_Synced=1";
            Cursor mCursor = mSQLiteDatabase.rawQuery(query, new String[]{String.valueOf(customerCode), String.valueOf(dateTime), String.valueOf(rgnCode)});
            if (mCursor != null && mCursor.getCount() > 0) {
                mCursor.moveToFirst();
                id = mCursor.getInt(mCursor.getColumnIndex("_id"));
            }
        } catch (Exception e) {
            LOG_TRACER.e(e);
        } finally {
            DBConnectionClose();
        }
        return id;
    }


    /**
     * Returns the punch start and end of the first row for the customer, date and region, or null
     * when there is no row or the query fails.
     */
    public DigitalAssets getEDetailingDataForPunch(String customerCode, String dateTime, String rgnCode) {
        DigitalAssets digitalAssets = null;
        try {
            DBConnectionOpen();
            String query = "SELECT  PunchEndTime,PunchStartTime from tran_Asset_Analytics_Details where Customer_Code=? And Detailed_DateTime=? And Customer_Region_Code=?";
            Cursor mCursor = mSQLiteDatabase.rawQuery(query, new String[]{String.valueOf(customerCode), String.valueOf(dateTime), String.valueOf(rgnCode)});
            if (mCursor != null && mCursor.getCount() > 0) {
                digitalAssets = new DigitalAssets();
                mCursor.moveToFirst();
                String punchSTime = mCursor.getString(mCursor.getColumnIndex("PunchStartTime"));
                String PunchEndTime = mCursor.getString(mCursor.getColumnIndex("PunchEndTime"));
                digitalAssets.setCustomer_Met_StartTime(punchSTime);
                digitalAssets.setCustomer_Met_EndTime(PunchEndTime);
            } else {
                digitalAssets = null;
            }

        } catch (Exception e) {
            LOG_TRACER.e(e);
        } finally {
            DBConnectionClose();
        }
        return digitalAssets;
    }

    /**
     * Same read as getEDetailingDataForPunch with the bind order customer, region, date to match
     * this query's placeholders.
     */
    public DigitalAssets getPunchEndTimeAndStartTime(String customerCode, String dateTime, String rgnCode) {
        DigitalAssets digitalAssets = null;
        try {
            DBConnectionOpen();
            String query = "SELECT  PunchStartTime,PunchEndTime,PunchEndTime  from tran_Asset_Analytics_Details where Customer_Code = ? And Customer_Region_Code=? And Detailed_DateTime=?";
            Cursor mCursor = mSQLiteDatabase.rawQuery(query, new String[]{String.valueOf(customerCode), String.valueOf(rgnCode), String.valueOf(dateTime)});
            if (mCursor != null && mCursor.getCount() > 0) {
                digitalAssets = new DigitalAssets();
                mCursor.moveToFirst();
                String punchSTime = mCursor.getString(mCursor.getColumnIndex("PunchStartTime"));
                String PunchEndTime = mCursor.getString(mCursor.getColumnIndex("PunchEndTime"));
                digitalAssets.setCustomer_Met_StartTime(punchSTime);
                digitalAssets.setCustomer_Met_EndTime(PunchEndTime);
            } else {
                digitalAssets = null;
            }

        } catch (Exception e) {
            LOG_TRACER.e(e);
        } finally {
            DBConnectionClose();
        }
        return digitalAssets;
    }

    /**
     * Finds the first row of the date with no punch end and a non-empty customer code and name,
     * and returns its name in Employee_Name with the punch start. It returns null when there is
     * none.
     */
    public DigitalAssets checkPunchOutCustomers(String dateTime) {
        DigitalAssets digitalAsset = null;
        try {
            DBConnectionOpen();
            String query = "SELECT  Customer_Name,PunchStartTime from tran_Asset_Analytics_Details where  Detailed_DateTime=? AND (PunchEndTime IS NULL OR PunchEndTime ='') AND Customer_Code <>'' AND Customer_Code <>''  AND Customer_Name <>''";
            Cursor mCursor = mSQLiteDatabase.rawQuery(query, new String[]{String.valueOf(dateTime)});
            if (mCursor != null && mCursor.getCount() > 0) {
                digitalAsset = new DigitalAssets();
                mCursor.moveToFirst();
                String punchSTime = mCursor.getString(mCursor.getColumnIndex("PunchStartTime"));
                String CustomerName = mCursor.getString(mCursor.getColumnIndex("Customer_Name"));
                digitalAsset.setCustomer_Met_StartTime(punchSTime);
                digitalAsset.setEmployee_Name(CustomerName);
            }

        } catch (Exception e) {
            LOG_TRACER.e(e);
        } finally {
            DBConnectionClose();
        }
        return digitalAsset;
    }


    /**
     * Checks the customer's rows stamped with exactly today's date text for a missing punch end;
     * ifnull treats NULL and empty text alike. It returns null when every row has an end time.
     */
    public DigitalAssets checkPunchEndTime(String customerCode, String rgnCode) {
        DigitalAssets digitalAsset = null;
        try {
            DBConnectionOpen();
            String query = "SELECT  Customer_Name,PunchStartTime from tran_Asset_Analytics_Details where Customer_Code=? And Detailed_DateTime=? And Customer_Region_Code=? AND ifnull(PunchEndTime ,'')=''";

            Cursor mCursor = mSQLiteDatabase.rawQuery(query, new String[]{String.valueOf(customerCode), String.valueOf(DateHelper.getCurrentDate()), String.valueOf(rgnCode)});
            if (mCursor != null && mCursor.getCount() > 0) {
                digitalAsset = new DigitalAssets();
                mCursor.moveToFirst();
                String punchSTime = mCursor.getString(mCursor.getColumnIndex("PunchStartTime"));
                String CustomerName = mCursor.getString(mCursor.getColumnIndex("Customer_Name"));
                digitalAsset.setCustomer_Met_StartTime(punchSTime);
                digitalAsset.setEmployee_Name(CustomerName);
            }

        } catch (Exception e) {
            LOG_TRACER.e(e);
        } finally {
            DBConnectionClose();
        }
        return digitalAsset;
    }

    /**
     * Closes the punch on all of today's rows for the customer by setting the end time and
     * PunchStatus 2; any error is only logged.
     */
    public void updatePunchOutTime(String punchOutTime, String customerCode, String rgnCode) {
        try {
            DBConnectionOpen();
            String query = "Update tran_Asset_Analytics_Details set PunchEndTime = ? , PunchStatus = 2  where Customer_Code=? AND Customer_Region_Code = ? And Detailed_DateTime=?";
            mSQLiteDatabase.execSQL(query, new Object[]{String.valueOf(punchOutTime), String.valueOf(customerCode), String.valueOf(rgnCode), String.valueOf(DateHelper.getCurrentDate())});

        } catch (Exception e) {
            Log.d("parm updateDAQuery", e.getMessage());
        } finally {
            DBConnectionClose();
        }
    }

    // Stores the next detailed id in the preferences and refreshes the ids of the grouped customers;
    // returns the highest id last read.
    public int generateCustomerDetailedIdBasedOnCustomer(String dateTime, String customerCode, String rgnCode) {
        // Starts at 1, but the MAX query below always returns one row, so this value is
        // overwritten.
        int id = 1;
        try {
            DBConnectionOpen();
            String query = "SELECT MAX(Customer_Detailed_Id) AS id from tran_Asset_Analytics_Details where Customer_Code  = ? AND Customer_Region_Code =? AND Detailed_DateTime = ?";
            Cursor mCursor = mSQLiteDatabase.rawQuery(query, new String[]{String.valueOf(customerCode), String.valueOf(rgnCode), String.valueOf(dateTime)});
            if (mCursor != null && mCursor.getCount() > 0) {
                mCursor.moveToFirst();
                // MAX over no rows still yields one row holding NULL, which this cursor reads as
                // 0. A stored maximum of 3 is read as 3.
                int maxId = mCursor.getInt(mCursor.getColumnIndex("id"));
                id = maxId;
            }
            if (mCursor != null) {
                mCursor.close();
            }
            // The preference gets the next id: 1 when nothing is stored, otherwise the maximum
            // plus one, so a maximum of 3 stores 4.
            if (id <= 0) {
                PreferenceUtils.setCustomerDetailedId(mContext, 1);
            } else {
                PreferenceUtils.setCustomerDetailedId(mContext, id + 1);
            }

            List<Customer> customerList = new ArrayList<>();
            customerList = PreferenceUtils.getArrayListGroupEdetalingCustomer(mContext, "Key");
            if (customerList != null && customerList.size() > 0) {
                // Each grouped customer gets its own next id from its own maximum, for example 1
                // for a new customer and 6 for one whose maximum is 5; the method then returns the
                // last maximum read.
                id = 0;
                for (Customer customer : customerList) {
                    mCursor = mSQLiteDatabase.rawQuery(query, new String[]{String.valueOf(customer.getCustomer_Code()), String.valueOf(customer.getRegion_Code()), String.valueOf(dateTime)});
                    if (mCursor != null && mCursor.getCount() > 0) {
                        mCursor.moveToFirst();
                        int maxId = mCursor.getInt(mCursor.getColumnIndex("id"));
                        id = maxId;
                    }
                    if (mCursor != null) {
                        mCursor.close();
                    }
                    if (id <= 0) {
                        customer.setCustomer_Detail_Id(1);
                    } else {
                        customer.setCustomer_Detail_Id(id + 1);
                    }
                }
                // The updated Customer_Detail_Id values are saved so that
                // insertOrUpdateDAAnalyticsDetails writes them into the grouped customers' rows.
                PreferenceUtils.saveArrayListGroupEdetalingCustomer(mContext, customerList, "Key");

            }

        } catch (Exception e) {
            LOG_TRACER.e(e);
        } finally {
            DBConnectionClose();
        }
        return id;
    }


    // Runs on an already opened connection.
    public int getCustomerDetailedId(String dateTime, String customerCode, String rgnCode) {
        // Reads on the caller's open connection and returns the next id directly: 1 when nothing
        // is stored, otherwise the maximum plus one, so a maximum of 3 gives 4. Errors leave 1.
        int id = 1;
        try {
            String query = "SELECT MAX(Customer_Detailed_Id) AS id from tran_Asset_Analytics_Details where Customer_Code  = ? AND Customer_Region_Code =? AND Detailed_DateTime = ?";
            Cursor mCursor = mSQLiteDatabase.rawQuery(query, new String[]{String.valueOf(customerCode), String.valueOf(rgnCode), String.valueOf(dateTime)});
            if (mCursor != null && mCursor.getCount() > 0) {
                mCursor.moveToFirst();
                int maxId = mCursor.getInt(mCursor.getColumnIndex("id"));
                id = maxId;
            }
            if (id <= 0) {
                id = 1;
            } else {
                id = id + 1;
            }

        } catch (Exception e) {
            LOG_TRACER.e(e);
        }
        return id;
    }

    /**
     * Returns the highest SessionId stored for that customer, date, asset and detailed id, not the
     * next one. It is 0 when there is no row, because MAX then yields NULL.
     */
    public int generateSessionIdBasedOnDetailedId(String dateTime, String customerCode, String rgnCode, int DACode, int customer_Detailed_Id) {
        int id = 0;
        try {
            DBConnectionOpen();
            String query = "SELECT MAX(SessionId) AS id from tran_Asset_Analytics_Details where Customer_Code  = ? AND Customer_Region_Code =? AND Detailed_DateTime = ? AND DA_Code = ? AND Customer_Detailed_Id = ?";
            Cursor mCursor = mSQLiteDatabase.rawQuery(query, new String[]{String.valueOf(customerCode), String.valueOf(rgnCode), String.valueOf(dateTime), String.valueOf(DACode), String.valueOf(customer_Detailed_Id)});
            if (mCursor != null && mCursor.getCount() > 0) {
                mCursor.moveToFirst();
                int maxId = mCursor.getInt(mCursor.getColumnIndex("id"));
                id = maxId;
            }

        } catch (Exception e) {
            LOG_TRACER.e(e);
        } finally {
            DBConnectionClose();
        }
        return id;
    }

    /**
     * Drops download records whose asset is missing from the header table or not downloadable.
     * With downloadable header 5 and records for 5 and 9, the record for 9 goes. Files on disk are
     * not touched here.
     */
    public void deleteUnusedDownloadedAssets() {
        try {
            DBConnectionOpen();
            String query = "DELETE FROM tran_downloaded_Assets WHere DA_Code NOT IN (select DA_Code from mst_Asset_Header where Is_Downloadable = 1)";
            mSQLiteDatabase.execSQL(query);
        } catch (Exception ex) {
            LOG_TRACER.e(ex);
        } finally {
            DBConnectionClose();
        }
    }



    /**
     * Collects the distinct day parts of the given Detailed_DateTime values by filling a scratch
     * table, selecting DISTINCT from it and dropping it, all on one connection.
     */
    public List<DigitalAssets> Create_Temp_Table_For_Distinct_Date(List<DigitalAssets> digitalAssetList) {
        List<DigitalAssets> dateList = new ArrayList<>();
        StringBuilder CreateQry = new StringBuilder();
        CreateQry.append(
                "CREATE TABLE IF NOT EXISTS ").append("Temp_Table_For_Distinct_Date")
                .append("(")
                .append("Detailed_DateTime").append(" TEXT);");
        try {
            DBConnectionOpen();
            mSQLiteDatabase.execSQL(CreateQry.toString());

            ContentValues values = new ContentValues();
            for (DigitalAssets digitalAssets : digitalAssetList) {
                values.clear();
                // Keeps the text before the first T, which turns a combined date-time value into
                // its date; a value without T is kept whole. A null value throws and ends the
                // loop.
                values.put("Detailed_DateTime", digitalAssets.getDetailed_DateTime().split("T")[0]);
                mSQLiteDatabase.insert("Temp_Table_For_Distinct_Date", null, values);
            }

            // DISTINCT here has no ORDER BY, so the order of the returned dates is not fixed.
            Cursor cursor = mSQLiteDatabase.rawQuery("Select Distinct Detailed_DateTime from Temp_Table_For_Distinct_Date", null);
            dateList = getDiscintDate(cursor);
            mSQLiteDatabase.execSQL("DROP TABLE IF EXISTS " + "Temp_Table_For_Distinct_Date");
        } catch (Exception ex) {
            LOG_TRACER.e(ex);

        } finally {
            DBConnectionClose();
        }

        return dateList;
    }

    /**
     * Wraps each distinct date in a DigitalAssets with only Detailed_DateTime set.
     */
    private ArrayList<DigitalAssets> getDiscintDate(Cursor mCursor) {
        ArrayList<DigitalAssets> listGroupEdetalingCustomers = new ArrayList<>();
        if (mCursor != null) {
            try {
                if (mCursor.getCount() > 0) {
                    mCursor.moveToFirst();
                    do {
                        int datetime = mCursor.getColumnIndex("Detailed_DateTime");
                        DigitalAssets listEdetailingFeedbackBean;
                        listEdetailingFeedbackBean = new DigitalAssets();

                        listEdetailingFeedbackBean.setDetailed_DateTime(mCursor.getString(datetime));
                        listGroupEdetalingCustomers.add(listEdetailingFeedbackBean);

                    } while (mCursor.moveToNext());
                }
            } catch (Exception e) {
                LOG_TRACER.e(e);
            }
        }
        return listGroupEdetalingCustomers;
    }


    /**
     * Counts the doctor's detailed rows whose Detailed_DateTime equals the converted date text
     * exactly, so rows stored with a time part are not counted. The result is 0 on error.
     */
    public int checkDoctorFromEDetailingOrNot(String date, String drCode) {
        String detailingDate = DateHelper.getDBFormat(date, "dd-MMM-yyyy");
        int drHaveFromEdetailingOrNot = 0;
        try {
            DBConnectionOpen();
            String selectQuery = "select Count(_id) AS Count from tran_Asset_Analytics_Details where Customer_Code = ? And Detailed_DateTime = ?";
            Cursor cursor = mSQLiteDatabase.rawQuery(selectQuery, new String[]{String.valueOf(drCode), String.valueOf(detailingDate)});
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                int count = cursor.getInt(cursor.getColumnIndex("Count"));
                drHaveFromEdetailingOrNot = count;
            }
            cursor.close();
        } catch (Exception ex) {
            LOG_TRACER.e(ex);
        } finally {
            DBConnectionClose();
        }
        return drHaveFromEdetailingOrNot;
    }




    /**
     * Reads feedback rows with Is_Synched 0 and passes them to the API listener, which must be set
     * because the failure path calls it too.
     */
    public void getUnSyncedCustomerFeedback() throws SQLException {
        try {
            DBConnectionOpen();
            String query = "select ECDAF._id, ECDAF.region_Code, ECDAF.Is_Synched, ECDAF.Customer_Code, ECDAF.User_Code, ECDAF.DA_Code, ECDAF.DA_Type, ECDAF.Rating, ECDAF.User_Like, ECDAF.Feedback, ECDAF.Source_Of_Entry, ECDAF.Time_Zone, ECDAF.Updated_Date, ECDAF.Updated_Datetime From  tbl_EL_Customer_DA_Feedback ECDAF where ECDAF.Is_Synched = 0 ";
            Cursor cursor = mSQLiteDatabase.rawQuery(query, null);
            List<DigitalAssets> digitalAssetsList = getUnSyncedCustomerFeedbackData(cursor);
            getDigitalAssetAPIListenerCB.getDigitalAssetDataSuccessCB(digitalAssetsList);
        } catch (Exception e) {
            LOG_TRACER.e(e);
            getDigitalAssetAPIListenerCB.getDigitalAssetDataFailureCB(e.toString());
        } finally {
            DBConnectionClose();
        }
    }






    /**
     * Copies each feedback row, including its _id, so updateCustomerFeedbackAfterUploaded can
     * later mark that exact row.
     */
    private List<DigitalAssets> getUnSyncedCustomerFeedbackData(Cursor cursor) {
        List<DigitalAssets> digitalAssetsList = new ArrayList<DigitalAssets>();
        try {
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                do {
                    int id = cursor.getColumnIndex("_id");
                    int regionCode = cursor.getColumnIndex("region_Code");
                    int customerCode = cursor.getColumnIndex("Customer_Code");
                    int userCode = cursor.getColumnIndex("User_Code");
                    int daCode = cursor.getColumnIndex("DA_Code");
                    int daType = cursor.getColumnIndex("DA_Type");
                    int rating = cursor.getColumnIndex("Rating");
                    int userLike = cursor.getColumnIndex("User_Like");
                    int feedback = cursor.getColumnIndex("Feedback");
                    int isSynced = cursor.getColumnIndex("Is_Synched");
                    int sourceOfEntry = cursor.getColumnIndex("Source_Of_Entry");
                    int timeZone = cursor.getColumnIndex("Time_Zone");
                    int updatedDate = cursor.getColumnIndex("Updated_Date");
                    int updatedDateTime = cursor.getColumnIndex("Updated_Datetime");

                    DigitalAssets digitalAssets = new DigitalAssets();
                    digitalAssets.setId(cursor.getInt(id));
                    digitalAssets.setRegion_Code(cursor.getString(regionCode));
                    digitalAssets.setCustomer_Code(cursor.getString(customerCode));
                    digitalAssets.setUser_Code(cursor.getString(userCode));
                    digitalAssets.setDA_Code(cursor.getInt(daCode));
                    digitalAssets.setDA_Type(cursor.getInt(daType));
                    digitalAssets.setRating(cursor.getInt(rating));
                    digitalAssets.setUser_Like(cursor.getInt(userLike));
                    digitalAssets.setFeedback(cursor.getString(feedback));
                    digitalAssets.setIs_Synched(cursor.getInt(isSynced));

                    digitalAssets.setSource_Of_Entry(cursor.getInt(sourceOfEntry));
                    digitalAssets.setTime_Zone(cursor.getString(timeZone));
                    digitalAssets.setUpdated_Date(cursor.getString(updatedDate));
                    digitalAssets.setUpdated_Datetime(cursor.getString(updatedDateTime));

                    digitalAssetsList.add(digitalAssets);
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            LOG_TRACER.e(e);
        }
        return digitalAssetsList;
    }




    /**
     * Marks one feedback row as synced by its _id; errors are only logged.
     */
    public void updateCustomerFeedbackAfterUploaded(DigitalAssets digitalAssets) throws SQLException {

        try {
            DBConnectionOpen();

            String updateDAQuery = "Update tbl_EL_Customer_DA_Feedback set Is_Synched = 1 where _id='" + digitalAssets.getId() + "'";
            mSQLiteDatabase.execSQL(updateDAQuery);
        } catch (Exception e) {
            Log.d("parm updateDAQuery", e.getMessage());
        } finally {
            DBConnectionClose();
        }
    }



    /**
     * Asynchronous top-asset request for a date range. Offline, it fails at once with FAILURE;
     * otherwise the same status and null-body rules as the other requests apply.
     */
    public void getTop10AssetsList(String fromDate, String toDate) {
        if (NetworkUtils.isNetworkAvailable(mContext)) {
            final DigitalAssetService digitalAssetService = RetrofitAPIBuilder.getInstance().create(DigitalAssetService.class);
            Call<APIResponse<DigitalAssets>> call = digitalAssetService.getTop10Assets(fromDate, toDate);
            call.enqueue(new Callback<APIResponse<DigitalAssets>>() {
                @Override
                public void onResponse(Response<APIResponse<DigitalAssets>> response, Retrofit retrofit) {
                    APIResponse<DigitalAssets> digitalAssetsAPIResponse = response.body();
                    if (digitalAssetsAPIResponse != null) {

                        if (digitalAssetsAPIResponse.getStatus() == 1) {
                            ArrayList<DigitalAssets> all = (ArrayList<DigitalAssets>) digitalAssetsAPIResponse.getResult();
                            getDigitalAssetAPIListenerCB.getDigitalAssetDataSuccessCB(all);
                        } else {
                            getDigitalAssetAPIListenerCB.getDigitalAssetDataFailureCB(digitalAssetsAPIResponse.getMessage());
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
     * Same pattern as getTop10AssetsList, for the top doctors of the range.
     */
    public void getTop10DoctorsList(String fromDate, String toDate) {
        if (NetworkUtils.isNetworkAvailable(mContext)) {
            final DigitalAssetService digitalAssetService = RetrofitAPIBuilder.getInstance().create(DigitalAssetService.class);
            Call<APIResponse<DigitalAssets>> call = digitalAssetService.getTop10Doctors(fromDate, toDate);
            call.enqueue(new Callback<APIResponse<DigitalAssets>>() {
                @Override
                public void onResponse(Response<APIResponse<DigitalAssets>> response, Retrofit retrofit) {
                    APIResponse<DigitalAssets> digitalAssetsAPIResponse = response.body();
                    if (digitalAssetsAPIResponse != null) {

                        if (digitalAssetsAPIResponse.getStatus() == 1) {
                            List<DigitalAssets> digitalAssetsList = digitalAssetsAPIResponse.getResult();
                            getDigitalAssetAPIListenerCB.getDigitalAssetDataSuccessCB(digitalAssetsList);
                        } else {
                            getDigitalAssetAPIListenerCB.getDigitalAssetDataFailureCB(digitalAssetsAPIResponse.getMessage());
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
     * Saves a new local story and its assets. When row is true, every local story header is
     * deleted first, but asset rows of other stories stay.
     */
    public void insertIntoMstLocalStoryHeader(Story story, boolean row) throws SQLException {
        try {
            DBConnectionOpen();
            if (row) {
                mSQLiteDatabase.delete("mst_Local_Story_header", null, null);
            }
            ContentValues contentValues = new ContentValues();
            contentValues.clear();
            // The id comes from the clock and is written back into the story so the asset rows
            // share it. Two calls in the same millisecond give the same id, and the second header
            // insert then returns -1 while its assets are still added.
            long storyId = System.currentTimeMillis();
            story.setStory_Id(storyId);
            contentValues.put("Story_Id", story.getStory_Id());
            contentValues.put("Story_Name", story.getStory_Name());
            contentValues.put("No_Of_Assets", story.getNo_Of_Assets());
            contentValues.put("Active_status", story.getActive_status());
            contentValues.put("Is_Synced", story.getIs_Synched());
            long i = mSQLiteDatabase.insert("mst_Local_Story_header", null, contentValues);
            int id = i < -1 ? -1 : (i == -1 ? 0 : 1);
            // Runs on this method's open connection. The asset method closes that connection in
            // its finally, and the close below is then skipped by the isOpen check.
            insertIntoMstLocalStoryAsset(story, false);

        } catch (Exception e) {
            LOG_TRACER.e(e);
        } finally {
            DBConnectionClose();
        }
    }


    /**
     * Does not open a connection, so it needs one already open, and it closes that connection in
     * finally. Display_Order follows list order from 1, so three assets get 1, 2 and 3.
     */
    public void insertIntoMstLocalStoryAsset(Story story, boolean row) throws SQLException {
        try {
            if (row) {
                mSQLiteDatabase.delete("mst_Local_Story_Assets", null, null);
            }
            int i1 = 1;
            List<DigitalAssets> lstStoryAssetDetails = story.getLstStoryAssetDetails();
            for (DigitalAssets asset : lstStoryAssetDetails) {
                ContentValues contentValues = new ContentValues();
                contentValues.clear();
                contentValues.put("Story_Id", story.getStory_Id());
                contentValues.put("DA_Code", asset.getDA_Code());
                contentValues.put("Display_Order", i1);
                long i = mSQLiteDatabase.insert("mst_Local_Story_Assets", null, contentValues);
                int id = i < -1 ? -1 : (i == -1 ? 0 : 1);
                i1++;
            }

        } catch (Exception e) {
            LOG_TRACER.e(e);
        } finally {
            DBConnectionClose();
        }
    }




    /**
     * Returns the per-asset play totals of one customer on one date, as getDigitalAssetFromDB
     * does, each with its mapped products. It returns null when opening or the query fails.
     */
    public List<DigitalAssets> getDigitalAssetFromCustomerCodeAndDate(String filterDate, String customerCode) throws SQLException {
        List<DigitalAssets> digitalAssetsList = null;
        if (filterDate != null) {
            filterDate = DateHelper.getDBFormat(filterDate, "dd-MMM-yyyy");
        }
        try {
            DBConnectionOpen();
            Cursor cursor = null;
            String DIGITAL_ASSET_ANALYTICS_QUERY = "SELECT  Customer_Code,Customer_Name,Doc_Type,tran_Asset_Analytics_Details.DA_Code,SUM(Played_Time_Duration) AS Total_Played_Time_Duration,Count(_id) Total_Viewed_Pages,DA_Name"
                    + " FROM tran_Asset_Analytics_Details INNER JOIN mst_Asset_Header ON mst_Asset_Header.DA_Code = tran_Asset_Analytics_Details.DA_Code"
                    + " WHERE DATE(Detailed_DateTime) = DATE(?) And Customer_Code = ?"
                    + " GROUP BY Customer_Code,Customer_Region_Code, DATE(Detailed_DateTime),tran_Asset_Analytics_Details.DA_Code";
            // values are bound as text, a missing value as the text "null"
            cursor = mSQLiteDatabase.rawQuery(DIGITAL_ASSET_ANALYTICS_QUERY,
                    new String[]{String.valueOf(filterDate), String.valueOf(customerCode)});
            digitalAssetsList = getDigitalAssetForSelectCustomerCursor(cursor);
            // getProductNameWithProductCode runs on the connection opened above, so it must stay
            // inside this try.
            for(DigitalAssets digitalAssets : digitalAssetsList)
                getProductNameWithProductCode(digitalAssets);
            // Returning here still runs the finally, so the connection is closed after the list is
            // filled.
            return digitalAssetsList;
        } catch (Exception e) {
            LOG_TRACER.e(e);
        } finally {
            DBConnectionClose();
        }
        return digitalAssetsList;
    }



    /**
     * Needs an open connection. It attaches every product mapped to the asset whatever its
     * Active_Status, and sets an empty list when there is none.
     */
    public void  getProductNameWithProductCode(DigitalAssets digitalAssets){
        String query="select DP.Product_Name,DP.Product_Code from mst_Detail_Products DP inner join tran_ED_Asset_Product_Mapping APM on APM.Product_Code = DP.Product_Code where APM.DA_Code = '"+digitalAssets.getDA_Code()+"'";
        Cursor cursor = mSQLiteDatabase.rawQuery(query,null);
        ProductsListModel productsListModel;
        List<ProductsListModel> productsListModels = new ArrayList<>();
        if(cursor!=null && cursor.getCount()>0){
            cursor.moveToFirst();
            do{
                productsListModel = new ProductsListModel();
                productsListModel.setProduct_Name(cursor.getString(cursor.getColumnIndex("Product_Name")));
                productsListModel.setProduct_Code(cursor.getString(cursor.getColumnIndex("Product_Code")));
                productsListModels.add(productsListModel);
            }
            while (cursor.moveToNext());
        }
        if (cursor != null) {
            cursor.close();
        }
        digitalAssets.setProductList(productsListModels);
    }



    /**
     * Needs an open connection. It builds one day-wise row per active mapping of the asset whose
     * product type is ACTIVITY, stamped with the customer, region, date and Active_Status 1.
     */
    public List<DayWiseAssetsDetailedModel> getProductNameProductCodewithDACode(int daCode,String customerCode,String customerRegionCode,String actualDate){
        DayWiseAssetsDetailedModel dayWiseProductsListModel;
        String query="select DP.Product_Name,DP.Product_Code from mst_Detail_Products DP inner join tran_ED_Asset_Product_Mapping APM on APM.Product_Code = DP.Product_Code where APM.Active_Status = 1 " +
                " And DP.Product_Type_Name='ACTIVITY'" +
                " "+" AND " +" APM.DA_Code = '"+daCode+"'";
        Cursor cursor = mSQLiteDatabase.rawQuery(query,null);
        List<DayWiseAssetsDetailedModel> dayWiseProductsListModels = new ArrayList<>();
        if(cursor!=null && cursor.getCount()>0){
            cursor.moveToFirst();
            do{
                dayWiseProductsListModel = new DayWiseAssetsDetailedModel();
                dayWiseProductsListModel.setProduct_Name(cursor.getString(cursor.getColumnIndex("Product_Name")));
                dayWiseProductsListModel.setProduct_Code(cursor.getString(cursor.getColumnIndex("Product_Code")));
                dayWiseProductsListModel.setCustomer_Code(customerCode);
                dayWiseProductsListModel.setCustomer_Region_Code(customerRegionCode);
                dayWiseProductsListModel.setDCR_Actual_Date(actualDate);
                dayWiseProductsListModel.setDA_Code(daCode);
                dayWiseProductsListModel.setActive_Status(1);
                dayWiseProductsListModels.add(dayWiseProductsListModel);

            }
            while (cursor.moveToNext());
        }
        return dayWiseProductsListModels;
    }



    /**
     * storyForm 1 lists today's MC stories, filtered by speciality and category when both codes
     * are given; 2 lists all local stories; 3 lists unsynced local stories. Any other combination
     * leaves finalStory null, and mGetStory then receives null as its success value.
     */
    public void getStoriesFromDB(int storyForm, String specialityCode, String categoryCode) throws SQLException {
        ArrayList<Story> finalStory = null;
        String query = "";
        Cursor cursor = null;
        try {
            DBConnectionOpen();
            if (storyForm == 1 && specialityCode == null && categoryCode == null) {
                // The inner joins keep only stories that have at least one category and one
                // speciality row. DISTINCT then removes the repeats those joins create.
                query = "SELECT DISTINCT mst_MC_Story_header.* FROM mst_MC_Story_header" +
                        " INNER JOIN mst_MC_Story_Categories ON mst_MC_Story_Categories.Story_Id = mst_MC_Story_header.Story_Id " +
                        "INNER JOIN mst_MC_Story_Specialities ON mst_MC_Story_Specialities.Story_Id = mst_MC_Story_header.Story_Id " +
                        "WHERE mst_MC_Story_header.Effective_From <= '" + DateHelper.getCurrentDate() + "' " +
                        "and mst_MC_Story_header.EFFECTIVE_TO >= '" + DateHelper.getCurrentDate() + "'";
                cursor = mSQLiteDatabase.rawQuery(query, null);
                finalStory = getStoriesHeaderFromCursor(cursor);
                for (Story story : finalStory)
                    story.setStory_From(1);
                getMCStoryDetails(finalStory);
            } else if (storyForm == 1 && specialityCode != null && categoryCode != null) {
                query = "SELECT DISTINCT mst_MC_Story_header.* FROM mst_MC_Story_header" +
                        " INNER JOIN mst_MC_Story_Categories ON mst_MC_Story_Categories.Story_Id = mst_MC_Story_header.Story_Id " +
                        "INNER JOIN mst_MC_Story_Specialities ON mst_MC_Story_Specialities.Story_Id = mst_MC_Story_header.Story_Id " +
                        "WHERE mst_MC_Story_header.Effective_From <= '" + DateHelper.getCurrentDate() + "' " +
                        "and mst_MC_Story_header.EFFECTIVE_TO >= '" + DateHelper.getCurrentDate() + "'" +
                        " AND mst_MC_Story_Specialities.Speciality_Code =? AND mst_MC_Story_Categories.Category_Code=?";
                cursor = mSQLiteDatabase.rawQuery(query, new String[]{specialityCode, categoryCode});
                finalStory = getStoriesHeaderFromCursor(cursor);
                for (Story story : finalStory)
                    story.setStory_From(1);
                getMCStoryDetails(finalStory);
            } else if (storyForm == 2) {
                query = "SELECT mst_Local_Story_header.* FROM mst_Local_Story_header";
                cursor = mSQLiteDatabase.rawQuery(query, null);
                finalStory = getStoriesHeaderFromCursor(cursor);
                for (Story story : finalStory)
                    story.setStory_From(2);
                getLocalStoryDetails(finalStory);
            } else if (storyForm == 3) {
                query = "SELECT * FROM mst_Local_Story_header where Is_Synced = 0";
                cursor = mSQLiteDatabase.rawQuery(query, null);
                finalStory = getStoriesHeaderFromCursor(cursor);
                // Stories from form 3 get no Story_From value, unlike forms 1 and 2.
                getLocalStoryDetails(finalStory);
            }
            mGetStory.GetStorySuccess(finalStory);

        } catch (Exception e) {
            LOG_TRACER.e(e);
            mGetStory.GetStoryFailure(e.toString());
        } finally {
            if (cursor != null)
                cursor.close();
            DBConnectionClose();
        }
    }


    /**
     * Tells MC headers from local headers by whether an Effective_From column exists. MC rows get
     * dates, thumbnail and mandatory flag, and local rows get active and sync status.
     */
    public ArrayList<Story> getStoriesHeaderFromCursor(Cursor cursor) {
        ArrayList<Story> story = new ArrayList<>();
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            int storyID = cursor.getColumnIndex("Story_Id");
            int storyName = cursor.getColumnIndex("Story_Name");
            int validFrom = cursor.getColumnIndex("Effective_From");
            int validTo = cursor.getColumnIndex("EFFECTIVE_TO");
            int noOfAssets = cursor.getColumnIndex("No_Of_Assets");
            int storyImage = cursor.getColumnIndex("Thumbnail_Url");
            int IsMandatory = cursor.getColumnIndex("Is_Mandatory");
            int lastUpdatedTime = cursor.getColumnIndex("Last_updated_time");


            // columns present only on local story headers
            int Active_status = cursor.getColumnIndex("Active_status");
            int Is_Sychronized = cursor.getColumnIndex("Is_Synced");
            do {
                Story storyObj = new Story();
                storyObj.setStory_Id(cursor.getLong(storyID));
                storyObj.setStory_Name(cursor.getString(storyName));
                storyObj.setNo_Of_Assets(cursor.getInt(noOfAssets));
                if (validFrom != -1) {
                    storyObj.setThumbnail_Url(cursor.getString(storyImage));
                    storyObj.setValid_From(cursor.getString(validFrom));
                    storyObj.setValid_To(cursor.getString(validTo));
                    storyObj.setIsMandatory(cursor.getInt(IsMandatory));
                    storyObj.setLast_updated_time(cursor.getString(lastUpdatedTime));
                } else {
                    storyObj.setActive_status(cursor.getInt(Active_status));
                    storyObj.setIs_Synched(cursor.getInt(Is_Sychronized));
                }
                story.add(storyObj);
            } while (cursor.moveToNext());
        }
        return story;
    }



    /**
     * Attaches the asset list to each local story, one query per story on the open connection.
     */
    private void getLocalStoryDetails(ArrayList<Story> finalStory) {
        // get Assets
        for (Story story : finalStory) {
            getLocalStoryAssets(story);
        }
    }



    /**
     * Opens before the try and has no catch, so SQL errors reach the caller; the finally still
     * closes the cursor and connection.
     */
    public List<Story> getLocalStoryHeader() throws SQLException {
        DBConnectionOpen();
        String query = "SELECT Story_Name,Story_Id,No_Of_Assets,Active_status,Is_Synced from mst_Local_Story_header";
        Cursor cursor = null;
        ArrayList<Story> innerStory = new ArrayList<>();
        Story story;
        try {
            cursor = mSQLiteDatabase.rawQuery(query, null);
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                do {
                    story = new Story();
                    story.setStory_Name(cursor.getString(cursor.getColumnIndex("Story_Name")));
                    story.setStory_Id(cursor.getLong(cursor.getColumnIndex("Story_Id")));
                    story.setNo_Of_Assets(cursor.getInt(cursor.getColumnIndex("No_Of_Assets")));
                    story.setIs_Synched(cursor.getInt(cursor.getColumnIndex("Is_Synced")));
                    story.setActive_status(cursor.getInt(cursor.getColumnIndex("Active_status")));
                    innerStory.add(story);
                } while (cursor.moveToNext());
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            DBConnectionClose();
        }
        return innerStory;
    }

    /**
     * Asks the server for the products mapped to an asset code. Unlike the other requests, failure
     * texts here say that no records were found or that there is no network.
     */
    public void getAssetProductsList(String sDACode) {
        if (NetworkUtils.isNetworkAvailable(mContext)) {
            DigitalAssetService digitalAssetService = RetrofitAPIBuilder.getInstance().create(DigitalAssetService.class);
            Call<APIResponse<DigitalAssets>> call = digitalAssetService.getAssetMappingProducts(sDACode);
            call.enqueue(new Callback<APIResponse<DigitalAssets>>() {
                @Override
                public void onResponse(Response<APIResponse<DigitalAssets>> response, Retrofit retrofit) {

                    APIResponse<DigitalAssets> screenResponse = response.body();
                    if (screenResponse != null) {
                        if (screenResponse.getStatus() == 1) {
                            ArrayList<DigitalAssets> lstDigitalAssets = (ArrayList<DigitalAssets>) screenResponse.getResult();
                            getDigitalAssetAPIListenerCB.getDigitalAssetDataSuccessCB(lstDigitalAssets);
                        } else {
                            getDigitalAssetAPIListenerCB.getDigitalAssetDataFailureCB(screenResponse.getMessage());
                        }
                    }
                }

                @Override
                public void onFailure(Throwable t) {
                    getDigitalAssetAPIListenerCB.getDigitalAssetDataFailureCB("No records found.");
                }
            });
        } else {
            getDigitalAssetAPIListenerCB.getDigitalAssetDataFailureCB("No network connection");
        }
    }

    /**
     * Replaces every asset-product mapping and stamps each row with the device time in yyyy-MM-dd
     * hh:mm a form, a 12-hour clock with an AM or PM marker in US locale.
     */
    public void DAAssetMappingProductsBulkInsert(List<DigitalAssets> lstDigitalAssets) {

        try {
            DBConnectionOpen();
            mSQLiteDatabase.delete("tran_ED_Asset_Product_Mapping", null, null);
            ContentValues values = new ContentValues();
            String agendaDate = "";
            for (DigitalAssets mDigitalAssets : lstDigitalAssets) {
                values.clear();
                Calendar mCalendar = Calendar.getInstance();
                SimpleDateFormat mAgendaDateFormat = new SimpleDateFormat("yyyy-MM-dd hh:mm a", Locale.US);
                agendaDate = mAgendaDateFormat.format(mCalendar.getTime());
                values.put("DA_Code", mDigitalAssets.getDA_Code());
                values.put("Updated_Date_Time", agendaDate);

                values.put("Product_Code", mDigitalAssets.getProduct_Code());
                values.put("Active_Status", mDigitalAssets.getActive_Status());

                mSQLiteDatabase.insert("tran_ED_Asset_Product_Mapping", null, values);
            }
        } catch (Exception ex) {
            LOG_TRACER.e(ex);
        } finally {
            DBConnectionClose();
        }
    }

    /**
     * Needs an open connection. Assets missing from the header table drop out of the inner join,
     * and when no row matches, the story's asset list is left as it was.
     */
    private void getLocalStoryAssets(Story story) {
        String sql = "SELECT  " +
                "mah.DA_Name," +
                "mah.Doc_Type," +
                "mah.Thumbnail_URL," +
                "mah.DA_Online_URL," +
                "mah.Html_Start_Page," +
                "mah.DA_Offline_URL," +
                "mla.Story_Id," +
                "mla.DA_Code," +
                "mla.Display_Order" +
                " FROM mst_local_Story_Assets mla inner join mst_Asset_Header mah on " +
                "mah.DA_Code = mla.DA_Code" +
                " WHERE mla.Story_Id= '" + story.getStory_Id() + "'";
        Cursor cursor = mSQLiteDatabase.rawQuery(sql, null);
        if (cursor != null && cursor.getCount() > 0) {
            DigitalAssets assets = null;
            ArrayList<DigitalAssets> lstStoryAssetDetails = new ArrayList<>();
            cursor.moveToFirst();
            do {
                assets = new DigitalAssets();
                assets.setDA_Code(cursor.getInt(cursor.getColumnIndex("DA_Code")));
                assets.setDisplay_Order(cursor.getInt(cursor.getColumnIndex("Display_Order")));
                assets.setStory_Id(cursor.getLong(cursor.getColumnIndex("Story_Id")));
                assets.setDA_Name(cursor.getString(cursor.getColumnIndex("DA_Name")));
                assets.setDA_Thumbnail_URL(cursor.getString(cursor.getColumnIndex("Thumbnail_URL")));
                assets.setDA_Type(cursor.getInt(cursor.getColumnIndex("Doc_Type")));
                assets.setDA_Online_URL(cursor.getString(cursor.getColumnIndex("DA_Online_URL")));
                assets.setDA_Offline_URL(cursor.getString(cursor.getColumnIndex("DA_Offline_URL")));
                assets.setHtml_Start_Page(cursor.getString(cursor.getColumnIndex("Html_Start_Page")));
                lstStoryAssetDetails.add(assets);
            } while (cursor.moveToNext());
            story.setLstStoryAssetDetails(lstStoryAssetDetails);
        }
    }

    /**
     * Fills specialities, categories and assets for each MC story on the open connection, one
     * query per story and part.
     */
    private void getMCStoryDetails(ArrayList<Story> lstStory) {
        for (Story story : lstStory) {
            getMCStorySpeciality(story);
            getMCStoryCategory(story);
            getMCStoryAssets(story);
        }
    }

    /**
     * Sets the category list only when the story has category rows; otherwise the story keeps its
     * previous list.
     */
    private void getMCStoryCategory(Story story) {
        String sql = "SELECT Category_Code" +
                " FROM mst_MC_Story_Categories" +
                " WHERE Story_Id=?";
        Cursor cursor = mSQLiteDatabase.rawQuery(sql, new String[]{String.valueOf(story.getStory_Id())});
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            ArrayList<Story> lstStoryCategories = new ArrayList<>();
            Story storyCategories = null;
            do {
                storyCategories = new Story();
                storyCategories.setCatergory_Code(cursor.getString(cursor.getColumnIndex("Category_Code")));
                lstStoryCategories.add(storyCategories);
            } while (cursor.moveToNext());
            story.setLstStoryCategories(lstStoryCategories);
        }
    }

    /**
     * Collects the speciality codes and then looks up each one's name, one query per code.
     */
    private void getMCStorySpeciality(Story story) {
        String sql = "SELECT Speciality_Code" +
                " FROM mst_MC_Story_Specialities" +
                " WHERE Story_Id=?";
        Cursor cursor = mSQLiteDatabase.rawQuery(sql, new String[]{String.valueOf(story.getStory_Id())});
        Story storySpeciality = null;
        ArrayList<Story> lstStorySpeciality = new ArrayList<>();
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            do {
                storySpeciality = new Story();
                storySpeciality.setSpeciality_Code(cursor.getString(cursor.getColumnIndex("Speciality_Code")));
                lstStorySpeciality.add(storySpeciality);
            } while (cursor.moveToNext());
            if (lstStorySpeciality.size() > 0) {
                for (Story specialityStory : lstStorySpeciality) {
                    getSpecialityName(specialityStory);
                }
            }
            story.setLstStorySpecialities(lstStorySpeciality);
        }
    }


    /**
     * Loads each listed asset's header. Assets whose header is missing come back null and are
     * skipped, so the list can be shorter than the story's rows.
     */
    private void getMCStoryAssets(Story story) {
        String sql = "SELECT * FROM mst_MC_Story_Assets" +
                " WHERE Story_Id=?";
        Cursor cursor = mSQLiteDatabase.rawQuery(sql, new String[]{String.valueOf(story.getStory_Id())});
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            DigitalAssets assets;
            ArrayList<DigitalAssets> lstStoryAssetDetails = new ArrayList<>();
            do {
                assets = loadDABasedOnDACode(cursor.getInt(cursor.getColumnIndex("DA_Code")));
                if (assets != null) {
                    assets.setDisplay_Order(cursor.getInt(cursor.getColumnIndex("Display_Order")));
                    assets.setStory_Id(cursor.getInt(cursor.getColumnIndex("Story_Id")));
                    lstStoryAssetDetails.add(assets);
                }
            } while (cursor.moveToNext());
            story.setLstStoryAssetDetails(lstStoryAssetDetails);
        }
    }

    /**
     * Must be set before getStoriesFromDB or getMCStoriesList, since both call it without
     * checking.
     */
    public void setGetStory(GetStory getStory) {
        mGetStory = getStory;
    }

    /**
     * Needs an open connection. It returns the header of one asset with its downloaded path,
     * regardless of effective dates, or null when the asset is absent or the read fails.
     */
    public DigitalAssets loadDABasedOnDACode(long sDACode) {
        DigitalAssets mDigitalAssets = null;
        try {
            String sql = "select header.DA_Code, header.DA_Name, header.Doc_Type,header.Is_Downloadable, header.Is_Viewable, "
                    + "header.Is_Shareable, "
                    + "header.Thumbnail_URL, header.Doc_Type, header.DA_Size_in_MB, header.Is_Downloaded, header.DA_FileName, header.Effective_From, "
                    + "header.EFFECTIVE_TO, header.DA_Description, header.Number_Of_Parts, header.DA_Online_URL, da.DA_Offline_URL, header.Total_Duration_in_Seconds "
                    + " , header.Html_Start_Page,header.Total_Measure,header.Measured_Unit"
                    + " from mst_Asset_Header AS header LEFT JOIN tran_downloaded_Assets"
                    + " AS da ON header.DA_Code = da.DA_Code"
                    + " WHERE header.DA_Code=?";

            Cursor c = mSQLiteDatabase.rawQuery(sql, new String[]{String.valueOf(sDACode)});

            if (c != null && c.getCount() > 0) {
                ArrayList<DigitalAssets> list = getDAFromCursor(c);
                mDigitalAssets = list.get(0);

            }
        } catch (Exception ex) {
            LOG_TRACER.e(ex);
        }
        return mDigitalAssets;
    }

    /**
     * Appends feedback rows without clearing the table first, so loading the same list twice
     * stores it twice.
     */
    public void CustomerFeedbackDABulkInsert(List<DigitalAssets> lstCustomerFeedback) {
        try {
            DBConnectionOpen();
            ContentValues values = new ContentValues();
            for (DigitalAssets mCustomerFeedback : lstCustomerFeedback) {
                values.clear();
                values.put("region_Code", mCustomerFeedback.getRegion_Code());
                values.put("Customer_Code", mCustomerFeedback.getCustomer_Code());
                values.put("User_Code", mCustomerFeedback.getUser_Code());
                values.put("DA_Code", mCustomerFeedback.getDA_Code());
                values.put("DA_Type", mCustomerFeedback.getDA_Type());
                values.put("Rating", mCustomerFeedback.getRating());
                values.put("User_Like", mCustomerFeedback.getUser_Like());
                values.put("Feedback", mCustomerFeedback.getFeedback());
                values.put("Is_Synched", mCustomerFeedback.getIs_Synched());
                values.put("Source_Of_Entry", mCustomerFeedback.getSource_Of_Entry());
                values.put("Time_Zone", mCustomerFeedback.getTime_Zone());
                values.put("Updated_Date", mCustomerFeedback.getUpdated_Date());
                values.put("Updated_Datetime", mCustomerFeedback.getUpdated_Datetime());
                mSQLiteDatabase.insert("tbl_EL_Customer_DA_Feedback", null, values);
            }

        } catch (Exception ex) {
            LOG_TRACER.e(ex);
        } finally {
            DBConnectionClose();
        }
    }

    /**
     * Marks one local story as synced; storyId is a long joined into the text directly.
     */
    public void mUpdateSyncedLocalStory(long storyId) {
        try {
            DBConnectionOpen();
            mSQLiteDatabase.execSQL("update mst_local_Story_Header set Is_Synced = 1 where Story_Id = " + storyId);
        } catch (Exception ex) {
            Log.d("update_Q exc" , ex.getMessage());
        } finally {
            DBConnectionClose();
        }
    }

    /**
     * Requests MC stories for the company and region stored in preferences. A transport failure
     * passes the Throwable's message, which may be null, to mGetStory.
     */
    public void getMCStoriesList() {
        if (NetworkUtils.isNetworkAvailable(mContext)) {
            StoryServices storyServices = RetrofitAPIBuilder.getInstance().create(StoryServices.class);
            Story mstory = new Story();
            String companyCode = PreferenceUtils.getCompanyCode(mContext);
            mstory.setCompany_Code(companyCode);
            String sRegionCode = PreferenceUtils.getRegionCode(mContext);
            mstory.setRegion_Code(sRegionCode);
            Call<APIResponse<Story>> call = storyServices.getMcStoryList(mstory);
            call.enqueue(new Callback<APIResponse<Story>>() {
                @Override
                public void onResponse(Response<APIResponse<Story>> response, Retrofit retrofit) {

                    APIResponse<Story> screenResponse = response.body();
                    if (screenResponse != null) {
                        if (screenResponse.getStatus() == 1) {
                            List<Story> lstCallObjective = screenResponse.getResult();
                            mGetStory.GetStorySuccess(lstCallObjective);
                        } else {
                            mGetStory.GetStoryFailure(screenResponse.getMessage());
                        }
                    }
                }

                @Override
                public void onFailure(Throwable t) {
                    mGetStory.GetStoryFailure(t.getMessage());
                }
            });
        } else {
            mGetStory.GetStoryFailure("No Network");
        }
    }

    /**
     * Writes each story's header and then, in a chain, its specialities, categories and assets.
     * Headers are keyed by Story_Id, so reloading without deleteMCStoryDetails keeps the old
     * header while the child rows are added a second time.
     */
    public void insertMCStoryHeader(List<Story> lstMCStory, boolean overWrite) {
        try {
            DBConnectionOpen();
            for (Story mstory : lstMCStory) {
                ContentValues values = new ContentValues();
                values.clear();
                values.put("Story_Id", mstory.getStory_Id());
                values.put("Story_Name", mstory.getStory_Name());
                values.put("Effective_From", mstory.getValid_From());
                values.put("EFFECTIVE_TO", mstory.getValid_To());
                values.put("Is_Mandatory", mstory.getIsMandatory());
                values.put("Thumbnail_Url", mstory.getThumbnail_Url());
                mSQLiteDatabase.insert("mst_MC_Story_header", null, values);
                insertMCStorySpecialities(mstory, overWrite);
            }

        } catch (Exception ex) {
            LOG_TRACER.e(ex);
        } finally {
            DBConnectionClose();
        }
    }

    private void insertMCStorySpecialities(Story story, boolean overWrite) {
        for (Story storySpeciality : story.getLstStorySpecialities()) {
            ContentValues values = new ContentValues();
            values.clear();
            // Child rows take Story_Id from each child object rather than from the parent story,
            // so the server data must carry it on every child.
            values.put("Story_Id", storySpeciality.getStory_Id());
            values.put("Speciality_Code", storySpeciality.getSpeciality_Code());
            mSQLiteDatabase.insert("mst_MC_Story_Specialities", null, values);
        }
        insertMCStoryCategory(story, overWrite);
    }

    private void insertMCStoryCategory(Story story, boolean overWrite) {
        for (Story storyCategory : story.getLstStoryCategories()) {
            ContentValues values = new ContentValues();
            values.clear();
            values.put("Story_Id", storyCategory.getStory_Id());
            values.put("Category_Code", storyCategory.getCatergory_Code());
            mSQLiteDatabase.insert("mst_MC_Story_Categories", null, values);
        }
        insertMCStoryAssetSDetails(story, overWrite);
    }

    private void insertMCStoryAssetSDetails(Story story, boolean overWrite) {
        for (DigitalAssets assets : story.getLstStoryAssetDetails()) {
            ContentValues values = new ContentValues();
            values.clear();
            values.put("Story_Id", assets.getStory_Id());
            values.put("DA_Code", assets.getDA_Code());
            values.put("Display_Order", assets.getDisplay_Order());
            mSQLiteDatabase.insert("mst_MC_Story_Assets", null, values);

        }
    }

    /**
     * Empties all four MC story tables so insertMCStoryHeader can load a fresh set; errors are
     * swallowed.
     */
    public void deleteMCStoryDetails() {
        try {
            DBConnectionOpen();
            mSQLiteDatabase.delete("mst_MC_Story_header", null, null);
            mSQLiteDatabase.delete("mst_MC_Story_Specialities", null, null);
            mSQLiteDatabase.delete("mst_MC_Story_Categories", null, null);
            mSQLiteDatabase.delete("mst_MC_Story_Assets", null, null);

        } catch (Exception ex) {
        } finally {
            DBConnectionClose();
        }
    }

    /**
     * Finds mandatory MC stories effective today for the customer's category and speciality that
     * the customer has not yet been shown according to the MC log, and attaches their assets.
     * Errors are swallowed, and the stories read so far are returned.
     */
    public List<Story> getMCMandatoryStory(String sSpeciality, String sCategory, String sCustomerCode) {
        ArrayList<Story> lstStory = new ArrayList<>();
        try {
            DBConnectionOpen();
            String sql = "select DISTINCT SH.Story_Id,SH.Story_Name from mst_mc_Story_header SH inner join " +
                    "mst_mc_Story_categories SC on SH.Story_Id" +
                    " = " + "SC.Story_Id inner join " +
                    "mst_mc_Story_specialities SS on SH.Story_Id" +
                    " = " + "SS.Story_Id where SC."
                    + "Category_Code = ? and SS.Speciality_Code"
                    + " = ? and SH.Effective_From <= " + "'" + DateHelper.getCurrentDate() + "' and "
                    + "EFFECTIVE_TO >= " + "'" + DateHelper.getCurrentDate() + "' and SH." +
                    "Is_Mandatory = 1 and SH." +
                    "Story_Id not in ( select Story_Id" +
                    " from  tran_MC_Story_Asset_Log" +
                    " where Customer_Code = ? )";
            // Category is bound before speciality, following the order of the placeholders in the
            // query.
            Cursor cursor = mSQLiteDatabase.rawQuery(sql, new String[]{String.valueOf(sCategory),
                    String.valueOf(sSpeciality), String.valueOf(sCustomerCode)});
            if (cursor != null && cursor.getCount() > 0) {
                Story mcStory;
                cursor.moveToFirst();
                do {
                    mcStory = new Story();
                    mcStory.setStory_Id(cursor.getInt(cursor.getColumnIndex("Story_Id")));
                    mcStory.setStory_Name(cursor.getString(cursor.getColumnIndex("Story_Name")));
                    lstStory.add(mcStory);
                } while (cursor.moveToNext());
            }

            getMandatoryStoryDetails(lstStory);

        } catch (Exception ex) {
        } finally {
            DBConnectionClose();

        }
        return lstStory;
    }

    private void getMandatoryStoryDetails(ArrayList<Story> lstStory) {
        for (Story story : lstStory) {
            getMCStoryAssets(story);
        }
    }

    /**
     * Logs a story as shown to a customer, stamped with the current date. From then on
     * getMCMandatoryStory leaves that story out for this customer.
     */
    public void insertCustomerIntoMCStoryLog(Story mstory) {
        try {
            DBConnectionOpen();

            ContentValues values = new ContentValues();
            values.put("Story_Id", mstory.getStory_Id());
            values.put("DA_Code", mstory.getDA_Code());
            values.put("Customer_Code", mstory.getCustomer_Code());
            values.put("Customer_region_Code", mstory.getCustomer_region_Code());
            values.put("Visit_Datetime", DateHelper.getCurrentDate());
            mSQLiteDatabase.insert("tran_MC_Story_Asset_Log", null, values);

        } catch (Exception ex) {
        } finally {
            DBConnectionClose();
        }
    }

    /**
     * Story entries store -1 as Da_Code and asset entries store -1 as Story_Id.
     * getDAShowListOrderWiseDetails uses the -1 Story_Id to tell the two apart.
     */
    public void insertDAShowListOrder(DigitalAssets assets) {
        try {
            DBConnectionOpen();

            ContentValues values = new ContentValues();
            if (assets.getStory() != null) {
                values.put("Story_Id", assets.getStory().getStory_Id());
                values.put("Da_Code", -1);
                values.put("Display_Order", assets.getDisplay_Order());
            } else {
                values.put("Story_Id", -1);
                values.put("Da_Code", assets.getDA_Code());
                values.put("Display_Order", assets.getDisplay_Order());
            }

            mSQLiteDatabase.insert("mst_DA_ShowList_Order", null, values);
        } catch (Exception ex) {
        } finally {
            DBConnectionClose();
        }
    }

    /**
     * Returns the raw show-list rows in ascending Display_Order, with the row _id in ShowListId,
     * and leaves out the stories and headers.
     */
    public List<DigitalAssets> getDAShowListOrderWise() {

        ArrayList<DigitalAssets> lstDigitalAssets = new ArrayList<>();
        try {
            DBConnectionOpen();
            String sql = "SELECT  * from mst_DA_ShowList_Order order by Display_Order ASC ";
            Cursor cursor = mSQLiteDatabase.rawQuery(sql, null);
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                do {
                    DigitalAssets assets = new DigitalAssets();
                    assets.setShowListId(cursor.getInt(cursor.getColumnIndex("_id")));
                    assets.setDA_Code(cursor.getInt(cursor.getColumnIndex("Da_Code")));
                    assets.setShowOrder(cursor.getInt(cursor.getColumnIndex("Display_Order")));
                    assets.setStory_Id(cursor.getLong(cursor.getColumnIndex("Story_Id")));
                    lstDigitalAssets.add(assets);
                } while (cursor.moveToNext());
            }
        } catch (Exception ex) {
        } finally {
            DBConnectionClose();
        }
        return lstDigitalAssets;
    }

    /**
     * Reads the show list in ascending Display_Order and expands each row. Story rows get view
     * type 2 and their story attached. Asset rows get view type 0 and are replaced by whatever
     * getDigitalAssetFromDACode returns; rows whose asset no longer exists are skipped. The output
     * keeps the order of the rows.
     */
    public List<DigitalAssets> getDAShowListOrderWiseDetails() {
        // Holds the raw rows; the second list holds the expanded entries that are returned.
        ArrayList<DigitalAssets> lstDigitalAssets = new ArrayList<>();
        ArrayList<DigitalAssets> lstDigitalAssetss = new ArrayList<>();
        try {
            DBConnectionOpen();
            String sql = "SELECT  * from mst_DA_ShowList_Order order by Display_Order ASC ";
            Cursor cursor = mSQLiteDatabase.rawQuery(sql, null);
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                do {
                    DigitalAssets assets = new DigitalAssets();
                    assets.setShowListId(cursor.getInt(cursor.getColumnIndex("_id")));
                    assets.setDA_Code(cursor.getInt(cursor.getColumnIndex("Da_Code")));
                    assets.setShowOrder(cursor.getInt(cursor.getColumnIndex("Display_Order")));
                    assets.setStory_Id(cursor.getLong(cursor.getColumnIndex("Story_Id")));
                    lstDigitalAssets.add(assets);
                } while (cursor.moveToNext());
            }
            if(lstDigitalAssets.size()>0){
                for(DigitalAssets assets : lstDigitalAssets){
                    // A Story_Id of -1 marks a single asset entry rather than a story
                    if(assets.getStory_Id()!=-1){
                        assets.setViewType(2);
                        // The story is rebuilt from the MC story asset table, so a local story id
                        // finds no assets there.
                        assets.setStory(getDigitalAssetStory(assets));
                        lstDigitalAssetss.add(assets);
                    }else {
                        assets.setViewType(0);
                        DigitalAssets showListAsset = getDigitalAssetFromDACode(assets);
                        if (showListAsset != null) {
                            lstDigitalAssetss.add(showListAsset);
                        }
                    }
                }
            }
        } catch (Exception ex) {
        } finally {
            DBConnectionClose();
        }
        return lstDigitalAssetss;
    }

    /**
     * Returns the largest Display_Order in the show list, or 0 when the list is empty, because MAX
     * then yields NULL.
     */
    public int getMaxValueDisplayOrder() {
        int maxMsOrder = 0;

        try {
            DBConnectionOpen();

            Cursor cursor = null;
            String query = "SELECT  MAX(Display_Order) as Display_Order from mst_DA_ShowList_Order";
            cursor = mSQLiteDatabase.rawQuery(query, null);

            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                do {
                    maxMsOrder = cursor.getInt(cursor.getColumnIndex("Display_Order"));
                } while (cursor.moveToNext());
            }

        } catch (Exception e) {

        } finally {
            DBConnectionClose();
        }
        return maxMsOrder;

    }

    /**
     * Needs an open connection. It builds a story from the MC story asset rows; the id and asset
     * list are set only when rows exist, and the specialities are loaded afterwards.
     */
    private Story getDigitalAssetStory(DigitalAssets digitalAsset) {
        Story story = new Story();
        ArrayList<DigitalAssets> digitalAssets = new ArrayList<>();
        Cursor c = mSQLiteDatabase.rawQuery("SELECT * FROM mst_MC_Story_Assets WHERE Story_Id=?", new String[]{String.valueOf(digitalAsset.getStory_Id())});
        if (c != null && c.getCount() > 0) {
            c.moveToFirst();
            do {
                digitalAssets.add(loadDABasedOnDACode(c.getInt(c.getColumnIndex("DA_Code"))));
            } while (c.moveToNext());
            story.setStory_Id(digitalAsset.getStory_Id());
            story.setLstStoryAssetDetails(digitalAssets);
        }
        getMCStorySpeciality(story);
        return story;
    }

    /**
     * Loads the asset's header and carries over the id and show-list id, so the expanded entry can
     * still be updated or deleted.
     */
    private DigitalAssets getDigitalAssetFromDACode(DigitalAssets digitalAsset) {
        DigitalAssets digitalAssets = loadDABasedOnDACode(digitalAsset.getDA_Code());
        if (digitalAssets == null) {
            return null;
        }
        digitalAssets.setId(digitalAsset.getId());
        digitalAssets.setShowListId(digitalAsset.getShowListId());
        return digitalAssets;
    }


    /**
     * Deletes one show-list row by its _id.
     */
    public void deleteDAShowList(int id) {
        try {
            DBConnectionOpen();
            mSQLiteDatabase.execSQL("DELETE FROM mst_DA_ShowList_Order WHere _id = '" + id + "'");

        } catch (Exception e) {
            LOG_TRACER.e(e);
        } finally {
            DBConnectionClose();
        }
    }

    /**
     * Deletes only the single-asset rows, those with Story_Id -1; story rows stay in the list.
     */
    public void deleteAllDAShowList() {
        try {
            DBConnectionOpen();
            mSQLiteDatabase.execSQL("DELETE FROM mst_DA_ShowList_Order WHere Story_Id = -1");

        } catch (Exception e) {
            LOG_TRACER.e(e);
        } finally {
            DBConnectionClose();
        }
    }


    /**
     * Needs an open connection. When several rows share the code, the last row's name is the one
     * kept.
     */
    private void getSpecialityName(Story story) {
        Cursor c = mSQLiteDatabase.rawQuery("SELECT Speciality_Name FROM mst_Speciality WHERE Speciality_Code=?",
                new String[]{String.valueOf(story.getSpeciality_Code())});
        if (c != null && c.getCount() > 0) {
            c.moveToFirst();
            do {
                story.setSpeciality_Name(c.getString(c.getColumnIndex("Speciality_Name")));

            } while (c.moveToNext());
        }
    }


    /**
     * Sets Display_Order on the show-list row whose _id equals the model's id; errors are only
     * logged.
     */
    public void updateDAShowListOrder(DigitalAssets digital) {

        try {
            DBConnectionOpen();
            mSQLiteDatabase.execSQL("Update mst_DA_ShowList_Order set Display_Order = '" + digital.getShowOrder() + "' where _id='" + digital.getId() + "'");
        } catch (Exception e) {
            Log.d("parm updateDAQuery", e.getMessage());
        } finally {
            DBConnectionClose();
        }
    }


    /**
     * Returns how many show-list rows refer to the story, 0 when none or on error.
     */
    public int checkStoryExits(long storyId) {
        Cursor cursor;
        int count = 0;
        try {
            DBConnectionOpen();
            String query = "SELECT * FROM mst_DA_ShowList_Order WHERE Story_Id=?";
            cursor = mSQLiteDatabase.rawQuery(query, new String[]{String.valueOf(storyId)});
            count = cursor.getCount();
        } catch (Exception e) {

        } finally {
            DBConnectionClose();
        }
        return count;
    }


    /**
     * Needs an open connection. It collects the asset's product codes, looks up each name
     * separately, and leaves the product list unchanged when the asset has no mapping.
     */
    private void productNameDetails(DigitalAssets digitalAsset) {
        Cursor cursor = mSQLiteDatabase.rawQuery("select Product_Code from tran_ED_Asset_Product_Mapping where DA_Code='" + digitalAsset.getDA_Code() + "'", null);
        ArrayList<ProductsListModel> lstProducts = new ArrayList<ProductsListModel>();

        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            do {
                ProductsListModel productsListModel = new ProductsListModel();
                productsListModel.setProduct_Code(cursor.getString(cursor.getColumnIndex("Product_Code")));
                lstProducts.add(productsListModel);
            } while (cursor.moveToNext());
            if (lstProducts.size() > 0) {
                for (ProductsListModel prd : lstProducts) {
                    getProdcutNamelistData(prd);
                }

            }
            digitalAsset.setProductList(lstProducts);
        }
    }

    /**
     * Sets the product name from the product master, keeping the last row when several match.
     */
    private void getProdcutNamelistData(ProductsListModel product) {
        Cursor c = mSQLiteDatabase.rawQuery("select Product_Name from mst_Detail_Products where Product_Code=?",
                new String[]{String.valueOf(product.getProduct_Code())});
        if (c != null && c.getCount() > 0) {
            c.moveToFirst();
            do {
                product.setProduct_Name(c.getString(c.getColumnIndex("Product_Name")));
            } while (c.moveToNext());
        }
    }

    /**
     * Lists the products linked to assets the customer played on a date, one row per product and
     * asset pair, and hands them to mGetAD. Any Throwable is reported as failure.
     */
    public void getEDetailedProducts(String dcrDate, String customerCode, String customerRegionCode) {
        try {
            DBConnectionOpen();
            String query = "select APM.Product_Code,APM.DA_Code,MDP.Product_Name FROM " +
                    "tran_Asset_Analytics_Details AAD INNER JOIN tran_ED_Asset_Product_Mapping APM ON AAD.DA_Code = APM.DA_Code " +
                    "INNER JOIN mst_Detail_Products MDP ON APM.Product_Code = MDP.Product_Code where DATE(AAD.Detailed_DateTime) = " +
                    "DATE(?) AND AAD.Customer_Code =? AND AAD.Customer_Region_Code =? " +
                    "GROUP BY APM.Product_Code,APM.DA_Code,MDP.Product_Name";
            Cursor cursor = mSQLiteDatabase.rawQuery(query, new String[]{String.valueOf(dcrDate),
                    String.valueOf(customerCode), String.valueOf(customerRegionCode)});
            List<DigitalAssets> datas = getEdetailedProductsCursor(cursor);
            cursor.close();
            mGetAD.getADSuccess(datas);
        } catch (Throwable e) {
            mGetAD.getADFailure(e.getMessage());
        } finally {
            DBConnectionClose();
        }
    }

    /**
     * Copies product code, product name and asset code from each row.
     */
    public List<DigitalAssets> getEdetailedProductsCursor(Cursor cursor) {
        List<DigitalAssets> values = new ArrayList<>();
        if (cursor != null && cursor.getCount() > 0) {
            Log.d("CountCursor","" + cursor.getCount());
            cursor.moveToFirst();
            int ProductCodeIndex = cursor.getColumnIndex("Product_Code");
            int ProductNameIndex = cursor.getColumnIndex("Product_Name");
            int DACodeIndex = cursor.getColumnIndex("DA_Code");
            do {
                DigitalAssets product = new DigitalAssets();
                product.setProduct_Code(cursor.getString(ProductCodeIndex));
                product.setDA_Code(cursor.getInt(DACodeIndex));
                product.setProduct_Name(cursor.getString(ProductNameIndex));
                values.add(product);
            } while (cursor.moveToNext());
        }
        return values;
    }

    /**
     * Returns the active day-wise products of the customer on a date, one row per product because
     * of GROUP BY; errors give the list built so far, empty by default.
     */
    public List<DayWiseAssetsDetailedModel> getDayWiseEDetailedProducts(String dcrDate, String customerCode, String customerRegionCode) {
        List<DayWiseAssetsDetailedModel> products = new ArrayList<>();
        try {
            DBConnectionOpen();
            String query = "select Customer_Code, Customer_Region_Code, Product_Code, Product_Name, DA_Code, DCR_Actual_Date, Active_Status FROM tran_Day_Wise_Assets_Detailed where DATE(DCR_Actual_Date) = DATE(?) " +
                    " AND Active_Status = 1 AND Customer_Code =? AND Customer_Region_Code =? GROUP BY Product_Code";
            Cursor cursor = mSQLiteDatabase.rawQuery(query, new String[]{String.valueOf(dcrDate),
                    String.valueOf(customerCode), String.valueOf(customerRegionCode)});
            products = getDayWiseAssetsDetailed(cursor);
            cursor.close();
        } catch (Throwable throwable) {
        } finally {
            DBConnectionClose();
        }
        return products;
    }

    /**
     * Copies every day-wise column into a DayWiseAssetsDetailedModel.
     */
    public List<DayWiseAssetsDetailedModel> getDayWiseAssetsDetailed(Cursor cursor) {
        List<DayWiseAssetsDetailedModel> values = new ArrayList<>();
        if (cursor != null && cursor.getCount() > 0) {
            Log.d("CountCursor","" + cursor.getCount());
            cursor.moveToFirst();
            int ProductCodeIndex = cursor.getColumnIndex("Product_Code");
            int ProductNameIndex = cursor.getColumnIndex("Product_Name");
            int DACodeIndex = cursor.getColumnIndex("DA_Code");
            int DCRActualDateIndex = cursor.getColumnIndex("DCR_Actual_Date");
            int CustomerCodeIndex = cursor.getColumnIndex("Customer_Code");
            int CustomerRegionCodeIndex = cursor.getColumnIndex("Customer_Region_Code");
            int ActiveStatusIndex = cursor.getColumnIndex("Active_Status");
            do {
                DayWiseAssetsDetailedModel productMain = new DayWiseAssetsDetailedModel();
                productMain.setProduct_Code(cursor.getString(ProductCodeIndex));
                productMain.setDA_Code(cursor.getInt(DACodeIndex));
                productMain.setProduct_Name(cursor.getString(ProductNameIndex));
                productMain.setDCR_Actual_Date(cursor.getString(DCRActualDateIndex));
                productMain.setCustomer_Code(cursor.getString(CustomerCodeIndex));
                productMain.setCustomer_Region_Code(cursor.getString(CustomerRegionCodeIndex));
                productMain.setActive_Status(cursor.getInt(ActiveStatusIndex));
                values.add(productMain);
            } while (cursor.moveToNext());
        }
        return values;
    }

    /**
     * Variant for use inside insertOrUpdateDAAnalyticsDetails: it neither opens nor closes, so the
     * caller's connection stays open. Rows for the same product, customer and date are replaced,
     * whatever their region.
     */
    public void insertDayWiseAssetsDetailedProductsForGrouping(List<DayWiseAssetsDetailedModel> productList) {
            try {

                if (productList != null && productList.size() > 0) {
                    for (DayWiseAssetsDetailedModel model : productList) {
                        String deleteQuery ="Delete from  tran_Day_Wise_Assets_Detailed Where Product_Code =? "
                                +"AND Customer_Code = ? AND DCR_Actual_Date = ?";
                        mSQLiteDatabase.execSQL(deleteQuery, new Object[]{String.valueOf(model.getProduct_Code()),
                                String.valueOf(model.getCustomer_Code()), String.valueOf(model.getDCR_Actual_Date())});
                    }
                }

                ContentValues values = new ContentValues();
                for (DayWiseAssetsDetailedModel model : productList) {
                    values.clear();
                    values.put("DA_Code", model.getDA_Code());
                    values.put("DCR_Actual_Date",model.getDCR_Actual_Date());
                    values.put("Customer_Code", model.getCustomer_Code());
                    values.put("Customer_Region_Code", model.getCustomer_Region_Code());
                    values.put("Product_Code", model.getProduct_Code());
                    values.put("Product_Name", model.getProduct_Name());
                    values.put("Active_Status", model.getActive_Status());
                    mSQLiteDatabase.insert("tran_Day_Wise_Assets_Detailed", null, values);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
    }

    /**
     * Same replace-then-insert as the grouping variant, but with its own open and close. For a
     * product already recorded for the customer on that date, the old row is deleted before the
     * new one is added.
     */
    public void insertDayWiseAssetsDetailedProducts(List<DayWiseAssetsDetailedModel> productList) {
        try {
            DBConnectionOpen();
            if (productList != null && productList.size() > 0) {

                  for (DayWiseAssetsDetailedModel model : productList) {
                      String deleteQuery ="Delete from  tran_Day_Wise_Assets_Detailed Where Product_Code =? "
                              +"AND Customer_Code = ? AND DCR_Actual_Date = ?";
                              mSQLiteDatabase.execSQL(deleteQuery, new Object[]{String.valueOf(model.getProduct_Code()),
                                      String.valueOf(model.getCustomer_Code()), String.valueOf(model.getDCR_Actual_Date())});
                  }
            }

            ContentValues values = new ContentValues();
            for (DayWiseAssetsDetailedModel model : productList) {
                values.clear();
                values.put("DA_Code", model.getDA_Code());
                values.put("DCR_Actual_Date",model.getDCR_Actual_Date());
                values.put("Customer_Code", model.getCustomer_Code());
                values.put("Customer_Region_Code", model.getCustomer_Region_Code());
                values.put("Product_Code", model.getProduct_Code());
                values.put("Product_Name", model.getProduct_Name());
                values.put("Active_Status", model.getActive_Status());
                mSQLiteDatabase.insert("tran_Day_Wise_Assets_Detailed", null, values);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            DBConnectionClose();
        }
    }

    /**
     * Must be set before either sync insert method, because both call the listener directly.
     */
    public void SetInsertUpdateDeleteCB(InsertUpdateDeleteDayWiseAssetsCB insertUpdateDeleteDayWiseAssetsCB) {
        this.insertUpdateDeleteDayWiseAssetsCB = insertUpdateDeleteDayWiseAssetsCB;
    }

    /**
     * checked is joined in as the Active_Status to match, so 1 lists the selected products and 0
     * the ones switched off. The result goes to mGetDWAD, and any Throwable is reported as
     * failure.
     */
    public void getDaywiseAssetsDetailedProducts(String dcrDate, String customerCode, String customerRegionCode,int checked) {
        try {
            DBConnectionOpen();
            String query = "select Product_Code, Product_Name FROM tran_Day_Wise_Assets_Detailed where DATE(DCR_Actual_Date) = " +
                    "DATE(?) AND Customer_Code =? AND Customer_Region_Code =? AND Active_Status = "+checked+"  " +
                    "GROUP BY Product_Code, Product_Name";
            Cursor cursor = mSQLiteDatabase.rawQuery(query, new String[]{String.valueOf(dcrDate),
                    String.valueOf(customerCode), String.valueOf(customerRegionCode)});
            List<DayWiseAssetsDetailedModel> datas = getDayWiseEdetailedProductsCursor(cursor);
            cursor.close();
            mGetDWAD.getDWADSuccess(datas);
        } catch (Throwable e) {
            mGetDWAD.getDWADFailure(e.getMessage());
        } finally {
            DBConnectionClose();
        }
    }

    /**
     * Fills only product code and name, the two columns the query selects.
     */
    public List<DayWiseAssetsDetailedModel> getDayWiseEdetailedProductsCursor(Cursor cursor) {
        List<DayWiseAssetsDetailedModel> values = new ArrayList<>();
        if (cursor != null && cursor.getCount() > 0) {
            Log.d("CountCursor","" + cursor.getCount());
            cursor.moveToFirst();
            int ProductCodeIndex = cursor.getColumnIndex("Product_Code");
            int ProductNameIndex = cursor.getColumnIndex("Product_Name");
            do {
                DayWiseAssetsDetailedModel product = new DayWiseAssetsDetailedModel();
                product.setProduct_Code(cursor.getString(ProductCodeIndex));
                product.setProduct_Name(cursor.getString(ProductNameIndex));
                values.add(product);
            } while (cursor.moveToNext());
        }
        return values;
    }


    /**
     * Sets the status of one product for the customer on a date; the status is joined in as text
     * and the other values are bound.
     */
    public void updateDayWiseDetailedProductStatus(String dcrDate, String customerCode, String customerRegionCode, String productCode, int status) {

        try {
            DBConnectionOpen();
            String query =
                    "UPDATE tran_Day_Wise_Assets_Detailed SET Active_Status ='"+status+"' WHERE DATE(DCR_Actual_Date) = DATE(?) " +
                            "AND Customer_Code = ? AND Customer_Region_Code = ? AND Product_Code = ?";
            mSQLiteDatabase.execSQL(query, new Object[]{String.valueOf(dcrDate), String.valueOf(customerCode),
                    String.valueOf(customerRegionCode), String.valueOf(productCode)});
        } catch (Exception e) {
            Log.d("parm updateDAQuery", e.getMessage());
        } finally {
            DBConnectionClose();
        }
    }

    /**
     * Switches the listed products off by setting Active_Status to 0 instead of deleting them, so
     * they can be switched on again later.
     */
    public void deleteDayWiseProductMapping(List<DayWiseAssetsDetailedModel> productList) {
        try {
            DBConnectionOpen();
            for (DayWiseAssetsDetailedModel model : productList) {
                String deleteQuery ="Update  tran_Day_Wise_Assets_Detailed  set Active_Status = 0 Where Product_Code =? "
                        +"AND Customer_Code = ? AND DCR_Actual_Date = ?";
                mSQLiteDatabase.execSQL(deleteQuery, new Object[]{String.valueOf(model.getProduct_Code()),
                        String.valueOf(model.getCustomer_Code()), String.valueOf(model.getDCR_Actual_Date())});
            }
        } catch (Exception e) {

            LOG_TRACER.e(e);
        } finally {
            DBConnectionClose();
        }
    }

    /**
     * Loads the headers of the given asset codes with their downloaded paths, regardless of
     * effective dates. The IN list text comes from makePlaceholders and nothing is bound. The list
     * is empty on error or when nothing matches.
     */
    public List<DigitalAssets> loadBulkDAList(List<String> countryList) {
        ArrayList<DigitalAssets> digitalAssetsArrayList = new ArrayList<>();
        try {
            DBConnectionOpen();
            String countryIds = mDatabaseHandler.makePlaceholders(countryList, true);
            String query = "SELECT header.DA_Code, header.DA_Name, header.Doc_Type," +
                    "header.Is_Downloadable, header.Is_Viewable,header.Is_Shareable, header.Thumbnail_URL, header.Doc_Type, header.DA_Size_in_MB, header.Is_Downloaded, header.DA_FileName, " +
                    "header.Effective_From,header.EFFECTIVE_TO, header.DA_Description, header.Number_Of_Parts, header.DA_Online_URL, da.DA_Offline_URL, " +
                    "header.Total_Duration_in_Seconds, header.Html_Start_Page,header.Total_Measure,header.Measured_Unit from mst_Asset_Header AS header " +
                    "LEFT JOIN tran_downloaded_Assets AS da ON " +
                    "header.DA_Code = da.DA_Code " +
                    "WHERE header.DA_Code IN (" + countryIds + ")";
            Cursor cursor = mSQLiteDatabase.rawQuery(query, null);
            if (cursor != null && cursor.getCount() > 0) {
                digitalAssetsArrayList = getDAFromCursor(cursor);
            }
        } catch (Exception e) {
            LOG_TRACER.e(e);
        } finally {
            DBConnectionClose();
        }
        return digitalAssetsArrayList;
    }

    /**
     * Removes the day-wise rows of one product for the customer on the given date, rather than
     * switching them off.
     */
    public void deleteDayWiseProductMappingWithDate(String productCode, String customerCode,String selectedDate) {
        try {
            DBConnectionOpen();

                String deleteQuery ="Delete from  tran_Day_Wise_Assets_Detailed Where Product_Code =? "
                        +"AND Customer_Code = ? AND DCR_Actual_Date = ?";
                mSQLiteDatabase.execSQL(deleteQuery, new Object[]{String.valueOf(productCode),
                        String.valueOf(customerCode), String.valueOf(selectedDate)});

        } catch (Exception e) {

            LOG_TRACER.e(e);
        } finally {
            DBConnectionClose();
        }
    }
    /**
     * Must be called before setSendAssetDownloadLog, whose callbacks call this listener directly.
     */
    public void setgetSendAssetDownloadLog(SendAssetDownloadLog sendLog){
        sendAssetDownloadLog = sendLog;
    }

    /**
     * Sends the download log without the network check the other requests make, so offline sends
     * end in onFailure with the fixed network-error text.
     */
    public void setSendAssetDownloadLog(String userType, AssetDownloadLog assetDownloadLog) {

        RetrofitAPIBuilder.getInstance().create(UserService.class).sendAssetDownloadLog(userType,assetDownloadLog)
                .enqueue(new Callback<AssetDownloadLog>() {
            @Override
            public void onResponse(Response<AssetDownloadLog> response, Retrofit retrofit) {
                String message;
                AssetDownloadLog responses = response.body();
                if (responses != null && responses.getStatus() == 1) {
                    message = responses.getMessage();
                    sendAssetDownloadLog.SendAssetDownloadLogOnSuccess(message);
                } else {
                    message = "Network error, try again.";
                    sendAssetDownloadLog.SendAssetDownloadLogOnFailure(message);
                }
            }

            @Override
            public void onFailure(Throwable t) {
                String message = "Network error, try again.";
                sendAssetDownloadLog.SendAssetDownloadLogOnFailure(message);
            }
        });
    }

    /**
     * Stores the customer product mapping listener.
     */
    public void setGetCustomerProductMappingDetailsAPIListenerCB(GetCustomerProductMappingDetails mCustomerProductMappingDetails) {
        this.getCustomerProductMappingDetails = mCustomerProductMappingDetails;
    }


}
// END OF CLASS
