/*
 * Shows sample products with a stepper for the quantity given out, where each row is either a
 * plain product with a header line or a nested list of that product's batches. onBindViewHolder
 * picks the form from the item's view type. Batch items hand their batch list to the inner
 * BatchListAdapter inside the row's own RecyclerView, while other items fill the header and wire
 * the increase/decrease buttons. Every button writes directly into the SampleProducts objects
 * through setQuantity_Provided, then calls notifyItemChanged so the row redraws from the model, so
 * whoever holds the same objects sees the chosen quantities. The isFromTPDoctorSample flag, fixed
 * at construction, decides whether max-count and stock limits apply in both adapters.
 */
package com.belvotec.pevonia.Adapters;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.belvotec.pevonia.R;
import com.belvotec.pevonia.models.SampleProducts;

import java.util.List;

/**
 * BatchListAdapter is an inner (non-static) class, so it reads this instance's
 * isFromTPDoctorSample and writes its increaseCount field.
 */
public class SamplesQuantityListAdapter extends RecyclerView.Adapter<SamplesQuantityListAdapter.SamplesQuantityViewHolder> {
    RecyclerView.ViewHolder viewHolder;
    public Activity mcontext;
    int quantityCount = 0;
    private List<com.belvotec.pevonia.models.SampleProducts> samplesList;
    private LayoutInflater mInflater;
    /**
     * Working values for the + buttons: increaseCount holds the proposed quantity, and the clone
     * keeps it as it was before the stock cap, so the two differing means the cap was applied.
     */
    int increaseCount, cloneIncreaseCount = 0;
    int batchIncreaseCount, cloneBatchIncreaseCount = 0;
    boolean isFromTPDoctorSample;
    /**
     * Codes compared with SampleProducts.getViewType(): only the value 2 selects the batch form,
     * and any other value is bound as a plain row.
     */
    int VIEW_TYPE_SAMPLE_WITHOUT_BATCH = 1;
    int VIEW_TYPE_SAMPLE_WITH_BATCH = 2;

    /**
     * The list is kept by reference, and the buttons change its SampleProducts objects in place,
     * so the caller's list carries the quantities picked here.
     */
    public SamplesQuantityListAdapter(List<SampleProducts> samplesList, Activity context, boolean isFromTPDoctorSample) {
        this.samplesList = samplesList;
        this.mcontext = context;
        this.isFromTPDoctorSample = isFromTPDoctorSample;
        this.mInflater = LayoutInflater.from(this.mcontext);
    }


    @Override
    public SamplesQuantityViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        View v;

