/*
 * Supplies doctor rows to a RecyclerView from cpDoctorsList and gives the fast scroller its bubble
 * letter. Each bind fills an initial in a coloured circle, speciality and category, area and
 * region, an optional letter header, a hospital line controlled by a privilege, and a selection
 * icon taken from the item's flag. Row clicks go to one static listener together with the bound
 * position.
 */
package com.belvotec.pevonia.tourplanner.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.belvotec.pevonia.CircularView;
import com.belvotec.pevonia.CustomFontTextView;
import com.belvotec.pevonia.R;
import com.belvotec.pevonia.fastScroller.RecyclerViewFastScroller;
import com.belvotec.pevonia.models.CPDoctors;
import com.belvotec.pevonia.utils.PrivilegeUtil;

import java.util.List;

/**
 * Provide views to RecyclerView with data from cpDoctorsList.
 */
public class CPDoctorListFragmentAdapter extends RecyclerView.Adapter<CPDoctorListFragmentAdapter.DoctorsViewHolder> implements RecyclerViewFastScroller.BubbleTextGetter {
    private List<CPDoctors> cpDoctorsList;
    private LayoutInflater mInflater;
    /**
     * Static, so it is shared by every adapter instance; setting it on one adapter replaces it for
     * all.
     */
    private static MyClickListener myClickListener;
    private RecyclerView mRecyclerView;
    public Activity mcontext;
    RecyclerView.ViewHolder viewHolder;
    TextView noSearchResult;
    /**
     * Loaded only by the Activity constructor, as is mcontext; onBindViewHolder reads both, so
     * rows can only be bound when the adapter was built with an Activity.
     */
    private int[] PHOTO_TEXT_BACKGROUND_COLORS;

    public CPDoctorListFragmentAdapter(List<CPDoctors> cpDoctorsList, Activity mcontext) {
        this.cpDoctorsList = cpDoctorsList;
        this.mcontext = mcontext;
        mInflater = LayoutInflater.from(mcontext);
        PHOTO_TEXT_BACKGROUND_COLORS = this.mcontext.getResources().getIntArray(R.array.contacts_text_background_colors);
    }

    /**
     * Returns the uppercased first character of the name, for example "delta" gives "D"; any
     * exception, such as a null or empty name, yields an empty string.
     */
    @Override
    public String getTextToShowInBubble(int pos) {
        try {
            return Character.toString(cpDoctorsList.get(pos).getCustomer_Name().toUpperCase().charAt(0));
        } catch (Exception ignored) {
            return "";
        }
    }

    public void setOnItemClickListener(MyClickListener myClickListener) {
        CPDoctorListFragmentAdapter.myClickListener = myClickListener;
    }

    /**
     * Sets only the list; the inflater, context and colours stay unset.
     */
    public CPDoctorListFragmentAdapter(List<CPDoctors> cpDoctorsList) {
        this.cpDoctorsList = cpDoctorsList;
    }

