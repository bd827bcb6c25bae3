/*
 * Refreshes tour plan data from the server as a chain of asynchronous steps: headers, then
 * accompanists, SFC, doctors and products. Each step's success handler stores a non-empty result
 * through the shared TourPlannerRepository and then starts the next step. A failure or a missing
 * network at any step stops the chain and reports through the GetTPRefresh listener. That listener
 * must therefore be set before refreshTPHeaders runs. The parameters given to refreshTPHeaders are
 * kept and reused by every later request. After products succeed, an unfreeze-dates download is
 * started and success is reported without waiting for it.
 */
package com.belvotec.pevonia.tourplanner;

import android.content.Context;
import android.util.Log;

import com.belvotec.pevonia.R;
import com.belvotec.pevonia.db.TourPlannerRepository;
import com.belvotec.pevonia.models.TPAccompanist;
import com.belvotec.pevonia.models.TPDoctors;
import com.belvotec.pevonia.models.TPHeader;
import com.belvotec.pevonia.models.TPParameterV61;
import com.belvotec.pevonia.models.TPProduct;
import com.belvotec.pevonia.models.TPSFC;
import com.belvotec.pevonia.models.TPUnfreezeDates;
import com.belvotec.pevonia.network.NetworkUtils;
import com.belvotec.pevonia.preference.PreferenceUtils;

import java.util.List;

public class TPRefreshRepository {
    /**
     * Receives the outcome of the chain; it must be set through setGetTPRefresh first, because the
     * success path and every failure path call it directly.
     */
    GetTPRefresh mGetTPRefresh;
    Context mContext;
    /**
     * Stored by refreshTPHeaders and read by every later step, so calling a later step on its own
     * relies on an earlier header refresh having set it.
     */
    TPParameterV61 mTPParameterV61;
    TourPlannerRepository mTourPlannerRepository;
    /**
     * date is the month set through setMonthToClear; the three codes are read once in the
     * constructor.
     */
    String mRegionCode,mCompanyCode,mUserCode,date;

    /**
     * The preference codes are read only here, so later changes to them are not seen by this
     * instance.
     */
    public TPRefreshRepository(Context mContext) {
        this.mContext = mContext;
        mTourPlannerRepository=new TourPlannerRepository(this.mContext);
        mRegionCode= PreferenceUtils.getRegionCode(mContext);
        mUserCode=PreferenceUtils.getUserCode(this.mContext);
        mCompanyCode=PreferenceUtils.getCompanyCode(this.mContext);
    }
    /**
     * Starts the chain: it stores the parameters for all later steps, registers the header
     * callback and only then sends the request.
     */
    synchronized public void refreshTPHeaders(final TPParameterV61 tPParameterV61) {
        this.mTPParameterV61=tPParameterV61;
        if (NetworkUtils.isNetworkAvailable(mContext)) {
            mTourPlannerRepository.SetTPHeaderRefreshCB(new TourPlannerRepository.GetTPHeaderRefreshCB() {
                @Override
                public void GetTPHeaderRefreshSuccessCB(List<TPHeader> tpHeaderList) {
                    // The month set through setMonthToClear loses its online data only now that
                    // the server has answered, so a failed request keeps it.
                    if (date != null) {
                        mTourPlannerRepository.deleteAllOnlineTPDataForSeletedMonth(date);
                    }
                    // Beyond that, an empty or null header list leaves local data untouched but
                    // still moves on to accompanists.
                    if (tpHeaderList != null && !tpHeaderList.isEmpty())
                    {
                        // Holidays and weekends between the parameter's start and end dates are
                        // cleared before the new headers are inserted, so a non-empty reply
                        // replaces that range.
                        mTourPlannerRepository.clearAllHolidays(tPParameterV61.getStartDate(), tPParameterV61.getEndDate());
                        mTourPlannerRepository.clearAllHWeekEnds(tPParameterV61.getStartDate(), tPParameterV61.getEndDate());
                        mTourPlannerRepository.insertRefreshedTPHeaders(tpHeaderList);
                    }
                    // This runs whether or not headers were stored; only the failure callback ends
                    // the chain.
                    refreshTPAccompanist();
                }
                @Override
                public void GetTPHeaderRefreshFailureCB(String message) {
                    // A failure here means no later step is ever requested.
                    mGetTPRefresh.GetTPRefreshFailure(message);
                }
            });
            mTourPlannerRepository.GetNewTPHeaderDetailsV61(mTPParameterV61);
        } else {
            // Without a network the listener is told at once, and nothing is requested or cleared,
            // not even the month set through setMonthToClear.
            mGetTPRefresh.GetTPRefreshFailure(mContext.getString(R.string.no_network));
        }
    }
    /**
     * This is the second step; it is public, but it sends the parameters saved by
     * refreshTPHeaders.
     */
    public void refreshTPAccompanist() {
        if (NetworkUtils.isNetworkAvailable(mContext)) {
            mTourPlannerRepository.SetTPAccompanistCB(new TourPlannerRepository.GetTPAccompanistCB() {
                @Override
                public void GetTPAccompanistSuccessCB(List<TPAccompanist> tpAccompanistList) {
                    // A null or empty list keeps the existing accompanists and still moves on to
                    // SFC.
                    if (tpAccompanistList != null && tpAccompanistList.size() > 0) {
                        mTourPlannerRepository.insertRefreshedTPAccompanist(tpAccompanistList);
                    }
                    refreshTPSFC();
                }
                @Override
                public void GetTPAccompanistFailureCB(String message) {
                    mGetTPRefresh.GetTPRefreshFailure(message);
                }
            });
            mTourPlannerRepository.GetRefreshedTPAccompanistDetails(mTPParameterV61);
        } else {
            mGetTPRefresh.GetTPRefreshFailure(mContext.getString(R.string.no_network));
        }
    }
    /**
     * This is the third step, reached only after accompanists succeed.
     */
    public void refreshTPSFC() {
        if (NetworkUtils.isNetworkAvailable(mContext))
        {
            mTourPlannerRepository.SetTpSFCCB(new TourPlannerRepository.GetTPSFCCB() {
                @Override
                public void GetTpSFCSuccessCB(List<TPSFC> tpSFCList) {
                    // As in the earlier steps, a null or empty list skips the insert but does not
                    // stop the chain.
                    if (tpSFCList != null && tpSFCList.size() > 0) {
                        mTourPlannerRepository.insertRefreshedTPSFC(tpSFCList);
                    }
                    refreshTPDoctors();
                }
                @Override
                public void GetTpSFCFailureCB(String message) {
                    mGetTPRefresh.GetTPRefreshFailure(message);
                }
            });
            mTourPlannerRepository.GetRefreshedTPSFCDetailsFromAPI(mTPParameterV61);
        } else {
            mGetTPRefresh.GetTPRefreshFailure(mContext.getString(R.string.no_network));
        }
    }
    /**
     * This is the fourth step; its success starts the product step.
     */
    public void refreshTPDoctors() {
        if (NetworkUtils.isNetworkAvailable(mContext)) {
            mTourPlannerRepository.SetTpDoctorsCB(new TourPlannerRepository.GetTpDoctorsCB() {
                @Override
                public void GetTpDoctorsSuccessCB(List<TPDoctors> tpDoctorsList) {
                    if (tpDoctorsList != null && tpDoctorsList.size() > 0) {
                        mTourPlannerRepository.inserRefreshedTpDoctors(tpDoctorsList);
                    }
                    refreshTPSamples();
                }
                @Override
                public void GetTpDoctorsFailureCB(String message) {
                    mGetTPRefresh.GetTPRefreshFailure(message);
                }
            });
            mTourPlannerRepository.GetRefreshedTPDoctorsFromAPI(mTPParameterV61);
        } else {
            mGetTPRefresh.GetTPRefreshFailure(mContext.getString(R.string.no_network));
        }
    }
    /**
     * This is the last step of the chain; only its success reports success to the listener.
     */
    public void refreshTPSamples() {
        if (NetworkUtils.isNetworkAvailable(mContext)) {
            mTourPlannerRepository.SetTPProduct(new TourPlannerRepository.GetTPProduct() {
                @Override
                public void GetTpProductSuccess(List<TPProduct> tpProductList) {
                    if (tpProductList != null && tpProductList.size() > 0) {
                        mTourPlannerRepository.tpDoctorsProductsBasedOnTPEntryId(tpProductList);
                    }
                    // The unfreeze-dates download is started but not awaited: success is reported
                    // straight after, and that download's own result or failure never reaches the
                    // listener.
                    DownloadTPUnfreezeDates();
                    mGetTPRefresh.GetTPRefreshSuccess();
                }
                @Override
                public void GetTpProductFailure(String message) {
                    mGetTPRefresh.GetTPRefreshFailure(message);
                }
            });
            mTourPlannerRepository.GetTpProduct(mTPParameterV61);
        } else {
            mGetTPRefresh.GetTPRefreshFailure(mContext.getString(R.string.no_network));
        }
    }

