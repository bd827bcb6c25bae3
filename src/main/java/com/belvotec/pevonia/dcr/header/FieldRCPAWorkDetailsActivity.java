/*
 * Collects the work details of a DCR header: the work category, an optional saved routing
 * (campaign planner), the places worked and start and end times. With a "dcrHeader" extra the form
 * is prefilled from that header and the save button replaces the submit button; without it, the
 * form starts on the HQ category and the region name as the only place. Picker screens report back
 * through onActivityResult, which updates the shared selectedCampaignPlanner,
 * cpSelectedWorkCaegory and selectedWorkPlace. bindSelectedWorkPLace renders that state. Submit
 * validates and inserts a new header through insertDCRHeader. updateWorkPlace validates and
 * rewrites the edited header through updateDCRHeader. Both open FieldRCPA when the repository
 * reports success.
 */
package com.belvotec.pevonia.dcr.header;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.belvotec.pevonia.API.model.GeoLocationModel;
import com.belvotec.pevonia.LogTracer;
import com.belvotec.pevonia.R;
import com.belvotec.pevonia.RootActivity;
import com.belvotec.pevonia.db.CampaignPlannerRepository;
import com.belvotec.pevonia.db.DCRHeaderRepository;
import com.belvotec.pevonia.db.DatabaseHandler;
import com.belvotec.pevonia.db.WorkCategoryRepository;
import com.belvotec.pevonia.dcr.home.FieldRCPA;
import com.belvotec.pevonia.models.DCRHeader;
import com.belvotec.pevonia.models.UniqueSFCPlaces;
import com.belvotec.pevonia.models.WorkCategory;
import com.belvotec.pevonia.preference.PreferenceUtils;
import com.belvotec.pevonia.utils.DateHelper;
import com.belvotec.pevonia.utils.GPSTracker;
import com.belvotec.pevonia.utils.GeoLocationUtils;
import com.belvotec.pevonia.utils.PrivilegeUtil;
import com.wdullaer.materialdatetimepicker.time.RadialPickerLayout;
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;

import java.io.Serializable;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

/**
 * Acts as the time-set listener for the time picker dialogs, so onTimeSet receives both the from
 * and the to time and uses the dialog tag to tell them apart.
 */
public class FieldRCPAWorkDetailsActivity extends RootActivity implements TimePickerDialog.OnTimeSetListener {
    final Context context = this;
    /**
     * Set only when the screen is opened with a "dcrHeader" extra; validateWorkDetails and
     * updateDCRHeader read and modify it, so the update path depends on edit mode having been
     * entered.
     */
    DCRHeader editedDcrHeader;
    TextView selectCampaign, selectWorkPlace;
    CardView fromTime;
    CardView toTime;
    /**
     * Ordered list of chosen places. Its first entry is shown in selectWorkPlace, every entry gets
     * a removable row in selectedWorkPlaceLayout, and on save all entries are joined with commas
     * into Place_Worked.
     */
    List<UniqueSFCPlaces> selectedWorkPlace;
    LinearLayout selectedWorkPlaceLayout;
    GeoLocationModel geoLocationModel;
    CampaignPlannerRepository campaignPlannerRepository;
    /**
     * Built from the header's CP fields in edit mode, replaced by a routing picker result, and
     * still null in new-entry mode until a routing is picked.
     */
    com.belvotec.pevonia.models.CampaignPlanner selectedCampaignPlanner;
    CardView winterCampaign, workPlace;
    GPSTracker gps;
    /**
     * Current DCR id read from preferences, used to count accompanists when the routing card is
     * tapped.
     */
    int dcrId;
    DatabaseHandler databaseHandler;
    /**
     * Assigned only by the spinner's selection listener; the submit handler treats null as no
     * category chosen.
     */
    WorkCategory selectedWorkCategory;
    /**
     * Receive the values returned by the header's coordinate setters when a header is built.
     */
    double latitude, longitude;
    /**
     * Backed by workCategoryList, so appending to the list and calling notifyDataSetChanged is
     * enough to refresh the spinner.
     */
    ArrayAdapter<WorkCategory> adapter;
    List<WorkCategory> workCategoryList;
    /**
     * Read from the "Is_From_Add_Work_Place" extra; when true, a granted location permission does
     * not start the geolocated update.
     */
    boolean isFromWorkPlaceAdd;

    DCRHeaderRepository dcrHeaderRepository;
    /**
     * CAMPAIGN_PLANNER privilege value. "yes" makes a saved routing mandatory on submit; "NO"
     * (also used when the privilege is missing) makes both save paths clear the header's CP
     * fields.
     */
    private String campaignPlannerPriValue = "";
    /**
     * Work category of the chosen saved routing. It is seeded from the edited header's category,
     * replaced by the planner header lookup in onActivityResult, and set to "" when that lookup
     * returns no rows. Both submit and validateWorkDetails compare the spinner's category against
     * it.
     */
    private String cpSelectedWorkCaegory = "";
    private static final LogTracer LOG_TRACER = LogTracer.instance(FieldRCPAWorkDetailsActivity.class);
    Spinner spinner;
    TextView campaignFromTime, campaignToTime;
    ImageView workCategory;
    /**
     * Filled from the edited header's start and end times in edit mode.
     */
    String campaignFromTimeString, campaignToTimeString;
    Button submitButton;
    String selectedPlaceName;
    Intent intent;
    /**
     * Comma-separated SHOW_ACCOMPANISTS_DATA privilege value, read again on each tap of the
     * routing card and parsed by showAccCPValidation.
     */
    String showAccompanistCP;

