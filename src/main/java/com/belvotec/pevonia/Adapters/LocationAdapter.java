/*
 * Lists place names for the user to pick from and returns the chosen one to the calling activity.
 * Each row shows a place. Tapping a row that is not marked selected puts its name in the result
 * intent, sets RESULT_OK and finishes the activity. Selected rows are shaded and ignore taps.
 */
package com.belvotec.pevonia.Adapters;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belvotec.pevonia.R;
import com.belvotec.pevonia.dcr.header.FieldRCPAWorkDetailsActivity;
import com.belvotec.pevonia.models.UniqueSFCPlaces;

import java.util.List;

public class LocationAdapter extends RecyclerView.Adapter<LocationAdapter.ViewHolder> {
    public Activity mcontext;
    /**
     * Holds the most recently created holder; each onCreateViewHolder call overwrites it.
     */
    ViewHolder viewHolder ;
    private List<UniqueSFCPlaces> mtList;
    private LayoutInflater mInflater;
    public LocationAdapter(List<UniqueSFCPlaces> mtList, Activity mcontext) {
        this.mtList = mtList;
        this.mcontext=mcontext;
        mInflater = LayoutInflater.from(this.mcontext);
    }

    public  class ViewHolder extends RecyclerView.ViewHolder{
        public TextView name;
        public RelativeLayout nameView;
        public ViewHolder(View view){
            super(view);
            name = (TextView)view.findViewById(R.id.name);
            nameView = (RelativeLayout)view.findViewById(R.id.nameView);
        }
    }
    @Override
    public LocationAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view;
        // Inflated with no parent, so the row has no layout params of its own. The next lines give
        // it full width, content height and standard padding on all four sides.
        view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.place_list, null);

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        int dimensionPixelSize = mcontext.getResources().getDimensionPixelSize(R.dimen.margin_standard);
        view.setPadding(dimensionPixelSize, dimensionPixelSize, dimensionPixelSize, dimensionPixelSize);
        view.setLayoutParams(layoutParams);
        viewHolder = new ViewHolder((view));
        return viewHolder;
    }


    @Override
    public void onBindViewHolder(final LocationAdapter.ViewHolder holder, final int position) {
        if(mtList!=null && mtList.size()>0) {
            holder.name.setText(mtList.get(position).getPlace());
            holder.nameView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Taps on a place already marked selected do nothing, so only an unselected
                    // place can be returned.
                    if(!mtList.get(position).isSelected()) {
                        String data = mtList.get(position).getPlace();
                        Intent toPassBack = new Intent(mcontext, FieldRCPAWorkDetailsActivity.class);
                        toPassBack.putExtra("placename", data);
                        // The caller reads the name from the "placename" extra.
                        mcontext.setResult(Activity.RESULT_OK, toPassBack);
                        mcontext.finish();
                    }

                }
            });
            // Both branches set a colour because holders are reused; without the transparent case
            // a recycled row would keep the grey of a selected place.
            if(getItemAt(position).isSelected()){
                holder.nameView.setBackgroundColor(Color.parseColor("#efefef"));
            }else{
                holder.nameView.setBackgroundColor(Color.TRANSPARENT);
            }
        }
    }

    @Override
    public int getItemCount() {
        return mtList == null ? 0 : mtList.size();
    }

    public UniqueSFCPlaces getItemAt(int position) { return mtList.get(position);}
    /**
     * Returns the position itself, not the place; use getItemAt for the UniqueSFCPlaces object.
     */
    public Object getItem(int position) {
        return position;
    }

    public long getItemId(int position) {
        return position;
    }
}
