/*
 * Shows the competitor products and quantities recorded against one own product in a chemist's
 * RCPA entry for a day. onCreate reads the own product, visit and DCR identifiers from the intent
 * and picks either a local database lookup or a report lookup by DCR code.
 * getChemistCompProdDetails registers a result callback on the repository before starting either
 * lookup. The callback filters the rows to the selected own product and hands them to
 * bindCompetitorProductDetails, which adds one row view per competitor.
 */
package com.belvotec.pevonia.reports;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvotec.pevonia.R;
import com.belvotec.pevonia.RootActivity;
import com.belvotec.pevonia.db.DCRChemistDayRCPACompetitorRepository;
import com.belvotec.pevonia.models.DCRChemistDayRCPACompetitor;
import com.belvotec.pevonia.models.DCRChemistVisit;
import com.belvotec.pevonia.models.DCRChemsitDayRCPAOwn;

import java.util.ArrayList;
import java.util.List;

public class ViewChemistDayCompetitorDetailsActivity extends RootActivity {

    /**
     * Made visible when there is nothing to list: no own product in offline mode, a null or empty
     * result, or no row matching the own product.
     */
    TextView mChemistCompProdEmptyList;

    private String mDCR_Code;
    /**
     * mOnlineRequired is 0 for the local database lookup and 1 for the report lookup, and it is
     * set only in onCreate.
     */
    private int mDCRId, mVisitId, mChemistVisitId, mOnlineRequired = 0;
    public String mUserCode;
    DCRChemsitDayRCPAOwn dcrChemsitDayRCPAOwn;

    DCRChemistVisit dcrChemistVisit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setMainContentView(R.layout.activity_view_chemist_competitor_details);
        mChemistCompProdEmptyList = (TextView) findViewById(R.id.txtView_comp_prod_empty_list);

        // The identifiers are read only when the own product extra is present. Otherwise the ids
        // stay 0 and mDCR_Code stays null, which keeps the lookup offline and ends in the empty
        // label.
        if (getIntent().getSerializableExtra("ChemistDayRCPAOwnList") != null) {
            dcrChemsitDayRCPAOwn = (DCRChemsitDayRCPAOwn) getIntent().getSerializableExtra("ChemistDayRCPAOwnList");
            dcrChemistVisit = (DCRChemistVisit) getIntent().getSerializableExtra(getString(R.string.chemist_visits));
            mDCRId = getIntent().getIntExtra("DCRId", 0);
            mVisitId = getIntent().getIntExtra("VisitId", 0);
            mChemistVisitId = getIntent().getIntExtra("ChemistVisitId", 0);
            mDCR_Code = getIntent().getStringExtra("DCR_Code");
        }

        // A DCR id of -1, or a 0 id together with a DCR code, switches to the report lookup by
        // code. Example: DCRId 0 with DCR_Code set gives mOnlineRequired 1, while DCRId 12 gives
        // 0.
        if (mDCRId == -1 || (mDCRId == 0 && !TextUtils.isEmpty(mDCR_Code))){
            mDCR_Code = getIntent().getStringExtra("DCR_Code");
            mOnlineRequired = 1;
        }

        mUserCode = getIntent().getStringExtra("userCode");

