/*
 * Shows the accompanists that can be prepared for download and lets the user choose, download or
 * skip. onCreate wires the click listeners, resets a stored selection count to 0 and loads the
 * list through an AccompanistRepository callback into mMaxAccompanistList. The selection lives in
 * each Accompanist's isSelected flag. Show-all sends the selected entries to another screen; on
 * return, the flags are rebuilt by matching region code and user name, and the stored count is
 * recounted. Download sends up to four selected entries to the download screen when
 * isDownLoadEnable is true. Skip sets upgrade preferences and opens the dashboard, and back
 * presses are ignored.
 */
package com.belvotec.pevonia.preparemydevice;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.belvotec.pevonia.CustomFontTextView;
import com.belvotec.pevonia.EmptyRecyclerView;
import com.belvotec.pevonia.LogTracer;
import com.belvotec.pevonia.R;
import com.belvotec.pevonia.RootActivity;
import com.belvotec.pevonia.db.AccompanistRepository;
import com.belvotec.pevonia.db.DownloadAccompanistRepository;
import com.belvotec.pevonia.home.DashboardActivity;
import com.belvotec.pevonia.models.Accompanist;
import com.belvotec.pevonia.preference.PreferenceUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

//* start Activity for get ride along details
public class PrepareMyDeviceAccompanistListActivity extends RootActivity implements  View.OnClickListener {

    /**
     * Logger shared by all instances and used only for debug output.
     */
    private static final LogTracer LOG_TRACER = LogTracer.instance(PrepareMyDeviceAccompanistListActivity.class);

    @Bind(R.id.emptyrecylerview)
    EmptyRecyclerView emptyRecyclerView;

    @Bind(R.id.showallemployee)
    CustomFontTextView showAllEmployee;

    @Bind(R.id.download)
    public CustomFontTextView downLoad;

    @Bind(R.id.skip)
    CustomFontTextView skip;

    @Bind(R.id.progressBaraccompanist)
    ProgressBar progressBar;

    @Bind(R.id.noaccompanistfounded)
    CustomFontTextView noAccompanistList;

    PrepareMyDeviceAccompanistListAdapter prepareMyDeviceAccompanistListAdapter;

    DownloadAccompanistRepository downloadAccompanistRepository;

    /**
     * Master list shown by the adapter; the sendAllEmployee, onActivityResult and download methods
     * all read the isSelected flags on its items.
     */
    private List<Accompanist> mMaxAccompanistList = new ArrayList<>();

    public List<Accompanist> needDownloadAccompanistList = new ArrayList<>();

    /**
     * Starts false; within this class it is only ever set to false, so the download button acts
     * only after setIsDownLoadEnable(true) has been called.
     */
    boolean isDownLoadEnable = false;

    /**
     * Both child screens are started with this same code, so onActivityResult handles a return
     * from either one the same way.
     */
    int listRequestCode=5;

