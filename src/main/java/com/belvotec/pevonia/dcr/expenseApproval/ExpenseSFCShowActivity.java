/*
 * Shows a read-only list of SFC detail rows built from data passed in the starting Intent.
 * onCreate runs in a fixed order: it sets the layout, lets ButterKnife fill the view fields, reads
 * the intent extras into the two model lists and the screen name, sets up the toolbar, and finally
 * builds and attaches an ExpenseSFCShowAdapter from those values. The screen name decides which
 * nested list the adapter shows. The toolbar's up arrow closes the screen.
 */
package com.belvotec.pevonia.dcr.expenseApproval;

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
import com.belvotec.pevonia.RootActivity;

import java.util.ArrayList;
import java.util.List;

public class ExpenseSFCShowActivity extends RootActivity {

    List<ExpenseApprovalClaimDetailsModel> expenseApprovalClaimDetailsModelList = new ArrayList<ExpenseApprovalClaimDetailsModel>();
    List<ExpenseApprovalClaimDetailsMonthlyModel> expenseApprovalClaimDetailsMonthlyModelList = new ArrayList<ExpenseApprovalClaimDetailsMonthlyModel>();

    Toolbar expenseApprovalToolbar;
    EmptyRecyclerView emptyRecyclerView;
    ExpenseSFCShowAdapter expenseSFCShowAdapter;
    TextView noDataTextView;
    /**
     * Stays empty when the Intent has no extras. The adapter then matches none of its screen names
     * and reports zero rows.
     */
    private String screenName="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_expense_sfc_show_layout);
        // Must come after setContentView so the bound views exist, and before setUpToolBar and the
        // list setup, which use the bound fields.
        ButterKnife.bind(this);
        // Runs before the adapter is built, because the adapter receives these lists and
        // screenName when it is constructed.
        getIntentData();
        setUpToolBar();
        getExpenseSFCDetailsFromAPI();
    }

    private void setUpToolBar() {
        setSupportActionBar(expenseApprovalToolbar);
        getSupportActionBar().setTitle(getResources().getString(R.string.expense_sfc_details));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(getResources().getDrawable(R.mipmap.ic_arrow_back_white_24dp));

    }

    private void getIntentData() {
        // Without extras, the fields keep their empty defaults. With extras, each key is read and
        // cast as it is.
        if (getIntent().getExtras() != null) {
            expenseApprovalClaimDetailsModelList = (List<ExpenseApprovalClaimDetailsModel>) getIntent().getSerializableExtra("EXPENSE_APPROVAL_OBJECT");
            expenseApprovalClaimDetailsMonthlyModelList = (List<ExpenseApprovalClaimDetailsMonthlyModel>) getIntent().getSerializableExtra("EXPENSE_APPROVAL_MONTHLY_OBJECT");
            screenName= getIntent().getStringExtra("screen_name");

        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            // The toolbar's up arrow arrives as android.R.id.home. The screen hides the keyboard
            // and finishes, then still passes the item on to the superclass.
            case android.R.id.home:
                hideSoftKeyBoard();
                finish();
                break;

        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * No request is made here: the adapter is fed the lists already taken from the Intent. The
     * list is made visible and the no-data text hidden whatever the row count turns out to be.
     */
    private void getExpenseSFCDetailsFromAPI() {
        noDataTextView.setVisibility(View.GONE);
        emptyRecyclerView.setVisibility(View.VISIBLE);
        emptyRecyclerView.setLayoutManager(new LinearLayoutManager(ExpenseSFCShowActivity.this));
        expenseSFCShowAdapter = new ExpenseSFCShowAdapter(ExpenseSFCShowActivity.this, expenseApprovalClaimDetailsModelList, expenseApprovalClaimDetailsMonthlyModelList,screenName);
        emptyRecyclerView.setAdapter(expenseSFCShowAdapter);
    }
}
