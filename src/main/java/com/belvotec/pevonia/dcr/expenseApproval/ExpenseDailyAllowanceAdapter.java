/*
 * Supplies rows for the daily-allowance list. onCreateViewHolder inflates the daily allowance item
 * layout and wraps it in a holder that caches the date, two allowance option, actual amount and
 * deducted amount text views. The adapter takes only the hosting activity, which it uses to
 * inflate rows, and holds no data list of its own.
 */
package com.belvotec.pevonia.dcr.expenseApproval;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belvotec.pevonia.CustomFontTextView;
import com.belvotec.pevonia.R;
import com.belvotec.pevonia.RecyclerItemClickListener;

public class ExpenseDailyAllowanceAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    ExpenseDailyAllowanceActivity mContext;
    private LayoutInflater layoutInflater;
    private RecyclerItemClickListener.OnItemClickListener onItemClickListener;

    public ExpenseDailyAllowanceAdapter(ExpenseDailyAllowanceActivity context) {
        mContext = context;
        layoutInflater = LayoutInflater.from(mContext);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent without attaching, leaving the row for RecyclerView to add.
        View custView = mContext.getLayoutInflater().inflate(R.layout.activity_daily_allowance_list_items, parent, false);
        return new ExpenseDailyAllowanceViewHolder(custView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

    }

    @Override
    public int getItemCount() {
        return 0;
    }

    @Override
    public long getItemId(int position) {
        // Positions serve as item ids, so ids stay stable only while rows keep their order.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // One view type per position means a holder is reused only at the position it was built
        // for.
        return position;
    }

    /**
     * Resolves each of the five text views once when the holder is created.
     */
    public class ExpenseDailyAllowanceViewHolder extends RecyclerView.ViewHolder {
        public CustomFontTextView dateCustomFontTextView,
                allowanceOption1FontTextView, allowanceOption2FontTextView, actualAmountFontTextView, deductedAmountFontTextView;

        public ExpenseDailyAllowanceViewHolder(View itemView) {
            super(itemView);

            dateCustomFontTextView = (CustomFontTextView) itemView.findViewById(R.id.date_textView);
            allowanceOption1FontTextView = (CustomFontTextView) itemView.findViewById(R.id.options1);
            allowanceOption2FontTextView = (CustomFontTextView) itemView.findViewById(R.id.options2);
            actualAmountFontTextView = (CustomFontTextView) itemView.findViewById(R.id.actual_amount_textView);
            deductedAmountFontTextView = (CustomFontTextView) itemView.findViewById(R.id.deducted_amount_textView);

        }
    }
}
