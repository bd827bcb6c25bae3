/*
 * Shows the competitor details of one detailed product in a list, or an empty message when there
 * are none. onCreate runs three steps in a fixed order: it reads the product from the intent,
 * builds the views and adapter from it, then sets up the toolbar found while building the views.
 * The steps share one try block, so an exception in any step is logged and the later steps are
 * skipped.
 */
package com.belvotec.pevonia.reports;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.belvotec.pevonia.EmptyRecyclerView;
import com.belvotec.pevonia.LogTracer;
import com.belvotec.pevonia.R;
import com.belvotec.pevonia.RootActivity;
import com.belvotec.pevonia.models.CompetitorProducts;
import com.belvotec.pevonia.models.DCRDetailedProducts;

import java.util.ArrayList;
import java.util.List;

public class ViewUserPerDayCompetitorDetailsActivity extends RootActivity {
    /**
     * Logger for errors caught during onCreate.
     */
    private static final LogTracer LOG_TRACER = LogTracer.instance(ViewUserPerDayCompetitorDetailsActivity.class);


    private Toolbar toolbar;

    private ViewUserPerDataCompetitorDetailsAdapter viewUserPerDataCompetitorDetailsAdapter;
    private EmptyRecyclerView competitorEmptyRecyclerView;
    private TextView emptyTextView;
    /**
     * Starts as an empty object but is replaced by the intent extra, which is null when the extra
     * is absent.
     */
    private DCRDetailedProducts dcrDetailedProducts = new DCRDetailedProducts();
    List<CompetitorProducts> finalCompetitorProducts = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_user_per_day_competitor_details_layout);
        // getIntentData must run first because initializeView reads the product. initializeView
        // must come before setUpActionBar because it looks up the toolbar.
        try {
            getIntentData();
            initializeView();
            setUpActionBar();

        }catch (Exception e)
        {
            // If the extra is missing, the product is null and the first list access throws. The
            // exception lands here and is logged with its stack trace, and the toolbar is never
            // set up.
            LOG_TRACER.e("ViewUserPerDayCompetitorDetailsActivity","ON_CREATE","Competitor_Details","","Error : " + Log.getStackTraceString(e).toString(),this);
        }
    }


    private void getIntentData() {
        if (getIntent() != null) {
            dcrDetailedProducts = (DCRDetailedProducts) getIntent().getSerializableExtra("competitor_product_model");
        }
    }

    private void initializeView() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        emptyTextView = (TextView) findViewById(R.id.empty_textView);
        competitorEmptyRecyclerView = (EmptyRecyclerView) findViewById(R.id.empty_recycler_view);

        // With at least one competitor, the list is shown and given an adapter over the same
        // product; otherwise only the empty text is shown.
        if (dcrDetailedProducts.getLstCompetitorDetails().size() > 0) {

            emptyTextView.setVisibility(View.GONE);
            competitorEmptyRecyclerView.setVisibility(View.VISIBLE);
            competitorEmptyRecyclerView.setLayoutManager(new LinearLayoutManager(this));
            viewUserPerDataCompetitorDetailsAdapter = new ViewUserPerDataCompetitorDetailsAdapter(this,dcrDetailedProducts);
            competitorEmptyRecyclerView.setAdapter(viewUserPerDataCompetitorDetailsAdapter);
        } else {
            emptyTextView.setVisibility(View.VISIBLE);
            competitorEmptyRecyclerView.setVisibility(View.GONE);
        }
    }

    private void setUpActionBar() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(getResources().getDrawable(R.mipmap.ic_arrow_back_white_24dp));
        // The title is replaced only when the product has a name; otherwise the default title
        // stays.
        if (dcrDetailedProducts.getProduct_Name() != null) {
            getSupportActionBar().setTitle(dcrDetailedProducts.getProduct_Name());
        }

    }

    /**
     * Home acts as the back button. Every item returns true whether it is handled or not, so none
     * reaches the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
        }
        return true;
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();

    }
}
