/*
 * Renders one row per DCRLockRelease in the list handed over by the history screen.
 * getItemViewType picks a loading row or a details row from each item's own view type,
 * onCreateViewHolder inflates the matching layout, and onBindViewHolder fills the details row,
 * formatting the three dates through DateHelper with the "yyyy-MM-dd" pattern. While binding it
 * also keeps a map from position to the details holder now showing it, which getViewAtPosition
 * reads. The context passed in must be the history screen, since the constructor casts it.
 */
package com.belvotec.pevonia.dcr.dcrlock;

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

public class ViewDCRLockHistoryRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View-type codes; getItemViewType maps 0 to details and any other item value to this one,
     * e.g. an item view type of 2 still gives a loading row.
     */
    public static final int VIEW_PROGRESS = 1;
    public static final int VIEW_DETAILS = 0;


    List<DCRLockRelease> mDCRLockList;
    /**
     * Holds the last row view inflated; each onCreateViewHolder call overwrites it.
     */
    public View mView;

    private static final LogTracer LOG_TRACER = LogTracer
            .instance(ViewDCRLockHistoryRecyclerAdapter.class);

    /**
     * Position-to-holder map for details rows, created lazily on the first bind and sized to the
     * item count at that moment.
     */
    private Map<Integer, ViewHolder> mViewList;

    ViewDCRLockHistory mActivity;

    public static class ProgressViewHolder extends RecyclerView.ViewHolder {
        public final ProgressBar progressBar;


        public ProgressViewHolder(View view) {
            super(view);

            progressBar = (ProgressBar) view.findViewById(R.id.loadmoreprogressbar);
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        CustomFontTextView releasedBy;
        CustomFontTextView releasedDate;
        CustomFontTextView lockedDate;
        CustomFontTextView actualDate;
        CustomFontTextView locktype;
        CustomFontTextView request_released_by_text;
        CustomFontTextView reason_text;
        View mView;
        View actualdatelayout;


        public ViewHolder(View view) {
            super(view);
            // Fills the holder's view fields by id; optional lookups leave a field null when its
            // view is absent from the row layout.
            ButterKnife.bind(this, view);
        }
    }

    public ViewDCRLockHistoryRecyclerAdapter(Context context, List<DCRLockRelease> dcrLockList) {
        // Throws ClassCastException when the context is any other activity.
        mActivity = (ViewDCRLockHistory) context;
        // The list reference is stored as given, so getItemCount and binding read whatever that
        // list holds.
        mDCRLockList = dcrLockList;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder recyclerViewHolder;
        if (viewType == VIEW_PROGRESS) {
            mView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.load_more_progressbar, parent, false);
            recyclerViewHolder = new ProgressViewHolder(mView);
        } else {
            mView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.dcr_lock_history_list_item, parent, false);
            recyclerViewHolder = new ViewHolder(mView);
        }
        return recyclerViewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        try {
            if (mDCRLockList != null && mDCRLockList.size() > 0) {
                if (mViewList == null) {
                    mViewList = new HashMap<>(getItemCount());
                }
                // A recycled holder may still be mapped under its old position, so its first entry
                // is dropped, then any holder mapped to the new position; e.g. holder H moving
                // from 0 to 7 removes 0->H and the old 7 entry before 7->H is added.
                mViewList.values().remove(holder);
                mViewList.remove(position);
                // Only details holders are stored, so loading rows never appear in
                // getViewAtPosition.
                if (holder instanceof ViewHolder) {
                    mViewList.put(position, (ViewHolder) holder);
                }

                // Loading rows are bound with their spinner hidden; details rows get their text
                // from the item at the same position.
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
        } catch (Exception e) {
            // Any exception while binding, such as a null view from the optional lookup, is logged
            // and leaves the row partly filled.
            LOG_TRACER.d("parm exception " + e);
        }
    }

    @Override
    public int getItemCount() {
        // A null or empty list gives 0 rows instead of throwing.
        int size = 0;
        try {
            if (mDCRLockList != null && mDCRLockList.size() > 0) {
                size = mDCRLockList.size();
            }
        } catch (Exception e) {
            LOG_TRACER.e(e);
        }
        return size;
    }

    @Override
    public int getItemViewType(int position) {
        // RecyclerView asks only for positions below getItemCount, so the list is non-empty
        // whenever this runs.
        return mDCRLockList.get(position).getViewType() == VIEW_DETAILS ? VIEW_DETAILS : VIEW_PROGRESS;
    }

    /**
     * Returns null when no details row has been bound yet, when the position is not bound now, or
     * when it holds a loading row.
     */
    public ViewHolder getViewAtPosition(int position) {
        if (mViewList != null && mViewList.size() > 0) {
            return mViewList.get(position);
        }
        return null;
    }
}
