/*
 * Shows the region's customer list in a searchable, fast-scrolling list and turns a tap on a row
 * into the next visit screen. In chemist-visit mode the tapped customer is saved to preferences
 * and RcpaSalesProducts is opened for a result. Otherwise an optional check-in step runs, then
 * either the details screen opens at once or, when geolocation is mandatory, the device location
 * is fetched, the customer's stored addresses are loaded, one address may be picked in a dialog,
 * and a geo-fence check opens the details screen on success. The selected-doctor fields, device
 * coordinates, address models and dataPosition carry state across these asynchronous steps, and
 * row positions always index whatever adapter mAdapter holds at that moment.
 */
package com.belvotec.pevonia.dcr.doctorVisit;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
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

import com.belvotec.pevonia.API.model.DoctorLocationAddressListDetailModel;
import com.belvotec.pevonia.API.model.DoctorLocationAddressModel;
import com.belvotec.pevonia.API.model.GeoLocationModel;
import com.belvotec.pevonia.Adapters.DummyDoctorsListAdapter;
import com.belvotec.pevonia.EmptyRecyclerView;
import com.belvotec.pevonia.R;
import com.belvotec.pevonia.RootFragment;
import com.belvotec.pevonia.alertDialog.iOSDialog;
import com.belvotec.pevonia.alertDialog.iOSDialogBuilder;
import com.belvotec.pevonia.alertDialog.iOSDialogClickListener;
import com.belvotec.pevonia.db.CustomerRepository;
import com.belvotec.pevonia.db.DCRDoctorVisitRepository;
import com.belvotec.pevonia.db.DoctorAddressLocationRepository;
import com.belvotec.pevonia.fastScroller.RecyclerViewFastScroller;
import com.belvotec.pevonia.home.DashboardActivity;
import com.belvotec.pevonia.models.Customer;
import com.belvotec.pevonia.models.DCRDoctorVisit;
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
 * Fragment for the customer list. It also listens to the toolbar SearchView, so each query change
 * rebuilds the list adapter.
 */
public class MasterFragment extends RootFragment implements SearchView.OnQueryTextListener {
    public SearchView Search;
    TextView noSearchResult;
    TextView doctorsEmptyText;
    View emptyList;
    /**
     * Holds the RIGID_DOCTOR_ENTRY privilege, set to "YES" when the lookup returns null. A value
     * of "YES" keeps the add_doctor menu item hidden.
     */
    String FlexiDoctorPriValue;
    DoctorsListActivity doctorsListActivity;
    /**
     * Display caption from DOCTOR_CAPTION_DISPLAY_NAME, used in the empty-list text and in the
     * check-in alert.
     */
    String doctorCaptionNamePriValue;
    private RecyclerView mRecyclerView;
    /**
     * Replaced by a new adapter on every search change. getItemAt(position) in the click and
     * geo-fence code reads from whichever adapter is current.
     */
    DummyDoctorsListAdapter mAdapter;
    Menu mMenu;
    /**
     * Visits passed in the host intent as "selectedDoctorList". Customers whose code matches one
     * of them are flagged when the list loads.
     */
    ArrayList<DCRDoctorVisit> selectedDoctor;
    /**
     * When true, a tap skips the punch and geo checks and opens RcpaSalesProducts instead of the
     * doctor visit screen.
     */
    boolean isFromChemistDayVisit;

    private List<Customer> doctors = new ArrayList<>();
    DCRDoctorVisit dcrDoctorVisit;
    /**
     * Request code used when RcpaSalesProducts is started for a result.
     */
    int CHEMIST_RCPA_DETAILS = 4;
    /**
     * Compared with the result code, not the request code, in onActivityResult.
     */
    int REQUEST_CODE = 1;
    private String geoLocationMandatory = "";
    GeoLocationModel geoLocationModel;
    private PrivilegeUtil privilegeUtil;
    /**
     * Address models for the tapped customer. They start from the "CUSTOMER_OBJECT" argument and
     * are later replaced from the repository or from an activity result. The geo-fence method
     * reads address entries from this field.
     */
    List<DoctorLocationAddressModel> doctorLocationAddressModels = new ArrayList<>();
    /**
     * Candidate address coordinates, rebuilt on each geo-fence check and passed to
     * GeoFencingUtils.latLongDifference.
     */
    ArrayList<LatLongModel> latLongModelList;
    /**
     * Copied from the tapped row in onClickItem. The location request and the geo-fence call read
     * them later, after the adapter may have changed.
     */
    String selectedDoctorName = "", selectedDoctorCode = "", selectedDoctorRegionCode = "", selectedDoctorSpecialityName = "";
    /**
     * Ends up as the id of the last address added to latLongModelList during a geo-fence check.
     * Stays 0 when no address qualifies.
     */
    int selectedCustomerAddressID = 0;
    /**
     * Filled from the device location in doctorLocationFetch and sent as "customer_latitude" and
     * "customer_longitude" to the details screen.
     */
    double customerLatitude = 0.0, customerLongitude = 0.0;
    GeoFencingUtils geoFencingUtils;
    /**
     * Region used to query customers: the "ACC_REGION_CODE" argument when present, otherwise the
     * region stored in preferences.
     */
    String mSFCRegionCode;
    /**
     * Saved when the multiple-address dialog is shown. It is reused as the row position when an
     * activity result, or a view created with "from_activity_result", restarts the geo-fence
     * check.
     */
    int dataPosition = 0;
    /**
     * Read from the arguments. When true, onCreateView runs a geo-fence check straight away using
     * the argument address list.
     */
    boolean fromActivityResult = false;
    /**
     * Records whether the last geo-fence check was limited to the addresses the user selected.
     */
    boolean multipleLocationEnable = false;

