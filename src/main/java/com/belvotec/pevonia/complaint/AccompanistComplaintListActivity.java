/*
 * Shows a customer list screen: onCreate sets the layout, binds views through ButterKnife, then
 * sets up the toolbar and attaches the list adapter. Both setup steps use fields that ButterKnife
 * fills, so they must run after bind.
 */
package com.belvotec.pevonia.complaint;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.belvotec.pevonia.EmptyRecyclerView;
import com.belvotec.pevonia.R;
import com.belvotec.pevonia.RootActivity;
import com.belvotec.pevonia.models.Customer;

import java.util.ArrayList;
import java.util.List;

public class AccompanistComplaintListActivity extends RootActivity {
    /**
     * The adapter keeps this same list object rather than a copy, so rows reflect whatever this
     * list holds when the RecyclerView asks.
     */
    List<Customer> doctorListComplaintModels = new ArrayList<>();

    @Bind(R.id.doctor_list_toolbar)
    Toolbar complaintToolbar;

    @Bind(R.id.accompanist_list_recycler_view)
    EmptyRecyclerView accompanistEmptyRecyclerView;
    AccompanistListAdapter accompanistListAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setMainContentView(R.layout.doctor_complaint_list_layout);
        ButterKnife.bind(this);

        setUpToolBar();
        bindListAdapter();
    }

    private void bindListAdapter() {

        accompanistEmptyRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        accompanistListAdapter = new AccompanistListAdapter(this, doctorListComplaintModels);
        accompanistEmptyRecyclerView.setAdapter(accompanistListAdapter);

    }

    private void setUpToolBar() {
        // setSupportActionBar must come first; without it getSupportActionBar has no bar to return
        // and the calls below would fail.
        setSupportActionBar(complaintToolbar);
        getSupportActionBar().setTitle("Customer");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(this.getResources().getDrawable(R.mipmap
                .ic_arrow_back_white_24dp));
    }
}
