/*
 * Shows the call activities and the marketing campaign activities recorded for the current doctor
 * visit as two steps of a timeline, and lets the user expand, add to or modify each list. onCreate
 * binds the views, reads the attendance flag from the launching intent and wires the fixed
 * buttons. Each onResume checks the GPS privilege and then reloads both lists, from the attendance
 * repository when the flag is set and from the doctor activity repository otherwise. Each loader
 * registers a callback on its repository before calling the query. The callback copies the rows
 * into a field, fills the first row into the card and rebinds the expand, add more and modify
 * buttons. The list fields, the two expand flags and two reusable expand containers are shared
 * between the loaders and the click handlers.
 */
package com.belvotec.pevonia.dcr.doctorVisit;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvotec.pevonia.LogTracer;
import com.belvotec.pevonia.MarketingCampaignListActivity;
import com.belvotec.pevonia.R;
import com.belvotec.pevonia.db.DCRAttendanceActivityRepository;
import com.belvotec.pevonia.db.DCRDoctorActivityRepository;
import com.belvotec.pevonia.models.DCRActivityModel;
import com.belvotec.pevonia.preference.PreferenceUtils;
import com.belvotec.pevonia.utils.GPSTracker;
import com.belvotec.pevonia.utils.PrivilegeUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The fields fall into two parallel groups, one for the call activity step and one for the
 * marketing campaign step, and the loaders and click handlers for each step touch only their own
 * group, except that the call loaders also reveal the MC header.
 */
public class DCRActivityDetailsActivity extends AppCompatActivity{

    Toolbar toolbar;
    /**
     * Call step views: the header and action buttons are shown while no call activity exists, the
     * card with its first row layout and details layout shows the loaded list, and the show-more
     * layout acts as the expand and collapse toggle.
     */
    LinearLayout callActivity_visit_header, callActivity_action_buttons, show_more_callActivity_details, callActivity_details_ll, callActivity_first_ll;
    CardView callActivity_details_cv;
    ImageView callActivity_expand;
    /**
     * The skip button only reveals the MC step, and only when the MC list has loaded and is empty;
     * the add more and modify buttons open the call activity list screen with the current rows.
     */
    Button callActivity_visits_add, callActivity_visits_skip, callActivity_more_add, callActivity_modify;
    TextView callActivity_name, callActivity_details, more_callActivity, callActivity_tv;
    /**
     * Vertical timeline segment beside the call step; two layout listeners write its height, one
     * from the header and one from the details card.
     */
    View callActivity_line;

    /**
     * MC step views mirror the call group; mcExpandLI is not in the layout but is created in
     * intializeViews and attached only while the list is expanded.
     */
    LinearLayout mcActivity_visit_header, mcActivity_action_buttons, show_more_mcActivity_details, mcActivity_details_ll, mcActivity_first_ll, mcExpandLI;
    CardView mcActivity_details_cv;
    ImageView mcActivity_expand;
    Button mcActivity_visits_add, mcActivity_visits_skip, mcActivity_more_add, mcActivity_modify;
    /**
     * mcActivity_CampName shows the first row's campaign name and mcActivity_ActivityName its
     * activity name, or in attendance mode the CME product name when the activity name is empty.
     */
    TextView mcActivity_CampName, mcActivity_ActivityName, more_mcActivity, mcActivity_tv, mcactivity_remarks_details;
    View mcActivity_line;

    /**
     * Read from the launching intent in intializeViews with false as default; it chooses which
     * repository onResume loads from and is forwarded as an extra by the buttons and by back
     * navigation.
     */
    boolean isFromDCRAttendance;

    /**
     * Single container reused for every expand of the call list; it has a parent only while
     * expanded, and it must be removed before the next expand, because adding a view that already
     * has a parent throws IllegalStateException.
     */
    LinearLayout activityExpandLI;

    /**
     * Both stay null until the first load callback runs, and each load replaces them with a fresh
     * ArrayList, so click handlers always read the rows from the most recent load.
     */
    List<DCRActivityModel> callActivityList, marketingCampaignActivityList;

    /**
     * True while the call list (activityExpandFlag) or the MC list (mcctivityExpandFlag) is
     * expanded; they start false and survive resumes, so a list left expanded is collapsed by the
     * next toggle click.
     */
    boolean activityExpandFlag, mcctivityExpandFlag;

    /**
     * Set once the timeline line listener has been added to its card, so resumes add it only once.
     */
    boolean mcLineListenerAdded, callLineListenerAdded;

    //Member
    private static final LogTracer LOG_TRACER = LogTracer.instance(DCRActivityDetailsActivity.class);

    /**
     * Runs the setup in a fixed order; a failure in any step is caught and logged, so the activity
     * stays open with the later steps not done.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // The layout has to be set first, since intializeViews finds every view by id in this
            // content view.
            setContentView(R.layout.activity_dcrdetails);
            // Views are bound before setUpToolBar and onClickListener because both dereference the
            // fields set here, and a null there would land in the catch block.
            intializeViews();
            setUpToolBar();
            onClickListener();
        } catch (Exception e) {
            LOG_TRACER.e("DCRActivityDetailsActivity", "ON_CREATE", "", "", "Error : " + Log.getStackTraceString(e).toString(), this);
        }
    }

    /**
     * Reloads both lists on every resume, so returning from the list screens this one starts shows
     * the rows as the repositories hold them now.
     */
    @Override
    protected void onResume() {
        super.onResume();
        try {
            // The GPS check only may show an alert; loading continues whatever it finds.
            CheckifGPSEnabled();

            // The flag was read in onCreate, so it is already set when this branch runs; the call
            // list loads before the MC list in both modes.
            if (!isFromDCRAttendance) {
                getCallActivityFromDB();
                getMCActivityFromDB();
            } else {
                getAttendanceCallActivityFromDB();
                getAttendanceMCActivityFromDB();
            }
        } catch (Exception e) {
            LOG_TRACER.e("DCRActivityDetailsActivity", "ON_RESUME", "", "", "Error : " + Log.getStackTraceString(e).toString(), this);
        }
    }

