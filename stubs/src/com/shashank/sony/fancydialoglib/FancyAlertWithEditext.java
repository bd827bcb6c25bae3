// Stand-in for the FancyAlertDialog library (app-customised): the FancyAlertDialog with a reason field and an optional check box.
package com.shashank.sony.fancydialoglib;

import android.app.AlertDialog;
import android.content.Context;

public class FancyAlertWithEditext {

    final AlertDialog dialog;

    FancyAlertWithEditext(AlertDialog dialog) {
        this.dialog = dialog;
    }

    public static class Builder {
        private final FancyAlertDialog.Builder builder;

        public Builder(Context context) {
            builder = new FancyAlertDialog.Builder(context);
        }

        public Builder setTitle(String title) {
            builder.setTitle(title);
            return this;
        }

        public Builder setMessage(String message) {
            builder.setMessage(message);
            return this;
        }

        public Builder setBackgroundColor(int color) {
            builder.setBackgroundColor(color);
            return this;
        }

        public Builder setPositiveBtnText(String text) {
            builder.setPositiveBtnText(text);
            return this;
        }

        public Builder setNegativeBtnText(String text) {
            builder.setNegativeBtnText(text);
            return this;
        }

        public Builder setPositiveBtnBackground(int color) {
            builder.setPositiveBtnBackground(color);
            return this;
        }

        public Builder setNegativeBtnBackground(int color) {
            builder.setNegativeBtnBackground(color);
            return this;
        }

        public Builder setAnimation(Animation animation) {
            builder.setAnimation(animation);
            return this;
        }

        public Builder isCancellable(boolean cancellable) {
            builder.isCancellable(cancellable);
            return this;
        }

        public Builder setIcon(int iconResId, Icon icon) {
            builder.setIcon(iconResId, icon);
            return this;
        }

        public Builder OnPositiveClicked(FancyAlertDialogListener listener) {
            builder.OnPositiveClicked(listener);
            return this;
        }

        public Builder OnNegativeClicked(FancyAlertDialogListener listener) {
            builder.OnNegativeClicked(listener);
            return this;
        }

        /** The approval screens get the reason field. */
        public Builder setFromApproval(boolean fromApproval) {
            builder.withText = fromApproval;
            return this;
        }

        /** 0 shows the check box ticked, 1 unticked. */
        public Builder setIsChecked(int isChecked) {
            builder.isChecked = isChecked;
            return this;
        }

        public Builder OnCheckedClicked(FancyAlertCheckedListener listener) {
            builder.checkedListener = listener;
            return this;
        }

        public FancyAlertWithEditext build() {
            return new FancyAlertWithEditext(builder.show());
        }
    }
}
