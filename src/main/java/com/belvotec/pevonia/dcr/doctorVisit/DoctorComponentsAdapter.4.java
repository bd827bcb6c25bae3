package com.belvotec.pevonia.dcr.doctorVisit;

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
import com.belvotec.pevonia.models.DigitalAssets;

/**
 * Adapter for the doctor-visit detail screen. The part shown binds the digital-asset card from the
 * activity's digitalAssetsListForBindingData.
 */
class DoctorComponentsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The owning activity. It supplies the asset list and is the Context for views created on
     * expand.
     */
    AddDoctorVisitDetailsListActivity mContext;
    /**
     * A container that is built up on expand and detached on collapse. It is shared by all
     * holders.
     */
    LinearLayout digitalAssetExpandLI;
    boolean digitalAssetExpandFlag;

    /**
     * Fills the digital-asset card from the first list entry, then wires a click that expands the
     * card to list every asset or collapses it back.
     */
    private void onBindDigitalAssets(final RecyclerView.ViewHolder holder, int position) {
        if (mContext.digitalAssetsListForBindingData != null && mContext.digitalAssetsListForBindingData.size() > 0) {

            // The collapsed card shows only the first asset. Types 1 to 3 hide the page counters
            // and types 4 and 5 show them. Any other type leaves the name and counter views as
            // they were, which on a recycled holder may be another row's values.
            if (mContext.digitalAssetsListForBindingData.get(0).getDoc_Type() == 1) {
                // A null name leaves the previous text in place instead of clearing it.
                if (mContext.digitalAssetsListForBindingData.get(0).getDA_Name() != null)
                    ((DigitalAssetsDetails) holder).assetnamevalue.setText(mContext.digitalAssetsListForBindingData.get(0).getDA_Name() + " (Image) ");
                ((DigitalAssetsDetails) holder).assetviewedpage.setVisibility(View.GONE);
                ((DigitalAssetsDetails) holder).assetuniquepage.setVisibility(View.GONE);
            } else
                if (mContext.digitalAssetsListForBindingData.get(0).getDoc_Type() == 2) {
                if (mContext.digitalAssetsListForBindingData.get(0).getDA_Name() != null)
                    ((DigitalAssetsDetails) holder).assetnamevalue.setText(mContext.digitalAssetsListForBindingData.get(0).getDA_Name() + " (Video) ");
                ((DigitalAssetsDetails) holder).assetviewedpage.setVisibility(View.GONE);
                ((DigitalAssetsDetails) holder).assetuniquepage.setVisibility(View.GONE);
            } else if (mContext.digitalAssetsListForBindingData.get(0).getDoc_Type() == 3) {
                if (mContext.digitalAssetsListForBindingData.get(0).getDA_Name() != null)
                    ((DigitalAssetsDetails) holder).assetnamevalue.setText(mContext.digitalAssetsListForBindingData.get(0).getDA_Name() + " (Audio) ");
                ((DigitalAssetsDetails) holder).assetviewedpage.setVisibility(View.GONE);
                ((DigitalAssetsDetails) holder).assetuniquepage.setVisibility(View.GONE);
            } else if (mContext.digitalAssetsListForBindingData.get(0).getDoc_Type() == 4) {
                if (mContext.digitalAssetsListForBindingData.get(0).getDA_Name() != null)
                    ((DigitalAssetsDetails) holder).assetnamevalue.setText(mContext.digitalAssetsListForBindingData.get(0).getDA_Name() + " (Document) ");
                ((DigitalAssetsDetails) holder).assetviewedpage.setText("Viewed Pages: " + String.valueOf(mContext.digitalAssetsListForBindingData.get(0).getTotalViewedPage()));
                ((DigitalAssetsDetails) holder).assetuniquepage.setText("Unique pages: " + String.valueOf(mContext.digitalAssetsListForBindingData.get(0).getUniqueViewedPage()));
                ((DigitalAssetsDetails) holder).assetviewedpage.setVisibility(View.VISIBLE);
                ((DigitalAssetsDetails) holder).assetuniquepage.setVisibility(View.VISIBLE);
            } else if (mContext.digitalAssetsListForBindingData.get(0).getDoc_Type() == 5) {
                if (mContext.digitalAssetsListForBindingData.get(0).getDA_Name() != null)
                    ((DigitalAssetsDetails) holder).assetnamevalue.setText(mContext.digitalAssetsListForBindingData.get(0).getDA_Name() + " (HTML) ");
                ((DigitalAssetsDetails) holder).assetviewedpage.setText("Viewed Pages: " + String.valueOf(mContext.digitalAssetsListForBindingData.get(0).getTotalViewedPage()));
                ((DigitalAssetsDetails) holder).assetuniquepage.setText("Unique pages: " + String.valueOf(mContext.digitalAssetsListForBindingData.get(0).getUniqueViewedPage()));
                ((DigitalAssetsDetails) holder).assetviewedpage.setVisibility(View.VISIBLE);
                ((DigitalAssetsDetails) holder).assetuniquepage.setVisibility(View.VISIBLE);
            }
            // The duration is written for every asset type, including ones outside 1 to 5.
            final String time = AddDoctorVisitDetailsListActivity.timeConversion(mContext.digitalAssetsListForBindingData.get(0).getTotal_Duration_in_Seconds());

            ((DigitalAssetsDetails) holder).assetduration.setText("Duration: " + time);

            // The "more" indicator is only hidden here and never made visible in this path. With
            // several assets it depends on the layout's default or on the collapse branch below.
            if (mContext.digitalAssetsListForBindingData.size() == 1) {
                ((DigitalAssetsDetails) holder).more_digitalassets.setVisibility(View.GONE);
            }

            // Keep the side line as tall as the card
            ((DigitalAssetsDetails) holder).digitalAsset_cv.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

                // The card's height is only known after layout, so the side line is resized in the
                // layout callback rather than at bind time.
                @Override
                public void onGlobalLayout() {
                    int cardHeight = ((DigitalAssetsDetails) holder).digitalAsset_cv.getHeight();
                    ((DigitalAssetsDetails) holder).digital_line.getLayoutParams().height = cardHeight;
                    ((DigitalAssetsDetails) holder).digital_line.requestLayout();
                }


            });


        }
        ((DigitalAssetsDetails) holder).digitalAsset_cv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks toggle the expanded list only when the asset count is not exactly one.
                // With a single asset the collapsed card already shows everything, so the click
                // does nothing.
                if (mContext.digitalAssetsListForBindingData == null || mContext.digitalAssetsListForBindingData.size() != 1) {

                    // This flag lives on the adapter, not the holder, so every holder bound by
                    // this adapter shares one expanded/collapsed state.
                    if (!digitalAssetExpandFlag) {
                        digitalAssetExpandLI.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                        digitalAssetExpandLI.setOrientation(LinearLayout.VERTICAL);

                        TextView digitalAssetsNametv = null, daDurationTv = null, assetviewedpage, assetuniquepage;

                        // This has one slot per asset. Each branch overwrites the slot for the
                        // current index, so each slot ends up holding the last view added for that
                        // asset.
                        TextView[] textViews = new TextView[mContext.digitalAssetsListForBindingData.size()];

                        int index = 0;

                        for (DigitalAssets item : mContext.digitalAssetsListForBindingData) {

                            digitalAssetsNametv = new TextView(mContext);
                            daDurationTv = new TextView(mContext);
                            assetviewedpage = new TextView(mContext);
                            assetuniquepage = new TextView(mContext);
                            // Only types 1 to 5 produce rows. Any other type adds nothing, but
                            // index still advances.
                            if (item.getDoc_Type() == 1) {
                                // The name row is added only when a name exists. The duration row
                                // for the same asset is always added.
                                if (item.getDA_Name() != null) {
                                    digitalAssetsNametv.setText(item.getDA_Name() + " (Image) ");
                                    digitalAssetsNametv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                                    // Padding values are in pixels, while text sizes are in sp, so
                                    // spacing and text scale differently across screen densities.
                                    digitalAssetsNametv.setPadding(0, 12, 0, 0);
                                    // Passing the current typeface keeps its family and only adds
                                    // bold.
                                    digitalAssetsNametv.setTypeface(digitalAssetsNametv.getTypeface(), Typeface.BOLD);

                                    digitalAssetExpandLI.addView(digitalAssetsNametv);
                                    textViews[index] = digitalAssetsNametv;
                                }

                                // The duration is formatted by the activity's timeConversion from
                                // the asset's total seconds.
                                final String daduration = AddDoctorVisitDetailsListActivity.timeConversion(item.getTotal_Duration_in_Seconds());
                                Log.d("parm time",daduration);

                                daDurationTv.setText("Duration: " + daduration);
                                daDurationTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                                daDurationTv.setPadding(0, 10, 0, 0);

                                digitalAssetExpandLI.addView(daDurationTv);
                                textViews[index] = daDurationTv;

                            } else if (item.getDoc_Type() == 2) {
                                if (item.getDA_Name() != null) {
                                    digitalAssetsNametv.setText(item.getDA_Name() + " (Video) ");
                                    digitalAssetsNametv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                                    digitalAssetsNametv.setPadding(0, 12, 0, 0);
                                    digitalAssetsNametv.setTypeface(digitalAssetsNametv.getTypeface(), Typeface.BOLD);

                                    digitalAssetExpandLI.addView(digitalAssetsNametv);
                                    textViews[index] = digitalAssetsNametv;
                                }

                                final String daduration = AddDoctorVisitDetailsListActivity.timeConversion(item.getTotal_Duration_in_Seconds());
                                Log.d("parm time",daduration);
                                daDurationTv.setText("Duration: " + daduration);
                                daDurationTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                                daDurationTv.setPadding(0, 10, 0, 0);

                                digitalAssetExpandLI.addView(daDurationTv);
                                textViews[index] = daDurationTv;
                            } else if (item.getDoc_Type() == 3) {
                                if (item.getDA_Name() != null) {
                                    digitalAssetsNametv.setText(item.getDA_Name() + " (Audio) ");
                                    digitalAssetsNametv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                                    digitalAssetsNametv.setPadding(0, 12, 0, 0);
                                    digitalAssetsNametv.setTypeface(digitalAssetsNametv.getTypeface(), Typeface.BOLD);

                                    digitalAssetExpandLI.addView(digitalAssetsNametv);
                                    textViews[index] = digitalAssetsNametv;
                                }

                                final String daduration = AddDoctorVisitDetailsListActivity.timeConversion(item.getTotal_Duration_in_Seconds());
                                Log.d("parm time",daduration);
                                daDurationTv.setText("Duration: " + daduration);
                                daDurationTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                                daDurationTv.setPadding(0, 10, 0, 0);

                                digitalAssetExpandLI.addView(daDurationTv);
                                textViews[index] = daDurationTv;
                            } else if (item.getDoc_Type() == 4) {
                                if (item.getDA_Name() != null) {
                                    digitalAssetsNametv.setText(item.getDA_Name() + " (Document) ");
                                    digitalAssetsNametv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                                    digitalAssetsNametv.setPadding(0, 12, 0, 0);
                                    digitalAssetsNametv.setTypeface(digitalAssetsNametv.getTypeface(), Typeface.BOLD);

                                    digitalAssetExpandLI.addView(digitalAssetsNametv);
                                    textViews[index] = digitalAssetsNametv;
                                }

                                final String daduration = AddDoctorVisitDetailsListActivity.timeConversion(item.getTotal_Duration_in_Seconds());
                                Log.d("parm time",daduration);
                                daDurationTv.setText("Duration: " + daduration);
                                daDurationTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                                daDurationTv.setPadding(0, 10, 0, 0);

                                digitalAssetExpandLI.addView(daDurationTv);
                                textViews[index] = daDurationTv;
                                // Document and HTML assets, types 4 and 5, also get viewed-page
                                // and unique-page rows, in that order, after the duration row.
                                assetviewedpage.setText("Viewed Pages: " + String.valueOf(item.getTotalViewedPage()));
                                assetviewedpage.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                                assetviewedpage.setPadding(0, 10, 0, 0);
                                digitalAssetExpandLI.addView(assetviewedpage);
                                textViews[index] = assetviewedpage;

                                assetuniquepage.setText("Unique Pages: " + String.valueOf(item.getUniqueViewedPage()));
                                assetuniquepage.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                                assetuniquepage.setPadding(0, 10, 0, 0);
                                digitalAssetExpandLI.addView(assetuniquepage);
                                textViews[index] = assetuniquepage;

                            } else if (item.getDoc_Type() == 5) {
                                if (item.getDA_Name() != null) {
                                    digitalAssetsNametv.setText(item.getDA_Name() + " (HTML) ");
                                    digitalAssetsNametv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                                    digitalAssetsNametv.setPadding(0, 12, 0, 0);
                                    digitalAssetsNametv.setTypeface(digitalAssetsNametv.getTypeface(), Typeface.BOLD);
                                    digitalAssetExpandLI.addView(digitalAssetsNametv);
                                    textViews[index] = digitalAssetsNametv;
                                }

                                final String daduration = AddDoctorVisitDetailsListActivity.timeConversion(item.getTotal_Duration_in_Seconds());
                                Log.d("parm time",daduration);
                                daDurationTv.setText("Duration: " + daduration);
                                daDurationTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                                daDurationTv.setPadding(0, 10, 0, 0);
                                digitalAssetExpandLI.addView(daDurationTv);
                                textViews[index] = daDurationTv;

                                assetviewedpage.setText("Viewed Pages: " + String.valueOf(item.getTotalViewedPage()));
                                assetviewedpage.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                                assetviewedpage.setPadding(0, 10, 0, 0);
                                digitalAssetExpandLI.addView(assetviewedpage);
                                textViews[index] = assetviewedpage;

                                assetuniquepage.setText("Unique Pages: " + String.valueOf(item.getUniqueViewedPage()));
                                assetuniquepage.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                                assetuniquepage.setPadding(0, 10, 0, 0);
                                digitalAssetExpandLI.addView(assetuniquepage);
                                textViews[index] = assetuniquepage;
                            }

                            // The index advances once per asset, not once per row, so it stays
                            // within the array's length.
                            index++;
                        }

                        ((DigitalAssetsDetails) holder).digitalAsset_ll.addView(digitalAssetExpandLI);
                        ((DigitalAssetsDetails) holder).more_digitalassets.setVisibility(View.GONE);
                        ((DigitalAssetsDetails) holder).da_first_ll.setVisibility(View.GONE);
                        ((DigitalAssetsDetails) holder).digitalAsset_expand_imageview.setImageResource(R.mipmap.ic_expand_less_black_24dp);
                        // The flag is set only after the views are attached, so the next click
                        // takes the collapse branch.
                        digitalAssetExpandFlag = true;

                        ((DigitalAssetsDetails) holder).digitalAsset_cv.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

                            // Expanding adds rows and makes the card taller, so the side line is
                            // matched to the new height after the next layout pass.
                            @Override
                            public void onGlobalLayout() {
                                int cardHeight = ((DigitalAssetsDetails) holder).digitalAsset_cv.getHeight();

                                ((DigitalAssetsDetails) holder).digital_line.getLayoutParams().height = cardHeight;
                                ((DigitalAssetsDetails) holder).digital_line.requestLayout();

                            }
                        });
                    } else {


                        ((DigitalAssetsDetails) holder).more_digitalassets.setVisibility(View.VISIBLE);
                        ((DigitalAssetsDetails) holder).da_first_ll.setVisibility(View.VISIBLE);
                        ((DigitalAssetsDetails) holder).digitalAsset_expand_imageview.setImageResource(R.mipmap.ic_expand_more_black_24dp);
                        // The same container is reused on every expand. Emptying it and then
                        // detaching it from digitalAsset_ll lets the next expand rebuild the rows
                        // without duplicating them. It also lets the container be added again,
                        // since a View with a parent cannot be added to another parent.
                        digitalAssetExpandLI.removeAllViews();
                        ((DigitalAssetsDetails) holder).digitalAsset_ll.removeView(digitalAssetExpandLI);
                        // The flag is reset last, after the container is detached, so the next
                        // click rebuilds the rows from the current list.
                        digitalAssetExpandFlag = false;

                    }

                }

            }
        });
    }
}
