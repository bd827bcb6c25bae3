/*
 * Keeps the app's session, user and screen state in Android SharedPreferences through static
 * setter and getter pairs, most of them on the private preference file named by HIDOCTOR. Most
 * setters open the file, write one key and commit it; each getter reads that key back with a fixed
 * default when nothing was written, so callers detect the unset state from values such as null,
 * "", 0, -1, 99 or "No". Objects and lists are turned into JSON with Gson before storage, and most
 * getters hand back the raw JSON for the caller to decode. Several keys are shared by more than
 * one setter, so the last write wins. A few values live in separate preference files that
 * clearPreferences leaves in place.
 */
package com.belvotec.pevonia.preference;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.belvotec.pevonia.inwardAcknowledgment.InwardAcknowledgmentDetailsListModel;
import com.belvotec.pevonia.models.CPDoctors;
import com.belvotec.pevonia.models.Customer;
import com.belvotec.pevonia.models.DCRDoctorVisit;
import com.belvotec.pevonia.models.DCRTPPendingDateModel;
import com.belvotec.pevonia.models.DigitalAssets;
import com.belvotec.pevonia.models.MailMessaging;
import com.belvotec.pevonia.models.SampleProducts;
import com.belvotec.pevonia.models.Speciality;
import com.belvotec.pevonia.models.TPAccompanist;
import com.belvotec.pevonia.models.TPDoctors;
import com.belvotec.pevonia.models.WorkCategory;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Has only static members and keeps no state of its own, so the preference files carry all state
 * between calls. A getter returns what the latest setter committed on the same key in the same
 * file, or its default. The order of calls across screens is therefore the only link between a
 * writer and a reader.
 */
public class PreferenceUtils {

    /**
     * Names the main preference file that nearly every accessor opens. The field's value is the
     * file name on disk, so changing the string points all those accessors at a new, empty file
     * and leaves earlier stored values unreachable.
     */
    private static final String HIDOCTOR = "HIDOCTOR";
    /**
     * Used both as the name of its own preference file and as the key inside it. The analytics
     * flag therefore sits outside the HIDOCTOR file and survives clearPreferences.
     */
    private static final String ANALYTICS_UPLOADING_IN_PROGRESS = "ANALYTICS_UPLOADING_IN_PROGRESS";
    /**
     * Each constant's string value is the stored key. Renaming a field keeps existing data, but
     * editing the quoted text makes earlier values unreachable and their getters fall back to
     * their defaults.
     */
    private static final String DOCTOR_CODE = "DOCTOR_CODE";
    private static final String DOCTOR_REGION_CODE = "DOCTOR_REGION_CODE";
    private static final String MAX_CUSTOMER_DETAILED_ID = "Max_Customer_Detailed_Id";
    private static final String CUSTOMER_DETAILED_ID = "Customer_Detailed_Id";
    private static final String LAST_DCR_ENTERED_DATE_SERVER = "LastDCREnteredDateInServer";
    /**
     * Several setters below write the literal "doctorVisitId", "pobAmount",
     * "acc_download_reminder", "acc_tp_reminder", "ApprovedTPDeviation" or "tp_Acc_missed_obj"
     * instead of the matching field. A getter and its setter stay in step only while these field
     * values equal those literals.
     */
    private static final String doctorVisitId = "doctorVisitId";
    private static final String GROUP_EDETAILING = "GROUP_EDETAILING";
    private static final String IS_LOGGED_IN = "isLoggedIn";
    private static final String DCRChemistVisitId = "DCRChemistVisitId";
    private static final String doctorName = "doctorName";
    private static final String doctorId = "doctorId";
    private static final String doctorMdl = "doctorMdl";
    private static final String doctorSpecialist = "doctorSpecialist";
    private static final String doctorCore = "doctorCore";
    private static final String doctorStreet = "doctorStreet";
    private static final String doctorArea = "doctorArea";
    private static final String chemistName = "chemistName";
    private static final String chemistId = "chemistId";
    /**
     * Holds the key "selectedDate", which setDate writes and getDate reads.
     */
    private static final String selectedDate = "selectedDate";
    private static final String companyCode = "companyCode";
    private static final String REGION_CODE = "regionCode";
    private static final String COMPANY_NAME = "companyName";
    private static final String REGION_NAME = "regionName";
    private static final String USER_NAME = "userName";
    private static final String USER_PASSWORD = "userPassword";
    private static final String COMPANY_ID = "Company_Id";
    private static final String USER_CODE = "userCode";
    private static final String EXPENSE_USER_CODE = "expense_user_code";
    private static final String EMPLOYEE_NAME = "employeeName";
    private static final String USER_TYPE_NAME = "userTypeName";
    private static final String USER_TYPE_CODE = "userTypeCode";
    private static final String COMPANY_LOGO_FILE_PATH = "Company_logo_file_path";
    private static final String flexiFromPlace = "flexiFromPlace";
    private static final String flexiToPlace = "flexiToPlace";
    private static final String flexiDoctor = "flexiDoctor";
    private static final String flexiChemist = "flexiChemist";
    private static final String chemistStreet = "chemistStreet";
    private static final String chemistArea = "chemistArea";
    private static final String DCRId = "DCRId";
    private static final String DCRDate = "DCRDate";
    /**
     * The DCR flag is stored under the lowercase key "flag", read by getDCRFlag with default -1.
     */
    private static final String Flag = "flag";
    private static final String TPId = "TPId";
    /**
     * The stored key is "samplesListObj", not the field's name.
     */
    private static final String selectedSamplesListObj = "samplesListObj";
    private static final String PayRoll_Integrated = "PayRoll_Integrated";
    private static final String TP_DOCTOR_OBJECT = "TP_DOCTOR_OBJECT";
    /**
     * Same string as Company_logo_url further down, so both fields name one stored entry.
     */
    private static final String COMPANY_LOGO_URL = "Company_logo_url";
    private static final String startDate = "startDate";
    /**
     * The key "tp_obj" is written by setTpObj, setTPEntireData and setTPPendingData and read by
     * getTpObj, getTPEntireObj and getTPPendingObj. Whichever setter ran last decides what all
     * three getters return.
     */
    private static final String tp_obj = "tp_obj";
    private static final String MODE_OF_ENTRY = "MODE_OF_ENTRY";
    private static final String IS_APP_UPGRADED = "IS_APP_UPGRADED";
    private static final String COMPANY_URL = "companyURL";
    private static final String IS_APP_UPGRADED_V_2_9_77 = "IS_APP_UPGRADED_V_2_9_77";
    private static final String ASSETVIEWCOUNT = "ASSETVIEWCOUNT";
    private static final String USER_ID = "User_Id";
    private static final String DIGITAL_ASSET_PREVIEW_ALERT = "digitalAssetPreviewAlert";

    private static final String SELECTED_DIGITAL_ASSET = "SELECTED_DIGITAL_ASSET";
    private static final String SHOW_SELECTED_LIST_ITEMS = "SHOW_SELECTED_LIST_ITEMS";
    /**
     * Like Map_Key, this string is both a separate file name and the key inside that file, so map
     * settings are kept apart from HIDOCTOR and survive clearPreferences.
     */
    private static final String Map_Provider_Name = "Map_Provider_Name";
    private static final String Map_Key = "Map_Key";
    private static final String IS_APP_UPGRADED_V_2_9_84 = "IS_APP_UPGRADED_V_2_9_84";
    private static final String IS_APP_UPGRADED_V_2_9_90 = "IS_APP_UPGRADED_V_2_9_90";
    private static final String MAIL_RECIPENT_LIST = "MAIL_RECIPENT_LIST";
    private static final String LOGIN_SESSION_ID = "LOGIN_SESSION_ID";
    private static final String DCRChemistDayChemistVisitId = "DCRChemistDayChemistVisitId";
    private static final String ChemistRCPADoctorObj = "ChemistRCPADoctorObj";
    private static final String SpecialityTypes = "SpecialityTypes";
    private static final String CategoryTypes = "CategoryTypes";
    /**
     * The stored key ends with a space. Reads and writes match only while both go through this
     * constant.
     */
    private static final String Change_Password_Reminder = "Change_Password_Reminder ";
    private static final String selected_name = "selected_name";
    /**
     * This key also ends with a space, which is part of the stored name.
     */
    private static final String IS_ACCOUNT_LOCKED_STATUS = "IS_ACCOUNT_LOCKED_STATUS ";
    private static final String Region_Type_Code = "Region_Type_Code";
    private static final String Password_expired_alert_skip_count = "Password_expired_alert_skip_count";
    private static final String code_of_conduct_enabled = "code_of_conduct_enabled";
    private static final String current_date = "current_date";
    private static final String force_update_available = "force_update_available";
    private static final String force_update_version = "force_update_version";
    private static final String IS_APP_UPGRADED_V_2_9_91 = "IS_APP_UPGRADED_V_2_9_91";
    private static final String IS_APP_UPGRADED_V_2_9_92 = "IS_APP_UPGRADED_V_2_9_92";
    private static final String IS_APP_UPGRADED_V_2_9_93 = "IS_APP_UPGRADED_V_2_9_93";
    private static final String IS_APP_UPGRADED_V_2_9_94 = "IS_APP_UPGRADED_V_2_9_94";
    private static final String IS_APP_UPGRADED_V_2_9_95 = "IS_APP_UPGRADED_V_2_9_95";
    private static final String IS_APP_UPGRADED_V_2_9_96 = "IS_APP_UPGRADED_V_2_9_96";
    private static final String IS_Image_GUIDECOMPLETED = "is_image_guide_completed";
    private static final String IS_AUDIO_GUIDECOMPLETED = "is_audio_guide_completed";
    private static final String task_enabled = "task_enabled";
    private static final String IS_APP_UPGRADED_V_2_9_97 = "IS_APP_UPGRADED_V_2_9_97";
    private static final String is_player_guide_completed = "is_player_guide_completed";
    private static final String is_video_guide_completed = "is_video_guide_completed";
    private static final String is_pdf_guide_completed = "is_pdf_guide_completed";
    private static final String pobAmount = "pobAmount";
    private static final String IS_APP_UPGRADED_V_2_9_99 = "IS_APP_UPGRADED_V_2_9_99";
    private static final String SELECTED_DETAILED_PRODUCT_CODE = "SELECTED_DETAILED_PRODUCT_CODE";
    private static final String SELECTED_COMPETITOR_CODE = "SELECTED_COMPETITOR_CODE";
    private static final String SELECTED_COMPETITOR_NAME = "SELECTED_COMPETITOR_NAME";
    private static final String SELECTED_PRODUCT_NAME = "SELECTED_PRODUCT_NAME";
    private static final String SELECTED_PRODUCT_CODE = "SELECTED_PRODUCT_CODE";
    private static final String MODIFY_COMPETITOR_CODE = "MODIFY_COMPETITOR_CODE";
    private static final String MODIFY_PRODUCT_CODE = "MODIFY_PRODUCT_CODE";
    private static final String master_data_download_enabled = "master_data_download_enabled";
    private static final String full_index = "full_index";
    private static final String IS_APP_UPGRADED_V_3_0_01 = "IS_APP_UPGRADED_V_3_0_01";
    private static final String IS_APP_UPGRADED_V_3_0_02 = "IS_APP_UPGRADED_V_3_0_02";
    private static final String IS_APP_UPGRADED_V_3_0_03 = "IS_APP_UPGRADED_V_3_0_03";
    private static final String IS_APP_UPGRADED_V_3_0_04 = "IS_APP_UPGRADED_V_3_0_04";
    private static final String Notice_Board_Alert_Count = "Notice_Board_Alert_Count";
    private static final String Task_Alert_Count = "Task_Alert_Count";
    private static final String Message_Alert_Count = "Message_Alert_Count";
    private static final String Inward_Alert_Count = "Inward_Alert_Count";
    private static final String SKIP_ALERT = "SKIP_ALERT";
    private static final String Alert_Count = "Alert_Count";
    /**
     * Used as both file name and key, so the check status lives in its own file and is not touched
     * by clearPreferences.
     */
    private static final String Check_IMEI_Number = "Check_IMEI_Number";
    /**
     * setTPAccMissedObj and getTPAccMissedObj use the literal text of this value rather than the
     * field.
     */
    private static final String tp_Acc_missed_obj = "tp_Acc_missed_obj";
    private static final String IS_APP_UPGRADED_V_3_0_05 = "IS_APP_UPGRADED_V_3_0_05";
    /**
     * getCompanyLogoUrlPath reads through this field. Its value equals COMPANY_LOGO_URL, so a
     * write through either name lands on the same entry.
     */
    private static final String Company_logo_url = "Company_logo_url";
    private static final String userEmail_Id = "userEmail_Id";
    private static final String employee_Number = "employee_Number";
    private static final String Manager_Name = "Manager_Name";
    private static final String Location_Mode = "Location_Mode";
    private static final String IS_FROM_DOWNLOAD_DETAILS = "IS_FROM_DOWNLOAD_DETAILS";
    private static final String IS_APP_UPGRADED_V_3_0_06 = "IS_APP_UPGRADED_V_3_0_06";
    private static final String IS_APP_UPGRADED_V_3_0_07 = "IS_APP_UPGRADED_V_3_0_07";
    private static final String IS_APP_UPGRADED_V_3_0_08 = "IS_APP_UPGRADED_V_3_0_08";
    private static final String IS_APP_UPGRADED_V_3_0_09 = "IS_APP_UPGRADED_V_3_0_09";
    private static final String IS_APP_UPGRADED_V_3_1_01 = "IS_APP_UPGRADED_V_3_1_01";
    private static final String IS_APP_UPGRADED_V_3_1_02 = "IS_APP_UPGRADED_V_3_1_02";
    private static final String DIVISION_NAME = "DIVISION_NAME";
    private static final String is_gesture_enabled = "is_gesture_enabled";
    private static final String SPLASH_SCREEN_LAST_DATE = "SPLASH_SCREEN_LAST_DATE";
    private static final String IS_APP_UPGRADED_V_3_1_03 = "IS_APP_UPGRADED_V_3_1_03";
    private static final String TRAVEL_TRACKER_DATE = "TRAVEL_TRACKER_DATE";
    /**
     * Read and written by the travel tracking disabled methods, despite the timer wording in the
     * key.
     */
    private static final String Timer_Is_Disabled = "Timer_Is_Disabled";
    private static final String IS_APP_UPGRADED_V_3_1_04 = "IS_APP_UPGRADED_V_3_1_04";
    private static final String tp_missed_obj = "tp_missed_obj";
    private static final String acc_download_reminder = "acc_download_reminder";
    private static final String acc_tp_reminder = "acc_tp_reminder";
    private static final String ApprovedTPDeviation = "ApprovedTPDeviation";
    private static final String IS_APP_UPGRADED_V_3_1_05 = "IS_APP_UPGRADED_V_3_1_05";
    private static final String Assets_Auto_Play = "Assets_Auto_Play";
    /**
     * The stored key is uppercase "SELECTED_QN_DATE" while the field name is lowercase.
     */
    private static final String selected_qn_date = "SELECTED_QN_DATE";
    private static final String IS_APP_UPGRADED_V_3_1_06 = "IS_APP_UPGRADED_V_3_1_06";
    private static final String GPS_WARM_UP = "GPS_WARM_UP";
    /**
     * Stores the value set by setSelectedUserForDPM under "User_DPM_PCP".
     */
    private static final String USER_DPM_PCP = "User_DPM_PCP";
    private static final String IS_APP_UPGRADED_V_3_1_07 = "IS_APP_UPGRADED_V_3_1_07";
    private static final String SELECTED_QN_YEAR = "SELECTED_QN_YEAR";
    /**
     * Backs setSelectedRegionTypeForPPC and getSelectedRegionTypeForPPC under the stored key
     * "Region_Type_PCP".
     */
    private static final String Region_Type_PCP = "Region_Type_PCP";
    private static final String IS_APP_UPGRADED_V_3_1_08 = "IS_APP_UPGRADED_V_3_1_08";
    private static final String IS_APP_UPGRADED_V_3_1_09 = "IS_APP_UPGRADED_V_3_1_09";
    private static final String IS_APP_UPGRADED_V_3_2_01 = "IS_APP_UPGRADED_V_3_2_01";
    private static final String IS_APP_UPGRADED_V_3_2_02 = "IS_APP_UPGRADED_V_3_2_02";
    private static final String IS_APP_UPGRADED_V_3_2_03 = "IS_APP_UPGRADED_V_3_2_03";
    private static final String IS_APP_UPGRADED_V_3_2_04 = "IS_APP_UPGRADED_V_3_2_04";
    private static final String IS_APP_UPGRADED_V_3_2_05 = "IS_APP_UPGRADED_V_3_2_05";
    private static final String IS_APP_UPGRADED_V_3_2_08 = "IS_APP_UPGRADED_V_3_2_08";
    private static final String loacal_show_list = "loacal_show_list";
    private static final String IS_FROM_CRM = "IS_FROM_CRM";
    private static final String Is_Updated = "Is_Updated";
    /**
     * The deduction and geo fencing values below are all kept as strings. No parsing happens in
     * this class, so the caller decides the number format.
     */
    private static final String deduction_amount = "deduction_amount";
    private static final String previous_deduction_amount = "previous_deduction_amount";
    private static final String other_entry_deduction = "other_entry_deduction";
    private static final String geo_fencing_lat = "geo_fencing_lat";
    private static final String geo_fencing_long = "geo_fencing_long";
    private static final String geo_fencing_remarks = "geo_fencing_remarks";

