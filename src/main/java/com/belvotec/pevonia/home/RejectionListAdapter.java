/*
 * Binds a list of Accompanist records to rows showing a coloured initial badge, the employee name,
 * the user name with the user type, and the region. It also supplies the first letter shown in a
 * fast-scroller bubble. Taps on a row's name area are forwarded, with the bound position, to a
 * MyClickListener registered through setOnItemClickListener; until one is set, taps do nothing.
 * The list is held by reference, and a null list yields zero rows.
 */
package com.belvotec.pevonia.home;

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
import com.belvotec.pevonia.models.Accompanist;

import java.util.List;
import java.util.Random;

public class RejectionListAdapter extends RecyclerView.Adapter<RejectionListAdapter.DoctorsViewHolder> implements RecyclerViewFastScroller.BubbleTextGetter {

    MyClickListener myClickListener;
    private List<Accompanist> accompanistList;
    public Activity mcontext;
    private LayoutInflater mInflater;
    DoctorsViewHolder viewHolder;

    int red;
    int green;
    int blue;
    int color;

    public RejectionListAdapter(List<Accompanist> data,Activity mcontext) {
        accompanistList = data;
        this.mcontext = mcontext;
        mInflater = LayoutInflater.from(mcontext);
    }

    /**
     * Returns the upper-cased first letter of the employee name at pos. Any exception, such as a
     * null name, an empty name or an out-of-range position, is swallowed and an empty string is
     * returned.
     */
    @Override
    public String getTextToShowInBubble(int pos) {

        try {
            return Character.toString((accompanistList.get(pos).getEmployee_Name().toUpperCase()).charAt(0));
        }catch (Exception e) {

        }
        return "";
    }

    public void setOnItemClickListener(MyClickListener myClickListener) {
        this.myClickListener = myClickListener;
    }

    @Override
    public DoctorsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.accompanist_list, parent, false);
        RejectionListAdapter.DoctorsViewHolder vh = new RejectionListAdapter.DoctorsViewHolder(v);
        return vh;
    }


    @Override
    public void onBindViewHolder(RejectionListAdapter.DoctorsViewHolder holder, final int position) {

        if (accompanistList !=null && accompanistList.size() > 0 ) {

            // A new Random is created on every bind, so the badge colour changes each time a row
            // is rebound, for example after scrolling back to it.
            Random rnd = new Random();
            red=rnd.nextInt(256);
            green=rnd.nextInt(256);
            blue=rnd.nextInt(256);
            int color = Color.argb(255,rnd.nextInt(256),rnd.nextInt(256),rnd.nextInt(256));

            // mutate gives this view its own drawable state, so setColor does not recolour other
            // rows that share the same background resource.
            GradientDrawable bgShape = (GradientDrawable)holder.icon.getBackground().mutate();
            // A blank or empty employee name leaves the badge text empty, as the bubble text does.
            String employeeName = accompanistList.get(position).getEmployee_Name().trim();
            // Unlike the bubble text, the badge letter is taken after trimming and keeps the
            // name's original case.
            holder.icon.setText(employeeName.isEmpty() ? "" : String.valueOf(employeeName.charAt(0)));
            bgShape.setColor(color);

            holder.name.setText(accompanistList.get(position).getEmployee_Name().trim());
            // Joins the user name and the user type name with a pipe between them.
            holder.details.setText(accompanistList.get(position).getUser_Name() + " | " + accompanistList.get(position).getUser_Type_Name());
            holder.address.setText(accompanistList.get(position).getRegion_Name());

            // The listener captures position at bind time and passes it, with the clicked view, to
            // myClickListener.
            holder.nameView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if(myClickListener != null)
                        myClickListener.onItemClick(position, v);
                }

            });
        }
    }

    public class DoctorsViewHolder extends RecyclerView.ViewHolder {

        TextView icon,name,details,address;
        View nameView;

        public DoctorsViewHolder(View rowView) {
            super(rowView);

            nameView = rowView.findViewById(R.id.nameView);
            icon = (TextView) rowView.findViewById(R.id.doctor_icon);
            name = (TextView) rowView.findViewById(R.id.doctor_name);
            details = (TextView) rowView.findViewById(R.id.doctor_details);
            address = (TextView) rowView.findViewById(R.id.doctor_address);
        }
    }

    @Override
    public int getItemCount() {
        if (accompanistList == null) {
            return 0;
        }
        return accompanistList.size();
    }

    /**
     * Callers must pass a position from 0 to getItemCount() minus 1, because the list's get is
     * called directly.
     */
    public Accompanist getItemAt(int position) {
        return accompanistList.get(position);
    }

    /**
     * Receives the adapter position captured when the row was bound, along with the clicked name
     * view.
     */
    public interface MyClickListener {
        public void onItemClick(int position, View v);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);

    }
}
