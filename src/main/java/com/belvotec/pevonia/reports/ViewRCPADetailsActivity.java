/*
 * Lists the RCPA products recorded for a doctor visit and its chemist visit, with their
 * quantities. onCreate sets the toolbar title and subtitle and reads the visit ids from the
 * intent; when both ids are zero it reads the DCR and visit codes instead. getRCPADetails then
 * registers a callback and asks the repository for the rows. The callback either binds the rows as
 * views or shows the empty label.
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
import com.belvotec.pevonia.db.DCRRCPADetailsRepository;
import com.belvotec.pevonia.models.DCRRCPADetails;
import com.belvotec.pevonia.preference.PreferenceUtils;

import java.util.List;

public class ViewRCPADetailsActivity extends RootActivity {

    /**
     * The codes are read only for the code-based lookup. With nonzero ids they stay null and are
     * still passed to the repository.
     */
    private String mDCR_Code, mChemistVisitCode, mCompanyCode, mDoctorVisitCode;
    private int mDCRId, mVisitId, mChemistVisitId, mOnlineRequired = 0;
    TextView mChemistRCPAEmptyList;
    private String mCustomerName, mVisitDate, mChemistName;
    final Context context = ViewRCPADetailsActivity.this;

    private List<DCRRCPADetails> dcrrcpaDetailsList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setMainContentView(R.layout.activity_view_rcpa_details);
        mCustomerName = getIntent().getStringExtra("CustomerName");
        mVisitDate = PreferenceUtils.getDCRDate(this);
        mChemistName = getIntent().getStringExtra("chemistName");
        mToolbar.setTitle("RCPA Details");
        // The subtitle is the customer, the chemist and the DCR date held in preferences, joined
        // with " | ". A missing extra appears as the text null through string concatenation.
        mToolbar.setSubtitle(mCustomerName + " | " + mChemistName + " | " + mVisitDate);

        mCompanyCode = PreferenceUtils.getCompanyCode(context);
        mDCRId = getIntent().getIntExtra("DCRId", 0);
        mVisitId = getIntent().getIntExtra("VisitId", 0);
        mChemistVisitId = getIntent().getIntExtra("chemistVisitId", 0);

        // A DCR id and visit id of 0, which are their defaults when the extras are absent, select
        // the code-based lookup with mOnlineRequired 1.
        if (mDCRId == 0 && mVisitId == 0) {
            mDCR_Code = getIntent().getStringExtra("DCR_Code");
            mDoctorVisitCode = getIntent().getStringExtra("DCR_Visit_Code");
            mChemistVisitCode = getIntent().getStringExtra("Chemist_Visit_Code");
            mOnlineRequired = 1;
        }
        mChemistRCPAEmptyList = (TextView) findViewById(R.id.txtView_rcpa_empty_list);
        getRCPADetails();
    }

    private void getRCPADetails() {
        DCRRCPADetailsRepository dcrrcpaDetailsRepository = new DCRRCPADetailsRepository(context);
        dcrrcpaDetailsRepository.SetDCRRCPADetailsCB(new DCRRCPADetailsRepository.GetRCPACB() {

            @Override
            public void getDCRRCPADetailsSuccessCB(List<DCRRCPADetails> dcrrcpaDetails) {
                // A non-empty result is stored in the field and bound, and an empty one shows the
                // empty label. The failure callback below does nothing.
                if (dcrrcpaDetails.size() > 0) {
                    dcrrcpaDetailsList = dcrrcpaDetails;
                    bindRCPADetails(dcrrcpaDetails);
                } else
                    mChemistRCPAEmptyList.setVisibility(View.VISIBLE);
            }

            @Override
            public void getDCRRCPADetailsFailureCB(String errMsg) {

            }
        });

        // A single repository call receives both the ids and the codes, together with the flag
        // that says which set applies.
        dcrrcpaDetailsRepository.getRCPADetailsForADoctorAndChemistVisit(mCompanyCode, mDCR_Code, mDoctorVisitCode, mChemistVisitCode, mDCRId, mVisitId, mChemistVisitId,mOnlineRequired);
    }

    private void bindRCPADetails(List<DCRRCPADetails> dcrrcpaDetailsList) {
        LinearLayout linearLayout = (LinearLayout) findViewById(R.id.chemist_rcpa_details_ll);
        LayoutInflater layoutInflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (dcrrcpaDetailsList != null) {
            for (DCRRCPADetails dcrrcpaDetails : dcrrcpaDetailsList) {
                View v = layoutInflater.inflate(R.layout.activity_chemist_rcpa_report, null);
                TextView mOwnProduct = (TextView) v.findViewById(R.id.own_product);
                TextView mOwnProductCount = (TextView) v.findViewById(R.id.own_product_count);
                // Shows the competitor product name when it is non-empty and otherwise falls back
                // to the own product name, so rows without a competitor still get a label. The
                // count is the given quantity followed by " Units".
                mOwnProduct.setText(!TextUtils.isEmpty(dcrrcpaDetails.getCompetitor_Product_Name()) ? dcrrcpaDetails.getCompetitor_Product_Name() : dcrrcpaDetails.getOwn_Product_Name());
                mOwnProductCount.setText(dcrrcpaDetails.getQty_Given() + " Units");
                linearLayout.addView(v);
            }
        }
    }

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
