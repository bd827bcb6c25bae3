/*
 * Binds Customer records to RecyclerView rows with a coloured initial badge, the name, the region
 * and an optional local-area header. It also supplies the fast scroller's bubble letter. Rows
 * whose item reports isFlag are shaded and ignore clicks. Other rows pass their position and view
 * to a listener shared through a static field. Each bind resets the badge, the header visibility
 * and the background, so recycled rows carry nothing over.
 */
package com.belvotec.pevonia.Adapters;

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
import com.belvotec.pevonia.fastScroller.RecyclerViewFastScroller;
import com.belvotec.pevonia.models.Customer;

import java.util.List;
import java.util.Random;

public class ChemistListAdapter extends RecyclerView.Adapter<ChemistListAdapter.ChemistsViewHolder> implements RecyclerViewFastScroller.BubbleTextGetter
{
    private List<Customer> chemistsList;
    RecyclerView.ViewHolder viewHolder;
    /**
     * Static, so the listener is shared by every instance of this adapter. Setting it on one
     * instance replaces it for all, and it stays referenced until replaced.
     */
    private static MyClickListener myClickListener;
    public Activity mcontext;
    private LayoutInflater mInflater;

    int color;
    int red,blue,green;
    @Override
    public String getTextToShowInBubble(int pos) {
        try {
            Customer s = chemistsList.get(pos);
            return Character.toString(s.getCustomer_Name().toUpperCase().charAt(0));
        } catch (Exception e) {

        }
        return "";}

    public void setOnItemClickListener(MyClickListener myClickListener) {
        ChemistListAdapter.myClickListener = myClickListener;
    }


    public ChemistListAdapter(List<Customer> chemistsList, Activity mcontext)
    {
        this.chemistsList = chemistsList;
        this.mcontext = mcontext;
        this.mInflater = LayoutInflater.from(this.mcontext);
    }

    /**
     * Leaves mcontext and mInflater null. Inflation uses the parent's context, so binding still
     * works.
     */
    public ChemistListAdapter(List<Customer> chemistsList)
    {
        this.chemistsList = chemistsList;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    @Override
    public ChemistsViewHolder onCreateViewHolder(ViewGroup viewGroup, int i)
    {
        View itemView = LayoutInflater.
                from(viewGroup.getContext()).
                inflate(R.layout.chemists_list_item, viewGroup, false);

        return new ChemistsViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ChemistsViewHolder viewHolder, final int position)
    {
        if (chemistsList != null && chemistsList.size() > 0) {

            // The badge colour is chosen at random on each bind, so it differs between rebinds of
            // the same row.
            Random rnd = new Random();
            red = rnd.nextInt(256);
            green = rnd.nextInt(256);
            blue = rnd.nextInt(256);

            int red = rnd.nextInt(256);
            int green = rnd.nextInt(256);
            int blue = rnd.nextInt(256);


            final int color = Color.argb(255, red, green, blue);

            // mutate() keeps the colour change on this view's own drawable instead of a background
            // shared with other views.
            GradientDrawable drawable = (GradientDrawable) viewHolder.icon.getBackground().mutate();

            // A null or empty name shows "$" in the badge in place of an initial.
            if(!TextUtils.isEmpty(chemistsList.get(position).getCustomer_Name()))
            {
                // The badge keeps the name's own case while the bubble upper-cases it, so "abc"
                // shows "a" here and "A" in the bubble.
                viewHolder.icon.setText(String.valueOf(chemistsList.get(position).getCustomer_Name().charAt(0)));
            }
            else
            {
                viewHolder.icon.setText("$");
            }

            drawable.setColor(color);
            viewHolder.name.setText(chemistsList.get(position).getCustomer_Name());
            viewHolder.street.setText(chemistsList.get(position).getRegion_Name());
            // Header rows show the local-area indicator. Its text is the area, or empty when the
            // area is empty.
            if(chemistsList.get(position).getCustomerNameHeader())
            {
                viewHolder.nameIndicatorParentView.setVisibility(View.VISIBLE);
                if(!TextUtils.isEmpty(chemistsList.get(position).getLocal_Area()))
                {
                    viewHolder.indicatorTextValueView.setText(chemistsList.get(position).getLocal_Area());
                }
                else
                {
                    viewHolder.indicatorTextValueView.setText("");
                }
            }
            else
            {
                // GONE also frees the header's space, and it hides a header left over from a
                // recycled row.
                viewHolder.nameIndicatorParentView.setVisibility(View.GONE);
            }

            viewHolder.parentLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The flag is checked when the click happens, not when the row is bound. An
                    // item flagged after binding stops responding before it is rebound, even
                    // though its shading updates only on the next bind.
                    if (myClickListener != null && !getItemAt(position).isFlag())
                    {
                        myClickListener.onItemClick(position, view);
                    }
                }
            });

            // Both branches set the background, so shading never leaks from a recycled row.
            if(getItemAt(position).isFlag())
            {
                viewHolder.parentLayout.setBackgroundColor(Color.parseColor("#efefef"));

            }
            else
            {
                viewHolder.parentLayout.setBackgroundColor(Color.TRANSPARENT);

            }



        }
    }

    @Override
    public int getItemCount() {
        return (chemistsList == null) ? 0 : chemistsList.size();
    }

    public Customer getItemAt(int position)
    {
        return chemistsList.get(position);
    }


    public class ChemistsViewHolder extends RecyclerView.ViewHolder
    {
        TextView icon;
        TextView name;
        TextView street;
        TextView area;
        RelativeLayout parentLayout;
        RelativeLayout nameIndicatorParentView;
        TextView indicatorTextValueView;

        public ChemistsViewHolder(View view)
        {
            super(view);
            this.icon = (TextView) view.findViewById(R.id.chemist_icon);
            this.name= (TextView) view.findViewById(R.id.chemist_name);
            this.street = (TextView) view.findViewById(R.id.chemist_street);
            this.area = (TextView) view.findViewById(R.id.chemist_area);
            this.parentLayout = (RelativeLayout) view.findViewById(R.id.parent_layout);
            this.nameIndicatorParentView= (RelativeLayout) view.findViewById(R.id.nameIndicatorParentView);
            this.indicatorTextValueView= (TextView) view.findViewById(R.id.indicatorTextValueView);
        }


    }
    /**
     * Called only for unflagged rows, with the position captured at bind time and the clicked
     * parent layout.
     */
    public interface MyClickListener {
        void onItemClick(int position, View v);
    }
}