    /**
     * Stores a string list as JSON under a key the caller chooses, in the separate file
     * "Master_Data_Download_Info_List", so many lists can coexist and clearPreferences does not
     * erase them. Gson writes a null list as the text "null". apply() updates memory at once and
     * writes to disk in the background, so a read right after this call in the same process
     * already sees the new list.
     */
    public static void saveArrayListMasterDataDownload(Context ctx, ArrayList<String> list, String key) {
        SharedPreferences prefs = ctx.getSharedPreferences("Master_Data_Download_Info_List", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        Gson gson = new Gson();
        String json = gson.toJson(list);
        editor.putString(key, json);
        editor.apply();
    }

    /**
     * Returns null when the key was never saved, because Gson gives null for null input. A stored
     * "null" also decodes to null, so callers must check for null before using the list. Otherwise
     * each call builds a fresh ArrayList from the stored JSON.
     */
    public static ArrayList<String> getArrayListMasterDataDownload(Context ctx, String key) {
        SharedPreferences prefs = ctx.getSharedPreferences("Master_Data_Download_Info_List", Context.MODE_PRIVATE);
        Gson gson = new Gson();
        String json = prefs.getString(key, null);
        // The empty anonymous subclass keeps the generic ArrayList of String type at runtime,
        // which Gson needs in order to build the right collection type.
        Type type = new TypeToken<ArrayList<String>>() {
        }.getType();
        return gson.fromJson(json, type);
    }

    /**
     * Returns 99 when setRole never ran or after clearPreferences, so callers can treat 99 as no
     * role stored. The key "roleIdentity" is a literal shared with setRole and must match it
     * exactly.
     */
    public static int getRole(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(HIDOCTOR,
                Context.MODE_PRIVATE);
        return sharedPreferences.getInt("roleIdentity", 99);
    }

    /**
     * Defaults to false, so auto play stays off until setAutoplay stores true.
     */
    public static boolean getAutoplay(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(HIDOCTOR,
                Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean(Assets_Auto_Play, false);
    }

    /**
     * Stores the caller's string exactly as given, with no parsing. commit() writes to disk on the
     * calling thread and returns only when done, which is why these setters can block when called
     * from the main thread.
     */
    public static void setLocalShowList(Context context, String stringValue) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(HIDOCTOR, Context.MODE_PRIVATE);
        sharedPreferences.edit().putString(loacal_show_list, stringValue).commit();
    }

    /**
     * Saves free-text remarks under the geo fencing remarks key. getCustomerRemarks returns ""
     * instead of null when this was never called.
     */
    public static void setCustomerRemarks(Context context, String stringValue) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(HIDOCTOR, Context.MODE_PRIVATE);
        sharedPreferences.edit().putString(geo_fencing_remarks, stringValue).commit();
    }

    public static String getCustomerRemarks(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(HIDOCTOR, Context.MODE_PRIVATE);
        return sharedPreferences.getString(geo_fencing_remarks, "");

    }

