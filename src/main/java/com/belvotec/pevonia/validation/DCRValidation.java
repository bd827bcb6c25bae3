/*
 * Checks the entries of a DCR before they are saved or submitted, with one entry point each for
 * header, doctor-visit and chemist-visit data, plus helpers for orders and expenses. Each check
 * reads privilege or config strings through PrivilegeUtil and ConfigSettingsUtil and fills in a
 * default when one is missing, then loads stored records through repositories. Most lookups
 * register a callback, issue the query and then read a field the callback writes, so a result
 * counts only if the callback has run before the query call returns. A failing rule is reported
 * through showMessagebox and the method returns false. The doctor and chemist methods reset the
 * shared isValid field at their start, and order callbacks can then only lower it.
 */
package com.belvotec.pevonia.validation;

import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;

import com.belvotec.pevonia.RootActivity;
import com.belvotec.pevonia.db.ActivityRepository;
import com.belvotec.pevonia.db.CampaignPlannerRepository;
import com.belvotec.pevonia.db.DCRChemistDayAccompanistRepository;
import com.belvotec.pevonia.db.DCRChemistDayDetailedProductRepository;
import com.belvotec.pevonia.db.DCRChemistDayRCPAOwnRepository;
import com.belvotec.pevonia.db.DCRChemistDaySamplePromotionRepository;
import com.belvotec.pevonia.db.DCRChemistDayVisitRepository;
import com.belvotec.pevonia.db.DCRChemistsVisitRepository;
import com.belvotec.pevonia.db.DCRDetailedProductsRepository;
import com.belvotec.pevonia.db.DCRDoctorAccompanistRepository;
import com.belvotec.pevonia.db.DCRDoctorVisitRepository;
import com.belvotec.pevonia.db.DCRExpenseDetailsRepository;
import com.belvotec.pevonia.db.DCRHeaderRepository;
import com.belvotec.pevonia.db.DCRRCPADetailsRepository;
import com.belvotec.pevonia.db.DCRSampleProductsRepository;
import com.belvotec.pevonia.db.OrderRepository;
import com.belvotec.pevonia.dcr.header.sfcValidation.SFCValidtion;
import com.belvotec.pevonia.models.DCRAccompanist;
import com.belvotec.pevonia.models.DCRChemistDayAccompanist;
import com.belvotec.pevonia.models.DCRChemistDayDetailedProduct;
import com.belvotec.pevonia.models.DCRChemistDaySamplePromotion;
import com.belvotec.pevonia.models.DCRChemistVisit;
import com.belvotec.pevonia.models.DCRDetailedProducts;
import com.belvotec.pevonia.models.DCRDoctorAccompanist;
import com.belvotec.pevonia.models.DCRDoctorVisit;
import com.belvotec.pevonia.models.DCRExpense;
import com.belvotec.pevonia.models.DCRHeader;
import com.belvotec.pevonia.models.DCRSampleProducts;
import com.belvotec.pevonia.models.DCRTravelledPlaces;
import com.belvotec.pevonia.models.OrderDetails;
import com.belvotec.pevonia.models.OrderHeader;
import com.belvotec.pevonia.preference.PreferenceUtils;
import com.belvotec.pevonia.utils.ConfigSettingsUtil;
import com.belvotec.pevonia.utils.PrivilegeUtil;
import com.belvotec.pevonia.utils.TimeHelper;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Inherits showMessagebox and TAG from RootActivity. The fields below are shared between the
 * validation methods and their callbacks, so one instance carries lookup results from one call
 * into the next.
 */
public class DCRValidation extends RootActivity {
    /**
     * First record of the most recent header lookup made by validateDCRDoctorList or
     * validateDCRChemistList.
     */
    DCRHeader dcrHeader;

    List<DCRHeader> dcrHeaderList;
    /**
     * Chemist visits of the doctor visit being checked, written by getChemistList. When a lookup
     * fails, the field keeps the list stored for an earlier visit.
     */
    List<DCRChemistVisit> dcrChemistVisits;
    /**
     * Detailed products of the doctor visit being checked, written by getDetailedProductList. When
     * a lookup fails, the field keeps the earlier list.
     */
    List<DCRDetailedProducts> dcrDetailedProducts;
    /**
     * Doctor accompanist entries that still lack an accompanied-call choice, written by the two
     * doctor accompanied-call lookups. It is replaced only when a lookup returns a list, so it can
     * still hold the result of an earlier call.
     */
    List<DCRDoctorAccompanist> dcrDoctorAccompanistListForInvalidStatus;
    /**
     * Chemist-day accompanist entries that still lack an accompanied-call choice, written by the
     * two chemist accompanied-call lookups and replaced only when a lookup returns a list.
     */
    List<DCRChemistDayAccompanist> dcrChemistDayAccompanistListForInvalidStatus;
    /**
     * Travelled places of the current DCR. The list starts empty and is replaced only when the
     * travelled-place lookup in validateDCRHeaderList returns a list. SFCValidtion checks this
     * same list.
     */
    List<DCRTravelledPlaces> dcrTravelledPlacesList = new ArrayList<>();
    /**
     * Accompanists of the current DCR as last seen by getRegionCodes, replaced only when that
     * lookup returns a non-empty list.
     */
    List<DCRAccompanist> dcrAccompanistList = new ArrayList<>();
    /**
     * Samples of the doctor visit being checked, written by getSamplesCount.
     */
    List<DCRSampleProducts> dcrSampleProducts;
    /**
     * Chemist-day samples of the chemist visit being checked, written by
     * getChemistDaySamplesCount.
     */
    List<DCRChemistDaySamplePromotion> dcrchemistDaySampleProducts;
    /**
     * Chemist-day detailed products of the chemist visit being checked, written by
     * getChemistDayDetailedProductList.
     */
    List<DCRChemistDayDetailedProduct> dcrChemistDayDetailedProducts;
    /**
     * Last order list that passed the POB count rules and went on to the order-detail checks.
     */
    List<OrderHeader> orderHeaderList;
    /**
     * Accompanists whose doctor visits are still to be inherited. It is reset to an empty list
     * just before each inheritance lookup, then filled by that lookup's callback.
     */
    List<DCRAccompanist> dcrInheritAccompanistList=new ArrayList<>();
    AlertDialog missedDoctorALertDialog;
    /**
     * When true, validateDCRHeaderList skips the minimum-accompanist check and the saved-routing
     * checks. Only the constructor sets it.
     */
    boolean fromAttendence=false;
    /**
     * alertMsg collects the names of accompanists still to be inherited, each followed by a comma,
     * for the inheritance message.
     */
    String DCR_Date,alertMsg="";
    /**
     * Number of DCR accompanists, set by the accompanist lookup in validateDCRHeaderList and by
     * getRegionCodes. The header lookup sets it whenever it gets a list, even an empty one.
     * getRegionCodes sets it only for a non-empty list, so the field can keep an earlier count.
     */
    private int dcrAccompanistCount = 0;

    /**
     * Result of the latest order-detail check made inside a POB callback. isValid copies it only
     * when it is false.
     */
    private boolean orderResult=true;

    /**
     * Context passed to the constructor and used for every repository, privilege lookup and
     * message.
     */
    Context mcontext;
    /**
     * Expenses of the current DCR, copied by checkDCRExpenseDuplication from its lookup result.
     */
    List<DCRExpense> expenses=new ArrayList<>();
    /**
     * Outcome flag for validateDCRDoctorList and validateDCRChemistList. Each of them resets it to
     * true. The POB callbacks lower it to false, and both methods return it at the end.
     */
    boolean isValid=true;
    DCRAccompanist dcrAccompanist;
    /**
     * Built once in the constructor and reused for the business-status and call-objective name
     * lookups on every doctor visit.
     */
    ActivityRepository activityRepository;
    /**
     * First order of the last order list that passed the POB count rules.
     */
    OrderHeader mOrderHeader;
    /**
     * Privilege values read again for every doctor visit. A value containing FIELD makes the
     * matching choice mandatory.
     */
    String dcrBusinessStatusFor;
    String dcrCallObjectivesFor;
    String dcrAccRegionCode;
    /**
     * Mandatory counts kept as strings and parsed with Integer.valueOf at each comparison.
     * validateDCRDoctorList overwrites them at its start and uses "0" for a missing privilege. A
     * zero count makes each size check pass, because no size is below 0.
     */
    String inputNumber="0";
    String detailedCount="0";
    String chemistCount="0";
    /**
     * RCPA doctor categories as a comma-separated string, empty when the privilege is missing.
     * validateDCRDoctorList refreshes it on each call.
     */
    String rcpaCategory="";


    /**
     * Reads the DCR date from preferences once, when the object is built, and creates the activity
     * repository used by the doctor checks.
     */
    public DCRValidation(Context mcontext,boolean fromAttendence){
        this.mcontext = mcontext;
        this.fromAttendence = fromAttendence;
        activityRepository=new ActivityRepository(mcontext);
        DCR_Date = PreferenceUtils.getDCRDate(mcontext);
    }


