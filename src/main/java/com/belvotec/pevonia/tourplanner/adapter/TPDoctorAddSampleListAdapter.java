/*
 * Lists sample products for a doctor in the tour planner, showing each product's name, current
 * stock and type, and marking the row as addable, added or disabled. onBindViewHolder picks each
 * row's icon and background from the product's flag, selected and already-added values, together
 * with the event string given at construction. Row taps go to a MyClickListener kept in a static
 * field. getAll returns the backing list, and getSelectedItemCount counts the products that are
 * either selected or flagged.
 */
package com.belvotec.pevonia.tourplanner.adapter;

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

public class TPDoctorAddSampleListAdapter extends RecyclerView.Adapter<TPDoctorAddSampleListAdapter.SamplesViewHolder> {

	public Activity mcontext;
	private List<SampleProducts> samplesList;
	/**
	 * Static, so setting the listener on any instance replaces it for every instance of this
	 * adapter.
	 */
	private static MyClickListener myClickListener;
	private List<Integer> samplesPositions;

	private LayoutInflater mInflater;
	RecyclerView.ViewHolder viewHolder;

    public boolean isSampleSearch;
    private String event;

	public class SamplesViewHolder extends RecyclerView.ViewHolder {
		TextView name, quantity, type, division, action;
		RelativeLayout parentLayout;

		/**
		 * Each view is looked up by id once per holder and reused across rebinds.
		 */
		public SamplesViewHolder(View itemView) {
			super(itemView);
			name = (TextView) itemView.findViewById(R.id.sample_name);
			quantity = (TextView) itemView.findViewById(R.id.sample_quantity);
			type = (TextView) itemView.findViewById(R.id.sample_type);
			division = (TextView) itemView.findViewById(R.id.sample_division);
			action = (TextView) itemView.findViewById(R.id.sample_action);
			parentLayout = (RelativeLayout) itemView.findViewById(R.id.parent_layout);
		}

	}

	public void setOnItemClickListener(MyClickListener myClickListener) {
		TPDoctorAddSampleListAdapter.myClickListener = myClickListener;
	}

	public TPDoctorAddSampleListAdapter(List<SampleProducts> samplesList, Activity context, List<Integer> samplesPositions, String event, boolean isSampleSearch) {
		this.samplesList = samplesList;
		this.samplesPositions = samplesPositions;
		this.mcontext = context;
		this.event = event;
		this.isSampleSearch = isSampleSearch;
		mInflater = LayoutInflater.from(mcontext);

	}

	@Override
	public SamplesViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.samples_list_item, parent, false);
		SamplesViewHolder holder = new SamplesViewHolder(view);
		return holder;
	}

	@Override
	public void onBindViewHolder(final SamplesViewHolder holder, final int position) {
		// A null or empty list leaves the holder untouched.
		if (samplesList != null && samplesList.size() > 0) {

			holder.name.setText(samplesList.get(position).getProduct_Name());
			// The stock is wrapped in parentheses padded with spaces, so a stock of 12 shows "
			// (12) ".
			holder.quantity.setText(" (" + samplesList.get(position).getCurrent_Stock() + ") ");
			holder.type.setText(samplesList.get(position).getProduct_Type_Name());

			// A flagged row turns gray with the disabled icon when the event is ADD and the
			// product is not selected, or whenever its already-added value is 1. Other flagged
			// rows show the done icon on a transparent background. Because event is read only in
			// this branch, it must be non-null whenever a flagged row is bound.
			if (samplesList.get(position).isFlag()) {
				holder.action.setBackgroundResource(R.drawable.done_icon);
				if ((event.equalsIgnoreCase("ADD") && !samplesList.get(position).isSelected())
						|| samplesList.get(position).getIsAlreadyAdded() == 1) {
					holder.parentLayout.setBackgroundColor(Color.parseColor("#efefef"));
					holder.action.setBackgroundResource(R.drawable.disable_done_icon);
				} else if (event.equalsIgnoreCase("DELETE")) {
					holder.parentLayout.setBackgroundColor(Color.TRANSPARENT);
					holder.action.setBackgroundResource(R.drawable.done_icon);
				} else {
					holder.parentLayout.setBackgroundColor(Color.TRANSPARENT);
					holder.action.setBackgroundResource(R.drawable.done_icon);
				}

			} else {
				// An unflagged row always gets the add icon and a transparent background, which
				// clears any gray left on a recycled holder.
				holder.action.setBackgroundResource(R.drawable.add_icon);
				holder.parentLayout.setBackgroundColor(Color.TRANSPARENT);
			}

			// The handler reports the position captured at bind time, and nothing happens until a
			// listener has been set.
			holder.parentLayout.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (myClickListener != null) {
						myClickListener.onItemClick(position, v);
					}

				}

			});

		}

	}

	public interface MyClickListener {
		public void onItemClick(int position, View v);

	}

	@Override
	public int getItemCount() {
		// A null list counts as empty.
		return (null != samplesList ? samplesList.size() : 0);
	}

	@Override
	public void onAttachedToRecyclerView(RecyclerView recyclerView) {
		super.onAttachedToRecyclerView(recyclerView);
	}

	public SampleProducts getItemAt(int pos) {
		return samplesList.get(pos);
	}

	public List<SampleProducts> getAll() {
		return samplesList;
	}

	/**
	 * Each product counts once even if it is both selected and flagged. Products that are
	 * selected, flagged, both and neither give a count of 3.
	 */
	public int getSelectedItemCount() {
		int count = 0;
		for (SampleProducts samplesObject : samplesList) {
			if (samplesObject.isSelected() || samplesObject.isFlag()) {
				count++;
			}
		}

		return count;
	}

}
