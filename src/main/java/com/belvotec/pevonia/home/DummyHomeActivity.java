/*
 * Shows a screen of six buttons, each of which opens one data-entry screen with a plain Intent
 * that carries no extras. The layout is set through setMainContentView, inherited from
 * RootActivity, before the buttons are looked up and given click listeners. The screens it opens
 * share no state with it, and each click starts a new activity on top of this one.
 */
package com.belvotec.pevonia.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.belvotec.pevonia.R;
import com.belvotec.pevonia.RootActivity;
import com.belvotec.pevonia.dcr.doctorVisit.DoctorVisitDetailsActivity;
import com.belvotec.pevonia.dcr.expenses.AddExpensesActivity;
import com.belvotec.pevonia.dcr.header.AddAccompanistActivity;
import com.belvotec.pevonia.dcr.header.AddTravelDetailsActivity;
import com.belvotec.pevonia.dcr.header.FieldRCPAWorkDetailsActivity;
import com.belvotec.pevonia.dcr.stockiestVisit.StockiestVisitsActivity;

public class DummyHomeActivity extends RootActivity{

    /**
     * These are held as fields only so onCreate can wire their listeners, and no other method
     * reads them.
     */
    Button accompanist,workPlace,travelPlace,doctorVisitDetails,stockiestVisit,addExpenses;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setMainContentView(R.layout.activity_dummy_home);

        // findViewById returns null when an id is not in the current layout, and the
        // setOnClickListener calls below would then throw NullPointerException, so these ids must
        // stay in step with activity_dummy_home.
        accompanist=(Button)findViewById(R.id.accompanist);
        workPlace=(Button)findViewById(R.id.workplace);
        travelPlace=(Button)findViewById(R.id.travelplace);
        doctorVisitDetails=(Button)findViewById(R.id.doctorVisit);
        stockiestVisit=(Button)findViewById(R.id.stockiestVisit);
        addExpenses=(Button)findViewById(R.id.addExpenses);

        accompanist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each listener builds an explicit Intent with this activity as context and adds
                // nothing to it, so any extra the target screen reads from its Intent is absent
                // when it is opened from here.
                Intent i = new Intent(DummyHomeActivity.this, AddAccompanistActivity.class);
                startActivity(i);
            }
        });
        workPlace.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(DummyHomeActivity.this, FieldRCPAWorkDetailsActivity.class);
                startActivity(i);
            }
        });
        travelPlace.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(DummyHomeActivity.this, AddTravelDetailsActivity.class);
                startActivity(i);
            }
        });
        doctorVisitDetails.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(DummyHomeActivity.this, DoctorVisitDetailsActivity.class);
                startActivity(i);
            }
        });
        stockiestVisit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(DummyHomeActivity.this, StockiestVisitsActivity.class);
                startActivity(i);
            }
        });
        addExpenses.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(DummyHomeActivity.this, AddExpensesActivity.class);
                startActivity(i);
            }
        });
    }
}
