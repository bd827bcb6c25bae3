/*
 * Adapter that shows, for each accompanist, a sentence explaining how the region's assigned user
 * has changed since PR creation. The sentence is chosen by comparing the old and new user names
 * against "VACANT" and "NOT_ASSIGNED", ignoring case. Rows have no click handling. selectedCount
 * is set to the number of items when the adapter is built.
 */
package com.belvotec.pevonia.dcr.home;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.belvotec.pevonia.CustomFontTextView;
import com.belvotec.pevonia.LogTracer;
import com.belvotec.pevonia.R;
import com.belvotec.pevonia.models.Accompanist;

import java.util.List;

public class ShowMissedAccompanistListAdapter extends RecyclerView.Adapter<ShowMissedAccompanistListAdapter.ViewHolder> {
    /** Logging Tags. */
    private static final LogTracer LOG_TRACER = LogTracer.instance(ShowMissedAccompanistListAdapter.class);//Logging all  errors.

    /**
     * member variables declaration
     */

    private int[] PHOTO_TEXT_BACKGROUND_COLORS;
    private LayoutInflater mInflater;
    int green;
    int red;
    int blue;
    Context mcontext;
    TextView okButton;
    int selectedCount = 0;

    private List<Accompanist> mAllAccompanistList;


    /***
     * member variables   end
     */


    public ShowMissedAccompanistListAdapter(Context context, List<Accompanist> allAccompanistList, TextView okButton) {
        mcontext = context;
        this.okButton = okButton;
        mAllAccompanistList = allAccompanistList;
        mInflater = LayoutInflater.from(context);
        PHOTO_TEXT_BACKGROUND_COLORS = context.getResources().getIntArray(R.array.contacts_text_background_colors);
        // Works in the constructor because the list field is assigned first, and a null list gives
        // 0.
        selectedCount = getItemCount();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = mInflater.inflate(R.layout.accompanist_missed_list_alert_items, viewGroup, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int position) {
        if (mAllAccompanistList != null && mAllAccompanistList.size() > 0) {
            final Accompanist accompanist = mAllAccompanistList.get(position);

            // Both names must be non-null because equalsIgnoreCase is called on them. This case
            // covers a region that was unassigned at PR creation and now has a user, for example
            // old "vacant" (the match ignores case) and new any other name.
            if ((accompanist.getOld_User_Name().equalsIgnoreCase("VACANT") || accompanist.getOld_User_Name().equalsIgnoreCase("NOT_ASSIGNED"))
                    && !accompanist.getNew_User_Name().equalsIgnoreCase("VACANT") && !accompanist.getNew_User_Name().equalsIgnoreCase("NOT_ASSIGNED")){

                viewHolder.textDialog.setText("During the PR creation,"+accompanist.getRegion_Name() + " was VACANT and "+ accompanist.getNew_User_Name()+
                        " has been assigned to this region recently. However, this call is marked as an independent call. You may modify it.");

            }else if( !accompanist.getOld_User_Name().equalsIgnoreCase("VACANT") && !accompanist.getOld_User_Name().equalsIgnoreCase("NOT_ASSIGNED")
                    && (accompanist.getNew_User_Name().equalsIgnoreCase("VACANT") || accompanist.getNew_User_Name().equalsIgnoreCase("NOT_ASSIGNED"))){

                viewHolder.textDialog.setText("During the PR creation, "+ accompanist.getOld_User_Name() +" was assigned to "+
                accompanist.getRegion_Name() + " region. As of now, it is VACANT. Hence, it is assumed that you are using this region only for doctor visits (i.e. Independent Call).");

            }else  if( !accompanist.getOld_User_Name().equalsIgnoreCase("VACANT") && !accompanist.getOld_User_Name().equalsIgnoreCase("NOT_ASSIGNED")
                    && !accompanist.getNew_User_Name().equalsIgnoreCase("VACANT") && !accompanist.getNew_User_Name().equalsIgnoreCase("NOT_ASSIGNED")) {

                viewHolder.textDialog.setText("During the PR creation, " + accompanist.getOld_User_Name() + " was assigned to " +
                accompanist.getRegion_Name() + " region. However, "+accompanist.getNew_User_Name()+" has been assigned to this region recently. Hence, it is assumed that you are accompanying " + accompanist.getNew_User_Name() + " for this doctor visits.");
            } else {
                // When neither the old nor the new user is assigned, the text view is cleared.
                viewHolder.textDialog.setText("");
            }

        }
    }

    /**
     * @see RecyclerView.Adapter#getItemCount()
     */
    @Override
    public int getItemCount() {
        // A null list is shown as zero rows.
        try {
            return mAllAccompanistList != null ? mAllAccompanistList.size() : 0;
        } catch (Exception e) {
            LOG_TRACER.e(e.getMessage(), e);
        }

        return 0;
    }



    /**
     * Fields are package-private so a ViewBinder in this package can assign them during
     * ButterKnife.bind.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        CustomFontTextView textDialog;
        RelativeLayout parentLayout;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
