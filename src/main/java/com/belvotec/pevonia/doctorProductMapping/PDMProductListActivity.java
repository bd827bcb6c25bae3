/*
 * Shows the products of a customer's region as a list and marks which ones already have doctor
 * mappings, for general, target or marketing-campaign mapping. onCreate reads the intent, builds
 * the views and calls getDPMDetails. That method first loads the already-mapped products from
 * DPMRepository synchronously, then asks DetailedProductsRepository for the product list, whose
 * callback flags mapped products and installs the adapter. Row taps return through
 * onListItemClick: the name opens PDMDoctorListActivity, view opens MappedDPDetailsActivity, and
 * delete calls the removal API, then re-downloads mappings and reloads the list. The search menu
 * filters the loaded products by name into a fresh adapter.
 */
package com.belvotec.pevonia.doctorProductMapping;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import com.belvotec.pevonia.API.model.DPMDetailsUploadModel;
import com.belvotec.pevonia.API.model.DPMDoctorDetailsModel;
import com.belvotec.pevonia.API.model.DPMProductDetailModel;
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

public class PDMProductListActivity extends RootActivity {

    Toolbar toolbar;
    private CustomFontTextView toolBarTitleTextView;
    private EmptyRecyclerView emptyRecyclerView;
    private PDMProductListAdapter pdmProductListAdapter;
    private CustomFontTextView emptyStateDate;
    /**
     * Full product list from the last successful load. The search filter always reads from this
     * list, so filtering never narrows it.
     */
    private List<DetailedProducts> detailedProductsList = new ArrayList<>();
    private List<DPMProductDetailModel> dpmDoctorDetailsModels = new ArrayList<>();
    private Customer customer = new Customer();
    /**
     * Region the mappings are for. When it is empty, getDPMDetails loads no existing mappings and
     * every product shows as unmapped.
     */
    private String mappedForRegionCOde;
    private String mappedByUserName = "";
    private String typeOfMappingValue;
    String selectedCampaignCode;
    private Menu mMenu = null;
    private boolean isSearchExpanded;
    private ClearableEditText mSearchBar = null;
    private String mappedByVacantRegionCode;
    private String mappingModeValue = "";
    /**
     * Mappings already stored for this region and mapping type, rebuilt by getDPMDetails before
     * each product load. They are used to flag rows and to fill the model sent to the view screen.
     */
    private List<DPMDoctorDetailsModel> dpmDoctorDetailsModelsDB = new ArrayList<>();
    private List<DPMDoctorDetailsModel> dpmDoctorDetailsModelsTemp = new ArrayList<>();
    boolean deleteValue = false;
    /**
     * Shared by getDPMDetails and deleteFunction, which each write their own code for the same
     * selection. A type that matches no branch keeps whatever value the last call set.
     */
    String mappingType = "";
    DPMRepository dpmRepository;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pdm_product_list_activity);
        // Order matters: the intent values feed every later step, and initUI assigns toolbar
        // before setToolBar hands it to the action bar.
        getIntentData();
        initUI();
        setToolBar();
        getDPMDetails(deleteValue);
    }

    private void getIntentData() {
        // Without extras every field keeps its default: customer is a blank Customer and
        // typeOfMappingValue stays null.
        if (getIntent().getExtras() != null) {
            customer = (Customer) getIntent().getSerializableExtra("CUSTOMER_OBJECT");
            mappedForRegionCOde = getIntent().getStringExtra("mapping_for_region_code");
            mappedByUserName = getIntent().getStringExtra("mapped_by");
            typeOfMappingValue = getIntent().getStringExtra("type_of_mapping_value");
            dpmDoctorDetailsModels = (List<DPMProductDetailModel>) getIntent().getSerializableExtra("DPM_list");
            selectedCampaignCode = getIntent().getStringExtra("campaign_code");
        }
    }

    private void setToolBar() {
        setSupportActionBar(toolbar);
        ActionBar ab = getSupportActionBar();
        ab.setDisplayHomeAsUpEnabled(true);
        ab.setHomeButtonEnabled(true);
        ab.setHomeAsUpIndicator(getResources().getDrawable(R.mipmap.ic_arrow_back_white_24dp));
    }

    private void initUI() {
        toolbar = (Toolbar) findViewById(R.id.dpm_toolbar);
        emptyRecyclerView = (EmptyRecyclerView) findViewById(R.id.empty_recycler_view);
        emptyStateDate = (CustomFontTextView) findViewById(R.id.empty_data_state);
        // The title view is looked up inside the toolbar, so the toolbar must be found first.
        toolBarTitleTextView = (CustomFontTextView) toolbar.findViewById(R.id.toolBar_title);
        String title = "Product List";
        toolBarTitleTextView.setText(title);
        emptyRecyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        try {
            getMenuInflater().inflate(R.menu.menu_activity, menu);
            mMenu = menu;
            // mSearchBar is looked up in the activity layout, not in the menu, and both expand and
            // collapse hide it.
            mSearchBar = (ClearableEditText) findViewById(R.id.searchBox);
            final MenuItem cancelItem = menu.findItem(R.id.action_cancel);
            if (cancelItem != null){
                // Cancel is shown only while the search view is expanded.
                cancelItem.setVisible(false);
            }
            final MenuItem item = menu.findItem(R.id.search);
            SearchView searchView = (SearchView) MenuItemCompat.getActionView(item);
            searchView.clearFocus();
            // The maximum width lets the expanded search view take the full toolbar width.
            searchView.setMaxWidth(Integer.MAX_VALUE);
            // Every text change goes to listener, which filters detailedProductsList.
            searchView.setOnQueryTextListener(listener);

            if (item != null) {
                MenuItemCompat.setOnActionExpandListener(item, new MenuItemCompat.OnActionExpandListener() {
                    @Override
                    public boolean onMenuItemActionExpand(MenuItem item) {

                        // Runs 10 ms later on the thread that created the Handler. Returning true
                        // right away lets the action view expand without waiting.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                mSearchBar.setVisibility(View.GONE);
                                if (cancelItem != null)
                                    cancelItem.setVisible(true);

                                isSearchExpanded = true;
                            }
                        }, 10);


                        return true;
                    }

                    @Override
                    public boolean onMenuItemActionCollapse(MenuItem item) {

                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                mSearchBar.setVisibility(View.GONE);
                                if (cancelItem != null)
                                    cancelItem.setVisible(false);

                                isSearchExpanded = false;
                            }
                        }, 10);

                        return true;
                    }
                });
            }

        } catch (Exception e) {
            // Any failure while wiring the menu is printed, and the menu is still shown because
            // the method returns true.
            e.printStackTrace();
        }
        return true;
    }


    /**
     * Results arrive through the callback. dpmDoctorDetailsModelsDB must already be filled,
     * because the success branch reads it to flag mapped products.
     */
    private void getProductData(boolean delete) {
        DetailedProductsRepository repository = new DetailedProductsRepository(this);
        repository.setGetDetailProductsCBListner(new DetailedProductsRepository.GetDetailProductsCBListner() {
            @Override
            public void getDetailProductsSuccessCB(List<DetailedProducts> detailedProductses) {
                // A non-empty result replaces detailedProductsList, flags mapped rows and builds a
                // new adapter. An empty one only swaps to the empty-state view and leaves the
                // previous list in place.
                if (detailedProductses.size() > 0) {
                    emptyRecyclerView.setVisibility(View.VISIBLE);
                    emptyStateDate.setVisibility(View.GONE);
                    detailedProductsList = detailedProductses;
                    doctorProductMapping(detailedProductses, dpmDoctorDetailsModelsDB);
                    hideProgressDialog();
                    setAdapter();
                } else {
                    hideProgressDialog();
                    emptyRecyclerView.setVisibility(View.GONE);
                    emptyStateDate.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void getDetailProductsFailureCB(String errorMessage) {
                // On failure only the progress dialog is closed, and the screen keeps its current
                // contents.
                hideProgressDialog();
            }
        });
        // Marketing campaigns load the campaign's products. Every other mapping type loads region
        // products of type ACTIVITY for today's date.
        if (typeOfMappingValue.equalsIgnoreCase("Marketing Campaign Mapping"))
            repository.GetMarketingCampaignProduct(customer.getRegion_Code(), selectedCampaignCode);
        else
        repository.GetDetailedProductsData(customer.getRegion_Code(), "ACTIVITY", DateHelper.getCurrentDate());
    }

    private void setAdapter() {
        // A new adapter wraps detailedProductsList. The click listener is stored statically on the
        // adapter class, so it stays in force for the filtered adapters the search builds later.
        pdmProductListAdapter = new PDMProductListAdapter(detailedProductsList, this);
        emptyRecyclerView.setAdapter(pdmProductListAdapter);
        pdmProductListAdapter.setOnItemClickListener(new PDMProductListAdapter.MyClickListener() {
            @Override
            public void onItemClick(int position, View v) {
                onListItemClick(position, v);
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        if (id == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }


    /**
     * The view id tells which control in the row was tapped. position indexes the adapter
     * currently installed, which after a search is the filtered one.
     */
    private void onListItemClick(int position, View v) {
        switch (v.getId()) {
            case R.id.delete_btn:
                // Delete asks for confirmation and calls the API only when the network is
                // available. Otherwise the dialog just closes.
                final DetailedProducts selectedProductCode = pdmProductListAdapter.getItemAt(position);
                iOSDialogBuilder builder = new iOSDialogBuilder(this);
                builder.setTitle("Confirmation Alert")
                        .setSubtitle("Are you sure? Do you want to remove Mapped doctor for the " + selectedProductCode.getProduct_Name() + ".")
                        .setBoldPositiveLabel(false)
                        .setCancelable(false)
                        .setSingleButtonView(false)
                        .setPositiveListener("Remove", new iOSDialogClickListener() {
                            @Override
                            public void onClick(iOSDialog dialog) {
                                dialog.dismiss();
                                if (NetworkUtils.isNetworkAvailable(PDMProductListActivity.this))
                                    deleteFunction(selectedProductCode.getProduct_Code());
                            }
                        })
                        .setNegativeListener("Cancel", new iOSDialogClickListener() {
                            @Override
                            public void onClick(iOSDialog dialog) {
                                dialog.dismiss();
                            }
                        })
                        .build().show();
                break;
            case R.id.product_name:
                final String productID;
                productID = pdmProductListAdapter.getItemAt(position).getProduct_Code();
                // Only the product name and code go to the doctor list, along with the customer
                // and mapping context. This screen then finishes, so Back does not return to it.
                DPMProductDetailModel cusModel = new DPMProductDetailModel();
                cusModel.setProduct_Name(pdmProductListAdapter.getItemAt(position).getProduct_Name());
                cusModel.setProduct_Code(pdmProductListAdapter.getItemAt(position).getProduct_Code());
                Intent intent = new Intent(this, PDMDoctorListActivity.class);
                intent.putExtra("DPM_detail_product", cusModel);
                intent.putExtra("CUSTOMER_OBJECT", customer);
                intent.putExtra("mapping_for_region_code", mappedForRegionCOde);
                intent.putExtra("mapped_by", mappedByUserName);
                // The mapping type goes out under type_of_mapping, not under the
                // type_of_mapping_value key this screen reads.
                intent.putExtra("type_of_mapping", typeOfMappingValue);
                intent.putExtra("campaign_code", selectedCampaignCode);
                startActivity(intent);
                finish();
                break;
            case R.id.view_text:
                DetailedProducts productCode = pdmProductListAdapter.getItemAt(position);
                DPMDoctorDetailsModel selectedProductModel = new DPMDoctorDetailsModel();
                // The loop does not stop at the first hit, so the last mapping whose product code
                // matches ignoring case fills the model. With no match, the model stays blank.
                if (dpmDoctorDetailsModelsDB != null) {
                    for (DPMDoctorDetailsModel mappedData : dpmDoctorDetailsModelsDB) {
                        if (mappedData.getProduct_Code().equalsIgnoreCase(productCode.getProduct_Code())) {
                            selectedProductModel.setProduct_Code(mappedData.getProduct_Code());
                            selectedProductModel.setProduct_Name(mappedData.getProduct_Name());
                        }
                    }
                }

                Intent viewDPMIntent = new Intent(this, MappedDPDetailsActivity.class);
                viewDPMIntent.putExtra("view_dpm_data", selectedProductModel);
                viewDPMIntent.putExtra("type_of_mapping", typeOfMappingValue);
                viewDPMIntent.putExtra("mapping_for_region_code", mappedForRegionCOde);
                viewDPMIntent.putExtra("mapped_by", mappedByUserName);
                viewDPMIntent.putExtra("Campaign_Code", selectedCampaignCode);
                viewDPMIntent.putExtra("CUSTOMER_OBJECT",customer);
                startActivity(viewDPMIntent);
                break;
        }


    }

    /**
     * Builds the removal request from the customer, regions and mapping type. On success it
     * refreshes mappings from the server; on failure it toasts the server's message.
     */
    private void deleteFunction(String productCode) {
        showProgressDialog("Removing ..");
        DPMRepository repository = new DPMRepository(this);
        repository.SetGetDPMDeleteDataListener(new DPMRepository.GetDPMDeleteAPIListenerCB() {
            @Override
            public void getDPMDeleteSuccessCB(String messageCode) {
                hideProgressDialog();
                Toast.makeText(getApplicationContext(), "Removed Successfully.", Toast.LENGTH_LONG).show();
                refreshDoctorProductMapping();
            }

            @Override
            public void getDPMDeleteFailureCB(String message) {
                hideProgressDialog();
                Toast.makeText(PDMProductListActivity.this, "" + message, Toast.LENGTH_SHORT).show();
            }
        });
        DPMDetailsUploadModel dpmDetailsUploadModel = new DPMDetailsUploadModel();
        dpmDetailsUploadModel.setCompanyCode(PreferenceUtils.getCompanyCode(this));
        dpmDetailsUploadModel.setCustomer_Code(customer.getCustomer_Code());
        // An empty or null campaign code is sent as an empty string.
        if (!TextUtils.isEmpty(selectedCampaignCode))
            dpmDetailsUploadModel.setCampaign_Code(selectedCampaignCode);
        else
            dpmDetailsUploadModel.setCampaign_Code("");
        dpmDetailsUploadModel.setSelected_Region_Code(customer.getRegion_Code());
        dpmDetailsUploadModel.setCurrent_Region_Code(PreferenceUtils.getRegionCode(this));
        dpmDetailsUploadModel.setMapped_Region_Code(mappedForRegionCOde);

        // General mapping is sent as GEN_MAP here, while getDPMDetails uses MAPPING for the same
        // choice. Campaign removals target customer code ALL instead of this customer.
        if (typeOfMappingValue.equalsIgnoreCase("General Mapping")) {
            mappingType = "GEN_MAP";
        } else if (typeOfMappingValue.equalsIgnoreCase("Target Mapping")) {
            mappingType = "TARGET_MAPPING";
        } else if (typeOfMappingValue.equalsIgnoreCase("Marketing Campaign Mapping")) {
            mappingType = "MARKETING_CAMPAIGN";
            dpmDetailsUploadModel.setCustomer_Code("ALL");
        }
        dpmDetailsUploadModel.setMapping_Type(mappingType);

        // typeOfMapping 1 sends DOCTOR_PRODUCT and 2 sends PRODUCT_DOCTOR. Any other value keeps
        // the previous mode, which starts as an empty string.
        if (customer.getTypeOfMapping() == 1)
            mappingModeValue = "DOCTOR_PRODUCT";
        else if (customer.getTypeOfMapping() == 2)
            mappingModeValue = "PRODUCT_DOCTOR";

        dpmDetailsUploadModel.setMode(mappingModeValue);

        dpmDetailsUploadModel.setProduct_Code(productCode);

        repository.getDPMMDeleteFromAPI(dpmDetailsUploadModel);
    }

    /**
     * Downloads the mappings again. On success it reloads the list through getDPMDetails, then
     * shows a confirmation that uses the doctor caption from privileges.
     */
    private void refreshDoctorProductMapping() {
        showProgressDialog("Details Refreshing.please wait...");
        DPMRepository dpmRepository = new DPMRepository(this);
        dpmRepository.SetGetPDMSubmitDataListener(new DPMRepository.GetPDMSubmitAPIListenerCB() {
            @Override
            public void getPDMSubmitSuccessCB(String masterdataVersion) {
                getDPMDetails(deleteValue);
                hideProgressDialog();
                PrivilegeUtil privilegeUtil = new PrivilegeUtil(PDMProductListActivity.this);
                iOSDialogBuilder builder = new iOSDialogBuilder(PDMProductListActivity.this);
                builder.setTitle("Success")
                        .setSubtitle(privilegeUtil.GetPrivilegeValue(PrivilegeUtil.Previlage.DOCTOR_CAPTION_DISPLAY_NAME.name())+" product mapping details refreshed successfully.")
                        .setBoldPositiveLabel(false)
                        .setCancelable(false)
                        .setSingleButtonView(true)
                        .setPositiveListener("", null)
                        .setNegativeListener("", null)
                        .setSinglePositiveListener("OK", new iOSDialogClickListener() {
                            @Override
                            public void onClick(iOSDialog dialog) {
                                dialog.dismiss();
                            }
                        })
                        .build().show();

            }

            @Override
            public void getPDMSubmitFailureCB(String message) {
                hideProgressDialog();
                Toast.makeText(PDMProductListActivity.this, "Error occurred while refreshing details.", Toast.LENGTH_SHORT).show();
            }
        });
        // The region passed to downloadDPM is set only when the trimmed mapped-by name equals
        // VACANT ignoring case. For example, " vacant " copies mappedForRegionCOde, while any
        // other name leaves the field as it was, which is null until it is first set.
        if (!TextUtils.isEmpty(mappedByUserName)) {
            mappedByUserName = mappedByUserName.trim();
            if (mappedByUserName.equalsIgnoreCase("VACANT")) {
                mappedByVacantRegionCode = mappedForRegionCOde;
            }
        }
        dpmRepository.downloadDPM(mappedByVacantRegionCode);
    }

    SearchView.OnQueryTextListener listener = new SearchView.OnQueryTextListener() {
        @Override
        public boolean onQueryTextSubmit(String newText) {
            return false;
        }

        // Matches the lowercased, trimmed query as a substring of each product name. For example,
        // " CRE" becomes "cre" and matches "Cream Plus", and an empty query matches every named
        // product.
        @Override
        public boolean onQueryTextChange(String newText) {
            try {
                newText = newText.toLowerCase().trim();
                List<DetailedProducts> filterDocList = new ArrayList<>();
                for (DetailedProducts detailedProducts : detailedProductsList) {
                    // Null products and products without a name are skipped, so they never appear
                    // in filtered results.
                    if (detailedProducts == null || detailedProducts.getProduct_Name() == null)
                        continue;

                    final String text = detailedProducts.getProduct_Name().toLowerCase();

                    if (text.contains(newText)) {
                        filterDocList.add(detailedProducts);
                        // The empty-state view toggles in scan order: a miss before any hit shows
                        // it, and a later hit hides it again. With at least one named product, it
                        // ends visible only when nothing matched.
                        if (emptyStateDate.getVisibility() == View.VISIBLE) {
                            emptyStateDate.setVisibility(View.GONE);
                            emptyRecyclerView.setVisibility(View.VISIBLE);
                        }
                    } else {
                        if (filterDocList.size() == 0) {
                            emptyRecyclerView.setVisibility(View.GONE);
                            emptyStateDate.setVisibility(View.VISIBLE);
                        }
                        continue;
                    }
                }

                // Replacing the field makes onListItemClick resolve positions against the filtered
                // list, and the static click listener still applies.
                pdmProductListAdapter = new PDMProductListAdapter(filterDocList, PDMProductListActivity.this);
                emptyRecyclerView.setAdapter(pdmProductListAdapter);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Returning false leaves the SearchView's default handling in place.
            return false;
        }
    };

    // Flags each product that already has a doctor mapping.
    private void doctorProductMapping(List<DetailedProducts> detailedProductses, List<DPMDoctorDetailsModel> dpmDoctorDetailsModels) {
        // Collects the mapped product codes, then sets each product's flag by a case-insensitive
        // code search. For example, mapped ["p01"] flags product P01 true and P02 false.
        List<String> productCodes = new ArrayList<>();
        for (DPMDoctorDetailsModel dpmDoctorDetailsModel : dpmDoctorDetailsModels) {
            productCodes.add(dpmDoctorDetailsModel.getProduct_Code());
        }
        for (DetailedProducts detailedProducts : detailedProductses) {
            boolean isAvailable = checkCustomerMatches(productCodes, detailedProducts);
            if (isAvailable)
                detailedProducts.setDpmAvailable(true);
            else
                detailedProducts.setDpmAvailable(false);

        }
    }

    /**
     * Returns true at the first code equal to the product's code ignoring case, and false for an
     * empty list. The list passed in holds product codes.
     */
    private boolean checkCustomerMatches(List<String> customerCodes, DetailedProducts detailedProducts) {
        for (String code : customerCodes) {
            if (code.equalsIgnoreCase(detailedProducts.getProduct_Code())) {
                return true;
            }
        }

        return false;
    }

    /**
     * Rebuilds the mapped-product list synchronously from DPMRepository, then starts the
     * asynchronous product load that uses it. The progress dialog shown here is closed by
     * getProductData's callbacks.
     */
    private void getDPMDetails(boolean delete) {
        dpmDoctorDetailsModelsDB = new ArrayList<>();
        showProgressDialog("Loading...");
        DPMRepository dpmRepository = new DPMRepository(this);
        // Replaces the list taken from the DPM_list intent extra with an empty one.
        dpmDoctorDetailsModels = new ArrayList<>();

        if (typeOfMappingValue.equalsIgnoreCase("General Mapping")) {
            mappingType = "MAPPING";
        } else if (typeOfMappingValue.equalsIgnoreCase("Target Mapping")) {
            mappingType = "TARGET_MAPPING";
        } else if (typeOfMappingValue.equalsIgnoreCase("Marketing Campaign Mapping")) {
            mappingType = "MARKETING_CAMPAIGN";
        }

        // With no target region, no existing mappings are loaded, so every product is flagged
        // unmapped.
        if (!TextUtils.isEmpty(mappedForRegionCOde)) {
            if(mappingType.equalsIgnoreCase("MARKETING_CAMPAIGN")){
                dpmDoctorDetailsModelsTemp = new ArrayList<>();
                // Campaign mappings are looked up by campaign code, target region, type and
                // customer region. Other types use customer region, mapped-by name, target region
                // and type.
                dpmDoctorDetailsModelsTemp = dpmRepository.getAlreadyMappedProductFroMC(selectedCampaignCode, mappedForRegionCOde, mappingType, customer.getRegion_Code());
                dpmDoctorDetailsModelsDB.addAll(dpmDoctorDetailsModelsTemp);
            } else {
                dpmDoctorDetailsModelsTemp = new ArrayList<>();
                dpmDoctorDetailsModelsTemp = dpmRepository.dpmProductDetailsModels(customer.getRegion_Code(), mappedByUserName, mappedForRegionCOde, mappingType);
                dpmDoctorDetailsModelsDB.addAll(dpmDoctorDetailsModelsTemp);
            }
        }

        getProductData(delete);
    }
}
