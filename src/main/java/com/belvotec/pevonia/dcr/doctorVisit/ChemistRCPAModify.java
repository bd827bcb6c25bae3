/*
 * Shows the RCPA own-product entries recorded for one visit as a list of cards, each with Remove
 * and Modify actions. It runs in one of two modes, chosen in onCreate by a boolean intent extra.
 * In chemist-day mode it reads a DCRChemsitDayRCPAOwn from the intent and loads that customer's
 * own-product rows through DCRChemistDayRCPAOwnRepository. In the other mode it loads
 * DCRRCPADetails rows for the DCR, doctor-visit and chemist-visit ids kept in preferences, and
 * looks up competitor products for each card. onResume reloads and redraws the list each time the
 * screen returns, so edits made in RcpaEntry or RcpaSalesProducts show up. Removal goes through a
 * confirmation dialog and a repository delete; Modify and the Add menu item open other screens
 * with the product data as extras.
 */
package com.belvotec.pevonia.dcr.doctorVisit;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.belvotec.pevonia.R;
import com.belvotec.pevonia.RootActivity;
import com.belvotec.pevonia.db.CompetitorProductsRepository;
import com.belvotec.pevonia.db.DCRChemistDayRCPAOwnRepository;
import com.belvotec.pevonia.db.DCRRCPADetailsRepository;
import com.belvotec.pevonia.db.DatabaseHandler;
import com.belvotec.pevonia.models.CompetitorProducts;
import com.belvotec.pevonia.models.DCRChemsitDayRCPAOwn;
import com.belvotec.pevonia.models.DCRDoctorVisit;
import com.belvotec.pevonia.models.DCRRCPADetails;
import com.belvotec.pevonia.preference.PreferenceUtils;

import java.util.ArrayList;
import java.util.List;

