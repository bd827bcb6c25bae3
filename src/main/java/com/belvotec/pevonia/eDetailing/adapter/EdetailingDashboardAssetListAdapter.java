/*
 * Supplies a dashboard RecyclerView with rows inflated from dashboard_asset_list_row. There is no
 * data source: each holder finds a thumbnail, a duration and a name view once, and binding sets no
 * values on them.
 */
package com.belvotec.pevonia.eDetailing.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvotec.pevonia.R;

public class EdetailingDashboardAssetListAdapter extends RecyclerView.Adapter<EdetailingDashboardAssetListAdapter.MyAssetDashboardviewholder> {
    private Context mContext;

    public  EdetailingDashboardAssetListAdapter(Context context){
        this.mContext=context;

    }

    @Override
    public MyAssetDashboardviewholder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false because the RecyclerView attaches each row itself.
        View view= LayoutInflater.from(mContext).inflate(R.layout.dashboard_asset_list_row,parent,false);
        return new MyAssetDashboardviewholder(view);
    }

    @Override
    public void onBindViewHolder(MyAssetDashboardviewholder holder, int position) {

    }

    @Override
    public int getItemCount() {
        // Always ten rows, whatever the context passed in.
        return 10;
    }
    /**
     * Looks up the three row views once per created row, so later binds reuse them without
     * searching again.
     */
    public class MyAssetDashboardviewholder extends RecyclerView.ViewHolder {

        private ImageView mAssetThumbImage;
        private TextView mAssetDuration, mAssetName;

        public MyAssetDashboardviewholder(View itemView) {
            super(itemView);

            mAssetThumbImage = itemView.findViewById(R.id.asset_thumbnail_image);
            mAssetDuration = itemView.findViewById(R.id.asset_duration);
            mAssetName = itemView.findViewById(R.id.asset_name);
        }
    }

}
