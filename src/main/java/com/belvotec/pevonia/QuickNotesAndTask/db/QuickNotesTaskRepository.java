/*
 * Sends quick-note and task requests to the remote service and passes each outcome to a listener
 * registered by the caller. Every request method first checks connectivity, then builds a service
 * from the shared Retrofit instance, enqueues an asynchronous call and maps the reply to one of
 * that operation's two callbacks. A reply counts as success only when the body parsed and its
 * status is 1; otherwise the failure callback gets "Error", a transport failure passes the
 * exception message, and no connection gives "no network". The matching setter must be called
 * before the request method, because each path calls its listener field directly.
 */
package com.belvotec.pevonia.QuickNotesAndTask.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.google.gson.Gson;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.RequestBody;
import com.belvotec.pevonia.API.service.QuickNotesTaskService;
import com.belvotec.pevonia.QuickNotesAndTask.Model.AttachmentModel;
import com.belvotec.pevonia.QuickNotesAndTask.Model.NotesModel;
import com.belvotec.pevonia.QuickNotesAndTask.Model.TaskModel;
import com.belvotec.pevonia.db.DatabaseHandler;
import com.belvotec.pevonia.db.RetrofitAPIBuilder;
import com.belvotec.pevonia.models.APIResponse;
import com.belvotec.pevonia.models.DCRCalendar;
import com.belvotec.pevonia.network.NetworkUtils;
import com.belvotec.pevonia.preference.PreferenceUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import retrofit.Call;
import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

/**
 * Keeps no downloaded data of its own; results flow straight through to the registered listeners,
 * so callers re-request whenever they need fresh lists.
 */
public class QuickNotesTaskRepository {
    private DatabaseHandler dbHandler = null;
    private SQLiteDatabase database = null;
    private Retrofit retrofit;
    /**
     * One listener per operation, each null until its setter runs; a field is read when the reply
     * arrives, not when the request is made.
     */
    private GetTaskList getTaskList;
    private GetNotesList getNotesList;
    private SendTaskStatus sendTaskStatus;
    private DeleteNotes deleteNotes;
    private UserTaskCreation userTaskCreation;
    private UserNotesCreation userNotesCreation;
    private UpdateTaskDetails updateTaskDetails;
    private UpdateNotesDetails updateNotesDetails;
    private GetAttachmentBlobUrl getAttachmentBlobUrl;
    private Integer USER_ROLE = 0;
    /**
     * Used for the connectivity check and for reading the stored company and user codes on every
     * request.
     */
    Context mContext;
    QuickNotesCalendarRepository quickNotesCalendarRepository;


    /**
     * Builds the local helpers and reads the stored role once; no listener is attached here, so
     * the instance is not usable for requests until the relevant setters have been called.
     */
    public QuickNotesTaskRepository(Context context){
        dbHandler = new DatabaseHandler(context);
        USER_ROLE=PreferenceUtils.getRole(context);
        this.mContext = context;
        quickNotesCalendarRepository = new QuickNotesCalendarRepository(mContext);
    }

    /**
     * Fetches the task list for the given code and delivers the parsed TaskModel list to the
     * GetTaskList listener; when offline the failure callback runs synchronously before this
     * method returns.
     */
    public void getTaskList(String userCode)
    {
        if (NetworkUtils.isNetworkAvailable(this.mContext)) {
            // Company and user codes come from stored preferences on each call, so a change of
            // logged-in user takes effect on the next request without rebuilding this object.
            String CompanyCode = PreferenceUtils.getCompanyCode(mContext);
            String UserCode = PreferenceUtils.getUserCode(mContext);
            QuickNotesTaskService quickNotesTaskService = RetrofitAPIBuilder.getInstance().create(QuickNotesTaskService.class);
            // The caller's code is sent in two argument positions while the stored user code fills
            // the second one, so the listing can target a user other than the one signed in.
            Call<APIResponse<TaskModel>> callBack = quickNotesTaskService.getUserTaskList(CompanyCode,
                    UserCode,userCode,userCode);
            // Enqueueing returns at once; exactly one of onResponse or onFailure runs later for
            // this call.
            callBack.enqueue(new Callback<APIResponse<TaskModel>>() {
                @Override
                public void onResponse(Response<APIResponse<TaskModel>> response, Retrofit retrofit) {
                    APIResponse<TaskModel> taskModels = response.body();
                    // A null body covers replies the converter could not turn into an APIResponse;
                    // it and any status other than 1 collapse into the same "Error" message, so
                    // the server's own message is not passed on.
                    if (taskModels != null && taskModels.getStatus() == 1) {
                        List<TaskModel> taskModels1 = taskModels.getResult();
                        getTaskList.getTaskListAPISuccessCB(taskModels1);
                    } else {
                        getTaskList.getTaskListAPIFailureCB("Error");
                    }

                }

                @Override
                public void onFailure(Throwable t) {
                    // The exception message can be null, so listeners should not assume a
                    // non-empty failure text.
                    getTaskList.getTaskListAPIFailureCB(t.getMessage());
                }
            });
        }
        else {
            getTaskList.getTaskListAPIFailureCB("no network");
        }
    }

