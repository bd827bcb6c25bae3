/*
 * Stores and reads the doctor visits of a DCR in the local SQLite database. Side tables hold a
 * visit tracker, e-detailing doctor locations, visit feedback and hourly report customers, and the
 * same data is fetched or uploaded through Retrofit services. Most local methods open the shared
 * database field with DBConnectionOpen, run their SQL and close it again, while
 * canDownloadThisData and GetDCRIdForUnapproveDCRInsert expect the caller to have opened it
 * already. Asynchronous results, and several local reads, reach the caller only through listener
 * interfaces, so the matching setter must run before the method that reports through it.
 */
package com.belvotec.pevonia.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.squareup.okhttp.OkHttpClient;
import com.belvotec.pevonia.API.service.DCRDoctorVisitService;
import com.belvotec.pevonia.models.APIResponse;
import com.belvotec.pevonia.models.Customer;
import com.belvotec.pevonia.models.DCRAccompanist;
import com.belvotec.pevonia.models.DCRDoctorVisit;
import com.belvotec.pevonia.models.DCRHeader;
import com.belvotec.pevonia.models.DCRParameterV59;
import com.belvotec.pevonia.models.DigitalAssets;
import com.belvotec.pevonia.models.EDDoctorLocationInfo;
import com.belvotec.pevonia.preference.PreferenceUtils;
import com.belvotec.pevonia.utils.DateHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import retrofit.Call;
import retrofit.Callback;
import retrofit.GsonConverterFactory;
import retrofit.Response;
import retrofit.Retrofit;

/**
 * One instance owns one DatabaseHandler, one database field and one listener of each kind. Every
 * method on the instance shares the database field, so a method that finishes and calls
 * DBConnectionClose closes the connection another method on the same instance might still be
 * using. Calls on one instance should therefore not overlap.
 */
public class DCRDoctorVisitRepository {
    /**
     * Main visit table. Visit_Id is its autoincrement key, so each inserted row gets a fresh id
     * unless the values carry one, as DoctorVisitInsert does. Most reads and updates in this class
     * filter on DCR_Id, and often on Visit_Id too.
     */
    public static final String TABLE_DOCTOR_VISIT = "tran_DCR_Doctor_visit";
    public static final String VISIT_ID = "Visit_Id";
    public static final String DCR_ID = "DCR_Id";
    public static final String DOCTOR_ID = "Doctor_Id";
    public static final String DOCTOR_REGION_CODE = "Doctor_Region_Code";
    public static final String DOCTOR_REGION_NAME = "Doctor_Region_Name";
    public static final String DOCTOR_CODE = "Doctor_Code";
    public static final String DOCTOR_NAME = "Doctor_name";
    public static final String SPECIALITY_NAME = "Speciality_Name";
    public static final String VISIT_MODE = "Visit_Mode";
    public static final String DCR_ACTUAL_DATE = "DCR_Actual_Date";
    public static final String VISIT_TIME = "Visit_Time";
    /**
     * This column is read from mst_Customer by getSpecialityWithCustomerCode. The visit table
     * scripts here do not declare it.
     */
    public static final String SPECIALITY_CODE = "SPECIALITY_CODE";
    /**
     * This name differs from POBAMOUNT. The table script and the POB_Amount > 0 filter in
     * getDcrDoctorVisitId use this name, while the inserts and cursor readers use POBAMOUNT.
     */
    public static final String POB_AMOUNT = "POB_Amount";
    /**
     * Used by every insert path and by the cursor readers for the order amount.
     * getDcrDoctorVisitId copies values into it from POB_AMOUNT.
     */
    public static final String POBAMOUNT = "POBAmount";
    public static final String IS_CP_DOCTOR = "IS_Cp_Doctor";
    public static final String IS_ACC_DOCTOR = "Is_Acc_Doctor";
    public static final String REMARKS = "Remarks";
    public static final String LATTITUDE = "Lattitude";
    public static final String LONGITUDE = "Longitude";
    public static final String CATEGORY_CODE = "Category_Code";
    public static final String CATEGORY_NAME = "Category_Name";
    /**
     * The constant keeps the exact column name as its identifier, so references read the same as
     * the SQL text.
     */
    public static final String MDL_Number = "MDL_Number";
    public static final String MODIFIED_ENTITY = "Modified_Entity";
    public static final String DOCTOR_LOCATION_ID = "Doctor_Location_Id";
    public static final String GEO_FENCING_DEVIATION_REMARKS = "Geo_Fencing_Deviation_Remarks";
    /**
     * The constant's value is the column name E_Detailed_Time. It is written and read only on the
     * e-detailing location table.
     */
    public static final String E_DETAILING_TIME = "E_Detailed_Time";
    public static final String PAGE_SOURCE = "Page_source";
    public static final String TABLE_ED_DOCTOR_LOCATION_INFO = "tran_ED_Doctor_Location_Info";
    public static final String TABLE_DOCTOR_VISIT_TRACKER = "tran_DCR_Doctor_visit_Tracker";
    /**
     * The misspelling is the stored column name itself. It must stay as written, or the inserts
     * and reads that use it will no longer match the column.
     */
    public static final String LINE_OF_BUISINESS = "Line_Of_Buisiness";
    public static final String BUSINESS_STATUS_ID = "Business_Status_ID";
    public static final String CALL_OBJECTIVE_ID = "Call_Objective_ID";
    public static final String BUSINESS_STATUS_NAME = "Business_Status_Name";
    public static final String CALL_OBJECTIVE_NAME = "Call_Objective_Name";
    public static final String CAMPAIGN_CODE = "Campaign_Code";
    public static final String SAMPLE_CHECK_BOX = "Sample_Check_Box";
    public static final String DETAILED_CHECK_BOX = "Detailed_Check_Box";
    public static final String NO_CHEMIST_VISIT = "No_Chemist_Check_Box";
    public static final String CHEMIST_VISIT_WITHOUT_RCPA = "Chemist_Visit_Without_RCPA";

    public static final String ORDER_COUNT = "Order_Count";
    public static final String HOSPITAL_NAME = "Hospital_Name";


    /**
     * Exists only in the tracker table. It holds the visit date-time text that
     * InsertDoctorVisitTrackerDetails stores and getDoctorVisitTrackerFromCursor reads back.
     */
    public static final String DOCTOR_VISIT_DATE_TIME = "Doctor_Visit_Date_Time";
    public static final String ISDOCTOR_INHERIT = "IsDoctorInherit";
    public static final String DCR_VISIT_CODE = "DCR_Visit_Code";
    public static final String DCR_VISIT_TRACKER_ID = "Doctor_Visit_Tracker_Id";
    /**
     * This column and FLAG belong to tran_DCR_Master. They are used only in the DCR lookups
     * (canDownloadThisData, GetDCRIdForUnapproveDCRInsert, getDCRIdWithDCRDate and the date
     * joins), never on the visit table.
     */
    public static final String DCR_STATUS = "DCR_Status";
    public static final String FLAG = "Flag";
    public static final String DCR_CODE = "DCR_Code";
    /**
     * Holds the same string as ISDOCTOR_INHERIT, so both constants address one column.
     */
    public static final String IS_CUSTOMER_DATA_INHERITED = "IsDoctorInherit";
    /**
     * Hourly report table. hourlyReportCustomerBulkInsert refills it wholesale, and the hourly
     * readers filter it by DCR_Actual_Date.
     */
    public static final String TABLE_HOURLY_REPORT_CUSTOMERS = "tran_hourly_report_customers";
    /**
     * Punch columns record when a customer meeting started and ended. Inserts copy them from the
     * model, updatePunchOutTime sets the end and status, and getWorkTime and
     * getPunchTimeValidation read them.
     */
    public static final String PUNCH_START_TIME = "PunchStartTime";
    public static final String PUNCH_END_TIME = "PunchEndTime";
    public static final String PUNCH_STATUS = "PunchStatus";
    public static final String PUNCH_OFFSET_ZONE = "PunchOffSet";
    public static final String PUNCH_TIME_ZONE = "PunchTimeZone";
    public static final String PUNCH_UTC_DATE_TIME = "PunchUTCZone";

    /**
     * Receives list results from the remote fetches and from several local reads. It is used
     * without a null check. If it was never set, the call throws, and where a catch block then
     * reports through the same listener, the second throw leaves the method.
     */
    private GetDCRDoctorVisitCB getDCRDoctorVisitCB;
    /**
     * Receives the row id or failure text from inserts and uploads. doctorVisitSingleInsert,
     * InsertDCRDoctorVisitData, InsertDoctorVisitTrackerDetails and UploadDoctorVisitTracker all
     * require it to be set beforehand.
     */
    private InsertUpdateDeleteDCRDoctorVisitCB insertUpdateDeleteDCRDoctorVisitCB;
    /**
     * Each repository builds its own handler from the context passed in. Connections are obtained
     * through this handler in DBConnectionOpen.
     */
    private DatabaseHandler dbHandler = null;
    /**
     * Stays null until DBConnectionOpen first runs. It is then reassigned on every open, and every
     * method in the class reads and closes this one shared handle.
     */
    private SQLiteDatabase database = null;
    /**
     * Read once in the constructor, so a role change saved to preferences later is not seen by an
     * existing instance.
     */
    private int USER_ROLE = 0;
    private GetEDDoctorLocationInfo getEDDoctorLocationInfo;
    private GetApiResponse getApiResponse;
    /**
     * Assigned only by initializeRetrofitBuilder. The remote calls in this class build their
     * services from RetrofitAPIBuilder.getInstance() instead.
     */
    private Retrofit retrofit_2;
    private GetDoctorsVisitFeedbackListener getDoctorVisitFeedbackListener;
    /**
     * Kept so that preference reads, CustomerRepository and ActivityRepository can be created
     * inside methods. Those objects are built on each call rather than kept in fields.
     */
    private Context mcontext;

    /**
     * Opens no connection. It only prepares the handler and reads the role, so a new instance
     * touches the database only when a method runs.
     */
    public DCRDoctorVisitRepository(Context context) {
        dbHandler = new DatabaseHandler(context);
        USER_ROLE = PreferenceUtils.getRole(context);
        this.mcontext = context;
    }

    /**
     * Stores the writable handle in the shared field. Every method that uses database must run
     * this first, or be called from inside a method that already did, as
     * GetDCRIdForUnapproveDCRInsert is from UpdateDCRDoctorVisitDataFromAPI.
     */
    public void DBConnectionOpen() {
        database = dbHandler.getWritableDatabase();
    }

    /**
     * Closes only when the handle is open, so a second close after an earlier one is skipped.
     * Calling it before any DBConnectionOpen throws, because database is still null.
     */
    public void DBConnectionClose() {
        if (database.isOpen()) {
            database.close();
        }
    }


    /**
     * Returns the SQL that creates the feedback table. IS_Synced starts as whatever the inserted
     * model carries. getUnSynchedDoctorVisitFeedbackData then reads rows where it is 0, and
     * updateDoctorVisitFeedbackAfterUploaded sets it to 1.
     */
    public static String Create_Doctor_Visit_FeedBack() {
        StringBuilder queryBuilder = new StringBuilder();
        queryBuilder.append("CREATE TABLE IF NOT EXISTS ").append("tran_ED_Doctor_Visit_Feedback").append("(")
                .append("_id").append(" INTEGER PRIMARY KEY AUTOINCREMENT,")
                .append("Detailed_Date").append(" TEXT,")
                .append("Customer_Code").append(" TEXT,")
                .append("Customer_Region_Code").append(" TEXT,")
                .append("Visit_Rating").append(" INT,")
                .append("Visit_Feedback").append(" TEXT,")
                .append("IS_Synced").append(" INT);");
        return queryBuilder.toString();
    }

    /**
     * Returns the SQL that creates the hourly report table. Its latitude column is spelled
     * Latitude, unlike the Lattitude used elsewhere, which is why the insert and reader use that
     * literal instead of the LATTITUDE constant.
     */
    public static String Create_Hourly_Report_Customer_Table() {
        StringBuilder queryBuilder = new StringBuilder();
        queryBuilder.append("CREATE TABLE IF NOT EXISTS ").append(TABLE_HOURLY_REPORT_CUSTOMERS)
                .append("(")
                .append("_id").append(" INTEGER PRIMARY KEY AUTOINCREMENT,")
                .append("Customer_Code").append(" TEXT,")
                .append("Customer_Name").append(" TEXT,")
                .append("Customer_Region_Code").append(" TEXT,")
                .append("Customer_Region_Name").append(" TEXT,")
                .append(CATEGORY_NAME).append(" TEXT,")
                .append(CATEGORY_CODE).append(" TEXT,")
                .append(VISIT_TIME).append(" TEXT,")
                .append(VISIT_MODE).append(" TEXT,")
                .append(SPECIALITY_NAME).append(" TEXT,")
                .append(MDL_Number).append(" TEXT,")
                .append(DCR_ACTUAL_DATE).append(" TEXT,")
                .append("Latitude").append(" TEXT,")
                .append(LONGITUDE).append(" TEXT,")
                .append("Customer_Entity_Type").append(" TEXT);");
        return queryBuilder.toString();
    }


    /**
     * Returns the SQL that creates the main visit table. Because of IF NOT EXISTS, running it
     * against an existing table leaves that table, its rows and its column list unchanged.
     */
    public static String Create() {
        StringBuilder queryBuilder = new StringBuilder();
        queryBuilder.append("CREATE TABLE IF NOT EXISTS ").append(TABLE_DOCTOR_VISIT).append(" ( ")
                .append(DCR_ID).append(" INTEGER ").append(',')
                .append(VISIT_ID).append(" INTEGER PRIMARY KEY AUTOINCREMENT, ")
                .append(DOCTOR_ID).append(" INTEGER, ")
                .append(DOCTOR_REGION_CODE).append(" TEXT, ")
                .append(DOCTOR_CODE).append(" TEXT, ")
                .append(DOCTOR_NAME).append(" TEXT, ")
                .append(SPECIALITY_NAME).append(" TEXT, ")
                .append(VISIT_MODE).append(" TEXT, ")
                .append(VISIT_TIME).append(" TEXT, ")
                .append(IS_CP_DOCTOR).append(" INTEGER, ")
                .append(POB_AMOUNT).append(" TEXT, ")
                .append(CATEGORY_CODE).append(" TEXT, ")
                .append(IS_ACC_DOCTOR).append(" INTEGER, ")
                .append(REMARKS).append(" TEXT, ")
                .append(LATTITUDE).append(" TEXT, ")
                .append(LONGITUDE).append(" TEXT ,")
                .append(CATEGORY_NAME).append(" TEXT,")
                .append(MDL_Number).append(" TEXT, ")
                .append(DCR_CODE).append(" TEXT,")
                .append(DCR_VISIT_CODE).append(" TEXT, ")
                .append(GEO_FENCING_DEVIATION_REMARKS).append(" TEXT,")
                .append(PAGE_SOURCE).append(" TEXT)");
        return queryBuilder.toString();
    }

    /**
     * Returns the SQL that creates the tracker table. Rows are keyed by their own autoincrement id
     * and reference the visit only through DCR_Id and Visit_Id, which DeleteDCRDoctorVisitTracker
     * uses to remove them.
     */
    public static String CreateDoctorVisitDateTime() {
        StringBuilder queryBuilder = new StringBuilder();
        queryBuilder.append("CREATE TABLE IF NOT EXISTS ").append(TABLE_DOCTOR_VISIT_TRACKER).append(" ( ")
                .append(DCR_VISIT_TRACKER_ID).append(" INTEGER PRIMARY KEY AUTOINCREMENT ,")
                .append(DCR_ID).append(" INTEGER, ")
                .append(VISIT_ID).append(" INTEGER, ")
                .append(DOCTOR_REGION_CODE).append(" TEXT, ")
                .append(DCR_ACTUAL_DATE).append(" TEXT, ")
                .append(DOCTOR_CODE).append(" TEXT, ")
                .append(DOCTOR_NAME).append(" TEXT, ")
                .append(SPECIALITY_NAME).append(" TEXT, ")
                .append(DOCTOR_VISIT_DATE_TIME).append(" TEXT, ")
                .append(MODIFIED_ENTITY).append(" TEXT, ")
                .append(CATEGORY_CODE).append(" TEXT, ")
                .append(MDL_Number).append(" TEXT, ")
                .append(LATTITUDE).append(" TEXT, ")
                .append(LONGITUDE).append(" TEXT)");
        return queryBuilder.toString();
    }

    /**
     * Returns the SQL that creates the e-detailing location table. Rows are looked up and deleted
     * by doctor code, region code and actual date, not by their autoincrement id.
     */
    public static String CreateEDDoctorLocationInfo() {
        StringBuilder queryBuilder = new StringBuilder();
        queryBuilder.append("CREATE TABLE IF NOT EXISTS ").append(TABLE_ED_DOCTOR_LOCATION_INFO).append(" ( ")
                .append(DOCTOR_LOCATION_ID).append(" INTEGER PRIMARY KEY AUTOINCREMENT ,")
                .append(DOCTOR_CODE).append(" TEXT, ")
                .append(DOCTOR_REGION_CODE).append(" TEXT, ")
                .append(DCR_ACTUAL_DATE).append(" TEXT, ")
                .append(LATTITUDE).append(" TEXT, ")
                .append(LONGITUDE).append(" TEXT, ")
                .append(GEO_FENCING_DEVIATION_REMARKS).append(" TEXT, ")
                .append(PAGE_SOURCE).append(" TEXT)");
        return queryBuilder.toString();
    }

    /**
     * Writes feedback rows. With both a customer code and a detailed date it updates the existing
     * rows that match them; with either missing it inserts one row per list item. The connection
     * is closed in the finally block whatever happens.
     */
    public void insertOrupdateEDDoctorVisitFeedBack(List<DigitalAssets> digitalAssetsList, String customerCode, String detailedDate) {
        try {
            DBConnectionOpen();
            ContentValues startValues = new ContentValues();
            // One ContentValues object is cleared and reused for each item, so values from the
            // previous item never leak into the next row.
            for (DigitalAssets digitalAssets : digitalAssetsList) {
                startValues.clear();
                startValues.put("Detailed_Date", digitalAssets.getDetailed_Date());
                startValues.put("Customer_Code", digitalAssets.getCustomer_Code());
                startValues.put("Customer_Region_Code", digitalAssets.getCustomer_Region_Code());
                startValues.put("Visit_Rating", digitalAssets.getVisit_Rating());
                startValues.put("Visit_Feedback", digitalAssets.getVisit_Feedback());
                startValues.put("IS_Synced", digitalAssets.getIs_Synched());
                // Every item in update mode is written to the same matched rows. With two items
                // rated 3 and then 5, the rows end up rated 5. Only the last item's values remain.
                if (customerCode != null && detailedDate != null) {
                    database.update("tran_ED_Doctor_Visit_Feedback", startValues, " Detailed_Date =? AND Customer_Code =? ", new String[]{detailedDate, customerCode});
                } else {
                    // The customerCode and detailedDate arguments are ignored here. Each inserted
                    // row takes its date and code from its own DigitalAssets item.
                    database.insert("tran_ED_Doctor_Visit_Feedback", null, startValues);
                }
            }
        } catch (Exception e) {

        } finally {
            DBConnectionClose();
        }
    }


    /**
     * Replaces the whole visit table with the given list. Visit times and modes are normalised on
     * the way in, and the passed objects are changed in place. An empty list leaves the table
     * empty.
     */
    public void DoctorVisitBulkInsert(List<DCRDoctorVisit> dcrDoctorVisitList) {
        DBConnectionOpen();
        try {
            ContentValues startValues = new ContentValues();
            // Deletes all visits for every DCR, not only the ones being reloaded, before
            // inserting. The delete and the inserts are not wrapped in a transaction.
            database.delete(TABLE_DOCTOR_VISIT, null, null);
            for (DCRDoctorVisit dcrDoctorVisit : dcrDoctorVisitList) {
                startValues.clear();
                startValues.put(DOCTOR_ID, dcrDoctorVisit.getDoctor_Id());
                startValues.put(DOCTOR_REGION_CODE, dcrDoctorVisit.getDoctor_Region_Code());
                startValues.put(DOCTOR_CODE, dcrDoctorVisit.getDoctor_Code());
                startValues.put(DOCTOR_NAME, dcrDoctorVisit.getDoctor_Name());
                startValues.put(SPECIALITY_NAME, dcrDoctorVisit.getSpeciality_Name());
                if (!TextUtils.isEmpty(dcrDoctorVisit.getVisit_Mode())) {
                    startValues.put(VISIT_MODE, dcrDoctorVisit.getVisit_Mode().toLowerCase(Locale.US));
                }else{
                    startValues.put(VISIT_MODE, dcrDoctorVisit.getVisit_Mode());
                }
                // Removes the AM/PM marker and trims the time to five characters. For "10:30 AM":
                // removing "AM" gives "10:30 " (six characters), and substring(0, 5) gives
                // "10:30". The marker is assumed to travel in the visit mode.
                if (!TextUtils.isEmpty(dcrDoctorVisit.getVisit_Time())) {
                    String strVisitTime=dcrDoctorVisit.getVisit_Time().replaceAll("AM", "");
                    dcrDoctorVisit.setVisit_Time(strVisitTime);
                    strVisitTime=dcrDoctorVisit.getVisit_Time().replaceAll("PM", "");
                    dcrDoctorVisit.setVisit_Time(strVisitTime);
                    strVisitTime=dcrDoctorVisit.getVisit_Time().replaceAll("am", "");
                    dcrDoctorVisit.setVisit_Time(strVisitTime);
                    strVisitTime=dcrDoctorVisit.getVisit_Time().replaceAll("pm", "");
                    dcrDoctorVisit.setVisit_Time(strVisitTime);
                    // The spaces are stripped only from the model's mode. The VISIT_MODE value
                    // already put above keeps any spaces, so the stored row and the caller's
                    // object can differ.
                    if (!TextUtils.isEmpty(dcrDoctorVisit.getVisit_Mode())) {
                        String replcaeStr=dcrDoctorVisit.getVisit_Mode().replaceAll(" ", "");
                        dcrDoctorVisit.setVisit_Mode(replcaeStr);
                    }
                    String nVisitTime=dcrDoctorVisit.getVisit_Time();
                    // A five-character time such as "09:05" passes the check, and substring(0, 5)
                    // returns it unchanged. Shorter values are stored as they are.
                    if (!TextUtils.isEmpty(nVisitTime) && nVisitTime.length() > 4) {
                        dcrDoctorVisit.setVisit_Time(nVisitTime.substring(0, 5));
                    }
                    // VISIT_TIME is put only when the source time is non-empty, so rows without a
                    // time leave that column unset.
                    startValues.put(VISIT_TIME, dcrDoctorVisit.getVisit_Time());
                }

                startValues.put(IS_CP_DOCTOR, dcrDoctorVisit.getIS_CP_Doctor());
                startValues.put(POBAMOUNT, dcrDoctorVisit.getPOB_Amount());
                startValues.put(CATEGORY_CODE, dcrDoctorVisit.getCategory_Code());
                startValues.put(IS_ACC_DOCTOR, dcrDoctorVisit.getIs_Acc_Doctor());
                startValues.put(REMARKS, dcrDoctorVisit.getRemarks());
                startValues.put(LATTITUDE, dcrDoctorVisit.getLattitude());
                startValues.put(LONGITUDE, dcrDoctorVisit.getLongitude());
                startValues.put(DCR_CODE,dcrDoctorVisit.getDCR_Code());
                startValues.put(DCR_VISIT_CODE,dcrDoctorVisit.getDCR_Visit_Code());
                startValues.put(MDL_Number,dcrDoctorVisit.getMDL_Number());
                startValues.put(CATEGORY_NAME,dcrDoctorVisit.getCategory_Name());
                startValues.put(LINE_OF_BUISINESS,dcrDoctorVisit.getLine_Of_Business());
                // GEO_FENCING_DEVIATION_REMARKS is put twice with the same value. The second put
                // overwrites the first key and has no other effect.
                startValues.put(GEO_FENCING_DEVIATION_REMARKS,dcrDoctorVisit.getGeoFencingRemarks());
                startValues.put(BUSINESS_STATUS_ID,dcrDoctorVisit.getBusiness_Status_Id());
                startValues.put(CALL_OBJECTIVE_ID,dcrDoctorVisit.getCall_Objective_ID());
                startValues.put(BUSINESS_STATUS_NAME,dcrDoctorVisit.getStatus_Name());
                startValues.put(CALL_OBJECTIVE_NAME,dcrDoctorVisit.getCall_Objective_Name());
                startValues.put(GEO_FENCING_DEVIATION_REMARKS,dcrDoctorVisit.getGeoFencingRemarks());
                startValues.put(DCRDoctorVisitRepository.PAGE_SOURCE, dcrDoctorVisit.getPageSource());
                startValues.put(DCRDoctorVisitRepository.ISDOCTOR_INHERIT,dcrDoctorVisit.getIsDoctorInherit());
                startValues.put(CAMPAIGN_CODE, dcrDoctorVisit.getCampaign_Code());
                startValues.put(SAMPLE_CHECK_BOX, dcrDoctorVisit.getSampleChecked());
                startValues.put(DETAILED_CHECK_BOX, dcrDoctorVisit.getDetailedChecked());
                startValues.put(NO_CHEMIST_VISIT, dcrDoctorVisit.getNoChemistChecked());
                startValues.put(CHEMIST_VISIT_WITHOUT_RCPA, dcrDoctorVisit.getChemistRCPAChecked());
                startValues.put(PUNCH_START_TIME, dcrDoctorVisit.getCustomer_Met_StartTime());
                startValues.put(PUNCH_END_TIME, dcrDoctorVisit.getCustomer_Met_EndTime());
                startValues.put(PUNCH_STATUS, dcrDoctorVisit.getPunch_Status());
                startValues.put(PUNCH_OFFSET_ZONE, dcrDoctorVisit.getPunch_OffSet());
                startValues.put(PUNCH_TIME_ZONE, dcrDoctorVisit.getPunch_TimeZone());
                startValues.put(PUNCH_UTC_DATE_TIME, dcrDoctorVisit.getUTC_DateTime());
                // The returned row id is not checked. A row that fails to insert is skipped, and
                // the loop carries on with the next item.
                database.insert(TABLE_DOCTOR_VISIT, null,
                        startValues);
            }
        } finally {
            DBConnectionClose();
        }
    }

