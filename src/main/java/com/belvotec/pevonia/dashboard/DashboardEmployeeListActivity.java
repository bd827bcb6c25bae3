/*
 * Shows employees from an intent extra with a digital asset count for each, and opens the asset
 * list of a tapped employee. onCreate reads the extras first, then finds the views, sets the title
 * and wires the adapter, so the adapter binds from a list and a detailed flag that getData has
 * already stored. For every row and every tap, that flag chooses whether the detailed or the
 * non-detailed count is used. A tap moves on only when the network is available and that count is
 * above zero.
 */
package com.belvotec.pevonia.dashboard;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.belvotec.pevonia.CustomFontTextView;
import com.belvotec.pevonia.EmptyRecyclerView;
import com.belvotec.pevonia.R;
import com.belvotec.pevonia.RootActivity;
import com.belvotec.pevonia.models.DigitalAssets;
import com.belvotec.pevonia.network.NetworkUtils;

import java.util.ArrayList;

public class DashboardEmployeeListActivity extends RootActivity {

    EmptyRecyclerView mEmptyRecyclerView;
    View mEmptyView;
    /**
     * Passed in by the caller and null when the extra is absent; the adapter then reports zero
     * rows.
     */
    ArrayList<DigitalAssets> mDAList;
    DashboardEmployeeListAdapter mDashboardEmployeeListAdapter;
    /**
     * Chooses which of the two asset counts each row shows and each tap checks; false when the
     * extra is missing.
     */
    boolean isDetailed = false;
    int isFromTeam = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setMainContentView(R.layout.activity_dashboard_employee_list);
        // Must run before setUpRecyclerview, because the adapter binds rows from mDAList and
        // isDetailed.
        getData();
        intializeViews();
        setUpToolbar();
        setUpRecyclerview();
    }

    private void getData() {
        isDetailed = getIntent().getBooleanExtra(getString(R.string.is_detailed), false);
        isFromTeam = getIntent().getIntExtra(getString(R.string.team), 0);
        // Unchecked cast: the extra must hold a serialized ArrayList of DigitalAssets, and a
        // missing extra leaves mDAList null.
        mDAList = (ArrayList<DigitalAssets>) getIntent().getSerializableExtra(getString(R.string.digitalAsset));
    }

    private void intializeViews() {
        mEmptyRecyclerView = (EmptyRecyclerView) findViewById(R.id.empty_recycler_view);
        mEmptyView = findViewById(R.id.empty_view);
    }

    private void setUpRecyclerview() {

        mDashboardEmployeeListAdapter = new DashboardEmployeeListAdapter();
        mEmptyRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mEmptyRecyclerView.setAdapter(mDashboardEmployeeListAdapter);
        // Hands over the placeholder view found in intializeViews.
        mEmptyRecyclerView.setEmptyView(mEmptyView);
    }

    private void setUpToolbar() {
        // Sets only the title; the up arrow's click is handled in onOptionsItemSelected.
        getSupportActionBar().setTitle(getString(R.string.employees));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar's up arrow closes this screen and returns to whichever screen started
            // it.
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    class DashboardEmployeeListAdapter extends RecyclerView.Adapter<ViewHolder> {

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(getLayoutInflater().inflate(R.layout.dashboard_employee_list_item,
                    parent, false));
        }

        @Override
        public void onBindViewHolder(final ViewHolder holder, final int position) {
            // Rows map one to one onto list positions, so position 2 shows the third employee and
            // that employee's count.
            holder.txtEmployeeName.setText(mDAList.get(position).getEmployee_Name());
            holder.txtAssetCount.setText(isDetailed ?
                    String.valueOf(mDAList.get(position).getDetailed_Assets()) :
                    String.valueOf(mDAList.get(position).getNon_Detailed_Assets()));
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Without a connection the tap does nothing and shows no message.
                    if (NetworkUtils.isNetworkAvailable(DashboardEmployeeListActivity.this)) {
                        // Uses the same count the row shows, so tapping a row that reads 0 opens
                        // nothing.
                        int assetCount = isDetailed ? mDAList.get(position).getDetailed_Assets()
                                : mDAList.get(position).getNon_Detailed_Assets();
                        if (assetCount > 0) {
                            Intent intent = new Intent(DashboardEmployeeListActivity.this, DashboardAssetListActivity.class);
                            intent.putExtra(getString(R.string.is_detailed), isDetailed);
                            // Always passes 1 under the team key to the next screen.
                            intent.putExtra(getString(R.string.team), 1);
                            // The user code travels under the userName key, and the employee's
                            // name under the employees key.
                            intent.putExtra(getString(R.string.userName), mDAList.get(position).getUser_Code());
                            intent.putExtra(getString(R.string.employees), mDAList.get(position).getEmployee_Name());
                            startActivity(intent);
                        }

                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            // A null list gives zero rows instead of a crash.
            return mDAList != null ? mDAList.size() : 0;
        }
    }

    /**
     * Caches a row's two text views so that binding does not search the layout each time.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        final CustomFontTextView txtEmployeeName;
        final CustomFontTextView txtAssetCount;

        public ViewHolder(View view) {
            super(view);
            txtEmployeeName = (CustomFontTextView) view.findViewById(R.id.txt_employee_name);
            txtAssetCount = (CustomFontTextView) view.findViewById(R.id.txt_asset_count);
        }
    }
}
