/*
 * Keeps a holiday list in a local table and mirrors it into the calendar header table as a holiday
 * flag per date. Server holidays arrive through GetHolidayDetailsFromAPI and its GetHolidayCB
 * listener. HolidayBulkInsert replaces the stored list and flags the matching calendar dates
 * inside one open connection, and its helper methods rely on that connection already being open.
 * getHolidayName looks up the name for a single date.
 */
package com.belvotec.pevonia.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.belvotec.pevonia.API.service.HolidayService;
import com.belvotec.pevonia.models.APIResponse;
import com.belvotec.pevonia.models.Holiday;

import java.util.List;

import retrofit.Call;
import retrofit.Callback;
import retrofit.GsonConverterFactory;
import retrofit.Response;
import retrofit.Retrofit;

public class HolidayRepository {
    private DatabaseHandler dbHandler = null;
    private SQLiteDatabase database = null;
    private GetHolidayCB getHolidayCB;
    private Retrofit retrofit_2;

    public static final String TABLE_HOLIDAY = "tran_Holiday";
    public static final String HOLIDAY_NAME = "Holiday_Name";
    public static final String HOLIDAY_DATE = "Holiday_Date";
    private int USER_ROLE = 0;


    //Constructor
    public HolidayRepository(Context context) {
        // Only builds the handler; the context is not kept.
        dbHandler = new DatabaseHandler(context);
    }

    // Connect database
    public void DBConnectionOpen() {
        database = dbHandler.getWritableDatabase();
    }

    // Close database
    public void DBConnectionClose() {
        // Requires a prior DBConnectionOpen, because it reads the database field.
        if (database.isOpen()) {
            database.close();
        }
    }

    /**
     * To get the holiday details from the API
     *
     * @param userCode
     */
    public void GetHolidayDetailsFromAPI(String userCode, String currDate, String dcrLockDays) {
        // API service to get the Holiday details
        HolidayService mHolidayDetailsService = RetrofitAPIBuilder.getInstance().create(HolidayService.class);
        // The three arguments are passed to the service unchanged, and the result list reaches the
        // listener only for a present body with status 1.
        Call<APIResponse<Holiday>> call = mHolidayDetailsService.GetHoldayDetailsService(userCode, currDate, dcrLockDays);

        call.enqueue(new Callback<APIResponse<Holiday>>() {
            @Override
            public void onResponse(Response<APIResponse<Holiday>> response, Retrofit retrofit) {
                APIResponse<Holiday> apiResponse = response.body();
                if (apiResponse != null && apiResponse.getStatus() == 1) {
                    List<Holiday> holidays = apiResponse.getResult();
                    getHolidayCB.getHolidaySuccessCB(holidays);
                } else {
                    // A rejected response and a transport failure produce different texts, so the
                    // listener can tell "no records" from an error.
                    getHolidayCB.getHolidayFailureCB("No records found");
                }
            }

            @Override
            public void onFailure(Throwable t) {
                getHolidayCB.getHolidayFailureCB("Error");
            }
        });
    }

    /**
     * To get Holiday Name based on the date
     *
     * @param date
     * @return
     */
    public String getHolidayName(String date) {
        String holidayName = "";
        // DATE() on both sides lets the stored and given dates match even if one carries a time
        // part; text that SQLite cannot parse as a date yields NULL and matches nothing.
        String query = "SELECT Holiday_Name FROM tran_Holiday WHERE DATE(Holiday_Date)= DATE(?)";
        try {
            DBConnectionOpen();

            Cursor cursor = database.rawQuery(query, new String[]{String.valueOf(date)});
            // Only the first match is returned; with no match the name stays the empty string.
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                holidayName = cursor.getString(cursor.getColumnIndex(HOLIDAY_NAME));
            }
            cursor.close();
        } finally {
            DBConnectionClose();
        }
        return holidayName;

    }

    /**
     * To insert holidays in the database
     *
     */
    public void HolidayBulkInsert(List<Holiday> holidayList) {
        try {
            DBConnectionOpen();

            // Clearing the holiday table and every calendar flag first makes the list a full
            // replacement: any date missing from the new list ends with Is_Holiday 0.
            database.delete(TABLE_HOLIDAY, null, null);
            database.execSQL("UPDATE tran_Calendar_Header SET Is_Holiday=0 ");
            ContentValues cv_insert = new ContentValues();
            for (Holiday holiday : holidayList) {
                cv_insert.clear();
                cv_insert.put(HOLIDAY_NAME, holiday.getHoliday_Name());
                cv_insert.put(HOLIDAY_DATE, holiday.getHoliday_Date());
                database.insert(TABLE_HOLIDAY, null, cv_insert);
                // Runs while this method's connection is open, since the helper uses the database
                // field directly.
                InsertOrUpdateHolidayInCalendar(holiday);
            }

        } finally {
            DBConnectionClose();
        }
    }

    /**
     * Precondition: the database field must be open, as HolidayBulkInsert arranges. If a calendar
     * row exists for the date, it is flagged in place; otherwise a new row is created with the
     * holiday flag and status 90. A date repeated in the list finds the row made by its first
     * occurrence and is only updated.
     */
    public void InsertOrUpdateHolidayInCalendar(Holiday holiday) {

        int activiityCount = getActivityCountFromCalendar(holiday.getHoliday_Date());// Table Name:tran_Calendar_Header
        if (activiityCount > 0) {
            String updateHoliday = "UPDATE tran_Calendar_Header SET Is_Holiday=1 WHERE Activity_Date = ?";
            database.execSQL(updateHoliday, new Object[]{String.valueOf(holiday.getHoliday_Date())});
        } else {//if doesn't exists,insert new
            ContentValues cv_insert = new ContentValues();
            cv_insert.clear();
            cv_insert.put("Activity_Date", holiday.getHoliday_Date());
            cv_insert.put("Is_Holiday", 1);
            cv_insert.put("DCR_Status", 90);
            database.insert("tran_Calendar_Header", null, cv_insert);
        }
    }

    /**
     * Counts calendar rows whose Activity_Date equals the text exactly, without DATE()
     * normalising. On any exception it returns 1, which sends InsertOrUpdateHolidayInCalendar down
     * the update path instead of inserting.
     */
    public int getActivityCountFromCalendar(String activityDate) {
        try {
            String query = " SELECT * FROM tran_Calendar_Header WHERE Activity_Date = ?";
            Cursor cursor = database.rawQuery(query, new String[]{String.valueOf(activityDate)});
            int totalCnt = 0;
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                totalCnt = cursor.getCount();
            }
            cursor.close();

            return totalCnt;
        } catch (Exception ex) {
            return 1;
        }
    }

    /**
     * To initialize retrofit.
     *
     */
    private void initializeRetrofitBuilder(String baseUrl) {
        retrofit_2 = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }

    public interface GetHolidayCB {
        public void getHolidaySuccessCB(List<Holiday> holidayDetails);

        public void getHolidayFailureCB(String msg);
    }

    /**
     * To set the Interface for callback
     *
     * @param getHolidayCB
     */
    public void SetHolidayCB(GetHolidayCB getHolidayCB) {
        this.getHolidayCB = getHolidayCB;
    }

    /**
     * To create the Holiday table
     *
     */
    public static String Create() {
        // No key or uniqueness constraint is declared, so the same date can be stored more than
        // once, and getHolidayName then returns one of those names.
        return " CREATE TABLE IF NOT EXISTS " + TABLE_HOLIDAY + " ( " +
                HOLIDAY_NAME + " TEXT, " +
                HOLIDAY_DATE + " TEXT )";

    }
}
