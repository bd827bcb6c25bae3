/*
 * Fills the three view fields of ExpenseMonthlyAllowanceActivity and clears them again. bind looks
 * up each view by id in the source through the ButterKnife finder and casts it to that field's
 * type. unbind sets the same three fields to null so the activity stops holding its views.
 */
package com.belvotec.pevonia.dcr.expenseApproval;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.belvotec.pevonia.EmptyRecyclerView;
import com.belvotec.pevonia.R;

public class ExpenseMonthlyAllowanceActivity$$ViewBinder<T extends ExpenseMonthlyAllowanceActivity>
        implements ButterKnife.ViewBinder<T>
{
    @Override
    public void bind(ButterKnife.Finder finder, T activity, Object source)
    {
        // Every lookup is optional, so a missing id does not fail at lookup time; the cast call
        // gets the id and field name for its error text.
        View view = (View)finder.findOptionalView(source, R.id.expense_list_toolbar, null);
        activity.expenseApprovalToolbar = ((Toolbar)finder.castView(view, R.id.expense_list_toolbar, "field 'expenseApprovalToolbar'"));
        view = (View)finder.findOptionalView(source, R.id.expense_claim_recycler_view, null);
        activity.emptyRecyclerView = ((EmptyRecyclerView)finder.castView(view, R.id.expense_claim_recycler_view, "field 'emptyRecyclerView'"));
        view = (View)finder.findOptionalView(source, R.id.empty_expense_approval, null);
        activity.emptyExpenseApprovalTextView = ((TextView)finder.castView(view, R.id.empty_expense_approval, "field 'emptyExpenseApprovalTextView'"));
    }

    @Override
    public void unbind(T activity)
    {
        activity.expenseApprovalToolbar = null;
        activity.emptyRecyclerView = null;
        activity.emptyExpenseApprovalTextView = null;
    }
}
