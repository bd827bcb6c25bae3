/*
 * Binds a list of tour-plan day headers to cards in a RecyclerView. onCreateViewHolder inflates
 * one card layout. onBindViewHolder writes each header's date line, adds an activity label, colors
 * the card by status and passes taps to an optional TpDateClickListener as the row position. The
 * adapter keeps the list reference the caller passed and reads it on every bind and count.
 */
package com.belvotec.pevonia.tourplanner.adapter;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belvotec.pevonia.R;
import com.belvotec.pevonia.models.TPHeader;
import com.belvotec.pevonia.utils.Logger;

import java.util.List;

public class TPReportRecyclerListAdapter extends RecyclerView.Adapter<TPReportRecyclerListAdapter.ViewHolder> {

    private Context mContext;
    /**
     * Package-private and null until setTpDateClickListener is called; taps made before then are
     * ignored.
     */
    TpDateClickListener tpDateClickListener;
    List<TPHeader> mTPHeaderList;

    public TPReportRecyclerListAdapter(final Context context, final List<TPHeader> tpHeaderList){
        mContext = context;
        mTPHeaderList = tpHeaderList;
    }
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against the parent with attachToRoot false gives the card the parent's layout
        // params, and RecyclerView attaches it itself.
        View view = LayoutInflater.from(mContext).inflate(R.layout.tp_report_dates_list_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder( ViewHolder holder, final int position) {
        TPHeader tpHeader = getItemAt(position);
        // The base text is "<month>-<day>-<year> - <full day>". Activities 1, 2 and 3 below
        // replace it with the same line plus a newline and an RCPA, attendance or leave label; any
        // other activity keeps the base line.
        holder.tpDate.setText( tpHeader.getMonthString() + "-"+ tpHeader.getDay() + "-" + tpHeader.getYearString()+" - "+tpHeader.getTP_Full_Day());

        switch (tpHeader.getActivity())
        {
            case 1:
                holder.tpDate.setText( tpHeader.getMonthString() + "-"+ tpHeader.getDay() + "-" + tpHeader.getYearString()+" - "+tpHeader.getTP_Full_Day() +" \n "+ mContext.getString(R.string.field_rcpa));
                break;
            case 2:
                holder.tpDate.setText( tpHeader.getMonthString() + "-"+ tpHeader.getDay() + "-" + tpHeader.getYearString()+" - "+tpHeader.getTP_Full_Day() +" \n "+mContext.getString(R.string.attendance));
                break;
            case 3:
                holder.tpDate.setText( tpHeader.getMonthString() + "-"+ tpHeader.getDay() + "-" + tpHeader.getYearString() +" - "+tpHeader.getTP_Full_Day()+" \n "+mContext.getString(R.string.leave));
                break;
            default:
                break;
        }

        // The position is captured when the row is bound, but the listener field is read at tap
        // time, so a listener set after binding still receives taps.
        holder.mView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(tpDateClickListener !=null){
                    tpDateClickListener.onDateClick(position);
                }
            }
        });
        // Status 2 colors the card as applied, 1 as approved and 0 as unapproved; other status
        // values set no color here.
        if(tpHeader.getTP_Status() ==2){
            holder.headerview.setCardBackgroundColor(mContext.getResources().getColor(R.color.applied));
        }else   if(tpHeader.getTP_Status() ==1){
            holder.headerview.setCardBackgroundColor(mContext.getResources().getColor(R.color.approved));
        }
        if(tpHeader.getTP_Status() ==0){
            holder.headerview.setCardBackgroundColor(mContext.getResources().getColor(R.color.unapproved));
        }

    }

    @Override
    public int getItemCount() {
        // A null list makes size() throw; the exception is logged and the count stays 0, so the
        // list shows as empty.
        int count = 0;
        try {
            count = mTPHeaderList.size();
        } catch (Exception exp) {
            Logger.e(exp.toString());
        }

        return count;
    }

    public TPHeader getItemAt(int position) {
        return mTPHeaderList.get(position);
    }

    public TpDateClickListener getTpDateClickListener() {
        return tpDateClickListener;
    }

    public void setTpDateClickListener(TpDateClickListener tpDateClickListener) {
        this.tpDateClickListener = tpDateClickListener;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        public final View mView;
        public final TextView tpDate;
        CardView headerview;

        public ViewHolder(View view) {
            super(view);
            mView = view;
            tpDate = (TextView) view.findViewById(R.id.tpDate);
            headerview = (CardView) view.findViewById(R.id.headerview);
        }
    }

    /**
     * Receives the adapter position that was captured when the tapped row was bound.
     */
    public interface TpDateClickListener {
        void onDateClick(int position);
    }
}
