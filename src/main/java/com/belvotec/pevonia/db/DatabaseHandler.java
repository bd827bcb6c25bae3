/*
 * Builds and evolves the app's local SQLite schema, and offers a few small read and write helpers
 * on top of it. onCreate first runs table-creation statements, written inline or taken from
 * repository classes. It then runs a long series of ADD COLUMN statements, each skipped when
 * isColumnExist finds the column already present. onUpgrade simply reruns onCreate, so a version
 * bump replays the whole sequence against an existing file. The flexi place, doctor and chemist
 * methods insert or list names in three inline-created tables. The customer address methods count
 * rows or look for a row by its sync value.
 */
package com.belvotec.pevonia.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.belvotec.pevonia.QuickNotesAndTask.db.QuickNotesCalendarRepository;
import com.belvotec.pevonia.expenseClaim.ExpenseClaimRepository;
import com.belvotec.pevonia.menus.UserTypeMenuRepository;
import com.belvotec.pevonia.models.FlexiChemist;
import com.belvotec.pevonia.models.FlexiDoctor;
import com.belvotec.pevonia.models.FlexiTravelPlaces;
import com.belvotec.pevonia.preference.PreferenceUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Being an SQLiteOpenHelper, this class does not open the database file when constructed. The
 * first getReadableDatabase or getWritableDatabase call opens it and invokes onCreate or onUpgrade
 * as needed. Every helper method below obtains its connection through one of those two calls.
 */
public class DatabaseHandler extends SQLiteOpenHelper {

    // Database Details
    private static final String DATABASE_NAME = "hiDoctor";

    /**
     * SQLiteOpenHelper compares this with the version stored in the file on open. Any difference
     * triggers onUpgrade, which here replays onCreate. Raising it is therefore how new tables and
     * guarded columns added to onCreate reach installed copies.
     */
    private static final int DATABASE_VERSION = 33;

    /**
     * Used as the log tag for the SELECT statements logged by the getAllFlexi methods.
     */
    private static final String LOG = DatabaseHandler.class.getName();

    // Table Names TRAN_DCR_TRAVELLED_FLEXI_PLACES

    // Table - tran_DCR_Travelled_Flexi_Places
    public static final String ALTER_TABLE = " ALTER TABLE ";
    /**
     * The CREATE statements in onCreate spell table and column names out literally instead of
     * using these constants. A rename must therefore change both the constant and the literal
     * text, or the insert and query methods will target a name that does not exist.
     */
    public static final String TABLE_FLEXIPLACES = "tran_DCR_Travelled_Flexi_Places";
    public static final String TABLE_DOCTOR_VISIT = "tran_DCR_Doctor_visit";

    /**
     * This column is the AUTOINCREMENT key of the places table, so SQLite allocates it and
     * insertFlexiPlace never sets it. The getter reads back only the name column.
     */
    private static final String KEY_FLEXI_PLACE_ID = "DCR_Flexi_Place_ID";
    private static final String KEY_FLEXI_PLACE_NAME = "DCR_Flexi_Place_Name";

    // Table - tran_DCR_Travelled_Flexi_Doctors
    public static final String TABLE_FLEXI_DOCTORS = "tran_DCR_Travelled_Flexi_Doctors";
    /**
     * This AUTOINCREMENT key is never written by insertFlexiDoctor. Because that method deletes
     * and reinserts, re-adding a name gives it a fresh, higher id.
     */
    private static final String KEY_FLEXI_DOCTOR_ID = "DCR_Flexi_Doctor_ID";
    private static final String KEY_FLEXI_DOCTOR_NAME = "DCR_Flexi_Doctor_Name";


    // Table - tran_DCR_Travelled_Flexi_Chemists
    public static final String TABLE_FLEXI_CHEMISTS = "tran_DCR_Travelled_Flexi_Chemists";
    /**
     * This AUTOINCREMENT key is assigned by SQLite on each insertFlexiChemist call. Only the name
     * column is read back.
     */
    private static final String KEY_FLEXI_CHEMIST_ID = "DCR_Flexi_Chemist_ID";
    private static final String KEY_FLEXI_CHEMIST_NAME = "DCR_Flexi_Chemist_Name";

    // Mapping For
    public static final String TABLE_MAPPING_FOR_TEMP = "mst_Mapping_For";
    /**
     * These column names match the inline mst_Mapping_For CREATE statement in onCreate. All four
     * are TEXT columns except the AUTOINCREMENT id.
     */
    public static final String KEY_MAPPING_FOR_ID = "Mapping_For_Id";
    public static final String USER_NAME = "User_Name";
    public static final String REGION_CODE = "Region_Code";
    /**
     * Also used in onCreate as the name of an INTEGER column added to the accompanist details
     * table.
     */
    public static final String FULL_INDEX = "Full_Index";

    /**
     * Read by getCustomerAddressCount and checkIfRecordExist. onCreate also adds a Qualifications
     * column to it when that column is missing.
     */
    public static final String TABLE_SFA_CUSTOMER_ADDRESS = "mst_Customer_Address";
    public static final String TABLE_SAMPLE_PRODUCTS = "mst_User_Products";

    public static final String TABLE_DETAILED_PRODUCTS = "mst_Detail_Products";

    public static final String TABLE_CALENDAR_HEADER = "tran_Calendar_Header";

    public static final String ISDOCTOR_INHERIT = "Is_DCR_Inherited_Doctor";

    public static final String TABLE_DCR_STOCKIEST_VISIT = "tran_DCR_StcokiestVisit";

    public static final String TABLE_DCR_DETAILED_PRODUCTS = "tran_DCR_Detailed_Products";

    public static final String TABLE_ACCOMPANIST_DETAILS = "mst_Accompanist_Details";

    public static final String TABLE_DCR_ACCOMPANIST = "tran_DCR_Accompanist";

    public static final String TABLE_ED_DOCTOR_LOCATION_INFO = "tran_ED_Doctor_Location_Info";
    /**
     * The MC doctor product mapping table gains Customer_Code and Ref_Type through guarded ADD
     * COLUMN checks in onCreate.
     */
    public static final String TABLE_MST_MC_DOCTOR_PRODUCT_MAPPING = "mst_MC_Doctor_Product_Mapping";
    public static final String QUALIFICATION = "Qualifications";
    /**
     * Column compared against the caller's code in checkIfRecordExist.
     */
    public static final String IS_SYNC = "Is_Sync";

    /**
     * Despite its generic name, this is the attendance doctor visit table. A block of guarded ADD
     * COLUMN checks near the end of onCreate targets it.
     */
    public static final String TABLE_NAME = "tran_DCR_Attendance_Doctor_visit";
    public static final String PAGE_SOURCE = "Page_source";

    /**
     * These two names are used as column names in both the doctor visit table and the attendance
     * doctor visit table. They are also added as a column to the DCR detailed products table.
     */
    public static final String BUSINESS_STATUS_NAME = "Business_Status_Name";
    public static final String CALL_OBJECTIVE_NAME = "Call_Objective_Name";



    /**
     * Simply call the super class constructor.
     */
    public DatabaseHandler(Context context) {
        // No database work happens here, so mContext can be assigned after the super call.
        // onCreate, which reads it, runs only later, on the first open.
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        mContext = context;
    }

    /**
     * onCreate reads this context to query and set stored preferences. It must therefore be
     * non-null before any database is first opened.
     */
    public Context mContext;

