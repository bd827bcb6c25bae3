/*
 * Shows the follow-ups of the current visit so the user can edit or remove them. The intent extra
 * picks one of two modes: doctor-visit follow-ups or chemist-day follow-ups. Each mode registers a
 * repository callback and then queries by IDs read from preferences. A non-empty result is copied
 * into a list field and drawn as one card per follow-up, and an empty result shows the empty view.
 * A confirmed removal deletes the row, sets isModified and reloads the list. The back button then
 * uses isModified and the mode to choose the next screen.
 */
package com.belvotec.pevonia.dcr.doctorVisit;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.belvotec.pevonia.R;
import com.belvotec.pevonia.RootActivity;
import com.belvotec.pevonia.db.DCRChemistDayFollowUpRepository;
import com.belvotec.pevonia.db.DCRFollowUpsRepository;
import com.belvotec.pevonia.dcr.home.AddChemistVisitsActivity;
import com.belvotec.pevonia.models.DCRChemistDayFollowUp;
import com.belvotec.pevonia.models.DCRFollowUp;
import com.belvotec.pevonia.preference.PreferenceUtils;
import com.belvotec.pevonia.utils.ConfigSettingsUtil;
import com.belvotec.pevonia.utils.DateHelper;

import java.util.ArrayList;
import java.util.List;

