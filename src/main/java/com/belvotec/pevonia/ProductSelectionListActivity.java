/*
 * Picker screen that lists either competitor companies or competitor products, chosen by the
 * IS_FROM intent extra. The mode flag decides the action-bar title, which repository query runs,
 * which name each row shows, and which result extras are returned. In product mode, products
 * already recorded for the current DCR, doctor visit, sale product and competitor are marked
 * selected. Those rows are highlighted and do not respond to taps. Tapping an unselected row
 * returns its name and code through setResult and finishes the activity. Each repository callback
 * is registered before the query whose result it receives.
 */
package com.belvotec.pevonia;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.belvotec.pevonia.db.CompetitorProductsRepository;
import com.belvotec.pevonia.db.DCRDetailedProductsRepository;
import com.belvotec.pevonia.models.CompetitorProducts;
import com.belvotec.pevonia.preference.PreferenceUtils;

import java.util.List;

import javax.annotation.Nullable;

public class ProductSelectionListActivity extends RootActivity {
    private static final LogTracer LOG_TRACER = LogTracer.instance(ProductSelectionListActivity.class);

    /**
     * Filled by the generated ViewBinder during ButterKnife.bind. If the layout lacks
     * recycler_view, the field stays null and setLayoutManager in onCreate throws. The catch block
     * there then logs the error.
     */
    @Nullable
    EmptyRecyclerView emptyRecyclerView;
    ProductSelectionListAdapter productListAdapter;

