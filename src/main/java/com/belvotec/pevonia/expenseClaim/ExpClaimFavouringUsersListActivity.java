/*
 * Shows the current user's accompanists as a searchable list, and picking one starts an expense
 * claim request for it. onCreate binds the views, sets up the toolbar and creates the repository,
 * then registers a result callback and triggers the repository load. A non-empty result is copied,
 * a "Mine" entry built from preferences is appended, and the list goes to
 * ExpClaimFavouringUsersListAdapter. An empty or null result goes straight to
 * ExpenseClaimRequestActivity and closes this screen. The search view's listener filters
 * mAllAccompanistList whenever the query changes and swaps in a new adapter over the matches,
 * leaving the full list as it was.
 */
package com.belvotec.pevonia.expenseClaim;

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
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.belvotec.pevonia.ClearableEditText;
import com.belvotec.pevonia.CustomFontTextView;
import com.belvotec.pevonia.R;
import com.belvotec.pevonia.RootActivity;
import com.belvotec.pevonia.db.AccompanistRepository;
import com.belvotec.pevonia.models.Accompanist;
import com.belvotec.pevonia.preference.PreferenceUtils;
import com.belvotec.pevonia.validation.MessageDialog;

import java.util.ArrayList;
import java.util.List;

public class ExpClaimFavouringUsersListActivity extends AppCompatActivity implements TextWatcher,
        TextView.OnEditorActionListener,SearchView.OnQueryTextListener {

    /**
     * Filled by ButterKnife.bind in onCreate. Any of the four bound views can stay null if the
     * layout lacks its id.
     */
    Toolbar toolbar;
    RecyclerView emptyRecyclerView;
    CustomFontTextView emptyState;
    View progressBar;
    /**
     * Created in initializeView, which must run before getFavouringUsersFromDB uses it.
     */
    AccompanistRepository dRepository;
    RootActivity rootActivity;
    MessageDialog messageDialogObj;
    /**
     * Full unfiltered list that the search filter reads from. It is replaced on a successful load
     * and is never narrowed by searching.
     */
    public List<Accompanist> mAllAccompanistList;
    ExpClaimFavouringUsersListAdapter expClaimFavouringUsersListAdapter;
    LinearLayout buttonMiddleLayout;

    boolean isDownLoadEnable = false;

    private boolean isFromAccompanistListPage = false;


    private Menu mMenu = null;

    ClearableEditText mSearchBar = null;

    String mSearchText;

    /**
     * Set by the search item's expand and collapse handlers.
     */
    private boolean isSearchExpanded;

    /**
     * Decides whether the cancel item starts visible, whether the search view opens at once, and
     * whether collapsing the search leaves the screen.
     */
    private boolean isFromHomeSearch;


    /**
     * Filter attached to the toolbar SearchView. Each call scans the full list and skips any entry
     * that is null or has a null employee name, user type, region or user name. It keeps an entry
     * when any of those four, lowercased, contains the lowercased query, so an empty query keeps
     * every fully populated entry.
     */
    SearchView.OnQueryTextListener  listener = new SearchView.OnQueryTextListener() {
        @Override
        public boolean onQueryTextChange(String s)
        {
            try {
                String s1 = s.toLowerCase();
                List<Accompanist> mNewAccompanistList = new ArrayList<>();

                for (int cartPos = 0; cartPos < mAllAccompanistList.size(); cartPos++)
                {

                    if(mAllAccompanistList.get(cartPos) == null || mAllAccompanistList.get(cartPos).getEmployee_Name() == null || mAllAccompanistList.get(cartPos).getUser_Type_Name() == null ||
                            mAllAccompanistList.get(cartPos).getRegion_Name() == null || mAllAccompanistList.get(cartPos).getUser_Name() == null )
                    {
                         continue;
                    }

                    if ((mAllAccompanistList
                            .get(cartPos)
                            .getEmployee_Name()
                            .toLowerCase()
                            .contains(s1))
                            ||
                            (mAllAccompanistList
                                    .get(cartPos)
                                    .getUser_Type_Name()
                                    .toLowerCase()
                                    .contains(s1))
                            ||
                            (mAllAccompanistList
                                    .get(cartPos)
                                    .getRegion_Name()
                                    .toLowerCase()
                                    .contains(s1))
                            ||
                            (mAllAccompanistList
                                    .get(cartPos)
                                    .getUser_Name()
                                    .toLowerCase()
                                    .contains(s1))) {

                        mNewAccompanistList.add(mAllAccompanistList.get(cartPos));

                        // The empty state follows the scan: a non-match while nothing has matched
                        // yet shows it, and the next match hides it. For example, with entry A not
                        // matching and then B matching, it is shown at A and hidden at B; if no
                        // checked entry matches, it stays shown.
                        if(emptyState.getVisibility() == View.VISIBLE)
                        {
                            emptyState.setVisibility(View.GONE);
                        }
                    } else
                    {

                        if(mNewAccompanistList.size() == 0)
                        {
                            emptyState.setVisibility(View.VISIBLE);
                        }

                    }

                }

                // A new adapter over this call's matches replaces the current one, while
                // mAllAccompanistList is left unchanged. Clearing the query therefore brings back
                // every fully populated entry.
                emptyRecyclerView.setLayoutManager(new LinearLayoutManager(ExpClaimFavouringUsersListActivity.this));
                expClaimFavouringUsersListAdapter = new ExpClaimFavouringUsersListAdapter(ExpClaimFavouringUsersListActivity.this, mNewAccompanistList);
                emptyRecyclerView.setAdapter(expClaimFavouringUsersListAdapter);
                expClaimFavouringUsersListAdapter.notifyDataSetChanged();

            } catch (Exception e) {
                // Any failure, such as a null query or an unbound view, is only logged. When it
                // happens during the scan, the previous adapter stays in place.
                Log.e("parm search filter", String.valueOf(e.getMessage()), e);
            }

            // Returning true marks the text change as handled by this listener.
            return true;
        }

        @Override
        public boolean onQueryTextSubmit(String s)
        {
            // Returning false leaves submission to the SearchView's default handling, since
            // filtering already happened as the text changed.
            return false;
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_exp_claim_favouring_users_list);
        ButterKnife.bind(this);

        // The order matters: initializeView creates the repository that getFavouringUsersFromDB
        // calls, and setUpToolBar needs the toolbar bound just above. Any exception is only logged
        // at debug level, which leaves the screen partly set up.
        try {

            setUpToolBar();
            initializeView();
            getFavouringUsersFromDB();
            clickEventBinder();
        }
        catch (Exception e)
        {
            Log.d("parm oncreate", String.valueOf(e.getMessage()));
        }
    }

    private void getFavouringUsersFromDB() {
        // Registers the result callback first, then triggers the load below.
        dRepository.SetGetAccompanistDataListner(new AccompanistRepository.GetAccompanistDataAPIListnerCB() {
            @Override
            public void getAccompanistDataSuccessCB(List<Accompanist> accompanistListObj) {

                /** on Success call,
                 getting DB values and checking for at least one accompanist.
                 data should be shown in this list, if not re-direct to the request page **/

                if(accompanistListObj != null && accompanistListObj.size() > 0)
                {
                    // Works on a copy, so appending the "Mine" entry does not change the list the
                    // repository passed in.
                    mAllAccompanistList = new ArrayList<>(accompanistListObj);
                    // bind data to view
                    Accompanist accompanistMine = new Accompanist();

                    // The "Mine" entry carries the user's codes and details from preferences and
                    // is always last. Its name must stay non-empty because the adapter shows its
                    // first character.
                    accompanistMine.setUser_Name(PreferenceUtils.getUserName(ExpClaimFavouringUsersListActivity.this));
                    accompanistMine.setUser_Type_Name(PreferenceUtils.getUserTypeName(ExpClaimFavouringUsersListActivity.this));
                    accompanistMine.setRegion_Name(PreferenceUtils.getRegionName(ExpClaimFavouringUsersListActivity.this));
                    accompanistMine.setRegion_Code(PreferenceUtils.getRegionCode(ExpClaimFavouringUsersListActivity.this));
                    accompanistMine.setUser_Code(PreferenceUtils.getUserCode(ExpClaimFavouringUsersListActivity.this));
                    accompanistMine.setCompany_Code(PreferenceUtils.getCompanyCode(ExpClaimFavouringUsersListActivity.this));
                    accompanistMine.setEmployee_Name("Mine");
                    List<Accompanist> accompanistListMine = new ArrayList<>();
                    accompanistListMine.add(accompanistMine);
                    mAllAccompanistList.addAll(accompanistListMine);
                    // Shows the full list, including the appended "Mine" entry.
                    onBindEmployeesData();

                }else {
                    // no accompanists: open the request page for the current user.
                    Intent newIntent = new Intent(ExpClaimFavouringUsersListActivity.this, ExpenseClaimRequestActivity.class);
                    // Only the region, user and company codes and the employee name are set here.
                    // User name, user type and region name stay unset on this object.
                    Accompanist accompanistMine = new Accompanist();
                    accompanistMine.setRegion_Code(PreferenceUtils.getRegionCode(ExpClaimFavouringUsersListActivity.this));
                    accompanistMine.setUser_Code(PreferenceUtils.getUserCode(ExpClaimFavouringUsersListActivity.this));
                    accompanistMine.setCompany_Code(PreferenceUtils.getCompanyCode(ExpClaimFavouringUsersListActivity.this));
                    accompanistMine.setEmployee_Name(PreferenceUtils.getEmployeeName(ExpClaimFavouringUsersListActivity.this));
                    newIntent.putExtra("accompanist_obj", accompanistMine);
                    startActivity(newIntent);
                    // finish removes this screen, so pressing back on the request page does not
                    // return to an empty list.
                    finish();
                }
            }

            @Override
            public void getAccompanistDataFailureCB(String response) {

                // A load failure shows the empty state and stops the spinner, and no adapter is
                // set on the list.
                emptyState.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
            }
        });
        // Triggers the load whose result arrives in the callback above.
        dRepository.getIsImmediateUserFromAccompanistList(true);
    }

    /**
     * setup toolbar with home/up navigation enabled.
     */
    private void setUpToolBar() {

        // getSupportActionBar only returns the toolbar's action bar after setSupportActionBar, so
        // this order is required.
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();

        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeButtonEnabled(true);
        actionBar.setHomeAsUpIndicator(getResources().getDrawable(R.mipmap.ic_arrow_back_white_24dp));
    }

    /**
     * The Up arrow acts like the back key, and every other item goes to the default handling.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home/Up goes back.
        switch (item.getItemId()) {

            case android.R.id.home:
                onBackPressed();

                return true;
            default:
                return super.onOptionsItemSelected(item);
        }


    }

    /*
    * Initialize views
    * */
    private void initializeView()
    {
        // set layout manager for the list
        emptyRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        dRepository = new AccompanistRepository(this);
        rootActivity = new RootActivity();
        messageDialogObj = new MessageDialog(this);

        // Starts empty, so the search filter has a list to scan before the load returns.
        mAllAccompanistList = new ArrayList<>();

    }


    /*
    * Bind employee data to view
    * */
    private void onBindEmployeesData() {
        // Hides both the spinner and the empty state, then attaches an adapter over the full list.
        progressBar.setVisibility(View.GONE);
        emptyState.setVisibility(View.GONE);

        expClaimFavouringUsersListAdapter = new ExpClaimFavouringUsersListAdapter(this, mAllAccompanistList);
        emptyRecyclerView.setAdapter(expClaimFavouringUsersListAdapter);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {

        try {
            // The menu resource carries the search, refresh and cancel items, and refresh is
            // hidden below.
            getMenuInflater().inflate(R.menu.menu_auth_customer_expand, menu);
            mMenu = menu;
            // searchBox is looked up in the activity layout, not in the menu. The expand and
            // collapse handlers hide it.
            mSearchBar = (ClearableEditText) findViewById(R.id.searchBox);
            final MenuItem itemCancel = menu.findItem(R.id.action_cancel);
            if (itemCancel != null) {
                if (isFromHomeSearch) {
                    itemCancel.setVisible(true);
                } else {
                    itemCancel.setVisible(false);
                }
            }
            MenuItem item = menu.findItem(R.id.search);
            MenuItem refresh_item = menu.findItem(R.id.refresh);
            refresh_item.setVisible(false);
            SearchView searchView = (SearchView) MenuItemCompat.getActionView(item);
            searchView.clearFocus();
            // Integer.MAX_VALUE lets the expanded SearchView take the full toolbar width.
            searchView.setMaxWidth(Integer.MAX_VALUE);

            // The field listener does the filtering; the activity's own onQueryTextChange is not
            // attached here.
            searchView.setOnQueryTextListener(listener);
            if (item != null) {
                MenuItemCompat.setOnActionExpandListener(item, new MenuItemCompat.OnActionExpandListener() {

                    @Override
                    public boolean onMenuItemActionExpand(MenuItem item) {
                        // The visibility changes run after a 10 ms delay on the main thread, not
                        // inside the callback itself. Returning true lets the item expand.
                        Handler handler = new Handler();
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {

                                    mSearchBar.setVisibility(View.GONE);

                                    if (itemCancel != null) {
                                        itemCancel.setVisible(true);
                                    }


                                isSearchExpanded = true;
                            }
                        }, 10);
                        return true;
                    }

                    @Override
                    public boolean onMenuItemActionCollapse(MenuItem item) {

                        // Collapsing hides the cancel item, and when isFromHomeSearch is set it
                        // also goes back.
                        Handler handler = new Handler();
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                mSearchBar.setVisibility(View.GONE);

                                if (itemCancel != null) {
                                    itemCancel.setVisible(false);
                                }

                                isSearchExpanded = false;

                                if (isFromHomeSearch) {
                                    onBackPressed();
                                }
                            }

                        }, 10);

                        return true;
                    }
                });
            }
            // Opens the search field at once when isFromHomeSearch is set.
            if (isFromHomeSearch) {
                searchView.onActionViewExpanded();
            }
        }catch (Exception e){
            Log.e("parm search menu", String.valueOf(e.getMessage()), e);
        }

        // Returns true so the menu is shown even if the setup above failed.
        return true;
    }


    /**
     * The activity's own query, TextWatcher and editor callbacks do nothing. Returning false means
     * none of them consumes the event.
     */
    @Override
    public boolean onQueryTextChange(String s) {
        return false;
    }

    @Override
    public boolean onQueryTextSubmit(String s) {
        return false;
    }

    /*
    * Binding events
    * */
    private void clickEventBinder() {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        return false;
    }



}