    // Create Table Statements
    @Override
    public void onCreate(SQLiteDatabase db) {

        // Uses IF NOT EXISTS, so rerunning onCreate from onUpgrade leaves an existing table and
        // its rows untouched.
        String CREATE_FLEXI_PLACES = "CREATE TABLE IF NOT EXISTS tran_DCR_Travelled_Flexi_Places("
                + "DCR_Flexi_Place_ID INTEGER PRIMARY KEY AUTOINCREMENT," + "DCR_Flexi_Place_Name TEXT" + ");";
        db.execSQL(CREATE_FLEXI_PLACES);

        String CREATE_FLEXI_DOCTORS = "CREATE TABLE IF NOT EXISTS tran_DCR_Travelled_Flexi_Doctors("
                + "DCR_Flexi_Doctor_ID INTEGER PRIMARY KEY AUTOINCREMENT," + "DCR_Flexi_Doctor_Name TEXT" + ");";
        db.execSQL(CREATE_FLEXI_DOCTORS);

        String CREATE_FLEXI_CHEMISTS = "CREATE TABLE IF NOT EXISTS tran_DCR_Travelled_Flexi_Chemists("
                + "DCR_Flexi_Chemist_ID INTEGER PRIMARY KEY AUTOINCREMENT," + "DCR_Flexi_Chemist_Name TEXT" + ");";
        db.execSQL(CREATE_FLEXI_CHEMISTS);

        // The AUTOINCREMENT key makes SQLite record this table in sqlite_sequence, which is what
        // getLastInsertRowId reads.
        String CREATE_MAPPING_FOR = "CREATE TABLE IF NOT EXISTS mst_Mapping_For("
                + "Mapping_For_Id INTEGER PRIMARY KEY AUTOINCREMENT," + "User_Name TEXT, Region_Code TEXT, Full_Index TEXT" + ");";
        db.execSQL(CREATE_MAPPING_FOR);

        // Each repository statement runs on first creation and again on every version change,
        // since onUpgrade calls this method. The guarded ADD COLUMN checks further down operate on
        // tables created in this block.
        db.execSQL(CompanyRepository.Create());
        db.execSQL(UserRepository.Create());
        db.execSQL(PrepareMyDeviceRepository.Create());
        db.execSQL(ConfigSettingsRepository.Create());
        db.execSQL(PrivilegeRepository.Create());
        db.execSQL(AccompanistRepository.Create());
        db.execSQL(WorkCategoryRepository.Create());
        db.execSQL(CampaignPlannerRepository.Create());
        db.execSQL(CampaignPlannerRepository.CREATE_CPDOCTROS());
        db.execSQL(CampaignPlannerRepository.CREATE_CPSFC());
        db.execSQL(SFCRepository.Create());
        db.execSQL(DCRExpenseDetailsRepository.Create());
        db.execSQL(CustomerRepository.Create());
        db.execSQL(CustomerRepository.CreateMissedDoctors());
        db.execSQL(CustomerRepository.CreateCustomerPersonalInfo());
        db.execSQL(CustomerRepository.CreateMCDoctorProductMapping());
        db.execSQL(CustomerRepository.CreateMasterDataDownloadAPICheck());
        db.execSQL(SampleProductsRepository.Create());
        db.execSQL(SampleProductsRepository.CreateUserProductBatch());
        db.execSQL(DetailedProductsRepository.Create());
        db.execSQL(SpecialityRepository.Create());
        db.execSQL(TravelModeRepository.Create());
        db.execSQL(ProjectActivityRepository.Create());
        db.execSQL(LeaveTypeRepository.Create());
        db.execSQL(CompetitorProductsRepository.Create());
        db.execSQL(CompetitorProductsRepository.Create_Mst_Competitor_Master());
        db.execSQL(CompetitorProductsRepository.Create_Mst_Competitor__Product_Master());
        db.execSQL(DCRCalendarRepository.Create());
        // The master and temp master tables are created in sequence here. Later checks add
        // Is_TP_Frozen_Data and DCR_General_Remarks to both, so their columns stay matched.
        db.execSQL(DCRHeaderRepository.CreateDCRMaster());
        db.execSQL(DCRHeaderRepository.CreateDCRMasterTemp());
        db.execSQL(DCRHeaderRepository.CreateDCRAccompanist());
        db.execSQL(DCRHeaderRepository.CreateDCRTravelledPlaces());
        db.execSQL(DCRTimeSheetRepository.Create());
        db.execSQL(DCRDoctorVisitRepository.Create());
        db.execSQL(DCRDoctorVisitRepository.CreateDoctorVisitDateTime());
        db.execSQL(DCRDoctorVisitRepository.CreateEDDoctorLocationInfo());
        db.execSQL(DCRSampleProductsRepository.Create());
        db.execSQL(DCRSampleProductsRepository.Create_Batch_Sample());
        db.execSQL(DCRDetailedProductsRepository.Create());
        db.execSQL(DCRDetailedProductsRepository.CREATE_DCR_COMPETITOR_PRODUCT());

        db.execSQL(DCRChemistsVisitRepository.Create());
        db.execSQL(DCRRCPADetailsRepository.Create());
        db.execSQL(ExpenseGroupRepository.Create());
        db.execSQL(DFCRepository.Create());

        db.execSQL(DCRStockiestVisitRepository.Create());

        // The tour plan header is created here. The try block further down may drop and recreate
        // it when it lacks TP_Entry_Id, so it must exist before that check runs.
        db.execSQL(TourPlannerRepository.CREATETPHeader());
        db.execSQL(TourPlannerRepository.CreateTPDoctors());
        db.execSQL(TourPlannerRepository.CreateTPSFC());
        db.execSQL(TourPlannerRepository.CreateTPAccompanist());
        db.execSQL(TourPlannerRepository.CREATETPUnfreezeDates());
        db.execSQL(UploadDCRRepository.CheckSum());
        db.execSQL(DCRDoctorAccompanistRepository.Create());
        db.execSQL(HolidayRepository.Create());

        // The tables created from here to the end of the block are all set up before the ALTER
        // section that follows. That section can then add columns to any of them.
        db.execSQL(MarkDoctorLocationRepository.createMarkDoctorLocation());
        db.execSQL(WhatsNewRepository.CreateWhatsNew());
        db.execSQL(DashboardDetailsRepository.createDashboardHeader());
        db.execSQL(DashboardDetailsRepository.createDashboardDetails());
        db.execSQL(DashboardDetailsRepository.createDashboardDateDetails());
        db.execSQL(LocalizationRepository.CreateLocalization());
        db.execSQL(UserTypeMenuRepository.Create());

        db.execSQL(TourPlannerRepository.CREATETPSample());
        db.execSQL(NoticeBoardRepository.CreateNoticeBoardHeader());
        db.execSQL(NoticeBoardRepository.CreateNoticeBoardDetails());

        db.execSQL(MailMessageRepository.CREATE_TABLE_MAIL_MESSAGE_HEADER());
        db.execSQL(MailMessageRepository.CREATE_TABLE_MAIL_MESSAGE_CONTENT());
        db.execSQL(MailMessageRepository.CREATE_TABLE_MAIL_MESSAGE_ATTACHMENTS());
        db.execSQL(MailMessageRepository.CREATE_TABLE_MAIL_MESSAGE_AGENT());

        db.execSQL(ExpenseClaimRepository.Create());

        db.execSQL(DivisionDetailRepository.Create());
        db.execSQL(CustomerEditRepository.CreateCustomerEditMaterTable());

        db.execSQL(GeoLocationRepository.CreateGeoLocationDetailsInfo());

        db.execSQL(DoctorAddressLocationRepository.CreateCustomerAddressInfo());
        db.execSQL(DoctorHospitalInfoRepository.CreateCustomerHospitalInfo());

        // Region_Entity_Count
        db.execSQL(AccompanistRepository.Create_Table_Region_Entity_Count());

        // mst_MC_Header
        db.execSQL(ActivityRepository.Create_Mst_MC_Header());

        // mst_Activity
        db.execSQL(ActivityRepository.Create_Mst_Activity());

        // mst_MC_Activity
        db.execSQL(ActivityRepository.Create_Mst_MC_Activity());

        // Create_Mst_CME_Products
        db.execSQL(ActivityRepository.Create_Mst_CME_Products());

        // Create_Mst_Business_Status
        db.execSQL(ActivityRepository.Create_Mst_Business_Status());

        // Create_Mst_CallObjective_Status
        db.execSQL(ActivityRepository.Create_Mst_CallObjective_Status());

        // Create_Mst_Status_Prefill
        db.execSQL(ActivityRepository.Create_Mst_Status_Prefill());

        db.execSQL(DCRDoctorActivityRepository.Create_DCR_Doctor_Call_Activity_Table());

        // Doctor_MC_Activity
        db.execSQL(DCRDoctorActivityRepository.Create_DCR_Doctor_MC_Activity_Table());

        // Doctor_Attendance_Call_Activity
        db.execSQL(DCRAttendanceActivityRepository.Create_DCR_Doctor_Attendance_Call_Activity_Table());

        // Attendacne_Doctor_MC_Activity_Table
        db.execSQL(DCRAttendanceActivityRepository.Create_DCR_Attendacne_Doctor_MC_Activity_Table());

        db.execSQL(LogEntryRepository.CREATE_LOG_ENTRY_TABLE());

        // The attendance doctor visit table is created here, before the checks that use
        // TABLE_NAME. Those checks can therefore add their columns within the same onCreate pass.
        db.execSQL(DCRAttendanceDoctorVisitRepository.Create_tran_dcr_attendance_doctor_visit());
        db.execSQL(DCRAttendanceDoctorVisitRepository.Create_tran_dcr_attendance_doctor_sample());

        // DCR_Doctor_CME_Product table
        db.execSQL(DCRDoctorActivityRepository.Create_DCR_Doctor_CME_Product_Table());

        // Each check adds a column only when isColumnExist cannot find it. On a file that already
        // has the column, the statement is skipped, so replaying onCreate does not hit duplicate
        // column errors. Newly added TEXT columns hold NULL in every existing row.
        if (!isColumnExist(db, "tran_TP_Doctors", "Doctor_Name")) {
            db.execSQL(ALTER_TABLE + "tran_TP_Doctors"
                    + " ADD COLUMN Doctor_Name TEXT");
        }
        if (!isColumnExist(db, "tran_TP_Doctors", "MDL_Number")) {
            db.execSQL(ALTER_TABLE + "tran_TP_Doctors"
                    + " ADD COLUMN MDL_Number TEXT");
        }
        if (!isColumnExist(db, "tran_TP_Doctors", "Speciality_Name")) {
            db.execSQL(ALTER_TABLE + "tran_TP_Doctors"
                    + " ADD COLUMN Speciality_Name TEXT");
        }
        if (!isColumnExist(db, "tran_TP_Doctors", "Category_Name")) {
            db.execSQL(ALTER_TABLE + "tran_TP_Doctors"
                    + " ADD COLUMN Category_Name TEXT");
        }
        if (!isColumnExist(db, "tran_TP_Doctors", "Category_Code")) {
            db.execSQL(ALTER_TABLE + "tran_TP_Doctors"
                    + " ADD COLUMN Category_Code TEXT");
        }
        if (!isColumnExist(db, "tran_TP_Doctors", "Doctor_Region_Name")) {
            db.execSQL(ALTER_TABLE + "tran_TP_Doctors"
                    + " ADD COLUMN Doctor_Region_Name TEXT");
        }

        // If the header lacks TP_Entry_Id, the whole table is dropped and rebuilt with the current
        // create statement. Any rows it held are discarded. A failure here is only logged, so the
        // remaining steps of onCreate still run.
        try {
            if (!isColumnExist(db, "tran_TP_Header", "TP_Entry_Id")) {
                db.execSQL("Drop table " + "tran_TP_Header");
                db.execSQL(TourPlannerRepository.CREATETPHeader());
            }
        } catch (Exception e) {
            Log.e("database error", e.toString());
        }

        // TP_Entry_Id is added as INT to the accompanist, doctor and SFC tour plan tables. It has
        // no default, so rows that existed before the change hold NULL in it.
        if (!isColumnExist(db, "tran_TP_Accompanist", "TP_Entry_Id")) {
            db.execSQL(ALTER_TABLE + "tran_TP_Accompanist"
                    + " ADD COLUMN TP_Entry_Id INT");
        }
        // This check runs after the possible drop and rebuild above. It therefore applies both to
        // a preserved header table and to a freshly rebuilt one.
        if (!isColumnExist(db, "tran_TP_Header", "UploadMessage")) {
            db.execSQL(ALTER_TABLE + "tran_TP_Header"
                    + " ADD COLUMN UploadMessage TEXT");
        }
        if (!isColumnExist(db, "tran_TP_Doctors", "TP_Entry_Id")) {
            db.execSQL(ALTER_TABLE + "tran_TP_Doctors"
                    + " ADD COLUMN TP_Entry_Id INT");
        }

        if (!isColumnExist(db, "tran_TP_SFC", "TP_Entry_Id")) {
            db.execSQL(ALTER_TABLE + "tran_TP_SFC"
                    + " ADD COLUMN TP_Entry_Id INT");
        }

        if (!isColumnExist(db, "tran_TP_SFC", "SFC_Region_Code")) {
            db.execSQL(ALTER_TABLE + "tran_TP_SFC"
                    + " ADD COLUMN SFC_Region_Code TEXT");
        }

        // Same column name and type as the one added to tran_TP_SFC just above. This keeps tour
        // plan SFC rows and DCR travelled place rows able to carry the same value.
        if (!isColumnExist(db, "tran_DCR_Travelled_Places", "SFC_Region_Code")) {
            db.execSQL(ALTER_TABLE + "tran_DCR_Travelled_Places"
                    + " ADD COLUMN SFC_Region_Code TEXT");
        }

        if (!isColumnExist(db, "mst_Master_Download_Details", "Is_Download_Failure")) {
            db.execSQL(ALTER_TABLE + "mst_Master_Download_Details"
                    + " ADD COLUMN Is_Download_Failure TEXT");
        }

        if (!isColumnExist(db, "tran_DCR_Doctor_Accompanist", "DCR_Code")) {
            db.execSQL(ALTER_TABLE + "tran_DCR_Doctor_Accompanist"
                    + " ADD COLUMN DCR_Code TEXT");
        }

        if (!isColumnExist(db, "tran_DCR_Doctor_Accompanist", "Doctor_Visit_Code")) {
            db.execSQL(ALTER_TABLE + "tran_DCR_Doctor_Accompanist"
                    + " ADD COLUMN Doctor_Visit_Code TEXT");
        }

        if (!isColumnExist(db, "mst_CP_Header", "Region_Code")) {
            db.execSQL(ALTER_TABLE + "mst_CP_Header"
                    + " ADD COLUMN Region_Code TEXT");
        }

        // TABLE_DOCTOR_VISIT receives many guarded columns across this method. Each guard tests a
        // name and then adds that same name, so both strings must stay identical.
        if (!isColumnExist(db, TABLE_DOCTOR_VISIT, "Doctor_Region_Name")) {
            db.execSQL(ALTER_TABLE + TABLE_DOCTOR_VISIT
                    + " ADD COLUMN Doctor_Region_Name TEXT");
        }

        // Is_Child and Is_Immediate are INTEGER columns with no default. Accompanist rows stored
        // before the change read NULL until they are rewritten.
        if (!isColumnExist(db, TABLE_ACCOMPANIST_DETAILS, "Is_Child")) {
            db.execSQL(ALTER_TABLE + TABLE_ACCOMPANIST_DETAILS
                    + " ADD COLUMN Is_Child INTEGER");
        }
        if (!isColumnExist(db, TABLE_ACCOMPANIST_DETAILS, "Is_Immediate")) {
            db.execSQL(ALTER_TABLE + TABLE_ACCOMPANIST_DETAILS
                    + " ADD COLUMN Is_Immediate INTEGER");
        }

        if (!isColumnExist(db, "tran_DCR_Master", "DCR_General_Remarks")) {
            db.execSQL(ALTER_TABLE + "tran_DCR_Master"
                    + " ADD COLUMN DCR_General_Remarks TEXT");
        }

        // ADD COLUMN without a default leaves NULL in existing rows. The UPDATE that follows sets
        // every current row to 0, so reads need not handle NULL. It runs only in the same branch
        // that adds the column, so later replays never reset stored values.
        if (!isColumnExist(db, "tran_DCR_Master", "Is_TP_Frozen_Data")) {
            db.execSQL(ALTER_TABLE + "tran_DCR_Master"
                    + " ADD COLUMN Is_TP_Frozen_Data INT ");
            db.execSQL("UPDATE " + "tran_DCR_Master" + " SET Is_TP_Frozen_Data = 0 ");
        }

        // Mirrors the master table step for the temp master table. Existing temp rows also start
        // at 0 rather than NULL.
        if (!isColumnExist(db, "tran_DCR_Master_Temp", "Is_TP_Frozen_Data")) {
            db.execSQL(ALTER_TABLE + "tran_DCR_Master_Temp"
                    + " ADD COLUMN Is_TP_Frozen_Data INT ");
            db.execSQL("UPDATE " + "tran_DCR_Master_Temp" + " SET Is_TP_Frozen_Data = 0 ");
        }
        if (!isColumnExist(db, "tran_DCR_Master_Temp", "DCR_General_Remarks")) {
            db.execSQL(ALTER_TABLE + "tran_DCR_Master_Temp"
                    + " ADD COLUMN DCR_General_Remarks TEXT");
        }

        // With DEFAULT 1, SQLite returns 1 for this column in rows that existed before it was
        // added. Code reading old visits therefore sees 1 rather than NULL. The column name must
        // be used exactly as spelled here.
        if (!isColumnExist(db, TABLE_DOCTOR_VISIT,
                "Line_Of_Buisiness")) {
            db.execSQL(ALTER_TABLE + TABLE_DOCTOR_VISIT
                    + " ADD COLUMN Line_Of_Buisiness INT DEFAULT 1");
        }

        if (!isColumnExist(db, "tran_DCR_Master",
                "Order_Count")) {
            db.execSQL(ALTER_TABLE + "tran_DCR_Master"
                    + " ADD COLUMN Order_Count TEXT");
        }

        // SQLite gives DECIMAL(10,2) numeric affinity and does not enforce the precision or scale.
        // Values are stored as given, so any rounding must happen in code.
        if (!isColumnExist(db, TABLE_DETAILED_PRODUCTS, "Unit_Rate")) {
            db.execSQL(ALTER_TABLE + TABLE_DETAILED_PRODUCTS + " ADD COLUMN Unit_Rate DECIMAL(10,2)");
        }

        if (!isColumnExist(db, TABLE_DETAILED_PRODUCTS, "Region_Code")) {
            db.execSQL(ALTER_TABLE + TABLE_DETAILED_PRODUCTS + " ADD COLUMN Region_Code TEXT");
        }

        if (!isColumnExist(db, TABLE_DETAILED_PRODUCTS, "Price_Group_Code")) {
            db.execSQL(ALTER_TABLE + TABLE_DETAILED_PRODUCTS + " ADD COLUMN Price_Group_Code TEXT");
        }

        // DEFAULT 1 makes accompanist rows stored before the column existed read as 1.
        if (!isColumnExist(db, "tran_DCR_Doctor_Accompanist",
                "Accomidate_Call")) {
            db.execSQL(ALTER_TABLE + "tran_DCR_Doctor_Accompanist"
                    + " ADD COLUMN Accomidate_Call INT DEFAULT 1");
        }

        // DEFAULT 0 makes travelled places stored before the column existed read as 0.
        if (!isColumnExist(db, "tran_DCR_Travelled_Places", "Is_TP_Place")) {
            db.execSQL(ALTER_TABLE + "tran_DCR_Travelled_Places"
                    + " ADD COLUMN Is_TP_Place INT DEFAULT 0");
        }

        // The chemist visit table gains its customer, time, remark and coordinate columns one
        // guard at a time. A file missing only some of them receives just the missing ones.
        if (!isColumnExist(db, "tran_DCR_Chemists_Visit", "Cv_Customer_Name")) {
            db.execSQL(ALTER_TABLE + "tran_DCR_Chemists_Visit" + " ADD COLUMN Cv_Customer_Name TEXT");
        }

        if (!isColumnExist(db, "tran_DCR_Chemists_Visit", "Cv_Customer_Region_Code")) {
            db.execSQL(ALTER_TABLE + "tran_DCR_Chemists_Visit" + " ADD COLUMN Cv_Customer_Region_Code TEXT");
        }

        if (!isColumnExist(db, "tran_DCR_Chemists_Visit", "Cv_Customer_Code")) {
            db.execSQL(ALTER_TABLE + "tran_DCR_Chemists_Visit" + " ADD COLUMN Cv_Customer_Code TEXT");
        }


        if (!isColumnExist(db, "tran_DCR_Chemists_Visit", "Cv_Customer_Speciality")) {
            db.execSQL(ALTER_TABLE + "tran_DCR_Chemists_Visit" + " ADD COLUMN Cv_Customer_Speciality TEXT");
        }

        if (!isColumnExist(db, "tran_DCR_Chemists_Visit", "Cv_Customer_Category")) {
            db.execSQL(ALTER_TABLE + "tran_DCR_Chemists_Visit" + " ADD COLUMN Cv_Customer_Category TEXT");
        }

        if (!isColumnExist(db, "tran_DCR_Chemists_Visit", "Cv_Customer_MDL_Number")) {
            db.execSQL(ALTER_TABLE + "tran_DCR_Chemists_Visit" + " ADD COLUMN Cv_Customer_MDL_Number TEXT");
        }


        if (!isColumnExist(db, "tran_DCR_Chemists_Visit", "Cv_Customer_Visit_Time")) {
            db.execSQL(ALTER_TABLE + "tran_DCR_Chemists_Visit" + " ADD COLUMN Cv_Customer_Visit_Time TEXT");
        }


        if (!isColumnExist(db, "tran_DCR_Chemists_Visit", "Cv_Remarks")) {
            db.execSQL(ALTER_TABLE + "tran_DCR_Chemists_Visit" + " ADD COLUMN Cv_Remarks TEXT");
        }

        if (!isColumnExist(db, "tran_DCR_Chemists_Visit", "Latitude")) {
            db.execSQL(ALTER_TABLE + "tran_DCR_Chemists_Visit" + " ADD COLUMN Latitude TEXT");
        }

        if (!isColumnExist(db, "tran_DCR_Chemists_Visit", "Longitude")) {
            db.execSQL(ALTER_TABLE + "tran_DCR_Chemists_Visit" + " ADD COLUMN Longitude TEXT");
        }

        // These statements come after the ALTER section. Any ADD COLUMN guards for their tables
        // appear later in the method, after the tables have been created.
        db.execSQL(RequestSequenceRepository.Create());

        db.execSQL(DownloadAccompanistRepository.Create());

        // Attachment

        db.execSQL(AttachmentRepository.CreateTranAttachmentTable());

        db.execSQL(DCRDoctorVisitAttachmentsRepository.Create_DCR_Doctor_Visit_Attachment());

        // Follow-up table
        db.execSQL(DCRFollowUpsRepository.Create_DCR_Follow_Ups_Table());

        // POB Header Table

        db.execSQL(OrderRepository.Create_POB_Header_Table());
        // POB Details Table
        db.execSQL(OrderRepository.Create_POB_Details_Table());
        // POB Remarks Table
        db.execSQL(OrderRepository.Create_POB_Remarks_Table());

        // Document_Type_Master Table
        db.execSQL(DocumentTypeRepository.Create_Document_Type_Master_Table());

        // PS
        db.execSQL(PrimarySalesRepository.Create_PS_Header_Table());
        // PS Product Details Table
        db.execSQL(PrimarySalesRepository.Create_PS_Product_Details_Table());
        // Collection Values Table
        db.execSQL(CollectionValuesRepository.Create_Collection_Value_Table());

        // Primary Sales ends

        db.execSQL(DigitalAssetRepository.Create_Digital_Asset_Header());
        // The digital asset statements create the analytics and asset header tables. The Story_Id
        // and punch-time ADD COLUMN checks further down target those tables.
        db.execSQL(DigitalAssetRepository.Create_Digital_Asset_Parts());
        db.execSQL(DigitalAssetRepository.Create_Digital_Asset_Preset());
        db.execSQL(DigitalAssetRepository.Create_Digital_Asset_Tag_Details());
        db.execSQL(DigitalAssetRepository.Create_Digital_Asset_Video_Info());
        db.execSQL(DigitalAssetRepository.Create_Digital_Asset_Analytics_Header());
        db.execSQL(DigitalAssetRepository.Create_Digital_Asset_Analytics_Details());
        db.execSQL(DigitalAssetRepository.Create_Digital_Asset_DCR_Data());
        db.execSQL(DigitalAssetRepository.Create_Downloaded_Digital_Asset());
        db.execSQL(DigitalAssetRepository.Create_MC_Story_Header());
        db.execSQL(DigitalAssetRepository.Create_MC_Story_Categories());
        db.execSQL(DigitalAssetRepository.Create_MC_Story_Specialities());
        db.execSQL(DigitalAssetRepository.Create_MC_Story_Assets());
        db.execSQL(DigitalAssetRepository.Create_MC_Story_Asset_Log());
        db.execSQL(DigitalAssetRepository.Create_Local_Story_Header());
        db.execSQL(DigitalAssetRepository.Create_Local_Story_Assets());
        db.execSQL(DigitalAssetRepository.Create_Local_Story_Asset_Log());
        db.execSQL(DigitalAssetRepository.Create_Customer_DA_Feedback());
        db.execSQL(DigitalAssetRepository.Create_Digital_Asset_Customer_PlayList_Order());

        // Doctor visit feedback and hourly report tables are created from the doctor visit
        // repository alongside the visit table's own statements.
        db.execSQL(DCRDoctorVisitRepository.Create_Doctor_Visit_FeedBack());

        db.execSQL(DCRDoctorVisitRepository.Create_Hourly_Report_Customer_Table());

        // Story Based Doctor Mapping Table .

        db.execSQL(DigitalAssetRepository.Create_Asset_Wise_ProductMapping());

        // Story Based Assets Day Wise Table .
        db.execSQL(DigitalAssetRepository.Create_Day_Wise_Assets_Detailed());

        db.execSQL(DigitalAssetRepository.Create_Doctor_Product_Mapping());


        db.execSQL(DCRChemistDayVisitRepository.Create_ChemistDay_Visit());

        db.execSQL(DCRChemistDayAccompanistRepository.Create_Chemist_Accompanist_Header());

        db.execSQL(DCRChemistDaySamplePromotionRepository.Create_Chemist_Sample_Promotion());

        db.execSQL(DCRChemistDayDetailedProductRepository.Create_Chemist_Detailed_Product());

        db.execSQL(DCRChemistDayRCPAOwnRepository.Create_Chemist_RCPA_Own());

        db.execSQL(DCRChemistDayRCPACompetitorRepository.Create_Chemist_RCPA_Competitor());

        db.execSQL(DCRChemistDayAttachmentRepository.Create_Chemist_Attachment());

        db.execSQL(DCRChemistDayFollowUpRepository.Create_Chemist_FollowUp());

        // DPM Details
        db.execSQL(DPMRepository.Create_Mst_MC_ALL_Details());
        db.execSQL(DPMRepository.Create_Mst_Division_Details());

        db.execSQL(DigitalAssetRepository.Create_Delete_ED_Doctor_Audit());
        // Runs on every onCreate, including replays through onUpgrade. When both the stored user
        // code and the stored region code equal "-1", it sets two preference flags to true. When
        // either code differs, the flags are left unchanged.
        if (PreferenceUtils.getUserCode(mContext).equals("-1") && PreferenceUtils.getRegionCode(mContext).equals("-1")) {
            PreferenceUtils.setIsAppUpgradedV3208(mContext, true);
            PreferenceUtils.setIsUpdated(mContext, true);
        }
        // These creates also sit before the later ALTER section, which adds columns to tables made
        // earlier in this method.
        db.execSQL(TravelTrackingRepository.Create_Travel_Tracking_Table());
        db.execSQL(TravelTrackingRepository.Create_Travel_Tracking_Status_Table());
        db.execSQL(LiveTravelTrackingRepository.Create_Travel_Tracking_Table());
        db.execSQL(DCRLeaveAttachmentsRepository.Create_DCR_Leave_Type_Master());
        db.execSQL(DCRLeaveAttachmentsRepository.Create_DCR_Leave_Attachment());
        db.execSQL(QuickNotesCalendarRepository.CreateTableForNotesCalendarHeader());


        // The asset analytics table gets UStory_Id, MCStory_Id and DA_Type as INT, then six punch
        // columns matching the set added to the doctor visit table further down.
        if (!isColumnExist(db, "tran_Asset_Analytics_Details", "UStory_Id")) {
            db.execSQL(ALTER_TABLE + "tran_Asset_Analytics_Details"
                    + " ADD COLUMN UStory_Id INT");
        }

        if (!isColumnExist(db, "tran_Asset_Analytics_Details", "MCStory_Id")) {
            db.execSQL(ALTER_TABLE + "tran_Asset_Analytics_Details"
                    + " ADD COLUMN MCStory_Id INT");
        }
        if (!isColumnExist(db, "tran_Asset_Analytics_Details", "DA_Type")) {
            db.execSQL(ALTER_TABLE + "tran_Asset_Analytics_Details"
                    + " ADD COLUMN DA_Type INT");
        }

        // Story_Id is added to the asset header as INT with no default, so existing asset headers
        // read NULL in it.
        if (!isColumnExist(db, "mst_Asset_Header", "Story_Id")) {
            db.execSQL(ALTER_TABLE + "mst_Asset_Header"
                    + " ADD COLUMN Story_Id INT");
        }

        // PunchStartTime, PunchEndTime, PunchTimeZone, PunchOffSet and PunchUTCZone are TEXT,
        // while PunchStatus is INT. The same types are used for the identically named doctor visit
        // columns.
        if (!isColumnExist(db, "tran_Asset_Analytics_Details",
                "PunchStartTime")) {
            db.execSQL(ALTER_TABLE
                    + "tran_Asset_Analytics_Details"
                    + " ADD COLUMN PunchStartTime TEXT");

        }

        if (!isColumnExist(db, "tran_Asset_Analytics_Details",
                "PunchEndTime")) {
            db.execSQL(ALTER_TABLE
                    + "tran_Asset_Analytics_Details"
                    + " ADD COLUMN PunchEndTime TEXT");

        }

        if (!isColumnExist(db, "tran_Asset_Analytics_Details",
                "PunchStatus")) {
            db.execSQL(ALTER_TABLE
                    + "tran_Asset_Analytics_Details"
                    + " ADD COLUMN PunchStatus INT");

        }

        if (!isColumnExist(db, "tran_Asset_Analytics_Details",
                "PunchTimeZone")) {
            db.execSQL(ALTER_TABLE
                    + "tran_Asset_Analytics_Details"
                    + " ADD COLUMN PunchTimeZone TEXT");

        }

        if (!isColumnExist(db, "tran_Asset_Analytics_Details",
                "PunchOffSet")) {
            db.execSQL(ALTER_TABLE
                    + "tran_Asset_Analytics_Details"
                    + " ADD COLUMN PunchOffSet TEXT");

        }

        if (!isColumnExist(db, "tran_Asset_Analytics_Details",
                "PunchUTCZone")) {
            db.execSQL(ALTER_TABLE
                    + "tran_Asset_Analytics_Details"
                    + " ADD COLUMN PunchUTCZone TEXT");

        }

        if (!isColumnExist(db, "tran_POB_Header", "Customer_Entity_Type")) {
            // Java concatenates the char 'D' as a single letter, so the statement text ends in
            // TEXT DEFAULT D.
            db.execSQL("ALTER TABLE " + "tran_POB_Header" + " ADD COLUMN " + "Customer_Entity_Type" + " TEXT DEFAULT " + 'D');
        }

        // Flag is INT with no default, so expense rows stored before the change read NULL.
        if (!isColumnExist(db, "tran_DCR_Expense", "Flag")) {
            db.execSQL(ALTER_TABLE + "tran_DCR_Expense"
                    + " ADD COLUMN Flag INT ");
        }

        // mst_Doctor_Product_Mapping accumulates many guarded columns across this method, all TEXT
        // except the INT Priority_Order. Each is added only where absent.
        if (!isColumnExist(db, "mst_Doctor_Product_Mapping", "Product_Name")) {
            db.execSQL(ALTER_TABLE + "mst_Doctor_Product_Mapping"
                    + " ADD COLUMN Product_Name TEXT");
        }

        if (!isColumnExist(db, "mst_Doctor_Product_Mapping", "Brand_Name")) {
            db.execSQL(ALTER_TABLE + "mst_Doctor_Product_Mapping"
                    + " ADD COLUMN Brand_Name TEXT");
        }

        if (!isColumnExist(db, "mst_Doctor_Product_Mapping", "Priority_Order")) {
            db.execSQL(ALTER_TABLE + "mst_Doctor_Product_Mapping"
                    + " ADD COLUMN Priority_Order INT");
        }

        if (!isColumnExist(db, TABLE_MST_MC_DOCTOR_PRODUCT_MAPPING, "Customer_Code")) {
            db.execSQL(ALTER_TABLE + TABLE_MST_MC_DOCTOR_PRODUCT_MAPPING
                    + " ADD COLUMN Customer_Code TEXT");
        }

        // The user detail columns are all TEXT, including the lock flag and both date-time values.
        // Callers must parse them from text.
        if (!isColumnExist(db, "mst_User_Details", "Password_Last_Updated_DateTime")) {
            db.execSQL(ALTER_TABLE + "mst_User_Details"
                    + " ADD COLUMN Password_Last_Updated_DateTime TEXT");
        }

        if (!isColumnExist(db, "mst_User_Details", "Is_Account_Locked")) {
            db.execSQL(ALTER_TABLE + "mst_User_Details"
                    + " ADD COLUMN Is_Account_Locked TEXT");
        }

        if (!isColumnExist(db, "mst_User_Details", "Account_Locked_DateTime")) {
            db.execSQL(ALTER_TABLE + "mst_User_Details"
                    + " ADD COLUMN Account_Locked_DateTime TEXT");
        }

        if (!isColumnExist(db, "mst_User_Details", "Region_Type_Name")) {
            db.execSQL(ALTER_TABLE + "mst_User_Details"
                    + " ADD COLUMN Region_Type_Name TEXT");
        }

        if (!isColumnExist(db, "mst_User_Details", "Region_Type_Code")) {
            db.execSQL(ALTER_TABLE + "mst_User_Details"
                    + " ADD COLUMN Region_Type_Code TEXT");
        }
        // The doctor visit table gains remark, page source and several check-box flags here.
        // Page_source is tested through the PAGE_SOURCE constant, while the statement spells the
        // name out, so both must stay identical.
        if (!isColumnExist(db, TABLE_DOCTOR_VISIT, "Geo_Fencing_Deviation_Remarks")) {
            db.execSQL(ALTER_TABLE + TABLE_DOCTOR_VISIT
                    + " ADD COLUMN Geo_Fencing_Deviation_Remarks TEXT");
        }
        if (!isColumnExist(db, TABLE_DOCTOR_VISIT, PAGE_SOURCE)) {
            db.execSQL(ALTER_TABLE + TABLE_DOCTOR_VISIT
                    + " ADD COLUMN Page_source TEXT");
        }
        if (!isColumnExist(db, TABLE_DOCTOR_VISIT, "Sample_Check_Box")) {
            db.execSQL(ALTER_TABLE + TABLE_DOCTOR_VISIT
                    + " ADD COLUMN Sample_Check_Box INT");
        }
        if (!isColumnExist(db, TABLE_DOCTOR_VISIT, "Detailed_Check_Box")) {
            db.execSQL(ALTER_TABLE + TABLE_DOCTOR_VISIT
                    + " ADD COLUMN Detailed_Check_Box INT");
        }
        if (!isColumnExist(db, TABLE_DOCTOR_VISIT, "No_Chemist_Check_Box")) {
            db.execSQL(ALTER_TABLE + TABLE_DOCTOR_VISIT
                    + " ADD COLUMN No_Chemist_Check_Box INT");
        }
        if (!isColumnExist(db, TABLE_DOCTOR_VISIT, "Chemist_Visit_Without_RCPA")) {
            db.execSQL(ALTER_TABLE + TABLE_DOCTOR_VISIT
                    + " ADD COLUMN Chemist_Visit_Without_RCPA INT");
        }
        // The detailed products visit table gains business status id, name, active status,
        // potential, remarks and E_Detailed_Product columns. Business_Potential uses FLOAT, which
        // SQLite stores with REAL affinity.
        if (!isColumnExist(db, TABLE_DCR_DETAILED_PRODUCTS, "Business_Status_ID")) {
            db.execSQL(ALTER_TABLE + TABLE_DCR_DETAILED_PRODUCTS
                    + " ADD COLUMN Business_Status_ID INT");
        }
        if (!isColumnExist(db, TABLE_DCR_DETAILED_PRODUCTS, BUSINESS_STATUS_NAME)) {
            db.execSQL(ALTER_TABLE + TABLE_DCR_DETAILED_PRODUCTS
                    + " ADD COLUMN Business_Status_Name TEXT");
        }
        if (!isColumnExist(db, TABLE_DCR_DETAILED_PRODUCTS, "Business_Status_Active_Status")) {
            db.execSQL(ALTER_TABLE + TABLE_DCR_DETAILED_PRODUCTS
                    + " ADD COLUMN Business_Status_Active_Status INT");
        }
        if (!isColumnExist(db, TABLE_DCR_DETAILED_PRODUCTS, "Business_Potential")) {
            db.execSQL(ALTER_TABLE + TABLE_DCR_DETAILED_PRODUCTS
                    + " ADD COLUMN Business_Potential FLOAT");
        }
        if (!isColumnExist(db, TABLE_DCR_DETAILED_PRODUCTS, "Remarks")) {
            db.execSQL(ALTER_TABLE + TABLE_DCR_DETAILED_PRODUCTS
                    + " ADD COLUMN Remarks TEXT");
        }

        if (!isColumnExist(db, TABLE_DCR_DETAILED_PRODUCTS, "E_Detailed_Product")) {
            db.execSQL(ALTER_TABLE + TABLE_DCR_DETAILED_PRODUCTS
                    + " ADD COLUMN E_Detailed_Product INT");
        }

        // A Ref_Type TEXT column is added to the MC doctor product mapping table here. A separate
        // check later adds the same name to mst_Doctor_Product_Mapping.
        if (!isColumnExist(db, TABLE_MST_MC_DOCTOR_PRODUCT_MAPPING, "Ref_Type")) {
            db.execSQL(ALTER_TABLE + TABLE_MST_MC_DOCTOR_PRODUCT_MAPPING
                    + " ADD COLUMN Ref_Type TEXT");
        }

        // The visit table gets the business status and call objective ids as INT, and their names
        // as TEXT through the shared constants. The attendance visit block further down adds the
        // same four columns.
        if (!isColumnExist(db, TABLE_DOCTOR_VISIT, "Business_Status_ID")) {
            db.execSQL(ALTER_TABLE + TABLE_DOCTOR_VISIT
                    + " ADD COLUMN Business_Status_ID INT");
        }

        if (!isColumnExist(db, TABLE_DOCTOR_VISIT, "Call_Objective_ID")) {
            db.execSQL(ALTER_TABLE + TABLE_DOCTOR_VISIT
                    + " ADD COLUMN Call_Objective_ID INT");
        }

        if (!isColumnExist(db, TABLE_DOCTOR_VISIT, BUSINESS_STATUS_NAME)) {
            db.execSQL(ALTER_TABLE + TABLE_DOCTOR_VISIT
                    + " ADD COLUMN Business_Status_Name TEXT");
        }

        if (!isColumnExist(db, TABLE_DOCTOR_VISIT, CALL_OBJECTIVE_NAME)) {
            db.execSQL(ALTER_TABLE + TABLE_DOCTOR_VISIT
                    + " ADD COLUMN Call_Objective_Name TEXT");
        }

        if (!isColumnExist(db, TABLE_DOCTOR_VISIT, "IsDoctorInherit")) {
            db.execSQL(ALTER_TABLE + TABLE_DOCTOR_VISIT
                    + " ADD COLUMN IsDoctorInherit INT");
        }

        // These six punch columns match those added to the asset analytics table above, with
        // PunchStatus again INT and the rest TEXT.
        if (!isColumnExist(db, TABLE_DOCTOR_VISIT,
                "PunchStartTime")) {
            db.execSQL(ALTER_TABLE + TABLE_DOCTOR_VISIT
                    + " ADD COLUMN PunchStartTime TEXT");
        }

        if (!isColumnExist(db, TABLE_DOCTOR_VISIT,
                "PunchEndTime")) {
            db.execSQL(ALTER_TABLE + TABLE_DOCTOR_VISIT
                    + " ADD COLUMN PunchEndTime TEXT");
        }

        if (!isColumnExist(db, TABLE_DOCTOR_VISIT,
                "PunchStatus")) {
            db.execSQL(ALTER_TABLE + TABLE_DOCTOR_VISIT
                    + " ADD COLUMN PunchStatus INT");
        }

        if (!isColumnExist(db, TABLE_DOCTOR_VISIT,
                "PunchTimeZone")) {
            db.execSQL(ALTER_TABLE + TABLE_DOCTOR_VISIT
                    + " ADD COLUMN PunchTimeZone TEXT");
        }

        if (!isColumnExist(db, TABLE_DOCTOR_VISIT,
                "PunchOffSet")) {
            db.execSQL(ALTER_TABLE + TABLE_DOCTOR_VISIT
                    + " ADD COLUMN PunchOffSet TEXT");
        }

        if (!isColumnExist(db, TABLE_DOCTOR_VISIT,
                "PunchUTCZone")) {
            db.execSQL(ALTER_TABLE + TABLE_DOCTOR_VISIT
                    + " ADD COLUMN PunchUTCZone TEXT");
        }

        // Accompanist details gains Child_User_Count as INT and the region type code and name as
        // TEXT. The DCR accompanist table gains Is_Customer_Data_Inherited as INT.
        if (!isColumnExist(db, TABLE_ACCOMPANIST_DETAILS,
                "Child_User_Count")) {
            db.execSQL(ALTER_TABLE + TABLE_ACCOMPANIST_DETAILS
                    + " ADD COLUMN Child_User_Count INT");
        }
        if (!isColumnExist(db, TABLE_DCR_ACCOMPANIST,
                "Is_Customer_Data_Inherited")) {
            db.execSQL(ALTER_TABLE + TABLE_DCR_ACCOMPANIST
                    + " ADD COLUMN Is_Customer_Data_Inherited INT");
        }
        if (!isColumnExist(db, TABLE_ACCOMPANIST_DETAILS,
                "Region_Type_Code")) {
            db.execSQL(ALTER_TABLE + TABLE_ACCOMPANIST_DETAILS
                    + " ADD COLUMN Region_Type_Code TEXT");
        }
        if (!isColumnExist(db, TABLE_ACCOMPANIST_DETAILS,
                "Region_Type_Name")) {
            db.execSQL(ALTER_TABLE + TABLE_ACCOMPANIST_DETAILS
                    + " ADD COLUMN Region_Type_Name TEXT");
        }
        if (!isColumnExist(db, TABLE_ED_DOCTOR_LOCATION_INFO,
                "E_Detailed_Time")) {
            db.execSQL(ALTER_TABLE + TABLE_ED_DOCTOR_LOCATION_INFO
                    + " ADD COLUMN E_Detailed_Time TEXT");
        }
        // The sample products table gets an effective-from and effective-to pair as TEXT and min
        // and max counts as INT. All of them read NULL for products stored before the change.
        if (!isColumnExist(db, TABLE_SAMPLE_PRODUCTS, "Effective_From")) {
            db.execSQL(ALTER_TABLE + TABLE_SAMPLE_PRODUCTS
                    + " ADD COLUMN Effective_From TEXT");
        }
        if (!isColumnExist(db, TABLE_SAMPLE_PRODUCTS, "Effective_To")) {
            db.execSQL(ALTER_TABLE + TABLE_SAMPLE_PRODUCTS
                    + " ADD COLUMN Effective_To TEXT");
        }

        if (!isColumnExist(db, TABLE_SAMPLE_PRODUCTS, "Min_Count")) {
            db.execSQL(ALTER_TABLE + TABLE_SAMPLE_PRODUCTS
                    + " ADD COLUMN Min_Count INT");
        }
        if (!isColumnExist(db, TABLE_SAMPLE_PRODUCTS, "Max_Count")) {
            db.execSQL(ALTER_TABLE + TABLE_SAMPLE_PRODUCTS
                    + " ADD COLUMN Max_Count INT");
        }
        if (!isColumnExist(db, "mst_Doctor_Product_Mapping", "No_Of_Prescriptions")) {
            db.execSQL(ALTER_TABLE + "mst_Doctor_Product_Mapping"
                    + " ADD COLUMN No_Of_Prescriptions TEXT");
        }
        if (!isColumnExist(db, "mst_Doctor_Product_Mapping", "Mapped_Region_Code")) {
            db.execSQL(ALTER_TABLE + "mst_Doctor_Product_Mapping"
                    + " ADD COLUMN Mapped_Region_Code TEXT");
        }
        if (!isColumnExist(db, "mst_Doctor_Product_Mapping", "Customer_Name")) {
            db.execSQL(ALTER_TABLE + "mst_Doctor_Product_Mapping"
                    + " ADD COLUMN Customer_Name TEXT");
        }
        if (!isColumnExist(db, "mst_Doctor_Product_Mapping", "Potential_Prescriptions")) {
            db.execSQL(ALTER_TABLE + "mst_Doctor_Product_Mapping"
                    + " ADD COLUMN Potential_Prescriptions TEXT");
        }
        if (!isColumnExist(db, "mst_Doctor_Product_Mapping", "Mapped_By")) {
            db.execSQL(ALTER_TABLE + "mst_Doctor_Product_Mapping"
                    + " ADD COLUMN Mapped_By TEXT");
        }
        if (!isColumnExist(db, "mst_Doctor_Product_Mapping", "Ref_Type")) {
            db.execSQL(ALTER_TABLE + "mst_Doctor_Product_Mapping"
                    + " ADD COLUMN Ref_Type TEXT");
        }
        if (!isColumnExist(db, "mst_Doctor_Product_Mapping", "MDL_No")) {
            db.execSQL(ALTER_TABLE + "mst_Doctor_Product_Mapping"
                    + " ADD COLUMN MDL_No TEXT");
        }
        if (!isColumnExist(db, "mst_Doctor_Product_Mapping", "Customer_Status")) {
            db.execSQL(ALTER_TABLE + "mst_Doctor_Product_Mapping"
                    + " ADD COLUMN Customer_Status TEXT");
        }

        if (!isColumnExist(db, "mst_Doctor_Product_Mapping", "Selected_Region_Code")) {
            db.execSQL(ALTER_TABLE + "mst_Doctor_Product_Mapping"
                    + " ADD COLUMN Selected_Region_Code TEXT");
        }
        // FULL_INDEX is used both for the existence test and in the statement, so this pair cannot
        // drift apart the way literal names could.
        if (!isColumnExist(db, TABLE_ACCOMPANIST_DETAILS,
                FULL_INDEX)) {
            db.execSQL(ALTER_TABLE + TABLE_ACCOMPANIST_DETAILS
                    + " ADD COLUMN " + FULL_INDEX + " INTEGER");
        }
        if (!isColumnExist(db, TABLE_CALENDAR_HEADER,
                "Activity_Flag")) {
            db.execSQL(ALTER_TABLE + TABLE_CALENDAR_HEADER
                    + " ADD COLUMN Activity_Flag TEXT");
        }
        // This block adds visit detail columns to the attendance doctor visit table (TABLE_NAME).
        // Note that POB_Amount (FLOAT) and POBAmount (TEXT), added further down, are two distinct
        // columns on it.
        if (!isColumnExist(db, TABLE_NAME,
                "Business_Status_ID")) {
            db.execSQL(ALTER_TABLE + TABLE_NAME
                    + " ADD COLUMN " + "Business_Status_ID" + " INT");
        }
        if (!isColumnExist(db, TABLE_NAME,
                "Call_Objective_ID")) {
            db.execSQL(ALTER_TABLE + TABLE_NAME
                    + " ADD COLUMN " + "Call_Objective_ID" + " INT");
        }
        if (!isColumnExist(db, TABLE_NAME,
                BUSINESS_STATUS_NAME)) {
            db.execSQL(ALTER_TABLE + TABLE_NAME
                    + " ADD COLUMN " + BUSINESS_STATUS_NAME + " TEXT");
        }
        if (!isColumnExist(db, TABLE_NAME,
                CALL_OBJECTIVE_NAME)) {
            db.execSQL(ALTER_TABLE + TABLE_NAME
                    + " ADD COLUMN " + CALL_OBJECTIVE_NAME + " TEXT");
        }
        if (!isColumnExist(db, TABLE_NAME,
                "Visit_Time")) {
            db.execSQL(ALTER_TABLE + TABLE_NAME
                    + " ADD COLUMN " + "Visit_Time" + " TEXT");
        }
        if (!isColumnExist(db, TABLE_NAME,
                "Visit_Mode")) {
            db.execSQL(ALTER_TABLE + TABLE_NAME
                    + " ADD COLUMN " + "Visit_Mode" + " TEXT");
        }
        if (!isColumnExist(db, TABLE_NAME,
                "POB_Amount")) {
            db.execSQL(ALTER_TABLE + TABLE_NAME
                    + " ADD COLUMN " + "POB_Amount" + " FLOAT");
        }
        if (!isColumnExist(db, TABLE_NAME,
                "Remarks")) {
            db.execSQL(ALTER_TABLE + TABLE_NAME
                    + " ADD COLUMN " + "Remarks" + " TEXT");
        }
        if (!isColumnExist(db, TABLE_NAME,
                "Campaign_Code")) {
            db.execSQL(ALTER_TABLE + TABLE_NAME
                    + " ADD COLUMN " + "Campaign_Code" + " TEXT");
        }
        if (!isColumnExist(db, TABLE_DOCTOR_VISIT,
                "Campaign_Code")) {
            db.execSQL(ALTER_TABLE + TABLE_DOCTOR_VISIT
                    + " ADD COLUMN " + "Campaign_Code" + " TEXT");
        }
        if (!isColumnExist(db, TABLE_DCR_ACCOMPANIST,
                "Employee_Name")) {
            db.execSQL(ALTER_TABLE + TABLE_DCR_ACCOMPANIST
                    + " ADD COLUMN " + "Employee_Name" + " TEXT");
        }

        // POBAmount is added as TEXT to the chemist visit, doctor visit, stockiest visit and
        // attendance visit tables. Any arithmetic on it needs a conversion from text.
        if (!isColumnExist(db, "tran_DCR_Chemists_Visit",
                "POBAmount")) {
            db.execSQL(ALTER_TABLE + "tran_DCR_Chemists_Visit"
                    + " ADD COLUMN " + "POBAmount" + " TEXT");
        }

        if (!isColumnExist(db, TABLE_DOCTOR_VISIT,
                "POBAmount")) {
            db.execSQL(ALTER_TABLE + TABLE_DOCTOR_VISIT
                    + " ADD COLUMN " + "POBAmount" + " TEXT");
        }

        // The stockiest visit table gains CollectionAmount and POBAmount as TEXT here. Visit_Time,
        // Latitude and Longitude are added to it by later checks.
        if (!isColumnExist(db, TABLE_DCR_STOCKIEST_VISIT,
                "CollectionAmount")) {
            db.execSQL(ALTER_TABLE + TABLE_DCR_STOCKIEST_VISIT
                    + " ADD COLUMN " + "CollectionAmount" + " TEXT");
        }

        if (!isColumnExist(db, TABLE_DCR_STOCKIEST_VISIT,
                "POBAmount")) {
            db.execSQL(ALTER_TABLE + TABLE_DCR_STOCKIEST_VISIT
                    + " ADD COLUMN " + "POBAmount" + " TEXT");
        }

        if (!isColumnExist(db, TABLE_NAME,
                "POBAmount")) {
            db.execSQL(ALTER_TABLE + TABLE_NAME
                    + " ADD COLUMN " + "POBAmount" + " TEXT");
        }

        // mst_MENU gets mdm_menu_url here. MenuType, MenuName and MenuCategory are added by later
        // checks.
        if (!isColumnExist(db, "mst_MENU",
                "mdm_menu_url")) {
            db.execSQL(ALTER_TABLE + "mst_MENU"
                    + " ADD COLUMN " + "mdm_menu_url" + " TEXT");
        }
        if (!isColumnExist(db, "mst_Doctor_Product_Mapping", "MC_Code")) {
            db.execSQL(ALTER_TABLE + "mst_Doctor_Product_Mapping"
                    + " ADD COLUMN MC_Code TEXT");
        }
        if (!isColumnExist(db, TABLE_DCR_STOCKIEST_VISIT,
                "Visit_Time")) {
            db.execSQL(ALTER_TABLE + TABLE_DCR_STOCKIEST_VISIT
                    + " ADD COLUMN " + "Visit_Time" + " TEXT");
        }
        // Detailed products gains Product_Type_Name and an effective-from and effective-to pair,
        // all TEXT. These join the Unit_Rate, Region_Code and Price_Group_Code columns added
        // earlier.
        if (!isColumnExist(db, TABLE_DETAILED_PRODUCTS,
                "Product_Type_Name")) {
            db.execSQL(ALTER_TABLE + TABLE_DETAILED_PRODUCTS
                    + " ADD COLUMN Product_Type_Name TEXT");
        }
        if (!isColumnExist(db, TABLE_DETAILED_PRODUCTS,
                "Effective_From")) {
            db.execSQL(ALTER_TABLE + TABLE_DETAILED_PRODUCTS
                    + " ADD COLUMN Effective_From TEXT");
        }
        if (!isColumnExist(db, TABLE_DETAILED_PRODUCTS,
                "Effective_To")) {
            db.execSQL(ALTER_TABLE + TABLE_DETAILED_PRODUCTS
                    + " ADD COLUMN Effective_To TEXT");
        }
        // mst_MC_Header is created earlier in this method through the activity repository.
        // Customer_Count, Campaign_Based_On, Customer_Selection, Ref_Type and No_of_months are
        // added to it over the course of the method.
        if (!isColumnExist(db, "mst_MC_Header", "Customer_Count")) {
            db.execSQL(ALTER_TABLE + "mst_MC_Header" + " ADD COLUMN Customer_Count INT");
        }

		if (!isColumnExist(db, "mst_MC_Header", "Campaign_Based_On")) {
			db.execSQL(ALTER_TABLE + "mst_MC_Header" + " ADD COLUMN Campaign_Based_On TEXT");
		}

		if (!isColumnExist(db, "mst_MC_Header", "Customer_Selection")) {
			db.execSQL(ALTER_TABLE + "mst_MC_Header" + " ADD COLUMN Customer_Selection TEXT");
		}
        //Noticeboard

        if (!isColumnExist(db, "tran_NoticeBoard_Header", "Status")) {
            db.execSQL(ALTER_TABLE + "tran_NoticeBoard_Header" + " ADD COLUMN " + " Status TEXT");
        }

        if (!isColumnExist(db, TABLE_DCR_STOCKIEST_VISIT, "Latitude")) {
            db.execSQL(ALTER_TABLE + TABLE_DCR_STOCKIEST_VISIT + " ADD COLUMN " + " Latitude TEXT");
        }

        if (!isColumnExist(db, TABLE_DCR_STOCKIEST_VISIT, "Longitude")) {
            db.execSQL(ALTER_TABLE + TABLE_DCR_STOCKIEST_VISIT + " ADD COLUMN " + " Longitude TEXT");
        }
        // The check uses the QUALIFICATION constant while the statement spells the name out. If
        // the two ever differ, the check would never find the added column and would run the ALTER
        // again on the next replay.
        if (!isColumnExist(db, TABLE_SFA_CUSTOMER_ADDRESS, QUALIFICATION)) {
            db.execSQL(ALTER_TABLE + TABLE_SFA_CUSTOMER_ADDRESS + " ADD COLUMN " + " Qualifications TEXT");
        }
        if (!isColumnExist(db, "mst_MENU", "MenuType")) {
            db.execSQL(ALTER_TABLE + "mst_MENU" + " ADD COLUMN " + " MenuType TEXT");
        }

        if (!isColumnExist(db, "mst_MENU", "MenuName")) {
            db.execSQL(ALTER_TABLE + "mst_MENU" + " ADD COLUMN " + " MenuName TEXT");
        }

        if (!isColumnExist(db, "mst_MENU", "MenuCategory")) {
            db.execSQL(ALTER_TABLE + "mst_MENU" + " ADD COLUMN " + " MenuCategory TEXT");
        }
        // The customer edit table gains its address, contact, remark, reference key, hospital
        // classification and hospital account columns, all TEXT. Each is added only where missing.
        if (!isColumnExist(db, "mst_Customer_Master_Edit", "Qualification")) {
            db.execSQL(ALTER_TABLE + "mst_Customer_Master_Edit" + " ADD COLUMN " + " " + "Qualification" + " TEXT");
        }
        if (!isColumnExist(db, "mst_Customer_Master_Edit", "Gender")) {
            db.execSQL(ALTER_TABLE + "mst_Customer_Master_Edit" + " ADD COLUMN " + " " + "Gender" + " TEXT");
        }
        if (!isColumnExist(db, "mst_Customer_Master_Edit", "Address1")) {
            db.execSQL(ALTER_TABLE + "mst_Customer_Master_Edit" + " ADD COLUMN " + " " + "Address1" + " TEXT");
        }
        if (!isColumnExist(db, "mst_Customer_Master_Edit", "Address2")) {
            db.execSQL(ALTER_TABLE + "mst_Customer_Master_Edit" + " ADD COLUMN " + " " + "Address2" + " TEXT");
        }
        if (!isColumnExist(db, "mst_Customer_Master_Edit", "City")) {
            db.execSQL(ALTER_TABLE + "mst_Customer_Master_Edit" + " ADD COLUMN " + " " + "City" + " TEXT");
        }
        if (!isColumnExist(db, "mst_Customer_Master_Edit", "PinCode")) {
            db.execSQL(ALTER_TABLE + "mst_Customer_Master_Edit" + " ADD COLUMN " + " " + "PinCode" + " TEXT");
        }
        if (!isColumnExist(db, "mst_Customer_Master_Edit", "Phone_No")) {
            db.execSQL(ALTER_TABLE + "mst_Customer_Master_Edit" + " ADD COLUMN " + " " + "Phone_No" + " TEXT");
        }
        if (!isColumnExist(db, "mst_Customer_Master_Edit", "Fax")) {
            db.execSQL(ALTER_TABLE + "mst_Customer_Master_Edit" + " ADD COLUMN " + " " + "Fax" + " TEXT");
        }
        if (!isColumnExist(db, "mst_Customer_Master_Edit", "Remarks")) {
            db.execSQL(ALTER_TABLE + "mst_Customer_Master_Edit" + " ADD COLUMN " + " " + "Remarks" + " TEXT");
        }
        if (!isColumnExist(db, "mst_Customer_Master_Edit", "Ref_Key_1")) {
            db.execSQL(ALTER_TABLE + "mst_Customer_Master_Edit" + " ADD COLUMN " + " " + "Ref_Key_1" + " TEXT");
        }
        if (!isColumnExist(db, "mst_Customer_Master_Edit", "Ref_Key_2")) {
            db.execSQL(ALTER_TABLE + "mst_Customer_Master_Edit" + " ADD COLUMN " + " " + "Ref_Key_2" + " TEXT");
        }
        if (!isColumnExist(db, "mst_Customer_Master_Edit", "Hospital_Classification")) {
            db.execSQL(ALTER_TABLE + "mst_Customer_Master_Edit" + " ADD COLUMN " + " " + "Hospital_Classification" + " TEXT");
        }
        // The personal info table's columns are named in upper case. The check and the statement
        // use the same spelling.
        if (!isColumnExist(db, "tbl_Customer_Personal_info", "CUSTOMER_CODE")) {
            db.execSQL(ALTER_TABLE + "tbl_Customer_Personal_info" + " ADD COLUMN " + " " + "CUSTOMER_CODE" + " TEXT");
        }
        if (!isColumnExist(db, "tbl_Customer_Personal_info", "REGION_CODE")) {
            db.execSQL(ALTER_TABLE + "tbl_Customer_Personal_info" + " ADD COLUMN " + " " + "REGION_CODE" + " TEXT");
        }
        if (!isColumnExist(db, "tbl_Customer_Personal_info", "HOSPITAL_ACC_NO")) {
            db.execSQL(ALTER_TABLE + "tbl_Customer_Personal_info" + " ADD COLUMN " + " " + "HOSPITAL_ACC_NO" + " TEXT");
        }
        // Hospital_Acc_No is added to both the doctor hospital info table and the customer edit
        // table, while the personal info table uses the upper-case HOSPITAL_ACC_NO.
        if (!isColumnExist(db, "mst_doctor_hospital_info", "Hospital_Acc_No")) {
            db.execSQL(ALTER_TABLE + "mst_doctor_hospital_info" + " ADD COLUMN " + " " + "Hospital_Acc_No" + " TEXT");
        }
        if (!isColumnExist(db, "mst_Customer_Master_Edit", "Hospital_Acc_No")) {
            db.execSQL(ALTER_TABLE + "mst_Customer_Master_Edit" + " ADD COLUMN " + " " + "Hospital_Acc_No" + " TEXT");
        }
        if (!isColumnExist(db, "mst_MC_Header", "Ref_Type")) {
            db.execSQL(ALTER_TABLE + "mst_MC_Header" + " ADD COLUMN " + " Ref_Type TEXT");
        }

        if (!isColumnExist(db, "mst_MC_Header", "No_of_months")) {
            db.execSQL(ALTER_TABLE + "mst_MC_Header" + " ADD COLUMN " + " No_of_months INT");
        }

        // The attendance MC activity table gains three INT columns: current month sale, expected
        // month sale and number of months.
        if (!isColumnExist(db, "tran_DCR_Attendance_MC_Activity", "Current_Month_Sale")) {
            db.execSQL(ALTER_TABLE + "tran_DCR_Attendance_MC_Activity" + " ADD COLUMN " + " Current_Month_Sale INT");
        }
        if (!isColumnExist(db, "tran_DCR_Attendance_MC_Activity", "Expected_Month_Sale")) {
            db.execSQL(ALTER_TABLE + "tran_DCR_Attendance_MC_Activity" + " ADD COLUMN " + " Expected_Month_Sale INT");
        }
        if (!isColumnExist(db, "tran_DCR_Attendance_MC_Activity", "No_Of_Months")) {
            db.execSQL(ALTER_TABLE + "tran_DCR_Attendance_MC_Activity" + " ADD COLUMN " + " No_Of_Months INT");
        }
        // The asset header gains Total_Measure and Measured_Unit as TEXT, after the Story_Id
        // column added earlier in the method.
        if (!isColumnExist(db, "mst_Asset_Header", "Total_Measure")) {
            db.execSQL(ALTER_TABLE + "mst_Asset_Header" + " ADD COLUMN " + " Total_Measure TEXT");
        }
        if (!isColumnExist(db, "mst_Asset_Header", "Measured_Unit")) {
            db.execSQL(ALTER_TABLE + "mst_Asset_Header" + " ADD COLUMN " + " Measured_Unit TEXT");
        }

    }

