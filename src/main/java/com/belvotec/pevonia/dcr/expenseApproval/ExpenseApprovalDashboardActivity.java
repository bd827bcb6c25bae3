/*
 * Lets an approver review one expense claim, adjust its other-deduction amount, and approve or
 * reject it. Loading is chained through callbacks: claim details first, then monthly details, then
 * bindDataToUI fills the screen and starts the attachment call. Both detail lists go to
 * ExpenseMonthlyAllowanceActivity under request code 100, and edited lists that come back are
 * merged into the type-wise totals before calculationProcess recomputes the shown amounts. Approve
 * or Reject confirms in a dialog, checks remarks or payment mode, then uploads a model built from
 * the text views and detail rows, and closes the screen on success.
 */
package com.belvotec.pevonia.dcr.expenseApproval;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.belvotec.pevonia.API.model.ExpenseApprovalAttachmentModel;
import com.belvotec.pevonia.API.model.ExpenseApprovalClaimDetailsModel;
import com.belvotec.pevonia.API.model.ExpenseApprovalClaimDetailsMonthlyModel;
import com.belvotec.pevonia.API.model.ExpenseApprovalModel;
import com.belvotec.pevonia.API.model.ExpenseSingleApprovalUploadModel;
import com.belvotec.pevonia.EmptyRecyclerView;
import com.belvotec.pevonia.R;
import com.belvotec.pevonia.RootActivity;
import com.belvotec.pevonia.alertDialog.iOSDialog;
import com.belvotec.pevonia.alertDialog.iOSDialogBuilder;
import com.belvotec.pevonia.alertDialog.iOSDialogClickListener;
import com.belvotec.pevonia.db.DCRExpenseDetailsRepository;
import com.belvotec.pevonia.network.NetworkUtils;
import com.belvotec.pevonia.preference.PreferenceUtils;
import com.belvotec.pevonia.utils.DateHelper;
import com.belvotec.pevonia.utils.PrivilegeUtil;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Totals live in text views as well as in the models. calculationProcess, the deduction editor and
 * getUpLoadData parse amounts back from totalClaimedTextView, totalFinalAmountTextView and
 * deductionAmountEditText, so those views must hold plain numbers such as 1704.00. The view fields
 * are package-private so the ButterKnife binder in this package can assign them.
 */
public class ExpenseApprovalDashboardActivity extends RootActivity implements View.OnClickListener {
    CollapsingToolbarLayout collapsingToolbar;
    Toolbar toolbar;
    TextView approvalRoleLocationTextView;
    TextView approvalDateTextView;
    TextView approvalLevelTextView;
    TextView reportingManagerTextView;
    TextView reportingRegionTextView;
    TextView bankAccountNumberTextView;
    TextView mobileNumberTextView;
    TextView claimIdTextView;
    TextView claimAmountTextView;
    TextView totalDeductionDCRAdditionalTextView;
    TextView approvedAmountClaimDetailsTextView;
    TextView expenseSFCShowTextView;
    TextView expenseCalendarShowTextView;
    TextView expenseMonthWiseEligibilityTextView;
    TextView viewClaimDetailsTextView;
    TextView modifyTextView;
    TextView noAttachmentAvailableTextView;
    EditText deductionAmountEditText;
    TextView totalClaimedTextView;
    TextView totalOtherDeductionTextView;
    TextView totalFinalAmountTextView;
    TextView showAllTextView;
    TextView rejectBtnTextView;
    TextView approvebtnTextView;
    TextView additionalExpenseEmptyTextView;
    EditText adminRemarks;
    EditText paymentRemarksEditText;
    Spinner paymentSpinner;
    CoordinatorLayout coordinatorLayout;

    EmptyRecyclerView expenseTypeRecyclerView;
    EmptyRecyclerView additionalExpenseEmptyRecyclerView;
    EmptyRecyclerView attachmentEmptyRecyclerView;
    EmptyRecyclerView remarksHistoryEmptyRecyclerView;
    EmptyRecyclerView statusHistoryEmptyRecyclerView;

    View statusHistoryView;
    View expenseSFCView;
    View expenseCalendarView;
    View expenseEligibilityView;
    View additionalExpenseView;
    View paymentView;

    NestedScrollView nestedScrollView;
    LinearLayout parentLinearLayout;

    PrivilegeUtil privilegeUtil;
    /**
     * These are copied from expenseApprovalModel when the API calls are built. claimCode is also
     * sent to ExpenseMonthlyAllowanceActivity as the claim_code extra. userCode holds the
     * favouring user's code, which the claim-details request sends.
     */
    String claimCode, dcrFromDate, dcrToDate, cycleCode, moveOrder, loginUserCode, userCode;
    /**
     * Starts as an empty model and is replaced by the EXPENSE_OBJECT extra on a normal start; on
     * the back-intent path it stays the empty one.
     */
    ExpenseApprovalModel expenseApprovalModel = new ExpenseApprovalModel();
    /**
     * Holds the claim-details response. Every reader uses only entry 0, whose nested lists
     * (type-wise amounts, additional summaries and details, other deduction, status history) drive
     * both the display and the upload.
     */
    List<ExpenseApprovalClaimDetailsModel> expenseApprovalClaimDetailsModelList = new ArrayList<>();
    /**
     * Holds the monthly-details response. Entry 0's DCR SFC expense rows feed the deduction sums
     * and become the first rows of the upload.
     */
    List<ExpenseApprovalClaimDetailsMonthlyModel> expenseApprovalClaimDetailsMonthlyModelList = new ArrayList<>();
    List<ExpenseApprovalAttachmentModel> expenseApprovalAttachmentModelList = new ArrayList<>();
    /**
     * Built with one entry per expense type after the details load, then round-tripped through
     * ExpenseMonthlyAllowanceActivity. Entries that come back marked changed carry a new total
     * deduction for their type.
     */
    List<ExpenseTypeTotalAmountModel> expenseTypeTotalAmountModelList=new ArrayList<>();
    /**
     * Plays the same role for additional expense types and is built after the monthly details
     * load.
     */
    List<AdditionalExpenseTypeTotalAmountModel> additionalExpenseTypeTotalAmountModelList=new ArrayList<>();
    List<ExpenseSingleApprovalUploadModel.LstExpenseClaimDetailsModel> expenseSingleApprovalUploadModelList = new ArrayList<>();
    List<String> paymentList = new ArrayList<>();
    /**
     * Label of the chosen payment mode. The placeholder label blocks approval while the payment
     * section is visible, and it is uploaded as an empty payment mode.
     */
    String selectedPaymentValue = "";
    ArrayAdapter<String> paymentAdapter;
    /**
     * True when the screen was started with already-loaded lists instead of a claim to fetch;
     * onCreate then skips initUI and the API calls. onActivityResult also overwrites it from the
     * returned extras.
     */
    boolean backIntentABoolean = false;
    int selectedUser = 1;
    /**
     * Status code of the pressed button, taken from entry 0 of the claim's status list for Approve
     * and entry 1 for Reject, and sent as the upload's status code.
     */
    private String selectedButtonStatusCode = "";
    int status = 1 ;
    /**
     * editTextValue is the last accepted deduction text. Whenever a new value exceeds the final
     * amount, the edit text is reset to it.
     */
    String editTextValue, claimDate;
    double expenseTypeTotalDeductionAmount=0;
    ExpenseTypeAdapter expenseTypeAdapter;
    AdditionalExpenseAdapter additionalExpenseAdapter;
    AttachmentListAdapter attachmentListAdapter;
    RemarksHistoryAdapter remarksHistoryAdapter;
    ExpenseStatusHistoryAdapter expenseStatusHistoryAdapter;
    ExpenseSingleApprovalUploadModel expenseSingleApprovalUploadModel;
    /**
     * Key returned by ExpenseMonthlyAllowanceActivity, either viewClaimDetails or
     * modifyAdditionalExpense, that picks the merge branch in backIntentFunction; the empty
     * default matches neither branch.
     */
    String fromScreen="";
    double otherEntryPreviousDeductionAmount = 0.0;

