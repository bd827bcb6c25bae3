/*
 * Supplies a dashboard RecyclerView with rows inflated from dashboard_doctor_list_row. Each holder
 * finds a profile image, a name and a specialty view once, binding sets no values on them, and the
 * row count is fixed.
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

public class EdetailingDashboardDoctorListAdapter extends RecyclerView.Adapter<EdetailingDashboardDoctorListAdapter.MyDoctorListViewHolder> {

    private Context mContext;


    public EdetailingDashboardDoctorListAdapter(Context context){
    this.mContext=context;

    }
    @Override
    public MyDoctorListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false because the RecyclerView attaches each row itself.
        View view= LayoutInflater.from(mContext).inflate(R.layout.dashboard_doctor_list_row,parent,false);
        return new MyDoctorListViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyDoctorListViewHolder holder, int position) {

    }

    @Override
    public int getItemCount() {
        // Always ten rows, independent of any data.
        return 10;
    }
    /**
     * Caches the three row views per created row, so binds reuse them without a fresh lookup.
     */
    public class MyDoctorListViewHolder extends RecyclerView.ViewHolder {
        private ImageView mDoctorImage;
        private TextView mDoctor_Name,mDoctor_Specality;
        public MyDoctorListViewHolder(View itemView) {
            super(itemView);
            mDoctorImage=itemView.findViewById(R.id.doctor_profile);
            mDoctor_Name=itemView.findViewById(R.id.doctor_name);
            mDoctor_Specality=itemView.findViewById(R.id.doctor_specality);
        }
    }
}
