/*
 * Runs the screen for building one tour-plan day entry as a vertical stepper with six steps:
 * accompanists, meeting point, work place, travel places (SFC rows), doctors with samples, and
 * remarks. On each resume it reloads the current TP header from TourPlannerRepository and fetches
 * the entry's accompanists, SFC rows and doctors through callbacks into fields. Each check or bind
 * method then shows either a filled card or an empty header for its step, marks the stepper
 * circle, and sizes the divider below it from global-layout listeners. submitTP checks
 * privilege-driven limits and region rules before changing the entry's status. The copy button
 * pulls a single accompanist's plan from the API and saves header, SFC and doctor rows locally in
 * a callback chain.
 */
package com.belvotec.pevonia.tourplanner.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.shashank.sony.fancydialoglib.Animation;
import com.shashank.sony.fancydialoglib.FancyAlertDialog;
import com.shashank.sony.fancydialoglib.FancyAlertDialogListener;
import com.shashank.sony.fancydialoglib.Icon;
import com.belvotec.pevonia.AddTPWorkPlaceDetailsActivity;
import com.belvotec.pevonia.CustomFontTextView;
import com.belvotec.pevonia.LogTracer;
import com.belvotec.pevonia.R;
import com.belvotec.pevonia.RootActivity;
import com.belvotec.pevonia.TPUploadActivity;
import com.belvotec.pevonia.ViewAccompanistsTPActivity;
import com.belvotec.pevonia.db.CampaignPlannerRepository;
import com.belvotec.pevonia.db.DownloadAccompanistRepository;
import com.belvotec.pevonia.db.TourPlannerRepository;
import com.belvotec.pevonia.dcr.doctorVisit.AddSamplesActivity;
import com.belvotec.pevonia.dcr.doctorVisit.ViewPreCallPlanning;
import com.belvotec.pevonia.dcr.header.AccompanistListActivity;
import com.belvotec.pevonia.dcr.home.ShowAccompanistListAdapter;
import com.belvotec.pevonia.models.Accompanist;
import com.belvotec.pevonia.models.Customer;
import com.belvotec.pevonia.models.SampleProducts;
import com.belvotec.pevonia.models.TPAccompanist;
import com.belvotec.pevonia.models.TPDoctors;
import com.belvotec.pevonia.models.TPHeader;
import com.belvotec.pevonia.models.TPParameterV61;
import com.belvotec.pevonia.models.TPSFC;
import com.belvotec.pevonia.network.NetworkUtils;
import com.belvotec.pevonia.preference.PreferenceUtils;
import com.belvotec.pevonia.preparemydevice.MasterDataDownload;
import com.belvotec.pevonia.preparemydevice.PrepareMyDeviceDownloadAccompanistActivity;
import com.belvotec.pevonia.utils.ConfigSettingsUtil;
import com.belvotec.pevonia.utils.DateHelper;
import com.belvotec.pevonia.utils.PrivilegeUtil;
import com.belvotec.pevonia.validation.MessageDialog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Helpers such as setMainContentView, findViewByIdInContent, show/hideProgressDialog,
 * showMessagebox, showErrorDialog, showConfirmationDialog, hideAlertDialog and TAG are not
 * declared here, so they come from RootActivity or its ancestors. State lives in fields that
 * onResume refreshes and the render methods read, so anything that changes the lists should end by
 * calling onResume to redraw.
 */
public class TPFieldRCPAEntryActivity extends RootActivity {

    /**
     * Measured height of the empty accompanist header, taken on every layout pass. It is the
     * default length for the divider under each newly reached step, so that connector matches a
     * one-line header until the step's own card is measured. It is static, so every instance
     * shares it, and it is 0 until the first layout pass.
     */
    public static int DIVIDER_HEIGHT;

    /**
     * Header and button rows of the steps; the render methods toggle them between VISIBLE and GONE
     * to show which step is filled and which may be entered next.
     */
    LinearLayout accompanistExpandLl, workPlaceButtonL1, accompanistHeader, meetingPlaceButtonLl, meetingPointHeader,
            placeHeader, accompanistDetailsLl;
    Button copyTp, viewTp, placesAdd;
    /**
     * Vertical connector segments between stepper circles. Divider n is first set to
     * DIVIDER_HEIGHT when step n+1 opens, then resized to the measured height of step n's card.
     */
    View divider1, divider2, divider3, divider4, divider5;
    TourPlannerRepository tourPlannerRepository;
    /**
     * Starts as a blank header so getTP_Entry_Id is callable before onResume; onResume replaces it
     * with the repository's current TP object whenever one exists.
     */
    TPHeader mTPHeader = new TPHeader();
    /**
     * Null until the first successful repository callback. After that it holds the entry's
     * accompanists, and index 0 is the one shown in the card and used for the copy request.
     */
    private List<TPAccompanist> tpAccompanistList;
    /**
     * Reset to a fresh list on every doctor callback, so it is empty rather than null after a
     * success with no rows. It is read by the doctor card, submit validation and the add-doctor
     * screens.
     */
    private List<TPDoctors> tpDoctorsList;
    /**
     * Assigned directly from the SFC callback and from the API copy chain, so it can be null.
     * showMoreTPSFC and the region check read it without a null test.
     */
    private List<TPSFC> tpsfcList;
    /**
     * Always rebuilt as a one-element list holding the current TP object from the repository.
     * Index 0 supplies meeting point, category, campaign and remarks to the render methods.
     */
    private List<TPHeader> tpHeaderList;
    TextView doctorsInputsTextView, doctorsInputsSubTextView, txtAccompanistDetails, txtAccompanistName,
            txtMeetingPoint, txtMeetingTime, txtFromPlace, txtToPlace, txtRemarks, campaignName, campaignType,
            campaignPlace;
    ImageView expand,placesExpand;
    CardView accompanistCard, meetingDetailsCard, workPlaceDetailsCard, placeDetailsCard,doctorDetailsCard;
    /**
     * Last measured card heights, each copied into the divider below its card inside a layout
     * listener.
     */
    int accompanistDetailsHeight, meetingPointDetailsHeight, workPlaceDetailsHeight,placeDetailsHeight,doctorDetailsHeight;
    private static final LogTracer LOG_TRACER = LogTracer.instance(TPFieldRCPAEntryActivity.class);