    /**
     * Ignores both version numbers and replays onCreate. Upgrades therefore rely on the inline IF
     * NOT EXISTS creates and on the column guards, which let existing data stay in place.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        onCreate(db);
    }

    /**
     * Returns the value SQLite keeps in sqlite_sequence for the named table: the largest rowid it
     * has handed out there. Only tables with an AUTOINCREMENT key appear in sqlite_sequence. For
     * example, after three inserts into the flexi places table, seq holds "3" and 3 is returned. A
     * missing row, or an empty value, yields -1.
     */
    public int getLastInsertRowId(String tableName) {
        Cursor cursor = null;
        try {
            SQLiteDatabase database = this.getReadableDatabase();
            String SQLQuery = "SELECT seq FROM sqlite_sequence WHERE name=?";
            cursor = database.rawQuery(SQLQuery, new String[]{tableName});
            // When no row matches, the cursor is empty and getString throws. The catch then logs
            // and returns -1.
            cursor.moveToFirst();
            String lastId = cursor.getString(0);
            if (lastId.length() > 0) {
                return Integer.parseInt(lastId);
            }
            return -1;
        } catch (Exception ex) {
            Log.e("Error", "Error getting last insert row ID");
            return -1;
        } finally {
            // The cursor is closed on every path, including the early return inside try.
            if (cursor != null)
                cursor.close();
        }
    }

