/*
 * Shows the expense total for one claim period and how many DCR entries in that period are still
 * unapproved. The claim passed in the intent supplies company, user, region and date range. The
 * first repository request fetches the detail entries for that range and counts those with status
 * 0; only after it succeeds is a second request made for allowance-based expenses. That second
 * result is shown as type and amount rows plus a two-decimal total. Tapping the details area opens
 * the day-wise list with the same claim.
 */
package com.belvotec.pevonia.expenseClaim;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.belvotec.pevonia.CustomFontTextView;
import com.belvotec.pevonia.R;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class ExpTotalClaimAmountDetailsActivity extends AppCompatActivity {
    Toolbar toolbar;

    LinearLayout expenseBindingParentLayout;
    ExpenseClaim expenseClaimObject;
    List<ExpenseClaim> expenseClaimList;
    /**
     * Reset to zero at the start of each binding pass and increased by each row's amount.
     */
    int totalExpenseAmount = 0;
    ExpenseClaimRepository expenseClaimRepository;

    View expenseDetailsView;

    CustomFontTextView totalExpenseAmountTextView;

    CustomFontTextView unapprovedAndDraftAlertText;


    /**
     * Increased in the first request's callback and read when the alert text is built; nothing
     * here resets it.
     */
    int unApprovedDCRCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exp_total_claim_amount_details);
        // Any exception during setup is caught and ignored, so the screen stays open with whatever
        // was bound before the exception.
        try {
            ButterKnife.bind(this);

            setUpToolBar();
            // Must run before getIntentData so the intent's claim, when present, replaces the
            // empty default rather than being replaced by it.
            initializeObjects();
            getIntentData();
            // Starts the two-step chain of repository requests; the click binding below does not
            // wait for that chain.
            getExpenseDetailsForSelectedDate();


            clickEventBinder();
        } catch (Exception e) {
        }

    }

    private void clickEventBinder() {
        expenseDetailsView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hands this period's claim object to the day-wise list screen.
                Intent intent = new Intent(ExpTotalClaimAmountDetailsActivity.this, ExpClaimRequestDayWiseListActivity.class);
                intent.putExtra("EXPENSE_OBJECT", expenseClaimObject);
                startActivity(intent);
            }
        });
    }


    private void getCalculatedExpenseFromLocalDB() {
        // Sets a new listener, whose success callback binds the rows, before the allowance-based
        // request is issued.
        expenseClaimRepository.setExpenseClaimEntryAPIListner(new ExpenseClaimRepository.GetExpenseClaimEntryAPIListnerCB() {
            @Override
            public void getExpClaimEntryDataSuccessCB(List<ExpenseClaim> ExpClaimentryDataList) {
                expenseClaimList = new ArrayList<>(ExpClaimentryDataList);
                onBindExpenseDetailsAndAmount();
            }

            @Override
            public void getExpClaimEntryDataFailureCB(String message) {

            }
        });
        expenseClaimRepository.getExpenseBasedOnAllowances();
    }


    private void onBindExpenseDetailsAndAmount() {
        // The count is complete here because binding runs only after the counting loop; e.g. three
        // status-0 entries give "3 DVRs of this period(from - to)" in the message.
        unapprovedAndDraftAlertText.setText("Only approved DVRs are considered for this claim. " + String.valueOf(unApprovedDCRCount)+ " DVRs of this period(" + expenseClaimObject.getDate_From() + " - " + expenseClaimObject.getDate_To() + ") are not in approve mode .Tap here to view them.");
        totalExpenseAmount = 0;
        // Looked up again by id into a local variable that shadows the bound field.
        LinearLayout expenseBindingParentLayout = (LinearLayout) findViewById(R.id.expenseBindingParentLayout);
        expenseBindingParentLayout.removeAllViews();
        LayoutInflater inflaterCalender = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Each row shows its raw amount through String.valueOf, while only the total goes through
        // the 0.00 pattern.
        for (ExpenseClaim expenseClaimObject : expenseClaimList) {
            View convertView = inflaterCalender.inflate(R.layout.exp_claim_exptypename_expenseamount_list_items, null);

            CustomFontTextView expenseTypeNameText = (CustomFontTextView) convertView.findViewById(R.id.ExpenseTypename);
            CustomFontTextView expenseAmountText = (CustomFontTextView) convertView.findViewById(R.id.expenseamount);
            expenseTypeNameText.setText(expenseClaimObject.getExpense_Type_Name());
             expenseAmountText.setText(String.valueOf(expenseClaimObject.getExpense_Amount()));
             totalExpenseAmount += expenseClaimObject.getExpense_Amount();

            expenseBindingParentLayout.addView(convertView);
        }
        // E.g. row amounts of 100 and 50 give a total of 150, shown as 150.00.
        DecimalFormat value = new DecimalFormat("0.00");
        totalExpenseAmountTextView.setText(String.valueOf(value.format(totalExpenseAmount)));

    }

    private void getIntentData() {
        if (getIntent().getSerializableExtra("EXPENSE_OBJECT") != null) {
            expenseClaimObject = (ExpenseClaim) getIntent().getSerializableExtra("EXPENSE_OBJECT");
        }
    }


    private void getExpenseDetailsForSelectedDate() {

        // Requests detail entries for the intent claim's company, user, region and date range; a
        // null or empty result ends the chain, so neither the second request nor binding takes
        // place.
        expenseClaimRepository.setExpenseClaimEntryAPIListner(new ExpenseClaimRepository.GetExpenseClaimEntryAPIListnerCB() {
            @Override
            public void getExpClaimEntryDataSuccessCB(List<ExpenseClaim> expenseClaimList) {
                if (expenseClaimList != null && expenseClaimList.size() > 0) {
                    for (ExpenseClaim expenseClaim : expenseClaimList) {
                        // Entries whose DCR status is 0 are counted as not yet approved for the
                        // alert text.
                        if (expenseClaim.getDCR_Status().equalsIgnoreCase("0")) {
                            unApprovedDCRCount++;
                        }
                    }
                    getCalculatedExpenseFromLocalDB();
                }
            }

            @Override
            public void getExpClaimEntryDataFailureCB(String message) {
                // A failure is only logged, and the screen keeps its unbound layout.
                Log.d("parm ",message);
            }
        });
        expenseClaimRepository.getDCRExpenseClaimDetailDataFromAPI(expenseClaimObject.getCompany_Code(),
                                                                    expenseClaimObject.getUser_Code(),
                                                                   expenseClaimObject.getRegion_Code(),
                                                                    expenseClaimObject.getDate_From(),
                                                                    expenseClaimObject.getDate_To());

    }


    private void initializeObjects() {
        expenseClaimRepository = new ExpenseClaimRepository(ExpTotalClaimAmountDetailsActivity.this);
        expenseClaimObject = new ExpenseClaim();
    }

    /*
   * toolbar - back button
   * */
    private void setUpToolBar() {
        // toolbar is null until ButterKnife.bind has run, which is why onCreate calls this after
        // binding.
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeButtonEnabled(true);
        Drawable drawable = getResources().getDrawable(R.mipmap.ic_arrow_back_white_24dp);
        actionBar.setHomeAsUpIndicator(drawable);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home id is the toolbar's up arrow, which this screen handles as a back press.
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

}
