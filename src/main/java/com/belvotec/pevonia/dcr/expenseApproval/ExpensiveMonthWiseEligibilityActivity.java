/*
 * Shows month-wise expense eligibility for claims handed over in the launching intent. onCreate
 * inflates the layout, binds the views, reads the claim list from the intent, sets up the toolbar
 * and then picks between the list and the empty message. Binding must come before the toolbar
 * setup and before the visibility changes, because both use the bound fields. Only the first
 * claim's month-wise list decides what is shown, while the adapter receives the whole list.
 */
package com.belvotec.pevonia.dcr.expenseApproval;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.belvotec.pevonia.API.model.ExpenseApprovalClaimDetailsModel;
import com.belvotec.pevonia.EmptyRecyclerView;
import com.belvotec.pevonia.R;
import com.belvotec.pevonia.RootActivity;

import java.util.ArrayList;
import java.util.List;

public class ExpensiveMonthWiseEligibilityActivity extends RootActivity {

    /**
     * Starts empty and is replaced wholesale when the intent carries extras.
     */
    List<ExpenseApprovalClaimDetailsModel> expenseApprovalClaimDetailsModelList = new ArrayList<>();
    ExpenseMonthWiseEligibilityAdapter expenseMonthWiseEligibilityAdapter;

    @Bind(R.id.expense_list_toolbar)
    Toolbar expenseApprovalToolbar;

    @Bind(R.id.expense_eligibility_recyclerView)
    EmptyRecyclerView emptyRecyclerView;

    @Bind(R.id.no_data_text)
    TextView noDataTextView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_expense_month_wise_eligibility_layout);
        ButterKnife.bind(this);
        // Must run before getExpenseSFCDetailsFromAPI, which reads the first element of this list.
        getIntentData();
        setUpToolBar();
        getExpenseSFCDetailsFromAPI();
    }

    private void setUpToolBar() {
        setSupportActionBar(expenseApprovalToolbar);
        getSupportActionBar().setTitle(getResources().getString(R.string.expense_Eligibility));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(getResources().getDrawable(R.mipmap.ic_arrow_back_white_24dp));
    }

    private void getIntentData() {
        // Without extras the empty default list is kept.
        if(getIntent().getExtras() != null){
            expenseApprovalClaimDetailsModelList = (List<ExpenseApprovalClaimDetailsModel>) getIntent().getSerializableExtra("EXPENSE_APPROVAL_OBJECT");
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        // The home button is the back arrow enabled in setUpToolBar; the keyboard is hidden before
        // the screen closes, and super still receives the event.
        if (itemId == android.R.id.home) {
            hideSoftKeyBoard();
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * No network call is made here; the screen state comes from data already held in memory.
     */
    private void getExpenseSFCDetailsFromAPI() {
        // For example, a month-wise list of three entries shows the list with the adapter, while a
        // null or empty list shows only the no-data text.
        if(expenseApprovalClaimDetailsModelList.get(0).getLstMonthwiseExpense().getLstExpenseMonthwise() != null && expenseApprovalClaimDetailsModelList.get(0).getLstMonthwiseExpense().getLstExpenseMonthwise().size() > 0) {
            noDataTextView.setVisibility(View.GONE);
            emptyRecyclerView.setVisibility(View.VISIBLE);
            emptyRecyclerView.setLayoutManager(new LinearLayoutManager(this));
            expenseMonthWiseEligibilityAdapter = new ExpenseMonthWiseEligibilityAdapter(this, expenseApprovalClaimDetailsModelList);
            emptyRecyclerView.setAdapter(expenseMonthWiseEligibilityAdapter);
        }else{
            noDataTextView.setVisibility(View.VISIBLE);
            emptyRecyclerView.setVisibility(View.GONE);
        }
    }
}
