/*
 * Shows a paged list of notices in a RecyclerView, loading them either from a web API or from the
 * local store behind NoticeBoardRepository. On pull-to-refresh, read notices held locally are
 * first reported to the server one by one. Page 1 is fetched again and written back to the store
 * only once every report has succeeded, or at once if there are none. Each load method registers
 * its callback on the repository right before starting its request. pageCount, the adapter's list
 * and the spinner state are shared by all the callbacks.
 */
package com.belvotec.pevonia.noticeboard;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.belvotec.pevonia.R;
import com.belvotec.pevonia.RootActivity;
import com.belvotec.pevonia.db.NoticeBoardRepository;
import com.belvotec.pevonia.home.DashboardActivity;
import com.belvotec.pevonia.models.NoticeBoard;
import com.belvotec.pevonia.models.NoticeBoardParameters;
import com.belvotec.pevonia.network.NetworkUtils;
import com.belvotec.pevonia.preference.PreferenceUtils;

import java.util.ArrayList;
import java.util.List;

public class NoticeBoardActivity extends RootActivity implements SwipeRefreshLayout.OnRefreshListener {

    NoticeBoardAdapter mAdapter;
    NoticeBoardRepository mNoticeBoardRepository;
    private SwipeRefreshLayout mRefreshLayout;
    RecyclerView mRecyclerView;
    LinearLayoutManager mLayoutManager;
    TextView mEmptyView;
    /**
     * Holds the list given to the adapter on the last page-1 bind.
     */
    List<NoticeBoard> noticeBoardList;
    /**
     * Page number sent to the list API, starting at 1; both failure callbacks step it back by one.
     */
    public int pageCount = 1;
    final Context mContext = this;
    /**
     * Cleared when page 1 returns fewer rows than the page size of 10.
     */
    boolean isPagingNeeded = true;
    boolean isFromDashBoard;
    /**
     * Number of read-status uploads that have succeeded in the current refresh; compared against
     * noticeBoardIsReadList's size to know when all are done.
     */
    int noticeBoardSentPosition = 0;
    /**
     * Snapshot of the locally read notices being uploaded during a refresh.
     */
    List<NoticeBoard> noticeBoardIsReadList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setMainContentView(R.layout.activity_notice_board);
        mNoticeBoardRepository = new NoticeBoardRepository(this);
        // Defaults to false when the extra is missing, which selects the local load below and the
        // normal back behaviour.
        isFromDashBoard = getIntent().getBooleanExtra("IS_FROM_DASHBOARD",false);
        mRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_layout);
        mEmptyView = (TextView) findViewById(R.id.empty_notice_view);
        mRecyclerView = (RecyclerView) findViewById(R.id.notice_board_recycler_view);
        mRecyclerView.setHasFixedSize(true);
        mLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(mLayoutManager);
        addListeners();
        // Only a dashboard launch with a connection fetches page 1 from the API; every other case
        // shows what is already stored locally.
        if (NetworkUtils.isNetworkAvailable(mContext) && isFromDashBoard) {
            getNoticeDetailsFromAPI(true);
        } else {
            getNoticeDetails();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onRefresh() {
        // Offline, the refresh spinner is stopped right away since nothing will be sent or
        // fetched.
        if (NetworkUtils.isNetworkAvailable(mContext)) {
            getNoticeReadAnalytics();
        } else {
            mRefreshLayout.setRefreshing(false);
        }
    }

    /**
     * Starts a refresh by asking the repository for stored notices flagged "Y", the same value
     * bindNoticeBoardDetails treats as read. It then hands each of them to sendAnalyticsToServer.
     */
    private void getNoticeReadAnalytics() {
        mNoticeBoardRepository.SetGetNoticeBoardAPIListener(new NoticeBoardRepository.NoticeBoardAPICallBackListner() {
            @Override
            public void getNoticeBoardDetailsSuccessCB(List<NoticeBoard> noticeBoardList) {
                noticeBoardIsReadList = new ArrayList(noticeBoardList);
                // Reset before any upload starts, so the count from an earlier refresh cannot
                // trigger the reload early.
                noticeBoardSentPosition = 0;
                if(noticeBoardIsReadList!=null && noticeBoardIsReadList.size() > 0){
                    // All uploads are started together; for three notices, the third success
                    // brings the count to 3 and triggers the reload.
                    for(NoticeBoard noticeBoard : noticeBoardList){
                        sendAnalyticsToServer(noticeBoard);
                    }
                }
                else{
                    // With nothing to upload, page 1 is reloaded at once.
                    pageCount = 1;
                    getNoticeDetailsFromAPI(true);
                }
            }

            @Override
            public void getNoticeBoardDetailsFailureCB(String msg) {

            }
        });
        mNoticeBoardRepository.getNoticeFromLocalWith("Y");
    }

    /**
     * Uploads one notice's read status on its own repository instance. This keeps its callback
     * tied to this notice and leaves alone the listener that the other methods set on
     * mNoticeBoardRepository.
     */
    private void sendAnalyticsToServer(final NoticeBoard noticeBoard){
        NoticeBoardRepository noticeBoardRepository = new NoticeBoardRepository(this);
        noticeBoardRepository.SetGetNoticeBoardAPIListener(new NoticeBoardRepository.NoticeBoardAPICallBackListner() {
            @Override
            public void getNoticeBoardDetailsSuccessCB(List<NoticeBoard> noticeBoardList) {
                // Records status "Uploaded" for this notice's code in the local store before
                // counting it.
                noticeBoardRepository.updateNoticeBoardStatus(noticeBoard.getMsgCode(),"Uploaded");
                noticeBoardSentPosition++;
                // Only the success that completes the batch reloads page 1 and replaces the list;
                // earlier successes just count.
                if(noticeBoardIsReadList!=null && noticeBoardIsReadList.size() == noticeBoardSentPosition){
                    pageCount = 1;
                    getNoticeDetailsFromAPI(true);
                }
            }

            @Override
            public void getNoticeBoardDetailsFailureCB(String msg) {
                // Failure is logged and the spinner stopped. The notice's status is not updated
                // and the count does not move, so no reload replaces its unsent read status.
                Log.d("UpdateNoticeReadStatus", ""+msg);
                mRefreshLayout.setRefreshing(false);
            }
        });

        noticeBoardRepository.updateNoticeBoardReadStatusFromAPI(setNoticeBoardPagingParameters(noticeBoard.getMsgCode()));

    }

    /**
     * Parameters for a single-notice read-status update: the notice code is set and page number
     * and size are both 0, unlike the list-request overload below.
     */
    private NoticeBoardParameters setNoticeBoardPagingParameters(String msgCode){
        NoticeBoardParameters mNoticeBoardParameters = new NoticeBoardParameters();
        mNoticeBoardParameters.setCompanyCode(PreferenceUtils.getCompanyCode(this));
        mNoticeBoardParameters.setUserCode(PreferenceUtils.getUserCode(this));
        mNoticeBoardParameters.setRegionCode(PreferenceUtils.getRegionCode(this));
        mNoticeBoardParameters.setMsgCode(msgCode);
        mNoticeBoardParameters.setPage_Number(0);
        mNoticeBoardParameters.setPage_Size(0);
        mNoticeBoardParameters.setFilter_By("");
        return mNoticeBoardParameters;
    }


    /**
     * Fetches page pageCount of 10 notices from the API, stores them and shows them;
     * isFromPullDownRefresh is passed through unchanged to both bulk inserts.
     */
    private void getNoticeDetailsFromAPI(final boolean isFromPullDownRefresh) {
        mRefreshLayout.setRefreshing(true);
        mNoticeBoardRepository.SetGetNoticeBoardAPIListener(new NoticeBoardRepository.NoticeBoardAPICallBackListner() {
            @Override
            public void getNoticeBoardDetailsSuccessCB(List<NoticeBoard> noticeBoardList) {
                if (noticeBoardList != null && noticeBoardList.size() > 0) {
                    // Both bulk inserts run before binding, so the store already holds the page by
                    // the time it is shown.
                    mNoticeBoardRepository.noticeBoardHeaderBulkInsert(noticeBoardList, isFromPullDownRefresh);
                    mNoticeBoardRepository.noticeBoardDetailsBulkInsert(noticeBoardList, isFromPullDownRefresh);
                    mEmptyView.setVisibility(View.GONE);
                    mRecyclerView.setVisibility(View.VISIBLE);
                    mRefreshLayout.setRefreshing(false);
                    if(noticeBoardList!=null){
                        // A short first page clears paging: 7 rows on page 1 clears
                        // isPagingNeeded, while 10 rows leaves it set.
                        if(pageCount == 1&& noticeBoardList.size() < 10){
                            isPagingNeeded = false;
                        }
                    }
                    bindNoticeBoardDetails(noticeBoardList);
                } else {
                        mRefreshLayout.setRefreshing(false);
                        // An empty later page leaves the rows already shown in place; only an
                        // empty first page shows the empty view.
                        if (pageCount == 1)
                            mEmptyView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void getNoticeBoardDetailsFailureCB(String msg) {
                mRefreshLayout.setRefreshing(false);
                pageCount--;
            }
        });
        NoticeBoardParameters mNoticeBoardParameters = setNoticeBoardPagingParameters();
        mNoticeBoardRepository.getAllNoticeDetailsFromV61(mNoticeBoardParameters);
    }

    /**
     * Loads the stored notices from the local repository and binds them, with no network call.
     */
    private void getNoticeDetails() {
        mNoticeBoardRepository.SetGetNoticeBoardAPIListener(new NoticeBoardRepository.NoticeBoardAPICallBackListner() {
            @Override
            public void getNoticeBoardDetailsSuccessCB(List<NoticeBoard> noticeBoardList) {
                if (noticeBoardList != null && noticeBoardList.size() > 0) {
                    mRecyclerView.setVisibility(View.VISIBLE);
                    mEmptyView.setVisibility(View.GONE);
                    mRefreshLayout.setRefreshing(false);
                    bindNoticeBoardDetails(noticeBoardList);
                } else {

                    if (pageCount == 1)
                        mEmptyView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void getNoticeBoardDetailsFailureCB(String msg) {
                mRefreshLayout.setRefreshing(false);
                pageCount--;
                // The adapter does not exist yet if the first load fails
                if(mAdapter != null && !mAdapter.noticeBoardList.isEmpty()
                        && mAdapter.noticeBoardList.get(mAdapter.noticeBoardList.size() - 1).getIs_Loading() == 1) {
                    // The index is taken before removal so notifyItemRemoved reports the position
                    // the trailing Is_Loading row had.
                    int lastPosition = mAdapter.noticeBoardList.size() - 1;
                    mAdapter.noticeBoardList.remove(lastPosition);
                    mAdapter.notifyItemRemoved(lastPosition);
                }
            }
        });
            mNoticeBoardRepository.getNoticeBoardDetails();
    }

    /**
     * List-request parameters: no notice code, page pageCount and page size 10, which is also the
     * threshold used for isPagingNeeded.
     */
    private NoticeBoardParameters setNoticeBoardPagingParameters(){
        NoticeBoardParameters mNoticeBoardParameters = new NoticeBoardParameters();
        mNoticeBoardParameters.setCompanyCode(PreferenceUtils.getCompanyCode(this));
        mNoticeBoardParameters.setUserCode(PreferenceUtils.getUserCode(this));
        mNoticeBoardParameters.setRegionCode(PreferenceUtils.getRegionCode(this));
        mNoticeBoardParameters.setMsgCode("");
        mNoticeBoardParameters.setPage_Number(pageCount);
        mNoticeBoardParameters.setPage_Size(10);
        mNoticeBoardParameters.setFilter_By("");
        return mNoticeBoardParameters;
    }

    /**
     * Appends rows for pages after the first and rebuilds the adapter for page 1. The append path
     * requires an adapter with at least one row, which a page-1 bind creates.
     */
    private void bindNoticeBoardDetails(List<NoticeBoard> noticeBoardList) {
        if (pageCount > 1) {
            // A trailing row whose Is_Loading is 1 is removed before the new rows go in, so they
            // follow the rows before it.
            if(mAdapter.noticeBoardList.get(mAdapter.noticeBoardList.size() - 1).getIs_Loading() == 1) {
                int lastPosition = mAdapter.noticeBoardList.size() - 1;
                mAdapter.noticeBoardList.remove(lastPosition);
                mAdapter.notifyItemRemoved(lastPosition);
            }
            // Each row is added and announced at its own index, the current last position.
            for (NoticeBoard nb:noticeBoardList) {
                mAdapter.noticeBoardList.add(nb);
                mAdapter.notifyItemInserted(mAdapter.noticeBoardList.size() - 1);
            }
        } else {
            // A dashboard launch puts unread before read and keeps each group's order: [A read, B
            // unread, C read, D unread] becomes [B, D, A, C]. Every item needs a non-null isRead
            // here.
            if (isFromDashBoard) {
                List<NoticeBoard> tempUnreadList = new ArrayList<>();
                List<NoticeBoard> tempReadList = new ArrayList<>();
                for (NoticeBoard nboard : noticeBoardList) {
                    if (nboard.getIsRead().equalsIgnoreCase("Y")) {
                        tempReadList.add(nboard);
                    } else {
                        tempUnreadList.add(nboard);
                    }
                }
                tempUnreadList.addAll(tempReadList);
                noticeBoardList = new ArrayList<>(tempUnreadList);
            }
            this.noticeBoardList = noticeBoardList;
            if (noticeBoardList != null && noticeBoardList.size() > 0)
                mRecyclerView.setItemViewCacheSize(noticeBoardList.size());
            // Page 1 always gets a new adapter, dropping any rows appended from later pages.
            mAdapter = new NoticeBoardAdapter(this.noticeBoardList, this, getLayoutInflater());
            mAdapter.setOnItemClickListener(new NoticeBoardAdapter.MyClickListener() {
                @Override
                public void onItemClick(int position, View v) {
                    onListItemClick(position, v);
                }
            });
            mRecyclerView.setAdapter(mAdapter);
        }
    }

    private void addListeners() {
        mRefreshLayout.setOnRefreshListener(this);
    }

    /**
     * Copies the tapped notice's fields into named extras and opens NoticeBoardContentActivity.
     * position must be a valid adapter index.
     */
    public void onListItemClick(int position, View view) {
        String NoticeBoardTitle = mAdapter.getItemAt(position).getMsgTitle();
        String NoticeBoardMsgBody = mAdapter.getItemAt(position).getMsgBody();
        String NoticeBoardMsgValidFrom = mAdapter.getItemAt(position).getMsgValidFrom();
        String NoticeBoardValidTo = mAdapter.getItemAt(position).getMsgValidTo();
        String NoticeBoardMsgDistributionType = mAdapter.getItemAt(position).getMsgDistributionType();
        String NoticeBoardMsgHyperlink = mAdapter.getItemAt(position).getMsgHyperlink();
        String NoticeBoardMsgAttachment = mAdapter.getItemAt(position).getMsgAttachmentPath();
        String NoticeBoardMsgCode = mAdapter.getItemAt(position).getMsgCode();
        Intent myIntent = new Intent(getApplicationContext(), NoticeBoardContentActivity.class);
        myIntent.putExtra("noticeBoardMsgTitle", NoticeBoardTitle);
        myIntent.putExtra("noticeBoardMsgBody", NoticeBoardMsgBody);
        myIntent.putExtra("noticeBoardMsgValidFrom", NoticeBoardMsgValidFrom);
        myIntent.putExtra("noticeBoardValidTo", NoticeBoardValidTo);
        myIntent.putExtra("noticeBoardMsgDistributionType", NoticeBoardMsgDistributionType);
        myIntent.putExtra("noticeBoardMsgHyperlink", NoticeBoardMsgHyperlink);
        myIntent.putExtra("noticeBoardMsgAttachment", NoticeBoardMsgAttachment);
        myIntent.putExtra("noticeBoardMsgCode", NoticeBoardMsgCode);
        startActivity(myIntent);
    }

    /**
     * Reuses one dialog across calls; the user cannot cancel it, so only hideProgressDialog closes
     * it.
     */
    public void showProgressDialog() {
        if (mProgressDialog == null)
            mProgressDialog = new ProgressDialog(this);
        mProgressDialog.setCancelable(false);
        mProgressDialog.setMessage(getString(R.string.loading));
        mProgressDialog.show();
    }

    public void hideProgressDialog() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            // dismiss() keeps the dialog object so showProgressDialog can show it again.
            mProgressDialog.dismiss();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * The toolbar's home button goes through onBackPressed, so both routes share the dashboard
     * handling.
     */
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onBackPressed() {
        // When opened from the dashboard, back opens DashboardActivity instead of returning to the
        // previous screen. Otherwise the default back runs and the activity finishes.
        if (isFromDashBoard) {
            startActivity(new Intent(this, DashboardActivity.class));
        } else {
            super.onBackPressed();
            finish();
        }
    }
}
