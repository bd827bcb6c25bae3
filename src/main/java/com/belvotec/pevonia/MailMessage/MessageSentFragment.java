/*
 * Shows one mailbox list in a RecyclerView. The list is requested with
 * MessagingActivity.GetMails(3), more pages load when the user scrolls to the end, and a swipe
 * reloads it. onCreateView wires the views, listeners and layout manager, resets the paging state
 * and sends the first request. refreshAdapter takes a fetched list and, based on pageCount, either
 * builds a fresh MessageListAdapter or appends to the existing one. pageCount, isPagingNeeded and
 * the adapter's list are shared by the scroll listener, the refresh listener and refreshAdapter.
 * The loading placeholder the scroll listener appends blocks further page requests until
 * refreshAdapter removes it. Tapping a row opens MessageDetailsActivity, and setSelection toggles
 * a row's selected look and keeps a count of selected rows.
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
import com.belvotec.pevonia.preference.PreferenceUtils;

import java.util.ArrayList;
import java.util.Random;

public class MessageSentFragment extends Fragment {
    private static final LogTracer LOG_TRACER = LogTracer.instance(MessageSentFragment.class);
    View mView;
    MessagingActivity mActivity;
    /**
     * Only ever set to null here (in onCreateView). refreshAdapter works on its parameter, which
     * hides this field, and on the adapter's own list.
     */
    ArrayList<MailMessaging> mMailMessagingList;
    ArrayList<MailMessaging> filteredMailMessagingList = new ArrayList<MailMessaging>();
    MessageListAdapter mAdapter;

    EmptyRecyclerView mEmptyRecyclerView;
    View mEmptyView;
    SwipeRefreshLayout mSwipeRefreshLayout;
    LinearLayoutManager mLayoutManager;
    /**
     * Number of rows currently marked selected through setSelection. Falling back to 0 ends the
     * activity's action mode.
     */
    public int selectedCount = 0;
    /**
     * Page of the most recent request, starting at 1. Values above 1 make refreshAdapter append
     * rows instead of replacing the adapter.
     */
    public int pageCount = 1;
    /**
     * Cleared when a page arrives empty or with fewer than 10 items, which stops the scroll
     * listener from requesting more. onCreateView and swipe refresh set it back to true.
     */
    public boolean isPagingNeeded = true;


    public static MessageSentFragment newInstance() {
        MessageSentFragment fragment = new MessageSentFragment();
        return fragment;
    }

    /**
     * initialize fragment objects
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The hosting activity must be a MessagingActivity, or this cast throws
        // ClassCastException. Every other method reaches the toolbar, search item and mail loading
        // through this field.
        mActivity = (MessagingActivity) getActivity();
        Bundle bundle = this.getArguments();
    }


    /**
     * initialize views in fragment
     * register recyclerview callbacks
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        mView = inflater.inflate(R.layout.fragment_message_send, container, false);
        intializeViews();
        updateToolbar();
        addListeners();
        setUpRecyclerView();
        // Resetting here means a recreated view starts again at page 1, so the first
        // refreshAdapter call builds a new adapter rather than appending to an old one.
        pageCount = 1;
        isPagingNeeded = true;
        mMailMessagingList = null;
        mActivity.GetMails(3);

        return mView;
    }

    /**
     * get references from xml for views
     */
    private void intializeViews() {
        mEmptyRecyclerView = (EmptyRecyclerView) mView.findViewById(R.id.empty_recycler_view);
        mEmptyView = mView.findViewById(R.id.empty_view);
        mSwipeRefreshLayout = (SwipeRefreshLayout) mView.findViewById(R.id.layout_swipe_refresh);
        // The bottom navigation, compose button and search item belong to the activity, so they
        // are shown again each time this list appears.
        mActivity.mBottomNavigationView.setVisibility(View.VISIBLE);
        mActivity.btnCompose.setVisibility(View.VISIBLE);
        if (mActivity.mSearchView != null) {
            mActivity.mSearchView.setVisible(true);
        }
    }

    /**
     * update title in toolbar
     */
    private void updateToolbar() {
        mActivity.getSupportActionBar().setTitle(getString(R.string.sent_title));
        if (mActivity.mSearchView != null) {
            mActivity.mSearchView.setVisible(true);
        }
    }

    /**
     * listeners for views in fragment
     */
    private void addListeners() {

        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh restarts at page 1, so the next refreshAdapter call replaces the whole
                // adapter. An expanded search action view is collapsed before the reload.
                pageCount = 1;
                isPagingNeeded = true;

                if (mActivity.mSearchView != null && MenuItemCompat.isActionViewExpanded(mActivity.mSearchView)) {
                    MenuItemCompat.collapseActionView(mActivity.mSearchView);
                }
                mActivity.GetMails(3);
            }
        });

        mEmptyRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // Pages only when the last row is visible, that row is not already the loading
                // placeholder, and more pages are expected. The placeholder check stops repeated
                // scroll events from sending several requests for one page. Example: with 10 rows
                // and row 9 visible, a placeholder becomes row 10 and pageCount goes from 1 to 2.
                // This relies on mAdapter having been created by refreshAdapter.
                if (mLayoutManager.findLastVisibleItemPosition() == mAdapter.mMailMessagingList.size() - 1 &&
                        mAdapter.mMailMessagingList.get(mAdapter.mMailMessagingList.size() - 1).getIs_Loading() != 1 && isPagingNeeded) {
                    // append a loading placeholder item at the bottom, then request the next page
                    MailMessaging mailMessaging = new MailMessaging();
                    mailMessaging.setIs_Loading(1);
                    mAdapter.mMailMessagingList.add(mailMessaging);
                    mAdapter.notifyItemInserted(mAdapter.mMailMessagingList.size() - 1);
                    pageCount++;
                    LOG_TRACER.e("page count" + pageCount);
                    mActivity.GetMails(3);
                }
            }
        });
    }

    /**
     * initialize recyclerview and set attributes
     */
    private void setUpRecyclerView() {
        // Kept in a field because the scroll listener asks it for the last visible position.
        mLayoutManager = new LinearLayoutManager(mActivity);
        mEmptyRecyclerView.setLayoutManager(mLayoutManager);
        mEmptyRecyclerView.setEmptyView(mEmptyView);
    }

    /**
     * update data in recyclerview adapter
     */
    public void refreshAdapter(ArrayList<MailMessaging> mMailMessagingList) {
        for (int i = 0; mMailMessagingList != null && i > mMailMessagingList.size(); i++) {
        }

        if (mActivity.mSearchView != null) {
            mActivity.mSearchView.setVisible(true);
        }

        // Above page 1 the data continues the list. The loading placeholder at the end is taken
        // off before the new rows are added.
        if (pageCount > 1) {
            if (mAdapter.mMailMessagingList.get(mAdapter.mMailMessagingList.size()
                    - 1).getIs_Loading() == 1) {
                mAdapter.mMailMessagingList.remove(mAdapter.mMailMessagingList.size() - 1);
                // After removal, size() equals the index the placeholder had. Example: 11 rows
                // with the placeholder at index 10 become 10 rows, so position 10 is reported as
                // removed.
                mAdapter.notifyItemRemoved(mAdapter.mMailMessagingList.size());
            }
            if (mMailMessagingList != null && mMailMessagingList.size() > 0) {
                for (MailMessaging mailMessaging : mMailMessagingList) {
                    mAdapter.mMailMessagingList.add(mailMessaging);
                    // Each appended row is announced at its own index, so the rows already shown
                    // keep their positions.
                    mAdapter.notifyItemInserted(mAdapter.mMailMessagingList.size() - 1);
                }
                // A page shorter than 10 is treated as the last one. Example: with 25 mails, pages
                // of 10, 10 and 5 arrive, and the third turns paging off.
                if (mMailMessagingList.size() < 10) {
                    isPagingNeeded = false;
                }
            } else {
                mActivity.showSnackBar(getString(R.string.no_mails_available));
                // An empty follow-up page undoes the scroll listener's increment, so pageCount
                // again names the last page that held data. Paging then stays off until a refresh.
                pageCount--;
                isPagingNeeded = false;
            }
        } else if (mMailMessagingList != null && mMailMessagingList.size() > 0) {
            mEmptyView.setVisibility(View.GONE);
            mSwipeRefreshLayout.setVisibility(View.VISIBLE);
            // On page 1 a new adapter replaces any earlier one together with all of its rows.
            mAdapter = new MessageListAdapter(mActivity, mMailMessagingList);
            mAdapter.setmOnItemClickListener(new MessageListAdapter.OnItemClickListener() {

                @Override
                public void onItemClick(MessageListAdapter.ViewHolder holder, MailMessaging item, int position, boolean fromCheckBox) {

                    // Opening a message ends any active multi-select action mode. The stored
                    // recipient list is cleared to null before the details screen starts with the
                    // tapped item as an extra.
                    if (mActivity.mActionMode != null) {
                        mActivity.mActionMode.finish();
                    }

                    Intent mIntent = new Intent(mActivity, MessageDetailsActivity.class);

                    PreferenceUtils.setMailRecipentList(getActivity(), null);
                    mIntent.putExtra(mActivity.getString(R.string.message_obj), item);
                    mActivity.startActivity(mIntent);
                }
            });
            mEmptyRecyclerView.setAdapter(mAdapter);
            // The same 10-item rule applies to the first page. Example: a first page of 4 mails
            // means no further page is ever requested.
            if (mMailMessagingList.size() < 10) {
                isPagingNeeded = false;
            }
        } else {
            // A null or empty first page hides the list area and shows the empty view. The search
            // item is hidden only when the activity's search text equals "NA", ignoring case.
            mSwipeRefreshLayout.setVisibility(View.GONE);
            mEmptyView.setVisibility(View.VISIBLE);

            if ("NA".equalsIgnoreCase(mActivity.mSearchText) && mActivity.mSearchView != null) {
                mActivity.mSearchView.setVisible(false);
            }
        }
    }

    /**
     * Toggles the item's Is_Selected flag between 1 and 0, keeps selectedCount in step, and
     * switches the row between its selected and unselected looks.
     */
    public void setSelection(MessageListAdapter.ViewHolder holder, MailMessaging firstchildEntity, int position) {

        if (firstchildEntity.getIs_Selected() == 1) {
            selectedCount--;
            firstchildEntity.setIs_Selected(0);
            holder.viewIconSelected.setVisibility(View.GONE);
            holder.viewIconUnSelected.setVisibility(View.VISIBLE);
            // On deselect, the letter icon gets a new random opaque colour: alpha 255 and each
            // channel 0 to 255. mutate() gives this row its own drawable state, so other rows
            // sharing the background resource keep their colours.
            Random rnd = new Random();
            int backcolor = Color.argb(255, rnd.nextInt(256), rnd
                    .nextInt(256), rnd.nextInt(256));
            ((GradientDrawable) holder.txtIconText.getBackground().mutate()).setColor(backcolor);
            holder.viewParent.setBackgroundColor(mActivity.getResources().getColor(R.color.white));

        } else {
            selectedCount++;
            firstchildEntity.setIs_Selected(1);
            holder.viewIconUnSelected.setVisibility(View.GONE);
            holder.viewIconSelected.setVisibility(View.VISIBLE);
            ((GradientDrawable) holder.viewIconSelected.getBackground().mutate()).setColor(mActivity.getResources().getColor(R.color.half_black));
            holder.viewParent.setBackgroundColor(mActivity.getResources().getColor(R.color.gray_non_pressed));

        }
        // Only the toggle that brings the count back to zero finishes the activity's action mode.
        if (selectedCount == 0) {
            mActivity.mActionMode.finish();
        }

    }


}
