/*
 * Shows the campaign plans for one region in a searchable list and re-downloads that region's
 * campaign data when asked. The region is either an accompanist's, passed in the launching intent,
 * or the user's own from preferences. It drives both the local read in createList and the three
 * chained server calls. A refresh runs the header download, then the SFC download, then the doctor
 * download, each started only from the previous step's success callback, after which
 * refreshAdapter reloads the list from local storage. The shared list field feeds both the adapter
 * and the search filter. An OK result for REQUEST_CAMPAIGN is forwarded to this activity's caller.
 */
package com.belvotec.pevonia.dcr.header;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.MenuItemCompat;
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
import android.widget.TextView;
import android.widget.Toast;

import com.belvotec.pevonia.Adapters.CampaignAdapter;
import com.belvotec.pevonia.CustomFontTextView;
import com.belvotec.pevonia.R;
import com.belvotec.pevonia.db.CampaignPlannerRepository;
import com.belvotec.pevonia.db.DownloadAccompanistRepository;
import com.belvotec.pevonia.db.PrepareMyDeviceRepository;
import com.belvotec.pevonia.models.Accompanist;
import com.belvotec.pevonia.models.CPDoctors;
import com.belvotec.pevonia.models.CPSFC;
import com.belvotec.pevonia.models.LstAccompanist;
import com.belvotec.pevonia.network.NetworkUtils;
import com.belvotec.pevonia.preference.PreferenceUtils;
import com.belvotec.pevonia.utils.DateHelper;
import com.belvotec.pevonia.utils.SimpleDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements TextWatcher, OnEditorActionListener and OnQueryTextListener only with methods that do
 * nothing; the search box is wired to the separate listener field instead.
 */
public class CampaignPlanner extends AppCompatActivity implements TextWatcher, TextView.OnEditorActionListener, android.support.v7.widget.SearchView.OnQueryTextListener {

    Toolbar toolbar;
    View campaignEmptyList;
    CustomFontTextView txtLastSyncDate;
    public SearchView search;

