/*
 * Lists the competitor products recorded for the current DCR, doctor visit and selected detailed
 * product, and lets the user add, modify or remove them. Each time the screen resumes,
 * getCompetitorProductBasedOn queries DCRDetailedProductsRepository using keys held in
 * PreferenceUtils. onBindCompetitorDetails then rebuilds one card per row in mContainerView.
 * Adding and modifying both hand off to AddCompetitorActivity, and whatever it saves appears when
 * onResume reloads on return. Removing deletes through the repository and reloads at once.
 * onBackPressed reports a result whose code depends on isFromAddComp.
 */
package com.belvotec.pevonia;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.belvotec.pevonia.db.DCRDetailedProductsRepository;
import com.belvotec.pevonia.models.CompetitorProducts;
import com.belvotec.pevonia.preference.PreferenceUtils;

import java.util.ArrayList;
import java.util.List;

public class CompetitorProductModifyListActivity extends RootActivity {
    /**
     * Replaced wholesale on every reload; it is null or empty when the repository finds nothing.
     */
    List<CompetitorProducts> competitorProductsList = new ArrayList<>();
    LinearLayout mContainerView;
    TextView emptyview;
    String salesProductCode, doctorCode;
    boolean isFromAddComp;
    DCRDetailedProductsRepository dcrDetailedProductsRepository;
    int selectedProductPosition;
    /**
     * Sent as the result code, not a request code, when leaving by back outside the add flow.
     */
    int COMPETITOR_REQUEST_CODE = 100;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setMainContentView(R.layout.activity_competitor_product_modify_list);
        if(getIntent()!=null){
            salesProductCode = getIntent().getStringExtra("sale_product_obj");
            // Chooses between the two result shapes in onBackPressed; it defaults to false.
            isFromAddComp = getIntent().getBooleanExtra("IS_FROM",false);
            if(getIntent().getStringExtra("")!=null)
            doctorCode =  getIntent().getStringExtra("");
        }
        setUpActionBar();
        mContainerView = (LinearLayout) findViewById(R.id.competitor_details_layout);
        emptyview = (TextView) findViewById(R.id.empty_view_text);
        dcrDetailedProductsRepository = new DCRDetailedProductsRepository(this);
        // Defaults to 0 when absent; it is passed through to every AddCompetitorActivity launch
        // and returned on back.
        selectedProductPosition = getIntent().getIntExtra("SELECTED_POSITION_ITEM", 0);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater menuInflater = getMenuInflater();
        // Reuses a shared menu resource, so only the add item is made visible below.
        menuInflater.inflate(R.menu.menu_auth_customer, menu);
        MenuItem add = menu.findItem(R.id.add);
        MenuItem search = menu.findItem(R.id.search);
        MenuItem calender = menu.findItem(R.id.calender);
        MenuItem reviewedHistory = menu.findItem(R.id.reviewedHistory);
        add.setVisible(true);
        search.setVisible(false);
        calender.setVisible(false);
        reviewedHistory.setVisible(false);
        add.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                Intent intent = new Intent(CompetitorProductModifyListActivity.this, AddCompetitorActivity.class);
                intent.putExtra("sale_product_obj",salesProductCode);
                if(!TextUtils.isEmpty(doctorCode))
                intent.putExtra("",doctorCode);
                intent.putExtra("IS_FROM_COMP_PRODUCT_MASTER_MODIFY_ADDITION",true);
                intent.putExtra("SELECTED_POSITION_ITEM", selectedProductPosition);
                // Returning false leaves the click unconsumed, so onOptionsItemSelected also runs;
                // it does nothing for this id.
                startActivityForResult(intent,98);
                return false;
            }
        });
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading here rather than in onCreate is what shows rows added or changed in
        // AddCompetitorActivity after returning.
        getCompetitorProductBasedOn();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Home goes through onBackPressed so the same result is set as for the hardware back key.
        // Every item returns true.
        if (id == android.R.id.home)
            onBackPressed();
        return true;
    }

    @Override
    public void onBackPressed() {
        if (isFromAddComp) {
            // setResult must come before super.onBackPressed, which finishes the activity and
            // fixes the result.
            setResult(99);
        } else {
            Intent intent = new Intent();
            intent.putExtra("SELECTED_POSITION_ITEM", selectedProductPosition);
            setResult(COMPETITOR_REQUEST_CODE, intent);
        }
        super.onBackPressed();
    }

    private void getCompetitorProductBasedOn() {
        dcrDetailedProductsRepository = new DCRDetailedProductsRepository(this);
        // The query is keyed by the detailed product code stored in preferences, while removal
        // below uses salesProductCode from the intent.
        competitorProductsList = dcrDetailedProductsRepository.getCompetitorProductBasedOn(PreferenceUtils.getDCRId(this),PreferenceUtils.getDoctorVisitId(this),PreferenceUtils.getSelectedDetailedProductCode(this));
        if (competitorProductsList != null && competitorProductsList.size() > 0) {
            onBindCompetitorDetails();
        }else {
            // Old cards are cleared before the empty view is shown, so a list emptied by a removal
            // does not leave stale rows.
            mContainerView.removeAllViews();
            emptyview.setVisibility(View.VISIBLE);
        }
    }

    private void onBindCompetitorDetails() {
        // Clearing first keeps repeated reloads from stacking duplicate cards.
        mContainerView.removeAllViews();
        final LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        emptyview.setVisibility(View.GONE);
        for (final CompetitorProducts competitorProducts : competitorProductsList) {
            View rowView = inflater.inflate(R.layout.followup_modify_list_items_layout, null);
            CardView followupDetailsCardView = (CardView) rowView.findViewById(R.id.followups_details_cv);
            final TextView followupName = (TextView) rowView.findViewById(R.id.followup_name);
            final TextView followupDetails = (TextView) rowView.findViewById(R.id.followup_details);
            Button followupDetailsRemove = (Button) rowView.findViewById(R.id.followups_details_remove);
            Button followupDetailsModify = (Button) rowView.findViewById(R.id.followups_details_modify);

            String companyName = (TextUtils.isEmpty(competitorProducts.getCompetitor_Name())) ? "NA" : competitorProducts.getCompetitor_Name();
            String productName = (TextUtils.isEmpty(competitorProducts.getProduct_Name())) ? "NA" : competitorProducts.getProduct_Name();
            // Non-positive numbers display as NA. A product "X" with value 0 and probability 0
            // shows "X | NA | NA".
            String unit = (competitorProducts.getValue() > 0) ? String.valueOf(competitorProducts.getValue()) : "NA";
            String probability = (competitorProducts.getProbability() > 0) ? String.valueOf(competitorProducts.getProbability()) : "NA";
            followupName.setText(companyName);
            followupDetails.setText(productName + " | " + unit + " | " + probability);

            followupDetailsModify.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Launched with startActivity, not for a result, so the change is seen only
                    // through the reload in onResume.
                    Intent intent = new Intent(CompetitorProductModifyListActivity.this, AddCompetitorActivity.class);
                    intent.putExtra("DoctorVisitModify", true);
                    intent.putExtra("sale_product_obj", salesProductCode);
                    intent.putExtra("PRODUCT_CODE", competitorProducts.getProduct_Code());
                    intent.putExtra("COMPETITOR_CODE", competitorProducts.getCompetitor_Code());
                    intent.putExtra("", doctorCode);
                    intent.putExtra("SELECTED_POSITION_ITEM", selectedProductPosition);
                    // The selected and modify codes and names are written to preferences as well
                    // as to the intent extras, for screens that read them from there.
                    PreferenceUtils.setSelectedCompetitorCode(CompetitorProductModifyListActivity.this, competitorProducts.getCompetitor_Code());
                    PreferenceUtils.setSelectedProductCode(CompetitorProductModifyListActivity.this, competitorProducts.getProduct_Code());
                    PreferenceUtils.setSelectedCompetitorName(CompetitorProductModifyListActivity.this, competitorProducts.getCompetitor_Name());
                    PreferenceUtils.setSelectedProductName(CompetitorProductModifyListActivity.this, competitorProducts.getProduct_Name());
                    PreferenceUtils.setModifyCompetitorCode(CompetitorProductModifyListActivity.this,competitorProducts.getCompetitor_Code());
                    PreferenceUtils.setModifyProductCode(CompetitorProductModifyListActivity.this,competitorProducts.getProduct_Code());
                    startActivity(intent);
                }
            });

            followupDetailsRemove.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    final AlertDialog.Builder builder = new AlertDialog.Builder(CompetitorProductModifyListActivity.this);
                    builder.setMessage("Do you want to remove this product?");
                    builder.setPositiveButton("YES", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, final int position) {
                            // The row is matched by DCR id, visit id, sale product code and both
                            // competitor and product codes, then the list is reloaded to reflect
                            // the delete.
                            dcrDetailedProductsRepository.deleteCompetitorProduct(PreferenceUtils.getDCRId(CompetitorProductModifyListActivity.this),
                                    PreferenceUtils.getDoctorVisitId(CompetitorProductModifyListActivity.this),
                                    salesProductCode,competitorProducts.getCompetitor_Code(),competitorProducts.getProduct_Code());
                            getCompetitorProductBasedOn();
                            Toast.makeText(getApplicationContext(), "Product Removed Successfully",
                                    Toast.LENGTH_SHORT).show();
                        }
                    });
                    builder.setNeutralButton("Cancel", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Cancel only closes the dialog, and the row stays.
                            hideAlertDialog();
                        }
                    });
                    builder.show();
                }
            });

            mContainerView.addView(rowView);

        }
    }

    private void setUpActionBar() {
        getSupportActionBar().setTitle("Competitor");

    }
}