        // Every row inflates the same layout, whatever viewType is, because it holds both the
        // header line and the nested batch RecyclerView; binding hides the part an item doesn't
        // use.
        v = LayoutInflater.from(parent.getContext()).inflate(R.layout.samples_quantity_list_item, parent, false);
        return new SamplesQuantityViewHolder(v);
    }


    @Override
    public void onBindViewHolder(final SamplesQuantityViewHolder holder, final int position) {

        // Guards against a null or empty list, the same cases for which getItemCount reports zero
        // rows.
        if (samplesList != null && samplesList.size() > 0) {
            SampleProducts myProducts = samplesList.get(position);

            // Each branch hides the part the other one shows, because a recycled holder may last
            // have been bound in the other form.
            if (myProducts.getViewType() == VIEW_TYPE_SAMPLE_WITH_BATCH) {
                //WITH BATCH
                holder.headerView.setVisibility(View.GONE);
                onBindBatchListItems(holder.batchRecyclerView, myProducts.getProductBatchList());

            } else {
                //WITHOUT BATCH
                holder.batchRecyclerView.setVisibility(View.GONE);
                holder.headerView.setVisibility(View.VISIBLE);

                // Outside the TP doctor mode a plain row shows a min/max hint, and its + button
                // enforces both the max count and the current stock.
                if (!isFromTPDoctorSample) {
                    holder.name.setText(samplesList.get(position).getProduct_Name());
                    holder.quantity.setText(samplesList.get(position).getCurrent_Stock() + " nos");
                    holder.selectedQuantity.setText(String.valueOf(samplesList.get(position).getQuantity_Provided()));
                    // The quantity field is display-only, so the count changes only through the
                    // buttons.
                    holder.selectedQuantity.setEnabled(false);
                    // A zero count means that bound is absent, so the hint lists only the positive
                    // ones: min 2 and max 10 give "( Min 2 - Max 10)", min 0 and max 5 give "( Max
                    // 5)", and both zero hide the hint.
                    if (samplesList.get(position).getMin_Count() > 0 && samplesList.get(position).getMax_Count() > 0) {
                        holder.minmaxnumber.setText("( Min " + String.valueOf(samplesList.get(position).getMin_Count()) + " - Max " + String.valueOf(samplesList.get(position).getMax_Count()) + ")");
                        holder.minmaxnumber.setVisibility(View.VISIBLE);
                    } else if (samplesList.get(position).getMax_Count() > 0 && samplesList.get(position).getMin_Count() == 0) {
                        holder.minmaxnumber.setText("( Max " + String.valueOf(samplesList.get(position).getMax_Count()) + ")");
                        holder.minmaxnumber.setVisibility(View.VISIBLE);
                    } else if (samplesList.get(position).getMin_Count() > 0 && samplesList.get(position).getMax_Count() == 0) {
                        holder.minmaxnumber.setText("( Min " + String.valueOf(samplesList.get(position).getMin_Count()) + ")");
                        holder.minmaxnumber.setVisibility(View.VISIBLE);
                    } else if (samplesList.get(position).getMin_Count() == 0 && samplesList.get(position).getMax_Count() == 0) {

                        holder.minmaxnumber.setVisibility(View.GONE);
                    }
                    // Starts from the stored quantity rather than the field text and adds one.
                    // Example: provided 4, max 5, stock 3 gives 5, which passes the max check, is
                    // then capped to 3 by stock, shows the availability toast, and stores 3.
                    holder.increaseButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            increaseCount = samplesList.get(position).getQuantity_Provided();

                            increaseCount++;

                            // A max of 0 means no maximum, so only a positive max can block the
                            // step; when it blocks, the stored quantity stays unchanged.
                            if (samplesList.get(position).getMax_Count() > 0 && increaseCount > samplesList.get(position).getMax_Count()) {
                                Toast.makeText(mcontext, "Entered quantity is exceed Max units", Toast.LENGTH_SHORT).show();
                            } else {
                                cloneIncreaseCount = increaseCount;

                                // The stock cap can also lower a quantity if stock is now below
                                // it: provided 4 and stock 2 give 5, capped to 2, and 2 is stored.
                                increaseCount = Math.min(increaseCount, samplesList.get(position).getCurrent_Stock());

                                if (cloneIncreaseCount != increaseCount) {
                                    Toast.makeText(mcontext, "Entered quantity cannot be greater than available units", Toast.LENGTH_SHORT).show();
                                }
                                Log.d("IncreaseCount", "" + increaseCount);
                                samplesList.get(position).setQuantity_Provided(increaseCount);
                                // Rebinding the row is what refreshes the displayed number from
                                // the model.
                                notifyItemChanged(position);
                            }
                        }
                    });
                    holder.decreaseButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Decrease floors at 0, so a quantity of 0 stays 0; the min count is
                            // not checked here.
                            int count = Math.max(samplesList.get(position).getQuantity_Provided() - 1, 0);
                            samplesList.get(position).setQuantity_Provided(count);
                            notifyItemChanged(position);
                        }
                    });


                } else {
                    // In the TP doctor mode, + adds one with no max or stock check, and − still
                    // floors at 0.
                    holder.name.setText(samplesList.get(position).getProduct_Name());
                    holder.quantity.setText(samplesList.get(position).getCurrent_Stock() + " nos");
                    holder.selectedQuantity.setText(String.valueOf(samplesList.get(position).getQuantity_Provided()));
                    holder.selectedQuantity.setEnabled(false);
                    holder.increaseButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            increaseCount = samplesList.get(position).getQuantity_Provided();

                            increaseCount++;

                            samplesList.get(position).setQuantity_Provided(increaseCount);
                            notifyItemChanged(position);
                        }
                    });
                    holder.decreaseButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            int count = Math.max(samplesList.get(position).getQuantity_Provided() - 1, 0);
                            samplesList.get(position).setQuantity_Provided(count);
                            notifyItemChanged(position);
                        }
                    });
                }

            }

        }
    }

    //FOR BATCH ITEM LIST
    private void onBindBatchListItems(RecyclerView batchRecyclerView, List<SampleProducts> productBatchList) {
        // A fresh LinearLayoutManager and BatchListAdapter are attached on every bind, so a
        // recycled row always lists the batches of the item now bound to it.
        batchRecyclerView.setLayoutManager(new LinearLayoutManager(mcontext));
        batchRecyclerView.setVisibility(View.VISIBLE);
        batchRecyclerView.setAdapter(new BatchListAdapter(mcontext, productBatchList));

    }

    @Override
    public int getItemCount() {
        // A null list reports zero rows.
        return samplesList == null ? 0 : samplesList.size();
    }


    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);

    }

    /**
     * One holder serves both forms; binding toggles headerView and batchRecyclerView instead of
     * using separate layouts.
     */
    public class SamplesQuantityViewHolder extends RecyclerView.ViewHolder {
        TextView name;
        TextView quantity;
        EditText selectedQuantity;
        TextView increaseButton;
        TextView decreaseButton;
        TextView headerText;
        RecyclerView batchRecyclerView;
        LinearLayout headerView;
        TextView minmaxnumber;

        public SamplesQuantityViewHolder(View v) {
            super(v);
            name = (TextView) v.findViewById(R.id.sample_quantity_name);
            quantity = (TextView) v.findViewById(R.id.sample_quantity_number);
            selectedQuantity = (EditText) v.findViewById(R.id.quantity_count);
            // Moves the cursor to the end of the text present at inflation; binding later replaces
            // that text.
            selectedQuantity.setSelection(selectedQuantity.getText().length());
            increaseButton = (TextView) v.findViewById(R.id.increase_button);
            decreaseButton = (TextView) v.findViewById(R.id.decrease_button);
            headerText = (TextView) v.findViewById(R.id.headerText);
            batchRecyclerView = (RecyclerView) v.findViewById(R.id.batchRecyclerView);
            headerView = (LinearLayout) v.findViewById(R.id.headerView);
            minmaxnumber = (TextView) v.findViewById(R.id.minmaxnumber);
        }
    }

    //ADAPTER FOR BATCHES LIST
    private class BatchListAdapter extends RecyclerView.Adapter<BatchListAdapter.SampleBatchListItems> {
        /**
         * The batch list passed from onBindBatchListItems is kept by reference, so quantity
         * changes land on the product's own batch entries.
         */
        List<SampleProducts> productBatchList;
        Activity mContext;

        public BatchListAdapter(Activity mContext, List<SampleProducts> productBatchList) {
            this.productBatchList = productBatchList;
            this.mContext = mContext;
        }

        @Override
        public SampleBatchListItems onCreateViewHolder(ViewGroup parent, int viewType) {
            // Batch rows inflate their own layout, separate from the outer rows.
            View batchview = LayoutInflater.from(parent.getContext()).inflate(R.layout.samples_batch_quantity_list_item, parent, false);
            return new SampleBatchListItems(batchview);
        }

        @Override
        public void onBindViewHolder(SampleBatchListItems holder, final int position) {
            // The click listeners below capture batchProduct, so each listener updates the entry
            // it was bound with.
            final SampleProducts batchProduct = productBatchList.get(position);
            if (!isFromTPDoctorSample) {

                //variable batchproduct is used to take product object corresponding position
                if (batchProduct.isHeaderVisible()) {
                    holder.headerText.setVisibility(View.VISIBLE);

                    if (batchProduct.getMin_Count() > 0 && batchProduct.getMax_Count() > 0) {
                        holder.headerText.setText(batchProduct.getProduct_Name() + "( Min " + String.valueOf(batchProduct.getMin_Count()) + " - Max " + String.valueOf(batchProduct.getMax_Count()) + ")");
                    } else if (batchProduct.getMax_Count() > 0 && batchProduct.getMin_Count() == 0) {
                        holder.headerText.setText(batchProduct.getProduct_Name() + "( Max " + String.valueOf(batchProduct.getMax_Count()) + ")");
                    } else if (batchProduct.getMin_Count() > 0 && batchProduct.getMax_Count() == 0) {
                        holder.headerText.setText(batchProduct.getProduct_Name() + "( Min " + String.valueOf(batchProduct.getMin_Count()) + ")");
                    } else if (batchProduct.getMin_Count() == 0 && batchProduct.getMax_Count() == 0) {

                        holder.headerText.setText(batchProduct.getProduct_Name());
                    }

                } else {
                    holder.headerText.setVisibility(View.GONE);
                }
                // Batch rows are labelled by batch number and show the batch's own stock rather
                // than the product's.
                holder.name.setText(batchProduct.getBatch_Number());
                holder.quantity.setText(batchProduct.getBatch_Current_Stock() + " nos");
                holder.selectedQuantity.setText(String.valueOf(batchProduct.getQuantity_Provided()));
                holder.selectedQuantity.setEnabled(false);
                // Here + checks only the batch stock. Example: provided 2 and batch stock 2 give
                // 3, which is capped back to 2 with the availability toast, so the stored value
                // stays 2.
                holder.increaseButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        increaseCount = batchProduct.getQuantity_Provided();

                        increaseCount++;

                        cloneBatchIncreaseCount = increaseCount;

                        increaseCount = Math.min(increaseCount, batchProduct.getBatch_Current_Stock());

                        if (cloneBatchIncreaseCount != increaseCount) {
                            Toast.makeText(mcontext, "Entered quantity cannot be greater than available units", Toast.LENGTH_SHORT).show();
                        }
                        Log.d("IncreaseCount", "" + increaseCount);
                        batchProduct.setQuantity_Provided(increaseCount);
                        // This notifyItemChanged belongs to the inner adapter, so only this batch
                        // row rebinds.
                        notifyItemChanged(position);
                    }
                });
                holder.decreaseButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int count = Math.max(batchProduct.getQuantity_Provided() - 1, 0);
                        batchProduct.setQuantity_Provided(count);
                        notifyItemChanged(position);
                    }
                });

            } else {

                // In this mode the buttons step Quantity_Provided with no upper bound, floored at
                // 0, as on the rows without batches. The stock figure is only displayed.
                holder.name.setText(batchProduct.getProduct_Name());
                holder.quantity.setText(batchProduct.getBatch_Current_Stock() + " nos");
                holder.selectedQuantity.setText(String.valueOf(batchProduct.getQuantity_Provided()));
                holder.selectedQuantity.setEnabled(false);


                holder.increaseButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        increaseCount = batchProduct.getQuantity_Provided();

                        increaseCount++;

                        batchProduct.setQuantity_Provided(increaseCount);
                        notifyItemChanged(position);
                    }
                });
                holder.decreaseButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int count = Math.max(batchProduct.getQuantity_Provided() - 1, 0);
                        batchProduct.setQuantity_Provided(count);
                        notifyItemChanged(position);
                    }
                });

            }


        }

        @Override
        public int getItemCount() {
            // The batch list must be non-null, because its size is read here without a check.
            return productBatchList.size();
        }


        /**
         * Holds the views of one batch row from samples_batch_quantity_list_item.
         */
        public class SampleBatchListItems extends RecyclerView.ViewHolder {
            TextView name, quantity, increaseButton, decreaseButton, headerText;
            RecyclerView batchRecyclerView;
            EditText selectedQuantity;

            public SampleBatchListItems(View view) {
                super(view);
                name = (TextView) view.findViewById(R.id.sample_quantity_name);
                quantity = (TextView) view.findViewById(R.id.sample_quantity_number);
                selectedQuantity = (EditText) view.findViewById(R.id.quantity_count);
                selectedQuantity.setSelection(selectedQuantity.getText().length());
                increaseButton = (TextView) view.findViewById(R.id.increase_button);
                decreaseButton = (TextView) view.findViewById(R.id.decrease_button);
                headerText = (TextView) view.findViewById(R.id.headerText);
                batchRecyclerView = (RecyclerView) view.findViewById(R.id.batchRecyclerView);
            }
        }
    }


}
