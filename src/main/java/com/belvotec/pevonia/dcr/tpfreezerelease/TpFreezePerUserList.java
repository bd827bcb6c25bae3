/*
 * Shows one employee's plan-freeze records for a given month and year, and lets the logged-in user
 * send a release request for any record. onCreate reads the employee and period from the intent
 * extras, then getDCRLockList fetches the records through DCRHeaderRepository. refreshAdapter then
 * turns them into a list with month header rows for the nested adapter. Tapping a record loads the
 * user's reporting chain into a spinner and opens a dialog. Confirming the dialog fills the shared
 * dcrLockRelease field and calls updateDCRLockToRelease, which submits it and reloads the list on
 * success.
 */
package com.belvotec.pevonia.dcr.tpfreezerelease;

import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.TextInputEditText;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.belvotec.pevonia.API.model.DCRLockParentHeirarchy;
import com.belvotec.pevonia.API.model.DCRLockRelease;
import com.belvotec.pevonia.API.model.DPMMappingForModel;
import com.belvotec.pevonia.API.model.TPFreezeRelease;
import com.belvotec.pevonia.API.service.DCRLockGetParentHierarchy;
import com.belvotec.pevonia.CustomFontTextView;
import com.belvotec.pevonia.EmptyRecyclerView;
import com.belvotec.pevonia.R;
import com.belvotec.pevonia.RootActivity;
import com.belvotec.pevonia.common.CommonUtil;
import com.belvotec.pevonia.db.DCRHeaderRepository;
import com.belvotec.pevonia.db.DPMRepository;
import com.belvotec.pevonia.db.RetrofitAPIBuilder;
import com.belvotec.pevonia.models.Accompanist;
import com.belvotec.pevonia.network.NetworkUtils;
import com.belvotec.pevonia.preference.PreferenceUtils;
import com.belvotec.pevonia.utils.DateHelper;

import java.util.ArrayList;
import java.util.List;

import retrofit.Call;
import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

public class TpFreezePerUserList extends RootActivity {

    /**
     * Selectors for formatDate: DAY returns the third dash-separated part, MONTH the second, and
     * STRING (or any other value) the parts rejoined with slashes in reverse order.
     */
    public static final int DATE_PARAMETER_DAY = 0;
    public static final int DATE_PARAMETER_MONTH = 1;
    public static final int DATE_PARAMETER_STRING = 2;
    /**
     * Indexed by month number minus one, so a month part of "03" parses to 3 and selects
     * monthArray[2], "March", as the header text.
     */
    public static String[] monthArray = {"January", "February", "March", "April",
            "May", "June", "July", "August", "September", "October",
            "November", "December"};
    EmptyRecyclerView mEmptyRecyclerView;
    MenuItem selectAll, refresh, viewHistory;
    Spinner spinner;
    ArrayList<TPFreezeRelease> mdcrlock;
    TpFreezePerUserList.DCRLockListForSelectedUserRecyclerAdapter mDCRLockListForSelectedUserRecyclerAdapter;
    int index;
    List<Accompanist> mAccompanist;
    LinearLayoutManager mLayoutManager;
    ActionBar mActionBar;
    View mEmptyView;
    TextView emptyText;
    String name, userCode;
    TextView mMonthTextView;
    AlertDialog dcrUnlockAlert;
    TPFreezeRelease dcrLockRelease;
    DPMRepository dpmRepository;
    private List<DPMMappingForModel> dpmMappingForModelList = new ArrayList<>();
    private List<DPMMappingForModel> dpmMappingForModelTempList = new ArrayList<>();
    /**
     * Latest records returned by the server; refreshAdapter rebuilds the rows from it, and it
     * stays unchanged when a reload fails.
     */
    ArrayList<DCRLockRelease> mDCRLockReleaseList;
    /**
     * Names shown in the release dialog's spinner; parentHeirarchies1 is filled in the same loop
     * with the matching user codes, so spinner position i maps to code i.
     */
    ArrayList<String> parentHeirarchies;
    DCRLockParentHeirarchy dcrLockParentHeirarchy;
    int month, year;
    ArrayList<String> parentHeirarchies1;
    String loginUserFullIndex;
    /**
     * User code picked in the spinner, sent as the person requested to release the freeze.
     */
    String selectedItem;
    int spinnerPosition;
    /**
     * selectedCount drives the action bar title; totalCount counts fetched records only, not the
     * month header rows.
     */
    int selectedCount = 0, totalCount = 0;
    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setMainContentView(R.layout.activity_dcrlock_list);
        // The extras must carry month, year, employee_name and user_Code, because the fetch and
        // the title use them.
        if(getIntent() != null)
        {
            month = getIntent().getExtras().getInt("month");
            year = getIntent().getExtras().getInt("year");
            name = getIntent().getExtras().getString("employee_name");
            userCode = getIntent().getExtras().getString("user_Code");
        }
        // The views must exist before the adapter is set, and updateActionBar runs with
        // selectedCount still 0, so mActionBar is fetched before any later call that shows a
        // count.
        intializeViews();
        setUpRecyclerView();
        addListeners();
        updateActionBar();
        getDCRLockList();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(
                R.menu.dcr_lock_list_menu, menu);
        selectAll = menu.findItem(R.id.select_all);
        refresh = menu.findItem(R.id.refresh);
        viewHistory = menu.findItem(R.id.view_history);
        // View history is both disabled and hidden, so only refresh and the home button are
        // handled in onOptionsItemSelected.
        viewHistory.setEnabled(false); // disabled
        viewHistory.setVisible(false); // or hide the menu item
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case R.id.refresh:
                // Refresh repeats the full fetch, which also resets the selection count and the
                // title.
                getDCRLockList();
                return true;
            case android.R.id.home:
                finish();
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    private void intializeViews() {
        mEmptyView = findViewById(R.id.empty_view);
        emptyText = (TextView) findViewByIdInContent(R.id.text_per_user_list);
        mEmptyRecyclerView = (EmptyRecyclerView) findViewById(R.id.dcr_lock_recyclerview);
        mMonthTextView = (TextView) findViewById(R.id.month_text_view);
        // The recycler view shows the empty view whenever its adapter has no rows, including after
        // a failed fetch with no earlier data.
        mEmptyRecyclerView.setEmptyView(mEmptyView);
        emptyText.setText("No PR freeze Lock Found");
        dpmRepository = new DPMRepository(this);
    }

