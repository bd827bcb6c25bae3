/*
 * Shows the joint-work dates held by the hosting IceViewJointWorkDatesDetailsActivity in a
 * vertical list, or an empty-state message when there are none. onCreate keeps a reference to the
 * host activity. onCreateView inflates the layout, looks up the views, then takes the activity's
 * modelList and binds it. The views must be looked up before binding, because the bind step
 * toggles emptyList and fills mRecyclerView.
 */
package com.belvotec.pevonia;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belvotec.pevonia.models.InChamberEffectiveModel;

import java.util.ArrayList;
import java.util.List;

public class MineJointWorkDateFragment extends RootFragment {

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
    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast throws ClassCastException if this fragment is attached to any other activity,
        // so it may only be hosted there.
        iceViewJointWorkDatesDetailsActivity = (IceViewJointWorkDatesDetailsActivity) getActivity();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.view_date_fragment,container, false);
        initializeView();
        getArgumentData();

        return view;
    }

    private void getArgumentData() {

        // This shares the activity's list reference rather than copying it. Later changes to that
        // list appear here, but only after the adapter is told about them.
        modelList = iceViewJointWorkDatesDetailsActivity.modelList;
        onBindDatesAdapter();
    }

    private void onBindDatesAdapter() {
        // Whether the list is empty is judged only by the first model's parent dates. For example,
        // two models where the first has no parent dates show the empty state, even if the second
        // has some.
        if (modelList != null && modelList.size() > 0 && modelList.get(0).getLstParentDates() != null && modelList.get(0).getLstParentDates().size() > 0) {
            emptyList.setVisibility(View.GONE);

            mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
            // One cached item view is kept per model, so scrolling back does not rebind rows the
            // adapter has already built.
            mRecyclerView.setItemViewCacheSize(modelList.size());
            viewDateListAdapter = new ViewDateListAdapter(getActivity(), modelList,true);
            mRecyclerView.setAdapter(viewDateListAdapter);
        } else{
            emptyList.setVisibility(View.VISIBLE);
            datesEmptyText.setText("No joint working Dates");
        }
    }

    private void initializeView() {
        mRecyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        noSearchResult = (TextView) view.findViewById(R.id.empty_state);
        datesEmptyText = (TextView) view.findViewById(R.id.doctors_empty_text);
        emptyList = view.findViewById(R.id.empty_list);
    }
}
