/*
 * Lists past feedback evaluations, one row each, and opens the detailed answers of a row when it
 * is tapped. onBindViewHolder writes four labelled lines per row: the evaluation date and creation
 * date shown as yyyy-MM-dd by DateHelper, and two "name(employee name)" pairs for who was
 * evaluated and who evaluated. A tap starts IceFeedbackHistoryListDetailsActivity with the host
 * activity's selected accompanist and the row's feedback id, but only while a network connection
 * is available.
 */
package com.belvotec.pevonia;

import android.content.Intent;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belvotec.pevonia.models.InChamberEffectiveModel;
import com.belvotec.pevonia.network.NetworkUtils;
import com.belvotec.pevonia.utils.DateHelper;

import java.util.List;

class FeedbackHistoryListAdapter extends RecyclerView.Adapter<FeedbackHistoryListAdapter.ViewHolder> {

    /**
     * The host is held as its concrete activity type so the click handler can read its
     * selectedAccompanist field and start activities from it.
     */
    IceFeedBackHistoryListActivity mContext;
    List<InChamberEffectiveModel> modelList;

    public FeedbackHistoryListAdapter(IceFeedBackHistoryListActivity context, List<InChamberEffectiveModel> feedbackList) {
        this.mContext = context;
        this.modelList = feedbackList;
    }

    @Override
    public FeedbackHistoryListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.feedback_list_items, parent, false);

        FeedbackHistoryListAdapter.ViewHolder viewHolder = new FeedbackHistoryListAdapter.ViewHolder(v);
        return viewHolder;

    }

    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(FeedbackHistoryListAdapter.ViewHolder holder, final int position) {

        if (modelList != null && modelList.size() > 0) {
            final InChamberEffectiveModel modelObject = modelList.get(position);
            // Html.fromHtml with flags exists only from API 24, so older devices use the
            // one-argument form; both branches must build the same text.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                holder.eval_for_date.setText(Html.fromHtml("<b> Evaluated For Date : </b>"+DateHelper.getDisplayFormat(modelObject.getEvaluation_Date(), "yyyy-MM-dd"),Html.FROM_HTML_MODE_COMPACT));
                holder.eval_created_date.setText(Html.fromHtml("<b> Evaluated On : </b>"+DateHelper.getDisplayFormat(modelObject.getCreated_DateTime(), "yyyy-MM-dd"),Html.FROM_HTML_MODE_COMPACT));
                // Names are joined straight into the markup, giving e.g. "Evaluated For :
                // name(employee name)"; any tags inside the names are interpreted rather than
                // shown.
                holder.eval_for_Name.setText(Html.fromHtml("<b> Evaluated For : </b>"+modelObject.getUser_Name() +"("+modelObject.getFeedback_User_Employee_Name()+")",Html.FROM_HTML_MODE_COMPACT));
                holder.eval_created_by.setText(Html.fromHtml("<b> Evaluated By : </b>"+modelObject.getCreated_By() +"("+modelObject.getCreated_By_Employee_Name()+")",Html.FROM_HTML_MODE_COMPACT));
            } else {
                holder.eval_for_date.setText(Html.fromHtml("<b> Evaluated For Date : </b>" + DateHelper.getDisplayFormat(modelObject.getEvaluation_Date(), "yyyy-MM-dd")));
                holder.eval_created_date.setText(Html.fromHtml("<b> Evaluated On : </b>" + DateHelper.getDisplayFormat(modelObject.getCreated_DateTime(), "yyyy-MM-dd")));
                holder.eval_for_Name.setText(Html.fromHtml("<b> Evaluated For : </b>"+modelObject.getUser_Name() +"("+modelObject.getFeedback_User_Employee_Name()+")"));
                holder.eval_created_by.setText(Html.fromHtml("<b> Evaluated By : </b>" + modelObject.getCreated_By() +"("+modelObject.getCreated_By_Employee_Name()+")"));
            }
            // A new listener is set on every bind and captures the final modelObject, so a
            // recycled row always opens the item it currently shows.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Without a network the tap does nothing and shows no message; the details
                    // screen is reached only while online.
                    if (NetworkUtils.isNetworkAvailable(mContext)) {
                        Intent intent = new Intent(mContext, IceFeedbackHistoryListDetailsActivity.class);
                        intent.putExtra("accompanist_obj", mContext.selectedAccompanist);
                        // The details screen receives the accompanist under "accompanist_obj" and
                        // the id under "FEEDBACK_ID", so it must read those same keys.
                        intent.putExtra("FEEDBACK_ID", modelObject.getFeedback_Id());
                        mContext.startActivity(intent);
                    }
                }
            });
        }
    }
    @Override
    public int getItemCount() {
        // One row per evaluation, so the count is the list size.
        return modelList.size();
    }

    /**
     * Holds the four row text views, found once when the row is inflated.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        CustomFontTextView eval_for_date, eval_created_date,eval_for_Name, eval_created_by;
        public ViewHolder(View v) {
            super(v);
            eval_for_date = (CustomFontTextView) v.findViewById(R.id.eval_for_date);
            eval_created_date = (CustomFontTextView) v.findViewById(R.id.eval_on);
            eval_for_Name = (CustomFontTextView) v.findViewById(R.id.eval_for);
            eval_created_by = (CustomFontTextView) v.findViewById(R.id.eval_by);

        }
    }
}
