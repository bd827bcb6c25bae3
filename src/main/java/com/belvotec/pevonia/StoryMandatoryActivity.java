/*
 * Lists the mandatory stories for the customer passed in the intent and lets the user play them.
 * onCreate reads the customer before onResume, which reloads the stories from the repository on
 * every resume and closes the screen when there are none. Each story row shows its name, an origin
 * tag and a horizontal strip of its assets. Play reads the stories again. If any HTML asset lacks
 * an offline path, it offers a download that fetches those assets one at a time; otherwise it
 * opens the player with the first story. The story list, download queue and download counter are
 * shared fields that these steps read and replace.
 */
package com.belvotec.pevonia;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.koushikdutta.ion.Ion;
import com.belvotec.pevonia.alertDialog.iOSDialog;
import com.belvotec.pevonia.alertDialog.iOSDialogBuilder;
import com.belvotec.pevonia.alertDialog.iOSDialogClickListener;
import com.belvotec.pevonia.common.Constant;
import com.belvotec.pevonia.db.DigitalAssetRepository;
import com.belvotec.pevonia.eDetailing.AssetPlayerActivity;
import com.belvotec.pevonia.fileoperations.FileDownloadManager;
import com.belvotec.pevonia.models.Customer;
import com.belvotec.pevonia.models.DigitalAssets;
import com.belvotec.pevonia.models.Story;
import com.belvotec.pevonia.network.NetworkUtils;

import java.util.ArrayList;
import java.util.List;

public class StoryMandatoryActivity extends RootActivity {
    /*
     *Widgets
     */
    Toolbar toolbar;

    /**
     * Result code sent back whenever the screen is left through onBackPressed, which the toolbar
     * up button also calls.
     */
    int REQUEST_DROPPED = 12;

    /*
    * RecyclerView
    * */

    EmptyRecyclerView mEmptyRecyclerView;
    /**
     * Built only when the repository returns at least one story. It reads mStoryList directly, so
     * replacing that field changes what it binds.
     */
    StoryListAdapter mStoryListAdapter;
    List<Story> mStoryList;
    /**
     * HTML assets that have no offline path, rebuilt on each play tap; download positions index
     * into this list.
     */
    List<DigitalAssets> downloadAssetList;

    /**
     * Objects
     */
    Customer customer;
    /*
     * DigitalasetRepository
     */
    DigitalAssetRepository digitalAssetRepository;

