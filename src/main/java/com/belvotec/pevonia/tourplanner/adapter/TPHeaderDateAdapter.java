/*
 * Shows tour-plan days as cells, each with a one-letter weekday and the day number, coloured by
 * selection and by plan status. onBindViewHolder reads each TPHeader from mTpHeaderModelList. Taps
 * on the cell, the date or the weekday all report the position to an OnTpDateClickListener set
 * through setOnTpDateClickListener. removeSelectedValue clears the selected flag on every model,
 * and the caller must then notify the adapter for the cells to redraw.
 */
package com.belvotec.pevonia.tourplanner.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvotec.pevonia.R;
import com.belvotec.pevonia.models.TPHeader;

import java.util.List;

public class TPHeaderDateAdapter extends RecyclerView.Adapter<TPHeaderDateAdapter.ViewHolder> {

	private List<TPHeader> mTpHeaderModelList;
	/**
	 * Used only to resolve the text colours for selected and unselected dates.
	 */
	private Activity mActivity;
	OnTpDateClickListener onTpDateClickListener;

	public TPHeaderDateAdapter(Activity activity, List<TPHeader> mTpHeaderModelList) {
		this.mActivity = activity;
		this.mTpHeaderModelList = mTpHeaderModelList;

	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.tp_header_date_list_item, parent, false);
		ViewHolder holder = new ViewHolder(view);
		return holder;
	}

	@Override
	public void onBindViewHolder(final ViewHolder holder, final int position) {

		// Any exception during binding is logged and swallowed, so the steps after the failing one
		// keep what the recycled holder showed before. For example, an empty day string makes
		// substring throw before any listener is attached.
		try {

			final TPHeader mModel = getItemAt(position);
			// The weekday is upper-cased and cut to its first letter, so "Monday" shows "M".
			holder.day.setText(mModel.getDayString().toUpperCase().substring(0, 1));
			holder.date.setText(String.valueOf(mModel.getDay()));

			// The same callback goes on the layout and on both text views, so a tap on any of them
			// reports this position.
			holder.dateLayout.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (onTpDateClickListener != null) {
						onTpDateClickListener.onDateClick(position);
					}

				}
			});

			holder.date.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (onTpDateClickListener != null) {
						onTpDateClickListener.onDateClick(position);
					}

				}
			});

			holder.day.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (onTpDateClickListener != null) {
						onTpDateClickListener.onDateClick(position);
					}

				}
			});

			// Selection sets the indicator, a default background and the text colour. The status
			// chain below may replace the background but never the text colour, so a selected date
			// keeps white text on a status background.
			if (mModel.isSelected) {
				holder.indicator.setVisibility(View.VISIBLE);
				holder.date.setBackgroundResource(R.drawable.tp_date_selected_bg_color);
				holder.date.setTextColor(mActivity.getResources().getColor(R.color.white));
			} else {
				holder.indicator.setVisibility(View.GONE);
				holder.date.setBackgroundResource(R.drawable.tp_default_date_bg);
				holder.date.setTextColor(mActivity.getResources().getColor(R.color.black));
			}
			
			// The checks run in priority order: weekend first, then holiday, then plan status. A
			// date that is not a weekend or holiday and has a status outside 0 to 3 keeps the
			// background chosen by selection.
			if (mModel.getIs_Weekend()==1) {
				holder.date.setBackgroundResource(R.drawable.tp_date_holiday_bg);
			}else if(mModel.getIs_Holiday()==1) {
				holder.date.setBackgroundResource(R.drawable.holiday_circle);
			} else if (mModel.getTP_Status()==1) {///Approved
				holder.date.setBackgroundResource(R.drawable.tp_date_approved_bg);
			} else if (mModel.getTP_Status()==2) {//Applied
				holder.date.setBackgroundResource(R.drawable.tp_date_applied_bg);
			}else if (mModel.getTP_Status()==0) {//UnApproved
				holder.date.setBackgroundResource(R.drawable.tp_date_unapproved_bg);
			}else if (mModel.getTP_Status()==3) {
				holder.date.setBackgroundResource(R.drawable.gray_circle);
			}
		} catch (Exception e) {
			Log.e("TPHeader", "Bindview" + e);
		}

	}

	@Override
	public int getItemCount() {
		int size = 0;
		try {

			// A null list gives a count of 0.
			if (mTpHeaderModelList != null) {
				size = mTpHeaderModelList.size();
			}
		} catch (Exception e) {
			Log.e("TPHeader", "getItemCount" + e);
		}
		return size;
	}

	public static class ViewHolder extends RecyclerView.ViewHolder {

		public final View mView;
		public final TextView date;
		public final TextView day;
		public ImageView indicator;
		public final LinearLayout dateLayout;

		public ViewHolder(View itemView) {
			super(itemView);
			mView = itemView;
			dateLayout = (LinearLayout) mView.findViewById(R.id.date_layout);
			date = (TextView) mView.findViewById(R.id.date);
			day = (TextView) mView.findViewById(R.id.day);
			indicator = (ImageView) mView.findViewById(R.id.indicator_Image);

		}
	}

	/**
	 * Throws for a position outside the list; onBindViewHolder's catch logs it.
	 */
	public TPHeader getItemAt(int pos) {
		return mTpHeaderModelList.get(pos);
	}

	public TPHeaderDateAdapter.OnTpDateClickListener getOnTpDateClickListener() {
		return onTpDateClickListener;
	}

	public void setOnTpDateClickListener(TPHeaderDateAdapter.OnTpDateClickListener onTpDateClickListener) {
		this.onTpDateClickListener = onTpDateClickListener;
	}

    /**
     * This changes only the models and sends no notification, so highlighted cells stay drawn
     * until the adapter is notified.
     */
    public void removeSelectedValue() {
        for (TPHeader mModel : mTpHeaderModelList) {
            mModel.setIsSelected(false);
        }
    }

	/**
	 * Receives only the tapped position; the caller looks up the TPHeader through getItemAt.
	 */
	public interface OnTpDateClickListener {
		void onDateClick(int pos);
	}

}
