/*
 * Lets the user choose a type of mapping, a mapping mode, a "mapping for" user or region and, for
 * campaign mapping, a campaign, then opens the doctor or product list screen with those choices as
 * intent extras. onCreate reads the intent, binds views, builds the spinners and wires their
 * listeners in a fixed order, because later steps read values that earlier ones set. The type
 * spinner starts a network request through DPMRepository, and its success callback refills the
 * mapping-for spinner. Picking an entry in that spinner looks the label up in the last loaded list
 * to get the region code and user name. The Go button validates the selections and starts the next
 * activity.
 */
package com.belvotec.pevonia.doctorProductMapping;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.isapanah.awesomespinner.AwesomeSpinner;
import com.belvotec.pevonia.API.model.DPMMappingForModel;
import com.belvotec.pevonia.CustomFontTextView;
import com.belvotec.pevonia.R;
import com.belvotec.pevonia.RootActivity;
import com.belvotec.pevonia.db.DPMRepository;
import com.belvotec.pevonia.models.Customer;
import com.belvotec.pevonia.models.MarketingCampaignModel;
import com.belvotec.pevonia.network.NetworkUtils;
import com.belvotec.pevonia.preference.PreferenceUtils;
import com.belvotec.pevonia.utils.PrivilegeUtil;

import java.util.ArrayList;
import java.util.List;