    /**
     * Same flow as the task list, but for notes: the given code is sent twice and the parsed
     * NotesModel list goes to the GetNotesList listener.
     */
    public void getNotesList(String orgCode)
    {
        if (NetworkUtils.isNetworkAvailable(this.mContext)) {
            String CompanyCode = PreferenceUtils.getCompanyCode(mContext);
            String UserCode = PreferenceUtils.getUserCode(mContext);
            QuickNotesTaskService quickNotesTaskService = RetrofitAPIBuilder.getInstance().create(QuickNotesTaskService.class);
            Call<APIResponse<NotesModel>> callBack = quickNotesTaskService.getUserNotesList(CompanyCode,
                    UserCode,orgCode,orgCode);
            callBack.enqueue(new Callback<APIResponse<NotesModel>>() {
                @Override
                public void onResponse(Response<APIResponse<NotesModel>> response, Retrofit retrofit) {
                    APIResponse<NotesModel> NotesModels = response.body();
                    if (NotesModels != null && NotesModels.getStatus() == 1) {
                        List<NotesModel> NotesModels1 = NotesModels.getResult();
                        getNotesList.getNotesListAPISuccessCB(NotesModels1);
                    } else {
                        getNotesList.getNotesListAPIFailureCB("Error");
                    }

                }

                @Override
                public void onFailure(Throwable t) {
                    getNotesList.getNotesListAPIFailureCB(t.getMessage());
                }
            });
        }
        else {
            getNotesList.getNotesListAPIFailureCB("no network");
        }
    }

    /**
     * Reports a new status for the task identified by header and passes the returned DCRCalendar
     * list to the SendTaskStatus listener.
     */
    public void sendTaskStatus(String header,String actualdate, String status)
    {
        if (NetworkUtils.isNetworkAvailable(this.mContext)) {
            String CompanyCode = PreferenceUtils.getCompanyCode(mContext);
            String UserCode = PreferenceUtils.getUserCode(mContext);
            QuickNotesTaskService quickNotesTaskService = RetrofitAPIBuilder.getInstance().create(QuickNotesTaskService.class);
            // The service argument order is header, status, then date, which differs from this
            // method's parameter order; the stored user code is sent both as requester and as the
            // last argument.
            Call<APIResponse<DCRCalendar>> callBack = quickNotesTaskService.updateTaskStatus(CompanyCode,
                    UserCode,header,status,actualdate,UserCode);
            callBack.enqueue(new Callback<APIResponse<DCRCalendar>>() {
                @Override
                public void onResponse(Response<APIResponse<DCRCalendar>> response, Retrofit retrofit) {
                    APIResponse<DCRCalendar> dcrCalendarModels = response.body();
                    if (dcrCalendarModels != null && dcrCalendarModels.getStatus() == 1) {
                        List<DCRCalendar> dcrCalendarModels1 = dcrCalendarModels.getResult();
                        sendTaskStatus.sendTaskStatusAPISuccessCB(dcrCalendarModels1);
                    } else {
                        sendTaskStatus.sendTaskStatusAPIFailureCB("Error");
                    }

                }

                @Override
                public void onFailure(Throwable t) {
                    sendTaskStatus.sendTaskStatusAPIFailureCB(t.getMessage());
                }
            });
        }
        else {
            sendTaskStatus.sendTaskStatusAPIFailureCB("no network");
        }
    }

