package com.belvotec.pevonia.calendar;

import android.os.Bundle;
import android.view.MenuItem;

import com.belvotec.pevonia.R;
import com.belvotec.pevonia.RootActivity;

/**
 * Legend of the DCR calendar: the circle colours CustomCalendarView gives each day status and the
 * lock mark of locked leave days.
 */
public class CalendarHelpActivity extends RootActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setMainContentView(R.layout.activity_calendar_help);
        setActionBarTitle("Calendar Help");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
