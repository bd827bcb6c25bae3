/*
 * Shows the locked DCR entries of one employee, passed in as a serialized DCRLockRelease, and lets
 * the user request that one be released. onCreate sets up the list and calls getDCRLockList, whose
 * repository callback stores the result and has refreshAdapter rebuild the adapter with a month
 * header before each new month. Tapping a row loads a user hierarchy into a spinner and opens a
 * dialog; a valid reason copies the row's fields into the shared dcrLockRelease, and
 * updateDCRLockToRelease sends it, reloading the list on success. That same object also drives the
 * list request, the action bar title and the history screen.
 */
package com.belvotec.pevonia.dcr.dcrlock;

import android.content.Context;
import android.content.Intent;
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
import com.belvotec.pevonia.API.model.DCRLockReleaseNew;
import com.belvotec.pevonia.API.service.DCRLockGetParentHierarchy;
import com.belvotec.pevonia.CustomFontTextView;
import com.belvotec.pevonia.EmptyRecyclerView;
import com.belvotec.pevonia.R;
import com.belvotec.pevonia.RootActivity;
import com.belvotec.pevonia.common.CommonUtil;
import com.belvotec.pevonia.db.DCRHeaderRepository;
import com.belvotec.pevonia.db.RetrofitAPIBuilder;
import com.belvotec.pevonia.models.Accompanist;
import com.belvotec.pevonia.network.NetworkUtils;
import com.belvotec.pevonia.preference.PreferenceUtils;
import com.belvotec.pevonia.utils.ConfigSettingsUtil;
import com.belvotec.pevonia.utils.DateHelper;

import java.util.ArrayList;
import java.util.List;

import retrofit.Call;
import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

public class DCRLockReleasePerUserListActivity extends RootActivity {

    LinearLayoutManager mLayoutManager;
    EmptyRecyclerView mEmptyRecyclerView;
    View mEmptyView;
    DCRLockListForSelectedUserRecyclerAdapter mDCRLockListForSelectedUserRecyclerAdapter;
    List<Accompanist> mAccompanist;
    /**
     * The employee record from the launching intent; it is also overwritten with the tapped row's
     * fields before a release request, so later list reloads and the history screen receive those
     * values.
     */
    DCRLockRelease dcrLockRelease;
    DCRLockParentHeirarchy dcrLockParentHeirarchy;
    MenuItem viewHistory, refresh, selectAll;
    ActionBar mActionBar;
    TextView mMonthTextView;
    /**
     * Selectors for formatDate: 0 returns the day part, 1 the month part, any other value a
     * day/month/year string.
     */
    public static final int DATE_PARAMETER_MONTH = 1;
    public static final int DATE_PARAMETER_DAY = 0;
    public static final int DATE_PARAMETER_STRING = 2;
    /**
     * Indexed by month number minus one, so month 3 from formatDate maps to monthArray[2],
     * "March".
     */
    public static String[] monthArray = new String[]{"January", "February",
            "March", "April", "May", "June", "July",
            "August", "September", "October", "November",
            "December"};

    /**
     * Drives the title in updateActionBar: above zero it shows a count, otherwise the employee
     * name; getDCRLockList resets it to zero on each load.
     */
    int selectedCount = 0;
    int totalCount = 0;
    Spinner spinner;
    /**
     * Parallel lists built from the same hierarchy entries: the first holds user names shown in
     * the spinner, the second the matching user codes, so a spinner position indexes both.
     */
    ArrayList<String> parentHeirarchies, parentHeirarchies1;
    int spinnerPosition;
    AlertDialog dcrUnlockAlert;
    /**
     * The user code chosen in the spinner, sent as Request_Released_By when the release is
     * confirmed.
     */
    String selectedItem;
    ArrayList<DCRLockReleaseNew> mdcrlock;
    int index;

    ArrayList<DCRLockRelease> mDCRLockReleaseList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The steps below run in order: views must exist before the recycler view is configured,
        // and updateActionBar must run while selectedCount is zero so mActionBar gets assigned
        // before any later call uses it.
        setMainContentView(R.layout.activity_dcrlock_list);

