/*
 * Shows, for one month, a list of dates as cards, each with a formatted date and a status label.
 * onCreate reads a serialized month-wise model and a month name from the launching intent.
 * updatePending picks that month's entry list by matching the name against fixed abbreviations,
 * and the matching renderer turns each entry's flag letter into a label. A second path asks
 * DashboardDetailsRepository for pending-approval dates through a callback and renders them with
 * the same card builder, or shows an empty view and a message when the list is empty. All paths
 * share mLayout as the card container, and every renderer clears it before adding cards.
 */
package com.belvotec.pevonia.home;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvotec.pevonia.R;
import com.belvotec.pevonia.RootActivity;
import com.belvotec.pevonia.db.DashboardDetailsRepository;
import com.belvotec.pevonia.models.DashboardDateDetails;
import com.belvotec.pevonia.models.MonthWiseDCRTPModel;
import com.belvotec.pevonia.preference.PreferenceUtils;
import com.belvotec.pevonia.utils.AppUtil;
import com.belvotec.pevonia.utils.DateHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * setMainContentView and showMessagebox come from RootActivity, so content is set through it
 * rather than through setContentView directly.
 */
public class PendingApprovalActivity extends RootActivity {
    /**
     * The activity itself, held final so the anonymous repository callback and the PreferenceUtils
     * lookups can use it.
     */
    final Context mContext = this;
    /**
     * Starts as an empty model and is replaced only when the intent carries extras; onCreate
     * renders whichever instance is present.
     */
    MonthWiseDCRTPModel monthWiseDCRTPModel = new MonthWiseDCRTPModel();
    List<MonthWiseDCRTPModel> monthWiseDCRTPModelList = new ArrayList<>();
    /**
     * Vertical container that holds one inflated card per date.
     */
    LinearLayout mLayout;
    /**
     * Holds the last non-empty list delivered by the repository callback.
     */
    List<DashboardDateDetails> dashboardDateDetails;
    /**
     * Starts as "" so that with no intent extras no branch of updatePending matches and nothing is
     * drawn.
     */
    String monthName = "";
    /**
     * Only the repository path toggles this view; the month renderers never show or hide it.
     */
    View mEmptyView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The base class must set up the screen before the content view is placed into it.
        super.onCreate(savedInstanceState);
        setMainContentView(R.layout.activity_pending_approval);
        // Views are looked up before rendering because every renderer and createView write into
        // mLayout.
        mLayout = (LinearLayout) findViewById(R.id.pendingApprovalStatus);
        mEmptyView = findViewById(R.id.empty_view);
        // Must run before updatePending, because it swaps in the intent's model and sets the month
        // name that selects the branch.
        getIntentData();
        monthWiseDCRTPModelList.add(monthWiseDCRTPModel);
        updatePending(monthWiseDCRTPModel);
    }

    /**
     * Matches the name case-insensitively against fixed keys, so "JAN" and "Jan" both select
     * January, but "january" or "mar" select nothing. With no match, no renderer runs and the
     * layout is not even cleared. The keys mix short and full forms ("sept", "march", "june"), so
     * the caller must send exactly these spellings.
     */
    private void updatePending(MonthWiseDCRTPModel monthWiseDCRTPModel) {
        if(monthName.equalsIgnoreCase("jan"))
            updatePendingApprovalJan(monthWiseDCRTPModel.getJanuaryModels());
        else if(monthName.equalsIgnoreCase("feb"))
            updatePendingApprovalFeb(monthWiseDCRTPModel.getFebruaryModels());
        else if(monthName.equalsIgnoreCase("march"))
            updatePendingApprovalMarch(monthWiseDCRTPModel.getMarchModels());
        else if(monthName.equalsIgnoreCase("april"))
            updatePendingApprovalApril(monthWiseDCRTPModel.getAprilModels());
        else if(monthName.equalsIgnoreCase("may"))
            updatePendingApprovalMay(monthWiseDCRTPModel.getMayModels());
        else if(monthName.equalsIgnoreCase("june"))
            updatePendingApprovalJune(monthWiseDCRTPModel.getJuneModels());
        else if(monthName.equalsIgnoreCase("july"))
            updatePendingApprovalJuly(monthWiseDCRTPModel.getJulyModels());
        else if(monthName.equalsIgnoreCase("aug"))
            updatePendingApprovalAugust(monthWiseDCRTPModel.getAugustModels());
        else if(monthName.equalsIgnoreCase("sept"))
            updatePendingApprovalSept(monthWiseDCRTPModel.getSeptemberModels());
        else if(monthName.equalsIgnoreCase("oct"))
            updatePendingApprovalOct(monthWiseDCRTPModel.getOctoberModels());
        else if(monthName.equalsIgnoreCase("nov"))
            updatePendingApprovalNov(monthWiseDCRTPModel.getNovemberModels());
        else if(monthName.equalsIgnoreCase("dec"))
            updatePendingApprovalDec(monthWiseDCRTPModel.getDecemberModels());
    }

    private void getIntentData() {
        // Reads extras only when a bundle exists; otherwise the defaults set at the fields stay in
        // place.
        if(getIntent().getExtras()!=null) {
            monthWiseDCRTPModel = (MonthWiseDCRTPModel) getIntent().getSerializableExtra("month_wise");
            monthName = getIntent().getStringExtra("month");
        }
    }

    /**
     * Takes the user code and region code from stored preferences and registers the callback
     * before issuing the request, so the result reaches this handler.
     */
    private void showPendingApprovalDates() {
        String mUserId = PreferenceUtils.getUserCode(mContext);
        String mRegionCode = PreferenceUtils.getRegionCode(mContext);
        DashboardDetailsRepository mDashboardDetailsRepository = new DashboardDetailsRepository(mContext);
        mDashboardDetailsRepository.setGetDashboardDateDetailsCB(new DashboardDetailsRepository.GetDashboardDateDetailsCB() {
            @Override
            public void GetDashboardDetailSuccessCB(List<DashboardDateDetails> dashboardDetailsList) {
                // Null and empty lists both take the else branch.
                if (dashboardDetailsList != null && dashboardDetailsList.size()>0) {
                    dashboardDateDetails = dashboardDetailsList;
                    // Hides the empty view so the cards rendered next are not overlaid by it.
                    mEmptyView.setVisibility(View.GONE);
                    updatePendingApprovalDetails(dashboardDateDetails);
                } else {
                    // INVISIBLE rather than GONE keeps the container's space in the layout while
                    // the empty view and the message box are shown.
                    mLayout.setVisibility(View.INVISIBLE);
                    mEmptyView.setVisibility(View.VISIBLE);
                    showMessagebox(PendingApprovalActivity.this, "No pending approval found", null, false);
                }
            }

            // An error leaves the screen as it was; no view changes and no message is shown.
            @Override
            public void GetDashboardDateDetailFailureCB(String errMsg) {

            }
        });
        // 4 selects the dates pending for approval
        mDashboardDetailsRepository.GetPendingForApprovalDates(mUserId, mRegionCode, 4);
    }

    /**
     * Clears the container, then adds one card per entry in list order, labelled by passing the
     * entry's activity value to AppUtil.getFlagName.
     */
    private void updatePendingApprovalDetails(List<DashboardDateDetails> dashboardDateDetailsList) {

        if (mLayout != null) {
            mLayout.removeAllViews();
        }

        for (DashboardDateDetails mPendingApprovalDetails : dashboardDateDetailsList) {
            createView(mPendingApprovalDetails.getActivity_Date(),AppUtil.getFlagName(mPendingApprovalDetails.getActivity()));
        }

    }

    /**
     * Each month renderer follows the same scheme. It clears the container, then maps the entry's
     * flag case-insensitively: F to 1, A to 2 and L to 3, each passed to AppUtil.getFlagName. Any
     * other flag still gets a card, but with an empty label. For example, a flag "a" yields
     * getFlagName(2).
     */
    private void updatePendingApprovalDec(List<MonthWiseDCRTPModel.DecemberModel> decemberModelList) {
        if (mLayout != null) {
            mLayout.removeAllViews();
        }
        for (MonthWiseDCRTPModel.DecemberModel decemberModel : decemberModelList) {
            if(decemberModel.getFlag().equalsIgnoreCase("F"))
                createView(decemberModel.getDate(),AppUtil.getFlagName(1));
            else if(decemberModel.getFlag().equalsIgnoreCase("A"))
                createView(decemberModel.getDate(),AppUtil.getFlagName(2));
            else if(decemberModel.getFlag().equalsIgnoreCase("L"))
                createView(decemberModel.getDate(),AppUtil.getFlagName(3));
            else
                createView(decemberModel.getDate(),"");
        }
    }

    /**
     * An empty list leaves the container cleared and showing no cards, unlike an unmatched month
     * name in updatePending, which leaves earlier content untouched.
     */
    private void updatePendingApprovalNov(List<MonthWiseDCRTPModel.NovemberModel> novemberModelList) {
        if (mLayout != null) {
            mLayout.removeAllViews();
        }
        for (MonthWiseDCRTPModel.NovemberModel novemberModel : novemberModelList) {
            if(novemberModel.getFlag().equalsIgnoreCase("F"))
                createView(novemberModel.getDate(),AppUtil.getFlagName(1));
            else if(novemberModel.getFlag().equalsIgnoreCase("A"))
                createView(novemberModel.getDate(),AppUtil.getFlagName(2));
            else if(novemberModel.getFlag().equalsIgnoreCase("L"))
                createView(novemberModel.getDate(),AppUtil.getFlagName(3));
            else
                createView(novemberModel.getDate(),"");
        }
    }

    /**
     * Cards follow the order of the model's list; no sorting or de-duplication happens, so a
     * repeated date shows twice.
     */
    private void updatePendingApprovalOct(List<MonthWiseDCRTPModel.OctoberModel> octoberModelList) {
        if (mLayout != null) {
            mLayout.removeAllViews();
        }
        for (MonthWiseDCRTPModel.OctoberModel octoberModel : octoberModelList) {
            if(octoberModel.getFlag().equalsIgnoreCase("F"))
                createView(octoberModel.getDate(),AppUtil.getFlagName(1));
            else if(octoberModel.getFlag().equalsIgnoreCase("A"))
                createView(octoberModel.getDate(),AppUtil.getFlagName(2));
            else if(octoberModel.getFlag().equalsIgnoreCase("L"))
                createView(octoberModel.getDate(),AppUtil.getFlagName(3));
            else
                createView(octoberModel.getDate(),"");
        }
    }

    /**
     * Only the first character code is compared as a whole string, so a flag such as "FA" matches
     * none of F, A or L and gets a blank label.
     */
    private void updatePendingApprovalSept(List<MonthWiseDCRTPModel.SeptemberModel> septemberModelList) {
        if (mLayout != null) {
            mLayout.removeAllViews();
        }
        for (MonthWiseDCRTPModel.SeptemberModel septemberModel : septemberModelList) {
            if(septemberModel.getFlag().equalsIgnoreCase("F"))
                createView(septemberModel.getDate(),AppUtil.getFlagName(1));
            else if(septemberModel.getFlag().equalsIgnoreCase("A"))
                createView(septemberModel.getDate(),AppUtil.getFlagName(2));
            else if(septemberModel.getFlag().equalsIgnoreCase("L"))
                createView(septemberModel.getDate(),AppUtil.getFlagName(3));
            else
                createView(septemberModel.getDate(),"");
        }

    }

    /**
     * Same flag mapping as the other months; the list comes from getAugustModels via the "aug"
     * key.
     */
    private void updatePendingApprovalAugust(List<MonthWiseDCRTPModel.AugustModel> augustModelList) {
        if (mLayout != null) {
            mLayout.removeAllViews();
        }
        for (MonthWiseDCRTPModel.AugustModel augustModel : augustModelList) {
            if(augustModel.getFlag().equalsIgnoreCase("F"))
                createView(augustModel.getDate(),AppUtil.getFlagName(1));
            else if(augustModel.getFlag().equalsIgnoreCase("A"))
                createView(augustModel.getDate(),AppUtil.getFlagName(2));
            else if(augustModel.getFlag().equalsIgnoreCase("L"))
                createView(augustModel.getDate(),AppUtil.getFlagName(3));
            else
                createView(augustModel.getDate(),"");
        }

    }

    /**
     * Selected by the full key "july", not an abbreviation.
     */
    private void updatePendingApprovalJuly(List<MonthWiseDCRTPModel.JulyModel> julyModelList) {
        if (mLayout != null) {
            mLayout.removeAllViews();
        }
        for (MonthWiseDCRTPModel.JulyModel julyModel : julyModelList) {
            if(julyModel.getFlag().equalsIgnoreCase("F"))
                createView(julyModel.getDate(),AppUtil.getFlagName(1));
            else if(julyModel.getFlag().equalsIgnoreCase("A"))
                createView(julyModel.getDate(),AppUtil.getFlagName(2));
            else if(julyModel.getFlag().equalsIgnoreCase("L"))
                createView(julyModel.getDate(),AppUtil.getFlagName(3));
            else
                createView(julyModel.getDate(),"");
        }

    }

    /**
     * Selected by the full key "june"; rendering rules match the other months.
     */
    private void updatePendingApprovalJune(List<MonthWiseDCRTPModel.JuneModel> juneModelList) {
        if (mLayout != null) {
            mLayout.removeAllViews();
        }
        for (MonthWiseDCRTPModel.JuneModel juneModel : juneModelList) {
            if(juneModel.getFlag().equalsIgnoreCase("F"))
                createView(juneModel.getDate(),AppUtil.getFlagName(1));
            else if(juneModel.getFlag().equalsIgnoreCase("A"))
                createView(juneModel.getDate(),AppUtil.getFlagName(2));
            else if(juneModel.getFlag().equalsIgnoreCase("L"))
                createView(juneModel.getDate(),AppUtil.getFlagName(3));
            else
                createView(juneModel.getDate(),"");
        }
    }

    /**
     * Adds cards one at a time to mLayout, so large lists build the whole view hierarchy up front
     * with no recycling.
     */
    private void updatePendingApprovalMay(List<MonthWiseDCRTPModel.MayModel> mayModelList) {
        if (mLayout != null) {
            mLayout.removeAllViews();
        }
        for (MonthWiseDCRTPModel.MayModel mayModel : mayModelList) {
            if(mayModel.getFlag().equalsIgnoreCase("F"))
                createView(mayModel.getDate(),AppUtil.getFlagName(1));
            else if(mayModel.getFlag().equalsIgnoreCase("A"))
                createView(mayModel.getDate(),AppUtil.getFlagName(2));
            else if(mayModel.getFlag().equalsIgnoreCase("L"))
                createView(mayModel.getDate(),AppUtil.getFlagName(3));
            else
                createView(mayModel.getDate(),"");
        }
    }

    /**
     * Selected by "april"; flag handling is identical to the other months.
     */
    private void updatePendingApprovalApril(List<MonthWiseDCRTPModel.AprilModel> aprilModelList) {
        if (mLayout != null) {
            mLayout.removeAllViews();
        }
        for (MonthWiseDCRTPModel.AprilModel aprilModel : aprilModelList) {
            if(aprilModel.getFlag().equalsIgnoreCase("F"))
                createView(aprilModel.getDate(),AppUtil.getFlagName(1));
            else if(aprilModel.getFlag().equalsIgnoreCase("A"))
                createView(aprilModel.getDate(),AppUtil.getFlagName(2));
            else if(aprilModel.getFlag().equalsIgnoreCase("L"))
                createView(aprilModel.getDate(),AppUtil.getFlagName(3));
            else
                createView(aprilModel.getDate(),"");
        }
    }

    /**
     * Selected by the full key "march", so "mar" will not reach this method.
     */
    private void updatePendingApprovalMarch(List<MonthWiseDCRTPModel.MarchModel> marchModelList) {
        if (mLayout != null) {
            mLayout.removeAllViews();
        }
        for (MonthWiseDCRTPModel.MarchModel marchModel : marchModelList) {
            if(marchModel.getFlag().equalsIgnoreCase("F"))
                createView(marchModel.getDate(),AppUtil.getFlagName(1));
            else if(marchModel.getFlag().equalsIgnoreCase("A"))
                createView(marchModel.getDate(),AppUtil.getFlagName(2));
            else if(marchModel.getFlag().equalsIgnoreCase("L"))
                createView(marchModel.getDate(),AppUtil.getFlagName(3));
            else
                createView(marchModel.getDate(),"");

        }
    }

    /**
     * Selected by "feb"; any flag outside F, A and L still produces a dated card with a blank
     * label.
     */
    private void updatePendingApprovalFeb(List<MonthWiseDCRTPModel.FebruaryModel> februaryModelList) {
        if (mLayout != null) {
            mLayout.removeAllViews();
        }
        for (MonthWiseDCRTPModel.FebruaryModel februaryModel : februaryModelList) {
            if(februaryModel.getFlag().equalsIgnoreCase("F"))
                createView(februaryModel.getDate(),AppUtil.getFlagName(1));
            else if(februaryModel.getFlag().equalsIgnoreCase("A"))
                createView(februaryModel.getDate(),AppUtil.getFlagName(2));
            else if(februaryModel.getFlag().equalsIgnoreCase("L"))
                createView(februaryModel.getDate(),AppUtil.getFlagName(3));
            else
                createView(februaryModel.getDate(),"");
        }
    }

    /**
     * Selected by "jan"; the container is cleared first so repeated calls do not stack cards.
     */
    private void updatePendingApprovalJan(List<MonthWiseDCRTPModel.JanuaryModel> januaryModelList) {
        if (mLayout != null) {
            mLayout.removeAllViews();
        }
        for (MonthWiseDCRTPModel.JanuaryModel januaryModel : januaryModelList) {
            if(januaryModel.getFlag().equalsIgnoreCase("F"))
                createView(januaryModel.getDate(),AppUtil.getFlagName(1));
            else if(januaryModel.getFlag().equalsIgnoreCase("A"))
                createView(januaryModel.getDate(),AppUtil.getFlagName(2));
            else if(januaryModel.getFlag().equalsIgnoreCase("L"))
                createView(januaryModel.getDate(),AppUtil.getFlagName(3));
            else
                createView(januaryModel.getDate(),"");
        }
    }


    /**
     * Inflates with attachToRoot false, so the card takes mLayout's layout params but is added
     * explicitly only after its texts are set.
     */
    private void createView(String dateID, String dateName) {
        View view = getLayoutInflater().inflate(R.layout.pending_approval_info, mLayout, false);
        final CardView txt_dcrl = (CardView) view.findViewById(R.id.pending_approval_cv);
        TextView txt_dcrDate = (TextView) view.findViewById(R.id.txt_dcrDate);
        TextView txt_flag = (TextView) view.findViewById(R.id.txt_flag);
        // The raw date string is passed to DateHelper.getDisplayFormat together with the pattern
        // "yyyy-MM-dd", so source dates are expected in that form.
        txt_dcrDate.setText(DateHelper.getDisplayFormat(dateID, "yyyy-MM-dd"));
        txt_flag.setText(dateName);
        mLayout.addView(view);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Adds no items of its own and leaves the menu to RootActivity.
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar up arrow closes this screen. super still runs afterwards for every item,
            // including home.
            case android.R.id.home:
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }
}
