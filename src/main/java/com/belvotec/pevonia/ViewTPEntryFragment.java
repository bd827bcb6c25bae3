/*
 * Shows one accompanist's tour plan for a single day and lets the user copy it into their own
 * plan. On view creation, the fragment reads the accompanist from its arguments and requests tour
 * plan headers. The first Field header replaces the host activity's current header, and then the
 * SFC and doctor lists are fetched in sequence, each success callback starting the next request.
 * After the doctor list arrives, the views are bound. Copy saves the header and then the stored
 * SFC and doctor lists under the entry id captured at creation, then closes the activity. The
 * host's mTPHeader, its repository and one reused request parameter are shared across all these
 * steps.
 */
package com.belvotec.pevonia;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.belvotec.pevonia.db.TourPlannerRepository;
import com.belvotec.pevonia.models.TPAccompanist;
import com.belvotec.pevonia.models.TPDoctors;
import com.belvotec.pevonia.models.TPHeader;
import com.belvotec.pevonia.models.TPParameterV61;
import com.belvotec.pevonia.models.TPSFC;
import com.belvotec.pevonia.network.NetworkUtils;
import com.belvotec.pevonia.preference.PreferenceUtils;

import java.util.ArrayList;
import java.util.List;

public class ViewTPEntryFragment extends Fragment {

