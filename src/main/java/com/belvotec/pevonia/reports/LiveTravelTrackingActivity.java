/*
 * Collects a user and a date, then opens LiveTravelTrackingReports with them. The user comes back
 * from RejectionListActivity through onActivityResult into mSelectedAccompanist. The date comes
 * from a picker that writes both the shown text and the numeric fromDate. A single click listener
 * routes the from-date view, the user card and the submit button. Submit runs validate, which
 * needs both values before showReport builds the intent.
 */
package com.belvotec.pevonia.reports;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.belvotec.pevonia.CustomFontTextView;
import com.belvotec.pevonia.LogTracer;
import com.belvotec.pevonia.R;
import com.belvotec.pevonia.RootActivity;
import com.belvotec.pevonia.alertDialog.iOSDialog;
import com.belvotec.pevonia.alertDialog.iOSDialogBuilder;
import com.belvotec.pevonia.alertDialog.iOSDialogClickListener;
import com.belvotec.pevonia.home.RejectionListActivity;
import com.belvotec.pevonia.models.Accompanist;
import com.belvotec.pevonia.utils.DateHelper;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import java.util.Calendar;

public class LiveTravelTrackingActivity extends RootActivity {
  /**
   * Request code that identifies the user-list result in onActivityResult.
   */
  private static final int REQUEST_TRACKING_ACCOMPANIST = 205;
  private static final LogTracer LOG_TRACER = LogTracer.instance(LiveTravelTrackingActivity.class);
  Intent intent;
  Toolbar toolbar;
  CustomFontTextView txtUserName;
  CustomFontTextView txtFromDate;
  CustomFontTextView txtToDate;
  /**
   * Picked dates as numbers: year, then the two-digit zero-based month, then the two-digit day. 0
   * means not picked yet, which validate relies on.
   */
  int toDate, fromDate;
  Button mSubmit;
  View mFromDateView, mToDateView, mDCRStatusView, mFavouringUserView;
  View.OnClickListener mOnClickListener;
  Accompanist mSelectedAccompanist;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_live_travel_tracking_activity);
    initializeViews();
    setUpToolBar();
    addListeners();
  }

  private void initializeViews() {
    toolbar = (Toolbar) findViewById(R.id.toolbar);
    txtUserName = (CustomFontTextView) findViewById(R.id.txt_username);
    mFromDateView = findViewById(R.id.from_view);
    txtFromDate = (CustomFontTextView) findViewById(R.id.txt_from);
    mSubmit = (Button) findViewById(R.id.btn_submit);
    mFavouringUserView = findViewById(R.id.card_view_favouring_user);
  }

  /**
   * One listener is shared by the user card, the from-date view and the submit button, and it
   * dispatches by view id.
   */
  private void addListeners() {
    mOnClickListener = new View.OnClickListener() {
      @Override public void onClick(View v) {
        int id = v.getId();
        switch (id) {
          case R.id.from_view:
            showTimePicker(false);
            break;
          case R.id.card_view_favouring_user:
            showAccompanistList();
            break;
          case R.id.btn_submit:
            validate();
            break;
        }
      }
    };
    mFavouringUserView.setOnClickListener(mOnClickListener);
    mFromDateView.setOnClickListener(mOnClickListener);
    mSubmit.setOnClickListener(mOnClickListener);
  }

  /**
   * The user is checked before the date, so with neither chosen only the user prompt appears.
   */
  private void validate() {
    if (mSelectedAccompanist == null) {
      Toast.makeText(this, "Please Select User", Toast.LENGTH_LONG).show();
    } else if (fromDate == 0) {
      Toast.makeText(this, "Please Select Date", Toast.LENGTH_LONG).show();
    } else {
      showReport();
    }
  }

  private void showReport() {

    intent =new Intent(this, LiveTravelTrackingReports.class);
    intent.putExtra("isFromShowReport", true);

    // The shown date text is parsed back with the dd_mmm_yyyy pattern into database form, so it
    // depends on the picker having written the text in that display format.
    String selectedDcrActualDate = DateHelper.getDBFormat(txtFromDate.getText().toString(),getString(R.string.dd_mmm_yyyy));
    String selecteduserCode = mSelectedAccompanist.getUser_Code();
    String selectedcompanyCode = mSelectedAccompanist.getCompany_Code();

    intent.putExtra("SelectedDcrActualDate", selectedDcrActualDate);
    intent.putExtra("SelectedUserCode", selecteduserCode);
    intent.putExtra("SelectedCompanyCode", selectedcompanyCode);

    this.startActivity(intent);

  }

  private void showAccompanistList() {
    intent = new Intent(this, RejectionListActivity.class);
    intent.putExtra("isFromTravelTrackingReprot",true);
    // The chosen user returns through onActivityResult under REQUEST_TRACKING_ACCOMPANIST.
    this.startActivityForResult(intent, REQUEST_TRACKING_ACCOMPANIST);
  }

  @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Only the request code and non-null data are checked, not resultCode; the trackingAccompanist
    // extra supplies the user whose name is then shown.
    if (requestCode == REQUEST_TRACKING_ACCOMPANIST && data != null) {
      mSelectedAccompanist = (Accompanist) data.getSerializableExtra("trackingAccompanist");
      txtUserName.setText(mSelectedAccompanist.getUser_Name());
      LOG_TRACER.e(data.toString());
    }
  }

  public boolean onCreateOptionsMenu(Menu menu) {
    return super.onCreateOptionsMenu(menu);
  }

  private void showTimePicker(final boolean isToDate) {
    Calendar now = Calendar.getInstance();
    // The picker opens on today's year, month and day.
    DatePickerDialog dpd =
        DatePickerDialog.newInstance(new DatePickerDialog.OnDateSetListener() {
          @Override public void onDateSet(DatePickerDialog view, int year, int monthOfYear,
              int dayOfMonth) {
            // isToDate picks the target view; the click listener passes false, so the from-date
            // text is written.
            CustomFontTextView txt = isToDate ? txtToDate : txtFromDate;
            // The shown text adds one to the zero-based monthOfYear before it is formatted with
            // the yyyy_mm_dd pattern.
            txt.setText(
                DateHelper.getDisplayFormat(year+ "-" + (monthOfYear + 1) + "-" + dayOfMonth,getString(R.string.yyyy_mm_dd)));
            if (isToDate) {
              toDate = Integer.parseInt(String.valueOf(year)
                  + String.valueOf(monthOfYear < 10 ? "0" + String.valueOf(monthOfYear)
                  : String.valueOf(monthOfYear)) + String.valueOf(
                  dayOfMonth < 10 ? "0" + String.valueOf(dayOfMonth) : String.valueOf(dayOfMonth)));
            } else {
              // The number keeps the zero-based month: monthOfYear 2 and dayOfMonth 5 append "02"
              // and "05" after the year, with values below 10 padded by a leading zero.
              fromDate = Integer.parseInt(String.valueOf(year)
                  + String.valueOf(monthOfYear < 10 ? "0" + String.valueOf(monthOfYear)
                  : String.valueOf(monthOfYear)) + String.valueOf(
                  dayOfMonth < 10 ? "0" + String.valueOf(dayOfMonth) : String.valueOf(dayOfMonth)));
            }
          }
        }, now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH));
    dpd.setThemeDark(false);
    // The fragment tag is the to or from string, matching the field being edited.
    dpd.show(getFragmentManager(), isToDate ? getString(R.string.to) : getString(R.string.from));
  }

  private void setUpToolBar() {
    setSupportActionBar(toolbar);
    final ActionBar ab = getSupportActionBar();
    // Enables the home arrow, which onOptionsItemSelected routes to onBackPressed.
    ab.setDisplayHomeAsUpEnabled(true);
    ab.setHomeButtonEnabled(true);
    ab.setTitle("Live Travel Tracking Reports");
    ab.setHomeAsUpIndicator(getResources().getDrawable(R.mipmap.ic_arrow_back_white_24dp));
  }

  public boolean onOptionsItemSelected(MenuItem item) {
    switch (item.getItemId()) {
      case android.R.id.home:
        onBackPressed();
        return true;
    }
    return super.onOptionsItemSelected(item);
  }

  public void onBackPressed() {
    // finish is called after the default back handling so this screen closes in either case.
    super.onBackPressed();
    finish();
  }

  /**
   * shows alert dialog
   */
  private void showNoDocumentAlert() {
    iOSDialogBuilder dialogBuilder = new iOSDialogBuilder(this);
    // A non-cancelable alert whose OK button only dismisses it.
    dialogBuilder.setTitle(" Alert!")
        .setSubtitle("No Documents Found")
        .setBoldPositiveLabel(false)
        .setCancelable(false)
        .setSingleButtonView(false)
        .setPositiveListener("OK", new iOSDialogClickListener() {
          @Override
          public void onClick(iOSDialog dialog) {
            dialog.dismiss();

          }
        })
        .setSinglePositiveListener("", null)
        .build().show();
  }
}
