/*
 * Shows the stored flexi doctors as a list of names. Tapping a row copies that name into the
 * owning FlexiDoctors screen's name field, so a previously added doctor can be reused. The owning
 * activity's editFlexiDoctor field is shared state, reached through the stored reference.
 */
package com.belvotec.pevonia.dcr.doctorVisit;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belvotec.pevonia.R;
import com.belvotec.pevonia.models.FlexiDoctor;

import java.util.List;

public class FlexiDoctorsRecyclerAdapter extends RecyclerView.Adapter<FlexiDoctorsRecyclerAdapter.ViewHolder> {

    private List<FlexiDoctor> mtList;
    private FlexiDoctors mContext;
    private int itemLayout;
    /**
     * Kept from the constructor, but a tap has the same effect whichever value it holds.
     */
    private boolean isFormChemistVisit;

    public FlexiDoctorsRecyclerAdapter(FlexiDoctors context, List<FlexiDoctor> list, int rowLayout, boolean isFormChemistVisitDay) {
        this.mContext = context;
        this.mtList = list;
        this.itemLayout = rowLayout;
        this.isFormChemistVisit = isFormChemistVisitDay;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(itemLayout, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // A null or empty list binds nothing, which matches getItemCount returning 0.
        if (mtList != null && mtList.size() > 0) {
            holder.flexiDoctor.setText(mtList.get(position).getFlexiDoctor());

            // The captured position is the one at bind time, and the row reads mtList at that
            // index when tapped.
            holder.parentLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (isFormChemistVisit) {
                        if (mContext != null) {
                            mContext.editFlexiDoctor.setText(mtList.get(position).getFlexiDoctor());
                        }
                    } else {
                        if (mContext != null) {
                            mContext.editFlexiDoctor.setText(mtList.get(position).getFlexiDoctor());
                        }
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty rather than failing.
        return mtList == null ? 0 : mtList.size();
    }

    public Object getItem(int i) {
        // Returns the position itself, boxed, not the FlexiDoctor at that position.
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView flexiDoctor;
        public RelativeLayout parentLayout;

        public ViewHolder(View itemView) {
            super(itemView);
            flexiDoctor = (TextView) itemView.findViewById(R.id.flexi_doctor);
            // The row layout must contain flexi_doctor and a RelativeLayout nameView, or these
            // casts fail.
            parentLayout = (RelativeLayout) itemView.findViewById(R.id.nameView);
        }
    }
}
