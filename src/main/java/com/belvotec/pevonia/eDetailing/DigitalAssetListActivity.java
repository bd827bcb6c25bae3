/*
 * Lists digital assets and MC stories, either for a customer visit or for the standalone digital
 * resources module. From that list the user can build and reorder a show list, download assets for
 * offline use, and start playback or preview in AssetPlayerActivity. onCreate reads the launching
 * intent in getData, loads and filters assets from the local database in loadDAFromDB, and swaps
 * DigitalAssetListFragment or StoryListFragment into R.id.container as bottom navigation tabs
 * change. The show list is kept in a repository table and in a temporary list in PreferenceUtils,
 * and the done, remove, clear and batch-download paths all re-select the show tab to rebuild it.
 * Batch downloads run one file at a time, each success callback starting the next. When the punch
 * privilege is YES, leaving the screen waits until a check-out time has been written.
 */
package com.belvotec.pevonia.eDetailing;

import android.Manifest;
import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.BottomNavigationView;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.BottomSheetDialog;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.belvotec.pevonia.API.model.AssetDownloadLog;
import com.belvotec.pevonia.CustomFontTextView;
import com.belvotec.pevonia.DoctorCustomerMainContainerActivity;
import com.belvotec.pevonia.DoctorsAssetsListInVerticalListActivity;
import com.belvotec.pevonia.EmptyRecyclerView;
import com.belvotec.pevonia.R;
import com.belvotec.pevonia.RootActivity;
import com.belvotec.pevonia.TPAndAllDoctorCustomerTabListActivity;
import com.belvotec.pevonia.alertDialog.iOSDialog;
import com.belvotec.pevonia.alertDialog.iOSDialogBuilder;
import com.belvotec.pevonia.alertDialog.iOSDialogClickListener;
import com.belvotec.pevonia.common.CommonUtil;
import com.belvotec.pevonia.common.Constant;
import com.belvotec.pevonia.dashboard.AccompanistRegionListActivity;
import com.belvotec.pevonia.db.DCRDoctorVisitRepository;
import com.belvotec.pevonia.db.DigitalAssetRepository;
import com.belvotec.pevonia.dcr.doctorVisit.AddDoctorVisitDetailsListActivity;
import com.belvotec.pevonia.fileoperations.FileDownloadManager;
import com.belvotec.pevonia.models.Customer;
import com.belvotec.pevonia.models.DCRDoctorVisit;
import com.belvotec.pevonia.models.DigitalAssets;
import com.belvotec.pevonia.models.Story;
import com.belvotec.pevonia.network.NetworkUtils;
import com.belvotec.pevonia.preference.PreferenceUtils;
import com.belvotec.pevonia.utils.BottomNavigationHelper;
import com.belvotec.pevonia.utils.DateHelper;
import com.belvotec.pevonia.utils.PrivilegeUtil;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class DigitalAssetListActivity extends RootActivity {

    BottomNavigationView mBottomNavigationView;
    /**
     * Options menu items. They are null until onCreateOptionsMenu runs, which is why the
     * navigation listener's assets case checks mSearchView for null before touching them; the
     * other paths use them without a check.
     */
    MenuItem mSearchView,mAdd, mAssetItem, mDone,deleteShowList,mPlay;
    MenuItem mShowItem;
    Customer mCustomer;
    /**
     * Assigned only in loadAssetTags, and a new instance each time. While the story tab is shown,
     * this field still refers to the asset fragment that the story fragment replaced.
     */
    DigitalAssetListFragment mDigitalAssetListFragment;
    /**
     * Created lazily and then reused on later story tab visits; its arguments are set again before
     * each transaction that adds it.
     */
    StoryListFragment mStoryListFragment;
    /**
     * The asset master list after customer tag filtering and mapping order. Search, add-story
     * selection, downloadAssets, and the play and preview paths outside the show tab read this
     * list rather than the fragment's own list.
     */
    ArrayList<DigitalAssets> mDAList;
    /**
     * showingShowList is true while the show tab is active. In that state the loadDAFromDB
     * callback keeps the current mDAList instead of rebuilding it from the database result.
     */
    boolean isFromDigitalAssets = false,showingShowList;
    ProgressDialog progressDialog;
    DigitalAssetRepository mDigitalAssetRepository;
    boolean isFromAddStory;
    boolean isFromAddDoctorVisit;
    PrivilegeUtil privilegeUtil;
    String sequencePlay,dragConfigValue;
    /**
     * Count of selected assets; reset to 0 when downloadAssets clears the selections and after a
     * details refresh.
     */
    int selectedCount = 0;
    EmptyRecyclerView mEmptyRecyclerView;
    boolean isDragable;
    boolean isDPMAssetBinded;

    int RequestForAddAsset=1;
    /**
     * Request code whose result sets isRequestDropped in onActivityResult, whatever the result
     * code is.
     */
    int REQUEST_DROPPED = 12;
    boolean isRequestDropped;

    /**
     * The activity itself, used as the Context for the dialogs, permission checks and preference
     * reads below.
     */
    Context context=this;

    /**
     * downloadedAssetCount is the index into forDownloadAssets for the chained downloads in
     * downloadAssetFiles. downloadedAssets is the index into yetToDownloadedAssetList for the
     * chain in downloadAssetSync.
     */
    int downloadedAssetCount = 0,downloadAssetCount = 1,downloadedAssets=0;

    /**
     * HTML assets, top-level or inside stories, that still have no offline URL. Rebuilt from
     * scratch before each play or preview, and consumed by showPopUpForDownload and
     * downloadAssetListPosition.
     */
    List<DigitalAssets> forDownloadAssets;

    List<DigitalAssets> yetToDownloadedAssetList=new ArrayList<>();

    /**
     * The preview warning dialog, kept in a field so that its own button listeners can dismiss it.
     */
    AlertDialog alertDialog;

    /**
     * Set when a batch download starts from the download prompt; cleared by the done action and
     * when a chained download throws.
     */
    boolean downloadAlertShown;

    /**
     * isPunchEndTimeNeeded makes onBackPressed insist on a check-out. isForShowList remembers the
     * mode last passed to loadAssetTags, so that onCreateOptionsMenu can repeat the delete-item
     * decision once the menu exists.
     */
    boolean isPunchEndTimeNeeded=false,isForShowList;

    DCRDoctorVisitRepository dcrDoctorVisitRepository;

    /**
     * View type tags. The done action sets VIEW_TYPE_ITEM on plain assets and VIEW_STORY_ITEM on
     * story wrappers before they go into the temporary show list.
     */
    public static final int VIEW_TYPE_ITEM = 0;
    public static final int VIEW_TYPE_PRODUCT = 1;
    public static final int VIEW_STORY_ITEM = 2;

    /**
     * edpunchStartTime and edpunchEndTime come from today's punch row in the asset table. When
     * both are set, the play intents forward them instead of stamping a new start time.
     */
    String punchStartTime, punchOffSet, punchTimeZone, punchUTCDateTime,edpunchEndTime,edpunchStartTime;
    int punchStatus;
    /**
     * Visit passed in by the caller; it is read only when the punch privilege is YES.
     */
    DCRDoctorVisit dcrDoctorVisit;

    View customerMasterView;
    /**
     * Request code used by every permission request that openDoctorCustomerList makes.
     */
    public static final int REQUEST_CAMERA_PERMISSION = 120;

    /**
     * Builds the screen in a fixed order: repositories and privileges first, then the intent data,
     * the toolbar and tabs, the asset load, and finally the first fragment and the navigation bar
     * visibility.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_digital_asset_list);
        // The repository and privileges are created first because intializeViews reads privileges
        // and getData reads both privileges and the repository.
        mDigitalAssetRepository=new DigitalAssetRepository(this);
        privilegeUtil = new PrivilegeUtil(context);
        intializeViews();
        // getData must run before setUpToolbar, which titles the bar from mCustomer, and before
        // loadDAFromDB, which filters assets by the customer's category and speciality codes.
        getData();
        setUpToolbar();
        loadBottomNavigation();
        loadDAFromDB();
        // Clears the stored show list rows at every start, so one visit's show list rows are not
        // carried into the next.
        deleteAllShowList();
        // Overwrites the flag read from the intent in getData, so the asset fragment created just
        // below receives Is_From_Add_Story as false.
        isFromAddStory=false;
        isDragable=true;
        // A customer visit opens straight on the show list. The standalone module selects the
        // assets tab instead, which runs the navigation listener's assets case.
        if(!isFromDigitalAssets){
            loadAssetTags(true);
        }else{
            selectAssetsTab();
        }
        // Together with the check below, the navigation bar stays visible only when the screen was
        // opened from the digital resources module and not from a doctor visit.
        if(!isFromAddDoctorVisit){
            mBottomNavigationView.setVisibility(View.VISIBLE);

        }else{
            mBottomNavigationView.setVisibility(View.GONE);
        }
        if(!isFromDigitalAssets){
            mBottomNavigationView.setVisibility(View.GONE);
        }

    }


    private void deleteAllShowList() {
        mDigitalAssetRepository.deleteAllDAShowList();
    }

    private void selectAssetsTab() {
        mBottomNavigationView.setSelectedItemId(R.id.assets);
    }

    /**
     * Reads the customer, the entry flags and, when punch is enabled, the punch data from the
     * launching intent.
     */
    public void getData() {
        mCustomer = (Customer) getIntent().getSerializableExtra("CUSTOMER_OBJECT");
        // A customer that has a code but no speciality code gets one from the visit repository,
        // because loadDAFromDB compares speciality tags against this value.
        if(mCustomer!=null&&!TextUtils.isEmpty(mCustomer.getCustomer_Code())&&TextUtils.isEmpty(mCustomer.getSpeciality_Code()))
        {
            DCRDoctorVisitRepository dcrDoctorVisitRepository = new DCRDoctorVisitRepository(this);
            mCustomer.setSpeciality_Code(dcrDoctorVisitRepository.getSpecialityWithCustomerCode(mCustomer.getCustomer_Code()));
        }
        // These three flags pick the mode: the standalone module, story editing, or being opened
        // from a doctor visit screen.
        isFromDigitalAssets = getIntent().getBooleanExtra(getString(R.string.digitalAsset), false);
        isFromAddStory = getIntent().getBooleanExtra("Is_From_Add_Story", false);
        isFromAddDoctorVisit = getIntent().getBooleanExtra("Is_From_Doctor_Visit", false);

        // Punch data matters only when the privilege value is YES, compared without regard to
        // case.
        if (privilegeUtil.GetPrivilegeValue(PrivilegeUtil.Previlage.IS_DCR_PUNCH_IN_OUT_ENABLED.name()).equalsIgnoreCase("YES")) {
            dcrDoctorVisit = (DCRDoctorVisit) getIntent().getSerializableExtra("DoctorVisitModify");
            punchStartTime = getIntent().getStringExtra("PunchStartTime");
            punchOffSet = getIntent().getStringExtra("PunchOffSet");
            punchTimeZone = getIntent().getStringExtra("PunchTimeZone");
            punchUTCDateTime = getIntent().getStringExtra("PunchUTCZone");
            punchStatus = getIntent().getIntExtra("PunchStatus", 0);
            // A passed visit for this same doctor with no end time means the user is still checked
            // in, so onBackPressed must force a check-out. The visit repository needed for that
            // update is created here.
            if(dcrDoctorVisit!=null&&dcrDoctorVisit.getDoctor_Code().equalsIgnoreCase(mCustomer.getCustomer_Code())){
                if(TextUtils.isEmpty(dcrDoctorVisit.getCustomer_Met_EndTime())){
                    isPunchEndTimeNeeded = true;
                    dcrDoctorVisitRepository = new DCRDoctorVisitRepository(this);
                }
            }else{
                if(mCustomer!=null){
                    DigitalAssets digitalAssets = mDigitalAssetRepository.getPunchEndTimeAndStartTime(mCustomer.getCustomer_Code(),DateHelper.getCurrentDate(),mCustomer.getRegion_Code());
                    if(digitalAssets!=null){
                        edpunchStartTime = digitalAssets.getCustomer_Met_StartTime();
                        edpunchEndTime = digitalAssets.getCustomer_Met_EndTime();
                    }
                }
            }
        }

    }

    /**
     * Looks up the views and caches two privilege values. dragConfigValue later decides whether
     * show list assets may be removed in showBottomSheet.
     */
    public void intializeViews() {
        progressDialog = new ProgressDialog(this);
        mEmptyRecyclerView=(EmptyRecyclerView)findViewById(R.id.empty_recycler_view);
        mBottomNavigationView = (BottomNavigationView) findViewById(R.id.bottom_navigation_view);
        sequencePlay=privilegeUtil.GetPrivilegeValue(PrivilegeUtil.Previlage.CAN_PLAY_ASSETS_IN_SEQUENCE.name());
        dragConfigValue = privilegeUtil.GetPrivilegeValue(PrivilegeUtil.Previlage.EDETAILING_MC_STORY_AND_ASSET_SWAP.name());
    }


    /**
     * Shows a back arrow. During a visit the customer's name becomes the title and speciality plus
     * category the subtitle; the standalone module gets a fixed title.
     */
    public void setUpToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(getResources().getDrawable(R.mipmap.ic_arrow_back_white_24dp));
        if (mCustomer != null) {
            getSupportActionBar().setTitle(mCustomer.getCustomer_Name());
            if(!TextUtils.isEmpty(mCustomer.getCategory_Name())){
                // Example: speciality name Cardio with category A gives the subtitle Cardio|A;
                // with no category the subtitle is Cardio| NA.
                getSupportActionBar().setSubtitle(mCustomer.getSpeciality_Name() + "|" + mCustomer.getCategory_Name());
            }else{
                getSupportActionBar().setSubtitle(mCustomer.getSpeciality_Name()+"| NA");
            }
        } else if (isFromDigitalAssets) {
            getSupportActionBar().setTitle(getString(R.string.digitalResources));
        }
    }

    @Override
    protected void onResume() {

        super.onResume();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only records that the REQUEST_DROPPED screen returned; the result code and data are not
        // inspected.
        if(requestCode == REQUEST_DROPPED){
            isRequestDropped=true;
        }

    }

    /**
     * Caches the tab items and wires the tab listener. The standalone module removes the show tab
     * entirely, leaving assets and story.
     */
    private void loadBottomNavigation() {
        BottomNavigationHelper.disableShiftMode(mBottomNavigationView);
        Menu menu = mBottomNavigationView.getMenu();
        mAssetItem = menu.findItem(R.id.assets);
        mShowItem = menu.findItem(R.id.show);
        if(isFromDigitalAssets) {
            mBottomNavigationView.getMenu().removeItem(R.id.show);
        }

        mBottomNavigationView.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(MenuItem item) {
                // Pops the previous tab's transaction before the next one is added, so repeated
                // tab switches do not pile up back stack entries.
                if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
                    getSupportFragmentManager().popBackStackImmediate();
                }
                switch (item.getItemId()) {
                    // Assets tab: a plain, non-show-list asset fragment, with search offered and
                    // play and add hidden.
                    case R.id.assets:
                        isDragable=false;
                        showingShowList=false;
                        loadAssetTags(false);
                        if(mSearchView!=null) {
                            mSearchView.setVisible(true);
                            mPlay.setVisible(false);
                            mAdd.setVisible(false);

                        }
                        break;
                    // Show tab: reloads the asset fragment in show list mode and clears the
                    // add-story flag. Play is offered only during a customer visit.
                    case R.id.show:
                        showingShowList=true;
                        isFromAddStory=false;
                        isDragable=true;
                        loadAssetTags(true);
                        if(isFromDigitalAssets){
                            mPlay.setVisible(false);
                        }else{
                            mPlay.setVisible(true);
                        }

                        mAdd.setVisible(false);

                        break;

                    // Story tab: the story fragment is reused if it already exists, and search,
                    // play and add are all hidden.
                    case R.id.story:
                        isDragable=true;
                        showingShowList=false;
                        if(mStoryListFragment==null){
                            mStoryListFragment=new StoryListFragment();
                        }

                        Bundle extra=new Bundle();
                        extra.putBoolean("Is_From_Add_Story",false);
                        extra.putBoolean(getString(R.string.digitalAsset),isFromDigitalAssets);
                        mStoryListFragment.setArguments(extra);
                        // Because the replace is added to the back stack, the pop at the top of
                        // this listener removes it on the next tab change.
                        getSupportFragmentManager().beginTransaction().addToBackStack(null).replace(R.id.container, mStoryListFragment).commit();
                        mSearchView.setVisible(false);
                        mPlay.setVisible(false);
                        mAdd.setVisible(false);

                        break;
                }
                return true;
            }
        });
    }


    /**
     * Registers the GetDA callback and then asks the repository for all assets. The callback
     * filters them for the current customer and puts doctor-mapped assets first.
     */
    public void loadDAFromDB() {
        mDigitalAssetRepository.setmGetDA(new DigitalAssetRepository.GetDA() {
            @Override
            public void getDASuccess(ArrayList<DigitalAssets> daList) {
                // While the show tab is active, the callback leaves mDAList alone and only
                // reapplies add-story selections.
                if(!showingShowList) {
                    mDAList = daList;
                    // A null or empty result skips filtering and leaves mDAList exactly as the
                    // repository returned it.
                    if (mDAList!=null&&mDAList.size()>0) {
                        // digitalAssets collects the assets that pass; digitalAssets1 and
                        // digitalAssets2 hold each asset's category tags and speciality tags.
                        List<DigitalAssets> digitalAssets = new ArrayList<>();
                        List<DigitalAssets> digitalAssets1 = new ArrayList<>();
                        List<DigitalAssets> digitalAssets2 = new ArrayList<>();
                        for (DigitalAssets digitalAsset : mDAList) {
                            digitalAssets1=new ArrayList<>();
                            digitalAssets2=new ArrayList<>();
                            boolean isCategoryTag = false;
                            boolean isSpecialityTag = false;
                            digitalAssets1 = mDigitalAssetRepository.getCustomerSpecialityAndCategoryTagWithDACode(digitalAsset.getDA_Code(), "CUSCATEGORY");
                            digitalAssets2 = mDigitalAssetRepository.getCustomerSpecialityAndCategoryTagWithDACode(digitalAsset.getDA_Code(), "CUSSPECIALITY");
                            // An asset with neither tag type is kept. An asset with tags needs a
                            // category match, or no category tags at all, plus a speciality match
                            // whenever it has speciality tags. Example: tags CUSCATEGORY B and
                            // CUSSPECIALITY S1, with customer category b and speciality S2: b
                            // matches B ignoring case, but S2 matches nothing, so the asset is
                            // dropped.
                            if(digitalAssets1.size() > 0 || digitalAssets2.size() > 0) {
                                if (digitalAssets1.size() > 0) {
                                    for (DigitalAssets assets : digitalAssets1) {
                                        if (assets.getDA_Tag_Value().equalsIgnoreCase(mCustomer.getCategory_Code())) {
                                            isCategoryTag = true;
                                        }
                                    }

                                } else {
                                    isCategoryTag = true;
                                }
                                // Category rule met and no speciality tags: the asset is kept
                                // here. isSpecialityTag stays false, so the check below does not
                                // add it a second time.
                                if (isCategoryTag && digitalAssets2.size() == 0) {
                                    digitalAssets.add(digitalAsset);

                                } else {
                                    for (DigitalAssets assets : digitalAssets2) {
                                        if (assets.getDA_Tag_Value().equalsIgnoreCase(mCustomer.getSpeciality_Code())) {
                                            isSpecialityTag = true;
                                        }
                                    }
                                }
                                // Also reached when the category rule failed and there are no
                                // speciality tags. Both flags are then false, so the asset is
                                // dropped.
                                if (isCategoryTag && isSpecialityTag) {
                                    digitalAssets.add(digitalAsset);
                                }
                            }else{
                                digitalAssets.add(digitalAsset);
                            }
                        }
                        mDAList=new ArrayList<>(digitalAssets);
                    }

                    // During a customer visit, assets mapped to the doctor move to the front.
                    // Target mappings are applied second, so their order wins. Example with codes:
                    // [A1,B2,C3,D4] with MAPPING code 3 becomes [C,A,B,D]; TARGET_MAPPING code 2
                    // then gives [B,C,A,D]. Each helper returns an empty list when there is no
                    // mapping, which leaves mDAList unchanged.
                    if (!isFromDigitalAssets) {
                        List<DigitalAssets> digitalAssets = getProductBasedAsset();
                        if (digitalAssets!=null&&digitalAssets.size()>0) {
                            mDAList = new ArrayList<>(digitalAssets);
                        }
                        List<DigitalAssets> targetProductAssets = getTargetProductBasedAsset();
                        if (targetProductAssets!=null&&targetProductAssets.size()>0) {
                            mDAList = new ArrayList<>(targetProductAssets);
                        }
                    }
                }
                // When the screen is opened to add assets to a story, assets whose DA_Code matches
                // one passed in DIGITAL_ASSET_OBJECT start out selected. This also runs while the
                // show tab is active.
                if(isFromAddStory&&getIntent().getSerializableExtra("DIGITAL_ASSET_OBJECT")!=null) {
                    List<DigitalAssets> digitalAssets = new ArrayList<>();
                    digitalAssets = (List<DigitalAssets>) getIntent().getSerializableExtra("DIGITAL_ASSET_OBJECT");
                    for (DigitalAssets selectedStoryAsset : digitalAssets) {
                        for (DigitalAssets assets : mDAList) {
                            if (selectedStoryAsset.getDA_Code() == assets.getDA_Code()) {
                                assets.setSelected(true);
                            }
                        }
                    }
                }

            }

            @Override
            public void getDAFailure(String message) {

            }
        });
        // Called only after the listener above is set, so the result reaches the callback.
        mDigitalAssetRepository.getDAFromDB();

    }

    /**
     * Same reordering as getProductBasedAsset, but driven by the TARGET_MAPPING rows. It works on
     * mDAList as the product step left it.
     */
    private List<DigitalAssets> getTargetProductBasedAsset() {
        List<DigitalAssets> digitalAssets=new ArrayList<>();
        List<DigitalAssets> digitalAssets1=new ArrayList<>();
        List<DigitalAssets> digitalAssets2=mDigitalAssetRepository.getAssetsMappedToDoctors(mCustomer.getCustomer_Code(),mCustomer.getRegion_Code(), "TARGET_MAPPING");
        if(digitalAssets2!=null&&digitalAssets2.size()>0){
            for (DigitalAssets digitalAsset2 : digitalAssets2) {
                for (DigitalAssets digitalAsset : mDAList) {
                    // The front part follows the mapping's order rather than mDAList's. The loop
                    // after it appends the remaining assets in their mDAList order.
                    if(digitalAsset2.getDA_Code()==digitalAsset.getDA_Code()){
                        digitalAssets.add(digitalAsset);
                    }
                }
            }
            for (DigitalAssets digitalAsset : mDAList) {
                if (!digitalAssets.contains(digitalAsset)) {
                    digitalAssets1.add(digitalAsset);
                }
            }
            digitalAssets.addAll(digitalAssets1);
        }
        return digitalAssets;
    }

    /**
     * Returns mDAList with the assets that the customer and region's MAPPING rows name moved to
     * the front, or an empty list when there are no such rows.
     */
    private List<DigitalAssets> getProductBasedAsset() {

        List<DigitalAssets> digitalAssets=new ArrayList<>();
        List<DigitalAssets> digitalAssets1=new ArrayList<>();
        List<DigitalAssets> digitalAssets2=mDigitalAssetRepository.getAssetsMappedToDoctors(mCustomer.getCustomer_Code(),mCustomer.getRegion_Code(), "MAPPING");
        if(digitalAssets2!=null&&digitalAssets2.size()>0){
            for (DigitalAssets digitalAsset2 : digitalAssets2) {
                for (DigitalAssets digitalAsset : mDAList) {
                    if(digitalAsset2.getDA_Code()==digitalAsset.getDA_Code()){
                        digitalAssets.add(digitalAsset);
                    }
                }
            }
            for (DigitalAssets digitalAsset : mDAList) {
                if (!digitalAssets.contains(digitalAsset)) {
                    digitalAssets1.add(digitalAsset);
                }
            }
            digitalAssets.addAll(digitalAssets1);
        }
        return digitalAssets;
    }

    /**
     * Rebuilds the asset fragment in show list mode or plain mode, and sets the delete menu item's
     * visibility to match.
     */
    public void loadAssetTags(boolean isForShowList) {
        // Closes any open search before the list is swapped out.
        if(mSearchView!=null)
        MenuItemCompat.collapseActionView(mSearchView);
        // Removes the previous fragment's back stack entry before the replace below adds a new
        // one.
        getSupportFragmentManager().popBackStackImmediate();
        // A new fragment is created on each call, so its arguments are set before it is attached.
        mDigitalAssetListFragment = new DigitalAssetListFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean(getString(R.string.digitalAsset), isFromDigitalAssets);
        bundle.putBoolean(getString(R.string.is_from_show), isForShowList);
        this.isForShowList=isForShowList;
        bundle.putBoolean("Is_From_Add_Story",isFromAddStory);
        mDigitalAssetListFragment.setArguments(bundle);
        getSupportFragmentManager().beginTransaction().addToBackStack(null).replace(R.id.container, mDigitalAssetListFragment).commit();
        // The delete item shows only in show list mode, with a non-empty mDAList, and when at
        // least one show list row has a positive DA_Code. Rows with code 0 or less do not count,
        // which matches the rows deleteShowListFromDB removes.
        if(this.isForShowList){
            if(mDAList!=null&&mDAList.size()>0) {
                // deleteShowList is null until the menu is built; onCreateOptionsMenu repeats this
                // decision from isForShowList.
                if (deleteShowList!=null){
                    boolean isNotDAOnlyShowList=false;
                    for (DigitalAssets digitalAssets : mDigitalAssetRepository.getDAShowListOrderWise()) {
                        if(digitalAssets.getDA_Code()>0){
                            isNotDAOnlyShowList=true;
                        }
                    }
                        if(isNotDAOnlyShowList) {
                            deleteShowList.setVisible(true);
                        }else{
                            deleteShowList.setVisible(false);
                        }

                }
            }else{
                if(deleteShowList!=null) {
                    deleteShowList.setVisible(false);
                }
            }
        }else{

            if(deleteShowList!=null) {
                deleteShowList.setVisible(false);
            }
        }
    }

    /**
     * Shows the story fragment with a flag saying whether stories are being added into the show
     * list. The menu items must already exist, since they are used here without null checks.
     */
    public void loadStoryTags(boolean isFromAddStoryIntoShowList) {
        if (mStoryListFragment == null) {
            mStoryListFragment = new StoryListFragment();
        }
        getSupportFragmentManager().popBackStackImmediate();
        Bundle bundle = new Bundle();
        bundle.putBoolean("Is_From_Add_Story_Into_Show_List",isFromAddStoryIntoShowList);
        bundle.putBoolean(getString(R.string.digitalAsset), isFromDigitalAssets);
        mStoryListFragment.setArguments(bundle);
        getSupportFragmentManager().beginTransaction().addToBackStack(null).replace(R.id.container, mStoryListFragment).commit();
        mSearchView.setVisible(false);
        mPlay.setVisible(false);
        mAdd.setVisible(false);


    }


    /**
     * Filters mDAList by a substring of DA_Name, ignoring case, on every text change. Example:
     * typing card keeps Cardio Deck and Heart Card. During a visit the fragment is told whether
     * the show tab is active; in the standalone module it always gets plain mode.
     */
    SearchView.OnQueryTextListener queryTextListener = new SearchView.OnQueryTextListener() {
        @Override
        public boolean onQueryTextSubmit(String query) {
            // Returning false leaves submit handling to the SearchView itself.
            return false;
        }

        @Override
        public boolean onQueryTextChange(String newText) {
            if(!TextUtils.isEmpty(newText)) {
                ArrayList<DigitalAssets> daList = new ArrayList<>();
                for (DigitalAssets elm : mDAList) {
                    if (elm.getDA_Name().toLowerCase().contains(newText.toLowerCase())) {
                        daList.add(elm);
                    }
                }
                if(!isFromDigitalAssets){
                    mDigitalAssetListFragment.refreshAdapter(daList, mBottomNavigationView.getSelectedItemId() == R.id.show);
                }else{
                    mDigitalAssetListFragment.refreshAdapter(daList, false);
                }

            }else{
                // Clearing the text reloads the fragment's full list only in add-story mode;
                // otherwise the last filtered list stays on screen.
                if(isFromAddStory) {
                    mDigitalAssetListFragment.setUpRecyclerView(true);
                }
            }
            return true;
        }
    };

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            // Sends the toolbar up arrow through onBackPressed, so the check-out rules apply there
            // too.
            case android.R.id.home:
                onBackPressed();
                return true;

            case R.id.add:
                Intent intent=new Intent(this,AddStoryActivity.class);
                startActivity(intent);
                return true;
            case R.id.deleteShowlist:
                    // Once confirmed, clearing removes only rows tied to an asset code, then
                    // re-selects the show tab to reload it.
                    showConfirmationDialog("Do you want to clear the all Digital Resources from show list? MC Marketing Content will not be cleared.", new String[]{"Clear", "Cancel"}, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            deleteShowListFromDB();
                        }

                    },this);
                return true;


            // Plays the whole show list in its displayed order, starting from the first item. Any
            // HTML asset without an offline copy blocks playback: the user is offered a batch
            // download instead and must press play again afterwards.
            case R.id.play:
                ArrayList<DigitalAssets> digitalAssetsToPlay = new ArrayList<>();
                forDownloadAssets = new ArrayList<>();
                if (mDigitalAssetListFragment != null && mDigitalAssetListFragment.mDAList != null && mDigitalAssetListFragment.mDAList.size() > 0) {
                    for (DigitalAssets sortedDaAsset : mDigitalAssetListFragment.mDAList) {
                        if (sortedDaAsset.getStory() == null) {
                            if (sortedDaAsset.getDA_Type() == Constant.HTMLASSET) {
                                if (TextUtils.isEmpty(sortedDaAsset.getDA_Offline_URL())) {
                                    forDownloadAssets.add(sortedDaAsset);
                                }
                            }
                        } else if (sortedDaAsset.getStory() != null && sortedDaAsset.getStory().getLstStoryAssetDetails() != null) {
                            for (DigitalAssets daAssets : sortedDaAsset.getStory().getLstStoryAssetDetails()) {
                                if (daAssets.getDA_Type() == Constant.HTMLASSET) {
                                    if (TextUtils.isEmpty(daAssets.getDA_Offline_URL())) {
                                        forDownloadAssets.add(daAssets);
                                    }
                                }
                            }
                        }
                    }
                    if (forDownloadAssets != null && forDownloadAssets.size() > 0) {
                        showPopUpForDownload();
                    } else {
                        // Stories are flattened into their assets, so [A, story(B,C)] plays as A,
                        // B, C starting at position 0.
                        for (DigitalAssets daSortedAsset : mDigitalAssetListFragment.mDAList) {
                            if (daSortedAsset.getStory() == null) {
                                digitalAssetsToPlay.add(daSortedAsset);
                            } else if (daSortedAsset.getStory() != null && daSortedAsset.getStory().getLstStoryAssetDetails() != null && daSortedAsset.getStory().getLstStoryAssetDetails().size() > 0) {
                                for (DigitalAssets daAssets : daSortedAsset.getStory().getLstStoryAssetDetails()) {
                                        digitalAssetsToPlay.add(daAssets);
                                }
                            }
                        }
                        Intent intentToPlay = new Intent(this, AssetPlayerActivity.class);
                        intentToPlay.putExtra(getString(R.string.list), digitalAssetsToPlay);
                        intentToPlay.putExtra("CUSTOMER_OBJECT", mCustomer);
                        intentToPlay.putExtra(getString(R.string.position),0);
                        // With punch enabled, the player gets time zone, offset, status 1 and a
                        // start time. A start and end pair already recorded today is passed
                        // through; otherwise the start time is now.
                        if (privilegeUtil.GetPrivilegeValue(PrivilegeUtil.Previlage.IS_DCR_PUNCH_IN_OUT_ENABLED.name()).equalsIgnoreCase("YES")) {
                            intentToPlay.putExtra("PunchTimeZone", DateHelper.getTimeZone("GMT"));
                            intentToPlay.putExtra("PunchStatus", 1);
                            intentToPlay.putExtra("PunchOffSet", DateHelper.getOffSet());
                            intentToPlay.putExtra("PunchUTCZone", DateHelper.getTimeZone("UTC"));
                            if (!TextUtils.isEmpty(edpunchStartTime) && !TextUtils.isEmpty(edpunchEndTime)) {
                                intentToPlay.putExtra("PunchEndTime", edpunchEndTime);
                                intentToPlay.putExtra("PunchStartTime", edpunchStartTime);
                            } else {
                                intentToPlay.putExtra("PunchStartTime", DateHelper.getCurrentDateAndTime24Hrs());
                            }
                        }
                        startActivity(intentToPlay);
                    }
                }
                return true;

            // Commits the current selection to the temporary show list and switches to the show
            // tab.
            case R.id.done:
                List<DigitalAssets> selectedDigitalAssets = new ArrayList<>();
                // In add-story mode the selection comes from mDAList.
                if(isFromAddStory) {
                    for (DigitalAssets dAMasterAsset : mDAList) {
                        if (dAMasterAsset.isSelected()) {
                            dAMasterAsset.setViewType(VIEW_TYPE_ITEM);
                            // Each selected asset gets one more than the current maximum display
                            // order. The maximum is read again after every insert, so consecutive
                            // picks line up behind the existing rows.
                            dAMasterAsset.setDisplay_Order(mDigitalAssetRepository.getMaxValueDisplayOrder()+1);
                            mDigitalAssetRepository.insertDAShowListOrder(dAMasterAsset);
                            selectedDigitalAssets.add(dAMasterAsset);
                        }
                    }
                }else{
                    // Outside add-story mode the selection comes from stories, each wrapped in a
                    // new asset object marked VIEW_STORY_ITEM.
                    if(mStoryListFragment!=null&&mStoryListFragment.mStoryList!=null){
                        for (Story story : mStoryListFragment.mStoryList) {
                            if(story.isSelected()){
                                DigitalAssets assets=new DigitalAssets();
                                assets.setViewType(VIEW_STORY_ITEM);
                                assets.setStory(story);
                                selectedDigitalAssets.add(assets);
                            }
                        }
                    }
                }
                downloadAlertShown=false;
                // Nothing is written when nothing was selected; the tab switch below still reloads
                // the show list.
                if (selectedDigitalAssets.size() > 0) {
                    PreferenceUtils.setSelectedShowTempList(this,selectedDigitalAssets,false,null,0);
                }
                // Selecting the show tab runs the navigation listener, which rebuilds the fragment
                // from the stored list.
                mBottomNavigationView.setSelectedItemId(R.id.show);
                return true;


        }
        return false;
    }

    /**
     * Deletes, by show list id, every show list row with a positive DA_Code, keeps the others, and
     * then reloads the show tab.
     */
    private void deleteShowListFromDB() {
        for (DigitalAssets digitalAssets : mDigitalAssetRepository.getDAShowListOrderWise()) {
            if (digitalAssets.getDA_Code() > 0) {
                mDigitalAssetRepository.deleteDAShowList(digitalAssets.getShowListId());
            }
        }
        mBottomNavigationView.setSelectedItemId(R.id.show);
    }

    /**
     * Asks before downloading every entry of forDownloadAssets one after another. "No" only closes
     * the dialog, and the user stays on the list.
     */
    public void showPopUpForDownload() {
        new iOSDialogBuilder(context)
                .setTitle("Download Alert")
                .setSubtitle(getResources().getString(R.string.assetdownload))
                .setBoldPositiveLabel(false)
                .setCancelable(false)
                .setSingleButtonView(false)
                .setPositiveListener("Yes", new iOSDialogClickListener() {
                    @Override
                    public void onClick(final iOSDialog dialog) {
                        dialog.dismiss();
                        // Resetting the index makes each batch start from the first pending asset.
                        downloadedAssetCount=0;
                    // From Android 6.0, storage write permission is checked at run time. Without
                    // it, only a toast explaining how to enable it appears, and no download
                    // starts.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        int hasWriteExternalStoragePermission = ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                        if (hasWriteExternalStoragePermission == PackageManager.PERMISSION_GRANTED) {
                            showProgressDialogForDownload("Downloading...");
                            downloadAlertShown=true;
                            if (forDownloadAssets != null && forDownloadAssets.size() > 0) {
                                downloadAssetListPosition(downloadedAssetCount);

                            }
                        }else{
                            Toast.makeText(getApplicationContext(), "Pevonia CRM needs to access your storage. Kindly enable the storage access permission under Pevonia CRM App Info settings.", Toast.LENGTH_LONG).show();
                        }
                    }else{
                        // Below Android 6.0 the download starts with no run-time permission check.
                        showProgressDialogForDownload("Downloading...");
                        downloadAlertShown=true;
                        if (forDownloadAssets != null && forDownloadAssets.size() > 0) {
                            downloadAssetListPosition(downloadedAssetCount);

                        }
                    }
                    }
                })
                .setNegativeListener("No", new iOSDialogClickListener() {
                    @Override
                    public void onClick(iOSDialog dialog) {
                        dialog.dismiss();
                    }
                })
                .setSinglePositiveListener("", null)
                .build().show();

    }

    /**
     * Starts the download of the forDownloadAssets entry at the given index. With no network the
     * spinner is hidden and the chain ends there. Any exception, such as an index past the end,
     * clears downloadAlertShown, hides the spinner and shows a retry toast.
     */
    public void downloadAssetListPosition(int downloadedAssetListPosition) {

        try {
            if (NetworkUtils.isNetworkAvailable(this)) {
                downloadAssetFiles(forDownloadAssets.get(downloadedAssetListPosition));
            } else {
                hideProgressDialogForDownload();
            }
        } catch (Exception e) {
            downloadAlertShown=false;
            Toast.makeText(getApplicationContext(), "Something went wrong, try again.", Toast.LENGTH_SHORT).show();
            hideProgressDialogForDownload();

            Log.d("parm exc", e.getMessage());
        }
    }


    /**
     * Downloads one asset of the batch. On success it records the local path in the temporary show
     * list and moves on to the next index; on failure it stops the batch.
     */
    private void downloadAssetFiles(final DigitalAssets digitalAssets) {

        FileDownloadManager fileDownloadManager = new FileDownloadManager(this);
        fileDownloadManager.setFileDescription(digitalAssets.getDA_Description());
        fileDownloadManager.setFileTitle(digitalAssets.getDA_Name());
        fileDownloadManager.setDownloadUrl(digitalAssets.getDA_Online_URL());
        fileDownloadManager.setDigitalAssets(digitalAssets);
        fileDownloadManager.setDownloadingToastDisabled(true);
        fileDownloadManager.setmFileDownloadListener(new FileDownloadManager.FileDownloadListener() {
            @Override
            public void fileDownloadSuccess(final String localDownloadUrl) {

                List<DigitalAssets> storyAssetsList=new ArrayList<>();

                // The stored JSON is parsed three times here; the list from the last parse is the
                // one edited and written back.
                if(PreferenceUtils.getSelectedShowTempList(DigitalAssetListActivity.this)!=null&&DeserializeDigitalAsset(PreferenceUtils.getSelectedShowTempList(DigitalAssetListActivity.this))!=null&&DeserializeDigitalAsset(PreferenceUtils.getSelectedShowTempList(DigitalAssetListActivity.this)).size()>0){
                    storyAssetsList=DeserializeDigitalAsset(PreferenceUtils.getSelectedShowTempList(DigitalAssetListActivity.this));
                }
                // The local path is copied into every matching entry, whether a top-level asset or
                // an asset inside a story, because the parsed show list holds its own asset
                // objects.
                if(storyAssetsList!=null&&storyAssetsList.size()>0){
                    for (DigitalAssets assets : storyAssetsList) {
                        if(assets.getStory()==null){
                            if(assets.getDA_Code()==digitalAssets.getDA_Code()){
                                assets.setDA_Offline_URL(localDownloadUrl);
                            }
                        }else if(assets.getStory()!=null&&assets.getStory().getLstStoryAssetDetails()!=null){
                            for (DigitalAssets daAsset : assets.getStory().getLstStoryAssetDetails()) {
                                if(daAsset.getDA_Code()==digitalAssets.getDA_Code()){
                                    daAsset.setDA_Offline_URL(localDownloadUrl);
                                }
                            }
                        }
                    }
                    PreferenceUtils.updateSelectedShowTempList(DigitalAssetListActivity.this,storyAssetsList);

                }
                sendAssetDownloadLog(String.valueOf(digitalAssets.getDA_Code()), "Download");
                // Example with three pending assets: the first two successes bring the count to 1
                // and then 2, each starting the next index. The third brings it to 3, which fails
                // 3 <= 2, so the show tab is reloaded with the new offline paths and the spinner
                // is hidden.
                downloadedAssetCount++;
                if (downloadedAssetCount <= forDownloadAssets.size() - 1) {
                    downloadAssetListPosition(downloadedAssetCount);
                }else{
                    mBottomNavigationView.setSelectedItemId(R.id.show);
                    hideProgressDialogForDownload();
                }
                Log.d("parm dowdedAssetCount", String.valueOf(downloadedAssetCount));
                Log.d("parm dowdedlistsize", String.valueOf(forDownloadAssets.size()));
            }

            // Clears this asset's download state and hides the spinner; the remaining assets of
            // the batch are not attempted.
            @Override
            public void fileDownloadFailure() {
                digitalAssets.setIs_Downloaded(0);
                digitalAssets.setDA_Offline_URL(null);
                hideProgressDialogForDownload();
            }
        });
        fileDownloadManager.downloadTheFile();

    }


    /**
     * Parses a JSON array of DigitalAssets with Gson into a new ArrayList.
     */
    public static ArrayList<DigitalAssets> DeserializeDigitalAsset(String jsonString) {
        Gson gson = new Gson();
        ArrayList<DigitalAssets> list = new ArrayList<DigitalAssets>();
        DigitalAssets[] digitalAssetsArray = gson.fromJson(jsonString, DigitalAssets[].class);
        // Copied into an ArrayList because Arrays.asList alone gives a fixed-size list.
        list = new ArrayList<DigitalAssets>(Arrays.asList(digitalAssetsArray));

        return list;
    }

    /**
     * Recreates the dialog if needed and shows a spinner that neither back nor an outside touch
     * dismisses, so only hideProgressDialogForDownload ends it.
     */
    public void showProgressDialogForDownload(String message) {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
        }
        progressDialog.setMessage(message);
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setIndeterminate(false);
        progressDialog.show();
    }

    /**
     * Does nothing when the dialog is missing or already hidden, so the download callbacks can
     * call it without checking first.
     */
    public void hideProgressDialogForDownload() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Back leaves the screen only once the check-out rules are met. A still-open visit passed in
     * the intent shows showPunchEndTimeAlert. Otherwise, with punch enabled and a customer, an
     * asset table punch row with no end time shows the asset-table check-out alert. Every other
     * case goes straight to onGoBack.
     */
    @Override
    public void onBackPressed() {
        if(isPunchEndTimeNeeded){
            showPunchEndTimeAlert();
        }else {
            if (privilegeUtil.GetPrivilegeValue(PrivilegeUtil.Previlage.IS_DCR_PUNCH_IN_OUT_ENABLED.name()).equalsIgnoreCase("YES")) {
                if(mCustomer!=null) {
                    DigitalAssets digitalAssets = mDigitalAssetRepository.checkPunchEndTime(mCustomer.getCustomer_Code(),mCustomer.getRegion_Code());
                    if (digitalAssets != null) {
                        if (TextUtils.isEmpty(digitalAssets.getCustomer_Met_EndTime())) {
                            showPunchEndTimeAlertForAssetTableInsert();
                        } else {
                            onGoBack();
                        }
                    } else {
                        onGoBack();
                    }
                } else {
                    onGoBack();
                }
            } else {
                onGoBack();
            }
        }
    }

    /**
     * Clears the stored detailed customer id and closes the screen. When the screen was opened
     * from a doctor visit, it first starts the visit details list with DIGITAL_ASSET_OBJECT set to
     * true.
     */
    private void onGoBack() {
        PreferenceUtils.setCustomerDetailedId(this,0);
        if(isFromAddDoctorVisit){
            PreferenceUtils.setCustomerDetailedId(this,0);
            Intent intent=new Intent(DigitalAssetListActivity.this,AddDoctorVisitDetailsListActivity.class);
            intent.putExtra("DIGITAL_ASSET_OBJECT",true);
            startActivity(intent);
            finish();
        }else{
            finish();
        }

    }

    /**
     * Check-out dialog for the visit passed in the intent. Check-Out stamps the current 24-hour
     * time on the customer's asset table punch row and on the visit row, then shows a success
     * alert whose OK leaves the screen. Cancel stays here, and because isPunchEndTimeNeeded stays
     * set, the next back press shows this alert again.
     */
    private void showPunchEndTimeAlert() {
        // The subtitle shows the time in 12-hour form, while the stored times use the 24-hour
        // form.
        String subtitle = "Check-Out time for " + dcrDoctorVisit.getDoctor_Name() + " is \n " + DateHelper.getCurrentDateAndTimeFor12Hrs() + ".\nYou cannot able to " +
                "visit other " + privilegeUtil.GetPrivilegeValue(PrivilegeUtil.Previlage.DOCTOR_CAPTION_DISPLAY_NAME.name()) + "'s until Check-out " + dcrDoctorVisit.getDoctor_Name();

        new iOSDialogBuilder(this)
                .setTitle("Check-Out")
                .setSubtitle(subtitle)
                .setBoldPositiveLabel(false)
                .setCancelable(true)
                .setSingleButtonView(false)
                .setPositiveListener("Check-Out", new iOSDialogClickListener() {
                            @Override
                            public void onClick(final iOSDialog dialog) {
                                if(mCustomer!=null){
                                    mDigitalAssetRepository.updatePunchOutTime(DateHelper.getCurrentDateAndTime24Hrs(),mCustomer.getCustomer_Code(),mCustomer.getRegion_Code());

                                }
                                // dcrDoctorVisitRepository was created in getData on the same
                                // branch that set isPunchEndTimeNeeded, and that flag is the only
                                // way into this alert.
                                dcrDoctorVisitRepository.updatePunchOutTime(dcrDoctorVisit.getDCR_Id(), dcrDoctorVisit.getVisit_Id(), DateHelper.getCurrentDateAndTime24Hrs());
                                dialog.dismiss();
                                showSuccessAlert();
                            }
                        })
                .setNegativeListener("Cancel", new iOSDialogClickListener() {
                    @Override
                    public void onClick(iOSDialog dialog) {
                        dialog.dismiss();
                    }
                }).setSinglePositiveListener("", null)
                .build().show();
    }

    /**
     * Check-out dialog used when the open punch row is in the asset table. Check-Out stamps the
     * time for this customer, for the passed visit if there is one, and for every customer stored
     * under the Key group list, then shows the asset-table success alert.
     */
    private void showPunchEndTimeAlertForAssetTableInsert() {
        String subtitle = "Check-Out time for " + mCustomer.getCustomer_Name() + " is \n " + DateHelper.getCurrentDateAndTimeFor12Hrs() + ".\nYou cannot able to " +
                "visit other " + privilegeUtil.GetPrivilegeValue(PrivilegeUtil.Previlage.DOCTOR_CAPTION_DISPLAY_NAME.name()) + "'s until Check-Out " + mCustomer.getCustomer_Name();

        new iOSDialogBuilder(this)
                .setTitle("Check-Out")
                .setSubtitle(subtitle)
                .setBoldPositiveLabel(false)
                .setCancelable(true)
                .setSingleButtonView(false)
                .setPositiveListener("Check-Out", new iOSDialogClickListener() {
                            @Override
                            public void onClick(final iOSDialog dialog) {
                                if(mCustomer!=null){
                                    mDigitalAssetRepository.updatePunchOutTime(DateHelper.getCurrentDateAndTime24Hrs(),mCustomer.getCustomer_Code(),mCustomer.getRegion_Code());

                                }
                                if(dcrDoctorVisit!=null){
                                    // Created here on demand, because getData creates it only when
                                    // the passed visit matches and is still open.
                                    if(dcrDoctorVisitRepository==null){
                                        dcrDoctorVisitRepository = new DCRDoctorVisitRepository(DigitalAssetListActivity.this);
                                    }
                                    dcrDoctorVisitRepository.updatePunchOutTime(dcrDoctorVisit.getDCR_Id(), dcrDoctorVisit.getVisit_Id(), DateHelper.getCurrentDateAndTime24Hrs());
                                }
                                List<Customer> customers = new ArrayList<>();
                                // Customers stored under Key are checked out together with this
                                // one.
                                customers = PreferenceUtils.getArrayListGroupEdetalingCustomer(DigitalAssetListActivity.this,"Key");
                                if(customers!=null&&customers.size()>0){
                                    for (Customer customer : customers) {
                                        if(customer!=null){
                                            mDigitalAssetRepository.updatePunchOutTime(DateHelper.getCurrentDateAndTime24Hrs(),customer.getCustomer_Code(),customer.getRegion_Code());

                                        }
                                    }
                                }
                                dialog.dismiss();
                                showSuccessAlertForAssetTable();
                            }
                        })
                .setNegativeListener("Cancel", new iOSDialogClickListener() {
                    @Override
                    public void onClick(iOSDialog dialog) {
                        dialog.dismiss();
                    }
                }).setSinglePositiveListener("", null)
                .build().show();
    }

    /**
     * Cannot be cancelled, so the user must press OK, which leaves the screen through onGoBack.
     */
    private void showSuccessAlertForAssetTable() {
        new iOSDialogBuilder(this)
                .setTitle("Success")
                .setSubtitle("Check-Out time updated successfully for "+mCustomer.getCustomer_Name())
                .setBoldPositiveLabel(false)
                .setCancelable(false)
                .setSingleButtonView(true)
                .setPositiveListener("", null)
                .setNegativeListener("", null)
                .setSinglePositiveListener("OK", new iOSDialogClickListener() {
                    @Override
                    public void onClick(final iOSDialog dialog) {
                        dialog.dismiss();
                        onGoBack();
                    }
                })
                .build().show();
    }

    /**
     * Same as showSuccessAlertForAssetTable, but it names the doctor from the passed visit.
     */
    private void showSuccessAlert() {
        new iOSDialogBuilder(this)
                .setTitle("Success")
                .setSubtitle("Check-out time updated successfully for " + dcrDoctorVisit.getDoctor_Name())
                .setBoldPositiveLabel(false)
                .setCancelable(false)
                .setSingleButtonView(true)
                .setPositiveListener("", null)
                .setNegativeListener("", null)
                .setSinglePositiveListener("OK", new iOSDialogClickListener() {
                    @Override
                    public void onClick(final iOSDialog dialog) {
                        dialog.dismiss();
                        onGoBack();
                    }
                })
                .build().show();
    }

    /**
     * Shown after a failed single download from the bottom sheet. Its OK also leaves the screen
     * through onGoBack.
     */
    private void showNoFileAlert() {
        new iOSDialogBuilder(this)
                .setTitle("Alert")
                .setSubtitle("Please Try Again Later.")
                .setBoldPositiveLabel(false)
                .setCancelable(false)
                .setSingleButtonView(true)
                .setPositiveListener("", null)
                .setNegativeListener("", null)
                .setSinglePositiveListener("OK", new iOSDialogClickListener() {
                    @Override
                    public void onClick(final iOSDialog dialog) {
                        dialog.dismiss();
                        onGoBack();
                    }
                })
                .build().show();
    }

    /**
     * Builds the action sheet for one asset or story row. Name and detail open details, play and
     * preview open AssetPlayerActivity, the switch downloads or removes the offline copy, and the
     * remove row drops the item from the show list. When isFromStory is true, digitalAsset wraps a
     * story and its story fields are read.
     */
    public void showBottomSheet(final DigitalAssets digitalAsset, final boolean isFromStory) {
        final BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(this);
        View view = getLayoutInflater().inflate(R.layout.asset_detail_bottom_sheet, null);
        bottomSheetDialog.setContentView(view);
        CustomFontTextView txtAssetName = (CustomFontTextView) view.findViewById(R.id.txt_asset_name);
        CustomFontTextView txtAssetPlay = (CustomFontTextView) view.findViewById(R.id.txt_asset_play);
        CustomFontTextView txtAssetDetail = (CustomFontTextView) view.findViewById(R.id.txt_asset_detail);
        final SwitchCompat chkBoxDownload = (SwitchCompat) view.findViewById(R.id.chkbox_download);
        View txtAddToShow = view.findViewById(R.id.add_to_show);
        CustomFontTextView txtRemoveShow = (CustomFontTextView) view.findViewById(R.id.txt_remove_detail);
        LinearLayout removeShowHolder = (LinearLayout) view.findViewById(R.id.remove_show_holder);
        View viewAvaliableOffline = view.findViewById(R.id.available_offline);
        LinearLayout previewlayout = (LinearLayout) view.findViewById(R.id.preview_layout);
        CustomFontTextView txtAssetPreview = (CustomFontTextView) view.findViewById(R.id.txt_asset_preview);
        LinearLayout playLayout = (LinearLayout) view.findViewById(R.id.play_layout);
        View viewdivider = view.findViewById(R.id.previewDivider);
        txtAddToShow.setVisibility(View.GONE);
        if (isFromStory) {
            txtAssetName.setText(digitalAsset.getStory().getStory_Name());
            viewAvaliableOffline.setVisibility(View.GONE);
            viewdivider.setVisibility(View.GONE);
        } else {
            viewdivider.setVisibility(View.VISIBLE);
            txtAssetName.setText(digitalAsset.getDA_Name());
            viewAvaliableOffline.setVisibility(View.VISIBLE);
        }
        // The switch reflects whether an offline copy exists. It is set before the change listener
        // is attached below, so this does not start a download.
        if (TextUtils.isEmpty(digitalAsset.getDA_Offline_URL())) {
            chkBoxDownload.setChecked(false);
        } else {
            chkBoxDownload.setChecked(true);
        }

        // In show list mode, story rows cannot be removed here. For assets, a dragConfigValue
        // other than 0 or 1 allows removal. With 0 or 1, an asset linked to this customer's
        // product tags stays, unless the customer code or region is missing, in which case removal
        // is allowed.
        if (mDigitalAssetListFragment.isFromShowList) {
            if (digitalAsset.getStory()!=null){
                removeShowHolder.setVisibility(View.GONE);
            }else if (!dragConfigValue.equalsIgnoreCase("0") && !dragConfigValue.equalsIgnoreCase("1")) {
                removeShowHolder.setVisibility(View.VISIBLE);
            } else {
                if(mCustomer!=null&& !TextUtils.isEmpty(mCustomer.getCustomer_Code())&&!TextUtils.isEmpty(mCustomer.getRegion_Code())){
                    if (!mDigitalAssetRepository.iSAssetFromProductTags(mCustomer.getCustomer_Code(),mCustomer.getRegion_Code(), digitalAsset.getDA_Code())) {
                        removeShowHolder.setVisibility(View.VISIBLE);
                    }else {
                        removeShowHolder.setVisibility(View.GONE);
                    }
                }else{
                    removeShowHolder.setVisibility(View.VISIBLE);
                }

            }
            // Play is offered only during a customer visit; preview is offered in both modes.
            if (isFromDigitalAssets) {
                playLayout.setVisibility(View.GONE);
                previewlayout.setVisibility(View.VISIBLE);
            } else {
                playLayout.setVisibility(View.VISIBLE);
                previewlayout.setVisibility(View.VISIBLE);
            }

            txtAddToShow.setVisibility(View.GONE);
        } else {
            removeShowHolder.setVisibility(View.GONE);
             if (isFromDigitalAssets) {
                playLayout.setVisibility(View.GONE);
                previewlayout.setVisibility(View.VISIBLE);
            } else {
                playLayout.setVisibility(View.VISIBLE);
                previewlayout.setVisibility(View.VISIBLE);
            }

            List<DigitalAssets> digitalAssetsShowTemp = mDigitalAssetRepository.getDAShowListOrderWise();
            if (digitalAssetsShowTemp != null && digitalAssetsShowTemp.size() > 0) {

                for (DigitalAssets showListAsset : digitalAssetsShowTemp) {
                    int temp1 = digitalAsset.getDA_Code();
                    int temp2 = showListAsset.getDA_Code();
                }
            }
        }

        // The downloadable flag is checked second, so it decides the final state. Is_Downloadable
        // 1 enables the switch even without network; any other value unchecks and disables it.
        if (NetworkUtils.checkIfNetworkAvailable(this)) {
            chkBoxDownload.setEnabled(true);
        } else {
            chkBoxDownload.setEnabled(false);
        }
        if (digitalAsset.getIs_Downloadable() == 1) {
            chkBoxDownload.setEnabled(true);
        } else {
            chkBoxDownload.setChecked(false);
            chkBoxDownload.setEnabled(false);
        }

        txtAddToShow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int order = mDigitalAssetRepository.getMaxValueDisplayOrder();
                digitalAsset.setDisplay_Order(order + 1);
                mDigitalAssetRepository.insertDAShowListOrder(digitalAsset);
                bottomSheetDialog.dismiss();
                Toast.makeText(DigitalAssetListActivity.this, "Added to show list", Toast.LENGTH_SHORT).show();

            }
        });
        // Removes the row from the temporary preference list, with a different last argument for
        // assets and stories, and reloads the show tab. It then deletes the repository row by its
        // show list id.
        removeShowHolder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isFromStory) {
                    PreferenceUtils.setSelectedShowTempList(DigitalAssetListActivity.this, null, true, digitalAsset, 1);
                    mBottomNavigationView.setSelectedItemId(R.id.show);
                } else {
                    PreferenceUtils.setSelectedShowTempList(DigitalAssetListActivity.this, null, true, digitalAsset, 2);
                mBottomNavigationView.setSelectedItemId(R.id.show);

                }
                mDigitalAssetRepository.deleteDAShowList(digitalAsset.getShowListId());

                bottomSheetDialog.dismiss();

            }
        });

        // Every change of the switch, including the setChecked calls inside the dialogs below,
        // runs goToDownload with the new state.
        chkBoxDownload.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                goToDownload(isChecked);
            }

            // Stories have no download action. For an asset without an offline copy, turning the
            // switch on asks before downloading and turning it off cancels a download. For an
            // asset that has an offline copy, any change asks whether to remove it.
            private void goToDownload(final boolean isChecked) {
                if (!isFromStory) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        int hasWriteExternalStoragePermission = ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                        if (hasWriteExternalStoragePermission == PackageManager.PERMISSION_GRANTED) {
                            if (TextUtils.isEmpty(digitalAsset.getDA_Offline_URL())) {

                                final FileDownloadManager fileDownloadManager = new FileDownloadManager(DigitalAssetListActivity.this);
                                if (isChecked) {

                                    new iOSDialogBuilder(context)
                                            .setTitle("Download Alert")
                                            .setSubtitle("Do you want to download ?")
                                            .setBoldPositiveLabel(false)
                                            .setCancelable(false)
                                            .setSingleButtonView(false)
                                            .setPositiveListener("Yes", new iOSDialogClickListener() {
                                                @Override
                                                public void onClick(final iOSDialog dialog) {
                                                    dialog.dismiss();
                                                    fileDownloadManager.setFileDescription(digitalAsset.getDA_Description());
                                                    fileDownloadManager.setFileTitle(digitalAsset.getDA_Name());
                                                    fileDownloadManager.setDownloadUrl(digitalAsset.getDA_Online_URL());
                                                    fileDownloadManager.setDigitalAssets(digitalAsset);

                                                    fileDownloadManager.setmFileDownloadListener(new FileDownloadManager.FileDownloadListener() {
                                                        @Override
                                                        public void fileDownloadSuccess(String localDownloadUrl) {

                                                            // The position is looked up in the fragment's list,
                                                            // so only that row is redrawn with its new offline
                                                            // state.
                                                            int position = mDigitalAssetListFragment.mDAList.indexOf(digitalAsset);
                                                            digitalAsset.setDA_Offline_URL(localDownloadUrl);
                                                            mDigitalAssetListFragment.mAssetTagListAdapter.notifyItemChanged(position);
                                                            hideProgressDialogForDownload();
                                                            sendAssetDownloadLog(String.valueOf(digitalAsset.getDA_Code()), "Download");

                                                        }

                                                        // Clears the offline state and unchecks the switch,
                                                        // which re-enters goToDownload and cancels. It then
                                                        // closes the sheet and shows the alert that leaves
                                                        // the screen.
                                                        @Override
                                                        public void fileDownloadFailure() {
                                                            digitalAsset.setIs_Downloaded(0);
                                                            digitalAsset.setDA_Offline_URL(null);
                                                            chkBoxDownload.setChecked(false);
                                                            bottomSheetDialog.dismiss();

                                                            hideProgressDialogForDownload();
                                                            showNoFileAlert();
                                                        }
                                                    });
                                                    // Without network neither the spinner nor the
                                                    // download starts, and the switch stays on.
                                                    if (NetworkUtils.isNetworkAvailable(DigitalAssetListActivity.this)) {
                                                        showProgressDialogForDownload("Digital Resources Downloading");
                                                        fileDownloadManager.downloadTheFile();
                                                    }

                                                }
                                            })
                                            .setNegativeListener("No", new iOSDialogClickListener() {
                                                @Override
                                                public void onClick(iOSDialog dialog) {
                                                    // Unchecking re-enters goToDownload with false; the
                                                    // asset still has no offline URL, so that call
                                                    // cancels through cancelDownload.
                                                    chkBoxDownload.setChecked(false);
                                                    dialog.dismiss();
                                                }
                                            })
                                            .setSinglePositiveListener("", null)
                                            .build().show();
                                } else {
                                    // The switch was turned off before an offline copy exists, so
                                    // any pending download of this asset is cancelled.
                                    fileDownloadManager.cancelDownload(digitalAsset);

                                }
                            } else {

                                // The asset has an offline copy, so any switch change asks whether
                                // to remove it. "No" closes both the dialog and the sheet.
                                new iOSDialogBuilder(context)
                                        .setTitle("Alert")
                                        .setSubtitle("Do you want to remove ?")
                                        .setBoldPositiveLabel(false)
                                        .setCancelable(false)
                                        .setSingleButtonView(false)
                                        .setPositiveListener("Yes", new iOSDialogClickListener() {
                                            @Override
                                            public void onClick(final iOSDialog dialog) {
                                                dialog.dismiss();


                                                // The position is taken before the asset's fields
                                                // change, so the same row is redrawn afterwards.
                                                int position = mDigitalAssetListFragment.mDAList.indexOf(digitalAsset);
                                                // Deletes the offline file itself before the asset
                                                // folder below.
                                                new File(digitalAsset.getDA_Offline_URL()).delete();
                                                // The asset folder is the DA_Code folder in the app's
                                                // external files directory. Example: code 42 gives
                                                // /storage/emulated/0/Android/data/<app>/files/42.
                                                File cacheDirectory = new File(getExternalFilesDir(null).getAbsolutePath() + File.separator + digitalAsset.getDA_Code());
                                                boolean isRemoved = removeDirectory(cacheDirectory);
                                                if (isRemoved) {
                                                    Toast.makeText(getApplicationContext(), "Digital Resources Removed successfully.", Toast.LENGTH_SHORT).show();
                                                }
                                                // The cleared state is written back to the asset
                                                // header and the downloaded-asset row is deleted, so
                                                // a reload shows the asset as not downloaded. The
                                                // InsertDA callbacks take no action.
                                                digitalAsset.setIs_Downloaded(0);
                                                digitalAsset.setDA_Offline_URL(null);
                                                mDigitalAssetRepository.setmInsertDA(new DigitalAssetRepository.InsertDA() {
                                                    @Override
                                                    public void insertDASuccess(DigitalAssets digitalAssets) {

                                                    }

                                                    @Override
                                                    public void insertDAFailure(String message) {

                                                    }
                                                });
                                                mDigitalAssetRepository.insertOrUpdateDAHeader(digitalAsset);
                                                mDigitalAssetRepository.deleteDownloadedAsset(digitalAsset.getDA_Code());
                                                mDigitalAssetListFragment.mAssetTagListAdapter.notifyItemChanged(position);
                                                // Each removal is reported with the Delete action,
                                                // just as each download is reported with Download.
                                                sendAssetDownloadLog(String.valueOf(digitalAsset.getDA_Code()), "Delete");

                                            }
                                        })
                                        .setNegativeListener("No", new iOSDialogClickListener() {
                                            @Override
                                            public void onClick(iOSDialog dialog) {
                                                dialog.dismiss();
                                                bottomSheetDialog.dismiss();
                                            }
                                        })
                                        .setSinglePositiveListener("", null)
                                        .build().show();

                            }
                        }else{
                            // Without storage permission a toast explains how to enable it and the
                            // sheet closes.
                            Toast.makeText(getApplicationContext(), "Pevonia CRM needs to access your storage. Kindly enable the storage access permission under Pevonia CRM App Info settings.", Toast.LENGTH_LONG).show();
                            bottomSheetDialog.dismiss();
                        }
                    }else{
                        // Below Android 6.0 the same download and remove flow runs with no
                        // permission check. Here a failed download closes the sheet without
                        // showing the no-file alert.
                        if (TextUtils.isEmpty(digitalAsset.getDA_Offline_URL())) {

                            final FileDownloadManager fileDownloadManager = new FileDownloadManager(DigitalAssetListActivity.this);
                            if (isChecked) {

                                new iOSDialogBuilder(context)
                                        .setTitle("Download Alert")
                                        .setSubtitle("Do you want to download ?")
                                        .setBoldPositiveLabel(false)
                                        .setCancelable(false)
                                        .setSingleButtonView(false)
                                        .setPositiveListener("Yes", new iOSDialogClickListener() {
                                            @Override
                                            public void onClick(final iOSDialog dialog) {
                                                dialog.dismiss();
                                                fileDownloadManager.setFileDescription(digitalAsset.getDA_Description());
                                                fileDownloadManager.setFileTitle(digitalAsset.getDA_Name());
                                                fileDownloadManager.setDownloadUrl(digitalAsset.getDA_Online_URL());
                                                fileDownloadManager.setDigitalAssets(digitalAsset);

                                                fileDownloadManager.setmFileDownloadListener(new FileDownloadManager.FileDownloadListener() {
                                                    @Override
                                                    public void fileDownloadSuccess(String localDownloadUrl) {

                                                        int position = mDigitalAssetListFragment.mDAList.indexOf(digitalAsset);
                                                        digitalAsset.setDA_Offline_URL(localDownloadUrl);
                                                        mDigitalAssetListFragment.mAssetTagListAdapter.notifyItemChanged(position);
                                                        sendAssetDownloadLog(String.valueOf(digitalAsset.getDA_Code()), "Download");

                                                        hideProgressDialogForDownload();

                                                    }

                                                    @Override
                                                    public void fileDownloadFailure() {
                                                        digitalAsset.setIs_Downloaded(0);
                                                        digitalAsset.setDA_Offline_URL(null);
                                                        chkBoxDownload.setChecked(false);
                                                        bottomSheetDialog.dismiss();

                                                        hideProgressDialogForDownload();

                                                    }
                                                });
                                                if (NetworkUtils.isNetworkAvailable(DigitalAssetListActivity.this)) {
                                                    showProgressDialogForDownload("Digital Resources Downloading");
                                                    fileDownloadManager.downloadTheFile();
                                                }

                                            }
                                        })
                                        .setNegativeListener("No", new iOSDialogClickListener() {
                                            @Override
                                            public void onClick(iOSDialog dialog) {
                                                chkBoxDownload.setChecked(false);
                                                dialog.dismiss();
                                            }
                                        })
                                        .setSinglePositiveListener("", null)
                                        .build().show();
                            } else {
                                fileDownloadManager.cancelDownload(digitalAsset);

                            }
                        } else {

                            new iOSDialogBuilder(context)
                                    .setTitle("Alert")
                                    .setSubtitle("Do you want to remove ?")
                                    .setBoldPositiveLabel(false)
                                    .setCancelable(false)
                                    .setSingleButtonView(false)
                                    .setPositiveListener("Yes", new iOSDialogClickListener() {
                                        @Override
                                        public void onClick(final iOSDialog dialog) {
                                            dialog.dismiss();


                                            int position = mDigitalAssetListFragment.mDAList.indexOf(digitalAsset);
                                            new File(digitalAsset.getDA_Offline_URL()).delete();
                                            File cacheDirectory = new File(getExternalFilesDir(null).getAbsolutePath() + File.separator + digitalAsset.getDA_Code());
                                            boolean isRemoved = removeDirectory(cacheDirectory);
                                            if (isRemoved) {
                                                Toast.makeText(getApplicationContext(), "Digital Resources Removed successfully.", Toast.LENGTH_SHORT).show();
                                            }
                                            digitalAsset.setIs_Downloaded(0);
                                            digitalAsset.setDA_Offline_URL(null);
                                            mDigitalAssetRepository.setmInsertDA(new DigitalAssetRepository.InsertDA() {
                                                @Override
                                                public void insertDASuccess(DigitalAssets digitalAssets) {

                                                }

                                                @Override
                                                public void insertDAFailure(String message) {

                                                }
                                            });
                                            mDigitalAssetRepository.insertOrUpdateDAHeader(digitalAsset);
                                            mDigitalAssetRepository.deleteDownloadedAsset(digitalAsset.getDA_Code());
                                            mDigitalAssetListFragment.mAssetTagListAdapter.notifyItemChanged(position);
                                            sendAssetDownloadLog(String.valueOf(digitalAsset.getDA_Code()), "Delete");

                                        }
                                    })
                                    .setNegativeListener("No", new iOSDialogClickListener() {
                                        @Override
                                        public void onClick(iOSDialog dialog) {
                                            dialog.dismiss();
                                            bottomSheetDialog.dismiss();
                                        }
                                    })
                                    .setSinglePositiveListener("", null)
                                    .build().show();

                        }
                    }
                }
            }
        });
        // One listener serves the name, play, detail and preview views, and closes the sheet after
        // each.
        View.OnClickListener bootomsheetClickListener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                switch (v.getId()) {
                    case R.id.txt_asset_detail:
                        if (!isFromStory) {
                            startActivity(new Intent(DigitalAssetListActivity.this, DigitalAssetDetailActivity.class).putExtra(getString(R.string.digitalAsset), digitalAsset));
                        } else {
                            // A story opens the vertical asset list only when it has assets;
                            // otherwise the sheet just closes.
                            if (digitalAsset.getStory().getLstStoryAssetDetails() != null && digitalAsset.getStory().getLstStoryAssetDetails().size() > 0) {
                                Intent intent = new Intent(DigitalAssetListActivity.this, DoctorsAssetsListInVerticalListActivity.class);
                                Bundle bundle = new Bundle();
                                bundle.putString("Intent_String", "StoryAssetListActivity");
                                bundle.putSerializable(getString(R.string.story), digitalAsset.getStory());
                                intent.putExtras(bundle);
                                startActivity(intent);
                            }

                        }
                        bottomSheetDialog.dismiss();
                        break;
                    case R.id.txt_asset_name:
                        if (!isFromStory) {
                            startActivity(new Intent(DigitalAssetListActivity.this, DigitalAssetDetailActivity.class).putExtra(getString(R.string.digitalAsset), digitalAsset));
                        }
                        bottomSheetDialog.dismiss();
                        break;
                    // Playback rules depend on whether the row is an asset or a story, and for
                    // assets on whether the show tab is active.
                    case R.id.txt_asset_play:
                        if (!isFromStory) {
                            // In the show tab the play list is the show list with its stories
                            // flattened. Example: show list [A, story(B,C), D] gives [A,B,C,D],
                            // and playing D starts at position 3.
                            if (mBottomNavigationView!=null&&mBottomNavigationView.getSelectedItemId() == R.id.show) {

                                ArrayList<DigitalAssets> digitalAssetsToPlay1 = new ArrayList<>();
                                for (DigitalAssets sortedDaAsset : mDigitalAssetListFragment.mDAList) {
                                    if (sortedDaAsset.getStory() == null) {
                                        digitalAssetsToPlay1.add(sortedDaAsset);
                                    } else if (sortedDaAsset.getStory() != null && sortedDaAsset.getStory().getLstStoryAssetDetails() != null && sortedDaAsset.getStory().getLstStoryAssetDetails().size() > 0) {
                                        for (DigitalAssets daAssets : sortedDaAsset.getStory().getLstStoryAssetDetails()) {
                                            digitalAssetsToPlay1.add(daAssets);
                                        }
                                    }
                                }
                                // Any HTML asset in that list without an offline copy turns play
                                // into the batch download prompt.
                                forDownloadAssets = new ArrayList<>();
                                if (digitalAssetsToPlay1.size() > 0) {
                                    for (DigitalAssets daAssets : digitalAssetsToPlay1) {
                                        if (daAssets.getDA_Type() == Constant.HTMLASSET) {
                                            if (TextUtils.isEmpty(daAssets.getDA_Offline_URL())) {
                                                forDownloadAssets.add(daAssets);
                                            }
                                        }
                                    }
                                }
                                if (forDownloadAssets != null && forDownloadAssets.size() > 0) {

                                    showPopUpForDownload();

                                } else {

                                    // Non-zip assets play straight away. Zip assets need their
                                    // offline copy first; without it, checkDownloadDigitalAsset
                                    // offers a download. Either way, direct play is allowed only
                                    // when CAN_PLAY_ASSETS_IN_SEQUENCE is No.
                                    if (!digitalAsset.getDA_Online_URL().endsWith("zip")) {

                                    if (privilegeUtil.GetPrivilegeValue(PrivilegeUtil.Previlage.CAN_PLAY_ASSETS_IN_SEQUENCE.name()).equalsIgnoreCase("No")) {
                                                Intent intentToPlay = new Intent(DigitalAssetListActivity.this, AssetPlayerActivity.class);
                                                intentToPlay.putExtra(getString(R.string.list), digitalAssetsToPlay1);
                                                intentToPlay.putExtra("CUSTOMER_OBJECT", mCustomer);
                                                intentToPlay.putExtra("IS_FROM_STORY_ASSETS", true);
                                                // The unflattened show list is passed as well, under
                                                // digitalAssetsWithStory, together with
                                                // IS_FROM_STORY_ASSETS set to true.
                                                intentToPlay.putExtra(getString(R.string.digitalAssetsWithStory), mDigitalAssetListFragment.mDAList);
                                                intentToPlay.putExtra(getString(R.string.position), digitalAssetsToPlay1.indexOf(digitalAsset));
                                                if (privilegeUtil.GetPrivilegeValue(PrivilegeUtil.Previlage.IS_DCR_PUNCH_IN_OUT_ENABLED.name()).equalsIgnoreCase("YES")) {
                                                    if (!TextUtils.isEmpty(edpunchStartTime) && !TextUtils.isEmpty(edpunchEndTime)) {
                                                        intentToPlay.putExtra("PunchEndTime", edpunchEndTime);
                                                        intentToPlay.putExtra("PunchStartTime", edpunchStartTime);
                                                    } else {
                                                        intentToPlay.putExtra("PunchStartTime", DateHelper.getCurrentDateAndTime24Hrs());
                                                    }
                                                    intentToPlay.putExtra("PunchTimeZone", DateHelper.getTimeZone("GMT"));
                                                    intentToPlay.putExtra("PunchStatus", 1);
                                                    intentToPlay.putExtra("PunchOffSet", DateHelper.getOffSet());
                                                    intentToPlay.putExtra("PunchUTCZone", DateHelper.getTimeZone("UTC"));
                                                }
                                                startActivity(intentToPlay);
                                            }else{
                                                // Shown whenever CAN_PLAY_ASSETS_IN_SEQUENCE holds
                                                // anything other than No.
                                                showErrorDialog("Digital Resources play in sequence options is enabled for you.\n you can't play this Digital Resources directly.");
                                            }
                                    }else{
                                        if (!TextUtils.isEmpty(digitalAsset.getDA_Offline_URL())) {

                                            if (privilegeUtil.GetPrivilegeValue(PrivilegeUtil.Previlage.CAN_PLAY_ASSETS_IN_SEQUENCE.name()).equalsIgnoreCase("No")) {
                                                Intent intentToPlay = new Intent(DigitalAssetListActivity.this, AssetPlayerActivity.class);
                                                intentToPlay.putExtra(getString(R.string.list), digitalAssetsToPlay1);
                                                intentToPlay.putExtra("CUSTOMER_OBJECT", mCustomer);
                                                intentToPlay.putExtra("IS_FROM_STORY_ASSETS", true);
                                                intentToPlay.putExtra(getString(R.string.digitalAssetsWithStory), mDigitalAssetListFragment.mDAList);
                                                intentToPlay.putExtra(getString(R.string.position), digitalAssetsToPlay1.indexOf(digitalAsset));
                                                if (privilegeUtil.GetPrivilegeValue(PrivilegeUtil.Previlage.IS_DCR_PUNCH_IN_OUT_ENABLED.name()).equalsIgnoreCase("YES")) {
                                                    if (!TextUtils.isEmpty(edpunchStartTime) && !TextUtils.isEmpty(edpunchEndTime)) {
                                                        intentToPlay.putExtra("PunchEndTime", edpunchEndTime);
                                                        intentToPlay.putExtra("PunchStartTime", edpunchStartTime);
                                                    } else {
                                                        intentToPlay.putExtra("PunchStartTime", DateHelper.getCurrentDateAndTime24Hrs());
                                                    }
                                                    intentToPlay.putExtra("PunchTimeZone", DateHelper.getTimeZone("GMT"));
                                                    intentToPlay.putExtra("PunchStatus", 1);
                                                    intentToPlay.putExtra("PunchOffSet", DateHelper.getOffSet());
                                                    intentToPlay.putExtra("PunchUTCZone", DateHelper.getTimeZone("UTC"));
                                                }
                                                startActivity(intentToPlay);
                                            }else{
                                                        showErrorDialog("Digital Resources play in sequence options is enabled for you.\n you can't play this Digital Resources directly.");
                                                    }
                                        } else {
                                            checkDownloadDigitalAsset(digitalAsset);
                                        }
                                    }
                                }

                            } else {

                                // Outside the show tab, the play list is mDAList without the zip
                                // assets that lack an offline copy. Example: [A, Z(zip, not
                                // downloaded), B] becomes [A, B], and playing B starts at position
                                // 1.
                                ArrayList<DigitalAssets> digitalAssetsToPlay = new ArrayList<>();
                                for (DigitalAssets assets : mDAList) {
                                    if(assets.getDA_Online_URL().endsWith("zip")) {
                                        if (!TextUtils.isEmpty(assets.getDA_Offline_URL())) {
                                            digitalAssetsToPlay.add(assets);
                                        }
                                }else {
                                    digitalAssetsToPlay.add(assets);
                                    }
                                }
                                // The same zip and sequence rules as in the show tab apply, but
                                // positions index this filtered list.
                                if (!digitalAsset.getDA_Online_URL().endsWith("zip")) {
                                    if (privilegeUtil.GetPrivilegeValue(PrivilegeUtil.Previlage.CAN_PLAY_ASSETS_IN_SEQUENCE.name()).equalsIgnoreCase("No")) {
                                        Intent intentToPlay = new Intent(DigitalAssetListActivity.this, AssetPlayerActivity.class);
                                        intentToPlay.putExtra(getString(R.string.list), digitalAssetsToPlay);
                                        intentToPlay.putExtra("CUSTOMER_OBJECT", mCustomer);
                                        intentToPlay.putExtra(getString(R.string.position), digitalAssetsToPlay.indexOf(digitalAsset));
                                        if (privilegeUtil.GetPrivilegeValue(PrivilegeUtil.Previlage.IS_DCR_PUNCH_IN_OUT_ENABLED.name()).equalsIgnoreCase("YES")) {
                                            if (!TextUtils.isEmpty(edpunchStartTime) && !TextUtils.isEmpty(edpunchEndTime)) {
                                                intentToPlay.putExtra("PunchEndTime", edpunchEndTime);
                                                intentToPlay.putExtra("PunchStartTime", edpunchStartTime);
                                            } else {
                                                intentToPlay.putExtra("PunchStartTime", DateHelper.getCurrentDateAndTime24Hrs());
                                            }
                                            intentToPlay.putExtra("PunchTimeZone", DateHelper.getTimeZone("GMT"));
                                            intentToPlay.putExtra("PunchStatus", 1);
                                            intentToPlay.putExtra("PunchOffSet", DateHelper.getOffSet());
                                            intentToPlay.putExtra("PunchUTCZone", DateHelper.getTimeZone("UTC"));
                                        }
                                        startActivity(intentToPlay);
                                    }else{
                                        showErrorDialog("Digital Resources play in sequence options is enabled for you.\n you can't play this Digital Resources directly.");

                                    }
                                }else{
                                    if (!TextUtils.isEmpty(digitalAsset.getDA_Offline_URL())) {

                                        if (privilegeUtil.GetPrivilegeValue(PrivilegeUtil.Previlage.CAN_PLAY_ASSETS_IN_SEQUENCE.name()).equalsIgnoreCase("No")) {
                                            Intent intentToPlay = new Intent(DigitalAssetListActivity.this, AssetPlayerActivity.class);
                                            intentToPlay.putExtra(getString(R.string.list), digitalAssetsToPlay);
                                            intentToPlay.putExtra("CUSTOMER_OBJECT", mCustomer);
                                            intentToPlay.putExtra(getString(R.string.position), digitalAssetsToPlay.indexOf(digitalAsset));
                                            if (privilegeUtil.GetPrivilegeValue(PrivilegeUtil.Previlage.IS_DCR_PUNCH_IN_OUT_ENABLED.name()).equalsIgnoreCase("YES")) {
                                                if (!TextUtils.isEmpty(edpunchStartTime) && !TextUtils.isEmpty(edpunchEndTime)) {
                                                    intentToPlay.putExtra("PunchEndTime", edpunchEndTime);
                                                    intentToPlay.putExtra("PunchStartTime", edpunchStartTime);
                                                } else {
                                                    intentToPlay.putExtra("PunchStartTime", DateHelper.getCurrentDateAndTime24Hrs());
                                                }
                                                intentToPlay.putExtra("PunchTimeZone", DateHelper.getTimeZone("GMT"));
                                                intentToPlay.putExtra("PunchStatus", 1);
                                                intentToPlay.putExtra("PunchOffSet", DateHelper.getOffSet());
                                                intentToPlay.putExtra("PunchUTCZone", DateHelper.getTimeZone("UTC"));
                                            }
                                            startActivity(intentToPlay);
                                        }else{
                                            showErrorDialog("Digital Resources play in sequence options is enabled for you.\n you can't play this Digital Resources directly.");

                                        }
                                    } else {
                                        checkDownloadDigitalAsset(digitalAsset);
                                    }
                                }

                            }
                        } else {

                            // Playing a story checks the whole show list for pending HTML
                            // downloads, then plays the flattened show list.
                            ArrayList<DigitalAssets> digitalAssetsToPlay1 = new ArrayList<>();
                            forDownloadAssets = new ArrayList<>();
                            for (DigitalAssets sortedDaAsset : mDigitalAssetListFragment.mDAList) {
                                if (sortedDaAsset.getStory() == null) {
                                    if (sortedDaAsset.getDA_Type() == Constant.HTMLASSET) {
                                        if (TextUtils.isEmpty(sortedDaAsset.getDA_Offline_URL())) {
                                            forDownloadAssets.add(sortedDaAsset);
                                        }
                                    }
                                } else if (sortedDaAsset.getStory() != null && sortedDaAsset.getStory().getLstStoryAssetDetails() != null) {
                                    for (DigitalAssets daAssets : sortedDaAsset.getStory().getLstStoryAssetDetails()) {
                                        if (daAssets.getDA_Type() == Constant.HTMLASSET) {
                                            if (TextUtils.isEmpty(daAssets.getDA_Offline_URL())) {
                                                forDownloadAssets.add(daAssets);
                                            }
                                        }
                                    }
                                }
                            }
                            if (forDownloadAssets != null && forDownloadAssets.size() > 0) {
                                showPopUpForDownload();
                            } else {
                                for (DigitalAssets daSortedAsset : mDigitalAssetListFragment.mDAList) {
                                    if (daSortedAsset.getStory() == null) {
                                        digitalAssetsToPlay1.add(daSortedAsset);
                                    } else if (daSortedAsset.getStory() != null && daSortedAsset.getStory().getLstStoryAssetDetails() != null) {
                                        for (DigitalAssets daAssets : daSortedAsset.getStory().getLstStoryAssetDetails()) {
                                            digitalAssetsToPlay1.add(daAssets);
                                        }
                                    }
                                }
                                Intent intentToPlay = new Intent(DigitalAssetListActivity.this, AssetPlayerActivity.class);
                                intentToPlay.putExtra(getString(R.string.list), digitalAssetsToPlay1);
                                intentToPlay.putExtra("IS_FROM_STORY_ASSETS", true);
                                intentToPlay.putExtra(getString(R.string.digitalAssetsWithStory), mDigitalAssetListFragment.mDAList);
                                intentToPlay.putExtra("CUSTOMER_OBJECT", mCustomer);
                                // A story starts playing from its first asset. A story with no
                                // assets in getLstStoryAssetDetails starts at position 0.
                                intentToPlay.putExtra(getString(R.string.position), (digitalAsset.getStory().getLstStoryAssetDetails() != null && digitalAsset.getStory().getLstStoryAssetDetails().size() > 0) ? digitalAssetsToPlay1.indexOf(digitalAsset.getStory().getLstStoryAssetDetails().get(0)) : 0);
                                if (privilegeUtil.GetPrivilegeValue(PrivilegeUtil.Previlage.IS_DCR_PUNCH_IN_OUT_ENABLED.name()).equalsIgnoreCase("YES")) {
                                    if (!TextUtils.isEmpty(edpunchStartTime) && !TextUtils.isEmpty(edpunchEndTime)) {
                                        intentToPlay.putExtra("PunchEndTime", edpunchEndTime);
                                        intentToPlay.putExtra("PunchStartTime", edpunchStartTime);
                                    } else {
                                        intentToPlay.putExtra("PunchStartTime", DateHelper.getCurrentDateAndTime24Hrs());
                                    }
                                    intentToPlay.putExtra("PunchTimeZone", DateHelper.getTimeZone("GMT"));
                                    intentToPlay.putExtra("PunchStatus", 1);
                                    intentToPlay.putExtra("PunchOffSet", DateHelper.getOffSet());
                                    intentToPlay.putExtra("PunchUTCZone", DateHelper.getTimeZone("UTC"));
                                }
                                startActivity(intentToPlay);
                            }

                            }

                        bottomSheetDialog.dismiss();

                        break;
                    // Preview builds its list the same way play does, but it sends no customer,
                    // sets "is preview" to 1, adds no punch extras, and is not limited by the
                    // sequence privilege. Until the user has ticked the acknowledgement in
                    // showDigitalAssetPreviewAlert, that alert is shown first.
                    case R.id.txt_asset_preview:
                        if (!isFromStory) {
                            if (mBottomNavigationView!=null&&mBottomNavigationView.getSelectedItemId() == R.id.show) {
                                // Preference set by the preview alert's checkbox; once it is true,
                                // previews start without the warning.
                                if (PreferenceUtils.getDigitalAssetPreviewAlert(context)) {
                                    ArrayList<DigitalAssets> digitalAssetsToPlay1 = new ArrayList<>();
                                    forDownloadAssets = new ArrayList<>();
                                    for (DigitalAssets sortedDaAsset : mDigitalAssetListFragment.mDAList) {
                                        if (sortedDaAsset.getStory() == null) {
                                            if (sortedDaAsset.getDA_Type() == Constant.HTMLASSET) {
                                                if (TextUtils.isEmpty(sortedDaAsset.getDA_Offline_URL())) {
                                                    forDownloadAssets.add(sortedDaAsset);
                                                }
                                            }
                                        } else if (sortedDaAsset.getStory() != null && sortedDaAsset.getStory().getLstStoryAssetDetails() != null) {
                                            for (DigitalAssets daAssets : sortedDaAsset.getStory().getLstStoryAssetDetails()) {
                                                if (daAssets.getDA_Type() == Constant.HTMLASSET) {
                                                    if (TextUtils.isEmpty(daAssets.getDA_Offline_URL())) {
                                                        forDownloadAssets.add(daAssets);
                                                    }
                                                }
                                            }
                                        }
                                    }
                                    if (forDownloadAssets != null && forDownloadAssets.size() > 0) {
                                        showPopUpForDownload();
                                    } else {
                                        for (DigitalAssets daSortedAsset : mDigitalAssetListFragment.mDAList) {
                                            if (daSortedAsset.getStory() == null) {
                                                digitalAssetsToPlay1.add(daSortedAsset);
                                            } else if (daSortedAsset.getStory() != null && daSortedAsset.getStory().getLstStoryAssetDetails() != null) {
                                                for (DigitalAssets daAssets : daSortedAsset.getStory().getLstStoryAssetDetails()) {
                                                    digitalAssetsToPlay1.add(daAssets);
                                                }
                                            }
                                        }
                                        // Non-zip assets preview directly, zip assets need an
                                        // offline copy, and a zip asset without one goes to
                                        // checkDownloadDigitalAsset.
                                        if (!digitalAsset.getDA_Online_URL().endsWith("zip")) {
                                            Customer customer = new Customer();
                                            Intent intent = new Intent(DigitalAssetListActivity.this, AssetPlayerActivity.class);
                                            intent.putExtra(getString(R.string.list), digitalAssetsToPlay1);
                                            // The cast picks the Serializable overload of
                                            // putExtra, so CUSTOMER_OBJECT is sent explicitly
                                            // empty for a preview.
                                            intent.putExtra("CUSTOMER_OBJECT", (Serializable) null);
                                            intent.putExtra("is preview", 1);
                                            intent.putExtra("IS_FROM_STORY_ASSETS", true);
                                            intent.putExtra(getString(R.string.digitalAssetsWithStory), mDigitalAssetListFragment.mDAList);
                                            intent.putExtra(getString(R.string.position), digitalAssetsToPlay1.indexOf(digitalAsset));
                                            startActivity(intent);
                                        } else if (!TextUtils.isEmpty(digitalAsset.getDA_Offline_URL())) {
                                            Customer customer = new Customer();
                                            Intent intent = new Intent(DigitalAssetListActivity.this, AssetPlayerActivity.class);
                                            intent.putExtra(getString(R.string.list), digitalAssetsToPlay1);
                                            intent.putExtra("CUSTOMER_OBJECT", (Serializable) null);
                                            intent.putExtra("is preview", 1);
                                            intent.putExtra("IS_FROM_STORY_ASSETS", true);
                                            intent.putExtra(getString(R.string.digitalAssetsWithStory), mDigitalAssetListFragment.mDAList);
                                            intent.putExtra(getString(R.string.position), digitalAssetsToPlay1.indexOf(digitalAsset));
                                            startActivity(intent);
                                        } else {
                                            checkDownloadDigitalAsset(digitalAsset);
                                        }
                                    }
                                } else {
                                    showDigitalAssetPreviewAlert(digitalAsset);
                                }
                            } else {
                                if (PreferenceUtils.getDigitalAssetPreviewAlert(context)) {
                                    ArrayList<DigitalAssets> digitalAssetsToPlay = new ArrayList<>();
                                    // As with play outside the show tab, zip assets that are not
                                    // downloaded are left out of the preview list.
                                    for (DigitalAssets assets : mDAList) {
                                        if(assets.getDA_Online_URL().endsWith("zip")) {
                                            if (!TextUtils.isEmpty(assets.getDA_Offline_URL())) {
                                                digitalAssetsToPlay.add(assets);
                                            }
                                        }else{
                                            digitalAssetsToPlay.add(assets);
                                        }
                                    }
                                    if(!digitalAsset.getDA_Online_URL().endsWith("zip")) {
                                        Customer customer = new Customer();
                                        Intent intent = new Intent(DigitalAssetListActivity.this, AssetPlayerActivity.class);
                                        intent.putExtra(getString(R.string.list), digitalAssetsToPlay);
                                        intent.putExtra("CUSTOMER_OBJECT", (Serializable) null);
                                        intent.putExtra("is preview", 1);
                                        intent.putExtra(getString(R.string.position), digitalAssetsToPlay.indexOf(digitalAsset));
                                        startActivity(intent);
                                    }else if(!TextUtils.isEmpty(digitalAsset.getDA_Offline_URL())) {
                                        Customer customer = new Customer();
                                        Intent intent = new Intent(DigitalAssetListActivity.this, AssetPlayerActivity.class);
                                        intent.putExtra(getString(R.string.list), digitalAssetsToPlay);
                                        intent.putExtra("CUSTOMER_OBJECT", (Serializable) null);
                                        intent.putExtra("is preview", 1);
                                        intent.putExtra(getString(R.string.position), digitalAssetsToPlay.indexOf(digitalAsset));
                                        startActivity(intent);
                                    }else{
                                        checkDownloadDigitalAsset(digitalAsset);
                                    }
                                } else {
                                    showDigitalAssetPreviewAlert(digitalAsset);
                                }

                            }
                        } else {
                            // A story preview runs the same pending-download check over the whole
                            // show list, then previews the flattened list.
                            ArrayList<DigitalAssets> digitalAssetsToPlay1 = new ArrayList<>();
                            forDownloadAssets = new ArrayList<>();
                            for (DigitalAssets sortedDaAsset : mDigitalAssetListFragment.mDAList) {
                                if (sortedDaAsset.getStory() == null) {
                                    if (sortedDaAsset.getDA_Type() == Constant.HTMLASSET) {
                                        if (TextUtils.isEmpty(sortedDaAsset.getDA_Offline_URL())) {
                                            forDownloadAssets.add(sortedDaAsset);
                                        }
                                    }
                                } else if (sortedDaAsset.getStory() != null && sortedDaAsset.getStory().getLstStoryAssetDetails() != null) {
                                    for (DigitalAssets daAssets : sortedDaAsset.getStory().getLstStoryAssetDetails()) {
                                        if (daAssets.getDA_Type() == Constant.HTMLASSET) {
                                            if (TextUtils.isEmpty(daAssets.getDA_Offline_URL())) {
                                                forDownloadAssets.add(daAssets);
                                            }
                                        }
                                    }
                                }
                            }
                            if (forDownloadAssets != null && forDownloadAssets.size() > 0) {
                                showPopUpForDownload();
                            } else {
                                for (DigitalAssets daSortedAsset : mDigitalAssetListFragment.mDAList) {
                                    if (daSortedAsset.getStory() == null) {
                                        digitalAssetsToPlay1.add(daSortedAsset);
                                    } else if (daSortedAsset.getStory() != null && daSortedAsset.getStory().getLstStoryAssetDetails() != null) {
                                        for (DigitalAssets daAssets : daSortedAsset.getStory().getLstStoryAssetDetails()) {
                                            digitalAssetsToPlay1.add(daAssets);
                                        }
                                    }
                                }
                                Customer customer = new Customer();
                                Intent intent = new Intent(DigitalAssetListActivity.this, AssetPlayerActivity.class);
                                intent.putExtra(getString(R.string.list), digitalAssetsToPlay1);
                                intent.putExtra("CUSTOMER_OBJECT", (Serializable) null);
                                intent.putExtra("is preview", 1);
                                intent.putExtra("IS_FROM_STORY_ASSETS", true);
                                intent.putExtra(getString(R.string.digitalAssetsWithStory), mDigitalAssetListFragment.mDAList);
                                // As with play, a story preview starts at its first asset, or at
                                // position 0 when the story has none.
                                intent.putExtra(getString(R.string.position), (digitalAsset.getStory().getLstStoryAssetDetails() != null && digitalAsset.getStory().getLstStoryAssetDetails().size() > 0) ? digitalAssetsToPlay1.indexOf(digitalAsset.getStory().getLstStoryAssetDetails().get(0)) : 0);
                                startActivity(intent);
                            }

                        }
                        bottomSheetDialog.dismiss();

                        break;
                }

            }
        };
        txtAssetName.setOnClickListener(bootomsheetClickListener);
        txtAssetPlay.setOnClickListener(bootomsheetClickListener);
        txtAssetDetail.setOnClickListener(bootomsheetClickListener);
        txtAssetPreview.setOnClickListener(bootomsheetClickListener);
        bottomSheetDialog.show();


        // Expanded after show(), so the whole sheet is visible rather than only its peek height.
        BottomSheetBehavior behavior = BottomSheetBehavior.from(((FrameLayout) bottomSheetDialog.findViewById(R.id.design_bottom_sheet)));
        behavior.setState(BottomSheetBehavior.STATE_EXPANDED);

    }

    /**
     * Downloads every selected asset in mDAList that has no offline copy, one at a time. It then
     * clears all selections and redraws the list in plain mode at once, without waiting for the
     * downloads.
     */
    public void downloadAssets() {
        List<DigitalAssets> checkedDigitalAssets = new ArrayList<>();
        yetToDownloadedAssetList=new ArrayList<>();
        for (DigitalAssets tagAssets : mDAList) {
            if (tagAssets.isSelected()) {
                if(TextUtils.isEmpty(tagAssets.getDA_Offline_URL())) {
                    checkedDigitalAssets.add(tagAssets);
                    yetToDownloadedAssetList.add(tagAssets);
                }
            }
        }
        downloadedAssets=0;
        // only the first one is started here; the rest follow one by one from the success callback
        for (DigitalAssets yetToDownloadedAsset : yetToDownloadedAssetList) {
            downloadAssetSync(yetToDownloadedAsset);
            break;
        }
        // Selections are cleared right after the first download starts; the chain works from
        // yetToDownloadedAssetList, not from the selection flags.
        for (DigitalAssets digitalAssets : mDAList) {
            digitalAssets.setSelected(false);
        }
        selectedCount=0;
        mDigitalAssetListFragment.refreshAdapter(mDAList,false);
    }

    /**
     * Downloads one asset of the yetToDownloadedAssetList chain and, on success, starts the next.
     * Example with three assets: the counter goes to 1, 2 and 3; after 1 and 2 it downloads index
     * 1 and then index 2, and after 3 it resets to 0 and hides the spinner. A failure shows a
     * toast, hides the spinner and ends the chain.
     */
    void downloadAssetSync(final DigitalAssets digitalAsset){
        FileDownloadManager fileDownloadManager = new FileDownloadManager(this);
        fileDownloadManager.setFileDescription(digitalAsset.getDA_Description());
        fileDownloadManager.setFileTitle(digitalAsset.getDA_Name());
        fileDownloadManager.setDownloadUrl(digitalAsset.getDA_Online_URL());
        fileDownloadManager.setDigitalAssets(digitalAsset);
        fileDownloadManager.setmFileDownloadListener(new FileDownloadManager.FileDownloadListener() {
            @Override
            public void fileDownloadSuccess(String localFileUrl) {

                // The row is found in the fragment's list, so only that row redraws.
                int position = mDigitalAssetListFragment.mDAList.indexOf(digitalAsset);
                digitalAsset.setDA_Offline_URL(localFileUrl);
                mDigitalAssetListFragment.mAssetTagListAdapter.notifyItemChanged(position);
                sendAssetDownloadLog(String.valueOf(digitalAsset.getDA_Code()), "Download");
                downloadedAssets++;
                if(yetToDownloadedAssetList!=null&&yetToDownloadedAssetList.size()>downloadedAssets) {
                    downloadAssetSync(yetToDownloadedAssetList.get(downloadedAssets));
                    Log.d("parm total asset",String.valueOf(yetToDownloadedAssetList.size()));
                    Log.d("parm downloaded asset",String.valueOf(downloadedAssets));
                }else{
                    downloadedAssets=0;
                    hideProgressDialogForDownload();
                }
            }

            @Override
            public void fileDownloadFailure() {
                Toast.makeText(getApplicationContext(), "Network error, try again.", Toast.LENGTH_SHORT).show();
                hideProgressDialogForDownload();
            }
        });
        // The spinner is shown only when it is not already visible, so one spinner covers the
        // whole chain. With no network this asset is not started, and no callback continues the
        // chain.
        if (NetworkUtils.isNetworkAvailable(this) && digitalAsset != null) {
            if(progressDialog!=null&&!progressDialog.isShowing()) {
                showProgressDialogForDownload("Digital Resources Downloading");
            }
            fileDownloadManager.downloadTheFile();

        }

    }


    /**
     * Caches the menu items that the rest of the activity toggles, and attaches the search
     * listener. Done appears only in add-story mode. Play and search depend on the current asset
     * fragment's list: when it has items, the standalone module shows search and a visit shows
     * play; when it is empty, play is hidden.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_digital_asset_list, menu);
        mSearchView = menu.findItem(R.id.search);
        mPlay=menu.findItem(R.id.play);
        mAdd=menu.findItem(R.id.add);
        mDone = menu.findItem(R.id.done);
        deleteShowList=menu.findItem(R.id.deleteShowlist);
        SearchView searchView = (SearchView) MenuItemCompat.getActionView(mSearchView);
        searchView.clearFocus();
        searchView.setIconifiedByDefault(true);
        searchView.setOnQueryTextListener(queryTextListener);

        if (isFromAddStory) {
            mDone.setVisible(true);
        } else {
            mDone.setVisible(false);
        }
        if(mDigitalAssetListFragment!=null&&mDigitalAssetListFragment.mDAList.size()>0){
             if(isFromDigitalAssets){
                 mPlay.setVisible(false);
                 mSearchView.setVisible(true);
             }else{
                 mSearchView.setVisible(false);
                 mPlay.setVisible(true);
             }


        }else{
            mPlay.setVisible(false);
        }
        // Repeats the delete-item rule from loadAssetTags, whose own check is skipped while the
        // menu is not yet built.
        if (isForShowList) {
            if (mDAList!=null&&mDAList.size()>0){
                if (deleteShowList != null) {
                    boolean isNotDAOnlyShowList = false;
                    for (DigitalAssets digitalAssets : mDigitalAssetRepository.getDAShowListOrderWise()) {
                        if (digitalAssets.getDA_Code() > 0) {
                            isNotDAOnlyShowList = true;
                        }
                    }
                    if (isNotDAOnlyShowList) {
                        deleteShowList.setVisible(true);
                    } else {
                        deleteShowList.setVisible(false);
                    }
                }
            }
        }else{
            if(deleteShowList!=null) {
                deleteShowList.setVisible(false);
            }
        }
        return true;
    }






    /**
     * First step of the refresh chain: fetches asset headers from the service, bulk inserts them,
     * then fetches details. A failure only stops the swipe refresh spinners.
     */
    public void downloadDigitalAssetsHeader() {
        final DigitalAssetRepository digitalAssetRepository = new DigitalAssetRepository(this);
        digitalAssetRepository.setGetDigitalAssetAPIListenerCB(new DigitalAssetRepository.GetDigitalAssetAPIListenerCB() {
            @Override
            public void getDigitalAssetDataSuccessCB(List<DigitalAssets> digitalAssets) {
                digitalAssetRepository.DAHeaderBulkInsert(digitalAssets);
                downloadDigitalAssetsDetails();
            }

            @Override
            public void getDigitalAssetDataFailureCB(String message) {
                mDigitalAssetListFragment.mSwipeRefreshLayout.setRefreshing(false);
                if(mStoryListFragment!=null)
                mStoryListFragment.mSwipeRefreshLayout.setRefreshing(false);
            }
        });
        // Sends an empty last sync date, version 0 and a mobile flag of 1, along with the stored
        // company, user and region codes.
        String lastSyncDate = "";
        int version = 0;
        int isFromMobile = 1;
        digitalAssetRepository.getDigitalAssetHeaderService(PreferenceUtils.getCompanyCode(this), PreferenceUtils.getUserCode(this), PreferenceUtils.getRegionCode(this), lastSyncDate, version, isFromMobile);
    }

    /**
     * Second step: stores the tag details and reloads assets from the database. It then either
     * fetches MC stories, when IS_MC_STORY_ENABLED is YES, or stops the refresh spinners.
     */
    public void downloadDigitalAssetsDetails() {
        final DigitalAssetRepository digitalAssetRepository = new DigitalAssetRepository(this);
        digitalAssetRepository.setGetDigitalAssetAPIListenerCB(new DigitalAssetRepository.GetDigitalAssetAPIListenerCB() {
            @Override
            public void getDigitalAssetDataSuccessCB(List<DigitalAssets> digitalAssets) {
                if (digitalAssets != null && digitalAssets.size() > 0) {
                    digitalAssetRepository.DATagDetailsBulkInsert(digitalAssets);
                }
                loadDAFromDB();
                String isMCStoryEnabled = privilegeUtil.GetPrivilegeValue(PrivilegeUtil.Previlage.IS_MC_STORY_ENABLED.name());
                if (isMCStoryEnabled != null && isMCStoryEnabled.equalsIgnoreCase("YES")) {
                    downLoadMCStories();
                }else{
                    mDigitalAssetListFragment.mSwipeRefreshLayout.setRefreshing(false);
                    if(mStoryListFragment!=null) {
                        mStoryListFragment.mSwipeRefreshLayout.setRefreshing(false);
                    }

                }
                selectedCount=0;
                // The asset fragment is refreshed only outside the show tab; the show tab keeps
                // its ordered list.
                if(!showingShowList){
                    if(!isFromDigitalAssets) {
                        mDigitalAssetListFragment.refreshAdapter(mDAList, mBottomNavigationView.getSelectedItemId() == R.id.show);
                    }else{
                        mDigitalAssetListFragment.refreshAdapter(mDAList,  false);
                    }
                }
                mDigitalAssetListFragment.mSwipeRefreshLayout.setRefreshing(false);
                if(mStoryListFragment!=null) {
                    mStoryListFragment.mSwipeRefreshLayout.setRefreshing(false);
                }

            }

            @Override
            public void getDigitalAssetDataFailureCB(String message) {
                mDigitalAssetListFragment.mSwipeRefreshLayout.setRefreshing(false);

                if(mStoryListFragment!=null) {
                    mStoryListFragment.mSwipeRefreshLayout.setRefreshing(false);
                }

            }
        });
        String lastSyncDate = "";
        int version = 0;
        int isFromMobile = 1;
        digitalAssetRepository.getDigitalAssetDetailListService(PreferenceUtils.getCompanyCode(this), PreferenceUtils.getUserCode(this), PreferenceUtils.getRegionCode(this), lastSyncDate, version, isFromMobile);
    }

       /**
        * Third step: a non-empty story list replaces the stored story details and headers, then
        * the stories are added to the show list and the story fragment reloads. An empty list or a
        * failure only stops the spinners.
        */
       private void downLoadMCStories() {
        final DigitalAssetRepository digitalAssetRepository = new DigitalAssetRepository(this);
        digitalAssetRepository.setGetStory(new DigitalAssetRepository.GetStory() {
            @Override
            public void GetStorySuccess(List<Story> storyList) {

                if(storyList!=null&&storyList.size()>0){
                    digitalAssetRepository.deleteMCStoryDetails();
                    digitalAssetRepository.insertMCStoryHeader(storyList,true);
                    if(mDigitalAssetListFragment.mSwipeRefreshLayout!=null)
                    mDigitalAssetListFragment.mSwipeRefreshLayout.setRefreshing(false);
                    List<DigitalAssets> digitalAssetsShowTemp = digitalAssetRepository.getDAShowListOrderWise();
                    if (digitalAssetsShowTemp != null && digitalAssetsShowTemp.size() > 0) {
                        for (Story story : storyList) {
                            // Only stories for which checkStoryExits returns 0 are appended, each
                            // at one more than the maximum order, which is read again for every
                            // story.
                            if(digitalAssetRepository.checkStoryExits(story.getStory_Id())==0){
                                int order = digitalAssetRepository.getMaxValueDisplayOrder();
                                DigitalAssets digitalAsset1=new DigitalAssets();
                                digitalAsset1.setDisplay_Order(order + 1);
                                digitalAsset1.setStory(story);
                                digitalAssetRepository.insertDAShowListOrder(digitalAsset1);
                            }
                        }
                    }else{
                        // With an empty show list, stories are numbered from 1 in list order, so
                        // three stories get orders 1, 2 and 3.
                        int order=1;

                        for (Story story : storyList) {

                                DigitalAssets digitalAsset1=new DigitalAssets();
                                digitalAsset1.setStory(story);
                                digitalAsset1.setDisplay_Order(order);
                                digitalAssetRepository.insertDAShowListOrder(digitalAsset1);
                                order++;
                        }
                    }
                    if(mStoryListFragment!=null) {
                        mStoryListFragment.mSwipeRefreshLayout.setRefreshing(false);
                        mStoryListFragment.loadMCStories();
                    }

                }else{
                    mDigitalAssetListFragment.mSwipeRefreshLayout.setRefreshing(false);
                    if(mStoryListFragment!=null) {
                        mStoryListFragment.mSwipeRefreshLayout.setRefreshing(false);
                        mStoryListFragment.loadMCStories();
                    }

                }

            }

            @Override
            public void GetStoryFailure(String Message) {

                mDigitalAssetListFragment.mSwipeRefreshLayout.setRefreshing(false);
                if(mStoryListFragment!=null) {
                    mStoryListFragment.mSwipeRefreshLayout.setRefreshing(false);
                }
            }

        });
            digitalAssetRepository.getMCStoriesList();




    }

    void showToast(String message, int duration) {
        Toast.makeText(this, message, duration).show();
    }

    /**
     * Before offering a download, asks DownloadManager for running downloads and compares each
     * one's URI with the asset's online URL. A match only shows a please-wait toast. No match, or
     * no running download at all, shows the download prompt, whose Yes goes through the storage
     * permission check to downloadAssetBasedOnDA.
     */
    public void checkDownloadDigitalAsset(final DigitalAssets digitalAssets) {
        DownloadManager dm = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        Cursor c = dm.query(new DownloadManager.Query().setFilterByStatus(DownloadManager.STATUS_RUNNING));
        if (c != null && c.getCount() > 0) {
            c.moveToFirst();
            boolean isMatch = false;
            do {
                // The !isMatch term only stops the flag from being set again; the loop still
                // visits every running download.
                if (digitalAssets.getDA_Online_URL().equals(c.getString(c.getColumnIndex(DownloadManager.COLUMN_URI))) && !isMatch) {
                    isMatch = true;
                }
            } while (c.moveToNext());
            // The cursor is closed in both branches before any dialog opens.
            c.close();
            if (!isMatch) {

                new iOSDialogBuilder(this)
                        .setTitle("Download Alert")
                        .setSubtitle(getString(R.string.this_asset_played_after_downloading))
                        .setBoldPositiveLabel(false)
                        .setCancelable(false)
                        .setSingleButtonView(false)
                        .setPositiveListener("Yes", new iOSDialogClickListener() {
                            @Override
                            public void onClick(iOSDialog dialog) {
                                dialog.dismiss();
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                    int hasWriteExternalStoragePermission = ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                                    if (hasWriteExternalStoragePermission == PackageManager.PERMISSION_GRANTED) {
                                        downloadAssetBasedOnDA(digitalAssets);

                                    } else {
                                        Toast.makeText(getApplicationContext(), "Pevonia CRM needs to access your storage. Kindly enable the storage access permission under Pevonia CRM App Info settings.", Toast.LENGTH_LONG).show();
                                    }
                                } else {
                                    downloadAssetBasedOnDA(digitalAssets);
                                }
                            }
                        })
                        .setNegativeListener("No", new iOSDialogClickListener() {
                            @Override
                            public void onClick(iOSDialog dialog) {
                                dialog.dismiss();
                            }
                        })
                        .setSinglePositiveListener("OK", null)
                        .build().show();
            } else {
                Toast.makeText(this, "Please wait your Digital Resources is being downloaded", Toast.LENGTH_SHORT).show();
            }
        } else {
            if (c != null) {
                c.close();
            }
            new iOSDialogBuilder(context)
                    .setTitle("Download Alert")
                    .setSubtitle(getString(R.string.this_asset_played_after_downloading))
                    .setBoldPositiveLabel(false)
                    .setCancelable(false)
                    .setSingleButtonView(false)
                    .setPositiveListener("Yes", new iOSDialogClickListener() {
                        @Override
                        public void onClick(iOSDialog dialog) {
                            dialog.dismiss();
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                int hasWriteExternalStoragePermission = ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                                if (hasWriteExternalStoragePermission == PackageManager.PERMISSION_GRANTED) {
                                    downloadAssetBasedOnDA(digitalAssets);
                                }else{
                                    Toast.makeText(getApplicationContext(), "Pevonia CRM needs to access your storage. Kindly enable the storage access permission under Pevonia CRM App Info settings.", Toast.LENGTH_LONG).show();
                                }
                            } else {
                                downloadAssetBasedOnDA(digitalAssets);
                            }
                        }
                    })
                    .setNegativeListener("No", new iOSDialogClickListener() {
                        @Override
                        public void onClick(iOSDialog dialog) {
                            dialog.dismiss();
                        }
                    })
                    .setSinglePositiveListener("", null)
                    .build().show();
        }
    }

    /**
     * Single download started from the play and preview paths. On success the row shows its
     * offline state and a Download log is sent; a failure shows a network toast.
     */
    public void downloadAssetBasedOnDA(final DigitalAssets digitalAssets) {

        FileDownloadManager fileDownloadManager = new FileDownloadManager(this);
        fileDownloadManager.setFileDescription(digitalAssets.getDA_Description());
        fileDownloadManager.setFileTitle(digitalAssets.getDA_Name());
        fileDownloadManager.setDownloadUrl(digitalAssets.getDA_Online_URL());
        fileDownloadManager.setDigitalAssets(digitalAssets);

        fileDownloadManager.setmFileDownloadListener(new FileDownloadManager.FileDownloadListener() {
            @Override
            public void fileDownloadSuccess(String localDownloadUrl) {
                int position = mDigitalAssetListFragment.mDAList.indexOf(digitalAssets);
                digitalAssets.setDA_Offline_URL(localDownloadUrl);
                mDigitalAssetListFragment.mAssetTagListAdapter.notifyItemChanged(position);

                hideProgressDialogForDownload();
                sendAssetDownloadLog(String.valueOf(digitalAssets.getDA_Code()), "Download");


            }

            @Override
            public void fileDownloadFailure() {
                Toast.makeText(getApplicationContext(), "Network error, try again.", Toast.LENGTH_SHORT).show();
                hideProgressDialogForDownload();
            }
        });

        // The spinner appears only when the download actually starts; with no network nothing
        // happens.
        if (NetworkUtils.isNetworkAvailable(this)) {
            showProgressDialogForDownload("Digital Resources Downloading");
            fileDownloadManager.downloadTheFile();
        }
    }

    /**
     * Warns that this section is for practice, not for detailing. Pressing understand previews the
     * asset from mDAList, even when opened from the show tab, leaving out zip assets that are not
     * downloaded.
     */
    public void showDigitalAssetPreviewAlert(final DigitalAssets digitalAsset) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
        View view = getLayoutInflater().inflate(R.layout.digital_asset_preview_alert, null);
        alertDialogBuilder.setView(view);

        final CheckBox iUnderstandCB = (CheckBox) view.findViewById(R.id.checkBox);
        Button understandButton = (Button) view.findViewById(R.id.understand);
        Button gotoButton = (Button) view.findViewById(R.id.gotoed);
        // During a visit the second button only dismisses; without a customer it opens the
        // customer list.
        if (mCustomer != null) {
            gotoButton.setText("Dismiss");
        }
        TextView dialogtitle = (TextView) view.findViewById(R.id.text_dialog);
        String doctor_caption_Display_name = privilegeUtil.GetPrivilegeValue(PrivilegeUtil.Previlage.DOCTOR_CAPTION_DISPLAY_NAME.name());
        dialogtitle.setText("Please note that you must use this section for viewing and practicing " +
                "the digital resources. This section MUST NOT be used for detailing for " + doctor_caption_Display_name + ".If you want to detail to "
                + doctor_caption_Display_name + ", please click on Go to detailing section below");
        understandButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The acknowledgement is stored only when the box is ticked. An unticked press
                // still previews, but the alert returns next time.
                if (iUnderstandCB.isChecked()) {
                    PreferenceUtils.setDigitalAssetPreviewAlert(context, true);
                }
                alertDialog.dismiss();
                ArrayList<DigitalAssets> digitalAssetsToPlay1 = new ArrayList<>();
                for (DigitalAssets assets : mDAList) {
                    if(assets.getDA_Online_URL().endsWith("zip")) {
                        if (!TextUtils.isEmpty(assets.getDA_Offline_URL())) {
                            digitalAssetsToPlay1.add(assets);
                        }
                    }else {
                        digitalAssetsToPlay1.add(assets);
                    }
                }
                if(!digitalAsset.getDA_Online_URL().endsWith("zip")){
                    Customer customer = new Customer();
                    Intent intent = new Intent(DigitalAssetListActivity.this, AssetPlayerActivity.class);
                    intent.putExtra(getString(R.string.list), digitalAssetsToPlay1);
                    intent.putExtra("CUSTOMER_OBJECT", (Serializable) null);
                    intent.putExtra("is preview", 1);
                    intent.putExtra(getString(R.string.position), digitalAssetsToPlay1.indexOf(digitalAsset));
                    startActivity(intent);
                }else if(!TextUtils.isEmpty(digitalAsset.getDA_Offline_URL())) {
                    Customer customer = new Customer();
                    Intent intent = new Intent(DigitalAssetListActivity.this, AssetPlayerActivity.class);
                    intent.putExtra(getString(R.string.list), digitalAssetsToPlay1);
                    intent.putExtra("CUSTOMER_OBJECT", (Serializable) null);
                    intent.putExtra("is preview", 1);
                    intent.putExtra(getString(R.string.position), digitalAssetsToPlay1.indexOf(digitalAsset));
                    startActivity(intent);
                }else{
                    checkDownloadDigitalAsset(digitalAsset);
                }


            }
        });
        gotoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCustomer == null) {
                    openDoctorCustomerList();
                }
                alertDialog.dismiss();

            }
        });
        // alertDialog is assigned before show(), so the button listeners, which can run only once
        // the dialog is shown, find it set.
        alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }

    /**
     * Opens the customer list that suits the user: role 1 gets the accompanist region list,
     * everyone else the tablet container or the phone tab list. With APP_GEO_LOCATION_MANDATORY
     * set to YES on Android 6.0 and later, the screen opens only when camera, read storage and
     * fine location are all granted. Otherwise the missing permissions are requested with
     * REQUEST_CAMERA_PERMISSION and nothing opens here.
     */
    public void openDoctorCustomerList() {
        if (PreferenceUtils.getRole(context) == 1) {
            Intent intent = new Intent(context, AccompanistRegionListActivity.class);
            if (privilegeUtil.GetPrivilegeValue(PrivilegeUtil.Previlage.APP_GEO_LOCATION_MANDATORY.name()).equalsIgnoreCase("YES")) {
                intent.putExtra("KEY_DASHBOARD", true);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    int hasCameraPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
                    int hasStoragePermission = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);
                    int hasLocationPermission = checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION);

                    if (hasCameraPermission == PackageManager.PERMISSION_GRANTED && hasStoragePermission == PackageManager.PERMISSION_GRANTED && hasLocationPermission == PackageManager.PERMISSION_GRANTED) {
                        startActivity(intent);
                    } else {
                        // The six branches plus the final else cover every mix of granted and
                        // missing permissions; the else is reached only when all three are
                        // missing. Example: camera and location granted but storage missing
                        // requests both storage permissions.
                        if (hasCameraPermission == PackageManager.PERMISSION_GRANTED && hasStoragePermission != PackageManager.PERMISSION_GRANTED && hasLocationPermission != PackageManager.PERMISSION_GRANTED) {
                            requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION}, REQUEST_CAMERA_PERMISSION);
                        } else if (hasCameraPermission != PackageManager.PERMISSION_GRANTED && hasStoragePermission == PackageManager.PERMISSION_GRANTED && hasLocationPermission != PackageManager.PERMISSION_GRANTED) {
                            requestPermissions(new String[]{Manifest.permission.CAMERA, Manifest.permission.ACCESS_FINE_LOCATION}, REQUEST_CAMERA_PERMISSION);
                        } else if (hasCameraPermission != PackageManager.PERMISSION_GRANTED && hasStoragePermission != PackageManager.PERMISSION_GRANTED && hasLocationPermission == PackageManager.PERMISSION_GRANTED) {
                            requestPermissions(new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_CAMERA_PERMISSION);
                        } else if (hasLocationPermission != PackageManager.PERMISSION_GRANTED && hasCameraPermission == PackageManager.PERMISSION_GRANTED && hasStoragePermission == PackageManager.PERMISSION_GRANTED) {
                            requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, REQUEST_CAMERA_PERMISSION);
                        } else if (hasCameraPermission != PackageManager.PERMISSION_GRANTED && hasStoragePermission == PackageManager.PERMISSION_GRANTED && hasLocationPermission == PackageManager.PERMISSION_GRANTED) {
                            requestPermissions(new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA_PERMISSION);
                        } else if (hasStoragePermission != PackageManager.PERMISSION_GRANTED && hasCameraPermission == PackageManager.PERMISSION_GRANTED && hasLocationPermission == PackageManager.PERMISSION_GRANTED) {
                            requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, REQUEST_CAMERA_PERMISSION);
                        } else {
                            requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, REQUEST_CAMERA_PERMISSION);
                        }
                    }
                } else {
                    startActivity(intent);
                }
            } else {
                startActivity(intent);
            }

        } else {
            // Tablets and phones open different customer screens, under the same permission rules
            // as above.
            if (CommonUtil.isTablet(this)) {
                Intent intent = new Intent(this, DoctorCustomerMainContainerActivity.class);
                intent.putExtra("KEY_DASHBOARD", true);
                if (privilegeUtil.GetPrivilegeValue(PrivilegeUtil.Previlage.APP_GEO_LOCATION_MANDATORY.name()).equalsIgnoreCase("YES")) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        int hasCameraPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
                        int hasStoragePermission = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);
                        int hasLocationPermission = checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION);

                        if (hasCameraPermission == PackageManager.PERMISSION_GRANTED && hasStoragePermission == PackageManager.PERMISSION_GRANTED && hasLocationPermission == PackageManager.PERMISSION_GRANTED) {
                            startActivity(intent);
                        } else {
                            if (hasCameraPermission == PackageManager.PERMISSION_GRANTED && hasStoragePermission != PackageManager.PERMISSION_GRANTED && hasLocationPermission != PackageManager.PERMISSION_GRANTED) {
                                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION}, REQUEST_CAMERA_PERMISSION);
                            } else if (hasCameraPermission != PackageManager.PERMISSION_GRANTED && hasStoragePermission == PackageManager.PERMISSION_GRANTED && hasLocationPermission != PackageManager.PERMISSION_GRANTED) {
                                requestPermissions(new String[]{Manifest.permission.CAMERA, Manifest.permission.ACCESS_FINE_LOCATION}, REQUEST_CAMERA_PERMISSION);
                            } else if (hasCameraPermission != PackageManager.PERMISSION_GRANTED && hasStoragePermission != PackageManager.PERMISSION_GRANTED && hasLocationPermission == PackageManager.PERMISSION_GRANTED) {
                                requestPermissions(new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_CAMERA_PERMISSION);
                            } else if (hasLocationPermission != PackageManager.PERMISSION_GRANTED && hasCameraPermission == PackageManager.PERMISSION_GRANTED && hasStoragePermission == PackageManager.PERMISSION_GRANTED) {
                                requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, REQUEST_CAMERA_PERMISSION);
                            } else if (hasCameraPermission != PackageManager.PERMISSION_GRANTED && hasStoragePermission == PackageManager.PERMISSION_GRANTED && hasLocationPermission == PackageManager.PERMISSION_GRANTED) {
                                requestPermissions(new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA_PERMISSION);
                            } else if (hasStoragePermission != PackageManager.PERMISSION_GRANTED && hasCameraPermission == PackageManager.PERMISSION_GRANTED && hasLocationPermission == PackageManager.PERMISSION_GRANTED) {
                                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, REQUEST_CAMERA_PERMISSION);
                            } else {
                                requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, REQUEST_CAMERA_PERMISSION);
                            }
                        }
                    } else {
                        startActivity(intent);
                    }
                } else {
                    startActivity(intent);
                }

            } else {
                Intent intent = new Intent(this, TPAndAllDoctorCustomerTabListActivity.class);
                intent.putExtra("KEY_DASHBOARD", true);
                if (privilegeUtil.GetPrivilegeValue(PrivilegeUtil.Previlage.APP_GEO_LOCATION_MANDATORY.name()).equalsIgnoreCase("YES")) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        int hasCameraPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
                        int hasStoragePermission = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);
                        int hasLocationPermission = checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION);

                        if (hasCameraPermission == PackageManager.PERMISSION_GRANTED && hasStoragePermission == PackageManager.PERMISSION_GRANTED && hasLocationPermission == PackageManager.PERMISSION_GRANTED) {
                            startActivity(intent);
                        } else {
                            if (hasCameraPermission == PackageManager.PERMISSION_GRANTED && hasStoragePermission != PackageManager.PERMISSION_GRANTED && hasLocationPermission != PackageManager.PERMISSION_GRANTED) {
                                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION}, REQUEST_CAMERA_PERMISSION);
                            } else if (hasCameraPermission != PackageManager.PERMISSION_GRANTED && hasStoragePermission == PackageManager.PERMISSION_GRANTED && hasLocationPermission != PackageManager.PERMISSION_GRANTED) {
                                requestPermissions(new String[]{Manifest.permission.CAMERA, Manifest.permission.ACCESS_FINE_LOCATION}, REQUEST_CAMERA_PERMISSION);
                            } else if (hasCameraPermission != PackageManager.PERMISSION_GRANTED && hasStoragePermission != PackageManager.PERMISSION_GRANTED && hasLocationPermission == PackageManager.PERMISSION_GRANTED) {
                                requestPermissions(new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_CAMERA_PERMISSION);
                            } else if (hasLocationPermission != PackageManager.PERMISSION_GRANTED && hasCameraPermission == PackageManager.PERMISSION_GRANTED && hasStoragePermission == PackageManager.PERMISSION_GRANTED) {
                                requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, REQUEST_CAMERA_PERMISSION);
                            } else if (hasCameraPermission != PackageManager.PERMISSION_GRANTED && hasStoragePermission == PackageManager.PERMISSION_GRANTED && hasLocationPermission == PackageManager.PERMISSION_GRANTED) {
                                requestPermissions(new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA_PERMISSION);
                            } else if (hasStoragePermission != PackageManager.PERMISSION_GRANTED && hasCameraPermission == PackageManager.PERMISSION_GRANTED && hasLocationPermission == PackageManager.PERMISSION_GRANTED) {
                                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, REQUEST_CAMERA_PERMISSION);
                            } else {
                                requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, REQUEST_CAMERA_PERMISSION);
                            }
                        }
                    } else {
                        startActivity(intent);
                    }
                } else {
                    startActivity(intent);
                }
            }

        }
    }

    /**
     * Recursively deletes a directory. Null gives false, and a missing path counts as already
     * removed and gives true. A plain file is left in place and gives false. The first entry that
     * cannot be deleted stops the walk with false.
     */
    public boolean removeDirectory(File fileOrDirectory) {
        if (fileOrDirectory == null) {
            return false;
        }
        try {

            // Exceptions during the walk are ignored; the result is then whether the directory
            // itself could be deleted.
            if (!fileOrDirectory.exists()) {
                return true;
            }
            if (!fileOrDirectory.isDirectory()) {
                return false;
            }
            String[] list = fileOrDirectory.list();
            if (list != null) {
                for (int i = 0; i < list.length; i++) {
                    File entry = new File(fileOrDirectory, list[i]);
                    if (entry.isDirectory()) {
                        if (!removeDirectory(entry)) {
                            return false;
                        }
                    } else {
                        if (!entry.delete()) {
                            return false;
                        }
                    }
                }
            }
        } catch (Exception ignored) {
        }
        // File.delete removes only empty directories, which is why the entries are deleted first.
        return fileOrDirectory.delete();
    }

    /**
     * Reports a Download or Delete action for one asset code with the stored user and company
     * codes. The result is only written to the log, so a failed report does not affect the
     * download or removal.
     */
    private void sendAssetDownloadLog(String DA_Code, String Action_Name) {

        mDigitalAssetRepository.setgetSendAssetDownloadLog(new DigitalAssetRepository.SendAssetDownloadLog() {
            @Override
            public void SendAssetDownloadLogOnSuccess(String message) {
                Log.d("AssetDownloadLogSuccess",message);

            }

            @Override
            public void SendAssetDownloadLogOnFailure(String message) {
                Log.d("AssetDownloadLogFailure",message);

            }


        });

        AssetDownloadLog assetDownloadLog=new AssetDownloadLog();
        assetDownloadLog.setUser_Code(PreferenceUtils.getUserCode(this));
        assetDownloadLog.setDA_Code(DA_Code);
        assetDownloadLog.setAction_Name(Action_Name);
        mDigitalAssetRepository.setSendAssetDownloadLog(PreferenceUtils.getCompanyCode(this), assetDownloadLog);
    }
}
