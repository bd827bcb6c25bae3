/*
 * Collects each locally stored DCR whose master status is 1 or 2, together with its child rows
 * from SQLite and several companion repositories, and posts them one by one to an upload service.
 * postDCRMasterList first builds one UploadDCR per header, using the Get… readers here (each opens
 * the shared database field, runs its query and closes it) and the other repositories. It then
 * hands the finished list to insertDCRMaster, which sends one entry and, from inside its Retrofit
 * callback, calls itself for the next one. The fields pos and lstSuccessDCRHeaders carry progress
 * across those calls. The listener set through setDCRMasterCB receives every listing, progress and
 * failure report, and per-status server answers decide whether local rows are deleted or
 * re-flagged. A second path fills a tracker table with DCR ids and marks each by comparing local
 * count rows with rows fetched from a staging service.
 */
package com.belvotec.pevonia.db;

import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.squareup.okhttp.OkHttpClient;
import com.belvotec.pevonia.API.model.DCRTimeSheet;
import com.belvotec.pevonia.API.model.UploadDCR;
import com.belvotec.pevonia.API.service.DCRHeaderService;
import com.belvotec.pevonia.API.service.UploadDCRService;
import com.belvotec.pevonia.calendar.DCRRefreshActivity;
import com.belvotec.pevonia.calendar.MonthViewFragment;
import com.belvotec.pevonia.models.APIResponse;
import com.belvotec.pevonia.models.DCRAccompanist;
import com.belvotec.pevonia.models.DCRChemistDayAttachment;
import com.belvotec.pevonia.models.DCRChemistVisit;
import com.belvotec.pevonia.models.DCRDetailedProducts;
import com.belvotec.pevonia.models.DCRDoctorAccompanist;
import com.belvotec.pevonia.models.DCRDoctorVisit;
import com.belvotec.pevonia.models.DCRDoctorVisitAttachment;
import com.belvotec.pevonia.models.DCRExpense;
import com.belvotec.pevonia.models.DCRFollowUp;
import com.belvotec.pevonia.models.DCRHeader;
import com.belvotec.pevonia.models.DCRLeaveMaster;
import com.belvotec.pevonia.models.DCRRCPADetails;
import com.belvotec.pevonia.models.DCRSampleProducts;
import com.belvotec.pevonia.models.DCRStockiest;
import com.belvotec.pevonia.models.DCRTravelledPlaces;
import com.belvotec.pevonia.models.OrderDetails;
import com.belvotec.pevonia.models.OrderHeader;
import com.belvotec.pevonia.models.UploadDCRModel;
import com.belvotec.pevonia.network.NetworkUtils;
import com.belvotec.pevonia.preference.PreferenceUtils;
import com.belvotec.pevonia.utils.DateHelper;
import com.belvotec.pevonia.utils.PrivilegeUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import retrofit.Call;
import retrofit.Callback;
import retrofit.GsonConverterFactory;
import retrofit.Response;
import retrofit.Retrofit;

public class UploadDCRRepository {
    /**
     * Table and column names used both to build SQL text and to look columns up on cursors by
     * name. Each value must match the SQLite column spelling, because getColumnIndex returns -1
     * for a name it cannot find.
     */
    public static final String INHERITCUSTOMER = "IsDoctorInherit";
    private static final String SFC_REGION_CODE = "SFC_Region_Code";
    public static final String PLACE_WORKED = "Place_Worked";
    public static final String SFC_CATEGORY_NAME = "SFC_Category_Name";
    public static final String APPROVED_BY = "Approved_By";
    public static final String APPROVED_DATE = "Approved_Date";
    public static final String LATTITUDE = "Lattitude";
    public static final String PAGE_SOURCE = "Page_source";
    public static final String IS_CUSTOMER_DATA_INHERITED = "Is_Customer_Data_Inherited";
    public static final String REASON = "Reason";
    public static final String TABLE_DCR_MASTER = "tran_DCR_Master";
    public static final String DCR_ID = "DCR_Id";
    public static final String DCR_DATE = "Dcr_Date";
    public static final String DCR_ACTUAL_DATE = "DCR_Actual_Date";
    public static final String DCR_ENTERED_DATE = "DCR_Entered_Date";
    public static final String DCR_STATUS = "DCR_Status";
    public static final String FLAG = "Flag";
    public static final String tran_dcr_Chemist_Accompanist = "tran_dcr_Chemist_Accompanist";
    public static final String DCR_ACCOMPANIST_ID = "DCR_Accompanist_Id";
    public static final String PROJECT_CODE = "Project_Code";
    public static final String COMPETITOR_PRODUCT_ID = "Competitor_Product_Id";
    public static final String COMPETITOR_PRODUCT_NAME = "Competitor_Product_Name";
    public static final String BUSINESS_POTENTIAL = "Business_Potential";
    public static final String COMPETITOR_PRODUCT_CODE = "Competitor_Product_Code";
    public static final String QUANTITY_PROVIDED = "Quantity_Provided";
    public static final String QTY_GIVEN = "Qty_given";
    public static final String TOTAL_STOCKIEST_COUNT = "Total_Stockiest_Count";
    public static final String CATEGORY_ID = "Category_Id";
    public static final String CATEGORY_NAME = "Category_Name";
    public static final String CP_CODE = "CP_Code";
    public static final String CP_ID = "CP_Id";
    public static final String CP_NAME = "CP_Name";
    public static final String START_TIME = "Start_Time";
    public static final String END_TIME = "End_Time";
    public static final String TRAVELLED_KMS = "Travelled_KMS";
    public static final String UNAPPROVE_REASON = "Unapprove_reason";
    public static final String LEAVE_TYPE_ID = "Leave_Type_Id";
    public static final String LEAVE_TYPE_CODE = "Leave_Type_Code";
    public static final String REGION_CODE = "Region_code";
    public static final String LATITUDE = "Latitude";
    public static final String LONGITUDE = "Longitude";
    public static final String ACTIVITY_COUNT = "Activity_Count";
    public static final String VISIT_MODE = "Visit_Mode";
    public static final String VISIT_TIME = "Visit_Time";
    public static final String REMARKS = "Remarks";
    public static final String BUSINESS_STATUS_ID = "Business_Status_ID";
    public static final String CALL_OBJECTIVE_ID = "Call_Objective_ID";
    public static final String BUSINESS_STATUS_NAME = "Business_Status_Name";
    /**
     * Holds the same text as REMARKS, so either constant finds the same cursor column.
     */
    public static final String BUSINESS_REMARKS = "Remarks";
    public static final String CALL_OBJECTIVE_NAME = "Call_Objective_Name";
    public static final String CHEMIST_ID = "Chemist_Id";
    public static final String CHEMIST_CODE = "Chemist_Code";
    public static final String CHEMIST_NAME = "Chemist_Name";
    public static final String POB_AMOUNT = "POB_Amount";
    public static final String PRODUCT_ID = "Product_Id";
    public static final String CAMPAIGN_CODE = "Campaign_Code";
    public static final String PRODUCT_CODE = "Product_Code";
    public static final String ACC_REGION_CODE = "Acc_Region_Code";
    public static final String ACC_USER_NAME = "Acc_User_Name";
    public static final String ACC_USER_CODE = "Acc_User_Code";
    public static final String ACC_USER_TYPE_NAME = "Acc_user_Type_Name";
    public static final String ACC_START_TIME = "Acc_Start_Time";
    public static final String ACC_END_TIME = "Acc_End_Time";
    public static final String IS_ONLY_FOR_DOCTOR = "Is_Only_For_Doctor";
    public static final String IS_ACC_DOCTOR = "Is_Acc_Doctor";
    public static final String IS_ONLY_FOR_CHEMIST = "Is_Only_For_Chemist";
    public static final String DOCTOR_REGION_CODE = "Doctor_Region_Code";
    public static final String DOCTOR_CODE = "Doctor_Code";
    public static final String DOCTOR_NAME = "Doctor_name";
    public static final String SPECIALITY_CODE = "Speciality_Code";
    public static final String SPECIALITY_NAME = "Speciality_Name";
    public static final String CATEGORY_CODE = "Category_Code";
    public static final String ACTIVITY_CODE = "Activity_Code";
    public static final String IS_TP_FROZEN_DATA = "Is_TP_Frozen_Data";
    public static final String STOCKIEST_CODE = "Stockiest_Code";
    public static final String STOCKIEST_NAME = "Stockiest_Name";
    public static final String POBAMOUNT = "POBAmount";
    public static final String COLLECTIONAMOUNT = "CollectionAmount";
    public static final String DCR_EXPENSE_TYPE_ID = "DCR_Expense_Type_Id";
    public static final String DCR_EXPENSE_TYPE_CODE = "DCR_Expense_Type_Code";
    public static final String EXPENSE_AMOUNT = "Expense_Amount";
    public static final String EXPENSE_MODE = "Expense_Mode";
    public static final String EXPENSE_CLAIM_CODE = "Expense_Claim_Code";
    public static final String ELIGIBILITY_AMOUNT = "Eligibility_Amount";
    public static final String EXPENSE_GROUP_ID = "Expense_Group_Id";
    public static final String EXPENSE_TYPE_NAME = "Expense_Type_Name";
    public static final String DCR_CHEMISTS_ID = "DCR_Chemists_Id";
    public static final String DCR_STOCKIEST_ID = "DCR_Stockiest_Id";
    public static final String DCR_CHEMISTS_CODE = "DCR_Chemists_Code";
    public static final String DCR_STOCKIEST_CODE = "DCR_Stockiest_Code";
    public static final String OWN_PRODUCT_CODE = "Own_Product_Code";
    public static final String OWN_PRODUCT_ID = "Own_Product_Id";
    public static final String IS_CP_DOCTOR = "IS_Cp_Doctor";
    public static final String TOTAL_DOCTOR_COUNT = "Total_Doctor_Count";
    public static final String TOTAL_CHEMIST_COUNT = "Total_Chemist_Count";
    public static final String TOTAL_SAMPLE_DETAILS = "Total_Sample_Details";
    public static final String TOTAL_ACCOMP_COUNT = "Total_Accomp_Count";
    public static final String TOTAL_RCPA_COUNT = "Total_RCPA_Count";
    public static final String TOTAL_EXPENSE_COUNT = "Total_Expense_Count";
    public static final String TOTAL_TRAVELLED_PLACES = "Total_Travelled_Places";
    public static final String COLLECTION_AMOUNT = "Collection_Amount";
    public static final String TOTAL_DETAILED_PRODUTS = "Total_Detailed_Produts";
    public static final String DOCTOR_ID = "Doctor_Id";
    public static final String DCR_DETAILED_PRODUCTS_ID = "DCR_Detailed_Products_Id";
    public static final String E_DETAILED_PRODUCT = "E_Detailed_Product";
    public static final String DCR_CODE = "DCR_Code";
    public static final String FROM_PLACE = "From_Place";
    public static final String TO_PLACE = "To_Place";
    public static final String DISTANCE = "Distance";
    public static final String TRAVEL_MODE = "Travel_Mode";
    public static final String DISTANCE_FARE_CODE = "Distance_Fare_Code";
    public static final String ROUTE_WAY = "Route_Way";
    public static final String SFC_VERSION = "SFC_Version";
    public static final String DCR_TRAVEL_ID = "DCR_Travel_Id";
    /**
     * The three batch constants name the Batch_Id, Entity_Type and Batch_Number columns of
     * tran_DCR_Sample_Batch_Details, which GetDCRBatchSampleProductsCursor reads.
     */
    public static final String DCR_SAMPLE_BATCH_ID = "Batch_Id";
    public static final String DCR_SAMPLE_BATCH_ENTITY_TYPE = "Entity_Type";
    public static final String DCR_SAMPLE_BATCH_NAME = "Batch_Number";
    public static final String DCR_RCPA_ID = "DCR_RCPA_Id";
    public static final String DCR_GENERAL_REMARKS = "DCR_General_Remarks";
    public static final String DCR_SAMPLE_ID = "DCR_Sample_Id";
    /**
     * The tracker table whose schema CheckSum() returns, filled by InsertUploadTracker and updated
     * by UpdateCheckSumStatus.
     */
    public static final String TABLE_DCR_UPLOAD_TRACKER = "tran_DCR_Upload_Tracker";
    public static final String USER_CODE = "User_Code";
    public static final String CHECK_SUM_ID = "Check_Sum_Id";
    public static final String DCR_VISIT_CODE = "DCR_Visit_Code";
    public static final String VISIT_ID = "Visit_Id";
    public static final String DCR_DOCTOR_ACCOMPANIST_ID = "DCR_Doctor_Accompanist_Id";
    public static final String ACCOMIDATE_CALL = "Accomidate_Call";
    public static final String CHEMIST_VISIT_CODE = "Chemist_Visit_Code";
    public static final String CHEMIST_VISIT_ID = "Chemist_Visit_Id";
    public static final String CHEMIST_REGION_CODE = "Chemist_Region_Code";
    public static final String CHEMIST_USER_CODE = "Chemist_User_Code";
    public static final String CHEMIST_VISIT_WITHOUT_RCPA = "Chemist_Visit_Without_RCPA";
    public static final String SAMPLE_CHECK_BOX = "Sample_Check_Box";
    public static final String DETAILED_CHECK_BOX = "Detailed_Check_Box";
    public static final String NO_CHEMIST_VISIT = "No_Chemist_Check_Box";
    public static final String GEO_FENCING_DEVIATION_REMARKS = "Geo_Fencing_Deviation_Remarks";
    public static final String STATUS = "Status";
    public static final String TYPE = "Type";
    /**
     * The six punch columns are selected by GetDCRDoctorVisit and copied onto each doctor visit by
     * getDoctoVisitFromCursor.
     */
    public static final String PUNCH_START_TIME = "PunchStartTime";
    public static final String PUNCH_END_TIME = "PunchEndTime";
    public static final String PUNCH_STATUS = "PunchStatus";
    public static final String PUNCH_OFFSET_ZONE = "PunchOffSet";
    public static final String PUNCH_UTC_DATE_TIME = "PunchUTCZone";
    public static final String PUNCH_TIME_ZONE = "PunchTimeZone";
    DCRSampleProductsRepository dcrSampleProductsRepository;
    /**
     * Every reader reassigns database through DBConnectionOpen and releases it through
     * DBConnectionClose. DBConnectionClose calls isOpen on this field, so an open must come first;
     * before any open the field is null.
     */
    private DatabaseHandler dbHandler = null;
    private SQLiteDatabase database = null;
    /**
     * Receives the DCR list from getDCRMasterList and every progress and failure report from
     * insertDCRMaster. Both use it without a null check, so setDCRMasterCB must be called first.
     */
    private GetDCRMasterListCB getDCRHeaderCB;
    /**
     * Rebuilt by initializeRetrofitBuilder before each staging-service request in
     * GetUploadDCRFromService and UpdateCheckSumStatus.
     */
    private Retrofit retrofit_2;
    private int USER_ROLE = 0;
    private Context mContext;
    /**
     * Start position passed from postDCRMasterList to insertDCRMaster. Nothing in this class
     * changes it from 0, so uploading begins with the first entry built.
     */
    private int index = 0;
    /**
     * Index of the next DCR to send. It starts at 0 with the instance, and the upload callback
     * only ever increments it, once for each DCR that is accepted, locked or skipped.
     */
    private int pos = 0;
    /**
     * Headers of DCRs the batch has already handled, holding the display label or the raw actual
     * date. The list goes out with every failure report so the listener knows which days went
     * through before the stop.
     */
    List<DCRHeader> lstSuccessDCRHeaders = new ArrayList<>();
    /**
     * Used only for getFlagName, whose first character goes into the progress label built in
     * insertDCRMaster.
     */
    MonthViewFragment monthViewFragment = new MonthViewFragment();
    /**
     * Listener for GetUploadDCRFromService; SetUploadDCRCB must set it before that call, since
     * both callback branches use it directly.
     */
    private GetUploadDCRCB getUploadDCRCB;

