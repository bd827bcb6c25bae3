/*
 * Builds an alert window entirely in code from the values collected by iOSDialogBuilder. The
 * constructor reads the builder once to lay out a vertical card: title, message, a full-width
 * divider, then a row of buttons. Each button is a weighted text view whose click goes to its
 * listener, which receives this dialog so it can dismiss it; a button without a listener dismisses
 * on its own. The show and dismiss calls pass straight through to the wrapped platform Dialog.
 */
package com.belvotec.pevonia.alertDialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * An iOS-style alert built in code: a bold centred title, the message, and one or two flat
 * buttons under a thin line. A button without a listener just closes the dialog.
 */
public class iOSDialog {

    /**
     * Blue button text and light grey dividers.
     */
    private static final int BUTTON_COLOR = Color.rgb(0, 122, 255);
    private static final int LINE_COLOR = Color.rgb(204, 204, 204);

    private final Dialog dialog;

    /**
     * Package-private, so code outside this package creates the dialog through
     * iOSDialogBuilder.build().
     */
    iOSDialog(iOSDialogBuilder builder) {
        Context context = builder.context;
        dialog = new Dialog(context);
        // Must come before setContentView; window features cannot be requested after content is
        // set.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(builder.cancelable);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        // These rounded corners are visible only because the window background is made transparent
        // further down.
        background.setCornerRadius(dp(context, 12));
        root.setBackground(background);

        // A null title still yields a padded, empty text view, which leaves a blank band at the
        // top.
        TextView title = text(context, builder.title, 17);
        title.setTypeface(Typeface.DEFAULT_BOLD);
        title.setPadding(dp(context, 16), dp(context, 18), dp(context, 16), dp(context, 4));
        root.addView(title);

        TextView subtitle = text(context, builder.subtitle, 14);
        subtitle.setPadding(dp(context, 16), dp(context, 4), dp(context, 16), dp(context, 18));
        root.addView(subtitle);

        // line() takes raw pixels, so this divider is one physical pixel high at any density.
        root.addView(line(context, LinearLayout.LayoutParams.MATCH_PARENT, 1));

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        // In single-button mode the positive and negative fields are ignored, and the single
        // button is never bold.
        if (builder.singleButtonView) {
            buttons.addView(button(context, builder.singlePositiveLabel, builder.singlePositiveListener, false));
        } else {
            buttons.addView(button(context, builder.positiveLabel, builder.positiveListener, builder.boldPositiveLabel));
            // A null or empty negative label leaves the positive button alone to fill the whole
            // row.
            if (!TextUtils.isEmpty(builder.negativeLabel)) {
                buttons.addView(line(context, 1, LinearLayout.LayoutParams.MATCH_PARENT));
                buttons.addView(button(context, builder.negativeLabel, builder.negativeListener, false));
            }
        }
        root.addView(buttons);

        dialog.setContentView(root);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            // Fixed width of 270dp with the height wrapping the content; this is applied after
            // setContentView so it sizes the window that now holds the card.
            dialog.getWindow().setLayout(dp(context, 270), LinearLayout.LayoutParams.WRAP_CONTENT);
        }
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    private TextView button(Context context, String label, final iOSDialogClickListener listener, boolean bold) {
        TextView button = text(context, label, 16);
        button.setTextColor(BUTTON_COLOR);
        button.setTypeface(bold ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        button.setPadding(0, dp(context, 12), 0, dp(context, 12));
        // Zero width with weight 1 makes two buttons split the row equally around the one-pixel
        // divider.
        button.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When a listener is present the dialog stays open unless that listener dismisses
                // it.
                if (listener != null) {
                    listener.onClick(iOSDialog.this);
                } else {
                    dismiss();
                }
            }
        });
        return button;
    }

    private static TextView text(Context context, String value, int sizeSp) {
        TextView textView = new TextView(context);
        textView.setText(value);
        textView.setTextColor(Color.BLACK);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp);
        textView.setGravity(Gravity.CENTER);
        return textView;
    }

    private static View line(Context context, int width, int height) {
        View line = new View(context);
        line.setBackgroundColor(LINE_COLOR);
        line.setLayoutParams(new LinearLayout.LayoutParams(width, height));
        return line;
    }

    /**
     * The result is truncated to an int: at density 2.75, 12dp gives 33 and 270dp gives 742, not
     * 742.5.
     */
    private static int dp(Context context, int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                context.getResources().getDisplayMetrics());
    }
}
