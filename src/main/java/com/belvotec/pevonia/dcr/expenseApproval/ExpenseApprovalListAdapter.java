/*
 * Shows expense-claim approval rows in a RecyclerView and lets the user pick several claims for a
 * batch action. The adapter renders each ExpenseApprovalModel from a list it shares with
 * ExpenseApprovalListActivity. Selection is kept in step with that activity: the model's
 * isSelected flag marks a row, while the activity's selectedCount, its select-all menu item and
 * setActionBarText hold the screen-wide state. A long press starts or toggles a selection; once
 * selectedCount is above zero, plain taps toggle rows too, and otherwise a tap goes to the
 * registered OnItemClickListener. Only rows whose move order matches their next move order,
 * ignoring case, can be selected.
 */
package com.belvotec.pevonia.dcr.expenseApproval;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.belvotec.pevonia.API.model.ExpenseApprovalModel;
import com.belvotec.pevonia.CustomFontTextView;
import com.belvotec.pevonia.R;
import com.belvotec.pevonia.RecyclerItemClickListener;
import com.belvotec.pevonia.utils.DateHelper;

import java.text.DecimalFormat;
import java.util.List;

public class ExpenseApprovalListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The hosting activity, used both for inflating rows and as the owner of the selection count
     * and menu item that the click handlers update.
     */
    ExpenseApprovalListActivity mContext;

    private LayoutInflater layoutInflater;
    private RecyclerItemClickListener.OnItemClickListener onItemClickListener;
    /**
     * The caller's list itself, not a copy, so rows reflect changes the activity makes to it once
     * a notify call runs.
     */
    List<ExpenseApprovalModel> expenseApprovalModelList;

    public ExpenseApprovalListAdapter(ExpenseApprovalListActivity context, List<ExpenseApprovalModel> expenseApprovalList) {
        mContext = context;
        expenseApprovalModelList = expenseApprovalList;
        layoutInflater = LayoutInflater.from(mContext);

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates against the parent without attaching, so layout params come from the parent and
        // RecyclerView adds the row itself.
        View custView = mContext.getLayoutInflater().inflate(R.layout.activity_expense_approval_list_items, parent, false);
        return new ExpenseApprovalListViewHolder(custView);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {

        final ExpenseApprovalModel expenseApprovalModel = expenseApprovalModelList.get(position);
        ExpenseApprovalListViewHolder expApprovalListViewHolder = (ExpenseApprovalListViewHolder) holder;

        expApprovalListViewHolder.levelCustomFontTextView.setText("Level - " + String.valueOf(expenseApprovalModel.getOrder_No()));
        expApprovalListViewHolder.requestIdNumberCustomFontTextView.setText(expenseApprovalModel.getClaim_Code());
        // The request date is passed to DateHelper with the pattern yyyy-MM-dd, and the displayed
        // text is whatever getUserFormat returns.
        expApprovalListViewHolder.requestDateCustomFontTextView.setText(DateHelper.getUserFormat(expenseApprovalModel.getEntered_DateTime(), "yyyy-MM-dd"));
        expApprovalListViewHolder.appliedStatusCustomFontTextView.setText(expenseApprovalModel.getStatus_Name());
        // The "0.00" pattern always gives two decimals and at least one integer digit, e.g. 1234.5
        // shows as 1234.50 and 0.456 as 0.46.
        expApprovalListViewHolder.appliedAmountCustomFontTextView.setText(new DecimalFormat("0.00").format(expenseApprovalModel.getActual_Amount()));
        expApprovalListViewHolder.actualAmountCustomFontTextView.setText(new DecimalFormat("0.00").format(expenseApprovalModel.getApproved_Amount()));
        expApprovalListViewHolder.locationCustomFontTextView.setText(expenseApprovalModel.getRegion_Name());
        expApprovalListViewHolder.userNameCustomFontTextView.setText(expenseApprovalModel.getUser_Name());
        expApprovalListViewHolder.roleCustomFontTextView.setText("(" + expenseApprovalModel.getUser_Type_Name() + ")");

        // Both ends of the claim period go through getMonthFormat and are joined as "<from> to
        // <to>".
        String monthFrom = DateHelper.getMonthFormat(expenseApprovalModel.getDate_From(), "yyyy-MM-dd");
        String monthTo = DateHelper.getMonthFormat(expenseApprovalModel.getDate_To(), "yyyy-MM-dd");
        expApprovalListViewHolder.timePeriodCustomFontTextView.setText(monthFrom + " to " + monthTo);

        // A zero attachment count hides both the count text and countView instead of showing 0.
        if (expenseApprovalModel.getAttachment_Count() != 0)
            expApprovalListViewHolder.attachmentCountCustomFontTextView.setText(String.valueOf(expenseApprovalModel.getAttachment_Count()));
        else {
            expApprovalListViewHolder.countView.setVisibility(View.GONE);
            expApprovalListViewHolder.attachmentCountCustomFontTextView.setVisibility(View.GONE);
        }
        // The check mark follows the model's isSelected flag, so the notifyItemChanged call after
        // a toggle is what redraws it.
        if (expenseApprovalModel.isSelected()) {
            expApprovalListViewHolder.selectImageView.setVisibility(View.VISIBLE);
        } else {
            expApprovalListViewHolder.selectImageView.setVisibility(View.GONE);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mContext.hideSoftKeyBoard();

                // With at least one row already selected the screen is in selection mode, and a
                // tap toggles this row instead of opening it.
                if (mContext.selectedCount > 0) {
                    // Rows whose move order differs from their next move order are left as they
                    // are, yet the action bar text is still refreshed below; getMove_Order must
                    // not be null here.
                    if (expenseApprovalModel.getMove_Order().equalsIgnoreCase(expenseApprovalModel.getNext_Move_Order())) {
                        if (expenseApprovalModel.isSelected()) {
                            expenseApprovalModel.isSelected = false;
                            mContext.selectedCount--;

                            // Example: with selectedCount at 1, tapping the only selected row
                            // drops it to 0, which hides select-all and ends selection mode, so
                            // the next tap opens a row.
                            if (mContext.selectedCount == 0) {
                                mContext.mSelectAllMenuItem.setVisible(false);
                            } else {
                                mContext.mSelectAllMenuItem.setVisible(true);
                            }
                            notifyItemChanged(position);
                        } else {
                            expenseApprovalModel.isSelected = true;
                            mContext.selectedCount++;
                            notifyItemChanged(position);
                            mContext.mSelectAllMenuItem.setVisible(true);
                        }
                    }

                    mContext.setActionBarText();
                } else {
                    // Outside selection mode the tap is forwarded to the listener set through
                    // setOnItemClickListener, if one is set, and select-all stays hidden.
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(v, position);
                    }
                    notifyItemChanged(position);
                    mContext.mSelectAllMenuItem.setVisible(false);
                }
            }
        });

        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                mContext.hideSoftKeyBoard();

                // Same rule as a tap: only rows whose two move orders match, ignoring case, can
                // enter or leave the selection.
                if (expenseApprovalModel.getMove_Order().equalsIgnoreCase(expenseApprovalModel.getNext_Move_Order())) {
                    if (expenseApprovalModel.isSelected()) {
                        expenseApprovalModel.isSelected = false;
                        mContext.selectedCount--;
                        notifyItemChanged(position);
                    } else {
                        expenseApprovalModel.isSelected = true;
                        mContext.selectedCount++;
                        notifyItemChanged(position);
                        // Selecting by long press also refreshes every row, on top of the
                        // single-row update just before.
                        notifyDataSetChanged();
                    }
                    // Select-all is shown even when this long press removed the last selection and
                    // left selectedCount at 0.
                    mContext.mSelectAllMenuItem.setVisible(true);
                    mContext.setActionBarText();
                }
                // Returning true consumes the long press, so the click listener does not also fire
                // for the same gesture.
                return true;
            }
        });
    }

    @Override
    public long getItemId(int position) {
        // Item ids are the positions, so they stay stable only while the list order does not
        // change.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Every position gets its own view type, and RecyclerView reuses a holder only for the
        // same type, so each holder serves one position.
        return position;
    }

    @Override
    public int getItemCount() {
        return expenseApprovalModelList.size();
    }

    /**
     * Reads straight from the shared list, throwing IndexOutOfBoundsException for a position
     * outside it.
     */
    public ExpenseApprovalModel getValueAt(int position) {
        return expenseApprovalModelList.get(position);
    }

    public RecyclerItemClickListener.OnItemClickListener getOnItemClickListener() {
        return onItemClickListener;
    }

    public void setOnItemClickListener(RecyclerItemClickListener.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Looks up every row view once when the holder is built, so binding does not search the layout
     * each time.
     */
    public class ExpenseApprovalListViewHolder extends RecyclerView.ViewHolder {

        public CustomFontTextView locationCustomFontTextView, roleCustomFontTextView, requestIdNumberCustomFontTextView,
                requestDateCustomFontTextView, appliedStatusCustomFontTextView, appliedAmountCustomFontTextView,
                actualAmountCustomFontTextView, timePeriodCustomFontTextView, userNameCustomFontTextView,
                levelCustomFontTextView, attachmentCountCustomFontTextView;

        public View countView;
        public ImageView selectImageView;


        public ExpenseApprovalListViewHolder(View itemView) {
            super(itemView);

            levelCustomFontTextView = (CustomFontTextView) itemView.findViewById(R.id.level_text_view);
            requestIdNumberCustomFontTextView = (CustomFontTextView) itemView.findViewById(R.id.request_id_number);
            requestDateCustomFontTextView = (CustomFontTextView) itemView.findViewById(R.id.request_date_textView);
            appliedStatusCustomFontTextView = (CustomFontTextView) itemView.findViewById(R.id.applied_textView);
            appliedAmountCustomFontTextView = (CustomFontTextView) itemView.findViewById(R.id.applied_amount_textView);
            actualAmountCustomFontTextView = (CustomFontTextView) itemView.findViewById(R.id.actual_amount_textView);
            timePeriodCustomFontTextView = (CustomFontTextView) itemView.findViewById(R.id.time_period_textView);
            locationCustomFontTextView = (CustomFontTextView) itemView.findViewById(R.id.location_textView);
            userNameCustomFontTextView = (CustomFontTextView) itemView.findViewById(R.id.userName_textView);
            roleCustomFontTextView = (CustomFontTextView) itemView.findViewById(R.id.role_textView);
            attachmentCountCustomFontTextView = (CustomFontTextView) itemView.findViewById(R.id.attachment_count);
            countView = itemView.findViewById(R.id.count_view);
            selectImageView = (ImageView) itemView.findViewById(R.id.select_image);
        }
    }
}
