/*
 * Feeds a RecyclerView with Accompanist rows. Each row shows an initial badge on a random colour,
 * the name, user and type details, the region, and an action icon. The icon's drawable depends on
 * the mode string and on the item's selected and already-added flags. setMode has to be called
 * before any row is bound, because a String switch on a null mode throws NullPointerException. Row
 * taps go to the listener with the bound position, and the selection getters scan the whole list.
 * The class also supplies the fast scroller's bubble letter.
 */
package com.belvotec.pevonia.tourplanner.activity;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belvotec.pevonia.R;
import com.belvotec.pevonia.fastScroller.RecyclerViewFastScroller;
import com.belvotec.pevonia.models.Accompanist;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class TPAccompanistUserAdapter extends
        RecyclerView.Adapter<TPAccompanistUserAdapter.AccompanistViewHolder>
        implements RecyclerViewFastScroller.BubbleTextGetter {

    /**
     * The callback receives the adapter position that was captured when the row was bound, plus
     * the tapped view.
     */
    public interface MyClickListener {
        public void onItemClick(int position, View v);
    }

    RecyclerView.ViewHolder viewHolder;
    MyClickListener myClickListener;
    public Activity mcontext;
    private String mode;
    private List<Accompanist> accompanistList;
    private LayoutInflater mInflater;

    int red, green, blue;
    int color;

    public TPAccompanistUserAdapter(List<Accompanist> accompanistList, Activity mcontext) {
        this.accompanistList = accompanistList;
        this.mcontext = mcontext;
        mInflater = LayoutInflater.from(this.mcontext);
    }

    @Override
    public String getTextToShowInBubble(int pos) {
        // Returns the upper-cased first letter, so "anita" gives "A". Any exception, such as a
        // null entry, a null name or an empty name (charAt(0) throws), yields an empty bubble.
        try {
            return Character.toString(accompanistList.get(pos).getEmployee_Name().toUpperCase().charAt(0));
        } catch (Exception e) {
            return "";
        }
    }


    public void setOnItemClickListener(MyClickListener myClickListener) {
        this.myClickListener = myClickListener;
    }

    @Override
    public TPAccompanistUserAdapter.AccompanistViewHolder onCreateViewHolder(ViewGroup viewGroup, int pos) {
        // attachToRoot is false so that the RecyclerView attaches the row itself while the parent
        // still supplies the layout params.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.tp_accompanist_list_item, viewGroup, false);
        return new TPAccompanistUserAdapter.AccompanistViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final TPAccompanistUserAdapter.AccompanistViewHolder holder, final int position) {

        final Accompanist accompanist = accompanistList.get(position);

        Random rnd1 = new Random();
        red = rnd1.nextInt(256);
        green = rnd1.nextInt(256);
        blue = rnd1.nextInt(256);

        // A new Random is created on every bind, so a row's badge colour changes each time it is
        // rebound, for example after scrolling. Alpha 255 makes it opaque.
        int _clr = Color.argb(255, rnd1.nextInt(256), rnd1.nextInt(256), rnd1.nextInt(256));

        // mutate() stops the colour change from leaking into other rows that share the drawable's
        // state. The background must be a GradientDrawable or the cast throws.
        GradientDrawable bgShape = (GradientDrawable) holder.icon.getBackground().mutate();

        // For a null or empty name the badge and name are blanked, but the badge colour is left as
        // whatever the recycled holder last had.
        if (!TextUtils.isEmpty(accompanist.getEmployee_Name())) {
            holder.icon.setText(String.valueOf(accompanist.getEmployee_Name().charAt(0)));
            bgShape.setColor(_clr);
            holder.name.setText(accompanist.getEmployee_Name());
        } else {
            holder.icon.setText("");
            holder.name.setText("");
        }
        // Null fields are concatenated as the text "null".
        holder.details.setText(accompanist.getUser_Name() + " | " + accompanist.getUser_Type_Name());
        holder.address.setText(accompanist.getRegion_Name());

        // NEW and MODIFY behave identically. ADD_MORE also greys rows that are already added. Any
        // other mode leaves the action icon and row background as the recycled holder had them.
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
            case "ADD_MORE":
                if (accompanist.isAlreadyAdded()) {
                    holder.parentLayout.setBackgroundColor(Color.parseColor("#efefef"));
                    holder.action.setBackgroundResource(R.drawable.disable_done_icon);
                } else {
                    if (accompanist.isSelected()) {
                        // The background is reset to transparent because a recycled holder may
                        // still carry the grey from an already-added row.
                        holder.parentLayout.setBackgroundColor(Color.TRANSPARENT);
                        holder.action.setBackgroundResource(R.drawable.done_icon);
                    } else {
                        holder.parentLayout.setBackgroundColor(Color.TRANSPARENT);
                        holder.action.setBackgroundResource(R.drawable.add_icon);
                    }
                }
                break;
        }

        // The listener is replaced on every bind, so the captured position always matches the row
        // currently shown.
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
        // A null list shows zero rows.
        if (accompanistList != null)
            return accompanistList.size();
        return 0;
    }

    public Accompanist getItemAt(int position) {
        return accompanistList.get(position);
    }

    /**
     * Unlike getItemCount, this method and getSelectedItems throw on a null list.
     */
    public int getSelectedItemCount() {
        int i = 0;

        for (Accompanist accompanist : accompanistList) {
            if (accompanist.isSelected()) {
                i += 1;
            }
        }
        return i;
    }

    public List<Accompanist> getSelectedItems() {
        List<Accompanist> selectedList = new ArrayList<>();
        // Builds a new list on each call, but it holds the same Accompanist objects as the
        // adapter's list.
        for (Accompanist accompanist : accompanistList) {
            if (accompanist.isSelected()) {
                selectedList.add(accompanist);
            }
        }
        return selectedList;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    public class AccompanistViewHolder extends RecyclerView.ViewHolder {
        TextView name, details, address, icon,  action;
        View parentLayout;

        /**
         * Looks up the row's views once at creation, so binding can reuse them without further
         * searches.
         */
        public AccompanistViewHolder(View view) {
            super(view);
            icon = (TextView) view.findViewById(R.id.txt_doctor_icon);
            name = (TextView) view.findViewById(R.id.doctor_name);
            details = (TextView) view.findViewById(R.id.doctor_details);
            address = (TextView) view.findViewById(R.id.doctor_address);
            action = (TextView) view.findViewById(R.id.tp_accompanist_action);
            parentLayout = view.findViewById(R.id.parent_layout);
        }
    }

    public String getMode() {
        return mode;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }
}
