/*
 * Fills the rows of ExpenseSFCShowActivity's list with place-to-place SFC entries, choosing the
 * source by a case-insensitive match on screenName. "tp_sfc_details" and "dcr_sfc_details" read
 * the TP or DCR SFC list of the first monthly model and show only from-place, to-place and
 * distance. "dashboard" reads the monthly SFC list nested under the first claim model's month-wise
 * expense, and also shows visit counts, trend, category and region. getItemCount applies the same
 * three-way match, and any other name yields zero rows, so onBindViewHolder is then never called.
 */
package com.belvotec.pevonia.dcr.expenseApproval;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belvotec.pevonia.API.model.ExpenseApprovalClaimDetailsModel;
import com.belvotec.pevonia.API.model.ExpenseApprovalClaimDetailsMonthlyModel;
import com.belvotec.pevonia.R;
import com.belvotec.pevonia.RecyclerItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class ExpenseSFCShowAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    ExpenseSFCShowActivity mContext;
    /**
     * Both list fields are replaced by the constructor's arguments. The caller's list objects are
     * kept, not copied, and are read again on every count and bind.
     */
    List<ExpenseApprovalClaimDetailsModel> expenseApprovalClaimDetailsModelList = new ArrayList<ExpenseApprovalClaimDetailsModel>();
    List<ExpenseApprovalClaimDetailsMonthlyModel> expenseApprovalClaimDetailsMonthlyModelList = new ArrayList<ExpenseApprovalClaimDetailsMonthlyModel>();
    private LayoutInflater layoutInflater;
    private RecyclerItemClickListener.OnItemClickListener onItemClickListener;
    /**
     * Compared with equalsIgnoreCase, so for example "Dashboard" and "dashboard" select the same
     * mode.
     */
    private  String screenName="";



    public ExpenseSFCShowAdapter(ExpenseSFCShowActivity mContext, List<ExpenseApprovalClaimDetailsModel> expenseApprovalClaimDetailsModelList, List<ExpenseApprovalClaimDetailsMonthlyModel> expenseApprovalClaimDetailsMonthlyModelList,String screenName) {
        this.mContext = mContext;
        this.expenseApprovalClaimDetailsModelList = expenseApprovalClaimDetailsModelList;
        this.expenseApprovalClaimDetailsMonthlyModelList = expenseApprovalClaimDetailsMonthlyModelList;
        this.screenName=screenName;
        layoutInflater = LayoutInflater.from(this.mContext);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Every view type gets the same row layout. attachToRoot is false so that the RecyclerView
        // adds the row itself.
        View view = mContext.getLayoutInflater().inflate(R.layout.acitivity_expense_sfc_approval_list_items, parent, false);
        return new ExpenseSFCShowViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        // Each branch sets the visibility of the count layout, the category view and the region
        // view, so a holder's layout follows its mode rather than an earlier bind. The TP and DCR
        // modes hide all three. Only dashboard shows them and fills their text, putting the trend
        // value into exceedTextView and passing the visit and actual counts through
        // String.valueOf.
        if (screenName.equalsIgnoreCase("tp_sfc_details")) {
            ((ExpenseSFCShowViewHolder) holder).location1TextView.setText(expenseApprovalClaimDetailsMonthlyModelList.get(0).getLstTPSfcDetails().get(position).getFromPlace());
            ((ExpenseSFCShowViewHolder) holder).location2TextView.setText(expenseApprovalClaimDetailsMonthlyModelList.get(0).getLstTPSfcDetails().get(position).getToPlace());
            ((ExpenseSFCShowViewHolder) holder).distanceTextView.setText(String.valueOf(expenseApprovalClaimDetailsMonthlyModelList.get(0).getLstTPSfcDetails().get(position).getDistance()));
            ((ExpenseSFCShowViewHolder) holder).visitAndActualCountLayout.setVisibility(View.GONE);
            ((ExpenseSFCShowViewHolder) holder).categoryTextView.setVisibility(View.GONE);
            ((ExpenseSFCShowViewHolder) holder).regionNameViewLayout.setVisibility(View.GONE);

        } else if (screenName.equalsIgnoreCase("dcr_sfc_details")) {
            ((ExpenseSFCShowViewHolder) holder).location1TextView.setText(expenseApprovalClaimDetailsMonthlyModelList.get(0).getLstDcrSfcDetails().get(position).getFromPlace());
            ((ExpenseSFCShowViewHolder) holder).location2TextView.setText(expenseApprovalClaimDetailsMonthlyModelList.get(0).getLstDcrSfcDetails().get(position).getToPlace());
            ((ExpenseSFCShowViewHolder) holder).distanceTextView.setText(String.valueOf(expenseApprovalClaimDetailsMonthlyModelList.get(0).getLstDcrSfcDetails().get(position).getDistance()));
            ((ExpenseSFCShowViewHolder) holder).visitAndActualCountLayout.setVisibility(View.GONE);
            ((ExpenseSFCShowViewHolder) holder).categoryTextView.setVisibility(View.GONE);
            ((ExpenseSFCShowViewHolder) holder).regionNameViewLayout.setVisibility(View.GONE);

        } else if (screenName.equalsIgnoreCase("dashboard")) {
            ((ExpenseSFCShowViewHolder) holder).location1TextView.setText(expenseApprovalClaimDetailsModelList.get(0).getLstMonthwiseExpense().getLstMonthlySFCDetails().get(position).getFromPlace());
            ((ExpenseSFCShowViewHolder) holder).location2TextView.setText(expenseApprovalClaimDetailsModelList.get(0).getLstMonthwiseExpense().getLstMonthlySFCDetails().get(position).getToPlace());
            ((ExpenseSFCShowViewHolder) holder).distanceTextView.setText(String.valueOf(expenseApprovalClaimDetailsModelList.get(0).getLstMonthwiseExpense().getLstMonthlySFCDetails().get(position).getDistance()));
            ((ExpenseSFCShowViewHolder) holder).visitAndActualCountLayout.setVisibility(View.VISIBLE);
            ((ExpenseSFCShowViewHolder) holder).categoryTextView.setVisibility(View.VISIBLE);
            ((ExpenseSFCShowViewHolder) holder).regionNameViewLayout.setVisibility(View.VISIBLE);
            ((ExpenseSFCShowViewHolder) holder).visitCountTextView.setText(String.valueOf(expenseApprovalClaimDetailsModelList.get(0).getLstMonthwiseExpense().getLstMonthlySFCDetails().get(position).getSFCVisitCount()));
            ((ExpenseSFCShowViewHolder) holder).actualCountTextView.setText(String.valueOf(expenseApprovalClaimDetailsModelList.get(0).getLstMonthwiseExpense().getLstMonthlySFCDetails().get(position).getActualVisitCount()));
            ((ExpenseSFCShowViewHolder) holder).exceedTextView.setText( expenseApprovalClaimDetailsModelList.get(0).getLstMonthwiseExpense().getLstMonthlySFCDetails().get(position).getTrend());
            ((ExpenseSFCShowViewHolder) holder).categoryTextView.setText(expenseApprovalClaimDetailsModelList.get(0).getLstMonthwiseExpense().getLstMonthlySFCDetails().get(position).getCategory());
            ((ExpenseSFCShowViewHolder) holder).regionName.setText(expenseApprovalClaimDetailsModelList.get(0).getLstMonthwiseExpense().getLstMonthlySFCDetails().get(position).getRegion_Name());

        }

    }


    /**
     * Returns the size of the same list onBindViewHolder indexes for screenName, because
     * RecyclerView binds positions 0 to count minus 1 against it; for example, three TP SFC
     * entries give positions 0, 1 and 2. Every mode reads element 0 of its outer list, so that
     * list needs at least one model.
     */
    @Override
    public int getItemCount() {
        if (screenName.equalsIgnoreCase("tp_sfc_details")) {
            return expenseApprovalClaimDetailsMonthlyModelList.get(0).getLstTPSfcDetails().size();
        } else if (screenName.equalsIgnoreCase("dcr_sfc_details")) {
            return expenseApprovalClaimDetailsMonthlyModelList.get(0).getLstDcrSfcDetails().size();
        } else if (screenName.equalsIgnoreCase("dashboard")) {
            return expenseApprovalClaimDetailsModelList.get(0).getLstMonthwiseExpense().getLstMonthlySFCDetails().size();

        } else {
            // Any unknown screen name, including the empty default, shows no rows.
            return 0;
        }
    }


    /**
     * Caches the row's text views and two group views once per holder. regionNameViewLayout and
     * visitAndActualCountLayout are kept as plain Views because only their visibility is changed.
     */
    public class ExpenseSFCShowViewHolder extends RecyclerView.ViewHolder {

        public TextView location1TextView, location2TextView,distanceTextView,KMTextView,regionName,visitCountTextView,actualCountTextView,exceedTextView,categoryTextView;
        public View regionNameViewLayout,visitAndActualCountLayout;


        public ExpenseSFCShowViewHolder(View view) {
            super(view);
            location1TextView = (TextView) view.findViewById(R.id.tv_1);
            location2TextView = (TextView) view.findViewById(R.id.tv_2);
            distanceTextView = (TextView) view.findViewById(R.id.tv_distance);
            KMTextView = (TextView) view.findViewById(R.id.tv_distance_KM);
            regionName = (TextView) view.findViewById(R.id.region_Name);
            regionNameViewLayout = view.findViewById(R.id.regionName_layout);
            visitAndActualCountLayout = view.findViewById(R.id.visit_actual_count_view);
            visitCountTextView = (TextView) view.findViewById(R.id.visit_count_value_textView);
            actualCountTextView = (TextView) view.findViewById(R.id.actual_count_value_textView);
            exceedTextView = (TextView) view.findViewById(R.id.exceed_text);
            categoryTextView = (TextView) view.findViewById(R.id.category_text);

        }

    }

    /**
     * The id is the position itself, so ids track row order rather than the entry shown in the
     * row.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Each position is its own view type, so a recycled holder is reused only for the same
     * position number. onCreateViewHolder ignores the type.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }
}
