/*
 * Shows one row per month and year with a count, loaded from the host activity's repository
 * through getAppliedMonthWiseCount. The host must be a TPUploadActivity, because the fragment
 * reads its repository, action bar and mTPUploadFragment. onCreateView finds the views and the
 * month names before it builds the list, because binding a row reads both. Tapping a row puts that
 * row's month and year into a Bundle, gives it to the activity's mTPUploadFragment and swaps that
 * fragment in with a back-stack entry.
 */
package com.belvotec.pevonia;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belvotec.pevonia.models.TPUploadModel;

import java.util.List;

public class TPUploadMonthwiseFragment extends Fragment {

    View mView;
    TPUploadActivity mActivity;
    TPUploadMonthwiseAdapter mAdapter;
    List<TPUploadModel> tpUploadModelList;
    EmptyRecyclerView mEmptyRecyclerView;
    View mEmptyView;
    LinearLayoutManager mLayoutManager;
    String[] mMonthArray;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast throws ClassCastException under any other host, and every later step relies on
        // mActivity.
        mActivity = (TPUploadActivity) getActivity();
        getArguments();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_tpupload_monthwise, container, false);
        mActivity.getSupportActionBar().setTitle(mActivity.getString(R.string.tp_upload));
        // Must come first: setUpRecyclerView uses mEmptyRecyclerView, and the adapter reads
        // mMonthArray when it binds rows.
        intializeViews();
        setUpRecyclerView();
        return mView;
    }

    private void intializeViews() {
        mEmptyView = mView.findViewById(R.id.empty_view);
        mEmptyRecyclerView = (EmptyRecyclerView) mView.findViewById(R.id.empty_recycler_view);
        mMonthArray = mActivity.getResources().getStringArray(R.array.month_array);
    }

    private void setUpRecyclerView() {

        // The adapter keeps no copy of this list; it reads this field on every bind and count, so
        // the list is loaded again only when the view is created again.
        tpUploadModelList = mActivity.mTourPlannerRepository.getAppliedMonthWiseCount();

        mAdapter = new TPUploadMonthwiseAdapter();
        mLayoutManager = new LinearLayoutManager(mActivity);
        mEmptyRecyclerView.setLayoutManager(mLayoutManager);
        mEmptyRecyclerView.setAdapter(mAdapter);
        mEmptyRecyclerView.setEmptyView(mEmptyView);
    }

    /**
     * Looks up the month and count text views once for each inflated row, so binding does not
     * search the view tree again.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        final CustomFontTextView mMonthTextView;
        final CustomFontTextView mCountTextView;

        public ViewHolder(View v) {
            super(v);
            mMonthTextView = (CustomFontTextView) v.findViewById(R.id.txt_month);
            mCountTextView = (CustomFontTextView) v.findViewById(R.id.txt_count);
        }

    }

    /**
     * An inner class so that it reads the fragment's tpUploadModelList, mMonthArray and mActivity
     * directly.
     */
    public class TPUploadMonthwiseAdapter extends RecyclerView.Adapter<ViewHolder> {

        @Override
        public TPUploadMonthwiseFragment.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = mActivity.getLayoutInflater().inflate(R.layout.tp_month_upload_list_item, parent, false);
            return new TPUploadMonthwiseFragment.ViewHolder(v);
        }

        @Override
        public void onBindViewHolder(TPUploadMonthwiseFragment.ViewHolder holder, final int position) {
            TPUploadModel tpUploadModel = tpUploadModelList.get(position);
            // appliedMonth is 1-based, so 3 maps to mMonthArray[2]. Values below one show the
            // first entry and values above 12 show index 12, so month_array needs at least 13
            // entries.
            if (tpUploadModel.appliedMonth < 1) {
                holder.mMonthTextView.setText(tpUploadModel.appliedYear + " - " + mMonthArray[0]);
            } else if (tpUploadModel.appliedMonth > 12) {
                holder.mMonthTextView.setText(tpUploadModel.appliedYear + " - " + mMonthArray[12]);
            } else {
                holder.mMonthTextView.setText(tpUploadModel.appliedYear + " - " + mMonthArray[tpUploadModel.appliedMonth - 1]);
            }

            // The count is turned into a String first, because setText with an int treats the
            // number as a resource id.
            holder.mCountTextView.setText(String.valueOf(tpUploadModel.appliedCount));
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Uses the position captured when this row was last bound.
                    loadTPUploadFragment(position);
                }
            });
        }

        /**
         * The keys are the text of the month and year string resources, so the receiving fragment
         * must read the Bundle with the same resources.
         */
        private void loadTPUploadFragment(int position) {
            Bundle bundle = new Bundle();
            bundle.putInt(getString(R.string.month), tpUploadModelList.get(position).appliedMonth);
            bundle.putInt(getString(R.string.year), tpUploadModelList.get(position).appliedYear);
            mActivity.mTPUploadFragment.setArguments(bundle);
            // Replacing the container and adding to the back stack lets the back key return to
            // this month list.
            mActivity.getSupportFragmentManager().beginTransaction().replace(R.id.tp_upload_fragment, mActivity.mTPUploadFragment)
                    .addToBackStack(null)
                    .commit();

        }

        @Override
        public int getItemCount() {
            // A null list counts as zero rows, so nothing is bound.
            return tpUploadModelList != null ? tpUploadModelList.size() : 0;
        }
    }
}