    /**
     * Appends visits without clearing the table and returns the id of the last row inserted. It
     * returns 0 for an empty list and -1 if that last insert failed; ids of earlier rows are not
     * returned.
     */
    public long doctorVisitBulkInsertFromDigitalAsset(List<DCRDoctorVisit> dcrDoctorVisitList) {
        DBConnectionOpen();
        long doctorVisitId = 0;
        try {
            ContentValues startValues = new ContentValues();
            for (DCRDoctorVisit dcrDoctorVisit : dcrDoctorVisitList) {
                startValues.clear();
                // A new CustomerRepository is created for every item. It is used only to look up
                // master speciality and category data for the doctor.
                CustomerRepository mCustomerRepository=new CustomerRepository(mcontext);
                // When both region and doctor code are present, the master data replaces whatever
                // speciality and category the model carries. Otherwise the model's own values are
                // stored.
                if (!TextUtils.isEmpty(dcrDoctorVisit.getDoctor_Region_Code()) && !TextUtils.isEmpty(dcrDoctorVisit.getDoctor_Code())) {
                    Customer doctor=mCustomerRepository.getDoctorsCategoryData(dcrDoctorVisit.getDoctor_Region_Code(),dcrDoctorVisit.getDoctor_Code());
                    // If the lookup finds nothing, the three columns are left out of the insert
                    // and the row keeps the column defaults. The model's own values are not used
                    // as a fallback.
                    if(doctor!=null) {
                        startValues.put(SPECIALITY_NAME, doctor.getSpeciality_Name());
                        startValues.put(CATEGORY_CODE, doctor.getCategory_Code());
                        startValues.put(CATEGORY_NAME, doctor.getCategory_Name());
                    }
                }else {
                    startValues.put(SPECIALITY_NAME, dcrDoctorVisit.getSpeciality_Name());
                    startValues.put(CATEGORY_CODE, dcrDoctorVisit.getCategory_Code());
                    startValues.put(CATEGORY_NAME, dcrDoctorVisit.getCategory_Name());
                }
                startValues.put(DCR_ID, dcrDoctorVisit.getDCR_Id());
                startValues.put(DOCTOR_REGION_CODE, dcrDoctorVisit.getDoctor_Region_Code());
                // Region name is written only when non-empty. getDetailsFromDoctoVisitCursor and
                // the other readers then fill an empty one with the region name from preferences.
                if (!TextUtils.isEmpty(dcrDoctorVisit.getRegion_Name())) {
                    startValues.put(DOCTOR_REGION_NAME, dcrDoctorVisit.getRegion_Name());
                }
                startValues.put(DOCTOR_CODE, dcrDoctorVisit.getDoctor_Code());
                startValues.put(DOCTOR_NAME, dcrDoctorVisit.getDoctor_Name());
                startValues.put(VISIT_MODE, dcrDoctorVisit.getVisit_Mode());
                startValues.put(VISIT_TIME, dcrDoctorVisit.getVisit_Time());
                startValues.put(IS_CP_DOCTOR, dcrDoctorVisit.getIS_CP_Doctor());
                startValues.put(POBAMOUNT, dcrDoctorVisit.getPOB_Amount());
                startValues.put(IS_ACC_DOCTOR, dcrDoctorVisit.getIs_Acc_Doctor());
                startValues.put(REMARKS, dcrDoctorVisit.getRemarks());
                startValues.put(LATTITUDE, dcrDoctorVisit.getLattitude());
                startValues.put(LONGITUDE, dcrDoctorVisit.getLongitude());
                startValues.put(DCR_CODE,dcrDoctorVisit.getDCR_Code());
                startValues.put(DCR_VISIT_CODE,dcrDoctorVisit.getDCR_Visit_Code());
                startValues.put(MDL_Number,dcrDoctorVisit.getMDL_Number());
                startValues.put(LINE_OF_BUISINESS,dcrDoctorVisit.getLine_Of_Business());
                startValues.put(GEO_FENCING_DEVIATION_REMARKS,dcrDoctorVisit.getGeoFencingRemarks());
                startValues.put(DCRDoctorVisitRepository.PAGE_SOURCE, dcrDoctorVisit.getPageSource());
                startValues.put(PUNCH_START_TIME, dcrDoctorVisit.getCustomer_Met_StartTime());
                startValues.put(PUNCH_END_TIME, dcrDoctorVisit.getCustomer_Met_EndTime());
                startValues.put(PUNCH_STATUS, dcrDoctorVisit.getPunch_Status());
                startValues.put(PUNCH_UTC_DATE_TIME, dcrDoctorVisit.getUTC_DateTime());
                startValues.put(PUNCH_TIME_ZONE, dcrDoctorVisit.getPunch_TimeZone());
                startValues.put(PUNCH_OFFSET_ZONE, dcrDoctorVisit.getPunch_OffSet());
                // doctorVisitId is overwritten on each pass, so after the loop it holds only the
                // final row's id.
                doctorVisitId = database.insert(TABLE_DOCTOR_VISIT, null,
                        startValues);
            }
        } finally {
            DBConnectionClose();
        }
        return doctorVisitId;
    }

    /**
     * Inserts one visit and reports the new row id through insertUpdateDeleteDCRDoctorVisitCB,
     * which must be set first. The connection is closed in the finally block.
     */
    public void doctorVisitSingleInsert(DCRDoctorVisit dcrDoctorVisit) {
        DBConnectionOpen();
        try {
            ContentValues startValues = new ContentValues();
            startValues.clear();
            startValues.put(DCR_ID, dcrDoctorVisit.getDCR_Id());
            startValues.put(DOCTOR_REGION_CODE, dcrDoctorVisit.getDoctor_Region_Code());
            startValues.put(DOCTOR_CODE, dcrDoctorVisit.getDoctor_Code());
            startValues.put(DOCTOR_NAME, dcrDoctorVisit.getDoctor_Name());
            startValues.put(SPECIALITY_NAME, dcrDoctorVisit.getSpeciality_Name());
            startValues.put(VISIT_MODE, dcrDoctorVisit.getVisit_Mode());
            startValues.put(VISIT_TIME, dcrDoctorVisit.getVisit_Time());
            startValues.put(IS_CP_DOCTOR, dcrDoctorVisit.getIS_CP_Doctor());
            startValues.put(POBAMOUNT, dcrDoctorVisit.getPOB_Amount());
            startValues.put(CATEGORY_CODE, dcrDoctorVisit.getCategory_Code());
            startValues.put(IS_ACC_DOCTOR, dcrDoctorVisit.getIs_Acc_Doctor());
            startValues.put(REMARKS, dcrDoctorVisit.getRemarks());
            startValues.put(LATTITUDE, dcrDoctorVisit.getLattitude());
            startValues.put(LONGITUDE, dcrDoctorVisit.getLongitude());
            startValues.put(DCR_CODE,dcrDoctorVisit.getDCR_Code());
            startValues.put(DCR_VISIT_CODE,dcrDoctorVisit.getDCR_Visit_Code());
            startValues.put(MDL_Number,dcrDoctorVisit.getMDL_Number());
            startValues.put(CATEGORY_NAME,dcrDoctorVisit.getCategory_Name());
            startValues.put(LINE_OF_BUISINESS,dcrDoctorVisit.getLine_Of_Business());
            startValues.put(GEO_FENCING_DEVIATION_REMARKS,dcrDoctorVisit.getGeoFencingRemarks());
            startValues.put(DCRDoctorVisitRepository.PAGE_SOURCE, dcrDoctorVisit.getPageSource());
            startValues.put(DCRDoctorVisitRepository.ISDOCTOR_INHERIT,dcrDoctorVisit.getIsDoctorInherit());
            // SQLiteDatabase.insert returns -1 on failure, and that -1 is passed to the success
            // callback as the id. A caller must test for it rather than rely on the failure
            // callback.
            int insertUpdateTeamID = (int) database.insert(TABLE_DOCTOR_VISIT, null,
                    startValues);
            insertUpdateDeleteDCRDoctorVisitCB.getInsertUpdateDeleteDCRDoctorVisitSuccessCB(insertUpdateTeamID);
        } finally {
            DBConnectionClose();
        }
    }

    /**
     * Fetches visits for a company, user and date and hands the list to getDCRDoctorVisitCB.
     * Nothing is written to the database here; storing the list is up to the listener.
     */
    public void GetDCRDoctorVisitFromAPI(String companyCode, String userCode, String date) {
        DCRDoctorVisitService mDCRService = RetrofitAPIBuilder.getInstance().create(DCRDoctorVisitService.class);
        Call<APIResponse<DCRDoctorVisit>> call = mDCRService.GetDCRDoctorVisit(companyCode, userCode, date);
        call.enqueue(new Callback<APIResponse<DCRDoctorVisit>>() {
            @Override
            public void onResponse(Response<APIResponse<DCRDoctorVisit>> response, Retrofit retrofit) {
                APIResponse<DCRDoctorVisit> mResponse = response.body();
                // Only status 1 counts as success. A null body, or any other status even with
                // results, reaches the failure callback with "No records found".
                if (mResponse != null && mResponse.getStatus() == 1) {
                    List<DCRDoctorVisit> dcrDoctorVisitList = mResponse.getResult();
                    getDCRDoctorVisitCB.getDCRDoctorVisitSuccessCB(dcrDoctorVisitList);
                } else {
                    getDCRDoctorVisitCB.getDCRDoctorVisitFailureCB("No records found");
                }
            }

            @Override
            public void onFailure(Throwable t) {
                // The message of a Throwable can be null, in which case the listener receives
                // null.
                getDCRDoctorVisitCB.getDCRDoctorVisitFailureCB(t.getMessage());
            }
        });
    }


    /**
     * Same flow as GetDCRDoctorVisitFromAPI, but all request fields travel in one DCRParameterV59
     * object. Success and failure are judged the same way.
     */
    public void GetDCRDoctorVisitFromAPIV59(final DCRParameterV59 parameterV59) {
        DCRDoctorVisitService mDCRService = RetrofitAPIBuilder.getInstance().create(DCRDoctorVisitService.class);
        Call<APIResponse<DCRDoctorVisit>> call = mDCRService.GetDCRDoctorVisitV59(parameterV59);
        call.enqueue(new Callback<APIResponse<DCRDoctorVisit>>() {
            @Override
            public void onResponse(Response<APIResponse<DCRDoctorVisit>> response, Retrofit retrofit) {
                APIResponse<DCRDoctorVisit> mResponse = response.body();
                if (mResponse != null && mResponse.getStatus() == 1) {
                    List<DCRDoctorVisit> dcrDoctorVisitList = mResponse.getResult();
                    getDCRDoctorVisitCB.getDCRDoctorVisitSuccessCB(dcrDoctorVisitList);
                } else {
                    getDCRDoctorVisitCB.getDCRDoctorVisitFailureCB("No records found");
                }
            }

            @Override
            public void onFailure(Throwable t) {
                getDCRDoctorVisitCB.getDCRDoctorVisitFailureCB(t.getMessage());
            }
        });
    }


    /**
     * Loads visits for one date. With onlineOffline 0 it reads the local tables and reports
     * synchronously; any other value builds a request and reports later through the same
     * getDCRDoctorVisitCB once the service answers.
     */
    public void getDCRDoctorVisitDataBasedOnDate(String userCode, String date, int onlineOffline) {
        if (onlineOffline == 0) {
            // Joins each visit to tran_DCR_Master on DCR_Id. Only visits whose DCR has the
            // requested actual date and Flag 1 are kept. DCR_Id and Category_Name are qualified
            // with the visit table name because both tables have a column with that name.
            String SELECT_QUERY = "SELECT " + TABLE_DOCTOR_VISIT + "."
                    + DCR_ID + "," + PUNCH_START_TIME + "," + PUNCH_END_TIME + ", " + VISIT_ID + ", " + DOCTOR_ID + ", " + DOCTOR_REGION_CODE + ", " + DOCTOR_CODE + ", "
                    + DOCTOR_NAME + ", " + SPECIALITY_NAME + ", "+ CATEGORY_CODE + ", "+TABLE_DOCTOR_VISIT +"."+ CATEGORY_NAME+ ", "
                    + VISIT_MODE + ", " + VISIT_TIME + ", " + MDL_Number + ","
                    + "CASE WHEN ifnull(tbl_Customer_Personal_info .HOSPITAL_NAME,'')='' THEN 'Others' ELSE tbl_Customer_Personal_info .HOSPITAL_NAME END AS HOSPITAL_NAME"
                    + " FROM " + TABLE_DOCTOR_VISIT + " INNER JOIN tran_DCR_Master AS tran_DCR_Master ON tran_DCR_Master." + DCR_ID + " = "
                    + TABLE_DOCTOR_VISIT + "." + DCR_ID
                    + " LEFT JOIN tbl_Customer_Personal_info ON " + DOCTOR_CODE + "=tbl_Customer_Personal_info.CUSTOMER_CODE WHERE tran_DCR_Master."
                    + DCR_ACTUAL_DATE + " = ? AND tran_DCR_Master."
                    + FLAG + " = 1 ";
            try {
                DBConnectionOpen();
                // String.valueOf on a null date binds the text "null", which matches no real date,
                // so the list comes back empty rather than the call failing.
                Cursor mCursor = database.rawQuery(SELECT_QUERY, new String[]{String.valueOf(date)});
                List<DCRDoctorVisit> visitList = getDoctorDetailsFromDoctoVisitCursor(mCursor);
                mCursor.close();
                // The listener runs before the finally block closes the connection. A listener
                // that uses this same repository synchronously will have that connection closed by
                // the inner method's own DBConnectionClose.
                getDCRDoctorVisitCB.getDCRDoctorVisitSuccessCB(visitList);
            } catch (Throwable e) {
                getDCRDoctorVisitCB.getDCRDoctorVisitFailureCB(e.getMessage());
            } finally {
                DBConnectionClose();
            }
        } else {
            // The online branch asks for a single day, with start and end both set to the given
            // date, status "ALL" and flag "F". The company code comes from preferences, not from
            // an argument.
            DCRParameterV59 requestParam = new DCRParameterV59();
            requestParam.setCompanyCode(PreferenceUtils.getCompanyCode(mcontext));
            requestParam.setUserCode(userCode);
            requestParam.setStartDate(date);
            requestParam.setEndDate(date);
            requestParam.setDCRStatus("ALL");
            requestParam.setFlag("F");
            GetDCRDoctorVisitForUserPerDayReport(requestParam);
        }
    }

    /**
     * Same success and failure handling as the other visit fetches, but against the user-per-day
     * report endpoint with a V59 parameter object.
     */
    private void GetDCRDoctorVisitForUserPerDayReport(DCRParameterV59 parameterV59) {
        DCRDoctorVisitService mService = RetrofitAPIBuilder.getInstance().create(DCRDoctorVisitService.class);
        Call<APIResponse<DCRDoctorVisit>> call = mService.GetDCRDoctorVisitUserPerDayReport(parameterV59);
        call.enqueue(new Callback<APIResponse<DCRDoctorVisit>>() {
            @Override
            public void onResponse(Response<APIResponse<DCRDoctorVisit>> response, Retrofit retrofit) {
                APIResponse<DCRDoctorVisit> mResponse = response.body();
                if (mResponse != null && mResponse.getStatus() == 1) {
                    List<DCRDoctorVisit> dcrDoctorVisitList = mResponse.getResult();
                    getDCRDoctorVisitCB.getDCRDoctorVisitSuccessCB(dcrDoctorVisitList);
                } else {
                    getDCRDoctorVisitCB.getDCRDoctorVisitFailureCB("No records found");
                }
            }

            @Override
            public void onFailure(Throwable t) {
                getDCRDoctorVisitCB.getDCRDoctorVisitFailureCB(t.getMessage());
            }
        });
    }

    /**
     * Maps the rows of the date query in getDCRDoctorVisitDataBasedOnDate. Only the fields that
     * query selects are filled, so other properties keep their model defaults. A null or empty
     * cursor gives an empty list.
     */
    private List<DCRDoctorVisit> getDoctorDetailsFromDoctoVisitCursor(Cursor mCursor) {
        List<DCRDoctorVisit> doctorVisitList = new ArrayList<>();
        if (mCursor != null) {
            if (mCursor.getCount() > 0) {
                Log.d("CountCursor", "" + mCursor.getCount());
                mCursor.moveToFirst();
                // Column positions are looked up once before the loop, since every row has the
                // same layout. getColumnIndex uses the bare result names, which also match the
                // qualified DCR_Id and Category_Name columns.
                int dcr_Id_index = mCursor.getColumnIndex(DCR_ID);
                int visit_Id_index = mCursor.getColumnIndex(DCRDoctorVisitRepository.VISIT_ID);
                int doctor_Id_index = mCursor.getColumnIndex(DOCTOR_ID);
                int mdl_Number_Index = mCursor.getColumnIndex(MDL_Number);
                int doctor_region_code_index = mCursor.getColumnIndex(DOCTOR_REGION_CODE);
                int doctor_code_index = mCursor.getColumnIndex(DOCTOR_CODE);
                int doctor_name_index = mCursor.getColumnIndex(DOCTOR_NAME);
                int speciality_name_index = mCursor.getColumnIndex(SPECIALITY_NAME);
                int category_code_index = mCursor.getColumnIndex(CATEGORY_CODE);
                int category_name_index = mCursor.getColumnIndex(CATEGORY_NAME);
                int visit_mode_index = mCursor.getColumnIndex(VISIT_MODE);
                int visit_time_index = mCursor.getColumnIndex(VISIT_TIME);
                // HOSPITAL_NAME is the alias the CASE expression produces in the query, so it
                // never comes back null.
                int hospitalNameIndex= mCursor.getColumnIndex("HOSPITAL_NAME");
                int dcrPunchStartTimeIndex= mCursor.getColumnIndex(PUNCH_START_TIME);
                int dcrPunchEndTimeIndex= mCursor.getColumnIndex(PUNCH_END_TIME);

                do {
                    DCRDoctorVisit dcrDoctorVisit = new DCRDoctorVisit();
                    dcrDoctorVisit.setDCR_Id(mCursor.getInt(dcr_Id_index));
                    dcrDoctorVisit.setVisit_Id(mCursor.getInt(visit_Id_index));
                    dcrDoctorVisit.setDoctor_Id(mCursor.getInt(doctor_Id_index));
                    dcrDoctorVisit.setDoctor_Region_Code(mCursor.getString(doctor_region_code_index));
                    dcrDoctorVisit.setDoctor_Code(mCursor.getString(doctor_code_index));
                    dcrDoctorVisit.setDoctor_Name(mCursor.getString(doctor_name_index));
                    dcrDoctorVisit.setSpeciality_Name(mCursor.getString(speciality_name_index));
                    dcrDoctorVisit.setCategory_Code(mCursor.getString(category_code_index));
                    dcrDoctorVisit.setCategory_Name(mCursor.getString(category_name_index));
                    dcrDoctorVisit.setMDL_Number(mCursor.getString(mdl_Number_Index));
                    dcrDoctorVisit.setVisit_Mode(mCursor.getString(visit_mode_index));
                    dcrDoctorVisit.setVisit_Time(mCursor.getString(visit_time_index));
                    dcrDoctorVisit.setHospital_Name(mCursor.getString(hospitalNameIndex));
                    dcrDoctorVisit.setCustomer_Met_StartTime(mCursor.getString(dcrPunchStartTimeIndex));
                    dcrDoctorVisit.setCustomer_Met_EndTime(mCursor.getString(dcrPunchEndTimeIndex));
                    doctorVisitList.add(dcrDoctorVisit);
                } while (mCursor.moveToNext());
            }
        }
        return doctorVisitList;
    }

    /**
     * Copies each row's POB_Amount value into its POBAmount column, for rows where POB_Amount is
     * greater than 0. Any error is swallowed, and the connection is closed afterwards either way.
     */
    public void getDcrDoctorVisitId() {
        String SELECT_ALL_QUERY = " select * from " + TABLE_DOCTOR_VISIT + " where " + POB_AMOUNT + " > 0";
        try {
            DBConnectionOpen();
            Cursor mCursor = database.rawQuery(SELECT_ALL_QUERY, null);
            List<DCRDoctorVisit> dcrDoctorVisitList = getDetailstCursor(mCursor);
            if (dcrDoctorVisitList != null && dcrDoctorVisitList.size() > 0) {
                for (DCRDoctorVisit dcrDoctor : dcrDoctorVisitList) {
                    // DCR_Id and Visit_Id are both written as quoted text. SQLite compares them
                    // against the integer columns after type affinity converts them, so they still
                    // match.
                    database.execSQL("Update " + TABLE_DOCTOR_VISIT + " set " + POBAMOUNT + "=? " +
                            "Where " + DCR_ID + " ='" + dcrDoctor.getDCR_Id() + "' AND " + VISIT_ID + " ='" + dcrDoctor.getVisit_Id() + "'",
                            new Object[]{String.valueOf(dcrDoctor.getPOB_Amount())});
                }
            }
            mCursor.close();
        } catch (Throwable e) {

        }
        DBConnectionClose();
    }

    /**
     * Reads only visit id, DCR id and POB_Amount. It is meant for the select in
     * getDcrDoctorVisitId and returns an empty list for a null or empty cursor.
     */
    public List<DCRDoctorVisit> getDetailstCursor(Cursor mCursor) {
        List<DCRDoctorVisit> doctorVisitList = new ArrayList<>();
        if (mCursor != null) {
            if (mCursor.getCount() > 0) {
                Log.d("CountCursor", "" + mCursor.getCount());
                mCursor.moveToFirst();
                int visit_Id_index = mCursor.getColumnIndex(VISIT_ID);
                int dcr_Id_index = mCursor.getColumnIndex(DCR_ID);
                int pobAmout_Id_index = mCursor.getColumnIndex(POB_AMOUNT);
                do {
                    DCRDoctorVisit doctorVisit = new DCRDoctorVisit();
                    doctorVisit.setVisit_Id(mCursor.getInt(visit_Id_index));
                    doctorVisit.setDCR_Id(mCursor.getInt(dcr_Id_index));
                    doctorVisit.setPOB_Amount(mCursor.getString(pobAmout_Id_index));
                    doctorVisitList.add(doctorVisit);
                } while (mCursor.moveToNext());
            }
        }
        return doctorVisitList;
    }

