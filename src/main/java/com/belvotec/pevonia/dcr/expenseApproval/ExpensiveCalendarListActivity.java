/*
 * Shows four date lists taken from the month-wise expense of the first claim passed in through the
 * intent: field days, attendance days, weekend dates and holidays, each in its own
 * EmptyRecyclerView. onCreate sets the layout, binds the views, reads the claim list from the
 * intent and sets up the toolbar before it builds the adapters, because initUI needs both the
 * bound views and the list. The four inner adapters share the same list reference, row layout and
 * FieldViewHolder, and differ only in which sub-list and date getter they read. Each date is
 * passed to DateHelper.getUserFormat with the pattern yyyy-MM-dd, and the toolbar's home arrow
 * finishes the activity.
 */
package com.belvotec.pevonia.dcr.expenseApproval;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.belvotec.pevonia.API.model.ExpenseApprovalClaimDetailsModel;
import com.belvotec.pevonia.EmptyRecyclerView;
import com.belvotec.pevonia.R;
import com.belvotec.pevonia.RootActivity;
import com.belvotec.pevonia.utils.DateHelper;

import java.util.ArrayList;
import java.util.List;

public class ExpensiveCalendarListActivity extends RootActivity {
    // Views are bound by ExpensiveCalendarListActivity$$ViewBinder
    Toolbar expenseApprovalToolbar;
    /**
     * These fields are package-private so that the binder, which is in the same package, can
     * assign them directly.
     */
    EmptyRecyclerView fieldEmptyRecyclerView;
    EmptyRecyclerView attendanceEmptyRecyclerView;
    EmptyRecyclerView weekEndEmptyRecyclerView;
    EmptyRecyclerView holidaysEmptyRecyclerView;
    FieldAdapter fieldAdapter;
    AttendanceAdapter attendanceAdapter;
    WeekEndAdapter weekEndAdapter;
    HolidaysAdapter holidaysAdapter;
    /**
     * Starts as an empty list and is replaced by the intent's list in getIntentData. The adapters
     * keep whatever reference this field holds when initUI runs, so reassigning it later would not
     * reach them.
     */
    List<ExpenseApprovalClaimDetailsModel> expenseApprovalClaimDetailsModelList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_expensive_calendar_layout);
        // Binding has to follow setContentView, because the binder searches the layout that was
        // just set, and has to precede setUpToolbar and initUI, which use the bound fields.
        ButterKnife.bind(this);
        // Reading the intent before initUI means the adapters receive the passed list rather than
        // the initial empty one.
        getIntentData();
        setUpToolbar();
        initUI();
    }
    private void getIntentData() {

        // Without extras the empty list stays in place. Every adapter reads element 0, so the list
        // must hold at least one claim by the time the lists are laid out.
        if (getIntent().getExtras() != null) {
            // The extra is cast to a list of claims without a type check. If extras exist but this
            // key does not, getSerializableExtra returns null and the field becomes null.
            expenseApprovalClaimDetailsModelList = (List<ExpenseApprovalClaimDetailsModel>) getIntent().getSerializableExtra("EXPENSE_APPROVAL_OBJECT");
        }
    }

    private void setUpToolbar() {
        // setSupportActionBar has to come first, because getSupportActionBar refers to this
        // toolbar only after it has been installed.
        setSupportActionBar(expenseApprovalToolbar);
        getSupportActionBar().setTitle(getResources().getString(R.string.expense_calendar_list));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(getResources().getDrawable(R.mipmap.ic_arrow_back_white_24dp));


    }

    /**
     * Gives each of the four lists a vertical LinearLayoutManager and its own adapter, and all
     * four adapters share the same claim list.
     */
    private void initUI() {
        fieldEmptyRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        fieldAdapter = new FieldAdapter(this, expenseApprovalClaimDetailsModelList);
        fieldEmptyRecyclerView.setAdapter(fieldAdapter);
        attendanceEmptyRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        attendanceAdapter = new AttendanceAdapter(this, expenseApprovalClaimDetailsModelList);
        attendanceEmptyRecyclerView.setAdapter(attendanceAdapter);
        weekEndEmptyRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        weekEndAdapter = new WeekEndAdapter(this, expenseApprovalClaimDetailsModelList);
        weekEndEmptyRecyclerView.setAdapter(weekEndAdapter);
        holidaysEmptyRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        holidaysAdapter = new HolidaysAdapter(this, expenseApprovalClaimDetailsModelList);
        holidaysEmptyRecyclerView.setAdapter(holidaysAdapter);

    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            // The home arrow calls hideSoftKeyBoard and then finish, while other items go only to
            // the superclass.
            case android.R.id.home: {
                hideSoftKeyBoard();
                finish();
                break;
            }
        }
        // This is reached for every item, including home after finish has been called, so the
        // superclass also sees the home press.
        return super.onOptionsItemSelected(item);
    }

    /**
     * A single-TextView holder used by all four adapters. It expects R.id.field_list_items in the
     * inflated row, which comes from activity_calendar_list_items.
     */
    public class FieldViewHolder extends RecyclerView.ViewHolder {
        public TextView dateTextView;

        public FieldViewHolder(View itemView) {
            super(itemView);
            dateTextView = (TextView) itemView.findViewById(R.id.field_list_items);
        }
    }

    /**
     * Shows one row per entry of getLstFieldCount in the first claim's month-wise expense,
     * displaying that entry's getDcrActualDate.
     */
    private class FieldAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        List<ExpenseApprovalClaimDetailsModel> expenseApprovalClaimDetailsModelList = new ArrayList<>();
        ExpensiveCalendarListActivity mContext;
        private LayoutInflater layoutInflater;

        public FieldAdapter(ExpensiveCalendarListActivity mContext, List<ExpenseApprovalClaimDetailsModel> expenseApprovalClaimDetailsModelList) {
            this.expenseApprovalClaimDetailsModelList = expenseApprovalClaimDetailsModelList;
            this.mContext = mContext;
            this.layoutInflater = LayoutInflater.from(this.mContext);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Uses the activity's own inflater and passes the parent with attachToRoot set to
            // false, so the row gets the parent's layout params but RecyclerView attaches it
            // itself.
            View v = mContext.getLayoutInflater().inflate(R.layout.activity_calendar_list_items, parent, false);
            FieldViewHolder holder = new FieldViewHolder(v);
            return holder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder1, int position) {
            final FieldViewHolder holder = (FieldViewHolder) holder1;
            // Looks up the entry by position in the first claim on each bind and shows its
            // getDcrActualDate after DateHelper.getUserFormat with the pattern yyyy-MM-dd.
            holder.dateTextView.setText(DateHelper.getUserFormat(expenseApprovalClaimDetailsModelList.get(0).getLstMonthwiseExpense().getLstFieldCount().get(position).getDcrActualDate(), "yyyy-MM-dd"));
        }

        @Override
        public int getItemCount() {

            // The count is the size of the same sub-list that onBindViewHolder indexes, so each
            // bound position falls within it.
            return expenseApprovalClaimDetailsModelList.get(0).getLstMonthwiseExpense().getLstFieldCount().size();
        }
    }

    /**
     * Has the same shape as FieldAdapter but reads getLstAttendanceDays and the getDcrActualDate
     * of each entry.
     */
    private class AttendanceAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        List<ExpenseApprovalClaimDetailsModel> expenseApprovalClaimDetailsModelList = new ArrayList<>();
        ExpensiveCalendarListActivity mContext;
        private LayoutInflater layoutInflater;

        public AttendanceAdapter(ExpensiveCalendarListActivity mContext, List<ExpenseApprovalClaimDetailsModel> expenseApprovalClaimDetailsModelList) {
            this.expenseApprovalClaimDetailsModelList = expenseApprovalClaimDetailsModelList;
            this.mContext = mContext;
            this.layoutInflater = LayoutInflater.from(this.mContext);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = mContext.getLayoutInflater().inflate(R.layout.activity_calendar_list_items, parent, false);
            FieldViewHolder holder = new FieldViewHolder(v);
            return holder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder1, int position) {
            final FieldViewHolder holder = (FieldViewHolder) holder1;
            holder.dateTextView.setText(DateHelper.getUserFormat(expenseApprovalClaimDetailsModelList.get(0).getLstMonthwiseExpense().getLstAttendanceDays().get(position).getDcrActualDate(), "yyyy-MM-dd"));
        }

        @Override
        public int getItemCount() {

            return expenseApprovalClaimDetailsModelList.get(0).getLstMonthwiseExpense().getLstAttendanceDays().size();
        }
    }

    /**
     * Has the same shape as FieldAdapter but reads getLstExpenseWeekendList, whose entries give
     * their date through getDate rather than getDcrActualDate.
     */
    private class WeekEndAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        List<ExpenseApprovalClaimDetailsModel> expenseApprovalClaimDetailsModelList = new ArrayList<>();
        ExpensiveCalendarListActivity mContext;
        private LayoutInflater layoutInflater;

        public WeekEndAdapter(ExpensiveCalendarListActivity mContext, List<ExpenseApprovalClaimDetailsModel> expenseApprovalClaimDetailsModelList) {
            this.expenseApprovalClaimDetailsModelList = expenseApprovalClaimDetailsModelList;
            this.mContext = mContext;
            this.layoutInflater = LayoutInflater.from(this.mContext);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = mContext.getLayoutInflater().inflate(R.layout.activity_calendar_list_items, parent, false);
            FieldViewHolder holder = new FieldViewHolder(v);
            return holder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder1, int position) {
            final FieldViewHolder holder = (FieldViewHolder) holder1;
            holder.dateTextView.setText(DateHelper.getUserFormat(expenseApprovalClaimDetailsModelList.get(0).getLstMonthwiseExpense().getLstExpenseWeekendList().get(position).getDate(), "yyyy-MM-dd"));
        }

        @Override
        public int getItemCount() {

            return expenseApprovalClaimDetailsModelList.get(0).getLstMonthwiseExpense().getLstExpenseWeekendList().size();
        }
    }

    /**
     * Has the same shape as FieldAdapter but reads getLstHolidayList and the getHolidayDate of
     * each entry.
     */
    private class HolidaysAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        List<ExpenseApprovalClaimDetailsModel> expenseApprovalClaimDetailsModelList = new ArrayList<>();
        ExpensiveCalendarListActivity mContext;
        private LayoutInflater layoutInflater;

        public HolidaysAdapter(ExpensiveCalendarListActivity mContext, List<ExpenseApprovalClaimDetailsModel> expenseApprovalClaimDetailsModelList) {
            this.expenseApprovalClaimDetailsModelList = expenseApprovalClaimDetailsModelList;
            this.mContext = mContext;
            this.layoutInflater = LayoutInflater.from(this.mContext);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = mContext.getLayoutInflater().inflate(R.layout.activity_calendar_list_items, parent, false);
            FieldViewHolder holder = new FieldViewHolder(v);
            return holder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder1, int position) {
            final FieldViewHolder holder = (FieldViewHolder) holder1;
            holder.dateTextView.setText(DateHelper.getUserFormat(expenseApprovalClaimDetailsModelList.get(0).getLstMonthwiseExpense().getLstHolidayList().get(position).getHolidayDate(), "yyyy-MM-dd"));
        }

        @Override
        public int getItemCount() {

            // Like the other counts, this reads element 0 of the shared list and then the holiday
            // sub-list of that claim's month-wise expense.
            return expenseApprovalClaimDetailsModelList.get(0).getLstMonthwiseExpense().getLstHolidayList().size();
        }
    }
}
