/*
 * Fetches the user's document list and reports a document's download status through Retrofit,
 * delivering results through two listener interfaces. Both calls are asynchronous: each method
 * returns at once, and the listener registered earlier with its setter is called later. No network
 * check runs first, so being offline surfaces through onFailure. The list call reads the company
 * and user codes from stored preferences, while the status call takes the company code as an
 * argument.
 */
package com.belvotec.pevonia.db;

import android.content.Context;

import com.belvotec.pevonia.API.service.MyDocumentsService;
import com.belvotec.pevonia.models.APIResponse;
import com.belvotec.pevonia.models.MyDocument;
import com.belvotec.pevonia.preference.PreferenceUtils;

import java.util.List;

import retrofit.Call;
import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

public class MyDocumentsRepository {

    /**
     * Must be set through setgetMyDocumentsList before getDocumentsList runs.
     */
    private GetDocuments getDocuments;
    /**
     * Must be set through setgetDownloadStatus before sendDocuementDownloadStatus runs.
     */
    private SendDownloaStatus sendDownloaStatus;
    private Context mContext;

    public MyDocumentsRepository(Context context)
    {
        this.mContext = context;
    }

    public interface GetDocuments
    {
        void GetDocumentsOnSuccess(List<MyDocument> myDocumentsList);
        void GetDocumentsOnFailure(String failureReason);
    }


    public interface SendDownloaStatus
    {
        void SendDownloaStatusOnSuccess(List<MyDocument> myDocumentsList);
        void SendDownloaStatusOnFailure(String failureReason);
    }

    public void setgetMyDocumentsList(GetDocuments getDocuments)
    {
        this.getDocuments = getDocuments;
    }


    public void setgetDownloadStatus(SendDownloaStatus sendDownloaStatus)
    {
        this.sendDownloaStatus = sendDownloaStatus;
    }


    /**
     * Success requires a non-null body with status 1. Any other status fails with the server's
     * message, and a null body fails with "No Response".
     */
    public void getDocumentsList() {

            MyDocumentsService myDocumentsService = RetrofitAPIBuilder.getInstance().create(MyDocumentsService.class);
            String strCompanyCode = PreferenceUtils.getCompanyCode(mContext);
            String strUserCode = PreferenceUtils.getUserCode(mContext);

            Call<APIResponse<MyDocument>> getDocuementsCall = myDocumentsService.getDocumentsListItems(strCompanyCode, strUserCode);

            getDocuementsCall.enqueue(new Callback<APIResponse<MyDocument>>() {
                @Override
                public void onResponse(Response<APIResponse<MyDocument>> response, Retrofit retrofit) {

                    APIResponse<MyDocument> apiResponse = response.body();
                    if (apiResponse != null && apiResponse.getStatus() == 1)
                    {
                        List<MyDocument> myDocumentsListn = apiResponse.getResult();
                        getDocuments.GetDocumentsOnSuccess(myDocumentsListn);
                    }
                    else
                    getDocuments.GetDocumentsOnFailure(apiResponse != null ? apiResponse.getMessage() : "No Response");
                }

                @Override
                public void onFailure(Throwable t) {
                        // The exception message is passed on as is and may be null.
                        getDocuments.GetDocumentsOnFailure(t.getMessage());
                }
            });

    }


    /**
     * Success passes null rather than a list. A null body fails with "No Response".
     */
    public void sendDocuementDownloadStatus(MyDocument myDocumentsDownload,String companyCode) {

        // Sends the document itself as the request body along with the company code. A status
        // other than 1 fails with the server's message.
        MyDocumentsService myDocumentsService = RetrofitAPIBuilder.getInstance().create(MyDocumentsService.class);
        Call<APIResponse> sendDocStatus = myDocumentsService.sendDownloadedDocumetStatus(companyCode,myDocumentsDownload);


        // Returns at once; the status listener is called when the response arrives.
        sendDocStatus.enqueue(new Callback<APIResponse>() {
            @Override
            public void onResponse(Response<APIResponse> response, Retrofit retrofit) {
                APIResponse apiResponse = response.body();

                if (apiResponse != null) {
                    if (apiResponse.getStatus() == 1) {
                        sendDownloaStatus.SendDownloaStatusOnSuccess(null);
                    } else {
                        sendDownloaStatus.SendDownloaStatusOnFailure(apiResponse.getMessage());
                    }
                } else {
                    sendDownloaStatus.SendDownloaStatusOnFailure("No Response");
                }
            }

            @Override
            public void onFailure(Throwable t) {
                sendDownloaStatus.SendDownloaStatusOnFailure(t.getMessage());
            }


        });
    }

}
