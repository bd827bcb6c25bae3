/*
 * Lets the user pick accompanists ("ride along" users) for the current tour plan entry, then saves
 * the picks and returns to TPFieldRCPAEntryActivity. onCreate reads the min and max privilege
 * values. loadData then picks a mode from the intent extras, loads the list through
 * AccompanistRepository and, for add-more or modify, marks the entries already saved for the entry
 * held in tpHeader. The adapter, the search filter and onListItemClick all work on the shared
 * fields accompanistList, accompanistFilteredList, mode and selectedCount, and checkDoneItem
 * reflects selectedCount in the toolbar. The done item hands the selected entries to
 * TourPlannerRepository, while the refresh item downloads fresh data from the API and runs
 * loadData again.
 */
package com.belvotec.pevonia.tourplanner.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.belvotec.pevonia.API.model.AccompanistListModel;
import com.belvotec.pevonia.CustomFontTextView;
import com.belvotec.pevonia.LogTracer;
import com.belvotec.pevonia.R;
import com.belvotec.pevonia.alertDialog.iOSDialog;
import com.belvotec.pevonia.alertDialog.iOSDialogBuilder;
import com.belvotec.pevonia.alertDialog.iOSDialogClickListener;
import com.belvotec.pevonia.db.AccompanistRepository;
import com.belvotec.pevonia.db.PrepareMyDeviceRepository;
import com.belvotec.pevonia.db.TourPlannerRepository;
import com.belvotec.pevonia.fastScroller.RecyclerViewFastScroller;
import com.belvotec.pevonia.models.Accompanist;
import com.belvotec.pevonia.models.TPAccompanist;
import com.belvotec.pevonia.models.TPHeader;
import com.belvotec.pevonia.network.NetworkUtils;
import com.belvotec.pevonia.preference.PreferenceUtils;
import com.belvotec.pevonia.utils.DateHelper;
import com.belvotec.pevonia.utils.PrivilegeUtil;
import com.belvotec.pevonia.utils.SimpleDividerItemDecoration;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class TPAccompanistUserList extends AppCompatActivity implements TextWatcher, TextView.OnEditorActionListener, SearchView.OnQueryTextListener {
    ActionBar mActionBar;
    Toolbar toolbar;
    /**
     * Full list the screen works on. loadAccompanistList replaces it with the repository's result,
     * and in modify mode the saved-entry callback narrows it to only the entries already on the
     * plan. Selection flags live on these Accompanist objects.
     */
    private List<Accompanist> accompanistList;
    RecyclerView recyclerView;
    TextView content, noSearchResult, dialogTitle;
    Button noButton, yesButton;
    /**
     * Set in onCreateOptionsMenu, which can run after onCreate, so it stays null until then;
     * checkDoneItem checks it before touching the done item.
     */
    Menu menu = null;
    TPHeader tpHeader;
    private TourPlannerRepository mTourPlannerRepository;
    PrepareMyDeviceRepository mPrepareMyDeviceRepository;
    CustomFontTextView txtLastSyncDate;
    public static final String MODE_NEW = "NEW";
    public static final String MODE_ADD_MORE = "ADD_MORE";
    public static final String MODE_MODIFY = "MODIFY";
    /**
     * One of MODE_NEW, MODE_ADD_MORE or MODE_MODIFY, chosen in loadData; onListItemClick switches
     * on it and each adapter is given it too.
     */
    private String mode;
    Bundle selectedAccompanistBundle;
    ProgressDialog mProgressDialog;
    Dialog dialog;
    private TPAccompanistUserAdapter mAdapter;
    /**
     * Privilege limits parsed in onCreate; acc_Max caps how many entries can be selected in new
     * and add-more modes.
     */
    int acc_Min, acc_Max;
    private static final LogTracer LOG_TRACER = LogTracer.instance(TPAccompanistUserList.class);
    /**
     * Number of selected entries, kept in step by onListItemClick. In add-more mode it starts from
     * the number of saved accompanists so the cap counts them. Example: 3 saved and acc_Max 4
     * leaves room for one more pick.
     */
    int selectedCount = 0;
    /**
     * Result of the last search. onListItemClick reads it by position when a tap comes from a
     * search adapter, so its order must match that adapter's items.
     */
    List<Accompanist> accompanistFilteredList = new ArrayList<>();
    final Context context=this;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.accompanist_user_list);
        // Any exception during setup, including a NumberFormatException from a non-numeric
        // privilege value, is logged here, and the remaining steps (loadData, toolbar, dialog) are
        // then skipped.
        try {

            mTourPlannerRepository = new TourPlannerRepository(TPAccompanistUserList.this);
            mPrepareMyDeviceRepository = new PrepareMyDeviceRepository(TPAccompanistUserList.this);
            tpHeader = mTourPlannerRepository.getCurrentTPObj(TPAccompanistUserList.this);
            toolbar = (Toolbar) findViewById(R.id.toolbar);
            RecyclerViewFastScroller fastScroller = (RecyclerViewFastScroller) findViewById(R.id.fastscroller);
            recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
            noSearchResult = (TextView) findViewById(R.id.empty_accompanist_state);
            txtLastSyncDate = (CustomFontTextView) findViewById(R.id.txt_last_sync_date);

            recyclerView.addItemDecoration(new SimpleDividerItemDecoration(getApplicationContext()));
            recyclerView.setHasFixedSize(true);
            LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
            recyclerView.setLayoutManager(mLayoutManager);
            fastScroller.setRecyclerView(recyclerView);
            fastScroller.setViewsToUse(R.layout.recycler_view_fast_scroller__fast_scroller, R.id.fastscroller_bubble, R.id.fastscroller_handle);

            PrivilegeUtil mUtil = new PrivilegeUtil(context);
            // Both privileges are parsed as integers; Integer.parseInt throws on null or
            // non-numeric text, which lands in the catch below.
            acc_Min = Integer.parseInt(mUtil.GetPrivilegeValue(PrivilegeUtil.Previlage.ACCOMPANIST_ENTER_MIN_IN_TP.name()));
            acc_Max = Integer.parseInt(mUtil.GetPrivilegeValue(PrivilegeUtil.Previlage.ACCOMPANIST_ENTER_MAX_IN_TP.name()));

            // At most four accompanists can be selected
            if(acc_Max > 4){
                // Example: a privilege value of 6 becomes 4, while 2 stays 2.
                acc_Max = 4;
            }
            // Order matters: loadData needs the views and tpHeader found above, and initDialog
            // must run before any popup method fills in the dialog's views.
            loadData();
            SetUpToolBar();
            initDialog();


        } catch (Exception e) {
            LOG_TRACER.e("TPAccompanistUserList", "onCreate", "", "", "Error : " + Log.getStackTraceString(e).toString(), context);
        }

    }

    /**
     * Builds one untitled dialog from message_dialog and keeps its text views and buttons in
     * fields; the popup methods rewrite its text and buttons each time they show it.
     */
    private void initDialog() {
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.message_dialog);
        content = (TextView) dialog.findViewById(R.id.text_dialog);
        yesButton = (Button) dialog.findViewById(R.id.ok_button);
        noButton = (Button) dialog.findViewById(R.id.later_button);
        dialogTitle = (TextView) dialog.findViewById(R.id.title);
    }


    private void loadData() {
        accompanistList = new ArrayList<>();
        // Uses the same key 3 as getLastSyncDate and the UpdateIsDownloadComplete(3) call after a
        // download.
        txtLastSyncDate.setText(DateHelper.changeFormatToConfig(mPrepareMyDeviceRepository.getLastSyncDate(3)));
        // isAddMore is checked first, so an intent carrying both extras runs in add-more mode;
        // with neither extra the screen runs in new mode.
        if (getIntent().getBooleanExtra("isAddMore", false)) {
            mode = MODE_ADD_MORE;
            loadAccompanistList();
            setSelectedTPAccompanistList();
        } else if (getIntent().getBooleanExtra("isModify", false)) {
            mode = MODE_MODIFY;
            loadAccompanistList();
            loadTPAccompanistForModify();

        } else {
            mode = MODE_NEW;
            loadAccompanistList();

        }
        // The adapter receives accompanistList as it stands after the load calls above. The
        // repository callbacks reassign that field, so what it shows depends on them having run by
        // this point. Taps from this adapter pass isSearchCalled false, so position indexes
        // accompanistList directly.
        mAdapter = new TPAccompanistUserAdapter(accompanistList, TPAccompanistUserList.this);
        mAdapter.setMode(mode);
        mAdapter.setOnItemClickListener(new TPAccompanistUserAdapter.MyClickListener() {
            @Override
            public void onItemClick(int position, View v) {
                onListItemClick(position, v, false);
            }
        });
        recyclerView.setAdapter(mAdapter);
    }

    private void addBundleData() {
        // Precondition: the intent must carry a TP_ACCOMPANIST_OBJECT list in its extras, since
        // the list's size is logged below.
        List<TPAccompanist> tpAccompanistList = (List<TPAccompanist>) getIntent().getExtras().getSerializable("TP_ACCOMPANIST_OBJECT");
        selectedAccompanistBundle = new Bundle();
        selectedAccompanistBundle.putSerializable("TP_ACCOMPANIST_OBJECT", (Serializable) tpAccompanistList);
        LOG_TRACER.d("param putSerializable >>> " + tpAccompanistList.size());
    }

    private void setSelectedTPAccompanistList() {
        // An entry matches a saved accompanist when region code and user name are equal, ignoring
        // case. Matched entries are marked selected and already added, and selectedCount takes the
        // number of saved rows, so the cap in onListItemClick counts them.
        mTourPlannerRepository.SetTPAccompanistCB(new TourPlannerRepository.GetTPAccompanistCB() {
            @Override
            public void GetTPAccompanistSuccessCB(List<TPAccompanist> mTPAccompanists) {
                // A null or empty result leaves selectedCount and all flags unchanged, so add-more
                // then behaves like a fresh pick.
                if (mTPAccompanists != null && mTPAccompanists.size() > 0) {
                    selectedCount = mTPAccompanists.size();
                    for (Accompanist mAccompanist : accompanistList) {
                        for (TPAccompanist mTPAccompanist : mTPAccompanists) {
                            if (mTPAccompanist.getAcc_Region_Code().equalsIgnoreCase(mAccompanist.getRegion_Code()) &&
                                    mTPAccompanist.getAcc_User_Name().equalsIgnoreCase(mAccompanist.getUser_Name())) {

                                mAccompanist.setIsSelected(true);
                                mAccompanist.setIsAlreadyAdded(true);
                            }
                        }
                    }
                }
            }

            @Override
            public void GetTPAccompanistFailureCB(String errormsg) {
                Log.d("AddTPAccompanistList", "" + errormsg);
            }
        });
        // The callback has to be registered before this fetch, because the fetch reports its
        // result through it.
        mTourPlannerRepository.getTPAccompanistDetailsBasedOnTPId(tpHeader.getTP_Entry_Id());
    }

    private void loadTPAccompanistForModify() {
        // Modify mode shows only what is already saved. Matching entries (same rule as add-more)
        // are marked selected and collected into a new list that replaces accompanistList. An
        // entry that matches two saved rows is added twice.
        mTourPlannerRepository.SetTPAccompanistCB(new TourPlannerRepository.GetTPAccompanistCB() {
            @Override
            public void GetTPAccompanistSuccessCB(List<TPAccompanist> mTPAccompanists) {
                if (mTPAccompanists != null && mTPAccompanists.size() > 0) {
                    List<Accompanist> mArrayList = new ArrayList<>();
                    for (Accompanist mAccompanist : accompanistList) {
                        for (TPAccompanist mTPAccompanist : mTPAccompanists) {
                            if (mTPAccompanist.getAcc_Region_Code().equalsIgnoreCase(mAccompanist.getRegion_Code()) &&
                                    mTPAccompanist.getAcc_User_Name().equalsIgnoreCase(mAccompanist.getUser_Name())) {

                                mAccompanist.setIsSelected(true);
                                mArrayList.add(mAccompanist);
                            }
                        }
                    }
                    // Replaced only when something was saved; otherwise the full list stays in
                    // place.
                    accompanistList = mArrayList;
                }
            }

            @Override
            public void GetTPAccompanistFailureCB(String errormsg) {
                Log.d("AddTPAccompanistList", "" + errormsg);
            }
        });
        mTourPlannerRepository.getTPAccompanistDetailsBasedOnTPId(tpHeader.getTP_Entry_Id());
    }

    /**
     * The failure callback is empty, so on failure accompanistList stays the empty list loadData
     * just created and the screen shows no rows.
     */
    private void loadAccompanistList() {
        AccompanistRepository mRepository = new AccompanistRepository(TPAccompanistUserList.this);
        mRepository.SetGetAccompanistDataListner(new AccompanistRepository.GetAccompanistDataAPIListnerCB() {
            @Override
            public void getAccompanistDataSuccessCB(List<Accompanist> mAccompanists) {
                accompanistList = mAccompanists;
            }

            @Override
            public void getAccompanistDataFailureCB(String errormsg) {

            }
        });
        String mCompanyCode = PreferenceUtils.getCompanyCode(context);
        String mUserCode = PreferenceUtils.getUserCode(context);
        String mRegionCode = PreferenceUtils.getRegionCode(context);
        mRepository.getAccompanistDetailsInDCRAndTP();
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_done, menu);
        this.menu = menu;
        MenuItem searchItem = menu.findItem(R.id.search);
        SearchView searchView = (SearchView) MenuItemCompat.getActionView(searchItem);
        searchView.clearFocus();
        // MAX_VALUE lets the expanded search field span the full toolbar width.
        searchView.setMaxWidth(Integer.MAX_VALUE);
        searchView.setOnQueryTextListener(this);
        return true;
    }

    private void SetUpToolBar() {
        setSupportActionBar(toolbar);
        mActionBar = getSupportActionBar();
        mActionBar.setDisplayHomeAsUpEnabled(true);
        mActionBar.setHomeAsUpIndicator(getResources().getDrawable(R.mipmap.ic_arrow_back_white_24dp));
    }


    /**
     * The TextWatcher and OnEditorActionListener methods are empty; searching is driven only by
     * the SearchView query listener.
     */
    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Returning false leaves submit handling to the SearchView; filtering already happens on
        // every text change.
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        if (!TextUtils.isEmpty(newText)) {
            // Case-insensitive substring match against employee name, user type name, region name
            // and user name. Example: "orth" keeps an entry whose region name is "North Zone",
            // even when no other field contains it.
            newText = newText.toLowerCase();
            accompanistFilteredList = new ArrayList<>();
            for (Accompanist mTPAccompanist : accompanistList) {
                if (mTPAccompanist.getEmployee_Name().toLowerCase().contains(newText) ||
                        mTPAccompanist.getUser_Type_Name().toLowerCase().contains(newText) ||
                        mTPAccompanist.getRegion_Name().toLowerCase().contains(newText) ||
                        mTPAccompanist.getUser_Name().toLowerCase().contains(newText)) {
                    accompanistFilteredList.add(mTPAccompanist);
                }

            }
            // A new adapter is built on every change. Its taps pass isSearchCalled true, so each
            // selection is mirrored onto accompanistList by user name and region code.
            mAdapter = new TPAccompanistUserAdapter(accompanistFilteredList, TPAccompanistUserList.this);
            mAdapter.setMode(mode);
            mAdapter.setOnItemClickListener(new TPAccompanistUserAdapter.MyClickListener() {
                @Override
                public void onItemClick(int position, View v) {
                    onListItemClick(position, v, true);
                }
            });
            recyclerView.setAdapter(mAdapter);
            mAdapter.notifyDataSetChanged();
            if (accompanistFilteredList.size() == 0)
                noSearchResult.setVisibility(View.VISIBLE);
            else
                noSearchResult.setVisibility(View.GONE);

        } else {
            // Clearing the query shows the full list again, but still through a search adapter.
            // Because accompanistFilteredList now is accompanistList, position lookups in
            // onListItemClick land on the same entries.
            accompanistFilteredList = accompanistList;
            mAdapter = new TPAccompanistUserAdapter(accompanistFilteredList, TPAccompanistUserList.this);
            mAdapter.setMode(mode);
            mAdapter.setOnItemClickListener(new TPAccompanistUserAdapter.MyClickListener() {
                @Override
                public void onItemClick(int position, View v) {
                    onListItemClick(position, v, true);
                }
            });
            recyclerView.setAdapter(mAdapter);
            mAdapter.notifyDataSetChanged();
            if (accompanistList.size() == 0)
                noSearchResult.setVisibility(View.VISIBLE);
            else
                noSearchResult.setVisibility(View.GONE);
        }
        return true;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();


        if (id == android.R.id.home) {
            // Up navigation starts TPFieldRCPAEntryActivity explicitly and closes this screen,
            // instead of relying on the back stack.
            Intent mIntent = new Intent(TPAccompanistUserList.this, TPFieldRCPAEntryActivity.class);
            startActivity(mIntent);
            finish();
            return true;
        } else if (id == R.id.done_icon) {
            addSelectedTPAccompanists();
            return true;
        } else if (id == R.id.refresh) {
            DownloadAccompanistDataV61();
            return true;
        }


        return super.onOptionsItemSelected(item);
    }


    private void addSelectedTPAccompanists() {
        // Each selected entry becomes a new TPAccompanist carrying its name, type and codes plus
        // the current tpHeader ids. In add-more mode, already-added entries are still selected, so
        // they go into the list passed to TPInsertAccompanist together with the new picks.
        List<TPAccompanist> msamTPAccompanistList = new ArrayList<TPAccompanist>();
        for (Accompanist mTPAccompanist : accompanistList) {
            if (mTPAccompanist.isSelected()) {
                TPAccompanist msamTPAccompanist = new TPAccompanist();
                msamTPAccompanist.setAcc_Employee_Name(mTPAccompanist.getEmployee_Name());
                msamTPAccompanist.setAcc_User_Name(mTPAccompanist.getUser_Name());
                msamTPAccompanist.setAcc_User_Type_Name(mTPAccompanist.getUser_Type_Name());
                msamTPAccompanist.setAcc_User_Code(mTPAccompanist.getUser_Code());
                msamTPAccompanist.setAcc_Region_Code(mTPAccompanist.getRegion_Code());
                msamTPAccompanist.setTP_Id(tpHeader.getTP_Id());
                msamTPAccompanist.setTP_Entry_Id(tpHeader.getTP_Entry_Id());
                // User names VACANT, NOT_ASSIGNED and NOT ASSIGNED, in any case, get
                // Is_Only_For_Doctor "1"; every other name gets "0".
                if (mTPAccompanist.getUser_Name().equalsIgnoreCase("VACANT") || mTPAccompanist.getUser_Name().equalsIgnoreCase("NOT_ASSIGNED") ||
                        mTPAccompanist.getUser_Name().equalsIgnoreCase("NOT ASSIGNED")) {
                    msamTPAccompanist.setIs_Only_For_Doctor("1");
                } else {
                    msamTPAccompanist.setIs_Only_For_Doctor("0");
                }
                msamTPAccompanistList.add(msamTPAccompanist);
            }
            // Runs once per list entry, selected or not, so the stored value after the loop is 0
            // whenever the list is non-empty.
            PreferenceUtils.setAccDataDownload(TPAccompanistUserList.this, 0);
        }

        // The callback must be set before TPInsertAccompanist. On success, the header status is
        // set to 3 and stored as the current TP object before moving to TPFieldRCPAEntryActivity.
        // On failure, the screen stays open and shows the error as a toast.
        mTourPlannerRepository.setmInsertOrUpdateTPHeaderCB(new TourPlannerRepository.InsertOrUpdateTPHeaderCB() {
            @Override
            public void InsertOrUpdateTPHeaderSuccessCB(int updateCount) {
                tpHeader.setTP_Status(3);
                mTourPlannerRepository.setCurrentTPObj(TPAccompanistUserList.this, tpHeader);
                Intent mIntent = new Intent(TPAccompanistUserList.this, TPFieldRCPAEntryActivity.class);
                startActivity(mIntent);
                finish();
            }

            @Override
            public void InsertOrUpdateTPHeaderFailureCB(String errormsg) {
                Toast.makeText(TPAccompanistUserList.this, errormsg, Toast.LENGTH_SHORT).show();
            }
        });
        mTourPlannerRepository.TPInsertAccompanist(msamTPAccompanistList, tpHeader.getTP_Entry_Id());
    }


    /**
     * Toggles the tapped entry according to mode. position refers to the current adapter, which
     * holds either accompanistList or accompanistFilteredList, and isSearchCalled says which one.
     * Each change updates selectedCount and calls checkDoneItem so the title follows the count.
     */
    public void onListItemClick(int position, View v, boolean isSearchCalled) {

        // When clicked in search results, the selection is mirrored onto the full list
        switch (mode) {
            case MODE_NEW:
                mAdapter.getSelectedItemCount();
                // New mode selects only while selectedCount < acc_Max. Example: with acc_Max 4 and
                // four already selected, a fifth tap shows the max popup and changes nothing.
                // Deselecting always succeeds.
                if (!mAdapter.getItemAt(position).isSelected()) {
                    if (selectedCount < acc_Max){
                        mAdapter.getItemAt(position).setIsSelected(true);
                        if (isSearchCalled) {
                            for (Accompanist mAccompanist : accompanistList) {
                                if (accompanistFilteredList.get(position).getUser_Name().equalsIgnoreCase(mAccompanist.getUser_Name()) &&
                                        accompanistFilteredList.get(position).getRegion_Code().equalsIgnoreCase(mAccompanist.getRegion_Code())) {

                                    mAccompanist.setIsSelected(true);
                                }
                            }
                        } else {
                            accompanistList.get(position).setIsSelected(true);
                        }
                        mAdapter.notifyItemChanged(position);
                        selectedCount++;
                        checkDoneItem();

                    }else {
                        showAccMaxAlertPopUp(acc_Max);
                    }
                    Log.d("Parm selected count ", String.valueOf(selectedCount));
                } else {
                    mAdapter.getItemAt(position).setIsSelected(false);
                    if (isSearchCalled) {
                        for (Accompanist mAccompanist : accompanistList) {
                            if (accompanistFilteredList.get(position).getUser_Name().equalsIgnoreCase(mAccompanist.getUser_Name()) &&
                                    accompanistFilteredList.get(position).getRegion_Code().equalsIgnoreCase(mAccompanist.getRegion_Code())) {

                                mAccompanist.setIsSelected(false);
                            }
                        }
                    } else {
                        accompanistList.get(position).setIsSelected(false);
                    }
                    mAdapter.notifyItemChanged(position);
                    selectedCount--;
                    checkDoneItem();
                }
                break;

            case MODE_ADD_MORE:
                mAdapter.getSelectedItemCount();
                // Entries already saved on the plan ignore taps, so they cannot be deselected
                // here. Other entries toggle under the same cap as new mode.
                if (!mAdapter.getItemAt(position).isAlreadyAdded()) {
                    if (mAdapter.getItemAt(position).isSelected()) {
                        mAdapter.getItemAt(position).setIsSelected(false);
                        if (isSearchCalled) {
                            for (Accompanist mAccompanist : accompanistList) {
                                if (accompanistFilteredList.get(position).getUser_Name().equalsIgnoreCase(mAccompanist.getUser_Name()) &&
                                        accompanistFilteredList.get(position).getRegion_Code().equalsIgnoreCase(mAccompanist.getRegion_Code())) {

                                    mAccompanist.setIsSelected(false);
                                }
                            }
                        } else {
                            accompanistList.get(position).setIsSelected(false);
                        }
                        mAdapter.notifyItemChanged(position);
                        selectedCount--;
                        checkDoneItem();
                    } else {
                        if (selectedCount < acc_Max) {
                            mAdapter.getItemAt(position).setIsSelected(true);
                            mAdapter.notifyItemChanged(position);
                            if (isSearchCalled) {
                                for (Accompanist mAccompanist : accompanistList) {
                                    if (accompanistFilteredList.get(position).getUser_Name().equalsIgnoreCase(mAccompanist.getUser_Name()) &&
                                            accompanistFilteredList.get(position).getRegion_Code().equalsIgnoreCase(mAccompanist.getRegion_Code())) {

                                        mAccompanist.setIsSelected(true);
                                    }
                                }
                            } else {
                                accompanistList.get(position).setIsSelected(true);
                            }
                            selectedCount++;
                            checkDoneItem();

                        } else {
                            showAccMaxAlertPopUp(acc_Max);
                        }
                    }
                }
                break;

            case MODE_MODIFY:
                // Modify mode has no cap and no search mirroring. Deselecting lowers the count at
                // once and then asks for confirmation.
                if (!mAdapter.getItemAt(position).isSelected()) {
                    mAdapter.getItemAt(position).setIsSelected(true);
                    mAdapter.notifyItemChanged(position);
                    selectedCount++;
                    checkDoneItem();
                } else {
                    mAdapter.getItemAt(position).setIsSelected(false);
                    mAdapter.notifyItemChanged(position);
                    selectedCount--;
                    showAccRemoveAlert(position);
                    checkDoneItem();
                }
                break;
        }


    }

    /**
     * position is captured when the dialog opens and read again on Yes, so it relies on the
     * adapter still holding the same item there. Yes deletes the accompanist's doctor details for
     * this entry by region code, TP entry id and user code, then removes the object from
     * accompanistList and redraws the list.
     */
    private void showAccRemoveAlert(final int position) {
        new iOSDialogBuilder(context)
                .setTitle("Alert")
                .setSubtitle("Do you want remove ride along?")
                .setBoldPositiveLabel(false)
                .setCancelable(false)
                .setSingleButtonView(false)
                .setPositiveListener("", null)
                .setNegativeListener("", null)
                .setSinglePositiveListener("", null)
                .setPositiveListener("Yes", new iOSDialogClickListener() {
                    @Override
                    public void onClick(iOSDialog dialog) {
                        mTourPlannerRepository.deleteTPAccDoctorDetails(mAdapter.getItemAt(position).getRegion_Code(), tpHeader.getTP_Entry_Id(), mAdapter.getItemAt(position).getUser_Code());
                        accompanistList.remove(mAdapter.getItemAt(position));
                        mAdapter.notifyDataSetChanged();
                        dialog.dismiss();
                    }
                })
                .setNegativeListener("No", new iOSDialogClickListener() {
                    @Override
                    public void onClick(iOSDialog dialog) {
                        dialog.dismiss();
                        // Choosing No only restores the selected flag on the item and the count;
                        // nothing is deleted.
                        mAdapter.getItemAt(position).setIsSelected(true);
                        mAdapter.notifyItemChanged(position);
                        selectedCount++;
                        checkDoneItem();
                    }
                }).build().show();

    }


    /**
     * Called after every selection change. It shows the done action whenever it runs, even at zero
     * selections. The title reads "User List" at zero or below and otherwise the count, for
     * example "2 Selected".
     */
    private void checkDoneItem() {
        if (menu != null && menu.findItem(R.id.done_icon) != null) {
            menu.findItem(R.id.done_icon).setVisible(true);
            menu.findItem(R.id.done_icon).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        }
        if (selectedCount <= 0) {
            mActionBar.setTitle("User List");
        } else {
            mActionBar.setTitle(selectedCount + " Selected");
        }
    }

    /**
     * Reuses the dialog from initDialog: sets the message with maxCount, hides the second button
     * and makes OK only dismiss. Exceptions here are only logged.
     */
    private void showAccMaxAlertPopUp(int maxCount) {
        try {
            dialog.show();
            content.setText("You can add " + maxCount + " Ride Along at a time. Click ok to proceed.");
            dialogTitle.setText("Alert");
            yesButton.setText("OK");
            noButton.setVisibility(View.GONE);

            yesButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

        } catch (Exception e) {
            Log.d("Exception in pop up", e.getMessage());
        }
    }

    /**
     * Follows the same pattern as the max popup, with a minimum-count message.
     */
    private void showAccMinAlertPopUp(int minCount) {
        try {
            dialog.show();
            content.setText("Please add minimum  " + minCount + " accompanist.");
            dialogTitle.setText("Alert");
            yesButton.setText("OK");
            noButton.setVisibility(View.GONE);

            yesButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

        } catch (Exception e) {
            Log.d("Exception in pop up", e.getMessage());
        }
    }

    /**
     * Shows the last sync date stored under key 3, formatted by DateHelper; called again after a
     * successful download.
     */
    public void getLastSyncDate() {
        txtLastSyncDate.setText(DateHelper.changeFormatToConfig(mPrepareMyDeviceRepository.getLastSyncDate(3)));
    }

    private void DownloadAccompanistDataV61() {
        // With no network, the refresh item does nothing and shows no message.
        if (NetworkUtils.isNetworkAvailable(TPAccompanistUserList.this)) {

            // The progress dialog is not cancelable, so it stays up until one of the callbacks
            // below hides it.
            showProgressDialog();
            final AccompanistRepository mRepository = new AccompanistRepository(getApplicationContext());
            mRepository.SetGetAccompanistListDataListner(new AccompanistRepository.GetAccompanistListDataAPIListnerCB() {
                @Override
                public void getAccompanistListDataSuccessCB(List<AccompanistListModel> mAccompanistListModels) {
                    hideProgressDialog();
                    // Only the first model in the response is used; its user list and its customer
                    // list are each bulk inserted when present.
                    if (mAccompanistListModels != null && !mAccompanistListModels.isEmpty()) {
                        if (mAccompanistListModels.get(0).getLstusermodel() != null) {
                            mRepository.AccompanistListModelBulkInsert(mAccompanistListModels.get(0).getLstusermodel());

                        }
                        if(mAccompanistListModels.get(0).getLstCustomer() !=  null){
                            mRepository.Region_Entity_Count_BulkInsert(mAccompanistListModels.get(0).getLstCustomer());
                        }
                    }
                    Log.d("Master Data Download", "Accompanist Data Download Successfully");
                    // Marks the download complete for key 3 even when the response carried no
                    // data.
                    mPrepareMyDeviceRepository.UpdateIsDownloadComplete(3);
                    getLastSyncDate();
                    // loadData re-reads the mode from the intent and rebuilds the list and adapter
                    // from the refreshed local data. Selections made before the refresh are not
                    // carried over, so the count starts again from what loadData marks.
                    selectedCount = 0;
                    loadData();
                    checkDoneItem();
                }

                @Override
                public void getAccompanistListDataFailureCB(String errormsg) {
                    hideProgressDialog();
                    Log.d("Error-AccompanistData", "" + errormsg);
                }
            });
            mRepository.getAccompanistDataV62FromAPI(PreferenceUtils.getCompanyCode(TPAccompanistUserList.this), PreferenceUtils.getUserCode(TPAccompanistUserList.this), PreferenceUtils.getRegionCode(TPAccompanistUserList.this));
        }
    }

    /**
     * One ProgressDialog is kept per activity and created on first use; each call resets its
     * message and shows it.
     */
    public void showProgressDialog() {
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(this);
        }
        mProgressDialog.setCancelable(false);
        mProgressDialog.setMessage(getString(R.string.loading));
        mProgressDialog.show();
    }

    public void hideProgressDialog() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            // dismiss() keeps the dialog instance, so showProgressDialog can reuse it on the next
            // refresh.
            mProgressDialog.dismiss();
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Returning false means the editor action is not consumed here.
        return false;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }
}
