/*
 * Shows one doctor (customer) record with its photo, personal and official fields and product
 * mapping lists, and starts follow-on flows from it. The customer arrives either as a serialized
 * object in the intent or as region and customer codes, which getCustomerPersonalInfoDetails uses
 * to load it through repository callbacks; updateValues, run from onResume, binds whatever
 * customer is held at that point. The e-detailing section goes through privilege checks, optional
 * geo-location capture and an hourly-report upload before opening the digital asset list. The CRM
 * section runs calendarValidation, then either opens the visit list for today's DCR or creates a
 * new DCR, offers a TP download and opens FieldRCPA. State is shared through fields (customer,
 * regionCode, customerCode, geoLocationModel, serverTime, isfullMontRequired) and through
 * PreferenceUtils values that onBackPressed clears.
 */
package com.belvotec.pevonia.dcr.doctorVisit;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.content.FileProvider;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.koushikdutta.ion.Ion;
import com.belvotec.pevonia.API.model.GeoLocationModel;
import com.belvotec.pevonia.AddCustomerTagActivity;
import com.belvotec.pevonia.CustomFontTextView;
import com.belvotec.pevonia.EmptyRecyclerView;
import com.belvotec.pevonia.LogTracer;
import com.belvotec.pevonia.R;
import com.belvotec.pevonia.RootActivity;
import com.belvotec.pevonia.common.FileDownloader;
import com.belvotec.pevonia.db.CustomerEditRepository;
import com.belvotec.pevonia.db.CustomerRepository;
import com.belvotec.pevonia.db.DCRCalendarRepository;
import com.belvotec.pevonia.db.DCRDoctorVisitRepository;
import com.belvotec.pevonia.db.DCRHeaderRepository;
import com.belvotec.pevonia.db.DigitalAssetRepository;
import com.belvotec.pevonia.db.DoctorAddressLocationRepository;
import com.belvotec.pevonia.db.TourPlannerRepository;
import com.belvotec.pevonia.db.UserRepository;
import com.belvotec.pevonia.dcr.home.FieldRCPA;
import com.belvotec.pevonia.eDetailing.DigitalAssetListActivity;
import com.belvotec.pevonia.models.Accompanist;
import com.belvotec.pevonia.models.Customer;
import com.belvotec.pevonia.models.DCRDoctorVisit;
import com.belvotec.pevonia.models.DCRHeader;
import com.belvotec.pevonia.models.EDDoctorLocationInfo;
import com.belvotec.pevonia.models.ProductsListModel;
import com.belvotec.pevonia.models.TPParameterV61;
import com.belvotec.pevonia.models.User;
import com.belvotec.pevonia.network.NetworkUtils;
import com.belvotec.pevonia.preference.PreferenceUtils;
import com.belvotec.pevonia.tourplanner.TPRefreshRepository;
import com.belvotec.pevonia.utils.AppUtil;
import com.belvotec.pevonia.utils.ConfigSettingsUtil;
import com.belvotec.pevonia.utils.DCRDoctorVisitTracker;
import com.belvotec.pevonia.utils.DateHelper;
import com.belvotec.pevonia.utils.GPSTracker;
import com.belvotec.pevonia.utils.GeoLocationUtils;
import com.belvotec.pevonia.utils.Logger;
import com.belvotec.pevonia.utils.PrivilegeUtil;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Relies on the RootActivity hierarchy for showProgressDialog, hideProgressDialog and
 * showMessagebox, which are called here unqualified and are not declared in this class. The holder
 * and adapter classes are inner classes so that they can inflate rows with this activity as
 * context.
 */
public class ViewDoctorActivity extends RootActivity {
    /**
     * Tracer tagged with this class, used when the edit screen is opened to log the customer name
     * and codes passed on.
     */
    private static final LogTracer LOG_TRACER = LogTracer.instance(ViewDoctorActivity.class);
    MCProductRecyclerViewAdapter mcProductRecyclerViewAdapter;
    DoctorProductRecyclerViewAdapter doctorProductRecyclerViewAdapter;

    private CollapsingToolbarLayout collapsingToolbar;

    TextView regionName, speciality, mdlNumber, categoryName, dob, anniversaryDate, mobileNo, alternateNo, registrationNo, assistantNo, emailId, hospitalName, hospitalAddress, notes, textdoctorstatus,tv_status_value, doctor_personal_details, doctorProductHeaderText;
    private ImageView doctorImage;
    /**
     * Final reference to the activity itself, used where an anonymous listener needs a Context
     * (the FileProvider lookup, PreferenceUtils writes) without writing ViewDoctorActivity.this.
     */
    final Context context = this;
    /**
     * The customer being displayed. It is set from the intent extra and replaced by the first row
     * whenever a lookup callback returns data, so code reading it must allow for it changing
     * between onCreate and onResume.
     */
    private Customer customer;
    LinearLayout mViewNestedLinearLayout;
    Accompanist accompanist;
    NestedScrollView nestedScrollView;
    EmptyRecyclerView mcProductsRecyclerView;
    EmptyRecyclerView doctor_products_recyclerView;
    CardView mc_products_CardView, doctor_products_CardView, parentCardED;
    TextView empty_doctorProductText;
    TextView empty_MCProductText, doctor_official_details;
    /**
     * Backing lists for the two recycler views. They start empty, so the size checks in onCreate
     * still work when no lookup runs because the customer or its codes are missing.
     */
    private List<MCProductModel> mcProductModelList = new ArrayList<>();
    private List<ProductsListModel> doctorProductList = new ArrayList<>();
    private List<ProductsListModel> targetProductList = new ArrayList<>();
    LinearLayoutManager mLayoutManager;
    Intent intent;
    DigitalAssetRepository digitalAssetRepository;
    /**
     * isfullMontRequired is written by the TP download dialog buttons and read later by
     * getTpParameterObject and the download toast. isFromCustomerMaster comes from the intent and
     * picks the lookup repository and which sections and menu items are shown. isFormMine is read
     * from the intent.
     */
    boolean isfullMontRequired, isFormMine, isFromCustomerMaster;
    /**
     * Display form of currentDate, filled by showPopupforTPDownload and reused by the download
     * result toasts, so those toasts depend on the popup having run first.
     */
    String convertedDateString;
    AlertDialog mAlertDialog;
    AlertDialog alertDialog;
    CustomerRepository customerRepository;
    String currentDate;
    private List<EDDoctorLocationInfo> edDoctorLocationInfoList;
    /**
     * customerRemarks stays empty unless the intent carries doctor_details_remarks. regionCode and
     * customerCode are the keys that insertEDDoctorLocationInfo and the CRM visit lookup use, and
     * they are set on both entry paths in onCreate.
     */
    String customerRemarks = "", regionCode, customerCode;
    int locationCaptureCount = 0, addressIdValue = 0;
    Toolbar toolbar;
    View eDetailingChildView;
    View tagcustomerChildView;
    View crmChildView;
    GPSTracker gps;
    private List<Customer> customerList;
    /**
     * customerLatitude, customerLongitude and addressIdValue come from the intent next to the
     * remarks and default to 0. latitude and longitude receive whatever the EDDoctorLocationInfo
     * setters return in insertEDDoctorLocationInfo.
     */
    double customerLatitude = 0, customerLongitude = 0, latitude, longitude;
    /**
     * Starts as an empty model in onCreate and is replaced only when the geo-location callback
     * delivers a non-null model. The hourly report and the location insert therefore read whatever
     * position it holds at the moment they run.
     */
    GeoLocationModel geoLocationModel;
    DoctorAddressLocationRepository doctorAddressLocationRepository;
    UserRepository userRepository;
    Customer customerObject;
    /**
     * Visit time returned by the hourly-report upload. When it is set, insertEDDoctorLocationInfo
     * stores it as the row's synced date-time; otherwise that field is left unset.
     */
    String serverTime;
    ConfigSettingsUtil configSettingsUtil;
    FileDownloader fileDownloader;
    PrivilegeUtil privilegeUtil;

