/*
 * Shows the draft mail list inside MessagingActivity, with pull-to-refresh and page-by-page
 * loading. onCreateView builds the views, resets the paging state and asks the activity for mails
 * with GetMails(2). Every refresh and page request uses that same call. refreshAdapter takes a
 * result list: with pageCount at 1 it replaces the adapter, and above 1 it drops the trailing
 * loading row and appends. pageCount and isPagingNeeded are shared by the scroll listener, the
 * refresh listener and refreshAdapter, so a page request raises pageCount before its result is
 * applied. setSelection toggles one row and ends the activity's action mode when nothing is left
 * selected.
 */
package com.belvotec.pevonia.MailMessage;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.MenuItemCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belvotec.pevonia.EmptyRecyclerView;
import com.belvotec.pevonia.LogTracer;
import com.belvotec.pevonia.R;
import com.belvotec.pevonia.models.MailMessaging;

import java.util.ArrayList;
import java.util.Random;

public class MessageDraftFragment extends Fragment {
    private static final LogTracer LOG_TRACER = LogTracer.instance(MessageDraftFragment.class);
    View mView;
    MessagingActivity mActivity;
    EmptyRecyclerView mEmptyRecyclerView;
    View mEmptyView;
    LinearLayoutManager mLayoutManager;
    /**
     * Number of rows currently marked selected. Only setSelection changes it, and reaching 0 there
     * ends the action mode.
     */
    public int selectedCount = 0;
    SwipeRefreshLayout mSwipeRefreshLayout;
    ArrayList<MailMessaging> mMailMessagingList;
    MessageListAdapter mAdapter;
    /**
     * Page last requested, starting at 1. The scroll listener raises it before requesting,
     * refreshAdapter lowers it again when a page comes back empty, and both onCreateView and
     * pull-to-refresh reset it to 1 so the next result replaces the list.
     */
    public int pageCount = 1;
    /**
     * Cleared by refreshAdapter when a page returns fewer than 10 rows or none, and set back to
     * true on every reload from page 1.
     */
    public boolean isPagingNeeded = true;

    public static MessageDraftFragment newInstance() {
        return new MessageDraftFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The host is cast directly, so this fragment can only be attached to a MessagingActivity;
        // any other host throws ClassCastException here.
        mActivity = (MessagingActivity) getActivity();
        getArguments();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        mView = inflater.inflate(R.layout.fragment_message_draft, container, false);

        // addListeners and setUpRecyclerView use the views found here, so this call has to come
        // first.
        intializeViews();
        updateToolbar();
        addListeners();
        setUpRecyclerView();

        // Paging state is reset before the request so that refreshAdapter treats the reply as page
        // 1 and builds a fresh adapter.
        pageCount = 1;
        isPagingNeeded = true;
        mMailMessagingList = null;
        mActivity.GetMails(2);
        return mView;
    }

    private void intializeViews() {

        mEmptyRecyclerView = (EmptyRecyclerView) mView.findViewById(R.id.empty_recycler_view);
        mEmptyView = mView.findViewById(R.id.empty_view);
        mSwipeRefreshLayout = (SwipeRefreshLayout) mView.findViewById(R.id.layout_swipe_refresh);
        mActivity.mBottomNavigationView.setVisibility(View.VISIBLE);
        mActivity.btnCompose.setVisibility(View.VISIBLE);

        if (mActivity.mSearchView != null)
            mActivity.mSearchView.setVisible(true);

    }

    private void updateToolbar() {
        mActivity.getSupportActionBar().setTitle(getString(R.string.draft_title));

        if (mActivity.mSearchView != null)
            mActivity.mSearchView.setVisible(true);
    }

