/*
 * Lists the status history of the first claim in the given list, one row per history entry,
 * showing who made each update above a line that joins the status name, the reformatted date and
 * the time. The adapter keeps the list reference it is given and reads element 0 in both
 * getItemCount and onBindViewHolder, so that list must hold at least one claim whenever the
 * RecyclerView lays out. Rows are inflated from activity_expense_status_history_list_items and
 * bound through StatusHistoryViewHolder.
 */
package com.belvotec.pevonia.dcr.expenseApproval;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belvotec.pevonia.API.model.ExpenseApprovalClaimDetailsModel;
import com.belvotec.pevonia.R;
import com.belvotec.pevonia.RecyclerItemClickListener;
import com.belvotec.pevonia.utils.DateHelper;

import java.util.ArrayList;
import java.util.List;

public class ExpenseStatusHistoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private RecyclerItemClickListener.OnItemClickListener onItemClickListener;
    List<ExpenseApprovalClaimDetailsModel> expenseApprovalClaimDetailsModelList = new ArrayList<>();
    ExpenseApprovalDashboardActivity mContext;
    private LayoutInflater layoutInflater;

    public ExpenseStatusHistoryAdapter(ExpenseApprovalDashboardActivity mContext, List<ExpenseApprovalClaimDetailsModel> expenseApprovalClaimDetailsModelList) {
        this.mContext = mContext;
        this.layoutInflater = LayoutInflater.from(mContext);
        this.expenseApprovalClaimDetailsModelList = expenseApprovalClaimDetailsModelList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = mContext.getLayoutInflater().inflate(R.layout.activity_expense_status_history_list_items, parent, false);
        StatusHistoryViewHolder holder = new StatusHistoryViewHolder(v);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder1, final int position) {
        final StatusHistoryViewHolder holder = (StatusHistoryViewHolder) holder1;
        holder.statusUpdatedByTextView.setText(expenseApprovalClaimDetailsModelList.get(0).getLstStatushistory().get(position).getUpdatedBy());
        // The updated date is split on single spaces and parts 0, 1 and 2 are used, so the value
        // needs at least three parts. A value shaped "D T M" gives date part D, time T and marker
        // M, and fewer parts throw ArrayIndexOutOfBoundsException.
        String[] date = expenseApprovalClaimDetailsModelList.get(0).getLstStatushistory().get(position).getUpdatedDate().split(" ");
        String getStatusDate = date[0];
        String statusTime = date[1];
        String statusTimeamorpm = date[2];
        // Only the date part goes through DateHelper.getUserFormat with the pattern yyyy-MM-dd,
        // and the time and AM/PM parts are appended after it unchanged.
        String utcDate = DateHelper.getUserFormat(getStatusDate, "yyyy-MM-dd");
        holder.statusDateTextView.setText(expenseApprovalClaimDetailsModelList.get(0).getLstStatushistory().get(position).getStatusName() + " | " + utcDate + " " + statusTime + " " + statusTimeamorpm);
    }

    @Override
    public int getItemCount() {
        return expenseApprovalClaimDetailsModelList.get(0).getLstStatushistory().size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Returning the position gives every row its own view type, so pooled holders are never handed
     * from one position to another.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    public class StatusHistoryViewHolder extends RecyclerView.ViewHolder {
        public TextView statusUpdatedByTextView, statusDateTextView;

        public StatusHistoryViewHolder(View itemView) {
            super(itemView);
            statusUpdatedByTextView = (TextView) itemView.findViewById(R.id.status_updated_by);
            statusDateTextView = (TextView) itemView.findViewById(R.id.status_updated_date);
        }
    }
}
