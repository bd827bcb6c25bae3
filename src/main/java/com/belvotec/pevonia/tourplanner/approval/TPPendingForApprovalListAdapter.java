/*
 * Adapts the User list from a pending-approval response to RecyclerView rows, each showing a
 * coloured initial, the employee name, the tour-plan count and a user name, designation and region
 * line. Row clicks are forwarded, with their bind-time position, to the listener the activity
 * sets, which reads the User back through getValueAt. The list is held by reference as given to
 * the constructor, and the adapter never modifies it.
 */
package com.belvotec.pevonia.tourplanner.approval;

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

public class TPPendingForApprovalListAdapter extends RecyclerView.Adapter<TPPendingForApprovalListAdapter.ViewHolder> {
    private static final LogTracer LOG_TRACER = LogTracer.instance(TPPendingForApprovalListAdapter.class);
    int red, green, blue;
    public Context mcontext;
    private LayoutInflater mInflater;
    private List<User> userList;
    private RecyclerItemClickListener.OnItemClickListener onItemClickListener;

    /**
     * The activity also serves as the Context for layout inflation.
     */
    public TPPendingForApprovalListAdapter(TPPendingForApprovalListActivity pendingForApprovalTPListActivity, List<User> userList) {
        this.mcontext = pendingForApprovalTPListActivity;
        this.userList = userList;
        this.mInflater = LayoutInflater.from(mcontext);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.tourplanner_pending_for_approval_list_item, parent, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }


    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // getItemCount is 0 for a null or empty list, so this guard normally passes. Each employee
        // name must be non-empty, since charAt(0) supplies the avatar letter.
        if (userList != null && userList.size() > 0) {
            Random rnd = new Random();
            red = rnd.nextInt(256);
            green = rnd.nextInt(256);
            blue = rnd.nextInt(256);
            // A new random opaque colour is picked on every bind, so the same user's avatar can
            // change colour when its row is rebound; mutate() keeps the change from reaching other
            // rows that share the background drawable.
            int color = Color.argb(255, rnd.nextInt(256), rnd.nextInt(256), rnd.nextInt(256));
            GradientDrawable bgShape = (GradientDrawable) holder.repIcon.getBackground().mutate();
            holder.repIcon.setText(String.valueOf(userList.get(position).getEmployeeName().charAt(0)));
            bgShape.setColor(color);
            holder.repName.setText(userList.get(position).getEmployeeName());
            holder.repPendingApprovalCount.setText(String.valueOf(userList.get(position).getTP_Count()));
            // For example, user name "x", type "y" and region "z" give "User Name: x | Designation
            // : y | z".
            holder.doctorDetails.setText("User Name: " + userList.get(position).getUserName() + " | Designation : " + userList.get(position).getUserTypeName() + " | " + userList.get(position).getRegionName());
        }

        // position is captured at bind time and passed to the listener unchanged; with no listener
        // set, clicks do nothing.
        holder.parentLayout.setOnClickListener(new View.OnClickListener() {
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
        // Returns 0 for a null list.
        int size = 0;
        try {
            if (userList != null) {
                size = userList.size();
            }
        } catch (Exception e) {
            LOG_TRACER.e(e.getMessage(), e);
        }
        return size;
    }

    public User getValueAt(int position) {
        return userList.get(position);
    }

    public RecyclerItemClickListener.OnItemClickListener getOnItemClickListener() {
        return onItemClickListener;
    }

    public void setOnItemClickListener(RecyclerItemClickListener.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        CustomFontTextView repIcon;
        CustomFontTextView repName;
        CustomFontTextView repPendingApprovalCount;
        RelativeLayout parentLayout;
        CustomFontTextView doctorDetails;

        public ViewHolder(View view) {
            super(view);
            // Binds the five row fields through the generated ViewHolder ViewBinder before the
            // holder is used.
            ButterKnife.bind(this, view);
        }
    }
}
