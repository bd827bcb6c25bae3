/*
 * Binds a list of NoticeBoard rows into a RecyclerView and passes row taps to one optional
 * listener. The caller builds the adapter with the list and an inflater, registers a
 * MyClickListener, and on a tap looks up the tapped notice with getItemAt, using the position the
 * listener receives. The constructor stores the caller's list reference rather than a copy, so
 * every later read goes to that same list.
 */
package com.belvotec.pevonia.noticeboard;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belvotec.pevonia.R;
import com.belvotec.pevonia.models.NoticeBoard;

import java.util.List;

/**
 * Notice rows: title, sender and validity; unread notices (IsRead other than "Y") are bold. A tap
 * is reported to the listener with the row position.
 */
public class NoticeBoardAdapter extends RecyclerView.Adapter<NoticeBoardAdapter.NoticeViewHolder> {

    /**
     * Public and read directly by getItemAt, binding and counting; a null list counts as zero
     * rows.
     */
    public List<NoticeBoard> noticeBoardList;
    Context mContext;
    LayoutInflater mInflater;
    /**
     * Optional; while it is null, taps on rows do nothing.
     */
    private MyClickListener myClickListener;

    public NoticeBoardAdapter(List<NoticeBoard> noticeBoardList, Context context, LayoutInflater inflater) {
        this.noticeBoardList = noticeBoardList;
        this.mContext = context;
        this.mInflater = inflater;
    }

    public interface MyClickListener {
        void onItemClick(int position, View v);
    }

    public void setOnItemClickListener(MyClickListener myClickListener) {
        this.myClickListener = myClickListener;
    }

    /**
     * Maps a position from MyClickListener back to its notice; a position outside the list makes
     * List.get throw IndexOutOfBoundsException.
     */
    public NoticeBoard getItemAt(int position) {
        return noticeBoardList.get(position);
    }

    @Override
    public NoticeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new NoticeViewHolder(mInflater.inflate(R.layout.notice_board_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(final NoticeViewHolder holder, int position) {
        NoticeBoard noticeBoard = noticeBoardList.get(position);
        holder.title.setText(noticeBoard.getMsgTitle());
        // The literal comes first in equalsIgnoreCase, so a null IsRead gives false and the title
        // is bold; "Y" or "y" gives normal type.
        holder.title.setTypeface(null, "Y".equalsIgnoreCase(noticeBoard.getIsRead()) ? Typeface.NORMAL : Typeface.BOLD);
        holder.sender.setText(noticeBoard.getEmployee_Name());
        holder.validity.setText(noticeBoard.getMsgValidFrom() + " - " + noticeBoard.getMsgValidTo());
        // A fresh listener is set on every bind because holders are reused for other rows; it
        // checks myClickListener at tap time, so a listener set after binding still receives taps.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (myClickListener != null) {
                    // The position is read at tap time rather than captured at bind time, so the
                    // index stays right if rows moved since binding; it can be
                    // RecyclerView.NO_POSITION (-1) for a row being removed, which getItemAt would
                    // reject.
                    myClickListener.onItemClick(holder.getAdapterPosition(), v);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return noticeBoardList != null ? noticeBoardList.size() : 0;
    }

    /**
     * Finds the three text views once per inflated row, so binding does not search the layout
     * again.
     */
    static class NoticeViewHolder extends RecyclerView.ViewHolder {
        TextView title, sender, validity;

        NoticeViewHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.notice_title);
            sender = (TextView) itemView.findViewById(R.id.notice_sender);
            validity = (TextView) itemView.findViewById(R.id.notice_validity);
        }
    }
}
