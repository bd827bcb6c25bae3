/*
 * Captures RCPA units for one own product and its competitor products, then saves them for either
 * a doctor-visit chemist or a chemist-day visit. loadCompetitorProducts builds one quantity field
 * per competitor product and pre-fills saved units from the store that matches the visit type.
 * saveRcpaEntry requires positive own units and hands off to the matching save method. It then
 * marks the DCR unapproved and closes. competitorProductsList and competitorQuantities are
 * parallel lists: index i of each refers to the same product, and both save methods rely on that
 * pairing.
 */
package com.belvotec.pevonia.dcr.doctorVisit;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.belvotec.pevonia.R;
import com.belvotec.pevonia.RootActivity;
import com.belvotec.pevonia.db.CompetitorProductsRepository;
import com.belvotec.pevonia.db.DCRChemistDayRCPACompetitorRepository;
import com.belvotec.pevonia.db.DCRChemistDayRCPAOwnRepository;
import com.belvotec.pevonia.db.DCRHeaderRepository;
import com.belvotec.pevonia.db.DCRRCPADetailsRepository;
import com.belvotec.pevonia.models.CompetitorProducts;
import com.belvotec.pevonia.models.DCRChemistDayRCPACompetitor;
import com.belvotec.pevonia.models.DCRChemsitDayRCPAOwn;
import com.belvotec.pevonia.models.DCRDoctorVisit;
import com.belvotec.pevonia.models.DCRRCPADetails;
import com.belvotec.pevonia.preference.PreferenceUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * RCPA of one own product: the units of the own product and of each competitor product the
 * chemist sold. For a chemist met at a doctor visit the rows go to the DCR RCPA table; with
 * "Is_From_Field_Chemist_Visit" they go to the chemist-day RCPA of the doctor selected for the
 * chemist visit. "ROW_ID" names the chemist-day row being modified.
 */
public class RcpaEntry extends RootActivity {

