/*
 * Shows a region's doctors as a selectable list inside TPDoctorsTabListActivity, in a mode chosen
 * by the host's isFromTPDoctor, isFromTask and isFromDCRAttendance flags. onCreateView reads
 * privileges and the region code, builds the views, loads doctors through CustomerRepository and
 * marks those chosen earlier, then binds the list to an adapter. A row click either toggles a
 * selection flag or opens the doctor visit screen. When the organisation privilege is on,
 * customers get hospital header rows and "Others" hospitals are moved to the end. The host reads
 * the choices back with getSelectedTPDoctors and can swap in a filtered list through
 * myQueryOnTextChange.
 */
package com.belvotec.pevonia.tourplanner.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.belvotec.pevonia.CustomFontTextView;
import com.belvotec.pevonia.LogTracer;
import com.belvotec.pevonia.R;
import com.belvotec.pevonia.RootFragment;
import com.belvotec.pevonia.db.CustomerRepository;
import com.belvotec.pevonia.db.DCRAttendanceDoctorVisitRepository;
import com.belvotec.pevonia.db.TourPlannerRepository;
import com.belvotec.pevonia.dcr.doctorVisit.AddDoctorVisitDetailsListActivity;
import com.belvotec.pevonia.fastScroller.RecyclerViewFastScroller;
import com.belvotec.pevonia.models.Customer;
import com.belvotec.pevonia.models.DCRDoctorVisit;
import com.belvotec.pevonia.models.TPDoctors;
import com.belvotec.pevonia.models.TPHeader;
import com.belvotec.pevonia.preference.PreferenceUtils;
import com.belvotec.pevonia.tourplanner.adapter.TPAllDoctorListFragmentAdapter;
import com.belvotec.pevonia.utils.ConfigSettingsUtil;
import com.belvotec.pevonia.utils.DateHelper;
import com.belvotec.pevonia.utils.PrivilegeUtil;
import com.belvotec.pevonia.utils.SimpleDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class TPAllDoctorListFragment extends RootFragment {
    /**
     * Replaced by myQueryOnTextChange, so it points to whichever adapter, full or filtered, was
     * last set on the RecyclerView.
     */
    public TPAllDoctorListFragmentAdapter mAdapter;
    Menu mMenu;
    TourPlannerRepository tourPlannerRepository;
    DCRAttendanceDoctorVisitRepository doctorVisitRepository;
    /**
     * Holds the Customer objects behind the full list; getSelectedTPDoctors reads their selection
     * flag and already-added state from here.
     */
    List<Customer> tpDoctorsList;
    private static final LogTracer LOG_TRACER = LogTracer
            .instance(TPAllDoctorListFragment.class);
    /**
     * Doctors chosen before this screen opened; used only to preselect or lock customers whose
     * code matches.
     */
    ArrayList<DCRDoctorVisit> selectedDoctor;
    TPDoctorsTabListActivity mActivity;
    /**
     * Region whose doctors are fetched, taken from the ACC_REGION_CODE argument or else from the
     * user's preferences.
     */
    String mSFCRegionCode;
    RecyclerViewFastScroller fastScroller;
    TextView emptyTextView;
    public SearchView Search;
    /**
     * Privilege values, filled by getSFCPrivilegeValues with fallbacks; the caption is used to
     * build the empty-list message.
     */
    String FlexiDoctorPriValue, doctorCaptionDisplayName;
    View emptyList;
    View v;
    TPHeader tpHeaderCurrentObj;
    private RecyclerView mRecyclerView;
    CustomFontTextView txtLastSyncDate;
    TPDoctorsTabListActivity doctorsListActivity;
    TextView noSearchResult;
    LinearLayout last_sync_layout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Requests options menu callbacks for this fragment.
        setHasOptionsMenu(true);
        super.onCreate(savedInstanceState);
        // Both activity fields hold the same host, and the cast means this fragment only works
        // inside TPDoctorsTabListActivity. The current TP header loaded here later supplies the
        // entry id for the fetch and the entry id and date for selected doctors.
        doctorsListActivity = (TPDoctorsTabListActivity) getActivity();
        tourPlannerRepository = new TourPlannerRepository(getActivity());
        mActivity = (TPDoctorsTabListActivity) getActivity();
        tpHeaderCurrentObj = tourPlannerRepository
                .getCurrentTPObj(getActivity());
        doctorVisitRepository = new DCRAttendanceDoctorVisitRepository(
                getActivity());


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        v = inflater.inflate(R.layout.tp_all_doctor_list_fragment, container,
                false);
        // Privileges are read first so doctorCaptionDisplayName is set before any empty-list
        // message can be built.
        getSFCPrivilegeValues();

        // Arguments must be supplied; an explicit ACC_REGION_CODE overrides the user's own region
        // code.
        Bundle bundle = getArguments();
        if (bundle.getString("ACC_REGION_CODE") != null) {
            mSFCRegionCode = bundle.getString("ACC_REGION_CODE");
        } else {
            mSFCRegionCode =PreferenceUtils.getRegionCode(getActivity());

        }


        // Order matters: initializeDoctorData touches views found by initializeView, and
        // bindAdapterDataToList needs both the doctor list and the recycler view in place.
        initializeView();
        initializeDoctorData();
        bindAdapterDataToList();
        return v;

    }

    /**
     * Reformats a yyyy-MM-dd date into the configured DATE_DISPLAY_FORMAT; when no format is
     * configured it returns an empty string, not the input.
     */
    public String getDCRDisplayFormat(String date) {
        String formattedData = "";
        ConfigSettingsUtil mconfigSettingsUtil = new ConfigSettingsUtil(getActivity());
        String configdateformat = mconfigSettingsUtil.GetConfigValue(ConfigSettingsUtil.Config.DATE_DISPLAY_FORMAT.name());
        if (!TextUtils.isEmpty(configdateformat)) {
            formattedData = DateHelper.getDisplayFormatFromConfig(date, "yyyy-MM-dd", configdateformat);
        }
        return formattedData;
    }

    private void initializeView() {
        last_sync_layout = v.findViewById(R.id.last_sync_layout);
        txtLastSyncDate = v.findViewById(R.id.txt_last_sync_date);
        // Task mode shows the selected QN date through getDCRDisplayFormat; the other modes show
        // the stored last sync date converted to the configured format.
        if (doctorsListActivity.isFromTask) {
            txtLastSyncDate.setText(getDCRDisplayFormat(PreferenceUtils.getSelectedQNDate(mActivity)));
        } else {
            txtLastSyncDate.setText(DateHelper.changeFormatToConfig(mActivity.mPrepareMyDeviceRepository
                    .getLastSyncDate(9)));
        }
        fastScroller = (RecyclerViewFastScroller) v.findViewById(R.id.fastscroller);

        mRecyclerView = v.findViewById(R.id.recycler_view);
        noSearchResult = v.findViewById(R.id.empty_state);
        emptyList = v.findViewById(R.id.empty_list);
        emptyTextView = v.findViewById(R.id.doctors_empty_text);


        mRecyclerView
                .addItemDecoration(new SimpleDividerItemDecoration(getActivity()));
        mRecyclerView.setHasFixedSize(true);
        // The layout manager re-checks after every layout pass whether the fast scroller is
        // needed.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(),
                LinearLayoutManager.VERTICAL, false) {
            @Override
            public void onLayoutChildren(
                    RecyclerView.Recycler recycler, RecyclerView.State state) {
                super.onLayoutChildren(recycler, state);
                // Show the fast scroller only when the list does not fit on screen
                int firstVisibleItem;
                int lastVisibleItem;
                int visibleItemCount;
                int totalCount;
                firstVisibleItem = findFirstVisibleItemPosition();
                // Visible and total counts are compared only when the list starts at position 0.
                // For example, positions 0 to 7 on screen give 8 visible rows, so 12 items show
                // the scroller and 8 items hide it. An empty list (NO_POSITION) hides it, and any
                // other first position leaves its visibility unchanged.
                switch (firstVisibleItem) {
                    case 0:
                        lastVisibleItem = findLastVisibleItemPosition();
                        visibleItemCount = (lastVisibleItem - firstVisibleItem) + 1;
                        totalCount = mAdapter.getItemCount();
                        fastScroller.setVisibility(totalCount > visibleItemCount ? View.VISIBLE : View.GONE);
                        break;
                    case RecyclerView.NO_POSITION:
                        fastScroller.setVisibility(View.GONE);
                        break;
                }
            }
        });


        // The scroller needs the recycler view and its bubble and handle layout before it can
        // track scrolling.
        fastScroller.setRecyclerView(mRecyclerView);

        fastScroller.setViewsToUse(R.layout.recycler_view_fast_scroller__fast_scroller,
                R.id.fastscroller_bubble, R.id.fastscroller_handle);


    }


    /**
     * Rebuilds tpDoctorsList as the header-annotated, possibly reordered copy and gives that same
     * list to the adapter, so later reads see the order shown on screen.
     */
    public void bindAdapterDataToList() {
        tpDoctorsList = new ArrayList<Customer>((findNameHeaderFromList(getTpDoctorsList())));
        mAdapter = new TPAllDoctorListFragmentAdapter(tpDoctorsList, doctorsListActivity);
        mRecyclerView.setAdapter(mAdapter);
        // What a click does depends on the mode; rows whose isAlreadyAdded is not 0 do nothing
        // when clicked.
        mAdapter.setOnItemClickListener(new TPAllDoctorListFragmentAdapter.MyClickListener() {
            @Override
            public void onItemClick(final int position, View v) {
                Customer selectedObj = mAdapter.getItemAt(position);

                // TP doctor mode toggles the row's selection flag and redraws only that row; this
                // flag is what getSelectedTPDoctors collects.
                if (doctorsListActivity.isFromTPDoctor) {
                    if (selectedObj.isAlreadyAdded() == 0) {
                        if (selectedObj.isFlag()) {
                            selectedObj.setFlag(false);
                        } else {
                            selectedObj.setFlag(true);
                        }
                        mAdapter.notifyItemChanged(position);
                    } else {
                        LOG_TRACER.d("parm selected doctor already selected");
                    }
                } else if (doctorsListActivity.isFromDCRAttendance) {


                    // Attendance mode picks a single doctor. It stores the customer in
                    // preferences, resets the doctor visit id to -1 so the next screen starts a
                    // new visit, and opens AddDoctorVisitDetailsListActivity with
                    // IS_FROM_ATTENDANCE_DOCTOR set.
                    if (selectedObj.isAlreadyAdded() == 0) {
                        PreferenceUtils.setSelectedDoctorObj(getActivity(), selectedObj);
                        PreferenceUtils.setDoctorVisitId(getActivity(), -1);
                        Intent intent = new Intent(getActivity(), AddDoctorVisitDetailsListActivity.class);
                        intent.putExtra("IS_FROM_ATTENDANCE_DOCTOR", true);
                        startActivity(intent);
                    }
                } else if (doctorsListActivity.isFromTask) {
                    // Task mode toggles selection the same way as TP doctor mode.
                    if (selectedObj.isAlreadyAdded() == 0) {
                        if (selectedObj.isFlag()) {
                            selectedObj.setFlag(false);
                        } else {
                            selectedObj.setFlag(true);
                        }
                        mAdapter.notifyItemChanged(position);
                    } else {

                        LOG_TRACER.d("parm selected doctor already selected");
                    }
                }


            }
        });


    }

    /**
     * When SHOW_ORGANISATION_IN_CUSTOMER is YES, decides which customers start a new hospital
     * group by comparing each one with the customer before it in the input; otherwise it clears
     * every header flag. The result is a new list holding the same Customer objects.
     */
    public List<Customer> findNameHeaderFromList(
            final List<Customer> customerList) {
        final List<Customer> completionCustomerList = new ArrayList<>();
        PrivilegeUtil mPrivilegeUtil = new PrivilegeUtil(getActivity());

        // i trails the loop by one, so customerList.get(i) is the previous customer. The value -1
        // marks the first customer, which starts a group.
        int i = -1;
        for (Customer customer : customerList) {
            // The privilege is looked up again for each customer; any value other than YES clears
            // the header flag.
            if (mPrivilegeUtil.GetPrivilegeValue(
                    PrivilegeUtil.Previlage.SHOW_ORGANISATION_IN_CUSTOMER.name()).equalsIgnoreCase("YES")) {
                if (i > -1) {
                    Customer previousCustomer = customerList.get(i);
                    // If either hospital name is null, the header flag keeps whatever value it
                    // already had.
                    if (customer.getHospital_Name() != null && previousCustomer.getHospital_Name() != null) {
                        // When both customers have account numbers, the trimmed numbers decide the
                        // grouping, and a new group also shows its account number. For example,
                        // accounts 10, 10 and 12 put headers on the first and third customers, and
                        // only the third gets the account number. Otherwise trimmed hospital names
                        // are compared without regard to case.
                        if (!TextUtils.isEmpty(customer.getHospital_Account_Number())
                                && !TextUtils.isEmpty(previousCustomer.getHospital_Account_Number())) {
                            if (!String.valueOf(customer.getHospital_Account_Number().trim()).equalsIgnoreCase(String
                                    .valueOf(previousCustomer.getHospital_Account_Number().trim()))) {
                                customer.setCustomerNameHeader(true);
                                customer.setShowAccNo(true);
                                customer.setCustomerNameFirstChar(String.valueOf(customer.getHospital_Name()));
                            } else {
                                customer.setCustomerNameHeader(false);
                            }
                        } else {
                            if (!String.valueOf(customer.getHospital_Name().trim()).equalsIgnoreCase(String.valueOf
                                    (previousCustomer.getHospital_Name()).trim())) {
                                customer.setCustomerNameHeader(true);
                                customer.setCustomerNameFirstChar(String.valueOf(customer.getHospital_Name()));
                            } else {
                                customer.setCustomerNameHeader(false);
                            }
                        }
                    }
                } else {
                    customer.setCustomerNameHeader(true);
                    customer.setCustomerNameFirstChar(String.valueOf(customer.getHospital_Name()));
                }
            } else {
                customer.setCustomerNameHeader(false);
            }
            completionCustomerList.add(customer);
            i++;
        }
        // With the privilege on, "Others" hospitals are moved to the end after the headers have
        // been set.
        if (mPrivilegeUtil.GetPrivilegeValue(
                PrivilegeUtil.Previlage.SHOW_ORGANISATION_IN_CUSTOMER.name()).equalsIgnoreCase("YES")) {
            return sortedList(completionCustomerList);
        }
        return completionCustomerList;
    }


    /**
     * Missing privileges default to YES for rigid doctor entry and to "Doctor" for the caption.
     */
    private void getSFCPrivilegeValues() {
        PrivilegeUtil mPrivilegeUtil = new PrivilegeUtil(doctorsListActivity);
        FlexiDoctorPriValue = mPrivilegeUtil.GetPrivilegeValue(PrivilegeUtil.Previlage.RIGID_DOCTOR_ENTRY
                .name());
        if (FlexiDoctorPriValue == null)
            FlexiDoctorPriValue = "YES";

        doctorCaptionDisplayName = mPrivilegeUtil.GetPrivilegeValue(PrivilegeUtil.Previlage.DOCTOR_CAPTION_DISPLAY_NAME.name());
        if (doctorCaptionDisplayName == null)
            doctorCaptionDisplayName = "Doctor";
    }

    public void initializeDoctorData() {
        // Attendance mode shows no last sync line.
        if (doctorsListActivity.isFromDCRAttendance) {
            last_sync_layout.setVisibility(View.GONE);
        }
        // Starts empty so the marking loops and the adapter have a list even if no doctors are
        // delivered.
        tpDoctorsList = new ArrayList<Customer>();

        // Outside attendance mode, the intent's selectedDoctorList is read here but is replaced
        // just below by the converted doctorTagListJson extra. In attendance mode, the doctors
        // already recorded for the current DCR id are used instead.
        if (doctorsListActivity != null && !doctorsListActivity.isFromDCRAttendance) {

            selectedDoctor = (ArrayList<DCRDoctorVisit>) doctorsListActivity
                    .getIntent().getSerializableExtra("selectedDoctorList");
        } else {
            selectedDoctor = new ArrayList<>(doctorVisitRepository.getDCRAttendanceDoctorwithHospitalName(PreferenceUtils.getDCRId(getActivity())));
        }
        if (doctorsListActivity != null && !doctorsListActivity.isFromDCRAttendance) {
            ArrayList<TPDoctors> doctorTagList = new ArrayList<TPDoctors>();
            doctorTagList = (ArrayList<TPDoctors>) doctorsListActivity
                    .getIntent().getSerializableExtra("doctorTagListJson");
            selectedDoctor = convertToSelectedDoctorObj(doctorTagList);
        }
        if (doctorsListActivity != null && !doctorsListActivity.isFromDCRAttendance) {
            final CustomerRepository mCustomerRepository = new CustomerRepository(
                    getActivity());
            // The success callback stores the result only when it is non-empty. A null or empty
            // result keeps the current list and shows a message such as "No Doctor(s) available".
            // Failures are only logged.
            mCustomerRepository.setGetDoctorListCB(new CustomerRepository.GetDoctorListCB() {

                @Override
                public void GetDoctorListSuccessCB(List<Customer> tpDoctorsList) {
                    if (tpDoctorsList != null && tpDoctorsList.size() > 0) {
                        Log.d("Customer Size", "" + tpDoctorsList.size());
                        if (doctorsListActivity != null && !doctorsListActivity.isFromDCRAttendance) {
                            setTpDoctorsList(tpDoctorsList);
                        } else {
                            for (Customer customer : tpDoctorsList) {
                                customer.setIsAlreadyAdded(0);
                            }
                            setTpDoctorsList(tpDoctorsList);
                        }
                        emptyList.setVisibility(View.GONE);
                    } else {
                        emptyList.setVisibility(View.VISIBLE);
                        emptyTextView.setText("No" + " " + doctorCaptionDisplayName + "(s) available");
                    }

                }

                @Override
                public void GetDoctorListFailureCB(String errorMsg) {
                    Log.d("Customer Error:", errorMsg);

                }
            });

            PreferenceUtils.getCompanyCode(getActivity());
            PreferenceUtils.getUserCode(getActivity());
            // Task mode requests with entry id 0 and the flag set to true; TP mode passes the
            // current TP header's entry id.
            if (doctorsListActivity.isFromTask) {
                mCustomerRepository.getDoctorsForTPGroupByHospitalName(mSFCRegionCode, 0, true, "CUSTOMER_NAME");
            } else {
                mCustomerRepository.getDoctorsForTPGroupByHospitalName(mSFCRegionCode, tpHeaderCurrentObj.getTP_Entry_Id(), false, "CUSTOMER_NAME");
            }


        } else {
            final CustomerRepository mCustomerRepository = new CustomerRepository(
                    getActivity());
            // Attendance mode fetches the region's doctors with hospital names and resets every
            // customer's already-added state to 0 before storing them, so only the marking below
            // decides which rows are locked.
            mCustomerRepository.setGetDoctorListCB(new CustomerRepository.GetDoctorListCB() {

                @Override
                public void GetDoctorListSuccessCB(List<Customer> tpDoctorsList) {
                    if (tpDoctorsList != null && tpDoctorsList.size() > 0) {
                        Log.d("Customer Size", "" + tpDoctorsList.size());
                        if (doctorsListActivity != null && !doctorsListActivity.isFromDCRAttendance) {
                            setTpDoctorsList(tpDoctorsList);
                        } else {
                            for (Customer customer : tpDoctorsList) {
                                customer.setIsAlreadyAdded(0);
                            }
                            setTpDoctorsList(tpDoctorsList);
                        }
                        emptyList.setVisibility(View.GONE);
                    } else {
                        emptyList.setVisibility(View.VISIBLE);
                        emptyTextView.setText("No" + " " + doctorCaptionDisplayName + "(s) available");
                    }

                }

                @Override
                public void GetDoctorListFailureCB(String errorMsg) {
                    Log.d("Customer Error:", errorMsg);

                }
            });

            PreferenceUtils.getCompanyCode(getActivity());
            PreferenceUtils.getUserCode(getActivity());
            mCustomerRepository.getDoctorsWithHospitalName("",
                    "", mSFCRegionCode, "CUSTOMER_NAME");
        }

        // The marking reads getTpDoctorsList() after the fetch call, so it sees the fetched
        // doctors only if the callback has already run. Doctor codes are matched against customer
        // codes without regard to case. TP doctor mode preselects matches by setting their flag,
        // and they stay toggleable.
        if (doctorsListActivity != null && !doctorsListActivity.isFromDCRAttendance && !doctorsListActivity.isFromTask) {
            if (selectedDoctor != null && selectedDoctor.size() > 0) {
                for (DCRDoctorVisit outerElement : selectedDoctor) {
                    for (Customer customer : getTpDoctorsList()) {
                        if (outerElement.getDoctor_Code() != null && outerElement.getDoctor_Code().equalsIgnoreCase(customer.getCustomer_Code())) {
                            customer.setFlag(true);
                        }
                    }
                }
            }
        } else if (doctorsListActivity != null && doctorsListActivity.isFromTask) {
            // Task mode, like attendance mode below, sets isAlreadyAdded to 1 on matches. This
            // makes their rows ignore clicks and keeps them out of getSelectedTPDoctors.
            if (selectedDoctor != null && selectedDoctor.size() > 0) {
                for (DCRDoctorVisit outerElement : selectedDoctor) {
                    for (Customer customer : getTpDoctorsList()) {
                        if (outerElement.getDoctor_Code() != null && outerElement.getDoctor_Code().equalsIgnoreCase(customer.getCustomer_Code())) {
                            customer.setIsAlreadyAdded(1);
                        }
                    }
                }
            }

        } else {
            if (selectedDoctor != null && selectedDoctor.size() > 0) {
                for (DCRDoctorVisit outerElement : selectedDoctor) {
                    for (Customer customer : getTpDoctorsList()) {
                        if (outerElement.getDoctor_Code() != null && outerElement.getDoctor_Code().equalsIgnoreCase(customer.getCustomer_Code())) {
                            customer.setIsAlreadyAdded(1);
                        }
                    }
                }
            }

        }
    }

    /**
     * Copies code, name, region code, MDL number, speciality and category from each tag into a
     * DCRDoctorVisit; null or empty input gives an empty list.
     */
    private ArrayList<DCRDoctorVisit> convertToSelectedDoctorObj(
            ArrayList<TPDoctors> doctorTagList) {
        ArrayList<DCRDoctorVisit> dcrDoctorVisits = new ArrayList<DCRDoctorVisit>();
        if (doctorTagList != null && doctorTagList.size() > 0) {
            for (TPDoctors tpDoctorsTag : doctorTagList) {
                DCRDoctorVisit dcrDoctorVisit = new DCRDoctorVisit();
                dcrDoctorVisit.setDoctor_Code(tpDoctorsTag.getDoctor_Code());
                dcrDoctorVisit.setDoctor_Name(tpDoctorsTag.getDoctor_Name());
                dcrDoctorVisit.setDoctor_Region_Code(tpDoctorsTag.getRegion_Code());
                dcrDoctorVisit.setMDL_Number(tpDoctorsTag.getMDL_Number());
                dcrDoctorVisit.setSpeciality_Name(tpDoctorsTag.getSpeciality_Name());
                dcrDoctorVisit.setCategory_Name(tpDoctorsTag.getCategory_Name());
                dcrDoctorVisit.setSpeciality_Code(tpDoctorsTag.getSpeciality_Code());
                dcrDoctorVisit.setCategory_Code(tpDoctorsTag.getCategory_Code());
                dcrDoctorVisits.add(dcrDoctorVisit);
            }
        }
        return dcrDoctorVisits;
    }


    /**
     * Puts a fresh adapter over the filtered list and shows the no-result view when the list is
     * empty. tpDoctorsList is not changed, so getSelectedTPDoctors still reads the full list.
     */
    void myQueryOnTextChange(List<Customer> filteredDoctorsList) {
        mAdapter = new TPAllDoctorListFragmentAdapter(filteredDoctorsList, doctorsListActivity);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();

        if (filteredDoctorsList.size() == 0) {
            noSearchResult.setVisibility(View.VISIBLE);

        } else {
            noSearchResult.setVisibility(View.GONE);
        }


    }

    /**
     * Builds a TPDoctors entry for each customer that is flagged and not already added. If a
     * current TP header exists, each entry gets its entry id, and its date when that is set. The
     * result is logged as JSON before it is returned.
     */
    List<TPDoctors> getSelectedTPDoctors() {
        //For selected doctor list
        List<TPDoctors> selectedDoctorsList = new ArrayList<TPDoctors>();
        if (getTpDoctorsList() != null) {
            List<Customer> doctorsList = new ArrayList<Customer>(getTpDoctorsList());
            if (doctorsList.size() > 0) {
                for (Customer innerObj : doctorsList) {
                    if (innerObj.isAlreadyAdded() == 0) {
                        if (innerObj.isFlag()) {
                            TPDoctors selectedDoctors = new TPDoctors();
                            selectedDoctors.setDoctor_Code(innerObj.getCustomer_Code());
                            selectedDoctors.setDoctor_Region_Code(innerObj.getRegion_Code());
                            selectedDoctors.setDoctor_Name(innerObj.getCustomer_Name());
                            selectedDoctors.setMDL_Number(innerObj.getMDL_Number());
                            selectedDoctors.setSpeciality_Name(innerObj.getSpeciality_Name());
                            selectedDoctors.setSpeciality_Code(innerObj.getSpeciality_Code());
                            selectedDoctors.setCategory_Name(innerObj.getCategory_Name());
                            selectedDoctors.setCategory_Code(innerObj.getCategory_Code());
                            selectedDoctors.setDoctor_Region_Name(innerObj.getRegion_Name());

                            if (tpHeaderCurrentObj != null) {
                                selectedDoctors.setTP_Entry_Id(tpHeaderCurrentObj.getTP_Entry_Id());
                                if (tpHeaderCurrentObj.getTP_Date() != null) {
                                    selectedDoctors.setTP_Date(tpHeaderCurrentObj.getTP_Date());
                                }
                            }
                            selectedDoctorsList.add(selectedDoctors);


                        }
                    }
                }
                Gson gsonLocal = new Gson();
                LOG_TRACER.d("parm selectedDoctorsList " + gsonLocal.toJson(selectedDoctorsList));
            }
        }
        return selectedDoctorsList;
    }

    public List<Customer> getTpDoctorsList() {
        return tpDoctorsList;
    }

    public void setTpDoctorsList(List<Customer> tpDoctorsList) {
        this.tpDoctorsList = tpDoctorsList;
    }

    /**
     * Splits customers into those whose hospital name is "Others" (in any case) and the rest,
     * keeping the order within each group, then refills the same list with the rest first. For
     * example, [A, Others1, B, Others2] becomes [A, B, Others1, Others2]. The list passed in is
     * modified and returned.
     */
    public List<Customer> sortedList(List<Customer> customerList) {
        List<Customer> noArray = new ArrayList<>();
        List<Customer> YesArray = new ArrayList<>();
        if (customerList != null && customerList.size() > 0) {
            for (Customer customer : customerList) {
                if (!TextUtils.isEmpty(customer.getHospital_Name()) && customer.getHospital_Name().equalsIgnoreCase("Others")) {
                    YesArray.add(customer);
                } else {
                    noArray.add(customer);
                }
            }
        }
        customerList.clear();
        customerList.addAll(noArray);
        customerList.addAll(YesArray);
        return customerList;

    }
}