    // Shows the mandatory GPS alert when the geo location privilege is on and no location is available
    public void CheckifGPSEnabled() {
        PrivilegeUtil privilegeUtil = new PrivilegeUtil(this);
        String privilegeValue;
        String gpsStatus;
        // The tracker is built on every call, even when the privilege turns out to be off.
        GPSTracker gps = new GPSTracker(this);
        privilegeValue = privilegeUtil.GetPrivilegeValue(PrivilegeUtil.Previlage.APP_GEO_LOCATION_MANDATORY.name());
        // A missing privilege counts as "NO", so the alert can show only when the privilege reads
        // "YES" in any letter case, such as "yes" or "Yes", and the tracker reports that no
        // location can be obtained.
        gpsStatus = privilegeValue == null ? "NO" : privilegeValue;

        if (gpsStatus.equalsIgnoreCase("YES")) {
            if (!gps.canGetLocation()) {
                gps.showMandateGPSAlert();
            }
        }
    }

    /**
     * Loads the attendance MC rows for the DCR id and doctor visit id kept in preferences, appends
     * the CME product rows for the same ids and binds the MC step; on failure the callback does
     * nothing, so the step keeps its previous state.
     */
    private void getAttendanceMCActivityFromDB() {

        DCRAttendanceActivityRepository dcrDoctorActivityRepository = new DCRAttendanceActivityRepository(this);
        // The callback is registered before the query at the end of this method, so it is in place
        // whenever the repository delivers the rows.
        dcrDoctorActivityRepository.setGetBulkActivityDetailsList(new DCRAttendanceActivityRepository.GetBulkDetailsActivity() {
            @Override
            public void onSuccess(List<DCRActivityModel> dcrActivityModelList) {
                // The rows are copied into a new ArrayList, which later lets the add more handler
                // pass the list as a Serializable extra.
                marketingCampaignActivityList = new ArrayList<>(dcrActivityModelList);

                List<DCRActivityModel> dcrCMEList = new ArrayList<>();

                // This repository call returns its list directly inside the callback; the CME rows
                // go after the MC rows, so with 2 MC rows and 1 CME row the card shows the first
                // MC row and the list holds 3 rows.
                dcrCMEList = dcrDoctorActivityRepository.getDCRCMEProductBasedOnVisitId(PreferenceUtils.getDCRId(DCRActivityDetailsActivity.this),
                        PreferenceUtils.getDoctorVisitId(DCRActivityDetailsActivity.this));

                // A null or empty CME result leaves the MC rows as they are.
                if (dcrCMEList != null && dcrCMEList.size() > 0) {
                    marketingCampaignActivityList.addAll(dcrCMEList);
                }

                // Only a non-empty list changes the view; there is no else branch, so with no rows
                // the MC step keeps whatever the layout or the call loader last set.
                if (marketingCampaignActivityList != null && marketingCampaignActivityList.size() > 0) {

                    // A row exists, so the header and the add and skip buttons are hidden, and the
                    // circle background marks the step as filled.
                    mcActivity_visit_header.setVisibility(View.GONE);
                    mcActivity_action_buttons.setVisibility(View.GONE);
                    mcActivity_tv.setBackgroundResource(R.drawable.circle);

                    mcActivity_visit_header.setVisibility(View.GONE);
                    mcActivity_details_cv.setVisibility(View.VISIBLE);
                    // Guarded so the layout listener is added to the card only on the first load
                    // that has rows, even though this callback runs after every resume.
                    if (!mcLineListenerAdded) {
                        mcLineListenerAdded = true;
                        mcActivity_details_cv.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                            @Override
                            public void onGlobalLayout() {

                                // Runs on every global layout pass of the view tree, so when the
                                // card grows on expand, the timeline line grows with it.
                                int height = mcActivity_details_cv.getHeight();

                                mcActivity_line.getLayoutParams().height = height;
                                mcActivity_line.requestLayout();
                            }
                        });
                    }

                    // Only non-empty values overwrite the text, so a value shown from an earlier
                    // load stays when the new first row lacks it.
                    if (!TextUtils.isEmpty(marketingCampaignActivityList.get(0).getCampaign_Name())) {
                        mcActivity_CampName.setText(marketingCampaignActivityList.get(0).getCampaign_Name());
                    }

                    // Activity name first, then CME product name; this matters when the list
                    // starts with a CME row, e.g. only CME rows and no MC rows, where the campaign
                    // name is usually empty.
                    if (!TextUtils.isEmpty(marketingCampaignActivityList.get(0).getActivity_Name())) {
                        mcActivity_ActivityName.setText(marketingCampaignActivityList.get(0).getActivity_Name());
                    } else if (!TextUtils.isEmpty(marketingCampaignActivityList.get(0).getCME_Product_Name())) {
                        mcActivity_ActivityName.setText(marketingCampaignActivityList.get(0).getCME_Product_Name());
                    }

                    // The remarks field keeps its current text when the first row has no remarks;
                    // there is no "not available" fallback here, unlike the call card.
                    if (!TextUtils.isEmpty(marketingCampaignActivityList.get(0).getActivity_Remarks())) {
                        mcactivity_remarks_details.setText(marketingCampaignActivityList.get(0).getActivity_Remarks());
                    }

                    // A single row needs no expansion, so the "more" text and the expand icon are
                    // hidden; for 2 or more rows both show.
                    if (marketingCampaignActivityList.size() == 1) {
                        more_mcActivity.setVisibility(View.GONE);
                        mcActivity_expand.setVisibility(View.GONE);
                    } else {
                        more_mcActivity.setVisibility(View.VISIBLE);
                        mcActivity_expand.setVisibility(View.VISIBLE);
                    }

                    // Rebinding on every load is harmless because setOnClickListener keeps only
                    // the latest listener, and this one reads the list field at click time.
                    show_more_mcActivity_details.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Even if the toggle is tapped with one row, nothing is built,
                            // matching the hidden expand icon.
                            if (marketingCampaignActivityList.size() == 1) {
                                return;
                            }
                            if (!mcctivityExpandFlag) {
                                // The container is given full width and wrap-content height and
                                // stacks its children vertically before the rows are added.
                                mcExpandLI.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                        ViewGroup.LayoutParams.WRAP_CONTENT));
                                mcExpandLI.setOrientation(LinearLayout.VERTICAL);
                                int size = marketingCampaignActivityList.size();
                                TextView[] txtTv = new TextView[size];
                                int count = 0;
                                TextView txtDynamicTextViewComponentName;
                                TextView txtDynamicTextViewActivityName;
                                TextView txtDynamicTextViewRemark;
                                // Each row adds three TextViews in order: campaign name and
                                // activity name at 14sp with 12 pixels top padding, remark at 12sp
                                // with 10, so 3 rows give 9 stacked views.
                                for (DCRActivityModel activityModel : marketingCampaignActivityList) {

                                    txtDynamicTextViewComponentName = new TextView(DCRActivityDetailsActivity.this);
                                    // The campaign name has no fallback, so a row without one
                                    // leaves an empty line in the expanded list.
                                    txtDynamicTextViewComponentName.setText(activityModel.getCampaign_Name());
                                    txtDynamicTextViewComponentName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                                    txtDynamicTextViewComponentName.setPadding(0, 12, 0, 0);
                                    mcExpandLI.addView(txtDynamicTextViewComponentName);
                                    txtTv[count] = txtDynamicTextViewComponentName;

                                    txtDynamicTextViewActivityName = new TextView(DCRActivityDetailsActivity.this);
                                    // Activity name, then CME product name, then the "not
                                    // available" string, so each row always shows some text on
                                    // this line.
                                    if (!TextUtils.isEmpty(activityModel.getActivity_Name())) {
                                        txtDynamicTextViewActivityName.setText(activityModel.getActivity_Name());
                                    } else if (!TextUtils.isEmpty(activityModel.getCME_Product_Name())) {
                                        txtDynamicTextViewActivityName.setText(activityModel.getCME_Product_Name());
                                    } else {
                                        txtDynamicTextViewActivityName.setText(getResources().getString(R.string.not_available_text));
                                    }
                                    txtDynamicTextViewActivityName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                                    txtDynamicTextViewActivityName.setPadding(0, 12, 0, 0);
                                    mcExpandLI.addView(txtDynamicTextViewActivityName);
                                    txtTv[count] = txtDynamicTextViewActivityName;

                                    txtDynamicTextViewRemark = new TextView(DCRActivityDetailsActivity.this);
                                    if (!TextUtils.isEmpty(activityModel.getActivity_Remarks())) {
                                        txtDynamicTextViewRemark.setText(activityModel.getActivity_Remarks());
                                    } else {
                                        txtDynamicTextViewRemark.setText(R.string.not_available_text);
                                    }
                                    txtDynamicTextViewRemark.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                                    txtDynamicTextViewRemark.setPadding(0, 10, 0, 0);
                                    mcExpandLI.addView(txtDynamicTextViewRemark);
                                    txtTv[count] = txtDynamicTextViewRemark;
                                    count++;
                                }
                                // The container is attached only now, after it is filled; the
                                // first row layout and the "more" text are hidden so the first row
                                // isn't shown twice.
                                mcActivity_details_ll.addView(mcExpandLI);
                                mcActivity_first_ll.setVisibility(View.GONE);
                                more_mcActivity.setVisibility(View.GONE);
                                mcActivity_expand.setImageResource(R.mipmap.ic_expand_less_black_24dp);
                                mcctivityExpandFlag = true;
                            } else {
                                // Collapsing clears the children and detaches the container, so
                                // the next expand rebuilds from the current list rather than
                                // appending a second copy.
                                mcExpandLI.removeAllViews();
                                mcActivity_details_ll.removeView(mcExpandLI);
                                mcActivity_first_ll.setVisibility(View.VISIBLE);
                                more_mcActivity.setVisibility(View.VISIBLE);
                                mcActivity_expand.setImageResource(R.mipmap.ic_expand_more_black_24dp);
                                mcctivityExpandFlag = false;
                            }
                        }
                    });

                    // Opens the campaign list in add more mode with the current rows; unlike
                    // modify, it does not collapse the expanded list before leaving.
                    mcActivity_more_add.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent i = new Intent(DCRActivityDetailsActivity.this, MarketingCampaignListActivity.class);
                            i.putExtra("IS_FORM_MC_ADD_MORE", true);
                            i.putExtra("IS_FROM_DOCTOR_MC_CME_ACTIVITY", isFromDCRAttendance);
                            i.putExtra("IS_FROM_ATTENDANCE_DOCTOR", true);
                            // The cast holds because the field was assigned a new ArrayList in
                            // onSuccess, and ArrayList implements Serializable.
                            i.putExtra("ACTIVITY_LIST", (Serializable) marketingCampaignActivityList);
                            startActivity(i);
                        }
                    });

                    // Collapses first, so the container is detached and the flag is false before
                    // the campaign list opens in modify mode.
                    mcActivity_modify.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mcExpandLI.removeAllViews();
                            mcActivity_details_ll.removeView(mcExpandLI);
                            mcActivity_first_ll.setVisibility(View.VISIBLE);
                            mcActivity_expand.setImageResource(R.mipmap.ic_expand_more_black_24dp);
                            mcctivityExpandFlag = false;

                            Intent i = new Intent(DCRActivityDetailsActivity.this, MarketingCampaignListActivity.class);
                            i.putExtra("IS_FORM_MODIFY_MC_ACTIVITY", true);
                            i.putExtra("IS_FROM_ATTENDANCE_DOCTOR", true);
                            i.putExtra("IS_FROM_DOCTOR_MC_CME_ACTIVITY", isFromDCRAttendance);
                            startActivity(i);
                        }
                    });
                }
            }

            // Failures are ignored, so the MC step stays as it was.
            @Override
            public void onFailure(String errorMsg) {

            }
        });
        // The query runs only after the callback is set; the DCR id and visit id both come from
        // preferences.
        dcrDoctorActivityRepository.getDCRMCActivityBasedOnVisitId(PreferenceUtils.getDCRId(this), PreferenceUtils.getDoctorVisitId(this));
    }

    /**
     * Loads the attendance call activity rows for the current DCR and visit ids; unlike the MC
     * loaders, an empty result resets the call step to its header and buttons.
     */
    private void getAttendanceCallActivityFromDB() {
        DCRAttendanceActivityRepository dcrDoctorActivityRepository = new DCRAttendanceActivityRepository(this);
        dcrDoctorActivityRepository.setGetBulkActivityDetailsList(new DCRAttendanceActivityRepository.GetBulkDetailsActivity() {
            @Override
            public void onSuccess(List<DCRActivityModel> dcrActivityModelList) {
                // The copy is never null, so the check below only decides between empty and
                // non-empty; an empty list takes the else branch.
                callActivityList = new ArrayList<>(dcrActivityModelList);

                if (callActivityList != null && callActivityList.size() > 0) {

                    // A non-empty call list reveals the MC header and action buttons as the next
                    // step; the MC loader hides them again when it finds MC rows, so with both
                    // lists non-empty the callback that runs last decides.
                    mcActivity_visit_header.setVisibility(View.VISIBLE);
                    mcActivity_action_buttons.setVisibility(View.VISIBLE);
                    callActivity_tv.setBackgroundResource(R.drawable.circle);
                    callActivity_visit_header.setVisibility(View.GONE);
                    callActivity_details_cv.setVisibility(View.VISIBLE);
                    // Same guard as for the MC card: the listener is added once, even though this
                    // runs on every resume.
                    if (!callLineListenerAdded) {
                        callLineListenerAdded = true;
                        callActivity_details_cv.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                            @Override
                            public void onGlobalLayout() {

                                // Copies the card's height to the call timeline line; the header
                                // listener set in intializeViews writes the same line from the
                                // header's height.
                                int height = callActivity_details_cv.getHeight();

                                callActivity_line.getLayoutParams().height = height;
                                callActivity_line.requestLayout();
                            }
                        });
                    }

                    // Only null is skipped here, so an empty name still replaces the text on the
                    // card.
                    if (callActivityList.get(0).getActivity_Name() != null) {
                        callActivity_name.setText(callActivityList.get(0).getActivity_Name());
                    }

                    // Empty remarks show the "not available" string, so an older remark never
                    // lingers on the card.
                    if (!TextUtils.isEmpty(callActivityList.get(0).getActivity_Remarks())) {
                        callActivity_details.setText(callActivityList.get(0).getActivity_Remarks());
                    } else {
                        callActivity_details.setText(getResources().getString(R.string.not_available_text));
                    }

                    // With exactly one row the expand controls are hidden; the click handler below
                    // has the same check.
                    if (callActivityList.size() == 1) {
                        more_callActivity.setVisibility(View.GONE);
                        callActivity_expand.setVisibility(View.GONE);
                    } else {
                        more_callActivity.setVisibility(View.VISIBLE);
                        callActivity_expand.setVisibility(View.VISIBLE);
                    }

                    // Reads callActivityList and activityExpandFlag at click time, so a later load
                    // changes what the next expand shows.
                    show_more_callActivity_details.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (callActivityList.size() == 1) {
                                return;
                            }
                            if (!activityExpandFlag) {
                                activityExpandLI.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                        ViewGroup.LayoutParams.WRAP_CONTENT));
                                activityExpandLI.setOrientation(LinearLayout.VERTICAL);
                                // Two views per row, name and remark; e.g. 4 rows give 8 stacked
                                // views in the container.
                                int size = callActivityList.size();
                                TextView[] txtTv = new TextView[size];
                                int count = 0;
                                TextView txtDynamicTextViewActivityName;
                                TextView txtDynamicTextViewRemark;
                                for (DCRActivityModel activityModel : callActivityList) {

                                    txtDynamicTextViewActivityName = new TextView(DCRActivityDetailsActivity.this);
                                    // The name is set without a fallback, so a row with no name
                                    // gives an empty line.
                                    txtDynamicTextViewActivityName.setText(activityModel.getActivity_Name());
                                    txtDynamicTextViewActivityName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                                    txtDynamicTextViewActivityName.setPadding(0, 12, 0, 0);
                                    activityExpandLI.addView(txtDynamicTextViewActivityName);
                                    txtTv[count] = txtDynamicTextViewActivityName;

                                    txtDynamicTextViewRemark = new TextView(DCRActivityDetailsActivity.this);
                                    if (!TextUtils.isEmpty(activityModel.getActivity_Remarks())) {
                                        txtDynamicTextViewRemark.setText(activityModel.getActivity_Remarks());
                                    } else {
                                        txtDynamicTextViewRemark.setText(R.string.not_available_text);
                                    }
                                    txtDynamicTextViewRemark.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                                    txtDynamicTextViewRemark.setPadding(0, 10, 0, 0);
                                    activityExpandLI.addView(txtDynamicTextViewRemark);
                                    txtTv[count] = txtDynamicTextViewRemark;
                                    count++;
                                }
                                // Attaching the filled container replaces the single first row
                                // view, which is hidden along with the "more" text.
                                callActivity_details_ll.addView(activityExpandLI);
                                callActivity_first_ll.setVisibility(View.GONE);
                                more_callActivity.setVisibility(View.GONE);
                                callActivity_expand.setImageResource(R.mipmap.ic_expand_less_black_24dp);
                                activityExpandFlag = true;
                            } else {
                                // Collapse removes the generated views and detaches the container,
                                // so the next expand can add it again without a parent.
                                activityExpandLI.removeAllViews();
                                callActivity_details_ll.removeView(activityExpandLI);
                                callActivity_first_ll.setVisibility(View.VISIBLE);
                                more_callActivity.setVisibility(View.VISIBLE);
                                callActivity_expand.setImageResource(R.mipmap.ic_expand_more_black_24dp);
                                activityExpandFlag = false;
                            }
                        }
                    });

                    // Collapses the list before leaving, so the shared container is free when this
                    // screen resumes.
                    callActivity_more_add.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            activityExpandLI.removeAllViews();
                            callActivity_details_ll.removeView(activityExpandLI);
                            callActivity_first_ll.setVisibility(View.VISIBLE);
                            callActivity_expand.setImageResource(R.mipmap.ic_expand_more_black_24dp);
                            activityExpandFlag = false;

                            // Opens the call activity list in add more mode with the current rows
                            // and the attendance marker set to true.
                            Intent i = new Intent(DCRActivityDetailsActivity.this, DCRActivityLisitActivity.class);
                            i.putExtra("IS_FORM_CALL_ADD_MORE", true);
                            i.putExtra("IS_FROM_ATTENDANCE_DOCTOR", true);
                            i.putExtra("ACTIVITY_LIST", (Serializable) callActivityList);
                            startActivity(i);
                        }
                    });

                    callActivity_modify.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            activityExpandLI.removeAllViews();
                            callActivity_details_ll.removeView(activityExpandLI);
                            callActivity_first_ll.setVisibility(View.VISIBLE);
                            callActivity_expand.setImageResource(R.mipmap.ic_expand_more_black_24dp);
                            activityExpandFlag = false;

                            // Opens the same list screen in modify mode with the current rows, and
                            // the attendance marker set to true.
                            Intent i = new Intent(DCRActivityDetailsActivity.this, DCRActivityLisitActivity.class);
                            i.putExtra("ACTIVITY_LIST", (Serializable) callActivityList);
                            i.putExtra("IS_FROM_ATTENDANCE_DOCTOR", true);
                            i.putExtra("IS_FORM_MODIFY_CALL_ACTIVITY", true);
                            startActivity(i);
                        }
                    });
                } else {
                    // With no call rows, the header and add and skip buttons show, and the card is
                    // hidden; the MC step is not touched here.
                    callActivity_action_buttons.setVisibility(View.VISIBLE);
                    callActivity_visit_header.setVisibility(View.VISIBLE);
                    callActivity_tv.setBackgroundResource(R.drawable.circle);
                    callActivity_details_cv.setVisibility(View.GONE);
                }
            }

            // Failures are ignored, leaving the call step unchanged.
            @Override
            public void onFailure(String errorMsg) {

            }
        });
        // The query runs after the callback is registered, with the preference DCR id and visit
        // id.
        dcrDoctorActivityRepository.getDCRCallActivityBasedOnVisitId(PreferenceUtils.getDCRId(this), PreferenceUtils.getDoctorVisitId(this));
    }


    /**
     * Doctor-mode twin of the attendance MC loader: it reads MC rows from the doctor activity
     * repository, does not append CME rows, and has no CME product name fallback for the activity
     * name.
     */
    private void getMCActivityFromDB() {
        DCRDoctorActivityRepository dcrDoctorActivityRepository = new DCRDoctorActivityRepository(this);
        dcrDoctorActivityRepository.setGetBulkActivityDetailsList(new DCRDoctorActivityRepository.GetBulkDetailsActivity() {
            @Override
            public void onSuccess(List<DCRActivityModel> dcrActivityModelList) {
                marketingCampaignActivityList = new ArrayList<>(dcrActivityModelList);

                // As in the other loaders, the copy is never null; an empty list leaves the MC
                // step unchanged, since there is no else branch.
                if(marketingCampaignActivityList!=null && marketingCampaignActivityList.size()>0) {

                    mcActivity_visit_header.setVisibility(View.GONE);
                    mcActivity_action_buttons.setVisibility(View.GONE);
                    // The circle background marks the MC step as filled once at least one row
                    // exists.
                    mcActivity_tv.setBackgroundResource(R.drawable.circle);

                    mcActivity_visit_header.setVisibility(View.GONE);
                    mcActivity_details_cv.setVisibility(View.VISIBLE);
                    // The shared flag means the card listener is added once, whichever mode first
                    // loaded MC rows.
                    if (!mcLineListenerAdded) {
                        mcLineListenerAdded = true;
                        mcActivity_details_cv.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                            @Override
                            public void onGlobalLayout() {

                                // Keeps the MC timeline line as tall as the card on each layout
                                // pass, including after expanding.
                                int height = mcActivity_details_cv.getHeight();

                                mcActivity_line.getLayoutParams().height = height;
                                mcActivity_line.requestLayout();
                            }
                        });
                    }

                    // Empty values leave the previous text, so a stale campaign name from an
                    // earlier load can remain.
                    if (!TextUtils.isEmpty(marketingCampaignActivityList.get(0).getCampaign_Name())) {
                        mcActivity_CampName.setText(marketingCampaignActivityList.get(0).getCampaign_Name());
                    }

                    // Only the activity name is used here; an empty one leaves the text as it was.
                    if (!TextUtils.isEmpty(marketingCampaignActivityList.get(0).getActivity_Name())) {
                        mcActivity_ActivityName.setText(marketingCampaignActivityList.get(0).getActivity_Name());
                    }

                    if (!TextUtils.isEmpty(marketingCampaignActivityList.get(0).getActivity_Remarks())) {
                        mcactivity_remarks_details.setText(marketingCampaignActivityList.get(0).getActivity_Remarks());
                    }

                    // A single row hides the "more" text and the expand icon.
                    if (marketingCampaignActivityList.size() == 1) {
                        more_mcActivity.setVisibility(View.GONE);
                        mcActivity_expand.setVisibility(View.GONE);
                    } else {
                        more_mcActivity.setVisibility(View.VISIBLE);
                        mcActivity_expand.setVisibility(View.VISIBLE);
                    }

                    show_more_mcActivity_details.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // One row means there is nothing more to show, so the toggle returns
                            // at once.
                            if (marketingCampaignActivityList.size() == 1) {
                                return;
                            }
                            if (!mcctivityExpandFlag) {
                                mcExpandLI.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                        ViewGroup.LayoutParams.WRAP_CONTENT));
                                mcExpandLI.setOrientation(LinearLayout.VERTICAL);
                                int size = marketingCampaignActivityList.size();
                                TextView[] txtTv = new TextView[size];
                                int count = 0;
                                TextView txtDynamicTextViewComponentName;
                                TextView txtDynamicTextViewActivityName;
                                TextView txtDynamicTextViewRemark;
                                // Three views per row: campaign name, activity name or "not
                                // available", then remark or "not available"; 2 rows give 6 views.
                                for (DCRActivityModel activityModel : marketingCampaignActivityList) {

                                    txtDynamicTextViewComponentName = new TextView(DCRActivityDetailsActivity.this);
                                    txtDynamicTextViewComponentName.setText(activityModel.getCampaign_Name());
                                    txtDynamicTextViewComponentName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                                    txtDynamicTextViewComponentName.setPadding(0, 12, 0, 0);
                                    mcExpandLI.addView(txtDynamicTextViewComponentName);
                                    txtTv[count] = txtDynamicTextViewComponentName;

                                    txtDynamicTextViewActivityName = new TextView(DCRActivityDetailsActivity.this);
                                    if (!TextUtils.isEmpty(activityModel.getActivity_Name())) {
                                        txtDynamicTextViewActivityName.setText(activityModel.getActivity_Name());
                                    } else {
                                        txtDynamicTextViewActivityName.setText(getResources().getString(R.string.not_available_text));
                                    }
                                    txtDynamicTextViewActivityName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                                    txtDynamicTextViewActivityName.setPadding(0, 12, 0, 0);
                                    mcExpandLI.addView(txtDynamicTextViewActivityName);
                                    txtTv[count] = txtDynamicTextViewActivityName;

                                    txtDynamicTextViewRemark = new TextView(DCRActivityDetailsActivity.this);
                                    if (!TextUtils.isEmpty(activityModel.getActivity_Remarks())) {
                                        txtDynamicTextViewRemark.setText(activityModel.getActivity_Remarks());
                                    } else {
                                        txtDynamicTextViewRemark.setText(R.string.not_available_text);
                                    }
                                    txtDynamicTextViewRemark.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                                    txtDynamicTextViewRemark.setPadding(0, 10, 0, 0);
                                    mcExpandLI.addView(txtDynamicTextViewRemark);
                                    txtTv[count] = txtDynamicTextViewRemark;
                                    count++;
                                }
                                // The container is added to the details layout only while
                                // expanded, and the flag records that, so the next click takes the
                                // collapse branch.
                                mcActivity_details_ll.addView(mcExpandLI);
                                mcActivity_first_ll.setVisibility(View.GONE);
                                more_mcActivity.setVisibility(View.GONE);
                                mcActivity_expand.setImageResource(R.mipmap.ic_expand_less_black_24dp);
                                mcctivityExpandFlag = true;
                            } else {
                                // Clearing and detaching keeps the container reusable for the next
                                // expand.
                                mcExpandLI.removeAllViews();
                                mcActivity_details_ll.removeView(mcExpandLI);
                                mcActivity_first_ll.setVisibility(View.VISIBLE);
                                more_mcActivity.setVisibility(View.VISIBLE);
                                mcActivity_expand.setImageResource(R.mipmap.ic_expand_more_black_24dp);
                                mcctivityExpandFlag = false;
                            }
                        }
                    });

                    // Add more here passes the rows and the attendance flag, but not the
                    // attendance marker that the attendance loader adds.
                    mcActivity_more_add.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent i = new Intent(DCRActivityDetailsActivity.this, MarketingCampaignListActivity.class);
                            i.putExtra("IS_FORM_MC_ADD_MORE", true);
                            i.putExtra("IS_FROM_DOCTOR_MC_CME_ACTIVITY", isFromDCRAttendance);
                            i.putExtra("ACTIVITY_LIST", (Serializable) marketingCampaignActivityList);
                            startActivity(i);
                        }
                    });

                    // Collapses the expanded list and resets the flag, then opens the campaign
                    // list in modify mode.
                    mcActivity_modify.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mcExpandLI.removeAllViews();
                            mcActivity_details_ll.removeView(mcExpandLI);
                            mcActivity_first_ll.setVisibility(View.VISIBLE);
                            mcActivity_expand.setImageResource(R.mipmap.ic_expand_more_black_24dp);
                            mcctivityExpandFlag = false;

                            Intent i = new Intent(DCRActivityDetailsActivity.this, MarketingCampaignListActivity.class);
                            i.putExtra("IS_FORM_MODIFY_MC_ACTIVITY", true);
                            i.putExtra("IS_FROM_DOCTOR_MC_CME_ACTIVITY", isFromDCRAttendance);
                            startActivity(i);
                        }
                    });
                }
            }

            @Override
            public void onFailure(String errorMsg) {

            }
        });
        // Query for the MC rows of the preference DCR id and visit id; the callback above handles
        // the result.
        dcrDoctorActivityRepository.getDCRMCActivityBasedOnVisitId(PreferenceUtils.getDCRId(this), PreferenceUtils.getDoctorVisitId(this));
    }

    /**
     * Doctor-mode twin of the attendance call loader, reading from the doctor activity repository
     * and starting the list screen without the attendance marker.
     */
    private void getCallActivityFromDB() {
        DCRDoctorActivityRepository dcrDoctorActivityRepository = new DCRDoctorActivityRepository(this);
        dcrDoctorActivityRepository.setGetBulkActivityDetailsList(new DCRDoctorActivityRepository.GetBulkDetailsActivity() {
            @Override
            public void onSuccess(List<DCRActivityModel> dcrActivityModelList) {
                callActivityList = new ArrayList<>(dcrActivityModelList);

                if(callActivityList!=null && callActivityList.size()>0) {

                    // Finding call rows makes the MC step's header and buttons visible; the MC
                    // loader hides them when MC rows exist.
                    mcActivity_visit_header.setVisibility(View.VISIBLE);
                    mcActivity_action_buttons.setVisibility(View.VISIBLE);
                    callActivity_tv.setBackgroundResource(R.drawable.circle);

                    callActivity_visit_header.setVisibility(View.GONE);
                    callActivity_details_cv.setVisibility(View.VISIBLE);
                    // Added once per activity instance, because the flag stays true across
                    // resumes.
                    if (!callLineListenerAdded) {
                        callLineListenerAdded = true;
                        callActivity_details_cv.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                            @Override
                            public void onGlobalLayout() {

                                int height = callActivity_details_cv.getHeight();

                                callActivity_line.getLayoutParams().height = height;
                                callActivity_line.requestLayout();
                            }
                        });
                    }

                    // A null name leaves the card text unchanged, while an empty one clears it.
                    if (callActivityList.get(0).getActivity_Name() != null) {
                        callActivity_name.setText(callActivityList.get(0).getActivity_Name());
                    }

                    // Missing remarks are replaced by the "not available" string.
                    if (!TextUtils.isEmpty(callActivityList.get(0).getActivity_Remarks())) {
                        callActivity_details.setText(callActivityList.get(0).getActivity_Remarks());
                    } else {
                        callActivity_details.setText(getResources().getString(R.string.not_available_text));
                    }

                    // The expand controls show only when there are 2 or more rows.
                    if (callActivityList.size() == 1) {
                        more_callActivity.setVisibility(View.GONE);
                        callActivity_expand.setVisibility(View.GONE);
                    } else {
                        more_callActivity.setVisibility(View.VISIBLE);
                        callActivity_expand.setVisibility(View.VISIBLE);
                    }

                    show_more_callActivity_details.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The single-row guard matches the hidden expand icon.
                            if (callActivityList.size() == 1) {
                                return;
                            }
                            if (!activityExpandFlag) {
                                activityExpandLI.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                        ViewGroup.LayoutParams.WRAP_CONTENT));
                                activityExpandLI.setOrientation(LinearLayout.VERTICAL);
                                int size = callActivityList.size();
                                TextView[] txtTv = new TextView[size];
                                int count = 0;
                                TextView txtDynamicTextViewActivityName;
                                TextView txtDynamicTextViewRemark;
                                // Each row contributes its name, with no fallback, and its remark
                                // or "not available", in that order.
                                for (DCRActivityModel activityModel : callActivityList) {

                                    txtDynamicTextViewActivityName = new TextView(DCRActivityDetailsActivity.this);
                                    txtDynamicTextViewActivityName.setText(activityModel.getActivity_Name());
                                    txtDynamicTextViewActivityName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                                    txtDynamicTextViewActivityName.setPadding(0, 12, 0, 0);
                                    activityExpandLI.addView(txtDynamicTextViewActivityName);
                                    txtTv[count] = txtDynamicTextViewActivityName;

                                    txtDynamicTextViewRemark = new TextView(DCRActivityDetailsActivity.this);
                                    if (!TextUtils.isEmpty(activityModel.getActivity_Remarks())) {
                                        txtDynamicTextViewRemark.setText(activityModel.getActivity_Remarks());
                                    } else {
                                        txtDynamicTextViewRemark.setText(R.string.not_available_text);
                                    }
                                    txtDynamicTextViewRemark.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                                    txtDynamicTextViewRemark.setPadding(0, 10, 0, 0);
                                    activityExpandLI.addView(txtDynamicTextViewRemark);
                                    txtTv[count] = txtDynamicTextViewRemark;
                                    count++;
                                }
                                // Attaching the filled container and hiding the first row layout
                                // switches the card from one row to the full list.
                                callActivity_details_ll.addView(activityExpandLI);
                                callActivity_first_ll.setVisibility(View.GONE);
                                more_callActivity.setVisibility(View.GONE);
                                callActivity_expand.setImageResource(R.mipmap.ic_expand_less_black_24dp);
                                activityExpandFlag = true;
                            } else {
                                // Collapse returns the card to the single first row and frees the
                                // container for the next expand.
                                activityExpandLI.removeAllViews();
                                callActivity_details_ll.removeView(activityExpandLI);
                                callActivity_first_ll.setVisibility(View.VISIBLE);
                                more_callActivity.setVisibility(View.VISIBLE);
                                callActivity_expand.setImageResource(R.mipmap.ic_expand_more_black_24dp);
                                activityExpandFlag = false;
                            }
                        }
                    });

                    callActivity_more_add.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Collapsing first keeps activityExpandFlag in step with the container
                            // having no parent when this screen returns.
                            activityExpandLI.removeAllViews();
                            callActivity_details_ll.removeView(activityExpandLI);
                            callActivity_first_ll.setVisibility(View.VISIBLE);
                            callActivity_expand.setImageResource(R.mipmap.ic_expand_more_black_24dp);
                            activityExpandFlag = false;

                            // Add more mode receives the current rows so the list screen can work
                            // from them.
                            Intent i = new Intent(DCRActivityDetailsActivity.this, DCRActivityLisitActivity.class);
                            i.putExtra("IS_FORM_CALL_ADD_MORE", true);
                            i.putExtra("ACTIVITY_LIST", (Serializable) callActivityList);
                            startActivity(i);
                        }
                    });

                    callActivity_modify.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            activityExpandLI.removeAllViews();
                            callActivity_details_ll.removeView(activityExpandLI);
                            callActivity_first_ll.setVisibility(View.VISIBLE);
                            callActivity_expand.setImageResource(R.mipmap.ic_expand_more_black_24dp);
                            activityExpandFlag = false;

                            // Modify mode receives the current rows as a Serializable extra.
                            Intent i = new Intent(DCRActivityDetailsActivity.this, DCRActivityLisitActivity.class);
                            i.putExtra("ACTIVITY_LIST", (Serializable) callActivityList);
                            i.putExtra("IS_FORM_MODIFY_CALL_ACTIVITY", true);
                            startActivity(i);
                        }
                    });
                } else {
                    // An empty result shows the call step's header and buttons and hides its card.
                    callActivity_action_buttons.setVisibility(View.VISIBLE);
                    callActivity_visit_header.setVisibility(View.VISIBLE);
                    callActivity_tv.setBackgroundResource(R.drawable.circle);
                    callActivity_details_cv.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(String errorMsg) {

            }
        });
        // The call query runs after its callback is set.
        dcrDoctorActivityRepository.getDCRCallActivityBasedOnVisitId(PreferenceUtils.getDCRId(this), PreferenceUtils.getDoctorVisitId(this));
    }

    /**
     * Wires the buttons shown before any rows exist; each reads isFromDCRAttendance at click time,
     * so they use the value read in intializeViews.
     */
    private void onClickListener() {
        callActivity_visits_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(DCRActivityDetailsActivity.this, DCRActivityLisitActivity.class);
                // These two extras use keys taken from string resources, while the attendance
                // marker uses a literal key.
                i.putExtra(getResources().getString(R.string.is_from_call_activity), true);
                i.putExtra(getResources().getString(R.string.is_from_mc_activity), false);
                i.putExtra("IS_FROM_ATTENDANCE_DOCTOR", isFromDCRAttendance);
                startActivity(i);
            }
        });

        callActivity_visits_skip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Before the first MC load the list is null, so the skip does nothing; after a
                // load it reveals the MC step only when no MC rows were found.
                if (marketingCampaignActivityList!=null && marketingCampaignActivityList.size() == 0) {
                    mcActivity_action_buttons.setVisibility(View.VISIBLE);
                    mcActivity_visit_header.setVisibility(View.VISIBLE);
                    mcActivity_tv.setBackgroundResource(R.drawable.circle);
                }
            }
        });

        mcActivity_visits_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(DCRActivityDetailsActivity.this, MarketingCampaignListActivity.class);
                // The MC add button sends the same pair of resource-keyed values as the call add
                // button: call true, MC false.
                i.putExtra(getResources().getString(R.string.is_from_call_activity), true);
                i.putExtra(getResources().getString(R.string.is_from_mc_activity), false);
                // Both extras carry the attendance flag, so in doctor mode they are false and in
                // attendance mode true.
                i.putExtra("IS_FROM_DOCTOR_MC_CME_ACTIVITY", isFromDCRAttendance);
                i.putExtra("IS_FROM_ATTENDANCE_DOCTOR", isFromDCRAttendance);
                startActivity(i);
            }
        });
    }


    /**
     * The title is fixed; the toolbar must be set as the support action bar before
     * getSupportActionBar returns it for the home arrow setup.
     */
    private void setUpToolBar() {
        toolbar.setTitle("Activity");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(getResources().getDrawable(R.mipmap.ic_arrow_back_white_24dp));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar home arrow goes through onBackPressed, so it takes the same route as the
        // system back key.
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * The default handling finishes this screen, then the visit details list is started with
     * CLEAR_TOP, so an existing instance in the task is brought forward and the screens above it
     * are cleared; the attendance flag keeps the list in the same mode.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Intent intent = new Intent(DCRActivityDetailsActivity.this, AddDoctorVisitDetailsListActivity.class);
        intent.putExtra("IS_FROM_ATTENDANCE_DOCTOR", isFromDCRAttendance);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    //### Init Widgets ###
    private void intializeViews() {
        // Each cast assumes the layout's view type for that id; the two timeline lines are kept as
        // plain views since only their layout params change.
        toolbar = (Toolbar) findViewById(R.id.toolbar);

        callActivity_visit_header = (LinearLayout) findViewById(R.id.callactivity_visit_header);
        callActivity_action_buttons = (LinearLayout) findViewById(R.id.callactivity_action_buttons);
        callActivity_details_cv = (CardView) findViewById(R.id.callactivity_details_cv);
        callActivity_expand = (ImageView) findViewById(R.id.callactivity_expand);

        callActivity_visits_add = (Button) findViewById(R.id.callactivity_visits_add);
        callActivity_visits_skip = (Button) findViewById(R.id.callactivity_visits_skip);
        callActivity_more_add = (Button) findViewById(R.id.callactivity_more_add);
        callActivity_modify = (Button) findViewById(R.id.callactivity_modify);

        callActivity_details_ll = (LinearLayout) findViewById(R.id.callactivity_details_ll);
        callActivity_first_ll = (LinearLayout) findViewById(R.id.callactivity_first_ll);
        show_more_callActivity_details = (LinearLayout) findViewById(R.id.showMorecallactivityDetails);
        callActivity_name = (TextView) findViewById(R.id.callactivity_name);
        callActivity_details = (TextView) findViewById(R.id.callactivity_details);
        more_callActivity = (TextView) findViewById(R.id.more_callactivity);

        callActivity_tv = (TextView) findViewById(R.id.callactivity_tv);
        callActivity_line = findViewById(R.id.callactivity_line);

        mcActivity_visit_header = (LinearLayout) findViewById(R.id.mcactivity_visit_header);
        mcActivity_action_buttons = (LinearLayout) findViewById(R.id.mcactivity_action_buttons);
        mcActivity_details_cv = (CardView) findViewById(R.id.mcactivity_details_cv);
        mcActivity_expand = (ImageView) findViewById(R.id.mcactivity_expand);

        mcActivity_visits_add = (Button) findViewById(R.id.mcactivity_visits_add);
        mcActivity_visits_skip = (Button) findViewById(R.id.mcactivity_visits_skip);
        mcActivity_more_add = (Button) findViewById(R.id.mcactivity_more_add);
        mcActivity_modify = (Button) findViewById(R.id.mcactivity_modify);

        mcActivity_details_ll = (LinearLayout) findViewById(R.id.mcactivity_details_ll);
        mcActivity_first_ll = (LinearLayout) findViewById(R.id.mcactivity_first_ll);
        show_more_mcActivity_details = (LinearLayout) findViewById(R.id.showMoremcactivityDetails);
        mcActivity_CampName = (TextView) findViewById(R.id.mcactivity_name);
        mcActivity_ActivityName = (TextView) findViewById(R.id.mcactivity_details);
        more_mcActivity = (TextView) findViewById(R.id.more_mcactivity);

        mcActivity_tv = (TextView) findViewById(R.id.mcactivity_tv);
        mcActivity_line = findViewById(R.id.mcactivity_line);
        mcactivity_remarks_details = (TextView) findViewById(R.id.mcactivity_remarks_details);

        // Both expand containers are created once here and reused for the life of the activity;
        // they start without a parent.
        activityExpandLI = new LinearLayout(DCRActivityDetailsActivity.this);
        mcExpandLI = new LinearLayout(DCRActivityDetailsActivity.this);

        // Keeps the timeline line as tall as the call activity header
        callActivity_visit_header.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Writes the call line's height from the header on each layout pass; once rows
                // load, the card listener writes the same line from the card's height.
                int height = callActivity_visit_header.getHeight();
                callActivity_line.getLayoutParams().height = height;
                callActivity_line.requestLayout();
            }
        });

        // Read here during onCreate, so the value is set before onResume picks the repository; a
        // missing extra means doctor mode.
        isFromDCRAttendance = getIntent().getBooleanExtra("IS_FROM_ATTENDANCE_DOCTOR", false);

    }
}
