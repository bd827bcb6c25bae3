/*
 * Shows the user's documents in a list, loading them through MyDocumentsRepository whenever the
 * network is available at start or on a swipe refresh. Each load registers success and failure
 * callbacks on the repository and then starts the request. Success with items binds a new adapter;
 * success with none hides the list and shows the no-documents text and alert; failure shows the
 * error in a toast. When offline nothing is loaded and no message is shown.
 */
package com.belvotec.pevonia.MyDocuments;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.belvotec.pevonia.R;
import com.belvotec.pevonia.RootActivity;
import com.belvotec.pevonia.alertDialog.iOSDialog;
import com.belvotec.pevonia.alertDialog.iOSDialogBuilder;
import com.belvotec.pevonia.alertDialog.iOSDialogClickListener;
import com.belvotec.pevonia.db.MyDocumentsRepository;
import com.belvotec.pevonia.models.MyDocument;
import com.belvotec.pevonia.network.NetworkUtils;

import java.util.ArrayList;
import java.util.List;

public class MyDocumentsActivity extends RootActivity implements SwipeRefreshLayout.OnRefreshListener{
    Toolbar toolbar;
    SwipeRefreshLayout mRefreshLayout;
    RecyclerView recyclerView;
    List<MyDocument> documentsList;
    MyDocumentsAdapter myDocumentsAdapter;
    MyDocumentsRepository myDocumentsRepository;
    /**
     * Refers to this activity; used for the network checks.
     */
    final Context mContext = this;
    TextView noDocument;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mydocuments);
        // Views and the repository must exist before the first load, since getDocumentsList uses
        // both.
        initializeViews();
        setUpToolBar();
        addListeners();

        // Get Documents List using network
        if(NetworkUtils.isNetworkAvailable(mContext))
        {
            showProgressDialog("Loading...");
            getDocumentsList();
        }
    }

    private void getDocumentsList() {

        // Callbacks are set before getDocumentsList is called on the repository, so the result has
        // somewhere to go.
        myDocumentsRepository.setgetMyDocumentsList(new MyDocumentsRepository.GetDocuments() {
            @Override
            public void GetDocumentsOnSuccess(List<MyDocument> documentList) {

                // A null list is handled the same as an empty one.
                if( documentList != null && documentList.size() > 0){
                    hideProgressDialog();
                    onBindAdapter(documentList);
                }
                else {

                    hideProgressDialog();
                    recyclerView.setVisibility(View.GONE);
                    showNoDocumentAlert();
                    noDocument.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void GetDocumentsOnFailure(String errorMessage) {
                hideProgressDialog();
                // On failure the list keeps whatever was shown before.
                Toast.makeText(MyDocumentsActivity.this,errorMessage, Toast.LENGTH_LONG).show();
            }
        });
        myDocumentsRepository.getDocumentsList();
    }

    private void onBindAdapter(List<MyDocument> docList) {

        // Layout manager and adapter are rebuilt on each successful load, replacing the previous
        // list.
        RecyclerView.LayoutManager layoutManager =
                new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setVisibility(View.VISIBLE);
        noDocument.setVisibility(View.GONE);
        myDocumentsAdapter = new MyDocumentsAdapter(this, docList);
        recyclerView.setAdapter(myDocumentsAdapter);
    }

    private void initializeViews() {

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        mRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_layout);
        recyclerView = (RecyclerView) findViewById(R.id.documents_recycler_view);
        noDocument = (TextView) findViewById(R.id.no_data_text);

        documentsList = new ArrayList<>();
        myDocumentsRepository = new MyDocumentsRepository(MyDocumentsActivity.this);
    }

    private void setUpToolBar() {

        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeButtonEnabled(true);
        actionBar.setTitle("My Documents");
        actionBar.setHomeAsUpIndicator(getResources().getDrawable(R.mipmap.ic_arrow_back_white_24dp));
    }

    private void addListeners() {

        mRefreshLayout.setOnRefreshListener(this);
    }

    @Override
    public void onRefresh() {
        if (NetworkUtils.isNetworkAvailable(mContext)) {
            showProgressDialog("Loading...");
            getDocumentsList();
        }
        // The swipe spinner is stopped at once; the progress dialog shows the loading state
        // instead.
        mRefreshLayout.setRefreshing(false);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();
        switch (id) {
            case android.R.id.home:
                // Up behaves like Back.
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    private void showNoDocumentAlert () {

        // Modal alert with one OK action that only dismisses it; tapping outside does not close
        // it.
        final iOSDialog alertDialog = new iOSDialogBuilder(this)
                .setTitle(" Alert!")
                .setSubtitle("No Documents Found")
                .setBoldPositiveLabel(false)
                .setCancelable(false)
                .setSingleButtonView(false)
                .setPositiveListener("OK", new iOSDialogClickListener() {
                    @Override
                    public void onClick(iOSDialog dialog) {
                        dialog.dismiss();
                    }
                })
                .setSinglePositiveListener("", null)
                .build();
        alertDialog.show();
    }
}