    /**
     * Requests menu callbacks and caches the host. The host must be a DoctorsListActivity, or the
     * cast throws ClassCastException.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Without this call onCreateOptionsMenu is never invoked, so the search and add items
        // would not appear.
        setHasOptionsMenu(true);
        super.onCreate(savedInstanceState);

        doctorsListActivity = ((DoctorsListActivity) getActivity());
    }

    /**
     * Builds the list UI in a fixed order. Privileges and region are read first, customers are
     * loaded and header-marked, and only then is the adapter set. A fast-scroller layout hook
     * reads mAdapter, so the adapter must exist before the first layout pass.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.master_fragment, container, false);
        // Relies on doctorsListActivity, which onCreate sets before this method runs.
        getSFCPrivilegeValues();
        privilegeUtil = new PrivilegeUtil(getActivity());

        // getArguments() is dereferenced here, so the fragment must be created with an arguments
        // bundle.
        Bundle mBundle = getArguments();
        if (mBundle.getString("ACC_REGION_CODE") != null) {
            mSFCRegionCode = mBundle.getString("ACC_REGION_CODE");
        } else {
            mSFCRegionCode = PreferenceUtils.getRegionCode(getActivity());
        }

        if (mBundle != null) {
            isFromChemistDayVisit = getArguments().getBoolean("Is_From_Field_Chemist_Visit");
            fromActivityResult = getArguments().getBoolean("from_activity_result");
            // Unchecked cast. The argument is expected to be a serialized List of
            // DoctorLocationAddressModel, and may be absent, which leaves the field null.
            doctorLocationAddressModels = (List<DoctorLocationAddressModel>) getArguments().getSerializable("CUSTOMER_OBJECT");
        }

        RecyclerViewFastScroller fastScroller = (RecyclerViewFastScroller) view.findViewById(R.id.fastscroller);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        noSearchResult = (TextView) view.findViewById(R.id.empty_state);
        doctorsEmptyText = (TextView) view.findViewById(R.id.doctors_empty_text);
        emptyList = view.findViewById(R.id.empty_list);
        mRecyclerView.addItemDecoration(new SimpleDividerItemDecoration(getActivity()));
        mRecyclerView.setHasFixedSize(true);
        // The anonymous layout manager shows the fast scroller only when the list is at the top
        // and holds more rows than fit on screen. Once the user scrolls down, the current
        // visibility is left alone.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false) {
            @Override
            public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
                super.onLayoutChildren(recycler, state);

                final int firstVisibleItemPosition = findFirstVisibleItemPosition();
                // Only re-evaluate the scroller while the list is scrolled to the top
                if (firstVisibleItemPosition != 0) {
                    if (firstVisibleItemPosition == RecyclerView.NO_POSITION) {
                        fastScroller.setVisibility(View.GONE);
                    }
                    return;
                }
                final int lastVisibleItemPosition = findLastVisibleItemPosition();
                // For example, with rows 0 to 9 visible the count is 10. A 30-row list then shows
                // the scroller, while an 8-row list that fits entirely (0 to 7, count 8) hides it.
                final int itemsShown = lastVisibleItemPosition - firstVisibleItemPosition + 1;

                if (mAdapter.getItemCount() > itemsShown) {
                    fastScroller.setVisibility(View.VISIBLE);
                } else {
                    fastScroller.setVisibility(View.GONE);
                }
            }
        });
        // The scroller is bound to this RecyclerView and given its bubble and handle layouts
        // before any data is shown.
        fastScroller.setRecyclerView(mRecyclerView);
        fastScroller.setViewsToUse(R.layout.recycler_view_fast_scroller__fast_scroller, R.id.fastscroller_bubble, R.id.fastscroller_handle);
        // Loads customers into doctors through a repository callback. The header marking on the
        // next line works on whatever list is there when the call returns.
        initializeDoctorData();
        // Wraps the result in a new ArrayList so that later changes to the list do not alter the
        // list returned by findNameHeaderFromList.
        doctors = new ArrayList<>(findNameHeaderFromList(doctors));
        mAdapter = new DummyDoctorsListAdapter(doctors, getActivity());
        mRecyclerView.setAdapter(mAdapter);
        setPrivilegeValueToTextView();

        // On this path the geo-fence check runs without a tap. It uses dataPosition (0 unless set
        // earlier on this instance) and the address list from the arguments.
        if (fromActivityResult) {
            geoFencingCustomerAndDoctorLatLongDifference(dataPosition, doctorLocationAddressModels, false);
        }

        return view;
    }


    /**
     * When SHOW_ORGANISATION_IN_CUSTOMER is "YES", marks a customer as a section header where its
     * organisation differs from the previous row's. Every list element is returned, and "Others"
     * entries are moved to the end. Otherwise every header flag is cleared and the order is kept.
     * The flags are set on the customer objects themselves.
     */
    public List<Customer> findNameHeaderFromList(List<Customer> customerList) {
        List<Customer> tmpCustomerHeaderList = new ArrayList<Customer>();
        // Trails the loop by one, so customerList.get(i) is always the previous element. It is -1
        // only for the first element.
        int i = -1;

        for (Customer ent : customerList) {
            // The privilege is read afresh for each customer. The first customer becomes a header
            // whenever the privilege is "YES".
            if (new PrivilegeUtil(getActivity()).GetPrivilegeValue(PrivilegeUtil.Previlage.SHOW_ORGANISATION_IN_CUSTOMER.name()).equalsIgnoreCase("YES")) {
                if (i > -1) {
                    Customer prevTitle = customerList.get(i);
                    if (ent.getHospital_Name() != null && prevTitle.getHospital_Name() != null) {
                        // Account numbers decide when both are non-empty. For example, A(acc 101),
                        // B(acc 101) and C(acc 202) give headers on A and C only, and C also gets
                        // setShowAccNo(true).
                        if (!TextUtils.isEmpty(ent.getHospital_Account_Number()) && !TextUtils.isEmpty(prevTitle.getHospital_Account_Number())) {
                            if (!String.valueOf(ent.getHospital_Account_Number().trim()).equalsIgnoreCase(String.valueOf(prevTitle.getHospital_Account_Number().trim()))) {
                                ent.setCustomerNameHeader(true);
                                ent.setShowAccNo(true);
                                ent.setCustomerNameFirstChar(String.valueOf(ent.getHospital_Name()));
                            } else {
                                ent.setCustomerNameHeader(false);
                            }
                        } else {
                            // Fallback when an account number is missing: trimmed hospital names
                            // are compared ignoring case. If either hospital name is null, neither
                            // branch runs and the flag keeps its previous value.
                            if (!String.valueOf(ent.getHospital_Name().trim()).equalsIgnoreCase(String.valueOf(prevTitle.getHospital_Name()).trim())) {
                                ent.setCustomerNameHeader(true);
                                ent.setCustomerNameFirstChar(String.valueOf(ent.getHospital_Name()));
                            } else {
                                ent.setCustomerNameHeader(false);
                            }
                        }
                    }
                } else {
                    ent.setCustomerNameHeader(true);
                    ent.setCustomerNameFirstChar(String.valueOf(ent.getHospital_Name()));
                }
            } else
                ent.setCustomerNameHeader(false);
            tmpCustomerHeaderList.add(ent);
            i++;
        }

        // Uses the privilegeUtil field, which onCreateView sets before this method is called.
        if (privilegeUtil.GetPrivilegeValue(PrivilegeUtil.Previlage.SHOW_ORGANISATION_IN_CUSTOMER.name()).equalsIgnoreCase("YES"))
            tmpCustomerHeaderList = sortedList(tmpCustomerHeaderList);

        return tmpCustomerHeaderList;
    }
    /**
     * A stable partition: entries whose hospital name equals "Others" (ignoring case) move to the
     * end, and both groups keep their relative order. The list passed in is cleared and refilled,
     * and that same list is returned.
     */
    public List<Customer> sortedList(List<Customer> tmpCustomerHeaderList) {
        List<Customer> tmponCustomer = new ArrayList<>();
        List<Customer> tmpOthers = new ArrayList<>();

        if (tmpCustomerHeaderList != null && tmpCustomerHeaderList.size() > 0) {
            for (Customer content : tmpCustomerHeaderList) {
                if (!TextUtils.isEmpty(content.getHospital_Name()) && content.getHospital_Name().equalsIgnoreCase("Others")) {
                    tmpOthers.add(content);
                } else {
                    tmponCustomer.add(content);
                }
            }
        }
        // Runs even when the list is empty, which leaves it empty.
        tmpCustomerHeaderList.clear();
        tmpCustomerHeaderList.addAll(tmponCustomer);
        tmpCustomerHeaderList.addAll(tmpOthers);

        return tmpCustomerHeaderList;
    }
    /**
     * Attaches the row-click listener on every resume, to the adapter current at that moment. The
     * punch check applies only outside chemist mode, only when IS_DCR_PUNCH_IN_OUT_ENABLED is
     * "YES", and only when the stored DCR date matches today.
     */
    @Override
    public void onResume() {
        super.onResume();
        mAdapter.setOnItemClickListener(new DummyDoctorsListAdapter.MyClickListener() {
            @Override
            public void onItemClick(int position, View v) {
                if (!isFromChemistDayVisit) {
                    if (privilegeUtil.GetPrivilegeValue(PrivilegeUtil.Previlage.IS_DCR_PUNCH_IN_OUT_ENABLED.name()).equalsIgnoreCase("YES")
                            && DateHelper.getDBFormat(PreferenceUtils.getDCRDate(getActivity()), "dd-MMM-yyyy").equalsIgnoreCase(DateHelper.getCurrentDate())) {
                        // If a visit is already checked in, the blocking alert is shown and the
                        // tap ends there. Otherwise the user must confirm a new check-in before
                        // onClickItem runs.
                        if (!checkPunchTimingValidation()) {
                            showPunchTimeAlert(position, v);
                        }
                    } else
                        onClickItem(position, v);
                } else {
                    onClickItem(position, v);
                }
            }
        });

    }