    /**
     * Asks the server to delete the note identified by its header id and date, handing the
     * returned DCRCalendar list to the DeleteNotes listener.
     */
    public void deleteNotes(String notesHeaderId, String actualDate)
    {
        if (NetworkUtils.isNetworkAvailable(this.mContext)) {
            String CompanyCode = PreferenceUtils.getCompanyCode(mContext);
            String UserCode = PreferenceUtils.getUserCode(mContext);
            QuickNotesTaskService quickNotesTaskService = RetrofitAPIBuilder.getInstance().create(QuickNotesTaskService.class);
            // The stored user code fills both the requester slot and the final slot, so deletion
            // is always attributed to the signed-in user.
            Call<APIResponse<DCRCalendar>> callBack = quickNotesTaskService.deleteNotes(CompanyCode,
                    UserCode,notesHeaderId,actualDate,UserCode);
            callBack.enqueue(new Callback<APIResponse<DCRCalendar>>() {
                @Override
                public void onResponse(Response<APIResponse<DCRCalendar>> response, Retrofit retrofit) {
                    APIResponse<DCRCalendar> dcrCalendarModels = response.body();
                    if (dcrCalendarModels != null && dcrCalendarModels.getStatus() == 1) {
                        List<DCRCalendar> dcrCalendarModels1 = dcrCalendarModels.getResult();
                        deleteNotes.deleteNotesAPISuccessCB(dcrCalendarModels1);
                    } else {
                        deleteNotes.deleteNotesAPIFailureCB("Error");
                    }

                }

                @Override
                public void onFailure(Throwable t) {
                    deleteNotes.deleteNotesAPIFailureCB(t.getMessage());
                }
            });
        }
        else {
            deleteNotes.deleteNotesAPIFailureCB("no network");
        }
    }


    /**
     * Unlike the list calls, the company code and updater come from the caller rather than
     * preferences; the whole TaskModel is posted and success yields only the server's message
     * string.
     */
    public void updateTaskDetails(String CompanyCode, String updatedBy, TaskModel taskModel)
    {
        if (NetworkUtils.isNetworkAvailable(this.mContext)) {
            List<TaskModel> taskModelList = new ArrayList<TaskModel>();
            taskModelList.add(taskModel);
            // Header id and actual date are pulled out of the model to fill the request
            // parameters, while the same values also travel inside the serialized body.
            String taskHeaderId= String.valueOf(taskModel.getTask_HeaderId());
            String actualDate= taskModel.getTask_Actual_Date();
            Retrofit retrofit1 = RetrofitAPIBuilder.getInstance();
            Gson gson = new Gson();
            // Gson serializes every non-transient field of the model, so fields added to TaskModel
            // are sent automatically.
            String reqBody = gson.toJson(taskModel);
            // The JSON is wrapped as a text/plain body, so the service receives the raw text
            // rather than an object encoded by Retrofit's converter.
            RequestBody body = RequestBody.create(MediaType.parse("text/plain"), reqBody);
            QuickNotesTaskService quickNotesTaskService = retrofit1.create(QuickNotesTaskService.class);
            // Uses the raw APIResponse type because only status and message are read from this
            // reply, never a result list.
            Call<APIResponse> callBack = quickNotesTaskService.updateTask(CompanyCode,
                    updatedBy,actualDate,taskHeaderId,updatedBy,body);
            callBack.enqueue(new Callback<APIResponse>() {
                @Override
                public void onResponse(Response<APIResponse> response, Retrofit retrofit) {
                    APIResponse dcrCalendarModels = response.body();
                    if (dcrCalendarModels != null && dcrCalendarModels.getStatus() == 1) {
                        String messsge= dcrCalendarModels.getMessage();
                        // On success the listener gets the message text from the reply, which may
                        // be null if the server sent none.
                        updateTaskDetails.getUpdateTaskDetailsAPISuccessCB(messsge);
                    } else {
                        updateTaskDetails.getUpdateTaskDetailsAPIFailureCB("Error");
                    }

                }

                @Override
                public void onFailure(Throwable t) {
                    updateTaskDetails.getUpdateTaskDetailsAPIFailureCB(t.getMessage());
                }
            });
        }
        else {
            updateTaskDetails.getUpdateTaskDetailsAPIFailureCB("no network");
        }
    }

