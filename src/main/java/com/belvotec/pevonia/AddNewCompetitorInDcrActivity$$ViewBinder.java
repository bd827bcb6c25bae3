/*
 * Connects the activity's view fields to the views in its layout, then clears them again. bind
 * looks up each id in source through the finder as an optional view, casts it to the field's
 * declared type and stores it on the target. unbind sets the same eleven fields back to null. The
 * two methods must cover the same fields, so a field added to one has to be added to the other as
 * well.
 */
package com.belvotec.pevonia;

import android.view.View;

import butterknife.ButterKnife;

public class AddNewCompetitorInDcrActivity$$ViewBinder<T extends AddNewCompetitorInDcrActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Called through ButterKnife.bind. Each lookup is optional, so an id missing from the layout
   * leaves its field null instead of failing here. The quoted string names the field in any cast
   * error.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findOptionalView(source, R.id.compName, null);
    target.compName = finder.castView(view, R.id.compName, "field 'compName'");
    view = finder.findOptionalView(source, R.id.productName, null);
    target.productName = finder.castView(view, R.id.productName, "field 'productName'");
    view = finder.findOptionalView(source, R.id.specialitySpinner, null);
    target.specialitySpinner = finder.castView(view, R.id.specialitySpinner, "field 'specialitySpinner'");
    view = finder.findOptionalView(source, R.id.categorySpinner, null);
    target.categorySpinner = finder.castView(view, R.id.categorySpinner, "field 'categorySpinner'");
    view = finder.findOptionalView(source, R.id.brandSpinner, null);
    target.brandSpinner = finder.castView(view, R.id.brandSpinner, "field 'brandSpinner'");
    view = finder.findOptionalView(source, R.id.uomSpinner, null);
    target.uomSpinner = finder.castView(view, R.id.uomSpinner, "field 'uomSpinner'");
    view = finder.findOptionalView(source, R.id.uomtypeSpinner, null);
    target.uomtypeSpinner = finder.castView(view, R.id.uomtypeSpinner, "field 'uomtypeSpinner'");
    view = finder.findOptionalView(source, R.id.compValue, null);
    target.compValue = finder.castView(view, R.id.compValue, "field 'compValue'");
    view = finder.findOptionalView(source, R.id.compProbability, null);
    target.compProbability = finder.castView(view, R.id.compProbability, "field 'compProbability'");
    view = finder.findOptionalView(source, R.id.compRemarks, null);
    target.compRemarks = finder.castView(view, R.id.compRemarks, "field 'compRemarks'");
    view = finder.findOptionalView(source, R.id.saveComp, null);
    target.saveComp = finder.castView(view, R.id.saveComp, "field 'saveComp'");
  }

  /**
   * Drops the view references so the target no longer holds them after unbinding. No other state
   * of the activity is touched.
   */
  @Override public void unbind(T target) {
    target.compName = null;
    target.productName = null;
    target.specialitySpinner = null;
    target.categorySpinner = null;
    target.brandSpinner = null;
    target.uomSpinner = null;
    target.uomtypeSpinner = null;
    target.compValue = null;
    target.compProbability = null;
    target.compRemarks = null;
    target.saveComp = null;
  }
}