    private void addListeners() {
        // Pull-to-refresh starts over from page 1 and collapses an expanded search action view
        // before reloading.
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                pageCount = 1;
                isPagingNeeded = true;
                if (mActivity.mSearchView != null && MenuItemCompat.isActionViewExpanded(mActivity.mSearchView)) {
                    MenuItemCompat.collapseActionView(mActivity.mSearchView);
                }

                mActivity.GetMails(2);
            }
        });

        mEmptyRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);


                // Acts only when the last row is on screen. A page is requested when the row count
                // is a non-zero multiple of 10 and the last row is not already a loading row. For
                // example, 20 rows with row 19 visible appends a loading row, raises pageCount to
                // 2 and calls GetMails(2). The list then holds 21 rows, so further scrolling
                // requests nothing until refreshAdapter removes that row.
                if (mLayoutManager.findLastVisibleItemPosition()
                        == mAdapter.mMailMessagingList.size() - 1) {

                    if (mAdapter.mMailMessagingList.size() % 10 == 0 && mAdapter.mMailMessagingList.size() >= 10) {

                        if (mAdapter.mMailMessagingList.get(mAdapter.mMailMessagingList.size() - 1).getIs_Loading() != 1) {
                            // A placeholder with Is_Loading set to 1 acts as the spinner row, and
                            // refreshAdapter removes it when the page result arrives.
                            MailMessaging messaging = new MailMessaging();
                            messaging.setIs_Loading(1);
                            mAdapter.mMailMessagingList.add(messaging);

                            mAdapter.notifyItemInserted(mAdapter.mMailMessagingList.size() - 1);

                            pageCount++;
                            LOG_TRACER.e("page count" + pageCount);
                            mActivity.GetMails(2);
                        }
                    }
                }

            }
        });
    }

    private void setUpRecyclerView() {
        mLayoutManager = new LinearLayoutManager(mActivity);
        mEmptyRecyclerView.setLayoutManager(mLayoutManager);
        mEmptyRecyclerView.setEmptyView(mEmptyView);

        // On first creation mMailMessagingList is still null, so the adapter set here wraps a null
        // list until refreshAdapter replaces it.
        if (mMailMessagingList == null || mMailMessagingList.isEmpty()) {
            mAdapter = new MessageListAdapter(mActivity, mMailMessagingList);
            mEmptyRecyclerView.setAdapter(mAdapter);
        }
    }


    /**
     * Applies a result list. With pageCount above 1 it appends to the current adapter; otherwise
     * it builds a new adapter or shows the empty view.
     */
    public void refreshAdapter(ArrayList<MailMessaging> mailMessagingList) {
        if (mActivity.mSearchView != null)
            mActivity.mSearchView.setVisible(true);

        if (pageCount > 1) {

            // A trailing loading row is always removed once the page result arrives.
            if (mAdapter.mMailMessagingList.get(mAdapter.mMailMessagingList.size() - 1).getIs_Loading() == 1) {

                mAdapter.mMailMessagingList.remove(mAdapter.mMailMessagingList.size() - 1);
                // the removed loading row was at the index that now equals the list size
                mAdapter.notifyItemRemoved(mAdapter.mMailMessagingList.size());

            }

            // Rows are added one at a time, each with its own insert notification. A page with
            // fewer than 10 rows is treated as the last one.
            if (mailMessagingList != null && mailMessagingList.size() > 0) {
                for (MailMessaging messaging : mailMessagingList) {
                    mAdapter.mMailMessagingList.add(messaging);
                    mAdapter.notifyItemInserted(mAdapter.mMailMessagingList.size() - 1);
                }

                if (mailMessagingList.size() < 10) {
                    isPagingNeeded = false;
                }

            } else {
                // A null or empty page undoes the increment from the scroll listener, for example
                // taking pageCount from 3 back to 2, and stops paging.
                mActivity.showSnackBar(getString(R.string.no_mails_available));
                pageCount = pageCount - 1;
                isPagingNeeded = false;
            }

        } else {
            // On page 1, a non-empty list gets a new adapter and the list is shown. Fewer than 10
            // rows means there are no further pages.
            if (mailMessagingList != null && mailMessagingList.size() > 0) {
                mEmptyView.setVisibility(View.GONE);
                mSwipeRefreshLayout.setVisibility(View.VISIBLE);

                mAdapter = new MessageListAdapter(mActivity, mailMessagingList);


                mAdapter.setmOnItemClickListener(new MessageListAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(MessageListAdapter.ViewHolder viewHolder, MailMessaging messaging, int pos, boolean isIconClick) {

                        // Opening a draft first ends any running selection action mode. It then
                        // starts MessageDetailsActivity with the message as an extra keyed by the
                        // message_obj string.
                        if (mActivity.mActionMode != null) {
                            mActivity.mActionMode.finish();
                        }

                        Intent intent = new Intent(mActivity, MessageDetailsActivity.class);

                        intent.putExtra(mActivity.getString(R.string.message_obj), messaging);
                        mActivity.startActivity(intent);
                    }
                });

                mEmptyRecyclerView.setAdapter(mAdapter);

                if (mailMessagingList.size() < 10) {
                    isPagingNeeded = false;
                }

            } else {
                // With no rows, the swipe layout is hidden and the empty view is shown. The search
                // item is hidden only when the activity's search text equals "NA", ignoring case.
                mSwipeRefreshLayout.setVisibility(View.GONE);
                mEmptyView.setVisibility(View.VISIBLE);

                if (("NA").equalsIgnoreCase(mActivity.mSearchText) && mActivity.mSearchView != null)
                    mActivity.mSearchView.setVisible(false);
            }

        }
    }

    /**
     * Toggles one row between selected and unselected. It keeps Is_Selected, selectedCount, the
     * two icons and the row background in step.
     */
    public void setSelection(MessageListAdapter.ViewHolder viewHolder, MailMessaging messaging, int pos) {
        //it has been selected
        if (messaging.getIs_Selected() == 1) {
            selectedCount = selectedCount - 1;
            messaging.setIs_Selected(0);
            viewHolder.viewIconSelected.setVisibility(View.GONE);
            viewHolder.viewIconUnSelected.setVisibility(View.VISIBLE);

            // A deselected row's icon text gets a new random opaque colour. mutate() gives this
            // view its own drawable state, so other views sharing the background keep their
            // colour.
            Random rnd = new Random();
            int color = Color.argb(255, rnd.nextInt(256), rnd.nextInt(256), rnd.nextInt(256));
            GradientDrawable drawable = (GradientDrawable) viewHolder.txtIconText.getBackground().mutate();
            drawable.setColor(color);

            viewHolder.viewParent.setBackgroundColor(mActivity.getResources().getColor(R.color.white));

        } else {
            selectedCount = selectedCount + 1;
            messaging.setIs_Selected(1);
            viewHolder.viewIconUnSelected.setVisibility(View.GONE);
            viewHolder.viewIconSelected.setVisibility(View.VISIBLE);

            ((GradientDrawable) viewHolder.viewIconSelected.getBackground().mutate())
                    .setColor(mActivity.getResources().getColor(R.color.half_black));
            viewHolder.viewParent.setBackgroundColor(mActivity.getResources().getColor(R.color.gray_non_pressed));


        }

        // Clearing the last selection, for example taking the count from 1 to 0, finishes the
        // action mode. mActionMode must be non-null at that point.
        if (selectedCount == 0) {
            mActivity.mActionMode.finish();
        }

    }

}