    private void setUpRecyclerView() {
        mLayoutManager = new LinearLayoutManager(this);
        mEmptyRecyclerView.setLayoutManager(mLayoutManager);
    }

    private void addListeners() {
    }

    /**
     * Fetches the records only when a network is available; otherwise it returns without showing
     * any message or changing the list.
     */
    private void getDCRLockList() {
        if (NetworkUtils.isNetworkAvailable(this)) {
            CommonUtil.showProgressDialog(this);
            // The title goes back to the employee name because the list is about to be replaced.
            selectedCount=0;
            updateActionBar();

            DCRHeaderRepository mDCRHeaderRepository = new DCRHeaderRepository(this);
            // The listener is registered before GetTpFreezeListPerUser is called, since the
            // repository reports its result through the listener set here.
            mDCRHeaderRepository.SetTPUnfreezeList(new DCRHeaderRepository.GetTPUnfreezeList() {
                @Override
                public void onSuccess(List<DCRLockRelease> DCRLockReleaseList) {
                    CommonUtil.dismissProgressDialog();
                    // The cast requires the repository to deliver an ArrayList; any other List
                    // implementation would throw here.
                    mDCRLockReleaseList = (ArrayList<DCRLockRelease>) DCRLockReleaseList;
                    refreshAdapter();
                }

                @Override
                public void onFailure(String message) {
                    CommonUtil.dismissProgressDialog();
                    // On failure the rows are rebuilt from the previously held records, so an
                    // earlier result stays on screen, or the empty view shows if there was none.
                    refreshAdapter();
                    Toast.makeText(TpFreezePerUserList.this, message, Toast.LENGTH_SHORT).show();
                }
            });
            mDCRHeaderRepository.GetTpFreezeListPerUser(this, userCode, month, year);
        }
    }

