/*
 * Works out which plan backs the DCR for one date and activity. It loads the first DCR header for
 * that date and activity and the first tour plan header for the date. It then compares their CP
 * codes to return NO_PLAN_IS_EXIST, EXIST_PLAN_IS_CP or EXIST_PLAN_IS_TP. Both loads fill fields
 * through repository success callbacks, and the comparison reads those fields right after starting
 * the loads.
 */
package com.belvotec.pevonia.utils;

import android.content.Context;

import com.belvotec.pevonia.db.DCRHeaderRepository;
import com.belvotec.pevonia.db.TourPlannerRepository;
import com.belvotec.pevonia.models.DCRHeader;
import com.belvotec.pevonia.models.TPHeader;

import java.util.List;

public class DCRPlans {
    private int mDCRActivity;
    private String mDCRDate;
    /**
     * Set only when a load returns at least one header. An empty result or a failure leaves the
     * earlier value, so a second call on the same instance can reuse a header from the first.
     */
    private DCRHeader mDCRHeader;
    private TPHeader mTPHeader;
    private Context mContext;

    public DCRPlans(Context ctx, String date, int activity) {
        mDCRDate = date;
        mDCRActivity = activity;
        mContext = ctx;
    }

    /**
     * Without a DCR header the result is always NO_PLAN_IS_EXIST, whatever the tour plan holds. A
     * DCR CP of "cp01" with a tour plan CP of "CP01" gives EXIST_PLAN_IS_TP, because the match
     * ignores case. A DCR CP of "CP01" with a tour plan CP of "CP02", or with no tour plan, gives
     * EXIST_PLAN_IS_CP.
     */
    public int getWhichPlanExistInDCR() {
        int returnedValue = Constants.NO_PLAN_IS_EXIST;
        GetDCRDetails();
        GetTPDetails();
        if (mDCRHeader != null) {
            if (mDCRHeader.getCP_Code() != null && mDCRHeader.getCP_Code().length() > 0) {

                //return CP status if DCR have CP
                if (mTPHeader != null && mTPHeader.getCP_Code() != null) {
                    //check it is same CP
                    String currentDCRCP = mDCRHeader.getCP_Code();
                    String currentTpCP = mTPHeader.getCP_Code();
                    if (currentDCRCP.equalsIgnoreCase(currentTpCP)) {
                        returnedValue = Constants.EXIST_PLAN_IS_TP; //return TP status
                    } else {
                        returnedValue = Constants.EXIST_PLAN_IS_CP; //return CP status
                    }
                } else {
                    //return CP
                    returnedValue = Constants.EXIST_PLAN_IS_CP;
                }
            } else if (mTPHeader != null) // if DCR have no CP
            {
                // With no CP on the DCR, a tour plan counts if it names a CP or, failing that,
                // plans at least one doctor. Otherwise NO_PLAN_IS_EXIST stays.
                if (mTPHeader.getCP_Code() != null && mTPHeader.getCP_Code().length() > 0) {
                    if (mDCRHeader != null && (mDCRHeader.getCP_Code() == null || mDCRHeader.getCP_Code().length() == 0)) {
                        //return TP status if dcr have no CP but TP have CP
                        returnedValue = Constants.EXIST_PLAN_IS_TP;
                    }

                } else {
                    //Check if doctors are planned
                    if (mTPHeader.getDoctorsCount() > 0) {
                        returnedValue = Constants.EXIST_PLAN_IS_TP;
                    }
                }
            }
        }
        return returnedValue;
    }

    private void GetDCRDetails() {
        DCRHeaderRepository dcrHeaderRepositoy = new DCRHeaderRepository(mContext);
        dcrHeaderRepositoy.SetDCRHeaderCB(new DCRHeaderRepository.GetDCRHeaderCB() {
            @Override
            public void getDCRHeaderSuccessCB(List<DCRHeader> dcrHeaderList) {
                if (dcrHeaderList != null && dcrHeaderList.size() > 0) {
                    mDCRHeader = dcrHeaderList.get(0);
                }
            }

            @Override
            public void getDCRHeaderFailureCB(String error) {

            }
        });
        // The stored date goes through DateHelper.getDBFormat with "dd-MMM-yyyy" before the
        // lookup, and mDCRActivity narrows the lookup to one activity.
        dcrHeaderRepositoy.getHeaderDetailsBasedOnDate(DateHelper.getDBFormat(mDCRDate, "dd-MMM-yyyy"), mDCRActivity);

    }

    private void GetTPDetails() {
        TourPlannerRepository tpRepo = new TourPlannerRepository(mContext);
        tpRepo.SetTPHeaderCB(new TourPlannerRepository.GetTPHeaderCB() {
            @Override
            public void GetTPHeaderSuccessCB(List<TPHeader> tpHeader) {
                if (tpHeader != null && tpHeader.size() > 0) {
                    mTPHeader = tpHeader.get(0);
                }
            }

            @Override
            public void GetTPHeaderFailureCB(String error) {

            }
        });
        // The tour plan lookup uses only the date, not the activity. Its result also carries the
        // doctor count checked in getWhichPlanExistInDCR.
        tpRepo.getTPPlanDetailsAndDoctorsCount(DateHelper.getDBFormat(mDCRDate, "dd-MMM-yyyy"));
    }
}
