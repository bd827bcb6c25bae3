/*
 * Shows one customer's detail screen and starts its e-detailing visit. onCreateView reads the
 * Customer and two flags from the fragment arguments. It then binds profile fields, personal and
 * hospital addresses and product mappings from local repositories, wires two selection dialogs,
 * and requests past visit dates from the server; most later steps read the customer field. Tapping
 * e-detailing can run a group-selection dialog, then a punch-in check, then either an hourly visit
 * report or a location insert, and ends in DigitalAssetListActivity. The fields serverTime,
 * punchStartTime and selectedDoctorVisitObject carry state between these steps, and inner adapters
 * render each list.
 */
package com.belvotec.pevonia;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.koushikdutta.ion.Ion;
import com.belvotec.pevonia.API.model.DPMDoctorDetailsModel;
import com.belvotec.pevonia.API.model.DPMMappingForModel;
import com.belvotec.pevonia.API.model.DPMandMCForPCPListModel;
import com.belvotec.pevonia.API.model.DoctorLocationAddressListDetailModel;
import com.belvotec.pevonia.Adapters.GroupEdetailingListAdapter;
import com.belvotec.pevonia.alertDialog.iOSDialog;
import com.belvotec.pevonia.alertDialog.iOSDialogBuilder;
import com.belvotec.pevonia.alertDialog.iOSDialogClickListener;
import com.belvotec.pevonia.db.CustomerRepository;
import com.belvotec.pevonia.db.DCRDoctorVisitRepository;
import com.belvotec.pevonia.db.DCRHeaderRepository;
import com.belvotec.pevonia.db.DPMRepository;
import com.belvotec.pevonia.db.DigitalAssetRepository;
import com.belvotec.pevonia.db.DoctorAddressLocationRepository;
import com.belvotec.pevonia.db.DoctorHospitalInfoRepository;
import com.belvotec.pevonia.db.PCPLastVisitRepository;
import com.belvotec.pevonia.db.UserRepository;
import com.belvotec.pevonia.dcr.doctorVisit.EditDoctorDetailsActivity;
import com.belvotec.pevonia.dcr.doctorVisit.MCProductModel;
import com.belvotec.pevonia.dcr.doctorVisit.ViewDetailsOnMapForPCP;
import com.belvotec.pevonia.dcr.doctorVisit.ViewLastVisitsForPCP;
import com.belvotec.pevonia.eDetailing.DigitalAssetListActivity;
import com.belvotec.pevonia.models.Accompanist;
import com.belvotec.pevonia.models.Customer;
import com.belvotec.pevonia.models.DCRDoctorVisit;
import com.belvotec.pevonia.models.DigitalAssets;
import com.belvotec.pevonia.models.EDDoctorLocationInfo;
import com.belvotec.pevonia.models.LastVistPCPDetails;
import com.belvotec.pevonia.models.ProductsListModel;
import com.belvotec.pevonia.models.User;
import com.belvotec.pevonia.network.NetworkUtils;
import com.belvotec.pevonia.preference.PreferenceUtils;
import com.belvotec.pevonia.utils.AppUtil;
import com.belvotec.pevonia.utils.ConfigSettingsUtil;
import com.belvotec.pevonia.utils.DCRDoctorVisitTracker;
import com.belvotec.pevonia.utils.DateHelper;
import com.belvotec.pevonia.utils.GPSTracker;
import com.belvotec.pevonia.utils.PrivilegeUtil;
import com.belvotec.pevonia.validation.MessageDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;

/**
 * Acts as the item-selected listener for whichever spinner the two dialogs in displayOtherVisits
 * create. Both callbacks are empty, because each OK button reads getSelectedItem when it is
 * clicked instead of tracking selections as they change.
 */
public class DoctorCustomerListDetailFragment extends RootFragment implements AdapterView.OnItemSelectedListener {
    View view;
    TextView alternateNo, regionName, speciality, categoryName, registrationNo, dob, anniversaryDate;
    TextView tv_selected_user, tv_selected_region_type;
    TextView emailId, assistantNo, mobileNo, tv_status_value, hospitalName, hospitalAddress, notes;
    TextView mdlNumber, textdoctorstatus, txt_qualification;
    TextView empty_MCProductText, empty_doctorProductText, doctorProductHeaderText;
    Context mContext;
    /**
     * Holds the GPS retry dialog so that its RETRY handler can dismiss it; the group selection
     * dialog uses its own local variable of the same name.
     */
    AlertDialog mAlertDialog;
    int locationCaptureCount = 0;
    Customer customer;
    Customer customerObject;
    ConfigSettingsUtil configSettingsUtil;
    ActionBar ab;
    private ImageView doctorImage;
    View eDetailing;
    CardView cardViewParent, doctor_products_CardView;
    private CollapsingToolbarLayout collapsingToolbar;
    private EmptyRecyclerView mcProductsRecyclerView;
    EmptyRecyclerView doctor_products_recyclerView;
    /**
     * MC product rows shown in the MC card. initializeView and onBindMCForOthers replace it with a
     * fresh copy of the local query result, while the API callback clears and refills this same
     * list object in place; each adapter keeps a reference to the list object it was built with.
     */
    private List<MCProductModel> mcProductModelList = new ArrayList<>();
    /**
     * Doctor product rows: the MAPPING query result with the TARGET_MAPPING rows appended after
     * it, so target products follow mapped ones in the card. The server fallback clears it and
     * refills it from the response.
     */
    private List<ProductsListModel> doctorProductList = new ArrayList<>();
    /**
     * Holds the latest TARGET_MAPPING query result only until it is appended to doctorProductList.
     */
    private List<ProductsListModel> targetProductList = new ArrayList<>();
    private MCProductRecyclerViewAdapter mcProductRecyclerViewAdapter;
    DoctorProductRecyclerViewAdapter doctorProductRecyclerViewAdapter;
    LinearLayoutManager mLayoutManager;
    DigitalAssetRepository digitalAssetRepository;
    PrivilegeUtil privilegeUtil;
    CustomerRepository customerRepository;
    private List<Customer> customerList;
    GPSTracker gps;
    /**
     * Raw server rows from the first element of the DPM and MC response; each one is converted
     * into a ProductsListModel or MCProductModel before display.
     */
    private List<DPMandMCForPCPListModel.lstDPMDoctorandProducts> doctorProductListFromAPI = new ArrayList<>();
    private List<DPMandMCForPCPListModel.lstMarketingDoctorandProducts> mcProductModelListFromAPI = new ArrayList<>();
    TextView doctor_official_details, doctor_personal_details;
    RecyclerView hospital_address_recyclerView;

    TextView txt_no_hospital_address;
    HospitalDetailsRecyclerViewAdapter hospitalDetailsRecyclerViewAdapter;
    /**
     * Hospital rows and personal address rows read from local repositories in updateValues; each
     * feeds its own adapter.
     */
    private List<DoctorLocationAddressListDetailModel> lstHospitalInfo = new ArrayList<>();
    private List<DoctorLocationAddressListDetailModel> lstAddress = new ArrayList<>();
    DoctorHospitalInfoRepository doctorHospitalInfoRepository;
    DoctorAddressLocationRepository doctorAddressLocationRepository;
    ImageView img_more_address;
    LinearLayout more_address_layout,backlayout;
    /**
     * Visit record found by checkPunchTimingValidation, or one built there from a punch-out asset.
     * gotoNextScreen passes it as the DoctorVisitModify extra when punch in/out is enabled; it can
     * be null when no record matched.
     */
    DCRDoctorVisit selectedDoctorVisitObject;
    /**
     * Empty until the user confirms Check-In or an hourly report response shows a sync on today's
     * date; insertEDDoctorLocationInfo writes it as Synced_DateTime only when it is non-empty.
     */
    String serverTime;
    /**
     * Start time of an existing punch for this customer, copied in checkPunchTimingValidation.
     * When non-empty it replaces the current time as Doctor_Visit_Date_Time in each hourly report;
     * it stays empty when no punch record carried a start time.
     */
    String punchStartTime = "";

    /**
     * Builds the fragment with only the index argument. getArgumentsData reads the customer from
     * the CUSTOMER_OBJECT argument, so callers must also add that key; without it customer is
     * null.
     */
    public static DoctorCustomerListDetailFragment newInstance(int index) {
        DoctorCustomerListDetailFragment f = new DoctorCustomerListDetailFragment();
        // Supply index input as an argument.
        Bundle args = new Bundle();
        args.putInt("index", index);
        // shownIndex is static, so every instance shares the index from the most recent newInstance call.
        // getSelectedDate reads it.
        shownIndex = index;
        f.setArguments(args);
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    /**
     * Reads this instance's own index argument and falls back to 0 when the key is absent, unlike
     * the static shownIndex, which is shared by every instance.
     */
    public int getShownIndex() {
        return getArguments().getInt("index", 0);
    }

    static int shownIndex = 0;
    Toolbar toolbar;
    LinearLayout mParentView, layout_otherVisit, layout_otherDPM;
    RecyclerView mPcdDatesRecyclerView, personal_address_recyclerView;
    TextView txt_no_visit, txt_no_address;
    double latitude, longitude;
    DPMRepository dpmRepository;
    List<DPMMappingForModel> lstMappingFor;
    /**
     * Copied from customer in showGroupEdetalingAlert just before the hospital doctor query is
     * sent.
     */
    String regionCode, customerCode;
    PCPDatesRecyclerViewAdapter pcpDatesRecyclerViewAdapter;
    PCPLastVisitRepository pcpLastVisitRepository;
    /**
     * Visit dates from the first element of the last-visit response. The region OK handler sets it
     * to null before reloading, so an empty reply then shows the no-visit text.
     */
    private List<LastVistPCPDetails.LstPCPDate> lstPCPDates;
    List<LastVistPCPDetails> lstPCPRegionType;
    ProgressBar pcpLoader;
    /**
     * Region type sent with the last-visit request. It starts as Territory and is written to
     * preferences in initializeView so that updateValues can show it. A confirmed choice in the
     * region-type dialog replaces it, and the date adapter reads it when a visit is opened.
     */
    String RegionTypeForPCP = "Territory";
    Accompanist accompanistObj;
    private AddressDetailsRecyclerViewAdapter addressDetailsRecyclerViewAdapter;
    UserRepository userRepository;
    CardView mc_products_CardView;
    boolean isFormMine;
    /**
     * True when opened from the customer master. The edit menu is then added, e-detailing and both
     * product cards are hidden, and the flag is forwarded to the edit screen.
     */
    boolean isFromCustomerMaster;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = getActivity().getLayoutInflater().inflate(R.layout.activity_new_pcp, null);
        // Order matters. getArgumentsData must run first because initializeView and updateValues
        // read customer and isFromCustomerMaster. initializeView must bind the views that
        // updateValues, displayOtherVisits and the getLastVisitDetails callback later touch.
        getArgumentsData();
        initializeView();
        updateValues();
        displayOtherVisits();
        getLastVisitDetails();
        return view;
    }

    /**
     * Reads the launch arguments. Bundle.getBoolean returns false for a missing key, so both flags
     * default to false. The key IS_FROM_CUSTOMER_MASETR is spelled this way and matches the extra
     * sent to the edit screen, so both must change together.
     */
    private void getArgumentsData() {
        isFormMine = getArguments().getBoolean("isFromMine");
        customer = (Customer) getArguments().getSerializable("CUSTOMER_OBJECT");
        isFromCustomerMaster = getArguments().getBoolean("IS_FROM_CUSTOMER_MASETR");
        accompanistObj = (Accompanist) getArguments().getSerializable("accompanist_obj");
    }

    /**
     * Replaces customer with the row at the static shownIndex from DoctorCustomerListFragment. It
     * therefore reflects the index of the most recently created instance, not this fragment's own
     * argument.
     */
    private void getSelectedDate() {
        customer = DoctorCustomerListFragment.getItemAt(shownIndex);
    }

