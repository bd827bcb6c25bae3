package com.belvotec.pevonia.alertDialog;

/**
 * Click on one of the buttons of an iOSDialog; the dialog is passed so the listener can dismiss it.
 */
public interface iOSDialogClickListener {
    void onClick(iOSDialog dialog);
}
