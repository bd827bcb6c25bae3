/*
 * Shows the tour plan days of an accompanist passed in the intent as a list of dated cards,
 * fetched from the server for that user and region. onCreate reads the accompanist, builds the
 * views and an empty adapter, and then loadData requests headers with the "all" status and no date
 * range through TourPlannerRepository. The success callback keeps only days that are neither
 * weekend nor holiday, and then attaches a new adapter that reads mTPHeaderList directly. Each
 * card shows the date with an activity label, is colored by status, and opens TPDetailActivity for
 * that day.
 */
package com.belvotec.pevonia;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belvotec.pevonia.db.TourPlannerRepository;
import com.belvotec.pevonia.models.Accompanist;
import com.belvotec.pevonia.models.TPHeader;
import com.belvotec.pevonia.models.TPParameterV61;
import com.belvotec.pevonia.network.NetworkUtils;
import com.belvotec.pevonia.preference.PreferenceUtils;
import com.belvotec.pevonia.tourplanner.activity.TPDetailActivity;
import com.belvotec.pevonia.utils.ConfigSettingsUtil;
import com.belvotec.pevonia.utils.DateHelper;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class TPReportForSelectedAccompanistActivity extends RootActivity {

  LinearLayoutManager mLayoutManager;
  TPReportForSelectedAccompanistAdapter mTPReportForSelectedAccompanistAdapter;
  EmptyRecyclerView mEmptyRecyclerView;
  TourPlannerRepository mTourPlannerRepository;
  /**
   * Filled only by the success callback and null until then. The adapter reports null as zero
   * rows, so the empty view shows.
   */
  ArrayList<TPHeader> mTPHeaderList;
  View mEmptyView;
  Accompanist mAccompanist;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setMainContentView(R.layout.activity_tpreport_for_selected_accompanist);
    try {
      if (getIntent() != null) {
        // Expected under the "accompanist_obj" key. loadData reads its region and user codes.
        mAccompanist = (Accompanist) getIntent().getSerializableExtra("accompanist_obj");
      }
      mTourPlannerRepository = new TourPlannerRepository(TPReportForSelectedAccompanistActivity.this);
      intializeViews();
      setUpToolbar();
      // The recycler view gets an adapter before any data arrives, so the empty view shows while
      // loading or when nothing comes back.
      setUpRecyclerView();
      loadData();
    } catch (Exception e) {
    }
  }

  private void intializeViews() {
    mEmptyRecyclerView = (EmptyRecyclerView) findViewById(R.id.tp_reports_recycler_view);
    mEmptyView = findViewById(R.id.empty_view);
  }

  private void setUpToolbar() {
    getSupportActionBar().setTitle(getString(R.string.title_activity_tour_planner_report));
  }

  private void setUpRecyclerView() {
    mLayoutManager = new LinearLayoutManager(this);
    mEmptyRecyclerView.setLayoutManager(mLayoutManager);
    mEmptyRecyclerView.setEmptyView(mEmptyView);
    refreshAdapter();
  }

  private void loadData() {
    // When offline, no request is made and the list stays empty.
    if (NetworkUtils.isNetworkAvailable(TPReportForSelectedAccompanistActivity.this)) {
      TPParameterV61 tpParameter = new TPParameterV61();
      // Start and end dates are left null, so no date range is set for the request.
      tpParameter.setEndDate(null);
      tpParameter.setStartDate(null);
      tpParameter.setCompanyCode(PreferenceUtils.getCompanyCode(TPReportForSelectedAccompanistActivity.this));
      tpParameter.setRegionCode(mAccompanist.getRegion_Code());
      tpParameter.setUserCode(mAccompanist.getUser_Code());
      tpParameter.setTPStatus(getString(R.string.all));
      showProgressDialog(getString(R.string.loading));
      mTourPlannerRepository.SetTPHeaderCB(new TourPlannerRepository.GetTPHeaderCB() {
        @Override
        public void GetTPHeaderSuccessCB(List<TPHeader> tpHeadersList) {
          // An existing list object is cleared and refilled rather than replaced.
          if (mTPHeaderList != null)
            mTPHeaderList.clear();
          else
            mTPHeaderList = new ArrayList<>();

          if (tpHeadersList != null) {
            for (TPHeader tpHeader : tpHeadersList) {
              // Days with a weekend or holiday flag of 1 are dropped; any other flag value keeps
              // the day.
              if (tpHeader.getIs_Weekend() != 1
                      && tpHeader.getIs_Holiday() != 1)
                mTPHeaderList.add(tpHeader);
            }
          }
          // A new adapter is attached instead of notifying the old one, and it reads the filtered
          // list when rows are bound.
          refreshAdapter();
          hideProgressDialog();
        }
        @Override
        public void GetTPHeaderFailureCB(String msg) {
          // On failure only the dialog is closed, and the list keeps whatever it held before.
          hideProgressDialog();
        }
      });
      mTourPlannerRepository.GetTPHeaderDetailsFromAPI(tpParameter);
    }
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    if (item.getItemId() == android.R.id.home) {
      finish();
      return true;
    }
    return super.onOptionsItemSelected(item);
  }

  /**
   * Each call creates a fresh adapter, so the recycler view rebinds every row from mTPHeaderList.
   */
  private void refreshAdapter() {
    mTPReportForSelectedAccompanistAdapter = new TPReportForSelectedAccompanistAdapter();
    mEmptyRecyclerView.setAdapter(mTPReportForSelectedAccompanistAdapter);
  }

  public class ViewHolder extends RecyclerView.ViewHolder {
    final TextView mDateTextView;
    CardView headerview;

    public ViewHolder(View view) {
      super(view);
      mDateTextView = (TextView) view.findViewById(R.id.tpDate);
      headerview = (CardView) view.findViewById(R.id.headerview);
    }
  }

  /**
   * Holds no list of its own; its row count and rows come from the current contents of the
   * activity's mTPHeaderList.
   */
  public class TPReportForSelectedAccompanistAdapter extends RecyclerView.Adapter<ViewHolder> {
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
      View customView = getLayoutInflater().inflate(R.layout.tp_report_dates_list_item, viewGroup, false);
      ViewHolder vh = new ViewHolder(customView);
      return vh;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
      final TPHeader tpHeader = mTPHeaderList.get(position);
      ConfigSettingsUtil settingsUtil = new ConfigSettingsUtil(TPReportForSelectedAccompanistActivity.this);
      // The display format is looked up from the config settings for each bound row.
      String DisplayDateFormat = settingsUtil.GetConfigValue(ConfigSettingsUtil.Config.DATE_DISPLAY_FORMAT.name());
      int activityValue = tpHeader.getActivity();
      // The stored date is converted from the R.string.yyyy_mm_dd pattern to the configured
      // format. Activity codes 1, 2 and 3 add the R.string.field_rcpa, attendance or leave text on
      // a second line, and any other code leaves the text view unchanged.
      switch (activityValue) {
        case 1:
          holder.mDateTextView.setText(DateHelper.getDisplayFormatFromConfig(mTPHeaderList.get(position)
                  .getTP_Date(), getString(R.string.yyyy_mm_dd), DisplayDateFormat) + " \n " + getString(R.string.field_rcpa));
          break;
        case 2:
          holder.mDateTextView.setText(DateHelper.getDisplayFormatFromConfig(mTPHeaderList.get(position)
                  .getTP_Date(), getString(R.string.yyyy_mm_dd), DisplayDateFormat) + " \n " + getString(R.string.attendance));
          break;
        case 3:
          holder.mDateTextView.setText(DateHelper.getDisplayFormatFromConfig(mTPHeaderList.get(position)
                  .getTP_Date(), getString(R.string.yyyy_mm_dd), DisplayDateFormat) + " \n " + getString(R.string.leave));
          break;
      }

      // Status 2, 1 and 0 pick the applied, approved and unapproved colors. Any other status
      // leaves the card background as it was.
      if (tpHeader.getTP_Status() == 2) {
        holder.headerview.setCardBackgroundColor(getResources().getColor(R.color.applied));
      }

      else if (tpHeader.getTP_Status() == 1) {
        holder.headerview.setCardBackgroundColor(getResources().getColor(R.color.approved));
      }

      if (tpHeader.getTP_Status() == 0) {
        holder.headerview.setCardBackgroundColor(getResources().getColor(R.color.unapproved));
      }
      holder.itemView.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          Intent intent = new Intent(TPReportForSelectedAccompanistActivity.this, TPDetailActivity.class);
          // The detail screen receives the tapped header, the accompanist, and a true flag under
          // the key held in R.string.accompanist_detail.
          intent.putExtra("tp_obj", mTPHeaderList.get(position));
          intent.putExtra("accompanist_obj", mAccompanist);
          intent.putExtra(getString(R.string.accompanist_detail), true);
          startActivity(intent);
        }
      });
    }

    @Override
    public int getItemCount() {
      return mTPHeaderList != null ? mTPHeaderList.size() : 0;
    }
  }

  @Override
  protected void onResume() {
    super.onResume();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    Field[] fields = TPReportForSelectedAccompanistActivity.class.getFields();
    for (Field field : fields) {
    }
  }
}
