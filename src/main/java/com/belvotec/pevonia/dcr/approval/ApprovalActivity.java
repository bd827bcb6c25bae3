/*
 * Shows an approvals hub whose sections (DCR approval, tour plan, lock releases, doctor and
 * expense approval) appear according to the user's menu access from UserTypeMenuRepository, with
 * pending counts fetched over the network. onCreate binds views, starts the doctor-approval URL
 * request, and sets up the toolbar, click listeners and reject rows. onResume resets every count
 * to a loading state and then re-reads menu access, which reveals sections and starts their count
 * requests. A tap on an item first revalidates the session through UserRepository behind a
 * blocking spinner, and only on success opens the matching screen. Several items open only after
 * their count has arrived, because their handlers check that the progress bar has been hidden.
 */
package com.belvotec.pevonia.dcr.approval;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.belvotec.pevonia.API.model.DCRLockRelease;
import com.belvotec.pevonia.API.service.DCRHeaderService;
import com.belvotec.pevonia.API.service.UserService;
import com.belvotec.pevonia.CustomFontTextView;
import com.belvotec.pevonia.LogTracer;
import com.belvotec.pevonia.R;
import com.belvotec.pevonia.dashboard.AccompanistRegionListActivity;
import com.belvotec.pevonia.db.DCRHeaderRepository;
import com.belvotec.pevonia.db.PrepareMyDeviceRepository;
import com.belvotec.pevonia.db.RetrofitAPIBuilder;
import com.belvotec.pevonia.db.TourPlannerRepository;
import com.belvotec.pevonia.db.UserRepository;
import com.belvotec.pevonia.dcr.dcractivitylock.DCRActivityLockReleaseUsersListActivity;
import com.belvotec.pevonia.dcr.dcrlock.DCRLockReleaseUsersListActivity;
import com.belvotec.pevonia.dcr.expenseApproval.ExpenseApprovalListActivity;
import com.belvotec.pevonia.dcr.tpfreezerelease.TpFreezeUsersList;
import com.belvotec.pevonia.home.DashboardActivity;
import com.belvotec.pevonia.home.MDMActivityWebView;
import com.belvotec.pevonia.home.RejectionListActivity;
import com.belvotec.pevonia.menus.UserTypeMenuRepository;
import com.belvotec.pevonia.menus.UserTypeMenus;
import com.belvotec.pevonia.models.APIResponse;
import com.belvotec.pevonia.models.MDMPostData;
import com.belvotec.pevonia.models.MDM_URL;
import com.belvotec.pevonia.models.User;
import com.belvotec.pevonia.network.NetworkUtils;
import com.belvotec.pevonia.preference.PreferenceUtils;
import com.belvotec.pevonia.tourplanner.approval.TPPendingForApprovalListActivity;
import com.belvotec.pevonia.utils.AppUtil;
import com.belvotec.pevonia.utils.ConfigSettingsUtil;
import com.belvotec.pevonia.utils.MenuConstants;
import com.belvotec.pevonia.utils.PrivilegeUtil;
import com.belvotec.pevonia.validation.MessageDialog;

import java.util.Arrays;
import java.util.List;

import retrofit.Call;
import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

/**
 * Acts as its own View.OnClickListener, so one onClick serves the seven items wired in
 * initializeView; the reject rows and the leave item get separate anonymous listeners instead.
 */
public class ApprovalActivity extends AppCompatActivity implements View.OnClickListener {

    private static final LogTracer LOG_TRACER = LogTracer
            .instance(DCRImmediateUsersPendingForApprovalListActivity.class);

    // Views below are bound by ApprovalActivity$$ViewBinder
    Toolbar toolbar;
    View activityParentView;
    View activityItemOneParentView;
    ImageView activityItemOneImage;
    CustomFontTextView activityItemOneText;
    CustomFontTextView activityItemOneCount;
    ProgressBar activityItemOneCountProgressBar;
    ImageView imageRightOne;

    View activityItemTwoParentView;
    ImageView activityItemTwoImage;
    CustomFontTextView activityItemTwoText;
    CustomFontTextView activityItemTwoCount;
    ImageView imageRightTwo;

    View activityItemThreeParentView;
    ImageView activityItemThreeImage;
    CustomFontTextView activityItemThreeText;
    CustomFontTextView activityItemThreeCount;
    ImageView imageRightThree;

    /**
     * Made visible when the tour plan pending count arrives successfully.
     */
    ImageView imageRightFour;

