package com.belvotec.pevonia.dcr.header.attendance;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.belvotec.pevonia.API.model.DCRTimeSheet;
import com.belvotec.pevonia.R;
import com.belvotec.pevonia.RootActivity;
import com.belvotec.pevonia.db.DCRTimeSheetRepository;
import com.belvotec.pevonia.dcr.header.AddTravelDetailsActivity;
import com.belvotec.pevonia.preference.PreferenceUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the activities of the current office DCR with modify and remove, like ExpensesModify does
 * for expenses. At most 4 activities can be added.
 */
public class ActivityModify extends RootActivity {

    final Context context = this;
    List<DCRTimeSheet> dcrTimeSheetList = new ArrayList<>();
    DCRTimeSheetRepository dcrTimeSheetRepository;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setMainContentView(R.layout.accompanist_modify);
        setActionBarTitle("Activity List");
        dcrTimeSheetRepository = new DCRTimeSheetRepository(this);
        dcrTimeSheetRepository.SetDCRActivityDetailsCB(new DCRTimeSheetRepository.DCRActivityDetailsCB() {
            @Override
            public void getDCRActivityDetailsSuccessCB(List<DCRTimeSheet> listDCRTimeSheetEntity) {
                dcrTimeSheetList = listDCRTimeSheetEntity;
            }

            @Override
            public void getDCRActivityDetailsFailureCB(String error) {
            }
        });
        dcrTimeSheetRepository.GetDCRActivityDetailsBasedOnDCRId(PreferenceUtils.getDCRId(this));
        showActivityModifyLayout();
    }

    private void showActivityModifyLayout() {
        final LinearLayout container = (LinearLayout) findViewById(R.id.accompanist_layout);
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        for (final DCRTimeSheet dcrTimeSheet : dcrTimeSheetList) {
            final View view = inflater.inflate(R.layout.expenses_modify_layout, null);
            ((TextView) view.findViewById(R.id.expenses_Name)).setText(dcrTimeSheet.getActivity_Name());
            ((TextView) view.findViewById(R.id.expenses_amount)).setText(dcrTimeSheet.getStart_Time() + " - " + dcrTimeSheet.getEnd_Time());
            Button removeButton = (Button) view.findViewById(R.id.remove_expenses);
            Button modifyButton = (Button) view.findViewById(R.id.edit_expenses);
            removeButton.setText("REMOVE");
            modifyButton.setText("MODIFY");
            removeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(ActivityModify.this);
                    builder.setMessage("Do you want to remove?");
                    builder.setPositiveButton("YES", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dcrTimeSheetRepository.SetInsertOrUpdateDCRActivityCB(new DCRTimeSheetRepository.InsertOrUpdateDCRActivityCB() {
                                @Override
                                public void getDCRInsertOrUpDateDCRActivitySuccessCB(int count) {
                                    container.removeView(view);
                                    dcrTimeSheetList.remove(dcrTimeSheet);
                                    Toast.makeText(context, "Activity removed successfully.", Toast.LENGTH_SHORT).show();
                                }

                                @Override
                                public void getDCRInsertOrUpDateDCRActivityFailureCB(String message) {
                                    Toast.makeText(context, "There is a Problem in activity remove.", Toast.LENGTH_SHORT).show();
                                }
                            });
                            dcrTimeSheetRepository.DeleteDCRActivity(dcrTimeSheet.getDCR_Attendance_Id());
                        }
                    });
                    builder.setNegativeButton("NO", null);
                    builder.show();
                }
            });
            modifyButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(ActivityModify.this, AttendanceActivityDetails.class);
                    intent.putExtra("KEY_OBJECT", dcrTimeSheet);
                    startActivity(intent);
                }
            });
            container.addView(view);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_modify, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.add:
                if (dcrTimeSheetList.size() < 4) {
                    startActivity(new Intent(this, AttendanceActivityDetails.class));
                } else {
                    showMessagebox(this, "You can add only 4 activities.", null, true);
                }
                return true;
            case android.R.id.home:
            case R.id.done:
                AddTravelDetailsActivity.gotoAttendanceActivity(getApplicationContext());
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
