/*
 * Shows the detail lines of the first InwardAcknowledgmentModel in the list as RecyclerView rows,
 * with product, batch, sent, received-so-far and pending quantities. Each row's received-quantity
 * and remarks fields write back into that row's InwardAcknowledgmentDetailsListModel through
 * TextWatchers, which set its changed flag and show the activity's mSelectAllMenuItem. The
 * activity can then read the edited models through getValueAt. The history field opens
 * InwardRemarksHistoryActivity with the row's batch number and detail id. The click callback is a
 * static field, so every adapter instance shares it.
 */
package com.belvotec.pevonia.inwardAcknowledgment;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvotec.pevonia.R;
import com.belvotec.pevonia.RecyclerItemClickListener;

import java.util.List;

public class InwardAcknowledgmentDetailsAdapter extends RecyclerView.Adapter<InwardAcknowledgmentDetailsAdapter.InwardAcknowledgmentDetailsViewHolder> {

    private InwardAcknowledgmentDetailsActivity mContext;

    private List<InwardAcknowledgmentModel> inwardAcknowledgmentModelList;

    private LayoutInflater mInflater;

    /**
     * Static, so calling setOnItemClickListener on any instance replaces the callback for all
     * instances. ViewHolder.onClick uses it without a null check, so it must be set before that
     * handler runs.
     */
    private static MyClickListener myClickListener;

    private RecyclerItemClickListener.OnItemClickListener onItemClickListener;

    InwardAcknowledgmentDetailsListModel acknowledgmentDetailsListModel = new InwardAcknowledgmentDetailsListModel();

    public class InwardAcknowledgmentDetailsViewHolder extends RecyclerView.ViewHolder
            implements View.OnClickListener {
        public TextView productTypeTextView, batchNumberTextView,
                productNameTextView, sentQuantityTextView,
                receivedSoFarTextView, pendingQuantityTextView;

        public EditText receivedQuantityEditText, viewHistory, productsRemarks;
        public LinearLayout batchLinearLayout;
        /**
         * Kept on the holder so the next onBindViewHolder can detach the watchers from the
         * previous binding before it sets new text.
         */
        private TextWatcher receivedQuantityWatcher, remarksWatcher;

        public InwardAcknowledgmentDetailsViewHolder(View itemView) {
            super(itemView);
            productTypeTextView = (TextView) itemView.findViewById(R.id.product_type_textView);
            productNameTextView = (TextView) itemView.findViewById(R.id.product_name_textView);
            sentQuantityTextView = (TextView) itemView.findViewById(R.id.sent_quantity_textView);
            receivedSoFarTextView = (TextView) itemView.findViewById(R.id.received_so_far_textView);
            pendingQuantityTextView = (TextView) itemView.findViewById(R.id.pending_quantity_textView);

            receivedQuantityEditText = (EditText) itemView.findViewById(R.id.received_quantity_textView);
            viewHistory = (EditText) itemView.findViewById(R.id.view_history);
            productsRemarks = (EditText) itemView.findViewById(R.id.products_remarks);
            batchNumberTextView = (TextView) itemView.findViewById(R.id.batch_number_textView);
            batchLinearLayout = (LinearLayout) itemView.findViewById(R.id.batch_layout);
            viewHistory.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // Passes the whole header list and the holder's layout position, so the receiver must
            // index into the first header's detail list itself.
            myClickListener.onItemClick(inwardAcknowledgmentModelList, getLayoutPosition(), view);
        }
    }

    /**
     * The context must be the details activity, because binding reaches into its
     * mSelectAllMenuItem.
     */
    public InwardAcknowledgmentDetailsAdapter(InwardAcknowledgmentDetailsActivity mContext,
                                              List<InwardAcknowledgmentModel> inwardAcknowledgmentModelList) {
        this.mContext = mContext;
        this.inwardAcknowledgmentModelList = inwardAcknowledgmentModelList;
        this.mInflater = LayoutInflater.from(this.mContext);
    }

