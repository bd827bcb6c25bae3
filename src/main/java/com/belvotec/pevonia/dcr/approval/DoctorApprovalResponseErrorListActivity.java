/*
 * Shows the customers rejected by a doctor approval upload and lets the user send the approval
 * again, either for the whole request or with the unselected customers added to an exclusion list.
 * onCreate reads the error list, the approval model and any earlier selection from the intent,
 * then sets up the toolbar. It merges duplicate customer rows into one row per code and hands the
 * list to ResponseErrorListAdapter. Both click targets go through unApproveFunctions, which
 * registers a callback on CustomerRepository and then uploads the chosen payload. A reply
 * containing SUCCESS moves on to DoctorImmediateUserApprovalActivity, and any other reply is shown
 * as a toast.
 */
package com.belvotec.pevonia.dcr.approval;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.belvotec.pevonia.API.model.DoctorListApprovalModel;
import com.belvotec.pevonia.EmptyRecyclerView;
import com.belvotec.pevonia.R;
import com.belvotec.pevonia.RootActivity;
import com.belvotec.pevonia.db.CustomerRepository;
import com.belvotec.pevonia.network.NetworkUtils;
import com.belvotec.pevonia.preference.PreferenceUtils;
import com.belvotec.pevonia.utils.PrivilegeUtil;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DoctorApprovalResponseErrorListActivity extends RootActivity {

    // Views below are bound by DoctorApprovalResponseErrorListActivity$$ViewBinder
    EmptyRecyclerView emptyRecyclerView;

    TextView errorTextView;

    Toolbar toolbar;

    CardView unApproveExcludeCardView;

    LinearLayout excludeLayout;

    LinearLayout unApproveLayout;


    PrivilegeUtil privilegeUtil;

    CustomerRepository customerRepository;

    DoctorListApprovalModel approvalModel;

    String errorMessage;

    ResponseErrorListAdapter responseErrorListAdapter;
    /**
     * Holds the deserialized "IS_FROM_DOCTOR_APPROVAL" extra. Only element 0 is read for errors,
     * and its lstMCError list is what the duplicate merge, the adapter and the exclusion builders
     * all work on.
     */
    List<DoctorListApprovalModel> doctorListApprovalModelList = new ArrayList<>();
    /**
     * Earlier selection taken from the "DoctorApprovalList" extra. getIntentData cuts it down to
     * the codes that are not in the error list, and excludedSelectedCustomers then grows it on
     * each exclude click.
     */
    DoctorListApprovalModel previousSelectedList;
    DoctorListApprovalModel unApproveAllSelectedObj;
    View.OnClickListener mOnClickListener;

    /**
     * Set by the click listener to "exclude" or "unApproveAll". unApproveFunctions matches it with
     * contains to pick which payload is uploaded.
     */
    private String unApproveStatus;
    private String companyCode;
    private String regionCode;
    private String userCode;
    private String userName;
    /**
     * Filled from the approval model in getIntentData, but the uploads send the unApproveFunctions
     * parameter instead, which both callers pass as 0.
     */
    private int customerStatus = 0;
    /**
     * Sent unchanged as the confirmation flag with every upload.
     */
    private int userConfirmation = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_doctor_approval_response_error_list);
        // Must run before getIntentData, which writes into errorTextView. getIntentData must come
        // before setUpToolBar, which titles the bar from approvalModel. bindListAdapter must come
        // before addListeners, because selectAll refreshes the adapter that bindListAdapter
        // creates.
        ButterKnife.bind(this);
        getIntentData();
        setUpToolBar();
        initializeObject();
        bindListAdapter();
        addListeners();

    }

    /**
     * Uses a vertical LinearLayoutManager. The merge below rewrites element 0's error list in
     * place before the adapter is built, so the adapter and the exclusion builders see one row per
     * customer code.
     */
    private void bindListAdapter() {
        emptyRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        if (doctorListApprovalModelList != null) {

            // Merging runs only when element 0 has at least two error rows, since a single row has
            // nothing to merge. Because element 0 is read here, the intent list must not be empty.
            if (doctorListApprovalModelList.get(0).getLstMCError() != null && doctorListApprovalModelList.get(0).getLstMCError().size() > 1) {

                /**Clearing duplicate customers**/

                List<DoctorListApprovalModel.lstMCError> modelList = doctorListApprovalModelList.get(0).getLstMCError();
                List<String> customerCodes = new ArrayList<>();

                for (DoctorListApprovalModel.lstMCError model : modelList) {

                    customerCodes.add(model.getCustomer_Code());

                }

                Set<String> customerCodeSet = new HashSet<>(customerCodes);

                // The list is rebuilt only if some code repeats. For codes [C1, C2, C1] the set
                // holds 2 entries against 3 rows, so it is rebuilt with one merged row per code.
                // The new order follows HashSet iteration, not the original row order.
                if (customerCodeSet.size() != doctorListApprovalModelList.get(0).getLstMCError().size()) {

                    List<DoctorListApprovalModel.lstMCError> mcErrorList = new ArrayList<DoctorListApprovalModel.lstMCError>();

                    for (String customerCode : customerCodeSet) {

                        mcErrorList.add(getUniqueCustomer(customerCode));

                    }
                    doctorListApprovalModelList.get(0).setLstMCError(mcErrorList);
                }

            }

        }
        responseErrorListAdapter = new ResponseErrorListAdapter(this, doctorListApprovalModelList);
        emptyRecyclerView.setAdapter(responseErrorListAdapter);
    }

    /**
     * Builds one row for a code by scanning every error row whose code matches, ignoring case.
     * Name, code, speciality, category and MDL number are overwritten on each match, so the last
     * match wins. Campaign names are joined with commas instead: two rows with campaigns X and Y
     * give "X,Y".
     */
    private DoctorListApprovalModel.lstMCError getUniqueCustomer(String customerCode) {

        DoctorListApprovalModel.lstMCError error = new DoctorListApprovalModel.lstMCError();

        for (DoctorListApprovalModel.lstMCError model : doctorListApprovalModelList.get(0).getLstMCError()) {

            if (customerCode.equalsIgnoreCase(model.getCustomer_Code())) {

                error.setSpeciality_Name(model.getSpeciality_Name());
                error.setCategory_Name(model.getCategory_Name());
                error.setCustomer_Name(model.getCustomer_Name());
                error.setCustomer_Code(model.getCustomer_Code());
                error.setMDL_Number(model.getMDL_Number());

                if (TextUtils.isEmpty(error.getCampaign_Name()))
                    error.setCampaign_Name(model.getCampaign_Name());
                else
                    error.setCampaign_Name(error.getCampaign_Name() + "," + model.getCampaign_Name());
            }

        }

        return error;
    }

    private void getIntentData() {
        if (getIntent() != null) {

            // Expects the extras "IS_FROM_DOCTOR_APPROVAL" and "DoctorApprovalObj". approvalModel
            // is dereferenced further down without a null check, so the caller must supply it.
            doctorListApprovalModelList = (List<DoctorListApprovalModel>) getIntent().getSerializableExtra("IS_FROM_DOCTOR_APPROVAL");
            approvalModel = (DoctorListApprovalModel) getIntent().getSerializableExtra("DoctorApprovalObj");

            if (getIntent().getSerializableExtra("DoctorApprovalList") != null) {
                previousSelectedList = (DoctorListApprovalModel) getIntent().getSerializableExtra("DoctorApprovalList");
                unApproveAllSelectedObj = (DoctorListApprovalModel) getIntent().getSerializableExtra("DoctorApprovalList");
                List<DoctorListApprovalModel.lstCustomerCode> lstCustomerCodes = new ArrayList<>();
                DoctorListApprovalModel.lstCustomerCode customerCode = new DoctorListApprovalModel.lstCustomerCode();

                /*Previous Selected Customers*/
                for (DoctorListApprovalModel.lstCustomerCode model : previousSelectedList.getLstCustomerCode()) {

                    // Keeps only the earlier-selected codes that are not among the error rows. For
                    // example, previous [A, B, C] with an error row for B leaves [A, C]. This
                    // check reads element 0 of doctorListApprovalModelList, so that extra must
                    // already be loaded.
                    if (!checkCustomerCodeExits(model.getCustomer_Code())) {


                        DoctorListApprovalModel.lstCustomerCode customerCode1 = new DoctorListApprovalModel.lstCustomerCode();
                        customerCode1.setCustomer_Code(model.getCustomer_Code());

                        lstCustomerCodes.add(customerCode1);

                    }

                }

                // Replaces the code list on the deserialized object in place, so
                // excludedSelectedCustomers later starts from the filtered codes.
                previousSelectedList.setLstCustomerCode(lstCustomerCodes);
            }
            errorMessage = getIntent().getStringExtra("Alert");
            errorTextView.setText(errorMessage);
            companyCode = PreferenceUtils.getCompanyCode(this);
            regionCode = approvalModel.getRegion_Code();
            customerStatus = approvalModel.getCustomer_Status();
            userCode = approvalModel.getUser_Code();
            userName = approvalModel.getUser_Name();
        } else {
            errorTextView.setVisibility(View.GONE);
        }
    }

    /**
     * Linear, case-insensitive search of element 0's error rows. Returns true on the first match
     * and false when nothing matches.
     */
    private boolean checkCustomerCodeExits(String customerCode) {
        List<DoctorListApprovalModel> lstCustomerCodes = doctorListApprovalModelList;
        boolean check = false;

        for (DoctorListApprovalModel.lstMCError model : lstCustomerCodes.get(0).getLstMCError()) {


            if (model.getCustomer_Code().equalsIgnoreCase(customerCode)) {
                check = true;
                break;

            }
        }

        return check;
    }

    private void initializeObject() {
        privilegeUtil = new PrivilegeUtil(this);
        customerRepository = new CustomerRepository(this);
        // Fallback read of the approval model; getIntentData normally sets it already from the
        // same extra.
        if (approvalModel == null && getIntent() != null) {
            approvalModel = (DoctorListApprovalModel) getIntent().getSerializableExtra("DoctorApprovalObj");
        }
    }

    private void setUpToolBar() {

        setSupportActionBar(toolbar);
        // Title and subtitle are set only when an approval model exists; the back arrow is always
        // shown.
        if (approvalModel != null) {
            getSupportActionBar().setTitle(approvalModel.getEmployee_Name());
            getSupportActionBar().setSubtitle(approvalModel.getUser_Type_Name() + " | " + approvalModel.getRegion_Name());
        }

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(getResources().getDrawable(R.mipmap.ic_arrow_back_white_24dp));

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem mMenuItem) {

        switch (mMenuItem.getItemId()) {
            // The toolbar's up arrow closes this screen.
            case android.R.id.home:
                finish();
                return true;

        }

        return super.onOptionsItemSelected(mMenuItem);
    }

    public void addListeners() {
        mOnClickListener = new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                switch (view.getId()) {
                    // Exclude uploads the earlier selection together with every error row left
                    // unselected.
                    case R.id.exclude_layout:
                        unApproveStatus = "exclude";
                        unApproveFunctions(0);
                        break;
                    case R.id.unapprove_layout:
                        hideSoftKeyBoard();
                        unApproveStatus = "unApproveAll";
                        // Marks every model as selected and refreshes the list before the upload,
                        // then sends the whole approval model.
                        selectAll(true);
                        unApproveFunctions(0);
                        break;
                }

            }
        };

        // Only these two layouts get the shared listener, and the ids checked in onClick must
        // match them.
        unApproveLayout.setOnClickListener(mOnClickListener);
        excludeLayout.setOnClickListener(mOnClickListener);
    }

    /**
     * Sets the isSelected flag on each top-level model in doctorListApprovalModelList and redraws
     * the list. A null list is skipped without touching the adapter.
     */
    private void selectAll(boolean status) {
        if (doctorListApprovalModelList != null) {
            for (DoctorListApprovalModel model : doctorListApprovalModelList) {
                model.isSelected = status;
            }
            responseErrorListAdapter.notifyDataSetChanged();
        }
    }

    private void unApproveFunctions(int customerStatus) {
        // Without a network connection the method returns silently: no dialog, no upload and no
        // message.
        if (NetworkUtils.isNetworkAvailable(this)) {
            try {
                showProgressDialog(getString(R.string.loading));

                // The callback is registered before the upload starts so the reply reaches this
                // screen. Both the success path and the failure path dismiss the progress dialog.
                customerRepository.setGetCustomerApprovalDataCBListner(new CustomerRepository.GetCustomerApprovalDataCBListner() {

                    @Override
                    public void GetCustomerApprovalDataSuccessCB(List<DoctorListApprovalModel> doctorListApprovalModels, String success) {
                        hideProgressDialog();
                        // errorMessage is replaced with the server reply before bindData decides
                        // what to do with it.
                        errorMessage = success;
                        bindData(doctorListApprovalModels, success);
                    }

                    @Override
                    public void GetCustomerApprovalDataFailureCB(String failtureMsg) {
                        hideProgressDialog();
                        Toast.makeText(DoctorApprovalResponseErrorListActivity.this, "" + failtureMsg.toString(), Toast.LENGTH_SHORT).show();

                    }
                });

                // unApproveStatus must already be set by the click listener. The two checks choose
                // the payload: the full approval model, or the merged exclusion list.
                if (unApproveStatus.contains("unApproveAll")) {
                    customerRepository.uploadApprovedDoctors(companyCode, regionCode, customerStatus, userName, userCode, userConfirmation, unApprovedAllCustomers());
                } else if (unApproveStatus.contains("exclude")) {
                    customerRepository.uploadApprovedDoctors(companyCode, regionCode, customerStatus, userName, userCode, userConfirmation, excludedSelectedCustomers());

                }
            } catch (Exception e) {
                // Any exception thrown while preparing or starting the upload is shown as a toast,
                // and the dialog is then dismissed.
                Toast.makeText(this, "" + e.getMessage(), Toast.LENGTH_SHORT).show();
                hideProgressDialog();
                e.printStackTrace();
            }
        }
    }


    /**
     * Collects the codes of the error rows whose isSelected flag is false into the code list of a
     * new model. If the intent list is null, the model comes back with no code list set.
     */
    private DoctorListApprovalModel excludeSelectedList() {
        List<DoctorListApprovalModel.lstCustomerCode> lstCustomerCodes = new ArrayList<>();
        List<DoctorListApprovalModel> lstCustomerCodes1 = new ArrayList<>();
        DoctorListApprovalModel approvalModel = new DoctorListApprovalModel();
        JSONObject jsonObject = new JSONObject();
        JSONArray jsonArray = new JSONArray();
        if (doctorListApprovalModelList != null) {
            for (DoctorListApprovalModel.lstMCError model : doctorListApprovalModelList.get(0).getLstMCError()) {

                if (!model.isSelected) {
                    DoctorListApprovalModel.lstCustomerCode customerCode = new DoctorListApprovalModel.lstCustomerCode();
                    customerCode.setCustomer_Code(model.getCustomer_Code());
                    JSONObject object = new JSONObject();
                    try {
                        object.put("Customer_Code", model.getCustomer_Code());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    jsonArray.put(object);
                    lstCustomerCodes.add(customerCode);


                }
                approvalModel.setLstCustomerCode(lstCustomerCodes);
                lstCustomerCodes1.add(approvalModel);
            }

            try {
                jsonObject.put("lstCustomerCode", jsonArray);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return approvalModel;
    }

    /**
     * Mirrors excludeSelectedList but keeps the error rows whose isSelected flag is true.
     */
    private DoctorListApprovalModel getSelectedList() {
        List<DoctorListApprovalModel.lstCustomerCode> lstCustomerCodes = new ArrayList<>();
        List<DoctorListApprovalModel> lstCustomerCodes1 = new ArrayList<>();
        DoctorListApprovalModel approvalModel = new DoctorListApprovalModel();
        JSONObject jsonObject = new JSONObject();
        JSONArray jsonArray = new JSONArray();
        if (doctorListApprovalModelList != null) {
            for (DoctorListApprovalModel.lstMCError model : doctorListApprovalModelList.get(0).getLstMCError()) {

                if (model.isSelected) {
                    DoctorListApprovalModel.lstCustomerCode customerCode = new DoctorListApprovalModel.lstCustomerCode();
                    customerCode.setCustomer_Code(model.getCustomer_Code());
                    JSONObject object = new JSONObject();
                    try {
                        object.put("Customer_Code", model.getCustomer_Code());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    jsonArray.put(object);
                    lstCustomerCodes.add(customerCode);


                }
                approvalModel.setLstCustomerCode(lstCustomerCodes);
                lstCustomerCodes1.add(approvalModel);
            }

            try {
                jsonObject.put("lstCustomerCode", jsonArray);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return approvalModel;
    }


    /**
     * Builds the exclusion payload. Codes of unselected error rows are appended to
     * previousSelectedList, permanently growing its list, and duplicates are then dropped through
     * a HashSet. For example, earlier [A, C] plus unselected [C, D] gives A, C and D once each, in
     * set order. If the intent list or the earlier selection is null, the model comes back with no
     * code list set.
     */
    DoctorListApprovalModel excludedSelectedCustomers() {

        List<DoctorListApprovalModel.lstCustomerCode> customerCodeList = new ArrayList<>();
        DoctorListApprovalModel approvalModel1 = new DoctorListApprovalModel();

        if (doctorListApprovalModelList != null && previousSelectedList != null) {

            for (DoctorListApprovalModel.lstMCError model : doctorListApprovalModelList.get(0).getLstMCError()) {
                if (!model.isSelected) {
                    DoctorListApprovalModel.lstCustomerCode customerCode = new DoctorListApprovalModel.lstCustomerCode();
                    customerCode.setCustomer_Code(model.getCustomer_Code());

                    customerCodeList.add(customerCode);
                }
            }

            /*Adding current unselected customers*/
            previousSelectedList.getLstCustomerCode().addAll(customerCodeList);


            List<String> customerCodes = new ArrayList<>();

            for (DoctorListApprovalModel.lstCustomerCode model : previousSelectedList.getLstCustomerCode()) {

                customerCodes.add(model.getCustomer_Code());
            }

            Set<String> customerCodeSet = new HashSet<>(customerCodes);

            List<DoctorListApprovalModel.lstCustomerCode> model2 = new ArrayList<>();

            for (String customerCode : customerCodeSet) {

                DoctorListApprovalModel.lstCustomerCode model3 = new DoctorListApprovalModel.lstCustomerCode();
                model3.setCustomer_Code(customerCode);

                model2.add(model3);

            }

            approvalModel1.setLstCustomerCode(model2);

        }

        return approvalModel1;
    }

    /**
     * Returns the approval model from the intent unchanged, so unapprove-all sends the whole
     * original request again.
     */
    DoctorListApprovalModel unApprovedAllCustomers() {
        return approvalModel;
    }


    /**
     * The reply is tested with a case-sensitive contains, so any message holding SUCCESS opens
     * DoctorImmediateUserApprovalActivity and closes this screen. Any other message is shown as a
     * toast.
     */
    private void bindData(List<DoctorListApprovalModel> doctorListApprovalModelList,
                          String success) {

        if (success.contains("SUCCESS")) {
            startActivity(new Intent(DoctorApprovalResponseErrorListActivity.this, DoctorImmediateUserApprovalActivity.class));
            finish();
        }else
            Toast.makeText(this, "" + success, Toast.LENGTH_SHORT).show();
    }
}