    /**
     * Returns true only when every header passes its checks and the travelled places pass
     * SFCValidtion. The per-header checks return false at the first failure. The travelled-place
     * and SFC checks after the loop can show two messages before returning false. An empty header
     * list skips the loop and goes straight to the travelled-place checks.
     */
    public boolean validateDCRHeaderList(List<DCRHeader> dcrHeaderList, boolean isTravelPlaceValidationNeeded) {
        // This local isValid shadows the field of the same name, so this method never reads or
        // changes the field.
        boolean isValid = false;
        String strCampaignPlannerRequired;
        // The campaign planner privilege is compared with YES, ignoring case. A missing value
        // becomes NO, which leaves the routing plan optional.
        final String strCampaignPlanner = "YES";
        final String strCampaignPlannerOptional = "NO";
        PrivilegeUtil privilegeUtil = new PrivilegeUtil(mcontext);
        strCampaignPlannerRequired=privilegeUtil.GetPrivilegeValue(PrivilegeUtil.Previlage.CAMPAIGN_PLANNER.name());
        strCampaignPlannerRequired = (strCampaignPlannerRequired == null) ? strCampaignPlannerOptional : strCampaignPlannerRequired;

        // Minimum accompanist count as a string. Both null and empty become "0", which turns the
        // check off.
        String privilege = privilegeUtil.GetPrivilegeValue(PrivilegeUtil.Previlage.DCR_ACCOMPANIST_MANDATORY.name());
        privilege = (privilege == null) ? "0" : privilege;
        privilege = "".equals(privilege) ? "0" : privilege;

        DCRHeaderRepository dcrHeaderRepository = new DCRHeaderRepository(mcontext);
        // The accompanist minimum is checked once per call, before any header, using
        // dcrAccompanistCount as the callback below leaves it.
        if (!fromAttendence) {
            // The callback records the accompanist count. An empty list sets it to 0, while a null
            // list or a failure keeps the earlier count.
            dcrHeaderRepository.SetDCRAccompanistCB(new DCRHeaderRepository.GetDCRAccompanistCB() {
                @Override
                public void getDCRAccompanistSuccessCB(List<DCRAccompanist> dcrAccompanistList) {
                    if (dcrAccompanistList != null) {
                        dcrAccompanistCount = dcrAccompanistList.size();
                    }
                }

                @Override
                public void getDCRAccompanistFailureCB(String errorMessage) {
                }
            });
            dcrHeaderRepository.GetDCRAccompanistBasedOnDCRId(PreferenceUtils.getDCRId(mcontext));

            // Example: privilege "2" with one accompanist on the DCR gives 2 > 1, so the message
            // asks for minimum 2 accompanists and validation stops.
            if (Integer.parseInt(privilege) > 0) {
                if (Integer.parseInt(privilege) > dcrAccompanistCount) {
                    showMessagebox(mcontext, "Please enter minimum " + privilege + " accompanists", null, true);
                    return false;
                }
            }
        }

        // Every header in the list goes through the same checks in order, and the first failing
        // rule ends the method.
        for (final DCRHeader dcrHeaderObj : dcrHeaderList) {
            // Work place is required and limited to 100 characters: 100 characters pass, 101 fail.
            if (dcrHeaderObj.getPlace_Worked() == null || dcrHeaderObj.getPlace_Worked().length() == 0) {
                showMessagebox(mcontext, "Please enter work place", null, true);
                return false;
            } else if (dcrHeaderObj.getPlace_Worked() != null && dcrHeaderObj.getPlace_Worked().length() > 100) {
                showMessagebox(mcontext, "You have entered more than 100 characters in Work Place control.", null, true);
                return false;
            }

            if (!fromAttendence) {
                // With the privilege at YES, both routing code and name are required and are then
                // verified. Otherwise a routing plan is optional, but a header that has a code is
                // verified the same way.
                if (strCampaignPlanner.equalsIgnoreCase(strCampaignPlannerRequired)) {
                    if (TextUtils.isEmpty(dcrHeaderObj.getCP_Code()) || TextUtils.isEmpty(dcrHeaderObj.getCP_Name())) {
                        showMessagebox(mcontext, "Please select Saved Routing plan", null, true);
                        return false;
                    } else {
                        CampaignPlannerRepository campaignPlannerRepository = new CampaignPlannerRepository(mcontext);
                        if (!TextUtils.isEmpty(dcrHeaderObj.getCP_Code())) {

                            // Verification maps the routing code to a region code and counts plans
                            // with the entered name in that region. A missing region or name, or a
                            // count below 1, makes the routing invalid.
                            String regionCode = campaignPlannerRepository.getRegionCodeBasedOnCPCode(dcrHeaderObj.getCP_Code());
                            if (!TextUtils.isEmpty(regionCode) && !TextUtils.isEmpty(dcrHeaderObj.getCP_Name())) {
                                int scount = campaignPlannerRepository.isValidCP(dcrHeaderObj.getCP_Name(), regionCode);
                                if (scount < 1) {
                                    showMessagebox(mcontext, "Your selected Saved Routing is invalid.", null, true);
                                    return false;
                                }
                            } else {
                                showMessagebox(mcontext, "Your selected Saved Routing is invalid.", null, true);
                                return false;
                            }
                        }
                    }
                } else {
                    // Optional branch: a header without a routing code passes. A code without a
                    // name fails, because the test below needs both region and name.
                    CampaignPlannerRepository campaignPlannerRepository = new CampaignPlannerRepository(mcontext);
                    if (!TextUtils.isEmpty(dcrHeaderObj.getCP_Code())) {

                        String regionCode = campaignPlannerRepository.getRegionCodeBasedOnCPCode(dcrHeaderObj.getCP_Code());
                        if (!TextUtils.isEmpty(regionCode) && !TextUtils.isEmpty(dcrHeaderObj.getCP_Name())) {
                            int scount = campaignPlannerRepository.isValidCP(dcrHeaderObj.getCP_Name(), regionCode);
                            if (scount < 1) {
                                showMessagebox(mcontext, "Your selected Saved Routing is invalid.", null, true);
                                return false;
                            }
                        } else {
                            showMessagebox(mcontext, "Your selected Saved Routing is invalid.", null, true);
                            return false;
                        }
                    }
                }

            }

            // The work-time privilege is read once per header. A missing value means OPTIONAL, and
            // only MANDATORY (in any case) requires both times.
            String workTimeMandatoryPeiviledge = privilegeUtil.GetPrivilegeValue(PrivilegeUtil.Previlage.DCR_WORK_TIME_MANDATORY.name());
            workTimeMandatoryPeiviledge = (workTimeMandatoryPeiviledge == null) ? "OPTIONAL" : workTimeMandatoryPeiviledge;

            if ("MANDATORY".equalsIgnoreCase(workTimeMandatoryPeiviledge)) {
                if (dcrHeaderObj.getStart_Time() == null || dcrHeaderObj.getStart_Time().length() == 0) {
                    showMessagebox(mcontext, "Please enter work start time.", null, true);
                    return false;
                } else if (dcrHeaderObj.getEnd_Time() == null || dcrHeaderObj.getEnd_Time().length() == 0) {
                    showMessagebox(mcontext, "Please enter work end time.", null, true);
                    return false;
                } else {

                    // Start and end times are compared in hh:mm a format only when hourly
                    // reporting is No or missing. With hourly reporting on, the entered times are
                    // not compared at all.
                    String hourlyReportGranularity = privilegeUtil.GetPrivilegeValue(PrivilegeUtil.Previlage.HOURLY_REPORT_ENABLED.name());
                    hourlyReportGranularity = (hourlyReportGranularity == null) ? "NO" : hourlyReportGranularity;

                    if (hourlyReportGranularity.equalsIgnoreCase("No")) {
                        if (!TimeHelper.isValidTime(dcrHeaderObj.getStart_Time(), dcrHeaderObj.getEnd_Time(), "hh:mm a")) {
                            showMessagebox(mcontext, "Invalid work time or Start and End time should not be same.", null, true);
                            return false;
                        }
                    }

                }
            } else {

                // In optional mode the times are compared only when both are filled, so a single
                // empty time passes.
                String hourlyReportGranularity = privilegeUtil.GetPrivilegeValue(PrivilegeUtil.Previlage.HOURLY_REPORT_ENABLED.name());
                hourlyReportGranularity = (hourlyReportGranularity == null) ? "NO" : hourlyReportGranularity;

                if (hourlyReportGranularity.equalsIgnoreCase("No")) {
                    if (!TextUtils.isEmpty(dcrHeaderObj.getStart_Time()) && !TextUtils.isEmpty(dcrHeaderObj.getEnd_Time())) {
                        if (!TimeHelper.isValidTime(dcrHeaderObj.getStart_Time(), dcrHeaderObj.getEnd_Time(), "hh:mm a")) {
                            showMessagebox(mcontext, "Invalid work time or Start and End time should not be same.", null, true);
                            return false;
                        }
                    }
                }
            }

            // A header that carries an unapprove reason needs general remarks that are non-empty
            // and contain a tilde. Remarks without a tilde get the same message as missing
            // remarks.
            String unApproveReasonRemark = dcrHeaderObj.getUnapprove_Reason();
            if (unApproveReasonRemark != null && unApproveReasonRemark.length() > 0) {
                if (dcrHeaderObj.getDCR_General_Remarks() == null || dcrHeaderObj.getDCR_General_Remarks().equalsIgnoreCase("")) {
                    showMessagebox(mcontext, "Please add general remarks to proceed the same.", null, true);
                    return false;
                } else if (dcrHeaderObj.getDCR_General_Remarks() != null) {
                    if (!dcrHeaderObj.getDCR_General_Remarks().contains("~")) {
                        showMessagebox(mcontext, "Please add general remarks to proceed the same.", null, true);
                        return false;
                    }
                }
            }

            // Check accompanist is valid or not //

            List<String> regionCodeList = getRegionCodes();
            // The region codes are the user's own code plus each accompanist's code, looked up
            // again for every header. Any count above zero from this query for the DCR fails with
            // the travelled-places message.
            int invalidHeaderCount = dcrHeaderRepository.getDCRAccompanistHeaderCount(PreferenceUtils.getDCRId(mcontext), regionCodeList);
            if (invalidHeaderCount > 0) {
                showMessagebox(mcontext, "Your entered travelled places is invalid. Please complete your travelled places and proceed.", null, false);
                return false;
            }
        }


        // The travelled places of the DCR go into the field. When the lookup fails or returns
        // null, the field keeps its earlier list, which starts empty.
        dcrHeaderRepository.SetDCRTravelledPlacesCB(new DCRHeaderRepository.GetDCRTravelledPlacesCB() {
            @Override
            public void getDCRTravelledPlacesSuccessCB(List<DCRTravelledPlaces> dcrTravelledPlacesList) {
                if (dcrTravelledPlacesList != null) {
                    DCRValidation.this.dcrTravelledPlacesList = dcrTravelledPlacesList;
                }
            }

            @Override
            public void getDCRTravelledPlacesFailureCB(String errorMessage) {

            }
        });

        dcrHeaderRepository.GetDCRTravelledPlacesBasedOnDCRId(PreferenceUtils.getDCRId(mcontext));


        // A second region-code query, this time the accompanist travelled-places count. Any count
        // above zero stops validation before the SFC check.
        if (dcrHeaderRepository.getDCRAccompanistTravelledPlacesCount(PreferenceUtils.getDCRId(mcontext), getRegionCodes()) > 0) {
            showMessagebox(mcontext, "Your entered travelled places is invalid. Please complete your travelled places and proceed.", null, false);
            return false;
        }


        // A missing travelled place only records the failure here, so SFCValidtion still runs and
        // may show its own message too. The default case below then turns the recorded failure
        // into false.
        boolean isTravelPlaceEntered = true;
        if (isTravelPlaceValidationNeeded) {
            if (dcrTravelledPlacesList == null || dcrTravelledPlacesList.size() == 0) {
                showMessagebox(mcontext, "Please enter one travelled places", null, true);
                isTravelPlaceEntered = false;
            }
        }

        // SFCValidtion receives the travelled-place field, the context and the DCR id. Each result
        // from -1 to -6 selects one message and fails. Any other value passes through to
        // isTravelPlaceEntered, so a result of 0 with no travelled place entered still returns
        // false.
        SFCValidtion sfcValidtion = new SFCValidtion(dcrTravelledPlacesList, mcontext, PreferenceUtils.getDCRId(mcontext));
        int val = sfcValidtion.validate();

        switch (val) {
            case -1:
                isValid = false;
                showMessagebox(mcontext, "Your selected work category is HQ. Hence you entered only one travelled places.", null, true);
                break;
            case -2:
                isValid = false;
                showMessagebox(mcontext, "Your entered route is not available in your SFC master. ", null, true);
                break;
            case -3:
                isValid = false;
                showMessagebox(mcontext, "Your entered From Place and pre to place not matched. Please correct and proceed. ", null, true);
                break;
            case -4:
                isValid = false;
                showMessagebox(mcontext, "Please complete your travelled places.", null, true);
                break;
            case -5:
                isValid = false;
                showMessagebox(mcontext, "You have entered more than one same travelled Places. Please remove one. ", null, true);
                break;
            case -6:
                isValid = false;
                showMessagebox(mcontext, "Your selected SFC has been expired.", null, true);
                break;
            default:
                // With no SFC error, the result is whether a travelled place was found, or true
                // when that check was not requested.
                isValid = isTravelPlaceEntered;

                break;
        }

        return isValid;
    }