    /**
     * Request codes for picking a campaign planner and a work place.
     */
    private static final int REQUEST_CAMPAIGN = 1;
    /**
     * Both codes are matched in onActivityResult to tell a routing result from a workplace result.
     */
    private static final int REQUEST_WORKPLACE = 2;
    /**
     * Accompanist region code returned together with a routing from the picker.
     */
    String mAccregionCode;
    /**
     * Static, so the value is shared by every instance in the process. It is raised right after
     * addCampaign is called from submit, and nothing in this class lowers it again.
     */
    public static boolean WORK_DETAILS_FLAG = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById call below.
        setMainContentView(R.layout.activity_add_work_details);
        // Any exception thrown during setup is logged through LOG_TRACER, and the remaining steps
        // are skipped, so listeners after the failing line stay unattached.
        try {
            setTitle("Add Work Place Details");
            // Runs first because it sets the privilege strings that the submit listener reads and
            // toggles the visibility of the campaign views.
            getPrivilegeValues();
            databaseHandler = new DatabaseHandler(context);
            dcrHeaderRepository = new DCRHeaderRepository(context);
            campaignPlannerRepository = new CampaignPlannerRepository(context);
            dcrId = PreferenceUtils.getDCRId(context);
            selectedWorkPlace = new ArrayList<>();
            workCategory = findViewById(R.id.iv_work_category);
            selectCampaign = findViewById(R.id.Campaign);
            selectWorkPlace = findViewById(R.id.place);
            winterCampaign = findViewById(R.id.card_view);
            workPlace = findViewById(R.id.card_view2);
            fromTime = findViewById(R.id.fromTimeCard);
            toTime = findViewById(R.id.toTimeCard);
            campaignFromTime = findViewById(R.id.campaign_from);
            campaignToTime = findViewById(R.id.campaign_to);
            spinner = findViewById(R.id.Spinner);
            fromTime = findViewById(R.id.fromTimeCard);
            toTime = findViewById(R.id.toTimeCard);
            submitButton = findViewById(R.id.submit_button);
            workCategoryList = new ArrayList<>();
            selectedWorkPlaceLayout = findViewById(R.id.selectedWorkPlaceLayout);
            // Tints the spinner background gray, with SRC_ATOP keeping the drawable's shape.
            spinner.getBackground().setColorFilter(getResources().getColor(R.color.colorGray), PorterDuff.Mode.SRC_ATOP);
            // Created before loadWorkCategories so that the success callback always has an adapter
            // to notify.
            adapter = new ArrayAdapter<>(this,
                    android.R.layout.simple_spinner_dropdown_item, workCategoryList);

            // Categories must already be in workCategoryList for getPositionByCategory below to
            // find them; if they have not arrived yet, the lookup falls back to position 0.
            loadWorkCategories();
            spinner.setAdapter(adapter);

            // An approved TP deviation of 1 locks the category; the routing and workplace cards
            // also refuse changes in that state.
            if (PreferenceUtils.getApprovedTPDeviation(context) == 1) {
                spinner.setEnabled(false);
            } else {
                spinner.setEnabled(true);
            }
            intent = getIntent();
            isFromWorkPlaceAdd = getIntent().getBooleanExtra("Is_From_Add_Work_Place", false);
            // Edit mode: the form is filled from the header passed by the caller.
            if (intent != null && intent.getSerializableExtra("dcrHeader") != null) {
                setTitle("Edit work place details");
                editedDcrHeader = (DCRHeader) intent.getSerializableExtra("dcrHeader");
                selectedPlaceName = editedDcrHeader.getPlace_Worked();
                // Splits on commas together with any surrounding whitespace, so "A , B,C" gives
                // three places A, B and C. An empty Place_Worked still yields one empty entry.
                ArrayList<String> places = new ArrayList<>(Arrays.asList(selectedPlaceName.split("\\s*,\\s*")));

                for (String place : places) {
                    UniqueSFCPlaces place1 = new UniqueSFCPlaces();
                    place1.setPlace(place);
                    selectedWorkPlace.add(place1);
                }
                // The list holds at least one entry after the split, so the else branch is reached
                // only if that split produced nothing.
                if (selectedWorkPlace != null && (selectedWorkPlace.size() > 0)) {

                    selectWorkPlace.setText(selectedWorkPlace.get(0).getPlace());
                } else {
                    selectWorkPlace.setText(selectedPlaceName);
                }

                // Seeds the routing category from the stored header, so the submit check compares
                // against the category that was saved with it.
                cpSelectedWorkCaegory = editedDcrHeader.getCategory_Name();
                int index = getPositionByCategory(editedDcrHeader.getCategory_Name());
                spinner.setSelection(index);
                // Re-enables the spinner in edit mode even when the approved-deviation check above
                // locked it; the routing check that follows may lock it again.
                spinner.setEnabled(true);
                if (!TextUtils.isEmpty(editedDcrHeader.getCP_Name())) {
                    // Locks the category when the stored routing matches, by code and name and
                    // ignoring case, any routing in the region's own list, so the category stays
                    // tied to that routing.
                    List<com.belvotec.pevonia.models.CampaignPlanner> campaignPlanners = campaignPlannerRepository.GetCampaignListForMineCheck(PreferenceUtils.getRegionCode(context));
                    if (campaignPlanners != null && campaignPlanners.size() > 0) {
                        for (com.belvotec.pevonia.models.CampaignPlanner ccp : campaignPlanners) {
                            if (ccp.getCP_Code().equalsIgnoreCase(editedDcrHeader.getCP_Code()) && ccp.getCP_Name().equalsIgnoreCase(editedDcrHeader.getCP_Name())) {
                                spinner.setEnabled(false);
                            }
                        }
                    }
                } else {
                    spinner.setEnabled(true);
                }

                // Rebuilds the selected routing from the header, so validation and update have an
                // object even if the user never opens the routing picker.
                selectedCampaignPlanner = new com.belvotec.pevonia.models.CampaignPlanner();
                selectedCampaignPlanner.setCP_Id(editedDcrHeader.getCP_Id());
                selectedCampaignPlanner.setCP_Name(editedDcrHeader.getCP_Name());
                selectedCampaignPlanner.setCP_Code(editedDcrHeader.getCP_Code());

                campaignFromTimeString = editedDcrHeader.getStart_Time();
                campaignToTimeString = editedDcrHeader.getEnd_Time();
                if (editedDcrHeader.getCP_Name() != null) {
                    selectCampaign.setText(editedDcrHeader.getCP_Name());
                } else {
                    // Both submit and validateCP read this placeholder text as meaning no routing
                    // was chosen.
                    selectCampaign.setText("Select Saved Routing");
                }
                // Edit mode hides the submit button, whose listener inserts a new header, and
                // shows the save button instead.
                findViewById(R.id.submit_button).setVisibility(View.GONE);
                findViewById(R.id.save_button).setVisibility(View.VISIBLE);


            } else {
                // New entry: defaults to the HQ category (position 0 if HQ is not listed) and the
                // user's region name as the single place.
                int index = getPositionByCategory("HQ");
                spinner.setSelection(index);
                selectedPlaceName = PreferenceUtils.getRegionName(this);
                selectWorkPlace.setText(selectedPlaceName);
                UniqueSFCPlaces place = new UniqueSFCPlaces();
                place.setPlace(selectedPlaceName);
                selectedWorkPlace.add(place);
            }
            // Draws one removable row per place and shows the first place in the workplace field.
            bindSelectedWorkPLace();
            // Android also reports the initial selection made by setSelection through this
            // listener, which is how selectedWorkCategory gets its first value.
            spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                @Override
                public void onItemSelected(AdapterView<?> parent, View view,
                                           int position, long id) {
                    // On selecting a spinner item

                    WorkCategory workCatgeory = (WorkCategory) parent.getItemAtPosition(position);
                    selectedWorkCategory = workCatgeory;

                }

                @Override
                public void onNothingSelected(AdapterView<?> arg0) {
                }
            });


            // Routing can be changed only while no approved deviation exists. With accompanists on
            // this DCR and "CP" in the privilege, the accompanist list is opened; otherwise the
            // user's own planner list ("Mine") is opened. Both use REQUEST_CAMPAIGN.
            winterCampaign.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (PreferenceUtils.getApprovedTPDeviation(context) == 0) {
                        if (FieldRCPAWorkDetailsActivity.this.dcrHeaderRepository.getAccompanistCount(dcrId) > 0) {
                            PrivilegeUtil privilegeUtil = new PrivilegeUtil(context);
                            showAccompanistCP = privilegeUtil.GetPrivilegeValue(PrivilegeUtil.Previlage.SHOW_ACCOMPANISTS_DATA.name());
                            if (showAccCPValidation()) {
                                Intent accompanistActivity = new Intent(FieldRCPAWorkDetailsActivity.this, AccompanistListActivity.class);
                                accompanistActivity.putExtra("KEY_CAMPAIGN_ACCOMPANIST", true);
                                startActivityForResult(accompanistActivity, REQUEST_CAMPAIGN);
                            } else {
                                Intent campaignPlanner = new Intent(FieldRCPAWorkDetailsActivity.this, CampaignPlanner.class);
                                campaignPlanner.putExtra("Name", "Mine");
                                startActivityForResult(campaignPlanner, REQUEST_CAMPAIGN);
                            }
                            return;
                        }
                        Intent campaignPlanner = new Intent(FieldRCPAWorkDetailsActivity.this, CampaignPlanner.class);
                        campaignPlanner.putExtra("Name", "Mine");
                        startActivityForResult(campaignPlanner, REQUEST_CAMPAIGN);
                        return;
                    }
                    Toast.makeText(context, "You can not modify the campaign at this time since it has approved PR.", Toast.LENGTH_SHORT).show();
                }
            });

            // Opens the workplace picker with the DCR date converted by DateHelper.getDBFormat and
            // the current places, each marked selected so the picker can show them as already
            // chosen.
            workPlace.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (PreferenceUtils.getApprovedTPDeviation(context) == 0) {
                        Intent intent = new Intent(FieldRCPAWorkDetailsActivity.this, WorkLocation.class);
                        intent.putExtra("DATE", DateHelper.getDBFormat(PreferenceUtils.getDCRDate(FieldRCPAWorkDetailsActivity.this), "dd-MMM-yyyy"));
                        for (UniqueSFCPlaces place : selectedWorkPlace) {
                            place.setSelected(true);
                        }
                        // The cast is needed for putExtra; selectedWorkPlace is created as an
                        // ArrayList, which is Serializable.
                        intent.putExtra("selectedWorkPlaces", (Serializable) selectedWorkPlace);
                        startActivityForResult(intent, REQUEST_WORKPLACE);
                        return;
                    }
                    Toast.makeText(context, "You can not modify the work place at this time since it has approved PR.", Toast.LENGTH_SHORT).show();
                }
            });

            // Validates the form in a fixed order and inserts a new header; each failure shows one
            // message and stops.
            submitButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Values are read from the views, so the placeholder texts "Select Saved
                    // Routing" and "Select Workplace" stand for an empty choice.
                    String selectedCPName = selectCampaign.getText().toString();
                    String selectedWorkPlaceName = selectWorkPlace.getText().toString();
                    String selectedStartTime = campaignFromTime.getText().toString();
                    String selectedEndTime = campaignToTime.getText().toString();
                    Log.d("CampPrivValue", campaignPlannerPriValue);
                    // Mandatory-routing path. It checks in this order: routing chosen, category
                    // chosen, workplace chosen, category equal to the routing's category,
                    // workplace text no longer than 100 characters, and finally validateCP.
                    if ("yes".equalsIgnoreCase(campaignPlannerPriValue)) {

                        if (selectedCPName.equalsIgnoreCase("Select Saved Routing")) {
                            showMessagebox(FieldRCPAWorkDetailsActivity.this, "Please select Saved Routing", null, true);
                        } else if (selectedWorkCategory != null && !(selectedWorkCategory.getCategory_Name().equalsIgnoreCase("Select work category"))) {

                            if (selectedWorkPlaceName.equalsIgnoreCase("Select Workplace")) {
                                showMessagebox(FieldRCPAWorkDetailsActivity.this, "Please select workplace", null, true);
                            } else if (!cpSelectedWorkCaegory.equalsIgnoreCase(selectedWorkCategory.getCategory_Name().toString())) {
                                showMessagebox(FieldRCPAWorkDetailsActivity.this, "Work Category not matched with Saved Routing", null, true);

                            } else if (selectedWorkPlaceName.length() > 100) {
                                showMessagebox(FieldRCPAWorkDetailsActivity.this, "You have entered more than 100 characters in Work Place control", null, true);

                            } else {
                                // Both arms of this check make the same calls, so the
                                // DCR_WORK_TIME_MANDATORY value does not change the outcome here.
                                if ("MANDATORY".equalsIgnoreCase(dcrWorkTimeMandatoryPriValue)) {
                                    // WORK_DETAILS_FLAG below is raised only when validateCP
                                    // accepts and the header is inserted.
                                    if (validateCP(selectedCPName)) {
                                        addCampaign();


                                        WORK_DETAILS_FLAG = true;
                                    }
                                } else {
                                    if (validateCP(selectedCPName)) {
                                        addCampaign();
                                        WORK_DETAILS_FLAG = true;
                                    }
                                }

                            }
                        } else {
                            showMessagebox(FieldRCPAWorkDetailsActivity.this, "Please select work category", null, true);
                        }
                    } else {
                        // Non-mandatory path: no routing checks and no validateCP, only the
                        // category, the workplace placeholder and the 100-character limit.
                        if (selectedWorkCategory != null && !(selectedWorkCategory.getCategory_Name().equalsIgnoreCase("Select work category"))) {

                            if (selectedWorkPlaceName.equalsIgnoreCase("Select Workplace")) {
                                showMessagebox(FieldRCPAWorkDetailsActivity.this, "Please select workplace", null, true);
                            } else if (selectedWorkPlaceName.length() > 100) {
                                showMessagebox(FieldRCPAWorkDetailsActivity.this, "You have entered more than 100 characters in Work Place control", null, true);

                            } else {
                                if ("MANDATORY".equalsIgnoreCase(dcrWorkTimeMandatoryPriValue)) {
                                    addCampaign();


                                    WORK_DETAILS_FLAG = true;
                                } else {
                                    addCampaign();
                                    WORK_DETAILS_FLAG = true;

                                }

                            }

                        } else {
                            showMessagebox(FieldRCPAWorkDetailsActivity.this, "Please select work category", null, true);
                        }
                    }

                }
            });
        } catch (Exception ex) {
            LOG_TRACER.e("FieldRCPAWorkDetailsActivity", "ON_CREATE", "", "", "Error : " + Log.getStackTraceString(ex).toString(), this);
        }
    }


    /**
     * Returns true when any comma-separated entry equals "CP", ignoring case; "DOCTOR,CP" gives
     * true. Entries are not trimmed, so "DOCTOR, CP" gives false. A null or empty value gives
     * false.
     */
    public boolean showAccCPValidation() {
        boolean isAcc = false;
        if (TextUtils.isEmpty(this.showAccompanistCP)) {
            return isAcc;
        }
        String[] accc = this.showAccompanistCP.split(",");
        for (String aacc : accc) {
            if (aacc.equalsIgnoreCase("CP")) {
                isAcc = true;
            }
        }
        return isAcc;
    }


    /**
     * An absent routing (null, empty or the placeholder) passes. Otherwise the routing name is
     * checked against the region looked up from selectedCampaignPlanner's code; a count of at
     * least 1 passes, and anything else shows a message and fails.
     */
    private boolean validateCP(String selectedCPName) {
        if (selectedCPName == null || TextUtils.isEmpty(selectedCPName) || "Select Saved Routing".equalsIgnoreCase(selectedCPName)) {
            return true;
        }
        CampaignPlannerRepository campaignPlannerRepository = new CampaignPlannerRepository(this);
        // The region comes from the code of selectedCampaignPlanner, while the name checked is the
        // one passed in.
        String regionCode = campaignPlannerRepository.getRegionCodeBasedOnCPCode(selectedCampaignPlanner.getCP_Code());
        int isValidCP = campaignPlannerRepository.isValidCP(selectedCPName, regionCode);
        if (isValidCP >= 1) {
            return true;
        }
        showMessagebox(this, "Your selected Saved Routing is invalid.", null, true);
        return false;
    }


    /**
     * Set by getPrivilegeValues during onCreate; "OPTIONAL" when the privilege is missing.
     */
    private String dcrWorkTimeMandatoryPriValue = "";

    /**
     * Reads two privileges. DCR_WORK_TIME_MANDATORY defaults to "OPTIONAL" and CAMPAIGN_PLANNER
     * defaults to "NO". For "YES" or "OPTIONAL" (any case) the campaign label and card are made
     * visible and the method returns early.
     */
    private void getPrivilegeValues() {
        PrivilegeUtil privilegeUtil = new PrivilegeUtil(this);
        dcrWorkTimeMandatoryPriValue = privilegeUtil.GetPrivilegeValue(PrivilegeUtil.Previlage.DCR_WORK_TIME_MANDATORY.name());
        if (dcrWorkTimeMandatoryPriValue == null) {
            dcrWorkTimeMandatoryPriValue = "OPTIONAL";
        }
        campaignPlannerPriValue = privilegeUtil.GetPrivilegeValue(PrivilegeUtil.Previlage.CAMPAIGN_PLANNER.name());
        if (campaignPlannerPriValue == null) {
            campaignPlannerPriValue = "NO";
        } else if ("YES".equalsIgnoreCase(campaignPlannerPriValue) || "OPTIONAL".equalsIgnoreCase(campaignPlannerPriValue)) {
            findViewById(R.id.txt_campaign_plan).setVisibility(View.VISIBLE);
            findViewById(R.id.card_view).setVisibility(View.VISIBLE);
            return;
        }
        // Every other value hides only the label; the card keeps whatever visibility the layout
        // gives it.
        findViewById(R.id.txt_campaign_plan).setVisibility(View.GONE);
    }

    /**
     * Registers the callbacks before starting the fetch, so the result always has a handler.
     * Success appends to the list without clearing it, and failure shows the error text as a
     * toast.
     */
    void loadWorkCategories() {
        WorkCategoryRepository repository = new WorkCategoryRepository(this);
        repository.SetGetWorkCategoriesAPIListnerCB(new WorkCategoryRepository.GetWorkCategoriesAPIListnerCB() {
            @Override
            public void getWorkCategoriesAPIsuccessCB(List<WorkCategory> workCategories) {
                // Appends rather than replaces, so a second successful load would list each
                // category twice.
                workCategoryList.addAll(workCategories);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void getWorkCategoriesAPIFailureCB(String errorMSG) {
                Toast.makeText(FieldRCPAWorkDetailsActivity.this, errorMSG, Toast.LENGTH_SHORT).show();

            }
        });
        repository.getAllCategoryList();
    }

    /**
     * Returns the index of the first category whose name matches, ignoring case. For a list [X,
     * HQ], "hq" gives 1. An unknown name or an empty list gives 0, the first item.
     */
    int getPositionByCategory(String categoryName) {
        for (int index = 0; index < workCategoryList.size(); index++) {
            if (workCategoryList.get(index).getCategory_Name().equalsIgnoreCase(categoryName)) {
                return index;
            }
        }
        return 0;
    }

    /**
     * Takes a View so it can serve as a click handler; the RETRY alert calls it with null. It
     * saves without fetching a location, so the header keeps any coordinates it already had.
     */
    public void updateWorkPlace(View view) {
        if (validateWorkDetails()) {
            updateDCRHeader();
        }
    }

    /**
     * Fetches the device location, stores it in geoLocationModel and then updates the header. A
     * null location or a failure ends without saving. Used when the location permission is granted
     * outside the add-workplace flow.
     */
    private void updateDCRHeaderWithGeolocation() {
        GeoLocationUtils geoLocationUtils = new GeoLocationUtils(this);
        geoLocationUtils.setGeoLocationDetailsCB(new GeoLocationUtils.GeoLocationDetailsCB() {

            @Override
            public void geoLocationDetailsSuccessCB(GeoLocationModel geoLocation) {
                if (geoLocation == null)
                    return;
                geoLocationModel = geoLocation;
                updateDCRHeader();
            }

            @Override
            public void geoLocationDetailsFailureCB(String errorMsg) {
            }
        });
        geoLocationUtils.getDeviceLatLongDetails(this, true, true, true, false, null);

    }

    /**
     * Checks in this order: routing chosen when mandatory, workplace text no longer than 100
     * characters, validateCP when mandatory, and the routing category rule when the privilege is
     * YES or Optional. It then sets the modified flags on editedDcrHeader and returns true.
     */
    private boolean validateWorkDetails() {
        //  Campaign Id (if Campaign Setup is Mandatory)
        if ("yes".equalsIgnoreCase(campaignPlannerPriValue)) {
            if ((selectCampaign.getText().length() == 0) || (selectCampaign.getText().equals("Select Saved Routing"))) {
                showMessagebox(FieldRCPAWorkDetailsActivity.this, "Please select Saved Routing", null, true);
                return false;
            }
        }

        if (selectWorkPlace.getText().toString().length() > 100) {
            showMessagebox(FieldRCPAWorkDetailsActivity.this, "You have entered more than 100 characters in Work Place control", null, true);
            return false;
        }
        // Applies to both YES and Optional (any case); only YES also runs validateCP.
        if ("yes".equalsIgnoreCase(campaignPlannerPriValue) || "Optional".equalsIgnoreCase(campaignPlannerPriValue)) {
            if ("yes".equalsIgnoreCase(campaignPlannerPriValue)) {

                if (!validateCP(selectedCampaignPlanner.getCP_Name())) {
                    return false;
                }
            }
            // The category rule applies only when the routing field shows some text.
            if (selectCampaign.getText().length() > 0) {
                PrivilegeUtil privilegeUtil = new PrivilegeUtil(this);
                // Any entry equal to "DCR", after trimming and ignoring case, turns the category
                // rule off for this screen.
                String dontCheckCat = privilegeUtil.GetPrivilegeValue(PrivilegeUtil.Previlage.SFC_CATEGORY_DONT_CHECK.name());
                String[] category = dontCheckCat.split(",");
                boolean dontCheckCategory = false;
                for (String cat : category) {
                    if (cat.trim().equalsIgnoreCase("DCR")) {
                        dontCheckCategory = true;
                    }
                }

                // SFC_VALIDATION lists the categories that must match their routing; the rule
                // applies only if the selected category is among them.
                String[] categoryDCR = privilegeUtil.GetPrivilegeValue(PrivilegeUtil.Previlage.SFC_VALIDATION.name()).split(",");
                boolean isValidate = false;
                for (String catName : categoryDCR) {
                    if (catName.trim().equalsIgnoreCase(selectedWorkCategory.getCategory_Name())) {
                        isValidate = true;
                    }
                }

                // Rejects only when the rule is on, the category is listed, the routing category
                // is known and differs, and a real routing name is set. Example: SFC_VALIDATION
                // "HQ,EX", no "DCR" entry, routing category "HQ" and spinner "EX" give the
                // message.
                if ((!dontCheckCategory) && isValidate) {
                    if ((cpSelectedWorkCaegory.length() > 0) && (!selectedWorkCategory.getCategory_Name().equalsIgnoreCase(cpSelectedWorkCaegory))) {
                        if (!TextUtils.isEmpty(selectedCampaignPlanner.getCP_Name()) && (!selectedCampaignPlanner.getCP_Name().equalsIgnoreCase("Select Campaign Planner"))) {
                            showMessagebox(FieldRCPAWorkDetailsActivity.this, "Selected work category does not belong to selected Saved Routing.", null, true);
                            return false;
                        }
                    }
                }


            }
        }
        // A routing name that differs from the stored one marks the CP as modified. The routing's
        // own header is then fetched, and if its category differs from the chosen category the
        // change is recorded as a category change instead.
        if (selectedCampaignPlanner.getCP_Name() != null && !selectedCampaignPlanner.getCP_Name().equalsIgnoreCase(editedDcrHeader.getCP_Name())) {
            editedDcrHeader.setIsCPModified(1);
            CampaignPlannerRepository campaignPlannerRepository = new CampaignPlannerRepository(this);
            campaignPlannerRepository.SetGetCampaignPlannerHeaderAPICB(new CampaignPlannerRepository.GetCampaignPlannerHeaderAPICB() {
                @Override
                public void GetCampaignPlannerHeaderSuccessCB(List<com.belvotec.pevonia.models.CampaignPlanner> campaignPlanner) {
                    if (!(selectedWorkCategory.getCategory_Name().equalsIgnoreCase(campaignPlanner.get(0).getCategory_Name()))) {
                        editedDcrHeader.setIsWorkCategoryModified(1);
                        editedDcrHeader.setIsCPModified(0);
                    }
                }

                @Override
                public void GetCampaingPlannerHeaderFailureCB(String errorMsg) {

                }
            });
            campaignPlannerRepository.GetCampaignHeaderDetailsBasedonCPId((selectedCampaignPlanner.getCP_Id()));
        } else {
            // Same routing: only a category change is recorded, which clears the CP-modified flag.
            if (!(editedDcrHeader.getCategory_Name().equalsIgnoreCase(selectedWorkCategory.getCategory_Name()))) {
                editedDcrHeader.setIsWorkCategoryModified(1);
                editedDcrHeader.setIsCPModified(0);
            }
        }

        return true;
    }

    /**
     * Copies the form into editedDcrHeader and writes it through the repository. It resets status
     * to 3, flag to 1 and travelled kilometres to 0, refreshes both dates and the region code, and
     * applies coordinates only when a location was fetched. Success opens FieldRCPA with
     * "fromFieldRCPAWork"; failure shows a toast.
     */
    public void updateDCRHeader() {
        String strCurrentDate = "";
        String date = PreferenceUtils.getDCRDate(FieldRCPAWorkDetailsActivity.this);
        // The DCR date saved in preferences is converted with DateHelper.getDBFormat using the
        // dd-MMM-yyyy pattern.
        strCurrentDate = DateHelper.getDBFormat(date, "dd-MMM-yyyy");
        // Only "NO" clears the CP fields; any other value, including OPTIONAL, copies the selected
        // routing.
        if (campaignPlannerPriValue.equalsIgnoreCase("NO")) {
            editedDcrHeader.setCP_Id(0);
            editedDcrHeader.setCP_Name(null);
            editedDcrHeader.setCP_Code(null);
        } else {
            editedDcrHeader.setCP_Id(selectedCampaignPlanner.getCP_Id());
            editedDcrHeader.setCP_Name(selectedCampaignPlanner.getCP_Name());
            editedDcrHeader.setCP_Code(selectedCampaignPlanner.getCP_Code());
        }
        // Joins the places with a comma after each one except the last; the counter starts at 1,
        // so the last place is reached when it equals the size. [A, B, C] gives "A,B,C", and an
        // empty list gives "". Edit mode splits this same format back into places.
        String sendSelectedWorkPlaces = "";
        if (selectedWorkPlace != null && (selectedWorkPlace.size() > 0)) {
            int count = 1;
            for (UniqueSFCPlaces place : this.selectedWorkPlace) {
                if (count < selectedWorkPlace.size()) {
                    sendSelectedWorkPlaces = sendSelectedWorkPlaces + place.getPlace() + ",";
                } else {
                    sendSelectedWorkPlaces = sendSelectedWorkPlaces + place.getPlace();
                }
                count++;
            }
        }
        editedDcrHeader.setPlace_Worked(sendSelectedWorkPlaces);
        editedDcrHeader.setCategory_Id(selectedWorkCategory.getCategory_Id());
        editedDcrHeader.setCategoryName(selectedWorkCategory.getCategory_Name());
        editedDcrHeader.setDCR_Id(PreferenceUtils.getDCRId(this));
        editedDcrHeader.setDCR_Actual_Date(strCurrentDate);
        editedDcrHeader.setDCRStatus(3);
        editedDcrHeader.setDCR_Entered_Date(DateHelper.getCurrentDate());
        editedDcrHeader.setFlag(1);
        editedDcrHeader.setTravelled_KMS(0);
        editedDcrHeader.setRegion_Code(PreferenceUtils.getRegionCode(this));
        // Without a fetched location, the header keeps the coordinates it was loaded with.
        if (geoLocationModel != null) {
            latitude = editedDcrHeader.setLattitude(geoLocationModel.getLatitude());
            longitude = editedDcrHeader.setLongitude(geoLocationModel.getLongitude());
        }

        // The routing placeholder name is stored as null rather than as a routing name.
        if (!TextUtils.isEmpty(selectedCampaignPlanner.getCP_Name()) && (selectedCampaignPlanner.getCP_Name().equalsIgnoreCase("Select Campaign Planner"))) {
            editedDcrHeader.setCP_Name(null);
        }
        DCRHeaderRepository dcrHeaderRepository = new DCRHeaderRepository(this);
        dcrHeaderRepository.SetInsertOrUpdateDCRHeaderCB(new DCRHeaderRepository.InsertOrUpdateDCRHeaderCB() {
            @Override
            public void getDCRInsertOrUpDateDCRHeaderSuccessCB(int DCRId) {
                if (editedDcrHeader.getIsWorkCategoryModified() == 1 || editedDcrHeader.getIsCPModified() == 1) {
                }
                Log.d("updated successfully", String.valueOf(DCRId));
                Intent intent = new Intent(FieldRCPAWorkDetailsActivity.this, FieldRCPA.class);
                intent.putExtra("fromFieldRCPAWork", "true");
                startActivity(intent);

            }

            @Override
            public void getDCRInsertOrUpDateDCRHeaderFailureCB(String errorMSG) {
                Log.d("Error", " Work Detail Update failed" + errorMSG);
                Toast.makeText(FieldRCPAWorkDetailsActivity.this, "Work details could not be saved.", Toast.LENGTH_SHORT).show();
            }
        });
        // The third argument is false here and true in insertDCRHeader, which is the only
        // difference between the two repository calls.
        dcrHeaderRepository.InsertDCRHeader(editedDcrHeader, false, false);
    }

    /**
     * Submit and the RETRY alert both insert through here, without fetching a location first.
     */
    private void addCampaign() {
        insertDCRHeader();

    }

    /**
     * Same pattern as updateDCRHeaderWithGeolocation, but it inserts: the fetched location is
     * stored, then insertDCRHeader runs, and a null location or a failure ends without inserting.
     */
    private void insertDCRHeaderWithGeoLocation() {
        GeoLocationUtils geoLocationUtils = new GeoLocationUtils(this);
        geoLocationUtils.setGeoLocationDetailsCB(new GeoLocationUtils.GeoLocationDetailsCB() {
            @Override
            public void geoLocationDetailsSuccessCB(GeoLocationModel geoLocation) {
                if (geoLocation == null)
                    return;
                geoLocationModel = geoLocation;
                insertDCRHeader();
            }

            @Override
            public void geoLocationDetailsFailureCB(String errorMsg) {
            }
        });
        geoLocationUtils.getDeviceLatLongDetails(this, true, true, true, false, null);

    }


    /**
     * Builds a new header from the form and inserts it. Status, flag, travelled kilometres and the
     * dates are set as in updateDCRHeader. Coordinates fall back to 0 when no location was
     * fetched. Success opens FieldRCPA and failure shows a toast.
     */
    private void insertDCRHeader() {
        String strCurrentDate = DateHelper.getCurrentDate();
        Log.d("GetCurrentDate", "" + strCurrentDate);
        String strCurrentDate1 = "";
        String date = PreferenceUtils.getDCRDate(FieldRCPAWorkDetailsActivity.this);
        strCurrentDate1 = DateHelper.getDBFormat(date, "dd-MMM-yyyy");
        Log.d("DCRDateDBFormat", "" + strCurrentDate1);
        DCRHeader dcrHeader = new DCRHeader();
        dcrHeader.setDCR_Id(PreferenceUtils.getDCRId(this));
        dcrHeader.setDCR_Actual_Date(strCurrentDate1);
        dcrHeader.setDCRStatus(3);
        dcrHeader.setDCR_Entered_Date(DateHelper.getCurrentDate());
        dcrHeader.setFlag(1);
        // Same comma join as in updateDCRHeader: [A, B] gives "A,B".
        String sendSelectedWorkPlaces = "";
        if (selectedWorkPlace != null && (selectedWorkPlace.size() > 0)) {
            int count = 1;
            for (UniqueSFCPlaces place : this.selectedWorkPlace) {
                if (count < selectedWorkPlace.size()) {
                    sendSelectedWorkPlaces = sendSelectedWorkPlaces + place.getPlace() + ",";
                } else {
                    sendSelectedWorkPlaces = sendSelectedWorkPlaces + place.getPlace();
                }
                count++;
            }
        }
        dcrHeader.setPlace_Worked(sendSelectedWorkPlaces);


        dcrHeader.setCategory_Id(selectedWorkCategory.getCategory_Id());
        dcrHeader.setCategoryName(selectedWorkCategory.getCategory_Name());
        dcrHeader.setTravelled_KMS(0);
        dcrHeader.setRegion_Code(PreferenceUtils.getRegionCode(this));
        if (campaignPlannerPriValue.equalsIgnoreCase("NO")) {
            dcrHeader.setCP_Id(0);
            dcrHeader.setCP_Name(null);
            dcrHeader.setCP_Code(null);
        } else {
            // In new-entry mode with no routing picked, the CP fields keep the defaults of a new
            // DCRHeader.
            if (selectedCampaignPlanner != null) {
                dcrHeader.setCP_Id(selectedCampaignPlanner.getCP_Id());
                dcrHeader.setCP_Name(selectedCampaignPlanner.getCP_Name());
                dcrHeader.setCP_Code(selectedCampaignPlanner.getCP_Code());
            }
        }
        // Unlike the update path, a missing location is written as 0, 0.
        if (geoLocationModel != null) {
            latitude = dcrHeader.setLattitude(geoLocationModel.getLatitude());
            longitude = dcrHeader.setLongitude(geoLocationModel.getLongitude());
        } else {
            latitude = dcrHeader.setLattitude(0);
            longitude = dcrHeader.setLongitude(0);
        }
        DCRHeaderRepository dcrHeaderRepository = new DCRHeaderRepository(this);
        dcrHeaderRepository.SetInsertOrUpdateDCRHeaderCB(new DCRHeaderRepository.InsertOrUpdateDCRHeaderCB() {
            @Override
            public void getDCRInsertOrUpDateDCRHeaderSuccessCB(int DCRId) {

                Log.d("Inserted successfully", String.valueOf(DCRId));
                Intent intent = new Intent(FieldRCPAWorkDetailsActivity.this, FieldRCPA.class);
                intent.putExtra("fromFieldRCPAWork", "true");
                startActivity(intent);
            }

            @Override
            public void getDCRInsertOrUpDateDCRHeaderFailureCB(String errorMSG) {
                Toast.makeText(FieldRCPAWorkDetailsActivity.this, "Work details could not be saved.", Toast.LENGTH_SHORT).show();
            }
        });
        dcrHeaderRepository.InsertDCRHeader(dcrHeader, false, true);


    }


    /**
     * Converts a 24-hour time into 12-hour text with two-digit fields: 13:05 gives "01:05 PM",
     * 12:30 gives "12:30 PM", 0:07 gives "12:07 AM" and 9:45 gives "09:45 AM". After a from time
     * is set, the to-time picker opens at once. Seconds are ignored.
     */
    @Override
    public void onTimeSet(RadialPickerLayout view, int hourOfDay, int minute, int second) {

        String selectedTime = String.valueOf(hourOfDay) + ":" + minute;
        DecimalFormat formatter;
        formatter = new DecimalFormat("00");
        // The "00" pattern pads each field to two digits, so 5 becomes "05".
        formatter.setRoundingMode(RoundingMode.DOWN);
        // The tag selects which field gets the time; any other tag reaches the default branch and
        // changes nothing.
        switch (view.getTag().toString()) {
            case "fromTime":
                if (hourOfDay > 12) {
                    campaignFromTime.setText(formatter.format(hourOfDay - 12) + ":" + formatter.format(minute) + " PM");
                }
                if (hourOfDay == 12) {
                    campaignFromTime.setText("12:" + formatter.format(minute) + " PM");
                }
                if (hourOfDay < 12) {
                    if (hourOfDay == 0) {
                        campaignFromTime.setText("12:" + formatter.format(minute) + " AM");
                    } else {
                        campaignFromTime.setText(formatter.format(hourOfDay) + ":" + formatter.format(minute) + " AM");
                    }
                }


                TimePickerDialog timePickerDialog;
                Calendar calander;

                calander = Calendar.getInstance();

                // Opens the to-time picker at the current hour with minute 0, in 12-hour mode and
                // tagged "toTime", so the next callback fills the end time.
                timePickerDialog = TimePickerDialog.newInstance(
                        FieldRCPAWorkDetailsActivity.this,
                        calander.get(Calendar.HOUR_OF_DAY),
                        0,
                        false // 12-hour mode
                );

                timePickerDialog.setThemeDark(false);
                timePickerDialog.show(getFragmentManager(), "toTime");
                break;
            case "toTime":

                if (hourOfDay > 12) {
                    campaignToTime.setText(formatter.format(hourOfDay - 12) + ":" + formatter.format(minute) + " PM");
                }
                if (hourOfDay == 12) {
                    campaignToTime.setText("12:" + formatter.format(minute) + " PM");
                }
                if (hourOfDay < 12) {
                    if (hourOfDay == 0) {
                        campaignToTime.setText("12:" + formatter.format(minute) + " AM");
                    } else {
                        campaignToTime.setText(formatter.format(hourOfDay) + ":" + formatter.format(minute) + " AM");
                    }
                }
                break;
            default:
        }
    }

    /**
     * Acts only on RESULT_OK; cancelled pickers leave the form as it was.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CAMPAIGN:
                    if (data != null) {
                        // Stores the picked routing and its accompanist region, shows its name,
                        // then fetches the routing's header by id. With at least one row, the
                        // spinner moves to that row's category, the category is remembered, and
                        // the places are replaced by the row's single work area. With no rows, the
                        // remembered category becomes "".
                        if (data != null && data.getSerializableExtra("campaignPlanner") != null) {
                            selectedCampaignPlanner = (com.belvotec.pevonia.models.CampaignPlanner) data.getSerializableExtra("campaignPlanner");
                            mAccregionCode = data.getStringExtra("accRegionCode");
                            selectCampaign.setText(selectedCampaignPlanner.getCP_Name());
                            final CampaignPlannerRepository campaignPlannerRepository = new CampaignPlannerRepository(this);
                            campaignPlannerRepository.SetGetCampaignPlannerHeaderAPICB(new CampaignPlannerRepository.GetCampaignPlannerHeaderAPICB() {
                                @Override
                                public void GetCampaignPlannerHeaderSuccessCB(List<com.belvotec.pevonia.models.CampaignPlanner> campaignPlanner) {
                                    if (campaignPlanner.size() > 0) {
                                        spinner.setSelection(getPositionByCategory(campaignPlanner.get(0).getCategory_Name()));
                                        cpSelectedWorkCaegory = campaignPlanner.get(0).getCategory_Name();
                                        selectWorkPlace.setText(campaignPlanner.get(0).getWork_Area());
                                        if (selectedWorkPlace != null && (selectedWorkPlace.size() > 0)) {
                                            selectedWorkPlace.clear();
                                        }
                                        UniqueSFCPlaces place = new UniqueSFCPlaces();
                                        place.setPlace(campaignPlanner.get(0).getWork_Area());

                                        selectedWorkPlace.add(place);

                                        bindSelectedWorkPLace();
                                    } else {
                                        cpSelectedWorkCaegory = "";
                                    }

                                }

                                @Override
                                public void GetCampaingPlannerHeaderFailureCB(String errorMsg) {

                                }
                            });
                            campaignPlannerRepository.GetCampaignHeaderDetailsBasedonCPId(selectedCampaignPlanner.getCP_Id());

                            // A "Mine" routing locks the category and any other named source
                            // unlocks it; picking the placeholder routing always unlocks it.
                            if (data.getStringExtra("Name") != null) {
                                if (data.getStringExtra("Name").equalsIgnoreCase("Mine")) {
                                    spinner.setEnabled(false);
                                } else {
                                    spinner.setEnabled(true);
                                }
                            }
                            if (selectedCampaignPlanner.getCP_Name().equalsIgnoreCase(getString(R.string.select_campaign_plan))) {
                                spinner.setEnabled(true);
                            }
                        }
                    }
                    break;
                // A "placename" result takes precedence over "FlexiWorkPlace". Either place is
                // appended to the current list without a duplicate check, and the rows are
                // redrawn.
                case REQUEST_WORKPLACE:
                    if (data != null && data.getStringExtra("placename") != null) {
                        Bundle args = data.getExtras();
                        String selectedPlaceName = data.getStringExtra("placename");
                        selectWorkPlace.setText("Tap to select ");
                        UniqueSFCPlaces place1 = new UniqueSFCPlaces();
                        place1.setPlace(selectedPlaceName);
                        // The "Tap to select " text set just above is replaced by
                        // bindSelectedWorkPLace with the first place.
                        selectedWorkPlace.add(place1);
                        bindSelectedWorkPLace();
                    } else if (data != null && data.getStringExtra("FlexiWorkPlace") != null) {
                        String selectedPlaceName = data.getStringExtra("FlexiWorkPlace");
                        selectWorkPlace.setText("Tap to select ");
                        UniqueSFCPlaces place1 = new UniqueSFCPlaces();
                        place1.setPlace(selectedPlaceName);
                        selectedWorkPlace.add(place1);
                        bindSelectedWorkPLace();

                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Clears the rows, shows the first place in the workplace field and inflates one row per
     * place, each with a remove button. With an empty list nothing is cleared, so any old rows
     * stay on screen.
     */
    private void bindSelectedWorkPLace() {
        if (selectedWorkPlace != null && (selectedWorkPlace.size() > 0)) {
            selectedWorkPlaceLayout.removeAllViews();
            selectWorkPlace.setText(selectedWorkPlace.get(0).getPlace());
            LayoutInflater layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            int count = 0;
            if (selectedWorkPlace != null && (selectedWorkPlace.size() > 0)) {
                for (UniqueSFCPlaces doc1 : selectedWorkPlace) {
                    View docProfileLL = layoutInflater.inflate(R.layout.activity_selected_workplaces, null);
                    LinearLayout ll1 = (LinearLayout) docProfileLL.findViewById(R.id.parent_layout);
                    TextView selectedPlaceName = docProfileLL.findViewById(R.id.placeName);
                    ImageView removePlace = docProfileLL.findViewById(R.id.removePlace);
                    selectedPlaceName.setText(doc1.getPlace());
                    // The index is passed along, but the listener removes by object and ignores
                    // the index.
                    removePlace.setOnClickListener(handleClickToRemoveDoctor(doc1, ll1, count));
                    selectedWorkPlaceLayout.addView(docProfileLL);
                    count++;
                }
            }
        }

    }

    /**
     * Returns a listener that removes the place's row and its list entry, then redraws every row.
     * List.remove(Object) drops the first entry equal to placeObj. A tap on the last remaining
     * place does nothing and shows no message.
     */
    View.OnClickListener handleClickToRemoveDoctor(final UniqueSFCPlaces placeObj, final LinearLayout placeCv, final int index) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // at least one work place must remain selected
                if (selectedWorkPlace != null && (selectedWorkPlace.size() > 1)) {
                    selectedWorkPlaceLayout.removeView(placeCv);
                    selectedWorkPlace.remove(placeObj);
                    bindSelectedWorkPLace();
                }
            }
        };
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * The toolbar home button goes back to FieldRCPA; every other item is left to the parent
     * class.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case android.R.id.home:
                gotoFieldRCPAActivity(getApplicationContext());
                return true;
            default:
                return super.onOptionsItemSelected(menuItem);

        }

    }

    /**
     * Started from a plain Context, so FLAG_ACTIVITY_NEW_TASK is required. CLEAR_TOP reuses an
     * existing FieldRCPA and closes the activities above it, and NO_ANIMATION skips the
     * transition.
     */
    public static void gotoFieldRCPAActivity(Context context) {
        Intent intent = new Intent(context, FieldRCPA.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        context.startActivity(intent);
    }

    /**
     * Request code that onRequestPermissionsResult reacts to.
     */
    int REQUEST_CODE_ASK_PERMISSIONS = 9;

    // number of times the "unable to capture location" alert has been shown
    int locationCaptureCount = 0;

    /**
     * On a grant of the first requested permission, the header is updated with a fresh location
     * unless the screen came from the add-workplace flow. On a denial, a long toast asks the user
     * to enable location access.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == REQUEST_CODE_ASK_PERMISSIONS) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if (!isFromWorkPlaceAdd) {
                    updateDCRHeaderWithGeolocation();
                }
            } else {
                Toast.makeText(getApplicationContext(), "Northwind App needs to access your Location. Kindly enable the Location access permission under Northwind App Info settings.", Toast.LENGTH_LONG).show();
            }
        }
    }

    /*
     * show alert in case auto capture of lat lng fails
     */
    public void checkLatANDLongForSubmit() {
        //check for latitude and longitude
        if (gps.getLatitude() <= 0.0 && gps.getLongitude() <= 0.0 && locationCaptureCount <= 2) {
            // Both coordinates at or below zero count as no fix. The counter is shared with
            // checkLatANDLongForUpDate, so the alert shows for counts 0, 1 and 2, and the fourth
            // attempt across both methods goes on to save without a fix.
            locationCaptureCount = locationCaptureCount + 1;
            showGPSNotCapturedAlert(0);

        } else {
            insertDCRHeader();
        }
    }

    /*
     * show alert in case auto capture of lat lng fails
     */
    public void checkLatANDLongForUpDate() {
        // Logs the tracker's current latitude and longitude before the check.
        Log.d("parm lat and long", String.valueOf(gps.getLatitude()) + "----" + String.valueOf(gps.getLongitude()));

        // Same rule as the submit check, but the alert's RETRY leads to updateWorkPlace instead of
        // addCampaign.
        if (gps.getLatitude() <= 0.0 && gps.getLongitude() <= 0.0 && locationCaptureCount <= 2) {
            locationCaptureCount = locationCaptureCount + 1;
            showGPSNotCapturedAlert(1);
        } else {
            updateDCRHeader();
        }
    }

    /*
     * show alert in case auto capture of lat lng fails
     */
    private void showGPSNotCapturedAlert(final int isFrom) {
        // Not cancelable, so RETRY is the only way out. isFrom 0 inserts straight away without
        // checking the location again; any other value revalidates and updates through
        // updateWorkPlace.
        AlertDialog alertDialog = new AlertDialog.Builder(this).setMessage("Unable to capture location").setCancelable(false).
                setPositiveButton("RETRY", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                        if (isFrom == 0) {
                            addCampaign();
                        } else {
                            updateWorkPlace(null);
                        }
                    }
                }).create();
        alertDialog.show();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so returning from system settings checks GPS again.
        CheckifGPSEnabled();
    }

    /*
     * Checks the APP_GEO_LOCATION_MANDATORY privilege; if it is Yes and GPS is not enabled, shows an alert asking the user to enable GPS.
     */
    public void CheckifGPSEnabled() {
        // A missing APP_GEO_LOCATION_MANDATORY value counts as "NO". The tracker created here is
        // local and separate from the gps field.
        PrivilegeUtil privlageUtil = new PrivilegeUtil(this);
        GPSTracker gps = new GPSTracker(this);
        String dcrGeoLoaction = privlageUtil.GetPrivilegeValue(PrivilegeUtil.Previlage.APP_GEO_LOCATION_MANDATORY.name());
        if (dcrGeoLoaction == null) {
            dcrGeoLoaction = "NO";
        }
        if (dcrGeoLoaction.equalsIgnoreCase("YES") && gps.canGetLocation() == false) {
            gps.showMandateGPSAlert();
        }
    }

}
