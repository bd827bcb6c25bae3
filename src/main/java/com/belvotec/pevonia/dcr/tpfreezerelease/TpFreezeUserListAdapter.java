/*
 * Shows one row per DCRLockRelease record. Each row has a letter badge on a random colour, the
 * employee name, a lock count that is hidden at zero, and a line with user name, designation and
 * region. The list is held by reference, so a caller that later changes that same list object and
 * calls notifyDataSetChanged changes what is shown, as the activity's search filter does. Clicks
 * on a row's parent layout go with the row position to the listener set through
 * setOnItemClickListener. getValueAt reads the record at that position from the list held at that
 * moment.
 */
package com.belvotec.pevonia.dcr.tpfreezerelease;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.belvotec.pevonia.API.model.DCRLockRelease;
import com.belvotec.pevonia.CustomFontTextView;
import com.belvotec.pevonia.LogTracer;
import com.belvotec.pevonia.R;
import com.belvotec.pevonia.RecyclerItemClickListener;

import java.util.List;
import java.util.Random;

public class TpFreezeUserListAdapter extends RecyclerView.Adapter<TpFreezeUserListAdapter.ViewHolder> {

    private static final LogTracer LOG_TRACER = LogTracer.instance(TpFreezeUserListAdapter.class);
    private RecyclerItemClickListener.OnItemClickListener onItemClickListener;
    private List<DCRLockRelease> dcrLockReleaseList;
    private LayoutInflater mInflater;
    public Context mcontext;
    int red;
    int blue;
    int green;

    public TpFreezeUserListAdapter(TpFreezeUsersList mcontext, List<DCRLockRelease> dcrLockReleaseList, boolean isPendingForApprovalList) {
        this.dcrLockReleaseList = dcrLockReleaseList;
        this.mcontext = mcontext;
        this.mInflater = LayoutInflater.from(this.mcontext);

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false so the RecyclerView adds the row itself, but the parent is still
        // passed so the row's layout params are resolved against it.
        View view = mInflater.inflate(R.layout.dcr_lock_release_user_list_items, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        int color;
        if (dcrLockReleaseList != null && dcrLockReleaseList.size() > 0) {

            Random rnd = new Random();
            red = rnd.nextInt(256);
            green = rnd.nextInt(256);
            blue = rnd.nextInt(256);

            // The initial's badge gets a random opaque colour on every bind
            color = Color.argb(255, rnd.nextInt(256), rnd.nextInt(256), rnd.nextInt(256));
            // mutate() gives this row's background its own drawable state, so setting the colour
            // does not recolour other rows that use the same background resource. The cast
            // requires rep_icon's background to be a GradientDrawable.
            GradientDrawable header_back_ground = (GradientDrawable) holder.repIcon.getBackground().mutate();
            // The badge shows the first character of the employee name, e.g. "R" for a name that
            // starts with R.
            holder.repIcon.setText(String.valueOf(dcrLockReleaseList.get(position).getEmployee_Name().charAt(0)));
            header_back_ground.setColor(color);
            holder.repName.setText(dcrLockReleaseList.get(position).getEmployee_Name());
            holder.repPendingApprovalCount.setText(String.valueOf(dcrLockReleaseList.get(position).getLock_Count()));
            // Builds text like "User Name: u1 | Designation : Manager | North" from the user name,
            // user type name and region name.
            holder.doctorDetails.setText("User Name: " + String.valueOf(dcrLockReleaseList.get(position).getUser_Name()) + " | " +
                    "Designation : " + dcrLockReleaseList.get(position).getUser_Type_Name() + " | "
                    + dcrLockReleaseList.get(position).getRegion_Name());
        }

        // INVISIBLE rather than GONE keeps the count's space in the row, so a count of 0 hides the
        // badge without shifting the other views, while a count of 3 shows "3".
        if (dcrLockReleaseList.get(position).getLock_Count() > 0) {
            holder.repPendingApprovalCount.setVisibility(View.VISIBLE);
        } else {
            holder.repPendingApprovalCount.setVisibility(View.INVISIBLE);
        }


        // Each bind attaches a new listener that captures this position. The listener field is
        // read at click time, so one set after binding still receives clicks.
        holder.parentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(v, position);
                }
            }
        });
    }

    public DCRLockRelease getValueAt(int position) {
        return dcrLockReleaseList.get(position);
    }

    @Override
    public int getItemCount() {

        // A null list counts as zero rows, so nothing is bound.
        int size = 0;
        try {
            if (dcrLockReleaseList != null) {
                size = dcrLockReleaseList.size();
            }
        } catch (Exception e) {
            LOG_TRACER.e(e.getMessage(), e);

        }
        return size;
    }

    public RecyclerItemClickListener.OnItemClickListener getOnItemClickListener() {
        return onItemClickListener;
    }

    public void setOnItemClickListener(RecyclerItemClickListener.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }


    /**
     * Replaces the held reference and rebinds every row. Passing the same list object again just
     * redraws its current contents.
     */
    public void updateList(List<DCRLockRelease> dcrLockReleaseList) {
        this.dcrLockReleaseList = dcrLockReleaseList;
        notifyDataSetChanged();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.rep_icon)
        CustomFontTextView repIcon;

        @Bind(R.id.rep_name)
        CustomFontTextView repName;


        @Bind(R.id.rep_count)
        CustomFontTextView repPendingApprovalCount;

        @Bind(R.id.parent_layout)
        RelativeLayout parentLayout;

        @Bind(R.id.doctor_details)
        CustomFontTextView doctorDetails;


        /**
         * Binding in the constructor fills the annotated fields before onBindViewHolder reads
         * them.
         */
        public ViewHolder(View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);
        }
    }


}
