/*
 * Shows one inward acknowledgment received through the "CUSTOMER_OBJECT" extra, lists it in a
 * recycler view, and lets the user pick a received date and save. getIntentData must run before
 * setUI and bindAdapter, because both read the model it sets. On save, inwardUpLoadDateCheck
 * checks the date, listItemValidation compares each detail line with a list read back from
 * preferences, and the first failure is shown through the shared alertMsg. If no check fails,
 * bindModelData stamps every detail line and uploadDataToServer sends the lines. After a
 * successful save, sample products are fetched again and control returns to
 * InwardAcknowledgmentActivity.
 */
package com.belvotec.pevonia.inwardAcknowledgment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.belvotec.pevonia.CustomFontTextView;
import com.belvotec.pevonia.EmptyRecyclerView;
import com.belvotec.pevonia.R;
import com.belvotec.pevonia.RootActivity;
import com.belvotec.pevonia.db.InwardAcknowledgmentRepository;
import com.belvotec.pevonia.db.SampleProductsRepository;
import com.belvotec.pevonia.models.SampleProducts;
import com.belvotec.pevonia.network.NetworkUtils;
import com.belvotec.pevonia.preference.PreferenceUtils;
import com.belvotec.pevonia.utils.DateHelper;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;

/**
 * Relies on RootActivity for showMessagebox, the progress dialog and hideSoftKeyBoard.
 */
public class InwardAcknowledgmentDetailsActivity extends RootActivity {

    @Bind(R.id.inward_details_toolbar)
    Toolbar toolbar;
    @Bind(R.id.acknowledgment_date)
    CustomFontTextView inwardDateCustomFontTextView;
    @Bind(R.id.challan_number_textView)
    CustomFontTextView challanNumberTextView;
    @Bind(R.id.challan_actual_date)
    CustomFontTextView challanActualDateTextView;
    @Bind(R.id.recycler_view)
    EmptyRecyclerView emptyRecyclerView;

