/*
 * Shows the joint-work dates held by the hosting IceViewJointWorkDatesDetailsActivity, keyed on
 * each model's child dates, or an empty-state message when there are none. onCreate keeps a
 * reference to the host activity. onCreateView inflates view_date_fragment, looks up the views,
 * then takes the activity's modelList and binds it into a ViewDateListAdapter. The views must be
 * looked up first, because binding toggles emptyList and fills mRecyclerView.
 */
package com.belvotec.pevonia;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belvotec.pevonia.models.Accompanist;
import com.belvotec.pevonia.models.InChamberEffectiveModel;

import java.util.ArrayList;
import java.util.List;

public class RepJointWorkDateFragment extends RootFragment {

    private RecyclerView mRecyclerView;
    TextView noSearchResult;
    TextView datesEmptyText;
    View emptyList;
    ViewDateListAdapter viewDateListAdapter;
    View view;
    IceViewJointWorkDatesDetailsActivity iceViewJointWorkDatesDetailsActivity;
    String startDate;
    String endDate;
    List<InChamberEffectiveModel> modelList = new ArrayList<>();
    Accompanist accompanist;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast throws ClassCastException if the fragment is attached to any other activity.
        iceViewJointWorkDatesDetailsActivity = (IceViewJointWorkDatesDetailsActivity) getActivity();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.view_date_fragment,container, false);
        // Must precede getArgumentData, whose bind step uses mRecyclerView, emptyList and
        // datesEmptyText.
        initializeView();
        getArgumentData();
        return view;
    }

    private void initializeView() {
        mRecyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        noSearchResult = (TextView) view.findViewById(R.id.empty_state);
        datesEmptyText = (TextView) view.findViewById(R.id.doctors_empty_text);
        emptyList = view.findViewById(R.id.empty_list);
    }

    private void getArgumentData() {

        // Shares the activity's list reference rather than copying it.
        modelList = iceViewJointWorkDatesDetailsActivity.modelList;
        onBindDatesAdapter();
    }

    private void onBindDatesAdapter() {
        // Only the first model's child dates decide between the list and the empty state. If the
        // first model has no child dates, the empty message shows even when later models have
        // some.
        if (modelList != null && modelList.size() > 0 && modelList.get(0).getLstChildDates()!= null && modelList.get(0).getLstChildDates().size() > 0) {
            emptyList.setVisibility(View.GONE);
            mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
            // Keeps one cached item view per model, so rows that scroll back are not rebound.
            mRecyclerView.setItemViewCacheSize(modelList.size());
            viewDateListAdapter = new ViewDateListAdapter(getActivity(), modelList, false);
            mRecyclerView.setAdapter(viewDateListAdapter);
        } else {
            emptyList.setVisibility(View.VISIBLE);
            datesEmptyText.setText("No joint working Dates");
        }
    }
}
