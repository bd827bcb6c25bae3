/*
 * Shows the current user's dashboard: missed doctors, doctor and chemist call averages, pending
 * DCR and TP approvals, sales, collection, product-wise sales and asset counts. onCreateView binds
 * views, builds repositories and applies privilege and config switches, then either requests each
 * figure from the API when online or rebuilds cards from locally stored data when offline. Results
 * arrive through callbacks registered just before each request; the dashboard-details answer
 * starts a chain that stores details, missed doctors and applied DCR dates, then reads the details
 * back and binds them. Pull to refresh repeats the load, and clicks open detail screens using
 * counts, flags and month groupings saved by the callbacks.
 */
package com.belvotec.pevonia.dashboard;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.CardView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.belvotec.pevonia.CustomFontTextView;
import com.belvotec.pevonia.DoctorsAssetsListActivity;
import com.belvotec.pevonia.LogTracer;
import com.belvotec.pevonia.R;
import com.belvotec.pevonia.TPPendingApprovalUsersListActivity;
import com.belvotec.pevonia.Top10AssetsListActivity;
import com.belvotec.pevonia.db.CollectionValuesRepository;
import com.belvotec.pevonia.db.CustomerRepository;
import com.belvotec.pevonia.db.DashboardDetailsRepository;
import com.belvotec.pevonia.db.PrimarySalesRepository;
import com.belvotec.pevonia.home.MissedDoctorsList;
import com.belvotec.pevonia.home.PendingApprovalYearWiseActivity;
import com.belvotec.pevonia.models.ChemistCallAverageModel;
import com.belvotec.pevonia.models.Customer;
import com.belvotec.pevonia.models.DCRTPPendingDateModel;
import com.belvotec.pevonia.models.DashboardDateDetails;
import com.belvotec.pevonia.models.DashboardDetails;
import com.belvotec.pevonia.models.DashboardHeader;
import com.belvotec.pevonia.models.DigitalAssets;
import com.belvotec.pevonia.models.MonthWiseDCRTPModel;
import com.belvotec.pevonia.models.PrimarySales;
import com.belvotec.pevonia.network.NetworkUtils;
import com.belvotec.pevonia.preference.PreferenceUtils;
import com.belvotec.pevonia.utils.ConfigSettingsUtil;
import com.belvotec.pevonia.utils.DateHelper;
import com.belvotec.pevonia.utils.PrivilegeUtil;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own refresh and click listener. addListeners registers it on the swipe layout and
 * four count views, and onClick tells them apart by view id.
 */
public class DashboardSelfFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener {
    private static final LogTracer LOG_TRACER = LogTracer.instance(DashboardSelfFragment.class);
    /**
     * Root of the inflated layout. Views without a binding annotation, including the assets card,
     * are found through it, so it must be set before any of those lookups.
     */
    public View mView;

    /**
     * Starts empty and is replaced with a copy only when a read of stored details returns rows, so
     * an empty read keeps the previous figures on screen.
     */
    List<DashboardDetails> dashboardDetailsList = new ArrayList<>();
    /**
     * Filled by the showLastDateUpdate callback and read by bindLastUpdatedDate; stays null until
     * the first non-empty header read.
     */
    List<DashboardHeader> dashboardHeaderDetailsList;
    /**
     * Latest stored sales header rows and, below, collection rows. Both are re-read on each
     * checkToShow call rather than taken from the API callbacks.
     */
    List<PrimarySales> primarySalesListForPSValues;
    List<PrimarySales> primarySalesListForCollectionValues;
    /**
     * Set by a cast in onCreateView, so the host must be a DashBoardTabsActivity. Every repository
     * and utility here is built with it, so it must be set before initializeView.
     */
    DashBoardTabsActivity mActivity;
    /**
     * One instance carries the details, header, applied-date, chemist average, DCR count and TP
     * count requests. Each request registers its own callback type on it right before sending.
     */
    DashboardDetailsRepository dashboardDetailsRepository;
    /**
     * Supplies the caption display names and the PS dashboard switch; built in initializeView.
     */
    PrivilegeUtil privilegeUtil;
    PreferenceUtils preferenceUtils;

    /**
     * Spinner for the missed-doctor card, hidden once bindDoctorMissed shows the count. Each of
     * the other progress bars is likewise hidden by the code that fills its card.
     */
    @Bind(R.id.doctor_missed_progressBar)
    ProgressBar doctorMissedProgressBar;

    @Bind(R.id.doctor_call_average_progressBar)
    ProgressBar doctorCallAverageProgressBar;

    @Bind(R.id.doctor_chemist_call_progressBar4)
    ProgressBar doctorChemistCallAverageProgressBar;

    @Bind(R.id.doctor_dcr_pending_progressBar4)
    ProgressBar doctorDCRProgressBar;

    @Bind(R.id.doctor_tp_pending_progressBar4)
    ProgressBar doctorTPProgressBar;

    /**
     * These text views carry no binding annotation. initializeView finds them in mView by id, so
     * they are null until it runs.
     */
    CustomFontTextView doctorMissedCount;

    CustomFontTextView doctorCallAverageCurrentMonth;

    CustomFontTextView doctorCallAveragePreMonth;

    CustomFontTextView chemistCallAverageCurrentMonth;

    CustomFontTextView chemistCallAveragePreMonth;

    /**
     * Its caption comes from the configured doctor display name in setPrivilegeValueToTextView.
     */
    @Bind(R.id.tv_doctor_missed)
    CustomFontTextView doctorMissedTxt;

    @Bind(R.id.tv_doctor_call_average)
    CustomFontTextView doctorCallAverageTxt;

    CustomFontTextView lastUpdate;

    @Bind(R.id.tv_chemist_call_average)
    CustomFontTextView chemistCallAverageTxt;

    /**
     * Shown in place of the swipe layout when the dashboard-details request fails, and hidden
     * again at the start of every details request.
     */
    @Bind(R.id.retry_parent_layout)
    View retryParentLayout;

    /**
     * A click reruns checkNetwork, which repeats the initial load rather than a refresh.
     */
    @Bind(R.id.retry)
    View retry;

    /**
     * True only after the TP count callback received a non-empty list; onClick opens the TP
     * pending screen only while it is true.
     */
    private boolean tpPendingApprovalValue=false;
    /**
     * Number of rows copied by the latest dateMapping call; reset to 0 at the start of each call.
     */
    int countValue=0;

    private SwipeRefreshLayout swipeRefreshLayout;

    /**
     * The steps run in a fixed order. Binding comes first because later steps use the bound
     * fields, mActivity must be set before initializeView builds repositories with it, and
     * addListeners needs the views initializeView looks up. An exception at any step is logged and
     * skips the rest, yet the inflated view is still returned.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        mView = inflater.inflate(R.layout.activity_dashboard_details, container, false);
        try {
            // Fills the annotated fields through DashboardSelfFragment$$ViewBinder; until this
            // runs, they are all null.
            ButterKnife.bind(this,mView);
            mActivity = (DashBoardTabsActivity) getActivity();
            initializeView();
            checkProductAndSalePrivillage();
            checkNetwork();
            addListeners();
            setPrivilegeValueToTextView();
            // The chemist average and the DCR and TP counts are requested whether or not the
            // network is up; how each one answers offline depends on the repository.
            getChemistSelfAvg();
            getDCRSelfCount();
            getTpSelfCount();
        }catch (Exception e){
            LOG_TRACER.d("parm exception "+e);
        }
        return mView;
    }

    /**
     * A case-insensitive "YES" shows the sales card and the product-wise row container; any other
     * value hides the sales card and the product-wise card. A null privilege value would throw
     * here, and onCreateView's catch would then skip the remaining setup.
     */
    private void checkProductAndSalePrivillage(){
        //PS Dashboard in theapp privilage should enable-"YES" to show the products and sale details
        if(privilegeUtil.GetPrivilegeValue(PrivilegeUtil.Previlage.PS_DASHBOARD_IN_APP.name()).equalsIgnoreCase("YES")){
            saleDetailsCardView.setVisibility(View.VISIBLE);
            saleDetailsProductWiseViewContainer.setVisibility(View.VISIBLE);
        }else{
            saleDetailsCardView.setVisibility(View.GONE);
            saleProductDetailsCardView.setVisibility(View.GONE);
        }
    }

    /**
     * Only these views use the shared onClick. The asset tiles get their own listeners in
     * bindAssetCount once asset counts arrive.
     */
    private void addListeners() {
        swipeRefreshLayout.setOnRefreshListener(this);
        doctorMissedCount.setOnClickListener(this);
        dcrTotalCount.setOnClickListener(this);
        retry.setOnClickListener(this);
        tpTotalCount.setOnClickListener(this);
    }