    /**
     * Drops the named table if present, then runs the expense group repository's create statement.
     * Any SQL error is logged and not rethrown, so callers get no signal of failure.
     */
    public void dropAndRecreateTable(String tableName) {
        try {
            // The table name is placed inside single quotes in the SQL text, since identifiers
            // cannot be bound as parameters.
            String qry = "DROP TABLE IF EXISTS '" + tableName + "'";
            SQLiteDatabase database = this.getWritableDatabase();
            database.execSQL(qry);
            database.execSQL(ExpenseGroupRepository.Create());
        } catch (Exception ex) {
            Log.e("Error", "Error dropping table");
        }
    }

    /**
     * Reports whether fieldName is a column of tableName by asking a one-row query for its column
     * index. Column metadata is present even when the table has no rows. Any exception, such as
     * one for a missing table, makes it return false.
     */
    public boolean isColumnExist(SQLiteDatabase db, String tableName,
                                 String fieldName) {
        boolean isExist = false;
        Cursor res = null;
        try {
            // The table name is concatenated into the SQL, because identifiers cannot be passed as
            // bind arguments. "limit 1" keeps the query from reading more than one row.
            res = db.rawQuery("Select * from " + tableName + " limit 1", null);
            int columnIndex = res.getColumnIndex(fieldName);
            if (columnIndex != -1) {
                isExist = true;
            }
        } catch (Exception e) {
            isExist = false;
        } finally {
            if (res != null)
                res.close();
        }
        return isExist;
    }

