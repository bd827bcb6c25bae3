package com.belvotec.pevonia.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.belvotec.pevonia.models.ActivitySummaryDetails;
import com.belvotec.pevonia.models.ActivitySummaryModel;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Builds the activity summary of the current and the previous month from the local DCR tables:
 * available working days (days of the month less the calendar's weekends and holidays), actual
 * working days (field and office DCRs), doctor call averages over both, and doctor visits per
 * category.
 */
public class ActivitySummaryRepository {

    private DatabaseHandler dbHandler;

    public ActivitySummaryRepository(Context context) {
        dbHandler = new DatabaseHandler(context);
    }

    public ActivitySummaryModel getActivitySummary() {
        Calendar current = Calendar.getInstance();
        Calendar previous = Calendar.getInstance();
        previous.set(Calendar.DAY_OF_MONTH, 1);
        previous.add(Calendar.MONTH, -1);
        SimpleDateFormat monthPrefix = new SimpleDateFormat("yyyy-MM", Locale.US);
        SimpleDateFormat monthName = new SimpleDateFormat("MMM yyyy", Locale.US);

        ActivitySummaryModel model = new ActivitySummaryModel();
        SQLiteDatabase database = dbHandler.getReadableDatabase();
        try {
            String currentMonth = monthPrefix.format(current.getTime()) + "-%";
            String previousMonth = monthPrefix.format(previous.getTime()) + "-%";
            model.setCurrentMonth(monthName.format(current.getTime()));
            model.setPreviousMonth(monthName.format(previous.getTime()));

            int currentAvailable = current.getActualMaximum(Calendar.DAY_OF_MONTH) - getCount(database,
                    "SELECT COUNT(DISTINCT Activity_Date) FROM " + DCRCalendarRepository.TABLE_CALENDAR_HEADER
                            + " WHERE Activity_Date LIKE ? AND (Is_WeekEnd = 1 OR Is_Holiday = 1)", currentMonth);
            int previousAvailable = previous.getActualMaximum(Calendar.DAY_OF_MONTH) - getCount(database,
                    "SELECT COUNT(DISTINCT Activity_Date) FROM " + DCRCalendarRepository.TABLE_CALENDAR_HEADER
                            + " WHERE Activity_Date LIKE ? AND (Is_WeekEnd = 1 OR Is_Holiday = 1)", previousMonth);
            String workedDaysQuery = "SELECT COUNT(DISTINCT DCR_Actual_Date) FROM " + DCRHeaderRepository.TABLE_DCR_MASTER
                    + " WHERE DCR_Actual_Date LIKE ? AND Flag IN (1, 2)";
            int currentActual = getCount(database, workedDaysQuery, currentMonth);
            int previousActual = getCount(database, workedDaysQuery, previousMonth);
            model.setCurrentTotalAvailableWorkingDays(currentAvailable);
            model.setPreviousTotalAvailableWorkingDays(previousAvailable);
            model.setCurrentActualWorkingDays(currentActual);
            model.setPreviousActualWorkingDays(previousActual);

            Map<String, ActivitySummaryDetails> categories = new LinkedHashMap<>();
            int currentVisits = addCategoryVisits(database, categories, currentMonth, true);
            int previousVisits = addCategoryVisits(database, categories, previousMonth, false);
            model.setCurrentTotalAvailableCallAvg(currentAvailable > 0 ? Math.round((float) currentVisits / currentAvailable) : 0);
            model.setPreviousTotalAvailableCallAvg(previousAvailable > 0 ? Math.round((float) previousVisits / previousAvailable) : 0);
            model.setCrrentActualCallAvg(currentActual > 0 ? Math.round((float) currentVisits / currentActual) : 0);
            model.setPreviousActualCallAvg(previousActual > 0 ? Math.round((float) previousVisits / previousActual) : 0);
            model.setActivitySummaryDetailsList(new ArrayList<>(categories.values()));
        } finally {
            database.close();
        }
        return model;
    }

    private int getCount(SQLiteDatabase database, String query, String monthLike) {
        Cursor cursor = database.rawQuery(query, new String[]{monthLike});
        try {
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        } finally {
            cursor.close();
        }
    }

    /**
     * Adds the month's doctor visits per category to the map and returns the month's total.
     */
    private int addCategoryVisits(SQLiteDatabase database, Map<String, ActivitySummaryDetails> categories, String monthLike, boolean isCurrentMonth) {
        int total = 0;
        Cursor cursor = database.rawQuery("SELECT IFNULL(V." + DCRDoctorVisitRepository.CATEGORY_NAME + ", ''), COUNT(*) FROM "
                + DCRDoctorVisitRepository.TABLE_DOCTOR_VISIT + " V INNER JOIN " + DCRHeaderRepository.TABLE_DCR_MASTER
                + " M ON M.DCR_Id = V.DCR_Id WHERE M.DCR_Actual_Date LIKE ? GROUP BY V." + DCRDoctorVisitRepository.CATEGORY_NAME, new String[]{monthLike});
        try {
            while (cursor.moveToNext()) {
                ActivitySummaryDetails details = categories.get(cursor.getString(0));
                if (details == null) {
                    details = new ActivitySummaryDetails();
                    details.setCategoryName(cursor.getString(0));
                    categories.put(cursor.getString(0), details);
                }
                if (isCurrentMonth) {
                    details.setCurrentMonthTotal(cursor.getInt(1));
                } else {
                    details.setPreviousMonthTotal(cursor.getInt(1));
                }
                total += cursor.getInt(1);
            }
        } finally {
            cursor.close();
        }
        return total;
    }
}
