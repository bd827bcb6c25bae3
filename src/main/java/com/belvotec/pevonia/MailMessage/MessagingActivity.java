/*
 * Hosts a mail screen whose list area shows one of five folder fragments (inbox, draft, sent,
 * trash, outbox), picked through a bottom bar or the options menu. Fetches run through GetMails,
 * which asks MailMessageRepository for one page of a folder and routes the result through
 * loadDetails into the active fragment's adapter. Inbox results with no active search are first
 * stored locally and then reread from the local store. The activity reaches directly into the
 * fragments' page counts, swipe layouts, adapters and cached lists, so those fragments must exist
 * before any fetch, search or selection code runs for their folder. A contextual action mode
 * handles multi-select deletion, and onResume refreshes the unread count kept in preferences.
 */
package com.belvotec.pevonia.MailMessage;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.BottomNavigationView;
import android.support.design.widget.Snackbar;
import android.support.v4.view.MenuItemCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.SearchView;
import android.text.TextUtils;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.getbase.floatingactionbutton.FloatingActionButton;
import com.belvotec.pevonia.API.AlertCounts;
import com.belvotec.pevonia.LogTracer;
import com.belvotec.pevonia.R;
import com.belvotec.pevonia.RootActivity;
import com.belvotec.pevonia.db.MailMessageRepository;
import com.belvotec.pevonia.models.MailMessaging;
import com.belvotec.pevonia.network.NetworkUtils;
import com.belvotec.pevonia.preference.PreferenceUtils;
import com.belvotec.pevonia.utils.BottomNavigationHelper;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * Also serves as the ActionMode callback for multi-select, so action-mode events for every folder
 * land here and are routed by mSelectedItem.
 */