    /**
     * Joins the list into a comma-separated string for an SQL IN list, wrapping each item in
     * single quotes when isString is true. For example, ["a","b","c"] gives 'a','b','c' with
     * isString true, and a,b,c with isString false. An empty list gives "".
     */
    public String makePlaceholders(List<String> data, boolean isString) {
        int len = 0;

        if (data != null) {
            // len is one less than the size, so len < 1 covers lists of zero or one element.
            len = data.size() - 1;
        }

        StringBuilder sb = new StringBuilder();
        int currentIndex = 0;
        // With at most one element there is no separator to place: ["x"] yields x, or 'x' when
        // isString is true.
        if (len < 1) {
            for (String id : data) {
                if (!isString) {
                    sb.append(id);
                } else {
                    sb.append("'" + id + "'");
                }
            }
        } else {
            for (String id : data) {
                currentIndex++;
                // currentIndex counts from 1. Every element except the one where it reaches
                // data.size() is followed by a comma, so the string never ends with a trailing
                // comma.
                if (currentIndex != data.size()) {
                    if (!isString) {
                        sb.append(id);
                    } else {
                        sb.append("'" + id + "'");
                    }
                    sb.append(",");
                } else {
                    if (!isString) {
                        sb.append(id);
                    } else {
                        sb.append("'" + id + "'");
                    }
                }

            }
        }
        return sb.toString();
    }

