/*
 * Lists the entries of one expense claim so that each entry's deduction can be edited, then hands
 * the edited lists back to the screen that started it. onCreate binds the views, reads four
 * serializable lists and two strings from the launching intent, and picks an adapter from the
 * "key" string. For "viewClaimDetails" the adapter shows the SFC expenses of the first monthly
 * model; for "modifyAdditionalExpense" it shows the additional claim details of the first claim
 * model. Tapping a row opens ExpenseApprovalCurrentDeductionActivity with request code 101, and
 * its result is written back into the matching list entry. On back or home, if any result was
 * accepted, per-type totals are recomputed and all four lists are returned with RESULT_OK.
 */
package com.belvotec.pevonia.dcr.expenseApproval;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.belvotec.pevonia.API.model.ExpenseApprovalClaimDetailsModel;
import com.belvotec.pevonia.API.model.ExpenseApprovalClaimDetailsMonthlyModel;
import com.belvotec.pevonia.EmptyRecyclerView;
import com.belvotec.pevonia.R;
import com.belvotec.pevonia.RecyclerItemClickListener;
import com.belvotec.pevonia.RootActivity;
import com.belvotec.pevonia.preference.PreferenceUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ExpenseMonthlyAllowanceActivity extends RootActivity {

    /**
     * Filled by the generated view binder when ButterKnife.bind runs in onCreate.
     */
    Toolbar expenseApprovalToolbar;
    EmptyRecyclerView emptyRecyclerView;
    TextView emptyExpenseApprovalTextView;

    ExpenseApprovalClaimDetailsMonthlyModel expenseApprovalClaimDetailsMonthlyModel;

    /**
     * These empty defaults hold only when the intent has no extras; fromScreen then matches
     * neither mode, so no adapter is set and back only finishes.
     */
    private String claimCode = "";
    private String fromScreen = "";

    /**
     * Replaced by the intent extra; only element 0 is ever read, and it is edited in place and
     * returned on back.
     */
    List<ExpenseApprovalClaimDetailsMonthlyModel> expenseApprovalClaimDetailsMonthlyModelList = new ArrayList<ExpenseApprovalClaimDetailsMonthlyModel>();

    /**
     * Only the adapter for the current mode is created; the other stays null.
     */
    ExpenseMonthlyAllowanceAdapter expenseMonthlyAllowanceAdapter;
    AdditionalExpenseMonthlyAdapter additionalExpenseMonthlyAdapter;

    /**
     * Set true by a RESULT_OK from the child screen; a later RESULT_CANCELED leaves it, so the
     * lists edited earlier are still returned.
     */
    boolean activityResultValue = false;

    /**
     * These lists come from the intent and are edited in place, so the same objects go back to the
     * caller.
     */
    List<ExpenseApprovalClaimDetailsModel> expenseApprovalClaimDetailsModelList = new ArrayList<ExpenseApprovalClaimDetailsModel>();
    List<ExpenseTypeTotalAmountModel> expenseTypeTotalAmountModelList = new ArrayList<>();
    List<AdditionalExpenseTypeTotalAmountModel> additionalExpenseTypeTotalAmountModelList = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order matters: views must be bound before the toolbar is set up, and the intent data
        // must be read before bindAdapter uses fromScreen and the lists.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_daily_allowance);
        ButterKnife.bind(this);
        setUpToolBar();
        getIntentData();
        bindAdapter();

    }

    private void setUpToolBar() {
        // The toolbar must be set as the action bar first, or the getSupportActionBar calls below
        // would have no bar to change.
        setSupportActionBar(expenseApprovalToolbar);
        getSupportActionBar().setTitle(getResources().getString(R.string.expense_details));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(getResources().getDrawable(R.mipmap.ic_arrow_back_white_24dp));
    }

    private void getIntentData() {
        // Each field is overwritten by its extra, so the keys here must match the ones the caller
        // uses.
        if (getIntent().getExtras() != null) {
            expenseApprovalClaimDetailsMonthlyModelList = (List<ExpenseApprovalClaimDetailsMonthlyModel>) getIntent().getSerializableExtra("EXPENSE_APPROVAL_MONTHLY_OBJECT");
            expenseApprovalClaimDetailsModelList = (List<ExpenseApprovalClaimDetailsModel>) getIntent().getSerializableExtra("EXPENSE_APPROVAL_OBJECT");
            expenseTypeTotalAmountModelList = (List<ExpenseTypeTotalAmountModel>) getIntent().getSerializableExtra("EXPENSE_TYPE_NAME");
            additionalExpenseTypeTotalAmountModelList = (List<AdditionalExpenseTypeTotalAmountModel>) getIntent().getSerializableExtra("additional_expense_type_name");
            claimCode = getIntent().getStringExtra("claim_code");
            fromScreen = getIntent().getStringExtra("key");
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The home case has no break, but it is the only case, so every path still reaches the
        // super call below.
        switch (item.getItemId()) {
            case android.R.id.home:
                hideSoftKeyBoard();
                // The home button does the same thing as onBackPressed. Lists are only sent back
                // after at least one child screen returned RESULT_OK.
                if (activityResultValue) {
                    expenseTypeInterLink();
                    Intent returnIntent = new Intent();
                    // The keys match those read in getIntentData, so the caller reads the result
                    // under the names it sent. "backIntent" and "key" tell the caller where the
                    // result came from.
                    returnIntent.putExtra("EXPENSE_APPROVAL_MONTHLY_OBJECT", (Serializable) expenseApprovalClaimDetailsMonthlyModelList);
                    returnIntent.putExtra("EXPENSE_APPROVAL_OBJECT", (Serializable) expenseApprovalClaimDetailsModelList);
                    returnIntent.putExtra("EXPENSE_TYPE_NAME", (Serializable) expenseTypeTotalAmountModelList);
                    returnIntent.putExtra("additional_expense_type_name", (Serializable) additionalExpenseTypeTotalAmountModelList);
                    returnIntent.putExtra("backIntent", true);
                    returnIntent.putExtra("key", fromScreen);
                    setResult(RESULT_OK, returnIntent);
                    finish();
                } else {
                    finish();
                }

        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called. setResult comes before finish so that the caller
        // receives the edited lists.
        if (activityResultValue) {
            expenseTypeInterLink();
            Intent returnIntent = new Intent();
            returnIntent.putExtra("EXPENSE_APPROVAL_MONTHLY_OBJECT", (Serializable) expenseApprovalClaimDetailsMonthlyModelList);
            returnIntent.putExtra("EXPENSE_APPROVAL_OBJECT", (Serializable) expenseApprovalClaimDetailsModelList);
            returnIntent.putExtra("EXPENSE_TYPE_NAME", (Serializable) expenseTypeTotalAmountModelList);
            returnIntent.putExtra("additional_expense_type_name", (Serializable) additionalExpenseTypeTotalAmountModelList);
            returnIntent.putExtra("backIntent", true);
            returnIntent.putExtra("key", fromScreen);
            setResult(RESULT_OK, returnIntent);
            finish();
        } else {
            finish();
        }
    }

    // Recomputes the per-expense-type totals from the edited claim entries before returning them.
    private void expenseTypeInterLink() {
        // The check uses contains, which is case-sensitive, while bindAdapter uses
        // equalsIgnoreCase. Example: with entries type A deduction 10, type B 5 and type A 3, type
        // A totals 13 and type B totals 5. A type with no matching entry is reset to 0.0 and its
        // changed flag is left as it was.
        if (fromScreen.contains("viewClaimDetails")) {
            for (ExpenseTypeTotalAmountModel expenseTypeTotalAmountModel : expenseTypeTotalAmountModelList) {
                expenseTypeTotalAmountModel.setTotalAmount(0.0);
                // Only the SFC expenses of the first monthly model are summed.
                for (ExpenseApprovalClaimDetailsMonthlyModel.LstDcrSfcExpense dcrSfcExpenseModel : expenseApprovalClaimDetailsMonthlyModelList.get(0).getLstDcrSfcExpense()) {
                    if (expenseTypeTotalAmountModel.getExpenseTypeCode().equalsIgnoreCase(dcrSfcExpenseModel.getExpenseTypeCode())) {
                        expenseTypeTotalAmountModel.setTotalAmount(expenseTypeTotalAmountModel.getTotalAmount() + dcrSfcExpenseModel.getDeductionAmount());
                        expenseTypeTotalAmountModel.setChanged(true);
                    }
                }
            }
        } else if (fromScreen.contains("modifyAdditionalExpense")) {
            // Only entries marked changed are counted, so an additional expense that was not
            // edited adds nothing to its type's total, which stays at 0.0.
            for (AdditionalExpenseTypeTotalAmountModel additionalExpenseTypeTotalAmountModel : additionalExpenseTypeTotalAmountModelList) {
                additionalExpenseTypeTotalAmountModel.setTotalAmount(0.0);
                for (ExpenseApprovalClaimDetailsModel.LstAdditionalClaimDetail additionalClaimDetailsModel : expenseApprovalClaimDetailsModelList.get(0).getLstAdditionalClaimDetails()) {
                    if (additionalExpenseTypeTotalAmountModel.getExpenseTypeCode().equalsIgnoreCase(additionalClaimDetailsModel.getExpenseTypeCode()) && additionalClaimDetailsModel.isChanged()) {
                        additionalExpenseTypeTotalAmountModel.setTotalAmount(additionalExpenseTypeTotalAmountModel.getTotalAmount() + additionalClaimDetailsModel.getDeductionAmount());
                        additionalExpenseTypeTotalAmountModel.setChanged(true);
                    }
                }
            }
        }
    }

    private void bindAdapter() {
        // Mode is chosen by a case-insensitive full match on fromScreen. Any other value leaves
        // the list with no adapter.
        if (fromScreen.equalsIgnoreCase("viewClaimDetails")) {
            // With a null or empty list, the list view is hidden and the empty-text view shown; no
            // adapter or click listener is set, so rows cannot be opened.
            if (expenseApprovalClaimDetailsMonthlyModelList.get(0).getLstDcrSfcExpense() != null && expenseApprovalClaimDetailsMonthlyModelList.get(0).getLstDcrSfcExpense().size() > 0) {
                emptyRecyclerView.setLayoutManager(new LinearLayoutManager(this));
                expenseMonthlyAllowanceAdapter = new ExpenseMonthlyAllowanceAdapter(this, expenseApprovalClaimDetailsMonthlyModelList, expenseApprovalClaimDetailsModelList, fromScreen);
                emptyRecyclerView.setAdapter(expenseMonthlyAllowanceAdapter);
                // This must run after the adapter is created, because onCLickListener registers
                // the listener on that adapter.
                onCLickListener();
            } else {
                emptyRecyclerView.setVisibility(View.GONE);
                emptyExpenseApprovalTextView.setVisibility(View.VISIBLE);
            }
        } else if (fromScreen.equalsIgnoreCase("modifyAdditionalExpense")) {
            if (expenseApprovalClaimDetailsModelList.get(0).getLstAdditionalClaimDetails() != null && expenseApprovalClaimDetailsModelList.get(0).getLstAdditionalClaimDetails().size() > 0) {
                emptyRecyclerView.setLayoutManager(new LinearLayoutManager(this));
                additionalExpenseMonthlyAdapter = new AdditionalExpenseMonthlyAdapter(this, expenseApprovalClaimDetailsMonthlyModelList, expenseApprovalClaimDetailsModelList, fromScreen);
                emptyRecyclerView.setAdapter(additionalExpenseMonthlyAdapter);
                onCLickListener();
            } else {
                emptyRecyclerView.setVisibility(View.GONE);
                emptyExpenseApprovalTextView.setVisibility(View.VISIBLE);
            }
        }
    }

    private void onCLickListener() {
        // Each row click sends the tapped row's model, the whole claim list, the row's date and
        // activity flag, and its position. The fixed key sent along comes back in the result and
        // picks the branch in onActivityResult.
        if (fromScreen.contains("viewClaimDetails")) {
            expenseMonthlyAllowanceAdapter.setOnItemClickListener(new RecyclerItemClickListener.OnItemClickListener() {
                @Override
                public void onItemClick(View v, int position) {
                    Intent intent = new Intent(ExpenseMonthlyAllowanceActivity.this, ExpenseApprovalCurrentDeductionActivity.class);
                    intent.putExtra("claim_code", claimCode);
                    intent.putExtra("EXPENSE_APPROVAL_MONTHLY_OBJECT", expenseMonthlyAllowanceAdapter.getValueAt(position));
                    intent.putExtra("EXPENSE_APPROVAL_OBJECT", (Serializable) expenseApprovalClaimDetailsModelList);
                    intent.putExtra("claim_date", expenseMonthlyAllowanceAdapter.getValueAt(position).getDCRActualDate());
                    intent.putExtra("claim_flag", expenseMonthlyAllowanceAdapter.getValueAt(position).getDCRActivityFlag());
                    // onActivityResult uses the returned "position" directly as the index into the
                    // list, so a row's adapter position is treated as its list index.
                    intent.putExtra("position", position);
                    intent.putExtra("key", "viewClaimDetails");
                    startActivityForResult(intent, 101);
                }
            });
        } else if (fromScreen.contains("modifyAdditionalExpense")) {
            additionalExpenseMonthlyAdapter.setOnItemClickListener(new RecyclerItemClickListener.OnItemClickListener() {
                @Override
                public void onItemClick(View v, int position) {
                    Intent intent = new Intent(ExpenseMonthlyAllowanceActivity.this, ExpenseApprovalCurrentDeductionActivity.class);
                    intent.putExtra("claim_code", claimCode);
                    // In this mode the row model goes under "selected_additional_data" and not the
                    // monthly key.
                    intent.putExtra("selected_additional_data", additionalExpenseMonthlyAdapter.getValueAt(position));
                    intent.putExtra("EXPENSE_APPROVAL_OBJECT", (Serializable) expenseApprovalClaimDetailsModelList);
                    intent.putExtra("claim_date", additionalExpenseMonthlyAdapter.getValueAt(position).getDcrActualDate());
                    intent.putExtra("claim_flag", additionalExpenseMonthlyAdapter.getValueAt(position).getDcrActivityFlag());
                    intent.putExtra("position", position);
                    intent.putExtra("key", "modifyAdditionalExpense");
                    startActivityForResult(intent, 101);
                }
            });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {

        // Only request 101 with RESULT_OK is handled; any other result is ignored.
        if (requestCode == 101) {
            if (resultCode == RESULT_OK) {
                if (intent != null) {
                    // Any exception while applying the result is printed and swallowed. setResult
                    // and the flag below still run afterwards, so the lists are still returned on
                    // back.
                    try {
                        // Missing extras fall back to 0.0 for amounts and false for the edited
                        // flag.
                        double deductionAmount = intent.getDoubleExtra("deduction_amount", 0.0);
                        String deductionRemarks = intent.getStringExtra("deduction_remarks");
                        double approveAmount = intent.getDoubleExtra("approve_amount", 0.0);
                        boolean isDeductionAmountEdited = intent.getBooleanExtra("isDeductionAmountEditedValue", false);
                        String fromScreenKey = intent.getStringExtra("key");
                        int position = intent.getIntExtra("position", 0);
                        if (fromScreenKey.equalsIgnoreCase("viewClaimDetails")) {
                            Double.valueOf(PreferenceUtils.getPreviousDeductionAmount(this));
                            // The entry at the returned position takes the new deduction, remark
                            // and approved amount. It is marked changed, which
                            // expenseTypeInterLink relies on for additional expenses.
                            expenseApprovalClaimDetailsMonthlyModelList.get(0).getLstDcrSfcExpense().get(position).setCurrentDeductionAmount(deductionAmount);
                            expenseApprovalClaimDetailsMonthlyModelList.get(0).getLstDcrSfcExpense().get(position).setManagersApprovalRemark(deductionRemarks);

                            expenseApprovalClaimDetailsMonthlyModelList.get(0).getLstDcrSfcExpense().get(position).setApprovedAmount(approveAmount);
                            expenseApprovalClaimDetailsMonthlyModelList.get(0).getLstDcrSfcExpense().get(position).setChanged(true);
                            expenseApprovalClaimDetailsMonthlyModelList.get(0).getLstDcrSfcExpense().get(position).setDeductionAmountUpdated(isDeductionAmountEdited);
                            expenseMonthlyAllowanceAdapter.notifyDataSetChanged();
                            expenseMonthlyAllowanceAdapter.notifyItemChanged(position);
                        } else if (fromScreenKey.equalsIgnoreCase("modifyAdditionalExpense")) {
                            // The same fields are set on the additional claim entry, whose changed
                            // flag decides whether it counts toward its type's total.
                            expenseApprovalClaimDetailsModelList.get(0).getLstAdditionalClaimDetails().get(position).setCurrentDeductionAmount(deductionAmount);
                            expenseApprovalClaimDetailsModelList.get(0).getLstAdditionalClaimDetails().get(position).setManagersApprovalRemark(deductionRemarks);

                            expenseApprovalClaimDetailsModelList.get(0).getLstAdditionalClaimDetails().get(position).setApprovedAmount(approveAmount);
                            expenseApprovalClaimDetailsModelList.get(0).getLstAdditionalClaimDetails().get(position).setChanged(true);
                            expenseApprovalClaimDetailsModelList.get(0).getLstAdditionalClaimDetails().get(position).setDeductionAmountUpdated(isDeductionAmountEdited);
                            additionalExpenseMonthlyAdapter.notifyItemChanged(position);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // This result carries no data. The setResult called with the lists on back
                // replaces it, because the last call before finish is the one delivered.
                setResult(RESULT_OK);
                // The flag is set even when the returned intent is null, so back will still send
                // the lists.
                activityResultValue = true;
            }
        }
    }
}
