/*
 * Feeds a RecyclerView with remark rows, and every row is read from the remarks list of the first
 * claim in the list it is given. Each row shows the user's name, cut at the first " | " separator,
 * and that user's remark, or "N/A" when the remark is empty. The holder looks up its two text
 * views once when it is created, and onBindViewHolder fills them for one position. Because the
 * view type equals the position, each row has a type of its own.
 */
package com.belvotec.pevonia.dcr.expenseApproval;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belvotec.pevonia.API.model.ExpenseApprovalClaimDetailsModel;
import com.belvotec.pevonia.R;
import com.belvotec.pevonia.RecyclerItemClickListener;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

public class RemarksHistoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    List<ExpenseApprovalClaimDetailsModel> expenseApprovalClaimDetailsModelList = new ArrayList<>();
    ExpenseApprovalDashboardActivity mContext;
    private LayoutInflater layoutInflater;
    private RecyclerItemClickListener.OnItemClickListener onItemClickListener;

    public RemarksHistoryAdapter(ExpenseApprovalDashboardActivity context, List<ExpenseApprovalClaimDetailsModel> expenseApprovalClaimDetailsModelList) {
        mContext = context;
        layoutInflater = LayoutInflater.from(mContext);
        this.expenseApprovalClaimDetailsModelList = expenseApprovalClaimDetailsModelList;
    }

    @Override
    public int getItemViewType(int position) {
        // A pooled holder is reused only for the same position, because no two positions share a
        // type.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = mContext.getLayoutInflater().inflate(R.layout.expense_remarks_list_items, parent, false);
        RecyclerView.ViewHolder vh = new RemarksHistoryViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        String sfcUserName = expenseApprovalClaimDetailsModelList.get(0).getLstRemarks().get(position).getUserName();
        // split takes a regex, so quoting makes the bar literal; an unquoted " | " would split on
        // every single space. For example, "A B | C" gives ["A B", "C"], and a name with no
        // separator is kept whole at index 0.
        final String[] splitParts = sfcUserName.split(Pattern.quote(" | "));
        final String userNameSplit = splitParts[0];

        final RemarksHistoryViewHolder remarksHistoryViewHolder = (RemarksHistoryViewHolder) holder;
        remarksHistoryViewHolder.userNameTextView.setText(userNameSplit);
        // TextUtils.isEmpty treats null and "" alike, so both show "N/A".
        if(!TextUtils.isEmpty(expenseApprovalClaimDetailsModelList.get(0).getLstRemarks().get(position).getRemarksByUser())) {
            remarksHistoryViewHolder.userNameRemarksTextView.setText(expenseApprovalClaimDetailsModelList.get(0).getLstRemarks().get(position).getRemarksByUser());
        }else{
            remarksHistoryViewHolder.userNameRemarksTextView.setText("N/A");
        }
    }

    @Override
    public int getItemCount() {
        // The row count comes from the first claim only; any later claims in the list add no rows.
        return expenseApprovalClaimDetailsModelList.get(0).getLstRemarks().size();
    }

    public class RemarksHistoryViewHolder extends RecyclerView.ViewHolder {
        public TextView userNameRemarksTextView;
        public TextView userNameTextView;

        public RemarksHistoryViewHolder(View itemView) {
            super(itemView);
            userNameRemarksTextView = (TextView) itemView.findViewById(R.id.user_remarks);
            userNameTextView = (TextView) itemView.findViewById(R.id.user_name);
        }

    }
}
