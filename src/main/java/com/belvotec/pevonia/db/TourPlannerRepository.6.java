package com.belvotec.pevonia.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.belvotec.pevonia.API.service.TourPlannerService;
import com.belvotec.pevonia.LogTracer;
import com.belvotec.pevonia.dcr.header.sfcValidation.SFCValidtion;
import com.belvotec.pevonia.models.APIResponse;
import com.belvotec.pevonia.models.DCRTravelledPlaces;
import com.belvotec.pevonia.models.TPAccompanist;
import com.belvotec.pevonia.models.TPHeader;
import com.belvotec.pevonia.models.TPParameterV61;
import com.belvotec.pevonia.models.TPSFC;
import com.belvotec.pevonia.preference.PreferenceUtils;
import com.belvotec.pevonia.utils.DateHelper;

import java.util.ArrayList;
import java.util.List;

import retrofit.Call;
import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

public class TourPlannerRepository {
    private static final LogTracer LOG_TRACER = LogTracer.instance(TourPlannerRepository.class);


    private SQLiteDatabase database = null;
    private Context context;
    public InsertOrUpdateTPHeaderCB mInsertOrUpdateTPHeaderCB;
    public GetTPHeaderRefreshCB mGetTPHeaderRefreshCB;
    private GetTPAccompanistCB getTPAccomapnistCB;


    /**
     * Turns every row of the cursor into a TPSFC, in cursor order. A null or empty cursor gives an
     * empty list. A cursor with rows is left positioned after its last row.
     */
    private List<TPSFC> getTPSFCFromCursor(Cursor cursor) {
        List<TPSFC> tpSFCList = new ArrayList<>();
        if (cursor != null && cursor.getCount() > 0) {
            int TP_SFC_Id;
            int TP_Id;
            int From_Place;
            int To_Place;
            int Travel_Mode;
            int Distance;
            int Distance_Fare_Code;
            int SFC_Category_Mode;
            int SFC_Version;
            int TP_Entry_Id;
            int SFC_Region_Code;

            // The count check above guarantees at least one row, so the do/while reads the first
            // row before it tests moveToNext.
            cursor.moveToFirst();

            TP_SFC_Id = cursor.getColumnIndex("TP_SFC_Id");
            TP_Id = cursor.getColumnIndex("TP_Id");
            From_Place = cursor.getColumnIndex("From_Place");
            To_Place = cursor.getColumnIndex("To_Place");
            Travel_Mode = cursor.getColumnIndex("Travel_Mode");
            Distance = cursor.getColumnIndex("Distance");
            Distance_Fare_Code = cursor.getColumnIndex("Distance_Fare_Code");
            SFC_Category_Mode = cursor.getColumnIndex("SFC_Category_Mode");
            SFC_Version = cursor.getColumnIndex("SFC_Version");
            TP_Entry_Id = cursor.getColumnIndex("TP_Entry_Id");
            SFC_Region_Code = cursor.getColumnIndex("SFC_Region_Code");
            do {

                TPSFC mTPSFC = new TPSFC();
                mTPSFC.setTP_SFC_Id(cursor.getInt(TP_SFC_Id));
                mTPSFC.setTP_Id(cursor.getInt(TP_Id));
                mTPSFC.setFrom_Place(cursor.getString(From_Place));
                mTPSFC.setTo_Place(cursor.getString(To_Place));
                mTPSFC.setTravel_Mode(cursor.getString(Travel_Mode));
                mTPSFC.setDistance(cursor.getFloat(Distance));
                mTPSFC.setDistance_Fare_Code(cursor.getString(Distance_Fare_Code));
                // The SFC_Category_Mode column holds the category name. The insert and update
                // paths below write getSFC_Category_name into it.
                mTPSFC.setSFC_Category_Name(cursor.getString(SFC_Category_Mode));
                mTPSFC.setSFC_Version(cursor.getInt(SFC_Version));
                mTPSFC.setTP_Entry_Id(cursor.getInt(TP_Entry_Id));
                mTPSFC.setSFC_Region_Code(cursor.getString(SFC_Region_Code));
                tpSFCList.add(mTPSFC);
            } while (cursor.moveToNext());
        }
        return tpSFCList;
    }

