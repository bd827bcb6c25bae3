/*
 * Shows a searchable, fast-scrolling list of accompanists and returns the one the user taps to the
 * activity that started it. onCreate loads the candidates from AccompanistRepository and fetches
 * the accompanists already on the DCR whose id is held in preferences. It flags candidates that
 * match those entries as already added, then binds the list to an AccompanistUserAdapter. The
 * toolbar search view filters on every text change by building a new adapter, and the refresh item
 * reloads and re-flags the data. Tapping a row that is not already added puts its details into a
 * RESULT_OK intent and finishes the activity.
 */
package com.belvotec.pevonia.dcr.header;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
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

import com.belvotec.pevonia.Adapters.AccompanistUserAdapter;
import com.belvotec.pevonia.ClearableEditText;
import com.belvotec.pevonia.R;
import com.belvotec.pevonia.common.CommonUtil;
import com.belvotec.pevonia.db.AccompanistRepository;
import com.belvotec.pevonia.db.DCRHeaderRepository;
import com.belvotec.pevonia.fastScroller.RecyclerViewFastScroller;
import com.belvotec.pevonia.models.Accompanist;
import com.belvotec.pevonia.models.DCRAccompanist;
import com.belvotec.pevonia.preference.PreferenceUtils;
import com.belvotec.pevonia.utils.PrivilegeUtil;
import com.belvotec.pevonia.utils.SimpleDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class AccompanistUserList extends AppCompatActivity implements TextWatcher, TextView.OnEditorActionListener, SearchView.OnQueryTextListener, AccompanistUserAdapter.MyClickListener {

    /**
     * Full candidate list; searching builds separate filtered lists and never alters this one, so
     * clearing the query shows every entry again.
     */
    private List<Accompanist> accompanistList = new ArrayList<>();
    /**
     * Accompanists already saved on the current DCR, filled by the callback in GetDCRAccompanist;
     * only setSelectedAccompanist reads it.
     */
    private List<DCRAccompanist> dcrAccompanistList = new ArrayList<>();
    AccompanistUserAdapter mAdapter;
    private RecyclerView mRecyclerView;
    Toolbar toolbar;
    ActionBar ab;
    TextView noSearchResult;
    Intent intent;
    DCRHeaderRepository dcrHeaderRepository;
    final Context context = this;
    private Menu mMenu = null;
    public SearchView search;
    ClearableEditText mSearchBar = null;
    private boolean isSearch;
    private boolean isSearchExpanded;
    private boolean isFromHomeSearch;
    private CampaignPlanner mActivity = null;
    boolean isFromTPFreeze = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.accompanist_user_list);
        getIntentData();
        dcrHeaderRepository = new DCRHeaderRepository(this);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        RecyclerViewFastScroller fastScroller = (RecyclerViewFastScroller) findViewById(R.id.fastscroller);
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        noSearchResult = (TextView) findViewById(R.id.empty_accompanist_state);
        // Order matters here: flagging needs the candidate list first, and it reads
        // dcrAccompanistList as it stands at that moment, so candidates are only marked if the DCR
        // callback has already delivered its list.
        accompanistData();
        GetDCRAccompanist();
        setSelectedAccompanist();
        mRecyclerView.addItemDecoration(new SimpleDividerItemDecoration(getApplicationContext()));
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        fastScroller.setRecyclerView(mRecyclerView);
        fastScroller.setViewsToUse(R.layout.recycler_view_fast_scroller__fast_scroller, R.id.fastscroller_bubble, R.id.fastscroller_handle);
        // The adapter is bound to whatever list object accompanistList holds now; a later
        // reassignment of the field does not reach this adapter.
        mAdapter = new AccompanistUserAdapter(accompanistList, this);
        mAdapter.setOnItemClickListener(this);
        mRecyclerView.setAdapter(mAdapter);
        SetUpToolBar();
    }

    private void getIntentData() {
        // The freeze flag defaults to false when the extra is absent.
        if (getIntent().getExtras() != null) {
            isFromTPFreeze = getIntent().getBooleanExtra("isFrom_tp_freeze", false);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if (isFromHomeSearch) {
            getMenuInflater().inflate(R.menu.menu_auth_customer_expand, menu);

        } else {
            getMenuInflater().inflate(R.menu.menu_activity, menu);
        }
        mMenu = menu;
        mSearchBar = (ClearableEditText) findViewById(R.id.searchBox);
        // The cancel item shows only in the home-search layout and is toggled again by the expand
        // and collapse handlers below.
        final MenuItem cancel = menu.findItem(R.id.action_cancel);
        if (cancel != null) {
            if (isFromHomeSearch) {
                cancel.setVisible(true);
            } else {
                cancel.setVisible(false);
            }
        }


        // Refresh
        MenuItem refresh = menu.findItem(R.id.refresh);
        if (refresh != null) {
            if (isFromHomeSearch) {
                refresh.setVisible(false);
            } else {
                refresh.setVisible(true);
            }

        }
        final MenuItem searchItem = menu.findItem(R.id.search);
        SearchView searchView = (SearchView) MenuItemCompat.getActionView(searchItem);
        searchView.clearFocus();
        // Removes the default width cap so the expanded search view can span the whole toolbar.
        searchView.setMaxWidth(Integer.MAX_VALUE);
        // Registers the listener field, not the activity, so the activity's own onQueryTextChange
        // and onQueryTextSubmit are never reached through this view.
        searchView.setOnQueryTextListener(listener);
        if (searchItem != null) {
            MenuItemCompat.setOnActionExpandListener(searchItem, new MenuItemCompat.OnActionExpandListener() {

                @Override
                public boolean onMenuItemActionExpand(final MenuItem item) {
                    // The state change runs 10 ms later on a Handler created on the UI thread,
                    // after the expand call has already returned true.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mSearchBar.setVisibility(View.GONE);
                            if (cancel != null) {
                                cancel.setVisible(true);
                            }

                            isSearchExpanded = true;
                        }
                    }, 10);


                    return true;
                }

                @Override
                public boolean onMenuItemActionCollapse(final MenuItem item) {
                    // Do something when collapsed
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mSearchBar.setVisibility(View.GONE);
                            if (cancel != null) {
                                cancel.setVisible(false);
                            }
                            isSearchExpanded = false;
                            if (isFromHomeSearch) {
                                // Collapsing the search in home-search mode also triggers a back
                                // press on mActivity.
                                mActivity.onBackPressed();
                            }
                        }
                    }, 10);
                    return true;
                }
            });
        }
        if (isFromHomeSearch) {
            searchView.onActionViewExpanded();
        }
        return true;
    }

    SearchView.OnQueryTextListener listener = new SearchView.OnQueryTextListener() {
        @Override
        public boolean onQueryTextChange(String s) {
            try {
                // Matching is a case-insensitive substring test on four fields. A query of "  Ra "
                // becomes "ra" and matches an employee named "Ravi" or a region "Karnataka". An
                // empty query matches every entry, since contains("") is true.
                String query = s.toLowerCase().trim();
                final List<Accompanist> filteredAccList = new ArrayList<>();
                for (Accompanist accompanist : accompanistList) {
                    // Entries with any null field are skipped outright, so they never appear in a
                    // filtered result.
                    if (accompanist == null || accompanist.getEmployee_Name() == null || accompanist.getUser_Type_Name() == null || accompanist.getRegion_Name() == null || accompanist.getUser_Name() == null) {
                        continue;
                    }
                    final String employee_Name = accompanist.getEmployee_Name().toLowerCase();
                    final String UserType = accompanist.getUser_Type_Name().toLowerCase();
                    final String RegionName = accompanist.getRegion_Name().toLowerCase();
                    final String User_Name = accompanist.getUser_Name().toLowerCase();

                    if (employee_Name.contains(query) || UserType.contains(query)
                            || RegionName.contains(query) || User_Name.contains(query)) {
                        filteredAccList.add(accompanist);

                        // The empty-state view is shown when a non-match is seen before any match
                        // and hidden at the first match. For entries [miss, hit] it turns visible,
                        // then hidden again. With an empty list its visibility stays as it was.
                        if (noSearchResult.getVisibility() == View.VISIBLE) {
                            noSearchResult.setVisibility(View.GONE);
                        }
                    } else if (filteredAccList.size() == 0) {
                        noSearchResult.setVisibility(View.VISIBLE);
                    }
                }
                mRecyclerView.setLayoutManager(new LinearLayoutManager(AccompanistUserList.this));
                // A fresh adapter over the filtered list makes click positions in onItemClick
                // index the filtered rows, not the full list.
                mAdapter = new AccompanistUserAdapter(filteredAccList, AccompanistUserList.this);

                mAdapter.setOnItemClickListener(AccompanistUserList.this);

                mRecyclerView.setAdapter(mAdapter);
                mAdapter.notifyDataSetChanged();
            } catch (Exception ex) {

            }
            return true;
        }

        @Override
        public boolean onQueryTextSubmit(String s) {
            return false;
        }
    };


    private void accompanistData() {
        // The dialog is dismissed only inside the success and failure callbacks registered below.
        CommonUtil.showProgressDialog(AccompanistUserList.this);
        AccompanistRepository accompanistRepository = new AccompanistRepository(this);
        accompanistRepository.SetGetAccompanistDataListner(new AccompanistRepository.GetAccompanistDataAPIListnerCB() {
            @Override
            public void getAccompanistDataSuccessCB(List<Accompanist> accompanistList) {
                CommonUtil.dismissProgressDialog();
                AccompanistUserList.this.accompanistList = accompanistList;
            }

            @Override
            public void getAccompanistDataFailureCB(String errorMsg) {
                CommonUtil.dismissProgressDialog();

            }
        });
        String Company_Code = PreferenceUtils.getCompanyCode(context);
        String User_Code = PreferenceUtils.getUserCode(context);
        String Region_Code = PreferenceUtils.getRegionCode(context);
        // When the approved-TP-deviation privilege is "No" and the stored deviation flag is 1,
        // only the TP-freeze accompanists are offered. Every other combination loads the combined
        // DCR-and-TP list.
        if (new PrivilegeUtil(this).GetPrivilegeValue(PrivilegeUtil.Previlage.APPROVED_FIELD_TP_CAN_BE_DEVIATED.name()).equalsIgnoreCase("No")) {
            if (PreferenceUtils.getApprovedTPDeviation(this) == 1) {
                // The list returned here replaces the field. If the success callback fires, it
                // also replaces the field, and the later of the two assignments wins.
                accompanistList = accompanistRepository.getAccompanistDetailsInTPFreeze();
            } else {
                accompanistList = accompanistRepository.getAccompanistDetailsInDCRAndTP();
            }
        } else {
            accompanistList = accompanistRepository.getAccompanistDetailsInDCRAndTP();
        }
    }

    public void GetDCRAccompanist() {
        dcrHeaderRepository.SetDCRAccompanistCB(new DCRHeaderRepository.GetDCRAccompanistCB() {
            @Override
            public void getDCRAccompanistSuccessCB(List<DCRAccompanist> DCRAccompanistList) {
                dcrAccompanistList = DCRAccompanistList;
                // Success only stores and logs the list; the already-added flags are set
                // separately by setSelectedAccompanist.
                Log.d("DCRAccompanistSize", "" + dcrAccompanistList.size());
                for (DCRAccompanist accompanist : dcrAccompanistList) {
                    Log.d("AccompanistName", "" + accompanist.getAcc_Employee_Name());
                }
            }

            @Override
            public void getDCRAccompanistFailureCB(String ErrorMsg) {
                // On failure dcrAccompanistList keeps its previous contents, empty on first load,
                // so no candidate gets flagged.
                Toast.makeText(context, "Problem in getting Accompanist.", Toast.LENGTH_SHORT).show();
                Log.d("Accompanist Error", ErrorMsg);
            }
        });
        // The DCR id comes from preferences, so it refers to the DCR stored there rather than to
        // any extra in this activity's intent.
        int dcrPrimaryKey = PreferenceUtils.getDCRId(this);
        dcrHeaderRepository.GetDCRAccompanistBasedOnDCRId(dcrPrimaryKey);
    }

    private void setSelectedAccompanist() {
        for (Accompanist accompanist : accompanistList) {
            for (DCRAccompanist dcrAccompanist : dcrAccompanistList) {
                // A candidate counts as added when both region code and user name match
                // case-insensitively. For example, region "R01" with user "abc" matches a DCR
                // entry with "r01" and "ABC". Flags are only ever set to true here, never cleared.
                if (accompanist.getRegion_Code().equalsIgnoreCase(dcrAccompanist.getAcc_Region_Code()) && accompanist.getUser_Name().equalsIgnoreCase(dcrAccompanist.getAcc_User_Name())) {
                    accompanist.setIsAlreadyAdded(true);
                }
            }
        }
    }

    private void SetUpToolBar() {
        setSupportActionBar(toolbar);
        ab = getSupportActionBar();
        ab.setDisplayHomeAsUpEnabled(true);
        ab.setHomeButtonEnabled(true);
        Drawable upArrow = getResources().getDrawable(R.mipmap.ic_arrow_back_white_24dp);
        ab.setHomeAsUpIndicator(upArrow);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Re-queries accompanistList, then re-marks the already-added flags and rebuilds the
            // adapter over the new list.
            case R.id.refresh:
                accompanistData();
                setSelectedAccompanist();
                // accompanistData assigns a new list object to the field, so a new adapter is
                // built; the old one would still show the previous list.
                mAdapter = new AccompanistUserAdapter(accompanistList, this);
                mAdapter.setOnItemClickListener(this);
                mRecyclerView.setAdapter(mAdapter);
                return true;
            case android.R.id.home:
                // Finishing here calls no setResult, so the caller gets Android's default
                // RESULT_CANCELED with no data.
                finish();
                return true;


            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
        return false;
    }

    @Override
    public boolean onQueryTextSubmit(String newText) {
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        return false;
    }

    @Override
    public void onItemClick(int position, View v) {

        // Rows already on the DCR ignore taps, so nothing is returned and the screen stays open.
        if (!mAdapter.getItemAt(position).isAlreadyAdded()) {
            String name = mAdapter.getItemAt(position).getEmployee_Name();
            String userCode = mAdapter.getItemAt(position).getUser_Code();
            String regionCode = mAdapter.getItemAt(position).getRegion_Code();
            String userTypeName = mAdapter.getItemAt(position).getUser_Type_Name();
            String userName = mAdapter.getItemAt(position).getUser_Name();
            AccompanistRepository accompanistRepository = new AccompanistRepository(this);
            // The count for the row's region is computed now and sent with the result under the
            // key doctor_Count.
            int doctor_Count = accompanistRepository.checkCountForIndependentCall(regionCode);
            Intent intent = new Intent(getApplicationContext(), AddAccompanistActivity.class);
            // These extra keys are what the receiving activity must read; renaming any of them
            // breaks that hand-off.
            intent.putExtra("name", name);
            intent.putExtra("UserCode", userCode);
            intent.putExtra("RegionCode", regionCode);
            intent.putExtra("UserTypeName", userTypeName);
            intent.putExtra("UserName", userName);
            intent.putExtra("doctor_Count", doctor_Count);
            // The result intent targets AddAccompanistActivity, but it is only delivered as this
            // activity's result to its caller; it is never started here.
            setResult(RESULT_OK, intent);
            finish();
        }
    }
}