    /**
     * from 1 runs the DCR-level checks: region, accompanied calls for the whole DCR, inheritance,
     * accompanist selection and expense duplicates. from 0 runs only the accompanied-call check
     * for the doctor visit id held in preferences. Any other value runs only the per-visit loop.
     * The per-visit rules return false at their first failure.
     */
    public boolean validateDCRDoctorList(List<DCRDoctorVisit> doctorVisitlist, int from) {
        // Reset first, so a failure set by a POB callback during an earlier call does not carry
        // over.
        isValid=true;
        PrivilegeUtil privilegeUtil = new PrivilegeUtil(mcontext);
        // Visit time is required only when the mode privilege equals VISIT_TIME_MANDATORY,
        // ignoring case. A missing value becomes AM_PM.
        String strVisitModeOptional = "AM_PM";
        String strVisitTimeMandatory = "VISIT_TIME_MANDATORY";
        String strVisitMode = privilegeUtil.GetPrivilegeValue(PrivilegeUtil.Previlage.DCR_DOCTOR_VISIT_MODE.name());
        strVisitMode = (strVisitMode == null) ? strVisitModeOptional : strVisitMode;

        // These four privileges are stored in fields, not locals. A missing value becomes "0", or
        // an empty category list for RCPA.
        inputNumber = privilegeUtil.GetPrivilegeValue(PrivilegeUtil.Previlage.DCR_INPUT_MANDATORY_NUMBER.name());
        inputNumber = (inputNumber == null) ? "0" : inputNumber;


         detailedCount = privilegeUtil.GetPrivilegeValue(PrivilegeUtil.Previlage.DCR_DETAILING_MANDATORY_NUMBER.name());
        detailedCount = (detailedCount == null) ? "0" : detailedCount;

        chemistCount = privilegeUtil.GetPrivilegeValue(PrivilegeUtil.Previlage.DCR_CHEMIST_MANDATORY_NUMBER.name());
        chemistCount = (chemistCount == null) ? "0" : chemistCount;

        rcpaCategory = privilegeUtil.GetPrivilegeValue(PrivilegeUtil.Previlage.RCPA_MANDATORY_DOCTOR_CATEGORY.name());
        rcpaCategory = (rcpaCategory == null) ? "" : rcpaCategory;

        final String strAccompanistsValidInDCR = "YES";
        final String strAccompanistsValidInDCROptional = "NO";
        String strAccompanistsValidInDCRVisits = privilegeUtil.GetPrivilegeValue(PrivilegeUtil.Previlage.ACCOMPANISTS_VALID_IN_DOC_VISITS.name());
        strAccompanistsValidInDCRVisits = (strAccompanistsValidInDCRVisits == null) ? strAccompanistsValidInDCROptional : strAccompanistsValidInDCRVisits;



        DCRHeaderRepository dcrHeaderRepository = new DCRHeaderRepository(mcontext);
        // Caption privileges feed the messages and default to doctor and Chemist.
        String doctorName = privilegeUtil.GetPrivilegeValue(PrivilegeUtil.Previlage.DOCTOR_CAPTION_DISPLAY_NAME.name());
        doctorName = (doctorName == null) ? "doctor" : doctorName;
        String chemistName = privilegeUtil.GetPrivilegeValue(PrivilegeUtil.Previlage.CHEMIST_CAPTION_DISPLAY_NAME.name());
        chemistName = (chemistName == null) ? "Chemist" : chemistName;

        DCRDoctorAccompanistRepository dcrDoctorAccompanistRepository = new DCRDoctorAccompanistRepository(mcontext);

        // Loads the header of the current DCR into dcrHeaderList and dcrHeader. The callback takes
        // element 0 of the list it receives.
        dcrHeaderRepository.SetDCRHeaderCB(new DCRHeaderRepository.GetDCRHeaderCB() {
            @Override
            public void getDCRHeaderSuccessCB(List<DCRHeader> dcrHeaderList) {
                DCRValidation.this.dcrHeaderList = dcrHeaderList;
                dcrHeader = dcrHeaderList.get(0);
            }

            @Override
            public void getDCRHeaderFailureCB(String errorMessage) {
            }
        });

        dcrHeaderRepository.GetDCRHeaderDetailsBasedOnDCRId(PreferenceUtils.getDCRId(mcontext));
        // Capture controls come as a comma-separated privilege and each item is trimmed, so
        // "DOCTOR_SAMPLES, DETAILING" yields DOCTOR_SAMPLES and DETAILING. The later tests use
        // exact, case-sensitive list membership.
        List<String> arrayList = new ArrayList<String>();
        String captureControl = privilegeUtil.GetPrivilegeValue((PrivilegeUtil.Previlage.DCR_FIELD_CAPTURE_CONTROLS.name()));
        String[] splitControls = captureControl.split(",");
        for (String control : splitControls) {
            arrayList.add(control.trim());
        }

        if (from==1) {
            DCRDoctorVisitRepository doctorVisitRepository = new DCRDoctorVisitRepository(mcontext);
            int dcrId = PreferenceUtils.getDCRId(mcontext);
            List<String> regionCodeList = getRegionCodes();
            // Any count above zero from the doctor query for the user's and accompanists' region
            // codes fails the DCR-level submission.
            if (doctorVisitRepository.getDCRAccompanistDoctorCount(dcrId, regionCodeList) > 0) {
                showMessagebox(mcontext, "Some of you entered " + doctorName + " is not in selected Ride Along region.", null, false);
                return false;
            }

            if (arrayList.contains("DOCTOR_ACCOMPANIST")) {
                checkAccompaniedCallStatusForSubmitDCR();
                // Only the first entry is reported, and only if it carries an Acc_User_Name. The
                // list is refreshed whenever the lookup returns a list.
                if ((dcrDoctorAccompanistListForInvalidStatus != null) && dcrDoctorAccompanistListForInvalidStatus.size() > 0 && dcrDoctorAccompanistListForInvalidStatus.get(0).getAcc_User_Name() != null) {
                    showMessagebox(mcontext, "You are missed to select the 'Accompanied Call' for " + dcrDoctorAccompanistListForInvalidStatus.get(0).getEmployeeName() + " in " + privilegeUtil.GetPrivilegeValue(PrivilegeUtil.Previlage.DOCTOR_CAPTION_DISPLAY_NAME.name()) + " Visit. please select any one options", null, false);
                    return false;
                }
            }
            //Inherit validation
            if(PreferenceUtils.getRole(mcontext)==1) {
                String inheritance=privilegeUtil.GetPrivilegeValue(PrivilegeUtil.Previlage.DCR_INHERITANCE.name());
                inheritance = TextUtils.isEmpty(inheritance) ? "0" : inheritance;
                if(Integer.parseInt(inheritance)==1) {
                    // This callback replaces the accompanist callback on this method's header
                    // repository. It appends each name plus a comma to alertMsg. Example: two
                    // accompanists A and B give "A,B,", so the message reads "You have added A,B,
                    // as accompanist".
                    dcrHeaderRepository.SetDCRAccompanistCB(new DCRHeaderRepository.GetDCRAccompanistCB() {
                        @Override
                        public void getDCRAccompanistSuccessCB(List<DCRAccompanist> dcrInheritAccompanistList) {
                            if (dcrInheritAccompanistList != null && dcrInheritAccompanistList.size() > 0) {
                                DCRValidation.this.dcrInheritAccompanistList = dcrInheritAccompanistList;
                                for (DCRAccompanist accompanist:DCRValidation.this.dcrInheritAccompanistList)
                                {
                                    alertMsg=alertMsg+accompanist.getAcc_Employee_Name()+",";

                                }


                            }
                        }

                        @Override
                        public void getDCRAccompanistFailureCB(String errorMessage) {
                            Log.d(TAG,errorMessage);

                        }
                    });

                    // Both are cleared before the query rather than after it. Names or a list left
                    // from an earlier call cannot trigger the message, and a result written during
                    // the query is kept.
                    alertMsg = "";
                    dcrInheritAccompanistList = new ArrayList<>();
                    dcrHeaderRepository.GetYetToInheritDCRAccompanistBasedOnDCRId(dcrId);
                    if (dcrInheritAccompanistList != null && dcrInheritAccompanistList.size() > 0) {
                        showMessagebox(mcontext, "You have added " +alertMsg+ " as accompanist.But you have not inherited any of the "+privilegeUtil.GetPrivilegeValue(PrivilegeUtil.Previlage.DOCTOR_CAPTION_DISPLAY_NAME.name()), null, false);
                        return false;
                    }
                }
            }
        }

        if (arrayList.contains("DOCTOR_ACCOMPANIST")) {
            // For from 0, the check targets the single doctor visit whose id is held in
            // preferences, not the visits in doctorVisitlist.
            if (from==0) {
                checkAccompaniedCallStatusForSubmitDoctorDetails();
                if ((dcrDoctorAccompanistListForInvalidStatus != null) && dcrDoctorAccompanistListForInvalidStatus.size() > 0 && dcrDoctorAccompanistListForInvalidStatus.get(0).getAcc_User_Name() != null) {
                    showMessagebox(mcontext, "You are missed to select the 'Accompanied Call' for " + dcrDoctorAccompanistListForInvalidStatus.get(0).getEmployeeName() + " please select any one options", null, false);
                    return false;
                }
            }

            if (from==1) {
                // With ACCOMPANISTS_VALID_IN_DOC_VISITS at YES, a DCR that has accompanists fails
                // when the doctor accompanist count query is above zero. The message then asks for
                // accompanists to be selected on the doctor entries.
                if (strAccompanistsValidInDCR.equalsIgnoreCase(strAccompanistsValidInDCRVisits)) {
                    int dcraccompanistCount = dcrHeaderRepository.getDCRAccompanistCount(PreferenceUtils.getDCRId(mcontext));
                    if (dcraccompanistCount > 0) {
                        if (dcrDoctorAccompanistRepository.getDoctorAccompanistCount(PreferenceUtils.getDCRId(mcontext)) > 0) {
                            showMessagebox(mcontext, "You are entered the " + dcraccompanistCount + " accompanist, but not select for the " + doctorName + ". Please select the accompanist for the entered "+doctorName+" to proceed the same.", null, false);
                            return false;
                        }
                    }
                }

                // Expense Duplication Check

                if(checkDCRExpenseDuplication())
                {
                    // Expense duplicates are checked only for from 1, and only when
                    // DOCTOR_ACCOMPANIST is among the capture controls, because the call sits
                    // inside that block.
                    showMessagebox(mcontext,"Expenses duplication occurred.",null,false);
                    return false;
                }

            }

        }

        // Visits are checked in list order. The first failing rule ends the whole method, so later
        // visits are not checked.
        for (final DCRDoctorVisit doctorVisit : doctorVisitlist) {

            if (strVisitTimeMandatory.equalsIgnoreCase(strVisitMode)) {
                // A null or empty visit time fails.
                if (("".equalsIgnoreCase(doctorVisit.getVisit_Time())) || TextUtils.isEmpty(doctorVisit.getVisit_Time())) {
                    showMessagebox(mcontext, "Visit Time is not entered for " + doctorVisit.getDoctor_Name(), null, true);
                    return false;
                }
            }


            //Business status mandatory
            dcrBusinessStatusFor = privilegeUtil.GetPrivilegeValue(PrivilegeUtil.Previlage.DCR_BUSINESS_STATUS_MANDATORY_FOR.name());
            dcrCallObjectivesFor = privilegeUtil.GetPrivilegeValue(PrivilegeUtil.Previlage.DCR_CALL_OBJECTIVE_MANDATORY_FOR.name());
            // Business status and call objective are required only when the activity repository
            // lists at least one name for argument 1 and the privilege contains FIELD. An id of 0
            // then means nothing was chosen.
            if (activityRepository.getBusinessStatusName(1).size() > 0) {
                if (!TextUtils.isEmpty(dcrBusinessStatusFor)) {
                    if (dcrBusinessStatusFor.contains("FIELD")) {
                        if (doctorVisit.getBusiness_Status_Id() == 0) {
                            showMessagebox(mcontext, "Please select business status for the " + doctorVisit.getDoctor_Name(), null, true);
                            return false;
                        }
                    }
                }
            }

            //call objectives mandatory
            if (activityRepository.getCallObjectiveName(1).size() > 0) {
                if (!TextUtils.isEmpty(dcrCallObjectivesFor)) {
                    if (dcrCallObjectivesFor.contains("FIELD")) {
                        if (doctorVisit.getCall_Objective_ID() == 0) {
                            showMessagebox(mcontext, "Please select call objective for the " + doctorVisit.getDoctor_Name(), null, true);
                            return false;
                        }
                    }
                }
            }

            // Samples are counted only when the visit's sample flag is 0. A null list skips the
            // test. Otherwise fewer samples than inputNumber fails, for example inputNumber "2"
            // with one sample entered.
            if (arrayList.contains("DOCTOR_SAMPLES")) {
                if (doctorVisit.getSampleChecked() == 0) {
                    getSamplesCount(doctorVisit);
                    if (dcrSampleProducts != null && dcrSampleProducts.size() < (Integer.valueOf(inputNumber))) {
                        showMessagebox(mcontext, "Not enough samples entered for " + doctorVisit.getDoctor_Name(), null, true);
                        return false;
                    }
                }
            }
            // Example: detailedCount "3" with one detailed product gives a pending count of 2 and
            // asks for 2 more. With no products it asks for 3 detailed product.
            if (arrayList.contains("DETAILING")) {
                if (doctorVisit.getDetailedChecked() == 0) {
                    getDetailedProductList(doctorVisit.getDCR_Id(), doctorVisit.getVisit_Id());
                    if (dcrDetailedProducts != null && dcrDetailedProducts.size() < Integer.valueOf(detailedCount)) {
                        int detailedPending = Integer.valueOf(detailedCount) - dcrDetailedProducts.size();
                        if (dcrDetailedProducts.size() == 0) {
                            showMessagebox(mcontext, "Please enter " + detailedCount + " detailed product for " + doctorVisit.getDoctor_Name(), null, true);
                        } else {
                            showMessagebox(mcontext, "Please enter " + String.valueOf(detailedPending) + " more detailed products for " + doctorVisit.getDoctor_Name(), null, true);
                        }

                        return false;
                    }
                }
            }
            ConfigSettingsUtil configSettingsUtil=new ConfigSettingsUtil(mcontext);
            // The in-visit chemist and RCPA checks run only when the CHEMIST_DAY config equals NO,
            // ignoring case.
            if(configSettingsUtil.GetConfigValue(ConfigSettingsUtil.Config.CHEMIST_DAY.name()).equalsIgnoreCase("NO")) {
                if (arrayList.contains("RCPA")) {
                    // With the no-chemist flag at 0, fewer chemist visits than chemistCount fails,
                    // using the same zero-or-more wording as detailing. A null chemist list does
                    // not fail here and moves on to the RCPA branch.
                    if (doctorVisit.getNoChemistChecked() == 0) {
                        getChemistList(doctorVisit.getDCR_Id(), doctorVisit.getVisit_Id());
                        if (dcrChemistVisits != null && dcrChemistVisits.size() < Integer.valueOf(chemistCount)) {
                            int chemistMandatoryCount = Integer.valueOf(chemistCount) - dcrChemistVisits.size();
                            if (dcrChemistVisits.size() == 0) {
                                showMessagebox(mcontext, "Please enter " + chemistCount + " " + chemistName + " for " + doctorVisit.getDoctor_Name(), null, true);
                            } else {
                                showMessagebox(mcontext, "Please enter " + String.valueOf(chemistMandatoryCount) + " more " + chemistName + " for " + doctorVisit.getDoctor_Name(), null, true);
                            }
                            return false;
                        } else {
                            // RCPA is required only when rcpaCategory is non-empty and the visit
                            // has a category code. The comparison itself uses the category name.
                            if (rcpaCategory != null) {
                                if (rcpaCategory.length() > 0) {
                                    if (doctorVisit.getCategory_Code() != null && !doctorVisit.getCategory_Code().isEmpty()) {
                                        // When a listed category matches the visit's category
                                        // name, a per-visit copy of rcpaCategory is narrowed to that item. Example:
                                        // "A,B" with a visit in "B" becomes "B", the comparison
                                        // below matches, and an RCPA entry or the RCPA flag is
                                        // then required.
                                        String matchedCategory = rcpaCategory;
                                        String[] splittedCategory = rcpaCategory.split(",");
                                        for (String category : splittedCategory) {
                                            if (category.equalsIgnoreCase(doctorVisit.getCategory_Name())) {
                                                matchedCategory = category;
                                                break;
                                            }
                                        }

                                        // A missing category name is compared as N.A. When no
                                        // listed category matched, the comparison uses the whole
                                        // rcpaCategory string: "A,B" stays "A,B" against a visit
                                        // in "C", and the check does not apply.
                                        int rcpaCount = getRCPAListCount(doctorVisit.getDCR_Id(), doctorVisit.getVisit_Id());
                                        String doctorVisitCategory = doctorVisit.getCategory_Name();
                                        if (doctorVisitCategory == null) {
                                            doctorVisitCategory = "N.A";
                                        }
                                        if (matchedCategory.equalsIgnoreCase(doctorVisitCategory)) {

                                            // An RCPA row count of 0 fails only when the visit's
                                            // RCPA flag is also 0.
                                            if (rcpaCount == 0) {
                                                if (doctorVisit.getChemistRCPAChecked() == 0) {
                                                    showMessagebox(mcontext, "RCPA is mandatory for " + doctorVisit.getDoctor_Name(), null, true);
                                                    return false;

                                                }
                                            }

                                        }

                                    }
                                }
                            }
                        }
                    }
                }
            }


            // POB orders of customer type D for this visit are checked inside the callback, with a
            // new repository for each visit.
            if(arrayList.contains("DOCTOR_POB")) {
                OrderRepository orderRepository = new OrderRepository(mcontext);
                final String custType = "D";
                orderRepository.setGetOrderHeaders(new OrderRepository.GetOrderHeaders() {
                    @Override
                    public void GetOrderHeadersSuccess(List<OrderHeader> orderHeaderList) {

                        //Check POB for Doctor

                        PrivilegeUtil privilegeUtil1=new PrivilegeUtil(mcontext);
                        // Min and max POB counts come from privileges parsed with
                        // Integer.parseInt, and 0 disables a bound. Example: min 1, max 3 and four
                        // orders fails with the maximum 3 message. Min 2 with one order fails with
                        // the minimum 2 message.
                        int pobMin = Integer.parseInt(privilegeUtil1.GetPrivilegeValue(PrivilegeUtil.Previlage.DOCTOR_POB_ENTER_MIN.name()));
                        int pobMax = Integer.parseInt(privilegeUtil1.GetPrivilegeValue(PrivilegeUtil.Previlage.DOCTOR_POB_ENTER_MAX.name()));
                        if (pobMin != 0 && pobMax != 0) {
                            if (orderHeaderList != null && orderHeaderList.size() > 0) {
                                if (orderHeaderList.size() >= pobMin) {
                                    if (orderHeaderList.size() <= pobMax) {
                                        // A passing list is stored in orderHeaderList and
                                        // mOrderHeader before the detail check. Only a false
                                        // detail result is copied into isValid, so a later passing
                                        // visit cannot undo an earlier failure.
                                        DCRValidation.this.orderHeaderList = orderHeaderList;
                                        mOrderHeader = orderHeaderList.get(0);
                                        orderResult = validateOrderDetails(orderHeaderList);
                                        if (!orderResult) {
                                            isValid = orderResult;
                                        }
                                    } else {
                                        isValid = false;
                                        showMessagebox(mcontext, "You have allowed to enter maximum " + pobMax + " POB.Please remove some POB.", null, true);
                                    }
                                } else {
                                    isValid = false;
                                    showMessagebox(mcontext, "Please enter minimum " + pobMin + " POB", null, true);
                                }
                            } else {
                                isValid = false;
                                showMessagebox(mcontext, "Please enter minimum " + pobMin + " POB", null, true);
                            }
                        } else if (pobMin != 0) {
                            if (orderHeaderList != null) {
                                if (orderHeaderList.size() >= pobMin) {
                                    DCRValidation.this.orderHeaderList = orderHeaderList;
                                    mOrderHeader = orderHeaderList.get(0);
                                    orderResult = validateOrderDetails(orderHeaderList);
                                    if (!orderResult) {
                                        isValid = orderResult;
                                    }
                                } else {
                                    isValid = false;
                                    showMessagebox(mcontext, "Please enter minimum " + pobMin + " POB", null, true);
                                }
                            } else {
                                isValid = false;
                                showMessagebox(mcontext, "Please enter minimum " + pobMin + " POB", null, true);
                            }
                        } else if (pobMax != 0) {
                            if (orderHeaderList != null && orderHeaderList.size() > 0) {
                                if (orderHeaderList.size() <= pobMax) {
                                    DCRValidation.this.orderHeaderList = orderHeaderList;
                                    mOrderHeader = orderHeaderList.get(0);
                                    orderResult = validateOrderDetails(orderHeaderList);
                                    if (!orderResult) {
                                        isValid = orderResult;
                                    }
                                } else {
                                    isValid = false;
                                    showMessagebox(mcontext, "You have allowed to enter maximum " + pobMax + " POB.Please remove some POB.", null, true);
                                }
                            }
                        } else {
                            if (orderHeaderList != null) {
                                if (orderHeaderList.size() > 0) {
                                    DCRValidation.this.orderHeaderList = orderHeaderList;
                                    mOrderHeader = orderHeaderList.get(0);
                                    orderResult = validateOrderDetails(orderHeaderList);
                                    if (!orderResult) {
                                        isValid = orderResult;
                                    }
                                }
                            }
                        }
                    }

                    @Override
                    public void GetOrderHeadersFailure(String errorMessage) {

                    }
                });
                // The POB outcome reaches the caller only through the field isValid, which the
                // callback sets to false. It shows in the returned value only if the callback has
                // run before the loop ends.
                orderRepository.getOrderHeadersFromDBWithDcrIdAndVisitId(doctorVisit.getDCR_Id(), doctorVisit.getVisit_Id(), custType);
            }

        }
        // Returns the field isValid. In this method only the POB callbacks set it to false;
        // every other failure returns false directly.
        return isValid;
    }

