/*
 * Binds a list of Accompanist records to RecyclerView rows, each showing a coloured initial badge,
 * the name, the user name and type, and the region. onCreateViewHolder inflates the row and the
 * holder caches its views once. onBindViewHolder fills those views and wires a click on the row
 * container to the listener set through setOnItemClickListener. Rows whose item reports
 * isAlreadyAdded are shaded. The same list also supplies the fast scroller's bubble letter.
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
import android.widget.TextView;

import com.belvotec.pevonia.R;
import com.belvotec.pevonia.fastScroller.RecyclerViewFastScroller;
import com.belvotec.pevonia.models.Accompanist;

import java.util.List;
import java.util.Random;

public class AccompanistUserAdapter extends RecyclerView.Adapter<AccompanistUserAdapter.DoctorsViewHolder> implements RecyclerViewFastScroller.BubbleTextGetter
{
    /**
     * The caller's list is held by reference, not copied, so changes the caller makes appear once
     * the adapter is notified.
     */
    private List<Accompanist> accompanistList;
    DoctorsViewHolder viewHolder;
    /**
     * Null until setOnItemClickListener is called; until then, row clicks do nothing.
     */
    MyClickListener myClickListener;
    public Activity mcontext;
    private LayoutInflater mInflater;

    int color;
    int red,blue,green;


    @Override
    public String getTextToShowInBubble(int pos) {
        try {
            Accompanist s = accompanistList.get(pos);
            return Character.toString(s.getEmployee_Name().toUpperCase().charAt(0));
        } catch (Exception e) {

        }
        return "";}

    public void setOnItemClickListener(MyClickListener myClickListener) {
        this.myClickListener = myClickListener;
    }

    public AccompanistUserAdapter(List<Accompanist> accompanirstList, Activity mcontext)
    {
        this.accompanistList = accompanirstList;
        this.mcontext = mcontext;
        this.mInflater = LayoutInflater.from(this.mcontext);
    }



    /**
     * Leaves mcontext and mInflater null. Rows are inflated from the parent's context, so binding
     * still works.
     */
    public AccompanistUserAdapter(List<Accompanist> accompanistList)
    {
        this.accompanistList = accompanistList;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    @Override
    public DoctorsViewHolder onCreateViewHolder(ViewGroup viewGroup, int i)
    {
        View itemView = LayoutInflater.
                from(viewGroup.getContext()).
                inflate(R.layout.accompanist_list, viewGroup, false);

        return new DoctorsViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(DoctorsViewHolder viewHolder, final int position)
    {
        if (accompanistList != null && accompanistList.size() > 0) {

            // A new random colour is picked on every bind, so a row's badge changes colour each
            // time it is rebound or scrolled back into view.
            Random rnd = new Random();
            red = rnd.nextInt(256);
            green = rnd.nextInt(256);
            blue = rnd.nextInt(256);

            int red = rnd.nextInt(256);
            int green = rnd.nextInt(256);
            int blue = rnd.nextInt(256);


            // Alpha 255 makes the badge opaque. Each channel is in 0..255 because nextInt(256)
            // excludes 256.
            final int color = Color.argb(255, red, green, blue);

            // mutate() gives this view its own drawable state, so setting the colour does not
            // recolour other views that share the same background resource.
            GradientDrawable drawable = (GradientDrawable) viewHolder.icon.getBackground().mutate();

            // With a null or empty name, the icon letter and the name text are cleared so a
            // recycled holder does not keep the previous row's values.
            if(!TextUtils.isEmpty(accompanistList.get(position).getEmployee_Name()))
            {
                // The badge shows the first character as stored, without trimming or upper-casing,
                // while the name text below is trimmed. A name with a leading space therefore
                // shows a blank badge.
                viewHolder.icon.setText(String.valueOf(accompanistList.get(position).getEmployee_Name().charAt(0)));
                drawable.setColor(color);
                viewHolder.name.setText(accompanistList.get(position).getEmployee_Name().trim());
            }
            else
            {
                viewHolder.icon.setText("");
                drawable.setColor(color);
                viewHolder.name.setText("");
            }


            // String concatenation turns a null user name or type into the text "null".
            viewHolder.details.setText(accompanistList.get(position).getUser_Name() + " | " + accompanistList.get(position).getUser_Type_Name());
            viewHolder.address.setText(accompanistList.get(position).getRegion_Name());

            // A new listener is attached on every bind and captures this bind's position, so a
            // click reports the position the row had when it was last bound.
            viewHolder.nameView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (myClickListener != null) {
                        myClickListener.onItemClick(position, view);
                    }
                }
            });


            // Both branches set the background, so a recycled row never keeps the shading of a
            // previous item.
            if (getItemAt(position).isAlreadyAdded()) {
                viewHolder.nameView.setBackgroundColor(Color.parseColor("#efefef"));

            } else {
                viewHolder.nameView.setBackgroundColor(Color.TRANSPARENT);

            }


        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so RecyclerView never asks to bind a position against
        // it.
        return (accompanistList == null) ? 0 : accompanistList.size();
    }

    public Accompanist getItemAt(int position)
    {
        return accompanistList.get(position);
    }


    /**
     * Views are looked up once per inflated row and reused on every rebind of that holder.
     */
    public class DoctorsViewHolder extends RecyclerView.ViewHolder
    {
        TextView icon;
        TextView name;
        TextView address;
        TextView details;
        View nameView;

        public DoctorsViewHolder(View view)
        {
            super(view);
            nameView = view.findViewById(R.id.nameView);
            this.icon = (TextView) view.findViewById(R.id.doctor_icon);
            this.name= (TextView) view.findViewById(R.id.doctor_name);
            this.details = (TextView) view.findViewById(R.id.doctor_details);
            this.address = (TextView) view.findViewById(R.id.doctor_address);
        }


    }
    /**
     * Receives the adapter position captured at bind time and the clicked container view.
     */
    public interface MyClickListener {
        void onItemClick(int position, View v);
    }
}
