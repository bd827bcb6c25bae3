package com.belvotec.pevonia.dcr.doctorVisit;

import android.content.Intent;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.belvotec.pevonia.R;
import com.belvotec.pevonia.db.DCRChemistsVisitRepository;
import com.belvotec.pevonia.db.DCRDoctorAccompanistRepository;
import com.belvotec.pevonia.db.DCRHeaderRepository;
import com.belvotec.pevonia.dcr.header.AccompanistListActivity;
import com.belvotec.pevonia.models.DCRChemistVisit;
import com.belvotec.pevonia.models.DCRDoctorAccompanist;
import com.belvotec.pevonia.models.DCRDoctorVisit;
import com.belvotec.pevonia.preference.PreferenceUtils;
import com.belvotec.pevonia.utils.PrivilegeUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Adapter for the doctor visit component rows. Chemist and accompanist rows are filled in from
 * repository callbacks, so they are bound after the fetch returns.
 */
class DoctorComponentsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    AddDoctorVisitDetailsListActivity mContext;
    List<DCRDoctorVisit> mDoctorDetailsDisplayOrderList;
    DCRDoctorVisit dcrDoctorVisit;
    List<DCRChemistVisit> dcrChemistVisitList;
    boolean isFromSkip = false;
    List<DCRDoctorAccompanist> doctorAccompanistList;
    String showAccompanistChemist;
    boolean chemistExpandFlag;
    LinearLayout chemistExpandLl;

    PrivilegeUtil privilegeUtil;
    DCRDoctorAccompanistRepository dcrDoctorAccompanistRepository;
    DCRHeaderRepository dcrHeaderRepository;


    /**
     * Binds the chemist row. With saved chemists it shows the first one as a summary card. With
     * none it shows the empty header, whose action buttons depend on the component before it.
     */
    private void onBindChemistVisitDetails(final RecyclerView.ViewHolder holder, final int position) {
        DCRChemistsVisitRepository dcrChemistsVisitRepository = new DCRChemistsVisitRepository(mContext);
        dcrChemistsVisitRepository.setGetDCRChemistVisitCB(new DCRChemistsVisitRepository.GetChemistVisitCB() {
            @Override
            public void getDCRChemistsVisitSuccessCB(List<DCRChemistVisit> dcrChemistVisitMasters) {
                // Kept in a field so the click listeners and checkToShowAccompanistOrNot see the
                // list from the latest fetch. Each bind replaces it.
                dcrChemistVisitList = new ArrayList<>(dcrChemistVisitMasters);

                if (dcrChemistVisitList != null && dcrChemistVisitList.size() > 0) {
                    ((ChemistVisitRCPADetails) holder).chemist_tv.setBackgroundResource(R.drawable.circle);
                    ((ChemistVisitRCPADetails) holder).chemist_visit_header.setVisibility(View.GONE);
                    ((ChemistVisitRCPADetails) holder).chemist_details_cv.setVisibility(View.VISIBLE);

                    if (dcrChemistVisitList.get(0).getChemist_Name() != null) {
                        ((ChemistVisitRCPADetails) holder).chemist_name.setText(dcrChemistVisitList.get(0).getChemist_Name());
                    }

                    if (!TextUtils.isEmpty(dcrChemistVisitList.get(0).getPOB_Amount())) {
                        ((ChemistVisitRCPADetails) holder).chemist_details.setText("POB :" + dcrChemistVisitList.get(0).getPOB_Amount() + " | RCPA");
                    } else {
                        ((ChemistVisitRCPADetails) holder).chemist_details.setText("POB : NA | RCPA");
                    }
                    // With one chemist there is nothing to expand, so the expand controls are
                    // hidden. The card click handler returns early for the same case.
                    if (dcrChemistVisitList.size() == 1) {
                        ((ChemistVisitRCPADetails) holder).more_chemist.setVisibility(View.GONE);
                        ((ChemistVisitRCPADetails) holder).chemists_expand.setVisibility(View.GONE);
                    }

                    ((ChemistVisitRCPADetails) holder).chemist_visit_add_cv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            checkToShowAccompanistOrNot();
                        }
                    });

                    ((ChemistVisitRCPADetails) holder).chemist_modify.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(mContext, ChemistModify.class);
                            mContext.startActivity(intent);
                        }
                    });


                    ((ChemistVisitRCPADetails) holder).chemist_details_cv.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            int heightOfNotes = ((ChemistVisitRCPADetails) holder).chemist_details_cv.getHeight();
                            ViewGroup.LayoutParams layoutParams = ((ChemistVisitRCPADetails) holder).chemist_line.getLayoutParams();
                            layoutParams.height = heightOfNotes;
                            ((ChemistVisitRCPADetails) holder).chemist_line.requestLayout();
                        }
                    });

                } else {
                    DCRDoctorVisit dcrDoctor=null;
                    if (!isFromSkip) {
                        // Reads the component just before this row in the display order, so
                        // position must be at least 1.
                        DCRDoctorVisit dcrDoctorVisit = mDoctorDetailsDisplayOrderList.get(position - 1);

                        // Accompanist and digital asset rows are passed over, and the check looks
                        // two rows back. Position must then be at least 2.
                        if (dcrDoctorVisit.getComponentName().equalsIgnoreCase("DOCTOR_ACCOMPANIST")) {
                            dcrDoctor = mDoctorDetailsDisplayOrderList.get(position - 2);

                            // Action buttons are shown only when the earlier component has saved
                            // data. Otherwise only the header shows.
                            if (mContext.previousPositionHavingDataOrNot(dcrDoctor.getComponentName())) {
                                ((ChemistVisitRCPADetails) holder).chemist_action_buttons.setVisibility(View.VISIBLE);
                                ((ChemistVisitRCPADetails) holder).chemist_visit_header.setVisibility(View.VISIBLE);
                                ((ChemistVisitRCPADetails) holder).chemist_tv.setBackgroundResource(R.drawable.circle);
                            } else {
                                ((ChemistVisitRCPADetails) holder).chemist_action_buttons.setVisibility(View.GONE);
                                ((ChemistVisitRCPADetails) holder).chemist_visit_header.setVisibility(View.VISIBLE);
                            }

                        } else if (dcrDoctorVisit.getComponentName().equalsIgnoreCase("DIGITAL_ASSETS")) {
                            dcrDoctor = mDoctorDetailsDisplayOrderList.get(position - 2);
                            if (mContext.previousPositionHavingDataOrNot(dcrDoctor.getComponentName())) {
                                ((ChemistVisitRCPADetails) holder).chemist_action_buttons.setVisibility(View.VISIBLE);
                                ((ChemistVisitRCPADetails) holder).chemist_visit_header.setVisibility(View.VISIBLE);
                                ((ChemistVisitRCPADetails) holder).chemist_tv.setBackgroundResource(R.drawable.circle);
                            } else {
                                ((ChemistVisitRCPADetails) holder).chemist_action_buttons.setVisibility(View.GONE);
                                ((ChemistVisitRCPADetails) holder).chemist_visit_header.setVisibility(View.VISIBLE);
                            }
                        } else {
                            if (mContext.previousPositionHavingDataOrNot(dcrDoctorVisit.getComponentName())) {
                                ((ChemistVisitRCPADetails) holder).chemist_action_buttons.setVisibility(View.VISIBLE);
                                ((ChemistVisitRCPADetails) holder).chemist_visit_header.setVisibility(View.VISIBLE);
                                ((ChemistVisitRCPADetails) holder).chemist_tv.setBackgroundResource(R.drawable.circle);
                            } else {
                                ((ChemistVisitRCPADetails) holder).chemist_action_buttons.setVisibility(View.GONE);
                                ((ChemistVisitRCPADetails) holder).chemist_visit_header.setVisibility(View.VISIBLE);
                            }
                        }
                        // Integer.valueOf throws NumberFormatException if the privilege value is
                        // not numeric. Any value above 0 makes chemists mandatory, so skip is
                        // hidden.
                        int mandatoryValue =  Integer.valueOf(privilegeUtil.GetPrivilegeValue(PrivilegeUtil.Previlage.DCR_CHEMIST_MANDATORY_NUMBER.name()));
                        if (mandatoryValue > 0) {

                            ((ChemistVisitRCPADetails) holder).chemist_visits_skip.setVisibility(View.GONE);
                        }
                    }else {

                         ((ChemistVisitRCPADetails) holder).chemist_action_buttons.setVisibility(View.VISIBLE);
                         ((ChemistVisitRCPADetails) holder).chemist_visit_header.setVisibility(View.VISIBLE);
                         ((ChemistVisitRCPADetails) holder).chemist_tv.setBackgroundResource(R.drawable.circle);

                        int mandatoryValue =  Integer.valueOf(privilegeUtil.GetPrivilegeValue(PrivilegeUtil.Previlage.DCR_CHEMIST_MANDATORY_NUMBER.name()));
                        if (mandatoryValue > 0) {

                            ((ChemistVisitRCPADetails) holder).chemist_visits_skip.setVisibility(View.GONE);
                        }
                    }
                    ((ChemistVisitRCPADetails) holder).chemist_details_cv.setVisibility(View.GONE);
                    ((ChemistVisitRCPADetails) holder).chemist_visits_add.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            checkToShowAccompanistOrNot();
                        }
                    });

                    ((ChemistVisitRCPADetails) holder).chemist_visit_header.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            int heightOfNotes = ((ChemistVisitRCPADetails) holder).chemist_visit_header.getHeight();
                            ViewGroup.LayoutParams layoutParams = ((ChemistVisitRCPADetails) holder).chemist_line.getLayoutParams();
                            layoutParams.height = heightOfNotes;
                            ((ChemistVisitRCPADetails) holder).chemist_line.requestLayout();
                        }
                    });
                }
            }

            @Override
            public void getDCRChemistsVisitFailureCB(String msg) {
                Log.d("Chemist Error", msg);
            }
        });

        // The fetch is started only after the callback is registered, so the result reaches the
        // handler above.
        dcrChemistsVisitRepository.GetChemistVisitBasedOnDCRIdAndVisitId(PreferenceUtils.getDCRId(mContext), PreferenceUtils.getDoctorVisitId(mContext));

        ((ChemistVisitRCPADetails) holder).chemist_details_cv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (dcrChemistVisitList.size() == 1) {
                    return;
                }

                // One flag and one shared container serve the whole adapter. Every chemist row
                // toggles the same expanded state.
                if (!chemistExpandFlag) {
                    chemistExpandLl.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                    chemistExpandLl.setOrientation(LinearLayout.VERTICAL);
                    int i = 0;
                    TextView[] text = new TextView[dcrChemistVisitList.size()];

                    for (DCRChemistVisit doctor_cheamist : dcrChemistVisitList) {
                        TextView textView = new TextView(mContext);
                        textView.setText(doctor_cheamist.getChemist_Name());
                        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                        textView.setTypeface(textView.getTypeface(), Typeface.BOLD);
                        // Padding values here are raw pixels, not dp.
                        textView.setPadding(0, 12, 0, 0);

                        chemistExpandLl.addView(textView);

                        text[i] = textView;

                        TextView textView_current = new TextView(mContext);

                        if (!TextUtils.isEmpty(doctor_cheamist.getPOB_Amount())) {
                            textView_current.setText("POB :" + doctor_cheamist.getPOB_Amount() + " | RCPA");
                        } else {
                            // In the expanded list, a chemist without a POB amount shows only the
                            // not-available string. The "| RCPA" suffix is dropped.
                            textView_current.setText(mContext.getResources().getString(R.string.not_available_text));
                        }

                        textView_current.setPadding(0, 10, 0, 0);

                        chemistExpandLl.addView(textView_current);

                        text[i] = textView_current;
                        i++;

                    }
                    ((ChemistVisitRCPADetails) holder).chemist_details_ll.addView(chemistExpandLl);
                    ((ChemistVisitRCPADetails) holder).more_chemist.setVisibility(View.GONE);
                    ((ChemistVisitRCPADetails) holder).chemist_first_ll.setVisibility(View.GONE);
                    ((ChemistVisitRCPADetails) holder).chemists_expand.setImageResource(R.mipmap.ic_expand_less_black_24dp);
                    chemistExpandFlag = true;
                } else {
                    ((ChemistVisitRCPADetails) holder).more_chemist.setVisibility(View.VISIBLE);
                    ((ChemistVisitRCPADetails) holder).chemist_first_ll.setVisibility(View.VISIBLE);
                    ((ChemistVisitRCPADetails) holder).chemists_expand.setImageResource(R.mipmap.ic_expand_more_black_24dp);
                    // Child views are cleared before the container is detached. The next expand
                    // then rebuilds the rows from the current list without duplicates.
                    chemistExpandLl.removeAllViews();
                    ((ChemistVisitRCPADetails) holder).chemist_details_ll.removeView(chemistExpandLl);
                    chemistExpandFlag = false;
                }
            }
        });
        ((ChemistVisitRCPADetails) holder).chemist_visits_skip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Set before the next item is bound, so the rebound chemist row takes the skip
                // branch. The field is never set back to false here.
                isFromSkip = true;
                mContext.onBindNextItemOptions(position);
            }
        });
    }


    /**
     * Opens AccompanistListActivity only when the DCR has at least one accompanist and the
     * accompanist data privilege includes CHEMIST. Every other case opens ChemistListActivity.
     */
    private void checkToShowAccompanistOrNot() {
        int accompanistCount = 0;
        accompanistCount = dcrHeaderRepository.getAccompanistCount(PreferenceUtils.getDCRId(mContext));
        if (accompanistCount > 0) {
            PrivilegeUtil privilegeutil = new PrivilegeUtil(mContext);
            // Read again on each click, so a privilege change applies without recreating the
            // adapter.
            showAccompanistChemist = privilegeutil.GetPrivilegeValue(PrivilegeUtil.Previlage.SHOW_ACCOMPANISTS_DATA.name());
            if (showAccChemistValidation()) {
                Intent intent = new Intent(mContext, AccompanistListActivity.class);
                // The chemist visit id is reset to -1 before either screen opens, so the next
                // screen does not reuse an earlier visit id.
                PreferenceUtils.setDCRChemistVisitId(mContext, -1);
                // The cast works because the field always holds the ArrayList copy made on fetch.
                // The target screen receives the chemists already saved for this visit.
                intent.putExtra("selectedChemist", (Serializable) dcrChemistVisitList);
                mContext.startActivity(intent);
            } else {
                Intent intent = new Intent(mContext, ChemistListActivity.class);
                PreferenceUtils.setDCRChemistVisitId(mContext, -1);
                intent.putExtra("selectedChemist", (Serializable) dcrChemistVisitList);
                mContext.startActivity(intent);
            }
        } else {
            Intent intent = new Intent(mContext, ChemistListActivity.class);
            PreferenceUtils.setDCRChemistVisitId(mContext, -1);
            intent.putExtra("selectedChemist", (Serializable) dcrChemistVisitList);
            mContext.startActivity(intent);
        }

    }

    // True when the comma-separated accompanist data privilege contains CHEMIST.
    public boolean showAccChemistValidation() {
        if (!TextUtils.isEmpty(showAccompanistChemist)) {
            // Items are not trimmed. For example, "DOCTOR,CHEMIST" matches, but "DOCTOR, CHEMIST"
            // does not, because " CHEMIST" keeps its leading space.
            String[] showAccArray = showAccompanistChemist.split(",");
            for (String privFlag : showAccArray) {
                if ("CHEMIST".equalsIgnoreCase(privFlag)) {
                    return true;
                }
            }
        }
        return false;
    }


    /**
     * Binds accompanists saved against this doctor visit. When inheritance is on, some of them are
     * first marked as applying to the doctor only.
     */
    private void onBindDoctorAccompanist(final RecyclerView.ViewHolder holder, final int position) {
        dcrDoctorAccompanistRepository.setDoctorAccompanistCB(new DCRDoctorAccompanistRepository.GetDoctorAccompanistCB() {
            @Override
            public void getDoctorAccompanistSuccessCB(List<DCRDoctorAccompanist> dcrDoctorAccompanistList) {

                doctorAccompanistList = new ArrayList<>(dcrDoctorAccompanistList);
                // Integer.parseInt throws NumberFormatException if the privilege value is not
                // numeric. A value of 0 or less leaves every accompanist unchanged.
                int inherFlag = Integer.parseInt(privilegeUtil.GetPrivilegeValue(PrivilegeUtil.Previlage.DCR_INHERITANCE.name()));
                if(inherFlag > 0) {
                    for(DCRDoctorAccompanist d : doctorAccompanistList) {
                        // Without a doctor region there is nothing to compare, so no accompanist
                        // is marked.
                        if(dcrDoctorVisit.getDoctor_Region_Code()!=null){
                            if(d.getCustomerInheritedData() == 2) {
                                // An inherited accompanist (value 2) from a different region is
                                // marked only-for-doctor. The accompanist region code must not be
                                // null here.
                                if(!d.getAcc_Region_Code().equalsIgnoreCase(dcrDoctorVisit.getDoctor_Region_Code())) {
                                    d.setIs_Only_For_Doctor(1);
                                }
                            }
                        }
                    }
                }
                bindDoctorAccompanists(holder,position,true);
            }

            @Override
            public void getDoctorAccompanistFailureCB(String msg) {
                Log.d("Failure...", "");
            }
        });
        dcrDoctorAccompanistRepository.mDoctorAccompanistByDcrIdAndVisitIDForDoctorVisit(PreferenceUtils.getDCRId(mContext), PreferenceUtils.getDoctorVisitId(mContext));
    }

    /**
     * Binds accompanists of the whole DCR, not of this visit. With inheritance on, every inherited
     * accompanist (value 2) is marked only-for-doctor, with no region comparison.
     */
    private void onBindDCRAccompanistDetails(final RecyclerView.ViewHolder holder, final int position) {
        dcrDoctorAccompanistRepository.setDoctorAccompanistCB(new DCRDoctorAccompanistRepository.GetDoctorAccompanistCB() {
            @Override
            public void getDoctorAccompanistSuccessCB(List<DCRDoctorAccompanist> dcrDoctorAccompanistList) {
                Log.d("testing=====","show==="+dcrDoctorAccompanistList.size());

                // An empty result binds nothing and leaves the previous doctorAccompanistList in
                // place.
                if(dcrDoctorAccompanistList != null && dcrDoctorAccompanistList.size() > 0){
                    doctorAccompanistList = new ArrayList<>(dcrDoctorAccompanistList);
                    int inherFlag = Integer.parseInt(privilegeUtil.GetPrivilegeValue(PrivilegeUtil.Previlage.DCR_INHERITANCE.name()));
                    if(inherFlag > 0) {
                        for(DCRDoctorAccompanist d : doctorAccompanistList) {
                            if(d.getCustomerInheritedData() == 2) {
                                d.setIs_Only_For_Doctor(1);
                            }
                        }
                    }
                    bindDoctorAccompanists(holder,position,true);
                }
            }

            @Override
            public void getDoctorAccompanistFailureCB(String msg) {
                Log.d("Failure...", "");
            }
        });
        dcrDoctorAccompanistRepository.fetchDCRAccompanistByDcrId(PreferenceUtils.getDCRId(mContext));

    }
}
