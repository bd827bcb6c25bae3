package com.belvotec.pevonia.dcr.dcractivitylock;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TextInputEditText;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.belvotec.pevonia.API.model.DCRLockParentHeirarchy;
import com.belvotec.pevonia.API.model.DCRLockRelease;
import com.belvotec.pevonia.API.model.DCRLockReleaseNew;
import com.belvotec.pevonia.API.service.DCRLockGetParentHierarchy;
import com.belvotec.pevonia.CustomFontTextView;
import com.belvotec.pevonia.EmptyRecyclerView;
import com.belvotec.pevonia.R;
import com.belvotec.pevonia.RootActivity;
import com.belvotec.pevonia.common.CommonUtil;
import com.belvotec.pevonia.db.DCRHeaderRepository;
import com.belvotec.pevonia.db.RetrofitAPIBuilder;
import com.belvotec.pevonia.network.NetworkUtils;
import com.belvotec.pevonia.preference.PreferenceUtils;
import com.belvotec.pevonia.utils.ConfigSettingsUtil;
import com.belvotec.pevonia.utils.DateHelper;

import java.util.ArrayList;
import java.util.List;

import retrofit.Call;
import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

/**
 * Lists the DCR activity locks of the user passed as "dcr_lock_obj". A tap asks for the reason
 * and the requesting manager (from the user's parent hierarchy) and releases that lock; the menu
 * reloads the list or opens the release history.
 */
public class DCRActivityLockReleasePerUserListActivity extends RootActivity {

