/*
 * A RecyclerView adapter that lists accompanists for AccompanistRegionListActivity. Each row shows
 * a circle holding the first letter of the region name on a random colour, plus a title, a details
 * line and the employee name. The activity's isFromLeaveApproval flag decides whether the region
 * or the user name is the title. Taps on a row's name view pass the row position and view to the
 * listener set through setOnItemClickListener. The adapter also gives the fast scroller the
 * employee name's first letter, and getItemAt reads from the same list that is shown.
 */
package com.belvotec.pevonia.dashboard;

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

public class AccompanistChildListAdapter extends RecyclerView.Adapter<AccompanistChildListAdapter.ChildViewHolder> implements RecyclerViewFastScroller.BubbleTextGetter {
    /**
     * Kept exactly as passed in, not copied, and it may be null. getItemCount treats a null list
     * as empty.
     */
    private List<Accompanist> accompanistList;
    /**
     * Supplies the inflater and is read for isFromLeaveApproval each time a row is bound.
     */
    public AccompanistRegionListActivity mcontext;
    // Member variables.
    MyListClickListener myClickListener;
    ChildViewHolder viewHolder;
    private LayoutInflater mInflater;
    int red;
    int green;
    int blue;
    int color;

    public AccompanistChildListAdapter(List<Accompanist> accompanistList, AccompanistRegionListActivity mcontext) {
        this.accompanistList = accompanistList;
        this.mcontext = mcontext;
        this.mInflater = LayoutInflater.from(mcontext);
    }

    @Override
    public String getTextToShowInBubble(int pos) {
        try {
            // Trims the employee name, upper-cases it and takes its first character. Any
            // exception, such as from a null or empty name or a bad position, gives an empty
            // bubble instead.
            return Character.toString(accompanistList.get(pos).getEmployee_Name().trim().toUpperCase().charAt(0));
        } catch
                (Exception e) {
            return "";
        }
    }

    /**
     * Takes the activity itself, which is assigned to a MyListClickListener field and so must
     * implement that interface.
     */
    public void setOnItemClickListener(AccompanistRegionListActivity itemClickListener) {
        myClickListener = itemClickListener;
    }

    // Custom viewholder class.
    public class ChildViewHolder extends RecyclerView.ViewHolder {
        TextView name;
        TextView details;
        TextView address;
        TextView icon;
        View nameView;

        public ChildViewHolder(View itemView) {
            super(itemView);

            nameView = itemView.findViewById(R.id.nameView);
            icon = (TextView) itemView.findViewById(R.id.doctor_icon);
            name = (TextView) itemView.findViewById(R.id.doctor_name);
            details = (TextView) itemView.findViewById(R.id.doctor_details);
            address = (TextView) itemView.findViewById(R.id.doctor_address);
        }
    }

    @Override
    public ChildViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates from the parent's context rather than from mInflater, without attaching to the
        // parent, as RecyclerView requires.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.accompanist_list, parent, false);
        return new ChildViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ChildViewHolder holder, int position) {
        if (accompanistList != null && accompanistList.size() > 0) {
            // A new Random is created on every bind, so a row gets a fresh colour each time it is
            // rebound, for example when scrolled back into view.
            Random random = new Random();
            red = random.nextInt(255 - 0 + 1);
            green = random.nextInt(255 - 0 + 1);
            blue = random.nextInt(255 - 0 + 1);
            // Alpha is fixed at 255, and each colour channel is nextInt(256), which gives a value
            // from 0 to 255.
            int color = Color.argb(255, random.nextInt(256), random.nextInt(256), random.nextInt(256));
            // mutate() lets this row's colour change without altering other rows that share the
            // same background drawable. The cast assumes the icon's background is a
            // GradientDrawable.
            GradientDrawable draw = (GradientDrawable) holder.icon.getBackground().mutate();

            holder.icon.setText(String.valueOf(accompanistList.get(position).getRegion_Name().trim().charAt(0)));
            draw.setColor(color);

            // Outside leave approval, the title is the region and the details line reads "user |
            // type". In leave approval, the user and region swap places.
            if (!mcontext.isFromLeaveApproval) {
                holder.name.setText(accompanistList.get(position).getRegion_Name().trim());
                holder.details.setText(accompanistList.get(position).getUser_Name().trim() + " | " + accompanistList.get(position).getUser_Type_Name().trim());
            } else {
                holder.name.setText(accompanistList.get(position).getUser_Name().trim());
                holder.details.setText(accompanistList.get(position).getRegion_Name().trim() + " | " + accompanistList.get(position).getUser_Type_Name().trim());
            }
            holder.address.setText(accompanistList.get(position).getEmployee_Name().trim());
            holder.nameView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (myClickListener != null) {
                        // Passes the position from the time this row was bound, along with the
                        // tapped view.
                        myClickListener.onItemClick(position, v);
                    }
                }
            });
        }

    }

    // Gets the number of accompanists in the list.
    @Override
    public int getItemCount() {
        return accompanistList == null ? 0 : accompanistList.size();
    }

    public interface MyListClickListener {
        void onItemClick(int position, View v);
    }

    public Accompanist getItemAt(int position) {
        // Reads straight from the backing list, so a position outside 0..size-1 throws the list's
        // IndexOutOfBoundsException.
        return accompanistList.get(position);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        // Only defers to the superclass; it adds no behaviour.
        super.onAttachedToRecyclerView(recyclerView);
    }
}
