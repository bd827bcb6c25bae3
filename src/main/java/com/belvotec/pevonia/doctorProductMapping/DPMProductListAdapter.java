/*
 * Shows one editable row per product, where a checkbox marks the product as mapped and three
 * fields hold its priority number, number of prescriptions and potential prescriptions. Each bind
 * copies the product's values into the row. It then attaches fresh listeners that write checkbox
 * clicks and every text change straight back into that same product object, so the caller's list
 * always holds the edited state. A shared select-all flag forces every bound box to show as
 * checked until a row's checkbox is clicked.
 */
package com.belvotec.pevonia.doctorProductMapping;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;

import com.belvotec.pevonia.CustomFontTextView;
import com.belvotec.pevonia.R;
import com.belvotec.pevonia.models.DetailedProducts;

import java.util.ArrayList;
import java.util.List;

public class DPMProductListAdapter extends RecyclerView.Adapter<DPMProductListAdapter.DPMProductViewHolder> {

    Context mContext;
    private LayoutInflater mInflater;
    /**
     * The constructor replaces this empty list with the caller's list itself, so the watchers
     * below update the caller's product objects and not copies.
     */
    private List<DetailedProducts>detailedProductsList=new ArrayList<>();
    /**
     * While true, each bind shows the box checked whatever the product's own flag says; only a
     * checkbox click sets it back to false.
     */
    private boolean selectAllValue=false;

    /**
     * The select-all argument gives the flag's starting state, so the first binds already follow
     * it.
     */
    public DPMProductListAdapter(List<DetailedProducts>detailedProductsList, DPMProductListActivity context, boolean selectAllValue) {
        this.detailedProductsList=detailedProductsList;
        this.mContext = context;
        mInflater = LayoutInflater.from(this.mContext);
        this.selectAllValue=selectAllValue;
    }

    @Override
    public DPMProductViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        // Inflated against the parent without attaching, because RecyclerView adds the row view
        // itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.dpm_product_list_item, parent, false);
        return new DPMProductViewHolder(view);
    }

    @Override
    public void onBindViewHolder(DPMProductViewHolder holder, final int position) {
       final DetailedProducts detailedProducts=detailedProductsList.get(position);
        // Watchers from the holder's previous bind still point at that bind's product, so they
        // must come off before the setText calls below. Otherwise filling the row would write this
        // product's values into the old product. All three watchers are created together, so
        // checking one is enough; it is null only on a holder's first bind.
        if (holder.priorityWatcher != null) {
            holder.productPriorityNumberEditText.removeTextChangedListener(holder.priorityWatcher);
            holder.noOfPrescriptionEditText.removeTextChangedListener(holder.noOfWatcher);
            holder.potentialsPrescriptionsEditText.removeTextChangedListener(holder.potentialWatcher);
        }
        holder.productName.setText("Product name: "+detailedProducts.getProduct_Name());

       if(detailedProducts.isDpmAvailable()){
          holder.checkBox.setChecked(true);

           // A priority of zero or below, or exactly 9999, is shown as an empty field: 9999 gives
           // "" while 3 gives "3".
           if(TextUtils.isEmpty(String.valueOf(detailedProducts.getProduct_Priority_No())) ||detailedProducts.getProduct_Priority_No()<=0 || detailedProducts.getProduct_Priority_No()==9999){
               holder.productPriorityNumberEditText.setText("");
           }else {
               holder.productPriorityNumberEditText.setText(String.valueOf(detailedProducts.getProduct_Priority_No()));
           }
          holder.potentialsPrescriptionsEditText.setText(detailedProducts.getPotential_Quantity());
          holder.noOfPrescriptionEditText.setText(detailedProducts.getSupport_Quantity());
       }else {

           holder.checkBox.setChecked(false);

       }
        // Only the box is checked here; the product's isDpmAvailable flag is left as it was.
        if(selectAllValue){
            holder.checkBox.setChecked(true);
        }

        // Each click flips isDpmAvailable, clears the shared selectAllValue and sets the menu
        // title to "Select All", so rows bound after that show their own model state.
        holder.checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The toggle reads the product's flag, not the box's checked state, so a row
                // checked only by select-all, whose product flag is false, becomes mapped on its
                // first click.
                if(detailedProducts.isDpmAvailable()){
                    detailedProducts.setDpmAvailable(false);
                    selectAllValue=false;
                    DPMProductListActivity.selectAllItem.setTitle("Select All");
                }else{
                    detailedProducts.setDpmAvailable(true);
                    selectAllValue=false;
                    DPMProductListActivity.selectAllItem.setTitle("Select All");
                }
            }
        });

        holder.priorityWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Empty text stores 0, which the next bind shows as an empty field. Text that is
                // not a whole int, such as "1a" or a number past the int range, throws in
                // parseInt, and the catch leaves the previous priority in place.
                try {
                    if(!TextUtils.isEmpty(s.toString())){

                        detailedProducts.setProduct_Priority_No(Integer.parseInt(s.toString()));
                    }else {
                        detailedProducts.setProduct_Priority_No(0);
                    }

                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        };
        holder.productPriorityNumberEditText.addTextChangedListener(holder.priorityWatcher);

        holder.noOfWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Stored as raw text with no parsing, so clearing the field stores an empty
                // string.
                detailedProducts.setSupport_Quantity(s.toString());
            }
        };
        holder.noOfPrescriptionEditText.addTextChangedListener(holder.noOfWatcher);

        holder.potentialWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                detailedProducts.setPotential_Quantity(s.toString());
            }
        };
        holder.potentialsPrescriptionsEditText.addTextChangedListener(holder.potentialWatcher);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position gives every row its own view type, so RecyclerView reuses a
        // holder only for the same position it was created for.
        return position;
    }

    @Override
    public int getItemCount() {
        return detailedProductsList.size();
    }


    /**
     * Besides the row's views, it keeps the three watchers attached by the latest bind so the next
     * bind can remove them.
     */
    public class DPMProductViewHolder extends RecyclerView.ViewHolder {
        CustomFontTextView productName;
        CheckBox checkBox;
        EditText noOfPrescriptionEditText;
        EditText potentialsPrescriptionsEditText;
        EditText productPriorityNumberEditText;
        TextWatcher priorityWatcher, noOfWatcher, potentialWatcher;

         public DPMProductViewHolder(View itemView) {
            super(itemView);
                checkBox=(CheckBox)itemView.findViewById(R.id.checkBox);
                productName=(CustomFontTextView)itemView.findViewById(R.id.product_name);
                noOfPrescriptionEditText=(EditText)itemView.findViewById(R.id.no_of_prescriptions);
                potentialsPrescriptionsEditText=(EditText)itemView.findViewById(R.id.potential_prescriptions);
                productPriorityNumberEditText=(EditText)itemView.findViewById(R.id.product_priority_no);
        }
    }


}
