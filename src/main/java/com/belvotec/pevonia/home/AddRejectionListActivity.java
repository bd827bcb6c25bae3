/*
 * Lists one user's day entries over a date range as tappable rows, in one of two modes chosen by
 * the "tp_reject" extra: tour-plan headers or daily-report headers. onCreate reads the user and
 * date range from the intent and binds the views. onResume then fetches from the matching
 * repository, whose callback clears the rows added earlier and either shows the empty label or
 * builds one row per header. Each row shows one section chosen by the header's activity value, and
 * tapping it opens the matching per-day approval screen with the header and a reject marker. Added
 * rows are tracked in rowViewList so that a refresh replaces only them.
 */
package com.belvotec.pevonia.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.belvotec.pevonia.R;
import com.belvotec.pevonia.RootActivity;
import com.belvotec.pevonia.db.DCRHeaderRepository;
import com.belvotec.pevonia.db.TourPlannerRepository;
import com.belvotec.pevonia.dcr.approval.DCRAttendanceApprovalPerDayReportActivity;
import com.belvotec.pevonia.dcr.approval.DCRFieldRCPAApprovalPerDayReportActivity;
import com.belvotec.pevonia.dcr.approval.DCRLeaveApprovalPerDayReportActivity;
import com.belvotec.pevonia.models.DCRHeader;
import com.belvotec.pevonia.models.DCRParameterV59;
import com.belvotec.pevonia.models.TPHeader;
import com.belvotec.pevonia.models.TPParameterV61;
import com.belvotec.pevonia.models.User;
import com.belvotec.pevonia.network.NetworkUtils;
import com.belvotec.pevonia.preference.PreferenceUtils;
import com.belvotec.pevonia.tourplanner.approval.TPAttendanceApprovalPerDayReportActivity;
import com.belvotec.pevonia.tourplanner.approval.TPFieldRCPAApprovalPerDayReportActivity;
import com.belvotec.pevonia.tourplanner.approval.TPLeaveApprovalPerDayReportActivity;
import com.belvotec.pevonia.utils.AppUtil;
import com.belvotec.pevonia.utils.DateHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class AddRejectionListActivity extends RootActivity {

    Context mContext;
    Boolean isField = false;
    Boolean isAttendence = false;
    Boolean isLeave = false;
    TextView dcrEmptyList;
    User mUser;
    /**
     * Every choice between the two modes tests this flag: the title, which fetch runs and the
     * empty-label text.
     */
    Boolean isFromTpReject;
    LinearLayout mContainerView;
    String mSelectedDate;
    String mEmployeeName;
    String mUserTypeName;
    String mRegionCode;
    String mUserCode;
    List<DCRHeader> dcrHeaderList;
    final Context context = this;
    /**
     * Holds every row this screen added to mContainerView, so clearAllViews can remove exactly
     * those rows and leave the rest of the layout alone.
     */
    ArrayList<View> rowViewList = new ArrayList<View>();
    /**
     * Range sent to the server; both come from the intent and are used only when both are
     * non-empty.
     */
    String fromDate, toDate;
    Toolbar toolbar;
    List<TPHeader> tpHeaderList;
    /**
     * Created once in initialiseViews and reused for every tour-plan fetch; its callback is
     * replaced each time a fetch starts.
     */
    TourPlannerRepository mTourPlannerRepository;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setMainContentView(R.layout.acitivity_add_rejection_list);
        if (getIntent() != null) {
            mUser = (User) getIntent().getSerializableExtra("user_obj");
            fromDate = getIntent().getStringExtra("selected_from_date");
            toDate = getIntent().getStringExtra("selected_to_date");
            // The mode flag defaults to false, so a caller that omits it gets the daily-report
            // list.
            isFromTpReject = getIntent().getBooleanExtra("tp_reject", false);
        }
        // The views and the repository must exist before onResume starts a fetch, and the
        // lifecycle runs onCreate before onResume.
        initialiseViews();
    }

    private void initialiseViews() {

        if (isFromTpReject) {
            setTitle("PR Reject");
        } else {
            setTitle("DVR Reject");
        }
        mContainerView = (LinearLayout) findViewById(R.id.reject_layout);
        dcrEmptyList = (TextView) findViewById(R.id.dcr_empty_list);
        // mContext must be set before the repository below is built with it; the network check in
        // the tour-plan fetch also uses it.
        mContext = this;
        mTourPlannerRepository = new TourPlannerRepository(mContext);
    }


    private void getTpDetailsForSelectedDate() {

        // With no network connection no request is made, so the list keeps whatever rows it
        // already showed.
        if (NetworkUtils.isNetworkAvailable(mContext)) {
            // The callback is registered before the request starts so the result reaches this
            // screen. On success it replaces all rows. On failure it only logs and shows a toast,
            // which leaves the existing rows in place.
            mTourPlannerRepository.SetTPHeaderRefreshCB(new TourPlannerRepository.GetTPHeaderRefreshCB() {
                @Override
                public void GetTPHeaderRefreshSuccessCB(List<TPHeader> tpHeaderObject) {
                    // Rows are cleared before the empty check so that an empty result does not
                    // leave old rows under the empty label.
                    clearAllViews();
                    tpHeaderList = tpHeaderObject;
                    if (tpHeaderObject == null || tpHeaderObject.isEmpty()) {
                        dcrEmptyList.setVisibility(View.VISIBLE);
                        if (isFromTpReject) {
                            dcrEmptyList.setText("No approved TP(s) found.");
                        } else {
                            dcrEmptyList.setText("No approved DCR(s) found.");
                        }
                    } else {
                        dcrEmptyList.setVisibility(View.GONE);
                        showTpDetails(tpHeaderObject);
                    }
                }

                @Override
                public void GetTPHeaderRefreshFailureCB(String message) {
                    Log.d("PMDErrorDCRHeader", "" + message);
                    Toast.makeText(getApplicationContext(), "Download DVR Header Failed", Toast.LENGTH_SHORT).show();
                }
            });

            TPParameterV61 params = setTpAPIParameterV61();
            mTourPlannerRepository.GetNewTPHeaderDetailsV61(params);

        }

    }
    /**
     * Builds the tour-plan query from the company code in preferences, a blank region, the user's
     * code and a fixed status filter string.
     */
    private TPParameterV61 setTpAPIParameterV61() {
        TPParameterV61 params = new TPParameterV61();
        params.setCompanyCode(PreferenceUtils.getCompanyCode(this));
        params.setRegionCode("");
        String TPStatus = "1,";
        params.setTPStatus(TPStatus);
        params.setUserCode(mUser.getUserCode());

        // Dates are set only when both ends are non-empty; if either is blank, this method sends
        // no start or end date.
        if (!fromDate.equalsIgnoreCase("") && !toDate.equalsIgnoreCase("")) {
            params.setStartDate(fromDate);
            params.setEndDate(toDate);
        }
        return params;
    }

    private void getDCRDetailsForSelectedDate() {

        // A new repository and callback are made on each fetch; unlike the tour-plan path, this
        // one runs without a network check.
        DCRHeaderRepository mDCRHeaderRepository = new DCRHeaderRepository(context);
        mDCRHeaderRepository.SetDCRHeaderCB(new DCRHeaderRepository.GetDCRHeaderCB() {
            @Override
            public void getDCRHeaderSuccessCB(List<DCRHeader> dcrHeaderObject) {
                clearAllViews();
                dcrHeaderList = dcrHeaderObject;
                // In this mode the empty label keeps the text it has in the layout, because only
                // the tour-plan branch sets its text.
                if (dcrHeaderObject == null || dcrHeaderObject.size() <= 0) {
                    dcrEmptyList.setVisibility(View.VISIBLE);
                } else {
                    dcrEmptyList.setVisibility(View.GONE);
                    showDCRDetails(dcrHeaderObject);
                }
            }

            @Override
            public void getDCRHeaderFailureCB(String message) {
                Log.d("PMDErrorDCRHeader", "" + message);
                Toast.makeText(getApplicationContext(), "Download DVR Header Failed", Toast.LENGTH_SHORT).show();
            }
        });
        DCRParameterV59 parms = SetAPIParameters();
        mDCRHeaderRepository.GetDCRHeaderDetailsFromAPIV59(parms);
    }


    /**
     * Removes only the rows this screen added, so dcrEmptyList and the rest of the layout stay in
     * place. rowViewList is emptied once those rows are removed.
     */
    private void clearAllViews() {
        if (rowViewList != null && rowViewList.size() > 0) {
            for (View view : rowViewList) {
                mContainerView.removeView(view);
                mContainerView.removeViewInLayout(view);
            }
            rowViewList.clear();
        }
    }

    private void showDCRDetails(List<DCRHeader> dcrHeaderObject) {
        // Repeated here so the method also replaces rows when called on its own; after the
        // callback's clear, rowViewList is empty and this does nothing.
        clearAllViews();
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (dcrHeaderObject != null && dcrHeaderObject.size() > 0) {

            // Newest date first
            Collections.sort(dcrHeaderObject, new Comparator<DCRHeader>() {
                @Override
                public int compare(DCRHeader item1, DCRHeader item2) {
                    // Arguments are swapped (item2 first) to reverse the order. If item1 converts
                    // to 200 and item2 to 100, then froDt=100 < toDt=200 returns -1, so item1, the
                    // later date, comes first. Equal dates return 0 and, since Collections.sort is
                    // stable, keep their server order.
                    long froDt = DateHelper.convertDateStringtoLong(item2.getDCR_Actual_Date());
                    long toDt = DateHelper.convertDateStringtoLong(item1.getDCR_Actual_Date());
                    if (froDt < toDt) {
                        return -1;
                    } else if (froDt > toDt) {
                        return 1;
                    } else {
                        return 0;
                    }
                }
            });

            for (DCRHeader header : dcrHeaderObject) {
                // Each header gets its own inflated copy of the row layout, which holds all three
                // sections.
                View rowView = inflater.inflate(R.layout.user_per_day_report, null);
                CardView mCardView = (CardView) rowView.findViewById(R.id.card_view);
                TextView mFieldside = (TextView) rowView.findViewById(R.id.txt_field_rcpa_report);
                TextView mAttendanceside = (TextView) rowView.findViewById(R.id.txt_attendance_report);
                TextView mLeaveSide = (TextView) rowView.findViewById(R.id.txt_leave_report);
                RelativeLayout mFieldRelativeLayout = (RelativeLayout) rowView.findViewById(R.id.relative_field);
                RelativeLayout mAttendanceRelativeLayout = (RelativeLayout) rowView.findViewById(R.id.relative_attendance);
                RelativeLayout mLeaveRelativeLayout = (RelativeLayout) rowView.findViewById(R.id.relative_leave);
                String actualDate = header.getDCR_Actual_Date();
                String dcrCode = header.getDCR_Code();
                // isInTp is a status label passed along to the click handlers.
                String isInTp = AppUtil.getdcrStatusName(header.getDCR_Status());

                // All three sections get listeners, but only the one made visible below can be
                // tapped, because views set to GONE receive no touches.
                mFieldRelativeLayout.setOnClickListener(handleFieldClick(header, actualDate, dcrCode, isInTp));
                mAttendanceRelativeLayout.setOnClickListener(handleAttendanceClick(header, actualDate, dcrCode, isInTp));
                mLeaveRelativeLayout.setOnClickListener(handleLeaveClick(header, actualDate, dcrCode, isInTp));

                // Everything is hidden first so that exactly one section shows in each row.
                mFieldRelativeLayout.setVisibility(View.GONE);
                mAttendanceRelativeLayout.setVisibility(View.GONE);
                mLeaveRelativeLayout.setVisibility(View.GONE);

                // Flag 1 shows the Field section and 2 the Office section; any other value,
                // including 0 or a negative, falls to the Not Working section. The date is read
                // with the yyyy-MM-dd pattern and reformatted for display.
                if (header.getFlag() == 1) {
                    mFieldRelativeLayout.setVisibility(View.VISIBLE);
                    mFieldside.setText(DateHelper.getDisplayFormat(header.getDCR_Actual_Date(), "yyyy-MM-dd") + " - Field");
                } else if (header.getFlag() == 2) {
                    mAttendanceRelativeLayout.setVisibility(View.VISIBLE);
                    mAttendanceside.setText(DateHelper.getDisplayFormat(header.getDCR_Actual_Date(), "yyyy-MM-dd") + " - Office");
                } else {
                    mLeaveRelativeLayout.setVisibility(View.VISIBLE);
                    mLeaveSide.setText(DateHelper.getDisplayFormat(header.getDCR_Actual_Date(), "yyyy-MM-dd") + " - Not Working");
                }
                // The row is recorded as well as added so that clearAllViews can remove it on the
                // next refresh.
                rowViewList.add(rowView);
                mContainerView.addView(rowView);
            }
        }
    }

    /**
     * Overload for daily-report headers, picked by the DCRHeader type. It opens the field/RCPA
     * approval screen with the user, the header and the "REJECTFIELD" marker.
     */
    private View.OnClickListener handleFieldClick(final DCRHeader header, final String actualDate, final String dcr_Code, final String isInTp) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(AddRejectionListActivity.this, DCRFieldRCPAApprovalPerDayReportActivity.class);
                intent.putExtra("user_obj", mUser);
                intent.putExtra("dcr_header_obj", header);
                intent.putExtra("reject_obj", "REJECTFIELD");
                // NEED_ONLINE is added only when the header has a non-empty DCR code; otherwise
                // the extra is absent and the next screen falls back to its own default.
                if (dcr_Code != null && !dcr_Code.isEmpty()) {
                    intent.putExtra("NEED_ONLINE", 1);
                }
                startActivity(intent);
            }
        };
    }

    /**
     * Same as the DCRHeader field handler, but for the office section and with the
     * "REJECTATTENDANCE" marker.
     */
    private View.OnClickListener handleAttendanceClick(final DCRHeader header, final String actualDate, final String dcr_Code, final String isInTp) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(AddRejectionListActivity.this, DCRAttendanceApprovalPerDayReportActivity.class);
                intent.putExtra("user_obj", mUser);
                intent.putExtra("dcr_header_obj", header);
                intent.putExtra("reject_obj", "REJECTATTENDANCE");
                if (dcr_Code != null && !dcr_Code.isEmpty()) {
                    intent.putExtra("NEED_ONLINE", 1);
                }
                startActivity(intent);
            }
        };
    }

    /**
     * Same pattern for the not-working section, with the "REJECTLEAVE" marker.
     */
    private View.OnClickListener handleLeaveClick(final DCRHeader header, final String actualDate, final String dcr_Code, final String isInTp) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(AddRejectionListActivity.this, DCRLeaveApprovalPerDayReportActivity.class);
                intent.putExtra("user_obj", mUser);
                intent.putExtra("dcr_header_obj", header);
                intent.putExtra("reject_obj", "REJECTLEAVE");
                if (dcr_Code != null && !dcr_Code.isEmpty()) {
                    intent.putExtra("NEED_ONLINE", 1);
                }
                startActivity(intent);
            }
        };
    }

    /**
     * Builds the daily-report query from the company code in preferences, the user's code and
     * region, a fixed status filter string and a blank flag. Dates follow the same both-or-neither
     * rule as the tour-plan query.
     */
    private DCRParameterV59 SetAPIParameters() {


        String companyCode = PreferenceUtils.getCompanyCode(context);
        DCRParameterV59 params = new DCRParameterV59();
        params.setCompanyCode(companyCode);
        params.setUserCode(mUser.getUserCode());
        params.setRegionCode(mUser.getRegionCode());
        params.setDCRStatus("2,");

        if (!fromDate.equalsIgnoreCase("") && !toDate.equalsIgnoreCase("")) {

            params.setStartDate(fromDate);
            params.setEndDate(toDate);
        }
        params.setFlag("");
        return params;
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The toolbar's up button behaves like the system back key.
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Works like showDCRDetails but for tour-plan headers: it keys on getActivity instead of
     * getFlag and does no sorting, so rows appear in the order the repository returned them.
     */
    private void showTpDetails(List<TPHeader> tpHeaderObject) {
        clearAllViews();
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (tpHeaderObject != null && tpHeaderObject.size() > 0) {

            for (TPHeader header : tpHeaderObject) {
                View rowView = inflater.inflate(R.layout.user_per_day_report, null);
                CardView mCardView = (CardView) rowView.findViewById(R.id.card_view);
                TextView mFieldside = (TextView) rowView.findViewById(R.id.txt_field_rcpa_report);
                TextView mAttendanceside = (TextView) rowView.findViewById(R.id.txt_attendance_report);
                TextView mLeaveSide = (TextView) rowView.findViewById(R.id.txt_leave_report);
                RelativeLayout mFieldRelativeLayout = (RelativeLayout) rowView.findViewById(R.id.relative_field);
                RelativeLayout mAttendanceRelativeLayout = (RelativeLayout) rowView.findViewById(R.id.relative_attendance);
                RelativeLayout mLeaveRelativeLayout = (RelativeLayout) rowView.findViewById(R.id.relative_leave);
                String actualDate = header.getTP_Date();
                String tpId = String.valueOf(header.getTP_Id());
                // The user's code, name and type are written into each header here because the
                // tour-plan click handlers pass only the header, not mUser, to the next screen.
                // This changes the objects held in tpHeaderList.
                header.setUser_Code(mUser.getUserCode());
                header.setEmployee_Name(mUser.getEmployeeName());
                header.setUser_Type_Name(mUser.getUserTypeName());
                String isInTp = AppUtil.getdcrStatusName(header.getTP_Status());

                mFieldRelativeLayout.setOnClickListener(handleFieldClick(header, actualDate, tpId, isInTp));
                mAttendanceRelativeLayout.setOnClickListener(handleAttendanceClick(header, actualDate, tpId, isInTp));
                mLeaveRelativeLayout.setOnClickListener(handleLeaveClick(header, actualDate, tpId, isInTp));

                mFieldRelativeLayout.setVisibility(View.GONE);
                mAttendanceRelativeLayout.setVisibility(View.GONE);
                mLeaveRelativeLayout.setVisibility(View.GONE);

                // Activity 1 shows Field and 2 shows Office; any other value shows Not Working.
                if (header.getActivity() == 1) {
                    mFieldRelativeLayout.setVisibility(View.VISIBLE);
                    mFieldside.setText(DateHelper.getDisplayFormat(header.getTP_Date(), "yyyy-MM-dd") + " - Field");
                } else if (header.getActivity() == 2) {
                    mAttendanceRelativeLayout.setVisibility(View.VISIBLE);
                    mAttendanceside.setText(DateHelper.getDisplayFormat(header.getTP_Date(), "yyyy-MM-dd") + " - Office");
                } else {
                    mLeaveRelativeLayout.setVisibility(View.VISIBLE);
                    mLeaveSide.setText(DateHelper.getDisplayFormat(header.getTP_Date(), "yyyy-MM-dd") + " - Not Working");
                }
                rowViewList.add(rowView);
                mContainerView.addView(rowView);
            }
        }
    }

    /**
     * Overload for TPHeader. It opens the tour-plan field approval screen with the header and
     * tp_reject set to true.
     */
    private View.OnClickListener handleFieldClick(final TPHeader tpHeader, final String date, final String tp_ID, final String isInTp) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(AddRejectionListActivity.this, TPFieldRCPAApprovalPerDayReportActivity.class);
                intent.putExtra("tp_obj", tpHeader);
                intent.putExtra("tp_reject", true);

                // Same NEED_ONLINE rule as the daily-report handlers, applied to the id string
                // built in showTpDetails.
                if (tp_ID != null && !tp_ID.isEmpty()) {
                    intent.putExtra("NEED_ONLINE", 1);
                }
                startActivity(intent);
            }
        };
    }

    /**
     * Office-section counterpart of the TPHeader field handler.
     */
    private View.OnClickListener handleAttendanceClick(final TPHeader tpHeader, final String date, final String tp_ID, final String isInTp) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(AddRejectionListActivity.this, TPAttendanceApprovalPerDayReportActivity.class);
                intent.putExtra("tp_obj", tpHeader);
                intent.putExtra("tp_reject", true);

                if (tp_ID != null && !tp_ID.isEmpty()) {
                    intent.putExtra("NEED_ONLINE", 1);
                }
                startActivity(intent);
            }
        };
    }

    /**
     * Not-working counterpart of the TPHeader field handler.
     */
    private View.OnClickListener handleLeaveClick(final TPHeader tpHeader, final String date, final String tp_ID, final String isInTp) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(AddRejectionListActivity.this, TPLeaveApprovalPerDayReportActivity.class);
                intent.putExtra("tp_obj", tpHeader);
                intent.putExtra("tp_reject", true);
                if (tp_ID != null && !tp_ID.isEmpty()) {
                    intent.putExtra("NEED_ONLINE", 1);
                }
                startActivity(intent);
            }
        };
    }

    /**
     * Fetching in onResume rather than onCreate loads the list again each time the user comes back
     * from an approval screen.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (isFromTpReject) {
            getTpDetailsForSelectedDate();
        } else {
            getDCRDetailsForSelectedDate();
        }

    }
}
