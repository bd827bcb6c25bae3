package com.belvotec.pevonia.eDetailing;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import com.belvotec.pevonia.DoctorsVideoFeedbackActivity;
import com.belvotec.pevonia.R;
import com.belvotec.pevonia.RootActivity;
import com.belvotec.pevonia.alertDialog.iOSDialog;
import com.belvotec.pevonia.alertDialog.iOSDialogBuilder;
import com.belvotec.pevonia.alertDialog.iOSDialogClickListener;
import com.belvotec.pevonia.db.DigitalAssetRepository;
import com.belvotec.pevonia.eDetailing.adapter.AssetListOnPlayerAdapter;
import com.belvotec.pevonia.eDetailing.adapter.OnAssetListPlayerItemClicked;
import com.belvotec.pevonia.eDetailing.adapter.PageSlideAdapter;
import com.belvotec.pevonia.models.Customer;
import com.belvotec.pevonia.models.DigitalAssets;
import com.belvotec.pevonia.models.Story;
import com.belvotec.pevonia.preference.PreferenceUtils;
import com.belvotec.pevonia.utils.DateHelper;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * Plays digital assets one pager page each (PageSlideAdapter), for the customer passed in
 * CUSTOMER_OBJECT or, with "is preview" 1 and no customer, as a preview. The assets come as the
 * list extra or as the story extra's assets. The pages report their viewing times here and every
 * played stretch becomes a tran_Asset_Analytics_Details row (DigitalAssetRepository): rows of one
 * asset view share a session number under the customer's detailed id of today. Leaving the player
 * with a customer opens the visit feedback screen.
 */
public class AssetPlayerActivity extends RootActivity implements OnAssetListPlayerItemClicked {

    private static final String DATE_TIME_FORMAT = "yyyy-MM-dd HH:mm:ss";