    /**
     * Forwarded to DCRRefreshActivity by downloadCalenderData; set it with setDowloadCalenderData
     * first.
     */
    private DownloadCalenderCB dowloadCalenderData;
    /**
     * Written by the GetUploadDCRFromService callback when it arrives and passed to its listener.
     * Empty until a response has come back.
     */
    List<UploadDCRModel> uploadDCRModelfromService = new ArrayList<>();
    Throwable t;
    /**
     * Companion repositories for chemist-day, doctor-activity, attendance and leave data.
     * postDCRMasterList asks each of them for rows keyed by the same DCR id.
     */
    DCRChemistDayAccompanistRepository dayAccompanistRepository;
    DCRChemistDayFollowUpRepository chemistDayFollowUpRepository;
    DCRChemistDayAttachmentRepository dayAttachmentRepository;
    DCRChemistDaySamplePromotionRepository daySamplePromotionRepository;
    DCRChemistDayDetailedProductRepository dayDetailedProductRepository;
    DCRChemistDayRCPAOwnRepository dayRCPAOwnRepository;
    DCRChemistDayRCPACompetitorRepository dayRCPACompetitorRepository;
    DCRChemistDayVisitRepository dcrChemistDayVisitRepository;
    DCRDoctorActivityRepository dcrDoctorActivityRepository;
    DCRAttendanceActivityRepository attendanceActivityRepository;
    DCRDetailedProductsRepository dcrDetailedProductsRepository;
    DCRAttendanceDoctorVisitRepository dcrAttendanceDoctorVisitRepository;
    DCRLeaveAttachmentsRepository dcrLeaveAttachmentsRepository;
    /**
     * Order headers and their details for the DCR being built. postDCRMasterList replaces both
     * lists at the start of every DCR, and the OrderRepository callbacks append to them.
     */
    ArrayList<OrderHeader> orderHeaderList;
    ArrayList<OrderDetails> orderDetailList;
    OrderRepository orderRepository;
    /**
     * User code read from preferences at construction; postDCRMasterList has a parameter of the
     * same name that hides this field inside that method.
     */
    String userCode;
    /**
     * Answers the DCR_INHERITANCE privilege check that decides whether inheritance accompanists
     * are staged.
     */
    PrivilegeUtil privilegeUtil;

    /**
     * Builds every helper from the one context and keeps it in mContext. Later steps need it for
     * the package-info lookup, the network check and the repositories created during upload.
     */
    public UploadDCRRepository(Context context) {
        dbHandler = new DatabaseHandler(context);
        USER_ROLE = PreferenceUtils.getRole(context);
        dayAccompanistRepository = new DCRChemistDayAccompanistRepository(context);
        chemistDayFollowUpRepository = new DCRChemistDayFollowUpRepository(context);
        dayAttachmentRepository = new DCRChemistDayAttachmentRepository(context);
        daySamplePromotionRepository = new DCRChemistDaySamplePromotionRepository(context);
        dayDetailedProductRepository = new DCRChemistDayDetailedProductRepository(context);
        dayRCPAOwnRepository = new DCRChemistDayRCPAOwnRepository(context);
        dayRCPACompetitorRepository = new DCRChemistDayRCPACompetitorRepository(context);
        dcrChemistDayVisitRepository = new DCRChemistDayVisitRepository(context);
        dcrDoctorActivityRepository = new DCRDoctorActivityRepository(context);
        attendanceActivityRepository = new DCRAttendanceActivityRepository(context);
        dcrDetailedProductsRepository = new DCRDetailedProductsRepository(context);
        dcrAttendanceDoctorVisitRepository = new DCRAttendanceDoctorVisitRepository(context);
        dcrLeaveAttachmentsRepository = new DCRLeaveAttachmentsRepository(context);
        orderHeaderList = new ArrayList<>();
        orderDetailList = new ArrayList<>();
        orderRepository = new OrderRepository(context);
        userCode = PreferenceUtils.getUserCode(context);
        privilegeUtil = new PrivilegeUtil(context);
        dcrSampleProductsRepository = new DCRSampleProductsRepository(context);
        mContext = context;
    }

    /**
     * Takes the writable database from the handler and stores it in the shared field that every
     * query here uses.
     */
    public void DBConnectionOpen() {
        database = dbHandler.getWritableDatabase();
    }

    /**
     * Closes only when the database is still open. That lets a nested reader and its caller both
     * call this in their finally blocks without closing twice.
     */
    public void DBConnectionClose() {
        if (database.isOpen())
            database.close();
    }

    /**
     * Returns the doctor accompanists of one DCR. The join to the master table drops them unless
     * the DCR status is 1 or 2. Any exception is logged and the list gathered so far is returned,
     * which is empty when the query itself fails.
     */
    public List<DCRDoctorAccompanist> GetDCRDoctorAccompanist(int dCR_Id) {
        List<DCRDoctorAccompanist> lstDCRDoctorAccompanist = new ArrayList<>();
        try {
            DBConnectionOpen();

            // The DCR id is appended to the SQL as a number; column names are read back by the
            // names in the select list.
            String query = " SELECT DM.DCR_Id,DA.DCR_Doctor_Accompanist_Id,DA.Visit_Id,DA.Acc_Region_Code,DA" +
                    ".Acc_User_Name,DA.Acc_User_Code,DA.Acc_user_Type_Name,DA.Is_Only_For_Doctor, Accomidate_Call " +
                    " FROM tran_DCR_Doctor_Accompanist DA INNER JOIN  tran_DCR_Master DM ON + DA" +
                    ".DCR_ID=DM.DCR_ID WHERE DM.DCR_STATUS IN (1,2) AND DA.DCR_Id=" + dCR_Id;

            Cursor c = database.rawQuery(query, null);

            lstDCRDoctorAccompanist = getDCRDoctorAccompanistCursor(c);

            // The cursor is closed before the finally block closes the database it came from.
            c.close();

            Log.d("GetDCRDoctorAcc Size", "" + lstDCRDoctorAccompanist.size());
        } catch (Exception e) {
            Log.d("GetDCRDoctorAccompanist", e.getMessage());
        } finally {
            DBConnectionClose();
        }
        return lstDCRDoctorAccompanist;

    }

    /**
     * Reads the master row for a DCR, but only while its status is 1 or 2. postDCRMasterList calls
     * this twice per DCR: once for staging and once to get the date for leave attachments. The
     * second call indexes get(0), so the row must still exist with status 1 or 2 at that point.
     */
    public List<DCRHeader> GetDCRHeaderDetails(int dCR_Id) {
        List<DCRHeader> lstDCRHeader = new ArrayList<>();
        try {
            DBConnectionOpen();
            // The select list must contain every column getDCRHeaderCursor looks up. A column left
            // out makes its index -1.
            String query = " SELECT DCR_Id,DCR_Actual_Date,DCR_Entered_Date,DCR_Status,Flag," +
                    "Place_Worked," +
                    "Category_Id,Category_Name,Travelled_KMS," +
                    "CP_Code,CP_Name,CP_Id,Start_Time," +
                    "End_Time,Approved_By,Approved_Date," +
                    "Unapprove_Reason,Leave_Type_Id," +
                    "Leave_Type_Code,Region_code,Lattitude," +
                    "Longitude,Activity_count," +
                    "Reason,DCR_General_Remarks AS DCR_General_Remarks, Is_TP_Frozen_Data" +
                    " FROM " + TABLE_DCR_MASTER +
                    " WHERE  DCR_Status IN (1,2) AND DCR_Id=" + dCR_Id;

            Cursor c = database.rawQuery(query, null);
            lstDCRHeader = getDCRHeaderCursor(c);
            c.close();

            Log.d("===>>>", "dcrEventsList--->>>" + lstDCRHeader.size());
        } catch (Exception e) {
            Log.d("GetDCRHeaderDetails", e.getMessage());
        } finally {
            DBConnectionClose();
        }
        return lstDCRHeader;
    }

    /**
     * Returns the day-level accompanists of a DCR in status 1 or 2; it filters on the master's id,
     * not the accompanist table's.
     */
    public List<DCRAccompanist> GetDCRAccompanistDetails(int dCR_Id) {
        List<DCRAccompanist> lstDCRAccompanist = new ArrayList<>();
        try {
            DBConnectionOpen();

            String query = " SELECT DA.DCR_Id,da.DCR_Accompanist_Id,DA.Acc_Region_Code,DA" +
                    ".Acc_User_Name,DA.Acc_User_Code,DA.Acc_user_Type_Name,DA.Is_Only_For_Doctor," +
                    "DA.Acc_Start_Time,DA.Acc_End_Time " +
                    "FROM tran_DCR_Accompanist DA " +
                    "INNER JOIN  tran_DCR_Master DM ON DA" +
                    ".DCR_ID=DM.DCR_ID " +
                    "WHERE DM.DCR_STATUS IN (1,2) AND DM.DCR_Id=" + dCR_Id;

            Cursor c = database.rawQuery(query, null);

            lstDCRAccompanist = getDCRAccompanistFromCursor(c);

            c.close();
            Log.d("===>>>", "dcrEventsList--->>>" + lstDCRAccompanist.size());
        } catch (Exception e) {
            Log.d("GetDCRAccompanist", e.getMessage());
        } finally {
            DBConnectionClose();
        }
        return lstDCRAccompanist;
    }

    /**
     * Reads the accompanists whose customer data may be inherited. postDCRMasterList calls it only
     * for role 1 with a non-zero DCR_INHERITANCE privilege; otherwise that staging list is never
     * set.
     */
    public List<DCRAccompanist> GetInheritAccompanists(int dCR_Id) {
        List<DCRAccompanist> lst = new ArrayList<>();
        try {
            DBConnectionOpen();
            String query = " SELECT DM.DCR_Actual_Date,DA.DCR_Code,DA.Acc_Region_Code,DA" +
                    ".Acc_User_Name,DA.Acc_User_Code,DA.Is_Customer_Data_Inherited " +
                    "FROM tran_DCR_Accompanist DA " +
                    "INNER JOIN  tran_DCR_Master DM ON DA.DCR_ID=DM.DCR_ID " +
                    "WHERE DM.DCR_STATUS IN (1,2) AND DM.DCR_Id=" + dCR_Id;

            Cursor c = database.rawQuery(query, null);

            lst = getInherirAccompanistFromCursor(c);

            c.close();
            Log.d("===>>>", "dcrEventsList--->>>" + lst.size());
        } catch (Exception e) {
            Log.d("GetDCRAccompanist", e.getMessage());
        } finally {
            DBConnectionClose();
        }

        return lst;
    }

    /**
     * Maps accompanist rows to objects holding region code, user code, user name and the inherited
     * flag. On an empty cursor moveToFirst returns false and the count check skips the loop, so an
     * empty list comes back.
     */
    public List<DCRAccompanist> getInherirAccompanistFromCursor(Cursor c) {
        List<DCRAccompanist> lst = new ArrayList<>();
        DCRAccompanist accompanist = null;
        c.moveToFirst();
        int mDCRActualDate = c.getColumnIndex(DCR_ACTUAL_DATE);
        int mDCRCode = c.getColumnIndex("DCR_Code");
        int mRegionCode = c.getColumnIndex(ACC_REGION_CODE);
        int mAccUserName = c.getColumnIndex(ACC_USER_NAME);
        int mAccUserCode = c.getColumnIndex(ACC_USER_CODE);
        int mDataInherited = c.getColumnIndex(IS_CUSTOMER_DATA_INHERITED);

        // Guard for the do/while, which would otherwise read a row before checking that one
        // exists.
        if (c.getCount() > 0) {
            do {
                accompanist = new DCRAccompanist();

                accompanist.setAcc_Region_Code(c.getString(mRegionCode));
                accompanist.setAcc_User_Code(c.getString(mAccUserCode));
                accompanist.setAcc_User_Name(c.getString(mAccUserName));
                accompanist.setIs_Customer_Data_Inherited(c.getInt(mDataInherited));
                lst.add(accompanist);

            } while (c.moveToNext());
        }

        return lst;
    }

    /**
     * Returns the travel legs of a DCR in status 1 or 2, together with the master's Flag and each
     * leg's Is_TP_Place value.
     */
    public List<DCRTravelledPlaces> GetDCRTravelledPlaces(int dCR_Id) {
        List<DCRTravelledPlaces> lstDCRTravelledPlaces = new ArrayList<>();
        try {
            DBConnectionOpen();

            // SFC_Region_Code and Is_TP_Place carry no table prefix. SQLite resolves them on
            // whichever joined table has them, and a column of that name in both tables would make
            // the query ambiguous.
            String query = " SELECT DR.DCR_Id,DR.DCR_Travel_Id,DR.From_Place,DR.To_Place,DR" +
                    ".Travel_Mode,DR.Distance,DR.SFC_Category_Name,DR.Distance_Fare_Code,DR" +
                    ".SFC_Version,DR.Route_Way,DM.Flag, SFC_Region_Code, Is_TP_Place " +
                    " FROM tran_DCR_Travelled_Places DR  " +
                    "INNER JOIN  tran_DCR_Master DM   ON DR.DCR_ID=DM.DCR_ID  WHERE DM" +
                    ".DCR_status IN (1,2) " +
                    "AND DM.DCR_Id=" + dCR_Id;

            Cursor c = database.rawQuery(query, null);

            lstDCRTravelledPlaces = getDCRTravelledPlacesFromCursor(c);

            c.close();
            Log.d("===>>>", "dcrEventsList--->>>" + lstDCRTravelledPlaces.size());
        } catch (Exception e) {
            Log.d("GetDCRTravelledPlaces", e.getMessage());
        } finally {
            DBConnectionClose();
        }
        return lstDCRTravelledPlaces;
    }

    /**
     * Reads attendance activity rows for the DCR id. Unlike the other readers there is no join to
     * the master table, so rows come back whatever the DCR status.
     */
    public List<DCRTimeSheet> GetDCRTimeSheet(int dCR_Id) {
        List<DCRTimeSheet> timeSheets = new ArrayList<>();
        String query = " SELECT DCR_Id, Activity_Code,Project_Code,Start_Time,End_Time,Remarks " +
                "FROM tran_DCR_Attendance_Activity WHERE DCR_Id =  " + dCR_Id;
        Cursor c;
        try {
            DBConnectionOpen();
            c = database.rawQuery(query, null);
            timeSheets = getTimesheetDataFromCursor(c);
            c.close();
        } catch (Exception e) {
            Log.d("GetDCRAttendance", e.getMessage());
        } finally {
            DBConnectionClose();
        }
        return timeSheets;
    }

    /**
     * Maps timesheet rows and guards against a null or empty cursor before moving. The UTC,
     * time-zone, offset and created values are not read from the table but taken from DateHelper
     * when the rows are read, so they record upload-preparation time.
     */
    private List<DCRTimeSheet> getTimesheetDataFromCursor(Cursor c) {
        List<DCRTimeSheet> timeSheetsList = new ArrayList<>();
        if (c != null && c.getCount() > 0) {
            c.moveToFirst();
            int l_DCR_id = c.getColumnIndex(DCR_ID);
            int l_activityCode = c.getColumnIndex(ACTIVITY_CODE);
            int l_projectCode = c.getColumnIndex(PROJECT_CODE);
            int l_starttime = c.getColumnIndex(START_TIME);
            int l_endTime = c.getColumnIndex(END_TIME);
            int l_remarks = c.getColumnIndex(REMARKS);
            do {
                DCRTimeSheet time = new DCRTimeSheet();
                time.setDCR_Id(c.getInt(l_DCR_id));
                time.setActivity_Code(c.getString(l_activityCode));
                time.setProject_Code(c.getString(l_projectCode));
                time.setStart_Time(c.getString(l_starttime));
                time.setEnd_Time(c.getString(l_endTime));
                time.setRemarks(c.getString(l_remarks));

                time.setUTC_DateTime(DateHelper.getTimeZone("UTC"));

                time.setEntered_TimeZone(DateHelper.getTimeZone("GMT"));
                time.setEntered_OffSet(DateHelper.getOffSet());
                time.setCreated_DateTime(DateHelper.getCurrentDateAndTime24Hrs());

                timeSheetsList.add(time);

            } while (c.moveToNext());
        }
        return timeSheetsList;
    }

    /**
     * Returns the doctor visits of a DCR in status 1 or 2. Each visit's Visit_Id later drives the
     * per-visit order, attachment and follow-up lookups in postDCRMasterList.
     */
    public List<DCRDoctorVisit> GetDCRDoctorVisit(int dCR_Id) {
        List<DCRDoctorVisit> lstDCRDoctorVisit = new ArrayList<>();
        try {
            DBConnectionOpen();
            // Line_Of_Buisiness is spelled as the table column, and getDoctoVisitFromCursor looks
            // it up with the same spelling.
            String query = " SELECT DV.DCR_Id,DV.Campaign_Code,DV.IsDoctorInherit,DV" +
                    ".Business_Status_ID,DV.Call_Objective_ID,DV.Business_Status_Name,DV" +
                    ".Call_Objective_Name," +
                    "DV.Visit_Id,DV.Doctor_Id,DV" +
                    ".Doctor_Region_Code,DV.Doctor_Code," + "DV.Doctor_Name,DV" +
                    ".Speciality_Name,DV" +
                    ".Visit_Mode," + "DV.Visit_Time," +
                    "DV.Is_Cp_Doctor,DV.PobAmount,DV" +
                    ".Category_Code,DV.Geo_Fencing_Deviation_Remarks,DV.Page_source," +
                    "DV.PunchStartTime,DV.PunchEndTime,DV.PunchStatus,DV" +
                    ".PunchTimeZone,DV.PunchOffSet,DV.PunchUTCZone," +
                    "DV.Is_Acc_Doctor,DV.Remarks,DV.Lattitude," +
                    "DV.Longitude,DV.Sample_Check_Box,DV.Detailed_Check_Box," +
                    "DV.No_Chemist_Check_Box,DV.Chemist_Visit_Without_RCPA," +
                    "DV.Line_Of_Buisiness " +
                    "FROM " + "tran_DCR_Doctor_visit" + " DV INNER JOIN " + TABLE_DCR_MASTER + " DM ON  DV.DCR_Id=DM" +
                    ".DCR_Id " +
                    " WHERE DM.DCR_Status IN (1,2) AND DM.DCR_Id=" + dCR_Id;

            Cursor c = database.rawQuery(query, null);

            lstDCRDoctorVisit = getDoctoVisitFromCursor(c);

            c.close();
        } catch (Exception e) {
            Log.d("GetDCRDoctorVisit", e.getMessage());
        } finally {
            DBConnectionClose();
        }
        return lstDCRDoctorVisit;

    }

