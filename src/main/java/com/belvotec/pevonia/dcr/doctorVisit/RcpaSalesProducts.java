/*
 * Shows the region's sales products for the current DCR date so the user can pick one for an RCPA
 * entry, and filters them by name as the user types in the toolbar search. onCreate loads the
 * products through DetailedProductsRepository into rcpaSalesProducts. When the screen is opened
 * from a chemist-day visit, it first reads the saved doctor and that visit's existing RCPA rows,
 * so that matching products can be flagged as already added. Tapping a product that is not flagged
 * opens RcpaEntry with its id, name and code and closes this screen. Search rebuilds the adapter
 * from a filtered copy of the full list on every change to the query.
 */
package com.belvotec.pevonia.dcr.doctorVisit;

import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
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
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.belvotec.pevonia.Adapters.RcpaSalesProductsAdapter;
import com.belvotec.pevonia.ClearableEditText;
import com.belvotec.pevonia.R;
import com.belvotec.pevonia.db.DCRChemistDayRCPAOwnRepository;
import com.belvotec.pevonia.db.DatabaseHandler;
import com.belvotec.pevonia.db.DetailedProductsRepository;
import com.belvotec.pevonia.models.DCRChemsitDayRCPAOwn;
import com.belvotec.pevonia.models.DCRDoctorVisit;
import com.belvotec.pevonia.models.DetailedProducts;
import com.belvotec.pevonia.preference.PreferenceUtils;
import com.belvotec.pevonia.utils.DateHelper;
import com.belvotec.pevonia.utils.GPSTracker;
import com.belvotec.pevonia.utils.PrivilegeUtil;
import com.belvotec.pevonia.utils.SimpleDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

/**
 * The activity's own TextWatcher, OnEditorActionListener and OnQueryTextListener methods do
 * nothing; the toolbar SearchView is wired to the listener field instead.
 */
public class RcpaSalesProducts extends AppCompatActivity implements TextWatcher,TextView.OnEditorActionListener,SearchView.OnQueryTextListener{
    Menu mMenu = null;
    ActionBar mActionBar;
    private boolean isFromHomeSearch;
    ClearableEditText mSearchBar = null;
    DatabaseHandler databaseHandler;
    Toolbar toolbar;
    MenuItem mMenuItem;
    final Context context = this;
    private SQLiteDatabase db;
    private boolean isSearchExpanded;
    RecyclerView recyclerView;
    /**
     * Full, unfiltered product list; search results are built as separate lists from it, so a
     * query never narrows it. The product callback replaces this reference rather than adding to
     * it.
     */
    private List<DetailedProducts> rcpaSalesProducts = new ArrayList<>();
    TextView noSearchResult;
    /**
     * Replaced by a new adapter on every query change, so code that needs the adapter currently
     * shown must read this field at the time of use.
     */
    RcpaSalesProductsAdapter mAdapter;
    private boolean flagLoading;
    int selectedCount = 0;
    private String customerLatitude, customerLongitude;
    private AddChemistActivity mActivity = null;
    boolean isFromChemistDayVisit;
    /**
     * Product rows already saved for this chemist visit and doctor; null until the repository
     * callback delivers them, and then used to flag products as already added.
     */
    List<DCRChemsitDayRCPAOwn> dayRCPAOwnList;
    /**
     * Doctor parsed from the JSON kept in preferences; it stays null when no such JSON exists, and
     * then no saved RCPA rows are looked up.
     */
    DCRDoctorVisit setlectedDoctorObject ;