    /**
     * Chooses both where the saved competitor units are read from and which save method runs.
     */
    boolean isFromChemistDayVisit;
    String productName, productCode, productId;
    /**
     * Defaults to 0 when the extra is absent; chemist-day saved units are looked up only when it
     * is positive, and it is passed on to the chemist-day insert.
     */
    int rowId;
    /**
     * Read once from preferences and stamped on every row this screen writes.
     */
    int dcrId;
    EditText ownQuantity;
    LinearLayout competitorLayout;
    /**
     * Filled by loadCompetitorProducts; its order fixes the order of rows on screen and the
     * indexes used on save.
     */
    List<CompetitorProducts> competitorProductsList = new ArrayList<>();
    /**
     * One field per entry of competitorProductsList, added in the same loop, so index i of both
     * lists refers to the same product.
     */
    List<EditText> competitorQuantities = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setMainContentView(R.layout.activity_rcpa_entry);
        isFromChemistDayVisit = getIntent().getBooleanExtra(ChemistRCPAModify.KEY_IS_FROM_CHEMIST, false);
        productName = getIntent().getStringExtra(ChemistRCPAModify.KEY_PRODUCT_NAME);
        productCode = getIntent().getStringExtra(ChemistRCPAModify.KEY_PRODUCT_CODE);
        productId = getIntent().getStringExtra("KEY_PRODUCT_ID");
        rowId = getIntent().getIntExtra("ROW_ID", 0);
        dcrId = PreferenceUtils.getDCRId(this);
        ownQuantity = (EditText) findViewById(R.id.rcpa_own_quantity);
        competitorLayout = (LinearLayout) findViewById(R.id.rcpa_competitor_ll);
        ((TextView) findViewById(R.id.rcpa_product_name)).setText(productName);
        int quantity = getIntent().getIntExtra(ChemistRCPAModify.KEY_PRODUCT_QUANTITY, 0);
        // Zero or a missing extra leaves the own-units field blank rather than showing 0.
        if (quantity > 0) {
            ownQuantity.setText(String.valueOf(quantity));
        }
        getSupportActionBar().setTitle("RCPA Entry");
        getSupportActionBar().setSubtitle(productName);
        loadCompetitorProducts();
    }

    /**
     * The competitor products mapped to the own product, with the units already entered for them.
     */
    private void loadCompetitorProducts() {
        // The rows are built right after the repository calls, so only products and saved units
        // delivered before those calls return appear. A null product list keeps the empty list,
        // which hides the competitor header.
        CompetitorProductsRepository repository = new CompetitorProductsRepository(this);
        repository.SetCompetitorProductsCB(new CompetitorProductsRepository.GetCompetitorProductsListnerCB() {
            @Override
            public void GetCompetitorProductsSuccessCB(List<CompetitorProducts> products) {
                if (products != null) {
                    competitorProductsList = products;
                }
            }

            @Override
            public void GetCompetitorProductsFailureCB(String errorMessage) {
            }
        });
        repository.getCompetitorProductsUsingProductCode(productCode);

        // Each entry pairs a competitor product code (String) with its saved units (Integer); the
        // matching loop below casts them back to those types.
        final List<Object[]> savedQuantities = new ArrayList<>();
        if (isFromChemistDayVisit) {
            DCRChemistDayRCPACompetitorRepository competitorRepository = new DCRChemistDayRCPACompetitorRepository(this);
            competitorRepository.setGetDCRChemistRcpaCompetitor(new DCRChemistDayRCPACompetitorRepository.GetDCRChemistDayRcpaCompetitor() {
                @Override
                public void GetDCRChemistDayRcpaCompetitorSuccess(List<DCRChemistDayRCPACompetitor> competitors) {
                    for (DCRChemistDayRCPACompetitor competitor : competitors) {
                        savedQuantities.add(new Object[]{competitor.getCompetitor_Product_Code(), competitor.getQty()});
                    }
                }

                @Override
                public void GetDCRChemistDayRcpaCompetitorFailure(String message) {
                }
            });
            // With no row id there is no chemist-day row to read, so every competitor field starts
            // blank.
            if (rowId > 0) {
                competitorRepository.getRCPACompetitorListDCRIdANDVisitIdFromDB(dcrId, PreferenceUtils.getDCRChemistDayChemistVisitId(this), productCode, rowId);
            }
        } else {
            CompetitorProductsRepository savedRepository = new CompetitorProductsRepository(this);
            savedRepository.SetCompetitorProductsCB(new CompetitorProductsRepository.GetCompetitorProductsListnerCB() {
                @Override
                public void GetCompetitorProductsSuccessCB(List<CompetitorProducts> products) {
                    for (CompetitorProducts product : products) {
                        savedQuantities.add(new Object[]{product.getCompetitor_Product_Code(), product.getQuantityGiven()});
                    }
                }

                @Override
                public void GetCompetitorProductsFailureCB(String errorMessage) {
                }
            });
            // For a doctor-visit chemist, saved units are looked up by DCR, doctor visit id and
            // chemist visit id.
            savedRepository.getCompetitorProductsBasedOnProductCode(productCode, dcrId, PreferenceUtils.getDoctorVisitId(this), PreferenceUtils.getDCRChemistVisitId(this));
        }

        LayoutInflater inflater = LayoutInflater.from(this);
        for (CompetitorProducts product : competitorProductsList) {
            // Inflated without attaching, then added explicitly, so the row takes the competitor
            // layout's parameters.
            View row = inflater.inflate(R.layout.rcpa_competitor_item, competitorLayout, false);
            ((TextView) row.findViewById(R.id.competitor_product_name)).setText(product.getCompetitor_Product_Name());
            EditText quantityText = (EditText) row.findViewById(R.id.competitor_product_quantity);
            // Codes match case-insensitively and only positive saved units fill the field. If
            // several saved entries match one product, the last positive one wins.
            for (Object[] saved : savedQuantities) {
                if (product.getCompetitor_Product_Code() != null && product.getCompetitor_Product_Code().equalsIgnoreCase((String) saved[0]) && (Integer) saved[1] > 0) {
                    quantityText.setText(String.valueOf(saved[1]));
                }
            }
            competitorQuantities.add(quantityText);
            competitorLayout.addView(row);
        }
        // The competitor header shows only when at least one competitor product was loaded.
        findViewById(R.id.rcpa_competitor_header).setVisibility(competitorProductsList.size() > 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * A blank field reads as 0 units; other text is parsed as an int.
     */
    private int readQuantity(EditText editText) {
        String text = editText.getText().toString().trim();
        return TextUtils.isEmpty(text) ? 0 : Integer.parseInt(text);
    }

    /**
     * Only the own units must be positive; competitor fields left blank or 0 are skipped by the
     * save methods. Both paths report failure only as a toast, and the activity finishes right
     * after the call.
     */
    public void saveRcpaEntry(View view) {
        int ownUnits = readQuantity(ownQuantity);
        if (ownUnits <= 0) {
            showMessagebox(this, "Please enter the units of " + productName + ".", null, true);
            return;
        }
        if (isFromChemistDayVisit) {
            saveChemistDayRcpa(ownUnits);
        } else {
            saveDoctorVisitRcpa(ownUnits);
        }
        // Any RCPA change puts the day's DCR back into the unapproved status.
        new DCRHeaderRepository(this).setUnapprovedDCRStatus(dcrId);
        finish();
    }

    /**
     * The own product row comes first, then one row per competitor with units; all rows share the
     * own product code, which is what replaces them on the next save.
     */
    private void saveDoctorVisitRcpa(int ownUnits) {
        // Example: own units 10, competitor A 5, competitor B blank give two rows, the own row
        // with 10 and a row for A with 5.
        List<DCRRCPADetails> rows = new ArrayList<>();
        DCRRCPADetails ownRow = newRcpaRow();
        ownRow.setOwn_Product_Name(productName);
        ownRow.setOwn_Product_Code(productCode);
        ownRow.setQty_Given(ownUnits);
        rows.add(ownRow);
        for (int i = 0; i < competitorProductsList.size(); i++) {
            int units = readQuantity(competitorQuantities.get(i));
            if (units > 0) {
                DCRRCPADetails competitorRow = newRcpaRow();
                // Competitor rows clear the own product code; they stay linked to the own product
                // through the Product_Code that newRcpaRow sets.
                competitorRow.setOwn_Product_Code("");
                competitorRow.setCompetitor_Product_Name(competitorProductsList.get(i).getCompetitor_Product_Name());
                competitorRow.setCompetitor_Product_Code(competitorProductsList.get(i).getCompetitor_Product_Code());
                competitorRow.setCompetitor_Product_Id(competitorProductsList.get(i).getCompetitor_Product_Id());
                competitorRow.setQty_Given(units);
                rows.add(competitorRow);
            }
        }
        DCRRCPADetailsRepository repository = new DCRRCPADetailsRepository(this);
        repository.SetInsertUpdateDeleteRCPACB(new DCRRCPADetailsRepository.InsertUpdateDeleteRCPACB() {
            @Override
            public void getInsertUpateDeleteRCPASuccessCB(int rowsAffected) {
            }

            @Override
            public void getInsertUpdateDeleteRCPAFailureCB(String errorMessage) {
                Toast.makeText(RcpaEntry.this, errorMessage, Toast.LENGTH_SHORT).show();
            }
        });
        repository.InsertRCPADetails(rows);
    }

    /**
     * Stamps the keys every doctor-visit RCPA row shares: DCR, doctor visit, chemist visit and own
     * product code.
     */
    private DCRRCPADetails newRcpaRow() {
        DCRRCPADetails row = new DCRRCPADetails();
        row.setDCR_ID(dcrId);
        row.setVisit_Id(PreferenceUtils.getDoctorVisitId(this));
        row.setDCR_Chemists_Id(PreferenceUtils.getDCRChemistVisitId(this));
        row.setProduct_Code(productCode);
        // The own product id is set only when the extra is all digits: "123" gives 123, while null
        // or "P12" leaves it unset.
        if (productId != null && productId.matches("\\d+")) {
            row.setOwn_Product_Id(Integer.parseInt(productId));
        }
        return row;
    }

    /**
     * One own-product row for the selected doctor, carrying its competitor rows.
     */
    private void saveChemistDayRcpa(int ownUnits) {
        // The doctor chosen for the chemist visit is stored in preferences as JSON; a blank value
        // or a null parse falls back to an empty DCRDoctorVisit, so the customer fields take its
        // default values.
        DCRDoctorVisit doctor = null;
        String doctorJson = PreferenceUtils.getSelectedChemistRCPADoctorObj(this);
        if (!TextUtils.isEmpty(doctorJson)) {
            doctor = new Gson().fromJson(doctorJson, DCRDoctorVisit.class);
        }
        if (doctor == null) {
            doctor = new DCRDoctorVisit();
        }
        // The chemist-day visit id is shared by the own row and each competitor row.
        int chemistVisitId = PreferenceUtils.getDCRChemistDayChemistVisitId(this);
        DCRChemsitDayRCPAOwn own = new DCRChemsitDayRCPAOwn();
        own.setDCR_Id(dcrId);
        own.setCV_Visit_Id(chemistVisitId);
        own.setProduct_Code(productCode);
        own.setProduct_Name(productName);
        own.setQty(ownUnits);
        own.setCustomer_Code(doctor.getDoctor_Code());
        own.setCustomer_Name(doctor.getDoctor_Name());
        own.setCustomer_Speciality_Name(doctor.getSpeciality_Name());
        own.setCustomer_Category_Name(doctor.getCategory_Name());
        own.setCustomer_MDLNumber(doctor.getMDL_Number());
        List<DCRChemistDayRCPACompetitor> competitors = new ArrayList<>();
        for (int i = 0; i < competitorProductsList.size(); i++) {
            int units = readQuantity(competitorQuantities.get(i));
            if (units > 0) {
                DCRChemistDayRCPACompetitor competitor = new DCRChemistDayRCPACompetitor();
                competitor.setDCR_Id(dcrId);
                competitor.setCV_Visit_Id(chemistVisitId);
                // Competitor rows carry the own product code to tie them to this product's own
                // row.
                competitor.setOwn_Product_Code(productCode);
                competitor.setCompetitor_Product_Name(competitorProductsList.get(i).getCompetitor_Product_Name());
                competitor.setCompetitor_Product_Code(competitorProductsList.get(i).getCompetitor_Product_Code());
                competitor.setQty(units);
                competitors.add(competitor);
            }
        }
        // The competitor rows travel inside the own row, so one insert call writes both levels.
        own.setDcrChemistDayRCPACompetitors(competitors);
        List<DCRChemsitDayRCPAOwn> ownList = new ArrayList<>();
        ownList.add(own);
        DCRChemistDayRCPAOwnRepository repository = new DCRChemistDayRCPAOwnRepository(this);
        repository.setInsertDCRChemistDayRcpaOwn(new DCRChemistDayRCPAOwnRepository.InsertDCRChemistDayRcpaOwn() {
            @Override
            public void InsertDCRChemistDayRcpaOwnSuccess(int result) {
            }

            @Override
            public void InsertDCRChemistDayRcpaOwnFailure(String message) {
                Toast.makeText(RcpaEntry.this, message, Toast.LENGTH_SHORT).show();
            }
        });
        // The DCR, visit, product code and row id are passed alongside the list so the repository
        // can place this product's entry for that visit.
        repository.insertChemistRCPAOwnListWithIds(ownList, dcrId, chemistVisitId, productCode, rowId);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