public class DoctorProductMappingHomeScreenActivity extends RootActivity {
    Toolbar toolbar;
    private TextView regionName;
    /**
     * Starts as an empty Customer, so if the intent has no extras it stays non-null and
     * getIntentData does not fall back to preferences; it becomes null only when extras exist
     * without "CUSTOMER_OBJECT".
     */
    private Customer customer = new Customer();
    private AwesomeSpinner typeOfMappingSpinner, mappingModeSpinner, mappingForSpinner, marketingForSpinner;
    private TextView mcHeaderText;
    private ArrayAdapter<String> typeOfMappingAdapter;
    private List<String> typeOfMappingList;
    private String typeOfMappingValue, mappedByUserName = "";
    private ArrayAdapter<String> mappingModeAdapter, mappingForAdapter;
    private ArrayAdapter<String> mappingModeMCAdapter;
    private List<String> mappingModeList;
    private List<String> mappingForList;
    private String mappingModeValue, mappingForValue;
    private Button goTextView;
    /**
     * 0 means no mode has been picked; the mode listener sets it to the picked position plus one,
     * so 1 opens the doctor list and 2 opens the product list.
     */
    private int mappingModeStatus = 0;
    private String regionCode = "";
    /**
     * True when the "mine" extra is set. The screen then works for the logged-in user's own
     * region, taken from preferences, instead of the passed customer.
     */
    private boolean selfABoolean = false;
    private List<DPMMappingForModel> dpmMappingForModelList = new ArrayList<>();
    List<String> mappingForStringLst;
    private List<DPMMappingForModel> dpmMappingForModelTempList = new ArrayList<>();
    DPMRepository dpmRepository;
    String loginUserFullIndex = "", mappingForRegionCode;
    /**
     * campaignCode is set only by the campaign spinner. Switching the type away from campaign
     * mapping does not clear it, so it is still sent as an extra.
     */
    String customerCode = "", selectedRegionCode, campaignCode, doctorCaption;
    /**
     * normalMappingForList holds the last general or target result, and getRegionName searches it.
     * mMCMappingForList holds the last campaign result, and the mapping-for listener searches it
     * directly.
     */
    List<DPMMappingForModel> normalMappingForList = new ArrayList<>(), mMCMappingForList = new ArrayList<>();
    /**
     * Matches the campaign spinner entry for entry, so a spinner position is also an index into
     * this list.
     */
    private List<MarketingCampaignModel> mcNameList;
    PrivilegeUtil privilegeUtil;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // getIntentData must run before initUI: initUI reads selfABoolean and customer for the
        // header, and it sets doctorCaption and dpmRepository, which SetUpToolBar and
        // setSpinnerAdapter then use.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dpm_home_activity);
        getIntentData();
        mappingModeStatus = 0;
        initUI();
        SetUpToolBar();
        clickListener();
        hideMarketingSpinner();
        setMappingForEmpty();
        setSpinnerAdapter();
    }

    /**
     * Binds the views and fills the region header. In self mode it shows the user's own region and
     * name from preferences; otherwise it shows the passed customer's region and name.
     */
    private void initUI() {
        toolbar = findViewById(R.id.dpm_toolbar);
        regionName = findViewById(R.id.customer_region_name);
        typeOfMappingSpinner = findViewById(R.id.type_of_mapping_Spinner);
        mappingModeSpinner = findViewById(R.id.mapping_mode_Spinner);
        mappingForSpinner = findViewById(R.id.mapping_for_Spinner);
        goTextView = findViewById(R.id.goTextView);
        marketingForSpinner = findViewById(R.id.marketing_for_Spinner);
        mcHeaderText = findViewById(R.id.mcHeaderText);
        dpmRepository = new DPMRepository(this);

        if (selfABoolean) {
            regionName.setText(PreferenceUtils.getRegionName(this) + " (" + PreferenceUtils.getUserName(this) + ")");
        } else {
            regionName.setText(customer.getRegion_Name() + " (" + customer.getCustomer_Name() + ")");
        }
        privilegeUtil = new PrivilegeUtil(this);
        // doctorCaption is the display word put into the toolbar title and both mapping-mode
        // labels, so it has to be read before those are built.
        doctorCaption = privilegeUtil.GetPrivilegeValue(PrivilegeUtil.Previlage.DOCTOR_CAPTION_DISPLAY_NAME.name());

        goTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                validation();
            }
        });
    }

    /**
     * The first three checks form one chain, so only the first missing selection is reported. The
     * campaign check runs after it and replaces that message whenever campaign mapping is chosen
     * with no campaign code.
     */
    private void validation() {
        String alertMessage = "";

        if (typeOfMappingSpinner.getSelectedItem() == null) {
            alertMessage = "Select Type of Mapping";
        } else if (mappingModeSpinner.getSelectedItem() == null) {
            alertMessage = "Select Type of Mapping Mode";
        } else if (mappingForSpinner.getSelectedItem() == null) {
            alertMessage = "Select Mapping for";
        }
        // For example, with campaign mapping picked and no mapping-for entry chosen, the message
        // becomes "Select Campaign  Name", not "Select Mapping for".
        if (typeOfMappingSpinner.getSelectedItem() != null && typeOfMappingSpinner.getSelectedItem().toString().trim() != null && typeOfMappingSpinner.getSelectedItem().toString().trim().equalsIgnoreCase("Marketing Campaign Mapping")) {
            if (TextUtils.isEmpty(campaignCode)) {
                alertMessage = "Select Campaign  Name";
            }
        }

        if (!TextUtils.isEmpty(alertMessage)) {
            showMessagebox(DoctorProductMappingHomeScreenActivity.this, alertMessage, null, false);
        } else {
            // Once validation passes, nothing is started unless mappingModeStatus is 1 or 2. It
            // stays 0 if the mode spinner's listener has never fired.
            if (mappingModeStatus == 1) {
                // In self mode a new Customer carrying only the intent's region code and the mode
                // is sent. Otherwise the passed customer gets the mode written into it and is sent
                // itself.
                if (selfABoolean) {
                    Intent intent = new Intent(this, DPMDoctorListActivity.class);
                    Customer customerModel = new Customer();
                    customerModel.setRegion_Code(regionCode);
                    customerModel.setTypeOfMapping(mappingModeStatus);
                    intent.putExtra("CUSTOMER_OBJECT", customerModel);
                    intent.putExtra("mine", selfABoolean);
                    intent.putExtra("type_of_mapping_value", typeOfMappingValue);
                    intent.putExtra("mapped_by", mappedByUserName);
                    intent.putExtra("campaign_code", campaignCode);
                    intent.putExtra("mapping_for_region_code", mappingForRegionCode);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(this, DPMDoctorListActivity.class);
                    customer.setTypeOfMapping(mappingModeStatus);
                    intent.putExtra("mine", selfABoolean);
                    intent.putExtra("CUSTOMER_OBJECT", customer);
                    intent.putExtra("type_of_mapping_value", typeOfMappingValue);
                    intent.putExtra("mapped_by", mappedByUserName);
                    intent.putExtra("campaign_code", campaignCode);
                    intent.putExtra("mapping_for_region_code", mappingForRegionCode);
                    startActivity(intent);
                }
            } else if (mappingModeStatus == 2) {
                // Same extras as the doctor-list branch, but the target is the product list
                // screen.
                if (selfABoolean) {
                    Intent intent = new Intent(this, PDMProductListActivity.class);
                    Customer customerModel = new Customer();
                    customerModel.setRegion_Code(regionCode);
                    customerModel.setTypeOfMapping(mappingModeStatus);
                    intent.putExtra("CUSTOMER_OBJECT", customerModel);
                    intent.putExtra("mine", selfABoolean);
                    intent.putExtra("type_of_mapping_value", typeOfMappingValue);
                    intent.putExtra("campaign_code", campaignCode);
                    intent.putExtra("mapped_by", mappedByUserName);
                    intent.putExtra("mapping_for_region_code", mappingForRegionCode);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(this, PDMProductListActivity.class);
                    customer.setTypeOfMapping(mappingModeStatus);
                    intent.putExtra("CUSTOMER_OBJECT", customer);
                    intent.putExtra("mine", selfABoolean);
                    intent.putExtra("type_of_mapping_value", typeOfMappingValue);
                    intent.putExtra("mapped_by", mappedByUserName);
                    intent.putExtra("campaign_code", campaignCode);
                    intent.putExtra("mapping_for_region_code", mappingForRegionCode);
                    startActivity(intent);
                }
            }
        }
    }

    /**
     * Both lookups read customer as getIntentData leaves it. For example, extras without
     * "CUSTOMER_OBJECT" make customer null, so customerCode and selectedRegionCode come from the
     * logged-in user's preferences.
     */
    private void getIntentData() {
        if (getIntent().getExtras() != null) {
            customer = (Customer) getIntent().getSerializableExtra("CUSTOMER_OBJECT");
            regionCode = getIntent().getStringExtra("region_code");
            selfABoolean = getIntent().getBooleanExtra("mine", false);
        }

        if (customer != null) {
            customerCode = customer.getCustomer_Code();
            selectedRegionCode = customer.getRegion_Code();
        } else {
            customerCode = PreferenceUtils.getUserCode(this);
            selectedRegionCode = PreferenceUtils.getRegionCode(this);
        }
    }

    /**
     * Needs doctorCaption from initUI. It also replaces the default up arrow with a white back
     * icon; onOptionsItemSelected handles the tap.
     */
    private void SetUpToolBar() {
        toolbar.setTitle(doctorCaption + " Product Mapping");
        setSupportActionBar(toolbar);
        final ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeButtonEnabled(true);
        actionBar.setHomeAsUpIndicator(getResources().getDrawable(R.mipmap.ic_arrow_back_white_24dp));
    }

    /**
     * The three type labels are fixed strings. validation and the listeners compare against
     * "Marketing Campaign Mapping" ignoring case, so renaming it here would break those checks.
     */
    private void setSpinnerAdapter() {
        typeOfMappingList = new ArrayList<>();
        typeOfMappingList.add("General Mapping");
        typeOfMappingList.add("Target Mapping");
        typeOfMappingList.add("Marketing Campaign Mapping");
        typeOfMappingAdapter = new ArrayAdapter<String>(this, R.layout.support_simple_spinner_dropdown_item, typeOfMappingList);
        typeOfMappingSpinner.setAdapter(typeOfMappingAdapter);

        // Order matters: position 0 becomes mappingModeStatus 1 and opens the doctor list;
        // position 1 becomes 2 and opens the product list.
        mappingModeList = new ArrayList<>();
        mappingModeList.add(doctorCaption + " Product Mapping");
        mappingModeList.add("Product " + doctorCaption + " Mapping");
        mappingModeAdapter = new ArrayAdapter<String>(this, R.layout.support_simple_spinner_dropdown_item, mappingModeList);
        mappingModeSpinner.setAdapter(mappingModeAdapter);

        // Campaign names come from the local repository for selectedRegionCode with the
        // "REGION_PARTICIPATING" filter. One label is added per model, in the same order, so
        // positions line up with mcNameList.
        mcNameList = new ArrayList<>(dpmRepository.getMarketingDetailsWith(selectedRegionCode, "REGION_PARTICIPATING"));
        List<String> strings = new ArrayList<>();
        for (MarketingCampaignModel model : mcNameList) {
            strings.add(model.getCampaign_Name());
        }
        mappingModeMCAdapter = new ArrayAdapter<String>(this, R.layout.support_simple_spinner_dropdown_item, strings);
        marketingForSpinner.setAdapter(mappingModeMCAdapter);

    }

    private void clickListener() {
        typeOfMappingSpinner.setOnSpinnerItemClickListener(new AwesomeSpinner.onSpinnerItemClickListener<String>() {
            @Override
            public void onItemSelected(int i, String itemAtPosition) {

                // Without a network the mapping-for list is emptied, so no earlier mapping-for
                // choice is kept for the new type.
                typeOfMappingValue = typeOfMappingSpinner.getSelectedItem();
                if (NetworkUtils.isNetworkAvailable(DoctorProductMappingHomeScreenActivity.this)) {

                    // For campaign mapping, an existing mapping-for selection is kept. The list is
                    // reloaded only if a campaign code is already known, so the user usually picks
                    // a campaign first.
                    if (typeOfMappingValue.equalsIgnoreCase("Marketing Campaign Mapping")) {

                        if (mappingForSpinner.getSelectedItem() == null) {
                            setMappingForEmpty();
                        }

                        showMarketingSpinner();

                        if (!TextUtils.isEmpty(campaignCode)) {
                            if (NetworkUtils.isNetworkAvailable(DoctorProductMappingHomeScreenActivity.this)) {
                                getMarketingMappingFor(campaignCode);
                            }
                        }

                    } else {
                        // General and target mapping both load the same mapping-for list from the
                        // API, for the user's or customer's region, and hide the campaign
                        // controls.
                        if (NetworkUtils.isNetworkAvailable(DoctorProductMappingHomeScreenActivity.this)) {
                            getMappingForDetailsFromAPI();
                        }
                        hideMarketingSpinner();
                    }
                } else {
                    setMappingForEmpty();
                }
            }
        });
        mappingModeSpinner.setOnSpinnerItemClickListener(new AwesomeSpinner.onSpinnerItemClickListener<String>() {
            @Override
            public void onItemSelected(int i, String itemAtPosition) {
                // For example, picking "Product <caption> Mapping" at position 1 sets
                // mappingModeStatus to 2.
                mappingModeStatus = i + 1;
                mappingModeValue = mappingModeSpinner.getSelectedItem();
            }
        });
        mappingForSpinner.setOnSpinnerItemClickListener(new AwesomeSpinner.onSpinnerItemClickListener<String>() {
            @Override
            public void onItemSelected(int i, String itemAtPosition) {

                // The selected label is matched against each child entry's user name, its
                // "name(region)" form and its "VACANT (region)" form. Those are the three forms
                // spinnerMCMappingFor builds.
                if (typeOfMappingSpinner != null && typeOfMappingSpinner.getSelectedItem().equalsIgnoreCase("Marketing Campaign Mapping")) {
                    if (mMCMappingForList != null && mMCMappingForList.size() > 0) {
                        mappingForValue = mappingForSpinner.getSelectedItem();

                        for (DPMMappingForModel model : mMCMappingForList) {

                            for (DPMMappingForModel.lstChildUserstoParentlevel levelsModels : model.getLstChildUserstoParentlevel()) {
                                if (mappingForValue.equalsIgnoreCase(levelsModels.getUser_Name())) {
                                    mappingForRegionCode = levelsModels.getRegion_Code();
                                    mappedByUserName = levelsModels.getUser_Name();

                                    // break leaves only the inner loop, so a matching entry in a
                                    // later model of the outer list overwrites the region code and
                                    // user name found earlier.
                                    break;
                                } else {
                                    if (mappingForValue.equalsIgnoreCase(levelsModels.getUser_Name() + "(" + levelsModels.getRegion_Name() + ")")) {
                                        mappingForRegionCode = levelsModels.getRegion_Code();
                                        mappedByUserName = levelsModels.getUser_Name();

                                        break;
                                    } else {
                                        if (mappingForValue.equalsIgnoreCase("VACANT " + "(" + levelsModels.getRegion_Name() + ")")) {
                                            mappingForRegionCode = levelsModels.getRegion_Code();
                                            mappedByUserName = levelsModels.getUser_Name();
                                            break;
                                        }
                                    }
                                }
                            }
                        }
                    }
                } else {
                    // mappingForStringLst is filled only by loopingInsertion, so this lookup runs
                    // only after a general or target list has loaded.
                    if (mappingForStringLst != null && mappingForStringLst.size() > 0) {
                        mappingForValue = mappingForSpinner.getSelectedItem();
                        String[] str = getRegionName(mappingForValue);
                        // getRegionName always returns two slots and leaves both null when nothing
                        // matches, so an unmatched label keeps the previous region code and user
                        // name.
                        if (str != null && str.length > 0 && str[0] != null && str[1] != null) {
                            mappingForRegionCode = str[0];
                            mappedByUserName = str[1];
                            Log.d("parm Uname", mappedByUserName);
                            Log.d("parm rCode", mappingForRegionCode);
                        }
                    }
                }
            }
        });
        marketingForSpinner.setOnSpinnerItemClickListener(new AwesomeSpinner.onSpinnerItemClickListener<String>() {
            @Override
            public void onItemSelected(int i, String itemAtPosition) {
                if (mcNameList != null && mcNameList.size() > 0) {
                    // Uses the click position as an index into mcNameList, which works because the
                    // adapter labels were built from that list in order.
                    campaignCode = mcNameList.get(i).getCampaign_Code();
                    if (NetworkUtils.isNetworkAvailable(DoctorProductMappingHomeScreenActivity.this)) {
                        getMarketingMappingFor(campaignCode);
                    }
                } else {
                    campaignCode = "";
                }
            }
        });
    }

    /**
     * Rebuilds each entry's label exactly as loopingInsertion does and returns {regionCode,
     * userName} for the first match within each model. For example, entry user U1, region R1 gives
     * label "U1(R1)", and a selection of "u1(r1)" matches it, since case is ignored.
     */
    String[] getRegionName(String value) {
        String[] str = new String[2];
        for (DPMMappingForModel model : normalMappingForList) {
            if (model != null && model.getLstChildUserstoParentlevel() != null && model.getLstChildUserstoParentlevel().size() > 0) {
                for (DPMMappingForModel.lstChildUserstoParentlevel levelsModels : model.getLstChildUserstoParentlevel()) {
                    String loc = "";
                    // A null user name gives "VACANT (region)". An empty user name, or a missing
                    // region, gives the user name alone. For example, user U1 with no region shows
                    // just "U1".
                    if (TextUtils.isEmpty(levelsModels.getUser_Name()) || TextUtils.isEmpty(levelsModels.getRegion_Name())) {
                        if (levelsModels.getUser_Name() == null) {
                            loc = "VACANT " + "(" + levelsModels.getRegion_Name() + ")";
                        } else {
                            loc = levelsModels.getUser_Name();
                        }
                    } else {
                        loc = levelsModels.getUser_Name() + "(" + levelsModels.getRegion_Name() + ")";
                    }
                    if (value.equalsIgnoreCase(loc)) {
                        str[0] = levelsModels.getRegion_Code();
                        if (!TextUtils.isEmpty(levelsModels.getUser_Name())) {
                            str[1] = levelsModels.getUser_Name();
                        } else {
                            // With no user name, the returned name is "VACANT " with a trailing
                            // space, and that is what is sent as "mapped_by".
                            str[1] = "VACANT ";
                        }
                        break;
                    }
                }
            }
        }
        return str;
    }

    /**
     * Each call makes a new repository and registers the callback before starting the request, so
     * a reply is delivered to this screen's listener.
     */
    private void getMappingForDetailsFromAPI() {

        showProgressDialog("Loading...");

        dpmRepository = new DPMRepository(this);
        dpmRepository.SetGetMappingForDataListener(new DPMRepository.GetDPMMappingForDataAPIListenerCB() {
            @Override
            public void getMappingForSuccessCB(List<DPMMappingForModel> mappingForModelList) {
                hideProgressDialog();
                if (mappingForModelList.size() > 0) {

                    // This copy is kept so that getRegionName can match later selections. An empty
                    // reply leaves the previous copy in place while the spinner is emptied.
                    normalMappingForList = new ArrayList<>(mappingForModelList);

                    mappingForList = new ArrayList<>();

                    loopingInsertion(mappingForModelList);
                } else {
                    setMappingForEmpty();
                }

            }

            @Override
            public void getMappingForFailureCB(String errorMesage) {
                hideProgressDialog();
                // On failure only a toast is shown; the spinner keeps whatever it showed before.
                Toast.makeText(DoctorProductMappingHomeScreenActivity.this, "" + errorMesage, Toast.LENGTH_SHORT).show();
            }

        });

        // Self mode asks for the logged-in user's region; otherwise it asks for the passed
        // customer's region.
        String region_code = "";
        if (selfABoolean) {
            region_code = PreferenceUtils.getRegionCode(this);
        } else {
            region_code = customer.getRegion_Code();
        }
        dpmRepository.getDPMMappedForFromAPI(region_code);
    }

    /**
     * Loads the mapping-for users of a campaign and refills the mapping-for spinner through
     * spinnerMCMappingFor.
     */
    private void getMarketingMappingFor(String campaign_code) {

        showProgressDialog("Loading...");

        dpmRepository = new DPMRepository(this);
        dpmRepository.SetGetMappingForDataListener(new DPMRepository.GetDPMMappingForDataAPIListenerCB() {
            @Override
            public void getMappingForSuccessCB(List<DPMMappingForModel> mappingForModelList) {
                hideProgressDialog();
                // Stored even when empty, so the mapping-for listener's size check then skips all
                // lookups for this campaign.
                mMCMappingForList = new ArrayList<>(mappingForModelList);
                if (mappingForModelList.size() > 0) {

                    mappingForList = new ArrayList<>();

                    spinnerMCMappingFor(mappingForModelList);
                } else {
                    setMappingForEmpty();
                }

            }

            @Override
            public void getMappingForFailureCB(String errorMesage) {
                hideProgressDialog();
                Toast.makeText(DoctorProductMappingHomeScreenActivity.this, "" + errorMesage, Toast.LENGTH_SHORT).show();
            }

        });

        // Sends the selected region, the logged-in user's own region from preferences, and the
        // campaign code.
        dpmRepository.getMarketingCampaignFor(selectedRegionCode, PreferenceUtils.getRegionCode(this), campaign_code);
    }

    /**
     * Builds one label per child entry across all models, using the same three forms the
     * mapping-for listener matches. The labels themselves are not stored; lookups walk
     * mMCMappingForList again.
     */
    private void spinnerMCMappingFor(List<DPMMappingForModel> mappingForModels) {
        dpmMappingForModelList = new ArrayList<>();
        List<String> mapped_by = new ArrayList<>();
        for (DPMMappingForModel model : mappingForModels) {
            for (DPMMappingForModel.lstChildUserstoParentlevel levelsModels : model.getLstChildUserstoParentlevel()) {
                String str = "";
                if (TextUtils.isEmpty(levelsModels.getUser_Name()) || TextUtils.isEmpty(levelsModels.getRegion_Name())) {
                    if (levelsModels.getUser_Name() == null) {
                        str = "VACANT (" + levelsModels.getRegion_Name() + ")";
                        mapped_by.add(str);
                    } else {

                        mapped_by.add(levelsModels.getUser_Name());
                    }

                } else {
                    str = levelsModels.getUser_Name() + "(" + levelsModels.getRegion_Name() + ")";
                    mapped_by.add(str);
                }


            }
        }
        mappingForAdapter = new ArrayAdapter<String>(this, R.layout.support_simple_spinner_dropdown_item, mapped_by);
        mappingForSpinner.setAdapter(mappingForAdapter);
    }

    /**
     * Installs a new empty adapter. It clears the mapping-for choices at startup and whenever a
     * load returns nothing or there is no network.
     */
    void setMappingForEmpty() {
        List<String> mappedBy = new ArrayList<>();
        mappingForAdapter = new ArrayAdapter<String>(this, R.layout.support_simple_spinner_dropdown_item, mappedBy);
        mappingForSpinner.setAdapter(mappingForAdapter);
    }

    /**
     * Fills mappingForStringLst with one label per child entry, flattening all models in order.
     * getRegionName rebuilds these same labels to reverse a selection.
     */
    private void loopingInsertion(List<DPMMappingForModel> mappingForModels) {
        dpmMappingForModelList = new ArrayList<>();
        mappingForStringLst = new ArrayList<>();
        for (DPMMappingForModel model : mappingForModels) {
            for (DPMMappingForModel.lstChildUserstoParentlevel levelsModels : model.getLstChildUserstoParentlevel()) {
                String str = "";
                if (TextUtils.isEmpty(levelsModels.getUser_Name()) || TextUtils.isEmpty(levelsModels.getRegion_Name())) {
                    if (levelsModels.getUser_Name() == null) {
                        str = "VACANT (" + levelsModels.getRegion_Name() + ")";
                        mappingForStringLst.add(str);
                    } else {

                        mappingForStringLst.add(levelsModels.getUser_Name());
                    }
                } else {
                    str = levelsModels.getUser_Name() + "(" + levelsModels.getRegion_Name() + ")";
                    mappingForStringLst.add(str);
                }
            }
        }
        mappingForAdapter = new ArrayAdapter<String>(DoctorProductMappingHomeScreenActivity.this, R.layout.support_simple_spinner_dropdown_item, mappingForStringLst);
        mappingForSpinner.setAdapter(mappingForAdapter);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The toolbar's up arrow closes this screen and returns to the previous one.
        if (id == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }


    /**
     * The campaign spinner and its header are always shown or hidden together.
     */
    void showMarketingSpinner() {
        marketingForSpinner.setVisibility(View.VISIBLE);
        mcHeaderText.setVisibility(View.VISIBLE);
    }

    void hideMarketingSpinner() {
        marketingForSpinner.setVisibility(View.GONE);
        mcHeaderText.setVisibility(View.GONE);
    }

    /*
    Adapter Classs Spinner with (Name + region) mapping for spinner values
     */
    private class SpinAdapter extends BaseAdapter {
        Context mContext;
        LayoutInflater flater;
        List<DPMMappingForModel> rowItem = null;

        /**
         * txtViewResourceId is accepted but not stored. The inflater kept here is not used by
         * getView, which asks the activity again.
         */
        public SpinAdapter(Activity context, int txtViewResourceId, List<DPMMappingForModel> objects) {
            rowItem = objects;
            mContext = context;
            flater = context.getLayoutInflater();
        }

        @Override
        public int getCount() {
            return rowItem.size();
        }

        @Override
        public Object getItem(int i) {
            return rowItem.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        /**
         * The label rule matches loopingInsertion: "VACANT (region)" for a null user name, the
         * user name alone when either part is empty, otherwise "name(region)".
         */
        public View getView(int position, View view, ViewGroup viewgroup) {
            View rowview = null;
            //For looping  & get values to row item and print it spinner
            for(int i = 0; i < rowItem.size(); i++){
                // Each pass reads the same position and inflates a new row, so the view returned
                // comes from the last pass. With an empty list the loop does not run and null is
                // returned.
                DPMMappingForModel rowItem = this.rowItem.get(position);
                //SetValues & Clear the convert view to new layout
                rowview = ((Activity) mContext).getLayoutInflater().inflate(R.layout.spinner_layout, viewgroup, false);
                CustomFontTextView txtTitle = rowview.findViewById((R.id.spinner_text));

                if (TextUtils.isEmpty(rowItem.getUser_Name()) || TextUtils.isEmpty(rowItem.getRegion_Name())) {

                    if (rowItem.getUser_Name() == null) {
                        txtTitle.setText("VACANT (" + rowItem.getRegion_Name() + ")");
                    } else {
                        txtTitle.setText(rowItem.getUser_Name());
                    }
                } else {
                    txtTitle.setText(rowItem.getUser_Name() + "(" + rowItem.getRegion_Name() + ")");
                }

            }
            return rowview;
        }

    }
}
