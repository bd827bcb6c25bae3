/*
 * Lets the user add or edit the work category, campaign planner and work places of the tour-plan
 * header that TourPlannerRepository holds as the current one. onCreate must build the views first,
 * then load the category spinner, wire the listeners and finally fill the screen from that header.
 * A non-empty Work_Area means edit mode with a Save button; otherwise it is add mode with a Submit
 * button. Picking a campaign planner or a work place goes through startActivityForResult, and the
 * results update selectedCampaignPlanner and the selectedWorkPlace list, which
 * bindSelectedWorkPLace draws as removable rows. Both buttons end in insertTPHeader, which writes
 * the header, stores it back as the current one and returns to the RCPA entry screen.
 */
package com.belvotec.pevonia;

import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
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

import com.belvotec.pevonia.db.CampaignPlannerRepository;
import com.belvotec.pevonia.db.TourPlannerRepository;
import com.belvotec.pevonia.db.WorkCategoryRepository;
import com.belvotec.pevonia.dcr.header.AccompanistListActivity;
import com.belvotec.pevonia.dcr.header.WorkLocation;
import com.belvotec.pevonia.models.CampaignPlanner;
import com.belvotec.pevonia.models.TPHeader;
import com.belvotec.pevonia.models.UniqueSFCPlaces;
import com.belvotec.pevonia.models.WorkCategory;
import com.belvotec.pevonia.preference.PreferenceUtils;
import com.belvotec.pevonia.tourplanner.activity.TPFieldRCPAEntryActivity;
import com.belvotec.pevonia.utils.GPSTracker;
import com.belvotec.pevonia.utils.PrivilegeUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AddTPWorkPlaceDetailsActivity extends RootActivity {

    /**
     * Request codes that onActivityResult uses to tell a campaign-planner result from a work-place
     * result.
     */
    private static final int REQUEST_CAMPAIGN = 1;
    private static final int REQUEST_WORKPLACE = 2;
    Spinner mWorkCategorySpinner;
    View mWorkPlace, mCampaignPlanner;
    Button mSubmit, mSave;
    WorkCategory selectedWorkCategory;
    /**
     * The privilege value is never null once getPrivilegeValues has run, because a missing value
     * falls back to the "no" string; submit and save compare it against "YES", "No" and "optional"
     * without regard to case.
     */
    String campaignPlannerPrivilegeValue, cpSelectedWorkCategory;
    /**
     * Region code returned by the campaign-planner picker along with the chosen planner.
     */
    String mAccRegionCode;
    View.OnClickListener mOnClickListener;
    CampaignPlanner selectedCampaignPlanner;
    /**
     * Static, so it is shared by every instance of this screen and keeps its value after the
     * activity finishes.
     */
    private static boolean WORK_DETAILS_FLAG = false;
    TextView txtWorkPlace, txtCampaignPlan, lblCampaignPlanner;
    /**
     * Entry id of the current header, used to count its accompanists when choosing which
     * campaign-planner picker to open.
     */
    int tpId = 0;
    TourPlannerRepository mTourPlannerRepository;
    TPHeader mTPHeader;
    ArrayList<WorkCategory> mWorkCategoryList;
    ArrayAdapter<WorkCategory> mAdapter;
    PrivilegeUtil mPrivilegeUtil;
    /**
     * Chosen work places; each TPHeader here only carries a Work_Area, and insertTPHeader joins
     * them into the header's comma-separated Work_Area.
     */
    List<TPHeader> selectedWorkPlace;
    LinearLayout selectedWorkPlaceLayout;
    CampaignPlannerRepository campaignPlannerRepository;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The order matters: views and mTPHeader must exist before the spinner and intent data use
        // them, and the adapter must be attached before getIntentData calls setSelection on it.
        setMainContentView(R.layout.activity_add_tpwork_place_details);
        intializeViews();
        loadSpinner();
        addListeners();
        getIntentData();
    }

    private void intializeViews() {
        mWorkCategorySpinner = (Spinner) findViewById(R.id.Spinner);
        mWorkPlace = findViewById(R.id.card_view_work_place);
        mCampaignPlanner = findViewById(R.id.card_view_campaign_plan);
        mSubmit = (Button) findViewById(R.id.submit_button);
        mSave = (Button) findViewById(R.id.save_button);
        txtWorkPlace = (TextView) findViewById(R.id.txt_work_place);
        txtCampaignPlan = (TextView) findViewById(R.id.txt_campaign_plan);
        lblCampaignPlanner = (TextView) findViewById(R.id.lbl_campaign_plan);
        mTourPlannerRepository = new TourPlannerRepository(AddTPWorkPlaceDetailsActivity.this);
        selectedWorkPlace = new ArrayList<>();
        selectedWorkPlaceLayout = (LinearLayout)findViewById(R.id.selectedWorkPlaceLayout);
        mPrivilegeUtil = new PrivilegeUtil(this);
        mWorkCategoryList = new ArrayList<>();
        // The header being edited comes from the repository's current TP object, not from the
        // intent; every save writes back into this same instance.
        mTPHeader = mTourPlannerRepository.getCurrentTPObj(this);
        tpId = mTPHeader.getTP_Entry_Id();
        campaignPlannerRepository = new CampaignPlannerRepository(this);
    }

    private void loadSpinner() {
        mWorkCategorySpinner.getBackground().setColorFilter(getResources().getColor(R.color.colorGray), PorterDuff.Mode.SRC_ATOP);
        // The adapter wraps mWorkCategoryList itself, so adding categories to that list and
        // notifying the adapter is enough to refresh the spinner.
        mAdapter = new ArrayAdapter<>(AddTPWorkPlaceDetailsActivity.this, R.layout.support_simple_spinner_dropdown_item, mWorkCategoryList);
        loadWorkCategories();
        mWorkCategorySpinner.setAdapter(mAdapter);
    }

    void loadWorkCategories() {

        WorkCategoryRepository categoryRepository = new WorkCategoryRepository(this);
        // The callback is registered before getAllCategoryList is called so the result has
        // somewhere to go; on failure a toast is shown and the list stays empty.
        categoryRepository.SetGetWorkCategoriesAPIListnerCB(new WorkCategoryRepository.GetWorkCategoriesAPIListnerCB() {
            @Override
            public void getWorkCategoriesAPIsuccessCB(List<WorkCategory> categories) {
                mWorkCategoryList.addAll(categories);
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void getWorkCategoriesAPIFailureCB(String message) {
                Toast.makeText(AddTPWorkPlaceDetailsActivity.this, message, Toast.LENGTH_SHORT).show();
            }
        });
        categoryRepository.getAllCategoryList();
    }

    private void addListeners() {

        // selectedWorkCategory stays null until the spinner reports its first selection;
        // submitWorkPlaceDetails checks for that, and insertTPHeader relies on it being set.
        mWorkCategorySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                selectedWorkCategory = (WorkCategory) parent.getItemAtPosition(position);
            }

            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });
        mOnClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                switch (view.getId()) {

                    case R.id.card_view_campaign_plan:
                        AddTPWorkPlaceDetailsActivity.this.getCampaignPlanner();
                        break;

                    case R.id.card_view_work_place:
                        AddTPWorkPlaceDetailsActivity.this.getWorkPlace();
                        break;

                    case R.id.submit_button:
                        AddTPWorkPlaceDetailsActivity.this.submitWorkPlaceDetails();
                        break;

                    case R.id.save_button:
                        // Save runs validateWorkDetails first, which can also set the header's
                        // modified flags, and inserts only when it returns true.
                        if(validateWorkDetails()){
                            insertTPHeader();
                        }
                        break;


                }
            }
        };
        mCampaignPlanner.setOnClickListener(mOnClickListener);
        mWorkPlace.setOnClickListener(mOnClickListener);
        mSubmit.setOnClickListener(mOnClickListener);
        mSave.setOnClickListener(mOnClickListener);
    }

    private void getIntentData() {

        // A non-empty Work_Area on the current header means an existing entry is being edited.
        if (!TextUtils.isEmpty(mTPHeader.getWork_Area())) {
            getSupportActionBar().setTitle(getString(R.string.edit_work_place_details));
            cpSelectedWorkCategory = mTPHeader.getCategory_Name();
            String places = mTPHeader.getWork_Area();
            // Splits on commas and drops the spaces around them, so "Town A , Town B,Town C" gives
            // three places with no stray spaces.
            List separatedPlaces = new ArrayList<String>(Arrays.asList(places.split("\\s*,\\s*")));
            for (Object str : separatedPlaces) {
                TPHeader place = new TPHeader();
                place.setWork_Area(str.toString());
                selectedWorkPlace.add(place);
            }

            // A Work_Area made only of commas splits into nothing, so the raw string is shown as
            // it is.
            if(selectedWorkPlace != null && selectedWorkPlace.size()>0){
                txtWorkPlace.setText(selectedWorkPlace.get(0).getWork_Area());
            } else {
                txtWorkPlace.setText(places);
            }

            if (!TextUtils.isEmpty(mTPHeader.getCP_Name())) {
                txtCampaignPlan.setText(mTPHeader.getCP_Name());
            } else {
                txtCampaignPlan.setText(getString(R.string.select_campaign_plan));
            }

            // The planner is rebuilt from the header's CP fields so that validateWorkDetails and
            // insertTPHeader always have a non-null planner in edit mode to compare and copy.
            selectedCampaignPlanner = new CampaignPlanner();
            selectedCampaignPlanner.setCP_Id(mTPHeader.getCP_Id());
            selectedCampaignPlanner.setCP_Code(mTPHeader.getCP_Code());
            selectedCampaignPlanner.setCP_Name(mTPHeader.getCP_Name());

            // If the categories have not arrived yet, getPositionByCategory finds nothing and
            // returns 0, so the first spinner item is selected.
            int categoryPosition = getPositionByCategory(mTPHeader.getCategory_Name());

            mWorkCategorySpinner.setSelection(categoryPosition);
            // When checkOwnCPOrNot returns true for the header's campaign plan and the user's
            // region, the category spinner is locked so the category cannot be changed.
            if(campaignPlannerRepository.checkOwnCPOrNot(mTPHeader.getCP_Name(), mTPHeader.getCP_Code(), PreferenceUtils.getRegionCode(this))) {
                mWorkCategorySpinner.setEnabled(false);
            } else{
                mWorkCategorySpinner.setEnabled(true);
            }

            mSubmit.setVisibility(View.GONE);
            mSave.setVisibility(View.VISIBLE);

        } else {
            getSupportActionBar().setTitle(getString(R.string.add_work_place));
            // In add mode the category defaults to the one named "HQ", and the user's region name
            // is the only starting work place.
            int categoryPosition = getPositionByCategory("HQ");
            mWorkCategorySpinner.setSelection(categoryPosition);

            TPHeader place = new TPHeader();
            place.setWork_Area(PreferenceUtils.getRegionName(this));
            selectedWorkPlace.add(place);
            txtWorkPlace.setText(PreferenceUtils.getRegionName(this));

            mSubmit.setVisibility(View.VISIBLE);
            mSave.setVisibility(View.GONE);
        }
        // Draws the rows for whatever places the edit or add branch put into selectedWorkPlace.
        bindSelectedWorkPLace();

        getPrivilegeValues();

    }

    /**
     * Reads the CAMPAIGN_PLANNER privilege; the label and picker card are made visible only for
     * "yes" or "optional", and any other value leaves them as the layout set them.
     */
    private void getPrivilegeValues() {

        PrivilegeUtil privilegeUtil = new PrivilegeUtil(this);

        campaignPlannerPrivilegeValue = privilegeUtil.GetPrivilegeValue(PrivilegeUtil.Previlage.CAMPAIGN_PLANNER.name());
        if (campaignPlannerPrivilegeValue == null) {
            campaignPlannerPrivilegeValue = getString(R.string.no);
        }

        if (getString(R.string.yes).equalsIgnoreCase(campaignPlannerPrivilegeValue)
                || getString(R.string.optional).equalsIgnoreCase(campaignPlannerPrivilegeValue)) {
            lblCampaignPlanner.setVisibility(View.VISIBLE);
            mCampaignPlanner.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Opens the accompanist list first when the entry has accompanists and either
     * SHOW_ACCOMPANISTS_DATA lists the campaign-planner entry or the role is 1; otherwise it opens
     * the planner picker directly. Both paths return under REQUEST_CAMPAIGN.
     */
    private void getCampaignPlanner() {

        if (mTourPlannerRepository.getAccompanistCount(tpId) > 0) {
            if (showAccCPValidation(mPrivilegeUtil.GetPrivilegeValue(PrivilegeUtil.Previlage.SHOW_ACCOMPANISTS_DATA.name()))
                    || 1 == PreferenceUtils.getRole(this)) {
                Intent i = new Intent(this, AccompanistListActivity.class);
                i.putExtra("KEY_CAMPAIGN_ACCOMPANIST", true);
                i.putExtra("Is_From_TP", true);
                startActivityForResult(i, REQUEST_CAMPAIGN);
            } else {
                startActivityForResult(new Intent(this, com.belvotec.pevonia.dcr.header.CampaignPlanner.class), REQUEST_CAMPAIGN);
            }

        } else {
            startActivityForResult(new Intent(this, com.belvotec.pevonia.dcr.header.CampaignPlanner.class), REQUEST_CAMPAIGN);
        }

    }

    /**
     * Treats the value as a comma-separated list and returns true if any entry equals R.string.cp,
     * ignoring case; entries are not trimmed, so a space after a comma stops a match. A null or
     * empty value gives false.
     */
    public boolean showAccCPValidation(String value) {
        boolean isEnable = false;
        if (!TextUtils.isEmpty(value)) {
            String values[] = value.split(",");
            for (String priv : values) {
                if (priv.equalsIgnoreCase(getResources().getString(R.string.cp))) {
                    isEnable = true;
                    break;
                }
            }
        }
        return isEnable;
    }

    /**
     * Returns the index of the first category whose name matches, ignoring case, and 0 when there
     * is no match or the list is empty, which selects the first spinner item rather than failing.
     */
    int getPositionByCategory(String workCategory) {

        int size = mWorkCategoryList.size();

        for (int i = 0; i < size; i++) {
            if (mWorkCategoryList.get(i).getCategory_Name().equalsIgnoreCase(workCategory)) {
                return i;
            }
        }
        return 0;
    }

    /**
     * Passes the plan date and the places already chosen, each marked selected, so the
     * work-location screen can show them as picked.
     */
    private void getWorkPlace() {
        Intent i = new Intent(this, WorkLocation.class);
        i.putExtra("DATE", mTPHeader.getTP_Date());

        List<UniqueSFCPlaces> places = new ArrayList<>();
        for (TPHeader tp : selectedWorkPlace) {
            UniqueSFCPlaces wp = new UniqueSFCPlaces();
            wp.setSelected(true);
            wp.setPlace(tp.getWork_Area());
            places.add(wp);
        }
        i.putExtra("selectedWorkPlaces", (Serializable) places);
        startActivityForResult(i, REQUEST_WORKPLACE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled or failed results are ignored, so the current selections stay as they were.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {

                case REQUEST_CAMPAIGN:
                    // After storing the chosen planner, its header is fetched by CP id; the first
                    // row's category and work area then replace the spinner selection and the
                    // whole place list.
                    if (data != null && data.getSerializableExtra("campaignPlanner") != null) {
                        selectedCampaignPlanner = (CampaignPlanner) data.getSerializableExtra("campaignPlanner");
                        mAccRegionCode = data.getStringExtra("accRegionCode");
                        txtCampaignPlan.setText(selectedCampaignPlanner.getCP_Name());

                        final CampaignPlannerRepository campaignPlannerRepository = new CampaignPlannerRepository(this);
                        campaignPlannerRepository.SetGetCampaignPlannerHeaderAPICB(new CampaignPlannerRepository.GetCampaignPlannerHeaderAPICB() {
                            @Override
                            public void GetCampaignPlannerHeaderSuccessCB(List<CampaignPlanner> cpHeaders) {
                                // With no header rows, the remembered category becomes the empty
                                // string and the places are left unchanged.
                                if (cpHeaders.size() > 0) {
                                    mWorkCategorySpinner.setSelection(getPositionByCategory((cpHeaders.get(0).getCategory_Name())));
                                    cpSelectedWorkCategory = cpHeaders.get(0).getCategory_Name();
                                    txtWorkPlace.setText(cpHeaders.get(0).getWork_Area());

                                    if (selectedWorkPlace != null && selectedWorkPlace.size()>0) {
                                        selectedWorkPlace.clear();
                                    }

                                    TPHeader place = new TPHeader();
                                    place.setWork_Area(cpHeaders.get(0).getWork_Area());
                                    selectedWorkPlace.add(place);
                                    bindSelectedWorkPLace();

                                } else {
                                    cpSelectedWorkCategory = getString(R.string.empty_string);
                                }

                                // Same lock as in edit mode: a planner for which checkOwnCPOrNot
                                // is true fixes the work category.
                                if (campaignPlannerRepository.checkOwnCPOrNot(selectedCampaignPlanner.getCP_Name(), selectedCampaignPlanner.getCP_Code(), PreferenceUtils.getRegionCode(AddTPWorkPlaceDetailsActivity.this))) {
                                    mWorkCategorySpinner.setEnabled(false);
                                } else {
                                    mWorkCategorySpinner.setEnabled(true);
                                }
                            }

                            @Override
                            public void GetCampaingPlannerHeaderFailureCB(String msg) {

                            }
                        });
                        campaignPlannerRepository.GetCampaignHeaderDetailsBasedonCPId(selectedCampaignPlanner.getCP_Id());
                    }
                    break;

                case REQUEST_WORKPLACE:
                    // A picked place, either "placename" or "FlexiWorkPlace", is appended to the
                    // list, not swapped in, and duplicates are not checked. The "Tap to select "
                    // text is replaced straight away, because bindSelectedWorkPLace shows the
                    // first place whenever the list is non-empty.
                    if (data != null && data.getStringExtra("placename") != null) {
                        data.getExtras();

                        txtWorkPlace.setText("Tap to select ");
                        TPHeader place = new TPHeader();
                        place.setWork_Area(data.getStringExtra("placename"));
                        selectedWorkPlace.add(place);
                        bindSelectedWorkPLace();

                    } else if (data != null && data.getStringExtra("FlexiWorkPlace") != null) {
                        txtWorkPlace.setText("Tap to select ");
                        TPHeader place = new TPHeader();
                        place.setWork_Area(data.getStringExtra("FlexiWorkPlace"));
                        selectedWorkPlace.add(place);
                        bindSelectedWorkPLace();
                    }
                    break;

            }
        }
    }

    /**
     * Checks run in order: a work place is chosen, a real category is chosen, and, only when the
     * privilege is "YES", a campaign plan is chosen and passes validateCP. With any other
     * privilege value the header is inserted without a plan check.
     */
    private void submitWorkPlaceDetails() {

        String campaignPlan = txtCampaignPlan.getText().toString();
        String workPlace = txtWorkPlace.getText().toString();

        // campaignPlannerPrivilegeValue is non-null here because getPrivilegeValues runs from
        // onCreate.
        Log.d("CampPrivValue", campaignPlannerPrivilegeValue);
        if (workPlace.equalsIgnoreCase(getString(R.string.select_work_place))) {
            showMessagebox(this, getString(R.string.please_select_work_place), null, true);
        } else if (selectedWorkCategory == null || selectedWorkCategory.getCategory_Name().equalsIgnoreCase("Select work category")) {

            showMessagebox(this, getString(R.string.please_select_work_category), null, true);

        } else {
            if ("YES".equalsIgnoreCase(campaignPlannerPrivilegeValue)) {
                if (getString(R.string.select_campaign_plan).equalsIgnoreCase(campaignPlan)) {

                    showMessagebox(this, getString(R.string.please_select_campaign_plan), null, true);

                } else if (validateCP(campaignPlan)) {
                    insertTPHeader();
                }
            } else {
                insertTPHeader();
            }
            // Set once the work place and category checks pass, whether or not the campaign-plan
            // checks led to an insert.
            WORK_DETAILS_FLAG = true;
        }
    }

    /**
     * An empty or placeholder plan counts as valid because there is nothing to check. Otherwise
     * the planner's CP code is mapped to a region code, and the plan is accepted only if isValidCP
     * returns at least 1 for that name and region; if not, a message is shown and false is
     * returned.
     */
    private boolean validateCP(String campaignPlan) {

        boolean isValid;
        if (campaignPlan == null || TextUtils.isEmpty(campaignPlan)
                || getString(R.string.select_campaign_plan).equalsIgnoreCase(campaignPlan)) {
            return true;
        } else {
            CampaignPlannerRepository mCampaignPlannerRepository = new CampaignPlannerRepository(this);
            String accRegionCode = mCampaignPlannerRepository.getRegionCodeBasedOnCPCode(selectedCampaignPlanner.getCP_Code());

            isValid = (mCampaignPlannerRepository.isValidCP(campaignPlan, accRegionCode) >= 1);
            if (isValid) {
                return true;
            } else {
                showMessagebox(this, getString(R.string.your_selected_cp_is_invalid), null, true);
                return false;
            }
        }
    }

    /**
     * When APP_GEO_LOCATION_MANDATORY is "YES", inserts only if a location can be obtained and, on
     * Android M and later, the app permission is granted; otherwise it shows the matching settings
     * or permission alert instead. A missing privilege counts as "No" and inserts directly.
     */
    private void addCampaign() {

        GPSTracker mGPS = new GPSTracker(this);
        PrivilegeUtil privilegeUtil = new PrivilegeUtil(this);
        String privilegeGeoLocationvalue = privilegeUtil.GetPrivilegeValue(PrivilegeUtil.Previlage.APP_GEO_LOCATION_MANDATORY.name());
        if (privilegeGeoLocationvalue == null) {
            privilegeGeoLocationvalue = "No";
        }
        if (privilegeGeoLocationvalue.equalsIgnoreCase("YES")) {
            if (mGPS.canGetLocation()) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (mGPS.isAppPermissionEnabled()) {
                        insertTPHeader();
                    } else {
                        mGPS.showAppAlert();
                    }
                } else {
                    insertTPHeader();
                }

            } else {


                mGPS.showSettingsAlert();

            }
        } else {
            insertTPHeader();
        }

    }


    /**
     * Copies the screen state into mTPHeader and saves it; selectedWorkCategory must not be null,
     * because its code and name are read at once.
     */
    private void insertTPHeader() {

        mTPHeader.setCategory_Code(selectedWorkCategory.getCategory_Code());
        mTPHeader.setCategory_Name(selectedWorkCategory.getCategory_Name());

        // With privilege "No", any campaign plan is cleared; with other values the selected
        // planner, if there is one, is copied in.
        if ("No".equalsIgnoreCase(campaignPlannerPrivilegeValue)) {
            mTPHeader.setCP_Id(0);
            mTPHeader.setCP_Code(null);
            mTPHeader.setCP_Name(null);
        } else if (selectedCampaignPlanner != null) {
            mTPHeader.setCP_Id(selectedCampaignPlanner.getCP_Id());
            mTPHeader.setCP_Code(selectedCampaignPlanner.getCP_Code());
            mTPHeader.setCP_Name(selectedCampaignPlanner.getCP_Name());
        }

        // Joins the places with commas and no spaces, so places A, B and C give "A,B,C"; an empty
        // list leaves Work_Area as the empty string.
        String commaSeparetedPlaces = "";
        if(selectedWorkPlace != null && selectedWorkPlace.size()>0){
            int count = 1;
            for(TPHeader place: selectedWorkPlace){
                if(count < selectedWorkPlace.size()) {
                    commaSeparetedPlaces = commaSeparetedPlaces + place.getWork_Area() + ",";
                } else{
                    commaSeparetedPlaces = commaSeparetedPlaces + place.getWork_Area();
                }
                count++;
            }
        }

        mTPHeader.setWork_Area(commaSeparetedPlaces);
        mTPHeader.setCategory_Code(selectedWorkCategory.getCategory_Code());

        // A placeholder or empty planner name is stored as null, so the select prompt text is
        // never saved as a plan name.
        if (selectedCampaignPlanner != null) {
            if (TextUtils.isEmpty(selectedCampaignPlanner.getCP_Name()) ||
                    getString(R.string.select_campaign_plan).equalsIgnoreCase(selectedCampaignPlanner.getCP_Name())) {
                mTPHeader.setCP_Name(null);
            }
        }



        // The callback is set before the insert call. Only a positive count clears the modified
        // flags, stores the header as the current one and goes back; a failure leaves the user on
        // this screen.
        mTourPlannerRepository.setmInsertOrUpdateTPHeaderCB(new TourPlannerRepository.InsertOrUpdateTPHeaderCB() {
            @Override
            public void InsertOrUpdateTPHeaderSuccessCB(int count) {
                if (count > 0) {
                    if (mTPHeader.getIsWorkCategoryModified() == 1) {
                        mTPHeader.setIsWorkCategoryModified(0);
                    }
                    if (mTPHeader.getIsCPModified() == 1) {
                        mTPHeader.setIsCPModified(0);
                    }
                    mTourPlannerRepository.setCurrentTPObj(AddTPWorkPlaceDetailsActivity.this, mTPHeader);
                    onBackPressed();
                }
            }

            @Override
            public void InsertOrUpdateTPHeaderFailureCB(String msg) {

            }
        });
        mTourPlannerRepository.insertTpHeaderDetails(mTPHeader,false,true);
    }

    /**
     * Used by Save. With privilege "YES", an empty plan text or a planner with an empty or
     * placeholder name is rejected. Save is shown only in edit mode, where getIntentData has
     * always set selectedCampaignPlanner, so it is dereferenced directly here.
     */
    private boolean validateWorkDetails() {

        if ("YES".equalsIgnoreCase(campaignPlannerPrivilegeValue) &&
                txtCampaignPlan.getText().length() == 0) {

            showMessagebox(this, getString(R.string.please_select_work_place), null, true);
            return false;
        } else if ("YES".equalsIgnoreCase(campaignPlannerPrivilegeValue) &&
                txtCampaignPlan.getText().length() > 0 &&
                (TextUtils.isEmpty(selectedCampaignPlanner.getCP_Name()) ||
                        getString(R.string.select_campaign_plan).equalsIgnoreCase(selectedCampaignPlanner.getCP_Name()))) {

            showMessagebox(this, getString(R.string.please_select_campaign_plan), null, true);
            return false;

        } else if (selectedCampaignPlanner.getCP_Name() != null &&
                   !selectedCampaignPlanner.getCP_Name().equalsIgnoreCase(mTPHeader.getCP_Name())) {

            mTPHeader.setIsCPModified(1);
            final CampaignPlannerRepository campaignPlannerRepository = new CampaignPlannerRepository(this);
            campaignPlannerRepository.SetGetCampaignPlannerHeaderAPICB(new CampaignPlannerRepository.GetCampaignPlannerHeaderAPICB() {
                @Override
                public void GetCampaignPlannerHeaderSuccessCB(List<CampaignPlanner> cpHeaders) {
                  if(cpHeaders != null && cpHeaders.size() > 0 && !selectedWorkCategory.getCategory_Name().equalsIgnoreCase(cpHeaders.get(0).getCategory_Name())){
                      mTPHeader.setIsWorkCategoryModified(1);
                      mTPHeader.setIsCPModified(0);
                  }
                }

                @Override
                public void GetCampaingPlannerHeaderFailureCB(String msg) {

                }
            });
            campaignPlannerRepository.GetCampaignHeaderDetailsBasedonCPId(selectedCampaignPlanner.getCP_Id());
            return true;
        } else if(!mTPHeader.getCategory_Name().equalsIgnoreCase(selectedWorkCategory.getCategory_Name())){
            mTPHeader.setIsWorkCategoryModified(1);
            mTPHeader.setIsCPModified(0);
            return true;
        }

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();

                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Back always opens the RCPA entry screen and closes this one rather than returning to the
     * previous activity; the toolbar's home button and a successful save both go through here.
     */
    @Override
    public void onBackPressed() {
        startActivity(new Intent(AddTPWorkPlaceDetailsActivity.this, TPFieldRCPAEntryActivity.class));
        finish();
    }

    /**
     * Rebuilds all rows from scratch each time and sets the summary text to the first place. An
     * empty list leaves the existing rows and text untouched.
     */
    private void bindSelectedWorkPLace() {

        if (selectedWorkPlace != null && selectedWorkPlace.size()>0) {
            selectedWorkPlaceLayout.removeAllViews();
            txtWorkPlace.setText(selectedWorkPlace.get(0).getWork_Area());
            LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            if (selectedWorkPlace != null && selectedWorkPlace.size() > 0) {
                int i = 0;
                for (TPHeader place : selectedWorkPlace) {
                    final View view = inflater.inflate(R.layout.activity_selected_workplaces, null);
                    final LinearLayout address_cv = (LinearLayout) view.findViewById(R.id.parent_layout);
                    TextView placeName = (TextView) view.findViewById(R.id.placeName);
                    ImageView ivDelete = (ImageView) view.findViewById(R.id.removePlace);
                    placeName.setText(place.getWork_Area());

                    // The row's own layout and its place object are captured so that removing it
                    // does not depend on its position in the list.
                    ivDelete.setOnClickListener(handleClickToRemoveDoctor(place, address_cv, i));
                    selectedWorkPlaceLayout.addView(view);
                    i++;
                }
            }
        }
    }

    /**
     * Removes the place only while more than one is left, so at least one work place always
     * remains, then redraws the rows, which also updates the summary text to the new first place.
     */
    View.OnClickListener handleClickToRemoveDoctor(final TPHeader placeObj, final LinearLayout placeCv, final int pos) {
        return new View.OnClickListener() {
            public void onClick(View v) {
                if (selectedWorkPlace != null && selectedWorkPlace.size()>1) {
                    selectedWorkPlaceLayout.removeView(placeCv);
                    selectedWorkPlace.remove(placeObj);
                    bindSelectedWorkPLace();
                }
            }
        };
    }
}
