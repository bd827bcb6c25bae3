/*
 * Keeps the per-visit accompanist rows of tran_dcr_Chemist_Accompanist in the local SQLite
 * database and fetches accompanist lists from a remote service through Retrofit. Most database
 * methods open a connection with DBConnectionOpen, do one read or write, and close it with
 * DBConnectionClose, all through the one shared database field. GetDCRIdForUnapproveDCRInsert is
 * the exception: it runs on the connection that UpdateDCRDoctorAccompanistDataFromAPI has already
 * opened. Reads either return a list built by one of the cursor mappers or hand it to one of the
 * three callback interfaces, so the matching setter must be called before those methods. Remote
 * calls are asynchronous and answer through the same callbacks.
 */
package com.belvotec.pevonia.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.belvotec.pevonia.API.service.ChemistDayService;
import com.belvotec.pevonia.LogTracer;
import com.belvotec.pevonia.models.APIResponse;
import com.belvotec.pevonia.models.DCRAccompanist;
import com.belvotec.pevonia.models.DCRChemistDayAccompanist;
import com.belvotec.pevonia.models.DCRDoctorAccompanist;
import com.belvotec.pevonia.models.DCRParameterV59;
import com.belvotec.pevonia.preference.PreferenceUtils;
import com.belvotec.pevonia.utils.DateHelper;

import java.util.ArrayList;
import java.util.List;

import retrofit.Call;
import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

/**
 * Local and remote access to the chemist day accompanist records
 */
public class DCRChemistDayAccompanistRepository {

    private static final LogTracer LOG_TRACER = LogTracer.instance(DCRChemistDayAccompanistRepository.class);
    /**
     * Receives the results of getChemistDayAccompanistWithVisitId,
     * getDCRChemistAccompanistForReport and the remote per-day report; set it through
     * setDoctorAccompanistCB before calling them.
     */
    private GetDoctorAccompanistCB getDoctorAccompanist;
    /**
     * Receives the results of getChemistAccompanistListService and of the two
     * getInValidAccompaniedCall methods; set it through setChemistDayAccompanistCB before calling
     * them.
     */
    private GetChemistDayAccompanistCB getChemistDayAccompanist;
    private Context mContext;
    /**
     * Created once in the constructor. The database field gets a fresh handle from it on every
     * DBConnectionOpen, so that field is null until the first open.
     */
    private DatabaseHandler dbHandler = null;
    private SQLiteDatabase database = null;
    /**
     * Receives the outcome of insertDCRAccompanist.
     */
    public InsertUpdateDeleteDCRDoctorAccompanistCB insertUpdateDeleteDCRDoctorAccompanistCB;

    /**
     * Table and column names of the day-level accompanist table and of the accompanist master
     * table, used to build the joins below; tran_dcr_Chemist_Accompanist itself is written as a
     * literal throughout.
     */
    public static final String TABLE_DCR_ACCOMPANIST = "tran_DCR_Accompanist";
    public static final String TABLE_MST_ACCOMPANIST_DETAILS = "mst_Accompanist_Details";
    public static final String DCR_ID = "DCR_Id";
    public static final String ACC_REGION_CODE = "Acc_Region_Code";
    public static final String ACC_USER_CODE = "Acc_User_Code";
    public static final String USER_CODE = "User_Code";
    public static final String REGION_CODE = "Region_Code";
    public static final String EMPLOYEE_NAME = "Employee_name";
    public static final String REGION_NAME = "Region_Name";
    public static final String ACC_START_TIME = "Acc_Start_Time";
    public static final String ACC_END_TIME = "Acc_End_Time";

    /**
     * The context is kept for the DatabaseHandler and for the PreferenceUtils lookups of user,
     * region and company codes.
     */
    public DCRChemistDayAccompanistRepository(Context context) {
        mContext = context;
        dbHandler = new DatabaseHandler(mContext);
    }


    /**
     * To open the database
     */
    public void DBConnectionOpen() {
        // Called at the start of nearly every method below. Because the handle lives in one field,
        // a method that closes it also closes the handle another method on the same repository is
        // still using.
        database = dbHandler.getWritableDatabase();
    }

    /**
     * To close the database
     */
    public void DBConnectionClose() {
        // Must follow a DBConnectionOpen, since database is null before it. The isOpen check makes
        // repeated closes harmless, which matters because several methods close once in their
        // catch block and again after it.
        if (database.isOpen())
            database.close();
    }


    /**
     * Returns the statement that creates the dcr chemist Accompanist table
     */
    public static String Create_Chemist_Accompanist_Header() {
        // Only _id has a constraint, so the same accompanist can be stored more than once for a
        // visit. Is_Only_For_Chemist is TEXT while Accomidate_Call is INT, and Chemist_Visit_Code
        // is TEXT even though the writers fill it with the numeric visit id.
        StringBuilder CREATE_DCR_Chemist_Accompanist_TABLE = new StringBuilder();
        CREATE_DCR_Chemist_Accompanist_TABLE.append("CREATE TABLE IF NOT EXISTS ")
                .append("tran_dcr_Chemist_Accompanist").append("(")
                .append("_id").append(" INTEGER PRIMARY KEY AUTOINCREMENT,")
                .append("DCR_Id").append(" INT,")
                .append("Chemist_Visit_Id").append(" INT,")
                .append("Acc_Region_Code").append(" TEXT,")
                .append("Acc_User_Name").append(" TEXT,")
                .append("Acc_User_Code").append(" TEXT,")
                .append("Acc_User_Type_Name").append(" TEXT,")
                .append("Is_Only_For_Chemist").append(" TEXT,")
                .append("Chemist_User_Code").append(" TEXT,")
                .append("Chemist_Visit_Code").append(" TEXT,")
                .append("Chemist_Region_Code").append(" TEXT,")
                .append("DCR_Code").append(" TEXT,")
                .append("Accomidate_Call").append(" INT")
                .append(");");
        return CREATE_DCR_Chemist_Accompanist_TABLE.toString();
    }


    /**
     * Replaces all rows of the dcr chemist Accompanist table with the given list
     */

