/*
 * Shows one expense line of a claim and lets a permitted approver enter a deduction, which goes
 * back to the launching screen as an activity result. onCreate binds the views, reads the claim
 * keys and the selected row from the launching Intent, then asks DCRExpenseDetailsRepository for
 * the monthly claim details; only a non-empty success reply leads to bindDataToUI. The "key"
 * extra, held in fromScreen, picks whether the row comes from the monthly SFC model or the
 * additional-claim model, and display and validation both read that same source. The SFC detail
 * links open ExpenseSFCShowActivity with the lists held here, and the update link validates the
 * deduction and finishes with RESULT_OK.
 */
package com.belvotec.pevonia.dcr.expenseApproval;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.belvotec.pevonia.API.model.ExpenseApprovalClaimDetailsModel;
import com.belvotec.pevonia.API.model.ExpenseApprovalClaimDetailsMonthlyModel;
import com.belvotec.pevonia.CustomFontTextView;
import com.belvotec.pevonia.R;
import com.belvotec.pevonia.RecyclerItemClickListener;
import com.belvotec.pevonia.RootActivity;
import com.belvotec.pevonia.db.DCRExpenseDetailsRepository;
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
 * onClick serves the three views registered in onCreate: the two SFC links and the update link.
 */
public class ExpenseApprovalCurrentDeductionActivity extends RootActivity implements View.OnClickListener {

    @Bind(R.id.expense_list_toolbar)
    Toolbar expenseApprovalToolbar;

    @Bind(R.id.dcr_date_textView)
    CustomFontTextView dcrDateTextView;

    @Bind(R.id.work_category_textView)
    CustomFontTextView workCategoryTextView;

    @Bind(R.id.activity_name_textView)
    CustomFontTextView activityNameTextView;

    @Bind(R.id.doctor_visited_count_textView)
    CustomFontTextView doctorVisitedCountTextView;

    @Bind(R.id.tp_sfc_details_textView)
    CustomFontTextView tpSfcDetailsTextView;

    @Bind(R.id.dcr_sfc_details_textView)
    CustomFontTextView dcrSfcDetailsTextView;

    @Bind(R.id.dcr_status_textView)
    CustomFontTextView dcrStatusTextView;

    @Bind(R.id.expense_type_textView)
    CustomFontTextView expenseTypeTextView;

    @Bind(R.id.claim_amount_textView)
    CustomFontTextView claimAmountTextView;

    @Bind(R.id.dcr_remarks_textView)
    CustomFontTextView dcrRemarksTextView;

    @Bind(R.id.previous_deduction_textView)
    CustomFontTextView previousDeductionTextView;

    @Bind(R.id.update)
    CustomFontTextView updateTextView;

    @Bind(R.id.deduction_amount_editText)
    EditText deductionAmountEditText;

    @Bind(R.id.administrator_remarks_editText)
    EditText administratorEditText;

    /**
     * If extras exist but a key is absent, getStringExtra returns null and replaces these
     * defaults; bindDataToUI and saveValidations call equalsIgnoreCase on fromScreen, so launchers
     * must pass "key".
     */
    private String claimCode = "";
    private String claimDate = "";
    private String claimFlag = "";
    private String fromScreen = "";

    /**
     * Read from the launch Intent and sent back unchanged in the result, so the caller can match
     * the result to its row.
     */
    private int position = 0;

    ExpenseApprovalCurrentDeductionAdapter expenseApprovalCurrentDeductionAdapter;
    /**
     * The row displayed and validated when fromScreen is "viewClaimDetails".
     */
    ExpenseApprovalClaimDetailsMonthlyModel.LstDcrSfcExpense expenseApprovalClaimDetailsMonthlyModel;
    /**
     * The row used when fromScreen is "modifyAdditionalExpense"; saveValidations also uses it for
     * any other value.
     */
    ExpenseApprovalClaimDetailsModel.LstAdditionalClaimDetail lstAdditionalClaimDetail;

