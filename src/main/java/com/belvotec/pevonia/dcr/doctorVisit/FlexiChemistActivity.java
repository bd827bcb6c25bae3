/*
 * Lets the user pick a saved flexi chemist or type a new name, then passes the chosen name to a
 * chemist entry screen through PreferenceUtils. onCreate loads all flexi chemists from the local
 * database. It marks those whose name matches, ignoring case, a collected visit of the current DCR
 * that has no chemist code, and lists them through FlexiChemistRecyclerAdapter. The
 * "Is_From_Field_Chemist_Visit" intent extra picks the target. One path goes to
 * AddChemistVisitsActivity with region data and visit id -1, the other to AddChemistActivity with
 * the name only. A typed name is saved as a new flexi chemist before navigating.
 */
package com.belvotec.pevonia.dcr.doctorVisit;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.belvotec.pevonia.R;
import com.belvotec.pevonia.RootActivity;
import com.belvotec.pevonia.db.DCRChemistDayVisitRepository;
import com.belvotec.pevonia.db.DatabaseHandler;
import com.belvotec.pevonia.dcr.home.AddChemistVisitsActivity;
import com.belvotec.pevonia.models.Customer;
import com.belvotec.pevonia.models.DCRChemistVisit;
import com.belvotec.pevonia.models.FlexiChemist;
import com.belvotec.pevonia.preference.PreferenceUtils;
import com.belvotec.pevonia.utils.PrivilegeUtil;
import com.belvotec.pevonia.utils.SimpleDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class FlexiChemistActivity extends RootActivity {

    TextView flexiChemist;
    TextView recentlyAddedFlexiChemists;
    EditText editFlexiChemist;
    RecyclerView mRecyclerView;
    Button submitButton;
    DatabaseHandler databaseHandler;
    List<FlexiChemist> flexiChemistList;
    /**
     * The activity itself, used to build the database handler and the repository.
     */
    final Context context = this;
    /**
     * Static, so it is shared across instances and readable from other classes; the submit button
     * sets it to false before each add.
     */
    public static boolean FLEXI_CHEMIST_FLAG ;
    Menu menu;
    PrivilegeUtil privilegeUtil;
    /**
     * Taken from the intent extra; decides the navigation target both here and in the adapter.
     */
    boolean isFromChemistDayVisit;

    /**
     * Collects only the current DCR's visits whose chemist code is empty, as filtered in the
     * success callback.
     */
    List<DCRChemistVisit> dcrChemistVisitList;
    DCRChemistDayVisitRepository dcrChemistDayVisitRepository;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setMainContentView(R.layout.activity_flexi_chemist);
        databaseHandler = new DatabaseHandler(context);
        privilegeUtil=new PrivilegeUtil(this);
        flexiChemistList=new ArrayList<>();
        dcrChemistVisitList=new ArrayList<>();
        dcrChemistDayVisitRepository=new DCRChemistDayVisitRepository(context);
        // The title is "Flexi " plus the privilege caption, so a caption of "Chemist" gives "Flexi
        // Chemist".
        getSupportActionBar().setTitle("Flexi "+ privilegeUtil.GetPrivilegeValue(PrivilegeUtil.Previlage.CHEMIST_CAPTION_DISPLAY_NAME.name()));

        // A missing intent or extra counts as false, which sends both submit and row taps down the
        // AddChemistActivity path.
        if(getIntent()!=null&&getIntent().getBooleanExtra("Is_From_Field_Chemist_Visit",false))
            isFromChemistDayVisit=true;
        else
        isFromChemistDayVisit=false;

        flexiChemist = (TextView) findViewById(R.id.flexi_chemist);
        recentlyAddedFlexiChemists = (TextView) findViewById(R.id.recently_added_flexi_chemists);
        editFlexiChemist = (EditText) findViewById(R.id.edit_flexi_chemist);
        mRecyclerView = (RecyclerView) findViewById(R.id.flexi_chemist_recycler);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.addItemDecoration(new SimpleDividerItemDecoration(getApplicationContext()));
        // The callback is registered before the request below so that the returned visits reach
        // dcrChemistVisitList.
        dcrChemistDayVisitRepository.setGetDCRChemistVisitCB(new DCRChemistDayVisitRepository.GetChemistVisitCB() {
            @Override
            public void getDCRChemistsVisitSuccessCB(List<DCRChemistVisit> dcrChemistVisitsList) {
                // Keep only flexi visits (those without a chemist code)
                if (dcrChemistVisitsList != null && dcrChemistVisitsList.size() > 0) {
                    for (DCRChemistVisit dcrVisit: dcrChemistVisitsList) {
                        if (TextUtils.isEmpty(dcrVisit.getChemist_Code())) {
                            dcrChemistVisitList.add(dcrVisit);
                        }
                    }

                }
            }

            @Override
            public void getDCRChemistsVisitFailureCB(String message) {

            }
        });
        // Requests the visits for the DCR id stored in preferences.
        dcrChemistDayVisitRepository.getDCRChemistDayChemist(PreferenceUtils.getDCRId(this));

        flexiChemistList = databaseHandler.getAllFlexiChemists();
        // Marking runs only when at least one flexi visit was collected; a saved "ABC Pharma" is
        // marked by a visit named "abc pharma".
        if (dcrChemistVisitList != null&&dcrChemistVisitList.size()>0) {
            for (FlexiChemist flexiChemist:flexiChemistList) {
                for (DCRChemistVisit dcrVisit: dcrChemistVisitList) {
                    if (dcrVisit.getChemist_Name().equalsIgnoreCase(flexiChemist.getFlexiChemist())) {
                        flexiChemist.setAlreadyAdded(true);
                    }
                }
            }
        }

        // With no saved flexi chemists no adapter is set, so the list area stays empty.
        if (flexiChemistList != null&&flexiChemistList.size()>0)
            mRecyclerView.setAdapter(new FlexiChemistRecyclerAdapter(flexiChemistList, R.layout.custom_flexi_place,isFromChemistDayVisit));
        // Allows only letters, digits, hyphen and space; any inserted chunk holding another
        // character is dropped whole, so pasting "A&B" inserts nothing rather than "AB".
        editFlexiChemist.setFilters(new InputFilter[]{new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end,
                                       Spanned dest, int dstart, int dend) {
                // Deletions arrive with an empty source; returning it unchanged lets backspace
                // work.
                if(source.equals("")){ // for backspace
                    return source;
                }
                if(source.toString().matches("[a-zA-Z0-9- ]+")){
                    return source;
                }
                return "";
            }
        }});
        submitButton = (Button) findViewById(R.id.submit_button);
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The text is trimmed first, so spaces alone also trigger the toast.
                if (editFlexiChemist.getText().toString().trim().length()==0)
                {
                    Toast.makeText(getApplicationContext(), "Please enter chemist", Toast.LENGTH_SHORT).show();
                }
                else
                {
                    FLEXI_CHEMIST_FLAG = false;
                    addFlexiChemist();
                }
            }
        });
        setPrivilegeValueToTextView();

    }
    private void setPrivilegeValueToTextView()
    {
        // With caption "Chemist" the labels read "Chemist name" and "Recently added (flexi
        // Chemist)".
        flexiChemist.setText(privilegeUtil.GetPrivilegeValue(PrivilegeUtil.Previlage.CHEMIST_CAPTION_DISPLAY_NAME.name())+" name");
        recentlyAddedFlexiChemists.setText("Recently added (flexi "+privilegeUtil.GetPrivilegeValue(PrivilegeUtil.Previlage.CHEMIST_CAPTION_DISPLAY_NAME.name()) +")");
    }
    /**
     * Both paths save the trimmed text as a new flexi chemist, then store a Customer with that
     * name in preferences before starting the next screen.
     */
    private void addFlexiChemist() {

        if(isFromChemistDayVisit)
        {
            FlexiChemist flexiChemist = new FlexiChemist();
            flexiChemist.setFlexiChemist(editFlexiChemist.getText().toString().trim());
            databaseHandler.insertFlexiChemist(flexiChemist);
            Customer customer1 = new Customer();
            customer1.setCustomer_Name(flexiChemist.getFlexiChemist());
            customer1.setRegion_Code(PreferenceUtils.getRegionCode(this));
            customer1.setRegion_Name(PreferenceUtils.getRegionName(this));
            // Stored before startActivity so the next screen can read the selected chemist from
            // preferences.
            PreferenceUtils.setSelectedChemistObj(this, customer1);
            // Replaces any visit id left from an earlier selection with -1, the same value the
            // adapter stores for a row tap.
            PreferenceUtils.setDCRChemistDayChemistVisitId(this,-1);
            Intent intent = new Intent(FlexiChemistActivity.this, AddChemistVisitsActivity.class);
            startActivity(intent);
            // This path closes the screen after starting the next one; the other path leaves it on
            // the back stack.
            finish();

        }
        else

        {
            FlexiChemist flexiChemist = new FlexiChemist();
            flexiChemist.setFlexiChemist(editFlexiChemist.getText().toString().trim());
            // The returned row id is only written to the log.
            long id = databaseHandler.insertFlexiChemist(flexiChemist);

            // Unlike the day visit path, no region code or name is set on this customer.
            Customer customer1 = new Customer();
            customer1.setCustomer_Name(flexiChemist.getFlexiChemist());
            Log.d("HiDoctor", String.valueOf(id));
            Intent intent = new Intent(FlexiChemistActivity.this, AddChemistActivity.class);
            PreferenceUtils.setSelectedChemistObj(this, customer1);
            startActivity(intent);
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Only the Up/Home button is handled here, and it just closes the screen.
        switch (item.getItemId()) {
            // Respond to the action bar's Up/Home button
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // Returns true without inflating any items, and the menu field is never assigned.
        return true;
    }
}
