/*
 * Shows one row per DoctorVisitCount record: a circular initial badge with a random colour, a
 * display name, the visit count and a "user | type | region" summary line. RecyclerView calls
 * getItemCount, onCreateViewHolder and onBindViewHolder, and each bound row forwards taps to the
 * listener stored through setOnItemClickListener. The owning ReportsListActivity supplies the list
 * and the inflater context, reads rows back through getValueAt, and sets a new listener each time
 * it builds a new adapter.
 */
package com.belvotec.pevonia.reports;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belvotec.pevonia.API.model.DoctorVisitCount;
import com.belvotec.pevonia.CustomFontTextView;
import com.belvotec.pevonia.R;
import com.belvotec.pevonia.RecyclerItemClickListener;
import com.belvotec.pevonia.preference.PreferenceUtils;

import java.util.List;
import java.util.Random;

public class ReportsApprovedDoctorAdapter extends RecyclerView.Adapter {
    boolean visitedDoctors = false;
    private RecyclerItemClickListener.OnItemClickListener onItemClickListener;
    List<DoctorVisitCount> doctorVisitCountList;
    private LayoutInflater mInflater;
    ReportsListActivity mContext;
    int red, green, blue;


    /**
     * Keeps the caller's list reference as given, so a null list is allowed and shows as an empty
     * list through getItemCount.
     */
    public ReportsApprovedDoctorAdapter(ReportsListActivity context, List<DoctorVisitCount> doctorVisitCountList, boolean visitedDoctors) {
        this.mContext = context;
        this.doctorVisitCountList = doctorVisitCountList;
        this.visitedDoctors = visitedDoctors;
        mInflater = LayoutInflater.from(mContext);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // create a new view
        View rowView = mContext.getLayoutInflater().inflate(R.layout.reports_list_items_layout, parent, false);
        RecyclerView.ViewHolder resultsHolder = new ReportListViewHolder(rowView);
        return resultsHolder;
    }


    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // A new opaque colour is drawn on every bind, so a row can change colour when it is
        // scrolled away and rebound.
        Random rnd = new Random();
        red = rnd.nextInt(256);
        green = rnd.nextInt(256);
        blue = rnd.nextInt(256);
        int color = Color.argb(255, rnd.nextInt(256), rnd.nextInt(256), rnd.nextInt(256));
        if (doctorVisitCountList != null && doctorVisitCountList.size() > 0) {
            final ReportListViewHolder reportHolder = (ReportListViewHolder) holder;
            // mutate() gives this view its own drawable state, so setColor recolours only this
            // badge and not other views that share the same background resource.
            GradientDrawable shapeDrawable = (GradientDrawable) reportHolder.docIcon.getBackground().mutate();
            shapeDrawable.setColor(color);
            // The badge text is the first character of the employee name, so a row needs a
            // non-empty name here.
            reportHolder.docIcon.setText(String.valueOf(doctorVisitCountList.get(position).getEmployee_Name().charAt(0)));
            // A case-insensitive match against the signed-in user's code replaces the name with
            // "Mine", the same rule the activity uses when it opens the detail screen.
            if (PreferenceUtils.getUserCode(mContext).equalsIgnoreCase(doctorVisitCountList.get(position).getUser_Code())) {
                reportHolder.docName.setText("Mine");
            } else {
                reportHolder.docName.setText(doctorVisitCountList.get(position).getEmployee_Name());
            }
            reportHolder.docCount.setText((String.valueOf(doctorVisitCountList.get(position).getVisit_Count())));
            // The user, type and region names are joined into this single view, for example
            // "UserName | TypeName | RegionName".
            reportHolder.userName.setText(doctorVisitCountList.get(position).getUser_Name() + " | " +
                    doctorVisitCountList.get(position).getUser_Type_Name() + " | " +
                    doctorVisitCountList.get(position).getRegion_Name());

            // The position is captured when the row is bound, but the listener field is read when
            // the tap happens, so a listener set after binding still receives clicks.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(v, position);


                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so RecyclerView never calls onBindViewHolder for it.
        if (doctorVisitCountList == null) {
            return 0;
        }
        return doctorVisitCountList.size();
    }


    /**
     * Indexes into this adapter's own list, which after a search is the filtered list, so
     * positions from click callbacks line up with it.
     */
    public DoctorVisitCount getValueAt(int position) {
        return doctorVisitCountList.get(position);
    }

    public RecyclerItemClickListener.OnItemClickListener getOnItemClickListener() {
        return onItemClickListener;
    }

    public void setOnItemClickListener(RecyclerItemClickListener.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Looks up all six text views once per inflated row so that binding does not search the view
     * tree again.
     */
    class ReportListViewHolder extends RecyclerView.ViewHolder {
        public CustomFontTextView docIcon, docName, docCount, userName, userTypeName, regionName;

        public ReportListViewHolder(View v) {
            super(v);
            docIcon = (CustomFontTextView) v.findViewById(R.id.doc_icon);
            docName = (CustomFontTextView) v.findViewById(R.id.doc_name);
            docCount = (CustomFontTextView) v.findViewById(R.id.doc_count);
            userName = (CustomFontTextView) v.findViewById(R.id.user_name);
            userTypeName = (CustomFontTextView) v.findViewById(R.id.user_type_name);
            regionName = (CustomFontTextView) v.findViewById(R.id.region_name);
        }
    }
}
