/*
 * Shows the reviewed task history for the accompanist passed in the launching intent, either as a
 * list or as an empty-state message. onCreate binds the views, reads the accompanist extra, sets
 * the action bar title and then requests the history. That order matters because the request reads
 * selectedAccompanist and its callbacks touch the bound views. Both the success and the failure
 * callback end in onBindTaskList, which decides which view is visible.
 */
package com.belvotec.pevonia;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.belvotec.pevonia.db.CustomerRepository;
import com.belvotec.pevonia.models.Accompanist;
import com.belvotec.pevonia.models.TaskModel;
import com.belvotec.pevonia.preference.PreferenceUtils;
import com.belvotec.pevonia.utils.SimpleDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

/**
 * TaskReviewedHistoryListActivity Activity
 */

public class TaskReviewedHistoryListActivity extends RootActivity {

    
    private static final LogTracer LOG_TRACER = LogTracer.instance( TaskReviewedHistoryListActivity.class );
    EmptyRecyclerView iceEmptyRecyclerView;
    TextView empty_view;
    TasKHistoryListAdapter tasKHistoryListAdapter;
    /**
     * Starts empty, so a failed or null result makes onBindTaskList show the empty view. A
     * successful non-null result replaces it with a copy.
     */
    List<TaskModel> taskModelList = new ArrayList<>( );
    Accompanist selectedAccompanist;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate( savedInstanceState );
        setMainContentView( R.layout.activity_task_reviewed_history_list );
        try {
            initializeView( );
            getIntentData( );
            setUpActionBar( );
            getReviewedTaskHistory( );
        } catch (Exception e) {
            LOG_TRACER.e("TaskReviewedHistoryListActivity", "ON_CREATE", "ICE_AND_TASK", "",
                    "Error : " + Log.getStackTraceString(e).toString(), this);
        }

    }

    /**
     * The listener is registered before the request is issued. If no accompanist came with the
     * intent, no request is made and onBindTaskList is not reached, so neither view's visibility
     * is changed here.
     */
    private void getReviewedTaskHistory() {
        CustomerRepository customerRepository = new CustomerRepository( this );
        customerRepository.setGetCustomerTaskDataCBListener( new CustomerRepository.GetCustomerTaskCBListener( ) {
            @Override
            public void GetCustomerTaskDataSuccessCB(List< TaskModel > getCustomerTaskData) {
                if (getCustomerTaskData != null) {
                    taskModelList = new ArrayList<>(getCustomerTaskData);
                }
                onBindTaskList(  );
            }

            @Override
            public void GetCustomerTaskDataFailureCB(String message) {
                onBindTaskList(  );
            }
        } );
        if (selectedAccompanist != null) {
            customerRepository.getTaskHistory( PreferenceUtils.getCompanyCode(this ), selectedAccompanist.getUser_Code( ), PreferenceUtils.getUserCode(this ) );
        }
    }

    private void onBindTaskList(){
        hideProgressDialog();

        // With tasks, the list is shown and a new adapter is built over taskModelList. The view
        // cache is sized to the item count, so 12 tasks keep up to 12 off-screen rows. Otherwise
        // the list is hidden and the empty view is shown.
        if (taskModelList != null && taskModelList.size() > 0) {

            iceEmptyRecyclerView.setVisibility( View.VISIBLE );
            empty_view.setVisibility( View.GONE );
            iceEmptyRecyclerView.addItemDecoration( new SimpleDividerItemDecoration( getApplicationContext( ) ));
            iceEmptyRecyclerView.setLayoutManager( new LinearLayoutManager( this ) );
            iceEmptyRecyclerView.setItemViewCacheSize( taskModelList.size( ) );
            tasKHistoryListAdapter = new TasKHistoryListAdapter( TaskReviewedHistoryListActivity.this,taskModelList);
            iceEmptyRecyclerView.setAdapter( tasKHistoryListAdapter );


        } else {

            iceEmptyRecyclerView.setVisibility( View.GONE );
            empty_view.setVisibility( View.VISIBLE );
        }
    }

    private void setUpActionBar() {
        getSupportActionBar( ).setTitle("Reviewed Task History");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId( );

        // Only the home/up item is acted on, but every item is reported as handled because true is
        // always returned.
        if (id == android.R.id.home) {
            onBackPressed( );
        }
        return true;
    }

    /**
     * Reads the accompanist only when the extra is present; otherwise selectedAccompanist stays
     * null and no history is requested.
     */
    private void getIntentData() {
        if (getIntent( ).getSerializableExtra( "accompanist_obj" ) != null) {
            selectedAccompanist = (Accompanist) getIntent( ).getSerializableExtra( "accompanist_obj" );
        }

    }

    private void initializeView() {
        iceEmptyRecyclerView = findViewById(R.id.iceEmptyRecyclerView);
        empty_view = findViewById(R.id.empty_view);

    }

}