    /**
     * Returns true when two or more expenses of the current DCR share an expense type code.
     * Example: codes X, Y, X give a set of 2 against 3 expenses, so a duplicate is reported. No
     * expenses, or a lookup that has not called back by the time it returns, gives false.
     */
    private boolean checkDCRExpenseDuplication() {
        // The anonymous callback adds to this list instead of replacing it, so the local can stay
        // effectively final as Java requires for captured variables.
        ArrayList<String> expenseListCode=new ArrayList<>();
        DCRExpenseDetailsRepository expenseDetailsRepository=new DCRExpenseDetailsRepository(mcontext);
        expenseDetailsRepository.SetDCRExpenseCB(new DCRExpenseDetailsRepository.GetDCRExpenseCB() {
            @Override
            public void getDCRExpenseSuccessCB(List<DCRExpense> dcrExpenseList) {
                expenses=new ArrayList<>(dcrExpenseList);
                if (expenses!=null && expenses.size()>0)
                {
                    for (DCRExpense expense:expenses)
                    {
                        expenseListCode.add(expense.getDCR_Expense_Type_Code());

                    }
                }
            }

            @Override
            public void getDCRExpenseFailureCB(String errorMessage) {

            }
        });
        // The sizes are compared once the query call returns, so only results delivered by then
        // count.
        expenseDetailsRepository.getDCRExpenseDetailsBasedOnDCRId(PreferenceUtils.getDCRId(mcontext));
        if(expenseListCode.size()>0)
        {
            Set<String> expenseSet=new HashSet<>(expenseListCode);
            // The set drops repeated codes, so any size difference from the expense list means a
            // code was repeated.
            if (expenses!=null && expenseSet.size()!=expenses.size())
            {
                return true;
            }


        }


        return false;
    }

