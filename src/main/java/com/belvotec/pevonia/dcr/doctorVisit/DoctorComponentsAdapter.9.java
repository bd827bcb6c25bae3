package com.belvotec.pevonia.dcr.doctorVisit;

import android.content.Intent;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.belvotec.pevonia.R;
import com.belvotec.pevonia.db.DCRAttendanceDoctorVisitRepository;
import com.belvotec.pevonia.db.DCRSampleProductsRepository;
import com.belvotec.pevonia.models.DCRDoctorVisit;
import com.belvotec.pevonia.models.DCRSampleProducts;
import com.belvotec.pevonia.models.SampleProducts;
import com.belvotec.pevonia.preference.PreferenceUtils;
import java.util.ArrayList;
import java.util.List;

/**
 * This adapter drives the step-by-step visit detail rows. Each row's controls depend on what the
 * earlier rows hold.
 */
class DoctorComponentsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * This is replaced by each load callback and read by the click handlers, so it always holds
     * the last loaded result.
     */
    List<DCRSampleProducts> dcrSampleProductsList;
    AddDoctorVisitDetailsListActivity mContext;
    boolean isFromDCRAttendanceDoctor;
    List<DCRDoctorVisit> mDoctorDetailsDisplayOrderList;
    /**
     * This is true while the samples card shows every product.
     */
    boolean samplesExpandFlag;
    LinearLayout samplesExpandLl;
    /**
     * This is true once a row has been skipped. It lets the empty samples row show its buttons
     * regardless of the row before.
     */
    boolean isFromSkip = false;
    private DCRAttendanceDoctorVisitRepository attendanceDoctorVisitRepository;

    /**
     * This binds the samples row of the visit details list. Saved samples are loaded for the DCR
     * and visit ids held in preferences. The source is the attendance repository when
     * isFromDCRAttendanceDoctor is set, and the sample products repository otherwise.
     */
    private void onBindSamplesDetails(RecyclerView.ViewHolder viewHolder, final int position) {

        final SampleDetails holder = (SampleDetails) viewHolder;
        if (!isFromDCRAttendanceDoctor) {
            DCRSampleProductsRepository dcrSampleProductsRepository = new DCRSampleProductsRepository(mContext);
            dcrSampleProductsRepository.SetSampleProductsCB(new DCRSampleProductsRepository.GetSampleProductsCB() {
                @Override
                public void getSampleProductsSuccessCB(List<DCRSampleProducts> sampleProductsList) {
                    // The list is stored in the field so the click handlers below read the latest
                    // loaded samples, not the list seen at bind time.
                    dcrSampleProductsList = new ArrayList<>(sampleProductsList);
                    if (dcrSampleProductsList != null && dcrSampleProductsList.size() > 0) {
                        holder.samples_header.setVisibility(View.GONE);
                        holder.samples_details_cv.setVisibility(View.VISIBLE);
                        holder.samples_tv.setBackgroundResource(R.drawable.circle);
                        holder.samples_action_buttons.setVisibility(View.VISIBLE);
                        // Collapsed, only the first product is shown. A product with batches gets
                        // one line per batch, for example "A1 | 3 units\nA2 | 2 units\n". Without
                        // batches, the bare quantity is shown.
                        if (dcrSampleProductsList.get(0).getProducbatchlist() != null && dcrSampleProductsList.get(0).getProducbatchlist().size() > 0) {
                            holder.samples_name.setText(dcrSampleProductsList.get(0).getProduct_Name());
                            StringBuilder batch = new StringBuilder();
                            for (DCRSampleProducts bl : dcrSampleProductsList.get(0).getProducbatchlist()) {
                                batch.append(bl.getBatch_Number() + " | " + bl.getQuantity_Provided() + " units" + "\n");
                            }
                            holder.samples_quantity.setText(batch.toString());
                        } else {
                            holder.samples_name.setText(dcrSampleProductsList.get(0).getProduct_Name());
                            holder.samples_quantity.setText(String.valueOf(dcrSampleProductsList.get(0).getQuantity_Provided()));
                        }
                        // With one product there is nothing to expand, so the more and expand
                        // controls are hidden. The card click returns early in the same case.
                        if (dcrSampleProductsList.size() == 1) {
                            holder.more_samples.setVisibility(View.GONE);
                            holder.expand_samples.setVisibility(View.GONE);
                        }
                        // The connector line is sized to the card after layout, because the height
                        // is 0 before then. The listener is not removed, so it runs again on each
                        // later layout pass.
                        holder.samples_details_cv.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                            @Override
                            public void onGlobalLayout() {
                                int height = holder.samples_details_cv.getHeight();
                                holder.samples_line.getLayoutParams().height = height;
                                holder.samples_line.requestLayout();
                            }
                        });
                    } else {

                        // This path is reached only when the visit has no samples, so the details
                        // card is hidden and the header is shown instead.
                        if (!isFromSkip) {
                            // When no samples are saved, the action buttons follow the row before
                            // this one. This needs position >= 1, or position >= 2 when that row
                            // is DOCTOR_ACCOMPANIST or DIGITAL_ASSETS.
                            DCRDoctorVisit dcrDoctorVisit = mDoctorDetailsDisplayOrderList.get(position - 1);
                            // Accompanist and digital asset rows do not decide visibility here.
                            // The check uses the row two places back, so those rows can be passed
                            // over without blocking samples.
                            if (dcrDoctorVisit.getComponentName().equalsIgnoreCase("DOCTOR_ACCOMPANIST")) {
                                dcrDoctorVisit = mDoctorDetailsDisplayOrderList.get(position - 2);
                                if (mContext.previousPositionHavingDataOrNot(dcrDoctorVisit.getComponentName())) {
                                    holder.samples_action_buttons.setVisibility(View.VISIBLE);
                                    holder.samples_header.setVisibility(View.VISIBLE);
                                    holder.samples_tv.setBackgroundResource(R.drawable.circle);
                                } else {
                                    holder.samples_action_buttons.setVisibility(View.GONE);
                                    holder.samples_header.setVisibility(View.VISIBLE);
                                }
                            } else if (dcrDoctorVisit.getComponentName().equalsIgnoreCase("DIGITAL_ASSETS")) {
                                dcrDoctorVisit = mDoctorDetailsDisplayOrderList.get(position - 2);
                                if (mContext.previousPositionHavingDataOrNot(dcrDoctorVisit.getComponentName())) {
                                    holder.samples_action_buttons.setVisibility(View.VISIBLE);
                                    holder.samples_header.setVisibility(View.VISIBLE);
                                    holder.samples_tv.setBackgroundResource(R.drawable.circle);
                                } else {
                                    holder.samples_action_buttons.setVisibility(View.GONE);
                                    holder.samples_header.setVisibility(View.VISIBLE);
                                }
                            } else {
                                if (mContext.previousPositionHavingDataOrNot(dcrDoctorVisit.getComponentName())) {
                                    holder.samples_action_buttons.setVisibility(View.VISIBLE);
                                    holder.samples_header.setVisibility(View.VISIBLE);
                                    holder.samples_tv.setBackgroundResource(R.drawable.circle);
                                } else {
                                    holder.samples_action_buttons.setVisibility(View.GONE);
                                    holder.samples_header.setVisibility(View.VISIBLE);
                                }
                            }
                        } else {
                            // After a skip, the buttons are always offered.
                            holder.samples_action_buttons.setVisibility(View.VISIBLE);
                            holder.samples_header.setVisibility(View.VISIBLE);
                            holder.samples_tv.setBackgroundResource(R.drawable.circle);
                        }
                        // The card is hidden after the header decisions, so only the header takes
                        // space while the list is empty.
                        holder.samples_details_cv.setVisibility(View.GONE);
                        // Same sizing as for the card, but measured against the header, which is
                        // the visible part when no samples exist.
                        holder.samples_header.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                            @Override
                            public void onGlobalLayout() {
                                int height = holder.samples_header.getHeight();
                                holder.samples_line.getLayoutParams().height = height;
                                holder.samples_line.requestLayout();
                            }
                        });

                        holder.sample_details_add.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The shared selection is cleared first so the add screen starts
                                // with nothing selected.
                                PreferenceUtils.setSelectedSamplesList(mContext, null);
                                Intent samplesActivityIntent = new Intent(mContext, AddSamplesActivity.class);
                                samplesActivityIntent.putExtra("KEY_SCREEN_MODE", "ADD");
                                mContext.startActivity(samplesActivityIntent);
                            }
                        });
                    }
                }

                // A failed load is ignored, so the card keeps whatever state it had before.
                @Override
                public void getSampleProductsFailureCB(String errorMessage) {

                }
            });

            // The callback is registered before the query is started, because the result is
            // delivered only to the callback set at that moment. The card is filled in later, when
            // the query finishes, not during this bind.
            String dcrId = PreferenceUtils.getDCRId(mContext);
            String visitId = PreferenceUtils.getDoctorVisitId(mContext);
            dcrSampleProductsRepository.GetDCRSampleProductsBasedOnDCRIdAndVisitId(dcrId, visitId);
        } else {
            // The attendance path builds the same layout from the attendance repository. Its only
            // difference is the extra intent flag on the add button.
            attendanceDoctorVisitRepository.setGetDoctorSample(new DCRAttendanceDoctorVisitRepository.GetDoctorSample() {

                @Override
                public void getDoctorSampleSuccess(List<DCRSampleProducts> doctorSamples) {
                    dcrSampleProductsList = new ArrayList<>(doctorSamples);
                    if (dcrSampleProductsList != null && dcrSampleProductsList.size() > 0) {
                        holder.samples_header.setVisibility(View.GONE);
                        holder.samples_details_cv.setVisibility(View.VISIBLE);
                        holder.samples_tv.setBackgroundResource(R.drawable.circle);
                        holder.samples_action_buttons.setVisibility(View.VISIBLE);
                        if (dcrSampleProductsList.get(0).getProducbatchlist() != null && dcrSampleProductsList.get(0).getProducbatchlist().size() > 0) {
                            holder.samples_name.setText(dcrSampleProductsList.get(0).getProduct_Name());
                            StringBuilder batch = new StringBuilder();
                            for (DCRSampleProducts bl : dcrSampleProductsList.get(0).getProducbatchlist()) {
                                batch.append(bl.getBatch_Number() + " | " + bl.getQuantity_Provided() + " units" + "\n");
                            }
                            holder.samples_quantity.setText(batch.toString());
                        } else {
                            holder.samples_name.setText(dcrSampleProductsList.get(0).getProduct_Name());
                            holder.samples_quantity.setText(String.valueOf(dcrSampleProductsList.get(0).getQuantity_Provided()));
                        }
                        if (dcrSampleProductsList.size() == 1) {
                            holder.more_samples.setVisibility(View.GONE);
                            holder.expand_samples.setVisibility(View.GONE);
                        }
                        holder.samples_details_cv.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                            @Override
                            public void onGlobalLayout() {
                                int height = holder.samples_details_cv.getHeight();
                                holder.samples_line.getLayoutParams().height = height;
                                holder.samples_line.requestLayout();
                            }
                        });
                    } else {

                        if (!isFromSkip) {

                            DCRDoctorVisit dcrDoctorVisit = mDoctorDetailsDisplayOrderList.get(position - 1);
                            if (dcrDoctorVisit.getComponentName().equalsIgnoreCase("DOCTOR_ACCOMPANIST")) {
                                dcrDoctorVisit = mDoctorDetailsDisplayOrderList.get(position - 2);
                                if (mContext.previousPositionHavingDataOrNot(dcrDoctorVisit.getComponentName())) {
                                    holder.samples_action_buttons.setVisibility(View.VISIBLE);
                                    holder.samples_header.setVisibility(View.VISIBLE);
                                    holder.samples_tv.setBackgroundResource(R.drawable.circle);
                                } else {
                                    holder.samples_action_buttons.setVisibility(View.GONE);
                                    holder.samples_header.setVisibility(View.VISIBLE);
                                }
                            } else if (dcrDoctorVisit.getComponentName().equalsIgnoreCase("DIGITAL_ASSETS")) {
                                dcrDoctorVisit = mDoctorDetailsDisplayOrderList.get(position - 2);
                                if (mContext.previousPositionHavingDataOrNot(dcrDoctorVisit.getComponentName())) {
                                    holder.samples_action_buttons.setVisibility(View.VISIBLE);
                                    holder.samples_header.setVisibility(View.VISIBLE);
                                    holder.samples_tv.setBackgroundResource(R.drawable.circle);
                                } else {
                                    holder.samples_action_buttons.setVisibility(View.GONE);
                                    holder.samples_header.setVisibility(View.VISIBLE);
                                }
                            } else {
                                if (mContext.previousPositionHavingDataOrNot(dcrDoctorVisit.getComponentName())) {
                                    holder.samples_action_buttons.setVisibility(View.VISIBLE);
                                    holder.samples_header.setVisibility(View.VISIBLE);
                                    holder.samples_tv.setBackgroundResource(R.drawable.circle);
                                } else {
                                    holder.samples_action_buttons.setVisibility(View.GONE);
                                    holder.samples_header.setVisibility(View.VISIBLE);
                                }
                            }
                        } else {
                            holder.samples_action_buttons.setVisibility(View.VISIBLE);
                            holder.samples_header.setVisibility(View.VISIBLE);
                            holder.samples_tv.setBackgroundResource(R.drawable.circle);
                        }
                        holder.samples_details_cv.setVisibility(View.GONE);
                        holder.samples_header.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                            @Override
                            public void onGlobalLayout() {
                                int height = holder.samples_header.getHeight();
                                holder.samples_line.getLayoutParams().height = height;
                                holder.samples_line.requestLayout();
                            }
                        });
                        holder.sample_details_add.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                PreferenceUtils.setSelectedSamplesList(mContext, null);
                                Intent samplesActivityIntent = new Intent(mContext, AddSamplesActivity.class);
                                // This flag, together with the mode, tells the add screen that the
                                // samples belong to an attendance doctor visit.
                                samplesActivityIntent.putExtra("IS_FROM_ATTENDANCE_DOCTOR_SAMPLE", true);
                                samplesActivityIntent.putExtra("KEY_SCREEN_MODE", "ADD");
                                mContext.startActivity(samplesActivityIntent);
                            }
                        });
                    }
                }

                @Override
                public void getDoctorSampleFailure(String errorMessage) {

                }
            });

            attendanceDoctorVisitRepository.getDCRAttendanceDoctorSampleBasedOn(PreferenceUtils.getDCRId(mContext),
                    PreferenceUtils.getDoctorVisitId(mContext));
        }

        holder.samples_details_cv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A single product was already shown in full when the card was bound.
                if (dcrSampleProductsList.size() == 1) {
                    return;
                }
                // The expanded state is held on the adapter, not on the holder, so it is shared by
                // whatever view is bound for samples.
                if (samplesExpandFlag == false) {
                    // Each expand rebuilds one name view and one value view per product from the
                    // list as it is at click time. Collapse discards them, so they are never
                    // doubled.
                    samplesExpandLl.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                    samplesExpandLl.setOrientation(LinearLayout.VERTICAL);
                    TextView textViews[] = new TextView[dcrSampleProductsList.size()];
                    int i = 0;
                    for (DCRSampleProducts products : dcrSampleProductsList) {
                        TextView tvName = new TextView(mContext);
                        TextView tvValue = new TextView(mContext);
                        if (products.getProducbatchlist() != null && products.getProducbatchlist().size() > 0) {
                            tvName.setText(products.getProduct_Name());
                            tvName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                            tvName.setTypeface(tvName.getTypeface(), Typeface.BOLD);
                            // Padding here is in pixels, not dp.
                            tvName.setPadding(0, 12, 0, 0);
                            StringBuilder batch = new StringBuilder();
                            for (DCRSampleProducts bl : products.getProducbatchlist()) {
                                batch.append(bl.getBatch_Number() + " | " + bl.getQuantity_Provided() + " units" + "\n");
                            }
                            tvValue.setText(batch);
                            tvValue.setPadding(0, 10, 0, 0);
                        } else {
                            tvName.setText(products.getProduct_Name());
                            tvName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                            tvName.setTypeface(tvName.getTypeface(), Typeface.BOLD);
                            tvName.setPadding(0, 12, 0, 0);
                            tvValue.setText(products.getQuantity_Provided() + " units");
                            tvValue.setPadding(0, 10, 0, 0);
                        }

                        samplesExpandLl.addView(tvName);
                        textViews[i] = tvName;
                        samplesExpandLl.addView(tvValue);
                        textViews[i] = tvValue;

                        i++;
                    }
                    holder.samples_details_ll.addView(samplesExpandLl);
                    holder.more_samples.setVisibility(View.GONE);
                    holder.samples_first_ll.setVisibility(View.GONE);
                    holder.expand_samples.setImageResource(R.mipmap.ic_expand_less_black_24dp);
                    samplesExpandFlag = true;
                } else {
                    holder.more_samples.setVisibility(View.VISIBLE);
                    holder.samples_first_ll.setVisibility(View.VISIBLE);
                    holder.expand_samples.setImageResource(R.mipmap.ic_expand_more_black_24dp);
                    samplesExpandLl.removeAllViews();
                    // The container is removed as well as emptied. addView fails if
                    // samplesExpandLl still has a parent, and the next expand adds it again.
                    holder.samples_details_ll.removeView(samplesExpandLl);
                    samplesExpandFlag = false;
                }
            }
        });

        // Outside attendance, modify sends every saved product, with its min and max counts, to
        // the quantity screen through preferences. For attendance, it opens the add screen with an
        // empty selection.
        holder.sample_modify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isFromDCRAttendanceDoctor) {
                    Intent editSamplesIntent = new Intent(mContext, AddSamplesQuantityActivity.class);
                    editSamplesIntent.putExtra("IS_FROM_CUSTOMER_SAMPLE_MODIFY", true);
                    List<SampleProducts> pList = new ArrayList<>();
                    for (DCRSampleProducts dcrProduct : dcrSampleProductsList) {
                        SampleProducts product = new SampleProducts();
                        product.setProduct_Name(dcrProduct.getProduct_Name());
                        product.setProduct_Code(dcrProduct.getProduct_Code());
                        product.setProduct_Id(dcrProduct.getProduct_Id());
                        product.setQuantity_Provided(dcrProduct.getQuantity_Provided());
                        product.setProduct_Type_Name(dcrProduct.getProduct_Type_Name());
                        product.setMin_Count(dcrProduct.getMin_Count());
                        product.setMax_Count(dcrProduct.getMax_Count());
                        product.setFlag(true);
                        // The stock handed to the edit screen adds back what this visit already
                        // gave, so the same units can be chosen again. For example, 8 in stock
                        // with 2 provided gives 10.
                        product.setCurrent_Stock(dcrProduct.getCurrent_Stock() + dcrProduct.getQuantity_Provided());
                        pList.add(product);
                    }
                    PreferenceUtils.setSelectedSamplesList(mContext, pList);
                    mContext.startActivity(editSamplesIntent);
                } else {
                    PreferenceUtils.setSelectedSamplesList(mContext, null);
                    Intent samplesActivityIntent = new Intent(mContext, AddSamplesActivity.class);
                    samplesActivityIntent.putExtra("IS_FROM_ATTENDANCE_DOCTOR_SAMPLE", true);
                    samplesActivityIntent.putExtra("KEY_SCREEN_MODE", "ADD");
                    mContext.startActivity(samplesActivityIntent);
                }
            }
        });

        holder.sample_details_skip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isFromSkip is set to true and nothing here sets it back. Every later
                // empty-samples bind then shows the buttons without checking the row before.
                isFromSkip = true;
                mContext.onBindNextItemOptions(position);
            }
        });

        // Add more passes the saved products, without min and max counts, so they arrive already
        // selected. When the list is empty, no list is written and the stored selection stays as
        // it was.
        holder.samples_cv_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isFromDCRAttendanceDoctor) {
                    Intent editSamplesIntent = new Intent(mContext, AddSamplesActivity.class);
                    editSamplesIntent.putExtra("IS_FROM_CUSTOMER_SAMPLE_ADD_MORE", true);
                    List<SampleProducts> pList;
                    if (dcrSampleProductsList != null && dcrSampleProductsList.size() > 0) {
                        pList = new ArrayList<>();
                        for (DCRSampleProducts dcrProduct : dcrSampleProductsList) {
                            SampleProducts product = new SampleProducts();
                            product.setProduct_Name(dcrProduct.getProduct_Name());
                            product.setProduct_Code(dcrProduct.getProduct_Code());
                            product.setProduct_Id(dcrProduct.getProduct_Id());
                            product.setQuantity_Provided(dcrProduct.getQuantity_Provided());
                            product.setProduct_Type_Name(dcrProduct.getProduct_Type_Name());
                            product.setFlag(true);
                            product.setCurrent_Stock(dcrProduct.getCurrent_Stock() + dcrProduct.getQuantity_Provided());
                            pList.add(product);
                        }
                        Log.d("SampleListSize Intent", pList.size() + "");
                        PreferenceUtils.setSelectedSamplesList(mContext, null);
                        PreferenceUtils.setSelectedSamplesList(mContext, pList);
                    }
                    editSamplesIntent.putExtra("KEY_SCREEN_MODE", "ADD");
                    mContext.startActivity(editSamplesIntent);
                } else {
                    PreferenceUtils.setSelectedSamplesList(mContext, null);
                    Intent samplesActivityIntent = new Intent(mContext, AddSamplesActivity.class);
                    samplesActivityIntent.putExtra("IS_FROM_ATTENDANCE_DOCTOR_SAMPLE", true);
                    samplesActivityIntent.putExtra("KEY_SCREEN_MODE", "ADD");
                    mContext.startActivity(samplesActivityIntent);
                }
            }
        });
    }
}
