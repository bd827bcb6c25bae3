/*
 * RecyclerView adapter that draws one card per Customer and supplies fast-scroll bubble letters.
 * Each bind sets the initial badge with a random colour, the speciality, category, area and region
 * lines, and an optional group header above the row. It also sets hospital details when the
 * SHOW_ORGANISATION_IN_CUSTOMER privilege is YES, and a location icon that depends on isFlag. Row
 * clicks go to a static MyClickListener, which receives the whole list and the clicked position.
 */
package com.belvotec.pevonia.dcr.doctorVisit;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belvotec.pevonia.R;
import com.belvotec.pevonia.fastScroller.RecyclerViewFastScroller;
import com.belvotec.pevonia.models.Customer;
import com.belvotec.pevonia.utils.PrivilegeUtil;

import java.util.List;
import java.util.Random;

public class MarkDoctorsListAdapter extends RecyclerView.Adapter<MarkDoctorsListAdapter.DoctorsViewHolder> implements RecyclerViewFastScroller.BubbleTextGetter {

    public List<Customer> doctorsList;
    public Activity mContext;
    TextView noSearchResult;
    /**
     * Static, so the listener is shared by every instance of this adapter, and the last
     * setOnItemClickListener call wins for all of them. It must be set before any row is clicked.
     */
    private static MarkDoctorsListAdapter.MyClickListener myClickListener;
    private LayoutInflater mInflater;
    int red;
    int green;
    int blue;
    int color;

    /**
     * Takes the list by reference, so later changes to it show up after the adapter is notified.
     */
    public MarkDoctorsListAdapter(List<Customer> doctorsList, Activity mContext) {
        this.doctorsList = doctorsList;
        this.mContext = mContext;
        mInflater = LayoutInflater.from(mContext);
    }

    @Override
    public String getTextToShowInBubble(int pos) {
        try {
            return Character.toString(doctorsList.get(pos).getCustomer_Name().toUpperCase().charAt(0));
        } catch (Exception e) {
            return "";
        }
    }

