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

public class DigitalAssetRepository extends DatabaseHandler{


    public final static int VIEW_TYPE_ITEM = 0;
    public final static int VIEW_TYPE_PRODUCT = 1;
    public static final String CUSTOMER_CODE = "Customer_Code";
    public static final String CUSTOMER_REGION_CODE= "Customer_Region_Code";
    /**
     * The three view-type values 0, 1 and 2 must stay distinct because they are compared as plain
     * ints.
     */
    public final static int VIEW_STORY_ITEM = 2;


    SQLiteDatabase mSQLiteDatabase;
    DatabaseHandler mDatabaseHandler;
    Context mContext;
    public final static int MODE_MC = 1;
    public final static int MODE_LOCAL = 2;

    Call callAssetHeaderList;
    InsertUpdateDeleteDayWiseAssetsCB insertUpdateDeleteDayWiseAssetsCB;
    private GetDigitalAssetAPIListenerCB getDigitalAssetAPIListenerCB;
    private GetCustomerProductMappingDetails getCustomerProductMappingDetails;
    private SendAssetDownloadLog sendAssetDownloadLog;
    GetAD mGetAD;
    GetDA mGetDA;
    GetDWAD mGetDWAD;
    GetStory mGetStory;
    InsertDA mInsertDA;
    private static final LogTracer LOG_TRACER =
            LogTracer.instance(DigitalAssetRepository.class);

    public interface InsertUpdateDeleteDayWiseAssetsCB {
        public void getInsertUpdateDeleteDayWiseAssetsFailureCB(String message);
        public void getInsertUpdateDeleteDayWiseAssetsSuccessCB(int status);
    }

    public interface GetDigitalAssetAPIListenerCB {
        public void getDigitalAssetDataFailureCB(String message);
        public void getDigitalAssetDataSuccessCB(List<DigitalAssets> digitalAssetsList);
    }

    public interface GetCustomerProductMappingDetails {
        public void setCustomerProductMappingFailure(String message);
        public void setCustomerProductMappingSuccess(List<ProductsListModel> mProductsListModelList);
    }

    public interface SendAssetDownloadLog {
        public void SendAssetDownloadLogOnFailure(String message);
        public void SendAssetDownloadLogOnSuccess(String message);
    }

    public interface GetStory {
        public void GetStoryFailure(String message);
        public void GetStorySuccess(List<Story> storyList);
    }

    public interface GetDWAD {
        public void getDWADFailure(String message);
        public void getDWADSuccess(List<DayWiseAssetsDetailedModel> dayWiseAssetsDetailedList);
    }

    public interface GetAD {
        public void getADFailure(String message);
        public void getADSuccess(List<DigitalAssets> digitalAssetsList);
    }

    public interface GetDA {
        public void getDAFailure(String message);
        public void getDASuccess(ArrayList<DigitalAssets> digitalAssetsList);
    }

    public interface InsertDA {
        public void insertDAFailure(String message);
        public void insertDASuccess(DigitalAssets digitalAssets);
    }



    public DigitalAssetRepository(Context context) {
        super(context);
        this.mContext = context;
        // Connections come from this separate handler, not from the inherited one.
        // DBConnectionOpen and DBConnectionClose act only on the database it returns.
        this.mDatabaseHandler = new DatabaseHandler(mContext);
    }


    /**
     * CREATE TABLE IF NOT EXISTS does nothing when the table already exists. A column added to
     * this string never reaches an existing database unless it is also altered in.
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

    public static String Create_Digital_Asset_Video_Info() {
        return "CREATE TABLE IF NOT EXISTS "
                + "mst_Video_File_Download_info" + "("
                + "_id" + " INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "Encoding_Preset" + " INT,"
                + "File_Size" + " INT,"
                + "DA_Code" + " INT)"
                + ";";

    }

    public static String Create_Digital_Asset_Preset() {
        return "CREATE TABLE IF NOT EXISTS "
                + "mst_Asset_preset" + "("
                + "_id" + " INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "Encoding_Preset" + " INT,"
                + "Doc_Type" + " INT,"
                + "Source_Type" + " INT)"
                + ";";

    }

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

    public static String Create_Downloaded_Digital_Asset() {
        return "CREATE TABLE IF NOT EXISTS "
                + "tran_downloaded_Assets" + "("
                + "_id" + " INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "DA_Code" + " INT,"
                + "DA_Offline_URL" + " TEXT)"
                + ";";
    }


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

    public static String Create_MC_Story_Categories(){
        return "CREATE TABLE IF NOT EXISTS "
                + "mst_MC_Story_Categories" + "("
                + "_id" + " INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "Story_Id" + " NUMERIC,"
                + "Category_Code" + " TEXT)"
                + ";";
    }

    public static String Create_MC_Story_Specialities(){
        return "CREATE TABLE IF NOT EXISTS "
                + "mst_MC_Story_Specialities" + "("
                + "_id" + " INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "Story_Id" + " NUMERIC,"
                + "Speciality_Code" + " TEXT)"
                + ";";
    }

    public static String Create_MC_Story_Assets(){
        return "CREATE TABLE IF NOT EXISTS "
                + "mst_MC_Story_Assets" + "("
                + "_id" + " INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "Story_Id" + " NUMERIC,"
                + "DA_Code" + " INT,"
                + "Display_Order" + " INT)"
                + ";";
    }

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

    public static String Create_Local_Story_Assets(){
        return "CREATE TABLE IF NOT EXISTS "
                + "mst_Local_Story_Assets" + "("
                + "_id" + " INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "Story_Id" + " NUMERIC,"
                + "DA_Code" + " INT,"
                + "Display_Order" + " INT)"
                + ";";
    }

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

    public static String Create_Digital_Asset_Customer_PlayList_Order() {
        return "CREATE TABLE IF NOT EXISTS "
                + "mst_DA_ShowList_Order" + "("
                + "_id" + " INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "Story_Id" + " INT,"
                + "Da_Code" + " INT,"
                + "Display_Order" + " INT)"
                + ";";
    }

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
    public static String Create_Doctor_Product_Mapping() {
        return "CREATE TABLE IF NOT EXISTS "
                + "mst_Doctor_Product_Mapping" + "("
                + "_id" + " INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "Customer_Code" + " TEXT,"
                + "Customer_Region_Code" + " TEXT,"
                + "Product_Code" + " TEXT" + ")"
                + ";";
    }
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
     * Every data method here calls this first and calls DBConnectionClose in finally, so
     * mSQLiteDatabase is only valid inside one such call.
     */
    public void DBConnectionOpen() throws SQLException {
        mSQLiteDatabase = mDatabaseHandler.getWritableDatabase();
    }