        if (getIntent() != null) {
            // Every request, the title and the history screen read this object, so it has to be in
            // place before the calls below.
            dcrLockRelease = (DCRLockRelease) getIntent().getSerializableExtra("dcr_lock_obj");

        }
        intializeViews();
        setUpRecyclerView();
        addListeners();
        updateActionBar();
        getDCRLockList();

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.dcr_lock_list_menu, menu);
        // Menu items are kept as fields so other code can reach them after inflation.
        selectAll = menu.findItem(R.id.select_all);
        refresh = menu.findItem(R.id.refresh);
        viewHistory = menu.findItem(R.id.view_history);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            case R.id.refresh:
                // Reloads the list from the server; getDCRLockList also resets the selection count
                // and title.
                getDCRLockList();
                return true;
            case R.id.view_history:
                Intent intent = new Intent(this, ViewDCRLockHistory.class);
                // Passes the shared employee object on, including any fields copied into it by an
                // earlier release request.
                intent.putExtra("dcr_lock_obj", dcrLockRelease);
                startActivity(intent);
                return true;
            case android.R.id.home:
                finish();

                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    private void intializeViews() {
        mEmptyView = findViewById(R.id.empty_view);
        mEmptyRecyclerView = (EmptyRecyclerView) findViewById(R.id.dcr_lock_recyclerview);
        mMonthTextView = (TextView) findViewById(R.id.month_text_view);

        // EmptyRecyclerView shows mEmptyView in place of the list when the adapter has no rows.
        mEmptyRecyclerView.setEmptyView(mEmptyView);
    }


    private void setUpRecyclerView() {
        mLayoutManager = new LinearLayoutManager(this);
        mEmptyRecyclerView.setLayoutManager(mLayoutManager);

    }

    /**
     * Loads this employee's locked entries through DCRHeaderRepository; with no network it returns
     * without loading, clearing or showing a message.
     */
    private void getDCRLockList() {

        if (NetworkUtils.isNetworkAvailable(this)) {
            CommonUtil.showProgressDialog(this);
            selectedCount = 0;
            // The count is reset before the title is updated so the title falls back to the
            // employee name while the new list loads.
            updateActionBar();

            DCRHeaderRepository mDcrHeaderRepository = new DCRHeaderRepository(this);
            // The callback is registered before GetLockedDCRListPerUser is called so the
            // repository has somewhere to deliver the result.
            mDcrHeaderRepository.SetLockedDCRListPerUser(new DCRHeaderRepository.GetLockedDCRListPerUser() {
                @Override
                public void onSuccess(List<DCRLockRelease> result) {

                    CommonUtil.dismissProgressDialog();
                    // The cast relies on the repository returning an ArrayList.
                    mDCRLockReleaseList = (ArrayList<DCRLockRelease>) result;
                    refreshAdapter();
                }

                @Override
                public void onFailure(String message) {
                    CommonUtil.dismissProgressDialog();
                    // The adapter is rebuilt from whatever list was loaded before, so a failed
                    // reload keeps the earlier rows on screen.
                    refreshAdapter();
                    Toast.makeText(DCRLockReleasePerUserListActivity.this, message, Toast.LENGTH_SHORT).show();

                }
            });


            mDcrHeaderRepository.GetLockedDCRListPerUser(this, dcrLockRelease);
        }


    }


    /**
     * Sends one release request, built from the row fields copied into dcrLockRelease, and reloads
     * the list once the server answers with a non-null message.
     */
    private void updateDCRLockToRelease() {
        if (NetworkUtils.isNetworkAvailable(this)) {

            CommonUtil.showProgressDialog(this);

            DCRHeaderRepository mDcrHeaderRepository = new DCRHeaderRepository(this);
            mDcrHeaderRepository.SetUpdateDCRLockStatus(new DCRHeaderRepository.UpdateDCRLockStatus() {
                @Override
                public void onSuccess(String result) {

                    CommonUtil.dismissProgressDialog();
                    if (result != null) {
                        Toast.makeText(DCRLockReleasePerUserListActivity.this, result, Toast.LENGTH_SHORT).show();
                        // The list is fetched again so the released entry's new state shows up.
                        getDCRLockList();
                    } else {
                        Toast.makeText(DCRLockReleasePerUserListActivity.this, "error occured", Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(String errorMessage) {
                    CommonUtil.dismissProgressDialog();
                    Toast.makeText(DCRLockReleasePerUserListActivity.this, errorMessage, Toast.LENGTH_SHORT).show();
                }

            });
            // The repository takes a list, so the single request is wrapped in a one-element
            // ArrayList.
            ArrayList<DCRLockRelease> dcrLockReleaseArrayList=new ArrayList<>();
            dcrLockReleaseArrayList.add(dcrLockRelease);
            mDcrHeaderRepository.UpdateDCRLockStatus(this,dcrLockReleaseArrayList);
        } else {
            Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
        }


    }

    /**
     * With a selection the title shows the selected count; otherwise it re-fetches the support
     * action bar and shows the employee name, which is where mActionBar is first assigned.
     */
    private void updateActionBar() {
        if (selectedCount > 0) {

            mActionBar.setTitle(String.format(getResources().getString(R.string.no_selected_count_text), String.valueOf(selectedCount)));
        } else {
            mActionBar = getSupportActionBar();
            mActionBar.setTitle(dcrLockRelease.getEmployee_Name());
        }

    }

    // Builds the adapter list, inserting a month header row whenever the locked month changes
    private void refreshAdapter() {

        // Example: locked dates whose months are 3, 3 and 4 give five rows: a March header, two
        // entries, an April header, one entry; totalCount becomes 3, counting only real entries.
        List<DCRLockRelease> mDcrLockRelease = new ArrayList<>();
        if (mDCRLockReleaseList != null && !mDCRLockReleaseList.isEmpty()) {
            // Starting at zero, which no parsed month (1 to 12) equals, guarantees the first entry
            // always gets a header.
            int monthValue = 0;
            for (DCRLockRelease dcrLockRelease : mDCRLockReleaseList) {
                // formatDate expects the locked date as yyyy-MM-dd and returns the middle part,
                // which parseInt turns into a month number such as 3.
                if (monthValue != Integer.parseInt(formatDate(dcrLockRelease.getLocked_Date(), DATE_PARAMETER_MONTH))) {
                    monthValue = Integer.parseInt(formatDate(dcrLockRelease.getLocked_Date(), DATE_PARAMETER_MONTH));
                    // The header is a synthetic entry whose Locked_Date holds the month name,
                    // which the month view holder displays as its text.
                    DCRLockRelease obj = new DCRLockRelease();
                    obj.setLocked_Date((monthArray[monthValue - 1]));
                    obj.setView_Type(DCRLockListForSelectedUserRecyclerAdapter.VIEW_TYPE_MONTH);
                    mDcrLockRelease.add(obj);
                } else {
                    dcrLockRelease.setView_Type(DCRLockListForSelectedUserRecyclerAdapter.VIEW_TYPE_ITEM);
                }


                mDcrLockRelease.add(dcrLockRelease);
            }
            // Counts entries from the server, not the header rows added above.
            totalCount = mDCRLockReleaseList.size();
        } else {
            totalCount = 0;
        }

        // A new adapter is created on each refresh rather than notifying the old one.
        mDCRLockListForSelectedUserRecyclerAdapter = new DCRLockListForSelectedUserRecyclerAdapter(this, mDcrLockRelease);
        mEmptyRecyclerView.setAdapter(mDCRLockListForSelectedUserRecyclerAdapter);

    }

    private void addListeners() {

    }

    public class DCRLockListForSelectedUserRecyclerAdapter extends RecyclerView.Adapter<ViewHolder> {


        /**
         * Stored on each DCRLockRelease via setView_Type and read back in getItemViewType to
         * choose between the entry and month header layouts.
         */
        public static final int VIEW_TYPE_ITEM = 0;
        public static final int VIEW_TYPE_MONTH = 1;
        DCRLockReleasePerUserListActivity mActivity;
        List<DCRLockRelease> mDCRLockList;

        public DCRLockListForSelectedUserRecyclerAdapter(Context context, List<DCRLockRelease> dcrLockList) {

            // The context must be this activity; the cast is used to reach its layout inflater.
            mActivity = (DCRLockReleasePerUserListActivity) context;

            mDCRLockList = dcrLockList;

        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            ViewHolder viewHolder = null;
            if (viewType == VIEW_TYPE_ITEM) {
                View itemView = mActivity.getLayoutInflater().inflate(R.layout.dcr_lock_for_selected_user_list_item, viewGroup, false);
                viewHolder = new ViewHolder(itemView);
            } else if (viewType == VIEW_TYPE_MONTH) {
                View itemView = mActivity.getLayoutInflater().inflate(R.layout.dcr_lock_for_selected_user_list_month_item, viewGroup, false);
                viewHolder = new MonthViewHolder(itemView);
            }

            return viewHolder;
        }

        @Override
        public void onBindViewHolder(ViewHolder viewHolder, final int position) {

            // The display date format is read from configuration on every bind and used to render
            // yyyy-MM-dd values from the server.
            ConfigSettingsUtil configSettingsUtil = new ConfigSettingsUtil(mActivity);
            final String dateFormat = configSettingsUtil.GetConfigValue(ConfigSettingsUtil.Config.DATE_DISPLAY_FORMAT.name());

            // Header rows only show the month name stored in Locked_Date by refreshAdapter.
            if (viewHolder instanceof MonthViewHolder) {
                ((MonthViewHolder) viewHolder).mDCRLockMonthText.setText(mDCRLockList.get(position).getLocked_Date());


            } else {
                viewHolder.mUnapprovedby.setVisibility(View.GONE);
                viewHolder.mUnapprovedreason.setVisibility(View.GONE);
                final DCRLockRelease dcrLock = mDCRLockList.get(position);

                // The icon reflects the entry's isSelected flag.
                if (dcrLock.isSelected) {
                    viewHolder.mDCRSelectimageView.setImageDrawable(getResources().getDrawable(R.mipmap.ic_green_selected));
                } else {
                    viewHolder.mDCRSelectimageView.setImageDrawable(getResources().getDrawable(R.mipmap.ic_activity_add_new));

                }




                viewHolder.mLockTypeText.setText(dcrLock.getLock_Type());
                // Lock leave entries get a "LOCK LEAVE" prefix, other lock types "DCR LOCK"; both
                // convert the locked date from yyyy-MM-dd to the configured format.
                if ("LOCK_LEAVE".equalsIgnoreCase(dcrLock.getLock_Type())) {
                    viewHolder.mDCRLockDateText.setText("LOCK LEAVE - " + DateHelper.getDisplayFormatFromConfig(dcrLock.getLocked_Date(), "yyyy-MM-dd", dateFormat));

                    viewHolder.mDCRActualDateText.setVisibility(View.VISIBLE);
                    viewHolder.mDCRActualDateText.setText(String.format(getResources().getString(R.string.actual_date_text),DateHelper.getDisplayFormatFromConfig(dcrLock.getDCR_Actual_Date(), "yyyy-MM-dd", dateFormat)));
                } else {
                    viewHolder.mDCRLockDateText.setText("DCR LOCK - " + DateHelper.getDisplayFormatFromConfig(dcrLock.getLocked_Date(),"yyyy-MM-dd",dateFormat));
                    viewHolder.mDCRActualDateText.setVisibility(View.GONE);
                }

                // These two lines run after the branch above, so the actual date ends up visible
                // and filled for every entry type.
                viewHolder.mDCRActualDateText.setVisibility(View.VISIBLE);
                viewHolder.mDCRActualDateText.setText(String.format(getResources().getString(R.string.actual_date_text),DateHelper.getDisplayFormatFromConfig(dcrLock.getDCR_Actual_Date(), "yyyy-MM-dd", dateFormat)));

                viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // The hierarchy request is asynchronous: the click handler goes on to
                        // build and show the dialog and assign spinner, and the callback fills
                        // that spinner later.
                        if (NetworkUtils.isNetworkAvailable(DCRLockReleasePerUserListActivity.this)) {
                            Retrofit retrofit = RetrofitAPIBuilder.getInstance();
                            DCRLockGetParentHierarchy service = retrofit.create(DCRLockGetParentHierarchy.class);
                            Call<DCRLockParentHeirarchy> call = service.getParentHierarchy(PreferenceUtils.getCompanyCode(DCRLockReleasePerUserListActivity.this),
                                    dcrLockRelease.getUser_Code());
                            call.enqueue(new Callback<DCRLockParentHeirarchy>() {
                                @Override
                                public void onResponse(Response<DCRLockParentHeirarchy> response, Retrofit retrofit) {
                                    DCRLockParentHeirarchy jsonResponse = response.body();
                                    // Only a non-null body with status 1 fills the spinner;
                                    // otherwise the spinner keeps no adapter.
                                    if (jsonResponse != null && jsonResponse.getStatus() == 1) {
                                        parentHeirarchies = new ArrayList<>();
                                        parentHeirarchies1 = new ArrayList<>();
                                        dcrLockParentHeirarchy = response.body();
                                        for (int i = 0; i < jsonResponse.getList().size(); i++) {
                                            // Finds the logged-in user's entry by name and copies
                                            // it and every entry after it, so the spinner offers
                                            // that user and those listed after them in the
                                            // hierarchy.
                                            if (jsonResponse.getList().get(i).getUserName().equals(PreferenceUtils.getUserName(DCRLockReleasePerUserListActivity.this))) {
                                                for (int j = i; j < jsonResponse.getList().size(); j++) {
                                                    parentHeirarchies.add(jsonResponse.getList().get(j).getUserName());
                                                    parentHeirarchies1.add(jsonResponse.getList().get(j).getUserCode());
                                                }


                                            }

                                        }
                                        ArrayAdapter<String> adapter = new ArrayAdapter<>(DCRLockReleasePerUserListActivity.this, R.layout.support_simple_spinner_dropdown_item, parentHeirarchies);
                                        adapter.setDropDownViewResource(R.layout.support_simple_spinner_dropdown_item);
                                        // attaching data adapter to spinner
                                        spinner.setAdapter(adapter);
                                        // Preselects the logged-in user's own name, which is the
                                        // first entry copied above when a match exists.
                                        spinnerPosition = adapter.getPosition(PreferenceUtils.getUserName(DCRLockReleasePerUserListActivity.this));
                                        spinner.setSelection(spinnerPosition);

                                    }

                                }

                                @Override
                                public void onFailure(Throwable t) {
                                    Toast.makeText(DCRLockReleasePerUserListActivity.this, "Unable to load the requesting managers, please try again", Toast.LENGTH_SHORT).show();

                                }
                            });
                        }

                        AlertDialog.Builder builder = new AlertDialog.Builder(DCRLockReleasePerUserListActivity.this);
                        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                        View dialogView = inflater.inflate(R.layout.dcr_alert_layout, null);
                        builder.setView(dialogView);
                        builder.setCancelable(false);

                        CustomFontTextView releaseButton = (CustomFontTextView) dialogView.findViewById(R.id.button_two);
                        CustomFontTextView cancelButton = (CustomFontTextView) dialogView.findViewById(R.id.button_one);
                        TextInputEditText editText = (TextInputEditText) dialogView.findViewById(R.id.text_dialogAR);
                        // The reason field starts as "N.A.", so it passes the empty check unless
                        // the user clears it.
                        editText.setText("N.A.");

                        spinner = (Spinner) dialogView.findViewById(R.id.drop_down_dcr_unlock);
                        dcrUnlockAlert = builder.create();
                        dcrUnlockAlert.show();

                        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> arg0, View arg1, int position, long id) {
                                // Maps the spinner position to the matching user code through the
                                // parallel list built in the hierarchy callback.
                                selectedItem = parentHeirarchies1.get(position);
                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> parent) {

                            }
                        });

                        // Defining Alert Dialog Button click event listener
                        releaseButton.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {

                                // The reason is trimmed, so input made only of spaces counts as
                                // empty.
                                String reason = editText.getText().toString().trim();

                                if ((spinner.getAdapter() == null || spinner.getAdapter().isEmpty()) && !reason.isEmpty()) {
                                    Toast.makeText(DCRLockReleasePerUserListActivity.this, "Please Enter the fields and try again", Toast.LENGTH_SHORT).show();
                                } else
                                    if (reason.isEmpty()) {
                                        Toast.makeText(DCRLockReleasePerUserListActivity.this, "Please Enter reason and try again", Toast.LENGTH_SHORT).show();
                                    }

                                    else if (reason.length() > 250) {
                                        Toast.makeText(DCRLockReleasePerUserListActivity.this, "Reason should be lesser than 250 characters", Toast.LENGTH_SHORT).show();
                                    } else {
                                        // The tapped row's dates, lock type and user code are
                                        // copied into the shared dcrLockRelease, which
                                        // updateDCRLockToRelease then sends as its only entry.
                                        dcrLockRelease.setRequest_Released_By(selectedItem);
                                        dcrLockRelease.setReleased_Reason(reason);
                                        dcrLockRelease.setDCR_Actual_Date(dcrLock.getDCR_Actual_Date());
                                        dcrLockRelease.setLocked_Date(dcrLock.getLocked_Date());
                                        dcrLockRelease.setLock_Type(dcrLock.getLock_Type());
                                        dcrLockRelease.setUser_Code(dcrLock.getUser_Code());
                                        updateDCRLockToRelease();
                                        // The dialog closes as soon as the request is started; its
                                        // outcome is reported by toasts from
                                        // updateDCRLockToRelease.
                                        dcrUnlockAlert.dismiss();
                                    }
                            }
                        });
                        // Defining Alert Dialog Button click event listener
                        cancelButton.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                // Close the dialog

                                dcrUnlockAlert.dismiss();
                            }
                        });

                    }
                });

            }
        }

        @Override
        public int getItemViewType(int position) {
            // Returns the type stored on the entry, 0 for an entry and 1 for a month header.
            return (mDCRLockList.get(position).getView_Type());
        }

        @Override
        public int getItemCount() {
            // A null list is reported as zero rows rather than throwing.
            return (mDCRLockList != null) ? mDCRLockList.size() : 0;
        }
    }

    /**
     * Splits a yyyy-MM-dd string on hyphens; for example, parts 2024, 03 and 15 give "15" for type
     * 0, "03" for type 1 and "15/03/2024" otherwise.
     */
    private String formatDate(String dateStr, int type) {
        String[] splitValue = dateStr.split("-");
        StringBuilder formattedString = new StringBuilder()
                .append(splitValue[2]).append("/").append(splitValue[1])
                .append("/").append(splitValue[0]);

        if (type == DATE_PARAMETER_DAY)
            return (splitValue[2]);
        else if (type == DATE_PARAMETER_MONTH)
            return splitValue[1];
        else
            return formattedString.toString();
    }

    /**
     * Holds the views of an entry row; its lookups also run for month header rows, since
     * MonthViewHolder extends it.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView mDCRSelectimageView;
        final TextView mDCRActualDateText, mDCRLockDateText, mLockTypeText,mUnapprovedreason,mUnapprovedby;

        public ViewHolder(View view) {
            super(view);

            mDCRSelectimageView = (ImageView) view.findViewById(R.id.dcr_select_image_View);
            mDCRActualDateText = (TextView) view.findViewById(R.id.actual_date_text);
            mDCRLockDateText = (TextView) view.findViewById(R.id.locked_date_text);
            mLockTypeText = (TextView) view.findViewById(R.id.lock_type_text);
            mUnapprovedreason = (TextView) view.findViewById(R.id.Unapproved_reason);
            mUnapprovedby = (TextView) view.findViewById(R.id.Unapproved_by);
        }

    }

    /**
     * Adds the month title view for header rows; onBindViewHolder tells the two holders apart with
     * instanceof.
     */
    public static class MonthViewHolder extends ViewHolder {

        final TextView mDCRLockMonthText;

        public MonthViewHolder(View view) {
            super(view);
            mDCRLockMonthText = (TextView) view.findViewById(R.id.dcr_lock_month);
        }
    }

}
