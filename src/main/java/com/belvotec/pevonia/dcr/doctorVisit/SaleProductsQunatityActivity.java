/*
 * Shows the order lines of one order header for a doctor visit, lets the user edit each line's
 * quantity, recomputes line amounts and the order total, and saves the lines through
 * OrderRepository. onCreate runs setup in a fixed order: views and preference ids first, then
 * intent extras, then the header query, whose callback fills orderDetailsList and
 * orderHeaderListForStatus and shows the totals. Saving reads quantities straight from the visible
 * row views, writes them into the adapter's header and into orderDetailsList, and closes the
 * screen only when every line has a positive quantity. The back button runs the same save path.
 */
package com.belvotec.pevonia.dcr.doctorVisit;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.belvotec.pevonia.R;
import com.belvotec.pevonia.RootActivity;
import com.belvotec.pevonia.db.OrderRepository;
import com.belvotec.pevonia.models.DCRDoctorVisit;
import com.belvotec.pevonia.models.OrderDetails;
import com.belvotec.pevonia.models.OrderHeader;
import com.belvotec.pevonia.preference.PreferenceUtils;
import com.belvotec.pevonia.utils.AppUtil;
import com.belvotec.pevonia.utils.DateHelper;
import com.belvotec.pevonia.utils.GPSTracker;
import com.belvotec.pevonia.utils.PrivilegeUtil;
import com.belvotec.pevonia.utils.SimpleDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class SaleProductsQunatityActivity extends RootActivity {

    View.OnClickListener mOnclickListener;
    RecyclerView mRecyclerView;
    TextView saleProductsCount,pobAmount;
    LinearLayoutManager mLayoutManager;
    Button mSubmitButton;
    List<OrderHeader> orderHeaderList;
    CardView productsCardView;
    /**
     * dcrId and doctorVisitId come from preferences; order_Entry_Id comes from the intent, where 0
     * means look the order up by the visit instead.
     */
    int dcrId, doctorVisitId,order_Entry_Id;
    OrderRepository mOrderRepository;
    boolean isFromChemistDay;
    SaleProdcutsQuantityAdapter mAdapter;
    List<OrderDetails> orderDetailsList;
    List<OrderHeader> orderHeaderListForStatus;
    OrderHeader mOrderHeader;
    Intent intent;
    /**
     * Recomputed from scratch by bindSaleProductsDetails each time it runs.
     */
    double mTotalPOBAmount =0.0;
    private DCRDoctorVisit dcrDoctorVisit;
    String selectedStockist;
    int order_Id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setMainContentView(R.layout.activity_sale_products_quantity);
        initializeViews();
        // Must follow initializeViews, because it replaces the empty DCRDoctorVisit created there
        // with the one passed in the intent.
        getIntentData();

        setActionBar();
        // Runs after getIntentData because the query needs order_Entry_Id or the visit's doctor
        // fields.
        getPOBOrderDetails();
        addListeners();
        mRecyclerView.addItemDecoration(new SimpleDividerItemDecoration(getApplicationContext()));
        mRecyclerView.setHasFixedSize(true);
        mLayoutManager = new LinearLayoutManager(AppUtil.context);
        mRecyclerView.setLayoutManager(mLayoutManager);
        // The adapter is created only if orderHeaderListForStatus already holds a header with
        // details when onCreate reaches this check.
        if(orderHeaderListForStatus != null && orderHeaderListForStatus.size() >0 && orderHeaderListForStatus.get(0).getOrderdetails() != null && orderHeaderListForStatus.get(0).getOrderdetails().size() >0) {
            mAdapter = new SaleProdcutsQuantityAdapter(orderHeaderListForStatus,SaleProductsQunatityActivity.this);
            mRecyclerView.setAdapter(mAdapter);
        }

    }

    private void initializeViews() {
        mRecyclerView = (RecyclerView) findViewById(R.id.sale_product_quantity_recycler);
        productsCardView = (CardView) findViewById(R.id.products_card_view);
        saleProductsCount = (TextView)findViewById(R.id.no_of_products);
        pobAmount = (TextView)findViewById(R.id.pob_amount);
        mSubmitButton = (Button) findViewById(R.id.submit_button);
        mOrderRepository = new OrderRepository(this);
        dcrDoctorVisit = new DCRDoctorVisit();
        dcrId = PreferenceUtils.getDCRId(this);
        doctorVisitId = PreferenceUtils.getDoctorVisitId(this);
        orderHeaderListForStatus = new ArrayList<>();
    }

    private void setActionBar() {
        ActionBar actionBar = getSupportActionBar();
        actionBar.setTitle("Sale Products");
        actionBar.setSubtitle(selectedStockist);
    }

    private void addListeners() {
        mOnclickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()){
                    case R.id.submit_button :
                        insertSaleProductsDetails();
                        break;
                }

            }
        };
        mSubmitButton.setOnClickListener(mOnclickListener);
    }


    /****
     * Loads the order headers either by Order_Entry_Id or by the doctor visit and DCR date,
     * and shows the details of the last header when it has any.
     */
    private void getPOBOrderDetails() {
        // The callback is registered before either query runs so that the query's result is
        // delivered to it.
        mOrderRepository.setGetOrderHeaders(new OrderRepository.GetOrderHeaders() {
            @Override
            public void GetOrderHeadersSuccess(List<OrderHeader> mOrderHeaderList) {
                // A null or empty result leaves the views and lists as they were.
                if (mOrderHeaderList != null && mOrderHeaderList.size() > 0){
                    orderHeaderList = mOrderHeaderList;
                    // When several headers match, only the last one in the returned list is shown
                    // and edited.
                    mOrderHeader = orderHeaderList.get(orderHeaderList.size() - 1);
                    if(mOrderHeader.getOrderdetails() != null && mOrderHeader.getOrderdetails().size() >0) {
                        // The adapter reads the first entry of this list, which holds only the
                        // last header, the same one orderDetailsList comes from.
                        orderHeaderListForStatus = new ArrayList<>(mOrderHeaderList.subList(mOrderHeaderList.size() - 1, mOrderHeaderList.size()));
                        orderDetailsList = mOrderHeader.getOrderdetails();
                        productsCardView.setVisibility(View.VISIBLE);
                        mSubmitButton.setVisibility(View.VISIBLE);
                        bindSaleProductsDetails();
                    }  else {
                        productsCardView.setVisibility(View.GONE);
                        mSubmitButton.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void GetOrderHeadersFailure(String error) {
                Log.d("Error",""+error);
            }
        });
        // With no order id, headers are matched by the visit's doctor code, region, name and
        // speciality and the DCR date converted from dd-MMM-yyyy to the database format.
        if(order_Entry_Id != 0){
            mOrderRepository.getOrderHeaderBasedOnOrderId(order_Entry_Id);
        }else {
            mOrderRepository.getOrderHeadersFromDB(dcrDoctorVisit.getDoctor_Code(),dcrDoctorVisit.getDoctor_Region_Code(),DateHelper.getDBFormat(PreferenceUtils.getDCRDate(AppUtil.context),"dd-MMM-yyyy"),dcrDoctorVisit.getDoctor_Name(),dcrDoctorVisit.getSpeciality_Name());
        }
    }

    /**
     * Sums rate times quantity over all lines and shows it rounded to two decimals, e.g. 12.5 x 3
     * plus 4.25 x 2 gives 46.0, and 10.456 becomes round(1045.6)/100.0 = 10.46.
     */
    public void bindSaleProductsDetails() {
        mTotalPOBAmount = 0.0;
        // The count includes lines whose quantity is still zero.
        saleProductsCount.setText("No. of Products: " +String.valueOf(orderDetailsList.size()));
        for(OrderDetails mOrderDetails : orderDetailsList){
            mTotalPOBAmount = (mTotalPOBAmount + (mOrderDetails.getProduct_Unit_Rate() * mOrderDetails.getProduct_Qty()));
        }
        String totalAmount = String.valueOf(mTotalPOBAmount);
        pobAmount.setText("Amount:" +Math.round(mTotalPOBAmount *100)/100.0);

    }


    private void insertSaleProductsDetails() {
        if(mAdapter != null && mAdapter.getItemCount() > 0 ) {
            // Quantities are read from each row's view. findViewByPosition returns null for a row
            // that is not laid out; such a row keeps the quantity already held in its detail.
            for (int i = 0; i <= mAdapter.getItemCount() - 1; i++) {
                View view = mLayoutManager.findViewByPosition(i);
                if (view == null) {
                    continue;
                }
                EditText productQuantity = (EditText) view.findViewById(R.id.quantity_count);
                String productQuantityValue = productQuantity.getText().toString();
                // Empty text and a lone "." both count as 0; any other text is parsed as a double,
                // e.g. "2.5", and written to the adapter's header line and to orderDetailsList at
                // the same index.
                mAdapter.orderDetailsList.get(0).getOrderdetails().get(i).setProduct_Qty(Double.valueOf(TextUtils.isEmpty(productQuantityValue) ? String.valueOf(0) : ".".equalsIgnoreCase(productQuantityValue) ? String.valueOf(0) : productQuantityValue));
                orderDetailsList.get(i).setProduct_Qty(Double.valueOf(TextUtils.isEmpty(productQuantityValue) ? String.valueOf(0) : ".".equalsIgnoreCase(productQuantityValue) ? String.valueOf(0) : productQuantityValue));
                // A zero quantity clears the field; any other value is shown as a double, so
                // typing 3 displays 3.0.
                productQuantity.setText(orderDetailsList.get(i).getProduct_Qty() == 0 ? "" : String.valueOf(orderDetailsList.get(i).getProduct_Qty()));
                // The line amount is rate times the new quantity, rounded half up to two decimals,
                // stored on the adapter's line and shown in the row.
                double mProductAmountValue = (mAdapter.orderDetailsList.get(0).getOrderdetails().get(i).getProduct_Unit_Rate() * mAdapter.orderDetailsList.get(0).getOrderdetails().get(i).getProduct_Qty());
                mAdapter.orderDetailsList.get(0).getOrderdetails().get(i).setProduct_Amount(Math.round(mProductAmountValue * 100) / 100.0);
                String productAmountValue = String.valueOf(Math.round(mProductAmountValue * 100) / 100.0);
                TextView productAmount = (TextView) view.findViewById(R.id.product_amount);
                productAmount.setText("Amount: " + productAmountValue);
                mAdapter.orderDetailsList.get(0).getOrderdetails().get(i).setProduct_Amount(Double.parseDouble(productAmountValue));
                // Called once per row, so the count and total shown are refreshed after each
                // updated line.
                bindSaleProductsDetails();
            }
        }
        // Saves and closes only when every line has a positive quantity; otherwise an error dialog
        // is shown and the screen stays open.
        if(validateOrderDetails()){
            mOrderRepository.insertOrderDetails(orderDetailsList);
            finish();
        }else {
            showErrorDialog("Please select quantity of product");
        }

    }

    /****
     * Checks that every order detail has a quantity greater than zero.
     * @return false when any product has no quantity
     */
    private boolean validateOrderDetails() {
        // A null or empty list passes, so the save path then goes on to the insert and finish.
        if(orderDetailsList != null && orderDetailsList.size() >0){
            for (OrderDetails mOrderDetail : orderDetailsList){
                if(mOrderDetail.getProduct_Qty() <= 0){
                    return false;
                }else {
                    continue;
                }
            }
        }
        return true;
    }

    /****
     *  Reads the doctor visit, Order_Entry_Id and selected stockist from the intent.
     */
    private void getIntentData() {
        intent = getIntent();
        isFromChemistDay = getIntent().getBooleanExtra("Is_From_Field_Chemist_Visit",false);
        dcrDoctorVisit = (DCRDoctorVisit) getIntent().getSerializableExtra("DCRDoctorVisitObj");
        // The extra's key is read from a string resource; a missing extra gives 0, which selects
        // the lookup by visit.
        order_Entry_Id = intent.getIntExtra(getString(R.string.order_entry_id),0);
        selectedStockist = intent.getStringExtra("selected_stockist");
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case android.R.id.home:

                onBackPressed();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }

    }

    @Override
    public void onBackPressed() {
        // super is not called, so back never closes the screen directly; it closes only through
        // finish() after a valid save.
        insertSaleProductsDetails();
    }
    public void CheckifGPSEnabled() {
        PrivilegeUtil util = new PrivilegeUtil(SaleProductsQunatityActivity.this);
        GPSTracker gps = new GPSTracker(SaleProductsQunatityActivity.this);
        // A missing privilege counts as "NO"; only a case-insensitive "YES" makes GPS mandatory.
        String AppGeoLocation = util.GetPrivilegeValue(PrivilegeUtil.Previlage.APP_GEO_LOCATION_MANDATORY.name());
        if(AppGeoLocation == null){
            AppGeoLocation = "NO";
        }
        if(AppGeoLocation.equalsIgnoreCase("YES")){
            if(!gps.canGetLocation()) {
                gps.showMandateGPSAlert();
            }
        }
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Prompt again when location is mandatory but GPS is unavailable
        CheckifGPSEnabled();
    }
}
