/*
 * Lets the user pick sample products for a doctor visit, either adding from the full product
 * catalog (ADD mode) or pruning an earlier selection (DELETE mode), chosen by the KEY_SCREEN_MODE
 * extra. onCreate loads the catalog through SampleProductsRepository when the
 * DCR_PRODUCTS_BRING_TYPE privilege has a value, reads the earlier selection as JSON from
 * PreferenceUtils, flags the products already chosen and binds a TPDoctorAddSampleListAdapter
 * whose clicks toggle each product's flag. The search box rebuilds the adapter from a name filter,
 * and flags are copied back by product code into sampleProductsList. Pressing done writes every
 * flagged product back to preferences and either opens AddSamplesQuantityActivity or returns
 * RESULT_OK to the caller.
 */
package com.belvotec.pevonia.tourplanner.activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.belvotec.pevonia.API.model.SamplesListModel;
import com.belvotec.pevonia.ClearableEditText;
import com.belvotec.pevonia.LogTracer;
import com.belvotec.pevonia.R;
import com.belvotec.pevonia.db.DatabaseHandler;
import com.belvotec.pevonia.db.SampleProductsRepository;
import com.belvotec.pevonia.db.TourPlannerRepository;
import com.belvotec.pevonia.dcr.doctorVisit.AddDoctorVisitDetailsListActivity;
import com.belvotec.pevonia.dcr.doctorVisit.AddSamplesQuantityActivity;
import com.belvotec.pevonia.models.SampleProducts;
import com.belvotec.pevonia.models.SamplesTemp;
import com.belvotec.pevonia.models.TPHeader;
import com.belvotec.pevonia.preference.PreferenceUtils;
import com.belvotec.pevonia.tourplanner.adapter.TPDoctorAddSampleListAdapter;
import com.belvotec.pevonia.utils.PrivilegeUtil;
import com.belvotec.pevonia.utils.SimpleDividerItemDecoration;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The TextWatcher, editor-action and query-listener methods this class implements do nothing or
 * return false; the search view is wired to the listener field instead.
 */
public class TPDoctorAddSampleActivity extends AppCompatActivity implements TextWatcher, TextView.OnEditorActionListener, SearchView.OnQueryTextListener {

    public static boolean SAMPLES_FLAG = false;
    private static final LogTracer LOG_TRACER = LogTracer.instance(TPDoctorAddSampleActivity.class);
    final Activity context = this;
    Toolbar toolbar;

    ActionBar actionBar;

    View emptySamplesList;

    private TPDoctorAddSampleListAdapter mAdapter;

    private List<SamplesListModel> samples = new ArrayList<>();

    /**
     * Number of rows toggled on, shown in the toolbar title; clicks add or subtract one, and
     * onPostResume resets it from the adapter.
     */
    int selectedCount;

    DatabaseHandler databaseHandler;

    /**
     * Full product catalog from the repository, null until the success callback assigns it; in
     * DELETE mode onCreate repoints it at selectedSampleProductsList.
     */
    private List<SampleProducts> sampleProductsList;

    /**
     * Adapter positions of products that were already stored as selected; in ADD mode clicks on
     * these positions are ignored, so stored picks cannot be unflagged there.
     */
    private List<Integer> samplesPositions = new ArrayList<>();

    ClearableEditText mSearchBar = null;


    /**
     * Read from preferences in onCreate and copied into each SamplesTemp built from the selection.
     */
    int doctorVisitId;
    /**
     * The done menu item; null until onCreateOptionsMenu runs, and checkDoneItem dereferences it.
     */
    MenuItem mMenuItem;

    private ArrayList<SampleProducts> selectedSamples;

    private ArrayList<SampleProducts> addMoreSamples;

    private ArrayList<SampleProducts> deleteMoreSamples;

    RecyclerView recyclerView;

    public TPDoctorAddSampleActivity() {
        selectedCount = 0;
    }

