/*
 * Shows a team dashboard. It inflates a layout of summary cards, then fires asynchronous
 * repository requests whose callbacks fill each card: missed and call-average figures, pending DCR
 * and TP approval counts, sales, collection and product-wise sales rows, and digital-asset counts.
 * onCreateView sets up views and repositories first, because every later method reads those
 * fields, and then starts the requests. A swipe refresh reruns most of the requests, and the retry
 * button reruns the network check. Callbacks leave behind counts and lists that the tiles' tap
 * handlers read: a count of zero makes a tap do nothing, otherwise the lists go as intent extras
 * to detail screens.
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

import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.belvotec.pevonia.CustomFontTextView;
import com.belvotec.pevonia.DCRPendingApprovalUsersListActivity;
import com.belvotec.pevonia.DoctorsAssetsListActivity;
import com.belvotec.pevonia.LogTracer;
import com.belvotec.pevonia.R;
import com.belvotec.pevonia.Top10AssetsListActivity;
import com.belvotec.pevonia.db.CollectionValuesRepository;
import com.belvotec.pevonia.db.DashboardDetailsRepository;
import com.belvotec.pevonia.db.PrimarySalesRepository;
import com.belvotec.pevonia.models.ChemistCallAverageModel;
import com.belvotec.pevonia.models.DCRTPPendingDateModel;
import com.belvotec.pevonia.models.DashboardDetails;
import com.belvotec.pevonia.models.DigitalAssets;
import com.belvotec.pevonia.models.MonthWiseDCRTPModel;
import com.belvotec.pevonia.models.PendingDCRTPDoctorModel;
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
 * Registers itself both as the swipe layout's refresh listener and as the click listener for the
 * count tiles and the retry button, so onRefresh and onClick are the entry points after creation.
 * The fields from doctorMissedProgressBar to saleDetailsProductWiseProgressBar, except lastUpdate,
 * are assigned by the companion view binder. The remaining views are looked up in
 * initializeControls.
 */
public class DashBoardTeamFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener {
    private static final LogTracer LOG_TRACER = LogTracer.instance(DashBoardTeamFragment.class);
    /**
     * Root view returned to the framework. Besides the binder, the asset-card code and the
     * E-Detailing visibility switches look up views in it on demand, long after onCreateView has
     * returned.
     */
    public View mView;
    ProgressBar doctorMissedProgressBar;
    ProgressBar doctorCallAverageProgressBar;
    ProgressBar doctorChemistCallAverageProgressBar;
    ProgressBar doctorDCRProgressBar;
    ProgressBar doctorTPProgressBar;
    CustomFontTextView lastUpdate;
    CustomFontTextView dcrTotalCount;
    CustomFontTextView dcrEmptyState;
    CustomFontTextView tpTotalCount;
    CustomFontTextView tpEmptyState;
    CustomFontTextView doctorMissedTxt;
    CustomFontTextView doctorCallAverageTxt;
    CustomFontTextView chemistCallAverageTxt;
    View retryParentView;
    View retry;
    CardView saleDetailsCardView;
    CustomFontTextView tvSalesDetailsHeader;
    CustomFontTextView tvSalesDetailsMonthValue;
    LinearLayout saleDetailsViewContainer;
    ProgressBar saleDetailsProgressBar;
    View totalNetAmountParentView;
    CustomFontTextView collectionValue;
    CustomFontTextView outSatandingValue;
    CustomFontTextView salesCollectionMonthtextview;
    CardView saleProductDetailsCardView;
    View productHeaderView;
    CustomFontTextView emptyTextForProduct;
    CustomFontTextView tvSalesProductwiseHeader;
    CustomFontTextView tvSalesProductWiseMonthValue;
    LinearLayout saleDetailsProductWiseViewContainer;
    ProgressBar saleDetailsProductWiseProgressBar;
    /**
     * One entry per distinct user name, ignoring case, each carrying how many pending DCR or TP
     * entries that user has. usernameMappingForDCR and userNameForTP replace these lists on every
     * successful response, and the tap handlers send them as the user_list extra.
     */
    ArrayList<PendingDCRTPDoctorModel> usernameForDCR = new ArrayList<>();
    ArrayList<PendingDCRTPDoctorModel> usernameForTP = new ArrayList<>();
    /**
     * Month-grouped views of the pending entries, each replaced with a fresh model by dateSorting.
     * The SELF model is the one filled from the TP entries.
     */
    MonthWiseDCRTPModel monthWiseDCRTPModel = new MonthWiseDCRTPModel();
    MonthWiseDCRTPModel monthWiseDCRTPModelSELF = new MonthWiseDCRTPModel();
    /**
     * Hold the response lists themselves, by reference, and go out as the array_list extra. They
     * keep their previous contents when a later response is empty.
     */
    List<DCRTPPendingDateModel> entireDCRArrayList = new ArrayList<>();
    List<DCRTPPendingDateModel> entireTPArrayList = new ArrayList<>();
    /**
     * Copies built by dateMapping that keep only the applied date, flag and user name of each
     * pending entry. They are sent as the dcr_list extra and are read by dateSorting.
     */
    ArrayList<DCRTPPendingDateModel> dcrSelfPendingDateModels = new ArrayList<>();
    ArrayList<DCRTPPendingDateModel> tpSelfPendingDateModels = new ArrayList<>();
    DashBoardTabsActivity mActivity;
    DashboardDetailsRepository dashboardDetailsRepository;
    /**
     * Pending counts taken from the size of the latest non-empty DCR and TP responses. They start
     * at zero, so tapping a tile before its response arrives opens nothing.
     */
    int dcrPendingApprovalCount;
    int tpPendingApprovalCount;
    private SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Set by bindDoctorMissed from the entity-type 1 record. dMissedCountEventBinder reads it to
     * decide whether the missed tile opens its list.
     */
    int missedDoctorCount;
    PrivilegeUtil privilegeUtil;
    List<DashboardDetails> dashboardDetailsList;
    CollectionValuesRepository collectionValuesRepository;
    /**
     * Hold copies of the last non-null collection and sales responses. new ArrayList keeps them
     * independent of the list object the repository passed in.
     */
    List<PrimarySales> primarySalesListForCollectionValues;
    List<PrimarySales> primarySalesListForPSValues;
    PrimarySalesRepository primarySalesRepository;
    /**
     * These text views for the missed count and the doctor and chemist call averages are not in
     * the binder. initializeControls assigns them with findViewById, so they can only be used
     * after it has run.
     */
    CustomFontTextView doctorMissedCount, doctorCallAverageCurrentMonth, doctorCallAveragePreMonth, chemistCallAverageCurrentMonth, chemistCallAveragePreMonth;

