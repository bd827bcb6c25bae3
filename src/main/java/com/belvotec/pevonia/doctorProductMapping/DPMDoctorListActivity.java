/*
 * Shows the doctors of one region for doctor-product mapping, with mapped doctors listed first.
 * From the list the user can search, open a doctor's product mapping, view the mapped details or
 * delete a mapping. onCreate reads the region customer, mapping label, target region, mapper name
 * and campaign code from the intent. getDPMDetails then loads mapping rows synchronously from
 * DPMRepository, and getCustomerData starts a CustomerRepository doctor query. That query's
 * callback flags each doctor that has a row and passes the list to setAdapter. After a successful
 * delete, refreshDoctorProductMapping downloads the mappings again and reruns getDPMDetails, so
 * the list is rebuilt through the same chain.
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
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import com.belvotec.pevonia.API.model.DPMDetailsUploadModel;
import com.belvotec.pevonia.API.model.DPMDoctorDetailsModel;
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
import java.util.List;

public class DPMDoctorListActivity extends RootActivity {
    private ClearableEditText mSearchBar = null;
    /**
     * Region code of the customer passed in the intent; getCustomerData queries doctors for this
     * region.
     */
    String intentRegionCode = "";

    private boolean isSearchExpanded;
    private EmptyRecyclerView emptyRecyclerView;
    private DPMDoctorListAdapter dpmDoctorListAdapter;
    Toolbar toolbar;
    private CustomFontTextView toolBarTitleTextView;
    /**
     * Region-context customer from the intent, not the tapped doctor; its region code and type of
     * mapping feed the queries and the delete request, and it is passed on to the next screens
     * under CUSTOMER_OBJECT.
     */
    private Customer customer = new Customer();
    /**
     * Full doctor list from the last successful load; the search listener always filters from this
     * list, so clearing the query brings every doctor back.
     */
    private List<Customer> doctorsList = new ArrayList<>();
    /**
     * Mapping rows for the shown doctors; getDPMDetails replaces this with a new list on every
     * load, so the list read from the DPM_list extra is dropped once onCreate reaches that call.
     */
    private List<DPMDoctorDetailsModel> dpmDoctorDetailsModels = new ArrayList<>();
    private List<DPMDoctorDetailsModel> dpmDoctorDetailsModelsTemp = new ArrayList<>();
    private Menu mMenu = null;
    private String mappingForRegionCOde;
    private String mappedByUserName = "";
    private boolean selfABoolean = false;
    private String mappingModeValue = "";
    boolean deleteValue = false;
    /**
     * Request value derived from typeOfMappingValue in getDPMDetails; if the label matches none of
     * the three known labels it keeps its previous value, initially empty, and the normal doctor
     * query is used.
     */
    String mappingType = "";
    /**
     * Set only when the mapper name is VACANT; refreshDoctorProductMapping passes it to
     * downloadDPM, so otherwise it stays null or keeps the value from an earlier refresh.
     */
    private String mappedByVacantRegionCode;
    private String typeOfMappingValue;
    private CustomFontTextView emptyStateTextView;

    String doctorCaption;
    DPMRepository dpmRepository;
    MarketingCampaignModel marketingCampaignDetails;
    PrivilegeUtil privilegeUtil;
    String selectedCampaignCode;
    int existingMappedDoctorCountForMCRegionCount;
    int existingMappedDoctorCountForMCRoleCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dpm_doctor_list_activity);
        // Intent data is read first because getDPMDetails below needs typeOfMappingValue, the
        // region customer and the campaign code, and the repository is created there.
        getIntentData();
        privilegeUtil = new PrivilegeUtil(this);
        // The caption is read before initUI because the toolbar title is built from it; for
        // example, a caption of Doctor gives the title Doctor List.
        doctorCaption = privilegeUtil.GetPrivilegeValue(PrivilegeUtil.Previlage.DOCTOR_CAPTION_DISPLAY_NAME.name());
        initUI();
        // setToolBar must follow initUI, which assigns the toolbar field this call installs.
        setToolBar();
        // Loading starts last, after the views exist, because its callbacks switch between the
        // recycler view and the empty-state text.
        getDPMDetails(deleteValue);
    }

    private void setToolBar() {
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeButtonEnabled(true);
        actionBar.setHomeAsUpIndicator(getResources().getDrawable(R.mipmap.ic_arrow_back_white_24dp));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // The home arrow only closes this screen; it does not rebuild a parent screen.
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void getIntentData() {
        // Every extra is read only when extras exist; the repository used later for campaign
        // lookups and count checks is also created only in this branch.
        if (getIntent().getExtras() != null) {
            dpmRepository = new DPMRepository(this);
            customer = (Customer) getIntent().getSerializableExtra("CUSTOMER_OBJECT");
            mappingForRegionCOde = getIntent().getStringExtra("mapping_for_region_code");
            mappedByUserName = getIntent().getStringExtra("mapped_by");
            typeOfMappingValue = getIntent().getStringExtra("type_of_mapping_value");
            selectedCampaignCode = getIntent().getStringExtra("campaign_code");
            selfABoolean = getIntent().getBooleanExtra("mine", false);
            dpmDoctorDetailsModels = (List<DPMDoctorDetailsModel>) getIntent().getSerializableExtra("DPM_list");
            intentRegionCode = customer.getRegion_Code();
            // Campaign details are loaded only in a campaign flow; onListItemClick uses them to
            // limit how many doctors can be chosen.
            if (!TextUtils.isEmpty(selectedCampaignCode)) {
                marketingCampaignDetails = dpmRepository.getMarketingHeaderDetailsWith(selectedCampaignCode);
            }
        }
    }

    private void initUI() {
        toolbar = (Toolbar) findViewById(R.id.dpm_toolbar);
        emptyRecyclerView = (EmptyRecyclerView) findViewById(R.id.empty_recycler_view);
        toolBarTitleTextView = (CustomFontTextView) toolbar.findViewById(R.id.toolBar_title);
        emptyStateTextView = (CustomFontTextView) findViewById(R.id.empty_data_state);
        toolBarTitleTextView.setText(doctorCaption + " List");
        emptyRecyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        try {
            getMenuInflater().inflate(R.menu.menu_activity, menu);
            mMenu = menu;
            // The custom search box is found in the activity layout, not in the menu, and it is
            // hidden whenever the toolbar SearchView expands or collapses.
            mSearchBar = (ClearableEditText) findViewById(R.id.searchBox);
            final MenuItem cancelItem = menu.findItem(R.id.action_cancel);
            if (cancelItem != null) {
                // Cancel starts hidden and is shown only while the search view is expanded.
                cancelItem.setVisible(false);
            }

            final MenuItem searchItem = menu.findItem(R.id.search);
            SearchView searchView = (SearchView) MenuItemCompat.getActionView(searchItem);
            searchView.clearFocus();
            // The maximum width lets the expanded search view use the whole toolbar.
            searchView.setMaxWidth(Integer.MAX_VALUE);

            searchView.setOnQueryTextListener(listener);

            if (searchItem != null) {
                MenuItemCompat.setOnActionExpandListener(searchItem, new MenuItemCompat.OnActionExpandListener() {
                    @Override
                    public boolean onMenuItemActionExpand(MenuItem item) {
                        // The view changes are posted to run about 10 ms later, after this
                        // callback has already returned true.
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
                        // Returning true lets the item expand; the collapse callback below also
                        // returns true so the item can collapse.
                        return true;
                    }

                    @Override
                    public boolean onMenuItemActionCollapse(MenuItem item) {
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
        } catch (Exception ex) {
            // A failure while the menu is set up is only printed; the menu is still shown because
            // true is returned.
            ex.printStackTrace();
        }

        return true;
    }

    /**
     * Filters on each keystroke; submit returns false and adds nothing.
     */
    SearchView.OnQueryTextListener listener = new SearchView.OnQueryTextListener() {

        @Override
        public boolean onQueryTextSubmit(String queryText) {
            return false;
        }

        @Override
        public boolean onQueryTextChange(String queryText) {

            try {
                // Matching is a case-insensitive substring test on name, MDL number, speciality or
                // category; for example, the query ' car ' becomes car and matches the category
                // Cardiology.
                String search = queryText.toLowerCase().trim();
                List<Customer> filteredList = new ArrayList<>();
                for (Customer customer : doctorsList) {

                        if (customer != null) {
                            // A doctor with any of these four fields null is left out of every
                            // filtered result, even for an empty query.
                            if (customer.getCustomer_Name() != null && customer.getMDL_Number() != null && customer.getSpeciality_Name() != null && customer.getCategory_Name() != null) {
                                if (customer.getCustomer_Name().toLowerCase().contains(search) || customer.getMDL_Number().toLowerCase().contains(search) || customer.getSpeciality_Name().toLowerCase().contains(search)
                                        || customer.getCategory_Name().toLowerCase().contains(search)) {

                                    filteredList.add(customer);

                                    // The empty-state text is hidden as soon as one doctor
                                    // matches.
                                    if (emptyStateTextView.getVisibility() == View.VISIBLE) {
                                        emptyStateTextView.setVisibility(View.GONE);
                                        emptyRecyclerView.setVisibility(View.VISIBLE);
                                    }
                                } else {
                                    // The empty-state text is shown when a non-matching doctor
                                    // comes before any match, and a later match hides it again:
                                    // with [no match, match] the list ends visible, and with only
                                    // mismatches the empty state stays shown.
                                    if (filteredList.size() == 0) {
                                        emptyStateTextView.setVisibility(View.VISIBLE);
                                        emptyRecyclerView.setVisibility(View.GONE);
                                    }
                                }
                            }
                        }

                }
                // setAdapter builds a new adapter on each keystroke and puts mapped doctors first
                // in the filtered result.
                setAdapter(filteredList);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            return false;
        }

    };

    /**
     * Registers the callback before the query starts so the result reaches it; campaign flows ask
     * for the campaign's doctors, and other flows call getDoctorFullInfo with CUSTOMER_NAME.
     */
    private void getCustomerData(boolean delete) {

        CustomerRepository customerRepository = new CustomerRepository(this);
        customerRepository.setGetDoctorListCB(new CustomerRepository.GetDoctorListCB() {
            @Override
            public void GetDoctorListSuccessCB(List<Customer> customerList) {
                if (customerList != null && customerList.size() > 0) {
                    emptyRecyclerView.setVisibility(View.VISIBLE);
                    emptyStateTextView.setVisibility(View.GONE);
                    // The copy holds the same Customer objects, so the flags that
                    // doctorProductMapping sets on customerList also show in doctorsList.
                    doctorsList = new ArrayList<>(customerList);
                    // With no mapping rows, the flags are left as the repository returned them.
                    if (dpmDoctorDetailsModels != null && dpmDoctorDetailsModels.size() > 0) {
                        doctorProductMapping(customerList, dpmDoctorDetailsModels);
                    }
                    hideProgressDialog();
                    setAdapter(doctorsList);
                } else {
                    hideProgressDialog();
                    // A null or empty result shows the empty-state text, and the previous adapter,
                    // if any, is not replaced.
                    emptyRecyclerView.setVisibility(View.GONE);
                    emptyStateTextView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void GetDoctorListFailureCB(String strErrMsg) {
                // On failure the dialog is hidden and the error is logged; the views keep their
                // current state.
                hideProgressDialog();
                Log.d("Customer Error:", strErrMsg);
            }
        });

        //--- Check marketing Campaign or normal mapping

        if (mappingType.equalsIgnoreCase("MARKETING_CAMPAIGN")) {
            customerRepository.getMarketingCampaignDoctorWith(intentRegionCode, selectedCampaignCode);
        } else {
            customerRepository.getDoctorFullInfo(intentRegionCode, "CUSTOMER_NAME");
        }

    }

    /**
     * Stable partition that puts mapped doctors first, each group in input order; for example, [A
     * unmapped, B mapped, C unmapped] becomes [B, A, C]. With no mapped doctor the list is used as
     * given.
     */
    private void setAdapter(List<Customer> customerList) {
        List<Customer> mappedList = new ArrayList<>();
        List<Customer> unMappedList = new ArrayList<>();
        for (Customer mappedCustomer : customerList) {
            if (mappedCustomer.isDpmAvailable()) {
                mappedList.add(mappedCustomer);
            } else {
                unMappedList.add(mappedCustomer);
            }
        }
        if (mappedList.size() > 0) {
            mappedList.addAll(unMappedList);
            customerList = new ArrayList<>(mappedList);
        }
        // A new adapter is created on every call, so the click listener has to be set again below.
        dpmDoctorListAdapter = new DPMDoctorListAdapter(customerList, this);
        emptyRecyclerView.setAdapter(dpmDoctorListAdapter);

        dpmDoctorListAdapter.setOnItemClickListener(new DPMDoctorListAdapter.MyClickListener() {

            @Override
            public void onItemClick(int position, View v) {

                onListItemClick(position, v);

            }


        });
    }

    private void onListItemClick(int position, View v) {
        // Dispatches on the id of the tapped child view: the name opens product mapping, view_text
        // shows the mapped details and delete_btn asks before removing the mapping.
        switch (v.getId()) {
            case R.id.doctor_name:
                Customer customer1 = dpmDoctorListAdapter.getItemAt(position);
                String customer_Code=dpmDoctorListAdapter.getItemAt(position).getCustomer_Code();
                // Only the name, region, code and category of the tapped doctor go to the product
                // list; the region-context customer is passed separately under CUSTOMER_OBJECT.
                DPMDoctorDetailsModel dpmDoctorDetailsModel1=new DPMDoctorDetailsModel();
                dpmDoctorDetailsModel1.setCustomer_Name(dpmDoctorListAdapter.getItemAt(position).getCustomer_Name());
                dpmDoctorDetailsModel1.setCustomer_Region_Code(dpmDoctorListAdapter.getItemAt(position).getRegion_Code());
                dpmDoctorDetailsModel1.setCustomer_Code(dpmDoctorListAdapter.getItemAt(position).getCustomer_Code());
                dpmDoctorDetailsModel1.setCustomer_Category_Code(dpmDoctorListAdapter.getItemAt(position).getCategory_Code());

                Intent intentForSyncData = new Intent(this, DPMProductListActivity.class);
                intentForSyncData.putExtra("CUSTOMER_OBJECT", customer);
                intentForSyncData.putExtra("DPM_detail", dpmDoctorDetailsModel1);
                intentForSyncData.putExtra("type_of_mapping", typeOfMappingValue);
                intentForSyncData.putExtra("mapping_for_region_code", mappingForRegionCOde);
                intentForSyncData.putExtra("Campaign_Code", selectedCampaignCode);
                intentForSyncData.putExtra("mappedByUserName", mappedByUserName);

                // Without a campaign, the product screen opens at once and this screen closes, so
                // the list loads from scratch when it is opened again.
                if (TextUtils.isEmpty(selectedCampaignCode)) {
                    startActivity(intentForSyncData);
                    finish();
                } else {
                    // In a campaign flow, nothing opens if the campaign details were not loaded.
                    if (marketingCampaignDetails != null) {
                        // The count limit applies only when customer selection is R; any other
                        // selection opens the product screen directly.
                        if (marketingCampaignDetails.getCustomer_Selection().equalsIgnoreCase("R")) {
                            // Region-based limit: a doctor is blocked once the region count
                            // reaches Customer_Count, unless that doctor is already mapped. For
                            // example, with a limit of 5 and a count of 5, a new doctor gets the
                            // message but a mapped one can still be opened. If Campaign_Based_On
                            // is neither Region nor Role, nothing opens.
                            if (marketingCampaignDetails.getCampaign_Based_On().equalsIgnoreCase("Region")) {
                                //---Check for max count
                                if (dpmRepository.getDoctorCountForRegionBased(mappingForRegionCOde, customer.getRegion_Code(), selectedCampaignCode, "MARKETING_CAMPAIGN") >= marketingCampaignDetails.getCustomer_Count() && !customer1.isDpmAvailable()) {
                                    showMessagebox(this, "You already selected maximum " + privilegeUtil.GetPrivilegeValue(PrivilegeUtil.Previlage.DOCTOR_CAPTION_DISPLAY_NAME.name()) + "'s for " + marketingCampaignDetails.getCampaign_Name(), null, true);
                                } else {
                                    startActivity(intentForSyncData);
                                    finish();
                                }
                            } else if (marketingCampaignDetails.getCampaign_Based_On().equalsIgnoreCase("Role")) {
                                // The role-based limit ignores whether the doctor is already
                                // mapped: with a limit of 5, counts 0 to 4 proceed, and 5 or more
                                // show the message for any doctor.
                                if (dpmRepository.getDoctorCountForRole(mappingForRegionCOde, selectedCampaignCode, "MARKETING_CAMPAIGN") < marketingCampaignDetails.getCustomer_Count()) {
                                    startActivity(intentForSyncData);
                                    finish();
                                } else {
                                    showMessagebox(this, "You already selected maximum " + privilegeUtil.GetPrivilegeValue(PrivilegeUtil.Previlage.DOCTOR_CAPTION_DISPLAY_NAME.name()) + "'s for " + marketingCampaignDetails.getCampaign_Name(), null, true);
                                }
                            }
                        } else {
                            startActivity(intentForSyncData);
                            finish();
                        }
                    }
                }
                break;

            case R.id.view_text:
                Customer selectedCustomer = dpmDoctorListAdapter.getItemAt(position);
                DPMDoctorDetailsModel dpmDoctorDetailsModel = new DPMDoctorDetailsModel();
                // The detail model is filled from the rows whose customer code matches
                // case-insensitively; when several rows match the last one wins, and when none
                // match an empty model is sent.
                if (dpmDoctorDetailsModels != null) {
                    for (DPMDoctorDetailsModel dpmDoctorDetailsModel2 : dpmDoctorDetailsModels) {
                        if (dpmDoctorDetailsModel2.getCustomer_Code().equalsIgnoreCase(selectedCustomer.getCustomer_Code())) {
                            dpmDoctorDetailsModel.setCustomer_Code(dpmDoctorDetailsModel2.getCustomer_Code());
                            dpmDoctorDetailsModel.setCustomer_Region_Code(dpmDoctorDetailsModel2.getCustomer_Region_Code());
                            dpmDoctorDetailsModel.setCustomer_Name(dpmDoctorDetailsModel2.getCustomer_Name());
                            dpmDoctorDetailsModel.setProduct_Name(dpmDoctorDetailsModel2.getProduct_Name());
                            dpmDoctorDetailsModel.setPotential_Quantity(dpmDoctorDetailsModel2.getPotential_Quantity());
                            dpmDoctorDetailsModel.setProduct_Priority_No(dpmDoctorDetailsModel2.getProduct_Priority_No());
                            dpmDoctorDetailsModel.setSupport_Quantity(dpmDoctorDetailsModel2.getSupport_Quantity());
                        }
                    }
                }
                Intent intent = new Intent(this, MappedDPDetailsActivity.class);
                intent.putExtra("view_dpm_data", dpmDoctorDetailsModel);
                intent.putExtra("type_of_mapping", typeOfMappingValue);
                intent.putExtra("mapping_for_region_code", mappingForRegionCOde);
                intent.putExtra("Campaign_Code", selectedCampaignCode);
                intent.putExtra("CUSTOMER_OBJECT", customer);
                startActivity(intent);
                break;

            case R.id.delete_btn:
                // Held as final so the dialog callback deletes the doctor tapped now, even if the
                // adapter is replaced before a button is pressed.
                final Customer selectedCustomerData = dpmDoctorListAdapter.getItemAt(position);
                // The button set through setPositiveListener is labelled Cancel and only closes
                // the dialog; the delete action is on the negative listener.
                new iOSDialogBuilder(this)
                        .setTitle("Confirmation Alert")
                        .setSubtitle("Are you sure? Do you want to delete Mapped product for the " + selectedCustomerData.getCustomer_Name() + ".")
                        .setBoldPositiveLabel(false)
                        .setCancelable(false)
                        .setSingleButtonView(false)
                        .setPositiveListener("Cancel", new iOSDialogClickListener() {
                            @Override
                            public void onClick(iOSDialog dialog) {
                                dialog.dismiss();
                            }
                        })
                        .setNegativeListener("Delete", new iOSDialogClickListener() {
                            @Override
                            public void onClick(iOSDialog dialog) {
                                dialog.dismiss();
                                // Without a network connection the dialog closes and nothing is
                                // deleted, and no message is shown.
                                if (NetworkUtils.isNetworkAvailable(DPMDoctorListActivity.this)) {
                                    // deleteValue stays true from here on and is passed to every
                                    // later reload.
                                    deleteValue = true;
                                    deleteFunction(selectedCustomerData.getCustomer_Code(), deleteValue);
                                }
                            }
                        })
                        .build().show();

                break;
            default:
                break;
        }
    }

    /**
     * Builds the delete request from the tapped doctor's code, the region-context customer and the
     * stored company and region, then sends it; the callback is registered first so the response
     * reaches it.
     */
    private void deleteFunction(String customerCode, boolean deleted) {
        showProgressDialog("Loading ..");
        DPMRepository dpmRepository = new DPMRepository(this);
        dpmRepository.SetGetDPMDeleteDataListener(new DPMRepository.GetDPMDeleteAPIListenerCB() {
            @Override
            public void getDPMDeleteSuccessCB(String strSuccessMsg) {
                hideProgressDialog();
                // After a successful delete, refreshDoctorProductMapping downloads the mappings
                // again and rebuilds the list.
                refreshDoctorProductMapping();
                Toast.makeText(DPMDoctorListActivity.this, "Removed Successfully", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void getDPMDeleteFailureCB(String strErrMsg) {
                hideProgressDialog();
                Toast.makeText(DPMDoctorListActivity.this, "" + strErrMsg, Toast.LENGTH_SHORT).show();

            }
        });
        DPMDetailsUploadModel dpmDetailsUploadModel = new DPMDetailsUploadModel();
        dpmDetailsUploadModel.setCompanyCode(PreferenceUtils.getCompanyCode(this));
        dpmDetailsUploadModel.setCustomer_Code(customerCode);
        dpmDetailsUploadModel.setSelected_Region_Code(customer.getRegion_Code());
        dpmDetailsUploadModel.setCurrent_Region_Code(PreferenceUtils.getRegionCode(this));
        dpmDetailsUploadModel.setMapped_Region_Code(mappingForRegionCOde);
        // Outside campaign flows the campaign code is sent as an empty string, not null.
        if (!TextUtils.isEmpty(selectedCampaignCode)) {
            dpmDetailsUploadModel.setCampaign_Code(selectedCampaignCode);
        } else {
            dpmDetailsUploadModel.setCampaign_Code("");
        }
        dpmDetailsUploadModel.setMapping_Type(mappingType);
        // Mode follows the customer's type of mapping: 1 gives DOCTOR_PRODUCT and 2 gives
        // PRODUCT_DOCTOR; any other value leaves mappingModeValue as it was, which is empty on the
        // first delete.
        if (customer.getTypeOfMapping() == 1) {
            mappingModeValue = "DOCTOR_PRODUCT";
        } else if (customer.getTypeOfMapping() == 2) {
            mappingModeValue = "PRODUCT_DOCTOR";
        }
        dpmDetailsUploadModel.setMode(mappingModeValue);
        dpmRepository.getDPMMDeleteFromAPI(dpmDetailsUploadModel);

    }

    /**
     * Flags every doctor as mapped or not by comparing customer codes with the mapping rows. Each
     * doctor is set again, so a flag from an earlier load is cleared when no row matches. The work
     * grows with doctors times rows.
     */
    private void doctorProductMapping(List<Customer> customerList, List<DPMDoctorDetailsModel> dpmDoctorDetailsModelList) {
        List<String> list = new ArrayList<String>();
        for (DPMDoctorDetailsModel dpmDoctorDetailsModel : dpmDoctorDetailsModelList) {
            list.add(dpmDoctorDetailsModel.getCustomer_Code());
        }
        for (Customer customer : customerList) {
            if (checkCustomerMatches(list, customer)) {
                customer.setDpmAvailable(true);
            } else {
                customer.setDpmAvailable(false);
            }
        }
    }

    /**
     * Case-insensitive linear search; for example, the doctor code d001 matches a row with D001.
     */
    private boolean checkCustomerMatches(List<String> doctorProductMapped, Customer customer) {
        for (String doctorCode : doctorProductMapped) {
            if (doctorCode.equalsIgnoreCase(customer.getCustomer_Code())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Rebuilds the mapping rows synchronously from the repository and then starts the asynchronous
     * doctor query that uses them; it is called on create and after each refresh.
     */
    private void getDPMDetails(boolean deleted) {
        DPMRepository dpmRepository = new DPMRepository(this);
        dpmDoctorDetailsModels = new ArrayList<DPMDoctorDetailsModel>();
        //dpm details
        if (typeOfMappingValue.equalsIgnoreCase("General Mapping")) {
            mappingType = "MAPPING";
        } else if (typeOfMappingValue.equalsIgnoreCase("Target Mapping")) {
            mappingType = "TARGET_MAPPING";
        } else if (typeOfMappingValue.equalsIgnoreCase("Marketing Campaign Mapping")) {
            mappingType = "MARKETING_CAMPAIGN";
        }

        // With no target region no rows are loaded, so no doctor is flagged in this load.
        if (!TextUtils.isEmpty(mappingForRegionCOde)) {
            if (mappingType.equalsIgnoreCase("MARKETING_CAMPAIGN")) {
                dpmDoctorDetailsModelsTemp = new ArrayList<DPMDoctorDetailsModel>();
                // The empty list created just before is replaced by the repository result;
                // campaign rows are looked up by campaign, target region, mapping type and the
                // customer's region.
                dpmDoctorDetailsModelsTemp = dpmRepository.dpmDoctorDetailsModelsForMC(selectedCampaignCode, mappingForRegionCOde, mappingType, customer.getRegion_Code());
                dpmDoctorDetailsModels.addAll(dpmDoctorDetailsModelsTemp);
            } else {
                dpmDoctorDetailsModelsTemp = new ArrayList<DPMDoctorDetailsModel>();
                dpmDoctorDetailsModelsTemp = dpmRepository.dpmDoctorDetailsModels(customer.getRegion_Code(), mappedByUserName, mappingForRegionCOde, mappingType);
                dpmDoctorDetailsModels.addAll(dpmDoctorDetailsModelsTemp);
            }
        }
        // The doctor query runs only after the rows are in place, because its callback reads
        // dpmDoctorDetailsModels.
        getCustomerData(deleted);
    }

    /**
     * Downloads the mapping data again; on success it reloads the rows and doctors through
     * getDPMDetails and shows a confirmation dialog.
     */
    private void refreshDoctorProductMapping() {
        showProgressDialog("Details Refreshing.please wait...");
        DPMRepository cpmRepository = new DPMRepository(DPMDoctorListActivity.this);
        cpmRepository.SetGetPDMSubmitDataListener(new DPMRepository.GetPDMSubmitAPIListenerCB() {
            @Override
            public void getPDMSubmitSuccessCB(String successMessage) {
                hideProgressDialog();
                // getDPMDetails shows no progress dialog itself; the list updates later, when the
                // doctor callback returns.
                getDPMDetails(deleteValue);
                PrivilegeUtil privilegeUtil = new PrivilegeUtil(DPMDoctorListActivity.this);
                new iOSDialogBuilder(DPMDoctorListActivity.this)
                        .setTitle("Success")
                        .setSubtitle(privilegeUtil.GetPrivilegeValue(PrivilegeUtil.Previlage.DOCTOR_CAPTION_DISPLAY_NAME.name()) + " product mapping details refreshed successfully.")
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
            public void getPDMSubmitFailureCB(String errMsg) {
                hideProgressDialog();
                // On failure only a toast is shown, and the list keeps the data from before the
                // delete.
                Toast.makeText(DPMDoctorListActivity.this, "Error occurred while refreshing details.", Toast.LENGTH_SHORT).show();

            }
        });

        // The mapper name is trimmed and compared case-insensitively, so ' vacant ' counts as
        // VACANT; only then is the target region passed to the download.
        if(!TextUtils.isEmpty(mappedByUserName)) {
            mappedByUserName = mappedByUserName.trim();
            if(mappedByUserName.equalsIgnoreCase("VACANT")){
                mappedByVacantRegionCode = mappingForRegionCOde;
            }

        }
        cpmRepository.downloadDPM(mappedByVacantRegionCode);

    }


}
