/*
 * Shows complaints as RecyclerView rows, built from a list of TrackComplaintModel and filtered by
 * a status value given at construction. Each bind checks for a non-null customer name and then the
 * filter. "open" fills rows with status 1, "closed" fills rows with status 0, and any other value
 * fills every row. Filtered-out rows keep their slot but have their status layout set to GONE. A
 * row click passes the bind-time position to a listener that can be set at any time, and
 * getValueAt returns the model at that position.
 */
package com.belvotec.pevonia.complaint;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.belvotec.pevonia.CustomFontTextView;
import com.belvotec.pevonia.R;
import com.belvotec.pevonia.RecyclerItemClickListener;
import com.belvotec.pevonia.utils.DateHelper;
import com.belvotec.pevonia.utils.PrivilegeUtil;

import java.util.List;
import java.util.Random;

public class TrackComplaintAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Typed as the activity rather than a plain Context because binding reads its privilegeUtil
     * field and its layout inflater.
     */
    TrackComplaintActivity mContext;
    private LayoutInflater mInflater;
    /**
     * The constructor stores the caller's list references, so the caller's list is the one read by
     * each bind and by getItemCount.
     */
    List<TrackComplaintModel> trackComplaintDoctorListModels;
    List<TrackComplaintDataSortedModel> dataSortedModelList;
    private RecyclerItemClickListener.OnItemClickListener onItemClickListener;
    /**
     * Both are fields that each bind overwrites, so after a bind they hold only the values of the
     * row bound last.
     */
    String currentDate;
    String currentTime;
    int red;
    int green;
    int blue;
    /**
     * Compared without regard to case against "open" and "closed". It must not be null, since
     * binding calls equalsIgnoreCase on it.
     */
    String trackStatusValue = "";

    public TrackComplaintAdapter(TrackComplaintActivity mContext, List<TrackComplaintModel> trackComplaintDoctorListModels, List<TrackComplaintDataSortedModel> dataSortedModelList, String trackStatusValue) {
        this.mContext = mContext;
        this.trackComplaintDoctorListModels = trackComplaintDoctorListModels;
        this.dataSortedModelList = dataSortedModelList;
        mInflater = LayoutInflater.from(mContext);
        this.trackStatusValue = trackStatusValue;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The parent is passed so its layout params apply, and attachToRoot is false because
        // RecyclerView attaches the row view itself.
        View view = mContext.getLayoutInflater().inflate(R.layout.track_complaint_list_item, parent, false);
        return new TrackComplaintAdapter.TrackComplaintVIewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The position is final because the click listener set during the bind captures it.
        onBindDetails(holder, position);
    }

    private void onBindDetails(RecyclerView.ViewHolder holder, int position) {
        // An empty list binds nothing. getItemCount then returns 0, so no bind is asked for
        // anyway.
        if (trackComplaintDoctorListModels != null && trackComplaintDoctorListModels.size() > 0) {

            // A new Random is made on each bind. Rebinding the same row, for example after
            // scrolling back, gives its icon a different color.
            final Random rand = new Random();
            red = rand.nextInt(256);
            green = rand.nextInt(256);
            blue = rand.nextInt(256);
            // Alpha 255 keeps the icon fully opaque. Each channel is a fresh draw in 0 to 255.
            int color1 = Color.argb(255, rand.nextInt(256), rand.nextInt(256), rand.nextInt(256));
            TrackComplaintVIewHolder viewHolder = (TrackComplaintVIewHolder) holder;
            // mutate() gives this view its own drawable state, so setColor does not change other
            // rows whose backgrounds share the same resource state.
            GradientDrawable background = (GradientDrawable) viewHolder.doctorIconTextView.getBackground().mutate();
            background.setColor(color1);

            // Rows with a null Customer_Name hide the status layout and get no click listener.
            if (trackComplaintDoctorListModels.get(position).getCustomer_Name() != null) {

                // Complaint_Date holds a date and a time separated by a space. A value shaped
                // "yyyy-MM-dd HH:mm" splits into the date part and the time part. A value with no
                // space gives an empty time part.
                String dateTimeString = trackComplaintDoctorListModels.get(position).getComplaint_Date();
                String[] splitdate = dateTimeString.split(" ");
                currentDate = splitdate[0];
                currentTime = splitdate.length > 1 ? splitdate[1] : "";

                // With filter "open", a row whose status is 0 gets a GONE status layout and none
                // of its text is set.
                if (trackStatusValue.equalsIgnoreCase("open")) {
                    if (trackComplaintDoctorListModels.get(position).getComplaint_Status() == 1) {

                        viewHolder.statusLinearLayout.setVisibility(View.VISIBLE);

                        // DateHelper.getUserFormat receives the date part along with the pattern
                        // yyyy-MM-dd, and the date view shows its result.
                        currentDate = DateHelper.getUserFormat(currentDate, "yyyy-MM-dd");
                        viewHolder.doctorRegionNameTextView.setText("Region: " + trackComplaintDoctorListModels.get(position).getCustomer_Region_Name());
                        viewHolder.doctorNameTextView.setText("Name: " + trackComplaintDoctorListModels.get(position).getCustomer_Name());
                        // Matching uses case-sensitive contains() with only the listed spellings,
                        // so "Doctor" matches no branch. If no branch matches, the entity view
                        // keeps whatever text a recycled holder already had. The caption comes
                        // from a privilege value looked up by the enum constant's name.
                        if (trackComplaintDoctorListModels.get(position).getCustomer_Entity_Type().contains("customer") || trackComplaintDoctorListModels.get(position).getCustomer_Entity_Type().contains("doctor") || trackComplaintDoctorListModels.get(position).getCustomer_Entity_Type().contains("CUSTOMER") || trackComplaintDoctorListModels.get(position).getCustomer_Entity_Type().contains("DOCTOR"))
                            viewHolder.doctorEntityNameTextView.setText("Type: " + mContext.privilegeUtil.GetPrivilegeValue(PrivilegeUtil.Previlage.DOCTOR_CAPTION_DISPLAY_NAME.name()));
                        else if (trackComplaintDoctorListModels.get(position).getCustomer_Entity_Type().contains("Chemist") || trackComplaintDoctorListModels.get(position).getCustomer_Entity_Type().contains("CHEMIST"))
                            viewHolder.doctorEntityNameTextView.setText("Type: " + mContext.privilegeUtil.GetPrivilegeValue(PrivilegeUtil.Previlage.CHEMIST_CAPTION_DISPLAY_NAME.name()));
                        else if (trackComplaintDoctorListModels.get(position).getCustomer_Entity_Type().contains("Stockiest") || trackComplaintDoctorListModels.get(position).getCustomer_Entity_Type().contains("Stockist") || trackComplaintDoctorListModels.get(position).getCustomer_Entity_Type().contains("STOCKIEST") || trackComplaintDoctorListModels.get(position).getCustomer_Entity_Type().contains("STOCKIST"))
                            viewHolder.doctorEntityNameTextView.setText("Type: " + mContext.privilegeUtil.GetPrivilegeValue(PrivilegeUtil.Previlage.STOCKIEST_CAPTION_DISPLAY_NAME.name()));

                        // charAt(0) requires a non-empty name. The null check above does not rule
                        // out "", the default in TrackComplaintModel.
                        viewHolder.doctorIconTextView.setText(String.valueOf(trackComplaintDoctorListModels.get(position).getCustomer_Name().charAt(0)));
                        viewHolder.complaintDescTextView.setText(trackComplaintDoctorListModels.get(position).getProblem_Short_Description());

                        viewHolder.complaintDate.setText(currentDate);
                        // The time comes from the full date-time string passed to DateHelper, not
                        // from the split currentTime.
                        viewHolder.complaintTime.setText(DateHelper.getTimeFormDateString(dateTimeString));
                    } else
                        viewHolder.statusLinearLayout.setVisibility(View.GONE);
                } else if (trackStatusValue.equalsIgnoreCase("closed")) {
                    // The closed filter is the reverse of the open one: it fills rows with status
                    // 0 and hides rows with status 1.
                    if (trackComplaintDoctorListModels.get(position).getComplaint_Status() == 0) {

                        viewHolder.statusLinearLayout.setVisibility(View.VISIBLE);

                        currentDate = DateHelper.getUserFormat(currentDate, "yyyy-MM-dd");
                        viewHolder.doctorRegionNameTextView.setText("Region: " + trackComplaintDoctorListModels.get(position).getCustomer_Region_Name());
                        viewHolder.doctorNameTextView.setText("Name: " + trackComplaintDoctorListModels.get(position).getCustomer_Name());
                        if (trackComplaintDoctorListModels.get(position).getCustomer_Entity_Type().contains("customer") || trackComplaintDoctorListModels.get(position).getCustomer_Entity_Type().contains("doctor") || trackComplaintDoctorListModels.get(position).getCustomer_Entity_Type().contains("CUSTOMER") || trackComplaintDoctorListModels.get(position).getCustomer_Entity_Type().contains("DOCTOR"))
                            viewHolder.doctorEntityNameTextView.setText("Type: " + mContext.privilegeUtil.GetPrivilegeValue(PrivilegeUtil.Previlage.DOCTOR_CAPTION_DISPLAY_NAME.name()));
                        else if (trackComplaintDoctorListModels.get(position).getCustomer_Entity_Type().contains("Chemist") || trackComplaintDoctorListModels.get(position).getCustomer_Entity_Type().contains("CHEMIST"))
                            viewHolder.doctorEntityNameTextView.setText("Type: " + mContext.privilegeUtil.GetPrivilegeValue(PrivilegeUtil.Previlage.CHEMIST_CAPTION_DISPLAY_NAME.name()));
                        else if (trackComplaintDoctorListModels.get(position).getCustomer_Entity_Type().contains("Stockiest") || trackComplaintDoctorListModels.get(position).getCustomer_Entity_Type().contains("Stockist") || trackComplaintDoctorListModels.get(position).getCustomer_Entity_Type().contains("STOCKIEST") || trackComplaintDoctorListModels.get(position).getCustomer_Entity_Type().contains("STOCKIST"))
                            viewHolder.doctorEntityNameTextView.setText("Type: " + mContext.privilegeUtil.GetPrivilegeValue(PrivilegeUtil.Previlage.STOCKIEST_CAPTION_DISPLAY_NAME.name()));

                        viewHolder.doctorIconTextView.setText(String.valueOf(trackComplaintDoctorListModels.get(position).getCustomer_Name().charAt(0)));
                        viewHolder.complaintDescTextView.setText(trackComplaintDoctorListModels.get(position).getProblem_Short_Description());

                        viewHolder.complaintDate.setText(currentDate);
                        viewHolder.complaintTime.setText(DateHelper.getTimeFormDateString(dateTimeString));
                    } else
                        viewHolder.statusLinearLayout.setVisibility(View.GONE);
                } else {
                    // Any filter other than open or closed fills every row that has a non-null
                    // name, whatever its status.
                    currentDate = DateHelper.getUserFormat(currentDate, "yyyy-MM-dd");
                    viewHolder.doctorRegionNameTextView.setText("Region: " + trackComplaintDoctorListModels.get(position).getCustomer_Region_Name());
                    viewHolder.doctorNameTextView.setText("Name: " + trackComplaintDoctorListModels.get(position).getCustomer_Name());
                    if (trackComplaintDoctorListModels.get(position).getCustomer_Entity_Type().contains("customer") || trackComplaintDoctorListModels.get(position).getCustomer_Entity_Type().contains("doctor") || trackComplaintDoctorListModels.get(position).getCustomer_Entity_Type().contains("CUSTOMER") || trackComplaintDoctorListModels.get(position).getCustomer_Entity_Type().contains("DOCTOR"))
                        viewHolder.doctorEntityNameTextView.setText("Type: " + mContext.privilegeUtil.GetPrivilegeValue(PrivilegeUtil.Previlage.DOCTOR_CAPTION_DISPLAY_NAME.name()));
                    else if (trackComplaintDoctorListModels.get(position).getCustomer_Entity_Type().contains("Chemist") || trackComplaintDoctorListModels.get(position).getCustomer_Entity_Type().contains("CHEMIST"))
                        viewHolder.doctorEntityNameTextView.setText("Type: " + mContext.privilegeUtil.GetPrivilegeValue(PrivilegeUtil.Previlage.CHEMIST_CAPTION_DISPLAY_NAME.name()));
                    else if (trackComplaintDoctorListModels.get(position).getCustomer_Entity_Type().contains("Stockiest") || trackComplaintDoctorListModels.get(position).getCustomer_Entity_Type().contains("Stockist") || trackComplaintDoctorListModels.get(position).getCustomer_Entity_Type().contains("STOCKIEST") || trackComplaintDoctorListModels.get(position).getCustomer_Entity_Type().contains("STOCKIST"))
                        viewHolder.doctorEntityNameTextView.setText("Type: " + mContext.privilegeUtil.GetPrivilegeValue(PrivilegeUtil.Previlage.STOCKIEST_CAPTION_DISPLAY_NAME.name()));

                    viewHolder.doctorIconTextView.setText(String.valueOf(trackComplaintDoctorListModels.get(position).getCustomer_Name().charAt(0)));
                    viewHolder.complaintDescTextView.setText(trackComplaintDoctorListModels.get(position).getProblem_Short_Description());

                    viewHolder.complaintDate.setText(currentDate);
                    viewHolder.complaintTime.setText(DateHelper.getTimeFormDateString(dateTimeString));

                    // Visibility is set explicitly because a recycled holder may arrive with this
                    // layout left GONE by an earlier row.
                    viewHolder.statusLinearLayout.setVisibility(View.VISIBLE);
                }

                // The listener field is read at click time, so a listener set after binding still
                // receives clicks. The position passed is the one captured at bind time.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onItemClickListener != null) {
                            onItemClickListener.onItemClick(v, position);
                        }
                    }
                });
            } else {
                viewHolder.statusLinearLayout.setVisibility(View.GONE);
                // Clearing the listener keeps a recycled holder from firing with the position of
                // the row it showed before.
                holder.itemView.setOnClickListener(null);
            }
        }
    }


    @Override
    public int getItemCount() {
        // The count includes rows the filter hides, so hidden rows still take positions in the
        // list.
        return trackComplaintDoctorListModels.size();
    }

    /**
     * Looks up each child view once when the holder is created, so binds reuse the references
     * instead of searching the view tree again.
     */
    class TrackComplaintVIewHolder extends RecyclerView.ViewHolder {

        public CustomFontTextView doctorRegionNameTextView;
        public CustomFontTextView doctorIconTextView;
        public CustomFontTextView doctorNameTextView;
        public CustomFontTextView doctorEntityNameTextView;
        public CustomFontTextView complaintDescTextView;
        public CustomFontTextView complaintDate;
        public CustomFontTextView complaintTime;
        public RelativeLayout statusLinearLayout;

        public TrackComplaintVIewHolder(View itemView) {
            super(itemView);

            doctorRegionNameTextView = (CustomFontTextView) itemView.findViewById(R.id.region_name);
            doctorIconTextView = (CustomFontTextView) itemView.findViewById(R.id.doctor_icon);
            doctorNameTextView = (CustomFontTextView) itemView.findViewById(R.id.doctor_name);
            doctorEntityNameTextView = (CustomFontTextView) itemView.findViewById(R.id.entity_type_name);
            complaintDescTextView = (CustomFontTextView) itemView.findViewById(R.id.complaint_desc);
            complaintDate = (CustomFontTextView) itemView.findViewById(R.id.complaint_date);
            complaintTime = (CustomFontTextView) itemView.findViewById(R.id.complaint_time);
            // This container is what binding shows or hides to apply the filter to a row.
            statusLinearLayout = (RelativeLayout) itemView.findViewById(R.id.status_parent_layout);

        }
    }

    /**
     * Meant for click handlers to turn a clicked position back into its model. An out-of-range
     * position throws from List.get.
     */
    public TrackComplaintModel getValueAt(int position) {
        return trackComplaintDoctorListModels.get(position);
    }

    public RecyclerItemClickListener.OnItemClickListener getOnItemClickListener() {
        return onItemClickListener;
    }

    public void setOnItemClickListener(RecyclerItemClickListener.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
