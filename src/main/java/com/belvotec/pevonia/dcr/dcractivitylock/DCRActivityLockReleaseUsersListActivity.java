/*
 * Shows the users whose activity records are locked, with a search box that narrows the list by
 * employee name, and opens a per-user screen when a row is tapped. onResume, the retry button and
 * swipe-to-refresh all call getDCRLockUserWiseCount. It checks connectivity, requests the list
 * with the stored company and user codes, and on success hands the list to onBindDataToList, which
 * builds a fresh adapter. The fetched list is kept in dcrLockReleasesearch as the source for
 * filter, which collects matches into the shared temp list and passes that list to the adapter.
 * Failed requests and offline starts switch the screen to the retry layout.
 */
package com.belvotec.pevonia.dcr.dcractivitylock;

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
import com.belvotec.pevonia.models.User;
import com.belvotec.pevonia.network.NetworkUtils;
import com.belvotec.pevonia.preference.PreferenceUtils;

import java.util.ArrayList;
import java.util.List;

import retrofit.Response;
import retrofit.Retrofit;

public class DCRActivityLockReleaseUsersListActivity extends AppCompatActivity implements SwipeRefreshLayout.OnRefreshListener, TextWatcher{

    private static final LogTracer LOG_TRACER = LogTracer.instance(DCRActivityLockReleaseUsersListActivity.class);

    DCRActivityLockReleaseUserListAdapter dcrLockReleaseUserListAdapter;
    private List<DCRLockRelease> dcrLockReleaseList = new ArrayList<>();
    /**
     * The full fetched list that every search scans. Each successful non-empty fetch replaces it.
     */
    private List<DCRLockRelease> dcrLockReleasesearch = new ArrayList<>();
    /**
     * Reused buffer for search matches. After a search the adapter shows this same list object, so
     * clearing it also empties the visible rows.
     */
    List<DCRLockRelease> temp = new ArrayList<>();