    /**
     * Replaces all accompanists of one entry. Existing rows are always deleted first, so a null or
     * empty list clears them and reports 0. A non-empty list also sets the entry status to 3 and
     * reports how many inserts ran.
     */
    public void TPInsertAccompanist(List<TPAccompanist> mTPAccList, int TP_Entry_Id) {
        if (mTPAccList != null && mTPAccList.size() > 0) {
            // DeleteTPAccompanist opens and closes its own connection, so it runs before this
            // method opens one.
            DeleteTPAccompanist(TP_Entry_Id);
            try {
                DBConnectionOpen();

                long IResultCount = 0;
                ContentValues contentValues = new ContentValues();
                for (TPAccompanist mTPAcc : mTPAccList) {
                    contentValues.clear();
                    contentValues.put("ACC_REGION_CODE", mTPAcc.getAcc_Region_Code());
                    contentValues.put("ACC_USER_CODE", mTPAcc.getAcc_User_Code());
                    contentValues.put("ACC_USER_NAME", mTPAcc.getAcc_User_Name());
                    contentValues.put("ACC_USER_TYPE_NAME", mTPAcc.getAcc_User_Type_Name());
                    contentValues.put("ACC_USER_TYPE_CODE", mTPAcc.getAcc_UserTypeCode());
                    contentValues.put("IS_ONLY_FOR_DOCTOR", mTPAcc.getIs_Only_For_Doctor());
                    contentValues.put("ACC_EMPLOYEE_NAME", mTPAcc.getAcc_User_Name());
                    contentValues.put("TP_Id", mTPAcc.getTP_Id());
                    contentValues.put("TP_Entry_Id", mTPAcc.getTP_Entry_Id());
                    database.insert("tran_TP_Accompanist", null, contentValues);
                    // The count goes up whatever insert returns, so a row rejected with -1 is
                    // still counted.
                    IResultCount++;
                }
                // This runs only after every insert has run. A throw from any insert skips the
                // status change and goes to the failure callback.
                changeTheTPStatus(TP_Entry_Id, 3);
                // The long count goes through parseInt, so a value beyond the int range would
                // throw here and reach the failure callback.
                mInsertOrUpdateTPHeaderCB.InsertOrUpdateTPHeaderSuccessCB(Integer.parseInt(String.valueOf(IResultCount)));
            } catch (Throwable t) {
                mInsertOrUpdateTPHeaderCB.InsertOrUpdateTPHeaderFailureCB(t.getMessage());
            } finally {
                DBConnectionClose();
            }
        } else {
            try {
                DeleteTPAccompanist(TP_Entry_Id);
                mInsertOrUpdateTPHeaderCB.InsertOrUpdateTPHeaderSuccessCB(Integer.parseInt(String.valueOf(0)));
            } catch (Throwable t) {
                mInsertOrUpdateTPHeaderCB.InsertOrUpdateTPHeaderFailureCB(t.getMessage());
            }

        }
    }

    /**
     * Errors are swallowed, so callers carry on as though the rows were removed.
     */
    private void DeleteTPAccompanist(int TP_Entry_Id) {
        String query = "DELETE FROM tran_TP_Accompanist WHERE TP_Entry_Id=" + TP_Entry_Id;
        try {

            DBConnectionOpen();
            database.execSQL(query);
        } catch (Throwable t) {
        } finally {
            DBConnectionClose();
        }
    }