    /**
     * ButterKnife.bind must run before getIntentData, because that method enables or disables
     * deductionAmountEditText straight away. On a normal start, initUI wires the listeners and
     * getExpenseDetailsFromAPI starts the loading chain. On the back-intent path only
     * backIntentFunction runs, so no click listeners, spinner adapter or network calls are set up.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_expense_approval_dashboard);
        ButterKnife.bind(this);

        privilegeUtil = new PrivilegeUtil(this);

        getIntentData();
        setupToolBar();
        if (!backIntentABoolean){
            initUI();
            getExpenseDetailsFromAPI();
        }else {
            backIntentFunction();
        }
    }

    //get the intent data from previous screen
    private void getIntentData() {
        // The deduction field is editable only when the SHOW_CLAIM_DEDUCTION_DETAILS privilege
        // reads YES in any letter case. Any other value leaves it disabled, while the approve and
        // reject buttons still work.
        if (privilegeUtil.GetPrivilegeValue(PrivilegeUtil.Previlage.SHOW_CLAIM_DEDUCTION_DETAILS.name()).equalsIgnoreCase("YES")){
            deductionAmountEditText.setEnabled(true);
        }else
            deductionAmountEditText.setEnabled(false);

        // With no extras at all, every field keeps its default, including the empty
        // expenseApprovalModel. The backIntent flag decides which extras are read: a single
        // EXPENSE_OBJECT for a fresh claim, or the two ready-made detail lists for a return visit.
        if (getIntent().getExtras() != null){
            backIntentABoolean = getIntent().getBooleanExtra("backIntent",false);
            if (!backIntentABoolean)
                expenseApprovalModel = (ExpenseApprovalModel) getIntent().getSerializableExtra("EXPENSE_OBJECT");
            else {
                expenseApprovalClaimDetailsModelList = (List<ExpenseApprovalClaimDetailsModel>) getIntent().getSerializableExtra("EXPENSE_APPROVAL_OBJECT");
                expenseApprovalClaimDetailsMonthlyModelList = (List<ExpenseApprovalClaimDetailsMonthlyModel>) getIntent().getSerializableExtra("EXPENSE_APPROVAL_MONTHLY_OBJECT");
            }
        }
    }

    // initialize toolbar
    private void setupToolBar() {
        // The toolbar is looked up again with findViewById rather than through the bound field.
        // Enabling home-as-up makes the arrow arrive in onOptionsItemSelected as
        // android.R.id.home.
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    //initialize the ui
    private void initUI() {
        //set the onclick listener to view
        viewClaimDetailsTextView.setOnClickListener(this);
        expenseSFCShowTextView.setOnClickListener(this);
        expenseMonthWiseEligibilityTextView.setOnClickListener(this);
        modifyTextView.setOnClickListener(this);
        showAllTextView.setOnClickListener(this);
        expenseCalendarShowTextView.setOnClickListener(this);
        // The scroll view and the two layouts registered here have no case in onClick, so their
        // clicks pass through the switch and do nothing.
        nestedScrollView.setOnClickListener(this);
        parentLinearLayout.setOnClickListener(this);
        coordinatorLayout.setOnClickListener(this);
        // Button labels come from the claim's status list: entry 0 labels Approve and entry 1
        // labels Reject. onClick uses the same indices to pick the status code, so the list needs
        // at least two entries.
        approvebtnTextView.setText(expenseApprovalModel.getLstStatusbtn().get(0).getStatusName());
        rejectBtnTextView.setText(expenseApprovalModel.getLstStatusbtn().get(1).getStatusName());

        approvebtnTextView.setOnClickListener(this);
        rejectBtnTextView.setOnClickListener(this);
        //payment details are shown only when moveOrder is equal to nextMoveOrder
        if (expenseApprovalModel.getMove_Order().equalsIgnoreCase(expenseApprovalModel.getNext_Move_Order())){
            paymentView.setVisibility(View.VISIBLE);
        }else{
            // With the section gone, approvalValidations does not require a payment mode before
            // approving.
            paymentView.setVisibility(View.GONE);
        }

        //payment mode options
        paymentList = new ArrayList<>();
        // Position 0 is a placeholder, not a mode. approvalValidations refuses approval while it
        // is selected and payment is visible, and getUpLoadData sends an empty payment mode for
        // it.
        paymentList.add("Select Payment Process");
        paymentList.add("Cheque or DD");
        paymentList.add("Cash");
        paymentList.add("Others");
        paymentAdapter = new ArrayAdapter<String>(this,R.layout.support_simple_spinner_dropdown_item,paymentList);
        paymentSpinner.setAdapter(paymentAdapter);


        // Commits a typed deduction when the Done action or an Enter key event arrives. A value up
        // to the current final amount triggers a full recalculation; a larger one restores
        // editTextValue and shows an error. For example, with a final amount of 1704.00, entering
        // 200 recalculates, while entering 1800 puts the previous text back. Empty text is
        // ignored.
        deductionAmountEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if ((event != null && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) || (actionId == EditorInfo.IME_ACTION_DONE)) {
                   if (!TextUtils.isEmpty(deductionAmountEditText.getText().toString())){
                       // The limit is the final amount already net of deductions, not the claimed
                       // total, read from totalFinalAmountTextView as it stands before this
                       // recalculation.
                       if (Double.valueOf(deductionAmountEditText.getText().toString())<=Double.parseDouble(totalFinalAmountTextView.getText().toString())){
                            hideSoftKeyBoard();
                            // Recalculates every total with the new deduction. Returned results
                            // are already merged, so only the shared recalculation runs.
                            calculationProcess(true);

                        }else{
                            deductionAmountEditText.setText(editTextValue);
                            showErrorDialog("Deduction should not greater than claimed amount");
                        }
                   }

                }
                // Returning true marks every editor action as handled, including ignored and
                // rejected ones, so the keyboard's default Done handling does not run; only the
                // accepted path hides the keyboard.
                return true;
            }
        });

        paymentSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // status records the raw spinner position and selectedPaymentValue its label.
                // Android also reports the initial selection, so the placeholder becomes the
                // selected value once the spinner is laid out.
                status = position;
                selectedPaymentValue = paymentSpinner.getSelectedItem().toString();
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

    }

    //get the toolbar back button and handled
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home closes the screen without saving anything, and the call still falls through to the
        // superclass after finishing.
        switch (item.getItemId()) {
            case android.R.id.home:
                hideSoftKeyBoard();
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    //send the value to ViewClaim API to get Details
    private void getExpenseDetailsFromAPI() {
        // The callback is registered before the request is sent so the repository has somewhere to
        // deliver the result. A non-empty response is stored, the mode sections are set and the
        // type list is built. An empty or null response still goes on to the monthly call, while a
        // failure shows a message and ends the chain.
        showProgressDialog("Loading...");
        expenseApprovalClaimDetailsModelList = new ArrayList<>();
        DCRExpenseDetailsRepository repository = new DCRExpenseDetailsRepository(this);
        repository.setExpenseApprovalDetailsCB(new DCRExpenseDetailsRepository.GetExpenseApprovalDetailsCB() {
            @Override
            public void getExpenseApprovalDetailsSuccessCB(List<ExpenseApprovalClaimDetailsModel> expenseApprovalClaimDetailsModelList) {
                if (expenseApprovalClaimDetailsModelList!=null && expenseApprovalClaimDetailsModelList.size()>0){
                    hideProgressDialog();
                    ExpenseApprovalDashboardActivity.this.expenseApprovalClaimDetailsModelList = new ArrayList<ExpenseApprovalClaimDetailsModel>();
                    ExpenseApprovalDashboardActivity.this.expenseApprovalClaimDetailsModelList = expenseApprovalClaimDetailsModelList;
                    displayMonthlyDetails();
                    // Must run after the list is stored, since it reads entry 0's type-wise
                    // amounts to build expenseTypeTotalAmountModelList.
                    addExpenseClaimDetailValue();
                    // The monthly call starts only from inside this callback, which keeps the two
                    // requests in order; bindDataToUI runs after the monthly response and needs
                    // both lists.
                    getVieClaimDetailsMonthlyFromAPI();
                }else{
                    hideProgressDialog();
                    getVieClaimDetailsMonthlyFromAPI();
                }
            }

            @Override
            public void getExpenseApprovalDetailsFailureCB(String failureMessage) {
                hideProgressDialog();
                showMessagebox(ExpenseApprovalDashboardActivity.this, "Something went wrong,Please try again later", null, true);
            }
        });

        // These fields are read after the callback is set but before the request goes out. The
        // last argument is the signed-in user's code from preferences.
        String companyCode = PreferenceUtils.getCompanyCode(this);
        claimCode = expenseApprovalModel.getClaim_Code();
        dcrFromDate = expenseApprovalModel.getDate_From();
        dcrToDate = expenseApprovalModel.getDate_To();
        cycleCode = expenseApprovalModel.getCylce_Code();
        moveOrder = expenseApprovalModel.getMove_Order();
        loginUserCode = expenseApprovalModel.getUser_Code();
        userCode = expenseApprovalModel.getFavouring_User_Code();
        repository.GetExpenseApprovalClaimDetailsFromAPI(companyCode, userCode, claimCode,dcrFromDate,dcrToDate,cycleCode,moveOrder,PreferenceUtils.getUserCode(this));
    }

    //to know user is Monthly Mode or Daily Mode
    private void displayMonthlyDetails() {
        // The mode is matched ignoring case. Daily hides the SFC, calendar and eligibility
        // sections, MONTHLY shows them, and any other value leaves them as the layout set them.
        if (expenseApprovalModel.getExpense_Claim_Screen_Mode().equalsIgnoreCase("Daily")){
            expenseSFCView.setVisibility(View.GONE);
            expenseCalendarView.setVisibility(View.GONE);
            expenseEligibilityView.setVisibility(View.GONE);
        }else if (expenseApprovalModel.getExpense_Claim_Screen_Mode().equalsIgnoreCase("MONTHLY")){
            expenseSFCView.setVisibility(View.VISIBLE);
            expenseCalendarView.setVisibility(View.VISIBLE);
            expenseEligibilityView.setVisibility(View.VISIBLE);

            // In monthly mode, the SFC and eligibility links appear only when entry 0 has rows to
            // show; the calendar link is not toggled here.
            if (expenseApprovalClaimDetailsModelList.get(0).getLstMonthwiseExpense().getLstMonthlySFCDetails().size()>0){
                expenseSFCShowTextView.setVisibility(View.VISIBLE);
            }else{
                expenseSFCShowTextView.setVisibility(View.GONE);
            }

            if (expenseApprovalClaimDetailsModelList.get(0).getLstMonthwiseExpense().getLstExpenseMonthwise().size()>0){
                expenseMonthWiseEligibilityTextView.setVisibility(View.VISIBLE);
            }else{
                expenseMonthWiseEligibilityTextView.setVisibility(View.GONE);
            }

        }
    }

    private void addExpenseClaimDetailValue() {
        // Each type-wise amount of entry 0 yields one total-amount model holding only its type
        // code. The list is appended to, not cleared, so each run adds a full set.
        // backIntentFunction later reads the changed flag and total from the copies that come
        // back.
        ExpenseTypeTotalAmountModel expenseTypeTotalAmountModel = new ExpenseTypeTotalAmountModel();
        for (ExpenseApprovalClaimDetailsModel.LstExpenseTypeWiseAmount lstExpenseTypeWiseAmount:expenseApprovalClaimDetailsModelList.get(0).getLstExpenseTypeWiseAmount()){
            ExpenseTypeTotalAmountModel expenseTypeTotalAmountModel1 = new ExpenseTypeTotalAmountModel();
            expenseTypeTotalAmountModel1.setExpenseTypeCode(lstExpenseTypeWiseAmount.getExpenseTypeCode());
            expenseTypeTotalAmountModelList.add(expenseTypeTotalAmountModel1);
        }
    }private void addAdditionalExpenseClaimDetailValue() {
        // Does the same for entry 0's additional claim summaries. It runs after the monthly
        // response, although it reads the claim-details list.
        AdditionalExpenseTypeTotalAmountModel additionalExpenseTypeTotalAmountModel = new AdditionalExpenseTypeTotalAmountModel();
        for (ExpenseApprovalClaimDetailsModel.LstAdditionalClaimSummary lstAdditionalClaimSummary:expenseApprovalClaimDetailsModelList.get(0).getLstAdditionalClaimSummary()){
            AdditionalExpenseTypeTotalAmountModel  additionalExpenseTypeTotalAmountModel1= new AdditionalExpenseTypeTotalAmountModel();
            additionalExpenseTypeTotalAmountModel1.setExpenseTypeCode(lstAdditionalClaimSummary.getExpenseTypeCode());
            additionalExpenseTypeTotalAmountModelList.add(additionalExpenseTypeTotalAmountModel1);
        }
    }

    //send the values ot viewClaimMonthlyAPI
    private void getVieClaimDetailsMonthlyFromAPI() {
        // Sends the fixed type F and empty remarks with the signed-in user's code. A non-empty
        // response builds the additional-type list and binds the whole screen. An empty one only
        // clears the progress dialog, leaving the screen unfilled, and a failure shows an error
        // message.
        showProgressDialog("Loading...");
        expenseApprovalClaimDetailsMonthlyModelList = new ArrayList<>();
        DCRExpenseDetailsRepository repository = new DCRExpenseDetailsRepository(this);
        repository.setExpenseApprovalMonthlyDetailsCB(new DCRExpenseDetailsRepository.GetExpenseApprovalMonthlyDetailsCB() {
            @Override
            public void getExpenseApprovalDetailsMonthlySuccessCB(List<ExpenseApprovalClaimDetailsMonthlyModel> expenseApprovalClaimDetailsMonthlyModelList) {
                if (expenseApprovalClaimDetailsMonthlyModelList!=null && expenseApprovalClaimDetailsMonthlyModelList.size()>0){
                    hideProgressDialog();
                    ExpenseApprovalDashboardActivity.this.expenseApprovalClaimDetailsMonthlyModelList = new ArrayList<>();
                    ExpenseApprovalDashboardActivity.this.expenseApprovalClaimDetailsMonthlyModelList = expenseApprovalClaimDetailsMonthlyModelList;
                    addAdditionalExpenseClaimDetailValue();
                    bindDataToUI();
                }else{
                    hideProgressDialog();
                }
            }

            @Override
            public void getExpenseApprovalDetailsMonthlyFailureCB(String failureMessage) {
                hideProgressDialog();
                showMessagebox(ExpenseApprovalDashboardActivity.this, "Something went wrong,Please try again later", null, true);
            }
        });

        String companyCode = PreferenceUtils.getCompanyCode(this);
        claimCode = expenseApprovalModel.getClaim_Code();
        userCode = expenseApprovalModel.getFavouring_User_Code();
        String type = "F";
        String remarks = "";
        repository.GetExpenseApprovalClaimDetailsMonthlyFromAPI(companyCode, PreferenceUtils.getUserCode(this), claimCode, type,remarks);
    }

    //get the Expense Attachments from API
    private void attachmentDownloadFromAPI() {
        // Attachments appear in the list with the Show all link only when the response has items.
        // An empty response or a failure hides both and shows the no-attachment text instead; only
        // a failure also shows an error message.
        showProgressDialog("Loading");
        expenseApprovalAttachmentModelList = new ArrayList<>();
        DCRExpenseDetailsRepository repository = new DCRExpenseDetailsRepository(this);
        repository.setExpenseApprovalAttachmentsCB(new DCRExpenseDetailsRepository.GetExpenseApprovalAttachmentCB() {
            @Override
            public void getExpenseApprovalAttachmentSuccessCB(List<ExpenseApprovalAttachmentModel> expenseApprovalAttachmentModelList) {
                if (expenseApprovalAttachmentModelList!=null && expenseApprovalAttachmentModelList.size()>0){
                    hideProgressDialog();
                    ExpenseApprovalDashboardActivity.this.expenseApprovalAttachmentModelList = new ArrayList<>();
                    ExpenseApprovalDashboardActivity.this.expenseApprovalAttachmentModelList = expenseApprovalAttachmentModelList;
                    attachmentEmptyRecyclerView.setVisibility(View.VISIBLE);
                    noAttachmentAvailableTextView.setVisibility(View.GONE);
                    showAllTextView.setVisibility(View.VISIBLE);
                    bindAttachmentDataToUI();
                }else{
                    hideProgressDialog();
                    showAllTextView.setVisibility(View.GONE);
                    attachmentEmptyRecyclerView.setVisibility(View.GONE);
                    noAttachmentAvailableTextView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void getExpenseApprovalAttachmentFailureCB(String failureMessage) {
                hideProgressDialog();
                attachmentEmptyRecyclerView.setVisibility(View.GONE);
                showAllTextView.setVisibility(View.GONE);
                noAttachmentAvailableTextView.setVisibility(View.VISIBLE);
                showMessagebox(ExpenseApprovalDashboardActivity.this, "Something went wrong,Please try again later", null, true);
            }
        });

        String companyCode = PreferenceUtils.getCompanyCode(this);
        claimCode = expenseApprovalModel.getClaim_Code();
        repository.GetExpenseApprovalAttachmentFromAPI(companyCode, claimCode);
    }

    // bind the value to ui
    private void bindDataToUI() {
        // Needs both detail lists loaded: it reads entry 0 of the claim details and its first
        // user-details, claim-details and other-deduction rows without size checks. Date strings
        // are passed to DateHelper.getMonthFormat with the pattern yyyy-MM-dd.
        collapsingToolbar.setTitle(expenseApprovalModel.getEmployee_Name());
        approvalRoleLocationTextView.setText(expenseApprovalModel.getUser_Type_Name() + " | " + expenseApprovalModel.getRegion_Name());

        String fromDate = DateHelper.getMonthFormat(expenseApprovalModel.getDate_From(),"yyyy-MM-dd");
        String toDate = DateHelper.getMonthFormat(expenseApprovalModel.getDate_To(),"yyyy-MM-dd");
        approvalDateTextView.setText(fromDate + " to " + toDate);
        // For example, order number 2 shows Level - 2 Approval Stage.
        approvalLevelTextView.setText("Level - "+String.valueOf(expenseApprovalModel.getOrder_No()) + " Approval Stage");
        reportingManagerTextView.setText(expenseApprovalClaimDetailsModelList.get(0).getLstExpenseUserDetails().get(0).getReportingManagerName());
        reportingRegionTextView.setText(expenseApprovalClaimDetailsModelList.get(0).getLstExpenseUserDetails().get(0).getReportingManagerRegionName());
        bankAccountNumberTextView.setText(expenseApprovalClaimDetailsModelList.get(0).getLstExpenseUserDetails().get(0).getAccNo());
        mobileNumberTextView.setText(expenseApprovalClaimDetailsModelList.get(0).getLstExpenseUserDetails().get(0).getUserMobileNumber());

        expenseTypeAdapterBindData();

        claimIdTextView.setText(expenseApprovalClaimDetailsModelList.get(0).getLstClaimDetails().get(0).getClaimCode());
        claimAmountTextView.setText(new DecimalFormat("0.00").format(expenseApprovalClaimDetailsModelList.get(0).getLstClaimDetails().get(0).getActualAmount()));
        totalDeductionDCRAdditionalTextView.setText(new DecimalFormat("0.00").format(expenseApprovalClaimDetailsModelList.get(0).getLstClaimDetails().get(0).getItemWiseDeduction()));
        
        double actualAmount = expenseApprovalClaimDetailsModelList.get(0).getLstClaimDetails().get(0).getActualAmount();
        // intValue drops the fraction of the item-wise deduction before the subtraction, while the
        // text above shows it with decimals. For example, an actual amount of 1500.00 with an item
        // deduction of 120.75 shows 120.75 as the deduction and 1380.00 as approved.
        double itemDeduction = expenseApprovalClaimDetailsModelList.get(0).getLstClaimDetails().get(0).getItemWiseDeduction().intValue();
        // A zero item deduction shows the approved amount as the full actual amount.
        if (itemDeduction>0.0 || itemDeduction<0.0){
            approvedAmountClaimDetailsTextView.setText(new DecimalFormat("0.00").format(actualAmount-itemDeduction));
        }else {
            approvedAmountClaimDetailsTextView.setText(new DecimalFormat("0.00").format(actualAmount));
        }

        // The claimed total uses US symbols so that Double.parseDouble can read it back later in
        // calculationProcess, the deduction checks and the upload.
        totalClaimedTextView.setText(new DecimalFormat("0.00", new DecimalFormatSymbols(Locale.US)).format(expenseApprovalClaimDetailsModelList.get(0).getLstOtherDeduction().get(0).getActualAmount()));
        totalOtherDeductionTextView.setText(new DecimalFormat("0.00").format(expenseApprovalClaimDetailsModelList.get(0).getLstOtherDeduction().get(0).getTotalDeduction()));
        double deductionAmount = expenseApprovalClaimDetailsModelList.get(0).getLstOtherDeduction().get(0).getTotalDeduction();
        // The edit text shows the other deduction alone: the total deduction minus the
        // whole-number part of the item-wise deduction. For example, a total of 300 and an
        // item-wise 120.60 give 180.00.
        double itemDeduction2 = expenseApprovalClaimDetailsModelList.get(0).getLstOtherDeduction().get(0).getItemWiseDeduction().intValue();
        deductionAmountEditText.setText(new DecimalFormat("0.00", new DecimalFormatSymbols(Locale.US)).format(deductionAmount-itemDeduction2));
        editTextValue = deductionAmountEditText.getText().toString();

        // The starting deduction is also stored in preferences, and enteredDeductionCalculation
        // adds that stored amount to a newly typed one.
        PreferenceUtils.setDeductionAmount(this,deductionAmountEditText.getText().toString());

        double actualAmount2 = expenseApprovalClaimDetailsModelList.get(0).getLstOtherDeduction().get(0).getActualAmount();
        double totalDeductionAmount2 = expenseApprovalClaimDetailsModelList.get(0).getLstOtherDeduction().get(0).getTotalDeduction();
        // The final amount is the other-deduction row's actual amount minus its full total
        // deduction; for example, 2000 minus 300 gives 1700.00, written with US symbols for later
        // parsing.
        totalFinalAmountTextView.setText(new DecimalFormat("0.00", new DecimalFormatSymbols(Locale.US)).format(actualAmount2 -totalDeductionAmount2));

        // A non-empty additional summary shows its list, the section and the Modify link;
        // otherwise the section and link are hidden and the empty-state text is shown.
        if (expenseApprovalClaimDetailsModelList.get(0).getLstAdditionalClaimSummary().size()>0 && expenseApprovalClaimDetailsModelList.get(0).getLstAdditionalClaimSummary()!=null){
            additionalExpenseEmptyTextView.setVisibility(View.GONE);
            additionalExpenseEmptyRecyclerView.setVisibility(View.VISIBLE);
            modifyTextView.setVisibility(View.VISIBLE);
            additionalExpenseView.setVisibility(View.VISIBLE);
            additionalExpenseTypeAdapterBindData();
        }else {
            additionalExpenseEmptyRecyclerView.setVisibility(View.GONE);
            additionalExpenseEmptyTextView.setVisibility(View.VISIBLE);
            additionalExpenseView.setVisibility(View.GONE);
            modifyTextView.setVisibility(View.GONE);
        }

        //get the expense attachment uploaded
        attachmentDownloadFromAPI();
        expenseRemarksBindAdapter();

        // The status-history card shows only when entry 0 has history rows, and its adapter is
        // built only in that case.
        if (expenseApprovalClaimDetailsModelList.get(0).getLstStatushistory().size()>0){
            statusHistoryView.setVisibility(View.VISIBLE);
            expenseStatusHistoryAdapter();
        }else{
            statusHistoryView.setVisibility(View.GONE);
        }

    }

    //bind the value to attachment list Adapter
    private void bindAttachmentDataToUI() {
        // The third argument reverses the layout, so this horizontal list starts from the end
        // edge.
        attachmentEmptyRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, true));
        attachmentListAdapter = new AttachmentListAdapter(this, expenseApprovalAttachmentModelList);
        attachmentEmptyRecyclerView.setAdapter(attachmentListAdapter);
    }

    /**
     * Each of these binders builds a fresh adapter and layout manager over the whole claim-details
     * list; backIntentFunction repeats the same steps inline after a merge.
     */
    private void expenseTypeAdapterBindData() {
        expenseTypeRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        expenseTypeAdapter = new ExpenseTypeAdapter(this, expenseApprovalClaimDetailsModelList);
        expenseTypeRecyclerView.setAdapter(expenseTypeAdapter);
    }

