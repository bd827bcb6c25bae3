/*
 * Lists users returned by the freeze-list service call, with a live name search. A chosen row
 * opens a per-user screen for a picked month and year. onCreate binds the views and sets up the
 * toolbar and list. Each onResume, swipe refresh or retry tap then calls getDCRLockUserWiseCount,
 * which shows the list, an empty state or a retry panel depending on the response. A successful
 * non-empty fetch keeps the records in dcrLockReleasesearch as the search source and builds a new
 * adapter. Typing filters that source into temp, which the adapter then displays by reference, and
 * a row tap opens a month-year picker whose choice starts TpFreezePerUserList.
 */
package com.belvotec.pevonia.dcr.tpfreezerelease;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnTextChanged;

import com.belvotec.pevonia.API.model.DCRLockRelease;
import com.belvotec.pevonia.API.service.DCRHeaderService;
import com.belvotec.pevonia.EmptyRecyclerView;
import com.belvotec.pevonia.LogTracer;
import com.belvotec.pevonia.R;
import com.belvotec.pevonia.RecyclerItemClickListener;
import com.belvotec.pevonia.db.RetrofitAPIBuilder;
import com.belvotec.pevonia.models.APIResponse;
import com.belvotec.pevonia.models.User;
import com.belvotec.pevonia.network.NetworkUtils;
import com.belvotec.pevonia.preference.PreferenceUtils;

import java.util.ArrayList;
import java.util.List;

import retrofit.Call;
import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

public class TpFreezeUsersList extends AppCompatActivity implements SwipeRefreshLayout.OnRefreshListener, TextWatcher {
    TpFreezeUserListAdapter tpFreezeUserListAdapter;
    private static final LogTracer LOG_TRACER = LogTracer.instance(TpFreezeUsersList.class);
    /**
     * Never reassigned after construction; the fetch below stores its results in a local of the
     * same name.
     */
    private List<DCRLockRelease> dcrLockReleaseList = new ArrayList<>();
    /**
     * Full result of the last successful non-empty fetch. filter always scans this list, never the
     * filtered one.
     */
    private List<DCRLockRelease> dcrLockReleasesearch = new ArrayList<>();
    /**
     * Holds the filter's matches. Once the filter has run with a match or with empty text, this is
     * the very list the adapter shows, so clearing it also empties the screen until filter refills
     * it.
     */
    List<DCRLockRelease> temp = new ArrayList();

    @Bind(R.id.searchField)
    EditText searchFields;

    @Bind(R.id.dcrlock_emptyrecyclerview)
    EmptyRecyclerView repRecyclerView;

    @Bind(R.id.dcrlock_empty_layout)
    View emptyTextLayout;

    @Bind(R.id.pending_for_approval_toolbar)
    Toolbar toolbar;

    @Bind(R.id.empty_text_for_list)
    TextView emptyText;

    @Bind(R.id.empty_doctor_state)
    TextView noSearchResultText;

    @Bind(R.id.retry_parentlayout)
    LinearLayout retry;

    @Bind(R.id.progressBar)
    ProgressBar progressBar;