    /**
     * A TP_SFC_Id of -1 means a new place. It is inserted, and the new row id is reported (-1 if
     * the insert is rejected). Any other id updates that row, reports the number of rows changed,
     * and sets the entry status to 3. The insert path leaves the status alone.
     */
    public void TPInsertTravelledPlaces(TPSFC mTPSFC, boolean isLastPlaceUpdate, String prevToPlace) {
        try {
            DBConnectionOpen();
            int TP_SFC_Id = mTPSFC.getTP_SFC_Id();
            int TP_Entry_Id = mTPSFC.getTP_Entry_Id();
            if (TP_SFC_Id == -1) {
                ContentValues contentValues = new ContentValues();
                contentValues.put("From_Place", mTPSFC.getFrom_Place());
                contentValues.put("To_Place", mTPSFC.getTo_Place());
                contentValues.put("Travel_Mode", mTPSFC.getTravel_Mode());
                contentValues.put("SFC_Category_Mode", mTPSFC.getSFC_Category_name());
                contentValues.put("Distance", (double) mTPSFC.getDistance());
                contentValues.put("Distance_Fare_Code", mTPSFC.getDistance_fare_Code());
                contentValues.put("SFC_Version", mTPSFC.getSFC_Version());
                contentValues.put("TP_Id", mTPSFC.getTP_Id());
                contentValues.put("TP_Entry_Id", TP_Entry_Id);
                // SFC_Region_Code is written only on insert. An update keeps the stored region
                // code.
                contentValues.put("SFC_Region_Code", mTPSFC.getSFC_Region_Code());
                long tp_sfc_id = database.insert("tran_TP_SFC", null, contentValues);
                mInsertOrUpdateTPHeaderCB.InsertOrUpdateTPHeaderSuccessCB(Integer.parseInt(String.valueOf(tp_sfc_id)));
            } else {
                ContentValues contentValues = new ContentValues();
                contentValues.put("From_Place", mTPSFC.getFrom_Place());
                contentValues.put("To_Place", mTPSFC.getTo_Place());
                contentValues.put("Travel_Mode", mTPSFC.getTravel_Mode());
                contentValues.put("SFC_Category_Mode", mTPSFC.getSFC_Category_name());
                contentValues.put("Distance", (double) mTPSFC.getDistance());
                contentValues.put("Distance_Fare_Code", mTPSFC.getDistance_fare_Code());
                contentValues.put("SFC_Version", mTPSFC.getSFC_Version());
                contentValues.put("TP_Id", mTPSFC.getTP_Id());
                contentValues.put("TP_Entry_Id", TP_Entry_Id);
                // Matches on TP_SFC_Id alone and reports 0 when no row has that id.
                long retValue = database.update("tran_TP_SFC", contentValues, "TP_SFC_Id=" + TP_SFC_Id, null);
                // When the last place's destination changed, the places after it no longer connect
                if (isLastPlaceUpdate && !TextUtils.equals(prevToPlace, mTPSFC.getTo_Place())) {
                    // This relies on later places of an entry having larger TP_SFC_Ids. Example:
                    // an entry has places 5, 6 and 7, and place 6 is saved as the last one with a
                    // new To_Place. Place 7 is deleted; 5 and 6 stay.
                    String query = "DELETE FROM tran_TP_SFC WHERE TP_Entry_Id=" + mTPSFC.getTP_Entry_Id() + " AND TP_SFC_Id>" + TP_SFC_Id;
                    database.execSQL(query);
                }
                changeTheTPStatus(TP_Entry_Id, 3);
                mInsertOrUpdateTPHeaderCB.InsertOrUpdateTPHeaderSuccessCB(Integer.parseInt(String.valueOf(retValue)));

            }
        } catch (Throwable t) {
            mInsertOrUpdateTPHeaderCB.InsertOrUpdateTPHeaderFailureCB(t.getMessage());
        } finally {
            if (database.isOpen()) {
                DBConnectionClose();
            }
        }
    }

    /**
     * Removes every place of the entry. It reports 1 on success however many rows were deleted,
     * including none. It opens a connection only when none is open.
     */
    public void deleteTPSFCBasedOnTPEntryId(int TP_Entry_Id) {
        String query = "DELETE FROM tran_TP_SFC WHERE TP_Entry_Id = " + TP_Entry_Id;
        try {
            if (!database.isOpen()) DBConnectionOpen();
            database.execSQL(query);
            mInsertOrUpdateTPHeaderCB.InsertOrUpdateTPHeaderSuccessCB(1);
        } catch (Exception ex) {
            mInsertOrUpdateTPHeaderCB.InsertOrUpdateTPHeaderFailureCB(ex.getMessage());
            Log.d("Error", "Delete Travelled Place" + ex.getMessage());
        } finally {
            if (database.isOpen()) {
                DBConnectionClose();
            }
        }
    }

