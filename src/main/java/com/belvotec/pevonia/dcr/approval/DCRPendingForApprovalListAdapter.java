/*
 * Shows a list of User records in a RecyclerView, one row per user, and passes row taps to an
 * optional listener. Each row shows the employee name's first character on a randomly coloured
 * badge, the full name, the DCR count and a details line. The list and inflater are fixed at
 * construction. The click listener can be set at any time because it is read when a tap happens,
 * and getValueAt lets that listener turn the reported position back into its User.
 */
package com.belvotec.pevonia.dcr.approval;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.belvotec.pevonia.CustomFontTextView;
import com.belvotec.pevonia.LogTracer;
import com.belvotec.pevonia.R;
import com.belvotec.pevonia.RecyclerItemClickListener;
import com.belvotec.pevonia.models.User;

import java.util.List;
import java.util.Random;

public class DCRPendingForApprovalListAdapter extends RecyclerView.Adapter<DCRPendingForApprovalListAdapter.ViewHolder> {

    private static final LogTracer LOG_TRACER = LogTracer.instance(DCRPendingForApprovalListAdapter.class);
    private RecyclerItemClickListener.OnItemClickListener onItemClickListener;
    private List<User> userList;
    private LayoutInflater mInflater;
    int red, green, blue;
    public Context mcontext;

    public DCRPendingForApprovalListAdapter(DCRImmediateUsersPendingForApprovalListActivity context,
                                            List<User> list) {
        this.userList = list;
        this.mcontext = context;
        // The inflater is created once from the host context and reused for every row in
        // onCreateViewHolder.
        mInflater = LayoutInflater.from(mcontext);

    }

    @Override
    public DCRPendingForApprovalListAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int position) {
        // attachToRoot is false because RecyclerView adds the row view to its parent itself.
        View itemView = mInflater.inflate(R.layout.pending_for_approval_list_item, viewGroup, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewholder, final int position) {
        if (userList != null && userList.size() > 0) {
            final Random rand = new Random();
            red = rand.nextInt(256);
            green = rand.nextInt(256);
            blue = rand.nextInt(256);

            // A fresh opaque colour is drawn on every bind, so a row's badge colour changes
            // whenever it is rebound, for example after scrolling.
            int color = Color.argb(255, rand.nextInt(256), rand.nextInt(256), rand.nextInt(256));

            // mutate() gives this view its own drawable state, so changing the colour does not
            // recolour other rows that share the same background resource.
            GradientDrawable drawable = (GradientDrawable) viewholder.repIcon.getBackground().mutate();

            // Requires a non-empty employee name, because charAt(0) throws
            // StringIndexOutOfBoundsException on an empty string.
            viewholder.repIcon.setText(String.valueOf(userList.get(position).getEmployeeName().charAt(0)));
            drawable.setColor(color);
            viewholder.repName.setText(userList.get(position).getEmployeeName());
            viewholder.repPendingApprovalCount.setText(String.valueOf(userList.get(position).getDCR_Count()));
            // Produces text such as "User Name: u1 | Designation : Manager | North", with the
            // region added without a label.
            viewholder.doctorDetails.setText("User Name: " + userList.get(position).getUserName() + " | " +
                    "Designation : " + userList.get(position).getUserTypeName() + " | " + userList.get(position).getRegionName());
        }

        // The click handler is attached outside the list check and captures the position at bind
        // time. A null listener makes taps do nothing.
        viewholder.parentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(view, position);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        // Falls back to 0 when no list was supplied, so the RecyclerView shows nothing.
        int recordssize = 0;
        try {
            if (userList != null)
                recordssize = userList.size();

        } catch (Exception e) {
            LOG_TRACER.e(e.getMessage(), e);
        }
        return recordssize;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        CustomFontTextView repIcon;
        CustomFontTextView repName;
        CustomFontTextView repPendingApprovalCount;
        RelativeLayout parentLayout;
        CustomFontTextView doctorDetails;

        public ViewHolder(View itemView) {
            super(itemView);
            // Fills the fields below through the matching ViewBinder.
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * No bounds check is made, so an invalid position throws IndexOutOfBoundsException from the
     * list.
     */
    public User getValueAt(int position) {
        return userList.get(position);
    }

    public RecyclerItemClickListener.OnItemClickListener getOnItemClickListener() {
        return onItemClickListener;
    }

    public void setOnItemClickListener(RecyclerItemClickListener.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
