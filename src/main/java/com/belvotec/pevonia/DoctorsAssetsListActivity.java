/*
 * Shows a ranked list of doctors, each with a horizontal strip of the digital assets linked to
 * that doctor. onCreate first finds the views and builds the repository, then sets up the toolbar
 * and shows a progress dialog. Next it registers the result listener and asks the repository for
 * data, using the company and region codes stored in preferences. A non-empty result is stored and
 * passed to addTopDoctorsList, which attaches DoctorsAssetsListAdapter to the vertical list. Each
 * bound row builds its own DoctorsHorizontalListAdapter over that doctor's asset details. Tapping
 * a row's view link opens DoctorsAssetsListInVerticalListActivity with that row's model.
 */
package com.belvotec.pevonia;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.koushikdutta.ion.Ion;
import com.belvotec.pevonia.db.DigitalAssetRepository;
import com.belvotec.pevonia.models.DigitalAssets;
import com.belvotec.pevonia.preference.PreferenceUtils;
import com.belvotec.pevonia.utils.DateHelper;
import com.belvotec.pevonia.utils.PrivilegeUtil;

import java.util.Collections;
import java.util.List;

public class DoctorsAssetsListActivity extends RootActivity {

    Toolbar toolbar;
    /**
     * Initialized to the activity itself, so the preference reads in onCreate use the activity as
     * their Context.
     */
    Context context = this;
    EmptyRecyclerView top_list_doctors_recyclerview;
    CustomFontTextView empty_view;
    DoctorsAssetsListAdapter doctorsAssetlistadapter;
    /**
     * Replaced on every row bind that has assets, so it holds only the adapter of the most
     * recently bound row.
     */
    DoctorsHorizontalListAdapter doctorsHorizontalListAdapter;
    /**
     * Filled by the success callback and read by addTopDoctorsList; it stays null until a
     * non-empty result arrives.
     */
    List<DigitalAssets> digitalAssetsList;
    ActionBar ab;

