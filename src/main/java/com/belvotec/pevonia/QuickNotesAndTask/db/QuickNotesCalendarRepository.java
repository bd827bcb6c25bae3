/*
 * Keeps a local SQLite copy of calendar day rows and serves them to a single registered callback,
 * alongside a call that fetches the same kind of rows from a remote API. Each database method
 * opens a writable connection through the handler, does its work, and closes the connection in a
 * finally block, so the database field is only valid between those two calls. The bulk insert
 * replaces the whole table, the reads map cursor rows into DCRCalendar objects, and the status
 * helpers check or change the status of a single date. Both read paths report through the
 * callback, so it must be registered before either one runs.
 */
package com.belvotec.pevonia.QuickNotesAndTask.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.belvotec.pevonia.API.service.CalendarService;
import com.belvotec.pevonia.db.DatabaseHandler;
import com.belvotec.pevonia.db.RetrofitAPIBuilder;
import com.belvotec.pevonia.models.APIResponse;
import com.belvotec.pevonia.models.DCRCalendar;
import com.belvotec.pevonia.network.NetworkUtils;
import com.belvotec.pevonia.preference.PreferenceUtils;

import java.util.ArrayList;
import java.util.List;

import retrofit.Call;
import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

public class QuickNotesCalendarRepository {	
		/**
		 * The handler is created once per repository, while the database field is reassigned on
		 * every open and closed again at the end of each method.
		 */
		private DatabaseHandler dbHandler					= null;
		private SQLiteDatabase database						= null;
		private Integer USER_ROLE							= 0;
		private QuickTaskAndNotesCalendarAPICB quickTaskAndNotesCalendarAPICB;
		private Retrofit retrofit;
		
		public static final String TABLE_NOTES_CALENDAR_HEADER					= "tran_Notes_Calendar_Header";
		
		public static final String DATE_ID  									= "Date_Id";
		public static final String ACTIVITY_DATE  								= "Activity_Date";
		public static final String ACTIVITY_COUNT  								= "Activity_Count";
		public static final String IS_WEEKEND  									= "Is_WeekEnd";
		public static final String IS_HOLIDAY  									= "Is_Holiday";
		public static final String IS_LOCKLEAVE  								= "Is_LockLeave";
		public static final String DCR_STATUS  									= "DCR_Status";
		public static final String ACTIVITY_FLAG  								= "Activity_Flag";

		Context mContext;
		/**
		 * The role is read from preferences once, at construction; it is not refreshed if the
		 * stored role changes later.
		 */
		public QuickNotesCalendarRepository(Context context){
			dbHandler									= new DatabaseHandler(context);
			USER_ROLE									= PreferenceUtils.getRole(context);
			mContext=context;
		}
		
		public void DBConnectionOpen(){
			database										= dbHandler.getWritableDatabase();
		}
		
		/**
		 * If no open has happened, database is still null and this call throws, which is why every
		 * method calls open before its try body can fail.
		 */
		public void DBConnectionClose(){
			if(database.isOpen()){
				database.close();
			}			
		}
		
		
	    
		/**
		 * This only builds the SQL text, and the caller has to run it. IF NOT EXISTS lets the
		 * statement run again on an existing database without error.
		 */
		public static String CreateTableForNotesCalendarHeader(){
			
								
			String CREATE_NOTES_CALENDAR_HEADER 	= "CREATE TABLE IF NOT EXISTS " + TABLE_NOTES_CALENDAR_HEADER  + "("
					+ DATE_ID 						+ " INTEGER PRIMARY KEY AUTOINCREMENT," 
					+ ACTIVITY_DATE 				+ " TEXT,"
					+ ACTIVITY_COUNT 				+ " INTEGER,"
					+ IS_WEEKEND 					+ " INTEGER,"
					+ IS_HOLIDAY 					+ " INTEGER,"
					+ IS_LOCKLEAVE 					+ " INTEGER,"
					+ " " + DCR_STATUS 				+ " INTEGER)";
    		
			return CREATE_NOTES_CALENDAR_HEADER;
		}
		
		
		/** 
		 * Replaces the stored calendar rows with the given list.
		 * @param listCalendar calendar entries to insert
		 */
		public void QuickNotesTaskCalendarBulkInsert(List<DCRCalendar> listCalendar){
			
			try{
				
				DBConnectionOpen();		
				// Delete the old data if available.
				
				database.delete(TABLE_NOTES_CALENDAR_HEADER, null, null);
				
				// One ContentValues is reused and cleared for each row so no values carry over
				// between rows, and Date_Id is left out so SQLite assigns it.
				ContentValues initialValues = new ContentValues();		
				
				// An empty list leaves the table empty after the delete. A null list throws here
				// after the delete has already run, and the finally block still closes the
				// connection.
				for (DCRCalendar c : listCalendar) {
					
					initialValues.clear();
					initialValues.put(ACTIVITY_DATE, c.getActivity_Date());				
					initialValues.put(ACTIVITY_COUNT, c.getActivity_Count());
					initialValues.put(IS_HOLIDAY, c.getIs_Holiday());
					initialValues.put(IS_WEEKEND, c.getIs_WeekEnd());
					initialValues.put(IS_LOCKLEAVE, c.getIs_LockLeave());
					initialValues.put(DCR_STATUS, c.getDCR_Status());
					database.insert(TABLE_NOTES_CALENDAR_HEADER, null, initialValues);
					}	
				Log.d("NotesCalendar", "BulkInsertCompleted");
			}finally{
					DBConnectionClose();
			}					
		}
		/** 
		 * Reads all stored calendar rows with a date and passes them to the callback.
		 */
		
