/*
 * Fills each RecyclerView row with one feedback question, its rating description and its remarks,
 * each behind a bold label built with Html.fromHtml. The list given to the constructor is kept and
 * indexed by position in onBindViewHolder, and empty remarks are shown as "NA".
 */
package com.belvotec.pevonia;

import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belvotec.pevonia.models.InChamberEffectiveModel;

import java.util.List;

class FeedbackHistoryDetailsListAdapter extends RecyclerView.Adapter<FeedbackHistoryDetailsListAdapter.ViewHolder> {

    IceFeedbackHistoryListDetailsActivity mContext;
    List<InChamberEffectiveModel.lstfeedbackQuestions> modelList;

    /**
     * The list is stored by reference, so later changes the caller makes to it appear once the
     * adapter is notified.
     */
    public FeedbackHistoryDetailsListAdapter(IceFeedbackHistoryListDetailsActivity context, List<InChamberEffectiveModel.lstfeedbackQuestions> feedbackQuestions) {
        this.mContext = context;
        this.modelList = feedbackQuestions;
    }

    @Override
    public FeedbackHistoryDetailsListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // attachToRoot is false because RecyclerView attaches the row itself; parent is still
        // passed so the row gets the right layout params.
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.feedback_history_details_items, parent, false);

        FeedbackHistoryDetailsListAdapter.ViewHolder viewHolder = new FeedbackHistoryDetailsListAdapter.ViewHolder(v);
        return viewHolder;

    }

    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(FeedbackHistoryDetailsListAdapter.ViewHolder holder, final int position) {

        // The row is read only for a non-empty list; positions come from getItemCount, so they
        // stay within the list.
        if (modelList != null && modelList.size() > 0) {
            final InChamberEffectiveModel.lstfeedbackQuestions modelObject = modelList.get(position);
            // The flags overload of Html.fromHtml exists only from API 24; older devices use the
            // one-argument form. Questions and ratings are concatenated into the markup, so any
            // tags or entities inside them are interpreted; remarks are escaped first.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                holder.question.setText(Html.fromHtml("<b> Questions : </b>"+modelObject.getQuestions(),Html.FROM_HTML_MODE_COMPACT));
                holder.rating_des.setText(Html.fromHtml("<b> Rating : </b>"+modelObject.getRating_Description(),Html.FROM_HTML_MODE_COMPACT));
                // TextUtils.isEmpty treats null and "" alike, so both show the NA text.
                if (!TextUtils.isEmpty(modelObject.getRemarks())) {
                    holder.remarks.setText(Html.fromHtml("<b> Remarks : </b>" + TextUtils.htmlEncode(modelObject.getRemarks()), Html.FROM_HTML_MODE_COMPACT));
                } else  {
                    holder.remarks.setText(Html.fromHtml("<b> Remarks : </b>"+" NA",Html.FROM_HTML_MODE_COMPACT));
                }
                } else {
                holder.question.setText(Html.fromHtml("<b> Questions : </b>"+modelObject.getQuestions()));
                holder.rating_des.setText(Html.fromHtml("<b> Rating : </b>"+modelObject.getRating_Description()));
                if (!TextUtils.isEmpty(modelObject.getRemarks())) {
                    holder.remarks.setText(Html.fromHtml("<b> Remarks : </b>" + TextUtils.htmlEncode(modelObject.getRemarks())));
                } else {
                    holder.remarks.setText(Html.fromHtml("<b> Remarks : </b>"+ " NA"));
                }
            }
        }
    }
    @Override
    public int getItemCount() {
        // One row per question, so the count is the list size.
        return modelList.size();
    }

    /**
     * Looks up the three text views once per inflated row, so binding does not search the layout
     * again.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        CustomFontTextView question, rating_des,remarks;
        public ViewHolder(View v) {
            super(v);
            question = (CustomFontTextView) v.findViewById(R.id.question);
            rating_des = (CustomFontTextView) v.findViewById(R.id.rating_des);
            remarks = (CustomFontTextView) v.findViewById(R.id.remarks);

        }
    }
}
