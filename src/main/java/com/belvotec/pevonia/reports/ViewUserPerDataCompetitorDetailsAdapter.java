/*
 * Supplies a RecyclerView with one row per competitor entry of a single detailed product.
 * getItemCount and onBindViewHolder both read the product's competitor list, so that list must be
 * non-null and must not change size while it is attached. Each row shows product, competitor,
 * value, probability and remarks, and shows "NA" for empty text fields.
 */
package com.belvotec.pevonia.reports;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belvotec.pevonia.R;
import com.belvotec.pevonia.models.DCRDetailedProducts;

public class ViewUserPerDataCompetitorDetailsAdapter extends RecyclerView.Adapter<ViewUserPerDataCompetitorDetailsAdapter.CompetitorViewHolder> {


    private ViewUserPerDayCompetitorDetailsActivity mContext;
    private DCRDetailedProducts dcrDetailedProducts;

    /**
     * Keeps a reference to the product passed in, so changes to its competitor list appear on the
     * next bind.
     */
    public ViewUserPerDataCompetitorDetailsAdapter(ViewUserPerDayCompetitorDetailsActivity context, DCRDetailedProducts dcrDetailedProducts) {
        mContext = context;
        this.dcrDetailedProducts = dcrDetailedProducts;
    }

    @Override
    public CompetitorViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.view_doctor_competitor_list_items, parent, false);
        return new CompetitorViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final CompetitorViewHolder holder, int position) {
        // Rows are indexed by position into the same list that getItemCount measures, and a null
        // entry binds nothing.
        DCRDetailedProducts.CompetitorDetailsModel competitorDetails = dcrDetailedProducts.getLstCompetitorDetails().get(position);
        if (competitorDetails != null) {
            holder.productNameTextView.setText(!TextUtils.isEmpty(competitorDetails.getProductName()) ? competitorDetails.getProductName() : "NA");
            holder.competitorNameTextView.setText(!TextUtils.isEmpty(competitorDetails.getCompetitorName()) ? competitorDetails.getCompetitorName() : "NA");
            // Value and probability are numbers converted with String.valueOf before they are
            // displayed.
            holder.valuesTextView.setText(!TextUtils.isEmpty(String.valueOf(competitorDetails.getValue())) ? String.valueOf(competitorDetails.getValue()) : "0");
            holder.probabilityTextView.setText(!TextUtils.isEmpty(String.valueOf(competitorDetails.getProbability())) ? String.valueOf(competitorDetails.getProbability()) : "0");
            holder.remarksTextView.setText(!TextUtils.isEmpty(competitorDetails.getRemarks()) ? competitorDetails.getRemarks() : "NA");
        }
    }

    @Override
    public int getItemCount() {
        return dcrDetailedProducts.getLstCompetitorDetails().size();
    }

    /**
     * Looks up the five text views once per inflated row, so binding only has to set their text.
     */
    public class CompetitorViewHolder extends RecyclerView.ViewHolder {
        public TextView productNameTextView;
        public TextView competitorNameTextView;
        public TextView valuesTextView;
        public TextView probabilityTextView;
        public TextView remarksTextView;

        public CompetitorViewHolder(View view) {
            super(view);
            productNameTextView = (TextView) view.findViewById(R.id.product_name);
            competitorNameTextView = (TextView) view.findViewById(R.id.competitor_name);
            valuesTextView = (TextView) view.findViewById(R.id.values_textView);
            probabilityTextView = (TextView) view.findViewById(R.id.probability_textView);
            remarksTextView = (TextView) view.findViewById(R.id.remarks_textView);

        }
    }
}