		public void getQuickNotesTaskCalendarDetails(String fromDate, String toDate, String userCode){
			Cursor cursorCalendar = null;
			List<DCRCalendar> calendarList				= null;
			try{
				DBConnectionOpen();
				String proOrderSelectQuery				= "";
				// Rows with a null or empty date are skipped. The ORDER BY sorts the text values,
				// so the result is chronological only if the stored dates share a fixed-width,
				// year-first layout.
				proOrderSelectQuery						= "SELECT Date_Id,Activity_Date,Activity_Count,Is_WeekEnd," +
																"Is_Holiday,Is_LockLeave,DCR_Status FROM "+TABLE_NOTES_CALENDAR_HEADER+
														  " WHERE "+ACTIVITY_DATE+" IS NOT NULL AND "+ACTIVITY_DATE+" <> '' " +
														  "ORDER BY "+ACTIVITY_DATE;	
				cursorCalendar							= database.rawQuery(proOrderSelectQuery, null);
				calendarList							= getCalendarDetailsFromCursor(cursorCalendar);
			    cursorCalendar.close();	
			    // The callback must already be set; the list passed is never null, though it can
			    // be empty when no row matches.
			    quickTaskAndNotesCalendarAPICB.getQuickTaskAndNotesCalendarAPISuccessCB(calendarList);
			}catch(Exception e){
				Log.d("notesCalendar", e.getMessage());
			} finally{
					DBConnectionClose();
			}
			
		}
		public boolean getDateStatus(String activity_date){
			long returnstatus	= 0;
			Boolean status      = false;
			Cursor cursorCalendar = null;
			try{
				DBConnectionOpen();
				String proOrderSelectQuery				= "";
				// The query matches the exact date string and a DCR_Status of 90; only the number
				// of matching rows is used, not their contents.
				proOrderSelectQuery						= "SELECT Date_Id,Activity_Date,Activity_Count,Is_WeekEnd," +
						"Is_Holiday,Is_LockLeave,DCR_Status FROM "+TABLE_NOTES_CALENDAR_HEADER+
						" WHERE "+ACTIVITY_DATE+"=? AND "+QuickNotesCalendarRepository.DCR_STATUS+"=90";

				cursorCalendar							= database.rawQuery(proOrderSelectQuery, new String[]{activity_date});
				returnstatus                            = cursorCalendar.getCount();
				cursorCalendar.close();
			}catch(Exception e){
				Log.d("notesCalendar", e.getMessage());
			} finally{
				DBConnectionClose();
			}

			// Any matching row gives true; for example, two matching rows give a count of 2 and so
			// true. If the query throws, returnstatus stays 0 and the result is false.
			if(returnstatus>0)
				status = true;
			else
				status = false;
			return status;
		}
		public void updateDateStatus(int dcr_status,String activity_date){
			Cursor cursorCalendar = null;
			try{
				DBConnectionOpen();
				String proOrderSelectQuery				= "";
				// The status is inserted into the SQL text as an integer while the date is bound
				// as a parameter, and every row with that date gets the new status.
				proOrderSelectQuery						= "update "+TABLE_NOTES_CALENDAR_HEADER+" set "+QuickNotesCalendarRepository.DCR_STATUS+"="+dcr_status+"  WHERE "+ACTIVITY_DATE+"= ?";
				cursorCalendar							= database.rawQuery(proOrderSelectQuery, new String[]{activity_date});
				// getCount() steps the cursor, which runs the update
          		cursorCalendar.getCount();
				cursorCalendar.close();
			}catch(Exception e){
				Log.d("notesCalendar", e.getMessage());
			} finally{
				DBConnectionClose();
			}
		}
		
