/*
 * Lists the doctors of the current DCR's campaign plan, lets the user search them, and opens the
 * visit entry screen for the doctor they tap. When the view is created it reads privileges, finds
 * the CP code in the DCR header and loads that plan's doctors. It marks doctors that are already
 * selected and, when organisation display is on, tags hospital group headers and moves "Others"
 * hospitals to the end. A tap goes to the RCPA screen in chemist-visit mode; otherwise it runs an
 * optional check-in check and then opens the visit screen, either directly or after a
 * device-location geofence check against the doctor's stored addresses.
 */
package com.belvotec.pevonia.dcr.doctorVisit;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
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
import android.widget.TextView;
import android.widget.Toast;

import com.belvotec.pevonia.API.model.DoctorLocationAddressModel;
import com.belvotec.pevonia.API.model.GeoLocationModel;
import com.belvotec.pevonia.EmptyRecyclerView;
import com.belvotec.pevonia.R;
import com.belvotec.pevonia.alertDialog.iOSDialog;
import com.belvotec.pevonia.alertDialog.iOSDialogBuilder;
import com.belvotec.pevonia.alertDialog.iOSDialogClickListener;
import com.belvotec.pevonia.db.CampaignPlannerRepository;
import com.belvotec.pevonia.db.DCRDoctorVisitRepository;
import com.belvotec.pevonia.db.DCRHeaderRepository;
import com.belvotec.pevonia.db.DoctorAddressLocationRepository;
import com.belvotec.pevonia.fastScroller.RecyclerViewFastScroller;
import com.belvotec.pevonia.home.DashboardActivity;
import com.belvotec.pevonia.models.CPDoctors;
import com.belvotec.pevonia.models.Customer;
import com.belvotec.pevonia.models.DCRDoctorVisit;
import com.belvotec.pevonia.models.DCRHeader;
import com.belvotec.pevonia.preference.PreferenceUtils;
import com.belvotec.pevonia.utils.DateHelper;
import com.belvotec.pevonia.utils.GeoFencingUtils;
import com.belvotec.pevonia.utils.GeoLocationUtils;
import com.belvotec.pevonia.utils.PrivilegeUtil;
import com.belvotec.pevonia.utils.SimpleDividerItemDecoration;
import com.belvotec.pevonia.validation.MessageDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Registered as the SearchView's query listener in onCreateOptionsMenu, so typing in the toolbar
 * search field drives onQueryTextChange.
 */
public class CPFragment extends Fragment implements SearchView.OnQueryTextListener {
    private RecyclerView mRecyclerView;
    View emptyList;
    Menu mMenu;
    public SearchView Search;
    DoctorsListActivity doctorsListActivity;
    /**
     * Visits passed in by the host activity's "selectedDoctorList" extra; CP doctors whose code
     * matches one of these get their flag set.
     */
    ArrayList<DCRDoctorVisit> selectedDoctor;
    /**
     * Full, unfiltered CP doctor list; search results are built from it and an empty query
     * restores it.
     */
    private List<CPDoctors> cpDoctorsList = new ArrayList<CPDoctors>();
    GeoLocationModel geoLocationModel;
    /**
     * CP code taken from the first DCR header row; it keys the CP doctor query.
     */
    String cpCode;
    /**
     * Adapter currently attached to the RecyclerView; a search replaces it, so getItemAt(position)
     * always indexes the list the user is looking at.
     */
    CPDoctorsListAdapter mAdapter;
    /**
     * Kept so each adapter created by a search gets the same tap handling as the first one; it is
     * set in onResume.
     */
    CPDoctorsListAdapter.MyClickListener doctorClickListener;
    /**
     * DCR id read from preferences in onCreate and used to look up the DCR header.
     */
    int DCRId;
    TextView noSearchResult;
    /**
     * Request code passed with the RCPA screen launch in chemist-visit mode.
     */
    int CHEMIST_RCPA_DETAILS = 4;
    /**
     * RIGID_DOCTOR_ENTRY privilege value, set to "YES" when the privilege returns null.
     */
    String FlexiDoctorPriValue;
    public static final String IS_FROM_FIELD_CHEMIST_VISIT = "Is_From_Field_Chemist_Visit";
    /**
     * True only while a geofence check runs with the user's pick from the multi-address dialog;
     * then only addresses marked selected are compared.
     */
    boolean isFromChemistDayVisit, multipleLocationEnable = false;
    /**
     * Snapshot of the tapped doctor, used to build the Customer for the location request and as
     * the address dialog's title.
     */
    String selectedDoctorName = "", selectedDoctorCode = "", selectedDoctorRegionCode = "", selectedDoctorSpecialityName = "";
    /**
     * Address id passed to the geofence check; it ends up as the id of the last address whose
     * coordinates were added to latLongModelList.
     */
    int CPId, selectedCustomerAddressID;
    /**
     * customerLatitude holds the device latitude and customerLongitude the device longitude from the last
     * successful location fetch. Both are passed on to the geofence distance check.
     */
    double customerLatitude = 0.0, customerLongitude = 0.0;
    /**
     * Stored doctor coordinates for one geofence check, rebuilt on each call of
     * geoFencingCustomerAndDoctorLatLongDifference.
     */
    ArrayList<LatLongModel> latLongModelList;
    /**
     * Address records loaded for the tapped doctor; the geofence loop reads coordinates from the
     * first record's address list.
     */
    List<DoctorLocationAddressModel> doctorLocationAddressModels = new ArrayList<>();
    /**
     * Position of the doctor whose multi-address dialog was last shown.
     */
    int dataPosition = 0;
    PrivilegeUtil privilegeUtil;
    /**
     * APP_GEO_LOCATION_MANDATORY privilege; only "YES", in any case, sends a tap through the
     * location and geofence flow.
     */
    private String geoLocationMandatory = "";
    GeoFencingUtils geoFencingUtils;


