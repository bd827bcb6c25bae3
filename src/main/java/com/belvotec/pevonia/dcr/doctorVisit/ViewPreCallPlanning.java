/*
 * Android screen that lists the dates of earlier pre-call planning (PCP) visits for one customer
 * and lets the user change the region type used to look them up. onCreate finds the views, sets up
 * the toolbar and reads the customer from the launching intent. When the network is available, it
 * asks PCPLastVisitRepository for visit details, and the callback binds the first record's dates
 * into a horizontal list or shows a no-visit message. A dialog fills a spinner with region types
 * and, on OK, fetches the dates again for the chosen type. Tapping a date's image sends an access
 * log, and only a successful send opens ViewLastVisitsForPCP for that date.
 */
package com.belvotec.pevonia.dcr.doctorVisit;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.belvotec.pevonia.R;
import com.belvotec.pevonia.RootActivity;
import com.belvotec.pevonia.db.PCPLastVisitRepository;
import com.belvotec.pevonia.models.Customer;
import com.belvotec.pevonia.models.LastVistPCPDetails;
import com.belvotec.pevonia.network.NetworkUtils;
import com.belvotec.pevonia.preference.PreferenceUtils;
import com.belvotec.pevonia.utils.DateHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Registered as the spinner's selection listener, but both listener methods do nothing; the OK
 * button reads the spinner's selected item directly instead.
 */
public class ViewPreCallPlanning extends RootActivity implements AdapterView.OnItemSelectedListener {

    //INSTANCE
    Context context;
    /**
     * Date list of the first record from the latest successful fetch; it stays null until a
     * non-empty result arrives.
     */
    List<LastVistPCPDetails.LstPCPDate> lstPCPDates;
    /**
     * Copy of the region type records from the latest region type fetch; it is only used to build
     * lstRegTypeName.
     */
    List<LastVistPCPDetails> lstPCPRegionType;

    // VIEW INSTANCE

    Toolbar toolbar;
    LinearLayout layout_otherVisit;
    Spinner regType_spinner;
    TextView txt_no_visit;
    ProgressBar pcpLoader;
    TextView  tv_selected_region_type;
    //region type for pcp
    String RegionTypeForPCP = "Territory";
    /**
     * Spinner items: index 0 is always the "Select" placeholder, followed by the region type names
     * in the order the repository returned them.
     */
    List<String> lstRegTypeName = new ArrayList<>();
    RecyclerView mPcdDatesRecyclerView;
    PCPDatesRecyclerViewAdapter pcpDatesRecyclerViewAdapter;
    LinearLayoutManager mLayoutManager;

