package com.belvotec.pevonia.dcr.doctorVisit;

import android.content.Intent;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.belvotec.pevonia.R;
import com.belvotec.pevonia.db.DCRDetailedProductsRepository;
import com.belvotec.pevonia.models.DCRDetailedProducts;
import com.belvotec.pevonia.models.DCRDoctorVisit;
import com.belvotec.pevonia.preference.PreferenceUtils;
import com.belvotec.pevonia.utils.PrivilegeUtil;
import java.util.ArrayList;
import java.util.List;

/**
 * Adapter class for the RecyclerView on {@link AddDoctorVisitDetailsListActivity}
 *
 */
class DoctorComponentsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    AddDoctorVisitDetailsListActivity mContext;
    PrivilegeUtil privilegeUtil;
    List<DCRDoctorVisit> mDoctorDetailsDisplayOrderList;
    List<DCRDetailedProducts> dcrDetailedProducts;
    /**
     * Single container reused for every expand; it may be attached to only one parent at a time.
     */
    LinearLayout detailedExpandLI;
    /**
     * True while detailedExpandLI is attached and showing every product.
     */
    boolean detailedProductExpandFlag;
    /**
     * Becomes true once skip is pressed and changes how the empty state is drawn on later binds.
     */
    boolean isFromSkip = false;

    /**
     * Method binds the required data who have implemented detailed products component while preparing visit details
     * @param holder ViewHolder
     * @param position position of the item
     */
    private void onBindDetailedProducts(final RecyclerView.ViewHolder holder, final int position) {

        // Products are fetched for every bind, and the row is laid out only when the result
        // arrives.
        DCRDetailedProductsRepository dcrDetailedProductsRepository = new DCRDetailedProductsRepository(mContext);
        dcrDetailedProductsRepository.SetDCRDetailedProductsCB(new DCRDetailedProductsRepository.GetDCRDetailedProductsCB() {
            @Override
            public void getDCRDetailedProductsSuccessCB(List<DCRDetailedProducts> dcrDetailedProductsList) {
                // Kept in a field so the card click listener can build the expanded list from the
                // same products later.
                dcrDetailedProducts = new ArrayList<>(dcrDetailedProductsList);
                if (dcrDetailedProducts != null && dcrDetailedProducts.size() > 0) {
                    ((DetailedProductsChemist) holder).product_tv.setBackgroundResource(R.drawable.circle);
                    ((DetailedProductsChemist) holder).productHeader.setVisibility(View.GONE);
                    ((DetailedProductsChemist) holder).productCardView.setVisibility(View.VISIBLE);
                    // The collapsed card shows only the first product; the rest appear only when
                    // the card is expanded.
                    String productName = dcrDetailedProducts.get(0).getProduct_Name();
                    // Empty status and remarks are replaced on the model object itself, so the
                    // expanded list later shows the same not-available text.
                    if (TextUtils.isEmpty(dcrDetailedProducts.get(0).getBusinessStatusName())) {
                        dcrDetailedProducts.get(0).setBusinessStatusName(mContext.getResources().getString(R.string.not_available_text));
                    }
                    if (TextUtils.isEmpty(dcrDetailedProducts.get(0).getBusiness_Status_Remarks())) {
                        dcrDetailedProducts.get(0).setBusiness_Status_Remarks(mContext.getResources().getString(R.string.not_available_text));
                    }
                    ((DetailedProductsChemist) holder).detailedproduct_businessStatus.setText(dcrDetailedProducts.get(0).getBusinessStatusName());
                    // A potential of -1.0 means none was entered and is shown as not-available
                    // text. Any other value, 0 included, is printed as a number.
                    if (dcrDetailedProducts.get(0).getBusinessPotential() != -1.0)
                        ((DetailedProductsChemist) holder).detailedproduct_businesspotential.setText(String.valueOf(dcrDetailedProducts.get(0).getBusinessPotential()));
                    else
                        ((DetailedProductsChemist) holder).detailedproduct_businesspotential.setText(mContext.getResources().getString(R.string.not_available_text));
                    ((DetailedProductsChemist) holder).detailedproduct_businessremarks.setText(dcrDetailedProducts.get(0).getBusiness_Status_Remarks());
                    ((DetailedProductsChemist) holder).detailedproduct_name.setText(productName);
                    ((DetailedProductsChemist) holder).detailedproduct_businessStatus.setVisibility(View.VISIBLE);
                    ((DetailedProductsChemist) holder).detailedproduct_businesspotential.setVisibility(View.VISIBLE);
                    ((DetailedProductsChemist) holder).detailedproduct_businessremarks.setVisibility(View.VISIBLE);

                    // With a single product there is nothing more to show, so the expand hint and
                    // icon are hidden. The card click returns early for the same reason.
                    if (dcrDetailedProducts.size() == 1) {
                        ((DetailedProductsChemist) holder).more_detailed.setVisibility(View.GONE);
                        ((DetailedProductsChemist) holder).expand_detailedproduct.setVisibility(View.GONE);
                    } else {
                        ((DetailedProductsChemist) holder).more_detailed.setVisibility(View.VISIBLE);
                        ((DetailedProductsChemist) holder).expand_detailedproduct.setVisibility(View.VISIBLE);
                    }
                    ((DetailedProductsChemist) holder).productCardView.getViewTreeObserver()
                            .addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                                @Override
                                public void onGlobalLayout() {
                                    // Runs after layout, once the card has its real height. The
                                    // side line is stretched to match, e.g. a 240 px card gives a
                                    // 240 px line.
                                    int height = ((DetailedProductsChemist) holder).productCardView.getHeight();
                                    ((DetailedProductsChemist) holder).product_line.getLayoutParams().height = height;
                                    ((DetailedProductsChemist) holder).product_line.requestLayout();
                                }
                            });

                } else {
                    if (isFromSkip == false) {
                        // Requires position of at least 1: the detailed products row is never the
                        // first component, because its header state depends on the component shown
                        // before it.
                        String previousDoctorComponentName = mDoctorDetailsDisplayOrderList.get(position - 1).getComponentName();

                        // Accompanist and digital assets rows are passed over; the action buttons
                        // follow the component two places back, so position must be at least 2
                        // here.
                        if (previousDoctorComponentName.equalsIgnoreCase("DOCTOR_ACCOMPANIST")) {
                            String previousPreviousDoctorComponentName = mDoctorDetailsDisplayOrderList.get(position - 2).getComponentName();
                            boolean isOnedOfPreviousPreviousPositionsHavingDataOrNot = mContext.previousPositionHavingDataOrNot(previousPreviousDoctorComponentName);
                            if (isOnedOfPreviousPreviousPositionsHavingDataOrNot) {
                                ((DetailedProductsChemist) holder).productActionButtons.setVisibility(View.VISIBLE);
                                ((DetailedProductsChemist) holder).productHeader.setVisibility(View.VISIBLE);
                                ((DetailedProductsChemist) holder).product_tv.setBackgroundResource(R.drawable.circle);
                            } else {
                                ((DetailedProductsChemist) holder).productActionButtons.setVisibility(View.GONE);
                                ((DetailedProductsChemist) holder).productHeader.setVisibility(View.VISIBLE);
                            }
                        } else if (previousDoctorComponentName.equalsIgnoreCase("DIGITAL_ASSETS")) {
                            String previousPreviousDoctorComponentName = mDoctorDetailsDisplayOrderList.get(position - 2).getComponentName();
                            boolean isOnedOfPreviousPreviousPositionsHavingDataOrNot = mContext.previousPositionHavingDataOrNot(previousPreviousDoctorComponentName);
                            if (isOnedOfPreviousPreviousPositionsHavingDataOrNot) {
                                ((DetailedProductsChemist) holder).productActionButtons.setVisibility(View.VISIBLE);
                                ((DetailedProductsChemist) holder).productHeader.setVisibility(View.VISIBLE);
                                ((DetailedProductsChemist) holder).product_tv.setBackgroundResource(R.drawable.circle);
                            } else {
                                ((DetailedProductsChemist) holder).productActionButtons.setVisibility(View.GONE);
                                ((DetailedProductsChemist) holder).productHeader.setVisibility(View.VISIBLE);
                            }

                        } else {
                            boolean isOnedOfPreviousPositionsHavingDataOrNot = mContext.previousPositionHavingDataOrNot(previousDoctorComponentName);
                            if (isOnedOfPreviousPositionsHavingDataOrNot) {
                                ((DetailedProductsChemist) holder).productActionButtons.setVisibility(View.VISIBLE);
                                ((DetailedProductsChemist) holder).productHeader.setVisibility(View.VISIBLE);
                                ((DetailedProductsChemist) holder).product_tv.setBackgroundResource(R.drawable.circle);
                            } else {
                                ((DetailedProductsChemist) holder).productActionButtons.setVisibility(View.GONE);
                                ((DetailedProductsChemist) holder).productHeader.setVisibility(View.VISIBLE);
                            }
                        }

						/* if productDetailed mandatory is greater than 0 hide skip button */
                        if (Integer.valueOf(privilegeUtil.GetPrivilegeValue(PrivilegeUtil.Previlage.DCR_DETAILING_MANDATORY_NUMBER.name())) > 0) {
                            ((DetailedProductsChemist) holder).productSkip.setVisibility(View.GONE);
                        }
                    } else {
                        ((DetailedProductsChemist) holder).productActionButtons.setVisibility(View.VISIBLE);
                        ((DetailedProductsChemist) holder).productHeader.setVisibility(View.VISIBLE);
                        ((DetailedProductsChemist) holder).product_tv.setBackgroundResource(R.drawable.circle);
                        /* if productDetailed mandatory is greater than 0 hide skip button */
                        if (Integer.valueOf(privilegeUtil.GetPrivilegeValue(PrivilegeUtil.Previlage.DCR_DETAILING_MANDATORY_NUMBER.name())) > 0) {
                            ((DetailedProductsChemist) holder).productSkip.setVisibility(View.GONE);
                        }
                    }

                    ((DetailedProductsChemist) holder).productHeader.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            // With no products the line follows the header instead, because the
                            // card is hidden below.
                            int height = ((DetailedProductsChemist) holder).productHeader.getHeight();
                            ((DetailedProductsChemist) holder).product_line.getLayoutParams().height = height;
                            ((DetailedProductsChemist) holder).product_line.requestLayout();
                        }
                    });
                    ((DetailedProductsChemist) holder).productCardView.setVisibility(View.GONE);
                }
            }

            @Override
            public void getDCRDetailedProductsFailureCB(String errorMessage) {

            }
        });
        // The callback is registered first so the result of this lookup, keyed by the stored DCR
        // id and visit id, reaches it.
        dcrDetailedProductsRepository.GetDCRDetailedProductsBasedOnDCRIdAndVisitId(PreferenceUtils.getDCRId(mContext), PreferenceUtils.getDoctorVisitId(mContext), false);

        ((DetailedProductsChemist) holder).productAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent productIntent = new Intent(mContext, AddProductsActivity.class);
                // The extra tells AddProductsActivity it was opened from the doctor detailed
                // products row.
                productIntent.putExtra("IS_FROM_DOCTOR_DETAILED_PRODUCT", true);
                mContext.startActivity(productIntent);
            }
        });

        ((DetailedProductsChemist) holder).detailed_cv_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent pintent = new Intent(mContext, AddProductsActivity.class);
                pintent.putExtra("isAddMore", true);
                ((DetailedProductsChemist) holder).detailed_first_ll.setVisibility(View.VISIBLE);
                // detailedExpandLI is one container shared by the adapter. It is emptied and
                // detached before leaving so the next expand can add it again, since a view that
                // still has a parent cannot be added to another.
                detailedExpandLI.removeAllViews();
                ((DetailedProductsChemist) holder).detailed_details_ll.removeView(detailedExpandLI);
                detailedProductExpandFlag = false;
                mContext.startActivity(pintent);
            }
        });
        ((DetailedProductsChemist) holder).detailed_modify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent eintent = new Intent(mContext, AddProductsActivity.class);
                eintent.putExtra("isModify", true);
                ((DetailedProductsChemist) holder).detailed_first_ll.setVisibility(View.VISIBLE);
                // Collapses the expanded list before leaving, as adding more does, so the row
                // comes back collapsed.
                detailedExpandLI.removeAllViews();
                ((DetailedProductsChemist) holder).detailed_details_ll.removeView(detailedExpandLI);
                detailedProductExpandFlag = false;
                mContext.startActivity(eintent);
            }
        });

        ((DetailedProductsChemist) holder).productCardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (dcrDetailedProducts.size() == 1)
                    return;

                // The flag toggles between building the expanded list and tearing it down. It is
                // adapter-wide, so it describes the one shared container, not each row.
                if (!detailedProductExpandFlag) {

                    detailedExpandLI.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT
                            , ViewGroup.LayoutParams.WRAP_CONTENT));
                    detailedExpandLI.setOrientation(LinearLayout.VERTICAL);
                    int i = 0;
                    TextView[] detailedproduct_details = new TextView[dcrDetailedProducts.size()];
                    View[] detailedline = new View[dcrDetailedProducts.size()];
                    for (DCRDetailedProducts details : dcrDetailedProducts) {

                        TextView productName = new TextView(mContext);
                        productName.setText(details.getProduct_Name());
                        productName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                        productName.setTypeface(productName.getTypeface(), Typeface.BOLD);
                        // Padding values are raw pixels, while text sizes are in sp.
                        productName.setPadding(0, 12, 0, 0);
                        detailedExpandLI.addView(productName);
                        detailedproduct_details[i] = productName;
                        if (TextUtils.isEmpty(details.getBusinessStatusName())) {
                            // Fills gaps the same way as the first card, so all products read
                            // alike.
                            details.setBusinessStatusName(mContext.getResources().getString(R.string.not_available_text));
                        }
                        if (TextUtils.isEmpty(details.getBusiness_Status_Remarks())) {
                            details.setBusiness_Status_Remarks(mContext.getResources().getString(R.string.not_available_text));
                        }

                        TextView businessStatus = new TextView(mContext);
                        businessStatus.setText("Business Status");
                        businessStatus.setPadding(0, 12, 0, 0);
                        detailedExpandLI.addView(businessStatus);
                        detailedproduct_details[i] = businessStatus;
                        TextView businessStatusName = new TextView(mContext);
                        businessStatusName.setText(details.getBusinessStatusName());
                        businessStatusName.setPadding(15, 12, 0, 0);
                        detailedExpandLI.addView(businessStatusName);
                        detailedproduct_details[i] = businessStatusName;
                        TextView businessPotential = new TextView(mContext);
                        businessPotential.setText("Business Potential");
                        businessPotential.setPadding(0, 12, 0, 0);
                        detailedExpandLI.addView(businessPotential);
                        detailedproduct_details[i] = businessPotential;
                        TextView businessPotentialValue = new TextView(mContext);
                        if (details.getBusinessPotential() != -1.0)
                            businessPotentialValue.setText(String.valueOf(details.getBusinessPotential()));
                        else
                            businessPotentialValue.setText(mContext.getResources().getString(R.string.not_available_text));
                        businessPotentialValue.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                        businessPotentialValue.setPadding(15, 12, 0, 0);
                        detailedExpandLI.addView(businessPotentialValue);
                        detailedproduct_details[i] = businessPotentialValue;
                        TextView potentialRemark = new TextView(mContext);
                        potentialRemark.setText("Potential Remark");
                        potentialRemark.setPadding(0, 12, 0, 0);
                        detailedExpandLI.addView(potentialRemark);
                        detailedproduct_details[i] = potentialRemark;
                        TextView potentialRemarkValue = new TextView(mContext);
                        potentialRemarkValue.setText(details.getBusiness_Status_Remarks());
                        potentialRemarkValue.setPadding(15, 12, 0, 0);
                        detailedExpandLI.addView(potentialRemarkValue);
                        detailedproduct_details[i] = potentialRemarkValue;

                        i++;

                    }
                    ((DetailedProductsChemist) holder).detailed_details_ll.addView(detailedExpandLI);
                    ((DetailedProductsChemist) holder).more_detailed.setVisibility(View.GONE);
                    ((DetailedProductsChemist) holder).detailed_first_ll.setVisibility(View.GONE);
                    ((DetailedProductsChemist) holder).expand_detailedproduct.setImageResource(R.mipmap.ic_expand_less_black_24dp);
                    detailedProductExpandFlag = true;

                } else {

                    ((DetailedProductsChemist) holder).more_detailed.setVisibility(View.VISIBLE);
                    ((DetailedProductsChemist) holder).detailed_first_ll.setVisibility(View.VISIBLE);
                    ((DetailedProductsChemist) holder).expand_detailedproduct.setImageResource(R.mipmap.ic_expand_more_black_24dp);
                    // Clearing and detaching restores the collapsed state so the next expand
                    // builds the list afresh, without duplicate rows.
                    detailedExpandLI.removeAllViews();
                    ((DetailedProductsChemist) holder).detailed_details_ll.removeView(detailedExpandLI);
                    detailedProductExpandFlag = false;
                }

            }
        });

        ((DetailedProductsChemist) holder).productSkip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Set before the activity moves on, so when this row is bound again its action
                // buttons show no matter what the earlier components hold. The flag is shared by
                // the whole adapter.
                isFromSkip = true;
                // Hands the activity this row's position so it can reveal the component that
                // follows.
                mContext.onBindNextItemOptions(position);
            }
        });
    }

}
