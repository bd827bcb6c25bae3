/*
 * Lets the user pick one of three months and re-download the tour plan headers for that month from
 * the server. The months start from the calendar returned by
 * FlexibleCalendarHelper.getCalendarObjectFormLastDcrDate, and the spinner preselects the entry
 * that matches today's month. Each spinner selection turns its label into a "year-month-1" string
 * stored in selectedDate. A refresh click first checks the session through UserRepository, and
 * only a non-empty user list leads to refreshTPHeaders, which passes the month to
 * TPRefreshRepository and waits on its callback. The isDownloading and isRefreshed flags set there
 * decide whether back is ignored, simply closes the screen or returns to NewTPActivity.
 */
package com.belvotec.pevonia;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.Toast;

import com.p_v.flexiblecalendar.FlexibleCalendarHelper;
import com.belvotec.pevonia.calendar.MonthViewFragment;
import com.belvotec.pevonia.db.TourPlannerRepository;
import com.belvotec.pevonia.db.UserRepository;
import com.belvotec.pevonia.models.TPHeader;
import com.belvotec.pevonia.models.TPParameterV61;
import com.belvotec.pevonia.models.User;
import com.belvotec.pevonia.network.NetworkUtils;
import com.belvotec.pevonia.preference.PreferenceUtils;
import com.belvotec.pevonia.tourplanner.TPRefreshRepository;
import com.belvotec.pevonia.tourplanner.activity.NewTPActivity;
import com.belvotec.pevonia.utils.AppUtil;
import com.belvotec.pevonia.utils.ConfigSettingsUtil;
import com.belvotec.pevonia.utils.DateHelper;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class TPRefreshActivity extends RootActivity {

    Button mRefresh;
    Spinner mSpinner;

    /**
     * True from the moment a refresh starts until its success or failure callback runs. While it
     * is true, back and the toolbar's home button do nothing.
     */
    boolean isDownloading = false;
    /**
     * Set only by the refresh callbacks. After a successful refresh, leaving the screen opens
     * NewTPActivity instead of just finishing.
     */
    boolean isRefreshed;

    String mCompanyCode;
    String mUserCode;
    String mRegionCode;
    TPParameterV61 mTPParameterV61;
    TPRefreshRepository mTPRefreshRepository;

    TourPlannerRepository mTourPlannerRepository;



    ArrayList<String> mMonthsList;

    ArrayList<String> itemList;

    ArrayAdapter<String> mAdapter;

    String clickedDate;

    /**
     * Request month in the form built by getDateFromMonthString. It stays null until the spinner
     * reports a selection.
     */
    String selectedDate;

    /**
     * Index into the three-entry month list of the entry equal to today's month and year, written
     * by getMonthList. It keeps its earlier value, initially 0, when no entry matches.
     */
    int currentMonthAndYearPosition = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setMainContentView(R.layout.activity_tprefresh);
        // The views must be found before loadSpinner and addListeners use mSpinner and mRefresh.
        intializeViews();
        getMonthList();
        loadSpinner();
        addListeners();
        // The repositories and preference codes are first used when the refresh button is clicked,
        // so creating them after the listeners are attached is enough.
        loadObjects();
        setUpToolbar();
    }

    private void intializeViews() {
        mRefresh = (Button) findViewById(R.id.refresh);
        mSpinner = (Spinner) findViewById(R.id.month_spinner);
    }

    private void loadSpinner() {
        if (getIntent() != null) {
            clickedDate = getIntent().getStringExtra("Is_From_TP");
        }

        itemList = getMonthList();
        mAdapter = new ArrayAdapter<String>(this, R.layout.support_simple_spinner_dropdown_item, itemList);
        mSpinner.setAdapter(mAdapter);
        // The three month labels differ, so getPosition returns currentMonthAndYearPosition
        // itself, and the current month becomes the initial selection.
        mSpinner.setSelection(mAdapter.getPosition(itemList.get(currentMonthAndYearPosition)));
    }

    private void addListeners() {
        mRefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ConfigSettingsUtil configSettingsUtil = new ConfigSettingsUtil(TPRefreshActivity.this);
                String CheckSessionConfigValue = configSettingsUtil.GetConfigValue(ConfigSettingsUtil.Config.IS_SINGLE_DEVICE_LOGIN_ENABLED.name());
                    // This dialog covers the session check. Every callback below, and the offline
                    // branch, hides it again.
                    showProgressDialog("Checking User Authentication.Please Wait");
                    UserRepository userRepository = new UserRepository(TPRefreshActivity.this);
                    // The listener is registered before checkUserExistsWithSessionID is called, so
                    // the result can reach these callbacks.
                    userRepository.setListner(new UserRepository.UserAuthenticationWithSessionIdAPICallBackListener() {
                        @Override
                        public void getCheckUserAuthenticationWithSessionIdSuccessCB(List<User> userList) {
                            // Only a non-empty user list counts as a valid session. A null or
                            // empty list is handled the same way as an invalid user.
                            if (userList != null && userList.size() > 0) {
                                hideProgressDialog();
                                // The session dialog is hidden first because refreshTPHeaders
                                // opens its own dialog through showProgress.
                                refreshTPHeaders(selectedDate);
                            } else {
                                hideProgressDialog();
                                AppUtil.userAuthenticationDialog(TPRefreshActivity.this);
                            }
                        }

                        @Override
                        public void getCheckUserAuthenticationWithSessionIdInvalidUserFailureCB(String errorString) {
                            hideProgressDialog();
                            AppUtil.userAuthenticationDialog(TPRefreshActivity.this);
                        }

                        @Override
                        public void getCheckUserAuthenticationWithSessionIdChangePasswordFailureCB(String errorString) {
                            hideProgressDialog();
                            // A change-password failure gets its own dialog, separate from the
                            // invalid-user one.
                            AppUtil.userAuthenticationPasswordDialog(TPRefreshActivity.this);
                        }

                        @Override
                        public void getCheckUserAuthenticationWithSessionIdFailureCB(String errorString) {
                            hideProgressDialog();
                            Toast.makeText(TPRefreshActivity.this, String.valueOf(errorString), Toast.LENGTH_SHORT).show();
                        }
                    });
                    if (NetworkUtils.isNetworkAvailable(TPRefreshActivity.this)) {
                        userRepository.checkUserExistsWithSessionID();
                    } else {
                        hideProgressDialog();
                        Toast.makeText(TPRefreshActivity.this, "No network connection", Toast.LENGTH_SHORT).show();
                    }
            }
        });
        mSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                // Each selection converts the label, for example "Mar - Y", into "Y-3-1", which
                // the refresh click then uses.
                selectedDate=getDateFromMonthString(itemList.get(position));
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
                // When nothing is selected, only the prompt changes, and selectedDate keeps its
                // last value.
                mSpinner.setPrompt(getString(R.string.select_a_month));
            }
        });
    }

    private void loadObjects() {
        mTourPlannerRepository = new TourPlannerRepository(this);
        mUserCode = PreferenceUtils.getUserCode(this);
        mRegionCode = PreferenceUtils.getRegionCode(this);
        mCompanyCode = PreferenceUtils.getCompanyCode(this);
        mTPRefreshRepository = new TPRefreshRepository(this);
    }

    private void setUpToolbar() {
        getSupportActionBar().setTitle(getString(R.string.tp_refresh));
    }

    /**
     * Formats today as "MMM - yyy"; three y letters still print the full year, so the result
     * compares against the labels built in getMonthList. Any exception leaves an empty string,
     * which no label can equal because every label contains " - ".
     */
    String getCurrentMonthAndYear() {
        String currentdate = "";
        try {
            Date mDate1;
            SimpleDateFormat dateformat = new SimpleDateFormat("MMM - yyy");
            Calendar mCalendar = Calendar.getInstance();
            mDate1 = mCalendar.getTime();
            currentdate = dateformat.format(mDate1);
            Log.d("parm current date", currentdate);
        } catch (Exception ex) {

        }
        return currentdate;
    }

    /**
     * Builds three "short month - year" labels: one for the base calendar's month and one for each
     * of the two months after it. It also records which label equals today's month in
     * currentMonthAndYearPosition. Month indexes follow Calendar.MONTH (0 for January to 11 for
     * December) and wrap into the next year by hand.
     */
    ArrayList<String> getMonthList() {

        ArrayList<String> mMonthsList = new ArrayList<>();
        Calendar c = FlexibleCalendarHelper.getCalendarObjectFormLastDcrDate(TPRefreshActivity.this);

        int dcrYear = c.get(Calendar.YEAR);
        String str = (MonthViewFragment.getMonthShortName(c.get(Calendar.MONTH), TPRefreshActivity.this)) + " - " + dcrYear;

        if (str.equalsIgnoreCase(getCurrentMonthAndYear())) {
            currentMonthAndYearPosition = 0;
        }
        Log.d("parm c>>>", str);

        int dcrYear2 = c.get(Calendar.YEAR);
        int dcrMonth2 = c.get(Calendar.MONTH) + 1;
        // Only a December base (index 11) reaches 12 here. It becomes January (index 0) of the
        // next year.
        if (dcrMonth2 >= 12) {
            dcrYear2 = dcrYear2 + 1;
            dcrMonth2 = 0;
        }
        String str1 = (MonthViewFragment.getMonthShortName(dcrMonth2, TPRefreshActivity.this)) + " - " + dcrYear2;
        if (str1.equalsIgnoreCase(getCurrentMonthAndYear())) {
            currentMonthAndYearPosition = 1;
        }
        Log.d("parm c1>>>", str1);

        int dcrYear3 = c.get(Calendar.YEAR);
        int dcrMonth3 = c.get(Calendar.MONTH) + 2;
        // A November base gives 12, which becomes January of the next year, and a December base
        // gives 13, which becomes February (index 1) of the next year. For example, a December
        // base in year Y yields December of Y, January of Y+1 and February of Y+1.
        if (dcrMonth3 == 12) {
            dcrYear3 = dcrYear3 + 1;
            dcrMonth3 = 0;
        } else if (dcrMonth3 == 13) {
            dcrYear3 = dcrYear3 + 1;
            dcrMonth3 = 1;
        }
        String str2 = (MonthViewFragment.getMonthShortName(dcrMonth3, TPRefreshActivity.this)) + " - " + dcrYear3;
        if (str2.equalsIgnoreCase(getCurrentMonthAndYear())) {
            currentMonthAndYearPosition = 2;
        }
        Log.d("parm c2>>>", str2);

        // The order matters: positions 0, 1 and 2 must match the indexes stored in
        // currentMonthAndYearPosition above.
        mMonthsList.add(str);
        mMonthsList.add(str1);
        mMonthsList.add(str2);
        return mMonthsList;
    }

    /**
     * Turns a spinner label into "year-month-1" with a 1-based month and no zero padding. Spaces
     * are removed before splitting on "-", so "Mar - Y" becomes "Mar" and "Y", which gives
     * "Y-3-1". A null or empty label returns an empty string.
     */
    public String getDateFromMonthString(String yearAnMonth) {
        String dateFromMonthString = "";
        int monthNumber = 0;
        if (!TextUtils.isEmpty(yearAnMonth)) {
            yearAnMonth = yearAnMonth.replace(" ", "");
            String[] monthWithYear = yearAnMonth.split("-");
            if (monthWithYear.length > 0) {
                String yearonmonthString = monthWithYear[0];
                // The month name is parsed with the device's default locale, so the label's short
                // name has to match that locale's MMM form.
                SimpleDateFormat monthParse = new SimpleDateFormat("MMM");
                Date date = null;
                try {
                    date = monthParse.parse(yearonmonthString);
                    Calendar cal = Calendar.getInstance();
                    cal.setTime(date);
                    monthNumber = cal.get(Calendar.MONTH);
                    //because it is  starting fro 0 so need to add 1
                    monthNumber = monthNumber + 1;
                } catch (ParseException e) {
                    // If the name does not parse, monthNumber stays 0 and the result carries month
                    // 0, as in "Y-0-1".
                    e.printStackTrace();
                }
                dateFromMonthString = Integer.parseInt(monthWithYear[1]) + "-" + monthNumber + "-1";
            }
        }
        return dateFromMonthString;
    }

    /**
     * Reuses the single object held in mTPParameterV61 and overwrites every field on each call, so
     * any reference returned earlier sees the new values. The range runs from
     * DateHelper.getStartOrLastDate(date, false) to DateHelper.getStartOrLastDate(date, true).
     */
    public TPParameterV61 getTpParameterObject(String date) {
        if (mTPParameterV61 == null)
            mTPParameterV61 = new TPParameterV61();
        mTPParameterV61.setCompanyCode(mCompanyCode);
        mTPParameterV61.setUserCode(mUserCode);
        mTPParameterV61.setRegionCode(mRegionCode);
        // The status sent is the text of the R.string.all resource.
        mTPParameterV61.setTPStatus(getString(R.string.all));
        mTPParameterV61.setStartDate(DateHelper.getStartOrLastDate(date, false));
        mTPParameterV61.setEndDate(DateHelper.getStartOrLastDate(date, true));
        return mTPParameterV61;
    }

    /**
     * The button is disabled and isDownloading set before anything else, so a second click or a
     * back press cannot act during the request. Both are undone in each callback and in the
     * offline branch.
     */
    public synchronized void refreshTPHeaders(String date) {
        mRefresh.setEnabled(false);
        isDownloading = true;
        if (NetworkUtils.isNetworkAvailable(TPRefreshActivity.this)) {
            showProgress();
            // Local online data for the month is deleted once the server has sent the headers, so a
            // failed request keeps it. After that, the month holds only what the server sends back.
            mTPRefreshRepository.setMonthToClear(date);
            mTPRefreshRepository.setGetTPRefresh(new TPRefreshRepository.GetTPRefresh() {
                @Override
                public void GetTPRefreshSuccess() {
                    mRefresh.setEnabled(true);
                    hideProgress();
                    isDownloading = false;
                    showErrorDialog(getString(R.string.tp_refreshed_successfully));
                    isRefreshed = true;
                }

                @Override
                public void GetTPRefreshFailure(String errorMessage) {
                    mRefresh.setEnabled(true);
                    hideProgress();
                    isDownloading = false;
                    isRefreshed = false;
                    showErrorDialog(errorMessage);
                }
            });
            // The request is sent only after the callback is registered, so its result lands in
            // the handlers above.
            mTPRefreshRepository.refreshTPHeaders(getTpParameterObject(date));
        } else {
            // Without a network nothing is requested and no message appears here. The click
            // handler already reports a missing connection before the session check.
            mRefresh.setEnabled(true);
            isDownloading = false;
        }
    }

    private void checkIfSelectedDateHaveTPorNot() {
        if (clickedDate != null) {
            long selectedDateDataCount = mTourPlannerRepository.checkSelectedTPDateIsAlreadyExits(clickedDate);
            if (selectedDateDataCount > 0) {
                TPHeader currentTPobj = mTourPlannerRepository.getCurrentTPObj(TPRefreshActivity.this);
                List<TPHeader> selectedTPobjList = mTourPlannerRepository.getTPHeaderBasedOnDate(clickedDate);
                if (selectedTPobjList != null && selectedTPobjList.size() > 0) {
                    TPHeader selectedTPHeader = selectedTPobjList.get(0);
                    currentTPobj.setActivity(selectedTPHeader.getActivity());
                    currentTPobj.setTP_Status(selectedTPHeader.getTP_Status());
                    currentTPobj.setIsDataPresent(true);
                    currentTPobj.setIs_Holiday(selectedTPHeader.getIs_Holiday());
                    currentTPobj.setIs_Weekend(selectedTPHeader.getIs_Weekend());
                    mTourPlannerRepository.setCurrentTPObj(TPRefreshActivity.this, currentTPobj);
                }
            }
        }
    }

    public void showProgress() {
        // A new ProgressDialog is assigned to the inherited mProgressDialog before
        // showProgressDialog displays the refreshing message.
        mProgressDialog = new ProgressDialog(this);
        showProgressDialog(getString(R.string.refreshing_tp_details));
    }

    public void hideProgress() {
        hideProgressDialog();
    }

    @Override
    public void onBackPressed() {
        // Back is ignored until a refresh callback clears isDownloading.
        if (!isDownloading) {
            if (isRefreshed) {
                Intent newTPActivity = new Intent(this, NewTPActivity.class);
                // FLAG_ACTIVITY_CLEAR_TOP brings an existing NewTPActivity in the task to the
                // front and removes the activities above it, instead of stacking a second copy.
                newTPActivity.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(newTPActivity);
                finish();
            } else {
                finish();
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case android.R.id.home:
                // The toolbar's up arrow goes through onBackPressed, so it obeys the same download
                // guard.
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
