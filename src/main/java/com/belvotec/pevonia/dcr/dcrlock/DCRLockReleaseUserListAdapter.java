/*
 * Shows one row per user who has locked records: a coloured circle holding the first letter of the
 * employee name, the name, a pending lock count and a details line. The activity passes in the
 * list and can swap it with updateList. Each bind reads the row's data by position. A click on the
 * row forwards that position to the listener set with setOnItemClickListener, and the activity
 * then looks the item up through getValueAt.
 */
package com.belvotec.pevonia.dcr.dcrlock;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.belvotec.pevonia.API.model.DCRLockRelease;
import com.belvotec.pevonia.CustomFontTextView;
import com.belvotec.pevonia.LogTracer;
import com.belvotec.pevonia.R;
import com.belvotec.pevonia.RecyclerItemClickListener;

import java.util.List;
import java.util.Random;

public class DCRLockReleaseUserListAdapter extends RecyclerView.Adapter<DCRLockReleaseUserListAdapter.ViewHolder> {
    public Context mcontext;
    private static final LogTracer LOG_TRACER = LogTracer.instance(DCRLockReleaseUserListAdapter.class);
    private List<DCRLockRelease> dcrLockReleaseList;
    private LayoutInflater mInflater;
    private RecyclerItemClickListener.OnItemClickListener onItemClickListener;
    int red;
    int green;
    int blue;

    @Override
    public DCRLockReleaseUserListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated with the parent for its layout parameters but is not attached,
        // because RecyclerView attaches rows itself.
        View view = mInflater.inflate(R.layout.dcr_lock_release_user_list_items, parent, false);
        DCRLockReleaseUserListAdapter.ViewHolder holder = new DCRLockReleaseUserListAdapter.ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(final DCRLockReleaseUserListAdapter.ViewHolder holder, final int position) {

        if (dcrLockReleaseList != null && dcrLockReleaseList.size() > 0) {

            Random rnd = new Random();
            red = rnd.nextInt(256);
            green = rnd.nextInt(256);
            blue = rnd.nextInt(256);
            // A new opaque colour is drawn on every bind, so a row's circle can change colour when
            // it scrolls back into view or when the list is refreshed.
            int color = Color.argb(255, rnd.nextInt(256), rnd.nextInt(256), rnd.nextInt(256));


            // Cast the drawable
            GradientDrawable drawable = (GradientDrawable) holder.repIcon.getBackground().mutate();

            // The employee name must be non-empty, because its first character becomes the icon
            // letter.
            holder.repIcon.setText(String.valueOf(dcrLockReleaseList.get(position).getEmployee_Name().charAt(0)));
            // Change the color
            drawable.setColor(color);
            holder.repName.setText(dcrLockReleaseList.get(position).getEmployee_Name());
            holder.repPendingApprovalCount.setText(String.valueOf(dcrLockReleaseList.get(position).getLock_Count()));
            // For example, user name u1, type MR and region North give "User Name: u1 |
            // Designation : MR | North".
            holder.doctorDetails.setText("User Name: "+dcrLockReleaseList.get(position).getUser_Name()+" | Designation : "+dcrLockReleaseList.get(position).getUser_Type_Name() +" | "+
                              dcrLockReleaseList.get(position).getRegion_Name());
        }
        // INVISIBLE, unlike GONE, keeps the badge's space, so rows keep the same layout whether or
        // not a count shows. A count of 0 or less hides it.
        if (dcrLockReleaseList.get(position).getLock_Count() > 0) {
            holder.repPendingApprovalCount.setVisibility(View.VISIBLE);

        } else {
            holder.repPendingApprovalCount.setVisibility(View.INVISIBLE);
        }
        // The listener is replaced on every bind because rows are recycled, so the captured
        // position belongs to the item last bound to this row.
        holder.parentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(v, position);
                }
            }
        });

    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        CustomFontTextView repIcon;

        CustomFontTextView repName;

        CustomFontTextView repPendingApprovalCount;

        RelativeLayout parentLayout;

        CustomFontTextView doctorDetails;

        /**
         * ButterKnife.bind fills the package-private fields below through the generated ViewHolder
         * binder.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }


    public DCRLockReleaseUserListAdapter(DCRLockReleaseUsersListActivity context, List<DCRLockRelease> dcrLockReleaseList) {

        this.dcrLockReleaseList = dcrLockReleaseList;
        this.mcontext = context;
        this.mInflater = LayoutInflater.from(mcontext);
    }


    public DCRLockRelease getValueAt(int position) {
        return dcrLockReleaseList.get(position);
    }

    @Override
    public int getItemCount() {
        // A null list reports 0 rows, and any exception while sizing is logged and also gives 0.
        int itemCount = 0;
        try {
            if (dcrLockReleaseList != null) {
                itemCount = dcrLockReleaseList.size();
            }
        } catch (Exception e) {
            LOG_TRACER.e(e.getMessage(), e);
        }
        return itemCount;
    }

    public void updateList(List<DCRLockRelease> data) {
        // The adapter keeps the given list object itself, so later changes the caller makes to
        // that list show on the next redraw. notifyDataSetChanged rebinds every visible row.
        dcrLockReleaseList = data;
        notifyDataSetChanged();
    }

    public RecyclerItemClickListener.OnItemClickListener getOnItemClickListener() {
        return onItemClickListener;
    }

    public void setOnItemClickListener(RecyclerItemClickListener.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
