/*
 * Shows one list of digital assets under a collapsing toolbar that carries a header image, a title
 * and a subtitle. The "Intent_String" extra picks the mode: a serialized DigitalAssets object
 * lists its own asset details, and a serialized Story lists its story assets. getData fills the
 * header and chooses which of the two inner adapters feeds the EmptyRecyclerView. Both adapters
 * inflate the same row layout and differ only in which row views they show and which getters they
 * read. An absent or empty list hides the list and shows the empty text view instead.
 */
package com.belvotec.pevonia;

import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.koushikdutta.ion.Ion;
import com.belvotec.pevonia.common.Constant;
import com.belvotec.pevonia.models.Customer;
import com.belvotec.pevonia.models.DigitalAssets;
import com.belvotec.pevonia.models.Story;
import com.belvotec.pevonia.utils.DateHelper;

import java.util.Collections;
import java.util.List;

public class DoctorsAssetsListInVerticalListActivity extends AppCompatActivity {

    /**
     * Kept as a field so the Ion image loads in getData can take it as their context.
     */
    Context context = this;
    Customer customerObject;
    Story story;
    Toolbar toolbar;
    private CollapsingToolbarLayout collapsingToolbar;
    private TextView toolbar_subtitle;
    private ImageView doctorImage;
    DigitalAssets digitalAssets;
    /**
     * Set only inside getData, in whichever branch runs, so it stays null until getData has chosen
     * a mode.
     */
    EmptyRecyclerView top_list_doctors_recyclerview;
    DoctorsAssetsVerticalListAdapter doctorsAssetVerticalListAdapter;
    StoryAssetListAdapter storyAssetListAdapter;
    CustomFontTextView empty_textview;
    /**
     * Holds the story's asset list in story mode; getData also uses its size for the subtitle
     * count.
     */
    public List<DigitalAssets> storyAssetsList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The toolbar, header image and subtitle must be looked up before getData, because getData
        // writes into all three.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_doctors_assets_list_in_vertical_list);

        // Starts as an empty object; customer mode replaces it with the one carried in the intent.
        digitalAssets = new DigitalAssets();
        //create toolbar
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The up arrow fires android.R.id.home, which onOptionsItemSelected turns into a back
        // press.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(getResources().getDrawable(R.mipmap.ic_arrow_back_white_24dp));
        collapsingToolbar = (CollapsingToolbarLayout) findViewById(R.id.collapsing_toolbar);
        collapsingToolbar.setCollapsedTitleTextColor(getResources().getColor(R.color.white));
        collapsingToolbar.setExpandedTitleColor(getResources().getColor(R.color.white));
        // The header image and subtitle are children of the collapsing toolbar, so they are found
        // through it rather than the whole layout.
        doctorImage = (ImageView) collapsingToolbar.findViewById(R.id.backdrop);
        toolbar_subtitle = (TextView) collapsingToolbar.findViewById(R.id.collapsing_subtitle);
        toolbar_subtitle.setTextColor(getResources().getColor(R.color.white));

