/*
 * Binds a list of Customer records into doctor rows for a RecyclerView. Each row shows a letter
 * avatar with a random color, the name, speciality and category, and area and region. Depending on
 * the row's data and a privilege value, it can also show a group header, a hospital line and a
 * status label. The adapter also supplies the first letter for the fast-scroller bubble and passes
 * row clicks to a listener registered through setOnItemClickListener.
 */
package com.belvotec.pevonia.dcr.doctorVisit;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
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
import com.belvotec.pevonia.models.Customer;
import com.belvotec.pevonia.utils.PrivilegeUtil;

import java.util.List;
import java.util.Random;

public class DoctorsOrCustomerAdapter extends RecyclerView.Adapter<DoctorsOrCustomerAdapter.DoctorsViewHolder> implements RecyclerViewFastScroller.BubbleTextGetter {

    /**
     * The listener set on this adapter instance.
     */
    private MyClickListener myClickListener;
    public Activity mcontext;
    TextView noSearchResult;
    boolean isFromCustomerMaster;
    RecyclerView.ViewHolder viewHolder;
    int red, green, blue, color;
    private List<Customer> doctorsList;
    private RecyclerView mRecyclerView;
    private LayoutInflater mInflater;

    public DoctorsOrCustomerAdapter(List<Customer> doctorsList) {
        this.doctorsList = doctorsList;
    }

    /**
     * The activity given here is used for the row inflater and for reading privileges while
     * binding.
     */
    public DoctorsOrCustomerAdapter(List<Customer> doctorsList, Activity mcontext, boolean isFromCustomerMaster) {

        this.doctorsList = doctorsList;
        this.mcontext = mcontext;
        mInflater = LayoutInflater.from(this.mcontext);
        this.isFromCustomerMaster = isFromCustomerMaster;

    }

    /**
     * Returns the upper-cased first character of the name, e.g. "smith" gives "S". Any exception,
     * such as a null or empty name, gives "".
     */
    @Override
    public String getTextToShowInBubble(int pos) {
        try {
            return Character.toString(doctorsList.get(pos).getCustomer_Name().toUpperCase().charAt(0));
        } catch (Exception e) {
            return "";
        }
    }

    public void setOnItemClickListener(DoctorsOrCustomerAdapter.MyClickListener myClickListener) {
        this.myClickListener = myClickListener;

    }