    EmptyRecyclerView mEmptyRecyclerView;
    DCRLockRelease dcrLockRelease;
    List<DCRLockRelease> mDCRLockReleaseList = new ArrayList<>();
    ArrayList<String> parentHeirarchies, parentHeirarchies1;
    Spinner spinner;
    AlertDialog dcrUnlockAlert;
    String selectedItem;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setMainContentView(R.layout.activity_dcrlock_list);
        dcrLockRelease = (DCRLockRelease) getIntent().getSerializableExtra("dcr_lock_obj");
        getSupportActionBar().setTitle(dcrLockRelease.getEmployee_Name());
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        findViewById(R.id.month_text_view).setVisibility(View.GONE);
        mEmptyRecyclerView = (EmptyRecyclerView) findViewById(R.id.dcr_lock_recyclerview);
        mEmptyRecyclerView.setEmptyView(findViewById(R.id.empty_view));
        mEmptyRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        getActivityLockList();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.dcr_lock_list_menu, menu);
        menu.findItem(R.id.select_all).setVisible(false);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.refresh:
                getActivityLockList();
                return true;
            case R.id.view_history:
                Intent intent = new Intent(this, ViewDCRActivityLockHistory.class);
                intent.putExtra("dcr_lock_obj", dcrLockRelease);
                startActivity(intent);
                return true;
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    private void getActivityLockList() {
        if (NetworkUtils.isNetworkAvailable(this)) {
            CommonUtil.showProgressDialog(this);
            DCRHeaderRepository dcrHeaderRepository = new DCRHeaderRepository(this);
            dcrHeaderRepository.SetActivityLockedList(new DCRHeaderRepository.GetActivityLockedList() {
                @Override
                public void onSuccess(List<DCRLockRelease> dcrLockReleases) {
                    CommonUtil.dismissProgressDialog();
                    mDCRLockReleaseList = dcrLockReleases != null ? dcrLockReleases : new ArrayList<DCRLockRelease>();
                    mEmptyRecyclerView.setAdapter(new ActivityLockListAdapter());
                }

                @Override
                public void onFailure(String message) {
                    CommonUtil.dismissProgressDialog();
                    Toast.makeText(DCRActivityLockReleasePerUserListActivity.this, message, Toast.LENGTH_SHORT).show();
                }
            });
            dcrHeaderRepository.GetActivityLockedDCRListPerUser(this, dcrLockRelease);
        } else {
            Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
        }
    }

    private void releaseActivityLock(DCRLockRelease dcrLock, String reason) {
        if (NetworkUtils.isNetworkAvailable(this)) {
            CommonUtil.showProgressDialog(this);
            DCRLockReleaseNew dcrLockReleaseNew = new DCRLockReleaseNew();
            dcrLockReleaseNew.setCompany_Code(PreferenceUtils.getCompanyCode(this));
            dcrLockReleaseNew.setUser_Code(dcrLockRelease.getUser_Code());
            dcrLockReleaseNew.setActivity_Flag(dcrLock.getActivity_Flag());
            dcrLockReleaseNew.setDCR_Actual_Date(dcrLock.getDCR_Actual_Date());
            dcrLockReleaseNew.setReleased_Reason(reason);
            dcrLockReleaseNew.setReleased_by(PreferenceUtils.getUserCode(this));
            dcrLockReleaseNew.setRequest_Released_By(selectedItem);

            DCRHeaderRepository dcrHeaderRepository = new DCRHeaderRepository(this);
            dcrHeaderRepository.SetUpdateActivityLockList(new DCRHeaderRepository.UpdateActivityLockList() {
                @Override
                public void onSuccess(String message) {
                    CommonUtil.dismissProgressDialog();
                    Toast.makeText(DCRActivityLockReleasePerUserListActivity.this, message, Toast.LENGTH_SHORT).show();
                    getActivityLockList();
                }

                @Override
                public void onFailure(String message) {
                    CommonUtil.dismissProgressDialog();
                    Toast.makeText(DCRActivityLockReleasePerUserListActivity.this, message, Toast.LENGTH_SHORT).show();
                }
            });
            dcrHeaderRepository.UpdateDCRActivityLockStatus(this, dcrLockReleaseNew);
        } else {
            Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Same dialog as the DCR lock release: the requester spinner lists the logged-in user and
     * everyone after them in the locked user's parent hierarchy.
     */
    private void showReleaseDialog(final DCRLockRelease dcrLock) {
        if (NetworkUtils.isNetworkAvailable(this)) {
            DCRLockGetParentHierarchy service = RetrofitAPIBuilder.getInstance().create(DCRLockGetParentHierarchy.class);
            Call<DCRLockParentHeirarchy> call = service.getParentHierarchy(PreferenceUtils.getCompanyCode(this), dcrLockRelease.getUser_Code());
            call.enqueue(new Callback<DCRLockParentHeirarchy>() {
                @Override
                public void onResponse(Response<DCRLockParentHeirarchy> response, Retrofit retrofit) {
                    DCRLockParentHeirarchy jsonResponse = response.body();
                    if (jsonResponse != null && jsonResponse.getStatus() == 1) {
                        parentHeirarchies = new ArrayList<>();
                        parentHeirarchies1 = new ArrayList<>();
                        for (int i = 0; i < jsonResponse.getList().size(); i++) {
                            if (jsonResponse.getList().get(i).getUserName().equals(PreferenceUtils.getUserName(DCRActivityLockReleasePerUserListActivity.this))) {
                                for (int j = i; j < jsonResponse.getList().size(); j++) {
                                    parentHeirarchies.add(jsonResponse.getList().get(j).getUserName());
                                    parentHeirarchies1.add(jsonResponse.getList().get(j).getUserCode());
                                }
                            }
                        }
                        ArrayAdapter<String> adapter = new ArrayAdapter<>(DCRActivityLockReleasePerUserListActivity.this, R.layout.support_simple_spinner_dropdown_item, parentHeirarchies);
                        spinner.setAdapter(adapter);
                    }
                }

                @Override
                public void onFailure(Throwable t) {
                    Toast.makeText(DCRActivityLockReleasePerUserListActivity.this, "Unable to load the requesting managers, please try again", Toast.LENGTH_SHORT).show();
                }
            });
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View dialogView = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.dcr_alert_layout, null);
        builder.setView(dialogView);
        builder.setCancelable(false);
        CustomFontTextView release = (CustomFontTextView) dialogView.findViewById(R.id.button_two);
        CustomFontTextView cancel = (CustomFontTextView) dialogView.findViewById(R.id.button_one);
        final TextInputEditText editText = (TextInputEditText) dialogView.findViewById(R.id.text_dialogAR);
        editText.setText("N.A.");
        spinner = (Spinner) dialogView.findViewById(R.id.drop_down_dcr_unlock);
        dcrUnlockAlert = builder.create();
        dcrUnlockAlert.show();

        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                selectedItem = parentHeirarchies1.get(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        release.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String reason = editText.getText().toString().trim();
                if (spinner.getAdapter() == null || spinner.getAdapter().isEmpty()) {
                    Toast.makeText(DCRActivityLockReleasePerUserListActivity.this, "Please Enter the fields and try again", Toast.LENGTH_SHORT).show();
                } else if (reason.isEmpty()) {
                    Toast.makeText(DCRActivityLockReleasePerUserListActivity.this, "Please Enter reason and try again", Toast.LENGTH_SHORT).show();
                } else if (reason.length() > 250) {
                    Toast.makeText(DCRActivityLockReleasePerUserListActivity.this, "Reason should be lesser than 250 characters", Toast.LENGTH_SHORT).show();
                } else {
                    releaseActivityLock(dcrLock, reason);
                    dcrUnlockAlert.dismiss();
                }
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dcrUnlockAlert.dismiss();
            }
        });
    }

    public class ActivityLockListAdapter extends RecyclerView.Adapter<ViewHolder> {

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            return new ViewHolder(getLayoutInflater().inflate(R.layout.dcr_lock_for_selected_user_list_item, viewGroup, false));
        }

        @Override
        public void onBindViewHolder(ViewHolder viewHolder, int position) {
            final DCRLockRelease dcrLock = mDCRLockReleaseList.get(position);
            String dateFormat = new ConfigSettingsUtil(DCRActivityLockReleasePerUserListActivity.this).GetConfigValue(ConfigSettingsUtil.Config.DATE_DISPLAY_FORMAT.name());
            viewHolder.mLockTypeText.setText(dcrLock.getLock_Type());
            viewHolder.mDCRLockDateText.setText("ACTIVITY LOCK - " + dcrLock.getActivity_Flag());
            viewHolder.mDCRActualDateText.setText(String.format(getResources().getString(R.string.actual_date_text), DateHelper.getDisplayFormatFromConfig(dcrLock.getDCR_Actual_Date(), "yyyy-MM-dd", dateFormat)));
            viewHolder.mUnapprovedby.setText("Unapproved by : " + dcrLock.getUnapproved_by());
            viewHolder.mUnapprovedreason.setText("Reason : " + dcrLock.getUnapproval_Reason());
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showReleaseDialog(dcrLock);
                }
            });
        }

        @Override
        public int getItemCount() {
            return mDCRLockReleaseList.size();
        }
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView mDCRActualDateText, mDCRLockDateText, mLockTypeText, mUnapprovedreason, mUnapprovedby;

        ViewHolder(View view) {
            super(view);
            view.findViewById(R.id.dcr_select_image_View).setVisibility(View.GONE);
            mDCRActualDateText = (TextView) view.findViewById(R.id.actual_date_text);
            mDCRLockDateText = (TextView) view.findViewById(R.id.locked_date_text);
            mLockTypeText = (TextView) view.findViewById(R.id.lock_type_text);
            mUnapprovedreason = (TextView) view.findViewById(R.id.Unapproved_reason);
            mUnapprovedby = (TextView) view.findViewById(R.id.Unapproved_by);
        }
    }
}