public class FollowUpsModifyActivity extends RootActivity {
    DCRFollowUpsRepository dcrFollowUpsRepository;
    DCRChemistDayFollowUpRepository dcrChemistDayFollowUpRepository;
    List<DCRFollowUp> dcrFollowUpList;
    List<DCRChemistDayFollowUp> dcrChemistDayFollowUpList;
    Toolbar toolbar;
    boolean isFromChemistDayVisit;
    int CHEMIST_FOLLOWUPS_DETAILS = 7;
    LinearLayout mContainerView;
    View emptyView;
    /**
     * Set to true only after a confirmed removal, and read only by onBackPressed to choose the
     * doctor-mode exit route.
     */
    boolean isModified;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_follow_ups_modify_main);
        // A missing extra defaults to false, so the screen falls back to doctor-visit follow-ups.
        isFromChemistDayVisit = getIntent().getBooleanExtra("Is_From_ChemistDay_Visit", false);
        // Any exception during view lookup, toolbar setup or the first load is only logged, which
        // leaves the screen partly set up.
        try {
            emptyView = findViewById(R.id.empty_view);
            mContainerView = (LinearLayout) findViewById(R.id.followups_details_layout);
            setupToolBar();
            if (isFromChemistDayVisit) {
                getDCRChemistDayFollowUpDetails();
            } else {
                getDCRFollowUpDetails();

            }
        } catch (Exception e) {
            Log.d("parm error", e.getMessage());
        }

    }

    private void setupToolBar() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        // Enables the up arrow; its clicks reach onOptionsItemSelected as android.R.id.home.
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeButtonEnabled(true);
        actionBar.setTitle("Follow-Ups Details");
        actionBar.setHomeAsUpIndicator(getResources().getDrawable(R.mipmap.ic_arrow_back_white_24dp));
    }


    private void getDCRFollowUpDetails() {
        dcrFollowUpsRepository = new DCRFollowUpsRepository(FollowUpsModifyActivity.this);
        // The callback must be registered before the query below runs, because the query reports
        // its result only through this listener.
        dcrFollowUpsRepository.setGetDCRFollowUps(new DCRFollowUpsRepository.GetDCRFollowUps() {
            @Override
            public void GetDCRFollowUpsSuccess(List<DCRFollowUp> dcrFollowUpList) {
                // A null or empty result clears any cards drawn earlier and shows the empty view.
                // This is what a reload shows after the last follow-up is removed.
                if (dcrFollowUpList != null && dcrFollowUpList.size() > 0) {
                    // Copies into a new ArrayList so the binding loop works on its own list, not
                    // the repository's.
                    FollowUpsModifyActivity.this.dcrFollowUpList = new ArrayList<>(dcrFollowUpList);
                    emptyView.setVisibility(View.GONE);
                    onBindFollowUpsDetails();
                } else {
                    mContainerView.removeAllViews();
                    emptyView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void GetDCRFollowUpsFailure(String message) {
            }
        });

        // The query is scoped to the DCR ID and doctor visit ID stored in preferences, so only the
        // current visit's follow-ups appear.
        dcrFollowUpsRepository.getDCRFollowUpsBasedOnId(PreferenceUtils.getDCRId(this), PreferenceUtils.getDoctorVisitId(this));

    }

    private void getDCRChemistDayFollowUpDetails() {
        dcrChemistDayFollowUpRepository = new DCRChemistDayFollowUpRepository(FollowUpsModifyActivity.this);
        // Same register-then-query order as the doctor path, but with the chemist-day repository
        // and result types.
        dcrChemistDayFollowUpRepository.setGetDCRChemistDayFollowUps(new DCRChemistDayFollowUpRepository.GetDCRChemistDayFollowUps() {
            @Override
            public void GetDCRChemistDayFollowUpsSuccess(List<DCRChemistDayFollowUp> dcrChemistDayFollowUpList) {
                if (dcrChemistDayFollowUpList != null && dcrChemistDayFollowUpList.size() > 0) {
                    FollowUpsModifyActivity.this.dcrChemistDayFollowUpList = new ArrayList<>(dcrChemistDayFollowUpList);
                    emptyView.setVisibility(View.GONE);
                    onBindChemistDayFollowUpsDetails();
                } else {
                    mContainerView.removeAllViews();
                    emptyView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void GetDCRChemistDayFollowUpsFailure(String message) {
            }
        });

        // Scoped by the DCR ID and the chemist-day chemist visit ID from preferences, not the
        // doctor visit ID.
        dcrChemistDayFollowUpRepository.getChemistFollowUpListDCRIdANDVisitIdFromDB(PreferenceUtils.getDCRId(this), PreferenceUtils.getDCRChemistDayChemistVisitId(this));

    }

    private void onBindFollowUpsDetails() {
        // The display date format is read once per bind and reused for every card.
        ConfigSettingsUtil configSettingsUtil = new ConfigSettingsUtil(this);
        String configDateFormat = configSettingsUtil.GetConfigValue(ConfigSettingsUtil.Config.DATE_DISPLAY_FORMAT.name());
        // Clearing first lets a rebind after a delete rebuild the list without duplicate cards.
        mContainerView.removeAllViews();
        LayoutInflater mLayoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        for (DCRFollowUp dcrFollowUp : dcrFollowUpList) {
            View mViewCustom = mLayoutInflater.inflate(R.layout.followup_modify_list_items_layout, null);

            CardView cardView = (CardView) mViewCustom.findViewById(R.id.followups_details_cv);
            TextView followupsNameTv = (TextView) mViewCustom.findViewById(R.id.followup_name);
            TextView followupsDetailsTv = (TextView) mViewCustom.findViewById(R.id.followup_details);

            Button remove = (Button) mViewCustom.findViewById(R.id.followups_details_remove);
            Button edit = (Button) mViewCustom.findViewById(R.id.followups_details_modify);
            // A null task text shows the not-available string instead of an empty label.
            if (dcrFollowUp.getTasks() != null) {
                followupsNameTv.setText(dcrFollowUp.getTasks());
            } else {
                followupsNameTv.setText(R.string.not_available_text);
            }
            if (dcrFollowUp.getDue_Date() != null) {
                // Due dates are parsed with the pattern yyyy-MM-dd and shown in the configured
                // display format.
                followupsDetailsTv.setText(DateHelper.getDisplayFormatFromConfig(dcrFollowUp.getDue_Date(), "yyyy-MM-dd", configDateFormat));
            } else {
                followupsDetailsTv.setText(R.string.not_available_text);
            }

            edit.setOnClickListener(handleModifyClick(dcrFollowUp));
            // The follow-up ID and current preference IDs are captured when the card is bound; the
            // delete itself uses only the follow-up ID.
            remove.setOnClickListener(handleRemoveClick(cardView, dcrFollowUp.getDCR_FollowUp_Id(), PreferenceUtils.getDCRId(FollowUpsModifyActivity.this), PreferenceUtils.getDoctorVisitId(FollowUpsModifyActivity.this)));


            mContainerView.addView(mViewCustom);
        }
    }

    /**
     * Mirrors onBindFollowUpsDetails for chemist-day follow-ups. It differs only in the ID getter,
     * the visit ID preference and the two click handlers.
     */
    private void onBindChemistDayFollowUpsDetails() {
        ConfigSettingsUtil configSettingsUtil = new ConfigSettingsUtil(this);
        String configDateFormat = configSettingsUtil.GetConfigValue(ConfigSettingsUtil.Config.DATE_DISPLAY_FORMAT.name());
        mContainerView.removeAllViews();
        LayoutInflater mLayoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        for (DCRChemistDayFollowUp dcrChemistDayFollowUp : dcrChemistDayFollowUpList) {
            View mViewCustom = mLayoutInflater.inflate(R.layout.followup_modify_list_items_layout, null);

            CardView cardView = (CardView) mViewCustom.findViewById(R.id.followups_details_cv);
            TextView followupsNameTv = (TextView) mViewCustom.findViewById(R.id.followup_name);
            TextView followupsDetailsTv = (TextView) mViewCustom.findViewById(R.id.followup_details);

            Button remove = (Button) mViewCustom.findViewById(R.id.followups_details_remove);
            Button edit = (Button) mViewCustom.findViewById(R.id.followups_details_modify);
            if (dcrChemistDayFollowUp.getTasks() != null) {
                followupsNameTv.setText(dcrChemistDayFollowUp.getTasks());
            } else {
                followupsNameTv.setText(R.string.not_available_text);
            }
            if (dcrChemistDayFollowUp.getDue_Date() != null) {
                followupsDetailsTv.setText(DateHelper.getDisplayFormatFromConfig(dcrChemistDayFollowUp.getDue_Date(), "yyyy-MM-dd", configDateFormat));
            } else {
                followupsDetailsTv.setText(R.string.not_available_text);
            }

            edit.setOnClickListener(handleChemistDayModifyClick(dcrChemistDayFollowUp));
            remove.setOnClickListener(handleChemistDayRemoveClick(cardView, dcrChemistDayFollowUp.getDCR_ChemistDayFollowUp_Id(), PreferenceUtils.getDCRId(FollowUpsModifyActivity.this), PreferenceUtils.getDCRChemistDayChemistVisitId(FollowUpsModifyActivity.this)));


            mContainerView.addView(mViewCustom);
        }
    }

    /**
     * Returns a listener that asks for confirmation before deleting. YES deletes by follow-up ID,
     * marks the screen modified, reloads and shows a toast. NO only closes the dialog. Cancel
     * finishes the activity directly, so the exit routing in onBackPressed is not run.
     */
    private View.OnClickListener handleRemoveClick(final CardView cardView, final int FollowUp_Id, final int DCR_Id, final int DCR_Doctor_Visit_Id) {

        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(FollowUpsModifyActivity.this);
                builder.setMessage("Do you want to remove?");

                // Add the buttons
                builder.setPositiveButton("YES", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // User clicked YES button
                        dcrFollowUpsRepository = new DCRFollowUpsRepository(FollowUpsModifyActivity.this);
                        dcrFollowUpsRepository.deleteDCRDoctorVisitFollowUpBasedOnFollowUpId(FollowUp_Id);
                        isModified = true;

                        // Reloading re-queries the database, so the removed card disappears and
                        // the empty view appears if nothing is left.
                        getDCRFollowUpDetails();
                        Toast.makeText(getApplicationContext(), "Follow-Ups removed successfully.", Toast.LENGTH_SHORT).show();

                    }
                });
                builder.setNegativeButton("NO", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // User clicked NO button
                        hideAlertDialog();
                    }
                });
                builder.setNeutralButton("Cancel", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // User clicked cancel button
                        finish();
                    }
                });


                builder.show();

            }
        };

    }

    /**
     * Same confirm-and-delete flow as handleRemoveClick, using the chemist-day repository and its
     * list reload.
     */
    private View.OnClickListener handleChemistDayRemoveClick(final CardView cardView, final int FollowUp_Id, final int DCR_Id, final int DCR_ChemistDay_Chemist_Id) {

        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(FollowUpsModifyActivity.this);
                builder.setMessage("Do you want to remove?");

                // Add the buttons
                builder.setPositiveButton("YES", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // User clicked YES button
                        dcrChemistDayFollowUpRepository = new DCRChemistDayFollowUpRepository(FollowUpsModifyActivity.this);
                        dcrChemistDayFollowUpRepository.deleteDCRChemistVisitFollowUpBasedOnFollowUpId(FollowUp_Id);
                        isModified = true;

                        // Reloads the chemist-day list, not the doctor list, so the redraw matches
                        // the mode the screen was opened in.
                        getDCRChemistDayFollowUpDetails();
                        Toast.makeText(getApplicationContext(), "Follow-Ups removed successfully.", Toast.LENGTH_SHORT).show();

                    }
                });
                builder.setNegativeButton("NO", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // User clicked NO button
                        hideAlertDialog();
                    }
                });
                builder.setNeutralButton("Cancel", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // User clicked cancel button
                        finish();
                    }
                });


                builder.show();

            }
        };

    }

    /**
     * Opens FollowUpsActivity with the doctor follow-up under DCR_FOLLOWUPS_OBJECT. It sets no
     * chemist flag, so this differs from the chemist-day edit handler.
     */
    private View.OnClickListener handleModifyClick(final DCRFollowUp dcrFollowUp) {

        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(FollowUpsModifyActivity.this, FollowUpsActivity.class);
                intent.putExtra("DCR_FOLLOWUPS_OBJECT", dcrFollowUp);
                startActivity(intent);
            }
        };


    }

    private View.OnClickListener handleChemistDayModifyClick(final DCRChemistDayFollowUp dcrChemistDayFollowUp) {

        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(FollowUpsModifyActivity.this, FollowUpsActivity.class);
                // Unlike the doctor edit handler, this also sets Is_From_Chemist_FollowUp to true
                // and passes the object under a different key.
                intent.putExtra("Is_From_Chemist_FollowUp", true);
                intent.putExtra("DCR_CHEMISTDAY_FOLLOWUPS_OBJECT", dcrChemistDayFollowUp);
                startActivity(intent);
            }
        };


    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar up arrow goes through onBackPressed, so it follows the same exit routing
            // as the hardware back key.
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * super.onBackPressed runs first, then the route is chosen. Chemist-day mode always reopens
     * AddChemistVisitsActivity, whether or not anything changed. Doctor mode starts
     * AddDoctorVisitDetailsListActivity only after a removal and otherwise just finishes.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();

        if (isModified) {
            if (isFromChemistDayVisit) {
                Intent intent = new Intent(FollowUpsModifyActivity.this, AddChemistVisitsActivity.class);
                // CLEAR_TOP with SINGLE_TOP clears the activities above an existing
                // AddChemistVisitsActivity in the task and delivers this intent to that instance
                // instead of creating a new one.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                startActivity(intent);
            } else {
                startActivity(new Intent(FollowUpsModifyActivity.this, AddDoctorVisitDetailsListActivity.class));
                finish();
            }
        } else {
            if (isFromChemistDayVisit) {
                Intent intent = new Intent(FollowUpsModifyActivity.this, AddChemistVisitsActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                startActivity(intent);
            } else {
                finish();
            }
        }
    }


}
