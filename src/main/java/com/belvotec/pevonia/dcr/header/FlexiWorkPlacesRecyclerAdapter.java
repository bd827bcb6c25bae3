/*
 * Shows flexible work places as rows, one per list entry, and ends the hosting activity with the
 * tapped place as its result. Each row's text and click handler are set in onBindViewHolder. The
 * click uses the same "FlexiWorkPlace" extra that FlexiWorkPlace uses for typed places, so the
 * caller handles both alike.
 */
package com.belvotec.pevonia.dcr.header;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belvotec.pevonia.R;
import com.belvotec.pevonia.models.FlexiTravelPlaces;

import java.util.List;

public class FlexiWorkPlacesRecyclerAdapter extends RecyclerView.Adapter<FlexiWorkPlacesRecyclerAdapter.ViewHolder> {

    /**
     * Held by reference as given; a null list yields zero rows through getItemCount.
     */
    private List<FlexiTravelPlaces> mtList;
    private int itemLayout;
    /**
     * Typed as Activity rather than Context because row clicks call setResult and finish on it.
     */
    private Activity context;

    public FlexiWorkPlacesRecyclerAdapter(List<FlexiTravelPlaces> listData, int itemLayout,Activity context) {
        this.mtList = listData;
        this.itemLayout = itemLayout;
        this.context=context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(itemLayout, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // Rows are bound only when the list has entries.
        if(mtList.size()>0)
        {
            holder.flexiTravelPlace.setText(mtList.get(position).getFlexiPlace());
            holder.nameView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, WorkLocation.class);
                    // Uses the position captured when this row was bound.
                    intent.putExtra("FlexiWorkPlace",mtList.get(position).getFlexiPlace());
                    context.setResult(Activity.RESULT_OK, intent);
                    context.finish();
                }
            });
        }
    }

    @Override
    public int getItemCount() {

        return mtList == null ? 0 : mtList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView flexiTravelPlace;
        public RelativeLayout nameView;

        public ViewHolder(View itemView) {
            super(itemView);
            flexiTravelPlace = (TextView) itemView.findViewById(R.id.flexi_travel_place);

            nameView = (RelativeLayout) itemView.findViewById(R.id.nameView);
        }
    }

    /**
     * Returns the position itself, not the list element.
     */
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so a row's id changes whenever its position does.
        return position;
    }
}
