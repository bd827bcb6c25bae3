/*
 * Shows each address detail of the first customer in the list as a checkbox row and lets the
 * caller take one address back out, wrapped with that customer's codes. getAddresses is the one
 * source for both the row count and each row's data, so counting and binding read the same list.
 * The selected state lives on the address models themselves, so it outlasts row recycling and can
 * be read after the adapter is gone.
 */
package com.belvotec.pevonia.dcr.doctorVisit;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.belvotec.pevonia.API.model.DoctorLocationAddressListDetailModel;
import com.belvotec.pevonia.API.model.DoctorLocationAddressModel;
import com.belvotec.pevonia.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the addresses of one customer (the first model's address list). Tapping a row toggles the
 * address's selected flag, which the callers read back when the user confirms.
 */
public class DoctorAddressListAdapter extends RecyclerView.Adapter<DoctorAddressListAdapter.AddressViewHolder> {

    private Context mContext;
    /**
     * Only element 0 is ever read; any further elements are ignored by every method here.
     */
    private List<DoctorLocationAddressModel> addressModelList;

    public DoctorAddressListAdapter(Context context, List<DoctorLocationAddressModel> addressModelList) {
        this.mContext = context;
        this.addressModelList = addressModelList;
    }

    /**
     * Falls back to an empty list when the outer list is null or empty, or when its first entry
     * has no details, so getItemCount answers 0 instead of throwing.
     */
    private List<DoctorLocationAddressListDetailModel> getAddresses() {
        if (addressModelList != null && addressModelList.size() > 0 && addressModelList.get(0).getLstAddressdetails() != null) {
            return addressModelList.get(0).getLstAddressdetails();
        }
        return new ArrayList<>();
    }

    @Override
    public AddressViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.doctor_address_list_item, parent, false);
        return new AddressViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final AddressViewHolder holder, int position) {
        // The position is in range because getItemCount counts this same list.
        final DoctorLocationAddressListDetailModel address = getAddresses().get(position);
        StringBuilder text = new StringBuilder();
        // Joins the non-empty parts in this order with ", " and skips blanks, so no separators are
        // doubled. For example, "12 Main St", an empty address2 and "Pune" give "12 Main St,
        // Pune".
        for (String part : new String[]{address.getAddress1(), address.getAddress2(), address.getLocal_Area(),
                address.getCity(), address.getState(), address.getPin_Code()}) {
            if (!TextUtils.isEmpty(part)) {
                if (text.length() > 0) {
                    text.append(", ");
                }
                text.append(part);
            }
        }
        // "NA" appears only when every part is null or empty.
        holder.address.setText(text.length() > 0 ? text.toString() : "NA");
        // Rows are recycled, so the check is reset from the model each time; otherwise a reused
        // row would keep the previous address's tick.
        holder.address.setChecked(address.isSelected());
        // A new listener is set on every bind so that it acts on this row's address and not on the
        // one bound before.
        holder.address.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                address.setSelected(!address.isSelected());
                holder.address.setChecked(address.isSelected());
            }
        });
    }

    @Override
    public int getItemCount() {
        return getAddresses().size();
    }

    /**
     * The customer model with only the address at this position, so the caller can pass the chosen
     * address on with the customer's codes.
     */
    public DoctorLocationAddressModel getValueAt(int position) {
        // Copies the codes from the first customer, so the returned model names the same customer
        // with a shorter address list.
        DoctorLocationAddressModel customer = addressModelList.get(0);
        DoctorLocationAddressModel value = new DoctorLocationAddressModel();
        value.setCustomerCode(customer.getCustomerCode());
        value.setRegionCode(customer.getRegionCode());
        value.setCustomerEntityType(customer.getCustomerEntityType());
        value.setQualifications(customer.getQualifications());
        List<DoctorLocationAddressListDetailModel> selected = new ArrayList<>();
        // The list holds just the address at this position, so the position must be below
        // getItemCount.
        selected.add(getAddresses().get(position));
        value.setLstAddressdetails(selected);
        value.setLstHospitalInfo(customer.getLstHospitalInfo());
        return value;
    }

    class AddressViewHolder extends RecyclerView.ViewHolder {
        CheckBox address;

        AddressViewHolder(View itemView) {
            super(itemView);
            address = (CheckBox) itemView.findViewById(R.id.address_check);
        }
    }
}
