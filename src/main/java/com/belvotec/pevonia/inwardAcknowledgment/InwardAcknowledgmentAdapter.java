/*
 * Backs the inward acknowledgment list. Each row shows a record's challan number and its date
 * formatted by DateHelper. A tap on a row's parent layout is forwarded to the MyClickListener
 * registered by the activity, along with the list and the row position.
 */
package com.belvotec.pevonia.inwardAcknowledgment;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.belvotec.pevonia.CustomFontTextView;
import com.belvotec.pevonia.R;
import com.belvotec.pevonia.RecyclerItemClickListener;
import com.belvotec.pevonia.utils.DateHelper;

import java.util.List;

public class InwardAcknowledgmentAdapter extends RecyclerView.Adapter<InwardAcknowledgmentAdapter.InwardAcknowledgmentViewHolder> {

    /**
     * Each adapter instance holds its own listener. A setOnItemClickListener
     * call replaces it for that instance only.
     */
    private MyClickListener myClickListener;
    private LayoutInflater mInflater;
    private RecyclerItemClickListener.OnItemClickListener onItemClickListener;
    private List<InwardAcknowledgmentModel> inwardAcknowledgmentModelList;
    private InwardAcknowledgmentActivity mContext;

    public InwardAcknowledgmentAdapter( InwardAcknowledgmentActivity context,List<InwardAcknowledgmentModel> inwardAcknowledgmentModels) {
        this.mContext = context;
        // The list is held by reference, so it is the same object the activity passed in.
        this.inwardAcknowledgmentModelList = inwardAcknowledgmentModels;
        this.mInflater = LayoutInflater.from(this.mContext);
    }

    @Override
    public InwardAcknowledgmentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Inflating with the parent but without attaching gives the row the parent's layout
        // parameters. RecyclerView adds the row itself.
        View itemView = mContext.getLayoutInflater().inflate(R.layout.activity_inward_acknowledgment_items, parent, false);
        InwardAcknowledgmentViewHolder inwardAcknowledgmentViewHolder = new InwardAcknowledgmentViewHolder(itemView);
        return inwardAcknowledgmentViewHolder;
    }

    @Override
    public void onBindViewHolder(InwardAcknowledgmentViewHolder holder, int position) {

        holder.chellanNumberTextView.setText(inwardAcknowledgmentModelList.get(position).getDelivery_Challan_Number());
        // DateHelper.getDisplayFormat receives the raw upload date together with the pattern
        // "yyyy-MM-dd".
        holder.chellanDateTextView.setText(DateHelper.getDisplayFormat(inwardAcknowledgmentModelList.get((position)).getInward_Upload_Actual_Date(), "yyyy-MM-dd"));

    }
    @Override
    public int getItemCount() {
        // A null list yields zero rows, so an adapter can be built before any data exists.
        return inwardAcknowledgmentModelList == null ? 0 : inwardAcknowledgmentModelList.size();
    }
    public InwardAcknowledgmentModel getValueAt(int position) {
        // There is no range check, so a position outside the list throws
        // IndexOutOfBoundsException.
        return inwardAcknowledgmentModelList.get(position);
    }

    public void setOnItemClickListener(MyClickListener myClickListener) {
        this.myClickListener = myClickListener;
    }
    public RecyclerItemClickListener.OnItemClickListener getOnItemClickListener() {
        return onItemClickListener;
    }

    public interface MyClickListener {
        void onItemClick(List<InwardAcknowledgmentModel>acknowledgmentModelList, int position, View clickedView);
    }

    public class InwardAcknowledgmentViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public LinearLayout inwardAcknowledgmentLinearLayout;
        public CustomFontTextView  chellanNumberTextView;
        public CustomFontTextView chellanDateTextView;
        public InwardAcknowledgmentViewHolder(View itemView) {
            super(itemView);
            inwardAcknowledgmentLinearLayout=(LinearLayout)itemView.findViewById(R.id.inward_list_items_parent);
            chellanNumberTextView = (CustomFontTextView) itemView.findViewById(R.id.chellan_no_textView);
            chellanDateTextView = (CustomFontTextView)itemView.findViewById(R.id.chellan_date_textView);
            // Only the row's parent layout receives the click, and it routes the tap to onClick
            // below.
            inwardAcknowledgmentLinearLayout.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {

            // myClickListener is used without a null check, so setOnItemClickListener must be
            // called before the first tap. getLayoutPosition gives the row's position as currently
            // laid out.
            myClickListener.onItemClick(inwardAcknowledgmentModelList, getLayoutPosition(), view);
        }
    }
}