    final Context context = this;
    /**
     * Rows shown by the adapter: refreshAdapter puts a prompt row first and createList appends
     * stored campaigns. A successful header download replaces the reference with the downloaded
     * list, so this field can point at different list objects over time.
     */
    private List<com.belvotec.pevonia.models.CampaignPlanner> list = new ArrayList<>();
    RecyclerView.Adapter mAdapter;
    public String employeeName;
    private RecyclerView mRecyclerView;
    TextView noSearchResult;
    public String mSelectedUserName;
    /**
     * Request code checked in onActivityResult; only an OK result carrying this code is forwarded
     * to the caller.
     */
    private static final int REQUEST_CAMPAIGN = 1;
    String mRegionCode;
    /**
     * Region whose campaigns are listed and downloaded: the ACC_REGION_CODE intent extra when
     * present, otherwise the user's own region from preferences.
     */
    String mSFCRegionCode;
    DownloadAccompanistRepository mDownloadAccompanistRepository;
    ProgressDialog mProgressDialog;
    CampaignPlannerRepository mCampaignPlannerRepository;
    /**
     * Request list sent as the accompanist list in every download step. Each step resets it to
     * just mSFCRegionCode when that is non-empty; otherwise whatever it already held is sent.
     */
    List<String> accRegionCode = new ArrayList<>();
    PrepareMyDeviceRepository mPrepareMyDeviceRepository;
    /**
     * True when the screen was opened for an accompanist's region; only then does a header
     * download make sure a local Accompanist row exists for that region.
     */
    boolean isAccRegion = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.winter_campaign);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        SetUpToolBar();
        mPrepareMyDeviceRepository = new PrepareMyDeviceRepository(this);
        mDownloadAccompanistRepository = new DownloadAccompanistRepository(this);
        mCampaignPlannerRepository = new CampaignPlannerRepository(this);
        mDownloadAccompanistRepository = new DownloadAccompanistRepository(this);
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        noSearchResult = (TextView) findViewById(R.id.empty_campaign_state);
        campaignEmptyList = findViewById(R.id.campaign_empty_list);
        txtLastSyncDate = (CustomFontTextView) findViewById(R.id.txt_last_sync_date);
        // Shows the last sync time stored under key 5, the same key the header step marks complete
        // and the doctor step reads back once the chain finishes.
        txtLastSyncDate.setText(DateHelper.changeFormatToConfig(mPrepareMyDeviceRepository.getLastSyncDate(5)));

        // An ACC_REGION_CODE extra switches the screen to that accompanist's region and user name;
        // without it the user's own region is used and isAccRegion is cleared.
        if (getIntent().getStringExtra("ACC_REGION_CODE") != null) {
            mSFCRegionCode = getIntent().getStringExtra("ACC_REGION_CODE");
            mSelectedUserName = getIntent().getStringExtra("Acc_User_Name");
        }
        else {
            isAccRegion = false;
            mSFCRegionCode = PreferenceUtils.getRegionCode(context);
        }
        // Runs after the extras are read because the subtitle uses mSelectedUserName, falling back
        // to "Mine" when it is empty.
        setSubTitleToActionBar();
        if (getIntent().getStringExtra("Name") != null) {
            employeeName = getIntent().getStringExtra("Name");
        }

        mRecyclerView.setHasFixedSize(true);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.addItemDecoration(new SimpleDividerItemDecoration(
                getApplicationContext()));


        // Loads the list from local storage only; nothing is downloaded until the refresh menu
        // item is chosen.
        refreshAdapter();
    }

    @Override
    public boolean onCreateOptionsMenu( Menu menu ) {
        getMenuInflater().inflate(R.menu.menu_campaign_planner, menu);

        MenuItem item = menu.findItem(R.id.search);
        // The search item's action view filters through the listener field, not through this
        // activity's own OnQueryTextListener methods.
        SearchView searchView = (SearchView) MenuItemCompat.getActionView(item);
        searchView.clearFocus();

        // Lets the expanded search field take the full toolbar width instead of being capped.
        searchView.setMaxWidth(Integer.MAX_VALUE);
        searchView.setOnQueryTextListener(listener);
        return true;
    }


    /**
     * Filters the full list on each text change by case-insensitive substring match on CP_Name.
     * The prompt row is matched by its name like any other row. An empty query keeps every row,
     * since any string contains the empty string. Example: with rows "Winter" and "Summer" and
     * query "WIN", the query becomes "win" and only "Winter" is kept.
     */
    SearchView.OnQueryTextListener listener = new SearchView.OnQueryTextListener() {
        public boolean onQueryTextChange( String query ) {
            query = query.toLowerCase();
            final List<com.belvotec.pevonia.models.CampaignPlanner> filteredList = new ArrayList<com.belvotec.pevonia.models.CampaignPlanner>();
            for (int i = 0; i < list.size(); i++) {
                final String text = list.get(i).getCP_Name().toLowerCase();
                if (text.contains(query)) {
                    if (list.size() > 0) {
                        filteredList.add(list.get(i));
                        if (noSearchResult.getVisibility() == View.VISIBLE) {
                            noSearchResult.setVisibility(View.GONE);
                        }
                    }
                } else {
                    if (filteredList.size() == 0) {
                        noSearchResult.setVisibility(View.VISIBLE);
                    }
                }
            }
            // A new adapter is built over the filtered copy each time, so the shared list is never
            // narrowed and clearing the query brings back all rows.
            mRecyclerView.setLayoutManager(new LinearLayoutManager(CampaignPlanner.this));
            mAdapter = new CampaignAdapter(filteredList, CampaignPlanner.this);
            mRecyclerView.setAdapter(mAdapter);
            mAdapter.notifyDataSetChanged();  //data set changed
            // This final check decides the no-result text; the toggles made inside the loop are
            // overridden here.
            if (filteredList.size() == 0) {
                noSearchResult.setVisibility(View.VISIBLE);
            } else {
                noSearchResult.setVisibility(View.GONE);
            }
            return true;
        }

        public boolean onQueryTextSubmit( String query ) {
            return false;
        }
    };


    /**
     * Reads the campaigns stored for mSFCRegionCode and appends them to the shared list, after the
     * prompt row that refreshAdapter adds first. It uses its own repository instance, so the
     * callback set here goes on a different object than the field used by
     * DownloadCampPlannerHeader. A null or empty result leaves the list and the empty-list view
     * unchanged, and a failure shows the error text as a toast.
     */
    public void createList() {
        CampaignPlannerRepository mCampaignPlannerRepository = new CampaignPlannerRepository(this);

        mCampaignPlannerRepository.SetGetCampaignPlannerHeaderAPICB(new CampaignPlannerRepository.
                GetCampaignPlannerHeaderAPICB() {

            @Override
            public void GetCampaignPlannerHeaderSuccessCB(List<com.belvotec.pevonia.models.CampaignPlanner> campaignPlannerList) {
                if (campaignPlannerList != null) {
                    if (campaignPlannerList.size() > 0) {
                        list.addAll(campaignPlannerList);
                        campaignEmptyList.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void GetCampaingPlannerHeaderFailureCB(String error_message) {
                Toast.makeText(CampaignPlanner.this, error_message, Toast.LENGTH_SHORT).show();
            }
        });
        mCampaignPlannerRepository.GetCampaignList(mSFCRegionCode);
    }

    private void SetUpToolBar() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(getResources().getDrawable(R.mipmap.ic_arrow_back_white_24dp));
    }
    private void setSubTitleToActionBar() {
        if (!TextUtils.isEmpty(mSelectedUserName) ) {
            getSupportActionBar().setSubtitle(mSelectedUserName);
        } else {
            getSupportActionBar().setSubtitle("Mine");
        }
    }
    @Override
    public boolean onOptionsItemSelected( MenuItem item ) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            // Refresh starts the header, SFC and doctor download chain.
            case R.id.refresh:
                DownloadCampPlannerHeader();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onActivityResult( int requestCode, int resultCode, Intent data ) {

        super.onActivityResult(requestCode, resultCode, data);
        // Any OK result for REQUEST_CAMPAIGN ends this screen with RESULT_OK. The campaign, region
        // and employee name are attached only when both the campaignPlanner and ACC_REGION_CODE
        // extras are present; otherwise the caller gets an empty intent.
        if (resultCode == RESULT_OK && requestCode == REQUEST_CAMPAIGN) {
            Intent intent = new Intent();
            if (data.getSerializableExtra("campaignPlanner") != null &&
                    data.getStringExtra("ACC_REGION_CODE") != null) {
                intent.putExtra("campaignPlanner", (com.belvotec.pevonia.models.CampaignPlanner) data.getSerializableExtra("campaignPlanner"));
                // The child's ACC_REGION_CODE extra is passed on under the key accRegionCode.
                intent.putExtra("accRegionCode", data.getStringExtra("ACC_REGION_CODE"));
                intent.putExtra("Name", employeeName);
            }
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    @Override
    public void beforeTextChanged( CharSequence s, int start, int count, int after ) {
    }

    @Override
    public void onTextChanged( CharSequence s, int start, int before, int count ) {
    }

    @Override
    public void afterTextChanged( Editable s ) {
    }

    @Override
    public boolean onEditorAction( TextView v, int actionId, KeyEvent event ) {
        return false;
    }

    @Override
    public boolean onQueryTextSubmit( String query ) {
        return false;
    }

    /**
     * Returns false and is never attached to a search view in this class; filtering is done by the
     * listener field.
     */
    @Override
    public boolean onQueryTextChange( String newText ) {
        return false;
    }


    /**
     * First step of the refresh chain. It does nothing, and shows no message, when no network is
     * available. The progress dialog covers only this step: it is hidden in either callback,
     * before the SFC and doctor steps run.
     */
    public void DownloadCampPlannerHeader() {

        if (NetworkUtils.isNetworkAvailable(this)) {

            showProgressDialog();

            mCampaignPlannerRepository.SetGetCampaignPlannerHeaderAPICB(new CampaignPlannerRepository.
                    GetCampaignPlannerHeaderAPICB() {

                @Override
                public void GetCampaignPlannerHeaderSuccessCB(List<com.belvotec.pevonia.models.CampaignPlanner> mCampaigns) {
                    hideProgressDialog();
                    // delete the tables
                    mCampaignPlannerRepository.DeleteCPDoctors(mSFCRegionCode);
                    // Existing doctor, SFC and header rows for the region are deleted before the
                    // null and size check. A null or empty response therefore leaves the region
                    // with no stored header rows, while the list field keeps its earlier contents.
                    mCampaignPlannerRepository.DeleteCPSFC(mSFCRegionCode);
                    mCampaignPlannerRepository.DeleteCPHeader(mSFCRegionCode);
                    if (mCampaigns != null) {
                        if (mCampaigns.size() > 0) {
                            mCampaignPlannerRepository.CampaignPlannerBulkInsert(mCampaigns, false);
                            // The field now points at the downloaded list, and refreshAdapter
                            // later clears and refills this same object.
                            list = mCampaigns;
                        }
                    }
                    // Marks key 5 complete and only then starts the SFC step; a header failure
                    // ends the chain here.
                    mPrepareMyDeviceRepository.UpdateIsDownloadComplete(5);
                    DownloadCPSFCAcc();
                }

                @Override
                public void GetCampaingPlannerHeaderFailureCB(String error_message) {
                    Log.d("Error-CPHeaderRep", "" + error_message);
                    hideProgressDialog();
                }
            });

            String company_Code = PreferenceUtils.getCompanyCode(context);
            String user_Code = PreferenceUtils.getUserCode(context);
            // regionCode is the user's own region from preferences, while the region being
            // refreshed travels in lstAccompanist; for a non-accompanist screen the two are the
            // same.
            String regionCode = PreferenceUtils.getRegionCode(context);
            LstAccompanist lstAccompanist = new LstAccompanist();
            if (!TextUtils.isEmpty(mSFCRegionCode)) {
                accRegionCode.clear();
                accRegionCode.add(mSFCRegionCode);
            }

            // For an accompanist region with no stored Accompanist row (a count of 0), a row
            // holding just the region code is inserted before the request is sent.
            if (isAccRegion && mDownloadAccompanistRepository.checkAccompanistIsAlreadyExits(mSFCRegionCode) == 0) {
                Accompanist mAccompanist = new Accompanist();
                mAccompanist.setRegion_Code(mSFCRegionCode);
                List<Accompanist> mAccompanistList = new ArrayList<>();
                mAccompanistList.add(mAccompanist);
                mDownloadAccompanistRepository.AccompnaistDataBulkInsert(mAccompanistList);
            }
            lstAccompanist.setLstAccompanist(accRegionCode);
            mCampaignPlannerRepository.GetCampaignPlannerHeaderFromAPI_V61(company_Code, user_Code, regionCode, lstAccompanist);
        }

    }


    /**
     * Second step, started from the header success callback. It uses a fresh repository built on
     * the application context and sends the same company, user, region and accompanist list as the
     * header step. On success it stores any rows, calls updateCPIdinCPSFCTable even when nothing
     * was inserted, marks key 6 and starts the doctor step. A failure is only logged, so the
     * doctor step and the list refresh do not run.
     */
    public void DownloadCPSFCAcc() {

        final CampaignPlannerRepository campaignPlannerRepository = new CampaignPlannerRepository(getApplicationContext());
        campaignPlannerRepository.SetGetCampaignPlannerSFCAPICB(new CampaignPlannerRepository.GetCampaignPlannerSFCAPICB() {
            @Override
            public void GetCampaignPlannerSFCSuccessCB(List<CPSFC> mCPSFCs) {
                Log.d("CPSFC--->>>>", String.valueOf("" + (mCPSFCs == null ? 0 : mCPSFCs.size())));
                if (mCPSFCs != null && mCPSFCs.size() > 0) {
                    campaignPlannerRepository.CPSFCBulkInsert(mCPSFCs, false);
                }

                Log.d("Prepare My Device", "CPSFC Download Successfully");
                campaignPlannerRepository.updateCPIdinCPSFCTable();
                mPrepareMyDeviceRepository.UpdateIsDownloadComplete(6);
                DownloadCPDoctrosAcc();
            }

            @Override
            public void GetCampaingPlannerSFCFailureCB(String error_message) {
                Log.d("PMDErrorCPSFC", "" + error_message);
            }
        });
        String company_Code = PreferenceUtils.getCompanyCode(context);
        String user_Code = PreferenceUtils.getUserCode(context);
        String regionCode = PreferenceUtils.getRegionCode(context);
        LstAccompanist lstAccompanist = new LstAccompanist();
        if (!TextUtils.isEmpty(mSFCRegionCode)) {
            accRegionCode.clear();
            accRegionCode.add(mSFCRegionCode);
        }
        lstAccompanist.setLstAccompanist(accRegionCode);
        campaignPlannerRepository.GetCampaignPlannerSFCFromAPI_V61(company_Code, user_Code, regionCode, lstAccompanist);
    }

    /**
     * Last step. On success it stores any doctor rows, calls updateCPIdinCPDoctrosTable and
     * rebuilds the visible list from local storage through refreshAdapter. It then marks key 7,
     * shows the last sync time again from key 5 and records accompanist download key 4. A failure
     * is only logged, and the list keeps what it showed before.
     */
    public void DownloadCPDoctrosAcc() {
        final CampaignPlannerRepository campaignPlannerRepository = new CampaignPlannerRepository(getApplicationContext());
        campaignPlannerRepository.SetGetCampaignPlannerDoctorsAPICB(new CampaignPlannerRepository.GetCampaignPlannerDoctorsAPICB() {
            @Override
            public void GetCampaignPlannerDoctorsSuccessCB(List<CPDoctors> mCPDoctroses) {
                Log.d("CP Doctors->>>>", String.valueOf("" + (mCPDoctroses == null ? 0 : mCPDoctroses.size())));
                if (mCPDoctroses != null && mCPDoctroses.size() > 0) {
                    campaignPlannerRepository.CPDoctorsBulkInsert(mCPDoctroses, false);
                }
                campaignPlannerRepository.updateCPIdinCPDoctrosTable();
                Log.d("Prepare My Device", "CPDoctros Download Successfully");
                refreshAdapter();
                mPrepareMyDeviceRepository.UpdateIsDownloadComplete(7);
                txtLastSyncDate.setText(DateHelper.changeFormatToConfig(mPrepareMyDeviceRepository.getLastSyncDate(5)));
                Log.d("Master Data Download", "campaignPlanners Download Successfully");
                DownloadAccompanistRepository.setLastDownloadAccompanistData(CampaignPlanner.this, 4);
            }

            @Override
            public void GetCampaingPlannerDoctorsFailureCB(String error_message) {
                Log.d("PMDErrorCPDoc", "" + error_message);
            }
        });
        String company_Code = PreferenceUtils.getCompanyCode(context);
        String user_Code = PreferenceUtils.getUserCode(context);
        String regionCode = PreferenceUtils.getRegionCode(context);
        LstAccompanist lstAccompanist = new LstAccompanist();
        if (!TextUtils.isEmpty(mSFCRegionCode)) {
            accRegionCode.clear();
            accRegionCode.add(mSFCRegionCode);
        }
        lstAccompanist.setLstAccompanist(accRegionCode);
        campaignPlannerRepository.GetCampaignPlannerDoctorsFromAPI_V61(company_Code, user_Code, regionCode, lstAccompanist);
    }

    /**
     * Creates the dialog once and reuses it on later refreshes. Because it is not cancelable, the
     * user cannot close it with back while the header request is pending.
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
            // dismiss() keeps the instance so showProgressDialog can show it again.
            mProgressDialog.dismiss();
        }

    }

    /**
     * Rebuilds the list in place: it clears the list, adds the prompt row as the first item,
     * appends stored campaigns through createList, then binds a new adapter to the same list
     * object.
     */
    private void refreshAdapter() {
        if (list != null && list.size() > 0) {
            list.clear();
        }
        // first row is the "select campaign plan" prompt
        com.belvotec.pevonia.models.CampaignPlanner campaignPlanner = new com.belvotec.pevonia.models.CampaignPlanner();
        campaignPlanner.setCP_Name(getString(R.string.select_campaign_plan));
        list.add(campaignPlanner);
        createList();

        mAdapter = new CampaignAdapter(list, this);
        mRecyclerView.setAdapter(mAdapter);
        // The prompt row added above gives the list at least one item here, so this hides the
        // no-result text.
        if (list.size() == 0) {
            noSearchResult.setVisibility(View.VISIBLE);
        } else {
            noSearchResult.setVisibility(View.GONE);
        }
    }
}