    /**
     * Reports 1 on success even when no row has the given id.
     */
    public void deleteTPTravelPlace(int TP_SFC_Id) {
        String query = "DELETE FROM tran_TP_SFC WHERE TP_SFC_Id=" + TP_SFC_Id;
        try {

            DBConnectionOpen();
            database.execSQL(query);
            mInsertOrUpdateTPHeaderCB.InsertOrUpdateTPHeaderSuccessCB(1);
        } catch (Throwable t) {
            mInsertOrUpdateTPHeaderCB.InsertOrUpdateTPHeaderFailureCB(t.getMessage());
        } finally {
            DBConnectionClose();
        }
    }

    /**
     * Reads the header saved as JSON by setCurrentTPObj. Gson returns null for a null JSON string,
     * so nothing saved gives null.
     */
    public TPHeader getCurrentTPObj(Context context) {
        TPHeader mTpHeader;
        Gson gson = new Gson();
        String json = PreferenceUtils.getTpObj(context);
        mTpHeader = gson.fromJson(json, TPHeader.class);
        return mTpHeader;
    }

    /**
     * Overwrites whatever header was stored before.
     */
    public void setCurrentTPObj(Context context, TPHeader tp_obj) {

        Gson gson = new Gson();
        String json = gson.toJson(tp_obj);

        PreferenceUtils.setTpObj(context, json);
    }


    /**
     * Same delete as deleteTPSFCBasedOnTPEntryId, but it always opens a connection.
     */
    public void DeleteTPSFCBasedOnTPId(int TP_Entry_Id) {
        String query = "DELETE FROM tran_TP_SFC WHERE TP_Entry_Id=" + TP_Entry_Id;
        try {
            DBConnectionOpen();
            database.execSQL(query);
            mInsertOrUpdateTPHeaderCB.InsertOrUpdateTPHeaderSuccessCB(1);
        } catch (Throwable t) {
            mInsertOrUpdateTPHeaderCB.InsertOrUpdateTPHeaderFailureCB(t.getMessage());
        } finally {
            DBConnectionClose();
        }
    }

    /**
     * Copies a campaign plan's travelled places into this tour plan's places. The work happens in
     * the callback once the campaign places arrive. A failure is only logged, and no caller
     * callback is told. TP_Id is used both as the DCR id on each place and as TP_Entry_Id on the
     * rows.
     */
    public void GetCPSFCAndInsertSFC(final int TP_Id, int CP_Id) {
        CampaignPlannerRepository mCampPlannerRepo = new CampaignPlannerRepository(context);
        mCampPlannerRepo.SetGetCPTravelledPlacesCB(new CampaignPlannerRepository.GetCPTravelledPlacesCB() {
            @Override
            public void getCPTravelledPlacesSuccessCB(List<DCRTravelledPlaces> travelledPlaces) {
                List<DCRTravelledPlaces> mDCRTravelledPlaces = new ArrayList<DCRTravelledPlaces>();
                for (DCRTravelledPlaces tp : travelledPlaces) {
                    // This must happen before parseToTPSFC, which copies getDCR_Id into TP_Id.
                    tp.setDCR_Id(TP_Id);
                    tp.setFlag(1);
                }
                List<TPSFC> SfcLst = parseToTPSFC(travelledPlaces, TP_Id);
                insertTPSFCBasedOnTPEntryId(SfcLst);
            }

            @Override
            public void getCPTravelledPlacesFailureCB(String errorMesage) {
                Log.d("Error", "CP travel place save error" + errorMesage);
            }
        });
        mCampPlannerRepo.GetCampPlannerSFCBasedOnCPId(CP_Id);
    }

    private boolean ifCircularRouteApplicable() {
        List<DCRTravelledPlaces> mDCRLst = new ArrayList<>();
        SFCValidtion mSFCValidation = new SFCValidtion(mDCRLst, context, PreferenceUtils.getDCRId(context));
        return mSFCValidation.checkIfCircularRouteApplicable();
    }

    private List<DCRTravelledPlaces> generateCircularRoute(DCRTravelledPlaces mDCRTravelledPlaces, int DCR_Id) {
        List<DCRTravelledPlaces> mDCRLst = new ArrayList<DCRTravelledPlaces>();
        mDCRLst.add(mDCRTravelledPlaces);
        SFCValidtion mSFCValidation = new SFCValidtion(mDCRLst, context, DCR_Id);
        return mSFCValidation.GenerateAutomaticCircleRoute(mDCRLst);
    }


