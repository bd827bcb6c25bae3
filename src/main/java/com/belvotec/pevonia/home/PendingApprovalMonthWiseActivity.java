/*
 * Shows how many pending entries one user has in each month of a chosen year, and opens a detail
 * screen for the month that is tapped. onCreate reads the year, the user name and the entry list
 * from the launching intent through getIntentData, then initUI looks up twelve month rows. Next,
 * monthmapping sorts the matching entries into a fresh MonthWiseDCRTPModel, one list per month,
 * and bindData shows or hides each row with its count. All of these methods share the activity's
 * fields, so the intent data must be read before initUI runs. A tap on a row reaches onClick,
 * which passes the whole model and a month key to PendingApprovalActivity.
 */
package com.belvotec.pevonia.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.belvotec.pevonia.CustomFontTextView;
import com.belvotec.pevonia.R;
import com.belvotec.pevonia.RootActivity;
import com.belvotec.pevonia.models.DCRTPPendingDateModel;
import com.belvotec.pevonia.models.MonthWiseDCRTPModel;
import com.belvotec.pevonia.preference.PreferenceUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The activity is itself the click listener for all twelve month rows and tells them apart by view
 * id in onClick.
 */
public class PendingApprovalMonthWiseActivity extends RootActivity implements View.OnClickListener {
    /**
     * Replaced by a new instance on every monthmapping call, so whatever is assigned before that
     * is overwritten; bindData and onClick read only the rebuilt model.
     */
    MonthWiseDCRTPModel monthWiseDCRTPModel = new MonthWiseDCRTPModel();
    /**
     * Entries from the "dcr_list" extra. An entry is counted only when its user name matches
     * userName, ignoring case, and the year part of its applied date equals selectedYear.
     */
    ArrayList<DCRTPPendingDateModel> dcrSelfPendingDateModels = new ArrayList<>();
    /**
     * Comes from the "user_name" extra, or from PreferenceUtils when that extra is null or empty.
     */
    String userName = "";
    boolean dashboardABoolean;
    /**
     * Compared as plain text with the part of each applied date before the first '-', so it must
     * be written exactly as the dates write their year.
     */
    String selectedYear = "";
    /**
     * Filled by the generated ViewBinder during ButterKnife.bind; it is optional, so it stays null
     * when the layout has no pending_dcr_toolbar.
     */
    @Nullable
    @Bind(R.id.pending_dcr_toolbar)
    Toolbar toolbar;

    //jan
    private CustomFontTextView januaryTextView;
    /**
     * Each month has a label, which bindData sets to the month name and its count, and a row
     * container, which is shown or hidden and is the view that receives clicks.
     */
    private View januaryLayout;

    //feb
    private CustomFontTextView februaryTextView;
    private View febLayout;

    //march
    private CustomFontTextView marchTextView;
    private View marchLayout;

    //april
    private CustomFontTextView aprilTextView;
    private View aprilLayout;

    //may
    private CustomFontTextView mayTextView;
    private View mayLayout;

    //jun
    private CustomFontTextView juneTextView;
    private View juneLayout;

    //july
    private CustomFontTextView julyTextView;
    private View julyLayout;

    //aug
    private CustomFontTextView augustTextView;
    private View augustLayout;


    //sept
    private CustomFontTextView septemberTextView;
    private View septLayout;

    //oct
    private CustomFontTextView octoberTextView;
    private View octLayout;

    //nov
    private CustomFontTextView novemberTextView;
    private View novLayout;

