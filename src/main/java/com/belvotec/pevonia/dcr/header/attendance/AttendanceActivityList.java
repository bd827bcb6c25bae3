/*
 * Lets the user pick one project activity for an attendance entry and returns the pick to the
 * calling screen. onCreate loads the activity list through a ProjectActivityRepository callback
 * into ActivityList. Unless the intent says Is_From_TP is true, it also loads the timesheet
 * entries for the stored DCR id and flags activities whose names already appear there. The toolbar
 * search view filters the list by a case-insensitive substring and rebuilds the adapter over the
 * matches. Tapping an activity that is not flagged sends its name and code back with RESULT_OK and
 * closes the screen.
 */
package com.belvotec.pevonia.dcr.header.attendance;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.belvotec.pevonia.API.model.DCRTimeSheet;
import com.belvotec.pevonia.Adapters.ActivityDetailsAdapter;
import com.belvotec.pevonia.ClearableEditText;
import com.belvotec.pevonia.R;
import com.belvotec.pevonia.db.DCRTimeSheetRepository;
import com.belvotec.pevonia.db.ProjectActivityRepository;
import com.belvotec.pevonia.dcr.header.CampaignPlanner;
import com.belvotec.pevonia.models.ProjectActivityModel;
import com.belvotec.pevonia.preference.PreferenceUtils;
import com.belvotec.pevonia.utils.SimpleDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class AttendanceActivityList extends AppCompatActivity implements TextWatcher, TextView.OnEditorActionListener, SearchView.OnQueryTextListener, ActivityDetailsAdapter.MyClickListener {
    /**
     * Full activity list, replaced as a whole by the repository success callback; both the search
     * filter and the already-added marking read from it.
     */
    List<ProjectActivityModel> ActivityList = new ArrayList<>();
    Toolbar toolbar;
    ActionBar ab;
    ActivityDetailsAdapter mAdapter;
    DCRTimeSheetRepository dcrTimeSheetRepository;
    private RecyclerView mRecyclerView;
    /**
     * Timesheet entries already saved for the current DCR; only their activity names are used, to
     * flag matching activities.
     */
    private List<DCRTimeSheet> dcrTimeSheetList = new ArrayList<>();
    private boolean isSearch;
    private Menu mMenu = null;
    ClearableEditText mSearchBar = null;
    private CampaignPlanner mActivity = null;
    private boolean isSearchExpanded;
    public SearchView Search;
    private boolean flagLoading;
    /**
     * Chooses the menu resource, whether the cancel item shows, and whether search opens expanded;
     * nothing in this class assigns it, so it keeps its default of false.
     */
    private boolean isFromHomeSearch;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.attendance_activity_list);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        dcrTimeSheetRepository = new DCRTimeSheetRepository(this);
        mRecyclerView = (RecyclerView) findViewById(R.id.activity_RecyclerView);
        // Activities are loaded before the marking step because setSelectedActivities walks
        // ActivityList.
        getAllActivities();
        // When the extra is true, or when it is missing (defaulting to false), this decides
        // whether activities get flagged; with true, every activity stays selectable.
        boolean isFromTP = getIntent().getBooleanExtra("Is_From_TP", false);
        if(!isFromTP){
            GetDCRActivityDetails();
            setSelectedActivities();
        }
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.addItemDecoration(new SimpleDividerItemDecoration(getApplicationContext()));
        // The adapter is built over whatever ActivityList refers to at this point; the search
        // listener later swaps in a new adapter.
        mAdapter = new ActivityDetailsAdapter(ActivityList, this);
        mAdapter.setOnItemClickListener(this);
        mRecyclerView.setAdapter(mAdapter);
        SetUpToolBar();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if (isFromHomeSearch) {
            getMenuInflater().inflate(R.menu.menu_auth_customer_expand, menu);
        } else {
            getMenuInflater().inflate(R.menu.menu_activity, menu);
        }
        mMenu = menu;
        MenuItem cancelItem = null;
        // The separate search box stays hidden; the expand and collapse handlers hide it again.
        mSearchBar = (ClearableEditText) findViewById(R.id.searchBox);
        mSearchBar.setVisibility(View.GONE);
        cancelItem = menu.findItem(R.id.action_cancel);
        if (cancelItem != null) {
            if (isFromHomeSearch) {
                cancelItem.setVisible(true);
            } else {
                cancelItem.setVisible(false);
            }
        }

        MenuItem item = menu.findItem(R.id.search);

        // Query changes go to the listener field below, not to this activity's own
        // onQueryTextChange, which does nothing.
        SearchView searchView = (SearchView) MenuItemCompat.getActionView(item);
        searchView.clearFocus();
        searchView.setOnQueryTextListener(listener);
        final MenuItem finalCancelItem = cancelItem;
        if (item != null) {
            MenuItemCompat.setOnActionExpandListener(item, new MenuItemCompat.OnActionExpandListener() {
                @Override
                public boolean onMenuItemActionExpand(MenuItem item) {

                    // The UI changes are posted with a 10 ms delay, so they run after this
                    // callback has returned.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mSearchBar.setVisibility(View.GONE);
                            if (finalCancelItem != null) {
                                finalCancelItem.setVisible(true);
                            }
                            isSearchExpanded = true;
                        }
                    }, 10);
                    // Returning true allows the search item to expand.
                    return true;

                }

                @Override
                public boolean onMenuItemActionCollapse(MenuItem item) {

                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mSearchBar.setVisibility(View.GONE);
                            if (finalCancelItem != null) {
                                finalCancelItem.setVisible(false);
                            }
                            isSearchExpanded = false;
                            if (isFromHomeSearch) {
                                // When the screen was opened for a home search, collapsing the
                                // search also leaves through mActivity.
                                mActivity.onBackPressed();
                            }
                        }
                    }, 10);
                    return true;
                }
            });
        }
        if (isFromHomeSearch) {
            // Opens the search view right away for the home-search case.
            searchView.onActionViewExpanded();
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The up arrow finishes without calling setResult, so the caller receives
            // RESULT_CANCELED.
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }


    /**
     * The TextWatcher, editor-action and query-text methods below do nothing; filtering is done
     * only by the listener field.
     */
    @Override
    public void afterTextChanged(Editable s) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        return false;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        return false;
    }

    /**
     * Flags each activity whose name equals any timesheet activity name, ignoring case; for
     * example, a timesheet entry "Meeting" flags "MEETING". Flags are only ever set here, never
     * cleared.
     */
    private void setSelectedActivities() {
        for (ProjectActivityModel workplace : ActivityList) {
            for (DCRTimeSheet activity : dcrTimeSheetList) {
                if (activity.getActivity_Name().equalsIgnoreCase(workplace.getActivity_Name())) {
                    workplace.setIsAlreadyAdded(true);
                }
            }
        }

    }

    SearchView.OnQueryTextListener listener = new SearchView.OnQueryTextListener() {

        @Override
        public boolean onQueryTextSubmit(String s) {
            return false;
        }

        @Override
        public boolean onQueryTextChange(String newText) {
            // Both the query and the names are lowercased, so the match ignores case. An empty
            // query is contained in every name, so clearing the search shows the whole list again.
            newText = newText.toLowerCase();
            List<ProjectActivityModel> filteredActivities = new ArrayList<>();
            for (int i = 0; i < ActivityList.size(); i++) {
                if (ActivityList.get(i).getActivity_Name().toLowerCase().contains(newText)) {
                    filteredActivities.add(ActivityList.get(i));
                }
            }
            mRecyclerView.setLayoutManager(new LinearLayoutManager(AttendanceActivityList.this));
            // The filtered list holds the same model objects as ActivityList, so already-added
            // flags carry over, and item positions now refer to the filtered list.
            mAdapter = new ActivityDetailsAdapter(filteredActivities, AttendanceActivityList.this);
            mAdapter.setOnItemClickListener(AttendanceActivityList.this);
            mRecyclerView.setAdapter(mAdapter);
            mAdapter.notifyDataSetChanged();
            return true;
        }
    };

    private void getAllActivities() {
        ProjectActivityRepository repository = new ProjectActivityRepository(this);
        repository.SetProjectActivityCB(new ProjectActivityRepository.GetProjectActivityCB() {
            @Override
            public void getProjectActivitySuccessCB(List<ProjectActivityModel> projectActivityList) {
                // On null, ActivityList keeps its earlier value, which is the empty list from the
                // field initializer at first load.
                if (projectActivityList != null) {
                    ActivityList = projectActivityList;
                } else {
                    Toast.makeText(getApplicationContext(), "No Records found", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void getProjectActivityFailureCB(String error) {
                Log.d("HiDoctor", "Error: " + error);
                Toast.makeText(getApplicationContext(), "Unable to load activities", Toast.LENGTH_SHORT).show();
            }
        });
        // The company and user codes stored in preferences select the activities to load.
        repository.getAllActivities(PreferenceUtils.getCompanyCode(this), PreferenceUtils.getUserCode(this));
    }

    public void GetDCRActivityDetails() {
        dcrTimeSheetRepository.SetDCRActivityDetailsCB(new DCRTimeSheetRepository.DCRActivityDetailsCB() {
            @Override
            public void getDCRActivityDetailsSuccessCB(List<DCRTimeSheet> dcrActivityDetailsList) {
                Log.d("DCRActivity Size", dcrTimeSheetList.size() + "");
                dcrTimeSheetList = dcrActivityDetailsList;
            }

            @Override
            public void getDCRActivityDetailsFailureCB(String error) {
                Log.d("DVR Activity Error", error);
            }
        });
        // The DCR id stored in preferences selects which timesheet entries to load.
        int dcrId = PreferenceUtils.getDCRId(this);
        dcrTimeSheetRepository.GetDCRActivityDetailsBasedOnDCRId(dcrId);

    }

    private void SetUpToolBar() {
        setSupportActionBar(toolbar);
        ab = getSupportActionBar();
        ab.setDisplayHomeAsUpEnabled(true);
        ab.setHomeAsUpIndicator(getResources().getDrawable(R.mipmap.ic_arrow_back_white_24dp));
    }

    @Override
    public void onItemClick(int position, View v) {
        // Looks the item up through the current adapter, so the position is right for a filtered
        // list too. Taps on flagged activities are ignored.
        if (!mAdapter.getItemAt(position).isAlreadyAdded()) {
            String activity_Name = mAdapter.getItemAt(position).getActivity_Name();
            String Actvity_Code = mAdapter.getItemAt(position).getActivity_Code();
            // This intent is never started; it only carries the name and code back to the caller
            // through setResult.
            Intent i = new Intent(getApplicationContext(), AttendanceActivityDetails.class);
            i.putExtra("activityName", activity_Name);
            i.putExtra("activityCode", Actvity_Code);
            setResult(RESULT_OK, i);
            finish();
        }
    }
}
