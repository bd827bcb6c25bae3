/*
 * Lists stories for the host DigitalAssetListActivity in a vertical RecyclerView, and each row
 * holds a horizontal strip of that story's digital assets. Stories come from
 * DigitalAssetRepository through a GetStory callback registered in loadMCStories, which runs on
 * every onResume but queries only when the IS_MC_STORY_ENABLED privilege is "YES". In add-story
 * mode rows become checkboxes that toggle the Story selection flags. Otherwise, tapping a row or
 * an asset opens AssetPlayerActivity, or first asks to download the HTML assets that still lack an
 * offline copy. Downloads run one at a time over downloadAssetList, with downloadedAssetCount as
 * the shared cursor and a progress dialog shown until the chain ends.
 */
package com.belvotec.pevonia.eDetailing;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.koushikdutta.ion.Ion;
import com.belvotec.pevonia.CustomFontTextView;
import com.belvotec.pevonia.DoctorsAssetsListInVerticalListActivity;
import com.belvotec.pevonia.EmptyRecyclerView;
import com.belvotec.pevonia.R;
import com.belvotec.pevonia.alertDialog.iOSDialog;
import com.belvotec.pevonia.alertDialog.iOSDialogBuilder;
import com.belvotec.pevonia.alertDialog.iOSDialogClickListener;
import com.belvotec.pevonia.common.Constant;
import com.belvotec.pevonia.db.DigitalAssetRepository;
import com.belvotec.pevonia.fileoperations.FileDownloadManager;
import com.belvotec.pevonia.models.DigitalAssets;
import com.belvotec.pevonia.models.Story;
import com.belvotec.pevonia.network.NetworkUtils;
import com.belvotec.pevonia.utils.ConfigSettingsUtil;
import com.belvotec.pevonia.utils.DateHelper;
import com.belvotec.pevonia.utils.PrivilegeUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Must be hosted by DigitalAssetListActivity, because onCreate casts getActivity() to it and later
 * code reads its mCustomer, its menu items and its download method.
 */
public class StoryListFragment extends Fragment {
    View mView;
    DigitalAssetRepository mDigitalAssetRepository;