    MenuItem mAdd, mDone, mPlay, mSearchView;
    ProgressDialog progressDialog;
    /**
     * Index of the next asset to fetch and, after each success, the number fetched so far; one
     * value serves both roles.
     */
    int downloadedAssetCount = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_story_mandatory);
        initializeView();
        setUpToolBar();
        // Runs in onCreate, before onResume, which needs the customer to query stories.
        getIntentData();
    }

    private void getIntentData() {
        // If the extra is missing, customer stays null.
        if (getIntent().getSerializableExtra("CUSTOMER_OBJECT") != null) {
            customer = (Customer) getIntent().getSerializableExtra("CUSTOMER_OBJECT");
        }
    }

    private void setUpToolBar() {
        getSupportActionBar().setTitle("Marketing Content");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(getResources().getDrawable(R.mipmap.ic_arrow_back_white_24dp));
    }

    private void initializeView() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        mEmptyRecyclerView = (EmptyRecyclerView) findViewById(R.id.story_recyclerview);

        mStoryList = new ArrayList<>();
        downloadAssetList = new ArrayList<>();

        digitalAssetRepository = new DigitalAssetRepository(this);
    }

    private void setUpRecyclerview() {

        // Queried again on every resume, which replaces both the list and the adapter each time; a
        // null or empty result finishes the activity instead.
        mStoryList = digitalAssetRepository.getMCMandatoryStory(customer.getSpeciality_Code(), customer.getCategory_Code(), customer.getCustomer_Code());

        if (mStoryList != null && mStoryList.size() > 0) {
            mStoryListAdapter = new StoryListAdapter();
            mEmptyRecyclerView.setLayoutManager(new LinearLayoutManager(this));
            mEmptyRecyclerView.setAdapter(mStoryListAdapter);
        } else {
            finish();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.menu_digital_asset_list, menu);
        mPlay = menu.findItem(R.id.play);
        mAdd = menu.findItem(R.id.add);
        mDone = menu.findItem(R.id.done);
        mSearchView = menu.findItem(R.id.search);

        // Only the play action is visible on this screen; add, done and search stay hidden.
        mDone.setVisible(false);
        mAdd.setVisible(false);
        mPlay.setVisible(true);
        mSearchView.setVisible(false);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case R.id.play:
                sendStoryPlayList();
                return true;
            case android.R.id.home:
                // Up navigation goes through onBackPressed, so it sets the same result code as the
                // back key.
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    private void sendStoryPlayList() {

        // Read again from the repository instead of reusing the displayed list, and the download
        // queue starts empty for this tap.
        mStoryList = digitalAssetRepository.getMCMandatoryStory(customer.getSpeciality_Code(), customer.getCategory_Code(), customer.getCustomer_Code());

        downloadAssetList = new ArrayList<>();

        // Nothing happens unless the first story has at least one asset, even when later stories
        // do; past this check, the scan covers every story.
        if (mStoryList != null && mStoryList.size() > 0 && mStoryList.get(0).getLstStoryAssetDetails() != null && mStoryList.get(0).getLstStoryAssetDetails().size() > 0) {

            for (Story story : mStoryList) {
                if (story.getLstStoryAssetDetails() != null && story.getLstStoryAssetDetails().size() > 0) {
                    for (DigitalAssets digitalAssets : story.getLstStoryAssetDetails()) {
                        // Only HTML assets are queued, and only when their offline URL is null or
                        // empty, since TextUtils.isEmpty treats both alike; other asset types are
                        // never downloaded here.
                        if (digitalAssets.getDA_Type() == Constant.HTMLASSET) {
                            if (TextUtils.isEmpty(digitalAssets.getDA_Offline_URL())) {
                                downloadAssetList.add(digitalAssets);
                            }
                        }
                    }
                }
            }

            // Any queued asset sends the user to the download prompt instead, and this path does
            // not open the player.
            if (downloadAssetList != null && downloadAssetList.size() > 0) {
                showPopUpForDownload();
            } else {
                Intent intent = new Intent(StoryMandatoryActivity.this, AssetPlayerActivity.class);
                // Only the first story goes to the player, tagged with origin 1, which the row
                // binder displays as MC.
                mStoryList.get(0).setStory_From(1);
                intent.putExtra(getString(R.string.story), mStoryList.get(0));
                intent.putExtra("IS_FROM_MC_STORY_MANDATORY", true);
                intent.putExtra("CUSTOMER_OBJECT", customer);
                startActivity(intent);
            }
        }
    }

    private void showPopUpForDownload() {
        // A prompt that cannot be cancelled by touch or back; choosing yes starts the download
        // chain, and the other button only closes the prompt.
        iOSDialog iosDialog = new iOSDialogBuilder(this)
                .setTitle("Download Alert")
                .setSubtitle(getResources().getString(R.string.assetdownload))
                .setBoldPositiveLabel(false)
                .setCancelable(false)
                .setSingleButtonView(false)
                .setPositiveListener("Yes", new iOSDialogClickListener() {
                    @Override
                    public void onClick(iOSDialog dialog) {
                        dialog.dismiss();
                        /***
                         * Show Progressdialog
                         */
                        showProgressDialogForDownload("Downloading...");
                        // Downloading starts at 0 for the freshly built list. The count is reset
                        // here so earlier runs in this activity instance do not carry over.
                        downloadedAssetCount = 0;
                        if (downloadAssetList != null && downloadAssetList.size() > 0)
                            downloadAssetListPosition(downloadedAssetCount);
                    }
                })
                .setNegativeListener("", new iOSDialogClickListener() {
                    @Override
                    public void onClick(iOSDialog dialog) {
                        dialog.dismiss();
                    }
                })
                .setSinglePositiveListener("", null)
                .build();
        iosDialog.show();
    }

    /**
     * Fetches the asset at the given index, which must lie within downloadAssetList. With no
     * network, the progress dialog is hidden and the chain stops without trying later assets.
     */
    public void downloadAssetListPosition(int dowdingPosition) {
        if (NetworkUtils.isNetworkAvailable(this))
            downloadAssetFiles(downloadAssetList.get(dowdingPosition));
        else {
            hideProgressDialogForDownload();
        }
    }

    /**
     * Each call creates its own FileDownloadManager for a single asset, fetching from its online
     * URL with the downloading toast turned off.
     */
    private void downloadAssetFiles(DigitalAssets downloadasset) {
        /*
         * Download the files
         */

        FileDownloadManager fileDownloadManager = new FileDownloadManager(this);
        fileDownloadManager.setFileDescription(downloadasset.getDA_Description());
        fileDownloadManager.setFileTitle(downloadasset.getDA_Name());
        fileDownloadManager.setDownloadUrl(downloadasset.getDA_Online_URL());
        fileDownloadManager.setDigitalAssets(downloadasset);
        fileDownloadManager.setDownloadingToastDisabled(true);
        fileDownloadManager.setmFileDownloadListener(new FileDownloadManager.FileDownloadListener() {
            @Override
            public void fileDownloadSuccess(String localPath) {
                // The next download starts from this success callback, so files download strictly
                // one after another. With three assets: success at index 0 makes the count 1, and
                // 1 <= 2 fetches index 1; the count then becomes 2 and index 2 is fetched; at a
                // count of 3, 3 <= 2 is false and the dialog is hidden.
                downloadedAssetCount++;
                if (downloadedAssetCount <= downloadAssetList.size() - 1) {
                    downloadAssetListPosition(downloadedAssetCount);
                } else {
                    // After the last file, only the dialog is hidden; playback is not started.
                    hideProgressDialogForDownload();
                }
                Log.d("parm dowdedAssetCount", String.valueOf(downloadedAssetCount));
                Log.d("parm dowdedlistsize", String.valueOf(downloadAssetList.size()));
            }

            @Override
            public void fileDownloadFailure() {
                // A failure ends the chain; later assets in the queue are not attempted.
                hideProgressDialogForDownload();
            }
        });
        fileDownloadManager.downloadTheFile();
    }

    @Override
    protected void onResume() {
        super.onResume();
        setUpRecyclerview();
    }

    @Override
    public void onBackPressed() {
        // The caller receives REQUEST_DROPPED (12) as the result code.
        setResult(REQUEST_DROPPED);
        finish();
    }

    public void showProgressDialogForDownload(String message) {

        // One dialog is created lazily and reused across download runs.
        if (progressDialog == null)
            progressDialog = new ProgressDialog(this);

        progressDialog.setMessage(message);
        // It cannot be cancelled, so it stays up until the chain finishes, fails or finds no
        // network.
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setIndeterminate(false);
        progressDialog.show();
    }

    public void hideProgressDialogForDownload() {
        // Checking isShowing lets this be called whether or not the dialog is currently up.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /*
     * Recyclerview Adapter
     */

    class StoryListAdapter extends RecyclerView.Adapter<StoryListAdapter.ViewHolder> {

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new  ViewHolder(getLayoutInflater().inflate(R.layout.story_list_item, parent, false));
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            // Rows bind straight from mStoryList, so this method and getItemCount must see the
            // same list.
            final Story story = mStoryList.get(position);
            holder.txtAssetName.setText(story.getStory_Name());
            // Shows, for example, "Asset #3" for three assets, or "#Asset 0" when the asset list
            // is null.
            holder.txtAssetCount.setText(story.getLstStoryAssetDetails() != null ? String.valueOf("Asset #" + story.getLstStoryAssetDetails().size()) : "#Asset 0");
            // Origin 2 is labelled LS; every other value, including the 1 set before playing, is
            // labelled MC.
            if (story.getStory_From() == 2) {
                holder.storyId.setText("LS");
            } else {
                holder.storyId.setText("MC");
            }
            // The nested asset strip is set up only when the story has an asset list.
            if (story.getLstStoryAssetDetails() != null) {
                setUpRecyclerview(holder, story);
            }
            // Tapping the title opens the story's vertical asset list, passing the story and a
            // caller tag in the bundle.
            holder.view_title.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent i = new Intent(StoryMandatoryActivity.this, DoctorsAssetsListInVerticalListActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("Intent_String", "StoryAssetListActivity");
                    bundle.putSerializable(getString(R.string.story), story);
                    i.putExtras(bundle);
                    startActivity(i);
                }
            });

        }

        @Override
        public int getItemCount() {
            // Returns 0 while mStoryList is null.
            return mStoryList != null ? mStoryList.size() : 0;
        }

        class ViewHolder extends RecyclerView.ViewHolder {

            CustomFontTextView txtAssetName, txtAssetCount, storyId , view_title;
            EmptyRecyclerView mAssetRecyclerView;
            LinearLayout parentView;

            public ViewHolder(View itemView) {
                super(itemView);
                txtAssetName = (CustomFontTextView) itemView.findViewById(R.id.txt_asset_name);
                txtAssetCount = (CustomFontTextView) itemView.findViewById(R.id.txt_asset_count);
                mAssetRecyclerView = (EmptyRecyclerView) itemView.findViewById(R.id.asset_recycler_view);
                storyId = (CustomFontTextView) itemView.findViewById(R.id.story_Id);
                parentView = (LinearLayout) itemView.findViewById(R.id.storyParentView);
                view_title = (CustomFontTextView)itemView.findViewById(R.id.view_title);
            }
        }

        /**
         * Builds a fresh horizontal adapter on every bind. It closes over the story, so each
         * position indexes that story's asset list.
         */
        void setUpRecyclerview(ViewHolder viewHolder, final Story story) {

            RecyclerView.Adapter<AssetViewHolder> assetListAdapter = new RecyclerView.Adapter<AssetViewHolder>() {
                @Override
                public AssetViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                    return new AssetViewHolder(getLayoutInflater().inflate(R.layout.attchment_list_item, parent, false));

                }

                @Override
                public void onBindViewHolder(AssetViewHolder holder, final int position) {

                    DigitalAssets digitalAssets = story.getLstStoryAssetDetails().get(position);

                    // With no thumbnail URL, nothing is loaded into the image. Otherwise Ion loads
                    // the thumbnail and uses a type-specific icon as both placeholder and error
                    // image; types outside the five listed get no load call.
                    if (digitalAssets.getDA_Thumbnail_URL() != null) {

                        if (digitalAssets.getDA_Type() == Constant.IMAGEASSET) {
                            Ion.with(holder.img).
                                    placeholder(R.mipmap.icon_image)
                                    .error(getResources().getDrawable(R.mipmap.icon_image))
                                    .load(digitalAssets.getDA_Thumbnail_URL());
                        } else if (digitalAssets.getDA_Type() == Constant.VIDEOASSET) {
                            Ion.with(holder.img).
                                    placeholder(R.mipmap.icon_video)
                                    .error(getResources().getDrawable(R.mipmap.icon_video))
                                    .load(digitalAssets.getDA_Thumbnail_URL());
                        } else if (digitalAssets.getDA_Type() == Constant.PDFASSET) {
                            Ion.with(holder.img).placeholder(R.mipmap.icon_pdf)
                                    .error(getResources().getDrawable(R.mipmap.icon_pdf))
                                    .load(digitalAssets.getDA_Thumbnail_URL());
                        } else if (digitalAssets.getDA_Type() == Constant.AUDIOASSET) {
                            Ion.with(holder.img).placeholder(R.mipmap.icon_audio)
                                    .error(getResources().getDrawable(R.mipmap.icon_audio))
                                    .load(digitalAssets.getDA_Thumbnail_URL());
                        } else if (digitalAssets.getDA_Type() == Constant.HTMLASSET) {
                            Ion.with(holder.img).placeholder(R.mipmap.ic_html)
                                    .error(getResources().getDrawable(R.mipmap.ic_html))
                                    .load(digitalAssets.getDA_Thumbnail_URL());
                        }
                    }
                    // The asset name is trimmed before it is displayed.
                    holder.assetName.setText(story.getLstStoryAssetDetails().get(position).getDA_Name().toString().trim());
                }

                @Override
                public int getItemCount() {
                    // Relies on the asset list being non-null, which the caller checks before
                    // creating this adapter.
                    return story.getLstStoryAssetDetails().size();
                }

            };
            viewHolder.mAssetRecyclerView.setLayoutManager(new LinearLayoutManager(StoryMandatoryActivity.this, LinearLayoutManager.HORIZONTAL, false));
            viewHolder.mAssetRecyclerView.setAdapter(assetListAdapter);

        }
    }
}