    public void doctorAccompanistBulkInsert(List<DCRChemistDayAccompanist> dcrChemistAccompanistList) {
        // Wipes every row of the table on its own connection, for all DCRs and not only those in
        // the list, so an empty list leaves the table empty. A failure here propagates, because
        // the call sits outside the try.
        DeleteAllDoctorAccompanist();
        DBConnectionOpen();
        try {
            // One ContentValues is reused and cleared for each row. No transaction wraps the loop,
            // so an exception midway leaves the rows inserted so far in place and skips the rest.
            ContentValues values = new ContentValues();
            int result = 0;
            for (DCRChemistDayAccompanist dcrDoctorAccompanist : dcrChemistAccompanistList) {
                values.clear();
                values.put("DCR_Id", dcrDoctorAccompanist.getDCR_Id());
                values.put("Chemist_Visit_Id", dcrDoctorAccompanist.getCV_Visit_Id());
                values.put("Acc_Region_Code", dcrDoctorAccompanist.getAcc_Region_Code());
                values.put("Acc_User_Name", dcrDoctorAccompanist.getAcc_User_Name());
                values.put("Acc_User_Code", dcrDoctorAccompanist.getAcc_User_Code());
                values.put("Acc_User_Type_Name", dcrDoctorAccompanist.getAcc_User_Type_Name());
                values.put("Is_Only_For_Chemist", dcrDoctorAccompanist.getIs_Only_For_Chemist());
                values.put("Chemist_User_Code", dcrDoctorAccompanist.getCV_User_Code());
                values.put("Chemist_Region_Code", dcrDoctorAccompanist.getCV_Region_Code());
                // Chemist_Visit_Code receives the same visit id as Chemist_Visit_Id.
                values.put("Chemist_Visit_Code", dcrDoctorAccompanist.getCV_Visit_Id());
                values.put("Accomidate_Call", dcrDoctorAccompanist.getIs_Accompanied_call());
                values.put("DCR_Code", dcrDoctorAccompanist.getDCR_Code());
                // SQLiteDatabase.insert returns the new row id, or -1 when the row could not be
                // written, instead of throwing.
                long key = database.insert("tran_dcr_Chemist_Accompanist", null, values);

                if (key < -1)
                    result = -1;
                else if (key == -1)
                    result = 0;
                else
                    result = 1;
            }
        } catch (Exception e) {
            LOG_TRACER.e(e);
        } finally {
            DBConnectionClose();
        }
    }


    /**
     * get the Chemist Visited Count against the particular DCR
     */
    public int getChemistVisitIdCountByDCRId(int DCR_Id) {
        // Counts rows, not distinct chemists: a DCR with three visit rows gives 3 even if two of
        // them carry the same Chemist_Name. Any error, including a missing table, yields 0.
        int m_iChemistVisitIdCount = 0;
        try {
            DBConnectionOpen();
            Cursor cursor;
            StringBuilder ChemistVisitIdQuery = new StringBuilder();
            ChemistVisitIdQuery.append("select Chemist_Name from tran_dcr_Chemist_Day_Visit where DCR_Id = " + DCR_Id);
            Log.d("parm DoctorVisitIdQuery", "" + ChemistVisitIdQuery);
            cursor = database.rawQuery(ChemistVisitIdQuery.toString(), null);
            m_iChemistVisitIdCount = cursor.getCount();
            cursor.close();
        } catch (Throwable e) {
            m_iChemistVisitIdCount = 0;
        }
        // Runs after the catch, which swallows every Throwable, so the connection is closed on
        // both paths.
        DBConnectionClose();
        return m_iChemistVisitIdCount;
    }

    /**
     * Counts the DCR accompanist regions that are not taken for any chemist visit of the DCR
     * (as DCRDoctorAccompanistRepository.getDoctorAccompanistCount does for doctors).
     */
    public int getChemistDayAccompanistCount(int DCR_Id) {
        // Example: if tran_DCR_Accompanist has region R1 for DCR 7 and the chemist rows for R1
        // carry Accomidate_Call 99 and 0 with Is_Only_For_Chemist 0, the sum is 0 and R1 counts. A
        // single row with Accomidate_Call 1 or Is_Only_For_Chemist 1 excludes it.
        int countAcc = 0;
        try {
            DBConnectionOpen();
            // The INNER JOIN drops regions that have no chemist accompanist row for the DCR, so
            // such regions are never counted. Duplicate rows on either side multiply the sums but
            // cannot turn a zero total into a non-zero one or back.
            String selectQuery = "SELECT CA.Acc_Region_Code FROM " + TABLE_DCR_ACCOMPANIST + " A" +
                    " INNER JOIN tran_dcr_Chemist_Accompanist CA ON A.Acc_Region_Code = CA.Acc_Region_Code AND A.DCR_Id = CA.DCR_Id" +
                    " WHERE A." + DCR_ID + " = ?" +
                    " GROUP BY CA." + ACC_REGION_CODE +
                    " HAVING SUM(CASE WHEN CA.Accomidate_Call=99 THEN 0 ELSE CA.Accomidate_Call END) + SUM(CA.Is_Only_For_Chemist) = 0";
            // The value 99 in Accomidate_Call counts as 0. SUM converts the TEXT values of
            // Is_Only_For_Chemist to numbers.
            Cursor cursor = database.rawQuery(selectQuery, new String[]{String.valueOf(DCR_Id)});
            // The count is the number of groups, one per qualifying region; on error it stays 0.
            countAcc = cursor.getCount();
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            DBConnectionClose();
        }
        return countAcc;
    }

    /**
     * Writes a single row and reports the new row id to the success callback, or -1 from a failed
     * insert. Chemist_Visit_Id, Chemist_Visit_Code and DCR_Code are not set here and stay null.
     */
    public void insertDCRAccompanist(DCRChemistDayAccompanist mDcrAccompanist) {


        try {

            DBConnectionOpen();
            ContentValues values = new ContentValues();
            values.put("DCR_Id", mDcrAccompanist.getDCR_Id());
            values.put("Acc_User_Name", mDcrAccompanist.getAcc_User_Name());
            values.put("Acc_Region_Code", mDcrAccompanist.getAcc_Region_Code());
            values.put("Acc_User_Type_Name", mDcrAccompanist.getAcc_User_Type_Name());
            values.put("Is_Only_For_Chemist", mDcrAccompanist.getIs_Only_For_Chemist());
            values.put("Acc_User_Code", mDcrAccompanist.getAcc_User_Code());
            values.put("Accomidate_Call", mDcrAccompanist.getIs_Accompanied_call());
            values.put("Chemist_User_Code", mDcrAccompanist.getCV_User_Code());
            values.put("Chemist_Region_Code", mDcrAccompanist.getCV_Region_Code());

            long intReturnVal = database.insert("tran_dcr_Chemist_Accompanist", null, values);
            // The long row id goes through a String to an int. An id beyond the int range throws
            // NumberFormatException, which the catch reports through the failure callback instead.
            insertUpdateDeleteDCRDoctorAccompanistCB.getInsertUpdateDeleteDCRDoctorAccompanistSuccessCB(Integer.parseInt(String.valueOf(intReturnVal)));

        } catch (Throwable e) {
            try {
                insertUpdateDeleteDCRDoctorAccompanistCB.getInsertUpdateDeleteDCRDoctorAccompanistFailureCB(e.getMessage());
            } finally {
                DBConnectionClose();
            }
        }
        // Closes on the success path. On the error path the finally above has already closed, and
        // the isOpen check makes this repeat harmless.
        DBConnectionClose();
    }

