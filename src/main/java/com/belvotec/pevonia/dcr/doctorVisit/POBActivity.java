/*
 * Drives the order-booking (POB) steps for one doctor or chemist visit: choose a stockist, set a
 * due date, add products, then submit. Picking a stockist in onActivityResult builds and saves an
 * OrderHeader, and stores its orderEntryId. From then on, onResume reloads that header from
 * OrderRepository by orderEntryId and rebuilds the stockist, due-date and product sections. The
 * product screens started from here write to the same entry id. The fields mOrderHeader,
 * orderHeaderList, orderEntryId and isFromModify carry this shared state between the callbacks.
 * The stepper circles and divider heights are updated as each step is filled in.
 */
package com.belvotec.pevonia.dcr.doctorVisit;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.belvotec.pevonia.CustomFontTextView;
import com.belvotec.pevonia.LogTracer;
import com.belvotec.pevonia.R;
import com.belvotec.pevonia.RootActivity;
import com.belvotec.pevonia.db.AccompanistRepository;
import com.belvotec.pevonia.db.DCRHeaderRepository;
import com.belvotec.pevonia.db.OrderRepository;
import com.belvotec.pevonia.dcr.home.AddChemistVisitsActivity;
import com.belvotec.pevonia.models.Customer;
import com.belvotec.pevonia.models.DCRDoctorVisit;
import com.belvotec.pevonia.models.OrderDetails;
import com.belvotec.pevonia.models.OrderHeader;
import com.belvotec.pevonia.preference.PreferenceUtils;
import com.belvotec.pevonia.utils.ConfigSettingsUtil;
import com.belvotec.pevonia.utils.DateHelper;
import com.belvotec.pevonia.utils.GPSTracker;
import com.belvotec.pevonia.utils.PrivilegeUtil;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Screen to add products, stockist, and due date
 * to an Order
 */

public class POBActivity extends RootActivity implements DatePickerDialog.OnDateSetListener,View.OnClickListener {
    /**
     * Logger for the exceptions caught in onCreate and onResume.
     */
    private static final LogTracer LOG_TRACER = LogTracer.instance(POBActivity.class);

    /**
     * In doctor mode this is replaced by the serialized intent extra in getIntentData; in chemist
     * mode it stays the empty instance created in initializeViews.
     */
    private DCRDoctorVisit dcrDoctorVisit;
    TextView dueDate,config_dueDate,pobAmount;
    CardView saleProductsCardView;
    TextView saleProductName,saleProductDetails,saleProductsCount,stepperTv1,stepperTv2,stepperTv3,stepperTv4,stockistTextView;
    RelativeLayout saleProductsHeaderLayout,productsLayout,dueDateHeader;
    LinearLayout productsDetailsL1,productsExpandLl,stockistHeader;
    ImageView productsExpand;
    /**
     * True while the full product list is expanded; bindMoreSaleProducts toggles it and
     * bindOrderDetails resets it to false.
     */
    private boolean productsMoreFlag;
    TextView stockist;
    Button product_button_add,product_button_modify;
    EditText remarks;
    CustomFontTextView remarksCount;
    CustomFontTextView remarksTextCounter;
    String dcrDate;
    String configDisplayFormat;
    int dcrId;
    int visitId;
    CardView dueDateCardView;
    CardView addStockistCardView;
    Intent intent;
    View mSubmitButton,divider1,divider2,divider3;
    /**
     * Set by the stockist header's layout listener and read later by getDueDateDetails to size
     * divider3, so it holds the last measured stockist header height.
     */
    public static int DIVIDER_HEIGHT;
    /**
     * Request code for the stockist picker; onActivityResult matches on it.
     */
    public static final int ADD_STOCKIEST = 100;
    /**
     * Comes either from the picker result or, after a reload, is rebuilt from the stored header's
     * stockist name and code.
     */
    Customer mSelectedStockiest;
    /**
     * Every header the repository returns for orderEntryId; showOrderDetails sums product amounts
     * across all of them.
     */
    List<OrderHeader> orderHeaderList;
    /**
     * Header being edited; after a reload it is the last element of orderHeaderList, and a header
     * freshly built in onActivityResult starts with Order_Id -1.
     */
    OrderHeader mOrderHeader;
    View.OnClickListener mOnClickListener;
    int dueDateDetailsHeight;
    int saleProductsDetailsHeight;
    /**
     * Shared by the LengthFilter and the counter text, so the counter reads like 12/250.
     */
    int maxRemarksCount = 250;
    OrderRepository mOrderRepository;
    DCRHeaderRepository dcrHeaderRepository;
    AccompanistRepository mAccompanistRepository;
    /**
     * Product amounts are rate times quantity; only the displayed total and the expanded
     * per-product amounts are rounded to two decimals.
     */
    double mSinglePOBAmount = 0, mTotalPOBAmount = 0;
    String selectedStockist;
    /**
     * Set from the intent, or to true once a stockist has been picked; onResume reloads the header
     * only when it is true.
     */
    boolean isFromModify = false;
    /**
     * Key for every OrderRepository call in this screen; it is 0 when the intent has no entry id,
     * until a stockist pick saves a header.
     */
    int orderEntryId = 0;
    PrivilegeUtil privilegeUtil;
    boolean isFromChemistDayVisit;
    Customer selectedChemistObj;

