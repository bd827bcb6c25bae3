/*
 * Shows a list of Customer records as RecyclerView rows, each with a "name | category |
 * speciality" label, a checkbox, two quantity fields and a remove icon. The Customer objects
 * themselves hold the row state. A checkbox click flips the customer's mapped flag, and text
 * watchers copy each edit into the customer's potential and support quantities, so the owning
 * activity can read the results back from the same list. The activity's mappingType decides
 * whether mapped rows show the checkbox or the remove icon. Remove clicks go to a static listener
 * with the row position.
 */
package com.belvotec.pevonia.doctorProductMapping;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;

import com.belvotec.pevonia.CustomFontTextView;
import com.belvotec.pevonia.R;
import com.belvotec.pevonia.models.Customer;

import java.util.List;

public class PDMDoctorListAdapter extends RecyclerView.Adapter<PDMDoctorListAdapter.DoctorsViewHolder> {

    Context mContext;
    String categoryName;
    /**
     * When true, every bound row's checkbox is drawn checked whatever the customer's flag says;
     * any checkbox click sets it back to false.
     */
    private boolean selectAllValue = false;
    private List<Customer> doctorsList;
    private LayoutInflater mInflater;
    private PDMDoctorListActivity pdmDoctorListActivity;

    /**
     * Both activity arguments are used as the activity: one gives the inflater its context, the
     * other gives mappingType during binding.
     */
    public PDMDoctorListAdapter(PDMDoctorListActivity pdmDoctorListActivity, List<Customer> doctorsList, PDMDoctorListActivity mContext, boolean selectAllValue) {
        this.doctorsList = doctorsList;
        this.mContext = mContext;
        this.mInflater = LayoutInflater.from(mContext);
        this.pdmDoctorListActivity = pdmDoctorListActivity;
        this.selectAllValue = selectAllValue;
    }

    @Override
    public DoctorsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.pdm_doctor_list_item, parent, false);

        return new DoctorsViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final DoctorsViewHolder holder, final int position) {
        final Customer customer = doctorsList.get(position);
        if (customer != null) {
            // The holder may be recycled from another customer, so its old watchers are detached
            // before the setText calls below; otherwise they would write this row's values into
            // the previous customer.
            if (holder.potentialWatcher != null) {
                holder.potentialPrescriptionsEditText.removeTextChangedListener(holder.potentialWatcher);
            }
            if (holder.noOfWatcher != null) {
                holder.noOFPrescriptionsEditText.removeTextChangedListener(holder.noOfWatcher);
            }
            // A null or empty category is shown as "NA", for example "Smith | NA | Dermatology";
            // categoryName is one field shared by all rows and is overwritten on each bind.
            if (TextUtils.isEmpty(customer.getCategory_Name())) {
                categoryName = "NA";
            } else {
                categoryName = customer.getCategory_Name();
            }
            holder.doctorNameTextView.setText(customer.getCustomer_Name() + " | " + categoryName + " | " + customer.getSpeciality_Name());
            // Mapped customers get a bold name and a checked box. A stored quantity of "0" is
            // shown as an empty field; a null quantity leaves the field's text as it is.
            if (customer.isDpmAvailable()) {
                holder.doctorNameTextView.setTypeface(holder.doctorNameTextView.getTypeface(), Typeface.BOLD);
                if (pdmDoctorListActivity.mappingType.equalsIgnoreCase("MARKETING_CAMPAIGN")) {
                    holder.checkBox.setVisibility(View.GONE);
                    holder.removeImage.setVisibility(View.VISIBLE);
                } else {
                    holder.checkBox.setVisibility(View.VISIBLE);
                    holder.removeImage.setVisibility(View.GONE);
                }
                holder.checkBox.setChecked(true);
                if (customer.getPotential_Quantity() != null) {
                    if (!customer.getPotential_Quantity().equalsIgnoreCase("0")) {
                        holder.potentialPrescriptionsEditText.setText(customer.getPotential_Quantity());
                    } else {
                        holder.potentialPrescriptionsEditText.setText("");
                    }
                }
                if (customer.getSupport_Quantity() != null) {
                    if (!customer.getSupport_Quantity().equalsIgnoreCase("0")) {
                        holder.noOFPrescriptionsEditText.setText(customer.getSupport_Quantity());
                    } else {
                        holder.noOFPrescriptionsEditText.setText("");
                    }
                }
            } else {
                holder.doctorNameTextView.setTypeface(holder.doctorNameTextView.getTypeface(), Typeface.NORMAL);
                holder.checkBox.setChecked(false);
                holder.removeImage.setVisibility(View.GONE);
                holder.checkBox.setVisibility(View.VISIBLE);
            }
            // CheckBox flips its own checked state on click; this handler only toggles the
            // customer's flag. Both branches also turn off select-all and reset the activity's
            // static menu item title to "Select All".
            holder.checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (customer.isDpmAvailable()) {
                        customer.setDpmAvailable(false);
                        selectAllValue = false;
                        PDMDoctorListActivity.selectAllItem.setTitle("Select All");
                    } else {
                        customer.setDpmAvailable(true);
                        selectAllValue = false;
                        PDMDoctorListActivity.selectAllItem.setTitle("Select All");
                    }
                }
            });
            // Runs after the mapped and unmapped branches so select-all can override an unchecked
            // state set there.
            if (selectAllValue) {
                holder.checkBox.setChecked(true);
            }

            // The position is captured when the row is bound and passed on unchanged to the
            // listener.
            holder.removeImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (myClickListener != null) {
                        myClickListener.onItemClick(position, v);
                    }
                }
            });


            // The watchers are added only after the fields are filled, so binding itself writes
            // nothing back. Each later edit stores the raw text, including an empty string, in the
            // customer.
            holder.potentialWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    customer.setPotential_Quantity(s.toString());
                }
            };
            holder.potentialPrescriptionsEditText.addTextChangedListener(holder.potentialWatcher);

            holder.noOfWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    customer.setSupport_Quantity(s.toString());
                }
            };
            holder.noOFPrescriptionsEditText.addTextChangedListener(holder.noOfWatcher);
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Returning the position gives every row its own view type, so RecyclerView only reuses a
     * holder for the same position.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        return doctorsList.size();
    }

    /**
     * The listener is stored in a static field, so it is shared by all adapter instances and the
     * last call replaces any earlier listener.
     */
    public void setOnItemClickListener(MyClickListener myClickListener) {
        PDMDoctorListAdapter.myClickListener = myClickListener;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    private static MyClickListener myClickListener;

    /**
     * Keeps the row's views and the watchers currently attached to its two fields, so the next
     * bind can remove them before reusing the row.
     */
    public class DoctorsViewHolder extends RecyclerView.ViewHolder {
        CheckBox checkBox;
        CustomFontTextView doctorNameTextView;
        EditText noOFPrescriptionsEditText, potentialPrescriptionsEditText;
        ImageView removeImage;
        TextWatcher potentialWatcher, noOfWatcher;

        public DoctorsViewHolder(View v) {
            super(v);
            checkBox = (CheckBox) v.findViewById(R.id.checkBox);
            doctorNameTextView = (CustomFontTextView) v.findViewById(R.id.doctor_name);
            noOFPrescriptionsEditText = (EditText) v.findViewById(R.id.no_of_prescriptions);
            potentialPrescriptionsEditText = (EditText) v.findViewById(R.id.potential_prescriptions);
            removeImage = (ImageView) v.findViewById(R.id.removeImage);
        }
    }

    /**
     * Called with the position captured at bind time and the clicked remove icon.
     */
    public interface MyClickListener {
        void onItemClick(int position, View v);
    }
}