    /**
     * Amounts are kept as text, so a value such as "150.50" comes back unchanged and any rounding
     * or parsing belongs to the caller. The getter returns "" when unset, and that must be handled
     * before numeric parsing.
     */
    public static void setPreviousDeductionAmount(Context context, String stringValue) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(HIDOCTOR, Context.MODE_PRIVATE);
        sharedPreferences.edit().putString(previous_deduction_amount, stringValue).commit();
    }

    public static String getPreviousDeductionAmount(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(HIDOCTOR, Context.MODE_PRIVATE);
        return sharedPreferences.getString(previous_deduction_amount, "");

    }

    /**
     * Current deduction amount, stored apart from the previous one. No code here links the two
     * values, so a caller keeping a history must copy the old value to setPreviousDeductionAmount
     * first.
     */
    public static void setDeductionAmount(Context context, String stringValue) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(HIDOCTOR, Context.MODE_PRIVATE);
        sharedPreferences.edit().putString(deduction_amount, stringValue).commit();
    }

    public static String getDeductionAmount(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(HIDOCTOR, Context.MODE_PRIVATE);
        return sharedPreferences.getString(deduction_amount, "");

    }

    /**
     * Other entry deduction value, a separate string key with the same "" default as the other
     * deduction amounts.
     */
    public static void setEntryOtherDeductionAmount(Context context, String stringValue) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(HIDOCTOR, Context.MODE_PRIVATE);
        sharedPreferences.edit().putString(other_entry_deduction, stringValue).commit();
    }

    public static String getEntryOtherDeductionAmount(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(HIDOCTOR, Context.MODE_PRIVATE);
        return sharedPreferences.getString(other_entry_deduction, "");

    }

    /**
     * Turns the coordinate into text through String.valueOf, so 12.9716 is stored as "12.9716".
     * getCustomerLat returns that text, or "" when unset, and callers must check for "" before
     * Double.parseDouble, which would throw on it.
     */
    public static void setCustomerLatitude(Context context, double customerLat) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(HIDOCTOR, Context.MODE_PRIVATE);
        sharedPreferences.edit().putString(geo_fencing_lat, String.valueOf(customerLat)).commit();
    }

    /**
     * Returns the text written by setCustomerLatitude, not a number.
     */
    public static String getCustomerLat(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(HIDOCTOR, Context.MODE_PRIVATE);
        return sharedPreferences.getString(geo_fencing_lat, "");
    }

    /**
     * Stored in the same text form as the latitude, so -0.5 becomes "-0.5". getCustomerLongitude
     * returns "" when nothing was saved.
     */
    public static void setCustomerLongitude(Context context, double customerLong) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(HIDOCTOR, Context.MODE_PRIVATE);
        sharedPreferences.edit().putString(geo_fencing_long, String.valueOf(customerLong)).commit();
    }

    public static String getCustomerLongitude(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(HIDOCTOR, Context.MODE_PRIVATE);
        return sharedPreferences.getString(geo_fencing_long, "");
    }

    /**
     * Returns null rather than "" when no show list string was stored, unlike the deduction and
     * remarks getters.
     */
    public static String getLocalShowList(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(HIDOCTOR, Context.MODE_PRIVATE);
        return sharedPreferences.getString(loacal_show_list, null);
    }

    /**
     * Paired with getAutoplay through the Assets_Auto_Play key.
     */
    public static void setAutoplay(Context context, boolean autoplay) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(HIDOCTOR, Context.MODE_PRIVATE);
        sharedPreferences.edit().putBoolean(Assets_Auto_Play, autoplay).commit();
    }

    /**
     * The parameter named autoplay carries the completion flag for this guide. Each guide flag has
     * its own key, so marking one complete leaves the others false.
     */
    public static void setIsPlayerGuideCompleted(Context context, boolean autoplay) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(HIDOCTOR, Context.MODE_PRIVATE);
        sharedPreferences.edit().putBoolean(is_player_guide_completed, autoplay).commit();
    }

    /**
     * False until setIsPlayerGuideCompleted stores true, and false again after clearPreferences
     * wipes the HIDOCTOR file.
     */
    public static boolean getIsPlayerGuideCompleted(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(HIDOCTOR,
                Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean(is_player_guide_completed, false);
    }

    /**
     * Video guide completion flag, independent of the player, pdf, image and audio guide flags.
     */
    public static void setIsVideoGuideCompleted(Context context, boolean autoplay) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(HIDOCTOR, Context.MODE_PRIVATE);
        sharedPreferences.edit().putBoolean(is_video_guide_completed, autoplay).commit();
    }

    /**
     * Default false means a fresh install reports the video guide as not yet completed.
     */
    public static boolean getIsVideoGuideCompleted(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(HIDOCTOR,
                Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean(is_video_guide_completed, false);
    }

    /**
     * Stores the pdf guide flag under its own key.
     */
    public static void setIsPdfGuideCompleted(Context context, boolean autoplay) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(HIDOCTOR, Context.MODE_PRIVATE);
        sharedPreferences.edit().putBoolean(is_pdf_guide_completed, autoplay).commit();
    }

    /**
     * Returns false until the pdf guide flag has been stored.
     */
    public static boolean getIsPdfGuideCompleted(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(HIDOCTOR,
                Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean(is_pdf_guide_completed, false);
    }
    /**
     * The image guide key is stored as "is_image_guide_completed", lowercase, unlike the field
     * name.
     */
    public static void setIsImageGuideCompleted(Context context, boolean autoplay) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(HIDOCTOR, Context.MODE_PRIVATE);
        sharedPreferences.edit().putBoolean(IS_Image_GUIDECOMPLETED, autoplay).commit();
    }

    /**
     * Reads the image guide flag, default false.
     */
    public static boolean getIsImageGuideCompleted(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(HIDOCTOR,
                Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean(IS_Image_GUIDECOMPLETED, false);
    }
    /**
     * Audio guide flag, stored under "is_audio_guide_completed".
     */
    public static void setIsAudioGuideCompleted(Context context, boolean autoplay) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(HIDOCTOR, Context.MODE_PRIVATE);
        sharedPreferences.edit().putBoolean(IS_AUDIO_GUIDECOMPLETED, autoplay).commit();
    }

    /**
     * Returns false when the audio guide flag was never written.
     */
    public static boolean getIsAudioGuideCompleted(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(HIDOCTOR,
                Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean(IS_AUDIO_GUIDECOMPLETED, false);
    }

    /**
     * Returns null until setPobAmount runs, and null again after clearPobAmount removes the key,
     * so null is the "no amount" signal.
     */
    public static String getPobAmount(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(HIDOCTOR,
                Context.MODE_PRIVATE);
        return sharedPreferences.getString(pobAmount, null);
    }

    /**
     * Reads the "Company_logo_url" entry, returning null until that key holds a value.
     */
    public static String getCompanyLogoUrlPath(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(HIDOCTOR,
                Context.MODE_PRIVATE);
        return sharedPreferences.getString(Company_logo_url, null);
    }

    /**
     * Returns null until setLastDcrEnteredDateServer stores a date string. The format is whatever
     * the caller passed.
     */
    public static String getLastDcrEnteredDateServer(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(HIDOCTOR,
                Context.MODE_PRIVATE);
        return sharedPreferences.getString(LAST_DCR_ENTERED_DATE_SERVER, null);
    }

    public static void setLastDcrEnteredDateServer(Context context, String lastEnteredDate) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(HIDOCTOR, Context.MODE_PRIVATE);
        sharedPreferences.edit().putString(LAST_DCR_ENTERED_DATE_SERVER, lastEnteredDate).commit();
    }

    /**
     * Returns 0 when no visit id is stored, including after clearDoctorVisitId removes the key. A
     * stored id of 0 cannot be told apart from no id.
     */
    public static int getDoctorVisitId(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(HIDOCTOR,
                Context.MODE_PRIVATE);
        return sharedPreferences.getInt(doctorVisitId, 0);
    }

    /**
     * Returns 0 when unset. The stored value comes from setAccDataDownload, which writes the same
     * key as a literal.
     */
    public static int getAccDataDownload(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(HIDOCTOR,
                Context.MODE_PRIVATE);
        return sharedPreferences.getInt(acc_download_reminder, 0);
    }

    /**
     * Reads the "acc_tp_reminder" count, default 0.
     */
    public static int getTPAccompanist(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(HIDOCTOR,
                Context.MODE_PRIVATE);
        return sharedPreferences.getInt(acc_tp_reminder, 0);
    }

    /**
     * Reads the approved deviation count written by setApprovedTpDeviation, default 0.
     */
    public static int getApprovedTPDeviation(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(HIDOCTOR,
                Context.MODE_PRIVATE);
        return sharedPreferences.getInt(ApprovedTPDeviation, 0);
    }

    /**
     * Filled either by setDoctorName alone or by setDoctorVisitDetails together with the other
     * doctor fields.
     */
    public static String getDoctorName(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(HIDOCTOR, Context.MODE_PRIVATE);
        return sharedPreferences.getString(doctorName, null);
    }

    public static void setDoctorName(Context context, String name) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(HIDOCTOR, Context.MODE_PRIVATE);
        sharedPreferences.edit().putString(doctorName, name).commit();
    }

    /**
     * The doctor id is written in this class only by setDoctorVisitDetails. It reads 0 until then.
     */
    public static int getDoctorId(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(HIDOCTOR,
                Context.MODE_PRIVATE);
        return sharedPreferences.getInt(doctorId, 0);
    }

    /**
     * Defaults to "" while the other doctor text fields default to null, so callers test this one
     * with isEmpty rather than a null check.
     */
    public static String getDoctorMdl(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(HIDOCTOR,
                Context.MODE_PRIVATE);
        return sharedPreferences.getString(doctorMdl, "");
    }

    /**
     * Written by setDoctorSpecialist or by setDoctorVisitDetails, whichever ran last.
     */
    public static String getDoctorSpecialist(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(HIDOCTOR, Context.MODE_PRIVATE);
        return sharedPreferences.getString(doctorSpecialist, null);
    }

    public static void setDoctorSpecialist(Context context, String stringvalue) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(HIDOCTOR, Context.MODE_PRIVATE);
        sharedPreferences.edit().putString(doctorSpecialist, stringvalue).commit();
    }

    /**
     * Set through setDoctorVisitDetails. Null when never stored or when that call passed null,
     * which removes the key.
     */
    public static String getDoctorCore(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(HIDOCTOR, Context.MODE_PRIVATE);
        return sharedPreferences.getString(doctorCore, null);
    }

    /**
     * Street and area below come from the same setDoctorVisitDetails call, so after it returns
     * they describe one doctor.
     */
    public static String getDoctorStreet(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(HIDOCTOR, Context.MODE_PRIVATE);
        return sharedPreferences.getString(doctorStreet, null);
    }

    public static String getDoctorArea(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(HIDOCTOR, Context.MODE_PRIVATE);
        return sharedPreferences.getString(doctorArea, null);
    }

    /**
     * Returns null when no chemist name is stored.
     */
    public static String getChemistName(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(HIDOCTOR, Context.MODE_PRIVATE);
        return sharedPreferences.getString(chemistName, null);
    }

    /**
     * Returns 0 when no chemist id is stored.
     */
    public static int getChemistId(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(HIDOCTOR,
                Context.MODE_PRIVATE);
        return sharedPreferences.getInt(chemistId, 0);
    }

    /**
     * Chemist street and area are read with a null default.
     */
    public static String getChemistStreet(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(HIDOCTOR, Context.MODE_PRIVATE);
        return sharedPreferences.getString(chemistStreet, null);
    }

    public static String getChemistArea(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(HIDOCTOR, Context.MODE_PRIVATE);
        return sharedPreferences.getString(chemistArea, null);
    }

    /**
     * Reads the key "selectedDate" written by setDate. It is a separate key from DCRDate and
     * current_date.
     */
    public static String getDate(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(HIDOCTOR, Context.MODE_PRIVATE);
        return sharedPreferences.getString(selectedDate, null);
    }

    /**
     * The default is the string "-1", not a number, so callers compare with "-1" to detect a
     * missing company code.
     */
    public static String getCompanyCode(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(HIDOCTOR,
                Context.MODE_PRIVATE);
        return sharedPreferences.getString(companyCode, "-1");
    }

    /**
     * The numeric company id uses the key "Company_Id", separate from the string company code,
     * with a default of 0.
     */
    public static int getCompanyId(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(HIDOCTOR,
                Context.MODE_PRIVATE);
        return sharedPreferences.getInt(COMPANY_ID, 0);
    }

    /**
     * Returns "-1" when no user is stored, for example before login or after clearPreferences.
     */
    public static String getUserCode(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(HIDOCTOR,
                Context.MODE_PRIVATE);
        return sharedPreferences.getString(USER_CODE, "-1");
    }

    /**
     * Separate from the user code and also defaults to "-1", so the two can hold different users.
     */
    public static String getExpenseFavouringUserCode(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(HIDOCTOR,
                Context.MODE_PRIVATE);
        return sharedPreferences.getString(EXPENSE_USER_CODE, "-1");
    }

    /**
     * "-1" signals no region code stored.
     */
    public static String getRegionCode(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(HIDOCTOR,
                Context.MODE_PRIVATE);
        return sharedPreferences.getString(REGION_CODE, "-1");
    }

    /**
     * The name and type getters from here default to "" rather than null, so they can be shown in
     * a view directly.
     */
    public static String getCompanyName(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(HIDOCTOR,
                Context.MODE_PRIVATE);
        return sharedPreferences.getString(COMPANY_NAME, "");
    }

    public static String getEmployeeName(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(HIDOCTOR,
                Context.MODE_PRIVATE);
        return sharedPreferences.getString(EMPLOYEE_NAME, "");
    }

    public static String getUserName(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(HIDOCTOR,
                Context.MODE_PRIVATE);
        return sharedPreferences.getString(USER_NAME, "");
    }

    /**
     * Returns the text exactly as setUserPassword stored it, or null when nothing was stored.
     */
    public static String getUserPassword(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(HIDOCTOR,
                Context.MODE_PRIVATE);
        return sharedPreferences.getString(USER_PASSWORD, null);
    }

    public static String getUserTypeName(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(HIDOCTOR,
                Context.MODE_PRIVATE);
        return sharedPreferences.getString(USER_TYPE_NAME, "");
    }

    public static String getUserTypeCode(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(HIDOCTOR,
                Context.MODE_PRIVATE);
        return sharedPreferences.getString(USER_TYPE_CODE, "");
    }

    public static String getRegionName(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(HIDOCTOR,
                Context.MODE_PRIVATE);
        return sharedPreferences.getString(REGION_NAME, "");
    }

    /**
     * Writes the literal "roleIdentity" key that getRole reads. The commit makes the role visible
     * to getRole right away.
     */
    public static void setRole(Context context, int roleIdentity) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(HIDOCTOR,
                Context.MODE_PRIVATE);
        sharedPreferences.edit().putInt("roleIdentity", roleIdentity).commit();
    }

    /**
     * The literal "pobAmount" equals the pobAmount constant read by getPobAmount. Passing null
     * removes the key.
     */
    public static void setPobAmount(Context context, String pobAmount) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(HIDOCTOR,
                Context.MODE_PRIVATE);
        sharedPreferences.edit().putString("pobAmount", pobAmount).commit();
    }

    /**
     * Removes the key rather than storing "", so getPobAmount returns null afterwards.
     */
    public static void clearPobAmount(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(HIDOCTOR,
                Context.MODE_PRIVATE);
        sharedPreferences.edit().remove("pobAmount").commit();
    }

    /**
     * Writes the "doctorVisitId" literal that getDoctorVisitId reads through its constant.
     */
    public static void setDoctorVisitId(Context context, int doctorVisitedId) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(HIDOCTOR,
                Context.MODE_PRIVATE);
        sharedPreferences.edit().putInt("doctorVisitId", doctorVisitedId).commit();
    }

    /**
     * The parameter is named alertCount but is stored under "acc_download_reminder" and read back
     * by getAccDataDownload.
     */
    public static void setAccDataDownload(Context context, int alertCount) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(HIDOCTOR,
                Context.MODE_PRIVATE);
        sharedPreferences.edit().putInt("acc_download_reminder", alertCount).commit();
    }

    /**
     * Stored under "acc_tp_reminder", read by getTPAccompanist.
     */
    public static void setTPAccompanist(Context context, int alertCount) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(HIDOCTOR,
                Context.MODE_PRIVATE);
        sharedPreferences.edit().putInt("acc_tp_reminder", alertCount).commit();
    }

    /**
     * Stored under "ApprovedTPDeviation", read by getApprovedTPDeviation.
     */
    public static void setApprovedTpDeviation(Context context, int alertCount) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(HIDOCTOR,
                Context.MODE_PRIVATE);
        sharedPreferences.edit().putInt("ApprovedTPDeviation", alertCount).commit();
    }

    /**
     * Removes the visit id, so getDoctorVisitId returns its default 0.
     */
    public static void clearDoctorVisitId(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(HIDOCTOR,
                Context.MODE_PRIVATE);
        sharedPreferences.edit().remove("doctorVisitId").commit();
    }

    /**
     * Writes all seven doctor fields through one editor and a single commit, so once it returns no
     * reader sees the name of one doctor with the street of another. A null string argument
     * removes that key under the SharedPreferences editor rules, and its getter then returns its
     * default.
     */
    public static void setDoctorVisitDetails(Context context, String name, int doctorId, String doctorMdl, String doctorSpecialist,
                                             String doctorCore, String doctorStreet, String doctorArea) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(HIDOCTOR,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("doctorName", name);
        editor.putInt("doctorId", doctorId);
        editor.putString("doctorMdl", doctorMdl);
        editor.putString("doctorSpecialist", doctorSpecialist);
        editor.putString("doctorCore", doctorCore);
        editor.putString("doctorStreet", doctorStreet);
        editor.putString("doctorArea", doctorArea);
        editor.commit();

    }

    /**
     * Stores the Customer as JSON under "doctorObj". setSelectedTPDoctorObj and
     * setSelectedCPDoctorObj write the same key, so the stored JSON belongs to whichever class was
     * saved last. A null doctor is stored as the text "null".
     */
    public static void setSelectedDoctorObj(Context context, Customer doctor) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(HIDOCTOR,
                Context.MODE_PRIVATE);
        Gson gson = new Gson();
        String doctorObj = gson.toJson(doctor);
        sharedPreferences.edit().putString("doctorObj", doctorObj).commit();

    }

    /**
     * Returns the raw JSON. The caller must decode it with the same class that the last writer of
     * "doctorObj" used.
     */
    public static String getSelectedDoctorObj(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(HIDOCTOR,
                Context.MODE_PRIVATE);
        return sharedPreferences.getString("doctorObj", null);
    }

    /**
     * Overwrites the shared "doctorObj" entry with TPDoctors JSON.
     */
    public static void setSelectedTPDoctorObj(Context context, TPDoctors doctor) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(HIDOCTOR,
                Context.MODE_PRIVATE);
        Gson gson = new Gson();
        String doctorObj = gson.toJson(doctor);
        sharedPreferences.edit().putString("doctorObj", doctorObj).commit();
    }

    /**
     * Reads the same "doctorObj" entry as getSelectedDoctorObj and getSelectedCPDoctorObj.
     */
    public static String getSelectedTPDoctorObj(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(HIDOCTOR,
                Context.MODE_PRIVATE);
        return sharedPreferences.getString("doctorObj", null);
    }

    /**
     * Overwrites the shared "doctorObj" entry with CPDoctors JSON.
     */
    public static void setSelectedCPDoctorObj(Context context, CPDoctors doctor) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(HIDOCTOR,
                Context.MODE_PRIVATE);
        Gson gson = new Gson();
        String doctorObj = gson.toJson(doctor);
        sharedPreferences.edit().putString("doctorObj", doctorObj).commit();

    }

    /**
     * Returns whatever was last written to "doctorObj", which may not be CPDoctors JSON.
     */
    public static String getSelectedCPDoctorObj(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(HIDOCTOR,
                Context.MODE_PRIVATE);
        return sharedPreferences.getString("doctorObj", null);
    }

    /**
     * A null or empty list removes "inward_obj" instead of storing "[]", so getInwardObj returns
     * null whenever there is nothing to show.
     */
    public static void setInwardData(Context context, List<InwardAcknowledgmentDetailsListModel> inwardList) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(HIDOCTOR,
                Context.MODE_PRIVATE);
        Gson gson = new Gson();
        if (inwardList != null && inwardList.size() > 0) {
            String inwardObj = gson.toJson(inwardList);
            sharedPreferences.edit().putString("inward_obj", inwardObj).commit();
        } else {
            sharedPreferences.edit().putString("inward_obj", null).commit();
        }

    }

    /**
     * Returns the JSON array of inward items, or null when none were stored.
     */
    public static String getInwardObj(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(HIDOCTOR,
                Context.MODE_PRIVATE);
        return sharedPreferences.getString("inward_obj", null);
    }

    /**
     * Same null-or-empty rule as setInwardData: no list means the key is removed, so the getter
     * returns null.
     */
    public static void setTPAccMissedObj(Context context, List<TPAccompanist> accList) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(HIDOCTOR,
                Context.MODE_PRIVATE);
        Gson gson = new Gson();
        if (accList != null && accList.size() > 0) {
            String inwardObj = gson.toJson(accList);
            sharedPreferences.edit().putString("tp_Acc_missed_obj", inwardObj).commit();
        } else {
            sharedPreferences.edit().putString("tp_Acc_missed_obj", null).commit();
        }
    }

    /**
     * Returns the stored JSON array, or null.
     */
    public static String getTPAccMissedObj(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(HIDOCTOR,
                Context.MODE_PRIVATE);
        return sharedPreferences.getString("tp_Acc_missed_obj", null);
    }

    /**
     * Stores the chemist under "chemistObj", a separate key from "doctorObj", so selecting a
     * chemist leaves the stored doctor in place.
     */
    public static void setSelectedChemistObj(Context context, Customer chemist) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(HIDOCTOR,
                Context.MODE_PRIVATE);
        Gson gson = new Gson();
        String chemistObj = gson.toJson(chemist);
        sharedPreferences.edit().putString("chemistObj", chemistObj).commit();
        sharedPreferences.edit().commit();

    }

    /**
     * Returns raw Customer JSON, or null when no chemist was stored.
     */
    public static String getSelectedChemistObj(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(HIDOCTOR,
                Context.MODE_PRIVATE);
        return sharedPreferences.getString("chemistObj", null);
    }

    /**
     * Chemist visit id, separate from the chemist day visit id stored by
     * setDCRChemistDayChemistVisitId.
     */
    public static void setDCRChemistVisitId(Context context, int dcrChemistVisitId) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(HIDOCTOR,
                Context.MODE_PRIVATE);
        sharedPreferences.edit().putInt(DCRChemistVisitId, dcrChemistVisitId).commit();
    }

    /**
     * Returns -1 when unset, so 0 can be a real stored id here, unlike the doctor visit id whose
     * default is 0.
     */
    public static int getDCRChemistVisitId(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(HIDOCTOR,
                Context.MODE_PRIVATE);
        return sharedPreferences.getInt(DCRChemistVisitId, -1);
    }

    /**
     * The date string is stored as given, with no format check.
     */
    public static void setDate(Context context, String date) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(HIDOCTOR,
                Context.MODE_PRIVATE);
        sharedPreferences.edit().putString(selectedDate, date).commit();
    }

    /**
     * Company code kept as text. See setCompanyId for the numeric id under its own key.
     */
    public static void setCompanyCode(Context context, String compCode) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(HIDOCTOR,
                Context.MODE_PRIVATE);
        sharedPreferences.edit().putString(companyCode, compCode).commit();
    }

    /**
     * The parameter is named compCode but fills the numeric "Company_Id" key read by getCompanyId.
     */
    public static void setCompanyId(Context context, int compCode) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(HIDOCTOR,
                Context.MODE_PRIVATE);
        sharedPreferences.edit().putInt(COMPANY_ID, compCode).commit();
    }

    /**
     * The setters from here to setRegionName each write one identity value with its own commit, so
     * a full login write of eight values makes eight separate disk writes.
     */
    public static void setUserName(Context context, String stringValue) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(HIDOCTOR,
                Context.MODE_PRIVATE);
        sharedPreferences.edit().putString(USER_NAME, stringValue).commit();
    }

    /**
     * Stores the text under "userPassword" exactly as passed.
     */
    public static void setUserPassword(Context context, String stringValue) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(HIDOCTOR,
                Context.MODE_PRIVATE);
        sharedPreferences.edit().putString(USER_PASSWORD, stringValue).commit();
    }

    /**
     * Overwrites the value getUserCode returns. Passing null removes it, and the getter then
     * returns "-1".
     */
    public static void setUserCode(Context context, String userCode) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(HIDOCTOR,
                Context.MODE_PRIVATE);
        sharedPreferences.edit().putString(USER_CODE, userCode).commit();
    }

    /**
     * Sets the user code read by getExpenseFavouringUserCode, independent of setUserCode.
     */
    public static void setExpenseFavouringUserCode(Context context, String expenseUserCode) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(HIDOCTOR,
                Context.MODE_PRIVATE);
        sharedPreferences.edit().putString(EXPENSE_USER_CODE, expenseUserCode).commit();
    }

    /**
     * Passing null removes the key, after which getRegionCode returns "-1".
     */
    public static void setRegionCode(Context context, String regionCode) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(HIDOCTOR,
                Context.MODE_PRIVATE);
        sharedPreferences.edit().putString(REGION_CODE, regionCode).commit();
    }

    /**
     * The company name is read back with a "" default.
     */
    public static void setCompanyName(Context context, String companyName) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(HIDOCTOR,
                Context.MODE_PRIVATE);
        sharedPreferences.edit().putString(COMPANY_NAME, companyName).commit();
    }

    /**
     * Stores the employee name under "employeeName".
     */
    public static void setEmployeeName(Context context, String employeeName) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(HIDOCTOR,
                Context.MODE_PRIVATE);
        sharedPreferences.edit().putString(EMPLOYEE_NAME, employeeName).commit();
    }

    /**
     * User type name and code are separate keys, so they must be set together to stay consistent.
     */
    public static void setUserTypeName(Context context, String userTypeName) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(HIDOCTOR,
                Context.MODE_PRIVATE);
        sharedPreferences.edit().putString(USER_TYPE_NAME, userTypeName).commit();
    }

    /**
     * Stores the user type code read by getUserTypeCode.
     */
    public static void setUserTypeCode(Context context, String userTypeCode) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(HIDOCTOR,
                Context.MODE_PRIVATE);
        sharedPreferences.edit().putString(USER_TYPE_CODE, userTypeCode).commit();
    }

    /**
     * Stores the region name read by getRegionName, default "".
     */
    public static void setRegionName(Context context, String regionName) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(HIDOCTOR,
                Context.MODE_PRIVATE);
        sharedPreferences.edit().putString(REGION_NAME, regionName).commit();
    }

    /**
     * Clears every key in the HIDOCTOR file only. The master data list file, the analytics flag,
     * the map provider and map key files, the IMEI check file and the group e-detailing file keep
     * their values. Afterwards every HIDOCTOR getter returns its default, such as 99 from getRole
     * and false from isLoggedIn.
     */
    public static void clearPreferences(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(HIDOCTOR, Context.MODE_PRIVATE);
        preferences.edit().clear().commit();
    }

    /**
     * The flexi values are plain text and are read back with placeholder defaults.
     */
    public static void setFlexiFromPlace(Context context, String fromPlace) {
        SharedPreferences preferences = context.getSharedPreferences(HIDOCTOR, Context.MODE_PRIVATE);
        preferences.edit().putString(flexiFromPlace, fromPlace).commit();
    }

    public static void setFlexiToPlace(Context context, String toPlace) {
        SharedPreferences preferences = context.getSharedPreferences(HIDOCTOR, Context.MODE_PRIVATE);
        preferences.edit().putString(flexiToPlace, toPlace).commit();
    }

    public static void setFlexiDoctor(Context context, String doctorName) {
        SharedPreferences preferences = context.getSharedPreferences(HIDOCTOR, Context.MODE_PRIVATE);
        preferences.edit().putString(flexiDoctor, doctorName).commit();
    }

    public static void setFlexiChemist(Context context, String chemistName) {
        SharedPreferences preferences = context.getSharedPreferences(HIDOCTOR, Context.MODE_PRIVATE);
        preferences.edit().putString(flexiChemist, chemistName).commit();
    }

    /**
     * Returns the placeholder "From Place" when unset, so a label can show it without a null
     * check. Callers that need to know whether a place was chosen must compare against this text.
     */
    public static String getFlexiFromPlace(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(HIDOCTOR, Context.MODE_PRIVATE);
        return preferences.getString(flexiFromPlace, "From Place");
    }

    /**
     * Returns "To Place" when nothing is stored.
     */
    public static String getFlexiToPlace(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(HIDOCTOR, Context.MODE_PRIVATE);
        return preferences.getString(flexiToPlace, "To Place");
    }

    /**
     * Returns "To Place" when unset, the same default text as getFlexiToPlace.
     */
    public static String getFlexiDoctor(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(HIDOCTOR, Context.MODE_PRIVATE);
        return preferences.getString(flexiDoctor, "To Place");
    }

    /**
     * Returns "To Place" when unset, the same as the other flexi getters except the from place.
     */
    public static String getFlexiChemist(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(HIDOCTOR, Context.MODE_PRIVATE);
        return preferences.getString(flexiChemist, "To Place");
    }

    /**
     * Removes only the from and to places in one commit. The flexi doctor and chemist values stay
     * stored.
     */
    public static void clearFlexiPlaces(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(HIDOCTOR, Context.MODE_PRIVATE);
        preferences.edit().remove(flexiFromPlace).remove(flexiToPlace).commit();
    }

    /**
     * Sets the flag that isLoggedIn reads. It is not cleared here on logout unless false is passed
     * or clearPreferences runs.
     */
    public static void setIsLoggedIn(Context context, boolean isLoggedIn) {
        SharedPreferences preferences = context.getSharedPreferences(HIDOCTOR, Context.MODE_PRIVATE);
        preferences.edit().putBoolean(IS_LOGGED_IN, isLoggedIn).commit();
    }

    /**
     * False on a fresh install or after clearPreferences, so the user is treated as logged out
     * until setIsLoggedIn stores true.
     */
    public static boolean isLoggedIn(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(HIDOCTOR, Context.MODE_PRIVATE);
        return preferences.getBoolean(IS_LOGGED_IN, false);
    }

    /**
     * Stores the current DCR id read by getDCRId.
     */
    public static void setDCRId(Context context, int dcrId) {
        SharedPreferences preferences = context.getSharedPreferences(HIDOCTOR, Context.MODE_PRIVATE);
        preferences.edit().putInt(DCRId, dcrId).commit();
    }

    /**
     * Returns -1 when no DCR id is stored, so 0 can still be a real id.
     */
    public static int getDCRId(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(HIDOCTOR, Context.MODE_PRIVATE);
        return preferences.getInt(DCRId, -1);
    }

    /**
     * The TP id is stored under "TPId". Note the getter is spelled getTPId.
     */
    public static void setTpId(Context context, int tpId) {
        SharedPreferences preferences = context.getSharedPreferences(HIDOCTOR, Context.MODE_PRIVATE);
        preferences.edit().putInt(TPId, tpId).commit();
    }

    /**
     * Returns -1 when unset.
     */
    public static int getTPId(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(HIDOCTOR, Context.MODE_PRIVATE);
        return preferences.getInt(TPId, -1);
    }

    /**
     * Stored under "DCRDate", a separate key from the selectedDate used by setDate.
     */
    public static void setDCRDate(Context context, String date) {
        SharedPreferences preferences = context.getSharedPreferences(HIDOCTOR, Context.MODE_PRIVATE);
        preferences.edit().putString(DCRDate, date).commit();
    }

    /**
     * Returns "" when unset, while getDate returns null.
     */
    public static String getDCRDate(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(HIDOCTOR, Context.MODE_PRIVATE);
        return preferences.getString(DCRDate, "");
    }

    /**
     * The int is stored under the key "flag".
     */
    public static void setDCRFlag(Context context, int flag) {
        SharedPreferences preferences = context.getSharedPreferences(HIDOCTOR, Context.MODE_PRIVATE);
        preferences.edit().putInt(Flag, flag).commit();
    }

    /**
     * Returns -1 when no flag was stored.
     */
    public static int getDCRFlag(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(HIDOCTOR, Context.MODE_PRIVATE);
        return preferences.getInt(Flag, -1);
    }

    /**
     * A null or empty list removes the "samplesListObj" key, so getSelectedSamplesList returns
     * null rather than "[]".
     */
    public static void setSelectedSamplesList(Context context, List<SampleProducts> samplesListObj) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(HIDOCTOR,
                Context.MODE_PRIVATE);
        Gson gson = new Gson();
        if (samplesListObj != null && samplesListObj.size() > 0) {
            String jsonObject = gson.toJson(samplesListObj);
            sharedPreferences.edit().putString(selectedSamplesListObj, jsonObject).commit();
        } else {
            sharedPreferences.edit().putString(selectedSamplesListObj, null).commit();
        }

    }

    /**
     * Returns the JSON array of SampleProducts, or null.
     */
    public static String getSelectedSamplesList(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(HIDOCTOR,
                Context.MODE_PRIVATE);
        return sharedPreferences.getString(selectedSamplesListObj, null);
    }

    /**
     * A null doctor removes TP_DOCTOR_OBJECT, so the getter returns null. This differs from
     * setSelectedTPDoctorObj, which stores the text "null".
     */
    public static void setTPSelectedDoctorObjectForSample(Context context, TPDoctors mTPDoctor) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(HIDOCTOR,
                Context.MODE_PRIVATE);
        Gson gson = new Gson();
        if (mTPDoctor != null) {
            String jsonObject = gson.toJson(mTPDoctor);
            sharedPreferences.edit().putString(TP_DOCTOR_OBJECT, jsonObject).commit();
        } else {
            sharedPreferences.edit().putString(TP_DOCTOR_OBJECT, null).commit();
        }

    }

    /**
     * Returns TPDoctors JSON, or null when cleared or never set.
     */
    public static String getTPSelectedDoctorObjectForSample(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(HIDOCTOR,
                Context.MODE_PRIVATE);
        return sharedPreferences.getString(TP_DOCTOR_OBJECT, null);
    }

    /**
     * Stored as an int flag under "PayRoll_Integrated". The values used depend on the callers.
     */
    public static void setIsPayrollIntegerated(Context context, int isPayrollIntegerated) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(HIDOCTOR,
                Context.MODE_PRIVATE);
        sharedPreferences.edit().putInt(PayRoll_Integrated, isPayrollIntegerated).commit();
    }

    /**
     * Returns 0 when the payroll flag was never stored.
     */
    public static int getIsPayrollIntegerated(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(HIDOCTOR,
                Context.MODE_PRIVATE);
        return sharedPreferences.getInt(PayRoll_Integrated, 0);
    }

    /**
     * Returns the stored path text, or null when none was set.
     */
    public static String getCompanyLogoFilePath(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(HIDOCTOR,
                Context.MODE_PRIVATE);
        return sharedPreferences.getString(COMPANY_LOGO_FILE_PATH, null);
    }

    /**
     * Stores the path as given. No file is checked or created here.
     */
    public static void setCompanyLogoFilePath(Context context, String companyFilePath) {
        SharedPreferences preferences = context.getSharedPreferences(HIDOCTOR, Context.MODE_PRIVATE);
        preferences.edit().putString(COMPANY_LOGO_FILE_PATH, companyFilePath).commit();
    }

    /**
     * Stored under "startDate" as a string.
     */
    public static void setUserStartDate(Context context, String date) {
        SharedPreferences preferences = context.getSharedPreferences(HIDOCTOR, Context.MODE_PRIVATE);
        preferences.edit().putString(startDate, date).commit();
    }

    /**
     * Returns null until setUserStartDate runs.
     */
    public static String getUserStartDate(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(HIDOCTOR, Context.MODE_PRIVATE);
        return preferences.getString(startDate, null);
    }

    /**
     * Reads "tp_obj", which may hold a caller string from setTpObj or Gson JSON from
     * setTPEntireData or setTPPendingData, depending on which ran last.
     */
    public static String getTpObj(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(HIDOCTOR, Context.MODE_PRIVATE);
        return preferences.getString(tp_obj, null);
    }

    /**
     * Stores the caller's string directly under "tp_obj", replacing any list JSON that
     * setTPEntireData or setTPPendingData wrote there.
     */
    public static void setTpObj(Context context, String tpObject) {
        SharedPreferences preferences = context.getSharedPreferences(HIDOCTOR, Context.MODE_PRIVATE);
        preferences.edit().putString(tp_obj, tpObject).commit();
    }

    /**
     * Stores the mode of entry under MODE_OF_ENTRY. The method name is spelled setModerOfEntry.
     */
    public static void setModerOfEntry(Context context, int modeOfEntry) {
        SharedPreferences preferences = context.getSharedPreferences(HIDOCTOR, Context.MODE_PRIVATE);
        preferences.edit().putInt(MODE_OF_ENTRY, modeOfEntry).commit();
    }

    /**
     * Returns 99 when unset, the same sentinel that getRole uses for no value.
     */
    public static int getModeOfEntry(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(HIDOCTOR, Context.MODE_PRIVATE);
        return preferences.getInt(MODE_OF_ENTRY, 99);
    }


    /**
     * Boolean upgrade flag with a false default. It sits in HIDOCTOR, so clearPreferences resets
     * it to false.
     */
    public static void setIsAppUpgraded(Context context, boolean stringValue) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(HIDOCTOR, Context.MODE_PRIVATE);
        sharedPreferences.edit().putBoolean(IS_APP_UPGRADED, stringValue).commit();
    }

    /**
     * Returns false until setIsAppUpgraded stores true.
     */
    public static boolean getIsAppUpgraded(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(HIDOCTOR, Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean(IS_APP_UPGRADED, false);

    }

    /**
     * Stores the company URL text read by getCompanyUrl.
     */
    public static void setCompanyUrl(Context context, String stringValue) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(HIDOCTOR, Context.MODE_PRIVATE);
        sharedPreferences.edit().putString(COMPANY_URL, stringValue).commit();
    }

    /**
     * Returns null when no company URL was stored.
     */
    public static String getCompanyUrl(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(HIDOCTOR, Context.MODE_PRIVATE);
        return sharedPreferences.getString(COMPANY_URL, null);

    }

    /**
     * Each IS_APP_UPGRADED_V_* pair from here on stores one boolean under its own key with a false
     * default. Setting one never changes another, so every flag must be set on its own.
     */
    public static void setIsAppUpgradedV2977(Context context, boolean stringValue) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(HIDOCTOR, Context.MODE_PRIVATE);
        sharedPreferences.edit().putBoolean(IS_APP_UPGRADED_V_2_9_77, stringValue).commit();
    }

    /**
     * False until its matching setter stores true.
     */
    public static boolean getIsAppUpgradedV2977(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(HIDOCTOR, Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean(IS_APP_UPGRADED_V_2_9_77, false);

    }

    /**
     * Returns null when no doctor code is stored.
     */
    public static String getDoctorCode(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(HIDOCTOR,
                Context.MODE_PRIVATE);
        return sharedPreferences.getString(DOCTOR_CODE, null);
    }

    /**
     * Writes DOCTOR_CODE. It is separate from the doctorId int stored by setDoctorVisitDetails.
     */
    public static void setDoctorCode(Context context, String doctorcode) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(HIDOCTOR, Context.MODE_PRIVATE);
        sharedPreferences.edit().putString(DOCTOR_CODE, doctorcode).commit();
    }

    /**
     * Returns null when no doctor region code is stored. It is separate from the user's
     * REGION_CODE.
     */
    public static String getDoctorRegionCode(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(HIDOCTOR,
                Context.MODE_PRIVATE);
        return sharedPreferences.getString(DOCTOR_REGION_CODE, null);
    }

    /**
     * Stores the region code of the doctor, not of the user.
     */
    public static void setDoctorRegionCode(Context context, String doctorRegion) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(HIDOCTOR, Context.MODE_PRIVATE);
        sharedPreferences.edit().putString(DOCTOR_REGION_CODE, doctorRegion).commit();
    }

    /**
     * Returns 0 when unset. The current and max detailed ids are separate keys, and nothing here
     * checks that the current id stays within the max.
     */
    public static int getCustomerDetailedId(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(HIDOCTOR,
                Context.MODE_PRIVATE);
        return sharedPreferences.getInt(CUSTOMER_DETAILED_ID, 0);
    }

    /**
     * Overwrites the current detailed id with the given value.
     */
    public static void setCustomerDetailedId(Context context, int customerDetailedId) {
        SharedPreferences preferences = context.getSharedPreferences(HIDOCTOR, Context.MODE_PRIVATE);
        preferences.edit().putInt(CUSTOMER_DETAILED_ID, customerDetailedId).commit();
    }

    /**
     * Returns 0 when no max id was stored.
     */
    public static int getMaxCustomerDetailedId(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(HIDOCTOR,
                Context.MODE_PRIVATE);
        return sharedPreferences.getInt(MAX_CUSTOMER_DETAILED_ID, 0);
    }

    /**
     * Stores the max detailed id. Keeping it at or above the current id is up to the caller.
     */
    public static void setMaxCustomerDetailedId(Context context, int maxCustomerDetailedId) {
        SharedPreferences preferences = context.getSharedPreferences(HIDOCTOR, Context.MODE_PRIVATE);
        preferences.edit().putInt(MAX_CUSTOMER_DETAILED_ID, maxCustomerDetailedId).commit();
    }

    /**
     * Overwrites the count and does not add to it. An increment is a read through
     * getAssetviewcount, plus one, and then this write.
     */
    public static void setAssetviewcount(Context context, int assetviewcount) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(HIDOCTOR,
                Context.MODE_PRIVATE);
        sharedPreferences.edit().putInt(ASSETVIEWCOUNT, assetviewcount).commit();

    }

    /**
     * Returns 0 when no count was stored.
     */
    public static int getAssetviewcount(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(HIDOCTOR,
                Context.MODE_PRIVATE);
        return sharedPreferences.getInt(ASSETVIEWCOUNT, 0);
    }

    /**
     * Returns 0 when no user id is stored.
     */
    public static int getUserId(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(HIDOCTOR,
                Context.MODE_PRIVATE);
        return sharedPreferences.getInt(USER_ID, 0);
    }

    /**
     * Stores the numeric user id under "User_Id", separate from the string user code.
     */
    public static void setUserId(Context context, int userId) {

        SharedPreferences sharedPreferences = context.getSharedPreferences(HIDOCTOR,
                Context.MODE_PRIVATE);
        sharedPreferences.edit().putInt(USER_ID, userId).commit();
    }

    /**
     * Reads the flag from its own file, so it keeps its value across clearPreferences. It defaults
     * to false.
     */
    public static boolean getAnalyticsUploadProcessing(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(ANALYTICS_UPLOADING_IN_PROGRESS,
                Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean(ANALYTICS_UPLOADING_IN_PROGRESS, false);
    }

    /**
     * Writes to the same separate file that getAnalyticsUploadProcessing reads, not to HIDOCTOR.
     */
    public static void setAnalyticsUploadProcessing(Context context, boolean flag) {
        SharedPreferences preferences = context.getSharedPreferences(ANALYTICS_UPLOADING_IN_PROGRESS, Context.MODE_PRIVATE);
        preferences.edit().putBoolean(ANALYTICS_UPLOADING_IN_PROGRESS, flag).commit();
    }

    /**
     * A null or empty list removes SELECTED_DIGITAL_ASSET, so the getter returns null rather than
     * "[]".
     */
    public static void setSelectedDigitalAssetTempList(Context context, List<DigitalAssets> selectedDigitalAsset) {
        SharedPreferences preferences = context.getSharedPreferences(HIDOCTOR, Context.MODE_PRIVATE);
        Gson gson = new Gson();
        if (selectedDigitalAsset != null && selectedDigitalAsset.size() > 0) {
            String jsonObject = gson.toJson(selectedDigitalAsset);
            preferences.edit().putString(SELECTED_DIGITAL_ASSET, jsonObject).commit();
        } else {
            preferences.edit().putString(SELECTED_DIGITAL_ASSET, null).commit();
        }
    }

    /**
     * Returns the JSON array of DigitalAssets, or null.
     */
    public static String getSelectedDigitalAssetTempList(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(HIDOCTOR, Context.MODE_PRIVATE);
        return preferences.getString(SELECTED_DIGITAL_ASSET, null);
    }

    /**
     * Returns false until setIsFromCRM stores true.
     */
    public static boolean getIsFromCRM(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(HIDOCTOR,
                Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean(IS_FROM_CRM, false);
    }

    /**
     * Stores the flag read by getIsFromCRM.
     */
    public static void setIsFromCRM(Context context, boolean enabled) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(HIDOCTOR,
                Context.MODE_PRIVATE);
        sharedPreferences.edit().putBoolean(IS_FROM_CRM, enabled).commit();
    }

    /**
     * Stores the gesture setting under "is_gesture_enabled".
     */
    public static void setIsGestureEnabled(Context context, boolean isGestureEnabled) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(HIDOCTOR,
                Context.MODE_PRIVATE);
        sharedPreferences.edit().putBoolean(is_gesture_enabled, isGestureEnabled).commit();
    }

    /**
     * False unless gestures were enabled and stored.
     */
    public static boolean getIsGestureEnabled(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(HIDOCTOR,
                Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean(is_gesture_enabled, false);
    }

    // Either unselects the given asset (type 1) or story (type 2) in the stored show list,
    // or appends the new selection to it.
    public static void setSelectedShowTempList(Context context, List<DigitalAssets> selectedDigitalAsset, boolean isParent, DigitalAssets assets, int type) {
        SharedPreferences preferences = context.getSharedPreferences(HIDOCTOR, Context.MODE_PRIVATE);
        Gson gson = new Gson();
        // A stored string of 15 characters or fewer counts as no list, so the incoming selection
        // replaces it. For example, "[]" (2 characters) leads to the else branch at the end. Each
        // getSelectedShowTempList call here repeats the same lookup of the stored value.
        if (getSelectedShowTempList(context) != null && getSelectedShowTempList(context).length() > 15) {
            // Decodes into a growable ArrayList, so the loops below can change items and addAll
            // can append to it.
            List<DigitalAssets> oldValues = DeserializeDigitalAsset(getSelectedShowTempList(context));
            // Unselect path: taken only when no new list is passed, isParent is true and an asset
            // is given. Any other mix falls through to the append branch.
            if (selectedDigitalAsset == null && isParent && assets != null) {
                List<DigitalAssets> finalList = new ArrayList<>();
                for (DigitalAssets digitalAssets : oldValues) {
                    // For type 1, entries without a story whose DA_Code equals the given asset's
                    // code have their own selected flag cleared.
                    if (type == 1) {
                        if (digitalAssets.getStory() == null && digitalAssets.getDA_Code() == assets.getDA_Code())
                            digitalAssets.setSelected(false);
                    } else if (type == 2) {
                        // For type 2, entries with a story whose Story_Id matches have only the
                        // story's selected flag cleared, and the asset's own flag is left as it
                        // was. Any type other than 1 or 2 changes nothing, so the list is only
                        // filtered.
                        if (digitalAssets.getStory() != null) {
                            if (digitalAssets.getStory().getStory_Id()
                                    == assets.getStory().getStory_Id())
                                digitalAssets.getStory().setSelected(false);
                        }

                    }
                }
                // An entry is kept when its story is selected, or otherwise when its own flag is
                // selected. For example, three stored plain assets where the one matched by
                // DA_Code was cleared leave two in finalList.
                for (DigitalAssets digitalAssets : oldValues) {
                    if (digitalAssets.getStory() != null && digitalAssets.getStory().isSelected()) {
                        finalList.add(digitalAssets);
                    } else {
                        if (digitalAssets.isSelected())
                            finalList.add(digitalAssets);
                    }
                }
                // An empty finalList is written as "[]". At 2 characters, the length check above
                // treats it as no list on the next call.
                String jsonObject = gson.toJson(finalList);
                preferences.edit().putString(SHOW_SELECTED_LIST_ITEMS, jsonObject).commit();
            } else {
                // Append path: the new items go after the stored ones with no duplicate check, so
                // adding the same asset twice stores it twice.
                if (selectedDigitalAsset != null && selectedDigitalAsset.size() > 0) {
                    if (oldValues != null && oldValues.size() > 0)
                        oldValues.addAll(selectedDigitalAsset);
                    String jsonObject = gson.toJson(oldValues);
                    preferences.edit().putString(SHOW_SELECTED_LIST_ITEMS, jsonObject).commit();
                } else {
                    // With a stored list present but no new items and no unselect request, the key
                    // is removed, so the stored show list is dropped.
                    preferences.edit().putString(SHOW_SELECTED_LIST_ITEMS, null).commit();
                }
            }

        } else {
            // No usable stored list: the new selection is written as is, or the key is removed
            // when the selection is null or empty.
            if (selectedDigitalAsset != null && selectedDigitalAsset.size() > 0) {
                String jsonObject = gson.toJson(selectedDigitalAsset);
                preferences.edit().putString(SHOW_SELECTED_LIST_ITEMS, jsonObject).commit();
            } else {
                preferences.edit().putString(SHOW_SELECTED_LIST_ITEMS, null).commit();
            }
        }
    }

    /**
     * Replaces the whole stored show list with the given one and does no merging. A null or empty
     * list removes the key.
     */
    public static void updateSelectedShowTempList(Context context, List<DigitalAssets> selectedDigitalAsset) {
        SharedPreferences preferences = context.getSharedPreferences(HIDOCTOR, Context.MODE_PRIVATE);
        Gson gson = new Gson();
        if (selectedDigitalAsset != null && selectedDigitalAsset.size() > 0) {
            String jsonObject = gson.toJson(selectedDigitalAsset);
            preferences.edit().putString(SHOW_SELECTED_LIST_ITEMS, jsonObject).commit();
        } else {
            preferences.edit().putString(SHOW_SELECTED_LIST_ITEMS, null).commit();
        }

    }

    /**
     * Returns the raw JSON of the show list, or null when none is stored.
     */
    public static String getSelectedShowTempList(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(HIDOCTOR, Context.MODE_PRIVATE);
        return preferences.getString(SHOW_SELECTED_LIST_ITEMS, null);
    }

    /**
     * Decodes a JSON array string into DigitalAssets[] and copies it into a new ArrayList. The
     * copy matters because Arrays.asList returns a fixed-size view, and addAll in
     * setSelectedShowTempList would throw on it.
     */
    public static ArrayList<DigitalAssets> DeserializeDigitalAsset(String value) {
        Gson gson = new Gson();
        ArrayList<DigitalAssets> arrayList = new ArrayList<DigitalAssets>();

        DigitalAssets[] mdigitalAssets = gson.fromJson(value, DigitalAssets[].class);

        List<DigitalAssets> list = Arrays.asList(mdigitalAssets);
        arrayList = new ArrayList<DigitalAssets>(list);
        return arrayList;
    }

    /**
     * Same flag pattern: a boolean under its own key in HIDOCTOR, reset to false by
     * clearPreferences.
     */
    public static void setIsAppUpgradedV2984(Context context, boolean stringValue) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(HIDOCTOR, Context.MODE_PRIVATE);
        sharedPreferences.edit().putBoolean(IS_APP_UPGRADED_V_2_9_84, stringValue).commit();
    }

    /**
     * Returns false until the matching setter stores true.
     */
    public static boolean getIsAppUpgradedV2984(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(HIDOCTOR, Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean(IS_APP_UPGRADED_V_2_9_84, false);

    }

    /**
     * Stores this upgrade flag independently of all the others.
     */
    public static void setIsAppUpgradedV2990(Context context, boolean stringValue) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(HIDOCTOR, Context.MODE_PRIVATE);
        sharedPreferences.edit().putBoolean(IS_APP_UPGRADED_V_2_9_90, stringValue).commit();
    }

    public static boolean getIsAppUpgradedV2990(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(HIDOCTOR, Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean(IS_APP_UPGRADED_V_2_9_90, false);

    }

    /**
     * Stores this upgrade flag under its own key.
     */
    public static void setIsAppUpgradedV2991(Context context, boolean stringValue) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(HIDOCTOR, Context.MODE_PRIVATE);
        sharedPreferences.edit().putBoolean(IS_APP_UPGRADED_V_2_9_91, stringValue).commit();
    }

    public static boolean getIsAppUpgradedV2991(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(HIDOCTOR, Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean(IS_APP_UPGRADED_V_2_9_91, false);

    }

    /**
     * Stores this upgrade flag; no other flag is touched.
     */
    public static void setIsAppUpgradedV2992(Context context, boolean stringValue) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(HIDOCTOR, Context.MODE_PRIVATE);
        sharedPreferences.edit().putBoolean(IS_APP_UPGRADED_V_2_9_92, stringValue).commit();
    }

    public static boolean getIsAppUpgradedV2992(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(HIDOCTOR, Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean(IS_APP_UPGRADED_V_2_9_92, false);

    }

    /**
     * From here the getters come before their setters. Each pair still shares one key.
     */
    public static boolean getIsAppUpgradedV2993(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(HIDOCTOR, Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean(IS_APP_UPGRADED_V_2_9_93, false);
    }

    public static void setIsAppUpgradedV2993(Context context, boolean stringValue) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(HIDOCTOR, Context.MODE_PRIVATE);
        sharedPreferences.edit().putBoolean(IS_APP_UPGRADED_V_2_9_93, stringValue).commit();
    }

    /**
     * Returns false by default, like every IS_APP_UPGRADED_V_* getter.
     */
    public static boolean getIsAppUpgradedV2994(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(HIDOCTOR, Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean(IS_APP_UPGRADED_V_2_9_94, false);
    }

    public static void setIsAppUpgradedV2994(Context context, boolean stringValue) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(HIDOCTOR, Context.MODE_PRIVATE);
        sharedPreferences.edit().putBoolean(IS_APP_UPGRADED_V_2_9_94, stringValue).commit();
    }

    /**
     * Returns false until this flag is set.
     */
    public static boolean getIsAppUpgradedV2995(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(HIDOCTOR, Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean(IS_APP_UPGRADED_V_2_9_95, false);
    }

    public static void setIsAppUpgradedV2995(Context context, boolean stringValue) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(HIDOCTOR, Context.MODE_PRIVATE);
        sharedPreferences.edit().putBoolean(IS_APP_UPGRADED_V_2_9_95, stringValue).commit();
    }

    /**
     * Returns false until this flag is set.
     */
    public static boolean getIsAppUpgradedV2996(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(HIDOCTOR, Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean(IS_APP_UPGRADED_V_2_9_96, false);
    }

    public static void setIsAppUpgradedV2996(Context context, boolean stringValue) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(HIDOCTOR, Context.MODE_PRIVATE);
        sharedPreferences.edit().putBoolean(IS_APP_UPGRADED_V_2_9_96, stringValue).commit();
    }

    /**
     * Returns false until this flag is set.
     */
    public static boolean getIsAppUpgradedV2997(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(HIDOCTOR, Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean(IS_APP_UPGRADED_V_2_9_97, false);
    }

    public static void setIsAppUpgradedV2997(Context context, boolean stringValue) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(HIDOCTOR, Context.MODE_PRIVATE);
        sharedPreferences.edit().putBoolean(IS_APP_UPGRADED_V_2_9_97, stringValue).commit();
    }

    /**
     * Returns false until this flag is set.
     */
    public static boolean getIsAppUpgradedV2999(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(HIDOCTOR, Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean(IS_APP_UPGRADED_V_2_9_99, false);
    }

    public static void setIsAppUpgradedV2999(Context context, boolean stringValue) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(HIDOCTOR, Context.MODE_PRIVATE);
        sharedPreferences.edit().putBoolean(IS_APP_UPGRADED_V_2_9_99, stringValue).commit();
    }

    /**
     * Returns false on a fresh file or after clearPreferences.
     */
    public static boolean getIsAppUpgradedV3001(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(HIDOCTOR, Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean(IS_APP_UPGRADED_V_3_0_01, false);
    }

    public static void setIsAppUpgradedV3001(Context context, boolean stringValue) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(HIDOCTOR, Context.MODE_PRIVATE);
        sharedPreferences.edit().putBoolean(IS_APP_UPGRADED_V_3_0_01, stringValue).commit();
    }

    /**
     * Returns false until this flag is set.
     */
    public static boolean getIsAppUpgradedV3002(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(HIDOCTOR, Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean(IS_APP_UPGRADED_V_3_0_02, false);
    }

    public static void setIsAppUpgradedV3002(Context context, boolean stringValue) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(HIDOCTOR, Context.MODE_PRIVATE);
        sharedPreferences.edit().putBoolean(IS_APP_UPGRADED_V_3_0_02, stringValue).commit();
    }

    /**
     * Returns false until this flag is set.
     */
    public static boolean getIsAppUpgradedV3003(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(HIDOCTOR, Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean(IS_APP_UPGRADED_V_3_0_03, false);
    }

    public static void setIsAppUpgradedV3003(Context context, boolean stringValue) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(HIDOCTOR, Context.MODE_PRIVATE);
        sharedPreferences.edit().putBoolean(IS_APP_UPGRADED_V_3_0_03, stringValue).commit();
    }

    /**
     * Returns false until this flag is set.
     */
    public static boolean getIsAppUpgradedV3004(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(HIDOCTOR, Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean(IS_APP_UPGRADED_V_3_0_04, false);
    }

    public static void setIsAppUpgradedV3004(Context context, boolean stringValue) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(HIDOCTOR, Context.MODE_PRIVATE);
        sharedPreferences.edit().putBoolean(IS_APP_UPGRADED_V_3_0_04, stringValue).commit();
    }

    /**
     * Returns false until this flag is set.
     */
    public static boolean getIsAppUpgradedV3005(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(HIDOCTOR, Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean(IS_APP_UPGRADED_V_3_0_05, false);
    }

    public static void setIsAppUpgradedV3005(Context context, boolean stringValue) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(HIDOCTOR, Context.MODE_PRIVATE);
        sharedPreferences.edit().putBoolean(IS_APP_UPGRADED_V_3_0_05, stringValue).commit();
    }

    /**
     * Returns false until this flag is set.
     */
    public static boolean getIsAppUpgradedV3006(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(HIDOCTOR, Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean(IS_APP_UPGRADED_V_3_0_06, false);
    }

    public static void setIsAppUpgradedV3006(Context context, boolean stringValue) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(HIDOCTOR, Context.MODE_PRIVATE);
        sharedPreferences.edit().putBoolean(IS_APP_UPGRADED_V_3_0_06, stringValue).commit();
    }

    /**
     * Returns false until this flag is set.
     */
    public static boolean getIsAppUpgradedV3007(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(HIDOCTOR, Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean(IS_APP_UPGRADED_V_3_0_07, false);
    }

    public static void setIsAppUpgradedV3007(Context context, boolean stringValue) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(HIDOCTOR, Context.MODE_PRIVATE);
        sharedPreferences.edit().putBoolean(IS_APP_UPGRADED_V_3_0_07, stringValue).commit();
    }

    /**
     * Returns false until this flag is set.
     */
    public static boolean getIsAppUpgradedV3008(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(HIDOCTOR, Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean(IS_APP_UPGRADED_V_3_0_08, false);
    }

    public static void setIsAppUpgradedV3008(Context context, boolean stringValue) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(HIDOCTOR, Context.MODE_PRIVATE);
        sharedPreferences.edit().putBoolean(IS_APP_UPGRADED_V_3_0_08, stringValue).commit();
    }

    /**
     * Returns false until this flag is set.
     */
    public static boolean getIsAppUpgradedV3009(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(HIDOCTOR, Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean(IS_APP_UPGRADED_V_3_0_09, false);
    }

    public static void setIsAppUpgradedV3009(Context context, boolean stringValue) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(HIDOCTOR, Context.MODE_PRIVATE);
        sharedPreferences.edit().putBoolean(IS_APP_UPGRADED_V_3_0_09, stringValue).commit();
    }

    /**
     * Returns false on a fresh file or after clearPreferences.
     */
    public static boolean getIsAppUpgradedV3101(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(HIDOCTOR, Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean(IS_APP_UPGRADED_V_3_1_01, false);
    }

    public static void setIsAppUpgradedV3101(Context context, boolean stringValue) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(HIDOCTOR, Context.MODE_PRIVATE);
        sharedPreferences.edit().putBoolean(IS_APP_UPGRADED_V_3_1_01, stringValue).commit();
    }

    /**
     * Returns false until this flag is set.
     */
    public static boolean getIsAppUpgradedV3102(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(HIDOCTOR, Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean(IS_APP_UPGRADED_V_3_1_02, false);
    }

    public static void setIsAppUpgradedV3102(Context context, boolean stringValue) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(HIDOCTOR, Context.MODE_PRIVATE);
        sharedPreferences.edit().putBoolean(IS_APP_UPGRADED_V_3_1_02, stringValue).commit();
    }

    /**
     * Returns false until this flag is set.
     */
    public static boolean getIsAppUpgradedV3103(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(HIDOCTOR, Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean(IS_APP_UPGRADED_V_3_1_03, false);
    }

    public static void setIsAppUpgradedV3103(Context context, boolean stringValue) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(HIDOCTOR, Context.MODE_PRIVATE);
        sharedPreferences.edit().putBoolean(IS_APP_UPGRADED_V_3_1_03, stringValue).commit();
    }

    /**
     * Returns false until this flag is set.
     */
    public static boolean getIsAppUpgradedV3104(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(HIDOCTOR, Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean(IS_APP_UPGRADED_V_3_1_04, false);
    }

    public static void setIsAppUpgradedV3104(Context context, boolean stringValue) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(HIDOCTOR, Context.MODE_PRIVATE);
        sharedPreferences.edit().putBoolean(IS_APP_UPGRADED_V_3_1_04, stringValue).commit();
    }

    /**
     * Returns false until this flag is set.
     */
    public static boolean getIsAppUpgradedV3105(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(HIDOCTOR, Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean(IS_APP_UPGRADED_V_3_1_05, false);
    }

    public static void setIsAppUpgradedV3105(Context context, boolean stringValue) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(HIDOCTOR, Context.MODE_PRIVATE);
        sharedPreferences.edit().putBoolean(IS_APP_UPGRADED_V_3_1_05, stringValue).commit();
    }

    /**
     * Returns false until this flag is set.
     */
    public static boolean getIsAppUpgradedV3106(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(HIDOCTOR, Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean(IS_APP_UPGRADED_V_3_1_06, false);
    }

    public static void setIsAppUpgradedV3106(Context context, boolean stringValue) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(HIDOCTOR, Context.MODE_PRIVATE);
        sharedPreferences.edit().putBoolean(IS_APP_UPGRADED_V_3_1_06, stringValue).commit();
    }

    /**
     * Returns false until this flag is set.
     */
    public static boolean getIsAppUpgradedV3107(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(HIDOCTOR, Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean(IS_APP_UPGRADED_V_3_1_07, false);
    }

    public static void setIsAppUpgradedV3107(Context context, boolean stringValue) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(HIDOCTOR, Context.MODE_PRIVATE);
        sharedPreferences.edit().putBoolean(IS_APP_UPGRADED_V_3_1_07, stringValue).commit();
    }

    /**
     * Returns false until this flag is set.
     */
    public static boolean getIsAppUpgradedV3108(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(HIDOCTOR, Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean(IS_APP_UPGRADED_V_3_1_08, false);
    }

    public static void setIsAppUpgradedV3108(Context context, boolean stringValue) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(HIDOCTOR, Context.MODE_PRIVATE);
        sharedPreferences.edit().putBoolean(IS_APP_UPGRADED_V_3_1_08, stringValue).commit();
    }

    /**
     * Returns false until this flag is set.
     */
    public static boolean getIsAppUpgradedV3109(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(HIDOCTOR, Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean(IS_APP_UPGRADED_V_3_1_09, false);
    }

    public static void setIsAppUpgradedV3109(Context context, boolean stringValue) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(HIDOCTOR, Context.MODE_PRIVATE);
        sharedPreferences.edit().putBoolean(IS_APP_UPGRADED_V_3_1_09, stringValue).commit();
    }

    /**
     * Returns false on a fresh file or after clearPreferences.
     */
    public static boolean getIsAppUpgradedV3201(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(HIDOCTOR, Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean(IS_APP_UPGRADED_V_3_2_01, false);
    }

    public static void setIsAppUpgradedV3201(Context context, boolean stringValue) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(HIDOCTOR, Context.MODE_PRIVATE);
        sharedPreferences.edit().putBoolean(IS_APP_UPGRADED_V_3_2_01, stringValue).commit();
    }

    /**
     * Returns false until this flag is set.
     */
    public static boolean getIsAppUpgradedV3202(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(HIDOCTOR, Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean(IS_APP_UPGRADED_V_3_2_02, false);
    }

    public static void setIsAppUpgradedV3202(Context context, boolean stringValue) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(HIDOCTOR, Context.MODE_PRIVATE);
        sharedPreferences.edit().putBoolean(IS_APP_UPGRADED_V_3_2_02, stringValue).commit();
    }

    /**
     * Returns false until this flag is set.
     */
    public static boolean getIsAppUpgradedV3203(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(HIDOCTOR, Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean(IS_APP_UPGRADED_V_3_2_03, false);
    }

    public static void setIsAppUpgradedV3203(Context context, boolean stringValue) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(HIDOCTOR, Context.MODE_PRIVATE);
        sharedPreferences.edit().putBoolean(IS_APP_UPGRADED_V_3_2_03, stringValue).commit();
    }

    /**
     * Returns false until this flag is set.
     */
    public static boolean getIsAppUpgradedV3204(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(HIDOCTOR, Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean(IS_APP_UPGRADED_V_3_2_04, false);
    }

    public static void setIsAppUpgradedV3204(Context context, boolean stringValue) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(HIDOCTOR, Context.MODE_PRIVATE);
        sharedPreferences.edit().putBoolean(IS_APP_UPGRADED_V_3_2_04, stringValue).commit();
    }

    /**
     * Returns false until this flag is set.
     */
    public static boolean getIsAppUpgradedV3205(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(HIDOCTOR, Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean(IS_APP_UPGRADED_V_3_2_05, false);
    }

    public static void setIsAppUpgradedV3205(Context context, boolean stringValue) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(HIDOCTOR, Context.MODE_PRIVATE);
        sharedPreferences.edit().putBoolean(IS_APP_UPGRADED_V_3_2_05, stringValue).commit();
    }

    /**
     * Returns false until this flag is set. Its constant follows IS_APP_UPGRADED_V_3_2_05 directly
     * in the list above.
     */
    public static boolean getIsAppUpgradedV3208(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(HIDOCTOR, Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean(IS_APP_UPGRADED_V_3_2_08, false);
    }

    public static void setIsAppUpgradedV3208(Context context, boolean stringValue) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(HIDOCTOR, Context.MODE_PRIVATE);
        sharedPreferences.edit().putBoolean(IS_APP_UPGRADED_V_3_2_08, stringValue).commit();
    }

    /**
     * Returns false until setIsUpdated stores true. It is a separate key from all the upgrade
     * flags.
     */
    public static boolean getIsUpdated(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(HIDOCTOR, Context.MODE_PRIVATE);
        return preferences.getBoolean(Is_Updated, false);
    }

    public static void setIsUpdated(Context context, boolean isUpdated) {
        SharedPreferences preferences = context.getSharedPreferences(HIDOCTOR, Context.MODE_PRIVATE);
        preferences.edit().putBoolean(Is_Updated, isUpdated).commit();
    }


    /**
     * Returns false unless the preview alert flag was stored as true.
     */
    public static boolean getDigitalAssetPreviewAlert(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(HIDOCTOR,
                Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean(DIGITAL_ASSET_PREVIEW_ALERT, false);
    }

    public static void setDigitalAssetPreviewAlert(Context context, boolean enabled) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(HIDOCTOR, Context.MODE_PRIVATE);
        sharedPreferences.edit().putBoolean(DIGITAL_ASSET_PREVIEW_ALERT, enabled).commit();
    }

    /**
     * Reads from its own file, so the provider name survives clearPreferences. It returns "" when
     * unset.
     */
    public static String getMapProviderName(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(Map_Provider_Name, Context.MODE_PRIVATE);
        return sharedPreferences.getString(Map_Provider_Name, "");
    }

    /**
     * Writes to the separate Map_Provider_Name file, not to HIDOCTOR.
     */
    public static void setMapProviderName(Context context, String stringValue) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(Map_Provider_Name, Context.MODE_PRIVATE);
        sharedPreferences.edit().putString(Map_Provider_Name, stringValue).commit();
    }

    /**
     * Reads the map key from its own file. It returns null, not "", when unset.
     */
    public static String getMapKey(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(Map_Key, Context.MODE_PRIVATE);
        return sharedPreferences.getString(Map_Key, null);
    }

    /**
     * Stores the value in the separate Map_Key file, so clearPreferences leaves it in place.
     */
    public static void setMapKey(Context context, String stringValue) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(Map_Key, Context.MODE_PRIVATE);
        sharedPreferences.edit().putString(Map_Key, stringValue).commit();
    }

    /**
     * Only a null list removes the key here. An empty list is stored as "[]", unlike the other
     * list setters, which also remove on empty.
     */
    public static void setMailRecipentList(Context context, List<MailMessaging> mailRecipentList) {
        SharedPreferences preferences = context.getSharedPreferences(HIDOCTOR, Context.MODE_PRIVATE);
        Gson gson = new Gson();
        if (mailRecipentList != null) {
            String jsonObject = gson.toJson(mailRecipentList);
            preferences.edit().putString(MAIL_RECIPENT_LIST, jsonObject).commit();
        } else {
            preferences.edit().putString(MAIL_RECIPENT_LIST, null).commit();
        }
    }

    /**
     * Returns "[]" for a stored empty list and null only when the list was null or never set.
     */
    public static String getMailRecipentList(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(HIDOCTOR, Context.MODE_PRIVATE);
        return preferences.getString(MAIL_RECIPENT_LIST, null);
    }

    /**
     * Returns 0 when no session id is stored.
     */
    public static int getLoginSessionId(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(HIDOCTOR,
                Context.MODE_PRIVATE);
        return sharedPreferences.getInt(LOGIN_SESSION_ID, 0);
    }

    /**
     * Overwrites the session id each time it is called.
     */
    public static void setLoginSessionId(Context context, int sessionId) {
        SharedPreferences preferences = context.getSharedPreferences(HIDOCTOR, Context.MODE_PRIVATE);
        preferences.edit().putInt(LOGIN_SESSION_ID, sessionId).commit();
    }

    /**
     * Kept apart from DCRChemistVisitId, so the two visit ids do not overwrite each other.
     */
    public static void setDCRChemistDayChemistVisitId(Context context, int dcrChemistVisitId) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(HIDOCTOR,
                Context.MODE_PRIVATE);
        sharedPreferences.edit().putInt(DCRChemistDayChemistVisitId, dcrChemistVisitId).commit();
    }

    /**
     * Returns -1 when unset.
     */
    public static int getDCRChemistDayChemistVisitId(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(HIDOCTOR,
                Context.MODE_PRIVATE);
        return sharedPreferences.getInt(DCRChemistDayChemistVisitId, -1);
    }

    /**
     * Stores the DCRDoctorVisit as JSON under "ChemistRCPADoctorObj". A null argument is stored as
     * the text "null", not removed.
     */
    public static void setSelectedChemistRCPADoctorObj(Context context, DCRDoctorVisit doctor) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(HIDOCTOR,
                Context.MODE_PRIVATE);
        Gson gson = new Gson();
        String chemistDoctorObj = gson.toJson(doctor);
        sharedPreferences.edit().putString(ChemistRCPADoctorObj, chemistDoctorObj).commit();
        sharedPreferences.edit().commit();

    }

    /**
     * Returns the raw JSON, or null when never stored.
     */
    public static String getSelectedChemistRCPADoctorObj(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(HIDOCTOR,
                Context.MODE_PRIVATE);
        return sharedPreferences.getString(ChemistRCPADoctorObj, null);
    }

    /**
     * Has no null or empty check: a null list is stored as "null" and an empty list as "[]".
     */
    public static void setSpecialityTypes(Context context, List<Speciality> list) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(HIDOCTOR,
                Context.MODE_PRIVATE);
        Gson gson = new Gson();
        String specialityObj = gson.toJson(list);
        sharedPreferences.edit().putString(SpecialityTypes, specialityObj).commit();
    }

    /**
     * Returns the JSON array of Speciality, or null when never set.
     */
    public static String getSpecialityTypes(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(HIDOCTOR,
                Context.MODE_PRIVATE);
        return sharedPreferences.getString(SpecialityTypes, null);
    }

    /**
     * Like setSpecialityTypes, it stores "null" or "[]" for null or empty input instead of
     * removing the key.
     */
    public static void setCategoryTypes(Context context, List<WorkCategory> list) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(HIDOCTOR,
                Context.MODE_PRIVATE);
        Gson gson = new Gson();
        String categoryObj = gson.toJson(list);
        sharedPreferences.edit().putString(CategoryTypes, categoryObj).commit();
    }

    /**
     * Returns the JSON array of WorkCategory, or null.
     */
    public static String getCategoryTypes(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(HIDOCTOR,
                Context.MODE_PRIVATE);
        return sharedPreferences.getString(CategoryTypes, null);
    }

    /**
     * Stored under the key with a trailing space. The getter reads it back with a "" default.
     */
    public static void setChangePasswordReminder(Context context, String stringValue) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(HIDOCTOR, Context.MODE_PRIVATE);
        sharedPreferences.edit().putString(Change_Password_Reminder, stringValue).commit();
    }

    /**
     * Returns "" when no reminder text was stored.
     */
    public static String getChangePasswordReminder(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(HIDOCTOR,
                Context.MODE_PRIVATE);
        return sharedPreferences.getString(Change_Password_Reminder, "");
    }

    /**
     * Stores the selected name text read by getSelectedName.
     */
    public static void setSelectedName(Context context, String selectedName) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(HIDOCTOR,
                Context.MODE_PRIVATE);
        sharedPreferences.edit().putString(selected_name, selectedName).commit();
    }

    /**
     * Returns "" rather than null when no name is stored.
     */
    public static String getSelectedName(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(HIDOCTOR,
                Context.MODE_PRIVATE);
        return sharedPreferences.getString(selected_name, "");
    }


    /**
     * Stored as an int under a key with a trailing space.
     */
    public static void setAccountLockedStatus(Context context, int accountLockedStatus) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(HIDOCTOR, Context.MODE_PRIVATE);
        sharedPreferences.edit().putInt(IS_ACCOUNT_LOCKED_STATUS, accountLockedStatus).commit();
    }

    /**
     * Returns 0 when no locked status was stored.
     */
    public static int getAccountLockedStatus(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(HIDOCTOR,
                Context.MODE_PRIVATE);
        return sharedPreferences.getInt(IS_ACCOUNT_LOCKED_STATUS, 0);
    }

    /**
     * Overwrites the count. Adding one to it is up to the caller, through a read followed by this
     * write.
     */
    public static void setPasswordExpiredAlertSkipCount(Context context, int skipCount) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(HIDOCTOR, Context.MODE_PRIVATE);
        sharedPreferences.edit().putInt(Password_expired_alert_skip_count, skipCount).commit();
    }

    /**
     * Returns 0 when no skip count was stored.
     */
    public static int getPasswordExpiredAlertSkipCount(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(HIDOCTOR,
                Context.MODE_PRIVATE);
        return sharedPreferences.getInt(Password_expired_alert_skip_count, 0);
    }

    /**
     * Stores the region type code read by getRegionTypeCode.
     */
    public static void setRegionTypeCode(Context context, String regionTypeCode) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(HIDOCTOR, Context.MODE_PRIVATE);
        sharedPreferences.edit().putString(Region_Type_Code, regionTypeCode).commit();
    }

    /**
     * Returns null when no region type code is stored.
     */
    public static String getRegionTypeCode(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(HIDOCTOR,
                Context.MODE_PRIVATE);
        return sharedPreferences.getString(Region_Type_Code, null);
    }

    /**
     * Reads the "code_of_conduct_enabled" key, false by default.
     */
    public static boolean getCodeOfContactValue(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(HIDOCTOR,
                Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean(code_of_conduct_enabled, false);
    }

    /**
     * Writes the same "code_of_conduct_enabled" key that getCodeOfContactValue reads.
     */
    public static void setCodeOfContactValue(Context context, boolean enabled) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(HIDOCTOR, Context.MODE_PRIVATE);
        sharedPreferences.edit().putBoolean(code_of_conduct_enabled, enabled).commit();
    }

    /**
     * Stores the date string under "current_date" as given. No clock is read here.
     */
    public static void setCurrentDate(Context context, String currentdate) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(HIDOCTOR,
                Context.MODE_PRIVATE);
        sharedPreferences.edit().putString(current_date, currentdate).commit();
    }

    /**
     * Returns null until setCurrentDate runs.
     */
    public static String getCurrentDate(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(HIDOCTOR,
                Context.MODE_PRIVATE);
        return sharedPreferences.getString(current_date, null);
    }

    /**
     * Returns false when no forced update flag was stored.
     */
    public static boolean getIsForUpdateAvailable(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(HIDOCTOR,
                Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean(force_update_available, false);
    }

    /**
     * Stores the flag only. The version text is kept apart by setIsForUpdateVersion.
     */
    public static void setIsForUpdateAvailable(Context context, boolean enabled) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(HIDOCTOR, Context.MODE_PRIVATE);
        sharedPreferences.edit().putBoolean(force_update_available, enabled).commit();
    }

    /**
     * Returns null when no update version text was stored.
     */
    public static String getIsForUpdateVersion(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(HIDOCTOR,
                Context.MODE_PRIVATE);
        return sharedPreferences.getString(force_update_version, null);
    }

    /**
     * Stores the version text independently of the availability flag.
     */
    public static void setIsForUpdateVersion(Context context, String value) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(HIDOCTOR, Context.MODE_PRIVATE);
        sharedPreferences.edit().putString(force_update_version, value).commit();
    }

    /**
     * Reads the "task_enabled" key, false by default.
     */
    public static boolean getTaskSelectedValue(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(HIDOCTOR,
                Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean(task_enabled, false);
    }

    /**
     * Writes the "task_enabled" key read by getTaskSelectedValue.
     */
    public static void setTaskSelectedValue(Context context, boolean enabled) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(HIDOCTOR, Context.MODE_PRIVATE);
        sharedPreferences.edit().putBoolean(task_enabled, enabled).commit();
    }

    /**
     * Returns null when no detailed product code is stored.
     */
    public static String getSelectedDetailedProductCode(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(HIDOCTOR, Context.MODE_PRIVATE);
        return sharedPreferences.getString(SELECTED_DETAILED_PRODUCT_CODE, null);
    }

    /**
     * Stores the detailed product code read by getSelectedDetailedProductCode.
     */
    public static void setSelectedDetailedProductCode(Context context, String value) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(HIDOCTOR, Context.MODE_PRIVATE);
        sharedPreferences.edit().putString(SELECTED_DETAILED_PRODUCT_CODE, value).commit();
    }

    /**
     * Competitor codes are ints with default 0, while product codes are strings with default null.
     */
    public static int getSelectedCompetitorCode(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(HIDOCTOR,
                Context.MODE_PRIVATE);
        return sharedPreferences.getInt(SELECTED_COMPETITOR_CODE, 0);
    }

    /**
     * Stores the selected competitor code as an int.
     */
    public static void setSelectedCompetitorCode(Context context, int value) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(HIDOCTOR, Context.MODE_PRIVATE);
        sharedPreferences.edit().putInt(SELECTED_COMPETITOR_CODE, value).commit();
    }

    /**
     * Returns null when no competitor name is stored.
     */
    public static String getSelectedCompetitorName(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(HIDOCTOR, Context.MODE_PRIVATE);
        return sharedPreferences.getString(SELECTED_COMPETITOR_NAME, null);
    }

    /**
     * Stores the competitor name read by getSelectedCompetitorName.
     */
    public static void setSelectedCompetitorName(Context context, String value) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(HIDOCTOR, Context.MODE_PRIVATE);
        sharedPreferences.edit().putString(SELECTED_COMPETITOR_NAME, value).commit();
    }

    /**
     * Returns null when no product name is stored.
     */
    public static String getSelectedProductName(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(HIDOCTOR, Context.MODE_PRIVATE);
        return sharedPreferences.getString(SELECTED_PRODUCT_NAME, null);
    }

    /**
     * Stores the product name read by getSelectedProductName.
     */
    public static void setSelectedProductName(Context context, String value) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(HIDOCTOR, Context.MODE_PRIVATE);
        sharedPreferences.edit().putString(SELECTED_PRODUCT_NAME, value).commit();
    }

    /**
     * The selected product code is separate from the detailed product code and the modify product
     * code.
     */
    public static String getSelectedProductCode(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(HIDOCTOR,
                Context.MODE_PRIVATE);
        return sharedPreferences.getString(SELECTED_PRODUCT_CODE, null);
    }

    /**
     * Stores the selected product code read by getSelectedProductCode.
     */
    public static void setSelectedProductCode(Context context, String value) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(HIDOCTOR, Context.MODE_PRIVATE);
        sharedPreferences.edit().putString(SELECTED_PRODUCT_CODE, value).commit();
    }

    /**
     * Returns 0 when no code is stored, the same default as getSelectedCompetitorCode.
     */
    public static int getModifyCompetitorCode(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(HIDOCTOR,
                Context.MODE_PRIVATE);
        return sharedPreferences.getInt(MODIFY_COMPETITOR_CODE, 0);
    }

    /**
     * Stores the modify competitor code as an int.
     */
    public static void setModifyCompetitorCode(Context context, int value) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(HIDOCTOR, Context.MODE_PRIVATE);
        sharedPreferences.edit().putInt(MODIFY_COMPETITOR_CODE, value).commit();
    }

    /**
     * Returns null when no modify product code is stored.
     */
    public static String getModifyProductCode(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(HIDOCTOR,
                Context.MODE_PRIVATE);
        return sharedPreferences.getString(MODIFY_PRODUCT_CODE, null);
    }

    /**
     * Stores the modify product code read by getModifyProductCode.
     */
    public static void setModifyProductCode(Context context, String value) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(HIDOCTOR, Context.MODE_PRIVATE);
        sharedPreferences.edit().putString(MODIFY_PRODUCT_CODE, value).commit();
    }

    /**
     * Stores any string under "master_data_download_enabled". No check limits the value to a fixed
     * set.
     */
    public static void setIsMasterDataDownloadedInDashBoardValue(Context context, String value) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(HIDOCTOR, Context.MODE_PRIVATE);
        sharedPreferences.edit().putString(master_data_download_enabled, value).commit();
    }

    /**
     * Returns "No" when unset, so callers comparing with "No" treat a fresh install as not
     * downloaded.
     */
    public static String getIsMasterDataDownloadValue(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(HIDOCTOR,
                Context.MODE_PRIVATE);
        return sharedPreferences.getString(master_data_download_enabled, "No");
    }

    /**
     * Returns null when no full index value is stored.
     */
    public static String getFullIndexValue(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(HIDOCTOR,
                Context.MODE_PRIVATE);
        return sharedPreferences.getString(full_index, null);
    }

    /**
     * Stores the full index value read by getFullIndexValue.
     */
    public static void setFullIndexValue(Context context, String value) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(HIDOCTOR, Context.MODE_PRIVATE);
        sharedPreferences.edit().putString(full_index, value).commit();
    }

    /**
     * Writes the shared "tp_obj" key. A null or empty list removes it, which also wipes any value
     * setTpObj or setTPPendingData stored there.
     */
    public static void setTPEntireData(Context context, List<DCRTPPendingDateModel> tpEntireObj) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(HIDOCTOR, Context.MODE_PRIVATE);
        Gson gson = new Gson();
        if (tpEntireObj != null && tpEntireObj.size() > 0) {
            String missedTPDates = gson.toJson(tpEntireObj);
            sharedPreferences.edit().putString(tp_obj, missedTPDates).commit();
        } else {
            sharedPreferences.edit().putString(tp_obj, null).commit();
        }
    }

    /**
     * Same key as getTPPendingObj and getTpObj, so it returns the last value written by any of the
     * three setters.
     */
    public static String getTPEntireObj(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(HIDOCTOR,
                Context.MODE_PRIVATE);
        return sharedPreferences.getString(tp_obj, null);
    }


    /**
     * Has the same body as setTPEntireData on the same key, so pending and entire data cannot be
     * stored at the same time.
     */
    public static void setTPPendingData(Context context, List<DCRTPPendingDateModel> tpEntireObj) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(HIDOCTOR, Context.MODE_PRIVATE);
        Gson gson = new Gson();
        if (tpEntireObj != null && tpEntireObj.size() > 0) {
            String missedTPDates = gson.toJson(tpEntireObj);
            sharedPreferences.edit().putString(tp_obj, missedTPDates).commit();
        } else {
            sharedPreferences.edit().putString(tp_obj, null).commit();
        }
    }

    /**
     * Returns the "tp_obj" value, whichever setter produced it.
     */
    public static String getTPPendingObj(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(HIDOCTOR,
                Context.MODE_PRIVATE);
        return sharedPreferences.getString(tp_obj, null);
    }

    /**
     * Alert counts are plain overwrites. The total count has its own key, and no code here sums
     * the others into it.
     */
    public static void setNoticeBoardAlertCount(Context context, int alertCount) {
        SharedPreferences preferences = context.getSharedPreferences(HIDOCTOR, Context.MODE_PRIVATE);
        preferences.edit().putInt(Notice_Board_Alert_Count, alertCount).commit();
    }

    /**
     * Returns -1 when unset, so callers can tell "never fetched" apart from a real count of 0.
     */
    public static int getNoticeBoardAlertCount(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(HIDOCTOR, Context.MODE_PRIVATE);
        return preferences.getInt(Notice_Board_Alert_Count, -1);
    }

    /**
     * Stores the inward alert count.
     */
    public static void setInwardAlertCount(Context context, int alertCount) {
        SharedPreferences preferences = context.getSharedPreferences(HIDOCTOR, Context.MODE_PRIVATE);
        preferences.edit().putInt(Inward_Alert_Count, alertCount).commit();
    }

    /**
     * Returns -1 when no inward count was stored.
     */
    public static int getInwardAlertCount(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(HIDOCTOR, Context.MODE_PRIVATE);
        return preferences.getInt(Inward_Alert_Count, -1);
    }

    /**
     * Stores the message alert count.
     */
    public static void setMessageAlertCount(Context context, int alertCount) {
        SharedPreferences preferences = context.getSharedPreferences(HIDOCTOR, Context.MODE_PRIVATE);
        preferences.edit().putInt(Message_Alert_Count, alertCount).commit();
    }

    /**
     * Returns -1 when no message count was stored.
     */
    public static int getMessageAlertCount(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(HIDOCTOR, Context.MODE_PRIVATE);
        return preferences.getInt(Message_Alert_Count, -1);
    }

    /**
     * Stores the task alert count.
     */
    public static void setTaskAlertCount(Context context, int alertCount) {
        SharedPreferences preferences = context.getSharedPreferences(HIDOCTOR, Context.MODE_PRIVATE);
        preferences.edit().putInt(Task_Alert_Count, alertCount).commit();
    }

    /**
     * Returns -1 when no task count was stored.
     */
    public static int getTaskAlertCount(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(HIDOCTOR, Context.MODE_PRIVATE);
        return preferences.getInt(Task_Alert_Count, -1);
    }

    /**
     * Stores the total directly. It is not derived from the four counts above.
     */
    public static void setTotalAlertCount(Context context, int alertCount) {
        SharedPreferences preferences = context.getSharedPreferences(HIDOCTOR, Context.MODE_PRIVATE);
        preferences.edit().putInt(Alert_Count, alertCount).commit();
    }

    /**
     * Returns -1 when unset.
     */
    public static int getTotalAlertCount(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(HIDOCTOR, Context.MODE_PRIVATE);
        return preferences.getInt(Alert_Count, -1);
    }

    /**
     * Stored under "SKIP_ALERT", a key not limited to inward alerts by name.
     */
    public static void setInwardSkipAlertDisplay(Context context, boolean skipAlert) {
        SharedPreferences preferences = context.getSharedPreferences(HIDOCTOR, Context.MODE_PRIVATE);
        preferences.edit().putBoolean(SKIP_ALERT, skipAlert).commit();
    }

    /**
     * Returns false unless skipping was stored.
     */
    public static boolean getInwardSkipAlertDisplay(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(HIDOCTOR, Context.MODE_PRIVATE);
        return preferences.getBoolean(SKIP_ALERT, false);
    }

    /**
     * Reads from the separate Check_IMEI_Number file, so the status survives clearPreferences. It
     * defaults to false.
     */
    public static boolean getIMEINumberCheckStatus(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(Check_IMEI_Number, Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean(Check_IMEI_Number, false);
    }

    /**
     * Writes to the separate Check_IMEI_Number file rather than HIDOCTOR.
     */
    public static void setIMEINumberCheckStatus(Context context, boolean isIMEI) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(Check_IMEI_Number, Context.MODE_PRIVATE);
        sharedPreferences.edit().putBoolean(Check_IMEI_Number, isIMEI).commit();
    }


    /**
     * Returns null when no email is stored.
     */
    public static String getUserEmailId(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(HIDOCTOR,
                Context.MODE_PRIVATE);
        return sharedPreferences.getString(userEmail_Id, null);
    }

    /**
     * Stores the email text read by getUserEmailId.
     */
    public static void setUserEmailId(Context context, String value) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(HIDOCTOR, Context.MODE_PRIVATE);
        sharedPreferences.edit().putString(userEmail_Id, value).commit();
    }

    /**
     * Returns null when no employee number is stored.
     */
    public static String getEmployeeNumber(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(HIDOCTOR,
                Context.MODE_PRIVATE);
        return sharedPreferences.getString(employee_Number, null);
    }

    /**
     * Stores the employee number as a string, so leading zeros are kept.
     */
    public static void setEmployeeNumber(Context context, String value) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(HIDOCTOR, Context.MODE_PRIVATE);
        sharedPreferences.edit().putString(employee_Number, value).commit();
    }

    /**
     * Returns null when no manager name is stored.
     */
    public static String getManagerName(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(HIDOCTOR,
                Context.MODE_PRIVATE);
        return sharedPreferences.getString(Manager_Name, null);
    }

    /**
     * Stores the manager name read by getManagerName.
     */
    public static void setManagerName(Context context, String value) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(HIDOCTOR, Context.MODE_PRIVATE);
        sharedPreferences.edit().putString(Manager_Name, value).commit();
    }

    /**
     * The location mode is free text with a null default.
     */
    public static String getLocationMode(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(HIDOCTOR,
                Context.MODE_PRIVATE);
        return sharedPreferences.getString(Location_Mode, null);
    }

    /**
     * Stores the location mode read by getLocationMode.
     */
    public static void setLocationMode(Context context, String value) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(HIDOCTOR, Context.MODE_PRIVATE);
        sharedPreferences.edit().putString(Location_Mode, value).commit();
    }

    /**
     * Returns false unless the flag was stored as true.
     */
    public static boolean getIsFromDownloadDetails(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(HIDOCTOR,
                Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean(IS_FROM_DOWNLOAD_DETAILS, false);
    }

    /**
     * Stores the flag read by getIsFromDownloadDetails.
     */
    public static void setIsFromDownloadDetails(Context context, boolean enabled) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(HIDOCTOR,
                Context.MODE_PRIVATE);
        sharedPreferences.edit().putBoolean(IS_FROM_DOWNLOAD_DETAILS, enabled).commit();
    }

    /**
     * Stores the division name read by getDivisionName.
     */
    public static void setDivisionName(Context context, String value) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(HIDOCTOR,
                Context.MODE_PRIVATE);
        sharedPreferences.edit().putString(DIVISION_NAME, value).commit();
    }

    /**
     * Returns null when no division is stored.
     */
    public static String getDivisionName(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(HIDOCTOR,
                Context.MODE_PRIVATE);
        return sharedPreferences.getString(DIVISION_NAME, null);
    }

    /**
     * Stores the last splash date string as given.
     */
    public static void setSplashScreenLast(Context context, String value) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(HIDOCTOR,
                Context.MODE_PRIVATE);
        sharedPreferences.edit().putString(SPLASH_SCREEN_LAST_DATE, value).commit();
    }

    /**
     * Returns null until setSplashScreenLast runs.
     */
    public static String getSplashScreenLast(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(HIDOCTOR,
                Context.MODE_PRIVATE);
        return sharedPreferences.getString(SPLASH_SCREEN_LAST_DATE, null);
    }

    /**
     * Stores the tracker date string as given.
     */
    public static void setTravelTrackerDate(Context context, String value) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(HIDOCTOR,
                Context.MODE_PRIVATE);
        sharedPreferences.edit().putString(TRAVEL_TRACKER_DATE, value).commit();
    }

    /**
     * Returns null when no tracker date is stored.
     */
    public static String getTravelTrackerDate(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(HIDOCTOR,
                Context.MODE_PRIVATE);
        return sharedPreferences.getString(TRAVEL_TRACKER_DATE, null);
    }

    /**
     * Writes the "Timer_Is_Disabled" key.
     */
    public static void setTravelTrackingDisabled(Context context, boolean value) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(HIDOCTOR,
                Context.MODE_PRIVATE);
        sharedPreferences.edit().putBoolean(Timer_Is_Disabled, value).commit();
    }

    /**
     * Returns false until tracking is marked disabled.
     */
    public static boolean getTravelTrackingDisabled(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(HIDOCTOR,
                Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean(Timer_Is_Disabled, false);
    }

    /**
     * Stores the warm-up flag read by getGpsWarmUpFlag.
     */
    public static void setGpsWarmUpFlag(Context context, boolean enabled) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(HIDOCTOR,
                Context.MODE_PRIVATE);
        sharedPreferences.edit().putBoolean(GPS_WARM_UP, enabled).commit();
    }

    /**
     * Returns false when no warm-up flag was stored.
     */
    public static boolean getGpsWarmUpFlag(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(HIDOCTOR,
                Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean(GPS_WARM_UP, false);
    }

    /**
     * Stores the value under "Region_Type_PCP", even though the method names say PPC.
     */
    public static void setSelectedRegionTypeForPPC(Context context, String value) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(HIDOCTOR,
                Context.MODE_PRIVATE);
        sharedPreferences.edit().putString(Region_Type_PCP, value).commit();
    }

    /**
     * Returns null when no region type was selected.
     */
    public static String getSelectedRegionTypeForPPC(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(HIDOCTOR,
                Context.MODE_PRIVATE);
        return sharedPreferences.getString(Region_Type_PCP, null);
    }

    /**
     * Writes the key "User_DPM_PCP".
     */
    public static void setSelectedUserForDPM(Context context, String value) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(HIDOCTOR,
                Context.MODE_PRIVATE);
        sharedPreferences.edit().putString(USER_DPM_PCP, value).commit();
    }

    /**
     * Returns null when no user was selected.
     */
    public static String getSelectedUserForDPM(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(HIDOCTOR,
                Context.MODE_PRIVATE);
        return sharedPreferences.getString(USER_DPM_PCP, null);
    }

    /**
     * Writes the uppercase "SELECTED_QN_DATE" key read by getSelectedQNDate.
     */
    public static void setSelectedQNDate(Context context, String date) {
        SharedPreferences preferences = context.getSharedPreferences(HIDOCTOR, Context.MODE_PRIVATE);
        preferences.edit().putString(selected_qn_date, date).commit();
    }

    /**
     * Returns null when no date was selected.
     */
    public static String getSelectedQNDate(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(HIDOCTOR,
                Context.MODE_PRIVATE);
        return sharedPreferences.getString(selected_qn_date, null);
    }

    /**
     * The year is stored as a string separate from the QN date.
     */
    public static void setSelectedQNYear(Context context, String stringValue) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(HIDOCTOR,
                Context.MODE_PRIVATE);
        sharedPreferences.edit().putString(SELECTED_QN_YEAR, stringValue).commit();
    }

    /**
     * Returns null when no year was selected.
     */
    public static String getSelectedQNYear(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(HIDOCTOR,
                Context.MODE_PRIVATE);
        return sharedPreferences.getString(SELECTED_QN_YEAR, null);
    }


    /**
     * Saves the customers as JSON under a caller-chosen key in the separate GROUP_EDETAILING file,
     * so clearPreferences keeps them. apply() makes the new list readable at once while the disk
     * write runs in the background.
     */
    public static void saveArrayListGroupEdetalingCustomer(Context ctx, List<Customer> list, String key) {
        SharedPreferences prefs = ctx.getSharedPreferences(GROUP_EDETAILING, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        Gson gson = new Gson();
        String json = gson.toJson(list);
        editor.putString(key, json);
        editor.apply();
    }

    /**
     * Returns null when the key was never saved. Otherwise it returns a new list each call, so
     * changes to it are not stored until saveArrayListGroupEdetalingCustomer runs again.
     */
    public static ArrayList<Customer> getArrayListGroupEdetalingCustomer(Context ctx, String key) {
        SharedPreferences prefs = ctx.getSharedPreferences(GROUP_EDETAILING, Context.MODE_PRIVATE);
        Gson gson = new Gson();
        String json = prefs.getString(key, null);
        // The TypeToken keeps the Customer element type, so Gson builds Customer objects instead
        // of generic maps.
        Type type = new TypeToken<ArrayList<Customer>>() {
        }.getType();
        return gson.fromJson(json, type);
    }
}
