/*
 * Lists places for choosing a starting or ending point and returns the choice to the calling
 * activity. The constructor fixes which end is being picked, the region code and a boolean flag. A
 * tap on any row packs these with the place name into a result intent, sets RESULT_OK and finishes
 * the activity.
 */
package com.belvotec.pevonia.Adapters;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belvotec.pevonia.R;
import com.belvotec.pevonia.models.UniqueSFCPlaces;

import java.util.List;

public class PlaceAdapter extends RecyclerView.Adapter<PlaceAdapter.ViewHolder> {
    public Activity mcontext;
    ViewHolder viewHolder ;
    private List<UniqueSFCPlaces> mtList;
    String sfcRegionCode;
    boolean isFromTPBoolean;
    private LayoutInflater mInflater;
   /**
    * Chooses the result key: 1 means the start place, and any other value means the end place.
    */
   private  int place;
    public PlaceAdapter(List<UniqueSFCPlaces> mtList, Activity mcontext,int id,String sfcRegionCode,boolean isFromTPBoolean) {
        this.mtList = mtList;
        this.mcontext=mcontext;
        this.place=id;
        this.sfcRegionCode=sfcRegionCode;
        this.isFromTPBoolean=isFromTPBoolean;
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
    public PlaceAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view;
        // Inflated with no parent, so the row needs the width, height and padding set explicitly
        // below.
        view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.from_list, null);

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        int dimensionPixelSize = mcontext.getResources().getDimensionPixelSize(R.dimen.margin_standard);
        view.setPadding(dimensionPixelSize, dimensionPixelSize, dimensionPixelSize, dimensionPixelSize);
        view.setLayoutParams(layoutParams);
        viewHolder = new ViewHolder((view));
        return viewHolder;
    }


    @Override
    public void onBindViewHolder(final PlaceAdapter.ViewHolder holder, final int position) {
        // mtList is read without a null check, but getItemCount returns 0 for a null list, so the
        // layout manager never binds a row in that case.
        holder.name.setText(mtList.get(position).getPlace());
        holder.nameView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String data = mtList.get(position).getPlace();
                Intent toPassBack = new Intent();
                // With place 1 the name goes under FROM_PLACE; with any other value, e.g. 2, it
                // goes under TO_PLACE, so the caller receives only one of the two keys.
                if(place == 1){
                    toPassBack.putExtra("FROM_PLACE", data);
                } else{
                    toPassBack.putExtra("TO_PLACE", data);
                }
                // The region code and flag are sent back unchanged from the constructor on every
                // pick.
                toPassBack.putExtra("ACC_REGION_CODE", sfcRegionCode);
                toPassBack.putExtra("Is_From_TP", isFromTPBoolean);
                // When this activity is hosted inside a parent, the result goes to the parent so
                // the original caller still receives it.
                if (mcontext.getParent() == null)
                {
                    mcontext.setResult(Activity.RESULT_OK, toPassBack);
                }
                else
                {
                    mcontext.getParent().setResult(Activity.RESULT_OK, toPassBack);
                }
                // Finishing ends the screen and delivers the result set above to the activity that
                // started it.
                mcontext.finish();
              }
        });
    }

    @Override
    public int getItemCount() {
        return mtList == null ? 0 : mtList.size();
    }

    /**
     * Returns the position as a boxed Integer, not the place.
     */
    public Object getItem(int position) {
        return position;
    }

    public long getItemId(int position) {
        return position;
    }
}
