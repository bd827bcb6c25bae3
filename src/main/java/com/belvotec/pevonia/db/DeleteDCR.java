/*
 * Deletes the rows tied to one DCR_Id, or to one DCR_Id and Visit_Id pair, across many SQLite
 * tables. Sample stock is added back through DCRSampleProductsRepository before the rows that
 * recorded it are removed. DeleteDCRDetailsBasedOnDCRId and
 * DeleteDoctorVisitDetailsBasedOnDCRIdAndVisitId run fixed sequences of single-table deletes, and
 * several deletes call the next step from their finally block, forming a chain that ends at the
 * chemist follow-up table. Every delete opens the shared database field, runs its statements and
 * closes it again, so each step commits on its own with no transaction spanning the sequence.
 */
package com.belvotec.pevonia.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.belvotec.pevonia.models.DCRSampleProducts;
import com.belvotec.pevonia.preference.PreferenceUtils;

import java.util.List;

    public class DeleteDCR {

    private Context context;
    /**
     * Used only by DeleteDCRProductDetailsBasedOnDCRIdAndVisitId, to read a visit's samples and
     * restore their batch stock. Every other method builds its own local repository of the same
     * name, which shadows this field.
     */
    DCRSampleProductsRepository dcrSampleProductsRepository;
    private DatabaseHandler dbHandler =null;
    /**
     * Null until the first DBConnectionOpen, and reassigned by each later open. Each delete closes
     * it in its finally block, so no handle is kept between steps.
     */
    private SQLiteDatabase database = null;
    /**
     * Read from PreferenceUtils once, when the object is built. A role changed later in
     * preferences is not seen by this instance.
     */
    private int USER_ROLE = 0;
    /**
     * Written only by the success callback in GetDCRSampleProductsBasedOnDCRId and read by
     * DeleteDCRProductDetailsBasedOnDCRId. If a later fetch fails, it keeps the list from the
     * previous fetch.
     */
    private List<DCRSampleProducts> dcrSampleProductsList;

    /**
     * Builds the helper and the repository but opens no database. The database field stays null
     * until a delete calls DBConnectionOpen.
     */
    public DeleteDCR(Context context){
        this.context=context;
        dbHandler =new DatabaseHandler(context);
        USER_ROLE= PreferenceUtils.getRole(context);
        dcrSampleProductsRepository = new DCRSampleProductsRepository(context);

    }


    public void DBConnectionOpen()
    {
        // SQLiteOpenHelper reopens a handle that an earlier DBConnectionClose closed, so every
        // step can call this again safely.
        database = dbHandler.getWritableDatabase();
    }
    /**
     * Dereferences database without a null check, so it must run after at least one
     * DBConnectionOpen. The isOpen guard makes a second close in a row do nothing.
     */
    public void DBConnectionClose()
    {
        if(database.isOpen())
            database.close();
    }

    /**
     * Removes a whole DCR. The master row goes first, then child tables one by one, each
     * committing separately. Steps that restore stock read their rows before deleting them.
     * DeleteDCRAttendanceDoctorBasedOnDCRId, DeleteDCRAttendanceDoctorSampleBasedOnDCRId (through
     * its Field_Attendance batch step) and DeleteDCRChemistVisitBasedOnDCRId each end by calling
     * DeleteDCRChemistAccompanistBasedOnDCRId, so the chemist chain runs three times for one
     * DCR_Id. An exception escaping a step that has no catch skips every later call here, and the
     * rows already removed stay removed.
     */
    public void DeleteDCRDetailsBasedOnDCRId(int DCR_Id)
    {
        DeleteDCRHeaderBasedOnDCRId(DCR_Id);
        DeleteDCRAccompanistBasedOnDCRId(DCR_Id);
        DeleteDCRTravelledPlacesBasedOnDCRId(DCR_Id);
        DeleteDoctorVisitDetails(DCR_Id);
        DeleteDCROrdersDCRId(DCR_Id);
        DeleteDCRStockiestBasedOnDCRId(DCR_Id);
        DeleteDCRExpenseBasedOnDCRId(DCR_Id);
        DeleteDCRAttendanceBasedOnDCRId(DCR_Id);
        DeleteDCRAttendanceDoctorBasedOnDCRId(DCR_Id);
        DeleteDCRAttendanceDoctorSampleBasedOnDCRId(DCR_Id);
        DeleteDCRAttendanceCallActivityOnDcrId(DCR_Id);
        DeleteDCRAttendanceMCActivityOnDcrId(DCR_Id);
        DeleteDoctorVisitTrackerDetails(DCR_Id);
        DeleteDCRChemistVisitBasedOnDCRId(DCR_Id);


        DeleteDCRAttendanceMCMEProduct(DCR_Id);
    }

    private void DeleteDCRAttendanceMCActivityOnDcrId(int dcr_Id) {


        // The int is concatenated as plain text: DCR_Id 42 gives "DELETE FROM
        // tran_DCR_Attendance_MC_Activity WHERE DCR_Id=42", and -5 gives "DCR_Id=-5".
        String sql = "DELETE FROM tran_DCR_Attendance_MC_Activity WHERE DCR_Id="+dcr_Id;
        try
        {
            DBConnectionOpen();
            database.execSQL(sql);
        }
        finally
        {
            DBConnectionClose();
        }
    }

    private void DeleteDCRAttendanceMCMEProduct(int dcr_Id) {


        String sql = "DELETE FROM tran_DCR_Attendance_CME_Product WHERE DCR_Id="+dcr_Id;
        try
        {
            DBConnectionOpen();
            database.execSQL(sql);
        }
        finally
        {
            DBConnectionClose();
        }
    }

    private void DeleteDCRAttendanceCallActivityOnDcrId(int dcr_Id)
    {
        String sql = "DELETE FROM tran_DCR_Attendance_Call_Activity WHERE DCR_Id="+dcr_Id;
        try
        {
            DBConnectionOpen();
            database.execSQL(sql);
        }
        finally
        {
            DBConnectionClose();
        }
    }

    /**
     * Restores attendance sample stock and then deletes the sample rows. The finally block carries
     * on to the Field_Attendance batch step even if this delete threw.
     */
    private void DeleteDCRAttendanceDoctorSampleBasedOnDCRId(int DCR_Id) {


        DCRAttendanceDoctorVisitRepository dcrAttendanceDoctorVisitRepository = new DCRAttendanceDoctorVisitRepository(context);
        // The quantities are read before the DELETE below, because once the rows are gone nothing
        // is left to add back. Unlike the batch steps, this list is passed on without a null or
        // empty check.
        List<DCRSampleProducts> dcrSampleProductsList = dcrAttendanceDoctorVisitRepository.getDCRAttendanceDoctorSampleBasedOn(DCR_Id);
        DCRSampleProductsRepository dcrSampleProductsRepository = new DCRSampleProductsRepository(context);
        // "+" tells the repository to add these quantities back to current stock.
        dcrSampleProductsRepository.UpdateCurrentStockInSamples("+", dcrSampleProductsList);


        String sql = "DELETE FROM tran_DCR_Attendance_Doctor_Sample WHERE DCR_Id="+DCR_Id;
        try
        {
            DBConnectionOpen();
            database.execSQL(sql);
        }
        finally
        {


            DBConnectionClose();
            // Running in finally means the batch cleanup and the chemist chain behind it still
            // happen when the sample delete fails. The original exception then propagates, unless
            // a later step throws its own.
            DeleteDCRAttendanceDoctorSampleBatchBasedOnDCRId(DCR_Id);
        }
    }

    /**
     * tran_DCR_Sample_Batch_Details holds batch rows for several kinds of entry, told apart by
     * Entity_Type. This step restores and deletes only the Field_Attendance rows.
     */
    private void DeleteDCRAttendanceDoctorSampleBatchBasedOnDCRId(int DCR_Id)
    {
        String fieldAttendance = "Field_Attendance";
        DCRSampleProductsRepository dcrSampleProductsRepository = new DCRSampleProductsRepository(context);
        List<DCRSampleProducts> dcrSampleProductsList = dcrSampleProductsRepository.getDCRBatchDetailsWith(DCR_Id,fieldAttendance);
        // A null or empty list skips the stock update, but the DELETE still runs.
        if(dcrSampleProductsList !=null && dcrSampleProductsList.size()>0)
        {
            dcrSampleProductsRepository.UpdateCurrentStockInSamplesBatch("+",dcrSampleProductsList);
        }

        // For DCR_Id 42 this builds "DELETE FROM tran_DCR_Sample_Batch_Details WHERE DCR_Id=42 And
        // Entity_Type='Field_Attendance'", leaving Field_Chemist and Field_Customer rows for their
        // own steps.
        String sql = "DELETE FROM tran_DCR_Sample_Batch_Details WHERE DCR_Id="+DCR_Id + " And Entity_Type='"+fieldAttendance+"'";
        try
        {
            DBConnectionOpen();
            database.execSQL(sql);
        }
        finally
        {
            DBConnectionClose();
            DeleteDCRChemistAccompanistBasedOnDCRId(DCR_Id);
        }
    }

    /**
     * Besides removing attendance doctor visits, this is one of the entry points into the chemist
     * chain, which runs from the finally block whether or not the delete succeeded.
     */
    private void DeleteDCRAttendanceDoctorBasedOnDCRId(int DCR_Id) {


        String sql = "DELETE FROM tran_DCR_Attendance_Doctor_visit WHERE DCR_Id="+DCR_Id;
        try
        {
            DBConnectionOpen();
            database.execSQL(sql);
        }
        finally
        {
            DBConnectionClose();
            DeleteDCRChemistAccompanistBasedOnDCRId(DCR_Id);
        }
    }

    /**
     * Public entry point that clears the chemist day visits and then runs the whole chemist chain
     * for the same DCR_Id.
     */
    public void DeleteDCRChemistVisitBasedOnDCRId(int DCR_Id)
    {

            String sql = "DELETE FROM tran_dcr_Chemist_Day_visit WHERE DCR_Id="+DCR_Id;
            try
            {
                DBConnectionOpen();
                database.execSQL(sql);
            }
            finally
            {
                DBConnectionClose();
                DeleteDCRChemistAccompanistBasedOnDCRId(DCR_Id);
            }
    }

    /**
     * Head of the chemist chain: accompanists, then stock restore in updateProductQuantity, then
     * Field_Chemist batches, sample promotions, detailed products, RCPA own, RCPA competitor and
     * follow-ups. The stock restore runs before deleteChemistSamples clears
     * tran_dcr_Chemist_Sample_Promotion.
     */
    public void DeleteDCRChemistAccompanistBasedOnDCRId(int DCR_Id)
    {

        String sql = "DELETE FROM tran_dcr_Chemist_Accompanist WHERE DCR_Id="+DCR_Id;
        try
        {
            DBConnectionOpen();
            database.execSQL(sql);
        }
        finally
        {
            DBConnectionClose();
            updateProductQuantity(DCR_Id);
            DeleteDCRChemistProductBatchDetailsBasedOnDCRId(DCR_Id);
        }
    }

    /**
     * Adds chemist sample quantities back to stock with "+". It also refreshes
     * dcrSampleProductsList as a side effect of GetDCRSampleProductsBasedOnDCRId.
     */
    private void updateProductQuantity(int dcrId)
    {
        // Any exception is swallowed, so a failed stock update never stops the deletes that follow
        // in the chain.
        try
        {
            GetDCRSampleProductsBasedOnDCRId(dcrId);

            DCRChemistDaySamplePromotionRepository repository=
                    new DCRChemistDaySamplePromotionRepository(context);

            List<DCRSampleProducts> list=
                    repository.GetDCRSampleProductsBasedOnDCRIdAndVisitIdForQtyUpdate(dcrId);

            // A null or empty list means nothing to restore, so the repository is not called.
            if(list!=null&&list.size()>0)
            {
                DCRSampleProductsRepository productsRepository=
                        new DCRSampleProductsRepository(context);

                productsRepository.UpdateCurrentStockInSamples("+",list);
            }

        }catch(Exception ex)
        {

        }

    }

    /**
     * Same pattern as the attendance batch step, limited to Entity_Type 'Field_Chemist': restore
     * the batch stock, delete those rows, then continue the chain with deleteChemistSamples.
     */
    public void DeleteDCRChemistProductBatchDetailsBasedOnDCRId(int DCR_Id)
    {
        String fieldChemist = "Field_Chemist";
        DCRSampleProductsRepository dcrSampleProductsRepository = new DCRSampleProductsRepository(context);
        List<DCRSampleProducts> dcrSampleProductsList = dcrSampleProductsRepository.getDCRBatchDetailsWith(DCR_Id,fieldChemist);
        if(dcrSampleProductsList !=null && dcrSampleProductsList.size()>0)
        {
            dcrSampleProductsRepository.UpdateCurrentStockInSamplesBatch("+",dcrSampleProductsList);
        }


        String sql = "DELETE FROM tran_DCR_Sample_Batch_Details WHERE DCR_Id="+DCR_Id + " And Entity_Type='"+fieldChemist+"'";
        try
        {
            DBConnectionOpen();
            database.execSQL(sql);
        }
        finally
        {
            DBConnectionClose();
            // Runs even if the batch delete threw.
            deleteChemistSamples(DCR_Id);
        }
    }

    /**
     * From here to the end of the chain, each step catches Throwable from its delete and logs it
     * under the same tag. A failed delete is reported only in the log, and the next step still
     * runs.
     */
    public void deleteChemistSamples(int DCR_Id)
    {

        try
        {
            DBConnectionOpen();
            String qry="DELETE FROM tran_dcr_Chemist_Sample_Promotion WHERE DCR_Id="+DCR_Id;
            database.execSQL(qry);
        }
        catch (Throwable t)
        {
            Log.d("Delete Accomp Error",""+t.getMessage());
        }finally {
            DBConnectionClose();
            // The chain continues with detailed products, then RCPA own, RCPA competitor and
            // follow-ups, each called from the previous step's finally block.
            deleteChemistDetailedList(DCR_Id);
        }


    }

    public void deleteChemistDetailedList(int DCR_Id)
    {
        try
        {
            DBConnectionOpen();
            String qry="DELETE FROM tran_dcr_Chemist_Detailed_Product WHERE DCR_Id="+DCR_Id;
            database.execSQL(qry);
        }
        catch (Throwable t)
        {
            Log.d("Delete Accomp Error",""+t.getMessage());
        }finally {
            DBConnectionClose();
            deleteChemistRCPAList(DCR_Id);
        }
    }

    public void deleteChemistRCPAList(int DCR_Id)
    {
        try
        {
            DBConnectionOpen();
            String qry="DELETE FROM tran_dcr_Chemist_RCPA_Own WHERE DCR_Id="+DCR_Id;
            database.execSQL(qry);
        }
        catch (Throwable t)
        {
            Log.d("Delete Accomp Error",""+t.getMessage());
        }finally {
            DBConnectionClose();
            deleteChemistRcpaComp(DCR_Id);
        }
    }

    public void deleteChemistRcpaComp(int DCR_Id)
    {
        try
        {
            DBConnectionOpen();
            String qry="DELETE FROM tran_dcr_Chemist_RCPA_Competitor WHERE DCR_Id="+DCR_Id;
            database.execSQL(qry);
        }
        catch (Throwable t)
        {
            Log.d("Delete Accomp Error",""+t.getMessage());
        }finally {
            DBConnectionClose();
            deleteChemistFollowUpList(DCR_Id);
        }
    }

    /**
     * Last link of the chemist chain; it calls nothing further.
     */
    public void deleteChemistFollowUpList(int DCR_Id)
    {
        try
        {
            DBConnectionOpen();
            String qry="DELETE FROM tran_dcr_Chemist_Followup WHERE DCR_Id="+DCR_Id;
            database.execSQL(qry);
        }
        catch (Throwable t)
        {
            Log.d("Delete Accomp Error",""+t.getMessage());
        }finally {
            DBConnectionClose();
        }
    }

    /**
     * Not called from any cascade in this class. The id is passed as a bound argument through
     * SQLiteDatabase.delete, and the deleted-row count it returns is discarded.
     */
    public void deleteChemistAttachmentBasedOnId(int DCR_Id)
    {
        try
        {
            DBConnectionOpen();
            database.delete("tran_dcr_Chemist_Attachement","DCR_Id=?",new String[]{String.valueOf(DCR_Id)});
        }
        catch (Throwable t)
        {
            Log.d("Delete Accomp Error",""+t.getMessage());
        }finally {
            DBConnectionClose();
        }
    }

    /**
     * Doctor-visit part of the whole-DCR delete. Unbatched sample stock is restored in
     * DeleteDCRProductDetailsBasedOnDCRId before the Field_Customer batch step restores batch
     * stock. Attachments are removed only where both Blob_Url and DCR_Visit_Code are non-empty.
     */
    private void DeleteDoctorVisitDetails(int DCR_Id) {

        DeleteDCRDoctorVisitBasedOnDCRId(DCR_Id);
        DeleteDCRDoctorAccompanistBasedOnDCRId(DCR_Id);
        DeleteDCRProductDetailsBasedOnDCRId(DCR_Id);
        DeleteDCRProductBatchDetailsBasedOnDCRId(DCR_Id);
        DeleteDCRDetailedProductsBasedOnDCRId(DCR_Id);
        DeleteDCRCompetitorProductsBasedOnDCRId(DCR_Id);
        DeleteDCRChemistsBasedOnDCRId(DCR_Id);
        DeleteDCRDoctorFollowupsBasedOnDCRId(DCR_Id);
        DeleteDCRDoctorAttachmentsBasedOnDCRId(DCR_Id);
        DeleteDCRRCPABasedOnDCRId(DCR_Id);
        DeleteDCRCallActivityOnDcrId(DCR_Id);
        DeleteDCRMCActivityOnDcrId(DCR_Id);
    }

    private void DeleteDCRMCActivityOnDcrId(int dcr_Id) {

        String sql = "DELETE FROM tran_DCR_MC_Activity WHERE DCR_Id="+dcr_Id;
        try
        {
            DBConnectionOpen();
            database.execSQL(sql);
        }
        finally
        {
            DBConnectionClose();
        }
    }

    private void DeleteDCRCallActivityOnDcrId(int dcr_Id) {

        String sql = "DELETE FROM tran_DCR_Call_Activity WHERE DCR_Id="+dcr_Id;
        try
        {
            DBConnectionOpen();
            database.execSQL(sql);
        }
        finally
        {
            DBConnectionClose();
        }
    }

    /**
     * Per-visit version of the doctor cascade, scoped to one Visit_Id. Unlike the whole-DCR path,
     * it also removes that visit's POB orders, and its batch rows are cleared inside the product
     * step without an Entity_Type filter. The master row and other visits are untouched.
     */
    public void DeleteDoctorVisitDetailsBasedOnDCRIdAndVisitId(int DCR_Id, int Visit_Id) {

        DeleteDCRDoctorVisitBasedOnDCRIdAndVisitId(DCR_Id,Visit_Id);
        DeleteDCRDoctorAccompanistBasedOnDCRIdAndVisitId(DCR_Id,Visit_Id);
        DeleteDCRProductDetailsBasedOnDCRIdAndVisitId(DCR_Id,Visit_Id);
        DeleteDCRDetailedProductsBasedOnDCRIdAndVisitId(DCR_Id,Visit_Id);
        DeleteCompetitorProduct(DCR_Id, Visit_Id);
        DeleteDCRDoctorFollowupsBasedOnDCRIdAndVisitId(DCR_Id,Visit_Id);
        DeleteDCRDoctorAttachmentsBasedOnDCRIdAndVisitId(DCR_Id,Visit_Id);
        DeleteDCRDoctorOrdersDCRIdAndVisitId(DCR_Id,Visit_Id);
        DeleteDCRChemistsBasedOnDCRIdAndVisitId(DCR_Id,Visit_Id);
        DeleteDCRRCPABasedOnDCRIdAndVisitId(DCR_Id,Visit_Id);
        DeleteCallActivityBasedOnDCRIdAndVisitId(DCR_Id,Visit_Id);
        DeleteMCActivityOnDCRIdAndVisitId(DCR_Id,Visit_Id);
    }

    private void DeleteCallActivityBasedOnDCRIdAndVisitId(int dcr_Id, int visit_Id) {

        // Example: DCR_Id 42 and Visit_Id 7 give "DELETE FROM tran_DCR_Call_Activity WHERE
        // DCR_Id=42 AND Visit_Id=7".
        String sql = "DELETE FROM tran_DCR_Call_Activity WHERE DCR_Id="+dcr_Id+" AND Visit_Id="+visit_Id;
        try
        {
            DBConnectionOpen();
            database.execSQL(sql);
        }
        finally
        {
            DBConnectionClose();
        }
    }

    private void DeleteMCActivityOnDCRIdAndVisitId(int dcr_Id, int visit_Id) {

        String sql = "DELETE FROM tran_DCR_MC_Activity WHERE DCR_Id="+dcr_Id+" AND Visit_Id="+visit_Id;
        try
        {
            DBConnectionOpen();
            database.execSQL(sql);
        }
        finally
        {
            DBConnectionClose();
        }
    }


    /**
     * Removes the DCR's master row. DeleteDCRDetailsBasedOnDCRId calls this first, so the children
     * are deleted after their header is already gone.
     */
    public void DeleteDCRHeaderBasedOnDCRId(int DCR_Id) {

        String sql = "DELETE FROM tran_DCR_Master WHERE DCR_Id="+DCR_Id;

        try
        {
            DBConnectionOpen();
            database.execSQL(sql);
        }
        finally
        {
            DBConnectionClose();
        }
    }


    public void DeleteDoctorVisitTrackerDetails(int DCR_Id)
    {

        String sql = "DELETE FROM tran_DCR_Doctor_visit_Tracker WHERE DCR_Id="+DCR_Id;
        try
        {
            DBConnectionOpen();
            database.execSQL(sql);
        }
        finally
        {
            DBConnectionClose();
        }

    }

    public void DeleteDCRAccompanistBasedOnDCRId(int DCR_Id)
    {

        String sql = "DELETE FROM tran_DCR_Accompanist WHERE DCR_Id="+DCR_Id;
        try
        {
            DBConnectionOpen();
            database.execSQL(sql);
        }
        finally
        {
            DBConnectionClose();
        }

    }


    public void DeleteDCRTravelledPlacesBasedOnDCRId(int DCR_Id) {

        String sql = "DELETE FROM tran_DCR_Travelled_Places WHERE DCR_Id="+DCR_Id;
        try
        {
            DBConnectionOpen();
            database.execSQL(sql);
        }
        finally
        {
            DBConnectionClose();
        }
    }

    public void DeleteDCRDoctorVisitBasedOnDCRId(int DCR_Id) {

        String sql = "DELETE FROM tran_DCR_Doctor_visit WHERE DCR_Id="+DCR_Id;
        try
        {
            DBConnectionOpen();
            database.execSQL(sql);
        }
        finally
        {
            DBConnectionClose();
        }
    }

    public void DeleteDCRDoctorVisitBasedOnDCRIdAndVisitId(int DCR_Id, int Visit_Id) {

        String sql = "DELETE FROM tran_DCR_Doctor_visit WHERE DCR_Id="+DCR_Id + " AND Visit_Id="+Visit_Id;
        try
        {
            DBConnectionOpen();
            database.execSQL(sql);
        }
        finally
        {
            DBConnectionClose();
        }
    }

    public void DeleteDCRDoctorAccompanistBasedOnDCRId(int DCR_Id) {

        String sql = "DELETE FROM tran_DCR_Doctor_Accompanist WHERE DCR_Id="+DCR_Id;
        try
        {
            DBConnectionOpen();
            database.execSQL(sql);
        }
        finally
        {
            DBConnectionClose();
        }

    }

    public void DeleteDCRDoctorAccompanistBasedOnDCRIdAndVisitId(int DCR_Id,int Visit_Id) {

        String sql = "DELETE FROM tran_DCR_Doctor_Accompanist WHERE DCR_Id="+DCR_Id+" AND Visit_Id="+Visit_Id;
        try
        {
            DBConnectionOpen();
            database.execSQL(sql);
        }
        finally
        {
            DBConnectionClose();
        }

    }

    /**
     * Works on tran_DCR_Doctor_Accompanist: it removes that DCR's rows whose Acc_User_Code equals
     * the regionCode argument and leaves other accompanists in place.
     */
    public void DeleteDCRChemistAccompanistBasedOnDCRIdAndRegionCode(int DCR_Id,String regionCode) {

        // the user code is bound as a parameter, not concatenated into the statement
        String sql = "DELETE FROM tran_DCR_Doctor_Accompanist WHERE DCR_Id="+DCR_Id+" AND Acc_User_Code = ?";
        try
        {
            DBConnectionOpen();
            database.execSQL(sql, new Object[]{regionCode});
        }
        finally
        {
            DBConnectionClose();
        }

    }

    public void DeleteDCRDoctorFollowupsBasedOnDCRIdAndVisitId(int DCR_Id,int Visit_Id) {

        String sql = "DELETE FROM tran_DCR_Follow_Ups WHERE DCR_Id="+DCR_Id+" AND Visit_Id="+Visit_Id;
        try
        {
            DBConnectionOpen();
            database.execSQL(sql);
        }
        finally
        {
            DBConnectionClose();
        }
    }

    /**
     * Order lines and remarks are found through a subquery on tran_POB_Header, so the header must
     * be deleted last. If it went first, both IN lists would be empty and the child rows would
     * remain. The three statements share one open handle but commit one by one.
     */
    public void DeleteDCRDoctorOrdersDCRIdAndVisitId(int DCR_Id,int Visit_Id) {

        String sql = "Delete from tran_POB_Details where Order_Entry_Id IN (Select Order_Entry_id from tran_POB_Header where DCR_Id ="+DCR_Id+" And Visit_Id="+Visit_Id+")";
        String sql2 = "Delete from tran_POB_Remarks where Order_Entry_Id IN (Select Order_Entry_id from tran_POB_Header where DCR_Id ="+DCR_Id+" And Visit_Id="+Visit_Id+")";
        String sql3 = "Delete from tran_POB_Header where DCR_Id ="+DCR_Id+" AND Visit_Id="+Visit_Id;
        try
        {
            DBConnectionOpen();
            database.execSQL(sql);
            database.execSQL(sql2);
            database.execSQL(sql3);
        }
        finally
        {
            DBConnectionClose();
        }
    }


    /**
     * Same three-step order delete as the per-visit version, covering every visit of the DCR.
     */
    public void DeleteDCROrdersDCRId(int DCR_Id)
    {
        String sql = "Delete from tran_POB_Details where Order_Entry_Id IN (Select Order_Entry_id from tran_POB_Header where DCR_Id ="+DCR_Id+")";
        String sql2 = "Delete from tran_POB_Remarks where Order_Entry_Id IN (Select Order_Entry_id from tran_POB_Header where DCR_Id ="+DCR_Id+")";
        String sql3 = "Delete from tran_POB_Header where DCR_Id ="+DCR_Id;
        try
        {
            DBConnectionOpen();
            database.execSQL(sql);
            database.execSQL(sql2);
            database.execSQL(sql3);
        }
        finally
        {
            DBConnectionClose();
        }
    }

    public void DeleteDCRDoctorFollowupsBasedOnDCRId(int DCR_Id) {

        String sql = "DELETE FROM tran_DCR_Follow_Ups WHERE DCR_Id="+DCR_Id;

        try
        {
            DBConnectionOpen();
            database.execSQL(sql);
        }
        finally
        {
            DBConnectionClose();
        }
    }

    public void DeleteDCRDoctorAttachmentsBasedOnDCRIdAndVisitId(int DCR_Id,int Visit_Id) {

        String sql = "DELETE FROM tran_DCR_Doctor_Visit_Attachment WHERE DCR_Id="+DCR_Id+" AND Visit_Id="+Visit_Id;
        try
        {
            DBConnectionOpen();
            database.execSQL(sql);
        }
        finally
        {
            DBConnectionClose();
        }

    }

    public void DeleteDCRDoctorAttachmentsBasedOnDCRId(int DCR_Id) {

       // Rows where Blob_Url or DCR_Visit_Code is empty are kept. A NULL in either column is kept
       // too, since NULL <> '' is not true in SQLite.
       String sql = "DELETE FROM tran_DCR_Doctor_Visit_Attachment WHERE DCR_Id="+DCR_Id+" AND Blob_Url <> '' AND DCR_Visit_Code <>'' ";
        try
        {
            DBConnectionOpen();
            database.execSQL(sql);
        }
        finally
        {
            DBConnectionClose();
        }

    }

    /**
     * Restores unbatched sample stock for the whole DCR, then deletes tran_DCR_Sample_Details.
     */
    public void DeleteDCRProductDetailsBasedOnDCRId(int DCR_Id)
    {


            // Fills dcrSampleProductsList through a callback, and the next line reads the field at
            // once. This only sees fresh data if the success callback has run by the time the
            // fetch returns. After a failure, the field still holds whatever an earlier call
            // stored.
            GetDCRSampleProductsBasedOnDCRId(DCR_Id);
            if(dcrSampleProductsList != null && dcrSampleProductsList.size()>0 )
            {
                DCRSampleProductsRepository dcrSampleProductsRepository = new DCRSampleProductsRepository(context);
                dcrSampleProductsRepository.UpdateCurrentStockInSamples("+",dcrSampleProductsList);
            }


            String sql = "DELETE FROM tran_DCR_Sample_Details WHERE DCR_Id="+DCR_Id;
            try
            {
                DBConnectionOpen();
                database.execSQL(sql);
            }
            finally
            {
                DBConnectionClose();
            }


    }

    /**
     * Customer-side batch step: restores and deletes only the rows with Entity_Type
     * 'Field_Customer', leaving the other entity types for their own steps.
     */
    public void DeleteDCRProductBatchDetailsBasedOnDCRId(int DCR_Id)
    {
    String fieldCustomer = "Field_Customer";
    DCRSampleProductsRepository dcrSampleProductsRepository = new DCRSampleProductsRepository(context);
    List<DCRSampleProducts> dcrSampleProductsList = dcrSampleProductsRepository.getDCRBatchDetailsWith(DCR_Id,fieldCustomer);
    if(dcrSampleProductsList !=null && dcrSampleProductsList.size()>0)
    {
        dcrSampleProductsRepository.UpdateCurrentStockInSamplesBatch("+",dcrSampleProductsList);
    }


    String sql = "DELETE FROM tran_DCR_Sample_Batch_Details WHERE DCR_Id="+DCR_Id + " And Entity_Type='"+fieldCustomer+"'";
        try
        {
            DBConnectionOpen();
            database.execSQL(sql);
        }
        finally
        {
            DBConnectionClose();
        }
    }

    /**
     * Per-visit sample removal. The visit's products are read through the field repository before
     * anything is deleted. Their quantities are then added back, the sample rows deleted, each
     * product's batch list restored, and every batch row for the visit deleted on the same handle.
     */
    public void DeleteDCRProductDetailsBasedOnDCRIdAndVisitId(int DCR_Id,int Visit_Id)
    {
        List<DCRSampleProducts> sampleProductsList=
                dcrSampleProductsRepository.GetDCRSampleProductsBasedOnDCRIdAndVisitIdWithoutInterface(DCR_Id,Visit_Id);

        if(sampleProductsList != null && sampleProductsList.size()>0 )
        {
            DCRSampleProductsRepository dcrSampleProductsRepository = new DCRSampleProductsRepository(context);
            dcrSampleProductsRepository.UpdateCurrentStockInSamples("+", sampleProductsList);
        }

        String sql = "DELETE FROM tran_DCR_Sample_Details WHERE DCR_Id="+DCR_Id + " AND Visit_Id="+Visit_Id;
        try
        {
            DBConnectionOpen();
            database.execSQL(sql);

            // Uses the list read before the DELETE above, so the batch lists still describe the
            // removed rows. For example, with two products whose batch lists hold 3 entries and 0
            // entries, the batch stock update runs once.
            if(sampleProductsList != null && sampleProductsList.size()>0 )
            {
                for (DCRSampleProducts exitsDCRSampleProducts : sampleProductsList) {
                    if(exitsDCRSampleProducts.getProducbatchlist() != null && exitsDCRSampleProducts.getProducbatchlist().size()>0)
                    {
                        dcrSampleProductsRepository.UpdateCurrentStockInSamplesBatch("+", exitsDCRSampleProducts.getProducbatchlist());
                    }
                }

            }


            // Has no Entity_Type filter, so it removes batch rows of every type for this visit.
            String sql1 = "DELETE FROM tran_DCR_Sample_Batch_Details WHERE DCR_Id="+DCR_Id + " And Visit_Id="+Visit_Id;
            database.execSQL(sql1);
        }
        finally
        {
            DBConnectionClose();
        }

    }



    public void DeleteDCRDetailedProductsBasedOnDCRId(int DCR_Id) {

        String sql = "DELETE FROM tran_DCR_Detailed_Products WHERE DCR_Id="+DCR_Id;
        try
        {
            DBConnectionOpen();
            database.execSQL(sql);
        }
        finally
        {
            DBConnectionClose();
        }

    }

    /**
     * Any Throwable, including one from opening the database, is swallowed without logging, so
     * this step never stops the doctor cascade.
     */
    private void DeleteDCRCompetitorProductsBasedOnDCRId(int dcr_id)
    {
        String qry=" Delete from tran_DCR_Competitor_Product where DCR_Id ="+dcr_id ;

        try
        {
            DBConnectionOpen();
            database.execSQL(qry);

        }catch (Throwable t)
        {

        }
        finally
        {
            DBConnectionClose();
        }
    }


    public void DeleteDCRDetailedProductsBasedOnDCRIdAndVisitId(int DCR_Id,int Visit_Id) {

        String sql = "DELETE FROM tran_DCR_Detailed_Products WHERE DCR_Id="+DCR_Id + " AND Visit_Id="+Visit_Id;
        try
        {
            DBConnectionOpen();
            database.execSQL(sql);
        }
        finally
        {
            DBConnectionClose();
        }

    }

    /**
     * Per-visit form of the competitor delete. It also swallows any error silently.
     */
    public void DeleteCompetitorProduct(int DCR_Id,int Visit_Id)
    {
        String qry=" Delete from tran_DCR_Competitor_Product where DCR_Id ="+DCR_Id +
                " And Visit_Id = "+Visit_Id;

        try
        {
            DBConnectionOpen();
            database.execSQL(qry);

        }catch (Throwable t)
        {

        }finally
        {
            DBConnectionClose();
        }
    }

    public void DeleteDCRChemistsBasedOnDCRId(int DCR_Id) {

        // Note the table name: this clears tran_DCR_Chemists_Visit, a different table from
        // tran_dcr_Chemist_Day_visit, which DeleteDCRChemistVisitBasedOnDCRId clears.
        String sql = "DELETE FROM tran_DCR_Chemists_Visit WHERE DCR_Id="+DCR_Id;
        try
        {
            DBConnectionOpen();
            database.execSQL(sql);
        }
        finally
        {
            DBConnectionClose();
        }

    }

    public void DeleteDCRChemistsBasedOnDCRIdAndVisitId(int DCR_Id,int Visit_Id) {

        String sql = "DELETE FROM tran_DCR_Chemists_Visit WHERE DCR_Id="+DCR_Id+" AND Visit_Id="+Visit_Id;
        try
        {
            DBConnectionOpen();
            database.execSQL(sql);
        }
        finally
        {
            DBConnectionClose();
        }

    }


    public void DeleteDCRRCPABasedOnDCRId(int DCR_Id) {

        String sql = "DELETE FROM tran_DCR_RCPA_Details WHERE DCR_Id="+DCR_Id;

        try
        {
            DBConnectionOpen();
            database.execSQL(sql);
        }
        finally
        {
            DBConnectionClose();
        }

    }

    public void DeleteDCRRCPABasedOnDCRIdAndVisitId(int DCR_Id, int Visit_Id) {

        String sql = "DELETE FROM tran_DCR_RCPA_Details WHERE DCR_Id="+DCR_Id+ " AND Visit_Id="+Visit_Id;
        try
        {
            DBConnectionOpen();
            database.execSQL(sql);
        }
        finally
        {
            DBConnectionClose();
        }
    }




    public void DeleteDCRStockiestBasedOnDCRId(int DCR_Id) {

        // The table name is spelled this way in the query; renaming it here would target a
        // different table.
        String sql = "DELETE FROM tran_DCR_StcokiestVisit WHERE DCR_Id="+DCR_Id;

        try
        {
            DBConnectionOpen();
            database.execSQL(sql);
        }
        finally
        {
            DBConnectionClose();
        }
    }

    public void DeleteDCRExpenseBasedOnDCRId(int DCR_Id) {

        String sql = "DELETE FROM tran_DCR_Expense WHERE DCR_Id="+DCR_Id;
        try
        {
            DBConnectionOpen();
            database.execSQL(sql);
        }
        finally
        {
            DBConnectionClose();
        }
    }

    public void DeleteDCRAttendanceBasedOnDCRId(int DCR_Id) {

        String sql = "DELETE FROM tran_DCR_Attendance_Activity WHERE DCR_Id="+DCR_Id;
        try
        {
            DBConnectionOpen();
            database.execSQL(sql);
        }
        finally
        {
            DBConnectionClose();
        }
    }


    /**
     * Uses a fresh repository for each call. The result is only visible through the shared
     * dcrSampleProductsList field, set by the success callback. The failure callback does nothing,
     * so the field is left as it was.
     */
    private void GetDCRSampleProductsBasedOnDCRId(int dcrId)
    {

        DCRSampleProductsRepository dcrSampleProductsRepository = new DCRSampleProductsRepository(context);
        dcrSampleProductsRepository.SetSampleProductsCB(new DCRSampleProductsRepository.GetSampleProductsCB() {
            @Override
            public void getSampleProductsSuccessCB(List<DCRSampleProducts> samplePromotionProductModels) {
                dcrSampleProductsList = samplePromotionProductModels;

            }

            @Override
            public void getSampleProductsFailureCB(String errorMessage) {


            }
        });
        dcrSampleProductsRepository.GetDCRSampleProducts(String.valueOf(dcrId));


    }


}