    /**
     * Mirrors updateTaskDetails for notes: header id and date come from the NotesModel, the model
     * goes as a JSON text body, and success delivers the server's message to the
     * UpdateNotesDetails listener.
     */
    public void updateNotesDetails(String CompanyCode, String updatedBy, NotesModel notesModel)
    {
        if (NetworkUtils.isNetworkAvailable(this.mContext)) {
            String notesHeaderId= String.valueOf(notesModel.getNote_HeaderId());
            String actualDate= notesModel.getNote_Actual_Date();
            Retrofit retrofit1 = RetrofitAPIBuilder.getInstance();
            Gson gson = new Gson();
            String reqBody = gson.toJson(notesModel);
            RequestBody body = RequestBody.create(MediaType.parse("text/plain"), reqBody);
            QuickNotesTaskService quickNotesTaskService = retrofit1.create(QuickNotesTaskService.class);
            Call<APIResponse> callBack = quickNotesTaskService.updateNotes(CompanyCode,
                    updatedBy,actualDate,notesHeaderId,updatedBy,body);
            callBack.enqueue(new Callback<APIResponse>() {
                @Override
                public void onResponse(Response<APIResponse> response, Retrofit retrofit) {
                    APIResponse dcrCalendarModels = response.body();
                    if (dcrCalendarModels != null && dcrCalendarModels.getStatus() == 1) {
                        String messsge= dcrCalendarModels.getMessage();
                        updateNotesDetails.getUpdateNotesDetailsAPISuccessCB(messsge);
                    } else {
                        updateNotesDetails.getUpdateNotesDetailsAPIFailureCB("Error");
                    }

                }

                @Override
                public void onFailure(Throwable t) {
                    updateNotesDetails.getUpdateNotesDetailsAPIFailureCB(t.getMessage());
                }
            });
        }
        else {
            updateNotesDetails.getUpdateNotesDetailsAPIFailureCB("no network");
        }
    }


    /**
     * Creates a task by posting the serialized TaskModel with the caller's company code, creator,
     * target user code and date string; the DCRCalendar list returned goes to the UserTaskCreation
     * listener.
     */
    public void CreateNewUserTask(String CompanyCode, String CreatedBy,String userCode,String data, TaskModel taskModel, List<AttachmentModel> attachmentModelList)

    {
        if (NetworkUtils.isNetworkAvailable(this.mContext)) {
            List<TaskModel> taskModelList = new ArrayList<TaskModel>();
            taskModelList.add(taskModel);
            Retrofit retrofit1 = RetrofitAPIBuilder.getInstance();
            Gson gson = new Gson();
            String reqBody = gson.toJson(taskModel);
            RequestBody body = RequestBody.create(MediaType.parse("text/plain"), reqBody);
            QuickNotesTaskService quickNotesTaskService = retrofit1.create(QuickNotesTaskService.class);
            // The data argument is passed as the fourth parameter alongside the user code, in that
            // order, ahead of the JSON body.
            Call<APIResponse<DCRCalendar>> callBack = quickNotesTaskService.UserTaskCreation(CompanyCode,
                    CreatedBy, userCode,data,body);
            callBack.enqueue(new Callback<APIResponse<DCRCalendar>>() {
                @Override
                public void onResponse(Response<APIResponse<DCRCalendar>> response, Retrofit retrofit) {
                    APIResponse<DCRCalendar> dcrCalendarModels = response.body();
                    if (dcrCalendarModels != null && dcrCalendarModels.getStatus() == 1) {
                        List<DCRCalendar> dcrCalendarModels1 = dcrCalendarModels.getResult();
                        userTaskCreation.getUserTaskCreationAPISuccessCB(dcrCalendarModels1);
                    } else {
                        userTaskCreation.getUserTaskCreationAPIFailureCB("Error");
                    }

                }

                @Override
                public void onFailure(Throwable t) {
                    userTaskCreation.getUserTaskCreationAPIFailureCB(t.getMessage());
                }
            });
        }
        else {
            userTaskCreation.getUserTaskCreationAPIFailureCB("no network");
        }
    }