        // Runs last in onCreate, once every header view reference is set.
        getData();

    }

    /**
     * Compares the "Intent_String" extra without regard to case and takes one of two branches. Any
     * other value leaves the header blank and the list unset.
     */
    private void getData() {
        if (getIntent() != null) {
            //for getting assets list of an individual doctor
            if (getIntent().getExtras().getString("Intent_String").equalsIgnoreCase("DoctorsAssetsListActivity")) {
                // Customer mode reads the object under "DIGITAL_ASSET_OBJECT". Its image URL is
                // loaded into the header only when it is non-empty, so an empty URL keeps the
                // layout's own backdrop.
                digitalAssets = (DigitalAssets) getIntent().getSerializableExtra("DIGITAL_ASSET_OBJECT");
                if (!digitalAssets.getCustomerImage_URL().isEmpty())
                    Ion.with(context)
                            .load(digitalAssets.getCustomerImage_URL())
                            .intoImageView(doctorImage);
                collapsingToolbar.setTitle(digitalAssets.getCustomer_Name());

                 // Joins speciality and category with " | ", so "A" and "B" give "A | B".
                 toolbar_subtitle.setText(digitalAssets.getSpeciality_Name() + " | " + digitalAssets.getCategory_Name());

                //set assets to recyclerview
                List<DigitalAssets> lstCustomerAsset_Details = digitalAssets.getLstCustomerAsset_Details();
                // The list shows only when it is non-null and holds at least one item. Otherwise
                // the second branch hides it and shows the empty view.
                if (lstCustomerAsset_Details != null && lstCustomerAsset_Details.size() > 0) {
                    // Both views are looked up in each branch, because these fields have no value
                    // before this point.
                    top_list_doctors_recyclerview = (EmptyRecyclerView) findViewById(R.id.doctors_assets_recyclerview);
                    empty_textview = (CustomFontTextView) findViewById(R.id.empty_view);

                    top_list_doctors_recyclerview.setVisibility(View.VISIBLE);
                    empty_textview.setVisibility(View.GONE);

                    // Tells RecyclerView that changes to its items do not change its own size.
                    top_list_doctors_recyclerview.setHasFixedSize(true);
                    top_list_doctors_recyclerview.setLayoutManager(new LinearLayoutManager(this));
                    // The adapter keeps this list reference and reads from it on every bind.
                    doctorsAssetVerticalListAdapter = new DoctorsAssetsVerticalListAdapter(lstCustomerAsset_Details, this);
                    top_list_doctors_recyclerview.setAdapter(doctorsAssetVerticalListAdapter);
                } else {
                    top_list_doctors_recyclerview = (EmptyRecyclerView) findViewById(R.id.doctors_assets_recyclerview);
                    empty_textview = (CustomFontTextView) findViewById(R.id.empty_view);
                    top_list_doctors_recyclerview.setVisibility(View.GONE);
                    empty_textview.setVisibility(View.VISIBLE);
                }
            } else if (getIntent().getExtras().getString("Intent_String").equalsIgnoreCase("StoryAssetListActivity")) {
                story = new Story();
                // The story is keyed by the R.string.story resource text. Without it, nothing on
                // screen is filled, not even the empty view.
                if (getIntent().getSerializableExtra(getString(R.string.story)) != null) {
                    story = (Story) getIntent().getSerializableExtra(getString(R.string.story));
                    storyAssetsList = story.getLstStoryAssetDetails();
                    // Unlike the customer branch, this checks the thumbnail for null before
                    // checking it for emptiness.
                    if (story.getThumbnail_Url() != null && !story.getThumbnail_Url().isEmpty())
                        Ion.with(context)
                                .load(story.getThumbnail_Url())
                                .intoImageView(doctorImage);
                    collapsingToolbar.setTitle(story.getStory_Name());
                    // A list of 3 items gives "No. of Digital Resources: 3", and a null list gives
                    // 0.
                    toolbar_subtitle.setText("No. of Digital Resources: " + (storyAssetsList != null ? storyAssetsList.size() : 0));

                    // Same show-or-empty choice as the customer branch, but wired to the story
                    // adapter.
                    if (storyAssetsList != null && storyAssetsList.size() > 0) {
                        top_list_doctors_recyclerview = (EmptyRecyclerView) findViewById(R.id.doctors_assets_recyclerview);
                        empty_textview = (CustomFontTextView) findViewById(R.id.empty_view);

                        top_list_doctors_recyclerview.setVisibility(View.VISIBLE);
                        empty_textview.setVisibility(View.GONE);

                        top_list_doctors_recyclerview.setHasFixedSize(true);
                        top_list_doctors_recyclerview.setLayoutManager(new LinearLayoutManager(this));
                        storyAssetListAdapter = new StoryAssetListAdapter(storyAssetsList, this);
                        top_list_doctors_recyclerview.setAdapter(storyAssetListAdapter);
                    } else {
                        top_list_doctors_recyclerview = (EmptyRecyclerView) findViewById(R.id.doctors_assets_recyclerview);
                        empty_textview = (CustomFontTextView) findViewById(R.id.empty_view);
                        top_list_doctors_recyclerview.setVisibility(View.GONE);
                        empty_textview.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Consumes the up arrow by going back. Every other item goes to the superclass.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Binds customer assets: each row shows name, view count and time spent, and hides the details
     * line.
     */
    public class DoctorsAssetsVerticalListAdapter extends RecyclerView.Adapter<DoctorsAssetsVerticalListAdapter.MyViewHolder> {
        /**
         * Replaced by the constructor argument, which may be null; getItemCount treats null as
         * zero rows.
         */
        List<DigitalAssets> verticalList = Collections.emptyList();
        /**
         * Shadows the activity's context field. Ion loads inside this adapter use the context
         * passed to the constructor.
         */
        Context context;

        public DoctorsAssetsVerticalListAdapter(List<DigitalAssets> verticalList, Context context) {
            this.verticalList = verticalList;
            this.context = context;
        }

        /**
         * Every view type inflates the same row layout, so viewType is not read here.
         */
        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // inflate the item Layout
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_doctors_assets_list_in_vertical_list_item, parent, false);
            MyViewHolder myViewHolder = new MyViewHolder(v);
            return myViewHolder;
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, int position) {
            DigitalAssets digitalAssets = verticalList.get(position);
            // Visibility is set on every bind because holders are reused between rows. This fixes
            // which views show for every row this adapter binds.
            holder.asset_details.setVisibility(View.GONE);
            holder.seeing_time.setVisibility(View.VISIBLE);
            holder.time_spending.setVisibility(View.VISIBLE);
            holder.asset_name.setVisibility(View.VISIBLE);
            holder.linear_duration.setVisibility(View.VISIBLE);
            // A non-empty thumbnail URL is loaded by Ion. Otherwise the else branch picks a
            // built-in icon.
            if (!digitalAssets.getDA_Thumbnail_URL().isEmpty())
                Ion.with(context)
                        .load(digitalAssets.getDA_Thumbnail_URL())
                        .intoImageView(holder.asset_thumbnail);
            else {
                // Without a thumbnail URL, the icon comes from the asset type, 1 to 5. Any other
                // value leaves the image empty. This adapter reads getAsset_Type, while the story
                // adapter reads getDA_Type.
                holder.asset_thumbnail.setImageDrawable(null);
                if (digitalAssets.getAsset_Type() == 1)
                    holder.asset_thumbnail.setImageResource(R.mipmap.ic_image_yellow);
                else if (digitalAssets.getAsset_Type() == 2)
                    holder.asset_thumbnail.setImageResource(R.mipmap.ic_video_blue);
                else if (digitalAssets.getAsset_Type() == 3)
                    holder.asset_thumbnail.setImageResource(R.mipmap.ic_audio_li_red);
                else if (digitalAssets.getAsset_Type() == 4)
                    holder.asset_thumbnail.setImageResource(R.mipmap.ic_pdf_red);
                else if (digitalAssets.getAsset_Type() == 5)
                    holder.asset_thumbnail.setImageResource(R.mipmap.ic_html_lightgreen);
            }
            // The row title comes from getAsset_Name; the story adapter reads getDA_Name instead.
            holder.asset_name.setText(digitalAssets.getAsset_Name());

            // A count of 4 shows as "4 Times".
            holder.seeing_time.setText(digitalAssets.getTotal_Count()+" Times");

            // The duration value is formatted by DateHelper.timeConversion before display.
            holder.time_spending.setText(DateHelper.timeConversion(digitalAssets.getTotal_Detail_time_duration()));
        }

        @Override
        public int getItemCount() {
            // Guards against a null list so RecyclerView sees zero rows rather than failing.
            return (verticalList != null ? verticalList.size() : 0);
        }

        @Override
        public int getItemViewType(int position) {
            // Rows get their view type from each item's getViewType. onCreateViewHolder ignores
            // it, so every type gets the same layout, though RecyclerView reuses holders only
            // within one type.
            return verticalList.get(position).getViewType();
        }

        /**
         * Looks up the row's views once per inflated row so binds do not repeat findViewById.
         * time_spending maps to R.id.duration and linear_duration to R.id.duration_detail.
         */
        public class MyViewHolder extends RecyclerView.ViewHolder {
            ImageView asset_thumbnail;
            CustomFontTextView asset_name, seeing_time, time_spending, asset_details;
            LinearLayout linear_duration;

            public MyViewHolder(View itemView) {
                super(itemView);
                asset_thumbnail=(ImageView) itemView.findViewById(R.id.asset_thumbnail);
                asset_name=(CustomFontTextView) itemView.findViewById(R.id.asset_name);
                seeing_time=(CustomFontTextView) itemView.findViewById(R.id.seeing_time);
                time_spending=(CustomFontTextView) itemView.findViewById(R.id.duration);
                asset_details=(CustomFontTextView) itemView.findViewById(R.id.asset_details);
                linear_duration=(LinearLayout) itemView.findViewById(R.id.duration_detail);
            }
        }
    }

    /**
     * Binds story assets: each row shows name and a details line, and hides view count and time
     * spent. Types are matched against Constant values rather than literal numbers.
     */
    public class StoryAssetListAdapter extends RecyclerView.Adapter<StoryAssetListAdapter.MyViewHolder> {
        List<DigitalAssets> verticalList = Collections.emptyList();
        Context context;

        public StoryAssetListAdapter(List<DigitalAssets> verticalList, Context context) {
            this.verticalList = verticalList;
            this.context = context;
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // inflate the item Layout
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_doctors_assets_list_in_vertical_list_item, parent, false);
            MyViewHolder myViewHolder = new MyViewHolder(v);
            return myViewHolder;
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, int position) {
            DigitalAssets digitalAssets = verticalList.get(position);
            // The visibility choice is the reverse of the customer adapter, which hides
            // asset_details and shows the duration views.
            holder.linear_duration.setVisibility(View.GONE);
            holder.asset_details.setVisibility(View.VISIBLE);
            holder.asset_name.setVisibility(View.VISIBLE);
            holder.seeing_time.setVisibility(View.GONE);
            holder.time_spending.setVisibility(View.GONE);
            if (!digitalAssets.getDA_Thumbnail_URL().isEmpty())
                Ion.with(context)
                        .load(digitalAssets.getDA_Thumbnail_URL())
                        .intoImageView(holder.asset_thumbnail);
            else {
                // Clears the previous image first so a reused holder does not keep an old row's
                // picture. A type that matches no constant leaves the image blank.
                holder.asset_thumbnail.setImageDrawable(null);
                if (digitalAssets.getDA_Type() == Constant.IMAGEASSET)
                    holder.asset_thumbnail.setImageResource(R.mipmap.ic_image_yellow);
                else if (digitalAssets.getDA_Type() == Constant.VIDEOASSET)
                    holder.asset_thumbnail.setImageResource(R.mipmap.ic_video_blue);
                else if (digitalAssets.getDA_Type() == Constant.AUDIOASSET)
                    holder.asset_thumbnail.setImageResource(R.mipmap.ic_audio_li_red);
                else if (digitalAssets.getDA_Type() == Constant.PDFASSET)
                    holder.asset_thumbnail.setImageResource(R.mipmap.ic_pdf_red);
                else if (digitalAssets.getDA_Type() == Constant.HTMLASSET)
                    holder.asset_thumbnail.setImageResource(R.mipmap.ic_html_lightgreen);
            }
            // The title comes from getDA_Name, which is not the field the customer adapter reads.
            holder.asset_name.setText(digitalAssets.getDA_Name());

            // The details line is size, type label and availability. For example, size 2.5 with
            // type 2 and a non-empty offline URL gives "2.5MB|Video|" followed by the offline
            // string. Types outside 1 to 5 leave the line empty.
            holder.asset_details.setText("");
            // Online or offline is chosen with TextUtils.isEmpty, so a null offline URL and an
            // empty one both give the online string.
            if (digitalAssets.getDA_Type()==Constant.IMAGEASSET)
                holder.asset_details.setText(String.valueOf(digitalAssets.getDA_Size_In_MB()) + "MB" + "|Image|" + (!TextUtils.isEmpty(digitalAssets.getDA_Offline_URL()) ? getString(R.string.offline) : getString(R.string.online)));
            else if(digitalAssets.getDA_Type()==Constant.VIDEOASSET)
                holder.asset_details.setText(String.valueOf(digitalAssets.getDA_Size_In_MB()) + "MB" + "|Video|" + (!TextUtils.isEmpty(digitalAssets.getDA_Offline_URL()) ? getString(R.string.offline) : getString(R.string.online)));
            else if(digitalAssets.getDA_Type()==Constant.AUDIOASSET)
                holder.asset_details.setText(String.valueOf(digitalAssets.getDA_Size_In_MB()) + "MB" + "|Audio|" + (!TextUtils.isEmpty(digitalAssets.getDA_Offline_URL()) ? getString(R.string.offline) : getString(R.string.online)));
            else if(digitalAssets.getDA_Type()==Constant.PDFASSET)
                holder.asset_details.setText(String.valueOf(digitalAssets.getDA_Size_In_MB()) + "MB" + "|Document|" + (!TextUtils.isEmpty(digitalAssets.getDA_Offline_URL()) ? getString(R.string.offline) : getString(R.string.online)));
            else if(digitalAssets.getDA_Type()==Constant.HTMLASSET)
                holder.asset_details.setText(String.valueOf(digitalAssets.getDA_Size_In_MB()) + "MB" + "|Html|" + (!TextUtils.isEmpty(digitalAssets.getDA_Offline_URL()) ? getString(R.string.offline) : getString(R.string.online)));

        }

        @Override
        public int getItemCount() {
            // Same null guard as the customer adapter: a null list yields zero rows.
            return (verticalList != null ? verticalList.size() : 0);
        }

        @Override
        public int getItemViewType(int position) {
            // As in the customer adapter, the type only splits the reuse pools, since
            // onCreateViewHolder inflates one layout for all types.
            return verticalList.get(position).getViewType();
        }

        /**
         * Same view lookups as the customer holder. It must keep the same ids, because both
         * adapters inflate the same row layout.
         */
        public class MyViewHolder extends RecyclerView.ViewHolder {
            ImageView asset_thumbnail;
            CustomFontTextView asset_name, seeing_time, time_spending, asset_details;
            LinearLayout linear_duration;

            public MyViewHolder(View itemView) {
                super(itemView);
                asset_thumbnail = (ImageView) itemView.findViewById(R.id.asset_thumbnail);
                asset_name = (CustomFontTextView) itemView.findViewById(R.id.asset_name);
                seeing_time = (CustomFontTextView) itemView.findViewById(R.id.seeing_time);
                time_spending = (CustomFontTextView) itemView.findViewById(R.id.duration);
                asset_details = (CustomFontTextView) itemView.findViewById(R.id.asset_details);
                linear_duration = (LinearLayout) itemView.findViewById(R.id.duration_detail);
            }
        }
    }
}
