/*
 * Loads the task list for the quick-notes date stored in preferences and shows it in a
 * RecyclerView inside the quick notes and task tab activity. onCreate must run first: it casts the
 * host activity and creates the repository that the fetch uses. onCreateView inflates the layout,
 * wires the views and a layout manager that shows or hides the fast scroller, shows a progress
 * dialog, and then requests the tasks. The repository callback hides the dialog and either binds a
 * new adapter or shows the empty-list view. The taskList field is set only through setTaskList and
 * is separate from the list handed to the adapter.
 */
package com.belvotec.pevonia.QuickNotesAndTask;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.belvotec.pevonia.CustomFontTextView;
import com.belvotec.pevonia.LogTracer;
import com.belvotec.pevonia.QuickNotesAndTask.Adapter.TaskListFragmentAdapter;
import com.belvotec.pevonia.QuickNotesAndTask.Model.TaskModel;
import com.belvotec.pevonia.QuickNotesAndTask.db.QuickNotesTaskRepository;
import com.belvotec.pevonia.R;
import com.belvotec.pevonia.RootFragment;
import com.belvotec.pevonia.fastScroller.RecyclerViewFastScroller;
import com.belvotec.pevonia.models.DCRDoctorVisit;
import com.belvotec.pevonia.preference.PreferenceUtils;
import com.belvotec.pevonia.utils.ConfigSettingsUtil;
import com.belvotec.pevonia.utils.DateHelper;
import com.belvotec.pevonia.utils.SimpleDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class TaskListFragment extends RootFragment {

    String doctorCaptionDisplayName;
    QuickNotesAndTaskTabListActivity mActivity;
    QuickNotesTaskRepository quickNotesTaskRepository;
    String FlexiDoctorPriValue;
    public SearchView Search;
    public TaskListFragmentAdapter mAdapter;
    String mSFCRegionCode;
    ArrayList<DCRDoctorVisit> selectedDoctor;
    Menu mMenu;
    private RecyclerView mRecyclerView;
    TextView emptyTextView;
    private static final LogTracer LOG_TRACER = LogTracer
            .instance(TaskListFragment.class);
    RecyclerViewFastScroller fastScroller;
    List<TaskModel> taskList;

    View emptyList;
    TextView noSearchResult;
    CustomFontTextView txt_selected_date;
    View view;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setHasOptionsMenu(true);
        super.onCreate(savedInstanceState);
        // Casting here throws ClassCastException if the fragment is hosted by any other activity.
        mActivity = (QuickNotesAndTaskTabListActivity) getActivity();
        quickNotesTaskRepository = new QuickNotesTaskRepository(mActivity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.notes_task_list_fragment, container,
                false);
        initializeView();
        // Shown before the request starts; both the success and the failure callback hide it.
        showProgressDialog("Loading...");
        getTaskListFromAPI();
        return view;
    }

    private void initializeView() {
        fastScroller = (RecyclerViewFastScroller) view.findViewById(R.id.fastscroller);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        txt_selected_date = (CustomFontTextView) view.findViewById(R.id.txt_selected_date);
        noSearchResult = (TextView) view.findViewById(R.id.empty_state);
        emptyList = view.findViewById(R.id.empty_list);
        // The configured date display format is read here and used at the end of this method to
        // format the selected date.
        String serverDateDisplayFormat = new ConfigSettingsUtil(getActivity()).GetConfigValue(ConfigSettingsUtil.Config.DATE_DISPLAY_FORMAT.name());
        emptyTextView = (TextView) view.findViewById(R.id.doctors_empty_text);
        mRecyclerView.addItemDecoration(new SimpleDividerItemDecoration(getActivity()));
        mRecyclerView.setHasFixedSize(true);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false) {

            @Override
            public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
                super.onLayoutChildren(recycler, state);
                final int firstVisibleItemPosition = findFirstVisibleItemPosition();
                // Only a layout that starts at the top is judged; a list that has been scrolled
                // down keeps its current scroller state.
                if (firstVisibleItemPosition != 0) {
                    // this avoids trying to handle un-needed calls
                    if (firstVisibleItemPosition == -1)
                        //not initialized, or no items shown, so hide fast-scroller
                        fastScroller.setVisibility(View.GONE);
                    return;
                }
                final int lastVisibleItemPosition = findLastVisibleItemPosition();
                // For example, with items 0 to 7 visible, itemsShown is 8; an adapter with 20
                // items shows the scroller, while one with 8 hides it.
                int itemsShown = lastVisibleItemPosition - firstVisibleItemPosition + 1;
                //if some items are hidden, enable fast-scroller
                if (mAdapter.getItemCount() > itemsShown) {
                    fastScroller.setVisibility(View.VISIBLE);
                } else {
                    fastScroller.setVisibility(View.GONE);
                }
            }
        };
        mRecyclerView.setLayoutManager(layoutManager);
        fastScroller.setRecyclerView(mRecyclerView);
        fastScroller.setViewsToUse(R.layout.recycler_view_fast_scroller__fast_scroller, R.id.fastscroller_bubble, R.id.fastscroller_handle);
        // The stored date is in "yyyy-MM-dd" form and is converted to the configured display
        // format for the header.
        txt_selected_date.setText(DateHelper.getDisplayFormatFromConfig(PreferenceUtils.getSelectedQNDate(mActivity), "yyyy-MM-dd", serverDateDisplayFormat));
    }

    private void getTaskListFromAPI() {
        // Registers the callback before the request is made, so the result of getTaskList is
        // always delivered to it.
        quickNotesTaskRepository.setgetTaskList(new QuickNotesTaskRepository.GetTaskList() {
            @Override
            public void getTaskListAPISuccessCB(List<TaskModel> taskList) {
                hideProgressDialog();
                // A null or empty result leaves the previous adapter, if any, in place and only
                // shows the empty view.
                if (taskList != null && taskList.size() > 0) {
                    emptyList.setVisibility(View.GONE);
                    bindAdapterDataToList(taskList);
                } else {
                    emptyList.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void getTaskListAPIFailureCB(String msg) {
                hideProgressDialog();
                Toast.makeText(mActivity, "Please try again later", Toast.LENGTH_LONG).show();
                // The failure message is logged under the tag "createNewNotes()", which is worth
                // knowing when searching logs.
                Log.d("createNewNotes()", msg);
            }
        });
        quickNotesTaskRepository.getTaskList(PreferenceUtils.getSelectedQNDate(mActivity));
    }

    public void bindAdapterDataToList(List<TaskModel> taskList) {
        // Each call builds a fresh adapter over the given list and replaces the current one on the
        // RecyclerView.
        mAdapter = new TaskListFragmentAdapter(mActivity, taskList);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();
        // Repeats the empty check because this method is public and may be called with an empty
        // list from outside the fetch callback.
        if (taskList.size() == 0) {
            emptyList.setVisibility(View.VISIBLE);
        } else {
            emptyList.setVisibility(View.GONE);
        }
        mAdapter.setOnItemClickListener(new TaskListFragmentAdapter.MyClickListener() {

            @Override
            public void onItemClick(int position, View v) {
            }
        });
    }


    /**
     * Returns whatever was last given to setTaskList, or null if it was never called.
     */
    public List<TaskModel> getTaskList() {
        return taskList;
    }

    public void setTaskList(List<TaskModel> taskList) {
        this.taskList = taskList;
    }
}