    /**
     * DCR and visit ids come from the arguments, not from the list items, so every row is filed
     * under mDCRId and mChemistVisitId.
     */
    public void insertChemistAccompanist(List<DCRDoctorAccompanist> mDcrAccompanistList, int mDCRId, int mChemistVisitId, boolean isFromAccompanistScreen) {
        if (mDcrAccompanistList != null && mDcrAccompanistList.size() > 0) {

            // From the accompanist screen the list replaces the visit's rows. From anywhere else
            // it is appended, so calling twice stores duplicates.
            if (isFromAccompanistScreen) {
                // deleteDoctorAccompanist opens and closes its own connection, so it must finish
                // before the open below.
                deleteDoctorAccompanist(mDCRId, mChemistVisitId);
            }

            try {
                DBConnectionOpen();
                ContentValues values;
                values = new ContentValues();
                for (DCRDoctorAccompanist doctorAccompanist : mDcrAccompanistList) {
                    values.clear();
                    values.put("DCR_Id", mDCRId);
                    values.put("Acc_User_Name", doctorAccompanist.getAcc_User_Name());
                    values.put("Acc_Region_Code", doctorAccompanist.getAcc_Region_Code());
                    values.put("Acc_User_Type_Name", doctorAccompanist.getAcc_user_Type_Name());
                    values.put("Is_Only_For_Chemist", doctorAccompanist.getIs_Only_For_Chemist());
                    values.put("Chemist_Visit_Id", mChemistVisitId);
                    values.put("Acc_User_Code", doctorAccompanist.getAcc_User_Code());
                    values.put("Accomidate_Call", doctorAccompanist.getAccompainedCall());
                    values.put("Chemist_User_Code", doctorAccompanist.getCV_User_Code());
                    values.put("Chemist_Region_Code", doctorAccompanist.getCV_Region_Code());
                    // A failed insert returns -1 and is ignored. Any other exception ends the loop
                    // silently, and the catch leaves no trace.
                    database.insert("tran_dcr_Chemist_Accompanist", null, values);
                }
            } catch (Exception e) {
            } finally {
                DBConnectionClose();
            }
        } else {
            try {
                // A null or empty list clears the visit's accompanists whatever
                // isFromAccompanistScreen is, so passing an empty list removes all of them.
                deleteDoctorAccompanist(mDCRId, mChemistVisitId);
            } catch (Throwable e) {
            }
        }
    }

    /**
     * Is_Only_For_Chemist is always written as 0 here, and the chemist user and region come from
     * the Chemist_ fields of the DCRAccompanist. Errors are swallowed.
     */
    public void insertChemistAccompanist(DCRAccompanist mDcrAccompanist, int mDCRId, int mChemistVisitId) {

        try {

            DBConnectionOpen();
            ContentValues values;
            values = new ContentValues();
            values.clear();
            values.put("DCR_Id", mDCRId);
            values.put("Acc_User_Name", mDcrAccompanist.getAcc_User_Name());
            values.put("Acc_Region_Code", mDcrAccompanist.getAcc_Region_Code());
            values.put("Acc_User_Type_Name", mDcrAccompanist.getAcc_User_Type_Name());
            values.put("Is_Only_For_Chemist", 0);
            values.put("Chemist_Visit_Id", mChemistVisitId);
            values.put("Acc_User_Code", mDcrAccompanist.getAcc_User_Code());
            values.put("Accomidate_Call", mDcrAccompanist.getAccompainedCall());
            values.put("Chemist_User_Code", mDcrAccompanist.getChemist_User_Code());
            values.put("Chemist_Region_Code", mDcrAccompanist.getChemist_Region_Code());
            database.insert("tran_dcr_Chemist_Accompanist", null, values);

        } catch (Exception e) {
        } finally {
            DBConnectionClose();
        }
    }

    /**
     * Changes only Accomidate_Call, and only for rows matching the user code, DCR and visit. Other
     * accompanists of the visit, and the same user on other visits, keep their values. Matching no
     * row is not an error.
     */
    public void updateDCRChemistAccompanistWithDCRIDVisitID(int DCRID, int visitId, String mStrUserCode, int accompaniedCall) {
        try {
            DBConnectionOpen();
            // The ids are quoted as text. The INT affinity of DCR_Id, Chemist_Visit_Id and
            // Accomidate_Call makes SQLite compare and store them as numbers, so '5' matches 5.
            String m_strAccompaniedCall = "'" + accompaniedCall + "'";
            String m_strChemistVisitId = "'" + visitId + "'";
            String m_strDCRID = "'" + DCRID + "'";
            String query = "update tran_dcr_Chemist_Accompanist set Accomidate_Call = " + m_strAccompaniedCall + " where Acc_User_Code = ? AND DCR_Id = " + m_strDCRID + " AND Chemist_Visit_Id = " + m_strChemistVisitId;
            // The user code is bound as an argument, while the numeric values are concatenated
            // into the text.
            database.execSQL(query, new Object[]{mStrUserCode});
        } catch (Throwable e) {
            try {
                Log.d("Delete Accomp Error", e.getMessage() + "");
            } finally {
                DBConnectionClose();
            }
        }
        DBConnectionClose();
    }

