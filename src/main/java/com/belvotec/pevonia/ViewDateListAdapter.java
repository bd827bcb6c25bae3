/*
 * Shows a list of dates from the first element of the model list. When isFromMyJointDate is true,
 * the rows come from that element's parent dates; otherwise they come from its child dates. The
 * same choice drives both getItemCount and onBindViewHolder, so the row count and the bound
 * entries always refer to the same list. Tapping a row returns that row's raw date string to the
 * calling activity and closes the host activity.
 */
package com.belvotec.pevonia;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belvotec.pevonia.models.InChamberEffectiveModel;
import com.belvotec.pevonia.utils.DateHelper;

import java.util.List;

public class ViewDateListAdapter extends RecyclerView.Adapter<ViewDateListAdapter.ViewHolder> {

    /**
     * Only element 0 is ever read; its parent or child date list supplies every row.
     */
    List<InChamberEffectiveModel> effectiveModels;
    int REQUEST_CODE = 101;
    Activity mActivity;
    /**
     * Fixed at construction; true selects the parent date list and false the child date list for
     * the adapter's whole life.
     */
    boolean isFromMyJointDate;

    public ViewDateListAdapter(Activity mActivity, List<InChamberEffectiveModel> effectiveModels, boolean isFromMyJointDate) {
        this.mActivity = mActivity;
        this.effectiveModels = effectiveModels;
        this.isFromMyJointDate = isFromMyJointDate;
    }

    @Override
    public ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.dates_list_items, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        if (isFromMyJointDate) {

            // Rows are filled only when the chosen list has entries, and position indexes straight
            // into that list, matching the size reported by getItemCount.
            if (effectiveModels != null && effectiveModels.get(0).getLstParentDates().size() > 0) {

                final InChamberEffectiveModel.lstParentDates lstParentDates = effectiveModels.get(0).getLstParentDates().get(position);
                // An empty or null date string skips the display helper and shows a placeholder,
                // so the helper is only handed non-empty values with the yyyy-MM-dd pattern.
                if (!TextUtils.isEmpty(lstParentDates.getJointdates())) {
                    holder.viewDate.setText(DateHelper.getDisplayFormat(lstParentDates.getJointdates(),
                            "yyyy-MM-dd"));
                } else {
                    holder.viewDate.setText("NA");
                }

                // The result carries the unformatted date under FROM_DATE with RESULT_OK, then the
                // host finishes so the caller gets it in its activity result handler.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent();
                        intent.putExtra("FROM_DATE", lstParentDates.getJointdates());
                        mActivity.setResult(Activity.RESULT_OK, intent);
                        mActivity.finish();
                    }
                });

            }
        } else {

            // Mirrors the parent branch exactly, using the child date list instead.
            if (effectiveModels != null && effectiveModels.get(0).getLstChildDates().size() > 0) {

                final InChamberEffectiveModel.lstChildDates lstChildDates = effectiveModels.get(0).getLstChildDates().get(position);
                if (!TextUtils.isEmpty(lstChildDates.getJointdates())) {
                    holder.viewDate.setText(DateHelper.getDisplayFormat(lstChildDates.getJointdates(),
                            "yyyy-MM-dd"));
                } else {
                    holder.viewDate.setText("NA");
                }

                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent();
                        intent.putExtra("FROM_DATE", lstChildDates.getJointdates());
                        mActivity.setResult(Activity.RESULT_OK, intent);
                        mActivity.finish();
                    }
                });

            }
        }
    }

    /**
     * Returns the size of the same list that onBindViewHolder indexes, so every position passed to
     * binding is within range.
     */
    @Override
    public int getItemCount() {
        if (isFromMyJointDate) {
            return effectiveModels.get(0).getLstParentDates().size();
        } else {
            return effectiveModels.get(0).getLstChildDates().size();
        }
    }

    /**
     * The listener is kept in a static field, so the most recent call on any adapter instance
     * replaces it for all instances.
     */
    public void setOnItemClickListener(MyClickListener myClickListener) {
        ViewDateListAdapter.myClickListener = myClickListener;
    }

    private static MyClickListener myClickListener;

    public interface MyClickListener {
        void onItemClick(int position, View v);
    }

    /**
     * Caches the date TextView once per inflated row so binding does not look it up again on each
     * reuse.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView viewDate;

        public ViewHolder(View itemView) {
            super(itemView);

            viewDate = (TextView) itemView.findViewById(R.id.viewDate);
        }
    }
}