    /**
     * Compared case-insensitively against "ADD" and "DELETE"; any other value, including the empty
     * default, takes the DELETE-style fallback branches.
     */
    private String screenMode = "";

    View noSearchResult;

    private SampleProductsRepository sampleProductsRepository;

    TourPlannerRepository tourPlannerRepository;

    TPHeader tpHeaderCurrentObj;

    private SampleProducts sampleProducts;

    private boolean isFromHomeSearch;

    /**
     * Products chosen earlier, deserialized from the JSON stored in preferences; never null after
     * onCreate reaches the deserialization step.
     */
    List<SampleProducts> selectedSampleProductsList;
    /**
     * From the IS_SAMPLE extra; when true, done returns a result to the caller instead of starting
     * AddSamplesQuantityActivity.
     */
    boolean isSamplesFlag = false;

    Cursor sampleDetailsCursor;

    Menu menu;

    private SQLiteDatabase db;
    private boolean isSearchExpanded;

    /**
     * Search listener attached in onCreateOptionsMenu; each text change builds a new adapter, so
     * the click handler has to be attached again every time.
     */
    SearchView.OnQueryTextListener listener = new SearchView.OnQueryTextListener() {

        @Override
        public boolean onQueryTextSubmit(String query) {
            // Filtering already happens on every change, so submit adds nothing; returning false
            // leaves the SearchView's default handling in place.
            return false;
        }

        @Override
        public boolean onQueryTextChange(String newText) {

            if (!TextUtils.isEmpty(newText)) {
                // Matching is a lowercase substring test on the product name; for example the
                // query "Cre" matches a product named "Hand Cream".
                final String query = newText.toLowerCase();

                final List<SampleProducts> filteredModelList = new ArrayList<>();
                for (SampleProducts model : sampleProductsList) {
                    final String text = model.getProduct_Name().toLowerCase();
                    if (text.contains(query)) {
                        filteredModelList.add(model);
                    }
                }

                // ADD mode with at least one match shows the filtered list; with no match the
                // final branch runs instead and shows the stored selection in DELETE style.
                if ("ADD".equalsIgnoreCase(screenMode) && filteredModelList.size() > 0) {

                    // Positions are recomputed against the filtered list, because the new
                    // adapter's positions are indexes into filteredModelList, not the catalog.
                    placingAddIconForSearch(filteredModelList);

                    // Products matching a stored selection by code get that selection's quantity
                    // and stock, so earlier entries carry over to the rows being shown.
                    if (selectedSampleProductsList != null && selectedSampleProductsList.size() > 0) {
                        for (SampleProducts sample : selectedSampleProductsList) {
                            for (SampleProducts product : filteredModelList) {
                                if (product.getProduct_Code().equalsIgnoreCase(sample.getProduct_Code())) {
                                    product.setFlag(true);
                                    product.setQuantity_Provided(sample.getQuantity_Provided());
                                    product.setCurrent_Stock(sample.getCurrent_Stock());
                                }
                            }
                        }
                    }

                    mAdapter = new TPDoctorAddSampleListAdapter(filteredModelList, context, samplesPositions, "ADD", true);

                } else if ("DELETE".equalsIgnoreCase(screenMode) && selectedSampleProductsList.size() > 0) {

                    // In DELETE mode the filter only feeds samplesPositions; the adapter still
                    // receives the whole selected list.
                    placingAddIconForSearch(filteredModelList);
                    mAdapter = new TPDoctorAddSampleListAdapter(selectedSampleProductsList, context, samplesPositions, "DELETE", true);

                } else {
                    mAdapter = new TPDoctorAddSampleListAdapter(selectedSampleProductsList, context, samplesPositions, "DELETE", true);
                }

                // The previous adapter and its click listener are discarded, which is why
                // setOnItemClickListener is called again below.
                recyclerView.setAdapter(mAdapter);
                mAdapter.setOnItemClickListener(new TPDoctorAddSampleListAdapter.MyClickListener() {
                    @Override
                    public void onItemClick(int position, View v) {

                        // A locked position was stored as selected before this screen opened, so
                        // the click is dropped.
                        if ("ADD".equalsIgnoreCase(screenMode)) {
                            for (Integer integer : samplesPositions) {
                                if (position == integer) {
                                    return;
                                }
                            }
                        }

                        // Toggles the row: flag and isSelected move together, the flag is mirrored
                        // by product code onto catalog entries, and the count and title follow.
                        if (!mAdapter.getItemAt(position).isFlag()) {

                            mAdapter.getItemAt(position).setFlag(true);
                            mAdapter.getItemAt(position).setIsSelected(true);
                            // Same case-insensitive code match that setFlagByCode performs.
                            for (SampleProducts product : sampleProductsList) {
                                if (mAdapter.getItemAt(position).getProduct_Code() != null &&
                                        mAdapter.getItemAt(position).getProduct_Code().equalsIgnoreCase(product.getProduct_Code())) {
                                    product.setFlag(true);
                                }
                            }
                            selectedCount++;
                            mAdapter.notifyItemChanged(position);
                            checkDoneItem();

                        } else {
                            mAdapter.getItemAt(position).setFlag(false);
                            mAdapter.getItemAt(position).setIsSelected(false);

                            for (SampleProducts product : sampleProductsList) {
                                if (mAdapter.getItemAt(position).getProduct_Code() != null &&
                                        mAdapter.getItemAt(position).getProduct_Code().equalsIgnoreCase(product.getProduct_Code())) {
                                    product.setFlag(false);
                                }
                            }

                            selectedCount--;
                            mAdapter.notifyItemChanged(position);
                            checkDoneItem();
                        }
                    }
                });

                mAdapter.notifyDataSetChanged();

                // The empty-result view follows the filtered match count, not the size of the list
                // the adapter was given.
                if (filteredModelList.size() == 0) {
                    noSearchResult.setVisibility(View.VISIBLE);
                } else {
                    noSearchResult.setVisibility(View.GONE);
                }

            } else {

                // An empty query restores the unfiltered catalog and recomputes the locked
                // positions against it.
                if ("ADD".equalsIgnoreCase(screenMode) && sampleProductsList != null && sampleProductsList.size() > 0) {

                    placingAddIcon();

                    // Only the quantity is carried over from the stored selection on this path.
                    if (selectedSampleProductsList != null && selectedSampleProductsList.size() > 0) {
                        for (SampleProducts sample : selectedSampleProductsList) {
                            for (SampleProducts product : sampleProductsList) {
                                if (product.getProduct_Code().equalsIgnoreCase(sample.getProduct_Code())) {
                                    product.setFlag(true);
                                    product.setQuantity_Provided(sample.getQuantity_Provided());
                                }
                            }
                        }
                    }

                    mAdapter = new TPDoctorAddSampleListAdapter(sampleProductsList, context, samplesPositions, "ADD", true);

                } else if ("DELETE".equalsIgnoreCase(screenMode) && selectedSampleProductsList.size() > 0) {
                    placingAddIcon();
                    mAdapter = new TPDoctorAddSampleListAdapter(selectedSampleProductsList, context, samplesPositions, "DELETE", true);

                } else {
                    mAdapter = new TPDoctorAddSampleListAdapter(selectedSampleProductsList, context, samplesPositions, "DELETE", true);
                }

                // A fresh adapter again needs the click handler attached.
                recyclerView.setAdapter(mAdapter);
                mAdapter.setOnItemClickListener(new TPDoctorAddSampleListAdapter.MyClickListener() {
                    @Override
                    public void onItemClick(int position, View v) {

                        if ("ADD".equalsIgnoreCase(screenMode)) {
                            for (Integer integer : samplesPositions) {
                                if (position == integer) {
                                    return;
                                }
                            }
                        }

                        if (!mAdapter.getItemAt(position).isFlag()) {

                            mAdapter.getItemAt(position).setFlag(true);
                            mAdapter.getItemAt(position).setIsSelected(true);
                            // The adapter's list may not be sampleProductsList, so the flag is
                            // copied back by product code.
                            setFlagByCode(mAdapter.getItemAt(position), true);
                            selectedCount++;
                            mAdapter.notifyItemChanged(position);
                            checkDoneItem();

                        } else {
                            mAdapter.getItemAt(position).setFlag(false);
                            mAdapter.getItemAt(position).setIsSelected(false);
                            setFlagByCode(mAdapter.getItemAt(position), false);
                            selectedCount--;
                            mAdapter.notifyItemChanged(position);
                            checkDoneItem();
                        }
                    }
                });

                mAdapter.notifyDataSetChanged();

                // With no query, the empty-result view depends on whether the catalog itself has
                // rows.
                if (sampleProductsList.size() == 0) {
                    noSearchResult.setVisibility(View.VISIBLE);
                } else {
                    noSearchResult.setVisibility(View.GONE);
                }

            }

            // Returning true marks the change as handled by this listener.
            return true;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Any exception during setup is logged through LOG_TRACER instead of rethrown, so the
        // screen stays open with whatever was set up before the failure.
        try {
            setContentView(R.layout.activity_tpdoctor_add_sample);
            doctorVisitId = PreferenceUtils.getDoctorVisitId(TPDoctorAddSampleActivity.this);
            sampleProductsRepository = new SampleProductsRepository(this);
            sampleProducts = new SampleProducts();

            toolbar = findViewById(R.id.toolbar_samples);
            emptySamplesList = findViewById(R.id.sample_empty_list);
            tourPlannerRepository = new TourPlannerRepository(this);
            tpHeaderCurrentObj = tourPlannerRepository.getCurrentTPObj(this);

            // Must run before anything touches actionBar, which checkDoneItem and onPostResume use
            // for the title.
            SetUpToolBar();

            PrivilegeUtil privilegeUtil = new PrivilegeUtil(this);
            String sampleBringType = privilegeUtil.GetPrivilegeValue(PrivilegeUtil.Previlage.DCR_PRODUCTS_BRING_TYPE.name());
            // When the privilege value is empty, no catalog is requested; an empty list is used
            // and the empty-list view is shown.
            if (!sampleBringType.equalsIgnoreCase("")) {
                initializeData();
            } else {
                sampleProductsList = new ArrayList<>();
                emptySamplesList.setVisibility(View.VISIBLE);
            }


            recyclerView = findViewById(R.id.samples_recycler);
            noSearchResult = findViewById(R.id.empty_sample_state);
            // A click listener makes the empty-state view clickable, so taps on it are consumed
            // rather than reaching the views underneath.
            noSearchResult.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });

            recyclerView.addItemDecoration(new SimpleDividerItemDecoration(getApplicationContext()));
            recyclerView.setHasFixedSize(true);
            LinearLayoutManager layoutManager = new LinearLayoutManager(context);
            recyclerView.setLayoutManager(layoutManager);


            Intent intent = getIntent();
            if (intent != null) {
                // KEY_SCREEN_MODE decides which branch below builds the adapter; IS_SAMPLE decides
                // how done leaves the screen.
                isSamplesFlag = intent.getBooleanExtra("IS_SAMPLE", false);
                screenMode = intent.getStringExtra("KEY_SCREEN_MODE");
                // A missing mode becomes empty, which matches neither ADD nor DELETE, so the final
                // branch below is taken.
                if (screenMode == null) {
                    screenMode = "";
                }
            }
            Log.d("ScreenMode", screenMode + "");

            // Callers of DeserializeSampleProducts pass only a non-empty string; otherwise an
            // empty growable list is used.
            String selectedProducts = PreferenceUtils.getSelectedSamplesList(context);
            if (selectedProducts != null && selectedProducts.length() > 0) {
                selectedSampleProductsList = DeserializeSampleProducts(selectedProducts);
            } else {
                selectedSampleProductsList = new ArrayList<>();
            }

            if (sampleProductsList != null) {
                Log.d("SampleList", sampleProductsList.size() + "");
            }

            // ADD mode needs a non-empty catalog; example: with catalog codes A, B, C and stored
            // selection C, row C is flagged, position 2 is locked, and C's stored quantity and
            // stock are copied onto it.
            if (sampleProductsList != null && "ADD".equalsIgnoreCase(screenMode) && sampleProductsList.size() > 0) {

                // placingAddIcon replaces samplesPositions with a new list, so it has to run
                // before the adapter is given the field's current list.
                placingAddIcon();

                if (selectedSampleProductsList != null && selectedSampleProductsList.size() > 0) {
                    for (SampleProducts sample : selectedSampleProductsList) {
                        for (SampleProducts product : sampleProductsList) {
                            if (product.getProduct_Code().equalsIgnoreCase(sample.getProduct_Code())) {
                                product.setFlag(true);
                                product.setQuantity_Provided(sample.getQuantity_Provided());
                                product.setCurrent_Stock(sample.getCurrent_Stock());
                            }
                        }
                    }
                }

                mAdapter = new TPDoctorAddSampleListAdapter(sampleProductsList, context, samplesPositions, "ADD", false);

            } else if ("DELETE".equalsIgnoreCase(screenMode) && selectedSampleProductsList.size() > 0) {

                // Runs while sampleProductsList still holds the catalog, flagging catalog products
                // that were stored; the click lock that reads samplesPositions applies only in ADD
                // mode.
                if (sampleProductsList != null) {
                    placingAddIcon();
                }
                // In DELETE mode both fields point at one list, so the click handler and
                // addSelectedSamples walk exactly the rows the adapter shows.
                sampleProductsList = selectedSampleProductsList;
                mAdapter = new TPDoctorAddSampleListAdapter(selectedSampleProductsList, context, samplesPositions, "DELETE", false);

            } else {
                // Reached in ADD mode without catalog rows, in DELETE mode with an empty
                // selection, or for any other mode, and always shows the stored selection.
                mAdapter = new TPDoctorAddSampleListAdapter(selectedSampleProductsList, context, samplesPositions, "DELETE", false);
            }

            recyclerView.setAdapter(mAdapter);
            // Example: with selectedCount at 2, tapping an unflagged row sets its flag, raises the
            // count to 3 and the title to "3 Selected"; tapping it again returns to 2.
            mAdapter.setOnItemClickListener(new TPDoctorAddSampleListAdapter.MyClickListener() {
                @Override
                public void onItemClick(int position, View v) {

                    if ("ADD".equalsIgnoreCase(screenMode)) {
                        for (Integer integer : samplesPositions) {
                            if (position == integer) {
                                return;
                            }
                        }
                    }
                    if (!mAdapter.getItemAt(position).isFlag()) {

                        mAdapter.getItemAt(position).setFlag(true);
                        mAdapter.getItemAt(position).setIsSelected(true);
                        setFlagByCode(mAdapter.getItemAt(position), true);
                        selectedCount++;
                        mAdapter.notifyItemChanged(position);
                        checkDoneItem();

                    } else {
                        mAdapter.getItemAt(position).setFlag(false);
                        mAdapter.getItemAt(position).setIsSelected(false);
                        setFlagByCode(mAdapter.getItemAt(position), false);
                        selectedCount--;
                        mAdapter.notifyItemChanged(position);
                        checkDoneItem();
                    }
                }
            });
        } catch (Exception ex) {
            LOG_TRACER.e("TPDoctorAddSampleActivity", "onCreate", "", "", "Error : " + Log.getStackTraceString(ex).toString(), this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        try {
            // The count is taken from the adapter rather than trusted from the field, so the title
            // matches the adapter's selected rows after every resume.
            selectedCount = mAdapter.getSelectedItemCount();
            if (selectedCount <= 0) {
                actionBar.setTitle("Samples/Input List");
            } else {
                actionBar.setTitle(selectedCount + " Selected");
            }
        } catch (Exception ex) {
            LOG_TRACER.e("TPDoctorAddSampleActivity", "onPostResume", "", "", "Error : " + Log.getStackTraceString(ex).toString(), this);
        }
    }

    /**
     * Flags every catalog product whose code matches a stored selection and records its catalog
     * index; example: catalog A, B, C with stored C, A gives positions [0, 2], in catalog order. A
     * product matching two stored entries is added twice.
     */
    private void placingAddIcon() {

        samplesPositions = new ArrayList<>();

        if (selectedSampleProductsList != null && selectedSampleProductsList.size() > 0) {

            for (SampleProducts product : sampleProductsList) {

                for (SampleProducts sample : selectedSampleProductsList) {
                    if (sample.getProduct_Code().equalsIgnoreCase(product.getProduct_Code())) {
                        product.setFlag(true);
                        // indexOf returns the first element equal to product, so the recorded
                        // index is the first equal entry's index.
                        samplesPositions.add(sampleProductsList.indexOf(product));
                    }
                }
            }
        }
    }

    /**
     * Same as placingAddIcon but indexes into the filtered list shown by the search adapter;
     * example: filtered B, C with stored C gives positions [1].
     */
    private void placingAddIconForSearch(List<SampleProducts> filteredModelList) {

        samplesPositions = new ArrayList<>();
        if (selectedSampleProductsList != null && selectedSampleProductsList.size() > 0) {
            for (SampleProducts product : filteredModelList) {
                for (SampleProducts sample : selectedSampleProductsList) {
                    if (sample.getProduct_Code().equalsIgnoreCase(product.getProduct_Code())) {
                        product.setFlag(true);
                        samplesPositions.add(filteredModelList.indexOf(product));
                    }
                }
            }
        }
    }

    /**
     * Mirrors a toggled row's flag onto every catalog entry with the same code, compared
     * case-insensitively; returns quietly when there is no catalog or the item has no code.
     */
    private void setFlagByCode(SampleProducts item, boolean flag) {
        if (sampleProductsList == null || item.getProduct_Code() == null) {
            return;
        }
        for (SampleProducts product : sampleProductsList) {
            if (item.getProduct_Code().equalsIgnoreCase(product.getProduct_Code())) {
                product.setFlag(flag);
            }
        }
    }

    /**
     * Keeps the done item visible in every case and shows the default title when nothing is
     * counted, or "N Selected" otherwise.
     */
    private void checkDoneItem() {
        mMenuItem.setVisible(true);
        mMenuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        if (selectedCount <= 0) {
            actionBar.setTitle("Samples/Input List");
            mMenuItem.setVisible(true);
        } else {
            actionBar.setTitle(selectedCount + " Selected");
        }
    }


    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        getMenuInflater().inflate(R.menu.menu_done, menu);

        final MenuItem searchMenu = menu.findItem(R.id.search);
        mMenuItem = menu.findItem(R.id.done_icon);

        final SearchView searchView = (SearchView) MenuItemCompat.getActionView(searchMenu);
        searchView.clearFocus();
        searchView.setMaxWidth(Integer.MAX_VALUE);
        // The field listener, not this activity's own onQueryTextChange, receives the search text.
        searchView.setOnQueryTextListener(listener);

        // KEY_ADD_SAMPLES only forces the done item visible; it never hides it.
        if (getIntent().getBooleanExtra("KEY_ADD_SAMPLES", false)) {
            mMenuItem.setVisible(true);
        }

        // DELETE mode hides search here, but the size check below runs last and decides the search
        // item's visibility in every mode.
        if ("DELETE".equalsIgnoreCase(screenMode)) {
            searchMenu.setVisible(false);
            mMenuItem.setVisible(true);
        }

        // In DELETE mode sampleProductsList points at the selection, so a non-empty selection
        // shows the search item again.
        if (sampleProductsList != null && sampleProductsList.size() > 0) {
            searchMenu.setVisible(true);
        } else {
            searchMenu.setVisible(false);
        }

        this.menu = menu;
        return true;
    }