    /**
     * Asks the repository for a punch-validation visit under the current DCR id. A non-null result
     * means a visit is already checked in: the alert is shown and true is returned. A null result
     * returns false and shows nothing.
     */
    private boolean checkPunchTimingValidation() {
        DCRDoctorVisitRepository dcrDoctorVisitRepository = new DCRDoctorVisitRepository(getActivity());
        DCRDoctorVisit punchTimeValidationModel = dcrDoctorVisitRepository.getPunchTimeValidation(PreferenceUtils.getDCRId(getActivity()));
        if (punchTimeValidationModel != null) {
            showPunchValidationAlert(punchTimeValidationModel);
            return true;
        }
        return false;
    }

    private void showPunchValidationAlert(DCRDoctorVisit punchTimeValidationModel) {
        // The stored start time is parsed with the pattern "yyyy-MM-dd HH:mm:ss" for display, so
        // it must be stored in that form.
        String subtitle = "Check-In time for " + punchTimeValidationModel.getDoctor_Name() + " is \n " + DateHelper.getTimeDisplayFormat(punchTimeValidationModel.getCustomer_Met_StartTime(), "yyyy-MM-dd HH:mm:ss") + ".\nYou need to Check-out " + punchTimeValidationModel.getDoctor_Name() + " for other visits.";
        // Two-button dialog. "Go to Modify" opens DoctorVisitModify, where the open check-in can
        // be dealt with, and "Cancel" only dismisses.
        new iOSDialogBuilder(getActivity()).setTitle("Not Allowed to visit").setSubtitle(subtitle).setBoldPositiveLabel(false).setCancelable(true).setSingleButtonView(false).setPositiveListener("Go to Modify", new iOSDialogClickListener() {
            @Override
            public void onClick(iOSDialog dialog) {
                dialog.dismiss();
                Intent intent = new Intent(getActivity(), DoctorVisitModify.class);
                startActivity(intent);
            }
        }).setNegativeListener("Cancel", new iOSDialogClickListener() {
            @Override
            public void onClick(iOSDialog dialog) {
                dialog.dismiss();
            }
        }).setSinglePositiveListener("", null).build().show();
    }

