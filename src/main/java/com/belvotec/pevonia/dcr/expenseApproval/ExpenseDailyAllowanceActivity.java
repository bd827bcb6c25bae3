/*
 * Sets up the daily-allowance screen: onCreate inflates the layout, fills the view fields through
 * ButterKnife, then installs the toolbar as the action bar with a back arrow. bindAdapter gives
 * the recycler view a vertical list backed by ExpenseDailyAllowanceAdapter.
 */
package com.belvotec.pevonia.dcr.expenseApproval;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.belvotec.pevonia.EmptyRecyclerView;
import com.belvotec.pevonia.R;
import com.belvotec.pevonia.RootActivity;

public class ExpenseDailyAllowanceActivity extends RootActivity {
    Toolbar expenseApprovalToolbar;

    EmptyRecyclerView emptyRecyclerView;

    TextView emptyExpenseApprovalTextView;
    ExpenseDailyAllowanceAdapter expenseDailyAllowanceAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_daily_allowance);
        // Binding must come after setContentView and before setUpToolBar, because the toolbar
        // field is only set once the views are bound.
        ButterKnife.bind(this);
        setUpToolBar();
    }

    /*Setup Toolbar*/
    private void setUpToolBar() {
        setSupportActionBar(expenseApprovalToolbar);
        // getSupportActionBar is non-null here only because setSupportActionBar has just installed
        // the toolbar.
        getSupportActionBar().setTitle(getResources().getString(R.string.expense_details));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(getResources().getDrawable(R.mipmap.ic_arrow_back_white_24dp));
    }

    /*Bind Expense Daily Allowance with Adapter*/
    private void bindAdapter() {
        // A LinearLayoutManager built with only a context lays rows out vertically.
        emptyRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        expenseDailyAllowanceAdapter = new ExpenseDailyAllowanceAdapter(this);
        emptyRecyclerView.setAdapter(expenseDailyAllowanceAdapter);
    }
}