    /**
     * Result code returned to the caller when a chemist-mode order is submitted.
     */
    int CHEMIST_POB_DETAILS = 6;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Initialization runs in this order because getIntentData overwrites the empty
        // dcrDoctorVisit created by initializeViews, and setActionBar reads the mode and the
        // objects that getIntentData sets. Any exception is logged and the remaining steps are
        // skipped, which leaves the screen only partly set up.
        super.onCreate(savedInstanceState);
        setMainContentView(R.layout.activity_pob);
        try {
            initializeViews();
            getIntentData();
            getConfigSettings();
            setActionBar();
            addListeners();
            setInputFilters();
            getDividerHeight();
            setPrivilegeValueToTextView();
        } catch (Exception ex) {
            LOG_TRACER.e(POBActivity.class.getSimpleName(), "ON_CREATE", "", "", "Error : " + Log.getStackTraceString(ex).toString(), this);
        }
    }

    private void getConfigSettings() {
        // The configured date format is passed to DateHelper.getDisplayFormatFromConfig wherever
        // config_dueDate is filled.
        configDisplayFormat = new ConfigSettingsUtil(POBActivity.this).GetConfigValue(ConfigSettingsUtil.Config.DATE_DISPLAY_FORMAT.name());
    }

    /**
     * Binds the views and reads the DCR id, doctor visit id and DCR date from PreferenceUtils.
     * productsExpandLl is created in code, not from the layout, and bindMoreSaleProducts attaches
     * it to productsDetailsL1 only while the list is expanded. remarksTextCounter and remarksCount
     * both point at the same counter view.
     */
    private void initializeViews() {
        product_button_modify = findViewById(R.id.product_button_modify);
        product_button_add = findViewById(R.id.product_button_add);
        productsDetailsL1 = findViewById(R.id.sale_products_ll);
        stockistHeader = findViewById(R.id.stockiest_header);
        saleProductsHeaderLayout = findViewById(R.id.sales_products_layout);
        productsLayout = findViewById(R.id.products_layout);
        dueDateHeader = findViewById(R.id.due_date_header);
        productsExpand = findViewById(R.id.expand);
        divider1 = findViewById(R.id.divider_line_1);
        divider2 = findViewById(R.id.divider_line_2);
        divider3 = findViewById(R.id.divider_line_3);
        stepperTv1 = findViewById(R.id.stepper_txt_1);
        stepperTv2 = findViewById(R.id.stepper_txt_2);
        stepperTv3 = findViewById(R.id.stepper_txt_3);
        stepperTv4 = findViewById(R.id.stepper_txt_4);
        productsExpandLl = new LinearLayout(POBActivity.this);
        addStockistCardView = findViewById(R.id.add_stockist_card_view);
        dueDateCardView = findViewById(R.id.select_date_card_view);
        saleProductsCardView = findViewById(R.id.sale_products_cv);
        mSubmitButton = findViewById(R.id.submit_button);
        remarksTextCounter = findViewById(R.id.textCounter);
        stockist = findViewById(R.id.add_stockist_txt);
        dueDate = findViewById(R.id.from_date_tv);
        config_dueDate = findViewById(R.id.from_date_tv_config);
        saleProductName = findViewById(R.id.sale_product_name);
        saleProductDetails = findViewById(R.id.sale_products_details);
        saleProductsCount = findViewById(R.id.no_of_products);
        pobAmount = findViewById(R.id.pob_amount);
        remarks = findViewById(R.id.remarksEditText);
        remarksCount =findViewById(R.id.textCounter);
        stockistTextView = findViewById(R.id.stockist_text);
        dcrDoctorVisit = new DCRDoctorVisit();
        dcrHeaderRepository = new DCRHeaderRepository(this);
        dcrId = PreferenceUtils.getDCRId(this);
        visitId = PreferenceUtils.getDoctorVisitId(this);
        dcrDate = PreferenceUtils.getDCRDate(this);
        mOrderRepository = new OrderRepository(this);
        mAccompanistRepository = new AccompanistRepository(this);
        privilegeUtil = new PrivilegeUtil(POBActivity.this);
    }

    /**
     * In chemist mode the title is the chemist's name and in doctor mode the doctor's name; the
     * string concatenation turns a null name into the text null.
     */
    private void setActionBar(){
        if(isFromChemistDayVisit) {
            if (this.selectedChemistObj != null) {
                String doctorName = "";
                doctorName = selectedChemistObj.getCustomer_Name();
                getSupportActionBar().setTitle("" + doctorName);
            }
        }
        else {
            if (this.dcrDoctorVisit != null) {
                String doctorName = "";
                doctorName = dcrDoctorVisit.getDoctor_Name();
                getSupportActionBar().setTitle("" + doctorName);
            }
        }
    }

    //check if GPS Enable Mandate Privilege is enabled

    public void CheckifGPSEnabled(){

        PrivilegeUtil privilegeUtil = new PrivilegeUtil(POBActivity.this);
        GPSTracker gpsTracker = new GPSTracker(POBActivity.this);
        String isGPSMandate =  privilegeUtil.GetPrivilegeValue(PrivilegeUtil.Previlage.APP_GEO_LOCATION_MANDATORY.name());
        if(isGPSMandate == null) {
            isGPSMandate = "NO";
        }

        if(isGPSMandate.equalsIgnoreCase("YES")){
            if(!gpsTracker.canGetLocation()){
                gpsTracker.showMandateGPSAlert();
            }
        }

    }



    @Override
    protected void onResume() {
        // The product screens are started with startActivity, so returning from them lands here;
        // reloading by orderEntryId is how their changes reach this screen.
        super.onResume();
        try{
            CheckifGPSEnabled();
            if(isFromModify) {
                // getStockistDetails uses mSelectedStockiest, which the header callback registered
                // here sets, so the stockist step reflects whatever that callback has stored by
                // then.
                getOrderHeaderFromDB();
                getStockistDetails();
                getDueDateDetails();;
            }
        }
        catch (Exception ex){
            LOG_TRACER.e(POBActivity.class.getSimpleName(), "ON_RESUME", "", "", "Error : " + Log.getStackTraceString(ex).toString(), this);
        }
    }

    private void setPrivilegeValueToTextView(){
        // The same configurable caption is used as the section label and inside the Select prompt;
        // getStockistDetails later replaces the prompt text.
        stockistTextView.setText(privilegeUtil.GetPrivilegeValue(PrivilegeUtil.Previlage.STOCKIEST_CAPTION_DISPLAY_NAME.name()));
        stockist.setText("Select "+privilegeUtil.GetPrivilegeValue(PrivilegeUtil.Previlage.STOCKIEST_CAPTION_DISPLAY_NAME.name()));
    }

    /**
     * The callback is registered before the query is issued so the result has a receiver. A null
     * or empty result leaves the screen as it was, and a failure is only logged.
     */
    private void getOrderHeaderFromDB(){
        mOrderRepository.setGetOrderHeaders(new OrderRepository.GetOrderHeaders() {
            @Override
            public void GetOrderHeadersSuccess(List<OrderHeader> orderHeaders) {
                if(orderHeaders!=null && orderHeaders.size()>0){
                    orderHeaderList = orderHeaders;
                    // Editing is locked by the first header's status, while the rest of the screen
                    // shows the last header.
                    if(orderHeaderList.get(0).getOrder_Status() == 2){
                        product_button_add.setEnabled(false);
                        product_button_modify.setEnabled(false);
                    }
                    else{
                        product_button_add.setEnabled(true);
                        product_button_modify.setEnabled(true);
                    }
                    mOrderHeader = orderHeaders.get(orderHeaders.size() - 1);
                    // With no stored due date, the DCR date (kept as dd-MMM-yyyy) is shown; stored
                    // due dates are in yyyy-MM-dd, hence the two input patterns.
                    if (!TextUtils.isEmpty(mOrderHeader.getOrder_Due_Date()))
                    {
                        dueDate.setText(DateHelper.getDisplayFormat(mOrderHeader.getOrder_Due_Date(), "yyyy-MM-dd"));
                        config_dueDate.setText(DateHelper.getDisplayFormatFromConfig(mOrderHeader.getOrder_Due_Date(), "yyyy-MM-dd",configDisplayFormat));
                    }
                    else
                    {
                        dueDate.setText(DateHelper.getDisplayFormat(dcrDate, "dd-MMM-yyyy"));
                        config_dueDate.setText(DateHelper.getDisplayFormatFromConfig(dcrDate,"dd-MMM-yyyy",configDisplayFormat));
                    }
                    remarks.setText(mOrderHeader.getRemarks());
                    // Only the stockist name and code are rebuilt from the header, which is enough
                    // for getStockistDetails to unlock the due-date step.
                    mSelectedStockiest = new Customer();
                    mSelectedStockiest.setCustomer_Name(mOrderHeader.getStockiest_Name());
                    mSelectedStockiest.setCustomer_Code(mOrderHeader.getStockiest_Code());
                    if(mOrderHeader.getOrderdetails()!=null && mOrderHeader.getOrderdetails().size()>0 )
                        bindOrderDetails();
                    else
                    {
                        // A header without products falls back to the add-products prompt and
                        // hides the summary card, the products layout and submit.
                        findViewById(R.id.products_header).setVisibility(View.VISIBLE);
                        findViewById(R.id.product_action_buttons).setVisibility(View.VISIBLE);
                        saleProductsCardView.setVisibility(View.GONE);
                        productsLayout.setVisibility(View.GONE);
                        mSubmitButton.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void GetOrderHeadersFailure(String errorMessage) {
                Log.d("POBError", ""+errorMessage);
            }
        });
        mOrderRepository.getOrderHeaderBasedOnOrderId(orderEntryId);
    }

    /**
     * Precondition: mOrderHeader has at least one product. With exactly one product, the More
     * label and the expand icon are hidden. Any expanded list is collapsed first so each reload
     * starts from the single-product summary. Steps 3 and 4 are marked done and submit becomes
     * visible.
     */
    private void bindOrderDetails(){
        if (mOrderHeader != null && mOrderHeader.getOrderdetails().size() > 0)
        {
            findViewById(R.id.products_header).setVisibility(View.GONE);
            showOrderDetails();
            if(mOrderHeader.getOrderdetails().size() == 1) {
                findViewById(R.id.more_products).setVisibility(View.GONE);
                findViewById(R.id.expand).setVisibility(View.GONE);
            }
            if(mOrderHeader.getOrderdetails().size()>=1)
                productsLayout.setVisibility(View.VISIBLE);
            else
                productsLayout.setVisibility(View.GONE);
            if(productsExpandLl != null) {
                findViewById(R.id.products_first_ll).setVisibility(View.VISIBLE);
                productsExpand.setImageResource(R.mipmap.ic_expand_more_black_24dp);
                productsExpandLl.removeAllViews();
                productsDetailsL1.removeView(productsExpandLl);
                productsMoreFlag = false;
            }
            // The header's height is only known after layout, so a one-shot listener measures it,
            // removes itself, and stretches divider3 to match.
            saleProductsHeaderLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    saleProductsHeaderLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    saleProductsDetailsHeight = saleProductsHeaderLayout.getHeight();
                    divider3.getLayoutParams().height =(saleProductsDetailsHeight);
                    divider3.requestLayout();
                }
            });
            stepperTv3.setBackgroundResource(R.drawable.circle);
            saleProductsCardView.setVisibility(View.VISIBLE);
            mSubmitButton.setVisibility(View.VISIBLE);
            stepperTv4.setBackgroundResource(R.drawable.circle);
        }
    }



    private void showOrderDetails() {
        // The total is the sum of rate times quantity over every product of every loaded header;
        // the summary row shows only the first product of the current header.
        mSinglePOBAmount = 0;
        mTotalPOBAmount = 0;
        saleProductName.setText(mOrderHeader.getOrderdetails().get(0).getProduct_Name());
        for (OrderHeader orderHeader : orderHeaderList) {
            for (OrderDetails orderDetails : orderHeader.getOrderdetails()) {
                mTotalPOBAmount += (orderDetails.getProduct_Unit_Rate() * orderDetails.getProduct_Qty());
            }
        }

        mSinglePOBAmount = (mOrderHeader.getOrderdetails().get(0).getProduct_Unit_Rate() *(mOrderHeader.getOrderdetails().get(0).getProduct_Qty()));

        // Rounding to two decimals works through a round trip: for products 12.5×3 and 4.333×3,
        // the total is 37.5 + 12.999 = 50.499, times 100 is 5049.9, which rounds to 5050, and
        // dividing by 100 gives 50.5.
        double total = mTotalPOBAmount;
        total =  Math.round(total * 100);
        String tot = String.valueOf(total / 100);
        pobAmount.setText(tot);

        // The single product amount is shown without the rounding applied to the total.
        saleProductDetails.setText("Qty: " +(mOrderHeader.getOrderdetails().get(0).getProduct_Qty())+ " | " + String.valueOf("Amount: " + mSinglePOBAmount ));
        saleProductsCount.setText(String.valueOf(mOrderHeader.getOrderdetails().size()));
        if(mOrderHeader.getOrderdetails()!=null && mOrderHeader.getOrderdetails().size()>1)
            findViewById(R.id.more_products).setVisibility(View.VISIBLE);
        else
            findViewById(R.id.more_products).setVisibility(View.GONE);
    }

    /**
     * Toggles between the one-product summary and a full list. Expanding builds two TextViews per
     * product, a 14sp name and a 12sp quantity and amount line, and appends the container to
     * productsDetailsL1. Collapsing detaches the container and restores the summary row and the
     * More label.
     */
    public void bindMoreSaleProducts(View view) {

        mSinglePOBAmount = 0;
        // With a single product there is nothing more to show, so the toggle does nothing.
        if (mOrderHeader.getOrderdetails()!=null && mOrderHeader.getOrderdetails().size() == 1)
            return;

        // The cast requires the header to hold its details in an ArrayList; any other List type
        // throws ClassCastException here.
        ArrayList<OrderDetails> orderDetailsList = (ArrayList<OrderDetails>) mOrderHeader.getOrderdetails();
        // The container is cleared before either branch, so repeated toggles never stack duplicate
        // rows.
        productsExpandLl.removeAllViews();
        if (!productsMoreFlag) {
            productsExpandLl.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            productsExpandLl.setOrientation(LinearLayout.VERTICAL);
            TextView[] tv = new TextView[mOrderHeader.getOrderdetails().size()];
            int i = 0;
            for (OrderDetails orderDetails : orderDetailsList)
            {

                TextView tv_product = new TextView(POBActivity.this);
                tv_product.setText(orderDetails.getProduct_Name());
                tv_product.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                tv_product.setPadding(0, 12, 0, 0);
                productsExpandLl.addView(tv_product);
                tv[i] = tv_product;

                TextView tv_qty_amt = new TextView(POBActivity.this);
                // Each row amount is rounded like the total: a rate of 2.345 and quantity 3 give
                // 7.035, which shows as 7.04 here only if rounding 703.5 goes up, and Math.round
                // rounds halves up.
                mSinglePOBAmount = (orderDetails.getProduct_Unit_Rate() * orderDetails.getProduct_Qty());
                double dmSinglePOBAmount = mSinglePOBAmount;
                dmSinglePOBAmount =  Math.round(dmSinglePOBAmount * 100);
                String POBAmount = String.valueOf(dmSinglePOBAmount / 100);
                tv_qty_amt.setText("Qty: " + orderDetails.getProduct_Qty() + " | " + String.valueOf("Amount:" + POBAmount));
                mSinglePOBAmount += (orderDetails.getProduct_Unit_Rate() * orderDetails.getProduct_Qty());
                tv_qty_amt.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                tv_qty_amt.setPadding(0, 10, 0, 0);
                productsExpandLl.addView(tv_qty_amt);
                tv[i] = tv_qty_amt;
                i++;
            }
            // The list goes into the same parent that holds the summary row, so collapsing must
            // remove it from productsDetailsL1 again.
            productsDetailsL1.addView(productsExpandLl);

            findViewById(R.id.products_first_ll).setVisibility(View.GONE);
            findViewById(R.id.more_products).setVisibility(View.GONE);
            productsExpand.setImageResource(R.mipmap.ic_expand_less_black_24dp);
            productsMoreFlag = true;

        } else {
            findViewById(R.id.products_first_ll).setVisibility(View.VISIBLE);
            findViewById(R.id.more_products).setVisibility(View.VISIBLE);
            productsExpand.setImageResource(R.mipmap.ic_expand_more_black_24dp);
            productsExpandLl.removeAllViews();
            productsDetailsL1.removeView(productsExpandLl);
            productsMoreFlag = false;
        }
    }

    private void addListeners()
    {
        // One listener serves the stockist card and the submit button. The due-date card instead
        // uses the activity's own onClick, and it is wired only in getStockistDetails once a
        // stockist exists.
        mOnClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.add_stockist_card_view:
                        Intent addStockistIntent;
                        addStockistIntent = new Intent(POBActivity.this,AddStockistActivity.class);
                        // The picker is told the mode so it can tailor its list; its choice
                        // returns to onActivityResult under ADD_STOCKIEST.
                        addStockistIntent.putExtra("Is_From_Field_Chemist_Visit", isFromChemistDayVisit);
                        startActivityForResult(addStockistIntent, ADD_STOCKIEST);
                        break;
                    case R.id.submit_button:
                        insertOrderHeaderDetails();
                        break;
                }
            }
        };
        addStockistCardView.setOnClickListener(mOnClickListener);
        mSubmitButton.setOnClickListener(mOnClickListener);
    }

    /**
     * Both modes read the modify flag and the order entry id from the intent. Chemist mode takes
     * the chemist from JSON stored in PreferenceUtils, and keeps an empty Customer when nothing is
     * stored. Doctor mode takes the visit from the serialized DCRDoctorVisitObj extra.
     */
    private void getIntentData() {
        intent = getIntent();
        if (getIntent().getBooleanExtra("Is_From_Field_Chemist_Visit", false)) {
            selectedChemistObj = new Customer();
            String chemObj = PreferenceUtils.getSelectedChemistObj(this);
            if (chemObj != null) {
                Gson gson = new Gson();
                selectedChemistObj = gson.fromJson(chemObj, Customer.class);
            }
            selectedStockist = intent.getStringExtra("stockist_name");
            isFromModify = intent.getBooleanExtra(getString(R.string.is_from_modify),false);
            orderEntryId = intent.getIntExtra(getString(R.string.order_entry_id),0);
            isFromChemistDayVisit = true;
        }
        else {
            isFromChemistDayVisit = false;
            dcrDoctorVisit= (DCRDoctorVisit) getIntent().getSerializableExtra("DCRDoctorVisitObj");
            selectedStockist = intent.getStringExtra("stockist_name");
            isFromModify = intent.getBooleanExtra(getString(R.string.is_from_modify),false);
            orderEntryId = intent.getIntExtra(getString(R.string.order_entry_id),0);
        }
    }

    private void setInputFilters() {
        TextWatcher fieldValidatorTextWatcher = new TextWatcher() {
            public void afterTextChanged(Editable s) {

            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The counter shows the current length over the limit after every edit, for
                // example 17/250.
                remarksCount.setText(String.valueOf(s.length()) + "/" + maxRemarksCount);
            }
        };
        remarks.addTextChangedListener(fieldValidatorTextWatcher);
        // The LengthFilter runs first and cuts input at 250 characters. The second filter accepts
        // an inserted chunk only if every character is a letter, digit, hyphen or space. Otherwise
        // the whole chunk is dropped, so pasting ab,c inserts nothing.
        remarks.setFilters(new InputFilter[]{
                new InputFilter.LengthFilter(maxRemarksCount),
                new InputFilter() {
                    public CharSequence filter(CharSequence src, int start,
                                               int end, Spanned dst, int dstart, int dend) {
                        // Deletions arrive with an empty source; both this check and the final
                        // return give back an empty result for them, so removing text is never
                        // blocked.
                        if(src.equals("")){ // for backspace
                            return src;
                        }
                        if(src.toString().matches("[a-zA-Z0-9- ]+")){
                            return src;
                        }
                        return "";
                    }
                }
        });
    }

    private void getDividerHeight() {
        // This global layout listener is never removed, so it runs again on every layout pass and
        // keeps the divider sized to its header.
        stockistHeader.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                DIVIDER_HEIGHT = stockistHeader.getHeight();
                divider1.getLayoutParams().height = (DIVIDER_HEIGHT);
                divider1.requestLayout();
            }
        });
    }

    /**
     * A named stockist completes step 1: its name replaces the prompt, and the due-date card
     * appears with step 2 marked and its click handler attached. The product buttons are also
     * shown. Without a name, the prompt string resource replaces the caption set at startup.
     */
    private void getStockistDetails() {
        if(mSelectedStockiest != null && !TextUtils.isEmpty(mSelectedStockiest.getCustomer_Name())) {
            stockist.setText(mSelectedStockiest.getCustomer_Name());
            dueDateCardView.setVisibility(View.VISIBLE);
            stepperTv2.setBackgroundResource(R.drawable.circle);
            dueDateCardView.setOnClickListener(this);
            findViewById(R.id.product_action_buttons).setVisibility(View.VISIBLE);
        }
        else {
            stockist.setText(getString(R.string.select_stockiest));
        }
    }

    /**
     * One-shot listener run after layout: divider2 takes the due-date header's height and divider3
     * the last stockist header height. bindOrderDetails may resize divider3 again from the
     * products header.
     */
    private void getDueDateDetails() {
        dueDateHeader.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                dueDateHeader.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                dueDateDetailsHeight = dueDateHeader.getHeight();
                divider2.getLayoutParams().height = (dueDateDetailsHeight);
                divider2.requestLayout();
                divider3.getLayoutParams().height = (DIVIDER_HEIGHT);
                divider3.requestLayout();
            }
        });
    }
    /**
     * Requires mOrderHeader to be set, either by a reload or by a stockist pick. Remarks and the C
     * or D entity type are written onto the header before it is saved. The current DCR is marked
     * unapproved through its id in PreferenceUtils. Chemist mode then returns result code 6 to the
     * caller, while doctor mode opens the doctor visit list.
     */
    private void insertOrderHeaderDetails(){
        mOrderHeader.setOrder_Status(3);
        mOrderHeader.setRemarks(remarks.getText().toString());
        if(isFromChemistDayVisit)
            mOrderHeader.setEntity_Type("C");
        else
            mOrderHeader.setEntity_Type("D");
        dcrHeaderRepository.setUnapprovedDCRStatus(PreferenceUtils.getDCRId(this));
        mOrderRepository.insertOrUpdateOrderHeader(mOrderHeader);
       if(isFromChemistDayVisit)
        {
            setResult(CHEMIST_POB_DETAILS);
            finish(); }
        else { startActivity(new Intent(this,AddDoctorVisitDetailsListActivity.class));
            finish(); }

    }

    @Override
    public void onClick(View v) {
        // Only the due-date card is routed here; other views use mOnClickListener.
        switch (v.getId()) {
            case R.id.select_date_card_view:
                showCalenderPopUpWindow();
                break;
            default:
                break;
        }
    }

    /**
     * Both calendars are parsed from the DCR date, so the picker opens on the visit day and blocks
     * earlier days. The due date therefore can never precede the DCR date. The Date tag is what
     * onDateSet matches on.
     */
    private void showCalenderPopUpWindow(){
        Calendar currentDate = Calendar.getInstance();
        currentDate.setTime(DateHelper.convertStringToDate(dcrDate,"dd-MMM-yyyy"));
        Calendar dcrDate_ = Calendar.getInstance();
        dcrDate_.setTime(DateHelper.convertStringToDate(dcrDate,"dd-MMM-yyyy"));
        DatePickerDialog datePickerDialog= DatePickerDialog.newInstance(this,dcrDate_.get(Calendar.YEAR),dcrDate_.get(Calendar.MONTH),dcrDate_.get(Calendar.DAY_OF_MONTH));
        datePickerDialog.setMinDate((currentDate));
        datePickerDialog.setThemeDark(false);
        datePickerDialog.vibrate(false);
        datePickerDialog.show(getFragmentManager(), "Date");
    }

    @Override
    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
        // The picked day is formatted as dd-MMM-yyyy for display, converted to the yyyy-MM-dd
        // database form, then stored on the in-memory header and on the database row keyed by its
        // entry id.
        switch (view.getTag()) {
            case "Date":
                Calendar calendarInstance = Calendar.getInstance();
                // The picker's month is already zero-based, as Calendar.set expects, so no
                // adjustment is needed.
                calendarInstance.set(year, monthOfYear, dayOfMonth);
                SimpleDateFormat sdf = new SimpleDateFormat("dd-MMM-yyyy");
                final SimpleDateFormat sdf_DB = new SimpleDateFormat("yyyy-MM-dd");
                String formattedDate = sdf.format(calendarInstance.getTime());
                if (!TextUtils.isEmpty(formattedDate)) {
                    dueDate.setText(formattedDate);
                    config_dueDate.setText(DateHelper.getDisplayFormatFromConfig(formattedDate, "dd-MMM-yyyy", configDisplayFormat));
                    String dbFormatDate = DateHelper.getDBFormat(formattedDate, "dd-MMM-yyyy");
                    mOrderHeader.setOrder_Due_Date(dbFormatDate);
                    mOrderRepository.updateDueDate(dbFormatDate,mOrderHeader.getOrder_Entry_Id());
                }
               else
                {
                    dueDate.setText(DateHelper.getDisplayFormat(dcrDate, "yyyy-MM-dd"));
                    config_dueDate.setText(DateHelper.getDisplayFormatFromConfig(dcrDate,"yyyy-MM-dd",configDisplayFormat));
                }

                break;
        }
    }

    /**
     * The entry id ties the chosen products to this header; returning from that screen triggers
     * the onResume reload.
     */
    public void saleProductsAdd(View v)
    {
        Intent spIntent = new Intent(this, saleProductsActivity.class);
        spIntent.putExtra(getString(R.string.order_entry_id), orderEntryId);
        spIntent.putExtra("Is_From_Field_Chemist_Visit", isFromChemistDayVisit);
        spIntent.putExtra("IS_FROM_POB",true);
        startActivity(spIntent);
    }

    public void addMoreProducts(View v){
        Intent spIntent = new Intent(this, saleProductsActivity.class);
        // Same product screen as saleProductsAdd, with isAddMore set so it adds to the existing
        // product list.
        spIntent.putExtra("isAddMore",true);
        spIntent.putExtra("Is_From_Field_Chemist_Visit", isFromChemistDayVisit);
        spIntent.putExtra("IS_FROM_POB",true);
        spIntent.putExtra(getString(R.string.order_entry_id), orderEntryId);
        startActivity(spIntent);
    }

    /**
     * Opens quantity editing for the products already under this order entry id.
     */
    public void modifyProducts(View v){
        Intent spIntent = new Intent(this, SaleProductsQunatityActivity.class);
        spIntent.putExtra(getString(R.string.order_entry_id), orderEntryId);
        spIntent.putExtra("DCRDoctorVisitObj",dcrDoctorVisit);
        startActivity(spIntent);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem){
        switch(menuItem.getItemId()) {
            // The toolbar home arrow goes through onBackPressed, so it gets the same cleanup of
            // product-less headers.
            case android.R.id.home:
                    onBackPressed();
                    return true;
            default:
                return super.onOptionsItemSelected(menuItem);

        }
    }

    /**
     * A stockist with an empty name raises an error dialog and leaves the header untouched. A
     * header whose Order_Id is not -1 is flagged in the repository with action mode -1 by entry
     * id, then replaced by a fresh header with Order_Id -1. A header that still has Order_Id -1 is
     * reused.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case (ADD_STOCKIEST):
                if (resultCode == Activity.RESULT_OK) {
                    mSelectedStockiest = (Customer) data.getSerializableExtra("dcr_stockist_obj");
                    if(!TextUtils.isEmpty(mSelectedStockiest.getCustomer_Name())){
                        if (mOrderHeader == null) {
                            mOrderHeader = new OrderHeader();
                            mOrderHeader.setOrder_Id(-1);
                        }
                        else {
                            if (mOrderHeader.getOrder_Id() != -1) {
                                mOrderRepository.updateActionModeBasedOnOrderEntryId(orderEntryId, mOrderHeader.getOrder_Id(), -1);
                                mOrderHeader = new OrderHeader();
                                mOrderHeader.setOrder_Id(-1);
                            }
                        }
                        if(isFromChemistDayVisit){
                            mOrderHeader.setCustomer_Name(selectedChemistObj.getCustomer_Name());
                            mOrderHeader.setCustomer_Speciality("");
                            mOrderHeader.setCustomer_Code(selectedChemistObj.getCustomer_Code());
                            mOrderHeader.setCustomer_Region_Code(selectedChemistObj.getRegion_Code());
                            mOrderHeader.setCustomer_MDLNumber(selectedChemistObj.getMDL_Number());
                            mOrderHeader.setCustomer_CategoryCode(selectedChemistObj.getCategory_Code());
                            mOrderHeader.setStockiest_Code(mSelectedStockiest.getCustomer_Code());
                            mOrderHeader.setStockiest_Region_Code(mSelectedStockiest.getRegion_Code());
                            mOrderHeader.setDCR_Id(dcrId);
                            mOrderHeader.setVisit_Id(PreferenceUtils.getDCRChemistDayChemistVisitId(this));
                            mOrderHeader.setEntity_Type("C");
                            // The favouring user is the logged-in user when the chemist's region
                            // matches the user's region; otherwise the chemist's own customer code
                            // is used.
                            if (PreferenceUtils.getRegionCode(this).equalsIgnoreCase(selectedChemistObj.getRegion_Code())) {
                                mOrderHeader.setFavouring_User_Code(PreferenceUtils.getUserCode(this));
                            } else {
                                mOrderHeader.setFavouring_User_Code(selectedChemistObj.getCustomer_Code());
                            }

                            mOrderHeader.setFavouring_Region_Code(selectedChemistObj.getRegion_Code());
                        }
                        else {
                            mOrderHeader.setCustomer_Name(dcrDoctorVisit.getDoctor_Name());
                            mOrderHeader.setCustomer_Speciality(dcrDoctorVisit.getSpeciality_Name());
                            mOrderHeader.setCustomer_Code(dcrDoctorVisit.getDoctor_Code());
                            mOrderHeader.setCustomer_Region_Code(dcrDoctorVisit.getDoctor_Region_Code());
                            mOrderHeader.setCustomer_MDLNumber(dcrDoctorVisit.getMDL_Number());
                            mOrderHeader.setCustomer_CategoryCode(dcrDoctorVisit.getCategory_Code());
                            mOrderHeader.setStockiest_Code(mSelectedStockiest.getCustomer_Code());
                            mOrderHeader.setStockiest_Region_Code(mSelectedStockiest.getRegion_Code());
                            mOrderHeader.setDCR_Id(dcrId);
                            mOrderHeader.setVisit_Id(visitId);
                            mOrderHeader.setEntity_Type("D");
                            // In doctor mode, a doctor from another region is credited to the
                            // accompanist user that AccompanistRepository finds for that region.
                            if (PreferenceUtils.getRegionCode(this).equalsIgnoreCase(dcrDoctorVisit.getDoctor_Region_Code())) {
                                mOrderHeader.setFavouring_User_Code(PreferenceUtils.getUserCode(this));
                            } else {
                                mOrderHeader.setFavouring_User_Code(mAccompanistRepository.getAccomapnsitUserCodeBasedonRegionCode(dcrDoctorVisit.getDoctor_Region_Code()));
                            }

                            mOrderHeader.setFavouring_Region_Code(dcrDoctorVisit.getDoctor_Region_Code());
                        }

                        // The order date and the initial due date are both the DCR date in
                        // database form, and the details are cleared so products are added later
                        // by entry id.
                        String dbFormatDate = DateHelper.getDBFormat(dcrDate, "dd-MMM-yyyy");
                        mOrderHeader.setOrder_Date(dbFormatDate);
                        mOrderHeader.setOrder_Due_Date(dbFormatDate);
                        mOrderHeader.setOrder_Status(3);
                        mOrderHeader.setOrderdetails(null);
                        // The saved header supplies the entry id used by every later call. Setting
                        // isFromModify lets the onResume that follows this result reload the
                        // header and unlock the next steps.
                        OrderHeader order = mOrderRepository.insertOrUpdateOrderHeader(mOrderHeader);
                        orderEntryId = order.getOrder_Entry_Id();
                        isFromModify = true;
                    }
                    else {
                        showErrorDialog("The selected stockiest is not available in this region.");
                    }

                }
                break;
        }

    }

    /**
     * The header is removed only when it holds no products, and the screen closes either way.
     */
    public void deleteOrder(){
        if(mOrderHeader.getOrderdetails() == null || mOrderHeader.getOrderdetails().size()==0)
            mOrderRepository.deleteOrderHeaderBasedOnOrderId(orderEntryId);
        finish();
    }

    @Override
    public void onBackPressed() {
        // A header that got a stockist but no products is deleted on the way out, so it does not
        // remain as an empty order.
        if(!mOrderRepository.checkOrderHaveProductOrNot(orderEntryId))
            mOrderRepository.deleteOrderHeaderBasedOnOrderId(orderEntryId);

        // Instead of the default back navigation, this returns to the chemist visits or doctor
        // visit list screen with CLEAR_TOP and NEW_TASK and no transition animation.
        if(isFromChemistDayVisit){
            Intent intent = new Intent(POBActivity.this, AddChemistVisitsActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            startActivity(intent);
        }
        else {
            Intent intent = new Intent(POBActivity.this, AddDoctorVisitDetailsListActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            startActivity(intent);
        }
    }
}
