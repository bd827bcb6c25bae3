/*
 * Looks up a named privilege value through PrivilegeRepository and hands it a fallback that a
 * switch picks by name. The Context given at construction is kept and passed to a new repository
 * on every lookup. The public static strings spell the names that callers pass. They are not
 * final, so reassigning one changes it for every caller.
 */
package com.belvotec.pevonia.utils;

import android.content.Context;

import com.belvotec.pevonia.db.PrivilegeRepository;

public class PrivilegeHelper
{
    /**
     * Kept for the helper's lifetime and passed to each new PrivilegeRepository.
     */
    private Context context;

    public PrivilegeHelper(Context context)
    {
        this.context = context;
    }

    public static String TOUR_PLANNER = "TOUR_PLANNER";

    /**
     * A null name throws NullPointerException in the switch, before the repository is reached.
     */
    public String GetPrivilegeValue(String privilegeName)
    {
        return new PrivilegeRepository(context).GetPrivilegeValue(privilegeName, getPrivilegeDefaultValue(privilegeName));
    }

    // Fallback value used when the privilege is not stored; unknown names default to ""
    private String getPrivilegeDefaultValue(String privilegeName)
    {
        String defaultValue = "";
        // String cases match with equals, so case matters. "DCR_INPUT_MANDATORY_NUMBER" yields
        // "10", while "dcr_input_mandatory_number" or "TOUR_PLANNER" yields "". These defaults
        // differ from PrivilegeUtil.Previlage, which gives "NO" for CAMPAIGN_PLANNER and "0" for
        // DCR_INPUT_MANDATORY_NUMBER.
        switch (privilegeName)
        {
            case "DCR_ACCOMPANIST_MANDATORY":
                defaultValue = "0";
                break;
            case "CAMPAIGN_PLANNER":
                defaultValue = "YES";
                break;
            case "DCR_INPUT_MANDATORY_NUMBER":
                defaultValue = "10";
                break;
            case "LEAVE_ENTRY_VALIDATION_REQUIRED_LEAVES":
                defaultValue = "FALSE";
                break;
        }
        return defaultValue;
    }

    public static String CAMPAIGN_PLANNER = "CAMPAIGN_PLANNER";

    public static String CIRCLE_ROUTE_APPLICABLE_CATEGORY = "CIRCLE_ROUTE_APPLICABLE_CATEGORY";

    public static String DAILY_ALLOWANCE_TO_HIDE_FOR_ACTIVITIES = "DAILY_ALLOWANCE_TO_HIDE_FOR_ACTIVITIES";

    public static String DCR_ACCOMPANIST_MANDATORY = "DCR_ACCOMPANIST_MANDATORY";

    public static String DCR_AUTO_APPROVAL = "DCR_AUTO_APPROVAL";

    public static String DCR_CHEMIST_MANDATORY_NUMBER = "DCR_CHEMIST_MANDATORY_NUMBER";

    public static String DCR_DETAILING_MANDATORY_NUMBER = "DCR_DETAILING_MANDATORY_NUMBER";

    public static String DCR_DOCTOR_POB_AMOUNT = "DCR_DOCTOR_POB_AMOUNT";

    public static String DCR_DOCTOR_VISIT_MODE = "DCR_DOCTOR_VISIT_MODE";

    public static String DCR_ENTRY_OPTIONS = "DCR_ENTRY_OPTIONS";

    public static String DCR_INPUT_MANDATORY_NUMBER = "DCR_INPUT_MANDATORY_NUMBER";


    public static String DCR_WORK_TIME_MANDATORY = "DCR_WORK_TIME_MANDATORY";

    public static String INPUT_QTY_DEFAULT = "INPUT_QTY_DEFAULT";

    public static String INTERMEDIATE_PLACES = "INTERMEDIATE_PLACES";

    public static String LEAVE_ENTRY_VALIDATION_REQUIRED_LEAVES = "LEAVE_ENTRY_VALIDATION_REQUIRED_LEAVES";

    public static String RCPA_MANDATORY_DOCTOR_CATEGORY = "RCPA_MANDATORY_DOCTOR_CATEGORY";

    public static String RIGID_DOCTOR_ENTRY = "RIGID_DOCTOR_ENTRY";

    public static String SEQUENTIAL_DCR_ENTRY = "SEQUENTIAL_DCR_ENTRY";

    public static String SFC_CATEGORY_DONT_CHECK = "SFC_CATEGORY_DONT_CHECK";

    public static String SFC_VALIDATION = "SFC_VALIDATION";

    public static String SHOW_ACCOMPANISTS_DATA = "SHOW_ACCOMPANISTS_DATA";


}
