/*
 * Lists products with an action icon whose look depends on a mode string and on each product's
 * already-added and selected flags. The caller sets the mode with setMode before rows are bound,
 * and registers a listener that receives the position of a tapped row. The adapter keeps the
 * caller's list, so selection flags changed on those product objects show up in
 * getSelectedItemCount and getSelectedItems and, after a rebind, in the icons.
 */
package com.belvotec.pevonia.dcr.doctorVisit;

import android.app.Activity;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belvotec.pevonia.R;
import com.belvotec.pevonia.models.DetailedProducts;

import java.util.ArrayList;
import java.util.List;

public class SaleProductListAdapter extends RecyclerView.Adapter<SaleProductListAdapter.ProductsViewHolder> {

    /**
     * Held by reference, so flags the caller changes on these products are read live by the
     * counting and selection methods.
     */
    private List<DetailedProducts> productsList;
    private LayoutInflater mInflater;
    public Activity mContext;
    /**
     * Only "ADD_MORE" and "NEW" change the row; any other value leaves the icon and background as
     * inflated or as left by the last bind of a recycled holder.
     */
    private String mode;
    MyClickListener myClickListener;
    RecyclerView.ViewHolder viewHolder;

    public SaleProductListAdapter(List<DetailedProducts> productsList, Activity context) {
        this.productsList = productsList;
        this.mContext = context;
        mInflater = LayoutInflater.from(mContext);
    }

    public void setOnItemClickListener(SaleProductListAdapter.MyClickListener myClickListener) {
        this.myClickListener = myClickListener;
    }

    public class ProductsViewHolder extends RecyclerView.ViewHolder {

        TextView name;
        TextView division;
        TextView action;
        View parentLayout;

        public ProductsViewHolder(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.product_name);
            division = (TextView) itemView.findViewById(R.id.product_division);
            action = (TextView) itemView.findViewById(R.id.product_action);
            parentLayout = itemView.findViewById(R.id.parent_layout);

        }
    }

    @Override
    public ProductsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemview = LayoutInflater.from(parent.getContext()).inflate(R.layout.products_list_item, parent, false);
        ProductsViewHolder holder = new ProductsViewHolder(itemview);
        return holder;
    }

    @Override
    public void onBindViewHolder(ProductsViewHolder holder, final int position) {
        DetailedProducts data = productsList.get(position);
        holder.name.setText(data.getProduct_Name());

        // In ADD_MORE, already-added wins over selected: a product that is both shows the disabled
        // done icon on a grey row, and only rows that are not already added get a transparent
        // background.
        switch (mode){
            case "ADD_MORE":
                if(data.isAlreadyAdded()){
                    holder.parentLayout.setBackgroundColor(Color.parseColor("#efefef"));
                    holder.action.setBackgroundResource(R.drawable.disable_done_icon);
                }else if(data.isSelected()){
                    holder.parentLayout.setBackgroundColor(Color.TRANSPARENT);
                    holder.action.setBackgroundResource(R.drawable.done_icon);
                }else {
                    holder.parentLayout.setBackgroundColor(Color.TRANSPARENT);
                    holder.action.setBackgroundResource(R.drawable.add_icon);
                }
                break;

            // NEW sets only the icon, so the row background is not touched in this mode.
            case "NEW" :
                if(data.isSelected()){
                    holder.action.setBackgroundResource(R.drawable.done_icon);
                }else {
                    holder.action.setBackgroundResource(R.drawable.add_icon);
                }
                break;

        }

        // A new listener is set on every bind and captures the position of that bind; with no
        // listener registered the tap does nothing.
        holder.parentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (myClickListener != null) {
                    myClickListener.onItemClick(position, v);
                }

            }
        });

    }

    public interface MyClickListener {
        public void onItemClick(int position, View v);
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows instead of failing.
        return productsList != null ? productsList.size(): 0;
    }

    public DetailedProducts getItemAt(int position) {
        return productsList.get(position);
    }

    /**
     * Scans the whole list each call, so the count always matches the current isSelected flags.
     */
    public int getSelectedItemCount () {
        int cnt = 0;
        for (DetailedProducts product : productsList) {
            if (product.isSelected()) {
                cnt++;
            }
        }
        return cnt;
    }

    /**
     * Returns a new list holding the same product objects in list order; it is empty when nothing
     * is selected.
     */
    public List<DetailedProducts> getSelectedItems () {
        List<DetailedProducts> selectedProducts = new ArrayList<>();
        for (DetailedProducts product : productsList) {
            if (product.isSelected()) {
                selectedProducts.add(product);
            }
        }
        return selectedProducts;
    }


    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    public String getMode() {
        return mode;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }
}
