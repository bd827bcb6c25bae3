/*
 * Turns a list of TPDoctors records into RecyclerView rows inflated from doctors_list_item, and
 * gives the fast scroller the first letter of each name. Each bind fills a colored initial icon,
 * the name, a speciality and category line, an area and region line, an optional group header and
 * an optional hospital line. Whether the hospital line shows depends on a privilege value read
 * through PrivilegeUtil with the stored Activity. Rows whose record has its flag set get a grey
 * background and ignore taps; other taps go to the listener set with setOnItemClickListener.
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
import com.belvotec.pevonia.models.TPDoctors;
import com.belvotec.pevonia.utils.PrivilegeUtil;

import java.util.List;
import java.util.Random;

public class TPDoctorsListAdapter extends RecyclerView.Adapter<TPDoctorsListAdapter.DoctorsViewHolder> implements RecyclerViewFastScroller.BubbleTextGetter{
    /**
     * Static, so one listener is shared by every instance of this adapter, and each call to
     * setOnItemClickListener replaces it for all of them.
     */
    private static MyClickListener myClickListener;
    private List<TPDoctors> tpDoctorsList;
    private LayoutInflater mInflater;
    public Activity mcontext;
    RecyclerView.ViewHolder viewHolder;
    TextView noSearchResult;
    int red;
    int green;
    int blue;
    private RecyclerView mRecyclerView;


    @Override
    public String getTextToShowInBubble(int pos) {
        try {
            return Character.toString(tpDoctorsList.get(pos).getCustomer_Name().toUpperCase().charAt(0));
        }
        catch (Exception ex)
        {
            return "";
        }
    }

    public interface MyClickListener {
        public void onItemClick(int position, View v);
    }

    public void setOnItemClickListener(MyClickListener myClickListener) {
        this.myClickListener = myClickListener;
    }

    /**
     * Sets mcontext, which onBindViewHolder passes to PrivilegeUtil for every row.
     */
    public TPDoctorsListAdapter(List<TPDoctors> tpDoctorsList,Activity context) {
        this.tpDoctorsList = tpDoctorsList;
        this.mcontext = context;
        this.mInflater = LayoutInflater.from(mcontext);
    }

    /**
     * Stores only the list, leaving mcontext and mInflater unset.
     */
    public TPDoctorsListAdapter(List<TPDoctors> tpDoctorsList) {
        this.tpDoctorsList = tpDoctorsList;
    }

    @Override
    public DoctorsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself. Passing parent still
        // lets the layout root's layout params apply.
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.doctors_list_item, parent, false);
        DoctorsViewHolder dataObjectHolder = new DoctorsViewHolder(v);
        return dataObjectHolder;
    }

    @Override
    public void onBindViewHolder(DoctorsViewHolder holder,final int position) {
        if (tpDoctorsList != null && tpDoctorsList.size() > 0)
        {
            // A fresh random opaque color is drawn on every bind, so a row's icon color changes
            // each time it is rebound.
            Random rand = new Random();
            red = rand.nextInt(256);
            green = rand.nextInt(256);
            blue = rand.nextInt(256);
            int color = Color.argb(255, rand.nextInt(256), rand.nextInt(256), rand.nextInt(256));
            // mutate() gives this row its own drawable state, so setColor does not recolor other
            // rows that share the same background resource. The cast needs the icon background to
            // be a shape drawable.
            GradientDrawable gradientDrawable = (GradientDrawable) holder.icon.getBackground().mutate();
            // An empty or null name leaves the icon without a letter.
            String customerName = tpDoctorsList.get(position).getCustomer_Name();
            holder.icon.setText(TextUtils.isEmpty(customerName) ? "" : String.valueOf(customerName.charAt(0)));
            gradientDrawable.setColor(color);
            holder.name.setText(tpDoctorsList.get(position).getCustomer_Name());
            // A blank category shows as "NA", for example "Cardiology | NA".
            if (!TextUtils.isEmpty(tpDoctorsList.get(position).getCategory_Name()))
            {
                holder.details.setText(tpDoctorsList.get(position).getSpeciality_Name() + " | " + tpDoctorsList.get(position).getCategory_Name());
            }
            else
            {
                holder.details.setText(tpDoctorsList.get(position).getSpeciality_Name() + " | " +"NA");  //NA -No Category

            }
            // The "NA" is written into the record itself. The adapter holds the caller's list, so
            // the change stays after binding.
            if (TextUtils.isEmpty(tpDoctorsList.get(position).getLocal_Area()))
            {
                tpDoctorsList.get(position).setLocalArea("NA");
            }
            if (TextUtils.isEmpty(tpDoctorsList.get(position).getRegion_Name()))
            {
                tpDoctorsList.get(position).setRegion_Name("NA");
            }

            holder.address.setText(tpDoctorsList.get(position).getLocal_Area() + " | " + tpDoctorsList.get(position).getRegion_Name());

            // Both map markers are hidden for every row here.
            holder.doctor_map_icon.setVisibility(View.GONE);
            holder.doctor_map_icon_without_latlng.setVisibility(View.GONE);

            // Rows marked as group headers show the header view, labelled with
            // getCustomerNameFirstChar. A label of "Others" is shown as "others" and hides the
            // hospital line.
            if (tpDoctorsList.get(position).getCustomerNameHeader()) {
                holder.indicatorParentView.setVisibility(View.VISIBLE);
                if (tpDoctorsList.get(position).getCustomerNameFirstChar().equalsIgnoreCase("Others"))
                {
                    holder.indicatorTextValue.setText("others");
                    holder.doctor_hospital_details.setVisibility(View.GONE);
                }
                else
                {
                       holder.doctor_hospital_details.setVisibility(View.VISIBLE);
                       // With an account number of 123, the header reads "label", then a new line,
                       // then "Acc.No : 123". The hospital line reads "label | Acc.No : 123".
                       if (!TextUtils.isEmpty(tpDoctorsList.get(position).getHospital_Account_Number()))
                       {
                           holder.indicatorTextValue.setText(tpDoctorsList.get(position).getCustomerNameFirstChar()+"\nAcc.No : "+tpDoctorsList.get(position).getHospital_Account_Number());
                           holder.doctor_hospital_details.setText(tpDoctorsList.get(position).getCustomerNameFirstChar()+" | Acc.No : "+tpDoctorsList.get(position).getHospital_Account_Number());
                       }
                       else
                       {
                           holder.indicatorTextValue.setText(tpDoctorsList.get(position).getCustomerNameFirstChar());
                           holder.doctor_hospital_details.setText(tpDoctorsList.get(position).getCustomerNameFirstChar());
                       }

                }


            } else {
                holder.indicatorParentView.setVisibility(View.GONE);
            }

            // Every branch below sets the hospital line's visibility, so this privilege check
            // decides the final state and overrides the header block above. Text is replaced
            // unless the hospital name is "Others".
            PrivilegeUtil util = new PrivilegeUtil(mcontext);
            boolean showOrganisationNameInCustomer = util.GetPrivilegeValue(PrivilegeUtil.Previlage.SHOW_ORGANISATION_IN_CUSTOMER.name()).equalsIgnoreCase("YES");
            if (showOrganisationNameInCustomer)
            {
                if (tpDoctorsList.get(position).getHospital_Name().equalsIgnoreCase("Others"))
                {
                    holder.doctor_hospital_details.setVisibility(View.GONE);
                }
                else
                {
                    holder.doctor_hospital_details.setVisibility(View.VISIBLE);
                    if (!TextUtils.isEmpty(tpDoctorsList.get(position).getHospital_Account_Number()))
                    {

                        holder.doctor_hospital_details.setText(tpDoctorsList.get(position).getHospital_Name()+" | Acc.No : "+tpDoctorsList.get(position).getHospital_Account_Number());
                    }
                    else
                    {

                        holder.doctor_hospital_details.setText(tpDoctorsList.get(position).getHospital_Name());
                    }

                }
            }

            else
            {
                holder.doctor_hospital_details.setVisibility(View.GONE);
            }

        }


        // The position is captured when the row is bound. Flagged rows swallow the tap, and
        // nothing happens while no listener is set.
        holder.parentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (myClickListener != null)
                {
                    if (!getItemAt(position).isFlag())
                    {
                        myClickListener.onItemClick(position, view);
                    }
                }
            }
        });


          // Both colors must be set explicitly because holders are recycled. Otherwise a grey
          // background from a flagged row would carry over to an unflagged one.
          if (getItemAt(position).isFlag())
          {
              holder.parentLayout.setBackgroundColor(Color.parseColor("#efefef"));
          }
          else {
              holder.parentLayout.setBackgroundColor(Color.TRANSPARENT);

          }

    }

    @Override
    public int getItemCount() {
        if (tpDoctorsList == null) {
            return 0;
        } else {
            return tpDoctorsList.size();
        }
    }

    /**
     * Looks up each child view once per inflated row, so binding does not repeat findViewById.
     */
    public class DoctorsViewHolder extends RecyclerView.ViewHolder {
        TextView icon;
        TextView name;
        TextView details;
        TextView doctor_hospital_details;
        TextView address;
        RelativeLayout parentLayout;
        ImageView doctor_map_icon,doctor_map_icon_without_latlng;
        TextView indicatorTextValue;
        RelativeLayout indicatorParentView;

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

    /**
     * Delegates straight to List.get, so a position out of range throws.
     */
    public TPDoctors getItemAt(int i) {
        return tpDoctorsList.get(i);
    }


    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);

}

}