    /**
     * Reads every visit of one DCR and maps the rows with getDetailsFromDoctoVisitCursor. The
     * list, which may be empty, goes to getDCRDoctorVisitCB, and any failure goes to its failure
     * method.
     */
    public void getDCRDoctorVisitDataBasedOnDCRID(int dcr_Id) {
        // dcr_Id is an int, so concatenating it into the SQL cannot introduce quotes or other SQL
        // text.
        String SELECT_QUERY = " SELECT  * FROM  " + TABLE_DOCTOR_VISIT + " WHERE " + DCR_ID + " = " + dcr_Id;
        try {
            DBConnectionOpen();
            Cursor mCursor = database.rawQuery(SELECT_QUERY, null);
            List<DCRDoctorVisit> visitList = getDetailsFromDoctoVisitCursor(mCursor);
            mCursor.close();
            getDCRDoctorVisitCB.getDCRDoctorVisitSuccessCB(visitList);
        } catch (Throwable e) {
            getDCRDoctorVisitCB.getDCRDoctorVisitFailureCB(e.getMessage());
        } finally {
            DBConnectionClose();
        }
    }

    /**
     * Like getDCRDoctorVisitDataBasedOnDCRID, but also selects the hospital name through a LEFT
     * JOIN. A visit with no personal-info row gets a null HOSPITAL_NAME, and one with several rows
     * appears once per row.
     */
    public void getDCRDoctorVisitDataBasedOnDCRIDWithHospitalName(int dcr_Id) {
        String SELECT_QUERY = " SELECT  " + TABLE_DOCTOR_VISIT + " .*,tbl_Customer_Personal_info .HOSPITAL_NAME FROM  " + TABLE_DOCTOR_VISIT + " LEFT JOIN "
                + "tbl_Customer_Personal_info ON " + DOCTOR_CODE + "=tbl_Customer_Personal_info.CUSTOMER_CODE "
                + " WHERE " + DCR_ID + " = " + dcr_Id;
        try {
            DBConnectionOpen();
            Cursor mCursor = database.rawQuery(SELECT_QUERY, null);
            // getDetailsFromDCRCursor reads HOSPITAL_NAME without checking that the column exists,
            // which this query guarantees by selecting it.
            List<DCRDoctorVisit> visitList = getDetailsFromDCRCursor(mCursor);
            mCursor.close();
            getDCRDoctorVisitCB.getDCRDoctorVisitSuccessCB(visitList);
        } catch (Throwable e) {
            getDCRDoctorVisitCB.getDCRDoctorVisitFailureCB(e.getMessage());
        } finally {
            DBConnectionClose();
        }
    }

    /**
     * Reads at most the visit identified by DCR id and visit id, since Visit_Id is the table key,
     * and reports it as a one- or zero-element list.
     */
    public void GetDCRDoctorVisitDataBasedOnVisitId(int dcrId, int visitId) {
        String SELECT_QUERY = " SELECT * from " + TABLE_DOCTOR_VISIT + " WHERE " + DCR_ID + " = " + dcrId + " AND " + VISIT_ID + " = " + visitId;
        Log.d("VisitSelecQuery", SELECT_QUERY);
        try {
            DBConnectionOpen();
            Cursor mCursor = database.rawQuery(SELECT_QUERY, null);
            List<DCRDoctorVisit> visitList = getDetailsFromDoctoVisitCursor(mCursor);
            mCursor.close();
            getDCRDoctorVisitCB.getDCRDoctorVisitSuccessCB(visitList);
        } catch (Throwable e) {
            getDCRDoctorVisitCB.getDCRDoctorVisitFailureCB(e.getMessage());
        } finally {
            DBConnectionClose();
        }
    }

    /**
     * Returns the visit with its hospital name, or null when no row matches or the query fails.
     * Errors are only printed, so a null result does not tell the caller which of the two
     * happened.
     */
    public DCRDoctorVisit getDoctorVisitBasedOnVisitId(int dcrId, int visitId) {
        List<DCRDoctorVisit> visitGlobalList=new ArrayList<>();
        String SELECT_QUERY = " SELECT "+TABLE_DOCTOR_VISIT+".* ,tbl_Customer_Personal_info .HOSPITAL_NAME FROM " + TABLE_DOCTOR_VISIT
                + " LEFT JOIN "
                + "tbl_Customer_Personal_info ON " + DOCTOR_CODE + "=tbl_Customer_Personal_info.CUSTOMER_CODE "
                +"  WHERE " + DCR_ID + " = " + dcrId + " AND " + VISIT_ID + " = " + visitId;
        Log.d("VisitSelecQuery", SELECT_QUERY);
        try {
            DBConnectionOpen();
            Cursor mCursor = database.rawQuery(SELECT_QUERY, null);
            // getDetailFromDoctoVisitCursor checks for the HOSPITAL_NAME and punch columns before
            // reading them, which is needed because this query selects HOSPITAL_NAME in addition
            // to the table's own columns.
            visitGlobalList = getDetailFromDoctoVisitCursor(mCursor);
            mCursor.close();
        } catch (Throwable e) {
            e.printStackTrace();
        } finally {
            DBConnectionClose();
        }
        if(visitGlobalList!=null && visitGlobalList.size() > 0){
            return  visitGlobalList.get(0);
        } else {
            return  null;
        }
    }

    /**
     * Finds a visit of the DCR whose punch-out is still missing, meaning PunchEndTime is null or
     * empty. It returns the first one in SQLite's row order, or null when every visit has been
     * punched out or the query fails.
     */
    public DCRDoctorVisit getPunchTimeValidation(int dcrId) {
        List<DCRDoctorVisit> visitGlobalList=new ArrayList<>();
        String SELECT_QUERY = " SELECT * from  " + TABLE_DOCTOR_VISIT
                +"  WHERE " + DCR_ID + " = " + dcrId + " AND ("+PUNCH_END_TIME + " IS NULL" + " OR " + PUNCH_END_TIME + " ='')";
        Log.d("VisitSelecQuery", SELECT_QUERY);
        try {
            DBConnectionOpen();
            Cursor mCursor = database.rawQuery(SELECT_QUERY, null);
            visitGlobalList = getDetailFromDoctoVisitCursor(mCursor);
            mCursor.close();
        } catch (Throwable e) {
            e.printStackTrace();
        } finally {
            DBConnectionClose();
        }
        if(visitGlobalList!=null && visitGlobalList.size() > 0){
            return  visitGlobalList.get(0);
        } else {
            return  null;
        }
    }

    /**
     * Returns the first visit of the DCR for one doctor code and region. The codes are bound as
     * parameters. A null code binds the text "null" through String.valueOf, which normally matches
     * nothing, so the method returns null.
     */
    public DCRDoctorVisit getPunchTimeValidationForSelectedDoctors(int dcrId,String doctorCode, String doctorRegionCode) {
        List<DCRDoctorVisit> visitGlobalList=new ArrayList<>();
        String SELECT_QUERY = " SELECT * from " + TABLE_DOCTOR_VISIT
                +"  WHERE " + DCR_ID + " = " + dcrId + " AND "+DOCTOR_CODE + "=? AND "+DOCTOR_REGION_CODE + "=?";
        Log.d("VisitSelecQuery", SELECT_QUERY);
        try {
            DBConnectionOpen();
            Cursor mCursor = database.rawQuery(SELECT_QUERY, new String[]{String.valueOf(doctorCode), String.valueOf(doctorRegionCode)});
            visitGlobalList = getDetailFromDoctoVisitCursor(mCursor);
            mCursor.close();
        } catch (Throwable e) {
            e.printStackTrace();
        } finally {
            DBConnectionClose();
        }
        if(visitGlobalList!=null && visitGlobalList.size() > 0){
            return  visitGlobalList.get(0);
        } else {
            return  null;
        }
    }

    /**
     * Reports only whether the DCR-and-visit pair exists; the columns it selects are never read.
     * If any listed column is missing from the table, rawQuery throws, the catch swallows it, and
     * the method returns false.
     */
    public boolean getDoctorVisitCountBasedOnVisitId(int dcrId, int visitId) {
        String SELECT_QUERY = " SELECT " + VISIT_ID + ", " + DOCTOR_ID + ", "
                + DCR_ID + ", " + MDL_Number+", "+DOCTOR_REGION_CODE + ", " + DOCTOR_NAME
                + "," + DOCTOR_CODE + "," + BUSINESS_STATUS_NAME
                + "," + CALL_OBJECTIVE_NAME + ","+SPECIALITY_NAME + ", " + VISIT_MODE + ", "
                + VISIT_TIME + ", " + IS_CP_DOCTOR + ", " + POBAMOUNT + ", "
                + DOCTOR_CODE + ", " + CATEGORY_CODE + ", " + CATEGORY_NAME + ", "
                + IS_ACC_DOCTOR + "," + REMARKS + ", " + LATTITUDE + ", "
                + LONGITUDE + ", " + DOCTOR_REGION_NAME + ", " + LINE_OF_BUISINESS + " FROM " + TABLE_DOCTOR_VISIT + " WHERE " + DCR_ID + " = " + dcrId + " AND " + VISIT_ID + " = " + visitId;
        Log.d("VisitSelecQuery", SELECT_QUERY);
        boolean gotCount = false;
        try {
            DBConnectionOpen();
            Cursor mCursor = database.rawQuery(SELECT_QUERY, null);
            if (mCursor.getCount() > 0) {
                gotCount = true;
            }
            mCursor.close();
        } catch (Throwable e) {

        }
        DBConnectionClose();
        return gotCount;
    }

    /**
     * With onlineOffline 0, reads one visit with punch fields, campaign, business status and
     * hospital name locally. Otherwise it asks the server for the user's whole day, and dcrId and
     * visitId are not used in that branch.
     */
    public void GetDCRDoctorVisitDetailsForReport(int dcrId, int visitId, String userCode, String date, int onlineOffline) {
        if (onlineOffline == 0) {
            // The explicit column list must contain every column named here. A missing one makes
            // rawQuery throw, and the caller receives the failure callback instead of a list.
            String SELECT_QUERY = " SELECT " + VISIT_ID + ", " + DOCTOR_ID + ", " + DCRDoctorVisitRepository.ISDOCTOR_INHERIT + " ,"
                    + DCRDoctorVisitRepository.DCR_VISIT_CODE + ", "
                    + DCR_ID + ", " + MDL_Number+", "+DOCTOR_REGION_CODE + ", " + DOCTOR_NAME + "," + DOCTOR_CODE
                    +","+PUNCH_START_TIME+","+PUNCH_END_TIME+","+PUNCH_OFFSET_ZONE+","+PUNCH_STATUS+","+PUNCH_TIME_ZONE+","+PUNCH_UTC_DATE_TIME+ "," + SPECIALITY_NAME + ", " + VISIT_MODE + ", "
                    + VISIT_TIME + ", " + IS_CP_DOCTOR + ", " + POBAMOUNT + ",tbl_Customer_Personal_info .HOSPITAL_NAME"
                    + ", " + DOCTOR_CODE + ", " + DCRDoctorVisitRepository.BUSINESS_STATUS_ID + ", "
                    + DCRDoctorVisitRepository.CALL_OBJECTIVE_ID + ", " + DCRDoctorVisitRepository.CAMPAIGN_CODE + ", "
                    + DCRDoctorVisitRepository.BUSINESS_STATUS_NAME + ", " + DCRDoctorVisitRepository.CALL_OBJECTIVE_NAME + ", "
                    + CATEGORY_CODE + ", " + CATEGORY_NAME + ", "
                    + IS_ACC_DOCTOR + "," + REMARKS + ", " + LATTITUDE + ", "
                    + LONGITUDE + " , " + DOCTOR_REGION_NAME + ", " + LINE_OF_BUISINESS + " FROM " + TABLE_DOCTOR_VISIT
                    + "  LEFT JOIN "
                    + "tbl_Customer_Personal_info ON " + DOCTOR_CODE + "=tbl_Customer_Personal_info.CUSTOMER_CODE "
                    +" WHERE " + DCR_ID + " = " + dcrId + " AND " + VISIT_ID + " = " + visitId;
            Log.d("VisitSelecQuery", SELECT_QUERY);
            try {
                DBConnectionOpen();
                Cursor mCursor = database.rawQuery(SELECT_QUERY, null);
                List<DCRDoctorVisit> visitList = getDetailFromDoctoVisitCursor(mCursor);
                mCursor.close();
                getDCRDoctorVisitCB.getDCRDoctorVisitSuccessCB(visitList);
            } catch (Throwable e) {
                getDCRDoctorVisitCB.getDCRDoctorVisitFailureCB(e.getMessage());
            } finally {
                DBConnectionClose();
            }
        } else {
            // The company code comes from preferences. The three-argument service call used in the
            // online branch differs from the V59 object call used by
            // getDCRDoctorVisitDataBasedOnDate.
            String companyCode = PreferenceUtils.getCompanyCode(mcontext);
            getDCRDoctorVisitDetailsUserPerDayReport(companyCode, userCode, date);
        }
    }

    /**
     * Same status-1 rule and messages as the other fetches. It differs only in calling the
     * overload that takes separate company, user and date strings.
     */
    private void getDCRDoctorVisitDetailsUserPerDayReport(String companyCode, String userCode, String date) {
        DCRDoctorVisitService mService = RetrofitAPIBuilder.getInstance().create(DCRDoctorVisitService.class);
        Call<APIResponse<DCRDoctorVisit>> call = mService.GetDCRDoctorVisitUserPerDayReport(companyCode, userCode, date);
        call.enqueue(new Callback<APIResponse<DCRDoctorVisit>>() {
            @Override
            public void onResponse(Response<APIResponse<DCRDoctorVisit>> response, Retrofit retrofit) {
                APIResponse<DCRDoctorVisit> mResponse = response.body();
                if (mResponse != null && mResponse.getStatus() == 1) {
                    List<DCRDoctorVisit> dcrDoctorVisitList = mResponse.getResult();
                    getDCRDoctorVisitCB.getDCRDoctorVisitSuccessCB(dcrDoctorVisitList);
                } else {
                    getDCRDoctorVisitCB.getDCRDoctorVisitFailureCB("No records found");
                }
            }

            @Override
            public void onFailure(Throwable t) {
                getDCRDoctorVisitCB.getDCRDoctorVisitFailureCB(t.getMessage());
            }
        });
    }

    /**
     * Returns the local DCR id when the DCR with this code and flag has status 0, and -1
     * otherwise. -1 covers no match, any other status, a null status (mapped to -1 by IFNULL) and
     * an error. The caller must have opened the connection.
     */
    public int canDownloadThisData(String dcrCode, int flag) {
        int dcrStatus, dcrId = 0;
        // flag is an int and is concatenated directly into the SQL. The DCR code is passed as a
        // bound parameter.
        String QUERY_TO_GET_DCR_STATUS = "SELECT IFNULL(" + DCR_STATUS + ",-1) AS " + DCR_STATUS + ", " + DCR_ID + " FROM tran_DCR_Master WHERE " + DCR_CODE + "=? AND " + FLAG + "=" + flag;
        try {
            Cursor mCursor = database.rawQuery(QUERY_TO_GET_DCR_STATUS, new String[]{String.valueOf(dcrCode)});
            if (mCursor != null && mCursor.getCount() > 0) {
                mCursor.moveToFirst();
                dcrStatus = mCursor.getInt(mCursor.getColumnIndex(DCR_STATUS));
                dcrId = mCursor.getInt(mCursor.getColumnIndex(DCR_ID));
                mCursor.close();
                if (dcrStatus == 0) {
                    return dcrId;
                } else {
                    return -1;
                }
            } else {
                return -1;
            }
        } catch (Exception e) {
            Log.d("ErrorReadDoct", e.getMessage());
            return -1;
        }
    }

    /**
     * Returns the DCR id for this code and flag when its status is 0 or 3, and -1 otherwise or on
     * any error. It neither opens nor closes the connection, so it can run inside
     * UpdateDCRDoctorVisitDataFromAPI's open connection.
     */
    public int GetDCRIdForUnapproveDCRInsert(String dcrCode, int flag) {
        int dcrId = -1;
        String SELECT_QUERY = "SELECT " + DCR_ID + " FROM tran_DCR_Master WHERE " + DCR_CODE + "=? AND " + FLAG + " = " + flag +
                " AND " + DCR_STATUS + " IN (0,3)";
        try {
            Cursor mCursor = database.rawQuery(SELECT_QUERY, new String[]{String.valueOf(dcrCode)});
            if (mCursor != null && mCursor.getCount() > 0) {
                mCursor.moveToFirst();
                dcrId = mCursor.getInt(mCursor.getColumnIndex(DCR_ID));
                mCursor.close();
            }
            mCursor.close();
        } catch (Throwable e) {

        }
        return dcrId;
    }


    /**
     * Collects the visit times recorded in three tables for one DCR (doctor visits,
     * tran_dcr_Chemist_Day_visit and tran_DCR_StcokiestVisit). It returns a header holding the
     * earliest and latest as start and end time, or null when no row has both a time and a mode.
     */
    public DCRHeader getWorkStartTime(int dcr_id) {

        DBConnectionOpen();
        // All three queries select Visit_Time and Visit_Mode by the same column names, so the same
        // constants read each table's cursor.
        String SELECT_QUERY = "SELECT " + VISIT_TIME + "," + VISIT_MODE + " FROM " + TABLE_DOCTOR_VISIT + " WHERE " + DCR_ID + "='" + dcr_id + "'";
        String SELECT_QUERY1 = "SELECT " + VISIT_TIME + "," + VISIT_MODE + " FROM tran_dcr_Chemist_Day_visit WHERE " + DCR_ID + "='" + dcr_id + "'";
        String SELECT_QUERY2 = "SELECT " + VISIT_TIME + "," + VISIT_MODE + " FROM tran_DCR_StcokiestVisit WHERE " + DCR_ID + "='" + dcr_id + "'";
        List<Date> datetokens = new ArrayList<>();
        SimpleDateFormat formatter = null;
        DCRHeader dcrHeader = new DCRHeader();
        Cursor mCursor = null, mCursor2 = null, mCursor3 = null;
        try {
            mCursor = database.rawQuery(SELECT_QUERY, null);
            if (mCursor != null && mCursor.getCount() > 0) {
                mCursor.moveToFirst();
                do {
                    String visitTime = mCursor.getString(mCursor.getColumnIndex(VISIT_TIME));
                    String visitMode = mCursor.getString(mCursor.getColumnIndex(VISIT_MODE));
                    if (!TextUtils.isEmpty(visitTime) && !TextUtils.isEmpty(visitMode)) {
                        // Only doctor visit times are cut to five characters before the mode is
                        // appended. A stored "09:15" with mode "am" becomes "09:15 am". A time
                        // shorter than five characters throws here, and the catch ends collection
                        // with whatever was gathered so far.
                        String mVisitTime = visitTime.substring(0, 5) + " " + visitMode.trim();
                        mVisitTime = mVisitTime.trim();
                        datetokens.add(DateHelper.convert12HrTo24HrFormat(mVisitTime));
                    }
                } while (mCursor.moveToNext());
            }
            mCursor.close();
            mCursor2 = database.rawQuery(SELECT_QUERY1, null);
            if (mCursor2 != null && mCursor2.getCount() > 0) {
                mCursor2.moveToFirst();
                do {
                    String visitTime = mCursor2.getString(mCursor2.getColumnIndex(VISIT_TIME));
                    String visitMode = mCursor2.getString(mCursor2.getColumnIndex(VISIT_MODE));
                    if (!TextUtils.isEmpty(visitTime) && !TextUtils.isEmpty(visitMode)) {
                        // Times from the other two tables are passed as stored, with only the mode
                        // trimmed, so their format must already suit convert12HrTo24HrFormat.
                        datetokens.add(DateHelper.convert12HrTo24HrFormat(visitTime + " " + visitMode.trim()));
                    }
                } while (mCursor2.moveToNext());
            }
            mCursor2.close();
            mCursor3 = database.rawQuery(SELECT_QUERY2, null);
            if (mCursor3 != null && mCursor3.getCount() > 0) {
                mCursor3.moveToFirst();
                do {
                    String visitTime = mCursor3.getString(mCursor3.getColumnIndex(VISIT_TIME));
                    String visitMode = mCursor3.getString(mCursor3.getColumnIndex(VISIT_MODE));
                    if (!TextUtils.isEmpty(visitTime) && !TextUtils.isEmpty(visitMode)) {
                        datetokens.add(DateHelper.convert12HrTo24HrFormat(visitTime + " " + visitMode.trim()));
                    }
                } while (mCursor3.moveToNext());
            }

        } catch (Throwable e) {

        } finally {
            if (mCursor != null) mCursor.close();
            if (mCursor2 != null) mCursor2.close();
            if (mCursor3 != null) mCursor3.close();
            DBConnectionClose();
            // With no times gathered, null is returned from inside finally, and that return also
            // discards any exception still in flight.
            if (datetokens.size() > 0) {
                formatter = new SimpleDateFormat("HH:mm", Locale.US);
            } else {
                return null;
            }
        }
        // Picks the earliest and latest times across all three tables. If the parsed values are
        // 09:15 and 17:40, the HH:mm formatter yields "09:15" and "17:40", which are then
        // converted back to 12-hour text for the header.
        Date startDate = Collections.min(datetokens);
        Date endDate = Collections.max(datetokens);
        String strStartDate = DateHelper.convert24HrsTo12HrFormat(formatter.format(startDate));
        String strEndDate = DateHelper.convert24HrsTo12HrFormat(formatter.format(endDate));
        dcrHeader.setStart_Time(strStartDate);
        dcrHeader.setEnd_Time(strEndDate);
        return dcrHeader;
    }


    /**
     * Derives the working window from punch data only: the smallest PunchStartTime and the largest
     * PunchEndTime of the DCR's visits. It returns null unless both are found with a non-empty
     * mode.
     */
    public DCRHeader getWorkTime(int dcr_id) {

        DBConnectionOpen();
        String SELECT_QUERY = "SELECT " + VISIT_TIME + "," + VISIT_MODE + " FROM " + TABLE_DOCTOR_VISIT + " WHERE " + DCR_ID + "='" + dcr_id + "'";
        String SELECT_QUERY1 = "SELECT " + VISIT_TIME + "," + VISIT_MODE + " FROM tran_dcr_Chemist_Day_visit WHERE " + DCR_ID + "='" + dcr_id + "'";
        String SELECT_QUERY2 = "SELECT " + VISIT_TIME + "," + VISIT_MODE + " FROM tran_DCR_StcokiestVisit WHERE " + DCR_ID + "='" + dcr_id + "'";
        // MIN and MAX compare these values as text. Times must share one fixed-width format for
        // the result to follow time order; for example "9:05" sorts after "10:30" as text.
        String SELECT_PUNCH_START_QUERY = "select min(" + PUNCH_START_TIME + ") AS " + PUNCH_START_TIME + " ,"+VISIT_MODE+" FROM " + TABLE_DOCTOR_VISIT + " WHERE " + DCR_ID + "='" + dcr_id + "'";
        // SQLite takes the bare Visit_Mode column from the row that holds the MIN or MAX, so the
        // mode read with each punch time belongs to that same visit.
        String SELECT_PUNCH_END_QUERY = "select max(" + PUNCH_END_TIME + ") AS " + PUNCH_END_TIME + ","+VISIT_MODE+" FROM " + TABLE_DOCTOR_VISIT + " WHERE " + DCR_ID + "='" + dcr_id + "'";
        List<Date> datetokens = new ArrayList<>();
        DCRHeader dcrHeader = new DCRHeader();
        String strStartDate="",strEndDate="";
        try {
            Cursor mCursor = database.rawQuery(SELECT_PUNCH_START_QUERY, null);
            // An aggregate query without GROUP BY always returns exactly one row. With no visits,
            // that row holds nulls and the emptiness checks leave the strings empty.
            if (mCursor != null && mCursor.getCount() > 0) {
                mCursor.moveToFirst();
                do {
                    String punchStartTime = mCursor.getString(mCursor.getColumnIndex(PUNCH_START_TIME));
                    String visitMode = mCursor.getString(mCursor.getColumnIndex(VISIT_MODE));
                    if (!TextUtils.isEmpty(punchStartTime) && !TextUtils.isEmpty(visitMode)) {
                        SimpleDateFormat formatter1 = new SimpleDateFormat("HH:mm", Locale.US);
                        // DateHelper reduces the stored punch value to time text before it is used
                        // as the start time; its exact output format is defined there.
                        punchStartTime = DateHelper.getTimeFormDateString24HrsFormat(punchStartTime);
                        strStartDate = punchStartTime;
                    }
                } while (mCursor.moveToNext());
            }
            mCursor.close();
            Cursor mCursor1 = database.rawQuery(SELECT_PUNCH_END_QUERY, null);
            if (mCursor1 != null && mCursor1.getCount() > 0) {
                mCursor1.moveToFirst();
                do {
                    String punchEndTime = mCursor1.getString(mCursor1.getColumnIndex(PUNCH_END_TIME));
                    String visitMode = mCursor1.getString(mCursor1.getColumnIndex(VISIT_MODE));
                    if (!TextUtils.isEmpty(punchEndTime) && !TextUtils.isEmpty(visitMode)) {
                        punchEndTime = DateHelper.getTimeFormDateString24HrsFormat(punchEndTime);
                        strEndDate = punchEndTime;
                    }
                } while (mCursor1.moveToNext());
            }
            mCursor1.close();
        } catch (Throwable e) {
            Log.d("error",e.getMessage());
        } finally {
            DBConnectionClose();
            // Returning from finally also discards any exception thrown above. Failures after
            // logging therefore show up only as a null header.
            if (TextUtils.isEmpty(strStartDate) || TextUtils.isEmpty(strEndDate)) {
                return null;
            }
        }
        dcrHeader.setStart_Time(strStartDate);
        dcrHeader.setEnd_Time(strEndDate);
        return dcrHeader;
    }