    public void onCreate(Bundle savedInstanceState) {
        // Needed so that onCreateOptionsMenu is called and the search item gets wired.
        setHasOptionsMenu(true);
        super.onCreate(savedInstanceState);
        if (doctorsListActivity != null)
            doctorsListActivity = (DoctorsListActivity) getActivity();
        // onCreate runs before onCreateView, so the id is already set when getDCRHeaderDetails
        // uses it.
        DCRId = PreferenceUtils.getDCRId(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.cp_fragment, container, false);
        emptyList = rootView.findViewById(R.id.cp_empty_list);

        // Without arguments the fragment stays in doctor-visit mode, because isFromChemistDayVisit
        // keeps its default of false.
        if (getArguments() != null) {
            isFromChemistDayVisit = getArguments().getBoolean(IS_FROM_FIELD_CHEMIST_VISIT);

        }
        // Must run before getDCRHeaderDetails, because findNameHeaderFromList reads the
        // privilegeUtil field this call creates.
        getSFCPrivilegeValues();
        final RecyclerViewFastScroller fastScroller = (RecyclerViewFastScroller) rootView.findViewById(R.id.fastscroller);
        mRecyclerView = (RecyclerView) rootView.findViewById(R.id.recycler_view);
        noSearchResult = (TextView) rootView.findViewById(R.id.empty_state);
        mRecyclerView.addItemDecoration(new SimpleDividerItemDecoration(getActivity()));
        mRecyclerView.setHasFixedSize(true);
        // After each layout, shows the fast scroller only when the list is at its top and has more
        // items than fit on screen.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false) {
            @Override
            public void onLayoutChildren(final RecyclerView.Recycler recycler, final RecyclerView.State state) {
                super.onLayoutChildren(recycler, state);
                final int firstVisibleItemPosition = findFirstVisibleItemPosition();
                if (firstVisibleItemPosition != 0) {
                    // -1 means no child is laid out (an empty list), so the scroller is hidden;
                    // any other non-zero position means the list is scrolled, and visibility is
                    // left as it is.
                    if (firstVisibleItemPosition == -1)
                        fastScroller.setVisibility(View.GONE);
                    return;
                }
                final int lastVisibleItemPosition = findLastVisibleItemPosition();
                // Example: with 20 items where positions 0 to 9 are visible, itemsShown is 10;
                // since 20 > 10 the scroller shows, while with 8 items it would be hidden.
                int itemsShown = lastVisibleItemPosition - firstVisibleItemPosition + 1;
                fastScroller.setVisibility(mAdapter.getItemCount() > itemsShown ? View.VISIBLE : View.GONE);
            }
        });
        // The scroller follows this RecyclerView's scrolling and draws its bubble and handle from
        // the given layout and ids.
        fastScroller.setRecyclerView(mRecyclerView);
        fastScroller.setViewsToUse(R.layout.recycler_view_fast_scroller__fast_scroller, R.id.fastscroller_bubble, R.id.fastscroller_handle);
        // The adapter created next wraps whatever cpDoctorsList holds once this lookup and the
        // doctor load have filled it.
        getDCRHeaderDetails();
        mAdapter = new CPDoctorsListAdapter(cpDoctorsList, getActivity());
        mRecyclerView.setAdapter(mAdapter);
        return rootView;
    }

    /**
     * Reads the rigid-doctor and geo-location privileges once per view creation; a null
     * rigid-doctor value counts as "YES".
     */
    private void getSFCPrivilegeValues() {
        privilegeUtil = new PrivilegeUtil(getActivity());
        FlexiDoctorPriValue = privilegeUtil.GetPrivilegeValue(PrivilegeUtil.Previlage.RIGID_DOCTOR_ENTRY.name());
        geoLocationMandatory = privilegeUtil.GetPrivilegeValue(PrivilegeUtil.Previlage.APP_GEO_LOCATION_MANDATORY.name());
        if (FlexiDoctorPriValue == null)
            FlexiDoctorPriValue = "YES";
    }

    /**
     * Sets header flags on each doctor in list order: with SHOW_ORGANISATION_IN_CUSTOMER "YES",
     * the first doctor and each doctor whose hospital differs from the one before it start a
     * group. With the privilege off, every flag is false and the list is returned in its original
     * order. The items themselves are changed in place; only the containing list is new.
     */
    public List<CPDoctors> findNameHeaderFromList(List<CPDoctors> customerList) {
        List<CPDoctors> cpDoctors = new ArrayList<>();
        // Index of the previous item in customerList, so -1 while the first item is being handled.
        int position = -1;
        for (CPDoctors item : customerList) {

            /*Show first char of sorted Data Start*/
            PrivilegeUtil privilegeUtil = new PrivilegeUtil(getActivity());
            String showOrganisationInCustomer = privilegeUtil.GetPrivilegeValue(PrivilegeUtil.Previlage.SHOW_ORGANISATION_IN_CUSTOMER.name());
            if ("YES".equalsIgnoreCase(showOrganisationInCustomer)) {
                // If either hospital name is null, the header flag is left untouched for that
                // item.
                if (position > -1) {
                    CPDoctors previous = customerList.get(position);
                    if (item.getHospital_Name() != null && previous.getHospital_Name() != null) {
                        // Hospitals are compared by trimmed name, ignoring case, when either
                        // account number is empty. Example: "City " after "city" gets no header.
                        if (TextUtils.isEmpty(item.getHospital_Account_Number()) || TextUtils.isEmpty(previous.getHospital_Account_Number())) {
                            if (!String.valueOf(item.getHospital_Name().trim()).equalsIgnoreCase(String.valueOf(previous.getHospital_Name().trim()))) {
                                item.setCustomerNameHeader(true);
                                item.setCustomerNameFirstChar(String.valueOf(item.getHospital_Name()));
                            } else {
                                item.setCustomerNameHeader(false);
                            }
                        } else if (!String.valueOf(item.getHospital_Account_Number().trim()).equalsIgnoreCase(String.valueOf(previous.getHospital_Account_Number().trim()))) {
                            item.setCustomerNameHeader(true);
                            item.setCustomerNameFirstChar(String.valueOf(item.getHospital_Name()));
                        } else {
                            item.setCustomerNameHeader(false);
                        }
                    }
                } else {
                    // The first item always opens a group; its whole hospital name is stored as
                    // the header text.
                    item.setCustomerNameHeader(true);
                    item.setCustomerNameFirstChar(String.valueOf(item.getHospital_Name()));
                }
            } else {
                // Organisation display off: no item shows a hospital header.
                item.setCustomerNameHeader(false);
            }
            cpDoctors.add(item);
            // Moves after the add, so on the next pass position points at the item just handled.
            position++;
            /*Show first char of sorted Data End*/
        }


        // Grouped lists are reordered so that "Others" hospitals come last; sortedList refills
        // cpDoctors in place and returns it.
        if ("YES".equalsIgnoreCase(privilegeUtil.GetPrivilegeValue(PrivilegeUtil.Previlage.SHOW_ORGANISATION_IN_CUSTOMER.name()))) {
            List<CPDoctors> list = sortedList(cpDoctors);
            return list;

        } else {
            return cpDoctors;
        }
    }

    /**
     * Loads the DCR header for DCRId and, on success, loads and groups the CP doctors; a failure
     * or empty result is only logged and leaves the list empty.
     */
    private void getDCRHeaderDetails() {
        DCRHeaderRepository dcrHeaderRepository = new DCRHeaderRepository(getActivity());
        dcrHeaderRepository.SetDCRHeaderCB(new DCRHeaderRepository.GetDCRHeaderCB() {
            @Override
            public void getDCRHeaderSuccessCB(List<DCRHeader> dcrHeaderList) {
                if (dcrHeaderList != null && dcrHeaderList.size() > 0) {
                    // Only the first header row is used.
                    cpCode = dcrHeaderList.get(0).getCP_Code();
                    initializeCPDoctorData();
                    // Copied into a new list so cpDoctorsList is a separate list from the one
                    // returned by the grouping step.
                    cpDoctorsList = new ArrayList<>(findNameHeaderFromList(cpDoctorsList));
                }
            }

            @Override
            public void getDCRHeaderFailureCB(String errorMsg) {
                Log.d("CP Doctors", "" + errorMsg);
            }
        });
        // Results arrive through the callback set above, which must be registered before this
        // call.
        dcrHeaderRepository.GetDCRHeaderDetailsBasedOnDCRId(DCRId);

    }


    @Override
    public void onResume() {
        super.onResume();
        // The click listener is attached on every resume, so it replaces any earlier listener on
        // the same adapter. It is kept for the adapters that a search builds.
        mAdapter.setOnItemClickListener(doctorClickListener = new CPDoctorsListAdapter.MyClickListener() {
            @Override
            public void onItemClick(final int position, View v) {
                // Chemist-visit mode skips the check-in check entirely.
                if (!isFromChemistDayVisit) {
                    // The check-in check applies only when IS_DCR_PUNCH_IN_OUT_ENABLED is "YES"
                    // and the DCR date, passed through DateHelper.getDBFormat, equals
                    // DateHelper.getCurrentDate(), meaning a DCR dated today.
                    if (privilegeUtil.GetPrivilegeValue(PrivilegeUtil.Previlage.IS_DCR_PUNCH_IN_OUT_ENABLED.name()).equalsIgnoreCase("YES") && DateHelper.getDBFormat(PreferenceUtils.getDCRDate(getActivity()), "dd-MMM-yyyy").equalsIgnoreCase(DateHelper.getCurrentDate())) {
                        // True means a visit for this DCR was found; its alert has already been
                        // shown and the tap goes no further.
                        boolean punchValidationStatus = checkPunchTimingValidation();

                        if (!punchValidationStatus) {

                            showPunchTimeAlert(position, v);

                        }
                    } else {

                        onBindDoctorVisitDetails(position, v);

                    }
                } else {
                    onBindDoctorVisitDetails(position, v);
                }
            }
        });
    }

    /**
     * Asks the user to confirm checking in to the tapped doctor, showing the current time as the
     * check-in time; "Check-In" continues to the visit flow and "Cancel" only closes the dialog.
     */
    private void showPunchTimeAlert(final int position, final View v) {

        final String customerName = mAdapter.getItemAt(position).getCustomer_Name();

        // The doctor label is taken from the DOCTOR_CAPTION_DISPLAY_NAME privilege.
        String title = "Check-In time for " + customerName + " is \n " + DateHelper.getCurrentDateAndTimeFor12Hrs() + "." + "\nYou cannot able to visit other " + privilegeUtil.GetPrivilegeValue(PrivilegeUtil.Previlage.DOCTOR_CAPTION_DISPLAY_NAME.name()) + "'s until Check-out " + mAdapter.getItemAt(position).getCustomer_Name();

        new iOSDialogBuilder(getActivity())
                .setTitle("Check-In")
                .setSubtitle(title)
                .setBoldPositiveLabel(false)
                .setCancelable(true)
                .setSingleButtonView(false)
                .setPositiveListener("Check-In", new iOSDialogClickListener() {
                    @Override
                    public void onClick(iOSDialog dialog) {
                        dialog.dismiss();
                        onBindDoctorVisitDetails(position, v);
                    }
                })
                .setNegativeListener("Cancel", new iOSDialogClickListener() {
                    @Override
                    public void onClick(iOSDialog dialog) {
                        dialog.dismiss();
                    }
                }).setSinglePositiveListener("", null).build().show();

    }

    /**
     * Returns true and shows the blocking alert when the repository returns a visit for the
     * current DCR; returns false, with no UI, when it returns null.
     */
    private boolean checkPunchTimingValidation() {

        DCRDoctorVisitRepository dcrDoctorVisitRepository = new DCRDoctorVisitRepository(getActivity());
        int dcrId = PreferenceUtils.getDCRId(getActivity());
        // Reads the DCR id from preferences again instead of using the DCRId field.
        DCRDoctorVisit dcrDoctorVisit = dcrDoctorVisitRepository.getPunchTimeValidation(dcrId);
        if (dcrDoctorVisit != null) {
            showPunchValidationAlert(dcrDoctorVisit);

            return true;
        }

        return false;
    }

    /**
     * Tells the user which doctor they checked in to, and when; "Go to Modify" opens
     * DoctorVisitModify, where that visit can be checked out.
     */
    private void showPunchValidationAlert(final DCRDoctorVisit doctorVisit) {

        // The stored start time is parsed with the "yyyy-MM-dd HH:mm:ss" pattern for display.
        String title = "Check-In time for " + doctorVisit.getDoctor_Name() + " is \n " + DateHelper.getTimeDisplayFormat(doctorVisit.getCustomer_Met_StartTime(), "yyyy-MM-dd HH:mm:ss") + "." + "\nYou need to Check-out " + doctorVisit.getDoctor_Name() + " for other visits.";

        new iOSDialogBuilder(getActivity())
                .setTitle("Not Allowed to visit")
                .setSubtitle(title)
                .setBoldPositiveLabel(false)
                .setCancelable(true)
                .setSingleButtonView(false)
                .setPositiveListener("Go to Modify", new iOSDialogClickListener() {
                    @Override
                    public void onClick(iOSDialog dialog) {
                        dialog.dismiss();
                        Intent i = new Intent(getActivity(), DoctorVisitModify.class);
                        startActivity(i);
                    }
                })
                .setNegativeListener("Cancel", new iOSDialogClickListener() {
                    @Override
                    public void onClick(iOSDialog dialog) {
                        dialog.dismiss();
                    }
                }).setSinglePositiveListener("", null).build().show();

    }

    /**
     * Routes a confirmed tap: chemist-visit mode hands the doctor to the RCPA screen. A launch
     * flagged KEY_DASHBOARD shows a notice and opens the dashboard. Any other tap opens the visit
     * screen, either directly or through the location and geofence flow.
     */
    private void onBindDoctorVisitDetails(final int position, View v) {
        if (isFromChemistDayVisit) {
            DCRDoctorVisit dcrDoctorVisit = new DCRDoctorVisit();
            // Only these five fields of the visit object are filled.
            dcrDoctorVisit.setDoctor_Name(mAdapter.getItemAt(position).getCustomer_Name());
            dcrDoctorVisit.setMDL_Number(mAdapter.getItemAt(position).getMDL_Number());
            dcrDoctorVisit.setDoctor_Code(mAdapter.getItemAt(position).getCustomer_Code());
            dcrDoctorVisit.setSpeciality_Name(mAdapter.getItemAt(position).getSpeciality_Name());
            dcrDoctorVisit.setCategory_Name(mAdapter.getItemAt(position).getCategory_Name());
            Intent intent = new Intent(getActivity(), RcpaSalesProducts.class);
            // The RCPA screen receives the doctor through preferences, not through intent extras.
            PreferenceUtils.setSelectedChemistRCPADoctorObj(getActivity(), dcrDoctorVisit);
            intent.putExtra(IS_FROM_FIELD_CHEMIST_VISIT, true);
            // Started for a result with CHEMIST_RCPA_DETAILS (4) as the request code.
            startActivityForResult(intent, CHEMIST_RCPA_DETAILS);
        } else {
            // Reads the host activity's launch intent; a missing extra counts as false.
            boolean is_dashboard = getActivity().getIntent().getBooleanExtra("KEY_DASHBOARD", false);
            if (!is_dashboard) {
                // These fields must be set before doctorLocationFetch, which builds its Customer
                // from them.
                selectedDoctorName = mAdapter.getItemAt(position).getCustomer_Name();
                selectedDoctorCode = mAdapter.getItemAt(position).getCustomer_Code();
                selectedDoctorRegionCode = PreferenceUtils.getRegionCode(getActivity());
                selectedDoctorSpecialityName = mAdapter.getItemAt(position).getSpeciality_Name();

                // Geo-location mandatory: opening the visit screen waits for the location fetch
                // and a successful geofence result.
                if ("YES".equalsIgnoreCase(geoLocationMandatory)) {
                    doctorLocationFetch(position);
                } else {
                    Intent intent = new Intent(getActivity(), AddDoctorVisitDetailsListActivity.class);
                    // The tapped doctor is also stored in preferences, where the visit screen can
                    // read it besides the extras.
                    PreferenceUtils.setSelectedCPDoctorObj(getActivity(), mAdapter.getItemAt(position));
                    Log.e("doctor----- obj", PreferenceUtils.getSelectedCPDoctorObj(getActivity()));
                    intent.putExtra("DOCTOR_NAME", mAdapter.getItemAt(position).getCustomer_Name());
                    intent.putExtra("DOCTOR_ID", mAdapter.getItemAt(position).getCustomer_Code());
                    intent.putExtra("DOCTOR_MDL", mAdapter.getItemAt(position).getMDL_Number());
                    intent.putExtra("DOCTOR_SPECIALIST", mAdapter.getItemAt(position).getSpeciality_Name());
                    intent.putExtra("DOCTOR_CORE", mAdapter.getItemAt(position).getCategory_Name());
                    intent.putExtra("DOCTOR_STREET", mAdapter.getItemAt(position).getLocal_Area());
                    intent.putExtra("DOCTOR_AREA", mAdapter.getItemAt(position).getRegion_Name());

                    // Check-in extras are added only for a DCR dated today with punch in/out
                    // enabled; PunchStatus 1 goes with the current time, GMT and UTC zone names
                    // and the offset.
                    if (privilegeUtil.GetPrivilegeValue(PrivilegeUtil.Previlage.IS_DCR_PUNCH_IN_OUT_ENABLED.name()).equalsIgnoreCase("YES") && DateHelper.getDBFormat(PreferenceUtils.getDCRDate(getActivity()), "dd-MMM-yyyy").equalsIgnoreCase(DateHelper.getCurrentDate())) {
                        intent.putExtra("PunchStartTime", DateHelper.getCurrentDateAndTime24Hrs());
                        intent.putExtra("PunchTimeZone", DateHelper.getTimeZone("GMT"));
                        intent.putExtra("PunchStatus", 1);
                        intent.putExtra("PunchOffSet", DateHelper.getOffSet());
                        intent.putExtra("PunchUTCZone", DateHelper.getTimeZone("UTC"));
                    }


                    // Finishing the list activity removes it from the back stack, so going back
                    // from the visit screen does not return to this list.
                    getActivity().finish();

                    startActivity(intent);
                }
            } else {
                // A KEY_DASHBOARD launch never opens a visit; it shows a toast and starts the
                // dashboard.
                Toast.makeText(getActivity(), "Work under progress", Toast.LENGTH_LONG).show();
                Intent i = new Intent(getActivity(), DashboardActivity.class);
                startActivity(i);
            }
        }

    }

    /**
     * Loads the CP doctors for cpCode and flags those already chosen in this DCR.
     */
    private void initializeCPDoctorData() {
        // May be null when the host activity was started without the extra; the flag loop below
        // then does nothing.
        selectedDoctor = (ArrayList<DCRDoctorVisit>) getActivity().getIntent().getSerializableExtra("selectedDoctorList");
        // Cleared before the query, so a failed or empty load leaves an empty list.
        cpDoctorsList = new ArrayList<>();
        CampaignPlannerRepository repository = new CampaignPlannerRepository(getActivity());
        repository.SetGetCPDoctorsCB(new CampaignPlannerRepository.GetCPDoctorsCB() {
            @Override
            public void GetCPDoctorsSuccessCB(List<CPDoctors> cpDoctorList) {
                // The "empty list" view shows when no doctors come back and is hidden when some
                // do.
                if (cpDoctorList != null && cpDoctorList.size() > 0) {
                    Log.d("CPDoctorsList Size", "" + cpDoctorList.size());
                    cpDoctorsList = new ArrayList<CPDoctors>();
                    // The repository's list becomes the fragment's full list directly, without a
                    // copy.
                    cpDoctorsList = cpDoctorList;
                    emptyList.setVisibility(View.GONE);
                } else {
                    emptyList.setVisibility(View.VISIBLE);
                }

            }

            @Override
            public void GetCPDoctorsFailureCB(String errorMsg) {
                Log.d("CPDoctors Error:", errorMsg);
            }
        });
        // The flag loop below works on whatever cpDoctorsList holds once this call returns.
        repository.GetCPDoctorsListGroupByHospitalName(cpCode, "CUSTOMER_NAME");

        // Marks each CP doctor whose code matches, ignoring case, any selected visit's doctor
        // code; visits with a null doctor code never match.
        if (selectedDoctor != null && selectedDoctor.size() > 0) {
            for (DCRDoctorVisit dcrDoctorVisit : selectedDoctor) {
                for (CPDoctors cpDoctors : cpDoctorsList) {
                    if (dcrDoctorVisit.getDoctor_Code() != null && dcrDoctorVisit.getDoctor_Code().equalsIgnoreCase(cpDoctors.getCustomer_Code()))
                        cpDoctors.setFlag(true);
                }
            }
        }
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // Example: "CARD" becomes "card" and matches a doctor whose speciality is "Cardiology".
        if (!TextUtils.isEmpty(newText)) {
            newText = newText.toLowerCase();
            List<CPDoctors> filteredCPDoctors = new ArrayList<>();
            for (CPDoctors cpDoctor : cpDoctorsList) {
                String category, address;
                if (TextUtils.isEmpty(cpDoctor.getCategory_Name()))
                    category = "";
                else
                    category = cpDoctor.getCategory_Name();
                if (TextUtils.isEmpty(cpDoctor.getLocal_Area()))
                    address = "";
                else
                    address = cpDoctor.getLocal_Area();

                // Doctors with an empty name, speciality or region never appear in search results,
                // even if another field matches.
                if (!TextUtils.isEmpty(cpDoctor.getCustomer_Name()) && !TextUtils.isEmpty(cpDoctor.getSpeciality_Name()) && !TextUtils.isEmpty(cpDoctor.getRegion_Name())) {
                    if (cpDoctor.getCustomer_Name().toLowerCase().contains(newText) ||
                            cpDoctor.getSpeciality_Name().toLowerCase().contains(newText) ||
                            (!TextUtils.isEmpty(cpDoctor.getHospital_Name()) && cpDoctor.getHospital_Name().toLowerCase().contains(newText)) ||
                            (!TextUtils.isEmpty(cpDoctor.getHospital_Account_Number()) && cpDoctor.getHospital_Account_Number().toLowerCase().contains(newText)) ||
                            category.toLowerCase().contains(newText) ||
                            address.toLowerCase().contains(newText) ||
                            cpDoctor.getRegion_Name().toLowerCase().contains(newText)) {
                        filteredCPDoctors.add(cpDoctor);
                    }
                }
            }
            // A new adapter replaces mAdapter; the saved click listener is attached again so taps
            // on filtered rows still work.
            mAdapter = new CPDoctorsListAdapter(filteredCPDoctors, getActivity());
            mAdapter.setOnItemClickListener(doctorClickListener);
            mRecyclerView.setAdapter(mAdapter);
            mAdapter.notifyDataSetChanged();
            if (filteredCPDoctors.size() == 0)
                noSearchResult.setVisibility(View.VISIBLE);
            else
                noSearchResult.setVisibility(View.GONE);
        } else {
            // An empty query shows the full list again, with the "no result" text shown only if
            // that list is empty.
            mAdapter = new CPDoctorsListAdapter(cpDoctorsList, getActivity());
            mAdapter.setOnItemClickListener(doctorClickListener);
            mRecyclerView.setAdapter(mAdapter);
            mAdapter.notifyDataSetChanged();
            if (cpDoctorsList.size() == 0)
                noSearchResult.setVisibility(View.VISIBLE);
            else
                noSearchResult.setVisibility(View.GONE);
        }

        // Returning true marks the change as handled.
        return true;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        return false;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_activity, menu);
        this.mMenu = menu;
        // The host activity is cast here, so it must be a DoctorsListActivity.
        doctorsListActivity = (DoctorsListActivity) getActivity();
        MenuItem searchItem = mMenu.findItem(R.id.search);
        // Hidden by default; made visible below only for a non-empty doctor list.
        searchItem.setVisible(false);
        SearchView searchView = (SearchView) MenuItemCompat.getActionView(searchItem);
        searchView.clearFocus();
        // Lets the expanded search field use the full toolbar width.
        searchView.setMaxWidth(Integer.MAX_VALUE);
        searchView.setOnQueryTextListener(CPFragment.this);


        if (searchItem != null) {
            if (cpDoctorsList != null && cpDoctorsList.size() > 0) {
                searchItem.setVisible(true);

                new CPDoctorsListAdapter(cpDoctorsList);
            }
            // Both handlers return true, so expanding and collapsing are always allowed.
            MenuItemCompat.setOnActionExpandListener(searchItem, new MenuItemCompat.OnActionExpandListener() {
                @Override
                public boolean onMenuItemActionExpand(MenuItem menuItem) {
                    return true;
                }


                @Override
                public boolean onMenuItemActionCollapse(MenuItem menuItem) {
                    new CPDoctorsListAdapter(cpDoctorsList);
                    return true;
                }
            });
        }


    }

    /**
     * Requests the device location for the selected doctor; on success it stores the coordinates
     * and goes on to load the doctor's addresses.
     */
    private void doctorLocationFetch(final int position) {
        GeoLocationUtils geoFenceUseCases = new GeoLocationUtils(getActivity());
        geoFenceUseCases.setGeoLocationDetailsCB(new GeoLocationUtils.GeoLocationDetailsCB() {
            @Override
            public void geoLocationDetailsSuccessCB(GeoLocationModel geoLocationModel) {

                // A null model ends the flow silently with no message.
                if (geoLocationModel != null) {
                    CPFragment.this.geoLocationModel = geoLocationModel;
                    customerLatitude = CPFragment.this.geoLocationModel.getLatitude();
                    customerLongitude = CPFragment.this.geoLocationModel.getLongitude();
                    getCustomerLatLongDetails(position);

                }

            }

            @Override
            public void geoLocationDetailsFailureCB(String errorMsg) {
                // Only a "Permission Error" failure, matched ignoring case, shows a message; other
                // failures are ignored.
                if (errorMsg.equalsIgnoreCase("Permission Error")) {
                    Toast.makeText(getActivity(), "Contoso CRM needs to access your " + "Location. Kindly enable the Location access permission under Contoso CRM App Info settings.", Toast.LENGTH_LONG).show();
                }

            }
        });

        // Describes the doctor, the screen type and the DCR date for the location request; the
        // selected* fields set on tap supply the values.
        Customer cst = new Customer();
        cst.setRegion_Code(selectedDoctorRegionCode);
        cst.setCustomer_Code(selectedDoctorCode);
        cst.setCustomer_Name(selectedDoctorName);
        cst.setSpeciality_Name(selectedDoctorSpecialityName);
        cst.setCustomer_Entity_Type("DOCTOR");
        cst.setScreen_Type("DCR_DOCTOR_VISIT");
        cst.setDate(DateHelper.getDBFormat(PreferenceUtils.getDCRDate(getActivity()), "dd-MMM-yyyy"));

        geoFenceUseCases.getDeviceLatLongDetails(getActivity(), true, true, true, true, cst);
    }

    /**
     * Loads the stored addresses of the tapped doctor for the user's own region code and passes
     * them on to the geofence step.
     */
    private void getCustomerLatLongDetails(int position) {

        String customerCode = mAdapter.getItemAt(position).getCustomer_Code();
        String regionCode = PreferenceUtils.getRegionCode(getActivity());
        DoctorAddressLocationRepository doctorAddressLocationRepository = new DoctorAddressLocationRepository(getActivity());
        // Kept in the field because the geofence loop later reads coordinates from it.
        doctorLocationAddressModels = doctorAddressLocationRepository.getCustomerAddressDataFromCustomerCode(customerCode, regionCode);

        geoFencingCalculation(position, doctorLocationAddressModels);

    }

    /**
     * With no address data a short "Empty Data" toast ends the flow. With more than one address in
     * the first record the user must pick one; otherwise the comparison runs directly over all
     * addresses.
     */
    private void geoFencingCalculation(int position, List<DoctorLocationAddressModel> doctorLocationAddressModels) {

        if (doctorLocationAddressModels != null && doctorLocationAddressModels.size() > 0) {

            // Only the first address record is considered.
            DoctorLocationAddressModel addressModels = doctorLocationAddressModels.get(0);

            // Example: a doctor with three stored addresses gets the picker dialog, while one with
            // a single address goes straight to the comparison.
            if (addressModels.getLstAddressdetails().size() > 1) {
                multipleDoctorAddressAlertDialog(selectedDoctorName, position, doctorLocationAddressModels);
                dataPosition = position;
            } else {
                geoFencingCustomerAndDoctorLatLongDifference(position, doctorLocationAddressModels, false);
            }

        } else {
            Toast.makeText(getActivity(), "Empty Data", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Collects stored coordinates for the doctor and asks GeoFencingUtils to compare them with the
     * device position; only a non-null success result opens the visit screen.
     */
    public void geoFencingCustomerAndDoctorLatLongDifference(final int position,
                                                             final List<DoctorLocationAddressModel> addressModels,
                                                             boolean multipleLocationEnable) {
        // Stored in the field because the loop below reads it through the field, not the
        // parameter.
        this.multipleLocationEnable = multipleLocationEnable;
        double customerLatitudeFromDb;
        double customerLongitudeFromDb;
        // A new list each call, so coordinates from an earlier attempt are never reused.
        latLongModelList = new ArrayList<>();
        for (int i = 0; i < addressModels.size(); i++) {
            for (int j = 0; j < addressModels.get(0).getLstAddressdetails().size(); j++) {
                // Picker mode: only addresses the user marked selected are compared.
                if (CPFragment.this.multipleLocationEnable) {
                    // Addresses with an empty latitude or longitude are skipped in both modes.
                    if (doctorLocationAddressModels.get(0).getLstAddressdetails().get(j).isSelected()
                            && !TextUtils.isEmpty(doctorLocationAddressModels.get(0).getLstAddressdetails().get(j).getLatitude())
                            && !TextUtils.isEmpty(doctorLocationAddressModels.get(0).getLstAddressdetails().get(j).getLongitude())) {
                        customerLatitudeFromDb = Double.parseDouble(doctorLocationAddressModels
                                .get(0).getLstAddressdetails().get(j).getLatitude());
                        customerLongitudeFromDb = Double.parseDouble(doctorLocationAddressModels
                                .get(0).getLstAddressdetails().get(j).getLongitude());
                        selectedCustomerAddressID = doctorLocationAddressModels.get(0)
                                .getLstAddressdetails().get(j).getAddress_Id();
                        latLongModelList.add(new LatLongModel(customerLatitudeFromDb, customerLongitudeFromDb));
                    }
                } else if (!TextUtils.isEmpty(doctorLocationAddressModels.get(0).getLstAddressdetails().get(j).getLatitude())
                        && !TextUtils.isEmpty(doctorLocationAddressModels.get(0).getLstAddressdetails().get(j).getLongitude())) {
                    customerLatitudeFromDb = Double.parseDouble(doctorLocationAddressModels
                            .get(0).getLstAddressdetails().get(j).getLatitude());
                    customerLongitudeFromDb = Double.parseDouble(doctorLocationAddressModels
                            .get(0).getLstAddressdetails().get(j).getLongitude());
                    selectedCustomerAddressID = doctorLocationAddressModels.get(0)
                            .getLstAddressdetails().get(j).getAddress_Id();
                    latLongModelList.add(new LatLongModel(customerLatitudeFromDb, customerLongitudeFromDb));
                }

            }


        }
        // Compares the customerLatitude/customerLongitude device position against
        // latLongModelList; the result arrives through the callback below.
        GeoFencingUtils geoFencingUtils = new GeoFencingUtils(getActivity());
        geoFencingUtils.setCustomerLatLongDetailsCB(new GeoFencingUtils.CustomerLatLongDetailsCB() {
            @Override
            public void customerLatLongDetailsSuccessCB(LatLongModel latLongModel) {

                // A null result ends the flow silently.
                if (latLongModel != null) {
                    LatLongModel latLongModels = new LatLongModel();
                    latLongModels.setRemarks(latLongModel.getRemarks());
                    latLongModels.setLatitude(latLongModel.getLatitude());
                    latLongModels.setLongitude(latLongModel.getLongitude());

                    // Builds the same visit intent as the path without a geofence, for the doctor
                    // at the same position in the current adapter.
                    Intent intent = new Intent(getActivity(), AddDoctorVisitDetailsListActivity.class);
                    PreferenceUtils.setSelectedCPDoctorObj(getActivity(), mAdapter.getItemAt(position));
                    Log.e("doctor----- obj", PreferenceUtils.getSelectedCPDoctorObj(getActivity()));
                    intent.putExtra("DOCTOR_NAME", mAdapter.getItemAt(position).getCustomer_Name());
                    intent.putExtra("DOCTOR_ID", mAdapter.getItemAt(position).getCustomer_Code());
                    intent.putExtra("DOCTOR_MDL", mAdapter.getItemAt(position).getMDL_Number());
                    intent.putExtra("DOCTOR_SPECIALIST", mAdapter.getItemAt(position).getSpeciality_Name());
                    intent.putExtra("DOCTOR_CORE", mAdapter.getItemAt(position).getCategory_Name());
                    intent.putExtra("DOCTOR_STREET", mAdapter.getItemAt(position).getLocal_Area());
                    intent.putExtra("DOCTOR_AREA", mAdapter.getItemAt(position).getRegion_Name());

                    // As in the non-geofence path, the punch extras are added only for a DCR
                    // dated today.
                    if (privilegeUtil.GetPrivilegeValue(PrivilegeUtil.Previlage.IS_DCR_PUNCH_IN_OUT_ENABLED.name()).equalsIgnoreCase("YES") && DateHelper.getDBFormat(PreferenceUtils.getDCRDate(getActivity()), "dd-MMM-yyyy").equalsIgnoreCase(DateHelper.getCurrentDate())) {
                        intent.putExtra("PunchStartTime", DateHelper.getCurrentDateAndTime24Hrs());
                        intent.putExtra("PunchTimeZone", DateHelper.getTimeZone("GMT"));
                        intent.putExtra("PunchStatus", 1);
                        intent.putExtra("PunchOffSet", DateHelper.getOffSet());
                        intent.putExtra("PunchUTCZone", DateHelper.getTimeZone("UTC"));
                    }


                    // Finishing before the start keeps this list out of the back stack.
                    getActivity().finish();

                    startActivity(intent);


                }


            }

            // A failed comparison has no handling here, so the user stays on the list.
            @Override
            public void customerLatLongDetailsFailureCB(String errorMsg) {

            }
        });
        // Passes the screen label, the last collected address id and the doctor name along with
        // both sets of coordinates.
        geoFencingUtils.latLongDifference("DCR Doctor Visit", selectedCustomerAddressID, selectedDoctorName, customerLatitude, customerLongitude, latLongModelList);
    }


    /**
     * Shows the doctor's addresses in a dialog; "Done" runs the geofence comparison with the
     * picked address once exactly one is marked selected.
     */
    private void multipleDoctorAddressAlertDialog(String title, final int position,
                                                  final List<DoctorLocationAddressModel> addressModels) {
        AlertDialog.Builder alertDialogBuilder;
        final AlertDialog mAlertDialog;
        final Context finalContext;
        final DoctorAddressListAdapter categoryAdapter;
        final MessageDialog messageDialog;

        // The layout is inflated with a null parent because the dialog supplies its own container.
        alertDialogBuilder = new AlertDialog.Builder(getContext());
        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.multiple_doctor_address_activity, null);
        alertDialogBuilder.setView(view);

        alertDialogBuilder.setCancelable(true);
        finalContext = view.getContext();

        EmptyRecyclerView mRecyclerView = (EmptyRecyclerView) view.findViewById(R.id.doctor_address_recycler_view);
        TextView addressContent = (TextView) view.findViewById(R.id.address_content);
        mRecyclerView.setLayoutManager(

                new LinearLayoutManager(finalContext));

        Toolbar toolbar = (Toolbar) view.findViewById(R.id.complaint_toolbar);
        Button done = (Button) view.findViewById(R.id.done);
        messageDialog = new MessageDialog(finalContext);
        // The adapter works on the same address models whose isSelected flags Done reads later.
        categoryAdapter = new DoctorAddressListAdapter(finalContext, addressModels);
        mRecyclerView.setAdapter(categoryAdapter);

        // The toolbar title and text are set after show(); they still appear because they belong
        // to the inflated view the dialog shows.
        mAlertDialog = alertDialogBuilder.create();
        if (mAlertDialog != null) {
            if (!mAlertDialog.isShowing()) {
                mAlertDialog.show();
            }
        }
        toolbar.setTitle(title);
        addressContent.setText("We have found the below addresses for this " + title + ". " + "Please tap on the address, if you are at any of the below addresses.");

        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Counts addresses marked selected in the first record.
                int selectedAddressCount = 0;
                for (int i = 0; i < addressModels.get(0).getLstAddressdetails().size(); i++) {
                    if (addressModels.get(0).getLstAddressdetails().get(i).isSelected()) {
                        selectedAddressCount++;

                    }
                }

                // Zero or several selections keep the dialog open with a toast. Example: picking
                // two addresses gives "Select only one Address to update.".
                if (selectedAddressCount > 0) {

                    if (selectedAddressCount > 1) {
                        Toast.makeText(finalContext, "Select only one Address to update.", Toast.LENGTH_SHORT).show();
                    } else {
                        // Runs in picker mode, so only the single selected address is compared;
                        // the dialog then closes.
                        geoFencingCustomerAndDoctorLatLongDifference(position, addressModels, true);
                        if (mAlertDialog != null) {
                            mAlertDialog.dismiss();
                        }
                    }
                } else {

                    Toast.makeText(finalContext, "Select Any One of the Address", Toast.LENGTH_SHORT).show();
                }

            }
        });
    }

    /**
     * Moves doctors whose hospital name equals "Others" (ignoring case) to the end and keeps the
     * relative order inside both groups. It writes the result back into the given list and returns
     * that same list. Example: [Others-A, City-B, others-C, Park-D] becomes [City-B, Park-D,
     * Others-A, others-C].
     */
    public List<CPDoctors> sortedList(List<CPDoctors> customerModelList) {
        List<CPDoctors> filteredModelList = new ArrayList<>();
        List<CPDoctors> othersList = new ArrayList<>();
        if (customerModelList != null && customerModelList.size() > 0) {
            for (CPDoctors customer : customerModelList) {
                // Empty or null hospital names stay in the main group.
                if (!TextUtils.isEmpty(customer.getHospital_Name()) && customer.getHospital_Name().equalsIgnoreCase("Others")) {
                    othersList.add(customer);
                } else {
                    filteredModelList.add(customer);
                }
            }
        }
        // The partitions are built before clearing, so the list that is passed in can be refilled
        // with its own items.
        customerModelList.clear();
        customerModelList.addAll(filteredModelList);
        customerModelList.addAll(othersList);
        return customerModelList;
    }
}
