/*
 * Collects one competitor product row for the detailed product in use and writes it through
 * DCRDetailedProductsRepository, keyed by the DCR id and doctor visit id kept in PreferenceUtils.
 * onCreate reads the detailed product code from the intent, falling back to the one in
 * preferences, and in modify mode preloads the saved row. Competitor and product picks come back
 * through onActivityResult and are shown by bindSelection; the product depends on the competitor,
 * so changing the competitor clears it. saveCompetitor validates the input, refuses a duplicate
 * key, stores the row and returns the caller's list position with RESULT_OK.
 */
package com.belvotec.pevonia;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.belvotec.pevonia.db.DCRDetailedProductsRepository;
import com.belvotec.pevonia.db.DCRHeaderRepository;
import com.belvotec.pevonia.models.CompetitorProducts;
import com.belvotec.pevonia.preference.PreferenceUtils;

/**
 * One competitor product recorded against a detailed product of the doctor visit: competitor,
 * its product, units, probability and remarks. "DoctorVisitModify" with COMPETITOR_CODE and
 * PRODUCT_CODE edits a saved row; otherwise a new row is added. The competitor and product are
 * picked in ProductSelectionListActivity, and a missing one can be added through
 * AddNewCompetitorInDcrActivity.
 */
public class AddCompetitorActivity extends RootActivity {