    /**
     * Wires the views and reads the customer from the intent, either as a serialized object or as
     * a name and codes to look up. It also sets click handlers for the e-detailing, tag and CRM
     * sections and fills the two product lists; the fields themselves are bound in updateValues
     * from onResume.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_doctor);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // setSupportActionBar was just given the toolbar, so the action bar exists here. The up
        // arrow then arrives as android.R.id.home in onOptionsItemSelected.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        customerRepository = new CustomerRepository(this);
        userRepository = new UserRepository(this);
        gps = new GPSTracker(ViewDoctorActivity.this);
        configSettingsUtil = new ConfigSettingsUtil(context);
        collapsingToolbar = (CollapsingToolbarLayout) findViewById(R.id.collapsing_toolbar);
        doctorImage = (ImageView) findViewById(R.id.backdrop);
        regionName = (TextView) findViewById(R.id.tv_region_name);
        speciality = (TextView) findViewById(R.id.tv_speciality);
        mdlNumber = (TextView) findViewById(R.id.tv_mdl_number);
        categoryName = (TextView) findViewById(R.id.tv_category_name);
        dob = (TextView) findViewById(R.id.tv_dob);
        anniversaryDate = (TextView) findViewById(R.id.tv_anniversary_date);
        mobileNo = (TextView) findViewById(R.id.tv_mobile_no);
        alternateNo = (TextView) findViewById(R.id.tv_alternate_no);
        registrationNo = (TextView) findViewById(R.id.tv_registration_no);
        assistantNo = (TextView) findViewById(R.id.tv_assistant_no);
        emailId = (TextView) findViewById(R.id.tv_email_id);
        hospitalName = (TextView) findViewById(R.id.tv_hospital_name);
        hospitalAddress = (TextView) findViewById(R.id.tv_hospital_address);
        notes = (TextView) findViewById(R.id.tv_notes);
        eDetailingChildView = findViewById(R.id.eDetailingChildView);
        tagcustomerChildView = findViewById(R.id.tagcustomerChildView);
        crmChildView = findViewById(R.id.crmChildView);
        currentDate = DateHelper.getCurrentDate();
        geoLocationModel = new GeoLocationModel();
        doctorAddressLocationRepository = new DoctorAddressLocationRepository(context);
        mViewNestedLinearLayout = (LinearLayout) findViewById(R.id.mViewLinearLayoutView);
        nestedScrollView = (NestedScrollView) findViewById(R.id.mNestedScrollViewView);
        mcProductsRecyclerView = (EmptyRecyclerView) findViewById(R.id.mc_products_recyclerView);
        doctor_products_recyclerView = (EmptyRecyclerView) findViewById(R.id.doctor_products_recyclerView);
        mc_products_CardView = (CardView) findViewById(R.id.MC_products_CardView);
        doctor_products_CardView = (CardView) findViewById(R.id.doctor_products_CardView);
        parentCardED = (CardView) findViewById(R.id.parentCardED);
        digitalAssetRepository = new DigitalAssetRepository(this);
        privilegeUtil = new PrivilegeUtil(this);
        empty_MCProductText = (TextView) findViewById(R.id.empty_MCProductText);
        empty_doctorProductText = (TextView) findViewById(R.id.empty_doctorProductText);
        doctor_official_details = (TextView)findViewById(R.id.doctor_official_details);
        textdoctorstatus = (TextView)findViewById(R.id.textdoctorstatus);
        tv_status_value = (TextView)findViewById(R.id.tv_status_value);
        doctor_personal_details = (TextView)findViewById(R.id.doctor_personal_details);
        doctorProductHeaderText = (TextView)findViewById(R.id.doctorProductHeaderText);
        intent = getIntent();
        // Each section caption is the privilege's doctor display name followed by a fixed suffix.
        // For example, a caption value of Physician shows "Physician Official Details", "Physician
        // Status" and so on.
        doctor_official_details.setText(privilegeUtil.GetPrivilegeValue(PrivilegeUtil.Previlage.DOCTOR_CAPTION_DISPLAY_NAME.name())+" Official Details");
        textdoctorstatus.setText(privilegeUtil.GetPrivilegeValue(PrivilegeUtil.Previlage.DOCTOR_CAPTION_DISPLAY_NAME.name())+" Status");
        doctor_personal_details.setText(privilegeUtil.GetPrivilegeValue(PrivilegeUtil.Previlage.DOCTOR_CAPTION_DISPLAY_NAME.name())+" Personal Details");
        doctorProductHeaderText.setText(privilegeUtil.GetPrivilegeValue(PrivilegeUtil.Previlage.DOCTOR_CAPTION_DISPLAY_NAME.name())+ " Mapping Products");
        // This key spelling must match what callers put in the intent; the edit screen is later
        // launched with the same key.
        isFromCustomerMaster = getIntent().getBooleanExtra("IS_FROM_CUSTOMER_MASETR", false);
        if (getIntent().getSerializableExtra("accompanist_obj") != null) {
            accompanist = (Accompanist) getIntent().getSerializableExtra("accompanist_obj");
        }
        // There are two entry paths: a full serialized Customer, or only the DOCTOR_NAME,
        // REGION_CODE and CUSTOMER_CODE extras, in which case the customer is looked up by codes.
        // regionCode and customerCode are filled on both paths.
        if (getIntent().getSerializableExtra("CUSTOMER_OBJECT") != null) {
            customer = (Customer) getIntent().getSerializableExtra("CUSTOMER_OBJECT");
            collapsingToolbar.setTitle(customer.getCustomer_Name());
            regionCode = customer.getRegion_Code();
            customerCode = customer.getCustomer_Code();
            isFormMine = getIntent().getBooleanExtra("IS_FROM_MINE", false);
            // The three location extras are read only when the remarks extra exists. Without it
            // they keep their defaults of 0, and insertEDDoctorLocationInfo still writes them.
            if (getIntent().getStringExtra("doctor_details_remarks") != null) {
                customerRemarks = getIntent().getStringExtra("doctor_details_remarks");
                customerLatitude = getIntent().getDoubleExtra("customer_latitude", 0.0);
                customerLongitude = getIntent().getDoubleExtra("customer_longitude", 0.0);
                addressIdValue = getIntent().getIntExtra("customer_address_id", 0);
            }
            // When the passed customer has neither photo path, the repository is asked for an
            // updated one. The callback copies only a non-null Photo_URL from the first returned
            // row onto the held customer, and updateValues then loads it into the backdrop.
            if (customer.getBlob_Photo_URL() == null && customer.getPhoto_URL() == null) {
                customerRepository.setGetCustomerDataCBListner(new CustomerRepository.GetCustomerDataCBListner() {
                    @Override
                    public void GetCustomerDataSuccessCB(List<Customer> customer) {
                        if (customer != null && !customer.isEmpty()) {
                            if (customer.get(0).getPhoto_URL() != null) {
                                ViewDoctorActivity.this.customer.setPhoto_URL(customer.get(0).getPhoto_URL());
                            }
                        }
                    }

                    @Override
                    public void GetCustomerDataFailureCB(String message) {

                    }
                });
                customerRepository.getuUdatedBlobPhotoURL(customer.getRegion_Code(), customer.getCustomer_Code());
            }
        } else {
            // Fallback path: the toolbar shows the passed name until updateValues replaces it with
            // the looked-up customer's name.
            if (intent != null) {
                collapsingToolbar.setTitle(intent.getStringExtra("DOCTOR_NAME"));
                regionCode = intent.getStringExtra("REGION_CODE");
                customerCode = intent.getStringExtra("CUSTOMER_CODE");
            }
            getCustomerPersonalInfoDetails();
        }
        // Download listener. On completion the file path is saved as the customer's photo URL and
        // loaded into the backdrop, which needs customer to be non-null at that time. Hiding the
        // progress dialog is posted with runOnUiThread, so it runs on the main thread whichever
        // thread reports completion or error.
        fileDownloader = new FileDownloader(this, new FileDownloader.OnTaskComplete() {
            @Override
            public void onProgress(double progress, int total, double per) {
                Logger.d(per + " - " + progress + "/" + total);
            }

            @Override
            public void onComplete(String filePath) {
                Logger.d("filePath" + filePath);
                customerRepository.updatePhotoURL(customer.getRegion_Code(), customer.getCustomer_Code(), filePath);
                Ion.with(ViewDoctorActivity.this).load(filePath).intoImageView(doctorImage);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideProgressDialog();
                    }
                });
            }

            @Override
            public void onError(Exception e) {
                Logger.d("error" + e.getMessage());
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideProgressDialog();
                    }
                });
            }
        });
        // E-detailing is enabled only when the config value is YES in any letter case; null or any
        // other value hides both the child view and its card. onCreateOptionsMenu later sets the
        // child view's visibility again from isFromCustomerMaster, while the card keeps the state
        // set here.
        String eDetailingEnabled = configSettingsUtil.GetConfigValue(ConfigSettingsUtil.Config.IS_EDetailing_Enabled.name());
        if (eDetailingEnabled != null && eDetailingEnabled.equalsIgnoreCase("YES")) {
            eDetailingChildView.setVisibility(View.VISIBLE);
            parentCardED.setVisibility(View.VISIBLE);
            eDetailingChildView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    checkConditionToMoveNext();
                }
            });
        } else {
            eDetailingChildView.setVisibility(View.GONE);
            parentCardED.setVisibility(View.GONE);
        }
        // Opens the tag screen with no extras, so that screen receives nothing about this customer
        // through its intent.
        tagcustomerChildView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ViewDoctorActivity.this, AddCustomerTagActivity.class);
                startActivity(intent);
            }
        });
        crmChildView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // CRM entry. calendarValidation shows its own toast and returns false when an
                // earlier DVR entry is missing or pending, or when today is before the user's
                // start date; in that case nothing else happens.
                if (calendarValidation()) {
                    DCRHeaderRepository dcrHeaderRepository = new DCRHeaderRepository(ViewDoctorActivity.this);
                    // Today's DCR header decides the route. No header, status 99 or status -1
                    // creates a new DCR entry, and statuses 1 and 2 are refused with the applied
                    // and approved toasts. Any other status with a positive DCR id opens the visit
                    // list, and any other status with a non-positive id does nothing.
                    DCRHeader dcrHeader = dcrHeaderRepository.getDcrStatusWithDcrDate(currentDate);
                    if (dcrHeader != null && dcrHeader.getDCR_Status() != 99) {
                        if (dcrHeader.getDCR_Status() == 1)
                            Toast.makeText(getApplicationContext(), "Date have already Applied dcr", Toast.LENGTH_SHORT).show();
                        else if (dcrHeader.getDCR_Status() == 2)
                            Toast.makeText(getApplicationContext(), "Date have already Approved dcr", Toast.LENGTH_SHORT).show();
                        else if (dcrHeader.getDCR_Status() == -1)
                            createNewDCREntire();
                        else if (dcrHeader.getDCR_Id() > 0) {
                            DCRDoctorVisitRepository dcrDoctorVisitRepository = new DCRDoctorVisitRepository(ViewDoctorActivity.this);
                            // Count of doctor visits already stored under this DCR. When there are
                            // some, this customer's visit id is looked up so the visit list can
                            // open on an existing visit.
                            int checkDoctorExists = dcrDoctorVisitRepository.checkDoctorVisitWithDcrId(dcrHeader.getDCR_Id());

                            if (checkDoctorExists > 0) {
                                int visitId = dcrDoctorVisitRepository.getVisitIdWithDoctorCodeAndDCRId(dcrHeader.getDCR_Id(), customerCode);
                                Intent intent = new Intent(ViewDoctorActivity.this, AddDoctorVisitDetailsListActivity.class);
                                // Both visit-list branches store the DCR date in display form and
                                // set the from-CRM flag before starting the screen; onBackPressed
                                // resets these preferences.
                                PreferenceUtils.setDCRDate(ViewDoctorActivity.this, DateHelper.getDisplayFormat(currentDate, "yyyy-MM-dd"));
                                PreferenceUtils.setIsFromCRM(ViewDoctorActivity.this, true);
                                // A positive visit id means this customer already has a visit in
                                // today's DCR, so its id and the customer code are stored.
                                // Otherwise the whole customer object is stored as the selected
                                // doctor for a new visit.
                                if (visitId > 0) {
                                    PreferenceUtils.setDoctorVisitId(ViewDoctorActivity.this.context, visitId);
                                    PreferenceUtils.setDoctorCode(ViewDoctorActivity.this.context, customerCode);
                                    startActivity(intent);
                                } else {
                                    PreferenceUtils.setSelectedDoctorObj(ViewDoctorActivity.this, customer);
                                    startActivity(intent);
                                }
                            } else {
                                Intent intent = new Intent(ViewDoctorActivity.this, AddDoctorVisitDetailsListActivity.class);
                                PreferenceUtils.setDCRDate(ViewDoctorActivity.this, DateHelper.getDisplayFormat(currentDate, "yyyy-MM-dd"));
                                PreferenceUtils.setIsFromCRM(ViewDoctorActivity.this, true);
                                PreferenceUtils.setSelectedDoctorObj(ViewDoctorActivity.this, customer);
                                startActivity(intent);
                            }
                        }
                    } else
                        createNewDCREntire();
                }
            }
        });
        // Product sections are shown only outside the customer-master path. On that path both
        // cards are hidden and no product lookups run.
        if (!isFromCustomerMaster) {
            mc_products_CardView.setVisibility(View.VISIBLE);
            //MC PRODUCTS LIST CALLING
            if (customer != null && !TextUtils.isEmpty(customer.getCustomer_Code()) && (!TextUtils.isEmpty(customer.getRegion_Code()))) {
                // The lookup runs only for a non-null customer whose codes are both non-empty;
                // otherwise the list stays empty and the empty text is shown. The result is
                // wrapped in a new ArrayList, so the adapter gets a list separate from the one the
                // repository returned.
                mcProductModelList = new ArrayList<>(customerRepository.getMCProductMappingDetails(customer.getCustomer_Code(), customer.getRegion_Code(), DateHelper.getCurrentDate()));
            }

            if (mcProductModelList != null && mcProductModelList.size() > 0) {
                setUpMCProductRecyclerView();
            } else {
                empty_MCProductText.setVisibility(View.VISIBLE);
                mcProductsRecyclerView.setVisibility(View.GONE);
            }
            doctor_products_CardView.setVisibility(View.VISIBLE);
            // DOCTOR PRODUCTS MAPPING CALLING
            if (customer != null && !TextUtils.isEmpty(customer.getCustomer_Code()) && (!TextUtils.isEmpty(customer.getRegion_Code()))) {
                // The doctor list is the MAPPING rows followed by the TARGET_MAPPING rows, with no
                // de-duplication. For example, 2 mapping rows and 3 target rows give 5 rows, with
                // the 2 mapping rows first.
                doctorProductList = new ArrayList<>(digitalAssetRepository.getDoctorProductMappingDetails(customer.getCustomer_Code(), customer.getRegion_Code(), "MAPPING"));
            }


            if (customer != null && !TextUtils.isEmpty(customer.getCustomer_Code()) && (!TextUtils.isEmpty(customer.getRegion_Code()))) {
                targetProductList = new ArrayList<>(digitalAssetRepository.getDoctorProductMappingDetails(customer.getCustomer_Code(), customer.getRegion_Code(), "TARGET_MAPPING"));
                if (targetProductList != null && targetProductList.size() > 0) {
                    doctorProductList.addAll(targetProductList);
                }
            }

            if (doctorProductList != null && doctorProductList.size() > 0) {
                setUpDoctorProductRecyclerView();
            } else {
                empty_doctorProductText.setVisibility(View.VISIBLE);
                doctor_products_recyclerView.setVisibility(View.GONE);
            }
        } else {

            mc_products_CardView.setVisibility(View.GONE);
            doctor_products_CardView.setVisibility(View.GONE);
        }
    }


    /**
     * Shows the list, hides its empty text and attaches a fresh LinearLayoutManager. A fresh one
     * is needed because a layout manager can belong to only one RecyclerView, and the shared
     * mLayoutManager field is also reassigned for the doctor products list.
     */
    private void setUpMCProductRecyclerView() {
        empty_MCProductText.setVisibility(View.GONE);
        mcProductsRecyclerView.setVisibility(View.VISIBLE);
        mLayoutManager = new LinearLayoutManager(this);
        mcProductsRecyclerView.setLayoutManager(mLayoutManager);
        mcProductRecyclerViewAdapter = new MCProductRecyclerViewAdapter(mcProductModelList);
        mcProductsRecyclerView.setAdapter(mcProductRecyclerViewAdapter);
    }

