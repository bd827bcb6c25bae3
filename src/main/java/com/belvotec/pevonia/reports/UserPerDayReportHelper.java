/*
 * Wraps a Context so a caller can ask DCRHeaderRepository for the header details of one DCR by its
 * integer code, registering the callback before the request is sent.
 */
package com.belvotec.pevonia.reports;

import android.content.Context;

import com.belvotec.pevonia.db.DCRHeaderRepository;
import com.belvotec.pevonia.models.DCRHeader;

import java.util.List;

public class UserPerDayReportHelper {

    private  Context mContext;

    public UserPerDayReportHelper( Context context){
        mContext=context;
    }

    /**
     * Creates a new repository on each call, so every request carries its own callback.
     */
    public  void getDCRHeaderList(int DCR_Code){
        final DCRHeaderRepository dcrHeaderRepository = new DCRHeaderRepository(mContext);
        dcrHeaderRepository.SetDCRHeaderCB(new DCRHeaderRepository.GetDCRHeaderCB() {
            @Override
            public void getDCRHeaderSuccessCB(List<DCRHeader> dcrHeaderList) {

            }

            @Override
            public void getDCRHeaderFailureCB(String errorMsg) {

            }
        });
        dcrHeaderRepository.GetDCRHeaderDetailsBasedOnDCRId(DCR_Code);
    }
}
