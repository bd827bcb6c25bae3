/*
 * Connects the views of RaiseComplaintActivity to its fields, and later clears them again. bind
 * looks up each view by id with findOptionalView, so a missing id leaves that field null instead
 * of failing. castView then converts the view to the field's type, and its label such as "field
 * 'saveButton'" names the field in any type-mismatch error. unbind sets the same seven fields back
 * to null, so the activity no longer holds the views.
 */
package com.belvotec.pevonia.complaint;

import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.belvotec.pevonia.R;

public class RaiseComplaintActivity$$ViewBinder<T extends RaiseComplaintActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * These fields are set only here, so the activity has to call ButterKnife.bind before reading
   * any of them.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findOptionalView(source, R.id.problem_edit_text, null);
    target.problemEditText = (EditText) finder.castView(view, R.id.problem_edit_text, "field 'problemEditText'");
    view = finder.findOptionalView(source, R.id.remarks_edit_text, null);
    target.remarksEditText = (EditText) finder.castView(view, R.id.remarks_edit_text, "field 'remarksEditText'");
    view = finder.findOptionalView(source, R.id.complaint_toolbar, null);
    target.complaintToolbar = (Toolbar) finder.castView(view, R.id.complaint_toolbar, "field 'complaintToolbar'");
    view = finder.findOptionalView(source, R.id.save_btn, null);
    target.saveButton = (Button) finder.castView(view, R.id.save_btn, "field 'saveButton'");
    view = finder.findOptionalView(source, R.id.select_customer_text, null);
    target.selectCustomerTextView = (TextView) finder.castView(view, R.id.select_customer_text, "field 'selectCustomerTextView'");
    view = finder.findOptionalView(source, R.id.select_customer_layout, null);
    target.selectCustomerLinearLayout = (LinearLayout) finder.castView(view, R.id.select_customer_layout, "field 'selectCustomerLinearLayout'");
    view = finder.findOptionalView(source, R.id.select_customer_card_view, null);
    target.selectCustomerCardView = (CardView) finder.castView(view, R.id.select_customer_card_view, "field 'selectCustomerCardView'");
  }

  /**
   * Clears exactly the fields set in bind, in the same order.
   */
  @Override public void unbind(T target) {
    target.problemEditText = null;
    target.remarksEditText = null;
    target.complaintToolbar = null;
    target.saveButton = null;
    target.selectCustomerTextView = null;
    target.selectCustomerLinearLayout = null;
    target.selectCustomerCardView = null;
  }
}
