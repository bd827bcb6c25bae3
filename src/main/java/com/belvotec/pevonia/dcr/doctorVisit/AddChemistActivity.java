/*
 * Drives the screen for creating or editing a chemist visit that belongs to a doctor visit within
 * a DCR. onCreate reads the DCR, doctor visit and chemist visit ids from PreferenceUtils; a
 * chemist visit id of -1 means a new visit, built from the chemist saved as JSON, while any other
 * id loads the stored visit and its RCPA rows. Both loads go through callback-based repositories,
 * which fill the views when they call back. Saving copies the POB amount into dcrChemistVisit,
 * passes it to the repository, and in the success callback records the returned id, marks the DCR
 * header unapproved and navigates onward.
 */
package com.belvotec.pevonia.dcr.doctorVisit;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.belvotec.pevonia.R;
import com.belvotec.pevonia.common.POBDecimalFilter;
import com.belvotec.pevonia.db.DCRChemistsVisitRepository;
import com.belvotec.pevonia.db.DCRDoctorVisitRepository;
import com.belvotec.pevonia.db.DCRHeaderRepository;
import com.belvotec.pevonia.db.DCRRCPADetailsRepository;
import com.belvotec.pevonia.db.DatabaseHandler;
import com.belvotec.pevonia.models.Customer;
import com.belvotec.pevonia.models.DCRChemistVisit;
import com.belvotec.pevonia.models.DCRDoctorVisit;
import com.belvotec.pevonia.models.DCRRCPADetails;
import com.belvotec.pevonia.preference.PreferenceUtils;
import com.belvotec.pevonia.utils.ConfigSettingsUtil;
import com.belvotec.pevonia.utils.DateHelper;
import com.belvotec.pevonia.utils.GPSTracker;
import com.belvotec.pevonia.utils.PrivilegeUtil;

import java.util.List;

public class AddChemistActivity extends AppCompatActivity {
    final Context context = this;
    private TextView rcpaDetails;
    public static boolean CHEMIST_FLAG;
    private Customer selectedChemistObj;
    private Customer selectedDoctorObj;
    private DCRChemistVisit dcrChemistVisit;
    int doctorVisitId;
    int chemistId;
    /**
     * Sentinel -1 marks a visit not yet stored; onCreate overwrites it from preferences or the
     * intent, and the first successful save replaces -1 with the id the repository returns.
     */
    private int dcrChemistVisitId = -1;
    private int dcrId;
    private TextView doctorNameTextView;
    private TextView dcrDateTextView;
    EditText pobAmountEditText;
    View pobLine;
    LinearLayout stockiestDetailsLl;
    RelativeLayout rcpaParentLayout;
    LinearLayout stockiestexpandLl;
    LinearLayout pobHeader;
    Button saveButton;
    ImageView chemistsExpand;
    TextView productNameTextView;
    TextView productUnitsTextView;
    private TextView chemistDetails;
    private DCRChemistsVisitRepository dcrChemistsVisitRepository;
    private DCRDoctorVisitRepository dcrDoctorVisitRepository;
    private DCRDoctorVisit dcrDoctorVisit;
    private Cursor DCRChemistIdCursor, chemistCursor, RCPAOwnProductCursor, RCPATempCursor;
    int dividerHeight;
    /**
     * Tracks whether the expanded RCPA list is on screen; showMoreRCPADetails flips it on each
     * tap.
     */
    private boolean expandMoreFlag;
    /**
     * Stays false until the POB field is first touched, so only that first touch clears the
     * field's text.
     */
    boolean isPOBModify;
    private SQLiteDatabase db;
    DatabaseHandler databaseHandler;
    PrivilegeUtil privilegeUtil;

    private List<DCRRCPADetails> dcrrcpaDetailsList;

    private CollapsingToolbarLayout collapsingToolbar;

