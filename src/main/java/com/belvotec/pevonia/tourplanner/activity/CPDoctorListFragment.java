/*
 * Shows the doctors of the current campaign plan as a tickable list inside
 * TPDoctorsTabListActivity, and returns the doctors the user newly ticks as tour plan entries.
 * When the view is created, it reads the tour plan's existing doctors from the arguments and loads
 * the campaign doctors through a repository callback. The callback fills blank fields with "NA",
 * and doctors found in the tour plan or in the intent's visit list start ticked. It then
 * optionally marks hospital header rows, moves "Others" hospitals to the end and binds the list to
 * a recycler view with a fast scroller. Taps toggle each doctor's flag, and getSelectedCPDoctors
 * later reads those flags from cpDoctorsList.
 */
package com.belvotec.pevonia.tourplanner.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.belvotec.pevonia.LogTracer;
import com.belvotec.pevonia.R;
import com.belvotec.pevonia.db.CampaignPlannerRepository;
import com.belvotec.pevonia.db.TourPlannerRepository;
import com.belvotec.pevonia.fastScroller.RecyclerViewFastScroller;
import com.belvotec.pevonia.models.CPDoctors;
import com.belvotec.pevonia.models.DCRDoctorVisit;
import com.belvotec.pevonia.models.TPDoctors;
import com.belvotec.pevonia.models.TPHeader;
import com.belvotec.pevonia.preference.PreferenceUtils;
import com.belvotec.pevonia.tourplanner.adapter.CPDoctorListFragmentAdapter;
import com.belvotec.pevonia.utils.PrivilegeUtil;
import com.belvotec.pevonia.utils.SimpleDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

/**
 * Registered as a search-text listener, but both listener methods leave the list untouched; a
 * different list is shown only through myQueryOnTextChange.
 */
public class CPDoctorListFragment extends Fragment implements  SearchView.OnQueryTextListener {
 private static final LogTracer LOG_TRACER = LogTracer.instance(CPDoctorListFragment.class);
 RecyclerViewFastScroller fastScroller;
 public SearchView Search;
 View emptyList;
 CPDoctorListFragmentAdapter mAdapter;
 Menu mMenu;
 TourPlannerRepository tourPlannerRepository;
 private RecyclerView mRecyclerView;
 /**
  * Holds the campaign doctors: first the repository result, then the header-marked list built in
  * bindAdapterDataToList from the same CPDoctors objects.
  */
 List<CPDoctors> cpDoctorsList;
 /**
  * Doctors already in the tour plan, first from the TP_DOCTOR_OBJECT argument and possibly
  * replaced by getSelectedTPDoctorsList; matching campaign doctors are locked against toggling and
  * left out of getSelectedCPDoctors.
  */
 List<TPDoctors> alreadySelectedDoctorList;
 TextView noSearchResult;
 TPDoctorsTabListActivity doctorsListActivity;
 View v;
 /**
  * Visit entries from the host intent's selectedDoctorList extra; matching campaign doctors start
  * ticked but stay toggleable.
  */
 ArrayList<DCRDoctorVisit> selectedDoctor;
 int DCRId;
 /**
  * Current tour plan header: its CP code picks which campaign doctors load, and its entry id and
  * date are copied onto each returned TPDoctors.
  */
 TPHeader tpHeaderCurrentObj;
 String cpCode;

