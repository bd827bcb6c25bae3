/*
 * Shows ProjectActivityModel items as RecyclerView rows holding the activity name. Rows marked as
 * already added are shaded, and row clicks go to a listener set by the caller. onCreateViewHolder
 * sizes and pads each row using mcontext, so this adapter needs the Activity passed to its
 * constructor.
 */
package com.belvotec.pevonia.Adapters;

import android.app.Activity;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belvotec.pevonia.R;
import com.belvotec.pevonia.models.ProjectActivityModel;

import java.util.List;

public class ActivityDetailsAdapter extends RecyclerView.Adapter<ActivityDetailsAdapter.ViewHolder>
{
    private List<ProjectActivityModel> projectActivityModelList;
    ViewHolder viewHolder;
    MyClickListener myClickListener;
    public Activity mcontext;
    private LayoutInflater mInflater;

    public void setOnItemClickListener(MyClickListener myClickListener)
    {
        this.myClickListener = myClickListener;
    }

    public ActivityDetailsAdapter(List<ProjectActivityModel> projectActivityModelList, Activity mcontext)
    {
        this.projectActivityModelList = projectActivityModelList;
        this.mcontext = mcontext;
        this.mInflater = LayoutInflater.from(this.mcontext);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflating with a null parent drops the layout's root parameters, which is why width,
        // height and padding are set by hand just below.
        View itemView = LayoutInflater.
                from(viewGroup.getContext()).
                inflate(R.layout.activity_list, null);

        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // The padding is read through mcontext, so a null Activity would throw here.
        int dimension = mcontext.getResources().getDimensionPixelSize(R.dimen.margin_standard);

        itemView.setPadding(dimension, dimension, dimension, dimension);
        itemView.setLayoutParams(lp);

        viewHolder = new ViewHolder(itemView);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final int position)
    {
        // The null and empty guard means a bind on an empty list changes nothing.
        if (projectActivityModelList != null && projectActivityModelList.size() > 0) {
            viewHolder.activityName.setText(projectActivityModelList.get(position).getActivity_Name());

            // Clicks are taken on the nameView layout, while the shading below goes on the
            // holder's root view.
            viewHolder.nameView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (myClickListener != null) {
                        myClickListener.onItemClick(position, view);
                    }
                }
            });


            // Both branches reset the background, so a recycled row drops the previous item's
            // shading.
            if (getItemAt(position).isAlreadyAdded()) {
                viewHolder.view.setBackgroundColor(Color.parseColor("#efefef"));

            } else {
                viewHolder.view.setBackgroundColor(Color.TRANSPARENT);

            }

        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder
    {
          public TextView activityName;
          public View view;
        public RelativeLayout nameView;
        public ViewHolder(View view)
        {
            super(view);
            this.view = view;
            this.activityName = (TextView) view.findViewById(R.id.activity_name);
            this.nameView= (RelativeLayout) view.findViewById(R.id.nameView);

        }

    }
    // Return the size of items Data
    @Override
    public int getItemCount() {
        return (projectActivityModelList == null) ? 0 : projectActivityModelList.size();
    }

    /**
     * Returns the position itself, boxed as an Integer, not the model; getItemAt returns the
     * model.
     */
    public Object getItem(int location) {
        return location;
    }

    public long getItemId(int position) {
        return position;
    }

    public ProjectActivityModel getItemAt(int position)
    {
        return projectActivityModelList.get(position);
    }

    /**
     * Receives the position captured at bind time and the clicked view.
     */
    public interface MyClickListener {
        void onItemClick(int position, View v);
    }
}
