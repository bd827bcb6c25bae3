/*
 * Shows the TP doctors for one date as a searchable list and sends a tapped row to one of several
 * next screens, chosen by the launch flags. onCreateView reads those flags from the arguments,
 * loads tpDoctorsList through TourPlannerRepository callbacks, marks group headers with
 * findNameHeaderFromList, and binds a TPDoctorsListAdapter whose click listener leads into
 * onBindCustomerDetails. When the APP_GEO_LOCATION_MANDATORY privilege is YES, a tap first passes
 * through doctorLocationFetch, getCustomerLatLongDetails, geoFencingCalculation and
 * geoFencingCustomerAndDoctorLatLongDifference before gotoNextScreen runs. That path carries its
 * state in fields (selected doctor values, customerObject, coordinates, dataPosition,
 * intentScenerios), so each step must set them before a later step reads them.
 */
package com.belvotec.pevonia.dcr.doctorVisit;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.belvotec.pevonia.API.model.DoctorLocationAddressModel;
import com.belvotec.pevonia.API.model.GeoLocationModel;
import com.belvotec.pevonia.DoctorCustomerListDetailFragment;
import com.belvotec.pevonia.EmptyRecyclerView;
import com.belvotec.pevonia.R;
import com.belvotec.pevonia.TPAndAllCustomerListFragment;
import com.belvotec.pevonia.TPAndAllDoctorCustomerTabListActivity;
import com.belvotec.pevonia.alertDialog.iOSDialog;
import com.belvotec.pevonia.alertDialog.iOSDialogBuilder;
import com.belvotec.pevonia.alertDialog.iOSDialogClickListener;
import com.belvotec.pevonia.db.DCRDoctorVisitRepository;
import com.belvotec.pevonia.db.DoctorAddressLocationRepository;
import com.belvotec.pevonia.db.TourPlannerRepository;
import com.belvotec.pevonia.fastScroller.RecyclerViewFastScroller;
import com.belvotec.pevonia.home.DashboardActivity;
import com.belvotec.pevonia.models.Customer;
import com.belvotec.pevonia.models.DCRDoctorVisit;
import com.belvotec.pevonia.models.TPDoctors;
import com.belvotec.pevonia.preference.PreferenceUtils;
import com.belvotec.pevonia.utils.ConfigSettingsUtil;
import com.belvotec.pevonia.utils.DateHelper;
import com.belvotec.pevonia.utils.GeoFencingUtils;
import com.belvotec.pevonia.utils.GeoLocationUtils;
import com.belvotec.pevonia.utils.PrivilegeUtil;
import com.belvotec.pevonia.utils.SimpleDividerItemDecoration;
import com.belvotec.pevonia.validation.MessageDialog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Acts as its own SearchView.OnQueryTextListener, so the menu's search box filters the list
 * through onQueryTextChange.
 */
public class TPFragment extends Fragment implements  SearchView.OnQueryTextListener {

    /**
     * Holds the full, unfiltered list for the screen. The repository success callbacks replace it,
     * and search builds a separate filtered list from it without changing it.
     */
    private List<TPDoctors> tpDoctorsList = new ArrayList<>();