    /**
     * Returns RCPA rows for a DCR in status 1 or 2. The inner join to tran_DCR_Doctor_visit on
     * Visit_Id leaves out any RCPA row whose visit has no doctor-visit row.
     */
    public List<DCRRCPADetails> GetDCRRCPADetails(int dCR_Id) {
        List<DCRRCPADetails> lstDCRRCPADetails = new ArrayList<>();
        try {
            DBConnectionOpen();

            // Every column is aliased to its plain name so the cursor mapper can find it with the
            // shared constants.
            String query = " SELECT DR.DCR_Id AS DCR_Id , " +
                    "DR.DCR_RCPA_Id AS DCR_RCPA_Id ," +
                    "DR.DCR_Chemists_Id AS DCR_Chemists_Id," +
                    "DR.Visit_Id AS Visit_Id," +
                    "DR.Own_Product_Id AS Own_Product_Id ," +
                    "DR.Own_Product_Code AS Own_Product_Code, " +
                    " DR.Qty_given AS Qty_given," +
                    "DR.Competitor_Product_Name AS Competitor_Product_Name," +
                    "DR.Competitor_Product_Code AS Competitor_Product_Code, " +
                    "DR.Competitor_Product_Id AS Competitor_Product_Id, " +
                    "DR.DCR_Code AS DCR_Code ," +
                    "DR.DCR_Visit_Code AS DCR_Visit_Code ," +
                    "DR.Chemist_Visit_Code AS Chemist_Visit_Code," +
                    " DR.Product_Code As Product_Code " +
                    "FROM tran_DCR_RCPA_Details DR  " +
                    "INNER JOIN tran_DCR_Doctor_visit ON tran_DCR_Doctor_visit.Visit_Id = DR.Visit_Id" +
                    " INNER JOIN " + TABLE_DCR_MASTER + " DM ON  DR" +
                    ".DCR_Id=DM.DCR_Id WHERE DM.DCR_Status IN (1,2) AND DM.DCR_Id=" + dCR_Id;

            Cursor c = database.rawQuery(query, null);

            lstDCRRCPADetails = getDCRRCPACursorDetails(c);

            c.close();
        } catch (Exception e) {
            Log.d("GetDCRRCPADetails", e.getMessage());
        } finally {
            DBConnectionClose();
        }
        return lstDCRRCPADetails;

    }

    /**
     * Reads sampled products for a DCR and replaces each product's quantity with the sum of its
     * batch quantities when batch rows exist. Example: a product stored with 10 whose batches hold
     * 3, 4 and 0 ends with 7 and a three-entry batch list. A product with no batch rows keeps its
     * stored 10 and no batch list.
     */
    public List<DCRSampleProducts> GetDCRSamplesProducts(int dcrId) {
        List<DCRSampleProducts> lstDCRSampleProducts = new ArrayList<>();
        List<DCRSampleProducts> lstBatchDCRSampleProducts = new ArrayList<>();
        try {
            DBConnectionOpen();

            String query = " SELECT DS.DCR_Id AS DCR_Id ," +
                    "DS.Visit_Id AS Visit_Id, " +
                    "DS.DCR_Sample_Id AS DCR_Sample_Id,DS.Product_Id AS Product_Id," +
                    " DS.Product_Code AS Product_Code ," +
                    "DS.Quantity_Provided AS Quantity_Provided ," +
                    "DS.Speciality_Code AS Speciality_Code," +
                    " DS.DCR_Code AS DCR_Code ," +
                    "DS.DCR_Visit_Code AS DCR_Visit_Code" +
                    " FROM tran_DCR_Sample_Details DS  " +
                    "INNER JOIN tran_DCR_Doctor_visit ON tran_DCR_Doctor_visit.Visit_Id = DS.Visit_Id" +
                    " INNER JOIN " + TABLE_DCR_MASTER + " DM ON  DS.DCR_Id=DM.DCR_Id WHERE DM.DCR_Status IN " +
                    "(1,2) AND DM.DCR_Id=" + dcrId;
            Cursor c = database.rawQuery(query, null);
            lstDCRSampleProducts = GetDCRSampleProductsCursor(c);
            // The cursor is closed before the loop, so the loop works only on the in-memory list
            // while getDCRBatchDetailsWith reopens and closes the database.
            c.close();

            for (DCRSampleProducts sampleProducts : lstDCRSampleProducts) {
                // Batch rows are matched on this DCR, the product's visit, its product code and
                // the entity type Field_Customer.
                lstBatchDCRSampleProducts = new ArrayList<>(getDCRBatchDetailsWith(dcrId, sampleProducts.getVisit_Id(), sampleProducts.getProduct_Code(), "Field_Customer"));
                if (lstBatchDCRSampleProducts.size() > 0) {
                    int productQty = 0;
                    for (DCRSampleProducts batchSampleProducts : lstBatchDCRSampleProducts) {
                        // Only positive batch quantities are added, so zero or negative entries do
                        // not lower the total.
                        if (batchSampleProducts.getQuantity_Provided() > 0)
                            productQty = productQty + batchSampleProducts.getQuantity_Provided();
                    }
                    sampleProducts.setQuantity_Provided(productQty);
                    sampleProducts.setProducbatchlist(lstBatchDCRSampleProducts);
                }
            }
        } catch (Exception e) {
            Log.d("GetDCRSamplesProducts", e.getMessage());
        } finally {
            DBConnectionClose();
        }
        return lstDCRSampleProducts;
    }

    /**
     * Returns batch rows for one visit, product and entity type. The ids are appended as numbers
     * and the two strings are bound as arguments. There is no catch, so a failing query is thrown
     * to the caller; GetDCRSamplesProducts catches and logs it.
     */
    public List<DCRSampleProducts> getDCRBatchDetailsWith(int dCR_Id, int visitID, String productCode, String entityType) {
        List<DCRSampleProducts> lstDCRBatchSampleProducts = new ArrayList<DCRSampleProducts>();

        String query = " SELECT * from tran_DCR_Sample_Batch_Details " +
                " WHERE DCR_Id = " + dCR_Id + " AND Visit_Id=" + visitID + " AND Entity_Type = ? And Product_Code=?";
        try {
            DBConnectionOpen();
            Cursor c = database.rawQuery(query, new String[]{String.valueOf(entityType), String.valueOf(productCode)});
            lstDCRBatchSampleProducts = GetDCRBatchSampleProductsCursor(c);
            c.close();
        } finally {
            DBConnectionClose();
        }

        return lstDCRBatchSampleProducts;
    }

    /**
     * Maps batch rows by looking up each column index per row. A null or empty cursor gives an
     * empty list without moving.
     */
    private List<DCRSampleProducts> GetDCRBatchSampleProductsCursor(Cursor c) {
        List<DCRSampleProducts> lstDCRSampleProducts = new ArrayList<DCRSampleProducts>();
        DCRSampleProducts sampleProducts = null;
        if (c != null && c.getCount() > 0) {
            c.moveToFirst();
            do {
                sampleProducts = new DCRSampleProducts();
                sampleProducts.setBatch_Id(
                        c.getInt(c.getColumnIndex(DCR_SAMPLE_BATCH_ID)));
                sampleProducts.setDCR_Id(
                        c.getInt(c.getColumnIndex(DCR_ID)));
                sampleProducts.setVisit_Id(
                        c.getInt(c.getColumnIndex(VISIT_ID)));
                sampleProducts.setProduct_Code(
                        c.getString(c.getColumnIndex(PRODUCT_CODE)));
                sampleProducts.setBatch_Number(
                        c.getString(c.getColumnIndex(DCR_SAMPLE_BATCH_NAME)));
                sampleProducts.setQuantity_Provided(
                        c.getInt(c.getColumnIndex(QUANTITY_PROVIDED)));
                sampleProducts.setBatch_Current_Stock(
                        c.getInt(
                                c.getColumnIndex(QUANTITY_PROVIDED)));
                sampleProducts.setEntity_Type(c.getString(c.getColumnIndex(DCR_SAMPLE_BATCH_ENTITY_TYPE)));
                sampleProducts.setDCR_Visit_Code(
                        c.getString(c.getColumnIndex(DCR_VISIT_CODE)));
                sampleProducts.setDCR_Code(
                        c.getString(c.getColumnIndex(DCR_CODE)));
                lstDCRSampleProducts.add(sampleProducts);
            } while (c.moveToNext());
        }
        return lstDCRSampleProducts;
    }

    /**
     * Returns detailed products of a DCR in status 1 or 2. The GROUP BY on DCR, visit and product
     * code returns a single row for a product repeated within one visit, and the inner join drops
     * products whose visit has no doctor-visit row.
     */
    public List<DCRDetailedProducts> GetDCRDetailedProducts(int dCR_Id) {
        List<DCRDetailedProducts> lstDCRDetailedProducts = new ArrayList<>();
        try {
            DBConnectionOpen();

            String query = " SELECT DP.DCR_Id,DP.DCR_Detailed_Products_Id," +
                    "DP.E_Detailed_Product,DP.Visit_Id," +
                    "DP.Product_Id,DP.Business_Potential," +
                    "DP.Business_Status_ID,DP.Remarks," + "DP.Product_Code,DP.DCR_Code, DP" +
                    ".DCR_Visit_Code"
                    + " FROM tran_DCR_Detailed_Products DP INNER JOIN tran_DCR_Doctor_visit " +
                    "ON tran_DCR_Doctor_visit.Visit_Id = DP.Visit_Id" +
                    " INNER JOIN " + TABLE_DCR_MASTER + " DM ON DP.DCR_Id=DM.DCR_Id " +
                    "WHERE DM.Dcr_Status IN (1,2)" +
                    " AND DM.DCR_Id='" + dCR_Id + "' " +
                    "GROUP BY DP.DCR_Id, DP.Visit_Id," +
                    "DP.Product_Code";

            Cursor c = database.rawQuery(query, null);

            lstDCRDetailedProducts = GetDCRDetailedProductsCursor(c);

            c.close();

        } catch (Exception e) {
            Log.d("GetDCRDetailedProducts", e.getMessage());
        } finally {
            DBConnectionClose();
        }
        return lstDCRDetailedProducts;

    }

    /**
     * Returns chemist visits of a DCR in status 1 or 2. The LEFT JOIN keeps chemist visits that
     * have no matching doctor visit. postDCRMasterList appends the chemist-day visits from the
     * other repository to this list.
     */
    public List<DCRChemistVisit> GetDCRChemistVisit(int dcrId) {
        List<DCRChemistVisit> lstDCRChemistVisit = new ArrayList<>();
        try {
            DBConnectionOpen();

            String query = " SELECT DC.DCR_Id AS DCR_Id ," +
                    "DC.DCR_Chemists_Id AS DCR_Chemists_Id ," +
                    "DC.Visit_Id AS Visit_Id, DC.Chemist_Code AS Chemist_Code, " +
                    "DC.Chemist_Id AS Chemist_Id ," +
                    "DC.Chemist_Name AS Chemist_Name, " +
                    "DC.Cv_Customer_MDL_Number," +
                    "DC.Latitude,DC.Longitude, " +
                    " DC.POBAmount AS POBAmount ," +
                    "DC.DCR_Chemists_Code AS DCR_Chemists_Code" +
                    " FROM tran_DCR_Chemists_Visit DC LEFT JOIN tran_DCR_Doctor_visit " +
                    "ON tran_DCR_Doctor_visit.Visit_Id = DC.Visit_Id" +
                    " INNER JOIN " + TABLE_DCR_MASTER + " DM ON  DC.DCR_Id=DM.DCR_Id WHERE DM.DCR_Status IN (1,2) AND DM.DCR_Id=" + dcrId;

            Cursor c = database.rawQuery(query, null);

            lstDCRChemistVisit = getDCRChemistCursor(c);

            c.close();
        } catch (Exception e) {
            Log.d("GetDCRChemistVisit", e.getMessage());
        } finally {
            DBConnectionClose();
        }
        return lstDCRChemistVisit;

    }

    /**
     * Returns stockist visits of a DCR in status 1 or 2. The table name tran_DCR_StcokiestVisit is
     * spelled as the table is.
     */
    public List<DCRStockiest> GetStockiestDetails(int dcrId) {
        List<DCRStockiest> lstStockiest = new ArrayList<>();
        try {
            DBConnectionOpen();

            // Check_Sum_Id and User_Code are fixed values in the select list and are not copied
            // onto the objects by GetStockiestFromCursor.
            String query = " SELECT DS.DCR_Id,DS.Latitude,DS.Longitude,DS.DCR_Code,DS" +
                    ".DCR_Stockiest_Id,DM.DCR_Actual_Date, DS" +
                    ".Stockiest_Code,DS" +
                    ".Stockiest_Name,DS" +
                    ".POBAmount,DS" +
                    ".CollectionAmount,DS" +
                    ".Visit_Time,DS" +
                    ".Visit_Mode," +
                    "-1 as Check_Sum_Id,DS" +
                    ".Remarks," +
                    "'' as User_Code" +
                    " FROM tran_DCR_StcokiestVisit DS  " +
                    "INNER JOIN " + TABLE_DCR_MASTER + " DM ON  DS.DCR_Id=DM.DCR_Id WHERE " +
                    "DM.DCR_Status IN (1,2) " +
                    "AND DM.DCR_Id=" + dcrId;

            Cursor c = database.rawQuery(query, null);

            lstStockiest = GetStockiestFromCursor(c);

            c.close();
        } catch (Exception e) {
            Log.d("GetStockiestDetails", e.getMessage());
        } finally {
            DBConnectionClose();
        }
        return lstStockiest;
    }

    /**
     * Returns expense rows for a DCR in status 1 or 2, each carrying the master's Flag.
     */
    public List<DCRExpense> GetDCRExpnseDetails(int dcrId) {
        List<DCRExpense> lstDCRExpense = new ArrayList<>();
        try {
            DBConnectionOpen();

            String query = " SELECT DE.DCR_Id,DE.DCR_Code,DE.DCR_Expense_Type_Id,DE" +
                    ".DCR_Expense_Type_Code,DE.Expense_Amount,DE.Expense_Mode," +
                    "DE.Expense_Claim_Code,DE.Eligibility_Amount,DE.Expense_Group_Id,DE" +
                    ".Remarks," +
                    "DE.Expense_Type_Name,DM.Flag" +
                    " FROM tran_DCR_Expense DE INNER JOIN " + TABLE_DCR_MASTER + " DM ON  DE.DCR_Id=DM.DCR_Id" +
                    " WHERE DM.DCR_Status IN (1,2) AND DM.DCR_Id=" + dcrId;

            Cursor c = database.rawQuery(query, null);

            lstDCRExpense = GetDCRExpenseDetailsFromCursor(c);

            c.close();
        } catch (Exception e) {
            Log.d("GetDCRExpnseDetails", e.getMessage());
        } finally {
            DBConnectionClose();
        }
        return lstDCRExpense;

    }

