/*
 * Shows a day's tour plan attendance entry as a vertical stepper of cards: work place, travel
 * routes (SFC rows), activity and general remarks. Each card is shown once its data exists; until
 * then an add header is offered instead. onCreate builds the views and applies the TRAVEL_DETAILS
 * capture privilege. onResume reloads the current TP header, queries its header and SFC rows
 * through callbacks that fill tpHeaderList and tpsfcList, then runs the check methods, which read
 * those lists to switch cards, stepper circles and action buttons. Global layout listeners keep
 * each divider line as tall as the card or header beside it, and submit stores status 2 and offers
 * upload.
 */
package com.belvotec.pevonia.tourplanner.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.shashank.sony.fancydialoglib.Animation;
import com.shashank.sony.fancydialoglib.FancyAlertDialog;
import com.shashank.sony.fancydialoglib.FancyAlertDialogListener;
import com.shashank.sony.fancydialoglib.Icon;
import com.belvotec.pevonia.LogTracer;
import com.belvotec.pevonia.R;
import com.belvotec.pevonia.RootActivity;
import com.belvotec.pevonia.TPUploadActivity;
import com.belvotec.pevonia.db.TourPlannerRepository;
import com.belvotec.pevonia.models.TPHeader;
import com.belvotec.pevonia.models.TPSFC;
import com.belvotec.pevonia.utils.ConfigSettingsUtil;
import com.belvotec.pevonia.utils.DateHelper;
import com.belvotec.pevonia.utils.PrivilegeUtil;

import java.util.ArrayList;
import java.util.List;

public class TPAttendanceEntryActivity extends RootActivity {

    final Context context = this;
    private static final LogTracer LOG_TRACER = LogTracer.instance(TPAttendanceEntryActivity.class);
    TourPlannerRepository mTourPlannerRepository;

    /**
     * Hold the latest non-empty results of the header and SFC queries; an empty or null result
     * leaves the previous list, or null, in place. Only element 0 of tpHeaderList is ever
     * displayed.
     */
    List<TPHeader> tpHeaderList ;
    List<TPSFC> tpsfcList ;
    TPHeader mTPHeader;
    PrivilegeUtil privilegeUtil;
    CardView workPlaceDetails;
    CardView travelPlaceDetails;
    CardView activityDetails;
    /**
     * True when the capture privilege lists TRAVEL_DETAILS or when SFC rows exist; onResume
     * numbers the last two steps 3 and 4 when true and 2 and 3 when false.
     */
    boolean travelPlaceVisible;
    View divider1;
    View divider2;
    View divider3;
    LinearLayout workPlaceHeader;
    LinearLayout travelPlaceHeader;
    LinearLayout activityHeader;
    boolean isNewEntry;
    /**
     * Result code set in onBackPressed, so a caller that started this screen for a result can tell
     * it to refresh its calendar.
     */
    int REFRESH_CALENDAR_RESULT = 100;
    TextView txtWorkCategory;
    TextView txtWorkPlace ;
    TextView txtFromPlace;
    TextView txtToPlace;
    TextView txtActivityName;
    TextView txtRemarks;
    int workPlaceDetailsHeight;
    int travelPlaceDetailsHeight;
    int activityDetailsHeight;

    /**
     * True while every route is inflated into more_place_details; showMoreTravelPlaces flips it on
     * each click.
     */
    private boolean travelPlaceExpandFlag;
    ImageView travelPlaceExpand;
    /**
     * Each stays null until its listener is registered, which limits every listener to one
     * registration per activity instance even though the check methods run on each resume.
     */
    private ViewTreeObserver.OnGlobalLayoutListener workPlaceLayoutListener;
    private ViewTreeObserver.OnGlobalLayoutListener travelPlaceLayoutListener;
    private ViewTreeObserver.OnGlobalLayoutListener activityLayoutListener;

    TextView stepper_txt_3;
    TextView stepper_txt_4;
    /**
     * Static, so it is shared by every instance of this activity; it holds the work place header
     * height from the latest layout pass and sizes divider1 and divider2 before their own cards
     * take over.
     */
    public static int DIVIDER_HEIGHT;
    Button placesAdd;
    RelativeLayout tpattendancetpheader;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setMainContentView(R.layout.activity_tp_attendance_entry);

