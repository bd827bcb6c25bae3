/*
 * Lets the user pick a from date and a to date, then opens ExpTotalClaimAmountDetailsActivity with
 * an ExpenseClaim built from those dates, the company code from preferences and the region and
 * user codes of the Accompanist passed in the intent. onCreate binds the views, then sets up the
 * toolbar, reads the intent and wires the click listeners, in that order. Both date cards open the
 * same dialog. The two isClickFrom flags record which card opened it, and onDateSet reads them to
 * choose which date to fill. Each date is shown as dd-MMM-yyyy and stored as yyyy-MM-dd for the
 * claim.
 */
package com.belvotec.pevonia.expenseClaim;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.belvotec.pevonia.CustomFontTextView;
import com.belvotec.pevonia.R;
import com.belvotec.pevonia.models.Accompanist;
import com.belvotec.pevonia.preference.PreferenceUtils;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class ExpenseClaimRequestActivity extends AppCompatActivity implements DatePickerDialog.OnDateSetListener
{
    // Views are bound by ExpenseClaimRequestActivity$$ViewBinder
    CustomFontTextView userName;
    CustomFontTextView fromDateOrMonth;
    CustomFontTextView toDateOrMonth;
    Button showExpenseButton;
    Toolbar toolbar;
    CardView selectFromDateCardView;
    CardView selectTODateCardView;


    /**
     * Set only when the intent carries "accompanist_obj"; otherwise it stays null.
     */
    Accompanist accompanistObj;
    /**
     * Exactly one flag is true after a card click. They stay set until the other card is clicked.
     */
    boolean isClickFromFromDate,isClickFromToDate;
    /**
     * Null until a date is picked. The show button checks both before building the claim.
     */
    String convertedDBFormatFromDate,convertedDBFormatTODate;


    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exppense_claim_request);
        // Must follow setContentView so the bound views exist; every later step uses the bound
        // fields.
        ButterKnife.bind(this);

        // An exception in any of these steps is logged instead of crashing, but the steps after
        // the failing one are skipped.
        try
        {
            setUpToolBar();

            getDataFromIntent();

            clickEventBinder();

        }
        catch(Exception e)
        {
            Log.d("parm oncreate",e.getMessage());
        }

    }

    private void getDataFromIntent() {

        if(getIntent().getSerializableExtra("accompanist_obj") != null)
        {
            accompanistObj = (Accompanist)getIntent().getSerializableExtra("accompanist_obj");


            if(accompanistObj.getEmployee_Name() != null)
                userName.setText(accompanistObj.getEmployee_Name());


        }
    }

    private void clickEventBinder()
    {
        selectFromDateCardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                // The dialog callback has no link to the card that opened it, so these flags carry
                // that choice into onDateSet.
                isClickFromFromDate = true;
                isClickFromToDate = false;
                showCalenderPopUpWindow();
            }
        });

        selectTODateCardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                isClickFromFromDate = false;
                isClickFromToDate = true;
                showCalenderPopUpWindow();
            }
        });

        showExpenseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                // A claim is built only after both dialogs have stored a date. If either is still
                // null, only the toast is shown.
                if(convertedDBFormatFromDate != null && convertedDBFormatTODate !=null)
                {
                    ExpenseClaim claimObj = new ExpenseClaim();
                    claimObj.setRegion_Code(accompanistObj.getRegion_Code());
                    claimObj.setUser_Code(accompanistObj.getUser_Code());
                    claimObj.setCompany_Code(PreferenceUtils.getCompanyCode(ExpenseClaimRequestActivity.this));
                    claimObj.setDate_From(convertedDBFormatFromDate);
                    claimObj.setDate_To(convertedDBFormatTODate);
                    Intent intent = new Intent(ExpenseClaimRequestActivity.this,ExpTotalClaimAmountDetailsActivity.class);
                    intent.putExtra("EXPENSE_OBJECT",claimObj);
                    startActivity(intent);
                }
                else
                {
                    Toast.makeText(ExpenseClaimRequestActivity.this,"Please select Date",Toast.LENGTH_SHORT).show();
                }
            }
        });


    }

    private void setUpToolBar() {

        setSupportActionBar(toolbar);
        ActionBar actionBar=getSupportActionBar();
        // Pairs with the android.R.id.home case in onOptionsItemSelected, which turns an up press
        // into a back press.
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeButtonEnabled(true);
        Drawable upArrow = getResources().getDrawable(R.mipmap.ic_arrow_back_white_24dp);
        actionBar.setHomeAsUpIndicator(upArrow);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        switch (item.getItemId())
        {
            case android.R.id.home:
                onBackPressed();
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onDateSet(DatePickerDialog view, int year, int month, int day) {

        // The tag is the one passed to show() in showCalenderPopUpWindow; any other tag changes
        // nothing.
        String tag = view.getTag().toString();
        switch (tag) {
            case "Date":

                // If this is false, the else branch fills the to date, because the dialog opens
                // only from a card click and each click sets one of the flags.
                if(isClickFromFromDate )
                {
                    Calendar calendar = Calendar.getInstance();
                    // month is zero-based, as Calendar.set expects, so it is passed unchanged. The
                    // time of day stays at the current time, but neither format prints it.
                    calendar.set(year, month, day);
                    // Neither format is given a locale, so the default locale sets the month
                    // abbreviation in the shown text. The yyyy-MM-dd form is the value stored for
                    // the claim.
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd-MMM-yyyy");
                    SimpleDateFormat dbSimpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                    String dateOfBirth = simpleDateFormat.format(calendar.getTime());

                    convertedDBFormatFromDate = dbSimpleDateFormat.format(calendar.getTime());
                    fromDateOrMonth.setText(dateOfBirth);
                }
                else {

                    Calendar calendar = Calendar.getInstance();
                    calendar.set(year, month, day);
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd-MMM-yyyy");
                    SimpleDateFormat dbSimpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                    String dateOfBirth = simpleDateFormat.format(calendar.getTime());

                    convertedDBFormatTODate = dbSimpleDateFormat.format(calendar.getTime());
                    toDateOrMonth.setText(dateOfBirth);

                }

                break;


            default:
                break;
        }
    }

    private void showCalenderPopUpWindow() {

        // The dialog always opens on today's date, not on a date picked earlier.
        Calendar now = Calendar.getInstance();
        DatePickerDialog datePickerDialog = DatePickerDialog.newInstance(
                ExpenseClaimRequestActivity.this,
                now.get(Calendar.YEAR), // Initial year selection
                now.get(Calendar.MONTH), // Initial month selection
                now.get(Calendar.DAY_OF_MONTH) // Initial day selection
        );


        // The "Date" tag is what onDateSet matches to accept the result.
        datePickerDialog.show(getFragmentManager(), "Date");

    }
}