    /**
     * Host activity, cast in onCreate; its mTPHeader and mTourPlannerRepository are read and
     * replaced by the callbacks here.
     */
    ViewAccompanistsTPActivity mActivity;
    View mView;
    /**
     * Built by getTPParameter for the header request and then passed unchanged to the SFC and
     * doctor requests, so those use the dates and codes set before the header was replaced.
     */
    TPParameterV61 mTPParameterV61;
    List<TPAccompanist> mAccompanistList;
    List<TPSFC> mSFCList;
    List<TPDoctors> mDoctorsList;
    View mCopy;
    View mCancel;
    View mDetailView;
    View mEmptyView;
    /**
     * Entry id of the activity's header when the view is created, before the header request swaps
     * that header; every copied header, SFC and doctor row is stamped with it.
     */
    int tpId;
    View mMainLayout;
    TPAccompanist mTPAccompanist;
    View mCopyCancelLayout;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast ties this fragment to ViewAccompanistsTPActivity; any other host throws
        // ClassCastException here.
        mActivity = (ViewAccompanistsTPActivity) getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.tpheader_display_layout, container, false);
        // Must be read before getData, because the header success callback replaces
        // mActivity.mTPHeader with the fetched Field header.
        tpId = mActivity.mTPHeader.getTP_Entry_Id();
        // Views are looked up before listeners are attached and before getData, whose callbacks
        // show, hide and bind these same views.
        intializeViews();
        addListeners();
        getData();
        return mView;
    }

    private void intializeViews() {
        mCopy = mView.findViewById(R.id.copy_layout);
        mCancel = mView.findViewById(R.id.cancel_layout);
        mDetailView = mView.findViewById(R.id.tp_detail_view);
        mCopyCancelLayout = mView.findViewById(R.id.submit_draft_layout);
        mEmptyView = mView.findViewById(R.id.empty_view);
        mMainLayout = mView.findViewById(R.id.maincontentlayout);
    }

    private void addListeners() {
        mCopy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                insertTPHeaderDetails();
            }
        });

        mCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mActivity.finish();
            }
        });
    }

    private void getData() {
        // The accompanist_obj argument must be present; it supplies the title here and the user
        // and region codes that getTPParameter puts into the request.
        mTPAccompanist = (TPAccompanist) getArguments().getSerializable("accompanist_obj");
        mActivity.getSupportActionBar().setTitle(mTPAccompanist.getAcc_User_Name());
        getTPHeaderFromAPI(mTPAccompanist.getAcc_Region_Code());
    }

    /**
     * With no network nothing is requested and no progress dialog is shown, so the screen stays in
     * its inflated state.
     */
    private void getTPHeaderFromAPI(String regionCode) {
        //check internet
        if (NetworkUtils.isNetworkAvailable(mActivity)) {
            //show progress dialog
            mActivity.showProgressDialog(getString(R.string.loading));
            // The callback is registered on the shared repository first, and the request that
            // answers through it is issued at the end of this block.
            mActivity.mTourPlannerRepository.SetTPHeaderCB(new TourPlannerRepository.GetTPHeaderCB() {
                @Override
                public void GetTPHeaderSuccessCB(List<TPHeader> mTPHeaderList) {
                    if (mTPHeaderList != null && !mTPHeaderList.isEmpty()) {
                        mCopyCancelLayout.setVisibility(View.VISIBLE);
                        boolean fieldFound = false;
                        for (TPHeader tpHeader : mTPHeaderList) {
                            // Activity 1 is the type bindTourPlanDetails labels "Field". The first
                            // such header becomes the current header and starts the SFC and then
                            // doctor requests. If there is none, the content is hidden and the
                            // empty view is shown.
                            if (tpHeader.getActivity() == 1) {
                                mActivity.mTPHeader = tpHeader;
                                fieldFound = true;
                                break;
                            }
                        }
                        if (fieldFound) {
                            getTPSFCFromAPI();
                        } else {
                            mActivity.hideProgressDialog();
                            Toast.makeText(mActivity, getString(R.string.no_tp_available_text), Toast.LENGTH_SHORT).show();
                            mMainLayout.setVisibility(View.GONE);
                            mEmptyView.setVisibility(View.VISIBLE);
                        }
                    } else {
                        // A null or empty header list ends the chain the same way as a list with
                        // no Field header.
                        mActivity.hideProgressDialog();
                        Toast.makeText(mActivity, getString(R.string.no_tp_available_text), Toast.LENGTH_SHORT).show();
                        mMainLayout.setVisibility(View.GONE);
                        mEmptyView.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void GetTPHeaderFailureCB(String errorMessage) {
                    // A header failure shows the message and closes the whole activity rather than
                    // leaving a half-filled screen.
                    mActivity.hideProgressDialog();
                    Toast.makeText(mActivity, errorMessage, Toast.LENGTH_SHORT).show();
                    mActivity.finish();
                }
            });
            mActivity.mTourPlannerRepository.GetTPHeaderDetailsForAccFromAPI(getTPParameter());
        }
    }

    //get accompanists from API
    private void getTPAccompanistFromAPI() {
        //check internet
        if (NetworkUtils.isNetworkAvailable(mActivity)) {
            // Stores the accompanist list and then continues with the SFC request, ending the
            // activity on failure like the other steps.
            mActivity.mTourPlannerRepository.SetTPAccompnaistApproveCB(new TourPlannerRepository.GetTPAccompanistApproveCB() {
                @Override
                public void GetTPAccompanistApproveSuccessCB(List<TPAccompanist> mTPAccompanistList) {
                    mAccompanistList = mTPAccompanistList;
                    getTPSFCFromAPI();
                }

                @Override
                public void GetTPAccompanistApproveFailureCB(String errorMessage) {
                    mActivity.hideProgressDialog();
                    Toast.makeText(mActivity, errorMessage, Toast.LENGTH_SHORT).show();
                    mActivity.finish();
                }
            });
            mActivity.mTourPlannerRepository.GetTPAccompanistDetails(mTPParameterV61);
        }
    }

    //get sfc from API
    private void getTPSFCFromAPI() {
        //check internet
        if (NetworkUtils.isNetworkAvailable(mActivity)) {
            // Second step of the load chain: a successful SFC response is stored for binding and
            // copying, then the doctor request starts.
            mActivity.mTourPlannerRepository.SetTpSFCCB(new TourPlannerRepository.GetTPSFCCB() {
                @Override
                public void GetTpSFCSuccessCB(List<TPSFC> mTPSFCes) {
                    mSFCList = mTPSFCes;
                    getTPDoctorsFromAPI();
                }

                @Override
                public void GetTpSFCFailureCB(String errorMessage) {
                    mActivity.hideProgressDialog();
                    Toast.makeText(mActivity, errorMessage, Toast.LENGTH_SHORT).show();
                    mActivity.finish();
                }
            });

            mActivity.mTourPlannerRepository.GetTPSFCDetailsForAccFromAPI(mTPParameterV61);
        } else {
            // Without network the chain stops here with the dialog hidden, and the content is not
            // bound.
            mActivity.hideProgressDialog();
        }
    }

    //get doctors from API
    private void getTPDoctorsFromAPI() {
        //check internet
        if (NetworkUtils.isNetworkAvailable(mActivity)) {
            // Last step of the load chain; its success is the only path that calls bindTPDetails.
            mActivity.mTourPlannerRepository.SetTpDoctorsCB(new TourPlannerRepository.GetTpDoctorsCB() {
                @Override
                public void GetTpDoctorsSuccessCB(List<TPDoctors> mTPDoctorses) {
                    mDoctorsList = mTPDoctorses;
                    // The dialog shown before the header request stays up through the whole chain.
                    // It is hidden only here, on a failure or a lost network, or when no field header is found.
                    mActivity.hideProgressDialog();
                    bindTPDetails(mView);
                }

                @Override
                public void GetTpDoctorsFailureCB(String errorMessage) {
                    mActivity.hideProgressDialog();
                    Toast.makeText(mActivity, errorMessage, Toast.LENGTH_SHORT).show();
                    mActivity.finish();
                }
            });

            mActivity.mTourPlannerRepository.GetTpDoctorDetailsForAccFromAPI(mTPParameterV61);
        } else {
            mActivity.hideProgressDialog();
        }
    }

    //bind sfc details
    private void bindSFCDetails(View view) {

        LinearLayout mTravelledPlaceLayout = (LinearLayout) view.findViewById(R.id.travelledPlaces_layout);
        // Clearing first keeps rows from stacking if the details are bound more than once.
        mTravelledPlaceLayout.removeAllViews();

        Context mContext = mActivity;
        LayoutInflater mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        for (TPSFC tpsfc : mSFCList) {
            View travelListItem = mInflater.inflate(R.layout.activity_tp_travel_list_details, null);
            List<TPSFC> e = new ArrayList<>();

            TextView txtFromLocation = (TextView) travelListItem.findViewById(R.id.tv_from_place);
            TextView txtToLocation = (TextView) travelListItem.findViewById(R.id.tv_to_place);
            TextView txtTravelMode = (TextView) travelListItem.findViewById(R.id.tv_travel_mode);
            TextView txtDistance = (TextView) travelListItem.findViewById(R.id.tv_distance);

            txtFromLocation.setText(tpsfc.getFrom_Place());
            txtToLocation.setText(tpsfc.getTo_Place());
            txtTravelMode.setText(tpsfc.getTravel_Mode());
            // A distance of 12 shows as "12 KM " with a trailing space.
            txtDistance.setText(tpsfc.getDistance() + " KM ");

            mTravelledPlaceLayout.addView(travelListItem);
        }
    }

    //bind accompanist details
    private void bindAccompanistDetails(View view) {
        //get accompanist layout
        LinearLayout mAccompanistLayout = (LinearLayout) view.findViewById(R.id.accompanist_layout);
        // Builds one name row per entry of mAccompanistList after clearing earlier rows.
        mAccompanistLayout.removeAllViews();

        Context mContext = mActivity;
        LayoutInflater mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        for (TPAccompanist tpAccompanist : mAccompanistList) {

            View accompanistListItem = mInflater.inflate(R.layout.activity_tp_accompanist_list_details, null);

            CustomFontTextView accompanistName = (CustomFontTextView) accompanistListItem.findViewById(R.id.accompanistName);
            accompanistName.setText(tpAccompanist.getAcc_User_Name());

            mAccompanistLayout.addView(accompanistListItem);
        }
    }

    //doctor details
    private void bindDoctorDetails(View view) {
        //get doctor details layout
        LinearLayout mDoctorDetailsLayout = (LinearLayout) view.findViewById(R.id.doctor_details_layout);
        // Clearing first keeps doctor rows from stacking on repeated binding.
        mDoctorDetailsLayout.removeAllViews();

        Context mContext = mActivity;
        LayoutInflater mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        for (TPDoctors doctors : mDoctorsList) {
            View doctorsListItem = mInflater.inflate(R.layout.activity_tp_doctor_list_details, null);
            TextView txtDoctorName = (TextView) doctorsListItem.findViewById(R.id.doctor_name);
            TextView txtDoctorDetails = (TextView) doctorsListItem.findViewById(R.id.doctor_details);
            TextView txtAreaPrimaryDetails = (TextView) doctorsListItem.findViewById(R.id.area_primary_details);

            txtDoctorName.setText(doctors.getDoctor_Name());
            // Two summary lines per doctor, for example "MDL | Speciality" and then "Category |
            // Region", joined with " | ".
            txtDoctorDetails.setText(doctors.getMDL() + " | " + doctors.getSpeciality_Name());
            txtAreaPrimaryDetails.setText(doctors.getCategory_Name() + " | " + doctors.getRegion_Name());

            mDoctorDetailsLayout.addView(doctorsListItem);
        }


    }

    //bind tour plan details
    private void bindTourPlanDetails(View view) {
        ((CustomFontTextView) view.findViewById(R.id.tv_call_objective)).setText(mActivity.mTPHeader.getCP_Name());
        //check activity field or office
        if (mActivity.mTPHeader.getActivity() == 1) {
            // Activity 1 is labelled Field and shows the doctor section. Any other activity value
            // is labelled Office, shows the activity name and hides the doctor section.
            view.findViewById(R.id.tv_activity_label).setVisibility(View.GONE);
            ((CustomFontTextView) view.findViewById(R.id.tv_call_objective)).setText("Field");
            view.findViewById(R.id.doctor_details_l1).setVisibility(View.VISIBLE);
        } else {
            ((CustomFontTextView) view.findViewById(R.id.tv_activity_name)).setText(mActivity.mTPHeader.getActivity_Name());
            ((CustomFontTextView) view.findViewById(R.id.tv_call_objective)).setText("Office");
            view.findViewById(R.id.tv_activity_label).setVisibility(View.VISIBLE);
            view.findViewById(R.id.tv_activity_name).setVisibility(View.VISIBLE);
            view.findViewById(R.id.doctor_details_l1).setVisibility(View.GONE);
        }
        ((CustomFontTextView) view.findViewById(R.id.tv_work_category)).setText(mActivity.mTPHeader.getCategory_Name());
    }

    //bind tp details
    private void bindTPDetails(View view) {

        // Swaps the empty view for the content. Only the tour plan, SFC and doctor sections are
        // bound here; accompanist rows are not.
        mEmptyView.setVisibility(View.GONE);
        mMainLayout.setVisibility(View.VISIBLE);

        mDetailView.setVisibility(View.VISIBLE);
        bindTourPlanDetails(view);
        bindSFCDetails(view);
        bindDoctorDetails(view);
    }

    //insert tp header  details
    private void insertTPHeaderDetails() {
        // Any exception thrown while starting the copy is caught and dropped, with no message to
        // the user.
        try {
            // Copying proceeds only when the fetched header's copy access equals 1; any other
            // value only shows a toast.
            if (mActivity.mTPHeader.getCopyAccess() == 1) {
                // The fetched header takes the entry id captured in onCreateView, so the saved
                // header and its later SFC and doctor rows share one id.
                mActivity.mTPHeader.setTP_Entry_Id(tpId);
                mActivity.mTourPlannerRepository.setmInsertOrUpdateTPHeaderCB(new TourPlannerRepository.InsertOrUpdateTPHeaderCB() {
                    @Override
                    public void InsertOrUpdateTPHeaderSuccessCB(int rowCount) {
                        //set current tp obj into repository
                        mActivity.mTourPlannerRepository.setCurrentTPObj(mActivity, mActivity.mTPHeader);
                        // The SFC and doctor rows are written only after the header insert
                        // succeeds. The chain runs header, then current TP object, then SFC, then
                        // doctors, and then the activity finishes.
                        insertTPSFCDetails();
                    }

                    @Override
                    public void InsertOrUpdateTPHeaderFailureCB(String error) {
                        // On failure only a toast is shown; the screen stays open and no SFC or
                        // doctor rows are written.
                        Toast.makeText(mActivity, error, Toast.LENGTH_SHORT).show();
                    }
                });

                //insert tpheader details
                mActivity.mTourPlannerRepository.insertTpHeaderDetails(mActivity.mTPHeader, false, true);
            } else
                Toast.makeText(mActivity, "This feature not available for this accompanist.", Toast.LENGTH_SHORT).show();
        } catch (Exception ex) {
        }
    }

    //insert accompanist details
    private void insertTPAccompanistDetails() {
        //assign entry id to accompanist items

        for (TPAccompanist accompanistTP : mAccompanistList) {
            // Each accompanist is stamped with the captured entry id before insertion, and then
            // the chain continues with the SFC rows.
            accompanistTP.setTP_Entry_Id(tpId);
        }

        if (mAccompanistList != null && mAccompanistList.size() > 0) {
            mActivity.mTourPlannerRepository.insertTPAccompanistInsertBasedOnTPEntryId(mAccompanistList);
        }
        insertTPSFCDetails();
    }

    //insert sfc details
    private void insertTPSFCDetails() {
        //assign entry id
        for (TPSFC tpsfc : mSFCList) {
            // Each SFC row gets the captured entry id so it links to the copied header.
            tpsfc.setTP_Entry_Id(tpId);
        }
        if (mSFCList != null && mSFCList.size() > 0) {
            mActivity.mTourPlannerRepository.insertTPSFCBasedOnTPEntryId(mSFCList);
        }
        // Doctor insertion follows whether or not any SFC rows were inserted.
        insertTPDoctorDetails();
    }

    //insert tp doctor details
    private void insertTPDoctorDetails() {
        //assign entry id
        for (TPDoctors doctors : mDoctorsList) {
            // Each doctor row gets the same captured entry id as the header and SFC rows.
            doctors.setTP_Entry_Id(tpId);
        }
        if (mDoctorsList != null && mDoctorsList.size() > 0) {
            mActivity.mTourPlannerRepository.insertTPDoctorsBasedOnTPEntryId(mDoctorsList);
        }
        mActivity.hideProgressDialog();
        // Closing the activity is the final step of a successful copy.
        mActivity.finish();
    }

    //get parameter
    private TPParameterV61 getTPParameter() {
        // Created once and reused; each call overwrites every field set below on the same object.
        if (mTPParameterV61 == null) {
            mTPParameterV61 = new TPParameterV61();
        }
        mTPParameterV61.setCompanyCode(PreferenceUtils.getCompanyCode(mActivity));
        mTPParameterV61.setUserCode(mTPAccompanist.getAcc_User_Code());
        mTPParameterV61.setRegionCode(mTPAccompanist.getAcc_Region_Code());
        // Start and end are both the current header's TP date, so the request covers that single
        // day.
        mTPParameterV61.setStartDate(mActivity.mTPHeader.getTP_Date());
        mTPParameterV61.setEndDate(mActivity.mTPHeader.getTP_Date());
        // The status filter string is sent exactly as written.
        mTPParameterV61.setTPStatus("1,");
        return mTPParameterV61;
    }

}
