/*
 * Shows one digital resource from the serialized intent extra: toolbar title, a thumbnail loaded
 * by Ion, the description and a text block built from type, size, validity, duration and offline
 * availability. The extra is used without a null check, so callers must always pass it.
 */
package com.belvotec.pevonia.eDetailing;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.TextView;

import com.koushikdutta.ion.Ion;
import com.belvotec.pevonia.R;
import com.belvotec.pevonia.RootActivity;
import com.belvotec.pevonia.models.DigitalAssets;

/**
 * Details of the digital resource passed under the digitalAsset string key: thumbnail, name,
 * description, type, size, validity, length and whether a copy is on the device.
 */
public class DigitalAssetDetailActivity extends RootActivity {

    /**
     * Maps DA_Type 1 to 5 through index type minus 1, so type 2 shows "Video". Any other value
     * shows "-".
     */
    private static final String[] ASSET_TYPES = {"Image", "Video", "Audio", "PDF", "HTML"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_digital_asset_detail);
        DigitalAssets digitalAsset = (DigitalAssets) getIntent().getSerializableExtra(getString(R.string.digitalAsset));

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(getResources().getDrawable(R.mipmap.ic_arrow_back_white_24dp));
        getSupportActionBar().setTitle(digitalAsset.getDA_Name());

        ImageView thumbnail = (ImageView) findViewById(R.id.asset_thumbnail);
        // A null or empty thumbnail URL shows the placeholder icon directly. Otherwise Ion shows
        // the placeholder while the URL loads.
        if (!TextUtils.isEmpty(digitalAsset.getDA_Thumbnail_URL())) {
            Ion.with(thumbnail).placeholder(R.mipmap.icon_image).load(digitalAsset.getDA_Thumbnail_URL());
        } else {
            thumbnail.setImageResource(R.mipmap.icon_image);
        }
        ((TextView) findViewById(R.id.asset_name)).setText(digitalAsset.getDA_Name());
        ((TextView) findViewById(R.id.asset_description)).setText(digitalAsset.getDA_Description());
        // Size and duration are printed as stored. A null or empty offline URL means "No".
        int type = digitalAsset.getDA_Type();
        ((TextView) findViewById(R.id.asset_details)).setText(
                "Type: " + (type >= 1 && type <= ASSET_TYPES.length ? ASSET_TYPES[type - 1] : "-")
                        + "\nSize: " + digitalAsset.getDA_Size_In_MB() + " MB"
                        + "\nValid from: " + digitalAsset.getEffective_From() + "  to: " + digitalAsset.getEffective_To()
                        + "\nDuration: " + digitalAsset.getTotal_Duration_in_Seconds() + " s"
                        + "\nAvailable offline: " + (TextUtils.isEmpty(digitalAsset.getDA_Offline_URL()) ? "No" : "Yes"));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar arrow behaves like the back key.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