    /**
     * Binds views and repositories, decides what the e-detailing button and the toolbar do, and
     * fills both product cards from local data. It needs customer already set, and it must finish
     * before updateValues, which writes into the text views bound here.
     */
    private void initializeView() {
        toolbar = (Toolbar) view.findViewById(R.id.toolbar);
        configSettingsUtil = new ConfigSettingsUtil(getActivity());
        collapsingToolbar = (CollapsingToolbarLayout) view.findViewById(R.id.collapsing_toolbar);
        doctorImage = (ImageView) view.findViewById(R.id.backdrop);
        userRepository = new UserRepository(getActivity());
        mContext = getActivity();
        regionName = (TextView) view.findViewById(R.id.tv_region_name);
        speciality = (TextView) view.findViewById(R.id.tv_speciality);
        tv_selected_user = (TextView) view.findViewById(R.id.tv_selected_user);
        mdlNumber = (TextView) view.findViewById(R.id.tv_mdl_number);
        categoryName = (TextView) view.findViewById(R.id.tv_category_name);
        dob = (TextView) view.findViewById(R.id.tv_dob);
        layout_otherDPM = (LinearLayout) view.findViewById(R.id.layout_otherDPM);
        txt_qualification = (TextView) view.findViewById(R.id.tv_qulification);
        anniversaryDate = (TextView) view.findViewById(R.id.tv_anniversary_date);
        mobileNo = (TextView) view.findViewById(R.id.tv_mobile_no);
        alternateNo = (TextView) view.findViewById(R.id.tv_alternate_no);
        registrationNo = (TextView) view.findViewById(R.id.tv_registration_no);
        assistantNo = (TextView) view.findViewById(R.id.tv_assistant_no);
        emailId = (TextView) view.findViewById(R.id.tv_email_id);
        hospitalName = (TextView) view.findViewById(R.id.tv_hospital_name);
        hospitalAddress = (TextView) view.findViewById(R.id.tv_hospital_address);
        notes = (TextView) view.findViewById(R.id.tv_notes);
        eDetailing = view.findViewById(R.id.eDetailingParentView);
        cardViewParent = (CardView) view.findViewById(R.id.edetilicardview);
        textdoctorstatus = (TextView) view.findViewById(R.id.textdoctorstatus);
        tv_status_value = (TextView) view.findViewById(R.id.tv_status_value);
        mcProductsRecyclerView = (EmptyRecyclerView) view.findViewById(R.id.mc_products_recyclerView);
        doctor_products_recyclerView = (EmptyRecyclerView) view.findViewById(R.id.doctor_products_recyclerView);
        tv_selected_region_type = (TextView) view.findViewById(R.id.tv_selected_region_type);
        // Resets the stored region type to the Territory default each time the view is created, so
        // tv_selected_region_type in updateValues starts from that value rather than one left by
        // an earlier screen.
        PreferenceUtils.setSelectedRegionTypeForPPC(getContext(), RegionTypeForPCP);
        txt_no_visit = (TextView) view.findViewById(R.id.txt_no_visit);
        mPcdDatesRecyclerView = (RecyclerView) view.findViewById(R.id.recycler_pcp_dates);
        pcpLastVisitRepository = new PCPLastVisitRepository(getActivity());
        layout_otherVisit = (LinearLayout) view.findViewById(R.id.layout_otherVisit);
        pcpLoader = (ProgressBar) view.findViewById(R.id.pcpLoader);
        mParentView = (LinearLayout) view.findViewById(R.id.mViewLinearLayoutView);
        personal_address_recyclerView = (RecyclerView) view.findViewById(R.id.personal_address_recyclerView);
        txt_no_address = (TextView) view.findViewById(R.id.txt_no_address);
        hospital_address_recyclerView = (RecyclerView) view.findViewById(R.id.hospital_address_recyclerView);
        txt_no_hospital_address = (TextView) view.findViewById(R.id.txt_no_hospital_address);
        doctorAddressLocationRepository = new DoctorAddressLocationRepository(getActivity());
        doctorHospitalInfoRepository = new DoctorHospitalInfoRepository(getActivity());
        mc_products_CardView = (CardView) view.findViewById(R.id.MC_products_CardView);
        doctor_products_CardView = (CardView) view.findViewById(R.id.doctor_products_CardView);
        empty_MCProductText = (TextView) view.findViewById(R.id.empty_MCProductText);
        empty_doctorProductText = (TextView) view.findViewById(R.id.empty_doctorProductText);
        doctorProductHeaderText = (TextView) view.findViewById(R.id.doctorProductHeaderText);
        digitalAssetRepository = new DigitalAssetRepository(getActivity());
        privilegeUtil = new PrivilegeUtil(getActivity());
        gps = new GPSTracker(getActivity());
        customerRepository = new CustomerRepository(getActivity());
        doctor_personal_details = (TextView) view.findViewById(R.id.doctor_personal_details);
        doctor_official_details = (TextView) view.findViewById(R.id.doctor_official_details);
        // The button is shown only when the config value is YES in any letter case; a null or any
        // other value hides it.
        String isEdetailingEnabled = configSettingsUtil.GetConfigValue(ConfigSettingsUtil.Config.IS_EDetailing_Enabled.name());
        if (isEdetailingEnabled != null && isEdetailingEnabled.equalsIgnoreCase("YES")) {
            eDetailing.setVisibility(View.VISIBLE);
            eDetailing.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Decision order on a tap: the group privilege wins, and its dialog later runs
                    // the same punch check. Without it, the punch privilege decides whether to
                    // validate, and with neither privilege the visit proceeds at once.
                    if (privilegeUtil.GetPrivilegeValue(PrivilegeUtil.Previlage.ALLOW_GROUP_EDETAILING.name()).equalsIgnoreCase("YES")) {
                        showGroupEdetalingAlert();
                    } else {
                        if (privilegeUtil.GetPrivilegeValue(PrivilegeUtil.Previlage.IS_DCR_PUNCH_IN_OUT_ENABLED.name()).equalsIgnoreCase("YES")) {
                            // A true result means checkPunchTimingValidation has already proceeded
                            // or shown the blocking alert itself. Only false, meaning no punch
                            // record was found, leads to the Check-In prompt.
                            boolean isValid = checkPunchTimingValidation();
                            if (!isValid) {
                                showPunchTimeAlert();
                            }
                        } else {
                            successToProceed();
                        }
                    }
                }
            });
        } else {
            eDetailing.setVisibility(View.GONE);
        }
        ((TextView) view.findViewById(R.id.doctor_personal_details)).setText(privilegeUtil.GetPrivilegeValue(PrivilegeUtil.Previlage.DOCTOR_CAPTION_DISPLAY_NAME.name()) + " Personal Details");
        ((TextView) view.findViewById(R.id.doctor_official_details)).setText(privilegeUtil.GetPrivilegeValue(PrivilegeUtil.Previlage.DOCTOR_CAPTION_DISPLAY_NAME.name()) + " Official Details");
        ((TextView) view.findViewById(R.id.doctorProductHeaderText)).setText(privilegeUtil.GetPrivilegeValue(PrivilegeUtil.Previlage.DOCTOR_CAPTION_DISPLAY_NAME.name()) + " Mapping Products");
        // When opened from the customer master, the toolbar gets the edit menu and e-detailing is
        // hidden, even if the config enabled it above.
        if (isFromCustomerMaster) {
            toolbar.inflateMenu(R.menu.menu_view_doctor);
            eDetailing.setVisibility(View.GONE);
        }
        // Only action_edit is handled; returning false in every case leaves the event unconsumed.
        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // Handle the menu item
                if (item.getItemId() == R.id.action_edit) {
                    // The callback is registered before the session check is sent, so the response
                    // reaches this listener. The edit screen opens only when the check returns at
                    // least one user and the customer name, code and region are all non-null. An
                    // empty list, an invalid user or a required password change shows the matching
                    // authentication dialog, and any other failure shows its error text.
                    userRepository.setListner(new UserRepository.UserAuthenticationWithSessionIdAPICallBackListener() {
                        @Override
                        public void getCheckUserAuthenticationWithSessionIdSuccessCB(List<User> userList) {
                            if (userList != null && userList.size() > 0) {
                                if (customer.getCustomer_Name() != null && customer.getCustomer_Code() != null && customer.getRegion_Code() != null) {
                                    Intent intent = new Intent(getActivity(), EditDoctorDetailsActivity.class);
                                    intent.putExtra("CUSTOMER_NAME", customer.getCustomer_Name());
                                    intent.putExtra("CUSTOMER_CODE", customer.getCustomer_Code());
                                    intent.putExtra("REGION_CODE", customer.getRegion_Code());
                                    intent.putExtra("accompanist_obj", accompanistObj);
                                    intent.putExtra("IS_FROM_CUSTOMER_MASETR", isFromCustomerMaster);
                                    startActivity(intent);
                                }
                            } else {
                                AppUtil.userAuthenticationDialog(getActivity());
                            }
                        }

                        @Override
                        public void getCheckUserAuthenticationWithSessionIdInvalidUserFailureCB(String error) {
                            AppUtil.userAuthenticationDialog(getActivity());
                        }

                        @Override
                        public void getCheckUserAuthenticationWithSessionIdChangePasswordFailureCB(String error) {
                            AppUtil.userAuthenticationPasswordDialog(getActivity());
                        }

                        @Override
                        public void getCheckUserAuthenticationWithSessionIdFailureCB(String error) {
                            Toast.makeText(getActivity(), "" + error, Toast.LENGTH_SHORT).show();
                        }
                    });
                    // Without a network the check is never sent, and the tap does nothing visible.
                    if (NetworkUtils.isNetworkAvailable(getActivity())) {
                        userRepository.checkUserExistsWithSessionID();
                    }

                }
                return false;
            }
        });
        // Outside the customer master, both product cards are shown and loaded from local tables
        // for today's date. An empty result shows that card's empty text and hides its list.
        if (!isFromCustomerMaster) {
            mc_products_CardView.setVisibility(View.VISIBLE);
            mcProductModelList = new ArrayList<>(customerRepository.getMCProductMappingDetails(customer.getCustomer_Code(), customer.getRegion_Code(), DateHelper.getCurrentDate()));
            if (mcProductModelList != null && mcProductModelList.size() > 0) {
                setUpMCProductRecyclerView();
            } else {
                empty_MCProductText.setVisibility(View.VISIBLE);
                mcProductsRecyclerView.setVisibility(View.GONE);
            }
            doctor_products_CardView.setVisibility(View.VISIBLE);
            // Both doctor-product queries need a non-empty customer code and region; otherwise
            // doctorProductList keeps its initial empty list and the empty text is shown.
            if (customer != null && !TextUtils.isEmpty(customer.getCustomer_Code()) && !TextUtils.isEmpty(customer.getRegion_Code()))
                doctorProductList = new ArrayList<>(digitalAssetRepository.getDoctorProductMappingDetails(customer.getCustomer_Code(), customer.getRegion_Code(),"MAPPING"));
            if (customer != null && !TextUtils.isEmpty(customer.getCustomer_Code()) && !TextUtils.isEmpty(customer.getRegion_Code())) {
                targetProductList = new ArrayList<>(digitalAssetRepository.getDoctorProductMappingDetails(customer.getCustomer_Code(), customer.getRegion_Code(), "TARGET_MAPPING"));
                // TARGET_MAPPING rows are appended after the MAPPING rows; for example, 3 mapped
                // and 2 target products give a card of 5 rows with the targets last.
                if(targetProductList!=null && targetProductList.size()>0)
                {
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
     * Starts group e-detailing. It clears the saved group list under Key, then asks the repository
     * for doctors matching this customer's hospital, region and code. A non-empty result opens the
     * selection dialog. An empty result goes straight to the punch check, or proceeds, as a single
     * visit. A failure is only logged, so nothing further happens.
     */
    private void showGroupEdetalingAlert() {
        PreferenceUtils.saveArrayListGroupEdetalingCustomer(getActivity(), null, "Key");
        CustomerRepository customerRepository = new CustomerRepository(mContext);
        customerRepository.setGetDoctorListCB(new CustomerRepository.GetDoctorListCB() {
            @Override
            public void GetDoctorListSuccessCB(List<Customer> customers) {
                if (customers != null && customers.size() > 0) {
                    Log.d("Customer Size", String.valueOf(customers.size()));
                    bindAdapterDataToList(customers);
                } else {
                    if (privilegeUtil.GetPrivilegeValue(PrivilegeUtil.Previlage.IS_DCR_PUNCH_IN_OUT_ENABLED.name()).equalsIgnoreCase("YES")) {
                        boolean isValid = checkPunchTimingValidation();
                        if (!isValid) {
                            showPunchTimeAlert();
                        }
                    } else {
                        successToProceed();
                    }
                }
            }

            @Override
            public void GetDoctorListFailureCB(String error) {
                Log.d("Customer Error:", error);
            }
        });
        // When customer is null, the hospital filter stays empty, and regionCode and customerCode
        // keep whatever values those fields already held.
        String hosType = "";
        if (customer != null) {
            hosType = customer.getHospital_Name();
            regionCode = customer.getRegion_Code();
            customerCode = customer.getCustomer_Code();
        }
        customerRepository.getDoctorFullInfoForHospitalBasedOnAccoutNumber(regionCode, "CUSTOMER_NAME", hosType, customerCode);
    }

    private List<Customer> lstGroupEDetailingDoctors = new ArrayList<>();
    private GroupEdetailingListAdapter groupEdetailingListAdapter;

    /**
     * Shows the group selection dialog for the returned doctors. Selection lives in each
     * Customer's flag, which setGroupEdetailingList reads later, so the list shown and the list
     * read on OK are the same object.
     */
    private void bindAdapterDataToList(List<Customer> customers) {
        List<Customer> lstGroupEdetailingContent = new ArrayList<>();
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        View convertView = ((LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.multiple_doctor_address_activity, null);
        builder.setView(convertView);
        builder.setCancelable(true);
        Context dialogContext = convertView.getContext();
        EmptyRecyclerView mDoctorAddressRecyclerView = (EmptyRecyclerView) convertView.findViewById(R.id.doctor_address_recycler_view);
        TextView address_content = (TextView) convertView.findViewById(R.id.address_content);
        mDoctorAddressRecyclerView.setLayoutManager(new LinearLayoutManager(dialogContext));
        Toolbar complaint_toolbar = (Toolbar) convertView.findViewById(R.id.complaint_toolbar);
        Button btn_submit = (Button) convertView.findViewById(R.id.done);
        Button cancel = (Button) convertView.findViewById(R.id.cancel);
        btn_submit.setText("OK");
        cancel.setVisibility(View.VISIBLE);
        cancel.setText("Cancel");
        final MessageDialog dialog = new MessageDialog(dialogContext);
        // Keeps a reference to the caller's list, so the flags toggled here and the clear on
        // Cancel act on that same list.
        lstGroupEDetailingDoctors = customers;
        groupEdetailingListAdapter = new GroupEdetailingListAdapter(lstGroupEDetailingDoctors, mContext);
        mDoctorAddressRecyclerView.setAdapter(groupEdetailingListAdapter);
        // This local dialog shadows the mAlertDialog field. The OK and Cancel handlers below
        // capture this local one, while the field stays with the GPS retry dialog.
        AlertDialog mAlertDialog = builder.create();
        if (mAlertDialog != null && !mAlertDialog.isShowing())
            mAlertDialog.show();
        complaint_toolbar.setTitle("Do you want to add other" + privilegeUtil.GetPrivilegeValue(PrivilegeUtil.Previlage.DOCTOR_CAPTION_DISPLAY_NAME.name()) + "?");
        address_content.setText("Please select the " + privilegeUtil.GetPrivilegeValue(PrivilegeUtil.Previlage.DOCTOR_CAPTION_DISPLAY_NAME.name()) + " from the below list and click Add to proceed.");

        groupEdetailingListAdapter.setOnItemClickListener(new GroupEdetailingListAdapter.MyClickListener() {
            @Override
            public void onItemClick(int position, View v) {
                Customer customer = groupEdetailingListAdapter.getItemAt(position);
                // Tapping a row flips its flag and redraws only that row; a second tap returns it
                // to unselected.
                if (customer.isFlag())
                    customer.setFlag(false);
                else
                    customer.setFlag(true);
                groupEdetailingListAdapter.notifyItemChanged(position);
            }
        });
        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // OK needs at least one flagged doctor: with none it only shows a toast and the
                // dialog stays open. Otherwise it closes the dialog and continues with the same
                // punch check as the single-visit path. The flags stay set so that
                // sendHourlyReportAndGetTime can read them.
                List<Customer> lstFinalDoctor = setGroupEdetailingList();
                if (lstFinalDoctor != null && lstFinalDoctor.size() > 0) {
                    mAlertDialog.dismiss();
                    if (privilegeUtil.GetPrivilegeValue(PrivilegeUtil.Previlage.IS_DCR_PUNCH_IN_OUT_ENABLED.name()).equalsIgnoreCase("YES")) {
                        boolean isValid = checkPunchTimingValidation();
                        if (!isValid) {
                            showPunchTimeAlert();
                        }
                    } else {
                        successToProceed();
                    }
                } else {
                    Toast.makeText(mContext, "please select atleast one " + privilegeUtil.GetPrivilegeValue(PrivilegeUtil.Previlage.DOCTOR_CAPTION_DISPLAY_NAME.name()), Toast.LENGTH_LONG).show();
                }
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancel empties the selection list, so setGroupEdetailingList later returns
                // nothing. It then continues as a single-customer visit rather than stopping.
                if (lstGroupEDetailingDoctors != null && lstGroupEDetailingDoctors.size() > 0) {
                    lstGroupEDetailingDoctors.clear();
                }
                mAlertDialog.dismiss();
                if (privilegeUtil.GetPrivilegeValue(PrivilegeUtil.Previlage.IS_DCR_PUNCH_IN_OUT_ENABLED.name()).equalsIgnoreCase("YES")) {
                    boolean isValid = checkPunchTimingValidation();
                    if (!isValid) {
                        showPunchTimeAlert();
                    }
                } else {
                    successToProceed();
                }
            }
        });
    }

    /**
     * Prompts for a new Check-In, showing the current device time as the check-in time. Confirming
     * records serverTime in server format and proceeds; Cancel only closes the dialog, so no visit
     * starts. The single-button listener is left blank because this dialog uses the two-button
     * view.
     */
    private void showPunchTimeAlert() {
        String msg = "Check-In time for " + customer.getCustomer_Name() + " is "
                + "\n " + DateHelper.getCurrentDateAndTimeFor12Hrs() + "." +
                "\nYou cannot able to visit other " + privilegeUtil.GetPrivilegeValue(PrivilegeUtil.Previlage.DOCTOR_CAPTION_DISPLAY_NAME.name()) + "'s until Check-out " + customer.getCustomer_Name();
        new iOSDialogBuilder(getActivity())
                .setTitle("Check-In")
                .setSubtitle(msg)
                .setBoldPositiveLabel(false)
                .setCancelable(true)
                .setSingleButtonView(false)
                .setPositiveListener("Check-In", new iOSDialogClickListener() {
                    @Override
                    public void onClick(iOSDialog dialog) {
                        serverTime = DateHelper.getCurrentDateAndTimeServerFormat();
                        dialog.dismiss();
                        successToProceed();
                    }
                })
                .setNegativeListener("Cancel", new iOSDialogClickListener() {
                    @Override
                    public void onClick(iOSDialog dialog) {
                        dialog.dismiss();
                    }
                })
                .setSinglePositiveListener("", null)
                .build()
                .show();
    }

    /**
     * Sends the hourly report only when geo location, hourly report and punch in/out are all YES;
     * if any one is not YES, it skips the report and goes to checkConditionToMoveNext. With all
     * three YES and no network, neither branch runs and the screen stays where it is.
     */
    private void successToProceed() {
        if (privilegeUtil.GetPrivilegeValue(PrivilegeUtil.Previlage.APP_GEO_LOCATION_MANDATORY.name()).equalsIgnoreCase("YES") && privilegeUtil.GetPrivilegeValue(PrivilegeUtil.Previlage.HOURLY_REPORT_ENABLED.name()).equalsIgnoreCase("YES") && privilegeUtil.GetPrivilegeValue(PrivilegeUtil.Previlage.IS_DCR_PUNCH_IN_OUT_ENABLED.name()).equalsIgnoreCase("YES")) {
            if (NetworkUtils.isNetworkAvailable(getActivity())) {
                sendHourlyReportAndGetTime();
            }
        } else {
            checkConditionToMoveNext();
        }
    }

    /**
     * Returns true when it has already handled the tap, and false when no punch record exists, in
     * which case the caller prompts for Check-In. It checks, in order: the visit returned for
     * today's DCR, a visit for this customer in that DCR, a digital asset punch for this customer
     * today, and any punch-out asset today. The first hit decides, either proceeding with its
     * start time or blocking with showPunchValidationAlert.
     */
    private boolean checkPunchTimingValidation() {
        DCRDoctorVisitRepository dcrDoctorVisitRepository = new DCRDoctorVisitRepository(getActivity());
        DCRHeaderRepository dcrHeaderRepository = new DCRHeaderRepository(getActivity());
        // The DCR id that the header repository returns for today; every DCR lookup below uses it.
        int mDCR_Code = dcrHeaderRepository.GetDCRIdForPOBMigration(DateHelper.getCurrentDate(), 1);
        selectedDoctorVisitObject = dcrDoctorVisitRepository.getPunchTimeValidation(mDCR_Code);
        if (selectedDoctorVisitObject != null) {
            // The punched-in visit is compared with this customer's code. When either code is
            // empty this method returns false.
            if (!TextUtils.isEmpty(customer.getCustomer_Code()) && !TextUtils.isEmpty(selectedDoctorVisitObject.getDoctor_Code())) {
                //Already punched in doctor
                if (selectedDoctorVisitObject.getDoctor_Code().equalsIgnoreCase(customer.getCustomer_Code())) {
                    // A punch for this same customer lets the visit continue, carrying over its
                    // start time when one is stored.
                    if (!TextUtils.isEmpty(selectedDoctorVisitObject.getCustomer_Met_StartTime())) {
                        punchStartTime = selectedDoctorVisitObject.getCustomer_Met_StartTime();
                    }
                    successToProceed();
                    return true;
                } else {
                    // A punch held by a different doctor blocks the visit; true is returned so the
                    // caller does not also show the Check-In prompt.
                    showPunchValidationAlert(selectedDoctorVisitObject);
                    return true;
                }
            } else {
                return false;
            }
        } else {
            //For the selected doctor
            selectedDoctorVisitObject = dcrDoctorVisitRepository.getPunchTimeValidationForSelectedDoctors(mDCR_Code, customer.getCustomer_Code(), customer.getRegion_Code());
            // A visit for this customer in today's DCR counts as already punched in, so the visit
            // resumes with that start time.
            if (selectedDoctorVisitObject != null) {
                if (!TextUtils.isEmpty(selectedDoctorVisitObject.getCustomer_Met_StartTime())) {
                    punchStartTime = selectedDoctorVisitObject.getCustomer_Met_StartTime();
                }
                successToProceed();
                return true;
            } else {
                // Without a visit record, a digital asset entry for this customer, today and this
                // region also counts as an existing punch.
                DigitalAssets mDigitalAsset = digitalAssetRepository.getPunchEndTimeAndStartTime(customer.getCustomer_Code(), DateHelper.getCurrentDate(), customer.getRegion_Code());
                if (mDigitalAsset != null) {
                    if (!TextUtils.isEmpty(mDigitalAsset.getCustomer_Met_StartTime())) {
                        punchStartTime = mDigitalAsset.getCustomer_Met_StartTime();
                    }
                    successToProceed();
                    return true;
                } else {
                    // This last check is not filtered by customer: any punch-out asset returned
                    // for today blocks the visit, which is reported with that asset's start time
                    // and employee name.
                    DigitalAssets mPunchOutDigitalAssets = digitalAssetRepository.checkPunchOutCustomers(DateHelper.getCurrentDate());
                    if (mPunchOutDigitalAssets != null) {
                        selectedDoctorVisitObject = new DCRDoctorVisit();
                        selectedDoctorVisitObject.setCustomer_Met_StartTime(mPunchOutDigitalAssets.getCustomer_Met_StartTime());
                        // Employee_Name goes into Doctor_Name because showPunchValidationAlert
                        // builds its message from Doctor_Name.
                        selectedDoctorVisitObject.setDoctor_Name(mPunchOutDigitalAssets.getEmployee_Name());
                        showPunchValidationAlert(selectedDoctorVisitObject);
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Tells the user which doctor holds the current punch and since when. Customer_Met_StartTime
     * is parsed with the pattern yyyy-MM-dd HH:mm:ss, so the stored value must follow that
     * pattern. Only the single Cancel button is shown, and it just closes the dialog.
     */
    private void showPunchValidationAlert(DCRDoctorVisit mDoctorVisit) {
        String msg = "Check-In time for " + mDoctorVisit.getDoctor_Name() + " is "
                + "\n " + DateHelper.getTimeDisplayFormat(mDoctorVisit.getCustomer_Met_StartTime(), "yyyy-MM-dd HH:mm:ss") + "." +
                "\nYou need to Check-out " + mDoctorVisit.getDoctor_Name() + " for other visits.";
        new iOSDialogBuilder(getActivity())
                .setTitle("Not Allowed to visit")
                .setSubtitle(msg)
                .setBoldPositiveLabel(false)
                .setCancelable(true)
                .setSingleButtonView(true)
                .setPositiveListener("", null)
                .setNegativeListener("", null)
                .setSinglePositiveListener("Cancel", new iOSDialogClickListener() {
                    @Override
                    public void onClick(iOSDialog dialog) {
                        dialog.dismiss();
                    }
                })
                .build()
                .show();
    }

    /**
     * Reloads the doctor product card for another user's region picked in the DPM dialog. MAPPING
     * rows use the picked regionCode, but TARGET_MAPPING rows still use the customer's own region.
     * Only when the combined list is empty does it fall back to the server, which refills both
     * cards.
     */
    private void onBindDPMForOthers(String regionCode) {
        doctor_products_CardView.setVisibility(View.VISIBLE);
        // With an empty regionCode, for example when no spinner entry matched, the MAPPING query
        // is skipped.
        if (customer != null && !TextUtils.isEmpty(customer.getCustomer_Code()) && !TextUtils.isEmpty(regionCode))
            doctorProductList = new ArrayList<>(digitalAssetRepository.getDoctorProductMappingDetails(customer.getCustomer_Code(), regionCode,"MAPPING"));
        if (customer != null && !TextUtils.isEmpty(customer.getCustomer_Code()) && !TextUtils.isEmpty(customer.getRegion_Code())) {
            targetProductList = new ArrayList<>(digitalAssetRepository.getDoctorProductMappingDetails(customer.getCustomer_Code(), customer.getRegion_Code(), "TARGET_MAPPING"));
            if(targetProductList!=null && targetProductList.size()>0)
            {
                doctorProductList.addAll(targetProductList);
            }
        }
        if (doctorProductList != null && doctorProductList.size() > 0) {
            setUpDoctorProductRecyclerView();
        } else {
            getDPMandMCForPCPFromAPI(regionCode);
        }
    }

    /**
     * Reloads the MC card. The local query always uses the customer's own region; regionCode is
     * used only for the server fallback when that query returns nothing. Since onBindDPMForOthers
     * may start the same fallback, two empty cards can mean two requests.
     */
    private void onBindMCForOthers(String regionCode) {
        mc_products_CardView.setVisibility(View.VISIBLE);
        if (customer != null && !TextUtils.isEmpty(customer.getCustomer_Code()) && !TextUtils.isEmpty(customer.getRegion_Code()))
            mcProductModelList = new ArrayList<>(customerRepository.getMCProductMappingDetails(customer.getCustomer_Code(), customer.getRegion_Code(), DateHelper.getCurrentDate()));
        if (mcProductModelList != null && mcProductModelList.size() > 0) {
            setUpMCProductRecyclerView();
        } else {
            getDPMandMCForPCPFromAPI(regionCode);
        }
    }

    /**
     * Loads doctor and MC product mappings from the server for the picked region. The request
     * carries the company code, the customer code and the region followed by a comma, so R1 is
     * sent as R1,. On success only the first response element is used: both display lists are
     * cleared, rebuilt from its DPM and MC rows, and rebound, and each shows its empty text when
     * nothing remains. A failure is ignored, and both cards keep what they showed.
     */
    private void getDPMandMCForPCPFromAPI(String regionCode) {
        pcpLastVisitRepository.setgetGetDPMandMCForPCP(new PCPLastVisitRepository.GetDPMandMCForPCP() {
            @Override
            public void GetDPMandMCForPCPOnSuccess(List<DPMandMCForPCPListModel> lstDPMandMCForPCP) {
                if (lstDPMandMCForPCP != null && lstDPMandMCForPCP.size() > 0) {
                    doctorProductList.clear();
                    mcProductModelList.clear();
                    doctorProductListFromAPI = new ArrayList<>(lstDPMandMCForPCP.get(0).getLstDPMDoctorandProducts());
                    mcProductModelListFromAPI = new ArrayList<>(lstDPMandMCForPCP.get(0).getLstMarketingDoctorandProducts());
                    if (doctorProductListFromAPI != null && doctorProductListFromAPI.size() > 0) {
                        for (DPMandMCForPCPListModel.lstDPMDoctorandProducts dpMandMCModel : doctorProductListFromAPI) {
                            ProductsListModel dpmModel = new ProductsListModel();
                            // Copies the server row's customer, region, priority, brand and
                            // product fields into the local doctor-product model that the adapter
                            // expects.
                            dpmModel.setDoctor_Code(dpMandMCModel.getCustomer_Code());
                            dpmModel.setDoctor_Region_Code(dpMandMCModel.getCustomer_Region_Code());
                            dpmModel.setPriority_Order(dpMandMCModel.getProduct_Priority_No());
                            dpmModel.setBrand_Name(dpMandMCModel.getBrand_Name());
                            dpmModel.setPriority_Order(dpMandMCModel.getProduct_Priority_No());
                            dpmModel.setProduct_Code(dpMandMCModel.getProduct_Code());
                            dpmModel.setProduct_Name(dpMandMCModel.getProduct_Name());
                            doctorProductList.add(dpmModel);
                        }
                    }
                    if (doctorProductList != null && doctorProductList.size() > 0) {
                        setUpDoctorProductRecyclerView();
                    } else {
                        empty_doctorProductText.setVisibility(View.VISIBLE);
                        doctor_products_recyclerView.setVisibility(View.GONE);
                    }

                    if (mcProductModelListFromAPI != null && mcProductModelListFromAPI.size() > 0) {
                        for (DPMandMCForPCPListModel.lstMarketingDoctorandProducts mcModel : mcProductModelListFromAPI) {
                            // Besides names and priority, the MC model keeps the effective-from
                            // and effective-to dates and Ref_Type from the server row.
                            MCProductModel mcProductModelObject = new MCProductModel();
                            mcProductModelObject.setMC_Code(mcModel.getMC_Code());
                            mcProductModelObject.setMC_Name(mcModel.getMC_Name());
                            mcProductModelObject.setCustomer_Region_Code(mcModel.getCustomer_Region_Code());
                            mcProductModelObject.setBrand_Name(mcModel.getBrand_Name());
                            mcProductModelObject.setPriority_Order(mcModel.getProduct_Priority_No());
                            mcProductModelObject.setProduct_Code(mcModel.getProduct_Code());
                            mcProductModelObject.setProduct_Name(mcModel.getProduct_Name());
                            mcProductModelObject.setEffective_From(mcModel.getMC_Effective_From());
                            mcProductModelObject.setEffective_To(mcModel.getMC_Effective_To());
                            mcProductModelObject.setRef_Type(mcModel.getRef_Type());
                            mcProductModelList.add(mcProductModelObject);
                        }
                    }
                    if (mcProductModelList != null && mcProductModelList.size() > 0) {
                        setUpMCProductRecyclerView();
                    } else {
                        empty_MCProductText.setVisibility(View.VISIBLE);
                        mcProductsRecyclerView.setVisibility(View.GONE);
                    }
                } else {
                    empty_doctorProductText.setVisibility(View.VISIBLE);
                    doctor_products_recyclerView.setVisibility(View.GONE);
                    empty_MCProductText.setVisibility(View.VISIBLE);
                    mcProductsRecyclerView.setVisibility(View.GONE);
                }
            }

            @Override
            public void GetDPMandMCForPCPOnFailure(String error) {

            }
        });
        DPMDoctorDetailsModel dpmDoctorDetailsModel = new DPMDoctorDetailsModel();
        dpmDoctorDetailsModel.setCompanyCode(PreferenceUtils.getCompanyCode(getActivity()));
        dpmDoctorDetailsModel.setCustomer_Code(customer.getCustomer_Code());
        dpmDoctorDetailsModel.setSelected_Region_Code(regionCode + ",");
        pcpLastVisitRepository.getDPMandMCForPCP(dpmDoctorDetailsModel);
    }

    /**
     * Fills the DPM spinner with the users mapped under regionCode. Entries are Select first, then
     * User(Region) when both names are present, VACANT (Region) when the user name is null, and
     * the bare user name otherwise; for example, user A in region North gives A(North). The OK
     * handler in displayOtherVisits matches these exact strings to recover the region code, so
     * both places must change together. An empty result leaves the spinner without an adapter, and
     * failures are ignored.
     */
    private void getMappingForDetailsFromAPI(String regionCode) {
        dpmRepository = new DPMRepository(getActivity());
        dpmRepository.SetGetMappingForDataListener(new DPMRepository.GetDPMMappingForDataAPIListenerCB() {
            @Override
            public void getMappingForSuccessCB(List<DPMMappingForModel> mMappingForModels) {
                if (mMappingForModels.size() > 0) {
                    lstMappingFor = new ArrayList<>(mMappingForModels);
                    // The click handler clears lstMappingForName before this request, so this
                    // Select becomes the first entry.
                    lstMappingForName.add("Select");
                    if (lstMappingFor != null) {
                        for (DPMMappingForModel userListObjectModel : mMappingForModels) {
                            List<DPMMappingForModel.lstChildUserstoParentlevel> lstChildUsers = userListObjectModel.getLstChildUserstoParentlevel();
                            for (DPMMappingForModel.lstChildUserstoParentlevel lstUser : lstChildUsers) {
                                if (!TextUtils.isEmpty(lstUser.getUser_Name()) && !TextUtils.isEmpty(lstUser.getRegion_Name())) {
                                    String userName = lstUser.getUser_Name() + "(" + lstUser.getRegion_Name() + ")";
                                    lstMappingForName.add(userName);
                                } else {
                                    if (lstUser.getUser_Name() == null) {
                                        String userName = "VACANT" + " (" + lstUser.getRegion_Name() + ")";
                                        lstMappingForName.add(userName);
                                    } else {
                                        lstMappingForName.add(lstUser.getUser_Name());
                                    }
                                }

                            }
                        }
                    }
                    ArrayAdapter<String> aa = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, lstMappingForName);
                    aa.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    // regType_spinner is reassigned whenever either dialog opens, so the adapter
                    // lands on whichever spinner was assigned most recently.
                    regType_spinner.setAdapter(aa);
                }
            }

            @Override
            public void getMappingForFailureCB(String mErrorMessage) {
            }
        });
        dpmRepository.getDPMMappedForFromAPI(regionCode);
    }

    /**
     * Final step before navigation. When geo location is mandatory, it hides any open progress
     * dialog and stores today's location row for the customer first; in both cases it then opens
     * the asset list.
     */
    private void checkConditionToMoveNext() {
        if (privilegeUtil.GetPrivilegeValue(PrivilegeUtil.Previlage.APP_GEO_LOCATION_MANDATORY.name()).equalsIgnoreCase("YES")) {
            if (mProgressDialog != null) {
                hideProgressDialog();
            }
            insertEDDoctorLocationInfo(customer);
            gotoNextScreen();
        } else {
            gotoNextScreen();
        }
    }

    /**
     * Reports the visit to the server before opening assets. The flagged group doctors are saved
     * to preferences under Key, and only then is the main customer added to the local list, so the
     * saved list excludes the main customer. In the group case one report is sent per doctor, each
     * with its own repository and callback, and navigation happens right after the loop without
     * waiting for responses. In the single case one report is sent, and navigation waits for a
     * non-empty success response.
     */
    private void sendHourlyReportAndGetTime() {
        List<Customer> mselectedGroupEDetailingDoctors = new ArrayList<>();
        mselectedGroupEDetailingDoctors = setGroupEdetailingList();
        PreferenceUtils.saveArrayListGroupEdetalingCustomer(getActivity(), mselectedGroupEDetailingDoctors, "Key");
        if (mselectedGroupEDetailingDoctors != null && mselectedGroupEDetailingDoctors.size() > 0) {
            mselectedGroupEDetailingDoctors.add(customer);
            for (Customer mGroupDoctor : mselectedGroupEDetailingDoctors) {
                DCRDoctorVisit dcrdoctorVisit = new DCRDoctorVisit();
                dcrdoctorVisit.setDoctor_Code(mGroupDoctor.getCustomer_Code());
                dcrdoctorVisit.setCategory_Code(mGroupDoctor.getCategory_Code());
                dcrdoctorVisit.setDCR_Actual_Date(DateHelper.getCurrentDate());
                dcrdoctorVisit.setDoctor_Name(mGroupDoctor.getCustomer_Name());
                dcrdoctorVisit.setDoctor_Region_Code(mGroupDoctor.getRegion_Code());
                dcrdoctorVisit.setMDL_Number(mGroupDoctor.getMDL_Number());
                dcrdoctorVisit.setSpeciality_Name(mGroupDoctor.getSpeciality_Name());
                DCRDoctorVisitRepository dcrDoctorVisitRepository = new DCRDoctorVisitRepository(getActivity());
                dcrDoctorVisitRepository.SetDCRDoctorVisitCB(new DCRDoctorVisitRepository.GetDCRDoctorVisitCB() {
                    @Override
                    public void getDCRDoctorVisitSuccessCB(List<DCRDoctorVisit> dcrDoctorVisit) {
                        if (dcrDoctorVisit != null && dcrDoctorVisit.size() > 0) {
                            // serverTime is set to the current server-format time only when the
                            // first returned row was synced today and has a visit time.
                            if (DateHelper.getDateFromServerFormat(dcrDoctorVisit.get(0).getSynced_DateTime()).equalsIgnoreCase(DateHelper.getCurrentDate()) && !TextUtils.isEmpty(dcrDoctorVisit.get(0).getVisit_Time())) {
                                serverTime = DateHelper.getCurrentDateAndTimeServerFormat();
                            }
                            // In the group case, each doctor's success callback stores that
                            // doctor's location row instead of navigating.
                            if (privilegeUtil.GetPrivilegeValue(PrivilegeUtil.Previlage.APP_GEO_LOCATION_MANDATORY.name()).equalsIgnoreCase("YES")) {
                                if (mProgressDialog != null) {
                                    hideProgressDialog();
                                }
                                insertEDDoctorLocationInfo(mGroupDoctor);
                            }

                        }
                    }

                    @Override
                    public void getDCRDoctorVisitFailureCB(String mErrorMessage) {
                        // A failure hides the progress dialog and shows a toast; in the group case
                        // navigation has already happened.
                        hideProgressDialog();
                        Toast.makeText(getActivity(), "Error while sending hourly reports.", Toast.LENGTH_LONG).show();
                    }
                });
                if (NetworkUtils.isNetworkAvailable(getActivity())) {
                    showProgressDialog("Sending hourly report...");
                    List<DCRDoctorVisit> mdoctorVisitList = new ArrayList<>();
                    String dateSelected = DateHelper.getCurrentDate();
                    edDoctorLocationInfoList = dcrDoctorVisitRepository.getEDDoctorLocationInfoDetails2(mGroupDoctor.getRegion_Code(), mGroupDoctor.getCustomer_Code(), dateSelected);
                    // Modified_Entity is 1 when the doctor already exists in today's visits, or
                    // when it does not but location rows exist for today; it is 0 only when
                    // neither holds.
                    if (!dcrDoctorVisitRepository.checkDoctorExists(DateHelper.getCurrentDate(), mGroupDoctor.getCustomer_Code(), mGroupDoctor.getRegion_Code())) {
                        if (edDoctorLocationInfoList != null && edDoctorLocationInfoList.size() > 0) {
                            dcrdoctorVisit.setModified_Entity("1");
                        } else {
                            dcrdoctorVisit.setModified_Entity("0");
                        }
                    } else {
                        dcrdoctorVisit.setModified_Entity("1");
                    }
                    // The same punchStartTime is used for every doctor in the group.
                    if (!TextUtils.isEmpty(punchStartTime)) {
                        dcrdoctorVisit.setDoctor_Visit_Date_Time(punchStartTime);
                    } else {
                        dcrdoctorVisit.setDoctor_Visit_Date_Time(DateHelper.getCurrentDateAndTime24Hrs());
                    }
                    dcrdoctorVisit.setCustomer_Entity_Type("D");
                    dcrdoctorVisit.setSource_Of_Entry("Android");
                    // Coordinates come from preferences as text and are set only when non-empty;
                    // Double.parseDouble throws NumberFormatException on non-numeric text.
                    if (!TextUtils.isEmpty(PreferenceUtils.getCustomerLongitude(getActivity()))) {
                        dcrdoctorVisit.setLongitude(Double.parseDouble(PreferenceUtils.getCustomerLongitude(getActivity())));
                    }
                    if (!TextUtils.isEmpty(PreferenceUtils.getCustomerLat(getActivity()))) {
                        dcrdoctorVisit.setLattitude(Double.parseDouble(PreferenceUtils.getCustomerLat(getActivity())));
                    }
                    dcrdoctorVisit.setStatus(1);
                    dcrdoctorVisit.setLocation_mode(PreferenceUtils.getLocationMode(getContext()));
                    mdoctorVisitList.add(dcrdoctorVisit);
                    // Each call sends a one-item list, tagged with the company, user and region
                    // codes from preferences.
                    dcrDoctorVisitRepository.sendDoctorVisitTracker(PreferenceUtils.getCompanyCode(getActivity()), PreferenceUtils.getUserCode(getActivity()), PreferenceUtils.getRegionCode(getActivity()), mdoctorVisitList);
                }
            }
            // Reached after all group reports have started, whether or not the network was
            // available.
            gotoNextScreen();
        } else {
            // Single-customer report, built from the customer field with the same fields as the
            // group case.
            DCRDoctorVisit dcrdoctorVisit = new DCRDoctorVisit();
            dcrdoctorVisit.setDoctor_Code(customer.getCustomer_Code());
            dcrdoctorVisit.setCategory_Code(customer.getCategory_Code());
            dcrdoctorVisit.setDCR_Actual_Date(DateHelper.getCurrentDate());
            dcrdoctorVisit.setDoctor_Name(customer.getCustomer_Name());
            dcrdoctorVisit.setDoctor_Region_Code(customer.getRegion_Code());
            dcrdoctorVisit.setMDL_Number(customer.getMDL_Number());
            dcrdoctorVisit.setSpeciality_Name(customer.getSpeciality_Name());
            DCRDoctorVisitRepository dcrDoctorVisitRepository = new DCRDoctorVisitRepository(getActivity());
            dcrDoctorVisitRepository.SetDCRDoctorVisitCB(new DCRDoctorVisitRepository.GetDCRDoctorVisitCB() {
                @Override
                public void getDCRDoctorVisitSuccessCB(List<DCRDoctorVisit> dcrDoctorVisit) {
                    if (dcrDoctorVisit != null && dcrDoctorVisit.size() > 0) {
                        if (DateHelper.getDateFromServerFormat(dcrDoctorVisit.get(0).getSynced_DateTime()).equalsIgnoreCase(DateHelper.getCurrentDate()) && !TextUtils.isEmpty(dcrDoctorVisit.get(0).getVisit_Time())) {
                            serverTime = DateHelper.getCurrentDateAndTimeServerFormat();
                        }
                        // Navigation happens here only for a non-empty success response.
                        checkConditionToMoveNext();
                    }
                }

                @Override
                public void getDCRDoctorVisitFailureCB(String mErrorMessage) {
                    hideProgressDialog();
                    Toast.makeText(getActivity(), "Error while sending hourly reports.", Toast.LENGTH_LONG).show();
                }
            });

            // Offline, no report is sent, and since navigation waits for the callback, nothing
            // further happens.
            if (NetworkUtils.isNetworkAvailable(getActivity())) {
                showProgressDialog("Sending hourly report...");
                List<DCRDoctorVisit> mdoctorVisitList = new ArrayList<>();
                String dateSelected = DateHelper.getCurrentDate();
                edDoctorLocationInfoList = dcrDoctorVisitRepository.getEDDoctorLocationInfoDetails2(customer.getRegion_Code(), customer.getCustomer_Code(), dateSelected);
                if (!dcrDoctorVisitRepository.checkDoctorExists(DateHelper.getCurrentDate(), customer.getCustomer_Code(), customer.getRegion_Code())) {
                    if (edDoctorLocationInfoList != null && edDoctorLocationInfoList.size() > 0) {
                        dcrdoctorVisit.setModified_Entity("1");
                    } else {
                        dcrdoctorVisit.setModified_Entity("0");
                    }
                } else {
                    dcrdoctorVisit.setModified_Entity("1");
                }
                if (!TextUtils.isEmpty(punchStartTime)) {
                    dcrdoctorVisit.setDoctor_Visit_Date_Time(punchStartTime);
                } else {
                    dcrdoctorVisit.setDoctor_Visit_Date_Time(DateHelper.getCurrentDateAndTime24Hrs());
                }
                dcrdoctorVisit.setCustomer_Entity_Type("D");
                dcrdoctorVisit.setSource_Of_Entry("Android");
                if (!TextUtils.isEmpty(PreferenceUtils.getCustomerLongitude(getActivity()))) {
                    dcrdoctorVisit.setLongitude(Double.parseDouble(PreferenceUtils.getCustomerLongitude(getActivity())));
                }
                if (!TextUtils.isEmpty(PreferenceUtils.getCustomerLat(getActivity()))) {
                    dcrdoctorVisit.setLattitude(Double.parseDouble(PreferenceUtils.getCustomerLat(getActivity())));
                }
                dcrdoctorVisit.setStatus(1);
                dcrdoctorVisit.setLocation_mode(PreferenceUtils.getLocationMode(getContext()));
                mdoctorVisitList.add(dcrdoctorVisit);
                dcrDoctorVisitRepository.sendDoctorVisitTracker(PreferenceUtils.getCompanyCode(getActivity()), PreferenceUtils.getUserCode(getActivity()), PreferenceUtils.getRegionCode(getActivity()), mdoctorVisitList);
            }
        }
    }

    /**
     * Non-cancelable alert whose RETRY button closes it, shows a loader, rebuilds the GPS tracker
     * and calls checkConditionToMoveNext after the configured wait. The wait privilege is read as
     * seconds: a value of 5 gives a 5000 ms delay, and a non-numeric value makes Integer.parseInt
     * throw when RETRY is tapped.
     */
    private void showGPSNotCapturedAlert() {
        PrivilegeUtil privilegeUtil = new PrivilegeUtil(getActivity());
        String Appgeoloadtime = privilegeUtil.GetPrivilegeValue(PrivilegeUtil.Previlage.APP_GET_LOCATION_WAIT_TIME.name());
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        View convertView = ((LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.alert_upload_dcr_retry, null);
        builder.setView(convertView);
        builder.setCancelable(false);
        TextView text_dialog = (TextView) convertView.findViewById(R.id.text_dialog);
        text_dialog.setText("Unable to capture location");
        Button btn = (Button) convertView.findViewById(R.id.retry_button);
        btn.setText("RETRY");
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismisses through the mAlertDialog field, which holds the dialog assigned below
                // when this alert is shown.
                mAlertDialog.dismiss();
                showProgressDialog("Loading....");
                Handler handler = new Handler();
                gps = new GPSTracker(getActivity());
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        checkConditionToMoveNext();
                    }
                }, (Integer.parseInt(Appgeoloadtime) * 1000));
            }
        });
        mAlertDialog = builder.create();
        mAlertDialog.show();
    }

    /**
     * Location rows last loaded for one doctor and day; each hourly report and each location
     * insert overwrites it.
     */
    List<EDDoctorLocationInfo> edDoctorLocationInfoList;

    /**
     * Stores at most one location row per doctor, region and day: when a row already exists for
     * today, nothing is written. Latitude and longitude come from the stored customer coordinates
     * when non-empty, and Synced_DateTime from serverTime when non-empty. The new row is also
     * appended to edDoctorLocationInfoList.
     */
    private void insertEDDoctorLocationInfo(Customer selectedDoctor) {
        DCRDoctorVisitRepository dcrDoctorVisitRepository = new DCRDoctorVisitRepository(getActivity());
        EDDoctorLocationInfo edDoctorLocationInfo;
        // Today's date is reformatted through getDisplayFormat with the yyyy-MM-dd pattern before
        // the lookup.
        String selectedDate = DateHelper.getDisplayFormat(DateHelper.getCurrentDate(), "yyyy-MM-dd");

        edDoctorLocationInfoList = dcrDoctorVisitRepository.getEDDoctorLocationInfoDetails2(selectedDoctor.getRegion_Code(), selectedDoctor.getCustomer_Code(), selectedDate);
        if (edDoctorLocationInfoList.size() == 0) {
            edDoctorLocationInfo = new EDDoctorLocationInfo();
            edDoctorLocationInfo.setDoctor_Code(selectedDoctor.getCustomer_Code());
            edDoctorLocationInfo.setDoctor_Region_Code(selectedDoctor.getRegion_Code());
            // When stored, the parsed coordinates are also kept in the latitude and longitude fields.
            if (!TextUtils.isEmpty(PreferenceUtils.getCustomerLat(getActivity())))
                edDoctorLocationInfo.setLatitude(latitude = Double.parseDouble(PreferenceUtils.getCustomerLat(getActivity())));
            if (!TextUtils.isEmpty(PreferenceUtils.getCustomerLongitude(getActivity())))
                edDoctorLocationInfo.setLongitude(longitude = Double.parseDouble(PreferenceUtils.getCustomerLongitude(getActivity())));
            if (!TextUtils.isEmpty(serverTime))
                edDoctorLocationInfo.setSynced_DateTime(serverTime);
            edDoctorLocationInfo.setDCR_Actual_Date(DateHelper.getCurrentDate());
            edDoctorLocationInfoList.add(edDoctorLocationInfo);
            dcrDoctorVisitRepository.InsertEDDoctorLocationInfoDetails(edDoctorLocationInfo);
        }
    }

    /**
     * Prepares and opens the asset list for customer, after the repository generates the detailing
     * id for today and this customer. With punch in/out enabled, it adds the visit record, which
     * may be null, the current 24-hour time as PunchStartTime, the GMT and UTC zones, the offset,
     * and a status of 1.
     */
    private void gotoNextScreen() {
        DigitalAssetRepository digitalAssetRepository = new DigitalAssetRepository(getActivity());
        digitalAssetRepository.generateCustomerDetailedIdBasedOnCustomer(DateHelper.getCurrentDate(), customer.getCustomer_Code(), customer.getRegion_Code());
        Intent intent = new Intent(getActivity(), DigitalAssetListActivity.class);
        intent.putExtra("CUSTOMER_OBJECT", customer);
        if (privilegeUtil.GetPrivilegeValue(PrivilegeUtil.Previlage.IS_DCR_PUNCH_IN_OUT_ENABLED.name()).equalsIgnoreCase("YES")) {
            intent.putExtra("DoctorVisitModify", selectedDoctorVisitObject);
            intent.putExtra("PunchStartTime", DateHelper.getCurrentDateAndTime24Hrs());
            intent.putExtra("PunchTimeZone", DateHelper.getTimeZone("GMT"));
            intent.putExtra("PunchStatus", 1);
            intent.putExtra("PunchOffSet", DateHelper.getOffSet());
            intent.putExtra("PunchUTCZone", DateHelper.getTimeZone("UTC"));
        }
        startActivity(intent);
    }

    /**
     * Saves a visit tracker entry for customer through DCRDoctorVisitTracker, using the live GPS
     * coordinates rather than the stored customer location, with Modified_Entity 0.
     */
    void insertVisitTrackerDetails() {

        DCRDoctorVisitTracker dcrDoctorVisitTracker = new DCRDoctorVisitTracker(getActivity());
        DCRDoctorVisit doctorVisit = new DCRDoctorVisit();
        doctorVisit.setDoctor_Code(customer.getCustomer_Code());
        doctorVisit.setDoctor_Region_Code(customer.getRegion_Code());
        doctorVisit.setSpeciality_Name(customer.getSpeciality_Name());
        doctorVisit.setSpeciality_Code(customer.getSpeciality_Code());
        doctorVisit.setMDL_Number(customer.getMDL_Number());
        doctorVisit.setLattitude(gps.getLatitude());
        doctorVisit.setLongitude(gps.getLongitude());
        doctorVisit.setCategory_Code(customer.getCategory_Code());
        doctorVisit.setDoctor_Name(customer.getCustomer_Name());
        doctorVisit.setDCR_Actual_Date(DateHelper.getCurrentDate());
        doctorVisit.setModified_Entity("0");
        dcrDoctorVisitTracker.saveVisitTrackerDetails(doctorVisit, "0", 0);

    }

    /**
     * Sets pixel margins only when the view's layout params support margins; otherwise it does
     * nothing. requestLayout makes the change take effect.
     */
    private void setMargins(View v, int l, int t, int r, int b) {
        if (v.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
            p.setMargins(l, t, r, b);
            v.requestLayout();
        }
    }

    /**
     * Fills the profile area. Addresses and hospitals are bound first, the saved group list is
     * cleared, and each text field shows its value, or NA when the value is null or empty. The
     * photo comes from Photo_URL, then Blob_Photo_URL, then the bundled profile icon, in that
     * order of preference.
     */
    private void updateValues() {
        onBindAddressDetails();
        onBindHospitalDetails();
        PreferenceUtils.saveArrayListGroupEdetalingCustomer(getActivity(), null, "Key");
        if (customer != null) {
            toolbar.setTitle(customer.getCustomer_Name());
            // Margins are 20, 25, 20 and 20 pixels for left, top, right and bottom.
            setMargins(toolbar, 20, 25, 20, 20);
            if (customer.getPhoto_URL() != null && !TextUtils.isEmpty(customer.getPhoto_URL())) {
                Ion.with(getActivity()).load(customer.getPhoto_URL()).intoImageView(doctorImage);
            } else if (customer.getBlob_Photo_URL() != null && !TextUtils.isEmpty(customer.getBlob_Photo_URL())) {
                Ion.with(getActivity()).load(customer.getBlob_Photo_URL()).intoImageView(doctorImage);
            } else {
                doctorImage.setImageResource(R.mipmap.ic_doctor_profile);
            }
            // Tapping opens Photo_URL in an image viewer only when it is non-empty and some
            // installed app can handle the intent; a photo that exists only as a blob is not
            // opened.
            doctorImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (TextUtils.isEmpty(customer.getPhoto_URL()))
                        return;
                    Intent intent = new Intent();
                    intent.setAction(android.content.Intent.ACTION_VIEW);
                    intent.setDataAndType(Uri.parse(customer.getPhoto_URL()), "image/*");
                    if (intent.resolveActivity(getActivity().getPackageManager()) != null)
                        startActivity(intent);
                }
            });
            if (customer.getRegion_Name() != null && !TextUtils.isEmpty(customer.getRegion_Name())) {
                regionName.setText(customer.getRegion_Name());
            } else {
                regionName.setText("NA");
            }
            if (customer.getSpeciality_Name() != null && !TextUtils.isEmpty(customer.getSpeciality_Name())) {
                speciality.setText(customer.getSpeciality_Name());
            } else {
                speciality.setText("NA");
            }
            if (customer.getCategory_Name() != null && !TextUtils.isEmpty(customer.getCategory_Name())) {
                categoryName.setText(customer.getCategory_Name());
            } else {
                categoryName.setText("NA");
            }
            // Dates go through getDisplayFormat with the yyyy-MM-dd pattern; an empty date shows
            // NA.
            if (!TextUtils.isEmpty(customer.getDOB())) {
                String date = customer.getDOB();
                String dob_selected_date = DateHelper.getDisplayFormat(date, "yyyy-MM-dd");
                dob.setText(dob_selected_date);
            } else {
                dob.setText("NA");
            }
            // Qualification is read from the address repository for this customer and region, not
            // from the Customer object.
            String qualification = doctorAddressLocationRepository.getQualification(customer.getCustomer_Code(), customer.getRegion_Code());
            if (qualification != null && !TextUtils.isEmpty(qualification)) {
                txt_qualification.setText(qualification);
            } else {
                txt_qualification.setText("NA");
            }
            if (!TextUtils.isEmpty(customer.getAnniversary_Date())) {
                String date = customer.getAnniversary_Date();
                String anni_selected_date = DateHelper.getDisplayFormat(date, "yyyy-MM-dd");
                anniversaryDate.setText(anni_selected_date);
            } else {
                anniversaryDate.setText("NA");
            }
            if (customer.getPhone_No() != null && !TextUtils.isEmpty(customer.getPhone_No())) {
                mobileNo.setText(customer.getPhone_No());
            } else {
                mobileNo.setText("NA");
            }
            if (customer.getAlternate_No() != null && !TextUtils.isEmpty(customer.getAlternate_No())) {
                alternateNo.setText(customer.getAlternate_No());
            } else {
                alternateNo.setText("NA");
            }
            if (customer.getAssistant_No() != null && !TextUtils.isEmpty(customer.getAssistant_No())) {
                assistantNo.setText(customer.getAssistant_No());
            } else {
                assistantNo.setText("NA");
            }
            if (customer.getRegistration_No() != null && !TextUtils.isEmpty(customer.getRegistration_No())) {
                registrationNo.setText(customer.getRegistration_No());
            } else {
                registrationNo.setText("NA");
            }
            if (customer.getEmail_Id() != null && !TextUtils.isEmpty(customer.getEmail_Id())) {
                emailId.setText(customer.getEmail_Id());
            } else {
                emailId.setText("NA");
            }
            if (customer.getHospital_Name() != null && !TextUtils.isEmpty(customer.getHospital_Name())) {
                hospitalName.setText(customer.getHospital_Name());
            } else {
                hospitalName.setText("NA");
            }
            if (customer.getHospital_Address() != null && !TextUtils.isEmpty(customer.getHospital_Address())) {
                hospitalAddress.setText(customer.getHospital_Address());
            } else {
                hospitalAddress.setText("NA");
            }
            // Shows the region type stored by initializeView, which is Territory on a fresh view.
            tv_selected_region_type.setText(PreferenceUtils.getSelectedRegionTypeForPPC(getContext()));
        }
    }

    /**
     * Shows the MC list and binds a new adapter over the current mcProductModelList on each call.
     * mLayoutManager is shared by several setup methods, but each call creates a fresh instance,
     * so no manager is attached to two lists.
     */
    private void setUpMCProductRecyclerView() {
        empty_MCProductText.setVisibility(View.GONE);
        mcProductsRecyclerView.setVisibility(View.VISIBLE);
        mLayoutManager = new LinearLayoutManager(getActivity());
        mcProductsRecyclerView.setLayoutManager(mLayoutManager);
        mcProductRecyclerViewAdapter = new MCProductRecyclerViewAdapter(mcProductModelList);
        mcProductsRecyclerView.setAdapter(mcProductRecyclerViewAdapter);
    }

    /**
     * Same setup for doctorProductList; both product adapters inflate the same row layout.
     */
    private void setUpDoctorProductRecyclerView() {
        empty_doctorProductText.setVisibility(View.GONE);
        doctor_products_recyclerView.setVisibility(View.VISIBLE);
        mLayoutManager = new LinearLayoutManager(getActivity());
        doctor_products_recyclerView.setLayoutManager(mLayoutManager);
        doctorProductRecyclerViewAdapter = new DoctorProductRecyclerViewAdapter(doctorProductList);
        doctor_products_recyclerView.setAdapter(doctorProductRecyclerViewAdapter);
    }

    /**
     * Hides the loader and shows the dates in a horizontal list, or shows the no-visit text when
     * lstPCPDates is null or empty.
     */
    private void onBindPcdDates() {
        pcpLoader.setVisibility(View.GONE);
        if (lstPCPDates != null && lstPCPDates.size() > 0) {
            txt_no_visit.setVisibility(View.GONE);
            mPcdDatesRecyclerView.setVisibility(View.VISIBLE);
            mLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
            mPcdDatesRecyclerView.setLayoutManager(mLayoutManager);
            pcpDatesRecyclerViewAdapter = new PCPDatesRecyclerViewAdapter(lstPCPDates);
            mPcdDatesRecyclerView.setAdapter(pcpDatesRecyclerViewAdapter);
        } else {
            mPcdDatesRecyclerView.setVisibility(View.GONE);
            txt_no_visit.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Requests past visit dates for the customer under RegionTypeForPCP, with an empty date and
     * user code. On success only the first element's dates are kept. An empty response leaves
     * lstPCPDates as it was, which is why the region OK handler nulls it before calling again. A
     * failure hides the loaders and shows the error in a toast.
     */
    private void getLastVisitDetails() {
        pcpLastVisitRepository.setgetPCPDetails(new PCPLastVisitRepository.GetPCPDetails() {
            @Override
            public void GetPCPDetailsOnSuccess(List<LastVistPCPDetails> lstLastVisitPCP) {
                if (lstLastVisitPCP != null && lstLastVisitPCP.size() > 0) {
                    lstPCPDates = new ArrayList<>(lstLastVisitPCP.get(0).getLstPCPDates());
                }
                onBindPcdDates();
            }

            @Override
            public void GetPCPDetailsOnFailure(String error) {
                hideProgressDialog();
                pcpLoader.setVisibility(View.GONE);
                Toast.makeText(getActivity(), "" + error, Toast.LENGTH_SHORT).show();
            }
        });
        LastVistPCPDetails mLastVistPCPDetails = new LastVistPCPDetails();
        mLastVistPCPDetails.setDCR_Actual_Date("");
        mLastVistPCPDetails.setUser_Code("");
        mLastVistPCPDetails.setDoctor_Code(customer.getCustomer_Code());
        mLastVistPCPDetails.setRegion_Type_Name(RegionTypeForPCP);
        mLastVistPCPDetails.setDoctor_Region_Code(customer.getRegion_Code());
        pcpLastVisitRepository.getPCPDetailsForEDetailing(PreferenceUtils.getCompanyCode(getActivity()), mLastVistPCPDetails);
    }

    /**
     * Spinner of the dialog opened most recently in displayOtherVisits; both dialogs and both API
     * callbacks use it.
     */
    Spinner regType_spinner;
    /**
     * Entries for the DPM user spinner, in the formats the OK handler parses back into a region
     * code.
     */
    List<String> lstMappingForName = new ArrayList<>();
    List<String> lstRegTypeName = new ArrayList<>();

    /**
     * Fills the region-type spinner with Select followed by each returned type name, clearing
     * earlier names first. An empty response leaves the spinner without an adapter, and failures
     * are ignored.
     */
    private void getRegionTypeForPCP() {
        pcpLastVisitRepository.setgetRegionTypeForPCP(new PCPLastVisitRepository.GetRegionTypeForPCP() {
            @Override
            public void GetRegionTypeForPCPOnSuccess(List<LastVistPCPDetails> lstLastVisitPCP) {
                if (lstLastVisitPCP != null && lstLastVisitPCP.size() > 0) {
                    lstPCPRegionType = new ArrayList<>(lstLastVisitPCP);
                    lstRegTypeName.clear();
                    lstRegTypeName.add("Select");
                    if (lstPCPRegionType != null) {
                        for (LastVistPCPDetails mRegPCP : lstPCPRegionType) {
                            String regTypeName = mRegPCP.getRegion_Type_Name();
                            lstRegTypeName.add(regTypeName);
                        }
                    }
                    ArrayAdapter<String> aa = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, lstRegTypeName);
                    aa.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    regType_spinner.setAdapter(aa);
                }
            }

            @Override
            public void GetRegionTypeForPCPOnFailure(String error) {

            }
        });
        pcpLastVisitRepository.getRegionTypeForPCP(PreferenceUtils.getCompanyCode(getActivity()));
    }

    /**
     * Wires two buttons that each open a fresh dialog on the same layout: one picks a region type
     * for the visit dates, the other picks a mapped user for the DPM and MC products. Both assign
     * regType_spinner and register this fragment as its listener.
     */
    private void displayOtherVisits() {
        layout_otherVisit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Dialog otherVisits_dialog = new Dialog(getActivity());
                otherVisits_dialog.setContentView(R.layout.activity_pcp_details_show);
                RelativeLayout view_other_mapping_layout = (RelativeLayout) otherVisits_dialog.findViewById(R.id.view_layout_last_visit);
                view_other_mapping_layout.setVisibility(View.VISIBLE);
                regType_spinner = (Spinner) otherVisits_dialog.findViewById(R.id.spinner_region_type);
                regType_spinner.setOnItemSelectedListener(DoctorCustomerListDetailFragment.this);
                Button btn_ok = (Button) otherVisits_dialog.findViewById(R.id.btn_ok_last_visit);
                Button btn_cancel = (Button) otherVisits_dialog.findViewById(R.id.btn_cancel_last_visit);
                // Earlier region types are cleared before the new request fills the spinner.
                if (lstPCPRegionType != null && lstPCPRegionType.size() > 0) {
                    lstPCPRegionType.clear();
                }
                getRegionTypeForPCP();
                btn_ok.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A null selection counts as Select, and Select only shows a toast. A real
                        // choice closes the dialog, updates the label, shows the loader, stores
                        // the type in the field and in preferences, drops the old dates and
                        // reloads them.
                        final Object selectedRegionItem = regType_spinner.getSelectedItem();
                        final String selectedRegion = selectedRegionItem != null ? selectedRegionItem.toString() : "Select";
                        if (!selectedRegion.equalsIgnoreCase("Select")) {
                            otherVisits_dialog.dismiss();
                            String selectedItem = regType_spinner.getSelectedItem().toString();
                            tv_selected_region_type.setText(selectedItem);
                            pcpLoader.setVisibility(View.VISIBLE);
                            RegionTypeForPCP = selectedItem;
                            PreferenceUtils.setSelectedRegionTypeForPPC(getActivity(), selectedItem);
                            if (lstPCPDates != null && lstPCPDates.size() > 0) {
                                lstPCPDates = null;
                            }
                            getLastVisitDetails();
                        } else {
                            Toast.makeText(getActivity(), "Please select Region Type", Toast.LENGTH_LONG).show();
                        }
                    }
                });
                btn_cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        otherVisits_dialog.dismiss();
                    }
                });
                otherVisits_dialog.show();
                // Set after show; the dialog then closes only through its buttons.
                otherVisits_dialog.setCancelable(false);
            }
        });
        layout_otherDPM.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Names are cleared first because getMappingForDetailsFromAPI appends to this
                // list.
                lstMappingForName.clear();
                final Dialog otherVisits_dialog = new Dialog(getActivity());
                otherVisits_dialog.setContentView(R.layout.activity_pcp_details_show);
                RelativeLayout view_other_mapping_layout = (RelativeLayout) otherVisits_dialog.findViewById(R.id.view_layout_last_visit);
                view_other_mapping_layout.setVisibility(View.VISIBLE);
                TextView header = (TextView) otherVisits_dialog.findViewById(R.id.header);
                header.setText("Please Select");
                regType_spinner = (Spinner) otherVisits_dialog.findViewById(R.id.spinner_region_type);
                regType_spinner.setOnItemSelectedListener(DoctorCustomerListDetailFragment.this);
                Button btn_ok = (Button) otherVisits_dialog.findViewById(R.id.btn_ok_last_visit);
                Button btn_cancel = (Button) otherVisits_dialog.findViewById(R.id.btn_cancel_last_visit);
                getMappingForDetailsFromAPI(customer.getRegion_Code());
                btn_ok.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        final Object selectedUserItem = regType_spinner.getSelectedItem();
                        final String selectedUser = selectedUserItem != null ? selectedUserItem.toString() : "Select";
                        if (!selectedUser.equalsIgnoreCase("Select")) {
                            otherVisits_dialog.dismiss();
                            String selectedItem = regType_spinner.getSelectedItem().toString();
                            tv_selected_user.setText(selectedItem);
                            PreferenceUtils.setSelectedUserForDPM(getActivity(), selectedItem);
                            // Resolve the region code of the selected spinner entry
                            String userRegCode = "";
                            // Matches the chosen text against the three formats built in
                            // getMappingForDetailsFromAPI, ignoring case. break leaves only the
                            // inner loop, so a matching user under a later parent overwrites the
                            // code. For example, A(North) matches the second form and takes that
                            // user's region code; with no match, userRegCode stays empty.
                            Iterator<DPMMappingForModel> iterator = lstMappingFor.iterator();
                            while (iterator.hasNext()) {
                                DPMMappingForModel temp = iterator.next();
                                List<DPMMappingForModel.lstChildUserstoParentlevel> lstUsers = temp.getLstChildUserstoParentlevel();
                                for (DPMMappingForModel.lstChildUserstoParentlevel usersObj : lstUsers) {
                                    if (selectedItem.equalsIgnoreCase(usersObj.getUser_Name())) {
                                        userRegCode = usersObj.getRegion_Code();
                                        break;
                                    } else if (selectedItem.equalsIgnoreCase(usersObj.getUser_Name() + "(" + usersObj.getRegion_Name() + ")")) {
                                        userRegCode = usersObj.getRegion_Code();
                                        break;
                                    } else if (selectedItem.equalsIgnoreCase("VACANT" + " (" + usersObj.getRegion_Name() + ")")) {
                                        userRegCode = usersObj.getRegion_Code();
                                        break;
                                    }
                                }
                            }
                            // Both cards reload for the resolved region; onBindDPMForOthers and
                            // onBindMCForOthers decide which query uses it.
                            onBindDPMForOthers(userRegCode);
                            onBindMCForOthers(userRegCode);
                        } else {
                            Toast.makeText(getActivity(), "Please select ", Toast.LENGTH_LONG).show();
                        }
                    }
                });
                btn_cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        otherVisits_dialog.dismiss();
                    }
                });
                otherVisits_dialog.show();
                otherVisits_dialog.setCancelable(false);
            }
        });
    }

    /**
     * Returns a new list holding only the flagged doctors, in their original order. It is empty
     * when the list is null or empty, or when nothing is flagged.
     */
    private List<Customer> setGroupEdetailingList() {
        List<Customer> lstSelectedDoctors = new ArrayList<>();
        if (lstGroupEDetailingDoctors != null && lstGroupEDetailingDoctors.size() > 0) {
            for (Customer groupDoctor : lstGroupEDetailingDoctors) {
                if (groupDoctor.isFlag()) {
                    lstSelectedDoctors.add(groupDoctor);
                }
            }
        }
        return lstSelectedDoctors;
    }

    /**
     * Empty because the OK buttons read the spinner's current item directly.
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    /**
     * Row view for one past visit date: month and day labels plus a tappable image.
     */
    public class PCPViewHolder extends RecyclerView.ViewHolder {
        TextView txt_pcp_dates, txt_date, txt_month;
        ImageView mDisplayGeneratedImage;
        Bitmap mGeneratedDateIcon;
        Calendar mCurrentDate;

        public PCPViewHolder(View itemView) {
            super(itemView);
            txt_pcp_dates = (TextView) itemView.findViewById(R.id.txt_pcp_dates);
            txt_date = (TextView) itemView.findViewById(R.id.txt_date);
            txt_month = (TextView) itemView.findViewById(R.id.txt_month);
            mDisplayGeneratedImage = (ImageView) itemView.findViewById(R.id.imgGenerated);
        }
    }

    /**
     * Adapter over the date list it is given; getItemCount treats null as empty.
     */
    public class PCPDatesRecyclerViewAdapter extends RecyclerView.Adapter<PCPViewHolder> {
        List<LastVistPCPDetails.LstPCPDate> mlstPCPDates;

        public PCPDatesRecyclerViewAdapter(List<LastVistPCPDetails.LstPCPDate> mlstPCPDates) {
            this.mlstPCPDates = mlstPCPDates;
        }

        @Override
        public PCPViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(getActivity()).inflate(R.layout.pcp_dates_list_items, parent, false);
            return new PCPViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(PCPViewHolder holder, int position) {
            // Month and day are set only for a non-empty date. Tapping the image opens the visit
            // details for that date and user, using the value of RegionTypeForPCP at tap time.
            final LastVistPCPDetails.LstPCPDate mLstPCPDate = mlstPCPDates.get(position);
            String date = mLstPCPDate.getDcr_Actual_Date();
            String selected_date = DateHelper.getDisplayFormat(date, "yyyy-MM-dd");
            if (!TextUtils.isEmpty(mLstPCPDate.getDcr_Actual_Date())) {
                holder.txt_month.setText(DateHelper.getMonthOnly(mLstPCPDate.getDcr_Actual_Date(), "yyyy-MM-dd"));
                holder.txt_date.setText(DateHelper.getDateOnly(mLstPCPDate.getDcr_Actual_Date(), "yyyy-MM-dd"));
            }
            holder.mDisplayGeneratedImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent mLastVisitDets = new Intent(getActivity(), ViewLastVisitsForPCP.class);
                    mLastVisitDets.putExtra("CUSTOMER_CODE", customer.getCustomer_Code());
                    mLastVisitDets.putExtra("CUSTOMER_REGION_CODE", customer.getRegion_Code());
                    mLastVisitDets.putExtra("SELECTED_REGION_TYPE", RegionTypeForPCP);
                    mLastVisitDets.putExtra("CUSTOMER_NAME", customer.getCustomer_Name());
                    mLastVisitDets.putExtra("SELECTED_PCP_DATE", mLstPCPDate.getDcr_Actual_Date());
                    mLastVisitDets.putExtra("SELECTED_DATE_USERCODE", mLstPCPDate.getUser_Code());
                    startActivity(mLastVisitDets);
                }
            });
        }

        @Override
        public int getItemCount() {
            return mlstPCPDates != null && !mlstPCPDates.isEmpty() ? mlstPCPDates.size() : 0;
        }
    }

    /**
     * Binds personal addresses for the customer code and region, or shows the no-address text.
     */
    private void onBindAddressDetails() {
        lstAddress = doctorAddressLocationRepository.getAddressdDetails(customer.getCustomer_Code(), customer.getRegion_Code());
        if (lstAddress != null && lstAddress.size() > 0) {
            txt_no_address.setVisibility(View.GONE);
            personal_address_recyclerView.setVisibility(View.VISIBLE);
            mLayoutManager = new LinearLayoutManager(getActivity());
            personal_address_recyclerView.setLayoutManager(mLayoutManager);
            addressDetailsRecyclerViewAdapter = new AddressDetailsRecyclerViewAdapter(lstAddress);
            personal_address_recyclerView.setAdapter(addressDetailsRecyclerViewAdapter);
        } else {
            personal_address_recyclerView.setVisibility(View.GONE);
            txt_no_address.setVisibility(View.VISIBLE);
        }
    }

    private void onBindHospitalDetails() {
        // The hospital query takes the region first and the customer code second, the reverse of
        // the address query above.
        lstHospitalInfo = doctorHospitalInfoRepository.getHospitalInfo(customer.getRegion_Code(), customer.getCustomer_Code());
        if (lstHospitalInfo != null && lstHospitalInfo.size() > 0) {
            txt_no_hospital_address.setVisibility(View.GONE);
            hospital_address_recyclerView.setVisibility(View.VISIBLE);
            mLayoutManager = new LinearLayoutManager(getActivity());
            hospital_address_recyclerView.setLayoutManager(mLayoutManager);
            hospitalDetailsRecyclerViewAdapter = new HospitalDetailsRecyclerViewAdapter(lstHospitalInfo);
            hospital_address_recyclerView.setAdapter(hospitalDetailsRecyclerViewAdapter);
        } else {
            hospital_address_recyclerView.setVisibility(View.GONE);
            txt_no_hospital_address.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Row for one personal address, with an expandable block and a map link.
     */
    public class AddressDetailsViewHolder extends RecyclerView.ViewHolder {
        TextView tv_address1, tv_address2, tv_local_area, tv_city, tv_state_pincode, tv_email_id, tv_mobile_no;
        TextView tv_location_lat, tv_location_long, tv_location_map;
        LinearLayout location_layout, address_layout;
        LinearLayout more_address_layout;
        ImageView img_more_address;
        LinearLayout more_layout;

        public AddressDetailsViewHolder(View v) {
            super(v);
            tv_address1 = (TextView) v.findViewById(R.id.tv_address1);
            tv_address2 = (TextView) v.findViewById(R.id.tv_address2);
            tv_local_area = (TextView) v.findViewById(R.id.tv_local_area);
            tv_location_lat = (TextView) v.findViewById(R.id.tv_location_lat);
            tv_location_long = (TextView) v.findViewById(R.id.tv_location_long);
            tv_location_map = (TextView) v.findViewById(R.id.tv_location_map);
            tv_city = (TextView) v.findViewById(R.id.tv_city);
            tv_state_pincode = (TextView) v.findViewById(R.id.tv_state_pincode);
            tv_email_id = (TextView) v.findViewById(R.id.tv_email_id);
            tv_mobile_no = (TextView) v.findViewById(R.id.tv_mobile_no);
            location_layout = (LinearLayout) v.findViewById(R.id.location_layout);
            address_layout = (LinearLayout) v.findViewById(R.id.address_layout);
            img_more_address = (ImageView) v.findViewById(R.id.img_more_address);
            more_address_layout = (LinearLayout) v.findViewById(R.id.more_address_layout);
        }
    }

    public class AddressDetailsRecyclerViewAdapter extends RecyclerView.Adapter<AddressDetailsViewHolder> {
        List<DoctorLocationAddressListDetailModel> lstAddressDeatails;

        public AddressDetailsRecyclerViewAdapter(List<DoctorLocationAddressListDetailModel> lstAddressDeatails) {
            this.lstAddressDeatails = lstAddressDeatails;
        }

        @Override
        public AddressDetailsViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(getActivity()).inflate(R.layout.address_details_list_items, parent, false);
            return new AddressDetailsViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(final AddressDetailsViewHolder holder, int position) {
            // Address lines and local area get a trailing comma. Empty optional fields get NA and
            // are hidden, while an empty Address1 or coordinate shows NA in place.
            final DoctorLocationAddressListDetailModel lstAddress = lstAddressDeatails.get(position);
            if (lstAddress.getAddress1() != null && !TextUtils.isEmpty(lstAddress.getAddress1())) {
                holder.tv_address1.setText(lstAddress.getAddress1() + ",");
            } else {
                holder.tv_address1.setText("NA");
            }
            // Address2 decides whether the expand chevron appears; without it the row cannot be
            // expanded.
            if (lstAddress.getAddress2() != null && !TextUtils.isEmpty(lstAddress.getAddress2())) {
                holder.img_more_address.setVisibility(View.VISIBLE);
                holder.tv_address2.setVisibility(View.VISIBLE);
                holder.tv_address2.setText(lstAddress.getAddress2() + ",");
            } else {
                holder.img_more_address.setVisibility(View.GONE);
                holder.tv_address2.setText("NA");
                holder.tv_address2.setVisibility(View.GONE);
            }
            if (lstAddress.getLocal_Area() != null && !TextUtils.isEmpty(lstAddress.getLocal_Area())) {
                holder.tv_local_area.setVisibility(View.VISIBLE);
                holder.tv_local_area.setText(lstAddress.getLocal_Area() + ",");
            } else {
                holder.tv_local_area.setText("NA");
                holder.tv_local_area.setVisibility(View.GONE);
            }
            if (lstAddress.getCity() != null && !TextUtils.isEmpty(lstAddress.getCity())) {
                holder.tv_city.setVisibility(View.VISIBLE);
                holder.tv_city.setText(lstAddress.getCity());
            } else {
                holder.tv_city.setText("NA");
                holder.tv_city.setVisibility(View.GONE);
            }
            // State and pin appear together as State-Pin only when both exist; for example, Goa
            // and 403001 give Goa-403001.
            if (lstAddress.getState() != null && !TextUtils.isEmpty(lstAddress.getState()) && lstAddress.getPin_Code() != null && !TextUtils.isEmpty(lstAddress.getPin_Code())) {
                holder.tv_state_pincode.setVisibility(View.VISIBLE);
                holder.tv_state_pincode.setText(lstAddress.getState() + "-" + lstAddress.getPin_Code());
            } else {
                holder.tv_state_pincode.setText("NA");
                holder.tv_state_pincode.setVisibility(View.GONE);
            }
            if (lstAddress.getEmail_Id() != null && !TextUtils.isEmpty(lstAddress.getEmail_Id())) {
                holder.tv_email_id.setVisibility(View.VISIBLE);
                holder.tv_email_id.setText(lstAddress.getEmail_Id());
            } else {
                holder.tv_email_id.setText("NA");
                holder.tv_email_id.setVisibility(View.GONE);
            }
            if (lstAddress.getPhone_Number() != null && !TextUtils.isEmpty(lstAddress.getPhone_Number())) {
                holder.tv_mobile_no.setVisibility(View.VISIBLE);
                holder.tv_mobile_no.setText(lstAddress.getPhone_Number());
            } else {
                holder.tv_mobile_no.setText("NA");
                holder.tv_mobile_no.setVisibility(View.GONE);
            }
            if (lstAddress.getLatitude() != null && !TextUtils.isEmpty(lstAddress.getLatitude())) {
                holder.tv_location_lat.setText("Lattitude :" + lstAddress.getLatitude());
            } else {
                holder.tv_location_lat.setText("NA");
            }
            if (lstAddress.getLongitude() != null && !TextUtils.isEmpty(lstAddress.getLongitude())) {
                holder.tv_location_long.setText("Longitude :" + lstAddress.getLongitude());
            } else {
                holder.tv_location_long.setText("NA");
            }
            // The map link appears only when both coordinates are non-empty and neither is the
            // exact text 0.0. Because this is a string comparison, 0 or 0.00 still shows it.
            if (lstAddress.getLongitude() != null && !TextUtils.isEmpty(lstAddress.getLongitude()) && !lstAddress.getLongitude().equalsIgnoreCase("0.0") && lstAddress.getLatitude() != null && !TextUtils.isEmpty(lstAddress.getLatitude()) && !lstAddress.getLatitude().equalsIgnoreCase("0.0")) {
                holder.location_layout.setVisibility(View.VISIBLE);
            } else {
                holder.location_layout.setVisibility(View.GONE);
            }
            // Expanding removes the single-line ellipsis on Address1 and shows the address block;
            // collapsing restores both.
            if (holder.img_more_address.getVisibility() == View.VISIBLE) {
                holder.more_address_layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (holder.address_layout.getVisibility() == View.VISIBLE) {
                            holder.img_more_address.setImageResource(R.mipmap.ic_chevron_right_black_24dp);
                            holder.tv_address1.setEllipsize(TextUtils.TruncateAt.END);
                            holder.tv_address1.setSingleLine(true);
                            holder.address_layout.setVisibility(View.GONE);
                        } else {
                            holder.img_more_address.setImageResource(R.drawable.ic_keyboard_arrow_down_black_24dp);
                            holder.tv_address1.setEllipsize(null);
                            holder.tv_address1.setSingleLine(false);
                            holder.address_layout.setVisibility(View.VISIBLE);
                        }
                    }
                });
            }
            // Opens the map for this address, passing the address model and the customer's name,
            // code and region.
            holder.location_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity(), ViewDetailsOnMapForPCP.class);
                    intent.putExtra("IS_FROM_ADDRESS_DETAILS", true);
                    intent.putExtra("CUSTOMER_NAME", customer.getCustomer_Name());
                    intent.putExtra("ADDRESS_DETAILS", lstAddress);
                    intent.putExtra("CUSTOMER_CODE", customer.getCustomer_Code());
                    intent.putExtra("CUSTOMER_REGION_CODE", customer.getRegion_Code());
                    startActivity(intent);
                }
            });

        }

        @Override
        public int getItemCount() {
            return lstAddressDeatails != null && !lstAddressDeatails.isEmpty() ? lstAddressDeatails.size() : 0;
        }
    }

    public class HospitalDetailsViewHolder extends RecyclerView.ViewHolder {
        TextView tv_hospital_name, tv_hospital_address1, tv_hospital_address2, tv_local_area, tv_city, tv_state_pincode;
        TextView tv_location_lat, tv_location_long, tv_location_map, hospital_name_txt, hospital_address1_txt, hospital_address2_txt;
        LinearLayout location_layout;
        View viewLine;

        /**
         * Most labels are hidden and two captions renamed here, so onBindViewHolder fills only the
         * name line and the map link.
         */
        public HospitalDetailsViewHolder(View v) {
            super(v);
            tv_hospital_name = (TextView) v.findViewById(R.id.tv_hospital_name);
            hospital_name_txt = (TextView) v.findViewById(R.id.hospital_name_txt);
            hospital_name_txt.setText("Organization Name");
            hospital_name_txt.setVisibility(View.GONE);
            tv_hospital_address1 = (TextView) v.findViewById(R.id.tv_hospital_address1);
            hospital_address1_txt = (TextView) v.findViewById(R.id.hospital_address1_txt);
            hospital_address1_txt.setText("Organization Type");
            hospital_address1_txt.setVisibility(View.GONE);
            tv_hospital_address2 = (TextView) v.findViewById(R.id.tv_hospital_address2);
            hospital_address2_txt = (TextView) v.findViewById(R.id.hospital_address2_txt);
            hospital_address2_txt.setVisibility(View.GONE);
            tv_hospital_address2.setVisibility(View.GONE);
            tv_local_area = (TextView) v.findViewById(R.id.tv_local_area);
            tv_local_area.setVisibility(View.GONE);
            tv_location_lat = (TextView) v.findViewById(R.id.tv_location_lat);
            tv_location_long = (TextView) v.findViewById(R.id.tv_location_long);
            tv_state_pincode = (TextView) v.findViewById(R.id.tv_state_pincode);
            tv_state_pincode.setVisibility(View.GONE);
            tv_location_map = (TextView) v.findViewById(R.id.tv_location_map);
            tv_city = (TextView) v.findViewById(R.id.tv_city);
            tv_city.setVisibility(View.GONE);
            location_layout = (LinearLayout) v.findViewById(R.id.location_layout);
            viewLine = v.findViewById(R.id.viewLine);
        }
    }

    public class HospitalDetailsRecyclerViewAdapter extends RecyclerView.Adapter<HospitalDetailsViewHolder> {
        List<DoctorLocationAddressListDetailModel> lstHospitalInfo;

        public HospitalDetailsRecyclerViewAdapter(List<DoctorLocationAddressListDetailModel> lstHospitalInfo) {
            this.lstHospitalInfo = lstHospitalInfo;
        }

        @Override
        public HospitalDetailsViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(getActivity()).inflate(R.layout.hospital_details_list_items, parent, false);
            return new HospitalDetailsViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(HospitalDetailsViewHolder holder, int position) {
            final DoctorLocationAddressListDetailModel lstHospitalDetail = lstHospitalInfo.get(position);
            String mHospitalAccNo = "";
            if (lstHospitalDetail.getHospital_Account_Number() != null && !TextUtils.isEmpty(lstHospitalDetail.getHospital_Account_Number())) {
                mHospitalAccNo = lstHospitalDetail.getHospital_Account_Number();
            }
            // Name line formats: Name(Classification), or Name alone without a classification,
            // each followed by a new line and Acc No when an account number exists; no name gives
            // NA. For example, City Care, Private and 42 give City Care(Private), then Acc No : 42
            // on the next line.
            if (lstHospitalDetail.getHospital_Name() != null && !TextUtils.isEmpty(lstHospitalDetail.getHospital_Name()) && lstHospitalDetail.getHospital_Classification() != null && !TextUtils.isEmpty(lstHospitalDetail.getHospital_Classification())) {
                if (lstHospitalDetail.getHospital_Account_Number() != null && !TextUtils.isEmpty(lstHospitalDetail.getHospital_Account_Number())) {
                    holder.tv_hospital_name.setText(lstHospitalDetail.getHospital_Name() + "(" + lstHospitalDetail.getHospital_Classification() + ")\nAcc No : " + mHospitalAccNo);
                } else {
                    holder.tv_hospital_name.setText(lstHospitalDetail.getHospital_Name() + "(" + lstHospitalDetail.getHospital_Classification() + ")");
                }
            } else if (lstHospitalDetail.getHospital_Name() != null && !TextUtils.isEmpty(lstHospitalDetail.getHospital_Name())) {
                if (lstHospitalDetail.getHospital_Account_Number() != null && !TextUtils.isEmpty(lstHospitalDetail.getHospital_Account_Number())) {
                    holder.tv_hospital_name.setText(lstHospitalDetail.getHospital_Name() + "\nAcc No : " + mHospitalAccNo);
                } else {
                    holder.tv_hospital_name.setText(lstHospitalDetail.getHospital_Name());
                }
            } else {
                holder.tv_hospital_name.setText("NA");
            }

            holder.location_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity(), ViewDetailsOnMapForPCP.class);
                    intent.putExtra("IS_FROM_HOSPITAL_DETAILS", true);
                    intent.putExtra("CUSTOMER_CODE", customer.getCustomer_Code());
                    intent.putExtra("CUSTOMER_REGION_CODE", customer.getRegion_Code());
                    intent.putExtra("CUSTOMER_NAME", customer.getCustomer_Name());
                    // The extra key HOSPITSL_DETAILS is spelled this way; the map screen must read
                    // the same key.
                    intent.putExtra("HOSPITSL_DETAILS", lstHospitalDetail);
                    startActivity(intent);
                }
            });
        }

        @Override
        public int getItemCount() {
            return lstHospitalInfo != null && !lstHospitalInfo.isEmpty() ? lstHospitalInfo.size() : 0;
        }
    }

    /**
     * Row holder for MC products; DoctorViewHolder uses the same two views from the same layout.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView mcNameBindTvAndPOrder;
        TextView mcvalueBindTv;

        public ViewHolder(View itemView) {
            super(itemView);
            mcvalueBindTv = (TextView) itemView.findViewById(R.id.mcvalueBindTv);
            mcNameBindTvAndPOrder = (TextView) itemView.findViewById(R.id.mcNameBindTvAndPOrder);
        }
    }

    public class MCProductRecyclerViewAdapter extends RecyclerView.Adapter<ViewHolder> {
        List<MCProductModel> mcProductModels;

        public MCProductRecyclerViewAdapter(List<MCProductModel> mcProductModels) {
            this.mcProductModels = mcProductModels;
        }

        @Override
        public ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(getActivity()).inflate(R.layout.mc_product_list_items, parent, false);
            return new ViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            final MCProductModel mcProductModel = mcProductModels.get(position);
            String mvalueBindTv = mcProductModel.getProduct_Name() + " | " + mcProductModel.getBrand_Name();
            // A priority of exactly 9999 prints NA. For MC name M1 with priority 2 the top line
            // reads M1 | 2, and with 9999 it reads M1 | NA; the bottom line is product | brand.
            if (mcProductModel.getPriority_Order() != 9999) {
                String mcNameBindTvAndPOrder = mcProductModel.getMC_Name() + " | " + String.valueOf(mcProductModel.getPriority_Order());
                holder.mcNameBindTvAndPOrder.setText(mcNameBindTvAndPOrder);
            } else {
                String mcNameBindTvAndPOrder = mcProductModel.getMC_Name() + " | NA";
                holder.mcNameBindTvAndPOrder.setText(mcNameBindTvAndPOrder);
            }
            holder.mcvalueBindTv.setText(mvalueBindTv);
        }

        @Override
        public int getItemCount() {
            return mcProductModels != null && !mcProductModels.isEmpty() ? mcProductModels.size() : 0;
        }
    }

    public class DoctorViewHolder extends RecyclerView.ViewHolder {
        TextView mcNameBindTvAndPOrder;
        TextView mcvalueBindTv;

        public DoctorViewHolder(View itemView) {
            super(itemView);
            mcvalueBindTv = (TextView) itemView.findViewById(R.id.mcvalueBindTv);
            mcNameBindTvAndPOrder = (TextView) itemView.findViewById(R.id.mcNameBindTvAndPOrder);
        }
    }

    /**
     * Doctor product adapter: same row layout as the MC adapter, but the top line holds only the
     * priority, or NA for 9999, with no MC name.
     */
    public class DoctorProductRecyclerViewAdapter extends RecyclerView.Adapter<DoctorViewHolder> {
        List<ProductsListModel> mcProductModels;

        public DoctorProductRecyclerViewAdapter(List<ProductsListModel> mcProductModels) {
            this.mcProductModels = mcProductModels;
        }

        @Override
        public DoctorViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(getActivity()).inflate(R.layout.mc_product_list_items, parent, false);
            return new DoctorViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(DoctorViewHolder holder, int position) {
            final ProductsListModel mcProductModel = mcProductModels.get(position);
            String mvalueBindTv = mcProductModel.getProduct_Name() + " | " + mcProductModel.getBrand_Name();
            holder.mcvalueBindTv.setText(mvalueBindTv);
            if (mcProductModel.getPriority_Order() != 9999) {
                String mcNameBindTvAndPOrder = String.valueOf(mcProductModel.getPriority_Order());
                holder.mcNameBindTvAndPOrder.setText(mcNameBindTvAndPOrder);
            } else {
                String mcNameBindTvAndPOrder = "NA";
                holder.mcNameBindTvAndPOrder.setText(mcNameBindTvAndPOrder);
            }
        }

        @Override
        public int getItemCount() {
            return mcProductModels != null && !mcProductModels.isEmpty() ? mcProductModels.size() : 0;
        }
    }
}