    View planParentView;
    View planItemOneParentView;
    ImageView planItemOneImage;
    CustomFontTextView planItemOneText;
    CustomFontTextView planItemOneCount;
    ProgressBar planItemOneCountProgressBar;
    ImageView imageRightFive;

    View planItemTwoParentView;
    ImageView planItemTwoImage;
    CustomFontTextView planItemTwoText;
    CustomFontTextView planItemTwoCount;
    ProgressBar planItemTwoCountProgressBar;
    ImageView imageRightSix;

    View planItemThreeParentView;
    ImageView planItemThreeImage;
    CustomFontTextView planItemThreeText;
    CustomFontTextView planItemThreeCount;
    ProgressBar planItemThreeCountProgressBar;
    /**
     * The only arrow set visible on every resume without waiting for a count.
     */
    ImageView imageRightZero;

    View planItemFourParentView;
    ImageView planItemFourImage;
    CustomFontTextView planItemFourText;
    CustomFontTextView planItemFourCount;
    /**
     * Kept GONE by showAndHideOperations because no count is fetched for this item, which lets
     * planItemFourOnClickProcess open its list straight away.
     */
    ProgressBar planItemFourCountProgressBar;

    View adminParentView;
    View adminItemOneParentView;
    ImageView adminItemOneImage;
    CustomFontTextView adminItemOneText;
    CustomFontTextView adminItemOneCount;
    /**
     * Hidden by callUserTypeMenuFromDB as soon as any granted approval menu is found.
     */
    CustomFontTextView noMoreApprovals;

    View masterParentView;
    CustomFontTextView doctorTextView;
    CustomFontTextView doctorCount;
    ProgressBar doctorProgressLoader;
    ImageView doctorNavigator;

    View expenseApprovalParentView;


    /**
     * These three are found with findViewById in initializeView rather than by the binder, so they
     * stay null until initializeView has run.
     */
    RelativeLayout reject_layout;
    RelativeLayout plan_item_tp_reject;
    TextView reject;

    UserTypeMenuRepository userTypeMenuRepository;
    ConfigSettingsUtil configSettingsUtil;
    MessageDialog messageDialog;
    PrivilegeUtil privilegeUtil;
    ProgressDialog mProgressDialog;
    UserRepository userRepository;
    String isSingleDeviceEnabled;
    /**
     * Base URL for the doctor approval web screen, read from the menu table on each doctor tap. As
     * an expression this name means the field; in type positions MDM_URL still names the imported
     * model class.
     */
    String MDM_URL;
    /**
     * Filled only by urlencoder's callback and stays null until a response with status 1 arrives;
     * while null, gotoDoctorApprovalScreen falls back to the native list.
     */
    String MDM_Encrypted_URL_Doctor_Approval;
    /**
     * Request body for the MDM URL call, refilled from preferences each time urlencoder runs.
     */
    MDMPostData mdmPostData = new MDMPostData();
    PrepareMyDeviceRepository prepareMyDeviceRepository;