    /**
     * TP_Id on each result comes from the place's DCR_Id. TP_Entry_Id comes from the argument and
     * is the same for every place.
     */
    private List<TPSFC> parseToTPSFC(List<DCRTravelledPlaces> mDcr, int TP_Entry_Id) {
        List<TPSFC> mTpSfcLst = new ArrayList<TPSFC>();
        for (DCRTravelledPlaces dcrTP : mDcr) {
            TPSFC mTpSfc = new TPSFC();
            mTpSfc.setDistance(dcrTP.getDistance());
            mTpSfc.setDistance_Fare_Code(dcrTP.getDistance_Fare_Code());
            mTpSfc.setFrom_Place(dcrTP.getFrom_Place());
            mTpSfc.setRoute_Way(dcrTP.getRoute_Way());
            mTpSfc.setSFC_Category_Name(dcrTP.getSFC_Category_Name());
            mTpSfc.setTravel_Mode(dcrTP.getTravel_Mode());
            mTpSfc.setSFC_Code(dcrTP.getSFC_Category_Code());
            mTpSfc.setSFC_Region_Code(dcrTP.getSFC_Region_Code());
            mTpSfc.setTo_Place(dcrTP.getTo_Place());
            mTpSfc.setSFC_Version(dcrTP.getSFC_Version());
            mTpSfc.setTP_Id(dcrTP.getDCR_Id());
            mTpSfc.setTP_Entry_Id(TP_Entry_Id);
            mTpSfcLst.add(mTpSfc);
        }
        return mTpSfcLst;
    }

    public interface GetTPHeaderRefreshCB {
        void GetTPHeaderRefreshSuccessCB(List<TPHeader> tpHeaders);

        void GetTPHeaderRefreshFailureCB(String errorMessage);
    }

    public void SetTPHeaderRefreshCB(GetTPHeaderRefreshCB TpHeaderCB) {
        mGetTPHeaderRefreshCB = TpHeaderCB;
    }

    /**
     * A null body, a status other than 1 and a network failure all give the same failure message.
     * mGetTPHeaderRefreshCB must be set through SetTPHeaderRefreshCB before the call finishes.
     */
    public void GetNewTPHeaderDetailsV61(TPParameterV61 parameter) {
        TourPlannerService mTPservice = RetrofitAPIBuilder.getInstance().create(TourPlannerService.class);
        Call<APIResponse<TPHeader>> call = mTPservice.getTPHeaderDetailsV61(parameter);
        call.enqueue(new Callback<APIResponse<TPHeader>>() {
            @Override
            public void onResponse(Response<APIResponse<TPHeader>> response, Retrofit retrofit) {
                APIResponse<TPHeader> apiResponse = response.body();
                if (apiResponse != null && apiResponse.getStatus() == 1) {
                    List<TPHeader> mTPHeaderList = apiResponse.getResult();
                    mGetTPHeaderRefreshCB.GetTPHeaderRefreshSuccessCB(mTPHeaderList);
                } else {
                    mGetTPHeaderRefreshCB.GetTPHeaderRefreshFailureCB("Download PR Failed.Try again");
                }
            }

            @Override
            public void onFailure(Throwable t) {
                mGetTPHeaderRefreshCB.GetTPHeaderRefreshFailureCB("Download PR Failed.Try again");
            }
        });
    }

