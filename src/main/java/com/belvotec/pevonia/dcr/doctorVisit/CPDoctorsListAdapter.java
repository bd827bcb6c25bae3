/*
 * Binds CPDoctors records to doctor list rows. Each row shows a coloured initial badge, the name,
 * speciality and category, area and region, an optional group header with hospital account number,
 * and an organisation line gated by a privilege. It also supplies the first letter of a name for
 * the fast-scroller bubble. Rows whose item is flagged are greyed out and ignore clicks; other
 * clicks pass the position to the registered MyClickListener.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belvotec.pevonia.R;
import com.belvotec.pevonia.fastScroller.RecyclerViewFastScroller;
import com.belvotec.pevonia.models.CPDoctors;
import com.belvotec.pevonia.utils.PrivilegeUtil;

import java.util.List;
import java.util.Random;

public class CPDoctorsListAdapter extends RecyclerView.Adapter<CPDoctorsListAdapter.DoctorsViewHolder> implements RecyclerViewFastScroller.BubbleTextGetter {

    private List<CPDoctors> cpDoctorsList;
    private RecyclerView mRecyclerView;

    public Activity mcontext = null;
    TextView noSearchResult;
    int red;
    int green;
    int blue;
    RecyclerView.ViewHolder viewHolder;
    private LayoutInflater mInflater;
    /**
     * Each adapter instance holds its own listener; setting it on one adapter does not affect
     * others.
     */
    private MyClickListener myClickListener;
    int color;


    /**
     * Returns the upper-cased first letter of the name at this position. Any exception, for
     * example from a null or empty name, yields an empty bubble instead.
     */
    @Override
    public String getTextToShowInBubble(int position) {
        try {
            return Character.toString(cpDoctorsList.get(position).getCustomer_Name().toUpperCase().charAt(0));
        } catch (Exception e) {
            return ("");
        }
    }

    public void setOnItemClickListener(MyClickListener myClickListener) {
        this.myClickListener = myClickListener;
    }

    public interface MyClickListener {
        public void onItemClick(int position, View v);
    }

    public CPDoctorsListAdapter(List<CPDoctors> cpDoctorsList, Activity context) {
        this.cpDoctorsList = cpDoctorsList;
        mcontext = context;
        mInflater = LayoutInflater.from(mcontext);
    }


    /**
     * Leaves mcontext and mInflater null; onBindViewHolder passes mcontext to PrivilegeUtil.
     */
    public CPDoctorsListAdapter(List<CPDoctors> cpDoctorsList) {
        this.cpDoctorsList = cpDoctorsList;
    }

    @Override
    public DoctorsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.doctors_list_item, parent, false);
        return new DoctorsViewHolder(view);
    }

    @Override
    public void onBindViewHolder(DoctorsViewHolder holder, final int position) {

        if (cpDoctorsList != null && cpDoctorsList.size() > 0) {

            Random rnd = new Random();

            red = rnd.nextInt(256);
            green = rnd.nextInt(256);
            blue = rnd.nextInt(256);

            // The badge colour uses three fresh random channels at full alpha, so a row's colour
            // changes each time it is rebound.
            int argbValue = Color.argb(255, rnd.nextInt(256), rnd.nextInt(256), rnd.nextInt(256));
            // mutate() gives this row its own drawable state, so setting the colour does not
            // recolour other rows sharing the same background resource.
            GradientDrawable bgShape = (GradientDrawable) holder.icon.getBackground().mutate();
            String customerName = cpDoctorsList.get(position).getCustomer_Name();
            holder.icon.setText(TextUtils.isEmpty(customerName) ? "" : String.valueOf(customerName.charAt(0)));
            bgShape.setColor(argbValue);

            holder.name.setText(cpDoctorsList.get(position).getCustomer_Name());

            // An empty category prints "NA", for example "Cardiology | NA".
            if (!TextUtils.isEmpty(cpDoctorsList.get(position).getCategory_Name())) {
                holder.details.setText(cpDoctorsList.get(position).getSpeciality_Name() + " | "
                        + cpDoctorsList.get(position).getCategory_Name());
            } else {
                holder.details.setText(cpDoctorsList.get(position).getSpeciality_Name() + " | NA");

            }

            holder.address.setText(cpDoctorsList.get(position).getLocal_Area() + " | "
                    + cpDoctorsList.get(position).getRegion_Name());

            // Header rows start a group. The "Others" group is labelled in lower case and has no
            // hospital line. Other groups show the group name, adding the hospital account number
            // on a new line when there is one.
            if (cpDoctorsList.get(position).getCustomerNameHeader()) {
                holder.indicatorParentView.setVisibility(View.VISIBLE);

                if (cpDoctorsList.get(position).getCustomerNameFirstChar().
                        equalsIgnoreCase("Others")) {
                    holder.indicatorTextValue.setText("others");
                    holder.doctor_hospital_details.setVisibility(View.GONE);

                } else {

                    holder.doctor_hospital_details.setVisibility(View.VISIBLE);

                    if (!TextUtils.isEmpty(cpDoctorsList.get(position).getHospital_Account_Number())) {
                        holder.indicatorTextValue.setText(cpDoctorsList.get(position).
                                getCustomerNameFirstChar() + "\nAcc.No : " + cpDoctorsList.get(position).
                                getHospital_Account_Number());
                        holder.doctor_hospital_details.setText(cpDoctorsList.get(position).
                                getCustomerNameFirstChar() + " | Acc.No : " + cpDoctorsList.get(position).
                                getHospital_Account_Number());
                    } else {
                        holder.indicatorTextValue.setText(cpDoctorsList.get(position).
                                getCustomerNameFirstChar());
                        holder.doctor_hospital_details.setText(cpDoctorsList.get(position).
                                getCustomerNameFirstChar());
                    }

                }

            } else {
                holder.indicatorParentView.setVisibility(View.GONE);
            }


            //SHOW ORGANISATION
            if (new PrivilegeUtil(mcontext).GetPrivilegeValue
                    (PrivilegeUtil.Previlage.SHOW_ORGANISATION_IN_CUSTOMER.name()).equalsIgnoreCase("YES")) {
                if (cpDoctorsList.get(position).getHospital_Name().equalsIgnoreCase("Others")) {
                    holder.doctor_hospital_details.setVisibility(View.GONE);
                } else {

                    holder.doctor_hospital_details.setVisibility(View.VISIBLE);

                    if (!TextUtils.isEmpty(cpDoctorsList.get(position).getHospital_Account_Number()))
                        holder.doctor_hospital_details.setText(cpDoctorsList.get(position).getHospital_Name() +
                                " | Acc.No : " + cpDoctorsList.get(position).getHospital_Account_Number());
                    else
                        holder.doctor_hospital_details.setText(cpDoctorsList.get(position).getHospital_Name());
                }
            } else {
                holder.doctor_hospital_details.setVisibility(View.GONE);
            }
        }

        holder.parentLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The flag is read when the row is tapped, so a flagged item never reaches the
                // listener.
                if (myClickListener != null && !getItemAt(position).isFlag())
                    myClickListener.onItemClick(position, v);

            }
        });
        // The background is set on every bind, both grey and transparent, so a recycled row does
        // not keep the colour of the item it last showed.
        if (getItemAt(position).isFlag())
            holder.parentLayout.setBackgroundColor(Color.parseColor("#efefef"));
        else
            holder.parentLayout.setBackgroundColor(Color.TRANSPARENT);

    }

    @Override
    public int getItemCount() {
        return (cpDoctorsList == null) ? 0 : cpDoctorsList.size();
    }

    public class DoctorsViewHolder extends RecyclerView.ViewHolder {

        TextView icon, name, details, doctor_hospital_details, address, indicatorTextValue;
        RelativeLayout parentLayout, indicatorParentView;

        public DoctorsViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.doctor_icon);
            name = itemView.findViewById(R.id.doctor_name);
            details = itemView.findViewById(R.id.doctor_details);
            doctor_hospital_details = itemView.findViewById(R.id.doctor_hospital_details);
            address = itemView.findViewById(R.id.doctor_address);
            parentLayout = itemView.findViewById(R.id.parent_layout);
            indicatorParentView = itemView.findViewById(R.id.nameIndicatorParentView);
            indicatorTextValue = itemView.findViewById(R.id.indicatorTextValueView);
        }
    }

    /**
     * Indexes the list directly, so an out-of-range position throws IndexOutOfBoundsException.
     */
    public CPDoctors getItemAt(int adapterPosition) {
        return cpDoctorsList.get(adapterPosition);
    }


    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

}
