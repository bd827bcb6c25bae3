/*
 * Shows a list of competitor products, each with a name and an editable quantity, and writes
 * quantities the user types back into the CompetitorProducts objects of the list given to the
 * constructor. Binding a row first detaches the row's previous TextWatcher, then fills in the name
 * and quantity, then attaches a new watcher. A touch on a quantity field records that row's
 * position in selectedPosition, and a watcher stores text only when that position matches the row
 * it was bound for. The plus and minus controls are hidden, though their click handlers still
 * change the quantity by one and rebind the row.
 */
package com.belvotec.pevonia.Adapters;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.belvotec.pevonia.R;
import com.belvotec.pevonia.models.CompetitorProducts;

import java.util.ArrayList;
import java.util.List;

public class CompetitorProductsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static MyClickListener myClickListener;
    RecyclerView.ViewHolder viewHolder;
    /**
     * The constructor stores the caller's list reference, so quantities written here are seen by
     * whoever holds that list.
     */
    private List<CompetitorProducts> competitorProductsList=new ArrayList<>();
    public Activity mcontext;
    private LayoutInflater mInflater;
    /**
     * Position of the row whose quantity field was last touched, or -1 before any touch. A watcher
     * ignores text changes unless they happen in this row, so edits only ever reach the product
     * the user touched.
     */
    int selectedPosition = -1;


    public CompetitorProductsAdapter(List<CompetitorProducts> competitorProductsList, Activity context) {
        this.competitorProductsList = competitorProductsList;
        this.mcontext = context;
        mInflater = LayoutInflater.from(mcontext);

    }

    public interface MyClickListener {
        void onItemClick(int position, View v);
    }




    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.competitor_list_item, parent, false);
        return new CompetitorProductsViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int position) {

       final CompetitorProductsViewHolder vh = (CompetitorProductsViewHolder) viewHolder;
        // A recycled holder still carries the watcher from its previous position. Removing it
        // before setText keeps the new row's text from being parsed into the old position's
        // product.
        if (vh.quantityWatcher != null) {
            vh.quantity.removeTextChangedListener(vh.quantityWatcher);
        }
        vh.name.setText(competitorProductsList.get(position).getCompetitor_Product_Name());

        // Zero or negative quantities are stored as 0 and shown as "0". For example, a stored -3
        // becomes 0 in the model and on screen.
        if(competitorProductsList.get(position).getQuantityGiven() > 0){
            vh.quantity.setText(String.valueOf(competitorProductsList.get(position).getQuantityGiven()));
        } else{
            competitorProductsList.get(position).setQuantityGiven(0);
            vh.quantity.setText(String.valueOf(0));
        }

        vh.increaseButton.setVisibility(View.GONE);
        vh.decreaseButton.setVisibility(View.GONE);


        vh.increaseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is the one captured at bind time. notifyItemChanged rebinds the row
                // so the field shows the new count.
                competitorProductsList.get(position).setQuantityGiven(competitorProductsList.get(position).getQuantityGiven() + 1);
                notifyItemChanged(position);
            }
        });

        vh.decreaseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The count is clamped at zero: 0 - 1 = -1, and Math.max(-1, 0) stores 0.
                int finalValue = Math.max(competitorProductsList.get(position).getQuantityGiven() - 1, 0);
                competitorProductsList.get(position).setQuantityGiven(finalValue);
                notifyItemChanged(position);
            }
        });


        vh.quantity.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                selectedPosition = position;

                Log.d("parm onclick pos", String.valueOf(selectedPosition));
                // Returning false leaves the touch to the EditText, so it still gains focus and
                // places the cursor.
                return false;
            }
        });

        vh.quantityWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                Log.d("parm afterTextChanged", String.valueOf(selectedPosition));

                if (selectedPosition == position) {
                    // Clearing the field stores 0 rather than keeping the last number.
                    if (TextUtils.isEmpty(vh.quantity.getText().toString())) {
                        competitorProductsList.get(position).setQuantityGiven(0);
                    } else {
                        // Text that is not a whole number, or is outside int range such as
                        // "99999999999", makes parseInt throw, and the product keeps its previous
                        // quantity.
                        try {
                            competitorProductsList.get(position).setQuantityGiven(Integer.parseInt(vh.quantity.getText().toString()));
                        } catch (NumberFormatException e) {
                            Log.d("parm afterTextChanged", "quantity not stored: " + vh.quantity.getText().toString());
                        }
                    }
                }
            }
        };
        // The watcher is kept on the holder so the next bind of this holder can remove it.
        vh.quantity.addTextChangedListener(vh.quantityWatcher);


    }

    @Override
    public int getItemCount() {
        return (competitorProductsList != null) ? competitorProductsList.size() : 0;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);

    }


    private static final int FOOTER_VIEW = 1;

    public class CompetitorProductsViewHolder extends RecyclerView.ViewHolder {
        TextView name;
        TextView increaseButton;
        TextView decreaseButton;
        EditText quantity;
        /**
         * The watcher currently attached to quantity, or null before the first bind.
         */
        TextWatcher quantityWatcher;

        public CompetitorProductsViewHolder(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.competitor_name);
            increaseButton = (TextView) itemView.findViewById(R.id.increase_button);
            decreaseButton = (TextView) itemView.findViewById(R.id.decrease_button);
            quantity = (EditText) itemView.findViewById(R.id.quantity_count_competitor);


           }
    }
}