    // Overriding action when user tap the back button
    @Override
    public void onBackPressed() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_prepare_my_device_accompanist_list);
        // Binding has to happen before initializeView, which dereferences the bound views.
        ButterKnife.bind(this);
        try {
            initializeView();
            accompanistData();
        } catch (Exception e) {

            LOG_TRACER.d("parm exception"+e);
        }

    }

    //*initialize views and click listeners
    private void initializeView() {
        showAllEmployee.setOnClickListener(this);
        downLoad.setOnClickListener(this);
        skip.setOnClickListener(this);
        emptyRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        downloadAccompanistRepository = new DownloadAccompanistRepository(this);
        // Resets the stored selection count on each create so it does not carry over from an
        // earlier visit.
        DownloadAccompanistRepository.setTotalSelectedAccompanistForDownload(this, 0);
    }


    //get Accompanist Data
    private void accompanistData() {
        try {
            progressBar.setVisibility(View.VISIBLE);
            noAccompanistList.setVisibility(View.GONE);
            AccompanistRepository accompanistRepository = new AccompanistRepository(this);
            // The listener is registered before the load starts at
            // getIsImmediateUserFromAccompanistList, because results arrive only through it.
            accompanistRepository.SetGetAccompanistDataListner(new AccompanistRepository.GetAccompanistDataAPIListnerCB() {
                @Override
                public void getAccompanistDataSuccessCB(List<Accompanist> la) {
                    // A null or empty result is handled like a failure: the progress bar is hidden
                    // and the "no accompanist" text is shown.
                    if (la != null && la.size() > 0) {

                        mMaxAccompanistList = new ArrayList<>(la);
                        onBindDataToList();
                    } else {
                        progressBar.setVisibility(View.GONE);
                        noAccompanistList.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void getAccompanistDataFailureCB(String error) {
                    LOG_TRACER.d("parm exception " + error);
                    progressBar.setVisibility(View.GONE);
                    noAccompanistList.setVisibility(View.VISIBLE);

                }
            });
            PreferenceUtils.getCompanyCode(this);
            PreferenceUtils.getUserCode(this);
            PreferenceUtils.getRegionCode(this);
            accompanistRepository.getIsImmediateUserFromAccompanistList(false);
        } catch (Exception e) {
            LOG_TRACER.d("parm exception "+e);
        }

    }

    //dynamically bind the data to list using adapter class
    private void onBindDataToList() {
        noAccompanistList.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);
        // The adapter gets the master list object itself, so the selection flags it shows are the
        // same ones the other methods read.
        prepareMyDeviceAccompanistListAdapter = new PrepareMyDeviceAccompanistListAdapter(this, mMaxAccompanistList);
        emptyRecyclerView.setAdapter(prepareMyDeviceAccompanistListAdapter);
    }


    void showToastForMaxAccompanistSelected()
    {
        // The text matches the limit of four that downLoadSelectedEmployeesDetails enforces.
        Toast.makeText(this.getApplicationContext(), "You download only 4 Ride Along Details at the time", Toast.LENGTH_SHORT).show(); return;
    }




    //handle clicks on the show all, download and skip buttons
    @Override
    public void onClick(View v) {

        try {
            switch (v.getId()) {
                case R.id.showallemployee:
                    sendAllEmployee();
                    break;

                case R.id.download:

                    // Download clicks are ignored while the enable flag is false.
                    if(getIsDownLoadEnable()) {
                        downLoadSelectedEmployeesDetails();
                    }
                    break;


                case R.id.skip:
                    skip();
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            LOG_TRACER.d("parm exception "+e);
        }

    }

    //show ride along list and pass the selected ride alongs to next page
    private void sendAllEmployee() {
        List<Accompanist> filteredSelectedAccompanist = new ArrayList<>();

        // Only entries that are non-null, selected and have both a region code and a user name are
        // sent, since those two fields are the keys used later in onActivityResult to match
        // entries.
        if (mMaxAccompanistList != null && mMaxAccompanistList.size() > 0)
            for (Accompanist accompanist : mMaxAccompanistList) {
                if (accompanist != null) {
                    if (accompanist.isSelected() && accompanist.getRegion_Code() != null && accompanist.getUser_Name() != null) {
                        filteredSelectedAccompanist.add(accompanist);
                    }
                }

            }


        Intent showAccompanist = new Intent(this, PrepareMyDeviceShowAllEmployeesListActivity.class);
        showAccompanist.putExtra("IS_FROM_ACCOMPANIST_LIST_PAGE",true);
        Bundle accompanistsData = new Bundle();
        // The cast works because ArrayList implements Serializable.
        accompanistsData.putSerializable("Selected_Accompanist_List", (Serializable) filteredSelectedAccompanist);
        showAccompanist.putExtras(accompanistsData);

        startActivityForResult(showAccompanist,listRequestCode);

        LOG_TRACER.d("parm all filteredSelectedAccompanist employee listItems count " + filteredSelectedAccompanist.size());
    }




    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A return without an intent, for example a plain cancel, leaves the list and its flags
        // unchanged.
        if ((requestCode == listRequestCode) && (data != null)) {

            try {

                // The count is set to 0 first because the matching loop below rebuilds it by
                // incrementing it once per match.
                DownloadAccompanistRepository.setTotalSelectedAccompanistForDownload(this, 0);
                // If this extra is absent, the list is null and the loop throws; the catch only
                // logs it, and the flags have already been cleared by then.
                List<Accompanist> selectedAccompanistList = (List<Accompanist>) data.getExtras().getSerializable("SELECTED_ACCOMPANIST_LIST_RECYCLE");

                if (mMaxAccompanistList!=null && mMaxAccompanistList.size()>0) {

                    // Every flag is cleared first, so the returned list alone decides what is
                    // selected.
                    for (Accompanist accompanist : mMaxAccompanistList) {
                        if(accompanist.isSelected()){
                            accompanist.setIsSelected(false);
                        }
                    }


                    // Matches on region code and user name. Example: 5 entries with 2 returned
                    // that match gives 2 flags and a count of 2; if one person appears twice in
                    // the returned list, the count rises by 2 while only one flag is set.
                    for (Accompanist accompanist : mMaxAccompanistList) {

                        for (Accompanist selectedAccompanist : selectedAccompanistList) {
                            if (selectedAccompanist != null && selectedAccompanist.getRegion_Code().equals(accompanist.getRegion_Code()) && selectedAccompanist.getUser_Name().equals(accompanist.getUser_Name())) {
                                    accompanist.setIsSelected(true);
                                    addSelectedCount();
                            }
                        }
                    }
                }

                // Rebuilds the adapter so it shows the restored selection.
                onBindDataToList();


            } catch (Exception e) {
                LOG_TRACER.d("parm exception "+e);

            }
        }
    }


    /**
     * Reads the stored count and writes it back plus one, for example 0 becomes 1.
     */
    void addSelectedCount()
    {
        int availableSelectedAccompanist = DownloadAccompanistRepository.getTotalSelectedAccompanistForDownload(this);

        LOG_TRACER.d("parm  before add "+availableSelectedAccompanist);

        DownloadAccompanistRepository.setTotalSelectedAccompanistForDownload(this,availableSelectedAccompanist+1);
        LOG_TRACER.d("parm  after add "+DownloadAccompanistRepository.getTotalSelectedAccompanistForDownload(this));

    }



    //*download ride along details that user selected
    private void downLoadSelectedEmployeesDetails() {
        List<Accompanist> selectedAccompanist = new ArrayList<>();
        for (Accompanist accompanist : mMaxAccompanistList) {
            if (accompanist.isSelected()) {
                selectedAccompanist.add(accompanist);
                // Stops at four in list order, so with six selected only the first four are sent.
                if (selectedAccompanist.size() == 4)
                    break;

            }
        }
        if (selectedAccompanist.size() > 0) {
            Intent accompanistDownLoad = new Intent(this, PrepareMyDeviceDownloadAccompanistActivity.class);
            accompanistDownLoad.putExtra("DATA_DOWNLOADED_FROM","Data Downloaded From Manage Accompanist");
            Bundle messagingBundle = new Bundle();
            messagingBundle.putSerializable("Selected_Accompanist_List", (Serializable) selectedAccompanist);
            accompanistDownLoad.putExtras(messagingBundle);
            // Uses the same request code as show-all, so onActivityResult applies its selection
            // rebuild to this return as well.
            startActivityForResult(accompanistDownLoad,listRequestCode);
        }
        else {
            // With nothing selected, the button is greyed and the enable flag is turned off, which
            // blocks further download clicks.
            downLoad.setTextColor(Color.parseColor("#A9A9A9"));
            setIsDownLoadEnable(false);
        }

        LOG_TRACER.d("parm selected employee download list items count "+ selectedAccompanist.size());
    }





    // onClick listener action performed for skip button
    // This will move the user to the dashboard
    private void skip() {
        // Both preference flags are set before the dashboard starts; this activity is not finished
        // and stays on the back stack.
        PreferenceUtils.setIsAppUpgradedV3208(this, true);
        PreferenceUtils.setIsUpdated(this, true);
        startActivity(new Intent(this, DashboardActivity.class));
    }


    public boolean getIsDownLoadEnable()
    {
        return isDownLoadEnable;
    }

    public void setIsDownLoadEnable(boolean downLoadEnable)
    {
        isDownLoadEnable=downLoadEnable;
    }







}