    @Override
    public InwardAcknowledgmentDetailsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; parent is passed
        // only so the layout params resolve.
        final View itemView = mContext.getLayoutInflater().inflate(R.layout.activity_inward_acknowledgment_details_items, parent, false);
        return new InwardAcknowledgmentDetailsViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final InwardAcknowledgmentDetailsViewHolder holder, int position) {

        // Always reads header 0, so an empty model list throws IndexOutOfBoundsException. The
        // local is final so the watchers below capture this row's model.
        final InwardAcknowledgmentDetailsListModel acknowledgmentDetailsListModel = inwardAcknowledgmentModelList.get(0).getLstInwardAckDetails().get(position);
        // The old watchers still point at the previous row's model; without removing them, the
        // setText calls below would write this row's values into that model and mark it changed.
        holder.receivedQuantityEditText.removeTextChangedListener(holder.receivedQuantityWatcher);
        holder.productsRemarks.removeTextChangedListener(holder.remarksWatcher);
        holder.productTypeTextView.setText(acknowledgmentDetailsListModel.getProduct_Type());
        holder.productNameTextView.setText(acknowledgmentDetailsListModel.getProduct_Name());
        // TextUtils.isEmpty treats null and "" alike, so either hides the batch row.
        if (!TextUtils.isEmpty(acknowledgmentDetailsListModel.getBatch_Number())) {
            holder.batchLinearLayout.setVisibility(View.VISIBLE);
            holder.batchNumberTextView.setText(acknowledgmentDetailsListModel.getBatch_Number());
        } else {
            holder.batchLinearLayout.setVisibility(View.GONE);
        }
        holder.sentQuantityTextView.setText(String.valueOf(acknowledgmentDetailsListModel.getSent_Quantity()));
        // Until the user edits, the field is prefilled with the pending quantity; pending 12 shows
        // "12". Once the flag is true, the typed text is kept across rebinds. The prefill runs
        // while no watcher is attached, so it does not set Received_Quantity.
        if (!acknowledgmentDetailsListModel.isChangedValue()) {
            holder.receivedQuantityEditText.setText(String.valueOf(acknowledgmentDetailsListModel.getPending_Quantity()));
        }
        holder.receivedSoFarTextView.setText(String.valueOf(acknowledgmentDetailsListModel.getReceived_So_Far()));
        holder.pendingQuantityTextView.setText(String.valueOf(acknowledgmentDetailsListModel.getPending_Quantity()));


        holder.receivedQuantityWatcher = new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            public void afterTextChanged(Editable s) {
                // The check uses the raw text but the parse uses the trimmed text. Input "  "
                // passes the check, trims to "", and Integer.parseInt throws
                // NumberFormatException; so does any non-integer text.
                if (!TextUtils.isEmpty(s)) {
                    acknowledgmentDetailsListModel.setReceived_Quantity(Integer.parseInt(holder.receivedQuantityEditText.getText().toString().trim()));
                    acknowledgmentDetailsListModel.setChangedValue(true);
                    mContext.mSelectAllMenuItem.setVisible(true);
                } else {
                    // A cleared field stores -1 as the received quantity and leaves the changed
                    // flag as it was.
                    acknowledgmentDetailsListModel.setReceived_Quantity(-1);
                }
            }
        };
        holder.receivedQuantityEditText.addTextChangedListener(holder.receivedQuantityWatcher);

        holder.remarksWatcher = new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            public void afterTextChanged(Editable s) {
                if (!TextUtils.isEmpty(s)) {
                    acknowledgmentDetailsListModel.setRemarks(holder.productsRemarks.getText().toString().trim());
                    acknowledgmentDetailsListModel.setChangedValue(true);
                    mContext.mSelectAllMenuItem.setVisible(true);
                } else {
                    // A cleared remarks field stores "" rather than null and leaves the changed
                    // flag as it was.
                    acknowledgmentDetailsListModel.setRemarks("");
                }
            }
        };
        holder.productsRemarks.addTextChangedListener(holder.remarksWatcher);

        // Replaces the listener the holder set in its constructor, so a tap opens the history
        // screen instead of calling MyClickListener.
        holder.viewHistory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent viewHistoryIntent = new Intent(InwardAcknowledgmentDetailsAdapter.this.mContext, InwardRemarksHistoryActivity.class);
                viewHistoryIntent.putExtra("batch_number", acknowledgmentDetailsListModel.getBatch_Number());
                viewHistoryIntent.putExtra("detail_id", acknowledgmentDetailsListModel.getDetails_Id());
                InwardAcknowledgmentDetailsAdapter.this.mContext.startActivity(viewHistoryIntent);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Counts only the first header's detail lines; a null detail list throws
        // NullPointerException here.
        return inwardAcknowledgmentModelList.get(0).getLstInwardAckDetails().size();
    }

    public InwardAcknowledgmentDetailsListModel getValueAt(int position) {
        // Uses the same indexing as binding, so position n returns the model bound to row n,
        // including any edits typed into it.
        return inwardAcknowledgmentModelList.get(0).getLstInwardAckDetails().get(position);
    }

    public RecyclerItemClickListener.OnItemClickListener getOnItemClickListener() {
        return onItemClickListener;
    }

    public void setOnItemClickListener(MyClickListener myClickListener) {
        InwardAcknowledgmentDetailsAdapter.myClickListener = myClickListener;
    }

    public long getItemId(int position) {
        return position;
    }

    public int getItemViewType(int position) {
        // Gives each position its own view type; RecyclerView pools holders by type, so a holder
        // is only reused for the same position.
        return position;

    }

    public interface MyClickListener {
        public void onItemClick(List<InwardAcknowledgmentModel> inwardAcknowledgmentModelList, int position, View v);
    }
}
