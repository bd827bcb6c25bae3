/*
 * Lists the stockiest visits recorded for the current DCR and lets the user remove or modify each
 * one. In onCreate the DCR id is read from preferences, a load callback is registered on the
 * repository, and the query is issued. The success callback copies the result into
 * dcrStockiestList and rebuilds one card per visit. Each card's Remove button asks for
 * confirmation, registers a delete callback, deletes by row id and reloads the list. Modify packs
 * the row's fields into a positional list and passes them to StockiestVisitsActivity as extras.
 * The menu leads back to FieldRCPA or on to StockiestListActivity, which receives the current list
 * when it is not empty.
 */
package com.belvotec.pevonia.dcr.stockiestVisit;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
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
import com.belvotec.pevonia.alertDialog.iOSDialog;
import com.belvotec.pevonia.alertDialog.iOSDialogBuilder;
import com.belvotec.pevonia.alertDialog.iOSDialogClickListener;
import com.belvotec.pevonia.db.DCRStockiestVisitRepository;
import com.belvotec.pevonia.db.DatabaseHandler;
import com.belvotec.pevonia.dcr.home.FieldRCPA;
import com.belvotec.pevonia.models.DCRStockiest;
import com.belvotec.pevonia.preference.PreferenceUtils;
import com.belvotec.pevonia.utils.PrivilegeUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class StockiestModify extends RootActivity {

    private SQLiteDatabase db;
    private Cursor stockiestCursor;
    private static final String TABLE_DCR_STOCKIEST_VISIT = "tran_DCR_Stockiest_visit";
    private static final String SELECT_STOCKIEST_SQL =
            "SELECT  * FROM " + TABLE_DCR_STOCKIEST_VISIT;
    /**
     * The activity itself, captured once so the anonymous listeners and repository callbacks below
     * can build toasts and dialogs without qualifying this.
     */
    final Context context = this;
    DatabaseHandler databaseHandler;
    DCRStockiestVisitRepository dcrStockiestVisitRepository;
    /**
     * Read once in onCreate; every load of this screen is filtered on it.
     */
    int DCRId;
    List<String> tempNameList;
    TextView stockiestDetails;
    PrivilegeUtil privilegeUtil;
    /**
     * Null until the first load succeeds and replaced wholesale on each later success, which is
     * why the add menu item checks it for null before use.
     */
    List<DCRStockiest> dcrStockiestList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setMainContentView(R.layout.activity_stockiest_list);

        dcrStockiestVisitRepository = new DCRStockiestVisitRepository(this);
        privilegeUtil = new PrivilegeUtil(this);
        // Must be set before GetDCRStockiestDetails runs, because the query is made with this id.
        DCRId = PreferenceUtils.getDCRId(this);
        GetDCRStockiestDetails();
        SetUpToolBar();
    }

    private void SetUpToolBar() {
        // The title is the stockiest caption privilege value followed by " List"; a caption of
        // Stockist gives the title Stockist List.
        setActionBarTitle(privilegeUtil.GetPrivilegeValue(PrivilegeUtil.Previlage.STOCKIEST_CAPTION_DISPLAY_NAME.name()) + " List");
    }

    /**
     * The callback is registered before the query is issued so the result has a listener to reach.
     * On success the list is replaced and redrawn. On failure the code only toasts and logs, so
     * any cards already on screen stay as they were.
     */
    private void GetDCRStockiestDetails() {
        //Set GetDCRStockiestDetails Callback
        dcrStockiestVisitRepository.SetDCRStockiestDetailsCB(new DCRStockiestVisitRepository.GetDCRStockiestDetailsCB() {
            @Override
            public void getDCRStockiestDetailsSuccessCB(List<DCRStockiest> result) {
                // Copied into an ArrayList, which is Serializable, so the add menu item can later
                // cast it and pass it as an extra.
                dcrStockiestList = new ArrayList<>(result);
                showStockiestLayout();
            }

            @Override
            public void getDCRStockiestDetailsFailureCB(String error) {
                Toast.makeText(context, "There is a Problem in loading stockiest details.", Toast.LENGTH_SHORT).show();
                Log.d("Stockiest Load", String.valueOf(error));
            }
        });
        dcrStockiestVisitRepository.GetDCRStockiestBasedOnDCRId(DCRId);
    }

    private void showStockiestLayout() {
        View LayoutView;
        LinearLayout stockiestLayout = (LinearLayout) findViewById(R.id.stockiest_layout);
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Clearing first makes each reload a full rebuild, so reloading after a removal does not
        // stack duplicate cards.
        stockiestLayout.removeAllViews();

        for (DCRStockiest stockiestData : dcrStockiestList) {
            final List<String> stockiestList = new ArrayList<String>();
            LayoutView = inflater.inflate(R.layout.activity_stockiest_list_details, null);
            CardView stockiestCard;
            TextView stockiestPersonName, amounts;
            final Button removeButton, modifyButton;
            stockiestCard = (CardView) LayoutView.findViewById(R.id.stockiest_cv);
            stockiestPersonName = (TextView) LayoutView.findViewById(R.id.stockiest_CardView);
            amounts = (TextView) LayoutView.findViewById(R.id.stockiest_amount);
            removeButton = (Button) LayoutView.findViewById(R.id.stockiest_remove);
            modifyButton = (Button) LayoutView.findViewById(R.id.stockiest_modify);
            TextView timeText = (TextView) LayoutView.findViewById(R.id.timeText);

            String stockiestName = stockiestData.getStockiest_Name();
            int stockiestDcrId = stockiestData.getDCR_Stockiest_Id();

            stockiestPersonName.setText(stockiestName);
            // Time and mode are shown together only when both are non-empty; otherwise the whole
            // row is hidden instead of showing half a value.
            if (!TextUtils.isEmpty(stockiestData.getVisit_Time()) && !TextUtils.isEmpty(stockiestData.getVisit_Mode()))
                timeText.setText(stockiestData.getVisit_Time() + " " + stockiestData.getVisit_Mode());
            else
                timeText.setVisibility(View.GONE);

            // An empty amount shows as NA, and the model field itself is overwritten with NA. The
            // Modify extras and the list passed to the add screen therefore carry NA, not an empty
            // value. With POB 500 and an empty collection, the card reads POB:500 | Collection:NA.
            String POB = "NA", Collection = "NA";

            if (!TextUtils.isEmpty(stockiestData.getPOB_Amount()))
                POB = stockiestData.getPOB_Amount();
            else
                stockiestData.setPOB_Amount("NA");
            if (!TextUtils.isEmpty(stockiestData.getCollection_Amount()))
                Collection = stockiestData.getCollection_Amount();
            else
                stockiestData.setCollection_Amount("NA");

            amounts.setText("POB:" + POB + " | " + "Collection:" + Collection);
            removeButton.setText("REMOVE");
            modifyButton.setText("MODIFY");
            // handleModifyClick reads this list by index 0 to 8: row id, name, POB, collection,
            // remarks, visit mode, stockiest code, region code, DCR code. Any reordering or
            // insertion here must be mirrored there.
            stockiestList.add(String.valueOf(stockiestDcrId));
            stockiestList.add(stockiestData.getStockiest_Name());
            stockiestList.add(String.valueOf(stockiestData.getPOB_Amount()));
            stockiestList.add(String.valueOf(stockiestData.getCollection_Amount()));
            stockiestList.add(stockiestData.getRemarks());
            stockiestList.add(stockiestData.getVisit_Mode());
            stockiestList.add(stockiestData.getStockiest_Code());
            stockiestList.add(stockiestData.getRegion_Code());
            stockiestList.add(stockiestData.getDCR_Code());


            modifyButton.setOnClickListener(handleModifyClick(modifyButton, stockiestList));
            // The listener receives the card so it can hide that card as soon as the delete
            // succeeds, and it receives the row id so it deletes the right record.
            removeButton.setOnClickListener(handleRemoveClick(removeButton, stockiestCard, stockiestDcrId));
            stockiestLayout.addView(LayoutView);
        }
    }

    /**
     * Builds a listener that shows a Yes/No confirmation dialog which cannot be cancelled by
     * tapping outside it; the delete runs only on Yes, and No just dismisses the dialog.
     */
    private View.OnClickListener handleRemoveClick(final Button remove,
                                                   final CardView stockiestCard, final int DCRStockiestID) {

        return new View.OnClickListener() {
            public void onClick(View view) {

                final iOSDialog androidDialog = new iOSDialogBuilder(context).setTitle("Alert")
                        .setSubtitle("Do you want to remove?")
                        .setBoldPositiveLabel(false)
                        .setCancelable(false)
                        .setSingleButtonView(false)

                        .setPositiveListener("Yes", new iOSDialogClickListener() {
                            @Override
                            public void onClick(iOSDialog dialog) {
                                dialog.dismiss();
                                // The delete callback is registered on the repository immediately
                                // before DeleteDCRStockiest, so the result is reported to this
                                // row's card and not to an earlier row's.
                                dcrStockiestVisitRepository.SetInsertOrUpdateDCRStockiestCB(new DCRStockiestVisitRepository.InsertOrUpdateDCRStockiestCB() {
                                    @Override
                                    public void getDCRInsertOrUpDateDCRStockiestSuccessCB(int result) {
                                        // The card is hidden at once, and then the reload rebuilds
                                        // the whole layout from stored data anyway.
                                        stockiestCard.setVisibility(View.GONE);
                                        GetDCRStockiestDetails();
                                        Toast.makeText(context, privilegeUtil.GetPrivilegeValue(PrivilegeUtil.Previlage.STOCKIEST_CAPTION_DISPLAY_NAME.name()) + " details removed successfully.", Toast.LENGTH_SHORT).show();
                                    }

                                    @Override
                                    public void getDCRInsertOrUpDateDCRStockiestFailureCB(String error) {
                                        Toast.makeText(context, "There is a Problem in expense details remove.", Toast.LENGTH_SHORT).show();
                                        Log.d("Accompanist Remove", error);
                                    }
                                });
                                // Deletes by the DCR stockiest row id captured for this card, not
                                // by stockiest code.
                                dcrStockiestVisitRepository.DeleteDCRStockiest(DCRStockiestID);
                            }
                        })
                        .setNegativeListener("No", new iOSDialogClickListener() {
                            @Override
                            public void onClick(iOSDialog dialog) {
                                dialog.dismiss();
                            }
                        })
                        .setSinglePositiveListener("", null)
                        .build();
                androidDialog.show();

            }
        };


    }

    /**
     * Builds a listener that forwards the positional row data as named extras and flags that the
     * visit screen was opened from this list.
     */
    private View.OnClickListener handleModifyClick(final Button modify, final List<String> stockiistList) {
        return new View.OnClickListener() {
            public void onClick(View view) {
                Intent intent = new Intent(StockiestModify.this, StockiestVisitsActivity.class);
                // Index 0 is the DCR stockiest row id. The stockiest's own code goes separately,
                // under STOCKIEST_CODE.
                intent.putExtra("KEY_STOCKIEST_ID", stockiistList.get(0));
                intent.putExtra("STOCKIEST_NAME", stockiistList.get(1));
                intent.putExtra("KEY_POB", stockiistList.get(2));
                intent.putExtra("KEY_COLLECTION", stockiistList.get(3));
                intent.putExtra("KEY_REMARKS", stockiistList.get(4));
                intent.putExtra("KEY_TIME_MODE", stockiistList.get(5));
                intent.putExtra("STOCKIEST_CODE", stockiistList.get(6));
                intent.putExtra("STOCKIEST_REGION_CODE", stockiistList.get(7));
                intent.putExtra("DCR_CODE", stockiistList.get(8));
                intent.putExtra("IS_FROM_STOCKIEST_MODIFY", true);
                startActivity(intent);
                // This screen is finished after starting the visit screen, so it is only shown
                // again when something starts it anew.
                finish();
            }
        };
    }


    private void openDatabase() {
        db = openOrCreateDatabase("DATABASE_NAME", SQLiteDatabase.OPEN_READWRITE, null);
    }

    private void DeleteStockiest() {
        db = databaseHandler.getWritableDatabase();

        for (String recordName : tempNameList) {
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_stockiest_modify, menu);
        // Returning true makes the inflated menu appear.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id){
            case android.R.id.home:
                // Home goes through gotoFieldRCPAActivity, which clears the activities above
                // FieldRCPA. Done, below, starts FieldRCPA with no such flags.
                gotoFieldRCPAActivity(getApplicationContext());
                return true;
            case R.id.done:
                Intent intent=new Intent(this, FieldRCPA.class);
                startActivity(intent);
                return true;
            case R.id.add:
                Intent stockiestIntent = new Intent(this, StockiestListActivity.class);
                // The list is attached only when it holds at least one entry. The cast works
                // because the field is always the ArrayList built in the load callback.
                if (dcrStockiestList != null && dcrStockiestList.size() > 0)
                    stockiestIntent.putExtra("stockiestList", (Serializable) dcrStockiestList);
                startActivity(stockiestIntent);
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Static so any context can call it. FLAG_ACTIVITY_NEW_TASK is needed because the caller
     * passes the application context, which is not an activity. CLEAR_TOP returns to an existing
     * FieldRCPA in the task and drops the activities above it.
     */
    public static void gotoFieldRCPAActivity(Context currentActivityContext){
        Intent intentToFieldRCPA = new Intent(currentActivityContext, FieldRCPA.class);
        intentToFieldRCPA.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intentToFieldRCPA.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        currentActivityContext.startActivity(intentToFieldRCPA);
    }


}