    @Override
    public DoctorsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Inflate the custom layout
        View doctorsListView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.doctors_list_item, parent, false);

        // Return a new holder instance
        return new DoctorsViewHolder(doctorsListView);
    }


    @Override
    public void onBindViewHolder(DoctorsViewHolder holder, int position) {

        if (doctorsList != null && doctorsList.size() > 0) {


            /* random number generator */
            Random random = new Random();
            red = random.nextInt(256);
            green = random.nextInt(256);
            blue = random.nextInt(256);
            // Draws three new channel values from 0 to 255 with full alpha, so a row's avatar
            // color changes on every rebind.
            int argb = Color.argb(255, random.nextInt(256), random.nextInt(256), random.nextInt(256));

            // mutate() gives this view its own drawable state, so recoloring it does not recolor
            // other rows that share the same background.
            GradientDrawable bgShape = (GradientDrawable) holder.icon.getBackground().mutate();
            // An empty name leaves the avatar letter blank.
            holder.icon.setText(doctorsList.get(position).getCustomer_Name().isEmpty() ? "" : String.valueOf(doctorsList.get(position).getCustomer_Name().charAt(0)));
            bgShape.setColor(argb);
            holder.name.setText(doctorsList.get(position).getCustomer_Name());


            // Joins the two values with " | ", e.g. "Cardiology | A".
            holder.details.setText(doctorsList.get(position).getSpeciality_Name() + " | " + doctorsList.get(position).getCategory_Name());


            holder.address.setText(doctorsList.get(position).getLocal_Area() + " | " + doctorsList.get(position).getRegion_Name());

            // Header rows start a name group. The "Others" group is labelled in lower case and
            // hides the hospital line. Other groups show the first character, with "\nAcc.No : "
            // and the account number added when a number is present and isShowAccNo is set.
            if (doctorsList.get(position).getCustomerNameHeader()) {

                holder.indicatorParentView.setVisibility(View.VISIBLE);
                String FirstCharValue = doctorsList.get(position).getCustomerNameFirstChar();
                if (FirstCharValue.equalsIgnoreCase("Others")) {
                    holder.indicatorTextValue.setText("others");
                    holder.doctor_hospital_details.setVisibility(View.GONE);
                } else {
                    if (!TextUtils.isEmpty(doctorsList.get(position).getHospital_Account_Number())) {
                        if (doctorsList.get(position).isShowAccNo()) {
                            holder.indicatorTextValue.setText(doctorsList.get(position).getCustomerNameFirstChar() + "\n" + "Acc.No : " + doctorsList.get(position).getHospital_Account_Number());
                        } else {
                            holder.indicatorTextValue.setText(doctorsList.get(position).getCustomerNameFirstChar());
                        }
                    } else {
                        holder.indicatorTextValue.setText(doctorsList.get(position).getCustomerNameFirstChar());
                    }

                }

            } else {
                holder.indicatorParentView.setVisibility(View.GONE);
                holder.doctor_hospital_details.setVisibility(View.GONE);
            }


            PrivilegeUtil privilegeUtil = new PrivilegeUtil(mcontext);

            // This block runs after the header block, so its visibility choice for
            // doctor_hospital_details overrides the one made above. A null or "Others" hospital
            // name hides the line.
            String flag = privilegeUtil.GetPrivilegeValue(PrivilegeUtil.Previlage.SHOW_ORGANISATION_IN_CUSTOMER.name());
            if (flag.equalsIgnoreCase("YES")) {
                if (doctorsList.get(position).getHospital_Name() == null) {
                    holder.doctor_hospital_details.setVisibility(View.GONE);
                } else if (doctorsList.get(position).getHospital_Name().equalsIgnoreCase("Others")) {
                    holder.doctor_hospital_details.setVisibility(View.GONE);
                } else {
                    holder.doctor_hospital_details.setVisibility(View.VISIBLE);

                    if (!TextUtils.isEmpty(doctorsList.get(position).getHospital_Account_Number()))
                        holder.doctor_hospital_details.setText(doctorsList.get(position).getHospital_Name() + " | " + "Acc.No : " + doctorsList.get(position).getHospital_Account_Number());
                    else {
                        holder.doctor_hospital_details.setText(doctorsList.get(position).getHospital_Name());
                    }
                }
            } else {
                holder.doctor_hospital_details.setVisibility(View.GONE);
            }


            // Recycled views keep their last background, so non-flagged rows restore the default
            // captured in the holder instead of keeping the grey.
            if (doctorsList.get(position).isFlag()) {
                holder.parentLayout.setBackground(new ColorDrawable(Color.parseColor("#efefef")));
            } else {
                holder.parentLayout.setBackground(holder.defaultBackground);
            }

        }
        // Status code 2 shows "Applied", 1 shows "Approved" and 0 shows "UnApproved"; any other
        // code leaves the text as it was.
        if (isFromCustomerMaster) {
            holder.customerStatus.setVisibility(View.VISIBLE);
            if (doctorsList.get(position).getCustomer_Status() == 2) {
                holder.customerStatus.setText("Applied");
            } else if (doctorsList.get(position).getCustomer_Status() == 1) {
                holder.customerStatus.setText("Approved");
            } else if (doctorsList.get(position).getCustomer_Status() == 0) {
                holder.customerStatus.setText("UnApproved");
            }
        } else {
            holder.customerStatus.setVisibility(View.GONE);
        }

        // The listener is checked at click time, so one set after binding still receives clicks,
        // with the position bound here.
        holder.parentLayout.setOnClickListener(new View.OnClickListener() {
                                                   @Override
                                                   public void onClick(View v) {
                                                       if (myClickListener != null)
                                                           myClickListener.onItemClick(position, v);
                                                   }
                                               }
        );

    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        if (doctorsList == null)
            return 0;
        return doctorsList.size();
    }

    /**
     * Returns the record at pos straight from the list, with no range check.
     */
    public Customer getItemAt(int pos) {
        return doctorsList.get(pos);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    public interface MyClickListener {
        void onItemClick(int position, View v);
    }

    // Provide a direct reference to each of the views within a data item
    // Used to cache the views within the item layout for fast access
    public class DoctorsViewHolder extends RecyclerView.ViewHolder {
        TextView name, details, address, icon;
        RelativeLayout parentLayout, indicatorParentView;
        Drawable defaultBackground;
        TextView indicatorTextValue, doctor_hospital_details, customerStatus;


        // Looks up each subview of the item row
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
            customerStatus = itemView.findViewById(R.id.doctorStatus);
            // Stored once when the row is created, so onBindViewHolder can restore it after a
            // flagged row has been recycled.
            defaultBackground = parentLayout.getBackground();

        }

    }
}
