package com.belvotec.pevonia.dcr.doctorVisit;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.belvotec.pevonia.R;
import com.belvotec.pevonia.db.DCRDoctorVisitAttachmentsRepository;
import com.belvotec.pevonia.db.OrderRepository;
import com.belvotec.pevonia.models.DCRDoctorVisit;
import com.belvotec.pevonia.models.OrderDetails;
import com.belvotec.pevonia.models.OrderHeader;
import com.belvotec.pevonia.preference.PreferenceUtils;
import com.belvotec.pevonia.utils.ConfigSettingsUtil;
import java.util.ArrayList;
import java.util.List;

class DoctorComponentsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    AddDoctorVisitDetailsListActivity mContext;
    List<DCRDoctorVisit> mDoctorDetailsDisplayOrderList;
    int mAttachmentFileCount = 0;

    DCRDoctorVisit dcrDoctorVisit;
    boolean isFromSkip = false;
    double mTotalPOBAmount = 0;
    List<OrderHeader> orderHeadersList;

    boolean pobExpandFlag;
    LinearLayout pobExpandLI;
    /**
     * Binds the POB card for one row. The card is filled in from the order-header query callback,
     * so its content appears only once the repository answers. Every cast assumes the holder at
     * this position is a POBDetails.
     */
    private void onBindPOBDetails(final RecyclerView.ViewHolder holder, final int position) {
        OrderRepository orderRepository = new OrderRepository(mContext);
        orderRepository.setGetOrderHeaders(new OrderRepository.GetOrderHeaders() {
            @Override
            public void GetOrderHeadersSuccess(List<OrderHeader> orderHeaders) {
                orderHeadersList = new ArrayList<>(orderHeaders);
                if(orderHeadersList!=null&&orderHeadersList.size()>0)
                {
                    ((POBDetails) holder).pob_order_tv.setBackgroundResource(R.drawable.circle);
                    ((POBDetails) holder).pob_samples_header.setVisibility(View.GONE);
                    ((POBDetails) holder).pobCardView.setVisibility(View.VISIBLE);
                    // The collapsed card shows only the first order header. The other headers
                    // appear only in the expanded list.
                    if (orderHeadersList.get(0).getStockiest_Name() != null)
                        ((POBDetails) holder).pob_samples_name.setText(orderHeadersList.get(0).getStockiest_Name());
                    else
                        ((POBDetails) holder).pob_samples_name.setText(mContext.getResources().getString(R.string.not_available_text));
                    if (orderHeadersList.get(0).getOrderdetails() != null && orderHeadersList.get(0).getOrderdetails().size() > 0) {
                        // The total is a shared field, so it is cleared before summing. Each line
                        // adds rate times quantity. For example, 12.5 × 4 plus 10 × 1 gives 60.0.
                        mTotalPOBAmount = 0;
                        for (OrderDetails pOBDetails : orderHeadersList.get(0).getOrderdetails()) {
                            mTotalPOBAmount += (pOBDetails.getProduct_Unit_Rate() * pOBDetails.getProduct_Qty());
                        }
                        ((POBDetails) holder).pob_samples_quantity.setText("Total Amount: " + String.valueOf(mTotalPOBAmount) + " | No of products: "+String.valueOf(orderHeadersList.get(0).getOrderdetails().size()));
                    } else {
                        ((POBDetails) holder).pob_samples_quantity.setText("POB: NA"  + "|No of products: NA");

                    }
                    // With exactly one header there is nothing more to show, so the expand
                    // controls are hidden. The expand click handler also returns early in this
                    // case.
                    if(orderHeadersList.size()==1)
                    {
                        ((POBDetails) holder).pob_more_samples.setVisibility(View.GONE);
                        ((POBDetails) holder).pobExpand.setVisibility(View.GONE);
                    }
                    ((POBDetails) holder).pobCardView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            int height = ((POBDetails) holder).pobCardView.getHeight();
                            ((POBDetails) holder).pobDivider.getLayoutParams().height = height;
                            ((POBDetails) holder).pobDivider.requestLayout();
                        }
                    });
                }
                else
                {
                    // isFromSkip is set only by the skip button, and nothing in this class sets it
                    // back to false. After one skip, every later bind shows the add actions
                    // without checking the previous step.
                    if (!isFromSkip) {
                        // The display list sits one step behind the adapter position, so this
                        // needs position of at least 1. It reads the entry shown just before the
                        // POB card. This local shadows the dcrDoctorVisit field, which the modify
                        // button still uses.
                        DCRDoctorVisit dcrDoctorVisit = mDoctorDetailsDisplayOrderList.get(position - 1);

                        // When the entry before is the accompanist or digital-assets step, the
                        // data check looks one step further back (position - 2). That requires
                        // position of at least 2.
                        if(dcrDoctorVisit.getComponentName().equalsIgnoreCase("DOCTOR_ACCOMPANIST")){
                            DCRDoctorVisit dcrDoctorVisitForAccompanis = mDoctorDetailsDisplayOrderList.get(position-2);
                            boolean dataAvailable = mContext.previousPositionHavingDataOrNot(dcrDoctorVisitForAccompanis.getComponentName());
                            if(dataAvailable){
                                ((POBDetails) holder).pob_samples_action_buttons.setVisibility(View.VISIBLE);
                                ((POBDetails) holder).pob_samples_header.setVisibility(View.VISIBLE);
                                ((POBDetails) holder).pob_order_tv.setBackgroundResource(R.drawable.circle);

                            }else {
                                ((POBDetails) holder).pob_samples_action_buttons.setVisibility(View.GONE);
                                ((POBDetails) holder).pob_samples_header.setVisibility(View.VISIBLE);
                            }
                        }
                        else if(dcrDoctorVisit.getComponentName().equalsIgnoreCase("DIGITAL_ASSETS")){
                            DCRDoctorVisit dcrDoctorVisitForDigitalAssets = mDoctorDetailsDisplayOrderList.get(position-2);
                            boolean dataAvailable = mContext.previousPositionHavingDataOrNot(dcrDoctorVisitForDigitalAssets.getComponentName());
                            if(dataAvailable){
                                ((POBDetails) holder).pob_samples_action_buttons.setVisibility(View.VISIBLE);
                                ((POBDetails) holder).pob_samples_header.setVisibility(View.VISIBLE);
                                ((POBDetails) holder).pob_order_tv.setBackgroundResource(R.drawable.circle);

                            }else {
                                ((POBDetails) holder).pob_samples_action_buttons.setVisibility(View.GONE);
                                ((POBDetails) holder).pob_samples_header.setVisibility(View.VISIBLE);
                            }
                        } else {
                            if(mContext.previousPositionHavingDataOrNot(dcrDoctorVisit.getComponentName())){
                                ((POBDetails) holder).pob_samples_action_buttons.setVisibility(View.VISIBLE);
                                ((POBDetails) holder).pob_samples_header.setVisibility(View.VISIBLE);
                                ((POBDetails) holder).pob_order_tv.setBackgroundResource(R.drawable.circle);
                            }else {
                                ((POBDetails) holder).pob_samples_action_buttons.setVisibility(View.GONE);
                                ((POBDetails) holder).pob_samples_header.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                    else{
                        ((POBDetails) holder).pob_samples_action_buttons.setVisibility(View.VISIBLE);
                        ((POBDetails) holder).pob_samples_header.setVisibility(View.VISIBLE);
                        ((POBDetails) holder).pob_order_tv.setBackgroundResource(R.drawable.circle);
                    }
                    ((POBDetails) holder).pob_sample_details_add.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent addPOS = new Intent(mContext, POBActivity.class);
                            // This passes the activity's selected visit, not the dcrDoctorVisit
                            // field used by the modify button.
                            addPOS.putExtra("DCRDoctorVisitObj", mContext.selectedDoctorVisitObject);
                            mContext.startActivity(addPOS);
                        }
                    });
                    ((POBDetails) holder).pob_samples_header.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            int height = ((POBDetails) holder).pob_samples_header.getHeight();
                            ((POBDetails) holder).pobDivider.getLayoutParams().height = height;
                            ((POBDetails) holder).pobDivider.requestLayout();
                        }
                    });

                }
            }

            @Override
            public void GetOrderHeadersFailure(String response) {

            }
        });
        // The callback is registered before the query runs, so the result has somewhere to go.
        orderRepository.getOrderHeadersFromDBWithDcrIdAndVisitId(PreferenceUtils.getDCRId(mContext),PreferenceUtils.getDoctorVisitId(mContext),"D");


        ((POBDetails) holder).pob_samples_cv_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent addPOS = new Intent(mContext, POBActivity.class);
                addPOS.putExtra("DCRDoctorVisitObj", mContext.selectedDoctorVisitObject);
                mContext.startActivity(addPOS);
            }
        });
        ((POBDetails) holder).pob_sample_modify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent addPOS = new Intent(mContext, POBModifyActivity.class);
                // This sends the dcrDoctorVisit field, not the local looked up while binding.
                addPOS.putExtra("DCRDoctorVisitObj", dcrDoctorVisit);
                mContext.startActivity(addPOS);
            }
        });
        ((POBDetails) holder).morepoddetails.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // orderHeadersList is set only by the query callback.
                if(orderHeadersList.size()==1)
                    return;
                // pobExpandFlag tracks whether the expanded list is attached. Both it and
                // pobExpandLI are fields, so every row that uses them shares one expand state.
                if (!pobExpandFlag) {
                    final TextView[] myTextViews;
                    pobExpandLI.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                    pobExpandLI.setOrientation(LinearLayout.VERTICAL);
                    myTextViews = new TextView[orderHeadersList.size()];
                    int myCount = 0;

                    for(OrderHeader orderHeader:orderHeadersList)
                    {
                        // The total is cleared for each header, so each line shows only that
                        // header's own amount.
                        mTotalPOBAmount = 0;
                        TextView pobSamplesName = new TextView(mContext);
                        if (orderHeader.getStockiest_Name() != null)
                            pobSamplesName.setText(orderHeader.getStockiest_Name());
                        else
                            pobSamplesName.setText(mContext.getResources().getString(R.string.not_available_text));
                        pobSamplesName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                        // Padding values are in pixels, while the text size above is in sp.
                        pobSamplesName.setPadding(0, 12, 0, 0);
                        pobExpandLI.addView(pobSamplesName);    // Add the TextView in loop
                        myTextViews[myCount] = pobSamplesName;
                        TextView pob_samples_quantity = new TextView(mContext);

                        if (orderHeader.getOrderdetails() != null && orderHeader.getOrderdetails().size() > 0) {
                            for (OrderDetails pOBDetails : orderHeader.getOrderdetails()) {
                                mTotalPOBAmount += (pOBDetails.getProduct_Unit_Rate() * pOBDetails.getProduct_Qty());
                            }
                            pob_samples_quantity.setText("Total Amount: " + String.valueOf(mTotalPOBAmount) + " | No of products: "+String.valueOf(orderHeader.getOrderdetails().size()));
                        } else {
                            pob_samples_quantity.setText("POB: NA"  + "|No of products: "  + "NA");
                        }
                        pob_samples_quantity.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                        pob_samples_quantity.setPadding(0, 10, 0, 0);
                        pobExpandLI.addView(pob_samples_quantity);      // Add the TextView in loop
                        myTextViews[myCount] = pob_samples_quantity;
                        myCount++;
                     }
                    ((POBDetails) holder).pobDetailsLI.addView(pobExpandLI);
                    ((POBDetails) holder).pob_more_samples.setVisibility(View.GONE);
                    ((POBDetails) holder).pob_samples_first_ll.setVisibility(View.GONE);
                    ((POBDetails) holder).pobExpand.setImageResource(R.mipmap.ic_expand_less_black_24dp);
                    pobExpandFlag = true;
                } else {
                    ((POBDetails) holder).pob_more_samples.setVisibility(View.VISIBLE);
                    ((POBDetails) holder).pob_samples_first_ll.setVisibility(View.VISIBLE);
                    ((POBDetails) holder).pobExpand.setImageResource(R.mipmap.ic_expand_more_black_24dp);
                    // The children are cleared so the next expand rebuilds the list without
                    // duplicates. The container is detached because adding a view that already has
                    // a parent throws IllegalStateException.
                    pobExpandLI.removeAllViews();
                    ((POBDetails) holder).pobDetailsLI.removeView(pobExpandLI);
                    pobExpandFlag = false;

                }

            }
        });

        ((POBDetails) holder).pob_sample_details_skip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                isFromSkip = true;
                // This hands control to the activity to show the next component after this
                // position.
                mContext.onBindNextItemOptions(position);

            }
        });

    }

    /**
     * Counts the stored attachments for the current DCR id and the visit id kept in preferences.
     */
    private int previousAttachmentCount() {
                DCRDoctorVisitAttachmentsRepository mRepository = new DCRDoctorVisitAttachmentsRepository(mContext);
        return mRepository.getDCRDoctorVisitAttachmentsCountsBasedOnId(PreferenceUtils.getDCRId(mContext),PreferenceUtils.getDCRChemistDayChemistVisitId(mContext));
    }

    /**
     * getting the attachment count from the config
     */
    private void getConfigAttachment(){
        // Integer.parseInt throws NumberFormatException if the config value is missing or not a
        // whole number.
        setConfigAttachmentFileCount(
                Integer.parseInt(
                        new ConfigSettingsUtil(mContext)
                                .GetConfigValue(ConfigSettingsUtil.Config.DCR_DOCTOR_ATTACHMENTS_FILES_COUNT.name())));
    }

    /**
     * @param attachmentFileCount set the attachment count
     */
    public void setConfigAttachmentFileCount(int attachmentFileCount) {
        // The value is stored as given, with no range check.
        mAttachmentFileCount = attachmentFileCount;
    }

    /**
     * @return get the attachmentFileCount
     */
    public int getConfigAttachmentFileCount(){
        return mAttachmentFileCount;
    }

}
