/*
 * Shows sample products in a RecyclerView with optional group headers, current stock, and an icon
 * showing whether each sample is chosen. The event string passed to the full constructor decides
 * how rows marked with the flag look. With ADD, a flagged row that is not selected is greyed out
 * and shows a disabled icon. Row clicks go to a listener set through setOnItemClickListener.
 * getSelectedItemCount, getItemAt and getAll let the caller read the same list the adapter binds.
 */
package com.belvotec.pevonia.Adapters;

import android.app.Activity;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belvotec.pevonia.R;
import com.belvotec.pevonia.models.SampleProducts;

import java.util.List;

public class SamplesListAdapter extends RecyclerView.Adapter<SamplesListAdapter.SamplesViewHolder> {
    private List<SampleProducts> samplesList;
    private List<Integer> samplesPositions;
    public Activity mcontext;
    /**
     * Static, so one listener is shared by every instance of this adapter, and the latest call to
     * setOnItemClickListener wins for all of them.
     */
    private static MyClickListener myClickListener;
    RecyclerView.ViewHolder viewHolder;
    private LayoutInflater mInflater;
    private String event;
    public boolean isSampleSearch;

    public class SamplesViewHolder extends RecyclerView.ViewHolder {
        TextView name;
        TextView quantity;
        TextView type;
        TextView division;
        TextView action;
        RelativeLayout parentLayout;
        TextView headerText;

        public SamplesViewHolder(View view) {
            super(view);
            name = view.findViewById(R.id.sample_name);
            quantity = view.findViewById(R.id.sample_quantity);
            type = view.findViewById(R.id.sample_type);
            division = view.findViewById(R.id.sample_division);
            action = view.findViewById(R.id.sample_action);
            parentLayout = view.findViewById(R.id.parent_layout);
            headerText = view.findViewById(R.id.headerText);
        }
    }

    public interface MyClickListener {
        void onItemClick(int position, View v);
    }

    public SamplesListAdapter(List<SampleProducts> samplesList, Activity mcontext, List<Integer> samplesPositions, String event, boolean isSampleSearch) {
        this.samplesList = samplesList;
        this.samplesPositions = samplesPositions;
        this.mcontext = mcontext;
        this.event = event;
        this.isSampleSearch = isSampleSearch;
        this.mInflater = LayoutInflater.from(mcontext);
    }

    /**
     * event stays null here and in the next constructor. Binding a flagged item calls
     * equalsIgnoreCase on event, so these constructors suit only lists with no flagged items.
     */
    public SamplesListAdapter(List<SampleProducts> samplesList, Activity mcontext) {
        this.samplesList = samplesList;
        this.mcontext = mcontext;
        this.mInflater = LayoutInflater.from(mcontext);
    }

    public void setOnItemClickListener(MyClickListener myClickListener) {
        this.myClickListener = myClickListener;
    }

    public SamplesListAdapter(List<SampleProducts> samplesList) {
        this.samplesList = samplesList;
    }

    @Override
    public SamplesViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.samples_list_item, parent, false);
        SamplesViewHolder vh = new SamplesViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(final SamplesViewHolder holder, final int position) {
        if (samplesList != null && samplesList.size() > 0) {
            SampleProducts samplesItem = samplesList.get(position);
            // The header is shown only on items marked isHeaderVisible. GONE is set explicitly so
            // that a recycled holder does not keep a header from another row.
            if (samplesItem.isHeaderVisible()) {
                holder.headerText.setText(samplesItem.getProduct_Type_Name());
                holder.headerText.setVisibility(View.VISIBLE);
            } else {
                holder.headerText.setVisibility(View.GONE);
            }
            holder.name.setText(samplesItem.getProduct_Name());
            // For example, a stock of 12 gives "Available Quantity  (12) ".
            holder.quantity.setText("Available Quantity  (" + samplesItem.getCurrent_Stock() + ") ");
            holder.type.setText(samplesItem.getProduct_Type_Name());
            // Flagged rows start with the done icon. With event "add", a flagged but unselected
            // row becomes #efefef with the disabled icon, while a flagged and selected row falls
            // to the last branch: transparent, with the done icon. Unflagged rows always show the
            // add icon on a transparent background.
            if (samplesItem.isFlag()) {
                holder.action.setBackgroundResource(R.drawable.done_icon);
                if (this.event.equalsIgnoreCase("ADD") && !samplesItem.isSelected()) {
                    holder.parentLayout.setBackgroundColor(Color.parseColor("#efefef"));
                    holder.action.setBackgroundResource(R.drawable.disable_done_icon);
                } else if (this.event.equalsIgnoreCase("DELETE")) {
                    holder.parentLayout.setBackgroundColor(Color.TRANSPARENT);
                    holder.action.setBackgroundResource(R.drawable.done_icon);
                } else {
                    holder.parentLayout.setBackgroundColor(Color.TRANSPARENT);
                    holder.action.setBackgroundResource(R.drawable.done_icon);
                }
            } else {
                holder.action.setBackgroundResource(R.drawable.add_icon);
                holder.parentLayout.setBackgroundColor(Color.TRANSPARENT);
            }
            // The listener is attached only when the list is non-empty, and it carries the
            // position captured at bind time.
            holder.parentLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (myClickListener != null) {
                        myClickListener.onItemClick(position, view);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return samplesList == null ? 0 : samplesList.size();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    /**
     * Counts the items that are selected or flagged, and an item that is both counts once. For
     * example, items that are selected, flagged, and neither give 2. A null or empty list gives 0.
     */
    public int getSelectedItemCount() {
        int selected = 0;
        if (samplesList != null && samplesList.size() > 0) {
            for (SampleProducts item : samplesList) {
                if (item.isSelected() || item.isFlag())
                    selected++;
            }
        }
        return selected;
    }

    public SampleProducts getItemAt(int position) {
        return samplesList.get(position);
    }

    /**
     * Returns the adapter's own list, so changes the caller makes to it show up on the next bind.
     */
    public List<SampleProducts> getAll() {
        return samplesList;
    }
}