    private void additionalExpenseTypeAdapterBindData() {
        additionalExpenseEmptyRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        additionalExpenseAdapter = new AdditionalExpenseAdapter(this, expenseApprovalClaimDetailsModelList);
        additionalExpenseEmptyRecyclerView.setAdapter(additionalExpenseAdapter);
    }

    //bind the adapter of remarksHistory
    public void expenseRemarksBindAdapter() {
        remarksHistoryEmptyRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        remarksHistoryAdapter = new RemarksHistoryAdapter(this, expenseApprovalClaimDetailsModelList);
        remarksHistoryEmptyRecyclerView.setAdapter(remarksHistoryAdapter);
    }

    //bind the adapter of expenseStatus
    private void expenseStatusHistoryAdapter() {
        statusHistoryEmptyRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        expenseStatusHistoryAdapter = new ExpenseStatusHistoryAdapter(this, expenseApprovalClaimDetailsModelList);
        statusHistoryEmptyRecyclerView.setAdapter(expenseStatusHistoryAdapter);
    }

    //perform the click operations
    @Override
    public void onClick(View view) {
        // The try covers only the dispatch itself. The dialog listeners run later, when a dialog
        // button is pressed, so their exceptions are not caught here.
        try {
            switch (view.getId()) {
                case R.id.view_claim_details:
                    viewClaimDetails();
                    break;
                case R.id.expense_sfc_show_text:
                    expenseSFCDetails();
                    break;
                case R.id.expense_eligibility_show_text:
                    expenseEligibilityDetails();
                    break;
                    case R.id.expense_calendar_show_text:
                    expenseCalendarDetails();
                    break;

                case R.id.modify_details:
                    modifyAdditionalExpenseDetails();
                    break;
                case R.id.show_all_text:
                    loadAttachmentList();
                    break;
                case R.id.approve_btn:
                    // Without a network connection, the press does nothing and shows no message.
                    // Pressing Approve in the dialog rechecks the deduction against the final
                    // amount, stores status button 0's code and runs the approval checks. With
                    // empty deduction text the dialog stays open and nothing happens.
                    if (NetworkUtils.isNetworkAvailable(this)) {
                        new iOSDialogBuilder(this)
                                .setTitle("Expense Approval")
                                .setSubtitle("Are you sure,you want to approve this expense ?")
                                .setBoldPositiveLabel(false)
                                .setCancelable(false)
                                .setSingleButtonView(false)
                                .setPositiveListener("Approve", new iOSDialogClickListener() {
                                    @Override
                                    public void onClick(iOSDialog dialog) {
                                        String editTextAmountText = deductionAmountEditText.getText().toString();
                                        if (!TextUtils.isEmpty(editTextAmountText)){
                                            double editTextAmount = Double.valueOf(editTextAmountText);
                                            if (editTextAmount<=Double.parseDouble(totalFinalAmountTextView.getText().toString())){
                                                selectedButtonStatusCode = expenseApprovalModel.getLstStatusbtn().get(0).getStatusCode();
                                                approvalValidations("approve");
                                                dialog.dismiss();
                                            }else{
                                                dialog.dismiss();
                                                deductionAmountEditText.setText(editTextValue);
                                                showErrorDialog("Deduction should not greater than claimed amount");
                                            }

                                        }

                                    }
                                })
                                .setNegativeListener("Cancel", new iOSDialogClickListener() {
                                    @Override
                                    public void onClick(iOSDialog dialog) {
                                        dialog.dismiss();
                                    }
                                })
                                .setSinglePositiveListener("OK", null)
                                .build().show();
                    }

                    break;
                case R.id.reject_btn:
                    // Mirrors the approve path, using status button 1 and the reject checks, which
                    // need admin remarks rather than a payment mode.
                    if (NetworkUtils.isNetworkAvailable(this)) {
                        new iOSDialogBuilder(this)
                                .setTitle("Expense Rejection")
                                .setSubtitle("Are you sure,you want to Reject this expense ?")
                                .setBoldPositiveLabel(false)
                                .setCancelable(false)
                                .setSingleButtonView(false)
                                .setPositiveListener("Reject", new iOSDialogClickListener() {
                                    @Override
                                    public void onClick(iOSDialog dialog) {
                                        String editTextRejectAmountText = deductionAmountEditText.getText().toString();
                                        if (!TextUtils.isEmpty(editTextRejectAmountText)){
                                            double editTextRejectAmount = Double.valueOf(editTextRejectAmountText);
                                            if (editTextRejectAmount<=Double.parseDouble(totalFinalAmountTextView.getText().toString())){
                                               selectedButtonStatusCode = expenseApprovalModel.getLstStatusbtn().get(1).getStatusCode();
                                                approvalValidations("reject");
                                                dialog.dismiss();
                                            }else{
                                                dialog.dismiss();
                                                deductionAmountEditText.setText(editTextValue);
                                                showErrorDialog("Deduction should not greater than claimed amount");
                                            }
                                        }

                                    }
                                })
                                .setNegativeListener("Cancel", new iOSDialogClickListener() {
                                    @Override
                                    public void onClick(iOSDialog dialog) {
                                        dialog.dismiss();
                                    }
                                })
                                .setSinglePositiveListener("", null)
                                .build().show();
                    }
                    break;
            }
        }catch (Exception e){
            hideProgressDialog();
            e.printStackTrace();
        }

    }