    /**
     * Row holder for mc_product_list_items: one text view for the product and brand, and one for
     * the MC name and priority.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView mcvalueBindTv;
        TextView mcNameBindTvAndPOrder;


        public ViewHolder(View view) {
            super(view);
            mcvalueBindTv = (TextView) view.findViewById(R.id.mcvalueBindTv);
            mcNameBindTvAndPOrder = (TextView) view.findViewById(R.id.mcNameBindTvAndPOrder);

        }

    }

    /**
     * Adapter over the MC product list passed in; it keeps that list reference rather than copying
     * it.
     */
    public class MCProductRecyclerViewAdapter extends RecyclerView.Adapter<ViewHolder> {

        List<MCProductModel> mcProductModels;

        public MCProductRecyclerViewAdapter(List<MCProductModel> mcProductModels) {
            this.mcProductModels = mcProductModels;

        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(ViewDoctorActivity.this)
                    .inflate(R.layout.mc_product_list_items, parent, false);
            ViewHolder viewHolder = new ViewHolder(v);

            return viewHolder;
        }


        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {

            final MCProductModel mcProductModel = mcProductModels.get(position);
            String product;
            String productValue;
            // The product line reads "product | brand".
            product = mcProductModel.getProduct_Name() + " | " + mcProductModel.getBrand_Name();

            // Priority 9999 is displayed as NA. For an MC name of A, priority 3 reads "A | 3" and
            // priority 9999 reads "A | NA".
            if (mcProductModel.getPriority_Order() != 9999) {
                productValue = mcProductModel.getMC_Name() + " | " + String.valueOf(mcProductModel.getPriority_Order());
                holder.mcNameBindTvAndPOrder.setText(productValue);
            } else {
                productValue = mcProductModel.getMC_Name() + " | NA";
                holder.mcNameBindTvAndPOrder.setText(productValue);
            }
            holder.mcvalueBindTv.setText(product);


        }

