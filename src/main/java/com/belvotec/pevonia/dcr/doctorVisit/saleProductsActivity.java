/*
 * Lets the user pick products for a sales order that belongs to either a doctor visit or a chemist
 * visit, saves the picks as order lines and then opens the quantity screen. onCreate reads intent
 * extras and preferences, looks up the doctor visit, loads the product list for the visit's region
 * and date, and reads the order header for the given order entry id so it can mark products
 * already on that order. Tapping a row toggles an isSelected flag on the shared product objects
 * and keeps selectedCount and the toolbar title in step. Search rebuilds the adapter over a
 * filtered list that holds the same objects. The done menu item turns the selected products into
 * OrderDetails rows, writes the header through OrderRepository and passes the order entry id to
 * SaleProductsQunatityActivity.
 */
package com.belvotec.pevonia.dcr.doctorVisit;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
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
import com.belvotec.pevonia.R;
import com.belvotec.pevonia.db.DCRDoctorVisitRepository;
import com.belvotec.pevonia.db.DCRHeaderRepository;
import com.belvotec.pevonia.db.DetailedProductsRepository;
import com.belvotec.pevonia.db.OrderRepository;
import com.belvotec.pevonia.models.Customer;
import com.belvotec.pevonia.models.DCRDoctorVisit;
import com.belvotec.pevonia.models.DetailedProducts;
import com.belvotec.pevonia.models.OrderDetails;
import com.belvotec.pevonia.models.OrderHeader;
import com.belvotec.pevonia.preference.PreferenceUtils;
import com.belvotec.pevonia.utils.DateHelper;
import com.belvotec.pevonia.utils.GPSTracker;
import com.belvotec.pevonia.utils.PrivilegeUtil;
import com.belvotec.pevonia.utils.SimpleDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class saleProductsActivity extends AppCompatActivity implements TextWatcher, TextView.OnEditorActionListener,
        SearchView.OnQueryTextListener {
    RecyclerView recyclerView;
    ActionBar mActionBar;
    Toolbar toolbar;
    private SaleProductListAdapter mAdapter;
    /**
     * Held from onCreateOptionsMenu so checkDoneItem can reveal the done icon later; it stays null
     * until the options menu has been created.
     */
    Menu menu = null;
    /**
     * Running count of selected rows that drives the toolbar title. Taps raise or lower it by one,
     * and onPostResume resets it from the adapter.
     */
    int selectedCount = 0;
    private List<DetailedProducts> detailedProductsList;
    /**
     * Holds the rows shown while a search is active. onListItemClick indexes it by adapter
     * position when a tap comes from the search adapter. When the query is empty it is the same
     * list object as detailedProductsList.
     */
    List<DetailedProducts> filteredList = new ArrayList<>();
    boolean isFromPOB;
    Intent intent;
    OrderRepository mOrderRepository;
    int doctorVisitId;
    /**
     * Mode values are matched in onListItemClick. NEW lets every row toggle. ADD_MORE leaves rows
     * already on the order untouched.
     */
    public static final String MODE_NEW = "NEW";
    public static final String MODE_MODIFY = "MODIFY";
    public static final String MODE_ADD_MORE = "ADD_MORE";
    private String mode;
    private DCRDoctorVisit dcrDoctorVisit;
    private DCRDoctorVisitRepository dcrDoctorVisitRepository;
    private DCRHeaderRepository dcrHeaderRepository;
    int dcrId, orderEntryId;
    private List<OrderDetails> orderDetailsList;
    /**
     * Order lines the header already had when the screen opened. addSelectedProducts reuses these
     * rows instead of creating new ones for products that are still selected.
     */
    private List<OrderDetails> existingOrderDetails;
    /**
     * Order header for orderEntryId, set by the lookup in setSelectedProductList. If it stays
     * null, the done action closes the screen without saving.
     */
    OrderHeader mOrderHeader;
    TextView noSearchResult;
    boolean isFromChemistDay;
    final Context context = this;
    int order_Id;
    List<OrderHeader> orderHeaderList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_products);

        // A chemist visit has no doctor visit id, so the id is read from preferences only on the
        // doctor path; on the chemist path doctorVisitId stays 0.
        if (getIntent() != null && getIntent().getBooleanExtra("Is_From_Field_Chemist_Visit", false)) {
            isFromChemistDay = true;
        } else {
            isFromChemistDay = false;
            doctorVisitId = PreferenceUtils.getDoctorVisitId(this);
        }
        isFromPOB = getIntent().getBooleanExtra("IS_FROM_POB", false);
        dcrId = PreferenceUtils.getDCRId(this);
        dcrDoctorVisitRepository = new DCRDoctorVisitRepository(this);
        dcrHeaderRepository = new DCRHeaderRepository(this);
        mOrderRepository = new OrderRepository(this);
        toolbar = (Toolbar) findViewById(R.id.toolbar_products);
        SetUpToolBar();
        recyclerView = (RecyclerView) findViewById(R.id.products_recycler);
        noSearchResult = (TextView) findViewById(R.id.empty_product_state);
        recyclerView.addItemDecoration(new SimpleDividerItemDecoration(
                getApplicationContext()));
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(mLayoutManager);
        detailedProductsList = new ArrayList<>();
        intent = getIntent();
        // Falls back to 0 when the extra is absent, and that 0 is then passed to
        // getOrderHeaderBasedOnOrderId.
        orderEntryId = intent.getIntExtra(getString(R.string.order_entry_id), 0);
        // Must run before loadDetailProductLists, because the doctor path there reads
        // dcrDoctorVisit for the region code. If dcrDoctorVisit is still null at that point, no
        // products are requested.
        if (!isFromChemistDay)
            SetDoctorVisitDetails();
        // Any intent that does not set isAddMore opens in NEW mode, where rows already on the
        // order can still be deselected.
        if (getIntent().getBooleanExtra("isAddMore", false)) {
            mode = MODE_ADD_MORE;
        } else {
            mode = MODE_NEW;
        }
        loadDetailProductLists();
        // Runs after the products load because its callback walks detailedProductsList to flag
        // products already on the order.
        setSelectedProductList();
        // Built with whatever detailedProductsList holds at this point. A later reassignment of
        // the field would not reach this adapter.
        mAdapter = new SaleProductListAdapter(detailedProductsList, this);
        mAdapter.setMode(mode);
        mAdapter.setOnItemClickListener(new SaleProductListAdapter.MyClickListener() {
            @Override
            public void onItemClick(int position, View v) {
                onListItemClick(position, v, false);
            }
        });
        recyclerView.setAdapter(mAdapter);
        if (isFromPOB) {
            mActionBar.setTitle("Product List");
        }

    }

    /**
     * Fetches the doctor's order headers for the DCR date with customer type "D" and keeps the
     * last header in the returned list as mOrderHeader, replacing orderHeaderList with the result.
     */
    private void getOrderHeaderDetails() {
        mOrderRepository.setGetOrderHeaders(new OrderRepository.GetOrderHeaders() {
            @Override
            public void GetOrderHeadersSuccess(List<OrderHeader> dcrList) {
                orderHeaderList = dcrList;
                mOrderHeader = orderHeaderList.get(orderHeaderList.size() - 1);
            }

            @Override
            public void GetOrderHeadersFailure(String failureMsg) {
                Log.d("Error", "" + failureMsg);
            }
        });
        mOrderRepository.getOrderHeadersFromDB(dcrDoctorVisit.getDoctor_Code(), dcrDoctorVisit.getDoctor_Region_Code(),
                DateHelper.getDBFormat(PreferenceUtils.getDCRDate(context), "dd-MMM-yyyy")
                , dcrDoctorVisit.getDoctor_Name(), dcrDoctorVisit.getSpeciality_Name(), "D");
    }

    /**
     * Looks up the visit record for the current DCR id and doctor visit id and keeps only the
     * first match. The failure callback is empty, so dcrDoctorVisit stays null on failure or when
     * nothing matches.
     */
    private void SetDoctorVisitDetails() {
        dcrDoctorVisitRepository = new DCRDoctorVisitRepository(this);

        dcrDoctorVisitRepository.SetDCRDoctorVisitCB(new DCRDoctorVisitRepository.GetDCRDoctorVisitCB() {
            @Override
            public void getDCRDoctorVisitSuccessCB(List<DCRDoctorVisit> DCRDoctorVisitList) {
                if (DCRDoctorVisitList != null && DCRDoctorVisitList.size() > 0) {
                    dcrDoctorVisit = DCRDoctorVisitList.get(0);
                }
            }

            @Override
            public void getDCRDoctorVisitFailureCB(String failureMsg) {

            }
        });
        dcrDoctorVisitRepository.GetDCRDoctorVisitDataBasedOnVisitId(dcrId, doctorVisitId);
    }


    /**
     * Loads the header for orderEntryId and marks each product whose code matches one of its
     * lines, ignoring case, as both selected and already added. The check is a nested scan over
     * every product and every line, so a product matching two lines is simply marked twice.
     */
    void setSelectedProductList() {
        OrderRepository orderRepository = new OrderRepository(this);
        orderRepository.setGetOrderHeaders(new OrderRepository.GetOrderHeaders() {
            @Override
            public void GetOrderHeadersSuccess(List<OrderHeader> orderHeaderList) {
                // An empty or null result leaves mOrderHeader and existingOrderDetails unset, so
                // every product starts unselected.
                if (orderHeaderList != null && orderHeaderList.size() > 0) {
                    mOrderHeader = orderHeaderList.get(0);
                    existingOrderDetails = mOrderHeader.getOrderdetails();
                    for (DetailedProducts detailedProducts : detailedProductsList) {
                        for (OrderDetails orderDetails : mOrderHeader.getOrderdetails()) {
                            if (orderDetails.getProduct_Code().equalsIgnoreCase(detailedProducts.getProduct_Code())) {
                                detailedProducts.setIsSelected(true);
                                detailedProducts.setIsAlreadyAdded(true);
                            }
                        }
                    }
                }
            }

            @Override
            public void GetOrderHeadersFailure(String failureMsg) {
                Log.d("AddProductList", "" + failureMsg);
            }
        });
        orderRepository.getOrderHeaderBasedOnOrderId(orderEntryId);
    }

    /**
     * Fetches the products for a region and visit date. The success callback replaces
     * detailedProductsList outright rather than appending to it. The two empty strings are passed
     * through to the repository unchanged.
     */
    void loadDetailProductLists() {
        DetailedProductsRepository detailedProductsRepository = new DetailedProductsRepository(this);
        detailedProductsRepository.setGetDetailProductsCBListner(new DetailedProductsRepository.GetDetailProductsCBListner() {
            @Override
            public void getDetailProductsSuccessCB(List<DetailedProducts> detailedProductsList) {
                saleProductsActivity.this.detailedProductsList = detailedProductsList;
            }

            @Override
            public void getDetailProductsFailureCB(String failureMsg) {
                Log.d("Tag", "33" + failureMsg);
            }
        });

        if (isFromChemistDay) {
            // Starts from an empty Customer so the call below still has an object when no chemist
            // JSON is stored in preferences. The region code then comes from whatever that empty
            // object returns.
            Customer customer = new Customer();
            String strCustomerObj = PreferenceUtils.getSelectedChemistObj(this);
            if (strCustomerObj != null) {
                Gson gson = new Gson();
                // The selected chemist is kept in preferences as Gson JSON, and parsing it back
                // gives the region code to load products for.
                customer = gson.fromJson(strCustomerObj, Customer.class);

            }
            String visitdate = DateHelper.getDBFormat(PreferenceUtils.getDCRDate((this)), "dd-MMM-yyyy");
            detailedProductsRepository.GetDetailedProductsDataForOTC("", "", customer.getRegion_Code(), visitdate);


        } else {
            String visitdate = DateHelper.getDBFormat(PreferenceUtils.getDCRDate((this)), "dd-MMM-yyyy");
            if (dcrDoctorVisit != null)
                detailedProductsRepository.GetDetailedProductsDataForOTC("", "", dcrDoctorVisit.getDoctor_Region_Code(), visitdate);
        }
    }

    /**
     * Shows the done icon pinned to the action bar as soon as anything is tapped, then sets the
     * title from selectedCount. For example, a count of 3 gives "3 Selected", and 0 or less gives
     * "Detailed Product List".
     */
    private void checkDoneItem() {
        if (menu != null) {
            if (menu.findItem(R.id.done_icon) != null) {
                menu.findItem(R.id.done_icon).setVisible(true);
                menu.findItem(R.id.done_icon).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
            }

        }
        if (selectedCount <= 0) {
            mActionBar.setTitle("Detailed Product List");
        } else {
            mActionBar.setTitle(selectedCount + " Selected");
        }
    }

    private void SetUpToolBar() {
        setSupportActionBar(toolbar);
        mActionBar = getSupportActionBar();
        mActionBar.setDisplayHomeAsUpEnabled(true);
        mActionBar.setHomeAsUpIndicator(this.getResources().getDrawable(R.mipmap.ic_arrow_back_white_24dp));
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        selectedCount = mAdapter.getSelectedItemCount();
        if (selectedCount <= 0) {
            if (isFromPOB) {
                mActionBar.setTitle("Product List");
            } else {
                mActionBar.setTitle("Detailed Product List");
            }
        } else {
            mActionBar.setTitle(selectedCount + " Selected");
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_done, menu);
        this.menu = menu;
        MenuItem item = menu.findItem(R.id.search);
        SearchView searchView = (SearchView) MenuItemCompat.getActionView(item);
        searchView.clearFocus();
        searchView.setMaxWidth(Integer.MAX_VALUE);
        searchView.setOnQueryTextListener(this);
        // When the intent marks this as a modify flow, the done icon is shown at once, so the
        // order can be saved before any tap.
        if (getIntent().getBooleanExtra("KEY_PRODUCTS_MODIFY", false)) {
            if (this.menu != null) {
                if (this.menu.findItem(R.id.done_icon) != null) {
                    this.menu.findItem(R.id.done_icon).setVisible(true);
                }

            }
        }
        return true;
    }

    /**
     * Builds the new line list only from products that are selected, so existing lines for
     * products that were deselected are left out of the saved header. For example, with existing
     * lines A and B and products A and C selected, the saved list is the old A row followed by a
     * new C row with quantity and amount 0.
     */
    private void addSelectedProducts() {
        // Without a header for orderEntryId (no stockist picked yet) there is no order to add
        // the lines to, so the screen closes without saving.
        if (mOrderHeader == null) {
            finish();
            return;
        }
        orderDetailsList = new ArrayList<>();
        for (DetailedProducts detailedProducts : detailedProductsList) {
            if (detailedProducts.isSelected()) {
                // If the product matches any existing line by code, ignoring case, every matching
                // line is carried over as is, keeping its quantity and amount. Only a product with
                // no match gets a fresh row.
                if (existingOrderDetails != null && existingOrderDetails.size() > 0) {
                    boolean isNewRow = true;
                    for (OrderDetails orderDetails : existingOrderDetails) {
                        if (orderDetails.getProduct_Code().equalsIgnoreCase(detailedProducts.getProduct_Code())) {
                            if (isNewRow) {
                                isNewRow = false;
                            }
                            orderDetailsList.add(orderDetails);
                        }

                    }
                    if (isNewRow) {
                        OrderDetails details = new OrderDetails();
                        String productId = detailedProducts.getProduct_Code();
                        String productName = detailedProducts.getProduct_Name();
                        // New rows take the unit rate from the product, while quantity and amount
                        // start at 0 to be filled in on the quantity screen.
                        double unitRate = detailedProducts.getUnit_Rate();
                        details.setProduct_Code(productId);
                        details.setProduct_Name(productName);
                        if (orderHeaderList != null)
                            details.setOrder_Entry_Id(mOrderHeader.getOrder_Entry_Id());
                        details.setProduct_Amount(0.0);
                        details.setProduct_Qty(0.0);
                        details.setProduct_Unit_Rate(unitRate);
                        orderDetailsList.add(details);
                        mOrderHeader.setOrderdetails(orderDetailsList);
                        orderHeaderList.add(mOrderHeader);
                    }
                } else {
                    OrderDetails details = new OrderDetails();
                    String productId = detailedProducts.getProduct_Code();
                    String productName = detailedProducts.getProduct_Name();
                    double unitRate = detailedProducts.getUnit_Rate();
                    details.setProduct_Code(productId);
                    details.setProduct_Name(productName);
                    if (orderHeaderList != null)
                        details.setOrder_Entry_Id(mOrderHeader.getOrder_Entry_Id());
                    details.setProduct_Amount(0.0);
                    details.setProduct_Qty(0.0);
                    details.setProduct_Unit_Rate(unitRate);
                    orderDetailsList.add(details);
                    mOrderHeader.setOrderdetails(orderDetailsList);
                    orderHeaderList.add(mOrderHeader);
                }
            }

        }
        // The header's line list is replaced as a whole before it is written, so the stored order
        // holds exactly the rows collected above.
        mOrderHeader.setOrderdetails(orderDetailsList);
        mOrderRepository.insertOrUpdateOrderHeader(mOrderHeader);
        // The quantity screen reloads the order by its entry id. It also receives the visit object
        // and stockist name, and this screen closes so Back skips the selection step.
        Intent intent = new Intent(this, SaleProductsQunatityActivity.class);
        intent.putExtra("Is_From_Field_Chemist_Visit", isFromChemistDay);
        intent.putExtra(getString(R.string.order_entry_id), mOrderHeader.getOrder_Entry_Id());
        intent.putExtra("DCRDoctorVisitObj", dcrDoctorVisit);
        intent.putExtra("selected_stockist", mOrderHeader.getStockiest_Name());
        startActivity(intent);
        finish();
    }


    @Override
    public boolean onQueryTextChange(String newText) {
        if (!TextUtils.isEmpty(newText)) {
            String text = newText.toLowerCase();
            filteredList = new ArrayList<>();
            for (DetailedProducts detailedProducts : detailedProductsList) {
                if (detailedProducts.getProduct_Name().toLowerCase().contains(text)) {
                    filteredList.add(detailedProducts);
                }
            }
            // A fresh adapter is created for each keystroke, and its click listener passes true so
            // onListItemClick reads positions against filteredList.
            mAdapter = new SaleProductListAdapter(filteredList, this);
            mAdapter.setMode(mode);
            mAdapter.setOnItemClickListener(new SaleProductListAdapter.MyClickListener() {
                @Override
                public void onItemClick(int position, View v) {
                    onListItemClick(position, v, true);
                }
            });
            recyclerView.setAdapter(mAdapter);
            mAdapter.notifyDataSetChanged();
            if (filteredList.size() == 0) {
                noSearchResult.setVisibility(View.VISIBLE);
            } else {
                noSearchResult.setVisibility(View.GONE);
            }
        } else {
            // An empty query points filteredList at the full list itself and shows every product
            // again. The listener still reports taps as coming from search, and that works here
            // because both lists are the same object.
            filteredList = detailedProductsList;
            mAdapter = new SaleProductListAdapter(filteredList, this);
            mAdapter.setMode(mode);
            mAdapter.setOnItemClickListener(new SaleProductListAdapter.MyClickListener() {
                @Override
                public void onItemClick(int position, View v) {
                    onListItemClick(position, v, true);
                }
            });
            recyclerView.setAdapter(mAdapter);
            mAdapter.notifyDataSetChanged();
            if (detailedProductsList.size() == 0) {
                noSearchResult.setVisibility(View.VISIBLE);
            } else {
                noSearchResult.setVisibility(View.GONE);
            }
        }
        return true;
    }


    @Override
    public boolean onQueryTextSubmit(String query) {
        // Returning false leaves submit handling to the SearchView; filtering already happens as
        // the text changes.
        return false;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Home acts like Back, and the done icon saves the selection. Other items fall through to
        // the superclass.
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
            case R.id.done_icon:
                addSelectedProducts();
                return true;

        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Toggles the tapped row's selected flag and moves selectedCount by one in the matching
     * direction, then refreshes that row and the title. When the tap comes from search, the same
     * flag is also set on every product in the full list whose code matches the filtered row at
     * that position.
     */
    public void onListItemClick(int position, View v, boolean isFromSearch) {


        switch (mode) {
            case MODE_NEW:
                if (!mAdapter.getItemAt(position).isSelected()) {
                    mAdapter.getItemAt(position).setIsSelected(true);
                    if (isFromSearch) {
                        for (DetailedProducts detailedProducts : detailedProductsList) {
                            if (filteredList.get(position).getProduct_Code() == detailedProducts.getProduct_Code()) {
                                detailedProducts.setIsSelected(true);
                            }
                        }
                    } else {
                        detailedProductsList.get(position).setIsSelected(true);
                    }
                    mAdapter.notifyItemChanged(position);
                    selectedCount++;
                    checkDoneItem();

                } else {
                    mAdapter.getItemAt(position).setIsSelected(false);
                    if (isFromSearch) {
                        for (DetailedProducts detailedProducts : detailedProductsList) {
                            if (filteredList.get(position).getProduct_Code() == detailedProducts.getProduct_Code()) {
                                detailedProducts.setIsSelected(false);
                            }
                        }
                    } else {
                        detailedProductsList.get(position).setIsSelected(false);
                    }
                    mAdapter.notifyItemChanged(position);
                    selectedCount--;
                    checkDoneItem();
                }
                break;
            case MODE_ADD_MORE:
                // In ADD_MORE mode, products already on the order ignore taps entirely. They stay
                // selected and selectedCount does not change.
                if (!mAdapter.getItemAt(position).isAlreadyAdded()) {
                    if (!mAdapter.getItemAt(position).isSelected()) {
                        mAdapter.getItemAt(position).setIsSelected(true);
                        mAdapter.notifyItemChanged(position);
                        if (isFromSearch) {
                            for (DetailedProducts detailedProducts : detailedProductsList) {
                                if (filteredList.get(position).getProduct_Code() == detailedProducts.getProduct_Code()) {
                                    detailedProducts.setIsSelected(true);
                                }
                            }
                        } else {
                            detailedProductsList.get(position).setIsSelected(true);
                        }
                        selectedCount++;
                        checkDoneItem();

                    } else {
                        mAdapter.getItemAt(position).setIsSelected(false);
                        if (isFromSearch) {
                            for (DetailedProducts detailedProducts : detailedProductsList) {
                                if (filteredList.get(position).getProduct_Code() == detailedProducts.getProduct_Code()) {
                                    detailedProducts.setIsSelected(false);
                                }
                            }
                        } else {
                            detailedProductsList.get(position).setIsSelected(false);
                        }
                        mAdapter.notifyItemChanged(position);
                        selectedCount--;
                        checkDoneItem();
                    }
                }
                break;

        }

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
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

        return false;
    }

    /**
     * Reads the geo-location-mandatory privilege and treats a missing value as "NO". The GPS alert
     * is shown only when the value is "YES", in any case, and the tracker cannot get a location.
     */
    public void CheckifGPSEnabled() {
        PrivilegeUtil privilegeUtil = new PrivilegeUtil(this);
        GPSTracker gpsTracker = new GPSTracker(this);
        String appGeolocSetting = privilegeUtil.GetPrivilegeValue(PrivilegeUtil.Previlage.APP_GEO_LOCATION_MANDATORY.name());
        if (appGeolocSetting == null)
            appGeolocSetting = "NO";

        if (appGeolocSetting.equalsIgnoreCase("YES") && (!gpsTracker.canGetLocation())) {
            gpsTracker.showMandateGPSAlert();
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs the GPS check on every resume, so the alert comes back each time the user returns
        // with location still off.
        CheckifGPSEnabled();

    }
}