    /**
     * For each downloaded header, a local header with the same TP_Date is removed along with its
     * places, accompanists and doctors. Then the downloaded header is inserted fresh. Example: the
     * local entry 12 has the same date as a downloaded header. Entry 12 is deleted and the
     * download gets a new entry id. Only headers given a positive new id are returned.
     */
    public List<TPHeader> insertRefreshedTPHeaders(List<TPHeader> refreshTPList) {
        List<TPHeader> refreshInsertedHeaders = new ArrayList();
        for (TPHeader mTPHeader : refreshTPList) {
            int DCR_Entry_Id;
            TPHeader checkDCRHeader = checkTPHeaderBasedOnTPDate(mTPHeader.getTP_Date());
            // Only a positive entry id counts as an existing local row for that date.
            if (checkDCRHeader.getTP_Entry_Id() > 0) {
                DCR_Entry_Id = checkDCRHeader.getTP_Entry_Id();
                deleteTPHeaderBasedOnTPEntryId(checkDCRHeader.getTP_Entry_Id());
                deleteTPSFCByTpEntryId(checkDCRHeader.getTP_Entry_Id());
                deleteTPAccompanistByTPEntry(DCR_Entry_Id);
                deleteTPDoctorDetailsByTPEntryId(checkDCRHeader.getTP_Entry_Id());
            }
            TPHeader insertedTP = insertRefreshedTpHeaderDetails(mTPHeader);
            // A rejected insert stores -1, so that header is left out of the result.
            if (insertedTP.getTP_Entry_Id() > 0) {
                refreshInsertedHeaders.add(insertedTP);
            }
        }
        return refreshInsertedHeaders;
    }

