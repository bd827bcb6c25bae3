/*
 * Looks up a named privilege value through PrivilegeRepository and takes the fallback from the
 * Previlage enum, where each constant carries its default string. GetPrivilegeValue first resolves
 * the name with Previlage.valueOf. It then passes the name and that constant's permission to the
 * repository. Every default is a string: counts such as "0", flags such as "YES"/"NO" or
 * "TRUE"/"FALSE", modes such as "AM_PM", and comma-separated lists.
 */
package com.belvotec.pevonia.utils;

import android.content.Context;

import com.belvotec.pevonia.db.PrivilegeRepository;

public class PrivilegeUtil {

    /**
     * Package-private and stored at construction. Each lookup builds a new PrivilegeRepository
     * from it.
     */
    Context context;

    public PrivilegeUtil(Context context) {
        this.context = context;
    }

    /**
     * valueOf needs the exact constant name. An unlisted or differently cased name throws
     * IllegalArgumentException, and a null name throws NullPointerException, in both cases before
     * the repository is queried. For example, "TOUR_PLANNER" resolves and passes "FALSE".
     */
    public String GetPrivilegeValue(String privilegeName) {
        return new PrivilegeRepository(context).GetPrivilegeValue(
                privilegeName, Previlage.valueOf(privilegeName).getPermission());
    }