    @Bind(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;

    @Bind(R.id.searchlayout)
    View searchView;

    @Bind(R.id.empty_listview)
    View emptyListView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dcrlock_release_users_list);
        try {
            // Binding must come first because both setup methods use the bound fields. An
            // exception from any of them is only logged, which leaves the screen partly set up.
            ButterKnife.bind(this);

            SetUpToolBar();
            initializeView();
        } catch (Exception e) {
            LOG_TRACER.d(e);
        }
    }

    /**
     * isFromSwipeRefresh only decides whether the swipe spinner is stopped. Every outcome below
     * except an exception hides the progress bar.
     */
    private void getDCRLockUserWiseCount(final Boolean isFromSwipeRefresh) {

        try {
            if (NetworkUtils.isNetworkAvailable(TpFreezeUsersList.this)) {

                // Company and user codes come from stored preferences. enqueue runs the request
                // asynchronously, and the callbacks below update the views directly.
                Call<APIResponse<DCRLockRelease>> getLockReleasedCountCall = RetrofitAPIBuilder.getInstance().create(DCRHeaderService.class).getTpfreezelist(PreferenceUtils.getCompanyCode(this), PreferenceUtils.getUserCode(this));
                // The callback is typed with User; the raw cast lets it receive the DCRLockRelease response
                getLockReleasedCountCall.enqueue((Callback<APIResponse<DCRLockRelease>>) (Callback) new Callback<APIResponse<User>>() {
                    @Override
                    public void onResponse(Response<APIResponse<User>> response, Retrofit retrofit) {
                        // A null body, or a status other than 1, shows the retry panel and stops
                        // the swipe spinner.
                        APIResponse apiResponse = response.body();

                        if (apiResponse != null && apiResponse.getStatus() == 1) {

                                if (apiResponse.getResult() != null && apiResponse.getResult().size() > 0) {
                                    // This local shadows the field of the same name. The records
                                    // are kept for search in dcrLockReleasesearch, by reference.
                                    List<DCRLockRelease> dcrLockReleaseList = apiResponse.getResult();
                                    dcrLockReleasesearch = dcrLockReleaseList;
                                    if (dcrLockReleaseList.size() > 0) {
                                        if (isFromSwipeRefresh) {
                                            swipeRefreshLayout.setRefreshing(false);
                                        }
                                        repRecyclerView.setVisibility(View.VISIBLE);
                                        searchView.setVisibility(View.VISIBLE);

                                        // A new adapter is built on every successful fetch, so
                                        // text already in the search field is not applied again
                                        // until the field next changes.
                                        onBindDataToList(dcrLockReleaseList);
                                    }

                                } else {
                                    // A valid response with no records hides the search box,
                                    // progress bar and list and shows the empty-list view rather
                                    // than the retry panel.
                                    if (isFromSwipeRefresh) {
                                        swipeRefreshLayout.setRefreshing(false);
                                    }

                                    searchView.setVisibility(View.GONE);
                                    progressBar.setVisibility(View.GONE);
                                    emptyTextLayout.setVisibility(View.GONE);
                                    repRecyclerView.setVisibility(View.GONE);
                                    emptyListView.setVisibility(View.VISIBLE);
                                }
                                // Logs the record count, or 0 when the result is null.
                                LOG_TRACER.d("parm success " + "getDCRLOCKWiseAppliedCount>>>> " + (apiResponse.getResult() != null ? apiResponse.getResult().size() : 0));
                        } else {
                            LOG_TRACER.d("parm failure " + "getDCRLOCKWiseAppliedCount>>>> " + (apiResponse != null && apiResponse.getResult() != null ? apiResponse.getResult().size() : 0));
                            if (isFromSwipeRefresh) {
                                swipeRefreshLayout.setRefreshing(false);
                            }
                            repRecyclerView.setVisibility(View.GONE);
                            emptyTextLayout.setVisibility(View.VISIBLE);
                            progressBar.setVisibility(View.GONE);
                            retry.setVisibility(View.VISIBLE);
                            emptyListView.setVisibility(View.GONE);
                        }

                    }

                    @Override
                    public void onFailure(Throwable t) {
                        // A network or parsing failure ends like a bad status: the retry panel is
                        // shown and the list is hidden.
                        LOG_TRACER.d("parm failure getLockReleasedCount>>>> " + t);
                        if (isFromSwipeRefresh) {
                            swipeRefreshLayout.setRefreshing(false);
                        }
                        repRecyclerView.setVisibility(View.GONE);
                        emptyTextLayout.setVisibility(View.VISIBLE);
                        progressBar.setVisibility(View.GONE);
                        retry.setVisibility(View.VISIBLE);
                        emptyListView.setVisibility(View.GONE);
                    }
                });

            } else {
                // When offline no request is made, and the retry panel is shown at once.
                repRecyclerView.setVisibility(View.GONE);
                emptyTextLayout.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
                retry.setVisibility(View.VISIBLE);
                emptyListView.setVisibility(View.GONE);
                if (isFromSwipeRefresh) {
                    swipeRefreshLayout.setRefreshing(false);
                }
            }
        } catch (Exception e) {
            LOG_TRACER.d("parm exception " + e);
        }
    }

    /**
     * Hides the progress and empty views before the new adapter is set. The row click reads
     * through the adapter, so after filtering a position refers to the filtered list.
     */
    private void onBindDataToList(final List<DCRLockRelease> dcrLockReleaseList) {
        progressBar.setVisibility(View.GONE);
        emptyTextLayout.setVisibility(View.GONE);
        tpFreezeUserListAdapter = new TpFreezeUserListAdapter(this, dcrLockReleaseList, false);
        repRecyclerView.setAdapter(tpFreezeUserListAdapter);
        emptyListView.setVisibility(View.GONE);
        tpFreezeUserListAdapter.setOnItemClickListener(new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, final int position) {

                MonthYearPickerDialog pd = new MonthYearPickerDialog();
                pd.setListener(new DatePickerDialog.OnDateSetListener() {

                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {

                        Intent approvedListActivity = new Intent(TpFreezeUsersList.this, TpFreezePerUserList.class);
                        // monthOfYear is passed exactly as the picker reports it, with no offset
                        // added.
                        approvedListActivity.putExtra("month", monthOfYear);
                        approvedListActivity.putExtra("year", year);
                        // The record is looked up when the date is set, from whatever list the
                        // adapter holds at that moment.
                        approvedListActivity.putExtra("employee_name", tpFreezeUserListAdapter.getValueAt(position).getEmployee_Name());
                        approvedListActivity.putExtra("user_Code", tpFreezeUserListAdapter.getValueAt(position).getUser_Code());

                        startActivity(approvedListActivity);
                    }
                });
                pd.show(getSupportFragmentManager(), "MonthYearPickerDialog");
            }
        });
    }


    private void initializeView() {
        swipeRefreshLayout.setOnRefreshListener(this);
        repRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        repRecyclerView.setEmptyView(emptyTextLayout);
        searchView.setVisibility(View.VISIBLE);
        searchFields.setVisibility(View.VISIBLE);
        // With the generated binder's watcher also on this field, each edit runs the filter twice.
        // Both passes start by clearing temp, so the result equals a single pass.
        searchFields.addTextChangedListener(this);
        emptyText.setText("No PR Freezed Users Found");

        // Returning false hides the keyboard without consuming the touch, so scrolling and row
        // clicks still work.
        repRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                hideInput();
                return false;
            }
        });
        retry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                retry.setVisibility(View.GONE);
                progressBar.setVisibility(View.VISIBLE);
                // Passing false leaves the swipe spinner alone; the progress bar stays visible
                // until a response arrives.
                getDCRLockUserWiseCount(false);
            }
        });
    }

    private void SetUpToolBar() {
        setSupportActionBar(toolbar);
        // Non-null here because setSupportActionBar was just given the bound toolbar.
        ActionBar actionBar = getSupportActionBar();
        actionBar.setTitle("PR Freeze list");
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeButtonEnabled(true);
        actionBar.setHomeAsUpIndicator(getResources().getDrawable(R.mipmap.ic_arrow_back_white_24dp));

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            // The toolbar's up arrow behaves like the back button.
            case android.R.id.home:
                onBackPressed();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    public void hideInput() {
        try {
            InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            // Tries the decor view's window token, then the application window token, then the
            // focused view's token, so the keyboard closes whichever window holds it.
            inputManager.hideSoftInputFromWindow(getWindow().getDecorView()
                    .getWindowToken(), 0);
            inputManager.hideSoftInputFromWindow(getWindow().getDecorView().getApplicationWindowToken(), 0);
            View view = getCurrentFocus();
            if (null != view) {
                InputMethodManager inputManager1 = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager1.hideSoftInputFromWindow(view.getWindowToken(), 0);
                inputManager1.hideSoftInputFromWindow(getWindow().getDecorView().getApplicationWindowToken(), 0);
            }
        } catch (Exception e) {
            LOG_TRACER.e(e.toString(), e);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public void onRefresh() {
        try {
            getDCRLockUserWiseCount(true);
        } catch (Exception e) {
            LOG_TRACER.d("parm error " + e);
        }

    }

    /**
     * These two watcher methods do nothing; filtering runs from afterTextChanged and from the
     * binder's watcher.
     */
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    public void afterTextChanged(Editable s) {
        onTextChanged(s);
    }

    @OnTextChanged(R.id.searchField)
    protected void onTextChanged(final CharSequence text) {
        // Clearing temp first keeps matches from earlier keystrokes from piling up. Notifying
        // right away redraws the adapter if it is showing temp. Before the first successful fetch
        // the adapter is null and only filter runs.
        if (text != null) {
            temp.clear();
            if (tpFreezeUserListAdapter != null)
                tpFreezeUserListAdapter.notifyDataSetChanged();
            filter(text.toString());
        }
    }


    /**
     * Case-insensitive substring match on employee name, collected into temp, which then becomes
     * the adapter's list. Example: "abc" matches "XABCY". The adapter is only pointed at temp once a
     * match exists, so with no match before any search the full list stays behind the empty view.
     */
    void filter(String text) {
        for (DCRLockRelease dcrLockRelease : dcrLockReleasesearch) {
            // Runs once per record, so with an empty source the empty-list view is not hidden
            // here.
            emptyListView.setVisibility(View.GONE);
            if (dcrLockRelease.getEmployee_Name().toLowerCase().contains(text.toLowerCase()))
                temp.add(dcrLockRelease);
            // The adapter is switched to temp at the first match and notified again for each later
            // record.
            if (temp.size() > 0) {
                tpFreezeUserListAdapter.updateList(temp);
            }
        }

        // Example: typing "zz" with no matching name shows "No User available". Clearing the field
        // matches every name, since every string contains "", so temp holds the full source again.
        if (temp.size() == 0 && !text.isEmpty()) {
            emptyText.setText("No User available");
            emptyListView.setVisibility(View.VISIBLE);
        } else if (text.isEmpty() && tpFreezeUserListAdapter != null) {
            tpFreezeUserListAdapter.updateList(temp);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on first show and again on each return from TpFreezePerUserList, so the list is
        // fetched anew each time. Passing true stops a running swipe spinner when the fetch ends.
        getDCRLockUserWiseCount(true);
    }


}