		/** 
		 * @param cursor cursor over calendar header rows
		 * @return the list of calendar entries read from the cursor
		 */
		private List<DCRCalendar> getCalendarDetailsFromCursor(Cursor cursor){
			
			DCRCalendar calendar							= null;
			List<DCRCalendar> calendarList					= new ArrayList<DCRCalendar>();
			Integer intDateId,intActivityDate,intActivityCount,intIsWeekEnd,intIsHoliday,intIsLockLeave,intDCRStatus;
			// A null or empty cursor returns an empty list rather than null. Otherwise the loop
			// moves to the first row and reads rows in cursor order until moveToNext fails.
			if(cursor != null && cursor.getCount() > 0){	
				cursor.moveToFirst();	                   
				do{			
					
					intDateId						= cursor.getColumnIndex(QuickNotesCalendarRepository.DATE_ID);
					intActivityDate					= cursor.getColumnIndex(QuickNotesCalendarRepository.ACTIVITY_DATE);
					intActivityCount					= cursor.getColumnIndex(QuickNotesCalendarRepository.ACTIVITY_COUNT);
					intIsWeekEnd						= cursor.getColumnIndex(QuickNotesCalendarRepository.IS_WEEKEND);
					intIsHoliday						= cursor.getColumnIndex(QuickNotesCalendarRepository.IS_HOLIDAY);
					intIsLockLeave						= cursor.getColumnIndex(QuickNotesCalendarRepository.IS_LOCKLEAVE);
					intDCRStatus						= cursor.getColumnIndex(QuickNotesCalendarRepository.DCR_STATUS);
					calendar					    = new DCRCalendar();		
					calendar.setDateId(cursor.getInt(intDateId));
					calendar.setActivity_Date(cursor.getString(intActivityDate));
					calendar.setActivity_Count(cursor.getInt(intActivityCount));
					calendar.setIs_WeekEnd(cursor.getInt(intIsWeekEnd));
					calendar.setHoliday(cursor.getInt(intIsHoliday));
					calendar.setIs_LockLeave(cursor.getInt(intIsLockLeave));
					calendar.setDCR_Status(cursor.getInt(intDCRStatus));
					calendarList.add(calendar);		
					} while(cursor.moveToNext());
			}		
			return calendarList;			
		}
		/** 
		 * Fetches the calendar details from the API and reports the result through the callback.
		 */
		
		public void getCalendarDetailsFromAPI(String fromDate, String toDate, String userCode,String regionCode){
			// With no network, the failure callback runs right away on the calling thread, before
			// this method returns.
			if(NetworkUtils.isNetworkAvailable(mContext)){
				CalendarService creatDCRDAIService			= RetrofitAPIBuilder.getInstance().create(CalendarService.class);
				
				Call<APIResponse<DCRCalendar>> apiCall = creatDCRDAIService.getQuickNotesTaskCalendarDetails(fromDate, toDate, userCode,regionCode);
				
				// enqueue runs the request asynchronously, so this method returns before either
				// callback method fires.
				apiCall.enqueue(new Callback<APIResponse<DCRCalendar>>(){
					@Override
					public void onResponse(Response<APIResponse<DCRCalendar>> response, Retrofit retrofit) {
						
						APIResponse<DCRCalendar> objResponse = null;
						objResponse = response.body();
						
						// Only a non-null body whose status is 1 counts as success; a missing body
						// or any other status reports the fixed message "Error".
						if (objResponse != null && objResponse.getStatus() == 1) {
							List<DCRCalendar> dcrCalendarList = objResponse.getResult();
							quickTaskAndNotesCalendarAPICB.getQuickTaskAndNotesCalendarAPISuccessCB(dcrCalendarList );
						}
						else{
							quickTaskAndNotesCalendarAPICB.getQuickTaskAndNotesCalendarAPIFailureCB("Error");
						}
					}
				
				@Override
					public void onFailure(Throwable throwable) {
					// Transport or conversion errors arrive here, and the throwable's message is
					// passed on as it is.
					quickTaskAndNotesCalendarAPICB.getQuickTaskAndNotesCalendarAPIFailureCB(throwable.getMessage());
					}
				});
			}
			else{
				quickTaskAndNotesCalendarAPICB.getQuickTaskAndNotesCalendarAPIFailureCB("no network");
			}
			
			
		}
		/** 
		 * @param dcrCallBack callback that receives the calendar results
		 */
		public void setDCRCalendarAPICB(QuickTaskAndNotesCalendarAPICB dcrCallBack)
		{
			// Only one callback is held, and a later call replaces it; both the database read and
			// the API fetch report to it.
			quickTaskAndNotesCalendarAPICB = dcrCallBack;
		}
		
		/**
		 * The success method receives a list from either the local table or the API, and the
		 * failure method receives a short message string.
		 */
		public interface QuickTaskAndNotesCalendarAPICB{
			public void getQuickTaskAndNotesCalendarAPISuccessCB(List<DCRCalendar> calendarList);
			public void getQuickTaskAndNotesCalendarAPIFailureCB(String string);
		}
	}
