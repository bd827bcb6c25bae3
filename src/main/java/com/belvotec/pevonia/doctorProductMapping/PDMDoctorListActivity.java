/*
 * Lists the doctors of one region for a single product, lets the user tick which of them are
 * mapped to that product, and uploads the ticked set as a general, target or marketing-campaign
 * mapping. onCreate reads the intent extras first, and initUI then calls bindDoctorDetails. That
 * loads the product's existing mappings from DPMRepository and asks CustomerRepository for the
 * doctor list; its callback marks the already-mapped doctors, puts them first and binds the
 * adapter. The submit button uploads the ticked doctors, and removing a row deletes one mapping.
 * Either outcome ends in refreshDoctorProductMapping, which downloads fresh mapping data and then
 * rebinds the list or closes the screen. Campaign uploads first pass validateCustomerCount.
 */
package com.belvotec.pevonia.doctorProductMapping;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import com.belvotec.pevonia.API.model.DPMDetailsUploadModel;
import com.belvotec.pevonia.API.model.DPMDoctorDetailsModel;
import com.belvotec.pevonia.API.model.DPMProductDetailModel;
import com.belvotec.pevonia.API.model.PDMSubmitModel;
import com.belvotec.pevonia.ClearableEditText;
import com.belvotec.pevonia.CustomFontTextView;
import com.belvotec.pevonia.EmptyRecyclerView;
import com.belvotec.pevonia.R;
import com.belvotec.pevonia.RootActivity;
import com.belvotec.pevonia.alertDialog.iOSDialog;
import com.belvotec.pevonia.alertDialog.iOSDialogBuilder;
import com.belvotec.pevonia.alertDialog.iOSDialogClickListener;
import com.belvotec.pevonia.db.CustomerRepository;
import com.belvotec.pevonia.db.DPMRepository;
import com.belvotec.pevonia.models.Customer;
import com.belvotec.pevonia.models.MarketingCampaignModel;
import com.belvotec.pevonia.network.NetworkUtils;
import com.belvotec.pevonia.preference.PreferenceUtils;
import com.belvotec.pevonia.utils.PrivilegeUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PDMDoctorListActivity extends RootActivity {
    private EmptyRecyclerView emptyRecyclerView;
    private ClearableEditText mSearchBar = null ;
    String intentRegionCode = "";
    private CustomFontTextView submitButton;
    /**
     * Replaced in getIntentData by the intent's customer object, whose region code selects the
     * doctors and is sent as the selected region on upload.
     */
    private Customer customer = new Customer();
    /**
     * The list behind the adapter and the one the submit, select-all and search code read; each
     * row's isDpmAvailable flag is its tick state.
     */
    private List<Customer> doctorsList = new ArrayList<>();
    private PDMDoctorListAdapter pdmDoctorListAdapter;
    public boolean selectAllABoolean = false;
    /**
     * Static, so it outlives one activity instance and may still hold the item from a menu built
     * earlier; initUI resets its title for that reason.
     */
    public static MenuItem selectAllItem;
    private Menu mMenu = null;
    /**
     * Existing doctor-product mappings for this product; mapDoctorProductData matches doctors
     * against it by customer code.
     */
    private List<DPMDoctorDetailsModel> dpmDoctorDetailsModelList = new ArrayList<>();
    private DPMProductDetailModel dpmProductDetailModel;
    /**
     * Derived from typeOfMappingValue in bindDoctorDetails; stays empty when that value matches
     * none of the three known labels, and then neither the campaign branches nor the remove dialog
     * apply.
     */
    String mappingType = "";
    DPMRepository dpmRepository;
    private String mappedForRegionCode;
    private String mappedByUserName;
    /**
     * Sent to downloadDPM; refreshDoctorProductMapping sets it only when the mapped-by user is
     * VACANT, otherwise it keeps its earlier value, initially null.
     */
    private String mappedByVacantRegionCode;
    CustomFontTextView emptyStateTextView;
    private CustomFontTextView toolBarTitleTextView;
    Toolbar toolbar;
    private String typeOfMappingValue;
    PrivilegeUtil privilegeUtil;
    String doctorCaption;
    private boolean isSearchExpanded;
    MarketingCampaignModel marketingCampaignDetails;
    String selectedCampaignCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // getIntentData must run before initUI, because initUI calls bindDoctorDetails, which
        // reads the mapping type, product and customer filled in here. doctorCaption must also be
        // set first, since initUI builds the toolbar title from it.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pdm_doctor_list_activity);
        getIntentData();
        privilegeUtil = new PrivilegeUtil(PDMDoctorListActivity.this);
        doctorCaption = privilegeUtil.GetPrivilegeValue(PrivilegeUtil.Previlage.DOCTOR_CAPTION_DISPLAY_NAME.name());
        initUI();
    }

    /**
     * Needs the toolbar that initUI finds first; the action bar gets an up arrow, which
     * onOptionsItemSelected handles by finishing.
     */
    private void setToolBar() {
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeButtonEnabled(true);
        actionBar.setHomeAsUpIndicator(getResources().getDrawable(R.mipmap.ic_arrow_back_white_24dp));
    }

    /**
     * Runs its body only when extras exist; the dpmRepository field is created only here, and
     * validateCustomerCount relies on it.
     */
    private void getIntentData() {
        if (getIntent().getExtras() != null) {
            dpmRepository = new DPMRepository(this);
            customer = (Customer) getIntent().getSerializableExtra("CUSTOMER_OBJECT");
            dpmProductDetailModel = (DPMProductDetailModel) getIntent().getSerializableExtra("DPM_detail_product");
            intentRegionCode = customer.getRegion_Code();
            mappedForRegionCode = getIntent().getStringExtra("mapping_for_region_code");
            mappedByUserName = getIntent().getStringExtra("mapped_by");
            typeOfMappingValue = getIntent().getStringExtra("type_of_mapping");
            selectedCampaignCode=getIntent().getStringExtra("campaign_code");
            // The campaign header, which carries the customer limit and selection rules, is loaded
            // only when a campaign code was passed; otherwise marketingCampaignDetails stays null.
            if (!TextUtils.isEmpty(selectedCampaignCode)) {
               marketingCampaignDetails = dpmRepository.getMarketingHeaderDetailsWith(selectedCampaignCode);
            }
        }
    }

    /**
     * Also called again after a successful removal, which re-finds the views, clears the
     * select-all state and reloads the list through bindDoctorDetails.
     */
    private void initUI() {
        toolbar = (Toolbar) findViewById(R.id.dpm_toolbar);
        emptyRecyclerView = (EmptyRecyclerView) findViewById(R.id.empty_recycler_view);
        submitButton = (CustomFontTextView) findViewById(R.id.submit_btn);
        selectAllABoolean = false;
        // selectAllABoolean is reset to false above, so the shared menu item's title is set back
        // to match it.
        if (selectAllItem != null) {
            selectAllItem.setTitle("Select All");
        }
        emptyStateTextView = (CustomFontTextView) findViewById(R.id.empty_data_state);
        toolBarTitleTextView = (CustomFontTextView) toolbar.findViewById(R.id.toolBar_title);
        toolBarTitleTextView.setText(String.format("%s List",doctorCaption));
        emptyRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        setToolBar();
        bindDoctorDetails();
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a network connection the tap does nothing and shows no message.
                if (NetworkUtils.isNetworkAvailable(PDMDoctorListActivity.this)) {
                    new iOSDialogBuilder(PDMDoctorListActivity.this)
                            .setTitle("Confirmation")
                            .setSubtitle("Do you want to save this details?")
                            .setBoldPositiveLabel(false)
                            .setCancelable(false)
                            .setSingleButtonView(false)
                            .setPositiveListener("Yes", new iOSDialogClickListener() {
                                @Override
                                public void onClick(iOSDialog dialog) {
                                    dialog.dismiss();
                                    // Uploading is allowed only when at least one doctor is
                                    // ticked. Campaign mappings must also pass the customer limit
                                    // in validateCustomerCount; the other mapping types upload
                                    // straight away.
                                    boolean isCustomerSelected = false;
                                    for (Customer customerDetail : doctorsList) {
                                        if (customerDetail.isDpmAvailable()) {
                                            isCustomerSelected = true;
                                            break;
                                        }
                                    }
                                    if (isCustomerSelected) {
                                        if (mappingType.equalsIgnoreCase("MARKETING_CAMPAIGN")) {
                                            if(validateCustomerCount())
                                            uploadMCProductDoctorMapping();
                                        }
                                        else {
                                            uploadCustomerData();
                                        }

                                    } else {
                                        showMessagebox(PDMDoctorListActivity.this, "Please select any one " + doctorCaption, null, false);
                                    }
                                }
                            })
                            .setNegativeListener("No", new iOSDialogClickListener() {
                                @Override
                                public void onClick(iOSDialog dialog) {
                                    dialog.dismiss();
                                }
                            })
                            .build().show();
                }
            }
        });
    }

    /**
     * Turns the intent's mapping label into the mapping type the repository queries use, loads the
     * existing mappings, and then starts the asynchronous doctor load. The campaign query also
     * filters by campaign code and runs only when the product code is present; if it does not run,
     * the previous mapping list stays in place.
     */
    private void bindDoctorDetails() {
        DPMRepository dpmRepository = new DPMRepository(PDMDoctorListActivity.this);
        if (typeOfMappingValue.equalsIgnoreCase("General Mapping")) {
            mappingType = "MAPPING";
        } else if (typeOfMappingValue.equalsIgnoreCase("Target Mapping")) {
            mappingType = "TARGET_MAPPING";
        } else if (typeOfMappingValue.equalsIgnoreCase("Marketing Campaign Mapping")) {
            mappingType = "MARKETING_CAMPAIGN";
        }

        if (mappingType.equalsIgnoreCase("MARKETING_CAMPAIGN")) {
            if (dpmProductDetailModel != null && !TextUtils.isEmpty(dpmProductDetailModel.getProduct_Code())) {
                dpmDoctorDetailsModelList = dpmRepository.pdmDoctorProductMappedDetailForMapped
                        (dpmProductDetailModel.getProduct_Code(),mappedForRegionCode, mappingType, customer.getRegion_Code(), selectedCampaignCode);
            }

        } else {
            dpmDoctorDetailsModelList = dpmRepository.pdmDoctorProductDetail
                    (dpmProductDetailModel.getProduct_Code(),mappedForRegionCode, mappingType, customer.getRegion_Code());
        }

        getCustomerData();
    }

    /**
     * Applies the campaign's customer limit: already mapped customers plus newly ticked ones that
     * are not yet mapped must not exceed getCustomer_Count. Example: a limit of 10, with 7 already
     * mapped, and 5 ticked, of which 2 are already mapped, gives 7 + 3 = 10, which passes; a
     * fourth new doctor would make 11 and show the limit message. A Customer_Selection other than
     * R passes without counting. A null campaign header, or a basis other than Region or Role,
     * returns false without a message, so nothing is uploaded.
     */
    private boolean validateCustomerCount() {
        boolean isValidCustomer=false;
        int productMappedCount = 0;
        int productMappedSelectedCount = 0;
        // Rebuilt on every call so that it holds only the doctors ticked at this submit.
        newlySelectedDoctorList= new ArrayList<>();
        for(Customer countryObject:doctorsList){
            if(countryObject.isDpmAvailable()){
                newlySelectedDoctorList.add(countryObject);
            }
        }

        if (marketingCampaignDetails!= null) {
            if (marketingCampaignDetails.getCustomer_Selection().equalsIgnoreCase("R")) {
                if (marketingCampaignDetails.getCampaign_Based_On().equalsIgnoreCase("Region")) {
                    // Region-based campaigns count existing mappings and test each ticked doctor
                    // within the customer's own region code as well as the mapped-for region.
                    productMappedCount = dpmRepository.getProductMappedCount(selectedCampaignCode,
                            mappedForRegionCode, "MARKETING_CAMPAIGN",customer.getRegion_Code());

                    // Counts only ticked doctors not already mapped, so re-submitting existing
                    // mappings does not use up the limit twice.
                    for (Customer customerCode : newlySelectedDoctorList) {
                        boolean exist = dpmRepository.getProductMappedCustomerCode(selectedCampaignCode,
                                mappedForRegionCode, "MARKETING_CAMPAIGN",customer.getRegion_Code(), customerCode.getCustomer_Code());
                        if (!exist) {
                            productMappedSelectedCount++;
                        }
                    }

                    Log.d("parm existCount", String.valueOf(productMappedCount));
                    Log.d("parm selectedCount", String.valueOf(productMappedSelectedCount));

                    if ((productMappedCount + productMappedSelectedCount) <= marketingCampaignDetails.getCustomer_Count()) {
                        isValidCustomer = true;
                    } else {
                        showMessagebox(PDMDoctorListActivity.this, "You already selected maximum " +
                                privilegeUtil.GetPrivilegeValue(PrivilegeUtil.Previlage.DOCTOR_CAPTION_DISPLAY_NAME.name()) +
                                "'s for " + marketingCampaignDetails.getCampaign_Name(), null, true);
                    }

                } else if (marketingCampaignDetails.getCampaign_Based_On().equalsIgnoreCase("Role")) {
                    // Role-based campaigns count across the role; the per-doctor check here is not
                    // narrowed by the customer's region code, unlike the Region branch.
                    productMappedCount = dpmRepository.getProductMappedCustomerCountRole(selectedCampaignCode,
                            mappedForRegionCode, "MARKETING_CAMPAIGN",customer.getRegion_Code());

                    for (Customer customerCode : newlySelectedDoctorList) {
                        boolean exist = dpmRepository.getTotalCustomerCountForRole(selectedCampaignCode,
                                mappedForRegionCode, "MARKETING_CAMPAIGN", customerCode.getCustomer_Code());
                        if (!exist) {
                            productMappedSelectedCount++;
                        }
                    }

                    Log.d("parm existCount", String.valueOf(productMappedCount));
                    Log.d("parm selectedCount", String.valueOf(productMappedSelectedCount));
                    if ((productMappedCount + productMappedSelectedCount) <=marketingCampaignDetails.getCustomer_Count()) {
                        isValidCustomer = true;
                    } else {
                        showMessagebox(PDMDoctorListActivity.this, "You already selected maximum " +
                                privilegeUtil.GetPrivilegeValue(PrivilegeUtil.Previlage.DOCTOR_CAPTION_DISPLAY_NAME.name()) +
                                "'s for " + marketingCampaignDetails.getCampaign_Name(), null, true);
                    }
                }
            } else {
                isValidCustomer = true;
            }

        }
        return isValidCustomer;
    }

    /**
     * The result arrives through the callback registered first, and the fetch is started only
     * after it is set. The campaign screen loads the campaign's doctors for the region, while the
     * other types load the region's full doctor list, passing CUSTOMER_NAME.
     */
    private void getCustomerData() {
        CustomerRepository customerRepository = new CustomerRepository(PDMDoctorListActivity.this);
        customerRepository.setGetDoctorListCB(new CustomerRepository.GetDoctorListCB() {
            @Override
            public void GetDoctorListSuccessCB(List<Customer> customerList) {
                if (customerList != null && customerList.size() > 0) {
                    Log.d("Customer Size", "" + customerList.size());
                    // Copied into a new list, so the later reordering and flag changes apply to
                    // this activity's list and not to the list the repository passed in.
                    doctorsList = new ArrayList<>(customerList);
                    // Must run before setAdapter so that rows show their ticks and mapped doctors
                    // come first.
                    mapDoctorProductData();
                    setAdapter(doctorsList);
                    emptyRecyclerView.setVisibility(View.VISIBLE);
                    submitButton.setVisibility(View.VISIBLE);
                    emptyStateTextView.setVisibility(View.GONE);
                } else {
                    doctorsList = new ArrayList<>();
                    emptyRecyclerView.setVisibility(View.GONE);
                    submitButton.setVisibility(View.GONE);
                    emptyStateTextView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void GetDoctorListFailureCB(String msg) {
                Log.d("Customer Error:", msg);
            }
        });
        if (typeOfMappingValue.equalsIgnoreCase("Marketing Campaign Mapping")) {
            customerRepository.getMarketingCampaignDoctorWith(intentRegionCode, selectedCampaignCode);
        } else {
            customerRepository.getDoctorFullInfo(intentRegionCode, "CUSTOMER_NAME");
        }

    }


    /**
     * Filled by validateCustomerCount with the doctors ticked at submit time.
     */
    List<Customer> newlySelectedDoctorList=new ArrayList<>();

    /**
     * Ticks every doctor who already has a mapping for this product and moves those doctors to the
     * top. Unmapped doctors are collected first and mapped ones appended, and the whole list is
     * then reversed. Example: A (mapped), B, C (mapped), D becomes [B, D, A, C], then [C, A, D,
     * B]. A null mapping list leaves order and flags untouched.
     */
    private void mapDoctorProductData() {
        if (dpmDoctorDetailsModelList != null) {
            List<Customer> modifiedDpmList=new ArrayList<>();
            List<Customer> normalDpmList=new ArrayList<>();
            for (Customer customerDetail : doctorsList) {
                if (checkProductValid(customerDetail)) {
                    customerDetail.setDpmAvailable(true);
                    modifiedDpmList.add(customerDetail);
                }else {
                    normalDpmList.add(customerDetail);
                    customerDetail.setDpmAvailable(false);
                }
            }
            normalDpmList.addAll(modifiedDpmList);
            doctorsList= new ArrayList<>(normalDpmList);
            Collections.reverse(doctorsList);
        }
    }

    /**
     * Matches customer codes case-insensitively. On the first match it copies that mapping's
     * potential quantity, support quantity and priority onto the doctor, so the upload sends them
     * back with the doctor.
     */
    private boolean checkProductValid(Customer customerDetail) {
        for (DPMDoctorDetailsModel dpmDoctorDetails : dpmDoctorDetailsModelList) {
            if (customerDetail.getCustomer_Code().equalsIgnoreCase(dpmDoctorDetails.getCustomer_Code())) {
                customerDetail.setPotential_Quantity(dpmDoctorDetails.getPotential_Quantity());
                customerDetail.setSupport_Quantity(dpmDoctorDetails.getSupport_Quantity());
                customerDetail.setProduct_Priority_No(dpmDoctorDetails.getProduct_Priority_No());
                return true;
            }
        }
        return false;
    }

    /**
     * Setting the view cache size to the row count keeps every row's view alive off screen instead
     * of rebinding it. Row clicks open the remove confirmation only in campaign mode; other
     * mapping types ignore them.
     */
    private void setAdapter(List<Customer> doctorsList) {
        pdmDoctorListAdapter = new PDMDoctorListAdapter(this, doctorsList, this, selectAllABoolean);
        emptyRecyclerView.setAdapter(pdmDoctorListAdapter);
        if (doctorsList!=null && doctorsList.size()>0) {
            emptyRecyclerView.setItemViewCacheSize(doctorsList.size());
        }
        pdmDoctorListAdapter.setOnItemClickListener(new PDMDoctorListAdapter.MyClickListener() {
            @Override
            public void onItemClick(final int position, final View v) {
                if (mappingType.equalsIgnoreCase("MARKETING_CAMPAIGN")) {
                    new iOSDialogBuilder(PDMDoctorListActivity.this)
                            .setTitle("Confirmation Alert")
                            .setSubtitle("Are you sure? Do you want to remove " + PDMDoctorListActivity.this.doctorsList.get(position).getCustomer_Name() + " from this product.")
                            .setBoldPositiveLabel(false)
                            .setCancelable(false)
                            .setSingleButtonView(false)
                            .setPositiveListener("Cancel", new iOSDialogClickListener() {
                                @Override
                                public void onClick(iOSDialog dialog) {
                                    dialog.dismiss();
                                }
                            })
                            .setNegativeListener("Remove", new iOSDialogClickListener() {
                                @Override
                                public void onClick(iOSDialog dialog) {
                                    dialog.dismiss();
                                    // Removal is skipped silently when there is no network.
                                    if (NetworkUtils.isNetworkAvailable(PDMDoctorListActivity.this)) {
                                        onListItemClick(position, v);
                                    }
                                }
                            })
                            .build().show();
                }

            }
        });
    }

    /**
     * Acts only when the tapped view is the remove icon; taps on other views of the row are
     * ignored.
     */
    private void onListItemClick(int position, View v) {

        int resId = v.getId();
        if (resId == R.id.removeImage) {
            removeCustomerFromSelectedProduct(position);
        }

    }

    /**
     * Sends a delete request for one doctor's mapping to this product. The position indexes the
     * full doctorsList, because the adapter built here holds that list. Success reloads the screen
     * through initUI and then refreshes the downloaded mapping data while keeping the activity
     * open; failure shows the server message.
     */
    private void removeCustomerFromSelectedProduct(int position) {
        if (doctorsList != null && doctorsList.size() > 0 && doctorsList.get(position) != null) {
            Customer customerDetail = doctorsList.get(position);
            showProgressDialog("Removing ..");
            DPMRepository dpmRepository = new DPMRepository(PDMDoctorListActivity.this);
            dpmRepository.SetGetDPMDeleteDataListener(new DPMRepository.GetDPMDeleteAPIListenerCB() {
                @Override
                public void getDPMDeleteSuccessCB(String userInfoList) {
                    hideProgressDialog();
                    PDMDoctorListActivity.this.initUI();
                    refreshDoctorProductMapping(true);
                    Toast.makeText(PDMDoctorListActivity.this, "Removed Successfully", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void getDPMDeleteFailureCB(String msg) {
                    hideProgressDialog();
                    Toast.makeText(PDMDoctorListActivity.this, "" + msg, Toast.LENGTH_SHORT).show();
                }
            });
            DPMDetailsUploadModel dpmDetailsUploadModel = new DPMDetailsUploadModel();
            dpmDetailsUploadModel.setCompanyCode(PreferenceUtils.getCompanyCode(PDMDoctorListActivity.this));
            dpmDetailsUploadModel.setCustomer_Code(customerDetail.getCustomer_Code());
            dpmDetailsUploadModel.setSelected_Region_Code(intentRegionCode);
            // The delete request carries an empty current region, and an empty campaign code when
            // no campaign was chosen.
            dpmDetailsUploadModel.setCurrent_Region_Code("");
            dpmDetailsUploadModel.setProduct_Code(dpmProductDetailModel.getProduct_Code());
            dpmDetailsUploadModel.setMapped_Region_Code(mappedForRegionCode);
            if (!TextUtils.isEmpty(selectedCampaignCode)) {
                dpmDetailsUploadModel.setCampaign_Code(selectedCampaignCode);
            } else {
                dpmDetailsUploadModel.setCampaign_Code("");
            }
            dpmDetailsUploadModel.setMapping_Type(mappingType);
            dpmDetailsUploadModel.setMode("PRODUCT_DOCTOR");
            dpmRepository.getDPMMDeleteFromAPI(dpmDetailsUploadModel);
        }
    }

    /**
     * Wires up the select-all item, the optional cancel item and the search view; any exception
     * while building the menu is printed, and the menu is still shown.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        try{
            getMenuInflater().inflate(R.menu.menu_select_all, menu);
            selectAllItem = menu.findItem(R.id.select_all);
            mMenu = menu;
            mSearchBar = (ClearableEditText) findViewById(R.id.searchBox);
            final MenuItem cancelItem = menu.findItem(R.id.action_cancel);
            if (cancelItem != null) {
                cancelItem.setVisible(false);
            }
            MenuItem searchItem = menu.findItem(R.id.search);
            final SearchView searchView = (SearchView) MenuItemCompat.getActionView(searchItem);
            searchView.clearFocus();
            searchView.setMaxWidth(Integer.MAX_VALUE);
            searchView.setOnQueryTextListener(listener);
            if(searchItem!=null){
                MenuItemCompat.setOnActionExpandListener(searchItem, new MenuItemCompat.OnActionExpandListener() {
                    @Override
                    public boolean onMenuItemActionExpand(MenuItem item) {
                        // The 10 ms post lets the expand finish before the separate search box is
                        // hidden, the cancel item is shown and the expanded state is recorded;
                        // collapse does the same in reverse, but hides the search box in both
                        // cases.
                        new Handler().postDelayed(new Runnable() {
                            public void run() {
                                mSearchBar.setVisibility(View.GONE);
                                if (cancelItem != null) {
                                    cancelItem.setVisible(true);
                                }
                                isSearchExpanded = true;
                            }
                        }, 10);
                        return true;
                    }

                    @Override
                    public boolean onMenuItemActionCollapse(MenuItem item) {
                        new Handler().postDelayed(new Runnable() {
                            public void run() {
                                mSearchBar.setVisibility(View.GONE);
                                if (cancelItem != null) {
                                    cancelItem.setVisible(false);
                                }
                                isSearchExpanded = false;
                            }
                        }, 10);
                        return true;

                    }
                });
            }
        }
        catch (Exception ex){
            ex.printStackTrace();
        }

        return true;
    }
    // Search Data for Adapter
    SearchView.OnQueryTextListener listener = new SearchView.OnQueryTextListener() {
        @Override
        public boolean onQueryTextSubmit(String query) {

            return false;
        }

        // Rebuilds the adapter from the doctors whose name, MDL number, speciality or category
        // contains the trimmed, lower-cased text. Doctors with any of these four fields null never
        // match. The filtered list holds the same Customer objects as doctorsList, not copies.
        @Override
        public boolean onQueryTextChange(String newText) {
            try{
                String text = newText;
                text = text.toLowerCase();
                text = text.trim();
                List<Customer> filteredDoctorList = new ArrayList<>();
                for (Customer dpmDoctor : doctorsList) {
                    if(dpmDoctor != null && dpmDoctor.getCustomer_Name() !=null && dpmDoctor.getMDL_Number() != null && dpmDoctor.getSpeciality_Name() != null &&dpmDoctor.getCategory_Name() != null ) {
                        if ((dpmDoctor.getCustomer_Name().toLowerCase().contains(text)) ||
                                (dpmDoctor.getMDL_Number().toLowerCase().contains(text)) ||
                                (dpmDoctor.getSpeciality_Name().toLowerCase().contains(text)) ||
                                (dpmDoctor.getCategory_Name().toLowerCase().contains(text))
                                ) {
                            filteredDoctorList.add(dpmDoctor);
                            if (emptyStateTextView.getVisibility() == View.VISIBLE) {
                                emptyStateTextView.setVisibility(View.GONE);
                                emptyRecyclerView.setVisibility(View.VISIBLE);
                                submitButton.setVisibility(View.VISIBLE);


                            }
                        } else {
                            // A miss while nothing has matched yet shows the empty state; a later
                            // match hides it again, so it stays visible only when no doctor
                            // matches.
                            if (filteredDoctorList.size() == 0) {
                                emptyStateTextView.setVisibility(View.VISIBLE);
                                emptyRecyclerView.setVisibility(View.GONE);
                                submitButton.setVisibility(View.GONE);
                            }
                        }
                    }
                }
                emptyRecyclerView.setItemViewCacheSize(filteredDoctorList.size());
                // The filtered adapter always starts with select-all off, whatever the menu state.
                pdmDoctorListAdapter = new PDMDoctorListAdapter(PDMDoctorListActivity.this, filteredDoctorList, PDMDoctorListActivity.this, false);
                   emptyRecyclerView.setAdapter(pdmDoctorListAdapter);
                   pdmDoctorListAdapter.notifyDataSetChanged();
            }
            catch (Exception ex){
                ex.printStackTrace();
            }
            return false;
        }
    };
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case R.id.select_all:

                // Toggles the tick on every doctor in the full list, not only the filtered rows,
                // and rebuilds the adapter over the full list, which also drops any active search
                // filter.
                if (!selectAllABoolean) {
                    selectAllABoolean = true;
                    selectAllItem.setTitle("DeSelect All");
                    for (Customer doctor : doctorsList) {
                        doctor.setDpmAvailable(true);
                    }

                } else {
                    selectAllABoolean = false;
                    selectAllItem.setTitle("Select All");
                    for (Customer doctor : doctorsList) {
                        doctor.setDpmAvailable(false);
                    }
                }
                emptyRecyclerView.setItemViewCacheSize(doctorsList.size());
                pdmDoctorListAdapter = new PDMDoctorListAdapter(PDMDoctorListActivity.this, doctorsList, this, selectAllABoolean);
                emptyRecyclerView.setAdapter(pdmDoctorListAdapter);
                pdmDoctorListAdapter.notifyDataSetChanged();
                return true;
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Builds a general or target mapping upload from the ticked doctors only. The selected region
     * comes from the intent's customer, or from the stored region when that is null; the current
     * region and creator come from preferences. Null quantities are sent as empty strings. On
     * success, refreshDoctorProductMapping(false) closes the screen once the user confirms.
     */
    private void uploadCustomerData() {
        showProgressDialog("Loading...");
        DPMRepository dpmRepository = new DPMRepository(PDMDoctorListActivity.this);
        dpmRepository.SetGetPDMSubmitDataListener(new DPMRepository.GetPDMSubmitAPIListenerCB() {
            @Override
            public void getPDMSubmitSuccessCB(String uploadDetailPdm) {
                hideProgressDialog();
                PDMDoctorListActivity.this.refreshDoctorProductMapping(false);
                Toast.makeText(PDMDoctorListActivity.this, "Submitted Successfully", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void getPDMSubmitFailureCB(String msg) {
                hideProgressDialog();
                Toast.makeText(PDMDoctorListActivity.this, "" + msg, Toast.LENGTH_SHORT).show();
            }
        });

        PDMSubmitModel dpmSubmitModel = new PDMSubmitModel();
        List<PDMSubmitModel.lstMappedDoctors> lstMappedDoctorsLis = new ArrayList<>();
        PDMSubmitModel.lstMappedDoctors mappingDoctors = new PDMSubmitModel.lstMappedDoctors();
        if (customer != null) {
            dpmSubmitModel.setSelected_Region_Code(customer.getRegion_Code());
        } else {
            dpmSubmitModel.setSelected_Region_Code(PreferenceUtils.getRegionCode(PDMDoctorListActivity.this));
        }
        dpmSubmitModel.setRefType("PRODUCT_DOCTOR");
        dpmSubmitModel.setCurrent_Region_Code(PreferenceUtils.getRegionCode(PDMDoctorListActivity.this));
        dpmSubmitModel.setMapped_Region_Code(mappedForRegionCode);
        dpmSubmitModel.setMapping_Type(mappingType);
        dpmSubmitModel.setProduct_Code(dpmProductDetailModel.getProduct_Code());
        dpmSubmitModel.setProduct_Name(dpmProductDetailModel.getProduct_Name());
        dpmSubmitModel.setCreated_By(PreferenceUtils.getUserName(PDMDoctorListActivity.this));
        // A new entry object is made on every pass, but only ticked doctors are added. The mapped
        // list is attached only once a ticked doctor is found, and the caller has already ensured
        // at least one.
        for (Customer customerDetail : doctorsList) {
             mappingDoctors = new PDMSubmitModel.lstMappedDoctors();
            if (customerDetail.isDpmAvailable()) {
                mappingDoctors.setCustomer_Code(customerDetail.getCustomer_Code());
                mappingDoctors.setCustomer_Name(customerDetail.getCustomer_Name());
                mappingDoctors.setCustomer_Category_Code(customerDetail.getCategory_Code());
                if (customerDetail.getPotential_Quantity() != null) {
                    mappingDoctors.setPotential_Quantity(customerDetail.getPotential_Quantity());
                } else {
                    mappingDoctors.setPotential_Quantity("");
                }
                if (customerDetail.getSupport_Quantity() != null) {
                    mappingDoctors.setSupport_Quantity(customerDetail.getSupport_Quantity());
                } else {
                    mappingDoctors.setSupport_Quantity("");
                }
                lstMappedDoctorsLis.add(mappingDoctors);
                dpmSubmitModel.setLstMappedDoctors(lstMappedDoctorsLis);
            }
        }
        dpmRepository.getPDMSubmitFromAPI(dpmSubmitModel);
    }
    /**
     * Same payload as uploadCustomerData plus the campaign code, but sent through
     * insertMCProductDoctorMapping. The result comes back on the same submit listener type, so
     * success also refreshes and then closes the screen.
     */
    private void uploadMCProductDoctorMapping() {
        showProgressDialog("Loading...");
        DPMRepository dpmRepository = new DPMRepository(PDMDoctorListActivity.this);
        dpmRepository.SetGetPDMSubmitDataListener(new DPMRepository.GetPDMSubmitAPIListenerCB() {
            @Override
            public void getPDMSubmitSuccessCB(String uploadDetailPdm) {
                hideProgressDialog();
                PDMDoctorListActivity.this.refreshDoctorProductMapping(false);
                Toast.makeText(PDMDoctorListActivity.this, "Submitted Successfully", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void getPDMSubmitFailureCB(String msg) {
                hideProgressDialog();
                Toast.makeText(PDMDoctorListActivity.this, "" + msg, Toast.LENGTH_SHORT).show();
            }
        });

        PDMSubmitModel dpmSubmitModel = new PDMSubmitModel();
        List<PDMSubmitModel.lstMappedDoctors> lstMappedDoctorsLis = new ArrayList<>();
        PDMSubmitModel.lstMappedDoctors mappingDoctors = new PDMSubmitModel.lstMappedDoctors();
        if (customer != null) {
            dpmSubmitModel.setSelected_Region_Code(customer.getRegion_Code());
        } else {
            dpmSubmitModel.setSelected_Region_Code(PreferenceUtils.getRegionCode(PDMDoctorListActivity.this));
        }
        dpmSubmitModel.setRefType("PRODUCT_DOCTOR");
        dpmSubmitModel.setCurrent_Region_Code(PreferenceUtils.getRegionCode(PDMDoctorListActivity.this));
        dpmSubmitModel.setMapped_Region_Code(mappedForRegionCode);
        dpmSubmitModel.setMapping_Type(mappingType);
        dpmSubmitModel.setCampaign_Code(selectedCampaignCode);
        dpmSubmitModel.setProduct_Code(dpmProductDetailModel.getProduct_Code());
        dpmSubmitModel.setProduct_Name(dpmProductDetailModel.getProduct_Name());
        dpmSubmitModel.setCreated_By(PreferenceUtils.getUserName(PDMDoctorListActivity.this));
        for (Customer customerDetail : doctorsList) {
            mappingDoctors = new PDMSubmitModel.lstMappedDoctors();
            if (customerDetail.isDpmAvailable()) {
                mappingDoctors.setCustomer_Code(customerDetail.getCustomer_Code());
                mappingDoctors.setCustomer_Name(customerDetail.getCustomer_Name());
                mappingDoctors.setCustomer_Category_Code(customerDetail.getCategory_Code());
                if (customerDetail.getPotential_Quantity() != null) {
                    mappingDoctors.setPotential_Quantity(customerDetail.getPotential_Quantity());
                } else {
                    mappingDoctors.setPotential_Quantity("");
                }
                if (customerDetail.getSupport_Quantity() != null) {
                    mappingDoctors.setSupport_Quantity(customerDetail.getSupport_Quantity());
                } else {
                    mappingDoctors.setSupport_Quantity("");
                }
                lstMappedDoctorsLis.add(mappingDoctors);
                dpmSubmitModel.setLstMappedDoctors(lstMappedDoctorsLis);
            }
        }
        dpmRepository.insertMCProductDoctorMapping(dpmSubmitModel);
    }

    /**
     * Downloads fresh doctor-product mapping data before showing the success dialog. With status
     * true, after a removal, the list is rebound and the screen stays open. With status false,
     * after a submit, pressing OK finishes the activity.
     */
    private void refreshDoctorProductMapping(final boolean status) {
        showProgressDialog("Details Refreshing.please wait...");
        DPMRepository dpmRepository = new DPMRepository(PDMDoctorListActivity.this);
        dpmRepository.SetGetPDMSubmitDataListener(new DPMRepository.GetPDMSubmitAPIListenerCB() {
            @Override
            public void getPDMSubmitSuccessCB(String uploadDetailPdm) {
                hideProgressDialog();
                if (status) {
                    bindDoctorDetails();
                }

                new iOSDialogBuilder(PDMDoctorListActivity.this)
                        .setTitle("Success")
                        .setSubtitle(String.format("%s product mapping details refreshed successfully.",
                                privilegeUtil.GetPrivilegeValue(PrivilegeUtil.Previlage.DOCTOR_CAPTION_DISPLAY_NAME.name())))
                        .setBoldPositiveLabel(false)
                        .setCancelable(false)
                        .setSingleButtonView(true)
                        .setPositiveListener("", null)
                        .setNegativeListener("", null)
                        .setSinglePositiveListener("OK", new iOSDialogClickListener() {
                            @Override
                            public void onClick(iOSDialog dialog) {
                                dialog.dismiss();
                                if (!status) {
                                    finish();
                                }
                            }
                        })
                        .build().show();
            }

            @Override
            public void getPDMSubmitFailureCB(String msg) {
                hideProgressDialog();
                Toast.makeText(PDMDoctorListActivity.this, "Error occurred while refreshing details.", Toast.LENGTH_SHORT).show();
            }
        });
        if (!TextUtils.isEmpty(mappedByUserName)) {
            mappedByUserName = mappedByUserName.trim();
            // A VACANT mapped-by user, compared after trimming and ignoring case, makes the
            // download use the mapped-for region; otherwise the earlier value of
            // mappedByVacantRegionCode is passed unchanged.
            if (mappedByUserName.equalsIgnoreCase("VACANT")) {
                mappedByVacantRegionCode = mappedForRegionCode;
            }
        }
        dpmRepository.downloadDPM(mappedByVacantRegionCode);
    }


}