    /**
     * Confirmation for a new check-in. Accepting calls onClickItem with the same position and
     * view, and cancelling leaves the list unchanged.
     */
    private void showPunchTimeAlert(final int position, final View v) {
        // The time shown is the current device time, not a stored value.
        String subtitle = "Check-In time for " + mAdapter.getItemAt(position).getCustomer_Name() + " is \n " + DateHelper.getCurrentDateAndTimeFor12Hrs() + ".\nYou cannot able to visit other " + doctorCaptionNamePriValue + "'s until Check-out " + mAdapter.getItemAt(position).getCustomer_Name();
        new iOSDialogBuilder(getActivity()).setTitle("Check-In").setSubtitle(subtitle).setBoldPositiveLabel(false).setCancelable(true).setSingleButtonView(false).setPositiveListener("Check-In", new iOSDialogClickListener() {
            @Override
            public void onClick(iOSDialog dialog) {
                dialog.dismiss();
                onClickItem(position, v);
            }
        }).setNegativeListener("Cancel", new iOSDialogClickListener() {
            @Override
            public void onClick(iOSDialog dialog) {
                dialog.dismiss();
            }
        }).setSinglePositiveListener("", null).build().show();
    }

    /**
     * Sends the tapped row to its next screen. Chemist mode and the "KEY_DASHBOARD" host extra
     * each take their own route. On the doctor route, a mandatory geolocation privilege hands the
     * work to the asynchronous location flow. Otherwise the details screen opens at once and the
     * host activity finishes.
     */
    private void onClickItem(int position, View v) {
        if (isFromChemistDayVisit) {// IF from chemist day visit
            // A fresh visit object holding only name, MDL number, code, speciality and category.
            // It is saved to preferences before RcpaSalesProducts starts.
            dcrDoctorVisit = new DCRDoctorVisit();
            dcrDoctorVisit.setDoctor_Name(mAdapter.getItemAt(position).getCustomer_Name());
            dcrDoctorVisit.setMDL_Number(mAdapter.getItemAt(position).getMDL_Number());
            dcrDoctorVisit.setDoctor_Code(mAdapter.getItemAt(position).getCustomer_Code());
            dcrDoctorVisit.setSpeciality_Name(mAdapter.getItemAt(position).getSpeciality_Name());
            dcrDoctorVisit.setCategory_Name(mAdapter.getItemAt(position).getCategory_Name());
            Intent intent = new Intent(getActivity(), RcpaSalesProducts.class);
            PreferenceUtils.setSelectedChemistRCPADoctorObj(getActivity(), dcrDoctorVisit);
            intent.putExtra("Is_From_Field_Chemist_Visit", true);
            startActivityForResult(intent, CHEMIST_RCPA_DETAILS);
        } else {
            if (!getActivity().getIntent().getBooleanExtra("KEY_DASHBOARD", false)) {// IF FROM DOCTOR
                // These fields outlive the tap, because the location callbacks run later and read
                // them.
                selectedDoctorName = mAdapter.getItemAt(position).getCustomer_Name();
                selectedDoctorCode = mAdapter.getItemAt(position).getCustomer_Code();
                selectedDoctorRegionCode = mAdapter.getItemAt(position).getRegion_Code();
                selectedDoctorSpecialityName = mAdapter.getItemAt(position).getSpeciality_Name();

                geoLocationMandatory = privilegeUtil.GetPrivilegeValue(PrivilegeUtil.Previlage.APP_GEO_LOCATION_MANDATORY.name());
                // Only "YES" (ignoring case) starts the location flow. Any other privilege value
                // goes straight to the details screen.
                if (geoLocationMandatory.equalsIgnoreCase("YES")) {
                    doctorLocationFetch(position);
                } else {
                    // The row is stored in preferences, and its fields are also sent as intent
                    // extras.
                    Intent intent = new Intent(getActivity(), AddDoctorVisitDetailsListActivity.class);
                    PreferenceUtils.setSelectedDoctorObj(getActivity(), mAdapter.getItemAt(position));
                    intent.putExtra("DOCTOR_NAME", mAdapter.getItemAt(position).getCustomer_Name());
                    intent.putExtra("DOCTOR_ID", mAdapter.getItemAt(position).getCustomer_Code());
                    intent.putExtra("DOCTOR_MDL", mAdapter.getItemAt(position).getMDL_Number());
                    intent.putExtra("DOCTOR_SPECIALIST", mAdapter.getItemAt(position).getSpeciality_Name());
                    intent.putExtra("DOCTOR_CORE", mAdapter.getItemAt(position).getCategory_Name());
                    intent.putExtra("DOCTOR_STREET", mAdapter.getItemAt(position).getLocal_Area());
                    intent.putExtra("DOCTOR_AREA", mAdapter.getItemAt(position).getRegion_Name());
                    // PunchStatus 1 and the start time, time zones and offset travel with the
                    // intent only when punch in/out is enabled and the DCR date is today. The same
                    // block appears in the geo-fence success path and must be kept in step.
                    if (privilegeUtil.GetPrivilegeValue(PrivilegeUtil.Previlage.IS_DCR_PUNCH_IN_OUT_ENABLED.name()).equalsIgnoreCase("YES")
                            && DateHelper.getDBFormat(PreferenceUtils.getDCRDate(getActivity()), "dd-MMM-yyyy").equalsIgnoreCase(DateHelper.getCurrentDate())) {
                        intent.putExtra("PunchStartTime", DateHelper.getCurrentDateAndTime24Hrs());
                        intent.putExtra("PunchTimeZone", DateHelper.getTimeZone("GMT"));
                        intent.putExtra("PunchStatus", 1);
                        intent.putExtra("PunchOffSet", DateHelper.getOffSet());
                        intent.putExtra("PunchUTCZone", DateHelper.getTimeZone("UTC"));
                    }
                    startActivity(intent);
                    // The host activity is finished, so going back from the details screen does
                    // not return to this list.
                    getActivity().finish();
                }
            } else {
                // With "KEY_DASHBOARD" set, a tap only shows a toast and opens DashboardActivity.
                Toast.makeText(getActivity(), "Work under progress", Toast.LENGTH_LONG).show();
                Intent intent = new Intent(getActivity(), DashboardActivity.class);
                startActivity(intent);
            }
        }
    }