    /**
     * Blanks the visit time of the DCR's doctor visits whose DCR_Code is set. Rows with a null or
     * empty DCR_Code keep their time. Errors are logged.
     */
    public void clearDoctorVisitWorkTime(int dcrId) {
        try {
            DBConnectionOpen();
            database.execSQL("Update " + DCRDoctorVisitRepository.TABLE_DOCTOR_VISIT + " set " + DCRDoctorVisitRepository.VISIT_TIME + " = ''" + " where " + DCRDoctorVisitRepository.DCR_ID + "=" + dcrId + " And  ifnull (" + DCRDoctorVisitRepository.DCR_CODE + ",'') <> '' ");
        } catch (Exception e) {
            Log.d("parm updateDAQuery", e.getMessage());
        } finally {
            DBConnectionClose();
        }
    }

    /**
     * Same rule as clearDoctorVisitWorkTime, applied to tran_dcr_Chemist_Day_visit.
     */
    public void clearChemistVisitWorkTime(int dcrId) {
        try {
            DBConnectionOpen();
            database.execSQL("Update tran_dcr_Chemist_Day_visit set " + DCRDoctorVisitRepository.VISIT_TIME + " = ''" + " where " + DCRDoctorVisitRepository.DCR_ID + "=" + dcrId + " And  ifnull (" + DCRDoctorVisitRepository.DCR_CODE + ",'') <> '' ");
        } catch (Exception e) {
            Log.d("parm updateDAQuery", e.getMessage());
        } finally {
            DBConnectionClose();
        }
    }

    /**
     * Inserts server visits into their local DCRs. Each visit is placed under the DCR found by its
     * DCR code with flag 1 and status 0 or 3; visits with no such DCR are skipped. Existing rows
     * are not removed first.
     */
    public void UpdateDCRDoctorVisitDataFromAPI(List<DCRDoctorVisit> dcrDoctorVisits) {
        try {
            // The connection is opened before the loop because GetDCRIdForUnapproveDCRInsert uses
            // the open database without opening it itself.
            DBConnectionOpen();
            for(DCRDoctorVisit dcrDoctorVisit: dcrDoctorVisits){
                int dcrId = GetDCRIdForUnapproveDCRInsert(dcrDoctorVisit.getDCR_Code(), 1);
                ContentValues startValues = new ContentValues();
                // dcrId is -1 when no matching DCR exists. Such a visit is dropped silently rather
                // than reported.
                if(dcrId > -1){
                    startValues.clear();
                    startValues.put(DCR_ID, dcrId);
                    startValues.put(DOCTOR_ID, dcrDoctorVisit.getDoctor_Id());
                    startValues.put(DOCTOR_REGION_CODE, dcrDoctorVisit.getDoctor_Region_Code());
                    startValues.put(DOCTOR_CODE, dcrDoctorVisit.getDoctor_Code());
                    startValues.put(DOCTOR_NAME, dcrDoctorVisit.getDoctor_Name());
                    startValues.put(SPECIALITY_NAME, dcrDoctorVisit.getSpeciality_Name());
                    startValues.put(VISIT_MODE, dcrDoctorVisit.getVisit_Mode());
                    // Same AM/PM stripping as DoctorVisitBulkInsert. "05:40 PM" becomes "05:40 "
                    // and is trimmed to "05:40". Here the mode is stored as received, not
                    // lower-cased, before the spaces are removed from the model.
                    if (!TextUtils.isEmpty(dcrDoctorVisit.getVisit_Time())) {
                        String strVisitTime=dcrDoctorVisit.getVisit_Time().replaceAll("AM", "");
                        dcrDoctorVisit.setVisit_Time(strVisitTime);
                        strVisitTime=dcrDoctorVisit.getVisit_Time().replaceAll("PM", "");
                        dcrDoctorVisit.setVisit_Time(strVisitTime);
                        strVisitTime=dcrDoctorVisit.getVisit_Time().replaceAll("am", "");
                        dcrDoctorVisit.setVisit_Time(strVisitTime);
                        strVisitTime=dcrDoctorVisit.getVisit_Time().replaceAll("pm", "");
                        dcrDoctorVisit.setVisit_Time(strVisitTime);
                        if (!TextUtils.isEmpty(dcrDoctorVisit.getVisit_Mode())) {
                            String replcaeStr=dcrDoctorVisit.getVisit_Mode().replaceAll(" ", "");
                            dcrDoctorVisit.setVisit_Mode(replcaeStr);
                        }
                        String nVisitTime=dcrDoctorVisit.getVisit_Time();
                        // The check uses >= 5 where the bulk insert uses > 4. For whole-number
                        // lengths both conditions select the same strings.
                        if (!TextUtils.isEmpty(nVisitTime) && nVisitTime.length() >= 5) {
                            dcrDoctorVisit.setVisit_Time(nVisitTime.substring(0, 5));
                        }
                        startValues.put(VISIT_TIME, dcrDoctorVisit.getVisit_Time());
                    }
                    startValues.put(IS_CP_DOCTOR, dcrDoctorVisit.getIS_CP_Doctor());
                    startValues.put(POBAMOUNT, dcrDoctorVisit.getPOB_Amount());
                    startValues.put(CATEGORY_CODE, dcrDoctorVisit.getCategory_Code());
                    startValues.put(IS_ACC_DOCTOR, dcrDoctorVisit.getIs_Acc_Doctor());
                    startValues.put(REMARKS, dcrDoctorVisit.getRemarks());
                    startValues.put(LATTITUDE, dcrDoctorVisit.getLattitude());
                    startValues.put(LONGITUDE, dcrDoctorVisit.getLongitude());
                    startValues.put(DCR_CODE,dcrDoctorVisit.getDCR_Code());
                    startValues.put(DCR_VISIT_CODE,dcrDoctorVisit.getDCR_Visit_Code());
                    startValues.put(MDL_Number,dcrDoctorVisit.getMDL_Number());
                    startValues.put(CATEGORY_NAME,dcrDoctorVisit.getCategory_Name());
                    startValues.put(LINE_OF_BUISINESS,dcrDoctorVisit.getLine_Of_Business());
                    startValues.put(BUSINESS_STATUS_ID,dcrDoctorVisit.getBusiness_Status_Id());
                    startValues.put(CALL_OBJECTIVE_ID,dcrDoctorVisit.getCall_Objective_ID());
                    startValues.put(BUSINESS_STATUS_NAME,dcrDoctorVisit.getStatus_Name());
                    startValues.put(CALL_OBJECTIVE_NAME,dcrDoctorVisit.getCall_Objective_Name());
                    startValues.put(GEO_FENCING_DEVIATION_REMARKS,dcrDoctorVisit.getGeoFencingRemarks());
                    startValues.put(DCRDoctorVisitRepository.PAGE_SOURCE, dcrDoctorVisit.getPageSource());
                    startValues.put(DCRDoctorVisitRepository.ISDOCTOR_INHERIT,dcrDoctorVisit.getIsDoctorInherit());
                    startValues.put(CAMPAIGN_CODE, dcrDoctorVisit.getCampaign_Code());
                    startValues.put(SAMPLE_CHECK_BOX, dcrDoctorVisit.getSampleChecked());
                    startValues.put(DETAILED_CHECK_BOX, dcrDoctorVisit.getDetailedChecked());
                    startValues.put(NO_CHEMIST_VISIT, dcrDoctorVisit.getNoChemistChecked());
                    startValues.put(CHEMIST_VISIT_WITHOUT_RCPA, dcrDoctorVisit.getChemistRCPAChecked());
                    startValues.put(PUNCH_START_TIME, dcrDoctorVisit.getCustomer_Met_StartTime());
                    startValues.put(PUNCH_END_TIME, dcrDoctorVisit.getCustomer_Met_EndTime());
                    startValues.put(PUNCH_STATUS, dcrDoctorVisit.getPunch_Status());
                    startValues.put(PUNCH_OFFSET_ZONE, dcrDoctorVisit.getPunch_OffSet());
                    startValues.put(PUNCH_TIME_ZONE, dcrDoctorVisit.getPunch_TimeZone());
                    startValues.put(PUNCH_UTC_DATE_TIME, dcrDoctorVisit.getUTC_DateTime());
                    // The new Visit_Id comes from autoincrement, not from the server visit, so a
                    // visit loaded twice appears as two rows.
                    database.insert(TABLE_DOCTOR_VISIT, null, startValues);
                }
            }
        }finally {
            DBConnectionClose();
        }
    }

    /**
     * Inserts visits keeping the Visit_Id carried by each model. A Visit_Id already present breaks
     * the primary key; SQLiteDatabase.insert then returns -1 and that row is skipped. DCR_Id is
     * not written here.
     */
    public void DoctorVisitInsert(List<DCRDoctorVisit> dcrDoctorVisits) {
        DBConnectionOpen();
        try {
            ContentValues startValues = new ContentValues();
            for (DCRDoctorVisit dcrDoctorVisit : dcrDoctorVisits) {
                startValues.clear();
                startValues.put(VISIT_ID, dcrDoctorVisit.getVisit_Id());
                startValues.put(DOCTOR_ID, dcrDoctorVisit.getDoctor_Id());
                startValues.put(DOCTOR_REGION_CODE, dcrDoctorVisit.getDoctor_Region_Code());
                startValues.put(DOCTOR_CODE, dcrDoctorVisit.getDoctor_Code());
                startValues.put(DOCTOR_NAME, dcrDoctorVisit.getDoctor_Name());
                startValues.put(SPECIALITY_NAME, dcrDoctorVisit.getSpeciality_Name());
                startValues.put(VISIT_MODE, dcrDoctorVisit.getVisit_Mode());
                startValues.put(VISIT_TIME, dcrDoctorVisit.getVisit_Time());
                startValues.put(POBAMOUNT, dcrDoctorVisit.getPOB_Amount());
                startValues.put(IS_CP_DOCTOR, dcrDoctorVisit.getIS_CP_Doctor());
                startValues.put(IS_ACC_DOCTOR, dcrDoctorVisit.getIs_Acc_Doctor());
                startValues.put(REMARKS, dcrDoctorVisit.getRemarks());
                startValues.put(CATEGORY_CODE, dcrDoctorVisit.getCategory_Code());
                startValues.put(LATTITUDE, dcrDoctorVisit.getLattitude());
                startValues.put(LONGITUDE, dcrDoctorVisit.getLongitude());
                database.insert(TABLE_DOCTOR_VISIT, null,
                        startValues);
            }

        } finally {
            DBConnectionClose();
        }
    }


    /**
     * Saves one visit. Visit id -1 inserts a new row, and any other id updates the row with that
     * Visit_Id. In both cases the doctor's business status is refreshed in ActivityRepository, and
     * the id is reported through insertUpdateDeleteDCRDoctorVisitCB.
     */
    public void InsertDCRDoctorVisitData(DCRDoctorVisit dcrDoctorVisit, boolean isGeoFencingRemarks) {
        int insertUpdateTeamID;
        int visitId = dcrDoctorVisit.getVisit_Id();
        ContentValues startValues = new ContentValues();
        CustomerRepository mCustomerRepository=new CustomerRepository(mcontext);
        // Master speciality and category are fetched only for a doctor with a code and region that
        // has no DCR visit code yet. Once a visit code exists, the model's values are kept.
        if (!TextUtils.isEmpty(dcrDoctorVisit.getDoctor_Region_Code()) && !TextUtils.isEmpty(dcrDoctorVisit.getDoctor_Code()) && TextUtils.isEmpty(dcrDoctorVisit.getDCR_Visit_Code())) {
            Customer doctor=mCustomerRepository.getDoctorsCategoryData(dcrDoctorVisit.getDoctor_Region_Code(),dcrDoctorVisit.getDoctor_Code());
            // A failed master lookup leaves the three columns out entirely. On update this keeps
            // the row's existing values instead of clearing them.
            if(doctor!=null) {
                startValues.put(SPECIALITY_NAME, doctor.getSpeciality_Name());
                startValues.put(CATEGORY_CODE, doctor.getCategory_Code());
                startValues.put(CATEGORY_NAME, doctor.getCategory_Name());
            }
        }else {
            startValues.put(SPECIALITY_NAME, dcrDoctorVisit.getSpeciality_Name());
            startValues.put(CATEGORY_CODE, dcrDoctorVisit.getCategory_Code());
            startValues.put(CATEGORY_NAME, dcrDoctorVisit.getCategory_Name());
        }
        startValues.put(DOCTOR_ID, dcrDoctorVisit.getDoctor_Id());
        startValues.put(DOCTOR_REGION_CODE, dcrDoctorVisit.getDoctor_Region_Code());
        startValues.put(DOCTOR_CODE, dcrDoctorVisit.getDoctor_Code());
        startValues.put(DOCTOR_NAME, dcrDoctorVisit.getDoctor_Name());
        startValues.put(VISIT_MODE, dcrDoctorVisit.getVisit_Mode());
        startValues.put(VISIT_TIME, dcrDoctorVisit.getVisit_Time());
        startValues.put(POBAMOUNT, dcrDoctorVisit.getPOB_Amount());
        startValues.put(IS_CP_DOCTOR, dcrDoctorVisit.getIS_CP_Doctor());
        startValues.put(IS_ACC_DOCTOR, dcrDoctorVisit.getIs_Acc_Doctor());
        startValues.put(REMARKS, dcrDoctorVisit.getRemarks());
        startValues.put(MDL_Number, dcrDoctorVisit.getMDL_Number());
        startValues.put(LATTITUDE, dcrDoctorVisit.getLattitude());
        startValues.put(LONGITUDE, dcrDoctorVisit.getLongitude());
        startValues.put(DCR_ID, dcrDoctorVisit.getDCR_Id());
        startValues.put(DOCTOR_REGION_NAME, dcrDoctorVisit.getRegion_Name());
        startValues.put(LINE_OF_BUISINESS, dcrDoctorVisit.getLine_Of_Business());
        startValues.put(BUSINESS_STATUS_ID,dcrDoctorVisit.getBusiness_Status_Id());
        startValues.put(CALL_OBJECTIVE_ID,dcrDoctorVisit.getCall_Objective_ID());
        startValues.put(BUSINESS_STATUS_NAME,dcrDoctorVisit.getStatus_Name());
        startValues.put(CALL_OBJECTIVE_NAME,dcrDoctorVisit.getCall_Objective_Name());
        startValues.put(CAMPAIGN_CODE, dcrDoctorVisit.getCampaign_Code());
        startValues.put(SAMPLE_CHECK_BOX, dcrDoctorVisit.getSampleChecked());
        startValues.put(DETAILED_CHECK_BOX, dcrDoctorVisit.getDetailedChecked());
        startValues.put(NO_CHEMIST_VISIT, dcrDoctorVisit.getNoChemistChecked());
        startValues.put(CHEMIST_VISIT_WITHOUT_RCPA, dcrDoctorVisit.getChemistRCPAChecked());
        // With geo-fencing remarks requested, the remark comes from preferences rather than from
        // the model, and the page source is set to "DCR". Without it, neither column is written,
        // so an update keeps the old values.
        if (isGeoFencingRemarks) {
            String customerRemarks = PreferenceUtils.getCustomerRemarks(mcontext);
            startValues.put(DCRDoctorVisitRepository.GEO_FENCING_DEVIATION_REMARKS, customerRemarks);
            startValues.put(DCRDoctorVisitRepository.PAGE_SOURCE, "DCR");
        }

        try {
            DBConnectionOpen();
                if (visitId == -1) {
                    // Punch fields are written only on insert, and only when a start time exists.
                    // An update never changes punch data; updatePunchOutTime handles the end of a
                    // punch separately.
                    if(!TextUtils.isEmpty(dcrDoctorVisit.getCustomer_Met_StartTime())) {
                        startValues.put(PUNCH_START_TIME, dcrDoctorVisit.getCustomer_Met_StartTime());
                        startValues.put(PUNCH_END_TIME, dcrDoctorVisit.getCustomer_Met_EndTime());
                        startValues.put(PUNCH_STATUS, dcrDoctorVisit.getPunch_Status());
                        startValues.put(PUNCH_OFFSET_ZONE,dcrDoctorVisit.getPunch_OffSet());
                        startValues.put(PUNCH_TIME_ZONE, dcrDoctorVisit.getPunch_TimeZone());
                        startValues.put(PUNCH_UTC_DATE_TIME,dcrDoctorVisit.getUTC_DateTime());
                    }
                    database.insert(DCRDoctorVisitRepository.TABLE_DOCTOR_VISIT, null, startValues);
                    // The new id is read from the handler after the insert instead of from
                    // insert's return value. A failed insert is therefore not visible here.
                    insertUpdateTeamID = dbHandler.getLastInsertRowId(DCRDoctorVisitRepository.TABLE_DOCTOR_VISIT);
                    // The business status is replaced for the current DCR date from preferences,
                    // formatted by DateHelper. Rows without a doctor code or status name skip this
                    // step.
                    if(!TextUtils.isEmpty(dcrDoctorVisit.getDoctor_Code()) && !TextUtils.isEmpty(dcrDoctorVisit.getStatus_Name())){
                        ActivityRepository mActivityRepository=new ActivityRepository(mcontext);
                        mActivityRepository.deleteAndInsertBusinessStatus(DateHelper.getDBFormat(PreferenceUtils.getDCRDate(mcontext),"dd-MMM-yyyy"),
                                dcrDoctorVisit.getDoctor_Code(),dcrDoctorVisit.getDoctor_Region_Code(),1,null,dcrDoctorVisit.getStatus_Name(),dcrDoctorVisit.getBusiness_Status_Id(),"");
                    }
                    insertUpdateDeleteDCRDoctorVisitCB.getInsertUpdateDeleteDCRDoctorVisitSuccessCB(insertUpdateTeamID);
                } else {
                    // The where clause uses only Visit_Id. As the table key, it matches at most
                    // one row, whatever the DCR id in the model.
                    database.update(DCRDoctorVisitRepository.TABLE_DOCTOR_VISIT, startValues, DCRDoctorVisitRepository.VISIT_ID + "=" + visitId, null);
                    insertUpdateTeamID=visitId;
                    if(!TextUtils.isEmpty(dcrDoctorVisit.getDoctor_Code()) && !TextUtils.isEmpty(dcrDoctorVisit.getStatus_Name())){
                        ActivityRepository mActivityRepository=new ActivityRepository(mcontext);
                        mActivityRepository.deleteAndInsertBusinessStatus(DateHelper.getDBFormat(PreferenceUtils.getDCRDate(mcontext),"dd-MMM-yyyy"),
                                dcrDoctorVisit.getDoctor_Code(),dcrDoctorVisit.getDoctor_Region_Code(),1,null,dcrDoctorVisit.getStatus_Name(),dcrDoctorVisit.getBusiness_Status_Id(),"");
                    }
                    insertUpdateDeleteDCRDoctorVisitCB.getInsertUpdateDeleteDCRDoctorVisitSuccessCB(insertUpdateTeamID);
                }
        } catch (Throwable e) {
            insertUpdateDeleteDCRDoctorVisitCB.getInsertUpdateDeleteDCRDoctorVisitFailureCB(e.getMessage());
        } finally {
            DBConnectionClose();
        }
    }

    /**
     * Returns every tracker row, mapped by getDoctorVisitTrackerFromCursor. Exceptions are not
     * caught here and reach the caller after the connection has been closed.
     */
    public List<DCRDoctorVisit> GetDoctorVisitTrackerDetails() {
        List<DCRDoctorVisit> dcrdoctorVisitList = new ArrayList<>();

        String SELECT_QUERY_DOCTOR_VISIT_TRACKER = "SELECT " + DCRDoctorVisitRepository.DOCTOR_NAME + ", " +
                DCRDoctorVisitRepository.DOCTOR_CODE + ", " + DCRDoctorVisitRepository.SPECIALITY_NAME + "," + DCRDoctorVisitRepository.CATEGORY_CODE + "," + DCRDoctorVisitRepository.LATTITUDE + ","
                + DCRDoctorVisitRepository.LONGITUDE + ", " + DCRDoctorVisitRepository.MDL_Number + "," + DCRDoctorVisitRepository.DOCTOR_REGION_CODE + "," +
                DCRDoctorVisitRepository.DCR_ACTUAL_DATE + "," + DCRDoctorVisitRepository.DOCTOR_VISIT_DATE_TIME + "," + DCRDoctorVisitRepository.MODIFIED_ENTITY +
                " FROM " + TABLE_DOCTOR_VISIT_TRACKER + " ";
        try {
            DBConnectionOpen();
            Cursor mCursor = database.rawQuery(SELECT_QUERY_DOCTOR_VISIT_TRACKER, null);
            dcrdoctorVisitList = getDoctorVisitTrackerFromCursor(mCursor);
            mCursor.close();
        } finally {
            DBConnectionClose();
        }

        return dcrdoctorVisitList;
    }

    /**
     * Returns the visit and DCR ids of the DCR's visits recorded under one accompanist region, for
     * the caller to delete. An empty list means no such visits.
     */
    public List<DCRDoctorVisit> getAccompanistDoctorsForDelete(int dcrID, String accompanistRegionCode) {
        List<DCRDoctorVisit> dcrDoctorVisitList = new ArrayList<>();
        try {
            DBConnectionOpen();
            new DeleteDCR(mcontext);
            String getDoctorsForDelete = "select " + VISIT_ID + ", " + DCR_ID + " from " + TABLE_DOCTOR_VISIT + " where " +
                    DCR_ID + " = " + dcrID + " and " + DOCTOR_REGION_CODE + " = ?";
            Cursor mCursor = database.rawQuery(getDoctorsForDelete, new String[]{String.valueOf(accompanistRegionCode)});
            if (mCursor != null && mCursor.getCount() > 0) {
                dcrDoctorVisitList = getDCRDoctorVisit(mCursor);
            }
            mCursor.close();
        } finally {
            DBConnectionClose();
        }
        return dcrDoctorVisitList;
    }

