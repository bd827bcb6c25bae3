/*
 * Holds the settings for an iOSDialog in package-visible fields that the dialog's constructor
 * reads directly. Each setter stores its value and returns this builder, so calls can be chained
 * in any order before build().
 */
package com.belvotec.pevonia.alertDialog;

import android.content.Context;

/**
 * Collects the texts, buttons and listeners of an iOSDialog; build() makes the dialog.
 * In single button view only the single positive button shows; otherwise the positive and,
 * when it has a label, the negative button show side by side.
 */
public class iOSDialogBuilder {

    Context context;
    String title;
    String subtitle;
    boolean boldPositiveLabel;
    /**
     * Cancelable is the only setting that defaults to true; the bold and single-button flags start
     * false.
     */
    boolean cancelable = true;
    boolean singleButtonView;
    String positiveLabel;
    iOSDialogClickListener positiveListener;
    String negativeLabel;
    iOSDialogClickListener negativeListener;
    /**
     * Used only in single-button mode; the positive and negative pairs are used only outside it.
     */
    String singlePositiveLabel;
    iOSDialogClickListener singlePositiveListener;

    public iOSDialogBuilder(Context context) {
        this.context = context;
    }

    public iOSDialogBuilder setTitle(String title) {
        this.title = title;
        return this;
    }

    public iOSDialogBuilder setSubtitle(String subtitle) {
        this.subtitle = subtitle;
        return this;
    }

    public iOSDialogBuilder setBoldPositiveLabel(boolean boldPositiveLabel) {
        this.boldPositiveLabel = boldPositiveLabel;
        return this;
    }

    public iOSDialogBuilder setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }

    public iOSDialogBuilder setSingleButtonView(boolean singleButtonView) {
        this.singleButtonView = singleButtonView;
        return this;
    }

    public iOSDialogBuilder setPositiveListener(String label, iOSDialogClickListener listener) {
        this.positiveLabel = label;
        this.positiveListener = listener;
        return this;
    }

    /**
     * Passing a null or empty label leaves the negative button out entirely.
     */
    public iOSDialogBuilder setNegativeListener(String label, iOSDialogClickListener listener) {
        this.negativeLabel = label;
        this.negativeListener = listener;
        return this;
    }

    public iOSDialogBuilder setSinglePositiveListener(String label, iOSDialogClickListener listener) {
        this.singlePositiveLabel = label;
        this.singlePositiveListener = listener;
        return this;
    }

    /**
     * Every call creates a new dialog from the current field values; setters called afterwards do
     * not change a dialog that was already built.
     */
    public iOSDialog build() {
        return new iOSDialog(this);
    }
}