    /**
     * Maps master rows to headers and adds values that are not in the table: the source "ANDROID",
     * the current UTC, time-zone, offset and created time from DateHelper, and the app's version
     * code and name. The leave type code goes into Type and the leave type id into LeaveTypeId.
     */
    public List<DCRHeader> getDCRHeaderCursor(Cursor c) {
        List<DCRHeader> lstDCRHeader = new ArrayList<>();
        DCRHeader dcrHeader;
        c.moveToFirst();
        int mDCRId = c.getColumnIndex(DCR_ID);
        int mDCRActualDate = c.getColumnIndex(DCR_ACTUAL_DATE);
        int mDCREnteredDate = c.getColumnIndex(DCR_ENTERED_DATE);
        int mDCRStatus = c.getColumnIndex(DCR_STATUS);
        int mFlag = c.getColumnIndex(FLAG);
        int mPlaceWorked = c.getColumnIndex(PLACE_WORKED);
        int mCategoryId = c.getColumnIndex(CATEGORY_ID);
        int mCategoryName = c.getColumnIndex(CATEGORY_NAME);
        int mTravelledKms = c.getColumnIndex(TRAVELLED_KMS);
        int mCPCode = c.getColumnIndex(CP_CODE);
        int mCPName = c.getColumnIndex(CP_NAME);
        int mCPId = c.getColumnIndex(CP_ID);
        int mStarttime = c.getColumnIndex(START_TIME);
        int mEndTime = c.getColumnIndex(END_TIME);
        int mApproveBy = c.getColumnIndex(APPROVED_BY);
        int mApprovedDate = c.getColumnIndex(APPROVED_DATE);
        int mUnapproveReason = c.getColumnIndex(UNAPPROVE_REASON);
        int mLeaveTypeId = c.getColumnIndex(LEAVE_TYPE_ID);
        int mLeaveTypeCode = c.getColumnIndex(LEAVE_TYPE_CODE);
        int mRegionCode = c.getColumnIndex(REGION_CODE);
        int mLatitude = c.getColumnIndex(LATTITUDE);
        int mLongitude = c.getColumnIndex(LONGITUDE);
        int mActivityCount = c.getColumnIndex(ACTIVITY_COUNT);
        int mLeaveReason = c.getColumnIndex(REASON);
        int mGeneralremarks = c.getColumnIndex(DCR_GENERAL_REMARKS);
        int mTPFrozen = c.getColumnIndex(IS_TP_FROZEN_DATA);
        PackageInfo pInfo;
        // Package info is fetched once per call rather than per row. If the lookup fails, pInfo
        // stays null and the version fields are left unset on every header.
        PackageManager packageManager = mContext.getPackageManager();

        try {
            pInfo = packageManager.getPackageInfo(mContext.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            pInfo = null;
            Log.d("DashboardActivity", e.getMessage());
        }

        if (c.getCount() > 0) {
            do {
                dcrHeader = new DCRHeader();
                dcrHeader.setDCR_Id(c.getInt(mDCRId));
                dcrHeader.setDCR_Actual_Date(c.getString(mDCRActualDate));
                dcrHeader.setDCR_Entered_Date(c.getString(mDCREnteredDate));
                dcrHeader.setDCRStatus(c.getInt(mDCRStatus));
                dcrHeader.setFlag(c.getInt(mFlag));
                dcrHeader.setPlace_Worked(c.getString(mPlaceWorked));
                dcrHeader.setCategory_Id(c.getInt(mCategoryId));
                dcrHeader.setCategoryName(c.getString(mCategoryName));
                dcrHeader.setTravelled_KMS(c.getFloat(mTravelledKms));
                dcrHeader.setCP_Code(c.getString(mCPCode));
                dcrHeader.setCP_Name(c.getString(mCPName));
                dcrHeader.setCP_Id(c.getInt(mCPId));
                dcrHeader.setStart_Time(c.getString(mStarttime));
                dcrHeader.setEnd_Time(c.getString(mEndTime));
                dcrHeader.setApproved_By(c.getString(mApproveBy));
                dcrHeader.setApprovedDate(c.getString(mApprovedDate));
                dcrHeader.setUnapprove_Reason(c.getString(mUnapproveReason));
                dcrHeader.setType(c.getString(mLeaveTypeCode));
                dcrHeader.setRegion_Code(c.getString(mRegionCode));
                dcrHeader.setLattitude(c.getDouble(mLatitude));
                dcrHeader.setLongitude(c.getDouble(mLongitude));
                dcrHeader.setActivityCount(c.getFloat(mActivityCount));
                dcrHeader.setReason(c.getString(mLeaveReason));
                dcrHeader.setLeaveTypeId(c.getInt(mLeaveTypeId));
                dcrHeader.setDCR_General_Remarks(c.getString(mGeneralremarks));
                dcrHeader.setIsTPFrozenData(c.getInt(mTPFrozen));
                dcrHeader.setSource_Of_Entry("ANDROID");

                dcrHeader.setUTC_DateTime(DateHelper.getTimeZone("UTC"));

                dcrHeader.setEntered_TimeZone(DateHelper.getTimeZone("GMT"));
                dcrHeader.setEntered_OffSet(DateHelper.getOffSet());
                dcrHeader.setCreated_DateTime(DateHelper.getCurrentDateAndTime24Hrs());
                if (pInfo != null) {
                    dcrHeader.setVersionCode(String.valueOf(pInfo.versionCode));
                    dcrHeader.setVersionName(String.valueOf(pInfo.versionName));
                }

                lstDCRHeader.add(dcrHeader);
            } while (c.moveToNext());
        }
        return lstDCRHeader;
    }

    /**
     * Maps doctor-accompanist rows, including the Accomidate_Call flag read as an int. An empty
     * cursor skips the loop and returns an empty list.
     */
    private List<DCRDoctorAccompanist> getDCRDoctorAccompanistCursor(Cursor c) {
        List<DCRDoctorAccompanist> lstDCRDoctorAccompanist = new ArrayList<>();
        DCRDoctorAccompanist docAccompanist = null;
        c.moveToFirst();
        int mDCRId = c.getColumnIndex(DCR_ID);
        int mDCRDoctorAccompanistId = c.getColumnIndex(DCR_DOCTOR_ACCOMPANIST_ID);
        int mVisitId = c.getColumnIndex(VISIT_ID);
        int mRegionCode = c.getColumnIndex(ACC_REGION_CODE);
        int mUserName = c.getColumnIndex(ACC_USER_NAME);
        int mUserCode = c.getColumnIndex(ACC_USER_CODE);
        int mTypeName = c.getColumnIndex(ACC_USER_TYPE_NAME);
        int mOnlyForDoctor = c.getColumnIndex(IS_ONLY_FOR_DOCTOR);
        int mAccompainedCall = c.getColumnIndex(ACCOMIDATE_CALL);
        if (c.getCount() > 0) {
            do {
                docAccompanist = new DCRDoctorAccompanist();
                docAccompanist.setDCR_Id(c.getInt(mDCRId));
                docAccompanist.setDCR_Doctor_Accompanist_Id(c.getInt(mDCRDoctorAccompanistId));
                docAccompanist.setVisit_ID(c.getInt(mVisitId));
                docAccompanist.setAcc_Region_Code(c.getString(mRegionCode));
                docAccompanist.setAcc_User_Name(c.getString(mUserName));
                docAccompanist.setAcc_User_Code(c.getString(mUserCode));
                docAccompanist.setAcc_user_Type_Name(c.getString(mTypeName));
                docAccompanist.setIs_Only_For_Doctor(c.getInt(mOnlyForDoctor));
                docAccompanist.setAccompainedCall(c.getInt(mAccompainedCall));
                lstDCRDoctorAccompanist.add(docAccompanist);

            } while (c.moveToNext());
        }
        return lstDCRDoctorAccompanist;
    }

    //Data upload

    public void setDCRMasterCB(GetDCRMasterListCB getDCRHeaderCB) {
        // Set before getDCRMasterList or postDCRMasterList; both report only through this
        // listener.
        this.getDCRHeaderCB = getDCRHeaderCB;
    }

    public void setDowloadCalenderData(DownloadCalenderCB dowloadCalenderData) {
        // The listener stored here is handed to DCRRefreshActivity by downloadCalenderData.
        this.dowloadCalenderData = dowloadCalenderData;
    }

    /**
     * Builds one UploadDCR for each header, filling every staging list from this class and the
     * companion repositories, then starts the sequential upload. All reads finish before anything
     * is sent. A DCR that no longer matches the status filters therefore gets empty lists, and the
     * get(0) on its header further down throws.
     */
    public void postDCRMasterList(List<DCRHeader> lstDCRHeaders, String companyCode, String userCode) {
        List<UploadDCR> uploadDCRList = new ArrayList<>();
        UploadDCR upld;
        for (DCRHeader dh : lstDCRHeaders) {
            upld = new UploadDCR();
            // New lists for each DCR keep one day's orders out of the next day's entry, because
            // UploadDCR holds the list object itself.
            orderHeaderList = new ArrayList<>();
            orderDetailList = new ArrayList<>();
            int dCRId = dh.getDCR_Id();
            // The checksum sent with the entry is the local DCR id.
            upld.setChecksum(dCRId);
            upld.setLstDCRMasterStaging(GetDCRHeaderDetails(dCRId));
            upld.setLstDCRAccompanistModel(GetDCRAccompanistDetails(dCRId));

            // parseInt needs the privilege value to be an integer string; anything else throws
            // NumberFormatException, and nothing in this method catches it.
            if (PreferenceUtils.getRole(mContext) == 1 && Integer.parseInt(privilegeUtil.GetPrivilegeValue(PrivilegeUtil.Previlage.DCR_INHERITANCE.name())) != 0) {
                upld.setLstDCRInheritanceAccompanist(GetInheritAccompanists(dCRId));
            }

            upld.setLstDetailedStaging(GetDCRDetailedProducts(dCRId));
            upld.setLstCompetitorDetails(dcrDetailedProductsRepository.getCompetitorProductBasedOn(dCRId));
            List<DCRChemistVisit> lstChemistVisit = new ArrayList<>();
            lstChemistVisit = GetDCRChemistVisit(dCRId);
            // Chemist visits from the visit table and chemist-day visits go into one list, so
            // prepareChecksum counts both. Example: 2 visit rows plus 1 chemist-day row give a
            // chemist count of 3.
            lstChemistVisit.addAll(dcrChemistDayVisitRepository.getDCRChemistDayChemistForUploadDCR(dCRId));
            upld.setLstChemistStaging(lstChemistVisit);
            upld.setLstChemistAccompStaging(dayAccompanistRepository.GetDCRChemistDAYAccompanistDetails(dCRId));
            upld.setLstchemistFollowupstaging(chemistDayFollowUpRepository.getChemistFollowupForDCRUpload(dCRId));
            upld.setLstSamplePromotionsStaging(daySamplePromotionRepository.getDCRChemistDDaySampleForDCRUpload(dCRId));
            upld.setLstDCRChemistDetailedStagging(dayDetailedProductRepository.getDetailedProductListForDCRUpload(dCRId));
            upld.setLstChemistRCPAOwnProductsStaging(dayRCPAOwnRepository.getChemistDayRCPAOwnProductForDCRUpload(dCRId));
            upld.setLstChemistRCPACompetitorProductStaging(dayRCPACompetitorRepository.getChemistDayRCPACompetitorProductsForDcrUpload(dCRId));
            List<DCRChemistDayAttachment> attachmentList = dayAttachmentRepository.getChemistDayAttachmetForDCRUpload(dCRId);
            // The attachment list is set only when at least one file name survives this filter
            // step; otherwise the UploadDCR keeps its default for that field.
            if (attachmentList != null && attachmentList.size() > 0) {
                List<DCRChemistDayAttachment> list = new ArrayList<>();
                for (DCRChemistDayAttachment attachmentInfo : attachmentList) {
                    if (attachmentInfo.getUploaded_File_Name() != null) {
                        // Keeps only the text after the last "/": "/a/b/c.jpg" becomes "c.jpg". A
                        // name without "/" gives lastIndexOf -1, and substring(0) keeps it whole.
                        attachmentInfo.setUploaded_File_Name(attachmentInfo.getUploaded_File_Name().substring(attachmentInfo.getUploaded_File_Name().lastIndexOf("/") + 1));
                        list.add(attachmentInfo);
                    }
                }
                upld.setLstChemistAttachmentStaging(list);
            }

            List<DCRChemistVisit> chemistVisits = dcrChemistDayVisitRepository.getDCRChemistDayChemistForUploadDCR(dCRId);
            for (DCRChemistVisit dcrChemistVisit : chemistVisits) {
                // OrderRepository holds a single listener, so it is set again before each request.
                // The callback appends to the current DCR's order lists, which setLstOrderHeader
                // hands over further down with whatever has been added by then.
                orderRepository.setGetOrderHeaders(new OrderRepository.GetOrderHeaders() {
                    @Override
                    public void GetOrderHeadersSuccess(List<OrderHeader> lstOrderHeaders) {
                        if (lstOrderHeaders != null && lstOrderHeaders.size() > 0) {
                            orderHeaderList.addAll(lstOrderHeaders);
                            for (OrderHeader orders : lstOrderHeaders) {
                                if (orders.getOrderdetails() != null && orders.getOrderdetails().size() > 0)
                                    orderDetailList.addAll(orders.getOrderdetails());
                            }
                        }
                    }

                    @Override
                    public void GetOrderHeadersFailure(String message) {
                    }
                });
                // Orders of chemist-day visits are requested by chemist id with the type "C".
                orderRepository.getOrderHeadersForUpload(dCRId, dcrChemistVisit.getChemist_Id(), "C");
            }

            List<DCRDoctorVisit> lstDoctorVisit = new ArrayList<>();
            lstDoctorVisit = GetDCRDoctorVisit(dCRId);
            upld.setLstDCRVisitStaging(lstDoctorVisit);
            List<DCRDoctorVisitAttachment> attachmentList1 = new ArrayList<>();
            List<DCRFollowUp> followUpList = new ArrayList<>();
            // New repositories for each DCR; their callbacks append to the local attachmentList1
            // and followUpList, which are declared effectively final for that reason.
            DCRDoctorVisitAttachmentsRepository attachmentsRepository = new DCRDoctorVisitAttachmentsRepository(mContext);
            DCRFollowUpsRepository followUpsRepository = new DCRFollowUpsRepository(mContext);
            // For each doctor visit this requests orders with the type "D" keyed by visit id, then
            // attachments, then follow-ups, setting each listener right before its request.
            for (DCRDoctorVisit visit : lstDoctorVisit) {
                orderRepository.setGetOrderHeaders(new OrderRepository.GetOrderHeaders() {
                    @Override
                    public void GetOrderHeadersSuccess(List<OrderHeader> lstOrderHeaders) {
                        if (lstOrderHeaders != null && lstOrderHeaders.size() > 0) {
                            orderHeaderList.addAll(lstOrderHeaders);
                            for (OrderHeader orders : lstOrderHeaders) {
                                if (orders.getOrderdetails() != null && orders.getOrderdetails().size() > 0)
                                    orderDetailList.addAll(orders.getOrderdetails());
                            }
                        }
                    }

                    @Override
                    public void GetOrderHeadersFailure(String message) {
                    }
                });
                orderRepository.getOrderHeadersForUpload(dCRId, visit.getVisit_Id(), "D");
                attachmentsRepository.setGetDCRAttachments(new DCRDoctorVisitAttachmentsRepository.GetDCRAttachments() {
                    @Override
                    public void GetDCRAttachmentsSuccess(List<DCRDoctorVisitAttachment> lstAttachmentInfo) {
                        if (lstAttachmentInfo != null && lstAttachmentInfo.size() > 0) {
                            for (DCRDoctorVisitAttachment attachmentInfo : lstAttachmentInfo) {
                                if (attachmentInfo.getUploaded_File_Name() != null) {
                                    // Strips the directory part of the stored path the same way as
                                    // the chemist attachments, and drops entries whose name is
                                    // null.
                                    attachmentInfo.setUploaded_File_Name(attachmentInfo.getUploaded_File_Name().substring(attachmentInfo.getUploaded_File_Name().lastIndexOf("/") + 1));
                                    attachmentList1.add(attachmentInfo);
                                }
                            }
                        }
                    }

                    @Override
                    public void GetDCRAttachmentsFailure(String message) {

                    }
                });
                attachmentsRepository.getDCRDoctorVisitAttachmentsBasedOnId(dCRId, visit.getVisit_Id());

                followUpsRepository.setGetDCRFollowUps(new DCRFollowUpsRepository.GetDCRFollowUps() {
                    @Override
                    public void GetDCRFollowUpsSuccess(List<DCRFollowUp> lstFollowUp) {
                        if (lstFollowUp != null && lstFollowUp.size() > 0) {
                            followUpList.addAll(lstFollowUp);
                        }
                    }

                    @Override
                    public void GetDCRFollowUpsFailure(String message) {

                    }
                });
                followUpsRepository.getDCRFollowUpsBasedOnId(dCRId, visit.getVisit_Id());
            }
            // The order, attachment and follow-up lists are attached as they stand after the
            // per-visit loop.
            upld.setLstOrderHeader(orderHeaderList);
            upld.setLstOrderDetails(orderDetailList);
            upld.setDcrDoctorVisitAttachment(attachmentList1);
            upld.setDcrFollowUp(followUpList);
            upld.setLstRCPAStaging(GetDCRRCPADetails(dCRId));
            upld.setLstExpenseStaging(GetDCRExpnseDetails(dCRId));
            // The sample list carries batch totals and batch lists, as built by
            // GetDCRSamplesProducts.
            upld.setLstSampleProductsStaging(GetDCRSamplesProducts(dCRId));
            upld.setLstStockiestStaging(GetStockiestDetails(dCRId));
            upld.setLstTravelledPlaces(GetDCRTravelledPlaces(dCRId));
            upld.setLstAccompStaging(GetDCRDoctorAccompanist(dCRId));
            upld.setLstTimeSheetActivityStaging(GetDCRTimeSheet(dCRId));
            upld.setLstDCRCallActivity(dcrDoctorActivityRepository.getDCRCallActivityBasedOnDCRId(dCRId));
            upld.setLstDCRMCActivity(dcrDoctorActivityRepository.getDCRMCActivityBasedOnDCRId(dCRId));
            upld.setLstAttendanceDoctorDetails(dcrAttendanceDoctorVisitRepository.getDCRAttendanceDoctorBasedOn(dCRId));
            upld.setLstAttendaceSamplesDetails(dcrAttendanceDoctorVisitRepository.getDCRAttendanceDoctorSampleBasedOn(dCRId));
            upld.setLstAttendancecallactivity(attendanceActivityRepository.getDCRCallActivityBasedOnDCRId(dCRId));
            upld.setLstAttendanceMCactivity(attendanceActivityRepository.getDCRMCActivityBasedOnDCRId(dCRId));
            upld.setLstAttendanceCMEproducts(attendanceActivityRepository.getDCRCMEProductBasedOnDCRId(dCRId));
            //add leave attachment to upload dcr
            String actualDate = DateHelper.getDisplayFormat(GetDCRHeaderDetails(dCRId).get(0).getDCR_Actual_Date(), "yyyy-MM-dd");
            List<DCRLeaveMaster> lstAttachmentInfo = dcrLeaveAttachmentsRepository.getDCRLeaveAttachmentsToUpload(actualDate);
            if (lstAttachmentInfo != null && lstAttachmentInfo.size() > 0) {
                List<DCRLeaveMaster> list = new ArrayList<>();
                for (DCRLeaveMaster attachmentInfo : lstAttachmentInfo) {
                    if (attachmentInfo.getUploaded_File_Name() != null) {
                        // Leave attachment names keep only their part after the last "/"; entries
                        // with a null name are left out.
                        attachmentInfo.setUploaded_File_Name(attachmentInfo.getUploaded_File_Name().substring(attachmentInfo.getUploaded_File_Name().lastIndexOf("/") + 1));
                        list.add(attachmentInfo);
                    }
                }
                upld.setLstLeaveAttachments(list);
            }
            uploadDCRList.add(upld);
        }
        // Only the first upload is started here; each later one is started from the previous
        // response.
        insertDCRMaster(index, uploadDCRList, companyCode, userCode);
    }

    /**
     * Sends the entry at position as a one-element list and, in the asynchronous callback, acts on
     * the server status. It deletes or re-flags local rows, reports to getDCRHeaderCB, and for
     * status 1, the two lock messages of status 0, and status 3 calls itself with the advanced
     * pos. Any other outcome reports a failure and sends nothing more, so later DCRs wait for
     * another run.
     */
    private void insertDCRMaster(final int position, final List<UploadDCR> uploadDCRList, final String companyCode, final String userCode) {


        // The first staged master row supplies the date sent with the request, so each entry needs
        // a non-empty master list.
        final String actualDate = getActualDcrDate(uploadDCRList.get(position));
        // Progress label: the date in yyyy-MM-dd form, then the first character of the flag's name
        // in parentheses; a flag whose name starts with "F" gives a label ending "(F)".
        final String dcrDate = DateHelper.getDisplayFormat(actualDate, "yyyy-MM-dd") + " (" + monthViewFragment.getFlagName(uploadDCRList.get(position).getLstDCRMasterStaging().get(0).getFlag()).charAt(0) + ")";
        // Without a network nothing is sent and the failure callback reports a connection error
        // for this DCR.
        if (NetworkUtils.isNetworkAvailable(mContext)) {

            // The upload service is created from the shared RetrofitAPIBuilder instance, not from
            // retrofit_2.
            UploadDCRService uploadDCRService = RetrofitAPIBuilder.getInstance().create(UploadDCRService.class);
            // Counts are taken from the entry as it is sent, so the server's returned counts can
            // be compared with exactly what went out.
            final UploadDCRModel uploadDCRModel = prepareChecksum(uploadDCRList.get(position));
            final List<UploadDCR> uploadDCRModelList = new ArrayList<>();
            uploadDCRModelList.add(uploadDCRList.get(position));
            Gson gson = new Gson();
            // Logs the whole entry as JSON, attachments and order lists included.
            Log.d("Processing DCR: ", dcrDate + "==" + gson.toJson(uploadDCRList.get(position)));
            Call<APIResponse<UploadDCRModel>> call = uploadDCRService.insertDCRMasterStaging(companyCode, userCode, actualDate, uploadDCRModelList);
            // enqueue returns at once. The next DCR is sent only from inside this callback, so
            // uploads run strictly one after another.
            call.enqueue(new Callback<APIResponse<UploadDCRModel>>() {
                @Override
                public void onResponse(Response<APIResponse<UploadDCRModel>> response, Retrofit retrofit) {
                    APIResponse<UploadDCRModel> uploadDCRMasterResponse1 = response.body();
                    // Status 1 means the server accepted the entry; the result list may hold
                    // counts to check against the local checksum.
                    if (uploadDCRMasterResponse1 != null && uploadDCRMasterResponse1.getStatus() == 1) {
                        final List<UploadDCRModel> uploadDCRMod = uploadDCRMasterResponse1.getResult();
                        Log.d("uploadDCRMod Size", "" + uploadDCRMod.size());
                        // pos is advanced before the size check, so after the last entry it equals
                        // the list size. Example: with 3 entries pos becomes 1, 2 and then 3, and
                        // the third response takes the last-DCR branches.
                        pos++;
                        getDCRHeaderCB.updateProgessSuccessCB(dcrDate, false, "Success", "", uploadDCRMasterResponse1, actualDate);
                        // A DCR with another one after it gets its checksum compared and its local
                        // rows deleted here. The last DCR of the batch is checked and deleted in
                        // the completion branches below.
                        if (pos < uploadDCRList.size()) {
                            DCRHeader header = new DCRHeader();
                            // Matching counts delete the local rows, record the day and send the
                            // next entry. An empty result records the day and continues without
                            // deleting anything.
                            if (uploadDCRMod.size() > 0 && validateCheckSum(uploadDCRMod.get(0), uploadDCRModel)) {
                                deleteDCREntry(actualDate, uploadDCRModelList.get(0));
                                header.setDCR_Actual_Date(dcrDate);
                                lstSuccessDCRHeaders.add(header);
                                insertDCRMaster(pos, uploadDCRList, companyCode, userCode);
                            } else if (uploadDCRMod.size() == 0) {
                                header.setDCR_Actual_Date(dcrDate);
                                lstSuccessDCRHeaders.add(header);
                                insertDCRMaster(pos, uploadDCRList, companyCode, userCode);
                            } else {
                                Log.d("DVR Upload Failed", "Response code" + uploadDCRMasterResponse1.getStatus());
                                getDCRHeaderCB.updateProgessFailureCB(dcrDate, false, uploadDCRMasterResponse1, null, lstSuccessDCRHeaders);
                            }
                        } else if (uploadDCRMod.size() > 0 && !validateCheckSum(uploadDCRMod.get(0), uploadDCRModel)) {
                            Log.d("DVR Upload Failed", "Response code" + uploadDCRMasterResponse1.getStatus());
                            getDCRHeaderCB.updateProgessFailureCB(dcrDate, false, uploadDCRMasterResponse1, null, lstSuccessDCRHeaders);
                        } else {
                            if (uploadDCRMod.size() > 0)
                                deleteDCREntry(actualDate, uploadDCRModelList.get(0));
                            Log.d("DVR Upload Success", "");
                            getDCRHeaderCB.updateProgessSuccessCB("", true, "Success", "", uploadDCRMasterResponse1, actualDate);
                        }
                    } else if (uploadDCRMasterResponse1 != null && uploadDCRMasterResponse1.getStatus() == 0) {
                        Log.d("DVR Upload Status", String.valueOf(uploadDCRMasterResponse1.getStatus()));
                        if (uploadDCRMasterResponse1.getMessage().equalsIgnoreCase("Your DVR has been Locked for this day, Due to delay in uploading DVR. Please contact H.O. to release the lock.") || uploadDCRMasterResponse1.getMessage().equalsIgnoreCase("Your DVR has been Locked, due to unapproved DVR activity Lock.")) {
                            pos++;
                            DCRHeader header = new DCRHeader();
                            header.setDCR_Actual_Date(dcrDate);
                            lstSuccessDCRHeaders.add(header);
                            if (pos < uploadDCRList.size()) {
                                getDCRHeaderCB.updateProgessSuccessCB(dcrDate, false, "Locked", uploadDCRMasterResponse1.getMessage(), uploadDCRMasterResponse1, actualDate);
                                insertDCRMaster(pos, uploadDCRList, companyCode, userCode);
                            } else {
                                getDCRHeaderCB.updateProgessSuccessCB(dcrDate, true, "Locked", uploadDCRMasterResponse1.getMessage(), uploadDCRMasterResponse1, actualDate);
                            }
                        } else {
                            getDCRHeaderCB.updateProgessFailureCB(dcrDate, false, uploadDCRMasterResponse1, null, lstSuccessDCRHeaders);
                        }
                    } else if (uploadDCRMasterResponse1 != null && uploadDCRMasterResponse1.getStatus() == 5) {
                        Log.d("DVR Upload Status", String.valueOf(uploadDCRMasterResponse1.getStatus()));
                        getDCRHeaderCB.updateProgessFailureCB(dcrDate, false, uploadDCRMasterResponse1, null, lstSuccessDCRHeaders);
                    } else if (uploadDCRMasterResponse1 != null && uploadDCRMasterResponse1.getStatus() == 99) {
                        Log.d("DVR Upload Status", String.valueOf(uploadDCRMasterResponse1.getStatus()));
                        getDCRHeaderCB.updateProgessFailureCB(dcrDate, false, uploadDCRMasterResponse1, null, lstSuccessDCRHeaders);
                    } else if (uploadDCRMasterResponse1 != null && uploadDCRMasterResponse1.getStatus() == 2) {
                        Log.d("DVR Upload Status", String.valueOf(uploadDCRMasterResponse1.getStatus()));
                        DCRHeaderRepository headerRepository = new DCRHeaderRepository(mContext);
                        int pDCRId = uploadDCRModelList.get(0).getLstDCRMasterStaging().get(0).getDCR_Id();
                        String pActualDate = uploadDCRModelList.get(0).getLstDCRMasterStaging().get(0).getDCR_Actual_Date();
                        headerRepository.updateDCRStatus(pDCRId, 3);
                        headerRepository.updateDCRCalendarStatus(3, pActualDate);
                        getDCRHeaderCB.updateProgessFailureCB(dcrDate, false, uploadDCRMasterResponse1, null, lstSuccessDCRHeaders);
                    } else if (uploadDCRMasterResponse1 != null && uploadDCRMasterResponse1.getStatus() == 3) {
                        Log.d("DVR Upload Status", String.valueOf(uploadDCRMasterResponse1.getStatus()));
                        deleteDCREntry(actualDate, uploadDCRModelList.get(0));
                        pos++;
                        DCRHeader header = new DCRHeader();
                        header.setDCR_Actual_Date(dcrDate);
                        lstSuccessDCRHeaders.add(header);
                        if (pos < uploadDCRList.size()) {
                            getDCRHeaderCB.updateProgessSuccessCB(dcrDate, false, "Skipped", uploadDCRMasterResponse1.getMessage(), uploadDCRMasterResponse1, actualDate);
                            insertDCRMaster(pos, uploadDCRList, companyCode, userCode);
                        } else {
                            Log.d("DVR Upload Success", "");
                            getDCRHeaderCB.updateProgessSuccessCB(dcrDate, true, "Skipped", uploadDCRMasterResponse1.getMessage(), uploadDCRMasterResponse1, actualDate);
                        }
                    } else if (uploadDCRMasterResponse1 != null && uploadDCRMasterResponse1.getStatus() == 4) {
                        int pDCRId = uploadDCRModelList.get(0).getLstDCRMasterStaging().get(0).getDCR_Id();
                        String pActualDate = uploadDCRModelList.get(0).getLstDCRMasterStaging().get(0).getDCR_Actual_Date();
                        DCRHeaderRepository headerRepository = new DCRHeaderRepository(mContext);
                        headerRepository.updateDCRStatus(pDCRId, 3);
                        headerRepository.updateDCRCalendarStatus(3, pActualDate);
                        DCRHeader header = new DCRHeader();
                        header.setDCR_Id(pDCRId);
                        header.setDCR_Actual_Date(pActualDate);
                        lstSuccessDCRHeaders.add(header);
                        getDCRHeaderCB.updateProgessFailureCB(dcrDate, false, uploadDCRMasterResponse1, null, lstSuccessDCRHeaders);
                    } else if (uploadDCRMasterResponse1 != null && uploadDCRMasterResponse1.getStatus() == 7) {
                        getDCRHeaderCB.updateProgessSuccessCB(dcrDate, false, "POB_ORDER", uploadDCRMasterResponse1.getMessage(), uploadDCRMasterResponse1, actualDate);
                    } else if (uploadDCRMasterResponse1 != null && uploadDCRMasterResponse1.getStatus() == 8) {
                        Log.d("DVR Upload Status", String.valueOf(uploadDCRMasterResponse1.getStatus()));
                        deleteDCREntry(actualDate, uploadDCRModelList.get(0));
                        String pActualDate = uploadDCRModelList.get(0).getLstDCRMasterStaging().get(0).getDCR_Actual_Date();
                        DCRHeaderRepository headerRepository = new DCRHeaderRepository(mContext);
                        headerRepository.updateDCRCalendarStatusAndActivityCount(90, pActualDate);
                        getDCRHeaderCB.updateProgessFailureCB(dcrDate, false, uploadDCRMasterResponse1, null, lstSuccessDCRHeaders);
                    } else {
                        Log.d("DVR Upload", "No Response");
                        getDCRHeaderCB.updateProgessFailureCB(dcrDate, false, uploadDCRMasterResponse1, null, lstSuccessDCRHeaders);
                    }
                }

                @Override
                public void onFailure(Throwable t) {
                    Log.d("DVR Upload Failed: ", dcrDate + t.getMessage());
                    APIResponse response = new APIResponse();
                    response.setStatus(0);
                    response.setMessage("Internet connection error. " +
                            "Unable to upload DVR. Please try again later.");
                    getDCRHeaderCB.updateProgessFailureCB(dcrDate, false, response, t, lstSuccessDCRHeaders);
                }
            });
        } else {
            // Offline, nothing is sent; the same status-0 message is built here, with no
            // Throwable.
            APIResponse response = new APIResponse();
            response.setStatus(0);
            response.setMessage("Internet connection error. " +
                    "Unable to upload DVR. Please try again later.");
            getDCRHeaderCB.updateProgessFailureCB(dcrDate, false, response, null, lstSuccessDCRHeaders);
        }
    }

    /**
     * Deletes all local data for the DCR through DeleteDCR, using the id of the entry's first
     * master row.
     */
    private void deleteDCREntry(String dcrDateToDelete, UploadDCR uploadDCR) {
        int pDCRId = uploadDCR.getLstDCRMasterStaging().get(0).getDCR_Id();
        DeleteDCR dcr = new DeleteDCR(mContext);
        dcr.DeleteDCRDetailsBasedOnDCRId(pDCRId);
    }

    /**
     * Reads the actual date from the first staged master row; an empty master list makes get(0)
     * throw.
     */
    private String getActualDcrDate(UploadDCR uploadDCR) {
        String dcrDate = uploadDCR.getLstDCRMasterStaging().get(0).getDCR_Actual_Date();
        return dcrDate;
    }

    /**
     * True only when all ten counts the server returned equal the counts prepareChecksum took from
     * the sent entry; any single difference, for example 3 doctors sent and 2 reported, gives
     * false.
     */
    private boolean validateCheckSum(UploadDCRModel uploadDCRModel, UploadDCRModel actualUploadDCRModel) {
        return Integer.valueOf(actualUploadDCRModel.getTotal_Accomp_Count()).equals(uploadDCRModel.getTotal_Accomp_Count()) &&
                Integer.valueOf(actualUploadDCRModel.getTotal_Chemist_Count()).equals(uploadDCRModel.getTotal_Chemist_Count()) &&
                Integer.valueOf(actualUploadDCRModel.getTotal_Detailed_Produts()).equals(uploadDCRModel.getTotal_Detailed_Produts()) &&
                Integer.valueOf(actualUploadDCRModel.getTotal_Doctor_Count()).equals(uploadDCRModel.getTotal_Doctor_Count()) &&
                Integer.valueOf(actualUploadDCRModel.getTotal_Expense_Count()).equals(uploadDCRModel.getTotal_Expense_Count()) &&
                Integer.valueOf(actualUploadDCRModel.getTotal_RCPA_Count()).equals(uploadDCRModel.getTotal_RCPA_Count()) &&
                Integer.valueOf(actualUploadDCRModel.getTotal_Stockiest_Count()).equals(uploadDCRModel.getTotal_Stockiest_Count()) &&
                Integer.valueOf(actualUploadDCRModel.getTotal_Travelled_Places()).equals(uploadDCRModel.getTotal_Travelled_Places()) &&
                Integer.valueOf(actualUploadDCRModel.getTotal_Sample_Details()).equals(uploadDCRModel.getTotal_Sample_Details()) &&
                Integer.valueOf(actualUploadDCRModel.getTotal_Doctor_Accomp_Count()).equals(uploadDCRModel.getTotal_Doctor_Accomp_Count());
    }

    // Counts of each staged list, compared with the counts the server returns after upload.
    private UploadDCRModel prepareChecksum(UploadDCR uploadDCRMasterList) {
        // Total_Accomp_Count comes from the day accompanists and Total_Doctor_Accomp_Count from
        // the doctor-visit accompanists. The chemist count includes the chemist-day visits
        // appended during building, so each count mirrors one staging list exactly.
        UploadDCRModel uploadDCRModel = new UploadDCRModel();
        uploadDCRModel.setTotal_Accomp_Count(uploadDCRMasterList.getLstDCRAccompanistModel().size());
        uploadDCRModel.setTotal_Chemist_Count(uploadDCRMasterList.getLstChemistStaging().size());
        uploadDCRModel.setTotal_Detailed_Produts(uploadDCRMasterList.getLstDetailedStaging().size());
        uploadDCRModel.setTotal_Doctor_Count(uploadDCRMasterList.getLstDCRVisitStaging().size());
        uploadDCRModel.setTotal_Expense_Count(uploadDCRMasterList.getLstExpenseStaging().size());
        uploadDCRModel.setTotal_RCPA_Count(uploadDCRMasterList.getLstRCPAStaging().size());
        uploadDCRModel.setTotal_Stockiest_Count(uploadDCRMasterList.getLstStockiestStaging().size());
        uploadDCRModel.setTotal_Travelled_Places(uploadDCRMasterList.getLstTravelledPlaces().size());
        uploadDCRModel.setTotal_Sample_Details(uploadDCRMasterList.getLstSampleProductsStaging().size());
        uploadDCRModel.setTotal_Doctor_Accomp_Count(uploadDCRMasterList.getLstAccompStaging().size());
        return uploadDCRModel;
    }


    /**
     * Counts DCRs with status 1 or 2, no DCR_Code, and a calendar day that is not lock-leave. It
     * uses the same join and conditions as getDCRMasterList, so it matches that list's length. On
     * error it logs and returns 0.
     */
    public int getDCRMasterCount() {
        int count = 0;
        try {
            DBConnectionOpen();


            String query = "SELECT count(*)" +
                    " FROM  " + TABLE_DCR_MASTER + " Inner join tran_Calendar_Header on " +
                    "tran_DCR_Master.DCR_Actual_Date =tran_Calendar_Header" +
                    ".Activity_Date" +
                    " WHERE tran_DCR_Master.DCR_Status IN (1,2) AND (DCR_Code IS NULL OR DCR_Code ='') AND (tran_Calendar_Header.Is_LockLeave IS NULL OR tran_Calendar_Header.Is_LockLeave = 0 )";

            Cursor c = database.rawQuery(query, null);
            c.moveToFirst();
            // count(*) returns one row even when nothing matches, so column 0 is readable after
            // moveToFirst.
            count = c.getInt(0);
            c.close();
        } catch (Exception e) {
            Log.d("Get DCR Master Count", e.getMessage());
        } finally {
            DBConnectionClose();
        }
        return count;
    }

    /**
     * Counts every master row without a DCR_Code, whatever its status and calendar state, so it
     * can be larger than getDCRMasterCount.
     */
    public int getDCRMasterCountForLogout() {
        int count = 0;
        try {
            DBConnectionOpen();
            String query = "SELECT count(*) FROM " + TABLE_DCR_MASTER +
                    "  WHERE (DCR_Code IS NULL OR DCR_Code = '')";

            Cursor c = database.rawQuery(query, null);
            c.moveToFirst();
            count = c.getInt(0);
            c.close();
        } catch (Exception e) {
            Log.d("Get DCR Master Count", e.getMessage());
        } finally {
            DBConnectionClose();
        }
        return count;
    }

    /**
     * Starts a calendar refresh for the given range through DCRRefreshActivity, which reports to
     * the listener set by setDowloadCalenderData.
     */
    public void downloadCalenderData(Context context, String fromDate, String toDate) {
        DCRRefreshActivity dcrRefreshActivity = new DCRRefreshActivity(context);
        dcrRefreshActivity.setDownloadCalendata(dowloadCalenderData);
        Log.d("DCRFailedRefrsh", fromDate + "---" + toDate);
        dcrRefreshActivity.setParametersAndCallRefresh("ALL", fromDate, toDate, 2);
    }

    /**
     * Lists the DCRs still waiting for upload, oldest actual date first. postDCRMasterList keeps
     * this order, so uploads run in date order. The list goes to getDCRMasterSuccessCB, and the
     * method returns null when the query fails.
     */
    public List<DCRHeader> getDCRMasterList() {
        List<DCRHeader> lst = null;
        try {
            DBConnectionOpen();

            String query = "SELECT " + DCR_ID + "," + PLACE_WORKED + "," + DCR_ACTUAL_DATE + "," + FLAG + ",tran_Calendar_Header.Activity_Flag FROM " + TABLE_DCR_MASTER
                    + " Inner join tran_Calendar_Header on " + TABLE_DCR_MASTER + "." + DCR_ACTUAL_DATE + " =tran_Calendar_Header.Activity_Date"
                    + " WHERE " + TABLE_DCR_MASTER + "." + DCR_STATUS + " IN (1,2) AND (" + DCR_CODE + " IS NULL OR " + DCR_CODE + " ='')"
                    + " AND (tran_Calendar_Header.Is_LockLeave IS NULL OR tran_Calendar_Header.Is_LockLeave = 0 )"
                    + " ORDER BY " + DCR_ACTUAL_DATE + " ASC";
            Cursor c = database.rawQuery(query, null);
            lst = getDCRMasterListCursor(c);
            // The listener is called inside the try, so an exception it throws is logged and
            // reported through getDCRMasterFailureCB as well.
            getDCRHeaderCB.getDCRMasterSuccessCB(lst);
            c.close();
        } catch (Exception e) {
            Log.d("Get DCR Master Error", e.getMessage());
            getDCRHeaderCB.getDCRMasterFailureCB(e.getMessage());
        } finally {
            DBConnectionClose();
        }
        return lst;
    }

    /**
     * Maps the id, actual date, flag and place worked of each listed DCR; postDCRMasterList reads
     * only the id.
     */
    public List<DCRHeader> getDCRMasterListCursor(Cursor c) {
        List<DCRHeader> lst = new ArrayList<>();
        DCRHeader dcrHeader;
        c.moveToFirst();
        int mDCRId = c.getColumnIndex(DCR_ID);
        int mDCRActualDate = c.getColumnIndex(DCR_ACTUAL_DATE);
        int mPlaceWorked = c.getColumnIndex(PLACE_WORKED);
        int mFlag = c.getColumnIndex(FLAG);

        if (c.getCount() > 0) {
            do {
                dcrHeader = new DCRHeader();
                dcrHeader.setDCR_Id(c.getInt(mDCRId));
                dcrHeader.setDCR_Actual_Date(c.getString(mDCRActualDate));
                dcrHeader.setFlag(c.getInt(mFlag));
                dcrHeader.setPlace_Worked(c.getString(mPlaceWorked));

                lst.add(dcrHeader);

            } while (c.moveToNext());
        }
        return lst;
    }

    /**
     * Maps day accompanists. Empty or null start and end times become null, since
     * TextUtils.isEmpty is true for both, so an empty string is never sent as a time.
     */
    public List<DCRAccompanist> getDCRAccompanistFromCursor(Cursor c) {
        List<DCRAccompanist> lstDCRAccompanist = new ArrayList<>();
        DCRAccompanist dcAccompanist;
        c.moveToFirst();
        int mDCRId = c.getColumnIndex(DCR_ID);
        int mDCRAccompanistId = c.getColumnIndex(DCR_ACCOMPANIST_ID);
        int mUserRegionCode = c.getColumnIndex(ACC_REGION_CODE);
        int mAcc_User_Name = c.getColumnIndex(ACC_USER_NAME);
        int mUserCode = c.getColumnIndex(ACC_USER_CODE);
        int mTypeName = c.getColumnIndex(ACC_USER_TYPE_NAME);
        int mOnlyForDoctor = c.getColumnIndex(IS_ONLY_FOR_DOCTOR);
        int mAccStarttime = c.getColumnIndex(ACC_START_TIME);
        int mAccEndTime = c.getColumnIndex(ACC_END_TIME);

        if (c.getCount() > 0) {
            do {
                dcAccompanist = new DCRAccompanist();
                dcAccompanist.setDCR_Id(c.getInt(mDCRId));
                dcAccompanist.setDCR_Accompanist_Id(c.getInt(mDCRAccompanistId));
                dcAccompanist.setAcc_Region_Code(c.getString(mUserRegionCode));
                dcAccompanist.setAcc_User_Code(c.getString(mUserCode));
                dcAccompanist.setAcc_User_Name(c.getString(mAcc_User_Name));
                dcAccompanist.setAcc_User_Type_Name(c.getString(mTypeName));
                dcAccompanist.setIs_Only_For_Doctor(c.getInt(mOnlyForDoctor));
                dcAccompanist.setAcc_Start_Time(c.getString(mAccStarttime));
                if (TextUtils.isEmpty(dcAccompanist.getAcc_Start_Time()))
                    dcAccompanist.setAcc_Start_Time(null);
                dcAccompanist.setAcc_End_Time(c.getString(mAccEndTime));
                if (TextUtils.isEmpty(dcAccompanist.getAcc_End_Time()))
                    dcAccompanist.setAcc_End_Time(null);

                lstDCRAccompanist.add(dcAccompanist);

            } while (c.moveToNext());
        }
        return lstDCRAccompanist;
    }

    /**
     * Maps travel legs. Distance is read as a float and SFC_Version and Is_TP_Place as ints; the
     * last is looked up by its literal name.
     */
    public List<DCRTravelledPlaces> getDCRTravelledPlacesFromCursor(Cursor c) {
        List<DCRTravelledPlaces> lstDCRTravelledPlaces = new ArrayList<>();
        DCRTravelledPlaces dcrTravelledPlaces;
        c.moveToFirst();
        int mDCRId = c.getColumnIndex(DCR_ID);
        int mTravelId = c.getColumnIndex(DCR_TRAVEL_ID);
        int mFromPlace = c.getColumnIndex(FROM_PLACE);
        int mToPlace = c.getColumnIndex(TO_PLACE);
        int mTravelMode = c.getColumnIndex(TRAVEL_MODE);
        int mDistance = c.getColumnIndex(DISTANCE);
        int mSfcCategoryName = c.getColumnIndex(SFC_CATEGORY_NAME);
        int mDirstancefare = c.getColumnIndex(DISTANCE_FARE_CODE);
        int mSfcVersion = c.getColumnIndex(SFC_VERSION);
        int mRouteway = c.getColumnIndex(ROUTE_WAY);
        int mFlag = c.getColumnIndex(FLAG);
        int mSfcRegionCode = c.getColumnIndex(SFC_REGION_CODE);
        int mISTPPlace = c.getColumnIndex("Is_TP_Place");

        if (c.getCount() > 0) {
            do {
                dcrTravelledPlaces = new DCRTravelledPlaces();
                dcrTravelledPlaces.setDCR_Id(c.getInt(mDCRId));
                dcrTravelledPlaces.setDCR_Travel_Id(c.getInt(mTravelId));
                dcrTravelledPlaces.setFrom_Place(c.getString(mFromPlace));
                dcrTravelledPlaces.setTo_Place(c.getString(mToPlace));
                dcrTravelledPlaces.setTravel_Mode(c.getString(mTravelMode));
                dcrTravelledPlaces.setDistance(c.getFloat(mDistance));
                dcrTravelledPlaces.setSFC_Category_Name(c.getString(mSfcCategoryName));
                dcrTravelledPlaces.setDistance_Fare_Code(c.getString(mDirstancefare));
                dcrTravelledPlaces.setSFC_Version(c.getInt(mSfcVersion));
                dcrTravelledPlaces.setRoute_Way(c.getString(mRouteway));
                dcrTravelledPlaces.setFlag(c.getInt(mFlag));
                dcrTravelledPlaces.setSFC_Region_Code(c.getString(mSfcRegionCode));
                dcrTravelledPlaces.setIs_TP_Place(c.getInt(mISTPPlace));

                lstDCRTravelledPlaces.add(dcrTravelledPlaces);

            } while (c.moveToNext());
        }
        return lstDCRTravelledPlaces;
    }

    /**
     * Maps doctor visits, with the punch times going into the customer-met fields. A stored punch
     * UTC value is kept; when it is empty or null the current UTC value from DateHelper is used.
     * The entered zone, offset and created time are always taken at read time.
     */
    public List<DCRDoctorVisit> getDoctoVisitFromCursor(Cursor c) {
        List<DCRDoctorVisit> lstDCRDoctorVisit = new ArrayList<>();
        DCRDoctorVisit dcrDoctorVisit;
        c.moveToFirst();
        int mVisitId = c.getColumnIndex(VISIT_ID);
        int mDCRId = c.getColumnIndex(DCR_ID);
        int mDoctorId = c.getColumnIndex(DOCTOR_ID);
        int mDoctorRegionCode = c.getColumnIndex(DOCTOR_REGION_CODE);
        int mDoctorCode = c.getColumnIndex(DOCTOR_CODE);
        int mDoctorName = c.getColumnIndex(DOCTOR_NAME);
        int mSpecialityName = c.getColumnIndex(SPECIALITY_NAME);
        int mvisitMode = c.getColumnIndex(VISIT_MODE);
        int mVisitTime = c.getColumnIndex(VISIT_TIME);
        int mIStCPDoctor = c.getColumnIndex(IS_CP_DOCTOR);
        int mpobamount = c.getColumnIndex(POBAMOUNT);
        int mCategoryCode = c.getColumnIndex(CATEGORY_CODE);
        int mIsAccDoctor = c.getColumnIndex(IS_ACC_DOCTOR);
        int mRemarks = c.getColumnIndex(REMARKS);
        int mLatitude = c.getColumnIndex(LATTITUDE);
        int mLongitude = c.getColumnIndex(LONGITUDE);
        int mLineofbusiness = c.getColumnIndex("Line_Of_Buisiness");
        int mCallObjectiveId = c.getColumnIndex(CALL_OBJECTIVE_ID);
        int mBusinessStatusID = c.getColumnIndex(BUSINESS_STATUS_ID);
        int mCallObjectiveName = c.getColumnIndex(CALL_OBJECTIVE_NAME);
        int mBusinessStatusName = c.getColumnIndex(BUSINESS_STATUS_NAME);
        int mGeoFencingRemarks = c.getColumnIndex(GEO_FENCING_DEVIATION_REMARKS);
        int mPageSource = c.getColumnIndex(PAGE_SOURCE);
        int mIsDoctorInherit = c.getColumnIndex(INHERITCUSTOMER);
        int mCampaignCde = c.getColumnIndex(CAMPAIGN_CODE);
        int mSample = c.getColumnIndex(SAMPLE_CHECK_BOX);
        int mDetailed = c.getColumnIndex(DETAILED_CHECK_BOX);
        int mNoChemist = c.getColumnIndex(NO_CHEMIST_VISIT);
        int mChemistRCPA = c.getColumnIndex(CHEMIST_VISIT_WITHOUT_RCPA);
        int mPunchStartTime = c.getColumnIndex(PUNCH_START_TIME);
        int mPunchEndTime = c.getColumnIndex(PUNCH_END_TIME);
        int mPunchStatus = c.getColumnIndex(PUNCH_STATUS);
        int mPunchOffset = c.getColumnIndex(PUNCH_OFFSET_ZONE);
        int mUTCDate = c.getColumnIndex(PUNCH_UTC_DATE_TIME);
        int mPunchZone = c.getColumnIndex(PUNCH_TIME_ZONE);

        if (c.getCount() > 0) {
            do {
                dcrDoctorVisit = new DCRDoctorVisit();
                dcrDoctorVisit.setVisit_Id(c.getInt(mVisitId));
                dcrDoctorVisit.setDCR_Id(c.getInt(mDCRId));
                dcrDoctorVisit.setDoctor_Id(c.getInt(mDoctorId));
                dcrDoctorVisit.setDoctor_Region_Code(c.getString(mDoctorRegionCode));
                dcrDoctorVisit.setDoctor_Code(c.getString(mDoctorCode));
                dcrDoctorVisit.setDoctor_Name(c.getString(mDoctorName));
                dcrDoctorVisit.setSpeciality_Name(c.getString(mSpecialityName));
                dcrDoctorVisit.setVisit_Time(c.getString(mVisitTime));
                dcrDoctorVisit.setVisit_Mode(c.getString(mvisitMode));
                dcrDoctorVisit.setSampleChecked(c.getInt(mSample));
                dcrDoctorVisit.setDetailedChecked(c.getInt(mDetailed));
                dcrDoctorVisit.setNoChemistChecked(c.getInt(mNoChemist));
                dcrDoctorVisit.setChemistRCPAChecked(c.getInt(mChemistRCPA));
                dcrDoctorVisit.setIS_CP_Doctor(c.getString(mIStCPDoctor));
                dcrDoctorVisit.setPOB_Amount(c.getString(mpobamount));
                dcrDoctorVisit.setCategory_Code(c.getString(mCategoryCode));
                dcrDoctorVisit.setIs_Acc_Doctor(c.getString(mIsAccDoctor));
                dcrDoctorVisit.setRemarks(c.getString(mRemarks));
                dcrDoctorVisit.setLattitude(c.getDouble(mLatitude));
                dcrDoctorVisit.setLongitude(c.getDouble(mLongitude));
                dcrDoctorVisit.setLine_Of_Business(c.getInt(mLineofbusiness));
                dcrDoctorVisit.setCall_Objective_ID(c.getInt(mCallObjectiveId));
                dcrDoctorVisit.setBusiness_Status_Id(c.getInt(mBusinessStatusID));
                dcrDoctorVisit.setCall_Objective_Name(c.getString(mCallObjectiveName));
                dcrDoctorVisit.setStatus_Name(c.getString(mBusinessStatusName));
                dcrDoctorVisit.setGeoFencingRemarks(c.getString(mGeoFencingRemarks));
                dcrDoctorVisit.setPageSource(c.getString(mPageSource));
                dcrDoctorVisit.setIsDoctorInherit(c.getInt(mIsDoctorInherit));
                dcrDoctorVisit.setCampaign_Code(c.getString(mCampaignCde));
                dcrDoctorVisit.setCustomer_Met_StartTime(c.getString(mPunchStartTime));
                dcrDoctorVisit.setCustomer_Met_EndTime(c.getString(mPunchEndTime));
                dcrDoctorVisit.setPunch_Status(c.getInt(mPunchStatus));
                dcrDoctorVisit.setPunch_OffSet(c.getString(mPunchOffset));
                dcrDoctorVisit.setPunch_TimeZone(c.getString(mPunchZone));
                dcrDoctorVisit.setUTC_DateTime(c.getString(mUTCDate));
                if (TextUtils.isEmpty(dcrDoctorVisit.getUTC_DateTime()))
                    dcrDoctorVisit.setUTC_DateTime(DateHelper.getTimeZone("UTC"));

                dcrDoctorVisit.setEntered_TimeZone(DateHelper.getTimeZone("GMT"));

                dcrDoctorVisit.setEntered_OffSet(DateHelper.getOffSet());
                dcrDoctorVisit.setCreated_DateTime(DateHelper.getCurrentDateAndTime24Hrs());

                lstDCRDoctorVisit.add(dcrDoctorVisit);

            } while (c.moveToNext());
        }
        return lstDCRDoctorVisit;
    }

    /**
     * Maps RCPA rows. DCR_RCPA_Id is set twice from the same column, which has no further effect.
     */
    public List<DCRRCPADetails> getDCRRCPACursorDetails(Cursor c) {
        List<DCRRCPADetails> lstDCRRCPADetails = new ArrayList<>();
        DCRRCPADetails rcpaDetails;
        c.moveToFirst();
        int mRCPAId = c.getColumnIndex(DCR_RCPA_ID);
        int mDCRChemistsId = c.getColumnIndex(DCR_CHEMISTS_ID);
        int mDCRId = c.getColumnIndex(DCR_ID);
        int mOwnProductId = c.getColumnIndex(OWN_PRODUCT_ID);
        int mOwnProductCode = c.getColumnIndex(OWN_PRODUCT_CODE);
        int mQtyGiven = c.getColumnIndex(QTY_GIVEN);
        int mCompetitorProductName = c.getColumnIndex(COMPETITOR_PRODUCT_NAME);
        int mCompetitorProductCode = c.getColumnIndex(COMPETITOR_PRODUCT_CODE);
        int mCompetitorProductId = c.getColumnIndex(COMPETITOR_PRODUCT_ID);
        int mDCRCode = c.getColumnIndex(DCR_CODE);
        int mDCRVisitCode = c.getColumnIndex(DCR_VISIT_CODE);
        int mChemistVisitCode = c.getColumnIndex(CHEMIST_VISIT_CODE);
        int mProductcode = c.getColumnIndex(PRODUCT_CODE);
        int mVisitId = c.getColumnIndex(VISIT_ID);

        if (c.getCount() > 0) {
            do {
                rcpaDetails = new DCRRCPADetails();
                rcpaDetails.setDCR_ID(c.getInt(mDCRId));
                rcpaDetails.setDCR_RCPA_Id(c.getInt(mRCPAId));
                rcpaDetails.setDCR_Chemists_Id(c.getInt(mDCRChemistsId));
                rcpaDetails.setDCR_RCPA_Id(c.getInt(mRCPAId));
                rcpaDetails.setOwn_Product_Id(c.getInt(mOwnProductId));
                rcpaDetails.setOwn_Product_Code(c.getString(mOwnProductCode));
                rcpaDetails.setQty_Given(c.getInt(mQtyGiven));
                rcpaDetails.setCompetitor_Product_Id(c.getInt(mCompetitorProductId));
                rcpaDetails.setCompetitor_Product_Code(c.getString(mCompetitorProductCode));
                rcpaDetails.setCompetitor_Product_Name(c.getString(mCompetitorProductName));
                rcpaDetails.setDCR_Code(c.getString(mDCRCode));
                rcpaDetails.setDCR_Visit_Code(c.getString(mDCRVisitCode));
                rcpaDetails.setChemist_Visit_Code(c.getString(mChemistVisitCode));
                rcpaDetails.setProduct_Code(c.getString(mProductcode));
                rcpaDetails.setVisit_Id(c.getInt(mVisitId));
                lstDCRRCPADetails.add(rcpaDetails);

            } while (c.moveToNext());
        }
        return lstDCRRCPADetails;
    }

    /**
     * Maps sample rows; the quantity set here is the stored one, which GetDCRSamplesProducts may
     * replace with batch totals.
     */
    public List<DCRSampleProducts> GetDCRSampleProductsCursor(Cursor c) {
        List<DCRSampleProducts> lstDCRSampleProducts = new ArrayList<>();
        DCRSampleProducts samples;
        c.moveToFirst();
        int mDcrSampleId = c.getColumnIndex(DCR_SAMPLE_ID);
        int mVisitId = c.getColumnIndex(VISIT_ID);
        int mDCRId = c.getColumnIndex(DCR_ID);
        int mProductId = c.getColumnIndex(PRODUCT_ID);
        int mProductCode = c.getColumnIndex(PRODUCT_CODE);
        int mQuantityProvided = c.getColumnIndex(QUANTITY_PROVIDED);
        int mSpecialityCode = c.getColumnIndex(SPECIALITY_CODE);
        int mDCRCode = c.getColumnIndex(DCR_CODE);
        int mDCRVisitCode = c.getColumnIndex(DCR_VISIT_CODE);

        if (c.getCount() > 0) {
            do {
                samples = new DCRSampleProducts();
                samples.setDCR_Id(c.getInt(mDCRId));
                samples.setDCR_Sample_Id(c.getInt(mDcrSampleId));
                samples.setVisit_Id(c.getInt(mVisitId));
                samples.setDCR_Id(c.getInt(mDCRId));
                samples.setProduct_Id(c.getInt(mProductId));
                samples.setProduct_Code(c.getString(mProductCode));
                samples.setQuantity_Provided(c.getInt(mQuantityProvided));
                samples.setSpeciality_Code(c.getString(mSpecialityCode));
                samples.setDCR_Code(c.getString(mDCRCode));
                samples.setDCR_Visit_Code(c.getString(mDCRVisitCode));
                lstDCRSampleProducts.add(samples);

            } while (c.moveToNext());
        }
        return lstDCRSampleProducts;
    }

    /**
     * Maps detailed products. The Remarks column goes into Business_Status_Remarks and the
     * business potential is read as a double.
     */
    public List<DCRDetailedProducts> GetDCRDetailedProductsCursor(Cursor c) {
        List<DCRDetailedProducts> lstDCRDetailedProducts = new ArrayList<>();
        DCRDetailedProducts detailedProducts;
        c.moveToFirst();
        int mDCRDetailedProductsId = c.getColumnIndex(DCR_DETAILED_PRODUCTS_ID);
        int mDCRCode = c.getColumnIndex(DCR_CODE);
        int mDCRVisitCode = c.getColumnIndex(DCR_VISIT_CODE);
        int mVisitId = c.getColumnIndex(VISIT_ID);
        int mDCRId = c.getColumnIndex(DCR_ID);
        int mProductId = c.getColumnIndex(PRODUCT_ID);
        int mProductCode = c.getColumnIndex(PRODUCT_CODE);
        int mBusinessStatusId = c.getColumnIndex(BUSINESS_STATUS_ID);
        int mBusinessPotential = c.getColumnIndex(BUSINESS_POTENTIAL);
        int mRemarks = c.getColumnIndex(REMARKS);
        int mEDetiledProduct = c.getColumnIndex(E_DETAILED_PRODUCT);

        if (c.getCount() > 0) {
            do {
                detailedProducts = new DCRDetailedProducts();
                detailedProducts.setDCR_Id(c.getInt(mDCRId));
                detailedProducts.setDCR_Detailed_Products_Id(c.getInt(mDCRDetailedProductsId));
                detailedProducts.setDCR_Code(c.getString(mDCRCode));
                detailedProducts.setDCR_Visit_Code(c.getString(mDCRVisitCode));
                detailedProducts.setVisit_Id(c.getInt(mVisitId));
                detailedProducts.setDCR_Id(c.getInt(mDCRId));
                detailedProducts.setProduct_Id(c.getInt(mProductId));
                detailedProducts.setProduct_Code(c.getString(mProductCode));
                detailedProducts.setBusiness_Status_Remarks(c.getString(mRemarks));
                detailedProducts.setBusiness_Status_ID(c.getInt(mBusinessStatusId));
                detailedProducts.setBusinessPotential(c.getDouble(mBusinessPotential));
                detailedProducts.setE_Detailed_Product(c.getInt(mEDetiledProduct));
                lstDCRDetailedProducts.add(detailedProducts);

            } while (c.moveToNext());
        }
        return lstDCRDetailedProducts;
    }

    /**
     * Maps chemist visits. Latitude and longitude are read as strings, and the MDL number is
     * looked up by its literal column name.
     */
    public List<DCRChemistVisit> getDCRChemistCursor(Cursor c) {
        List<DCRChemistVisit> lstDCRChemistVisit = new ArrayList<>();
        DCRChemistVisit dcrChemistVisit;
        c.moveToFirst();
        int mDCRChemistId = c.getColumnIndex(DCR_CHEMISTS_ID);
        int mVisitId = c.getColumnIndex(VISIT_ID);
        int mDCRId = c.getColumnIndex(DCR_ID);
        int mChemistCode = c.getColumnIndex(CHEMIST_CODE);
        int mChemistId = c.getColumnIndex(CHEMIST_ID);
        int mChemistName = c.getColumnIndex(CHEMIST_NAME);
        int mPOBAmount = c.getColumnIndex(POBAMOUNT);
        int mDcrChemistsCode = c.getColumnIndex(DCR_CHEMISTS_CODE);
        int mChemistsMdlNumber = c.getColumnIndex("Cv_Customer_MDL_Number");
        int mVisitLatitude = c.getColumnIndex(LATITUDE);
        int mVisitLongitude = c.getColumnIndex(LONGITUDE);

        if (c.getCount() > 0) {
            do {
                dcrChemistVisit = new DCRChemistVisit();
                dcrChemistVisit.setDCR_Id(c.getInt(mDCRId));
                dcrChemistVisit.setDCR_Chemists_Id(c.getInt(mDCRChemistId));
                dcrChemistVisit.setVisit_Id(c.getInt(mVisitId));
                dcrChemistVisit.setChemist_Code(c.getString(mChemistCode));
                dcrChemistVisit.setChemist_Id(c.getInt(mChemistId));
                dcrChemistVisit.setChemist_Name(c.getString(mChemistName));
                dcrChemistVisit.setPOB_Amount(c.getString(mPOBAmount));
                dcrChemistVisit.setDCR_Chemists_Code(c.getString(mDcrChemistsCode));
                dcrChemistVisit.setChemists_MDL_Number(c.getString(mChemistsMdlNumber));
                dcrChemistVisit.setChemists_Visit_latitude(c.getString(mVisitLatitude));
                dcrChemistVisit.setChemists_Visit_Longitude(c.getString(mVisitLongitude));

                lstDCRChemistVisit.add(dcrChemistVisit);

            } while (c.moveToNext());
        }
        return lstDCRChemistVisit;
    }

    /**
     * Maps stockist visits; amounts and coordinates stay as strings, as read from the cursor.
     */
    public List<DCRStockiest> GetStockiestFromCursor(Cursor c) {
        List<DCRStockiest> lstStockiest = new ArrayList<>();
        DCRStockiest dcrStockiest;
        c.moveToFirst();
        int mDCRId = c.getColumnIndex(DCR_ID);
        int mDCRCode = c.getColumnIndex(DCR_CODE);
        int mDcrStckiestId = c.getColumnIndex(DCR_STOCKIEST_ID);
        int mDCrActualdate = c.getColumnIndex(DCR_DATE);
        int mDCRStockiestCode = c.getColumnIndex(DCR_STOCKIEST_CODE);
        int mStockiestCode = c.getColumnIndex(STOCKIEST_CODE);
        int mStockiestName = c.getColumnIndex(STOCKIEST_NAME);
        int mPOBAmount = c.getColumnIndex(POBAMOUNT);
        int mCollectionAmount = c.getColumnIndex(COLLECTIONAMOUNT);
        int mVisitMode = c.getColumnIndex(VISIT_MODE);
        int mVisitTime = c.getColumnIndex(VISIT_TIME);
        int mRemarks = c.getColumnIndex(REMARKS);
        int mLatitude = c.getColumnIndex(LATITUDE);
        int mLongitude = c.getColumnIndex(LONGITUDE);

        if (c.getCount() > 0) {
            do {
                dcrStockiest = new DCRStockiest();
                dcrStockiest.setDCR_Id(c.getInt(mDCRId));
                dcrStockiest.setDCR_Code(c.getString(mDCRCode));
                dcrStockiest.setDCR_Stockiest_Id(c.getInt(mDcrStckiestId));
                dcrStockiest.setStockiest_Code(c.getString(mStockiestCode));
                dcrStockiest.setStockiest_Name(c.getString(mStockiestName));
                dcrStockiest.setPOB_Amount(c.getString(mPOBAmount));
                dcrStockiest.setCollection_Amount(c.getString(mCollectionAmount));
                dcrStockiest.setVisit_Mode(c.getString(mVisitMode));
                dcrStockiest.setVisit_Time(c.getString(mVisitTime));
                dcrStockiest.setRemarks(c.getString(mRemarks));
                dcrStockiest.setLongitude(c.getString(mLongitude));
                dcrStockiest.setLatitude(c.getString(mLatitude));
                lstStockiest.add(dcrStockiest);

            } while (c.moveToNext());
        }
        return lstStockiest;
    }

    /**
     * Maps expense rows; both amounts are read as doubles and the master Flag is copied onto each
     * expense.
     */
    public List<DCRExpense> GetDCRExpenseDetailsFromCursor(Cursor c) {
        List<DCRExpense> lstDCRExpense = new ArrayList<>();
        DCRExpense dcrExpense;
        c.moveToFirst();
        int mDcrId = c.getColumnIndex(DCR_ID);
        int mDcrExpenseTypeId = c.getColumnIndex(DCR_EXPENSE_TYPE_ID);
        int mDcrExpenseTypeCode = c.getColumnIndex(DCR_EXPENSE_TYPE_CODE);
        int mDcrExpenseAmount = c.getColumnIndex(EXPENSE_AMOUNT);
        int mDcrExpenseMode = c.getColumnIndex(EXPENSE_MODE);
        int mDcrExpenseClaimCode = c.getColumnIndex(EXPENSE_CLAIM_CODE);
        int mDcrEligibilityamount = c.getColumnIndex(ELIGIBILITY_AMOUNT);
        int mDcrExpenseGroupId = c.getColumnIndex(EXPENSE_GROUP_ID);
        int mDcrRemarks = c.getColumnIndex(REMARKS);
        int mDcrExpenseTypeName = c.getColumnIndex(EXPENSE_TYPE_NAME);
        int mDcrFlag = c.getColumnIndex(FLAG);

        if (c.getCount() > 0) {
            do {
                dcrExpense = new DCRExpense();
                dcrExpense.setDCR_Id(c.getInt(mDcrId));
                dcrExpense.setDCR_Expense_Type_Id(c.getInt(mDcrExpenseTypeId));
                dcrExpense.setDCR_Expense_Type_Code(c.getString(mDcrExpenseTypeCode));
                dcrExpense.setExpense_Amount(c.getDouble(mDcrExpenseAmount));
                dcrExpense.setExpense_Mode(c.getString(mDcrExpenseMode));
                dcrExpense.setExpense_Claim_Code(c.getString(mDcrExpenseClaimCode));
                dcrExpense.setEligibility_Amount(c.getDouble(mDcrEligibilityamount));
                dcrExpense.setExpense_Group_Id(c.getInt(mDcrExpenseGroupId));
                dcrExpense.setRemarks(c.getString(mDcrRemarks));
                dcrExpense.setExpense_Type_Name(c.getString(mDcrExpenseTypeName));
                dcrExpense.setFlag(c.getInt(mDcrFlag));
                lstDCRExpense.add(dcrExpense);

            } while (c.moveToNext());
        }
        return lstDCRExpense;
    }


    /**
     * Empties the whole upload tracker. There is no catch, so a failure is thrown to the caller
     * after the database is closed.
     */
    public void Delete() {
        try {
            DBConnectionOpen();
            database.execSQL("DELETE FROM tran_DCR_Upload_Tracker");
        } finally {
            DBConnectionClose();
        }
    }

    /**
     * Adds one tracker row per header with status "0", the header's actual date and its flag;
     * User_Code is left unset. DCR_Id is not a key, so inserting the same header twice gives two
     * rows, and UpdateCheckSumStatus later updates both.
     */
    public void InsertUploadTracker(List<DCRHeader> lstDCRHeader) {
        Log.d("DCRHeader size", "" + lstDCRHeader.size());
        DBConnectionOpen();
        ContentValues values = new ContentValues();
        for (DCRHeader dh : lstDCRHeader) {
            // One ContentValues is reused for every row, so it is cleared first to avoid carrying
            // values over.
            values.clear();
            values.put(DCR_ID, dh.getDCR_Id());
            values.put(DCR_DATE, dh.getDCR_Actual_Date());
            values.put(STATUS, "0");
            values.put(FLAG, dh.getFlag());
            database.insert(TABLE_DCR_UPLOAD_TRACKER, null, values);
        }
        DBConnectionClose();
    }

    /**
     * Returns at most one row of per-table counts for a DCR on a given date. It has zero rows when
     * no master row has both that id and that date. The date is bound as an argument and the id is
     * appended as text.
     */
    public List<UploadDCRModel> GetUploadDCRList(String dcr_id, String activity_date) {
        List<UploadDCRModel> lstUploadDCR = new ArrayList<>();
        try {
            DBConnectionOpen();
            String query;
            // Every child table is LEFT JOINed at once, so rows multiply. COUNT(DISTINCT id) keeps
            // each total correct: 2 accompanists and 3 travel legs give 6 joined rows but counts
            // of 2 and 3.
            query = " SELECT DM.DCR_Actual_Date as Dcr_Date," +
                    "DM.Flag,DM" +
                    ".DCR_Status, "
                    + "COUNT(DISTINCT DA.DCR_Accompanist_Id) as Total_Accomp_Count, "
                    + "COUNT(DISTINCT DT.DCR_Travel_Id) as Total_Travelled_Places, "
                    + "COUNT(DISTINCT DV.Visit_Id) as Total_Doctor_Count, "
                    + "COUNT(DISTINCT DSA.DCR_Sample_Id) as Total_Sample_Details, "
                    + " COUNT(DISTINCT DP.DCR_Detailed_Products_Id) as Total_Detailed_Produts, "
                    + "COUNT(DISTINCT DC.DCR_Chemists_Id) as Total_Chemist_Count, "
                    + "COUNT(DISTINCT DR.DCR_RCPA_Id) as Total_RCPA_Count, "
                    + "COUNT(DISTINCT DST.DCR_Stockiest_Id) as Total_Stockiest_Count, "
                    + "COUNT(DISTINCT DE.DCR_Expense_Type_Id) as Total_Expense_Count "
                    + "FROM " + TABLE_DCR_MASTER + " DM "
                    + " LEFT JOIN tran_DCR_Accompanist DA ON DM.DCR_Id=DA.DCR_Id  "
                    + " LEFT JOIN tran_DCR_Travelled_Places DT ON DM.DCR_Id=DT.DCR_Id "
                    + "LEFT JOIN tran_DCR_Doctor_visit DV ON DM.DCR_Id=DV.DCR_Id "
                    + "LEFT JOIN tran_DCR_Sample_Details DSA ON DM.DCR_Id=DSA.DCR_Id "
                    + "LEFT JOIN tran_DCR_Detailed_Products DP ON DM.DCR_Id=DP.DCR_Id "
                    + "LEFT JOIN tran_DCR_Chemists_Visit DC ON DM.DCR_Id=DC.DCR_ID "
                    + "LEFT JOIN tran_DCR_RCPA_Details DR ON DM.DCR_Id=DR.DCR_ID "
                    + "LEFT JOIN tran_DCR_StcokiestVisit DST ON DM.DCR_Id=DST.DCR_Id "
                    + "LEFT JOIN tran_DCR_Expense DE ON DM.DCR_Id=DE.DCR_Id "
                    + "WHERE DM.DCR_Actual_Date=? AND DM.DCR_Id=" + dcr_id + " Group By DM.DCR_Actual_Date,DM" +
                    ".Flag,DM.DCR_Status";

            Cursor c = database.rawQuery(query, new String[]{activity_date});

            lstUploadDCR = GetUploadDCRFromCursor(c);

            c.close();
        } finally {
            DBConnectionClose();
        }
        return lstUploadDCR;
    }

    /**
     * Maps count rows. Dcr_Date is the alias given to DCR_Actual_Date in the query, so the
     * DCR_DATE constant finds it; the doctor-accompanist count is not part of this query.
     */
    public List<UploadDCRModel> GetUploadDCRFromCursor(Cursor c) {
        List<UploadDCRModel> lstUploadDCR = new ArrayList<>();
        UploadDCRModel uploadDCR;
        c.moveToFirst();
        int mdcrDate = c.getColumnIndex(DCR_DATE);
        int mdcrflag = c.getColumnIndex(FLAG);
        int mdcrtotalaccompcount = c.getColumnIndex(TOTAL_ACCOMP_COUNT);
        int mdcrtotaltravelledcount = c.getColumnIndex(TOTAL_TRAVELLED_PLACES);
        int mdcrTotaldoctorcount = c.getColumnIndex(TOTAL_DOCTOR_COUNT);
        int mdcrtotalsampledetailscount = c.getColumnIndex(TOTAL_SAMPLE_DETAILS);
        int mdcrTotaldetailedproductscount = c.getColumnIndex(TOTAL_DETAILED_PRODUTS);
        int mdcrTotalchemistcount = c.getColumnIndex(TOTAL_CHEMIST_COUNT);
        int mdcrTotalrcparcount = c.getColumnIndex(TOTAL_RCPA_COUNT);
        int mdcrTotalstockiestcount = c.getColumnIndex(TOTAL_STOCKIEST_COUNT);
        int mdcrTotalexpensecount = c.getColumnIndex(TOTAL_EXPENSE_COUNT);
        if (c.getCount() > 0) {
            do {
                uploadDCR = new UploadDCRModel();
                uploadDCR.setDCR_Date(c.getString(mdcrDate));
                uploadDCR.setFlag(c.getString(mdcrflag));
                uploadDCR.setTotal_Accomp_Count(c.getInt(mdcrtotalaccompcount));
                uploadDCR.setTotal_Travelled_Places(c.getInt(mdcrtotaltravelledcount));
                uploadDCR.setTotal_Doctor_Count(c.getInt(mdcrTotaldoctorcount));
                uploadDCR.setTotal_Sample_Details(c.getInt(mdcrtotalsampledetailscount));
                uploadDCR.setTotal_Detailed_Produts(c.getInt(mdcrTotaldetailedproductscount));
                uploadDCR.setTotal_Chemist_Count(c.getInt(mdcrTotalchemistcount));
                uploadDCR.setTotal_RCPA_Count(c.getInt(mdcrTotalrcparcount));
                uploadDCR.setTotal_Stockiest_Count(c.getInt(mdcrTotalstockiestcount));
                uploadDCR.setTotal_Expense_Count(c.getInt(mdcrTotalexpensecount));
                lstUploadDCR.add(uploadDCR);

            } while (c.moveToNext());
        }
        return lstUploadDCR;
    }

    /**
     * Asks the staging service for its counts for a user and dates, without blocking. A status-1
     * answer is stored in uploadDCRModelfromService and passed to getUploadDCRCB; any other
     * answer, or a transport error, reports a failure message instead.
     */
    public void GetUploadDCRFromService(String userCode, String activityDate, String dcrDate) {
        initializeRetrofitBuilder("https://dcr-service.example/");
        DCRHeaderService dcrHeaderService = retrofit_2.create(DCRHeaderService.class);
        Call<APIResponse<UploadDCRModel>> call = dcrHeaderService.GetDCRStagingDetailsService(userCode, activityDate, dcrDate);
        call.enqueue(new Callback<APIResponse<UploadDCRModel>>() {
            @Override
            public void onResponse(Response<APIResponse<UploadDCRModel>> response, Retrofit retrofit) {
                APIResponse<UploadDCRModel> uploadDCRMasterResponse1 = response.body();
                if (uploadDCRMasterResponse1 != null && uploadDCRMasterResponse1.getStatus() == 1) {
                    uploadDCRModelfromService = uploadDCRMasterResponse1.getResult();
                    getUploadDCRCB.getUploadDCRSuccessCB(uploadDCRModelfromService);
                } else {
                    getUploadDCRCB.getUploadDCRFailureCB("No Records Found");
                }
            }

            @Override
            public void onFailure(Throwable t) {
                getUploadDCRCB.getUploadDCRFailureCB("Error");
            }
        });

    }

    /**
     * Builds a new Retrofit client with 60-second read and connect timeouts and Gson conversion,
     * replacing retrofit_2 each time it is called.
     */
    private void initializeRetrofitBuilder(String baseUrl) {
        OkHttpClient okHttpClient = new OkHttpClient();
        okHttpClient.setReadTimeout(60L, TimeUnit.SECONDS);
        okHttpClient.setConnectTimeout(60L, TimeUnit.SECONDS);
        retrofit_2 = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .client(okHttpClient)
                .build();
    }

    public void SetUploadDCRCB(GetUploadDCRCB getUploadDCRCB) {
        // Must be set before GetUploadDCRFromService, whose callbacks call it directly.
        this.getUploadDCRCB = getUploadDCRCB;
    }

    /**
     * Sets the tracker status to "1" when the local and service lists are the same size and to "2"
     * otherwise. Returns the number of rows updated, or -1 when the update throws or the service
     * gives no list (the tracker is then left as it was). It waits for the service, so it must not
     * run on the main thread.
     */
    public long UpdateCheckSumStatus(String DcrId, String actualDate, String UserCode, String tpDate) {
        // Stays 0 unless an update below runs; an update that matches no tracker row also leaves
        // it 0.
        int checkSum = 0;
        // The same request as GetUploadDCRFromService, answered before the comparison below.
        initializeRetrofitBuilder("https://dcr-service.example/");
        List<UploadDCRModel> lstServiceUploadDCRModel;
        try {
            // execute() blocks until the service answers or fails; an IOException or a non-1
            // status returns -1 before any local read.
            APIResponse<UploadDCRModel> serviceResponse = retrofit_2.create(DCRHeaderService.class)
                    .GetDCRStagingDetailsService(UserCode, tpDate, actualDate).execute().body();
            if (serviceResponse == null || serviceResponse.getStatus() != 1) {
                return -1;
            }
            // A status-1 answer with a null result is treated as an empty list.
            lstServiceUploadDCRModel = serviceResponse.getResult() != null ? serviceResponse.getResult() : new ArrayList<UploadDCRModel>();
        } catch (IOException e) {
            return -1;
        }
        // GetUploadDCRList opens and closes the database itself, so the connection is opened again
        // just before the update.
        List<UploadDCRModel> lstUploadDCRModel = GetUploadDCRList(DcrId, actualDate);
        DBConnectionOpen();
        // Only the list sizes are compared, not the counts inside. Example: no local master row
        // for that id and date gives 0, so a service list of 1 row sets the status to "2".
        if (lstUploadDCRModel.size() == lstServiceUploadDCRModel.size()) {
            try {
                ContentValues values = new ContentValues();
                values.put(STATUS, "1");
                // Updates every tracker row with this DCR id, binding the id as text.
                checkSum = database.update(TABLE_DCR_UPLOAD_TRACKER, values, DCR_ID + "=?", new String[]{String.valueOf(DcrId)});
            } catch (Exception e) {
                Log.e("Database Operation", "Updated successfully");
                return -1;
            } finally {
                if (database != null)
                    DBConnectionClose();
            }
        } else {
            try {
                ContentValues values = new ContentValues();
                values.put(STATUS, "2");
                checkSum = database.update(TABLE_DCR_UPLOAD_TRACKER, values, DCR_ID + "=?", new String[]{String.valueOf(DcrId)});
            } catch (Exception e) {
                Log.e("Database Operation", "Updated successfully");
                return -1;
            } finally {
                if (database != null)
                    DBConnectionClose();
            }
        }
        return checkSum;
    }

    /**
     * The parameter DCR_ID hides the column-name constant of the same name, so here it is the
     * number, and the column is written literally in the SQL.
     */
    public void deleteExpensesBasedOnDCR_ID(int DCR_ID) {
        String query = "DELETE FROM tran_DCR_Expense WHERE DCR_Id=" + DCR_ID;
        try {
            DBConnectionOpen();
            database.execSQL(query);
        } catch (Exception e) {
            Log.d("parm deleteExpenses", e.getMessage());
        } finally {
            DBConnectionClose();
            Log.d("parm delete success", ">>>>>>>>");
        }
    }

    /**
     * Returns the DDL for the tracker table. IF NOT EXISTS keeps an existing table when it runs
     * again, and Check_Sum_Id is the autoincrement key while DCR_Id is not unique.
     */
    public static String CheckSum() {
        return " CREATE TABLE IF NOT EXISTS " + TABLE_DCR_UPLOAD_TRACKER + " ( "
                + DCR_ID + " INT, "
                + CHECK_SUM_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                + USER_CODE + " TEXT, "
                + DCR_DATE + " TEXT, "
                + STATUS + " TEXT, "
                + FLAG + " TEXT"
                + " )";
    }

    /**
     * Listener for listing and uploading. The first argument of updateProgessSuccessCB is the
     * day's display label, or empty on the final success of an accepted batch; isLast true marks
     * the end of the batch. Every failure report from this class passes isLast false with the list
     * of days already handled, and updateProgressValue is not called here.
     */
    public interface GetDCRMasterListCB {
        void getDCRMasterSuccessCB(List<DCRHeader> lst);
        void getDCRMasterFailureCB(String errMsg);
        void updateProgessSuccessCB(String msg, boolean isLast, String titleMsg, String custMsg, APIResponse
                apiResponse, String dcrDate);
        void updateProgessFailureCB(String dcrDate, boolean isLast, APIResponse apiResponse, Throwable t, List<DCRHeader> lstDcrHeader);
        void updateProgressValue(int progressValue);
    }

    /**
     * Listener for GetUploadDCRFromService; the failure message is either "No Records Found" or
     * "Error".
     */
    public interface GetUploadDCRCB {
        void getUploadDCRSuccessCB(List<UploadDCRModel> UploadDCRModelList);

        void getUploadDCRFailureCB(String errMsg);
    }

    /**
     * Calendar-refresh listener handed to DCRRefreshActivity; this class stores and forwards it
     * but does not call it.
     */
    public interface DownloadCalenderCB {
        void downloadCalenderSuccessCB();

        void downloadCalenderFailureCB();
    }

}
