package com.belvotec.pevonia;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;

import com.belvotec.pevonia.fileoperations.FileDownloadManager;
import com.belvotec.pevonia.validation.MessageDialog;

/**
 * Base of the app's screens. setMainContentView puts the screen's layout under a toolbar that
 * becomes the support action bar (so the app theme has no action bar of its own). It also gives
 * the progress dialog, the message / alert / confirmation dialogs and hiding the soft keyboard.
 * The message dialogs are built with the context passed in, so they also work from a RootActivity
 * created with new (DCRValidation, adapters) that is not itself shown.
 */
public class RootActivity extends AppCompatActivity {

    protected final String TAG = getClass().getSimpleName();

    public Toolbar mToolbar;
    public ProgressDialog mProgressDialog;
    public MessageDialog messageDialog;
    public Dialog mAlertDialog;

    /**
     * The download waiting for the storage permission; the screen's permission result starts it
     * again. Static because FileDownloadManager sets it from its own instance.
     */
    public static FileDownloadManager mFileDownloadManager;

    private FrameLayout mContentLayout;

    public void setMainContentView(int layoutResID) {
        super.setContentView(R.layout.activity_root);
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        mContentLayout = (FrameLayout) findViewById(R.id.root_content);
        getLayoutInflater().inflate(layoutResID, mContentLayout, true);
    }

    /**
     * Looks the id up in the screen's own layout only, not in the toolbar.
     */
    public View findViewByIdInContent(int id) {
        return mContentLayout.findViewById(id);
    }

    public void setActionBarTitle(String title) {
        getSupportActionBar().setTitle(title);
    }

    protected void showProgressDialog(String message) {
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(this);
        }
        mProgressDialog.setMessage(message);
        mProgressDialog.setCancelable(false);
        if (!mProgressDialog.isShowing()) {
            mProgressDialog.show();
        }
    }

    public void showProgressDialog(int messageResId) {
        showProgressDialog(getString(messageResId));
    }

    public void hideProgressDialog() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    private MessageDialog getMessageDialog(Context context) {
        if (messageDialog == null) {
            messageDialog = new MessageDialog(context);
        }
        return messageDialog;
    }

    /**
     * A message with an OK button; a null listener makes OK just close it.
     */
    public void showMessagebox(Context context, String message, View.OnClickListener listener, boolean cancelable) {
        getMessageDialog(context).showDialog(context, message, listener, cancelable);
    }

    public void hideMessageDialog() {
        if (messageDialog != null) {
            messageDialog.dismiss();
        }
    }

    public void showErrorDialog(String message) {
        showMessagebox(this, message, null, true);
    }

    /**
     * A titled message with two buttons: yes runs confirmListener, no closes it.
     */
    public void showAlertDialog(Context context, String message, String title, View.OnClickListener confirmListener,
                                View.OnClickListener cancelListener, String yes, String no) {
        getMessageDialog(context).showAlertDialog(context, message, title, confirmListener, cancelListener, yes, no);
    }

    public void hideAlertDialog() {
        if (mAlertDialog != null && mAlertDialog.isShowing()) {
            mAlertDialog.dismiss();
        }
    }

    /**
     * buttons[0] confirms and runs listener; buttons[1] closes the dialog.
     */
    public void showConfirmationDialog(String message, String[] buttons, DialogInterface.OnClickListener listener, Context context) {
        mAlertDialog = new AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton(buttons[0], listener)
                .setNegativeButton(buttons[1], null)
                .create();
        mAlertDialog.show();
    }

    public void hideSoftKeyBoard() {
        View view = getCurrentFocus();
        if (view != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public void setmFileDownloadManager(FileDownloadManager fileDownloadManager) {
        mFileDownloadManager = fileDownloadManager;
    }
}
