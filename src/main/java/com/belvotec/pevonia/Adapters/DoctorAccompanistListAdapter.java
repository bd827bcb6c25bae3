/*
 * Lists DCRDoctorAccompanist entries, each with a coloured initial badge, name, user details and
 * region, and an action icon whose meaning depends on the mode string given to setMode. A row
 * click passes the holder's position to the static MyClickListener registered through
 * setOnItemClickListener. getItemAt and getSelectedItems let the caller read entries and collect
 * those whose isSelected flag is set. setMode must be called before the first bind, because a
 * switch on a null String throws NullPointerException.
 */
package com.belvotec.pevonia.Adapters;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belvotec.pevonia.R;
import com.belvotec.pevonia.models.DCRDoctorAccompanist;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class DoctorAccompanistListAdapter extends RecyclerView.Adapter<DoctorAccompanistListAdapter.AccompanistViewHolder> {
    private List<DCRDoctorAccompanist> accompanistList;
    RecyclerView.ViewHolder viewHolder;
    private LayoutInflater mInflater;
    public Activity mcontext;
    /**
     * Static, so every instance of this adapter shares one listener, and the last registration
     * replaces it for all of them.
     */
    private static MyClickListener myClickListener;
    int color, red, green, blue;
    private String mode;

    /**
     * Binding handles "NEW", "MODIFY" and "ADD_MORE". With any other value the action icon and
     * background keep whatever the layout or a previous binding left on a recycled row.
     */
    public void setMode(String mode) {
        this.mode = mode;
    }

    public DCRDoctorAccompanist getItemAt(int i) {
        return accompanistList.get(i);
    }

    public interface MyClickListener {
        public void onItemClick(int position, View v);
    }

    public void setOnItemClickListener(MyClickListener doctorsListAdapter) {
        this.myClickListener = doctorsListAdapter;
    }

    public DoctorAccompanistListAdapter(List<DCRDoctorAccompanist> list, Activity context) {
        accompanistList = list;
        mcontext = context;
        mInflater = LayoutInflater.from(mcontext);
    }

    @Override
    public AccompanistViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.accompanist_list_item, parent, false);
        return new AccompanistViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(AccompanistViewHolder holder, final int position) {

        // A fresh random colour is drawn on every bind, so a row's badge colour changes each time
        // it is rebound or scrolled back into view.
        Random rnd = new Random();
        red = rnd.nextInt(256);
        green = rnd.nextInt(256);
        blue = rnd.nextInt(256);
        int color = Color.argb(255, rnd.nextInt(256), rnd.nextInt(256), rnd.nextInt(256));

        // mutate() gives this view its own drawable state, so setting the colour does not recolour
        // other rows that share the background resource. The cast requires that background to be a
        // GradientDrawable.
        GradientDrawable bgShape = (GradientDrawable) holder.icon.getBackground().mutate();

        // charAt(0) requires a non-empty employee name. An empty name throws
        // StringIndexOutOfBoundsException.
        holder.icon.setText(String.valueOf(accompanistList.get(position).getEmployeeName().charAt(0)));
        bgShape.setColor(color);

        holder.name.setText(accompanistList.get(position).getEmployeeName());
        holder.details.setText(accompanistList.get(position).getAcc_User_Name() + " | " +
                accompanistList.get(position).getAcc_user_Type_Name());

        holder.call.setText(accompanistList.get(position).getAccompanistRegionName());

        DCRDoctorAccompanist accompanist = accompanistList.get(position);
        // "NEW" and "MODIFY" bind the same way: a done icon for a selected entry and an add icon
        // otherwise.
        switch (mode) {
            case "NEW":
                if (accompanist.isSelected()) {
                    holder.action.setBackgroundResource(R.drawable.done_icon);
                } else {
                    holder.action.setBackgroundResource(R.drawable.add_icon);
                }
                break;
            case "MODIFY":
                if (accompanist.isSelected()) {
                    holder.action.setBackgroundResource(R.drawable.done_icon);
                } else {
                    holder.action.setBackgroundResource(R.drawable.add_icon);
                }
                break;
            // An already-added entry is greyed out with a disabled icon whatever its selection
            // state. The other branches reset the background to transparent because a recycled row
            // may still be grey.
            case "ADD_MORE":
                if (accompanist.isAlreadyAdded()) {
                    holder.parentLayout.setBackgroundColor(Color.parseColor("#efefef"));
                    holder.action.setBackgroundResource(R.drawable.disable_done_icon);
                } else {
                    if (accompanist.isSelected()) {
                        holder.parentLayout.setBackgroundColor(Color.TRANSPARENT);
                        holder.action.setBackgroundResource(R.drawable.done_icon);
                    } else {
                        holder.parentLayout.setBackgroundColor(Color.TRANSPARENT);
                        holder.action.setBackgroundResource(R.drawable.add_icon);
                    }
                }
                break;
        }
    }

    @Override
    public int getItemCount() {
        return accompanistList == null ? 0 : accompanistList.size();
    }

    /**
     * Returns a new list in adapter order, which is empty when nothing is selected.
     */
    public List<DCRDoctorAccompanist> getSelectedItems() {
        List<DCRDoctorAccompanist> selectedList = new ArrayList<>();
        for (DCRDoctorAccompanist accompanist : accompanistList) {
            if (accompanist.isSelected())
                selectedList.add(accompanist);
        }
        return selectedList;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    public class AccompanistViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView name;
        TextView call;
        TextView details;
        TextView icon;
        TextView action;
        RelativeLayout parentLayout;

        public AccompanistViewHolder(View itemView) {
            super(itemView);
            icon = (TextView) itemView.findViewById(R.id.accompanist_icon);
            name = (TextView) itemView.findViewById(R.id.accompanist_name);
            details = (TextView) itemView.findViewById(R.id.accompanist_details);
            call = (TextView) itemView.findViewById(R.id.accompanist_call);
            action = (TextView) itemView.findViewById(R.id.accompanist_action);
            parentLayout = (RelativeLayout) itemView.findViewById(R.id.parent_layout);

            // Even an empty listener makes the badge clickable, so taps on the badge are handled
            // there and do not reach the row's click handler.
            icon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });

            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // There is no null check, so a listener must be registered before the first row click.
            myClickListener.onItemClick(getPosition(), v);
        }
    }

}