        getChemistCompProdDetails();
    }

    private void getChemistCompProdDetails() {

        DCRChemistDayRCPACompetitorRepository dcrChemistDayRCPACompetitorRepository = new DCRChemistDayRCPACompetitorRepository(this);
        // The callback is registered before either query below starts, so the query's result has a
        // listener to reach.
        dcrChemistDayRCPACompetitorRepository.setGetDCRChemistRcpaCompetitor(new DCRChemistDayRCPACompetitorRepository.GetDCRChemistDayRcpaCompetitor() {
            @Override
            public void GetDCRChemistDayRcpaCompetitorSuccess(List<DCRChemistDayRCPACompetitor> dcrChemistDayRcpaCompetitors) {
                if (dcrChemistDayRcpaCompetitors != null) {
                    if (dcrChemistDayRcpaCompetitors.size() > 0) {
                        List<DCRChemistDayRCPACompetitor> dcrChemsitDayRCPAOwnList = new ArrayList<>();
                        for (DCRChemistDayRCPACompetitor dcrChemistDayRcpaData : dcrChemistDayRcpaCompetitors) {
                            // Keeps only the competitors of the selected own product, copying just
                            // the name and quantity into new objects. Example: rows with own
                            // product ids 5, 5 and 7 against own product 5 give a list of two. In
                            // the report lookup a null own product matches nothing, so the empty
                            // label is shown.
                            if (dcrChemsitDayRCPAOwn != null && dcrChemistDayRcpaData.getChemist_RCPA_OWN_Product_Id() == dcrChemsitDayRCPAOwn.getChemist_RCPA_OWN_Product_Id()) {
                                DCRChemistDayRCPACompetitor dcrChemistDayRCPACompetitor = new DCRChemistDayRCPACompetitor();
                                dcrChemistDayRCPACompetitor.setCompetitor_Product_Name(dcrChemistDayRcpaData.getCompetitor_Product_Name());
                                dcrChemistDayRCPACompetitor.setQty(dcrChemistDayRcpaData.getQty());
                                dcrChemsitDayRCPAOwnList.add(dcrChemistDayRCPACompetitor);
                            }
                        }
                        if (dcrChemsitDayRCPAOwnList.size() > 0) {
                            bindCompetitorProductDetails(dcrChemsitDayRCPAOwnList);
                        } else
                            mChemistCompProdEmptyList.setVisibility(View.VISIBLE);

                    } else
                        mChemistCompProdEmptyList.setVisibility(View.VISIBLE);
                } else
                    mChemistCompProdEmptyList.setVisibility(View.VISIBLE);
            }

            // Failures are ignored, so the empty label stays hidden and no rows are added.
            @Override
            public void GetDCRChemistDayRcpaCompetitorFailure(String errorMsg) {

            }
        });
        // Offline with no own product there is nothing to query by, so the empty label is shown
        // without calling the repository.
        if (mOnlineRequired == 0 && dcrChemsitDayRCPAOwn == null)
            mChemistCompProdEmptyList.setVisibility(View.VISIBLE);
        else if (mOnlineRequired == 0)//online flag
            dcrChemistDayRCPACompetitorRepository.getRCPACompetitorListDCRIdANDVisitIdFromDB(mDCRId, mChemistVisitId, dcrChemsitDayRCPAOwn.getProduct_Code(), dcrChemsitDayRCPAOwn.getChemist_RCPA_OWN_Product_Id());
        else
            dcrChemistDayRCPACompetitorRepository.getRCPACompetitorListForReport(mDCR_Code, mVisitId,mUserCode,mDCRId,mChemistVisitId,mOnlineRequired);

    }

    /**
     * Inflates one row per competitor into the details container. The competitor name goes in the
     * own_product field, and the quantity followed by " Units" goes in the count field. Rows are
     * appended after whatever the container already holds.
     */
    private void bindCompetitorProductDetails(List<DCRChemistDayRCPACompetitor> dcrChemistDayRCPACompetitorList) {
        LinearLayout linearLayout = (LinearLayout) findViewById(R.id.chemist_competitor_details_ll);
        LayoutInflater layoutInflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (dcrChemistDayRCPACompetitorList != null) {
            for (DCRChemistDayRCPACompetitor dcrChemistDayRCPACompetitor : dcrChemistDayRCPACompetitorList) {
                View v = layoutInflater.inflate(R.layout.activity_chemist_rcpa_report, null);
                TextView mOwnProduct = (TextView) v.findViewById(R.id.own_product);
                TextView mOwnProductCount = (TextView) v.findViewById(R.id.own_product_count);
                mOwnProduct.setText(dcrChemistDayRCPACompetitor.getCompetitor_Product_Name());
                mOwnProductCount.setText(dcrChemistDayRCPACompetitor.getQty() + " Units");
                linearLayout.addView(v);
            }
        }
    }

    /**
     * The toolbar's home button closes the screen, and other items go to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
