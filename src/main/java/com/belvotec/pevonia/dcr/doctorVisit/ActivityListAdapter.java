/*
 * Binds a list of DCR activity models to recycler rows, where each row shows a name and a
 * selection indicator. Depending on which mode flags the hosting DCRActivityLisitActivity has set,
 * a row may also show editable remarks or current and expected sale fields. onCreateViewHolder
 * inflates the row layout, and onBindViewHolder reads the model at a position and sets visibility
 * and text from it. Binding also attaches a click listener and text watchers that write edits back
 * into that same model object, so the list is state shared with the activity. In the three
 * single-pick modes a tap toggles the model's selected flag, puts its name and id into a result
 * intent and finishes the activity.
 */
package com.belvotec.pevonia.dcr.doctorVisit;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belvotec.pevonia.R;
import com.belvotec.pevonia.models.DCRActivityModel;

import java.util.List;

class ActivityListAdapter extends RecyclerView.Adapter {
    /**
     * Shared with the activity and not copied here; the click listener and watchers mutate its
     * elements in place, and getItemCount reads its size.
     */
    List<DCRActivityModel> activityModelList;

    /**
     * Host activity whose public mode flags and selectedPosition steer both binding and clicks; it
     * also supplies the layout inflater and receives setResult and finish.
     */
    DCRActivityLisitActivity mContext;

