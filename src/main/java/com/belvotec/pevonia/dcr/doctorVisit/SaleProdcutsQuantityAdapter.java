/*
 * Binds the order lines of the first OrderHeader in its list to cards where the user edits a
 * quantity or deletes a line, and reports each change to the owning SaleProductsQunatityActivity.
 * Only the first header is read; its detail list is both the data source and the list that edits
 * and deletions change in place. After a quantity is confirmed or a line is removed, the adapter
 * calls the activity's bindSaleProductsDetails. An order status of 2 disables both editing and
 * deletion on every card.
 */
package com.belvotec.pevonia.dcr.doctorVisit;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.belvotec.pevonia.R;
import com.belvotec.pevonia.db.OrderRepository;
import com.belvotec.pevonia.models.OrderDetails;
import com.belvotec.pevonia.models.OrderHeader;

import java.util.List;

public class SaleProdcutsQuantityAdapter extends RecyclerView.Adapter<SaleProdcutsQuantityAdapter.SaleProductsQuantityViewHolder> {
    public List<OrderHeader> orderDetailsList  = null;
    RecyclerView.ViewHolder viewHolder;

    private LayoutInflater mInflater;

    /**
     * The constructor casts its Activity argument to this type, so passing any other activity
     * throws ClassCastException.
     */
    public SaleProductsQunatityActivity mContext;
    int increaseCount;
    /**
     * Scratch value shared by all rows and overwritten on each bind and each quantity
     * confirmation; it holds unit rate times quantity before rounding.
     */
    double totalPOBAmount;


    public SaleProdcutsQuantityAdapter(List<OrderHeader> saleProductList,Activity mContext){
        super();
        this.orderDetailsList = saleProductList;
        this.mContext = (SaleProductsQunatityActivity) mContext;
        this.mInflater = LayoutInflater.from(this.mContext);
    }

    @Override
    public SaleProductsQuantityViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.sale_products_quantity_list_item, parent, false);
        return new SaleProductsQuantityViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final SaleProductsQuantityViewHolder holder, final int position) {
        // The position indexes the first header's detail list; other headers are ignored.
        final OrderDetails orderDetails = orderDetailsList.get(0).getOrderdetails().get(position);
        if (orderDetailsList.get(0).getOrder_Status() == 2){
            holder.selectedQuantity.setEnabled(false);
            holder.deleteProducts.setEnabled(false);
        }
        else {
            holder.selectedQuantity.setEnabled(true);
            holder.deleteProducts.setEnabled(true);
        }
        holder.productCardView.setVisibility(View.VISIBLE);
        holder.name.setText(orderDetails.getProduct_Name());
        holder.productUnitRate.setText(String.valueOf("Unit Rate:" +orderDetails.getProduct_Unit_Rate()));
        holder.selectedQuantity.setText(orderDetails.getProduct_Qty()  == 0 ? "" :  String.valueOf(orderDetails.getProduct_Qty()));
        holder.selectedQuantity.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                Log.e("key event--------", String.valueOf(actionId));
                // Runs on any editor action, not only done. Empty text or a lone dot becomes 0;
                // the text is then parsed as a double and written back, so 3 shows as 3.0.
                String qty = holder.selectedQuantity.getText().toString();
                if(TextUtils.isEmpty(qty)){ qty = String.valueOf(0);}
                else if(".".equalsIgnoreCase(qty)){
                    qty = String.valueOf(0);
                }
                orderDetails.setProduct_Qty(Double.valueOf(qty));
                holder.selectedQuantity.setText(TextUtils.isEmpty(String.valueOf(orderDetails.getProduct_Qty())) ? "" :  String.valueOf(orderDetails.getProduct_Qty()));
                // The amount is rate times quantity rounded to two decimals by
                // Math.round(x*100)/100; for example, rate 1.333 and quantity 3 give 3.999, 399.9
                // rounds to 400, and the result is 4.0.
                totalPOBAmount =   orderDetails.getProduct_Unit_Rate() * orderDetails.getProduct_Qty();
                orderDetails.setProduct_Amount(Math.round(totalPOBAmount*100)/100d);
                holder.productAmount.setText("Amount: " + Math.round(totalPOBAmount*100)/100d);
                orderDetails.setProduct_Amount(Double.parseDouble((String.valueOf(Math.round(totalPOBAmount*100)/100d))));
                mContext.bindSaleProductsDetails();
                mContext.hideSoftKeyBoard();
                return true;
            }
        });

        // The displayed amount is recomputed on every bind with the same rounding, but this path
        // does not store it in the model.
        totalPOBAmount =   orderDetails.getProduct_Unit_Rate() * orderDetails.getProduct_Qty();
        holder.productAmount.setText("Amount: " + Math.round(totalPOBAmount*100)/100d);

        holder.deleteProducts.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {


                // YES deletes the detail row from the database by its id and then from the
                // in-memory list; NO only dismisses the dialog; Cancel finishes the whole
                // activity.
                AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                builder.setMessage("Do you want to remove?");
                builder.setPositiveButton("YES", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        OrderRepository orderRepository = new OrderRepository(mContext);
                        orderRepository.deleteOrderDetailsBasedOnId(orderDetails.getOrder_Detail_ID());

                        // The index is looked up again instead of using the bound position, since
                        // earlier removals may have shifted this item.
                        int position = orderDetailsList.get(0).getOrderdetails().indexOf(orderDetails);

                        orderDetailsList.get(0).getOrderdetails().remove(orderDetails);
                        notifyItemRemoved(position);
                        holder.productCardView.setVisibility(View.GONE);
                        mContext.bindSaleProductsDetails();

                        Toast.makeText(mContext,"Sale Product removed successfully.",Toast.LENGTH_SHORT).show();
                    }
                });
                builder.setNegativeButton("NO", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                builder.setNeutralButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mContext.finish();
                    }
                });
                builder.show();


            }
        });

    }

    @Override
    public int getItemCount() {
        // A null list counts as empty; a non-null list must hold at least one header, since get(0)
        // is read.
        if(orderDetailsList != null){
            return orderDetailsList.get(0).getOrderdetails().size();
        }
        else{return 0;}

    }

    /**
     * Uses the same index space as onBindViewHolder: positions in the first header's detail list.
     */
    public OrderDetails getItemAt(int position) {
        return orderDetailsList.get(0).getOrderdetails().get(position);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    /**
     * Looks up each card's views once per inflated row, so binding only sets text, state and
     * listeners.
     */
    public class SaleProductsQuantityViewHolder extends RecyclerView.ViewHolder{
        TextView name,decreaseButton,increaseButton,productUnitRate,productAmount;
        EditText selectedQuantity;
        CardView productCardView;
        ImageView deleteProducts;
        public SaleProductsQuantityViewHolder(View itemView) {
            super(itemView);
            productCardView = (CardView) itemView.findViewById(R.id.products_card_view);
            name = (TextView) itemView.findViewById(R.id.sale_product_quantity_name);
            selectedQuantity = (EditText) itemView.findViewById(R.id.quantity_count);
            selectedQuantity.setSelection(selectedQuantity.getText().length());
            productUnitRate = (TextView) itemView.findViewById(R.id.product_unit_rate);
            productAmount = (TextView) itemView.findViewById(R.id.product_amount);
            increaseButton = (TextView) itemView.findViewById(R.id.increase_button);
            decreaseButton = (TextView) itemView.findViewById(R.id.decrease_button);
            deleteProducts = (ImageView) itemView.findViewById(R.id.delete_products);
        }
    }

}
