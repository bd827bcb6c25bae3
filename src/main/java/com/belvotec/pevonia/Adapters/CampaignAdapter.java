/*
 * Lists CampaignPlanner models by name on a picker screen and returns the choice to the caller.
 * Tapping a row puts the planner, its region code and, when present, the screen's employee name
 * into a result Intent. The tap then sets RESULT_OK and finishes the hosting activity. The adapter
 * is tied to the dcr.header.CampaignPlanner activity, a different class from the model of the same
 * simple name. It uses that activity for padding, for the employeeName field and for delivering
 * the result.
 */
package com.belvotec.pevonia.Adapters;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belvotec.pevonia.R;
import com.belvotec.pevonia.models.CampaignPlanner;

import java.util.List;

public class CampaignAdapter extends RecyclerView.Adapter<CampaignAdapter.ViewHolder>
{

    ViewHolder viewHolder;

    private List<CampaignPlanner> mtList;

    CardView winterCampaign;

    /**
     * The name is fully qualified because the model import already takes the simple name
     * CampaignPlanner.
     */
    public com.belvotec.pevonia.dcr.header.CampaignPlanner mcontext;
    private LayoutInflater mInflater;

    public CampaignAdapter(List<CampaignPlanner> mtList, com.belvotec.pevonia.dcr.header.CampaignPlanner mcontext)
    {
        this.mtList = mtList;
        this.mcontext = mcontext;
        this.mInflater = LayoutInflater.from(this.mcontext);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View itemView = LayoutInflater.
                from(viewGroup.getContext()).
                inflate(R.layout.list, null);

        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // The padding is read through mcontext, so the activity passed to the constructor must not
        // be null.
        int dimension = mcontext.getResources().getDimensionPixelSize(R.dimen.margin_standard);

        itemView.setPadding(dimension, dimension, dimension, dimension);
        itemView.setLayoutParams(lp);

        viewHolder = new ViewHolder(itemView);
        return viewHolder;
    }


    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final int position) {
        // RecyclerView binds only positions below getItemCount, so this read is never reached with
        // a null list.
        final CampaignPlanner campaignPlanner = getItemAt(position);

        viewHolder.name.setText(campaignPlanner.getCP_Name());

        viewHolder.nameView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent in = new Intent();
                // This compiles only because the model is Serializable or Parcelable, which the
                // putExtra overloads require.
                in.putExtra("campaignPlanner", campaignPlanner);
                // Looks the item up again by the captured position, which gives the same object as
                // campaignPlanner for this bind.
                in.putExtra("accRegionCode",getItemAt(position).getRegion_Code());
                if (mcontext != null && !TextUtils.isEmpty(mcontext.employeeName)) {

                        in.putExtra("Name", mcontext.employeeName);

                }
                // The result carries the planner, its region code and,
                // when set, the employee name.
                mcontext.setResult(Activity.RESULT_OK, in);
                // finish() delivers the result to the activity that started this screen for a
                // result.
                mcontext.finish();
            }
        });
    }

    public CampaignPlanner getItemAt(int position) { return mtList.get(position); }

    public class ViewHolder extends RecyclerView.ViewHolder
    {
        public TextView name;
        public RelativeLayout nameView;

        public ViewHolder(View view)
        {
            super(view);
            this.name = (TextView) view.findViewById(R.id.name);
            this.nameView= (RelativeLayout) view.findViewById(R.id.nameView);

        }

    }
    // Return the size of items Data
    @Override
    public int getItemCount() {
        return (mtList == null) ? 0 : mtList.size();
    }

    /**
     * Returns the position boxed as an Integer, not the model.
     */
    public Object getItem(int location) {
        return location;
    }

    public long getItemId(int position) {
        return position;
    }
}
