/*
 * Declares the quick note and task calls: listing notes and tasks over a date range, creating,
 * updating and deactivating them, changing a task's status and uploading an attachment. Every
 * identifying value, including dates and the acting user, travels as a path segment, so each
 * string must already be in the format the server expects. Create and update calls are multipart
 * and send the note or task as a RequestBody part named _objNotes or _objTask, which the caller
 * must serialize before calling.
 */
package com.belvotec.pevonia.API.service;

import com.squareup.okhttp.RequestBody;
import com.belvotec.pevonia.QuickNotesAndTask.Model.AttachmentModel;
import com.belvotec.pevonia.QuickNotesAndTask.Model.NotesModel;
import com.belvotec.pevonia.QuickNotesAndTask.Model.TaskModel;
import com.belvotec.pevonia.models.APIResponse;
import com.belvotec.pevonia.models.DCRCalendar;

import retrofit.Call;
import retrofit.http.GET;
import retrofit.http.Multipart;
import retrofit.http.POST;
import retrofit.http.Part;
import retrofit.http.Path;

public interface QuickNotesTaskService {

    /**
     * Deactivation is a POST with no body; the note is identified only by its header id and actual
     * date in the path.
     */
    @POST("QuickNoteApi/Notes/action/deactivate/{companyCode}/{userCode}/{noteHeaderId}/{noteactualDate}/{updatedBy}")
    Call<APIResponse<DCRCalendar>> deleteNotes(@Path("companyCode") String pCompCode, @Path("userCode") String pLogInUserId, @Path ("noteHeaderId") String pNoteID,
                                               @Path("noteactualDate") String pNoteDate, @Path("updatedBy") String pUserID);
    /**
     * fromDate and toDate pass through as plain strings, so the caller chooses their format.
     */
    @GET("QuickNoteApi/Notes/{companyCode}/{userCode}/{fromDate}/{toDate}")
    Call<APIResponse<NotesModel>> getUserNotesList(@Path("companyCode") String pCompCode, @Path("userCode") String pLogInUserId, @Path("fromDate") String pFromDate, @Path("toDate") String pToDate);


    /**
     * Update sits under Notes and adds the header id segment, while creation below sits under
     * Note/action and takes the creator instead of the updater.
     */
    @Multipart
    @POST("QuickNoteApi/Notes/{companyCode}/{userCode}/{noteactualDate}/{noteHeaderId}/{updatedBy}")
    Call<APIResponse> updateNotes(@Path("companyCode") String pCompCode, @Path("userCode") String pLogInUserId, @Path("noteactualDate") String pActualDate,
                                  @Path ("noteHeaderId") String pNoteHeaderId, @Path("updatedBy") String pUserID, @Part("_objNotes") RequestBody pNotes);

    @Multipart
    @POST("QuickNoteApi/Note/action/{companyCode}/{userCode}/{noteactualDate}/{createdBy}")
    Call<APIResponse<DCRCalendar>> UserNotesCreation(@Path("companyCode") String pCompCode, @Path("userCode") String pLogInUserId, @Path("noteactualDate")String pActualDate, @Path("createdBy") String pUserID,@Part("_objNotes") RequestBody pNotes);


    @GET("QuickNoteApi/Tasks/{companyCode}/{userCode}/{fromDate}/{toDate}")
    Call<APIResponse<TaskModel>> getUserTaskList(@Path("companyCode") String pCompCode, @Path("userCode") String pLogInUserId, @Path("fromDate") String pFromDate, @Path("toDate") String pToDate);



    /**
     * pTaskHeaderId fills the taskHeaderId segment here, and the task itself is sent as the _objTask
     * part.
     */
    @Multipart
    @POST("QuickNoteApi/Task/{companyCode}/{userCode}/{taskactualDate}/{taskHeaderId}/{updatedBy}")
    Call<APIResponse> updateTask(@Path("companyCode") String pCompCode, @Path("userCode") String pLogInUserId, @Path("taskactualDate") String pActualDate,
                                 @Path ("taskHeaderId") String pTaskHeaderId, @Path("updatedBy") String pUserID, @Part("_objTask") RequestBody pTaskeader);

    /**
     * The status change carries no body: the new status code is a path segment placed between the
     * task id and the date.
     */
    @POST("QuickNoteApi/Task/action/{companyCode}/{userCode}/{taskHeaderId}/{taskStatus}/{taskactualDate}/{updatedBy}")
    Call<APIResponse<DCRCalendar>> updateTaskStatus(@Path("companyCode") String pCompCode, @Path("userCode") String pLogInUserId, @Path ("taskHeaderId") String pTaskID,
                                                    @Path("taskStatus") String pTaskStatus_Code, @Path("taskactualDate") String pTaskDate, @Path("updatedBy") String pUserID);

    /**
     * Shares the Task/action prefix with updateTaskStatus but has four segments after it instead
     * of six, with the creator in the last one.
     */
    @Multipart
    @POST("QuickNoteApi/Task/action/{companyCode}/{userCode}/{taskactualDate}/{createdBy}")
    Call<APIResponse<DCRCalendar>> UserTaskCreation(@Path("companyCode") String pCompCode, @Path("userCode") String pLogInUserId, @Path("taskactualDate")String pActualDate, @Path("createdBy") String pUserID,@Part("_objTask") RequestBody pTask);


    /**
     * The part name closes its own quoted name and appends a filename, so the Content-Disposition
     * header marks QNAttachmentInfo as a file named attachment; localFileName travels as a
     * separate plain part.
     */
    @Multipart
    @POST("QuickNoteApi/Attachment/Upload/{companyCode}")
    Call<APIResponse<AttachmentModel>> AttachmentBlobUploadQuickNotes(@Path("companyCode") String pCompCode, @Part("QNAttachmentInfo\"; filename=\"attachment\" ") RequestBody pImageFile, @Part("localFileName") RequestBody pLocalQNName);

}