    //others
    PCPLastVisitRepository pcpLastVisitRepository;
    /**
     * Comes from the CUSTOMER_OBJECT intent extra, and both the detail request and the access log
     * read its code and region code.
     */
    private Customer customer;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initialiseView must run before bindData, because bindData uses the context, the
        // repository and the views it sets; displayOtherVisits only attaches a click listener.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_pcp);
        initialiseView();
        setUpToolBar();
        bindData();
        displayOtherVisits();
    }

    //init
    private void initialiseView() {
        context = this;
        pcpLastVisitRepository = new PCPLastVisitRepository(this);
        toolbar = findViewById(R.id.toolbar);
        tv_selected_region_type = findViewById(R.id.tv_selected_region_type);
        // Writing the default on every creation means the label set in bindData shows "Territory",
        // not a region type saved by an earlier visit to this screen.
        PreferenceUtils.setSelectedRegionTypeForPPC(context, RegionTypeForPCP);
        layout_otherVisit = findViewById(R.id.layout_otherVisit);
        pcpLoader = findViewById(R.id.pcpLoader);
        txt_no_visit = findViewById(R.id.txt_no_visit);
        mPcdDatesRecyclerView = findViewById(R.id.recycler_pcp_dates);
    }


    //bind data for view
    private void bindData() {

        if (getIntent().getSerializableExtra("CUSTOMER_OBJECT") != null) {
            customer = (Customer) getIntent().getSerializableExtra("CUSTOMER_OBJECT");
        }

        //default region type for pcp
        tv_selected_region_type.setText(PreferenceUtils.getSelectedRegionTypeForPPC(context));
        // Without a network, no request is made and the loader stays hidden, so neither the list
        // nor the no-visit message is changed.
        if (NetworkUtils.isNetworkAvailable(this)) {
            pcpLoader.setVisibility(View.VISIBLE);
            getLastVisitDetails();
        }
    }


    //dialog to choose the region type for pcp
    private void displayOtherVisits() {
        layout_otherVisit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new dialog is built on each tap, and each one registers the region type
                // callback and requests the types again.
                final Dialog dialog = new Dialog(context);

                dialog.setContentView(R.layout.activity_pcp_details_show);
                RelativeLayout view_layout_last_visit = dialog.findViewById(R.id.view_layout_last_visit);
                view_layout_last_visit.setVisibility(View.VISIBLE);
                regType_spinner = dialog.findViewById(R.id.spinner_region_type);
                regType_spinner.setOnItemSelectedListener(ViewPreCallPlanning.this);

                Button mOk = dialog.findViewById(R.id.btn_ok_last_visit);
                Button mCancel = dialog.findViewById(R.id.btn_cancel_last_visit);

                // The spinner is filled asynchronously; until the callback sets an adapter,
                // getSelectedItem returns null and OK only shows the toast.
                getRegionTypeForPCP();
                mOk.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Accepts only a real region type: null means the spinner has no adapter
                        // yet, and "Select" is the placeholder at index 0.
                        if (regType_spinner.getSelectedItem() != null && !regType_spinner.getSelectedItem().toString().equalsIgnoreCase("Select")) {
                            dialog.dismiss();
                            String selectedRegionType = regType_spinner.getSelectedItem().toString();
                            tv_selected_region_type.setText(selectedRegionType);
                            pcpLoader.setVisibility(View.VISIBLE);
                            RegionTypeForPCP = selectedRegionType;
                            PreferenceUtils.setSelectedRegionTypeForPPC(context, selectedRegionType);
                            // The success callback only assigns lstPCPDates on a non-empty result,
                            // so clearing it here makes an empty result for the new type show the
                            // no-visit message instead of the previous type's dates.
                            if (lstPCPDates != null && lstPCPDates.size() > 0) {
                                lstPCPDates = null;
                            }
                            getLastVisitDetails();

                        } else {
                            Toast.makeText(ViewPreCallPlanning.this, "Please select Region Type", Toast.LENGTH_LONG).show();
                        }
                    }
                });

                mCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                dialog.show();
                // Back and outside touches don't close the dialog, so it closes only through
                // Cancel or OK with a valid choice.
                dialog.setCancelable(false);
            }
        });

    }


    //to get last visit details
    private void getLastVisitDetails() {
        // The callback is registered before the request is sent so that the result reaches this
        // screen.
        pcpLastVisitRepository.setgetPCPDetails(new PCPLastVisitRepository.GetPCPDetails() {
            @Override
            public void GetPCPDetailsOnSuccess(List<LastVistPCPDetails> lastVistPCPDetails) {
                if (lastVistPCPDetails != null && lastVistPCPDetails.size() > 0) {
                    // Only the first record's date list is used, and it is copied into a new list.
                    lstPCPDates = new ArrayList<>(lastVistPCPDetails.get(0).getLstPCPDates());
                }
                // Called even for a null or empty result, so the loader is hidden and the no-visit
                // message can appear.
                onBindPcdDates();
            }

            @Override
            public void GetPCPDetailsOnFailure(String message) {
                hideProgressDialog();
                pcpLoader.setVisibility(View.GONE);
                // String concatenation turns a null message into the text "null" instead of
                // throwing.
                Toast.makeText(ViewPreCallPlanning.this, "" + message, Toast.LENGTH_SHORT).show();
            }
        });

        // Request with a blank date and user code, the customer code as doctor code, the current
        // region type and the customer's region code.
        LastVistPCPDetails lastVistPCPDetails = new LastVistPCPDetails();
        lastVistPCPDetails.setDCR_Actual_Date("");
        lastVistPCPDetails.setUser_Code("");
        lastVistPCPDetails.setDoctor_Code(customer.getCustomer_Code());
        lastVistPCPDetails.setRegion_Type_Name(RegionTypeForPCP);
        lastVistPCPDetails.setDoctor_Region_Code(customer.getRegion_Code());
        pcpLastVisitRepository.getPCPDetailsForEDetailing(PreferenceUtils.getCompanyCode(this), lastVistPCPDetails);
    }


    //show pcp dates or the no visit message
    private void onBindPcdDates() {
        pcpLoader.setVisibility(View.GONE);
        if (lstPCPDates != null && lstPCPDates.size() > 0) {
            txt_no_visit.setVisibility(View.GONE);
            mPcdDatesRecyclerView.setVisibility(View.VISIBLE);

            // A new layout manager and adapter are created on each bind, so a fetch replaces the
            // whole list.
            mLayoutManager = new LinearLayoutManager(ViewPreCallPlanning.this, LinearLayoutManager.HORIZONTAL, false);
            mPcdDatesRecyclerView.setLayoutManager(mLayoutManager);
            pcpDatesRecyclerViewAdapter = new PCPDatesRecyclerViewAdapter(lstPCPDates);
            mPcdDatesRecyclerView.setAdapter(pcpDatesRecyclerViewAdapter);
        } else {

            mPcdDatesRecyclerView.setVisibility(View.GONE);
            txt_no_visit.setVisibility(View.VISIBLE);
        }
    }


    //setup toolbar
    private void setUpToolBar() {
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeButtonEnabled(true);
        actionBar.setTitle("View PCP");
        actionBar.setHomeAsUpIndicator(getResources().getDrawable(R.mipmap.ic_arrow_back_white_24dp));

    }


    //get region types for pcp and fill the spinner
    private void getRegionTypeForPCP() {

        pcpLastVisitRepository.setgetRegionTypeForPCP(new PCPLastVisitRepository.GetRegionTypeForPCP() {
            @Override
            public void GetRegionTypeForPCPOnSuccess(List<LastVistPCPDetails> lastVistPCPDetails) {
                // On a null or empty result the spinner keeps no adapter, and OK keeps asking the
                // user to select a region type.
                if (lastVistPCPDetails != null && lastVistPCPDetails.size() > 0) {
                    lstPCPRegionType = new ArrayList<>(lastVistPCPDetails);
                    lstRegTypeName.clear();
                    lstRegTypeName.add("Select");
                    if (lstPCPRegionType != null) {
                        for (LastVistPCPDetails regType : lstPCPRegionType) {
                            String regionTypeName = regType.getRegion_Type_Name();
                            lstRegTypeName.add(regionTypeName);
                        }
                    }

                    ArrayAdapter modeDataAdapter = new ArrayAdapter(ViewPreCallPlanning.this, android.R.layout.simple_spinner_item, lstRegTypeName);
                    modeDataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    regType_spinner.setAdapter(modeDataAdapter);

                }

            }

            // Failures are ignored: no message is shown and the spinner stays empty.
            @Override
            public void GetRegionTypeForPCPOnFailure(String message) {


            }

        });
        pcpLastVisitRepository.getRegionTypeForPCP((PreferenceUtils.getCompanyCode(this)));
    }


    //log sending
    private void sendPCPAccessStatisticsLog(final LastVistPCPDetails.LstPCPDate lstPCPInfo, final Customer customerData) {
        // Navigation happens only in the success callback; if the log fails, the user stays on
        // this screen with no message.
        pcpLastVisitRepository.setgetSendPCPAccessLog(new PCPLastVisitRepository.SendPCPAccessLog() {
            @Override
            public void SendPCPAccessLogOnSuccess(String msg) {
                Intent intent = new Intent(ViewPreCallPlanning.this, ViewLastVisitsForPCP.class);
                intent.putExtra("CUSTOMER_CODE", customerData.getCustomer_Code());
                intent.putExtra("CUSTOMER_REGION_CODE", customerData.getRegion_Code());
                // RegionTypeForPCP is read when the log succeeds, so it reflects the region type
                // current at that moment.
                intent.putExtra("SELECTED_REGION_TYPE", RegionTypeForPCP);
                intent.putExtra("CUSTOMER_NAME", customerData.getCustomer_Name());
                intent.putExtra("SELECTED_PCP_DATE", lstPCPInfo.getDcr_Actual_Date());
                intent.putExtra("SELECTED_DATE_USERCODE", lstPCPInfo.getUser_Code());
                ViewPreCallPlanning.this.startActivity(intent);
            }

            @Override
            public void SendPCPAccessLogOnFailure(String message) {
            }
        });
        LastVistPCPDetails lastVistPCPDetails = new LastVistPCPDetails();

        // The log uses the activity's customer field, while the intent uses customerData; the
        // adapter passes that same field. The entity type is a fixed "D".
        lastVistPCPDetails.setUser_Code(PreferenceUtils.getUserCode(this));
        lastVistPCPDetails.setCustomer_Code(customer.getCustomer_Code());
        lastVistPCPDetails.setCustomer_Entity_Type("D");
        lastVistPCPDetails.setPCP_Date(lstPCPInfo.getDcr_Actual_Date());
        lastVistPCPDetails.setCustomer_Region_Code(customer.getRegion_Code());

        pcpLastVisitRepository.sendPCPAccessLog(PreferenceUtils.getCompanyCode(this), lastVistPCPDetails);
    }


    /**
     * No-op; the selection is read when OK is pressed.
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long l) {

    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow takes the same path as the back key.
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }

    }

    /**
     * Both back and up end here; finish() closes this screen after the default back handling.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }


    /**
     * Keeps a reference to the list it is given, not a copy of it.
     */
    public class PCPDatesRecyclerViewAdapter extends RecyclerView.Adapter<PCPViewHolder> {
        List<LastVistPCPDetails.LstPCPDate> mlstPCPDates;

        public PCPDatesRecyclerViewAdapter(List<LastVistPCPDetails.LstPCPDate> mlstPCPDates) {
            this.mlstPCPDates = mlstPCPDates;
        }

        @Override
        public PCPViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(ViewPreCallPlanning.this).inflate(R.layout.pcp_dates_list_items, parent, false);
            return new PCPViewHolder(view);
        }


        @Override
        public void onBindViewHolder(PCPViewHolder holder, int position) {
            // Final so that the click listener below keeps this row's date entry.
            final LastVistPCPDetails.LstPCPDate lstPCPDate = mlstPCPDates.get(position);
            // If the date is empty, the month and day texts are left as they are.
            if (!TextUtils.isEmpty(lstPCPDate.getDcr_Actual_Date())) {
                // The stored date is parsed with the year-month-day pattern, and DateHelper
                // extracts the month and the day for the two labels.
                holder.txt_month.setText(DateHelper.getMonthOnly(lstPCPDate.getDcr_Actual_Date(), "yyyy-MM-dd"));
                holder.txt_date.setText(DateHelper.getDateOnly(lstPCPDate.getDcr_Actual_Date(), "yyyy-MM-dd"));
            }

            // Only the image is clickable, not the whole row.
            holder.mDisplayGeneratedImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    sendPCPAccessStatisticsLog(lstPCPDate, customer);
                }
            });
        }

        @Override
        public int getItemCount() {
            // Returns 0 for a null or empty list, so the RecyclerView draws no rows.
            return mlstPCPDates != null && !mlstPCPDates.isEmpty() ? mlstPCPDates.size() : 0;

        }
    }

    /**
     * Finds the row's views once, when the holder is created, so that onBindViewHolder can set
     * them for each position.
     */
    public class PCPViewHolder extends RecyclerView.ViewHolder {
        TextView txt_pcp_dates;
        TextView txt_month;
        TextView txt_date;
        ImageView mDisplayGeneratedImage;


        public PCPViewHolder(View itemView) {
            super(itemView);
            txt_pcp_dates = itemView.findViewById(R.id.txt_pcp_dates);
            txt_date = itemView.findViewById(R.id.txt_date);
            txt_month = itemView.findViewById(R.id.txt_month);
            mDisplayGeneratedImage = itemView.findViewById(R.id.imgGenerated);

        }
    }

}