    /**
     * Read from the launch Intent; the result always sends true under the same key.
     */
    private boolean isDeductionAmountEditedBoolean = false;

    /**
     * Filled from the API response; bindDataToUI reads element 0 for SFC visibility, and the whole
     * list goes to ExpenseSFCShowActivity.
     */
    List<ExpenseApprovalClaimDetailsMonthlyModel> expenseApprovalClaimDetailsMonthlyModelList = new ArrayList<>();
    /**
     * Comes from the launch Intent and is passed on unchanged to ExpenseSFCShowActivity.
     */
    List<ExpenseApprovalClaimDetailsModel> expenseApprovalClaimDetailsModelList = new ArrayList<>();

    /**
     * Privilege value; "YES" in any letter case enables the deduction box in setUpToolBar and
     * allows saving in onClick.
     */
    String expenesDetailsDeduction;

    PrivilegeUtil privilegeUtil;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Binding must come first because setUpToolBar touches deductionAmountEditText, and
        // getIntentData must run before the request, which sends claimCode, claimFlag and
        // claimDate.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_expense_details_current_deduction);
        ButterKnife.bind(this);

        setUpToolBar();
        getIntentData();
        hideSoftKeyBoard();
        getExpenseApprovalForSelectedDateFromAPI();

        // These ids are exactly the cases onClick switches on.
        tpSfcDetailsTextView.setOnClickListener(this);
        dcrSfcDetailsTextView.setOnClickListener(this);
        updateTextView.setOnClickListener(this);
    }

    /**
     * Besides the toolbar, this loads the privilege value into expenesDetailsDeduction, which
     * onClick checks again on update.
     */
    private void setUpToolBar() {
        setSupportActionBar(expenseApprovalToolbar);
        getSupportActionBar().setTitle(getResources().getString(R.string.expense_deduction));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(getResources().getDrawable(R.mipmap.ic_arrow_back_white_24dp));

        privilegeUtil = new PrivilegeUtil(this);
        expenesDetailsDeduction = privilegeUtil.GetPrivilegeValue(PrivilegeUtil.Previlage.SHOW_CLAIM_DEDUCTION_DETAILS.name());

        // For example "yes" enables the box, while "NO" or any other text leaves the amounts
        // visible but the deduction read-only.
        if(expenesDetailsDeduction.equalsIgnoreCase("YES")) {
            deductionAmountEditText.setEnabled(true);
        }else {
            deductionAmountEditText.setEnabled(false);
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the home arrow is handled; finishing without setResult returns RESULT_CANCELED, so
        // the caller keeps its old amounts.
        if (item.getItemId() == android.R.id.home) {
            hideSoftKeyBoard();
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    private void getIntentData() {
        // Without extras every field keeps its default and both row objects stay null.
        if (getIntent().getExtras() != null) {

            claimCode = getIntent().getStringExtra("claim_code");
            claimDate = getIntent().getStringExtra("claim_date");
            claimFlag = getIntent().getStringExtra("claim_flag");
            fromScreen = getIntent().getStringExtra("key");

            isDeductionAmountEditedBoolean = getIntent().getBooleanExtra("isDeductionAmountEditedValue", false);

            // The casts require the launcher to have put these exact types under these keys; a
            // wrong type fails here with ClassCastException.
            lstAdditionalClaimDetail = (ExpenseApprovalClaimDetailsModel.LstAdditionalClaimDetail) getIntent().getSerializableExtra("selected_additional_data");
            expenseApprovalClaimDetailsModelList = (List<ExpenseApprovalClaimDetailsModel>) getIntent().getSerializableExtra("EXPENSE_APPROVAL_OBJECT");
            expenseApprovalClaimDetailsMonthlyModel = (ExpenseApprovalClaimDetailsMonthlyModel.LstDcrSfcExpense) getIntent().getSerializableExtra("EXPENSE_APPROVAL_MONTHLY_OBJECT");
            position = getIntent().getIntExtra("position", 0);

        }
    }

    /**
     * Shows a progress dialog, resets the list, registers the callback and only then starts the
     * request so the reply has a receiver.
     */
    private void getExpenseApprovalForSelectedDateFromAPI() {
        showProgressDialog("Loading...");
        expenseApprovalClaimDetailsMonthlyModelList = new ArrayList<>();
        DCRExpenseDetailsRepository dcrExpenseDetailsRepository = new DCRExpenseDetailsRepository(ExpenseApprovalCurrentDeductionActivity.this);
        dcrExpenseDetailsRepository.setExpenseApprovalMonthlyDetailsCB(new DCRExpenseDetailsRepository.GetExpenseApprovalMonthlyDetailsCB() {
            @Override
            public void getExpenseApprovalDetailsMonthlySuccessCB(List<ExpenseApprovalClaimDetailsMonthlyModel> expenseApprovalClaimDetailsMonthlyModelList) {

                hideProgressDialog();
                // An empty or null reply leaves the fields unfilled; this guard is what makes
                // get(0) in bindDataToUI safe.
                if (expenseApprovalClaimDetailsMonthlyModelList != null && expenseApprovalClaimDetailsMonthlyModelList.size() > 0) {
                    ExpenseApprovalCurrentDeductionActivity.this.expenseApprovalClaimDetailsMonthlyModelList = new ArrayList<>();
                    ExpenseApprovalCurrentDeductionActivity.this.expenseApprovalClaimDetailsMonthlyModelList = expenseApprovalClaimDetailsMonthlyModelList;
                    bindDataToUI();
                }

            }

            @Override
            public void getExpenseApprovalDetailsMonthlyFailureCB(String message) {
                // On failure only the dialog is closed; no message is shown and the fields stay
                // empty.
                hideProgressDialog();
            }
        });
        // Company and favouring-user codes come from preferences, the claim keys from the launch
        // Intent.
        dcrExpenseDetailsRepository.GetExpenseApprovalClaimDetailsMonthlyFromAPI(PreferenceUtils.getCompanyCode
                (this), PreferenceUtils.getExpenseFavouringUserCode(this), claimCode,claimFlag, claimDate);
    }

    /**
     * Fills the fields from the row picked by fromScreen; any other value fills no row fields and
     * only sets the SFC link visibility.
     */
    private void bindDataToUI() {

        if (fromScreen.equalsIgnoreCase("viewClaimDetails")) {

            // The row's actual date is passed to DateHelper.getUserFormat with the pattern
            // "yyyy-MM-dd" for display.
            dcrDateTextView.setText(DateHelper.getUserFormat(expenseApprovalClaimDetailsMonthlyModel.getDCRActualDate(), "yyyy-MM-dd"));

            workCategoryTextView.setText(expenseApprovalClaimDetailsMonthlyModel.getCategory());

            // "F" is tested first, so a flag holding both letters shows Field; a flag with neither
            // leaves the layout's text.
            if (expenseApprovalClaimDetailsMonthlyModel.getDCRActivityFlag().contains("F")) {
                activityNameTextView.setText("Field");
            } else if (expenseApprovalClaimDetailsMonthlyModel.getDCRActivityFlag().contains("A")) {
                activityNameTextView.setText("Office");
            }
            doctorVisitedCountTextView.setText(String.valueOf(expenseApprovalClaimDetailsMonthlyModel.getDoctorVisitCount()));

            // Tests run in order on substrings: "1" shows Applied, but "10" already matches "0"
            // and shows UnApproved; other values leave the text unchanged.
            if (expenseApprovalClaimDetailsMonthlyModel.getDCRStatus().contains("0")) {
                dcrStatusTextView.setText("UnApproved");
            } else if (expenseApprovalClaimDetailsMonthlyModel.getDCRStatus().contains("1")) {
                dcrStatusTextView.setText("Applied");
            } else if (expenseApprovalClaimDetailsMonthlyModel.getDCRStatus().contains("2")) {
                dcrStatusTextView.setText("Approved");
            }

            expenseTypeTextView.setText(expenseApprovalClaimDetailsMonthlyModel.getExpenseTypeName());

            // A fixed pattern with US symbols always gives a dot and two decimals, for example
            // 1250.5 becomes "1250.50" and 0 becomes "0.00", whatever the device locale;
            // saveValidations depends on this because it parses the claim amount text with
            // Double.parseDouble.
            DecimalFormat decimalFormat = new DecimalFormat("0.00", new DecimalFormatSymbols(Locale.US));
            String expenseAmount = decimalFormat.format(expenseApprovalClaimDetailsMonthlyModel.getExpenseAmount());
            claimAmountTextView.setText(expenseAmount);
            dcrRemarksTextView.setText(expenseApprovalClaimDetailsMonthlyModel.getRemarksByUser());

            // A row already updated in this session gets its current deduction and the manager's
            // remark prefilled; otherwise the earlier deduction is saved to preferences.
            if(expenseApprovalClaimDetailsMonthlyModel.isDeductionAmountUpdated()) {
                deductionAmountEditText.setText(decimalFormat.format(expenseApprovalClaimDetailsMonthlyModel.getCurrentDeductionAmount()));
                    if(expenseApprovalClaimDetailsMonthlyModel.getManagersApprovalRemark() != "") {
                        administratorEditText.setText(expenseApprovalClaimDetailsMonthlyModel.getManagersApprovalRemark());
                    }
            }else {
                PreferenceUtils.setPreviousDeductionAmount(this, decimalFormat.format(expenseApprovalClaimDetailsMonthlyModel.getDeductionAmount()));
            }
            // The previous deduction is shown in both cases and is what saveValidations subtracts
            // from the claim for its limit.
            previousDeductionTextView.setText(decimalFormat.format(expenseApprovalClaimDetailsMonthlyModel.getDeductionAmount()));

        }else if (fromScreen.equalsIgnoreCase("modifyAdditionalExpense")){

            // Mirrors the monthly branch, but doctor visit count and DCR status are not set for
            // additional claims.
            dcrDateTextView.setText(DateHelper.getUserFormat(lstAdditionalClaimDetail.getDcrActualDate(), "yyyy-MM-dd"));

            workCategoryTextView.setText(lstAdditionalClaimDetail.getCategory());

            if (lstAdditionalClaimDetail.getDcrActivityFlag().contains("F")) {
                activityNameTextView.setText("Field");
            } else if (lstAdditionalClaimDetail.getDcrActivityFlag().contains("A")) {
                activityNameTextView.setText("Office");
            }
            if(lstAdditionalClaimDetail.isDeductionAmountUpdated()) {
                DecimalFormat decimalFormat = new DecimalFormat("0.00", new DecimalFormatSymbols(Locale.US));
                deductionAmountEditText.setText(decimalFormat.format(lstAdditionalClaimDetail.getCurrentDeductionAmount()));
                if(lstAdditionalClaimDetail.getManagersApprovalRemark() != "") {
                    administratorEditText.setText(lstAdditionalClaimDetail.getManagersApprovalRemark());
                }
            }else {
                DecimalFormat decimalFormat = new DecimalFormat("0.00", new DecimalFormatSymbols(Locale.US));
                PreferenceUtils.setPreviousDeductionAmount(this, decimalFormat.format(lstAdditionalClaimDetail.getDeductionAmount()));
            }
            // The same US "0.00" format is used for the claim amount so saveValidations can parse
            // it back.
            DecimalFormat decimalFormat = new DecimalFormat("0.00", new DecimalFormatSymbols(Locale.US));
            previousDeductionTextView.setText(decimalFormat.format(lstAdditionalClaimDetail.getDeductionAmount()));
            expenseTypeTextView.setText(lstAdditionalClaimDetail.getExpenseTypeName());
            claimAmountTextView.setText(decimalFormat.format(lstAdditionalClaimDetail.getExpenseAmount()));
            dcrRemarksTextView.setText(lstAdditionalClaimDetail.getRemarksByUser());

        }

        // Both branches take SFC visibility from the first monthly element; an empty list hides
        // its link, so the detail screen is not opened with nothing to show.
        if (expenseApprovalClaimDetailsMonthlyModelList.get(0).getLstDcrSfcDetails().size() == 0) {
            dcrSfcDetailsTextView.setVisibility(View.GONE);
        } else {
            dcrSfcDetailsTextView.setVisibility(View.VISIBLE);
        }

        if (expenseApprovalClaimDetailsMonthlyModelList.get(0).getLstTPSfcDetails().size() == 0) {
            tpSfcDetailsTextView.setVisibility(View.GONE);
        } else {
            tpSfcDetailsTextView.setVisibility(View.VISIBLE);
        }


    }

    /**
     * Routes item clicks from the adapter to the same two SFC screens as onClick, using the same
     * extras.
     */
    private void onCLickListener() {
        expenseApprovalCurrentDeductionAdapter.setOnItemClickListener(new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View childView, int childPosition) {
                switch (childView.getId()) {
                    case R.id.tp_sfc_details_textView:
                        Intent intent_tp_sfc_details = new Intent(ExpenseApprovalCurrentDeductionActivity.this, ExpenseSFCShowActivity.class);
                        intent_tp_sfc_details.putExtra("EXPENSE_APPROVAL_OBJECT",(Serializable) expenseApprovalClaimDetailsModelList);
                        intent_tp_sfc_details.putExtra("EXPENSE_APPROVAL_MONTHLY_OBJECT",(Serializable) expenseApprovalClaimDetailsMonthlyModelList);
                        intent_tp_sfc_details.putExtra("screen_name", "tp_sfc_details");
                        startActivity(intent_tp_sfc_details);
                        break;
                    case R.id.dcr_sfc_details_textView:
                        Intent intent_dcr_sfc_details = new Intent(ExpenseApprovalCurrentDeductionActivity.this, ExpenseSFCShowActivity.class);
                        intent_dcr_sfc_details.putExtra("EXPENSE_APPROVAL_OBJECT",(Serializable) expenseApprovalClaimDetailsModelList);
                        intent_dcr_sfc_details.putExtra("EXPENSE_APPROVAL_MONTHLY_OBJECT",(Serializable) expenseApprovalClaimDetailsMonthlyModelList);
                        intent_dcr_sfc_details.putExtra("screen_name", "dcr_sfc_details");
                        startActivity(intent_dcr_sfc_details);
                        break;
                }
            }
        });
    }

    @Override
    public void onClick(View v) {

        // Any exception, such as a NumberFormatException from parsing in saveValidations, is only
        // printed, so the screen stays open without a message.
        try {
            switch (v.getId()) {
                case R.id.tp_sfc_details_textView:
                    // Both SFC cases send the same two lists and differ only in the "screen_name"
                    // value.
                    Intent intent_tp_sfc_details = new Intent(this, ExpenseSFCShowActivity.class);
                    intent_tp_sfc_details.putExtra("EXPENSE_APPROVAL_OBJECT",(Serializable) expenseApprovalClaimDetailsModelList);
                    intent_tp_sfc_details.putExtra("EXPENSE_APPROVAL_MONTHLY_OBJECT",(Serializable) expenseApprovalClaimDetailsMonthlyModelList);
                    intent_tp_sfc_details.putExtra("screen_name", "tp_sfc_details");
                    startActivity(intent_tp_sfc_details);
                    break;
                case R.id.dcr_sfc_details_textView:
                    Intent intent_dcr_sfc_details = new Intent(this, ExpenseSFCShowActivity.class);
                    intent_dcr_sfc_details.putExtra("EXPENSE_APPROVAL_OBJECT",(Serializable) expenseApprovalClaimDetailsModelList);
                    intent_dcr_sfc_details.putExtra("EXPENSE_APPROVAL_MONTHLY_OBJECT",(Serializable) expenseApprovalClaimDetailsMonthlyModelList);
                    intent_dcr_sfc_details.putExtra("screen_name", "dcr_sfc_details");
                    startActivity(intent_dcr_sfc_details);
                    break;
                case R.id.update:

                    // The update link stays clickable even when the deduction box is disabled, so
                    // the privilege is checked again before saving.
                    if(expenesDetailsDeduction.equalsIgnoreCase("YES")) {
                    saveValidations();
                    }else {
                        showErrorDialog("Your are not allow to modify the expenses details.");
                    }

                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void saveValidations() {
        // Checks run in order: empty text, then text containing "--", then the amount limit; only
        // passing all of them finishes the activity.
        if (TextUtils.isEmpty(deductionAmountEditText.getText().toString())) {

            showMessagebox(this, "Please enter the Deduction Amount", null, false);

        } else if (deductionAmountEditText.getText().toString().contains("--")) {

            showMessagebox(this, "Please enter the valid Deduction Amount", null, false);

        }  else {

            // A deduction text that is not a number, such as "1.2.3", throws here and is caught in
            // onClick.
            double expense_amount = Double.parseDouble(claimAmountTextView.getText().toString());
            double newDeduction_amount = Double.parseDouble(deductionAmountEditText.getText().toString());

            if (fromScreen.equalsIgnoreCase("viewClaimDetails")) {
                // The new deduction may not exceed the claim minus the previous deduction: with a
                // claim of 1000.00 and 200.00 previous, 800 passes and 800.01 is rejected.
                if (newDeduction_amount > (expense_amount - expenseApprovalClaimDetailsMonthlyModel.getDeductionAmount())) {
                    showMessagebox(this, "Deduction Amount is greater than the Expense Amount", null, false);
                } else {
                    double approveamount;
                    // The approved amount is claim minus new deduction, for example 1000 − 300 =
                    // 700; the previous deduction only sets the limit and is not subtracted here.
                    approveamount = Double.parseDouble(claimAmountTextView.getText().toString()) -
                            Double.parseDouble(deductionAmountEditText.getText().toString());

                    Intent intent = new Intent();
                    // The caller reads these keys; the deduction goes as a Double, while
                    // "position" and "key" echo the launch values back.
                    intent.putExtra("deduction_amount", Double.valueOf(deductionAmountEditText.getText().toString()));
                    intent.putExtra("deduction_remarks",administratorEditText.getText().toString());
                    intent.putExtra("approve_amount", approveamount);
                    intent.putExtra("isDeductionAmountEditedValue", true);
                    intent.putExtra("position", position);
                    intent.putExtra("key",fromScreen);
                    // setResult must come before finish so the caller receives RESULT_OK with
                    // these extras.
                    setResult(RESULT_OK, intent);
                    this.finish();
                }
            } else {

                // Covers every fromScreen value other than "viewClaimDetails" and takes the
                // previous deduction from lstAdditionalClaimDetail, which must therefore be
                // non-null.
                if (newDeduction_amount > (expense_amount - lstAdditionalClaimDetail.getDeductionAmount())) {
                    showMessagebox(this, "Deduction Amount is greater than the Expense Amount", null, false);
                } else {
                    double approveamount;
                    approveamount = Double.parseDouble(claimAmountTextView.getText().toString()) -
                            Double.parseDouble(deductionAmountEditText.getText().toString());

                    // Same result extras as the monthly branch, so the caller can handle both in
                    // one place using "key".
                    Intent intent = new Intent();
                    intent.putExtra("deduction_amount", Double.valueOf(deductionAmountEditText.getText().toString()));
                    intent.putExtra("deduction_remarks",administratorEditText.getText().toString());
                    intent.putExtra("approve_amount", approveamount);
                    intent.putExtra("isDeductionAmountEditedValue", true);
                    intent.putExtra("position", position);
                    intent.putExtra("key",fromScreen);
                    setResult(RESULT_OK, intent);
                    this.finish();

                }
            }
        }
    }
}
