/*
 * Asks the digital asset repository for the top ten assets of the company and region stored in
 * preferences, then shows them as a ranked list or an empty message. The request goes out once
 * from onCreate, and its answer comes back through the listener registered just before it. The
 * adapter fills rows from the doctor-assets row layout, hiding that layout's doctor-only parts and
 * putting asset data into views named for doctors.
 */
package com.belvotec.pevonia;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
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

import java.util.List;

/**
 * Lists the ten most detailed digital assets of the stored company and region, ranked, with the
 * time spent on each. The asset twin of DoctorsAssetsListActivity, on the same layouts.
 */
public class Top10AssetsListActivity extends RootActivity {

    /**
     * Assigned at construction to this activity; used for preference reads and thumbnail loads.
     */
    Context context = this;
    EmptyRecyclerView top_list_assets_recyclerview;
    CustomFontTextView empty_view;
    DigitalAssetRepository digitalAssetRepository;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Shares the doctor-assets screen layout, so the list and empty view ids are that
        // screen's.
        setContentView(R.layout.activity_doctors__assets__list);
        digitalAssetRepository = new DigitalAssetRepository(this);
        top_list_assets_recyclerview = (EmptyRecyclerView) findViewById(R.id.doctors_assets_recyclerview);
        empty_view = (CustomFontTextView) findViewById(R.id.empty_view);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        ActionBar ab = getSupportActionBar();
        ab.setDisplayHomeAsUpEnabled(true);
        ab.setHomeButtonEnabled(true);
        ab.setTitle("Top 10 Digital Resources");
        ab.setHomeAsUpIndicator(getResources().getDrawable(R.mipmap.ic_arrow_back_white_24dp));

        // Both callbacks hide this dialog, so it closes whether the request succeeds or fails.
        showProgressDialog("Loading");
        // The listener must be registered before getTop10AssetsList is called, because the
        // repository reports its result only through it.
        digitalAssetRepository.setGetDigitalAssetAPIListenerCB(new DigitalAssetRepository.GetDigitalAssetAPIListenerCB() {
            @Override
            public void getDigitalAssetDataFailureCB(String exc) {
                hideProgressDialog();
                top_list_assets_recyclerview.setVisibility(View.GONE);
                empty_view.setVisibility(View.VISIBLE);
            }

            @Override
            public void getDigitalAssetDataSuccessCB(List<DigitalAssets> digitalAssetsList) {
                hideProgressDialog();
                // A null or empty list ends up exactly like a failure: list hidden, empty view
                // shown.
                if (digitalAssetsList != null && digitalAssetsList.size() > 0) {
                    top_list_assets_recyclerview.setVisibility(View.VISIBLE);
                    empty_view.setVisibility(View.GONE);
                    top_list_assets_recyclerview.setLayoutManager(new LinearLayoutManager(Top10AssetsListActivity.this));
                    top_list_assets_recyclerview.setAdapter(new TopAssetsListAdapter(digitalAssetsList));
                } else {
                    top_list_assets_recyclerview.setVisibility(View.GONE);
                    empty_view.setVisibility(View.VISIBLE);
                }
            }
        });
        digitalAssetRepository.getTop10AssetsList(PreferenceUtils.getCompanyCode(context), PreferenceUtils.getRegionCode(context));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Keeps the list it is given as is and does no sorting, so rank depends only on the order the
     * repository returned.
     */
    public class TopAssetsListAdapter extends RecyclerView.Adapter<TopAssetsListAdapter.MyViewHolder> {
        List<DigitalAssets> assetsList;

        public TopAssetsListAdapter(List<DigitalAssets> assetsList) {
            this.assetsList = assetsList;
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new MyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_doctors_assets_lit_item, parent, false));
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, int position) {
            DigitalAssets asset = assetsList.get(position);
            // An empty URL clears the image; otherwise a recycled row would keep the previous
            // asset's thumbnail.
            if (!TextUtils.isEmpty(asset.getDA_Thumbnail_URL())) {
                Ion.with(context).load(asset.getDA_Thumbnail_URL()).intoImageView(holder.asset_thumbnail);
            } else {
                holder.asset_thumbnail.setImageDrawable(null);
            }
            // Rank is position plus one, so the first row shows 1 and the tenth shows 10.
            holder.top_number_textview.setText(String.valueOf(position + 1));
            holder.asset_name.setText(asset.getAsset_Name());
            // With a total count of 42, the row reads "Detailed : 42".
            holder.asset_details.setText("Detailed : " + asset.getTotal_Count());
            holder.time_spending.setText(DateHelper.timeConversion(asset.getTotal_Detail_time_duration()));
        }

        @Override
        public int getItemCount() {
            // A null list gives zero rows instead of a crash.
            return assetsList != null ? assetsList.size() : 0;
        }

        /**
         * The view ids come from the doctor row layout: doctor_thumbnail holds the asset image and
         * doctor_speciality holds the detail count.
         */
        public class MyViewHolder extends RecyclerView.ViewHolder {
            ImageView asset_thumbnail;
            TextView top_number_textview, asset_name, asset_details, time_spending;

            public MyViewHolder(View view) {
                super(view);
                asset_thumbnail = (ImageView) view.findViewById(R.id.doctor_thumbnail);
                top_number_textview = (TextView) view.findViewById(R.id.top_textview);
                asset_name = (TextView) view.findViewById(R.id.doctor_name);
                asset_details = (TextView) view.findViewById(R.id.doctor_speciality);
                time_spending = (TextView) view.findViewById(R.id.time_spending);
                // These parts of the shared row serve only the doctor screen, so they are hidden
                // once here when the holder is created.
                view.findViewById(R.id.view_title).setVisibility(View.GONE);
                view.findViewById(R.id.asset_title).setVisibility(View.GONE);
                view.findViewById(R.id.empty_view).setVisibility(View.GONE);
                view.findViewById(R.id.doctors_assets_horizontal_recyclerview).setVisibility(View.GONE);
            }
        }
    }
}