    /**
     * Resets the field isValid to true, so a failure left from an earlier call does not carry
     * over. from 1 and from 0 split the checks the same way as in validateDCRDoctorList.
     */
    public boolean validateDCRChemistList(List<DCRChemistVisit> chemistVisitList, int from,List<DCRDoctorVisit> doctorVisitList) {

        isValid=true;
        PrivilegeUtil privilegeUtil = new PrivilegeUtil(mcontext);
        String strVisitModeOptional = "AM_PM";
        // The constant is lower-case but is compared with equalsIgnoreCase, so it matches
        // VISIT_TIME_MANDATORY just as the doctor check does.
        String strVisitTimeMandatory = "visit_time_mandatory";
        String strVisitMode = privilegeUtil.GetPrivilegeValue(PrivilegeUtil.Previlage.DCR_CHEMIST_VISIT_MODE.name());
        strVisitMode = (strVisitMode == null) ? strVisitModeOptional : strVisitMode;

        // Sample and detailing minimums for chemist visits are locals here. A missing privilege
        // becomes "0", which lets the size checks pass.
        String samplePieces = privilegeUtil.GetPrivilegeValue(PrivilegeUtil.Previlage.DCR_CHEMIST_INPUT_MANDATORY_NUMBER.name());
        samplePieces = (samplePieces == null) ? "0" : samplePieces;

        String detailedSample = privilegeUtil.GetPrivilegeValue(PrivilegeUtil.Previlage.DCR_CHEMIST_DETAILING_MANDATORY_NUMBER.name());
        detailedSample = (detailedSample == null) ? "0" : detailedSample;



        // Same RCPA category privilege as the doctor check, used here with a substring test.
        String rcpaCategories = privilegeUtil.GetPrivilegeValue(PrivilegeUtil.Previlage.RCPA_MANDATORY_DOCTOR_CATEGORY.name());

        rcpaCategories = (rcpaCategories == null) ? "" : rcpaCategories;

        final String strAccompanistsValidInDCR = "YES";
        final String strAccompanistsValidInDCROptional = "NO";
        String strAccompanistsValidInDCRVisits = privilegeUtil.GetPrivilegeValue(PrivilegeUtil.Previlage.ACCOMPANISTS_VALID_IN_CHEMIST_VISITS.name());
        strAccompanistsValidInDCRVisits = (strAccompanistsValidInDCRVisits == null) ? strAccompanistsValidInDCROptional : strAccompanistsValidInDCRVisits;

        String chemistName = privilegeUtil.GetPrivilegeValue(PrivilegeUtil.Previlage.CHEMIST_CAPTION_DISPLAY_NAME.name());
        chemistName = (chemistName == null) ? "chemist" : chemistName;
        DCRHeaderRepository dcrHeaderRepository = new DCRHeaderRepository(mcontext);
        final DCRChemistDayAccompanistRepository dcrChemistDayAccompanistRepository = new DCRChemistDayAccompanistRepository(mcontext);

        // Loads the current DCR header into dcrHeaderList and dcrHeader, as the doctor check does.
        dcrHeaderRepository.SetDCRHeaderCB(new DCRHeaderRepository.GetDCRHeaderCB() {
            @Override
            public void getDCRHeaderSuccessCB(List<DCRHeader> dcrHeaderList) {
                DCRValidation.this.dcrHeaderList = dcrHeaderList;
                dcrHeader = dcrHeaderList.get(0);
            }

            @Override
            public void getDCRHeaderFailureCB(String errorMessage) {
            }
        });

        dcrHeaderRepository.GetDCRHeaderDetailsBasedOnDCRId(PreferenceUtils.getDCRId(mcontext));
        List<String> arrayList = new ArrayList<String>();
        // These controls come from CHEMIST_VISITS_CAPTURE_CONTROLS and are named without the
        // DOCTOR_ prefix: ACCOMPANIST, RCPA, SAMPLES, DETAILING and POB.
        String captureControl = privilegeUtil.GetPrivilegeValue((PrivilegeUtil.Previlage.CHEMIST_VISITS_CAPTURE_CONTROLS.name()));
        String[] splitControls = captureControl.split(",");
        for (String control : splitControls) {
            arrayList.add(control.trim());
        }

        // For from 1 the DCR-level checks run first, in this order: region, accompanied calls for
        // the whole DCR, then chemist-day RCPA for each doctor visit.
        if (from==1) {
            int dcrId = PreferenceUtils.getDCRId(mcontext);
            DCRChemistDayVisitRepository dcrChemistDayVisitRepository = new DCRChemistDayVisitRepository(mcontext);
            List<String> regionCodeList = getRegionCodes();

            // A chemist-day entry count above zero for the user's and accompanists' region codes
            // fails the DCR-level submission.
            if (dcrChemistDayVisitRepository.getDCRAccompanistChemistCount(dcrId, regionCodeList) > 0) {
                showMessagebox(mcontext, "Your entered " + chemistName + " is invalid.", null, false);
                return false;
            }

            if (arrayList.contains("ACCOMPANIST")) {
                checkAccompaniedCallStatusForChemistSubmitDCR();
                if ((dcrChemistDayAccompanistListForInvalidStatus != null) && dcrChemistDayAccompanistListForInvalidStatus.size() > 0 && dcrChemistDayAccompanistListForInvalidStatus.get(0).getAcc_User_Name() != null) {
                    showMessagebox(mcontext, "You are missed to select the 'Accompanied Call' for " + dcrChemistDayAccompanistListForInvalidStatus.get(0).getEmployeeName() + " in " + privilegeUtil.GetPrivilegeValue(PrivilegeUtil.Previlage.CHEMIST_CAPTION_DISPLAY_NAME.name()) + " Visit. please select any one options", null, false);
                    return false;
                }
            }

            // Each doctor visit whose category name occurs as text in the category string (B in
            // "A,B") needs at least one chemist-day RCPA row for its doctor code and category.
            // Visits without a doctor code are skipped. Unlike the doctor check, no flag can waive
            // this rule.
            if (arrayList.contains("RCPA"))
            {
                if (doctorVisitList!=null && doctorVisitList.size()>0)
                {
                    for (DCRDoctorVisit doctorVisit:doctorVisitList) {
                        if (rcpaCategories!=null && rcpaCategories.length()>0)
                        {
                            if (doctorVisit.getCategory_Name()!=null && !doctorVisit.getCategory_Name().isEmpty() && rcpaCategories.contains(doctorVisit.getCategory_Name()==null?"N.A":doctorVisit.getCategory_Name()))
                            {
                                if (!TextUtils.isEmpty(doctorVisit.getDoctor_Code()))
                                {
                                    int rcpaCount =getChemistDayRCPAListCount(doctorVisit.getDCR_Id(),doctorVisit.getDoctor_Code(),doctorVisit.getCategory_Name());
                                    if (rcpaCount==0)
                                    {
                                        showMessagebox(mcontext, "RCPA is mandatory for " + doctorVisit.getDoctor_Name(), null, true);
                                        return false;
                                    }
                                }
                            }
                        }
                    }
                }

            }


        }

        // For from 0, the accompanied-call check targets the chemist visit id held in preferences.
        if (arrayList.contains("ACCOMPANIST")) {
            if (from==0) {
                checkAccompaniedCallStatusForSubmitChemistDetails();
                if ((dcrChemistDayAccompanistListForInvalidStatus != null) && dcrChemistDayAccompanistListForInvalidStatus.size() > 0 && dcrChemistDayAccompanistListForInvalidStatus.get(0).getAcc_User_Name() != null) {
                    showMessagebox(mcontext, "You are missed to select the 'Accompanied Call' for " + dcrChemistDayAccompanistListForInvalidStatus.get(0).getEmployeeName() + " please select any one options", null, false);
                    return false;
                }
            }

            if (from==1) {
                // Chemist counterpart of the accompanist-selection check, driven by
                // ACCOMPANISTS_VALID_IN_CHEMIST_VISITS. This path has no expense duplication
                // check.
                if (strAccompanistsValidInDCR.equalsIgnoreCase(strAccompanistsValidInDCRVisits)) {
                    int dcraccompanistCount = dcrHeaderRepository.getDCRAccompanistCount(PreferenceUtils.getDCRId(mcontext));
                    if (dcraccompanistCount > 0) {
                        if (dcrChemistDayAccompanistRepository.getChemistDayAccompanistCount(PreferenceUtils.getDCRId(mcontext)) > 0) {
                            showMessagebox(mcontext, "You are entered the " + dcraccompanistCount + " accompanist, but not select for the " + chemistName + ". Please select the accompanist for the entered "+chemistName+" to proceed the same.", null, false);
                            return false;
                        }
                    }
                }

            }

        }
        for (final DCRChemistVisit chemistVisit : chemistVisitList) {
            // A null or empty visit time fails when the mode privilege requires a time. A missing
            // mode becomes AM_PM.
            if (strVisitTimeMandatory.equalsIgnoreCase(strVisitMode)) {
                if (("".equalsIgnoreCase(chemistVisit.getVisit_Time())) || TextUtils.isEmpty(chemistVisit.getVisit_Time())) {
                    showMessagebox(mcontext, "Visit Time is not entered for " + chemistVisit.getChemist_Name(), null, true);
                    return false;
                }
            }

            // Unlike doctor visits, chemist visits have no per-visit flag that skips the samples
            // and detailing checks, so every chemist visit is checked.
            if (arrayList.contains("SAMPLES")) {
                    getChemistDaySamplesCount(chemistVisit);
                    if (dcrchemistDaySampleProducts != null && dcrchemistDaySampleProducts.size() < (Integer.valueOf(samplePieces))) {
                        showMessagebox(mcontext, "Not enough samples entered for " + chemistVisit.getChemist_Name(), null, true);
                        return false;
                    }
            }

            if (arrayList.contains("DETAILING")) {
                getChemistDayDetailedProductList(chemistVisit.getDCR_Id(), chemistVisit.getCV_Visit_Id());
                // Example: detailedSample "2" with no products asks for 2 detailed product. With
                // one product it asks for 1 more.
                if (dcrChemistDayDetailedProducts != null && dcrChemistDayDetailedProducts.size() < Integer.valueOf(detailedSample)) {
                    int detailedPending = Integer.valueOf(detailedSample) - dcrChemistDayDetailedProducts.size();
                    if (dcrChemistDayDetailedProducts.size() == 0) {
                        showMessagebox(mcontext, "Please enter " + detailedSample + " detailed product for " + chemistVisit.getChemist_Name(), null, true);
                    } else {
                        showMessagebox(mcontext, "Please enter " + String.valueOf(detailedPending) + " more detailed products for " + chemistVisit.getChemist_Name(), null, true);
                    }
                    return false;
                }
            }

            // Chemist POB uses customer type C and has no count bounds, so only the order details
            // are checked.
            if (arrayList.contains("POB")) {
                OrderRepository orderRepository = new OrderRepository(mcontext);
                final String custType = "C";
                orderRepository.setGetOrderHeaders(new OrderRepository.GetOrderHeaders() {
                    @Override
                    public void GetOrderHeadersSuccess(List<OrderHeader> orderHeaderList) {
                        // An empty or null order list passes. Only existing chemist orders are
                        // validated, and the outcome reaches the caller through the field
                        // isValid.
                        if (orderHeaderList != null && orderHeaderList.size() > 0) {
                            DCRValidation.this.orderHeaderList = orderHeaderList;
                            mOrderHeader = orderHeaderList.get(0);
                            // Only a false result from the detail check changes isValid, so one
                            // failing visit keeps the whole result false.
                            orderResult = validateChemistOrderDetails(orderHeaderList);
                            if (!orderResult) {
                                isValid = orderResult;
                            }
                        }
                    }

                    @Override
                    public void GetOrderHeadersFailure(String errorMessage) {
                    }
                });
                orderRepository.getOrderHeadersFromDBWithDcrIdAndVisitId(chemistVisit.getDCR_Id(), chemistVisit.getCV_Visit_Id(), custType);
            }

        }
        return isValid;
    }