    /**
     * Adds the deduction stored in preferences to the typed amount, rewrites the edit text with
     * the sum, then recomputes the totals from the model rows. Example: stored 180 and typed 50
     * make the edit text 230.00. SFC deductions of 100 and 20 plus additional deductions of 30
     * give 150, so with an actual amount of 2000 the total deduction shows 200.00 (150 plus the
     * typed 50) and the approved amount 1800.00. Any exception is logged and leaves the steps
     * already done in place.
     */
    private void enteredDeductionCalculation() {
        hideSoftKeyBoard();
        try {
            int itemWiseDeduction =  (int) Math.round(Double.parseDouble(totalDeductionDCRAdditionalTextView.getText().toString()));
            double expenseAmount =   Double.parseDouble(totalClaimedTextView.getText().toString());
            double otherDeductionAmount = TextUtils.isEmpty(deductionAmountEditText.getText().toString()) ? 0.0 : Double.parseDouble((deductionAmountEditText.getText().toString()));
            double mainAmount =   TextUtils.isEmpty(totalOtherDeductionTextView.getText().toString()) ? 0 : Double.parseDouble(totalOtherDeductionTextView.getText().toString());
            otherEntryPreviousDeductionAmount = Double.valueOf(PreferenceUtils.getDeductionAmount(this));
            double editTextAmount =  otherEntryPreviousDeductionAmount + otherDeductionAmount;

            deductionAmountEditText.setText(new DecimalFormat("0.00").format(editTextAmount));
            editTextValue = deductionAmountEditText.getText().toString();


            double CurrentdeductionAmount= 0;
                if (expenseApprovalClaimDetailsMonthlyModelList != null) {
                    if (expenseApprovalClaimDetailsMonthlyModelList.get(0).getLstDcrSfcExpense() != null) {
                        for (ExpenseApprovalClaimDetailsMonthlyModel.LstDcrSfcExpense lstDcrSfcExpense2 : expenseApprovalClaimDetailsMonthlyModelList.get(0).getLstDcrSfcExpense()) {
                            CurrentdeductionAmount += lstDcrSfcExpense2.getDeductionAmount();
                        }
                    }
                }

            if (expenseApprovalClaimDetailsModelList!=null){
                if (expenseApprovalClaimDetailsModelList.get(0).getLstAdditionalClaimSummary()!=null){
                    double totoalAdditionalDeductionAmount = 0;
                    for(ExpenseApprovalClaimDetailsModel.LstAdditionalClaimSummary lstAdditionalClaimSummary:expenseApprovalClaimDetailsModelList.get(0).getLstAdditionalClaimSummary()){
                         totoalAdditionalDeductionAmount += lstAdditionalClaimSummary.getDeductionAmount();
                    }
                    CurrentdeductionAmount += totoalAdditionalDeductionAmount;
                }
                // The claimed amount read from the text view is replaced by entry 0's actual
                // amount whenever the details list exists.
                expenseAmount =expenseApprovalClaimDetailsModelList.get(0).getLstClaimDetails().get(0).getActualAmount();
            }

            double mainAmount2 =CurrentdeductionAmount+otherDeductionAmount;
            double claimedAmount =expenseAmount -mainAmount2;
            double editTextAmount2 =  Double.valueOf(deductionAmountEditText.getText().toString());
            totalOtherDeductionTextView.setText(new DecimalFormat("0.00").format(mainAmount2));
            double totalMainAmount = Double.parseDouble(totalOtherDeductionTextView.getText().toString());
            totalFinalAmountTextView.setText(new DecimalFormat("0.00").format(claimedAmount));

            if (expenseApprovalClaimDetailsModelList != null) {
                if (expenseApprovalClaimDetailsModelList.get(0).getLstOtherDeduction() != null) {
                    // The new totals are written back into the other-deduction row, with the
                    // deduction rounded to a whole number.
                    expenseApprovalClaimDetailsModelList.get(0).getLstOtherDeduction().get(0).setTotalDeduction((int) Math.round(mainAmount2));
                    expenseApprovalClaimDetailsModelList.get(0).getLstOtherDeduction().get(0).setApprovedAmount(claimedAmount);
                }
            }

            totalDeductionDCRAdditionalTextView.setText(new DecimalFormat("0.00").format(mainAmount2));
            approvedAmountClaimDetailsTextView.setText(new DecimalFormat("0.00").format(claimedAmount));

        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Reject needs non-blank admin remarks. Approve needs a real payment mode only while the
     * payment section is visible. A type that is neither leads to no upload.
     */
    private void approvalValidations(String type) {//reject and approve  function
        if (type.equalsIgnoreCase("reject")) {
            if (adminRemarks.getText().toString().trim().length() == 0) {
                showMessagebox(this, "Please enter the reason for UnApprove.", null, true);
            } else {
                approvalOption(type);
            }
        } else if (type.equalsIgnoreCase("approve")) {
            if (paymentView.getVisibility()== View.VISIBLE){
                if (selectedPaymentValue.equalsIgnoreCase("Select Payment Process")){
                    showMessagebox(this, "Please select the Payment Mode", null, true);
                }else{
                    approvalOption(type);
                }
            }else {
                approvalOption(type);
            }
        }
    }

    //pass the value to viewClaimDetails Action
    private void viewClaimDetails() {
        // Sends both detail lists and both total-amount lists. The casts to Serializable succeed
        // only if the runtime list types implement it, as ArrayList does. The key extra tells
        // backIntentFunction which merge to run when a result comes back under request code 100.
        Intent mIntent = new Intent(this, ExpenseMonthlyAllowanceActivity.class);
        mIntent.putExtra("EXPENSE_APPROVAL_MONTHLY_OBJECT", (Serializable) expenseApprovalClaimDetailsMonthlyModelList);
        mIntent.putExtra("EXPENSE_APPROVAL_OBJECT", (Serializable) expenseApprovalClaimDetailsModelList);
        mIntent.putExtra("EXPENSE_TYPE_NAME",(Serializable)expenseTypeTotalAmountModelList);
        mIntent.putExtra("additional_expense_type_name",(Serializable)additionalExpenseTypeTotalAmountModelList);
        mIntent.putExtra("key","viewClaimDetails");
        mIntent.putExtra("claim_code",claimCode);
        startActivityForResult(mIntent, 100);
    }

    //pass the value to modify additional Expenses
    private void modifyAdditionalExpenseDetails() {
        // Uses the same extras as viewClaimDetails except the key, which selects the
        // additional-expense merge on return.
        Intent mIntent = new Intent(this, ExpenseMonthlyAllowanceActivity.class);
        mIntent.putExtra("EXPENSE_APPROVAL_MONTHLY_OBJECT", (Serializable) expenseApprovalClaimDetailsMonthlyModelList);
        mIntent.putExtra("EXPENSE_APPROVAL_OBJECT", (Serializable) expenseApprovalClaimDetailsModelList);
        mIntent.putExtra("EXPENSE_TYPE_NAME",(Serializable)expenseTypeTotalAmountModelList);
        mIntent.putExtra("additional_expense_type_name",(Serializable)additionalExpenseTypeTotalAmountModelList);
        mIntent.putExtra("key","modifyAdditionalExpense");
        mIntent.putExtra("claim_code",claimCode);
        startActivityForResult(mIntent, 100);

    }

    //pass the value to show the monthwise eligibility
    private void expenseEligibilityDetails() {
        // Opens the eligibility screen for viewing only; it is started without a request code, so
        // nothing comes back to merge.
        Intent mIntent = new Intent(this, ExpensiveMonthWiseEligibilityActivity.class);
        mIntent.putExtra("EXPENSE_APPROVAL_OBJECT", (Serializable) expenseApprovalClaimDetailsModelList);
        startActivity(mIntent);
    }

    //pass the value to show the list of calendar
    private void expenseCalendarDetails() {
        Intent mIntent = new Intent(this, ExpensiveCalendarListActivity.class);
        mIntent.putExtra("EXPENSE_APPROVAL_OBJECT", (Serializable) expenseApprovalClaimDetailsModelList);
        startActivity(mIntent);
    }

    //pass the values to SFCShowPage
    private void expenseSFCDetails() {
        // Opens the SFC screen, with screen_name set to dashboard, only when entry 0 has monthly
        // SFC rows; otherwise a short toast says none were found.
        if (expenseApprovalClaimDetailsModelList.get(0).getLstMonthwiseExpense().getLstMonthlySFCDetails().size()>0){
            Intent mIntent = new Intent(this, ExpenseSFCShowActivity.class);
            mIntent.putExtra("screen_name", "dashboard");
            mIntent.putExtra("EXPENSE_APPROVAL_MONTHLY_OBJECT", (Serializable) expenseApprovalClaimDetailsMonthlyModelList);
            mIntent.putExtra("EXPENSE_APPROVAL_OBJECT", (Serializable) expenseApprovalClaimDetailsModelList);
            startActivity(mIntent);
        }else
            Toast.makeText(this, "No SFC details Found", Toast.LENGTH_SHORT).show();
    }

    //pass the values to viewAttachmentDetail
    private void loadAttachmentList() {
        // The attachment list is whatever the last attachment response stored. Before any
        // response, or after an empty one, it is the empty list created when the request began.
        Intent intent = new Intent(this, AttachmentListDetailActivity.class);
        intent.putExtra("attachment_data", (Serializable) expenseApprovalAttachmentModelList);
        startActivity(intent);
    }

    /**
     * Only an OK result for request code 100 is merged. The returned extras replace both detail
     * lists and both total-amount lists; an exception while reading them is logged and leaves the
     * later fields unchanged. backIntentFunction runs even when data is null, using the lists and
     * key already held.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 100 && resultCode== Activity.RESULT_OK){
            if (data != null){
                try {
                    backIntentABoolean = data.getBooleanExtra("backIntent",false);
                    expenseApprovalClaimDetailsMonthlyModelList = (List<ExpenseApprovalClaimDetailsMonthlyModel>) data.getSerializableExtra("EXPENSE_APPROVAL_MONTHLY_OBJECT");
                    expenseApprovalClaimDetailsModelList = (List<ExpenseApprovalClaimDetailsModel>) data.getSerializableExtra("EXPENSE_APPROVAL_OBJECT");
                    expenseTypeTotalAmountModelList = (List<ExpenseTypeTotalAmountModel>) data.getSerializableExtra("EXPENSE_TYPE_NAME");
                    additionalExpenseTypeTotalAmountModelList = (List<AdditionalExpenseTypeTotalAmountModel>) data.getSerializableExtra("additional_expense_type_name");
                    fromScreen = data.getStringExtra("key");
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
            backIntentFunction();
        }
    }

    /**
     * Merges returned edits into the type-wise totals, choosing the branch by fromScreen, and
     * rebuilds the affected adapters. It always finishes with calculationProcess, even when the
     * key matches neither branch.
     */
    private void backIntentFunction() {
        if (fromScreen.equalsIgnoreCase("viewClaimDetails")){

            // A changed type's returned total overwrites its total deduction before the SFC rows
            // are added below.
            for (ExpenseTypeTotalAmountModel expenseTypeTotalAmountModel:expenseTypeTotalAmountModelList){
                if (expenseTypeTotalAmountModel.isChanged()){
                     assignTotalDeductionAmout(expenseTypeTotalAmountModel);
                }
            }

                // Every SFC row whose type matches, ignoring case, and whose current deduction is
                // positive adds that deduction to the type's total. For example, a total of 100
                // with rows of 20 and 0 ends at 120. Types not marked changed also receive these
                // additions.
                for (ExpenseApprovalClaimDetailsModel.LstExpenseTypeWiseAmount lstExpenseTypeWiseAmount:expenseApprovalClaimDetailsModelList.get(0).getLstExpenseTypeWiseAmount()){
                    for (ExpenseApprovalClaimDetailsMonthlyModel.LstDcrSfcExpense lstDcrSfcExpense:expenseApprovalClaimDetailsMonthlyModelList.get(0).getLstDcrSfcExpense()){
                        if (lstExpenseTypeWiseAmount.getExpenseTypeCode().equalsIgnoreCase(lstDcrSfcExpense.getExpenseTypeCode())){
                            if (lstDcrSfcExpense.getCurrentDeductionAmount()>0){
                                double totalAmount = lstExpenseTypeWiseAmount.getTotalDeduction() +lstDcrSfcExpense.getCurrentDeductionAmount();
                                lstExpenseTypeWiseAmount.setTotalDeduction(totalAmount);
                            }
                        }

                    }
                }

                expenseTypeRecyclerView.setLayoutManager(new LinearLayoutManager(this));
                expenseTypeAdapter = new ExpenseTypeAdapter(this, expenseApprovalClaimDetailsModelList);
                expenseTypeRecyclerView.setAdapter(expenseTypeAdapter);

        }else if (fromScreen.equalsIgnoreCase("modifyAdditionalExpense")){

            // Changed additional types first overwrite their summary deduction with the returned
            // total.
            for (AdditionalExpenseTypeTotalAmountModel additionalExpenseTypeTotalAmountModel:additionalExpenseTypeTotalAmountModelList){
                if (additionalExpenseTypeTotalAmountModel.isChanged()){
                    assignTotalDeductionAmoutForAdditionalExpenses(additionalExpenseTypeTotalAmountModel);
                }
            }

            // Each summary deduction is then added to the matching type-wise total. This happens
            // before the next loop grows the summaries, so the type totals take the overwritten
            // value, not the later one.
            for (ExpenseApprovalClaimDetailsModel.LstAdditionalClaimSummary lstAdditionalClaimSummary:expenseApprovalClaimDetailsModelList.get(0).getLstAdditionalClaimSummary()){
                for (ExpenseApprovalClaimDetailsModel.LstExpenseTypeWiseAmount lstExpenseTypeWiseAmount:expenseApprovalClaimDetailsModelList.get(0).getLstExpenseTypeWiseAmount()){
                    if (lstAdditionalClaimSummary.getExpenseTypeCode().equalsIgnoreCase(lstExpenseTypeWiseAmount.getExpenseTypeCode())){
                        double totAmt = lstAdditionalClaimSummary.getDeductionAmount()+lstExpenseTypeWiseAmount.getTotalDeduction();
                        lstExpenseTypeWiseAmount.setTotalDeduction(totAmt);
                    }
                }
            }

            // Changed detail rows add their stored plus current deduction to their summary. For
            // example, a summary of 40 after the overwrite turns a type total of 100 into 140, and
            // a changed detail with deduction 10 and current 5 then raises the summary to 55.
            for (ExpenseApprovalClaimDetailsModel.LstAdditionalClaimDetail lstAdditionalClaimDetail:expenseApprovalClaimDetailsModelList.get(0).getLstAdditionalClaimDetails()){
                for (ExpenseApprovalClaimDetailsModel.LstAdditionalClaimSummary lstAdditionalClaimSummary:expenseApprovalClaimDetailsModelList.get(0).getLstAdditionalClaimSummary()){
                    if (lstAdditionalClaimDetail.getExpenseTypeCode().equalsIgnoreCase(lstAdditionalClaimSummary.getExpenseTypeCode()) && lstAdditionalClaimDetail.isChanged()){
                        double totalAmount= lstAdditionalClaimDetail.getDeductionAmount() +lstAdditionalClaimDetail.getCurrentDeductionAmount();
                        double totAmt = totalAmount+lstAdditionalClaimSummary.getDeductionAmount();
                        lstAdditionalClaimSummary.setDeductionAmount(totAmt);
                    }
                }
            }

            // Both adapters are rebuilt because both the type totals and the summary deductions
            // changed.
            expenseTypeRecyclerView.setLayoutManager(new LinearLayoutManager(this));
            expenseTypeAdapter = new ExpenseTypeAdapter(this, expenseApprovalClaimDetailsModelList);
            expenseTypeRecyclerView.setAdapter(expenseTypeAdapter);

            additionalExpenseEmptyRecyclerView.setLayoutManager(new LinearLayoutManager(this));
            additionalExpenseAdapter = new AdditionalExpenseAdapter(this, expenseApprovalClaimDetailsModelList);
            additionalExpenseEmptyRecyclerView.setAdapter(additionalExpenseAdapter);

        }
        calculationProcess(true);
    }

    /**
     * Searches entry 0's type-wise codes ignoring case; an empty list gives false.
     */
    private boolean checkExpenseTypeCode(String expenseTypeCode) {
        for (ExpenseApprovalClaimDetailsModel.LstExpenseTypeWiseAmount lstExpenseTypeWiseAmount:expenseApprovalClaimDetailsModelList.get(0).getLstExpenseTypeWiseAmount()){
            if (lstExpenseTypeWiseAmount.getExpenseTypeCode().equalsIgnoreCase(expenseTypeCode))
                return true;
        }
        return false;
    }

    /**
     * Sets the total deduction of every type-wise row whose code matches, so rows with duplicate
     * codes all get the same value.
     */
    private void assignTotalDeductionAmout(ExpenseTypeTotalAmountModel expenseTypeTotalAmountModel) {
        for (ExpenseApprovalClaimDetailsModel.LstExpenseTypeWiseAmount lstExpenseTypeWiseAmount:expenseApprovalClaimDetailsModelList.get(0).getLstExpenseTypeWiseAmount()){
            if (expenseTypeTotalAmountModel.getExpenseTypeCode().equalsIgnoreCase(lstExpenseTypeWiseAmount.getExpenseTypeCode())){
                lstExpenseTypeWiseAmount.setTotalDeduction(expenseTypeTotalAmountModel.getTotalAmount());
            }
        }
    }

    /**
     * Applies the same overwrite to additional summaries, using the returned total as each
     * matching summary's deduction amount.
     */
    private void assignTotalDeductionAmoutForAdditionalExpenses(AdditionalExpenseTypeTotalAmountModel additionalExpenseTypeTotalAmountModel) {
        for (ExpenseApprovalClaimDetailsModel.LstAdditionalClaimSummary lstAdditionalClaimSummary:expenseApprovalClaimDetailsModelList.get(0).getLstAdditionalClaimSummary()){
            if (additionalExpenseTypeTotalAmountModel.getExpenseTypeCode().equalsIgnoreCase(lstAdditionalClaimSummary.getExpenseTypeCode())){
                lstAdditionalClaimSummary.setDeductionAmount(additionalExpenseTypeTotalAmountModel.getTotalAmount());
            }
        }
    }

    /**
     * Recomputes the displayed totals from the model rows and the deduction edit text. Each SFC
     * row adds its stored plus current deduction rounded to a whole number, each additional
     * summary adds its rounded deduction, and the typed other deduction is added to that sum.
     * Example: SFC rows of 50+10.4 and 30+0 give 60 and 30, and a summary of 25.5 gives 26; with
     * 180 typed, the total deduction is 296.00 and a claimed 2000.00 leaves 1704.00.
     */
    private void calculationProcess(boolean isDeducted) {
        // Reset on each run, then rebuilt from the type-wise total deductions plus the truncated
        // deductions of additional summaries whose type has no type-wise row.
        expenseTypeTotalDeductionAmount=0;

        for (int i=0; i<expenseApprovalClaimDetailsModelList.get(0).getLstExpenseTypeWiseAmount().size();i++){
            double expense_Amount = expenseApprovalClaimDetailsModelList.get(0).getLstExpenseTypeWiseAmount().get(i).getExpenseAmount();
        }

        for (int i = 0; i<expenseApprovalClaimDetailsModelList.get(0).getLstExpenseTypeWiseAmount().size();i++){
            expenseTypeTotalDeductionAmount +=expenseApprovalClaimDetailsModelList.get(0).getLstExpenseTypeWiseAmount().get(i).getTotalDeduction();
        }

        for (int i=0; i<expenseApprovalClaimDetailsModelList.get(0).getLstExpenseTypeWiseAmount().size();i++) {
            double apprvedAmnt = expenseApprovalClaimDetailsModelList.get(0).getLstExpenseTypeWiseAmount().get(i).getApprovedAmount();
        }

            //approve and deduction Amount calculation
            double mainAmount=0;
            // An int accumulator, so each addition is rounded as it is added and this sum never
            // carries cents; only the typed other deduction keeps its decimals.
            int CurrentdeductionAmount= 0;

            for (ExpenseApprovalClaimDetailsMonthlyModel.LstDcrSfcExpense lstDcrSfcExpense2 : expenseApprovalClaimDetailsMonthlyModelList.get(0).getLstDcrSfcExpense()) {
                CurrentdeductionAmount +=  (int) Math.round((lstDcrSfcExpense2.getDeductionAmount() + lstDcrSfcExpense2.getCurrentDeductionAmount()));
            }

            for(ExpenseApprovalClaimDetailsModel.LstAdditionalClaimSummary lstAdditionalClaimSummary:expenseApprovalClaimDetailsModelList.get(0).getLstAdditionalClaimSummary()){
                CurrentdeductionAmount += (int) Math.round(lstAdditionalClaimSummary.getDeductionAmount());
            }


            // The deduction text must hold a number here, since Double.parseDouble throws on empty
            // text and this method catches nothing.
            double otherDeductionAmount =  Double.parseDouble(deductionAmountEditText.getText().toString());

            for (ExpenseApprovalClaimDetailsModel.LstAdditionalClaimSummary lstAdditionalClaimSummary:expenseApprovalClaimDetailsModelList.get(0).getLstAdditionalClaimSummary()){
                if (!checkExpenseTypeCode(lstAdditionalClaimSummary.getExpenseTypeCode()))
                expenseTypeTotalDeductionAmount += (int) lstAdditionalClaimSummary.getDeductionAmount();
        }

        mainAmount = otherDeductionAmount+ CurrentdeductionAmount;
        totalOtherDeductionTextView.setText(new DecimalFormat("0.00").format(mainAmount));
        // Final and approved amounts both come from the claimed-total text minus the total
        // deduction, so totalClaimedTextView must keep its US-format number.
        totalFinalAmountTextView.setText(new DecimalFormat("0.00", new DecimalFormatSymbols(Locale.US)).format(Double.valueOf(totalClaimedTextView.getText().toString())-mainAmount));
        totalDeductionDCRAdditionalTextView.setText(new DecimalFormat("0.00").format(mainAmount));
        approvedAmountClaimDetailsTextView.setText(new DecimalFormat("0.00").format(Double.valueOf(totalClaimedTextView.getText().toString())-mainAmount));

    }

    ///start of save expense approval data
    private void approvalOption(String type) {
        // The progress dialog stays until the upload callback fires. Success closes the screen;
        // failure only hides the dialog, so the approver stays on the screen and can press again.
        // The payload is built from the screen state at the moment of this call.
        showProgressDialog("Loading...");
        expenseSingleApprovalUploadModel = new ExpenseSingleApprovalUploadModel();
        DCRExpenseDetailsRepository repository = new DCRExpenseDetailsRepository(this);
        repository.setExpenseApprovalSingleUploadCB(new DCRExpenseDetailsRepository.GetExpenseApprovalSingleUploadCB() {
            @Override
            public void getExpenseSingleUploadSuccessCB(String  s) {
                hideProgressDialog();
                finish();
            }

            @Override
            public void getExpenseSingleUploadFailureCB(String failureMessage) {
                hideProgressDialog();
            }
        });

        repository.GetExpenseUploadSingleApprovalToAPI(getUpLoadData(type));
    }

    /**
     * Builds the header from the text views and the model, then adds one detail row per SFC row
     * followed by one per additional claim detail. The header's approved amount is the
     * final-amount text, its other deduction the edit text and its actual amount the claimed
     * total, so all three must parse as numbers.
     */
    private ExpenseSingleApprovalUploadModel getUpLoadData(String action) {
        ExpenseSingleApprovalUploadModel expenseSingleApprovalUploadModel1 = new ExpenseSingleApprovalUploadModel();
        List<ExpenseSingleApprovalUploadModel.LstExpenseClaimDetailsModel> lstExpenseClaimDetailsModel = new ArrayList<>();
        ExpenseSingleApprovalUploadModel.LstExpenseClaimDetailsModel expenseClaimDetailsModel1 = new ExpenseSingleApprovalUploadModel.LstExpenseClaimDetailsModel();

        expenseSingleApprovalUploadModel1.setRemarks("");
        expenseSingleApprovalUploadModel1.setCompanyCode(PreferenceUtils.getCompanyCode(this));
        expenseSingleApprovalUploadModel1.setRegionCode(PreferenceUtils.getRegionCode(this));
        expenseSingleApprovalUploadModel1.setClaimCode(expenseApprovalModel.getClaim_Code());
        expenseSingleApprovalUploadModel1.setUserCode(PreferenceUtils.getUserName(this));
        expenseSingleApprovalUploadModel1.setStatusCode(selectedButtonStatusCode);
        expenseSingleApprovalUploadModel1.setApprovedAmount(Double.valueOf(totalFinalAmountTextView.getText().toString()));
        expenseSingleApprovalUploadModel1.setAdminRemarks(adminRemarks.getText().toString());
        expenseSingleApprovalUploadModel1.setOrderNo(expenseApprovalModel.getMove_Order());
        expenseSingleApprovalUploadModel1.setOtherDeduction(Double.valueOf(deductionAmountEditText.getText().toString()));
        expenseSingleApprovalUploadModel1.setActualAmount(Double.valueOf(totalClaimedTextView.getText().toString()));
        expenseSingleApprovalUploadModel1.setExpenseType("");
        expenseSingleApprovalUploadModel1.setExpensePrivilegeValue(expenseApprovalModel.getExpense_Claim_Screen_Mode());
        expenseSingleApprovalUploadModel1.setClaimUserTypeName(expenseApprovalModel.getUser_Type_Name());
        expenseSingleApprovalUploadModel1.setFavoringUserCode(expenseApprovalModel.getFavouring_User_Code());
        if (selectedPaymentValue.equalsIgnoreCase("Select Payment Process")){
            expenseSingleApprovalUploadModel1.setPaymentMode("");
        }else{
            expenseSingleApprovalUploadModel1.setPaymentMode(selectedPaymentValue);
        }
        expenseSingleApprovalUploadModel1.setPaymentRemarks(paymentRemarksEditText.getText().toString());
        expenseSingleApprovalUploadModel1.setUserTypeCode("");
        expenseSingleApprovalUploadModel1.setSearchKey("");
        // Any action other than approve uploads status 0, alongside whichever status code the
        // pressed button stored.
        if (action.equalsIgnoreCase("approve")){
            expenseSingleApprovalUploadModel1.setStatus(1);
        }else {
            expenseSingleApprovalUploadModel1.setStatus(0);
        }

        for (ExpenseApprovalClaimDetailsMonthlyModel.LstDcrSfcExpense lstDcrSfcExpense:expenseApprovalClaimDetailsMonthlyModelList.get(0).getLstDcrSfcExpense()){
            ExpenseSingleApprovalUploadModel.LstExpenseClaimDetailsModel expenseClaimDetailsModel = new ExpenseSingleApprovalUploadModel.LstExpenseClaimDetailsModel();
            // A row with no stored deduction gets its approved amount set to the expense amount on
            // the model row itself, while the uploaded row computes its own approved amount below.
            // For example, expense 500 with stored deduction 0 and current 40 leaves the model row
            // at 500, while the upload sends deduction 40 and approved 460.
            if (lstDcrSfcExpense.getDeductionAmount()==0){
                lstDcrSfcExpense.setApprovedAmount(lstDcrSfcExpense.getExpenseAmount());
            }

            expenseClaimDetailsModel.setClaimCode(expenseApprovalModel.getClaim_Code());
            expenseClaimDetailsModel.setClaimDetailCode(lstDcrSfcExpense.getClaimDetailCode());
            expenseClaimDetailsModel.setExpenseTypeCode(lstDcrSfcExpense.getExpenseTypeCode());
            expenseClaimDetailsModel.setExpenseAmount(lstDcrSfcExpense.getExpenseAmount());
            expenseClaimDetailsModel.setPresentContribution(0.0);
            expenseClaimDetailsModel.setPotentialContribution(0.0);
            expenseClaimDetailsModel.setBillNumber(lstDcrSfcExpense.getBillNumber());
            expenseClaimDetailsModel.setRemarksByUser(lstDcrSfcExpense.getRemarksByUser());
            expenseClaimDetailsModel.setdCRActualDate(lstDcrSfcExpense.getDCRActualDate());
            expenseClaimDetailsModel.setManagersApprovalRemark(lstDcrSfcExpense.getManagersApprovalRemark());
            expenseClaimDetailsModel.setdCRActivityFlag(lstDcrSfcExpense.getDCRActivityFlag());
            expenseClaimDetailsModel.setExpenseTypeName(lstDcrSfcExpense.getExpenseTypeName());
            // The uploaded deduction is the stored deduction plus the approver's current one, and
            // the next line derives the approved amount from it.
            expenseClaimDetailsModel.setDeductionAmount(lstDcrSfcExpense.getDeductionAmount()+lstDcrSfcExpense.getCurrentDeductionAmount());
            expenseClaimDetailsModel.setApprovedAmount(lstDcrSfcExpense.getExpenseAmount() - expenseClaimDetailsModel.getDeductionAmount());
            expenseClaimDetailsModel.setdCRExpenseCode(lstDcrSfcExpense.getDCRExpenseCode());
            expenseClaimDetailsModel.setRegionName("");
            expenseClaimDetailsModel.setExpenseRemarks(lstDcrSfcExpense.getExpenseRemarks());
            expenseClaimDetailsModel.setExpenseMode(lstDcrSfcExpense.getExpenseMode());
            expenseClaimDetailsModel.setUpdatedBy(PreferenceUtils.getUserName(this));
            expenseClaimDetailsModel.setRecord_Status("1");
            lstExpenseClaimDetailsModel.add(expenseClaimDetailsModel);
        }
        expenseSingleApprovalUploadModel1.setLstExpenseClaimDetailsModel(lstExpenseClaimDetailsModel);

        for (ExpenseApprovalClaimDetailsModel.LstAdditionalClaimDetail lstAdditionalClaimDetail:expenseApprovalClaimDetailsModelList.get(0).getLstAdditionalClaimDetails()){
            ExpenseSingleApprovalUploadModel.LstExpenseClaimDetailsModel expenseClaimDetailsModel = new ExpenseSingleApprovalUploadModel.LstExpenseClaimDetailsModel();
            if (lstAdditionalClaimDetail.getDeductionAmount()==0){
                lstAdditionalClaimDetail.setApprovedAmount(lstAdditionalClaimDetail.getExpenseAmount());
            }

            expenseClaimDetailsModel.setClaimCode(expenseApprovalModel.getClaim_Code());
            expenseClaimDetailsModel.setClaimDetailCode(lstAdditionalClaimDetail.getClaimDetailCode());
            expenseClaimDetailsModel.setExpenseTypeCode(lstAdditionalClaimDetail.getExpenseTypeCode());
            expenseClaimDetailsModel.setExpenseAmount(lstAdditionalClaimDetail.getExpenseAmount());
            expenseClaimDetailsModel.setPresentContribution(0.0);
            expenseClaimDetailsModel.setPotentialContribution(0.0);
            expenseClaimDetailsModel.setBillNumber(lstAdditionalClaimDetail.getBillNumber());
            expenseClaimDetailsModel.setRemarksByUser(lstAdditionalClaimDetail.getRemarksByUser());
            expenseClaimDetailsModel.setdCRActualDate(lstAdditionalClaimDetail.getDcrActualDate());
            expenseClaimDetailsModel.setManagersApprovalRemark(lstAdditionalClaimDetail.getManagersApprovalRemark());
            expenseClaimDetailsModel.setdCRActivityFlag(lstAdditionalClaimDetail.getDcrActivityFlag());
            expenseClaimDetailsModel.setExpenseTypeName(lstAdditionalClaimDetail.getExpenseTypeName());
            expenseClaimDetailsModel.setDeductionAmount(lstAdditionalClaimDetail.getDeductionAmount()+lstAdditionalClaimDetail.getCurrentDeductionAmount());
            expenseClaimDetailsModel.setApprovedAmount(lstAdditionalClaimDetail.getExpenseAmount()-expenseClaimDetailsModel.getDeductionAmount());
            // Additional rows carry their expense type code in the DCR expense code slot and send
            // empty expense remarks.
            expenseClaimDetailsModel.setdCRExpenseCode(lstAdditionalClaimDetail.getExpenseTypeCode());
            expenseClaimDetailsModel.setRegionName("");
            expenseClaimDetailsModel.setExpenseRemarks("");
            expenseClaimDetailsModel.setExpenseMode(lstAdditionalClaimDetail.getExpenseMode());
            expenseClaimDetailsModel.setUpdatedBy(PreferenceUtils.getUserName(this));
            expenseClaimDetailsModel.setRecord_Status("1");
            lstExpenseClaimDetailsModel.add(expenseClaimDetailsModel);
        }
        // The same list object is set again after the additional rows are appended, so the upload
        // holds the SFC rows first, then the additional rows.
        expenseSingleApprovalUploadModel1.setLstExpenseClaimDetailsModel(lstExpenseClaimDetailsModel);

        return expenseSingleApprovalUploadModel1;
    }

    /**
     * Holds an expense type code paired with a deduction amount. The code field is public, while
     * the amount is package-private and is reached through its accessors from outside this
     * package.
     */
    public static class ExpenseArray{
        public  String Expense_Type_Code;
        double  Exp_Deduction_Amount;

        public String getExpense_Type_Code() {
            return Expense_Type_Code;
        }

        public void setExpense_Type_Code(String expense_Type_Code) {
            Expense_Type_Code = expense_Type_Code;
        }

        public double getExp_Deduction_Amount() {
            return Exp_Deduction_Amount;
        }

        public void setExp_Deduction_Amount(double exp_Deduction_Amount) {
            Exp_Deduction_Amount = exp_Deduction_Amount;
        }
    }

}