    /**
     * Each constant's name is the privilege key, and its constructor argument is the default.
     * Adding a privilege means adding a constant here; otherwise lookups of that name fail in
     * valueOf.
     */
    public static enum Previlage {
        /**
         * An empty default such as INTERMEDIATE_PLACES("") still resolves, and the repository then
         * receives "" as the fallback.
         */
        DCR_ACCOMPANIST_MANDATORY("0"), CAMPAIGN_PLANNER("NO"), RIGID_DOCTOR_ENTRY(
                "YES"), DCR_WORK_TIME_MANDATORY("OPTIONAL"), INTERMEDIATE_PLACES(
                ""), CIRCLE_ROUTE_APPLICABLE_CATEGORY(""), DAILY_ALLOWANCE_TO_HIDE_FOR_ACTIVITIES(
                ""), FARE_DAILY_ALLOWANCE(""), DCR_AUTO_APPROVAL("NO"), DCR_CHEMIST_MANDATORY_NUMBER(
                "0"), DCR_DETAILING_MANDATORY_NUMBER("0"), DCR_DOCTOR_POB_AMOUNT(
                "NO"), DCR_DOCTOR_VISIT_MODE("AM_PM"), DCR_PRODUCTS_BRING_TYPE(
                ""), DCR_ENTRY_OPTIONS("FIELD_RCPA,ATTENDANCE,LEAVE"), TP_ENTRY_OPTIONS(
                "FIELD_RCPA,ATTENDANCE,LEAVE"), LEAVE_ENTRY_VALIDATION_REQUIRED_LEAVES(
                "FALSE"), RCPA_MANDATORY_DOCTOR_CATEGORY(""), SEQUENTIAL_DCR_ENTRY(
                "YES"), SFC_CATEGORY_DONT_CHECK(""), SFC_VALIDATION(""), SHOW_ACCOMPANISTS_DATA(
                ""), TOUR_PLANNER("FALSE"), TP_MEETING_PLACE_TIME_MANDATORY(
                "NO"), DCR_INPUT_MANDATORY_NUMBER("0"), INPUT_QTY_DEFAULT(
                "FALSE"), DCR_NO_PREFIL_EXPENSE("YES"), APP_GEO_LOCATION_MANDATORY(
                "NO"), HDAPP_REQUIRED_MARK_DOCTOR_LOCATION("NO"), HD_APP_MARK_DOCTOR_USING_MAP(
                "NO"), ACCOMPANISTS_VALID_IN_DOC_VISITS("NO"), BULK_DCR_APPROVAL(
                "YES"), SINGLE_ACTIVITY_PER_DAY("MULTIPLE"), LEAVE_ENTRY_MODE(
                "FULL_DAY"), TP_LOCK_DAY("0"), CAN_UNAPPROVE_AN_APPROVED_ENTRY_OF(
                "NO"), TP_ACC_MAND_DOC_MAND_VALUES(
                "ACC_MAND_NO_DOC_MAND_NUM_0"), APPROVED_FIELD_TP_CAN_BE_DEVIATED(
                "YES"), HOURLY_REPORT_ENABLED("NO"), DOCTOR_CAPTION_DISPLAY_NAME(
                "Doctor"), CHEMIST_CAPTION_DISPLAY_NAME("Chemist"), STOCKIEST_CAPTION_DISPLAY_NAME(
                "Stockist"), PS_DASHBOARD_IN_APP("NO"), APP_GET_LOCATION_WAIT_TIME(
                "5"), IS_MC_STORY_ENABLED("NO"), AUTO_SYNC_ENABLED_FOR(""), NUMBER_OF_OFFLINE_DCR_ALLOWED(
                "10"), DCR_CHEMIST_DETAILING_MANDATORY_NUMBER("0"), DCR_CHEMIST_VISIT_MODE(
                "AM_PM"), DCR_CHEMIST_INPUT_MANDATORY_NUMBER("0"), RIGID_CHEMIST_ENTRY(
                "NO"), ACCOMPANISTS_VALID_IN_CHEMIST_VISITS("NO"), DCR_DOCTOR_SUFIX_COLUMNS(
                ""), ALLOW_OTHER_HIERARCHY_IN_ACCOMPANIST_IN_APP(""), CHEMIST_VISITS_CAPTURE_CONTROLS(
                "ACCOMPANIST,SAMPLES,DETAILING,RCPA,POB,FOLLOW-UP,ATTACHMENTS"), DOCTOR_VISITS_CAPTURE_CONTROLS(
                        "ACCOMPANIST,ACTIVITY,DETAILING,SAMPLES,POB,RCPA,ATTACHMENTS,FOLLOW-UP"), DOCTOR_VISITS_CAPTURE_CONTROLS_IN_ATTENDANCE(
                "SAMPLES,ACTIVITY"), DOCTOR_MANDATORY_FIELD_MODIFICATION(
                "Enabled"), DOCTOR_CATEGORY("NO"), CAN_CHANGE_CUSTOMER_NAME(
                "NO"), SHOW_ORGANISATION_IN_CUSTOMER("NO"), APP_LOCATION_CAPTURE_MODE(
                "GPS_PROVIDER"), APP_LOCATION_ACCURACY_MODE(
                "HIGH_ACCURACY_MODE"), DCR_ENTRY_TP_APPROVAL_NEEDED(
                "NO"), CHANGE_FIRSTTIME_PASSWORD("NO"), PASSWORD_EXPIRY_DAYS(
                "0"), PASSWORD_EXPIRY_NOTIFICATION_DAYS("0"), PASSWORD_POLICY(
                "NO"), PASSWORD_LOCK_RELEASE_DURATION("0"), APP_PASSWORD_EXPIRED_ALERT_MAX_SKIP_COUNT(
                "0"), GEO_FENCING_DEVIATION_LIMIT_IN_KM("0"), GEO_FENCING_VALIDATION_MODE(
                "RIGID"), CAN_EDIT_CUSTOMER_LOCATION("NO"), INWARD_ACKNOWLEDGEMENT_NEEDED(
                "NO"), DCR_INHERITANCE("0"), IS_DCR_INHERITANCE_EDITABLE(
                "NO"), ADD_DOCTOR_FROM_DCR("NO"), EDETAILING_MC_STORY_AND_ASSET_SWAP(
                "1"), COLLECT_RETAIL_COMPETITOR_INFO("0"), CP_VISIT_FREQENCY_IN_TP(
                "0"), SFC_MINCOUNTVALID_IN_TP(
                "NO"), SHOW_SAMPLE_IN_DCR_ATTENDANCE(
                "NO"), RIGID_ATTENDANCE_DOCTOR_ENTRY(
                "YES"), ALERT_LANDING_PAGE_REDIRECT(
                ""), NEED_TO_CHECK_IMEI_NUMBER(
                "NO"), IS_E_DETAILING_CUSTOMER_DELETE(
                "NO"), CAN_CHECK_MASTER_DATA_DOWNLOAD_IN_DAYS(
                "0"), FUTURE_LEAVE_ALLOW_IN_DCR(
                "YES"), INWARD_ACKNOWLEDGEMENT_ENFORCEMENT(
                "NO"), SHOW_DETAILED_PRODUCTS_WITH_TAGS(
                "YES"), DCR_STOCKIEST_VISIT_TIME(
                "AM_PM"), DCR_ENTRY_UNAPPROVED_ACTIVITY_LOCK(
                "NO"), DCR_BUSINESS_STATUS_MANDATORY_FOR(
                ""), ALLOWING_DCR_REFRESH(
                "YES"), DCR_CALL_OBJECTIVE_MANDATORY_FOR(
                ""), TRAVEL_TRACKING_DURATION(
                "0"), TRAVEL_TRACKING_ENABLED(
                "NO"), CAN_PLAY_ASSETS_IN_SEQUENCE(
                "NO"), IS_DCR_PUNCH_IN_OUT_ENABLED(
                "NO"), LEAVE_POLICY(
                "NO"),SHOW_CLAIM_DEDUCTION_DETAILS("NO"),DOCTOR_POB_ENTER_MIN("0"),
                DOCTOR_POB_ENTER_MAX("0"),DOCTOR_POB_PRODUCT_ENTER_MIN("1"),DOCTOR_POB_PRODUCT_ENTER_MAX("0"),
                /**
                 * A list default is one comma-separated string, and this enum does not split it.
                 * For example, TP_FIELD_CAPTURE_CONTROLS holds the single item "TRAVEL_DETAILS".
                 */
                DCR_FIELD_CAPTURE_CONTROLS("DOCTOR_ACCOMPANIST,DOCTOR_ACTIVITY,DETAILING,DOCTOR_SAMPLES,DOCTOR_POB,RCPA,DOCTOR_ATTACHMENTS,DOCTOR_FOLLOW_UP,TRAVEL_DETAILS,EXPENSE_DETAILS,FIELD_STOCKIST_VISITS"),
                DCR_ATTENDANCE_CAPTURE_CONTROLS("TRAVEL_DETAILS,DOCTOR_SAMPLES,DOCTOR_ACTIVITY,EXPENSE_DETAILS"),
                TP_FIELD_CAPTURE_CONTROLS("TRAVEL_DETAILS"),
                TP_ATTENDANCE_CAPTURE_CONTROLS("TRAVEL_DETAILS"),
                /**
                 * Numeric limits are stored as text too: ACCOMPANIST_ENTER_MAX_IN_TP is "4" and
                 * the minimum is "0", so they must be parsed before any numeric comparison.
                 */
                ACCOMPANIST_ENTER_MAX_IN_TP("4"),
                ACCOMPANIST_ENTER_MIN_IN_TP("0"),
                ALLOW_GROUP_EDETAILING("NO");

        /**
         * Public and not final, so any code can overwrite a constant's default. Each enum constant
         * is a single shared instance, so the change affects every later lookup in the process.
         */
        public String permission = "";

        /**
         * Runs once per constant, when the enum class is initialized.
         */
        private Previlage(String permission) {
            this.permission = permission;
        }

        /**
         * Returns the current field, which matches the declared default unless something has
         * reassigned it.
         */
        public String getPermission() {
            return permission;
        }
    }
}