public class MessagingActivity extends RootActivity
        implements ActionMode.Callback {

    private static final LogTracer LOG_TRACER = LogTracer.instance(MessagingActivity.class);

    /**
     * Folder ids run 1 to 5; DeleteMessageHeaders indexes mMessageMailModes with id minus one, so
     * the order must match that string array.
     */
    public static final int INBOX_FRAGMENT = 1;
    public static final int DRAFT_FRAGMENT = 2;
    public static final int SENT_FRAGMENT = 3;
    public static final int TRASH_FRAGMENT = 4;
    public static final int OUTBOX_FRAGMENT = 5;

    /**
     * Compared against MailMessaging.getIs_Selected() when collecting the rows picked in action
     * mode.
     */
    public static final int UNSELECTED = 0;
    public static final int SELECTED = 1;


    // Views
    BottomNavigationView mBottomNavigationView;
    FloatingActionButton btnCompose;

    /**
     * Current folder id; GetMails callbacks, search expand and collapse, deletion and action-mode
     * teardown all pick their fragment by this value.
     */
    int mSelectedItem = INBOX_FRAGMENT;

    // Handler
    Handler mHandler;
    /**
     * Folder fragments are created lazily in switchFragment and then reused, so each keeps its
     * list, page count and adapter across switches.
     */
    MessageInboxFragment mMessageInboxFragment;
    MessageDraftFragment mMessageDraftFragment;
    MessageSentFragment mMessageSentFragment;
    MessageTrashFragment mMessageTrashFragment;

    /**
     * Last posted fetch job, kept so a new GetMails call can cancel one that has not yet run.
     */
    Runnable mGetMailsRunnable;
    MessageOutboxFragment mMessageOutboxFragment;

    MailMessageRepository mMailMessageRepository;
    /**
     * Folder names loaded from a resource array and indexed by folder id minus one; inbox (1) uses
     * index 0 and trash (4) uses index 3.
     */
    String[] mMessageMailModes;
    MenuItem mInboxMenuItem, mDraftMenuItem, mSendMenuItem, mDeleteMenuItem, mSearchView;
    ActionMode mActionMode;
    AsyncTask<Void,Void,Void> getDetailsTask;
    SearchView.OnQueryTextListener mQueryTextListener;
    /**
     * Active search query; an empty value or NA (case ignored) means no search is in progress, and
     * GetMails rewrites an empty value to NA before calling the API.
     */
    String mSearchText;
    Snackbar mSnackbar;
    MenuItem mOutboxMenuItem;
    Menu mMenu, mBottomNavigationMenu;
    /**
     * Page count saved when the search view expands and put back on collapse. One field serves all
     * folders, so it only holds the value for the folder that was active at expand time.
     */
    int prevPageCount = 1;
    MessageListAdapter messageListAdapter = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The steps below depend on each other in order. Views and the repository must exist
        // before listeners are attached, and the inbox is shown only after navigation is wired.
        setMainContentView(R.layout.activity_messaging);

        //getting Views from layout xml

        intializeViews();
        setUpToolbar();     // Toolbar
        addListeners();
        loadBottomNavigation();
        switchFragment(INBOX_FRAGMENT);

    }

    //Intialize Views
    private void intializeViews() {
        mBottomNavigationView = (BottomNavigationView) findViewById(R.id.bottom_navigation_view);
        btnCompose = (FloatingActionButton) findViewById(R.id.fab_compose);
        // The compose button is tinted the same pink for both the normal and the pressed state.
        btnCompose.setIcon(R.mipmap.ic_edit_white_24dp);
        btnCompose.setColorNormal(getResources().getColor(R.color.pink));
        btnCompose.setColorPressed(getResources().getColor(R.color.pink));
        // One repository is shared by fetches, inserts, header reads and deletes. The unread count
        // uses its own short-lived instance.
        mMailMessageRepository = new MailMessageRepository(this);
        mMessageMailModes = getResources().getStringArray(R.array.messaging_mail_modes);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the foreground, so the stored unread count is refreshed after
        // the compose screen or any other screen closes.
        getMessageUnReadCount();
    }

    private void addListeners() {
        mQueryTextListener = new SearchView.OnQueryTextListener() {

            @Override
            public boolean onQueryTextSubmit(String s) {
                // Blank or whitespace-only queries trigger no fetch. A real query is sent for the
                // folder currently shown, through GetMails.
                mSearchText = s.trim();
                if(!TextUtils.isEmpty(mSearchText))
                    GetMails(mSelectedItem);
                // Returning false leaves SearchView's default submit handling in place.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                LOG_TRACER.e(s);
                return false;
            }
        };

        btnCompose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The stored recipient list is cleared so the compose screen starts empty rather
                // than reusing recipients from an earlier flow.
                PreferenceUtils.setMailRecipentList(MessagingActivity.this, null);
                startActivity(new Intent(MessagingActivity.this, MessageSendActivity.class));
            }
        });
    }

    // Bottom navigation between the mail folders
    private void loadBottomNavigation() {
        // Shift mode is turned off through a helper, so all four folder items keep a fixed layout.
        BottomNavigationHelper.disableShiftMode(mBottomNavigationView);
        mBottomNavigationMenu = mBottomNavigationView.getMenu();

        // Views
        mInboxMenuItem = mBottomNavigationMenu.findItem(R.id.messaging_inbox);
        mDraftMenuItem = mBottomNavigationMenu.findItem(R.id.messaging_draft);
        mSendMenuItem = mBottomNavigationMenu.findItem(R.id.messaging_send);
        mDeleteMenuItem = mBottomNavigationMenu.findItem(R.id.messaging_delete);
        // Set item listener

        mBottomNavigationView.setOnNavigationItemSelectedListener(
                new BottomNavigationView.OnNavigationItemSelectedListener() {

                    @Override
                    public boolean onNavigationItemSelected(MenuItem item) {
                        // Before switching folders, any open multi-select is ended and an expanded
                        // search is collapsed, so selection and search state do not carry into the
                        // new folder.
                        if (mActionMode != null)
                            mActionMode.finish();
                        if (mSearchView != null && MenuItemCompat.isActionViewExpanded(mSearchView))
                            MenuItemCompat.collapseActionView(mSearchView);
                        // The outbox has no bottom-bar item and is reached only through the
                        // options menu. Unknown ids return false, so the bar does not mark them as
                        // selected.
                        switch (item.getItemId()) {

                            case R.id.messaging_inbox:
                                switchFragment(INBOX_FRAGMENT);
                                return true;
                            case R.id.messaging_draft:
                                switchFragment(DRAFT_FRAGMENT);
                                return true;
                            case R.id.messaging_send:
                                switchFragment(SENT_FRAGMENT);
                                return true;
                            case R.id.messaging_delete:
                                switchFragment(TRASH_FRAGMENT);
                                return true;

                        }
                        return false;
                    }
                }
        );
    }

    // Shows the fragment for the given folder

    private void switchFragment(int fragmentNumber) {
        // The previous folder transaction is popped first, so repeated switches do not keep
        // stacking entries. Each new fragment is then added with addToBackStack.
        getSupportFragmentManager().popBackStackImmediate();

        // Collapsing here also fires the collapse listener set in onCreateOptionsMenu, which
        // resets the search text and refetches.
        if (mSearchView != null && MenuItemCompat.isActionViewExpanded(mSearchView)) {
            MenuItemCompat.collapseActionView(mSearchView);
        }
        // Each case records the folder id, creates that folder's fragment on first use, and
        // replaces the container with it. Any other id leaves the container as is.
        switch (fragmentNumber) {
            case INBOX_FRAGMENT:
                mSelectedItem = INBOX_FRAGMENT;
                if (mMessageInboxFragment == null)
                    mMessageInboxFragment = MessageInboxFragment.newInstance();

                getSupportFragmentManager().beginTransaction()
                        .replace(R.id.view_container, mMessageInboxFragment).addToBackStack(null)
                        .commit();
                break;


            case DRAFT_FRAGMENT:
                mSelectedItem = DRAFT_FRAGMENT;
                if (mMessageDraftFragment == null)
                    mMessageDraftFragment = MessageDraftFragment.newInstance();

                getSupportFragmentManager().beginTransaction()
                        .replace(R.id.view_container, mMessageDraftFragment).addToBackStack(null)
                        .commit();
                break;

            case SENT_FRAGMENT:
                mSelectedItem = SENT_FRAGMENT;
                if (mMessageSentFragment == null)
                    mMessageSentFragment = MessageSentFragment.newInstance();

                getSupportFragmentManager().beginTransaction()
                        .replace(R.id.view_container, mMessageSentFragment).addToBackStack(null)
                        .commit();
                break;

            case TRASH_FRAGMENT:
                mSelectedItem = TRASH_FRAGMENT;
                if (mMessageTrashFragment == null)
                    mMessageTrashFragment = MessageTrashFragment.newInstance();

                getSupportFragmentManager().beginTransaction()
                        .replace(R.id.view_container, mMessageTrashFragment).addToBackStack(null)
                        .commit();
                break;

            case OUTBOX_FRAGMENT:
                mSelectedItem = OUTBOX_FRAGMENT;
                if (mMessageOutboxFragment == null)
                    mMessageOutboxFragment = MessageOutboxFragment.newInstance();

                getSupportFragmentManager().beginTransaction()
                        .replace(R.id.view_container, mMessageOutboxFragment).addToBackStack(null)
                        .commit();
                break;

        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_messaging, menu);
        // The search item's SearchView is set up with full width, a custom clear icon and the
        // shared query listener.
        mSearchView = menu.findItem(R.id.item_search_view);
        mOutboxMenuItem = menu.findItem(R.id.item_outbox);
        SearchView searchView = (SearchView) MenuItemCompat.getActionView(mSearchView);
        searchView.clearFocus();
        searchView.setMaxWidth(Integer.MAX_VALUE);
        ImageView closeBtn = (ImageView)searchView.findViewById(R.id.search_close_btn);
        closeBtn.setBackgroundResource(R.mipmap.ic_clear_white_18dp);
        searchView.setOnQueryTextListener(mQueryTextListener);
        if(mSearchView != null){
            MenuItemCompat.setOnActionExpandListener(mSearchView,
                    new MenuItemCompat.OnActionExpandListener() {
                        @Override
                        public boolean onMenuItemActionExpand(MenuItem item) {
                            // Expanding search saves the folder's current page count and resets it
                            // to 1, so search results start from the first page. For example, an
                            // inbox on page 3 stores 3 in prevPageCount and searches from page 1.
                            switch (mSelectedItem) {
                                case INBOX_FRAGMENT:
                                    prevPageCount = mMessageInboxFragment.pageCount;
                                    mMessageInboxFragment.pageCount = 1;
                                    break;
                                case DRAFT_FRAGMENT:
                                    prevPageCount = mMessageDraftFragment.pageCount;
                                    mMessageDraftFragment.pageCount = 1;
                                    break;
                                case SENT_FRAGMENT:
                                    prevPageCount = mMessageSentFragment.pageCount;
                                    mMessageSentFragment.pageCount = 1;
                                    break;
                                case TRASH_FRAGMENT:
                                    prevPageCount = mMessageTrashFragment.pageCount;
                                    mMessageTrashFragment.pageCount = 1;
                                    break;
                            }
                            return true; // Return true to expand action view
                        }

                        @Override
                        public boolean onMenuItemActionCollapse(MenuItem item) {
                            // Collapsing sets the search text back to NA, redraws the cached
                            // unfiltered list, restores the saved page count, re-enables paging
                            // and refetches. Continuing the example, the inbox goes back to page 3
                            // and reloads it.
                            mSearchText = "NA";
                            switch (mSelectedItem) {
                                case INBOX_FRAGMENT:
                                    mMessageInboxFragment.refreshAdapter(mMessageInboxFragment.mMailMessagingList);
                                    mMessageInboxFragment.pageCount = prevPageCount;
                                    mMessageInboxFragment.isPagingNeeded = true;
                                    GetMails(INBOX_FRAGMENT);
                                    break;
                                case DRAFT_FRAGMENT:
                                    mMessageDraftFragment.refreshAdapter(mMessageDraftFragment.mMailMessagingList);
                                    mMessageDraftFragment.pageCount = prevPageCount;
                                    mMessageDraftFragment.isPagingNeeded = true;
                                    GetMails(DRAFT_FRAGMENT);
                                    break;
                                case SENT_FRAGMENT:
                                    mMessageSentFragment.refreshAdapter(mMessageSentFragment.mMailMessagingList);
                                    mMessageSentFragment.pageCount = prevPageCount;
                                    mMessageSentFragment.isPagingNeeded = true;
                                    GetMails(SENT_FRAGMENT);
                                    break;
                                case TRASH_FRAGMENT:
                                    mMessageTrashFragment.refreshAdapter(mMessageTrashFragment.mMailMessagingList);
                                    mMessageTrashFragment.pageCount = prevPageCount;
                                    mMessageTrashFragment.isPagingNeeded = true;
                                    GetMails(TRASH_FRAGMENT);
                                    break;
                            }
                            return true; // Return true to collapse action view
                        }
                    });
            // All listeners are attached, but the search item itself starts hidden.
            mSearchView.setVisible(false);
        }
        return true;
    }

    // Up navigation
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch(item.getItemId()) {

            // Home clears the stored recipients. From the outbox it returns to the inbox; from any
            // other folder it closes the activity.
            case android.R.id.home:
                PreferenceUtils.setMailRecipentList(this, null);
                if (mSelectedItem == OUTBOX_FRAGMENT)
                    switchFragment(INBOX_FRAGMENT);
                else {
                    messageListAdapter = null;
                    finish();
                }
                return true;

            // This menu item is the only shown path into the outbox folder.
            case R.id.item_outbox:
                switchFragment(OUTBOX_FRAGMENT);
                return true;

        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // The default back handling runs first, and then the same rules as Home apply: the outbox
        // falls back to the inbox, and any other folder closes the activity.
        super.onBackPressed();
        PreferenceUtils.setMailRecipentList(this, null);
        if (mSelectedItem == OUTBOX_FRAGMENT)
            switchFragment(INBOX_FRAGMENT);

        else {
            messageListAdapter = null;
            finish();
        }
    }

    /**
     * Fetches one page of the given folder. Each call cancels any earlier job that has not yet run
     * and posts a new one to a Handler bound to the looper of the first caller. Rapid repeats
     * within one message loop therefore produce a single request.
     */
    public void GetMails(final int mode) {

        if (mHandler == null)
            mHandler = new Handler();
        mHandler.removeCallbacks(mGetMailsRunnable);
        mGetMailsRunnable = new Runnable() {
            @Override
            public void run() {

                SwipeRefreshLayout swipeRefreshLayout = null;
                // Only folder ids 1 to 4 pick a fragment here. The chosen fragment's page count
                // and swipe layout drive the request and the spinner.
                int pageCount = 1;

                switch (mode) {
                    case INBOX_FRAGMENT:
                        swipeRefreshLayout = mMessageInboxFragment.mSwipeRefreshLayout;
                        pageCount = mMessageInboxFragment.pageCount;
                        break;
                    case DRAFT_FRAGMENT:
                        swipeRefreshLayout = mMessageDraftFragment.mSwipeRefreshLayout;
                        pageCount = mMessageDraftFragment.pageCount;
                        break;
                    case SENT_FRAGMENT:
                        swipeRefreshLayout = mMessageSentFragment.mSwipeRefreshLayout;
                        pageCount = mMessageSentFragment.pageCount;
                        break;
                    case TRASH_FRAGMENT:
                        swipeRefreshLayout = mMessageTrashFragment.mSwipeRefreshLayout;
                        pageCount = mMessageTrashFragment.pageCount;
                        break;
                }
                if (NetworkUtils.isNetworkAvailable(MessagingActivity.this)) {
                    // Final copies are needed for the anonymous callback below. The page count is
                    // captured now, so later changes to the fragment's count do not affect this
                    // response.
                    final SwipeRefreshLayout swiperefreshlayout = swipeRefreshLayout;
                    final  int finalPageCount = pageCount;
                    swipeRefreshLayout.setRefreshing(true);
                    LOG_TRACER.e("Page Count----------------"+pageCount);
                    // The result listener is registered before the request is made, so a response
                    // can always reach it.
                    mMailMessageRepository.SetMailMessage(new MailMessageRepository.GetMailMessage() {
                        @Override
                        public void GetMailMessageSuccess(List<MailMessaging> mailMessagingList) {
                            swiperefreshlayout.setRefreshing(false);
                            if (mode == INBOX_FRAGMENT) {
                                // Inbox results with no active search go through the local store.
                                // finalPageCount above 1 marks a paging load; for example, page 2
                                // gives isFromPaging true and page 1 gives false. Search results
                                // and every other folder go straight to loadDetails.
                                if (("NA").equalsIgnoreCase(mSearchText)) {
									boolean isFromPaging=false;
									if(finalPageCount > 1){
										isFromPaging = true;
									}
                                    insertAndGetInboxMessages(mailMessagingList,mode,isFromPaging);
                                } else {
                                    loadDetails(mode, (ArrayList<MailMessaging>) mailMessagingList);

                                }
                            } else
                                loadDetails(mode, (ArrayList<MailMessaging>) mailMessagingList);
                        }

                        @Override
                        public void GetMailMessageFailure(String error) {
                            // On failure the spinner stops, any trailing loading row is removed
                            // with the page step undone, and the error is shown. During a search,
                            // loadDetails is also called with a null list.
                            swiperefreshlayout.setRefreshing(false);
                            DisablePagination(mode);
                            showSnackBar(error);
                            if(!("NA").equalsIgnoreCase(mSearchText))
                                loadDetails(mode,null);
                        }
                    });
                    // A null or empty query becomes NA here, before the API call, so callbacks for
                    // requests that follow see NA rather than an empty value.
                    if (TextUtils.isEmpty(mSearchText))
                        mSearchText = "NA";

                    mMailMessageRepository.GetMailMessagesFromAPI(mode,
                            pageCount, mSearchText);
                } else {
                    // With no network, no request is made. The spinner is stopped and any pending
                    // loading row is rolled back.
                    swipeRefreshLayout.setRefreshing(false);
                    DisablePagination(mode);
                }
            }
        };

        mHandler.post(mGetMailsRunnable);
    }

    // Removes the trailing loading row and steps back one page
    public void DisablePagination(int mode) {

        switch (mode) {
            case INBOX_FRAGMENT:
                if(mMessageInboxFragment.pageCount > 1){
                    if (mMessageInboxFragment.mAdapter.mMailMessagingList.get(mMessageInboxFragment.mAdapter.mMailMessagingList.size() - 1).getIs_Loading() == 1) {
                        mMessageInboxFragment.mAdapter.mMailMessagingList.remove(mMessageInboxFragment.mAdapter.mMailMessagingList.size() - 1);
                        mMessageInboxFragment.mAdapter.notifyItemRemoved(mMessageInboxFragment.mAdapter.mMailMessagingList.size());
                        mMessageInboxFragment.pageCount--;
                    }
                }
                break;
            case DRAFT_FRAGMENT:
                if(mMessageDraftFragment.pageCount > 1){
                    if (mMessageDraftFragment.mAdapter.mMailMessagingList.get(mMessageDraftFragment.mAdapter.mMailMessagingList.size() - 1).getIs_Loading() == 1) {
                        mMessageDraftFragment.mAdapter.mMailMessagingList.remove(mMessageDraftFragment.mAdapter.mMailMessagingList.size() - 1);
                        mMessageDraftFragment.mAdapter.notifyItemRemoved(mMessageDraftFragment.mAdapter.mMailMessagingList.size());
                        mMessageDraftFragment.pageCount--;
                    }
                }
                break;
            case SENT_FRAGMENT:
                if(mMessageSentFragment.pageCount > 1){
                    if (mMessageSentFragment.mAdapter.mMailMessagingList.get(mMessageSentFragment.mAdapter.mMailMessagingList.size() - 1).getIs_Loading() == 1) {
                        mMessageSentFragment.mAdapter.mMailMessagingList.remove(mMessageSentFragment.mAdapter.mMailMessagingList.size() - 1);
                        mMessageSentFragment.mAdapter.notifyItemRemoved(mMessageSentFragment.mAdapter.mMailMessagingList.size());
                        mMessageSentFragment.pageCount--;
                    }
                }
                break;
            case TRASH_FRAGMENT:
                if(mMessageTrashFragment.pageCount > 1){
                    if (mMessageTrashFragment.mAdapter.mMailMessagingList.get(mMessageTrashFragment.mAdapter.mMailMessagingList.size() - 1).getIs_Loading() == 1) {
                        mMessageTrashFragment.mAdapter.mMailMessagingList.remove(mMessageTrashFragment.mAdapter.mMailMessagingList.size() - 1);
                        mMessageTrashFragment.mAdapter.notifyItemRemoved(mMessageTrashFragment.mAdapter.mMailMessagingList.size());
                        mMessageTrashFragment.pageCount--;
                    }
                }
                break;

        }
    }
    /**
     * Saves inbox headers to the local store, then shows them. A first page is reread in full from
     * the store through getMessageHeadersFromDB. A paging load shows the API list directly. If the
     * insert fails, the error is only logged and the list is not refreshed.
     */
    public void insertAndGetInboxMessages(final List<MailMessaging> mailMessagings,final int mode,final boolean isFromPaging) {

        mMailMessageRepository.SetInsertMessageHeader(new MailMessageRepository.InsertMessageHeader() {
            @Override
            public void InsertMessageHeaderSuccess(int insertedCount) {
                LOG_TRACER.e(String.valueOf(insertedCount));
                if (!isFromPaging)
                    getMessageHeadersFromDB(mode);
                else
                    loadDetails(mode, (ArrayList<MailMessaging>) mailMessagings);
            }

            @Override
            public void InsertMessageHeaderFailure(String error) {
                LOG_TRACER.e(error);
            }
        });

        // The listener is set before the insert starts, and isFromPaging is passed to the
        // repository as well.
        mMailMessageRepository.insertMessageHeaderDetails(mailMessagings, isFromPaging);
    }

    /**
     * Reads all stored message headers and hands them to loadDetails for the given folder.
     * Failures are only logged.
     */
    public void getMessageHeadersFromDB(final int mode){
        mMailMessageRepository.SetMessageHeader(new MailMessageRepository.GetMessageHeader() {
            @Override
            public void GetMessageHeaderSuccess(List<MailMessaging> mailMessagingList) {
                loadDetails(mode,(ArrayList<MailMessaging>)mailMessagingList);
            }

            @Override
            public void GetMessageHeaderFailure(String error) {
                LOG_TRACER.e(error);
            }
        });
        mMailMessageRepository.getMessageHeaders();
    }

    /**
     * Final step of every fetch path: ends any multi-select, stops the folder's spinner and hands
     * the list to its adapter.
     */
    public void loadDetails(int mode, final ArrayList<MailMessaging> data){
        if(mActionMode !=null){
            mActionMode.finish();
        }
        switch (mode) {
            case INBOX_FRAGMENT:
                if (mMessageInboxFragment.mSwipeRefreshLayout.isRefreshing())
                    mMessageInboxFragment.mSwipeRefreshLayout.setRefreshing(false);
                // Only an unfiltered first page is kept as the fragment's cached list. Search
                // collapse later redraws from that cache, so search results and later pages never
                // replace it. For example, a page 1 inbox load with search text NA is cached, but
                // a page 2 load is only shown.
                if((TextUtils.isEmpty(mSearchText) || ("NA").equalsIgnoreCase(mSearchText)) && mMessageInboxFragment.pageCount == 1){
                    mMessageInboxFragment.mMailMessagingList = data;
                }

                mMessageInboxFragment.refreshAdapter(data);
                break;
            case DRAFT_FRAGMENT:
                if (mMessageDraftFragment.mSwipeRefreshLayout.isRefreshing())
                    mMessageDraftFragment.mSwipeRefreshLayout.setRefreshing(false);
                if((TextUtils.isEmpty(mSearchText) || ("NA").equalsIgnoreCase(mSearchText)) && mMessageDraftFragment.pageCount == 1){
                    mMessageDraftFragment.mMailMessagingList = data;
                }
                mMessageDraftFragment.refreshAdapter(data);
                break;
            case SENT_FRAGMENT:
                if (mMessageSentFragment.mSwipeRefreshLayout.isRefreshing())
                    mMessageSentFragment.mSwipeRefreshLayout.setRefreshing(false);
                if((TextUtils.isEmpty(mSearchText) || ("NA").equalsIgnoreCase(mSearchText)) && mMessageSentFragment.pageCount == 1){
                    mMessageSentFragment.mMailMessagingList = data;
                }
                mMessageSentFragment.refreshAdapter(data);
                break;
            case TRASH_FRAGMENT:
                if (mMessageTrashFragment.mSwipeRefreshLayout.isRefreshing())
                    mMessageTrashFragment.mSwipeRefreshLayout.setRefreshing(false);
                if((TextUtils.isEmpty(mSearchText) || ("NA").equalsIgnoreCase(mSearchText)) && mMessageTrashFragment.pageCount == 1){
                    mMessageTrashFragment.mMailMessagingList = data;
                }
                mMessageTrashFragment.refreshAdapter(data);
                break;
        }
    }

    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu) {

        // Inflates the delete-only menu for multi-select.
        mode.getMenuInflater().inflate(R.menu.menu_messaging_multiselect_delete, menu);
        return true;
    }

    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        // Returning false means the action menu is never changed after it is created.
        return false;

    }

    @Override
    public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        switch (item.getItemId()){
            case R.id.item_delete:

                // Outbox deletion is handled by its fragment. Other folders send a status update
                // to the API through DeleteMessageHeaders, and both paths use the rows currently
                // marked as selected.
                if(mSelectedItem == OUTBOX_FRAGMENT)
                    mMessageOutboxFragment.deleteMessage(getSelectedItems());
                else
                    DeleteMessageHeaders();

                return true;

            default:
                return false;
        }

    }

    @Override
    public void onDestroyActionMode(ActionMode mode) {

        // Runs however the action mode ends, including the finish() calls made in folder switches,
        // loadDetails and deletion.
        int position;
        mActionMode = null;

        switch (mSelectedItem) {
            case INBOX_FRAGMENT:
                // The first visible position is saved before selections are cleared and restored
                // afterwards, so clearing does not move the list. Paging is then turned back on.
                position = mMessageInboxFragment.mLayoutManager.findFirstVisibleItemPosition();
                mMessageInboxFragment.mAdapter.clearSelections();
                mMessageInboxFragment.selectedCount = 0;
                mMessageInboxFragment.mLayoutManager.scrollToPosition(position);
                mMessageInboxFragment.isPagingNeeded = true;
                break;

            case DRAFT_FRAGMENT:
                position = mMessageDraftFragment.mLayoutManager.findFirstVisibleItemPosition();
                mMessageDraftFragment.mAdapter.clearSelections();
                mMessageDraftFragment.selectedCount = 0;
                mMessageDraftFragment.mLayoutManager.scrollToPosition(position);
                mMessageDraftFragment.isPagingNeeded = true;
                break;

            case SENT_FRAGMENT:
                position = mMessageSentFragment.mLayoutManager.findFirstVisibleItemPosition();
                mMessageSentFragment.mAdapter.clearSelections();
                mMessageSentFragment.selectedCount = 0;
                mMessageSentFragment.mLayoutManager.scrollToPosition(position);
                mMessageSentFragment.isPagingNeeded = true;
                break;

            case TRASH_FRAGMENT:
                position = mMessageTrashFragment.mLayoutManager.findFirstVisibleItemPosition();
                mMessageTrashFragment.mAdapter.clearSelections();
                mMessageTrashFragment.selectedCount = 0;
                mMessageTrashFragment.mLayoutManager.scrollToPosition(position);
                mMessageTrashFragment.isPagingNeeded = true;
                break;

            // The outbox only clears selections; it has no scroll restore or paging flag here.
            case OUTBOX_FRAGMENT:
                mMessageOutboxFragment.mAdapter.clearSelections();
                mMessageOutboxFragment.selectedCount = 0;
                break;
        }

    }

    /**
     * Does nothing without a network connection. Otherwise it sends the selected rows with the
     * current folder's name from mMessageMailModes to the API, and on success reloads the folder
     * from page 1.
     */
    public void DeleteMessageHeaders() {
        if (NetworkUtils.isNetworkAvailable(this))
        {
            mMailMessageRepository.SetDeleteMessageHeader(new MailMessageRepository.DeleteMessageHeader() {
                @Override
                public void DeleteMessageHeaderSuccess(List<MailMessaging> mailMessagingList) {
                    // The folder is reset to page 1 before refetching, so the list is rebuilt from
                    // the start after deletion rather than continuing from a later page.
                    switch (mSelectedItem) {
                        case INBOX_FRAGMENT:
                            mMessageInboxFragment.pageCount = 1;
                            break;
                        case DRAFT_FRAGMENT:
                            mMessageDraftFragment.pageCount = 1;
                            break;
                        case SENT_FRAGMENT:
                            mMessageSentFragment.pageCount = 1;
                            break;
                        case TRASH_FRAGMENT:
                            mMessageTrashFragment.pageCount = 1;
                            break;
                    }

                    GetMails(mSelectedItem);

                    if (mActionMode != null)
                        mActionMode.finish();
                }

                @Override
                public void DeleteMessageHeaderFailure(String error) {
                    showSnackBar(error);
                }
            });
            // Folder id minus one selects the name; for example, trash (4) reads index 3. The
            // numeric argument is 3 for trash and 0 for every other folder.
            mMailMessageRepository.UpdateMessageStatusInAPI(mMessageMailModes[mSelectedItem-1],
                    (mSelectedItem == TRASH_FRAGMENT)? 3 : 0, getSelectedItems());
        }
    }

    /**
     * Picks the adapter of the current folder and returns a new list of the rows whose selection
     * flag equals SELECTED. The list is empty when nothing is marked. The adapter is also stored
     * in messageListAdapter.
     */
    public ArrayList<MailMessaging> getSelectedItems() {
        messageListAdapter = null;
        switch (mSelectedItem) {
            case INBOX_FRAGMENT:
                messageListAdapter = mMessageInboxFragment.mAdapter;
                break;

            case DRAFT_FRAGMENT:
                messageListAdapter =  mMessageDraftFragment.mAdapter;
                break;

            case SENT_FRAGMENT:
                messageListAdapter = mMessageSentFragment.mAdapter;
                break;

            case TRASH_FRAGMENT:
                messageListAdapter = mMessageTrashFragment.mAdapter;
                break;

            case OUTBOX_FRAGMENT:
                messageListAdapter = mMessageOutboxFragment.mAdapter;
                break;
        }

        ArrayList<MailMessaging> tempList = new ArrayList<MailMessaging>();
        for (MailMessaging bean : messageListAdapter.mMailMessagingList) {
            if (bean.getIs_Selected() == SELECTED)
                tempList.add(bean);
        }
        return tempList;
    }

    public void showSnackBar(String msg) {
        // The snackbar is attached to the view_parent view and replaces the previous reference
        // held in mSnackbar.
        mSnackbar = Snackbar.make(findViewById(R.id.view_parent),msg, Snackbar.LENGTH_LONG);
        mSnackbar.show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Field[] allFields = (MessagingActivity.class).getDeclaredFields();
        for(Field field: allFields)
        {
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Handles only request code 999. When the first permission is granted, a pending download
        // is started if the download manager is set; otherwise a long toast explains that storage
        // access is needed.
        if (requestCode == 999) {

            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                if(mFileDownloadManager!=null)
                   mFileDownloadManager.downloadTheFile();

            } else {
                Toast.makeText(getApplicationContext(),"Acme CRM needs to access your storage. Kindly enable the storage access permission under Acme CRM App Info settings.",Toast.LENGTH_LONG).show();

            }

        }

    }

    private void setUpToolbar() {}

    /**
     * Uses a fresh repository instance and stores the first result's unread total in preferences.
     * A missing list, an empty list or a total of zero or less all store 0, and a failure leaves
     * the stored value unchanged.
     */
    private void getMessageUnReadCount() {
        MailMessageRepository mailMessageRepository = new MailMessageRepository(this);
        mailMessageRepository.setgetUnReadCount(new MailMessageRepository.GetUnReadCount() {
            @Override
            public void GetUnReadCountSuccess(List<AlertCounts> list) {
                if (list != null && list.size() > 0) {
                    if (list.get(0).getTotal_Unread_Messages() > 0)
                        PreferenceUtils.setMessageAlertCount(MessagingActivity.this, list.get(0).getTotal_Unread_Messages());
                    else
                        PreferenceUtils.setMessageAlertCount(MessagingActivity.this, 0);
                } else
                    PreferenceUtils.setMessageAlertCount(MessagingActivity.this, 0);
            }

            @Override
            public void GetUnReadCountFailure(String error) {
            }
        });
        mailMessageRepository.getUnReadMessageCount();
    }
}
