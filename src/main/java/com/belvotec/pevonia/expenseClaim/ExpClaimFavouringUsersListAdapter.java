/*
 * Adapter that renders accompanists as rows, each with a coloured initial, the employee name and a
 * detail line of user name, designation and region. Tapping a row opens
 * ExpenseClaimRequestActivity with that row's Accompanist as the "accompanist_obj" extra. It keeps
 * the list it is given, and the activity builds a new adapter whenever the filtered list changes.
 */
package com.belvotec.pevonia.expenseClaim;

import android.content.Intent;
import android.content.res.Resources;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.belvotec.pevonia.CircularView;
import com.belvotec.pevonia.CustomFontTextView;
import com.belvotec.pevonia.R;
import com.belvotec.pevonia.db.DownloadAccompanistRepository;
import com.belvotec.pevonia.models.Accompanist;

import java.util.List;

class ExpClaimFavouringUsersListAdapter extends RecyclerView.Adapter<ExpClaimFavouringUsersListAdapter.ViewHolder>
{
    private LayoutInflater mInflater;
    /**
     * This is the caller's list itself, not a copy.
     */
    private List<Accompanist> mAllAccompanistList;
    int selectedCount = 0;
    int totalCount = 0;

    boolean multiChoiceEnabled = false;
    /**
     * Colour array loaded from resources, which rows cycle through by position.
     */
    private int[] PHOTO_TEXT_BACKGROUND_COLORS;
    public ExpClaimFavouringUsersListActivity mContext;
    boolean mFiveItemsSelected = false;
    boolean isFromOnclick = false;
    boolean isFromFilteredOption = false;

    int red, green, blue;


    DownloadAccompanistRepository dRepository;

    public ExpClaimFavouringUsersListAdapter(ExpClaimFavouringUsersListActivity context, List<Accompanist> mAllAccompanistList)
    {
        // initialize the things...
        mContext = context;
        this.mAllAccompanistList = mAllAccompanistList;
        mInflater = LayoutInflater.from(context);
        Resources res = mContext.getResources();
        PHOTO_TEXT_BACKGROUND_COLORS = res.getIntArray(R.array.contacts_text_background_colors);

        dRepository = new DownloadAccompanistRepository(mContext);
    }


    @Override
    public ExpClaimFavouringUsersListAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, final int i) {
        View view = mInflater.inflate(R.layout.exp_claim_favouring_users_list_items, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int i)
    {      if (mAllAccompanistList != null && mAllAccompanistList.size() > 0)
        {
            final Accompanist accompanist = mAllAccompanistList.get(i);
            // The position modulo the array length picks the colour. With 6 colours, rows 0 and 6
            // share the first colour and row 7 takes the second.
            final int backgroundColor = PHOTO_TEXT_BACKGROUND_COLORS[i % PHOTO_TEXT_BACKGROUND_COLORS.length];

            // The badge text is the first character of the employee name, sized with the caption
            // text dimension.
            viewHolder.repIcon.setTextAndBackgroundColor(String.valueOf(mAllAccompanistList.get(i).getEmployee_Name().charAt(0)),backgroundColor,mContext.getResources().getDimensionPixelSize(R.dimen.text_size_caption_material));
            viewHolder.repName.setText(mAllAccompanistList.get(i).getEmployee_Name());
            // A null field prints as the text "null" in this line.
            viewHolder.doctorDetails.setText("User Name: "+mAllAccompanistList.get(i).getUser_Name() + " | Designation : " + mAllAccompanistList.get(i).getUser_Type_Name() + " | " + mAllAccompanistList.get(i).getRegion_Name());


            // The listener captures this bind's accompanist, so a recycled holder opens whichever
            // entry it was last bound to.
            viewHolder.parentLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v)
                {
                    Intent accompanistListIntent = new Intent(mContext, ExpenseClaimRequestActivity.class);
                    accompanistListIntent.putExtra("accompanist_obj", accompanist);
                    mContext.startActivity(accompanistListIntent);
                }
            });


        }

    }

    @Override
    public int getItemCount()
    {
        // Returns 0 when no list is set.
        int accompanistListSize = 0;
        try {
            if (mAllAccompanistList != null) {
                accompanistListSize = mAllAccompanistList.size();
            }
        } catch (Exception e) {
        }

        return accompanistListSize;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        CircularView repIcon;
        CustomFontTextView repName;

        RelativeLayout parentLayout;

        CustomFontTextView doctorDetails;

        public ViewHolder(View itemView)
        {
            super(itemView);
            // Binds the row's four views into the fields above through the holder's ViewBinder.
            ButterKnife.bind(ViewHolder.this, itemView);
        }
    }




    /**
     * Throws for a position outside the list, as List.get does.
     */
    public Accompanist getValueAt(int position)
    {
        return mAllAccompanistList.get(position);
    }

    public void setOnItemClickListener(MyClickListener myClickListener) {
        this.myClickListener = myClickListener;
    }


    MyClickListener myClickListener;

    public interface MyClickListener
    {
        public void onItemClick(int position, View v);
    }

}