    String detailedProductCode, doctorCode;
    boolean isModify;
    /**
     * competitorCode 0 means no competitor is picked, and selectProduct and saveCompetitor both
     * test for it. modifyCompetitorCode and modifyProductCode keep the key of the row being
     * edited, so the save can tell whether the key changed and the repository can find the old
     * row.
     */
    int competitorCode, modifyCompetitorCode;
    String competitorName, productCode, productName, modifyProductCode;
    TextView competitorText, productText;
    EditText valueText, probabilityText, remarksText;
    DCRDetailedProductsRepository dcrDetailedProductsRepository;
    /**
     * Result codes ProductSelectionListActivity answers with.
     */
    int COMPETITOR_RESULT_CODE = 100, PRODUCT_RESULT_CODE = 101;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setMainContentView(R.layout.activity_add_competitor);
        getSupportActionBar().setTitle("Competitor");
        dcrDetailedProductsRepository = new DCRDetailedProductsRepository(this);
        competitorText = (TextView) findViewById(R.id.competitor_name);
        productText = (TextView) findViewById(R.id.competitor_product_name);
        valueText = (EditText) findViewById(R.id.competitor_value);
        probabilityText = (EditText) findViewById(R.id.competitor_probability);
        remarksText = (EditText) findViewById(R.id.competitor_remarks);
        detailedProductCode = getIntent().getStringExtra("sale_product_obj");
        if (TextUtils.isEmpty(detailedProductCode)) {
            detailedProductCode = PreferenceUtils.getSelectedDetailedProductCode(this);
        }
        doctorCode = getIntent().getStringExtra("");
        isModify = getIntent().getBooleanExtra("DoctorVisitModify", false);
        if (isModify) {
            modifyCompetitorCode = getIntent().getIntExtra("COMPETITOR_CODE", 0);
            modifyProductCode = getIntent().getStringExtra("PRODUCT_CODE");
            // The saved row is looked up by its full key (DCR, visit, competitor, product,
            // detailed product); when nothing matches, the screen stays blank, as it does for a
            // new row.
            CompetitorProducts saved = dcrDetailedProductsRepository.getCompetitorDetails(PreferenceUtils.getDCRId(this),
                    PreferenceUtils.getDoctorVisitId(this), modifyCompetitorCode, modifyProductCode, detailedProductCode);
            if (saved != null) {
                competitorCode = saved.getCompetitor_Code();
                competitorName = saved.getCompetitor_Name();
                productCode = saved.getProduct_Code();
                productName = saved.getProduct_Name();
                // Zero units or probability show as an empty box rather than "0"; saveCompetitor
                // turns an empty box back into 0, so the value survives the round trip.
                if (saved.getValue() > 0) {
                    valueText.setText(String.valueOf(saved.getValue()));
                }
                if (saved.getProbability() > 0) {
                    probabilityText.setText(String.valueOf(saved.getProbability()));
                }
                remarksText.setText(saved.getRemarks());
            }
        }
        bindSelection();
    }

    private void bindSelection() {
        // Placeholder text stands in while nothing is picked.
        competitorText.setText(TextUtils.isEmpty(competitorName) ? "Select Competitor" : competitorName);
        productText.setText(TextUtils.isEmpty(productName) ? "Select Product" : productName);
    }

    public void selectCompetitor(View view) {
        Intent intent = new Intent(this, ProductSelectionListActivity.class);
        // IS_FROM true asks the selection list for competitors; false asks for the products of
        // COMPETITOR_CODE.
        intent.putExtra("IS_FROM", true);
        intent.putExtra("sale_product_obj", detailedProductCode);
        startActivityForResult(intent, COMPETITOR_RESULT_CODE);
    }

    public void selectProduct(View view) {
        // Products are listed per competitor, so a product cannot be picked before a competitor.
        if (competitorCode == 0) {
            showMessagebox(this, "Please select the competitor first.", null, true);
            return;
        }
        Intent intent = new Intent(this, ProductSelectionListActivity.class);
        intent.putExtra("IS_FROM", false);
        intent.putExtra("COMPETITOR_CODE", competitorCode);
        intent.putExtra("sale_product_obj", detailedProductCode);
        startActivityForResult(intent, PRODUCT_RESULT_CODE);
    }

    /**
     * Adds a competitor (or a product of the chosen competitor) to the master when it is not in
     * the lists.
     */
    public void addNewCompetitor(View view) {
        Intent intent = new Intent(this, AddNewCompetitorInDcrActivity.class);
        // With a competitor already chosen, its name and code go along with IS_FROM true;
        // otherwise no extras are sent. The screen is started without a result, so anything added
        // there appears only when it is picked again from the lists.
        if (competitorCode > 0) {
            intent.putExtra("IS_FROM", true);
            intent.putExtra("COMPETITOR_NAME", competitorName);
            intent.putExtra("COMPETITOR_CODE", competitorCode);
        }
        startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick returns no data and leaves the selection as it was.
        if (data == null) {
            return;
        }
        // The branch follows the result code the selection list set, not the request code. Picking
        // a different competitor drops the product, because it belonged to the old competitor;
        // picking the same one again, e.g. code 12 over 12, keeps the product.
        if (resultCode == COMPETITOR_RESULT_CODE) {
            if (competitorCode != data.getIntExtra("COMPETITOR_CODE", 0)) {
                productCode = null;
                productName = null;
            }
            competitorCode = data.getIntExtra("COMPETITOR_CODE", 0);
            competitorName = data.getStringExtra("COMPETITOR_NAME");
        } else if (resultCode == PRODUCT_RESULT_CODE) {
            productCode = data.getStringExtra("PRODUCT_CODE");
            productName = data.getStringExtra("PRODUCT_NAME");
        }
        bindSelection();
    }

    public void saveCompetitor(View view) {
        if (competitorCode == 0 || TextUtils.isEmpty(productCode)) {
            showMessagebox(this, "Please select the competitor and the product.", null, true);
            return;
        }
        int dcrId = PreferenceUtils.getDCRId(this);
        int visitId = PreferenceUtils.getDoctorVisitId(this);
        // changedKey is true for every new row and for an edit whose competitor or product differs
        // from the loaded one. Only then is a duplicate looked for, so an edit that keeps
        // competitor 12 and product "P1" does not find itself and get refused.
        boolean changedKey = !isModify || competitorCode != modifyCompetitorCode || !productCode.equalsIgnoreCase(modifyProductCode);
        if (changedKey && dcrDetailedProductsRepository.getCompetitorDetails(dcrId, visitId, competitorCode, productCode, detailedProductCode) != null) {
            showMessagebox(this, "This competitor product is already added.", null, true);
            return;
        }
        CompetitorProducts competitorProduct = new CompetitorProducts();
        competitorProduct.setDoctor_Code(doctorCode);
        competitorProduct.setCompetitor_Code(competitorCode);
        competitorProduct.setCompetitor_Name(competitorName);
        competitorProduct.setProduct_Code(productCode);
        competitorProduct.setProduct_Name(productName);
        competitorProduct.setSales_Product_Code(detailedProductCode);
        competitorProduct.setRemarks(remarksText.getText().toString().trim());
        try {
            String value = valueText.getText().toString().trim();
            String probability = probabilityText.getText().toString().trim();
            // Empty fields store 0. Text that does not parse, such as "1.5" for the integer units
            // or "abc", stops the save with a message before anything is written.
            competitorProduct.setValue(TextUtils.isEmpty(value) ? 0 : Integer.parseInt(value));
            competitorProduct.setProbability(TextUtils.isEmpty(probability) ? 0 : Double.parseDouble(probability));
        } catch (NumberFormatException e) {
            showMessagebox(this, "Please enter valid units and probability.", null, true);
            return;
        }
        // Probability may be fractional: 100 is accepted and 100.5 is refused.
        if (competitorProduct.getProbability() > 100) {
            showMessagebox(this, "Probability cannot be more than 100.", null, true);
            return;
        }
        dcrDetailedProductsRepository.SetInsertUpdateDeleteCB(new DCRDetailedProductsRepository.InsertUpdateDeleteDCRDetailedCB() {
            @Override
            public void getInsertUpdateDeleteDCRDetailedSuccessCB(int countValue) {
            }

            @Override
            public void getInsertUpdateDeleteDCRDetailedFailureCB(String errorMessage) {
            }
        });
        // The old key and isModify are passed so the repository can replace the edited row; for a
        // new row the modify fields are still 0 and null.
        dcrDetailedProductsRepository.insertDCRCompetitorProducts(competitorProduct, dcrId, visitId,
                modifyCompetitorCode, modifyProductCode, detailedProductCode, isModify);
        new DCRHeaderRepository(this).setUnapprovedDCRStatus(dcrId);
        Intent result = new Intent();
        // The SELECTED_POSITION_ITEM the caller passed is echoed back, or 0 when it was absent.
        result.putExtra("SELECTED_POSITION_ITEM", getIntent().getIntExtra("SELECTED_POSITION_ITEM", 0));
        setResult(RESULT_OK, result);
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Up behaves like Back and leaves without setting a result.
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