        try{
            mTourPlannerRepository = new TourPlannerRepository(this);
            privilegeUtil = new PrivilegeUtil(this);
            if(this.getIntent() != null) {
                // A missing extra yields false.
                isNewEntry = getIntent().getBooleanExtra("Is_From_TP", false);
            }
            // initializeViews must run before getDividerHeight, whose listener dereferences
            // workPlaceHeader, workPlaceDetails and divider1. Any failure in this block is only
            // logged.
            initializeViews();
            getDividerHeight();

        }catch (Exception e) {
            LOG_TRACER.e("TPAttendanceEntryActivity", "onCreate", "", "", "Error" + " : " + Log.getStackTraceString(e).toString(), this);
        }


    }

    private void initializeViews() {
        stepper_txt_3 = findViewById(R.id.stepper_txt_3);
        stepper_txt_4 = findViewById(R.id.stepper_txt_4);

        txtWorkCategory = findViewById(R.id.work_category);
        txtWorkPlace = findViewById(R.id.work_place);
        txtFromPlace = findViewById(R.id.from_place);
        txtToPlace = findViewById(R.id.to_place);
        txtActivityName = findViewById(R.id.activity_details);
        txtRemarks = findViewById(R.id.general_remarks);
        workPlaceDetails = findViewById(R.id.workplace_details_cardview);
        travelPlaceDetails = findViewById(R.id.place_details_cardview);
        activityDetails = findViewById(R.id.activity_details_cv);
        divider1 = findViewById(R.id.divider_line_1);
        divider2 = findViewById(R.id.divider_line_2);
        divider3 = findViewById(R.id.divider_line_3);
        travelPlaceExpand =  findViewById(R.id.places_expand);
        placesAdd=findViewById(R.id.add_place_button);

        workPlaceHeader = findViewById(R.id.workPlace_header);
        travelPlaceHeader = findViewById(R.id.place_header);
        activityHeader = findViewById(R.id.activity_header);
        tpattendancetpheader=findViewById(R.id.tpattendancetpheader);

        // The privilege is a comma separated list matched case-insensitively, so
        // "A,travel_details" turns the travel step on. When the value is empty or null neither
        // show nor hide runs and the container keeps its layout default.
        String value = privilegeUtil.GetPrivilegeValue(PrivilegeUtil.Previlage.TP_ATTENDANCE_CAPTURE_CONTROLS.name());
        if(!TextUtils.isEmpty(value )){
            String[] arr =  value .split(",");
            for (String str : arr){
                if(str.equalsIgnoreCase("TRAVEL_DETAILS")){
                    travelPlaceVisible = true;
                    showTravelPlacedetails();
                }
            }
            // The loop already showed the container on a match; this branch hides it when no entry
            // matched.
            if (travelPlaceVisible) {
                showTravelPlacedetails();
            } else {
                hideTravelPlacedetails();
            }
        }
    }

    private void hideTravelPlacedetails() {
        tpattendancetpheader.setVisibility(View.GONE);
    }

    private void showTravelPlacedetails() {
        tpattendancetpheader.setVisibility(View.VISIBLE);
    }


    /**
     * Converts a date in the yyyy_mm_dd string resource pattern to the configured
     * DATE_DISPLAY_FORMAT. When that config is empty the result is the empty string, so the
     * subtitle shows nothing.
     */
    public String getDCRDisplayFormat(String date) {
        String dateString = "";
        String configDisplayFormat = new ConfigSettingsUtil(this).GetConfigValue(ConfigSettingsUtil.Config.DATE_DISPLAY_FORMAT.name());
        if (!TextUtils.isEmpty(configDisplayFormat)) {
            dateString = DateHelper.getDisplayFormatFromConfig(date, getString(R.string.yyyy_mm_dd), configDisplayFormat);
        }
        return dateString;
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            // The header comes from the repository's current TP object, which updateTheTPStatus
            // and insertTPHeader store back; every later query uses its TP_Entry_Id.
            mTPHeader = mTourPlannerRepository.getCurrentTPObj(this);
            String tp_date = getDCRDisplayFormat(mTPHeader.getTP_Date());
            getSupportActionBar().setSubtitle(tp_date);
            getDraftPrefillDetails();
            // The checks read tpHeaderList and tpsfcList as they stand after both queries are
            // issued. They show fresh rows only if the repository has already delivered its
            // callbacks; otherwise they use the lists from an earlier resume, or null.
            checkPlaceDetails();
            checkActivityDetails();
            checkGeneralRemarks();
            hideAddTravelButtonBasedOnCategory();

        }  catch (Exception e) {
            LOG_TRACER.e("TPAttendanceEntryActivity", "onResume", "", "", "Error" + " : " + Log.getStackTraceString(e).toString(), this);
        }

        // Outside the try, so the numbering runs even after a failure; it uses travelPlaceVisible
        // as set by the privilege and by checkPlaceDetails.
        if(!travelPlaceVisible){
            stepper_txt_3.setText("2");
            stepper_txt_4.setText("3");
        }
        else{
            stepper_txt_3.setText("3");
            stepper_txt_4.setText("4");
        }
    }

    /**
     * Registers each callback and issues its query, header rows first, then SFC rows.
     */
    private void getDraftPrefillDetails() {
            getTPHeaderDetails();
            getTPSFCDetails();

    }

    /**
     * The listener is never removed, so it runs on every layout pass. Each pass resets
     * DIVIDER_HEIGHT from the header height, sizes divider1 to it while the work place card is
     * hidden, then redraws the work place card from whatever tpHeaderList holds at that moment.
     */
    private void getDividerHeight(){
        workPlaceHeader.getViewTreeObserver()
                .addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        DIVIDER_HEIGHT = workPlaceHeader.getHeight();
                        // Once the work place card is visible, its own layout listener sizes
                        // divider1 instead.
                        if (workPlaceDetails.getVisibility() != View.VISIBLE
                                && divider1.getLayoutParams().height != DIVIDER_HEIGHT) {
                            divider1.getLayoutParams().height = DIVIDER_HEIGHT;
                            divider1.requestLayout();
                        }

                        getWorkPlaceDetails();
                    }
                });
    }

    /**
     * The callback is set before the query is issued, so it is in place even if the repository
     * answers at once. An empty result is ignored, so rows from an earlier resume stay on screen.
     */
    private void getTPHeaderDetails() {
        mTourPlannerRepository.SetTPHeaderCB(new TourPlannerRepository.GetTPHeaderCB() {
            @Override
            public void GetTPHeaderSuccessCB(List<TPHeader> tpHeader) {
                if(tpHeader!=null && tpHeader.size()>0) {
                    tpHeaderList = tpHeader;

                }
            }

            @Override
            public void GetTPHeaderFailureCB(String error) {
                // On failure tpHeaderList keeps its previous value; the user only sees a toast.
                Toast.makeText(getApplicationContext(), "problem in getting TPHeader details", Toast.LENGTH_SHORT).show();
                Log.d(TAG, error);
            }
        });
        mTourPlannerRepository.getTPHeaderDetailsBasedOnTPId(mTPHeader.getTP_Entry_Id());
    }

    /**
     * Same pattern as getTPHeaderDetails, for the SFC rows of the same TP entry.
     */
    private void getTPSFCDetails() {
        mTourPlannerRepository.SetTpSFCCB(new TourPlannerRepository.GetTPSFCCB() {
            @Override
            public void GetTpSFCSuccessCB(List<TPSFC> list) {
                if (list != null && list.size() > 0) {
                    tpsfcList = list;
                }

            }

            @Override
            public void GetTpSFCFailureCB(String error) {
                Toast.makeText(getApplicationContext(), "problem in getting TPSFC details", Toast.LENGTH_SHORT).show();
                Log.d(TAG, error);
            }
        });
        mTourPlannerRepository.getTPSFCDetailsBasedOnTPId(mTPHeader.getTP_Entry_Id());
    }

    /**
     * Called from the work place header's layout listener on every layout pass, not from onResume,
     * so the card appears on the first pass that finds tpHeaderList filled. A non-empty category
     * on the first header counts as a filled work place step.
     */
    private void getWorkPlaceDetails() {
        if(tpHeaderList!=null && tpHeaderList.size()>0 && tpHeaderList.get(0).getCategory_Name() != null && tpHeaderList.get(0).getCategory_Name().length() > 0)
            {
                findViewById(R.id.workPlace_header).setVisibility(View.GONE);
                workPlaceDetails.setVisibility(View.VISIBLE);
                showWorkPlace();

                findViewById(R.id.place_buttons).setVisibility(View.VISIBLE);
                findViewById(R.id.stepper_txt_2).setBackgroundResource(R.drawable.circle);

                // This listener is added once and stays registered, so divider1 tracks the card
                // height on every layout pass.
                if (workPlaceLayoutListener == null) {
                    // divider1 follows the card height: a card laid out 240 px tall makes divider1
                    // 240 px. The equality check keeps each pass from requesting another layout
                    // when the height already matches.
                    workPlaceLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
                            @Override
                            public void onGlobalLayout() {
                                workPlaceDetailsHeight = workPlaceDetails.getHeight();
                                if (divider1.getLayoutParams().height != workPlaceDetailsHeight) {
                                    divider1.getLayoutParams().height = workPlaceDetailsHeight;
                                    divider1.requestLayout();
                                }
                            }
                        };
                    workPlaceDetails.getViewTreeObserver()
                            .addOnGlobalLayoutListener(workPlaceLayoutListener);


                    // Set only on first registration: until the travel card's own listener takes
                    // over, divider2 gets the header height read in the same layout pass.
                    divider2.getLayoutParams().height = DIVIDER_HEIGHT;
                    divider2.requestLayout();
                }

            } else {
                // With no category the card is hidden, but the header is not made visible again
                // here.
                workPlaceDetails.setVisibility(View.GONE);
            }
    }

    /**
     * Any SFC row forces the travel step on, even when the privilege did not list TRAVEL_DETAILS.
     * Only the first route goes into the collapsed card.
     */
    private void checkPlaceDetails(){
        if(tpsfcList!=null && tpsfcList.size()>0) {
                travelPlaceVisible = true;
            showTravelPlacedetails();
            findViewById(R.id.place_header).setVisibility(View.GONE);
            showTPSFC();
            // With exactly one route there is nothing more to expand, so the more link and the
            // expand icon are hidden; with two or more they keep their current state.
            if(tpsfcList.size() == 1){
                findViewById(R.id.more_route).setVisibility(View.GONE);
                travelPlaceExpand.setVisibility(View.GONE   );
            }

            if (travelPlaceLayoutListener == null) {
                // divider2 then tracks the travel card height, replacing the DIVIDER_HEIGHT value
                // set in getWorkPlaceDetails.
                travelPlaceLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            travelPlaceDetailsHeight = travelPlaceDetails.getHeight();
                            if (divider2.getLayoutParams().height != travelPlaceDetailsHeight) {
                                divider2.getLayoutParams().height = travelPlaceDetailsHeight;
                                divider2.requestLayout();
                            }
                        }
                    };
                travelPlaceDetails.getViewTreeObserver()
                        .addOnGlobalLayoutListener(travelPlaceLayoutListener);
            }

            findViewById(R.id.place_header).setVisibility(View.GONE);
                travelPlaceDetails.setVisibility(View.VISIBLE);
                findViewById(R.id.activity_action_buttons).setVisibility(View.VISIBLE);
                findViewById(R.id.stepper_txt_3).setBackgroundResource(R.drawable.circle);

            } else{
                // With no routes and the travel step switched off, the activity buttons appear and
                // stepper_txt_3 is marked anyway, so the activity step does not wait on a hidden
                // travel step.
                if(!travelPlaceVisible){
                    findViewById(R.id.activity_action_buttons).setVisibility(View.VISIBLE);
                    findViewById(R.id.stepper_txt_3).setBackgroundResource(R.drawable.circle);
                }
            }
    }

    /**
     * A non-empty activity name on the first header counts as the activity step done; it also
     * reveals the remarks buttons and the submit/draft row.
     */
    private void checkActivityDetails(){
        if( tpHeaderList!=null && tpHeaderList.size()>0 && tpHeaderList.get(0).getActivity_Name() != null && tpHeaderList.get(0).getActivity_Name().length() >0 ) {

            showActivities();

            if (activityLayoutListener == null) {
                // divider3 tracks the activity card height the same way divider1 tracks the work
                // place card.
                activityLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            activityDetailsHeight = activityDetails.getHeight();
                            if (divider3.getLayoutParams().height != activityDetailsHeight) {
                                divider3.getLayoutParams().height = activityDetailsHeight;
                                divider3.requestLayout();
                            }
                        }
                    };
                activityDetails.getViewTreeObserver()
                        .addOnGlobalLayoutListener(activityLayoutListener);
            }

            findViewById(R.id.activity_header).setVisibility(View.GONE);
            activityDetails.setVisibility(View.VISIBLE);
            findViewById(R.id.stepper_txt_3).setBackgroundResource(R.drawable.circle);
            findViewById(R.id.remarks_action_buttons).setVisibility(View.VISIBLE);
            findViewById(R.id.stepper_txt_4).setBackgroundResource(R.drawable.circle);
            findViewById(R.id.submit_draft_layout).setVisibility(View.VISIBLE);
        }
         else {
                activityDetails.setVisibility(View.GONE);
            }
    }

    /**
     * Acts only on non-empty remarks; there is no else branch, so a remarks card revealed earlier
     * stays visible.
     */
    private void checkGeneralRemarks() {
        if( tpHeaderList!=null && tpHeaderList.size()>0 && tpHeaderList.get(0).getRemarks() != null && tpHeaderList.get(0).getRemarks().length() >0 ) {
            findViewById(R.id.stepper_txt_4).setBackgroundResource(R.drawable.circle);
            findViewById(R.id.remarks_details_cv).setVisibility(View.VISIBLE);
            findViewById(R.id.general_remarks_header).setVisibility(View.GONE);
            String remarks = tpHeaderList.get(0).getRemarks();
            // replaceAll takes a regex: "~" matches itself, while "^" is an anchor and must be
            // escaped to mean the character. For example "Met~team^ today" becomes "Metteam
            // today".
            remarks = remarks.replaceAll("~", "");
            remarks = remarks.replaceAll("\\^", "");
             txtRemarks.setText(remarks);
        }

    }

    /**
     * Click handler for the route card; with one route it does nothing. Otherwise it toggles
     * between the collapsed card, which shows the first route in places_linear, and a list of
     * every route, the first included, inflated one row per TPSFC into more_place_details.
     */
    public void showMoreTravelPlaces(View view) {

        if(tpsfcList.size() == 1){
            return;
        }

        LinearLayout  more_place_details = findViewById(R.id.more_place_details);
        LayoutInflater inflater = null;
        inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        if(!travelPlaceExpandFlag) {
            for(TPSFC tpsfc : tpsfcList){
                View view_child = null;
                TextView from_place ;
                TextView to_place ;
                // Inflated with a null parent, so layout params declared on the row's root are not
                // applied; addView gives each row the container's default params.
                view_child = inflater.inflate(R.layout.tp_sfc_layout, null);
                from_place = view_child.findViewById(R.id.from_place);
                to_place = view_child.findViewById(R.id.to_place);
                from_place.setText(tpsfc.getFrom_Place());
                to_place.setText(tpsfc.getTo_Place());
                more_place_details.addView(view_child);
            }

            findViewById(R.id.places_linear).setVisibility(View.GONE);
            findViewById(R.id.more_route).setVisibility(View.GONE);
            travelPlaceExpand.setImageResource(R.mipmap.ic_expand_less_black_24dp);
            travelPlaceExpandFlag = true;

        } else{
            findViewById(R.id.places_linear).setVisibility(View.VISIBLE);
            findViewById(R.id.more_route).setVisibility(View.VISIBLE);
            travelPlaceExpand.setImageResource(R.mipmap.ic_expand_more_black_24dp);
            // Removing the rows on collapse keeps the next expand from adding a second copy of
            // every route.
            more_place_details.removeAllViews();
            travelPlaceExpandFlag = false;
        }

    }

    /**
     * Reads element 0 only; getWorkPlaceDetails calls it after checking that the list has it.
     */
    private void showWorkPlace(){
       TPHeader  header = tpHeaderList.get(0);
       String category_name = header.getCategory_Name();
       String work_place = header.getWork_Area();
       txtWorkCategory.setText(category_name);
       txtWorkPlace.setText(work_place);
    }

    /**
     * Shows the first route only; the other routes appear through showMoreTravelPlaces.
     */
    private void showTPSFC(){
        TPSFC  tpsfc = tpsfcList.get(0);
        String from_place = tpsfc.getFrom_Place();
        String to_place = tpsfc.getTo_Place();
        txtFromPlace.setText(from_place);
        txtToPlace.setText(to_place);
    }

    private void showActivities(){
        String activity_name = tpHeaderList.get(0).getActivity_Name();
        txtActivityName.setText(activity_name);
    }

    /**
     * The work place, travel and activity handlers finish this screen after starting the editor,
     * so it is built anew when reopened. The remarks handlers keep it on the back stack, and
     * onResume refreshes it on return.
     */
    public void workplaceAdd(View view){
        Intent intent = new Intent(this, AddTPAttendanceWorkPlaceDetailsActivity.class);
        startActivity(intent);
        finish();
    }
    public void WorkPlaceModify(View view){
        Intent intent = new Intent(this, AddTPAttendanceWorkPlaceDetailsActivity.class);
        // Passes the first header as an extra, so the editor starts from the saved category and
        // work place; it needs tpHeaderList to be filled.
        intent.putExtra("tpHeader", tpHeaderList.get(0));
        startActivity(intent);
        finish();
    }
    public void placeAdd(View view){
        Intent intent = new Intent(this, AddTPPlaceDetailsActivity.class);
        intent.putExtra("TP_SFC_ATTENDANCE_OBJ",true);
        startActivity(intent);
        finish();
    }
    /**
     * Opens the same place editor with the same flag as placeAdd.
     */
    public void placeDetailsAdd(View view){
        Intent intent = new Intent(this, AddTPPlaceDetailsActivity.class);
        intent.putExtra("TP_SFC_ATTENDANCE_OBJ",true);
        startActivity(intent);
        finish();
    }
    public void placesModify(View view){
        Intent intent = new Intent(this, TPTravelModify.class);
        intent.putExtra("TP_SFC_ATTENDANCE_OBJ",true);
        startActivity(intent);
        finish();
    }
    public void ActivityDetailsAdd(View view){
        Intent intent = new Intent(this, TPAttendanceActivityDetails.class);
        startActivity(intent);
        finish();
    }
    /**
     * Opens the same activity screen as ActivityDetailsAdd, with no extras.
     */
    public void ActivityModify(View view){
        Intent intent = new Intent(this, TPAttendanceActivityDetails.class);
        startActivity(intent);
        finish();
    }
    public void remarksDetailsAdd(View view){
        Intent intent = new Intent(this, AddTPGeneralRemarksActivity.class);
        intent.putExtra("GENERAL_REMARKS", true);
        startActivity(intent);
    }
    public void remarksDetailsModify(View view){
        Intent intent = new Intent(this, AddTPGeneralRemarksActivity.class);
        // Passes the stored remarks with any "~" and "^" still in them; checkGeneralRemarks strips
        // those for display only.
        intent.putExtra("tpRemarks", tpHeaderList.get(0).getRemarks());
        intent.putExtra("GENERAL_REMARKS", true);
        startActivity(intent);
    }
    /**
     * Hides the add travel button when the first header's category is HQ, compared
     * case-insensitively, or when the validator reports intermediate validation as not applicable.
     * With no header rows nothing changes, and an empty category only logs.
     */
    private void hideAddTravelButtonBasedOnCategory() {
        // This local list shadows the field, so the validator gets a new empty list plus the TP
        // entry id, not the loaded SFC rows.
        List<TPSFC> tpsfcList = new ArrayList<>();
        TPSFCValidtion tpsfcValidtion = new TPSFCValidtion(tpsfcList, context, mTPHeader.getTP_Entry_Id());

        if(tpHeaderList!=null && tpHeaderList.size()>0)
        {
            new Gson();

            if(!TextUtils.isEmpty(tpHeaderList.get(0).getCategory_Name()))
            {
                if("HQ".equalsIgnoreCase(tpHeaderList.get(0).getCategory_Name()) || !tpsfcValidtion.intermediateValidationApplicable())
                {
                    placesAdd.setVisibility(View.GONE);

                }
            }else{
                Log.d("tpHeader List is empty", "");
            }

            }
        }


    /**
     * Click handler for submit; it holds the activity's monitor and only delegates to
     * updateTheTPStatus.
     */
    public synchronized void  submitTP(View view){
            updateTheTPStatus();

    }


    /**
     * Writes status 2 for the TP entry, with the callback registered before the call. On success
     * the in-memory header gets the same status and is stored as the current TP object before any
     * navigation. When SFC_MINCOUNTVALID_IN_TP is "No", case-insensitively, a non-cancellable
     * dialog offers Upload Now, which opens TPUploadActivity and finishes, or Later, which goes
     * back; any other value goes back at once.
     */
    public void updateTheTPStatus(){
        mTourPlannerRepository.setmInsertOrUpdateTPHeaderCB(new TourPlannerRepository.InsertOrUpdateTPHeaderCB() {
            @Override
            public void InsertOrUpdateTPHeaderSuccessCB(int desigRowID) {
                // status 2: ready to upload
                mTPHeader.setTP_Status(2);
                mTourPlannerRepository.setCurrentTPObj(TPAttendanceEntryActivity.this,mTPHeader);
                if(privilegeUtil.GetPrivilegeValue(PrivilegeUtil.Previlage.SFC_MINCOUNTVALID_IN_TP.name()).equalsIgnoreCase("No")) {
                    new FancyAlertDialog.Builder(TPAttendanceEntryActivity.this)
                            .setTitle("Ready To Upload")
                            .setBackgroundColor(Color.parseColor("#17487A"))
                            .setMessage(getResources().getString(R.string.submit_tp_msg))
                            .setNegativeBtnText("Later")
                            .setPositiveBtnBackground(Color.parseColor("#17487A"))
                            .setPositiveBtnText("Upload Now")
                            .setNegativeBtnBackground(Color.parseColor("#FFA9A7A8"))
                            .setAnimation(Animation.POP)
                            .isCancellable(false)
                            .setIcon(R.drawable.ic_check_black_24dp, Icon.Visible)
                            .OnPositiveClicked(new FancyAlertDialogListener() {
                                @Override
                                public void OnClick(String string) {
                                    Intent mIntent = new Intent(TPAttendanceEntryActivity.this, TPUploadActivity.class);
                                    startActivity(mIntent);
                                    TPAttendanceEntryActivity.this.finish();
                                }
                            })
                            .OnNegativeClicked(new FancyAlertDialogListener() {
                                @Override
                                public void OnClick(String string) {
                                    onBackPressed();
                                }
                            })
                            .build();
                }
                else {
                    onBackPressed();
                }
            }

            @Override
            public void InsertOrUpdateTPHeaderFailureCB(String error) {
                // On failure the in-memory status is left as it was and the screen stays open.
                Toast.makeText(getApplicationContext(), "problem in updating TP status", Toast.LENGTH_SHORT).show();
                Log.d(TAG, error);
            }
        });
        mTourPlannerRepository.updateTheTPStatus(mTPHeader.getTP_Entry_Id(),2);
    }

    /**
     * Unlike updateTheTPStatus, it sets status 2 before saving the whole header. On success it
     * stores the header as current and finishes without setting REFRESH_CALENDAR_RESULT; the
     * failure callback does nothing, so the screen stays open.
     */
    private void insertTPHeader(){
        mTPHeader.setTP_Status(2);
        mTourPlannerRepository.setmInsertOrUpdateTPHeaderCB(new TourPlannerRepository.InsertOrUpdateTPHeaderCB() {
            @Override
            public void InsertOrUpdateTPHeaderSuccessCB(int desigRowID) {
                mTourPlannerRepository.setCurrentTPObj(TPAttendanceEntryActivity.this,mTPHeader);
                finish();
            }

            @Override
            public void InsertOrUpdateTPHeaderFailureCB(String error) {

            }
        });
        mTourPlannerRepository.insertTpHeaderDetails(mTPHeader, false, false);
    }

    /**
     * Maps the validator's code for tpsfcList to a dialog: -2 and -3 share one message, and -1, -5
     * and -6 each have their own; any other code shows nothing. ret is never changed, so true is
     * returned for every code.
     */
    private boolean validateTP(){
        boolean ret = true;
        TPSFCValidtion tpsfcValidtion = new TPSFCValidtion(tpsfcList,this, mTPHeader.getTP_Entry_Id());
       int  returnValue = tpsfcValidtion.validate();
        switch (returnValue){
            case -2:
                showErrorDialog(getString(R.string.entered_sfc_is_invalid));
                break;
            case -5:
                showErrorDialog(getString(R.string.entered_duplicate_sfcs));
                break;
            case -1:
                showErrorDialog(getString(R.string.no_sfcs_entered_for_the_given_category));
                break;
            case -3:
                showErrorDialog(getString(R.string.entered_sfc_is_invalid));
                break;
            case -6:
                showMessagebox(this, "Your selected SFC has been expired.",null,true);

        }
        return ret;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()){
            // The toolbar's up arrow goes through onBackPressed, so it sets the same refresh
            // result as the back key.
            case android.R.id.home:
                onBackPressed();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onBackPressed() {
        // The result must be set before super.onBackPressed finishes the activity, or the caller
        // would not receive it.
        setResult(REFRESH_CALENDAR_RESULT);
        super.onBackPressed();
        finish();
    }

}
