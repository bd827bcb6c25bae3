/*
 * Binds a list of doctor visits to cards in a RecyclerView, one card per visit. onCreateViewHolder
 * inflates a card, and its holder caches the card's views. onBindViewHolder fills the name, a
 * detail line and the visit's 1-based position, and getItemCount treats a null list as empty.
 */
package com.belvotec.pevonia.dcr.dcrReport;

import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belvotec.pevonia.R;
import com.belvotec.pevonia.models.DCRDoctorVisit;
import com.belvotec.pevonia.utils.DateHelper;

import java.util.List;

public class DoctorVisitAdapter extends RecyclerView.Adapter<DoctorVisitAdapter.DoctorsViewHolder> {

    private List<DCRDoctorVisit> dcrDoctorVisitList;
    public ViewDoctorVisitsOnBingMapsActivity mContext;
    /**
     * Keeps the caller's list reference rather than a copy, so later changes to that list show on
     * the next bind.
     */
    public DoctorVisitAdapter(List<DCRDoctorVisit> dcrDoctorVisits, ViewDoctorVisitsOnBingMapsActivity context) {
        dcrDoctorVisitList = dcrDoctorVisits;
        this.mContext = context;
    }

    @Override
    public DoctorVisitAdapter.DoctorsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.doctor_visit_list, parent, false);

        return new DoctorVisitAdapter.DoctorsViewHolder(itemView);

    }

    @Override
    public void onBindViewHolder(DoctorVisitAdapter.DoctorsViewHolder holder, int position) {
        // Guards against a null or empty list, although getItemCount already returns 0 for both.
        if(dcrDoctorVisitList !=null && dcrDoctorVisitList.size() >0 )
        {

            DCRDoctorVisit dcrDoctorVisit  = dcrDoctorVisitList.get(position);

            holder.txtDoctorName.setText("Customer Name :"+ dcrDoctorVisit.getDoctor_Name());

            StringBuilder builder = new StringBuilder();
            // The detail line reads speciality | category | entry time | latitude | longitude |
            // region. An empty speciality, category or region becomes N.A., while the coordinates
            // are appended as they are. The entry time is read with the yyyy-MM-dd HH:mm:ss
            // pattern.
            builder.append(TextUtils.isEmpty(dcrDoctorVisit.getSpeciality_Name())?"N.A.": dcrDoctorVisit.getSpeciality_Name())
                    .append(" | ")
                    .append(TextUtils.isEmpty(dcrDoctorVisit.getCategory_Name())?"N.A.": dcrDoctorVisit.getCategory_Name())
                    .append(" | ")
                    .append(DateHelper.getConfigDateAndTimeFormat(dcrDoctorVisit.getEntered_DateTime(),"yyyy-MM-dd HH:mm:ss"))
                    .append(" | ")
                    .append(dcrDoctorVisit.getLattitude())
                    .append(" | ")
                    .append(dcrDoctorVisit.getLongitude())
                    .append(" | ")
                    .append(!TextUtils.isEmpty(dcrDoctorVisit.getRegion_Name())?dcrDoctorVisit.getRegion_Name():"N.A.");
            holder.txtDialogData.setText(builder.toString());

            // Position 0 shows 1, so the counter runs from 1.
            holder.txtDoctorCount.setText(String.valueOf(position+1));

        }
    }

    @Override
    public int getItemCount() {
        return dcrDoctorVisitList == null ? 0: dcrDoctorVisitList.size();
    }

    /**
     * Holds the views looked up once per card, so binding does not search the layout again.
     */
    public class DoctorsViewHolder extends RecyclerView.ViewHolder{

        CardView cardViewOnMap;
        TextView txtDoctorName;
        TextView txtDialogData;
        TextView txtDoctorCount;

        public DoctorsViewHolder(View itemView) {
            super(itemView);

            cardViewOnMap = (CardView)itemView.findViewById(R.id.linearLayout2InsideMap);
            txtDoctorName = (TextView)itemView.findViewById(R.id.DoctorName);
            txtDialogData = (TextView)itemView.findViewById(R.id.dialog_data_text_view);
            txtDoctorCount = (TextView) itemView.findViewById(R.id.doctor_count);

        }
    }

}
