/*
 * Stores one row per chemist visit of a daily call report in a local SQLite table, and reads those
 * rows back as DCRChemistVisit objects. The rows are read by report id, by row id, by visit id or
 * by region, and can be joined with mst_Customer. Every public database method opens the shared
 * handle through DBConnectionOpen and closes it in a finally block, so the handle is held only
 * during one call. Results go back as return values, or through the callbacks the caller registers
 * first. Deleting a visit also calls the child repositories built in the constructor, which clear
 * the visit's samples, products, RCPA, follow-ups and attachments.
 */
package com.belvotec.pevonia.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Log;

import com.belvotec.pevonia.models.DCRChemistVisit;
import com.belvotec.pevonia.models.DCRHeader;
import com.belvotec.pevonia.preference.PreferenceUtils;
import com.belvotec.pevonia.utils.DateHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class DCRChemistDayVisitRepository {

	Context mContext;
	DatabaseHandler mDatabaseHandler;
	/**
	 * Shared handle that DBConnectionOpen sets and DBConnectionClose closes; every query method
	 * uses it between those two calls, so it is only valid inside one of them.
	 */
	SQLiteDatabase mSQLiteDatabase;

	/**
	 * Listeners for the callback-based methods; they stay null until the matching setter is
	 * called, and the methods that use them do not check for null.
	 */
	private GetChemistVisitCB getChemistVisitCB;
	private InsertUpdateDeleteDCRChemistCB insertUpdateDeleteDCRChemistCB;

	/**
	 * Table created by Create_ChemistDay_Visit; the column-name constants below are the names used
	 * in its DDL and queries.
	 */
	public static final String TABLE_NAME = "tran_dcr_Chemist_Day_visit";

	public static final String DCR_ID = "DCR_Id";
	public static final String CV_VISIT_ID = "CV_Visit_Id";
	public static final String CHEMIST_CODE = "Chemist_Code";
	public static final String CHEMIST_NAME = "Chemist_Name";
	public static final String VISIT_MODE = "Visit_Mode";
	public static final String VISIT_TIME = "Visit_Time";

	public static final String POB_AMOUNT = "POB_Amount";
	public static final String CATEGORY_CODE = "Category_Code";
	public static final String CATEGORY_NAME = "Category_Name";
	public static final String REMARKS = "Remarks";
	public static final String LATITUDE = "Latitude";
	public static final String LONGITUDE = "Longitude";

	public static final String MDL_Number = "MDL_Number";
	public static final String DCR_CODE = "DCR_Code";
	public static final String CHEMIST_VISIT_CODE = "Chemist_Visit_Code";

	public static final String REGION_NAME = "Region_Name";
	public static final String REGION_CODE = "Region_Code";
	/**
	 * LOCAL_AREA and SUR_NAME are not columns of this table; they name mst_Customer columns that
	 * only the join in getDCRChemistDayChemist returns.
	 */
	public static final String LOCAL_AREA = "LOCAL_AREA";
	public static final String SUR_NAME = "SUR_NAME";

	/**
	 * Child repositories for a visit's dependent rows; deleteChemistVisits passes each of them the
	 * same report id and visit id.
	 */
	DCRChemistDaySamplePromotionRepository daySamplePromotionRepository;
	DCRChemistDayDetailedProductRepository dayDetailedProductRepository;
	DCRChemistDayRCPAOwnRepository dayRCPAOwnRepository;
	DCRChemistDayRCPACompetitorRepository dayRCPACompetitorRepository;
	DCRChemistDayFollowUpRepository dayFollowUpRepository;
	DCRChemistDayAttachmentRepository dayAttachmentRepository;

	/**
	 * Result listener for getDCRChemistDayChemist, which calls it synchronously, before returning,
	 * with either the read list or the exception message.
	 */
	public interface GetChemistVisitCB {
		void getDCRChemistsVisitSuccessCB(List<DCRChemistVisit> mChemistDCRVisit);

		void getDCRChemistsVisitFailureCB(String msg);
	}

	/**
	 * Result listener for InsertDCRChemistDayVisit; success receives the row id, which is new
	 * after an insert and unchanged after an update.
	 */
	public interface InsertUpdateDeleteDCRChemistCB {
		void getInsertUpdateDeleteDCRChemistSuccessCB(int Id);

		void getInsertUpdateDeleteDCRChemistFailureCB(String msg);
	}

	/**
	 * Must run before any use of mSQLiteDatabase; every query method calls it first.
	 */
	public void DBConnectionOpen() throws SQLException {
		mSQLiteDatabase = mDatabaseHandler.getWritableDatabase();
	}

	/**
	 * Relies on DBConnectionOpen having set the field already; the isOpen check avoids closing a
	 * handle twice.
	 */
	public void DBConnectionClose() throws SQLException {
		if (mSQLiteDatabase.isOpen())
			mSQLiteDatabase.close();
	}

	/**
	 * Every child repository gets the same Context, and the DatabaseHandler is created once here
	 * and reused by every DBConnectionOpen call.
	 */
	public DCRChemistDayVisitRepository(Context mContext) {
		this.mContext = mContext;
		mDatabaseHandler = new DatabaseHandler(mContext);
		daySamplePromotionRepository = new DCRChemistDaySamplePromotionRepository(
				mContext);
		dayDetailedProductRepository = new DCRChemistDayDetailedProductRepository(
				mContext);
		dayRCPAOwnRepository = new DCRChemistDayRCPAOwnRepository(mContext);
		dayRCPACompetitorRepository = new DCRChemistDayRCPACompetitorRepository(
				mContext);
		dayFollowUpRepository = new DCRChemistDayFollowUpRepository(mContext);
		dayAttachmentRepository = new DCRChemistDayAttachmentRepository(mContext);
	}

	/**
	 * Create_ChemistDay_Visit--Used to generate the Create table Query
	 */
	public static String Create_ChemistDay_Visit() {
		// Builds the DDL with an autoincrement _id key; the INSERT and UPDATE code keys its rows
		// on that _id.
		StringBuilder inserCustomerquery = new StringBuilder();
		inserCustomerquery.append("CREATE TABLE IF NOT EXISTS ");
		inserCustomerquery.append(TABLE_NAME);
		inserCustomerquery.append("(");
		inserCustomerquery.append("_id");
		inserCustomerquery.append(" INTEGER PRIMARY KEY AUTOINCREMENT,");
		inserCustomerquery.append(DCR_ID);
		inserCustomerquery.append(" INT,");
		inserCustomerquery.append(CV_VISIT_ID);
		inserCustomerquery.append(" INT,");
		inserCustomerquery.append(CHEMIST_CODE);
		inserCustomerquery.append(" TEXT,");
		inserCustomerquery.append(CHEMIST_NAME);
		inserCustomerquery.append(" TEXT,");
		inserCustomerquery.append(VISIT_MODE);
		inserCustomerquery.append(" TEXT,");
		inserCustomerquery.append(VISIT_TIME);
		inserCustomerquery.append(" TEXT,");
		inserCustomerquery.append(POB_AMOUNT);
		inserCustomerquery.append(" TEXT,");
		inserCustomerquery.append(CATEGORY_CODE);
		inserCustomerquery.append(" TEXT,");
		inserCustomerquery.append(CATEGORY_NAME);
		inserCustomerquery.append(" TEXT,");
		inserCustomerquery.append(REMARKS);
		inserCustomerquery.append(" TEXT,");
		inserCustomerquery.append(LATITUDE);
		inserCustomerquery.append(" TEXT,");
		inserCustomerquery.append(LONGITUDE);
		inserCustomerquery.append(" TEXT,");
		inserCustomerquery.append(MDL_Number);
		inserCustomerquery.append(" TEXT,");
		inserCustomerquery.append(DCR_CODE);
		inserCustomerquery.append(" TEXT,");
		inserCustomerquery.append(CHEMIST_VISIT_CODE);
		inserCustomerquery.append(" TEXT,");
		inserCustomerquery.append(REGION_NAME);
		inserCustomerquery.append(" TEXT,");
		inserCustomerquery.append(REGION_CODE);
		// Region_Code is the last column, so it is the one without a trailing comma before the
		// closing parenthesis.
		inserCustomerquery.append(" TEXT");
		inserCustomerquery.append(");");

		return inserCustomerquery.toString();
	}

	/**
	 * deleteChemistVisits--Deletes a chemist visit and all of its related data
	 * 
	 * @param dcr_id
	 * @param chemistVisitId
	 */
	public void deleteChemistVisits(int dcr_id, int chemistVisitId) {
		// Each call opens and closes its own connection, so the steps are not one transaction: a
		// failure partway through leaves the earlier deletes done. The visit row is matched on
		// _id, and the accompanist rows on Chemist_Visit_Id.
		DeleteDCRChemistVisitBasedOnDCRIdAndVisitId(dcr_id, chemistVisitId);
		DeleteDCRChemistAccompanistBasedOnDCRIdAndVisitId(dcr_id,
				chemistVisitId);
		daySamplePromotionRepository.deleteChemistSamples(dcr_id, chemistVisitId, true);
		dayDetailedProductRepository
				.deleteChemistDetailedList(dcr_id, chemistVisitId);
		dayRCPAOwnRepository.deleteChemistRCPAList(dcr_id, chemistVisitId);
		dayRCPACompetitorRepository.deleteChemistRCPAList(dcr_id,
				chemistVisitId);
		dayFollowUpRepository.deleteChemistFollowUpList(dcr_id, chemistVisitId);
		dayAttachmentRepository.deleteChemistAttachmentBasedOnId(dcr_id, chemistVisitId);
	}

	/**
	 * getChemistDayVisitsBasedOnDCRId
	 * 
	 * @param DCR_Id
	 * @param mVisitId
	 * @return the visits, or null on error
	 */
	public List<DCRChemistVisit> getChemistDayVisitsBasedOnDCRId(int DCR_Id,
			int mVisitId) {
		// The visit id is matched against _id, the primary key, so the list holds at most one
		// visit. Both ids are ints, so joining them into the SQL cannot break its syntax.
		String selectQuery = " SELECT _id, DCR_Id, Region_Code,Region_Name, Chemist_Code, Chemist_Name, POB_Amount,"
				+ "Visit_Mode, Visit_Time, Category_Code, Category_Name, DCR_Code, Chemist_Visit_Code, CV_Visit_Id, "
				+ "Remarks, Latitude, Longitude, MDL_Number FROM " + TABLE_NAME
				+ " WHERE " + DCR_ID + " = " + DCR_Id + " AND _id = "
				+ mVisitId;

		// Left null so that an exception yields null, while a query with no rows yields an empty
		// list from getDCRChemistVisitsCursor.
		List<DCRChemistVisit> mDCRChemistVisit = null;
		try {

			DBConnectionOpen();
			Cursor cursor = mSQLiteDatabase.rawQuery(selectQuery, null);

			mDCRChemistVisit = getDCRChemistVisitsCursor(cursor);

			cursor.close();

		} catch (Exception ex) {
			Log.d("parmgetChemistVisitCB", ex.getMessage());
		} finally {
			DBConnectionClose();
		}

		return mDCRChemistVisit;
	}

	/**
	 * getChemistDayVisitsBasedOnVisitId
	 * 
	 * @param DCR_Id
	 * @param cvVisitId
	 * @return the visits, or null on error
	 */
	public List<DCRChemistVisit> getChemistDayVisitsBasedOnVisitId(int DCR_Id,
			int cvVisitId) {
		// Matches on the CV_Visit_Id column and not on _id, so several rows of the same report can
		// come back.
		String selectQuery = " SELECT _id, DCR_Id, Region_Code,Region_Name, Chemist_Code, Chemist_Name, POB_Amount,"
				+ "Visit_Mode, Visit_Time, Category_Code, Category_Name, DCR_Code, Chemist_Visit_Code, CV_Visit_Id, "
				+ "Remarks, Latitude, Longitude, MDL_Number FROM " + TABLE_NAME
				+ " WHERE " + DCR_ID + " = " + DCR_Id + " AND " + CV_VISIT_ID
				+ " = " + cvVisitId;

		List<DCRChemistVisit> mDCRChemistVisit = null;
		try {

			DBConnectionOpen();
			Cursor cursor = mSQLiteDatabase.rawQuery(selectQuery, null);

			mDCRChemistVisit = getDCRChemistVisitsCursor(cursor);

			cursor.close();
		} catch (Exception ex) {
			Log.d("parmgetChemistVisitCB", ex.getMessage());
		} finally {
			DBConnectionClose();
		}

		return mDCRChemistVisit;
	}

	/**
	 * getChemistDetailBasedOnRegionCode
	 * 
	 * @param DCR_Id
	 * @param Region_Code
	 * @return the visits, or null on error
	 */
	public List<DCRChemistVisit> getChemistDetailBasedOnRegionCode(int DCR_Id,
			String Region_Code) {
		String selectQuery = " SELECT _id, DCR_Id, Region_Code,Region_Name, Chemist_Code, Chemist_Name, POB_Amount,"
				+ "Visit_Mode, Visit_Time, Category_Code, Category_Name, DCR_Code, Chemist_Visit_Code, CV_Visit_Id, "
				+ "Remarks, Latitude, Longitude, MDL_Number FROM " + TABLE_NAME
				+ " WHERE " + DCR_ID + " = " + DCR_Id + " AND " + REGION_CODE
				+ " = ?";

		List<DCRChemistVisit> mDCRChemistVisit = null;
		try {
			DBConnectionOpen();
			// The region code is bound as an argument. String.valueOf turns a null code into the
			// text "null", which is then searched for literally.
			Cursor cursor = mSQLiteDatabase.rawQuery(selectQuery,
					new String[] { String.valueOf(Region_Code) });

			mDCRChemistVisit = getDCRChemistVisitsCursor(cursor);

			cursor.close();
		} catch (Exception ex) {
			Log.d("parmgetChemistVisitCB", ex.getMessage());
		} finally {
			DBConnectionClose();
		}

		return mDCRChemistVisit;
	}

	public DCRHeader getWorkStartTime(int DCR_Id) {
		// The handle is opened outside the try. A query error is logged and thrown on to the
		// caller.
		DBConnectionOpen();
		List dates = new ArrayList();
		DCRHeader header = new DCRHeader();
		String workStartTime = null;
		String workEndTime = null;
		SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");

		// The id is quoted as text; because DCR_Id is declared INT, SQLite converts '5' to the
		// number 5 before comparing, so the match still works.
		String selectQuery = "SELECT " + VISIT_TIME + "," + VISIT_MODE
				+ " FROM " + TABLE_NAME + " WHERE " + DCR_ID + "='" + DCR_Id
				+ "'";
		Cursor cursor = null;
		try {
			cursor = mSQLiteDatabase.rawQuery(selectQuery, null);
			if (cursor != null && cursor.getCount() > 0) {
				cursor.moveToFirst();

				do {
					String mVisitTime = cursor.getString(cursor
							.getColumnIndex(VISIT_TIME));
					String mVisitMode = cursor.getString(cursor
							.getColumnIndex(VISIT_MODE));
					// Time and mode are joined with a space before DateHelper parses them, so a
					// row with a null mode adds the text "null" to the string it parses.
					String mDuration = mVisitTime + " " + mVisitMode;
					dates.add(DateHelper.convert12HrTo24HrFormat(mDuration));
				} while (cursor.moveToNext());
			}
		} catch (Exception e) {
			Log.e("getWorkStartTime", "Reading visit times failed", e);
			throw new RuntimeException(e);
		} finally {
			if (cursor != null)
				cursor.close();
			DBConnectionClose();
			sdf = new SimpleDateFormat("HH:mm");
		}

		// With no visit for this DCR there is no span, and null is returned, as for doctor
		// visits. The earliest joined time becomes the start and the latest becomes the end. For
		// example, visits at 09:30, 11:15 and 13:00 give a start of 09:30 and an end of 13:00, and
		// both are then turned back to 12-hour form.
		if (dates.isEmpty())
			return null;
		// The casts need DateHelper to return Dates; min and max compare them as whole Date
		// values, not just by hour and minute.
		Date mins = (Date) Collections.min(dates);
		Date maxs = (Date) Collections.max(dates);

		workStartTime = sdf.format(mins);
		workEndTime = sdf.format(maxs);
		workStartTime = DateHelper.convert24HrsTo12HrFormat(workStartTime);
		workEndTime = DateHelper.convert24HrsTo12HrFormat(workEndTime);
		header.setStart_Time(workStartTime);
		header.setEnd_Time(workEndTime);
		return header;

	}

	/**
	 * getDCRChemistDayChemist
	 * 
	 * @param DCR_Id
	 * @return the visits joined with customer details, or null on error
	 */
	public List<DCRChemistVisit> getDCRChemistDayChemist(int DCR_Id) {
		// The LEFT JOIN keeps visits that have no mst_Customer row; those visits then get null for
		// SUR_NAME and LOCAL_AREA.
		final String selectQuery = " SELECT CDV._id, CDV.DCR_Id, CDV.Region_Code,CDV.Region_Name, CDV.Chemist_Code, CDV.Chemist_Name,"
				+ " CDV.POB_Amount,"
				+ "CDV.Visit_Mode, CDV.Visit_Time, CDV.Category_Code, CDV.Category_Name, CDV.DCR_Code,"
				+ " CDV.Chemist_Visit_Code, CDV.CV_Visit_Id,"
				+ " CDV.Remarks, CDV.Latitude, CDV.Longitude, CDV.MDL_Number,"
				+ " MS.SUR_NAME, MS.LOCAL_AREA "
				+ "FROM " + TABLE_NAME + " CDV "
				+ " LEFT  JOIN mst_Customer MS ON CDV.Chemist_Code ="
				+ " MS.CUSTOMER_CODE  WHERE DCR_Id = " + DCR_Id;

		List<DCRChemistVisit> mDCRChemistVisit = null;
		try {
			DBConnectionOpen();
			Cursor cursor = mSQLiteDatabase.rawQuery(selectQuery, null);

			mDCRChemistVisit = getDCRChemistVisitsCursor(cursor);

			cursor.close();
			// The listener is called before the handle is closed. If it throws, the catch below
			// also reports that exception to the failure callback, and the list read so far is
			// still returned.
			getChemistVisitCB.getDCRChemistsVisitSuccessCB(mDCRChemistVisit);
		} catch (Exception ex) {
			Log.d("parmgetChemistVisitCB", ex.getMessage());
			getChemistVisitCB.getDCRChemistsVisitFailureCB(ex.getMessage());
		} finally {
			DBConnectionClose();
		}

		return mDCRChemistVisit;
	}

	/**
	 * getDCRChemistVisitsCursor
	 * 
	 * @param cursor
	 * @return the visits read from the cursor
	 */
	private List<DCRChemistVisit> getDCRChemistVisitsCursor(Cursor cursor) {
		// A null or empty cursor gives an empty list, not null. The cursor is not closed here; the
		// callers close it.
		List<DCRChemistVisit> mDCRChemistVisit = new ArrayList<DCRChemistVisit>();

		if (cursor != null) {
			if (cursor.getCount() > 0) {
				cursor.moveToFirst();

				// Indexes are looked up once per cursor; every query that feeds this method
				// selects all of these columns, so they are not -1.
				int Chemist_Id = cursor.getColumnIndex("_id");
				int CV_Visit_ID = cursor.getColumnIndex(CV_VISIT_ID);
				int DCR_Id = cursor.getColumnIndex(DCR_ID);
				int Chemist_Code = cursor.getColumnIndex(CHEMIST_CODE);
				int ChemistName = cursor.getColumnIndex(CHEMIST_NAME);
				int POB_Amount = cursor.getColumnIndex(POB_AMOUNT);
				int Visit_Mode = cursor.getColumnIndex(VISIT_MODE);
				int Visit_Time = cursor.getColumnIndex(VISIT_TIME);
				int Region_Name = cursor.getColumnIndex(REGION_NAME);
				int Region_Code = cursor.getColumnIndex(REGION_CODE);
				int Chemist_Visit_Code = cursor
						.getColumnIndex(CHEMIST_VISIT_CODE);
				int Latitude = cursor.getColumnIndex(LATITUDE);
				int Longitude = cursor.getColumnIndex(LONGITUDE);
				int Chemists_MDL_Number = cursor.getColumnIndex(MDL_Number);
				int CV_Remarks = cursor.getColumnIndex(REMARKS);
				int DCR_Code = cursor.getColumnIndex(DCR_CODE);
				int Category_Name = cursor.getColumnIndex(CATEGORY_NAME);
				int Category_Code = cursor.getColumnIndex(CATEGORY_CODE);
				int LocalArea = cursor.getColumnIndex(LOCAL_AREA);
				int sId = cursor.getColumnIndex(SUR_NAME);

				do {
					DCRChemistVisit mChemistDCRVisit = new DCRChemistVisit();

					mChemistDCRVisit.set_Id(cursor.getInt(Chemist_Id));
					// CV_Visit_Id on the model is filled from the row's _id, while Visit_Id below
					// takes the stored CV_Visit_Id column.
					mChemistDCRVisit.setCV_Visit_Id(cursor.getInt(Chemist_Id));
					mChemistDCRVisit.setDCR_Id(cursor.getInt(DCR_Id));
					mChemistDCRVisit.setVisit_Id(cursor.getInt(CV_Visit_ID));
					mChemistDCRVisit.setChemist_Code(cursor
							.getString(Chemist_Code));
					mChemistDCRVisit.setChemist_Name(cursor
							.getString(ChemistName));
					mChemistDCRVisit.setPOB_Amount(cursor
							.getString(POB_Amount));
					mChemistDCRVisit
							.setVisit_Time(cursor.getString(Visit_Time));
					mChemistDCRVisit.setVisitMode(cursor.getString(Visit_Mode));
					// Visit_Mode fills both setVisitMode and setVisit_Mode;
					// InsertDCRChemistDayVisit writes the column back from getVisitMode.
					mChemistDCRVisit
							.setVisit_Mode(cursor.getString(Visit_Mode));
					mChemistDCRVisit.setRegionName(cursor
							.getString(Region_Name));
					mChemistDCRVisit.setRegionCode(cursor
							.getString(Region_Code));
					mChemistDCRVisit.setChemists_MDL_Number(cursor
							.getString(Chemists_MDL_Number));
					mChemistDCRVisit.setCv_Remarks(cursor.getString(CV_Remarks));
					mChemistDCRVisit.setDCR_Code(cursor.getString(DCR_Code));
					mChemistDCRVisit.setCategory_Name(cursor
							.getString(Category_Name));
					mChemistDCRVisit.setCategory_Code(cursor
							.getString(Category_Code));
					mChemistDCRVisit.setChemist_Visit_Code(cursor
							.getString(Chemist_Visit_Code));
					// Latitude and Longitude are stored as TEXT but read here with getInt, which
					// gives SQLite's integer conversion of the stored value.
					mChemistDCRVisit.setLatitude(cursor.getInt(Latitude));
					mChemistDCRVisit.setLongitude(cursor.getInt(Longitude));
					// Every visit read by this method is marked with source "A"; the upload reader
					// does not set this field.
					mChemistDCRVisit.setSource_Of_Entry("A");
					// getColumnIndex returns -1 when a column is absent, which happens for every
					// query except the mst_Customer join, so these fields stay unset then.
					if (LocalArea != -1) {
						mChemistDCRVisit
								.setLocalArea(cursor.getString(LocalArea));
					}
					if (sId != -1) {
						mChemistDCRVisit.setSur_Name(cursor.getString(sId));
					}

					mDCRChemistVisit.add(mChemistDCRVisit);

				} while (cursor.moveToNext());
			}
		}

		return mDCRChemistVisit;
	}

	/**
	 * getVisitId
	 * 
	 * @param dCR_Id
	 * @param chemist_Code
	 * @param Region_Code
	 * @param chemist_Name
	 * @return the visit id, or 0 if none is found
	 */
	public int getVisitId(int dCR_Id, String chemist_Code, String Region_Code,
			String chemist_Name) {
		DBConnectionOpen();
		int visit_Id = 0;

		String selectQuery = " SELECT _id FROM tran_dcr_Chemist_Day_visit "
				+ "WHERE DCR_Id=? AND Chemist_Code=?  AND Region_Code =?  ";
		Cursor cursor = null;
		try {
			// A null, empty or blank code like "  " falls to the name lookup below; any other code
			// is matched together with the given region.
			if (!(chemist_Code == null || chemist_Code.trim().length() == 0)) {
				cursor = mSQLiteDatabase.rawQuery(selectQuery, new String[] {
						String.valueOf(dCR_Id), String.valueOf(chemist_Code),
						String.valueOf(Region_Code) });
			} else {
				// This lookup uses the literal "C" in place of the Region_Code argument, so the
				// passed region is ignored when matching by name.
				selectQuery = " SELECT _id FROM tran_dcr_Chemist_Day_visit "
						+ "WHERE DCR_Id=? AND Chemist_Name=? "
						+ "AND Region_Code=? ";

				cursor = mSQLiteDatabase.rawQuery(selectQuery, new String[] {
						String.valueOf(dCR_Id), String.valueOf(chemist_Name),
						"C" });
			}

			if ((cursor != null) && cursor.getCount() > 0) {
				cursor.moveToFirst();
				// Only the first matching _id is returned; with no match, or after any exception
				// (swallowed by the empty catch), the result stays 0.
				visit_Id = cursor.getInt((cursor.getColumnIndex("_id")));
			}
		} catch (Exception e) {

		} finally {
			if (cursor != null) {
				cursor.close();
			}
			DBConnectionClose();
		}

		return visit_Id;

	}

	/**
	 * Filled from preferences by getDCRChemistDayChemistForUploadDCR and read by
	 * getDCRChemistVisitsCursorForUpload, so the first must set them before calling the second.
	 */
	String loginRegionName, loginRegionCode;

	/**
	 * getDCRChemistDayChemistForUploadDCR
	 * 
	 * @param DCR_Id
	 * @return the visits prepared for upload, or null on error
	 */
	public List<DCRChemistVisit> getDCRChemistDayChemistForUploadDCR(int DCR_Id) {
		// Read at each call, so the region stamped on the upload rows follows the user logged in
		// at that moment.
		loginRegionName = PreferenceUtils.getRegionName(mContext);
		loginRegionCode = PreferenceUtils.getRegionCode(mContext);

		final String selectQuery = " SELECT _id, DCR_Id, Region_Code,Region_Name, Chemist_Code, Chemist_Name,"
				+ " POB_Amount,"
				+ "Visit_Mode, Visit_Time, Category_Code, Category_Name,"
				+ " DCR_Code, Chemist_Visit_Code,"
				+ " CV_Visit_Id, Remarks, Latitude, Longitude, MDL_Number"
				+ " FROM "
				+ TABLE_NAME
				+ " WHERE "
				+ DCR_ID
				+ " = "
				+ DCR_Id;

		List<DCRChemistVisit> mDCRChemistVisit = null;
		try {
			DBConnectionOpen();
			Cursor cursor = mSQLiteDatabase.rawQuery(selectQuery, null);

			// Uses the upload reader, which fills differently named model fields than
			// getDCRChemistVisitsCursor; see that method.
			mDCRChemistVisit = getDCRChemistVisitsCursorForUpload(cursor);

			cursor.close();
		} catch (Exception ex) {
			Log.d("parmgetChemistVisitCB", ex.getMessage());
		} finally {
			DBConnectionClose();
		}

		return mDCRChemistVisit;
	}

	/**
	 * getDCRChemistVisitsCursorForUpload
	 * 
	 * @param cursor
	 * @return the visits read from the cursor
	 */
	private List<DCRChemistVisit> getDCRChemistVisitsCursorForUpload(
			Cursor cursor) {
		List<DCRChemistVisit> mDCRChemistVisit = new ArrayList<DCRChemistVisit>();

		if (cursor != null) {
			if (cursor.getCount() > 0) {
				cursor.moveToFirst();

				int Chemist_Id = cursor.getColumnIndex("_id");
				int CV_Visit_ID = cursor.getColumnIndex(CV_VISIT_ID);
				int DCR_Id = cursor.getColumnIndex(DCR_ID);
				int Chemist_Code = cursor.getColumnIndex(CHEMIST_CODE);
				int ChemistName = cursor.getColumnIndex(CHEMIST_NAME);
				int POB_Amount = cursor.getColumnIndex(POB_AMOUNT);
				int Visit_Mode = cursor.getColumnIndex(VISIT_MODE);
				int Visit_Time = cursor.getColumnIndex(VISIT_TIME);
				int Region_Name = cursor.getColumnIndex(REGION_NAME);
				int Region_Code = cursor.getColumnIndex(REGION_CODE);
				int Chemist_Visit_Code = cursor
						.getColumnIndex(CHEMIST_VISIT_CODE);
				int Latitude = cursor.getColumnIndex(LATITUDE);
				int Longitude = cursor.getColumnIndex(LONGITUDE);
				int Chemists_MDL_Number = cursor.getColumnIndex(MDL_Number);
				int CV_Remarks = cursor.getColumnIndex(REMARKS);
				int DCR_Code = cursor.getColumnIndex(DCR_CODE);
				int Category_Name = cursor.getColumnIndex(CATEGORY_NAME);
				int Category_Code = cursor.getColumnIndex(CATEGORY_CODE);

				do {
					DCRChemistVisit mChemistDCRVisit = new DCRChemistVisit();

					// The upload reader puts _id into Chemist_Id and does not set _Id or
					// CV_Visit_Id.
					mChemistDCRVisit.setChemist_Id(cursor.getInt(Chemist_Id));
					mChemistDCRVisit.setDCR_Id(cursor.getInt(DCR_Id));
					mChemistDCRVisit.setChemist_Code(cursor
							.getString(Chemist_Code));
					// Empty values are turned to null, so an empty Chemist_Code, MDL number or
					// remark ("") goes up as null; getVisitId uses the same emptiness test when it
					// picks its lookup.
					if (TextUtils.isEmpty(mChemistDCRVisit.getChemist_Code())) {
						mChemistDCRVisit.setChemist_Code(null);
					}
					mChemistDCRVisit.setChemist_Name(cursor
							.getString(ChemistName));
					mChemistDCRVisit.setPOB_Amount(cursor
							.getString(POB_Amount));
					mChemistDCRVisit
							.setVisit_Time(cursor.getString(Visit_Time));
					mChemistDCRVisit.setVisit_Mode(cursor.getString(Visit_Mode));
					mChemistDCRVisit.setVisitMode(cursor.getString(Visit_Mode));
					// Upload carries the logged-in user's region; the stored region goes to Chemists_Region_Code
					mChemistDCRVisit.setRegionName(loginRegionName);
					mChemistDCRVisit.setRegionCode(loginRegionCode);
					mChemistDCRVisit.setChemists_Region_Code(cursor
							.getString(Region_Code));
					mChemistDCRVisit.setChemists_MDL_Number(cursor
							.getString(Chemists_MDL_Number));
					if (TextUtils.isEmpty(mChemistDCRVisit
							.getChemists_MDL_Number())) {
						mChemistDCRVisit.setChemists_MDL_Number(null);
					}
					mChemistDCRVisit.setCv_Remarks(cursor.getString(CV_Remarks));
					if (TextUtils.isEmpty(mChemistDCRVisit.getCv_Remarks())) {
						mChemistDCRVisit.setCv_Remarks(null);
					}
					mChemistDCRVisit.setDCR_Code(cursor.getString(DCR_Code));
					mChemistDCRVisit.setCategory_Name(cursor
							.getString(Category_Name));
					mChemistDCRVisit.setCategory_Code(cursor
							.getString(Category_Code));
					mChemistDCRVisit.setChemist_Visit_Code(cursor
							.getString(Chemist_Visit_Code));
					// Unlike the display reader, coordinates are copied as the stored strings, so
					// no integer conversion happens here.
					mChemistDCRVisit.setChemists_Visit_latitude(cursor
							.getString(Latitude));
					mChemistDCRVisit.setChemists_Visit_Longitude(cursor
							.getString(Longitude));

					mDCRChemistVisit.add(mChemistDCRVisit);

				} while (cursor.moveToNext());
			}
		}

		return mDCRChemistVisit;
	}

	public int GetDCRIdForUnapproveDCRInsert(String DCR_Code, int Flag) {
		// Looks in tran_DCR_Master for a row with this code and flag and a DCR_Status of 0 or 3.
		// The flag is an int, so it is safe to join into the SQL, while the code is bound as an
		// argument.
		String selectQuery = "SELECT DCR_Id FROM tran_DCR_Master WHERE DCR_Code=?"
				+ " AND Flag = "
				+ Flag
				+ " AND DCR_Status IN(0,3)";
		// Stays -1 when no row matches or the query fails; otherwise it takes the DCR_Id of the
		// first row.
		int DCR_Id = -1;

		try {
			DBConnectionOpen();
			Cursor cursor = mSQLiteDatabase.rawQuery(selectQuery,
					new String[] { String.valueOf(DCR_Code) });
			if (cursor != null && cursor.getCount() > 0) {
				cursor.moveToFirst();
				DCR_Id = cursor.getInt(cursor.getColumnIndex("DCR_Id"));
				cursor.close();
			}
			cursor.close();
		} catch (Exception ex) {
			Log.d("parm exception", ex.getMessage());

		} finally {
			DBConnectionClose();
		}
		return DCR_Id;
	}

	/**
	 * InsertDCRChemistDayVisit--Inserts a new chemist visit into
	 * tran_dcr_Chemist_Day_visit, or updates it when it already has an id
	 * 
	 * @param objDCRChemistVisit
	 */
	public void InsertDCRChemistDayVisit(DCRChemistVisit objDCRChemistVisit) {
		try {
			DBConnectionOpen();
			if (objDCRChemistVisit != null) {
				// An id of 0 marks a new visit that gets an INSERT; any other value is the _id of
				// the existing row to UPDATE.
				int mVisitId = objDCRChemistVisit.get_Id();
				ContentValues initialValues = new ContentValues();
				initialValues.clear();
				initialValues.put(DCR_ID, objDCRChemistVisit.getDCR_Id());
				initialValues.put(CHEMIST_NAME,
						objDCRChemistVisit.getChemist_Name());
				initialValues.put(CHEMIST_CODE,
						objDCRChemistVisit.getChemist_Code());
				initialValues.put(POB_AMOUNT,
						objDCRChemistVisit.getPOB_Amount());

				initialValues.put(MDL_Number,
						objDCRChemistVisit.getChemists_MDL_Number());
				initialValues.put(REGION_CODE,
						objDCRChemistVisit.getRegionCode());
				initialValues.put(REGION_NAME,
						objDCRChemistVisit.getRegionName());
				initialValues.put(VISIT_TIME,
						objDCRChemistVisit.getVisit_Time());
				// Only these columns are written. On insert CV_Visit_Id, the category columns,
				// DCR_Code and Chemist_Visit_Code stay NULL, and on update they keep their stored
				// values.
				initialValues.put(VISIT_MODE, objDCRChemistVisit.getVisitMode());
				initialValues.put(LATITUDE, objDCRChemistVisit.getLatitude());
				initialValues.put(LONGITUDE, objDCRChemistVisit.getLongitude());
				initialValues.put(REMARKS, objDCRChemistVisit.getCv_Remarks());

				if (mVisitId == 0) {
					mSQLiteDatabase.insert(TABLE_NAME, null, initialValues);
					Log.d("ChemistVisit", "Insert done");
					// The new row's id is read back through DatabaseHandler so the success
					// callback can report it; for a visit with id 0 the callback receives this id.
					mVisitId = mDatabaseHandler
							.getLastInsertRowId(DCRChemistDayVisitRepository.TABLE_NAME);
					Log.d("ChemistVisit", "ReadLastRowId");
				} else {
					// The update is keyed on _id alone, not on DCR_Id as well.
					mSQLiteDatabase.update(DCRChemistDayVisitRepository.TABLE_NAME,
							initialValues, "_id=" + mVisitId, null);
				}
				Log.d("ChemistVisitId", "" + mVisitId);
				// The listener must be set through setInsertUpdateDeleteCB first. A null visit
				// skips both callbacks, so the caller hears nothing back.
				insertUpdateDeleteDCRChemistCB
						.getInsertUpdateDeleteDCRChemistSuccessCB(mVisitId);

			}

		} catch (Exception ex) {
			insertUpdateDeleteDCRChemistCB
					.getInsertUpdateDeleteDCRChemistFailureCB(ex.getMessage());
		} finally {
			DBConnectionClose();
		}

	}

	/**
	 * DeleteDCRChemistVisitBasedOnDCRIdAndVisitId
	 * 
	 * @param DCR_Id
	 * @param CV_Visit_Id
	 */
	public void DeleteDCRChemistVisitBasedOnDCRIdAndVisitId(int DCR_Id,
			int CV_Visit_Id) {
		// There is no catch, so a SQL error reaches the caller after the finally block closes the
		// handle.
		String deleteQuery = "DELETE FROM " + TABLE_NAME + " WHERE "
				+ DCR_ID + "=" + DCR_Id + " AND _id =" + CV_Visit_Id;
		try {

			DBConnectionOpen();
			mSQLiteDatabase.execSQL(deleteQuery);

		} finally {
			DBConnectionClose();
		}
	}

	/**
	 * DeleteDCRChemistAccompanistBasedOnDCRIdAndVisitId
	 * 
	 * @param DCR_Id
	 * @param CV_Visit_Id
	 */
	public void DeleteDCRChemistAccompanistBasedOnDCRIdAndVisitId(int DCR_Id,
			int CV_Visit_Id) {
		// Accompanist rows link to the visit by Chemist_Visit_Id, which receives the same value
		// that the visit delete matches against _id.
		String deleteQuery = "DELETE FROM tran_dcr_Chemist_Accompanist WHERE "
				+ DCR_ID + "=" + DCR_Id + " AND Chemist_Visit_Id="
				+ CV_Visit_Id;
		try {

			DBConnectionOpen();
			mSQLiteDatabase.execSQL(deleteQuery);

		} finally {
			DBConnectionClose();
		}
	}

	/**
	 * DeleteDCRChemistAccompanistBasedOnDCRIdAndRegionCode
	 * 
	 * @param dCR_Id
	 * @param acc_User_Code
	 * @param acc_User_Name
	 * @param acc_Region_Code
	 */
	public void DeleteDCRChemistAccompanistBasedOnDCRIdAndRegionCode(
			int dCR_Id, String acc_User_Code, String acc_User_Name,
			String acc_Region_Code) {
		String deleteQuery = "DELETE FROM tran_dcr_Chemist_Accompanist WHERE "
				+ DCR_ID + "=" + dCR_Id
				+ " AND Acc_User_Code = ? AND Acc_User_Name = ? AND Acc_Region_Code =?";
		try {

			DBConnectionOpen();
			// The three accompanist fields are bound as arguments; a null field becomes the text
			// "null" through String.valueOf and then matches no real row.
			mSQLiteDatabase.execSQL(deleteQuery, new Object[] {
					String.valueOf(acc_User_Code), String.valueOf(acc_User_Name),
					String.valueOf(acc_Region_Code) });

		} finally {
			DBConnectionClose();
		}
	}

	/**
	 * DeleteDCRDoctorAccompanistBasedOnDCRIdAndRegionCode
	 * 
	 * @param dCR_Id
	 * @param acc_User_Code
	 * @param acc_User_Name
	 * @param acc_Region_Code
	 */
	public void DeleteDCRDoctorAccompanistBasedOnDCRIdAndRegionCode(int dCR_Id,
			String acc_User_Code, String acc_User_Name, String acc_Region_Code) {
		// Same pattern as the chemist accompanist delete, but on the doctor accompanist table; the
		// report id is an int, so it is joined into the SQL directly.
		String deleteQuery = "DELETE FROM tran_DCR_Doctor_Accompanist WHERE "
				+ DCR_ID + "=" + dCR_Id
				+ " AND Acc_User_Code = ? AND Acc_User_Name = ? AND Acc_Region_Code =?";
		try {
			DBConnectionOpen();
			mSQLiteDatabase.execSQL(deleteQuery, new Object[] {
					String.valueOf(acc_User_Code), String.valueOf(acc_User_Name),
					String.valueOf(acc_Region_Code) });

		} finally {
			DBConnectionClose();
		}
	}

	/**
	 * getDCRAccompanistChemistCount
	 * 
	 * @param dcr_Id
	 * @param accCodes
	 * @return the number of chemist visits outside the given regions
	 */
	public int getDCRAccompanistChemistCount(int dcr_Id,
			List<String> accCodes) {
		int mChemistCount = 0;
		try {
			DBConnectionOpen();

			// The IN list comes from DatabaseHandler.makePlaceholders(accCodes, true). No bind
			// arguments are passed to rawQuery, so the text it returns is used in the SQL as it
			// is.
			String query = " SELECT COUNT(*) AS chemistVisitCount FROM "
					+ DCRChemistDayVisitRepository.TABLE_NAME + " WHERE "
					+ DCRChemistDayVisitRepository.DCR_ID + " = " + dcr_Id
					+ "  AND " + DCRChemistDayVisitRepository.REGION_CODE
					+ " NOT IN ("
					+ mDatabaseHandler.makePlaceholders(accCodes, true) + ")";

			Cursor cursor = mSQLiteDatabase.rawQuery(query, null);
			// COUNT(*) always returns exactly one row, so with no visit outside the listed regions
			// the count is 0. Errors are not caught and reach the caller.
			if ((cursor != null) && (cursor.getCount() > 0)) {
				cursor.moveToFirst();
				mChemistCount = cursor.getInt(cursor
						.getColumnIndex("chemistVisitCount"));
			}

			cursor.close();
		} finally {

			DBConnectionClose();
		}

		return mChemistCount;
	}

	/**
	 * Set GetChemistVisitCB Call Back Function
	 * 
	 * @param _getChemistVisitCB
	 */
	public void setGetDCRChemistVisitCB(GetChemistVisitCB _getChemistVisitCB) {
		// The listener stays set for later calls on this instance; getDCRChemistDayChemist calls
		// it every time.
		this.getChemistVisitCB = _getChemistVisitCB;
	}

	/**
	 * Set InsertUpdateDeleteDCRChemistCB Call Back Function
	 * 
	 * @param _insertUpdateDeleteDCRChemistCB
	 */
	public void setInsertUpdateDeleteCB(
			InsertUpdateDeleteDCRChemistCB _insertUpdateDeleteDCRChemistCB) {
		// Must be set before InsertDCRChemistDayVisit runs, because that method calls this
		// listener without a null check.
		this.insertUpdateDeleteDCRChemistCB = _insertUpdateDeleteDCRChemistCB;
	}
}