    /**
     * Sends the single release request held in dcrLockRelease, which the dialog's confirm handler
     * fills just before calling this method.
     */
    private void updateDCRLockToRelease() {
        dcrUnlockAlert.dismiss();
        if (NetworkUtils.isNetworkAvailable(this)) {
            CommonUtil.showProgressDialog(this);
            DCRHeaderRepository mDCRHeaderRepository = new DCRHeaderRepository(this);
            mDCRHeaderRepository.SetUpdateTPUnfreezeList(new DCRHeaderRepository.UpdateTPUnfreezeList() {
                @Override
                public void onSuccess(String message) {
                    CommonUtil.dismissProgressDialog();
                    // A null message from a successful call is treated as an error, and in that
                    // case the list is not reloaded.
                    if (message != null) {
                        Toast.makeText(TpFreezePerUserList.this, message, Toast.LENGTH_SHORT).show();
                        // Reloading after a successful release updates the list to match the
                        // server.
                        getDCRLockList();
                    } else
                        Toast.makeText(TpFreezePerUserList.this, "error occured", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onFailure(String message) {
                    CommonUtil.dismissProgressDialog();
                    Toast.makeText(TpFreezePerUserList.this, message, Toast.LENGTH_SHORT).show();
                }
            });
            // The repository takes a list, so the one request is wrapped in a one-element list.
            ArrayList<TPFreezeRelease> arrayListDCRLockRelease = new ArrayList<TPFreezeRelease>();
            arrayListDCRLockRelease.add(dcrLockRelease);
            mDCRHeaderRepository.UpdateTpFreezeRelease(this, arrayListDCRLockRelease);
        } else {
            Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
        }

    }


    /**
     * With a positive count the title shows the count through a format string, using the
     * mActionBar fetched earlier. With zero it fetches the support action bar and shows the
     * employee name.
     */
    private void updateActionBar() {
        if(selectedCount>0)
        mActionBar.setTitle(String.format(getResources().getString(R.string.no_selected_count_text), String.valueOf(selectedCount)));
        else
        {
            mActionBar = getSupportActionBar();
            mActionBar.setTitle(name);
        }
    }

    /**
     * Walks the records in order and inserts a header whenever the month part of TP_Date differs
     * from the previous record's. For example, months 03, 03, 04 give the rows: March header,
     * record, record, April header, record.
     */
    private void refreshAdapter() {
        List<DCRLockRelease> list = new ArrayList<>();
        // Starting at 0 makes the first record always differ, because parsed months run from 1 to
        // 12, so the list always opens with a header.
        int i = 0;
        if(mDCRLockReleaseList != null && !mDCRLockReleaseList.isEmpty()) {
            // Insert a month header row whenever the month of the TP date changes
            for (DCRLockRelease Lock : mDCRLockReleaseList) {
                // Headers depend only on consecutive records, so an unsorted list that returns to
                // an earlier month gets a second header for it.
                if(i!=Integer.parseInt(formatDate(Lock.getTP_Date(), DATE_PARAMETER_MONTH))) {
                    i=Integer.parseInt(formatDate(Lock.getTP_Date(), DATE_PARAMETER_MONTH));
                    // Header rows are blank records that carry the month name in Locked_Date and
                    // the month view type. The adapter reads them back through getLocked_Date.
                    DCRLockRelease monthLocks = new DCRLockRelease();
                    monthLocks.setLocked_Date(monthArray[i-1]);
                    monthLocks.setView_Type(DCRLockListForSelectedUserRecyclerAdapter.VIEW_TYPE_MONTH);
                    list.add(monthLocks);
                }
                else
                Lock.setView_Type(DCRLockListForSelectedUserRecyclerAdapter.VIEW_TYPE_ITEM);
                list.add(Lock);
            }
            totalCount = mDCRLockReleaseList.size();

        }
        else
            totalCount=0;
        // A new adapter is created on every refresh rather than updating the old one, so the row
        // positions always match the rebuilt list.
        mDCRLockListForSelectedUserRecyclerAdapter = new TpFreezePerUserList.DCRLockListForSelectedUserRecyclerAdapter(this, list);
        mEmptyRecyclerView.setAdapter(mDCRLockListForSelectedUserRecyclerAdapter);
    }

    private String formatDate(String date, int parameter) {
        // Expects a year-month-day string with at least three dash-separated parts. Fewer parts
        // throw an ArrayIndexOutOfBoundsException, because the builder below reads index 2
        // whatever the parameter.
        String[] sparatedDate = date.split("-");
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(sparatedDate[2])
                .append("/").append(sparatedDate[1])
                .append("/").append(sparatedDate[0]);

        if (parameter == DATE_PARAMETER_DAY) {
            return sparatedDate[2];
        } else if (parameter == DATE_PARAMETER_MONTH) {
            return sparatedDate[1];
        }
        return stringBuilder.toString();
    }

    /**
     * Binds the mixed list of month headers and records, choosing the layout from each row's
     * View_Type. Its click handler holds the whole release flow for a record.
     */
    public class DCRLockListForSelectedUserRecyclerAdapter extends RecyclerView.Adapter<ViewHolder> {
        List<DCRLockRelease> mDCRLockList;
        TpFreezePerUserList mActivity;
        public static final int VIEW_TYPE_ITEM = 0;
        public static final int VIEW_TYPE_MONTH = 1;

        public DCRLockListForSelectedUserRecyclerAdapter(Context context, List<DCRLockRelease> mDCRLockList) {
            super();
            // The cast requires the context to be this activity, which refreshAdapter always
            // passes.
            mActivity = (TpFreezePerUserList) context;
            this.mDCRLockList = mDCRLockList;
        }


        @Override
        public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            ViewHolder viewHolder = null;
            switch (viewType) {
                case VIEW_TYPE_ITEM: {
                    View view = mActivity.getLayoutInflater().inflate(R.layout.dcr_lock_for_selected_user_list_item, viewGroup, false);
                    viewHolder = new ViewHolder(view);
                    return viewHolder;
                }
                case VIEW_TYPE_MONTH: {
                    View view = mActivity.getLayoutInflater().inflate(R.layout.dcr_lock_for_selected_user_list_month_item, viewGroup, false);
                    viewHolder = new TpFreezePerUserList.MonthViewHolder(view);
                    return viewHolder;
                }
            }
            // Any view type other than ITEM or MONTH falls through and returns null.
            return viewHolder;
        }


        @Override
        public void onBindViewHolder(ViewHolder viewHolder, int position) {
            // MonthViewHolder extends ViewHolder, so the subclass test has to come first to tell
            // header rows from records.
            if (viewHolder instanceof MonthViewHolder) {
                {
                    MonthViewHolder holder = (MonthViewHolder) viewHolder;
                    holder.mDCRLockMonthText.setText(mDCRLockList.get(position).getLocked_Date());
                }
            } else {
                final DCRLockRelease mDCRLockRelease = mDCRLockList.get(position);
                if (mDCRLockRelease.isSelected)
                    viewHolder.mDCRSelectimageView.setImageDrawable(getResources().getDrawable(R.mipmap.ic_green_selected));
                else
                    viewHolder.mDCRSelectimageView.setImageDrawable(getResources().getDrawable(R.mipmap.ic_activity_add_new));
                viewHolder.mDCRLockDateText.setText("PR FREEZE");
                // The actual-date text is filled in but kept hidden.
                viewHolder.mDCRActualDateText.setVisibility(View.GONE);
                viewHolder.mDCRActualDateText.setText(String.format(getResources().getString(R.string.actual_date_text), DateHelper.getDisplayFormat(mDCRLockRelease.getDCR_Actual_Date(), "yyyy-MM-dd")));

                viewHolder.mDcrDate.setVisibility(View.VISIBLE);
                viewHolder.mDcrType.setVisibility(View.VISIBLE);
                viewHolder.mWorkPlace.setVisibility(View.VISIBLE);
                viewHolder.mWorkCategory.setVisibility(View.VISIBLE);
                viewHolder.mCpName.setVisibility(View.VISIBLE);
                // Visibility is set on every bind because recycled views may come from another
                // row.
                viewHolder.mUnapprovedreason.setVisibility(View.GONE);
                viewHolder.mUnapprovedby.setVisibility(View.GONE);

                viewHolder.mDcrDate.setText("PR Date - " + mDCRLockRelease.getTP_Date());
                viewHolder.mDcrType.setText("PR Type - " + mDCRLockRelease.getActivity_Code());
                viewHolder.mWorkPlace.setText("Work Place - " + mDCRLockRelease.getWork_Area());
                viewHolder.mWorkCategory.setText("Work Category - " + mDCRLockRelease.getCategory());

                // An empty CP name shows a fixed N.A. label instead of an empty value.
                if (mDCRLockRelease.getCP_name().equalsIgnoreCase("")) {
                    viewHolder.mCpName.setText("Saved Routing Plan - N.A");
                } else
                    viewHolder.mCpName.setText("Saved Routing - "+mDCRLockRelease.getCP_name());

                // The click starts the hierarchy request and builds the dialog in the same
                // handler. Retrofit delivers the response on the main thread later, by which time
                // the spinner field below already refers to this dialog's spinner.
                viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        if (NetworkUtils.isNetworkAvailable(TpFreezePerUserList.this)) {
                            DCRLockGetParentHierarchy dcrLockGetParentHierarchy=RetrofitAPIBuilder.getInstance().create(DCRLockGetParentHierarchy.class);
                            Call<DCRLockParentHeirarchy> callParentHierachy = dcrLockGetParentHierarchy.getParentHierarchy(PreferenceUtils.getCompanyCode(TpFreezePerUserList.this), userCode);

                            callParentHierachy.enqueue(new Callback<DCRLockParentHeirarchy>() {

                                @Override
                                public void onResponse(Response<DCRLockParentHeirarchy> response, Retrofit retrofit) {
                                       DCRLockParentHeirarchy body = response.body();
                                    // Only a response with a body and status 1 fills the spinner;
                                    // otherwise it stays without an adapter and the confirm button
                                    // only shows a warning.
                                    if(body!=null && body.getStatus()==1)
                                    {
                                        parentHeirarchies = new ArrayList<>();
                                        parentHeirarchies1 = new ArrayList<>();
                                         dcrLockParentHeirarchy = response.body();
                                        // Collect the logged-in user and everyone after them in the hierarchy
                                        for (int i = 0; i < body.getList().size(); i++) {
                                            if (body.getList().get(i).getUserName().equals(PreferenceUtils.getUserName(TpFreezePerUserList.this))) {
                                                for (int j = i; j < body.getList().size(); j++) {
                                                    parentHeirarchies.add(body.getList().get(j).getUserName());
                                                    parentHeirarchies1.add(body.getList().get(j).getUserCode());
                                                }
                                            }
                                        }

                                        final ArrayAdapter<String> adapter =  new ArrayAdapter<String>(TpFreezePerUserList.this, R.layout.support_simple_spinner_dropdown_item, parentHeirarchies);
                                        adapter.setDropDownViewResource(R.layout.support_simple_spinner_dropdown_item);
                                        spinner.setAdapter(adapter);
                                        // The logged-in user is the first entry added, so this
                                        // normally returns 0. getPosition returns -1 only when the
                                        // name is absent, and in that case the list is empty.
                                        spinnerPosition = adapter.getPosition(PreferenceUtils.getUserName(TpFreezePerUserList.this));
                                        spinner.setSelection(spinnerPosition);
                                    }
                                }

                                @Override
                                public void onFailure(Throwable t) {
                                    Toast.makeText(TpFreezePerUserList.this, "Unable to load the requesting managers, please try again", Toast.LENGTH_SHORT).show();
                                }

                            });

                        }
                        // The dialog is built whether or not the network is available. Without a
                        // network no hierarchy request is sent, so the spinner stays empty and
                        // confirming is blocked.
                        AlertDialog.Builder dcrUnlockDialog = new AlertDialog.Builder(TpFreezePerUserList.this);
                        LayoutInflater inflater = (LayoutInflater)getSystemService(LAYOUT_INFLATER_SERVICE);
                        View view1 = inflater.inflate(R.layout.dcr_alert_layout, null);

                        dcrUnlockDialog.setView(view1);
                        dcrUnlockDialog.setCancelable(false);
                        final CustomFontTextView dcrUnlockButton = (CustomFontTextView) (view1.findViewById(R.id.button_two));
                        final CustomFontTextView cancelButton = (CustomFontTextView) view1.findViewById(R.id.button_one);
                        final TextInputEditText dcrunlockReason = (TextInputEditText) view1.findViewById(R.id.text_dialogAR);
                        // The reason is pre-filled, so a user who leaves it as it is passes the
                        // empty-reason check.
                        dcrunlockReason.setText("N.A.");
                        spinner = (Spinner) view1.findViewById(R.id.drop_down_dcr_unlock);

                        dcrUnlockAlert = dcrUnlockDialog.create();

                        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                                // The index is applied to the code list, which lines up with the
                                // displayed names because both were filled in the same loop.
                                selectedItem = parentHeirarchies1.get(i);
                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> adapterView) {

                            }
                        });

                        dcrUnlockAlert.show();

                        dcrUnlockButton.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                final String dcrUnlockReason = dcrunlockReason.getText().toString().trim();
                                // The first two branches both reject an empty or missing spinner,
                                // whatever the reason text. Only after that are an empty reason
                                // and a reason over 250 characters checked, so 250 characters are
                                // accepted and 251 are rejected.
                                if ((spinner.getAdapter() == null || spinner.getAdapter().isEmpty()) && !dcrUnlockReason.isEmpty()) {
                                    Toast.makeText(TpFreezePerUserList.this, "Please Enter the feilds and try again", Toast.LENGTH_SHORT).show();
                                } else if (spinner.getAdapter() == null || spinner.getAdapter().isEmpty()) {
                                    Toast.makeText(TpFreezePerUserList.this, "Please Enter the feilds and try again", Toast.LENGTH_SHORT).show();
                                } else if (dcrUnlockReason.isEmpty()) {
                                    Toast.makeText(TpFreezePerUserList.this, "Please Enter reason and try again", Toast.LENGTH_SHORT).show();
                                } else if (dcrUnlockReason.length() > 250) {
                                    Toast.makeText(TpFreezePerUserList.this, "Reason should be lesser than 250 characters", Toast.LENGTH_SHORT).show();
                                }
                                else {
                                    // The request combines the chosen approver's code and the
                                    // reason with the tapped record's date, activity and user
                                    // codes, and adds the company and releasing user from
                                    // preferences.
                                    dcrLockRelease = new TPFreezeRelease();
                                    dcrLockRelease.setRequest_Released_By(selectedItem);

                                    dcrLockRelease.setReleased_Reason(dcrUnlockReason);
                                    dcrLockRelease.setTP_Date(mDCRLockRelease.getTP_Date());
                                    dcrLockRelease.setActivity_Code(mDCRLockRelease.getActivity_Code());
                                    dcrLockRelease.setUser_Code(mDCRLockRelease.getUser_Code());
                                    dcrLockRelease.setCompany_Code(PreferenceUtils.getCompanyCode(TpFreezePerUserList.this));
                                    dcrLockRelease.setReleased_By( PreferenceUtils.getUserCode(TpFreezePerUserList.this));
                                    dcrLockRelease.setCompany_Id(PreferenceUtils.getCompanyId(TpFreezePerUserList.this));
                                    // updateDCRLockToRelease already dismisses the dialog first,
                                    // so the dismiss that follows has no further effect.
                                    updateDCRLockToRelease();
                                    dcrUnlockAlert.dismiss();
                                }
                            }
                        });

                        cancelButton.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {

                                dcrUnlockAlert.dismiss();
                            }
                        });

                    }
                });

            }
        }

        @Override
        public int getItemCount() {
            // A null list counts as zero rows, which lets the empty view show.
            return mDCRLockList != null ? mDCRLockList.size() : 0;
        }

        @Override
        public int getItemViewType(int position) {
            // The row's View_Type picks the layout in onCreateViewHolder, so every row must carry
            // one of the adapter's two constants.
            return mDCRLockList.get(position).getView_Type();
        }
    }

    /**
     * Caches the record-row views once per inflated row. The constructor looks up every field by
     * ID in whichever layout it is given.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView mDCRSelectimageView;
        final TextView mDCRActualDateText;
        final TextView mDCRLockDateText;
        final TextView mLockTypeText;
        final TextView mUnapprovedreason;
        final TextView mUnapprovedby;
        final TextView mDcrDate, mDcrType, mWorkPlace, mWorkCategory, mCpName;

        public ViewHolder(View view) {
            super(view);
            mDCRSelectimageView = (ImageView) view.findViewById(R.id.dcr_select_image_View);
            mDCRActualDateText = (TextView) view.findViewById(R.id.actual_date_text);
            mDCRLockDateText = (TextView) view.findViewById(R.id.locked_date_text);
            mLockTypeText = (TextView) view.findViewById(R.id.lock_type_text);
            mUnapprovedreason = (TextView) view.findViewById(R.id.Unapproved_reason);
            mUnapprovedby = (TextView) view.findViewById(R.id.Unapproved_by);
            mDcrDate = (TextView) view.findViewById(R.id.dcr_date);
            mDcrType = (TextView) view.findViewById(R.id.dcr_type);
            mWorkPlace = (TextView) view.findViewById(R.id.work_place_tp);
            mWorkCategory = (TextView) view.findViewById(R.id.work_category);
            mCpName = (TextView) view.findViewById(R.id.cp_name);

        }
    }
    /**
     * Reuses the base lookups on the header layout and adds the month text. Binding for header
     * rows reads only that month text.
     */
    public static class MonthViewHolder extends ViewHolder{
        final TextView mDCRLockMonthText;
        public MonthViewHolder(View view) {
            super(view);
            mDCRLockMonthText = (TextView) view.findViewById(R.id.dcr_lock_month);
        }
    }
}