    PrivilegeUtil privilegeUtil;
    DigitalAssetRepository digitalAssetRepository;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_doctors__assets__list);
        // Must run first because it creates digitalAssetRepository; the listener registration
        // below would throw a NullPointerException on a null repository.
        intializeViews();
        // Runs after intializeViews because it hands the toolbar field to setSupportActionBar.
        setUpToolbar();

        // Every outcome hides this dialog: failure, an empty or null result, and success through
        // addTopDoctorsList.
        showProgressDialog("Loading");
        digitalAssetRepository.setGetDigitalAssetAPIListenerCB(new DigitalAssetRepository.GetDigitalAssetAPIListenerCB() {
            @Override
            public void getDigitalAssetDataFailureCB(String exc) {
                hideProgressDialog();
                top_list_doctors_recyclerview.setVisibility(View.GONE);
                empty_view.setVisibility(View.VISIBLE);

            }

            @Override
            public void getDigitalAssetDataSuccessCB(List<DigitalAssets> digitalAssetsList) {
                // A null or empty list is handled like a failure, so the empty view appears
                // instead of a blank list.
                if (digitalAssetsList != null && digitalAssetsList.size() > 0) {
                    top_list_doctors_recyclerview.setVisibility(View.VISIBLE);
                    empty_view.setVisibility(View.GONE);
                    // The qualified this is needed because the callback parameter has the same
                    // name as the field.
                    DoctorsAssetsListActivity.this.digitalAssetsList = digitalAssetsList;
                    addTopDoctorsList();
                } else {
                    hideProgressDialog();
                    top_list_doctors_recyclerview.setVisibility(View.GONE);
                    empty_view.setVisibility(View.VISIBLE);
                }
            }
        });

        // Both codes are passed to the repository unchanged; this request runs only after the
        // listener above is in place.
        String comp_code = PreferenceUtils.getCompanyCode(context);
        String Region_Code = PreferenceUtils.getRegionCode(context);
        digitalAssetRepository.getTop10DoctorsList(comp_code, Region_Code);
    }

    /**
     * Attaches a new vertical adapter over the stored list, or shows the empty view when the list
     * is null or empty. It repeats the check made by the callback, so it is safe to call on its
     * own.
     */
    private void addTopDoctorsList() {
        if (digitalAssetsList != null && digitalAssetsList.size() > 0) {
            top_list_doctors_recyclerview.setVisibility(View.VISIBLE);
            empty_view.setVisibility(View.GONE);
            // Row count changes do not resize the RecyclerView itself, which lets it skip relayout
            // of its own bounds.
            top_list_doctors_recyclerview.setHasFixedSize(true);
            top_list_doctors_recyclerview.setLayoutManager(new LinearLayoutManager(this));
            doctorsAssetlistadapter = new DoctorsAssetsListAdapter(digitalAssetsList, this);
            top_list_doctors_recyclerview.setAdapter(doctorsAssetlistadapter);
            // The dialog is hidden only after the adapter is attached, so the list is populated
            // when the dialog goes away.
            hideProgressDialog();
        } else {
            hideProgressDialog();
            top_list_doctors_recyclerview.setVisibility(View.GONE);
            empty_view.setVisibility(View.VISIBLE);
        }

    }

    private void intializeViews() {
        digitalAssetRepository = new DigitalAssetRepository(this);

        toolbar = (Toolbar) findViewById(R.id.toolbar);

        top_list_doctors_recyclerview = (EmptyRecyclerView) findViewById(R.id.doctors_assets_recyclerview);

        empty_view = (CustomFontTextView) findViewById(R.id.empty_view);
    }

    private void setUpToolbar() {
        privilegeUtil = new PrivilegeUtil(this);
        // The caption comes from the privilege settings and is appended to a fixed prefix. For
        // example, a caption of "Doctors" gives the title "Top 10 Doctors".
        String DoctorCaption = privilegeUtil.GetPrivilegeValue(PrivilegeUtil.Previlage.DOCTOR_CAPTION_DISPLAY_NAME.name());
        setSupportActionBar(toolbar);
        ab = getSupportActionBar();
        ab.setDisplayHomeAsUpEnabled(true);
        ab.setHomeButtonEnabled(true);
        ab.setTitle("Top 10 " + DoctorCaption);
        ab.setHomeAsUpIndicator(getResources().getDrawable(R.mipmap.ic_arrow_back_white_24dp));
    }

    /**
     * The toolbar's up arrow reports the android.R.id.home id; it is treated as a back press, and
     * other items fall through to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Binds one doctor per row. The rank shown is the row position plus one, so the order of the
     * list given to the constructor sets the ranking.
     */
    public class DoctorsAssetsListAdapter extends RecyclerView.Adapter<DoctorsAssetsListAdapter.MyViewHolder> {
        /**
         * The empty default is replaced by the constructor argument. getItemCount checks for null
         * so that a null argument yields zero rows.
         */
        List<DigitalAssets> horizontalList = Collections.emptyList();
        Context context;

        public DoctorsAssetsListAdapter(List<DigitalAssets> horizontalList, Context context) {
            this.horizontalList = horizontalList;
            this.context = context;

        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view;
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            view = inflater.inflate(R.layout.activity_doctors_assets_lit_item, parent, false);
            MyViewHolder viewHolder = new MyViewHolder(view);
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(final MyViewHolder holder, final int position) {

            // final so the click listener created below keeps this row's model.
            final DigitalAssets model = horizontalList.get(position);
            // With an empty URL no load is started, and the thumbnail is cleared so a recycled
            // row does not keep another doctor's photo.
            if (!model.getCustomerImage_URL().isEmpty()) {
                Ion.with(context)
                        .load(model.getCustomerImage_URL()).intoImageView(holder.doctor_thumbnail);
            } else {
                holder.doctor_thumbnail.setImageDrawable(null);
            }
            // Positions start at zero, so the first row shows "1" and the tenth shows "10".
            holder.top_number_textview.setText(String.valueOf(position + 1));

            holder.doctor_name.setText(model.getCustomer_Name());
            // Speciality and category are joined with a bar; for example, "Cardiology" and "A"
            // give "Cardiology | A".
            holder.doctor_speciality.setText(model.getSpeciality_Name() + " | " + model.getCategory_Name());
            holder.time_spending.setText(DateHelper.timeConversion(model.getTotal_Detail_time_duration()));


            // Because holders are recycled between doctors, every bind either gives the nested
            // list a fresh layout manager and adapter or hides it. Otherwise the strip could keep
            // a previous doctor's assets. A null or empty asset list shows the row's empty_data
            // text instead.
            if (model.getLstCustomerAsset_Details()!=null && model.getLstCustomerAsset_Details().size() > 0){
                List<DigitalAssets>  digitalAssetsList = model.getLstCustomerAsset_Details();
                if (digitalAssetsList != null && digitalAssetsList.size() > 0) {
                    holder.horizontal_list_recyclerview.setVisibility(View.VISIBLE);
                    holder.empty_data.setVisibility(View.GONE);
                    holder.horizontal_list_recyclerview.setHasFixedSize(true);
                    // The nested list scrolls sideways inside the vertically scrolling parent.
                    holder.horizontal_list_recyclerview.setLayoutManager(new LinearLayoutManager(DoctorsAssetsListActivity.this, LinearLayoutManager.HORIZONTAL, false));
                    doctorsHorizontalListAdapter = new DoctorsHorizontalListAdapter(digitalAssetsList,context);
                    holder.horizontal_list_recyclerview.setAdapter(doctorsHorizontalListAdapter);
                } else {
                    holder.horizontal_list_recyclerview.setVisibility(View.GONE);
                    holder.empty_data.setVisibility(View.VISIBLE);
                }

            } else {
                holder.horizontal_list_recyclerview.setVisibility(View.GONE);
                holder.empty_data.setVisibility(View.VISIBLE);
            }


            // The listener is set again on every bind so that it always captures the model
            // currently shown in this holder.
            holder.view_title.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(DoctorsAssetsListActivity.this, DoctorsAssetsListInVerticalListActivity.class);
                    Bundle extras = new Bundle();
                    // The string tells the target activity which screen opened it. The model goes
                    // in as a Serializable, so the target receives a copy of the whole doctor
                    // record, asset details included.
                    extras.putString("Intent_String", "DoctorsAssetsListActivity");
                    extras.putSerializable("DIGITAL_ASSET_OBJECT", model);
                    intent.putExtras(extras);
                    startActivity(intent);

                }
            });

        }

        /**
         * The model supplies the view type, but onCreateViewHolder ignores it, so every row
         * inflates the same layout.
         */
        @Override
        public int getItemViewType(int position) {
            return horizontalList.get(position).getViewType();
        }

        @Override
        public int getItemCount() {
            return (null != horizontalList ? horizontalList.size() : 0);
        }


        /**
         * Looks up each row view once at creation, so binding does not repeat findViewById calls.
         */
        public class MyViewHolder extends RecyclerView.ViewHolder {


            ImageView doctor_thumbnail;
            RecyclerView horizontal_list_recyclerview;
            CustomFontTextView doctor_name, doctor_speciality, time_spending, asset_title, view_title;
            TextView top_number_textview;
            CustomFontTextView empty_data;

            public MyViewHolder(View view) {

                super(view);
                doctor_thumbnail = (ImageView) view.findViewById(R.id.doctor_thumbnail);
                doctor_name = (CustomFontTextView) view.findViewById(R.id.doctor_name);
                doctor_speciality = (CustomFontTextView) view.findViewById(R.id.doctor_speciality);
                time_spending = (CustomFontTextView) view.findViewById(R.id.time_spending);
                asset_title = (CustomFontTextView) view.findViewById(R.id.asset_title);
                view_title = (CustomFontTextView) view.findViewById(R.id.view_title);
                top_number_textview = (TextView) view.findViewById(R.id.top_textview);
                // This lookup runs on the row view, so it finds the row's own empty_view and not
                // the activity's list-level empty view.
                empty_data = (CustomFontTextView) view.findViewById(R.id.empty_view);
                horizontal_list_recyclerview = (RecyclerView) view.findViewById(R.id.doctors_assets_horizontal_recyclerview);


            }
        }


    }

    /**
     * Fills one doctor's horizontal strip from that doctor's asset details, with a thumbnail, name
     * and total viewing time per asset.
     */
    public class DoctorsHorizontalListAdapter extends RecyclerView.Adapter<DoctorsHorizontalListAdapter.MyViewHolderHorizontal> {
        List<DigitalAssets> horizontalAssetList = Collections.emptyList();
        Context context;

        public DoctorsHorizontalListAdapter(List<DigitalAssets> horizontalAssetList, Context context) {
            this.horizontalAssetList = horizontalAssetList;
            this.context = context;

        }

        @Override
        public MyViewHolderHorizontal onCreateViewHolder(ViewGroup parent, int viewType) {
            View view;
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());

            view = inflater.inflate(R.layout.activity_doctors_assets_horizontal_list_item, parent, false);
            MyViewHolderHorizontal viewHolder = new MyViewHolderHorizontal(view);
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(final MyViewHolderHorizontal holder, final int position) {
            // Each item is one asset from the list the row adapter passed in; there is no click
            // handling at this level.
            DigitalAssets assets = horizontalAssetList.get(position);
            if (!assets.getDA_Thumbnail_URL().isEmpty()) {
                Ion.with(context)
                        .load(assets.getDA_Thumbnail_URL()).intoImageView(holder.image_thumbnail);
            } else {
                // With no thumbnail URL, types 1 to 5 get a generic icon for image, video, audio,
                // PDF or HTML. Any other type leaves the image empty.
                holder.image_thumbnail.setImageDrawable(null);
                if (assets.getAsset_Type() == 1) {
                    holder.image_thumbnail.setImageResource(R.mipmap.icon_image);

                } else if (assets.getAsset_Type() == 2) {
                    holder.image_thumbnail.setImageResource(R.mipmap.icon_video);

                } else if (assets.getAsset_Type() == 3) {
                    holder.image_thumbnail.setImageResource(R.mipmap.icon_audio);

                } else if (assets.getAsset_Type() == 4) {
                    holder.image_thumbnail.setImageResource(R.mipmap.icon_pdf);

                } else if (assets.getAsset_Type() == 5) {
                    holder.image_thumbnail.setImageResource(R.mipmap.ic_html);

                }
            }
            // Each asset shows its own total time; the parent row shows the doctor's overall
            // total.
            holder.time_duration.setText(DateHelper.timeConversion(assets.getTotal_Detail_time_duration()));
            holder.asset_name.setText(assets.getAsset_Name());

        }

        @Override
        public int getItemViewType(int position) {
            // As in the row adapter, onCreateViewHolder ignores the returned type, so all assets
            // share one layout.
            return horizontalAssetList.get(position).getViewType();
        }

        @Override
        public int getItemCount() {
            return (null != horizontalAssetList ? horizontalAssetList.size() : 0);
        }


        /**
         * Caches the thumbnail, duration and name views of one asset cell.
         */
        public class MyViewHolderHorizontal extends RecyclerView.ViewHolder {
            ImageView image_thumbnail;
            CustomFontTextView time_duration;
            TextView asset_name;

            public MyViewHolderHorizontal(View view) {
                super(view);
                image_thumbnail = (ImageView) view.findViewById(R.id.asset_thumbnail_horizontal);
                time_duration = (CustomFontTextView) view.findViewById(R.id.time_spending_horizontal);
                asset_name = (TextView) view.findViewById(R.id.asset_name);
            }
        }
    }
}