    /**
     * Online, every card is requested from the API, and the e-detailing config decides whether the
     * assets card is shown and requested. Offline, the cards are rebuilt from locally stored data
     * and the retry view is not touched. The retry click also lands here.
     */
    private void checkNetwork() {
        if (NetworkUtils.isNetworkAvailable(mActivity)) {
            getDashboardDetailsFromAPI();

            //Goes To PrimarySalesRepository
            getPSValuesFromAPI(false);

            //Goes To CollectionValuesRepository
            getCollectionValuesFromAPI();

            //Goes To PrimarySalesRepository
            getPSProductWiseValuesFromAPI(false);

            ConfigSettingsUtil configSettingsUtil = new ConfigSettingsUtil(mActivity);
            String isEDetailingEnabled = configSettingsUtil.GetConfigValue(ConfigSettingsUtil.Config.IS_EDetailing_Enabled.name());
            // Only a case-insensitive "YES" shows the assets card. A null or any other value hides
            // it and skips the assets request.
            if ("YES".equalsIgnoreCase(isEDetailingEnabled)) {
                mView.findViewById(R.id.assetsDetailsCardViewteamone).setVisibility(View.VISIBLE);
                getDashBoardAssetsFromAPI();
            } else {
                mView.findViewById(R.id.assetsDetailsCardViewteamone).setVisibility(View.GONE);
            }
        } else {
            // Offline path: each call reads data stored by an earlier online load. With nothing
            // stored, the sales card keeps its content, collection falls back to "0.00" and the
            // product-wise card shows its empty text.
            checkToShowPSProducts();

            checkToShowCollectionValues();

            checkToShowPSProductWiseDetails();

            getDashboardHeaderDetails();

        }
    }

    /**
     * Built in initializeView and used only by checkToShowPSProducts to read stored sales headers.
     * The API methods below create their own local instances for their requests.
     */
    PrimarySalesRepository primarySalesRepository;
    /**
     * isFromRefresh true leaves the sales progress bar untouched, since pull to refresh has its
     * own spinner. On success the list handed to the callback is not bound; checkToShowPSProducts
     * re-reads the stored headers instead. On failure the bar is hidden and the card keeps its
     * earlier rows.
     */
    private void getPSValuesFromAPI(final boolean isFromRefresh) {
        PrimarySalesRepository primarySalesRepository = new PrimarySalesRepository(mActivity);

        if (!isFromRefresh){
            saleDetailsProgressBar.setVisibility(View.VISIBLE);
        }

        primarySalesRepository.SetPrimarySales(new PrimarySalesRepository.GetPrimarySales() {
            @Override
            public void GetPrimarySalesSuccess(List<PrimarySales> primarySalesList) {
                if (!isFromRefresh){
                    saleDetailsProgressBar.setVisibility(View.GONE);
                }

                checkToShowPSProducts();
            }

            @Override
            public void GetPrimarySalesFailure(String error) {
                if (!isFromRefresh){
                    saleDetailsProgressBar.setVisibility(View.GONE);
                }
            }
        });

        primarySalesRepository.GetPSValuesFromAPI(0);
    }

    /**
     * A non-empty result hides the sales progress bar, which getPSValuesFromAPI also controls, so
     * whichever request answers first hides it. The card is then rebound from the stored
     * collection values. An empty or null result writes "0.00" to both amounts, and a failure only
     * hides the bar.
     */
    private void getCollectionValuesFromAPI() {
        CollectionValuesRepository collectionValuesRepository = new CollectionValuesRepository(mActivity);
        collectionValuesRepository.setCollectionValues(new CollectionValuesRepository.GetCollectionValues() {
            @Override
            public void GetCollectionValuesSuccess(List<PrimarySales> primarySalesList) {
                if (primarySalesList != null && primarySalesList.size() > 0) {
                    saleDetailsProgressBar.setVisibility(View.GONE);
                    checkToShowCollectionValues();
                }else{
                    collectionValue.setText("0.00");
                    outSatandingValue.setText("0.00");
                }
            }

            @Override
            public void GetCollectionValuesFailure(String error) {
                saleDetailsProgressBar.setVisibility(View.GONE);
            }
        });
        collectionValuesRepository.getCollectionValuesFromAPI(0);

    }

    /**
     * Works like getPSValuesFromAPI for the product-wise card and its own progress bar. On
     * success, checkToShowPSProductWiseDetails rebuilds the card from stored product rows.
     */
    private void getPSProductWiseValuesFromAPI(final boolean isFromRefresh) {
        PrimarySalesRepository primarySalesRepository = new PrimarySalesRepository(mActivity);

        if (!isFromRefresh){
            saleDetailsProductWiseProgressBar.setVisibility(View.VISIBLE);
        }

        primarySalesRepository.SetPrimarySales(new PrimarySalesRepository.GetPrimarySales() {
            @Override
            public void GetPrimarySalesSuccess(List<PrimarySales> primarySalesList) {
                if (!isFromRefresh){
                    saleDetailsProductWiseProgressBar.setVisibility(View.GONE);
                }

                checkToShowPSProductWiseDetails();
            }

            @Override
            public void GetPrimarySalesFailure(String error) {
                if (!isFromRefresh){
                    saleDetailsProductWiseProgressBar.setVisibility(View.GONE);
                }

            }
        });

        primarySalesRepository.GetPSProductDetailValuesFromAPI(0);
    }

    /**
     * A non-empty list fills and wires the asset tiles through bindAssetCount. An empty or null
     * list, or a failure, hides the whole assets card. The cast requires the repository to hand
     * over an ArrayList.
     */
    private void getDashBoardAssetsFromAPI() {

        DashboardDetailsRepository dashboardAssetsRepository = new DashboardDetailsRepository(mActivity);

        dashboardAssetsRepository.SetDashboardAssets(new DashboardDetailsRepository.GetDashboardAssets() {
            @Override
            public void GetDashboardAssetsSuccessCB(List<DigitalAssets> DashboardAssetsList) {
                if (DashboardAssetsList != null && !DashboardAssetsList.isEmpty()) {
                    bindAssetCount((ArrayList<DigitalAssets>) DashboardAssetsList);
                } else {
                    mView.findViewById(R.id.assetsDetailsCardViewteamone).setVisibility(View.GONE);
                }
            }

            @Override
            public void GetDashboardAssetsFailureCB(String error) {
                mView.findViewById(R.id.assetsDetailsCardViewteamone).setVisibility(View.GONE);
            }
        });

        dashboardAssetsRepository.getDashboardAssetCount(0, 1, 1);
    }

