/*
 * Lists the users who have locked records, fetched from the server, and lets the user filter them
 * by name and open one user's locks. onCreate binds the views and sets up the toolbar and
 * listeners. onResume, pull-to-refresh and the retry button each call getDCRLockUserWiseCount,
 * whose asynchronous callback either hands the result to onBindDataToList, which builds a new
 * adapter, or switches to an empty or retry layout. Typing in the search box runs filter, which
 * copies matching entries from the last fetched result into temp and gives temp to the adapter.
 * Tapping a row opens DCRLockReleasePerUserListActivity with that row's item.
 */
package com.belvotec.pevonia.dcr.dcrlock;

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
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.belvotec.pevonia.API.model.DCRLockRelease;
import com.belvotec.pevonia.API.service.DCRHeaderService;
import com.belvotec.pevonia.EmptyRecyclerView;
import com.belvotec.pevonia.LogTracer;
import com.belvotec.pevonia.R;
import com.belvotec.pevonia.RecyclerItemClickListener;
import com.belvotec.pevonia.db.RetrofitAPIBuilder;
import com.belvotec.pevonia.models.APIResponse;
import com.belvotec.pevonia.network.NetworkUtils;
import com.belvotec.pevonia.preference.PreferenceUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import retrofit.Call;
import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

public class DCRLockReleaseUsersListActivity extends AppCompatActivity implements SwipeRefreshLayout.OnRefreshListener ,TextWatcher{
    private static final LogTracer LOG_TRACER = LogTracer.instance(DCRLockReleaseUsersListActivity.class);
    View searchView;
    EditText searchFields;
    EmptyRecyclerView repRecyclerView;
    Toolbar toolbar;
    LinearLayout retry;
    ProgressBar progressBar;
    SwipeRefreshLayout swipeRefreshLayout;
    View emptyListView;
    TextView emptyText;
    View emptyTextLayout;

    /**
     * A new instance replaces this one on each successful non-empty fetch. It is null until the
     * first such fetch, which is why filter checks it before some calls.
     */
    DCRLockReleaseUserListAdapter dcrLockReleaseUserListAdapter;