    private boolean isSearch;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_products);
        toolbar = (Toolbar) findViewById(R.id.toolbar_products);
        SetUpToolBar();
        if(getIntent() != null){
            isFromChemistDayVisit =  getIntent().getBooleanExtra("Is_From_Field_Chemist_Visit",false);
                // The chemist-day lookup runs before initializeData because product flagging reads
                // dayRCPAOwnList, which only getSelectedProduct fills.
                if (isFromChemistDayVisit){
                String DoctorObj =   PreferenceUtils.getSelectedChemistRCPADoctorObj(this);
                if (DoctorObj != null){
                    setlectedDoctorObject = new Gson().fromJson(DoctorObj, DCRDoctorVisit.class);
                }
                getSelectedProduct();
            }
        }else{
            isFromChemistDayVisit = false;
        }

        // Called before the adapter is created below, so a product list delivered during this call
        // is the one the adapter receives.
        initializeData();

        db = this.openOrCreateDatabase("DATABASE_NAME", MODE_PRIVATE, null);
        recyclerView = (RecyclerView) findViewById(R.id.products_recycler);
        noSearchResult = (TextView) findViewById(R.id.empty_product_state);
        recyclerView.addItemDecoration(new SimpleDividerItemDecoration(getApplicationContext()));
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(mLayoutManager);
        databaseHandler = new DatabaseHandler(context);
        db.close();
        // From here db refers to the handler's readable database, which onDestroy closes.
        db = databaseHandler.getReadableDatabase();
        mAdapter = new RcpaSalesProductsAdapter(rcpaSalesProducts, this);
        recyclerView.setAdapter(mAdapter);

    }
    /**
     * Queries saved RCPA rows for the current DCR id and chemist visit id. It matches the doctor
     * by code when one is set, otherwise by name plus speciality. With neither set, no query runs
     * and dayRCPAOwnList stays null. The failure callback is empty, so a failed query also leaves
     * the list null and no product is flagged.
     */
    private void getSelectedProduct() {
        DCRChemistDayRCPAOwnRepository dcrChemistDayRCPAOwnRepository  = new DCRChemistDayRCPAOwnRepository(this);
        dcrChemistDayRCPAOwnRepository.setGetDCRChemistRcpaOwn(new DCRChemistDayRCPAOwnRepository.GetDCRChemistDayRcpaOwn() {
            @Override
            public void GetDCRChemistDayRcpaOwnSuccess(List<DCRChemsitDayRCPAOwn> DCRChemistRCPAListOwnObj) {
                // Copied into a new ArrayList, so later changes to the repository's list do not
                // reach this field.
                dayRCPAOwnList = new ArrayList<>(DCRChemistRCPAListOwnObj);

            }

            @Override
            public void GetDCRChemistDayRcpaOwnFailure(String failureFrom) {

            }
        });

        if (setlectedDoctorObject != null) {
            if (!TextUtils.isEmpty(setlectedDoctorObject.getDoctor_Code())) {
                dcrChemistDayRCPAOwnRepository.getRCPAOwnListWithDoctorCodeFromDBWithDoctorCode(PreferenceUtils.getDCRId(this), PreferenceUtils.getDCRChemistDayChemistVisitId(this), setlectedDoctorObject.getDoctor_Code());
            } else if (!TextUtils.isEmpty(setlectedDoctorObject.getDoctor_Name())) {
                dcrChemistDayRCPAOwnRepository.getRCPAOwnListWithDoctorCodeFromDBWithDoctorName(PreferenceUtils.getDCRId(this), PreferenceUtils.getDCRChemistDayChemistVisitId(this), setlectedDoctorObject.getDoctor_Name(), setlectedDoctorObject.getSpeciality_Name());
            }
        }
    }
    @Override
    protected void onDestroy() {
        if (db != null) {
            db.close();
        }
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Checked on every resume, not only at creation.
        CheckifGPSEnabled();
        mAdapter.setOnItemClickListener(new RcpaSalesProductsAdapter.MyClickListener() {
            @Override
            public void onItemClick(int position, View v) {
                // Products flagged as already added ignore the tap. Others open RcpaEntry with
                // quantity 0 and the chemist-visit flag, and this screen finishes, so it is not
                // left on the back stack.
                if (!mAdapter.getItemAt(position).isAlreadyAdded()){
                    Intent rcpaEntry = new Intent(RcpaSalesProducts.this,RcpaEntry.class);
                    rcpaEntry.putExtra("Is_From_Field_Chemist_Visit", isFromChemistDayVisit);
                    rcpaEntry.putExtra("KEY_PRODUCT_ID", mAdapter.getItemAt(position).getDetail_Product_Id());
                    rcpaEntry.putExtra("KEY_PRODUCT_NAME", mAdapter.getItemAt(position).getProduct_Name());
                    rcpaEntry.putExtra("KEY_PRODUCT_CODE", mAdapter.getItemAt(position).getProduct_Code());
                    rcpaEntry.putExtra("KEY_PRODUCT_QUANTITY",0);
                    startActivity(rcpaEntry);
                    finish();
                }
            }
        });
    }

    /**
     * Only a privilege value of YES, in any letter case, makes location mandatory; a missing
     * privilege counts as NO. When location is mandatory and the tracker cannot get a location,
     * the tracker's GPS alert is shown.
     */
    public void CheckifGPSEnabled() {
        PrivilegeUtil mPrivilegeUtil = new PrivilegeUtil(this);
        GPSTracker gpsTracker = new GPSTracker(this);

        String isMandate = mPrivilegeUtil.GetPrivilegeValue(PrivilegeUtil.Previlage.APP_GEO_LOCATION_MANDATORY.name());
        String YesorNo = (isMandate == null) ? "NO" : isMandate;

        if (YesorNo.equalsIgnoreCase("YES")) {
            if (!gpsTracker.canGetLocation()) {
                gpsTracker.showMandateGPSAlert();
            }
        }
    }
    private void SetUpToolBar() {
        setSupportActionBar(toolbar);
        mActionBar = getSupportActionBar();
        mActionBar.setDisplayHomeAsUpEnabled(true);
        mActionBar.setHomeAsUpIndicator(getResources().getDrawable(R.mipmap.ic_arrow_back_white_24dp));
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // isFromHomeSearch chooses the expanded-search menu, makes the cancel item visible and
        // opens the search view at once.
        if (isFromHomeSearch){
            getMenuInflater().inflate(R.menu.menu_auth_customer_expand, menu);
        }
        else {
            getMenuInflater().inflate(R.menu.menu_activity, menu);
        }

        mMenu = menu;
        mSearchBar = (ClearableEditText) findViewById(R.id.searchBox);
        mSearchBar.setVisibility(View.GONE);
        final MenuItem cancelItem = menu.findItem(R.id.action_cancel);
        if (cancelItem != null){
            if (isFromHomeSearch){
                cancelItem.setVisible(true);
            }
            else {
                cancelItem.setVisible(false);
            }

        }
        MenuItem searchItem = menu.findItem(R.id.search);
        SearchView searchView = (SearchView) MenuItemCompat.getActionView(searchItem);
        searchView.clearFocus();
        // Queries go to the listener field, not to this activity's own onQueryTextChange.
        searchView.setOnQueryTextListener(listener);
        if (searchItem != null) {
            MenuItemCompat.setOnActionExpandListener(searchItem,
                    new MenuItemCompat.OnActionExpandListener() {
                        @Override
                        public boolean onMenuItemActionExpand(MenuItem item) {
                            // The visibility and flag changes are posted to run 10 ms later on the
                            // main thread instead of inside the expand callback; returning true
                            // lets the expand proceed.
                            new Handler().postDelayed(new Runnable() {
                                @Override public void run() {
                                    mSearchBar.setVisibility(View.GONE);
                                    if (cancelItem != null){
                                        cancelItem.setVisible(true);
                                    }
                                    isSearchExpanded = true;
                                }
                            }, 10);
                            return true;
                        }

                        @Override
                        public boolean onMenuItemActionCollapse(MenuItem item) {
                            new Handler().postDelayed(new Runnable() {
                                @Override public void run() {
                                    mSearchBar.setVisibility(View.GONE);
                                    if (cancelItem != null){
                                        cancelItem.setVisible(false);
                                    }
                                    isSearchExpanded = false;
                                    // In home-search mode, collapsing the search also leaves the
                                    // screen: through this activity's back handling on a
                                    // chemist-day visit, otherwise through mActivity.
                                    if (isFromHomeSearch){
                                        if (isFromChemistDayVisit){
                                            RcpaSalesProducts.this.onBackPressed();
                                        }else {
                                            mActivity.onBackPressed();
                                        }
                                    }
                                }
                            }, 10);
                            return true;
                        }
                    });
        }
        if(isFromHomeSearch){
            searchView.onActionViewExpanded();
        }
        return true;
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
    SearchView.OnQueryTextListener listener =
            new SearchView.OnQueryTextListener() {
                @Override
                public boolean onQueryTextSubmit(String query) {


                    return false;
                }

                @Override
                public boolean onQueryTextChange(String newText) {
                    // Matching is a case-insensitive substring test on the product name, run
                    // against the full list; for example, "para" keeps "Paracetamol 500" and drops
                    // "Ibuprofen". An empty query matches every product.
                    String query = newText.toLowerCase();
                    List<DetailedProducts> tempList  = new ArrayList<>();
                    for (int i = 0; i < rcpaSalesProducts.size(); i++) {
                        if (rcpaSalesProducts.get(i).getProduct_Name().toLowerCase().contains(query)){
                            tempList.add(rcpaSalesProducts.get(i));
                            if (noSearchResult.getVisibility() == View.VISIBLE){
                                noSearchResult.setVisibility(View.GONE);

                            }
                        }else {
                            if (tempList.size() == 0){
                                noSearchResult.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                    // A new layout manager and adapter are built from the filtered list on each
                    // change, replacing mAdapter.
                    recyclerView.setLayoutManager(new LinearLayoutManager(RcpaSalesProducts.this));
                    mAdapter = new RcpaSalesProductsAdapter(tempList,RcpaSalesProducts.this);
                    recyclerView.setAdapter(mAdapter);
                    mAdapter.notifyDataSetChanged();
                    return true;
                }
            };


    @Override
    public void onBackPressed() {
        // super.onBackPressed already finishes this activity. Outside a chemist-day visit,
        // AddChemistActivity is then started; on a chemist-day visit, finish is called again.
        super.onBackPressed();
        if(isFromChemistDayVisit){
            finish();
        }else{
            startActivity(new Intent(RcpaSalesProducts.this,AddChemistActivity.class));
        }

    }

    /**
     * Loads SALES products for the region stored in preferences, first converting the stored DCR
     * date from dd-MMM-yyyy to the database format. On failure the message is only logged and
     * rcpaSalesProducts keeps its previous list.
     */
    private void initializeData() {
        DetailedProductsRepository detailedProductsRepository = new DetailedProductsRepository(RcpaSalesProducts.this);
        detailedProductsRepository.setGetDetailProductsCBListner(new DetailedProductsRepository.GetDetailProductsCBListner() {
            @Override
            public void getDetailProductsSuccessCB(List<DetailedProducts> detailedProductsList) {
                rcpaSalesProducts = new ArrayList<>(detailedProductsList);
                // Flagging needs both the chemist-day path and a delivered RCPA list. Product
                // codes are compared ignoring case, so a saved row with code ab12 flags the
                // product AB12. Each saved row is checked against every product, so one row flags
                // all products that share its code.
                if (isFromChemistDayVisit && dayRCPAOwnList != null){
                        // Mark products that already have an RCPA entry for this visit
                        for (DCRChemsitDayRCPAOwn ownProductList : dayRCPAOwnList){
                            for (DetailedProducts detailedProducts : rcpaSalesProducts){
                                if (detailedProducts.getProduct_Code().equalsIgnoreCase(ownProductList.getProduct_Code())){
                                    detailedProducts.setIsAlreadyAdded(true);
                                }
                            }
                        }

                }
            }

            @Override
            public void getDetailProductsFailureCB(String failureMessage) {
                Log.d("Error", failureMessage);
            }
        });
        String strDate = PreferenceUtils.getDCRDate(this);
        String fromDate = DateHelper.getDBFormat(strDate, "dd-MMM-yyyy");
        detailedProductsRepository.GetDetailedProductsData(PreferenceUtils.getRegionCode(this), "SALES", fromDate);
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

    @Override
    public boolean onEditorAction(TextView v, int keyCode, KeyEvent event) {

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
}
