/*
 * Feeds the player's asset list, in which each entry is either a single digital asset row or a
 * story card with its own nested list of assets. The constructor gives every asset one number, in
 * list order, so plain rows and rows inside stories share one sequence. Both kinds of row report a
 * click to the OnAssetListPlayerItemClicked callback as that number minus one. getItemViewType
 * passes each entry's own view type to onCreateViewHolder, which picks the layout and holder, and
 * onBindViewHolder casts the holder back on that same type.
 */
package com.belvotec.pevonia.eDetailing.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.koushikdutta.ion.Ion;
import com.belvotec.pevonia.CustomFontTextView;
import com.belvotec.pevonia.EmptyRecyclerView;
import com.belvotec.pevonia.R;
import com.belvotec.pevonia.common.Constant;
import com.belvotec.pevonia.models.DigitalAssets;
import com.belvotec.pevonia.models.Story;
import com.belvotec.pevonia.utils.ConfigSettingsUtil;
import com.belvotec.pevonia.utils.DateHelper;

import java.util.List;

public class AssetListOnPlayerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Values compared with each entry's getViewType: 0 selects a plain asset row and 2 selects a
     * story card, and any other value matches neither branch in onCreateViewHolder or
     * onBindViewHolder.
     */
    public static final int VIEW_TYPE_ITEM = 0;
    public static final int VIEW_STORY_ITEM = 2;

    /**
     * Holds the caller's list by reference, so the display orders the constructor writes land on
     * the caller's own objects and on the assets inside their stories.
     */
    public List<DigitalAssets> DigitalAssetList;
    public Context mContext;
    public String DigitalAssetName;
    private OnAssetListPlayerItemClicked onAssetListPlayerItemClicked;
    /**
     * Running number for the constructor's numbering; it starts at 1, so the first asset shows 1.
     */
    int count = 1;

    public AssetListOnPlayerAdapter(Context context, OnAssetListPlayerItemClicked listPlayerItemClicked, List<DigitalAssets> digitalAssets) {
        mContext = context;
        this.onAssetListPlayerItemClicked = listPlayerItemClicked;
        DigitalAssetList = digitalAssets;
        // Number plain assets and the assets inside stories in one running sequence
        if (DigitalAssetList != null && DigitalAssetList.size() > 0) {
            // For entries [asset A, story with three assets, asset B], A gets 1, the story's
            // assets get 2, 3 and 4, and B gets 5; the story entry itself receives no number.
            for (DigitalAssets assets : DigitalAssetList) {
                if (assets.getStory() == null) {
                    assets.setDisplay_Order(count++);
                } else {
                    if (assets.getStory() != null) {
                        // Each story must carry an asset detail list, which may be empty; an empty
                        // one consumes no numbers.
                        for(DigitalAssets story_internal_assets: assets.getStory().getLstStoryAssetDetails()){
                            story_internal_assets.setDisplay_Order(count++);
                        }
                    }
                }
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        RecyclerView.ViewHolder recyclerViewHolder = null;
        // viewType comes from getItemViewType, which is the entry's own getViewType value.
        if (viewType == VIEW_TYPE_ITEM) {
            view = LayoutInflater.from(mContext).inflate(R.layout.asset_list_on_player_row, parent, false);
            recyclerViewHolder = new MyAssetListOnPlayerViewHolder(view);
        } else if (viewType == VIEW_STORY_ITEM) {
            view = LayoutInflater.from(mContext).inflate(R.layout.story_asset_list_on_player_row, parent, false);
            recyclerViewHolder = new MyStoryAssets(view);
        }
        return recyclerViewHolder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        final DigitalAssets digitalAssets = DigitalAssetList.get(position);
        // A plain row needs view type 0 and no story; the cast below holds because
        // onCreateViewHolder built this holder for the same view type.
        if (digitalAssets.getViewType() == VIEW_TYPE_ITEM && digitalAssets.getStory()==null) {
            MyAssetListOnPlayerViewHolder assetListviewholder = (MyAssetListOnPlayerViewHolder) holder;
            // Shows the number set in the constructor, not the adapter position, so plain rows
            // stay in step with the numbering inside story cards.
            assetListviewholder.display_order.setText(String.valueOf(digitalAssets.getDisplay_Order()));
            assetListviewholder.mAssetname.setText(DigitalAssetList.get(position).getDA_Name());
            LoadThumbnail(DigitalAssetList.get(position), assetListviewholder.img_asset_list_thumnail);
            assetListviewholder.mAssetListRowHolder.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reports the zero-based index in the combined numbering, as story asset rows
                    // do.
                    onAssetListPlayerItemClicked.OnAssetListRowItemClicked(digitalAssets.getDisplay_Order() - 1);
                }
            });
        }
        else if (digitalAssets.getViewType() == VIEW_STORY_ITEM && digitalAssets.getStory()!=null) {
            StringBuilder stringBuilder = new StringBuilder();
            String specialityName = "";
            for (Story specialities : digitalAssets.getStory().getLstStorySpecialities()) {
                stringBuilder.append(specialities.getSpeciality_Name()).append(",");
            }
            // With no specialities, the target label is cleared on this bind.
            if (stringBuilder.length() > 0) {
                // Drops the trailing comma: names A and B build "A,B," and show as "Target to:
                // A,B".
                specialityName = stringBuilder.substring(0, stringBuilder.length() - 1);
                ((MyStoryAssets) holder).target_speciality_spec.setText("Target to: " + specialityName);
            } else {
                ((MyStoryAssets) holder).target_speciality_spec.setText("");
            }
            // The display format is read from config on every bind; DateHelper parses the story's
            // Valid_To as yyyy-MM-dd and reformats it with that format.
            String dateformat=new ConfigSettingsUtil(mContext).GetConfigValue(ConfigSettingsUtil.Config.DATE_DISPLAY_FORMAT.name());
             ((MyStoryAssets) holder).mStoryName.setText(digitalAssets.getStory().getStory_Name());
               ((MyStoryAssets) holder).number_of_assets.setText("No. of digital resources: " + digitalAssets.getStory().getLstStoryAssetDetails().size());
               ((MyStoryAssets) holder).valid_date.setText("Valid till: " + DateHelper.getDisplayFormatFromConfig(digitalAssets.getStory().getValid_To(), "yyyy-MM-dd", dateformat));

            // A null or empty story thumbnail URL falls back to the bundled image icon; otherwise
            // Ion loads the URL into the card's image.
            if (digitalAssets.getStory().getThumbnail_Url() != null && !digitalAssets.getStory().getThumbnail_Url().isEmpty()) {
                Ion.with(mContext).load(digitalAssets.getStory().getThumbnail_Url()).intoImageView(((MyStoryAssets) holder).mStoryThumbnail);
            } else {
                ((MyStoryAssets) holder).mStoryThumbnail.setImageResource(R.mipmap.ic_image);
            }
            // Runs on every bind, so a recycled card always gets a list built for the story now
            // shown.
            setUpRecyclerview(holder, digitalAssets);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Each entry decides its own row kind, and positions index straight into DigitalAssetList.
        return DigitalAssetList.get(position).getViewType();
    }


    /**
     * Ion loads the remote thumbnail when the URL is non-empty; a null or empty URL falls back to
     * a bundled icon chosen by asset type.
     */
    private void LoadThumbnail(DigitalAssets digitalAssets1, ImageView imageView) {
        if (digitalAssets1.getDA_Thumbnail_URL() != null && digitalAssets1.getDA_Thumbnail_URL().length() > 0) {
            Ion.with(mContext).load(digitalAssets1.getDA_Thumbnail_URL()).intoImageView(imageView);
        } else {
            loadLocalThumbnail(digitalAssets1, imageView);
        }
    }

    private void loadLocalThumbnail(DigitalAssets digitalAssets1, ImageView imageView) {
        // A type outside the five listed constants sets no image and leaves the view as it was.
        switch (digitalAssets1.getDA_Type()) {
            case Constant.IMAGEASSET:
                imageView.setImageResource(R.mipmap.ic_image_yellow);
                break;
            case Constant.VIDEOASSET:
                imageView.setImageResource(R.mipmap.ic_video_blue);
                break;
            case Constant.AUDIOASSET:
                imageView.setImageResource(R.mipmap.ic_audio_li_red);
                break;
            case Constant.PDFASSET:
                imageView.setImageResource(R.mipmap.ic_pdf_red);
                break;
            case Constant.HTMLASSET:
                imageView.setImageResource(R.mipmap.ic_html_lightgreen);
                break;
        }
    }

    @Override
    public int getItemCount() {
        // Equals the list size; the list must be non-null by the time the RecyclerView asks for
        // the count.
        return (DigitalAssetList.size() > 0 ? DigitalAssetList.size() : 0);
    }

    /**
     * Holder for story cards; mAssetRecyclerView shows the story's assets and receives a new
     * adapter and layout manager on each bind.
     */
    public class MyStoryAssets extends RecyclerView.ViewHolder {
        public TextView mStoryName, number_of_assets, valid_date;
        public LinearLayout mAssetListRowHolder;
        public ImageView mStoryThumbnail;
        final EmptyRecyclerView mAssetRecyclerView;
        public CustomFontTextView target_speciality_spec;

        public MyStoryAssets(View view) {
            super(view);
            mStoryName = view.findViewById(R.id.story_name);
            mAssetListRowHolder = view.findViewById(R.id.story_list_rowholder);
            mAssetRecyclerView = view.findViewById(R.id.storyAssetRecycler);
            mStoryThumbnail = view.findViewById(R.id.iv_story_list_thumnail);
            number_of_assets = view.findViewById(R.id.number_of_assets);
            valid_date = view.findViewById(R.id.valid_till);
            target_speciality_spec = view.findViewById(R.id.txt_target_spec);
        }
    }

    /**
     * Holder for plain asset rows; the whole row layout takes the click.
     */
    public class MyAssetListOnPlayerViewHolder extends RecyclerView.ViewHolder {

        public TextView mAssetname;
        public ImageView img_asset_list_thumnail;
        public LinearLayout mAssetListRowHolder;

        public TextView display_order;

        public MyAssetListOnPlayerViewHolder(View view) {
            super(view);
            mAssetname = view.findViewById(R.id.asset_name);
            mAssetListRowHolder = view.findViewById(R.id.asset_list_rowholder);
            img_asset_list_thumnail = view.findViewById(R.id.iv_asset_list_thumnail);
            display_order = view.findViewById(R.id.circle_shape_display_order);
        }


    }

    /**
     * Builds an anonymous adapter over the story's asset details and attaches it, with a vertical
     * LinearLayoutManager, to the card's inner list. The inner adapter reads the list through
     * digitalAssets1 on each call, and its rows show the numbers the outer constructor assigned.
     */
    void setUpRecyclerview(final RecyclerView.ViewHolder holder, final DigitalAssets digitalAssets1) {
        RecyclerView.Adapter adapter = new RecyclerView.Adapter<AssetViewHolder>() {
            @Override
            public AssetViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

                View view = LayoutInflater.from(mContext).inflate(R.layout.story_asset_list_items_on_player_row, parent, false);
                // The outer adapter instance is passed to AssetViewHolder as its first argument.
                return new AssetViewHolder(AssetListOnPlayerAdapter.this, view);
            }

            @Override
            public void onBindViewHolder(AssetViewHolder holder1, final int position) {
                final DigitalAssets digitalAssets = digitalAssets1.getStory().getLstStoryAssetDetails().get(position);
                holder1.display_order.setText(String.valueOf(digitalAssets.getDisplay_Order()));
                holder1.assetName.setText(digitalAssets.getDA_Name());
                // Only a non-null URL starts a load, and Ion then shows the type's icon while
                // loading and again if the load fails. A null URL, or a type outside the five
                // listed, sets no image.
                if (digitalAssets.getDA_Thumbnail_URL() != null) {
                    if (digitalAssets.getDA_Type() == Constant.IMAGEASSET) {
                        Ion.with(holder1.img).placeholder(R.mipmap.ic_image_yellow).error(mContext.getResources().getDrawable(R.mipmap.ic_image_yellow)).load(digitalAssets.getDA_Thumbnail_URL());
                    } else if (digitalAssets.getDA_Type() == Constant.VIDEOASSET) {
                        Ion.with(holder1.img).placeholder(R.mipmap.ic_video_blue).error(mContext.getResources().getDrawable(R.mipmap.ic_video_blue)).load(digitalAssets.getDA_Thumbnail_URL());
                    } else if (digitalAssets.getDA_Type() == Constant.PDFASSET) {
                        Ion.with(holder1.img).placeholder(R.mipmap.ic_pdf_red).error(mContext.getResources().getDrawable(R.mipmap.ic_pdf_red)).load(digitalAssets.getDA_Thumbnail_URL());
                    } else if (digitalAssets.getDA_Type() == Constant.AUDIOASSET) {
                        Ion.with(holder1.img).placeholder(R.mipmap.ic_audio_li_red).error(mContext.getResources().getDrawable(R.mipmap.ic_audio_li_red)).load(digitalAssets.getDA_Thumbnail_URL());
                    } else if (digitalAssets.getDA_Type() == Constant.HTMLASSET) {
                        Ion.with(holder1.img).placeholder(R.mipmap.ic_html_lightgreen).error(mContext.getResources().getDrawable(R.mipmap.ic_html_lightgreen)).load(digitalAssets.getDA_Thumbnail_URL());
                    }
                }

                holder1.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Reports the same zero-based combined index as plain rows; for example,
                        // the middle asset of a story numbered 2 to 4 reports 2.
                        onAssetListPlayerItemClicked.OnAssetListRowItemClicked(digitalAssets.getDisplay_Order() - 1);
                    }
                });
            }

            @Override
            public int getItemCount() {
                // The inner row count is the size of the story's asset detail list, read afresh on
                // each call.
                return digitalAssets1.getStory().getLstStoryAssetDetails().size();
            }
        };

        MyStoryAssets myStoryAssets = (MyStoryAssets) holder;
        myStoryAssets.mAssetRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        myStoryAssets.mAssetRecyclerView.setAdapter(adapter);
    }

}