    /**
     * True when the doctor, in that region, has a visit on the given actual date under a DCR with
     * Flag 1. The date is matched on tran_DCR_master, not on the visit row.
     */
    public boolean checkDoctorExists(String actualDate, String doctorCode, String doctorRegionCode) {
        boolean doctorExists = false;
        try {
            DBConnectionOpen();
            // The query is named as a delete list but only selects code columns; only the row
            // count is used.
            String getDoctorsForDelete = "select DV." + DOCTOR_CODE + ",DV." + DOCTOR_REGION_CODE
                    + " from " + TABLE_DOCTOR_VISIT
                    + " DV inner join tran_DCR_master"
                    + " MST on MST." + DCR_ID + " = DV." + DCR_ID + " and MST." + FLAG + " = 1"
                    + " where DV." + DOCTOR_CODE + "=?" + " and DV." + DOCTOR_REGION_CODE + "=?"
                    + " and MST." + DCR_ACTUAL_DATE + "=?";
            Cursor mCursor = database.rawQuery(getDoctorsForDelete, new String[]{String.valueOf(doctorCode), String.valueOf(doctorRegionCode), String.valueOf(actualDate)});
            if (mCursor != null && mCursor.getCount() > 0) {
                doctorExists = true;
            }
            mCursor.close();

        } finally {
            DBConnectionClose();
        }
        return doctorExists;
    }

    /**
     * Reads only visit id and DCR id. Used for getAccompanistDoctorsForDelete, whose query selects
     * just those two columns.
     */
    private List<DCRDoctorVisit> getDCRDoctorVisit(Cursor mCursor) {
        List<DCRDoctorVisit> dcrDoctorVisitList = new ArrayList<>();
        if (mCursor != null) {
            if (mCursor.getCount() > 0) {
                mCursor.moveToFirst();
                int visit_Id_index = mCursor.getColumnIndex(DCRDoctorVisitRepository.VISIT_ID);
                int dcr_Id_index = mCursor.getColumnIndex(DCRDoctorVisitRepository.DCR_ID);
                do {
                    DCRDoctorVisit dcrDoctorVisit = new DCRDoctorVisit();
                    dcrDoctorVisit.setVisit_Id(mCursor.getInt(visit_Id_index));
                    dcrDoctorVisit.setDCR_Id(mCursor.getInt(dcr_Id_index));
                    dcrDoctorVisitList.add(dcrDoctorVisit);
                } while (mCursor.moveToNext());
            }
        }
        return dcrDoctorVisitList;
    }

    /**
     * Maps tracker rows. Every column used here is selected by GetDoctorVisitTrackerDetails, so
     * all indexes are valid for that query.
     */
    public List<DCRDoctorVisit> getDoctorVisitTrackerFromCursor(Cursor mCursor) {
        List<DCRDoctorVisit> dcrdoctorVisitList = new ArrayList<>();
        if (mCursor != null) {
            if (mCursor.getCount() > 0) {
                mCursor.moveToFirst();
                int mdl_number_index = mCursor.getColumnIndex(DCRDoctorVisitRepository.MDL_Number);
                int doctor_region_code_index = mCursor.getColumnIndex(DCRDoctorVisitRepository.DOCTOR_REGION_CODE);
                int doctor_code_index = mCursor.getColumnIndex(DCRDoctorVisitRepository.DOCTOR_CODE);
                int doctor_name_index = mCursor.getColumnIndex(DCRDoctorVisitRepository.DOCTOR_NAME);
                int speciality_name_index = mCursor.getColumnIndex(DCRDoctorVisitRepository.SPECIALITY_NAME);
                int category_code_index = mCursor.getColumnIndex(DCRDoctorVisitRepository.CATEGORY_CODE);
                int dcr_actual_date_index = mCursor.getColumnIndex(DCRDoctorVisitRepository.DCR_ACTUAL_DATE);
                int tracker_time_index = mCursor.getColumnIndex(DCRDoctorVisitRepository.DOCTOR_VISIT_DATE_TIME);
                int latitude_index = mCursor.getColumnIndex(DCRDoctorVisitRepository.LATTITUDE);
                int longitude_index = mCursor.getColumnIndex(DCRDoctorVisitRepository.LONGITUDE);
                int modified_index = mCursor.getColumnIndex(DCRDoctorVisitRepository.MODIFIED_ENTITY);
                do {
                    DCRDoctorVisit dcrdoctorVisitTracker = new DCRDoctorVisit();
                    dcrdoctorVisitTracker.setDoctor_Region_Code(mCursor.getString(doctor_region_code_index));
                    dcrdoctorVisitTracker.setDoctor_Code(mCursor.getString(doctor_code_index));
                    dcrdoctorVisitTracker.setDoctor_Name(mCursor.getString(doctor_name_index));
                    dcrdoctorVisitTracker.setSpeciality_Name(mCursor.getString(speciality_name_index));
                    dcrdoctorVisitTracker.setCategory_Code(mCursor.getString(category_code_index));
                    dcrdoctorVisitTracker.setMDL_Number(mCursor.getString(mdl_number_index));
                    dcrdoctorVisitTracker.setDCR_Actual_Date(mCursor.getString(dcr_actual_date_index));
                    dcrdoctorVisitTracker.setDoctor_Visit_Date_Time(mCursor.getString(tracker_time_index));
                    // Latitude and longitude are stored as text. getDouble lets SQLite convert
                    // them, and a null value reads as 0.0.
                    dcrdoctorVisitTracker.setLattitude(mCursor.getDouble(latitude_index));
                    dcrdoctorVisitTracker.setLongitude(mCursor.getDouble(longitude_index));
                    dcrdoctorVisitTracker.setModified_Entity(mCursor.getString(modified_index));
                    dcrdoctorVisitList.add(dcrdoctorVisitTracker);
                } while (mCursor.moveToNext());
            }
        }
        return dcrdoctorVisitList;
    }

    /**
     * Uploads tracker rows for a company, user and date. On success the listener receives status 1
     * in place of a row id. The request body is logged as JSON before sending.
     */
    public void UploadDoctorVisitTracker(String companyCode, String userCode, String date, List<DCRDoctorVisit> dcrDoctorVisitList) {
        DCRDoctorVisitService mDCRTrackService = RetrofitAPIBuilder.getInstance().create(DCRDoctorVisitService.class);
        Call<APIResponse<DCRDoctorVisit>> call = mDCRTrackService.InsertDCRDoctorVisitTracker(companyCode, userCode, date, dcrDoctorVisitList);
        Log.d("TrackerJSON", new Gson().toJson(dcrDoctorVisitList));
        call.enqueue(new Callback<APIResponse<DCRDoctorVisit>>() {
            @Override
            public void onResponse(Response<APIResponse<DCRDoctorVisit>> response, Retrofit retrofit) {
                if (response != null) {
                    APIResponse<DCRDoctorVisit> mResponse = response.body();
                    // Only status 1 counts as success. Any other status or a null body reaches
                    // the failure callback.
                    if (mResponse != null && mResponse.getStatus() == 1) {
                        // roleResult can only be 1 here, because the branch is taken only when the
                        // status equals 1.
                        int roleResult = mResponse.getStatus();
                        insertUpdateDeleteDCRDoctorVisitCB.getInsertUpdateDeleteDCRDoctorVisitSuccessCB(roleResult);
                    } else {
                        insertUpdateDeleteDCRDoctorVisitCB.getInsertUpdateDeleteDCRDoctorVisitFailureCB("ERROR");
                    }
                } else {
                    insertUpdateDeleteDCRDoctorVisitCB.getInsertUpdateDeleteDCRDoctorVisitFailureCB("ERROR");
                }
            }

            @Override
            public void onFailure(Throwable t) {
                insertUpdateDeleteDCRDoctorVisitCB.getInsertUpdateDeleteDCRDoctorVisitFailureCB("" + t.getMessage());
            }
        });
    }

    /**
     * Uploads tracker rows after filling the first row's speciality and category from the customer
     * master. Only element 0 is enriched, so the other rows go as given. Results go to
     * getDCRDoctorVisitCB.
     */
    public void sendDoctorVisitTracker(String companyCode, String userCode, String date, List<DCRDoctorVisit> dcrDoctorVisitList) {
        DCRDoctorVisitService mDCRTrackService = RetrofitAPIBuilder.getInstance().create(DCRDoctorVisitService.class);
        try{
            CustomerRepository mCustomerRepository=new CustomerRepository(mcontext);
            // The lookup runs only when the list is non-empty and its first row has both region
            // and doctor code. Lookup errors are ignored and the upload still goes ahead.
            if (dcrDoctorVisitList!=null && dcrDoctorVisitList.size() > 0 && !TextUtils.isEmpty(dcrDoctorVisitList.get(0).getDoctor_Region_Code()) && !TextUtils.isEmpty(dcrDoctorVisitList.get(0).getDoctor_Code())) {
                Customer doctor=mCustomerRepository.getDoctorsCategoryData(dcrDoctorVisitList.get(0).getDoctor_Region_Code(),dcrDoctorVisitList.get(0).getDoctor_Code());
                if(doctor!=null) {
                    dcrDoctorVisitList.get(0).setSpeciality_Name(doctor.getSpeciality_Name());
                    dcrDoctorVisitList.get(0).setCategory_Name(doctor.getCategory_Name());
                    dcrDoctorVisitList.get(0).setCategory_Code(doctor.getCategory_Code());
                }
            }
        }catch(Exception ex){
        }
        Call<APIResponse<DCRDoctorVisit>> call = mDCRTrackService.InsertDCRDoctorVisitTracker(companyCode, userCode, date, dcrDoctorVisitList);
        call.enqueue(new Callback<APIResponse<DCRDoctorVisit>>() {
            @Override
            public void onResponse(Response<APIResponse<DCRDoctorVisit>> response, Retrofit retrofit) {
                if (response != null) {
                    APIResponse<DCRDoctorVisit> mResponse = response.body();
                    // Any non-null body counts as success, whatever its status. The result list
                    // passed on may be null, and a null body reaches the failure callback.
                    if (mResponse != null && String.valueOf(mResponse.getStatus()) != null) {
                        List<DCRDoctorVisit> dcrDoctorVisitList = mResponse.getResult();
                        getDCRDoctorVisitCB.getDCRDoctorVisitSuccessCB(dcrDoctorVisitList);
                    } else {
                        getDCRDoctorVisitCB.getDCRDoctorVisitFailureCB("Something went wrong, Please try again later.");
                    }
                } else
                    getDCRDoctorVisitCB.getDCRDoctorVisitFailureCB("Something went wrong, Please try again later.");
            }

            @Override
            public void onFailure(Throwable t) {
                // Every transport failure produces the same fixed message, so the cause is not
                // passed on.
                getDCRDoctorVisitCB.getDCRDoctorVisitFailureCB("Something went wrong, Please try again later.");
            }
        });
    }

    /**
     * Removes every tracker row. An empty where clause makes SQLiteDatabase.delete run without a
     * WHERE. Exceptions propagate after the connection closes.
     */
    public void DeleteDoctorVisitTracker() {
        try {
            DBConnectionOpen();
            database.delete(TABLE_DOCTOR_VISIT_TRACKER, "", null);
        } finally {
            DBConnectionClose();
        }
    }

    /**
     * Returns the number of tracker rows. COUNT(*) always yields one row, so the count is 0 for an
     * empty table.
     */
    public int getDoctorVisitTrackerCount() {
        int count = 0;
        try {
            DBConnectionOpen();
            String SELECT_QUERY = " SELECT COUNT(*) AS doctorVisitCount FROM " + TABLE_DOCTOR_VISIT_TRACKER;
            Cursor trackerCountCursor = database.rawQuery(SELECT_QUERY, null);
            if (trackerCountCursor != null && trackerCountCursor.getCount() > 0) {
                trackerCountCursor.moveToFirst();
                count = trackerCountCursor.getInt(trackerCountCursor.getColumnIndex("doctorVisitCount"));
            }
            trackerCountCursor.close();
        } finally {
            DBConnectionClose();
        }
        return count;
    }


    /**
     * Returns the Visit_Id of the first visit in the DCR with this doctor code, or 0 when there is
     * none. Region is not considered, so the same code in two regions yields whichever row SQLite
     * returns first.
     */
    public int getVisitIdWithDoctorCode(int dcr_id, String doctorCode) {
        int visit_id = 0;
        try {
            DBConnectionOpen();
            String SELECT_QUERY = " select " + DCRDoctorVisitRepository.TABLE_DOCTOR_VISIT + "." +
                    DCRDoctorVisitRepository.VISIT_ID + " FROM " + DCRDoctorVisitRepository.TABLE_DOCTOR_VISIT
                    + " where " + DCRDoctorVisitRepository.TABLE_DOCTOR_VISIT + "." +
                    DCRDoctorVisitRepository.DOCTOR_CODE + " = ?"
                    + " AND " + DCRDoctorVisitRepository.TABLE_DOCTOR_VISIT + "." +
                    DCRDoctorVisitRepository.DCR_ID + " ='" + dcr_id + "'";
            Cursor doctorsCursor = database.rawQuery(SELECT_QUERY, new String[]{String.valueOf(doctorCode)});
            if (doctorsCursor != null && doctorsCursor.getCount() > 0) {
                doctorsCursor.moveToFirst();
                visit_id = doctorsCursor.getInt(doctorsCursor.getColumnIndex(DCRDoctorVisitRepository.VISIT_ID));
            }
            doctorsCursor.close();
        } finally {
            DBConnectionClose();
        }

        return visit_id;
    }

    /**
     * Counts the DCR's visits whose doctor region is outside the given list. The list is placed
     * through dbHandler.makePlaceholders and no bind arguments are passed to rawQuery.
     */
    public int getDCRAccompanistDoctorCount(int dcrId, List<String> regionCode) {
        int count = 0;
        try {
            DBConnectionOpen();
            String SELECT_QUERY = " SELECT COUNT(*) AS doctorVisitCount FROM " + TABLE_DOCTOR_VISIT + " WHERE " + DCR_ID + " = " + dcrId
                    +"  AND " + DOCTOR_REGION_CODE + " NOT IN (" + dbHandler.makePlaceholders(regionCode, true) + ")";
            Cursor trackerCountCursor = database.rawQuery(SELECT_QUERY, null);
            if (trackerCountCursor != null && trackerCountCursor.getCount() > 0) {
                trackerCountCursor.moveToFirst();
                count = trackerCountCursor.getInt(trackerCountCursor.getColumnIndex("doctorVisitCount"));
            }
            trackerCountCursor.close();
        } finally {
            DBConnectionClose();
        }
        return count;
    }

    /**
     * Inserts one tracker row and reports its row id, or -1 on failure, through
     * insertUpdateDeleteDCRDoctorVisitCB. Errors, including a listener that was never set, are
     * only printed.
     */
    public void InsertDoctorVisitTrackerDetails(DCRDoctorVisit dcrDoctorVisit) {
        try {
            DBConnectionOpen();
            ContentValues values = new ContentValues();
            values.put(DCRDoctorVisitRepository.DCR_ID, dcrDoctorVisit.getDCR_Id());
            values.put(DCRDoctorVisitRepository.VISIT_ID, dcrDoctorVisit.getVisit_Id());
            values.put(DCRDoctorVisitRepository.DOCTOR_REGION_CODE, dcrDoctorVisit.getDoctor_Region_Code());
            values.put(DCRDoctorVisitRepository.DOCTOR_CODE, dcrDoctorVisit.getDoctor_Code());
            values.put(DCRDoctorVisitRepository.DOCTOR_NAME, dcrDoctorVisit.getDoctor_Name());
            values.put(DCRDoctorVisitRepository.SPECIALITY_NAME, dcrDoctorVisit.getSpeciality_Name());
            values.put(DCRDoctorVisitRepository.CATEGORY_CODE, dcrDoctorVisit.getCategory_Code());
            values.put(DCRDoctorVisitRepository.MDL_Number, dcrDoctorVisit.getMDL_Number());
            values.put(DCRDoctorVisitRepository.LATTITUDE, dcrDoctorVisit.getLattitude());
            values.put(DCRDoctorVisitRepository.LONGITUDE, dcrDoctorVisit.getLongitude());
            values.put(DCRDoctorVisitRepository.DCR_ACTUAL_DATE, dcrDoctorVisit.getDCR_Actual_Date());
            values.put(DCRDoctorVisitRepository.DOCTOR_VISIT_DATE_TIME, dcrDoctorVisit.getDoctor_Visit_Date_Time());
            values.put(DCRDoctorVisitRepository.MODIFIED_ENTITY, dcrDoctorVisit.getModified_Entity());
            long inserttedValue = database.insert(DCRDoctorVisitRepository.TABLE_DOCTOR_VISIT_TRACKER, null, values);
            // Converting the long id through String to int turns a failed insert's -1 into -1 as
            // well. An id above Integer.MAX_VALUE would throw NumberFormatException, which the
            // catch prints.
            insertUpdateDeleteDCRDoctorVisitCB.getInsertUpdateDeleteDCRDoctorVisitSuccessCB(Integer.parseInt(String.valueOf(inserttedValue)));
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            DBConnectionClose();
        }
    }

    /**
     * Deletes the tracker rows tied to one DCR and visit. Both ids are ints, so concatenating them
     * is the whole filter.
     */
    public void DeleteDCRDoctorVisitTracker(int dcrId, int visitId) {
        String DELETE_QUERY = " DELETE FROM " + TABLE_DOCTOR_VISIT_TRACKER + " WHERE " + DCR_ID + "= " + dcrId + " AND " + VISIT_ID + " = " + visitId;
        try {
            DBConnectionOpen();
            database.execSQL(DELETE_QUERY);
        } finally {
            DBConnectionClose();
        }
    }

    /**
     * Maps full visit rows from SELECT * queries. The four check-box columns are read only when
     * present. The region name falls back to the user's region from preferences.
     */
    public List<DCRDoctorVisit> getDetailsFromDoctoVisitCursor(Cursor mCursor) {
        List<DCRDoctorVisit> doctorVisitList = new ArrayList<>();
        if (mCursor != null) {
            if (mCursor.getCount() > 0) {
                Log.d("CountCursor", "" + mCursor.getCount());
                mCursor.moveToFirst();
                int visit_Id_index = mCursor.getColumnIndex(VISIT_ID);
                int dcr_Id_index = mCursor.getColumnIndex(DCR_ID);
                int doctor_Id_index = mCursor.getColumnIndex(DOCTOR_ID);
                int mdl_Number_Index = mCursor.getColumnIndex(MDL_Number);
                int doctor_region_code_index = mCursor.getColumnIndex(DOCTOR_REGION_CODE);
                int doctor_code_index = mCursor.getColumnIndex(DOCTOR_CODE);
                int doctor_name_index = mCursor.getColumnIndex(DOCTOR_NAME);
                int speciality_name_index = mCursor.getColumnIndex(SPECIALITY_NAME);
                int visit_mode_index = mCursor.getColumnIndex(VISIT_MODE);
                int visit_time_index = mCursor.getColumnIndex(VISIT_TIME);
                int is_cp_doctor_index = mCursor.getColumnIndex(IS_CP_DOCTOR);
                int pob_amount_index = mCursor.getColumnIndex(POBAMOUNT);
                int category_code_index = mCursor.getColumnIndex(CATEGORY_CODE);
                int category_name_index = mCursor.getColumnIndex(CATEGORY_NAME);
                int is_acc_doctor_index = mCursor.getColumnIndex(IS_ACC_DOCTOR);
                int remarks_index = mCursor.getColumnIndex(REMARKS);
                int lattitude_index = mCursor.getColumnIndex(LATTITUDE);
                int longitude_index = mCursor.getColumnIndex(LONGITUDE);
                int doctor_region_name_index = mCursor.getColumnIndex(DOCTOR_REGION_NAME);
                int line_of_business_index = mCursor.getColumnIndex(LINE_OF_BUISINESS);
                int business_status_id_index = mCursor.getColumnIndex(BUSINESS_STATUS_ID);
                int call_objective_id_index = mCursor.getColumnIndex(CALL_OBJECTIVE_ID);
                int business_status_name_index = mCursor.getColumnIndex(BUSINESS_STATUS_NAME);
                int call_objective_name_index = mCursor.getColumnIndex(CALL_OBJECTIVE_NAME);
                int is_doctor_inherit_index = mCursor.getColumnIndex(ISDOCTOR_INHERIT);
                int dcr_visit_code_index = mCursor.getColumnIndex(DCR_VISIT_CODE);
                int campaign_code_index = mCursor.getColumnIndex(CAMPAIGN_CODE);
                int sample_check_box_index = mCursor.getColumnIndex(SAMPLE_CHECK_BOX);
                int detailed_check_box_index = mCursor.getColumnIndex(DETAILED_CHECK_BOX);
                int no_chemist_check_box_index = mCursor.getColumnIndex(NO_CHEMIST_VISIT);
                int chemist_rcpa_index = mCursor.getColumnIndex(CHEMIST_VISIT_WITHOUT_RCPA);
                int punch_start_time_index = mCursor.getColumnIndex(PUNCH_START_TIME);
                int punch_end_time_index = mCursor.getColumnIndex(PUNCH_END_TIME);
                do {
                    DCRDoctorVisit dcrDoctorVisit = new DCRDoctorVisit();
                    dcrDoctorVisit.setVisit_Id(mCursor.getInt(visit_Id_index));
                    dcrDoctorVisit.setDCR_Id(mCursor.getInt(dcr_Id_index));
                    dcrDoctorVisit.setDoctor_Id(mCursor.getInt(doctor_Id_index));
                    dcrDoctorVisit.setDoctor_Region_Code(mCursor.getString(doctor_region_code_index));
                    dcrDoctorVisit.setDoctor_Code(mCursor.getString(doctor_code_index));
                    dcrDoctorVisit.setDoctor_Name(mCursor.getString(doctor_name_index));
                    dcrDoctorVisit.setSpeciality_Name(mCursor.getString(speciality_name_index));
                    dcrDoctorVisit.setVisit_Mode(mCursor.getString(visit_mode_index));
                    dcrDoctorVisit.setVisit_Time(mCursor.getString(visit_time_index));
                    dcrDoctorVisit.setIS_CP_Doctor(mCursor.getString(is_cp_doctor_index));
                    dcrDoctorVisit.setPOB_Amount(mCursor.getString(pob_amount_index));
                    dcrDoctorVisit.setCategory_Code(mCursor.getString(category_code_index));
                    dcrDoctorVisit.setIs_Acc_Doctor(mCursor.getString(is_acc_doctor_index));
                    dcrDoctorVisit.setRemarks(mCursor.getString(remarks_index));
                    dcrDoctorVisit.setLattitude(mCursor.getDouble(lattitude_index));
                    dcrDoctorVisit.setLongitude(mCursor.getDouble(longitude_index));
                    dcrDoctorVisit.setCategory_Name(mCursor.getString(category_name_index));
                    dcrDoctorVisit.setMDL_Number(mCursor.getString(mdl_Number_Index));
                    dcrDoctorVisit.setBusiness_Status_Id(mCursor.getInt(business_status_id_index));
                    dcrDoctorVisit.setCall_Objective_ID(mCursor.getInt(call_objective_id_index));
                    dcrDoctorVisit.setStatus_Name(mCursor.getString(business_status_name_index));
                    dcrDoctorVisit.setCall_Objective_Name(mCursor.getString(call_objective_name_index));
                    dcrDoctorVisit.setIsDoctorInherit(mCursor.getInt(is_doctor_inherit_index));
                    dcrDoctorVisit.setDCR_Visit_Code(mCursor.getString(dcr_visit_code_index));
                    dcrDoctorVisit.setCampaign_Code(mCursor.getString(campaign_code_index));
                    String regionName = mCursor.getString(doctor_region_name_index);
                    // A null or empty stored region name is replaced by the preference value, so
                    // readers always get a region name. They cannot tell whether it was stored or
                    // filled in.
                    if (regionName != null && !regionName.equalsIgnoreCase("")) {
                        dcrDoctorVisit.setRegion_Name(mCursor.getString(doctor_region_name_index));
                    } else {
                        dcrDoctorVisit.setRegion_Name(PreferenceUtils.getRegionName(mcontext));
                    }
                    dcrDoctorVisit.setLine_Of_Business(mCursor.getInt(line_of_business_index));
                    // getColumnIndex returns -1 for a column the cursor lacks. These guards keep
                    // older tables without the check-box columns readable.
                    if (sample_check_box_index != -1) {
                        dcrDoctorVisit.setSampleChecked(mCursor.getInt(sample_check_box_index));
                    }
                    if (detailed_check_box_index != -1) {
                        dcrDoctorVisit.setDetailedChecked(mCursor.getInt(detailed_check_box_index));
                    }
                    if (no_chemist_check_box_index != -1) {
                        dcrDoctorVisit.setNoChemistChecked(mCursor.getInt(no_chemist_check_box_index));
                    }
                    if (chemist_rcpa_index != -1) {
                        dcrDoctorVisit.setChemistRCPAChecked(mCursor.getInt(chemist_rcpa_index));
                    }
                    // The punch columns are read without a guard. A cursor lacking them makes
                    // getString fail with index -1, and the calling method's catch reports the
                    // failure.
                    dcrDoctorVisit.setCustomer_Met_StartTime(mCursor.getString(punch_start_time_index));
                    dcrDoctorVisit.setCustomer_Met_EndTime(mCursor.getString(punch_end_time_index));
                    doctorVisitList.add(dcrDoctorVisit);
                } while (mCursor.moveToNext());
            }
        }
        return doctorVisitList;
    }