        @Override
        public int getItemCount() {

            // Returns 0 for a null or empty list, so a null list does not throw here.
            return mcProductModels != null && !mcProductModels.isEmpty() ? mcProductModels.size() : 0;
        }

    }

    /**
     * Same steps as the MC list setup, with a new layout manager for the doctor products view.
     */
    private void setUpDoctorProductRecyclerView() {
        empty_doctorProductText.setVisibility(View.GONE);
        doctor_products_recyclerView.setVisibility(View.VISIBLE);
        mLayoutManager = new LinearLayoutManager(this);
        doctor_products_recyclerView.setLayoutManager(mLayoutManager);
        doctorProductRecyclerViewAdapter = new DoctorProductRecyclerViewAdapter(doctorProductList);
        doctor_products_recyclerView.setAdapter(doctorProductRecyclerViewAdapter);
    }

    /**
     * Holder for the same row layout as the MC list, with two extra text views for the support and
     * potential quantities.
     */
    public class DoctorViewHolder extends RecyclerView.ViewHolder {
        TextView mcvalueBindTv;
        TextView mcNameBindTvAndNo_Of_Prescription;
        TextView mcNameBindTvAndPOrder;
        TextView mcNameBindTvAndPotential_Prescriptions;


        public DoctorViewHolder(View view) {
            super(view);
            mcvalueBindTv = (TextView) view.findViewById(R.id.mcvalueBindTv);
            mcNameBindTvAndPOrder = (TextView) view.findViewById(R.id.mcNameBindTvAndPOrder);
            mcNameBindTvAndNo_Of_Prescription = (TextView) view.findViewById(R.id.mcNameBindTvAndNo_Of_Prescription);
            mcNameBindTvAndPotential_Prescriptions = (TextView) view.findViewById(R.id.mcNameBindTvAndPotential_Prescriptions);


        }

    }

    /**
     * Adapter over the combined mapping and target rows built in onCreate.
     */
    public class DoctorProductRecyclerViewAdapter extends RecyclerView.Adapter<DoctorViewHolder> {

        List<ProductsListModel> mcProductModels;

        public DoctorProductRecyclerViewAdapter(List<ProductsListModel> mcProductModels) {
            this.mcProductModels = mcProductModels;

        }

        @Override
        public DoctorViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(ViewDoctorActivity.this)
                    .inflate(R.layout.mc_product_list_items, parent, false);
            DoctorViewHolder viewHolder = new DoctorViewHolder(v);

            return viewHolder;
        }


        @Override
        public void onBindViewHolder(DoctorViewHolder holder, int position) {

            final ProductsListModel mcProductModel = mcProductModels.get(position);
            String product;


            product = mcProductModel.getProduct_Name() + " | " + mcProductModel.getBrand_Name();
            // Unlike the MC list, only the priority number is shown here, and 9999 is again shown
            // as NA.
            if (mcProductModel.getPriority_Order() != 9999) {
                holder.mcNameBindTvAndPOrder.setText(String.valueOf(mcProductModel.getPriority_Order()));
            } else {
                holder.mcNameBindTvAndPOrder.setText("NA");
            }

            // Each quantity view is made visible or gone on every bind because holders are reused.
            // A holder whose view was hidden for an earlier row must be shown again when the new
            // row has a value.
            if (!TextUtils.isEmpty(mcProductModel.getSupport_Quantity())) {
                holder.mcNameBindTvAndNo_Of_Prescription.setText(mcProductModel.getSupport_Quantity());
                holder.mcNameBindTvAndNo_Of_Prescription.setVisibility(View.VISIBLE);
            } else {
                holder.mcNameBindTvAndNo_Of_Prescription.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(mcProductModel.getPotential_Quantity())) {
                holder.mcNameBindTvAndPotential_Prescriptions.setVisibility(View.VISIBLE);
                holder.mcNameBindTvAndPotential_Prescriptions.setText(mcProductModel.getPotential_Quantity());
            } else {
                holder.mcNameBindTvAndPotential_Prescriptions.setVisibility(View.GONE);
            }

            holder.mcvalueBindTv.setText(product);


        }

