/*
 * Shows a rating-and-comment form for one doctor's visit and saves the answer through
 * DCRDoctorVisitRepository. onCreate reads the asset list and Customer from the intent, asks the
 * repository for feedback already stored for today's date and this customer, and pre-fills the
 * rating bar and comment from the first stored record. The comment box is capped at 500 characters
 * from a small character set, with a live count. Tapping send or the keyboard's Done key builds
 * one DigitalAssets record, passes it to the repository with the earlier record's customer code
 * and date when one exists, and closes the screen.
 */
package com.belvotec.pevonia;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.koushikdutta.ion.Ion;
import com.belvotec.pevonia.db.DCRDoctorVisitRepository;
import com.belvotec.pevonia.models.Customer;
import com.belvotec.pevonia.models.DigitalAssets;
import com.belvotec.pevonia.preference.PreferenceUtils;
import com.belvotec.pevonia.utils.DateHelper;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

/**
 * Class for video feedback screen, textwatcher - shows the count against the 500 characters limit.
 */
public class DoctorsVideoFeedbackActivity extends RootActivity {

    /**
     * Refers to the activity itself; it is used for Toasts, preference reads and Ion image loads.
     */
    Context context = this;
    Toolbar toolbar;
    CustomFontTextView asset_name,text_counter,doctorSpeciality;
    ActionBar ab;
    ImageView video_thumbnail;
    CircleImageView doctor_thumbnail;
    SimpleRatingBar ratingbar;
    CustomFontTextView rating_txt,doctor_name;
    CustomFontTextView video_details;
    EditText doctor_comment;
    /**
     * maximum_character feeds the LengthFilter, but the counter label shows a fixed "/500", so the
     * two must change together.
     */
    int currentPosition, maximum_character = 500;
    Button send_button;
    DCRDoctorVisitRepository dcrDoctorVisitRepository;
    DateHelper dateHelper;
    /**
     * Starts as the list from the intent and is replaced by the repository result when that result
     * has entries; only its first element is read later.
     */
    List<DigitalAssets> digitalassets;
    /**
     * Collects the records handed to the repository on send; insertFeedbackData adds one record
     * and the screen then finishes.
     */
    List<DigitalAssets> digitalAssetsList;
    DigitalAssets digitalAsset;
    Customer mCustomerObject;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_doctors_video_feedback);

        // Intent data must be read first, because initializeView and getDoctorDetails call methods
        // on mCustomerObject.
        getIntentData();
        digitalAssetsList = new ArrayList<>();
        dcrDoctorVisitRepository = new DCRDoctorVisitRepository(this);
        dateHelper = new DateHelper();
        // Views are looked up here, so setInputFilters and BindDoctorData, which use
        // doctor_comment and ratingbar, must run after it.
        initializeView();
        setUpToolBar();
        setInputFilters();
        getDoctorDetails();
        // Reads digitalassets as it stands at this point, so stored feedback appears only if the
        // repository's success callback has already run.
        BindDoctorData();

        send_button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    insertFeedbackData();
                }
            });
        doctor_comment.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionid, KeyEvent event) {
                    // Only the Done action sends; returning false for any other action lets the
                    // EditText handle it normally.
                    if (actionid==EditorInfo.IME_ACTION_DONE){
                        insertFeedbackData();
                        return true;
                    } else
                        return false;
                }
            });
    }

    /**
     * Pre-fills the form from the first record of digitalassets, whichever list it holds now; with
     * a null or empty list the form stays blank.
     */
    private void BindDoctorData() {
        if (digitalassets!=null && digitalassets.size()>0){
            DigitalAssets digitalAsset1 = digitalassets.get(0);
            ratingbar.setRating(digitalAsset1.getVisit_Rating());
            doctor_comment.setText(digitalAsset1.getVisit_Feedback());
        }
    }

    /**
     * Get doctor detailed feedback, if exists.
     */
    private void getDoctorDetails() {
            
        dcrDoctorVisitRepository = new DCRDoctorVisitRepository(this);
        // A successful result replaces digitalassets only when it has entries, so an empty result
        // keeps the list from the intent; the failure callback does nothing, leaving the form as
        // it was.
        dcrDoctorVisitRepository.SetDoctorsVisitFeedbackListener(new DCRDoctorVisitRepository.GetDoctorsVisitFeedbackListener() {
            @Override
            public void getDoctorVisitSuccessListener(List<DigitalAssets> digitalAssets) {
                    if (digitalAssets != null && digitalAssets.size()>0) {
                        digitalassets = digitalAssets;
                    }
                
            }

            @Override
            public void getDoctorVisitFailureListener(String message) {

            }
        });
        // The lookup key is today's date from DateHelper plus the customer code, so only feedback
        // saved today for this doctor is found.
        dcrDoctorVisitRepository.getDoctorVisitFeedbackDetails(DateHelper.getCurrentDate(),mCustomerObject.getCustomer_Code());
    }
  // insertOrupdate feedback data
    private void insertFeedbackData() {
        // The rating is rounded to a whole number before the check, so 0.4 counts as no rating
        // while 0.5 rounds to 1 and passes.
        if (Math.round(ratingbar.getRating()) == 0) {
            Toast.makeText(context, "Please give your rating", Toast.LENGTH_SHORT).show();
        } else {
            DigitalAssets digitalAsset = new DigitalAssets();
            digitalAsset.setCustomer_Region_Code(PreferenceUtils.getRegionCode(context));
            // The customer code is copied only when the customer has a non-empty name; otherwise
            // the record carries no code.
            if (mCustomerObject.getCustomer_Name() != null
                    && !mCustomerObject.getCustomer_Name().isEmpty()) {
                digitalAsset.setCustomer_Code(mCustomerObject.getCustomer_Code());
            }
            digitalAsset.setVisit_Rating(Math.round(ratingbar.getRating()));
            digitalAsset.setVisit_Feedback(doctor_comment.getText().toString().trim());
            digitalAsset.setIs_Synched(0);
            // The record's date comes from the same DateHelper.getCurrentDate call that
            // getDoctorDetails uses as its lookup key.
            digitalAsset.setDetailed_Date(DateHelper.getCurrentDate());
            digitalAssetsList.add(digitalAsset);

            // When stored feedback exists, its customer code and detailed date are passed so the
            // repository can find that earlier row; otherwise both arguments are null.
            if (digitalassets!=null && digitalassets.size()>0){
                DigitalAssets digitalAsset1 = digitalassets.get(0);
                dcrDoctorVisitRepository.insertOrupdateEDDoctorVisitFeedBack(digitalAssetsList,digitalAsset1.getCustomer_Code(),digitalAsset1.getDetailed_Date());
            } else {
                dcrDoctorVisitRepository.insertOrupdateEDDoctorVisitFeedBack(digitalAssetsList, null, null);
            }
            // The thank-you toast and finish follow the repository call directly; nothing here
            // checks its outcome.
            Toast.makeText(context, "Thanks for your feedback", Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    // allow comments for 500 character
    private void setInputFilters() {
        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // s is the whole current text, so the label shows total length, e.g. 37 characters
                // gives "37/500".
                text_counter.setText(String.valueOf(s.length())+"/500");
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        };
        doctor_comment.addTextChangedListener(textWatcher);
        // Each inserted chunk, a keystroke or a whole paste, is kept only if every character is a
        // letter, digit, space or one of a few punctuation marks; otherwise the whole chunk
        // becomes "", so pasting "ok!" inserts nothing. An empty source, as on deletion, passes
        // through.
        InputFilter filter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                if (source.equals(""))
                    return source;
                if (source.toString().matches("[a-zA-Z0-9-_()., ]+"))
                    return source;
                return "";
            }
        };
        // Filters run in array order, so the length cap trims the input before the character check
        // sees it.
        doctor_comment.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maximum_character),filter});

    }

    // get Data
    private void getIntentData(){
        // Everything here depends on the list extra: currentPosition defaults to 0, digitalAsset
        // is the entry at that position, and mCustomerObject is read only in this branch, so the
        // launching intent must carry the list and CUSTOMER_OBJECT together.
        if (getIntent().getSerializableExtra(getString(R.string.list)) != null){
            digitalassets= (List<DigitalAssets>) getIntent().getSerializableExtra(getString(R.string.list));
            currentPosition = getIntent().getIntExtra(getString(R.string.position),0);
            digitalAsset = digitalassets.get(currentPosition);
            mCustomerObject= (Customer) getIntent().getSerializableExtra("CUSTOMER_OBJECT");

        }
    }
    // view initialization
    private void initializeView(){
        toolbar=(Toolbar) findViewById(R.id.toolbar);
        asset_name= (CustomFontTextView) findViewById(R.id.asset_name);
        text_counter=(CustomFontTextView)findViewById(R.id.textCounter);
        doctorSpeciality=(CustomFontTextView)findViewById(R.id.doctor_Speciality);
        // When the speciality is missing the view keeps the text from the layout.
        if (mCustomerObject!=null && mCustomerObject.getSpeciality_Name() != null)
            doctorSpeciality.setText(mCustomerObject.getSpeciality_Name());
        doctor_name=(CustomFontTextView)findViewById(R.id.doctor_name);
        if (mCustomerObject.getCustomer_Name() != null
                && !mCustomerObject.getCustomer_Name().isEmpty()) {
            doctor_name.setText(mCustomerObject.getCustomer_Name());
        }
        doctor_thumbnail= (CircleImageView)findViewById(R.id.doctor_thumbnail);

        // Photo source order is Photo_URL, then Blob_Photo_URL, then the bundled placeholder; Ion
        // loads the chosen URL into the view in the background.
        if (mCustomerObject.getPhoto_URL() != null && !TextUtils.isEmpty(mCustomerObject.getPhoto_URL())) {
            Ion.with(context)
                    .load(mCustomerObject.getPhoto_URL())
                    .intoImageView(doctor_thumbnail);
        } else if (mCustomerObject.getBlob_Photo_URL() != null && !TextUtils.isEmpty(mCustomerObject.getBlob_Photo_URL())) {
            Ion.with(context)
                    .load(mCustomerObject.getBlob_Photo_URL())
                    .intoImageView(doctor_thumbnail);
        } else {
            doctor_thumbnail.setImageResource(R.mipmap.ic_doctor_placeholder);
        }


        send_button=(Button)findViewById(R.id.submit_button);
        rating_txt=(CustomFontTextView)findViewById(R.id.rating_txt);
        doctor_comment=(EditText)findViewById(R.id.edt_doctorComment);
        // The Done action plus setRawInputType, which sets the keyboard type without resetting the
        // view's own line settings, makes the keyboard offer the Done action that onCreate listens
        // for.
        doctor_comment.setImeOptions(EditorInfo.IME_ACTION_DONE);
        doctor_comment.setRawInputType(InputType.TYPE_CLASS_TEXT);
        ratingbar=(SimpleRatingBar)findViewById(R.id.ratingBar);

    }