    /**
     * Reads the two privileges this fragment caches, using the host activity set in onCreate.
     */
    private void getSFCPrivilegeValues() {
        PrivilegeUtil privilegeUtil = new PrivilegeUtil(doctorsListActivity);
        FlexiDoctorPriValue = privilegeUtil.GetPrivilegeValue(PrivilegeUtil.Previlage.RIGID_DOCTOR_ENTRY.name());

        // A missing RIGID_DOCTOR_ENTRY value is treated as "YES", which keeps add_doctor hidden.
        if (FlexiDoctorPriValue == null) {
            FlexiDoctorPriValue = "YES";
        }

        // No default is applied here, so the caption is shown exactly as returned.
        doctorCaptionNamePriValue = privilegeUtil.GetPrivilegeValue(PrivilegeUtil.Previlage.DOCTOR_CAPTION_DISPLAY_NAME.name());
    }

    private void setPrivilegeValueToTextView() {
        doctorsEmptyText.setText("No " + doctorCaptionNamePriValue + " found");
    }

    /**
     * Loads the region's customers grouped by hospital name with "CUSTOMER_NAME" passed as the
     * last argument. It then flags every customer whose code matches a visit in
     * "selectedDoctorList", comparing case-insensitively. The flagging loop walks whatever doctors
     * holds once the repository call returns.
     */
    private void initializeDoctorData() {
        selectedDoctor = (ArrayList<DCRDoctorVisit>) doctorsListActivity.getIntent().getSerializableExtra("selectedDoctorList");
        doctors = new ArrayList<>();

        CustomerRepository customerRepository = new CustomerRepository(getActivity());
        // A non-empty result replaces doctors and hides the empty view. An empty or null result
        // shows the empty view and leaves doctors as the empty list created above. A failure is
        // only logged.
        customerRepository.setGetDoctorListCB(new CustomerRepository.GetDoctorListCB() {
            @Override
            public void GetDoctorListSuccessCB(List<Customer> customerList) {
                if (customerList != null && customerList.size() > 0) {

                    Log.d("Customer Size", "" + customerList.size());

                    doctors = new ArrayList<>();
                    doctors = customerList;
                    emptyList.setVisibility(View.GONE);
                } else {
                    emptyList.setVisibility(View.VISIBLE);
                }
            }
            @Override
            public void GetDoctorListFailureCB(String error) {
                Log.d("Customer Error:", error);
            }
        });

        // Company code and user code come from preferences, and the region is mSFCRegionCode.
        customerRepository.getDoctorsGroupBYHospitalName(PreferenceUtils.getCompanyCode(getActivity()), PreferenceUtils.getUserCode(getActivity()), mSFCRegionCode, "CUSTOMER_NAME");

        // Nested loops, so every selected visit is checked against every customer. A visit with a
        // null code flags nothing.
        if (selectedDoctor != null && selectedDoctor.size() > 0) {
            for (DCRDoctorVisit dcrDoctorVisit : selectedDoctor) {
                for (Customer customerInList : doctors) {
                    if (dcrDoctorVisit.getDoctor_Code() != null && dcrDoctorVisit.getDoctor_Code().equalsIgnoreCase(customerInList.getCustomer_Code())) {
                        customerInList.setFlag(true);
                    }
                }
            }
        }
    }

    /**
     * Returning false leaves submit handling to the SearchView. Filtering happens only on text
     * change.
     */
    @Override
    public boolean onQueryTextSubmit(String query) {
        return false;
    }

    /**
     * Filters doctors by a case-insensitive substring over name, speciality, hospital name,
     * account number, category, local area and region. A new adapter is set each time. For
     * example, "card" keeps a row whose speciality is "Cardiology". An empty query restores the
     * full list. Returns true to mark the change as handled.
     */
    @Override
    public boolean onQueryTextChange(String searchString) {
        if (!TextUtils.isEmpty(searchString)) {
            String query = searchString.toLowerCase();
            List<Customer> filteredModelList = new ArrayList<>();
            for (Customer contact : doctors) {
                // Category and local area fall back to "" when empty, so a missing value simply
                // never matches.
                String text = TextUtils.isEmpty(contact.getCategory_Name()) ? "" : contact.getCategory_Name();
                String localAreaText = TextUtils.isEmpty(contact.getLocal_Area()) ? "" : contact.getLocal_Area();
                // Customers lacking a name, speciality or region are left out of every filtered
                // result, even if another field matches. They still appear when the query is
                // empty.
                if (!TextUtils.isEmpty(contact.getCustomer_Name()) && !TextUtils.isEmpty(contact.getSpeciality_Name()) && !TextUtils.isEmpty(contact.getRegion_Name())) {
                    if (contact.getCustomer_Name().toLowerCase().contains(query) || contact.getSpeciality_Name().toLowerCase().contains(query) || (!TextUtils.isEmpty(contact.getHospital_Name()) && contact.getHospital_Name().toLowerCase().contains(query)) || (!TextUtils.isEmpty(contact.getHospital_Account_Number()) && contact.getHospital_Account_Number().toLowerCase().contains(query)) || text.toLowerCase().contains(query) || localAreaText.toLowerCase().contains(query) || contact.getRegion_Name().toLowerCase().contains(query)) {
                        filteredModelList.add(contact);
                    }
                }
            }
            // The new adapter has none of the click listener attached in onResume, and row
            // positions from now on refer to the filtered list.
            mAdapter = new DummyDoctorsListAdapter(filteredModelList, getActivity());
            mRecyclerView.setAdapter(mAdapter);
            mAdapter.notifyDataSetChanged();
            if (filteredModelList.size() == 0) {
                noSearchResult.setVisibility(View.VISIBLE);
            } else {
                noSearchResult.setVisibility(View.GONE);
            }
        } else {
            // Restores the full list. noSearchResult is shown only when doctors itself is empty.
            mAdapter = new DummyDoctorsListAdapter(doctors, getActivity());
            mRecyclerView.setAdapter(mAdapter);
            mAdapter.notifyDataSetChanged();
            if (doctors.size() == 0) {
                noSearchResult.setVisibility(View.VISIBLE);
            } else {
                noSearchResult.setVisibility(View.GONE);
            }
        }

        return true;
    }

