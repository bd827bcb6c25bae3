/*
 * Supplies RecyclerView rows for the list of users whose activity records are locked. Each row
 * shows an initial badge with a random colour, the employee name, the lock count (hidden at zero)
 * and a line with user name, designation and region. The activity creates the adapter with the
 * fetched list, swaps in filtered lists through updateList, and registers a click listener. A tap
 * passes the row's bound position to that listener, which reads the item back through getValueAt.
 */
package com.belvotec.pevonia.dcr.dcractivitylock;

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

public class DCRActivityLockReleaseUserListAdapter extends RecyclerView.Adapter<DCRActivityLockReleaseUserListAdapter.ViewHolder>{

    private static final LogTracer LOG_TRACER = LogTracer.instance(DCRActivityLockReleaseUserListAdapter.class);

    int red, green, blue;
    /**
     * Rows read from whatever list was passed in last, and the adapter holds the caller's list
     * object itself. Changes the caller makes to that list show after the next notify.
     */
    private List<DCRLockRelease> dcrLockReleaseList ;
    public Context mcontext;
    private LayoutInflater mInflater;

    private RecyclerItemClickListener.OnItemClickListener onItemClickListener;


    public DCRActivityLockReleaseUserListAdapter(DCRActivityLockReleaseUsersListActivity activity, List<DCRLockRelease> dcrLockReleaseList) {
        this.dcrLockReleaseList=dcrLockReleaseList;
        this.mcontext = activity;
        this.mInflater = LayoutInflater.from(mcontext);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.dcr_lock_release_user_list_items, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int rowPosition)  {

        if (dcrLockReleaseList!= null && dcrLockReleaseList.size()>0){

            Random rand = new Random();

            red = rand.nextInt(256);
            green = rand.nextInt(256);
            blue = rand.nextInt(256);

            // Each bind draws a fresh random opaque colour, so a row's badge colour changes
            // whenever the row is rebound, for example after scrolling or notifyDataSetChanged.
            int iconColor = Color.argb(255, rand.nextInt(256), rand.nextInt(256), rand.nextInt(256));

            // mutate() gives this row's background its own drawable state, so setting the colour
            // does not also recolour other rows that share the same drawable.
            GradientDrawable gradientDrawable = (GradientDrawable) holder.repIcon.getBackground().mutate();

            // The badge text is the first character of the employee name, so the name must be
            // non-empty.
            holder.repIcon.setText(String.valueOf(dcrLockReleaseList.get(rowPosition).getEmployee_Name().charAt(0)));

            gradientDrawable.setColor(iconColor);

            holder.repName.setText(dcrLockReleaseList.get(rowPosition).getEmployee_Name());


            holder.repPendingApprovalCount.setText(String.valueOf(dcrLockReleaseList.get(rowPosition).getLock_Count()));

            holder.doctorDetails.setText("User Name: " + dcrLockReleaseList.get(rowPosition).getUser_Name() + " | Designation : " + dcrLockReleaseList.get(rowPosition).getUser_Type_Name() + " | " + dcrLockReleaseList.get(rowPosition).getRegion_Name() );

        }

        // INVISIBLE rather than GONE keeps the count's space in the layout when there are no
        // locks.
        if (this.dcrLockReleaseList.get(rowPosition).getLock_Count() > 0){
            holder.repPendingApprovalCount.setVisibility(View.VISIBLE);
        }else {
            holder.repPendingApprovalCount.setVisibility(View.INVISIBLE);
        }

        holder.parentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener!=null){
                    // The position is the one captured when the row was bound. Rebinding after
                    // updateList installs a new listener with the new position.
                    onItemClickListener.onItemClick(v, rowPosition);
                }
            }
        });

    }

    public DCRLockRelease getValueAt(int position) {
        return dcrLockReleaseList.get(position);
    }

    @Override
    public int getItemCount() {
        try{
            return dcrLockReleaseList == null ? 0 : dcrLockReleaseList.size();
        } catch (Exception e){
            LOG_TRACER.e(e.getMessage(),e);
        }
        return 0;
    }

    public class ViewHolder extends RecyclerView.ViewHolder{

        CustomFontTextView repIcon;
        CustomFontTextView repName;
        CustomFontTextView repPendingApprovalCount;
        RelativeLayout parentLayout;
        CustomFontTextView doctorDetails;


        public ViewHolder(View itemView) {
            super(itemView);
            // Looks up the generated ViewHolder$$ViewBinder, which fills the five fields from the
            // row view.
            ButterKnife.bind(this,itemView);
        }
    }

    public void updateList(List<DCRLockRelease> list){
        // Replaces the backing list and redraws every row. The activity's filter passes its shared
        // temp list here.
        dcrLockReleaseList = list;
        notifyDataSetChanged();
    }

    public RecyclerItemClickListener.OnItemClickListener getOnItemClickListener() {
        return onItemClickListener;
    }

    public void setOnItemClickListener(RecyclerItemClickListener.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

}
