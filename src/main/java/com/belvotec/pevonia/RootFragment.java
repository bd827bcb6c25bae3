/*
 * Gives each fragment a shared way to show loading and message dialogs over its host screen, and
 * keeps a reference to the host's action bar. The action bar reference is refreshed whenever the
 * fragment's view is created. Each dialog is created once on first use and then reused for every
 * later show or hide call on the same fragment.
 */
package com.belvotec.pevonia;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belvotec.pevonia.validation.MessageDialog;

/**
 * Base of the app's fragments: the host's support action bar (mActionBar, set when the view is
 * created), the progress dialog and the message dialog, as in RootActivity.
 */
public class RootFragment extends Fragment {

    public ActionBar mActionBar;
    public ProgressDialog mProgressDialog;
    private MessageDialog messageDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The cast requires the host to be an AppCompatActivity, or it throws. The action bar can
        // be null when the host's theme has none, and the field stays null until the view is first
        // created.
        mActionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
        // The base support Fragment returns no view here, so subclasses must inflate their own
        // layout.
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    public void showProgressDialog(String message) {
        // A repeated call only swaps the message on the dialog already showing; it does not stack
        // a second dialog.
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(getActivity());
        }
        mProgressDialog.setMessage(message);
        mProgressDialog.setCancelable(false);
        if (!mProgressDialog.isShowing()) {
            mProgressDialog.show();
        }
    }

    public void hideProgressDialog() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    public void showMessagebox(Context context, String message, View.OnClickListener listener, boolean cancelable) {
        // The dialog is built with the context of the first call; later calls reuse it and only
        // pass their context to showDialog.
        if (messageDialog == null) {
            messageDialog = new MessageDialog(context);
        }
        messageDialog.showDialog(context, message, listener, cancelable);
    }

    public void hideMessageDialog() {
        if (messageDialog != null) {
            messageDialog.dismiss();
        }
    }
}