    /**
     * Inserts one place name and returns the new row id, or -1 when the insert fails or throws.
     * The id column is left for SQLite to allocate.
     */
    public long insertFlexiPlace(FlexiTravelPlaces flexiTravelPlaces) {
        SQLiteDatabase db = this.getWritableDatabase();
        long id;
        try {
            ContentValues values = new ContentValues();
            values.put(KEY_FLEXI_PLACE_NAME, flexiTravelPlaces.getFlexiPlace());
            id = db.insert(TABLE_FLEXIPLACES, null, values);
        } catch (Exception ex) {
            id = -1;
            Log.e("Database Operation", "Error in Database insertion");
        } finally {
            if (db != null) {
                // Closing the database here means the next helper call has to open it again
                // through getWritableDatabase or getReadableDatabase.
                db.close();
            }
        }
        return id;
    }

    /**
     * Returns every stored place name, one FlexiTravelPlaces per row, in the order SQLite yields
     * them, since no ORDER BY is given. Only the name is set on each object.
     */
    public List<FlexiTravelPlaces> getAllFlexiPlaces() {
        List<FlexiTravelPlaces> flxPlaces = new ArrayList<FlexiTravelPlaces>();
        String selectQuery = "SELECT  * FROM " + TABLE_FLEXIPLACES;
        Log.e(LOG, selectQuery);
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cur = db.rawQuery(selectQuery, null);

        // looping through all rows and adding to list
        while (cur.moveToNext()) {
            FlexiTravelPlaces flxPlace = new FlexiTravelPlaces();
            // Looks the column up by name, so the result does not depend on the table's column
            // order.
            flxPlace.setFlexiPlace(cur.getString(cur.getColumnIndex(KEY_FLEXI_PLACE_NAME)));
            flxPlaces.add(flxPlace);
        }
        cur.close();
        return flxPlaces;
    }

