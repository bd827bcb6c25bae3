/*
 * Manages three dialogs built once in the constructor (a general message dialog, a single-button
 * dialog, and an approve/reject dialog with a reason field), plus an update dialog that is built
 * anew on each showAppUpdateDialog call. Each show method rewrites the text, button labels and
 * click listeners of its dialog and then shows it, but only when the passed context, cast to
 * Activity, is not finishing. The general message dialog is shared by showDialog,
 * showDialogForDownload and every showAlertDialog variant. Settings that one call leaves on it
 * (cancelable flag, key and cancel listeners, title text, listeners not replaced) carry into the
 * next. The reason text is read and reset through getReason, reasonClear and
 * showInValidReasonText.
 */
package com.belvotec.pevonia.validation;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.belvotec.pevonia.CustomFontEditText;
import com.belvotec.pevonia.CustomFontTextView;
import com.belvotec.pevonia.LogTracer;
import com.belvotec.pevonia.R;

public class MessageDialog {
	private static final LogTracer LOG_TRACER = LogTracer
			.instance(MessageDialog.class);
	Context context;
	/**
	 * The general message dialog. content, okButton, laterButton and dialogTitle are its views,
	 * looked up once in initDialog and reused by every call that shows it.
	 */
	Dialog dialog;
	TextView content;
	TextView dialogTitle,contentCustom,dialogTitleCustom;
	Button okButton;
	Button laterButton,okButtonCustom;
	Button updateButton;
	Dialog updateDialog;
	/**
	 * dialogCustom backs showDialogWithSingleButton. dialogAR backs the reason flow, with
	 * editTextAR holding the typed reason and optionalOrMandatory showing whether a reason is
	 * required.
	 */
	Dialog dialogCustom,dialogAR;
	CustomFontTextView dialogTitleAR,buttonOneAR,buttonTwoAR,optionalOrMandatory;
	CustomFontEditText editTextAR;

	/**
	 * The context given here owns the three reusable dialogs. The context passed to each show
	 * method is only checked with isFinishing and, in the reason dialog, used to look up colours.
	 */
	public MessageDialog(Context context) {
		this.context = context;
		initDialog();
		initDialogApproveReject();
		initDialogCustom();
	}