    /**
     * Reports through getDoctorAccompanist. The ACC master row must match the chemist row on both
     * region (in the join) and user code (in the WHERE). DCA supplies Acc_Start_Time and
     * Acc_End_Time for the same user within the DCR.
     */
    public void getChemistDayAccompanistWithVisitId(Integer DCRId, Integer mDCRVisitId) {
        List<DCRDoctorAccompanist> dcrDoctorAccompanistList = new ArrayList<>();
        try {
            String DR = "DA.";
            StringBuilder query = new StringBuilder();
            query.append("Select ");

            query.append(DR + "DCR_Id");
            query.append(",");
            query.append(DR + "_id");
            query.append(",");
            query.append(DR + "Acc_User_Name");
            query.append(",");
            query.append(DR + "Accomidate_Call");
            query.append(",");
            query.append(DR + "Acc_Region_Code");
            query.append(",");
            query.append(DR + "Acc_User_Code");
            query.append(",");
            query.append(DR + "Chemist_Region_Code");
            query.append(",");
            query.append(DR + "Chemist_User_Code");
            query.append(",");
            query.append(DR + "Acc_User_Type_Name");
            query.append(",");
            query.append(DR + "Is_Only_For_Chemist");
            query.append(",");
            query.append("ACC." + EMPLOYEE_NAME);
            query.append(",");
            query.append("ACC." + REGION_NAME);
            query.append(",");
            query.append("DCA." + ACC_START_TIME);
            query.append(",");
            query.append("DCA." + ACC_END_TIME);
            query.append(" FROM ");
            query.append("tran_dcr_Chemist_Accompanist" + " DA ");
            query.append(" INNER JOIN ");
            query.append(TABLE_MST_ACCOMPANIST_DETAILS + " ACC ");
            query.append(" ON ");
            query.append("ACC." + REGION_CODE + " = " + "DA." + ACC_REGION_CODE);
            query.append(" INNER JOIN ");
            query.append(TABLE_DCR_ACCOMPANIST + " DCA ");
            query.append(" ON ");
            // The boxed ids are concatenated as text. A null id becomes the literal null, the
            // comparison is never true, and the result is an empty list.
            query.append("DCA." + DCR_ID + " = " + DCRId + " AND ");
            query.append("DCA." + ACC_USER_CODE + " = " + DR + "Acc_User_Code");
            query.append(" WHERE ");
            query.append("ACC." + USER_CODE + " = " + DR + "Acc_User_Code");
            query.append(" AND ");
            query.append(DR + "DCR_Id" + " = " + DCRId);
            query.append(" AND ");
            query.append(DR + "Chemist_Visit_Id" + " = " + mDCRVisitId);

            // Several DCA or ACC rows for one accompanist would otherwise repeat it. Grouping
            // keeps one row per user and region, and SQLite takes the other columns from one row
            // of the group.
            query.append(" GROUP BY " + "ACC." + USER_CODE + "," + "ACC." + REGION_CODE);

            // The connection is opened only after the query text is built, so a failure while
            // building it never opens a handle.
            DBConnectionOpen();
            Log.d("Doctor Acc Query", "" + query.toString());
            Cursor cursor = database.rawQuery(query.toString(), null);
            dcrDoctorAccompanistList = getDoctorAccompanistByVisitIdAndVisitId(cursor);
            cursor.close();
            // The callback runs while the connection is still open; it is closed after the try.
            getDoctorAccompanist.getDoctorAccompanistSuccessCB(dcrDoctorAccompanistList);
            Log.d("testing", "Get Accomp By DCR n Visit ID" + DCRId + " " + mDCRVisitId + " " + dcrDoctorAccompanistList.size());
        } catch (Throwable e) {
            try {
                getDoctorAccompanist.getDoctorAccompanistFailureCB(e.getMessage());
            } finally {
                DBConnectionClose();
            }
        }
        DBConnectionClose();
    }

    /**
     * Removes every accompanist of one visit; finding nothing to remove is not an error.
     */
    public void deleteDoctorAccompanist(int DCRId, int mChemistVisitId) {
        try {
            DBConnectionOpen();
            String DELETE_DCR_CHEMIST_ACCOMPANIST = "DELETE FROM tran_dcr_Chemist_Accompanist WHERE DCR_Id=" + DCRId + " AND Chemist_Visit_Id=" + mChemistVisitId;
            database.execSQL(DELETE_DCR_CHEMIST_ACCOMPANIST);
        } catch (Throwable e) {
            try {
                Log.d("Delete Accomp Error", e.getMessage() + "");
            } finally {
                DBConnectionClose();
            }
        }
        DBConnectionClose();
    }

    /**
     * Removes the region's rows from every visit of the DCR, not from one visit. The region code
     * is bound as an argument.
     */
    public  void deleteChemistAccompanist(int DCR_ID ,String Accompanist_Region_Code){

        try {
            DBConnectionOpen();
            String DELETE_DCR_CHEMIST_ACCOMPANIST = "DELETE FROM tran_dcr_Chemist_Accompanist WHERE DCR_Id=" + DCR_ID + " AND Acc_Region_Code= ?";
            database.execSQL(DELETE_DCR_CHEMIST_ACCOMPANIST, new Object[]{Accompanist_Region_Code});
        } catch (Throwable e) {
            try {
                Log.d("Delete Accomp Error", e.getMessage() + "");
            } finally {
                DBConnectionClose();
            }
        }
        DBConnectionClose();
    }

    /**
     * Has no catch, so an exception propagates to the caller after the finally has closed the
     * connection.
     */
    public void DeleteAllDoctorAccompanist() {
        try {
            DBConnectionOpen();
            // The null where clause deletes every row of the table.
            database.delete("tran_dcr_Chemist_Accompanist", null, null);
        } finally {
            DBConnectionClose();
        }
    }

    /**
     * The request is enqueued and this method returns at once. The outcome arrives later at
     * getChemistDayAccompanist, which must already be set.
     */
    public void getChemistAccompanistListService(DCRParameterV59 data) {
        Call<APIResponse<DCRChemistDayAccompanist>> chemistDayAccompanistCall = RetrofitAPIBuilder.getInstance()
                .create(ChemistDayService.class).getChemistDayAccompanist(data);

        chemistDayAccompanistCall.enqueue(new Callback<APIResponse<DCRChemistDayAccompanist>>() {
            @Override
            public void onResponse(Response<APIResponse<DCRChemistDayAccompanist>> response, Retrofit retrofit) {
                APIResponse<DCRChemistDayAccompanist> response1 = response.body();
                // A null body (an error status) is reported as a failure. A status of 1 is the
                // only value treated as success.
                if (response1 != null) {
                    if (response1.getStatus() == 1) {
                        // The cast requires getResult to return an ArrayList. The list goes to the
                        // callback and is not written to the database here.
                        ArrayList<DCRChemistDayAccompanist> chemistDayAccompanistList = (ArrayList<DCRChemistDayAccompanist>) response1.getResult();
                        getChemistDayAccompanist.getChemistDayAccompanistSuccessCB(chemistDayAccompanistList);
                    } else {
                        // Any status other than 1 passes the server's message through.
                        getChemistDayAccompanist.getChemistDayAccompanistFailureCB(response1.getMessage());
                    }

                } else {
                    getChemistDayAccompanist.getChemistDayAccompanistFailureCB("No records found.");
                }
            }

            @Override
            public void onFailure(Throwable t) {
                // Network or parsing failures reuse the null-body message, so callers cannot tell
                // them apart from an empty answer.
                getChemistDayAccompanist.getChemistDayAccompanistFailureCB("No records found.");
            }
        });
    }