// toolbar initialization
    private void setUpToolBar(){
        setSupportActionBar(toolbar);
        ab = getSupportActionBar();
        ab.setDisplayHomeAsUpEnabled(true);
        ab.setHomeButtonEnabled(true);
        // Today's date is formatted as yyyy-MM-dd and parsed back into a Date only to get its
        // weekday; if parsing fails, date keeps new Date(), which is also today.
        String visteDate = dateHelper.getDisplayFormat(dateHelper.getCurrentDate(), "yyyy-MM-dd");
        SimpleDateFormat simpleDateformat = new SimpleDateFormat("yyyy-MM-dd");
        Date date = new Date();
        try {
            date = simpleDateformat.parse(visteDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // "EEEE" gives the full weekday name in the device's default locale, so the subtitle reads
        // like "(yyyy-MM-dd - Monday)".
        SimpleDateFormat simpleDateformat1 = new SimpleDateFormat("EEEE");
        String dayName = simpleDateformat1.format(date);
        ab.setTitle("Visit feedback");
        ab.setSubtitle("(" + visteDate + " - " + dayName + ")");
        ab.setHomeAsUpIndicator(getResources().getDrawable(R.mipmap.ic_arrow_back_white_24dp));

    }

    // option menu selection if any
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow acts like the back key and returning true consumes it; other
        // items go to the superclass.
        if (item.getItemId()==(android.R.id.home)){
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private static String displayTimeZone(TimeZone tz) {

        long hours = TimeUnit.MILLISECONDS.toHours(tz.getRawOffset());
        long minutes = TimeUnit.MILLISECONDS.toMinutes(tz.getRawOffset()) - TimeUnit.HOURS.toMinutes(hours);
        // avoid -4:-30 issue
        minutes = Math.abs(minutes);

        String result = "";
        if (hours > 0) {
            result = String.format("+%d:%02d ", hours, minutes);
        } else {
            result = String.format("-%d:%02d ", hours, minutes);
        }
        return result;
    }
}