    ViewPager mViewPager;
    RecyclerView mAssetListRecyclerView;
    PageSlideAdapter mPageSlideAdapter;
    List<DigitalAssets> digitalAssetsList;
    Customer mCustomer;
    Story mStory;
    boolean isFromMCStoryMandatory;
    int currentPosition, isPreview, playerPosition, punchStatus;
    String punchStartTime, punchEndTime, punchOffSet, punchTimeZone, punchUTCDateTime;
    DigitalAssetRepository digitalAssetRepository;
    /**
     * The analytics row still being written for each page, by asset position. It is removed when
     * the page's e-detail end is recorded.
     */
    SparseArray<DigitalAssets> mAnalyticsRows = new SparseArray<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_asset_player);
        digitalAssetRepository = new DigitalAssetRepository(this);
        getIntentData();

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(getResources().getDrawable(R.mipmap.ic_arrow_back_white_24dp));
        if (mCustomer != null) {
            getSupportActionBar().setSubtitle(mCustomer.getCustomer_Name());
        }

        // The side list shows the show list with its stories when the caller passed it, else the
        // play list itself.
        List<DigitalAssets> digitalAssetsWithStory = (List<DigitalAssets>) getIntent().getSerializableExtra(getString(R.string.digitalAssetsWithStory));
        mAssetListRecyclerView = (RecyclerView) findViewById(R.id.asset_list_recyclerview);
        mAssetListRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAssetListRecyclerView.setAdapter(new AssetListOnPlayerAdapter(this, this,
                getIntent().getBooleanExtra("IS_FROM_STORY_ASSETS", false) && digitalAssetsWithStory != null ? digitalAssetsWithStory : digitalAssetsList));

        mViewPager = (ViewPager) findViewById(R.id.asset_view_pager);
        mPageSlideAdapter = new PageSlideAdapter(getSupportFragmentManager(), digitalAssetsList, currentPosition);
        mViewPager.setAdapter(mPageSlideAdapter);
        mViewPager.setCurrentItem(currentPosition);
        getSupportActionBar().setTitle(digitalAssetsList.get(mViewPager.getCurrentItem()).getDA_Name());
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                getSupportActionBar().setTitle(digitalAssetsList.get(position).getDA_Name());
            }
        });
    }

    private void getIntentData() {
        mCustomer = (Customer) getIntent().getSerializableExtra("CUSTOMER_OBJECT");
        isPreview = getIntent().getIntExtra("is preview", 0);
        currentPosition = getIntent().getIntExtra(getString(R.string.position), 0);
        isFromMCStoryMandatory = getIntent().getBooleanExtra("IS_FROM_MC_STORY_MANDATORY", false);
        mStory = (Story) getIntent().getSerializableExtra(getString(R.string.story));
        if (mStory != null) {
            digitalAssetsList = mStory.getLstStoryAssetDetails();
        } else {
            digitalAssetsList = (List<DigitalAssets>) getIntent().getSerializableExtra(getString(R.string.list));
        }
        punchStartTime = getIntent().getStringExtra("PunchStartTime");
        punchEndTime = getIntent().getStringExtra("PunchEndTime");
        punchOffSet = getIntent().getStringExtra("PunchOffSet");
        punchTimeZone = getIntent().getStringExtra("PunchTimeZone");
        punchUTCDateTime = getIntent().getStringExtra("PunchUTCZone");
        punchStatus = getIntent().getIntExtra("PunchStatus", 0);
    }

    /**
     * The highest session stored today for this asset, customer and detailed id; 0 when none.
     * Pages add 1 for a new session.
     */
    public int getCurrentSessionId(int position) {
        return digitalAssetRepository.generateSessionIdBasedOnDetailedId(DateHelper.getCurrentDate(),
                mCustomer != null ? mCustomer.getCustomer_Code() : null, mCustomer != null ? mCustomer.getRegion_Code() : null,
                digitalAssetsList.get(position).getDA_Code(), PreferenceUtils.getCustomerDetailedId(this));
    }

    /**
     * Opens the analytics row of a page view; a sessionId of 0 takes the next session. Playing an
     * asset of a mandatory story logs the story as shown to the customer.
     */
    public void InsertEdetailStarttime(Date startTime, int sessionId, int position) {
        DigitalAssets asset = digitalAssetsList.get(position);
        DigitalAssets row = new DigitalAssets();
        row.setDA_Code(asset.getDA_Code());
        row.setDA_Type(asset.getDA_Type());
        row.setSessionId(sessionId != 0 ? sessionId : getCurrentSessionId(position) + 1);
        row.setCustomer_Detailed_Id(PreferenceUtils.getCustomerDetailedId(this));
        row.setDetailed_DateTime(DateHelper.getCurrentDate());
        row.setDetailed_StartTime(DateHelper.convertDateToString(startTime, DATE_TIME_FORMAT));
        row.setTime_Zone(DateHelper.getTimeZone("GMT"));
        row.setIsPreview(isPreview);
        if (mCustomer != null) {
            row.setCustomer_Code(mCustomer.getCustomer_Code());
            row.setCustomer_Name(mCustomer.getCustomer_Name());
            row.setCustomer_Region_Code(mCustomer.getRegion_Code());
            row.setCustomer_MDL_Number(mCustomer.getMDL_Number());
            row.setCustomer_Speciality_Code(mCustomer.getSpeciality_Code());
            row.setCustomer_Speciality_Name(mCustomer.getSpeciality_Name());
            row.setCustomer_Category_Code(mCustomer.getCategory_Code());
            row.setCustomer_Category_Name(mCustomer.getCategory_Name());
            row.setSur_Name(mCustomer.getSur_Name());
            row.setLocalArea(mCustomer.getLocal_Area());
        }
        if (!TextUtils.isEmpty(PreferenceUtils.getCustomerLat(this)) && !TextUtils.isEmpty(PreferenceUtils.getCustomerLongitude(this))) {
            row.setLattitude(Double.parseDouble(PreferenceUtils.getCustomerLat(this)));
            row.setLongitude(Double.parseDouble(PreferenceUtils.getCustomerLongitude(this)));
        }
        if (!TextUtils.isEmpty(punchStartTime)) {
            row.setCustomer_Met_StartTime(punchStartTime);
            row.setCustomer_Met_EndTime(punchEndTime);
            row.setPunch_OffSet(punchOffSet);
            row.setPunch_TimeZone(punchTimeZone);
            row.setUTC_DateTime(punchUTCDateTime);
            row.setPunch_Status(punchStatus);
        }
        if (mStory != null) {
            // Story_From 2 is a local story; the others are marketing content stories.
            if (mStory.getStory_From() == 2) {
                row.setUD_StoryID(mStory.getStory_Id());
            } else {
                row.setMC_StoryID(mStory.getStory_Id());
            }
        }
        digitalAssetRepository.insertOrUpdateDAAnalyticsDetails(row, false);
        mAnalyticsRows.put(position, row);

        if (isFromMCStoryMandatory && mCustomer != null) {
            mStory.setDA_Code(asset.getDA_Code());
            mStory.setCustomer_Code(mCustomer.getCustomer_Code());
            mStory.setCustomer_region_Code(mCustomer.getRegion_Code());
            digitalAssetRepository.insertCustomerIntoMCStoryLog(mStory);
        }
    }

    /**
     * Player start of the open row; the pages pass the player position in milliseconds.
     */
    public void InsertPlayerStartTime(int playerPositionMillis, int position, int playmode) {
        DigitalAssets row = mAnalyticsRows.get(position);
        if (row != null) {
            row.setPlayer_Start_Time(String.valueOf(playerPositionMillis / 1000));
            row.setPlayMode(playmode);
            digitalAssetRepository.insertOrUpdateDAAnalyticsDetails(row, false);
        }
    }

    /**
     * Closes the played stretch of the open row at the given second; its duration is end minus
     * start.
     */
    public void UpdatePlayerEndTime(int position, int seconds) {
        DigitalAssets row = mAnalyticsRows.get(position);
        if (row != null && !TextUtils.isEmpty(row.getPlayer_Start_Time())) {
            row.setPlayer_End_Time(String.valueOf(seconds));
            row.setPlayed_Time_Duration(Math.max(0, seconds - Integer.parseInt(row.getPlayer_Start_Time())));
            digitalAssetRepository.insertOrUpdateDAAnalyticsDetails(row, false);
        }
    }

    public void MultiUpdateEndTime(int seconds, int position) {
        UpdatePlayerEndTime(position, seconds);
    }

    public void endtimeUpdateOnComplete(int seconds, int position) {
        UpdatePlayerEndTime(position, seconds);
    }

    /**
     * After a seek, skip or replay a new row starts at the given second, in the same session and
     * with the same e-detail start.
     */
    public void MultiUpdateStartTime(int seconds, int position, int playmode) {
        DigitalAssets row = mAnalyticsRows.get(position);
        if (row != null) {
            row.setId(0);
            row.setPlayer_Start_Time(String.valueOf(seconds));
            row.setPlayer_End_Time(null);
            row.setPlayed_Time_Duration(0);
            row.setPlayMode(playmode);
            digitalAssetRepository.insertOrUpdateDAAnalyticsDetails(row, false);
        }
    }

    /**
     * Writes the e-detail end on every row of the page view. A page without a player (image, PDF,
     * HTML) counts the seconds it was shown as its played time.
     */
    public void UpdateEdetailEndTime(Date endTime, int position) {
        DigitalAssets row = mAnalyticsRows.get(position);
        if (row == null) {
            return;
        }
        String detailedEndTime = DateHelper.convertDateToString(endTime, DATE_TIME_FORMAT);
        row.setDetailed_EndTime(detailedEndTime);
        if (TextUtils.isEmpty(row.getPlayer_Start_Time())) {
            Date startTime = DateHelper.convertStringToDate(row.getDetailed_StartTime(), DATE_TIME_FORMAT);
            row.setPlayed_Time_Duration((int) ((endTime.getTime() - startTime.getTime()) / 1000));
        }
        digitalAssetRepository.insertOrUpdateDAAnalyticsDetails(row, false);
        digitalAssetRepository.updateAssetEndTimeAfterMoveToNextAsset(row.getCustomer_Code(), row.getCustomer_Region_Code(),
                row.getDA_Code(), row.getSessionId(), row.getCustomer_Detailed_Id(), detailedEndTime);
        mAnalyticsRows.remove(position);
    }

    /**
     * Position in milliseconds of the page that went to the background.
     */
    public void setCurrentPositon(int playerPosition) {
        this.playerPosition = playerPosition;
    }

    /**
     * Window brightness on the 0-255 scale of the swipe gestures; the system setting until a swipe
     * has changed it.
     */
    public int getBrightnessvalue() {
        float brightness = getWindow().getAttributes().screenBrightness;
        if (brightness >= 0) {
            return (int) (brightness * 255);
        }
        return Settings.System.getInt(getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 125);
    }

    public void UpdateBrightness(int brightness) {
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.screenBrightness = brightness / 255f;
        getWindow().setAttributes(layoutParams);
    }

    public void ShowActionBarControll() {
        getSupportActionBar().show();
        mAssetListRecyclerView.setVisibility(View.VISIBLE);
    }

    public void HideActionBarControll() {
        getSupportActionBar().hide();
        mAssetListRecyclerView.setVisibility(View.GONE);
    }

    /**
     * Moves the pager to the given asset; outside the list only a message is shown.
     */
    public void AssetPlayBackPositionChange(int position, boolean isFromAutoPlay) {
        if (position >= 0 && position < digitalAssetsList.size()) {
            mViewPager.setCurrentItem(position);
        } else {
            Toast.makeText(this, "No more digital resources to play", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void OnAssetListRowItemClicked(int position) {
        AssetPlayBackPositionChange(position, false);
    }

    public void showErrorDialogue(String message) {
        new iOSDialogBuilder(this)
                .setTitle("Alert")
                .setSubtitle(message)
                .setBoldPositiveLabel(false)
                .setCancelable(false)
                .setSingleButtonView(true)
                .setPositiveListener("", null)
                .setNegativeListener("", null)
                .setSinglePositiveListener("OK", new iOSDialogClickListener() {
                    @Override
                    public void onClick(iOSDialog dialog) {
                        dialog.dismiss();
                    }
                })
                .build().show();
    }

    public void showAlerDialogue() {
        showErrorDialogue("Unable to play this digital resource.");
    }

    /**
     * Asked when a video ends with auto play on: Yes moves to the next asset.
     */
    public void ShowAlert(String message) {
        new iOSDialogBuilder(this)
                .setTitle("Auto Play")
                .setSubtitle(message)
                .setBoldPositiveLabel(false)
                .setCancelable(false)
                .setSingleButtonView(false)
                .setPositiveListener("Yes", new iOSDialogClickListener() {
                    @Override
                    public void onClick(iOSDialog dialog) {
                        dialog.dismiss();
                        AssetPlayBackPositionChange(mViewPager.getCurrentItem() + 1, true);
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

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // The shown page closes its open records as when it is swiped away.
        Fragment fragment = mPageSlideAdapter.getFragment(mViewPager.getCurrentItem());
        if (fragment != null) {
            fragment.setUserVisibleHint(false);
        }
        if (mCustomer != null && isPreview == 0) {
            Intent intent = new Intent(this, DoctorsVideoFeedbackActivity.class);
            intent.putExtra(getString(R.string.list), (Serializable) digitalAssetsList);
            intent.putExtra(getString(R.string.position), mViewPager.getCurrentItem());
            intent.putExtra("CUSTOMER_OBJECT", mCustomer);
            startActivity(intent);
        }
        finish();
    }
}