    /**
     * The steps run in a fixed order. initializeControls inflates and binds the layout and sets
     * mActivity, privilegeUtil and swipeRefreshLayout, which every later step dereferences. The
     * dashboard repository is created next because checkNetwork, through
     * getDashboardDetailsFromAPI, and the last three calls register callbacks on it. The chemist
     * average and the DCR and TP pending requests at the end are issued whether or not
     * checkNetwork found a connection.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        initializeControls(inflater, container, savedInstanceState);
        swipeRefreshLayout.setOnRefreshListener(this);
        dashboardDetailsRepository = new DashboardDetailsRepository(mActivity);
        checkNetwork();
        eventBinder();
        // Card visibility and tile captions come from privilege values rather than from any
        // response. They are set once here and are not reapplied on refresh.
        checkProductAndSalePrivillage();
        setPrivilegeValueToTextView();
        getChemistSelfAvg();
        dcrTeamPendingData();
        tpTeamPendingData();
        return mView;
    }

    /**
     * inflate is called with attachToRoot false because the fragment hands mView back from
     * onCreateView for the framework to attach. ButterKnife.bind has to follow the inflate since
     * it searches mView. The getActivity cast means the fragment only works when hosted by
     * DashBoardTabsActivity; any other host throws ClassCastException here.
     */
    public void initializeControls(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_dashboard_team, container, false);
        ButterKnife.bind(this, mView);
        mActivity = (DashBoardTabsActivity) getActivity();
        privilegeUtil = new PrivilegeUtil(mActivity);
        doctorCallAverageCurrentMonth = mView.findViewById(R.id.tv_doctor_average_cur_month);
        doctorCallAveragePreMonth = mView.findViewById(R.id.tv_doctor_average_pre_month);
        chemistCallAverageCurrentMonth = mView.findViewById(R.id.tv_chemist_average_cur_month);
        chemistCallAveragePreMonth = mView.findViewById(R.id.tv_chemist_average_pre_month);
        doctorMissedCount=mView.findViewById(R.id.tv_doctor_missed_count);
        lastUpdate=mView.findViewById(R.id.tv_last_update_date);
        // The swipe layout is looked up here rather than bound. onCreateView registers the refresh
        // listener on it right after this method returns.
        swipeRefreshLayout = mView.findViewById(R.id.swipe_refresh_layout);
        primarySalesRepository = new PrimarySalesRepository(mActivity);
        collectionValuesRepository = new CollectionValuesRepository(mActivity);
    }

    /**
     * Shows the sales card and the product-wise container when the PS_DASHBOARD_IN_APP privilege
     * equals YES, ignoring case. Any other value hides the sales card and the product-wise card.
     * The network requests for those cards still run either way, filling views that may be hidden.
     */
    private void checkProductAndSalePrivillage() {
        if (privilegeUtil.GetPrivilegeValue(PrivilegeUtil.Previlage.PS_DASHBOARD_IN_APP.name()).equalsIgnoreCase("YES")) {
            saleDetailsCardView.setVisibility(View.VISIBLE);
            saleDetailsProductWiseViewContainer.setVisibility(View.VISIBLE);
        } else {
            saleDetailsCardView.setVisibility(View.GONE);
            saleProductDetailsCardView.setVisibility(View.GONE);
        }
    }

    /**
     * Called at start-up and from the retry button. When online, it starts the dashboard, sales,
     * collection and product-wise requests, and getDashboardDetailsFromAPI is the step that swaps
     * the retry panel back for the swipe layout. When offline, it swaps the other way and makes no
     * requests. The asset card's visibility follows the IS_EDetailing_Enabled config, compared to
     * YES ignoring case, and assets are fetched only when the card is shown.
     */
    private void checkNetwork() {
        if (NetworkUtils.isNetworkAvailable(mActivity)) {
            getDashboardDetailsFromAPI();
            getPSValuesFromAPI(false);
            getCollectionValuesFromAPI();
            getPSProductWiseValuesFromAPI(false);
            getChemistSelfAvg(false);
            if ("YES".equalsIgnoreCase((new ConfigSettingsUtil(mActivity)).GetConfigValue(ConfigSettingsUtil.Config.IS_EDetailing_Enabled.name()))) {
                mView.findViewById(R.id.assetsDetailsCardViewteamone).setVisibility(View.VISIBLE);
                getDashBoardAssetsFromAPI();
            } else {
                mView.findViewById(R.id.assetsDetailsCardViewteamone).setVisibility(View.GONE);
            }
        } else {
            retryParentView.setVisibility(View.VISIBLE);
            swipeRefreshLayout.setVisibility(View.GONE);
        }

    }

    /**
     * Passing true, as onRefresh does, leaves the card's own progress bar alone because the swipe
     * spinner is already showing. A fresh repository is created per call so this request's
     * listener sits on its own instance. The listener is registered before the request is issued,
     * and that order should be kept.
     */
    private void getPSProductWiseValuesFromAPI(final boolean isFromRefresh) {
        PrimarySalesRepository primarySalesRepository = new PrimarySalesRepository(mActivity);
        if (!isFromRefresh) {
            saleDetailsProductWiseProgressBar.setVisibility(View.VISIBLE);
        }
        primarySalesRepository.SetPrimarySales(new PrimarySalesRepository.GetPrimarySales() {
            @Override
            public void GetPrimarySalesSuccess(List<PrimarySales> primarySales) {
                // A non-empty list shows the column header and the as-of text, hides the empty
                // message and rebuilds the rows. A null or empty list hides the header and as-of
                // text and shows the empty message, but leaves any rows from an earlier response
                // in the container.
                if (primarySales != null && primarySales.size() > 0) {
                    if (!isFromRefresh) {
                        saleDetailsProductWiseProgressBar.setVisibility(View.GONE);
                    }
                    productHeaderView.setVisibility(View.VISIBLE);
                    emptyTextForProduct.setVisibility(View.GONE);
                    tvSalesProductWiseMonthValue.setVisibility(View.VISIBLE);
                    onBindSalesProductWiseDetails(primarySales);
                } else {
                    productHeaderView.setVisibility(View.GONE);
                    emptyTextForProduct.setVisibility(View.VISIBLE);
                    tvSalesProductWiseMonthValue.setVisibility(View.GONE);
                    if (!isFromRefresh) {
                        saleDetailsProductWiseProgressBar.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void GetPrimarySalesFailure(String errorMessage) {
                // On failure only the progress bar changes. The header, empty text and rows keep
                // whatever an earlier response or the layout left there.
                if (!isFromRefresh) {
                    saleDetailsProductWiseProgressBar.setVisibility(View.GONE);
                }

            }
        });
        // The request is made after the listener is set. The argument 1 is the same value passed
        // to the sales and collection requests.
        primarySalesRepository.GetPSProductDetailValuesFromAPI(1);
    }

    /**
     * A non-empty result fills the asset tiles. A null or empty result, or a failure, hides the
     * whole asset card, even though checkNetwork or onRefresh had just made it visible. The cast
     * to ArrayList requires the repository to deliver an ArrayList, because bindAssetCount passes
     * that list on as an intent extra.
     */
    private void getDashBoardAssetsFromAPI() {
        DashboardDetailsRepository dashboardDetailsRepository = new DashboardDetailsRepository(mActivity);
        dashboardDetailsRepository.SetDashboardAssets(new DashboardDetailsRepository.GetDashboardAssets() {
            @Override
            public void GetDashboardAssetsSuccessCB(List<DigitalAssets> digitalAssets) {
                if (digitalAssets != null && !digitalAssets.isEmpty()) {
                    bindAssetCount((ArrayList<DigitalAssets>) digitalAssets);
                } else {
                    mView.findViewById(R.id.assetsDetailsCardViewteamone).setVisibility(View.GONE);
                }
            }

            @Override
            public void GetDashboardAssetsFailureCB(String errorMessage) {
                mView.findViewById(R.id.assetsDetailsCardViewteamone).setVisibility(View.GONE);
            }
        });
        dashboardDetailsRepository.getDashboardAssetCount(1, 1, 2);
    }


    /**
     * The response is copied into primarySalesListForPSValues, and checkToShowPSProducts binds
     * from that copy. A null response changes nothing but the progress bar. An empty one is stored
     * but skipped when binding. In both cases, rows from an earlier response stay on screen.
     */
    private void getPSValuesFromAPI(final boolean isFromRefresh) {
        PrimarySalesRepository primarySalesRepository = new PrimarySalesRepository(mActivity);
        if (!isFromRefresh) {
            saleDetailsProgressBar.setVisibility(View.VISIBLE);
        }
        primarySalesRepository.SetPrimarySales(new PrimarySalesRepository.GetPrimarySales() {
            @Override
            public void GetPrimarySalesSuccess(List<PrimarySales> primarySales) {
                if (primarySales != null) {
                    primarySalesListForPSValues = new ArrayList<>(primarySales);
                    checkToShowPSProducts();
                }
                if (!isFromRefresh) {
                    saleDetailsProgressBar.setVisibility(View.GONE);
                }
            }

            @Override
            public void GetPrimarySalesFailure(String errorMessage) {
                if (!isFromRefresh) {
                    saleDetailsProgressBar.setVisibility(View.GONE);
                }
            }
        });
        primarySalesRepository.GetPSValuesFromAPI(1);
    }

    /**
     * Unlike the other sales requests, this one takes no refresh flag and touches no progress bar.
     * A non-empty response is stored and bound. A null or empty one sets both amounts to 0.00 but
     * leaves the as-of text and the totals row visibility unchanged. A failure changes nothing at
     * all.
     */
    private void getCollectionValuesFromAPI() {
        CollectionValuesRepository repository = new CollectionValuesRepository(mActivity);
        repository.setCollectionValues(new CollectionValuesRepository.GetCollectionValues() {
            @Override
            public void GetCollectionValuesSuccess(List<PrimarySales> primarySales) {
                if (primarySales != null && primarySales.size() > 0) {
                    primarySalesListForCollectionValues = new ArrayList<>(primarySales);
                    checkToShowCollectionValues();
                } else {
                    collectionValue.setText("0.00");
                    outSatandingValue.setText("0.00");
                }
            }

            @Override
            public void GetCollectionValuesFailure(String errorMessage) {

            }
        });
        repository.getCollectionValuesFromAPI(1);
    }

    /**
     * Binding happens only for a non-null, non-empty stored list; otherwise the card keeps its
     * current rows and header.
     */
    private void checkToShowPSProducts() {
        if (primarySalesListForPSValues != null && primarySalesListForPSValues.size() > 0)
            onBindSalesDetails(primarySalesListForPSValues);
    }

    /**
     * With no stored entries, the as-of text falls back to NA and both amounts to 0.00.
     */
    private void checkToShowCollectionValues() {
        if (primarySalesListForCollectionValues != null && primarySalesListForCollectionValues.size() > 0) {
            onBindCollectionValuesDetails(primarySalesListForCollectionValues);
        } else {
            salesCollectionMonthtextview.setText("NA");
            collectionValue.setText("0.00");
            outSatandingValue.setText("0.00");
        }
    }


    /**
     * Reruns the same requests as checkNetwork with the refresh flag set, so the card progress
     * bars stay hidden, and also reloads the DCR and TP pending data. The chemist call average is
     * not requested again. The swipe spinner is switched off only by the dashboard-details
     * callback, on success or failure, or at once when offline. When offline, unlike checkNetwork,
     * the retry panel is not shown.
     */
    @Override
    public void onRefresh() {
        if (NetworkUtils.isNetworkAvailable(mActivity)) {
            getDashboardDetailsFromAPI();
            getPSValuesFromAPI(true);
            getCollectionValuesFromAPI();
            dcrTeamPendingData();
            tpTeamPendingData();
            getPSProductWiseValuesFromAPI(true);
            if ("YES".equalsIgnoreCase((new ConfigSettingsUtil(mActivity)).GetConfigValue(ConfigSettingsUtil.Config.IS_EDetailing_Enabled.name()))) {
                mView.findViewById(R.id.assetsDetailsCardViewteamone).setVisibility(View.VISIBLE);
                getDashBoardAssetsFromAPI();
            } else {
                mView.findViewById(R.id.assetsDetailsCardViewteamone).setVisibility(View.GONE);
            }
        } else
            swipeRefreshLayout.setRefreshing(false);
    }

    /**
     * Makes the swipe layout visible and hides the retry panel before the request, so both
     * checkNetwork and onRefresh leave retry mode through this method. Company, user and region
     * codes are read from preferences on each call, so a change of user or region takes effect on
     * the next request. The callback is set on the shared dashboardDetailsRepository, which also
     * carries the chemist, DCR and TP callbacks.
     */
    private void getDashboardDetailsFromAPI() {
        swipeRefreshLayout.setVisibility(View.VISIBLE);
        retryParentView.setVisibility(View.GONE);
        String companyCode = PreferenceUtils.getCompanyCode(mActivity);
        String userCode = PreferenceUtils.getUserCode(mActivity);
        String regionCode = PreferenceUtils.getRegionCode(mActivity);
        dashboardDetailsRepository.setGetDashboardDetailsCB(new DashboardDetailsRepository.GetDashboardDetailsCB() {
            @Override
            public void GetDashboardDetailsSuccessCB(List<DashboardDetails> dashboardDetailsList) {
                // A non-empty list fills the missed and doctor-average tiles. A null or empty list
                // only hides all five tile progress bars, so no spinner keeps turning, and leaves
                // the tile texts as they were. Either way, the refresh spinner is stopped.
                if (dashboardDetailsList != null && dashboardDetailsList.size() > 0) {
                    showDashboardDetails(dashboardDetailsList);
                } else {
                    LOG_TRACER.d("parm getDashBoardDetailsForTeam values Null >>>>>>>>>");
                    doctorMissedProgressBar.setVisibility(View.GONE);
                    doctorCallAverageProgressBar.setVisibility(View.GONE);
                    doctorChemistCallAverageProgressBar.setVisibility(View.GONE);
                    doctorDCRProgressBar.setVisibility(View.GONE);
                    doctorTPProgressBar.setVisibility(View.GONE);
                }
                swipeRefreshLayout.setRefreshing(false);
                // Gson serialises the whole list just for this debug line. A null list is written
                // as null.
                Gson gson = new Gson();
                LOG_TRACER.d("parm getDashBoardDetailsForTeam values>>>>>>>>>" + gson.toJson(dashboardDetailsList));
            }

            @Override
            public void GetDashboardDetailsFailureCB(String errorMessage) {
                // On failure, the swipe layout is hidden and the retry panel is shown in its
                // place, so a tap on retry runs checkNetwork again.
                swipeRefreshLayout.setRefreshing(false);
                swipeRefreshLayout.setVisibility(View.GONE);
                retryParentView.setVisibility(View.VISIBLE);
                LOG_TRACER.d("parm getDashBoardDetailsForTeam " + errorMessage);
            }
        });
        dashboardDetailsRepository.getDashBoardDetailsForTeam(companyCode, userCode, regionCode, 1, 100);
    }

    /**
     * Routes each record by entity type: 1 goes to the missed tile and 2 to the doctor
     * call-average tile, and any other type is skipped. Records of the same type overwrite each
     * other, so the last one in the list wins.
     */
    private void showDashboardDetails(List<DashboardDetails> dashboardDetails) {
        for (DashboardDetails dashboardDetail : dashboardDetails) {
            if (dashboardDetail.getEntityType() == 1) {
                bindDoctorMissed(dashboardDetail);
            } else if (dashboardDetail.getEntityType() == 2) {
                bindDoctorCallAverage(dashboardDetail);
            }

        }
    }


    /**
     * Stores the count for the tap check before showing it. A count of 7 displays 7 and enables
     * the tap. A count of 0 displays No missed followed by the configured doctor caption, and taps
     * do nothing. A null record changes nothing.
     */
    private void bindDoctorMissed(DashboardDetails dashboardDetail) {
        if (dashboardDetail != null) {
            missedDoctorCount = dashboardDetail.getCount();
            if (dashboardDetail.getCount() == 0) {
                doctorMissedCount.setText("No missed " + privilegeUtil.GetPrivilegeValue(PrivilegeUtil.Previlage.DOCTOR_CAPTION_DISPLAY_NAME.name()));
            } else {
                doctorMissedCount.setText(String.valueOf(dashboardDetail.getCount()));
            }
            doctorMissedCount.setVisibility(View.VISIBLE);
            doctorMissedProgressBar.setVisibility(View.GONE);
        }
    }

    /**
     * The pattern ##.## prints at most two decimals, drops trailing zeros and uses the device
     * locale's separator. A fractional value such as 12.5 shows as 12.5, and a whole one such as 3
     * shows as 3. A current value of zero shows 0. A previous-month value of zero hides its
     * bracketed text with INVISIBLE, which keeps its space in the row; a nonzero one such as 12.5
     * shows as (12.5).
     */
    private void bindDoctorCallAverage(DashboardDetails dashboardDetail) {
        if (dashboardDetail != null) {

            if (dashboardDetail.getCurMonthValue() == 0) {
                doctorCallAverageCurrentMonth.setText("0");
            } else {
                String value = String.valueOf(new DecimalFormat("##.##").format(dashboardDetail.getCurMonthValue()));
                doctorCallAverageCurrentMonth.setText(value);
            }
            if (dashboardDetail.getPreMonthValue() != 0) {
                String value = String.valueOf(new DecimalFormat("##.##").format(dashboardDetail.getPreMonthValue()));
                doctorCallAveragePreMonth.setText("(" + value + ")");
                doctorCallAveragePreMonth.setVisibility(View.VISIBLE);
            } else {
                doctorCallAveragePreMonth.setVisibility(View.INVISIBLE);
            }
            doctorCallAverageCurrentMonth.setVisibility(View.VISIBLE);
            doctorCallAverageProgressBar.setVisibility(View.GONE);
        }
    }

    /**
     * Applies the same formatting and zero rules as bindDoctorCallAverage to the chemist tile. It
     * hides the chemist progress bar, which is held in doctorChemistCallAverageProgressBar.
     */
    private void bindChemistCallAverage(DashboardDetails dashboardDetail) {
        if (dashboardDetail != null) {
            if (dashboardDetail.getCurMonthValue() == 0) {
                chemistCallAverageCurrentMonth.setText("0");
            } else {
                String value = String.valueOf(new DecimalFormat("##.##").format(dashboardDetail.getCurMonthValue()));
                chemistCallAverageCurrentMonth.setText(value);
            }
            if (dashboardDetail.getPreMonthValue() != 0) {
                String value = String.valueOf(new DecimalFormat("##.##").format(dashboardDetail.getPreMonthValue()));
                chemistCallAveragePreMonth.setText("(" + value + ")");
                chemistCallAveragePreMonth.setVisibility(View.VISIBLE);
            } else {
                chemistCallAveragePreMonth.setVisibility(View.INVISIBLE);
            }
            chemistCallAverageCurrentMonth.setVisibility(View.VISIBLE);
            doctorChemistCallAverageProgressBar.setVisibility(View.GONE);
        }

    }

    /**
     * Record-based variant of the DCR tile update. It stores the count for the tap check, shows No
     * DVR Approval for zero, and hides the bar and the empty-state text. dcrTeamPendingData sets
     * the same field and views from its list size.
     */
    private void bindDCRApproval(DashboardDetails dashboardDetail) {
        if (dashboardDetail != null) {
            dcrPendingApprovalCount = dashboardDetail.getCount();
            if (dashboardDetail.getCount() == 0) {
                dcrTotalCount.setText("No DVR Approval");
            } else {
                dcrTotalCount.setText(String.valueOf(dashboardDetail.getCount()));
            }

            dcrTotalCount.setVisibility(View.VISIBLE);
            doctorDCRProgressBar.setVisibility(View.GONE);
            dcrEmptyState.setVisibility(View.GONE);
        }
    }

    /**
     * TP counterpart of bindDCRApproval. It writes tpPendingApprovalCount and updates the TP tile,
     * showing No PR Approval for zero.
     */
    private void bindTPApproval(DashboardDetails dashboardDetail) {
        if (dashboardDetail != null) {
            tpPendingApprovalCount = dashboardDetail.getCount();
            if (dashboardDetail.getCount() == 0) {
                tpTotalCount.setText("No PR Approval");
            } else {
                tpTotalCount.setText(String.valueOf(dashboardDetail.getCount()));
            }

            tpTotalCount.setVisibility(View.VISIBLE);
            doctorTPProgressBar.setVisibility(View.GONE);
            tpEmptyState.setVisibility(View.GONE);
        }
    }


    /**
     * Must run after initializeControls, because doctorMissedCount comes from findViewById there
     * and the other three views come from the binder. All four share onClick, which tells them
     * apart by id.
     */
    public void eventBinder() {
        doctorMissedCount.setOnClickListener(this);
        dcrTotalCount.setOnClickListener(this);
        tpTotalCount.setOnClickListener(this);
        retry.setOnClickListener(this);
    }

    /**
     * Tile captions are the configured doctor and chemist display names plus a fixed suffix. A
     * doctor caption of X gives X missed and X call average.
     */
    private void setPrivilegeValueToTextView() {
        doctorMissedTxt.setText(privilegeUtil.GetPrivilegeValue(PrivilegeUtil.Previlage.DOCTOR_CAPTION_DISPLAY_NAME.name()) + " missed");
        doctorCallAverageTxt.setText(privilegeUtil.GetPrivilegeValue(PrivilegeUtil.Previlage.DOCTOR_CAPTION_DISPLAY_NAME.name()) + " call average");
        chemistCallAverageTxt.setText(privilegeUtil.GetPrivilegeValue(PrivilegeUtil.Previlage.CHEMIST_CAPTION_DISPLAY_NAME.name()) + " call average");
    }

    /**
     * Dispatches by view id and ignores ids not listed. The retry case reruns only checkNetwork,
     * so a retry does not repeat the chemist average, DCR and TP requests that onCreateView issued
     * separately.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_doctor_missed_count:
                dMissedCountEventBinder();
                break;
            case R.id.tv_dcr_pending_approval_count:
                dDCREventBinder();
                break;
            case R.id.tp_pending_approval_count:
                dTPEventBinder();
                break;
            case R.id.retry:
                checkNetwork();
                break;
        }
    }

    /**
     * Opens the region-wise list only when the last missed count was above zero. The extra 1
     * matches the entity type that showDashboardDetails routes to the missed tile.
     */
    private void dMissedCountEventBinder() {
        if (missedDoctorCount > 0) {
            Intent intent = new Intent(getActivity(), DashBoardRegionwiseListActivity.class);
            intent.putExtra("DASHBOARD_ENTITY_TYPE", 1);
            startActivity(intent);
        }
    }

    /**
     * Both pending tiles open the same activity and differ only in which lists travel with it;
     * dashboard_team marks the team view. The casts select putExtra's Serializable overload for
     * the two List-typed fields, so the list elements must be serializable when the intent is
     * delivered.
     */
    private void dDCREventBinder() {
        if (dcrPendingApprovalCount > 0) {
            Intent intent = new Intent(mActivity, DCRPendingApprovalUsersListActivity.class);
            intent.putExtra("user_list", (Serializable) usernameForDCR);
            intent.putExtra("array_list", (Serializable) entireDCRArrayList);
            intent.putExtra("dcr_list", dcrSelfPendingDateModels);
            intent.putExtra("dashboard_team", true);
            startActivity(intent);
        }
    }

    /**
     * Sends usernameForTP, entireTPArrayList and tpSelfPendingDateModels under the same keys the
     * DCR tile uses, so the receiver gets TP data in place of DCR data.
     */
    private void dTPEventBinder() {
        if (tpPendingApprovalCount > 0) {
            Intent intent = new Intent(mActivity, DCRPendingApprovalUsersListActivity.class);
            intent.putExtra("user_list", (Serializable) usernameForTP);
            intent.putExtra("array_list", (Serializable) entireTPArrayList);
            intent.putExtra("dcr_list", tpSelfPendingDateModels);
            intent.putExtra("dashboard_team", true);
            startActivity(intent);
        }
    }

    /**
     * The header and as-of text come from the first element only. The processed date must hold a
     * date and a time separated by a space. The date part is reformatted from yyyy-MM-dd by
     * DateHelper, and the part after the space is shown unchanged. A value without a space throws
     * ArrayIndexOutOfBoundsException on dateTime[1]. A null date shows NA.
     */
    void onBindSalesDetails(List<PrimarySales> primarySales) {
        if (primarySales != null && primarySales.size() > 0) {
            if (primarySales.get(0).getProcessed_Date() != null) {
                String[] dateTime = primarySales.get(0).getProcessed_Date().split(" ");
                String date = dateTime[0];
                String time = dateTime[1];
                String currentMonth = DateHelper.getDisplayFormat(date, "yyyy-MM-dd");
                tvSalesDetailsMonthValue.setText("Sales As of " + currentMonth + " " + time);
            } else {
                tvSalesDetailsMonthValue.setText("NA");
            }
            // When DateHelper returns NA for the month, the header leaves out the year. Otherwise
            // it reads Sales Details, the month and the year of the first element.
            String month = DateHelper.getMonth(primarySales.get(0).getMonth());
            if (month.equalsIgnoreCase("NA")) {
                tvSalesDetailsHeader.setText("Sales Details " + " - " + month);
            } else {
                tvSalesDetailsHeader.setText("Sales Details " + " - " + month + " " + primarySales.get(0).getYear());
            }
            // Clearing the container first stops repeated refreshes from stacking duplicate rows.
            // Rows are inflated with a null parent, so any layout params the row layout sets on
            // its own root are dropped and the container's defaults apply.
            saleDetailsViewContainer.removeAllViews();
            LayoutInflater inflater = (LayoutInflater) mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            // i is one-based, so it equals the list size on the final element. With three entries,
            // the third row is the one made bold.
            int i = 1;
            for (PrimarySales primarySale : primarySales) {

                View rowView = inflater.inflate(R.layout.salesproductwise_list_items, null);
                CustomFontTextView typeName = (CustomFontTextView) rowView.findViewById(R.id.typeName);
                CustomFontTextView netAmount = (CustomFontTextView) rowView.findViewById(R.id.netAmount);
                if (primarySale.getDocument_Type() != null) {
                    typeName.setText(primarySale.getDocument_Type());
                }
                // %,.2f adds grouping and exactly two decimals in the default locale, so 1234567.5
                // shows as 1,234,567.50. A row with a null document type keeps the row layout's
                // default label.
                netAmount.setText(String.format("%,.2f", primarySale.getValue()));
                // The last row holds the total and is shown in bold
                if (i == primarySales.size()) {
                    typeName.setTypeface(null, Typeface.BOLD);
                    netAmount.setTypeface(null, Typeface.BOLD);
                }
                i++;
                saleDetailsViewContainer.addView(rowView);
            }
        }
    }

    /**
     * Uses only the first element. The as-of text follows the same date-and-time split rule as the
     * sales card, so the processed date needs a space. The collection amount gets grouping and two
     * decimals, so 1234.5 shows as 1,234.50. The outstanding amount is shown as String.valueOf
     * renders it, with no grouping or fixed decimals. This is the only place the totals row is
     * made visible.
     */
    private void onBindCollectionValuesDetails(List<PrimarySales> collectionValuesList) {
        if (collectionValuesList != null && collectionValuesList.size() > 0) {
            if (collectionValuesList.get(0).getProcessed_Date() != null) {
                String[] dateTime = collectionValuesList.get(0).getProcessed_Date().split(" ");
                String date = dateTime[0];
                String time = dateTime[1];
                String currentMonth = DateHelper.getDisplayFormat(date, "yyyy-MM-dd");
                salesCollectionMonthtextview.setText("Collection As of " + currentMonth + " " + time);
            } else {
                salesCollectionMonthtextview.setText("NA");
            }
            totalNetAmountParentView.setVisibility(View.VISIBLE);
            collectionValue.setText(String.format("%,.2f", collectionValuesList.get(0).getCollection_value()));
            outSatandingValue.setText((String.valueOf(collectionValuesList.get(0).getOutStanding_Value())));
        }
    }

    /**
     * Mirrors onBindSalesDetails for the product-wise card, with these differences: the as-of text
     * starts with Product, rows are labelled by product name, no row is made bold, and an NA month
     * falls back to the plain Sales Details - NA header. As in onBindSalesDetails, the container
     * is cleared first and the processed date must contain a space.
     */
    void onBindSalesProductWiseDetails(List<PrimarySales> primarySales) {
        if (primarySales != null && primarySales.size() > 0) {
            if (primarySales.get(0).getProcessed_Date() != null) {
                String[] dateTime = primarySales.get(0).getProcessed_Date().split(" ");
                String date = dateTime[0];
                String time = dateTime[1];
                String currentMonth = DateHelper.getDisplayFormat(date, "yyyy-MM-dd");
                tvSalesProductWiseMonthValue.setText("Product As of " + currentMonth + " " + time);
            } else {
                tvSalesProductWiseMonthValue.setText("NA");
            }
            String month = DateHelper.getMonth(primarySales.get(0).getMonth());
            if (month.equalsIgnoreCase("NA")) {
                tvSalesProductwiseHeader.setText("Sales Details " + " - " + month);
            } else {
                tvSalesProductwiseHeader.setText("Sales Details Product Wise" + " - " + month + " " + primarySales.get(0).getYear());
            }
            saleDetailsProductWiseViewContainer.removeAllViews();
            LayoutInflater inflater = (LayoutInflater) mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            for (PrimarySales primarySale : primarySales) {
                View rowView = inflater.inflate(R.layout.salesproductwise_list_items, null);
                CustomFontTextView typeName = (CustomFontTextView) rowView.findViewById(R.id.typeName);
                CustomFontTextView netAmount = (CustomFontTextView) rowView.findViewById(R.id.netAmount);
                if (primarySale.getProduct_Name() != null) {
                    typeName.setText(primarySale.getProduct_Name());
                }
                netAmount.setText(String.format("%,.2f", primarySale.getValue()));
                saleDetailsProductWiseViewContainer.addView(rowView);
            }
        }
    }

    /**
     * Sums the three counters over every entry and treats each entry as one user. For two entries
     * with totals 5 and 3, detailed 4 and 1, and non-detailed 1 and 2, the tiles read 8 (2 Users),
     * (5) and (3). Each call replaces the four tiles' click listeners, so taps always use the
     * counts and list from the latest response.
     */
    void bindAssetCount(final ArrayList<DigitalAssets> assets) {
        CustomFontTextView tvassetsCount = mView.findViewById(R.id.txt_assets_count);
        final CustomFontTextView tvdetailedAssetsCount = mView.findViewById(R.id.txt_detailed_asset_count);
        CustomFontTextView tvnondetailedAssetsCount = mView.findViewById(R.id.txt_nondetailed_asset_count);

        int totalAssetsCount = 0, detailedAssetsCount = 0, nondetailedAssetsCount = 0;

        for (DigitalAssets a : assets) {
            totalAssetsCount += a.getTotal_Assets();
            detailedAssetsCount += a.getDetailed_Assets();
            nondetailedAssetsCount += a.getNon_Detailed_Assets();
        }

        tvassetsCount.setText(String.valueOf(totalAssetsCount) + " (" + String.valueOf(assets.size()) + " Users)");
        tvdetailedAssetsCount.setText("(" + String.valueOf(detailedAssetsCount) + ")");
        tvnondetailedAssetsCount.setText("(" + String.valueOf(nondetailedAssetsCount) + ")");

        CustomFontTextView tvTop = mView.findViewById(R.id.txt_top_customers);
        // The top-customers label has two lines: Top 10, then the configured doctor caption.
        tvTop.setText("Top 10\n" + privilegeUtil.GetPrivilegeValue(PrivilegeUtil.Previlage.DOCTOR_CAPTION_DISPLAY_NAME.name()));

        // These counts are copied into final locals so the anonymous listeners can capture them.
        // The detailed and non-detailed tiles open DashboardEmployeeListActivity only when their
        // own count is above zero.
        final int finalDetailedAssetsCount = detailedAssetsCount;
        mView.findViewById(R.id.view_detailed_assets).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // A tap swaps the tile's background and text colours as a press highlight, and a
                // Handler on the main thread restores them 500 ms later. The list screen opens
                // between those two steps. Its extras use the keys from the is_detailed, team and
                // digitalAsset string resources, with values true, 1 and the full asset list.
                mView.findViewById(R.id.view_detailed_assets).setBackgroundColor((getResources().getColor(R.color.colorPrimary)));
                ((CustomFontTextView) v.findViewById(R.id.txt_detailed_asset_count)).setTextColor(getResources().getColor(R.color.white));
                ((CustomFontTextView) v.findViewById(R.id.txt_detailed_asset)).setTextColor(getResources().getColor(R.color.white));
                if (finalDetailedAssetsCount > 0) {
                    Intent d = new Intent(mActivity, DashboardEmployeeListActivity.class);
                    d.putExtra(getString(R.string.is_detailed), true);
                    d.putExtra(getString(R.string.team), 1);
                    d.putExtra(getString(R.string.digitalAsset), assets);
                    startActivity(d);
                }
                // Restore the normal colours after a short press highlight
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        v.setBackgroundColor((getResources().getColor(R.color.white)));
                        ((CustomFontTextView) v.findViewById(R.id.txt_detailed_asset_count)).setTextColor(getResources().getColor(R.color.colorPrimary));
                        ((CustomFontTextView) v.findViewById(R.id.txt_detailed_asset)).setTextColor(getResources().getColor(R.color.colorPrimary));
                    }
                }, 500);
            }
        });

        final int finalNonDetailedAssetsCount = nondetailedAssetsCount;
        mView.findViewById(R.id.view_nondetailed_assets).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // Follows the same highlight-and-restore pattern as the detailed tile, with its
                // own colours and is_detailed set to false in the intent.
                mView.findViewById(R.id.view_nondetailed_assets).setBackgroundColor((getResources().getColor(R.color.white)));
                ((CustomFontTextView) v.findViewById(R.id.txt_nondetailed_asset)).setTextColor(getResources().getColor(R.color.colorPrimary));
                ((CustomFontTextView) v.findViewById(R.id.txt_nondetailed_asset_count)).setTextColor(getResources().getColor(R.color.colorPrimary));
                if (finalNonDetailedAssetsCount > 0) {
                    Intent i = new Intent(mActivity, DashboardEmployeeListActivity.class);
                    i.putExtra(getString(R.string.is_detailed), false);
                    i.putExtra(getString(R.string.team), 1);
                    i.putExtra(getString(R.string.digitalAsset), assets);
                    startActivity(i);
                }
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        v.setBackgroundColor((getResources().getColor(R.color.colorPrimary)));
                        ((CustomFontTextView) v.findViewById(R.id.txt_nondetailed_asset)).setTextColor(getResources().getColor(R.color.white));
                        ((CustomFontTextView) v.findViewById(R.id.txt_nondetailed_asset_count)).setTextColor(getResources().getColor(R.color.white));
                    }
                }, 500);
            }
        });

        // The top-customers and top-assets tiles always open their screens, whatever the counts,
        // and pass no extras. Each uses the same 500 ms colour restore.
        mView.findViewById(R.id.view_top_customers).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                mView.findViewById(R.id.view_top_customers).setBackgroundColor((getResources().getColor(R.color.colorPrimary)));
                ((CustomFontTextView) v.findViewById(R.id.txt_top_customers)).setTextColor(getResources().getColor(R.color.white));
                startActivity(new Intent(getActivity(), DoctorsAssetsListActivity.class));
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        v.setBackgroundColor((getResources().getColor(R.color.white)));
                        ((CustomFontTextView) v.findViewById(R.id.txt_top_customers)).setTextColor(getResources().getColor(R.color.colorPrimary));
                    }
                }, 500);
            }
        });
        mView.findViewById(R.id.view_top_assets).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                mView.findViewById(R.id.view_top_assets).setBackgroundColor((getResources().getColor(R.color.white)));
                ((CustomFontTextView) v.findViewById(R.id.txt_top_assets)).setTextColor(getResources().getColor(R.color.colorPrimary));
                startActivity(new Intent(getActivity(), Top10AssetsListActivity.class));
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        v.setBackgroundColor((getResources().getColor(R.color.colorPrimary)));
                        ((CustomFontTextView) v.findViewById(R.id.txt_top_assets)).setTextColor(getResources().getColor(R.color.white));
                    }
                }, 500);
            }
        });

    }

    private void getChemistSelfAvg(final boolean isFromRefresh) {

    }

    /**
     * Uses only the first model in the response and applies the same ##.## and zero rules as
     * bindDoctorCallAverage to the chemist tile. A null or empty response, or a failure, changes
     * nothing, so the chemist progress bar keeps spinning. The request goes out with the key
     * ChemistTeam on the shared repository and, in this file, is made only from onCreateView.
     */
    private void getChemistSelfAvg() {
        dashboardDetailsRepository.SetChemistCallAvg(new DashboardDetailsRepository.GetChemistCallAvgCB() {
            @Override
            public void GetChemistCallAvgSuccessCB(List<ChemistCallAverageModel> chemistCallAverageModel) {
                if (chemistCallAverageModel != null && chemistCallAverageModel.size() > 0) {
                    if (chemistCallAverageModel.get(0).getCurrent_Month_Count() == 0) {
                        chemistCallAverageCurrentMonth.setText("0");
                    } else {
                        String value = String.valueOf(new DecimalFormat("##.##").format(chemistCallAverageModel.get(0).getCurrent_Month_Count()));
                        chemistCallAverageCurrentMonth.setText(value);
                    }
                    if (chemistCallAverageModel.get(0).getPrevious_Month_Count() != 0) {
                        String value = String.valueOf(new DecimalFormat("##.##").format(chemistCallAverageModel.get(0).getPrevious_Month_Count()));
                        chemistCallAveragePreMonth.setText("(" + value + ")");
                        chemistCallAveragePreMonth.setVisibility(View.VISIBLE);
                    } else {
                        chemistCallAveragePreMonth.setVisibility(View.INVISIBLE);
                    }
                    chemistCallAverageCurrentMonth.setVisibility(View.VISIBLE);
                    // The chemist tile's bar is the field named
                    // doctorChemistCallAverageProgressBar. It is hidden here, in
                    // bindChemistCallAverage, and when the dashboard response is empty.
                    doctorChemistCallAverageProgressBar.setVisibility(View.GONE);
                }
            }

            @Override
            public void GetChemistCallAvgFailureCB(String errorMessage) {

            }
        });
        dashboardDetailsRepository.GetChemistCallAvg("ChemistTeam");
    }


    /**
     * The tile shows the number of entries in the response, not the number of users. Five entries
     * spread over two users show 5, and usernameForDCR then holds two records whose counts add up
     * to 5. The entries then go to usernameMappingForDCR and dateMapping; this path does no month
     * grouping. A failure changes nothing.
     */
    private void dcrTeamPendingData() {
        dashboardDetailsRepository.SetDashboardDCRCount(new DashboardDetailsRepository.GetDashboardDCRCountCB() {
            @Override
            public void GetDashboardDCRCountSuccessCB(List<DCRTPPendingDateModel> dashboardDCRCountList) {
                    if (dashboardDCRCountList != null && dashboardDCRCountList.size() > 0) {
                        if (dashboardDCRCountList != null) {
                            dcrPendingApprovalCount = dashboardDCRCountList.size();
                            if (dashboardDCRCountList.size() == 0) {
                                dcrTotalCount.setText("No DVR Approval");
                            } else {
                                // entireDCRArrayList takes the response list itself, not a copy,
                                // and the tap handler sends it as array_list.
                                entireDCRArrayList = dashboardDCRCountList;
                                dcrTotalCount.setText(String.valueOf(dashboardDCRCountList.size()));
                            }

                            dcrTotalCount.setVisibility(View.VISIBLE);
                            doctorDCRProgressBar.setVisibility(View.GONE);
                            dcrEmptyState.setVisibility(View.GONE);
                        }
                        usernameMappingForDCR(dashboardDCRCountList);
                        dateMapping(dashboardDCRCountList, "dcrSelf");
                    } else {
                        // Only the tile's text and visibility change here. dcrPendingApprovalCount
                        // and the stored lists keep the values from any earlier non-empty
                        // response.
                        dcrTotalCount.setVisibility(View.VISIBLE);
                        doctorDCRProgressBar.setVisibility(View.GONE);
                        dcrEmptyState.setVisibility(View.GONE);
                        dcrTotalCount.setText("No DVR Approval");
                    }
            }

            @Override
            public void GetDashboardDCRCountFailureCB(String errorMessage) {

            }
        });
        dashboardDetailsRepository.GetDCRPendingCount("dcrTeam");
    }

    private void userNameCountMapping(List<DCRTPPendingDateModel> dashboardDCRCountList, ArrayList<PendingDCRTPDoctorModel> usernameCountMapping) {

        for (DCRTPPendingDateModel dcrtpPendingDateModel : dashboardDCRCountList) {
            for (PendingDCRTPDoctorModel dcrtpPendingDoctorModel : usernameCountMapping) {
                dcrtpPendingDateModel.getUserName().equalsIgnoreCase(dcrtpPendingDoctorModel.getUserName());
            }
        }

    }

    private boolean checkUserNameCount(String userName, ArrayList<PendingDCRTPDoctorModel> usernameForDCR) {
        PendingDCRTPDoctorModel pendingDCRTPDoctorModel = new PendingDCRTPDoctorModel();
        int i = 0;
        PendingDCRTPDoctorModel doctorModel = new PendingDCRTPDoctorModel();
        for (PendingDCRTPDoctorModel dcrtpPendingDoctorModel : usernameForDCR) {
            if (userName.equalsIgnoreCase(dcrtpPendingDoctorModel.getUserName())) {
                doctorModel.setCount(i);
                this.usernameForDCR.add(doctorModel);
                return true;
            } else {
                doctorModel.setCount(i);
                this.usernameForDCR.add(doctorModel);
                i++;
            }
        }
        return false;
    }


    /**
     * Builds usernameForDCR in two passes. The first keeps each user name once, ignoring case, in
     * first-seen order. The second counts, for each kept name, the entries whose name matches. For
     * names a, B, A the list becomes a with count 2 and B with count 1. Every user name must be
     * non-null, because equalsIgnoreCase is called on it.
     */
    private void usernameMappingForDCR(List<DCRTPPendingDateModel> dcrTpPendingDateModels) {

        // A fresh list is assigned first, so checkUserName below searches only the names gathered
        // from this response.
        usernameForDCR = new ArrayList<>();
        PendingDCRTPDoctorModel doctorModel = new PendingDCRTPDoctorModel();
        for (DCRTPPendingDateModel dcrTpPendingDateModel : dcrTpPendingDateModels) {
            if (!checkUserName(dcrTpPendingDateModel.getUserName(), usernameForDCR)) {
                PendingDCRTPDoctorModel dcrtpPendingDoctorModel = new PendingDCRTPDoctorModel();
                dcrtpPendingDoctorModel.setUserName(dcrTpPendingDateModel.getUserName());
                usernameForDCR.add(dcrtpPendingDoctorModel);
            }
        }
        for (PendingDCRTPDoctorModel dcrtpPendingDoctorModel1 : usernameForDCR) {
            int i = 0;
            for (DCRTPPendingDateModel dcrtpPendingDateModel : dcrTpPendingDateModels) {
                if (dcrtpPendingDoctorModel1.getUserName().equalsIgnoreCase(dcrtpPendingDateModel.getUserName())) {
                    i++;
                }
            }
            // Because the names in the list are distinct ignoring case, this search stops at the
            // outer element itself, so the count is written onto that same record.
            for (PendingDCRTPDoctorModel pendingDoctorModel : usernameForDCR) {
                if (dcrtpPendingDoctorModel1.getUserName().equalsIgnoreCase(pendingDoctorModel.getUserName())) {
                    pendingDoctorModel.setCount(i);
                    break;
                }

            }
        }
        // Logs the number of distinct users at error level under the tag UserName.
        Log.e("UserName", "" + usernameForDCR.size());
    }

    /**
     * TP twin of usernameMappingForDCR. It rebuilds usernameForTP with the same distinct-name and
     * counting passes.
     */
    private void userNameForTP(List<DCRTPPendingDateModel> dcrTpPendingDateModels) {
        usernameForTP = new ArrayList<>();
        PendingDCRTPDoctorModel doctorModel = new PendingDCRTPDoctorModel();
        for (DCRTPPendingDateModel dcrTpPendingDateModel : dcrTpPendingDateModels) {
            if (!checkUserName(dcrTpPendingDateModel.getUserName(), usernameForTP)) {

                PendingDCRTPDoctorModel dcrtpPendingDoctorModel = new PendingDCRTPDoctorModel();
                dcrtpPendingDoctorModel.setUserName(dcrTpPendingDateModel.getUserName());
                usernameForTP.add(dcrtpPendingDoctorModel);
            }
        }
        for (PendingDCRTPDoctorModel dcrtpPendingDoctorModel1 : usernameForTP) {
            int i = 0;
            for (DCRTPPendingDateModel dcrtpPendingDateModel : dcrTpPendingDateModels) {
                if (dcrtpPendingDoctorModel1.getUserName().equalsIgnoreCase(dcrtpPendingDateModel.getUserName())) {
                    i++;
                }
            }
            for (PendingDCRTPDoctorModel pendingDoctorModel : usernameForTP) {
                if (dcrtpPendingDoctorModel1.getUserName().equalsIgnoreCase(pendingDoctorModel.getUserName())) {
                    pendingDoctorModel.setCount(i);
                    break;
                }

            }
        }
        Log.e("UserName", "" + usernameForTP.size());
    }

    /**
     * Case-insensitive membership test on the list passed in. Despite the parameter name, it
     * checks whichever list the caller gives, including usernameForTP, and it shadows the field of
     * the same name. userName must be non-null.
     */
    private boolean checkUserName(String userName, ArrayList<PendingDCRTPDoctorModel> usernameForDCR) {
        for (PendingDCRTPDoctorModel dcrTpPendingDateModel : usernameForDCR) {
            if (userName.equalsIgnoreCase(dcrTpPendingDateModel.getUserName())) {
                return true;
            }
        }
        return false;
    }


    /**
     * Follows the same shape as dcrTeamPendingData for the TP tile, except that its entries are
     * also grouped by month and the user tallies are built last. dateMapping must run before
     * dateSorting, because dateSorting reads the tpSelfPendingDateModels list that dateMapping has
     * just rebuilt.
     */
    private void tpTeamPendingData() {
        dashboardDetailsRepository.SetDashboardTPCount(new DashboardDetailsRepository.GetDashboardTPCountCB() {
            @Override
            public void GetDashboardTPCountSuccessCB(List<DCRTPPendingDateModel> dashboardTPCountList) {
                if (dashboardTPCountList != null && dashboardTPCountList.size() > 0) {
                    if (dashboardTPCountList != null) {
                        entireTPArrayList = dashboardTPCountList;
                        tpPendingApprovalCount = dashboardTPCountList.size();
                        if (dashboardTPCountList.size() == 0) {
                            tpTotalCount.setText("No PR Approval");
                        } else {
                            tpTotalCount.setText(String.valueOf(dashboardTPCountList.size()));
                        }

                        tpTotalCount.setVisibility(View.VISIBLE);
                        doctorTPProgressBar.setVisibility(View.GONE);
                        tpEmptyState.setVisibility(View.GONE);
                    }

                    dateMapping(dashboardTPCountList, "tpSelf");
                    dateSorting("tpSelf");
                    userNameForTP(dashboardTPCountList);

                } else {
                    // An empty or null response only updates the tile. tpPendingApprovalCount and
                    // the TP lists from any earlier response stay in place.
                    tpTotalCount.setVisibility(View.VISIBLE);
                    doctorTPProgressBar.setVisibility(View.GONE);
                    tpEmptyState.setVisibility(View.GONE);
                    tpTotalCount.setText("No PR Approval");

                }
            }

            @Override
            public void GetDashboardTPCountFailureCB(String errorMessage) {

            }
        });
        dashboardDetailsRepository.GetTPPendingCount("tpTeam");
    }

    /**
     * Makes detached copies that carry only the applied date, flag and user name. The key dcrSelf
     * fills dcrSelfPendingDateModels and tpSelf fills tpSelfPendingDateModels, matched ignoring
     * case; any other key does nothing. The target list is replaced rather than cleared, and a
     * null or empty input leaves it empty.
     */
    private void dateMapping(List<DCRTPPendingDateModel> dashboardDCRCountList, String dcrself) {
        if (dcrself.equalsIgnoreCase("dcrSelf")) {
            DCRTPPendingDateModel dcrtpPendingDateModel1 = new DCRTPPendingDateModel();
            dcrSelfPendingDateModels = new ArrayList<>();
            if (dashboardDCRCountList != null && dashboardDCRCountList.size() > 0) {
                for (int i = 0; i < dashboardDCRCountList.size(); i++) {

                    DCRTPPendingDateModel dcrtpPendingDateModel = new DCRTPPendingDateModel();
                    dcrtpPendingDateModel.setApplied_Date(dashboardDCRCountList.get(i).getApplied_Date());
                    dcrtpPendingDateModel.setFlag(dashboardDCRCountList.get(i).getFlag());
                    dcrtpPendingDateModel.setUserName(dashboardDCRCountList.get(i).getUserName());
                    dcrSelfPendingDateModels.add(dcrtpPendingDateModel);
                }
            }
        } else if (dcrself.equalsIgnoreCase("tpSelf")) {
            tpSelfPendingDateModels = new ArrayList<>();
            DCRTPPendingDateModel dcrtpPendingDateModel1 = new DCRTPPendingDateModel();
            if (dashboardDCRCountList != null && dashboardDCRCountList.size() > 0) {
                for (int i = 0; i < dashboardDCRCountList.size(); i++) {

                    DCRTPPendingDateModel dcrtpPendingDateModel = new DCRTPPendingDateModel();
                    dcrtpPendingDateModel.setApplied_Date(dashboardDCRCountList.get(i).getApplied_Date());
                    dcrtpPendingDateModel.setFlag(dashboardDCRCountList.get(i).getFlag());
                    dcrtpPendingDateModel.setUserName(dashboardDCRCountList.get(i).getUserName());
                    tpSelfPendingDateModels.add(dcrtpPendingDateModel);
                }
            }
        }

    }

    // Groups the pending entries by the month part of their yyyy-MM-dd applied date
    private void dateSorting(String dcrself) {
        if (dcrself.equalsIgnoreCase("dcrSelf")) {
            MonthWiseDCRTPModel.JanuaryModel januaryModel = new MonthWiseDCRTPModel.JanuaryModel();
            MonthWiseDCRTPModel.FebruaryModel februaryModel = new MonthWiseDCRTPModel.FebruaryModel();
            MonthWiseDCRTPModel.MarchModel marchModel = new MonthWiseDCRTPModel.MarchModel();
            MonthWiseDCRTPModel.AprilModel aprilModel = new MonthWiseDCRTPModel.AprilModel();
            MonthWiseDCRTPModel.MayModel mayModel = new MonthWiseDCRTPModel.MayModel();
            MonthWiseDCRTPModel.JuneModel juneModel = new MonthWiseDCRTPModel.JuneModel();
            MonthWiseDCRTPModel.JulyModel julyModel = new MonthWiseDCRTPModel.JulyModel();
            MonthWiseDCRTPModel.AugustModel augustModel = new MonthWiseDCRTPModel.AugustModel();
            MonthWiseDCRTPModel.SeptemberModel septemberModel = new MonthWiseDCRTPModel.SeptemberModel();
            MonthWiseDCRTPModel.OctoberModel octoberModel = new MonthWiseDCRTPModel.OctoberModel();
            MonthWiseDCRTPModel.NovemberModel novemberModel = new MonthWiseDCRTPModel.NovemberModel();
            MonthWiseDCRTPModel.DecemberModel decemberModel = new MonthWiseDCRTPModel.DecemberModel();
            // The month model is replaced on every call. A month's setter is only called when that
            // month has at least one entry, so months with none keep whatever a new
            // MonthWiseDCRTPModel starts with.
            monthWiseDCRTPModel = new MonthWiseDCRTPModel();
            List<MonthWiseDCRTPModel.JanuaryModel> januaryModelList = new ArrayList<>();
            List<MonthWiseDCRTPModel.FebruaryModel> februaryModelList = new ArrayList<>();
            List<MonthWiseDCRTPModel.MarchModel> marchModelList = new ArrayList<>();
            List<MonthWiseDCRTPModel.AprilModel> aprilModelList = new ArrayList<>();
            List<MonthWiseDCRTPModel.MayModel> mayModelList = new ArrayList<>();
            List<MonthWiseDCRTPModel.JuneModel> juneModelList = new ArrayList<>();
            List<MonthWiseDCRTPModel.JulyModel> julyModelList = new ArrayList<>();
            List<MonthWiseDCRTPModel.AugustModel> augustModelList = new ArrayList<>();
            List<MonthWiseDCRTPModel.SeptemberModel> septemberModelList = new ArrayList<>();
            List<MonthWiseDCRTPModel.OctoberModel> octoberModelList = new ArrayList<>();
            List<MonthWiseDCRTPModel.NovemberModel> novemberModelList = new ArrayList<>();
            List<MonthWiseDCRTPModel.DecemberModel> decemberModelList = new ArrayList<>();

            // Reads only the DCR copies built by dateMapping. This branch runs when dateSorting is
            // given dcrSelf.
            for (DCRTPPendingDateModel dcrtpPendingDateModel : dcrSelfPendingDateModels) {
                // Applied dates must have at least two dash-separated parts; in yyyy-MM-dd form
                // the middle part is the month. Only the zero-padded values 01 to 12 match a
                // branch, so a month written as 7, or any other value, is silently dropped.
                String[] splitDate = dcrtpPendingDateModel.getApplied_Date().split("-");
                String month = splitDate[1];
                if (month.equalsIgnoreCase("01")) {
                    MonthWiseDCRTPModel.JanuaryModel januaryModel1 = new MonthWiseDCRTPModel.JanuaryModel();
                    januaryModel1.setDate(dcrtpPendingDateModel.getApplied_Date());
                    januaryModel1.setFlag(dcrtpPendingDateModel.getFlag());
                    januaryModelList.add(januaryModel1);
                    // The setter runs again for each entry of the month with the same growing
                    // list. After that month's last entry, it has been given the complete list.
                    monthWiseDCRTPModel.setJanuaryModels(januaryModelList);
                } else if (month.equalsIgnoreCase("02")) {
                    MonthWiseDCRTPModel.FebruaryModel februaryModel1 = new MonthWiseDCRTPModel.FebruaryModel();
                    februaryModel1.setDate(dcrtpPendingDateModel.getApplied_Date());
                    februaryModel1.setFlag(dcrtpPendingDateModel.getFlag());
                    februaryModelList.add(februaryModel1);
                    monthWiseDCRTPModel.setFebruaryModels(februaryModelList);
                } else if (month.equalsIgnoreCase("03")) {
                    MonthWiseDCRTPModel.MarchModel marchModel1 = new MonthWiseDCRTPModel.MarchModel();
                    marchModel1.setDate(dcrtpPendingDateModel.getApplied_Date());
                    marchModel1.setFlag(dcrtpPendingDateModel.getFlag());
                    marchModelList.add(marchModel1);
                    monthWiseDCRTPModel.setMarchModels(marchModelList);
                } else if (month.equalsIgnoreCase("04")) {
                    MonthWiseDCRTPModel.AprilModel aprilModel1 = new MonthWiseDCRTPModel.AprilModel();
                    aprilModel1.setDate(dcrtpPendingDateModel.getApplied_Date());
                    aprilModel1.setFlag(dcrtpPendingDateModel.getFlag());
                    aprilModelList.add(aprilModel1);
                    monthWiseDCRTPModel.setAprilModels(aprilModelList);
                } else if (month.equalsIgnoreCase("05")) {
                    MonthWiseDCRTPModel.MayModel mayModel1 = new MonthWiseDCRTPModel.MayModel();
                    mayModel1.setDate(dcrtpPendingDateModel.getApplied_Date());
                    mayModel1.setFlag(dcrtpPendingDateModel.getFlag());
                    mayModelList.add(mayModel1);
                    monthWiseDCRTPModel.setMayModels(mayModelList);
                } else if (month.equalsIgnoreCase("06")) {
                    MonthWiseDCRTPModel.JuneModel juneModel1 = new MonthWiseDCRTPModel.JuneModel();
                    juneModel1.setDate(dcrtpPendingDateModel.getApplied_Date());
                    juneModel1.setFlag(dcrtpPendingDateModel.getFlag());
                    juneModelList.add(juneModel1);
                    monthWiseDCRTPModel.setJuneModels(juneModelList);
                } else if (month.equalsIgnoreCase("07")) {
                    MonthWiseDCRTPModel.JulyModel julyModel1 = new MonthWiseDCRTPModel.JulyModel();
                    julyModel1.setDate(dcrtpPendingDateModel.getApplied_Date());
                    julyModel1.setFlag(dcrtpPendingDateModel.getFlag());
                    julyModelList.add(julyModel1);
                    monthWiseDCRTPModel.setJulyModels(julyModelList);
                } else if (month.equalsIgnoreCase("08")) {
                    MonthWiseDCRTPModel.AugustModel augustModel1 = new MonthWiseDCRTPModel.AugustModel();
                    augustModel1.setDate(dcrtpPendingDateModel.getApplied_Date());
                    augustModel1.setFlag(dcrtpPendingDateModel.getFlag());
                    augustModelList.add(augustModel1);
                    monthWiseDCRTPModel.setAugustModels(augustModelList);
                } else if (month.equalsIgnoreCase("09")) {
                    MonthWiseDCRTPModel.SeptemberModel septemberModel1 = new MonthWiseDCRTPModel.SeptemberModel();
                    septemberModel1.setDate(dcrtpPendingDateModel.getApplied_Date());
                    septemberModel1.setFlag(dcrtpPendingDateModel.getFlag());
                    septemberModelList.add(septemberModel1);
                    monthWiseDCRTPModel.setSeptemberModels(septemberModelList);
                } else if (month.equalsIgnoreCase("10")) {
                    MonthWiseDCRTPModel.OctoberModel octoberModel1 = new MonthWiseDCRTPModel.OctoberModel();
                    octoberModel1.setDate(dcrtpPendingDateModel.getApplied_Date());
                    octoberModel1.setFlag(dcrtpPendingDateModel.getFlag());
                    octoberModelList.add(octoberModel1);
                    monthWiseDCRTPModel.setOctoberModels(octoberModelList);
                } else if (month.equalsIgnoreCase("11")) {
                    MonthWiseDCRTPModel.NovemberModel novemberModel1 = new MonthWiseDCRTPModel.NovemberModel();
                    novemberModel1.setDate(dcrtpPendingDateModel.getApplied_Date());
                    novemberModel1.setFlag(dcrtpPendingDateModel.getFlag());
                    novemberModelList.add(novemberModel1);
                    monthWiseDCRTPModel.setNovemberModels(novemberModelList);
                } else if (month.equalsIgnoreCase("12")) {
                    MonthWiseDCRTPModel.DecemberModel decemberModel1 = new MonthWiseDCRTPModel.DecemberModel();
                    decemberModel1.setDate(dcrtpPendingDateModel.getApplied_Date());
                    decemberModel1.setFlag(dcrtpPendingDateModel.getFlag());
                    decemberModelList.add(decemberModel1);
                    monthWiseDCRTPModel.setDecemberModels(decemberModelList);
                }
            }
        } else if (dcrself.equalsIgnoreCase("tpSelf")) {
            MonthWiseDCRTPModel.JanuaryModel januaryModel = new MonthWiseDCRTPModel.JanuaryModel();
            MonthWiseDCRTPModel.FebruaryModel februaryModel = new MonthWiseDCRTPModel.FebruaryModel();
            MonthWiseDCRTPModel.MarchModel marchModel = new MonthWiseDCRTPModel.MarchModel();
            MonthWiseDCRTPModel.AprilModel aprilModel = new MonthWiseDCRTPModel.AprilModel();
            MonthWiseDCRTPModel.MayModel mayModel = new MonthWiseDCRTPModel.MayModel();
            MonthWiseDCRTPModel.JuneModel juneModel = new MonthWiseDCRTPModel.JuneModel();
            MonthWiseDCRTPModel.JulyModel julyModel = new MonthWiseDCRTPModel.JulyModel();
            MonthWiseDCRTPModel.AugustModel augustModel = new MonthWiseDCRTPModel.AugustModel();
            MonthWiseDCRTPModel.SeptemberModel septemberModel = new MonthWiseDCRTPModel.SeptemberModel();
            MonthWiseDCRTPModel.OctoberModel octoberModel = new MonthWiseDCRTPModel.OctoberModel();
            MonthWiseDCRTPModel.NovemberModel novemberModel = new MonthWiseDCRTPModel.NovemberModel();
            MonthWiseDCRTPModel.DecemberModel decemberModel = new MonthWiseDCRTPModel.DecemberModel();
            // The TP branch fills monthWiseDCRTPModelSELF rather than monthWiseDCRTPModel and
            // reads tpSelfPendingDateModels, so dateMapping with tpSelf must have run first.
            monthWiseDCRTPModelSELF = new MonthWiseDCRTPModel();
            List<MonthWiseDCRTPModel.JanuaryModel> januaryModelList = new ArrayList<>();
            List<MonthWiseDCRTPModel.FebruaryModel> februaryModelList = new ArrayList<>();
            List<MonthWiseDCRTPModel.MarchModel> marchModelList = new ArrayList<>();
            List<MonthWiseDCRTPModel.AprilModel> aprilModelList = new ArrayList<>();
            List<MonthWiseDCRTPModel.MayModel> mayModelList = new ArrayList<>();
            List<MonthWiseDCRTPModel.JuneModel> juneModelList = new ArrayList<>();
            List<MonthWiseDCRTPModel.JulyModel> julyModelList = new ArrayList<>();
            List<MonthWiseDCRTPModel.AugustModel> augustModelList = new ArrayList<>();
            List<MonthWiseDCRTPModel.SeptemberModel> septemberModelList = new ArrayList<>();
            List<MonthWiseDCRTPModel.OctoberModel> octoberModelList = new ArrayList<>();
            List<MonthWiseDCRTPModel.NovemberModel> novemberModelList = new ArrayList<>();
            List<MonthWiseDCRTPModel.DecemberModel> decemberModelList = new ArrayList<>();

            for (DCRTPPendingDateModel dcrtpPendingDateModel : tpSelfPendingDateModels) {
                // The same month rules apply as in the other branch. A null applied date throws on
                // split, and a value without a dash throws on splitDate[1].
                String[] splitDate = dcrtpPendingDateModel.getApplied_Date().split("-");
                String month = splitDate[1];
                if (month.equalsIgnoreCase("01")) {
                    MonthWiseDCRTPModel.JanuaryModel januaryModel1 = new MonthWiseDCRTPModel.JanuaryModel();
                    januaryModel1.setDate(dcrtpPendingDateModel.getApplied_Date());
                    januaryModel1.setFlag(dcrtpPendingDateModel.getFlag());
                    januaryModelList.add(januaryModel1);
                    monthWiseDCRTPModelSELF.setJanuaryModels(januaryModelList);
                } else if (month.equalsIgnoreCase("02")) {
                    MonthWiseDCRTPModel.FebruaryModel februaryModel1 = new MonthWiseDCRTPModel.FebruaryModel();
                    februaryModel1.setDate(dcrtpPendingDateModel.getApplied_Date());
                    februaryModel1.setFlag(dcrtpPendingDateModel.getFlag());
                    februaryModelList.add(februaryModel1);
                    monthWiseDCRTPModelSELF.setFebruaryModels(februaryModelList);
                } else if (month.equalsIgnoreCase("03")) {
                    MonthWiseDCRTPModel.MarchModel marchModel1 = new MonthWiseDCRTPModel.MarchModel();
                    marchModel1.setDate(dcrtpPendingDateModel.getApplied_Date());
                    marchModel1.setFlag(dcrtpPendingDateModel.getFlag());
                    marchModelList.add(marchModel1);
                    monthWiseDCRTPModelSELF.setMarchModels(marchModelList);
                } else if (month.equalsIgnoreCase("04")) {
                    MonthWiseDCRTPModel.AprilModel aprilModel1 = new MonthWiseDCRTPModel.AprilModel();
                    aprilModel1.setDate(dcrtpPendingDateModel.getApplied_Date());
                    aprilModel1.setFlag(dcrtpPendingDateModel.getFlag());
                    aprilModelList.add(aprilModel1);
                    monthWiseDCRTPModelSELF.setAprilModels(aprilModelList);
                } else if (month.equalsIgnoreCase("05")) {
                    MonthWiseDCRTPModel.MayModel mayModel1 = new MonthWiseDCRTPModel.MayModel();
                    mayModel1.setDate(dcrtpPendingDateModel.getApplied_Date());
                    mayModel1.setFlag(dcrtpPendingDateModel.getFlag());
                    mayModelList.add(mayModel1);
                    monthWiseDCRTPModelSELF.setMayModels(mayModelList);
                } else if (month.equalsIgnoreCase("06")) {
                    MonthWiseDCRTPModel.JuneModel juneModel1 = new MonthWiseDCRTPModel.JuneModel();
                    juneModel1.setDate(dcrtpPendingDateModel.getApplied_Date());
                    juneModel1.setFlag(dcrtpPendingDateModel.getFlag());
                    juneModelList.add(juneModel1);
                    monthWiseDCRTPModelSELF.setJuneModels(juneModelList);
                } else if (month.equalsIgnoreCase("07")) {
                    MonthWiseDCRTPModel.JulyModel julyModel1 = new MonthWiseDCRTPModel.JulyModel();
                    julyModel1.setDate(dcrtpPendingDateModel.getApplied_Date());
                    julyModel1.setFlag(dcrtpPendingDateModel.getFlag());
                    julyModelList.add(julyModel1);
                    monthWiseDCRTPModelSELF.setJulyModels(julyModelList);
                } else if (month.equalsIgnoreCase("08")) {
                    MonthWiseDCRTPModel.AugustModel augustModel1 = new MonthWiseDCRTPModel.AugustModel();
                    augustModel1.setDate(dcrtpPendingDateModel.getApplied_Date());
                    augustModel1.setFlag(dcrtpPendingDateModel.getFlag());
                    augustModelList.add(augustModel1);
                    monthWiseDCRTPModelSELF.setAugustModels(augustModelList);
                } else if (month.equalsIgnoreCase("09")) {
                    MonthWiseDCRTPModel.SeptemberModel septemberModel1 = new MonthWiseDCRTPModel.SeptemberModel();
                    septemberModel1.setDate(dcrtpPendingDateModel.getApplied_Date());
                    septemberModel1.setFlag(dcrtpPendingDateModel.getFlag());
                    septemberModelList.add(septemberModel1);
                    monthWiseDCRTPModelSELF.setSeptemberModels(septemberModelList);
                } else if (month.equalsIgnoreCase("10")) {
                    MonthWiseDCRTPModel.OctoberModel octoberModel1 = new MonthWiseDCRTPModel.OctoberModel();
                    octoberModel1.setDate(dcrtpPendingDateModel.getApplied_Date());
                    octoberModel1.setFlag(dcrtpPendingDateModel.getFlag());
                    octoberModelList.add(octoberModel1);
                    monthWiseDCRTPModelSELF.setOctoberModels(octoberModelList);
                } else if (month.equalsIgnoreCase("11")) {
                    MonthWiseDCRTPModel.NovemberModel novemberModel1 = new MonthWiseDCRTPModel.NovemberModel();
                    novemberModel1.setDate(dcrtpPendingDateModel.getApplied_Date());
                    novemberModel1.setFlag(dcrtpPendingDateModel.getFlag());
                    novemberModelList.add(novemberModel1);
                    monthWiseDCRTPModelSELF.setNovemberModels(novemberModelList);
                } else if (month.equalsIgnoreCase("12")) {
                    MonthWiseDCRTPModel.DecemberModel decemberModel1 = new MonthWiseDCRTPModel.DecemberModel();
                    decemberModel1.setDate(dcrtpPendingDateModel.getApplied_Date());
                    decemberModel1.setFlag(dcrtpPendingDateModel.getFlag());
                    decemberModelList.add(decemberModel1);
                    monthWiseDCRTPModelSELF.setDecemberModels(decemberModelList);
                }
            }
        }
    }
}
