/*
 * Adapter that shows accompanists in a RecyclerView as rows with a lettered avatar, the trimmed
 * name and a selected or unselected icon. Tapping a row flips the Accompanist's selected flag in
 * place, so the caller's list reflects the choice. It also keeps selectedCount in step and
 * recolours the download button passed in by the caller. selectedCount is seeded in the
 * constructor from the flags already set, and after that only the click listener changes it.
 */
package com.belvotec.pevonia.dcr.home;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.belvotec.pevonia.CircularView;
import com.belvotec.pevonia.CustomFontTextView;
import com.belvotec.pevonia.LogTracer;
import com.belvotec.pevonia.R;
import com.belvotec.pevonia.models.Accompanist;

import java.util.List;

public class ShowAccompanistListAdapter extends RecyclerView.Adapter<ShowAccompanistListAdapter.ViewHolder> {
    /** Logging Tags. */
    private static final LogTracer LOG_TRACER = LogTracer.instance(ShowAccompanistListAdapter.class);//Logging all  errors.

    /**
     * member variables declaration
     */

    private int[] PHOTO_TEXT_BACKGROUND_COLORS;
    private LayoutInflater mInflater;
    int green;
    int red;
    int blue;
    Context mcontext;
    TextView dialogTitle, content;
    int selectedCount = 0;
    int totalCount = 0;
    boolean multiChoiceEnabled = false;
    boolean mFiveItemsSelected = false;
    boolean isFromOnclick = false;
    boolean isFromFilteredOption = false;
    int profileTextSize = 12;
    /**
     * Public so the caller can read it; it starts true whatever the seeded count is and is
     * recomputed only on a row tap.
     */
    public boolean isDownloadEnable = true;
    CustomFontTextView downloadButton;

    private List<Accompanist> mAllAccompanistList;


    /***
     * member variables   end
     */


    public ShowAccompanistListAdapter(Context context, List<Accompanist> allAccompanistList, CustomFontTextView downloadButton) {
        mcontext = context;
        this.downloadButton = downloadButton;
        mAllAccompanistList = allAccompanistList;
        mInflater = LayoutInflater.from(context);
        PHOTO_TEXT_BACKGROUND_COLORS = context.getResources().getIntArray(R.array.contacts_text_background_colors);
        // The count starts at the number of rows whose isSelected flag is set.
        selectedCount = 0;
        if (allAccompanistList != null) {
            for (Accompanist item : allAccompanistList) {
                if (item.isSelected()) {
                    selectedCount = selectedCount + 1;
                }
            }
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = mInflater.inflate(R.layout.accompanist_list_alert_items, viewGroup, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int position) {
        if (mAllAccompanistList != null && mAllAccompanistList.size() > 0) {
            final Accompanist accompanist = mAllAccompanistList.get(position);
            // Colours cycle by row position; with five colours, position 7 uses index 7 % 5 = 2.
            int backgroundColor = PHOTO_TEXT_BACKGROUND_COLORS[position % PHOTO_TEXT_BACKGROUND_COLORS.length];
            if (!TextUtils.isEmpty(mAllAccompanistList.get(position).getEmployee_Name())) {
                // The avatar shows only the first character of the name, and an empty or null name
                // gets a blank avatar with the same colour.
                String charac = String.valueOf(mAllAccompanistList.get(position).getEmployee_Name().charAt(0));
                viewHolder.profile_image.setTextAndBackgroundColor(charac, backgroundColor, 12);
            } else {
                viewHolder.profile_image.setTextAndBackgroundColor("", backgroundColor, 12);
            }
            String employeeName = mAllAccompanistList.get(position).getEmployee_Name();
            // Null-safe, so a missing name shows as an empty row label.
            viewHolder.repName.setText(employeeName != null ? employeeName.trim() : "");
            if (accompanist.isSelected()) {
                viewHolder.downloadIcon.setImageResource(R.mipmap.ic_green_selected);
            }
            else {
                viewHolder.downloadIcon.setImageResource(R.mipmap.ic_before_download);
            }


            // A new listener is attached on every bind and captures this row's position and
            // Accompanist.
            viewHolder.parentLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    isFromOnclick = true;
                    if(accompanist.isSelected()){
                        accompanist.setIsSelected(false);
                        selectedCount = selectedCount - 1;
                    }else{
                        accompanist.setIsSelected(true);
                        selectedCount = selectedCount + 1;
                    }
                    // The button colour and isDownloadEnable follow the count, with teal when at
                    // least one row is selected and grey at zero.
                    if(selectedCount>0){
                        isDownloadEnable = true;
                        downloadButton.setTextColor(Color.parseColor("#009688"));

                    }else{
                        isDownloadEnable = false;
                        downloadButton.setTextColor(Color.parseColor("#A9A9A9"));
                    }
                    // Rebinds just this row so its icon matches the new selected flag.
                    notifyItemChanged(position);
                }
            });
        }
    }

    /**
     * @see RecyclerView.Adapter#getItemCount()
     */
    @Override
    public int getItemCount() {
        try {
            // A null list is shown as zero rows.
            return mAllAccompanistList != null ? mAllAccompanistList.size() : 0;
        } catch (Exception e) {
            LOG_TRACER.e(e.getMessage(), e);
        }

        return 0;
    }



    /**
     * Fields are package-private so the ViewBinder in this package can assign them.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        CircularView profile_image;
        CustomFontTextView repName;
        ImageView downloadIcon;
        RelativeLayout parentLayout;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