    private List<DCRLockRelease> dcrLockReleaseList = new ArrayList<>();
    /**
     * This holds the full last-fetched result that filter searches. It is the same list object the
     * adapter shows after binding, until a filter replaces the adapter's list.
     */
    private  List<DCRLockRelease> dcrLockReleasesearch = new ArrayList<>();
    /**
     * This is the filter output. Once it is passed to updateList, the adapter shows this very
     * list, so clearing it before each filter run also empties the adapter's data until filter
     * refills it.
     */
    List<DCRLockRelease> temp = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dcrlock_release_users_list);

        try{
            // Binding must come first, because SetUpToolBar and initializeView use the bound
            // views. An exception in any of the three is only logged, which leaves the screen
            // partly set up.
            ButterKnife.bind(this);
            SetUpToolBar();
            initializeView();

        }catch(Exception e){
            LOG_TRACER.d(e);
        }
    }

    /**
     * When isFromSwipeRefresh is true, the refresh spinner is stopped on every path. The request
     * is keyed by the company, user and region codes stored in
     * preferences.
     */
    private void getDCRLockUserWiseCount(final Boolean isFromSwipeRefresh) {
        try{

            if (NetworkUtils.isNetworkAvailable(DCRLockReleaseUsersListActivity.this)) {
            final DCRHeaderService service = RetrofitAPIBuilder.getInstance().create(DCRHeaderService.class);
            Call<APIResponse<DCRLockRelease>> call = service.getLockedUniqueUserList(PreferenceUtils.getCompanyCode(this),PreferenceUtils.getUserCode(this),PreferenceUtils.getRegionCode(this));
            call.enqueue(new Callback<APIResponse<DCRLockRelease>>() {
                @Override
                public void onResponse(Response<APIResponse<DCRLockRelease>> response, Retrofit retrofit) {
                    APIResponse<DCRLockRelease> UserData = response.body();
                    // Only status 1 counts as success. Any other status, or a null body, is
                    // logged and shows the retry layout.
                    if (UserData != null && UserData.getStatus() == 1 ){
                        if(UserData.getResult()!=null && UserData.getResult().size() >0){
                            List<DCRLockRelease> dcrLockReleaseList = UserData.getResult();
                            // The search source is replaced only when the result is non-empty, so
                            // an empty result keeps the previous users searchable.
                            dcrLockReleasesearch=dcrLockReleaseList;
                            if( dcrLockReleaseList.size()> 0) {
                                if (isFromSwipeRefresh) {
                                    swipeRefreshLayout.setRefreshing(false);
                                }
                                repRecyclerView.setVisibility(View.VISIBLE);
                                searchView.setVisibility(View.VISIBLE);

                                // A new adapter is built here, so any filter in effect is dropped
                                // and the full result is shown.
                                onBindDataToList(dcrLockReleaseList);
                            }
                        }else{
                            // Status 1 with no rows hides the search bar and list and shows the
                            // empty-list view, with no retry option.
                            if (isFromSwipeRefresh)
                            {
                                swipeRefreshLayout.setRefreshing(false);
                            }
                            searchView.setVisibility(View.GONE);
                            progressBar.setVisibility(View.GONE);
                            emptyTextLayout.setVisibility(View.GONE);
                            repRecyclerView.setVisibility(View.GONE);
                            emptyListView.setVisibility(View.VISIBLE);
                        }

                        LOG_TRACER.d("parm success getDCRLOCKWiseAppliedCount>>>> "+ (UserData.getResult() != null ? UserData.getResult().size() : 0));

                    }else{
                        // A non-1 status or a missing body is handled like a network failure, and
                        // the retry layout is shown.
                        LOG_TRACER.d("parm failure getDCRLOCKWiseAppliedCount>>>> "+ (UserData != null && UserData.getResult() != null ? UserData.getResult().size() : 0));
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
                    LOG_TRACER.d("parm failure getLockReleasedCount>>>> "+ t);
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
            // Without a network no request is made. The retry layout lets the user try again once
            // connected.
            repRecyclerView.setVisibility(View.GONE);
            emptyTextLayout.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
            retry.setVisibility(View.VISIBLE);
            emptyListView.setVisibility(View.GONE);
            if (isFromSwipeRefresh) {
                swipeRefreshLayout.setRefreshing(false);
            }
        }
    }catch(Exception e){
        LOG_TRACER.d("parm exception "+ e);
    }
    }

    private void onBindDataToList(List<DCRLockRelease> data) {
        progressBar.setVisibility(View.GONE);
        emptyTextLayout.setVisibility(View.GONE);
        // A new adapter is made from the given list on each call, so its click listener has to be
        // set again below.
        dcrLockReleaseUserListAdapter= new DCRLockReleaseUserListAdapter(this, data);
        repRecyclerView.setAdapter(dcrLockReleaseUserListAdapter);
        emptyListView.setVisibility(View.GONE);


        dcrLockReleaseUserListAdapter.setOnItemClickListener(new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent i = new Intent(DCRLockReleaseUsersListActivity.this, DCRLockReleasePerUserListActivity.class);
                // The item is looked up in the adapter's current list, so after filtering, the
                // position refers to the filtered entry.
                i.putExtra("dcr_lock_obj", dcrLockReleaseUserListAdapter.getValueAt(position));
                startActivity(i);
            }
        });
    }

    private void initializeView() {
        swipeRefreshLayout.setOnRefreshListener(this);
        repRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        repRecyclerView.setEmptyView(emptyTextLayout);
        searchView.setVisibility(View.VISIBLE);
        searchFields.setVisibility(View.VISIBLE);
        // The activity's own afterTextChanged filters too, alongside the binder's onTextChanged
        // listener, so each edit runs filter twice. Both runs first clear temp, so the result
        // shown is the same.
        searchFields.addTextChangedListener(this);
        repRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning false lets the list still handle the touch for scrolling and clicks;
                // the keyboard is only hidden first.
                hideInput();
                return false;
            }
        });

        retry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The retry layout is hidden and the progress bar shown before the request, so
                // that the callback's layout switch replaces the spinner.
                retry.setVisibility(View.GONE);
                progressBar.setVisibility(View.VISIBLE);
                getDCRLockUserWiseCount(false);
            }
        });

    }

    private void SetUpToolBar() {
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        // The action bar exists only after setSupportActionBar with the bound toolbar. The up
        // arrow it shows sends android.R.id.home, which onOptionsItemSelected handles.
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeButtonEnabled(true);
        actionBar.setHomeAsUpIndicator(getResources().getDrawable(R.mipmap.ic_arrow_back_white_24dp));
    }
  @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
    public void hideInput() {
        try {

            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            // Hides the keyboard by both the decor view's window token and the application window
            // token. It does so again by the focused view's token when a view has focus, and any
            // failure is only logged.
            imm.hideSoftInputFromWindow(this.getWindow().getDecorView().getWindowToken(), 0);
            imm.hideSoftInputFromWindow(this.getWindow().getDecorView().getApplicationWindowToken(), 0);
            View view = this.getCurrentFocus();
            if (view != null) {
                InputMethodManager inputManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
                inputManager.hideSoftInputFromWindow(this.getWindow().getDecorView().getApplicationWindowToken(), 0);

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
        try{
            getDCRLockUserWiseCount(true);
        }catch(Exception e)
        {
            LOG_TRACER.d("parm error "+  e);
        }
    }

    @Override
    protected void onResume(){
        super.onResume();

        // This runs on first show and on every return, for example back from the per-user screen,
        // so the list reloads each time.
        getDCRLockUserWiseCount(false);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // temp has to be emptied before filtering, or matches from the previous text would stay in
        // the list.
        temp.clear();
        filter(s.toString());
    }

    /**
     * Matches the employee name as a case-insensitive substring. With users Asha and Ravi, the
     * text "a" keeps both and "SH" keeps only Asha. Empty text matches every name, so clearing the
     * search restores the full list.
     */
    void filter(String text)
    {
        DCRLockRelease users;
        Iterator<DCRLockRelease> iterator=dcrLockReleasesearch.iterator();
        while(iterator.hasNext())
        {

            users=iterator.next();
            emptyListView.setVisibility(View.GONE);
            if(users.getEmployee_Name().toLowerCase().contains(text.toLowerCase()))
            {
                temp.add(users);
            }

            // The adapter is given temp again after each entry once temp holds at least one match,
            // so it ends up with the complete match list.
            if(temp.size()>0) {
                dcrLockReleaseUserListAdapter.updateList(temp);
            }

        }
        // If non-empty text matches no one, the "No User available" message shows and the list is
        // emptied. Empty text gives the adapter temp, which holds every entry.
        if(temp.size()==0 && !text.isEmpty() ) {
            emptyText.setText("No User available");
            emptyListView.setVisibility(View.VISIBLE);
            if (dcrLockReleaseUserListAdapter != null) {
                dcrLockReleaseUserListAdapter.updateList(temp);
            }
        }
        else if(text.isEmpty() && dcrLockReleaseUserListAdapter != null){

            dcrLockReleaseUserListAdapter.updateList(temp);
        }

    }

    /**
     * The generated binder calls this on each text change of the search field.
     */
    protected void onTextChanged(CharSequence text) {
        temp.clear();
        filter(text.toString());

    }
}
