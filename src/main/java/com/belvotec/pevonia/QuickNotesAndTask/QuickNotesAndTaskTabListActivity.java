/*
 * Shows the notes and tasks of the chosen quick-notes date as two fixed tabs over a ViewPager. Tab
 * 0 holds NotesListFragment, which shows the date from PreferenceUtils.getSelectedQNDate in the
 * configured display format. It asks QuickNotesTaskRepository for that date's notes and fills its
 * RecyclerView from the callback, or shows the empty view. Tab 1 holds TaskListFragment.
 */
package com.belvotec.pevonia.QuickNotesAndTask;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.belvotec.pevonia.QuickNotesAndTask.Adapter.NotesListFragmentAdapter;
import com.belvotec.pevonia.QuickNotesAndTask.Model.NotesModel;
import com.belvotec.pevonia.QuickNotesAndTask.db.QuickNotesTaskRepository;
import com.belvotec.pevonia.R;
import com.belvotec.pevonia.RootActivity;
import com.belvotec.pevonia.RootFragment;
import com.belvotec.pevonia.preference.PreferenceUtils;
import com.belvotec.pevonia.utils.ConfigSettingsUtil;
import com.belvotec.pevonia.utils.DateHelper;

import java.util.List;

/**
 * Notes and tasks of the quick-notes date chosen in the calendar, in two tabs: the notes list
 * (NotesListFragment below) and TaskListFragment.
 */
public class QuickNotesAndTaskTabListActivity extends RootActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setMainContentView(R.layout.activity_quick_notes_and_task_tab_list);
        getSupportActionBar().setTitle("Notes & Task");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        ViewPager viewPager = (ViewPager) findViewById(R.id.notes_task_view_pager);
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Any position other than 0 gives the task list, and with a count of 2 that is
                // only position 1; FragmentPagerAdapter calls this only when it holds no fragment
                // for the position yet.
                return position == 0 ? new NotesListFragment() : new TaskListFragment();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return position == 0 ? "Notes" : "Task";
            }

            @Override
            public int getCount() {
                return 2;
            }
        });
        TabLayout tabLayout = (TabLayout) findViewById(R.id.notes_task_tabs);
        // Fixed mode with fill gravity splits the bar's width evenly between the two tabs.
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        // The tab labels come from getPageTitle, and tapping a tab moves the pager to its page.
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The Up arrow closes the screen.
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * The notes of the chosen date, the notes twin of TaskListFragment on the same layout.
     */
    public static class NotesListFragment extends RootFragment {
        RecyclerView mRecyclerView;
        View emptyList;

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View view = inflater.inflate(R.layout.notes_task_list_fragment, container, false);
            mRecyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
            mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
            emptyList = view.findViewById(R.id.empty_list);
            // The fast scroller is hidden for this list; the header below reformats the stored
            // yyyy-MM-dd date with the DATE_DISPLAY_FORMAT config value.
            view.findViewById(R.id.fastscroller).setVisibility(View.GONE);
            ((TextView) view.findViewById(R.id.txt_selected_date)).setText(DateHelper.getDisplayFormatFromConfig(PreferenceUtils.getSelectedQNDate(getActivity()),
                    "yyyy-MM-dd", new ConfigSettingsUtil(getActivity()).GetConfigValue(ConfigSettingsUtil.Config.DATE_DISPLAY_FORMAT.name())));
            // Covers the load until one of the two callbacks hides it.
            showProgressDialog("Loading...");
            QuickNotesTaskRepository quickNotesTaskRepository = new QuickNotesTaskRepository(getActivity());
            quickNotesTaskRepository.setgetNotesList(new QuickNotesTaskRepository.GetNotesList() {
                @Override
                public void getNotesListAPISuccessCB(List<NotesModel> notesModels) {
                    hideProgressDialog();
                    // A null or empty reply shows the empty view, and the adapter is set either
                    // way with the list as received.
                    emptyList.setVisibility(notesModels != null && notesModels.size() > 0 ? View.GONE : View.VISIBLE);
                    // The cast holds only while this fragment sits inside
                    // QuickNotesAndTaskTabListActivity.
                    mRecyclerView.setAdapter(new NotesListFragmentAdapter((QuickNotesAndTaskTabListActivity) getActivity(), notesModels));
                }

                @Override
                public void getNotesListAPIFailureCB(String msg) {
                    hideProgressDialog();
                    // A failure leaves the list without an adapter.
                    Toast.makeText(getActivity(), "Please try again later", Toast.LENGTH_LONG).show();
                }
            });
            // Loads by the same stored date the header shows, after the callback is registered.
            quickNotesTaskRepository.getNotesList(PreferenceUtils.getSelectedQNDate(getActivity()));
            return view;
        }
    }
}
