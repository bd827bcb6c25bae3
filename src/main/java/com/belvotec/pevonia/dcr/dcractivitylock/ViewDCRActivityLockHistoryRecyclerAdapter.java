/*
 * Adapts a list of DCRLockRelease records into a RecyclerView. Each record's getViewType picks
 * either a detail row or a load-more progress row. Binding a detail row fills its text views from
 * the record, with dates passed through DateHelper. It also records which holder currently shows
 * which position, so getViewAtPosition can return the holder for a position.
 */
package com.belvotec.pevonia.dcr.dcractivitylock;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import butterknife.ButterKnife;

import com.belvotec.pevonia.API.model.DCRLockRelease;
import com.belvotec.pevonia.CustomFontTextView;
import com.belvotec.pevonia.LogTracer;
import com.belvotec.pevonia.R;
import com.belvotec.pevonia.utils.DateHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ViewDCRActivityLockHistoryRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final LogTracer LOG_TRACER = LogTracer.instance(ViewDCRActivityLockHistoryRecyclerAdapter.class);
    ViewDCRActivityLockHistory mActivity;
    List<DCRLockRelease> mDCRLockList;
    public View mView;
    public static final int VIEW_DETAILS = 0;
    public static final int VIEW_PROGRESS = 1;
    private Map<Integer, ViewHolder> mViewList;

    public ViewDCRActivityLockHistoryRecyclerAdapter(Context context, List<DCRLockRelease> mDCRDetailsList) {
        // The context must be a ViewDCRActivityLockHistory, or this cast throws
        // ClassCastException. The list is kept by reference.
        mActivity = (ViewDCRActivityLockHistory) context;
        mDCRLockList = mDCRDetailsList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        RecyclerView.ViewHolder holder;

        if (viewType == VIEW_PROGRESS) {
            // mView is overwritten on every inflation, so it only holds the most recently created
            // row.
            mView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.load_more_progressbar, viewGroup, false);
            holder = new ProgressViewHolder(mView);
        } else {
            mView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.dcr_lock_history_list_item, viewGroup, false);
            holder = new ViewHolder(mView);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Any exception while binding is only logged, leaving the row with whatever it showed
        // before.
        try {
            if (mDCRLockList != null) {
                if (mDCRLockList.size() > 0) {
                    if (mViewList == null)
                        mViewList = new HashMap<>(getItemCount());
                    if (holder instanceof ViewHolder) {
                        // A recycled holder is first removed from its old position, then stored
                        // under the new one, so each holder maps to one position. Example: a
                        // holder bound at 0 and rebound at 12 drops entry 0 and gains entry 12.
                        mViewList.values().remove(holder);
                        mViewList.put(position, (ViewHolder) holder);
                    }
                    // A bound load-more row has its progress bar hidden.
                    if (holder instanceof ProgressViewHolder) {
                        ((ProgressViewHolder) holder).progressBar.setVisibility(View.GONE);
                    } else {
                        ((ViewHolder) holder).releasedBy.setText(mDCRLockList.get(position).getReleased_By());
                        ((ViewHolder) holder).lockedDate.setText(DateHelper.getDisplayFormat(mDCRLockList.get(position).getLocked_Date(), "yyyy-MM-dd"));
                        ((ViewHolder) holder).releasedDate.setText(DateHelper.getDisplayFormat(mDCRLockList.get(position).getReleased_Date(), "yyyy-MM-dd"));
                        ((ViewHolder) holder).locktype.setText(mDCRLockList.get(position).getLock_Type());
                        ((ViewHolder) holder).reason_text.setText(mDCRLockList.get(position).getReleased_Reason());
                        ((ViewHolder) holder).request_released_by_text.setText(mDCRLockList.get(position).getRequest_Released_By());
                        ((ViewHolder) holder).actualdatelayout.setVisibility(View.VISIBLE);
                        ((ViewHolder) holder).actualDate.setText(DateHelper.getDisplayFormat(mDCRLockList.get(position).getDCR_Actual_Date(), "yyyy-MM-dd"));
                    }
                }
            }
        } catch (Exception e) {
            // The exception is written through the debug logger.
            LOG_TRACER.d("parm exception " + e);
        }
    }

    @Override
    public int getItemCount() {
        // A null or empty list reports 0 items, so no rows are created.
        int count = 0;
        try {
            if (mDCRLockList != null) {
                if (mDCRLockList.size() > 0) {
                    count = mDCRLockList.size();
                }
            }

        } catch (Exception e) {
            LOG_TRACER.e(e);
        }

        return count;
    }

    @Override
    public int getItemViewType(int position) {
        // Only view type 0 yields a detail row; any other value, for example 2, yields the
        // progress row.
        return mDCRLockList.get(position).getViewType() == VIEW_DETAILS ? VIEW_DETAILS : VIEW_PROGRESS;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        // Fields are bound by ViewDCRActivityLockHistoryRecyclerAdapter$ViewHolder$$ViewBinder
        View mView;

        CustomFontTextView releasedBy;

        CustomFontTextView releasedDate;

        CustomFontTextView lockedDate;

        CustomFontTextView actualDate;

        CustomFontTextView locktype;

        CustomFontTextView request_released_by_text;

        CustomFontTextView reason_text;

        View actualdatelayout;

        public ViewHolder(View itemView) {
            super(itemView);
            // Binding in the constructor sets the fields before the first onBindViewHolder reads
            // them.
            ButterKnife.bind(this, itemView);
        }
    }

    public static class ProgressViewHolder extends RecyclerView.ViewHolder {

        public final ProgressBar progressBar;

        public ProgressViewHolder(View itemView) {
            super(itemView);
            // The bar is looked up by id in the load_more_progressbar layout and is hidden once
            // the row is bound.
            progressBar = (ProgressBar) itemView.findViewById(R.id.loadmoreprogressbar);
        }
    }

    /**
     * Returns the holder last bound at this position. It returns null when nothing has been bound
     * yet or that holder has since moved to another position.
     */
    public ViewHolder getViewAtPosition(int position) {
        if (mViewList != null && mViewList.size() > 0)
            return mViewList.get(position);
        else return null;
    }
}
