/*
 * Fills a vertical container with rows of label, current value and previous value once
 * ActivitySummaryRepository calls back with the summary. Rows are added in a fixed order: a header
 * row of month names, four working-day and call-average rows, a heading, then one row per
 * category. Every row is a separately inflated view appended to mContainer; nothing is replaced.
 */
package com.belvotec.pevonia.reports;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvotec.pevonia.R;
import com.belvotec.pevonia.RootActivity;
import com.belvotec.pevonia.db.ActivitySummaryRepository;
import com.belvotec.pevonia.models.ActivitySummaryDetails;
import com.belvotec.pevonia.models.ActivitySummaryModel;

/**
 * Activity summary report: the current month against the previous one, in working days, doctor
 * call averages and doctor visits per category (ActivitySummaryRepository).
 */
public class ActivitySummaryReport extends RootActivity {

    /**
     * Receives every row addRow inflates, in the order of the calls.
     */
    LinearLayout mContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setMainContentView(R.layout.activity_summary_report);
        getSupportActionBar().setTitle("Activity Summary");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        mContainer = (LinearLayout) findViewById(R.id.activity_summary_container);

        // the uploaded days' visits come from the server, so the rows are added once it has answered
        new ActivitySummaryRepository(this).getActivitySummary(new ActivitySummaryRepository.ActivitySummaryCB() {
            @Override
            public void getActivitySummaryCB(ActivitySummaryModel summary) {
                // The blank label makes this the column header: the two month names stand above
                // the current and previous columns.
                addRow("", summary.getCurrentMonth(), summary.getPreviousMonth());
                addRow("Available working days", summary.getCurrentTotalAvailableWorkingDays(), summary.getPreviousTotalAvailableWorkingDays());
                addRow("Actual working days", summary.getCurrentActualWorkingDays(), summary.getPreviousActualWorkingDays());
                addRow("Call average (available days)", summary.getCurrentTotalAvailableCallAvg(), summary.getPreviousTotalAvailableCallAvg());
                addRow("Call average (worked days)", summary.getCrrentActualCallAvg(), summary.getPreviousActualCallAvg());
                // Empty values make this a heading row with no numbers.
                addRow("Doctor visits by category", "", "");
                // One row per category, in the list's own order; an empty list adds no rows.
                for (ActivitySummaryDetails details : summary.getActivitySummaryDetailsList()) {
                    addRow(details.getCategoryName(), details.getCurrentMonthTotal(), details.getPreviousMonthTotal());
                }
                // Only the category list decides the empty view; the rows above stay on screen
                // either way.
                findViewById(R.id.empty_view).setVisibility(summary.getActivitySummaryDetailsList().isEmpty() ? View.VISIBLE : View.GONE);
            }
        });
    }

    /**
     * Takes Object so numbers and strings share one method; String.valueOf turns an int or double
     * into its text, for example 12.5 becomes "12.5".
     */
    private void addRow(String label, Object current, Object previous) {
        // Inflated with the container as parent but not attached (false), so the row gets the
        // container's layout params; addView then attaches it.
        View row = getLayoutInflater().inflate(R.layout.activity_summary_row, mContainer, false);
        ((TextView) row.findViewById(R.id.summary_label)).setText(label);
        ((TextView) row.findViewById(R.id.summary_current)).setText(String.valueOf(current));
        ((TextView) row.findViewById(R.id.summary_previous)).setText(String.valueOf(previous));
        mContainer.addView(row);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The up arrow just closes the report.
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