    // Create new views (invoked by the layout manager)
    @Override
    public DoctorsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Create a new view.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.tp_all_doctor_list_items, parent, false);
        DoctorsViewHolder doctorsViewHolder = new DoctorsViewHolder(itemView);
        return doctorsViewHolder;
    }

    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(final DoctorsViewHolder holder, final int position) {
        // - get element from your dataset at this position
        // - replace the contents of the view with that element

        if (cpDoctorsList != null && cpDoctorsList.size() > 0) {
            // The circle colour cycles by position; with five colours, position 7 uses index 2.
            CPDoctors currentCPDoctors = cpDoctorsList.get(position);

            //Initial Circle View(for photo)
            int photo = PHOTO_TEXT_BACKGROUND_COLORS[position % PHOTO_TEXT_BACKGROUND_COLORS.length];
            // A blank name gives an empty initial instead of failing on charAt.
            String name = (currentCPDoctors.getCustomer_Name()).trim().isEmpty() ? "" : String.valueOf((currentCPDoctors.getCustomer_Name()).trim().charAt(0));
            holder.doctorIcon.setTextAndBackgroundColor(name, photo, mcontext.getResources().getDimensionPixelSize(R.dimen.status));
            holder.doctorName.setText(cpDoctorsList.get(position).getCustomer_Name().trim());
            holder.doctorDetails.setText(cpDoctorsList.get(position).getSpeciality_Name().trim() + " | " + cpDoctorsList.get(position).getCategory_Name().trim());
            holder.doctorAddress.setText(cpDoctorsList.get(position).getLocal_Area().trim() + " | " + cpDoctorsList.get(position).getRegion_Name().trim());
            // Header rows show the grouping letter; the "Others" group is shown in lower case, and
            // a hospital account number, when present, goes on a second line.
            if(cpDoctorsList.get(position).getCustomerNameHeader()){
              holder.indicatorParentView.setVisibility(View.VISIBLE);
                if(cpDoctorsList.get(position).getCustomerNameFirstChar().equalsIgnoreCase("Others")){
                    holder.indicatorTextValue.setText("others");
                }else {
                    if(!TextUtils.isEmpty(cpDoctorsList.get(position).getHospital_Account_Number())){
                        holder.indicatorTextValue.setText(cpDoctorsList.get(position).getCustomerNameFirstChar()+"\nAcc.No : "+cpDoctorsList.get(position).getHospital_Account_Number());
                    }else{
                        holder.indicatorTextValue.setText(cpDoctorsList.get(position).getCustomerNameFirstChar());
                    }
                }
            }else{
                holder.indicatorParentView.setVisibility(View.GONE);
            }

        }

		//------ code for displaying the hospital details in a list ------//
        PrivilegeUtil mPrivilegeUtil = new PrivilegeUtil(mcontext);
        // The hospital line is shown only when the privilege value equals YES in any letter case
        // and the hospital is not "Others"; the account number is appended when present.
        String showHos = mPrivilegeUtil.GetPrivilegeValue(PrivilegeUtil.Previlage.SHOW_ORGANISATION_IN_CUSTOMER.name());
        if(showHos.equalsIgnoreCase("YES")){
            if(cpDoctorsList.get(position).getHospital_Name().equalsIgnoreCase("Others")){
                holder.doctor_hospital_details.setVisibility(View.GONE);
            }else{
                holder.doctor_hospital_details.setVisibility(View.VISIBLE);
                if(!TextUtils.isEmpty(cpDoctorsList.get(position).getHospital_Account_Number())){
                    holder.doctor_hospital_details.setText(cpDoctorsList.get(position).getHospital_Name()+" | Acc.No : "+cpDoctorsList.get(position).getHospital_Account_Number());
                } else {
                    holder.doctor_hospital_details.setText(cpDoctorsList.get(position).getHospital_Name());
                }
            }
        } else {
            holder.doctor_hospital_details.setVisibility(View.GONE);
        }
        //*********************** End **************************//

        holder.parentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (myClickListener != null) {
                    myClickListener.onItemClick(position, v);
                }
            }
        });

            // A flagged item shows the selected icon and any other item shows the plus icon.
            if (getItemAt(position).isFlag()) {
                holder.selectIcon.setImageResource(R.mipmap.ic_selected_two);
            } else {
                holder.selectIcon.setImageResource(R.mipmap.ic_plus_unselect);
            }

    }

    // Return the size of your cpDoctorsList (invoked by the layout manager)
    @Override
    public int getItemCount() {
        // A null list counts as no rows.
        return cpDoctorsList == null ? 0 : cpDoctorsList.size();
    }

    public CPDoctors getItemAt(int position) {
        return cpDoctorsList.get(position);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    public interface MyClickListener {
        void onItemClick(int position, View v);
    }

    /**
     * Its fields are filled by ButterKnife.bind from the row view, so each field's type must match
     * the view with that id in the row layout.
     */
    public class DoctorsViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.doctor_icon) CircularView doctorIcon;
        @Bind(R.id.doctor_name) CustomFontTextView doctorName;
        @Bind(R.id.parent_layout) RelativeLayout parentLayout;
        @Bind(R.id.doctor_details) CustomFontTextView doctorDetails;
        @Bind(R.id.doctor_address) CustomFontTextView doctorAddress;
        @Bind(R.id.select_UnselectIcon) ImageView selectIcon;
        @Bind(R.id.indicatorTextValueView) TextView indicatorTextValue;
        @Bind(R.id.nameIndicatorParentView) RelativeLayout indicatorParentView;
        @Bind(R.id.doctor_hospital_details) TextView doctor_hospital_details;

        public DoctorsViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