    /**
     * Maps full visit rows like getDetailsFromDoctoVisitCursor, but treats hospital name and all
     * punch fields as optional. getDoctorVisitBasedOnVisitId, the punch checks and the report
     * query all use this mapper.
     */
    public List<DCRDoctorVisit> getDetailFromDoctoVisitCursor(Cursor mCursor) {
        List<DCRDoctorVisit> doctorVisitList = new ArrayList<>();
        if (mCursor != null) {
            if (mCursor.getCount() > 0) {
                Log.d("CountCursor", "" + mCursor.getCount());
                mCursor.moveToFirst();
                int visit_Id_index = mCursor.getColumnIndex(VISIT_ID);
                int dcr_Id_index = mCursor.getColumnIndex(DCR_ID);
                int doctor_Id_index = mCursor.getColumnIndex(DOCTOR_ID);
                int mdl_Number_Index = mCursor.getColumnIndex(MDL_Number);
                int doctor_region_code_index = mCursor.getColumnIndex(DOCTOR_REGION_CODE);
                int doctor_code_index = mCursor.getColumnIndex(DOCTOR_CODE);
                int doctor_name_index = mCursor.getColumnIndex(DOCTOR_NAME);
                int speciality_name_index = mCursor.getColumnIndex(SPECIALITY_NAME);
                int visit_mode_index = mCursor.getColumnIndex(VISIT_MODE);
                int visit_time_index = mCursor.getColumnIndex(VISIT_TIME);
                int is_cp_doctor_index = mCursor.getColumnIndex(IS_CP_DOCTOR);
                int pob_amount_index = mCursor.getColumnIndex(POBAMOUNT);
                int category_code_index = mCursor.getColumnIndex(CATEGORY_CODE);
                int category_name_index = mCursor.getColumnIndex(CATEGORY_NAME);
                int is_acc_doctor_index = mCursor.getColumnIndex(IS_ACC_DOCTOR);
                int remarks_index = mCursor.getColumnIndex(REMARKS);
                int lattitude_index = mCursor.getColumnIndex(LATTITUDE);
                int longitude_index = mCursor.getColumnIndex(LONGITUDE);
                int doctor_region_name_index = mCursor.getColumnIndex(DOCTOR_REGION_NAME);
                int line_of_business_index = mCursor.getColumnIndex(LINE_OF_BUISINESS);
                int business_status_id_index = mCursor.getColumnIndex(BUSINESS_STATUS_ID);
                int call_objective_id_index = mCursor.getColumnIndex(CALL_OBJECTIVE_ID);
                int business_status_name_index = mCursor.getColumnIndex(BUSINESS_STATUS_NAME);
                int call_objective_name_index = mCursor.getColumnIndex(CALL_OBJECTIVE_NAME);
                int is_doctor_inherit_index = mCursor.getColumnIndex(ISDOCTOR_INHERIT);
                int dcr_visit_code_index = mCursor.getColumnIndex(DCR_VISIT_CODE);
                int campaign_code_index = mCursor.getColumnIndex(CAMPAIGN_CODE);
                int sample_check_box_index = mCursor.getColumnIndex(SAMPLE_CHECK_BOX);
                int detailed_check_box_index = mCursor.getColumnIndex(DETAILED_CHECK_BOX);
                int no_chemist_check_box_index = mCursor.getColumnIndex(NO_CHEMIST_VISIT);
                int chemist_rcpa_index = mCursor.getColumnIndex(CHEMIST_VISIT_WITHOUT_RCPA);
                int hospital_name_index = mCursor.getColumnIndex("HOSPITAL_NAME");
                int punch_end_time_index = mCursor.getColumnIndex(PUNCH_END_TIME);
                int punch_start_time_index = mCursor.getColumnIndex(PUNCH_START_TIME);
                int punch_offset_index = mCursor.getColumnIndex(PUNCH_OFFSET_ZONE);
                int punch_status_index = mCursor.getColumnIndex(PUNCH_STATUS);
                int punch_time_zone_index = mCursor.getColumnIndex(PUNCH_TIME_ZONE);
                int punch_utc_index = mCursor.getColumnIndex(PUNCH_UTC_DATE_TIME);
                do {
                    DCRDoctorVisit dcrDoctorVisit = new DCRDoctorVisit();
                    dcrDoctorVisit.setVisit_Id(mCursor.getInt(visit_Id_index));
                    dcrDoctorVisit.setDCR_Id(mCursor.getInt(dcr_Id_index));
                    dcrDoctorVisit.setDoctor_Id(mCursor.getInt(doctor_Id_index));
                    dcrDoctorVisit.setDoctor_Region_Code(mCursor.getString(doctor_region_code_index));
                    dcrDoctorVisit.setDoctor_Code(mCursor.getString(doctor_code_index));
                    dcrDoctorVisit.setDoctor_Name(mCursor.getString(doctor_name_index));
                    dcrDoctorVisit.setSpeciality_Name(mCursor.getString(speciality_name_index));
                    dcrDoctorVisit.setVisit_Mode(mCursor.getString(visit_mode_index));
                    dcrDoctorVisit.setVisit_Time(mCursor.getString(visit_time_index));
                    dcrDoctorVisit.setIS_CP_Doctor(mCursor.getString(is_cp_doctor_index));
                    dcrDoctorVisit.setPOB_Amount(mCursor.getString(pob_amount_index));
                    dcrDoctorVisit.setCategory_Code(mCursor.getString(category_code_index));
                    dcrDoctorVisit.setIs_Acc_Doctor(mCursor.getString(is_acc_doctor_index));
                    dcrDoctorVisit.setRemarks(mCursor.getString(remarks_index));
                    dcrDoctorVisit.setLattitude(mCursor.getDouble(lattitude_index));
                    dcrDoctorVisit.setLongitude(mCursor.getDouble(longitude_index));
                    dcrDoctorVisit.setCategory_Name(mCursor.getString(category_name_index));
                    dcrDoctorVisit.setMDL_Number(mCursor.getString(mdl_Number_Index));
                    dcrDoctorVisit.setBusiness_Status_Id(mCursor.getInt(business_status_id_index));
                    dcrDoctorVisit.setCall_Objective_ID(mCursor.getInt(call_objective_id_index));
                    dcrDoctorVisit.setStatus_Name(mCursor.getString(business_status_name_index));
                    dcrDoctorVisit.setCall_Objective_Name(mCursor.getString(call_objective_name_index));
                    dcrDoctorVisit.setIsDoctorInherit(mCursor.getInt(is_doctor_inherit_index));
                    dcrDoctorVisit.setDCR_Visit_Code(mCursor.getString(dcr_visit_code_index));
                    dcrDoctorVisit.setCampaign_Code(mCursor.getString(campaign_code_index));
                    if (hospital_name_index != -1) {
                        dcrDoctorVisit.setHospital_Name(mCursor.getString(hospital_name_index));
                    }
                    // All six punch fields are read when PunchStartTime is present, on the
                    // assumption that the cursor has the other five too. Without the start column,
                    // none of them is set.
                    if (punch_start_time_index != -1) {
                        dcrDoctorVisit.setCustomer_Met_StartTime(mCursor.getString(punch_start_time_index));
                        dcrDoctorVisit.setCustomer_Met_EndTime(mCursor.getString(punch_end_time_index));
                        dcrDoctorVisit.setPunch_TimeZone(mCursor.getString(punch_time_zone_index));
                        dcrDoctorVisit.setPunch_OffSet(mCursor.getString(punch_offset_index));
                        dcrDoctorVisit.setUTC_DateTime(mCursor.getString(punch_utc_index));
                        dcrDoctorVisit.setPunch_Status(mCursor.getInt(punch_status_index));
                    }
                    String regionName = mCursor.getString(doctor_region_name_index);
                    if (regionName != null && !regionName.equalsIgnoreCase("")) {
                        dcrDoctorVisit.setRegion_Name(mCursor.getString(doctor_region_name_index));
                    } else {
                        dcrDoctorVisit.setRegion_Name(PreferenceUtils.getRegionName(mcontext));
                    }
                    dcrDoctorVisit.setLine_Of_Business(mCursor.getInt(line_of_business_index));
                    if (sample_check_box_index != -1) {
                        dcrDoctorVisit.setSampleChecked(mCursor.getInt(sample_check_box_index));
                    }
                    if (detailed_check_box_index != -1) {
                        dcrDoctorVisit.setDetailedChecked(mCursor.getInt(detailed_check_box_index));
                    }
                    if (no_chemist_check_box_index != -1) {
                        dcrDoctorVisit.setNoChemistChecked(mCursor.getInt(no_chemist_check_box_index));
                    }
                    if (chemist_rcpa_index != -1) {
                        dcrDoctorVisit.setChemistRCPAChecked(mCursor.getInt(chemist_rcpa_index));
                    }
                    doctorVisitList.add(dcrDoctorVisit);
                } while (mCursor.moveToNext());
            }
        }
        return doctorVisitList;
    }

    /**
     * Maps rows of the hospital-name query in getDCRDoctorVisitDataBasedOnDCRIDWithHospitalName.
     * It reads HOSPITAL_NAME and the punch times without guards, so it suits only cursors that
     * contain those columns.
     */
    public List<DCRDoctorVisit> getDetailsFromDCRCursor(Cursor mCursor) {
        List<DCRDoctorVisit> doctorVisitList = new ArrayList<>();
        if (mCursor != null) {
            if (mCursor.getCount() > 0) {
                Log.d("CountCursor", "" + mCursor.getCount());
                mCursor.moveToFirst();
                int visit_Id_index = mCursor.getColumnIndex(VISIT_ID);
                int dcr_Id_index = mCursor.getColumnIndex(DCR_ID);
                int doctor_Id_index = mCursor.getColumnIndex(DOCTOR_ID);
                int mdl_Number_Index = mCursor.getColumnIndex(MDL_Number);
                int doctor_region_code_index = mCursor.getColumnIndex(DOCTOR_REGION_CODE);
                int doctor_code_index = mCursor.getColumnIndex(DOCTOR_CODE);
                int doctor_name_index = mCursor.getColumnIndex(DOCTOR_NAME);
                int speciality_name_index = mCursor.getColumnIndex(SPECIALITY_NAME);
                int visit_mode_index = mCursor.getColumnIndex(VISIT_MODE);
                int visit_time_index = mCursor.getColumnIndex(VISIT_TIME);
                int is_cp_doctor_index = mCursor.getColumnIndex(IS_CP_DOCTOR);
                int pob_amount_index = mCursor.getColumnIndex(POBAMOUNT);
                int category_code_index = mCursor.getColumnIndex(CATEGORY_CODE);
                int category_name_index = mCursor.getColumnIndex(CATEGORY_NAME);
                int is_acc_doctor_index = mCursor.getColumnIndex(IS_ACC_DOCTOR);
                int remarks_index = mCursor.getColumnIndex(REMARKS);
                int lattitude_index = mCursor.getColumnIndex(LATTITUDE);
                int longitude_index = mCursor.getColumnIndex(LONGITUDE);
                int doctor_region_name_index = mCursor.getColumnIndex(DOCTOR_REGION_NAME);
                int line_of_business_index = mCursor.getColumnIndex(LINE_OF_BUISINESS);
                int business_status_id_index = mCursor.getColumnIndex(BUSINESS_STATUS_ID);
                int call_objective_id_index = mCursor.getColumnIndex(CALL_OBJECTIVE_ID);
                int business_status_name_index = mCursor.getColumnIndex(BUSINESS_STATUS_NAME);
                int call_objective_name_index = mCursor.getColumnIndex(CALL_OBJECTIVE_NAME);
                int is_doctor_inherit_index = mCursor.getColumnIndex(ISDOCTOR_INHERIT);
                int dcr_visit_code_index = mCursor.getColumnIndex(DCR_VISIT_CODE);
                int campaign_code_index = mCursor.getColumnIndex(CAMPAIGN_CODE);
                int sample_check_box_index = mCursor.getColumnIndex(SAMPLE_CHECK_BOX);
                int detailed_check_box_index = mCursor.getColumnIndex(DETAILED_CHECK_BOX);
                int no_chemist_check_box_index = mCursor.getColumnIndex(NO_CHEMIST_VISIT);
                int chemist_rcpa_index = mCursor.getColumnIndex(CHEMIST_VISIT_WITHOUT_RCPA);
                int hospital_name_index = mCursor.getColumnIndex("HOSPITAL_NAME");
                int punch_start_time_index = mCursor.getColumnIndex(PUNCH_START_TIME);
                int punch_end_time_index = mCursor.getColumnIndex(PUNCH_END_TIME);
                do {
                    DCRDoctorVisit dcrDoctorVisit = new DCRDoctorVisit();
                    dcrDoctorVisit.setVisit_Id(mCursor.getInt(visit_Id_index));
                    dcrDoctorVisit.setDCR_Id(mCursor.getInt(dcr_Id_index));
                    dcrDoctorVisit.setDoctor_Id(mCursor.getInt(doctor_Id_index));
                    dcrDoctorVisit.setDoctor_Region_Code(mCursor.getString(doctor_region_code_index));
                    dcrDoctorVisit.setDoctor_Code(mCursor.getString(doctor_code_index));
                    dcrDoctorVisit.setDoctor_Name(mCursor.getString(doctor_name_index));
                    dcrDoctorVisit.setSpeciality_Name(mCursor.getString(speciality_name_index));
                    dcrDoctorVisit.setVisit_Mode(mCursor.getString(visit_mode_index));
                    dcrDoctorVisit.setVisit_Time(mCursor.getString(visit_time_index));
                    dcrDoctorVisit.setIS_CP_Doctor(mCursor.getString(is_cp_doctor_index));
                    dcrDoctorVisit.setPOB_Amount(mCursor.getString(pob_amount_index));
                    dcrDoctorVisit.setCategory_Code(mCursor.getString(category_code_index));
                    dcrDoctorVisit.setIs_Acc_Doctor(mCursor.getString(is_acc_doctor_index));
                    dcrDoctorVisit.setRemarks(mCursor.getString(remarks_index));
                    dcrDoctorVisit.setLattitude(mCursor.getDouble(lattitude_index));
                    dcrDoctorVisit.setLongitude(mCursor.getDouble(longitude_index));
                    dcrDoctorVisit.setCategory_Name(mCursor.getString(category_name_index));
                    dcrDoctorVisit.setMDL_Number(mCursor.getString(mdl_Number_Index));
                    dcrDoctorVisit.setBusiness_Status_Id(mCursor.getInt(business_status_id_index));
                    dcrDoctorVisit.setCall_Objective_ID(mCursor.getInt(call_objective_id_index));
                    dcrDoctorVisit.setStatus_Name(mCursor.getString(business_status_name_index));
                    dcrDoctorVisit.setCall_Objective_Name(mCursor.getString(call_objective_name_index));
                    dcrDoctorVisit.setIsDoctorInherit(mCursor.getInt(is_doctor_inherit_index));
                    dcrDoctorVisit.setDCR_Visit_Code(mCursor.getString(dcr_visit_code_index));
                    dcrDoctorVisit.setCampaign_Code(mCursor.getString(campaign_code_index));
                    dcrDoctorVisit.setHospital_Name(mCursor.getString(hospital_name_index));
                    String regionName = mCursor.getString(doctor_region_name_index);
                    if (regionName != null && !regionName.equalsIgnoreCase("")) {
                        dcrDoctorVisit.setRegion_Name(mCursor.getString(doctor_region_name_index));
                    } else {
                        dcrDoctorVisit.setRegion_Name(PreferenceUtils.getRegionName(mcontext));
                    }
                    dcrDoctorVisit.setLine_Of_Business(mCursor.getInt(line_of_business_index));
                    if (sample_check_box_index != -1) {
                        dcrDoctorVisit.setSampleChecked(mCursor.getInt(sample_check_box_index));
                    }
                    if (detailed_check_box_index != -1) {
                        dcrDoctorVisit.setDetailedChecked(mCursor.getInt(detailed_check_box_index));
                    }
                    if (no_chemist_check_box_index != -1) {
                        dcrDoctorVisit.setNoChemistChecked(mCursor.getInt(no_chemist_check_box_index));
                    }
                    if (chemist_rcpa_index != -1) {
                        dcrDoctorVisit.setChemistRCPAChecked(mCursor.getInt(chemist_rcpa_index));
                    }
                    dcrDoctorVisit.setCustomer_Met_StartTime(mCursor.getString(punch_start_time_index));
                    dcrDoctorVisit.setCustomer_Met_EndTime(mCursor.getString(punch_end_time_index));
                    doctorVisitList.add(dcrDoctorVisit);
                } while (mCursor.moveToNext());
            }
        }
        return doctorVisitList;
    }

    /**
     * Builds a Retrofit client with 60-second read and connect timeouts and stores it in
     * retrofit_2. Gson converts the bodies.
     */
    private void initializeRetrofitBuilder(String baseUrl) {
        OkHttpClient okHttpClient = new OkHttpClient();
        okHttpClient.setReadTimeout(60, TimeUnit.SECONDS);
        okHttpClient.setConnectTimeout(60, TimeUnit.SECONDS);
        retrofit_2 = new Retrofit.Builder().baseUrl(baseUrl).addConverterFactory(GsonConverterFactory.create()).client(okHttpClient)
                .build();
    }

    /**
     * Returns the actual date of the DCR with this id from tran_DCR_Master, or null when there is
     * no such DCR.
     */
    public String getDCRDateWithDCRID(int dcr_id) {
        String dcrDate = null;
        try {
            DBConnectionOpen();
            String SELECT_QUERY = "select " + DCR_ACTUAL_DATE + " from tran_DCR_Master where " + DCR_ID + " ='" + dcr_id + "'";
            Cursor dcrCursor = database.rawQuery(SELECT_QUERY, null);
            if (dcrCursor != null && dcrCursor.getCount() > 0) {
                dcrCursor.moveToFirst();
                dcrDate = dcrCursor.getString(dcrCursor.getColumnIndex(DCR_ACTUAL_DATE));
            }
            dcrCursor.close();
        } finally {
            DBConnectionClose();
        }
        return dcrDate;
    }

    /**
     * Returns the id of the Flag-1 DCR on this actual date, or 0 when none exists. With several
     * such DCRs, the first row SQLite returns wins.
     */
    public int getDCRIdWithDCRDate(String dcrDate) {
        int dcrId = 0;
        try {
            DBConnectionOpen();
            String SELECT_QUERY = "select " + DCR_ID + "  from tran_DCR_Master where  " + FLAG + " ='1' And " + DCR_ACTUAL_DATE + " =?";
            Cursor dcrCursor = database.rawQuery(SELECT_QUERY, new String[]{String.valueOf(dcrDate)});
            if (dcrCursor != null && dcrCursor.getCount() > 0) {
                dcrCursor.moveToFirst();
                dcrId = dcrCursor.getInt(dcrCursor.getColumnIndex(DCR_ID));
            }
            dcrCursor.close();
        } finally {
            DBConnectionClose();
        }
        return dcrId;
    }

    /**
     * Counts the DCR's visits for one doctor code. The lower-case table name still finds
     * tran_DCR_Doctor_visit, because SQLite table names are case-insensitive.
     */
    public int getDCRIdCountWithDoctorCodeAndDCRId(String doctorCode, int dcr_id) {
        int count = 0;
        try {
            DBConnectionOpen();
            String SELECT_QUERY = "select Count(" + DCR_ID + ") from tran_dcr_doctor_visit where " + DOCTOR_CODE + " =? And " + DCR_ID + " ='"
                    + dcr_id + "'";
            Cursor countCursor = database.rawQuery(SELECT_QUERY, new String[]{String.valueOf(doctorCode)});
            if (countCursor != null && countCursor.getCount() > 0) {
                countCursor.moveToFirst();
                count = countCursor.getInt(0);
            }
            countCursor.close();
        } finally {
            DBConnectionClose();
        }
        return count;
    }

    /**
     * Finds a visit id in the DCR. It matches by customer code and region when a code is given,
     * otherwise by doctor name and speciality. It returns 0 when nothing matches or the query
     * fails.
     */
    public int getVisitId(int dcr_id, String customerCode, String rowRegionCode, String customerName, String rowSpeciality) {
        int visit_id = 0;
        Cursor doctorsCursor=null;
        DBConnectionOpen();
        try {
            String SELECT_QUERY ="";
            // A code that is only spaces counts as missing, so visits saved without a customer
            // code are matched by name and speciality instead.
            if (customerCode!=null && customerCode.trim().length()>0){
                SELECT_QUERY = " SELECT " + DCRDoctorVisitRepository.VISIT_ID + " FROM " +
                        DCRDoctorVisitRepository.TABLE_DOCTOR_VISIT + " WHERE " + DCRDoctorVisitRepository.DCR_ID + "=?"
                        + " AND " + DCRDoctorVisitRepository.DOCTOR_CODE + "=?"
                        + " AND " + DCRDoctorVisitRepository.DOCTOR_REGION_CODE + "=? ";
                doctorsCursor = database.rawQuery(SELECT_QUERY, new String[]{String.valueOf(dcr_id), String.valueOf(customerCode), String.valueOf(rowRegionCode)});
            }else {
                SELECT_QUERY = " SELECT " + DCRDoctorVisitRepository.VISIT_ID + " FROM " +
                        DCRDoctorVisitRepository.TABLE_DOCTOR_VISIT + " WHERE " + DCRDoctorVisitRepository.DCR_ID + "=?"
                        + " AND " + DCRDoctorVisitRepository.DOCTOR_NAME + "=?"
                        + " AND " + DCRDoctorVisitRepository.SPECIALITY_NAME + "=? ";
                doctorsCursor = database.rawQuery(SELECT_QUERY, new String[]{String.valueOf(dcr_id), String.valueOf(customerName), String.valueOf(rowSpeciality)});
            }
            if (doctorsCursor != null && doctorsCursor.getCount() > 0) {
                doctorsCursor.moveToFirst();
                visit_id = doctorsCursor.getInt(doctorsCursor.getColumnIndex(DCRDoctorVisitRepository.VISIT_ID));
            }
        } catch (Exception e) {
        } finally {
           if(doctorsCursor!=null){
               doctorsCursor.close();
           }
            DBConnectionClose();
        }

        return visit_id;
    }

    /**
     * Counts all visits of the DCR. The cursor is closed only inside the branch, which COUNT
     * always takes because it returns one row.
     */
    public int checkDoctorVisitWithDcrId(int dcr_id) {
        int doctorCount = 0;
        try {
            DBConnectionOpen();
            String SELECT_QUERY = "select Count(" + DCRDoctorVisitRepository.DCR_ID + ") as Count from tran_dcr_doctor_visit" +
                    " where " + DCRDoctorVisitRepository.DCR_ID + " ='" + dcr_id + "'";
            Cursor doctorCursor = database.rawQuery(SELECT_QUERY, null);
            if (doctorCursor != null && doctorCursor.getCount() > 0) {
                doctorCursor.moveToFirst();
                doctorCount = doctorCursor.getInt(doctorCursor.getColumnIndex("Count"));
                doctorCursor.close();
            }
        } finally {
            DBConnectionClose();
        }

        return doctorCount;
    }