    View searchView;
    TextView emptyText;
    EmptyRecyclerView repRecyclerView;
    View emptyTextLayout;
    Toolbar toolbar;
    LinearLayout retry;
    EditText searchFields;
    ProgressBar progressBar;
    SwipeRefreshLayout swipeRefreshLayout;
    View emptyListView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dcrlock_release_users_list);

        try{

            // Binding must come before SetUpToolBar and initializeView, which use the bound
            // fields. An exception anywhere in this block is only logged, and setup stops at that
            // point.
            ButterKnife.bind(this);
            SetUpToolBar();
            toolbar.setTitle("DVR Activity Lock Release");
            initializeView();

        }catch (Exception err){LOG_TRACER.d(err);}

    }

    /**
     * isFromSwipeRefresh decides whether to stop the pull-to-refresh spinner. Calls from onResume
     * and retry pass false and leave the spinner alone.
     */
    private void getDCRLockUserWiseCount(final Boolean isFromSwipeRefresh){

        try{

            // When offline, the method shows the retry layout and returns without sending a
            // request.
            if(!NetworkUtils.isNetworkAvailable(this)){

                repRecyclerView.setVisibility(View.GONE);
                emptyTextLayout.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
                retry.setVisibility(View.VISIBLE);
                emptyListView.setVisibility(View.GONE);

                if(isFromSwipeRefresh)
                    swipeRefreshLayout.setRefreshing(false);

               return;

            }else {

                // the service call is typed with DCRLockRelease items while the callback is typed with User items
                RetrofitAPIBuilder.getInstance().create(DCRHeaderService.class).getActivityLockedUniqueList(PreferenceUtils.getCompanyCode(this), PreferenceUtils.getUserCode(this)).enqueue((retrofit.Callback<APIResponse<DCRLockRelease>>) (retrofit.Callback) new retrofit.Callback<APIResponse<User>>() {

                    // Retrofit delivers this callback on Android's main thread, which is why it
                    // changes views directly.
                    @Override
                    public void onResponse(Response<APIResponse<User>> response, Retrofit retrofit) {

                        APIResponse apiResponse = response.body();

                        // Only status 1 with a non-empty result fills the list. Any other status,
                        // or a null body, is logged and shows the retry layout.
                        if (apiResponse != null && apiResponse.getStatus() == 1) {

                            if (apiResponse.getResult() != null && apiResponse.getResult().size() > 0){

                                List<DCRLockRelease> resultList = apiResponse.getResult();

                                // The search source is set before binding, so typing filters the
                                // newly fetched list.
                                dcrLockReleasesearch = resultList;

                                if(resultList.size() > 0 ){

                                    if(isFromSwipeRefresh)
                                        swipeRefreshLayout.setRefreshing(false);

                                    repRecyclerView.setVisibility(View.VISIBLE);
                                    searchView.setVisibility(View.VISIBLE);
                                    onBindDataToList(resultList);

                                }

                            }else {

                                // A status of 1 with no rows shows the empty-list view instead of
                                // retry. Search is hidden because there is nothing to filter.
                                if(isFromSwipeRefresh)
                                    swipeRefreshLayout.setRefreshing(false);

                                searchView.setVisibility(View.GONE);
                                progressBar.setVisibility(View.GONE);
                                emptyTextLayout.setVisibility(View.GONE);
                                repRecyclerView.setVisibility(View.GONE);
                                emptyListView.setVisibility(View.VISIBLE);
                            }

                            LOG_TRACER.d("parm success getDCRLOCKWiseAppliedCount>>>> " + (apiResponse.getResult() != null ? apiResponse.getResult().size() : 0));

                        } else {
                            LOG_TRACER.d("parm failure getDCRLOCKWiseAppliedCount>>>> " + (apiResponse != null && apiResponse.getResult() != null ? apiResponse.getResult().size() : 0));
                            if(isFromSwipeRefresh)
                                swipeRefreshLayout.setRefreshing(false);

                            repRecyclerView.setVisibility(View.GONE);
                            emptyTextLayout.setVisibility(View.VISIBLE);
                            progressBar.setVisibility(View.GONE);
                            retry.setVisibility(View.VISIBLE);
                            emptyListView.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onFailure(Throwable t) {
                        // Network errors end here and show the same retry layout as a response
                        // with a failed status.
                        LOG_TRACER.d("parm failure getLockReleasedCount>>>> " + t);

                        if(isFromSwipeRefresh)
                            swipeRefreshLayout.setRefreshing(false);

                        repRecyclerView.setVisibility(View.GONE);
                        emptyTextLayout.setVisibility(View.VISIBLE);
                        progressBar.setVisibility(View.GONE);
                        retry.setVisibility(View.VISIBLE);
                        emptyListView.setVisibility(View.GONE);
                    }


                });

            }

        }catch (Exception err){

            // An exception while building or sending the request is only logged, and the views
            // keep their current state.
            LOG_TRACER.d("parm exception " + err);

        }

    }

    private void onBindDataToList(List<DCRLockRelease> list){

        progressBar.setVisibility(View.GONE);
        emptyTextLayout.setVisibility(View.GONE);

        // Each fetch creates a new adapter that holds the fetched list itself. Earlier filtered
        // rows are dropped even if search text remains in the box.
        dcrLockReleaseUserListAdapter = new DCRActivityLockReleaseUserListAdapter(this, list);
        repRecyclerView.setAdapter(dcrLockReleaseUserListAdapter);

        emptyListView.setVisibility(View.GONE);

        dcrLockReleaseUserListAdapter.setOnItemClickListener(new RecyclerItemClickListener.OnItemClickListener(){

            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(DCRActivityLockReleaseUsersListActivity.this, DCRActivityLockReleasePerUserListActivity.class);
                // getValueAt reads the adapter's current list, so after a search the position
                // refers to the filtered rows. For example, position 1 is the second match, not
                // the second fetched user.
                intent.putExtra("dcr_lock_obj", dcrLockReleaseUserListAdapter.getValueAt(position));
                startActivity(intent);

            }

        });

    }

    private void initializeView(){

        swipeRefreshLayout.setOnRefreshListener(this);
        repRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        repRecyclerView.setEmptyView(emptyTextLayout);
        emptyText.setText("No DVR Activity Locks Found");
        searchView.setVisibility(View.VISIBLE);
        searchFields.setVisibility(View.VISIBLE);
        // This registration is in addition to the watcher the binder adds; see afterTextChanged.
        searchFields.addTextChangedListener(this);

        repRecyclerView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                hideInput();
                // Returning false lets the recycler still handle the touch, so scrolling and row
                // taps keep working after the keyboard is hidden.
                return false;
            }

        });

        retry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shows progress in place of retry before the request, because the callbacks only
                // hide the progress bar again.
                retry.setVisibility(View.GONE);
                progressBar.setVisibility(View.VISIBLE);
                getDCRLockUserWiseCount(false);
            }
        });

    }

    private void SetUpToolBar() {

        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();

        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeButtonEnabled(true);
        actionBar.setHomeAsUpIndicator(getResources().getDrawable(R.mipmap.ic_arrow_back_white_24dp));
        actionBar.setTitle("DVR Activity Lock Release");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();
        //noinspection SimplifiableIfStatement
        if (id == android.R.id.home) {
            // The toolbar's up arrow acts like the back button.
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public void hideInput() {
        try {
            InputMethodManager inputManager = (InputMethodManager)
                    getSystemService(Context.INPUT_METHOD_SERVICE);
            // Hides the keyboard against each token it may be tied to: the decor view's window,
            // the application window and, if one exists, the focused view.
            inputManager.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
            inputManager.hideSoftInputFromWindow(getWindow().getDecorView().getApplicationWindowToken(), 0);
            View v = getCurrentFocus();
            if (v != null) {
                InputMethodManager inputManager1 = (InputMethodManager)
                        getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager1.hideSoftInputFromWindow(v.getWindowToken(), 0);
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

        try{

            getDCRLockUserWiseCount(true);

        }catch (Exception err){
            LOG_TRACER.d("parm error " + err);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Refetches on every resume, including the first start after onCreate, so returning from
        // the per-user screen reloads the list.
        getDCRLockUserWiseCount(false);

    }

    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    public void afterTextChanged(Editable s) {
        // Forwards to the one-argument onTextChanged, which the binder's watcher also calls for
        // the same edit.
        onTextChanged(s);
    }

    /**
     * Scans the whole fetched list for case-insensitive name matches. With names Alpha and Beta,
     * the text "BE" keeps only Beta, "a" keeps both and "z" keeps none. Empty text matches every
     * name, so clearing the box restores the full list through the last branch.
     */
    void filter(String text){

        for(DCRLockRelease dcrLockRelease : dcrLockReleasesearch) {

            emptyListView.setVisibility(View.GONE);

                if (dcrLockRelease.getEmployee_Name().toLowerCase().contains(text.toLowerCase()))
                    temp.add(dcrLockRelease);


            // Pushes temp to the adapter as soon as it holds a match. Later passes of the loop
            // hand over the same list again.
            if(temp.size() > 0){
                dcrLockReleaseUserListAdapter.updateList(temp);
            }

        }

        // When non-empty text matches nothing, the method rewrites emptyText with its own message
        // and shows emptyListView.
        if(temp.size() == 0 && !text.isEmpty()){

            emptyText.setText("No User available");
            emptyListView.setVisibility(View.VISIBLE);

        }else if(text.isEmpty() && dcrLockReleaseUserListAdapter != null){
            dcrLockReleaseUserListAdapter.updateList(temp);
        }

    }

    protected void onTextChanged(CharSequence text){
        // Clearing temp empties the list the adapter may be showing. The notify keeps the
        // adapter's row count in step before filter refills the list.
        temp.clear();
        if (dcrLockReleaseUserListAdapter != null)
            dcrLockReleaseUserListAdapter.notifyDataSetChanged();
        filter(text.toString());
    }

}