    @Override
    public DoctorsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.mark_doctors_list_item, parent, false);

        MarkDoctorsListAdapter.DoctorsViewHolder viewHolder = new MarkDoctorsListAdapter.DoctorsViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(DoctorsViewHolder holder, final int position) {
        // A new Random on every bind means a row gets a new badge colour each time it is rebound
        // or scrolled back into view.
        Random rnd = new Random();
        red = rnd.nextInt(126);
        green = rnd.nextInt(126);
        blue = rnd.nextInt(256);
        // Alpha 255 with red in 0-255, green in 0-128 and blue in 0-255.
        int color = Color.argb(255, rnd.nextInt(256), rnd.nextInt(129), rnd.nextInt(256));
        // mutate() gives this row's background drawable its own state, so setting its colour does
        // not recolour other rows that share the same drawable.
        GradientDrawable bgShapeClassLeft = (GradientDrawable) holder.icon.getBackground().mutate();
        // charAt(0) needs a non-null customer name; an empty one gets an empty icon.
        holder.icon.setText(doctorsList.get(position).getCustomer_Name().isEmpty() ? "" : String.valueOf(doctorsList.get(position).getCustomer_Name().charAt(0)));
        holder.icon.setTextSize(24);
        bgShapeClassLeft.setColor(color);
        holder.name.setText(doctorsList.get(position).getCustomer_Name());
        holder.details.setText(doctorsList.get(position).getSpeciality_Name() + " | " + doctorsList.get(position).getCategory_Name());
        holder.address.setText(doctorsList.get(position).getLocal_Area() + " | " + doctorsList.get(position).getRegion_Name());

        // The header shows only on rows flagged as a name-group start. An "Others" group, in any
        // letter case, is labelled "others". Other groups show the first character, plus a second
        // line "Acc.No : " with the account number when it is not empty, for example "A\nAcc.No :
        // 12".
        if (doctorsList.get(position).getCustomerNameHeader()) {
            holder.indicatorParentView.setVisibility(View.VISIBLE);
            if (doctorsList.get(position).getCustomerNameFirstChar().equalsIgnoreCase("Others")) {
                holder.indicatorTextValue.setText("others");
            } else {
                if (!TextUtils.isEmpty(doctorsList.get(position).getHospital_Account_Number())) {
                    holder.indicatorTextValue.setText(doctorsList.get(position).getCustomerNameFirstChar() + "\nAcc.No : " + doctorsList.get(position).getHospital_Account_Number());
                } else {
                    holder.indicatorTextValue.setText(doctorsList.get(position).getCustomerNameFirstChar());
                }
            }
        } else {
            holder.indicatorParentView.setVisibility(View.GONE);
        }

        // The privilege is looked up once per bind. When it equals "YES" in any letter case,
        // hospital details show unless the hospital name is "Others", and the account number is
        // appended after " | Acc.No : " when present.
        PrivilegeUtil privilegeUtil = new PrivilegeUtil(mContext);
        String strPrivilege = privilegeUtil.GetPrivilegeValue(PrivilegeUtil.Previlage.SHOW_ORGANISATION_IN_CUSTOMER.name());
        if (strPrivilege.equalsIgnoreCase("YES")) {
            if (doctorsList.get(position).getHospital_Name().equalsIgnoreCase("Others")) {
                holder.doctor_hospital_details.setVisibility(View.GONE);
            } else {
                holder.doctor_hospital_details.setVisibility(View.VISIBLE);

                if (!TextUtils.isEmpty(doctorsList.get(position).getHospital_Account_Number())) {
                    holder.doctor_hospital_details.setText(doctorsList.get(position).getHospital_Name() + " | Acc.No : " + doctorsList.get(position).getHospital_Account_Number());
                } else {
                    holder.doctor_hospital_details.setText(doctorsList.get(position).getHospital_Name());
                }
            }
        } else {
            holder.doctor_hospital_details.setVisibility(View.GONE);
        }
        // The location icon is visible either way; isFlag only chooses the edit-location icon over
        // the add-location icon.
        if (doctorsList.get(position).isFlag()) {
            holder.locationPointer.setVisibility(View.VISIBLE);
            holder.locationPointer.setImageResource(R.mipmap.ic_edit_location_black_24dp);
        } else {
            holder.locationPointer.setVisibility(View.VISIBLE);
            holder.locationPointer.setImageResource(R.mipmap.ic_add_location_black_24dp);
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero items.
        return (null != doctorsList ? doctorsList.size() : 0);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    public class DoctorsViewHolder extends RecyclerView.ViewHolder
            implements View.OnClickListener {
        TextView icon, name, details, address, doctor_hospital_details, indicatorTextValue;
        ImageView locationPointer, uploadMarkLocationIv;
        RelativeLayout parentLayout, indicatorParentView;

        public DoctorsViewHolder(View itemView) {
            super(itemView);
            icon = (TextView) itemView.findViewById(R.id.doctor_icon);
            name = (TextView) itemView.findViewById(R.id.doctor_name);
            details = (TextView) itemView.findViewById(R.id.doctor_details);
            address = (TextView) itemView.findViewById(R.id.doctor_address);
            locationPointer = (ImageView) itemView.findViewById(R.id.doctor_img);
            parentLayout = (RelativeLayout) itemView.findViewById(R.id.parent_layout);
            indicatorParentView = (RelativeLayout) itemView.findViewById(R.id.nameIndicatorParentView);
            doctor_hospital_details = (TextView) itemView.findViewById(R.id.doctor_hospital_details);
            indicatorTextValue = (TextView) itemView.findViewById(R.id.indicatorTextValueView);
            // The whole item view is the click target, handled by this holder's onClick.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Passes the full list and the holder's layout position, so the listener looks up the
            // customer itself.
            myClickListener.onItemClick(doctorsList, this.getLayoutPosition(), v);
        }
    }

    public void setOnItemClickListener(MarkDoctorsListAdapter.MyClickListener onItemClickListener) {
        MarkDoctorsListAdapter.myClickListener = onItemClickListener;
    }

    @Override
    public long getItemId(int position) {
        // Item IDs follow the position, not the customer, so they change when the list is
        // reordered.
        return (long) position;
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position makes every row its own view type, so a view holder is only
        // reused for the same position.
        return position;
    }

    public interface MyClickListener {
        void onItemClick(List<Customer> doctorsList, int position, View sharedView);
    }

    /**
     * Sets only the list. mContext and mInflater stay unset, and onBindViewHolder passes mContext
     * to PrivilegeUtil.
     */
    public MarkDoctorsListAdapter(List<Customer> doctorsList) {
        this.doctorsList = doctorsList;
    }


}
