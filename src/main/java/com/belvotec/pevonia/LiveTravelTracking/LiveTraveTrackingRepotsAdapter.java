/*
 * Binds a list of LiveTravelTrackingListModel visits to RecyclerView rows for the
 * LiveTravelTrackingReports screen. Each row shows a letter icon on a randomly coloured
 * background, the customer name, a details line, and a category-plus-time line. "N.A." replaces
 * any empty text part. The list is held by reference, so changes to it appear only after the
 * adapter is notified.
 */
package com.belvotec.pevonia.LiveTravelTracking;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belvotec.pevonia.R;
import com.belvotec.pevonia.reports.LiveTravelTrackingReports;
import com.belvotec.pevonia.utils.DateHelper;

import java.util.List;
import java.util.Random;

public class LiveTraveTrackingRepotsAdapter  extends RecyclerView.Adapter<LiveTraveTrackingRepotsAdapter.DoctorsViewHolder> {


    int      color,red, green, blue;
    private List<LiveTravelTrackingListModel> dcrDoctorVisitList;
    public LiveTravelTrackingReports mContext;


    public LiveTraveTrackingRepotsAdapter(List<LiveTravelTrackingListModel> dcrDoctorVisitList, LiveTravelTrackingReports mContext) {
        this.dcrDoctorVisitList = dcrDoctorVisitList;
        this.mContext = mContext;
    }

    @Override
    public DoctorsViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself. Passing parent still
        // lets the row's XML layout parameters be applied.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.travel_tracing_doctor_visit_list, parent, false);
        return new DoctorsViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(DoctorsViewHolder dcrDoctorVisitViewHolder, int position) {

        // getItemCount already returns 0 for a null list, so this guard only matters if the list
        // is emptied without notifying the adapter.
        if (dcrDoctorVisitList != null && dcrDoctorVisitList.size() > 0) {



            LiveTravelTrackingListModel doctor = dcrDoctorVisitList.get(position);
            Random random = new Random();
            red = random.nextInt(256);
            green = random.nextInt(256);
            blue = random.nextInt(256);
            // A new colour is drawn on every bind, so a row's icon changes colour each time it is
            // rebound, for example after it scrolls off screen and back.
            int argb = Color.argb(255, random.nextInt(256), random.nextInt(256), random.nextInt(256));

            // mutate() gives this view its own drawable state. Without it, setting the colour
            // could also recolour other rows that share the same background drawable.
            GradientDrawable bgShape = (GradientDrawable)dcrDoctorVisitViewHolder.icon.getBackground().mutate();

            // The customer name must be non-null and non-empty here, because charAt(0) throws
            // otherwise.
            dcrDoctorVisitViewHolder.icon.setText(String.valueOf(doctor.getCustomerName().charAt(0)));

            bgShape.setColor(argb);

            dcrDoctorVisitViewHolder.name.setText(doctor.getCustomerName());
            // Each null or empty part becomes "N.A.". For example, MDL "M12", an empty speciality
            // and region "North" give "M12 | N.A. | North".
            dcrDoctorVisitViewHolder.details.setText((TextUtils.isEmpty(doctor.getMDL_Number()) ? "N.A." :doctor.getMDL_Number()) +" | "+(TextUtils.isEmpty(doctor.getSpeciality_Name()) ? "N.A." :doctor.getSpeciality_Name())+" | "
                    +(TextUtils.isEmpty(doctor.getRegion_Name()) ? "N.A." :doctor.getRegion_Name())  );

            dcrDoctorVisitViewHolder.address.setText((TextUtils.isEmpty(doctor.getCategory_Name()) ? "N.A." :doctor.getCategory_Name())+" | " +
                    DateHelper.getConfigDateAndTimeFormat(doctor.getEntered_DateTime(),"yyyy-MM-dd HH:mm:ss"));



        }


    }

    @Override
    public int getItemCount() {
        return dcrDoctorVisitList == null ? 0 : dcrDoctorVisitList.size();
    }

    /**
     * Looks up the row's views once per inflated row, so rebinding reuses them without searching
     * the layout again.
     */
    public class DoctorsViewHolder extends RecyclerView.ViewHolder {
        TextView name, details, address, icon;
        RelativeLayout parentLayout;

        public DoctorsViewHolder(final View itemView) {
            super(itemView);

            icon = (TextView) itemView.findViewById(R.id.doctor_icon);
            name = (TextView) itemView.findViewById(R.id.doctor_name);
            details = (TextView) itemView.findViewById(R.id.doctor_details);
            address = (TextView) itemView.findViewById(R.id.doctor_address);
            parentLayout = (RelativeLayout) itemView.findViewById(R.id.parent_layout);
        }
    }
}