    /**
     * Checks doctor orders product by product. Orders with null details are skipped, and an order
     * with no products fails at once. When the max-product privilege is non-zero, each order needs
     * between min and max products: min 1, max 5 and six products fails with the maximum 5
     * message. When max is 0, min is not applied. The outer loop stops at the first order that
     * fails a count rule.
     */
    public boolean validateOrderDetails(List<OrderHeader> orderHeaderList) {
        boolean isOrderValid = true;
        PrivilegeUtil privilegeUtil=new PrivilegeUtil(mcontext);
        // Both product bounds are parsed from privileges on every call.
        int minProducts =Integer.parseInt(privilegeUtil.GetPrivilegeValue(PrivilegeUtil.Previlage.DOCTOR_POB_PRODUCT_ENTER_MIN.name()));
        int maxProducts=Integer.parseInt(privilegeUtil.GetPrivilegeValue(PrivilegeUtil.Previlage.DOCTOR_POB_PRODUCT_ENTER_MAX.name()));
        for (OrderHeader orderHeader : orderHeaderList) {
            if (orderHeader.getOrderdetails() == null) {
                continue;
            }
            if (orderHeader.getOrderdetails().size() == 0) {
                showMessagebox(mcontext, "Products are not entered for " + privilegeUtil.GetPrivilegeValue(PrivilegeUtil.Previlage.DOCTOR_CAPTION_DISPLAY_NAME.name()) + "/Customer " + orderHeader.getCustomer_Name(), null, true);
                isOrderValid = false;
                break;
            }
            else if (maxProducts!=0)
            {

                if (orderHeader.getOrderdetails().size() >= minProducts) {
                    if (orderHeader.getOrderdetails().size() <= maxProducts) {
                        // A quantity of 0 fails. This break leaves only the product loop, so later
                        // orders are still checked and can show further messages.
                        for (OrderDetails orderDetails : orderHeader.getOrderdetails()) {

                            if (orderDetails.getProduct_Qty() == 0 || orderDetails.getProduct_Qty() == 0) {
                                showMessagebox(mcontext, "Sales Products Quantity are not entered for "  + privilegeUtil.GetPrivilegeValue(PrivilegeUtil.Previlage.DOCTOR_CAPTION_DISPLAY_NAME.name()) + " " + orderHeader.getCustomer_Name(), null, true);
                                isOrderValid = false;
                                break;
                            }
                        }
                    } else {
                        isOrderValid = false;
                        showMessagebox(mcontext, "you have allowed maximum " + maxProducts + " Products for " + orderHeader.getStockiest_Name() + ".please remove some products.", null, true);
                        break;
                    }
                } else {
                    isOrderValid = false;
                    showMessagebox(mcontext, "Please enter minimum " + minProducts + " Products for " + orderHeader.getStockiest_Name() + ".", null, true);
                    break;
                }
            }
            else{
                for (OrderDetails orderDetails : orderHeader.getOrderdetails()) {
                    if (orderDetails.getProduct_Qty() == 0 || orderDetails.getProduct_Qty() == 0) {
                        showMessagebox(mcontext, "Sales Products Quantity are not entered for " + privilegeUtil.GetPrivilegeValue(PrivilegeUtil.Previlage.DOCTOR_CAPTION_DISPLAY_NAME.name()) + " " + orderHeader.getCustomer_Name(), null, true);
                        isOrderValid = false;
                        break;
                    }
                }

            }
        }
        return isOrderValid;
    }