    /**
     * Creates a note the same way: the NotesModel is sent as a JSON text body together with
     * creator, target user and actual date, and the returned DCRCalendar list goes to the
     * UserNotesCreation listener.
     */
    public void CreateNewUserNotes(String CompanyCode, String CreatedBy, String userCode, String actualDate, NotesModel notesModel)
    {
        if (NetworkUtils.isNetworkAvailable(this.mContext)) {
            Retrofit retrofit1 = RetrofitAPIBuilder.getInstance();
            Gson gson = new Gson();
            String reqBody = gson.toJson(notesModel);
            RequestBody body = RequestBody.create(MediaType.parse("text/plain"), reqBody);

            QuickNotesTaskService quickNotesTaskService = retrofit1.create(QuickNotesTaskService.class);
            Call<APIResponse<DCRCalendar>> callBack = quickNotesTaskService.UserNotesCreation(CompanyCode,
                    CreatedBy, userCode,actualDate,body);
            callBack.enqueue(new Callback<APIResponse<DCRCalendar>>() {
                @Override
                public void onResponse(Response<APIResponse<DCRCalendar>> response, Retrofit retrofit) {
                    APIResponse<DCRCalendar> dcrCalendarModels = response.body();
                    if (dcrCalendarModels != null && dcrCalendarModels.getStatus() == 1) {
                        List<DCRCalendar> dcrCalendarModels1 = dcrCalendarModels.getResult();
                        userNotesCreation.getUserNotesCreationAPISuccessCB(dcrCalendarModels1);
                    } else {
                        userNotesCreation.getUserNotesCreationAPIFailureCB("Error");
                    }

                }

                @Override
                public void onFailure(Throwable t) {
                    userNotesCreation.getUserNotesCreationAPIFailureCB(t.getMessage());
                }
            });
        }
        else {
            userNotesCreation.getUserNotesCreationAPIFailureCB("no network");
        }
    }

    /**
     * Uploads a local file and hands the returned AttachmentModel list, which carries the stored
     * location, to the GetAttachmentBlobUrl listener.
     */
    public void getAttachmentBlobUrl(String CompanyCode, String filePath)
    {
        if (NetworkUtils.isNetworkAvailable(this.mContext)) {
            Retrofit retrofit1 = RetrofitAPIBuilder.getInstance();
            File file = new File(filePath);
            // OkHttp reads the file only when the request is written, so a missing or unreadable
            // file surfaces later through onFailure rather than here.
            RequestBody body = RequestBody.create(MediaType.parse("*/*"), file);
            // Keeps the text after the last slash as the name, e.g. "/sdcard/docs/photo.jpg" gives
            // "photo.jpg"; with no slash lastIndexOf returns -1, so the whole string is kept.
            String filename = filePath.substring(filePath.lastIndexOf("/") + 1);
            // The name goes as its own plain-text part beside the file part so the server can
            // store the upload under the original file name.
            RequestBody filePathBody = RequestBody.create(MediaType.parse("text/plain"), filename);
            QuickNotesTaskService quickNotesTaskService = retrofit1.create(QuickNotesTaskService.class);
            Call<APIResponse<AttachmentModel>> callBack = quickNotesTaskService.AttachmentBlobUploadQuickNotes(CompanyCode,
                    body,filePathBody);
            callBack.enqueue(new Callback<APIResponse<AttachmentModel>>() {
                @Override
                public void onResponse(Response<APIResponse<AttachmentModel>> response, Retrofit retrofit) {
                    APIResponse<AttachmentModel> attachmentModels = response.body();
                    if (attachmentModels != null && attachmentModels.getStatus() == 1) {
                        List<AttachmentModel> attachmentModels1 = new ArrayList<AttachmentModel>();
                        attachmentModels1 = attachmentModels.getResult();
                        getAttachmentBlobUrl.getAttachmentBlobUrlAPISuccessCB(attachmentModels1);
                    } else {
                        getAttachmentBlobUrl.getAttachmentBlobUrlAPIFailureCB("Error");
                    }

                }

                @Override
                public void onFailure(Throwable t) {
                    getAttachmentBlobUrl.getAttachmentBlobUrlAPIFailureCB(t.getMessage());
                }
            });
        }
        else {
            getAttachmentBlobUrl.getAttachmentBlobUrlAPIFailureCB("no network");
        }
    }


    /**
     * Each setter replaces the single listener for its operation; replacing one while a request is
     * in flight sends that reply to the new listener, since callbacks read the field when they
     * fire.
     */
    public void setUserTaskCreation(UserTaskCreation daccTaskCreationCB) {
        this.userTaskCreation = daccTaskCreationCB;
    }

