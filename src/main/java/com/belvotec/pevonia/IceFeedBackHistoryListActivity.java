/*
 * Shows the in-chamber effectiveness feedback history of the accompanist passed in the intent,
 * fetched from the server. onCreate finds the views, reads the accompanist, sets the title and
 * starts the request. The repository reports back through a listener, which either fills the list
 * or only closes the progress dialog. A null or empty result shows the empty view instead of the
 * list.
 */
package com.belvotec.pevonia;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.belvotec.pevonia.db.CustomerRepository;
import com.belvotec.pevonia.models.Accompanist;
import com.belvotec.pevonia.models.InChamberEffectiveModel;
import com.belvotec.pevonia.network.NetworkUtils;
import com.belvotec.pevonia.preference.PreferenceUtils;
import com.belvotec.pevonia.utils.SimpleDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class IceFeedBackHistoryListActivity extends RootActivity {
    EmptyRecyclerView iceFeedBackHistoryRecyclerView;
    TextView empty_view;
    Accompanist selectedAccompanist;
    FeedbackHistoryListAdapter historyListAdapter;
    /**
     * Starts empty, so a success callback with a null list still leads to the empty view.
     */
    List<InChamberEffectiveModel>modelList=new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setMainContentView(R.layout.activity_ice_feed_back_history_list);
        initializeView();
        getIntentData();
        setUpActionBar();
        // Must run after getIntentData, because the request uses the selected accompanist's user
        // code.
        getFeedbackHistoryFromApi();
    }

    private void getFeedbackHistoryFromApi() {
        CustomerRepository repository=new CustomerRepository(this);
        // The listener is registered before the request starts, so that the callbacks have a
        // target.
        repository.setGetCustomerICEDataCBListener(new CustomerRepository.GetCustomerICECBListener() {
            @Override
            public void GetCustomerICEDataSuccessCB(List<InChamberEffectiveModel> ICEDataList) {
                // A non-null result replaces the list with a new ArrayList holding its items; a
                // null result keeps the current list.
                if (ICEDataList!=null){
                    modelList=new ArrayList<>(ICEDataList);
                }
                onBindFeedbackHistory();
            }

            @Override
            public void GetCustomerICEDataFailureCB(String message) {
                // On failure only the dialog closes, and neither the list nor the empty view
                // changes visibility.
                hideProgressDialog();
            }
        });
        // With no network there is no dialog and no request, so the views keep their layout
        // visibility.
        if (NetworkUtils.isNetworkAvailable(this))
        {
            showProgressDialog("getting feedback history");
            repository.getFeedbackHistory(PreferenceUtils.getCompanyCode(this),selectedAccompanist.getUser_Code());
        }
    }

    private void onBindFeedbackHistory() {
        hideProgressDialog();
        if (modelList!=null &&modelList.size()>0){
            // The divider is added on each bind; here binding happens once for each fetch.
            iceFeedBackHistoryRecyclerView.addItemDecoration(
                    new SimpleDividerItemDecoration(
                            getApplicationContext()));
            iceFeedBackHistoryRecyclerView.setVisibility(View.VISIBLE);
            empty_view.setVisibility(View.GONE);
            iceFeedBackHistoryRecyclerView.setLayoutManager(new LinearLayoutManager(IceFeedBackHistoryListActivity.this));
            // A view cache as large as the list keeps every row's view instead of recycling them.
            iceFeedBackHistoryRecyclerView.setItemViewCacheSize(modelList.size());
            historyListAdapter= new FeedbackHistoryListAdapter(IceFeedBackHistoryListActivity.this,modelList);
            iceFeedBackHistoryRecyclerView.setAdapter(historyListAdapter);
            hideProgressDialog();
        }else {
            iceFeedBackHistoryRecyclerView.setVisibility(View.GONE);
            empty_view.setVisibility(View.VISIBLE);
            hideProgressDialog();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every item returns true; only home acts, by going back.
        if (item.getItemId()==android.R.id.home){
            onBackPressed();
        }
        return true;
    }

    private void initializeView() {
        iceFeedBackHistoryRecyclerView=(EmptyRecyclerView)findViewById(R.id.iceFeedBackHistoryRecyclerView);
        empty_view=(TextView)findViewById(R.id.empty_view) ;

    }
    private void getIntentData() {
        // If the extra is absent, selectedAccompanist stays null.
        if (getIntent().getSerializableExtra("accompanist_obj")!= null) {
            selectedAccompanist = (Accompanist) getIntent().getSerializableExtra("accompanist_obj");
        }
    }
    private void setUpActionBar() {
        getSupportActionBar().setTitle("List of Feedback");
    }
}