    boolean isFromCompMater = false;
    CompetitorProductsRepository competitorProductsRepository;
    DCRDetailedProductsRepository dcrDetailedProductsRepository;
    String salesProductCode;
    TextView emptyView;
    /**
     * These two values are passed as the result code of setResult. The caller tells a competitor
     * pick (100) from a product pick (101) by resultCode, not by request code.
     */
    int COMP_REQUEST_CODE = 100;
    int PRODUCT_REQUEST_CODE = 101;
    int selectedCompetitorCode;
    boolean isFromCompProductMater;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setMainContentView(R.layout.activity_product_selection_list);
        // Binding needs the content view to be in place, so it follows setMainContentView.
        ButterKnife.bind(this);
        try {


            competitorProductsRepository = new CompetitorProductsRepository(ProductSelectionListActivity.this);
            // true selects competitor mode. A missing extra defaults to false, which is product
            // mode.
            isFromCompMater = getIntent().getBooleanExtra("IS_FROM", false);
            salesProductCode = getIntent().getStringExtra("sale_product_obj");
            // A missing competitor code defaults to 0. That value is then used for both the
            // product master query and the saved-product lookup.
            selectedCompetitorCode = getIntent().getIntExtra("COMPETITOR_CODE", 0);
            emptyView = (TextView) findViewById(R.id.emptyView);
            dcrDetailedProductsRepository = new DCRDetailedProductsRepository(ProductSelectionListActivity.this);
            LinearLayoutManager llm=new LinearLayoutManager(ProductSelectionListActivity.this);
            emptyRecyclerView.setLayoutManager(llm);
            // The title depends on isFromCompMater, so this must run after the extra is read
            // above.
            setUpActionBar();

            if (isFromCompMater){
                getCompetitorName();
            }else {
                getProductName();
            }
        }catch (Exception e)
        {
            LOG_TRACER.e("ProductSelectionListActivity", "ON_CREATE", "ProductSelection_PRODUCT_ADD", "", "Error : " + Log.getStackTraceString(e).toString(), ProductSelectionListActivity.this);
        }

    }


    /**
     * Loads the product master for selectedCompetitorCode. On success it fetches the products
     * already saved for the current DCR and doctor visit, then flags each master product whose
     * code matches a saved one. For example, master codes A, B and C with a saved code "b" mark
     * only B, because the comparison ignores case. Every saved entry is checked against every
     * master entry, so duplicates on either side only set the same flag again.
     */
    private void getProductName() {

        competitorProductsRepository.SetCompetitorProductsCB(new CompetitorProductsRepository.GetCompetitorProductsListnerCB() {
            @Override
            public void GetCompetitorProductsSuccessCB(List<CompetitorProducts> competitorProductsList) {
                if (competitorProductsList != null && competitorProductsList.size() > 0) {
                    List<CompetitorProducts> competitorProducts = dcrDetailedProductsRepository.getCompetitorProductBasedOn(PreferenceUtils.getDCRId(ProductSelectionListActivity.this),
                            PreferenceUtils.getDoctorVisitId(ProductSelectionListActivity.this),
                            salesProductCode, selectedCompetitorCode);
                    if (competitorProducts != null && competitorProducts.size() > 0) {
                        for (CompetitorProducts competitorProduct : competitorProducts) {
                            for (CompetitorProducts product : competitorProductsList) {
                                // A master product with a null code throws NullPointerException
                                // here.
                                if (product.getProduct_Code().equalsIgnoreCase(competitorProduct.getProduct_Code())) {
                                    product.setIsSelected(true);
                                }
                            }
                        }
                    }
                    // The adapter is bound whether or not any product matched.
                    onBindAdapter(competitorProductsList);
                } else {
                    emptyView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void GetCompetitorProductsFailureCB(String error) {

            }
        });
        competitorProductsRepository.getCompetitorProductMater(selectedCompetitorCode);

    }

    /**
     * Hides the empty view and replaces any earlier adapter with one over the given list.
     */
    private void onBindAdapter(List<CompetitorProducts> competitorProductsList) {
        emptyView.setVisibility(View.GONE);
        productListAdapter=new ProductSelectionListAdapter(competitorProductsList,ProductSelectionListActivity.this);
        emptyRecyclerView.setAdapter(productListAdapter);

    }

    /**
     * Competitor mode marks nothing as selected, so every row can be tapped.
     */
    private void getCompetitorName() {
        competitorProductsRepository.SetCompetitorProductsCB(new CompetitorProductsRepository.GetCompetitorProductsListnerCB() {
            @Override
            public void GetCompetitorProductsSuccessCB(List<CompetitorProducts> competitorProductsList) {
                if (competitorProductsList != null && competitorProductsList.size() > 0) {
                    onBindAdapter(competitorProductsList);
                } else {
                    emptyView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void GetCompetitorProductsFailureCB(String error) {

            }
        });
        competitorProductsRepository.getCompetitorMater();
    }

    private void setUpActionBar() {
        if (isFromCompMater) {
            getSupportActionBar().setTitle("Competitor Company Name");
        } else {
            getSupportActionBar().setTitle("Competitor Product Name");
        }

    }

    /**
     * The home/up button behaves like back. Every menu item is reported as handled, because the
     * method always returns true.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * Reads isFromCompMater from the enclosing activity on every bind and tap, so the rows follow
     * the activity's mode.
     */
    private class ProductSelectionListAdapter extends RecyclerView.Adapter<ProductSelectionListAdapter.ViewHolder> {
        public ProductSelectionListActivity mContext;
        private List<CompetitorProducts> competitorProductsList;

        public ProductSelectionListAdapter(List<CompetitorProducts> competitorProductsList, ProductSelectionListActivity mContext) {
            this.competitorProductsList = competitorProductsList;
            this.mContext = mContext;

        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.activity_details_list_items, parent, false);
            ViewHolder vh = new ViewHolder(v);
            return vh;
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            final CompetitorProducts competitorProducts = competitorProductsList.get(position);
            // Recycled holders may carry a previous row's highlight. Both branches therefore set
            // the indicator and background explicitly, with unselected rows restored to the
            // defaults captured in ViewHolder.
            if (competitorProducts.isSelected()){
                holder.selectedIndicator.setVisibility(View.VISIBLE);
                holder.headerParent.setBackgroundResource(R.color.light_gray);
            } else {
                holder.selectedIndicator.setVisibility(holder.defaultIndicatorVisibility);
                holder.headerParent.setBackgroundDrawable(holder.defaultBackground);
            }
            if (isFromCompMater) {
                holder.activityName.setText(competitorProducts.getCompetitor_Name());
            } else {
                holder.activityName.setText(competitorProducts.getProduct_Name());
            }
            holder.headerParent.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Taps on selected rows are ignored, so an item already recorded cannot be
                    // returned again.
                    if (isFromCompMater) {
                        if (!competitorProducts.isSelected()){
                            Intent intent = new Intent();
                            intent.putExtra("COMPETITOR_NAME", competitorProducts.getCompetitor_Name());
                            intent.putExtra("COMPETITOR_CODE", competitorProducts.getCompetitor_Code());
                            // finish returns control to the caller with the result set just before
                            // it.
                            setResult(COMP_REQUEST_CODE, intent);
                            finish();
                        }
                    } else {
                        if (!competitorProducts.isSelected()) {
                            Intent intent = new Intent();
                            intent.putExtra("PRODUCT_NAME", competitorProducts.getProduct_Name());
                            intent.putExtra("PRODUCT_CODE", competitorProducts.getProduct_Code());
                            setResult(PRODUCT_REQUEST_CODE, intent);
                            finish();
                        }

                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return competitorProductsList.size();
        }

        /**
         * The background and indicator visibility are captured at construction, before any bind
         * changes them. This lets onBindViewHolder restore unselected rows to the layout's own
         * look.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {
            LinearLayout headerParent;
            TextView activityName;
            ImageView selectedIndicator;
            Drawable defaultBackground;
            int defaultIndicatorVisibility;

            public ViewHolder(View itemView) {
                super(itemView);
                headerParent = (LinearLayout) itemView.findViewById(R.id.headerParent);
                activityName = (TextView) itemView.findViewById(R.id.activityName);
                selectedIndicator = (ImageView) itemView.findViewById(R.id.selectedIndicator);
                defaultBackground = headerParent.getBackground();
                defaultIndicatorVisibility = selectedIndicator.getVisibility();
            }
        }
    }
}