    /**
     * Matches the exact TP_Date string and uses the first matching row. Only TP_Entry_Id and TP_Id
     * are filled in. With no match, the returned header keeps its fresh values.
     */
    public TPHeader checkTPHeaderBasedOnTPDate(String TP_Date) {
        DBConnectionOpen();
        TPHeader mTpHeader = new TPHeader();
        String query = "SELECT TP_Entry_Id,TP_Id FROM tran_TP_Header WHERE TP_Date=?";
        try {
            Cursor cursor = database.rawQuery(query, new String[]{String.valueOf(TP_Date)});
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                mTpHeader.setTP_Entry_Id(cursor.getInt(cursor.getColumnIndex("TP_Entry_Id")));
                mTpHeader.setTP_Id(cursor.getInt(cursor.getColumnIndex("TP_Id")));
            }
            cursor.close();
        } catch (Exception ex) {
            LOG_TRACER.e(ex);
        } finally {
            DBConnectionClose();
        }
        return mTpHeader;
    }

    /**
     * Deletes the month's headers that have a server TP_Id (greater than 0), together with their
     * places, accompanists and doctors. Rows with TP_Id 0 or below are kept. SQLite's DATE() gives
     * NULL for a TP_Date it cannot parse, so such rows never fall in the range.
     */
    public void deleteAllOnlineTPDataForSeletedMonth(String newMonth) {
        DBConnectionOpen();

        // The ids are collected first and deleted only after the cursor is closed, so rows are not
        // removed while the cursor is being read.
        List<Integer> TP_ID_lst = new ArrayList<Integer>();


        try {
            String query = "SELECT TP_Entry_Id FROM tran_TP_Header WHERE DATE(TP_Date)>='" + DateHelper.getStartOrLastDate(newMonth, false) + "' AND DATE(TP_Date)<='" + DateHelper.getStartOrLastDate(newMonth, true) + "' AND TP_Id > 0;";

            Cursor cursor = database.rawQuery(query, null);
            if (cursor != null && cursor.getCount() > 0) {
                int TP_Entry_Id;
                cursor.moveToFirst();
                do {
                    TP_Entry_Id = cursor.getInt(cursor.getColumnIndex("TP_Entry_Id"));
                    TP_ID_lst.add(TP_Entry_Id);
                }
                while (cursor.moveToNext());
            }
            cursor.close();
            if (TP_ID_lst.size() > 0) {
                for (int TP_Entry_Id : TP_ID_lst) {
                    deleteTPHeaderBasedOnTPEntryId(TP_Entry_Id);
                    deleteTPHeaderBasedOnTPEntryId(TP_Entry_Id);
                    deleteTPSFCByTpEntryId(TP_Entry_Id);
                    deleteTPAccompanistByTPEntry(TP_Entry_Id);
                    deleteTPDoctorDetailsByTPEntryId(TP_Entry_Id);
                }
            }
        } catch (Exception ex) {
            LOG_TRACER.e(ex);
        } finally {
            DBConnectionClose();
        }
    }

    /**
     * Removes the header and all child rows of one entry, including samples. No transaction is
     * used and errors are swallowed, so a failure partway keeps the deletes that already ran.
     */
    public void deleteAllTPDataForSeletedDateByTP_Id(int TP_Entry_Id) {
        try {
            DBConnectionOpen();
            database.delete("tran_TP_Header", "TP_Entry_Id=?", new String[]{String.valueOf(TP_Entry_Id)});
            database.delete("tran_TP_Accompanist", "TP_Entry_Id=?", new String[]{String.valueOf(TP_Entry_Id)});
            database.delete("tran_TP_SFC", "TP_Entry_Id=?", new String[]{String.valueOf(TP_Entry_Id)});
            database.delete("tran_TP_Doctors", "TP_Entry_Id=?", new String[]{String.valueOf(TP_Entry_Id)});
            database.delete("tran_TP_Samples", "TP_Entry_Id=?", new String[]{String.valueOf(TP_Entry_Id)});
        } catch (Exception ex) {

        } finally {
            if (database.isOpen()) {
                DBConnectionClose();
            }
        }
    }

    /**
     * Writes the new row id back into the passed object and returns that same object. The id is -1
     * if the insert is rejected, and unchanged if it throws. getWork_Area goes to the Work_Place
     * column and getTP_Status to Status.
     */
    public TPHeader insertRefreshedTpHeaderDetails(TPHeader mTpHe) {
        try {
            DBConnectionOpen();
            ContentValues contentValues = new ContentValues();
            contentValues.put("TP_Date", mTpHe.getTP_Date());
            contentValues.put("CP_Id", mTpHe.getCP_Id());
            contentValues.put("CP_Code", mTpHe.getCP_Code());
            contentValues.put("Category_Code", mTpHe.getCategory_Code());
            contentValues.put("Status", mTpHe.getTP_Status());
            contentValues.put("CATEGORY_NAME", mTpHe.getCategory_Name());
            contentValues.put("Activity", mTpHe.getActivity());
            contentValues.put("Activity_Code", mTpHe.getActivity_Code());
            contentValues.put("TP_Day", mTpHe.getTP_Day());
            contentValues.put("TP_Id", mTpHe.getTP_Id());
            contentValues.put("Work_Place", mTpHe.getWork_Area());
            contentValues.put("Meeting_Place", mTpHe.getMeeting_Place());
            contentValues.put("Meeting_Time", mTpHe.getMeeting_Time());
            contentValues.put("CP_Name", mTpHe.getCP_Name());
            contentValues.put("Is_Weekend", mTpHe.getIs_Weekend());
            contentValues.put("Is_Holiday", mTpHe.getIs_Holiday());
            contentValues.put("Remarks", mTpHe.getRemarks());

            long TP_Entry_Id = database.insert("tran_TP_Header", null, contentValues);
            mTpHe.setTP_Entry_Id((int) TP_Entry_Id);
        } catch (Throwable t) {
            LOG_TRACER.e(t.toString());
        } finally {
            DBConnectionClose();
        }
        return mTpHe;
    }

    public void GetRefreshedTPAccompanistDetails(TPParameterV61 parameter) {
        TourPlannerService mTpService = RetrofitAPIBuilder.getInstance().create(TourPlannerService.class);
        Call<APIResponse<TPAccompanist>> call = mTpService.getTPAccompanistDetails(parameter);
        call.enqueue(new Callback<APIResponse<TPAccompanist>>() {
            @Override
            public void onResponse(Response<APIResponse<TPAccompanist>> response, Retrofit retrofit) {
                APIResponse<TPAccompanist> apiResponse = response.body();
                if (apiResponse != null && apiResponse.getStatus() == 1) {
                    List<TPAccompanist> mTPAcc = apiResponse.getResult();
                    getTPAccomapnistCB.GetTPAccompanistSuccessCB(mTPAcc);
                } else {
                    // Uses the server's message when a body arrived, otherwise the HTTP response
                    // message.
                    getTPAccomapnistCB.GetTPAccompanistFailureCB(apiResponse != null ? apiResponse.getMessage() : response.message());
                }
            }

            @Override
            public void onFailure(Throwable t) {
                LOG_TRACER.e(t.toString());
                getTPAccomapnistCB.GetTPAccompanistFailureCB(t.toString());
            }
        });
    }
}