    /**
     * Same query and result as getVisitIdWithDoctorCode: the first Visit_Id for this doctor code
     * in the DCR, or 0.
     */
    public int getVisitIdWithDoctorCodeAndDCRId(int dcr_id, String doctorCode) {
        int visit_id = 0;
        try {
            DBConnectionOpen();
            String SELECT_QUERY = " select " + DCRDoctorVisitRepository.TABLE_DOCTOR_VISIT + "." +
                    DCRDoctorVisitRepository.VISIT_ID + " FROM " + DCRDoctorVisitRepository.TABLE_DOCTOR_VISIT
                    + " where " + DCRDoctorVisitRepository.TABLE_DOCTOR_VISIT + "." +
                    DCRDoctorVisitRepository.DOCTOR_CODE + " = ?"
                    + " AND " + DCRDoctorVisitRepository.TABLE_DOCTOR_VISIT + "." +
                    DCRDoctorVisitRepository.DCR_ID + " ='" + dcr_id + "'";
            Cursor doctorsCursor = database.rawQuery(SELECT_QUERY, new String[]{String.valueOf(doctorCode)});
            if (doctorsCursor != null && doctorsCursor.getCount() > 0) {
                doctorsCursor.moveToFirst();
                visit_id = doctorsCursor.getInt(doctorsCursor.getColumnIndex(DCRDoctorVisitRepository.VISIT_ID));
            }
            doctorsCursor.close();
        } finally {
            DBConnectionClose();
        }
        return visit_id;
    }


    /**
     * Reads feedback for one detailed date and customer and passes the list, which may be empty,
     * to the feedback listener.
     */
    public void getDoctorVisitFeedbackDetails(String detailedDate, String customerCode) {
        try {
            DBConnectionOpen();
            String SELECT_QUERY = "select Detailed_Date, Customer_Code, Visit_Feedback, Visit_Rating" +
                    " FROM tran_ED_Doctor_Visit_Feedback where Detailed_Date = ?"
                    + " AND Customer_Code =?";
            Cursor mCursor = database.rawQuery(SELECT_QUERY, new String[]{String.valueOf(detailedDate), String.valueOf(customerCode)});
            List<DigitalAssets> digitalAssetsList = getDoctorsDetailsVisitFeedback(mCursor);
            mCursor.close();
            getDoctorVisitFeedbackListener.getDoctorVisitSuccessListener(digitalAssetsList);
        } catch (Throwable e) {
            getDoctorVisitFeedbackListener.getDoctorVisitFailureListener(e.getMessage());
        } finally {
            DBConnectionClose();
        }
    }


    /**
     * Returns the speciality code of a customer from mst_Customer, or null when the customer is
     * missing or the query fails.
     */
    public String getSpecialityWithCustomerCode(String doctor_code) {
        String specialityCode = null;
        try {
            DBConnectionOpen();
            String SELECT_QUERY = "select " + SPECIALITY_CODE + " " +
                    " From mst_Customer where CUSTOMER_CODE = ?";
            Cursor doctorsCursor = database.rawQuery(SELECT_QUERY, new String[]{String.valueOf(doctor_code)});
            if (doctorsCursor != null && doctorsCursor.getCount() > 0) {
                doctorsCursor.moveToFirst();
                specialityCode = doctorsCursor.getString(doctorsCursor.getColumnIndex(SPECIALITY_CODE));
            }
            doctorsCursor.close();
        } catch (Throwable e) {

        }
        DBConnectionClose();

        return specialityCode;

    }

    /**
     * Maps feedback rows that have date, code, rating and text. Customer region and _id are not
     * read, so those properties stay at their defaults.
     */
    public List<DigitalAssets> getDoctorsDetailsVisitFeedback(Cursor mCursor) {
        List<DigitalAssets> doctorsFeedBack = new ArrayList<>();
        if (mCursor != null) {
            if (mCursor.getCount() > 0) {
                Log.d("CountCursor", "" + mCursor.getCount());
                mCursor.moveToFirst();
                int detailed_date_index = mCursor.getColumnIndex("Detailed_Date");
                int customer_code_index = mCursor.getColumnIndex("Customer_Code");
                int visit_rating_index = mCursor.getColumnIndex("Visit_Rating");
                int visit_feedback_index = mCursor.getColumnIndex("Visit_Feedback");
                do {
                    DigitalAssets digitalAssets = new DigitalAssets();
                    digitalAssets.setDetailed_Date(mCursor.getString(detailed_date_index));
                    digitalAssets.setCustomer_Code(mCursor.getString(customer_code_index));
                    digitalAssets.setVisit_Rating(mCursor.getInt(visit_rating_index));
                    digitalAssets.setVisit_Feedback(mCursor.getString(visit_feedback_index));
                    doctorsFeedBack.add(digitalAssets);
                } while (mCursor.moveToNext());
            }
        }
        return doctorsFeedBack;
    }

    /**
     * Reads all feedback rows not yet uploaded (IS_Synced = 0), including _id. After upload, the
     * caller passes each row back to updateDoctorVisitFeedbackAfterUploaded.
     */
    public void getUnSynchedDoctorVisitFeedbackData() {
        try {
            DBConnectionOpen();
            String SELECT_QUERY = "select tEDVF._id, " +
                    "tEDVF.Detailed_Date, tEDVF.Customer_Code"
                    + ", tEDVF.Customer_Region_Code, tEDVF.Visit_Rating"
                    + ", tEDVF.Visit_Feedback"
                    + "  From  tran_ED_Doctor_Visit_Feedback tEDVF where tEDVF.IS_Synced = 0 ";
            Cursor mCursor = database.rawQuery(SELECT_QUERY, null);
            List<DigitalAssets> digitalAssetsList = getUnSyncedDoctorsFeedbackData(mCursor);
            mCursor.close();
            getDoctorVisitFeedbackListener.getDoctorVisitSuccessListener(digitalAssetsList);

        } catch (Exception e) {
            getDoctorVisitFeedbackListener.getDoctorVisitFailureListener(e.toString());
        } finally {
            DBConnectionClose();
        }
    }


    /**
     * An exception mid-loop is swallowed, so the list holds only the rows mapped before it. Column
     * indexes are looked up again on every row.
     */
    private List<DigitalAssets> getUnSyncedDoctorsFeedbackData(Cursor mCursor) {
        List<DigitalAssets> doctorsFeedBack = new ArrayList<>();
        if (mCursor != null) {
            try {
                if (mCursor.getCount() > 0) {
                    mCursor.moveToFirst();
                    do {
                        int visit_feedback_id_index = mCursor.getColumnIndex("_id");
                        int detailed_date_index = mCursor.getColumnIndex("Detailed_Date");
                        int customer_code_index = mCursor.getColumnIndex("Customer_Code");
                        int customer_region_code_index = mCursor.getColumnIndex("Customer_Region_Code");
                        int visit_rating_index = mCursor.getColumnIndex("Visit_Rating");
                        int visit_feedback_index = mCursor.getColumnIndex("Visit_Feedback");
                        DigitalAssets digitalAssets = new DigitalAssets();
                        digitalAssets.setId(mCursor.getInt(visit_feedback_id_index));
                        digitalAssets.setCustomer_Region_Code(mCursor.getString(customer_region_code_index));
                        digitalAssets.setCustomer_Code(mCursor.getString(customer_code_index));
                        digitalAssets.setDetailed_Date(mCursor.getString(detailed_date_index));
                        digitalAssets.setVisit_Rating(mCursor.getInt(visit_rating_index));
                        digitalAssets.setVisit_Feedback(mCursor.getString(visit_feedback_index));
                        doctorsFeedBack.add(digitalAssets);
                    } while (mCursor.moveToNext());
                }
            } catch (Exception e) {

            }
        }
        return doctorsFeedBack;
    }

    /**
     * Marks one feedback row as uploaded by its _id, so getUnSynchedDoctorVisitFeedbackData no
     * longer returns it.
     */
    public void updateDoctorVisitFeedbackAfterUploaded(DigitalAssets digitalAsset) {
        try {
            DBConnectionOpen();
            database.execSQL("Update tran_ED_Doctor_Visit_Feedback set IS_Synced = 1"
                    + " where _id='" + digitalAsset.getId() + "'");
        } catch (Exception e) {
            Log.d("parm updateDAQuery", e.getMessage());
        } finally {
            DBConnectionClose();
        }
    }

    /**
     * Overwrites the time and mode of one visit with the detailed time and mode. A null argument
     * is stored as the text "null", because String.valueOf converts it before binding.
     */
    public void updateVisitTimeAsDetailedTime(int dcr_id, int visit_id, String detailed_time, String detailed_mode) {
        try {
            DBConnectionOpen();
            database.execSQL("Update " + DCRDoctorVisitRepository.TABLE_DOCTOR_VISIT + " set "
                    + DCRDoctorVisitRepository.VISIT_TIME + " = ? , "
                    + DCRDoctorVisitRepository.VISIT_MODE + " =?"
                    + " where " + DCRDoctorVisitRepository.DCR_ID + "='" + dcr_id + "'" + " AND "
                    + DCRDoctorVisitRepository.VISIT_ID + " = '" + visit_id + "'",
                    new Object[]{String.valueOf(detailed_time), String.valueOf(detailed_mode)});
        } catch (Exception e) {
            Log.d("parm updateDAQuery", e.getMessage());
        } finally {
            DBConnectionClose();
        }
    }


    /**
     * Stores coordinates as text on one visit. As with other String.valueOf bindings, a null value
     * is saved as the text "null".
     */
    public void updateVDoctorLatAndLong(int dcr_id, int visit_id, String latitude, String longitude) {
        try {
            DBConnectionOpen();
            database.execSQL("Update " + DCRDoctorVisitRepository.TABLE_DOCTOR_VISIT + " set "
                    + DCRDoctorVisitRepository.LATTITUDE + " = ? , "
                    + DCRDoctorVisitRepository.LONGITUDE + " = ?"
                    + " where " + DCRDoctorVisitRepository.DCR_ID + "='" + dcr_id + "'" + " AND "
                    + DCRDoctorVisitRepository.VISIT_ID + " = '" + visit_id + "'",
                    new Object[]{String.valueOf(latitude), String.valueOf(longitude)});
        } catch (Exception e) {
            Log.d("parm updateDAQuery", e.getMessage());
        } finally {
            DBConnectionClose();
        }
    }

    /**
     * Deletes every visit of the DCR. Its tracker rows and e-detailing location rows are not
     * touched here.
     */
    public void deleteCustomerWith(int DcrId) {
        try {
            DBConnectionOpen();
            database.execSQL("Delete From  " + DCRDoctorVisitRepository.TABLE_DOCTOR_VISIT
                    + "  where " + DCRDoctorVisitRepository.DCR_ID + "='" + DcrId + "'");
        } catch (Exception e) {
            Log.d("parm updateDAQuery", e.getMessage());
        } finally {
            DBConnectionClose();
        }
    }

    /**
     * Deletes the location rows for one doctor, region and actual date. All three values are
     * bound, so codes containing quotes need no escaping.
     */
    public void deleteEDLocationDoctor(String doctorCode, String doctorRegionCode, String dcrActualDate) {
        try {
            DBConnectionOpen();
            database.execSQL("Delete From  " + DCRDoctorVisitRepository.TABLE_ED_DOCTOR_LOCATION_INFO
                    + "  where " + DCRDoctorVisitRepository.DOCTOR_CODE + "=?" + " AND "
                    + DCRDoctorVisitRepository.DOCTOR_REGION_CODE + " = ? AND "
                    + DCRDoctorVisitRepository.DCR_ACTUAL_DATE + " = ? ",
                    new Object[]{String.valueOf(doctorCode), String.valueOf(doctorRegionCode), String.valueOf(dcrActualDate)});
        } catch (Exception e) {
            Log.d("parm updateDAQuery", e.getMessage());
        } finally {
            DBConnectionClose();
        }
    }

    /**
     * Sets the inherit value on one visit. The visit is matched by doctor code when one is given,
     * otherwise by doctor name, together with DCR id, visit id and region in both cases.
     */
    public void updateIsDoctorInherited(int dcr_id, int visit_id, String doctorCode, String doctorRegionCode, String doctorName, int isDoctorInherit) {
        try {
            DBConnectionOpen();
            // Visits saved without a code can only be identified by name, which is why the else
            // branch swaps the doctor code for the doctor name.
            if (!TextUtils.isEmpty(doctorCode)) {
                database.execSQL("Update " + DCRDoctorVisitRepository.TABLE_DOCTOR_VISIT + " set "
                        + DCRDoctorVisitRepository.ISDOCTOR_INHERIT + " = " + isDoctorInherit + "" + " where " + DCRDoctorVisitRepository.DCR_ID + "='" + dcr_id + "'" + " AND "
                        + DCRDoctorVisitRepository.VISIT_ID + " = '" + visit_id + "'" + " And " + DCRDoctorVisitRepository.DOCTOR_CODE + "=?"
                        + " AND " + DCRDoctorVisitRepository.DOCTOR_REGION_CODE + " =?",
                        new Object[]{String.valueOf(doctorCode), String.valueOf(doctorRegionCode)});
            } else {
                database.execSQL("Update " + DCRDoctorVisitRepository.TABLE_DOCTOR_VISIT + " set "
                        + DCRDoctorVisitRepository.ISDOCTOR_INHERIT + " = " + isDoctorInherit + "" + " where " + DCRDoctorVisitRepository.DCR_ID + "='" + dcr_id + "'" + " AND "
                        + DCRDoctorVisitRepository.VISIT_ID + " = '" + visit_id + "'" + " And " + DCRDoctorVisitRepository.DOCTOR_NAME + "=?"
                        + " AND " + DCRDoctorVisitRepository.DOCTOR_REGION_CODE + " =?",
                        new Object[]{String.valueOf(doctorName), String.valueOf(doctorRegionCode)});
            }
        } catch (Exception e) {
            Log.d("parm updateDAQuery", e.getMessage());
        } finally {
            DBConnectionClose();
        }
    }


    /**
     * Returns the Visit_Id of this doctor code and region in the DCR, or 0 when absent. 0 can mean
     * "no visit yet", since autoincrement ids start at 1.
     */
    public int checkDoctorHaveAlreadyVisitIdOrNot(String doctorCode, int dcrId, String doctorRegionCode) {
        int visit_id = 0;
        try {
            DBConnectionOpen();
            try {
                String SELECT_QUERY = "select " + DCRDoctorVisitRepository.VISIT_ID + "  from " + DCRDoctorVisitRepository.TABLE_DOCTOR_VISIT + " where " +
                        DCRDoctorVisitRepository.DOCTOR_CODE + " = ?"
                        + " And " + DCRDoctorVisitRepository.DCR_ID + " ='" + dcrId + "'"
                        + " AND " + DCRDoctorVisitRepository.DOCTOR_REGION_CODE + " =?";
                Cursor doctorCursor = database.rawQuery(SELECT_QUERY, new String[]{String.valueOf(doctorCode), String.valueOf(doctorRegionCode)});
                if (doctorCursor != null && doctorCursor.getCount() > 0) {
                    doctorCursor.moveToFirst();
                    visit_id = doctorCursor.getInt(doctorCursor.getColumnIndex(DCRDoctorVisitRepository.VISIT_ID));
                }
                doctorCursor.close();
            } catch (Exception e) {
                Log.d("parm >>>>>", e.getMessage());
            }
        } finally {
            DBConnectionClose();
        }

        return visit_id;
    }

    /**
     * Name-based twin of checkDoctorHaveAlreadyVisitIdOrNot for doctors without a code. It returns
     * 0 when nothing matches.
     */
    public int checkDoctorNameHaveAlreadyVisitIdOrNot(String doctorName, int dcrId, String doctorRegionCode) {
        int visit_id = 0;
        try {
            DBConnectionOpen();
            try {
                String SELECT_QUERY = "select " + DCRDoctorVisitRepository.VISIT_ID + "  from " + DCRDoctorVisitRepository.TABLE_DOCTOR_VISIT + " where " +
                        DCRDoctorVisitRepository.DOCTOR_NAME + " = ?"
                        + " And " + DCRDoctorVisitRepository.DCR_ID + " ='" + dcrId + "'"
                        + " AND " + DCRDoctorVisitRepository.DOCTOR_REGION_CODE + " =?";
                Cursor doctorCursor = database.rawQuery(SELECT_QUERY, new String[]{String.valueOf(doctorName), String.valueOf(doctorRegionCode)});
                if (doctorCursor != null && doctorCursor.getCount() > 0) {
                    doctorCursor.moveToFirst();
                    visit_id = doctorCursor.getInt(doctorCursor.getColumnIndex(DCRDoctorVisitRepository.VISIT_ID));
                }
                doctorCursor.close();
            } catch (Exception e) {
                Log.d("parm >", e.getMessage());
            }
        } finally {
            DBConnectionClose();
        }

        return visit_id;
    }


    /**
     * Inserts one e-detailing location row. The time value goes into E_Detailed_Time and the
     * remark into the geo-fencing remarks column. Errors are printed and not reported.
     */
    public void InsertEDDoctorLocationInfoDetails(EDDoctorLocationInfo edDoctorLocationInfo) {
        try {
            DBConnectionOpen();
            ContentValues values = new ContentValues();
            values.put(DCRDoctorVisitRepository.DOCTOR_REGION_CODE, edDoctorLocationInfo.getDoctor_Region_Code());
            values.put(DCRDoctorVisitRepository.DOCTOR_CODE, edDoctorLocationInfo.getDoctor_Code());
            values.put(DCRDoctorVisitRepository.LATTITUDE, edDoctorLocationInfo.getLatitude());
            values.put(DCRDoctorVisitRepository.LONGITUDE, edDoctorLocationInfo.getLongitude());
            values.put(DCRDoctorVisitRepository.DCR_ACTUAL_DATE, edDoctorLocationInfo.getDCR_Actual_Date());
            values.put(DCRDoctorVisitRepository.GEO_FENCING_DEVIATION_REMARKS, edDoctorLocationInfo.getCustomerRemarks());
            values.put(DCRDoctorVisitRepository.E_DETAILING_TIME, edDoctorLocationInfo.getSynced_DateTime());
            values.put(DCRDoctorVisitRepository.PAGE_SOURCE, edDoctorLocationInfo.getPageSource());
            database.insert(DCRDoctorVisitRepository.TABLE_ED_DOCTOR_LOCATION_INFO, null, values);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            DBConnectionClose();
        }
    }

    /**
     * Reads all location rows for one doctor and region on any date and reports them through
     * getEDDoctorLocationInfo. Any failure reaches the listener as a fixed message.
     */
    public void getEDDoctorLocationInfoDetails(String doctorRegionCode, String doctorCode) {
        String SELECT_QUERY_DCR_MASTER =

                "SELECT " + DCRDoctorVisitRepository.TABLE_ED_DOCTOR_LOCATION_INFO + "." + DCRDoctorVisitRepository.DOCTOR_CODE + ","
                        + DCRDoctorVisitRepository.TABLE_ED_DOCTOR_LOCATION_INFO + "." + DCRDoctorVisitRepository.E_DETAILING_TIME + ", "
                        + DCRDoctorVisitRepository.TABLE_ED_DOCTOR_LOCATION_INFO + "." + DCRDoctorVisitRepository.DOCTOR_REGION_CODE + ", "
                        + DCRDoctorVisitRepository.TABLE_ED_DOCTOR_LOCATION_INFO + "." + DCRDoctorVisitRepository.DCR_ACTUAL_DATE + ", "
                        + DCRDoctorVisitRepository.TABLE_ED_DOCTOR_LOCATION_INFO + "." + DCRDoctorVisitRepository.LATTITUDE + ", "
                        + DCRDoctorVisitRepository.TABLE_ED_DOCTOR_LOCATION_INFO + "." + DCRDoctorVisitRepository.LONGITUDE + ","
                        + DCRDoctorVisitRepository.TABLE_ED_DOCTOR_LOCATION_INFO + "." + DCRDoctorVisitRepository.GEO_FENCING_DEVIATION_REMARKS + ","
                        + DCRDoctorVisitRepository.TABLE_ED_DOCTOR_LOCATION_INFO + "." + DCRDoctorVisitRepository.PAGE_SOURCE

                        + "  FROM " + DCRDoctorVisitRepository.TABLE_ED_DOCTOR_LOCATION_INFO
                        + "  WHERE " + DCRDoctorVisitRepository.DOCTOR_REGION_CODE + "= ?"
                        + " AND " + DCRDoctorVisitRepository.DOCTOR_CODE + "= ?";

        try {
            DBConnectionOpen();
            Log.d("Customer Personal Query", SELECT_QUERY_DCR_MASTER);
            Cursor dcrMasterCursor = database.rawQuery(SELECT_QUERY_DCR_MASTER, new String[]{String.valueOf(doctorRegionCode), String.valueOf(doctorCode)});
            List<EDDoctorLocationInfo> dcrDoctorLatitudeAndLongitude = getDoctorLocationInfoListFromCursor(dcrMasterCursor);
            dcrMasterCursor.close();
            getEDDoctorLocationInfo.getEDDoctorLocationInfoSuccessCB(dcrDoctorLatitudeAndLongitude);
        } catch (Exception e) {
            Log.d("Get Customer Error", e.getMessage());
            getEDDoctorLocationInfo.getEDDoctorLocationInfoFailureCB("Error get doctor list.");
        } finally {
            DBConnectionClose();
        }
    }

    /**
     * Same query narrowed to one actual date. The list is returned directly. A failure is logged
     * and yields the rows mapped so far, or an empty list.
     */
    public List<EDDoctorLocationInfo> getEDDoctorLocationInfoDetails2(String doctorRegionCode, String doctorCode, String dcrActualDate) {
        List<EDDoctorLocationInfo> dcrDoctorLatitudeAndLongitude = new ArrayList<>();
        String SELECT_QUERY_DCR_MASTER =
                "SELECT " + DCRDoctorVisitRepository.TABLE_ED_DOCTOR_LOCATION_INFO + "." + DCRDoctorVisitRepository.DOCTOR_CODE + ","
                        + DCRDoctorVisitRepository.TABLE_ED_DOCTOR_LOCATION_INFO + "." + DCRDoctorVisitRepository.E_DETAILING_TIME + ", "
                        + DCRDoctorVisitRepository.TABLE_ED_DOCTOR_LOCATION_INFO + "." + DCRDoctorVisitRepository.DOCTOR_REGION_CODE + ", "
                        + DCRDoctorVisitRepository.TABLE_ED_DOCTOR_LOCATION_INFO + "." + DCRDoctorVisitRepository.DCR_ACTUAL_DATE + ", "
                        + DCRDoctorVisitRepository.TABLE_ED_DOCTOR_LOCATION_INFO + "." + DCRDoctorVisitRepository.LATTITUDE + ", "
                        + DCRDoctorVisitRepository.TABLE_ED_DOCTOR_LOCATION_INFO + "." + DCRDoctorVisitRepository.LONGITUDE + ","
                        + DCRDoctorVisitRepository.TABLE_ED_DOCTOR_LOCATION_INFO + "." + DCRDoctorVisitRepository.GEO_FENCING_DEVIATION_REMARKS +","
                        + DCRDoctorVisitRepository.TABLE_ED_DOCTOR_LOCATION_INFO + "." + DCRDoctorVisitRepository.PAGE_SOURCE

                        + "  FROM " + DCRDoctorVisitRepository.TABLE_ED_DOCTOR_LOCATION_INFO
                        + "  WHERE " + DCRDoctorVisitRepository.DOCTOR_REGION_CODE + "= ?"
                        + " AND " + DCRDoctorVisitRepository.DOCTOR_CODE + "= ?"
                        + " AND " + DCRDoctorVisitRepository.DCR_ACTUAL_DATE + "= ?";

        Cursor dcrMasterCursor = null;
        try {
            DBConnectionOpen();
            Log.d("Customer Personal Query", SELECT_QUERY_DCR_MASTER);
            dcrMasterCursor = database.rawQuery(SELECT_QUERY_DCR_MASTER, new String[]{String.valueOf(doctorRegionCode), String.valueOf(doctorCode), String.valueOf(dcrActualDate)});
            dcrDoctorLatitudeAndLongitude = getDoctorLocationInfoListFromCursor(dcrMasterCursor);
        } catch (Exception e) {
            Log.d("Get Customer Error", e.getMessage());
        } finally {
            if (dcrMasterCursor != null) {
                dcrMasterCursor.close();
            }
            DBConnectionClose();
        }
        return dcrDoctorLatitudeAndLongitude;
    }