    /**
     * Deletes any rows already holding this doctor name before inserting it again. The table
     * therefore keeps at most one row per name. Re-adding a name removes the old row and gives the
     * new row a higher AUTOINCREMENT id.
     */
    public long insertFlexiDoctor(FlexiDoctor flexiDoctor) {
        SQLiteDatabase db = this.getWritableDatabase();
        long id;try {
            String deleteSql = "DELETE FROM " + TABLE_FLEXI_DOCTORS + " where " + KEY_FLEXI_DOCTOR_NAME + " = ?";
            // The name is passed as a bind argument, so quotes in it do not change the SQL text.
            db.execSQL(deleteSql, new Object[]{flexiDoctor.getFlexiDoctor()});
            ContentValues values = new ContentValues();
            values.put(KEY_FLEXI_DOCTOR_NAME, flexiDoctor.getFlexiDoctor());
            id = db.insert(TABLE_FLEXI_DOCTORS, null, values);
        } catch (Exception ex) {
            id = -1;
            Log.e("Database Operation", "Error in Database insertion");
        } finally {
            if (db != null) {
                db.close();
            }
        }
        return id;
    }

    /**
     * Returns every stored doctor name wrapped in FlexiDoctor objects. If the query throws, it
     * logs and returns whatever was collected so far, which may be an empty list.
     */
    public List<FlexiDoctor> getAllFlexiDoctors() {
        List<FlexiDoctor> flxDoctors = new ArrayList<FlexiDoctor>();
        Cursor cur = null;
        try {
            String selectQuery = "SELECT  * FROM " + TABLE_FLEXI_DOCTORS;
            Log.e(LOG, selectQuery);
            SQLiteDatabase db = this.getReadableDatabase();
            cur = db.rawQuery(selectQuery, null);
            // looping through all rows and adding to list
            while (cur.moveToNext()) {
                FlexiDoctor flxDoctor = new FlexiDoctor();
                flxDoctor.setFlexiDoctor(cur.getString(cur
                        .getColumnIndex(KEY_FLEXI_DOCTOR_NAME)));
                flxDoctors.add(flxDoctor);
            }
        } catch (Exception ex) {
            Log.e("Error", "Error getting flexi doctors");
        } finally {
            if (cur != null)
                cur.close();
        }
        return flxDoctors;
    }