	/**
	 * The views are cast to the custom font types, so the views with these ids in
	 * approval_and_reject_alert must be of those types or the cast throws ClassCastException.
	 */
	private void initDialogApproveReject(){
		dialogAR = new Dialog(context);
		dialogAR.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialogAR.setContentView(R.layout.approval_and_reject_alert);
		dialogTitleAR = (CustomFontTextView) dialogAR.findViewById(R.id.titleAR);
		editTextAR = (CustomFontEditText) dialogAR.findViewById(R.id.text_dialogAR);
		buttonOneAR = (CustomFontTextView) dialogAR.findViewById(R.id.button_one);
		buttonTwoAR = (CustomFontTextView) dialogAR.findViewById(R.id.button_two);
		optionalOrMandatory = (CustomFontTextView) dialogAR.findViewById(R.id.optionalMandatory);

	}
	private void initDialog() {
		dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.message_dialog);
		content = (TextView) dialog.findViewById(R.id.text_dialog);
		okButton = (Button) dialog.findViewById(R.id.ok_button);
		laterButton = (Button) dialog.findViewById(R.id.later_button);
		dialogTitle = (TextView)dialog.findViewById(R.id.title);

	}
	/**
	 * Uses the same view ids as initDialog but in a different layout, so these views are separate
	 * objects from the general dialog's views.
	 */
	private void initDialogCustom() {
		dialogCustom = new Dialog(context);
		dialogCustom.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialogCustom.setContentView(R.layout.message_dialog_custome);
		contentCustom = (TextView) dialogCustom.findViewById(R.id.text_dialog);
		okButtonCustom = (Button) dialogCustom.findViewById(R.id.ok_button);
		dialogTitleCustom = (TextView)dialogCustom.findViewById(R.id.title);

	}

	/**
	 * titleText is written to the single button's label; dialogTitleCustom is not changed here.
	 */
	public void showDialogWithSingleButton(Context context, String message,
			final OnClickListener listener, boolean cancelable,String titleText) {
		dialogCustom.setCancelable(cancelable);
		contentCustom.setText(message);
		okButtonCustom.setText(titleText);
		// A null listener gets a default that only dismisses. A supplied listener replaces it and
		// must close the dialog itself if that is wanted.
		if (listener != null) {
			okButtonCustom.setOnClickListener(listener);
		} else {
			okButtonCustom.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					dialogCustom.dismiss();
				}
			});
		}
		// The key listener returns false, so key events still get the dialog's normal handling;
		// back-key closing is governed by setCancelable above. Nothing removes this listener on
		// later cancelable calls.
		if (!cancelable) {
			dialogCustom.setOnKeyListener(new DialogInterface.OnKeyListener() {

				@Override
				public boolean onKey(DialogInterface dialog, int keyCode,
						KeyEvent event) {
					return false;
				}
			});
		}

		// The context is cast to Activity, so a non-Activity context throws ClassCastException
		// here. The finishing check keeps show() from running while the Activity is closing.
		if (!((Activity) context).isFinishing()) {
			dialogCustom.show();
		}

	}

	/**
	 * Hides the second button and labels the first "OK", which replaces the labels that
	 * showDialogForDownload or showAlertDialog leave on the shared dialog. The title text stays as
	 * a prior call set it.
	 */
	public void showDialog(Context context, String message,
			final OnClickListener listener, boolean cancelable) {
		dialog.setCancelable(cancelable);
		content.setText(message);
		laterButton.setVisibility(View.GONE);
		okButton.setText("OK");
		if (listener != null) {
			okButton.setOnClickListener(listener);
		} else {
			okButton.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					dialog.dismiss();
				}
			});
		}
		if (!cancelable) {
			dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

				@Override
				public boolean onKey(DialogInterface dialog, int keyCode,
						KeyEvent event) {
					return false;
				}
			});
		}

		if (!((Activity) context).isFinishing()) {
			dialog.show();
		}

	}
	/**
	 * Turns the shared dialog into a Yes/No prompt where listener handles Yes. It falls back to a
	 * dismiss-only handler when null.
	 */
	public void showDialogForDownload(Context context, String message, final OnClickListener listener,
			final OnClickListener listener2,
			boolean cancelable) {
		dialog.setCancelable(cancelable);
		content.setText(message);
		laterButton.setVisibility(View.VISIBLE);
		laterButton.setText("No");
		okButton.setText("Yes");
		if (listener != null) {
			okButton.setOnClickListener(listener);
		} else {
			okButton.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					dialog.dismiss();
				}
			});
		}
		// When listener2 is given, it is attached to the later button; otherwise the button
		// just dismisses.
		if (listener2 == null) {
			laterButton.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					dialog.dismiss();
				}
			});
		} else {
			laterButton.setOnClickListener(listener2);
		}
		if (!cancelable) {
			dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

				@Override
				public boolean onKey(DialogInterface dialog, int keyCode,
						KeyEvent event) {
					return false;
				}
			});
		}

		if (!((Activity) context).isFinishing()) {
			dialog.show();
		}

	}

	/**
	 * Neither button gets a default here, so a null listener leaves whatever listener an earlier
	 * call attached. Cancelable is not set either, so the previous setting holds.
	 */
	public void showAlertDialog2(Context context, String message, String
			headerName,
			final OnClickListener confirmListener,final OnClickListener cancelListener,
			String yes,
			String no) {
		okButton.setText(yes);
		content.setText(message);
		dialogTitle.setText(headerName);
		laterButton.setVisibility(View.VISIBLE);
		laterButton.setText(no);
		if (confirmListener != null) {
			okButton.setOnClickListener(confirmListener);
		}
		if (cancelListener != null) {
			laterButton.setOnClickListener(cancelListener);
		}

		if (!((Activity) context).isFinishing()) {
			dialog.show();
		}
	}
	/**
	 * Same setup as showAlertDialog2, except the second button is always given a dismiss-only
	 * listener instead of cancelListener.
	 */
	public void showAlertDialog(Context context, String message, String
			headerName,
			final OnClickListener confirmListener,final OnClickListener cancelListener,
			String yes,
			String no) {
		okButton.setText(yes);
		content.setText(message);
		dialogTitle.setText(headerName);
		laterButton.setVisibility(View.VISIBLE);
		laterButton.setText(no);
		if (confirmListener != null) {
			okButton.setOnClickListener(confirmListener);
		}
		laterButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		if (!((Activity) context).isFinishing()) {
			dialog.show();
		}
	}

	/**
	 * Fixes the labels to Upload and Later. dismissListener is registered as the cancel listener,
	 * so it runs when the dialog is cancelled, such as by the back key, rather than on a dismiss()
	 * call.
	 */
	public void showAlertDialog(Context context,
			String message,String header,
			final OnClickListener confirmListener,
			final OnClickListener cancelListener,OnCancelListener dismissListener) {
		okButton.setText("Upload");
		content.setText(message);
		dialogTitle.setText(header);
		laterButton.setText("Later");
		laterButton.setVisibility(View.VISIBLE);
		if (confirmListener != null) {
			okButton.setOnClickListener(confirmListener);
		}
		if (cancelListener != null) {
			laterButton.setOnClickListener(cancelListener);
		}
		// When dismissListener is null, a cancel listener set by an earlier call stays on the
		// shared dialog.
		if (dismissListener != null) {
			dialog.setOnCancelListener(dismissListener);
		}
		if (!((Activity) context).isFinishing()) {
			dialog.show();
		}
	}

	/**
	 * Same as the previous overload, but also sets cancelable, which then stays in effect for
	 * later variants that do not set it.
	 */
	public void showAlertDialog(Context context,
			String message,String header,
			final OnClickListener confirmListener,
			final OnClickListener cancelListener,OnCancelListener dismissListener,boolean cancelable) {
		okButton.setText("Upload");
		content.setText(message);
		dialog.setCancelable(cancelable);
		dialogTitle.setText(header);
		laterButton.setText("Later");
		laterButton.setVisibility(View.VISIBLE);
		if (confirmListener != null) {
			okButton.setOnClickListener(confirmListener);
		}
		if (cancelListener != null) {
			laterButton.setOnClickListener(cancelListener);
		}
		if (dismissListener != null) {
			dialog.setOnCancelListener(dismissListener);
		}
		if (!((Activity) context).isFinishing()) {
			dialog.show();
		}
    }

	/**
	 * stateCode picks the required-state label: 0 shows "Mandatory" in dark red, 1 or 2 show
	 * "Optional" in grey-black, and any other value leaves the label as a previous call set it.
	 * Exceptions during setup are caught and only logged, so the caller gets no sign that the
	 * dialog did not appear.
	 */
	public void showAlertDialogWithReason(Context context, int stateCode, String titleText, String okText, String cancelText,
										  final OnClickListener replaceListener,
										  final OnClickListener removeListener, boolean cancelable) {
		try{
			if(dialogAR!=null){
				dialogAR.setCancelable(cancelable);
				dialogTitleAR.setText(titleText);
				buttonOneAR.setText(okText);
				buttonTwoAR.setText(cancelText);

				if(stateCode == 0){
					optionalOrMandatory.setText("Mandatory");
					optionalOrMandatory.setTextColor(context.getResources().getColor(R.color.dark_red));
				}else if(stateCode == 2 || stateCode == 1){
					optionalOrMandatory.setText("Optional");
					optionalOrMandatory.setTextColor(context.getResources().getColor(R.color.grey_black));
		 		}
				if (replaceListener != null) {
					buttonOneAR.setOnClickListener(replaceListener);
				}
				if (removeListener != null) {
					buttonTwoAR.setOnClickListener(removeListener);
				}

				if (!((Activity) context).isFinishing()) {
					dialogAR.show();
				}
			}
			// Attached after show(), so the key listener is in place for later calls even when
			// this one was cancelable-false.
			if (!cancelable) {
				dialogAR.setOnKeyListener(new DialogInterface.OnKeyListener() {
					@Override
					public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
						return false;
					}
				});
			}
		}catch (Exception ex){
			LOG_TRACER.d("parm exception in showAlertDialogWithReason" +ex);
		}

	}

	/**
	 * Trims surrounding whitespace, so a reason of only spaces comes back as an empty string;
	 * callers can test that to reject blank input.
	 */
	public String getReason(){ return editTextAR!=null? editTextAR.getText().toString().trim():"";}
	public void reasonClear(){if(editTextAR!=null){editTextAR.setText("");}}
	/**
	 * Marks the reason as missing by turning the hint dark red with a prompt. The hint is only
	 * visible while the field is empty, for example after reasonClear.
	 */
	public void showInValidReasonText(){
		if(editTextAR!=null){
			editTextAR.setHintTextColor(context.getResources().getColor(R.color.dark_red));
			editTextAR.setHint("Enter your reason...");}}
	public void dialogDismiss(){
		if(dialogAR!=null){
			dialogAR.dismiss();
		}
	}

	public void showAppUpdateDialog(Context context, String message,final OnClickListener listener, boolean cancelable) {
		// Builds a separate dialog with the update layout, leaving the shared message dialog
		// intact. dismiss() closes this dialog too.
		updateDialog = new Dialog(context);
		updateDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		updateDialog.setCancelable(cancelable);
		updateDialog.setContentView(R.layout.update_alert);

		// The button is looked up in the freshly built update layout, and updateButton is
		// reassigned on each call.
		updateButton = (Button) updateDialog.findViewById(R.id.update_button);


		if (listener != null) {
			updateButton.setOnClickListener(listener);
		} else {
			updateButton.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					updateDialog.dismiss();
				}
			});
		}

		// Each call creates a new dialog and overwrites updateDialog, so dismiss() reaches only
		// the most recently created update dialog.
		if (!((Activity) context).isFinishing()) {
			updateDialog.show();
		}
	}

	/**
	 * Closes the shared message dialog and the update dialog. The reason dialog is closed by
	 * dialogDismiss(), and the single-button dialog is not closed here.
	 */
	public void dismiss() {
		// The isShowing checks make dismiss() a no-op for dialogs that are already hidden.
		if (dialog != null) {
			if (dialog.isShowing()) {
				dialog.dismiss();
			}
		}
		if (updateDialog != null && updateDialog.isShowing()) {
			updateDialog.dismiss();
		}
	}
}
