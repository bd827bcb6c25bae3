/*
 * Declares a nested listener with separate no-argument success and failure callbacks.
 */
package com.belvotec.pevonia.db;

public class CompanyAPICallBack {

    public interface GetCompanyAPICallBack1 {

        void getCompanyDetailsSuccessCallback();

        void getCompanyDetailsFailureCallback();
    }
}
