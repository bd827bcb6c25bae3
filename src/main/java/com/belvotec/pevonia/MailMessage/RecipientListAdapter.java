/*
 * Binds a list of MailMessaging recipients to rows that show the employee name and either an add
 * or a done icon, chosen by each item's Is_Selected flag. Row taps go to the MyClickListener set
 * through setOnItemClickListener, carrying the position the row was bound at. The adapter never
 * changes selection itself, so the icon reflects a changed flag only after that row is bound
 * again. getSelectedItemCount counts the items whose flag equals SELECTED.
 */
package com.belvotec.pevonia.MailMessage;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belvotec.pevonia.R;
import com.belvotec.pevonia.models.MailMessaging;

import java.util.List;

public class RecipientListAdapter extends RecyclerView.Adapter<RecipientListAdapter.RecipientsViewHolder> {
    private List<MailMessaging> mailMessagingList;
    public RecipientMessageListActivity mContext;

    public static final int UNSELECTED = 0;
    public static final int SELECTED = 1;
    MyClickListener myClickListener;
    private LayoutInflater mInflater;
    RecipientsViewHolder viewHolder;

    /**
     * The activity passed in must be a RecipientMessageListActivity, or the cast throws
     * ClassCastException.
     */
    public RecipientListAdapter(List<MailMessaging> mailMessagingList, Activity mContext) {
        this.mailMessagingList = mailMessagingList;
        this.mContext = (RecipientMessageListActivity) mContext;
        mInflater = LayoutInflater.from(this.mContext);
    }

    @Override
    public RecipientsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches each row itself.
        View itemView = LayoutInflater.
                from(parent.getContext()).
                inflate(R.layout.recipient_list, parent, false);

        return new RecipientsViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecipientsViewHolder holder, final int position) {
        MailMessaging mailMessaging = mailMessagingList.get(position);
        holder.mRecipientName.setText(mailMessaging.getEmployee_Name());
        // Any flag value other than SELECTED (1), including 0, shows the add icon.
        if (mailMessaging.getIs_Selected() == SELECTED) {
            holder.mRecipientAction.setBackgroundResource(R.drawable.done_icon);
        } else {
            holder.mRecipientAction.setBackgroundResource(R.drawable.add_icon);
        }

        // The captured position is the one this row was bound at. With no listener set, taps do
        // nothing.
        holder.parentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (myClickListener != null) {
                    myClickListener.onItemClick(position, view);
                }
            }
        });
    }

    public void setOnItemClickListener(MyClickListener myClickListener) {
        this.myClickListener = myClickListener;
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows rather than throwing.
        return (null != mailMessagingList ? mailMessagingList.size() : 0);
    }

    public MailMessaging getItemAt(int position){
        return mailMessagingList.get(position);
    }
    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    public class RecipientsViewHolder extends RecyclerView.ViewHolder {

        TextView mRecipientName, mRecipientAction;
        View parentLayout;

        public RecipientsViewHolder(View view) {
            super(view);
            parentLayout = view.findViewById(R.id.parent_layout);
            this.mRecipientName = (TextView) view.findViewById(R.id.recipient_name);
            this.mRecipientAction = (TextView) view.findViewById(R.id.recipient_action);
        }
    }

    public interface MyClickListener {
        void onItemClick(int position, View v);
    }

    /**
     * Walks the whole list on every call. Items whose flag is 0 or any value other than 1 are not
     * counted.
     */
    public int getSelectedItemCount(){
        int count = 0;
        for (MailMessaging mailMessaging:mailMessagingList){
            if(mailMessaging.getIs_Selected()==SELECTED)
                count++;
        }
        return count;
    }
}