    /**
     * Rebuilds the selection from every flagged product and saves it; in DELETE mode the source is
     * the selection itself, so rows whose flag was cleared by a click are dropped.
     */
    private void addSelectedSamples() {
        // Falls back to the stored selection when no catalog was loaded.
        List<SampleProducts> source = sampleProductsList != null ? sampleProductsList : selectedSampleProductsList;
        selectedSampleProductsList = new ArrayList<>();
        for (SampleProducts product : source) {
            if (product.isFlag()) {
                selectedSampleProductsList.add(product);
            }
        }
        // The saved list is what the next screen or the caller reads back through PreferenceUtils.
        PreferenceUtils.setSelectedSamplesList(context, selectedSampleProductsList);
        Intent addSamplesIntent = new Intent(TPDoctorAddSampleActivity.this, AddSamplesQuantityActivity.class);
        // The same intent serves as a start request or as result data; in both cases this screen
        // finishes.
        if (!isSamplesFlag) {
            startActivity(addSamplesIntent);
            finish();
        } else {
            setResult(Activity.RESULT_OK, addSamplesIntent);
            finish();
        }
    }

    /**
     * For each added code, appends every entry in selectedSamples whose code matches
     * case-insensitively to addMoreSamples, so a code matching several entries adds each.
     */
    private void insertNewSamples(List<String> addedSamples) {
        for (String sample : addedSamples) {
            for (SampleProducts samplesOBj : selectedSamples) {
                if (samplesOBj.getProduct_Code().equalsIgnoreCase(sample)) {
                    addMoreSamples.add(samplesOBj);
                }

            }
        }
        SamplesTemp samplesTemp = new SamplesTemp();
        for (SampleProducts sample : addMoreSamples) {
            samplesTemp.setProductCode(sample.getProduct_Code());
            samplesTemp.setProductName(sample.getProduct_Name());
            samplesTemp.setQuantityProvided(0);
            samplesTemp.setQuantityInHand(sample.getCurrent_Stock());
            samplesTemp.setDoctorVisitId(doctorVisitId);
        }
    }

