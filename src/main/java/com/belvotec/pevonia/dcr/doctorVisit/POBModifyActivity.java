/*
 * Lists the purchase order headers recorded for the current visit and lets the user remove, modify
 * or add orders. onCreate reads an intent flag that decides whether this is a chemist day visit or
 * a doctor visit. That flag then picks the visit id and type code ("C" or "D") for the database
 * query, the extras sent to POBActivity and the screen opened on back. Each onResume reloads the
 * headers into orderHeaderList through an OrderRepository callback and rebuilds one card per
 * header. Removing an order marks it in the repository, hides its card and sets result code 6.
 */
package com.belvotec.pevonia.dcr.doctorVisit;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.CardView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.belvotec.pevonia.LogTracer;
import com.belvotec.pevonia.R;
import com.belvotec.pevonia.RootActivity;
import com.belvotec.pevonia.db.OrderRepository;
import com.belvotec.pevonia.dcr.home.AddChemistVisitsActivity;
import com.belvotec.pevonia.models.Customer;
import com.belvotec.pevonia.models.DCRDoctorVisit;
import com.belvotec.pevonia.models.OrderHeader;
import com.belvotec.pevonia.preference.PreferenceUtils;

import java.util.List;

public class POBModifyActivity extends RootActivity {
     /**
      * Held so the anonymous dialog, toast and repository code can reach the activity.
      */
     final Context context = this;

    int doctorVisitId, dcrId;

    private DCRDoctorVisit dcrDoctorVisit;

    OrderRepository mOrderRepository;

    List<OrderHeader> orderHeaderList;

