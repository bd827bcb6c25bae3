/*
 * Shows the digital asset screen opened from the doctor details page. Its layout holds fixed asset
 * rows, of which only the first is given a click listener, and that listener opens
 * GlobalPlayerActivity. The toolbar's Up button closes the screen. onCreate binds the views before
 * setting up the toolbar, because the toolbar setup uses the toolbar field found in
 * initialiseViews.
 */
package com.belvotec.pevonia.digitalAsset;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.belvotec.pevonia.EmptyRecyclerView;
import com.belvotec.pevonia.R;

import java.util.List;

public class DigitalAssetListing extends AppCompatActivity {
    Toolbar activitytoolbar;
    EmptyRecyclerView asset_emptyrecyclerview;
    ProgressBar progressBar;
    DigitalAssetListAdapter digitalAssetListAdapter;
    /**
     * The seven asset rows come straight from the layout rather than from an adapter.
     */
    View asset_parent1, asset_parent2, asset_parent3, asset_parent4, asset_parent5, asset_parent6, asset_parent7;
    RelativeLayout  empty_listview;
    LinearLayout asset_listing_empty_layout;
    Button retry_button;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_digital_asset_listing);
        initialiseViews();
        setUptoolbar();
    }

    /**
     * Finds the toolbar and the seven asset row views; it must run before setUptoolbar, which
     * passes activitytoolbar to setSupportActionBar.
     */
    public void initialiseViews() {
        activitytoolbar = (Toolbar) findViewById(R.id.activitytoolbar);
        asset_parent1 = findViewById(R.id.asset_parent1);
        asset_parent2 = findViewById(R.id.asset_parent2);
        asset_parent3 = findViewById(R.id.asset_parent3);
        asset_parent4 = findViewById(R.id.asset_parent4);
        asset_parent5 = findViewById(R.id.asset_parent5);
        asset_parent6 = findViewById(R.id.asset_parent6);
        asset_parent7 = findViewById(R.id.asset_parent7);
        // Only the first row has a click listener here; tapping it starts GlobalPlayerActivity on
        // top of this screen.
        asset_parent1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i=new Intent(DigitalAssetListing.this,GlobalPlayerActivity.class);
                startActivity(i);
            }
        });
    }

    /**
     * Installs the toolbar as the action bar and shows a white back arrow as the Up indicator.
     */
    private void setUptoolbar() {
        setSupportActionBar(activitytoolbar);
        ActionBar ab = getSupportActionBar();
        ab.setDisplayHomeAsUpEnabled(true);
        ab.setHomeButtonEnabled(true);
        ab.setHomeAsUpIndicator(getResources().getDrawable(R.mipmap.ic_arrow_back_white_24dp));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }


    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Up finishes this activity, returning to whatever started it, and consumes the event; all
        // other items go to the default handling.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
        }

        return super.onOptionsItemSelected(item);
    }
    private void onBindDataToList(List<AssetMaster> assertList) {
        progressBar.setVisibility(View.GONE);

        digitalAssetListAdapter = new DigitalAssetListAdapter(this, assertList);
        asset_emptyrecyclerview.setAdapter(digitalAssetListAdapter);

        if (assertList != null && assertList.size() > 0) {
            empty_listview.setVisibility(View.GONE);

            empty_listview.setVisibility(View.GONE);
        }
    }
}
