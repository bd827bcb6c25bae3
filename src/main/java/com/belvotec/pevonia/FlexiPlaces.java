/*
 * Lets the user pick or type a place for one end of a flexi trip, then hands it back to the
 * calling screen as an activity result. The boolean extra KEY_FLEXI_PLACE picks from-place mode
 * when true and to-place mode otherwise. The mode sets the title, the label, the hint and the key
 * the place is returned under. The list shows saved places from the database, and tapping a row
 * returns that place through the adapter. The submit button instead stores the typed text as a new
 * place and returns it. Either path ends with RESULT_OK and finish.
 */
package com.belvotec.pevonia;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.belvotec.pevonia.db.DatabaseHandler;
import com.belvotec.pevonia.models.FlexiTravelPlaces;
import com.belvotec.pevonia.utils.SimpleDividerItemDecoration;

public class FlexiPlaces extends RootActivity {

    DatabaseHandler databaseHandler;
    TextView flexiPlace;
    EditText editFlexiPlace;
    RecyclerView mRecyclerView;
    Menu menu;
    boolean placeBoolean;

    /**
     * Static flag shared with other screens; in this screen it is only cleared, when a to-place is
     * submitted.
     */
    public static boolean FLEXI_PLACE_FLAG = false;

    Button submitButton;
    /**
     * The activity itself, used to construct the DatabaseHandler.
     */
    final Context context = this;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setMainContentView( R.layout.activity_flexi_places);
        databaseHandler = new DatabaseHandler(context);
        flexiPlace = (TextView) findViewById(R.id.flexi_place);
        editFlexiPlace = (EditText) findViewById(R.id.edit_flexi_place);
        // Read once and passed to the adapter and to addFlexiFromPlace; onCreate and the click
        // handler read the same extra again, so they see the same value.
        placeBoolean = getIntent().getBooleanExtra("KEY_FLEXI_PLACE", false);

        if (getIntent().getBooleanExtra("KEY_FLEXI_PLACE", false)) {
            getSupportActionBar().setTitle("From Place");
            flexiPlace.setText("From Place");
            editFlexiPlace.setHint("Enter flexi from place here");

        }
        else
        {
            getSupportActionBar().setTitle("To Place");
            flexiPlace.setText("To Place");
            editFlexiPlace.setHint("Enter flexi to place here");
        }

        mRecyclerView = (RecyclerView) findViewById(R.id.flexi_places_recycler);
        mRecyclerView.setHasFixedSize(true);

        // use a linear layout manager
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.addItemDecoration(new SimpleDividerItemDecoration(getApplicationContext()));
        // The adapter receives the mode and this activity, so a row tap can set this activity's
        // result and finish it without going through the submit button.
        FlexiPlacesRecyclerAdapter mAdapter = new FlexiPlacesRecyclerAdapter(databaseHandler.getAllFlexiPlaces(), R.layout.custom_flexi_place,placeBoolean, this);
        mRecyclerView.setAdapter( mAdapter);
        submitButton = (Button) findViewById(R.id.submit_button);
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String flexiPlaceText = editFlexiPlace.getText().toString();
                if (getIntent().getBooleanExtra("KEY_FLEXI_PLACE", false)) {

                    // Blank or whitespace-only input only shows a toast, and the screen stays
                    // open.
                    if (flexiPlaceText.trim().length() == 0) {
                        Toast.makeText(getApplicationContext(),"Please Add Flexi From Place",Toast.LENGTH_SHORT).show();
                    } else {
                        addFlexiFromPlace();
                    }
                } else {
                    if (flexiPlaceText.trim().length() == 0) {
                        Toast.makeText(getApplicationContext(),"Please Add Flexi To Place",Toast.LENGTH_SHORT).show();
                    } else {
                        // Both branches go on to the same addFlexiFromPlace; the mode decides the
                        // result key there.
                        FlexiPlaces.FLEXI_PLACE_FLAG = false;
                        addFlexiFromPlace();
                    }
                }
            }

            });


    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }

    }


    /**
     * Returns true without inflating a menu, so no action items appear; home is still handled in
     * onOptionsItemSelected.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    /**
     * Used in both modes. It stores the trimmed text, so "  Lake Road " is saved and returned as
     * "Lake Road", and the returned row id is only logged. Only this path adds IS_FROM_FLEXI; a
     * row tap in the adapter returns just the place.
     */
    private void addFlexiFromPlace() {
        FlexiTravelPlaces ft = new FlexiTravelPlaces();
        ft.setFlexiPlace(editFlexiPlace.getText().toString().trim());
        long ID = databaseHandler.insertFlexiPlace(ft);
        Log.d("HiDoctor", String.valueOf(ID));
        String flexiPlace = ft.getFlexiPlace();
        Intent intent = new Intent();

        if (placeBoolean) {
            intent.putExtra("FROM_PLACE", flexiPlace);

        } else {

            intent.putExtra("TO_PLACE",flexiPlace);

        }
        intent.putExtra("IS_FROM_FLEXI", true);
        setResult(RESULT_OK, intent);
        finish();
    }


}