    private void deleteNewSamples(List<String> deletedSample) {
        for (String sampleCode : deletedSample) {
            Log.d("AddSamples", "Deleted Product Code" + sampleCode);
        }

    }

    private void insertSamples() {
        SamplesTemp samplesTemp = new SamplesTemp();
        for (SampleProducts sample : selectedSamples) {
            samplesTemp.setProductCode(sample.getProduct_Code());
            samplesTemp.setProductName(sample.getProduct_Name());
            samplesTemp.setQuantityProvided(0);
            samplesTemp.setQuantityInHand(sample.getCurrent_Stock());
            samplesTemp.setDoctorVisitId(doctorVisitId);
        }
    }

    /**
     * Asks before removing earlier samples; the message counts deletedSample, and neither button
     * finishes this activity.
     */
    private void showAlertDialog(final List deletedSample, final List addedSamples) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);

        // set title
        alertDialogBuilder.setTitle("Alert");

        // set dialog message
        alertDialogBuilder
                .setMessage("Do you want to remove " + deletedSample.size() + " samples you have previously added")
                .setPositiveButton("yes", new DialogInterface.OnClickListener() {
                    // After deletion and any additions, the quantity screen opens when
                    // selectedSamples still has entries, otherwise the visit details list opens.
                    public void onClick(DialogInterface dialog, int id) {
                        deleteNewSamples(deletedSample);
                        Intent addSamplesActivity;
                        if (addedSamples.size() > 0) {
                            insertNewSamples(addedSamples);
                        }
                        if (selectedSamples.size() > 0) {
                            addSamplesActivity = new Intent(TPDoctorAddSampleActivity.this, AddSamplesQuantityActivity.class);
                            startActivity(addSamplesActivity);
                        } else {
                            addSamplesActivity = new Intent(TPDoctorAddSampleActivity.this, AddDoctorVisitDetailsListActivity.class);
                            startActivity(addSamplesActivity);
                        }
                    }
                })
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    // Declining leaves the samples as they were and opens the visit details list.
                    public void onClick(DialogInterface dialog, int id) {
                        Intent intent = new Intent(TPDoctorAddSampleActivity.this, AddDoctorVisitDetailsListActivity.class);
                        startActivity(intent);
                    }
                });

        // create alert dialog
        AlertDialog alertDialog = alertDialogBuilder.create();

        // show it
        alertDialog.show();
    }

    /**
     * Registers the result callback first so the request below reports to it.
     */
    private void initializeData() {
        samples = new ArrayList<>();
        sampleProductsRepository.setGetSampleProductsCBListner(new SampleProductsRepository.GetSampleProductsCBListner() {
            @Override
            public void getSampleProductsSuccessCB(List<SampleProducts> sampleProducts) {
                // A null or empty result leaves sampleProductsList as it was and shows the
                // empty-list view; failures are only logged.
                if (sampleProducts != null && sampleProducts.size() > 0) {
                    sampleProductsList = sampleProducts;
                    emptySamplesList.setVisibility(View.GONE);
                } else {
                    emptySamplesList.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void getSampleProductsFailureCB(String value) {
                Log.d("Sample Products Error", value);
            }
        });
        PreferenceUtils.getRegionCode(TPDoctorAddSampleActivity.this);
        sampleProductsRepository.GetSampleProductsForTP("");
    }


    /**
     * Installs the toolbar as the action bar with a white back arrow as the up indicator; the up
     * press is handled in onOptionsItemSelected.
     */
    private void SetUpToolBar() {
        setSupportActionBar(toolbar);
        actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        Drawable upArrow = getResources().getDrawable(R.mipmap.ic_arrow_back_white_24dp);
        actionBar.setHomeAsUpIndicator(upArrow);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id) {
            case R.id.done_icon:
                addSelectedSamples();
                return true;
            // Up goes to the visit details list rather than just closing this screen.
            case android.R.id.home:
                gotoAddDoctorVisitActivity(getApplicationContext());
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK is required because callers may pass a non-activity context such as
     * the application context; CLEAR_TOP brings an existing visit details screen forward and
     * removes activities above it.
     */
    public static void gotoAddDoctorVisitActivity(Context context) {
        Intent intent = new Intent(context, AddDoctorVisitDetailsListActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        context.startActivity(intent);
    }

    /**
     * Not registered with the search view; listener handles the query text.
     */
    @Override
    public boolean onQueryTextSubmit(String s) {
        return false;
    }

    @Override
    public boolean onQueryTextChange(String s) {
        return false;
    }


    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        return false;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    /**
     * Parses a JSON array of SampleProducts with Gson.
     */
    private List<SampleProducts> DeserializeSampleProducts(String SampleProductList) {
        Gson gson = new Gson();
        List<SampleProducts> productList = new ArrayList<>();
        SampleProducts[] products = gson.fromJson(SampleProductList, SampleProducts[].class);
        productList = Arrays.asList(products);
        // Arrays.asList returns a fixed-size view. Copying it into an ArrayList makes the list
        // growable.
        productList = new ArrayList<SampleProducts>(productList);

        return productList;
    }

    /**
     * Only resultCode 1, the value of Activity.RESULT_FIRST_USER, updates screenMode; the adapter
     * is not rebuilt here, so the new mode only takes effect where screenMode is read later, such
     * as clicks and searches.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if(resultCode == 1){
            if (data != null) {
                screenMode = data.getStringExtra("KEY_SCREEN_MODE");
                if (screenMode == null) {
                    screenMode = "";
                }
            }
        }

    }
}
