/*
 * Shows flexi chemist names in a RecyclerView, inflating each row from the layout id the caller
 * passes in. Rows already marked as added get a gray background and others white. Tapping a row
 * stores a Customer with that name in PreferenceUtils and opens a screen. isFromChemistDayVisit
 * chooses AddChemistVisitsActivity, with region data and visit id -1 and ignoring already-added
 * rows, or else AddChemistActivity with the name only.
 */
package com.belvotec.pevonia.dcr.doctorVisit;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belvotec.pevonia.R;
import com.belvotec.pevonia.dcr.home.AddChemistVisitsActivity;
import com.belvotec.pevonia.models.Customer;
import com.belvotec.pevonia.models.FlexiChemist;
import com.belvotec.pevonia.preference.PreferenceUtils;

import java.util.List;

public class FlexiChemistRecyclerAdapter extends RecyclerView.Adapter<FlexiChemistRecyclerAdapter.ViewHolder> {
    /**
     * Held as passed to the constructor; a null list yields zero items.
     */
    private List<FlexiChemist> mtList;
    private int itemLayout;

    public Object getItem(int location) {
        return location;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Set once in the constructor; decides which screen a tap opens.
     */
    boolean isFromChemistDayVisit;
    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView flexiChemist;

        public RelativeLayout nameView;

        public ViewHolder(View v) {
            super(v);
            // The inflated item layout must contain both ids, otherwise findViewById returns null
            // and binding fails.
            flexiChemist=(TextView)v.findViewById(R.id.flexi_travel_place);
            nameView = (RelativeLayout) v.findViewById(R.id.nameView);

        }
    }
    public FlexiChemistRecyclerAdapter(List<FlexiChemist> items, int itemLayout,boolean isFromChemistDayVisit) {
        this.mtList=items;
        this.itemLayout=itemLayout;
        this.isFromChemistDayVisit=isFromChemistDayVisit;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // attachToRoot is false because the RecyclerView attaches the row itself.
        View v = LayoutInflater.from(viewGroup.getContext())
                .inflate(itemLayout, viewGroup, false);

        ViewHolder viewHolder = new ViewHolder(v);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int i) {
        if (mtList != null&&mtList.size()>0) {
            viewHolder.flexiChemist.setText(mtList.get(i).getFlexiChemist());
            // Both branches set a background because rows are recycled; without the white branch a
            // reused row could keep a gray background.
            if (mtList.get(i).isAlreadyAdded()) {
                viewHolder.nameView.setBackgroundResource(R.color.gray_non_pressed);
            } else {
                viewHolder.nameView.setBackgroundResource(R.color.white);

            }
            // The final copy of i lets the click listener read the position captured at bind time.
            final int position = i;
            viewHolder.nameView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(isFromChemistDayVisit)
                    {
                        // In day visit mode a tap on an already-added row does nothing.
                        if (!mtList.get(position).isAlreadyAdded()) {
                            Intent intent = new Intent(view.getContext(), AddChemistVisitsActivity.class);
                            Customer customer1 = new Customer();
                            customer1.setCustomer_Name(mtList.get(position).getFlexiChemist());
                            customer1.setRegion_Code(PreferenceUtils.getRegionCode(view.getContext()));
                            customer1.setRegion_Name(PreferenceUtils.getRegionName(view.getContext()));
                            PreferenceUtils.setSelectedChemistObj(view.getContext(), customer1);
                            // The visit id is set to -1, matching what the activity stores when a
                            // new flexi chemist is submitted.
                            PreferenceUtils.setDCRChemistDayChemistVisitId(view.getContext(), -1);
                            view.getContext().startActivity(intent);
                        }
                    }
                    else
                    {
                        // Here no already-added check is made, so every row opens
                        // AddChemistActivity.
                        Intent intent = new Intent(view.getContext(), AddChemistActivity.class);
                        Customer customer1 = new Customer();
                        customer1.setCustomer_Name(mtList.get(position).getFlexiChemist());
                        PreferenceUtils.setSelectedChemistObj(view.getContext(), customer1);
                        view.getContext().startActivity(intent);
                    }
                }
            });

        }
    }

    @Override
    public int getItemCount() {
        // Returns 0 for a null list so RecyclerView never asks to bind rows.
        return mtList == null ? 0 : mtList.size();
    }
}
