/*
 * Binds each document's name and type into a list row and, on a tap while online, downloads the
 * document's file and then reports the download for that document id. On API 23 and up the
 * download only starts if read-storage permission is already granted; otherwise permission is
 * requested from the hosting activity. The download goes through FileDownloadManager with a file
 * name built from the document name and the extension taken from its URL. The report goes through
 * a new MyDocumentsRepository, and its result is shown as a toast.
 */
package com.belvotec.pevonia.MyDocuments;

import android.app.ProgressDialog;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.belvotec.pevonia.R;
import com.belvotec.pevonia.db.MyDocumentsRepository;
import com.belvotec.pevonia.fileoperations.FileDownloadManager;
import com.belvotec.pevonia.models.MyDocument;
import com.belvotec.pevonia.network.NetworkUtils;
import com.belvotec.pevonia.preference.PreferenceUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter class for Documents list
 */

public class MyDocumentsAdapter extends RecyclerView.Adapter<MyDocumentsAdapter.ViewHolder> {

    MyDocumentsRepository myDocumentsRepository;
    private List<MyDocument> documentList = new ArrayList<>();
    /**
     * Hosting activity; used as the context and to request permissions.
     */
    private MyDocumentsActivity mContext;
    /**
     * Overwritten on every tap with the tapped row's URL and name.
     */
    private String tempYear, tempPath, temptitle;
    private String url;
    private ProgressDialog progressDialog;

    public MyDocumentsAdapter(MyDocumentsActivity mDocumentsActivity, List<MyDocument> mDocumentList) {
        this.mContext = mDocumentsActivity;
        this.documentList = mDocumentList;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView txtDocumentName, txtDocumentType;
        private ImageView download;
        private LinearLayout rootlayout;


        private ViewHolder(View itemView) {
            super(itemView);
            txtDocumentName = (TextView) itemView.findViewById(R.id.txt_document_name);
            txtDocumentType = (TextView) itemView.findViewById(R.id.txt_documnet_type);
            rootlayout = (LinearLayout) itemView.findViewById(R.id.rootlayout);
            download = (ImageView) itemView.findViewById(R.id.btn_document_download);
        }
    }


    @Override
    public MyDocumentsAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(mContext)
                .inflate(R.layout.activity_mydocuments_list_items, parent, false);
        ViewHolder viewHolder = new ViewHolder(v);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        holder.txtDocumentName.setText(documentList.get(position).getDoc_Name());
        holder.txtDocumentType.setText(documentList.get(position).getDoc_Type_Name());

        // The listener keeps the position from bind time and reads the document from the list only
        // when tapped.
        holder.rootlayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Taps while offline do nothing.
                if (NetworkUtils.isNetworkAvailable(mContext)) {
                    tempPath = documentList.get(position).getFile_Url();
                    temptitle = documentList.get(position).getDoc_Name();
                    final  Integer docId = documentList.get(position).getDoc_Id();

                    if (Build.VERSION.SDK_INT >= 23) {
                        if (ContextCompat.checkSelfPermission(mContext,
                                android.Manifest.permission.READ_EXTERNAL_STORAGE)
                                == PackageManager.PERMISSION_GRANTED) {
                            downLoadFile(tempPath, temptitle, docId);
                        } else {
                            // This branch only asks for permission; it does not start the
                            // download.
                            mContext.requestPermissions(new String[]{android.Manifest.permission.READ_EXTERNAL_STORAGE}, 996);
                        }
                    } else {
                        downLoadFile(tempPath, temptitle, docId);
                    }
                }
            }
        });
    }

    private void downLoadFile(String tempPath, String temptitle, Integer mDocId) {
        String ext = "";
        ext = getMimeType(tempPath);

        FileDownloadManager fileDownloadManager = new FileDownloadManager(mContext);
        fileDownloadManager.setDownloadUrl(tempPath);
        // For a URL ending in "report.pdf" and a name "Q1", the saved title is "Q1.pdf".
        String filenametext = temptitle + "." + ext;
        fileDownloadManager.setFileTitle(filenametext);
        fileDownloadManager.downloadTheFile();
        // The download status is sent as soon as downloadTheFile returns.
        sendDownloadStatus(mDocId);
    }

    /**
     * Returns the text after the last dot of the URL as the extension, e.g. "pdf" for
     * ".../a/report.pdf"; with no dot, lastIndexOf gives -1 so the whole URL comes back, and a
     * null URL ends in the catch and returns null.
     */
    private static String getMimeType(String url) {
        String type = null;
        try {
            String ext = url.substring(url.lastIndexOf(".") + 1, url.length());
            Log.i("extension", "ext : " + ext);
            type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext);
            return ext;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Upadte Document status after download
     *
     */
    private void sendDownloadStatus(final int Id) {
        // A new repository per report; its callback is set before the request is sent.
        myDocumentsRepository = new MyDocumentsRepository(mContext);
        myDocumentsRepository.setgetDownloadStatus(new MyDocumentsRepository.SendDownloaStatus() {

            @Override
            public void SendDownloaStatusOnSuccess(List<MyDocument> list) {
                Toast.makeText(mContext, "Document downloded successfully", Toast.LENGTH_LONG).show();
            }

            @Override
            public void SendDownloaStatusOnFailure(String errorMessage) {
                Toast.makeText(mContext, errorMessage, Toast.LENGTH_LONG).show();
            }
        });

        // Only the company id and document id are filled in on the request object.
        MyDocument mDocument = new MyDocument();
        mDocument.setCompanyId(PreferenceUtils.getCompanyId(mContext));
        mDocument.setDoc_Id(Id);
        myDocumentsRepository.sendDocuementDownloadStatus(mDocument, PreferenceUtils.getCompanyCode(mContext));
    }

    @Override
    public int getItemCount() {
        return documentList.size();
    }
}
