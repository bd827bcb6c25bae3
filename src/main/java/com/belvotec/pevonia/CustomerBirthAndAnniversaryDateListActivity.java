/*
 * Chooses the date kind from the "isFrom" extra, defaulting to birthdays, and asks
 * CustomerRepository for the matching doctors of the stored company and user. The answer arrives
 * through a success or failure callback that sets the adapter on an EmptyRecyclerView. On success
 * each customer's shown date is filled from the matching column; on failure an empty adapter is
 * set, so the empty view appears instead of an error.
 */
package com.belvotec.pevonia;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.MenuItem;

import com.belvotec.pevonia.db.CustomerRepository;
import com.belvotec.pevonia.models.Customer;
import com.belvotec.pevonia.preference.PreferenceUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Doctors whose birthday ("isFrom" = RecyclerAdapter.DOB) or wedding anniversary
 * (RecyclerAdapter.ANNIVERSARY_DATE) falls from yesterday to six days ahead, from the local
 * customer tables.
 */
public class CustomerBirthAndAnniversaryDateListActivity extends RootActivity {

    EmptyRecyclerView mRecyclerView;
    String isFrom;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setMainContentView(R.layout.activity_customer_birth_and_anniversary_date_list);
        isFrom = getIntent().getStringExtra("isFrom");
        // A missing extra falls back to birthdays, so both the title and the query use DOB.
        if (isFrom == null) isFrom = RecyclerAdapter.DOB;
        // Any value other than DOB gets the anniversaries title.
        getSupportActionBar().setTitle(RecyclerAdapter.DOB.equals(isFrom) ? "Birthdays" : "Anniversaries");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        mRecyclerView = (EmptyRecyclerView) findViewById(R.id.customer_date_recycler_view);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Until an adapter arrives, checkIfEmpty does nothing, so both views keep their layout
        // visibility until the repository answers.
        mRecyclerView.setEmptyView(findViewById(R.id.empty_view));

        CustomerRepository customerRepository = new CustomerRepository(this);
        // The callback is set before getDOBAndAnniversaryDate is called, so even an immediate
        // reply reaches it.
        customerRepository.setGetDoctorListCB(new CustomerRepository.GetDoctorListCB() {
            @Override
            public void GetDoctorListSuccessCB(List<Customer> customerList) {
                // The adapter shows getDate(), so it carries the date this list is about.
                for (Customer customer : customerList) {
                    customer.setDate(RecyclerAdapter.DOB.equals(isFrom) ? customer.getDOB() : customer.getAnniversary_Date());
                }
                mRecyclerView.setAdapter(new RecyclerAdapter(customerList, CustomerBirthAndAnniversaryDateListActivity.this, isFrom));
            }

            @Override
            public void GetDoctorListFailureCB(String msg) {
                // An empty list makes the empty view show instead of the list.
                mRecyclerView.setAdapter(new RecyclerAdapter(new ArrayList<Customer>(), CustomerBirthAndAnniversaryDateListActivity.this, isFrom));
            }
        });
        // The constants are the column names the query filters on.
        customerRepository.getDOBAndAnniversaryDate(PreferenceUtils.getCompanyCode(this), PreferenceUtils.getUserCode(this), isFrom);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
