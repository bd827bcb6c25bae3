/*
 * Copies each annotated view of DashboardSelfFragment out of an inflated hierarchy into the
 * fragment's fields, and clears those fields again when the view goes away. bind runs the same two
 * steps for each field: findOptionalView looks the id up in source, then castView narrows the
 * result to the field's declared type. The four fields typed as plain View skip the cast and take
 * the lookup as is. unbind belongs after the fragment's view is destroyed, and the fields stay
 * null until the next bind.
 */
package com.belvotec.pevonia.dashboard;

import android.view.View;

import butterknife.ButterKnife;

import com.belvotec.pevonia.R;

/**
 * The type parameter T lets one binder fill DashboardSelfFragment or any subclass. The fields are
 * assigned directly, so in the fragment they must stay non-private and in this package.
 */
public class DashboardSelfFragment$$ViewBinder<T extends com.belvotec.pevonia.dashboard.DashboardSelfFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, and each assignment below overwrites it, so nothing
    // carries over from one field to the next.
    View view;
    // With a null description, findOptionalView returns null for an id absent from the layout
    // instead of failing. A layout without a given view therefore leaves that field null, and the
    // fragment must cope with that.
    view = finder.findOptionalView(source, R.id.doctor_missed_progressBar, null);
    // castView narrows the found view to the field's type. The quoted text names the field in the
    // error raised when the view under that id has another type.
    target.doctorMissedProgressBar = finder.castView(view, R.id.doctor_missed_progressBar, "field 'doctorMissedProgressBar'");
    view = finder.findOptionalView(source, R.id.doctor_call_average_progressBar, null);
    target.doctorCallAverageProgressBar = finder.castView(view, R.id.doctor_call_average_progressBar, "field 'doctorCallAverageProgressBar'");
    view = finder.findOptionalView(source, R.id.doctor_chemist_call_progressBar4, null);
    target.doctorChemistCallAverageProgressBar = finder.castView(view, R.id.doctor_chemist_call_progressBar4, "field 'doctorChemistCallAverageProgressBar'");
    view = finder.findOptionalView(source, R.id.doctor_dcr_pending_progressBar4, null);
    target.doctorDCRProgressBar = finder.castView(view, R.id.doctor_dcr_pending_progressBar4, "field 'doctorDCRProgressBar'");
    view = finder.findOptionalView(source, R.id.doctor_tp_pending_progressBar4, null);
    target.doctorTPProgressBar = finder.castView(view, R.id.doctor_tp_pending_progressBar4, "field 'doctorTPProgressBar'");
    view = finder.findOptionalView(source, R.id.tv_doctor_missed, null);
    target.doctorMissedTxt = finder.castView(view, R.id.tv_doctor_missed, "field 'doctorMissedTxt'");
    view = finder.findOptionalView(source, R.id.tv_doctor_call_average, null);
    target.doctorCallAverageTxt = finder.castView(view, R.id.tv_doctor_call_average, "field 'doctorCallAverageTxt'");
    view = finder.findOptionalView(source, R.id.tv_chemist_call_average, null);
    target.chemistCallAverageTxt = finder.castView(view, R.id.tv_chemist_call_average, "field 'chemistCallAverageTxt'");
    view = finder.findOptionalView(source, R.id.retry_parent_layout, null);
    // retryParentLayout is declared as a plain View, so the lookup is stored without a cast. The
    // same holds for retry, totalNetAmountParentView and productHeaderView.
    target.retryParentLayout = view;
    view = finder.findOptionalView(source, R.id.retry, null);
    target.retry = view;
    view = finder.findOptionalView(source, R.id.tv_dcr_pending_approval_count, null);
    target.dcrTotalCount = finder.castView(view, R.id.tv_dcr_pending_approval_count, "field 'dcrTotalCount'");
    view = finder.findOptionalView(source, R.id.tv_dcr_pending_count_empty_text, null);
    target.dcrEmptyState = finder.castView(view, R.id.tv_dcr_pending_count_empty_text, "field 'dcrEmptyState'");
    view = finder.findOptionalView(source, R.id.tp_pending_approval_count, null);
    target.tpTotalCount = finder.castView(view, R.id.tp_pending_approval_count, "field 'tpTotalCount'");
    view = finder.findOptionalView(source, R.id.tp_pending_count_emptytext, null);
    target.tpEmptyState = finder.castView(view, R.id.tp_pending_count_emptytext, "field 'tpEmptyState'");
    view = finder.findOptionalView(source, R.id.salesDetailsCardViewteamone, null);
    target.saleDetailsCardView = finder.castView(view, R.id.salesDetailsCardViewteamone, "field 'saleDetailsCardView'");
    view = finder.findOptionalView(source, R.id.tvsalesDetailsteamone, null);
    target.tvSalesDetailsHeader = finder.castView(view, R.id.tvsalesDetailsteamone, "field 'tvSalesDetailsHeader'");
    view = finder.findOptionalView(source, R.id.salesproductmonthtextviewteamone, null);
    target.tvSalesDetailsMonthValue = finder.castView(view, R.id.salesproductmonthtextviewteamone, "field 'tvSalesDetailsMonthValue'");
    view = finder.findOptionalView(source, R.id.ll_salesDetailsteamone, null);
    target.saleDetailsViewContainer = finder.castView(view, R.id.ll_salesDetailsteamone, "field 'saleDetailsViewContainer'");
    view = finder.findOptionalView(source, R.id.salesDetails_progressBarteamone, null);
    target.saleDetailsProgressBar = finder.castView(view, R.id.salesDetails_progressBarteamone, "field 'saleDetailsProgressBar'");
    view = finder.findOptionalView(source, R.id.totalNetAmountParentViewteamone, null);
    target.totalNetAmountParentView = view;
    view = finder.findOptionalView(source, R.id.collectionValueteamone, null);
    target.collectionValue = finder.castView(view, R.id.collectionValueteamone, "field 'collectionValue'");
    view = finder.findOptionalView(source, R.id.outSatandingValueteamone, null);
    target.outSatandingValue = finder.castView(view, R.id.outSatandingValueteamone, "field 'outSatandingValue'");
    view = finder.findOptionalView(source, R.id.salesCollectionmonthtextviewteamone, null);
    target.salesCollectionMonthTextview = finder.castView(view, R.id.salesCollectionmonthtextviewteamone, "field 'salesCollectionMonthTextview'");
    view = finder.findOptionalView(source, R.id.salesDetailsProductWiseCardView, null);
    target.saleProductDetailsCardView = finder.castView(view, R.id.salesDetailsProductWiseCardView, "field 'saleProductDetailsCardView'");
    view = finder.findOptionalView(source, R.id.productHeaderForSelf, null);
    target.productHeaderView = view;
    view = finder.findOptionalView(source, R.id.emptyTextProducHeaderForSelf, null);
    target.emptyTextForProduct = finder.castView(view, R.id.emptyTextProducHeaderForSelf, "field 'emptyTextForProduct'");
    view = finder.findOptionalView(source, R.id.tvSalesDetailsProductWise, null);
    target.tvSalesProductwiseHeader = finder.castView(view, R.id.tvSalesDetailsProductWise, "field 'tvSalesProductwiseHeader'");
    view = finder.findOptionalView(source, R.id.saleproductwiseMonthTextview, null);
    target.tvSalesProductWiseMonthValue = finder.castView(view, R.id.saleproductwiseMonthTextview, "field 'tvSalesProductWiseMonthValue'");
    view = finder.findOptionalView(source, R.id.ll_salesDetails_product_wise, null);
    target.saleDetailsProductWiseViewContainer = finder.castView(view, R.id.ll_salesDetails_product_wise, "field 'saleDetailsProductWiseViewContainer'");
    view = finder.findOptionalView(source, R.id.salesDetailsProductWise_progressBar, null);
    target.saleDetailsProductWiseProgressBar = finder.castView(view, R.id.salesDetailsProductWise_progressBar, "field 'saleDetailsProductWiseProgressBar'");
  }

  /**
   * Sets every field filled by bind back to null, so the fragment keeps no reference to views of a
   * destroyed layout. Dereferencing any of them before the next bind throws NullPointerException.
   */
  @Override
  public void unbind(T target) {
    target.doctorMissedProgressBar = null;
    target.doctorCallAverageProgressBar = null;
    target.doctorChemistCallAverageProgressBar = null;
    target.doctorDCRProgressBar = null;
    target.doctorTPProgressBar = null;
    target.doctorMissedTxt = null;
    target.doctorCallAverageTxt = null;
    target.chemistCallAverageTxt = null;
    target.retryParentLayout = null;
    target.retry = null;
    target.dcrTotalCount = null;
    target.dcrEmptyState = null;
    target.tpTotalCount = null;
    target.tpEmptyState = null;
    target.saleDetailsCardView = null;
    target.tvSalesDetailsHeader = null;
    target.tvSalesDetailsMonthValue = null;
    target.saleDetailsViewContainer = null;
    target.saleDetailsProgressBar = null;
    target.totalNetAmountParentView = null;
    target.collectionValue = null;
    target.outSatandingValue = null;
    target.salesCollectionMonthTextview = null;
    target.saleProductDetailsCardView = null;
    target.productHeaderView = null;
    target.emptyTextForProduct = null;
    target.tvSalesProductwiseHeader = null;
    target.tvSalesProductWiseMonthValue = null;
    target.saleDetailsProductWiseViewContainer = null;
    target.saleDetailsProductWiseProgressBar = null;
  }
}