    public ActivityListAdapter(List<DCRActivityModel> activityModelList, DCRActivityLisitActivity context) {
        this.activityModelList = activityModelList;

        mContext = context;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;

        // Passing the parent with attach set to false applies the parent's layout params while
        // leaving attachment to the RecyclerView.
        view = mContext.getLayoutInflater().inflate(R.layout.activity_details_list_items, parent, false);

        return new ActivityListAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder recyclerViewHolder, int position) {
        final ViewHolder holder = (ViewHolder) recyclerViewHolder;
        final DCRActivityModel activityModel = activityModelList.get(position);
        // The watchers close over the model of the previous bind, so they are detached before any
        // setText below; otherwise filling a recycled row would write this row's text into the old
        // row's model.
        holder.remarksEd.removeTextChangedListener(holder.remarksWatcher);
        holder.currentMonthSaleEd.removeTextChangedListener(holder.currentSaleWatcher);
        holder.expectedMonthSale.removeTextChangedListener(holder.expectedSaleWatcher);
        holder.noOfMonthsEd.removeTextChangedListener(holder.noOfMonthsWatcher);


        // Headers are handled only in the MC modes; the else belongs to the inner isShowHeader
        // check, so outside these modes the header view's visibility is left untouched.
        if (mContext.isFromMCActivity || mContext.isFromMCAdd || mContext.isFromMCModify)
            if (activityModel.isShowHeader()) {
                holder.indicatorParentView.setVisibility(View.VISIBLE);

                holder.indicatorTextValue.setText(activityModel.getShowHeaderName());
            } else
                holder.indicatorParentView.setVisibility(View.GONE);


        // A row is bound only if it has an activity name or a CME product name; with both empty
        // nothing below runs.
        if (!TextUtils.isEmpty(activityModel.getActivity_Name()) || !TextUtils.isEmpty(activityModel.getCME_Product_Name())) {

            // Activity_Name wins when present; for example, an empty activity name with product
            // name "X" labels the row "X".
            if (!TextUtils.isEmpty(activityModel.getActivity_Name()))
                holder.activityName.setText(activityModel.getActivity_Name());
            else
                holder.activityName.setText(activityModel.getCME_Product_Name());


            // Rows already picked elsewhere skip all editing and go to the grey, non-clickable
            // branch at the end.
            if (!activityModel.isAlreadySelected()) {
                // Restores the background captured in the holder, since a recycled holder may
                // still carry the grey set for an already-selected row.
                holder.headerParent.setBackgroundDrawable(holder.defaultBackground);


                // In the single-pick modes the indicator mirrors only the model's selected flag.
                if (mContext.isFromDCRDetailedProduct || mContext.isFromDoctorVisitCallObj || mContext.isFromDoctorVisitBusiness) {
                    if (activityModel.isSelected())
                        holder.selectedIndicator.setVisibility(View.VISIBLE);
                    else
                        holder.selectedIndicator.setVisibility(View.GONE);
                }


                // remarksVisible marks a row the user expanded by tapping in the multi-entry mode,
                // so the expansion survives recycling.
                if (activityModel.isRemarksVisible()) {
                    holder.remarksEd.setVisibility(View.VISIBLE);
                    holder.remarksEd.setText(activityModel.getActivity_Remarks());
                    // Call-activity modes edit remarks only, never sale figures.
                    if (mContext.isFromCallActivity || mContext.isFromCallActivityModify || mContext.isFromCallAddMore) {
                        holder.currentMonthSaleEd.setVisibility(View.GONE);
                        holder.expectedMonthSale.setVisibility(View.GONE);
                    } else if (TextUtils.isEmpty(activityModel.getActivity_Name())) {
                        holder.currentMonthSaleEd.setVisibility(View.VISIBLE);
                        holder.expectedMonthSale.setVisibility(View.VISIBLE);
                        holder.remarksEd.setVisibility(View.GONE);

                        // Null and zero both show as an empty field, so the 0 that a watcher
                        // stores when the field is cleared comes back blank; a stored 12 shows as
                        // "12".
                        if (activityModel.getCurrent_Month_Sale() != null && activityModel.getCurrent_Month_Sale() != 0)
                            holder.currentMonthSaleEd.setText(Integer.toString(activityModel.getCurrent_Month_Sale()));
                        else
                            holder.currentMonthSaleEd.setText("");

                        if (activityModel.getExpected_Month_Sale() != null && activityModel.getExpected_Month_Sale() != 0)
                            holder.expectedMonthSale.setText(Integer.toString(activityModel.getExpected_Month_Sale()));
                        else
                            holder.expectedMonthSale.setText("");


                        if (activityModel.getNo_Of_Months() != null) {
                            holder.noOfMonthsEd.setText(Integer.toString(activityModel.getNo_Of_Months()));
                        }
                    }


                    // An expanded row always shows the indicator, whatever mode produced it.
                    holder.selectedIndicator.setVisibility(View.VISIBLE);
                } else {
                    // Remarks text is still copied in so a later tap that expands the row shows
                    // it; clearing the sale fields does not touch the model because the watchers
                    // are detached at this point.
                    holder.remarksEd.setText(activityModel.getActivity_Remarks());
                    holder.currentMonthSaleEd.setText("");
                    holder.expectedMonthSale.setText("");
                    holder.remarksEd.setVisibility(View.GONE);
                    holder.currentMonthSaleEd.setVisibility(View.GONE);
                    holder.expectedMonthSale.setVisibility(View.GONE);
                    // In the single-pick modes the indicator was already set from isSelected
                    // above.
                    if (!(mContext.isFromDCRDetailedProduct || mContext.isFromDoctorVisitCallObj || mContext.isFromDoctorVisitBusiness))
                        holder.selectedIndicator.setVisibility(View.GONE);
                }


                // A fresh listener replaces the previous one on every bind, capturing this
                // position's model and holder.
                holder.headerParent.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mContext.isFromDCRDetailedProduct || mContext.isFromDoctorVisitCallObj || mContext.isFromDoctorVisitBusiness) {
                            // The three single-pick branches differ only in result code and the
                            // position extra: a selected model is cleared and returns an empty
                            // name with id 0, otherwise it returns its name and
                            // Customer_Activity_ID, and the screen then closes.
                            if (mContext.isFromDCRDetailedProduct) {
                                Intent returnIntent = new Intent();
                                if (activityModel.isSelected()) {
                                    holder.selectedIndicator.setVisibility(View.GONE);
                                    activityModel.setSelected(false);
                                    returnIntent.putExtra("BUSINESS_STATUS_NAME", "");
                                    returnIntent.putExtra("BUSINESS_STATUS_ID", 0);

                                } else {
                                    holder.selectedIndicator.setVisibility(View.VISIBLE);
                                    activityModel.setSelected(true);
                                    returnIntent.putExtra("BUSINESS_STATUS_NAME", activityModel.getActivity_Name());
                                    returnIntent.putExtra("BUSINESS_STATUS_ID", activityModel.getCustomer_Activity_ID());
                                }
                                // Echoes the position the caller passed in, so it can tell which
                                // of its items this result answers.
                                returnIntent.putExtra("SELECTED_POSITION_ITEM", mContext.selectedPosition);
                                mContext.setResult(DCRActivityLisitActivity.RESULT_CODE_BUSINESS_NAME, returnIntent);
                                mContext.finish();
                            } else if (mContext.isFromDoctorVisitCallObj) {
                                Intent returnIntent = new Intent();
                                if (activityModel.isSelected()) {
                                    holder.selectedIndicator.setVisibility(View.GONE);
                                    activityModel.setSelected(false);
                                    returnIntent.putExtra("BUSINESS_STATUS_NAME", "");
                                    returnIntent.putExtra("BUSINESS_STATUS_ID", 0);
                                } else {
                                    holder.selectedIndicator.setVisibility(View.VISIBLE);
                                    activityModel.setSelected(true);
                                    returnIntent.putExtra("BUSINESS_STATUS_NAME", activityModel.getActivity_Name());
                                    returnIntent.putExtra("BUSINESS_STATUS_ID", activityModel.getCustomer_Activity_ID());
                                }

                                mContext.setResult(mContext.CALL_OBJ_NAME_REQUEST_CODE, returnIntent);
                                mContext.finish();
                            } else {
                                Intent returnIntent = new Intent();
                                if (activityModel.isSelected()) {
                                    holder.selectedIndicator.setVisibility(View.GONE);
                                    activityModel.setSelected(false);
                                    returnIntent.putExtra("BUSINESS_STATUS_NAME", "");
                                    returnIntent.putExtra("BUSINESS_STATUS_ID", 0);
                                } else {
                                    holder.selectedIndicator.setVisibility(View.VISIBLE);
                                    activityModel.setSelected(true);
                                    returnIntent.putExtra("BUSINESS_STATUS_NAME", activityModel.getActivity_Name());
                                    returnIntent.putExtra("BUSINESS_STATUS_ID", activityModel.getCustomer_Activity_ID());
                                }

                                mContext.setResult(mContext.DOCTOR_VISIT_BUSINESS_NAME_REQUEST_CODE, returnIntent);
                                mContext.finish();
                            }
                        } else {


                            // In the multi-entry mode a tap toggles expansion; sale rows hide the
                            // remarks field but show the current-sale field, which is why either
                            // visible field counts as expanded.
                            if (holder.remarksEd.getVisibility() == View.VISIBLE || holder.currentMonthSaleEd.getVisibility() == View.VISIBLE) {
                                holder.selectedIndicator.setVisibility(View.GONE);
                                activityModel.setSelected(false);
                                activityModel.setRemarksVisible(false);
                                holder.remarksEd.setVisibility(View.GONE);
                                holder.currentMonthSaleEd.setVisibility(View.GONE);
                                holder.expectedMonthSale.setVisibility(View.GONE);
                            } else {


                                // Remarks are shown and focused first; for sale rows the branch
                                // below hides them again and shows the sale fields instead.
                                holder.remarksEd.setVisibility(View.VISIBLE);
                                holder.remarksEd.requestFocus();
                                holder.selectedIndicator.setVisibility(View.VISIBLE);
                                activityModel.setSelected(true);
                                activityModel.setRemarksVisible(true);
                                if (mContext.isFromCallActivity || mContext.isFromCallActivityModify || mContext.isFromCallAddMore) {
                                    holder.currentMonthSaleEd.setVisibility(View.GONE);
                                    holder.expectedMonthSale.setVisibility(View.GONE);
                                } else if (TextUtils.isEmpty(activityModel.getActivity_Name())) {

                                    holder.currentMonthSaleEd.setVisibility(View.VISIBLE);
                                    holder.expectedMonthSale.setVisibility(View.VISIBLE);
                                    holder.remarksEd.setVisibility(View.GONE);

                                }
                            }
                        }
                    }
                });


                // The watcher is stored in the holder in the same expression so the next bind of
                // this holder can remove it.
                holder.remarksEd.addTextChangedListener(holder.remarksWatcher = new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        // An emptied field stores an empty string in the model rather than keeping
                        // stale text.
                        if (!TextUtils.isEmpty(s))
                            activityModel.setActivity_Remarks(holder.remarksEd.getText().toString());
                        else
                            activityModel.setActivity_Remarks("");
                    }
                });


                holder.currentMonthSaleEd.addTextChangedListener(holder.currentSaleWatcher = new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        // The text is parsed into an Integer; an emptied field stores 0, which
                        // binding shows as blank.
                        if (!TextUtils.isEmpty(s))
                            activityModel.setCurrent_Month_Sale(Integer.valueOf(holder.currentMonthSaleEd.getText().toString()));
                        else
                            activityModel.setCurrent_Month_Sale(0);
                    }
                });
                holder.expectedMonthSale.addTextChangedListener(holder.expectedSaleWatcher = new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        // Mirrors the current-sale watcher: non-empty text is parsed into the
                        // model and empty text stores 0.
                        if (!TextUtils.isEmpty(s))
                            activityModel.setExpected_Month_Sale(Integer.valueOf(holder.expectedMonthSale.getText().toString()));
                        else
                            activityModel.setExpected_Month_Sale(0);

                    }
                });


                holder.noOfMonthsEd.addTextChangedListener(holder.noOfMonthsWatcher = new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {

                    }
                });
            } else {
                // Already-selected rows show the indicator, drop any click listener left by a
                // previous bind and turn grey; the default background is restored if the holder is
                // later reused for a normal row.
                holder.selectedIndicator.setVisibility(View.VISIBLE);
                holder.headerParent.setOnClickListener(null);
                holder.headerParent.setBackgroundResource(R.color.light_gray);
            }

        }

    }


    @Override
    public int getItemCount() {
        // One row per model; the count follows the shared list, so the activity must notify the
        // adapter after changing that list.
        return activityModelList.size();
    }


    /**
     * Caches the row's views, its original background and the watchers currently attached, so
     * binding can undo what an earlier bind set.
     */
    private class ViewHolder extends RecyclerView.ViewHolder {
        TextView activityName;
        ImageView selectedIndicator;
        EditText remarksEd, currentMonthSaleEd, expectedMonthSale, noOfMonthsEd;

        LinearLayout headerParent;
        Drawable defaultBackground;
        /**
         * Kept only so they can be detached at the start of the next bind.
         */
        TextWatcher remarksWatcher, currentSaleWatcher, expectedSaleWatcher, noOfMonthsWatcher;


        private RelativeLayout indicatorParentView;

        private TextView indicatorTextValue;

        public ViewHolder(final View itemView) {
            super(itemView);
            headerParent = itemView.findViewById(R.id.headerParent);
            // Captured before any bind changes it, giving each holder its own default to restore
            // after the grey background.
            defaultBackground = headerParent.getBackground();
            activityName = itemView.findViewById(R.id.activityName);
            remarksEd = itemView.findViewById(R.id.remarksEd);
            expectedMonthSale = itemView.findViewById(R.id.editTxt_expected_month_sale);
            currentMonthSaleEd = itemView.findViewById(R.id.editTxt_current_month_sale);
            noOfMonthsEd = itemView.findViewById(R.id.editTxt_no_of_months);
            selectedIndicator = itemView.findViewById(R.id.selectedIndicator);

            // Header views used only in the MC modes to show a section name above a row.
            indicatorParentView = itemView.findViewById(R.id.nameIndicatorParentView);
            indicatorTextValue = itemView.findViewById(R.id.indicatorTextValueView);
        }
    }
}
