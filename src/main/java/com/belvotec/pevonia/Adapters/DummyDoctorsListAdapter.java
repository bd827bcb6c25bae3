/*
 * Shows Customer entries as detailed doctor rows: a coloured initial badge, name, speciality with
 * category, local area with region, an optional group header, and an organisation line controlled
 * by the SHOW_ORGANISATION_IN_CUSTOMER privilege. It also gives the fast scroller the uppercase
 * first letter of each name. Rows whose isFlag is true are greyed out and their clicks are not
 * forwarded. Other rows pass their bind-time position to the static listener, if one is set.
 * Binding reads the stored region code, the map provider name and the privilege value through
 * mcontext on every call.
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
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belvotec.pevonia.R;
import com.belvotec.pevonia.fastScroller.RecyclerViewFastScroller;
import com.belvotec.pevonia.models.Customer;
import com.belvotec.pevonia.preference.PreferenceUtils;
import com.belvotec.pevonia.utils.PrivilegeUtil;

import java.util.List;
import java.util.Random;

public class DummyDoctorsListAdapter extends RecyclerView.Adapter<DummyDoctorsListAdapter.DoctorsViewHolder> implements RecyclerViewFastScroller.BubbleTextGetter {

    private List<Customer> doctorsList;
    RecyclerView.ViewHolder viewHolder;
    private LayoutInflater mInflater;
    public Activity mcontext;
    /**
     * Static, so it is shared by all instances of this adapter, and setOnItemClickListener
     * replaces it for all of them.
     */
    private static MyClickListener myClickListener;
    int color, red, green, blue;
    private RecyclerView mRecyclerView;
    TextView noSearchResult;

    public interface MyClickListener {
        public void onItemClick(int position, View v);
    }

    /**
     * Used by both binding and the click handler to read the current entry at a position.
     */
    public Customer getItemAt(int pos){
        return doctorsList.get(pos);
    }

    @Override
    public String getTextToShowInBubble(int pos) {
        try {
            String str = doctorsList.get(pos).getCustomer_Name();
            return Character.toString(str.toUpperCase().charAt(0));
        } catch (Exception ex) {

        }
        return "";
    }

    public void setOnItemClickListener(MyClickListener doctorsListAdapter) {
        this.myClickListener = doctorsListAdapter;
    }

    public DummyDoctorsListAdapter(List<Customer> list, Activity context) {
        doctorsList = list;
        mcontext = context;
        mInflater = LayoutInflater.from(mcontext);
    }

    /**
     * This constructor leaves mcontext null, and binding passes mcontext to PreferenceUtils and
     * PrivilegeUtil.
     */
    public DummyDoctorsListAdapter(List<Customer> presentationList) {
        this.doctorsList = presentationList;
    }

    @Override
    public DoctorsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.doctors_list_item, parent, false);
        return new DoctorsViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(DoctorsViewHolder holder, final int position) {
        // Only the text fields sit inside this guard. The click listener and the flag colouring
        // below run on every bind.
        if (doctorsList != null && doctorsList.size() > 0) {
            final Customer customer = doctorsList.get(position);

            Random rnd = new Random();
            red = rnd.nextInt(256);
            green = rnd.nextInt(256);
            blue = rnd.nextInt(256);
            int color = Color.argb(255, rnd.nextInt(256), rnd.nextInt(256), rnd.nextInt(256));

            GradientDrawable bgShape = (GradientDrawable) holder.icon.getBackground().mutate();

            String customerName = doctorsList.get(position).getCustomer_Name();
            // TextUtils.isEmpty covers both null and "", so either gives a blank badge.
            holder.icon.setText(TextUtils.isEmpty(customerName) ? "" : String.valueOf(customerName.charAt(0)));
            bgShape.setColor(color);

            holder.name.setText(doctorsList.get(position).getCustomer_Name());

            // A missing category shows as "NA". For example, speciality "Cardiology" with no
            // category gives "Cardiology | NA".
            if(!TextUtils.isEmpty(doctorsList.get(position).getCategory_Name())) {
                holder.details.setText(doctorsList.get(position).getSpeciality_Name() + " | " + doctorsList.get(position).getCategory_Name());
            } else{
                holder.details.setText(doctorsList.get(position).getSpeciality_Name() + " | " + "NA");
            }

            // String concatenation renders a null local area or region as "null".
            holder.address.setText(doctorsList.get(position).getLocal_Area()+" | "+ doctorsList.get(position).getRegion_Name());

            // Both map icons end up hidden in every branch, whether the region matches and
            // whichever map provider is stored.
            if (!customer.getRegion_Code().equalsIgnoreCase(PreferenceUtils.getRegionCode(mcontext))) {
                holder.doctor_map_icon.setVisibility(View.GONE);
                holder.doctor_map_icon_without_latlng.setVisibility(View.GONE);
            } else {

                if (PreferenceUtils.getMapProviderName(mcontext).equalsIgnoreCase("bing")) {
                    holder.doctor_map_icon.setVisibility(View.GONE);
                    holder.doctor_map_icon_without_latlng.setVisibility(View.GONE);
                }else {

                    holder.doctor_map_icon.setVisibility(View.GONE);
                    holder.doctor_map_icon_without_latlng.setVisibility(View.GONE);

                }
            }

            // A header entry shows its group label above the row. The "Others" group is labelled
            // "others". Any other group shows its value, followed by the account number when
            // present, e.g. "A\nAcc.No : 123". The hospital-details visibility set here is set
            // again in every branch of the privilege block below, so that block decides it.
            if(doctorsList.get(position).getCustomerNameHeader()){
                holder.indicatorParentView.setVisibility(View.VISIBLE);
                if(doctorsList.get(position).getCustomerNameFirstChar().equalsIgnoreCase("Others")){
                    holder.indicatorTextValue.setText("others");
                    holder.doctor_hospital_details.setVisibility(View.GONE);
                }else {
                    holder.doctor_hospital_details.setVisibility(View.VISIBLE);
                    if(!TextUtils.isEmpty(doctorsList.get(position).getHospital_Account_Number())){
                        holder.indicatorTextValue.setText(doctorsList.get(position).getCustomerNameFirstChar()+
                                "\nAcc.No : "+doctorsList.get(position).getHospital_Account_Number());
                    }else {
                        holder.indicatorTextValue.setText(doctorsList.get(position).getCustomerNameFirstChar());
                    }

                }

            }else {
                holder.indicatorParentView.setVisibility(View.GONE);
            }

            // The privilege value is compared case-insensitively with "YES". An organisation named
            // "Others" is hidden. Any other organisation shows its name, followed by " | Acc.No :
            // " and the account number when one exists.
            if(new PrivilegeUtil(mcontext).GetPrivilegeValue(PrivilegeUtil.Previlage.SHOW_ORGANISATION_IN_CUSTOMER.name()).equalsIgnoreCase("YES")){
               if(doctorsList.get(position).getHospital_Name().equalsIgnoreCase("Others")){
                   holder.doctor_hospital_details.setVisibility(View.GONE);
               }else {
                   holder.doctor_hospital_details.setVisibility(View.VISIBLE);
                   if(!TextUtils.isEmpty(doctorsList.get(position).getHospital_Account_Number())){
                       holder.doctor_hospital_details.setText(doctorsList.get(position).getHospital_Name()+
                               " | Acc.No : "+doctorsList.get(position).getHospital_Account_Number());
                   }else {
                       holder.doctor_hospital_details.setText(doctorsList.get(position).getHospital_Name());
                   }

               }
            }else {
                holder.doctor_hospital_details.setVisibility(View.GONE);
            }

        }

        // The listener is set on each bind and checks the listener and the flag when the click
        // happens. A flag set after binding therefore blocks the next click without a rebind.
        holder.parentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (myClickListener != null) {
                    if(!getItemAt(position).isFlag()) {
                        myClickListener.onItemClick(position, v);
                    }
                }
            }
        });

        // Flagged rows are greyed out. Other rows are reset to transparent, because a recycled
        // holder may still carry the grey.
        if(getItemAt(position).isFlag()) {
            holder.parentLayout.setBackgroundColor(Color.parseColor("#efefef"));
        } else {
            holder.parentLayout.setBackgroundColor(Color.TRANSPARENT);
        }
    }

    @Override
    public int getItemCount() {
        return doctorsList == null ? 0 : doctorsList.size();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);

    }

    /**
     * Holds the row's views. It has no click handling of its own, since clicks are attached to
     * parentLayout during binding.
     */
    public class DoctorsViewHolder extends RecyclerView.ViewHolder {
        TextView name;
        TextView details;
        TextView doctor_hospital_details;
        TextView icon;
        TextView address;
        RelativeLayout parentLayout;
        RelativeLayout indicatorParentView;
        TextView indicatorTextValue;
        ImageView doctor_map_icon;
        ImageView doctor_map_icon_without_latlng;

        public DoctorsViewHolder(View itemView) {
            super(itemView);
            icon = (TextView) itemView.findViewById(R.id.doctor_icon);
            name = (TextView) itemView.findViewById(R.id.doctor_name);
            details = (TextView) itemView.findViewById(R.id.doctor_details);
            doctor_hospital_details = (TextView) itemView.findViewById(R.id.doctor_hospital_details);
            address = (TextView) itemView.findViewById(R.id.doctor_address);
            parentLayout = (RelativeLayout) itemView.findViewById(R.id.parent_layout);
            doctor_map_icon = (ImageView) itemView.findViewById(R.id.mapMarker);
            doctor_map_icon_without_latlng = (ImageView) itemView.findViewById(R.id.mapMarkerwihtoutLatlong);
            indicatorParentView = (RelativeLayout) itemView.findViewById(R.id.nameIndicatorParentView);
            indicatorTextValue = (TextView) itemView.findViewById(R.id.indicatorTextValueView);

        }
    }
}