    /**
     * Same shape as validateOrderDetails but without product-count bounds, and its messages use
     * the stockist caption. An order with null details is skipped, and an empty one stops the
     * loop.
     */
    public boolean validateChemistOrderDetails(List<OrderHeader> orderHeaderList) {
        boolean isOrderValid = true;
        PrivilegeUtil privilegeUtil=new PrivilegeUtil(mcontext);
        for (OrderHeader orderHeader : orderHeaderList) {
            if (orderHeader.getOrderdetails() == null) {
                continue;
            }
            if (orderHeader.getOrderdetails().size() == 0) {
                showMessagebox(mcontext, "Sales Products are not entered for " + privilegeUtil.GetPrivilegeValue(PrivilegeUtil.Previlage.STOCKIEST_CAPTION_DISPLAY_NAME.name()) + " " + orderHeader.getStockiest_Name(), null, true);
                isOrderValid = false;
                break;
            }
            // A zero quantity fails but ends only this inner loop, so later orders are still
            // checked.
            for (OrderDetails orderDetails : orderHeader.getOrderdetails()) {
                if (orderDetails.getProduct_Qty() == 0 || orderDetails.getProduct_Qty() == 0) {
                    showMessagebox(mcontext, "Sales Products Quantity are not entered for "  + privilegeUtil.GetPrivilegeValue(PrivilegeUtil.Previlage.STOCKIEST_CAPTION_DISPLAY_NAME.name()) + " " + orderHeader.getCustomer_Name(), null, true);
                    isOrderValid = false;
                    break;
                }
            }
        }
        return isOrderValid;
    }


    /**
     * Loads the doctor accompanist entries that still lack an accompanied-call choice for the
     * whole DCR. Results are kept whenever the lookup returns a list.
     */
    public void checkAccompaniedCallStatusForSubmitDCR() {
        DCRDoctorAccompanistRepository doctorAccompanistRepository = new DCRDoctorAccompanistRepository(mcontext);
        doctorAccompanistRepository.setDoctorAccompanistCB(new DCRDoctorAccompanistRepository.GetDoctorAccompanistCB() {
            @Override
            public void getDoctorAccompanistSuccessCB(List<DCRDoctorAccompanist> dcrDoctorAccompanistListForInvalidStatus) {
                if (dcrDoctorAccompanistListForInvalidStatus != null) {
                    DCRValidation.this.dcrDoctorAccompanistListForInvalidStatus = new ArrayList<>(dcrDoctorAccompanistListForInvalidStatus);
                }
            }

            @Override
            public void getDoctorAccompanistFailureCB(String errorMessage) {

            }
        });
        // Queries the current DCR id with argument 99, the same value the other three
        // accompanied-call lookups pass.
        doctorAccompanistRepository.getInValidAccompaniedCallForSubmitDCR(PreferenceUtils.getDCRId(mcontext), 99);
    }

    /**
     * Chemist-day counterpart of the DCR-wide accompanied-call lookup. Results are kept whenever
     * the lookup returns a list.
     */
    public void checkAccompaniedCallStatusForChemistSubmitDCR() {
        DCRChemistDayAccompanistRepository chemistDayAccompanistRepository = new DCRChemistDayAccompanistRepository(mcontext);
        chemistDayAccompanistRepository.setChemistDayAccompanistCB(new DCRChemistDayAccompanistRepository.GetChemistDayAccompanistCB() {
            @Override
            public void getChemistDayAccompanistSuccessCB(List<DCRChemistDayAccompanist> dcrChemistDayAccompanistListForInvalidStatus) {
                if (dcrChemistDayAccompanistListForInvalidStatus != null) {
                    DCRValidation.this.dcrChemistDayAccompanistListForInvalidStatus = new ArrayList<>(dcrChemistDayAccompanistListForInvalidStatus);
                }

            }

            @Override
            public void getChemistDayAccompanistFailureCB(String errorMessage) {

            }
        });
        chemistDayAccompanistRepository.getInValidAccompaniedCallForChemistDaySubmitDCR(PreferenceUtils.getDCRId(mcontext), 99);
    }
    /**
     * Loads the doctor accompanist entries that still lack an accompanied-call choice for one
     * doctor visit, whose id is taken from preferences. A null result keeps the previous list.
     */
    public void checkAccompaniedCallStatusForSubmitDoctorDetails() {
        DCRDoctorAccompanistRepository accompanistRepository = new DCRDoctorAccompanistRepository(mcontext);
        accompanistRepository.setDoctorAccompanistCB(new DCRDoctorAccompanistRepository.GetDoctorAccompanistCB() {
            @Override
            public void getDoctorAccompanistSuccessCB(List<DCRDoctorAccompanist> dcrDoctorAccompanistListForInvalidStatus) {
                if (dcrDoctorAccompanistListForInvalidStatus != null) {
                    DCRValidation.this.dcrDoctorAccompanistListForInvalidStatus = new ArrayList<>(dcrDoctorAccompanistListForInvalidStatus);
                }
            }

            @Override
            public void getDoctorAccompanistFailureCB(String errorMessage) {

            }
        });
        // The visit id comes from preferences, so the doctor list passed to validateDCRDoctorList
        // does not decide which visit this lookup checks.
        accompanistRepository.getInValidAccompaniedCallForSubmitDoctorDetails(PreferenceUtils.getDCRId(mcontext), PreferenceUtils.getDoctorVisitId(mcontext), 99);
    }

