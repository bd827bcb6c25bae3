/*
 * Shows Customer entries as doctor rows with a randomly coloured initial badge, name, speciality
 * and region, and gives the fast scroller the uppercase first letter of each name. A row click
 * passes the holder's position to the static MyClickListener registered through
 * setOnItemClickListener. The one-argument constructor leaves mcontext and mInflater null, and
 * binding does not use either of them.
 */
package com.belvotec.pevonia.Adapters;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belvotec.pevonia.R;
import com.belvotec.pevonia.fastScroller.RecyclerViewFastScroller;
import com.belvotec.pevonia.models.Customer;

import java.util.List;
import java.util.Random;

public class DoctorsListAdapter extends RecyclerView.Adapter<DoctorsListAdapter.DoctorsViewHolder> implements RecyclerViewFastScroller.BubbleTextGetter {

    private List<Customer> doctorsList;
    RecyclerView.ViewHolder viewHolder;
    private LayoutInflater mInflater;
    public Activity mcontext;
    /**
     * Static, so it is shared by all instances, and the last listener registered wins.
     */
    private static MyClickListener myClickListener;
    int color, red, green, blue;
    private RecyclerView mRecyclerView;
    TextView noSearchResult;

    public interface MyClickListener {
        public void onItemClick(int position, View v);
    }
    @Override
    public String getTextToShowInBubble(int pos) {
        try {
            String str = doctorsList.get(pos).getCustomer_Name();
            return Character.toString(str.toUpperCase().charAt(0));
        } catch (Exception ex) {

        }
        return "";
    }

    public void setOnItemClickListener(DoctorsListAdapter.MyClickListener doctorsListAdapter) {
        this.myClickListener = doctorsListAdapter;
    }

    public DoctorsListAdapter(List<Customer> list, Activity context) {
        doctorsList = list;
        mcontext = context;
        mInflater = LayoutInflater.from(mcontext);
    }

    /**
     * Inflation goes through the parent's context, so this constructor is enough to bind rows.
     */
    public DoctorsListAdapter(List<Customer> presentationList) {
        this.doctorsList = presentationList;
    }

    @Override
    public DoctorsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.doctors_list_item, parent, false);
        return new DoctorsViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(DoctorsViewHolder holder, int position) {
        // With a null or empty list getItemCount returns 0, so this guard mainly keeps binding
        // from touching an empty list.
        if (doctorsList != null && doctorsList.size() > 0) {

            // A new random colour is chosen on every bind, so a badge's colour is not stable
            // across rebinds.
            Random rnd = new Random();
            red = rnd.nextInt(256);
            green = rnd.nextInt(256);
            blue = rnd.nextInt(256);
            int color = Color.argb(255, rnd.nextInt(256), rnd.nextInt(256), rnd.nextInt(256));

            // mutate() keeps the colour change on this row's own copy of the shared background.
            GradientDrawable bgShape = (GradientDrawable) holder.icon.getBackground().mutate();

            // An empty customer name gets an empty icon. The cast above needs the icon's
            // background to be a GradientDrawable.
            holder.icon.setText(doctorsList.get(position).getCustomer_Name().isEmpty() ? "" : String.valueOf(doctorsList.get(position).getCustomer_Name().charAt(0)));
            bgShape.setColor(color);

            holder.name.setText(doctorsList.get(position).getCustomer_Name());

            holder.details.setText(doctorsList.get(position).getSpeciality_Name());
            holder.address.setText(doctorsList.get(position).getRegion_Name());
        }
    }

    @Override
    public int getItemCount() {
        return (doctorsList != null) ? doctorsList.size() : 0;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);

    }

    public class DoctorsViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView name;
        TextView details;
        TextView icon;
        TextView address;

        public DoctorsViewHolder(View itemView) {
            super(itemView);
            icon = (TextView) itemView.findViewById(R.id.doctor_icon);
            name = (TextView) itemView.findViewById(R.id.doctor_name);
            details = (TextView) itemView.findViewById(R.id.doctor_details);
            address = (TextView) itemView.findViewById(R.id.doctor_address);

            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // There is no null check, so a listener must be set before any row is clicked.
            myClickListener.onItemClick(getPosition(), v);
        }
    }
}