    /**
     * Inserts a chemist name without removing earlier rows, so the same name can be stored more
     * than once. Returns the new row id, or -1 on failure.
     */
    public long insertFlexiChemist(FlexiChemist flexiChemist) {
        long id;
        SQLiteDatabase db = this.getWritableDatabase();
        try {
            ContentValues values = new ContentValues();
            values.put(KEY_FLEXI_CHEMIST_NAME, flexiChemist.getFlexiChemist());
            id = db.insert(TABLE_FLEXI_CHEMISTS, null, values);

        } catch (Exception ex) {
            id = -1;
            Log.e("Database Operation", "Error in Database insertion");
        } finally {
            if (db != null) {
                db.close();
            }
        }
        return id;
    }

    /**
     * Returns every stored chemist name wrapped in FlexiChemist objects, logging any exception and
     * returning the rows gathered before it.
     */
    public List<FlexiChemist> getAllFlexiChemists() {
        List<FlexiChemist> flxChemists = new ArrayList<FlexiChemist>();
        Cursor cur = null;
        try {

            String selectQuery = "SELECT  * FROM " + TABLE_FLEXI_CHEMISTS;
            Log.e(LOG, selectQuery);
            SQLiteDatabase db = this.getReadableDatabase();
            cur = db.rawQuery(selectQuery, null);
            // looping through all rows and adding to list
            while (cur.moveToNext()) {
                FlexiChemist flxChemist = new FlexiChemist();
                flxChemist.setFlexiChemist(cur.getString(cur
                        .getColumnIndex(KEY_FLEXI_CHEMIST_NAME)));
                flxChemists.add(flxChemist);
            }
        } catch (Exception e) {
            Log.e("Error", "Error getting flexi chemist");
        } finally {
            cur.close();
        }
        return flxChemists;
    }

    /**
     * Counts rows by loading every customer address row and asking the cursor for its count.
     */
    public int getCustomerAddressCount() {
        int recordCount = 0;
        String countQuery = "SELECT  * FROM " + TABLE_SFA_CUSTOMER_ADDRESS;
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(countQuery, null);
        recordCount = cursor.getCount();
        cursor.close();
        return recordCount;
    }

    // Check whether a customer address row with the given sync value exists
    public boolean checkIfRecordExist(String code) {
        boolean isDataExist = false;
        Cursor cursor = null;
        try {
            // The code is bound as a parameter and compared with the Is_Sync column. moveToFirst
            // succeeds only when at least one row matches.
            String queryString = "SELECT " + IS_SYNC + " FROM " + TABLE_SFA_CUSTOMER_ADDRESS + " WHERE " + IS_SYNC + "=?";
            SQLiteDatabase db = this.getReadableDatabase();
            cursor = db.rawQuery(queryString, new String[]{code});
            if (cursor.moveToFirst()) {
                isDataExist = true;
            }
            cursor.close();
            // Setting the cursor to null after closing it stops the finally block from closing it
            // a second time.
            cursor = null;
            db.close();
        } catch (Exception e) {
            Log.d("Exception occured", "Exception occured " + e);
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return isDataExist;
    }

}