    /**
     * Chemist-day counterpart for the single chemist visit whose id is held in preferences. A null
     * result keeps the previous list.
     */
    public void checkAccompaniedCallStatusForSubmitChemistDetails() {
        DCRChemistDayAccompanistRepository chemistDayAccompanistRepository = new DCRChemistDayAccompanistRepository(mcontext);
        chemistDayAccompanistRepository.setChemistDayAccompanistCB(new DCRChemistDayAccompanistRepository.GetChemistDayAccompanistCB() {
            @Override
            public void getChemistDayAccompanistSuccessCB(List<DCRChemistDayAccompanist> dcrChemistDayAccompanistListForInvalidStatus) {
                if (dcrChemistDayAccompanistListForInvalidStatus != null) {
                    DCRValidation.this.dcrChemistDayAccompanistListForInvalidStatus = new ArrayList<>(dcrChemistDayAccompanistListForInvalidStatus);
                }
            }

            @Override
            public void getChemistDayAccompanistFailureCB(String errorMessage) {

            }
        });
        chemistDayAccompanistRepository.getInValidAccompaniedCallForSubmitChemistDetails(PreferenceUtils.getDCRId(mcontext), PreferenceUtils.getDCRChemistDayChemistVisitId(mcontext), 99);
    }


    /**
     * The repository returns the RCPA count directly, so unlike the list helpers no callback field
     * is involved.
     */
    private int getRCPAListCount(int dcrId, int visitid) {
        int rcpaCount = 0;
        DCRRCPADetailsRepository detailsRepository = new DCRRCPADetailsRepository(mcontext);
        rcpaCount = detailsRepository.getRCPACount(dcrId, visitid);
        return rcpaCount;

    }

    /**
     * Counts chemist-day RCPA rows for one doctor code and category name within the DCR, returned
     * directly by the repository.
     */
    private int getChemistDayRCPAListCount(int dcrId, String doctorCode, String categoryName) {
        int rcpaCount = 0;
        DCRChemistDayRCPAOwnRepository dcrChemistDayRCPAOwnRepository = new DCRChemistDayRCPAOwnRepository(mcontext);
        rcpaCount = dcrChemistDayRCPAOwnRepository.getChemistDayRCPACount(dcrId, doctorCode, categoryName);
        return rcpaCount;
    }

    /**
     * Writes the visit's chemist visits into dcrChemistVisits. A failure only logs, which leaves
     * whatever an earlier visit stored for the caller to read.
     */
    private void getChemistList(int dcrId, int visitId) {

        DCRChemistsVisitRepository dcrChemistsVisitRepository = new DCRChemistsVisitRepository(mcontext);
        dcrChemistsVisitRepository.setGetDCRChemistVisitCB(new DCRChemistsVisitRepository.GetChemistVisitCB() {
            @Override
            public void getDCRChemistsVisitSuccessCB(List<DCRChemistVisit> dcrChemistVisitList) {
                dcrChemistVisits = dcrChemistVisitList;
            }

            @Override
            public void getDCRChemistsVisitFailureCB(String errorMessage) {
                Log.d("Error getting chemist ", "" + errorMessage);
            }
        });

        dcrChemistsVisitRepository.GetChemistVisitBasedOnDCRIdAndVisitId(dcrId, visitId);
    }

    /**
     * Writes the visit's detailed products into dcrDetailedProducts. On failure the error is
     * logged and the field keeps its earlier value.
     */
    private void getDetailedProductList(int dcrId, int visitId) {
        DCRDetailedProductsRepository dcrDetailedProductsRepository = new DCRDetailedProductsRepository(mcontext);

        dcrDetailedProductsRepository.SetDCRDetailedProductsCB(new DCRDetailedProductsRepository.GetDCRDetailedProductsCB() {
            @Override
            public void getDCRDetailedProductsSuccessCB(List<DCRDetailedProducts> dcrDetailedProductsList) {
                dcrDetailedProducts = dcrDetailedProductsList;
            }

            @Override
            public void getDCRDetailedProductsFailureCB(String errorMessage) {
                Log.d("Error getting products", "" + errorMessage);
            }
        });
        dcrDetailedProductsRepository.GetDCRDetailedProductsBasedOnDCRIdAndVisitId(dcrId, visitId, false);
    }

    /**
     * Writes the chemist visit's detailed products into dcrChemistDayDetailedProducts. On failure
     * the field keeps its earlier value.
     */
    private void getChemistDayDetailedProductList(int dcrId, int visitId) {
        DCRChemistDayDetailedProductRepository dcrChemistDayDetailedProductRepository = new DCRChemistDayDetailedProductRepository(mcontext);
        dcrChemistDayDetailedProductRepository.setGetDCRChemistDetailedProduct(new DCRChemistDayDetailedProductRepository.GetDCRChemistDayDetailedProduct() {
            @Override
            public void GetDCRChemistDayDetailedProductSuccess(List<DCRChemistDayDetailedProduct> dcrChemistDayDetailedProductList) {
                dcrChemistDayDetailedProducts = dcrChemistDayDetailedProductList;
            }

            @Override
            public void GetDCRChemistDayDetailedProductFailure(String errorMessage) {
                Log.d("Error getting products", "" + errorMessage);
            }
        });
        dcrChemistDayDetailedProductRepository.GetDCRChemistDayDetailedProductsBasedOnDCRIdAndVisitId(dcrId, visitId);
    }

    /**
     * Returns nothing. It stores the visit's sample list in dcrSampleProducts, and the caller
     * compares that list's size.
     */
    private void getSamplesCount(DCRDoctorVisit doctorVisit) {

        DCRSampleProductsRepository dcrSampleProductsRepository = new DCRSampleProductsRepository(mcontext);
        dcrSampleProductsRepository.SetSampleProductsCB(new DCRSampleProductsRepository.GetSampleProductsCB() {
            @Override
            public void getSampleProductsSuccessCB(List<DCRSampleProducts> dcrSampleProductsList) {
                dcrSampleProducts = dcrSampleProductsList;

            }

            @Override
            public void getSampleProductsFailureCB(String errorMessage) {
                Log.d("Error getting sample", "" + errorMessage);
            }
        });

        dcrSampleProductsRepository.GetDCRSampleProductsBasedOnDCRIdAndVisitId(doctorVisit.getDCR_Id(), doctorVisit.getVisit_Id());
    }

    /**
     * Stores the chemist visit's sample list in dcrchemistDaySampleProducts for the caller to
     * compare. A failure only logs.
     */
    private void getChemistDaySamplesCount(DCRChemistVisit chemistVisit) {
        DCRChemistDaySamplePromotionRepository dcrChemistDaySamplePromotionRepository = new DCRChemistDaySamplePromotionRepository(mcontext);

        dcrChemistDaySamplePromotionRepository.setGetDCRChemistSamplePromotion(new DCRChemistDaySamplePromotionRepository.GetDCRChemistDaySamplePromotion() {
            @Override
            public void GetDCRChemistDaySamplePromotionSuccess(List<DCRChemistDaySamplePromotion> chemistDaySamplePromotionList) {
                dcrchemistDaySampleProducts = chemistDaySamplePromotionList;
            }

            @Override
            public void GetDCRChemistDaySamplePromotionFailure(String errorMessage) {
                Log.d("Error getting sample", "" + errorMessage);
            }
        });

        dcrChemistDaySamplePromotionRepository.GetDCRChemistSampleProductsBasedOnDCRIdAndVisitId(chemistVisit.getDCR_Id(), chemistVisit.getCV_Visit_Id());
    }

    /**
     * Builds the region codes for the region checks: the user's own code first, then each
     * accompanist's code in lookup order, with repeats kept. Example: own code R1 with
     * accompanists in R2 and R1 gives R1, R2, R1. If the lookup has not called back by the time it
     * returns, only the user's own code is present.
     */
    private List<String> getRegionCodes() {
        List<String> sCode = new ArrayList<>();
        sCode.add(PreferenceUtils.getRegionCode(mcontext));
        DCRHeaderRepository dcrHeaderRepository = new DCRHeaderRepository(mcontext);

        // Besides adding codes, the callback updates dcrAccompanistCount, dcrAccompanistList and
        // dcrAccompanist, so every region check also refreshes those fields.
        dcrHeaderRepository.SetDCRAccompanistCB(new DCRHeaderRepository.GetDCRAccompanistCB() {
            @Override
            public void getDCRAccompanistSuccessCB(List<DCRAccompanist> dcrAccompanistList) {
                if (dcrAccompanistList != null && dcrAccompanistList.size() > 0) {
                    dcrAccompanistCount = dcrAccompanistList.size();
                    DCRValidation.this.dcrAccompanistList = dcrAccompanistList;
                    dcrAccompanist = dcrAccompanistList.get(0);
                    for (DCRAccompanist accompanist : dcrAccompanistList) {
                        sCode.add(accompanist.getAcc_Region_Code());
                    }


                }
            }

            @Override
            public void getDCRAccompanistFailureCB(String errorMessage) {
            }
        });

        dcrHeaderRepository.GetDCRAccompanistBasedOnDCRId(PreferenceUtils.getDCRId(mcontext));
        return sCode;
    }
}