    private RecyclerView mRecyclerView;
    /**
     * Every row lookup by position goes through mAdapter.getItemAt, and onQueryTextChange replaces
     * this adapter. A position must therefore index the list of the adapter currently held here.
     */
    TPDoctorsListAdapter mAdapter;
    TextView empty_tp_doctors_txt,today_tp_doctors;
    public SearchView Search;
    Menu mMenu;
    SharedPreferences sharedpreferences;
    /**
     * Name of the private SharedPreferences file where onCreateView records TP_DATA as
     * "contains_data" or "no_data".
     */
    public static final String MyPREFERENCES = "MyPrefs";
    TextView noSearchResult;
    LinearLayout emptyList;
    /**
     * Holds the RIGID_DOCTOR_ENTRY privilege value, set to "YES" when the privilege comes back
     * null. It is only filled when the fragment is not in TP-and-all-customer mode.
     */
    String FlexiDoctorPriValue;
    DoctorsListActivity doctorsListActivity;
    /**
     * Doctors already chosen, taken from the host activity's "selectedDoctorList" extra. TP rows
     * with a matching code get their flag set.
     */
    ArrayList<DCRDoctorVisit> selectedDoctor;
    PrivilegeUtil privilegeUtil;
    DateHelper dateHelper;
    GeoFencingUtils geoFencingUtils;
    GeoLocationModel geoLocationModel;
    /**
     * Filled from the fragment arguments in onCreateView. Each flag stays false when there are no
     * arguments, and together they pick the loading path and the tap behaviour.
     */
    boolean isFromChemistDayVisit,isFromTPAndAllCustomerActivity,isFromMine,isFromTpFragment_ForTab,isFromDoctorCustomerList,isFromCustomerMaster;
    Customer customerObject;
    /**
     * Deviation limit parsed from the GEO_FENCING_DEVIATION_LIMIT_IN_KM privilege. On tablets, a
     * value of 0 together with geo location set to YES lets the first row open automatically.
     */
    double geoDeviation = 0;
    /**
     * Request code used when starting RcpaSalesProducts from the chemist-visit path.
     */
    int CHEMIST_RCPA_DETAILS = 4;
    boolean multipleLocationEnable= false;
    /**
     * onActivityResult compares the result code, not the request code, against this value of 2
     * before it reads returned address data.
     */
    int REQUEST_CODE = 2;
    List<DoctorLocationAddressModel> doctorLocationAddressModels = new ArrayList<>();
    /**
     * Rebuilt from scratch on every geo-fencing pass. It holds the coordinates of the addresses
     * that qualified.
     */
    ArrayList<LatLongModel> latLongModelList;
    String selectedDoctorName = "";
    String selectedDoctorCode = "";
    String selectedDoctorRegionCode = "";
    String selectedDoctorSpecialityName = "";
    /**
     * Device coordinates taken from the GeoLocationModel returned by doctorLocationFetch. They
     * stay 0.0 until that callback succeeds, and then go to latLongDifference and to the visit
     * screen as extras.
     */
    double customerLatitude = 0.0,customerLongitude=0.0;
    /**
     * Set to the address id of the last address that qualified in the geo-fencing loop.
     */
    int selectedCustomerAddressID = 0;
    /**
     * Row position remembered when the multiple-address dialog opens, so onActivityResult can
     * continue the geo-fencing pass for the same row.
     */
    int dataPosition = 0;
    boolean fromActivityResult = false;
    /**
     * Holds one of "!isFromTPAndAllCustomerActivity", "IsForEDetaling" or "IsForTabEDetaling", set
     * in onBindCustomerDetails. gotoNextScreen chooses its target from it, and while it is empty
     * none of its branches runs.
     */
    String intentScenerios = "";
    /**
     * The privilege is read again before each decision, so a changed value takes effect on the
     * next tap.
     */
    private String geoLocationMandatory="";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Without this call the framework would never call onCreateOptionsMenu, and the search
        // item would not be set up.
        this.setHasOptionsMenu(true);
        super.onCreate(savedInstanceState);

    }


    /**
     * Builds the list screen and picks the data source from the arguments. In doctor-customer-list
     * mode it also fills the "Today" header or switches tabs when the list is empty, and then
     * attaches the row click handling.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.tp_fragment, container, false);
        // Opened here because both the tablet branch and the empty-list branch below write TP_DATA
        // into it.
        sharedpreferences = getActivity().getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        if (getArguments() != null) {
            isFromTPAndAllCustomerActivity = getArguments().getBoolean("IS_FROM_TP_ALL_CUSTOMER");
            isFromMine = getArguments().getBoolean("IS_FROM_MINE");
            isFromTpFragment_ForTab = getArguments().getBoolean("IS_FROM_TP_FRAGMENT_FOR_TAB");
            isFromDoctorCustomerList = getArguments().getBoolean("IS_FROM_DOCTOR_CUSTOMERLIST");
            isFromChemistDayVisit = getArguments().getBoolean("Is_From_Field_Chemist_Visit");
            isFromCustomerMaster = getArguments().getBoolean("IS_FROM_CUSTOMER_MASETR");
        }
        // getSFCPrivilegeValues runs before privilegeUtil is assigned a few lines below, which is
        // why that method builds its own PrivilegeUtil.
        if (!isFromTPAndAllCustomerActivity) {
            getSFCPrivilegeValues();
        }

        RecyclerViewFastScroller fastScroller = (RecyclerViewFastScroller) rootView.findViewById(R.id.fastscroller);
        privilegeUtil = new PrivilegeUtil(getContext());
        dateHelper = new DateHelper();
        mRecyclerView = (RecyclerView) rootView.findViewById(R.id.recycler_view);
        noSearchResult = (TextView) rootView.findViewById(R.id.empty_state);
        emptyList = (LinearLayout) rootView.findViewById(R.id.tp_empty_list);
        empty_tp_doctors_txt = (TextView) rootView.findViewById(R.id.empty_state_for_tp);
        today_tp_doctors = (TextView) rootView.findViewById(R.id.tp_doctors_text);
        // Double.parseDouble throws when the privilege value is null or not numeric, so the
        // privilege must hold a number such as "0" or "0.5".
        geoDeviation = Double.parseDouble(privilegeUtil.GetPrivilegeValue(PrivilegeUtil.Previlage.GEO_FENCING_DEVIATION_LIMIT_IN_KM.name()));
        mRecyclerView.addItemDecoration(new SimpleDividerItemDecoration(getActivity()));
        mRecyclerView.setHasFixedSize(true);
        // Overrides layout so that the fast scroller appears only when the rows do not all fit on
        // screen.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false) {

            @Override
            public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {

                super.onLayoutChildren(recycler, state);

                int firstVisibleItemPosition = findFirstVisibleItemPosition();

                // Visibility is decided only when the list is at the top. Scrolled further down,
                // the current state is kept. A position of -1 means no row is laid out, which
                // hides the scroller.
                if (firstVisibleItemPosition != 0) {

                    if (firstVisibleItemPosition == -1) {

                        fastScroller.setVisibility(View.GONE);
                    }

                    return;
                }

                // Example: rows 0 to 9 visible gives 10. With 25 items the scroller shows, and
                // with 8 items it hides. mAdapter is assigned in onCreateView before any layout
                // pass reads it here.
                int visibleItemCount = findLastVisibleItemPosition() - firstVisibleItemPosition + 1;
                final int totalItemCount = mAdapter.getItemCount();

                fastScroller.setVisibility(totalItemCount > visibleItemCount ? View.VISIBLE : View.GONE);
            }
        });

        fastScroller.setRecyclerView(mRecyclerView);

        // Sets the scroller's own layout and the ids of its bubble and handle views inside that
        // layout.
        fastScroller.setViewsToUse(R.layout.recycler_view_fast_scroller__fast_scroller, R.id.fastscroller_bubble, R.id.fastscroller_handle);

        // The non-TP-all-customer path loads doctors for the stored DCR date, while the other path
        // loads them for today. Both paths then recompute the header flags.
        if (!isFromTPAndAllCustomerActivity) {
            initializeTPDoctorData();
            // The code reads tpDoctorsList right after the load call. It therefore sees the
            // callback's list only if the success callback has already replaced it by then.
            tpDoctorsList = new ArrayList<>(findNameHeaderFromList(tpDoctorsList));
        } else {
            getTourPlannerDoctorDetails();
            tpDoctorsList = new ArrayList<>(findNameHeaderFromList(tpDoctorsList));
        }

        mAdapter = new TPDoctorsListAdapter(tpDoctorsList, getActivity());

        mRecyclerView.setAdapter(mAdapter);

        // Runs only in doctor-customer-list mode. A non-empty list shows today's header, and an
        // empty one records "no_data" and switches the tab to page index 1.
        if(isFromDoctorCustomerList) {
            if(tpDoctorsList!=null && tpDoctorsList.size()>0) {
                today_tp_doctors.setVisibility(View.VISIBLE);

                // The current date is turned into yyyy-MM-dd and parsed only to find the weekday.
                // If parsing fails, date keeps new Date(), so the weekday still comes from the
                // clock.
                String currentDate = dateHelper.getCurrentDate();
                String  seldDate = DateHelper.getDisplayFormat(currentDate, "yyyy-MM-dd");

                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                Date date = new Date();
                try {
                    date = sdf.parse(seldDate);
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                SimpleDateFormat simpleDateformat = new SimpleDateFormat("EEEE"); // the day of the week spelled out completely
                String day = simpleDateformat.format(date);
                // custom DateDisplay  Format
                ConfigSettingsUtil configSettings = new ConfigSettingsUtil(getActivity());
                String Date_Display_Format = configSettings.GetConfigValue(ConfigSettingsUtil.Config.DATE_DISPLAY_FORMAT.name());
                // The visible date follows the DATE_DISPLAY_FORMAT config value rather than a
                // fixed pattern.
                currentDate = dateHelper.getDisplayFormatFromConfig(dateHelper.getCurrentDate(), "yyyy-MM-dd", Date_Display_Format);

                // With caption "Doctor" and a Monday, the text reads "Today (<configured date> -
                // Monday) PR Doctor(s)".
                today_tp_doctors.setText("Today" + " "
                        + "(" + currentDate + " " + "-"
                        + " " + day + ")" + " " + "PR" + " "+ privilegeUtil.GetPrivilegeValue(PrivilegeUtil.Previlage.DOCTOR_CAPTION_DISPLAY_NAME.name())+ "(s)");

                // On tablets, the first row opens automatically only when the geo location
                // mandatory privilege is NO, or YES with a zero deviation limit.
                if (isFromTpFragment_ForTab) {
                    geoLocationMandatory = privilegeUtil.GetPrivilegeValue(PrivilegeUtil.Previlage.APP_GEO_LOCATION_MANDATORY.name());
                    if (geoLocationMandatory.equalsIgnoreCase("No")) {
                        onBindCustomerDetails(0);
                    } else if (geoLocationMandatory.equalsIgnoreCase("YES") && geoDeviation == 0) {
                        onBindCustomerDetails(0);
                    }
                    // TP_DATA is written as "contains_data" only on the tablet path. A non-empty
                    // phone list leaves the stored value unchanged.
                    SharedPreferences.Editor editor = sharedpreferences.edit();
                    editor.putString("TP_DATA", "contains_data");
                    editor.commit();
                }
            }
                else {
                today_tp_doctors.setVisibility(View.GONE);
                SharedPreferences.Editor editor = sharedpreferences.edit();

                editor.putString("TP_DATA", "no_data");
                editor.commit();

                // Both selectPage calls are static calls on the tab containers and move to page
                // index 1 when there is nothing to show here.
                if (isFromTpFragment_ForTab) {
                    TPAndAllCustomerListFragment.selectPage(1);
                } else {
                    TPAndAllDoctorCustomerTabListActivity.selectPage(1);
                }
            }
        }
        if(mAdapter!=null){
            mAdapter.setOnItemClickListener(new TPDoctorsListAdapter.MyClickListener() {
                @Override
                public void onItemClick(int position, View v) {

                    // Chemist-visit and doctor-customer-list taps skip the punch checks. Other
                    // taps are checked only when punch-in/out is enabled and the DCR date is
                    // today.
                    if (isFromChemistDayVisit || isFromDoctorCustomerList) {
                        onBindCustomerDetails(position);
                    } else {
                        String dcrPunchInOut = privilegeUtil.GetPrivilegeValue(PrivilegeUtil.Previlage.IS_DCR_PUNCH_IN_OUT_ENABLED.name());

                        // The stored DCR date is in dd-MMM-yyyy form, so it is converted to DB
                        // format before being compared case-insensitively with today.
                        if (dcrPunchInOut.equalsIgnoreCase("YES")
                                && DateHelper.getDBFormat(PreferenceUtils.getDCRDate(getActivity()), "dd-MMM-yyyy").equalsIgnoreCase(DateHelper.getCurrentDate())) {
                            boolean isPunchTimeValidationExist;
                            // A true result means a visit is still checked in.
                            // checkPunchTimingValidation has already shown the blocking alert in
                            // that case, so nothing more happens. Otherwise the row opens only
                            // after the Check-In confirmation.
                            isPunchTimeValidationExist = checkPunchTimingValidation();
                            if (!isPunchTimeValidationExist) {
                                showPunchTimeAlert(position, v);
                            }
                        } else {
                            onBindCustomerDetails(position);
                        }
                    }
                }
            });
        }

        return rootView;
    }

    /**
     * Asks the user to confirm a check-in stamped with the current 12-hour time. Only the Check-In
     * button continues to onBindCustomerDetails for the captured position, and Cancel just closes
     * the dialog.
     */
    private void showPunchTimeAlert(final int position, View v) {
        String message = "Check-In time for"+" "+mAdapter.getItemAt(position).getCustomer_Name()+" "+
                "is"+" "+"\n"+" "+ DateHelper.getCurrentDateAndTimeFor12Hrs()
                +"."+"\n"+"You cannot able to visit other"+" "+privilegeUtil.GetPrivilegeValue(PrivilegeUtil.Previlage.DOCTOR_CAPTION_DISPLAY_NAME.name())
                +"'s"+" "+"until Check-out"+" "+mAdapter.getItemAt(position).getCustomer_Name();
        new iOSDialogBuilder(getActivity())
                .setTitle("Check-In")
                .setSubtitle(message)
                .setBoldPositiveLabel(false)
                .setCancelable(true)
                .setSingleButtonView(false)
                .setPositiveListener("Check-In", new iOSDialogClickListener() {
                    @Override
                    public void onClick(iOSDialog dialog) {
                        dialog.dismiss();
                        onBindCustomerDetails(position);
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
     * A non-null visit returned for the current DCR id means a visit is still open. The method
     * then shows the alert and returns true, so the caller stops. It returns false when the
     * repository finds nothing.
     */
    private boolean checkPunchTimingValidation() {
        DCRDoctorVisitRepository mDoctorVisitRepository = new DCRDoctorVisitRepository(getActivity());
        DCRDoctorVisit dcrDoctorVisit = mDoctorVisitRepository.getPunchTimeValidation(PreferenceUtils.getDCRId(getActivity()));
        if (dcrDoctorVisit != null) {
            showPunchValidationAlert(dcrDoctorVisit);
            return true;
        }
        return false;
    }

    private void showPunchValidationAlert(DCRDoctorVisit dcrDoctorVisit) {
        // Check-in start time is stored as "yyyy-MM-dd HH:mm:ss" and reformatted for display in
        // the message.
        String punchDate = DateHelper.getTimeDisplayFormat(dcrDoctorVisit.getCustomer_Met_StartTime(), "yyyy-MM-dd HH:mm:ss");
        String message = "Check-In time for"+" "+dcrDoctorVisit.getDoctor_Name()+" "+
                "is"+" "+"\n"+" "+ punchDate+"."+"\n"+"You need to Check-out"+" "+dcrDoctorVisit.getDoctor_Name()+" "+"for other visits.";
        new iOSDialogBuilder(getActivity())
                .setTitle("Not Allowed to visit")
                .setSubtitle(message)
                .setBoldPositiveLabel(false)
                .setCancelable(true)
                .setSingleButtonView(false)
                .setPositiveListener("Go to Modify", new iOSDialogClickListener() {
                    @Override
                    public void onClick(iOSDialog dialog) {
                        dialog.dismiss();
                        // "Go to Modify" opens DoctorVisitModify without finishing this screen, so
                        // the user can check out the open visit and then return.
                        Intent intent = new Intent(getActivity(), DoctorVisitModify.class);
                        startActivity(intent);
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
     * Sends a row to its next step, in order of precedence: chemist RCPA entry; the DCR visit
     * path, which may go via the dashboard redirect or geo-fencing; the tablet details pane; or
     * the ViewDoctorActivityForPCP screen. Every branch reads the row through
     * mAdapter.getItemAt(position).
     */
    private void onBindCustomerDetails(final int position) {
        if (isFromChemistDayVisit) {
            // Copies five row fields into a DCRDoctorVisit and stores it through PreferenceUtils
            // before starting RcpaSalesProducts with request code 4.
            DCRDoctorVisit dcrDoctorsListItem = new DCRDoctorVisit();

            dcrDoctorsListItem.setDoctor_Name(mAdapter.getItemAt(position).getCustomer_Name());
            dcrDoctorsListItem.setMDL_Number(mAdapter.getItemAt(position).getMDL_Number());
            dcrDoctorsListItem.setDoctor_Code(mAdapter.getItemAt(position).getCustomer_Code());
            dcrDoctorsListItem.setSpeciality_Name(mAdapter.getItemAt(position).getSpeciality_Name());
            dcrDoctorsListItem.setCategory_Name(mAdapter.getItemAt(position).getCategory_Name());
            Intent nextScreen = new Intent(getActivity(), RcpaSalesProducts.class);
            PreferenceUtils.setSelectedChemistRCPADoctorObj(getActivity(), dcrDoctorsListItem);
            nextScreen.putExtra("Is_From_Field_Chemist_Visit", true);
            startActivityForResult(nextScreen, CHEMIST_RCPA_DETAILS);
        } else {
            if (!isFromTPAndAllCustomerActivity) {

                // A host intent with KEY_DASHBOARD true does not open the visit screen. It shows a
                // toast and starts DashboardActivity.
                if(!getActivity().getIntent().getBooleanExtra("KEY_DASHBOARD", false)) {
                    intentScenerios = "!isFromTPAndAllCustomerActivity";

                    // These fields are stored because doctorLocationFetch builds its Customer from
                    // them rather than from the position.
                    selectedDoctorName = mAdapter.getItemAt(position).getCustomer_Name();
                    selectedDoctorCode = mAdapter.getItemAt(position).getCustomer_Code();
                    selectedDoctorRegionCode = mAdapter.getItemAt(position).getRegion_Code();
                    selectedDoctorSpecialityName = mAdapter.getItemAt(position).getSpeciality_Name();
                    geoLocationMandatory = privilegeUtil.GetPrivilegeValue(PrivilegeUtil.Previlage.APP_GEO_LOCATION_MANDATORY.name());
                    // With geo location mandatory the visit screen opens only after the
                    // geo-fencing callbacks reach gotoNextScreen. Otherwise it opens now with
                    // empty remarks.
                    if (geoLocationMandatory.equalsIgnoreCase("YES")) {
                        doctorLocationFetch(position);
                    } else {
                        gotoNextScreen(position, "");
                    }
                }else{
                    Toast.makeText(getActivity(),"Work under progress",Toast.LENGTH_LONG).show();
                    startActivity(new Intent(getActivity(), DashboardActivity.class));
                }
            } else {
                // In this branch isFromTPAndAllCustomerActivity is already true, so only the
                // tablet flag decides.
                if (isFromTpFragment_ForTab && isFromTPAndAllCustomerActivity) {
                    intentScenerios = "IsForTabEDetaling";
                    geoLocationMandatory = privilegeUtil.GetPrivilegeValue(PrivilegeUtil.Previlage.APP_GEO_LOCATION_MANDATORY.name());

                    if (geoLocationMandatory.equalsIgnoreCase("YES")) {
                        doctorLocationFetch(position);
                    } else {
                        DoctorCustomerListDetailFragment selectedCustomerFragment = (DoctorCustomerListDetailFragment) getFragmentManager().findFragmentById(R.id.details_fragment_data);

                        // Both branches build the same transaction, so the details pane gets a new
                        // DoctorCustomerListDetailFragment whether or not it already shows this
                        // position.
                        if (selectedCustomerFragment == null || selectedCustomerFragment.getShownIndex() != position) {

                            // Create new fragment for selected customer
                            DoctorCustomerListDetailFragment details = DoctorCustomerListDetailFragment.newInstance(position);
                            // convertTPDoctorObject has to run before the Bundle is filled,
                            // because it is what sets customerObject.
                            convertTPDoctorObject(position);

                            FragmentTransaction ft = getFragmentManager().beginTransaction();
                            final Bundle b = new Bundle();
                            b.putSerializable("CUSTOMER_OBJECT", customerObject);
                            b.putBoolean("isFromMine", isFromMine);
                            b.putBoolean("IS_FROM_CUSTOMER_MASETR", isFromCustomerMaster);
                            details.setArguments(b);
                            ft.replace(R.id.details_fragment_data, details);
                            ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
                            ft.commit();

                        } else if (selectedCustomerFragment != null) {

                            // Create new fragment for selected customer
                            DoctorCustomerListDetailFragment details = DoctorCustomerListDetailFragment.newInstance(position);
                            convertTPDoctorObject(position);

                            FragmentTransaction ft = getFragmentManager().beginTransaction();
                            final Bundle b = new Bundle();
                            b.putBoolean("isFromMine", isFromMine);
                            b.putSerializable("CUSTOMER_OBJECT", customerObject);
                            b.putBoolean("IS_FROM_CUSTOMER_MASETR", isFromCustomerMaster);
                            details.setArguments(b);
                            ft.replace(R.id.details_fragment_data, details);
                            ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
                            ft.commit();
                        }
                    }
                } else {
                    // A row missing its category name, customer code or region code is ignored
                    // here, so the tap does nothing.
                    if (mAdapter.getItemAt(position).getCategory_Name() != null && mAdapter.getItemAt(position).getCustomer_Code() != null && mAdapter.getItemAt(position).getRegion_Code() != null) {
                        // customerObject is built before the geo check because gotoNextScreen's
                        // IsForEDetaling branch later sends it as an extra.
                        convertTPDoctorObject(position);

                        selectedDoctorName = mAdapter.getItemAt(position).getCustomer_Name();
                        selectedDoctorCode = mAdapter.getItemAt(position).getCustomer_Code();
                        selectedDoctorRegionCode = mAdapter.getItemAt(position).getRegion_Code();
                        selectedDoctorSpecialityName = mAdapter.getItemAt(position).getSpeciality_Name();
                        intentScenerios = "IsForEDetaling";
                        geoLocationMandatory = privilegeUtil.GetPrivilegeValue(PrivilegeUtil.Previlage.APP_GEO_LOCATION_MANDATORY.name());

                        if (geoLocationMandatory.equalsIgnoreCase("YES")) {
                            doctorLocationFetch(position);
                        } else {
                            Intent nextScreen = new Intent(getActivity(), ViewDoctorActivityForPCP.class);
                            nextScreen.putExtra("CUSTOMER_OBJECT", customerObject);
                            nextScreen.putExtra("DOCTOR_NAME", mAdapter.getItemAt(position).getCustomer_Name());
                            nextScreen.putExtra("CUSTOMER_CODE", mAdapter.getItemAt(position).getCustomer_Code());
                            nextScreen.putExtra("REGION_CODE", mAdapter.getItemAt(position).getRegion_Code());
                            nextScreen.putExtra("IS_FROM_CUSTOMER_MASETR", isFromCustomerMaster);
                            nextScreen.putExtra("IS_FROM_MINE", isFromMine);
                            startActivity(nextScreen);
                        }
                    }
                }
            }
        }
    }

    /**
     * Replaces customerObject with a new Customer holding ten fields copied from the row. The
     * region code and name come from the Doctor_Region_* getters, not from getRegion_Code.
     */
    private void convertTPDoctorObject(int position) {
        //DCRToEDetailing Screen Conditions
        customerObject = new Customer();
        TPDoctors customerDoctors = mAdapter.getItemAt(position);
        customerObject.setCustomer_Name(customerDoctors.getCustomer_Name());
        customerObject.setCustomer_Code(customerDoctors.getCustomer_Code());
        customerObject.setCategory_Code(customerDoctors.getCategory_Code());
        customerObject.setCategory_Name(customerDoctors.getCategory_Name());
        customerObject.setRegion_Code(customerDoctors.getDoctor_Region_Code());
        customerObject.setRegion_Name(customerDoctors.getDoctor_Region_Name());
        customerObject.setLocalArea(customerDoctors.getLocal_Area());
        customerObject.setMDL_Number(customerDoctors.getMDL_Number());
        customerObject.setSpeciality_Code(customerDoctors.getSpeciality_Code());
        customerObject.setSpeciality_Name(customerDoctors.getSpeciality_Name());
    }

    /**
     * Registers the result callback, then loads today's TP doctors only when getTPStatusForDate
     * reports at least one header for today. Otherwise it shows the empty message directly.
     */
    private void getTourPlannerDoctorDetails() {
        TourPlannerRepository tourPlannerRepository = new TourPlannerRepository(getActivity());
        tourPlannerRepository.SetTpDoctorsCB(new TourPlannerRepository.GetTpDoctorsCB() {
            @Override
            public void GetTpDoctorsSuccessCB(List<TPDoctors> resultObj) {

                // A null or empty result leaves tpDoctorsList as it was and shows the empty views.
                // Only a non-empty result replaces the list.
                if (resultObj != null && resultObj.size() > 0) {
                    // Logs the size of the list before it is replaced, not the size of the result.
                    Log.d("TPDoctorsList Size", "" + tpDoctorsList.size());

                    tpDoctorsList = resultObj;
                    emptyList.setVisibility(View.GONE);
                    empty_tp_doctors_txt.setVisibility(View.GONE);
                } else {
                    emptyList.setVisibility(View.VISIBLE);
                    empty_tp_doctors_txt.setVisibility(View.VISIBLE);


                    String currentDate = dateHelper.getCurrentDate();
                    String seldDate = DateHelper.getDisplayFormat(currentDate, "yyyy-MM-dd");

                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                    Date date = new Date();
                    try {
                        date = sdf.parse(seldDate);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }

                    SimpleDateFormat simpleDateformat = new SimpleDateFormat("EEEE"); // the day of the week spelled out completely
                    String day = simpleDateformat.format(date);

                    // With caption "Doctor" this reads "No PR Doctor(s) available".
                    empty_tp_doctors_txt.setText("No PR" + " " + privilegeUtil.GetPrivilegeValue(PrivilegeUtil.Previlage.DOCTOR_CAPTION_DISPLAY_NAME.name())+ "(s)" + " " + "available");
                }
            }

            @Override
            public void GetTpDoctorsFailureCB(String result) {

                // A failure is only logged, so the list keeps its earlier contents and no empty
                // message is shown.
                Log.d("DVR Header Error", result);
            }
        });

        // A count of zero skips the fetch, so the success callback never runs and the empty
        // message is set here instead.
        int HeaderCount = tourPlannerRepository.getTPStatusForDate(DateHelper.getCurrentDate());
        if (HeaderCount > 0) {

            tourPlannerRepository.GetTPDoctorsBasedOnDateAndTPStatusByHospitalName(DateHelper.getCurrentDate(), "Doctor_Name");
        } else {
            emptyList.setVisibility(View.VISIBLE);
            empty_tp_doctors_txt.setVisibility(View.VISIBLE);
            empty_tp_doctors_txt.setText("No PR" + " " + privilegeUtil.GetPrivilegeValue(PrivilegeUtil.Previlage.DOCTOR_CAPTION_DISPLAY_NAME.name())+ "(s)" + " " + "available");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Uses a local PrivilegeUtil because onCreateView calls this method before it assigns the
     * privilegeUtil field.
     */
    private void getSFCPrivilegeValues() {
        PrivilegeUtil privilegeUtil = new PrivilegeUtil(getActivity());
        FlexiDoctorPriValue = privilegeUtil.GetPrivilegeValue(PrivilegeUtil.Previlage.RIGID_DOCTOR_ENTRY.name());
        if (FlexiDoctorPriValue == null) {
            FlexiDoctorPriValue = "YES";
        }
    }

    private void initializeTPDoctorData() {
        // The cast throws if the extra holds something other than an ArrayList. An absent extra
        // gives null, which the marking loop below checks for.
        selectedDoctor = (ArrayList<DCRDoctorVisit>) getActivity().getIntent().getSerializableExtra("selectedDoctorList");


        // Resetting the list first means that an empty result or a failure leaves an empty list
        // rather than stale rows.
        tpDoctorsList = new ArrayList<>();

        TourPlannerRepository tpRepo = new TourPlannerRepository(getActivity());
        tpRepo.SetTpDoctorsCB(new TourPlannerRepository.GetTpDoctorsCB() {
            @Override
            public void GetTpDoctorsSuccessCB(List<TPDoctors> resultObj) {
                if (resultObj != null && resultObj.size() > 0) {
                    Log.d("TPDoctorsList Size", "" + tpDoctorsList.size());

                    tpDoctorsList = resultObj;
                    empty_tp_doctors_txt.setVisibility(View.GONE);
                    emptyList.setVisibility(View.GONE);
                } else {
                    emptyList.setVisibility(View.VISIBLE);
                    empty_tp_doctors_txt.setVisibility(View.VISIBLE);


                    String currentDate = dateHelper.getCurrentDate();
                    String seldDate = DateHelper.getDisplayFormat(currentDate, "yyyy-MM-dd");

                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                    Date date = new Date();
                    try {
                        date = sdf.parse(seldDate);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }

                    SimpleDateFormat simpleDateformat = new SimpleDateFormat("EEEE"); // the day of the week spelled out completely
                    String day = simpleDateformat.format(date);

                    empty_tp_doctors_txt.setText("No PR" + " " + privilegeUtil.GetPrivilegeValue(PrivilegeUtil.Previlage.DOCTOR_CAPTION_DISPLAY_NAME.name())+ "(s)" + " " + "available");
                }
            }

            @Override
            public void GetTpDoctorsFailureCB(String result) {
                Log.d("TPDoctors Error:", "" + result);
            }
        });
        // Loads the TP doctors for the DCR date kept in preferences, converted from dd-MMM-yyyy to
        // DB format, and passes "Doctor_Name".
        tpRepo.GetTPDoctorsBasedOnDateAndTPStatusByHospitalName(DateHelper.getDBFormat(PreferenceUtils.getDCRDate(getActivity()), "dd-MMM-yyyy"), "Doctor_Name");


        // mark the already selected doctors in the TP list
        if (selectedDoctor != null && selectedDoctor.size() > 0) {
            // Compares every selected doctor with every TP row. Example: a selected code "D12"
            // sets the flag on a TP row whose code is "d12", since matching ignores case. The loop
            // sees fetched rows only if the callback has already filled tpDoctorsList.
            for (DCRDoctorVisit doctors : selectedDoctor) {
                for (TPDoctors tpDoctor : tpDoctorsList) {
                    if (doctors.getDoctor_Code() != null) {

                        if (doctors.getDoctor_Code().equalsIgnoreCase(tpDoctor.getCustomer_Code())) {
                            tpDoctor.setFlag(true);
                        }

                    }
                }
            }
        }
    }

    /**
     * Sets header flags on the given items themselves and returns a new list in the same order.
     * When the privilege is YES, the "Others" rows are then moved to the end. Example with
     * hospital accounts A, A, B: the first and third rows become headers labelled with their
     * hospital names, and the second does not.
     */
    public List<TPDoctors> findNameHeaderFromList(List<TPDoctors> items) {

        int prevIndex = -1;

        List<TPDoctors> list = new ArrayList<>();

        for (TPDoctors item : items) {

            String newName;

            PrivilegeUtil util = new PrivilegeUtil(getActivity());

            String groupMedicalSalesRepByMDLNumber = util.GetPrivilegeValue(PrivilegeUtil.Previlage.SHOW_ORGANISATION_IN_CUSTOMER.name());

            if (groupMedicalSalesRepByMDLNumber.equalsIgnoreCase("YES")) {

                // The first row is always a header when grouping is on. Later rows are compared
                // with the row just before them.
                if (prevIndex > -1) {

                    TPDoctors previousItem = items.get(prevIndex);

                    // When either hospital name is null, the row's header flag is left with
                    // whatever value it already had.
                    if (item.getHospital_Name() != null && previousItem.getHospital_Name() != null) {

                        // Account numbers decide the grouping when both rows have one. Otherwise
                        // the trimmed hospital names are compared, again ignoring case.
                        if (!TextUtils.isEmpty(item.getHospital_Account_Number()) && !TextUtils.isEmpty(previousItem.getHospital_Account_Number())) {

                            newName = String.valueOf(item.getHospital_Account_Number().trim());

                            String prevName = String.valueOf(previousItem.getHospital_Account_Number().trim());

                            if (!newName.equalsIgnoreCase(prevName)) {
                                item.setCustomerNameHeader(true);
                                // The header label is the full hospital name, not only its first
                                // character. String.valueOf turns a null name into the text
                                // "null".
                                item.setCustomerNameFirstChar(String.valueOf(item.getHospital_Name()));
                            } else item.setCustomerNameHeader(false);
                        } else {
                            newName = String.valueOf(item.getHospital_Name().trim());

                            String prevName = String.valueOf(previousItem.getHospital_Name()).trim();

                            if (!newName.equalsIgnoreCase(prevName)) {
                                item.setCustomerNameHeader(true);
                                item.setCustomerNameFirstChar(String.valueOf(item.getHospital_Name()));
                            } else item.setCustomerNameHeader(false);
                        }
                    }
                } else {
                    item.setCustomerNameHeader(true);
                    item.setCustomerNameFirstChar(String.valueOf(item.getHospital_Name()));
                }
            } else {
                // With grouping off, no row is a header.
                item.setCustomerNameHeader(false);
            }

            list.add(item);
            // items and list grow together, so prevIndex always points at the previous item in
            // items.
            prevIndex++;

        }

        // Header flags are already set at this point, so moving the "Others" rows afterwards does
        // not recompute them.
        String groupCustomersByHospitalName = privilegeUtil.GetPrivilegeValue(PrivilegeUtil.Previlage.SHOW_ORGANISATION_IN_CUSTOMER.name());

        if (groupCustomersByHospitalName.equalsIgnoreCase("YES")) {
            list = sortedList(list);
        }

        return list;
    }

    /**
     * Rebuilds the adapter on every text change: from the matching rows when there is a query, or
     * from the full list when it is cleared. Returning true tells SearchView the change was
     * handled.
     */
    @Override
    public boolean onQueryTextChange(String newText) {


        // Matching ignores case. Example: "car" matches a speciality such as "Cardiology".
        // Category and local area count as empty when missing, and a missing hospital name or
        // account number does not match. Name, speciality and region name are dereferenced
        // directly, so each must be non-null.
        if (!TextUtils.isEmpty(newText)) {
            // The query is lowercased once so that each field can be compared with its own
            // lowercased text.
            newText = newText.toLowerCase();
            List<TPDoctors> filteredList = new ArrayList<>();

            for (TPDoctors doctor : tpDoctorsList) {
                String category_Name = "";
                String local_Area = "";

                if(!TextUtils.isEmpty(doctor.getCategory_Name())){
                    category_Name = doctor.getCategory_Name();
                }
                if(!TextUtils.isEmpty(doctor.getLocal_Area())){
                    local_Area = doctor.getLocal_Area();
                }

                String category = category_Name.toLowerCase();
                String area = local_Area.toLowerCase();

                if (doctor.getCustomer_Name().toLowerCase().contains(newText)
                        || doctor.getSpeciality_Name().toLowerCase().contains(newText)
                        || (!TextUtils.isEmpty(doctor.getHospital_Name()) && doctor.getHospital_Name().toLowerCase().contains(newText))
                        || (!TextUtils.isEmpty(doctor.getHospital_Account_Number()) && doctor.getHospital_Account_Number().toLowerCase().contains(newText))
                        || category.contains(newText) || area.contains(newText)
                        || doctor.getRegion_Name().toLowerCase().contains(newText)) {
                    filteredList.add(doctor);

                }
            }

            // A new adapter replaces mAdapter, so later getItemAt positions index filteredList
            // rather than tpDoctorsList.
            mAdapter = new TPDoctorsListAdapter(filteredList,getActivity());
            mRecyclerView.setAdapter(mAdapter);
            mAdapter.notifyDataSetChanged();  // data set changed
            // No matches shows the no-result text and hides the "Today" header. Any match reverses
            // both.
            if (filteredList.size() == 0) {
                noSearchResult.setVisibility(View.VISIBLE);


                String currentDate = dateHelper.getCurrentDate();
                String seldDate = DateHelper.getDisplayFormat(currentDate, "yyyy-MM-dd");

                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                Date date = new Date();
                try {
                    date = sdf.parse(seldDate);
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                SimpleDateFormat simpleDateformat = new SimpleDateFormat("EEEE"); // the day of the week spelled out completely
                String day = simpleDateformat.format(date);

                noSearchResult.setText("No PR" + " " +privilegeUtil.GetPrivilegeValue(PrivilegeUtil.Previlage.DOCTOR_CAPTION_DISPLAY_NAME.name()) + "(s)" + " " + "founded. Clear your search and try again.");
                today_tp_doctors.setVisibility(View.GONE);
            } else {
                noSearchResult.setVisibility(View.GONE);
                today_tp_doctors.setVisibility(View.VISIBLE);

            }
        } else {

            // Clearing the query rebuilds the adapter over the full tpDoctorsList.
            mAdapter = new TPDoctorsListAdapter(tpDoctorsList,getActivity());
            mRecyclerView.setAdapter(mAdapter);
            mAdapter.notifyDataSetChanged();  // data set changed
            if (tpDoctorsList.size() == 0) {
                noSearchResult.setVisibility(View.VISIBLE);


                String currentDate = dateHelper.getCurrentDate();
                String seldDate = DateHelper.getDisplayFormat(currentDate, "yyyy-MM-dd");

                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                Date date = new Date();
                try {
                    date = sdf.parse(seldDate);
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                SimpleDateFormat simpleDateformat = new SimpleDateFormat("EEEE"); // the day of the week spelled out completely
                String day = simpleDateformat.format(date);

                noSearchResult.setText("No PR" + " " +privilegeUtil.GetPrivilegeValue(PrivilegeUtil.Previlage.DOCTOR_CAPTION_DISPLAY_NAME.name()) + "(s)" + " " + "founded. Clear your search and try again.");
                today_tp_doctors.setVisibility(View.GONE);
            } else {
                noSearchResult.setVisibility(View.GONE);
                today_tp_doctors.setVisibility(View.VISIBLE);

            }
        }
        return true;
    }


    @Override
    public boolean onQueryTextSubmit(String query) {
        // Returning false leaves submit to SearchView's default handling. Filtering already
        // happens on each change.
        return false;
    }


    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) { // Inflate the menu; this adds items to the action bar if it is present.
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_activity, menu);

        mMenu = menu;
        MenuItem SearchItem = mMenu.findItem(R.id.search);
        SearchItem.setVisible(false);

        // The cast needs the menu's action view to be the support SearchView, otherwise it throws
        // ClassCastException.
        final SearchView Search = (SearchView) MenuItemCompat.getActionView(SearchItem);


        Search.clearFocus();
        // Integer.MAX_VALUE lets the expanded search view use the full toolbar width.
        Search.setMaxWidth(Integer.MAX_VALUE);

        Search.setOnQueryTextListener(this);

        if (SearchItem != null) {
            if (tpDoctorsList != null && tpDoctorsList.size() > 0) {
                SearchItem.setVisible(true);
                TPDoctorsListAdapter adapter = new TPDoctorsListAdapter(tpDoctorsList);
            }

            // Both handlers return true, so the search item is always allowed to expand and
            // collapse.
            MenuItemCompat.setOnActionExpandListener(SearchItem, new MenuItemCompat.OnActionExpandListener() {
                @Override
                public boolean onMenuItemActionExpand(MenuItem item) {
                    return true;
                }

                @Override
                public boolean onMenuItemActionCollapse(MenuItem item) {
                    TPDoctorsListAdapter adapter = new TPDoctorsListAdapter(tpDoctorsList);
                    return true;
                }
            });
        }
    }

    // geo fencing functionality
    private void doctorLocationFetch(final int position) {
        // Asks GeoLocationUtils for the device position. A non-null result stores the coordinates
        // and continues with getCustomerLatLongDetails. A failure only shows a toast when the
        // message is "Permission Error", and otherwise the tap ends silently.
        GeoLocationUtils mGeoLocationUtils = new GeoLocationUtils(getActivity());

        mGeoLocationUtils.setGeoLocationDetailsCB(new GeoLocationUtils.GeoLocationDetailsCB() {
            @Override
            public void geoLocationDetailsSuccessCB(GeoLocationModel geoLocationModelResultObj) {
                if (geoLocationModelResultObj!=null) {
                    geoLocationModel =geoLocationModelResultObj;
                    customerLatitude = geoLocationModel.getLatitude();
                    customerLongitude = geoLocationModel.getLongitude();
                    getCustomerLatLongDetails(position);
                }
            }
            @Override
            public void geoLocationDetailsFailureCB(String errorMessage) {
                if(errorMessage.equalsIgnoreCase("Permission Error")){
                    Toast.makeText(getActivity(),"Pevonia CRM needs to access your Location. Kindly enable the Location access permission under Pevonia CRM App Info settings.",Toast.LENGTH_LONG).show();
                }
            }
        });
        // The Customer is built from the selected doctor fields, so it carries whatever they hold
        // when this runs. They are empty strings until onBindCustomerDetails first sets them.
        Customer customer = new Customer();
        customer.setRegion_Code(selectedDoctorRegionCode);
        customer.setCustomer_Code(selectedDoctorCode);
        customer.setCustomer_Name(selectedDoctorName);
        customer.setSpeciality_Name(selectedDoctorSpecialityName);
        customer.setCustomer_Entity_Type("DOCTOR");
        customer.setScreen_Type("DCR_DOCTOR_VISIT");
        customer.setDate(DateHelper.getDBFormat(PreferenceUtils.getDCRDate(getActivity()), "dd-MMM-yyyy"));
        // The result comes back through the callback registered above, not as a return value.
        mGeoLocationUtils.getDeviceLatLongDetails(getActivity(), true, true, true, true, customer);

    }

    /**
     * Looks up the saved addresses by the row's customer code and the user's region code from
     * PreferenceUtils, not by the row's own region.
     */
    private void getCustomerLatLongDetails(int position) {
        String doctorCode = mAdapter.getItemAt(position).getCustomer_Code();
        String region_Code = PreferenceUtils.getRegionCode(getActivity());
        DoctorAddressLocationRepository doctorAddressLocationRepository = new DoctorAddressLocationRepository(getActivity());
        doctorLocationAddressModels = doctorAddressLocationRepository.getCustomerAddressDataFromCustomerCode(doctorCode, region_Code);
        geoFencingCalculation(position, doctorLocationAddressModels);
    }

    /**
     * Example: a first model with 3 addresses opens the picker dialog and remembers the position,
     * while 1 address goes straight to the distance check. A null or empty list shows "Empty Data"
     * and stops the tap.
     */
    private void geoFencingCalculation(int position, List<DoctorLocationAddressModel> doctorLocationAddressModels) {
        if (doctorLocationAddressModels != null && doctorLocationAddressModels.size() > 0) {
            if (doctorLocationAddressModels.get(0).getLstAddressdetails().size() > 1) {
                multipleDoctorAddressAlertDialog(selectedDoctorName, position, doctorLocationAddressModels);
                dataPosition = position;
            } else {
                geoFencingCustomerAndDoctorLatLongDifference(position, doctorLocationAddressModels,false);
            }
        } else {
            Toast.makeText(getActivity(),"Empty Data", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Collects the coordinates of qualifying addresses and passes them to GeoFencingUtils.
     * Coordinates are read from the first model of the doctorLocationAddressModels field. With
     * multipleLocationEnable true only selected addresses qualify, otherwise every address with
     * both coordinates does.
     */
    public void geoFencingCustomerAndDoctorLatLongDifference(final int position, List<DoctorLocationAddressModel> mCustomerLocationAddressModel,boolean multipleLocationEnable) {
        this.multipleLocationEnable = multipleLocationEnable;
        latLongModelList = new ArrayList<>();
        for (int i=0; i<mCustomerLocationAddressModel.size(); i++) {
            for (int j = 0; j < mCustomerLocationAddressModel.get(0).getLstAddressdetails().size(); j++) {
                if (this.multipleLocationEnable) {
                    if (doctorLocationAddressModels.get(0).getLstAddressdetails().get(j).isSelected()
                            && !TextUtils.isEmpty(doctorLocationAddressModels.get(0).getLstAddressdetails().get(j).getLatitude())
                            && !TextUtils.isEmpty(doctorLocationAddressModels.get(0).getLstAddressdetails().get(j).getLongitude())) {
                        // Only emptiness is checked, so a coordinate string that is not numeric
                        // makes Double.parseDouble throw.
                        double latitude = Double.parseDouble(doctorLocationAddressModels.get(0).getLstAddressdetails().get(j).getLatitude());
                        double longitude = Double.parseDouble(doctorLocationAddressModels.get(0).getLstAddressdetails().get(j).getLongitude());
                        // Example: addresses 7 and 9 both qualifying in non-selection mode leave 9
                        // here, because the last one written wins.
                        selectedCustomerAddressID = doctorLocationAddressModels.get(0).getLstAddressdetails().get(j).getAddress_Id();
                        latLongModelList.add(new LatLongModel(latitude, longitude));
                    }
                } else if (!TextUtils.isEmpty(doctorLocationAddressModels.get(0).getLstAddressdetails().get(j).getLatitude())
                        && !TextUtils.isEmpty(doctorLocationAddressModels.get(0).getLstAddressdetails().get(j).getLongitude())) {
                    double latitude = Double.parseDouble(doctorLocationAddressModels.get(0).getLstAddressdetails().get(j).getLatitude());
                    double longitude = Double.parseDouble(doctorLocationAddressModels.get(0).getLstAddressdetails().get(j).getLongitude());
                    selectedCustomerAddressID = doctorLocationAddressModels.get(0).getLstAddressdetails().get(j).getAddress_Id();
                    latLongModelList.add(new LatLongModel(latitude, longitude));
                }
            }
        }
        // A non-null comparison result passes its remarks on to gotoNextScreen. A failure does
        // nothing, so the tap stops there.
        GeoFencingUtils mGeoFencingUtils = new GeoFencingUtils(getActivity());
        mGeoFencingUtils.setCustomerLatLongDetailsCB(new GeoFencingUtils.CustomerLatLongDetailsCB() {
            @Override
            public void customerLatLongDetailsSuccessCB(final LatLongModel resultRemarks) {
                if (resultRemarks != null) {
                    final LatLongModel latLongModel = new LatLongModel();
                    latLongModel.setRemarks(resultRemarks.getRemarks());
                    latLongModel.setLatitude(resultRemarks.getLatitude());
                    latLongModel.setLongitude(resultRemarks.getLongitude());
                    gotoNextScreen(position,resultRemarks.getRemarks());
                }
            }
            @Override
            public void customerLatLongDetailsFailureCB(String errorMessage){

            }
        });
        mGeoFencingUtils.latLongDifference("DCR Doctor Visit", selectedCustomerAddressID, selectedDoctorName, customerLatitude, customerLongitude, latLongModelList);
    }

    /**
     * Chooses the target from intentScenerios: the visit entry screen (finishing this activity),
     * ViewDoctorActivityForPCP, or the tablet details pane. The remarks are used only by the first
     * target.
     */
    private void gotoNextScreen(final int position,String remarks) {
        if(intentScenerios.equalsIgnoreCase("!isFromTPAndAllCustomerActivity")) {
            Intent mainIntent = new Intent(getActivity(), AddDoctorVisitDetailsListActivity.class);
            // The whole TP row is stored through PreferenceUtils in addition to the individual
            // extras below.
            PreferenceUtils.setSelectedTPDoctorObj(getActivity(), mAdapter.getItemAt(position));
            mainIntent.putExtra("DOCTOR_NAME", mAdapter.getItemAt(position).getCustomer_Name());
            mainIntent.putExtra("DOCTOR_ID", mAdapter.getItemAt(position).getCustomer_Code());
            mainIntent.putExtra("DOCTOR_MDL", mAdapter.getItemAt(position).getMDL_Number());
            mainIntent.putExtra("DOCTOR_SPECIALIST", mAdapter.getItemAt(position).getSpeciality_Name());
            mainIntent.putExtra("DOCTOR_CORE", mAdapter.getItemAt(position).getCategory_Name());
            mainIntent.putExtra("DOCTOR_STREET", mAdapter.getItemAt(position).getLocal_Area());
            mainIntent.putExtra("DOCTOR_AREA", mAdapter.getItemAt(position).getRegion_Name());
            mainIntent.putExtra("doctor_details_remarks", remarks);
            // These are the device coordinates from the geo callback, or 0.0 when the geo path has
            // not run yet.
            mainIntent.putExtra("customer_latitude", customerLatitude);
            mainIntent.putExtra("customer_longitude", customerLongitude);

            String dcrPunchInOut = privilegeUtil.GetPrivilegeValue(PrivilegeUtil.Previlage.IS_DCR_PUNCH_IN_OUT_ENABLED.name());
            // Punch extras are added only when punch-in/out is enabled and the DCR date is today.
            // PunchStatus 1 goes with a start time taken now.
            if (dcrPunchInOut.equalsIgnoreCase("YES")
                    && DateHelper.getDBFormat(PreferenceUtils.getDCRDate(getActivity()), "dd-MMM-yyyy").equalsIgnoreCase(DateHelper.getCurrentDate())) {
                mainIntent.putExtra("PunchStartTime", DateHelper.getCurrentDateAndTime24Hrs());
                mainIntent.putExtra("PunchTimeZone", DateHelper.getTimeZone("GMT"));
                mainIntent.putExtra("PunchStatus", 1);
                mainIntent.putExtra("PunchOffSet", DateHelper.getOffSet());
                mainIntent.putExtra("PunchUTCZone", DateHelper.getTimeZone("UTC"));
            }
            // Finishing the host first means Back from AddDoctorVisitDetailsListActivity does not
            // return to this list.
            getActivity().finish();
            startActivity(mainIntent);
        }else if(intentScenerios.equalsIgnoreCase("IsForEDetaling")){
            // Sends the same extras as the non-geo ViewDoctorActivityForPCP path. It relies on
            // customerObject set by convertTPDoctorObject before the geo detour.
            Intent nextScreen = new Intent(getActivity(), ViewDoctorActivityForPCP.class);
            nextScreen.putExtra("CUSTOMER_OBJECT", customerObject);
            nextScreen.putExtra("DOCTOR_NAME", mAdapter.getItemAt(position).getCustomer_Name());
            nextScreen.putExtra("CUSTOMER_CODE", mAdapter.getItemAt(position).getCustomer_Code());
            nextScreen.putExtra("REGION_CODE", mAdapter.getItemAt(position).getRegion_Code());
            nextScreen.putExtra("IS_FROM_CUSTOMER_MASETR", isFromCustomerMaster);
            nextScreen.putExtra("IS_FROM_MINE", isFromMine);
            startActivity(nextScreen);
        }else if(intentScenerios.equalsIgnoreCase("IsForTabEDetaling")){
            DoctorCustomerListDetailFragment selectedCustomerFragment = (DoctorCustomerListDetailFragment) getFragmentManager().findFragmentById(R.id.details_fragment_data);
            // As in onBindCustomerDetails, both branches replace the details pane with a new
            // fragment for this position.
            if (selectedCustomerFragment == null || selectedCustomerFragment.getShownIndex() != position) {
                // Create new fragment for selected customer
                DoctorCustomerListDetailFragment details = DoctorCustomerListDetailFragment.newInstance(position);
                convertTPDoctorObject(position);
                FragmentTransaction ft = getFragmentManager().beginTransaction();
                final Bundle b = new Bundle();
                b.putSerializable("CUSTOMER_OBJECT", customerObject);
                b.putBoolean("isFromMine",isFromMine);
                b.putBoolean("IS_FROM_CUSTOMER_MASETR",isFromCustomerMaster);
                details.setArguments(b);
                ft.replace(R.id.details_fragment_data, details);
                ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
                ft.commit();
            } else if (selectedCustomerFragment != null) {
                // Create new fragment for selected customer
                DoctorCustomerListDetailFragment details = DoctorCustomerListDetailFragment.newInstance(position);
                convertTPDoctorObject(position);
                FragmentTransaction ft = getFragmentManager().beginTransaction();
                final Bundle b = new Bundle();
                b.putBoolean("isFromMine",isFromMine);
                b.putSerializable("CUSTOMER_OBJECT", customerObject);
                b.putBoolean("IS_FROM_CUSTOMER_MASETR",isFromCustomerMaster);
                details.setArguments(b);
                ft.replace(R.id.details_fragment_data, details);
                ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
                ft.commit();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == REQUEST_CODE) {
            if (resultCode == REQUEST_CODE) {
                if (data != null) {
                    try {
                        Toast.makeText(getActivity(),"PR Fragment", Toast.LENGTH_SHORT).show();
                        // The field is reassigned because
                        // geoFencingCustomerAndDoctorLatLongDifference reads the field, not only
                        // its parameter.
                        doctorLocationAddressModels = new ArrayList<>();
                        doctorLocationAddressModels = (List<DoctorLocationAddressModel>) data.getSerializableExtra("CUSTOMER_OBJECT");
                        geoFencingCustomerAndDoctorLatLongDifference(dataPosition, doctorLocationAddressModels,false);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Shows the doctor's addresses in a dialog. Done continues only when exactly one address is
     * selected: 0 selected shows "Select Any One of the Address", and 2 shows "Select only one
     * Address to update."
     */
    private void multipleDoctorAddressAlertDialog(String customerName, final int position, final List<DoctorLocationAddressModel> lstAddressdetails) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View dialogView = inflater.inflate(R.layout.multiple_doctor_address_activity, null);
        builder.setView(dialogView);
        builder.setCancelable(true);
        final Context mContext =dialogView.getContext();
        EmptyRecyclerView doctorAddressRecyclerView = (EmptyRecyclerView) dialogView.findViewById(R.id.doctor_address_recycler_view);
        TextView addressContent = (TextView) dialogView.findViewById(R.id.address_content);
        doctorAddressRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        Toolbar complaint_toolbar = (Toolbar) dialogView.findViewById(R.id.complaint_toolbar);
        Button mDone = (Button) dialogView.findViewById(R.id.done);
        new MessageDialog(mContext);
        final DoctorAddressListAdapter doctorAddressListAdapter = new DoctorAddressListAdapter(mContext, lstAddressdetails);
        doctorAddressRecyclerView.setAdapter(doctorAddressListAdapter);
        final AlertDialog mAlertDialog = builder.create();
        if (mAlertDialog != null && !mAlertDialog.isShowing()) {
            mAlertDialog.show();
        }
        complaint_toolbar.setTitle(customerName);
        addressContent.setText("We have found the below addresses for this"+" "+ customerName+"."+" "+

                "Please tap on the address,"+" "+"if you are at any of the below addresses.");

        mDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int i, count = 0;
                // Counts the isSelected flags on the first model's address details.
                for (i = 0; i < lstAddressdetails.get(0).getLstAddressdetails().size(); i++) {
                    if (lstAddressdetails.get(0).getLstAddressdetails().get(i).isSelected()) {
                        count = count + 1;
                    }
                }
                if (count > 0) {
                    if (count > 1) {
                        Toast.makeText(mContext, "Select only one Address to update.", Toast.LENGTH_SHORT).show();
                    } else {
                        // Selection mode is on, so only the chosen address feeds the distance
                        // check. The dialog then closes.
                        geoFencingCustomerAndDoctorLatLongDifference(position, lstAddressdetails, true);
                        if (mAlertDialog != null) {
                            mAlertDialog.dismiss();
                        }
                    }
                } else {
                    Toast.makeText(mContext, "Select Any One of the Address", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Moves rows whose hospital name equals "Others" (ignoring case) to the end and keeps the
     * order within each group. It rewrites the given list in place and returns that same list.
     * Example: A, Others1, B, Others2 becomes A, B, Others1, Others2.
     */
    public List<TPDoctors> sortedList(List<TPDoctors> items) {
        // This local list shadows the field of the same name, so the field is not changed here.
        List<TPDoctors> tpDoctorsList = new ArrayList<>();
        List<TPDoctors> tpOthersList = new ArrayList<>();

        if (items != null && items.size() > 0) {
            for (final TPDoctors item : items) {
                if (!TextUtils.isEmpty(item.getHospital_Name()) && item.getHospital_Name().equalsIgnoreCase("Others")) {
                    tpOthersList.add(item);
                } else {
                    tpDoctorsList.add(item);
                }
            }
        }
        // Clearing and refilling keeps the caller's list object, so the returned reference is the
        // same list that was passed in.
        items.clear();
        items.addAll(tpDoctorsList);
        items.addAll(tpOthersList);
        return items;
    }

}