    public void setUserNotesCreation(UserNotesCreation userNotesCreationCB) {
        this.userNotesCreation = userNotesCreationCB;
    }

    /**
     * Registers the receiver for notes list replies; must be set before getNotesList is called.
     */
    public void setgetNotesList(GetNotesList getNotesListCB) {
        this.getNotesList = getNotesListCB;
    }

    /**
     * Registers the receiver for upload replies used by getAttachmentBlobUrl.
     */
    public void setgetAttachmentBlobUrl(GetAttachmentBlobUrl getAttachmentBlobUrlCB) {
        this.getAttachmentBlobUrl = getAttachmentBlobUrlCB;
    }

    /**
     * Registers the receiver for task status updates sent by sendTaskStatus.
     */
    public void setsendTaskStatus(SendTaskStatus sendTaskStatusCB) {
        this.sendTaskStatus = sendTaskStatusCB;
    }

    public void setdeleteNotes(DeleteNotes deleteNotesCB) {
        this.deleteNotes = deleteNotesCB;
    }

    /**
     * Registers the receiver for updateTaskDetails, whose success carries a message string rather
     * than a list.
     */
    public void setUpdateTaskDetails(UpdateTaskDetails updateTaskDetailsCB) {
        this.updateTaskDetails = updateTaskDetailsCB;
    }

    public void setUpdateNotesDetails(UpdateNotesDetails updateNotesDetailsCB) {
        this.updateNotesDetails = updateNotesDetailsCB;
    }

    /**
     * Registers the receiver for getTaskList; without it both the offline path and the reply path
     * have no listener to call.
     */
    public void setgetTaskList(GetTaskList getTaskListCB) {
        this.getTaskList = getTaskListCB;
    }


    /**
     * Each listener interface pairs a success and a failure method, and each request path in this
     * class calls exactly one of them once.
     */
    public interface DeleteNotes {
        void deleteNotesAPISuccessCB(List<DCRCalendar> dcrCalendarModels);
        void deleteNotesAPIFailureCB(String msg);
    }

    /**
     * Receives the calendar entries returned after a status change, or a failure text of "no
     * network", "Error" or the exception message.
     */
    public interface SendTaskStatus {
        void sendTaskStatusAPISuccessCB(List<DCRCalendar> dcrCalendarModels);
        void sendTaskStatusAPIFailureCB(String msg);
    }

    /**
     * Success carries the server's message for the edited task, not the updated record.
     */
    public interface UpdateTaskDetails {
        void getUpdateTaskDetailsAPISuccessCB(String msg);
        void getUpdateTaskDetailsAPIFailureCB(String msg);
    }

    public interface UpdateNotesDetails {
        void getUpdateNotesDetailsAPISuccessCB(String msg);
        void getUpdateNotesDetailsAPIFailureCB(String msg);
    }

    /**
     * Success carries the notes exactly as parsed from the reply, with no filtering or sorting
     * applied here.
     */
    public interface GetNotesList {
        void getNotesListAPISuccessCB(List<NotesModel> notesModels);
        void getNotesListAPIFailureCB(String msg);
    }

    /**
     * Success carries the attachment records for the uploaded file as the server returned them.
     */
    public interface GetAttachmentBlobUrl {
        void getAttachmentBlobUrlAPISuccessCB(List<AttachmentModel> attachmentModels);
        void getAttachmentBlobUrlAPIFailureCB(String msg);
    }

    public interface GetTaskList {
        void getTaskListAPISuccessCB(List<TaskModel> taskModels);
        void getTaskListAPIFailureCB(String msg);
    }

    /**
     * Receives the calendar entries returned after creating a task, or the same three kinds of
     * failure text as every other operation.
     */
    public interface UserTaskCreation {
        void getUserTaskCreationAPISuccessCB(List<DCRCalendar> dcrCalendarModels);
        void getUserTaskCreationAPIFailureCB(String msg);
    }

    /**
     * Receives the calendar entries returned after creating a note, or a failure text.
     */
    public interface UserNotesCreation {
        void getUserNotesCreationAPISuccessCB(List<DCRCalendar> dcrCalendarModels);
        void getUserNotesCreationAPIFailureCB(String msg);
    }
}