    /**
     * It uses a separate repository on the application context with its own callback, so it does
     * not replace the callbacks held by the shared repository; its outcome is only logged.
     */
    private void DownloadTPUnfreezeDates() {
        //---------------------- Unfreeze Dates Download---------
        TourPlannerRepository tourPlannerRepository = new TourPlannerRepository(mContext.getApplicationContext());
        tourPlannerRepository.SetTPDatesCB(new TourPlannerRepository.GetTPDatesCB() {
            @Override
            public void getTPDatesSuccessCB(List<TPUnfreezeDates> tpUnfreezeDatesList) {
                // A null list is logged as size 0.
                Log.d("PR Unfreeze Dates Size", String.valueOf("" + (tpUnfreezeDatesList != null ? tpUnfreezeDatesList.size() : 0)));
                if (tpUnfreezeDatesList != null && tpUnfreezeDatesList.size() > 0) {
                    tourPlannerRepository.TPUnfreezeDatesBulkInsert(tpUnfreezeDatesList);
                }
                Log.d("Prepare My Device", "PR Unfreeze Dates Download Successfully");
            }
            @Override
            public void getTPDateFailureCB(String message) {
                Log.d("PMDErrorSpec",""+message);
            }
        });
        // It sends the same stored parameters as the main chain.
        tourPlannerRepository.getTPUnfreezeDatesFromAPI(mTPParameterV61);
    }
    /**
     * The month (any date in it) whose online data the next refreshes clear once their header
     * request has succeeded. Null, the default, clears nothing.
     */
    public void setMonthToClear(String date) {
        this.date = date;
    }
    public void setGetTPRefresh(GetTPRefresh mGetTPRefresh) {
        // Set this before refreshTPHeaders, because the no-network branch calls the listener at
        // once.
        this.mGetTPRefresh = mGetTPRefresh;
    }
    /**
     * GetTPRefreshSuccess is called at most once per chain, after products; GetTPRefreshFailure
     * carries either the server's message or the no-network string.
     */
    public interface GetTPRefresh {
        void GetTPRefreshSuccess();
        void GetTPRefreshFailure(String message);
    }
}
