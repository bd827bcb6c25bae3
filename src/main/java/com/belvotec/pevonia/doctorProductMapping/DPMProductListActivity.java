/*
 * Lets the user choose which products are mapped to one doctor and submit that mapping. On create
 * it reads the doctor, customer, mapping label and campaign from the intent, and loads the
 * doctor's existing mappings from the local repository. It then fetches the product list: campaign
 * products for Marketing Campaign Mapping, otherwise ACTIVITY products for today. Products that
 * are already mapped are pre-checked, with their stored quantities and priority copied in. The
 * select-all toggle, the search filter and the submit path all work on the same DetailedProducts
 * objects. Submitting checks the selection and priority uniqueness, posts a campaign or
 * general/target mapping, then re-downloads the mappings and closes the screen after the user
 * confirms.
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

import com.belvotec.pevonia.API.model.DPMDoctorDetailsModel;
import com.belvotec.pevonia.API.model.DPMSubmitModel;
import com.belvotec.pevonia.ClearableEditText;
import com.belvotec.pevonia.CustomFontTextView;
import com.belvotec.pevonia.EmptyRecyclerView;
import com.belvotec.pevonia.R;
import com.belvotec.pevonia.RootActivity;
import com.belvotec.pevonia.alertDialog.iOSDialog;
import com.belvotec.pevonia.alertDialog.iOSDialogBuilder;
import com.belvotec.pevonia.alertDialog.iOSDialogClickListener;
import com.belvotec.pevonia.db.DPMRepository;
import com.belvotec.pevonia.db.DetailedProductsRepository;
import com.belvotec.pevonia.models.Customer;
import com.belvotec.pevonia.models.DetailedProducts;
import com.belvotec.pevonia.network.NetworkUtils;
import com.belvotec.pevonia.preference.PreferenceUtils;
import com.belvotec.pevonia.utils.DateHelper;
import com.belvotec.pevonia.utils.PrivilegeUtil;

import java.util.ArrayList;
import java.util.List;

public class DPMProductListActivity extends RootActivity {
    Toolbar toolbar;
    String mappedByUserName;
    private EmptyRecyclerView emptyRecyclerView;
    private CustomFontTextView submitButton;
    private CustomFontTextView toolBarTitleTextView;
    CustomFontTextView emptyStateTextView;
    /**
     * Assigned in onCreateOptionsMenu; the select-all handler flips its title between Select All
     * and DeSelect All.
     */
    public static MenuItem selectAllItem;
    /**
     * Last state of the select-all toggle; initUI resets it to false, and it is passed to the
     * adapter whenever the full list is rebound.
     */
    public boolean selectAllABoolean = false;
    private DPMProductListAdapter dpmProductListAdapter;
    /**
     * Holds the passed customer's region, which is the region products are fetched for;
     * mappingForRegionCode is not used for that fetch.
     */
    String intentRegionCode = "";
    private Customer customer = new Customer();
    private boolean isSearchExpanded;
    private ClearableEditText mSearchBar = null;
    private Menu mMenu = null;
    /**
     * Full product list from the last successful fetch; its dpmAvailable flags, quantities and
     * priorities are exactly what the upload methods read.
     */
    private List<DetailedProducts> detailedProductsList = new ArrayList<>();
    private List<DPMDoctorDetailsModel> dpmDoctorDetailsModels = new ArrayList<>();
    private DPMDoctorDetailsModel dpmDoctorDetailsModel = new DPMDoctorDetailsModel();
    /**
     * Display label of the mapping kind, compared ignoring case throughout to choose the lookup
     * query, the product fetch and the upload endpoint.
     */
    String typeOfMappingValue = "";
    /**
     * Region the mapping is made for; used in the existing-mapping lookup, sent as
     * Mapped_Region_Code and used for a VACANT refresh.
     */
    String mappingForRegionCode = "";
    String selectedCampaignCode;

    /**
     * called when activity is created
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dpm_product_list_activity);
        // Order matters: initUI reads typeOfMappingValue, mappingForRegionCode and the doctor
        // model set here, initUI assigns toolbar before setToolBar installs it, and getProductData
        // comes last because its callback merges the mappings that initUI loaded.
        getIntentData();
        initUI();
        setToolBar();
        getProductData();
    }

    /**
     * receiving the intent data from past activity
     */
    private void getIntentData() {
        // With no extras every field keeps its initializer: an empty Customer, empty label and
        // region strings, and null campaign code and user name.
        if (getIntent().getExtras() != null) {
            customer = (Customer) getIntent().getSerializableExtra("CUSTOMER_OBJECT");
            dpmDoctorDetailsModels = (List<DPMDoctorDetailsModel>) getIntent().getSerializableExtra("DPM_list");
            dpmDoctorDetailsModel = (DPMDoctorDetailsModel) getIntent().getSerializableExtra("DPM_detail");
            typeOfMappingValue = getIntent().getStringExtra("type_of_mapping");
            mappingForRegionCode = getIntent().getStringExtra("mapping_for_region_code");
            intentRegionCode = customer.getRegion_Code();
            selectedCampaignCode=getIntent().getStringExtra("Campaign_Code");
            mappedByUserName=getIntent().getStringExtra("mappedByUserName");
        }
    }

    /**
     * Installs the toolbar found in initUI as the action bar with a back arrow; the arrow is
     * handled as android.R.id.home in onOptionsItemSelected.
     */
    private void setToolBar() {
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeButtonEnabled(true);
        actionBar.setHomeAsUpIndicator(getResources().getDrawable(R.mipmap.ic_arrow_back_white_24dp));
    }

    private void initUI() {
        toolbar = (Toolbar) findViewById(R.id.dpm_toolbar);
        emptyRecyclerView = (EmptyRecyclerView) findViewById(R.id.empty_recycler_view);
        emptyRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        submitButton = (CustomFontTextView) findViewById(R.id.submit_btn);
        selectAllABoolean = false;
        emptyStateTextView = (CustomFontTextView) findViewById(R.id.empty_data_state);
        toolBarTitleTextView = (CustomFontTextView) toolbar.findViewById(R.id.toolBar_title);
        toolBarTitleTextView.setText("Product List");

        DPMRepository dpmRepository = new DPMRepository(DPMProductListActivity.this);
        String metTypeValue = "";
        // Maps the display label to the type code the repository expects; any other label leaves
        // metTypeValue empty and falls through to the non-campaign query with an empty type.
        if (typeOfMappingValue.equalsIgnoreCase("General Mapping")) {
            metTypeValue = "MAPPING";
        } else if (typeOfMappingValue.equalsIgnoreCase("Target Mapping")) {
            metTypeValue = "TARGET_MAPPING";
        }else if(typeOfMappingValue.equalsIgnoreCase("Marketing Campaign Mapping")){
            metTypeValue="MARKETING_CAMPAIGN";
        }
        // Campaign mappings are also keyed by the campaign code; both branches fill
        // dpmDoctorDetailsModelList, which mapDoctorProductData later uses to pre-check products.
        if(metTypeValue.equalsIgnoreCase("MARKETING_CAMPAIGN")){
            dpmDoctorDetailsModelList = dpmRepository.getMCDoctorProductDetails(dpmDoctorDetailsModel.getCustomer_Code(),
                    dpmDoctorDetailsModel.getCustomer_Region_Code(), mappingForRegionCode, metTypeValue,selectedCampaignCode);
        }else {
            dpmDoctorDetailsModelList = dpmRepository.dpmDoctorProductDetail(dpmDoctorDetailsModel.getCustomer_Code(),
                    dpmDoctorDetailsModel.getCustomer_Region_Code(), mappingForRegionCode, metTypeValue);
        }

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no network the click does nothing at all: no dialog and no message.
                if (NetworkUtils.isNetworkAvailable(DPMProductListActivity.this)) {
                    new iOSDialogBuilder(DPMProductListActivity.this)
                            .setTitle("Confirmation")
                            .setSubtitle("Do you want to save this details?")
                            .setBoldPositiveLabel(false)
                            .setCancelable(false)
                            .setSingleButtonView(false)
                            .setPositiveListener("Yes",
                                    new iOSDialogClickListener() {
                                        @Override
                                        public void onClick(iOSDialog dialog) {
                                            dialog.dismiss();
                                            // Saving requires at least one checked product; this
                                            // loop stops at the first one it finds.
                                            boolean isProductAvailable = false;
                                            boolean duplicateProductAvailable=false;
                                            for(DetailedProducts detailedProducts:detailedProductsList){
                                                if(detailedProducts.isDpmAvailable()){
                                                    isProductAvailable=true;
                                                    break;
                                                }
                                            }
                                            // priority numbers of selected products must be unique (0 and 9999 are ignored)
                                            List<Integer>duplicateData=new ArrayList<>();
                                            for(DetailedProducts detailedProducts:detailedProductsList){
                                                // Example: checked priorities 1, 0, 9999, 2, 1. The
                                                // 0 fails the >0 test, 9999 is skipped, 1 and 2 are
                                                // recorded, and the second 1 is found in
                                                // duplicateData, so the save is refused. Two
                                                // products that both have 9999 never count as
                                                // duplicates.
                                                if(detailedProducts.isDpmAvailable() && detailedProducts.getProduct_Priority_No()>0 ){
                                                    if(detailedProducts.getProduct_Priority_No() !=9999){
                                                        if(duplicateData.contains(detailedProducts.getProduct_Priority_No())){
                                                            duplicateProductAvailable=true;
                                                            break;
                                                        }else {
                                                            duplicateData.add(detailedProducts.getProduct_Priority_No());
                                                        }
                                                    }
                                                }
                                            }
                                            // An upload starts only when both checks pass; the
                                            // mapping label then selects the campaign endpoint or
                                            // the general/target one.
                                            if(isProductAvailable){
                                                if(!duplicateProductAvailable){
                                                    if(typeOfMappingValue.equalsIgnoreCase("Marketing Campaign Mapping")){
                                                        uploadMarketingCampaignProductData();
                                                    }else {
                                                        uploadTargetAndGeneralProductData();
                                                    }

                                                }else {
                                                    showMessagebox(DPMProductListActivity.this, "Same Priority No's occurred", null, false);
                                                }

                                            }else {
                                                showMessagebox(DPMProductListActivity.this, "Please select any product", null, false);
                                            }
                                        }
                                    })
                            .setNegativeListener("No",
                                    new iOSDialogClickListener() {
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
     * calling to upload the product data to server
     */
    private void uploadMarketingCampaignProductData() {
        showProgressDialog("Loading...");
        DPMRepository dpmRepository = new DPMRepository(DPMProductListActivity.this);
        // The listener is registered before insertMarketingCampaignProducts is called at the end,
        // so it is in place when the result arrives. On success it shows a toast, hides the
        // progress and starts a refresh that ends by closing the screen. On failure it only shows
        // the message, leaving the screen open so the user can retry.
        dpmRepository.SetGetDPMSubmitDataListener(new DPMRepository.GetDPMSubmitAPIListenerCB() {
            @Override
            public void getDPMSubmitSuccessCB(String success) {
                Toast.makeText(DPMProductListActivity.this, "Submitted Successfully", Toast.LENGTH_SHORT).show();
                hideProgressDialog();
                refreshDoctorProductMapping();
            }

            @Override
            public void getDPMSubmitFailureCB(String failure) {
                hideProgressDialog();
                Toast.makeText(DPMProductListActivity.this, "" + failure, Toast.LENGTH_SHORT).show();
            }
        });
        // Header fields come from three sources: the doctor model (code, name), the passed
        // customer (category, selected region) and stored preferences (the logged-in user's region
        // and user name). The type is fixed to MARKETING_CAMPAIGN and the campaign code is
        // attached.
        DPMSubmitModel dpmSubmitModel = new DPMSubmitModel();
        DPMSubmitModel.lstMappedDPMProducts dpmProducts = null;
        List<DPMSubmitModel.lstMappedDPMProducts> dpmProductsList = new ArrayList<>();
        dpmSubmitModel.setCustomer_Code(dpmDoctorDetailsModel.getCustomer_Code());
        dpmSubmitModel.setCustomer_Name(dpmDoctorDetailsModel.getCustomer_Name());
        dpmSubmitModel.setCustomer_Category_Code(customer.getCategory_Code());
        dpmSubmitModel.setSelected_Region_Code(customer.getRegion_Code());
        dpmSubmitModel.setCurrent_Region_Code(PreferenceUtils.getRegionCode(DPMProductListActivity.this));
        dpmSubmitModel.setMapped_Region_Code(mappingForRegionCode);
        dpmSubmitModel.setRefType("DOCTOR_PRODUCT");
        dpmSubmitModel.setCampaign_Code(selectedCampaignCode);
        dpmSubmitModel.setMapping_Type("MARKETING_CAMPAIGN");
        dpmSubmitModel.setCreated_By(PreferenceUtils.getUserName(DPMProductListActivity.this));
        // Only checked products are added; an unchecked product still gets a fresh
        // lstMappedDPMProducts, which is simply dropped.
        for (DetailedProducts detailedProducts : detailedProductsList) {
            dpmProducts = new DPMSubmitModel.lstMappedDPMProducts();
            if (detailedProducts.isDpmAvailable()) {
                dpmProducts.setProduct_Code(detailedProducts.getProduct_Code());
                dpmProducts.setProduct_Name(detailedProducts.getProduct_Name());
                // Missing quantities are sent as empty strings rather than null.
                if (detailedProducts.getPotential_Quantity() != null) {
                    dpmProducts.setPotential_Quantity(detailedProducts.getPotential_Quantity());
                } else {
                    dpmProducts.setPotential_Quantity("");
                }
                if (detailedProducts.getSupport_Quantity() != null) {
                    dpmProducts.setSupport_Quantity(detailedProducts.getSupport_Quantity());
                } else {
                    dpmProducts.setSupport_Quantity("");
                }
                // A priority of 9999 is sent as 0; any other value, 0 included, is sent unchanged.
                if (detailedProducts.getProduct_Priority_No() != 9999) {
                    dpmProducts.setProduct_Priority_No(detailedProducts.getProduct_Priority_No());
                } else {
                    dpmProducts.setProduct_Priority_No(0);
                }
                dpmProductsList.add(dpmProducts);
                // The same list object is set on each pass, so after the loop the model holds
                // every checked product; the selection check before upload ensures this line runs
                // at least once.
                dpmSubmitModel.setLstMappedDPMProducts(dpmProductsList);
            }
        }
        dpmRepository.insertMarketingCampaignProducts(dpmSubmitModel);
    }
    /**
     * calling to refresh the data
     */
    private void refreshDoctorProductMapping() {
        // Shows its own progress dialog; the submit callbacks have already hidden theirs by the
        // time this runs.
        showProgressDialog("Details Refreshing.please wait");
        DPMRepository dpmRepository = new DPMRepository(this);
        // Re-downloads the doctor product mappings after a submit. On success a single-button
        // dialog, whose text includes the doctor caption taken from privileges, waits for OK and
        // then finishes the activity. On failure only a toast appears and the screen stays open.
        dpmRepository.SetGetPDMSubmitDataListener(new DPMRepository.GetPDMSubmitAPIListenerCB() {
            @Override
            public void getPDMSubmitSuccessCB(String success) {
                hideProgressDialog();
                PrivilegeUtil util = new PrivilegeUtil(DPMProductListActivity.this);
                new iOSDialogBuilder(DPMProductListActivity.this)
                        .setTitle("Success")
                        .setSubtitle(util.GetPrivilegeValue(PrivilegeUtil.Previlage.DOCTOR_CAPTION_DISPLAY_NAME.name()) + " product mapping details refreshed successfully.")
                        .setBoldPositiveLabel(false)
                        .setCancelable(false)
                        .setSingleButtonView(true)
                        .setPositiveListener("", null)
                        .setNegativeListener("", null)
                        .setSinglePositiveListener("OK",
                                new iOSDialogClickListener() {
                                    @Override
                                    public void onClick(iOSDialog dialog) {
                                        dialog.dismiss();
                                        finish();
                                    }
                                })
                        .build().show();
            }

            @Override
            public void getPDMSubmitFailureCB(String failure) {
                hideProgressDialog();
                Toast.makeText(DPMProductListActivity.this, "Error occurred while " +
                        "refreshing details.", Toast.LENGTH_SHORT).show();
            }
        });
        // The download region is set only when the mapping owner's name, trimmed and compared
        // ignoring case, is VACANT, and then mappingForRegionCode is used. Otherwise
        // mappedByVacantRegionCode keeps its previous value, which is null unless an earlier
        // refresh set it.
        if(!TextUtils.isEmpty(mappedByUserName)){
            mappedByUserName=mappedByUserName.trim();
            if(mappedByUserName.equalsIgnoreCase("VACANT")){
                mappedByVacantRegionCode=mappingForRegionCode;
            }
        }
        dpmRepository.downloadDPM(mappedByVacantRegionCode);
    }
    /**
     * Region passed to downloadDPM; it is written only in refreshDoctorProductMapping.
     */
    String mappedByVacantRegionCode;
    /**
     * called on click of tool bar icons
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home closes the screen without saving anything; select_all toggles every product at
        // once.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            case R.id.select_all:
                // Each press flips selectAllABoolean, sets dpmAvailable on every product in the
                // full list to match, and renames the item to the opposite action.
                if (!selectAllABoolean) {
                    selectAllABoolean = true;
                    selectAllItem.setTitle("DeSelect All");
                    for (DetailedProducts dPMProducts : detailedProductsList) {
                        dPMProducts.setDpmAvailable(true);
                    }
                } else {
                    selectAllABoolean = false;
                    selectAllItem.setTitle("Select All");
                    for (DetailedProducts dPMProducts : detailedProductsList) {
                        dPMProducts.setDpmAvailable(false);
                    }
                }
                // The full list is rebound even while a search filter is showing, so pressing this
                // during a search shows all products again. The cache size equals the product
                // count, which lets RecyclerView keep that many off-screen rows instead of
                // recycling them.
                emptyRecyclerView.setItemViewCacheSize(detailedProductsList.size());
                // A new adapter is built with the new flag instead of updating the existing one.
                dpmProductListAdapter = new DPMProductListAdapter(detailedProductsList, DPMProductListActivity.this, selectAllABoolean);
                emptyRecyclerView.setAdapter(dpmProductListAdapter);
                dpmProductListAdapter.notifyDataSetChanged();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        try {
            getMenuInflater().inflate(R.menu.menu_select_all, menu);
            // selectAllItem is static, so the item from the most recent menu creation is the one
            // the select-all handler renames.
            selectAllItem = menu.findItem(R.id.select_all);
            mMenu = menu;
            mSearchBar = (ClearableEditText) findViewById(R.id.searchBox);
            // The cancel item starts hidden and is shown only while the search view is expanded.
            final MenuItem cancelItem = mMenu.findItem(R.id.action_cancel);
            if (cancelItem != null) {
                cancelItem.setVisible(false);
            }

            final MenuItem item = menu.findItem(R.id.search);
            final SearchView searchView = (SearchView) MenuItemCompat.getActionView(item);
            searchView.clearFocus();
            searchView.setMaxWidth(Integer.MAX_VALUE);
            // Query changes go to the listener field, which filters detailedProductsList by
            // product name.
            searchView.setOnQueryTextListener(listener);
            if (item != null) {
                MenuItemCompat.setOnActionExpandListener(item,
                        new MenuItemCompat.OnActionExpandListener() {
                            @Override
                            public boolean onMenuItemActionExpand(
                                    MenuItem menuItem) {
                                // The visibility and flag updates are posted to run 10 ms later
                                // rather than inside the callback; returning true lets the expand
                                // go ahead.
                                new Handler().postDelayed(new Runnable() {
                                    @Override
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
                            public boolean onMenuItemActionCollapse(
                                    MenuItem menuItem) {
                                // Collapse mirrors expand: the cancel item is hidden and
                                // isSearchExpanded is cleared. mSearchBar is set to GONE in both
                                // cases.
                                new Handler().postDelayed(new Runnable() {
                                    @Override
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
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Any exception during menu setup is only printed; true is still returned, so the menu is
        // shown with whatever was set up.
        return true;
    }

    /**
     * calling to get the product data from database through api calling
     */
    private void getProductData() {
        showProgressDialog("Loading ...");
        DetailedProductsRepository detailedProductsRepository = new DetailedProductsRepository(DPMProductListActivity.this);
        // The progress dialog opened above is closed on every callback path: after binding a
        // non-empty list, before showing the empty state, and on failure.
        detailedProductsRepository.setGetDetailProductsCBListner(new DetailedProductsRepository.GetDetailProductsCBListner() {
            @Override
            public void getDetailProductsSuccessCB(List<DetailedProducts> list) {

                if (list.size() > 0) {
                    emptyRecyclerView.setVisibility(View.VISIBLE);
                    emptyStateTextView.setVisibility(View.GONE);
                    submitButton.setVisibility(View.VISIBLE);
                    // The fetched list replaces detailedProductsList, so mapDoctorProductData must
                    // run after this assignment to mark the new objects, and before setAdapter so
                    // rows bind with the merged checks, quantities and priorities.
                    detailedProductsList = list;
                    mapDoctorProductData();
                    hideProgressDialog();
                    setAdapter(detailedProductsList);
                } else {
                    hideProgressDialog();
                    // An empty result hides the submit button, so no save can be started from this
                    // screen.
                    emptyRecyclerView.setVisibility(View.GONE);
                    emptyStateTextView.setVisibility(View.VISIBLE);
                    submitButton.setVisibility(View.GONE);
                }
            }

            @Override
            public void getDetailProductsFailureCB(String error) {
                hideProgressDialog();
                // A failed fetch is only logged; nothing here changes the screen's visibility.
                Log.d("Tag", "33" + error);
            }
        });
        // Campaign mapping lists the campaign's products for the customer's region; every other
        // label lists ACTIVITY products for the current date.
        if(typeOfMappingValue.equalsIgnoreCase("Marketing Campaign Mapping")) {
            detailedProductsRepository.GetMarketingCampaignProduct(intentRegionCode,selectedCampaignCode);
        }else {
            detailedProductsRepository.GetDetailedProductsData(intentRegionCode, "ACTIVITY",
                    DateHelper.getCurrentDate());
        }
    }

    /**
     * products already mapped to the doctor
     */
    private List<DPMDoctorDetailsModel> dpmDoctorDetailsModelList = new ArrayList<>();

    /**
     * mapping the doctor to product
     */
    private void mapDoctorProductData() {
        // Each product's dpmAvailable is overwritten, so any earlier check state is replaced by
        // what the stored mappings say.
        if (dpmDoctorDetailsModelList != null) {
            for (DetailedProducts detailedProducts : detailedProductsList) {
                boolean isAvailable;
                isAvailable = checkProductValid(detailedProducts);
                if (isAvailable) {
                    detailedProducts.setDpmAvailable(true);
                } else {
                    detailedProducts.setDpmAvailable(false);
                }
            }
        }
    }

    /**
     * validating product
     */
    private boolean checkProductValid(DetailedProducts detailedProducts) {
        // Returns true at the first mapped row whose product code matches, ignoring case, and
        // copies that row's potential quantity, support quantity and priority onto the product.
        // Example: a mapped row P01 with priority 3 marks product p01 as checked with priority 3.
        // A product with no match returns false and keeps its own values.
        for (DPMDoctorDetailsModel dpmDoctorDetailsModel : dpmDoctorDetailsModelList) {
            if (detailedProducts.getProduct_Code().equalsIgnoreCase(dpmDoctorDetailsModel.getProduct_Code())) {
                detailedProducts.setPotential_Quantity(dpmDoctorDetailsModel.getPotential_Quantity());
                detailedProducts.setSupport_Quantity(dpmDoctorDetailsModel.getSupport_Quantity());
                detailedProducts.setProduct_Priority_No(dpmDoctorDetailsModel.getProduct_Priority_No());
                return true;
            }
        }

        return false;
    }

    /**
     * adapter set to dpm product listing
     */
    private void setAdapter(List<DetailedProducts> listDetailedProducts) {
        // Used for the first bind after a fetch; the current select-all flag is passed along with
        // the list.
        dpmProductListAdapter = new DPMProductListAdapter(listDetailedProducts, DPMProductListActivity.this, selectAllABoolean);
        emptyRecyclerView.setAdapter(dpmProductListAdapter);
    }

    SearchView.OnQueryTextListener listener = new SearchView.OnQueryTextListener() {
        @Override
        public boolean onQueryTextSubmit(String query) {
            // Returning false leaves query submission to the SearchView's default handling;
            // filtering happens only on text change.
            return false;
        }

        @Override
        public boolean onQueryTextChange(String newText) {
            try {
                // Matching is a case-insensitive substring test against the trimmed query, so an
                // empty query keeps every product that has a name. Null products and products with
                // no name never appear while filtering.
                String queryString = newText.toLowerCase().trim();
                List<DetailedProducts> filteredDetailProductList = new ArrayList<>();
                for (DetailedProducts detailedProduct : detailedProductsList) {
                    if (detailedProduct != null)
                        if (detailedProduct.getProduct_Name() != null) {
                            if (detailedProduct.getProduct_Name().toLowerCase().contains(queryString)) {
                                filteredDetailProductList.add(detailedProduct);
                                // Visibility is updated item by item. A non-match seen before any
                                // match shows the empty state, and a later match hides it again.
                                // Example: with A and B where only B matches, A turns the empty
                                // state on, then B turns the list back on.
                                if (emptyStateTextView.getVisibility() == View.VISIBLE) {
                                    emptyStateTextView.setVisibility(View.GONE);
                                    emptyRecyclerView.setVisibility(View.VISIBLE);
                                    submitButton.setVisibility(View.VISIBLE);
                                }
                            } else {
                                if (filteredDetailProductList.size() == 0) {
                                    emptyStateTextView.setVisibility(View.VISIBLE);
                                    emptyRecyclerView.setVisibility(View.GONE);
                                    submitButton.setVisibility(View.GONE);
                                }
                            }

                        }
                }
                // Sizes the view cache to the filtered count, the same way the select-all path
                // does for the full list.
                emptyRecyclerView.setItemViewCacheSize(filteredDetailProductList.size());
                // The filtered adapter always gets false for select-all. Its rows are the same
                // DetailedProducts objects held in detailedProductsList, which is the list the
                // submit path reads.
                dpmProductListAdapter = new DPMProductListAdapter(filteredDetailProductList, DPMProductListActivity.this, false);
                emptyRecyclerView.setAdapter(dpmProductListAdapter);
                dpmProductListAdapter.notifyDataSetChanged();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Returning false leaves default handling in place; an exception while filtering is
            // printed and the previously bound adapter remains.
            return false;
        }
    };

    /**
     * calling to upload the product data to server
     */
    private void uploadTargetAndGeneralProductData() {
        showProgressDialog("Loading...");
        DPMRepository dpmRepository = new DPMRepository(DPMProductListActivity.this);
        // Unlike the campaign path, this one hides the progress and starts the refresh before
        // showing the success toast.
        dpmRepository.SetGetDPMSubmitDataListener(new DPMRepository.GetDPMSubmitAPIListenerCB() {
            @Override
            public void getDPMSubmitSuccessCB(String success) {
                hideProgressDialog();
                refreshDoctorProductMapping();
                Toast.makeText(DPMProductListActivity.this, "Submitted Successfully", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void getDPMSubmitFailureCB(String failure) {
                hideProgressDialog();
                Toast.makeText(DPMProductListActivity.this, "" + failure, Toast.LENGTH_SHORT).show();

            }
        });
        String mappingType;
        // This method is reached only for non-campaign labels, so any label other than General
        // Mapping is sent as TARGET_MAPPING.
        if (typeOfMappingValue.equalsIgnoreCase("General Mapping")) {
            mappingType = "MAPPING";
        } else {
            mappingType = "TARGET_MAPPING";
        }


        DPMSubmitModel dpmSubmitModel = new DPMSubmitModel();
        DPMSubmitModel.lstMappedDPMProducts dpmProducts = null;
        List<DPMSubmitModel.lstMappedDPMProducts> dpmProductsList = new ArrayList<>();
        dpmSubmitModel.setCustomer_Code(dpmDoctorDetailsModel.getCustomer_Code());
        dpmSubmitModel.setCustomer_Name(dpmDoctorDetailsModel.getCustomer_Name());
        dpmSubmitModel.setCustomer_Category_Code(customer.getCategory_Code());
        dpmSubmitModel.setSelected_Region_Code(customer.getRegion_Code());
        dpmSubmitModel.setCurrent_Region_Code(PreferenceUtils.getRegionCode(DPMProductListActivity.this));
        dpmSubmitModel.setMapped_Region_Code(mappingForRegionCode);
        dpmSubmitModel.setRefType("DOCTOR_PRODUCT");
        dpmSubmitModel.setMapping_Type(mappingType);
        dpmSubmitModel.setCreated_By(PreferenceUtils.getUserName(DPMProductListActivity.this));
        // Built the same way as the campaign payload, except that no campaign code is set and the
        // mapping type comes from the label: checked products only, null quantities as empty
        // strings, and priority 9999 sent as 0.
        for (DetailedProducts detailedProducts : detailedProductsList) {
            dpmProducts = new DPMSubmitModel.lstMappedDPMProducts();
            if (detailedProducts.isDpmAvailable()) {
                dpmProducts.setProduct_Code(detailedProducts.getProduct_Code());
                dpmProducts.setProduct_Name(detailedProducts.getProduct_Name());
                if (detailedProducts.getPotential_Quantity() != null) {
                    dpmProducts.setPotential_Quantity(detailedProducts.getPotential_Quantity());
                } else {
                    dpmProducts.setPotential_Quantity("");
                }
                if (detailedProducts.getSupport_Quantity() != null) {
                    dpmProducts.setSupport_Quantity(detailedProducts.getSupport_Quantity());
                } else {
                    dpmProducts.setSupport_Quantity("");
                }
                if (detailedProducts.getProduct_Priority_No() != 9999) {
                    dpmProducts.setProduct_Priority_No(detailedProducts.getProduct_Priority_No());
                } else {
                    dpmProducts.setProduct_Priority_No(0);
                }
                dpmProductsList.add(dpmProducts);
                dpmSubmitModel.setLstMappedDPMProducts(dpmProductsList);
            }
        }
        // Posts to the mapping submit API; the listener registered above handles the result.
        dpmRepository.getDPMMSubmitFromAPI(dpmSubmitModel);
    }
}