    private static final LogTracer LOG_TRACER = LogTracer.instance(POBModifyActivity.class);
    /**
     * Result code set once any order is removed, and returned to the caller when the activity
     * finishes.
     */
    int CHEMIST_POB_DETAILS = 6;
    boolean isFromChemistDayVisit = false;
    Customer selectedChemistObj = null;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setMainContentView(R.layout.activity_pob_modify);
        try{
        mOrderRepository = new OrderRepository(this);
        dcrId = PreferenceUtils.getDCRId(this);
            // A missing intent and a missing or false extra both leave the screen in doctor-visit
            // mode.
            if (getIntent()!=null && getIntent().getBooleanExtra("Is_From_Field_Chemist_Visit", false)) {
                isFromChemistDayVisit = true;
            } else {
                isFromChemistDayVisit = false;
            }
            if(isFromChemistDayVisit){
                selectedChemistObj = new Customer();
                String chemistJson = PreferenceUtils.getSelectedChemistObj(this);
                // When no chemist JSON is stored, the blank Customer created above is kept.
                if(chemistJson!=null)
                    selectedChemistObj = new Gson().fromJson(chemistJson, Customer.class);
            } else {

                doctorVisitId = PreferenceUtils.getDoctorVisitId(this);
                dcrDoctorVisit = new DCRDoctorVisit();
                // The visit object comes from the intent and is forwarded unchanged to POBActivity
                // for both add and modify.
                dcrDoctorVisit = (DCRDoctorVisit)getIntent().getSerializableExtra("DCRDoctorVisitObj");
            }

        }
            catch (Exception e) {
            // Any failure during setup is only logged, so the activity still shows with whatever
            // fields were set before it.
            LOG_TRACER.e("POBModifyActivity", "ON_CREATE", "", "", "Error : "+ Log.getStackTraceString(e).toString(), this);
        }
    }

    private void getPOBHeaderFromDB() {
       // The callback is registered before the query so that its result lands in orderHeaderList;
       // a failure only logs the message and keeps the previous list.
       mOrderRepository.setGetOrderHeaders(new OrderRepository.GetOrderHeaders() {
           @Override
           public void GetOrderHeadersSuccess(List<OrderHeader> orderHeaderListActual) {
               orderHeaderList = orderHeaderListActual;
           }

           @Override
           public void GetOrderHeadersFailure(String message) {
               Log.d("POBModifyError", "" + message);
           }
       });
        // The DCR id and visit id are read from preferences again here, and the type code "C" or
        // "D" selects chemist or doctor orders.
        if (isFromChemistDayVisit) {
            mOrderRepository.getOrderHeadersFromDBWithDcrIdAndVisitId(PreferenceUtils.getDCRId(context), PreferenceUtils.getDCRChemistDayChemistVisitId(context), "C");
        } else {

            mOrderRepository.getOrderHeadersFromDBWithDcrIdAndVisitId(PreferenceUtils.getDCRId(context), PreferenceUtils.getDoctorVisitId(context), "D");
        }
    }

    private void bindPOBDetails() {
        LinearLayout POBListLinearLayout = (LinearLayout) findViewById(R.id.pob_details_layout);
        // Clears the cards from the previous pass so that each onResume shows the list only once.
        POBListLinearLayout.removeAllViews();

        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Needs orderHeaderList to be filled; an exception thrown here, such as one from a null
        // list, is caught and logged by onResume.
        for (OrderHeader orderheader : orderHeaderList) {


            final View pobListLayout = inflater.inflate(R.layout.pob_details_modify_layout, null);

            CardView pobCardView = (CardView) pobListLayout.findViewById(R.id.pob_card_view);
            TextView stockist_name = (TextView) pobListLayout.findViewById(R.id.stockist_name);
            TextView total_pob_products = (TextView) pobListLayout.findViewById(R.id.total_pob_products);
            Button products_remove = (Button) pobListLayout.findViewById(R.id.products_remove);
            Button products_modify = (Button) pobListLayout.findViewById(R.id.products_modify);
            // An order with status 2 is shown read-only with both buttons hidden; any other status
            // allows remove and modify.
            if(orderheader.getOrder_Status() == 2) {
                products_remove.setVisibility(View.GONE);
                products_modify.setVisibility(View.GONE);
            } else{
                products_remove.setVisibility(View.VISIBLE);
                products_modify.setVisibility(View.VISIBLE);
            }

            stockist_name.setText(orderheader.getStockiest_Name());
            // For example, an order with three detail rows shows "No. of Products : 3", and null
            // details show 0.
            total_pob_products.setText("No. of Products : " + (orderheader.getOrderdetails() != null ? orderheader.getOrderdetails().size() : 0));

            // Each listener captures its own header, so the buttons act only on the order of that
            // card.
            products_modify.setOnClickListener(handleModifyClick(orderheader.getOrder_Entry_Id()));
            products_remove.setOnClickListener(handleRemoveClick(pobCardView, orderheader));

            POBListLinearLayout.addView(pobListLayout);
        }

    }

    private View.OnClickListener handleRemoveClick(final CardView pobCardView, final OrderHeader orderheader) {
        return new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                AlertDialog.Builder positveConfirmationDialogBuilder = new AlertDialog.Builder(POBModifyActivity.this);
                positveConfirmationDialogBuilder.setMessage("Do you want to remove?");

                positveConfirmationDialogBuilder.setPositiveButton("YES", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // update the record here to soft delete..
                        int orderEntryId = orderheader.getOrder_Entry_Id();
                        // The result code is stored now and delivered only when this screen
                        // finishes, for instance through onBackPressed.
                        setResult(CHEMIST_POB_DETAILS);
                        // Passes -1 as the action mode for this order entry and order id; the list
                        // is not reloaded, and the card is only hidden below.
                        mOrderRepository.updateActionModeBasedOnOrderEntryId(orderEntryId, orderheader.getOrder_Id(), -1);
                        Toast.makeText(context,"Product deleted successfully", Toast.LENGTH_SHORT).show();
                        pobCardView.setVisibility(View.GONE);
                    }
                });

                // NO and Cancel both call hideAlertDialog and leave the order untouched.
                positveConfirmationDialogBuilder.setNegativeButton("NO", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        hideAlertDialog();
                    }
                });

                positveConfirmationDialogBuilder.setNeutralButton("Cancel", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        hideAlertDialog();
                    }
                });
                positveConfirmationDialogBuilder.show();            }
        };
    }

    private View.OnClickListener handleModifyClick(final int order_entry_Id) {
        return new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                Intent intent = new Intent(POBModifyActivity.this, POBActivity.class);
                // Unlike the add path in onOptionsItemSelected, this passes the order entry id and
                // is_from_modify set to true.
                intent.putExtra(getString(R.string.order_entry_id), order_entry_Id);
                intent.putExtra(getString(R.string.is_from_modify), true);
                intent.putExtra("Is_From_Field_Chemist_Visit", isFromChemistDayVisit);
                intent.putExtra("DCRDoctorVisitObj", dcrDoctorVisit);
                startActivity(intent);
            }
        };

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_travel_modify, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case R.id.add:
                Intent intent = new Intent(this, POBActivity.class);
                intent.putExtra("Is_From_Field_Chemist_Visit", isFromChemistDayVisit);
                intent.putExtra("DCRDoctorVisitObj",dcrDoctorVisit);

                startActivity(intent);
                return true;
            // Done goes back like the home button, but then falls through to the superclass
            // handler instead of returning true.
            case R.id.done:
                onBackPressed();
                break;
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }


    @Override
    public void onBackPressed() {
        // The superclass handling runs first; after it, the visit list screen that matches the
        // current mode is opened.
        super.onBackPressed();
        if(isFromChemistDayVisit){
            Intent intent = new Intent(POBModifyActivity.this, AddChemistVisitsActivity.class);
            // set the new task and clear flags
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            startActivity(intent);

        } else
        {
            Intent intent = new Intent(POBModifyActivity.this, AddDoctorVisitDetailsListActivity.class);
            // Only CLEAR_TOP is used here, without the new-task and no-animation flags of the
            // chemist path.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);

        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            // Runs on every resume, including the return from POBActivity, so added or modified
            // orders show up; the fetch must come before the rebuild that reads its list.
            getPOBHeaderFromDB();
            bindPOBDetails();
        } catch (Exception e) {
            LOG_TRACER.e("POBModifyActivity", "ON_CREATE", "", "", "Error : "+ Log.getStackTraceString(e).toString(), this);
        }
    }
}
