/*
 * Lists the tasks for an Accompanist passed in the Intent, filtered by a spinner between "Me" and
 * "ALL". onResume and spinner selections both call getTaskListFromApi, whose success callback
 * replaces taskModelList and rebinds a fresh TasKListAdapter. isFromOnCreate starts true and makes
 * the first load come from onResume with "Me"; while it stays true, spinner selections start no
 * fetch of their own. The flag is cleared when a fetch finishes, fails or is skipped offline. The
 * floating button and the reviewed-history menu item open other screens with the same accompanist.
 */
package com.belvotec.pevonia;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import com.getbase.floatingactionbutton.FloatingActionButton;
import com.belvotec.pevonia.db.CustomerRepository;
import com.belvotec.pevonia.models.Accompanist;
import com.belvotec.pevonia.models.TaskModel;
import com.belvotec.pevonia.network.NetworkUtils;
import com.belvotec.pevonia.preference.PreferenceUtils;
import com.belvotec.pevonia.utils.SimpleDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class TaskListActivity extends RootActivity {


    /**
     * Global Variable Declaration
     */
    EmptyRecyclerView iceEmptyRecyclerView;
    /**
     * Starts empty. Each non-null response replaces it with a copy; a null response keeps the
     * previous list, which is then rebound.
     */
    List<TaskModel> taskModelList = new ArrayList<>();
    /**
     * Read from the Intent in getIntentData; its user code keys every fetch, and it is forwarded
     * to the add-task and history screens.
     */
    Accompanist selectedAccompanist;
    Spinner filterSpinner;
    /**
     * Spinner position: 0 fetches with "Me" and 1 with "ALL"; it starts at 0.
     */
    int selectedSortByOption;
    TextView empty_view;
    List<String> sortBy;
    ArrayAdapter<String> mAdapter;
    FloatingActionButton createTaskFab;
    /**
     * Set in initializeView and cleared by onBindTaskList, the failure callback or an offline
     * skip.
     */
    boolean isFromOnCreate;

    TasKListAdapter tasKListAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initializeView must run first: it sets isFromOnCreate and binds the spinner and FAB that
        // loadSpinner and onClickListener use.
        setMainContentView(R.layout.activity_task_list);
        initializeView();
        getIntentData();
        setUpActionBar();
        loadSpinner();
        onClickListener();
    }

    /**
     * getTaskListFromApi
     */
    private void getTaskListFromApi(final String mode) {
        // Show the task List
        CustomerRepository customerRepository = new CustomerRepository(this);
        customerRepository.setGetCustomerTaskDataCBListener(new CustomerRepository.GetCustomerTaskCBListener() {
            @Override
            public void GetCustomerTaskDataSuccessCB(List<TaskModel> taskModel) {
                // A null response keeps the current list, but onBindTaskList still runs so the
                // progress dialog is hidden and the flag is cleared.
                if (taskModel != null) {
                    taskModelList = new ArrayList<>(taskModel);
                }
                onBindTaskList();
            }

            @Override
            public void GetCustomerTaskDataFailureCB(String errorMessage) {
                // Clearing the flag here lets later spinner selections fetch even though the first
                // load failed.
                isFromOnCreate = false;
                hideProgressDialog();
            }
        });
        if (NetworkUtils.isNetworkAvailable(this)) {
            showProgressDialog("Getting Task");
            // The mode string ("Me" or "ALL") and the stored user name go to the server together
            // with the accompanist's user code.
            customerRepository.getTasks(PreferenceUtils.getCompanyCode(this), selectedAccompanist.getUser_Code(), mode, PreferenceUtils.getUserName(this));
        } else {
            isFromOnCreate = false;
        }
    }

    /**
     * onBindTaskList
     */
    private void onBindTaskList() {
        hideProgressDialog();
        isFromOnCreate = false;
        // An empty or missing list shows empty_view in place of the recycler.
        if (taskModelList != null && taskModelList.size() > 0) {
            iceEmptyRecyclerView.setVisibility(View.VISIBLE);
            empty_view.setVisibility(View.GONE);
            // The divider is added once; later fetches rebind the same list view.
            if (iceEmptyRecyclerView.getItemDecorationCount() == 0)
                iceEmptyRecyclerView.addItemDecoration(new SimpleDividerItemDecoration(getApplicationContext()));
            // A new layout manager and adapter are set on each bind. The view cache size equals
            // the list length, so for example 12 tasks let up to 12 row views be kept off-screen.
            iceEmptyRecyclerView.setLayoutManager(new LinearLayoutManager(this));
            iceEmptyRecyclerView.setItemViewCacheSize(taskModelList.size());
            tasKListAdapter = new TasKListAdapter(TaskListActivity.this, taskModelList);
            iceEmptyRecyclerView.setAdapter(tasKListAdapter);
        } else {
            iceEmptyRecyclerView.setVisibility(View.GONE);
            empty_view.setVisibility(View.VISIBLE);
        }
    }


    /**
     * On Resume
     */
    @Override
    protected void onResume() {
        super.onResume();
        // On later resumes the list is refetched with the spinner's current mode; on the first
        // resume "Me" is used.
        if (!isFromOnCreate) {
            if (selectedSortByOption == 0) {
                getTaskListFromApi("Me");
            } else if (selectedSortByOption == 1) {
                getTaskListFromApi("ALL");
            }
        } else if (isFromOnCreate) {
            getTaskListFromApi("Me");
        }

    }

    /**
     * View
     * OnClickListener
     */
    private void onClickListener() {
        filterSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Stores the position so the next onResume refetches with the same mode.
                selectedSortByOption = parent.getSelectedItemPosition();
                if (!isFromOnCreate) {
                    if (selectedSortByOption == 0) {
                        getTaskListFromApi("Me");
                    } else if (selectedSortByOption == 1) {
                        getTaskListFromApi("ALL");
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        createTaskFab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(TaskListActivity.this, AddTaskActivity.class);
                // The accompanist is passed as a Serializable extra under "accompanist_obj", the
                // same key getIntentData reads.
                intent.putExtra("accompanist_obj", selectedAccompanist);
                TaskListActivity.this.startActivity(intent);
            }
        });
    }

    /**
     * Spinner
     */
    private void loadSpinner() {
        sortBy = new ArrayList<String>();
        sortBy.add("Assigned By Me");
        sortBy.add("Assigned By All");
        mAdapter = new ArrayAdapter<String>(TaskListActivity.this, R.layout.support_simple_spinner_dropdown_item, sortBy);
        filterSpinner.setAdapter(mAdapter);
    }

    /**
     * Menu Item List
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_auth_customer, menu);
        MenuItem menuAdd = menu.findItem(R.id.add);
        MenuItem menuSearch = menu.findItem(R.id.search);
        MenuItem menuCalendar = menu.findItem(R.id.calender);
        MenuItem reviewedHistory = menu.findItem(R.id.reviewedHistory);
        // The shared menu is reused with only the reviewed-history item visible.
        menuAdd.setVisible(false);
        menuSearch.setVisible(false);
        menuCalendar.setVisible(false);
        reviewedHistory.setVisible(true);
        reviewedHistory.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // When offline the tap does nothing. Returning false leaves the item to normal
                // handling, and onOptionsItemSelected ignores any item other than home.
                if (NetworkUtils.isNetworkAvailable(TaskListActivity.this)) {
                    Intent intent = new Intent(TaskListActivity.this, TaskReviewedHistoryListActivity.class);
                    intent.putExtra("accompanist_obj", selectedAccompanist);
                    TaskListActivity.this.startActivity(intent);
                }
                return false;
            }
        });
        return true;
    }

    /**
     * ActionBar Initialize
     */
    private void setUpActionBar() {
        // The title keeps its default when there is no accompanist or its employee name is empty.
        if (selectedAccompanist != null && !TextUtils.isEmpty(selectedAccompanist.getEmployee_Name())) {
            getSupportActionBar().setTitle(selectedAccompanist.getEmployee_Name());
        }
    }

    /**
     * IntentData
     */
    private void getIntentData() {
        if (getIntent().getSerializableExtra("accompanist_obj") != null) {
            selectedAccompanist = (Accompanist) getIntent().getSerializableExtra("accompanist_obj");
        }
    }

    /**
     * Item Selected on ToolBar
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home: {
                onBackPressed();
                break;
            }
        }
        return true;
    }

    /**
     * Initialize the UI view's
     */
    private void initializeView() {
        // Set before the spinner listener is attached, so selections made during setup do not
        // fetch.
        isFromOnCreate = true;
        iceEmptyRecyclerView = (EmptyRecyclerView) findViewById(R.id.iceEmptyRecyclerView);
        filterSpinner = (Spinner) findViewById(R.id.filterSpinner);
        empty_view = (TextView) findViewById(R.id.empty_view);
        createTaskFab = (FloatingActionButton) findViewById(R.id.fab_compose);
        createTaskFab.setIcon(R.mipmap.ic_add_white_24dp);
        createTaskFab.setColorNormal(getResources().getColor(R.color.pink));
        createTaskFab.setColorPressed(getResources().getColor(R.color.pink));
    }
}