    //dec
    private CustomFontTextView decemberTextView;
    private View decLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pending_approval_month_activity);
        // Must run before setUpToolBar, because that method reads the toolbar field set here.
        ButterKnife.bind(this);
        // monthmapping, called inside initUI, reads userName, selectedYear and the entry list, so
        // these fields have to be filled before initUI runs.
        getIntentData();
        initUI();
        setUpToolBar();
        // Runs initUI again after the toolbar is set up. With the same fields it builds an equal
        // model, relabels the same rows and registers the same listener again.
        initUI();
    }

    /**
     * Reads the extras only when the intent has any. Without extras the fields keep their
     * defaults: an empty list and empty userName and selectedYear, so no row is shown.
     */
    private void getIntentData() {
        if (getIntent().getExtras() != null) {
            selectedYear = getIntent().getStringExtra("selected_year");
            monthWiseDCRTPModel = (MonthWiseDCRTPModel) getIntent().getSerializableExtra("month_model");
            // Unchecked cast: a list holding some other element type fails only later, when
            // monthmapping reads its elements as DCRTPPendingDateModel.
            dcrSelfPendingDateModels = (ArrayList<DCRTPPendingDateModel>) getIntent().getSerializableExtra("dcr_list");
            userName = getIntent().getStringExtra("user_name");
            dashboardABoolean = getIntent().getBooleanExtra("dashboard_team", false);
            // TextUtils.isEmpty is true for both null and "", so either case falls back to the
            // user name stored in preferences.
            if (TextUtils.isEmpty(userName)) {
                userName = PreferenceUtils.getUserName(this);
            }
        }
    }

    /**
     * Makes the toolbar the action bar, with a fixed title and a back arrow. Tapping the arrow
     * arrives in onOptionsItemSelected as android.R.id.home.
     */
    private void setUpToolBar() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Approval for Pending Months");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(getResources().getDrawable(R.mipmap.ic_arrow_back_white_24dp));
    }

    /**
     * Every view must be found before monthmapping and bindData run, because bindData sets text
     * and visibility on these fields.
     */
    private void initUI() {
        januaryTextView = (CustomFontTextView) findViewById(R.id.jan_textView);
        februaryTextView = (CustomFontTextView) findViewById(R.id.feb_textView);
        marchTextView = (CustomFontTextView) findViewById(R.id.march_textView);
        aprilTextView = (CustomFontTextView) findViewById(R.id.april_textView);
        mayTextView = (CustomFontTextView) findViewById(R.id.may_textView);
        juneTextView = (CustomFontTextView) findViewById(R.id.june_textView);
        julyTextView = (CustomFontTextView) findViewById(R.id.july_textView);
        augustTextView = (CustomFontTextView) findViewById(R.id.august_textView);
        septemberTextView = (CustomFontTextView) findViewById(R.id.sept_textView);
        octoberTextView = (CustomFontTextView) findViewById(R.id.oct_textView);
        novemberTextView = (CustomFontTextView) findViewById(R.id.nov_textView);
        decemberTextView = (CustomFontTextView) findViewById(R.id.dec_textView);

        januaryLayout = findViewById(R.id.jan_layout);
        febLayout = findViewById(R.id.feb_layout);
        marchLayout = findViewById(R.id.march_layout);
        aprilLayout = findViewById(R.id.april_layout);
        mayLayout = findViewById(R.id.may_layout);
        juneLayout = findViewById(R.id.june_layout);
        julyLayout = findViewById(R.id.july_layout);
        augustLayout = findViewById(R.id.august_layout);
        septLayout = findViewById(R.id.sept_layout);
        octLayout = findViewById(R.id.oct_layout);
        novLayout = findViewById(R.id.nov_layout);
        decLayout = findViewById(R.id.dec_layout);

        // The order matters: bindData reads the model that monthmapping has just built.
        monthmapping(dcrSelfPendingDateModels);
        bindData();

        // Listeners are set on the row containers, not on the labels, so the ids onClick receives
        // are the *_layout ids its switch tests.
        januaryLayout.setOnClickListener(this);
        febLayout.setOnClickListener(this);
        marchLayout.setOnClickListener(this);
        aprilLayout.setOnClickListener(this);
        mayLayout.setOnClickListener(this);
        juneLayout.setOnClickListener(this);
        julyLayout.setOnClickListener(this);
        augustLayout.setOnClickListener(this);
        septLayout.setOnClickListener(this);
        octLayout.setOnClickListener(this);
        novLayout.setOnClickListener(this);
        decLayout.setOnClickListener(this);
    }

    /**
     * Sorts the entries of monthList into per-month lists of a new MonthWiseDCRTPModel, each item
     * keeping the entry's full applied date and its flag. An entry is skipped when its user does
     * not match, its year differs from selectedYear, or its month text matches none of the twelve
     * branches.
     */
    private void monthmapping(ArrayList<DCRTPPendingDateModel> monthList) {
        MonthWiseDCRTPModel.JanuaryModel januaryModel = new MonthWiseDCRTPModel.JanuaryModel();
        MonthWiseDCRTPModel.FebruaryModel februaryModel = new MonthWiseDCRTPModel.FebruaryModel();
        MonthWiseDCRTPModel.MarchModel marchModel = new MonthWiseDCRTPModel.MarchModel();
        MonthWiseDCRTPModel.AprilModel aprilModel = new MonthWiseDCRTPModel.AprilModel();
        MonthWiseDCRTPModel.MayModel mayModel = new MonthWiseDCRTPModel.MayModel();
        MonthWiseDCRTPModel.JuneModel juneModel = new MonthWiseDCRTPModel.JuneModel();
        MonthWiseDCRTPModel.JulyModel julyModel = new MonthWiseDCRTPModel.JulyModel();
        MonthWiseDCRTPModel.AugustModel augustModel = new MonthWiseDCRTPModel.AugustModel();
        MonthWiseDCRTPModel.SeptemberModel septemberModel = new MonthWiseDCRTPModel.SeptemberModel();
        MonthWiseDCRTPModel.OctoberModel octoberModel = new MonthWiseDCRTPModel.OctoberModel();
        MonthWiseDCRTPModel.NovemberModel novemberModel = new MonthWiseDCRTPModel.NovemberModel();
        MonthWiseDCRTPModel.DecemberModel decemberModel = new MonthWiseDCRTPModel.DecemberModel();
        // Starting from a fresh model means the month lists depend only on monthList. A month with
        // no matching entry never has its setter called.
        monthWiseDCRTPModel = new MonthWiseDCRTPModel();

        // One list per month. The same list instance is passed to the setter on every match, so
        // the list held by the model grows as entries are added.
        List<MonthWiseDCRTPModel.JanuaryModel> januaryModelList = new ArrayList<>();
        List<MonthWiseDCRTPModel.FebruaryModel> februaryModelList = new ArrayList<>();
        List<MonthWiseDCRTPModel.MarchModel> marchModelList = new ArrayList<>();
        List<MonthWiseDCRTPModel.AprilModel> aprilModelList = new ArrayList<>();
        List<MonthWiseDCRTPModel.MayModel> mayModelList = new ArrayList<>();
        List<MonthWiseDCRTPModel.JuneModel> juneModelList = new ArrayList<>();
        List<MonthWiseDCRTPModel.JulyModel> julyModelList = new ArrayList<>();
        List<MonthWiseDCRTPModel.AugustModel> augustModelList = new ArrayList<>();
        List<MonthWiseDCRTPModel.SeptemberModel> septemberModelList = new ArrayList<>();
        List<MonthWiseDCRTPModel.OctoberModel> octoberModelList = new ArrayList<>();
        List<MonthWiseDCRTPModel.NovemberModel> novemberModelList = new ArrayList<>();
        List<MonthWiseDCRTPModel.DecemberModel> decemberModelList = new ArrayList<>();

        for (DCRTPPendingDateModel list : monthList) {
            // userName is the receiver, so an entry whose user name is null compares false instead
            // of throwing.
            if (userName.equalsIgnoreCase(list.getUserName())) {
                String date = list.getApplied_Date();
                // Only the first two '-' separated parts are used: index 0 is the year and index 1
                // is the month. For example, text of the form "<year>-03-<rest>" yields month
                // "03".
                String dateArray[] = date.split("-");
                String year = dateArray[0];
                String month = dateArray[1];
                // The month text must be two digits with a leading zero. "03" selects March, while
                // "3" or "13" match no branch and the entry is dropped. The year check is repeated
                // in every branch, so an entry from another year falls through all of them.
                if (month.equalsIgnoreCase("01") && year.equalsIgnoreCase(selectedYear)) {
                    januaryModel = new MonthWiseDCRTPModel.JanuaryModel();
                    // Stores the whole applied date string, not just the day, together with the
                    // entry's flag.
                    januaryModel.setDate(list.getApplied_Date());
                    januaryModel.setFlag(list.getFlag());
                    januaryModelList.add(januaryModel);
                    // Setting the list on each match is what makes this month non-null for
                    // bindData. For example, two matching January entries leave one January list
                    // of size 2.
                    monthWiseDCRTPModel.setJanuaryModels(januaryModelList);
                } else if (month.equalsIgnoreCase("02") && year.equalsIgnoreCase(selectedYear)) {
                    februaryModel = new MonthWiseDCRTPModel.FebruaryModel();
                    februaryModel.setDate(list.getApplied_Date());
                    februaryModel.setFlag(list.getFlag());
                    februaryModelList.add(februaryModel);
                    monthWiseDCRTPModel.setFebruaryModels(februaryModelList);
                } else if (month.equalsIgnoreCase("03") && year.equalsIgnoreCase(selectedYear)) {
                    marchModel = new MonthWiseDCRTPModel.MarchModel();
                    marchModel.setDate(list.getApplied_Date());
                    marchModel.setFlag(list.getFlag());
                    marchModelList.add(marchModel);
                    monthWiseDCRTPModel.setMarchModels(marchModelList);
                } else if (month.equalsIgnoreCase("04") && year.equalsIgnoreCase(selectedYear)) {
                    aprilModel = new MonthWiseDCRTPModel.AprilModel();
                    aprilModel.setDate(list.getApplied_Date());
                    aprilModel.setFlag(list.getFlag());
                    aprilModelList.add(aprilModel);
                    monthWiseDCRTPModel.setAprilModels(aprilModelList);
                } else if (month.equalsIgnoreCase("05") && year.equalsIgnoreCase(selectedYear)) {
                    mayModel = new MonthWiseDCRTPModel.MayModel();
                    mayModel.setDate(list.getApplied_Date());
                    mayModel.setFlag(list.getFlag());
                    mayModelList.add(mayModel);
                    monthWiseDCRTPModel.setMayModels(mayModelList);
                } else if (month.equalsIgnoreCase("06") && year.equalsIgnoreCase(selectedYear)) {
                    juneModel = new MonthWiseDCRTPModel.JuneModel();
                    juneModel.setDate(list.getApplied_Date());
                    juneModel.setFlag(list.getFlag());
                    juneModelList.add(juneModel);
                    monthWiseDCRTPModel.setJuneModels(juneModelList);
                } else if (month.equalsIgnoreCase("07") && year.equalsIgnoreCase(selectedYear)) {
                    julyModel = new MonthWiseDCRTPModel.JulyModel();
                    julyModel.setDate(list.getApplied_Date());
                    julyModel.setFlag(list.getFlag());
                    julyModelList.add(julyModel);
                    monthWiseDCRTPModel.setJulyModels(julyModelList);
                } else if (month.equalsIgnoreCase("08") && year.equalsIgnoreCase(selectedYear)) {
                    augustModel = new MonthWiseDCRTPModel.AugustModel();
                    augustModel.setDate(list.getApplied_Date());
                    augustModel.setFlag(list.getFlag());
                    augustModelList.add(augustModel);
                    monthWiseDCRTPModel.setAugustModels(augustModelList);
                } else if (month.equalsIgnoreCase("09") && year.equalsIgnoreCase(selectedYear)) {
                    septemberModel = new MonthWiseDCRTPModel.SeptemberModel();
                    septemberModel.setDate(list.getApplied_Date());
                    septemberModel.setFlag(list.getFlag());
                    septemberModelList.add(septemberModel);
                    monthWiseDCRTPModel.setSeptemberModels(septemberModelList);
                } else if (month.equalsIgnoreCase("10") && year.equalsIgnoreCase(selectedYear)) {
                    octoberModel = new MonthWiseDCRTPModel.OctoberModel();
                    octoberModel.setDate(list.getApplied_Date());
                    octoberModel.setFlag(list.getFlag());
                    octoberModelList.add(octoberModel);
                    monthWiseDCRTPModel.setOctoberModels(octoberModelList);
                } else if (month.equalsIgnoreCase("11") && year.equalsIgnoreCase(selectedYear)) {
                    novemberModel = new MonthWiseDCRTPModel.NovemberModel();
                    novemberModel.setDate(list.getApplied_Date());
                    novemberModel.setFlag(list.getFlag());
                    novemberModelList.add(novemberModel);
                    monthWiseDCRTPModel.setNovemberModels(novemberModelList);
                } else if (month.equalsIgnoreCase("12") && year.equalsIgnoreCase(selectedYear)) {
                    decemberModel = new MonthWiseDCRTPModel.DecemberModel();
                    decemberModel.setDate(list.getApplied_Date());
                    decemberModel.setFlag(list.getFlag());
                    decemberModelList.add(decemberModel);
                    monthWiseDCRTPModel.setDecemberModels(decemberModelList);
                }
            }
        }
    }

    /**
     * For each month, a non-null list from the model shows the row with the list size in its
     * label; a null list sets the row to GONE, so it takes no space. Because monthmapping sets a
     * month only when an entry matches, a shown row has a count of at least one, provided a new
     * model returns null for months it was never given.
     */
    private void bindData() {
        if (monthWiseDCRTPModel.getJanuaryModels() != null) {
            januaryLayout.setVisibility(View.VISIBLE);
            // For example, three January entries give the label "January   (3)"; the three spaces
            // before the bracket are part of the text.
            januaryTextView.setText("January   (" + monthWiseDCRTPModel.getJanuaryModels().size() + ")");
        } else {
            januaryLayout.setVisibility(View.GONE);
        }
        if (monthWiseDCRTPModel.getFebruaryModels() != null) {
            febLayout.setVisibility(View.VISIBLE);
            februaryTextView.setText("February   (" + monthWiseDCRTPModel.getFebruaryModels().size() + ")");
        } else {
            febLayout.setVisibility(View.GONE);
        }
        if (monthWiseDCRTPModel.getMarchModels() != null) {
            marchLayout.setVisibility(View.VISIBLE);
            marchTextView.setText("March   (" + monthWiseDCRTPModel.getMarchModels().size() + ")");
        } else {
            marchLayout.setVisibility(View.GONE);
        }
        if (monthWiseDCRTPModel.getAprilModels() != null) {
            aprilLayout.setVisibility(View.VISIBLE);
            aprilTextView.setText("April   (" + monthWiseDCRTPModel.getAprilModels().size() + ")");
        } else {
            aprilLayout.setVisibility(View.GONE);
        }
        if (monthWiseDCRTPModel.getMayModels() != null) {
            mayLayout.setVisibility(View.VISIBLE);
            mayTextView.setText("May   (" + monthWiseDCRTPModel.getMayModels().size() + ")");
        } else {
            mayLayout.setVisibility(View.GONE);
        }
        if (monthWiseDCRTPModel.getJuneModels() != null) {
            juneLayout.setVisibility(View.VISIBLE);
            juneTextView.setText("June   (" + monthWiseDCRTPModel.getJuneModels().size() + ")");
        } else {
            juneLayout.setVisibility(View.GONE);
        }
        if (monthWiseDCRTPModel.getJulyModels() != null) {
            julyLayout.setVisibility(View.VISIBLE);
            julyTextView.setText("July   (" + monthWiseDCRTPModel.getJulyModels().size() + ")");
        } else {
            julyLayout.setVisibility(View.GONE);
        }
        if (monthWiseDCRTPModel.getAugustModels() != null) {
            augustLayout.setVisibility(View.VISIBLE);
            augustTextView.setText("August   (" + monthWiseDCRTPModel.getAugustModels().size() + ")");
        } else {
            augustLayout.setVisibility(View.GONE);
        }

        // The last four months use the same rule: the row is visible only when monthmapping has
        // set that month's list.
        if (monthWiseDCRTPModel.getSeptemberModels() != null) {
            septLayout.setVisibility(View.VISIBLE);
            septemberTextView.setText("September   (" + monthWiseDCRTPModel.getSeptemberModels().size() + ")");
        } else {
            septLayout.setVisibility(View.GONE);
        }

        if (monthWiseDCRTPModel.getOctoberModels() != null) {
            octLayout.setVisibility(View.VISIBLE);
            octoberTextView.setText("October   (" + monthWiseDCRTPModel.getOctoberModels().size() + ")");
        } else {
            octLayout.setVisibility(View.GONE);
        }

        if (monthWiseDCRTPModel.getNovemberModels() != null) {
            novLayout.setVisibility(View.VISIBLE);
            novemberTextView.setText("November   (" + monthWiseDCRTPModel.getNovemberModels().size() + ")");
        } else {
            novLayout.setVisibility(View.GONE);
        }

        // December is checked last. Each month is decided on its own, so any mix of the twelve
        // rows can be visible.
        if (monthWiseDCRTPModel.getDecemberModels() != null) {
            decLayout.setVisibility(View.VISIBLE);
            decemberTextView.setText("December   (" + monthWiseDCRTPModel.getDecemberModels().size() + ")");
        } else {
            decLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Each row opens PendingApprovalActivity with the whole model under "month_wise" and that
     * row's month key under "month". The keys are not uniform ("jan" but "march", "june", "sept"),
     * so the receiving screen has to compare against these exact strings.
     */
    @Override
    public void onClick(View v) {
        Intent intent;
        // Only the twelve row containers registered in initUI reach here. Any other id matches no
        // case and nothing happens.
        switch (v.getId()) {
            case R.id.jan_layout:
                intent = new Intent(this, PendingApprovalActivity.class);
                intent.putExtra("month_wise", monthWiseDCRTPModel);
                intent.putExtra("month", "jan");
                startActivity(intent);
                break;

            case R.id.feb_layout:
                intent = new Intent(this, PendingApprovalActivity.class);
                intent.putExtra("month_wise", monthWiseDCRTPModel);
                intent.putExtra("month", "feb");
                startActivity(intent);
                break;

            case R.id.march_layout:
                intent = new Intent(this, PendingApprovalActivity.class);
                intent.putExtra("month_wise", monthWiseDCRTPModel);
                intent.putExtra("month", "march");
                startActivity(intent);
                break;

            case R.id.april_layout:
                intent = new Intent(this, PendingApprovalActivity.class);
                intent.putExtra("month_wise", monthWiseDCRTPModel);
                intent.putExtra("month", "april");
                startActivity(intent);
                break;

            case R.id.may_layout:
                intent = new Intent(this, PendingApprovalActivity.class);
                intent.putExtra("month_wise", monthWiseDCRTPModel);
                intent.putExtra("month", "may");
                startActivity(intent);
                break;

            case R.id.june_layout:
                intent = new Intent(this, PendingApprovalActivity.class);
                intent.putExtra("month_wise", monthWiseDCRTPModel);
                intent.putExtra("month", "june");
                startActivity(intent);
                break;

            case R.id.july_layout:
                intent = new Intent(this, PendingApprovalActivity.class);
                intent.putExtra("month_wise", monthWiseDCRTPModel);
                intent.putExtra("month", "july");
                startActivity(intent);
                break;

            // August is sent as "aug", while June and July use their full names.
            case R.id.august_layout:
                intent = new Intent(this, PendingApprovalActivity.class);
                intent.putExtra("month_wise", monthWiseDCRTPModel);
                intent.putExtra("month", "aug");
                startActivity(intent);
                break;

            case R.id.sept_layout:
                intent = new Intent(this, PendingApprovalActivity.class);
                intent.putExtra("month_wise", monthWiseDCRTPModel);
                intent.putExtra("month", "sept");
                startActivity(intent);
                break;

            case R.id.oct_layout:
                intent = new Intent(this, PendingApprovalActivity.class);
                intent.putExtra("month_wise", monthWiseDCRTPModel);
                intent.putExtra("month", "oct");
                startActivity(intent);
                break;

            case R.id.nov_layout:
                intent = new Intent(this, PendingApprovalActivity.class);
                intent.putExtra("month_wise", monthWiseDCRTPModel);
                intent.putExtra("month", "nov");
                startActivity(intent);
                break;

            // The whole model is sent even though one month is selected, so the receiving screen
            // picks the month's list using the "month" key.
            case R.id.dec_layout:
                intent = new Intent(this, PendingApprovalActivity.class);
                intent.putExtra("month_wise", monthWiseDCRTPModel);
                intent.putExtra("month", "dec");
                startActivity(intent);
                break;
        }
    }

    /**
     * The back arrow closes this screen. The method returns true for every item, so no menu item
     * is passed on to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home)
            finish();
        return true;
    }

}