    public CPDoctorListFragment() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
            setHasOptionsMenu(true);
            super.onCreate(savedInstanceState);
        // The cast assumes the host is TPDoctorsTabListActivity; any other host throws
        // ClassCastException here.
        doctorsListActivity = (TPDoctorsTabListActivity)getActivity();
        DCRId = PreferenceUtils.getDCRId(getActivity());
        tourPlannerRepository = new TourPlannerRepository(getActivity());
        tpHeaderCurrentObj = tourPlannerRepository.getCurrentTPObj(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
            v = inflater.inflate(R.layout.cp_fragment, container, false);
        // Any exception below, including one from a missing arguments bundle, is logged and shows
        // the empty view instead of crashing; emptyList is set only once initializeView has run,
        // hence the null check.
        try {
            Bundle masterBundleArgs = getArguments();
            if (masterBundleArgs.getSerializable("TP_DOCTOR_OBJECT") != null) {
                alreadySelectedDoctorList = new ArrayList<>();
                alreadySelectedDoctorList = (List<TPDoctors>) masterBundleArgs.getSerializable("TP_DOCTOR_OBJECT");
                LOG_TRACER.d("parm CPDoctorListFragment masterBundleArgs >>>>>." + alreadySelectedDoctorList.size());
            }
            // Order matters: views must exist before the data callback toggles emptyList, and the
            // doctor list must be loaded before bindAdapterDataToList marks and binds it.
            initializeView();
            initializeCPDoctorData();
            bindAdapterDataToList();
        }catch (Exception e){
            LOG_TRACER.d("parm onCreateView exception  "+ e);
            if (emptyList != null) {
                emptyList.setVisibility(View.VISIBLE);
            }
        }
        return v;
    }
    /**
     * Registers a callback that replaces alreadySelectedDoctorList with a copy of the tour plan's
     * doctors, then requests them by the current TP entry id; the result only matters if it
     * arrives before bindAdapterDataToList reads the list.
     */
    private void getSelectedTPDoctorsList() {
    tourPlannerRepository.SetTpDoctorsCB(new TourPlannerRepository.GetTpDoctorsCB() {
        @Override
        public void GetTpDoctorsSuccessCB(List<TPDoctors> TPDoctorsList) {
    // A null result keeps whatever list the arguments supplied.
    if(TPDoctorsList!=null) {
        alreadySelectedDoctorList = new ArrayList<>(TPDoctorsList);
    }
        }

        @Override
        public void GetTpDoctorsFailureCB(String message) {
        LOG_TRACER.d("parm GetTpDoctorFailure  "+message);
        }
    });
    // Without a current tour plan no request is made, so the argument list stays in force.
    if(tourPlannerRepository.getCurrentTPObj(getActivity())!=null) {
        tourPlannerRepository.getTPAndCPDoctorsBasedOnTPID(tourPlannerRepository.getCurrentTPObj(getActivity()).getTP_Entry_Id());
    }
    }

