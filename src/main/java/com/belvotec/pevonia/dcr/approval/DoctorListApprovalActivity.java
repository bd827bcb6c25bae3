/*
 * Shows the customers of one region, either approved or applied for, and lets the user select rows
 * and approve or reject them. onCreate reads the region model from the intent and asks
 * CustomerRepository for the list; the repository callback hands it to onBindDataToList, which
 * builds the inner adapter. Selection state is shared between activity fields (selectedCount,
 * totalCount, selectionMode, displayAddButton) and the isSelected flag on each model, which the
 * adapter, the menu, the search filter and getSelectedList all read. A submit sends the selected
 * codes through the same repository, and bindData then either opens an error list or returns to
 * DoctorImmediateUserApprovalActivity, after first reloading customer data when the action was an
 * approval. Each request sets the repository's single approval callback slot right before it is
 * issued, so the listener that runs is the one set by the latest request.
 */
package com.belvotec.pevonia.dcr.approval;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SearchView;
import android.widget.TextView;
import android.widget.Toast;

import com.belvotec.pevonia.API.model.DoctorListApprovalModel;
import com.belvotec.pevonia.CustomFontTextView;
import com.belvotec.pevonia.EmptyRecyclerView;
import com.belvotec.pevonia.R;
import com.belvotec.pevonia.RootActivity;
import com.belvotec.pevonia.db.CustomerRepository;
import com.belvotec.pevonia.db.DownloadAccompanistRepository;
import com.belvotec.pevonia.models.Customer;
import com.belvotec.pevonia.models.LstAccompanist;
import com.belvotec.pevonia.network.NetworkUtils;
import com.belvotec.pevonia.preference.PreferenceUtils;
import com.belvotec.pevonia.utils.PrivilegeUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own swipe-to-refresh listener, so a pull-down runs onRefresh; the search box gets
 * the separate listener field instead.
 */
