/*
 * Shows a fixed list of place names in a RecyclerView through TravelAdapter, with a toolbar search
 * that narrows the list. The search view's query listener is the field listener, which rebuilds
 * the adapter on each text change. The activity's own TextWatcher, editor and query-listener
 * methods do nothing. The menu layout, the cancel item and auto-expanded search all depend on
 * isFromHomeSearch.
 */
package com.belvotec.pevonia.dcr.header;

import android.content.Context;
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
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.belvotec.pevonia.Adapters.TravelAdapter;
import com.belvotec.pevonia.ClearableEditText;
import com.belvotec.pevonia.R;
import com.belvotec.pevonia.utils.SimpleDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class ToPlace extends AppCompatActivity implements TextWatcher, TextView.OnEditorActionListener, android.support.v7.widget.SearchView.OnQueryTextListener {

    /**
     * The full, unfiltered place list that is the source for every search.
     */
    private List<String> list = new ArrayList();
    private boolean flagLoading;
    ActionBar ab;
    final Context context = this;
    Toolbar toolbar;
    public android.support.v7.widget.SearchView Search;
    RecyclerView.Adapter mAdapter;
    private RecyclerView mRecyclerView;

    private Menu mMenu = null;
    ClearableEditText mSearchBar = null;
    private boolean isSearch;
    private boolean isSearchExpanded;
    private boolean isFromHomeSearch;
    private ToPlace mActivity = null;

    // Filters the place list by the search text
    SearchView.OnQueryTextListener listener = new SearchView.OnQueryTextListener() {
        @Override
        public boolean onQueryTextSubmit(String query) {

            return false;
        }

        @Override
        public boolean onQueryTextChange(String newText) {
            // The match is a case-insensitive substring test. For example, "guin" keeps only
            // "Chennai - Guindy". An empty query matches every entry, which restores the full
            // list.
            String text = newText.toLowerCase();

            List<String>filteredCustList = new ArrayList<>();
            for(int i = 0; i < list.size(); i++){
                if(list.get(i).toLowerCase().contains(text)){
                    filteredCustList.add(list.get(i));
                }
            }
            // A new layout manager and adapter are set on each keystroke. The filtered copy
            // replaces the adapter's data, and the full list is never modified.
            mRecyclerView.setLayoutManager(new LinearLayoutManager(ToPlace.this));
            mAdapter = new TravelAdapter(filteredCustList, ToPlace.this);
            mRecyclerView.setAdapter(mAdapter);
            mAdapter.notifyDataSetChanged();
            return true;
        }
    };
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        return false;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        return false;
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Either menu resource must contain a search item with a SearchView action view, because
        // it is dereferenced below without a check.
        if (isFromHomeSearch)
            getMenuInflater().inflate(R.menu.menu_auth_customer_expand, menu);
        else
            getMenuInflater().inflate(R.menu.menu_auth_customer, menu);
        mMenu = menu;
        mSearchBar = (ClearableEditText) findViewById(R.id.searchBox1);
        // The custom search box stays hidden. The toolbar SearchView is used instead.
        mSearchBar.setVisibility(View.GONE);
        final MenuItem cancelItem = menu.findItem(R.id.action_cancel);
        // The cancel item starts visible only in home-search mode. Otherwise it appears only while
        // the search is expanded.
        if (cancelItem != null){
            if (isFromHomeSearch)
                cancelItem.setVisible(true);
            else
                cancelItem.setVisible(false);
        }

        // search item
        final  MenuItem item = menu.findItem(R.id.search);
        final SearchView actionView = (SearchView) MenuItemCompat.getActionView(item);
        actionView.clearFocus();
        actionView.setOnQueryTextListener(listener);
        if (item != null) {
            MenuItemCompat.setOnActionExpandListener(item, new MenuItemCompat.OnActionExpandListener() {
                @Override
                public boolean onMenuItemActionExpand(final MenuItem item) {
                    // The visibility changes are posted with a 10 ms delay on the current thread's
                    // looper. They therefore run after this callback has returned true and the
                    // expansion proceeds.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mSearchBar.setVisibility(View.GONE);
                            if (cancelItem != null) cancelItem.setVisible(true);
                            isSearchExpanded = true;
                        }
                    }, 10);
                    return true;
                }

                @Override
                public boolean onMenuItemActionCollapse(final MenuItem item) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mSearchBar.setVisibility(View.GONE);
                            if (cancelItem != null) cancelItem.setVisible(false);
                            isSearchExpanded = false;
                            // In home-search mode, collapsing the search also leaves the screen
                            // via back navigation.
                            if  (isFromHomeSearch)
                                mActivity.onBackPressed();
                        }
                    }, 10);
                    return true;
                }
            });
        }

        // In home-search mode, the search view opens immediately instead of waiting for a tap.
        if (isFromHomeSearch)
            actionView.onActionViewExpanded();
        return true;

    }
     @Override
     public boolean onOptionsItemSelected(MenuItem item) {

         int id = item.getItemId();
         if (id == android.R.id.home) {
             finish();
             return true;
         }
         return super.onOptionsItemSelected(item);
    }



    @Override
     protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.to_place);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerview1);
        // The list must be filled before the adapter is created, because the adapter is built from
        // it.
        createlist();
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.addItemDecoration(new SimpleDividerItemDecoration(getApplicationContext()));
        mAdapter = new TravelAdapter(list,ToPlace.this);
        mRecyclerView.setAdapter(mAdapter);

        SetUpToolBar();
    }
    /**
     * Appends eight fixed entries to the list. Calling it again would add duplicates, since the
     * list is not cleared first.
     */
    public  void createlist()
   {
        list.add("Chennai - Adyar");
        list.add("Chennai - Besant Nagar");
        list.add("Chennai - Chrompet");
        list.add("Chennai - Gopalapuram");
        list.add("Chennai - Egmore");
        list.add("Chennai - Guindy");
        list.add("Chennai - Saidapet");
        list.add("Chennai - Tambaram");

   }

    private void SetUpToolBar() {

        // Installing the toolbar first makes getSupportActionBar return it, so the up-arrow setup
        // below applies to this toolbar.
        setSupportActionBar(toolbar);
        ab = getSupportActionBar();
        ab.setDisplayHomeAsUpEnabled(true);
        ab.setHomeAsUpIndicator(getResources().getDrawable(R.mipmap.ic_arrow_back_white_24dp));

    }


}