    /**
     * All deletions run before any insert, so two items that share a DCR_Code cannot wipe each
     * other's fresh rows. Example: items with codes A, A and B delete the A rows twice and the B
     * rows once, then insert each of the three items whose code has a local DCR.
     */
    public void UpdateDCRDoctorAccompanistDataFromAPI(List<DCRChemistDayAccompanist> masterChemistAccompaniestList) {
        try {
            DBConnectionOpen();

            for (DCRChemistDayAccompanist dcr : masterChemistAccompaniestList) {
                // String.valueOf turns a null code into the text null, which matches only that
                // literal.
                database.delete("tran_dcr_Chemist_Accompanist", "DCR_Code = ?", new String[]{String.valueOf(dcr.getDCR_Code())});
            }

            int currentDCRId;

            for (DCRChemistDayAccompanist dcrDoctorAccompanist : masterChemistAccompaniestList) {

                // Runs on the connection opened above and requires it. The filter on flag 1 and
                // status 0 or 3 makes items for any other DCR return -1.
                currentDCRId = GetDCRIdForUnapproveDCRInsert(dcrDoctorAccompanist.getDCR_Code(), 1);
                ContentValues values = new ContentValues();
                // An item with no local DCR is skipped, yet its old rows were already deleted in
                // the first loop.
                if (currentDCRId > -1) {
                    values.clear();
                    values.put("DCR_Id", currentDCRId);
                    values.put("Chemist_Visit_Id", dcrDoctorAccompanist.getCV_Visit_Id());
                    values.put("Acc_Region_Code", dcrDoctorAccompanist.getAcc_Region_Code());
                    values.put("Acc_User_Name", dcrDoctorAccompanist.getAcc_User_Name());
                    values.put("Acc_User_Code", dcrDoctorAccompanist.getAcc_User_Code());
                    values.put("Acc_User_Type_Name", dcrDoctorAccompanist.getAcc_User_Type_Name());
                    values.put("Is_Only_For_Chemist", dcrDoctorAccompanist.getIs_Only_For_Chemist());
                    values.put("DCR_Code", dcrDoctorAccompanist.getDCR_Code());
                    values.put("Chemist_User_Code", dcrDoctorAccompanist.getCV_User_Code());
                    values.put("Chemist_Region_Code", dcrDoctorAccompanist.getCV_Region_Code());
                    values.put("Chemist_Visit_Code", dcrDoctorAccompanist.getCV_Visit_Id());
                    values.put("Accomidate_Call", dcrDoctorAccompanist.getIs_Accompanied_call());
                    database.insert("tran_dcr_Chemist_Accompanist", null, values);

                }

            }
        } finally {
            // There is no catch, so an exception reaches the caller after this close. Deletions
            // and inserts done before it remain, because no transaction wraps them.
            DBConnectionClose();
        }
    }