        @Override
        public int getItemCount() {

            return mcProductModels != null && !mcProductModels.isEmpty() ? mcProductModels.size() : 0;
        }

    }

    /**
     * Registers a callback that keeps the latest non-null location model and marks the customer as
     * a DOCTOR on the E-DETAILING screen for today's date. It then asks GeoLocationUtils for the
     * device position with that customer, forwarding the boolean arguments as given.
     */
    private void getDoctorDetailsWithGeoLocation() {
        DCRDoctorVisitRepository dcrDoctorVisitRepository = new DCRDoctorVisitRepository(this);
        GeoLocationUtils geoLocationUtils = new GeoLocationUtils(this);
        geoLocationUtils.setGeoLocationDetailsCB(new GeoLocationUtils.GeoLocationDetailsCB() {
            @Override
            public void geoLocationDetailsSuccessCB(final GeoLocationModel mGeoLocationModel) {
                if (mGeoLocationModel != null) {
                    geoLocationModel = mGeoLocationModel;
                }
            }

            @Override
            public void geoLocationDetailsFailureCB(String message) {

            }
        });
        // With a null customer the tags are skipped and null is passed on to
        // getDeviceLatLongDetails.
        if (customer != null) {
            customer.setCustomer_Entity_Type("DOCTOR");
            customer.setScreen_Type("E-DETAILING");
            customer.setDate(DateHelper.getCurrentDate());
        }

        geoLocationUtils.getDeviceLatLongDetails(this, false, false, false, true, customer);
    }

    /**
     * Picks the e-detailing route from two privileges. With both hourly report and mandatory
     * geo-location set to YES, navigation waits for the hourly-report upload; with only mandatory
     * geo-location it requests the position, records the location row and moves on at once;
     * otherwise it opens the asset list directly. The privilege values are dereferenced directly,
     * so GetPrivilegeValue must return non-null for each key it reaches.
     */
    private void checkConditionToMoveNext() {
        DCRDoctorVisitRepository dcrDoctorVisitRepository = new DCRDoctorVisitRepository(this);
        if (privilegeUtil.GetPrivilegeValue(PrivilegeUtil.Previlage.HOURLY_REPORT_ENABLED.name()).equalsIgnoreCase("YES")
                && privilegeUtil.GetPrivilegeValue(PrivilegeUtil.Previlage.APP_GEO_LOCATION_MANDATORY.name()).equalsIgnoreCase("YES")) {
            sendHourlyReportAndGetTime();
        } else if (privilegeUtil.GetPrivilegeValue(PrivilegeUtil.Previlage.APP_GEO_LOCATION_MANDATORY.name()).equalsIgnoreCase("YES")) {
            // These three calls run in order. insertEDDoctorLocationInfo uses whatever
            // geoLocationModel holds once getDoctorDetailsWithGeoLocation returns, and
            // gotoNextScreen starts the asset list afterwards.
            getDoctorDetailsWithGeoLocation();
            insertEDDoctorLocationInfo();
            gotoNextScreen();
        } else {
            gotoNextScreen();
        }
    }

    /**
     * Builds one visit record from the customer and the current geoLocationModel and uploads it as
     * a tracker; the upload callback, not this method, moves on to the asset list. Without a
     * network nothing is sent, no dialog appears and the screen stays as it is. The customer must
     * be non-null.
     */
    private void sendHourlyReportAndGetTime() {
        getDoctorDetailsWithGeoLocation();
        final DCRDoctorVisit doctorVisit = new DCRDoctorVisit();
        doctorVisit.setDoctor_Code(customer.getCustomer_Code());
        doctorVisit.setCategory_Code(customer.getCategory_Code());
        doctorVisit.setDCR_Actual_Date(DateHelper.getCurrentDate());
        doctorVisit.setDoctor_Name(customer.getCustomer_Name());
        doctorVisit.setDoctor_Region_Code(customer.getRegion_Code());
        doctorVisit.setMDL_Number(customer.getMDL_Number());
        doctorVisit.setSpeciality_Name(customer.getSpeciality_Name());
        doctorVisit.setLattitude(geoLocationModel.getLatitude());
        doctorVisit.setLongitude(geoLocationModel.getLongitude());
        DCRDoctorVisitRepository dcrDoctorVisitRepository = new DCRDoctorVisitRepository(this);
        dcrDoctorVisitRepository.SetDCRDoctorVisitCB(new DCRDoctorVisitRepository.GetDCRDoctorVisitCB() {
            @Override
            public void getDCRDoctorVisitSuccessCB(List<DCRDoctorVisit> mDCRDoctorVisitList) {
                // Success moves on only when the first returned row's synced date equals today. A
                // null or empty list just hides the progress dialog.
                hideProgressDialog();
                if (mDCRDoctorVisitList != null && mDCRDoctorVisitList.size() > 0) {
                    // The server date is converted with getDateFromServerFormat so it can be
                    // compared as text with getCurrentDate, ignoring case.
                    String visitDate = DateHelper.getDateFromServerFormat(mDCRDoctorVisitList.get(0).getSynced_DateTime());
                    if (visitDate.equalsIgnoreCase(DateHelper.getCurrentDate())) {
                        if (!TextUtils.isEmpty(mDCRDoctorVisitList.get(0).getVisit_Time())) {
                            serverTime = mDCRDoctorVisitList.get(0).getVisit_Time();
                        }
                        insertEDDoctorLocationInfo();
                        gotoNextScreen();
                    } else {
                        showErrorDialog("E-Detailing date is not a today date.");
                    }
                }
            }

            @Override
            public void getDCRDoctorVisitFailureCB(String message) {
                hideProgressDialog();
                Toast.makeText(getApplicationContext(), "Error while sending hourly reports.", Toast.LENGTH_LONG).show();
            }
        });
        if (NetworkUtils.isNetworkAvailable(this)) {
            showProgressDialog("Sending hourly report...");
            List<DCRDoctorVisit> doctorVisitList = new ArrayList<>();
            String edDate = DateHelper.getCurrentDate();
            // Today's stored e-detailing location rows for this customer help decide, together
            // with an existing visit, whether the record is sent as modified.
            edDoctorLocationInfoList = dcrDoctorVisitRepository.getEDDoctorLocationInfoDetails2(customer.getRegion_Code(), customer.getCustomer_Code(), edDate);
            // Modified_Entity is "1" when a visit for this customer already exists today or a
            // location row exists for today, and "0" only when neither does. For example, no visit
            // and an empty location list give "0", while no visit and one location row give "1".
            if (dcrDoctorVisitRepository.checkDoctorExists(DateHelper.getCurrentDate(), customer.getCustomer_Code(), customer.getRegion_Code())) {
                doctorVisit.setModified_Entity("1");
            } else if (edDoctorLocationInfoList == null || !(edDoctorLocationInfoList.size() > 0)) {
                doctorVisit.setModified_Entity("0");
            } else {
                doctorVisit.setModified_Entity("1");
            }
            // Fixed values for every uploaded record: the D entity type, Android as source, status
            // 1 and the stored location mode.
            doctorVisit.setCustomer_Entity_Type("D");
            doctorVisit.setSource_Of_Entry("Android");
            doctorVisit.setStatus(1);
            doctorVisit.setLocation_mode(PreferenceUtils.getLocationMode(this));
            doctorVisitList.add(doctorVisit);
            // The list holds just this one record. The company, user and region codes come from
            // stored preferences, not from the customer.
            dcrDoctorVisitRepository.sendDoctorVisitTracker(PreferenceUtils.getCompanyCode(this), PreferenceUtils.getUserCode(this), PreferenceUtils.getRegionCode(this), doctorVisitList);
        }
    }

    /**
     * Generates the detailing id for today and this customer, then opens the asset list with the
     * customer under the same CUSTOMER_OBJECT key this screen reads. customer must be non-null.
     */
    private void gotoNextScreen() {
        digitalAssetRepository.generateCustomerDetailedIdBasedOnCustomer(DateHelper.getCurrentDate(), customer.getCustomer_Code(), customer.getRegion_Code());
        Intent intent = new Intent(this, DigitalAssetListActivity.class);
        intent.putExtra("CUSTOMER_OBJECT", customer);
        startActivity(intent);
    }

    /**
     * Builds a visit record from the customer and, when a model is present, the current location.
     * It marks the record unmodified and saves it through DCRDoctorVisitTracker with the arguments
     * "0" and 0.
     */
    void insertVisitTrackerDetails() {
        DCRDoctorVisitTracker dcrDoctorVisitTracker = new DCRDoctorVisitTracker(this);
        DCRDoctorVisit doctorVisitChemist = new DCRDoctorVisit();
        doctorVisitChemist.setDoctor_Code(customer.getCustomer_Code());
        doctorVisitChemist.setDoctor_Region_Code(customer.getRegion_Code());
        doctorVisitChemist.setSpeciality_Name(customer.getSpeciality_Name());
        doctorVisitChemist.setSpeciality_Code(customer.getSpeciality_Code());
        doctorVisitChemist.setMDL_Number(customer.getMDL_Number());
        if (geoLocationModel != null) {
            doctorVisitChemist.setLattitude(geoLocationModel.getLatitude());
            doctorVisitChemist.setLongitude(geoLocationModel.getLongitude());
        }
        doctorVisitChemist.setCategory_Code(customer.getCategory_Code());
        doctorVisitChemist.setDoctor_Name(customer.getCustomer_Name());
        doctorVisitChemist.setDCR_Actual_Date(DateHelper.getCurrentDate());
        doctorVisitChemist.setModified_Entity("0");
        dcrDoctorVisitTracker.saveVisitTrackerDetails(doctorVisitChemist, "0", 0);
    }

    /**
     * Writes at most one location row per customer and day: it queries rows for regionCode,
     * customerCode and today, and inserts only when none exist. Only in that case does it also
     * update the stored address coordinates with the values taken from the intent. It uses the
     * code fields rather than customer, so both entry paths work, and the query result must be
     * non-null because size() is called on it.
     */
    private void insertEDDoctorLocationInfo() {
        String edDate = DateHelper.getCurrentDate();
        DCRDoctorVisitRepository dcrDoctorVisitRepository = new DCRDoctorVisitRepository(this);
        edDoctorLocationInfoList = dcrDoctorVisitRepository.getEDDoctorLocationInfoDetails2(regionCode, customerCode, edDate);
        if (edDoctorLocationInfoList.size() == 0) {
            EDDoctorLocationInfo mEDDoctorLocationInfo = new EDDoctorLocationInfo();
            mEDDoctorLocationInfo.setDoctor_Code(customerCode);
            mEDDoctorLocationInfo.setDoctor_Region_Code(regionCode);
            if (geoLocationModel != null) {
                latitude = mEDDoctorLocationInfo.setLatitude(geoLocationModel.getLatitude());
                longitude = mEDDoctorLocationInfo.setLongitude(geoLocationModel.getLongitude());
            }
            // serverTime is set only on the hourly-report path, so on the plain geo path the
            // synced date-time is left unset.
            if (!TextUtils.isEmpty(serverTime)) {
                mEDDoctorLocationInfo.setSynced_DateTime(serverTime);
            }
            mEDDoctorLocationInfo.setCustomerRemarks(customerRemarks);
            mEDDoctorLocationInfo.setPageSource("Yes");
            mEDDoctorLocationInfo.setDCR_Actual_Date(DateHelper.getCurrentDate());
            // The new row is appended to the cached list so the list matches what was just
            // inserted.
            edDoctorLocationInfoList.add(mEDDoctorLocationInfo);
            doctorAddressLocationRepository.updateCustomerLatLongValues(addressIdValue, customerLatitude, customerLongitude);
            dcrDoctorVisitRepository.InsertEDDoctorLocationInfoDetails(mEDDoctorLocationInfo);
        }

    }

    /**
     * Requests a DCR id for today with flag 1. On success it stores the id, resets the accompanist
     * data download and TP accompanist flags to 0, sets the DCR flag to 1, and runs the TP check
     * with is_Aprroved false, so that check always looks for an approved TP. A failure is ignored
     * and leaves the user on this screen.
     */
    private void createNewDCREntire() {
        DCRHeaderRepository dcrHeaderRepository = new DCRHeaderRepository(this);
        dcrHeaderRepository.SetDCRIdCB(new DCRHeaderRepository.GetDCRIdCB() {
            @Override
            public void getDCRIdSuccessCB(final int mDCRId) {
                PreferenceUtils.setDCRId(ViewDoctorActivity.this, mDCRId);
                PreferenceUtils.setAccDataDownload(ViewDoctorActivity.this, 0);
                PreferenceUtils.setTPAccompanist(ViewDoctorActivity.this, 0);
                PreferenceUtils.setDCRFlag(ViewDoctorActivity.this, 1);
                checkForTPDetails(currentDate, 1, false, mDCRId);

            }

            @Override
            public void getDCRIdFailureCB(String message) {

            }
        });
        dcrHeaderRepository.GetDCRId(currentDate, 1);
    }

    /**
     * When not already approved, a TP id of 0 for the date leads to the download popup. Any other
     * id, or an approved call, goes straight to inserting TP details.
     */
    public void checkForTPDetails(final String date, final int flag, final boolean is_Aprroved, final int dcrId) {
        if (!is_Aprroved) {
            TourPlannerRepository tpRepo = new TourPlannerRepository(this);
            int tp_id = tpRepo.isThisDateHaveApprovedTP(date);
            if (tp_id == 0) {
                showPopupforTPDownload(date, flag, is_Aprroved, dcrId);
            } else gotoActivity(flag, dcrId, is_Aprroved);
        } else
            gotoActivity(flag, dcrId, is_Aprroved);
    }

    /**
     * Offers a full-month download, a single-day download or skipping. Every choice ends in
     * gotoActivity, either directly or after the download callback.
     */
    public void showPopupforTPDownload(final String date, final int flag, final boolean is_Aprroved, final int dcrId) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        final View dialogLayout = getLayoutInflater().inflate(R.layout.alert_tp_download_option, null);

        builder.setView(dialogLayout);

        TextView dialogText = (TextView) dialogLayout.findViewById(R.id.text_dialog);
        final CustomFontTextView downloadFullMonthButton = (CustomFontTextView) dialogLayout.findViewById(R.id.download_full_month_button);
        final CustomFontTextView downloadTodayButton = (CustomFontTextView) dialogLayout.findViewById(R.id.download_today_button);
        // The dialog labels use currentDate, not the date argument. The full-month label shows the
        // display date from its fourth character on, through substring(3).
        convertedDateString = DateHelper.getDisplayFormat(currentDate, "yyyy-MM-dd");
        downloadFullMonthButton.setText("Download Full Month Data  (" + convertedDateString.substring(3) + ")");
        downloadTodayButton.setText("Download For ( " + convertedDateString + ")");
        dialogText.setText("You don\u2019t have PR details for selected date in your device. Would you like to download the PR details.?");
        CustomFontTextView skipButton = (CustomFontTextView) dialogLayout.findViewById(R.id.skip_button);
        // Each download button sets isfullMontRequired before calling checkedTPDownload, because
        // getTpParameterObject reads that field to choose between the month range and the single
        // day.
        downloadFullMonthButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isfullMontRequired = true;
                alertDialog.dismiss();
                checkedTPDownload(downloadFullMonthButton.getText().toString(), date, flag, is_Aprroved, dcrId);

            }
        });
        downloadTodayButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isfullMontRequired = false;
                alertDialog.dismiss();
                checkedTPDownload(downloadTodayButton.getText().toString(), date, flag, is_Aprroved, dcrId);

            }
        });
        skipButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();

                gotoActivity(flag, dcrId, is_Aprroved);

            }
        });
        // alertDialog is assigned after the listeners are created. The listeners read the field
        // when clicked, and by then it holds this dialog.
        alertDialog = builder.create();
        alertDialog.show();
    }

    /**
     * Only flag and dcrId are passed on to insertTPDetails, and the date used is currentDate.
     */
    private void gotoActivity(final int flag, final int dcrId, final boolean is_Aprroved) {
        insertTPDetails(currentDate, flag, dcrId);

    }

    /**
     * Copies TP data into the DCR header for the date. On success FieldRCPA opens with the DCR
     * date and from-CRM flag stored; a failure is only logged and the user stays here.
     */
    private void insertTPDetails(final String date, final int flag, final int dcrId) {
        DCRHeaderRepository dcrHeaderRepository = new DCRHeaderRepository(this);
        dcrHeaderRepository.setInsertTPHeaderToDCRHeaderListener(new DCRHeaderRepository.InsertTPHeaderToDCRHeaderListener() {
            @Override
            public void onSuccess() {
                Intent intent = new Intent(ViewDoctorActivity.this, FieldRCPA.class);
                PreferenceUtils.setDCRDate(ViewDoctorActivity.this, DateHelper.getDisplayFormat(currentDate, "yyyy-MM-dd"));
                PreferenceUtils.setIsFromCRM(ViewDoctorActivity.this, true);
                startActivity(intent);
            }

            @Override
            public void onFailure(String failure) {
                Logger.e("Error" + failure);
            }
        });
        dcrHeaderRepository.InsertTPDetails(date, flag, dcrId);
    }

    /**
     * Shows a progress dialog and refreshes TP headers for the range from getTpParameterObject. It
     * then calls gotoActivity whether the refresh succeeds or fails, so a failed download does not
     * stop the flow.
     */
    public void checkedTPDownload(final String buttomClick, String date, final int flag, final boolean is_Aprroved, final int dcrId) {
        TPRefreshRepository tpRefreshRepository = new TPRefreshRepository(this);
        showProgressDialog(R.string.loading);
        tpRefreshRepository.setGetTPRefresh(new TPRefreshRepository.GetTPRefresh() {
            @Override
            public void GetTPRefreshSuccess() {
                hideProgressDialog();
                // The success toast names the day or, for a full-month download, the display date
                // from its fourth character on.
                if (!isfullMontRequired) {
                    Toast.makeText(getApplicationContext(), "PR data successfully downloaded for " + convertedDateString, Toast.LENGTH_LONG).show();
                } else
                    Toast.makeText(getApplicationContext(), "PR data successfully downloaded for the month of " + convertedDateString.substring(3), Toast.LENGTH_LONG).show();

                if (alertDialog != null)
                    alertDialog.dismiss();

                gotoActivity(flag, dcrId, is_Aprroved);

            }

            @Override
            public void GetTPRefreshFailure(String message) {

                hideProgressDialog();
                // The failure toast appends the display date directly to the returned message
                // text.
                Toast.makeText(getApplicationContext(), message + convertedDateString, Toast.LENGTH_LONG).show();
                gotoActivity(flag, dcrId, is_Aprroved);

            }
        });
        tpRefreshRepository.refreshTPHeaders(getTpParameterObject(date));
    }

    /**
     * Builds the TP refresh request from the stored company, user and region codes with TP status
     * "1,". For a full month the start and end come from DateHelper.getStartOrLastDate with false
     * and true; otherwise both ends are the given date.
     */
    public TPParameterV61 getTpParameterObject(String date) {
        TPParameterV61 parameterObj = new TPParameterV61();
        parameterObj.setCompanyCode(PreferenceUtils.getCompanyCode(this));
        parameterObj.setUserCode(PreferenceUtils.getUserCode(this));
        parameterObj.setRegionCode(PreferenceUtils.getRegionCode(this));
        parameterObj.setTPStatus("1,");
        if (isfullMontRequired) {
            parameterObj.setStartDate(DateHelper.getStartOrLastDate(date, false));
            parameterObj.setEndDate(DateHelper.getStartOrLastDate(date, true));
        } else {
            parameterObj.setStartDate(date);
            parameterObj.setEndDate(date);
        }
        return parameterObj;
    }

    /**
     * Returns false after a toast when today is before the user's start date, when a DVR entry is
     * missing in the checked range, or, under a draft privilege, when a drafted or unapproved
     * entry exists; otherwise it returns true. The range always ends today, and its start depends
     * on SEQUENTIAL_DCR_ENTRY.
     */
    private boolean calendarValidation() {
        String dcrlastEntryDate = "", dcrSequentialEnabled;
        String strDate = DateHelper.getCurrentDate();
        PrivilegeUtil privilegeUtil = new PrivilegeUtil(this);
        String privValue = privilegeUtil.GetPrivilegeValue(PrivilegeUtil.Previlage.SEQUENTIAL_DCR_ENTRY.name());
        // A missing privilege counts as YES. DRAFTED_DCR becomes "DRAFTED_DCR,YES", so it passes
        // both the YES check for the range and the DRAFT check below.
        if (privValue == null)
            privValue = "YES";
        else if (privValue.equals("DRAFTED_DCR"))
            privValue = privValue + ",YES";
        Log.d("parmSEQU_DCR_ENTRY", privValue);
        Log.d("Seq Priv Value", privValue);
        // Without a stored start date a fixed early date is used, so the joining-date checks
        // neither move the range nor block entry for current dates.
        String seqDCREntrytDate = PreferenceUtils.getUserStartDate(this);
        if (seqDCREntrytDate == null) {
            seqDCREntrytDate = "1900-01-01";
        }
        // strDate is taken to be yyyy-MM-dd, since it is split on "-" and parsed with this
        // pattern.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        // YES checks from the first of the current month to today; for a current date Y-M-D the
        // range is Y-M-01 to Y-M-D. MONTH_CHECK starts on the first of the previous month, and any
        // other value checks only today.
        if (privValue.contains("YES")) {
            dcrlastEntryDate = strDate.split("-")[0] + "-" + strDate.split("-")[1] + "-" + "01";
            dcrSequentialEnabled = strDate;
        } else if (privValue.contains("MONTH_CHECK")) {
            String year = strDate.split("-")[0];
            String month = strDate.split("-")[1];
            // Month 01 wraps to 12 of the previous year. Otherwise the month is decremented and
            // re-padded, so 03 becomes "2" and then "02".
            if (Integer.parseInt(month) == 1) {
                year = String.valueOf(Integer.parseInt(year) - 1);
                month = "12";
            } else {
                month = String.valueOf(Integer.parseInt(month) - 1);
                if (month.length() == 1) month = "0" + month;
            }
            dcrlastEntryDate = year + "-" + month + "-" + "01";
            dcrSequentialEnabled = strDate;
        } else {
            dcrlastEntryDate = strDate;
            dcrSequentialEnabled = strDate;
        }
        try {
            String seqDCREntryDbDate = DateHelper.getDBFormat(seqDCREntrytDate, "yyyy-MM-dd");
            //Check for Seq DCR start date
            Date dateseq = formatter.parse(seqDCREntryDbDate);
            Date dateDCR = formatter.parse(dcrlastEntryDate);
            // A start date later than the computed range start replaces it, so nothing before the
            // user's start is checked.
            if (dateseq.after(dateDCR)) dcrlastEntryDate = seqDCREntrytDate;
            //Check for date of joining
            Date dateDCRSeq = formatter.parse(dcrSequentialEnabled);
            // A today earlier than the start date blocks entry with the joining-date toast.
            if (dateDCRSeq.before(dateseq)) {
                Toast.makeText(this, "Not allowed to enter DVR before your joining Date", Toast.LENGTH_SHORT).show();
                return false;
            }
        } catch (ParseException e) {
            // A parse failure is only logged, and the checks below then run with the range as
            // computed above.
            Log.d("Error", "Date parse error in applying DVR " + e.getMessage());
        }


        if (dcrlastEntryDate != "" && dcrSequentialEnabled != "") {
            Log.d("StratDate", "" + dcrlastEntryDate);
            Log.d("EndDte", "" + dcrSequentialEnabled);
            DCRCalendarRepository dcrCalendarRepository = new DCRCalendarRepository(this);
            // A non-empty result is treated as the missed date and shown in display form in the
            // toast. An empty result lets the draft check run.
            String dateStr = dcrCalendarRepository.GetSeqDCREntryDate(dcrlastEntryDate, dcrSequentialEnabled);
            String convertedDatestr = DateHelper.getDisplayFormat(dateStr, "yyyy-MM-dd");
            if (dateStr.length() > 0) {
                Toast.makeText(this, "You are missed dvr entry for the date " + convertedDatestr + ". Please fill and proceed.", Toast.LENGTH_SHORT).show();
                return false;
            } else {
                // Draft checking applies when the privilege contains DRAFT.
                // DCR_UNAPPROVED_INCLUDE_IN_SEQ set to Yes in any case makes isDraftValid true;
                // null or anything else makes it false before the second range query.
                if (privValue.contains("DRAFT")) {
                    ConfigSettingsUtil settingsUtil = new ConfigSettingsUtil(this);
                    String dcrDrafted = settingsUtil.GetConfigValue(ConfigSettingsUtil.Config.DCR_UNAPPROVED_INCLUDE_IN_SEQ.name());
                    if (dcrDrafted == null)
                        dcrDrafted = "NO";
                    boolean isDraftValid = true;
                    if (dcrDrafted.equalsIgnoreCase("Yes")) {
                        isDraftValid = true;
                    } else {
                        isDraftValid = false;
                    }
                    dateStr = dcrCalendarRepository.GetSeqDCREntryDraftValid(dcrlastEntryDate, dcrSequentialEnabled, isDraftValid);
                    convertedDatestr = DateHelper.getDisplayFormat(dateStr, "yyyy-MM-dd");
                    if (dateStr.length() > 0) {
                        Toast.makeText(this, "You have drafted/unapproved dvr entry for the date " + convertedDatestr + ". Please submit and proceed.", Toast.LENGTH_SHORT).show();
                        return false;
                    }
                }
            }


        }
        return true;
    }

    /**
     * Loads the customer by codes, from CustomerEditRepository on the customer-master path and
     * from CustomerRepository otherwise. Both callbacks replace customer with the first returned
     * row and keep the old one on an empty result. The request uses the held customer's codes when
     * both are non-empty, falls back to the regionCode and customerCode fields, and is skipped
     * when neither pair is available.
     */
    private void getCustomerPersonalInfoDetails() {
        customerList = new ArrayList<>();
        if (isFromCustomerMaster) {
            CustomerEditRepository customerEditRepository = new CustomerEditRepository(this);
            customerEditRepository.setGetDoctorListCB(new CustomerEditRepository.GetDoctorListCB() {
                @Override
                public void GetDoctorListSuccessCB(List<Customer> customers) {
                    if (customers != null && customers.size() > 0) {
                        customerList = customers;
                        customer = customerList.get(0);
                        String blobImage = customerList.get(0).getBlob_Photo_URL();
                    }
                }

                @Override
                public void GetDoctorListFailureCB(String message) {
                    Toast.makeText(getApplicationContext(), "Error", Toast.LENGTH_SHORT).show();
                }

            });
            if (customer != null && !TextUtils.isEmpty(customer.getCustomer_Code()) && (!TextUtils.isEmpty(customer.getRegion_Code()))) {
                customerEditRepository.getCustomerPersonalInfoDetails(customer.getRegion_Code(), customer.getCustomer_Code());
            } else if (regionCode != null && customerCode != null) {
                customerEditRepository.getCustomerPersonalInfoDetails(regionCode, customerCode);
            }

        } else {
            // This local repository shadows the customerRepository field, so the registration here
            // is made on a separate instance from the field's photo-URL listener.
            CustomerRepository customerRepository = new CustomerRepository(this);
            customerRepository.setGetDoctorListCB(new CustomerRepository.GetDoctorListCB() {

                @Override
                public void GetDoctorListSuccessCB(List<Customer> customers) {
                    if (customers != null && customers.size() > 0) {
                        customerList = customers;
                        customer = customerList.get(0);
                        String blobImage = customerList.get(0).getBlob_Photo_URL();
                    }
                }

                @Override
                public void GetDoctorListFailureCB(String message) {
                    Toast.makeText(getApplicationContext(), "Error", Toast.LENGTH_SHORT).show();
                }
            });

            if (customer != null && !TextUtils.isEmpty(customer.getCustomer_Code()) && (!TextUtils.isEmpty(customer.getRegion_Code()))) {
                customerRepository.getCustomerPersonalInfoDetails(customer.getRegion_Code(), customer.getCustomer_Code());
            } else if (regionCode != null && customerCode != null) {
                customerRepository.getCustomerPersonalInfoDetails(regionCode, customerCode);
            }
        }
    }

    /**
     * Runs on first show and after returning from other screens such as the edit screen, so the
     * lookup and binding are redone each time.
     */
    @Override
    protected void onResume() {
        super.onResume();
        updateValues();
    }

    /**
     * Starts a fresh lookup and then binds the customer held at that moment. If the lookup answers
     * through its callback after this method returns, those values show on the next resume.
     */
    private void updateValues() {
        getCustomerPersonalInfoDetails();
        if (customer != null) {
            if(isFromCustomerMaster){
                textdoctorstatus.setVisibility(View.VISIBLE);
                tv_status_value.setVisibility(View.VISIBLE);
                // Status 1 shows Approved, 2 shows Applied and 0 shows Unapproved; any other value
                // leaves the label's previous text.
                if(customer.getCustomer_Status() == 1){
                    tv_status_value.setText("Approved");
                }else if(customer.getCustomer_Status() == 2){
                    tv_status_value.setText("Applied");
                }else if(customer.getCustomer_Status() == 0){
                    tv_status_value.setText("Unapproved");
                }

            }else {
                textdoctorstatus.setVisibility(View.GONE);
                tv_status_value.setVisibility(View.GONE);
            }
            collapsingToolbar.setTitle(customer.getCustomer_Name());
            // A stored Photo_URL is preferred over Blob_Photo_URL for the backdrop, and either one
            // is loaded with Ion.
            if (customer.getPhoto_URL() != null && !TextUtils.isEmpty(customer.getPhoto_URL())) {
                Ion.with(this)
                        .load(customer.getPhoto_URL())
                        .intoImageView(doctorImage);
            } else {
                Ion.with(this)
                        .load(customer.getBlob_Photo_URL())
                        .intoImageView(doctorImage);
            }
            // Tapping opens the local photo in an image viewer only when Photo_URL is set. From
            // Android N a content URI from the app's FileProvider, with authority package name
            // plus ".provider" and a read grant, is used because file URIs may not be shared from
            // N on. Older versions pass a file URI and ignore ActivityNotFoundException when no
            // viewer exists. The listener is replaced on each resume.
            doctorImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (customer.getPhoto_URL() != null && !TextUtils.isEmpty(customer.getPhoto_URL())) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            File file = new File(customer.getPhoto_URL());
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            Uri uri = FileProvider.getUriForFile(context, context.getApplicationContext().getPackageName() + ".provider", file);
                            // grant read permission on the uri
                            intent.setDataAndType(uri, "image");
                            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            context.startActivity(intent);
                        } else {
                            try {
                                Intent intent = new Intent();
                                intent.setAction(android.content.Intent.ACTION_VIEW);
                                intent.setDataAndType(Uri.parse("file://" + customer.getPhoto_URL()), "image");
                                startActivity(intent);
                            } catch (ActivityNotFoundException e) {
                            }
                        }
                    }
                }
            });
            // Each text field below shows NA when its value is null or empty.
            if (customer.getRegion_Name() != null && !TextUtils.isEmpty(customer.getRegion_Name())) {
                regionName.setText(customer.getRegion_Name());
            } else {
                regionName.setText("NA");
            }
            // Specialty Bind value
            if (customer.getSpeciality_Name() != null && !TextUtils.isEmpty(customer.getSpeciality_Name())) {
                speciality.setText(customer.getSpeciality_Name());
            } else {
                speciality.setText("NA");
            }
            // MDL Number Bind value
            if (customer.getMDL_Number() != null && !TextUtils.isEmpty(customer.getMDL_Number())) {
                mdlNumber.setText(customer.getMDL_Number());
            } else {
                mdlNumber.setText("NA");
            }
            // Category Bind value
            if (customer.getCategory_Name() != null && !TextUtils.isEmpty(customer.getCategory_Name())) {
                categoryName.setText(customer.getCategory_Name());
            } else {
                categoryName.setText("NA");
            }
            // DOB Bind value
            if (!TextUtils.isEmpty(customer.getDOB())) {
                // Dates are read as yyyy-MM-dd and converted to display form; an empty or null
                // date shows NA.
                String dobValue = DateHelper.getDisplayFormat(customer.getDOB(), "yyyy-MM-dd");
                dob.setText(dobValue);
            } else {
                dob.setText("NA");
            }
            // Anniversary Bind value
            if (!TextUtils.isEmpty(customer.getAnniversary_Date())) {
                String anniversaryDateValue = DateHelper.getDisplayFormat(customer.getAnniversary_Date(), "yyyy-MM-dd");
                anniversaryDate.setText(anniversaryDateValue);
            } else {
                anniversaryDate.setText("NA");
            }
            // Mobile No Bind value
            if (customer.getPhone_No() != null && !TextUtils.isEmpty(customer.getPhone_No())) {
                mobileNo.setText(customer.getPhone_No());
            } else {
                mobileNo.setText("NA");
            }
            // Alt No Bind value
            if (customer.getAlternate_No() != null && !TextUtils.isEmpty(customer.getAlternate_No())) {
                alternateNo.setText(customer.getAlternate_No());
            } else {
                alternateNo.setText("NA");
            }
            // Assistant Bind Value
            if (customer.getAssistant_No() != null && !TextUtils.isEmpty(customer.getAssistant_No())) {
                assistantNo.setText(customer.getAssistant_No());
            } else {
                assistantNo.setText("NA");
            }
            // Registration No Bind Value
            if (customer.getRegistration_No() != null && !TextUtils.isEmpty(customer.getRegistration_No())) {
                registrationNo.setText(customer.getRegistration_No());
            } else {
                registrationNo.setText("NA");
            }
            // Email Id Bind Value
            if (customer.getEmail_Id() != null && !TextUtils.isEmpty(customer.getEmail_Id())) {
                emailId.setText(customer.getEmail_Id());
            } else {
                emailId.setText("NA");
            }
            // Hospital Name Bind Value
            if (customer.getHospital_Name() != null && !TextUtils.isEmpty(customer.getHospital_Name())) {
                hospitalName.setText(customer.getHospital_Name());
            } else {
                hospitalName.setText("NA");
            }
            // Hospital Address Bind Value
            if (customer.getHospital_Address() != null && !TextUtils.isEmpty(customer.getHospital_Address())) {
                hospitalAddress.setText(customer.getHospital_Address());
            } else {
                hospitalAddress.setText("NA");
            }
            // Notes Bind Value
            if (customer.getNotes() != null && !TextUtils.isEmpty(customer.getNotes())) {
                notes.setText(customer.getNotes());
            } else {
                notes.setText("NA");
            }
        }
    }

    /**
     * Shows the edit item only on the customer-master path. It also hides the e-detailing child
     * view there and shows it otherwise, overriding the config-based visibility set in onCreate
     * for that view.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_view_doctor, menu);
        MenuItem editMenu = menu.findItem(R.id.action_edit);
        if (isFromCustomerMaster) {
            editMenu.setVisible(true);
            eDetailingChildView.setVisibility(View.GONE);
        } else {
            eDetailingChildView.setVisibility(View.VISIBLE);
            editMenu.setVisible(false);
        }
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Up navigation goes through onBackPressed, so the stored doctor and DCR preferences are
     * cleared. Edit first checks the user's session through UserRepository and opens the edit
     * screen only from its success callback.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
            case R.id.action_edit:
                ConfigSettingsUtil configSettingsUtil = new ConfigSettingsUtil(this);
                String sessionChecking = configSettingsUtil.GetConfigValue(ConfigSettingsUtil.Config.IS_SINGLE_DEVICE_LOGIN_ENABLED.name());

                userRepository.setListner(new UserRepository.UserAuthenticationWithSessionIdAPICallBackListener() {
                    @Override
                    public void getCheckUserAuthenticationWithSessionIdSuccessCB(List<User> mUser) {
                        // A non-empty user list counts as authenticated. The edit screen opens
                        // only when the customer name, code and region code are all non-null;
                        // otherwise nothing happens.
                        if (mUser != null && mUser.size() > 0) {
                            if (customer.getCustomer_Name() != null && customer.getCustomer_Code() != null && customer.getRegion_Code() != null) {
                                Intent intent = new Intent(ViewDoctorActivity.this, EditDoctorDetailsActivity.class);
                                intent.putExtra("CUSTOMER_NAME", customer.getCustomer_Name());
                                intent.putExtra("CUSTOMER_CODE", customer.getCustomer_Code());
                                intent.putExtra("REGION_CODE", customer.getRegion_Code());
                                intent.putExtra("accompanist_obj", accompanist);
                                intent.putExtra("IS_FROM_CUSTOMER_MASETR", isFromCustomerMaster);
                                startActivity(intent);
                                LOG_TRACER.d("parm selected user details >>>>>>>>>> CUSTOMER_NAME >>>>>>>" + customer.getCustomer_Name()
                                + "CUSTOMER CODE >>>>> "+customer.getCustomer_Code()+ "REGION CODE >>>>> "+customer.getRegion_Code());

                            }
                        } else {
                            showMessagebox(ViewDoctorActivity.this, "Authentication Failed. Please check and retry.", null, true);
                        }
                    }

                    @Override
                    public void getCheckUserAuthenticationWithSessionIdInvalidUserFailureCB(String message) {
                        // Invalid-user and change-password results both show the common
                        // authentication dialog, while other failures show the returned message.
                        AppUtil.userAuthenticationDialog(ViewDoctorActivity.this);
                    }

                    @Override
                    public void getCheckUserAuthenticationWithSessionIdChangePasswordFailureCB(String message) {
                        AppUtil.userAuthenticationDialog(ViewDoctorActivity.this);
                    }

                    @Override
                    public void getCheckUserAuthenticationWithSessionIdFailureCB(String message) {
                        showMessagebox(ViewDoctorActivity.this, message, null, true);
                    }
                });
                userRepository.checkUserExistsWithSessionID();
                break;

        }
        // Both handled items still fall through to the superclass result.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Clears the doctor-visit and CRM selections the CRM flow stored in preferences, resetting the
     * visit id to -1 and the rest to null or false, so later screens do not pick up this doctor.
     * finish then closes the activity.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        PreferenceUtils.setDoctorVisitId(context, -1);
        PreferenceUtils.setDoctorCode(context, null);
        PreferenceUtils.setDoctorRegionCode(context, null);
        PreferenceUtils.setSelectedDoctorObj(this, null);
        PreferenceUtils.setIsFromCRM(this, false);
        PreferenceUtils.setDCRDate(this, null);
        finish();
    }
}
