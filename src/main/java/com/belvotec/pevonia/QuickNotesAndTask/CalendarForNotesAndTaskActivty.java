package com.belvotec.pevonia.QuickNotesAndTask;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.belvotec.pevonia.R;
import com.belvotec.pevonia.RootActivity;

/**
 * Host of the quick notes and task calendar (NotesAndTaskMonthViewFragment), as CalendarActivity
 * hosts the DCR calendar. The fragment's year dialog reports its spinner here; the year is read
 * when the dialog is submitted, so a selection needs no handling.
 */
public class CalendarForNotesAndTaskActivty extends RootActivity implements AdapterView.OnItemSelectedListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setMainContentView(R.layout.activity_calendar_for_notes_and_task);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.notes_calendar_container, new NotesAndTaskMonthViewFragment())
                    .commit();
        }
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
