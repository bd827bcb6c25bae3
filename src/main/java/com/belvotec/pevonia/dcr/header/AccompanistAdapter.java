/*
 * Shows a list of DCRDoctorAccompanist records in a RecyclerView. Each row has a coloured letter
 * badge, the trimmed employee name, a "user name | user type name" details line and the region
 * name. onCreateViewHolder inflates the row layout, the view holder looks up its views once per
 * row, and onBindViewHolder fills them for each position. Row taps are passed, with the bound
 * position, to a listener registered through setOnItemClickListener.
 */
package com.belvotec.pevonia.dcr.header;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belvotec.pevonia.R;
import com.belvotec.pevonia.models.DCRDoctorAccompanist;

import java.util.List;
import java.util.Random;

public class AccompanistAdapter extends RecyclerView.Adapter<AccompanistAdapter.AccompanistViewHolder>{
    RecyclerView.ViewHolder viewHolder;
    public Activity mcontext;
    int blue,red,green,color;
    private List<DCRDoctorAccompanist> accompanistList;
    private LayoutInflater mInflater;
    /**
     * Held per adapter, so setting a listener affects only this instance.
     */
    private MyClickListener myClickListener;

    public AccompanistAdapter(List<DCRDoctorAccompanist> accompanist,Activity context){
        this.accompanistList=accompanist;
        mcontext=context;
        mInflater = LayoutInflater.from(mcontext);

    }

    /**
     * Reads straight from the backing list, so an index outside 0..size-1 throws
     * IndexOutOfBoundsException as List.get does.
     */
    public DCRDoctorAccompanist getItemAt(int i) {
        return accompanistList.get(i);
    }

    /**
     * Can be called before or after rows are bound, because each click reads this field at tap
     * time; passing null makes taps do nothing.
     */
    public void setOnItemClickListener(MyClickListener myClickListener) {
        this.myClickListener = myClickListener;
    }

    @Override
    public AccompanistViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row view to the parent itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.dcr_accompanist_list, parent, false);
        return new AccompanistViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final AccompanistViewHolder holder, final int position) {

        Random rnd = new Random();
        red = rnd.nextInt(256);
        green = rnd.nextInt(256);
        blue = rnd.nextInt(256);
        // A new opaque colour is drawn on every bind, so a row's badge colour changes whenever it
        // is rebound, for example after scrolling back into view.
        int argb = Color.argb(255,rnd.nextInt(256),rnd.nextInt(256),rnd.nextInt(256));
        // mutate() gives this badge its own drawable state, so setColor does not recolour other
        // views that share the same background resource.
        GradientDrawable drawable = (GradientDrawable)holder.icon.getBackground().mutate();
        // Badge letter and name come from the employee name and are cleared when it is empty.
        if(!TextUtils.isEmpty(accompanistList.get(position).getEmployeeName())) {
            // The letter is the first character of the untrimmed name, while the name line shows
            // the trimmed text.
            holder.icon.setText(String.valueOf((accompanistList.get(position).getEmployeeName()).charAt(0)));
            drawable.setColor(argb);
            holder.name.setText(accompanistList.get(position).getEmployeeName().trim());
        } else {
            holder.icon.setText("");
            drawable.setColor(argb);
            holder.name.setText("");
        }
        // Both values are joined with " | " even when one of them is empty.
        holder.details.setText(accompanistList.get(position).getAcc_User_Name()+" | "+accompanistList.get(position).getAcc_user_Type_Name());
        holder.call.setText(accompanistList.get(position).getAccompanistRegionName());

        // A fresh listener is set on each bind and reports the position captured at that bind.
        holder.parentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (myClickListener != null) {
                    myClickListener.onItemClick(position, v);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the RecyclerView shows no rows instead of failing.
        return (accompanistList == null) ? 0 : accompanistList.size();
    }

    public interface MyClickListener {
        void onItemClick(int position, View v);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    /**
     * Caches the row's child views so they are found only once per inflated row, not on every
     * bind.
     */
    public class AccompanistViewHolder extends RecyclerView.ViewHolder {
        TextView icon,name,details,call,action;
        RelativeLayout parentLayout;
        public AccompanistViewHolder(View view) {
            super(view);
            icon=(TextView)view.findViewById(R.id.accompanist_icon);
            name=(TextView)view.findViewById(R.id.accompanist_name);
            details=(TextView)view.findViewById(R.id.accompanist_details);
            call=(TextView)view.findViewById(R.id.accompanist_call);
            action=(TextView)view.findViewById(R.id.accompanist_action);
            parentLayout=(RelativeLayout)view.findViewById(R.id.parent_layout);
        }
    }

}
