package com.belvotec.pevonia.common;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.res.Configuration;

import com.belvotec.pevonia.R;

/**
 * Screen helpers shared by list screens and adapters that have no RootActivity at hand.
 */
public class CommonUtil {

    /**
     * One loading dialog at a time: a new show replaces the reference, and dismiss closes the
     * last one shown.
     */
    private static ProgressDialog mProgressDialog;

    public static void showProgressDialog(Context context) {
        dismissProgressDialog();
        mProgressDialog = new ProgressDialog(context);
        mProgressDialog.setMessage(context.getString(R.string.loading));
        mProgressDialog.setCancelable(false);
        mProgressDialog.show();
    }

    public static void dismissProgressDialog() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
        mProgressDialog = null;
    }

    /**
     * True on large and extra-large screens.
     */
    public static boolean isTablet(Context context) {
        return (context.getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }
}
