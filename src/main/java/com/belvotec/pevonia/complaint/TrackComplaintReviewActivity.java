/*
 * Shows one complaint's details, read from a serialized TrackComplaintModel passed in the
 * launching intent. onCreate sets the layout, binds the views through ButterKnife, creates the
 * PrivilegeUtil and then fills the views. That order matters: getIntentData writes to bound views
 * and uses privilegeUtil for the type caption. The resolution card is shown only when the
 * complaint status is 0. The toolbar is set up last, and tapping its home arrow hides the keyboard
 * and goes back.
 */
package com.belvotec.pevonia.complaint;

import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.belvotec.pevonia.R;
import com.belvotec.pevonia.RootActivity;
import com.belvotec.pevonia.utils.DateHelper;
import com.belvotec.pevonia.utils.PrivilegeUtil;

/**
 * A class derived from {@link RootActivity} which shows complaint details.
 */
public class TrackComplaintReviewActivity extends RootActivity {

    TextView problemDescTextView;

    TextView remarksDescTextView;

    TextView solutionByTextView;

    TextView solutionDateTextView;

    TextView regionNameTextView;

    TextView customerNameTextView;

    TextView entityTypeTextView;

    TextView dateTextView;

    TextView solutionRemarks;

    /**
     * Holds the model read from the "CUSTOMER_OBJECT" extra, or null when that extra is absent.
     */
    private TrackComplaintModel customer;

    Toolbar toolbar;

    CardView solutionCardView;

    /**
     * Created in initUI and used to look up the display caption for the customer's entity type.
     */
    PrivilegeUtil privilegeUtil;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.track_complaint_review);
        ButterKnife.bind(this);
        initUI();
        getIntentData();
        setUpToolBar();

    }

    private void initUI() {
        privilegeUtil = new PrivilegeUtil(this);
    }

    private void getIntentData() {
        if (null != getIntent()) {
            customer = new TrackComplaintModel();
            // If the extra is missing, the cast of null gives null, and every view keeps its
            // layout text.
            customer = (TrackComplaintModel) getIntent().getSerializableExtra("CUSTOMER_OBJECT");

            if (null != customer) {
                String strDate = customer.getComplaint_Date();
                // The complaint date is split on spaces. The first part is treated as the date and
                // formatted with the "yyyy-MM-dd" pattern. The time shown comes from passing the
                // whole string to getTimeFormDateString.
                String[] arrayTime = strDate.split(" ");
                String date1 = arrayTime[0];
                // A date string with no space gives a one-element array, so time falls back to an
                // empty string.
                String time = arrayTime.length > 1 ? arrayTime[1] : "";
                String date = DateHelper.getUserFormat(date1, "yyyy-MM-dd");
                String timeConvert = DateHelper.getTimeFormDateString(strDate);

                regionNameTextView.setText("Region: " + customer.getCustomer_Region_Name());
                customerNameTextView.setText("Name: " + customer.getCustomer_Name());

                // The substring checks are case-sensitive and cover only all-lowercase or
                // all-uppercase forms, so "Doctor" matches none of this group. A type that matches
                // no group leaves the type view unchanged.
                if (customer.getCustomer_Entity_Type().contains("customer") || customer.getCustomer_Entity_Type().contains("doctor") || customer.getCustomer_Entity_Type().contains("CUSTOMER") || customer.getCustomer_Entity_Type().contains("DOCTOR")) {
                    // The caption shown is the privilege value looked up by the enum constant's
                    // name, not the raw entity type.
                    entityTypeTextView.setText("Type: " + privilegeUtil.GetPrivilegeValue(PrivilegeUtil.Previlage.DOCTOR_CAPTION_DISPLAY_NAME.name()));
                } else if (customer.getCustomer_Entity_Type().contains("Chemist") || customer.getCustomer_Entity_Type().contains("CHEMIST")) {
                    entityTypeTextView.setText("Type: " + privilegeUtil.GetPrivilegeValue(PrivilegeUtil.Previlage.CHEMIST_CAPTION_DISPLAY_NAME.name()));
                } else if (customer.getCustomer_Entity_Type().contains("Stockiest") || customer.getCustomer_Entity_Type().contains("Stockist") || customer.getCustomer_Entity_Type().contains("STOCKIEST") || customer.getCustomer_Entity_Type().contains("STOCKIST")) {
                    entityTypeTextView.setText("Type: " + privilegeUtil.GetPrivilegeValue(PrivilegeUtil.Previlage.STOCKIEST_CAPTION_DISPLAY_NAME.name()));
                }

                // The formatted date and the time from getTimeFormDateString are joined with a
                // single space after the "Date: " label.
                dateTextView.setText("Date: " + date + " " + timeConvert);
                problemDescTextView.setText(customer.getProblem_Short_Description());
                remarksDescTextView.setText(customer.getProblem_Description());

                // Status 0 reveals the resolution card with the resolver and the resolution date,
                // formatted with the same pattern as the complaint date. Any other status hides
                // the card entirely.
                if (customer.getComplaint_Status() == 0) {
                    String resolutionDate = customer.getResolution_Date();
                    String resolutionDateConverted = DateHelper.getUserFormat(resolutionDate, "yyyy-MM-dd");
                    solutionCardView.setVisibility(View.VISIBLE);
                    solutionByTextView.setText(customer.getResolution_By());
                    solutionDateTextView.setText(resolutionDateConverted);
                    // Remarks are written only when non-empty; otherwise the view keeps whatever
                    // text the layout gives it.
                    if (!TextUtils.isEmpty(customer.getResolution_Remarks())) {
                        solutionRemarks.setText(customer.getResolution_Remarks());
                    }

                } else {
                    solutionCardView.setVisibility(View.GONE);
                }


            }
        }
    }


    private void setUpToolBar() {
        // This must come first, so that the getSupportActionBar calls below act on the bound
        // toolbar.
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Complaint Details");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar()
                .setHomeAsUpIndicator(getResources().getDrawable(R.mipmap.ic_arrow_back_white_24dp));

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the home arrow is handled. The method returns true for every item, so all menu
        // selections count as consumed.
        switch (item.getItemId()) {
            case android.R.id.home:
                hideSoftKeyBoard();
                onBackPressed();

        }
        return true;
    }
}