    DigitalAssetListActivity mActivity;
    boolean isFromAddStory;
    boolean isFromDigitalAsset;
    View mEmptyView;
    EmptyRecyclerView mEmptyRecyclerView;
    /**
     * Backing list of the outer adapter. loadMCStories replaces it with a new list on each call,
     * and the adapter reads this field in every bind and count, so a reload never appends to old
     * rows.
     */
    List<Story> mStoryList;
    StoryListAdapter mStoryListAdapter;
    SwipeRefreshLayout mSwipeRefreshLayout;
    PrivilegeUtil privilegeUtil;
    /**
     * HTML assets that still need an offline copy. It is rebuilt on each row or asset tap and then
     * consumed in order by the download chain.
     */
    List<DigitalAssets> downloadAssetList;
    /**
     * Counts the finished downloads and also serves as the index of the next one to fetch. It is
     * reset to 0 whenever a download run starts.
     */
    int downloadedAssetCount = 0;ProgressDialog progressDialog;
    /**
     * Privilege value read once in intializeViews. Only a case-insensitive "YES" enables loading
     * and pull-to-refresh of stories.
     */
    String configValue;
    /**
     * Assets already in the show list, used in add-story mode to flag stories that are already
     * included.
     */
    List<DigitalAssets> storedList;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast throws ClassCastException if the fragment is attached to any other activity
        // type.
        mActivity = (DigitalAssetListActivity) getActivity();
        // Without arguments both flags keep their default false, which gives the normal browsing
        // mode with the customer's codes passed to the query.
        if (getArguments()!=null) {
            isFromAddStory = getArguments().getBoolean("Is_From_Add_Story_Into_Show_List");
            isFromDigitalAsset = getArguments().getBoolean(getString(R.string.digitalAsset));
        }
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_story_list, container, false);
        // Order matters: intializeViews finds the views and creates the repository and configValue
        // that later steps and onResume's loadMCStories use.
        intializeViews();
        setUpToolbar();
        setUpRecyclerview();
        return mView;
    }
    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, so stories changed while another screen was on top appear when
        // the user returns.
        loadMCStories();
    }
    private void intializeViews() {
        privilegeUtil = new PrivilegeUtil(getActivity());
        mEmptyRecyclerView = (EmptyRecyclerView) mView.findViewById(R.id.recycler_view);
        mEmptyView = mView.findViewById(R.id.empty_view);
        mDigitalAssetRepository = new DigitalAssetRepository(mActivity);
        mSwipeRefreshLayout = (SwipeRefreshLayout) mView.findViewById(R.id.refresh);
        downloadAssetList = new ArrayList<>();
        configValue = privilegeUtil.GetPrivilegeValue(PrivilegeUtil.Previlage.IS_MC_STORY_ENABLED.name());

        // Pull-to-refresh asks the host to download headers only in normal mode with the privilege
        // on. In every other case the spinner is stopped at once so it does not keep spinning.
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (!isFromAddStory) {
                    if (configValue!=null && configValue.equalsIgnoreCase("YES")){
                        // The host activity does the download, and this fragment does not stop the
                        // spinner itself on this path.
                        mActivity.downloadDigitalAssetsHeader();
                    } else {
                        mSwipeRefreshLayout.setRefreshing(false);

                    }
                }else {
                    mSwipeRefreshLayout.setRefreshing(false);
                }
            }
        });

    }

    private void setUpRecyclerview() {
        mStoryListAdapter = new StoryListAdapter();
        mEmptyRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        mEmptyRecyclerView.setAdapter(mStoryListAdapter);
        mEmptyRecyclerView.setEmptyView(mEmptyView);
        // mDone is visible only in add-story mode, and the toggle is skipped while the host's
        // mSearchView is still null.
        if (mActivity.mSearchView!=null) {
            if (isFromAddStory) {
                mActivity.mDone.setVisible(true);
            } else {
                mActivity.mDone.setVisible(false);
            }
        }
    }

    private void setUpToolbar() {
        // Hides the host's play, search and add items while this list is on screen.
        mActivity.mPlay.setVisible(false);
        mActivity.mSearchView.setVisible(false);
        mActivity.mAdd.setVisible(false);
    }

    public void loadMCStories(){
        // A fresh list on each call, because the callback appends to it and reusing the old list
        // would duplicate stories on each resume.
        mStoryList =new ArrayList<>();
        // The callback is registered before getStoriesFromDB is called, so the query's result has
        // somewhere to go.
        mDigitalAssetRepository.setGetStory(new DigitalAssetRepository.GetStory() {

            @Override
            public void GetStorySuccess(List<Story> StoryList) {
                // A null or empty result leaves mStoryList empty, and the rebind below still runs.
                if (StoryList!=null && StoryList.size()>0)
                    mStoryList.addAll(StoryList);

                if (isFromAddStory){
                    // Flags each story whose id matches any asset in the stored show list. For
                    // example, show-list assets with story ids 4 and 7 flag those two stories as
                    // already selected, which hides their checkboxes and blocks toggling.
                    storedList=mDigitalAssetRepository.getDAShowListOrderWise();
                    if(storedList != null && storedList.size() >0 && mStoryList != null){
                        for (DigitalAssets mDigitalAsset : storedList){
                            for (Story mStory : mStoryList){
                                if(mDigitalAsset.getStory_Id() == mStory.getStory_Id()){
                                    mStory.setAlreadySelected(true);
                                }
                            }
                        }
                    }
                }
                // Rebinds every row after the list is filled. GetStoryFailure below does nothing,
                // so the failure path never refreshes the list.
                mStoryListAdapter.notifyDataSetChanged();
            }


            @Override
            public void GetStoryFailure(String error) {

            }
        });
        // With the privilege off no query runs, and the list stays empty.
        if (configValue!=null && configValue.equalsIgnoreCase("YES")){

            // Digital-asset mode passes null speciality and category codes. Otherwise the host
            // customer's speciality and category codes are passed.
            if (isFromDigitalAsset) {
                mDigitalAssetRepository.getStoriesFromDB(1, null, null);
            } else {
                mDigitalAssetRepository.getStoriesFromDB(1, mActivity.mCustomer.getSpeciality_Code(), mActivity.mCustomer.getCategory_Code());
            }
            // Numbers assets only if the callback has already filled mStoryList by the time this
            // line runs.
            bindDisplayorder();
        }
    }

    /**
     * Numbers assets consecutively across all stories in list order, not per story. For example,
     * stories with 2 and 3 assets get orders 1, 2 and then 3, 4, 5. A story with a null asset list
     * is skipped without using a number. The asset strip shows these values.
     */
    private void bindDisplayorder() {
        if (mStoryList!=null && mStoryList.size()>0){
            int display=1;
            for (Story Story : mStoryList) {
                if (Story.getLstStoryAssetDetails()!=null) {
                    for (DigitalAssets DigitalAssets : Story.getLstStoryAssetDetails()) {
                        DigitalAssets.setDisplay_Order(display);
                        display++;
                    }
                }
            }
        }
    }

    /**
     * Downloads the asset at pos, which must be a valid index of downloadAssetList. With no
     * network it only closes the progress dialog, ending the run without changing
     * downloadedAssetCount.
     */
    public void downloadAssetListPosition(int pos){
        if (NetworkUtils.isNetworkAvailable(getActivity())){
            downloadAssetFiles(downloadAssetList.get(pos));
        }else {
            hideProgressDialogForDownload();
        }
    }

    /**
     * Sets up one download from the asset's description, name and online URL, with the toast
     * turned off. The next download is chained from the success callback.
     */
    private void downloadAssetFiles(DigitalAssets mDigitalAsset) {
        FileDownloadManager fileDownloadManager = new FileDownloadManager(getActivity());
        fileDownloadManager.setFileDescription(mDigitalAsset.getDA_Description());
        fileDownloadManager.setFileTitle(mDigitalAsset.getDA_Name());
        fileDownloadManager.setDownloadUrl(mDigitalAsset.getDA_Online_URL());
        fileDownloadManager.setDigitalAssets(mDigitalAsset);
        fileDownloadManager.setDownloadingToastDisabled(true);
        fileDownloadManager.setmFileDownloadListener(new FileDownloadManager.FileDownloadListener() {
            @Override
            public void fileDownloadSuccess(String offlineUrl) {
                // Counts the finished file, then uses the count as the next index. For example,
                // with 3 assets the first two successes move the count to 1 and 2, each starting
                // the next file. The third sets it to 3, which equals the size and closes the
                // dialog.
                downloadedAssetCount++;
                if (downloadedAssetCount < downloadAssetList.size()) {
                    downloadAssetListPosition(downloadedAssetCount);
                } else {
                    hideProgressDialogForDownload();

                }
                Log.d("parm dowdedAssetCount",String.valueOf(downloadedAssetCount));
                Log.d("parm dowdedlistsize",String.valueOf(downloadAssetList.size()));
            }

            @Override
            public void fileDownloadFailure() {
                // Any failure stops the chain: the remaining assets are not tried and the dialog
                // is closed.
                hideProgressDialogForDownload();
            }
        });
        fileDownloadManager.downloadTheFile();
    }

    /**
     * Non-cancelable prompt that only Yes or No can close. Yes starts a download run over the
     * current downloadAssetList, and No closes it without opening the player.
     */
    private void showPopUpForDownload() {
        new iOSDialogBuilder(mActivity).setTitle("Download Alert")
                .setSubtitle(getResources().getString(R.string.assetdownload))
                .setBoldPositiveLabel(false)
                .setCancelable(false)
                .setSingleButtonView(false)
                .setPositiveListener("Yes", new iOSDialogClickListener() {
                    @Override
                    public void onClick(iOSDialog dialog) {
                        dialog.dismiss();
                        showProgressDialogForDownload("Downloading...");
                        // Guarded so an empty list just leaves the spinner up without starting a
                        // download.
                        if (downloadAssetList != null && downloadAssetList.size() > 0) {
                            // Each download run starts at the first asset of the freshly built list
                            downloadedAssetCount = 0;
                            downloadAssetListPosition(downloadedAssetCount);
                        }
                    }
                }).setNegativeListener("No", new iOSDialogClickListener() {
            @Override
            public void onClick(iOSDialog dialog) {
                dialog.dismiss();
            }
        }).setSinglePositiveListener("", null).build().show();
    }
    public void showProgressDialogForDownload(String title) {
        // Reuses one dialog instance across runs. It is non-cancelable, so the user cannot leave
        // it while a run is in progress.
        if (progressDialog == null)
            progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage(title);
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setIndeterminate(false);
        progressDialog.show();
    }

    public void hideProgressDialogForDownload() {
        // Does nothing when no dialog was created yet or it is already hidden, so every ending
        // path can call it without checks.
        if (progressDialog != null) {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }
    }

    /**
     * Parses a JSON array into DigitalAssets and copies it into a new ArrayList, because the
     * Arrays.asList view is fixed-size and cannot grow or shrink.
     */
    private ArrayList<DigitalAssets> DeserializeDigitalAsset(String data){
        Gson gson=new Gson();
        ArrayList<DigitalAssets> resultdata= new ArrayList<>();
        DigitalAssets[] mData=gson.fromJson(data,DigitalAssets[].class);
        List<DigitalAssets> SerializedDigitalAsset= Arrays.asList(mData);
        resultdata=new ArrayList<DigitalAssets>(SerializedDigitalAsset);
        return resultdata;
    }

    /**
     * Outer adapter with one row per story in mStoryList, each row getting its own nested asset
     * adapter.
     */
    class StoryListAdapter extends RecyclerView.Adapter<StoryListAdapter.ViewHolder> {
        @Override
        public  StoryListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View listview = mActivity.getLayoutInflater().inflate(R.layout.story_list_item,parent,false);
            return new ViewHolder(listview);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            // Final so the click listeners created below keep the story this row was bound to.
            final Story mStory = mStoryList.get(position);

            // Add-story mode turns the row into a selection item: the checkbox is shown, and the
            // more-icon and source label are hidden.
            if (isFromAddStory){
                if (mStory.isAlreadySelected()){
                    holder.storyParentView.setBackgroundColor(getResources().getColor(R.color.white));
                }
                else {
                    holder.storyParentView.setBackgroundColor(getResources().getColor(R.color.white));
                }
                holder.checkboxAddStory.setVisibility(View.VISIBLE);
                holder.imgMoreStory.setVisibility(View.GONE);
                holder.storyId.setVisibility(View.GONE);
                // Three states: a newly selected story shows a checked box, a story already in the
                // show list hides the box, and any other story shows an unchecked box. Setting the
                // checked state each time matters because recycled holders keep the previous row's
                // state.
                if (mStory.isSelected()){
                    holder.checkboxAddStory.setChecked(true);
                    holder.checkboxAddStory.setClickable(false);
                }
                else if (mStory.isAlreadySelected()){
                    holder.checkboxAddStory.setVisibility(View.GONE);


                }
                else{
                    holder.checkboxAddStory.setChecked(false);
                    holder.checkboxAddStory.setVisibility(View.VISIBLE);

                }
            }
            else{ holder.checkboxAddStory.setVisibility(View.GONE);
                holder.imgMoreStory.setVisibility(View.GONE);
                holder.storyId.setVisibility(View.VISIBLE);
                // A Story_From of 2 labels the row "LS", and any other value labels it "MC".
                if (mStory.getStory_From() == 2) {
                holder.storyId.setText("LS");
                } else {
                    holder.storyId.setText("MC");
                }
            }
            // Specialition
            String specialitionText="";
            // Joins speciality names with commas, then strips the trailing comma. For example,
            // items named A and B build "A,B," and display "Target : A,B". No specialities give an
            // empty label.
            for (Story item : mStory.getLstStorySpecialities())
            {
                specialitionText+=item.getSpeciality_Name()+",";
            }

            if (specialitionText.length()>0){
                String showspecaltionvalue =specialitionText.substring(0,specialitionText.length()-1);
                holder.txt_speciality.setText("Target : "+showspecaltionvalue);
            } else {
                holder.txt_speciality.setText("");
            }
            // The display format is read anew on each bind and used to reformat Valid_To, which is
            // parsed as yyyy-MM-dd.
            String Configdate = new ConfigSettingsUtil(getActivity()).GetConfigValue(ConfigSettingsUtil.Config.DATE_DISPLAY_FORMAT.name());
            holder.txtAssetName.setText(mStory.getStory_Name());
            // A null asset list counts as 0. Three assets give "No. of digital resources: 3 |
            // Valid till: " followed by the formatted date.
            holder.txtAssetCount.setText((mStory.getLstStoryAssetDetails() != null ? "No. of digital resources: "+String.valueOf(mStory.getLstStoryAssetDetails().size()) : "No. of digital resources: 0")+" | Valid till: "+ DateHelper.getDisplayFormatFromConfig(mStory.getValid_To(), "yyyy-MM-dd", Configdate));
            // The nested strip is built only for a non-null asset list, which the nested adapter's
            // count and bind rely on.
            if (mStory.getLstStoryAssetDetails() != null) {
                holder.mAssetRecyclerView.setVisibility(View.VISIBLE);
                setUpRecyclerview(holder, mStory);
            } else {
                holder.mAssetRecyclerView.setVisibility(View.GONE);
            }
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Normal mode plays the story, but only once every HTML asset in it has an
                    // offline copy.
                    if (!isFromAddStory) {
                        List<DigitalAssets> assetList = mStory.getLstStoryAssetDetails();
                        if (assetList != null && assetList.size() > 0) {
                            // Replaces the pending download list, so only this story's missing
                            // HTML assets are fetched.
                            downloadAssetList = new ArrayList<>();
                            for (DigitalAssets asset : assetList) {
                                // HTML assets must be available offline before playing
                                if (asset.getDA_Type()==Constant.HTMLASSET) {
                                    if (!TextUtils.isEmpty(asset.getDA_Offline_URL())) {

                                    } else {
                                        downloadAssetList.add(asset);
                                    }
                                }
                            }
                            if (downloadAssetList != null && downloadAssetList.size() > 0) {
                                // Any missing HTML asset blocks playback. Finishing the downloads
                                // does not start the player, so the user taps again to play.
                                showPopUpForDownload();

                            } else {
                                // Launches the player with the story and the host's customer.
                                // Unlike an asset tap, no position extra is sent.
                                if (mStory.getLstStoryAssetDetails() != null && mStory.getLstStoryAssetDetails().size() > 0) {
                                    Intent intent=new Intent (mActivity,AssetPlayerActivity.class);
                                    intent.putExtra(getString(R.string.story),mStory);
                                    intent.putExtra("CUSTOMER_OBJECT", mActivity.mCustomer);
                                    mActivity.startActivity(intent);
                                }
                            }
                        }
                        else {
                            // Reached when the story's asset list is null or empty.
                            Toast.makeText(getActivity(), "Invalid Play List", Toast.LENGTH_SHORT).show();
                        }
                    }
                    else
                    {
                        // In add-story mode, tapping the row toggles selection just as the
                        // checkbox does, except for stories already in the show list, which stay
                        // locked.
                        if (!mStory.isAlreadySelected()) {
                            if (mStory.isSelected()) {
                                mStory.setSelected(false);
                                holder.checkboxAddStory.setChecked(false);
                            } else {
                                mStory.setSelected(true);
                                holder.checkboxAddStory.setChecked(true);
                            }
                            // Rebinds only this row. indexOf returns the first matching entry in
                            // mStoryList.
                            notifyItemChanged(mStoryList.indexOf(mStory));
                        }
                    }

                }
            });

            // The same toggle as the row tap, so clicking the box and clicking the row behave
            // alike.
            holder.checkboxAddStory.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!mStory.isAlreadySelected()) {
                        if (mStory.isSelected()) {
                            mStory.setSelected(false);
                            holder.checkboxAddStory.setChecked(false);
                        } else {
                            mStory.setSelected(true);
                            holder.checkboxAddStory.setChecked(true);
                        }
                        notifyItemChanged(mStoryList.indexOf(mStory));
                    }
                }
            });

            // Opens the story's asset list screen with the caller tag and the serialized story,
            // but only when the story has at least one asset.
            holder.view_title.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if ((mStory.getLstStoryAssetDetails() != null ) && (mStory.getLstStoryAssetDetails().size() > 0)) {
                        Intent mIntent=new Intent(getActivity(),DoctorsAssetsListInVerticalListActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("Intent_String", "StoryAssetListActivity");
                        bundle.putSerializable(getString(R.string.story), mStory);
                        mIntent.putExtras(bundle);
                        startActivity(mIntent);
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            // Returns 0 when the adapter is bound before loadMCStories has created the list, since
            // onCreateView attaches it before onResume runs.
            return mStoryList != null ?  mStoryList.size() : 0;
        }

        /**
         * Holds one story row's views, looked up once per inflated row.
         */
        class ViewHolder extends RecyclerView.ViewHolder {
            CustomFontTextView txt_speciality,txtAssetName, txtAssetCount,storyId,view_title;
            EmptyRecyclerView mAssetRecyclerView;
            ImageView imgMoreStory;
            CheckBox checkboxAddStory;
            View storyParentView;
            public ViewHolder(View itemView) {
                super(itemView);
                txt_speciality = (CustomFontTextView) itemView.findViewById(R.id.txt_target_spec);
                txtAssetName = (CustomFontTextView) itemView.findViewById(R.id.txt_asset_name);
                txtAssetCount = (CustomFontTextView) itemView.findViewById(R.id.txt_asset_count);
                mAssetRecyclerView = (EmptyRecyclerView) itemView.findViewById(R.id.asset_recycler_view);
                storyId = (CustomFontTextView) itemView.findViewById(R.id.story_Id);
                view_title = (CustomFontTextView) itemView.findViewById(R.id.view_title);
                imgMoreStory = (ImageView) itemView.findViewById(R.id.img_more_story);
                checkboxAddStory = (CheckBox) itemView.findViewById(R.id.checkboxAddstory);
                storyParentView=itemView.findViewById(R.id.storyParentView);
            }
        }
        /**
         * Builds a new horizontal asset adapter for this story on every bind. It reads the story's
         * asset list directly, so the strip matches the list as it stands at bind time.
         */
        void setUpRecyclerview(ViewHolder holder, final Story mStory) {
            RecyclerView.Adapter mGalleryAdapter = new RecyclerView.Adapter<AssetViewHolder>() {
                @Override
                public AssetViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                    View mView = mActivity.getLayoutInflater().inflate(R.layout.attchment_list_item, parent, false);
                    return new AssetViewHolder(mView);
                }

                @Override
                public void onBindViewHolder(AssetViewHolder holder, int position) {
                    // position indexes the story's asset list. The list is non-null, because this
                    // adapter is only created for stories that have one.
                    final DigitalAssets mDigitalAssets = mStory.getLstStoryAssetDetails().get(position);
                    String type = null;
                    // Thumbnails load only when a thumbnail URL exists. Each of the five known
                    // types gets its own placeholder and error icon, plus a label used in the
                    // description below.
                    if (mDigitalAssets.getDA_Thumbnail_URL() != null) {
                        if (mDigitalAssets.getDA_Type() == Constant.IMAGEASSET) {
                            type = "Image";
                            Ion.with(holder.img).placeholder(R.mipmap.ic_image_yellow)
                                    .error(getResources().getDrawable(R.mipmap.ic_image_yellow)).load(mDigitalAssets.getDA_Thumbnail_URL());
                        } else if (mDigitalAssets.getDA_Type() == Constant.VIDEOASSET) {
                            type = "Video";
                            Ion.with(holder.img).placeholder(R.mipmap.ic_video_blue)
                                    .error(getResources().getDrawable(R.mipmap.ic_video_blue)).load(mDigitalAssets.getDA_Thumbnail_URL());
                        } else if (mDigitalAssets.getDA_Type() == Constant.PDFASSET) {
                            type = "Pdf";
                            Ion.with(holder.img).placeholder(R.mipmap.ic_pdf_red)
                                    .error(getResources().getDrawable(R.mipmap.ic_pdf_red)).load(mDigitalAssets.getDA_Thumbnail_URL());
                        }else if (mDigitalAssets.getDA_Type()==Constant.AUDIOASSET) {
                            type = "Audio";
                            Ion.with(holder.img).placeholder(R.mipmap.ic_audio_li_red)
                                    .error(getResources().getDrawable(R.mipmap.ic_audio_li_red)).load(mDigitalAssets.getDA_Thumbnail_URL());
                        }else if (mDigitalAssets.getDA_Type()==Constant.HTMLASSET) {
                            type = "Html";
                            Ion.with(holder.img).placeholder(R.mipmap.ic_html_lightgreen)
                                    .error(getResources().getDrawable(R.mipmap.ic_html_lightgreen)).load(mDigitalAssets.getDA_Thumbnail_URL());
                        }
                    }
                    // Shows the cross-story number set by bindDisplayorder.
                    holder.display_order.setText(String.valueOf(mDigitalAssets.getDisplay_Order()));
                    holder.assetName.setText(mStory.getLstStoryAssetDetails().get(position).getDA_Name().toString().trim());
                    // Builds text such as "12.5MB|Pdf|" followed by the offline string when an
                    // offline URL is stored, or the online string otherwise.
                    holder.assetDec.setText(mDigitalAssets.getDA_Size_In_MB() + "MB|" + type + "|" + (!(TextUtils.isEmpty(mDigitalAssets.getDA_Offline_URL())) ? getString(R.string.offline) : getString(R.string.online)));
                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The same offline check as the row tap: every HTML asset of the whole
                            // story is checked, not just the tapped one.
                            List<DigitalAssets> assetList = mStory.getLstStoryAssetDetails();
                            if (assetList != null && assetList.size() > 0) {
                                downloadAssetList = new ArrayList<>();
                                for (DigitalAssets asset : assetList) {
                                    if (asset.getDA_Type()==Constant.HTMLASSET) {
                                        if (!TextUtils.isEmpty(asset.getDA_Offline_URL())) {

                                        } else {
                                            downloadAssetList.add(asset);
                                        }
                                    }
                                }
                                if (downloadAssetList != null && downloadAssetList.size() > 0) {
                                    showPopUpForDownload();
                                } else {
                                    Intent intent = new Intent(mActivity, AssetPlayerActivity.class);
                                    intent.putExtra(getString(R.string.story), mStory);
                                    intent.putExtra("CUSTOMER_OBJECT", mActivity.mCustomer);
                                    // Unlike a row tap, this also sends the tapped asset's index
                                    // within the story's list.
                                    intent.putExtra(getString(R.string.position),assetList.indexOf(mDigitalAssets));
                                    mActivity.startActivity(intent);
                                }
                            }
                            else{
                                Toast.makeText(getActivity(), "Invalid Play List", Toast.LENGTH_SHORT).show();
                            }

                        }
                    });
                }
                @Override
                public int getItemCount() {
                    // The list is non-null here for the same reason given in onBindViewHolder.
                    return mStory.getLstStoryAssetDetails().size();
                }
            };
            // The horizontal layout makes each story's assets scroll sideways inside its vertical
            // row.
            holder.mAssetRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.HORIZONTAL, false));
            holder.mAssetRecyclerView.setAdapter(mGalleryAdapter);
        }
    }
}