    /**
     * Hides the product-wise bar first, then asks the repository for stored product rows through a
     * callback. With rows, the empty text is hidden, the month line and column header are shown,
     * and the rows are rebuilt. With null or empty, it does the reverse and only the empty text
     * remains. A failure changes nothing further.
     */
    private void checkToShowPSProductWiseDetails() {
        saleDetailsProductWiseProgressBar.setVisibility(View.GONE);

        PrimarySalesRepository primarySalesRepository = new PrimarySalesRepository(mActivity);

        primarySalesRepository.SetPrimarySales(new PrimarySalesRepository.GetPrimarySales() {
            @Override
            public void GetPrimarySalesSuccess(List<PrimarySales> primarySalesList) {
                if (primarySalesList != null && primarySalesList.size() > 0){
                    emptyTextForProduct.setVisibility(View.GONE);
                    tvSalesProductWiseMonthValue.setVisibility(View.VISIBLE);
                    productHeaderView.setVisibility(View.VISIBLE);
                    onBindSalesProductWiseDetails(primarySalesList);
                }else{
                    tvSalesProductWiseMonthValue.setVisibility(View.GONE);
                    productHeaderView.setVisibility(View.GONE);
                    emptyTextForProduct.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void GetPrimarySalesFailure(String error) {

            }
        });

        primarySalesRepository.getPSProductDetails();

    }

    /**
     * Reads stored sales headers synchronously. A null or empty read leaves the card as it was,
     * with no empty state.
     */
    private void checkToShowPSProducts() {
        primarySalesListForPSValues = primarySalesRepository.getPSHeaders();

        if (primarySalesListForPSValues != null && primarySalesListForPSValues.size() > 0){
            onBindSalesDetails(primarySalesListForPSValues);
        }
    }

    /**
     * Built in initializeView and read synchronously by checkToShowCollectionValues.
     */
    CollectionValuesRepository collectionValuesRepository;
    /**
     * Null or empty stored values show "0.00" for both collection and outstanding amounts;
     * otherwise the first row is bound.
     */
    private void checkToShowCollectionValues() {
        primarySalesListForCollectionValues = collectionValuesRepository.getCollectionValues();
        if (primarySalesListForCollectionValues != null && primarySalesListForCollectionValues.size() > 0){
            onBindCollectionValuesDetails(primarySalesListForCollectionValues);
        }else{
            collectionValue.setText("0.00");
            outSatandingValue.setText("0.00");
        }
    }

    /**
     * Looks up the views without a binding annotation and builds the utilities and repositories.
     * All of these need mActivity, and addListeners and every loader depend on what is set here.
     */
    private void initializeView() {
        privilegeUtil=new PrivilegeUtil(mActivity);
        doctorCallAverageCurrentMonth = (CustomFontTextView) mView.findViewById(R.id.tv_doctor_average_cur_month);
        doctorCallAveragePreMonth = (CustomFontTextView) mView.findViewById(R.id.tv_doctor_average_pre_month);
        chemistCallAverageCurrentMonth = (CustomFontTextView) mView.findViewById(R.id.tv_chemist_average_cur_month);
        chemistCallAveragePreMonth = (CustomFontTextView) mView.findViewById(R.id.tv_chemist_average_pre_month);
        doctorMissedCount = (CustomFontTextView) mView.findViewById(R.id.tv_doctor_missed_count);
        lastUpdate = (CustomFontTextView) mView.findViewById(R.id.tv_last_update_date);
        swipeRefreshLayout = (SwipeRefreshLayout) mView.findViewById(R.id.swipe_refresh_layout);
        dashboardDetailsRepository=new DashboardDetailsRepository(mActivity);
        privilegeUtil=new PrivilegeUtil(mActivity);
        primarySalesRepository=new PrimarySalesRepository(mActivity);
        collectionValuesRepository=new CollectionValuesRepository(mActivity);
    }

    /**
     * Each caption is the configured display name plus a fixed suffix: a doctor caption of
     * "Doctor" gives "Doctor missed" and "Doctor call average".
     */
    private void setPrivilegeValueToTextView(){
        doctorMissedTxt.setText(privilegeUtil.GetPrivilegeValue(PrivilegeUtil.Previlage.DOCTOR_CAPTION_DISPLAY_NAME.name()) + " missed");
        doctorCallAverageTxt.setText(privilegeUtil.GetPrivilegeValue(PrivilegeUtil.Previlage.DOCTOR_CAPTION_DISPLAY_NAME.name())+" call average");
        chemistCallAverageTxt.setText(privilegeUtil.GetPrivilegeValue(PrivilegeUtil.Previlage.CHEMIST_CAPTION_DISPLAY_NAME.name())+" call average");
    }

    /**
     * Online, repeats the checkNetwork requests plus the chemist average and the DCR and TP
     * counts, passing isFromRefresh so the sales and product-wise progress bars are left as they
     * are. The spinner stops when the dashboard-details request answers. Offline, cards are
     * rebuilt from stored data and the spinner stops when the stored-details read answers.
     */
    @Override
    public void onRefresh() {
        if (NetworkUtils.isNetworkAvailable(mActivity)) {
            getDashboardDetailsFromAPI();

            getPSValuesFromAPI(true);

            getCollectionValuesFromAPI();

            getChemistSelfAvg();
            getDCRSelfCount();
            getTpSelfCount();

            getPSProductWiseValuesFromAPI(true);

            ConfigSettingsUtil configSettingsUtil = new ConfigSettingsUtil(mActivity);
            String isEDetailingEnabled = configSettingsUtil.GetConfigValue(ConfigSettingsUtil.Config.IS_EDetailing_Enabled.name());
            if ("YES".equalsIgnoreCase(isEDetailingEnabled)) {
                mView.findViewById(R.id.assetsDetailsCardViewteamone).setVisibility(View.VISIBLE);
                getDashBoardAssetsFromAPI();
            } else
                mView.findViewById(R.id.assetsDetailsCardViewteamone).setVisibility(View.GONE);
        }else
        {
            checkToShowPSProducts();
            checkToShowCollectionValues();
            checkToShowPSProductWiseDetails();
            getDashboardHeaderDetails();
        }
    }

    /**
     * Shows the dashboard and hides retry before sending, so a retry after a failure brings the
     * dashboard back. A non-empty result is stored for the user and region and starts the chain
     * that ends in binding. An empty result stores nothing and only stops the spinner. A failure
     * hides the dashboard and shows the retry view.
     */
    private void getDashboardDetailsFromAPI() {
        swipeRefreshLayout.setVisibility(View.VISIBLE);
        retryParentLayout.setVisibility(View.GONE);
        final String companyCode = PreferenceUtils.getCompanyCode(mActivity);
        final String loginId = PreferenceUtils.getUserCode(mActivity);
        final String regionCode = PreferenceUtils.getRegionCode(mActivity);
        dashboardDetailsRepository.setGetDashboardDetailsCB(new DashboardDetailsRepository.GetDashboardDetailsCB() {
            @Override
            public void GetDashboardDetailsSuccessCB(List<DashboardDetails> dashboardDetailsList) {
                if (dashboardDetailsList != null && dashboardDetailsList.size()>0) {
                    // The list is only stored here. The cards are bound later from the store,
                    // after DownloadMissedDoctorsDetails and GetDashboardDateDetails have run and
                    // getDashboardHeaderDetails reads the details back.
                    dashboardDetailsRepository.insertDashboardHeaderAndDetails(dashboardDetailsList, PreferenceUtils.getUserCode(mActivity), PreferenceUtils.getRegionCode(mActivity));
                    DownloadMissedDoctorsDetails();
                }
                swipeRefreshLayout.setRefreshing(false);
            }

            @Override
            public void GetDashboardDetailsFailureCB(String error) {
                swipeRefreshLayout.setRefreshing(false);
                swipeRefreshLayout.setVisibility(View.GONE);
                retryParentLayout.setVisibility(View.VISIBLE);
                LOG_TRACER.d("Parm exception GetDashboardDetailsFromAPI"+error);
            }
        });
        dashboardDetailsRepository.getDashboardDetailsForSelf(companyCode, loginId, regionCode);
    }

    /**
     * Copies of the latest DCR and TP pending rows, built by dateMapping; onClick sends the
     * matching one as "tp_list". An empty or null count result leaves them unchanged.
     */
    List<DCRTPPendingDateModel> dcrSelfPendingDateModels=new ArrayList<>();
    List<DCRTPPendingDateModel> tpSelfPendingDateModels=new ArrayList<>();
    /**
     * Copies the applied date, flag and user name of each row into new objects in the list chosen
     * by name, matched case-insensitively against "dcrSelf" and "tpSelf"; any other name changes
     * nothing. The target list is replaced on each call, so rows never pile up across refreshes,
     * and null or empty input leaves it empty. With three input rows, countValue ends at 3.
     */
    private void dateMapping(List<DCRTPPendingDateModel> pendingDateModels, String name){
        if (name.equalsIgnoreCase("dcrSelf")){
            dcrSelfPendingDateModels=new ArrayList<>();
            DCRTPPendingDateModel eachItem=new DCRTPPendingDateModel();
            countValue=0;
            if (pendingDateModels != null && pendingDateModels.size() > 0){
                for (int i=0;i<pendingDateModels.size();i++){
                    DCRTPPendingDateModel pendingDateModel=new DCRTPPendingDateModel();
                    countValue ++;
                    pendingDateModel.setApplied_Date(pendingDateModels.get(i).getApplied_Date());
                    pendingDateModel.setFlag(pendingDateModels.get(i).getFlag());
                    pendingDateModel.setUserName(pendingDateModels.get(i).getUserName());
                    dcrSelfPendingDateModels.add(pendingDateModel);
                    Log.e("Pending_date_size",""+dcrSelfPendingDateModels.size());
                    Log.e("Count_Value",""+countValue);
                }
            }
        }else if (name.equalsIgnoreCase("tpSelf")){
            tpSelfPendingDateModels=new ArrayList<>();
            DCRTPPendingDateModel eachItem=new DCRTPPendingDateModel();
            countValue=0;
            if (pendingDateModels != null && pendingDateModels.size() > 0){
                for (int i=0;i<pendingDateModels.size();i++){
                    DCRTPPendingDateModel pendingDateModel=new DCRTPPendingDateModel();
                    countValue ++;
                    pendingDateModel.setApplied_Date(pendingDateModels.get(i).getApplied_Date());
                    pendingDateModel.setFlag(pendingDateModels.get(i).getFlag());
                    pendingDateModel.setUserName(pendingDateModels.get(i).getUserName());
                    tpSelfPendingDateModels.add(pendingDateModel);
                }
            }
        }
    }

    /**
     * monthWiseDCRTPModel receives the DCR grouping and monthWiseDCRTPModelSELF the TP grouping
     * from dateSorting; onClick sends the matching one as "month_model".
     */
    MonthWiseDCRTPModel monthWiseDCRTPModel=new MonthWiseDCRTPModel();
    MonthWiseDCRTPModel monthWiseDCRTPModelSELF=new MonthWiseDCRTPModel();

    /**
     * Groups by month the rows dateMapping built, so it must run after dateMapping for the same
     * name. The month is the second "-"-separated part of the applied date, matched against "01"
     * to "12": a yyyy-MM-dd date whose month part is "03" goes to the March list. Rows with other
     * month text are dropped. A date with no "-" throws ArrayIndexOutOfBoundsException, and a null
     * date throws NullPointerException.
     */
    private void dateSorting(String name){
        if (name.equalsIgnoreCase("dcrSelf")){
            String[] splitOne;
            new MonthWiseDCRTPModel.JanuaryModel();
            new MonthWiseDCRTPModel.FebruaryModel();
            new MonthWiseDCRTPModel.MarchModel();
            new MonthWiseDCRTPModel.AprilModel();
            new MonthWiseDCRTPModel.MayModel();
            new MonthWiseDCRTPModel.JuneModel();
            new MonthWiseDCRTPModel.JulyModel();
            new MonthWiseDCRTPModel.AugustModel();
            new MonthWiseDCRTPModel.SeptemberModel();
            new MonthWiseDCRTPModel.OctoberModel();
            new MonthWiseDCRTPModel.NovemberModel();
            new MonthWiseDCRTPModel.DecemberModel();
            // A new model on each call keeps an earlier grouping from leaking in. A month with no
            // rows never has its setter called.
            monthWiseDCRTPModel=new MonthWiseDCRTPModel();
            List<MonthWiseDCRTPModel.JanuaryModel> januaryModelList=new ArrayList<>();
            List<MonthWiseDCRTPModel.FebruaryModel> februaryModelList=new ArrayList<>();
            List<MonthWiseDCRTPModel.MarchModel> marchModelList=new ArrayList<>();
            List<MonthWiseDCRTPModel.AprilModel> aprilModelList=new ArrayList<>();
            List<MonthWiseDCRTPModel.MayModel> mayModelList=new ArrayList<>();
            List<MonthWiseDCRTPModel.JuneModel> juneModelList=new ArrayList<>();
            List<MonthWiseDCRTPModel.JulyModel> julyModelList=new ArrayList<>();
            List<MonthWiseDCRTPModel.AugustModel> augustModelList=new ArrayList<>();
            List<MonthWiseDCRTPModel.SeptemberModel> septemberModelList=new ArrayList<>();
            List<MonthWiseDCRTPModel.OctoberModel> octoberModelList=new ArrayList<>();
            List<MonthWiseDCRTPModel.NovemberModel> novemberModelList=new ArrayList<>();
            List<MonthWiseDCRTPModel.DecemberModel> decemberModelList=new ArrayList<>();
            // Each matching row is appended and the same list is set again, so each month ends up
            // holding its rows in input order.
            for (DCRTPPendingDateModel pendingDateModel: dcrSelfPendingDateModels){
                splitOne = pendingDateModel.getApplied_Date().split("-");
                String split1 = splitOne[1];
                if (split1.equalsIgnoreCase("01")){
                    MonthWiseDCRTPModel.JanuaryModel januaryModel=new MonthWiseDCRTPModel.JanuaryModel();
                    januaryModel.setDate(pendingDateModel.getApplied_Date());
                    januaryModel.setFlag(pendingDateModel.getFlag());
                    januaryModelList.add(januaryModel);
                    monthWiseDCRTPModel.setJanuaryModels(januaryModelList);
                }else if (split1.equalsIgnoreCase("02")){
                    MonthWiseDCRTPModel.FebruaryModel februaryModel=new MonthWiseDCRTPModel.FebruaryModel();
                    februaryModel.setDate(pendingDateModel.getApplied_Date());
                    februaryModel.setFlag(pendingDateModel.getFlag());
                    februaryModelList.add(februaryModel);
                    monthWiseDCRTPModel.setFebruaryModels(februaryModelList);
                }else if (split1.equalsIgnoreCase("03")){
                    MonthWiseDCRTPModel.MarchModel marchModel=new MonthWiseDCRTPModel.MarchModel();
                    marchModel.setDate(pendingDateModel.getApplied_Date());
                    marchModel.setFlag(pendingDateModel.getFlag());
                    marchModelList.add(marchModel);
                    monthWiseDCRTPModel.setMarchModels(marchModelList);
                }else if (split1.equalsIgnoreCase("04")){
                    MonthWiseDCRTPModel.AprilModel aprilModel=new MonthWiseDCRTPModel.AprilModel();
                    aprilModel.setDate(pendingDateModel.getApplied_Date());
                    aprilModel.setFlag(pendingDateModel.getFlag());
                    aprilModelList.add(aprilModel);
                    monthWiseDCRTPModel.setAprilModels(aprilModelList);
                }else if (split1.equalsIgnoreCase("05")){
                    MonthWiseDCRTPModel.MayModel mayModel=new MonthWiseDCRTPModel.MayModel();
                    mayModel.setDate(pendingDateModel.getApplied_Date());
                    mayModel.setFlag(pendingDateModel.getFlag());
                    mayModelList.add(mayModel);
                    monthWiseDCRTPModel.setMayModels(mayModelList);
                }else if (split1.equalsIgnoreCase("06")){
                    MonthWiseDCRTPModel.JuneModel juneModel=new MonthWiseDCRTPModel.JuneModel();
                    juneModel.setDate(pendingDateModel.getApplied_Date());
                    juneModel.setFlag(pendingDateModel.getFlag());
                    juneModelList.add(juneModel);
                    monthWiseDCRTPModel.setJuneModels(juneModelList);
                }else if (split1.equalsIgnoreCase("07")){
                    MonthWiseDCRTPModel.JulyModel julyModel=new MonthWiseDCRTPModel.JulyModel();
                    julyModel.setDate(pendingDateModel.getApplied_Date());
                    julyModel.setFlag(pendingDateModel.getFlag());
                    julyModelList.add(julyModel);
                    monthWiseDCRTPModel.setJulyModels(julyModelList);
                }else if (split1.equalsIgnoreCase("08")){
                    MonthWiseDCRTPModel.AugustModel augustModel=new MonthWiseDCRTPModel.AugustModel();
                    augustModel.setDate(pendingDateModel.getApplied_Date());
                    augustModel.setFlag(pendingDateModel.getFlag());
                    augustModelList.add(augustModel);
                    monthWiseDCRTPModel.setAugustModels(augustModelList);
                }else if (split1.equalsIgnoreCase("09")){
                    MonthWiseDCRTPModel.SeptemberModel septemberModel=new MonthWiseDCRTPModel.SeptemberModel();
                    septemberModel.setDate(pendingDateModel.getApplied_Date());
                    septemberModel.setFlag(pendingDateModel.getFlag());
                    septemberModelList.add(septemberModel);
                    monthWiseDCRTPModel.setSeptemberModels(septemberModelList);
                }else if (split1.equalsIgnoreCase("10")){
                    MonthWiseDCRTPModel.OctoberModel octoberModel=new MonthWiseDCRTPModel.OctoberModel();
                    octoberModel.setDate(pendingDateModel.getApplied_Date());
                    octoberModel.setFlag(pendingDateModel.getFlag());
                    octoberModelList.add(octoberModel);
                    monthWiseDCRTPModel.setOctoberModels(octoberModelList);
                }else if (split1.equalsIgnoreCase("11")){
                    MonthWiseDCRTPModel.NovemberModel novemberModel=new MonthWiseDCRTPModel.NovemberModel();
                    novemberModel.setDate(pendingDateModel.getApplied_Date());
                    novemberModel.setFlag(pendingDateModel.getFlag());
                    novemberModelList.add(novemberModel);
                    monthWiseDCRTPModel.setNovemberModels(novemberModelList);
                }else if (split1.equalsIgnoreCase("12")){
                    MonthWiseDCRTPModel.DecemberModel decemberModel=new MonthWiseDCRTPModel.DecemberModel();
                    decemberModel.setDate(pendingDateModel.getApplied_Date());
                    decemberModel.setFlag(pendingDateModel.getFlag());
                    decemberModelList.add(decemberModel);
                    monthWiseDCRTPModel.setDecemberModels(decemberModelList);
                }

            }
        }else if (name.equalsIgnoreCase("tpSelf")){
            String[] splitOne;
            new MonthWiseDCRTPModel.JanuaryModel();
            new MonthWiseDCRTPModel.FebruaryModel();
            new MonthWiseDCRTPModel.MarchModel();
            new MonthWiseDCRTPModel.AprilModel();
            new MonthWiseDCRTPModel.MayModel();
            new MonthWiseDCRTPModel.JuneModel();
            new MonthWiseDCRTPModel.JulyModel();
            new MonthWiseDCRTPModel.AugustModel();
            new MonthWiseDCRTPModel.SeptemberModel();
            new MonthWiseDCRTPModel.OctoberModel();
            new MonthWiseDCRTPModel.NovemberModel();
            new MonthWiseDCRTPModel.DecemberModel();
            monthWiseDCRTPModelSELF=new MonthWiseDCRTPModel();
            List<MonthWiseDCRTPModel.JanuaryModel> januaryModelList=new ArrayList<>();
            List<MonthWiseDCRTPModel.FebruaryModel> februaryModelList=new ArrayList<>();
            List<MonthWiseDCRTPModel.MarchModel> marchModelList=new ArrayList<>();
            List<MonthWiseDCRTPModel.AprilModel> aprilModelList=new ArrayList<>();
            List<MonthWiseDCRTPModel.MayModel> mayModelList=new ArrayList<>();
            List<MonthWiseDCRTPModel.JuneModel> juneModelList=new ArrayList<>();
            List<MonthWiseDCRTPModel.JulyModel> julyModelList=new ArrayList<>();
            List<MonthWiseDCRTPModel.AugustModel> augustModelList=new ArrayList<>();
            List<MonthWiseDCRTPModel.SeptemberModel> septemberModelList=new ArrayList<>();
            List<MonthWiseDCRTPModel.OctoberModel> octoberModelList=new ArrayList<>();
            List<MonthWiseDCRTPModel.NovemberModel> novemberModelList=new ArrayList<>();
            List<MonthWiseDCRTPModel.DecemberModel> decemberModelList=new ArrayList<>();
            for (DCRTPPendingDateModel pendingDateModel: tpSelfPendingDateModels){
                splitOne = pendingDateModel.getApplied_Date().split("-");
                String split1 = splitOne[1];
                if (split1.equalsIgnoreCase("01")){
                    MonthWiseDCRTPModel.JanuaryModel januaryModel=new MonthWiseDCRTPModel.JanuaryModel();
                    januaryModel.setDate(pendingDateModel.getApplied_Date());
                    januaryModel.setFlag(pendingDateModel.getFlag());
                    januaryModelList.add(januaryModel);
                    monthWiseDCRTPModelSELF.setJanuaryModels(januaryModelList);
                }else if (split1.equalsIgnoreCase("02")){
                    MonthWiseDCRTPModel.FebruaryModel februaryModel=new MonthWiseDCRTPModel.FebruaryModel();
                    februaryModel.setDate(pendingDateModel.getApplied_Date());
                    februaryModel.setFlag(pendingDateModel.getFlag());
                    februaryModelList.add(februaryModel);
                    monthWiseDCRTPModelSELF.setFebruaryModels(februaryModelList);
                }else if (split1.equalsIgnoreCase("03")){
                    MonthWiseDCRTPModel.MarchModel marchModel=new MonthWiseDCRTPModel.MarchModel();
                    marchModel.setDate(pendingDateModel.getApplied_Date());
                    marchModel.setFlag(pendingDateModel.getFlag());
                    marchModelList.add(marchModel);
                    monthWiseDCRTPModelSELF.setMarchModels(marchModelList);
                }else if (split1.equalsIgnoreCase("04")){
                    MonthWiseDCRTPModel.AprilModel aprilModel=new MonthWiseDCRTPModel.AprilModel();
                    aprilModel.setDate(pendingDateModel.getApplied_Date());
                    aprilModel.setFlag(pendingDateModel.getFlag());
                    aprilModelList.add(aprilModel);
                    monthWiseDCRTPModelSELF.setAprilModels(aprilModelList);
                }else if (split1.equalsIgnoreCase("05")){
                    MonthWiseDCRTPModel.MayModel mayModel=new MonthWiseDCRTPModel.MayModel();
                    mayModel.setDate(pendingDateModel.getApplied_Date());
                    mayModel.setFlag(pendingDateModel.getFlag());
                    mayModelList.add(mayModel);
                    monthWiseDCRTPModelSELF.setMayModels(mayModelList);
                }else if (split1.equalsIgnoreCase("06")){
                    MonthWiseDCRTPModel.JuneModel juneModel=new MonthWiseDCRTPModel.JuneModel();
                    juneModel.setDate(pendingDateModel.getApplied_Date());
                    juneModel.setFlag(pendingDateModel.getFlag());
                    juneModelList.add(juneModel);
                    monthWiseDCRTPModelSELF.setJuneModels(juneModelList);
                }else if (split1.equalsIgnoreCase("07")){
                    MonthWiseDCRTPModel.JulyModel julyModel=new MonthWiseDCRTPModel.JulyModel();
                    julyModel.setDate(pendingDateModel.getApplied_Date());
                    julyModel.setFlag(pendingDateModel.getFlag());
                    julyModelList.add(julyModel);
                    monthWiseDCRTPModelSELF.setJulyModels(julyModelList);
                }else if (split1.equalsIgnoreCase("08")){
                    MonthWiseDCRTPModel.AugustModel augustModel=new MonthWiseDCRTPModel.AugustModel();
                    augustModel.setDate(pendingDateModel.getApplied_Date());
                    augustModel.setFlag(pendingDateModel.getFlag());
                    augustModelList.add(augustModel);
                    monthWiseDCRTPModelSELF.setAugustModels(augustModelList);
                }else if (split1.equalsIgnoreCase("09")){
                    MonthWiseDCRTPModel.SeptemberModel septemberModel=new MonthWiseDCRTPModel.SeptemberModel();
                    septemberModel.setDate(pendingDateModel.getApplied_Date());
                    septemberModel.setFlag(pendingDateModel.getFlag());
                    septemberModelList.add(septemberModel);
                    monthWiseDCRTPModelSELF.setSeptemberModels(septemberModelList);
                }else if (split1.equalsIgnoreCase("10")){
                    MonthWiseDCRTPModel.OctoberModel octoberModel=new MonthWiseDCRTPModel.OctoberModel();
                    octoberModel.setDate(pendingDateModel.getApplied_Date());
                    octoberModel.setFlag(pendingDateModel.getFlag());
                    octoberModelList.add(octoberModel);
                    monthWiseDCRTPModelSELF.setOctoberModels(octoberModelList);
                }else if (split1.equalsIgnoreCase("11")){
                    MonthWiseDCRTPModel.NovemberModel novemberModel=new MonthWiseDCRTPModel.NovemberModel();
                    novemberModel.setDate(pendingDateModel.getApplied_Date());
                    novemberModel.setFlag(pendingDateModel.getFlag());
                    novemberModelList.add(novemberModel);
                    monthWiseDCRTPModelSELF.setNovemberModels(novemberModelList);
                }else if (split1.equalsIgnoreCase("12")){
                    MonthWiseDCRTPModel.DecemberModel decemberModel=new MonthWiseDCRTPModel.DecemberModel();
                    decemberModel.setDate(pendingDateModel.getApplied_Date());
                    decemberModel.setFlag(pendingDateModel.getFlag());
                    decemberModelList.add(decemberModel);
                    monthWiseDCRTPModelSELF.setDecemberModels(decemberModelList);
                }

            }
        }
    }
    /**
     * Second step of the online chain: fetches missed doctors for the company, user and region and
     * bulk-inserts a non-empty result. The next step runs even when the list is empty or null. A
     * failure is logged and ends the chain, so the cards keep their previous values.
     */
    public void DownloadMissedDoctorsDetails() {
        final CustomerRepository customerRepository = new CustomerRepository(mActivity);
        customerRepository.setGetCustomerDataCBListner(new CustomerRepository.GetCustomerDataCBListner() {

            @Override
            public void GetCustomerDataSuccessCB(List<Customer> customerList) {

                if (customerList != null && customerList.size() > 0) {
                    customerRepository.MissedDoctorBulkInsert(customerList);
                }
                GetDashboardDateDetails();
            }

            @Override
            public void GetCustomerDataFailureCB(String error) {
                LOG_TRACER.d("Parm exception DownloadMissedDoctorsDetails"+error);
            }
        });

        customerRepository.GetMissedDoctorDetails(PreferenceUtils.getCompanyCode(mActivity), PreferenceUtils.getUserCode(mActivity), PreferenceUtils.getRegionCode(mActivity));

    }
    /**
     * Reads the stored dashboard details. With rows, the field is replaced by a copy, the cards
     * are bound and the last update date is loaded; with an empty or null result, the previous
     * list and cards stay. Either way the spinner stops and the current field is logged as JSON. A
     * failure shows a toast and stops the spinner.
     */
    private void getDashboardHeaderDetails() {

        dashboardDetailsRepository.setGetDashboardDetailsCB(new DashboardDetailsRepository.GetDashboardDetailsCB() {
            @Override
            public void GetDashboardDetailsSuccessCB(List<DashboardDetails> dashboardDetailsList) {

                if (dashboardDetailsList != null && dashboardDetailsList.size() > 0) {
                    DashboardSelfFragment.this.dashboardDetailsList = new ArrayList<>(dashboardDetailsList);
                    showDashboardDetails();
                    showLastDateUpdate();
                }
                swipeRefreshLayout.setRefreshing(false);
                Gson gson = new Gson();
                String jsonValuefinal = gson.toJson(DashboardSelfFragment.this.dashboardDetailsList);
                LOG_TRACER.d("parm getDashBoardDetailsForself values>>>>>>>>>"+jsonValuefinal);
            }

            @Override
            public void GetDashboardDetailsFailureCB(String error) {
                Toast.makeText(mActivity, "Problem in Getting Dashboard Details", Toast.LENGTH_SHORT).show();
                swipeRefreshLayout.setRefreshing(false);
            }
        });
        dashboardDetailsRepository.getDashboardDetails();
    }

    /**
     * Loads stored header rows for the current login. Only a non-empty result is kept and bound;
     * an empty result or a failure leaves the last-update line as it is.
     */
    private void showLastDateUpdate() {

        dashboardDetailsRepository.setGetDashboardHeaderCB(new DashboardDetailsRepository.GetDashboardHeaderCB() {
            @Override
            public void GetDashboardHeaderSuccessCB(List<DashboardHeader> dashboardHeaderDetailsList) {
                if (dashboardHeaderDetailsList != null && dashboardHeaderDetailsList.size() > 0) {
                    DashboardSelfFragment.this.dashboardHeaderDetailsList = dashboardHeaderDetailsList;
                    bindLastUpdatedDate();
                }
            }

            @Override
            public void GetDashboardHeaderFailureCB(String error) {
            }
        });

        String loginId = PreferenceUtils.getUserCode(mActivity);
        dashboardDetailsRepository.getDashboardHeaderDetails(loginId);
    }

    /**
     * Third step of the online chain: fetches applied DCR dates for the company and login,
     * bulk-inserts a non-empty result for the user and region, then reads the stored details back.
     * A failure ends the chain silently.
     */
    public void GetDashboardDateDetails(){
        dashboardDetailsRepository.setGetDashboardDateDetailsCB(new DashboardDetailsRepository.GetDashboardDateDetailsCB() {
            @Override
            public void GetDashboardDetailSuccessCB(List<DashboardDateDetails> DashboardDateDetailsList) {

                if (DashboardDateDetailsList != null && DashboardDateDetailsList.size() > 0) {
                    String companyCode = PreferenceUtils.getCompanyCode(mActivity);
                    String loginId = PreferenceUtils.getUserCode(mActivity);
                    String regionCode = PreferenceUtils.getRegionCode(mActivity);
                    dashboardDetailsRepository.DashboardDateDetailsBulkInsert(loginId, regionCode, DashboardDateDetailsList);
                }


                getDashboardHeaderDetails();
            }

            @Override
            public void GetDashboardDateDetailFailureCB(String error) {

            }
        });

        String companyCode = PreferenceUtils.getCompanyCode(mActivity);
        String loginId = PreferenceUtils.getUserCode(mActivity);


        dashboardDetailsRepository.GetAppliedDCRDates(companyCode, loginId);

    }
    /**
     * Only entity type 1 (missed doctors) and type 2 (doctor call average) are bound here. The
     * chemist average and approval counts come from their own requests.
     */
    private void showDashboardDetails() {
        if (dashboardDetailsList != null && dashboardDetailsList.size() > 0){
            for (DashboardDetails eachItem : dashboardDetailsList){
                if (eachItem.getEntityType() == 1){
                    bindDoctorMissed(eachItem);
                }else if (eachItem.getEntityType() == 2){
                    bindDoctorCallAverage(eachItem);
                }else if (eachItem.getEntityType() == 3){
                }else if (eachItem.getEntityType() == 4){
                }else if (eachItem.getEntityType() == 5){
                }
            }
            Gson gson = new Gson();
            String jsonValue = gson.toJson(dashboardDetailsList);
            LOG_TRACER.d("parm dashboardHeaderDetailsList >>> "+jsonValue);
        }
    }

    private void bindLastUpdatedDate() {
        if (dashboardHeaderDetailsList != null){
            // Shows the first header that carries a last update date
            for (DashboardHeader eachItem : dashboardHeaderDetailsList){
                if (eachItem.getLastUpdateDate() != null){
                    // Parses the stored timestamp with the pattern yyyy-MM-dd'T'HH:mm:ss and shows
                    // it as dd-MMM-yyyy HH:mm:ss, with the month as short text.
                    String finalDate = DateHelper.convertDateToString(DateHelper.convertStringToDate(eachItem.getLastUpdateDate(), "yyyy-MM-dd'T'HH:mm:ss"), "dd-MMM-yyyy HH:mm:ss");
                    lastUpdate.setVisibility(View.VISIBLE);
                    lastUpdate.setText("Last Updated : " + finalDate);

                    break;
                }
            }
        }
    }

    /**
     * tempMissedDocotorCount gates the missed-doctor click and tempDCRPendingCount the DCR click;
     * each must be above 0 for its screen to open.
     */
    int tempMissedDocotorCount=0;
    int tempCallAverageCount=0;
    int tempChemistCAllAverageCount=0;
    int tempDCRPendingCount=0;
    int tempTPPendingCount=0;

    /**
     * A count of 0 shows "No missed" plus the doctor caption; otherwise the number is shown and
     * stored for the click check. Either way the count appears and its spinner goes away.
     */
    private void bindDoctorMissed(DashboardDetails eachItem) {
        if (eachItem != null){
            if (eachItem.getCount() == 0){
                doctorMissedCount.setText("No missed "+privilegeUtil.GetPrivilegeValue(PrivilegeUtil.Previlage.DOCTOR_CAPTION_DISPLAY_NAME.name()));
            }else{
                tempMissedDocotorCount=eachItem.getCount();
                doctorMissedCount.setText(String.valueOf(tempMissedDocotorCount));
            }

            doctorMissedCount.setVisibility(View.VISIBLE);
            doctorMissedProgressBar.setVisibility(View.GONE);
        }
    }

    /**
     * For the current month, 0 shows "0"; otherwise DecimalFormat "##.##" keeps up to two decimals
     * and drops trailing zeros, so 3.0 gives "3" and 123.456 gives "123.46". The previous month
     * appears in brackets, as "(7.5)", only when nonzero. Otherwise it becomes INVISIBLE and keeps
     * its layout space.
     */
    private void bindDoctorCallAverage(DashboardDetails eachItem) {
        if (eachItem != null){

            if (eachItem.getCurMonthValue() == 0){

                doctorCallAverageCurrentMonth.setText("0");
            }else{
                String convertedCurrentAverage = String.valueOf(new DecimalFormat("##.##").format(eachItem.getCurMonthValue()));
                doctorCallAverageCurrentMonth.setText(convertedCurrentAverage);
            }

            if (eachItem.getPreMonthValue() != 0){
                String covertedPreAvg =  String.valueOf(new DecimalFormat("##.##").format(eachItem.getPreMonthValue()));
                doctorCallAveragePreMonth.setText("(" + covertedPreAvg + ")");
                doctorCallAveragePreMonth.setVisibility(View.VISIBLE);
            }else{
                doctorCallAveragePreMonth.setVisibility(View.INVISIBLE);
            }
            doctorCallAverageCurrentMonth.setVisibility(View.VISIBLE);
            doctorCallAverageProgressBar.setVisibility(View.GONE);
        }
    }

    private void bindChemistCallAverage(DashboardDetails eachItem) {
        if (eachItem != null){

            if (eachItem.getCurMonthValue() == 0){
                chemistCallAverageCurrentMonth.setText("0");
            }else{
                String convertedCurrentAverage = String.valueOf(new DecimalFormat("##.##").format(eachItem.getCurMonthValue()));

                chemistCallAverageCurrentMonth.setText(convertedCurrentAverage);
            }

            if (eachItem.getPreMonthValue() != 0){
                String covertedPreAvg =  String.valueOf(new DecimalFormat("##.##").format(eachItem.getPreMonthValue()));
                chemistCallAveragePreMonth.setText("(" + covertedPreAvg + ")");
                chemistCallAveragePreMonth.setVisibility(View.VISIBLE);
            }else{
                chemistCallAveragePreMonth.setVisibility(View.INVISIBLE);
            }

            chemistCallAverageCurrentMonth.setVisibility(View.VISIBLE);
            doctorChemistCallAverageProgressBar.setVisibility(View.GONE);
        }

    }

    private void bindDCRApproval(DCRTPPendingDateModel eachItem) {
        if (eachItem != null){
            if (eachItem.getCount() == 0){
                dcrTotalCount.setText("No DVR Approval");
            }else{
                tempDCRPendingCount=eachItem.getCount();
                dcrTotalCount.setText(String.valueOf(eachItem.getCount()));
            }
            dcrTotalCount.setVisibility(View.VISIBLE);
            doctorDCRProgressBar.setVisibility(View.GONE);
            dcrEmptyState.setVisibility(View.GONE);
        }
    }

    private void bindTPApproval(DashboardDetails eachItem) {
        if (eachItem != null){
            if (eachItem.getCount() == 0){
                tpPendingApprovalValue=false;
                tpTotalCount.setText("No PR Approval");
            }else{
                tpPendingApprovalValue=true;
                tpTotalCount.setText(String.valueOf(eachItem.getCount()));
            }
            tpTotalCount.setVisibility(View.VISIBLE);
            doctorTPProgressBar.setVisibility(View.GONE);
            tpEmptyState.setVisibility(View.GONE);
        }
    }

    /**
     * Tapping it opens the DCR pending screen only while tempDCRPendingCount is above 0.
     */
    @Bind(R.id.tv_dcr_pending_approval_count)
    CustomFontTextView dcrTotalCount;

    @Bind(R.id.tv_dcr_pending_count_empty_text)
    CustomFontTextView dcrEmptyState;

    @Bind(R.id.tp_pending_approval_count)
    CustomFontTextView tpTotalCount;

    @Bind(R.id.tp_pending_count_emptytext)
    CustomFontTextView tpEmptyState;

    /**
     * Shown or hidden by checkProductAndSalePrivillage.
     */
    @Bind({R.id.salesDetailsCardViewteamone})
    CardView saleDetailsCardView;

    @Bind({R.id.tvsalesDetailsteamone})
    CustomFontTextView tvSalesDetailsHeader;

    @Bind({R.id.salesproductmonthtextviewteamone})
    CustomFontTextView tvSalesDetailsMonthValue;

    @Bind({R.id.ll_salesDetailsteamone})
    LinearLayout saleDetailsViewContainer;

    /**
     * Shared by the sales and collection requests; see getCollectionValuesFromAPI.
     */
    @Bind({R.id.salesDetails_progressBarteamone})
    ProgressBar saleDetailsProgressBar;

    /**
     * Keeps the visibility the layout gives it until collection values are bound, which makes it
     * visible.
     */
    @Bind(R.id.totalNetAmountParentViewteamone)
    View totalNetAmountParentView;

    @Bind(R.id.collectionValueteamone)
    CustomFontTextView collectionValue;

    @Bind(R.id.outSatandingValueteamone)
    CustomFontTextView outSatandingValue;

    @Bind(R.id.salesCollectionmonthtextviewteamone)
    CustomFontTextView salesCollectionMonthTextview;

    @Bind(R.id.salesDetailsProductWiseCardView)
    CardView saleProductDetailsCardView;

    /**
     * Column header shown with the product rows and hidden, together with the month line, when the
     * empty text shows.
     */
    @Bind(R.id.productHeaderForSelf)
    View productHeaderView;

    @Bind(R.id.emptyTextProducHeaderForSelf)
    CustomFontTextView emptyTextForProduct;

    @Bind(R.id.tvSalesDetailsProductWise)
    CustomFontTextView tvSalesProductwiseHeader;

    @Bind(R.id.saleproductwiseMonthTextview)
    CustomFontTextView tvSalesProductWiseMonthValue;

    @Bind({R.id.ll_salesDetails_product_wise})
    LinearLayout saleDetailsProductWiseViewContainer;

    @Bind({R.id.salesDetailsProductWise_progressBar})
    ProgressBar saleDetailsProductWiseProgressBar;

    /**
     * Rebuilds the sales rows. The container is cleared first so a re-bind does not add
     * duplicates, and the header texts come from the first row only.
     */
    void onBindSalesDetails(List<PrimarySales> primarySalesList) {
        if (primarySalesList != null && primarySalesList.size() > 0) {
            saleDetailsViewContainer.removeAllViews();

            if (primarySalesList.get(0).getProcessed_Date() != null){
                // The processed date must contain a space, as in "yyyy-MM-dd HH:mm:ss". The part
                // before the space is reformatted for display and the part after is shown as is.
                // Without a space, arr[1] throws ArrayIndexOutOfBoundsException.
                String [] arr = primarySalesList.get(0).getProcessed_Date().split(" ");
                String date   = arr[0];
                String time   = arr[1];
                String displayDate = DateHelper.getDisplayFormat(date, "yyyy-MM-dd");
                tvSalesDetailsMonthValue.setText("Sales As of "+ displayDate+" "+ time);
            }else{
                tvSalesDetailsMonthValue.setText("NA");
            }

            String month = DateHelper.getMonth(primarySalesList.get(0).getMonth());
            // When DateHelper.getMonth yields "NA", the year is left off the header.
            if (month.equalsIgnoreCase("NA")){
                tvSalesDetailsHeader.setText("Sales Details  - " + month);
            }else{
                tvSalesDetailsHeader.setText("Sales Details  - " + month+" "+primarySalesList.get(0).getYear());
            }

            LayoutInflater mInflater = (LayoutInflater) mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            int sizeCount = 1;

            for (PrimarySales eachItem : primarySalesList) {
                // With a null parent, the item root's layout_ attributes are not applied, and the
                // row takes the container's default layout params when added.
                View assetListItem = mInflater.inflate(R.layout.salesproductwise_list_items, null);

                CustomFontTextView tvDocumentType = (CustomFontTextView) assetListItem.findViewById(R.id.typeName);
                CustomFontTextView tvNetAmount = (CustomFontTextView) assetListItem.findViewById(R.id.netAmount);

                if (eachItem.getDocument_Type() != null)
                    tvDocumentType.setText(eachItem.getDocument_Type());

                // "%,.2f" uses the default locale's grouping and two decimals, so 1234567.5 shows
                // as "1,234,567.50" in an English locale.
                tvNetAmount.setText(String.format("%,.2f", eachItem.getValue()));

                // sizeCount starts at 1 and rises per row, so only the final row matches the list
                // size. With a single row, that row is bold.
                int total = primarySalesList.size();
                int currentPosition = sizeCount;

                // The last row holds the total and is shown in bold
                if (currentPosition == total)
                {
                    tvDocumentType.setTypeface(null, Typeface.BOLD);
                    tvNetAmount.setTypeface(null, Typeface.BOLD);
                }
                sizeCount++;

                saleDetailsViewContainer.addView(assetListItem);

            }
        }
    }

    /**
     * Only the first row is used: its processed date for the "Collection As of" line and its
     * collection and outstanding values, formatted like the sales amounts. The amounts' parent
     * view is made visible here.
     */
    private void onBindCollectionValuesDetails(List<PrimarySales> primarySalesList) {
        if (primarySalesList != null && primarySalesList.size() > 0) {
            if (primarySalesList.get(0).getProcessed_Date() != null){
                String [] arr = primarySalesList.get(0).getProcessed_Date().split(" ");
                String date   = arr[0];
                String time   = arr[1];
                String displayDate = DateHelper.getDisplayFormat(date, "yyyy-MM-dd");
                salesCollectionMonthTextview.setText("Collection As of "+ displayDate+" "+ time);
            }else{
                salesCollectionMonthTextview.setText("NA");
            }

            totalNetAmountParentView.setVisibility(View.VISIBLE);
            collectionValue.setText(String.format("%,.2f", primarySalesList.get(0).getCollection_value()));
            outSatandingValue.setText(String.format("%,.2f", primarySalesList.get(0).getOutStanding_Value()));
        }
    }

    /**
     * Like onBindSalesDetails but for product rows. Each row shows the product name and value, no
     * row is set bold, and the container is cleared only after the header texts are set.
     */
    void onBindSalesProductWiseDetails(List<PrimarySales> primarySalesList) {

        if (primarySalesList != null && primarySalesList.size() > 0)  {

            if (primarySalesList.get(0).getProcessed_Date() != null){
                String [] arr = primarySalesList.get(0).getProcessed_Date().split(" ");
                String date   = arr[0];
                String time   = arr[1];
                String displayDate = DateHelper.getDisplayFormat(date, "yyyy-MM-dd");
                tvSalesProductWiseMonthValue.setText("Product As of "+ displayDate+" "+ time);
            }else{
                tvSalesProductWiseMonthValue.setText("NA");
            }

            String month = DateHelper.getMonth(primarySalesList.get(0).getMonth());
            if (month.equalsIgnoreCase("NA")){
                tvSalesProductwiseHeader.setText("Sales Details Product Wise - " + month);
            }else{
                tvSalesProductwiseHeader.setText("Sales Details Product Wise - " + month+" "+primarySalesList.get(0).getYear());
            }

            saleDetailsProductWiseViewContainer.removeAllViews();

            LayoutInflater mInflater = (LayoutInflater) mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            for (PrimarySales eachItem : primarySalesList) {
                View assetListItem = mInflater.inflate(R.layout.salesproductwise_list_items, null);

                CustomFontTextView typeNameTextview = (CustomFontTextView) assetListItem.findViewById(R.id.typeName);
                CustomFontTextView netAmountTextview = (CustomFontTextView) assetListItem.findViewById(R.id.netAmount);


                // A null product name leaves the row's name text as the layout defines it.
                if (eachItem.getProduct_Name() != null)
                    typeNameTextview.setText(eachItem.getProduct_Name());


                netAmountTextview.setText(String.format("%,.2f",eachItem.getValue()));

                saleDetailsProductWiseViewContainer.addView(assetListItem);
            }
        }
    }

    /**
     * Fills the asset tiles from the first list element only and attaches click handlers that
     * close over this list, so clicks check the counts of the latest bind. Each call replaces the
     * previous handlers. A click recolors its tile, may open a screen, then restores the tile's
     * resting colors after 500 ms through a Handler on the calling thread's looper.
     */
    void bindAssetCount(final ArrayList<DigitalAssets> DashboardAssetsList) {
        final CustomFontTextView txtAssetsCount = (CustomFontTextView) mView.findViewById(R.id.txt_assets_count);
        final CustomFontTextView txtDetailedAssetCount = (CustomFontTextView) mView.findViewById(R.id.txt_detailed_asset_count);

        final CustomFontTextView txtNonDetailedAssetCount = (CustomFontTextView) mView.findViewById(R.id.txt_nondetailed_asset_count);

        txtAssetsCount.setText(String.valueOf(DashboardAssetsList.get(0).getTotal_Assets()));
        txtDetailedAssetCount.setText("(" + String.valueOf(DashboardAssetsList.get(0).getDetailed_Assets()) + ")");
        txtNonDetailedAssetCount.setText("(" + String.valueOf(DashboardAssetsList.get(0).getNon_Detailed_Assets()) + ")");
        ((CustomFontTextView) mView.findViewById(R.id.txt_top_customers)).setText("Top 10\n" + privilegeUtil.GetPrivilegeValue(PrivilegeUtil.Previlage.DOCTOR_CAPTION_DISPLAY_NAME.name()));


        mView.findViewById(R.id.view_detailed_assets).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                v.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                ((CustomFontTextView) v.findViewById(R.id.txt_detailed_asset_count)).setTextColor(getResources().getColor(R.color.white));
                ((CustomFontTextView) v.findViewById(R.id.txt_detailed_asset)).setTextColor(getResources().getColor(R.color.white));
                // Opens the detailed asset list, with team 0, only when the detailed count is
                // above 0; the highlight flash happens either way.
                if (DashboardAssetsList.get(0).getDetailed_Assets() > 0) {
                    Intent detailedAssetListIntent = new Intent(mActivity, DashboardAssetListActivity.class);
                    detailedAssetListIntent.putExtra(getString(R.string.is_detailed), true);
                    detailedAssetListIntent.putExtra(getString(R.string.team), 0);
                    startActivity(detailedAssetListIntent);
                }
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        v.setBackgroundColor(getResources().getColor(R.color.white));
                        ((CustomFontTextView) v.findViewById(R.id.txt_detailed_asset_count)).setTextColor(getResources().getColor(R.color.colorPrimary));
                        ((CustomFontTextView) v.findViewById(R.id.txt_detailed_asset)).setTextColor(getResources().getColor(R.color.colorPrimary));
                    }
                }, 500);
            }
        });

        mView.findViewById(R.id.view_nondetailed_assets).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // This tile's resting colors are the reverse of the detailed tile's: a
                // colorPrimary background with white text. The click briefly shows white, and the
                // delayed run restores colorPrimary.
                v.setBackgroundColor(getResources().getColor(R.color.white));
                ((CustomFontTextView) v.findViewById(R.id.txt_nondetailed_asset)).setTextColor(getResources().getColor(R.color.colorPrimary));
                ((CustomFontTextView) v.findViewById(R.id.txt_nondetailed_asset_count)).setTextColor(getResources().getColor(R.color.colorPrimary));
                // Same rule for the non-detailed list: it opens only when its count is above 0,
                // with is_detailed false.
                if (DashboardAssetsList.get(0).getNon_Detailed_Assets() > 0) {
                    Intent nonDetailedAssetListIntent = new Intent(mActivity, DashboardAssetListActivity.class);
                    nonDetailedAssetListIntent.putExtra(getString(R.string.is_detailed), false);
                    nonDetailedAssetListIntent.putExtra(getString(R.string.team), 0);
                    startActivity(nonDetailedAssetListIntent);
                }
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        v.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                        ((CustomFontTextView) v.findViewById(R.id.txt_nondetailed_asset)).setTextColor(getResources().getColor(R.color.white));
                        ((CustomFontTextView) v.findViewById(R.id.txt_nondetailed_asset_count)).setTextColor(getResources().getColor(R.color.white));
                    }
                }, 500);
            }
        });

        //Top Customers
        mView.findViewById(R.id.view_top_customers).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                v.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                ((CustomFontTextView) v.findViewById(R.id.txt_top_customers)).setTextColor(getResources().getColor(R.color.white));
                // The top customers screen opens on every click, with no count check.
                Intent intent = new Intent(getActivity(), DoctorsAssetsListActivity.class);
                startActivity(intent);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        v.setBackgroundColor(getResources().getColor(R.color.white));
                        ((CustomFontTextView) v.findViewById(R.id.txt_top_customers)).setTextColor(getResources().getColor(R.color.colorPrimary));
                    }
                }, 500);
            }
        });

        // Like the non-detailed tile, this one rests on colorPrimary, flashes white, and opens
        // Top10AssetsListActivity on every click.
        mView.findViewById(R.id.view_top_assets).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                v.setBackgroundColor(getResources().getColor(R.color.white));
                ((CustomFontTextView) v.findViewById(R.id.txt_top_assets)).setTextColor(getResources().getColor(R.color.colorPrimary));
                Intent intent = new Intent(getActivity(), Top10AssetsListActivity.class);
                startActivity(intent);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        v.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                        ((CustomFontTextView) v.findViewById(R.id.txt_top_assets)).setTextColor(getResources().getColor(R.color.white));
                    }
                }, 500);
            }
        });
    }


    /**
     * Binds the first row's current and previous month chemist counts by the same rules as
     * bindDoctorCallAverage: 0 shows "0", other values keep up to two decimals, and a zero
     * previous count is hidden. An empty list changes nothing, so the spinner keeps showing. A
     * failure shows the error text as a toast.
     */
    private void getChemistSelfAvg() {
        dashboardDetailsRepository.SetChemistCallAvg(new DashboardDetailsRepository.GetChemistCallAvgCB() {
            @Override
            public void GetChemistCallAvgSuccessCB(List<ChemistCallAverageModel> chemistCallAvgList) {
                if (chemistCallAvgList.size() > 0){
                    if (chemistCallAvgList != null && chemistCallAvgList != null){
                        if (chemistCallAvgList.get(0).getCurrent_Month_Count() == 0){

                            chemistCallAverageCurrentMonth.setText("0");
                        }else{
                            String convertedCurrentAverage = String.valueOf(new DecimalFormat("##.##").format(chemistCallAvgList.get(0).getCurrent_Month_Count()));
                            chemistCallAverageCurrentMonth.setText(convertedCurrentAverage);
                        }

                        if (chemistCallAvgList.get(0).getPrevious_Month_Count() != 0){
                            String covertedPreAvg =  String.valueOf(new DecimalFormat("##.##").format(chemistCallAvgList.get(0).getPrevious_Month_Count()));
                            chemistCallAveragePreMonth.setText("(" + covertedPreAvg + ")");
                            chemistCallAveragePreMonth.setVisibility(View.VISIBLE);
                        }else{
                            chemistCallAveragePreMonth.setVisibility(View.INVISIBLE);
                        }

                        chemistCallAverageCurrentMonth.setVisibility(View.VISIBLE);
                        doctorChemistCallAverageProgressBar.setVisibility(View.GONE);

                    }
                }
            }

            @Override
            public void GetChemistCallAvgFailureCB(String error) {
                Toast.makeText(mActivity, ""+error, Toast.LENGTH_SHORT).show();
            }

        });

        dashboardDetailsRepository.GetChemistCallAvg("chemistSelf");
    }

    /**
     * The pending count is the list size. A non-empty list also builds the month grouping that the
     * DCR approval screen receives. An empty or null list shows "No DVR Approval" and resets
     * tempDCRPendingCount to 0.
     */
    private void getDCRSelfCount() {

        dashboardDetailsRepository.SetDashboardDCRCount(new DashboardDetailsRepository.GetDashboardDCRCountCB() {
            @Override
            public void GetDashboardDCRCountSuccessCB(List<DCRTPPendingDateModel> dashboardDCRCountList) {
                if (dashboardDCRCountList != null && dashboardDCRCountList.size() > 0){
                    if (dashboardDCRCountList != null && dashboardDCRCountList != null){
                        if (dashboardDCRCountList.size() == 0){
                            dcrTotalCount.setText("No DVR Approval");
                        }else{
                            tempDCRPendingCount=dashboardDCRCountList.size();
                            dcrTotalCount.setText(String.valueOf(dashboardDCRCountList.size()));

                        }

                        dcrTotalCount.setVisibility(View.VISIBLE);
                        doctorDCRProgressBar.setVisibility(View.GONE);
                        dcrEmptyState.setVisibility(View.GONE);
                    }
                    // dateMapping must run before dateSorting, because sorting reads
                    // dcrSelfPendingDateModels, which mapping has just rebuilt from this list.
                    dateMapping(dashboardDCRCountList, "dcrSelf");
                    dateSorting("dcrSelf");
                }else{
                    // The empty branch leaves the previous DCR list and month grouping in place;
                    // zeroing tempDCRPendingCount keeps onClick from sending them.
                    tempDCRPendingCount=0;
                    dcrTotalCount.setVisibility(View.VISIBLE);
                    doctorDCRProgressBar.setVisibility(View.GONE);
                    dcrEmptyState.setVisibility(View.GONE);
                    dcrTotalCount.setText("No DVR Approval");
                }
            }

            // On failure the error is shown as a toast and the DCR card keeps its spinner.
            @Override
            public void GetDashboardDCRCountFailureCB(String error) {
                Toast.makeText(mActivity, ""+error, Toast.LENGTH_SHORT).show();
            }
        });

        dashboardDetailsRepository.GetDCRPendingCount("dcrSelf");
    }

    /**
     * Follows getDCRSelfCount for TP rows. The count is the list size, and tpPendingApprovalValue
     * records whether it was above 0. A non-empty list rebuilds tpSelfPendingDateModels and then
     * monthWiseDCRTPModelSELF. Null or empty shows "No PR Approval" and clears the flag; a failure
     * shows the error as a toast.
     */
    private void getTpSelfCount() {

        dashboardDetailsRepository.SetDashboardTPCount(new DashboardDetailsRepository.GetDashboardTPCountCB() {
            @Override
            public void GetDashboardTPCountSuccessCB(List<DCRTPPendingDateModel> dashboardDCRCountList) {
                if (dashboardDCRCountList != null && dashboardDCRCountList.size() > 0){
                    if (dashboardDCRCountList != null && dashboardDCRCountList != null){

                        if (dashboardDCRCountList.size() == 0){
                            tpPendingApprovalValue=false;
                            tpTotalCount.setText("No PR Approval");
                        }else{
                            tpPendingApprovalValue=true;
                            tpTotalCount.setText(String.valueOf(dashboardDCRCountList.size()));
                        }
                        tpTotalCount.setVisibility(View.VISIBLE);
                        doctorTPProgressBar.setVisibility(View.GONE);
                        tpEmptyState.setVisibility(View.GONE);
                    }
                    dateMapping(dashboardDCRCountList, "tpSelf");
                    dateSorting("tpSelf");
                }else{
                    tpPendingApprovalValue=false;
                    tpTotalCount.setVisibility(View.VISIBLE);
                    doctorTPProgressBar.setVisibility(View.GONE);
                    tpEmptyState.setVisibility(View.GONE);
                    tpTotalCount.setText("No PR Approval");
                }
            }

            @Override
            public void GetDashboardTPCountFailureCB(String error) {
                Toast.makeText(mActivity, ""+error, Toast.LENGTH_SHORT).show();
            }
        });

        dashboardDetailsRepository.GetTPPendingCount("tpSelf");
    }

    @Override
    public void onClick(View view) {
        // Exceptions from any branch, including starting an activity, are logged and swallowed.
        try {
            switch (view.getId()) {
                case R.id.retry:
                    // Retry Api call here
                    checkNetwork();
                    break;
                case R.id.tp_pending_approval_count:
                    if (tpPendingApprovalValue) {
                        Intent intent=new Intent(mActivity, PendingApprovalYearWiseActivity.class);
                        // The cast to Serializable holds because this field only ever holds an
                        // ArrayList. Both approval taps start the same activity with the same
                        // "tp_list" and "month_model" keys and differ only in the data sent.
                        intent.putExtra("tp_list", (Serializable) tpSelfPendingDateModels);
                        intent.putExtra("month_model", monthWiseDCRTPModelSELF);
                        startActivity(intent);
                    }
                    break;
                case R.id.tv_dcr_pending_approval_count:
                    if (tempDCRPendingCount > 0){
                        Intent intent=new Intent(mActivity, PendingApprovalYearWiseActivity.class);
                        intent.putExtra("month_model", monthWiseDCRTPModel);
                        intent.putExtra("tp_list", (Serializable) dcrSelfPendingDateModels);
                        startActivity(intent);
                    }

                    break;
                case R.id.tv_doctor_missed_count:
                    // Opens the missed doctor list only when bindDoctorMissed has stored a count
                    // above 0.
                    if (tempMissedDocotorCount > 0) {
                        Intent intent = new Intent(mActivity, MissedDoctorsList.class);
                        startActivity(intent);
                    }
                    break;
            }
        }catch (Exception e){
            LOG_TRACER.d("parm xception"+e);
        }
    }
    private void clickTPPendingApprovalScreen() {
        Intent intent = new Intent(mActivity, TPPendingApprovalUsersListActivity.class);
        intent.putExtra("DASHBOARD_ENTITY_TYPE", 7);
        startActivity(intent);
    }
}
