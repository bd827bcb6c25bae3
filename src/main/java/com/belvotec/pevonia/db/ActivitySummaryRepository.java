/*
 * Reads the calendar, DCR header, doctor visit and customer tables through one readable database
 * and combines them with the server's visit list into a single summary model. The callback form of
 * getActivitySummary starts a server request and hands its result, or an empty list on failure, to
 * the list overload. That overload opens the database, runs the counts, fills the model and closes
 * the database. Every month query, and the date check on uploaded visits, filters by a year-month
 * LIKE pattern. Categories from both months collect in one insertion-ordered map, so each category
 * appears once with both of its totals.
 */
package com.belvotec.pevonia.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.belvotec.pevonia.models.ActivitySummaryDetails;
import com.belvotec.pevonia.models.ActivitySummaryModel;
import com.belvotec.pevonia.models.DCRDoctorVisit;
import com.belvotec.pevonia.models.DCRParameterV59;
import com.belvotec.pevonia.preference.PreferenceUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Builds the activity summary of the current and the previous month from the local DCR tables:
 * available working days (days of the month less the calendar's weekends and holidays), actual
 * working days (field and office DCRs), doctor call averages over both, and doctor visits per
 * category. The device keeps the doctor visits of draft and unapproved DCRs only (the refresh after
 * an upload replaces the uploaded DCR's header and drops its visits), so the visits of the applied
 * and approved DCRs of both months are counted from the server's list.
 */
public class ActivitySummaryRepository {

    /**
     * Gives a fresh readable database for each summary; the summary closes it in a finally block.
     */
    private DatabaseHandler dbHandler;
    private Context context;

    public ActivitySummaryRepository(Context context) {
        dbHandler = new DatabaseHandler(context);
        this.context = context;
    }

    /**
     * Receives the finished summary from the visit repository's success or failure callback, on
     * whatever thread those run.
     */
    public interface ActivitySummaryCB {
        void getActivitySummaryCB(ActivitySummaryModel summary);
    }

    /**
     * Asks the server for the user's applied and approved doctor visits of both months and reports
     * the summary with them; when that fails, with the local visits only.
     */
    public void getActivitySummary(final ActivitySummaryCB activitySummaryCB) {
        DCRDoctorVisitRepository visitRepository = new DCRDoctorVisitRepository(context);
        visitRepository.SetDCRDoctorVisitCB(new DCRDoctorVisitRepository.GetDCRDoctorVisitCB() {
            @Override
            public void getDCRDoctorVisitSuccessCB(List<DCRDoctorVisit> dcrDoctorVisitList) {
                activitySummaryCB.getActivitySummaryCB(getActivitySummary(dcrDoctorVisitList));
            }

            @Override
            public void getDCRDoctorVisitFailureCB(String message) {
                activitySummaryCB.getActivitySummaryCB(getActivitySummary(new ArrayList<DCRDoctorVisit>()));
            }
        });
        // Setting day 1 before going back a month makes the start date the first day of the
        // previous month; from mid-March it gives 1 February.
        Calendar first = Calendar.getInstance();
        first.set(Calendar.DAY_OF_MONTH, 1);
        first.add(Calendar.MONTH, -1);
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        DCRParameterV59 parameter = new DCRParameterV59();
        parameter.setCompanyCode(PreferenceUtils.getCompanyCode(context));
        parameter.setUserCode(PreferenceUtils.getUserCode(context));
        parameter.setRegionCode(PreferenceUtils.getRegionCode(context));
        // The status list and flag are sent as the server's request format takes them; the status
        // list ends with a comma.
        parameter.setDCRStatus("1,2,");
        parameter.setFlag("F");
        parameter.setStartDate(day.format(first.getTime()));
        // From day 1 of the previous month, two months forward and one day back gives the last day
        // of the current month: 1 February becomes 1 April, then 31 March.
        first.add(Calendar.MONTH, 2);
        first.add(Calendar.DAY_OF_MONTH, -1);
        parameter.setEndDate(day.format(first.getTime()));
        // The result arrives in one of the two callbacks registered above, so they must be set
        // before this call.
        visitRepository.GetDCRDoctorVisitFromAPIV59(parameter);
    }

    /**
     * Runs every query on the calling thread; an empty uploadedVisits list gives a summary built
     * from local data alone.
     */
    public ActivitySummaryModel getActivitySummary(List<DCRDoctorVisit> uploadedVisits) {
        Calendar current = Calendar.getInstance();
        Calendar previous = Calendar.getInstance();
        // previous is day 1 of the previous month, so its getActualMaximum gives that month's
        // length, such as 29 for a leap-year February.
        previous.set(Calendar.DAY_OF_MONTH, 1);
        previous.add(Calendar.MONTH, -1);
        SimpleDateFormat monthPrefix = new SimpleDateFormat("yyyy-MM", Locale.US);
        SimpleDateFormat monthName = new SimpleDateFormat("MMM yyyy", Locale.US);

        ActivitySummaryModel model = new ActivitySummaryModel();
        SQLiteDatabase database = dbHandler.getReadableDatabase();
        try {
            // Patterns such as yyyy-MM-% match every yyyy-MM-dd date string of that month.
            String currentMonth = monthPrefix.format(current.getTime()) + "-%";
            String previousMonth = monthPrefix.format(previous.getTime()) + "-%";
            model.setCurrentMonth(monthName.format(current.getTime()));
            model.setPreviousMonth(monthName.format(previous.getTime()));

            // Available days are the days in the month less the distinct weekend or holiday dates,
            // such as 31 - 9 = 22; DISTINCT stops a date listed twice from being subtracted twice.
            int currentAvailable = current.getActualMaximum(Calendar.DAY_OF_MONTH) - getCount(database,
                    "SELECT COUNT(DISTINCT Activity_Date) FROM " + DCRCalendarRepository.TABLE_CALENDAR_HEADER
                            + " WHERE Activity_Date LIKE ? AND (Is_WeekEnd = 1 OR Is_Holiday = 1)", currentMonth);
            int previousAvailable = previous.getActualMaximum(Calendar.DAY_OF_MONTH) - getCount(database,
                    "SELECT COUNT(DISTINCT Activity_Date) FROM " + DCRCalendarRepository.TABLE_CALENDAR_HEADER
                            + " WHERE Activity_Date LIKE ? AND (Is_WeekEnd = 1 OR Is_Holiday = 1)", previousMonth);
            // Each date counts once even when several DCRs share it, so a field DCR and an office
            // DCR on the same day make one worked day.
            String workedDaysQuery = "SELECT COUNT(DISTINCT DCR_Actual_Date) FROM " + DCRHeaderRepository.TABLE_DCR_MASTER
                    + " WHERE DCR_Actual_Date LIKE ? AND Flag IN (1, 2)";
            int currentActual = getCount(database, workedDaysQuery, currentMonth);
            int previousActual = getCount(database, workedDaysQuery, previousMonth);
            model.setCurrentTotalAvailableWorkingDays(currentAvailable);
            model.setPreviousTotalAvailableWorkingDays(previousAvailable);
            model.setCurrentActualWorkingDays(currentActual);
            model.setPreviousActualWorkingDays(previousActual);

            Map<String, ActivitySummaryDetails> categories = new LinkedHashMap<>();
            // The current month runs first, so its categories lead the map's order; a category
            // seen only in the previous month is added after them.
            int currentVisits = addCategoryVisits(database, categories, currentMonth, true, uploadedVisits);
            int previousVisits = addCategoryVisits(database, categories, previousMonth, false, uploadedVisits);
            // Averages are float divisions rounded to the nearest whole number, and 0 when the
            // divisor is 0; 130 visits over 22 available days gives 5.9, stored as 6.
            model.setCurrentTotalAvailableCallAvg(currentAvailable > 0 ? Math.round((float) currentVisits / currentAvailable) : 0);
            model.setPreviousTotalAvailableCallAvg(previousAvailable > 0 ? Math.round((float) previousVisits / previousAvailable) : 0);
            // Uses the same rounding over actual days: 130 visits over 20 worked days gives 6.5,
            // which rounds to 7.
            model.setCrrentActualCallAvg(currentActual > 0 ? Math.round((float) currentVisits / currentActual) : 0);
            model.setPreviousActualCallAvg(previousActual > 0 ? Math.round((float) previousVisits / previousActual) : 0);
            model.setActivitySummaryDetailsList(new ArrayList<>(categories.values()));
        } finally {
            // Closes the one handle that every helper above was given; the helpers close only
            // their own cursors.
            database.close();
        }
        return model;
    }

    private int getCount(SQLiteDatabase database, String query, String monthLike) {
        Cursor cursor = database.rawQuery(query, new String[]{monthLike});
        try {
            // An empty result gives 0 rather than reading a missing row.
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        } finally {
            cursor.close();
        }
    }

    /**
     * Adds the month's doctor visits per category to the map and returns the month's total: the
     * local visits, then the uploaded ones of the month, whose category the customer master gives.
     */
    private int addCategoryVisits(SQLiteDatabase database, Map<String, ActivitySummaryDetails> categories, String monthLike, boolean isCurrentMonth, List<DCRDoctorVisit> uploadedVisits) {
        int total = 0;
        // Counts local visits per category; a null category counts under the empty name, and the
        // join keeps only visits whose DCR header date falls in the month.
        Cursor cursor = database.rawQuery("SELECT IFNULL(V." + DCRDoctorVisitRepository.CATEGORY_NAME + ", ''), COUNT(*) FROM "
                + DCRDoctorVisitRepository.TABLE_DOCTOR_VISIT + " V INNER JOIN " + DCRHeaderRepository.TABLE_DCR_MASTER
                + " M ON M.DCR_Id = V.DCR_Id WHERE M.DCR_Actual_Date LIKE ? GROUP BY V." + DCRDoctorVisitRepository.CATEGORY_NAME, new String[]{monthLike});
        try {
            while (cursor.moveToNext()) {
                addVisits(categories, cursor.getString(0), cursor.getInt(1), isCurrentMonth);
                total += cursor.getInt(1);
            }
        } finally {
            cursor.close();
        }
        for (DCRDoctorVisit visit : uploadedVisits) {
            // substring(0, 7) strips "-%" to leave yyyy-MM, so uploaded visits are matched by date
            // prefix; visits without a date are skipped.
            if (visit.getDCR_Actual_Date() == null || !visit.getDCR_Actual_Date().startsWith(monthLike.substring(0, 7))) {
                continue;
            }
            // The customer master's category wins; when no customer matches both code and region,
            // the visit's own category is used, or the empty name when that is null. Every
            // uploaded visit of the month costs one query.
            cursor = database.rawQuery("SELECT IFNULL((SELECT CATEGORY_NAME FROM " + CustomerRepository.TABLE_CUSTOMER
                    + " WHERE CUSTOMER_CODE = ? AND REGION_CODE = ?), ?)", new String[]{String.valueOf(visit.getDoctor_Code()),
                    String.valueOf(visit.getDoctor_Region_Code()), visit.getCategory_Name() == null ? "" : visit.getCategory_Name()});
            try {
                // Each uploaded visit adds one to its category and one to the month's total.
                addVisits(categories, cursor.moveToFirst() ? cursor.getString(0) : "", 1, isCurrentMonth);
                total++;
            } finally {
                cursor.close();
            }
        }
        return total;
    }

    /**
     * Creates a category entry the first time its name appears and adds the count only to the
     * chosen month's total, leaving the other month's total unchanged.
     */
    private void addVisits(Map<String, ActivitySummaryDetails> categories, String categoryName, int count, boolean isCurrentMonth) {
        ActivitySummaryDetails details = categories.get(categoryName);
        if (details == null) {
            details = new ActivitySummaryDetails();
            details.setCategoryName(categoryName);
            categories.put(categoryName, details);
        }
        if (isCurrentMonth) {
            details.setCurrentMonthTotal(details.getCurrentMonthTotal() + count);
        } else {
            details.setPreviousMonthTotal(details.getPreviousMonthTotal() + count);
        }
    }
}