    /**
     * Returns the DCR_Id of the first matching master row, or -1 when none matches or any error
     * occurs. It must be called with database already open.
     */
    public int GetDCRIdForUnapproveDCRInsert(String dcrCode, int flagType) {
        int dcrId = -1;
        // flagType is an int and is concatenated into the text; the DCR code is bound.
        String query = "SELECT DCR_Id FROM tran_DCR_Master WHERE DCR_Code=? AND Flag = " + flagType +
                " AND DCR_Status IN(0,3)";
        try {
            // expects the connection to be opened by the caller
            Cursor cursor = database.rawQuery(query, new String[]{String.valueOf(dcrCode)});
            // The cursor is checked for rows before moveToFirst, so an empty result leaves dcrId
            // at -1.
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                dcrId = cursor.getInt(cursor.getColumnIndex("DCR_Id"));
                cursor.close();
            }
            cursor.close();
        } catch (Throwable e) {
        }
        return dcrId;
    }

    /**
     * set call back listener
     */
    public void SetInsertUpdateDeleteCB(InsertUpdateDeleteDCRDoctorAccompanistCB callback) {
        // Only one listener of each kind is held, and each setter replaces the previous one.
        this.insertUpdateDeleteDCRDoctorAccompanistCB = callback;

    }

    /**
     * set call back listener
     */
    public void setDoctorAccompanistCB(GetDoctorAccompanistCB callback) {
        this.getDoctorAccompanist = callback;

    }

    /**
     * set call back listener
     */
    public void setChemistDayAccompanistCB(GetChemistDayAccompanistCB callback) {
        this.getChemistDayAccompanist = callback;

    }
    /**
     * Returns the DCR's rows only when its master row has DCR_Status 1 or 2. Any other status, an
     * unknown DCR or an error gives an empty list.
     */
    public List<DCRDoctorAccompanist> GetDCRChemistDAYAccompanistDetails(int DCR_ID) {
        Cursor dcrEventCursor;
        List<DCRDoctorAccompanist> dvrEventsList = new ArrayList<DCRDoctorAccompanist>();
        try {

            DBConnectionOpen();
            String query = "SELECT DA.DCR_Id,DA.Chemist_Visit_Id,DA.Acc_Region_Code,DA.Acc_User_Name,DA.Acc_User_Code,DA.Acc_user_Type_Name,DA.Is_Only_For_Chemist,DA.Chemist_User_Code,DA.Chemist_Region_Code,DA.Accomidate_Call FROM tran_dcr_Chemist_Accompanist DA INNER JOIN tran_DCR_Master DM ON DA.DCR_ID = DM.DCR_ID WHERE DM.DCR_STATUS IN (1,2) AND DM.DCR_Id="
                    + DCR_ID;
            dcrEventCursor = database.rawQuery(query, null);

            // The list is assigned only after mapping completes, so an exception during mapping
            // leaves the empty list to be returned.
            dvrEventsList = getChemistAccompanist(dcrEventCursor);

            dcrEventCursor.close();

            Log.d("===>>>", "dvrEventsList--->>>" + dvrEventsList.size());
        } catch (Exception e) {
            Log.d("GetDCRAccompanist", e.getMessage());
        } finally {
            DBConnectionClose();
        }
        return dvrEventsList;
    }

    /**
     * Mapper for GetDCRChemistDAYAccompanistDetails. moveToFirst comes before the count check, so
     * an empty cursor simply yields an empty list.
     */
    private List<DCRDoctorAccompanist> getChemistAccompanist(Cursor cursor) {
        List<DCRDoctorAccompanist> chemist_accompanistList = new ArrayList<DCRDoctorAccompanist>();

        // looping through all rows and adding to list
        cursor.moveToFirst();
        Integer doctor_Accompanist_DCR_Id_Col = cursor.getColumnIndex("DCR_Id");
        int chemist_Accompanist_Visit_Id_Col = cursor.getColumnIndex("Chemist_Visit_Id");
        Integer Acc_Region_Code_Col = cursor.getColumnIndex("Acc_Region_Code");
        Integer Acc_User_Name_Col = cursor.getColumnIndex("Acc_User_Name");
        Integer Acc_User_Code_Col = cursor.getColumnIndex("Acc_User_Code");
        Integer Acc_User_Type_Name_Col = cursor.getColumnIndex("Acc_User_Type_Name");
        Integer Is_Only_For_Chemist_Col = cursor.getColumnIndex("Is_Only_For_Chemist");
        int Chemist_User_Code_Col = cursor.getColumnIndex("Chemist_User_Code");
        int Chemist_Region_Code_Col = cursor.getColumnIndex("Chemist_Region_Code");
        int Accompained_Call_Col = cursor.getColumnIndex("Accomidate_Call");


        if (cursor.getCount() > 0) {
            do {
                DCRDoctorAccompanist chemist_Accompanist = new DCRDoctorAccompanist();
                chemist_Accompanist.setDCR_Id(cursor.getInt(doctor_Accompanist_DCR_Id_Col));
                chemist_Accompanist.setAcc_User_Name(cursor.getString(Acc_User_Name_Col));
                chemist_Accompanist.setAcc_Region_Code(cursor.getString(Acc_Region_Code_Col));
                chemist_Accompanist.setAcc_user_Type_Name(cursor.getString(Acc_User_Type_Name_Col));
                chemist_Accompanist.setIs_Only_For_Chemist(cursor.getInt(Is_Only_For_Chemist_Col));
                chemist_Accompanist.setAcc_User_Code(cursor.getString(Acc_User_Code_Col));

                // chemist user and region come from the logged in user, not from the row
                chemist_Accompanist.setCV_User_Code(PreferenceUtils.getUserCode(mContext));
                chemist_Accompanist.setCV_Region_Code(PreferenceUtils.getRegionCode(mContext));
                Log.e("User*********", PreferenceUtils.getUserCode(mContext) + PreferenceUtils.getRegionCode(mContext));
                // Accomidate_Call fills both accompanied-call fields of the model.
                chemist_Accompanist.setAccompainedCall(cursor.getInt(Accompained_Call_Col));
                chemist_Accompanist.setIs_Accompained_call(cursor.getInt(Accompained_Call_Col));
                chemist_Accompanist.setCV_Visit_Id(cursor.getInt(chemist_Accompanist_Visit_Id_Col));
                // The four time fields are taken from DateHelper when the row is read, not from
                // the table. Rows read at different moments therefore carry different values.
                chemist_Accompanist.setUTC_DateTime(DateHelper.getTimeZone("UTC"));
                chemist_Accompanist.setEntered_TimeZone(DateHelper.getTimeZone("GMT"));
                chemist_Accompanist.setEntered_OffSet(DateHelper.getOffSet());
                chemist_Accompanist.setCreated_DateTime(DateHelper.getCurrentDateAndTime24Hrs());
                //Add doctorAccompanist to list
                chemist_accompanistList.add(chemist_Accompanist);
            } while (cursor.moveToNext());
        }
        return chemist_accompanistList;
    }

    /**
     * Reads the accompanist rows of the given cursor
     *
     * @param cursor result of an accompanist query
     * @return list of accompanists
     */
    public List<DCRDoctorAccompanist> getDoctorAccompanistByVisitIdAndVisitId(Cursor cursor) {
        List<DCRDoctorAccompanist> doctorAccompanistList = new ArrayList<>();
        // looping through all rows and adding to list
        cursor.moveToFirst();
        Integer chemistVisitAccompanist_Id_Col = cursor.getColumnIndex("_id");
        Integer Acc_Region_Code_Col = cursor.getColumnIndex("Acc_Region_Code");
        Integer Acc_User_Type_Name_Col = cursor.getColumnIndex("Acc_User_Type_Name");
        Integer Is_Only_For_Chemist_Col = cursor.getColumnIndex("Is_Only_For_Chemist");
        Integer EMPLOYEE_NAME_Col = cursor.getColumnIndex(EMPLOYEE_NAME);
        Integer REGION_NAME_Col = cursor.getColumnIndex(REGION_NAME);
        Integer Dcr_Id_Col = cursor.getColumnIndex("DCR_Id");
        Integer Acc_User_Code_Col = cursor.getColumnIndex("Acc_User_Code");
        Integer Acc_User_Name_Col = cursor.getColumnIndex("Acc_User_Name");
        int Acc_Start_Time_Col = cursor.getColumnIndex(ACC_START_TIME);
        int Acc_End_Time_Col = cursor.getColumnIndex(ACC_END_TIME);
        int Acc_Accomidate_Call_Col = cursor.getColumnIndex("Accomidate_Call");
        int CA_User_Code_Col = cursor.getColumnIndex("Chemist_User_Code");
        int CA_Region_Code_Col = cursor.getColumnIndex("Chemist_Region_Code");

        if (cursor.getCount() > 0) {
            do {
                DCRDoctorAccompanist doctorAccompanist = new DCRDoctorAccompanist();
                doctorAccompanist.setDCR_Id(cursor.getInt(Dcr_Id_Col));
                // The table's _id is stored as the model's DCR_Doctor_Accompanist_Id.
                doctorAccompanist.setDCR_Doctor_Accompanist_Id(cursor.getInt(chemistVisitAccompanist_Id_Col));
                doctorAccompanist.setAcc_User_Name(cursor.getString(Acc_User_Name_Col));
                doctorAccompanist.setEmployeeName(cursor.getString(EMPLOYEE_NAME_Col));
                doctorAccompanist.setAcc_Region_Code(cursor.getString(Acc_Region_Code_Col));
                doctorAccompanist.setAcc_user_Type_Name(cursor.getString(Acc_User_Type_Name_Col));
                doctorAccompanist.setIs_Only_For_Chemist(cursor.getInt(Is_Only_For_Chemist_Col));
                doctorAccompanist.setAcc_User_Code(cursor.getString(Acc_User_Code_Col));
                doctorAccompanist.setAccompanistRegionName(cursor.getString(REGION_NAME_Col));
                doctorAccompanist.setAcc_Start_Time(cursor.getString(Acc_Start_Time_Col));
                doctorAccompanist.setAcc_End_Time(cursor.getString(Acc_End_Time_Col));
                doctorAccompanist.setAccompainedCall(cursor.getInt(Acc_Accomidate_Call_Col));
                doctorAccompanist.setCV_User_Code(cursor.getString(CA_User_Code_Col));
                doctorAccompanist.setCV_Region_Code(cursor.getString(CA_Region_Code_Col));
                doctorAccompanistList.add(doctorAccompanist);

            } while (cursor.moveToNext());
        }
        return doctorAccompanistList;
    }

    /**
     * Reads fewer columns than getDoctorAccompanistByVisitIdAndVisitId: no times, visit id,
     * Accomidate_Call or chemist codes. This matches the select lists of the two
     * getInValidAccompaniedCall methods.
     */
    public List<DCRChemistDayAccompanist> getChemistAccompanistByVisitId(Cursor cursor) {
        List<DCRChemistDayAccompanist> chemistDayAccompanistList = new ArrayList<>();
        // looping through all rows and adding to list
        cursor.moveToFirst();
        Integer chemistVisitAccompanist_Id_Col = cursor.getColumnIndex("_id");
        Integer Acc_Region_Code_Col = cursor.getColumnIndex("Acc_Region_Code");
        Integer Acc_User_Type_Name_Col = cursor.getColumnIndex("Acc_User_Type_Name");
        Integer Is_Only_For_Chemist_Col = cursor.getColumnIndex("Is_Only_For_Chemist");
        Integer EMPLOYEE_NAME_Col = cursor.getColumnIndex(EMPLOYEE_NAME);
        Integer REGION_NAME_Col = cursor.getColumnIndex(REGION_NAME);
        Integer Dcr_Id_Col = cursor.getColumnIndex("DCR_Id");
        Integer Acc_User_Code_Col = cursor.getColumnIndex("Acc_User_Code");
        Integer Acc_User_Name_Col = cursor.getColumnIndex("Acc_User_Name");

        if (cursor.getCount() > 0) {
            do {
                DCRChemistDayAccompanist chemistDayAccompanist = new DCRChemistDayAccompanist();
                chemistDayAccompanist.setDCR_Id(cursor.getInt(Dcr_Id_Col));
                chemistDayAccompanist.setChemistAccompanistId(cursor.getInt(chemistVisitAccompanist_Id_Col));
                chemistDayAccompanist.setAcc_User_Name(cursor.getString(Acc_User_Name_Col));
                chemistDayAccompanist.setEmployeeName(cursor.getString(EMPLOYEE_NAME_Col));
                chemistDayAccompanist.setAcc_Region_Code(cursor.getString(Acc_Region_Code_Col));
                chemistDayAccompanist.setAcc_User_Type_Name(cursor.getString(Acc_User_Type_Name_Col));
                chemistDayAccompanist.setIs_Only_For_Chemist(cursor.getInt(Is_Only_For_Chemist_Col));
                chemistDayAccompanist.setAcc_User_Code(cursor.getString(Acc_User_Code_Col));
                chemistDayAccompanist.setAccompanistRegionName(cursor.getString(REGION_NAME_Col));
                chemistDayAccompanistList.add(chemistDayAccompanist);

            } while (cursor.moveToNext());
        }
        return chemistDayAccompanistList;
    }

    /**
     * Lists the accompanist rows of the whole DCR, across every visit, whose Accomidate_Call
     * equals IsAccompaniedCall and whose Is_Only_For_Chemist is 0. The result goes to
     * getChemistDayAccompanist.
     */
    public void getInValidAccompaniedCallForChemistDaySubmitDCR(int DCR_Id, int IsAccompaniedCall) {
        List<DCRChemistDayAccompanist> chemistDayAccompanistList = new ArrayList<>();
        StringBuilder query = new StringBuilder();
        try {
            DBConnectionOpen();
            query.append("SELECT DA.DCR_Id,DA._id,DA.Acc_User_Name,DA.Acc_Region_Code,DA.Acc_User_Code,DA.Acc_User_Type_Name,DA.Is_Only_For_Chemist,M.Employee_name,M.Region_Name ");
            // The master is joined on region only, so a row whose region matches two master users
            // appears twice. The lower-case alias m works because SQLite identifiers ignore case.
            query.append(" FROM tran_dcr_Chemist_Accompanist DA INNER JOIN mst_Accompanist_Details M on m.Region_Code=DA.Acc_Region_Code");
            query.append(" WHERE DA.DCR_Id= "+ DCR_Id);
            query.append(" AND DA.Accomidate_Call = " +  IsAccompaniedCall + " AND DA.Is_Only_For_Chemist = 0");
            Log.d("Doctor Acc Query", "" + query.toString());

            Cursor cursor = database.rawQuery(query.toString(), null);
            chemistDayAccompanistList = getChemistAccompanistByVisitId(cursor);
            cursor.close();
            getChemistDayAccompanist.getChemistDayAccompanistSuccessCB(chemistDayAccompanistList);
            Log.d("testing", "Get Accomp By DCR ID" + DCR_Id + "list size" + chemistDayAccompanistList.size());
        } catch (Throwable e) {
            try {
                getChemistDayAccompanist.getChemistDayAccompanistFailureCB(e.getMessage());
            } finally {
                DBConnectionClose();
            }
        }
        DBConnectionClose();
    }

    /**
     * Runs the same check as getInValidAccompaniedCallForChemistDaySubmitDCR narrowed to one
     * visit, with the master joined on user code instead of region.
     */
    public void getInValidAccompaniedCallForSubmitChemistDetails(int DCR_Id,int CV_Visit_Id, int IsAccompaniedCall) {
        List<DCRChemistDayAccompanist> chemistDayAccompanistList = new ArrayList<>();
        StringBuilder query = new StringBuilder();
        try {
            DBConnectionOpen();
            query.append("SELECT DA.DCR_Id,DA._id,DA.Acc_User_Name,DA.Acc_Region_Code,DA.Acc_User_Code,DA.Acc_User_Type_Name,DA.Is_Only_For_Chemist,M.Employee_name,M.Region_Name ");
            query.append(" FROM tran_dcr_Chemist_Accompanist DA");
            query.append(" INNER JOIN " + TABLE_MST_ACCOMPANIST_DETAILS + " M on m." + USER_CODE + "=DA." + ACC_USER_CODE);
            query.append(" WHERE DA." + DCR_ID + "= " + DCR_Id);
            query.append(" AND DA.Chemist_Visit_Id=" + CV_Visit_Id);
            query.append(" AND DA.Accomidate_Call = " + IsAccompaniedCall);
            query.append(" AND DA.Is_Only_For_Chemist = 0");
            Log.d("Chemist Acc Query", "" + query.toString());
            Cursor cursor = database.rawQuery(query.toString(), null);
            chemistDayAccompanistList = getChemistAccompanistByVisitId(cursor);
            cursor.close();
            getChemistDayAccompanist.getChemistDayAccompanistSuccessCB(chemistDayAccompanistList);
            Log.d("testing", "Get Accomp By DCR ID" + DCR_Id + "list size" + chemistDayAccompanistList.size());
        } catch (Throwable e) {
            try {
                getChemistDayAccompanist.getChemistDayAccompanistFailureCB(e.getMessage());
            } finally {
                DBConnectionClose();
            }
        }
        DBConnectionClose();
    }

    /**
     * Sets both flags on every row of that accompanist (region and user) within the DCR, across
     * all its visits. The quoted numbers are stored as numbers in the INT column Accomidate_Call,
     * but stay text in the TEXT column Is_Only_For_Chemist. Errors are swallowed.
     */
    public void updateAccompanistInDCRChemistDayAccompanist(DCRDoctorAccompanist mDcrDoctorAccompanistData) {
        try {
            DBConnectionOpen();
            StringBuilder query = new StringBuilder();
            query.append("update tran_dcr_Chemist_Accompanist set ");
            query.append("Is_Only_For_Chemist = " + "'" + mDcrDoctorAccompanistData.getIs_Only_For_Chemist() + "'" + "," + "Accomidate_Call = " + "'" + mDcrDoctorAccompanistData.getAccompainedCall() + "'");
            query.append(" where tran_dcr_Chemist_Accompanist.Acc_Region_Code = ?");
            query.append(" AND tran_dcr_Chemist_Accompanist.Acc_User_Code=?");
            query.append(" AND tran_dcr_Chemist_Accompanist.DCR_Id=" + "'" + mDcrDoctorAccompanistData.getDCR_Id() + "'");
            database.execSQL(query.toString(), new Object[]{mDcrDoctorAccompanistData.getAcc_Region_Code(), mDcrDoctorAccompanistData.getAcc_User_Code()});
        } catch (Exception e) {
        } finally {
            DBConnectionClose();
        }
    }

    /**
     * A reportType of 0 reads the local rows of one visit. Any other value asks the remote per-day
     * report for mUserCode and mVisitDateType and ignores DCRId and mDCRVisitId. Both paths answer
     * through getDoctorAccompanist.
     */
    public void getDCRChemistAccompanistForReport(int DCRId, int mDCRVisitId, String mUserCode, int mVisitDateType, int reportType) {

        if (reportType == 0) {
            List<DCRDoctorAccompanist> dcrDoctorAccompanistList = new ArrayList<>();
            try {
                String DR = "DA.";
                StringBuilder query = new StringBuilder();
                query.append("Select ");

                query.append(DR + "DCR_Id");
                query.append(",");
                query.append(DR + "_id");
                query.append(",");
                query.append(DR + "Acc_User_Name");
                query.append(",");
                query.append(DR + "Accomidate_Call");
                query.append(",");
                query.append(DR + "Acc_Region_Code");
                query.append(",");
                query.append(DR + "Acc_User_Code");
                query.append(",");
                query.append(DR + "Chemist_Region_Code");
                query.append(",");
                query.append(DR + "Chemist_User_Code");
                query.append(",");
                query.append(DR + "Acc_User_Type_Name");
                query.append(",");
                query.append(DR + "Is_Only_For_Chemist");
                query.append(",");
                query.append("ACC." + EMPLOYEE_NAME);
                query.append(",");
                query.append("ACC." + REGION_NAME);
                query.append(",");
                query.append("DCA." + ACC_START_TIME);
                query.append(",");
                query.append("DCA." + ACC_END_TIME);
                query.append(" FROM ");
                query.append("tran_dcr_Chemist_Accompanist" + " DA ");
                query.append(" INNER JOIN ");
                query.append(TABLE_MST_ACCOMPANIST_DETAILS + " ACC ");
                query.append(" ON ");
                query.append("ACC." + REGION_CODE + " = " + "DA." + ACC_REGION_CODE);
                query.append(" INNER JOIN ");
                query.append(TABLE_DCR_ACCOMPANIST + " DCA ");
                query.append(" ON ");
                query.append("DCA." + DCR_ID + " = " + DCRId + " AND ");
                query.append("DCA." + ACC_USER_CODE + " = " + DR + "Acc_User_Code");
                query.append(" WHERE ");
                query.append("ACC." + USER_CODE + " = " + DR + "Acc_User_Code");
                query.append(" AND ");
                query.append(DR + "DCR_Id" + " = " + DCRId);
                query.append(" AND ");
                // Uses the same joins as getChemistDayAccompanistWithVisitId but without GROUP BY,
                // so an accompanist matching several DCA or ACC rows is listed once per match.
                query.append(DR + "Chemist_Visit_Id" + " = " + mDCRVisitId);

                DBConnectionOpen();
                Log.d("Doctor Acc Query", "" + query.toString());
                Cursor cursor = database.rawQuery(query.toString(), null);
                dcrDoctorAccompanistList = getDoctorAccompanistByVisitIdAndVisitId(cursor);
                cursor.close();
                getDoctorAccompanist.getDoctorAccompanistSuccessCB(dcrDoctorAccompanistList);
                Log.d("testing", "Get Accomp By DCR n Visit ID" + DCRId + " " + mDCRVisitId + " " + dcrDoctorAccompanistList.size());
            } catch (Throwable e) {
                try {
                    getDoctorAccompanist.getDoctorAccompanistFailureCB(e.getMessage());
                } finally {
                    DBConnectionClose();
                }
            }
            DBConnectionClose();
        } else {

            // The company code comes from preferences rather than from the arguments.
            String Company_Code = PreferenceUtils.getCompanyCode(mContext);
            getChemistAccompanistUserPerDayReport(Company_Code, mUserCode, mVisitDateType);
        }
    }

    /**
     * Asynchronous. A status other than 1 and a null body both report "No records found", while a
     * transport failure passes the throwable's message.
     */
    private void getChemistAccompanistUserPerDayReport(String mCompanyCode, String mUserCode, int mVisitDateType) {
        Call<APIResponse<DCRDoctorAccompanist>> userPerDayDoctorActivity = RetrofitAPIBuilder.getInstance()
                .create(ChemistDayService.class).getUserPerDayChemistAccompanist(mCompanyCode, mUserCode, mVisitDateType);

        userPerDayDoctorActivity.enqueue(new Callback<APIResponse<DCRDoctorAccompanist>>() {
            @Override
            public void onResponse(Response<APIResponse<DCRDoctorAccompanist>> response, Retrofit retrofit) {
                APIResponse<DCRDoctorAccompanist> response1 = response.body();
                if (response1 != null) {
                    if (response1.getStatus() == 1) {
                        List<DCRDoctorAccompanist> mDcrDoctorAccompanistList = response1.getResult();
                        getDoctorAccompanist.getDoctorAccompanistSuccessCB(mDcrDoctorAccompanistList);
                    } else {
                        getDoctorAccompanist.getDoctorAccompanistFailureCB("No records found");
                    }
                } else {
                    getDoctorAccompanist.getDoctorAccompanistFailureCB("No records found");
                }
            }

            @Override
            public void onFailure(Throwable t) {
                // Concatenating with "" keeps the text non-null: a null message arrives as the
                // text null.
                getDoctorAccompanist.getDoctorAccompanistFailureCB("" + t.getMessage());
            }
        });
    }



    /**
     * Used only by insertDCRAccompanist. A failed insert still reaches the success method, with -1
     * as its argument. The failure method receives exception messages, which may be null.
     */
    public interface InsertUpdateDeleteDCRDoctorAccompanistCB {
        // Called with the insert result
        void getInsertUpdateDeleteDCRDoctorAccompanistSuccessCB(int objectInsertResult);

        // Called in case of an error while writing to the Database
        void getInsertUpdateDeleteDCRDoctorAccompanistFailureCB(String failureReason);
    }

    /**
     * Receives local or remote accompanist lists as DCRDoctorAccompanist; an empty list means no
     * rows matched.
     */
    public interface GetDoctorAccompanistCB {
        void getDoctorAccompanistSuccessCB(List<DCRDoctorAccompanist> mDcrDoctorAccompanistList);

        void getDoctorAccompanistFailureCB(String failureReason);
    }

    /**
     * Receives DCRChemistDayAccompanist lists from the remote service and from the two invalid
     * accompanied-call queries.
     */
    public interface GetChemistDayAccompanistCB {
        void getChemistDayAccompanistSuccessCB(List<DCRChemistDayAccompanist> mDcrDoctorAccompanistList);

        void getChemistDayAccompanistFailureCB(String failureReason);
    }

}
