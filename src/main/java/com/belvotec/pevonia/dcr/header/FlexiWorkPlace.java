/*
 * Lets the user pick or type a flexible work place and returns it to the calling screen as the
 * activity result. The list shows the places from db.getAllFlexiPlaces(), and
 * FlexiWorkPlacesRecyclerAdapter returns a tapped row. A typed place is validated, inserted as a
 * new row and returned the same way. Both paths set RESULT_OK with the place under the
 * "FlexiWorkPlace" extra and then finish.
 */
package com.belvotec.pevonia.dcr.header;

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

import com.belvotec.pevonia.R;
import com.belvotec.pevonia.RootActivity;
import com.belvotec.pevonia.db.DatabaseHandler;
import com.belvotec.pevonia.models.FlexiTravelPlaces;
import com.belvotec.pevonia.utils.SimpleDividerItemDecoration;

public class FlexiWorkPlace extends RootActivity{

	DatabaseHandler db;
	RecyclerView mRecyclerView;
	TextView flexiPlace;
	EditText editFlexiPlace;
	Button submitButton;
	final Context context = this;
	Menu menu;

	/**
	 * Public and static; set to false whenever a typed place passes validation, and not otherwise
	 * read or set in this class.
	 */
	public static boolean FLEXI_WORKPLACE_FLAG = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setMainContentView(R.layout.activity_flexi_workplace);
		db = new DatabaseHandler(this);
		flexiPlace = (TextView) findViewById(R.id.flexi_place);
		editFlexiPlace = (EditText) findViewById(R.id.edit_flexi_place);
		mRecyclerView = (RecyclerView) findViewById(R.id.flexi_places_recycler);
		mRecyclerView.setHasFixedSize(true);
		RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(FlexiWorkPlace.this);
		mRecyclerView.setLayoutManager(mLayoutManager);

		mRecyclerView.addItemDecoration(new SimpleDividerItemDecoration(getApplicationContext()));

		// The adapter receives this activity so that a row tap can set the result and finish it
		// directly.
		FlexiWorkPlacesRecyclerAdapter flexiWorkPlacesCustAdapter = new FlexiWorkPlacesRecyclerAdapter(db.getAllFlexiPlaces(), R.layout.custom_flexi_place,this);
		mRecyclerView.setAdapter(flexiWorkPlacesCustAdapter);

		submitButton = (Button)findViewById(R.id.submit_button);
		submitButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String flexiPlace = editFlexiPlace.getText().toString();

				// Both limits apply to the trimmed text: "   " counts as empty, while 101
				// non-blank characters trigger the length message.
				if (flexiPlace.trim().length() == 0)
					Toast.makeText(getApplicationContext(), "Please Enter Flexi Place", Toast.LENGTH_SHORT).show();
				else if (flexiPlace.trim().length() > 100)
					Toast.makeText(getApplicationContext(), "You have entered more than 100 characters in Work Place control", Toast.LENGTH_SHORT).show();
				else {
					FLEXI_WORKPLACE_FLAG = false;
					addFlexiWorkPlace();
				}
			}
		});
	}

	private void addFlexiWorkPlace() {
		FlexiTravelPlaces places = new FlexiTravelPlaces();
		places.setFlexiPlace(editFlexiPlace.getText().toString().trim());
		// The new row id is only logged; the caller receives the trimmed text, not the id.
		long insertedId = db.insertFlexiPlace(places);
		Log.d("HiDoctor", String.valueOf(insertedId));
		// The caller reads the extra from this intent. The WorkLocation component set on it does
		// not start anything, because the intent is only delivered through setResult.
		Intent intent = new Intent(FlexiWorkPlace.this, WorkLocation.class);
		intent.putExtra("FlexiWorkPlace", places.getFlexiPlace());
		setResult(RESULT_OK, intent);
		finish();
	}



	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Returns true without inflating anything, so the options menu has no items.
		return true;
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

}