    private DCRHeaderRepository dcrHeaderRepository;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.acitivity_add_chemist);

        // Must run after setContentView, because every findViewById here needs the inflated
        // layout, and before setChemistData or bindChemistVisitData write into those views.
        initializeControls();

        dcrChemistsVisitRepository = new DCRChemistsVisitRepository(this);
        dcrDoctorVisitRepository = new DCRDoctorVisitRepository(this);
        dcrHeaderRepository = new DCRHeaderRepository(this);

        rcpaParentLayout = (RelativeLayout) findViewById(R.id.rcpaParentLayout);

        // These ids were stored by earlier screens; they key the repository lookups and are copied
        // into a new DCRChemistVisit on save.
        doctorVisitId = PreferenceUtils.getDoctorVisitId(this);
        chemistId = PreferenceUtils.getChemistId(this);
        dcrChemistVisitId = PreferenceUtils.getDCRChemistVisitId(this);
        Log.d("DCRChemistVisitId",dcrChemistVisitId+"");
        dcrId = PreferenceUtils.getDCRId(this);

        // The selected doctor is stored as JSON and parsed with Gson; when nothing is stored,
        // selectedDoctorObj stays null.
        String doctor = PreferenceUtils.getSelectedDoctorObj(this);
        if (doctor != null && doctor.length() > 0) {
            Gson gson = new Gson();
            selectedDoctorObj = gson.fromJson(doctor, Customer.class);
        }

        if (getIntent() != null && getIntent().getExtras() != null) {
            // A visit passed in the intent takes precedence over the id read from preferences, so
            // a list screen can open an existing visit directly.
            dcrChemistVisit = (DCRChemistVisit) getIntent().getExtras().get("KEY_CHEMIST_OBJECT");
            dcrChemistVisitId = dcrChemistVisit.getDCR_Chemists_Id();
        }

        //dcrChemistVisitId new value  = -1 for create chemist visit
        if (dcrChemistVisitId == -1) {
            Log.d("NewChemist",""+dcrChemistVisitId);
            // For a new visit the chemist chosen earlier is read from JSON; when none is stored,
            // the header views keep their layout values.
            String chemist = PreferenceUtils.getSelectedChemistObj(this);

            if (chemist != null) {
                Gson gson = new Gson();
                selectedChemistObj = gson.fromJson(chemist, Customer.class);

                setChemistData();
            }
        } else {       //dcrChemistVisitId  = dcrChemistVisitID for update the chemist visit
            Log.d("AlreadyChemist",""+dcrChemistVisitId);
            // Both loads only register callbacks and start queries, so the views are filled when
            // the repositories respond rather than in line here.
            getChemistVisitDetails();

            //Method to get RCPA Details
            getRCPADetails();
        }

        // Runs after each layout pass and copies the POB header's measured height onto the
        // divider, so the vertical line matches the header whatever the text size.
        pobHeader.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                dividerHeight = pobHeader.getHeight();
                pobLine.getLayoutParams().height = dividerHeight;

            }
        });

        // The first touch wipes the loaded or default amount so the user types a fresh value;
        // returning false lets the EditText still take focus and place the cursor.
        pobAmountEditText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (!isPOBModify) {
                    pobAmountEditText.setText("");
                    isPOBModify = true;
                }
                return false;
            }
        });
        // Runs after selectedDoctorObj is parsed above, because the RCPA label depends on the
        // doctor's category.
        getPrevilages();
        SetDoctorVisitDetails();
    }

    /**
     * Looks up the doctor visit by DCR id and visit id; the RCPA section and divider show only
     * when getChemistRCPAChecked() is 0, otherwise the section is removed from layout (GONE) while
     * the divider keeps its space (INVISIBLE). A null visit takes the hiding branch.
     */
    private void SetDoctorVisitDetails() {
        dcrDoctorVisitRepository=new DCRDoctorVisitRepository(AddChemistActivity.this);
        dcrDoctorVisit =dcrDoctorVisitRepository.getDoctorVisitBasedOnVisitId(dcrId, doctorVisitId);
        if (dcrDoctorVisit!=null && dcrDoctorVisit.getChemistRCPAChecked()==0)
        {
            rcpaParentLayout.setVisibility(View.VISIBLE);
            pobLine.setVisibility(View.VISIBLE);
        }
        else
        {
            rcpaParentLayout.setVisibility(View.GONE);
            pobLine.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * A missing privilege becomes "", and contains("") is true, so then every category gets the
     * label. Example: category "A Class" with privilege "A" matches; with privilege "B" the label
     * keeps its layout text.
     */
    private void getPrevilages() {
        PrivilegeUtil util=new PrivilegeUtil(context);
        String Previlages = util.GetPrivilegeValue(PrivilegeUtil.Previlage.RCPA_MANDATORY_DOCTOR_CATEGORY.name());
        if (Previlages==null)
        {
            Previlages="";
        }
        if (selectedDoctorObj !=null && !TextUtils.isEmpty(selectedDoctorObj.getCategory_Name()))
        {
            if (selectedDoctorObj.getCategory_Name().contains(Previlages))
            {
                rcpaDetails.setText("RCPA Details");
            }
        }
        else
        {
            rcpaDetails.setText("RCPA Details");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        CheckifGPSEnabled();
    }

    /**
     * Runs on each resume so returning from location settings re-checks. A missing privilege
     * counts as "NO", the match ignores case, and the alert appears only when the privilege is YES
     * and no location can be obtained.
     */
    public void CheckifGPSEnabled() {
        PrivilegeUtil util=new PrivilegeUtil(AddChemistActivity.this);
        GPSTracker gpsTracker = new GPSTracker(AddChemistActivity.this);
        String isEnabled = util.GetPrivilegeValue(PrivilegeUtil.Previlage.APP_GEO_LOCATION_MANDATORY.name());
        if (isEnabled == null)
            isEnabled = "NO";

        if (isEnabled.equalsIgnoreCase("YES")) {
            if (!gpsTracker.canGetLocation()) {
                gpsTracker.showMandateGPSAlert();
            }
        }
    }

    /**
     * Stores the visit before opening RCPA product entry so that screen works against a saved
     * chemist visit id; unlike saveChemistVisit, no POB validation runs first.
     */
    public void addRCPADetails(View view) {
        SaveChemistData("AddRCPAProducts");


    }

    public void initializeControls() {
        // Created in code rather than found in the layout; it is the reusable container that
        // showMoreRCPADetails fills and removes.
        stockiestexpandLl = new LinearLayout(this);
        chemistDetails = (TextView) findViewById(R.id.chemistDetails);
        doctorNameTextView = (TextView) findViewById(R.id.chemistVisitDoctorName);
        dcrDateTextView = (TextView) findViewById(R.id.chemistVisitdate);
        stockiestDetailsLl = (LinearLayout) findViewById(R.id.rcpa_details_ll);
        productNameTextView = (TextView) findViewById(R.id.products_name);
        productUnitsTextView = (TextView) findViewById(R.id.products_units);
        chemistsExpand = (ImageView) findViewById(R.id.chemists_expand);
        pobHeader = (LinearLayout) findViewById(R.id.pob_header);
        pobLine = findViewById(R.id.pob_line);
        pobAmountEditText = (EditText) findViewById(R.id.pob_amount);
        // Decimal number keyboard plus POBDecimalFilter, which is applied to every edit of the
        // amount.
        pobAmountEditText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        pobAmountEditText.setFilters(new InputFilter[]{new POBDecimalFilter(12L, 2L)});
        rcpaDetails= (TextView) findViewById(R.id.rcpaDetails);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        ActionBar actionBar = getSupportActionBar();
        // The up arrow set here is handled in onOptionsItemSelected as a back press.
        actionBar.setDisplayHomeAsUpEnabled(true);

        collapsingToolbar = (CollapsingToolbarLayout) findViewById(R.id.collapsing_toolbar);
        saveButton = (Button) findViewById(R.id.saveButton);

        privilegeUtil = new PrivilegeUtil(this);
        // The button caption embeds the chemist caption configured as a privilege value.
        saveButton.setText("SAVE " + privilegeUtil.GetPrivilegeValue(PrivilegeUtil.Previlage.CHEMIST_CAPTION_DISPLAY_NAME.name()) + " Visit");
        saveButton.setAllCaps(true);

    }

    public void modifyRCPADetails(View view) {

        // The current id is stored so ChemistRCPAModify can read it; for a never-saved visit this
        // stores -1.
        PreferenceUtils.setDCRChemistVisitId(AddChemistActivity.this, dcrChemistVisitId);
        Intent intent = new Intent(this, ChemistRCPAModify.class);
        startActivity(intent);

    }

    private void getChemistVisitDetails() {
        // The callback must be registered before the query, since results arrive only through it;
        // only the first row is bound, an empty result changes nothing, and failure is just
        // logged.
        dcrChemistsVisitRepository.setGetDCRChemistVisitCB(new DCRChemistsVisitRepository.GetChemistVisitCB() {
            @Override
            public void getDCRChemistsVisitSuccessCB(List<DCRChemistVisit> chemistsData) {
                if (chemistsData != null && chemistsData.size() > 0) {
                    Log.d("GetChemistData1",""+chemistsData.size());
                    dcrChemistVisit = chemistsData.get(0);
                    bindChemistVisitData();
                }
            }

            @Override
            public void getDCRChemistsVisitFailureCB(String msg) {
                Log.d("Error",msg);
            }
        });
        Log.d("GetChemistData",dcrChemistVisit+","+doctorVisitId+","+dcrId);
        dcrChemistsVisitRepository.GetChemistVisitBasedOnChemistVisitId(dcrId, doctorVisitId, dcrChemistVisitId);
    }

    //Get the RCPA details
    private void getRCPADetails() {

        DCRRCPADetailsRepository dcrRcpaDetailsRepository = new DCRRCPADetailsRepository(this);

        // Registered before the query for the same reason; each success replaces the cached list
        // and rebinds the summary.
        dcrRcpaDetailsRepository.SetDCRRCPADetailsCB(new DCRRCPADetailsRepository.GetRCPACB() {
            @Override
            public void getDCRRCPADetailsSuccessCB(List<DCRRCPADetails> rcpaData) {

                Log.d("GetRCPA",""+rcpaData.size());
                    dcrrcpaDetailsList = rcpaData;
                    bindRCPADetails();

            }

            @Override
            public void getDCRRCPADetailsFailureCB(String msg) {
                Log.d("GetRCPA Error", msg);
            }
        });

        dcrRcpaDetailsRepository.getRCPADetailsBasedOnChemistVisitId(dcrId,doctorVisitId,dcrChemistVisitId);
    }

    private void bindChemistVisitData() {
        // Rebuilds a Customer from the stored visit, with the region taken from preferences, so
        // setChemistData can render new and existing visits from the same selectedChemistObj.
        Customer customer = new Customer();

        if (dcrChemistVisit != null) {
            customer.setCustomer_Name(dcrChemistVisit.getChemist_Name());
            customer.setCustomer_Code(dcrChemistVisit.getChemist_Code());
            customer.setCustomer_Id(dcrChemistVisit.getChemist_Id());
            customer.setRegion_Name(PreferenceUtils.getRegionName(context));
            selectedChemistObj = customer;
            setChemistData();

            // A stored amount is shown as text; otherwise only the "0.00" hint appears and the
            // field stays empty.
            if (!TextUtils.isEmpty(dcrChemistVisit.getPOB_Amount())) {
                pobAmountEditText.setText(String.valueOf(dcrChemistVisit.getPOB_Amount()));
            } else {
                pobAmountEditText.setHint("0.00");
            }
        }
    }

    private void setChemistData() {

        // The DCR date string from preferences is reformatted using the given pattern and the
        // configured display format.
        String dcrDate = DateHelper.getDisplayFormatFromConfig(PreferenceUtils.getDCRDate(this), "dd-MMM-yyyy", new ConfigSettingsUtil(this).GetConfigValue(ConfigSettingsUtil.Config.DATE_DISPLAY_FORMAT.name()));

        if (selectedChemistObj.getCustomer_Name() != null) {
            collapsingToolbar.setTitle(selectedChemistObj.getCustomer_Name());
        }
        chemistDetails.setText(selectedChemistObj.getRegion_Name());
        // The empty first argument leaves just the doctor's name.
        doctorNameTextView.setText(String.format("%s%s", "", selectedDoctorObj.getCustomer_Name()));
        dcrDateTextView.setText(dcrDate);
    }

    private void ReadChemistValueOnly()
    {
        Log.d("ReadChemist","Start");
        // if its a new chemist visit
        if (dcrChemistVisitId==-1) {
            Log.d("NewChemist","NewChemist");
            if (selectedChemistObj != null) {

                dcrChemistVisit = new DCRChemistVisit();
                Log.d("NewChemist","AssignValues");
                dcrChemistVisit.setChemist_Name(selectedChemistObj.getCustomer_Name());
                dcrChemistVisit.setChemist_Code(selectedChemistObj.getCustomer_Code());
                dcrChemistVisit.setChemist_Id(selectedChemistObj.getCustomer_Id());
                dcrChemistVisit.setDCR_Id(dcrId);
                dcrChemistVisit.setVisit_Id(doctorVisitId);
                dcrChemistVisit.setDCR_Chemists_Id(dcrChemistVisitId);
                // An empty field saves null rather than an empty string, so a later load shows the
                // hint instead of a value.
                if (!TextUtils.isEmpty(pobAmountEditText.getText().toString())) {
                    dcrChemistVisit.setPOB_Amount(pobAmountEditText.getText().toString());
                } else {
                    dcrChemistVisit.setPOB_Amount(null);
                }
                Log.d("NewChemist","AssignValuesFinished");
            }
            // while modifing a chemist visit(draft saving)
        } else {
            // Existing visit: only the POB amount changes on the loaded object. After a first save
            // sets dcrChemistVisitId, later saves from this screen also take this branch.
            Log.d("NewChemist","DraftChemist");
            if (!TextUtils.isEmpty(pobAmountEditText.getText().toString())) {
                dcrChemistVisit.setPOB_Amount(pobAmountEditText.getText().toString());
            } else {
                dcrChemistVisit.setPOB_Amount(null);
            }
        }
        Log.d("ReadChemist","Strat");
    }

    //save chemist data
    private void SaveChemistData(final String sourceFrom) {

        // Registered on every save, replacing any earlier callback, so each result is handled with
        // the sourceFrom of the latest call.
        dcrChemistsVisitRepository.setInsertUpdateDeleteCB(new DCRChemistsVisitRepository.InsertUpdateDeleteDCRChemistCB() {
            @Override
            public void getInsertUpdateDeleteDCRChemistSuccessCB(int lastId) {

                    // The returned id is stored for the next screens. Example: a first save
                    // returning 15 sets dcrChemistVisitId and the object's id to 15, so a second
                    // tap updates the same object.
                    PreferenceUtils.setDCRChemistVisitId(AddChemistActivity.this, lastId);
                    Log.d("SavedChemistVisitId",""+lastId);
                PreferenceUtils.setDCRChemistVisitId(AddChemistActivity.this,lastId);
                if (dcrChemistVisitId == -1) {
                    dcrChemistVisitId = lastId;
                    if (dcrChemistVisit != null) {
                        dcrChemistVisit.setDCR_Chemists_Id(lastId);
                    }
                }

                // Any successful save marks the DCR header unapproved.
                dcrHeaderRepository.setUnapprovedDCRStatus(dcrId);
                    // For RCPA entry this activity is not finished, so the user can come back to
                    // it; a normal save opens the visit list and finishes this screen.
                    if ("AddRCPAProducts".equalsIgnoreCase(sourceFrom)) {
                        Intent intent = new Intent(AddChemistActivity.this, RcpaSalesProducts.class);
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(AddChemistActivity.this, AddDoctorVisitDetailsListActivity.class);
                        startActivity(intent);
                        finish();
                    }

            }

            @Override
            public void getInsertUpdateDeleteDCRChemistFailureCB(String msg) {
                Log.d("Error",msg);
                Toast.makeText(AddChemistActivity.this, "Unable to save the visit. Please try again.", Toast.LENGTH_SHORT).show();
            }
        });
        Log.d("ChemistSave","Start");
        // Must run before the insert so the object carries the amount currently on screen.
        ReadChemistValueOnly();
        Log.d("ChemistSave","Read Chemist Finished");
        dcrChemistsVisitRepository.InsertDCRChemistVisit(dcrChemistVisit);
    }

    //save chemist visit
    public void saveChemistVisit(View view) {

        // POB amount validation
        if (checkPOBAmountValidation()) {
            // Only a valid or empty amount is saved; an invalid one shows a toast and nothing is
            // stored.
            SaveChemistData("SaveChemistVisit");
        }
    }

    //POB amount validation
    private boolean checkPOBAmountValidation() {
        String pobAmountString = pobAmountEditText.getText().toString();
        boolean isPassed = true;

        if (!TextUtils.isEmpty(pobAmountString)) {
            // Digits, then optionally a comma or dot followed by one or two digits. "120", "120.5"
            // and "120,50" pass; "120.", ".5" and "1.234" fail. An empty field skips the check and
            // is saved as null.
            String Regex = "[0-9]+([,.][0-9]{1,2})?";

            if (!pobAmountString.matches(Regex)) {
                Toast.makeText(getApplicationContext(), "Entered POB Amount is Invalid \n eg : 0.00", Toast.LENGTH_SHORT).show();
            isPassed = false;
            }

        }
        return isPassed;
    }

    //Bind the RCPA details in chemist visit window
    private void bindRCPADetails() {

        if (dcrrcpaDetailsList != null && dcrrcpaDetailsList.size() > 0)
        {
            // Any RCPA rows replace the placeholder header with the summary card.
            findViewById(R.id.rcpa_visit_header).setVisibility(View.GONE);

            // With a single row there is nothing to expand, so the "more" link and arrow are
            // hidden.
            if (dcrrcpaDetailsList.size() == 1) {
                findViewById(R.id.more_chemist).setVisibility(View.GONE);
                chemistsExpand.setVisibility(View.GONE);
            }

            // The summary shows the first row with an own product name; rows holding only a
            // competitor product are skipped, and if none qualifies the summary keeps its layout
            // text.
            for (DCRRCPADetails dcrsController : dcrrcpaDetailsList) {

                if (dcrsController.getOwn_Product_Name() != null && dcrsController.getOwn_Product_Name().length() > 0)
                {
                    String productName = dcrsController.getOwn_Product_Name();
                    int units =  dcrsController.getQty_Given();
                    productNameTextView.setText(productName);
                    productUnitsTextView.setText(units + " Units");
                    break;
                }

            }
            findViewById(R.id.rcpa_tv).setBackgroundResource(R.drawable.circle);
            findViewById(R.id.rcpa_details_cv).setVisibility(View.VISIBLE);
        }

    }

    //show more RCPA details of the chemist visit
    public void showMoreRCPADetails(View view) {
        if (!expandMoreFlag) {
            // A single row never expands.
            if (dcrrcpaDetailsList.size() == 1) {
                return;
            }
            // The container is rebuilt from the current list on each expand; collapsing removes
            // its children, so rows are not duplicated.
            stockiestexpandLl.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            stockiestexpandLl.setOrientation(LinearLayout.VERTICAL);

            int position = 0;
            int row = dcrrcpaDetailsList.size();
            TextView[] textViews = new TextView[row];

            for (DCRRCPADetails ds : dcrrcpaDetailsList) {

                TextView text = new TextView(this);

                // Own product name wins over competitor name; a row with neither still adds a
                // blank name line and its units line.
                if (!TextUtils.isEmpty(ds.getOwn_Product_Name())) {
                    text.setText(ds.getOwn_Product_Name());
                }else if (!TextUtils.isEmpty(ds.getCompetitor_Product_Name())) {
                    text.setText(ds.getCompetitor_Product_Name());
                }

                text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0F);
                text.setPadding(0, 12, 0, 0);
                stockiestexpandLl.addView(text);

                textViews[position] = text;



                TextView units = new TextView(this);
                units.setText(ds.getQty_Given() + " Units");
                units.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12.0F);
                units.setPadding(0, 10, 0, 0);
                stockiestexpandLl.addView(units);

                textViews[position] = units;

                position++;

            }

            // The expanded list replaces the first-row summary and the "more" link, and the arrow
            // flips to collapse.
            stockiestDetailsLl.addView(stockiestexpandLl);
            findViewById(R.id.stockiest_first_ll).setVisibility(View.GONE);
            findViewById(R.id.more_chemist).setVisibility(View.GONE);
            chemistsExpand.setImageResource(R.mipmap.ic_expand_less_black_24dp);
            expandMoreFlag = true;

        } else {

            // Collapse restores the summary and detaches the container so the next expand starts
            // empty.
            findViewById(R.id.stockiest_first_ll).setVisibility(View.VISIBLE);
            findViewById(R.id.more_chemist).setVisibility(View.VISIBLE);
            chemistsExpand.setImageResource(R.mipmap.ic_expand_more_black_24dp);
            stockiestexpandLl.removeAllViews();
            stockiestDetailsLl.removeView(stockiestexpandLl);
            expandMoreFlag = false;

        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            // The toolbar up arrow goes through onBackPressed, so both paths reach the same
            // navigation.
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onBackPressed() {
        // The default back handling finishes this activity, and the visit list is then started, so
        // back from this screen lands on the doctor visit list.
        super.onBackPressed();
        Intent intent = new Intent(this, AddDoctorVisitDetailsListActivity.class);
        startActivity(intent);
    }
}