    /**
     * Inflates the refresh menu and wires the search view to this fragment. The search item starts
     * hidden and is shown only when customers are loaded. add_doctor follows FlexiDoctorPriValue:
     * hidden for "YES", shown otherwise. It is also hidden while the search view is expanded.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_refresh, menu);
        mMenu = menu;
        final MenuItem item = mMenu.findItem(R.id.search);
        item.setVisible(false);
        SearchView searchView = (SearchView) MenuItemCompat.getActionView(item);
        searchView.clearFocus();
        searchView.setMaxWidth(Integer.MAX_VALUE);
        searchView.setOnQueryTextListener(this);
        // Only the visibility check is guarded. item is used above this check.
        if (item != null)
            if (doctors != null && doctors.size() > 0) {
                item.setVisible(true);
                new DummyDoctorsListAdapter(doctors);
            }
        // Expanding the search view hides add_doctor. Collapsing sets it back according to
        // FlexiDoctorPriValue.
        MenuItemCompat.setOnActionExpandListener(item, new MenuItemCompat.OnActionExpandListener() {
            @Override
            public boolean onMenuItemActionExpand(MenuItem item) {
                menu.findItem(R.id.add_doctor).setVisible(false);

                return true;
            }

            @Override
            public boolean onMenuItemActionCollapse(MenuItem item) {
                new DummyDoctorsListAdapter(doctors);

                if ("YES".equalsIgnoreCase(FlexiDoctorPriValue)) {
                    menu.findItem(R.id.add_doctor).setVisible(false);
                } else
                    menu.findItem(R.id.add_doctor).setVisible(true);

                return true;
            }
        });
        // The initial add_doctor visibility, guarded in case the menu has no such item.
        if ("YES".equalsIgnoreCase(FlexiDoctorPriValue)) {
            if (mMenu != null && mMenu.findItem(R.id.add_doctor) != null) {
                mMenu.findItem(R.id.add_doctor).setVisible(false);
            }
        } else {
            if (mMenu != null && mMenu.findItem(R.id.add_doctor) != null) {
                mMenu.findItem(R.id.add_doctor).setVisible(true);
            }
        }

    }
    /**
     * Requests the device location for the selected customer. On success it stores the coordinates
     * and loads the tapped row's addresses for the geo-fence step. The Customer built below
     * carries the selected-doctor fields, entity type, screen type and DCR date along with the
     * request.
     */
    private void doctorLocationFetch(final int position) {
        GeoLocationUtils geoLocationUtils = new GeoLocationUtils(getActivity());
        geoLocationUtils.setGeoLocationDetailsCB(new GeoLocationUtils.GeoLocationDetailsCB() {

            @Override
            public void geoLocationDetailsSuccessCB(GeoLocationModel geoLocationModelValue) {
                // A null location model ends the flow silently. So does an empty adapter.
                if (geoLocationModelValue != null) {
                    geoLocationModel = geoLocationModelValue;
                    customerLatitude = geoLocationModel.getLatitude();
                    customerLongitude = geoLocationModel.getLongitude();
                    if (mAdapter.getItemCount() > 0) {
                        getCustomerLatLongDetails(position);
                    }
                }
            }

            @Override
            public void geoLocationDetailsFailureCB(String error) {
                // Only "Permission Error" produces a message. Any other failure ends the flow with
                // no feedback.
                if (error.equalsIgnoreCase("Permission Error")) {
                    Toast.makeText(getActivity(), "Pevonia CRM needs to access your Location. Kindly enable the Location access permission under Pevonia CRM App Info settings.", Toast.LENGTH_LONG).show();
                }
            }
        });
        Customer customer = new Customer();
        customer.setRegion_Code(selectedDoctorRegionCode);
        customer.setCustomer_Code(selectedDoctorCode);
        customer.setCustomer_Name(selectedDoctorName);
        customer.setSpeciality_Name(selectedDoctorSpecialityName);
        customer.setCustomer_Entity_Type("DOCTOR");
        customer.setScreen_Type("DCR_DOCTOR_VISIT");
        // The DCR date from preferences is converted with the pattern "dd-MMM-yyyy", the same form
        // used for the today comparison elsewhere.
        customer.setDate(DateHelper.getDBFormat(PreferenceUtils.getDCRDate(getActivity()), "dd-MMM-yyyy"));

        geoLocationUtils.getDeviceLatLongDetails(getActivity(), true, true, true, true, customer);
    }

