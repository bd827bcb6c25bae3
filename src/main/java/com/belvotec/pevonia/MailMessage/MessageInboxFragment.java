/*
 * Shows the inbox in a recycler view inside MessagingActivity, with pull-to-refresh, page-by-page
 * loading, swipe-to-delete with undo, and row selection. On creation it resets paging and loads
 * page data from GetMails(1) when online, or from getMessageHeadersFromDB(1) when offline.
 * refreshAdapter either builds a new adapter for page 1 or appends later pages after removing the
 * loading row the scroll listener added. A right swipe removes a row at once, and
 * DeleteMessageHeaders only runs once the undo snackbar closes by timeout, swipe or replacement.
 * pageCount, isPagingNeeded and selectedCount are shared between the listeners, refreshAdapter and
 * setSelection.
 */
package com.belvotec.pevonia.MailMessage;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v4.view.MenuItemCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belvotec.pevonia.EmptyRecyclerView;
import com.belvotec.pevonia.LogTracer;
import com.belvotec.pevonia.R;
import com.belvotec.pevonia.db.MailMessageRepository;
import com.belvotec.pevonia.models.MailMessaging;
import com.belvotec.pevonia.network.NetworkUtils;
import com.belvotec.pevonia.preference.PreferenceUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class MessageInboxFragment extends Fragment {
    private static final LogTracer LOG_TRACER = LogTracer.instance(MessageInboxFragment.class);
    View mView;
    MessagingActivity mActivity;
    EmptyRecyclerView mEmptyRecyclerView;
    View mEmptyView;
    LinearLayoutManager mLayoutManager;
    /**
     * Count of rows marked selected. When it is 0, clicks open a message instead of toggling
     * selection.
     */
    public int selectedCount = 0;
    SwipeRefreshLayout mSwipeRefreshLayout;
    ArrayList<MailMessaging> mMailMessagingList;
    MessageListAdapter mAdapter;
    /**
     * Page last requested. The scroll listener increments it, an empty later page decrements it,
     * and every reload resets it to 1 so refreshAdapter rebuilds the list.
     */
    public int pageCount = 1;
    /**
     * Gates the scroll listener. It turns false once a page returns fewer than 10 rows or none,
     * and back to true on reload.
     */
    public boolean isPagingNeeded = true;

    public static MessageInboxFragment newInstance() {
        return new MessageInboxFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The host must be a MessagingActivity, or this cast throws ClassCastException.
        mActivity = (MessagingActivity) getActivity();
        getArguments();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        mView = inflater.inflate(R.layout.fragment_message_inbox, container, false);

        // Views are looked up first because setUpRecyclerView and addListeners work on them. The
        // listeners read mLayoutManager and mAdapter only when they fire.
        intializeViews();
        updateToolbar();
        setUpRecyclerView();
        addListeners();

        pageCount = 1;
        isPagingNeeded = true;

        // Online, the list comes from GetMails(1); offline, stored headers are loaded with
        // getMessageHeadersFromDB(1) instead.
        if (NetworkUtils.checkIfNetworkAvailable(mActivity)) {
            mActivity.GetMails(1);
        } else {
            mActivity.getMessageHeadersFromDB(1);
        }

        return mView;
    }

    private void intializeViews() {

        mEmptyRecyclerView = (EmptyRecyclerView) mView.findViewById(R.id.empty_recycler_view);
        mEmptyView = mView.findViewById(R.id.empty_view);
        mSwipeRefreshLayout = (SwipeRefreshLayout) mView.findViewById(R.id.layout_swipe_refresh);
        mActivity.mBottomNavigationView.setVisibility(View.VISIBLE);
        mActivity.btnCompose.setVisibility(View.VISIBLE);
    }

    private void updateToolbar() {
        mActivity.getSupportActionBar().setTitle(getString(R.string.inbox_title));

        if (mActivity.mSearchView != null)
            mActivity.mSearchView.setVisible(true);
    }

    private void addListeners() {
        // Reload from page 1, collapsing an expanded search action view first.
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                pageCount = 1;
                isPagingNeeded = true;
                if (mActivity.mSearchView != null && MenuItemCompat.isActionViewExpanded(mActivity.mSearchView)) {
                    MenuItemCompat.collapseActionView(mActivity.mSearchView);
                }
                mActivity.GetMails(1);
            }
        });


        // Only right swipes are enabled. Dragging is off, since the drag flags are 0 and onMove
        // returns false.
        ItemTouchHelper.SimpleCallback itemTouchHelperCallBack = new ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.RIGHT) {
            @Override
            public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewholder, RecyclerView.ViewHolder target) {
                return false;
            }

            @Override
            public void onSwiped(final RecyclerView.ViewHolder viewholder, int swipeDir) {
                // The swiped row is removed from the adapter immediately and held in
                // mailMessaging. The server update waits for the snackbar to close, so until then
                // the row can still be restored.
                int position = ((MessageListAdapter.ViewHolder) viewholder).getAdapterPosition();
                final MailMessaging mailMessaging = mAdapter.mMailMessagingList.get(position);
                mAdapter.mMailMessagingList.remove(position);
                mAdapter.notifyItemRemoved(position);

                final Snackbar snackbar = Snackbar.make(mEmptyRecyclerView, getString(R.string.confirm_delete), Snackbar.LENGTH_LONG);
                snackbar.setCallback(new Snackbar.Callback() {
                    @Override
                    public void onShown(Snackbar snackbar) {
                        super.onShown(snackbar);

                    }

                    @Override
                    public void onDismissed(Snackbar snackbar, int event) {
                        super.onDismissed(snackbar, event);

                        // A timeout, a swipe-away or being replaced by the next row's snackbar
                        // commits the delete. Undo and the action button do not.
                        if (event == Snackbar.Callback.DISMISS_EVENT_TIMEOUT || event == DISMISS_EVENT_SWIPE || event == DISMISS_EVENT_CONSECUTIVE) {

                            DeleteMessageHeaders(mailMessaging);

                        }
                    }
                });

                snackbar.setAction(getString(R.string.undo), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Undo reinserts the held row at the index it was swiped from and closes
                        // the snackbar.
                        mAdapter.mMailMessagingList.add(position, mailMessaging);
                        mAdapter.notifyItemInserted(position);
                        snackbar.dismiss();
                    }
                }).show();
            }

            @Override
            public int getSwipeDirs(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                return super.getSwipeDirs(recyclerView, viewHolder);
            }
        };

        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(itemTouchHelperCallBack);
        itemTouchHelper.attachToRecyclerView(mEmptyRecyclerView);

        mEmptyRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // A page is requested only when the last row is visible, the list has more than
                // one row, the last row is not a loading row and isPagingNeeded is true. For
                // example, 10 rows with row 9 visible appends a loading row, sets pageCount to 2
                // and calls GetMails(1). The loading row blocks repeats until refreshAdapter
                // removes it.
                if (mLayoutManager.findLastVisibleItemPosition()
                        == mAdapter.mMailMessagingList.size() - 1) {

                    if (mAdapter.mMailMessagingList.size() > 1 &&
                            mAdapter.mMailMessagingList.get(mAdapter.mMailMessagingList.size() - 1).getIs_Loading() != 1
                            && isPagingNeeded) {

                        MailMessaging messaging = new MailMessaging();
                        messaging.setIs_Loading(1);
                        mAdapter.mMailMessagingList.add(messaging);

                        mAdapter.notifyItemInserted(mAdapter.mMailMessagingList.size() - 1);

                        pageCount++;
                        LOG_TRACER.e("page count" + pageCount);
                        mActivity.GetMails(1);
                    }
                }
            }
        });


    }

    /**
     * No adapter is set here. mAdapter stays null until refreshAdapter receives a non-empty first
     * page.
     */
    private void setUpRecyclerView() {
        mLayoutManager = new LinearLayoutManager(mActivity);
        mEmptyRecyclerView.setLayoutManager(mLayoutManager);
        mEmptyRecyclerView.setEmptyView(mEmptyView);
    }


    /**
     * Merges a result into the list. A later page is appended after removing the loading row,
     * while page 1 replaces the adapter or shows the empty view.
     */
    public void refreshAdapter(ArrayList<MailMessaging> mailMessagingList) {
        if (mActivity.mSearchView != null)
            mActivity.mSearchView.setVisible(true);

        if (pageCount > 1) {

            if (mAdapter.mMailMessagingList.get(mAdapter.mMailMessagingList.size() - 1).getIs_Loading() == 1) {

                mAdapter.mMailMessagingList.remove(mAdapter.mMailMessagingList.size() - 1);
                // the removed loading row was at the index that now equals the list size
                mAdapter.notifyItemRemoved(mAdapter.mMailMessagingList.size());

            }

            // Each row is appended with its own insert notification. Fewer than 10 rows ends
            // paging.
            if (mailMessagingList != null && mailMessagingList.size() > 0) {
                for (MailMessaging messaging : mailMessagingList) {
                    mAdapter.mMailMessagingList.add(messaging);
                    mAdapter.notifyItemInserted(mAdapter.mMailMessagingList.size() - 1);
                }

                if (mailMessagingList.size() < 10) {
                    isPagingNeeded = false;
                }

            } else {
                // A null or empty later page shows a snackbar, restores the previous pageCount and
                // stops further requests.
                mActivity.showSnackBar(getString(R.string.no_mails_available));
                pageCount = pageCount - 1;
                isPagingNeeded = false;
            }

        } else {
            // A non-empty first page hides the empty view and installs a new adapter whose click
            // listener decides between opening and selecting.
            if (mailMessagingList != null && mailMessagingList.size() > 0) {
                mEmptyView.setVisibility(View.GONE);
                mSwipeRefreshLayout.setVisibility(View.VISIBLE);

                mAdapter = new MessageListAdapter(mActivity, mailMessagingList);
                mAdapter.setmOnItemClickListener(new MessageListAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(MessageListAdapter.ViewHolder viewHolder, MailMessaging messaging, int pos, boolean isIconClick) {

                        // An icon click with nothing selected marks the message read and redraws
                        // that row. It then clears the stored recipient list and opens
                        // MessageDetailsActivity with the message. With a selection active, or for
                        // a non-icon click, the row's selection is toggled instead.
                        if (isIconClick) {
                            if (selectedCount == 0) {
                                messaging.setIsRead(1);

                                mAdapter.notifyItemChanged(pos);

                                Intent intent = new Intent(mActivity, MessageDetailsActivity.class);
                                PreferenceUtils.setMailRecipentList(getActivity(), null);
                                intent.putExtra(mActivity.getString(R.string.message_obj), messaging);
                                mActivity.startActivity(intent);
                            } else {
                                setSelection(viewHolder, messaging, pos);
                            }
                        } else {
                            setSelection(viewHolder, messaging, pos);
                        }

                    }
                });
                mEmptyRecyclerView.setAdapter(mAdapter);

                if (mailMessagingList.size() < 10) {
                    isPagingNeeded = false;
                }

            } else {
                // An empty first page shows the empty view. The search item is hidden only when
                // the activity's search text is "NA", ignoring case.
                mSwipeRefreshLayout.setVisibility(View.GONE);
                mEmptyView.setVisibility(View.VISIBLE);

                if (("NA").equalsIgnoreCase(mActivity.mSearchText) && mActivity.mSearchView != null)
                    mActivity.mSearchView.setVisible(false);
            }

        }
    }

    /**
     * Flips the row's Is_Selected flag and updates selectedCount, icons and background to match.
     */
    public void setSelection(MessageListAdapter.ViewHolder viewHolder, MailMessaging messaging, int pos) {
        //it has been selected
        if (messaging.getIs_Selected() == 1) {
            selectedCount = selectedCount - 1;
            messaging.setIs_Selected(0);
            viewHolder.viewIconSelected.setVisibility(View.GONE);
            viewHolder.viewIconUnSelected.setVisibility(View.VISIBLE);

            // On deselect, the icon text background gets a random opaque colour. mutate() keeps
            // the change off any drawable that shares its state.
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

        // Finishes the action mode once the count drops back to 0, so mActionMode must be set
        // whenever a row is selected.
        if (selectedCount == 0) {
            mActivity.mActionMode.finish();
        }
    }

    /**
     * Sends the delete for one swiped message, and only when the network is available; otherwise
     * nothing is sent. The repository callback is registered first with empty success and failure
     * handlers. UpdateMessageStatusInAPI is then called with the inbox title string, 0 and a
     * one-element list holding the message.
     */
    public void DeleteMessageHeaders(MailMessaging mailMessaging) {

        if (NetworkUtils.isNetworkAvailable(mActivity)) {
            mActivity.mMailMessageRepository.SetDeleteMessageHeader(new MailMessageRepository.DeleteMessageHeader() {
                @Override
                public void DeleteMessageHeaderSuccess(List<MailMessaging> mailMessagingList) {

                }

                @Override
                public void DeleteMessageHeaderFailure(String errorMsg) {

                }
            });

            ArrayList<MailMessaging> mailMessagingArrayList = new ArrayList<MailMessaging>();
            mailMessagingArrayList.add(mailMessaging);
            mActivity.mMailMessageRepository.UpdateMessageStatusInAPI(getString(R.string.inbox_title), 0, mailMessagingArrayList);
        }
    }


}
