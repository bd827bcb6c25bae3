// Stand-in for the FancyAlertDialog library: the builder shows a plain android.app.AlertDialog built in code.
package com.shashank.sony.fancydialoglib;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

public class FancyAlertDialog {

    final AlertDialog dialog;

    FancyAlertDialog(AlertDialog dialog) {
        this.dialog = dialog;
    }

    public static class Builder {
        private final Context context;
        private String title, message, positiveBtnText, negativeBtnText;
        private int backgroundColor = Color.DKGRAY, positiveBtnBackground = Color.DKGRAY, negativeBtnBackground = Color.GRAY;
        private Animation animation = Animation.POP;
        private boolean cancellable = true;
        private int iconResId;
        private Icon icon = Icon.Visible;
        private FancyAlertDialogListener positiveListener, negativeListener;
        // Set by FancyAlertWithEditext.Builder: a reason field, and the check box state (0 = checked).
        boolean withText;
        int isChecked;
        FancyAlertCheckedListener checkedListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setBackgroundColor(int color) {
            this.backgroundColor = color;
            return this;
        }

        public Builder setPositiveBtnText(String text) {
            this.positiveBtnText = text;
            return this;
        }

        public Builder setNegativeBtnText(String text) {
            this.negativeBtnText = text;
            return this;
        }

        public Builder setPositiveBtnBackground(int color) {
            this.positiveBtnBackground = color;
            return this;
        }

        public Builder setNegativeBtnBackground(int color) {
            this.negativeBtnBackground = color;
            return this;
        }

        public Builder setAnimation(Animation animation) {
            this.animation = animation;
            return this;
        }

        public Builder isCancellable(boolean cancellable) {
            this.cancellable = cancellable;
            return this;
        }

        public Builder setIcon(int iconResId, Icon icon) {
            this.iconResId = iconResId;
            this.icon = icon;
            return this;
        }

        public Builder OnPositiveClicked(FancyAlertDialogListener listener) {
            this.positiveListener = listener;
            return this;
        }

        public Builder OnNegativeClicked(FancyAlertDialogListener listener) {
            this.negativeListener = listener;
            return this;
        }

        public FancyAlertDialog build() {
            return new FancyAlertDialog(show());
        }

        AlertDialog show() {
            int pad = (int) (16 * context.getResources().getDisplayMetrics().density);

            TextView titleView = new TextView(context);
            titleView.setText(title);
            titleView.setTextSize(18);
            titleView.setTextColor(Color.WHITE);
            titleView.setBackgroundColor(backgroundColor);
            titleView.setGravity(Gravity.CENTER_VERTICAL);
            titleView.setPadding(pad, pad, pad, pad);
            if (icon == Icon.Visible && iconResId != 0) {
                titleView.setCompoundDrawablesWithIntrinsicBounds(iconResId, 0, 0, 0);
                titleView.setCompoundDrawablePadding(pad / 2);
            }

            LinearLayout body = new LinearLayout(context);
            body.setOrientation(LinearLayout.VERTICAL);
            body.setPadding(pad, pad, pad, 0);

            // The check box takes the place of the hidden icon; the message refers to it as "the above checkbox".
            if (icon == Icon.Gone && checkedListener != null) {
                CheckBox checkBox = new CheckBox(context);
                checkBox.setText("Activity lock");
                checkBox.setChecked(isChecked == 0);
                checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean checked) {
                        checkedListener.Onclick(checked);
                    }
                });
                body.addView(checkBox);
            }

            TextView messageView = new TextView(context);
            messageView.setText(message);
            body.addView(messageView);

            final EditText editText = withText ? new EditText(context) : null;
            if (editText != null) {
                editText.setHint("Reason");
                if (checkedListener != null) {
                    editText.addTextChangedListener(new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {
                        }

                        @Override
                        public void afterTextChanged(Editable s) {
                            checkedListener.onEditText(s.toString());
                        }
                    });
                }
                body.addView(editText);
            }

            AlertDialog.Builder builder = new AlertDialog.Builder(context)
                    .setCustomTitle(titleView)
                    .setView(body)
                    .setCancelable(cancellable);
            if (positiveBtnText != null) {
                builder.setPositiveButton(positiveBtnText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (positiveListener != null)
                            positiveListener.OnClick(editText == null ? "" : editText.getText().toString());
                    }
                });
            }
            if (negativeBtnText != null) {
                builder.setNegativeButton(negativeBtnText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (negativeListener != null)
                            negativeListener.OnClick(editText == null ? "" : editText.getText().toString());
                    }
                });
            }

            AlertDialog dialog = builder.create();
            // The platform's dialog and input-method window animations stand in for the library's
            // own pop and slide animations.
            dialog.getWindow().setWindowAnimations(animation == Animation.SLIDE
                    ? android.R.style.Animation_InputMethod : android.R.style.Animation_Dialog);
            dialog.show();
            // The platform AlertDialog's buttons are restyled after show(), while the library's
            // buttons are views in its own dialog layout.
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).setBackgroundColor(positiveBtnBackground);
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(Color.WHITE);
            dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setBackgroundColor(negativeBtnBackground);
            dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(Color.WHITE);
            return dialog;
        }
    }
}