    /**
     * ButterKnife.bind must follow setContentView so the bound fields exist before anything
     * touches them. The later steps share one try block and depend on their order: initializeView
     * creates privilegeUtil and finds the reject rows that setRejectOption and onClickListener
     * then use. An exception in any step skips the rest and is only logged.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_approval);
        ButterKnife.bind(this);
        try {
            urlencoder();
            SetUpToolBar();
            initializeView();
            setRejectOption();
            onClickListener();
        }catch (Exception e){
            LOG_TRACER.d(e);
        }
    }

    /**
     * Attaches the listeners that bypass onClick and therefore skip the session check.
     */
    private void onClickListener() {


        // Taps while offline are ignored without feedback. Both reject rows open
        // RejectionListActivity with reject_intent set; the TP row below also sets
        // tp_reject_intent.
        reject_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(NetworkUtils.isNetworkAvailable(ApprovalActivity.this)) {

                    Intent i = new Intent(ApprovalActivity.this, RejectionListActivity.class);
                    i.putExtra("reject_intent", true);
                    startActivity(i);
                }
            }
        });

        plan_item_tp_reject.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(NetworkUtils.isNetworkAvailable(ApprovalActivity.this)) {

                    Intent i = new Intent(ApprovalActivity.this, RejectionListActivity.class);
                    i.putExtra("reject_intent", true);
                    i.putExtra("tp_reject_intent", true);
                    startActivity(i);
                }
            }
        });


        // The leave approval item skips both the network check and the session check, and opens
        // the accompanist region list with LEAVE_APPROVAL set to true.
        activityItemTwoParentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                gotoAccompanistListActivity();
            }
        });

    }

    /**
     * Reads the CAN_UNAPPROVE_AN_APPROVED_ENTRY_OF privilege twice and shows each reject row only
     * when the value contains that row's marker. A value holding both DCR and TP shows both rows;
     * a value holding neither hides both.
     */
    private void setRejectOption(){
        if(privilegeUtil.GetPrivilegeValue(PrivilegeUtil.Previlage.CAN_UNAPPROVE_AN_APPROVED_ENTRY_OF.name()).contains("DCR")){

            reject_layout.setVisibility(View.VISIBLE);

        }

        else {

            reject_layout.setVisibility(View.GONE);

        }

        if(privilegeUtil.GetPrivilegeValue(PrivilegeUtil.Previlage.CAN_UNAPPROVE_AN_APPROVED_ENTRY_OF.name()).contains("TP")){

            plan_item_tp_reject.setVisibility(View.VISIBLE);

        }

        else {

            plan_item_tp_reject.setVisibility(View.GONE);

        }
    }



    /**
     * Asks the menu repository which of the eight approval menus the user holds. For each entry
     * returned, it reveals that entry's section, hides noMoreApprovals and starts any count
     * request. A null or empty list leaves the layout unchanged. Because onResume calls this every
     * time, the counts are requested again on each return, and a duplicated entry would start its
     * request twice.
     */
    private void callUserTypeMenuFromDB() {
        try {

            List<String> menu_name_str = Arrays.asList(MenuConstants.DCR_Approval_Str, MenuConstants.TP_Approval_Str, MenuConstants.DCR_Leave_Approval_Str, MenuConstants.DCR_Lock_Release_Str, MenuConstants.Doctor_Approval_Str,
                    MenuConstants.Expense_Pending_Approval_Str,MenuConstants.DCR_ACTIVITY_Lock_Release_str,MenuConstants.TP_UNFREEZE_str);

            List<UserTypeMenus> list = userTypeMenuRepository.getMenuAccess(menu_name_str);

            if (list != null && list.size() > 0) {

                for (UserTypeMenus menus : list) {

                    if (menus.getMenu_Id() == MenuConstants.DCR_Approval) {
                        activityParentView.setVisibility(View.VISIBLE);
                        noMoreApprovals.setVisibility(View.GONE);
                        getDCRATotalAppliedCount();
                    }
                    if (menus.getMenu_Id() == MenuConstants.TP_Approval) {
                        planParentView.setVisibility(View.VISIBLE);
                        planItemOneParentView.setVisibility(View.VISIBLE);
                        noMoreApprovals.setVisibility(View.GONE);
                        getTourPlannerTotalAppliedCount();
                    }
                    // Leave approval and TP unfreeze start no count request: leave approval has
                    // its own listener, and TP unfreeze already has its progress bar hidden.
                    if (menus.getMenu_Id() == MenuConstants.DCR_Leave_Approval) {
                        activityParentView.setVisibility(View.VISIBLE);
                        activityItemTwoParentView.setVisibility(View.VISIBLE);
                        noMoreApprovals.setVisibility(View.GONE);


                    }
                    if (menus.getMenu_Id() == MenuConstants.DCR_Lock_Release) {
                        planParentView.setVisibility(View.VISIBLE);
                        noMoreApprovals.setVisibility(View.GONE);
                        planItemTwoParentView.setVisibility(View.VISIBLE);
                        getDCRLockRelease();
                    }
                    if (menus.getMenu_Id() == MenuConstants.DCR_ACTIVITY_Lock_Release) {
                        planParentView.setVisibility(View.VISIBLE);
                        noMoreApprovals.setVisibility(View.GONE);
                        planItemThreeParentView.setVisibility(View.VISIBLE);
                        getDCRActivityLockRelease();
                    }
                    if (menus.getMenu_Id() == MenuConstants.TP_UNFREEZE) {
                        planParentView.setVisibility(View.VISIBLE);
                        noMoreApprovals.setVisibility(View.GONE);
                        planItemFourParentView.setVisibility(View.VISIBLE);

                    }
                    if (menus.getMenu_Id() == MenuConstants.Doctor_Approval) {
                        masterParentView.setVisibility(View.VISIBLE);
                        noMoreApprovals.setVisibility(View.GONE);
                        // The label is built from a privilege caption, so a caption of Doctor
                        // becomes the text Doctor Approval.
                        String doctor = privilegeUtil.GetPrivilegeValue(PrivilegeUtil.Previlage.DOCTOR_CAPTION_DISPLAY_NAME.name());
                        doctorTextView.setText(doctor+" Approval");
                    }
                    if (menus.getMenu_Id() == MenuConstants.Expense_Pending_Approval) {
                        expenseApprovalParentView.setVisibility(View.VISIBLE);
                        noMoreApprovals.setVisibility(View.GONE);

                    }
                }

            }

        }catch (Exception e){
            LOG_TRACER.d("parm exception callUserTypeMenuFromDB "+e);
        }

    }


    private void gotoAccompanistListActivity() {
        Intent intent = new Intent(ApprovalActivity.this, AccompanistRegionListActivity.class);
        intent.putExtra("LEAVE_APPROVAL", true);
        startActivity(intent);
    }

    /**
     * Routes the seven session-checked items to onClick, then creates the helpers other methods
     * depend on. It must run before setRejectOption, callUserTypeMenuFromDB or any click, because
     * those use privilegeUtil, userTypeMenuRepository and the reject rows set here.
     */
    private void initializeView() {
        activityItemOneParentView.setOnClickListener(this);
        planItemOneParentView.setOnClickListener(this);
        planItemTwoParentView.setOnClickListener(this);
        planItemThreeParentView.setOnClickListener(this);
        planItemFourParentView.setOnClickListener(this);
        masterParentView.setOnClickListener(this);
        expenseApprovalParentView.setOnClickListener(this);

        userTypeMenuRepository = new UserTypeMenuRepository(this);
        configSettingsUtil = new ConfigSettingsUtil(this);
        privilegeUtil = new PrivilegeUtil(this);

        isSingleDeviceEnabled = configSettingsUtil.GetConfigValue(ConfigSettingsUtil.Config.IS_SINGLE_DEVICE_LOGIN_ENABLED.name());

        reject_layout = (RelativeLayout)findViewById(R.id.reject_layout);
        plan_item_tp_reject = (RelativeLayout) findViewById(R.id.plan_item_tp_reject);
        reject = (TextView)findViewById(R.id.reject);

    }


    @Override
    public void onClick(View v) {
        try{

            // Each item maps to a code that checkUserAuthentication passes back after the session
            // check: 1 DCR approval, 2 TP approval, 3 DCR lock release, 4 doctor approval, 5
            // expense approval, 6 DCR activity lock release, 7 TP unfreeze. Exceptions are
            // swallowed here without a log.
            switch (v.getId()){
                case R.id.activity_item_one:{
                    checkUserAuthentication(1);
                }break;
                case R.id.plan_item_one:{

                    checkUserAuthentication(2);
                }break;
                case R.id.plan_item_two:{

                    checkUserAuthentication(3);

                }break;

                case R.id.master_parent_layout:{

                    checkUserAuthentication(4);


                }break;
                case R.id.expense_approval_parent_layout:
                    checkUserAuthentication(5);
                    break;


                case R.id.plan_item_three:

                    checkUserAuthentication(6);
                    break;

                case R.id.plan_item_four:
                    checkUserAuthentication(7);
                    break;


            }
        }catch (Exception e){
        }

    }

    /**
     * Opens the DCR approval list only after getDCRATotalAppliedCount's success has hidden the
     * progress bar. While the count is loading, or after it failed, the tap does nothing even
     * though the session check ran.
     */
    private void activityItemOneOnclickProcess(){
        if(activityItemOneCountProgressBar.getVisibility() == View.GONE && activityItemOneText.getText() != null){

            String count = activityItemOneCount.getText().toString();

            Intent intent = new Intent(ApprovalActivity.this, DCRImmediateUsersPendingForApprovalListActivity.class);
            startActivity(intent);

        }
    }

    /**
     * The same gate for tour plan approval: the list opens only once the TP count has hidden
     * planItemOneCountProgressBar.
     */
    private void planItemOneOnClickProcess(){
        if(planItemOneCountProgressBar.getVisibility() == View.GONE && planItemOneText.getText() != null){
            String count = planItemOneCount.getText().toString();

            Intent intent = new Intent(ApprovalActivity.this, TPPendingForApprovalListActivity.class);
            startActivity(intent);
        }
    }

    /**
     * Gate for DCR lock release. If the device was offline at resume time, getDCRLockRelease sent
     * nothing and the bar never hides, so the item does nothing until a later resume fetches the
     * count.
     */
    private void planItemTwoOnClickProcess(){
        if(planItemTwoCountProgressBar.getVisibility() == View.GONE && planItemTwoText.getText() != null){
            String count = planItemTwoCount.getText().toString();

            Intent intent = new Intent(ApprovalActivity.this, DCRLockReleaseUsersListActivity.class);
            startActivity(intent);
        }
    }


    /**
     * Gate for DCR activity lock release, armed only by a successful getDCRActivityLockRelease
     * response.
     */
    private void planItemThreeOnClickProcess(){
        if(planItemThreeCountProgressBar.getVisibility() == View.GONE && planItemThreeText.getText() != null){
            String count = planItemThreeCount.getText().toString();

            Intent intent = new Intent(ApprovalActivity.this, DCRActivityLockReleaseUsersListActivity.class);
            startActivity(intent);
        }
    }

    /**
     * This bar is already GONE after showAndHideOperations, so TpFreezeUsersList opens as soon as
     * the session check passes.
     */
    private void planItemFourOnClickProcess(){
        if(planItemFourCountProgressBar.getVisibility() == View.GONE && planItemFourText.getText() != null){
            String count = planItemFourCount.getText().toString();

            Intent intent = new Intent(ApprovalActivity.this, TpFreezeUsersList.class);
            startActivity(intent);
        }
    }

    /**
     * Needs the bound toolbar. The home arrow enabled here is handled in onOptionsItemSelected,
     * which routes it to onBackPressed.
     */
    private void SetUpToolBar() {
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true); // show or hide the default home button
        actionBar.setHomeButtonEnabled(true);
        actionBar.setHomeAsUpIndicator(getResources().getDrawable(R.mipmap.ic_arrow_back_white_24dp));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * super.onBackPressed finishes this screen first. The dashboard is then started with CLEAR_TOP
     * and NEW_TASK, so an existing dashboard instance is brought forward with the activities above
     * it cleared, and no transition animation plays.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Intent i = new Intent(this, DashboardActivity.class);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        i.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        startActivity(i);
    }

    /**
     * Runs after onCreate and on every return to the screen. The reset has to come before the menu
     * read so that the fresh count callbacks, not the reset, decide the final state of the count
     * views.
     */
    @Override
    protected void onResume() {
        super.onResume();
        try{
            showAndHideOperations();
            callUserTypeMenuFromDB();
        }catch (Exception e){
            LOG_TRACER.d("parm onresume exception "+e);
        }

    }

    /**
     * Puts every counted item into its loading state: arrows hidden, counts invisible and progress
     * bars shown. This also disarms the click gates until each count returns. imageRightZero is
     * shown at once, and the TP unfreeze bar is hidden because that item has no count.
     */
    private void showAndHideOperations() {
        imageRightOne.setVisibility(View.INVISIBLE);
        imageRightFour.setVisibility(View.INVISIBLE);
        imageRightFive.setVisibility(View.INVISIBLE);
        imageRightSix.setVisibility(View.INVISIBLE);
        imageRightZero.setVisibility(View.VISIBLE);
        activityItemOneCount.setVisibility(View.INVISIBLE);
        activityItemOneCountProgressBar.setVisibility(View.VISIBLE);
        planItemOneCount.setVisibility(View.INVISIBLE);
        planItemTwoCount.setVisibility(View.INVISIBLE);
        planItemThreeCount.setVisibility(View.INVISIBLE);
        planItemFourCount.setVisibility(View.INVISIBLE);
        planItemOneCountProgressBar.setVisibility(View.VISIBLE);
        planItemTwoCountProgressBar.setVisibility(View.VISIBLE);
        planItemThreeCountProgressBar.setVisibility(View.VISIBLE);
        planItemFourCountProgressBar.setVisibility(View.GONE);
    }



    /*
        Function to get DCR Approval Total Count
    */
    private void getDCRATotalAppliedCount() {
        // Registers the result listener on a fresh repository, then starts the request with
        // dcrTotalCount. On status 1 the count replaces the spinner. On any other status or on
        // failure only a log line is written, the spinner keeps turning and the item's tap stays
        // disarmed.
        try {

            final DCRHeaderRepository dcrHeaderRepository = new DCRHeaderRepository(this);

            dcrHeaderRepository.setDCRTotalAppliedCount(new DCRHeaderRepository.GetDCRATotalCountAndUserWiseCount() {
                @Override
                public void onSuccess(APIResponse response) {
                    if(response != null && response.getStatus() == 1){
                        String count = String.valueOf(response.getCount());

                        imageRightOne.setVisibility(View.VISIBLE);
                        // Counts above 99 are capped for display: 150 shows as 99+, and 42 shows
                        // as 42.
                        activityItemOneCount.setText(String.valueOf(response.getCount() > 99 ? "99+" : response.getCount()));
                        activityItemOneCount.setVisibility(View.VISIBLE);
                        activityItemOneCountProgressBar.setVisibility(View.GONE);
                        LOG_TRACER.d("parm GetDCRATotalAppliedCount>>>> "+response.getCount());
                    }
                    else{
                        LOG_TRACER.d("parm failure GetDCRATotalAppliedCount>>>> "+response);
                    }
                }

                @Override
                public void onFailure(String failure) {
                    LOG_TRACER.d("parm failure GetDCRATotalAppliedCount   "+failure);
                }
            });
            dcrHeaderRepository.dcrTotalCount(this);


        }catch (Exception e){
            LOG_TRACER.d("parm exception>>>>>"+e);
        }
    }

    /*
        Function to get TP Total Count
    */
    private void getTourPlannerTotalAppliedCount() {
        // Follows the same pattern as the DCR count for tour plan approvals; on status 1 it shows
        // imageRightFour and the plan item one count.
        try {

            final TourPlannerRepository tourPlannerRepository = new TourPlannerRepository(this);
            tourPlannerRepository.setTPTotalAppliedCount(new TourPlannerRepository.GetTPTotalCountAndUserWiseCount() {

                @Override
                public void onSuccess(APIResponse response) {
                    if(response != null && response.getStatus() == 1){
                        String count = String.valueOf(response.getCount());

                        imageRightFour.setVisibility(View.VISIBLE);
                        planItemOneCount.setText(String.valueOf(response.getCount() > 99 ? "99+" : response.getCount()));
                        planItemOneCount.setVisibility(View.VISIBLE);
                        planItemOneCountProgressBar.setVisibility(View.GONE);
                        LOG_TRACER.d("parm GetTourPlannerTotalAppliedCount>>>> "+response.getCount());
                    }else{
                        LOG_TRACER.d("parm failure GetTourPlannerTotalAppliedCount>>>> "+response);
                    }
                }

                @Override
                public void onFailure(String failure) {
                    LOG_TRACER.d("parm failure GetTourPlannerTotalAppliedCount   "+failure);
                }
            });
            tourPlannerRepository.tpTotalCount(this);


        }catch (Exception e){
            LOG_TRACER.d("parm exception>>>>>"+e);
        }
    }

    /*
        getDCRLockRelease count
    */
    private void getDCRLockRelease(){
        // Calls the locked-data count endpoint directly through Retrofit, passing company, user
        // and region codes from preferences. When offline nothing is requested and the plan item
        // two spinner stays up, so that item cannot be opened until a later resume. Any exception
        // is dropped silently.
        try{
            if(NetworkUtils.isNetworkAvailable(this)){
                DCRHeaderService dcrHeaderService = RetrofitAPIBuilder.getInstance().create(DCRHeaderService.class);
                Call<APIResponse> call = dcrHeaderService.getLockedDataCount(PreferenceUtils.getCompanyCode(this),PreferenceUtils.getUserCode(this),PreferenceUtils.getRegionCode(this));
                call.enqueue(new Callback<APIResponse>() {
                    @Override
                    public void onResponse(Response<APIResponse> response, Retrofit retrofit) {
                        APIResponse apiResponse = response.body();
                        if(apiResponse != null && apiResponse.getStatus() == 1){
                            String count = String.valueOf(apiResponse.getCount());

                            imageRightFive.setVisibility(View.VISIBLE);
                            planItemTwoCount.setText(String.valueOf(apiResponse.getCount() > 99 ? "99+" : apiResponse.getCount()));
                            planItemTwoCount.setVisibility(View.VISIBLE);
                            planItemTwoCountProgressBar.setVisibility(View.GONE);
                            LOG_TRACER.d("parm getLockedDataCount>>>> "+apiResponse.getCount());
                        }else{
                            LOG_TRACER.d("parm failure getLockedDataCount>>>> "+apiResponse);
                        }
                    }

                    @Override
                    public void onFailure(Throwable t) {
                        LOG_TRACER.d("parm failure getLockedDataCount   "+t);
                    }
                });

            }

        }catch (Exception e){}
    }

    /*
        getDCRActivityLockRelease count
    */
    private void getDCRActivityLockRelease(){
        try{
            if(NetworkUtils.isNetworkAvailable(this)){
                DCRHeaderService dcrHeaderService = RetrofitAPIBuilder.getInstance().create(DCRHeaderService.class);
                // Unlike the lock release count, this endpoint takes no region code. The typed
                // list in the response is ignored, and only getCount is read through the raw
                // APIResponse.
                Call<APIResponse<DCRLockRelease>> call = dcrHeaderService.getActivityLockedTotalList(PreferenceUtils.getCompanyCode(this),PreferenceUtils.getUserCode(this));
                call.enqueue(new Callback<APIResponse<DCRLockRelease>>() {
                    @Override
                    public void onResponse(Response<APIResponse<DCRLockRelease>> response, Retrofit retrofit) {
                        APIResponse apiResponse = response.body();
                        if(apiResponse != null && apiResponse.getStatus() == 1){
                            String count = String.valueOf(apiResponse.getCount());

                            imageRightSix.setVisibility(View.VISIBLE);
                            planItemThreeCount.setText(String.valueOf(apiResponse.getCount() > 99 ? "99+" : apiResponse.getCount()));
                            planItemThreeCount.setVisibility(View.VISIBLE);
                            planItemThreeCountProgressBar.setVisibility(View.GONE);
                            LOG_TRACER.d("parm getLockedDataCount>>>> "+apiResponse.getCount());
                        }else{
                            LOG_TRACER.d("parm failure getLockedDataCount>>>> "+apiResponse);
                        }
                    }

                    @Override
                    public void onFailure(Throwable t) {
                        LOG_TRACER.d("parm failure getLockedDataCount   "+t);
                    }
                });

            }

        }catch (Exception e){}
    }

    /**
     * Revalidates the session before navigating. It shows a spinner that cannot be cancelled,
     * registers the four result callbacks and only then calls checkUserExistsWithSessionID. isFrom
     * selects the screen to open on success, using the codes from onClick. Offline taps do
     * nothing. Each tap builds a new repository and dialog and replaces the fields.
     */
    private void checkUserAuthentication(final int isFrom) {
        try {

            if (NetworkUtils.isNetworkAvailable(this)) {

                userRepository = new UserRepository(this);
                mProgressDialog = new ProgressDialog(this);
                mProgressDialog.setMessage("Checking User Authentication");
                mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                mProgressDialog.setCancelable(false);
                mProgressDialog.show();
                userRepository.setListner(new UserRepository.UserAuthenticationWithSessionIdAPICallBackListener() {
                    @Override
                    public void getCheckUserAuthenticationWithSessionIdSuccessCB(List<User> user) {
                        // A non-empty user list counts as authenticated. The spinner is dismissed
                        // before navigating so it does not outlive the tap.
                        if (user != null && user.size() > 0) {
                            if(mProgressDialog != null && mProgressDialog.isShowing()){
                                mProgressDialog.dismiss();
                            }
                            if(isFrom == 1){
                                activityItemOneOnclickProcess();
                            }else if(isFrom == 2){
                                planItemOneOnClickProcess();
                            }else if(isFrom == 3){
                                planItemTwoOnClickProcess();
                            }
                            else if(isFrom == 4){
                                doctorApprovalOnClickProcess();
                            }
                            else if(isFrom == 5){
                                expenseApprovalOnClickProcess();
                            }

                            else if(isFrom == 6){
                                planItemThreeOnClickProcess();
                            }

                            else if(isFrom == 7){
                                planItemFourOnClickProcess();
                            }



                            Log.d("HiDoctor","Done ActionBar");
                        } else {
                            // A null or empty list also ends the spinner, but shows a message
                            // asking the user to contact the administrator instead of navigating.
                            mProgressDialog.dismiss();
                            showMessagebox("Authentication Failed. Please contact your administrator.");
                        }
                    }

                    @Override
                    public void getCheckUserAuthenticationWithSessionIdInvalidUserFailureCB(String failureMessage) {
                        // Failures for an invalid session or a required password change are handed
                        // to AppUtil dialogs; a generic failure only shows its message as a short
                        // toast.
                        mProgressDialog.dismiss();
                        AppUtil.userAuthenticationDialog(ApprovalActivity.this);
                    }

                    @Override
                    public void getCheckUserAuthenticationWithSessionIdChangePasswordFailureCB(String failureError) {
                        mProgressDialog.dismiss();
                        AppUtil.userAuthenticationPasswordDialog(ApprovalActivity.this);

                    }

                    @Override
                    public void getCheckUserAuthenticationWithSessionIdFailureCB(String failureError) {
                        mProgressDialog.dismiss();
                        Toast.makeText(ApprovalActivity.this, "" + failureError, Toast.LENGTH_SHORT).show();
                    }
                });
                if(NetworkUtils.isNetworkAvailable(this))
                    userRepository.checkUserExistsWithSessionID();
            }
        }
        catch (Exception e){

            LOG_TRACER.d("parm exception "+e);
        }
    }

    private void doctorApprovalOnClickProcess() {
        gotoDoctorApprovalScreen();

    }

    /**
     * Copies company, region, user and user-type details from preferences into mdmPostData and
     * asks UserService for the doctor approval URL. The call is asynchronous: the encrypted URL is
     * stored only when a later response has status 1, so callers cannot rely on it being set when
     * this method returns. When offline the body is filled but no request is sent.
     */
    public void urlencoder() {
        mdmPostData.setCompany_Code(PreferenceUtils.getCompanyCode(getApplicationContext()));
        mdmPostData.setCompany_Id(String.valueOf(PreferenceUtils.getCompanyId(getApplicationContext())));
        mdmPostData.setRegion_Code(PreferenceUtils.getRegionCode(getApplicationContext()));
        mdmPostData.setUser_Code(PreferenceUtils.getUserCode(getApplicationContext()));
        mdmPostData.setUser_Name(PreferenceUtils.getUserName(getApplicationContext()));
        mdmPostData.setUser_Type_Code(PreferenceUtils.getUserTypeCode(getApplicationContext()));
        mdmPostData.setUser_Type_Name(PreferenceUtils.getUserTypeName(getApplicationContext()));
        if (NetworkUtils.isNetworkAvailable(getApplicationContext())) {

            UserService userService = RetrofitAPIBuilder.getInstance().create(UserService.class);
            Call<MDM_URL> mDmAuthCall = userService.getMDM_url(mdmPostData);
            mDmAuthCall.enqueue(new Callback<MDM_URL>() {
                @Override
                public void onResponse(Response<MDM_URL> response, Retrofit retrofit) {
                    MDM_URL mdm_url = response.body();

                    if (mdm_url != null && mdm_url.getStatus() == 1) {
                        MDM_URL.List list = mdm_url.getList();
                        MDM_Encrypted_URL_Doctor_Approval = list.getEncryptedUrl();
                    }
                }

                @Override
                public void onFailure(Throwable t) {
                    // Any transport failure shows a bare Error toast and leaves the encrypted URL
                    // unchanged.
                    Toast.makeText(getApplicationContext(), "Error", Toast.LENGTH_SHORT).show();
                }
            });
        }
    }


    /**
     * Chooses between the web-based and native doctor approval screens. A missing encrypted URL
     * triggers another request, but its result arrives later, so the current tap still takes the
     * native path. A later tap can use the web view once the response has stored the URL.
     */
    private void gotoDoctorApprovalScreen() {
        if(MDM_Encrypted_URL_Doctor_Approval == null)
        {
            urlencoder();
        }
        MDM_URL = userTypeMenuRepository.getMdmurl(MenuConstants.Doctor_Approval);

        // The web view needs both a base URL from the menu table longer than four characters and
        // the encrypted URL; if either is missing, the user is sent to DoctorApprovalMainActivity
        // instead.
        if(MDM_URL != null && MDM_URL.length()>4 && MDM_Encrypted_URL_Doctor_Approval != null)
        {
            Intent doctor_approval_mdm_intent = new Intent(ApprovalActivity.this, MDMActivityWebView.class);
            doctor_approval_mdm_intent.putExtra("encrypted_url", MDM_Encrypted_URL_Doctor_Approval);
            doctor_approval_mdm_intent.putExtra("base_url", MDM_URL);
            startActivity(doctor_approval_mdm_intent);
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        }
        else {
            Intent doctor_approval_list_intent = new Intent(ApprovalActivity.this, DoctorApprovalMainActivity.class);
            startActivity(doctor_approval_list_intent);
        }
    }

    /*
        Function to go to  Expense approval Screen
    */

    private void expenseApprovalOnClickProcess() {
        gotoExpenseApprovalScreen();

    }

    /*
      Function to open Expense Approval Activity
    */

    private void gotoExpenseApprovalScreen() {

        Intent expense_approval_list_intent = new Intent(ApprovalActivity.this, ExpenseApprovalListActivity.class);
        startActivity(expense_approval_list_intent);
    }

    /**
     * Creates the dialog once and reuses it for later messages; its button only dismisses it.
     */
    private void showMessagebox(String message){

        if(messageDialog == null){
            messageDialog = new MessageDialog(ApprovalActivity.this);
        }
        messageDialog.showDialog(this,message,new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                messageDialog.dismiss();
            }
        },true);
    }
}