    private InwardAcknowledgmentDetailsAdapter inwardAcknowledgmentDetailsAdapter;
    /**
     * Set by the date picker to the year, the picker's month index and the day joined into one
     * number, with month and day padded to two digits when below 10.
     */
    private int fromDate;
    private View.OnClickListener mOnClickListener;
    private String inwardUploadActualDate = "";
    /**
     * Received date in year-month-day text. setUI starts it at today, the picker replaces it, and
     * bindModelData sends it as Inward_Actual_Date.
     */
    private String calendarSelectedDate = "";
    private int headerId = 0;
    public MenuItem mSelectAllMenuItem;
    private String deliveryChallanNumber = "";
    /**
     * Server timestamp from the model; inwardUpLoadDateCheck splits it on spaces into a date part
     * and a time part.
     */
    private String serverDateValue = "";
    /**
     * Message shared by the save checks; an empty value means every check passed.
     */
    String alertMsg = "";
    public MenuItem attentionTag;
    String attentionStr = "To Acknowledge inward quantity,Received data should greater than the delivery challan date." +
            "\nTo Acknowledge inward quantity,Remarks are mandatory,when received quantity is less than pending quantity.";
    /**
     * Set by listItemValidation when a line fails, which also ends its loop.
     */
    boolean isReceivedQuantityChanged = false;
    private String changedProductName = "";
    private String batchNumber = "";
    private InwardAcknowledgmentModel inwardAcknowledgmentModel;
    private List<InwardAcknowledgmentModel> inwardAcknowledgmentModels;
    /**
     * Copy of the model's detail list that holds the same element objects, so changes to those
     * objects show in both lists.
     */
    List<InwardAcknowledgmentDetailsListModel> inwardAcknowledgmentDetailsListModels = new ArrayList<>();
    /**
     * The stamped lines sent to the server; the list is cleared and rebuilt on each save.
     */
    private List<InwardAcknowledgmentDetailsListModel> addAcknowledgmentDetailsListModels = new ArrayList<>();
    /**
     * Baseline details read back from preferences and compared, index by index, with the model's
     * current lines.
     */
    private List<InwardAcknowledgmentDetailsListModel> referenceAcknowledgmentDetailsListModels = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activitiy_inward_acknowledgment_details);
        // Binding must happen before setUI and addListeners, which write to and listen on the
        // bound views.
        ButterKnife.bind(this);
        getIntentData();
        setUpToolBar();
        setUI();
        addListeners();
        bindAdapter();
    }

    private void setUI() {

    // Without a model, no view is filled and the header id, challan number and dates keep their
    // defaults.
    if(inwardAcknowledgmentModel != null){
        // Defaulting to today lets Save pass the empty-date check even when the picker is never
        // opened.
        calendarSelectedDate = DateHelper.getCurrentDate();
        inwardDateCustomFontTextView.setText(DateHelper.getDisplayFormat(DateHelper.getCurrentDate(), "yyyy-MM-dd"));
        Log.d("parm sDATE", calendarSelectedDate);
        challanNumberTextView.setText(inwardAcknowledgmentModel.getDelivery_Challan_Number());
        challanActualDateTextView.setText(DateHelper.getDisplayFormat(inwardAcknowledgmentModel.getInward_Upload_Actual_Date(), "yyyy-MM-dd"));
        inwardUploadActualDate = inwardAcknowledgmentModel.getInward_Upload_Actual_Date();
        headerId = inwardAcknowledgmentModel.getHeader_Id();
        serverDateValue = inwardAcknowledgmentModel.getServer_Date();
        deliveryChallanNumber = inwardAcknowledgmentModel.getDelivery_Challan_Number();
    }
    }

    private void setUpToolBar() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(getResources().getDrawable(R.mipmap.ic_arrow_back_white_24dp));
    }

    private void addListeners() {
        // One listener dispatches on view id. Only the received-date view is registered, so a tap
        // there opens the picker.
        mOnClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switch (view.getId()) {
                    case R.id.acknowledgment_date:
                        showTimePicker(true);
                        break;
                }
            }
        };
        inwardDateCustomFontTextView.setOnClickListener(mOnClickListener);
    }

    private void getIntentData() {
        if (getIntent() != null) {
            inwardAcknowledgmentModel = new InwardAcknowledgmentModel();
            inwardAcknowledgmentModel = (InwardAcknowledgmentModel) getIntent().getSerializableExtra("CUSTOMER_OBJECT");
            inwardAcknowledgmentModels = new ArrayList<>();
            inwardAcknowledgmentModels.add(inwardAcknowledgmentModel);
            // The copy shares its detail objects with the model, so edits made to them through the
            // model are the same objects that bindModelData later stamps.
            inwardAcknowledgmentDetailsListModels = new ArrayList<InwardAcknowledgmentDetailsListModel>(inwardAcknowledgmentModels.get(0).getLstInwardAckDetails());
            // Saves the details at open time; listItemValidation takes its baseline from the value
            // returned by getInwardObj.
            PreferenceUtils.setInwardData(InwardAcknowledgmentDetailsActivity.this, inwardAcknowledgmentModels.get(0).getLstInwardAckDetails());
        }
    }

    /**
     * Returns true for every item, including ones not handled here. Save runs the date check and
     * the line checks before any upload.
     */
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                hideSoftKeyBoard();
                finish();
                break;
            case R.id.savetag:
                hideSoftKeyBoard();
                inwardUpLoadDateCheck();
                break;
        }
        return true;
    }

    @Override
    public void onBackPressed() {
        hideSoftKeyBoard();
        finish();
    }

    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.savetag, menu);
        mSelectAllMenuItem = menu.findItem(R.id.savetag);
        attentionTag = menu.findItem(R.id.attentionIcon);
        attentionTag.setVisible(true);
        attentionTag.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                // Shows the fixed attentionStr rules; the button only closes the dialog.
                showMessagebox(InwardAcknowledgmentDetailsActivity.this, attentionStr, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        hideMessageDialog();
                    }
                }, false);
                // Returning false leaves the click unconsumed, so the selection also reaches
                // onOptionsItemSelected, which has no case for this id.
                return false;
            }
        });
        return true;
    }

    private void showTimePicker(boolean isToDate) {
        Calendar now = Calendar.getInstance();
        // Formats today and parses it back so that now holds today's date with no time of day; now
        // is both the first selection and, through setMaxDate, the latest date allowed.
        String currentDate = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date());
        Date date = DateHelper.convertStringToDate(currentDate, "yyyy-MM-dd");
        now.setTime(date);
        DatePickerDialog datePickerDialog = DatePickerDialog.newInstance(new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
                // The picker's month is zero-based, so one is added. Parts are not padded: month
                // index 2 and day 5 end the text with "-3-5".
                inwardDateCustomFontTextView.setText(DateHelper.getDisplayFormat(year + "-" + (monthOfYear + 1) + "-" + dayOfMonth, getString(R.string.yyyy_mm_dd)));
                calendarSelectedDate = year + "-" + (monthOfYear + 1) + "-" + dayOfMonth;
                Log.d("parm sDATE", calendarSelectedDate);
                // For the same pick, the month index and day are padded to "02" and "05" and
                // appended after the year before parsing to an int.
                fromDate = Integer.parseInt(String.valueOf(year) + (String.valueOf(monthOfYear < 10 ? "0" + monthOfYear : monthOfYear)) + (String.valueOf(dayOfMonth < 10 ? "0" + dayOfMonth : dayOfMonth)));
            }
        }, now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH));

        datePickerDialog.setMaxDate(now);
        datePickerDialog.setThemeDark(false);
        // isToDate only chooses the fragment tag.
        datePickerDialog.show(getFragmentManager(), isToDate ? getString(R.string.to) : getString(R.string.from));
    }

    private void bindAdapter() {
        emptyRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        // getIntentData puts a single header in this list, so the cache size is 1.
        if (inwardAcknowledgmentModels != null && inwardAcknowledgmentModels.size() > 0)
            emptyRecyclerView.setItemViewCacheSize(inwardAcknowledgmentModels.size());

        // The adapter receives the header list, not the detail list.
        inwardAcknowledgmentDetailsAdapter = new InwardAcknowledgmentDetailsAdapter(this, inwardAcknowledgmentModels);
        emptyRecyclerView.setAdapter(inwardAcknowledgmentDetailsAdapter);
    }

    private List<InwardAcknowledgmentDetailsListModel> DeserializeInwardDetails(String detailsJson) {
        Gson gson = new Gson();
        ArrayList<InwardAcknowledgmentDetailsListModel> arrayList = new ArrayList<>();
        // Gson turns a JSON array into an array. Arrays.asList returns a fixed-size list, so it is
        // copied into an ArrayList that callers can change.
        InwardAcknowledgmentDetailsListModel[] detailsArray = gson.fromJson(detailsJson, InwardAcknowledgmentDetailsListModel[].class);
        List<InwardAcknowledgmentDetailsListModel> detailsList = Arrays.asList(detailsArray);
        arrayList = new ArrayList<InwardAcknowledgmentDetailsListModel>(detailsList);
        return arrayList;
    }

    private void inwardUpLoadDateCheck() {
        // Resetting first means a message left from an earlier save cannot block this one.
        alertMsg = "";
        SimpleDateFormat myFormat = new SimpleDateFormat("yyyy-MM-dd");
        Date curdate = Calendar.getInstance().getTime();
        // serverDateValue must hold at least two space-separated tokens, such as a date and a
        // time; otherwise nextToken throws NoSuchElementException.
        StringTokenizer tokens = new StringTokenizer(serverDateValue, " ");
        String serverDateVal = tokens.nextToken();
        String serverTimeVal = tokens.nextToken();
        Date dateinwardUploadActualDate = null;
        Date currentDate = null;
        Date serverDate = null;

        try {
            dateinwardUploadActualDate = myFormat.parse(inwardUploadActualDate);
            currentDate = myFormat.parse(calendarSelectedDate);
            serverDate = myFormat.parse(serverDateVal);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        if (!TextUtils.isEmpty(calendarSelectedDate)) {
            // DateHelper compares the challan's actual date with the selected date. A result of
            // zero or less leads to the line checks, and a positive result sets the challan-date
            // message.
            long diffDays = DateHelper.checkDateDifference(inwardUploadActualDate, calendarSelectedDate, "yyyy-MM-dd");
            if (diffDays <= 0) {
                listItemValidation();
            } else {
                alertMsg = "Received Date should be greater than Challan Date.";
            }

        } else {
            alertMsg = "Select the Received Date.";
        }

        // Any message stops the save and is shown; otherwise the lines are stamped and uploaded.
        if (alertMsg != "") {
            showMessagebox(InwardAcknowledgmentDetailsActivity.this, alertMsg, null, false);
        } else {
            bindModelData();
        }

    }

    private void listItemValidation() {
        String inwardObj = PreferenceUtils.getInwardObj(InwardAcknowledgmentDetailsActivity.this);
        // An empty or missing stored value gives an empty baseline, so the loop below checks
        // nothing and validation passes.
        if (inwardObj != null && inwardObj.length() > 0) {
            referenceAcknowledgmentDetailsListModels = DeserializeInwardDetails(inwardObj);
        } else {
            referenceAcknowledgmentDetailsListModels = new ArrayList<>();
        }

        // The flag is reset here so that a failure from an earlier save does not stop this loop at
        // once.
        isReceivedQuantityChanged = false;
        int zeroQuantityCount = 0;

        for (int i = 0; i < referenceAcknowledgmentDetailsListModels.size(); i++) {
            // A line is examined only when its current received quantity differs from the baseline
            // at the same index. Because the loop walks the baseline, both lists must be in the
            // same order.
            if (referenceAcknowledgmentDetailsListModels.get(i).getReceived_Quantity() != inwardAcknowledgmentModels.get(0).getLstInwardAckDetails().get(i).getReceived_Quantity()) {
                changedProductName = inwardAcknowledgmentModels.get(0).getLstInwardAckDetails().get(i).getProduct_Name();
                batchNumber = "";
                // A batch number "B7" adds the suffix "(B7)" to the product name in messages; with
                // no batch number the suffix is empty.
                if (!TextUtils.isEmpty(inwardAcknowledgmentModels.get(0).getLstInwardAckDetails().get(i).getBatch_Number())) {
                    batchNumber = "(" + inwardAcknowledgmentModels.get(0).getLstInwardAckDetails().get(i).getBatch_Number() + ")";
                }

                if (inwardAcknowledgmentModels.get(0).getLstInwardAckDetails().get(i).isChangedValue()) {
                    // Zero quantities are counted before the other checks, so a zero line still
                    // counts even when a later check fails on it.
                    if (inwardAcknowledgmentModels.get(0).getLstInwardAckDetails().get(i).getReceived_Quantity() == 0) {
                        zeroQuantityCount++;
                    }
                    // The checks run in order, and the first failure wins. For example, received 5
                    // against pending 4 gives the pending-quantity message, even if the remarks
                    // are empty.
                    if (inwardAcknowledgmentModels.get(0).getLstInwardAckDetails().get(i).getReceived_Quantity() < 0) {
                        alertMsg = "Enter Received Quantity for the " + changedProductName + batchNumber;
                        isReceivedQuantityChanged = true;
                    } else if (inwardAcknowledgmentModels.get(0).getLstInwardAckDetails().get(i).getReceived_Quantity() > inwardAcknowledgmentModels.get(0).getLstInwardAckDetails().get(i).getPending_Quantity()) {
                        alertMsg = "Received Quantity should not be greater than Pending Quantity for " + changedProductName + batchNumber;
                        isReceivedQuantityChanged = true;
                    }
                    else if (TextUtils.isEmpty(inwardAcknowledgmentModels.get(0).getLstInwardAckDetails().get(i).getRemarks())) {
                        alertMsg = "Please enter the remarks for " + changedProductName + batchNumber;
                        isReceivedQuantityChanged = true;
                    }
                    else if(zeroQuantityCount == referenceAcknowledgmentDetailsListModels.size()){
                        alertMsg = "All the Received quantity values cannot be zero.";
                        isReceivedQuantityChanged = true;
                    }
                }
            }
            // Stopping at the first failing line keeps its message in alertMsg.
            if (isReceivedQuantityChanged) {
                break;
            }
        }
    }

    private void bindModelData() {
        // Today's date becomes the entered date, while the picked date is used as the actual date.
        String currentDate = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date());
        int autoIncrement = 0;
        addAcknowledgmentDetailsListModels.clear();


        for (InwardAcknowledgmentDetailsListModel inwardAcknowledgmentDetailsListModel : inwardAcknowledgmentDetailsListModels) {
            // IDs run 1 to n in list order. Each line is changed in place, so the shared detail
            // objects carry these values afterwards.
            inwardAcknowledgmentDetailsListModel.setID(++autoIncrement);
            inwardAcknowledgmentDetailsListModel.setHeader_Id(headerId);
            inwardAcknowledgmentDetailsListModel.setDetails_Id(inwardAcknowledgmentDetailsListModel.getDetails_Id());
            // Each line is tagged "ACK"; the uploaded quantity is the sent quantity, and the total
            // acknowledged quantity is the received quantity.
            inwardAcknowledgmentDetailsListModel.setQuantity_Type("ACK");
            inwardAcknowledgmentDetailsListModel.setUploaded_Qty(inwardAcknowledgmentDetailsListModel.getSent_Quantity());
            inwardAcknowledgmentDetailsListModel.setTotal_Acknowledged_Qty(inwardAcknowledgmentDetailsListModel.getReceived_Quantity());
            // Current stock is always sent as 0.
            inwardAcknowledgmentDetailsListModel.setCurrent_Stock(0);
            inwardAcknowledgmentDetailsListModel.setInward_Actual_Date(calendarSelectedDate);
            inwardAcknowledgmentDetailsListModel.setInward_Entered_Date(currentDate);
            inwardAcknowledgmentDetailsListModel.setCompany_Code(PreferenceUtils.getCompanyCode(InwardAcknowledgmentDetailsActivity.this));
            inwardAcknowledgmentDetailsListModel.setUser_Code(PreferenceUtils.getUserCode(InwardAcknowledgmentDetailsActivity.this));
            inwardAcknowledgmentDetailsListModel.setProduct_Code(inwardAcknowledgmentDetailsListModel.getProduct_Code());
            inwardAcknowledgmentDetailsListModel.setDelivery_Challan_Number(deliveryChallanNumber);
            inwardAcknowledgmentDetailsListModel.setRemarks(inwardAcknowledgmentDetailsListModel.getRemarks());
            addAcknowledgmentDetailsListModels.add(inwardAcknowledgmentDetailsListModel);
        }
        if (addAcknowledgmentDetailsListModels != null) {
            // Without a network, nothing is uploaded and no message is shown.
            if (NetworkUtils.isNetworkAvailable(InwardAcknowledgmentDetailsActivity.this)) {
                uploadDataToServer();
            }
        }
    }

    private void uploadDataToServer() {
        if (NetworkUtils.isNetworkAvailable(InwardAcknowledgmentDetailsActivity.this)) {
            // The dialog stays open after a successful save until the product refresh in
            // getUpdatedProductQuantity ends; a failed save closes it here.
            showProgressDialog("Saving...");
            InwardAcknowledgmentRepository inwardAcknowledgmentRepository = new InwardAcknowledgmentRepository(InwardAcknowledgmentDetailsActivity.this);
            inwardAcknowledgmentRepository.setGetInwardSaveDataCBListener(new InwardAcknowledgmentRepository.GetInwardSaveActivityCBListener() {
                @Override
                public void GetInwardSaveDataSuccessCB(String ResponseObj) {
                    getUpdatedProductQuantity();
                    // Shows the server's response text after the product refresh has started.
                    Toast.makeText(InwardAcknowledgmentDetailsActivity.this, ""+ResponseObj, Toast.LENGTH_SHORT).show();

                }

                @Override
                public void GetInwardSaveDataFailureCB(String Error) {
                    hideProgressDialog();
                    Toast.makeText(InwardAcknowledgmentDetailsActivity.this, ""+Error, Toast.LENGTH_SHORT).show();
                }
            });
            // Sends the stamped lines together with the stored company and user codes.
            inwardAcknowledgmentRepository.getInwardSaveData(PreferenceUtils.getCompanyCode(this), PreferenceUtils.getUserCode(this), addAcknowledgmentDetailsListModels);
        }
    }

    private void getUpdatedProductQuantity() {
        final SampleProductsRepository sampleProductsRepository = new SampleProductsRepository(this);
        sampleProductsRepository.setGetSampleProductsCBListner(new SampleProductsRepository.GetSampleProductsCBListner() {
            @Override
            public void getSampleProductsSuccessCB(List<SampleProducts> productsList) {
                // An empty or null product list skips the bulk insert, and the screen still
                // returns.
                if (productsList != null && productsList.size() > 0) {
                    sampleProductsRepository.SampleProductsBulkInsert(productsList);
                }
                hideProgressDialog();
                // Both outcomes return to InwardAcknowledgmentActivity. Success stores false for
                // the skip-alert flag and passes "YES"; failure stores true and passes "NO".
                PreferenceUtils.setInwardSkipAlertDisplay(InwardAcknowledgmentDetailsActivity.this, false);
                Intent intent = new Intent(InwardAcknowledgmentDetailsActivity.this, InwardAcknowledgmentActivity.class);
                intent.putExtra("inwardSave", "YES");
                // CLEAR_TOP removes activities above an existing InwardAcknowledgmentActivity, and
                // finish also closes this screen.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                finish();
            }

            @Override
            public void getSampleProductsFailureCB(String errorMsg) {
                hideProgressDialog();
                Log.d("Error-SampleProductsRep", "" + errorMsg);
                Toast.makeText(getApplicationContext(), "Download Sample Products Failed", Toast.LENGTH_SHORT).show();
                PreferenceUtils.setInwardSkipAlertDisplay(InwardAcknowledgmentDetailsActivity.this, true);
                Intent intent = new Intent(InwardAcknowledgmentDetailsActivity.this, InwardAcknowledgmentActivity.class);
                intent.putExtra("inwardSave", "NO");
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                finish();
            }
        });
        // The request starts only after the listener is set, so either callback can end this
        // screen.
        sampleProductsRepository.GetSampleProductsFromAPI(PreferenceUtils.getCompanyCode(this), PreferenceUtils.getUserCode(this));
    }

}
