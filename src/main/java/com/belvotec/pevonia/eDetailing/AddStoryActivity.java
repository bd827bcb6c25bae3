/*
 * Lists every digital asset loaded from the local database as a multiple-choice row, and turns the
 * name and the ticked rows into a Story saved through DigitalAssetRepository. Row positions match
 * mDAList indexes, and saveStory relies on this to map checked positions back to assets. The
 * screen closes only after a successful insert.
 */
package com.belvotec.pevonia.eDetailing;

import android.database.SQLException;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import com.belvotec.pevonia.R;
import com.belvotec.pevonia.RootActivity;
import com.belvotec.pevonia.db.DigitalAssetRepository;
import com.belvotec.pevonia.models.DigitalAssets;
import com.belvotec.pevonia.models.Story;

import java.util.ArrayList;
import java.util.List;

/**
 * Creates a local story: a name and digital resources ticked in the asset library, kept in list
 * order. It is saved unsynced in mst_Local_Story_header / mst_Local_Story_Assets, and the DCR
 * upload sends it to the server (UserLocalStroyUpSyncService).
 */
public class AddStoryActivity extends RootActivity {

    EditText mStoryName;
    ListView mAssetListView;
    /**
     * Starts empty, so the name loop and saveStory still work when the callback delivers nothing.
     */
    List<DigitalAssets> mDAList = new ArrayList<>();
    DigitalAssetRepository mDigitalAssetRepository;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_story);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(getResources().getDrawable(R.mipmap.ic_arrow_back_white_24dp));
        getSupportActionBar().setTitle("Add Story");

        mStoryName = (EditText) findViewById(R.id.edt_story_name);
        mAssetListView = (ListView) findViewById(R.id.story_asset_list);
        mDigitalAssetRepository = new DigitalAssetRepository(this);
        mDigitalAssetRepository.setmGetDA(new DigitalAssetRepository.GetDA() {
            @Override
            public void getDASuccess(ArrayList<DigitalAssets> daList) {
                // A null list keeps the earlier empty list rather than replacing it.
                if (daList != null) {
                    mDAList = daList;
                }
            }

            @Override
            public void getDAFailure(String message) {
            }
        });
        mDigitalAssetRepository.getDAFromDB();
        // Names are built right after getDAFromDB returns, so only assets the callback delivered
        // by then get a row.
        List<String> assetNames = new ArrayList<>();
        for (DigitalAssets digitalAssets : mDAList) {
            assetNames.add(digitalAssets.getDA_Name());
        }
        mAssetListView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        mAssetListView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice, assetNames));

        findViewById(R.id.btn_save_story).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveStory();
            }
        });
    }

    private void saveStory() {
        String storyName = mStoryName.getText().toString().trim();
        List<DigitalAssets> storyAssets = new ArrayList<>();
        // Positions that were never ticked read as false.
        SparseBooleanArray checked = mAssetListView.getCheckedItemPositions();
        // Walking mDAList by index keeps list order whatever order the rows were ticked in.
        // Ticking rows 2 then 0 gives the assets at 0 and 2.
        for (int i = 0; i < mDAList.size(); i++) {
            if (checked.get(i)) {
                storyAssets.add(mDAList.get(i));
            }
        }
        // The name is trimmed, so a name made only of spaces fails this check.
        if (TextUtils.isEmpty(storyName)) {
            Toast.makeText(this, "Please enter the story name", Toast.LENGTH_SHORT).show();
            return;
        }
        if (storyAssets.isEmpty()) {
            Toast.makeText(this, "Please select at least one digital resource", Toast.LENGTH_SHORT).show();
            return;
        }
        Story story = new Story();
        story.setStory_Name(storyName);
        // The asset count is always the size of the selected list.
        story.setNo_Of_Assets(storyAssets.size());
        story.setActive_status(1);
        story.setIs_Synched(0);
        story.setLstStoryAssetDetails(storyAssets);
        // android.database.SQLException is unchecked. On failure the screen stays open with the
        // entered name and selection kept, so the user can retry.
        try {
            mDigitalAssetRepository.insertIntoMstLocalStoryHeader(story, false);
        } catch (SQLException e) {
            e.printStackTrace();
            Toast.makeText(this, "Unable to save the story. Please try again", Toast.LENGTH_SHORT).show();
            return;
        }
        Toast.makeText(this, "Story saved", Toast.LENGTH_SHORT).show();
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
