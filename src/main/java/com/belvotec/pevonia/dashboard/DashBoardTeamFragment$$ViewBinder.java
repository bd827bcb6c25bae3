/*
 * Connects the team dashboard fragment's package-private view fields to the views of its inflated
 * layout, and later clears them. bind looks up each id in the source through the Finder, casts the
 * result to the field's declared type and assigns it directly onto the fragment. unbind sets every
 * one of those fields back to null. The fragment calls ButterKnife.bind right after inflating its
 * layout, so these fields can be used from that point until unbind empties them again.
 */
package com.belvotec.pevonia.dashboard;

import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.ButterKnife;

import com.belvotec.pevonia.CustomFontTextView;
import com.belvotec.pevonia.R;

/**
 * Typed on DashBoardTeamFragment or a subclass so the assignments below can reach its
 * package-private fields. It has to stay in the same package as the fragment for that access to
 * compile.
 */
public class DashBoardTeamFragment$$ViewBinder<T extends DashBoardTeamFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup uses findOptionalView, so an id missing from the layout gives null instead of an
   * exception. The fragment calls methods on most of these fields without null checks, so in
   * practice each id must exist in the inflated layout. The source searched here is the fragment's
   * root view, which the fragment passes to ButterKnife.bind.
   */
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    // castView checks the found view against the field type. If the layout gives this id to a
    // different widget class, it throws an exception that names the field from the quoted
    // description. A null from the lookup passes through as null.
    target.doctorMissedProgressBar = (ProgressBar) finder.castView((View) finder.findOptionalView(source, R.id.doctor_missed_progressBar, null), R.id.doctor_missed_progressBar, "field 'doctorMissedProgressBar'");
    target.doctorCallAverageProgressBar = (ProgressBar) finder.castView((View) finder.findOptionalView(source, R.id.doctor_call_average_progressBar, null), R.id.doctor_call_average_progressBar, "field 'doctorCallAverageProgressBar'");
    target.doctorChemistCallAverageProgressBar = (ProgressBar) finder.castView((View) finder.findOptionalView(source, R.id.doctor_chemist_call_progressBar4, null), R.id.doctor_chemist_call_progressBar4, "field 'doctorChemistCallAverageProgressBar'");
    target.doctorDCRProgressBar = (ProgressBar) finder.castView((View) finder.findOptionalView(source, R.id.doctor_dcr_pending_progressBar4, null), R.id.doctor_dcr_pending_progressBar4, "field 'doctorDCRProgressBar'");
    target.doctorTPProgressBar = (ProgressBar) finder.castView((View) finder.findOptionalView(source, R.id.doctor_tp_pending_progressBar4, null), R.id.doctor_tp_pending_progressBar4, "field 'doctorTPProgressBar'");
    // The count and empty-state text views for pending DCR and TP approvals are bound in pairs.
    // Once a response arrives, the fragment shows the count and hides the empty-state text.
    target.dcrTotalCount = (CustomFontTextView) finder.castView((View) finder.findOptionalView(source, R.id.tv_dcr_pending_approval_count, null), R.id.tv_dcr_pending_approval_count, "field 'dcrTotalCount'");
    target.dcrEmptyState = (CustomFontTextView) finder.castView((View) finder.findOptionalView(source, R.id.tv_dcr_pending_count_empty_text, null), R.id.tv_dcr_pending_count_empty_text, "field 'dcrEmptyState'");
    target.tpTotalCount = (CustomFontTextView) finder.castView((View) finder.findOptionalView(source, R.id.tp_pending_approval_count, null), R.id.tp_pending_approval_count, "field 'tpTotalCount'");
    target.tpEmptyState = (CustomFontTextView) finder.castView((View) finder.findOptionalView(source, R.id.tp_pending_count_emptytext, null), R.id.tp_pending_count_emptytext, "field 'tpEmptyState'");
    target.doctorMissedTxt = (CustomFontTextView) finder.castView((View) finder.findOptionalView(source, R.id.tv_doctor_missed, null), R.id.tv_doctor_missed, "field 'doctorMissedTxt'");
    target.doctorCallAverageTxt = (CustomFontTextView) finder.castView((View) finder.findOptionalView(source, R.id.tv_doctor_call_average, null), R.id.tv_doctor_call_average, "field 'doctorCallAverageTxt'");
    target.chemistCallAverageTxt = (CustomFontTextView) finder.castView((View) finder.findOptionalView(source, R.id.tv_chemist_call_average, null), R.id.tv_chemist_call_average, "field 'chemistCallAverageTxt'");
    // Fields declared as plain View skip castView because no narrowing is needed. retryParentView
    // and retry drive the offline panel and its button.
    target.retryParentView = (View) finder.findOptionalView(source, R.id.retry_parent_layout, null);
    target.retry = (View) finder.findOptionalView(source, R.id.retry, null);
    // Bindings from here down cover the sales, collection and product-wise cards. Each of their
    // ids ends in ForTeam, so renaming one in the layout means changing the matching R.id
    // reference here as well.
    target.saleDetailsCardView = (CardView) finder.castView((View) finder.findOptionalView(source, R.id.salesDetailsCardViewForTeam, null), R.id.salesDetailsCardViewForTeam, "field 'saleDetailsCardView'");
    target.tvSalesDetailsHeader = (CustomFontTextView) finder.castView((View) finder.findOptionalView(source, R.id.tvsalesDetailsForTeam, null), R.id.tvsalesDetailsForTeam, "field 'tvSalesDetailsHeader'");
    target.tvSalesDetailsMonthValue = (CustomFontTextView) finder.castView((View) finder.findOptionalView(source, R.id.salesproductmonthtextviewForTeam, null), R.id.salesproductmonthtextviewForTeam, "field 'tvSalesDetailsMonthValue'");
    // The two LinearLayout containers receive rows that the fragment inflates at runtime. The
    // fragment clears them with removeAllViews before each rebind.
    target.saleDetailsViewContainer = (LinearLayout) finder.castView((View) finder.findOptionalView(source, R.id.ll_salesDetailsForTeam, null), R.id.ll_salesDetailsForTeam, "field 'saleDetailsViewContainer'");
    target.saleDetailsProgressBar = (ProgressBar) finder.castView((View) finder.findOptionalView(source, R.id.salesDetails_progressBarForTeam, null), R.id.salesDetails_progressBarForTeam, "field 'saleDetailsProgressBar'");
    target.totalNetAmountParentView = (View) finder.findOptionalView(source, R.id.totalNetAmountParentViewForTeam, null);
    target.collectionValue = (CustomFontTextView) finder.castView((View) finder.findOptionalView(source, R.id.collectionValuesForTeam, null), R.id.collectionValuesForTeam, "field 'collectionValue'");
    target.outSatandingValue = (CustomFontTextView) finder.castView((View) finder.findOptionalView(source, R.id.outStandingValuesForTeam, null), R.id.outStandingValuesForTeam, "field 'outSatandingValue'");
    target.salesCollectionMonthtextview = (CustomFontTextView) finder.castView((View) finder.findOptionalView(source, R.id.salesCollectionMonthtextviewForTeam, null), R.id.salesCollectionMonthtextviewForTeam, "field 'salesCollectionMonthtextview'");
    target.saleProductDetailsCardView = (CardView) finder.castView((View) finder.findOptionalView(source, R.id.salesDetailsProductWiseCardViewForTeam, null), R.id.salesDetailsProductWiseCardViewForTeam, "field 'saleProductDetailsCardView'");
    target.productHeaderView = (View) finder.findOptionalView(source, R.id.productHeaderForTeam, null);
    target.emptyTextForProduct = (CustomFontTextView) finder.castView((View) finder.findOptionalView(source, R.id.emptyTextProducHeaderForTeam, null), R.id.emptyTextProducHeaderForTeam, "field 'emptyTextForProduct'");
    target.tvSalesProductwiseHeader = (CustomFontTextView) finder.castView((View) finder.findOptionalView(source, R.id.tvSalesDetailsProductWiseForTeam, null), R.id.tvSalesDetailsProductWiseForTeam, "field 'tvSalesProductwiseHeader'");
    target.tvSalesProductWiseMonthValue = (CustomFontTextView) finder.castView((View) finder.findOptionalView(source, R.id.saleproductwiseMonthTextviewForTeam, null), R.id.saleproductwiseMonthTextviewForTeam, "field 'tvSalesProductWiseMonthValue'");
    target.saleDetailsProductWiseViewContainer = (LinearLayout) finder.castView((View) finder.findOptionalView(source, R.id.ll_salesDetails_product_wiseForTeam, null), R.id.ll_salesDetails_product_wiseForTeam, "field 'saleDetailsProductWiseViewContainer'");
    target.saleDetailsProductWiseProgressBar = (ProgressBar) finder.castView((View) finder.findOptionalView(source, R.id.salesDetailsProductWise_progressBarForTeam, null), R.id.salesDetailsProductWise_progressBarForTeam, "field 'saleDetailsProductWiseProgressBar'");
  }

  /**
   * Clears each field that bind assigned, in the same order, so the fragment no longer holds
   * references to the old view tree. Any fragment code that touches these fields after this call
   * meets null. Views the fragment finds itself with findViewById, such as the swipe layout and
   * the call-average text views, are not touched here.
   */
  @Override public void unbind(T target) {
    target.doctorMissedProgressBar = null;
    target.doctorCallAverageProgressBar = null;
    target.doctorChemistCallAverageProgressBar = null;
    target.doctorDCRProgressBar = null;
    target.doctorTPProgressBar = null;
    target.dcrTotalCount = null;
    target.dcrEmptyState = null;
    target.tpTotalCount = null;
    target.tpEmptyState = null;
    target.doctorMissedTxt = null;
    target.doctorCallAverageTxt = null;
    target.chemistCallAverageTxt = null;
    target.retryParentView = null;
    target.retry = null;
    target.saleDetailsCardView = null;
    target.tvSalesDetailsHeader = null;
    target.tvSalesDetailsMonthValue = null;
    target.saleDetailsViewContainer = null;
    target.saleDetailsProgressBar = null;
    target.totalNetAmountParentView = null;
    target.collectionValue = null;
    target.outSatandingValue = null;
    target.salesCollectionMonthtextview = null;
    target.saleProductDetailsCardView = null;
    target.productHeaderView = null;
    target.emptyTextForProduct = null;
    target.tvSalesProductwiseHeader = null;
    target.tvSalesProductWiseMonthValue = null;
    target.saleDetailsProductWiseViewContainer = null;
    target.saleDetailsProductWiseProgressBar = null;
  }
}