    /**
     * Fills only latitude and longitude. It is meant for getLatAndLongEDDoctorLocationInfo, whose
     * query selects just those two columns.
     */
    private List<EDDoctorLocationInfo> getEDDoctorLocationInfoListFromCursor(Cursor mCursor) {
        List<EDDoctorLocationInfo> doctorsList = new ArrayList<>();
        if (mCursor != null) {
            try {
                if (mCursor.getCount() > 0) {
                    mCursor.moveToFirst();
                    do {
                        int lattitude_index = mCursor.getColumnIndex(DCRDoctorVisitRepository.LATTITUDE);
                        int longitude_index = mCursor.getColumnIndex(DCRDoctorVisitRepository.LONGITUDE);
                        EDDoctorLocationInfo edDoctorLocationInfo = new EDDoctorLocationInfo();
                        edDoctorLocationInfo.setLatitude(mCursor.getDouble(lattitude_index));
                        edDoctorLocationInfo.setLongitude(mCursor.getDouble(longitude_index));
                        doctorsList.add(edDoctorLocationInfo);
                    } while (mCursor.moveToNext());
                }
            } catch (Exception e) {

            }
        }

        return doctorsList;
    }

    /**
     * Fills every location field the two detail queries select. A mid-loop exception is swallowed
     * and the list holds the rows mapped before it.
     */
    private List<EDDoctorLocationInfo> getDoctorLocationInfoListFromCursor(Cursor mCursor) {
        List<EDDoctorLocationInfo> doctorsList = new ArrayList<>();
        if (mCursor != null) {
            try {
                if (mCursor.getCount() > 0) {
                    mCursor.moveToFirst();
                    do {
                        int doctor_code_index = mCursor.getColumnIndex(DCRDoctorVisitRepository.DOCTOR_CODE);
                        int doctor_region_code_index = mCursor.getColumnIndex(DCRDoctorVisitRepository.DOCTOR_REGION_CODE);
                        int dcr_actual_date_index = mCursor.getColumnIndex(DCRDoctorVisitRepository.DCR_ACTUAL_DATE);
                        int lattitude_index = mCursor.getColumnIndex(DCRDoctorVisitRepository.LATTITUDE);
                        int longitude_index = mCursor.getColumnIndex(DCRDoctorVisitRepository.LONGITUDE);
                        int geoFencingRemarks_index = mCursor.getColumnIndex(DCRDoctorVisitRepository.GEO_FENCING_DEVIATION_REMARKS);
                        int pageSource_index = mCursor.getColumnIndex(DCRDoctorVisitRepository.PAGE_SOURCE);
                        int edDetailedTime_index = mCursor.getColumnIndex(DCRDoctorVisitRepository.E_DETAILING_TIME);
                        EDDoctorLocationInfo edDoctorLocationInfo = new EDDoctorLocationInfo();
                        edDoctorLocationInfo.setDoctor_Code(mCursor.getString(doctor_code_index));
                        edDoctorLocationInfo.setDoctor_Region_Code(mCursor.getString(doctor_region_code_index));
                        edDoctorLocationInfo.setDCR_Actual_Date(mCursor.getString(dcr_actual_date_index));
                        edDoctorLocationInfo.setLatitude(mCursor.getDouble(lattitude_index));
                        edDoctorLocationInfo.setLongitude(mCursor.getDouble(longitude_index));
                        edDoctorLocationInfo.setCustomerRemarks(mCursor.getString(geoFencingRemarks_index));
                        edDoctorLocationInfo.setPageSource(mCursor.getString(pageSource_index));
                        edDoctorLocationInfo.setSynced_DateTime(mCursor.getString(edDetailedTime_index));
                        doctorsList.add(edDoctorLocationInfo);
                    } while (mCursor.moveToNext());
                }
            } catch (Exception e) {

            }
        }

        return doctorsList;
    }

    /**
     * Reports only the stored coordinates of a doctor and region, mapped through the
     * latitude-and-longitude reader.
     */
    public void getLatAndLongEDDoctorLocationInfo(String doctorRegionCode, String doctorCode) {
        String SELECT_QUERY_DCR_MASTER =

                "SELECT " + DCRDoctorVisitRepository.TABLE_ED_DOCTOR_LOCATION_INFO + "." + DCRDoctorVisitRepository.LATTITUDE + ", "
                        + DCRDoctorVisitRepository.TABLE_ED_DOCTOR_LOCATION_INFO + "." + DCRDoctorVisitRepository.LONGITUDE

                        + "  FROM " + DCRDoctorVisitRepository.TABLE_ED_DOCTOR_LOCATION_INFO
                        + "  WHERE " + DCRDoctorVisitRepository.DOCTOR_REGION_CODE + "= ?"
                        + " AND " + DCRDoctorVisitRepository.DOCTOR_CODE + "= ?";

        try {
            DBConnectionOpen();
            Log.d("Customer Personal Query", SELECT_QUERY_DCR_MASTER);
            Cursor dcrMasterCursor = database.rawQuery(SELECT_QUERY_DCR_MASTER, new String[]{String.valueOf(doctorRegionCode), String.valueOf(doctorCode)});
            List<EDDoctorLocationInfo> dcrDoctorLatitudeAndLongitude = getEDDoctorLocationInfoListFromCursor(dcrMasterCursor);
            dcrMasterCursor.close();
            getEDDoctorLocationInfo.getEDDoctorLocationInfoSuccessCB(dcrDoctorLatitudeAndLongitude);
        } catch (Exception e) {
            Log.d("Get Customer Error", e.getMessage());
            getEDDoctorLocationInfo.getEDDoctorLocationInfoFailureCB("Error get doctor list.");
        } finally {
            DBConnectionClose();
        }
    }

    /**
     * Removes all location rows for one actual date, for every doctor. Errors are swallowed.
     */
    public void deleteDoctorEdLocationWith(String dcrActualDate) {
        String DELETE_QUERY = "DELETE FROM " + DCRDoctorVisitRepository.TABLE_ED_DOCTOR_LOCATION_INFO +
                " WHERE " + DCRDoctorVisitRepository.DCR_ACTUAL_DATE + " =?";
        try {
            DBConnectionOpen();
            database.execSQL(DELETE_QUERY, new Object[]{String.valueOf(dcrActualDate)});

        } catch (Throwable e) {

        }
        DBConnectionClose();
    }

    /**
     * Narrower form of the delete above: removes the rows for one actual date and one doctor code,
     * whatever their region.
     */
    public void deleteDoctorEdLocationWith(String dcrActualDate, String doctorCode) {
        String DELETE_QUERY = "DELETE FROM " + DCRDoctorVisitRepository.TABLE_ED_DOCTOR_LOCATION_INFO +
                " WHERE " + DCRDoctorVisitRepository.DCR_ACTUAL_DATE + " =?" +
                " And " + DCRDoctorVisitRepository.DOCTOR_CODE + " =?";
        try {
            DBConnectionOpen();
            database.execSQL(DELETE_QUERY, new Object[]{String.valueOf(dcrActualDate), String.valueOf(doctorCode)});

        } catch (Throwable e) {

        }
        DBConnectionClose();
    }

    /**
     * Sends visits to the e-detailing doctor delete endpoint. Any response body, including null
     * and whatever its status, goes to getApiResponse's success method; only transport failures
     * reach its failure method.
     */
    public void getEDetailingDeleteDoctor(List<DCRDoctorVisit> dcrDoctorVisitList) {
        DCRDoctorVisitService mDCRService = RetrofitAPIBuilder.getInstance().create(DCRDoctorVisitService.class);
        Call<APIResponse> call = mDCRService.GetInsertEdetailingDoctorDelete(PreferenceUtils.getCompanyCode(mcontext), dcrDoctorVisitList);
        call.enqueue(new Callback<APIResponse>() {
            @Override
            public void onResponse(Response<APIResponse> response, Retrofit retrofit) {
                APIResponse mResponse = response.body();
                getApiResponse.getEDDoctorLocationInfoSuccessCB(mResponse);

            }

            @Override
            public void onFailure(Throwable t) {
                getApiResponse.getEDDoctorLocationInfoFailureCB("Network error, try again.");
            }
        });
    }

    /**
     * Replaces the hourly report table with the given customers. Time and mode are derived from
     * each customer's visit date-time when present. The delete and inserts share no transaction.
     */
    public void hourlyReportCustomerBulkInsert(List<DCRDoctorVisit> dcrDoctorVisitList) {
        DBConnectionOpen();
        try {
            ContentValues startValues = new ContentValues();
            database.delete(TABLE_HOURLY_REPORT_CUSTOMERS, null, null);
            for (DCRDoctorVisit dcrDoctorVisit : dcrDoctorVisitList) {
                startValues.clear();
                startValues.put("Customer_Region_Code", dcrDoctorVisit.getDoctor_Region_Code());
                startValues.put("Customer_Region_Name", dcrDoctorVisit.getDoctor_Region_name());
                startValues.put("Customer_Code", dcrDoctorVisit.getDoctor_Code());
                startValues.put("Customer_Name", dcrDoctorVisit.getDoctor_Name());
                startValues.put(SPECIALITY_NAME, dcrDoctorVisit.getSpeciality_Name());
                startValues.put(CATEGORY_CODE, dcrDoctorVisit.getCategory_Code());
                startValues.put(CATEGORY_NAME, dcrDoctorVisit.getCategory_Name());
                startValues.put("Latitude", dcrDoctorVisit.getLatitude());
                startValues.put(LONGITUDE, dcrDoctorVisit.getLongitude());
                startValues.put(MDL_Number, dcrDoctorVisit.getMDL_Number());
                startValues.put(DCR_ACTUAL_DATE, dcrDoctorVisit.getDCR_Actual_Date());
                startValues.put("Customer_Entity_Type", dcrDoctorVisit.getCustomer_Entity_Type());
                // Without a visit date-time, Visit_Time and Visit_Mode are not put and stay null
                // in the row. The mode is lower-cased with Locale.US so the stored text does not
                // depend on device language.
                if (!TextUtils.isEmpty(dcrDoctorVisit.getDoctor_Visit_Date_Time())) {
                    String time = DateHelper.getOnlyTimeFormDateString24HrsFormat(dcrDoctorVisit.getDoctor_Visit_Date_Time());
                    String mode = DateHelper.getDateAndTimeFormatForModeFor24HrsFormat(dcrDoctorVisit.getDoctor_Visit_Date_Time());
                    if(!TextUtils.isEmpty(mode)) {
                        mode=mode.toLowerCase(Locale.US);
                    }
                    startValues.put(VISIT_TIME, time);
                    startValues.put(VISIT_MODE, mode);
                }
                database.insert(TABLE_HOURLY_REPORT_CUSTOMERS, null, startValues);
            }
        } finally {
            DBConnectionClose();
        }
    }

    /**
     * Finds the other regions that appear in the hourly report for a date and returns one
     * accompanist entry per region from mst_Accompanist_Details. Errors are swallowed and yield an
     * empty or partial list.
     */
    public List<DCRAccompanist> getUniqueHourlyCustomerRegionCodes(String dcr_actual_date, String customerEntityType) {
        List<DCRAccompanist> accompanistList = new ArrayList<>();
        List<String> distinctAccompanistRegionCodes = new ArrayList<>();
        try {
            DBConnectionOpen();
            // GROUP BY Customer_Region_Code keeps one row per region. The user's own region, from
            // preferences, is excluded, so only other users' regions remain.
            String SELECT_QUERY = "select * FROM " + TABLE_HOURLY_REPORT_CUSTOMERS + " where " + DCR_ACTUAL_DATE + " = ? "
                    + " And Customer_Region_Code <> ? GROUP BY Customer_Region_Code";
            Cursor hourlyReportCursor = database.rawQuery(SELECT_QUERY, new String[]{String.valueOf(dcr_actual_date), String.valueOf(PreferenceUtils.getRegionCode(mcontext))});
            List<DCRDoctorVisit> dcrDoctorVisits = getHourlyReportsCustomerList(hourlyReportCursor);
            if (dcrDoctorVisits != null && dcrDoctorVisits.size() > 0) {
                for (DCRDoctorVisit dcrDoctorVisit : dcrDoctorVisits) {
                    distinctAccompanistRegionCodes.add(dcrDoctorVisit.getDoctor_Region_Code());
                }
            }

            hourlyReportCursor.close();
            if (distinctAccompanistRegionCodes.size() > 0) {
                // Runs only when at least one region was found, since an empty IN list has no
                // values to match. GROUP BY Region_Code again keeps one accompanist per region.
                String getAccompanist = "Select * FROM mst_Accompanist_Details"
                        + " where Region_Code IN " + "(" + dbHandler.makePlaceholders(distinctAccompanistRegionCodes, true) + ") GROUP BY Region_Code";
                Cursor mCursor = database.rawQuery(getAccompanist, null);
                accompanistList = getDCRAccompanistCursor(mCursor);
                mCursor.close();
            }
        } catch (Throwable e) {
        }
        DBConnectionClose();
        return accompanistList;
    }

    /**
     * True when the DCR already has an accompanist for this region in tran_DCR_Accompanist. Errors
     * leave the result false.
     */
    public boolean checkDCRAccompanistWith(int DcrId, String accompanistRegionCode) {
        boolean accompanistAlreadyExist = false;
        try {
            DBConnectionOpen();
            String SELECT_QUERY = "Select * FROM tran_DCR_Accompanist where " +
                    "DCR_Id='" + DcrId + "' And " +
                    "Acc_Region_Code =?";
            Cursor mCursor = database.rawQuery(SELECT_QUERY, new String[]{String.valueOf(accompanistRegionCode)});
            if (mCursor != null && mCursor.getCount() > 0) {
                accompanistAlreadyExist = true;
            }
            mCursor.close();
        } catch (Throwable e) {

        }
        DBConnectionClose();
        return accompanistAlreadyExist;
    }

    /**
     * Builds accompanist models from master rows. None of them is stored yet: each gets the DCR id
     * from preferences and accompanist id -1.
     */
    private List<DCRAccompanist> getDCRAccompanistCursor(Cursor mCursor) {
        List<DCRAccompanist> accompanistList = new ArrayList<>();
        if (mCursor != null) {
            if (mCursor.getCount() > 0) {
                mCursor.moveToFirst();
                do {
                    DCRAccompanist mAccompanist = new DCRAccompanist();
                    mAccompanist.setAcc_Region_Code(mCursor.getString(mCursor.getColumnIndex("Region_Code")));
                    mAccompanist.setAcc_User_Type_Name(mCursor.getString(mCursor.getColumnIndex("User_Type_Name")));
                    mAccompanist.setAcc_User_Code(mCursor.getString(mCursor.getColumnIndex("User_Code")));
                    mAccompanist.setAcc_User_Name(mCursor.getString(mCursor.getColumnIndex("User_Name")));
                    mAccompanist.setEmployee_Name(mCursor.getString(mCursor.getColumnIndex("Employee_name")));
                    mAccompanist.setDCR_Id(PreferenceUtils.getDCRId(mcontext));
                    mAccompanist.setDCR_Accompanist_Id(-1);
                    accompanistList.add(mAccompanist);
                } while (mCursor.moveToNext());
            }
        }
        return accompanistList;
    }

    /**
     * Reads the hourly report customers for a date and entity type. Errors are swallowed and give
     * an empty list.
     */
    public List<DCRDoctorVisit> getHourlyReportsCustomer(String dcr_actual_date, String customerEntityType) {
        List<DCRDoctorVisit> dcrDoctorVisits = new ArrayList<>();
        try {
            DBConnectionOpen();
            String SELECT_QUERY = "select * FROM " + TABLE_HOURLY_REPORT_CUSTOMERS + " where " + DCR_ACTUAL_DATE + " = ? AND Customer_Entity_Type =?";
            Cursor hourlyReportCursor = database.rawQuery(SELECT_QUERY, new String[]{String.valueOf(dcr_actual_date), String.valueOf(customerEntityType)});
            dcrDoctorVisits = getHourlyReportsCustomerList(hourlyReportCursor);
            hourlyReportCursor.close();
        } catch (Throwable e) {

        }
        DBConnectionClose();
        return dcrDoctorVisits;
    }

    /**
     * Maps hourly report rows. Each row's latitude comes from the Latitude column. The DCR id
     * comes from preferences, because the table does not store one.
     */
    public List<DCRDoctorVisit> getHourlyReportsCustomerList(Cursor mCursor) {
        List<DCRDoctorVisit> doctorVisitList = new ArrayList<>();
        if (mCursor != null) {
            if (mCursor.getCount() > 0) {
                Log.d("CountCursor", "" + mCursor.getCount());
                mCursor.moveToFirst();
                do {
                    DCRDoctorVisit dcrDoctorVisit = new DCRDoctorVisit();
                    dcrDoctorVisit.setDoctor_Code(mCursor.getString(mCursor.getColumnIndex("Customer_Code")));
                    dcrDoctorVisit.setDoctor_Name(mCursor.getString(mCursor.getColumnIndex("Customer_Name")));
                    dcrDoctorVisit.setDoctor_Region_Code(mCursor.getString(mCursor.getColumnIndex("Customer_Region_Code")));
                    dcrDoctorVisit.setRegion_Name(mCursor.getString(mCursor.getColumnIndex("Customer_Region_Name")));
                    dcrDoctorVisit.setCategory_Code(mCursor.getString(mCursor.getColumnIndex(CATEGORY_CODE)));
                    dcrDoctorVisit.setCategory_Name(mCursor.getString(mCursor.getColumnIndex(CATEGORY_NAME)));
                    dcrDoctorVisit.setVisit_Time(mCursor.getString(mCursor.getColumnIndex(VISIT_TIME)));
                    dcrDoctorVisit.setVisit_Mode(mCursor.getString(mCursor.getColumnIndex(VISIT_MODE)));
                    dcrDoctorVisit.setSpeciality_Name(mCursor.getString(mCursor.getColumnIndex(SPECIALITY_NAME)));
                    dcrDoctorVisit.setMDL_Number(mCursor.getString(mCursor.getColumnIndex(MDL_Number)));
                    dcrDoctorVisit.setLattitude(mCursor.getDouble(mCursor.getColumnIndex("Latitude")));
                    dcrDoctorVisit.setLongitude(mCursor.getDouble(mCursor.getColumnIndex(LONGITUDE)));
                    dcrDoctorVisit.setCustomer_Entity_Type(mCursor.getString(mCursor.getColumnIndex("Customer_Entity_Type")));
                    dcrDoctorVisit.setDCR_Id(PreferenceUtils.getDCRId(mcontext));
                    doctorVisitList.add(dcrDoctorVisit);
                } while (mCursor.moveToNext());
            }
        }
        return doctorVisitList;
    }

    /**
     * Fetches hourly report customers for the user from preferences. Any non-null body counts as
     * success whatever its status, and its result list is passed on even when null.
     */
    public void getHourlyReportsCustomers(String date) {
        DCRDoctorVisitService mService = RetrofitAPIBuilder.getInstance().create(DCRDoctorVisitService.class);
        Call<APIResponse<DCRDoctorVisit>> call = mService.getHourlyReportCustomersDetails(PreferenceUtils.getCompanyCode(mcontext), PreferenceUtils.getUserCode(mcontext), date);
        // The raw Callback cast lets an untyped APIResponse handler stand in for the typed
        // callback the call expects. The result is handed over without an element type check.
        call.enqueue((Callback<APIResponse<DCRDoctorVisit>>) (Callback) new Callback<APIResponse>() {
            @Override
            public void onResponse(Response<APIResponse> response, Retrofit retrofit) {
                APIResponse mResponse = response.body();
                if (mResponse != null) {
                    getDCRDoctorVisitCB.getDCRDoctorVisitSuccessCB(mResponse.getResult());
                } else {
                    getDCRDoctorVisitCB.getDCRDoctorVisitFailureCB("Something went wrong, Please try again later.");
                }
            }

            @Override
            public void onFailure(Throwable t) {
                getDCRDoctorVisitCB.getDCRDoctorVisitFailureCB("Something went wrong, Please try again later.");
            }
        });
    }

    /**
     * Records a visit's punch-out time and sets PunchStatus to 2. After this,
     * getPunchTimeValidation no longer returns that visit, because its end time is now set.
     */
    public void updatePunchOutTime(int dcr_id, int visit_id, String punchEndTime) {
        try {
            DBConnectionOpen();
            database.execSQL("Update " + DCRDoctorVisitRepository.TABLE_DOCTOR_VISIT + " set "
                    + DCRDoctorVisitRepository.PUNCH_END_TIME + " = ? , "
                    + DCRDoctorVisitRepository.PUNCH_STATUS + " = 2 "
                    + " where " + DCRDoctorVisitRepository.DCR_ID + "='" + dcr_id + "'" + " AND "
                    + DCRDoctorVisitRepository.VISIT_ID + " = '" + visit_id + "'",
                    new Object[]{String.valueOf(punchEndTime)});
        } catch (Exception e) {
            Log.d("parm updateDAQuery", e.getMessage());
        } finally {
            DBConnectionClose();
        }
    }

    /**
     * Must be called before any method that reports visit lists; those methods call the listener
     * without a null check.
     */
    public void SetDCRDoctorVisitCB(GetDCRDoctorVisitCB getDCRDoctorVisitCB) {
        this.getDCRDoctorVisitCB = getDCRDoctorVisitCB;
    }

    /**
     * Required before getEDetailingDeleteDoctor, whose callbacks call this listener directly.
     */
    public void SetGetApiResponse(GetApiResponse getApiResponse) {
        this.getApiResponse = getApiResponse;
    }

    /**
     * Required before getEDDoctorLocationInfoDetails and getLatAndLongEDDoctorLocationInfo, which
     * report only through this listener.
     */
    public void SetEDDoctorLocationInfoCB(GetEDDoctorLocationInfo getEDDoctorLocationInfoCB) {
        this.getEDDoctorLocationInfo = getEDDoctorLocationInfoCB;
    }

    /**
     * Required before the two feedback reads. They report every outcome, including errors, through
     * this listener.
     */
    public void SetDoctorsVisitFeedbackListener(GetDoctorsVisitFeedbackListener getDoctorVisitFeedbackListener) {
        this.getDoctorVisitFeedbackListener = getDoctorVisitFeedbackListener;
    }

    /**
     * Required before the single and tracker inserts and the tracker upload. They pass row ids or
     * status values through this listener.
     */
    public void SetInsertUpdateDeleteDCRDoctorVisitCB(InsertUpdateDeleteDCRDoctorVisitCB insertUpdateDeleteDCRDoctorVisitCB) {
        this.insertUpdateDeleteDCRDoctorVisitCB = insertUpdateDeleteDCRDoctorVisitCB;
    }

    /**
     * Delivers visit lists from both remote fetches and local reads. Local reads call it
     * synchronously on the calling thread, while remote ones call it from Retrofit's callback.
     */
    public interface GetDCRDoctorVisitCB {
        void getDCRDoctorVisitSuccessCB(List<DCRDoctorVisit> dcrDoctorVisitList);

        void getDCRDoctorVisitFailureCB(String message);
    }

    /**
     * The ID passed on success is a row id, the visit id given to an update, or a status value,
     * depending on the caller. A failed insert can arrive here as -1.
     */
    public interface InsertUpdateDeleteDCRDoctorVisitCB {
        void getInsertUpdateDeleteDCRDoctorVisitSuccessCB(int ID);

        void getInsertUpdateDeleteDCRDoctorVisitFailureCB(String message);
    }

    /**
     * Carries e-detailing location lists. The failure method receives a fixed message, not the
     * underlying error.
     */
    public interface GetEDDoctorLocationInfo {
        void getEDDoctorLocationInfoSuccessCB(List<EDDoctorLocationInfo> edDoctorLocationInfoList);

        void getEDDoctorLocationInfoFailureCB(String message);
    }

    /**
     * Despite the method names, this listener serves getEDetailingDeleteDoctor and receives the
     * raw APIResponse, which may be null.
     */
    public interface GetApiResponse {
        void getEDDoctorLocationInfoSuccessCB(APIResponse mResponse);

        void getEDDoctorLocationInfoFailureCB(String message);
    }

    /**
     * Carries feedback lists from the two feedback reads. On failure it receives the exception
     * message or its toString text.
     */
    public interface GetDoctorsVisitFeedbackListener {
        void getDoctorVisitSuccessListener(List<DigitalAssets> digitalAssetsList);

        void getDoctorVisitFailureListener(String message);
    }

}
