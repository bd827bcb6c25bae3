/*
 * Binds saved flexi travel places to list rows and turns a row tap into the host activity's
 * result. Each row shows the place text. A tap puts that text under FROM_PLACE when placeBoolean
 * is true and under TO_PLACE otherwise, sets RESULT_OK on the given activity and finishes it.
 */
package com.belvotec.pevonia;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belvotec.pevonia.models.FlexiTravelPlaces;

import java.util.List;

public class FlexiPlacesRecyclerAdapter extends RecyclerView.Adapter<FlexiPlacesRecyclerAdapter.ViewHolder> {
    private List<FlexiTravelPlaces> mtList;
    private int itemLayout;
    private boolean placeBoolean;
    /**
     * Must be the activity that should receive the result, since a tap calls setResult and finish
     * on it.
     */
    private Activity context;

    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView flexiTravelPlace;
        public RelativeLayout nameView;

        public ViewHolder(View v) {
            super(v);
            flexiTravelPlace = (TextView) v.findViewById(R.id.flexi_travel_place);
            nameView = (RelativeLayout) v.findViewById(R.id.nameView);
        }
    }

    public FlexiPlacesRecyclerAdapter( List<FlexiTravelPlaces> mt, int rowLayout, boolean placeBoolean, Activity context) {
        this.mtList = mt;
        this.itemLayout = rowLayout;
        this.placeBoolean = placeBoolean;
        this.context = context;

    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(itemLayout, parent, false);
        return new ViewHolder(v);

    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final int position) {
        // Rows are only bound when getItemCount is above zero, and that count is zero for a null
        // list.
        if (mtList != null && mtList.size() > 0) {
            viewHolder.flexiTravelPlace.setText(mtList.get(position).getFlexiPlace());
            // The listener is set again on every bind and uses the bound position to look up
            // mtList when the tap happens.
            viewHolder.nameView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();

                    if (placeBoolean) {

                        intent.putExtra("FROM_PLACE", mtList.get(position).getFlexiPlace());
                    } else {
                        intent.putExtra("TO_PLACE", mtList.get(position).getFlexiPlace());
                    }
                    context.setResult(Activity.RESULT_OK, intent);
                    context.finish();
                }
            });

        }
    }

    @Override
    public int getItemCount() {
        return (mtList == null) ? 0 : mtList.size();
    }

    /**
     * Returns the position itself, boxed, not the place at that position.
     */
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        // Each row's id equals its position.
        return position;
    }
}