    private void initializeView() {
        fastScroller = v.findViewById(R.id.fastscroller);
        emptyList = v.findViewById(R.id.cp_empty_list);
        mRecyclerView = v.findViewById(R.id.recycler_view);
        noSearchResult = v.findViewById(R.id.empty_state);
        mRecyclerView.addItemDecoration(new SimpleDividerItemDecoration(getActivity()));
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false) {
            @Override
            public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
                super.onLayoutChildren(recycler, state);
                // Only a layout that starts at row 0 decides visibility; any other first row
                // leaves the scroller as it was. Example: rows 0 to 7 visible out of 20 gives
                // itemsShown 8, and 20 > 8 shows the scroller.
                final int firstVisibleItemPosition = findFirstVisibleItemPosition();
                if (firstVisibleItemPosition != 0) {
                    if (firstVisibleItemPosition == -1)
                        //not initialized, or no items shown, so hide fast-scroller
                        fastScroller.setVisibility(View.GONE);
                    return;
                }
                final int lastVisibleItemPosition = findLastVisibleItemPosition();
                int itemsShown = lastVisibleItemPosition - firstVisibleItemPosition + 1;
                //if all items are shown, hide the fast-scroller
                fastScroller.setVisibility(mAdapter.getItemCount() > itemsShown ? View.VISIBLE : View.GONE);
            }
        });

        // Links the scroller to this list and gives it its bubble and handle layouts.
        fastScroller.setRecyclerView(mRecyclerView);
        fastScroller.setViewsToUse(R.layout.recycler_view_fast_scroller__fast_scroller, R.id.fastscroller_bubble, R.id.fastscroller_handle);
  }

    /**
     * Locks campaign doctors already in the tour plan, rebuilds cpDoctorsList with header flags,
     * and binds it to a new adapter whose taps toggle selection.
     */
    private void bindAdapterDataToList() {
      // check already selected doctors

        if(alreadySelectedDoctorList!=null && alreadySelectedDoctorList.size()>0){
            for (TPDoctors tpDoctor :alreadySelectedDoctorList){
                for (CPDoctors cpDoctor: getCpDoctorsList()){
                    // Codes match ignoring case; a matched doctor is both flagged and locked, so
                    // it shows as ticked, ignores taps and is skipped by getSelectedCPDoctors.
                    if(tpDoctor.getDoctor_Code().equalsIgnoreCase(cpDoctor.getCustomer_Code())){
                        cpDoctor.setAlreadySelected(true);
                        cpDoctor.setFlag(true);
                    }
                }

            }
            LOG_TRACER.d("parm checkAlreadySelectedDoctors size >>>>>>>>> "+alreadySelectedDoctorList.size());
        }
        // The field now refers to a new list, reordered when the organisation privilege is on,
        // holding the same CPDoctors objects marked above.
        cpDoctorsList = new ArrayList<>(findNameHeaderFromList(getCpDoctorsList()));
        mAdapter = new CPDoctorListFragmentAdapter(cpDoctorsList, getActivity());
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new CPDoctorListFragmentAdapter.MyClickListener() {
            @Override
            public void onItemClick(int position, View v) {
                    final CPDoctors data = mAdapter.getItemAt(position);
                    // Locked doctors cannot be toggled; any other doctor flips its flag, and only
                    // that row is redrawn.
                    if (data!=null && !data.isAlreadySelected()) {
                        if (data.isFlag()) {
                            data.setFlag(false);
                        } else {
                            data.setFlag(true);
                        }
                        mAdapter.notifyItemChanged(position);
                    }
                }
        });
    }

    /**
     * Sets header flags so a hospital label opens each run of doctors from the same hospital, but
     * only when the SHOW_ORGANISATION_IN_CUSTOMER privilege is "YES"; otherwise every header is
     * cleared and the order is kept.
     */
    public List<CPDoctors> findNameHeaderFromList(List<CPDoctors> doctorList) {
        List<CPDoctors> cpDoctorsList = new ArrayList<>();
        // i trails the loop by one, so doctorList.get(i) is always the previous entry, and -1
        // means the current entry is the first.
        int i=-1;
        PrivilegeUtil privilegeUtil = new PrivilegeUtil(getActivity());
        for (CPDoctors cpDoctors : doctorList){
            // The privilege is read again for every doctor and once more after the loop.
            if("YES".equalsIgnoreCase(privilegeUtil.GetPrivilegeValue(PrivilegeUtil.Previlage.SHOW_ORGANISATION_IN_CUSTOMER.name()))) {

                if (i > -1) {
                    CPDoctors previousDoctor = doctorList.get(i);
                    // If either hospital name is null, the header flag is not touched and keeps
                    // whatever value the object already had.
                    if (cpDoctors.getHospital_Name() != null && previousDoctor.getHospital_Name() != null) {
                        // Account numbers decide the grouping when both are present; otherwise the
                        // trimmed hospital names, compared ignoring case, decide it. Example:
                        // names A, a, B with no account numbers give headers true, false, true;
                        // the same names with account numbers 1, 2, 2 give true, true, false.
                        if (!TextUtils.isEmpty(cpDoctors.getHospital_Account_Number()) && !TextUtils.isEmpty(previousDoctor.getHospital_Account_Number())) {
                            String accountNum = String.valueOf(cpDoctors.getHospital_Account_Number().trim());
                            if (!accountNum.equalsIgnoreCase(String.valueOf(previousDoctor.getHospital_Account_Number().trim()))) {
                                cpDoctors.setCustomerNameHeader(true);
                                // The label receives the full hospital name, not a single
                                // character.
                                cpDoctors.setCustomerNameFirstChar(String.valueOf(cpDoctors.getHospital_Name()));
                            }else
                                cpDoctors.setCustomerNameHeader(false);
                        } else {
                            String hospitalName = String.valueOf(cpDoctors.getHospital_Name().trim());
                            if (!hospitalName.equalsIgnoreCase(String.valueOf(previousDoctor.getHospital_Name()).trim())) {
                                cpDoctors.setCustomerNameHeader(true);
                                cpDoctors.setCustomerNameFirstChar(String.valueOf(cpDoctors.getHospital_Name()));
                            }else
                                cpDoctors.setCustomerNameHeader(false);

                        }
                    }
                } else {
                    // The first doctor always opens a group; a null hospital name becomes the
                    // label "null" through String.valueOf.
                    cpDoctors.setCustomerNameHeader(true);
                    cpDoctors.setCustomerNameFirstChar(String.valueOf(cpDoctors.getHospital_Name()));
                }

            }else{
                cpDoctors.setCustomerNameHeader(false);
            }
            cpDoctorsList.add(cpDoctors);
            i++;
        }
        // Sorting happens after headers are set, so moving "Others" rows does not recompute their
        // flags.
        if ("YES".equalsIgnoreCase(privilegeUtil.GetPrivilegeValue(PrivilegeUtil.Previlage.SHOW_ORGANISATION_IN_CUSTOMER.name()))) {
            return sortedList(cpDoctorsList);
        }
        return cpDoctorsList;
    }
    String FlexiDoctorPriValue;

    /**
     * Reads the RIGID_DOCTOR_ENTRY privilege into FlexiDoctorPriValue, treating a missing value as
     * "YES".
     */
    private void getSFCPrivilegeValues() {
        // Getting Privilege Value.
        PrivilegeUtil privilegeUtil = new PrivilegeUtil(doctorsListActivity);
        FlexiDoctorPriValue = privilegeUtil.GetPrivilegeValue(PrivilegeUtil.Previlage.RIGID_DOCTOR_ENTRY.name());
        if (FlexiDoctorPriValue == null) {
            FlexiDoctorPriValue = "YES";
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }
    int CPId;
    /**
     * Requests the campaign doctors for the current plan's CP code, grouped by customer name, then
     * ticks those named in the host intent; that final loop reads getCpDoctorsList, so it relies
     * on the success callback having already stored the list.
     */
    private void initializeCPDoctorData() {
        CampaignPlannerRepository campaignPlannerRepository = new CampaignPlannerRepository(getActivity());
        campaignPlannerRepository.SetGetCPDoctorsCB(new CampaignPlannerRepository.GetCPDoctorsCB() {
            @Override
            public void GetCPDoctorsSuccessCB(List<CPDoctors> cpDoctorsList) {
                // A null or empty result shows the empty view and skips loading the tour plan's
                // doctors.
                if(cpDoctorsList != null && cpDoctorsList.size() > 0) {
                    Log.d("CPDoctorsList Size",""+cpDoctorsList.size());
                    setCpDoctorsList(cpDoctorsList);
                    for (CPDoctors cpDoctors: getCpDoctorsList()){
                        // The MDL number is always set to "NA"; category, area, region and
                        // speciality get "NA" only when blank.
                        cpDoctors.setMDL_Number("NA");
                        if(TextUtils.isEmpty(cpDoctors.getCategory_Name())){
                            cpDoctors.setCategory_Name("NA");
                        }
                        if(TextUtils.isEmpty(cpDoctors.getLocal_Area())){
                            cpDoctors.setLocalArea("NA");
                        }
                        if(TextUtils.isEmpty(cpDoctors.getRegion_Name())){
                            cpDoctors.setRegion_Name("NA");
                        }
                        if(TextUtils.isEmpty(cpDoctors.getSpeciality_Name())){
                            cpDoctors.setSpeciality_Name("NA");
                        }
                    }
                    emptyList.setVisibility(View.GONE);
                    // Tour plan doctors are requested only after campaign doctors have been
                    // stored.
                    getSelectedTPDoctorsList();
                } else {
                    emptyList.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void GetCPDoctorsFailureCB(String message) {
                // A failure only logs; the list and the empty view stay as they were.
                Log.d("CPDoctors Error:", message);
            }
        });
        campaignPlannerRepository.GetCPDoctorsListGroupByHospitalName(tpHeaderCurrentObj.getCP_Code(), "CUSTOMER_NAME");

        // When the host came from DCR attendance, the intent's visits are skipped and
        // selectedDoctor stays null.
        if(doctorsListActivity!=null && !doctorsListActivity.isFromDCRAttendance) {
            selectedDoctor = (ArrayList<DCRDoctorVisit>) doctorsListActivity.getIntent().getSerializableExtra("selectedDoctorList");
        }
        //set the selected doctors from dcr
        if (selectedDoctor != null && selectedDoctor.size() > 0) {
            for (DCRDoctorVisit dcrDoctor : selectedDoctor) {
                for (CPDoctors cpDoctor : getCpDoctorsList()) {
                    // Codes match ignoring case, and null visit codes are skipped; these doctors
                    // are flagged but not locked, so the user can still untick them.
                    if(dcrDoctor.getDoctor_Code() != null && dcrDoctor.getDoctor_Code().equalsIgnoreCase(cpDoctor.getCustomer_Code())){
                        cpDoctor.setFlag(true);
                    }
                }
            }
        }
    }

    /**
     * Shows a given list, such as a filtered result, through a fresh adapter and shows the
     * no-result text only when it is empty; cpDoctorsList is left unchanged, so
     * getSelectedCPDoctors still reads the full list.
     */
    void myQueryOnTextChange(List<CPDoctors> cpDoctorsList) {
        mAdapter = new CPDoctorListFragmentAdapter( cpDoctorsList, getActivity());
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();
        if (cpDoctorsList.size() == 0) {
            noSearchResult.setVisibility(View.VISIBLE);
        } else {
            noSearchResult.setVisibility(View.GONE);
        }
    }


    /**
     * Builds a TPDoctors for each doctor ticked in this session, meaning flagged but not locked.
     * Example: with one locked doctor and two newly ticked, two entries come back. Each gets the
     * current plan's entry id and, when set, its date; the list is empty when nothing qualifies.
     */
    List<TPDoctors> getSelectedCPDoctors() {
        List<TPDoctors> selectedDoctorsList = new ArrayList<>();
        List<CPDoctors> cpList = new ArrayList<>(getCpDoctorsList());
        if (cpList.size() > 0) {
            for (CPDoctors doctors : cpList) {
                if(!doctors.isAlreadySelected()) {
                    if (doctors.isFlag()) {
                        TPDoctors tpDoctors = new TPDoctors();
                        tpDoctors.setDoctor_Code(doctors.getCustomer_Code());
                        tpDoctors.setDoctor_Region_Code(doctors.getRegion_Code());
                        tpDoctors.setDoctor_Name(doctors.getCustomer_Name());
                        tpDoctors.setMDL_Number(doctors.getMDL_Number());
                        tpDoctors.setSpeciality_Name(doctors.getSpeciality_Name());
                        tpDoctors.setCategory_Name(doctors.getCategory_Name());
                        tpDoctors.setCategory_Code(doctors.getCategory_Code());
                        tpDoctors.setDoctor_Region_Name(doctors.getRegion_Name());
                        if (tpHeaderCurrentObj != null) {
                            tpDoctors.setTP_Entry_Id(tpHeaderCurrentObj.getTP_Entry_Id());
                            if (tpHeaderCurrentObj.getTP_Date() != null) {
                                tpDoctors.setTP_Date(tpHeaderCurrentObj.getTP_Date());
                            }
                        }

                        selectedDoctorsList.add(tpDoctors);
                    }
                }
            }
            Gson gson = new Gson();
            LOG_TRACER.d("parm selectedDoctorsList "+gson.toJson(selectedDoctorsList));
        }
        return selectedDoctorsList;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        return true;
    }

    public List<CPDoctors> getCpDoctorsList() {
        return cpDoctorsList;
    }

    public void setCpDoctorsList(List<CPDoctors> cpDoctorsList) {
        this.cpDoctorsList = cpDoctorsList;
    }
    /**
     * Moves doctors whose hospital is "Others", ignoring case, to the end, keeping the order
     * within each part; the input list is cleared and refilled, so callers get the same list
     * object back. Example: A, Others, B becomes A, B, Others.
     */
    public List<CPDoctors> sortedList(List<CPDoctors> tpDoctors){
        List<CPDoctors> tpDoctorsList =new ArrayList<>();
        List<CPDoctors> TpdoctorfinalList = new ArrayList<>();
        if(tpDoctors!=null && tpDoctors.size()>0){
            for(CPDoctors cpDoctors : tpDoctors){
                // doctors of "Others" go to the end of the list
                if(!TextUtils.isEmpty(cpDoctors.getHospital_Name()) && cpDoctors.getHospital_Name().equalsIgnoreCase("Others"))
                    TpdoctorfinalList.add(cpDoctors);
                else
                    tpDoctorsList.add(cpDoctors);


            }

        }
        tpDoctors.clear();
        tpDoctors.addAll(tpDoctorsList);
        tpDoctors.addAll(TpdoctorfinalList);
        return  tpDoctors;
    }

}