public class DoctorListApprovalActivity extends RootActivity implements  SearchView.OnQueryTextListener, SwipeRefreshLayout.OnRefreshListener {
    EmptyRecyclerView mEmptyRecyclerView;
    /**
     * Two bottom action bars: mApproveRejectLayout holds both approve and reject, and
     * rejectOnlyView offers reject alone. For customerStatus 1 most paths show only
     * rejectOnlyView; otherwise they show the combined bar.
     */
    View mApproveRejectLayout,mApproveLayout,mRejectLayout,parentforapproveandreject, only_reject_layout;
    CardView rejectOnlyView;
    View.OnClickListener mOnClickListener;
    LinearLayoutManager mLayoutmanager;
    /**
     * The full, unfiltered list from the last successful fetch. Search results and getSelectedList
     * both work from it, and its elements are the same objects the adapter shows, so isSelected
     * flags set through either are seen by both.
     */
    private List<DoctorListApprovalModel> doctorApprovalModelList;
    private String regionCode;
    private String regionName;
    private String employeeName;
    private String userName;
    private String userCode;
    /**
     * Taken from the intent model; per the header text, 1 means approved customers and 2 means
     * applied customers. It is also sent to the repository when the list is fetched.
     */
    private int customerStatus;
    MenuItem mSelectAllMenuItem;
    /**
     * Only the select_all menu branch reads isMultiChoiceAllowed, and only to permit selecting
     * every row.
     */
    boolean multiChoiceEnabled = false, isMultiChoiceAllowed = false;
    /**
     * totalCount is the size of the full list, set in onBindDataToList; comparing selectedCount
     * with it decides between the select-all and unselect-all labels and actions.
     */
    int selectedCount = 0, totalCount = 0,green,blue,red;
    boolean displayAddButton = false;
    /**
     * selectionMode 0 means not selecting and 1 means selecting; displayAddButton makes each row
     * show its selection icon.
     */
    int selectionMode = 0,filterStatus;
    private ActionBar mActionBar;
    DoctorListApprovalModel approvalModelObj;
    LinearLayout retryLayout, searchParentLayout;
    SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * Sent with each upload; nothing in this class assigns it after its 0 initializer.
     */
    private int userConfirmation = 0;
    TextView noSearchResult,regionUserNameHeader;
    int userStatus;
    private String companyCode;
    private String errorMessage;
    DoctorListAddRecyclerViewAdapter doctorListAddRecyclerViewAdapter;
    private SearchView searchEditText;
    View searchViewLine;
    DownloadAccompanistRepository mDownloadAccompanistRepository;
    List<LstAccompanist> selectdedAccopanistRegionCode=new ArrayList<>();
    /**
     * Region codes built in customerRegionCodes for the customer download: the user's own region
     * first, then the accompanists' regions.
     */
    List<String>accopanistRegionCode=new ArrayList<String>();
    LstAccompanist lstAccompanist;
    CustomerRepository customerRepository;
    private int customerToastStatus;
    /**
     * The model passed in by the intent; getSelectedList overwrites its customer-code list before
     * a submit, and bindData forwards it to the error screen.
     */
    private DoctorListApprovalModel doctorListApprovalModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initializeView must run before getIntentData, which writes into the header TextView.
        // Both must come before getDoctorListData, which needs regionCode and the list views.
        setMainContentView(R.layout.doctor_list_approval_screen);
        initializeView();
        getIntentData();
        addListeners();
        getDoctorListData(regionCode, customerStatus, false);
        // A value of "YES" for the bulk privilege turns on select-all; unselect-all works without
        // it.
        if ("YES".equalsIgnoreCase(new PrivilegeUtil(this).GetPrivilegeValue(PrivilegeUtil.Previlage.BULK_DCR_APPROVAL.name()))) {
            isMultiChoiceAllowed = true;
        }
    }

    private void getIntentData() {
        // The intent must carry a DoctorListApprovalModel under "DoctorApprovalObj"; the getters
        // below dereference it directly.
        doctorListApprovalModel=(DoctorListApprovalModel) getIntent().getSerializableExtra("DoctorApprovalObj");
        companyCode = PreferenceUtils.getCompanyCode(this);
        regionCode = doctorListApprovalModel.getRegion_Code();
        regionName = doctorListApprovalModel.getRegion_Name();
        employeeName = doctorListApprovalModel.getEmployee_Name();
        customerStatus = doctorListApprovalModel.getCustomer_Status();
        userCode= doctorListApprovalModel.getUser_Code();
        userName=doctorListApprovalModel.getUser_Name();
        // Only statuses 1 and 2 set header text; any other value leaves the layout's text in
        // place.
        if(customerStatus==1){
            regionUserNameHeader.setText(  employeeName + " | " + regionName + " | Approved Customer");
        }else if(customerStatus==2){
            regionUserNameHeader.setText(  employeeName + " | " + regionName + " | Applied Customer");
        }
        // These two extras are not used on this screen; gotoDoctorApproval passes them unchanged
        // to the next activity.
        filterStatus= getIntent().getIntExtra("ALL",0);
        userStatus=getIntent().getIntExtra("SearchValue",0);
    }


    /**
     * With selectedCount 3, the title is no_selected_count_text formatted with "3". With no
     * selection, it is the employee name, or "Hi Doctor" when that name is the empty string.
     */
    private void setActionBarText() {
        mActionBar = getSupportActionBar();
        if (selectedCount > 0)
            mActionBar.setTitle(String.format(getResources().getString(R.string.no_selected_count_text), String.valueOf(selectedCount)));
        else{
            if (!"".equals(doctorListApprovalModel.getEmployee_Name())){
                mActionBar.setTitle( doctorListApprovalModel.getEmployee_Name());
            }else {
                mActionBar.setTitle("Hi Doctor");
            }

        }
    }

    private void initializeView() {
        mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.refresh);
        mApproveRejectLayout=findViewById(R.id.approve_reject_layout);
        rejectOnlyView=findViewById(R.id.reject_only_layout);
        noSearchResult=findViewById(R.id.empty_doctor_state);
        regionUserNameHeader=findViewById(R.id.region_user_name_details_header);
        mApproveLayout=findViewById(R.id.approve_layout);
        mRejectLayout=findViewById(R.id.reject_layout);
        only_reject_layout=findViewById(R.id.only_reject_layout);
        parentforapproveandreject=findViewById(R.id.parentforapproveandreject);
        searchViewLine=findViewById(R.id.search_view);
        searchEditText = (SearchView)findViewById(R.id.search_edit_text);
        customerRepository = new CustomerRepository(this);
        retryLayout = (LinearLayout) findViewById(R.id.retry_layout);
        searchParentLayout = (LinearLayout)findViewById(R.id.search_parent_layout);
        mEmptyRecyclerView = (EmptyRecyclerView) findViewById(R.id.doctor_list_items_recyler_view);
        // The listener field is set up when the activity object is constructed, so it already
        // exists by the time onCreate reaches this call.
        searchEditText.setOnQueryTextListener(listener);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mActionBar = getSupportActionBar();
        approvalModelObj= new DoctorListApprovalModel();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.doctor_add_menu, menu);
        // onBindDataToList and the search listener call setVisible and setTitle on this item, so
        // they depend on the menu having been created.
        mSelectAllMenuItem = menu.findItem(R.id.select_all);
        return true;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // onBackPressed either closes the screen or, while a bar is showing, only clears
                // the selection.
                hideSoftKeyBoard();
                onBackPressed();
                break;
            // The first tap enters selection mode, showing the selection icons and hiding both
            // bars. Later taps clear everything when every row is selected and otherwise select
            // everything, for a user with the bulk approval privilege.
            case R.id.select_all:
                hideSoftKeyBoard();
                // The first tap sets displayAddButton, and the adapter refresh makes
                // onBindViewHolder show every row's selection icon.
                if (selectionMode == 0) {
                    displayAddButton = true;
                    selectionMode = 1;
                    item.setTitle(getString(R.string.select_all));
                    mApproveRejectLayout.setVisibility(View.GONE);
                    rejectOnlyView.setVisibility(View.GONE);
                    doctorListAddRecyclerViewAdapter.notifyDataSetChanged();
                } else if (selectionMode == 1) {
                    // With 5 of 5 rows selected, this runs selectAll(false) and selectedCount
                    // drops to 0. With 3 of 5 selected and the privilege, selectAll(true) raises
                    // it to 5. Without the privilege, a partial selection matches neither branch,
                    // and only the adapter refresh below runs.
                    if (selectedCount == totalCount) {
                        mSelectAllMenuItem.setTitle(getString(R.string.unselect_all));
                        if (customerStatus==1){
                            mApproveRejectLayout.setVisibility(View.GONE);
                            rejectOnlyView.setVisibility(View.VISIBLE);
                        }else {
                            mApproveRejectLayout.setVisibility(View.VISIBLE);
                            rejectOnlyView.setVisibility(View.GONE);
                        }
                        selectAll(false);
                    } else if (isMultiChoiceAllowed) {
                        mSelectAllMenuItem.setTitle(getString(R.string.select_all));
                        if (customerStatus==1){
                            mApproveRejectLayout.setVisibility(View.GONE);
                            rejectOnlyView.setVisibility(View.VISIBLE);
                        }else {
                            mApproveRejectLayout.setVisibility(View.VISIBLE);
                            rejectOnlyView.setVisibility(View.GONE);
                        }
                        selectAll(true);
                    }
                    doctorListAddRecyclerViewAdapter.notifyDataSetChanged();
                }
                break;
        }
        return true;
    }

    /**
     * Filters by case-insensitive substring match on customer name against the full list. For
     * example, "ra" keeps both "Rahul" and "Kiran", and an empty query keeps every row. Each
     * keystroke installs a new adapter over the filtered list; its elements are the full list's
     * objects, so their selections carry over.
     */
    SearchView.OnQueryTextListener listener = new SearchView.OnQueryTextListener() {


        @Override
        public boolean onQueryTextChange(String newText) {
            mSelectAllMenuItem.setVisible(true);
            String text = newText;
            List<DoctorListApprovalModel> filteredList = new ArrayList<>();
            // Inside the loop the "no results" label and menu visibility flip as rows are scanned;
            // the final size check after the adapter swap decides what stays visible.
            if(doctorApprovalModelList!=null) {
                for (int i = 0; i < doctorApprovalModelList.size(); i++) {
                    String CustomerName = doctorApprovalModelList.get(i).getCustomer_Name().toLowerCase();
                    if (CustomerName.contains(text.toLowerCase())) {
                        mSelectAllMenuItem.setVisible(true);
                        filteredList.add(doctorApprovalModelList.get(i));
                        if (noSearchResult.getVisibility()==View.VISIBLE){
                            mSelectAllMenuItem.setVisible(true);
                            noSearchResult.setVisibility(View.GONE);
                        }

                    }else{
                        if (filteredList.size() == 0) {
                            noSearchResult.setVisibility(View.VISIBLE);
                            mSelectAllMenuItem.setVisible(false);
                        }
                    }

                }
                mSelectAllMenuItem.setVisible(true);
            }else{
                mSelectAllMenuItem.setVisible(true);
            }
            // A new layout manager and adapter are created on every change, and the adapter shows
            // only the matching rows, while totalCount keeps the full list's size.
            mEmptyRecyclerView.setLayoutManager(new LinearLayoutManager(DoctorListApprovalActivity.this));
            doctorListAddRecyclerViewAdapter = new DoctorListAddRecyclerViewAdapter(DoctorListApprovalActivity.this, filteredList);
            mEmptyRecyclerView.setAdapter(doctorListAddRecyclerViewAdapter);
            doctorListAddRecyclerViewAdapter.notifyDataSetChanged();
            // No match hides the menu item and shows the empty-state text; any match reverses
            // both.
            if (filteredList.size() == 0) {
                mSelectAllMenuItem.setVisible(false);
                noSearchResult.setVisibility(View.VISIBLE);
            } else {
                noSearchResult.setVisibility(View.GONE);
                mSelectAllMenuItem.setVisible(true);
            }
            return true;

        }

        @Override
        public boolean onQueryTextSubmit(String query) {
            return false;
        }
    };

    @Override
    public boolean onQueryTextChange(String s) {
        return true;
    }

    @Override
    public boolean onQueryTextSubmit(String s) {

        return false;
    }




    /**
     * One click listener for all four views, switched on view id. Approve passes 1 and both reject
     * views pass 0, both to the upload and to bindData. customerToastStatus picks the success
     * toast. Retry refetches with a progress dialog.
     */
    public void addListeners(){
        mOnClickListener=new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switch (view.getId()){
                    case R.id.approve_layout:
                        hideSoftKeyBoard();
                        customerToastStatus=1;
                        updateDoctorSelectionDetails(1);
                        break;
                    case R.id.reject_layout:
                        hideSoftKeyBoard();
                        customerToastStatus=0;
                        updateDoctorSelectionDetails(0);
                        break;
                    case R.id.reject_only_layout:
                        hideSoftKeyBoard();
                        customerToastStatus=0;
                        updateDoctorSelectionDetails(0);
                        break;
                    case R.id.retry_layout:
                        hideSoftKeyBoard();
                        getDoctorListData(regionCode, customerStatus, false);
                        break;
                }
            }
        };
        mApproveLayout.setOnClickListener(mOnClickListener);
        mRejectLayout.setOnClickListener(mOnClickListener);
        retryLayout.setOnClickListener(mOnClickListener);
        rejectOnlyView.setOnClickListener(mOnClickListener);
    }
    /**
     * Sets isSelected on every element of the full list, not just the filtered rows, and moves
     * selectedCount to totalCount or 0. displayAddButton stays true, so the icons remain. After
     * selectAll(false), the adapter rebind sees selectionMode 1 and a count of 0 and hides both
     * bars, so the next back press finishes the activity.
     */
    private void selectAll(boolean selectAll) {
        multiChoiceEnabled = selectAll;
        if (doctorApprovalModelList != null) {
            for (DoctorListApprovalModel user : doctorApprovalModelList) {
                user.isSelected = selectAll;
            }
            if (selectAll) selectedCount = totalCount;
            else selectedCount = 0;
            // The title is refreshed even when the list is null, so it falls back to the employee
            // name.
            displayAddButton = true;
            doctorListAddRecyclerViewAdapter.notifyDataSetChanged();
        }
        setActionBarText();
    }

    /**
     * The parameter shadows the field: it is the action (1 approve, 0 reject), not the screen's
     * status. With no network the tap does nothing. The progress dialog is hidden in both
     * callbacks and in the catch.
     */
    private void updateDoctorSelectionDetails(final int customerStatus) {
        if(NetworkUtils.isNetworkAvailable(this)) {
            try {
                showProgressDialog(getString(R.string.loading));
                customerRepository.setGetCustomerApprovalDataCBListner(new CustomerRepository.GetCustomerApprovalDataCBListner() {
                    @Override
                    public void GetCustomerApprovalDataSuccessCB(List<DoctorListApprovalModel> doctorApprovalModelList, String alertMessage) {
                        hideProgressDialog();
                        errorMessage = alertMessage;
                        bindData(doctorApprovalModelList,alertMessage,customerStatus);

                    }

                    @Override
                    public void GetCustomerApprovalDataFailureCB(String alertMessage) {
                        hideProgressDialog();
                        Toast.makeText(DoctorListApprovalActivity.this,""+alertMessage.toString(),Toast.LENGTH_SHORT).show();
                    }
                });
                // getSelectedList turns the current isSelected flags into the customer-code
                // payload sent here.
                customerRepository.uploadApprovedDoctors(companyCode, regionCode, customerStatus, userName, userCode, userConfirmation, getSelectedList());
           }catch (Exception e){
                Toast.makeText(this,""+e.getMessage(),Toast.LENGTH_SHORT).show();
                hideProgressDialog();
                e.printStackTrace();
            }

        }
    }

    /**
     * Reads the four error lists only on the response's first element, so a non-null response must
     * have at least one element. If any list is non-empty, the error screen receives the alert,
     * the whole response, the intent model and the request model, and this activity stays on the
     * stack beneath it.
     */
    private void bindData(List<DoctorListApprovalModel> doctorApprovalModelList, String alertMessage, int customerStatus) {
        if (doctorApprovalModelList!= null) {
            if ((doctorApprovalModelList.get(0).getLstMCError().size()>0)||
                    (doctorApprovalModelList.get(0).getLstCategoryError().size()>0)||
                    (doctorApprovalModelList.get(0).getLstMDLError().size()>0)||
                    (doctorApprovalModelList.get(0).getLstSpltyError().size()>0)) {
                Intent intent = new Intent(this, DoctorApprovalResponseErrorListActivity.class);
                intent.putExtra("Alert", alertMessage);
                intent.putExtra("IS_FROM_DOCTOR_APPROVAL", (Serializable) doctorApprovalModelList);
                intent.putExtra("DoctorApprovalObj", doctorListApprovalModel);
                intent.putExtra("DoctorApprovalList", approvalModelObj);
                startActivity(intent);
            } else {
                hideProgressDialog();
                if (customerToastStatus==1){
                    Toast.makeText(this,"Approved Successfully",Toast.LENGTH_LONG).show();
                }else  if (customerToastStatus==0){
                    Toast.makeText(this,"Rejected Successfully",Toast.LENGTH_LONG).show();
                }
                // customerStatus here is the action from the click: an approval (1) reloads local
                // customer data before returning, while a rejection returns to the approval list
                // directly.
                if (customerStatus==1){
                    downloadCustomerData();
                }else {
                    gotoDoctorApproval();
                }

            }
        } else {
            Toast.makeText(this,"Something went wrong. Please try again later..",Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Reopens the approval list with the "SearchValue" and "ALL" extras this screen received, then
     * finishes this one.
     */
    private void gotoDoctorApproval() {
        Intent intent = new Intent(this,DoctorImmediateUserApprovalActivity.class);
        intent.putExtra("SearchValue",userStatus);
        intent.putExtra("ALL",filterStatus);
        startActivity(intent);
        finish();
    }

    /**
     * Walks the full list and collects a customer-code entry for each selected row. For example,
     * with rows 1 and 4 of 5 selected, the payload holds those two codes. When the list is null or
     * empty, the setter inside the loop does not run, so approvalModelObj keeps the codes it last
     * held. The JSON built alongside goes only to the log.
     */
    private DoctorListApprovalModel getSelectedList() {
        List<DoctorListApprovalModel.lstCustomerCode> lstCustomerCodes = new ArrayList<>();
        JSONObject jsonObject=new JSONObject();
        JSONArray jsonArray= new JSONArray();
        if(doctorApprovalModelList!=null){
            for(DoctorListApprovalModel doctorListApprovalModel: doctorApprovalModelList){
                if (doctorListApprovalModel.isSelected ) {
                    DoctorListApprovalModel.lstCustomerCode lstCustomerCodeObj = new DoctorListApprovalModel.lstCustomerCode();
                    lstCustomerCodeObj.setCustomer_Code(doctorListApprovalModel.getCustomer_Code());
                    JSONObject object=new JSONObject();
                    try {
                        object.put("Customer_Code",doctorListApprovalModel.getCustomer_Code());
                        Log.e("Valuesss1",""+object.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    jsonArray.put(object);
                    Log.e("Valuesss2",""+jsonArray.toString());
                    Log.e("service_call_data",""+doctorListApprovalModel.getCustomer_Code());
                    lstCustomerCodes.add(lstCustomerCodeObj);
                }
                // Each pass stores the same growing list reference, so after the loop
                // approvalModelObj holds every selected code.
                approvalModelObj.setLstCustomerCode(lstCustomerCodes);
            }
            try {
                jsonObject.put("lstCustomerCode",jsonArray);
                Log.e("Valuesss3",""+jsonObject.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if(doctorListApprovalModel!=null) {
            // Copies the codes into the intent model as well, which bindData passes to the error
            // screen.
            doctorListApprovalModel.setLstCustomerCode(approvalModelObj.getLstCustomerCode());
        }
        return approvalModelObj;
    }

    /**
     * A silent request comes from swipe-to-refresh, which shows its own spinner, so the progress
     * dialog is skipped. On success, the field gets a new list holding the same elements while the
     * adapter binds the callback's list. On failure, a null list is bound, which shows the retry
     * view.
     */
    private void getDoctorListData(String regionCode, final int customerStatus, final boolean isSilentRequest) {
        try {
            if (!isSilentRequest) showProgressDialog(getString(R.string.loading));
            customerRepository.setGetCustomerApprovalDataCBListner(new CustomerRepository.GetCustomerApprovalDataCBListner() {
                @Override
                public void GetCustomerApprovalDataSuccessCB(List<DoctorListApprovalModel> doctorApprovalModelList, String alertMessage) {
                    DoctorListApprovalActivity.this.doctorApprovalModelList = new ArrayList<>(doctorApprovalModelList);
                    hideProgressDialog();
                    onBindDataToList(doctorApprovalModelList);
                }

                @Override
                public void GetCustomerApprovalDataFailureCB(String errorMsg) {
                    hideProgressDialog();
                    onBindDataToList(null);
                }
            });
            customerRepository.getDoctorListForApproval(PreferenceUtils.getCompanyCode(this),regionCode, customerStatus);

        } catch (Exception e) {

            e.printStackTrace();
        }
    }

    /**
     * A non-empty list resets selection state (count 0, mode 0, icons hidden, label "select") and
     * shows search and header. A null or empty list hides them and shows the retry layout. Both
     * paths stop the refresh spinner.
     */
    private void onBindDataToList(List<DoctorListApprovalModel> doctorApprovalModelList) {
        if (doctorApprovalModelList != null && doctorApprovalModelList.size() > 0) {
            hideProgressDialog();
            hideSoftKeyBoard();
            if (mSwipeRefreshLayout != null) {
                mSwipeRefreshLayout.setRefreshing(false);
            }
            totalCount = doctorApprovalModelList.size();
            mLayoutmanager = new LinearLayoutManager(this);
            mEmptyRecyclerView.setLayoutManager(mLayoutmanager);
            doctorListAddRecyclerViewAdapter = new DoctorListAddRecyclerViewAdapter(this, doctorApprovalModelList);
            mEmptyRecyclerView.setAdapter(doctorListAddRecyclerViewAdapter);

            retryLayout.setVisibility(View.GONE);
            searchViewLine.setVisibility(View.VISIBLE);
            searchEditText.setVisibility(View.VISIBLE);
            regionUserNameHeader.setVisibility(View.VISIBLE);
            searchParentLayout.setVisibility(View.VISIBLE);
            mApproveRejectLayout.setVisibility(View.GONE);
            rejectOnlyView.setVisibility(View.GONE);
            noSearchResult.setVisibility(View.GONE);
            searchEditText.clearFocus();
            mSelectAllMenuItem.setVisible(true);
            mSelectAllMenuItem.setTitle(getString(R.string.select));
            displayAddButton = false;
            selectedCount = 0;
            selectionMode = 0;

            // Same title rule as setActionBarText with no selection: employee name, or "Hi Doctor"
            // when it is the empty string.
            if (!"".equals(doctorListApprovalModel.getEmployee_Name())){
                mActionBar.setTitle( doctorListApprovalModel.getEmployee_Name());
            }else {
                mActionBar.setTitle("Hi Doctor");
            }
        } else {
            hideProgressDialog();
            hideSoftKeyBoard();
            if (mSwipeRefreshLayout != null) {
                mSwipeRefreshLayout.setRefreshing(false);
            }
            searchParentLayout.setVisibility(View.GONE);
            regionUserNameHeader.setVisibility(View.GONE);
            retryLayout.setVisibility(View.VISIBLE);
            searchEditText.setVisibility(View.GONE);
            searchViewLine.setVisibility(View.GONE);
            mApproveRejectLayout.setVisibility(View.GONE);
            rejectOnlyView.setVisibility(View.GONE);
            noSearchResult.setVisibility(View.GONE);
            mSelectAllMenuItem.setVisible(false);
        }

    }

    @Override
    public void onRefresh() {
        // Passes true so no progress dialog appears; onBindDataToList stops the swipe spinner.
        getDoctorListData(regionCode, customerStatus, true);
    }

    @Override
    public void onBackPressed() {
        // The screen closes only when both action bars are hidden; otherwise the back press clears
        // the selection and the rebind hides the bars.
        if (mApproveRejectLayout.getVisibility() == View.GONE && rejectOnlyView.getVisibility() == View.GONE) {
            finish();
        } else {
            selectAll(false);
        }
    }

    /**
     * Shows whichever list it is given, the full list or a search result. Being an inner class, it
     * reads and writes the activity's selection fields and bars directly.
     */
    public class DoctorListAddRecyclerViewAdapter extends RecyclerView.Adapter<DoctorListApprovalActivity.ViewHolder> {
        DoctorListApprovalActivity mActivity;
        List<DoctorListApprovalModel> doctorApprovalModelList;

        public DoctorListAddRecyclerViewAdapter(Context activity, List<DoctorListApprovalModel> doctorApprovalModelList) {
            mActivity = (DoctorListApprovalActivity) activity;
            this.doctorApprovalModelList = doctorApprovalModelList;
        }

        @Override
        public DoctorListApprovalActivity.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(mActivity);
            View view = inflater.inflate(R.layout.doctor_list_view_item, parent, false);
            return new DoctorListApprovalActivity.ViewHolder(view);

        }

        @Override
        public void onBindViewHolder(final DoctorListApprovalActivity.ViewHolder holder, final int position) {
            if (displayAddButton) {
                holder.adminSelectImageView.setVisibility(View.VISIBLE);
            } else {
                holder.adminSelectImageView.setVisibility(View.GONE);
            }
            if(doctorApprovalModelList!=null && doctorApprovalModelList.size()>0) {
                // Each bind draws a fresh random opaque colour, so a row's avatar colour changes
                // whenever it is rebound. mutate() keeps the tint from spreading to other rows
                // that share the same background drawable.
                Random rand = new Random();
                red = rand.nextInt(256);
                green = rand.nextInt(256);
                blue = rand.nextInt(256);

                int colorNumber = rand.nextInt(256);
                int colorNumber1 = rand.nextInt(256);
                int colorNumber2 = rand.nextInt(256);
                int color = Color.argb(255,colorNumber,colorNumber1,colorNumber2);
                GradientDrawable draw = (GradientDrawable)holder.repIcon.getBackground().mutate();
                draw.setColor(color);
                // The avatar shows the first character of the name, or nothing when the name is
                // empty.
                holder.repIcon.setText(doctorApprovalModelList.get(position).getCustomer_Name().isEmpty() ? "" : String.valueOf(doctorApprovalModelList.get(position).getCustomer_Name().charAt(0)));
                holder.doctorName.setText(doctorApprovalModelList.get(position).getCustomer_Name());
                // A non-empty category is appended after the speciality, e.g. "Cardiology | A".
                if(!"".equals(doctorApprovalModelList.get(position).getCategory_Name())){
                    holder.customerDetails.setText(doctorApprovalModelList.get(position).getSpeciality_Name() + " | " + doctorApprovalModelList.get(position).getCategory_Name());
                }else {
                    holder.customerDetails.setText(doctorApprovalModelList.get(position).getSpeciality_Name());
                }
            }
            final DoctorListApprovalModel doctorApprovalModel = doctorApprovalModelList.get(position);
            if (doctorApprovalModel.isSelected) {
                holder.adminSelectImageView.setImageDrawable(getResources().getDrawable(R.mipmap.ic_green_selected));
            } else {
                holder.adminSelectImageView.setImageDrawable(getResources().getDrawable(R.mipmap.ic_activity_add_new));
            }
            // Taps toggle selection only in selection mode. notifyItemChanged rebinds the row, and
            // the end of onBindViewHolder then resets the bars from the new counts, overriding the
            // visibility set here.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    hideSoftKeyBoard();
                    if (displayAddButton) {
                        if (doctorApprovalModel.isSelected) {
                            doctorApprovalModel.isSelected = false;
                            selectedCount -= 1;
                            notifyItemChanged(position);
                        } else {
                            if (customerStatus==1){
                                mApproveRejectLayout.setVisibility(View.VISIBLE);
                                rejectOnlyView.setVisibility(View.VISIBLE);
                            }else {
                                mApproveRejectLayout.setVisibility(View.VISIBLE);
                                rejectOnlyView.setVisibility(View.GONE);
                            }

                            doctorApprovalModel.isSelected = true;
                            selectedCount += 1;
                            notifyItemChanged(position);
                        }
                        multiChoiceEnabled = (selectedCount > 0);
                        setActionBarText();
                    }
                }
            });
            // A long press toggles the row and enters selection mode from any state, setting the
            // label to select_all and rebinding all rows so every icon appears.
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    hideSoftKeyBoard();
                    if (doctorApprovalModel.isSelected) {
                        doctorApprovalModel.isSelected = false;
                        selectedCount -= 1;
                        notifyItemChanged(position);
                    } else {
                        if (customerStatus==1){
                            mApproveRejectLayout.setVisibility(View.GONE);
                            rejectOnlyView.setVisibility(View.VISIBLE);
                        }else {
                            mApproveRejectLayout.setVisibility(View.VISIBLE);
                            rejectOnlyView.setVisibility(View.GONE);
                        }
                        doctorApprovalModel.isSelected = true;
                        selectedCount += 1;
                        notifyItemChanged(position);
                        notifyDataSetChanged();
                    }
                    displayAddButton = true;
                    selectionMode = 1;
                    mSelectAllMenuItem.setTitle(getString(R.string.select_all));

                    multiChoiceEnabled = (selectedCount > 0);
                    notifyItemChanged(position);
                    notifyDataSetChanged();
                    setActionBarText();
                    return true;
                }
            });
            // Runs on every row bind, so the bars and label follow the counts after each refresh.
            // At 5 of 5 the label becomes unselect_all; in selection mode with a partial selection
            // it is select_all. For status 1 the reject-only bar shows, otherwise the combined
            // bar. In selection mode a count of 0 hides both bars.
            if (selectedCount == totalCount) {
                mSelectAllMenuItem.setTitle(getString(R.string.unselect_all));
                if (customerStatus==1){
                    mApproveRejectLayout.setVisibility(View.GONE);
                    rejectOnlyView.setVisibility(View.VISIBLE);
                }else {
                    mApproveRejectLayout.setVisibility(View.VISIBLE);
                    rejectOnlyView.setVisibility(View.GONE);
                }
            } else if (selectionMode == 1) {
                mSelectAllMenuItem.setTitle(getString(R.string.select_all));
                if (customerStatus==1){
                    rejectOnlyView.setVisibility(View.VISIBLE);
                    mApproveRejectLayout.setVisibility(View.GONE);
                }else {
                    rejectOnlyView.setVisibility(View.GONE);
                    mApproveRejectLayout.setVisibility(View.VISIBLE);
                }
                if (selectedCount == 0) {
                    mApproveRejectLayout.setVisibility(View.GONE);
                    rejectOnlyView.setVisibility(View.GONE);
                }
            }
        }

        @Override
        public int getItemCount() {
            // The count comes from the list this adapter holds, so after a search it is the number
            // of matching rows.
            return doctorApprovalModelList.size();
        }
    }

    /**
     * Looks up each row's views once when the row is created, so binds do not repeat findViewById.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView doctorName;
        TextView customerDetails;
        ImageView adminSelectImageView;
        CustomFontTextView repIcon;
        View cardView;

        public ViewHolder(View itemView) {
            super(itemView);
            doctorName = (TextView) itemView.findViewById(R.id.doctor_name);
            customerDetails = (TextView) itemView.findViewById(R.id.customer_details);
            adminSelectImageView = (ImageView) itemView.findViewById(R.id.admin_select_image_View);
            cardView = itemView.findViewById(R.id.parent_view);
            repIcon = (CustomFontTextView) itemView.findViewById(R.id.rep_icon);

        }
    }


    /**
     * Refreshes the local customer store after an approval. The dialog text includes the doctor
     * caption privilege value. On success the customers are bulk-inserted before leaving; on
     * failure the screen still returns to the approval list.
     */
    public void downloadCustomerData() {
        showProgressDialog("Refreshing "+ new PrivilegeUtil(this).GetPrivilegeValue(PrivilegeUtil.Previlage.DOCTOR_CAPTION_DISPLAY_NAME.name())+ " Data..");
        final CustomerRepository customerRepository = new CustomerRepository(getApplicationContext());
        customerRepository.setGetCustomerDataCBListner(new CustomerRepository.GetCustomerDataCBListner() {
            @Override
            public void GetCustomerDataSuccessCB(List<Customer> customers) {
                customerRepository.CustomersDataBulkInsert(customers,false);
                hideProgressDialog();
                gotoDoctorApproval();
            }

            @Override
            public void GetCustomerDataFailureCB(String alertMessage) {
                gotoDoctorApproval();
                hideProgressDialog();
            }
        });
        String companyCode = PreferenceUtils.getCompanyCode(getApplicationContext());
        String userCode = PreferenceUtils.getUserCode(getApplicationContext());
        PreferenceUtils.getRegionCode(getApplicationContext());
        // Requests customers for the user's region plus each accompanist's region, with "NA" as
        // the third argument.
        customerRepository.getCustomerDataFromAPI_V61(companyCode, userCode, "NA",customerRegionCodes());

    }
    /**
     * Builds the region list afresh each call: the user's own region first, then each downloaded
     * accompanist's region. For example, own region R1 with accompanists R5 and R7 gives [R1, R5,
     * R7]; a null or empty download leaves only R1.
     */
    private LstAccompanist customerRegionCodes() {
        accopanistRegionCode=new ArrayList<>();
        mDownloadAccompanistRepository=new DownloadAccompanistRepository(getApplicationContext());
        selectdedAccopanistRegionCode = mDownloadAccompanistRepository.MasterDataDownload();
        accopanistRegionCode.add(PreferenceUtils.getRegionCode(getApplicationContext()));
        if(selectdedAccopanistRegionCode!=null&&selectdedAccopanistRegionCode.size()>0){
            for (LstAccompanist codes : selectdedAccopanistRegionCode) {
                accopanistRegionCode.add(codes.getRegion_Code());

            }
        }
        lstAccompanist=new LstAccompanist();
        lstAccompanist.setLstAccompanist(accopanistRegionCode);
        return lstAccompanist;
    }



}