    /**
     * Looks up the stored addresses by the code and region of the row at position in the current
     * adapter. It replaces doctorLocationAddressModels and then runs the geo-fence decision.
     */
    private void getCustomerLatLongDetails(final int position) {
        String selectedCustomerCode = mAdapter.getItemAt(position).getCustomer_Code();
        String selectedCustomerRegionCode = mAdapter.getItemAt(position).getRegion_Code();
        DoctorAddressLocationRepository doctorAddressLocationRepository = new DoctorAddressLocationRepository(getActivity());
        doctorLocationAddressModels = doctorAddressLocationRepository.getCustomerAddressDataFromCustomerCode(selectedCustomerCode, selectedCustomerRegionCode);

        geoFencingCalculation(position, doctorLocationAddressModels);
    }

    /**
     * Only the first model's address list is examined. More than one address opens the chooser and
     * saves position in dataPosition. Exactly one address, or none, goes straight to the geo-fence
     * check. A null or empty model list shows "Empty Data" and stops.
     */
    private void geoFencingCalculation(int position, List<DoctorLocationAddressModel> doctorLocationAddressModels) {
        if (doctorLocationAddressModels != null && doctorLocationAddressModels.size() > 0) {
            if (doctorLocationAddressModels.get(0).getLstAddressdetails().size() > 1) {
                multipleDoctorAddressAlertDialog(selectedDoctorName, position, doctorLocationAddressModels);
                dataPosition = position;
            } else {
                geoFencingCustomerAndDoctorLatLongDifference(position, doctorLocationAddressModels, false);
            }
        } else {
            Toast.makeText(doctorsListActivity, "Empty Data", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Collects candidate coordinates from the first model's addresses, then asks GeoFencingUtils
     * to compare them with the device coordinates. A non-null success result opens the details
     * screen and finishes the host. A failure does nothing here. Every caller shown passes the
     * same list this field holds, so the parameter and the field refer to the same data.
     */
    public void geoFencingCustomerAndDoctorLatLongDifference(final int position, final List<DoctorLocationAddressModel> doctorLocationAddressModels, boolean multipleLocationEnableVal) {
        multipleLocationEnable = multipleLocationEnableVal;
        latLongModelList = new ArrayList<>();
        for (int j = 0; j < doctorLocationAddressModels.size(); j++) {
            // Only the first model's address list is scanned. The outer loop repeats that scan
            // once per model in the list.
            for (int k = 0; k < doctorLocationAddressModels.get(0).getLstAddressdetails().size(); k++) {
                double docLatitude = 0, docLongitude = 0;
                // In multiple-location mode, only addresses marked selected in the chooser are
                // candidates. Blank coordinates are skipped in both modes.
                if (multipleLocationEnable) {
                    if (this.doctorLocationAddressModels.get(0).getLstAddressdetails().get(k).isSelected()
                            && !TextUtils.isEmpty(this.doctorLocationAddressModels.get(0).getLstAddressdetails().get(k).getLatitude())
                            && !TextUtils.isEmpty(this.doctorLocationAddressModels.get(0).getLstAddressdetails().get(k).getLongitude())) {
                        // Blank coordinates are skipped. Double.parseDouble throws on a
                        // non-numeric one, which aborts the whole check.
                        docLatitude = Double.parseDouble(this.doctorLocationAddressModels.get(0).getLstAddressdetails().get(k).getLatitude());
                        docLongitude = Double.parseDouble(this.doctorLocationAddressModels.get(0).getLstAddressdetails().get(k).getLongitude());
                        // Overwritten for each address added, so with several candidates the id of
                        // the last one is sent to latLongDifference.
                        selectedCustomerAddressID = this.doctorLocationAddressModels.get(0).getLstAddressdetails().get(k).getAddress_Id();

                        latLongModelList.add(new LatLongModel(docLatitude, docLongitude));
                    }
                } else if (!TextUtils.isEmpty(this.doctorLocationAddressModels.get(0).getLstAddressdetails().get(k).getLatitude())
                        && !TextUtils.isEmpty(this.doctorLocationAddressModels.get(0).getLstAddressdetails().get(k).getLongitude())) {
                    // Single-location mode takes every address that has both coordinates, whether
                    // or not it is selected.
                    docLatitude = Double.parseDouble(this.doctorLocationAddressModels.get(0).getLstAddressdetails().get(k).getLatitude());
                    docLongitude = Double.parseDouble(this.doctorLocationAddressModels.get(0).getLstAddressdetails().get(k).getLongitude());
                    selectedCustomerAddressID = this.doctorLocationAddressModels.get(0).getLstAddressdetails().get(k).getAddress_Id();

                    latLongModelList.add(new LatLongModel(docLatitude, docLongitude));
                }
            }
        }

        // A local instance, separate from the geoFencingUtils field.
        GeoFencingUtils geoFencingUtils = new GeoFencingUtils(getActivity());
        geoFencingUtils.setCustomerLatLongDetailsCB(new GeoFencingUtils.CustomerLatLongDetailsCB() {
            @Override
            public void customerLatLongDetailsSuccessCB(LatLongModel model) {
                // A null result from the geo-fence check means no navigation happens.
                if (model != null) {
                    LatLongModel latLongModel = new LatLongModel();
                    latLongModel.setRemarks(model.getRemarks());
                    latLongModel.setLatitude(model.getLatitude());
                    latLongModel.setLongitude(model.getLongitude());

                    Intent intent = new Intent(getActivity(), AddDoctorVisitDetailsListActivity.class);

                    PreferenceUtils.setSelectedDoctorObj(getActivity(), mAdapter.getItemAt(position));

                    intent.putExtra("DOCTOR_NAME", mAdapter.getItemAt(position).getCustomer_Name());
                    intent.putExtra("DOCTOR_ID", mAdapter.getItemAt(position).getCustomer_Code());
                    intent.putExtra("DOCTOR_MDL", mAdapter.getItemAt(position).getMDL_Number());
                    intent.putExtra("DOCTOR_SPECIALIST", mAdapter.getItemAt(position).getSpeciality_Name());
                    intent.putExtra("DOCTOR_CORE", mAdapter.getItemAt(position).getCategory_Name());
                    intent.putExtra("DOCTOR_STREET", mAdapter.getItemAt(position).getLocal_Area());
                    intent.putExtra("DOCTOR_AREA", mAdapter.getItemAt(position).getRegion_Name());

                    // Unlike the direct path in onClickItem, this intent also carries the
                    // geo-fence remarks and the device coordinates.
                    intent.putExtra("doctor_details_remarks", model.getRemarks());
                    intent.putExtra("customer_latitude", customerLatitude);
                    intent.putExtra("customer_longitude", customerLongitude);
                    // The punch extras are added under the same condition as in onClickItem.
                    if (privilegeUtil.GetPrivilegeValue(PrivilegeUtil.Previlage.IS_DCR_PUNCH_IN_OUT_ENABLED.name()).equalsIgnoreCase("YES")
                            && DateHelper.getDBFormat(PreferenceUtils.getDCRDate(getActivity()), "dd-MMM-yyyy").equalsIgnoreCase(DateHelper.getCurrentDate())) {
                        intent.putExtra("PunchStartTime", DateHelper.getCurrentDateAndTime24Hrs());
                        intent.putExtra("PunchStatus", 1);
                        intent.putExtra("PunchTimeZone", DateHelper.getTimeZone("GMT"));
                        intent.putExtra("PunchOffSet", DateHelper.getOffSet());
                        intent.putExtra("PunchUTCZone", DateHelper.getTimeZone("UTC"));
                    }
                    startActivity(intent);
                    getActivity().finish();
                }
            }

            @Override
            public void customerLatLongDetailsFailureCB(String error) {

            }
        });

        // "DCR Doctor Visit" is passed as the first argument. Along with the address id, doctor
        // name and device coordinates, the collected candidates are compared.
        geoFencingUtils.latLongDifference("DCR Doctor Visit", selectedCustomerAddressID, selectedDoctorName, customerLatitude, customerLongitude, latLongModelList);
    }

    /**
     * Resumes the geo-fence check when a result carries "CUSTOMER_OBJECT". It reuses dataPosition
     * in single-location mode, and any exception is only printed.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == REQUEST_CODE) {

            if (resultCode == REQUEST_CODE && data != null) {
                try {
                    Toast.makeText(doctorsListActivity, "Master Fragment", Toast.LENGTH_SHORT).show();
                    doctorLocationAddressModels = new ArrayList<>();
                    // Replaces the field first, because the geo-fence method reads address details
                    // from the field.
                    doctorLocationAddressModels = (List<DoctorLocationAddressModel>) data.getSerializableExtra("CUSTOMER_OBJECT");
                    geoFencingCustomerAndDoctorLatLongDifference(dataPosition, doctorLocationAddressModels, false);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Lists the customer's addresses in a dialog so the user can pick the one they are at.
     * Selection is kept in each address's isSelected flag, which the geo-fence step then reads.
     * The dialog is shown before its title, text and Done handler are set.
     */
    private void multipleDoctorAddressAlertDialog(final String customerName, final int position, final List<DoctorLocationAddressModel> doctorLocationAddressModel) {
        final List<DoctorLocationAddressModel> doctorLocationAddressModelArrayList = new ArrayList<>();
        AlertDialog.Builder alert = new AlertDialog.Builder(getContext());
        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View dialogView = inflater.inflate(R.layout.multiple_doctor_address_activity, null);
        alert.setView(dialogView);
        alert.setCancelable(true);
        final Context mContext = dialogView.getContext();
        EmptyRecyclerView recyclerView = (EmptyRecyclerView) dialogView.findViewById(R.id.doctor_address_recycler_view);
        TextView addressContentTextView = (TextView) dialogView.findViewById(R.id.address_content);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        Toolbar toolbar = (Toolbar) dialogView.findViewById(R.id.complaint_toolbar);
        Button done = (Button) dialogView.findViewById(R.id.done);
        MessageDialog messageDialog = new MessageDialog(mContext);
        // The adapter works on the same model list, so selections made in the dialog are visible
        // to the Done handler.
        DoctorAddressListAdapter doctorAddressListAdapter = new DoctorAddressListAdapter(mContext, doctorLocationAddressModel);
        recyclerView.setAdapter(doctorAddressListAdapter);

        final AlertDialog mAlertDialog = alert.create();
        if (mAlertDialog != null && !mAlertDialog.isShowing()) {
            mAlertDialog.show();
        }
        toolbar.setTitle(customerName);
        addressContentTextView.setText("We have found the below addresses for this " + customerName + ". Please tap on the address, if you are at any of the below addresses.");
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Counts selected addresses in the first model's list. For example, two selected
                // shows "Select only one Address to update." and the dialog stays open.
                int selectedCount = 0;
                for (int i = 0; i < doctorLocationAddressModel.get(0).getLstAddressdetails().size(); i++) {
                    if (doctorLocationAddressModel.get(0).getLstAddressdetails().get(i).isSelected()) {
                        selectedCount = selectedCount + 1;
                    }
                }
                if (selectedCount > 0) {
                    if (selectedCount > 1) {
                        Toast.makeText(mContext, "Select only one Address to update.", Toast.LENGTH_SHORT).show();
                    } else {
                        // Exactly one selection runs the check in multiple-location mode, so only
                        // that address is a candidate, and the dialog is then dismissed.
                        geoFencingCustomerAndDoctorLatLongDifference(position, doctorLocationAddressModel, true);
                        if (mAlertDialog != null) {
                            mAlertDialog.dismiss();
                        }
                    }

                } else {
                    Toast.makeText(mContext, "Select the address to proceed.", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
