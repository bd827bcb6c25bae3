/*
 * Shows every locally stored expense claim entry as a stack of inflated rows, each coloured and
 * labelled by its DCR status and flag, and greyed out for holidays or weekends. onCreate sets the
 * layout, binds views, creates the repository, sets up the toolbar and reads the claim passed in
 * the intent. It then registers a listener and starts the query, and rows are built only inside
 * the success callback. Tapping a row toggles its remarks panel. Both the bottom layout and the
 * toolbar's home arrow go back.
 */
package com.belvotec.pevonia.expenseClaim;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.belvotec.pevonia.CustomFontTextView;
import com.belvotec.pevonia.R;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ExpClaimRequestDayWiseListActivity extends AppCompatActivity {
    /**
     * Filled by the generated binder during ButterKnife.bind, so setUpToolBar must run after
     * binding.
     */
    Toolbar toolbar;

    /**
     * Starts as an empty ExpenseClaim and is replaced by the intent extra when one is sent; the
     * row loop declares its own variable with the same name.
     */
    ExpenseClaim expenseClaimObject;

    /**
     * Copy of the repository result, set only when that result is non-empty; the row builder
     * iterates it.
     */
    List<ExpenseClaim> expenseClaimList;

    ExpenseClaimRepository expenseClaimRepository;

    /**
     * Bottom layout bound by the binder; clicking it goes back.
     */
    View goBack;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before binding so the binder can find the toolbar and bottom
        // layout ids.
        setContentView(R.layout.activity_exp_claim_request_day_wise_list);

        ButterKnife.bind(this);
        // Runs before getIntentData so expenseClaimObject keeps an empty default when no extra is
        // sent, and before the query, which needs the repository created here.
        initializeObjects();

        setUpToolBar();
        getIntentData();
        getExpenseDateDetailsFromLocalDB();
        clickEventBinder();
    }

    private void clickEventBinder() {
        goBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    private void getIntentData() {
        // When the extra is absent, the default object from initializeObjects stays in place.
        if (getIntent().getSerializableExtra("EXPENSE_OBJECT") != null)
        {
            expenseClaimObject = (ExpenseClaim) getIntent().getSerializableExtra("EXPENSE_OBJECT");
        }
    }

    private void initializeObjects() {
        expenseClaimRepository =new ExpenseClaimRepository(ExpClaimRequestDayWiseListActivity.this);
        expenseClaimObject = new ExpenseClaim();
    }


    private void getExpenseDateDetailsFromLocalDB() {
        // The listener is set before getAllExpenseDetails is called so the result reaches it; a
        // null or empty result, or a failure, binds no rows.
        expenseClaimRepository.setExpenseClaimEntryAPIListner(new ExpenseClaimRepository.GetExpenseClaimEntryAPIListnerCB() {
            @Override
            public void getExpClaimEntryDataSuccessCB(List<ExpenseClaim> ExpClaimentryDataList) {
                if (ExpClaimentryDataList != null && ExpClaimentryDataList.size() > 0) {
                    expenseClaimList = new ArrayList<>(ExpClaimentryDataList);
                    onBindExpenseDateDetailList();

                }
            }

            @Override
            public void getExpClaimEntryDataFailureCB(String message) {

            }
        });
        expenseClaimRepository.getAllExpenseDetails();
    }

    private void onBindExpenseDateDetailList() {
        LinearLayout expDatesParentView = (LinearLayout) findViewById(R.id.expDatesBindingParentView);
        // Clears earlier rows so that binding again does not duplicate them.
        expDatesParentView.removeAllViews();
        LayoutInflater inflaterCalender = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The loop variable is final so each row's click listener reads its own entry's status.
        for (final ExpenseClaim expenseClaimObject : expenseClaimList) {
            // Inflated with no parent and attached to the container by addView at the end of the
            // iteration.
            View convertView = inflaterCalender.inflate(R.layout.exp_claim_date_wise_list_items, null);

            RelativeLayout statusBackground = (RelativeLayout) convertView.findViewById(R.id.statusBackground);
            RelativeLayout editAndSubmitParentView = (RelativeLayout) convertView.findViewById(R.id.editandsubmitparentview);
            CustomFontTextView claimDateText = (CustomFontTextView) convertView.findViewById(R.id.claimDate1);
            CustomFontTextView claimDayText = (CustomFontTextView) convertView.findViewById(R.id.claimDay1);
            CustomFontTextView expenseNameText = (CustomFontTextView) convertView.findViewById(R.id.expenseName);
            CustomFontTextView statusAndCategoryText = (CustomFontTextView) convertView.findViewById(R.id.statusAndCatagory);
            CustomFontTextView expAmountText = (CustomFontTextView) convertView.findViewById(R.id.expAmout);

            final RelativeLayout remarksParentView = (RelativeLayout) convertView.findViewById(R.id.detailslayout);
            CustomFontTextView dcrRemarksText =(CustomFontTextView) convertView.findViewById(R.id.DCRremarks);

            final RelativeLayout referenceRemarksParentView =(RelativeLayout) convertView.findViewById(R.id.referenceAndRemarkParentLayout);
            EditText referenceRemarksEditText =(EditText) convertView.findViewById(R.id.refrenceRemarksedittext);
            EditText generalRemarksEditText =(EditText) convertView.findViewById(R.id.gendralRemarks);

            RelativeLayout updateParentView = (RelativeLayout) convertView.findViewById(R.id.updateParentview);
            expenseNameText.setText(expenseClaimObject.getExpense_Type_Name());
            // The 0.00 pattern always prints two decimals and at least one integer digit, e.g.
            // 12.5 becomes 12.50 and 7 becomes 7.00.
            DecimalFormat value = new DecimalFormat("0.00");

            expAmountText.setText(String.valueOf(value.format(expenseClaimObject.getExpense_Amount())));
            // The EEE helper gives the short weekday name for claimDay1, and the dd helper gives
            // the two-digit day of month for claimDate1.
            claimDayText.setText(getDateFromActivityDate(expenseClaimObject.getDCR_Actual_Date()));
            claimDateText.setText(getDayFromActivityDate(expenseClaimObject.getDCR_Actual_Date()));

            // Null or empty remarks fall back to the not-available string.
            if(!TextUtils.isEmpty(expenseClaimObject.getDCR_Expense_Remarks())){
                dcrRemarksText.setText(expenseClaimObject.getDCR_Expense_Remarks());
            }else{
                dcrRemarksText.setText(R.string.not_available_text);
            }

            // Status 1 styles the row as applied, status 2 as approved, and any other value as
            // unapproved; in each branch, flag F reads Field, flag A reads Office and any other
            // flag reads N.A.
            if (expenseClaimObject.getDCR_Status().equalsIgnoreCase("1")){

                editAndSubmitParentView.setBackgroundResource(R.drawable.white_background_without_radius);
                statusBackground.setBackgroundResource(R.drawable.applied_without_radius);

                if (expenseClaimObject.getDCR_Flag().equalsIgnoreCase("F")){
                    statusAndCategoryText.setText("Field - Applied");
                }else if (expenseClaimObject.getDCR_Flag().equalsIgnoreCase("A")){
                    statusAndCategoryText.setText("Office - Applied");
                }else {
                    statusAndCategoryText.setText("N.A");
                }

            }else if (expenseClaimObject.getDCR_Status().equalsIgnoreCase("2")){

                editAndSubmitParentView.setBackgroundResource(R.drawable.white_background_without_radius);
                statusBackground.setBackgroundResource(R.drawable.approved_without_radius);

                if (expenseClaimObject.getDCR_Flag().equalsIgnoreCase("F")){
                    statusAndCategoryText.setText("Field - Approved");
                }else if (expenseClaimObject.getDCR_Flag().equalsIgnoreCase("A")){
                    statusAndCategoryText.setText("Office - Approved");
                }else {
                    statusAndCategoryText.setText("N.A");
                }

            }else {
                editAndSubmitParentView.setBackgroundResource(R.drawable.white_background_without_radius);
                statusBackground.setBackgroundResource(R.drawable.unapproved_without_radius);
                if (expenseClaimObject.getDCR_Flag().equalsIgnoreCase("F")){
                    statusAndCategoryText.setText("Field - UnApproved");
                }else if (expenseClaimObject.getDCR_Flag().equalsIgnoreCase("A")){
                    statusAndCategoryText.setText("Office - UnApproved");
                }else {
                    statusAndCategoryText.setText("N.A");
                }
            }


            // Checked after the status branch, so a holiday or weekend replaces both backgrounds
            // and the label, and hides the name and amount.
            if (expenseClaimObject.getIsHoliday() ==1 || expenseClaimObject.getIsWeekEnd() ==1){
                statusBackground.setBackgroundResource(R.drawable.grey_without_radius);
                editAndSubmitParentView.setBackgroundResource(R.drawable.light_grey_without_radius);
                expenseNameText.setVisibility(View.GONE);
                expAmountText.setVisibility(View.GONE);
                statusAndCategoryText.setText("Weekend Off");
            }


            // Each tap toggles the remarks panel; when it opens, the reference and remarks section
            // is hidden for status 0 and shown for every other status.
            editAndSubmitParentView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (remarksParentView.getVisibility()==View.VISIBLE){
                        remarksParentView.setVisibility(View.GONE);
                    }else {
                        remarksParentView.setVisibility(View.VISIBLE);
                        if (expenseClaimObject.getDCR_Status().equalsIgnoreCase("0")) {
                            referenceRemarksParentView.setVisibility(View.GONE);
                        }else {
                            referenceRemarksParentView.setVisibility(View.VISIBLE);

                        }
                    }

                }
            });


            expDatesParentView.addView(convertView);
        }
    }

    /**
     * Parses a yyyy-MM-dd string and returns only the day of month as two digits, so a day part of
     * 7 gives 07; on a parse failure it prints the trace and returns null.
     */
    private String getDayFromActivityDate(String activityDate) {
        String str_date = null;
        SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd");
        try {
            Date date = inputFormat.parse(activityDate);
            SimpleDateFormat outputFormat = new SimpleDateFormat("dd");
            str_date = outputFormat.format(date);

            Log.d("asd", "----------:: "+str_date);

        } catch (ParseException e) {
            e.printStackTrace();
        }


        return str_date;
    }

    /**
     * Parses a yyyy-MM-dd string and returns the abbreviated weekday name in the default locale;
     * on a parse failure it prints the trace and returns null.
     */
    private String getDateFromActivityDate(String activityDate) {
        String str_date = null;
        SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd");
        try {
            Date date = inputFormat.parse(activityDate);
            SimpleDateFormat outputFormat = new SimpleDateFormat("EEE");
            str_date = outputFormat.format(date);

            Log.d("asd", "----------:: "+str_date);

        } catch (ParseException e) {
            e.printStackTrace();
        }

       return str_date;
    }


    /*
    * toolbar - back button
    * */
    private void setUpToolBar() {
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeButtonEnabled(true);
        // Replaces the default up indicator with the white back-arrow icon.
        Drawable drawable = getResources().getDrawable(R.mipmap.ic_arrow_back_white_24dp);
        actionBar.setHomeAsUpIndicator(drawable);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home id belongs to the up arrow enabled in setUpToolBar; it goes back in the same
        // way as the bottom layout.
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

    }
}