    /**
     * Privilege values read once in getPrivilegeValues. campaignPlannerPriValue and
     * meetingPlaceTimePriValue fall back to "NO" when absent, and doctorCaptionName replaces the
     * word for doctor in labels.
     */
    String meetingPlaceTimePriValue, doctorCaptionName,
            campaignPlannerPriValue, dcrValues;
    /**
     * Taken from the "Is_From_TP" intent extra in onCreate, defaulting to false when the extra is
     * absent.
     */
    boolean isNewEntry;
    RelativeLayout tptravelplaceheader;
    PrivilegeUtil mPrivilegeUtil;
    CardView accompanistTPCard;
    CustomFontTextView accompanistTPCopyName;
    /**
     * Toggle state for the accompanist and travel-place expanders. Each tap flips the flag, so the
     * next tap runs the other branch.
     */
    private boolean placesExpandFlag,expandMoreFlag;
    /**
     * Set true when TP_FIELD_CAPTURE_CONTROLS lists TRAVEL_DETAILS or when SFC rows exist. Nothing
     * here sets it back to false, so once true it stays true for this activity instance and makes
     * travel places required on submit.
     */
    boolean travelPlaceVisible;
    TextView stepperTv1,stepperTv2,stepperTv3,stepperTv4,doctorindex,remarksindex,content;
    private AlertDialog accompanistDialog;
    private DownloadAccompanistRepository downloadAccompanistRepository;
    /**
     * After getTPAccompanist these hold the codes of the last accompanist in the list, because the
     * loop overwrites them on each pass.
     */
    String selectedAccompanistUserCode, selectedAccompanistRegionCode, showAccompanistDoctor;
    private String showAccompanistDataPrivValue;
    private String tpAccMandDocMandPrivValue;
    TPParameterV61 mTPParameterV61;
    /**
     * Copy of the loaded accompanist list. It drives the download prompt and serves as the set of
     * regions allowed in validateCPSFCAndDoctorsData. Its initial empty list keeps size() calls
     * safe before any callback.
     */
    List<TPAccompanist> selectedTPAccompanistList = new ArrayList<>();
    /**
     * Collects accompanists whose region data is not yet downloaded. It is only added to here, and
     * onResume checks downloads only while it is empty, so the prompt is built at most until the
     * first missing accompanist is found.
     */
    List<Accompanist> newAccompanistList = new ArrayList<>();
    final Context context = this;
    /**
     * Set true once the download list dialog has been shown and never reset, which stops onResume
     * from showing it again.
     */
    boolean isAccompanistPopupVisible = false;
    /**
     * Counts used to enforce the cap of 12 downloaded accompanists: how many are stored already
     * and how many the user has ticked in the dialog.
     */
    int previousDownloadedCount = 0;
    int selectedAccompanistDownloadedCount = 0;
    /**
     * messageDialog is created inside the download dialog. dialog, yesButton, noButton and
     * dialogTitle form one reusable popup built by initAlertDialog and shared by the min and max
     * accompanist alerts.
     */
    MessageDialog messageDialog;
    Dialog dialog;
    Button yesButton,noButton;
    TextView dialogTitle;
    /**
     * Local entry id captured in onResume. getTPHeaderFromAPI writes it onto the fetched
     * accompanist header, so the copy overwrites this entry instead of creating one under the
     * accompanist's id.
     */
    int tpEntryId;
    /**
     * Result code returned to the caller from onBackPressed.
     */
    int REFRESH_CALENDAR_RESULT=100;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // All setup runs inside one try. An exception in any step is logged and skips every later
        // step, for example a non-numeric accompanist min or max privilege aborts before
        // getPrivilegeValues and initAlertDialog.
        super.onCreate(savedInstanceState);
        setMainContentView(R.layout.activity_tp_field_rcpa_entry);
        try {

		// The repository must exist before onResume, which every render step depends on.
		tourPlannerRepository = new TourPlannerRepository(TPFieldRCPAEntryActivity.this);
		if (getIntent() != null)
			setIsNewEntry(getIntent().getBooleanExtra("Is_From_TP", false));
		// Must run before getPrivilegeValues, which uses mPrivilegeUtil and the bound views, and
		// before addListenrs, which needs the buttons.
		intializeViews();
		getPrivilegeValues();
		initAlertDialog();
		// Registers the layout listener that first renders the accompanist step. It therefore
		// depends on the header view already being bound.
		getDividerHeight();
		addListenrs();
		// Runs after getPrivilegeValues so doctorCaptionName is already set.
		setCaptionDisplayNamesToTextViews();
        } catch (Exception e) {
            LOG_TRACER.e("TPFieldRCPAEntryActivity", "onCreate", "",
                    "", "Error : " + Log.getStackTraceString(e).toString(), this);
        }
    }

    private void setCaptionDisplayNamesToTextViews() {
        // Labels take the doctor caption privilege as the noun; for example a caption of
        // "Customer" gives "Customer & Inputs".
        doctorsInputsTextView.setText(doctorCaptionName + " & Inputs");
        doctorsInputsSubTextView.setText("Update " + doctorCaptionName + " & Input details here");
    }

    private void addListenrs() {
        // Copy is offered only when the entry has exactly one accompanist, because the request
        // parameters take index 0, and only with network. The header fetch then starts the copy
        // chain.
        copyTp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (tpAccompanistList.size() == 1) {
                    if (NetworkUtils.isNetworkAvailable(TPFieldRCPAEntryActivity.this)) {
                        // Builds and caches mTPParameterV61 from the accompanist and TP date.
                        // getTPHeaderFromAPI calls it again and reuses the same object.
                        getTPParameter();
                        getTPHeaderFromAPI();
                    }
                }
            }
        });
        // Opens the accompanist plan viewer with the current accompanist list, cast to ArrayList
        // so it can travel as an extra. Nothing happens when the network is unavailable.
        viewTp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (NetworkUtils.isNetworkAvailable(TPFieldRCPAEntryActivity.this)) {
                    Intent tpDisplay = new Intent(TPFieldRCPAEntryActivity.this, ViewAccompanistsTPActivity.class);
                    tpDisplay.putExtra("accompanistList",
                            (ArrayList) tpAccompanistList);
                    startActivity(tpDisplay);
                }
            }
        });
    }

    /**
     * Binds every view and reads the accompanist min and max privileges; it must run before
     * anything touches the fields.
     */
    private void intializeViews() {
        downloadAccompanistRepository = new DownloadAccompanistRepository(TPFieldRCPAEntryActivity.this);
        mPrivilegeUtil = new PrivilegeUtil(TPFieldRCPAEntryActivity.this);
        accompanistHeader = (LinearLayout) findViewById(R.id.accompanist_header);
        meetingPlaceButtonLl = (LinearLayout) findViewById(R.id.meeting_point_buttons);
        workPlaceButtonL1 = (LinearLayout) findViewById(R.id.workplace_action_buttons);
        meetingPointHeader = (LinearLayout) findViewById(R.id.meeting_point_header);
        placeHeader = (LinearLayout) findViewById(R.id.place_details_header);
        accompanistDetailsLl = (LinearLayout) findViewById(R.id.accompanist_details_ll);
        // Built in code rather than taken from the layout. showMoreTPAccompanist adds it under the
        // accompanist card and removes it again to expand and collapse the list.
        accompanistExpandLl = new LinearLayout(TPFieldRCPAEntryActivity.this);
        divider1 = findViewById(R.id.divider_line_1);
        divider2 = findViewById(R.id.divider_line_2);
        divider3 = findViewById(R.id.divider_line_3);
        divider4 = findViewById(R.id.divider_line_4);
        divider5 = findViewById(R.id.divider_line_5);

        stepperTv1 = (TextView) findViewById(R.id.stepper_tv_1);
        stepperTv2 = (TextView) findViewById(R.id.stepper_tv_2);
        stepperTv3 = (TextView) findViewById(R.id.stepper_tv_3);
        stepperTv4 = (TextView) findViewById(R.id.stepper_tv_4);
        // Step 5 and 6 labels are kept separately because onResume renumbers them to 4 and 5 when
        // the travel step is hidden.
        doctorindex = findViewById(R.id.stepper_tv_5);
        remarksindex = findViewById(R.id.stepper_tv_6);
        expand = (ImageView) findViewByIdInContent(R.id.expand);
        placesExpand = (ImageView) findViewByIdInContent(R.id.places_expand);
        accompanistCard = (CardView) findViewById(R.id.accompanist_details_cv);
        meetingDetailsCard = (CardView) findViewById(R.id.meeting_point_details_cv);
        workPlaceDetailsCard = (CardView) findViewById(R.id.work_place_details_cv);
        placeDetailsCard = (CardView) findViewById(R.id.place_details_cv);
        doctorDetailsCard = (CardView) findViewById(R.id.doctor_details_cv);


        txtAccompanistName = (TextView) findViewById(R.id.accompanist_name);
        txtAccompanistDetails = (TextView) findViewById(R.id.accompanist_details);
        txtMeetingPoint = (TextView) findViewById(R.id.meeting_point_details);
        txtMeetingTime = (TextView) findViewById(R.id.meeting_time_details);
        txtFromPlace = (TextView) findViewById(R.id.from_place);
        txtToPlace = (TextView) findViewById(R.id.to_place);
        txtRemarks = (TextView) findViewById(R.id.general_remarks);
        campaignName = (TextView) findViewById(R.id.campaign_details);
        campaignType = (TextView) findViewById(R.id.work_category_details);
        campaignPlace = (TextView) findViewById(R.id.work_place_details);
        doctorsInputsTextView = (TextView) findViewById(R.id.doctors_inputs_txt);
        doctorsInputsSubTextView = (TextView) findViewById(R.id.doctors_inputs_details_txt);
        accompanistTPCard = (CardView) findViewById(R.id.accompanist_tp_details_cv);
        accompanistTPCopyName = (CustomFontTextView) findViewById(R.id.accompanist_tp_copy_name);
        copyTp = (Button) findViewById(R.id.btn_accompanist_tp_copy);
        viewTp = (Button) findViewById(R.id.btn_accompanist_tp_view);
        placesAdd = (Button) findViewById(R.id.add_place_button);
        tptravelplaceheader = (RelativeLayout) findViewById(R.id.tptravelplaceheader);
        // Integer.parseInt throws when a privilege is missing or not numeric, and onCreate's catch
        // then stops setup. A value of 0 means no limit in submitTP.
        acc_Min = Integer.parseInt(mPrivilegeUtil.
                GetPrivilegeValue(PrivilegeUtil.Previlage.ACCOMPANIST_ENTER_MIN_IN_TP.name()));
        acc_Max = Integer.parseInt(mPrivilegeUtil.
                GetPrivilegeValue(PrivilegeUtil.Previlage.ACCOMPANIST_ENTER_MAX_IN_TP.name()));
    }

    @Override
    protected void onResume() {
        // Everything is redrawn here, and several methods call onResume directly after saving data
        // to refresh the screen.
        super.onResume();
        try {

            // Keeps the previous mTPHeader, initially a blank header, when the repository has no
            // current TP object.
            if (tourPlannerRepository.getCurrentTPObj(this) != null) {
                mTPHeader = tourPlannerRepository.getCurrentTPObj(this);
            }
            // Shows the TP date as the toolbar subtitle, reformatted to the configured display
            // format. The subtitle is empty when no format is configured.
            getSupportActionBar().setSubtitle(getTpDateDisplayFormat(mTPHeader.getTP_Date()));
            tpEntryId = mTPHeader.getTP_Entry_Id();
            PrivilegeUtil privilegeUtil = new PrivilegeUtil(TPFieldRCPAEntryActivity.this);
            showAccompanistDataPrivValue = privilegeUtil.
                    GetPrivilegeValue(PrivilegeUtil.Previlage.SHOW_ACCOMPANISTS_DATA.name());
            tpAccMandDocMandPrivValue = privilegeUtil.
                    GetPrivilegeValue(PrivilegeUtil.Previlage.TP_ACC_MAND_DOC_MAND_VALUES.name());
            // Default used when the privilege is absent; its last character '0' means no minimum
            // doctor count.
            if (tpAccMandDocMandPrivValue == null) {
                tpAccMandDocMandPrivValue = "ACC_MAND_NO_DOC_MAND_NUM_0";
            }
            // Accompanists count as mandatory unless the privilege text contains the `no` string
            // resource, compared case-insensitively. The same rule is repeated in submitTP.
            boolean isAccompanistMandatory = !TextUtils.isEmpty(tpAccMandDocMandPrivValue)
                    && !tpAccMandDocMandPrivValue.toLowerCase().contains(getString(
                    R.string.no).toLowerCase());

            // Fills the accompanist, header, SFC and doctor fields through repository callbacks.
            // The render calls below only see fresh data if those callbacks run before the queries
            // return.
            GetDraftPrefillDetails();
            checkTPHeaderDetails();
            checkWorkPlaceDetails();
            checkTPPlaceDetails();
            bindTPCPDoctorView();
            checkRemarksDetails();
            // Runs after the header is loaded, because it reads the work category from
            // tpHeaderList.
            hideAddTravelButtonBasedOnCategory();

            // Prompts for accompanist data download only once per activity. The conditions are:
            // the show-accompanist-data privilege is set, no popup has been shown, nothing is
            // pending yet, accompanists exist, and the download preference is still 0. Both dialog
            // buttons set that preference to 1, which stops later prompts.
            if (showAccompanistDataPrivValue != null && showAccompanistDataPrivValue.trim().length() > 0 &&
                    !isAccompanistPopupVisible && newAccompanistList != null && newAccompanistList.size() == 0
                    && selectedTPAccompanistList.size() > 0
                    && PreferenceUtils.getAccDataDownload(context) == 0
                    && PreferenceUtils.getAccDataDownload(context) != 2)
                checkAccompanistDownload();

            // When accompanists are mandatory the skip button is hidden, so the user must add one
            // before reaching the meeting-point step.
            if (isAccompanistMandatory)
                findViewById(R.id.accompanist_skip).setVisibility(View.GONE);
            else
                findViewById(R.id.accompanist_skip).setVisibility(View.VISIBLE);
            // Without the travel step the doctor and remarks circles are relabelled 4 and 5 so the
            // numbering stays continuous.
            if(!travelPlaceVisible) {
                doctorindex.setText("4");
                remarksindex.setText("5");
            }
        } catch (Exception e) {
            LOG_TRACER.e("TPFieldRCPAEntryActivity", "onResume", "",
                    "", "Error : " + Log.getStackTraceString(e).toString(), this);
        }
    }



    /**
     * Converts a TP date stored in the yyyy_mm_dd resource pattern into the configured display
     * pattern through DateHelper. It returns an empty string when the config value is empty.
     */
    public String getTpDateDisplayFormat(String displayFormat) {
        String dateDisplayFormatStr = "";
        ConfigSettingsUtil configSettingsUtil = new ConfigSettingsUtil(TPFieldRCPAEntryActivity.this);
        String configDateDisplayFormat = configSettingsUtil.GetConfigValue(ConfigSettingsUtil.Config.DATE_DISPLAY_FORMAT.name());
        if (!TextUtils.isEmpty(configDateDisplayFormat)) {
            dateDisplayFormatStr = DateHelper.getDisplayFormatFromConfig(displayFormat, getString(R.string.yyyy_mm_dd),
                    configDateDisplayFormat);
        }
        return dateDisplayFormatStr;
    }

    /**
     * Builds the list of the entry's accompanists whose region data is not downloaded and shows
     * the matching dialog. Every failure is only logged.
     */
    private void checkAccompanistDownload() {
        try {
            LOG_TRACER.d("param selectedTPAccompanistList size>>>>>>>>> "
                    + selectedTPAccompanistList.size());
            Accompanist accompanist;
            int count = 0;
            boolean isNullName = false;
            // Runs only when the entry has stored accompanists and the download preference is
            // still 0.
            if (tourPlannerRepository.getAccompanistCount(mTPHeader.getTP_Entry_Id()) > 0 &&
                    PreferenceUtils.getAccDataDownload(context) == 0
                    && PreferenceUtils.getAccDataDownload(context) != 2) {
                if (selectedTPAccompanistList != null && selectedTPAccompanistList.size() > 0) {
                    for (TPAccompanist tpAccompanist : selectedTPAccompanistList) {
                        if (tpAccompanist != null) {
                            // A count of 0 for the accompanist's region code means no downloaded
                            // data exists for that region. It is then wrapped as a pre-selected
                            // Accompanist for the dialog.
                            count = downloadAccompanistRepository.checkAccompanistIsAlreadyExits(
                                    tpAccompanist.getAcc_Region_Code());
                            if (count == 0) {
                                accompanist = new Accompanist();
                                accompanist.setRegion_Code(tpAccompanist.getAcc_Region_Code());
                                accompanist.setUser_Code(tpAccompanist.getAcc_User_Code());
                                accompanist.setEmployee_Name(tpAccompanist.getAcc_Employee_Name());
                                accompanist.setIsSelected(true);
                                newAccompanistList.add(accompanist);
                            }
                        }
                    }
                    if (newAccompanistList != null && newAccompanistList.size() > 0) {
                        // Records how many accompanists are already downloaded so the dialog can
                        // enforce the cap of 12.
                        setPreviousDownloadedCount(downloadAccompanistRepository.getDownLoadedAccompanistCount());
                        for (Accompanist tempAccompanist : newAccompanistList) {
                            // A missing employee name cannot be listed, so one nameless entry
                            // switches to the alert that sends the user to master data download
                            // instead.
                            if (TextUtils.isEmpty(tempAccompanist.getEmployee_Name())) {
                                isNullName = true;
                            }
                        }
                        if (isNullName) {
                            showUnknownAccompanistAlert();
                        } else {
                            showAccompanistListAlert(newAccompanistList);
                        }
                    } else {
                        LOG_TRACER.d(" newAccompanistList is null >>>>>>>>>>>>>>>>>");
                    }
                } else {
                    LOG_TRACER.d("parm no prefilled  Accompnaist >>>>>>>>>>>>>>>>>");
                }
            } else {
                LOG_TRACER.d("parm no accompanist count is o(Zero) >>>>>>>>>>>>>>>>>");
            }
        } catch (Exception e) {
            LOG_TRACER.d("parm exception from checkAccompanistDownload " + e);
        }
    }

    /**
     * Non-cancelable alert with only a download button. It finishes this screen and opens master
     * data download with the is_from_tp_field flag, so the user cannot continue without
     * downloading.
     */
    private void showUnknownAccompanistAlert() {
        try {
            AlertDialog.Builder alert = new AlertDialog.Builder(
                    TPFieldRCPAEntryActivity.this);
            alert.setCancelable(false);
            alert.setMessage("Please download accompanist data from master data download for further proceedings");
            alert.setTitle("Alert");
            alert.setPositiveButton(getString(
                    R.string.download_text),
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog,
                                            int whichButton) {
                            Intent prepareMyDeviceDownload = new Intent(
                                    TPFieldRCPAEntryActivity.this, MasterDataDownload.class);
                            prepareMyDeviceDownload.putExtra(getResources().
                                    getString(R.string.is_from_tp_field), true);
                            TPFieldRCPAEntryActivity.this.finish();
                            startActivity(prepareMyDeviceDownload);
                        }
                    });
            AlertDialog b = alert.create();
            b.show();
        } catch (Exception e) {
            LOG_TRACER.e(e);
        }
    }

    /**
     * Shows a non-cancelable list of accompanists to download. The adapter manages the ticks and
     * the download button's enabled state, and both buttons mark the prompt as handled.
     */
    private void showAccompanistListAlert(List<Accompanist> accompanistList) {
        try {
            AlertDialog.Builder builder = new
                    AlertDialog.Builder(TPFieldRCPAEntryActivity.this);
            LayoutInflater inflater = (LayoutInflater) getSystemService
                    (Context.LAYOUT_INFLATER_SERVICE);
            View convertView = inflater.inflate(R.layout.accompanist_list_alert, null);
            builder.setView(convertView);
            builder.setCancelable(false);
            final CustomFontTextView titleTextView = (CustomFontTextView) convertView
                    .findViewById(R.id.title);
            final RecyclerView recyclerView = (RecyclerView) convertView.
                    findViewById(R.id.emptyrecylerview);
            final CustomFontTextView downloadButton = (CustomFontTextView) convertView.
                    findViewById(R.id.download_button);
            final CustomFontTextView laterButton = (CustomFontTextView) convertView.
                    findViewById(R.id.later_button);
            CustomFontTextView headingTextView = (CustomFontTextView) convertView.
                    findViewById(R.id.heading);
            recyclerView.setLayoutManager(new LinearLayoutManager(TPFieldRCPAEntryActivity.this));
            // This local context, taken from the inflated view, shadows the activity field inside
            // the dialog listeners.
            final Context context = convertView.getContext();
            messageDialog = new MessageDialog(context);
            // The heading is chosen by list size so a single accompanist gets singular wording.
            if (accompanistList.size() > 1) {
                headingTextView.setText("Below Ride Along's are not downloaded.If you need to download,click Download");
            } else {
                headingTextView.setText("Below Ride Along is not downloaded.If you need to download,click Download");
            }
            final ShowAccompanistListAdapter showAccompanistListAdapter = new ShowAccompanistListAdapter
                    (context, accompanistList, downloadButton);
            recyclerView.setAdapter(showAccompanistListAdapter);
            accompanistDialog = builder.create();
            if (accompanistDialog.getWindow() != null) {
                accompanistDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
            accompanistDialog.show();
            // Marked before any button is pressed, so even a dismissed dialog is never shown again
            // by this instance.
            isAccompanistPopupVisible = true;
            hideProgressDialog();
            downloadButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The adapter sets isDownloadEnable from its selection state, so taps are
                    // ignored while it is false.
                    if (showAccompanistListAdapter.isDownloadEnable) {
                        if (NetworkUtils.isNetworkAvailable(context)) {
                            // Sets the preference to 1 before the cap checks, so onResume will not
                            // prompt again even if the download is refused below.
                            PreferenceUtils.setAccDataDownload(TPFieldRCPAEntryActivity.this.getApplicationContext(), 1);
                            List<Accompanist> accompanists = new ArrayList<>();
                            for (Accompanist accompanist : accompanistList) {
                                if (accompanist.isSelected())
                                    accompanists.add(accompanist);
                            }
                            if (accompanists.size() > 0) {
                                setSelectedAccompanistDownloadedCount(accompanists.size());
                                // Enforces at most 12 stored accompanists. For example, with 10
                                // already stored and 3 ticked, 13 exceeds 12 and the message says
                                // only 2 remain. With 12 stored, the maximum alert is shown
                                // instead.
                                if (getPreviousDownloadedCount() < 12) {
                                    if (getPreviousDownloadedCount() + getSelectedAccompanistDownloadedCount() <= 12) {
                                        downloadAccompanist(accompanists);
                                    } else {
                                        String message = "You have only " + String.valueOf((12 -
                                                getPreviousDownloadedCount())) + " Ride Along remaining to download." +
                                                "If you want to download selected Ride Along,Delete any other Ride Along from " +
                                                " Ride Along menu.";
                                        messageDialog.showDialog(context, message, null, true);
                                    }
                                } else {
                                    messageDialog.showDialog(context,
                                            getResources().getString(R.string.maximum_accompanist_download_alert), null, true);
                                }
                            }
                        }
                    }

                }
            });
            laterButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Choosing later also sets the preference to 1, so the prompt does not return
                    // on the next resume.
                    PreferenceUtils.setAccDataDownload(TPFieldRCPAEntryActivity.this.getApplicationContext(), 1);
                    accompanistDialog.dismiss();
                }
            });
        } catch (Exception e) {
            LOG_TRACER.d("param exception from showAccompanistListAlert " + e);
        }
    }

    /**
     * Closes the prompt and starts the accompanist download screen. It passes the ticked
     * accompanists as a serializable list and sets the Is_From_DCR flag to true.
     */
    private void downloadAccompanist(List<Accompanist> accompanists) {
        if (accompanistDialog != null)
            accompanistDialog.dismiss();
        Intent prepareMyDeviceDownload = new
                Intent(getApplicationContext(), PrepareMyDeviceDownloadAccompanistActivity.class);
        prepareMyDeviceDownload.putExtra("DATA_DOWNLOADED_FROM", "Data Downloaded From TP");
        Bundle bundle = new Bundle();
        bundle.putSerializable("Selected_Accompanist_List", (Serializable) accompanists);
        bundle.putBoolean("Is_From_DCR", true);
        prepareMyDeviceDownload.putExtras(bundle);
        startActivity(prepareMyDeviceDownload);
    }

    /**
     * Order matters for the steps that follow. The header list is rebuilt synchronously, while the
     * accompanist, SFC and doctor lists arrive through callbacks registered just before each
     * query.
     */
    private void GetDraftPrefillDetails() {
        getTPAccompanist();
        getTPMeetingPointDetails();
        getTPSFCDetails();
        getTPDoctorsList();
    }

    /**
     * The repository stores one callback per kind, so the callback is registered right before the
     * query it answers.
     */
    private void getTPAccompanist() {
        tourPlannerRepository.SetTPAccompanistCB(new TourPlannerRepository.GetTPAccompanistCB() {
            @Override
            public void GetTPAccompanistSuccessCB(List<TPAccompanist> _tpAccompanistList) {
                // An empty or null result leaves the previous accompanist lists unchanged, so
                // removed accompanists stay visible until a non-empty result replaces them.
                if (_tpAccompanistList != null && _tpAccompanistList.size() > 0) {
                    tpAccompanistList = _tpAccompanistList;
                    selectedTPAccompanistList = new ArrayList<>(_tpAccompanistList);
                    Log.d("TPAccompanistSize", "" + tpAccompanistList.size());
                    for (TPAccompanist tpAccompanist : tpAccompanistList) {
                        Log.d("AccompanistName", "" + tpAccompanist.getAcc_Employee_Name());
                        selectedAccompanistUserCode = tpAccompanist.getAcc_User_Code();
                        selectedAccompanistRegionCode = tpAccompanist.getAcc_Region_Code();
                    }
                }
                LOG_TRACER.d("param selectedDCRAccompanistList >>>>>>>>>>>> size =  " + selectedTPAccompanistList.size());
            }

            @Override
            public void GetTPAccompanistFailureCB(String s) {
                Toast.makeText(getApplicationContext(), "problem in getting TPAccompanist details",
                        Toast.LENGTH_SHORT).show();
                Log.d(TAG, s);
            }
        });
        tourPlannerRepository.getTPAccompanistDetailsBasedOnTPId(mTPHeader.getTP_Entry_Id());
    }

    /**
     * Keeps a single element, the repository's current TP object. Clearing first avoids stacking
     * duplicates across resumes.
     */
    private void getTPMeetingPointDetails() {
        if (tpHeaderList != null)
            tpHeaderList.clear();
        else
            tpHeaderList = new ArrayList<>();
        tpHeaderList.add(tourPlannerRepository.getCurrentTPObj(this));
    }

    private void getTPSFCDetails() {
        tourPlannerRepository.SetTpSFCCB(new TourPlannerRepository.GetTPSFCCB() {
            @Override
            public void GetTpSFCSuccessCB(List<TPSFC> _tpsfcList) {
                // Stores the result as-is, so a null result makes tpsfcList null and
                // checkTPPlaceDetails shows the empty travel state.
                tpsfcList = _tpsfcList;
            }

            @Override
            public void GetTpSFCFailureCB(String s) {
                Toast.makeText(getApplicationContext(), "problem in getting TPSFC details",
                        Toast.LENGTH_SHORT).show();
                Log.d(TAG, s);
            }
        });
        tourPlannerRepository.getTPSFCDetailsBasedOnTPId(mTPHeader.getTP_Entry_Id());
    }

    private void getTPDoctorsList() {
        tourPlannerRepository.SetTpDoctorsCB(new TourPlannerRepository.GetTpDoctorsCB() {
            @Override
            public void GetTpDoctorsSuccessCB(List<TPDoctors> _tpDoctorsList) {
                // Starts from an empty list so a null result still leaves tpDoctorsList non-null.
                // A failure callback leaves the previous list in place.
                tpDoctorsList = new ArrayList<>();
                if (_tpDoctorsList != null) {
                    tpDoctorsList = new ArrayList<>(_tpDoctorsList);
                    LOG_TRACER.d("parm GetTpDoctorFailure  " + _tpDoctorsList.size());
                }
            }

            @Override
            public void GetTpDoctorsFailureCB(String s) {
                LOG_TRACER.d("parm GetTpDoctorFailure  " + s);
            }
        });
        tourPlannerRepository.getTPAndCPDoctorsBasedOnTPID(mTPHeader.getTP_Entry_Id());
    }

    /**
     * Rebuilds the doctor card from tpDoctorsList. Each doctor gets a tappable summary row plus a
     * hidden samples row and a hidden options row, and the next and remarks steps are unlocked. An
     * empty list changes no views.
     */
    private void bindTPCPDoctorView() {
        try {
            if (tpDoctorsList != null && tpDoctorsList.size() > 0) {
                LinearLayout doctorsInputsHeader = findViewById(R.id.doctors_inputs_header);
                Button addDoctors = (Button) findViewById(R.id.add_doctor);
                findViewById(R.id.stepper_tv_5).setBackgroundResource(R.drawable.circle);
                doctorsInputsHeader.setVisibility(View.GONE);
                doctorDetailsCard.setVisibility(View.VISIBLE);
                final LinearLayout mContainerView = (LinearLayout) findViewById(R.id.doctor_details_ll);
                // Old rows are cleared because onResume calls this on every return, and the rows
                // would otherwise repeat.
                mContainerView.removeAllViews();
                LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                for (final TPDoctors tpDoctors : tpDoctorsList) {
                    View view = null;
                    TextView doctorNameTextView = null,
                            areaPrimaryDetailsTextView = null, areaSecondaryDetailsTextView = null,doctorDetailstext=null,
                            doctorOrganisationDetails = null;
                    view = inflater.inflate(R.layout.tp_doctor_details_layout, null);
                    final ImageView expand = view.findViewById(R.id.navigationArrow);
                    final View detailsLayoutBorder = view.findViewById(R.id.detailsLayoutBorder);
                    doctorNameTextView = (TextView) view.findViewById(R.id.doctor_name);
                    doctorDetailstext=(TextView)view.findViewById(R.id.doctor_details);
                    areaPrimaryDetailsTextView = (TextView) view.findViewById(R.id.area_primary_details);
                    doctorOrganisationDetails = (TextView) view.findViewById(R.id.doctor_organisation_details);
                    areaSecondaryDetailsTextView = (TextView) view.findViewById(R.id.area_secondary_details);
                    // Missing MDL number, region and category are replaced by "NA" on the model
                    // object itself. Later code, such as the pre-call planning extras, therefore
                    // receives "NA".
                    if (TextUtils.isEmpty(tpDoctors.getMDL_Number())) {
                        tpDoctors.setMDL_Number("NA");
                    }
                    if (TextUtils.isEmpty(tpDoctors.getDoctor_Region_Name())) {
                        tpDoctors.setDoctor_Region_Name("NA");
                    }
                    if (TextUtils.isEmpty(tpDoctors.getCategory_Name())) {
                        tpDoctors.setCategory_Name("NA");
                    }
                    doctorNameTextView.setText(""+tpDoctors.getDoctor_Name());
                    // The organisation line appears only when SHOW_ORGANISATION_IN_CUSTOMER equals
                    // YES. An empty hospital name then shows "Account Name: NA ".
                    if (new PrivilegeUtil(context).GetPrivilegeValue
                            (PrivilegeUtil.Previlage.SHOW_ORGANISATION_IN_CUSTOMER.name()).equalsIgnoreCase("YES")) {
                        if (TextUtils.isEmpty(tpDoctors.getHospital_Name()))
                            doctorOrganisationDetails
                                    .setText("Account Name: NA ");
                        else if (tpDoctors.getHospital_Name().equalsIgnoreCase("Others")) {
                            doctorOrganisationDetails
                                    .setText("Account Name: Others ");
                        } else
                            doctorOrganisationDetails
                                    .setText("Account Name: " + tpDoctors.getHospital_Name());
                    } else {
                        doctorOrganisationDetails.setVisibility(View.GONE);
                    }
                    doctorDetailstext.setText(tpDoctors.getSpeciality_Name());
                    // Shows category and region joined by a pipe, for example "A | North", or "NA
                    // | NA" after the defaults above.
                    areaPrimaryDetailsTextView.setText(tpDoctors.getCategory_Name() + " | " + tpDoctors.getDoctor_Region_Name());
                    View samplelayout = inflater.inflate(R.layout.tp_doctorsample, null);
                    TextView sampleValue = samplelayout.findViewById(R.id.sampleValue);
                    List<SampleProducts> sampleProductsList = new ArrayList<>();
                    // One intent per doctor. The sample callback adds the doctor's existing
                    // samples to it, so the add-samples screen opens pre-filled.
                    final Intent intent = new Intent(TPFieldRCPAEntryActivity.this,AddSamplesActivity.class);
                    // The sample callback is registered per doctor just before its query. Results
                    // reach the right doctor's sampleValue only if the repository answers before
                    // the next iteration replaces the callback.
                    tourPlannerRepository.setTPSampleCB(new TourPlannerRepository.GetTPSampleCB() {
                        @Override
                        public void getTPSampleSuccessCB(List<SampleProducts> sampleProducts) {
                            if (sampleProducts != null && sampleProducts.size() > 0) {
                                bindTPProductName(sampleProducts);
                                Gson gson=new Gson();
                                LOG_TRACER.d("parm setTPSampleCB >>>>"+gson.toJson(sampleProducts));
                            }
                        }

                        // Joins product names with newlines and no trailing newline; for example
                        // names A and B give "A\nB". Names that are null are skipped.
                        private void bindTPProductName(List<SampleProducts> sampleProducts) {
                            StringBuilder products = null;
                            if (sampleProducts != null && sampleProducts.size() > 0)
                                products = new StringBuilder();
                            intent.putExtra(getString(R.string.samples), (ArrayList) sampleProducts);
                            for (SampleProducts sampleProduct : sampleProducts) {
                                if (sampleProduct.getProduct_Name() != null) {
                                    if (sampleProducts.indexOf(sampleProduct) != sampleProducts.size() - 1) {
                                        products.append(sampleProduct.getProduct_Name() + "\n");
                                    } else {
                                        products.append(sampleProduct.getProduct_Name());
                                    }
                                }
                            }
                            if (sampleProducts != null && sampleProducts.size() > 0)
                                sampleValue.setText(products.toString());
                        }

                        @Override
                        public void getTpSampleFailure(String error) {

                        }
                    });
                    tourPlannerRepository.getTPSampleBasedOnEntryIdAndDoctorCode(tpDoctors.getTP_Entry_Id(), tpDoctors.getDoctor_Code());
                    LOG_TRACER.d("parm insertSelectedSampleTPSample >>>>"+  tpDoctors.getTP_Entry_Id() + "doctor code >>>>>>>>>>>" + tpDoctors.getDoctor_Code());
                    View doctorOptions = inflater.inflate(R.layout.tp_doctors_options_and_samples, null);
                    TextView viewHistory = (TextView) doctorOptions.findViewById(R.id.showVisitHistory);
                    TextView precallPlaning = (TextView) doctorOptions.findViewById(R.id.view_pcp);
                    TextView addSampleText = (TextView) doctorOptions.findViewById(R.id.addSamples);
                    TextView removeDoctors = (TextView) doctorOptions.findViewById(R.id.removeDoctors);
                    removeDoctors.setText("Remove " + doctorCaptionName);
                    removeDoctors.setAllCaps(true);
                    addDoctors.setText("ADD NEW " + doctorCaptionName);
                    // Samples and options start hidden and are revealed by tapping the doctor row.
                    samplelayout.setVisibility(View.GONE);
                    doctorOptions.setVisibility(View.GONE);
                    mContainerView.addView(view);
                    mContainerView.addView(samplelayout);
                    mContainerView.addView(doctorOptions);
                    View.OnClickListener expandDoctorDetails = null;
                    // Toggles the samples and options rows together and flips the arrow icon. The
                    // bottom border is hidden while expanded so the three rows read as one block.
                    expandDoctorDetails = new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (doctorOptions.getVisibility() == View.VISIBLE) {
                                doctorOptions.setVisibility(View.GONE);
                                samplelayout.setVisibility(View.GONE);
                                detailsLayoutBorder.setVisibility(View.VISIBLE);
                                expand.setImageResource(R.mipmap.ic_expand_more_black_24dp);
                            } else {
                                expand.setImageResource(R.mipmap.ic_expand_less_black_24dp);
                                samplelayout.setVisibility(View.VISIBLE);
                                doctorOptions.setVisibility(View.VISIBLE);
                                detailsLayoutBorder.setVisibility(View.GONE);
                            }
                        }
                    };
                    view.setOnClickListener(expandDoctorDetails);

                    viewHistory.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {


                        }
                    });
                    // Opens pre-call planning for this doctor, wrapped as a Customer with code,
                    // region, name, speciality, MDL number and category.
                    precallPlaning.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent view_precallplaning = new Intent(TPFieldRCPAEntryActivity.this,
                                    ViewPreCallPlanning.class);
                            Customer customerDoctor = new Customer();
                            customerDoctor.setCustomer_Code(tpDoctors.getDoctor_Code());
                            customerDoctor.setRegion_Code(tpDoctors.getDoctor_Region_Code());
                            customerDoctor.setCustomer_Name(tpDoctors.getDoctor_Name());
                            customerDoctor.setSpeciality_Name(tpDoctors.getSpeciality_Name());
                            customerDoctor.setMDL_Number(tpDoctors.getMDL_Number());
                            customerDoctor.setCategory_Name(tpDoctors.getCategory_Name());
                            view_precallplaning.putExtra("CUSTOMER_OBJECT", customerDoctor);
                            startActivity(view_precallplaning);
                        }
                    });
                    addSampleText.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The doctor is stored in preferences as well as passed as an extra,
                            // so the sample screen has it either way.
                            PreferenceUtils.setTPSelectedDoctorObjectForSample(TPFieldRCPAEntryActivity.this,tpDoctors);
                            intent.putExtra("TP_DOCTOR_OBJECT",tpDoctors);
                            intent.putExtra("IS_FROM_TP_DOCTORS_SAMPLE_ONCLICK",true);
                            startActivity(intent);
                        }
                    });
                    removeDoctors.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Asks for confirmation and deletes only when the Remove button is
                            // pressed.
                            showConfirmationDialog("Do you want to Remove the " + doctorCaptionName + " ?",
                                    new String[]{"Remove", "Cancel"},
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            deleteDoctorDetails();
                                        }
                                    }, TPFieldRCPAEntryActivity.this);
                        }

                        // Deletes by doctor code and TP doctor id. When this was the only doctor
                        // the views are reset by hand, because bindTPCPDoctorView changes nothing
                        // for an empty list. onResume then reloads.
                        private void deleteDoctorDetails() {
                            tourPlannerRepository.deleteTPDoctorDetails
                                    (tpDoctors.getDoctor_Code(), tpDoctors.getTP_Doctor_Id());
                            if (tpDoctorsList != null && tpDoctorsList.size() == 1) {
                                mContainerView.removeAllViews();
                                doctorsInputsHeader.setVisibility(View.VISIBLE);
                                doctorDetailsCard.setVisibility(View.GONE);
                            }
                            onResume();
                        }
                    });
                }
                // Not removed after firing, so divider5 follows the doctor card's height on every
                // layout pass, for example when rows expand.
                doctorDetailsCard.getViewTreeObserver().addOnGlobalLayoutListener
                        (new ViewTreeObserver.OnGlobalLayoutListener() {
                            @Override
                            public void onGlobalLayout() {
                                doctorDetailsHeight = doctorDetailsCard.getHeight();
                                divider5.getLayoutParams().height = doctorDetailsHeight;
                                divider5.requestLayout();
                            }
                        });
                findViewById(R.id.remarks_action_buttons).setVisibility(View.VISIBLE);
                findViewById(R.id.stepper_tv_6).setBackgroundResource(R.drawable.circle);
                // Routes the same way as addTPDoctors; see that method for the three cases.
                addDoctors.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (tourPlannerRepository.getAccompanistCount(mTPHeader.getTP_Entry_Id()) > 0) {
                            PrivilegeUtil privilegeUtil = new PrivilegeUtil(context);
                            showAccompanistDoctor = privilegeUtil.
                                    GetPrivilegeValue(PrivilegeUtil.Previlage.SHOW_ACCOMPANISTS_DATA.name());
                            if (showAccDoctorValidation()) {
                                Intent intent = new Intent(TPFieldRCPAEntryActivity.this, AccompanistListActivity.class);
                                intent.putExtra("KEY_TP_DOCTOR_ACCOMPANIST", true);
                                intent.putExtra("Is_From_TP", true);
                                Bundle args = new Bundle();
                                args.putSerializable("TP_DOCTOR_OBJECT", (Serializable) tpDoctorsList);
                                intent.putExtras(args);
                                startActivity(intent);
                            } else {
                                Intent intent = new Intent(TPFieldRCPAEntryActivity.this, TPDoctorsTabListActivity.class);
                                intent.putExtra("Is_From_TP", true);
                                Bundle args = new Bundle();
                                args.putSerializable("TP_DOCTOR_OBJECT", (Serializable) tpDoctorsList);
                                intent.putExtras(args);
                                startActivity(intent);
                            }
                        } else {
                            Intent intent = new Intent(TPFieldRCPAEntryActivity.this, TPDoctorsTabListActivity.class);
                            intent.putExtra("Is_From_TP", true);
                            Bundle args = new Bundle();
                            args.putSerializable("TP_DOCTOR_OBJECT", (Serializable) tpDoctorsList);
                            intent.putExtras(args);
                            startActivity(intent);
                        }
                    }
                });
            }
        } catch (Exception e) {
            LOG_TRACER.d("parm exception bindTPCPDoctorView " + e);
        }
    }

    /**
     * Returns true when the comma-separated SHOW_ACCOMPANISTS_DATA value read into
     * showAccompanistDoctor has an item equal to DOCTOR, ignoring case. For example "CP,doctor"
     * gives true, while "SFC" or an empty value gives false.
     */
    public boolean showAccDoctorValidation() {
        if (!TextUtils.isEmpty(showAccompanistDoctor)) {
            String accompanistTypes[] = showAccompanistDoctor.split(",");
            for (String string : accompanistTypes) {
                if (string.equalsIgnoreCase("DOCTOR")) {
                    return true;
                }
            }
        } else if (TextUtils.isEmpty(showAccompanistDoctor)) {
        }
        return false;
    }

    /**
     * Accompanist count limits from privileges; 0 means no limit on that side. submitTP caps the
     * maximum at 4.
     */
    int acc_Min;

    int acc_Max;

    /**
     * This listener is never removed, so on every layout pass it re-reads the header height and
     * re-runs checkAccompanistDetails. That method is how the accompanist step gets rendered at
     * all.
     */
    private void getDividerHeight() {
        accompanistHeader.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                DIVIDER_HEIGHT = accompanistHeader.getHeight();
                divider1.getLayoutParams().height = DIVIDER_HEIGHT;
                divider1.requestLayout();
                checkAccompanistDetails();
            }
        });
    }

    /**
     * Renders the accompanist step from tpAccompanistList. The copy card appears when the
     * show-accompanist-data privilege is set, with the copy button offered only for a single
     * accompanist. The meeting-point step is unlocked, and divider1 is sized to the shown cards.
     */
    private void checkAccompanistDetails() {
        if (tpAccompanistList != null && tpAccompanistList.size() > 0) {
            accompanistHeader.setVisibility(View.GONE);
            showTPAccompanistDetails();
            // With one accompanist there is nothing to expand, so the "more" label and arrow are
            // hidden.
            if (tpAccompanistList.size() == 1) {
                findViewById(R.id.more_accompanist).setVisibility(View.GONE);
                expand.setVisibility(View.GONE);
            }
            // Four accompanists is the most that can be added, matching the cap applied to acc_Max
            // in submitTP.
            if (tpAccompanistList.size() >= 4)
                findViewById(R.id.accompanist_cv_add).setVisibility(View.GONE);
            if (tpAccompanistList.size() >= 1) {
                meetingPlaceButtonLl.setVisibility(View.VISIBLE);
                if (showAccompanistDataPrivValue != null && showAccompanistDataPrivValue.trim().length() > 0) {
                    accompanistTPCard.setVisibility(View.VISIBLE);
                    if (tpAccompanistList.size() == 1) {
                        copyTp.setVisibility(View.VISIBLE);
                        accompanistTPCopyName.setText(String.format(getString(R.string.copy_accompanist),
                                tpAccompanistList.get(0).getAcc_Employee_Name()));
                    } else {
                        copyTp.setVisibility(View.GONE);
                        accompanistTPCopyName.setText(String.format(getString(R.string.copy_accompanist),
                                getString(R.string.more_than_one_accompanist)));
                    }
                }
                findViewById(R.id.stepper_tv_2).setBackgroundResource(R.drawable.circle);
                // Opens the meeting-point connector at header height until that step's card is
                // measured.
                divider2.getLayoutParams().height = DIVIDER_HEIGHT;
                divider2.requestLayout();
            }

            // One-shot listeners remove themselves on the first call, although the outer listener
            // registers new ones on each pass. divider1 ends at the height of whichever card
            // reported last.
            accompanistCard.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    removeOnGlobalLayoutListener(accompanistCard, this);
                    accompanistDetailsHeight = accompanistCard.getHeight();
                    divider1.getLayoutParams().height = accompanistDetailsHeight;
                    divider1.requestLayout();
                }
            });
            if (accompanistTPCard.getVisibility() == View.VISIBLE) {
                accompanistTPCard.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        removeOnGlobalLayoutListener(accompanistTPCard, this);
                        accompanistDetailsHeight = accompanistTPCard.getHeight();
                        divider1.getLayoutParams().height = accompanistDetailsHeight;
                        divider1.requestLayout();
                    }
                });
            }

        } else {
            accompanistCard.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the meeting-point card only when the header has a non-empty meeting place, which also
     * unlocks the work-place step. Without one, nothing changes here.
     */
    private void checkTPHeaderDetails() {

        if ((tpHeaderList != null && tpHeaderList.size() > 0) && (tpHeaderList.get(0).getMeeting_Place() != null &&
                tpHeaderList.get(0).getMeeting_Place().length() > 0)) {

            findViewById(R.id.meeting_point_header).setVisibility(View.GONE);
            meetingDetailsCard.setVisibility(View.VISIBLE);
            findViewById(R.id.stepper_tv_2).setBackgroundResource(R.drawable.circle);
            showTPMeetingPlaceDetails();
            findViewById(R.id.workplace_action_buttons).setVisibility(View.VISIBLE);
            findViewById(R.id.stepper_tv_3).setBackgroundResource(R.drawable.circle);
            // Not removed, so divider2 follows the meeting card's height on every layout pass, and
            // the next divider is opened at header height.
            meetingDetailsCard.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    meetingPointDetailsHeight = meetingDetailsCard.getHeight();
                    divider2.getLayoutParams().height = meetingPointDetailsHeight;
                    divider2.requestLayout();
                    divider3.getLayoutParams().height = DIVIDER_HEIGHT;
                    divider3.requestLayout();
                }
            });
        }
    }

    /**
     * Renders the travel step. With SFC rows it shows the first route, toasts once if any row is
     * modified, and unlocks doctors and remarks. Without rows it either unlocks doctors directly,
     * when the travel step is off and a category exists, or shows the empty travel header.
     */
    private void checkTPPlaceDetails(){

        if (tpsfcList != null && tpsfcList.size() > 0) {
            // Having SFC rows turns the travel step on, and it then stays required for submit.
            travelPlaceVisible = true;
            showTravelPlacedetails();
            findViewById(R.id.place_details_header).setVisibility(View.GONE);
            showTPSFCDetails();
            for (TPSFC tpsfc : tpsfcList) {
                // Only the first modified row triggers a toast, thanks to the break.
                if (tpsfc.getIsModified() == 1) {
                    Toast.makeText(TPFieldRCPAEntryActivity.this, "SFC updated", Toast.LENGTH_SHORT).show();
                    break;
                }
            }
            if (tpsfcList.size() == 1) {
                findViewById(R.id.more_route).setVisibility(View.GONE);
                placesExpand.setVisibility(View.GONE);
            }
            placeDetailsCard.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    placeDetailsHeight = placeDetailsCard.getHeight();
                    divider4.getLayoutParams().height = placeDetailsHeight;
                    divider4.requestLayout();
                    divider5.getLayoutParams().height = DIVIDER_HEIGHT;
                    divider5.requestLayout();
                }
            });
            findViewById(R.id.stepper_tv_4).setBackgroundResource(R.drawable.circle);
            findViewById(R.id.place_details_header).setVisibility(View.GONE);
            placeDetailsCard.setVisibility(View.VISIBLE);
            findViewById(R.id.doctors_inputs_buttons).setVisibility(View.VISIBLE);
            findViewById(R.id.stepper_tv_5).setBackgroundResource(R.drawable.circle);
            findViewById(R.id.remarks_action_buttons).setVisibility(View.VISIBLE);
            findViewById(R.id.stepper_tv_6).setBackgroundResource(R.drawable.circle);
        } else {
            // When the travel step is off, a chosen work category is enough to open the doctors
            // step. divider5 then tracks the doctors header height.
            if (!travelPlaceVisible) {
                if (tpHeaderList != null && tpHeaderList.size() > 0 &&
                        !TextUtils.isEmpty(tpHeaderList.get(0).getCategory_Code())) {
                    findViewById(R.id.doctors_inputs_buttons).setVisibility(View.VISIBLE);
                    findViewById(R.id.stepper_tv_5).setBackgroundResource(R.drawable.circle);
                    final LinearLayout doctorsInputsHeader=(LinearLayout)findViewById(R.id.doctors_inputs_header);
                    doctorsInputsHeader.getViewTreeObserver().addOnGlobalLayoutListener
                            (new ViewTreeObserver.OnGlobalLayoutListener() {
                                @Override
                                public void onGlobalLayout() {
                                    divider5.getLayoutParams().height = doctorsInputsHeader.getHeight();
                                    divider5.requestLayout();
                                }
                            });
                }
            } else {
                findViewById(R.id.place_details_header).setVisibility(View.VISIBLE);
                placeDetailsCard.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Shows the remarks card when the header has remarks, with every '~' and '^' stripped for
     * display. For example "Visit~ clinic^" shows as "Visit clinic". An empty value restores the
     * empty header.
     */
    private void checkRemarksDetails() {
        if ((tpHeaderList != null && tpHeaderList.size() > 0)
                && (tpHeaderList.get(0).getRemarks() != null &&
                tpHeaderList.get(0).getRemarks().length() > 0)) {
            findViewById(R.id.stepper_tv_6).setBackgroundResource(R.drawable.circle);
            findViewById(R.id.remarks_details_cv).setVisibility(View.VISIBLE);
            findViewById(R.id.general_remarks_header).setVisibility(View.GONE);
            String actualString = tpHeaderList.get(0).getRemarks().replace("~", "");
            actualString = actualString.replaceAll("\\^", "");
            txtRemarks.setText(actualString);
        } else {
            findViewById(R.id.remarks_details_cv).setVisibility(View.GONE);
            findViewById(R.id.general_remarks_header).setVisibility(View.VISIBLE);
            txtRemarks.setText("");
        }
    }

    /**
     * Expands or collapses the extra accompanists under the card. Index 0 is already shown by
     * showTPAccompanistDetails, so only the others are added; three accompanists add two rows.
     * Collapsing empties the container and detaches it.
     */
    public void showMoreTPAccompanist(View view) {
        if (tpAccompanistList != null && tpAccompanistList.size() == 1)
            return;
        if (expandMoreFlag == false) {
            accompanistExpandLl.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            accompanistExpandLl.setOrientation(LinearLayout.VERTICAL);
            TextView[] textViews = new TextView[tpAccompanistList.size()];
            int count = 0;
            for (TPAccompanist tpAccompanist : tpAccompanistList) {
                if (count > 0) {
                    TextView newTextView = new TextView(TPFieldRCPAEntryActivity.this);
                    newTextView.setText(tpAccompanist.getAcc_Employee_Name() + "("
                            + tpAccompanist.getAcc_User_Type_Name() + ")");
                    newTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                    // The 12 is in pixels, as setPadding takes raw pixels.
                    newTextView.setPadding(0, 12, 0, 0);
                    accompanistExpandLl.addView(newTextView);
                    textViews[count] = newTextView;
                }
                count++;
            }
            accompanistDetailsLl.addView(accompanistExpandLl);
            findViewById(R.id.more_accompanist).setVisibility(View.GONE);
            expand.setImageResource(R.mipmap.ic_expand_less_black_24dp);
            expandMoreFlag = true;
        } else {
            findViewById(R.id.more_accompanist).setVisibility(View.VISIBLE);
            expand.setImageResource(R.mipmap.ic_expand_more_black_24dp);
            accompanistExpandLl.removeAllViews();
            accompanistDetailsLl.removeView(accompanistExpandLl);
            expandMoreFlag = false;
        }
    }

    /**
     * Expanding lists every SFC row, the first included, in more_place_details and hides the
     * single-route row. Collapsing restores that row and empties the list.
     */
    public void showMoreTPSFC(View view) {
        if (tpsfcList.size() == 1) {
            return;
        }
        LinearLayout more_places = (LinearLayout) findViewById(R.id.more_place_details);
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        if (placesExpandFlag == false) {
            for (TPSFC tpsfc : tpsfcList) {
                View view2;
                TextView from_place, to_place;
                view2 = inflater.inflate(R.layout.tp_sfc_layout, null);

                from_place = (TextView) view2.findViewById(R.id.from_place);
                to_place = (TextView) view2.findViewById(R.id.to_place);

                from_place.setText(tpsfc.getFrom_Place());
                to_place.setText(tpsfc.getTo_Place());
                more_places.addView(view2);
            }
            findViewById(R.id.places_ll).setVisibility(View.GONE);
            findViewById(R.id.more_route).setVisibility(View.GONE);
            placesExpand.setImageResource(R.mipmap.ic_expand_less_black_24dp);
            placesExpandFlag = true;
        } else {
            findViewById(R.id.places_ll).setVisibility(View.VISIBLE);
            findViewById(R.id.more_route).setVisibility(View.VISIBLE);
            placesExpand.setImageResource(R.mipmap.ic_expand_more_black_24dp);
            more_places.removeAllViews();
            placesExpandFlag = false;
        }
    }

    /**
     * Shows only the first accompanist as "Name(UserType)"; the others appear through
     * showMoreTPAccompanist.
     */
    private void showTPAccompanistDetails() {
        TPAccompanist tpAccompanist = tpAccompanistList.get(0);
        String userNameAndType = tpAccompanist.getAcc_Employee_Name() +
                "(" + tpAccompanist.getAcc_User_Type_Name() + ")";
        String accRegionCode = tpAccompanist.getAcc_Region_Code();
        txtAccompanistName.setText(userNameAndType);
    }

    private void showTPMeetingPlaceDetails() {
        TPHeader tpHeader = tpHeaderList.get(0);
        String value = tpHeader.getMeeting_Place();
        String time = tpHeader.getMeeting_Time();
        txtMeetingPoint.setText(value);
        // A missing meeting time is shown as the n_a string.
        txtMeetingTime.setText(TextUtils.isEmpty(time) ? getString(R.string.n_a) : time);
    }

    private void showTPSFCDetails() {
        TPSFC tpsfc = tpsfcList.get(0);
        String fromPlace = tpsfc.getFrom_Place();
        String toPlace = tpsfc.getTo_Place();
        txtFromPlace.setText(fromPlace);
        txtToPlace.setText(toPlace);
    }

    /**
     * Screens that edit the accompanist list finish this activity, so the stepper is rebuilt from
     * scratch when it is opened again.
     */
    public void tpAccompanistAdd(View view) {
        Intent intent = new Intent(this, TPAccompanistUserList.class);
        startActivity(intent);
        finish();
    }

    public void addMoreAccompanist(View view) {
        Intent intent = new Intent(this, TPAccompanistUserList.class);
        intent.putExtra("isAddMore", true);
        startActivity(intent);
        finish();
    }

    public void modifyAccompanist(View view) {
        Intent intent = new Intent(this, TPAccompanistUserList.class);
        intent.putExtra("isModify", true);
        startActivity(intent);
        finish();
    }


    /**
     * Does not finish, so onResume redraws the meeting step when the user returns.
     */
    public void meetingPointAdd(View view) {
        Intent intent = new Intent(this, AddTPMeetingPointActivity.class);
        startActivity(intent);
    }

    public void placeDetailsAdd(View view) {
        Intent intent = new Intent(this, AddTPPlaceDetailsActivity.class);
        startActivity(intent);
        finish();
    }

    /**
     * Skipping only opens the next step in the UI and saves nothing. The button is disabled so the
     * step cannot be skipped twice.
     */
    public void tpAccompanistSkip(View view) {
        findViewById(R.id.accompanist_skip).setEnabled(false);
        meetingPlaceButtonLl.setVisibility(View.VISIBLE);
        findViewById(R.id.stepper_tv_2).setBackgroundResource(R.drawable.circle);
        divider2.getLayoutParams().height = DIVIDER_HEIGHT;
        divider2.requestLayout();
    }

    /**
     * Same as the accompanist skip, for the meeting-point step; no data is written.
     */
    public void meetingPointSkip(View view) {
        findViewById(R.id.meeting_point_skip).setEnabled(false);
        workPlaceButtonL1.setVisibility(View.VISIBLE);
        findViewById(R.id.stepper_tv_3).setBackgroundResource(R.drawable.circle);
        divider3.getLayoutParams().height = DIVIDER_HEIGHT;
        divider3.requestLayout();
    }

    /**
     * Passes the current header so the meeting-point screen can edit its existing place and time.
     */
    public void updateTPMeetingPointDetails(View view) {
        Intent intent = new Intent(this, AddTPMeetingPointActivity.class);
        intent.putExtra("tpHeader", tpHeaderList.get(0));
        startActivity(intent);
    }

    public void placeDetailsModify(View view) {
        Intent intent = new Intent(this, TPTravelModify.class);
        startActivity(intent);
        finish();
    }

    public void remarksDetailsAdd(View view) {
        Intent intent = new Intent(this, AddTPGeneralRemarksActivity.class);
        startActivity(intent);
    }

    /**
     * Passes the existing remarks, with their raw '~' and '^' characters, for editing.
     */
    public void remarksDetailsModify(View view) {
        Intent intent = new Intent(this, AddTPGeneralRemarksActivity.class);
        intent.putExtra("tpRemarks", tpHeaderList.get(0).getRemarks());
        startActivity(intent);
    }
    public void addWorkPlaceDetails(View view) {
        Intent intent = new Intent(this, AddTPWorkPlaceDetailsActivity.class);
        startActivity(intent);
        finish();
    }
    /**
     * Picks the doctor picker. With stored accompanists and a SHOW_ACCOMPANISTS_DATA value listing
     * DOCTOR, it opens the accompanist list so doctors can come from an accompanist's region.
     * Otherwise it opens the tabbed doctor list. The current doctors are passed in both cases.
     */
    public void addTPDoctors(View view) {
        if (tourPlannerRepository.getAccompanistCount(mTPHeader.getTP_Entry_Id()) > 0) {
            PrivilegeUtil privilegeUtil = new PrivilegeUtil(context);
            showAccompanistDoctor = privilegeUtil.
                    GetPrivilegeValue(PrivilegeUtil.Previlage.SHOW_ACCOMPANISTS_DATA.name());
            if (showAccDoctorValidation()) {
                Intent intent = new Intent(TPFieldRCPAEntryActivity.this, AccompanistListActivity.class);
                intent.putExtra("KEY_TP_DOCTOR_ACCOMPANIST", true);
                intent.putExtra("Is_From_TP", true);
                Bundle args = new Bundle();
                args.putSerializable("TP_DOCTOR_OBJECT", (Serializable) tpDoctorsList);
                intent.putExtras(args);
                startActivity(intent);
            } else {
                Intent intent = new Intent(TPFieldRCPAEntryActivity.this, TPDoctorsTabListActivity.class);
                Bundle args = new Bundle();
                intent.putExtra("Is_From_TP", true);
                args.putSerializable("TP_DOCTOR_OBJECT", (Serializable) tpDoctorsList);
                intent.putExtras(args);
                startActivity(intent);
            }
        } else {
            Intent intent = new Intent(TPFieldRCPAEntryActivity.this, TPDoctorsTabListActivity.class);
            intent.putExtra("Is_From_TP", true);
            Bundle args = new Bundle();
            args.putSerializable("TP_DOCTOR_OBJECT", (Serializable) tpDoctorsList);
            intent.putExtras(args);
            startActivity(intent);
        }
    }

    /**
     * Shows the work-place card once the header has a category. Campaign-plan rows appear when
     * CAMPAIGN_PLANNER is yes or optional, and the work-category row otherwise. It also unlocks
     * the travel step and shows the submit and draft buttons.
     */
    private void checkWorkPlaceDetails() {
        if ( ((tpHeaderList != null && tpHeaderList.size() > 0)
                && !TextUtils.isEmpty(tpHeaderList.get(0).getCategory_Code()))) {
            // campaignPlannerPriValue is never null here, because getPrivilegeValues defaults it
            // to "NO".
            if (campaignPlannerPriValue.equalsIgnoreCase(getString(R.string.yes)) ||
                    campaignPlannerPriValue.equalsIgnoreCase(getString(R.string.optional))) {
                findViewById(R.id.work_place_campaign_plan).setVisibility(View.VISIBLE);
            } else {
                findViewById(R.id.work_place_campaign_plan).setVisibility(View.GONE);
                findViewById(R.id.work_place_work_category).setVisibility(View.VISIBLE);
            }
            findViewById(R.id.workplace_header).setVisibility(View.GONE);
            workPlaceDetailsCard.setVisibility(View.VISIBLE);
            findViewById(R.id.stepper_tv_3).setBackgroundResource(R.drawable.circle);
            showCampaign();
            findViewById(R.id.place_action_buttons).setVisibility(View.VISIBLE);
            findViewById(R.id.stepper_tv_4).setBackgroundResource(R.drawable.circle);
            workPlaceDetailsCard.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    workPlaceDetailsHeight = workPlaceDetailsCard.getHeight();
                    divider3.getLayoutParams().height = workPlaceDetailsHeight;
                    divider3.requestLayout();
                    divider4.getLayoutParams().height = DIVIDER_HEIGHT;
                    divider4.requestLayout();
                }
            });
            findViewById(R.id.submit_draft_layout).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Campaign name falls back to "Not Available"; category and work area are shown as stored.
     */
    private void showCampaign() {
        TPHeader tpHeader = tpHeaderList.get(0);
        if (!TextUtils.isEmpty(tpHeader.getCP_Name()))
            campaignName.setText(tpHeader.getCP_Name());
        else
            campaignName.setText("Not Available");
        campaignType.setText(tpHeader.getCategory_Name());
        campaignPlace.setText(tpHeader.getWork_Area());
    }

    /**
     * Reads caption, campaign and meeting-time privileges, hides the meeting skip when the place
     * and time are mandatory, and decides from TP_FIELD_CAPTURE_CONTROLS whether the travel step
     * is shown.
     */
    public void getPrivilegeValues() {
        PrivilegeUtil privilegeUtil = new
                PrivilegeUtil(TPFieldRCPAEntryActivity.this);
        doctorCaptionName = mPrivilegeUtil.GetPrivilegeValue
                (PrivilegeUtil.Previlage.DOCTOR_CAPTION_DISPLAY_NAME.name());
        campaignPlannerPriValue = privilegeUtil.
                GetPrivilegeValue(PrivilegeUtil.Previlage.CAMPAIGN_PLANNER.name());
        if (campaignPlannerPriValue == null)
            campaignPlannerPriValue = "NO";
        meetingPlaceTimePriValue = privilegeUtil.
                GetPrivilegeValue(PrivilegeUtil.Previlage.TP_MEETING_PLACE_TIME_MANDATORY.name());

        if (meetingPlaceTimePriValue == null)
            meetingPlaceTimePriValue = "NO";
        boolean isMeetingPlaceTimeMandatory = meetingPlaceTimePriValue.equalsIgnoreCase
                (getString(R.string.yes));
        if (isMeetingPlaceTimeMandatory) {
            findViewById(R.id.meeting_point_skip).setVisibility(View.GONE);
        } else {
            findViewById(R.id.meeting_point_skip).setVisibility(View.VISIBLE);
        }


        dcrValues = privilegeUtil.
                GetPrivilegeValue(PrivilegeUtil.Previlage.TP_FIELD_CAPTURE_CONTROLS.name());
        // Only a non-empty control list changes the travel header. For example
        // "DCR_HEADER,TRAVEL_DETAILS" shows it, while an empty value leaves the layout default.
        if (!TextUtils.isEmpty(dcrValues)) {
            String[] array = dcrValues.split(",");
            for (String Pri : array) {
                if (Pri.equalsIgnoreCase("TRAVEL_DETAILS")) {
                    travelPlaceVisible = true;
                    showTravelPlacedetails();
                }
            }
            if (travelPlaceVisible)
                showTravelPlacedetails();
            else
                hideTravelPlacedetails();
        }

    }

    private void hideTravelPlacedetails(){
        tptravelplaceheader.setVisibility(View.GONE);
    }

    private void showTravelPlacedetails(){
        tptravelplaceheader.setVisibility(View.VISIBLE);
    }

    /**
     * Offers three choices. YES clears meeting place and time and saves the header, NO closes the
     * dialog, and Cancel finishes the whole activity.
     */
    public void deleteMeetingPoint(View view) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("Do you want to remove?");
        builder.setPositiveButton("YES", new
                DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        mTPHeader.setMeeting_Place(null);
                        mTPHeader.setMeeting_Time(null);
                        // The callback is registered before the save so the repository can report
                        // back. On success the cleaned header becomes the current TP object and
                        // the meeting step reverts to its empty header.
                        tourPlannerRepository.setmInsertOrUpdateTPHeaderCB(new TourPlannerRepository.InsertOrUpdateTPHeaderCB() {
                            @Override
                            public void InsertOrUpdateTPHeaderSuccessCB(int tpEntryId) {
                                tourPlannerRepository.setCurrentTPObj(TPFieldRCPAEntryActivity.this, mTPHeader);
                                meetingDetailsCard.setVisibility(View.GONE);
                                Toast.makeText(getApplicationContext(), "Meeting point removed successfully.", Toast.LENGTH_SHORT).show();
                                meetingPointHeader.setVisibility(View.VISIBLE);
                                meetingPlaceButtonLl.setVisibility(View.VISIBLE);
                                meetingPointHeader.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                                    @Override
                                    public void onGlobalLayout() {
                                        meetingPointDetailsHeight = meetingPointHeader.getHeight();
                                        divider2.getLayoutParams().height = meetingPointDetailsHeight;
                                        divider2.requestLayout();
                                        divider3.getLayoutParams().height = DIVIDER_HEIGHT;
                                        divider3.requestLayout();
                                    }
                                });
                            }

                            @Override
                            public void InsertOrUpdateTPHeaderFailureCB(String error) {
                                Toast.makeText(getApplicationContext(), "There is a Problem in meeting point remove.",
                                        Toast.LENGTH_SHORT).show();
                                Log.d("TPHeaderRemove", error);
                            }
                        });
                        // Saves the header with meeting place and time cleared. The two boolean
                        // flags are passed as false, false, unlike the copy chain's false, true.
                        tourPlannerRepository.insertTpHeaderDetails(mTPHeader, false, false);
                    }
                });
        builder.setNegativeButton("NO",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        hideAlertDialog();
                    }
                });
        builder.setNeutralButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
                finish();
            }
        });
        builder.show();
    }

    /**
     * Hides the add-place button for the HQ category, compared ignoring case, or when intermediate
     * SFC validation does not apply to this entry. The validator is given an empty list and the
     * entry id.
     */
    private void hideAddTravelButtonBasedOnCategory() {
        List<TPSFC> tpsfcList = new ArrayList<>();
        TPSFCValidtion validate = new TPSFCValidtion(tpsfcList, context, mTPHeader.getTP_Entry_Id());
        if (tpHeaderList != null && tpHeaderList.size() > 0) {
            Gson gson = new Gson();
            if (!TextUtils.isEmpty(tpHeaderList.get(0).getCategory_Name())) {
                if ("HQ".equalsIgnoreCase(tpHeaderList.get(0).getCategory_Name()) ||
                        !validate.intermediateValidationApplicable()) {
                    placesAdd.setVisibility(View.GONE);
                } else
                    placesAdd.setVisibility(View.VISIBLE);
            } else {
                LOG_TRACER.d("param tpHeader List is empty");
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar home button behaves like back, so the calendar result is set.
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public int getSelectedAccompanistDownloadedCount() {
        return selectedAccompanistDownloadedCount;
    }

    public void setSelectedAccompanistDownloadedCount(int selectedAccompanistDownloadedCount) {
        this.selectedAccompanistDownloadedCount = selectedAccompanistDownloadedCount;
    }

    public int getPreviousDownloadedCount() {
        return previousDownloadedCount;
    }

    public void setPreviousDownloadedCount(int previousDownloadedCount) {
        this.previousDownloadedCount = previousDownloadedCount;
    }

    /**
     * Synchronized, so repeated taps run the checks one at a time. The checks run in this order:
     * SFC validation, mandatory accompanist, accompanist min and max, minimum doctors, travel
     * places, then region rules. Only when all pass is the status updated.
     */
    public synchronized void submitTP(View view) {
        PrivilegeUtil privilegeUtil = new PrivilegeUtil(this);
        String meetingplacev = privilegeUtil.
                GetPrivilegeValue(PrivilegeUtil.Previlage.TP_MEETING_PLACE_TIME_MANDATORY.name());
        String tp_accmand_docmand = privilegeUtil.
                GetPrivilegeValue(PrivilegeUtil.Previlage.TP_ACC_MAND_DOC_MAND_VALUES.name());
        String doctor_display = privilegeUtil.
                GetPrivilegeValue(PrivilegeUtil.Previlage.DOCTOR_CAPTION_DISPLAY_NAME.name());
        int doctors_Min = 0;
        char doctors_Min_Char;
        boolean isAccMandatory = false;
        if (!TextUtils.isEmpty(tp_accmand_docmand)) {
            // The last character of the privilege value is the minimum doctor count.
            doctors_Min_Char = tp_accmand_docmand.charAt(tp_accmand_docmand.length() - 1);
            // Only the last character is read, so "…NUM_3" gives 3 and "…NUM_12" gives 2. A
            // non-digit throws, which nothing here catches.
            doctors_Min = Integer.parseInt(String.valueOf(doctors_Min_Char));
            isAccMandatory = !tp_accmand_docmand.toLowerCase().contains(getString(
                    R.string.no).toLowerCase());
        }
        if (validateTP()) {
            if (isAccMandatory && (tpAccompanistList == null || tpAccompanistList.size() == 0)) {
                showMessagebox(context, "Please enter minimum one accompanist.", null, true);
                return;
            }
            // At most 4 accompanists can be added, so a larger max privilege is reduced to 4.
            if (acc_Max>4)
                acc_Max=4;
            // Both limits set: for example min 2 and max 6 becomes 2..4. One accompanist gets the
            // minimum alert, five get the maximum alert, and an empty list gets the minimum alert.
            if (acc_Min != 0 && acc_Max != 0) {
                if (tpAccompanistList != null && tpAccompanistList.size() > 0) {
                    if (tpAccompanistList.size() < acc_Min) {
                        showAccMinAlertPopUp(acc_Min);
                        return;
                    } else if (tpAccompanistList.size() > acc_Max) {
                        showAccMaxAlertPopUp(acc_Max);
                        return;
                    } else
                        Log.d("tpAccompanistList size:", "" + tpAccompanistList.size());
                } else {
                    showAccMinAlertPopUp(acc_Min);
                    return;
                }
            } else if (acc_Min != 0) {
                if (tpAccompanistList == null) {
                    showAccMinAlertPopUp(acc_Min);
                    return;
                } else if (tpAccompanistList.size() < acc_Min) {
                    showAccMinAlertPopUp(acc_Min);
                    return;
                } else
                    Log.d("tpAccompanistList size:", "" + tpAccompanistList.size());
            } else if (acc_Max != 0) {
                if (tpAccompanistList != null) {
                    if (tpAccompanistList.size() > acc_Max) {
                        showAccMaxAlertPopUp(acc_Max);
                        return;
                    } else
                        Log.d("tpAccompanistList size:", "" + tpAccompanistList.size());
                }
            }
            // With doctors_Min 2 and one doctor, the message reads "Please enter minimum 2"
            // followed by the caption.
            if (doctors_Min > 0 && (tpDoctorsList == null || tpDoctorsList.size() < doctors_Min)) {
                showMessagebox(context, "Please enter minimum " + doctors_Min + " " + doctor_display, null, true);
                return;
            }
            if (travelPlaceVisible && (tpsfcList == null || tpsfcList.size() == 0)) {
                showMessagebox(context, "Please enter travel place", null, true);
                return;
            } else {
                // Region rules run only when the travel check passes.
                if (!validateCPSFCAndDoctorsData())
                    return;
            }
            updateTheTPStatus();
        }

    }

    /**
     * Each campaign plan, SFC row and doctor must belong to the user's own region or to the region
     * of one of the entry's accompanists. The first violation shows a message and returns false. A
     * campaign plan with no region code passes.
     */
    public boolean validateCPSFCAndDoctorsData() {
        CampaignPlannerRepository campaignPlannerRepository = new
                CampaignPlannerRepository(context);
        String cpRegionCode = campaignPlannerRepository.getRegionCodeBasedOnCPCode(mTPHeader.getCP_Code());
        boolean isCPAccompanistEmptyRegCode = true;
        if (cpRegionCode != null && cpRegionCode.trim().length() > 0) {
            // For example, with user region R1 and accompanists in R2, a campaign plan in R2
            // passes and one in R3 fails.
            isCPAccompanistEmptyRegCode = (PreferenceUtils.getRegionCode(context).equalsIgnoreCase(cpRegionCode));
            if (!isCPAccompanistEmptyRegCode) {
                for (TPAccompanist tpAccompanist : selectedTPAccompanistList) {
                    if (tpAccompanist.getAcc_Region_Code().equalsIgnoreCase(cpRegionCode)) {
                        isCPAccompanistEmptyRegCode = true;
                        break;
                    }
                }
            }
        }
        if (!isCPAccompanistEmptyRegCode) {
            showMessagebox(context, "Please enter valid CP.", null, true);
            return false;
        }
        boolean isSFCAccompanistEmptyRegCode = false;
        // Checked row by row, so the message appears for the first SFC whose region is neither the
        // user's nor an accompanist's.
        for (TPSFC tpsfc : tpsfcList) {
            isSFCAccompanistEmptyRegCode = (PreferenceUtils.getRegionCode(context).equalsIgnoreCase(tpsfc.getSFC_Region_Code()));
            if (!isSFCAccompanistEmptyRegCode) {
                for (TPAccompanist tpAccompanist : selectedTPAccompanistList) {
                    if (tpAccompanist.getAcc_Region_Code().equalsIgnoreCase(tpsfc.getSFC_Region_Code())) {
                        isSFCAccompanistEmptyRegCode = true;
                        break;
                    }
                }
            }
            if (!isSFCAccompanistEmptyRegCode) {
                showMessagebox(context, "The entered travel place(s) are invalid.", null, true);
                return false;
            }
        }
        boolean isDoctorAccompanistEmptyRegCode = false;
        // The failure message names the offending doctor.
        for (TPDoctors tpDoctors : tpDoctorsList) {
            isDoctorAccompanistEmptyRegCode = (PreferenceUtils.getRegionCode(context).equalsIgnoreCase(tpDoctors.getDoctor_Region_Code()));
            if (!isDoctorAccompanistEmptyRegCode) {
                for (TPAccompanist tpAccompanist : selectedTPAccompanistList) {
                    if (tpAccompanist.getAcc_Region_Code().equalsIgnoreCase(tpDoctors.getDoctor_Region_Code())) {
                        isDoctorAccompanistEmptyRegCode = true;
                        break;
                    }
                }
            }
            if (!isDoctorAccompanistEmptyRegCode) {
                showMessagebox(context, "The entered Doctor " + tpDoctors.getDoctor_Name() + " is invalid.", null, true);
                return false;
            }
        }
        return true;
    }


    /**
     * Asks the repository to set the entry's status with value 1. On success it sets TP_Status to
     * 2 on the local header and stores it as current. When SFC_MINCOUNTVALID_IN_TP is "No" it
     * offers Upload Now or Later; otherwise it goes straight back. The failure callback does
     * nothing.
     */
    public void updateTheTPStatus() {
        tourPlannerRepository.setmInsertOrUpdateTPHeaderCB(new TourPlannerRepository.InsertOrUpdateTPHeaderCB() {
            @Override
            public void InsertOrUpdateTPHeaderSuccessCB(int tpEntryId) {
                mTPHeader.setTP_Status(2);
                tourPlannerRepository.setCurrentTPObj(TPFieldRCPAEntryActivity.this, mTPHeader);
                if (mPrivilegeUtil.GetPrivilegeValue(PrivilegeUtil.Previlage.SFC_MINCOUNTVALID_IN_TP.name()).equalsIgnoreCase("No"))
                {
                    // The field context is this activity, so the cast succeeds and the dialog
                    // attaches to this screen.
                    Activity activity=(Activity)context;
                    new FancyAlertDialog.Builder(activity)
                            .setTitle("Ready To Upload")
                            .setBackgroundColor(Color.parseColor("#17487A"))
                            .setMessage(getResources().getString(R.string.submit_tp_msg))
                            .setNegativeBtnText("Later")
                            .setPositiveBtnBackground(Color.parseColor("#17487A"))
                            .setPositiveBtnText("Upload Now")
                            .setNegativeBtnBackground(Color.parseColor("#FFA9A7A8"))
                            .setAnimation(Animation.POP)
                            .isCancellable(false)
                            .setIcon(R.drawable.ic_check_black_24dp, Icon.Visible)
                            .OnPositiveClicked(new FancyAlertDialogListener() {
                                @Override
                                public void OnClick(String msg) {
                                    Intent intent = new Intent(TPFieldRCPAEntryActivity.this, TPUploadActivity.class);
                                    startActivity(intent);
                                    finish();
                                }
                            })
                            .OnNegativeClicked(new FancyAlertDialogListener() {
                                @Override
                                public void OnClick(String msg) {
                                    onBackPressed();
                                }
                            })
                            .build();
                }
                else {
                    onBackPressed();
                }

            }

            @Override
            public void InsertOrUpdateTPHeaderFailureCB(String failureMsg) {

            }
        });
        tourPlannerRepository.updateTheTPStatus(mTPHeader.getTP_Entry_Id(), 1);
    }

    /**
     * Runs TPSFCValidtion on the loaded SFC rows and turns its code into a dialog. Only 1 counts
     * as valid. -2 and -3 share the invalid-SFC text, and codes with no case, such as -4, fail
     * without a message.
     */
    public boolean validateTP() {
        TPSFCValidtion validate = new TPSFCValidtion(tpsfcList, this, mTPHeader.getTP_Entry_Id());
        int error;
        error = validate.validate();
        boolean isValid = true;
        if (error != 1) {
            switch (error) {
                case -1:
                    showErrorDialog(getString(R.string.no_sfcs_entered_for_the_given_category));
                    break;
                case -2:
                case -3:
                    showErrorDialog(getString(R.string.entered_sfc_is_invalid));
                    break;
                case -5:
                    showErrorDialog(getString(R.string.entered_duplicate_sfcs));
                    break;
                case -6:
                    showMessagebox(TPFieldRCPAEntryActivity.this, "Your selected SFC has been expired.", null, true);
            }
            isValid = false;
        }
        return isValid;
    }

    /**
     * Starts the copy chain under a progress dialog. It fetches the single accompanist's TP header
     * for this date, and when copy access is 1 it fetches SFC and doctors as the privilege allows.
     * Every end point hides the progress dialog.
     */
    private synchronized void getTPHeaderFromAPI() {
        if (NetworkUtils.isNetworkAvailable(TPFieldRCPAEntryActivity.this)) {
            showProgressDialog(getString(
                    R.string.loading));
            tourPlannerRepository.SetTPHeaderCB(new TourPlannerRepository.GetTPHeaderCB() {
                @Override
                public void GetTPHeaderSuccessCB(List<TPHeader> tpHeaderList) {
                    if (tpHeaderList != null && !tpHeaderList.isEmpty()) {
                        // The fetched header replaces mTPHeader but keeps the local entry id, so
                        // the later inserts update this entry.
                        mTPHeader = tpHeaderList.get(0);
                        mTPHeader.setTP_Entry_Id(tpEntryId);
                        if (mTPHeader.getCopyAccess() == 1) {
                            // Campaign fields are copied only when SHOW_ACCOMPANISTS_DATA contains
                            // "CP", matched case-sensitively.
                            if (showAccompanistDataPrivValue != null && !showAccompanistDataPrivValue.contains(
                                    "CP")) {
                                mTPHeader.setCP_Code("");
                                mTPHeader.setCP_Name("");
                            }
                            // Picks the chain length. With SFC listed and the travel step on, the
                            // chain is SFC, then doctors, then save. With only DOCTOR listed it is
                            // doctors, then save. Otherwise just the header is saved. Note the SFC
                            // branch always goes on to fetch doctors.
                            if (showAccompanistDataPrivValue != null && showAccompanistDataPrivValue.contains(
                                    "SFC") && travelPlaceVisible)
                                getTPSFCFromAPI();
                            else if (showAccompanistDataPrivValue != null && showAccompanistDataPrivValue.contains(
                                    "DOCTOR"))
                                getTPDoctorsFromAPI();
                            else
                                insertTPHeaderDetails();
                        } else {
                            hideProgressDialog();
                            Toast.makeText(TPFieldRCPAEntryActivity.this,
                                    "This feature not available for this accompanist.",
                                    Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        hideProgressDialog();
                        Toast.makeText(TPFieldRCPAEntryActivity.this,
                                getString(R.string.no_tp_available_text),
                                Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void GetTPHeaderFailureCB(String failureMsg) {
                    hideProgressDialog();
                    showErrorDialog(failureMsg);
                }
            });
            tourPlannerRepository.GetTPHeaderDetailsForAccFromAPI(getTPParameter());

        }
    }

    /**
     * Fetches the accompanist's own accompanists and then continues with SFC. The progress dialog
     * is closed on failure.
     */
    private void getTPAccompanistFromAPI() {
        if (NetworkUtils.isNetworkAvailable(TPFieldRCPAEntryActivity.this)) {
            tourPlannerRepository.SetTPAccompnaistApproveCB(new TourPlannerRepository.GetTPAccompanistApproveCB() {
                @Override
                public void GetTPAccompanistApproveSuccessCB(List<TPAccompanist> tpAccompanists) {
                    tpAccompanistList = tpAccompanists;
                    getTPSFCFromAPI();
                }

                @Override
                public void GetTPAccompanistApproveFailureCB(String failureMsg) {
                    hideProgressDialog();
                }
            });
            tourPlannerRepository.GetTPAccompanistDetails(mTPParameterV61);
        }
    }

    /**
     * Fetches the accompanist's SFC rows, stores them, and continues with doctors. Offline or on
     * failure it only hides the progress dialog.
     */
    private void getTPSFCFromAPI() {
        if (NetworkUtils.isNetworkAvailable(TPFieldRCPAEntryActivity.this)) {
            tourPlannerRepository.SetTpSFCCB(new TourPlannerRepository.GetTPSFCCB() {
                @Override
                public void GetTpSFCSuccessCB(List<TPSFC> sfcList) {
                    tpsfcList = sfcList;
                    getTPDoctorsFromAPI();
                }

                @Override
                public void GetTpSFCFailureCB(String failureMsg) {
                    hideProgressDialog();
                }
            });
            tourPlannerRepository.GetTPSFCDetailsForAccFromAPI(
                    mTPParameterV61);
        } else {
            hideProgressDialog();
        }
    }

    /**
     * Fetches the accompanist's doctors, then saves the copied header. Offline or on failure it
     * only hides the progress dialog.
     */
    private void getTPDoctorsFromAPI() {
        if (NetworkUtils.isNetworkAvailable(TPFieldRCPAEntryActivity.this)) {
            tourPlannerRepository.SetTpDoctorsCB(new TourPlannerRepository.GetTpDoctorsCB() {
                @Override
                public void GetTpDoctorsSuccessCB(List<TPDoctors> tpDoctors) {
                    tpDoctorsList = tpDoctors;
                    insertTPHeaderDetails();
                }

                @Override
                public void GetTpDoctorsFailureCB(String failureMsg) {
                    hideProgressDialog();
                }
            });
            tourPlannerRepository.GetTpDoctorDetailsForAccFromAPI(
                    mTPParameterV61);
        } else {
            hideProgressDialog();
        }
    }

    /**
     * Reuses one parameter object. It needs a non-empty tpAccompanistList because it reads index
     * 0, and it uses the TP date as both start and end so exactly one day is requested.
     */
    private TPParameterV61 getTPParameter() {
        if (mTPParameterV61 == null)
            mTPParameterV61 = new TPParameterV61();
        mTPParameterV61.setCompanyCode(PreferenceUtils.getCompanyCode(TPFieldRCPAEntryActivity.this));
        mTPParameterV61.setUserCode(tpAccompanistList.get(0).getAcc_User_Code());
        mTPParameterV61.setRegionCode(tpAccompanistList.get(0).getAcc_Region_Code());
        mTPParameterV61.setStartDate(mTPHeader.getTP_Date());
        mTPParameterV61.setEndDate(mTPHeader.getTP_Date());
        mTPParameterV61.setTPStatus("1,");
        return mTPParameterV61;
    }

    /**
     * Saves the copied header with flags false, true and stores it as current on success. It then
     * inserts SFC rows, or else doctors, or else just refreshes.
     */
    private void insertTPHeaderDetails() {
        try {
            tourPlannerRepository.setmInsertOrUpdateTPHeaderCB(new TourPlannerRepository.InsertOrUpdateTPHeaderCB() {
                @Override
                public void InsertOrUpdateTPHeaderSuccessCB(int tpEntryId) {
                    tourPlannerRepository.setCurrentTPObj(TPFieldRCPAEntryActivity.this, mTPHeader);
                    if (tpsfcList != null && tpsfcList.size() > 0)
                        insertTPSFCDetails();
                    else if (tpDoctorsList != null && tpDoctorsList.size() > 0) {
                        insertTPDoctorDetails();
                    } else {
                        hideProgressDialog();
                        onResume();
                    }
                }

                @Override
                public void InsertOrUpdateTPHeaderFailureCB(String failureMsg) {
                    hideProgressDialog();
                }
            });
            tourPlannerRepository.insertTpHeaderDetails(mTPHeader, false, true);
        } catch (Exception e) {
            LOG_TRACER.e(e);
            hideProgressDialog();
        }
    }

    /**
     * Stamps each accompanist with the local entry id before inserting, so the rows attach to this
     * entry.
     */
    private void insertTPAccompanistDetails() {
        for (TPAccompanist tpa : tpAccompanistList) {
            tpa.setTP_Entry_Id(mTPHeader.getTP_Entry_Id());
        }
        if (tpAccompanistList != null && tpAccompanistList.size() > 0)
            tourPlannerRepository.insertTPAccompanistInsertBasedOnTPEntryId(tpAccompanistList);
    }

    /**
     * Re-keys the copied SFC rows to the local entry id before inserting. It then moves on to
     * doctors, or refreshes the screen when there are none.
     */
    private void insertTPSFCDetails() {
        for (TPSFC tpsfc : tpsfcList) {
            tpsfc.setTP_Entry_Id(mTPHeader.getTP_Entry_Id());
        }
        if (tpsfcList != null && tpsfcList.size() > 0) {
            tourPlannerRepository.insertTPSFCBasedOnTPEntryId(tpsfcList);
        }
        if (tpDoctorsList != null && tpDoctorsList.size() > 0) {
            insertTPDoctorDetails();
        } else {
            hideProgressDialog();
            onResume();
        }
    }

    /**
     * Last step of the copy chain: re-keys and inserts doctors, then closes the progress dialog
     * and redraws through onResume.
     */
    private void insertTPDoctorDetails() {
        for (TPDoctors tpDoctors : tpDoctorsList) {
            tpDoctors.setTP_Entry_Id(mTPHeader.getTP_Entry_Id());
        }

        if (tpDoctorsList != null && tpDoctorsList.size() > 0) {
            tourPlannerRepository.insertTPDoctorsBasedOnTPEntryId(tpDoctorsList);
        }
        hideProgressDialog();
        onResume();
    }

    @Override
    public void onBackPressed() {
        // The result must be set before super.onBackPressed finishes the activity so the calling
        // calendar receives REFRESH_CALENDAR_RESULT.
        setResult(REFRESH_CALENDAR_RESULT);
        super.onBackPressed();
        finish();
    }


    /**
     * Removes a layout listener using the method name available on the running API level; below 16
     * only the deprecated removeGlobalOnLayoutListener exists.
     */
    @SuppressWarnings("deprecation")
    public static void removeOnGlobalLayoutListener(View v, ViewTreeObserver.OnGlobalLayoutListener listener) {
        if (Build.VERSION.SDK_INT < 16) {
            v.getViewTreeObserver().removeGlobalOnLayoutListener(listener);
        } else {
            v.getViewTreeObserver().removeOnGlobalLayoutListener(listener);
        }
    }

    public boolean getIsNewEntry() {
        return isNewEntry;
    }

    public void setIsNewEntry(boolean isNewEntry) {
        this.isNewEntry = isNewEntry;
    }

    /**
     * Drops references to the repositories and lists so they can be collected.
     */
    private void DisposeObjects() {
        tourPlannerRepository = null;
        downloadAccompanistRepository = null;
        selectedTPAccompanistList = null;
        newAccompanistList = null;
        tpHeaderList = null;
        tpAccompanistList = null;
        tpDoctorsList = null;
    }

    /**
     * Builds one untitled Dialog from message_dialog and keeps its text and buttons. The min and
     * max accompanist alerts reuse it, so it must run in onCreate before submitTP.
     */
    private void initAlertDialog() {
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.message_dialog);
        content = (TextView) dialog.findViewById(R.id.text_dialog);
        yesButton = (Button) dialog.findViewById(R.id.ok_button);
        noButton = (Button) dialog.findViewById(R.id.later_button);
        dialogTitle = (TextView) dialog.findViewById(R.id.title);
    }

    /**
     * Reuses the shared dialog with a single OK button. Hiding the second button is not undone,
     * which is fine because both alerts hide it. The count is the capped maximum, at most 4.
     */
    private void showAccMaxAlertPopUp(int accMax) {
        try {
            dialog.show();
            content.setText("You can add " + accMax + " Ride Along at a time. Click ok to proceed.");
            dialogTitle.setText("Alert");
            yesButton.setText("OK");
            noButton.setVisibility(View.GONE);
            yesButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();

                }
            });
        } catch (Exception e) {
            Log.d("Exception in pop up", e.getMessage());
        }
    }

    /**
     * Same shared dialog as the maximum alert, with the minimum count in the text; for example
     * accMin 2 gives "Please add minimum  2 accompanist."
     */
    private void showAccMinAlertPopUp(int accMin) {
        try {
            dialog.show();
            content.setText("Please add minimum  " + accMin + " accompanist.");
            dialogTitle.setText("Alert");
            yesButton.setText("OK");
            noButton.setVisibility(View.GONE);
            yesButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();

                }
            });
        } catch (Exception e) {
            Log.d("Exception in pop up", e.getMessage());
        }
    }

}