    /**
     * This relies on DBConnectionOpen having set mSQLiteDatabase; the isOpen check keeps a second
     * close from acting on an already closed database.
     */
    public void DBConnectionClose() throws SQLException {
        if (mSQLiteDatabase.isOpen()) {
            mSQLiteDatabase.close();
        }
    }
    /**
     * Callers that refresh the mapping run this before an insert; the inserts only append and
     * never replace existing rows.
     */
    public void deleteAllCustomerProductMappingData() {
        try {
            DBConnectionOpen();
            // Passing a null where-clause deletes every row in the table. Any exception is caught
            // and dropped, so the caller gets no sign of a failure.
            mSQLiteDatabase.delete("mst_Doctor_Product_Mapping", null, null);
        } catch (Exception e) {
        } finally {
            DBConnectionClose();
        }
    }

    /**
     * A null list throws at the loop; it is caught and printed, and nothing is inserted. Rows
     * inserted before a mid-list exception stay in the table.
     */
    public void insertCustomerProductMappingDetails(List<ProductsListModel> mProductsListModelList) {
        try {
            DBConnectionOpen();
            ContentValues initialValues = new ContentValues();
            for (ProductsListModel mProductsListModel : mProductsListModelList) {
                // One ContentValues is reused for every row. Clearing it keeps the previous row's
                // values out of this insert.
                initialValues.clear();
                initialValues.put("Product_Code", mProductsListModel.getProduct_Code());
                initialValues.put("Customer_Code", mProductsListModel.getDoctor_Code());
                initialValues.put("Customer_Region_Code", mProductsListModel.getDoctor_Region_Code());
                initialValues.put("Product_Name", mProductsListModel.getProduct_Name());
                initialValues.put("Brand_Name", mProductsListModel.getBrand_Name());

                // A priority of 0 means unset; such products are sorted last.
                if(mProductsListModel.getPriority_Order() == 0)
                {
                    // This also writes 9999 back into the caller's model object, so the list
                    // passed in reads 9999 afterwards, not 0. For example, priority 0 is stored as
                    // 9999 and priority 3 stays 3.
                    mProductsListModel.setPriority_Order(9999);
                    initialValues.put("Priority_Order", mProductsListModel.getPriority_Order());
                } else
                    initialValues.put("Priority_Order", mProductsListModel.getPriority_Order());

                // There is no transaction here, so each insert commits on its own.
                // SQLiteDatabase.insert returns -1 on a failed row instead of throwing, so that
                // row is dropped and the loop goes on with the rest.
                mSQLiteDatabase.insert("mst_Doctor_Product_Mapping", null, initialValues);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            DBConnectionClose();
        }
    }

    /**
     * An empty list commits an empty transaction and changes nothing. A null list throws inside
     * the try; it is caught and printed, and the finally block still ends the transaction and
     * closes.
     */
    public void insertCustomerProductMappingDetailsNew(List<DPMDoctorDetailsModel.lstDPMDoctorandProducts> mProductsListModelList) {
        try {
            DBConnectionOpen();
            // All inserts share one transaction. A failure leaves no partial mapping set behind,
            // and the batch also avoids a separate commit per row.
            mSQLiteDatabase.beginTransaction();
            ContentValues initialValues = new ContentValues();
            for (DPMDoctorDetailsModel.lstDPMDoctorandProducts mProductsListModel : mProductsListModelList) {
                // Clearing is required because the same ContentValues instance is filled again for
                // each element.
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
                initialValues.put("Ref_Type", mProductsListModel.getRef_Type());
                initialValues.put("Mapped_Region_Code", mProductsListModel.getMapped_Region_Code());
                initialValues.put("MDL_No", mProductsListModel.getMDL_Number());
                initialValues.put("Customer_Status", mProductsListModel.getCustomer_Status());
                // Putting the same key again replaces the earlier value, so Mapped_Region_Code is
                // stored once, with this value.
                initialValues.put("Mapped_Region_Code", mProductsListModel.getMapped_Region_Code());
                initialValues.put("MC_Code", mProductsListModel.getMC_Code());

                // A priority of 0 means unset; such products are sorted last.
                if (mProductsListModel.getProduct_Priority_No() == 0) {
                    // As in the older insert, the caller's model is changed as well: 0 becomes
                    // 9999 on both the row and the object.
                    mProductsListModel.setProduct_Priority_No(9999);
                    initialValues.put("Priority_Order", mProductsListModel.getProduct_Priority_No());
                } else
                    initialValues.put("Priority_Order", mProductsListModel.getProduct_Priority_No());

                mSQLiteDatabase.insert("mst_Doctor_Product_Mapping", null, initialValues);
            }
            mSQLiteDatabase.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            mSQLiteDatabase.endTransaction();
            DBConnectionClose();
        }
    }


}