public class ChemistRCPAModify extends RootActivity {

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setMainContentView(R.layout.activity_travel_list);
        dcrId = PreferenceUtils.getDCRId(this);
        // getBooleanExtra defaults to false, so an intent without KEY_IS_FROM_CHEMIST opens the
        // screen in doctor/chemist-visit mode.
        if (getIntent() != null && getIntent().getBooleanExtra(KEY_IS_FROM_CHEMIST, false)) {
            // In chemist-day mode the caller must also put a DCRChemsitDayRCPAOwn under
            // "TP_DOCTOR_OBJECT"; the next lines read it without a null check, and the cast needs
            // that exact type.
            chemsitDayRCPAOwn = (DCRChemsitDayRCPAOwn) getIntent().getSerializableExtra("TP_DOCTOR_OBJECT");
            isFormChemistVisit = true;
            dcrChemistVisitId = PreferenceUtils.getDCRChemistDayChemistVisitId(this);
            dayRCPAOwnList = new ArrayList<>();
            dcrChemistDayRCPAOwnRepository = new DCRChemistDayRCPAOwnRepository(ChemistRCPAModify.this);

            // Blank MDL number and speciality become "NA" before use. The subtitle then reads "NA
            // | NA" rather than " | ", and the name-based lookup and the Add menu both receive
            // "NA" for a blank speciality.
            if (TextUtils.isEmpty(chemsitDayRCPAOwn.getCustomer_MDLNumber()))
                chemsitDayRCPAOwn.setCustomer_MDLNumber("NA");

            if (TextUtils.isEmpty(chemsitDayRCPAOwn.getCustomer_Speciality_Name()))
                chemsitDayRCPAOwn.setCustomer_Speciality_Name("NA");

            getSupportActionBar().setTitle(chemsitDayRCPAOwn.getCustomer_Name());
            getSupportActionBar().setSubtitle(chemsitDayRCPAOwn.getCustomer_Speciality_Name() + " | " + chemsitDayRCPAOwn.getCustomer_MDLNumber());

        } else {
            // These ids come from preferences; getChemistRCPADetails and getCompetitorProducts use
            // them later as query keys.
            dcrDoctorVisitId = PreferenceUtils.getDoctorVisitId(this);
            dcrChemistVisitId = PreferenceUtils.getDCRChemistVisitId(this);
            isFormChemistVisit = false;
            // context is the field initialised to this at construction, so it is already set here.
            // This repository is only created in this mode, and handleRemoveClick relies on it.
            dcrrcpaDetailsRepository = new DCRRCPADetailsRepository(context);
            chemistId = PreferenceUtils.getChemistId(this);
            getSupportActionBar().setTitle("RCPA Entry");
            getSupportActionBar().setSubtitle(PreferenceUtils.getChemistName(this));
        }

    }

    /**
     * Registers the result callback first and then starts the query, so the callback is in place
     * whatever thread the repository answers on.
     */
    private void getChemistDayRCPADetails() {
        this.dcrChemistDayRCPAOwnRepository.setGetDCRChemistRcpaOwn(new DCRChemistDayRCPAOwnRepository.GetDCRChemistDayRcpaOwn() {
            @Override
            public void GetDCRChemistDayRcpaOwnSuccess(List<DCRChemsitDayRCPAOwn> dcrChemistDayRcpaOwns) {
                // The result is copied into a new list before rendering. An empty result does not
                // redraw the layout.
                dayRCPAOwnList = new ArrayList<>(dcrChemistDayRcpaOwns);
                if (dayRCPAOwnList != null && dayRCPAOwnList.size() > 0)
                    showChemistDAYRCPAEntry();
            }

            @Override
            public void GetDCRChemistDayRcpaOwnFailure(String ErrorMessage) {

            }
        });

        // A customer with a code is matched by code. A customer without one is matched by name
        // plus speciality, and that speciality may be the "NA" set in onCreate.
        if (!TextUtils.isEmpty(this.chemsitDayRCPAOwn.getCustomer_Code())) {
            this.dcrChemistDayRCPAOwnRepository.getRCPAOwnListWithDoctorCodeFromDBWithDoctorCode(
                    PreferenceUtils.getDCRId(ChemistRCPAModify.this),
                    PreferenceUtils.getDCRChemistDayChemistVisitId(ChemistRCPAModify.this),
                    this.chemsitDayRCPAOwn.getCustomer_Code());
        } else {
            this.dcrChemistDayRCPAOwnRepository.getRCPAOwnListWithDoctorCodeFromDBWithDoctorName(
                    PreferenceUtils.getDCRId(ChemistRCPAModify.this),
                    PreferenceUtils.getDCRChemistDayChemistVisitId(ChemistRCPAModify.this),
                    this.chemsitDayRCPAOwn.getCustomer_Name(),
                    this.chemsitDayRCPAOwn.getCustomer_Speciality_Name());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume also runs after onCreate, so this is the first load as well as every refresh
        // after a child screen closes.
        if (isFormChemistVisit) {
            getChemistDayRCPADetails();
        } else {
            getChemistRCPADetails();
            // showRCPAEntry draws whatever dcrrcpaDetailsList holds when it is called; that field
            // is set by the success callback registered in getChemistRCPADetails.
            showRCPAEntry();
        }
    }

    /**
     * Rebuilds the chemist-day list from dayRCPAOwnList. The container is cleared first so a
     * refresh does not duplicate cards, and rows without a product code are skipped.
     */
    private void showChemistDAYRCPAEntry() {
        final LinearLayout rcpaEntryLayout = (LinearLayout) findViewById(R.id.travelledPlaces_layout);
        LayoutInflater inflater = (LayoutInflater) ChemistRCPAModify.this
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        rcpaEntryLayout.removeAllViews();

        if (this.dayRCPAOwnList != null && this.dayRCPAOwnList.size() > 0) {
            for (final DCRChemsitDayRCPAOwn dcrrcpaDetails : this.dayRCPAOwnList) {
                if (dcrrcpaDetails.getProduct_Code() != null && dcrrcpaDetails.getProduct_Code().length() > 0) {
                    View coordinateLayout = inflater.inflate(R.layout.activity_rcpa_entry_modify, null);
                    List<CompetitorProducts> competitorProducts = new ArrayList<>();
                    final CardView rcpaEntryCardView = (CardView) coordinateLayout.findViewById(R.id.card_view);
                    TextView productNameTextView = (TextView) coordinateLayout.findViewById(R.id.product_name);
                    TextView quantityTextView = (TextView) coordinateLayout.findViewById(R.id.product_quantity);
                    TextView competitorProductCount = (TextView) coordinateLayout.findViewById(R.id.competitor_product_count);
                    Button removeButton = (Button) coordinateLayout.findViewById(R.id.rcpa_entry_remove);
                    Button modifyButton = (Button) coordinateLayout.findViewById(R.id.rcpa_entry_modify);
                    // The competitor count line is hidden here because chemist-day rows have no
                    // competitor lookup.
                    competitorProductCount.setVisibility(View.GONE);

                    productNameTextView.setText(dcrrcpaDetails.getProduct_Name());
                    // Quantity is shown as, for example, "5 Units" for a qty of 5.
                    quantityTextView.setText(dcrrcpaDetails.getQty() + " Units");
                    removeButton.setText("REMOVE");
                    modifyButton.setText("MODIFY");

                    removeButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            AlertDialog.Builder builder = new AlertDialog.Builder(ChemistRCPAModify.this);
                            builder.setMessage("Do you want to remove?");
                            builder.setPositiveButton("YES", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // The delete is keyed on DCR id, chemist-day visit id, product
                                    // code and own product id, plus the customer code. If the code
                                    // is blank, the customer name is used instead. If both are
                                    // blank, no delete runs, but the card below is still hidden.
                                    if (!TextUtils.isEmpty(dcrrcpaDetails.getCustomer_Code())) {
                                        dcrChemistDayRCPAOwnRepository.deleteChemistRCPAOwnList(
                                                PreferenceUtils.getDCRId(ChemistRCPAModify.this),
                                                PreferenceUtils.getDCRChemistDayChemistVisitId(ChemistRCPAModify.this),
                                                dcrrcpaDetails.getProduct_Code(),
                                                dcrrcpaDetails.getCustomer_Code(),
                                                dcrrcpaDetails.getChemist_RCPA_OWN_Product_Id());
                                    } else {
                                        if (!TextUtils.isEmpty(dcrrcpaDetails.getCustomer_Name())) {
                                            dcrChemistDayRCPAOwnRepository.deleteChemistRCPAOwnListWithDoctorName(
                                                    PreferenceUtils.getDCRId(ChemistRCPAModify.this),
                                                    PreferenceUtils.getDCRChemistDayChemistVisitId(ChemistRCPAModify.this),
                                                    dcrrcpaDetails.getProduct_Code(),
                                                    dcrrcpaDetails.getCustomer_Name(),
                                                    dcrrcpaDetails.getChemist_RCPA_OWN_Product_Id());
                                        }
                                    }
                                    // Sets result code 4 (CHEMIST_RCPA_DETAILS), which the
                                    // starting activity receives when this one finishes.
                                    setResult(CHEMIST_RCPA_DETAILS);
                                    // Only this card is hidden; the list is not rebuilt until the
                                    // next onResume.
                                    rcpaEntryCardView.setVisibility(View.GONE);
                                }
                            });
                            builder.setNegativeButton("NO", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    hideAlertDialog();
                                }
                            });
                            // Cancel closes the whole screen, unlike NO, which only dismisses the
                            // dialog.
                            builder.setNeutralButton("Cancel", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    finish();
                                }
                            });
                            builder.show();
                        }
                    });

                    modifyButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent addChemist = new Intent(ChemistRCPAModify.this, RcpaEntry.class);
                            // Sends the mode flag and the row's RCPA_Own_id under ROW_ID along
                            // with name, code and quantity, so RcpaEntry can tell which
                            // chemist-day row to edit.
                            addChemist.putExtra(KEY_IS_FROM_CHEMIST, isFormChemistVisit);
                            addChemist.putExtra(KEY_PRODUCT_NAME, dcrrcpaDetails.getProduct_Name());
                            addChemist.putExtra(KEY_PRODUCT_CODE, dcrrcpaDetails.getProduct_Code());
                            addChemist.putExtra(KEY_PRODUCT_QUANTITY, dcrrcpaDetails.getQty());
                            addChemist.putExtra(ROW_ID, dcrrcpaDetails.getRCPA_Own_id());
                            startActivity(addChemist);
                        }
                    });
                    rcpaEntryLayout.addView(coordinateLayout);
                }
            }
        }
    }

    /**
     * Rebuilds the visit-mode list from dcrrcpaDetailsList, with one card per row that has an own
     * product code. Each card's listeners are bound to values captured from that row, so pressing
     * a button acts on its own row and not the last one in the loop.
     */
    private void showRCPAEntry() {
        final LinearLayout rcpaEntryLayout = (LinearLayout) findViewById(R.id.travelledPlaces_layout);
        LayoutInflater inflater = (LayoutInflater) ChemistRCPAModify.this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        rcpaEntryLayout.removeAllViews();
        if (this.dcrrcpaDetailsList != null && this.dcrrcpaDetailsList.size() > 0) {
            DCRRCPADetails ownProduct = null;
            for (final DCRRCPADetails dcrrcpaDetails : this.dcrrcpaDetailsList) {
                if (dcrrcpaDetails.getOwn_Product_Code() != null && dcrrcpaDetails.getOwn_Product_Code().length() > 0) {
                    View coordinateLayout = inflater.inflate(R.layout.activity_rcpa_entry_modify, null);
                    List<CompetitorProducts> competitorProducts = new ArrayList<>();
                    final CardView rcpaEntryCardView = (CardView) coordinateLayout.findViewById(R.id.card_view);
                    TextView productNameTextView = (TextView) coordinateLayout.findViewById(R.id.product_name);
                    TextView quantityTextView = (TextView) coordinateLayout.findViewById(R.id.product_quantity);
                    TextView competitorProductCount = (TextView) coordinateLayout.findViewById(R.id.competitor_product_count);
                    Button removeButton = (Button) coordinateLayout.findViewById(R.id.rcpa_entry_remove);
                    Button modifyButton = (Button) coordinateLayout.findViewById(R.id.rcpa_entry_modify);

                    productNameTextView.setText(dcrrcpaDetails.getOwn_Product_Name());
                    quantityTextView.setText(dcrrcpaDetails.getQty_Given() + " Units");
                    int competitorProcudtCount = 0;

                    for (DCRRCPADetails ownProductCode : this.dcrrcpaDetailsList) {
                        if (ownProductCode.getProduct_Code() == dcrrcpaDetails.getProduct_Code()) {
                            if (dcrrcpaDetails.getOwn_Product_Code().length() > 0) {
                                competitorProcudtCount = competitorProcudtCount + 1;
                            }
                        }
                    }

                    // The guard at the top of the loop already ensures a non-empty own product
                    // code, so this branch runs for every card. ownProduct is therefore a fresh
                    // snapshot per card and is never null when handed to handleModifyClick.
                    if (dcrrcpaDetails.getOwn_Product_Code().length() > 0) {
                        ownProduct = new DCRRCPADetails();
                        ownProduct.setOwn_Product_Name(dcrrcpaDetails.getOwn_Product_Name());
                        ownProduct.setOwn_Product_Code(dcrrcpaDetails.getOwn_Product_Code());
                        ownProduct.setOwn_Product_Id(dcrrcpaDetails.getOwn_Product_Id());
                        ownProduct.setQty_Given(dcrrcpaDetails.getQty_Given());
                        // Fills competitorProductsList through the repository callback for this
                        // own product code.
                        getCompetitorProducts(dcrrcpaDetails.getOwn_Product_Code());
                    }
                    // Shows the size of competitorProductsList as it stands after the lookup. An
                    // empty or null result has been turned into an empty list, which gives "0 more
                    // competitor products".
                    competitorProductCount.setText(competitorProductsList.size() + " more competitor products");

                    // The DCR id, visit id, DCR chemists id and product code are copied out so the
                    // remove listener deletes exactly this row.
                    int dcrID = dcrrcpaDetails.getDCR_ID();
                    int visitID = dcrrcpaDetails.getVisit_Id();
                    int dcrChemistsID = dcrrcpaDetails.getDCR_Chemists_Id();
                    String productCode = dcrrcpaDetails.getProduct_Code();

                    removeButton.setText("REMOVE");
                    modifyButton.setText("MODIFY");

                    modifyButton.setOnClickListener(handleModifyClick(modifyButton, ownProduct));
                    removeButton.setOnClickListener(handleRemoveClick(removeButton, rcpaEntryCardView, dcrID, visitID, dcrChemistsID, productCode));
                    rcpaEntryLayout.addView(coordinateLayout);
                }
            }
        }
    }

    /**
     * Uses a new repository on each call and overwrites the shared competitorProductsList field
     * with the result, or with an empty list when nothing is found. A failure only logs and keeps
     * the previous list.
     */
    private void getCompetitorProducts(final String productCode) {
        CompetitorProductsRepository competitorProductsRepository = new CompetitorProductsRepository(this);
        competitorProductsRepository.SetCompetitorProductsCB(new CompetitorProductsRepository.GetCompetitorProductsListnerCB() {
            @Override
            public void GetCompetitorProductsSuccessCB(List<CompetitorProducts> competitorProductsList) {
                if (competitorProductsList != null && competitorProductsList.size() > 0) {
                    ChemistRCPAModify.this.competitorProductsList = competitorProductsList;
                } else {
                    ChemistRCPAModify.this.competitorProductsList = new ArrayList<>();
                }

            }

            @Override
            public void GetCompetitorProductsFailureCB(String ErrorMessage) {
                Log.d("Error Message", ErrorMessage);
            }
        });
        // The lookup key is the own product code together with the DCR, doctor-visit and
        // chemist-visit ids from onCreate.
        competitorProductsRepository.getCompetitorProductsBasedOnProductCode(productCode, dcrId, dcrDoctorVisitId, dcrChemistVisitId);
    }

    /**
     * Builds a Remove listener that first asks for confirmation. On YES it deletes the row
     * matching dcrID, visitID, dcrChemistsID and productCode through the shared
     * dcrrcpaDetailsRepository. The card is hidden only when the delete reports success; a failure
     * shows a toast and logs the message.
     */
    private View.OnClickListener handleRemoveClick(Button button, final CardView chemistCard, final int dcrID, final int visitID, final int dcrChemistsID, final String productCode) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                AlertDialog.Builder builder = new AlertDialog.Builder(ChemistRCPAModify.this);
                builder.setMessage("Do you want to remove?");
                builder.setPositiveButton("YES", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        // The callback is set right before the delete call, because the repository
                        // is shared by every card and keeps only the last registered callback.
                        dcrrcpaDetailsRepository.SetInsertUpdateDeleteRCPACB(new DCRRCPADetailsRepository.InsertUpdateDeleteRCPACB() {
                            @Override
                            public void getInsertUpateDeleteRCPASuccessCB(int rowsAffected) {
                                chemistCard.setVisibility(View.GONE);
                                Toast.makeText(context, "Chemist RCPA removed successfully.", Toast.LENGTH_SHORT).show();
                            }

                            @Override
                            public void getInsertUpdateDeleteRCPAFailureCB(String errorMessage) {
                                Toast.makeText(context, "There is a Problem in chemist remove.", Toast.LENGTH_SHORT).show();
                                Log.d("chemist Remove", errorMessage);
                            }
                        });
                        dcrrcpaDetailsRepository.DeleteRCPADetailsBasedOnProductCodeANDChemistId(dcrID, visitID, dcrChemistsID, productCode);
                    }
                });
                builder.setNegativeButton("NO", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        hideAlertDialog();
                    }
                });
                // As in chemist-day mode, Cancel finishes the activity instead of just closing the
                // dialog.
                builder.setNeutralButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                });
                builder.show();
            }
        };
    }

    /**
     * Opens RcpaEntry with the snapshot's own product name, code and quantity. Unlike the
     * chemist-day Modify, it sends no mode flag and no row id.
     */
    private View.OnClickListener handleModifyClick(final Button button, final DCRRCPADetails dcrrcpaDetails) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent addChemist = new Intent(ChemistRCPAModify.this, RcpaEntry.class);
                addChemist.putExtra(KEY_PRODUCT_NAME, dcrrcpaDetails.getOwn_Product_Name());
                addChemist.putExtra(KEY_PRODUCT_CODE, dcrrcpaDetails.getOwn_Product_Code());
                addChemist.putExtra(KEY_PRODUCT_QUANTITY, dcrrcpaDetails.getQty_Given());
                startActivity(addChemist);
            }
        };
    }

    private SQLiteDatabase db;
    private List<DCRRCPADetails> dcrrcpaDetailsList;
    private int dcrDoctorVisitId;
    private int dcrChemistVisitId;
    private int dcrId;

    private String ownProductCode;
    private Cursor rcpaEntryCursor;
    private Cursor rcpaCompetitorCursor;

    /**
     * Captured at construction and used for repositories and toasts inside anonymous listeners,
     * where this would refer to the listener.
     */
    final Context context = this;
    List<String> tempList;
    /**
     * Starts as an empty list so the size read in showRCPAEntry works before any competitor lookup
     * has answered.
     */
    List<CompetitorProducts> competitorProductsList = new ArrayList<>();
    /**
     * These keys name the extras shared with RcpaEntry and with screens that start this one;
     * changing a value breaks both ends.
     */
    public static final String KEY_IS_FROM_CHEMIST = "Is_From_Field_Chemist_Visit";
    public static final String KEY_PRODUCT_NAME = "KEY_PRODUCT_NAME";
    public static final String KEY_PRODUCT_CODE = "KEY_PRODUCT_CODE";
    public static final String KEY_PRODUCT_QUANTITY = "KEY_PRODUCT_QUANTITY";
    private static final String ROW_ID = "ROW_ID";

    /**
     * Result code returned to the caller after a chemist-day row is removed.
     */
    int CHEMIST_RCPA_DETAILS = 4;
    TextView fromPlace;
    TextView toPlace;
    TextView distance;

    private void openDatabase() {
        db = openOrCreateDatabase("DATABASE_NAME", MODE_PRIVATE, null);
    }

    DatabaseHandler databaseHandler;

    private void deleteRCPAEntry() {
        db = databaseHandler.getWritableDatabase();
        for (String item : tempList) {
        }
    }

    /**
     * The Add item is shown in both modes; Done appears only in visit mode.
     */
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_travel_modify, menu);

        MenuItem add = menu.findItem(R.id.add);
        MenuItem done = menu.findItem(R.id.done);

        if (isFormChemistVisit) {
            add.setVisible(true);
            done.setVisible(false);
        } else {
            add.setVisible(true);
            done.setVisible(true);
        }

        return true;
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        Intent intent;
        switch (id) {
            // In chemist-day mode, the customer's name, MDL number, code, speciality and category
            // are copied into a DCRDoctorVisit and saved in preferences before RcpaSalesProducts
            // opens, and the flag marks the chemist-day origin.
            case R.id.add: {
                intent = new Intent(this, RcpaSalesProducts.class);
                if (isFormChemistVisit) {
                    DCRDoctorVisit chemistVisitObj = new DCRDoctorVisit();
                    chemistVisitObj.setDoctor_Name(chemsitDayRCPAOwn.getCustomer_Name());
                    chemistVisitObj.setMDL_Number(chemsitDayRCPAOwn.getCustomer_MDLNumber());
                    chemistVisitObj.setDoctor_Code(chemsitDayRCPAOwn.getCustomer_Code());
                    chemistVisitObj.setSpeciality_Name(chemsitDayRCPAOwn.getCustomer_Speciality_Name());
                    chemistVisitObj.setCategory_Name(chemsitDayRCPAOwn.getCustomer_Category_Name());
                    PreferenceUtils.setSelectedChemistRCPADoctorObj(ChemistRCPAModify.this, chemistVisitObj);
                    intent.putExtra(KEY_IS_FROM_CHEMIST, true);
                }
                startActivity(intent);

                return true;
            }
            // Done moves on to AddChemistActivity rather than returning to the caller.
            case R.id.done: {
                startActivity(new Intent(this, AddChemistActivity.class));
                return true;
            }
            // Up goes back in chemist-day mode but opens AddChemistActivity in visit mode,
            // matching the Done action.
            case android.R.id.home: {
                if (isFormChemistVisit) {
                    onBackPressed();

                } else {
                    startActivity(new Intent(this, AddChemistActivity.class));
                }

                return true;
            }
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (isFormChemistVisit) {
            finish();
        } else {
            finish();
        }
    }

    /**
     * Registers the success callback and then queries RCPA rows by DCR id, doctor-visit id and
     * chemist-visit id. Success replaces the list reference; failure logs and leaves the previous
     * list in place.
     */
    private void getChemistRCPADetails() {
        DCRRCPADetailsRepository rcpaDetailsRepository = new DCRRCPADetailsRepository(this);
        rcpaDetailsRepository.SetDCRRCPADetailsCB(new DCRRCPADetailsRepository.GetRCPACB() {
            @Override
            public void getDCRRCPADetailsSuccessCB(List<DCRRCPADetails> dcrrcpaDetails) {
                dcrrcpaDetailsList = dcrrcpaDetails;
            }

            @Override
            public void getDCRRCPADetailsFailureCB(String errorMessage) {
                Log.d("Error", errorMessage);
            }
        });
        rcpaDetailsRepository.getRCPADetailsBasedOnChemistVisitId(dcrId, dcrDoctorVisitId, dcrChemistVisitId);
    }

    /**
     * Set once in onCreate; it decides which loader onResume calls, which menu items show, and
     * where Up and Add lead.
     */
    boolean isFormChemistVisit;
    DCRChemistDayRCPAOwnRepository dcrChemistDayRCPAOwnRepository;
    List<DCRChemsitDayRCPAOwn> dayRCPAOwnList;
    int chemistId;
    /**
     * Only set in chemist-day mode; read by the chemist-day lookup and by the Add menu action.
     */
    DCRChemsitDayRCPAOwn chemsitDayRCPAOwn;
    /**
     * Only created in visit mode and shared by every Remove listener built in handleRemoveClick.
     */
    DCRRCPADetailsRepository dcrrcpaDetailsRepository;
}
