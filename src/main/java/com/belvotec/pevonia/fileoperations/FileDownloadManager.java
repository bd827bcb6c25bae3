/*
 * Queues downloads through Android's DownloadManager: either a plain file into the public
 * Downloads folder, or a digital asset into the app's external files directory, which is finished
 * off when the completion broadcast arrives. Callers set the URL, title, description, optional
 * asset and listener on the shared instance, then call downloadTheFile. That method checks
 * write-storage permission on API 23 and above, then picks successToDownload when no asset is set
 * and successToAssetDownload otherwise. For an asset, the receiver queues the thumbnail, unpacks a
 * zip in place, stores the offline path through DigitalAssetRepository and tells the listener. The
 * settings live in instance fields, so each setter must run before downloadTheFile.
 */
package com.belvotec.pevonia.fileoperations;

import android.Manifest;
import android.app.Activity;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.MimeTypeMap;
import android.widget.Toast;

import com.belvotec.pevonia.RootActivity;
import com.belvotec.pevonia.db.DigitalAssetRepository;
import com.belvotec.pevonia.models.DigitalAssets;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class FileDownloadManager extends RootActivity {

    /**
     * Activity used for system services, the permission check and prompt, toasts, and the
     * application context that holds the completion receiver.
     */
    Activity context;
    DownloadManager downloadmanager;
    long downloadId;//download id of android downloadmanager
    String fileName;
    String downloadUrl;
    String fileTile, fileDescription;
    /**
     * Shared instance handed out by getInstance, so every setter call affects the next download
     * made through it.
     */
    static FileDownloadManager mFileDownloadManager;
    DownloadManager.Request request;
    DigitalAssets digitalAssets;
    String storagePath;
    boolean isNotificationDisabled;
    boolean downloadingToastDisabled;
    FileDownloadListener mFileDownloadListener;
    Long imageDownloadId;

    public FileDownloadManager(Activity mActivity) {
        context = mActivity;
    }

    /**
     * Creates the instance on the first call only; after that the activity argument is ignored,
     * and the instance stays bound to the first activity passed.
     */
    public  static FileDownloadManager getInstance(Activity mActivity) {
        if(mFileDownloadManager==null){
            mFileDownloadManager= new FileDownloadManager(mActivity);
        }
        return mFileDownloadManager;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public boolean isNotificationDisabled() {
        return isNotificationDisabled;
    }

    public void setNotificationDisabled(boolean notificationDisabled) {
        isNotificationDisabled = notificationDisabled;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public String getFileTile() {
        return fileTile;
    }

    public void setFileTitle(String title) {
        this.fileTile = title;
    }

    public String getFileDescription() {
        return fileDescription;
    }

    public void setFileDescription(String fileDescription) {
        this.fileDescription = fileDescription;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }


   /**
    * Does nothing when no URL is set. On API 23 and above without permission, it reports
    * fileDownloadFailure first and then asks for the permission with request code 999; the
    * download is not retried here, so it must be called again after the grant. Any exception while
    * queuing is logged and turned into fileDownloadFailure.
    */
   public void downloadTheFile() {
        try{
            if(getDownloadUrl()!=null){
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            == PackageManager.PERMISSION_GRANTED)
                    {
                        if (digitalAssets==null){
                            successToDownload();
                        }
                        else {
                            successToAssetDownload();
                        }
                    }
                    else {
                        setmFileDownloadManager(mFileDownloadManager);
                        if (mFileDownloadListener!=null){
                            mFileDownloadListener.fileDownloadFailure();
                        }

                        context.requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},999);
                    }
                } else {
                    // Below API 23, storage permission is granted at install time, so the request
                    // is queued at once.
                    if (digitalAssets==null){
                        successToDownload();
                    }
                    else {
                        successToAssetDownload();
                    }
                }
            }
        }
        catch (Exception e){
            Log.d("parm exception", String.valueOf(e));
            if (mFileDownloadListener!=null){
                mFileDownloadListener.fileDownloadFailure();
            }
        }
    }

    /**
     * Queues a plain download into the public Downloads folder and shows a toast unless it is
     * disabled. The returned id goes into downloadId; this path registers no completion receiver,
     * so the listener is never told the outcome.
     */
    void successToDownload(){
        downloadmanager =
                (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        if (!downloadingToastDisabled) {
            Toast.makeText(context, "Downloading...", Toast.LENGTH_LONG).show();
        }


        Uri uri = Uri.parse(getDownloadUrl());
        request = new DownloadManager.Request(uri);
        // Specify allowed network types
          request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);

        // Check Roaming Status
        if (getNetworkType().equalsIgnoreCase("WIFI"))
            request.setAllowedOverRoaming(false);
        else if (Build.VERSION.SDK_INT >= 23) {
            if (Boolean.TRUE.equals(isDataRoamingEnabled(context)))
                request.setAllowedOverRoaming(true);
            else
                request.setAllowedOverRoaming(true);
        } else
            request.setAllowedOverRoaming(true);

        request.setTitle(getFileTile());
        //getting the mime type from downloadUrl using webkit mimetap map
        android.webkit.MimeTypeMap mime = MimeTypeMap.getSingleton();
        String extension = android.webkit.MimeTypeMap.getFileExtensionFromUrl(getDownloadUrl());
        String type = mime.getMimeTypeFromExtension(extension);
        // The MIME type comes from GetFileExtension and is null when the URL has no dot or an
        // unknown extension.
        request.setMimeType(GetFileExtension());
        request.setDescription(getFileDescription());
        if (getFileTile() != null) {
            // The title is also the saved file name, so a title without an extension saves a file
            // without one.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, getFileTile());
        } else {
            // A dot is inserted, so a "pdf" URL saves as "hidoctor.pdf".
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, "hidoctor." + android.webkit.MimeTypeMap.getFileExtensionFromUrl(getDownloadUrl()));
        }
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        // enqueue returns at once with the id, and the transfer itself runs in the system service.
        downloadId = downloadmanager.enqueue(request);

    }

    /**
     * Builds the same request as successToDownload, but shows no toast and makes the notification
     * optional. With a title, it targets a per-asset folder and registers a completion receiver.
     * It needs digitalAssets to be non-null, and it stores the enqueue id on the asset so that the
     * receiver and cancelDownload can find the download.
     */
    void successToAssetDownload(){
        downloadmanager =
                (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);


        Uri uri = Uri.parse(getDownloadUrl());
        request = new DownloadManager.Request(uri);
        // Specify allowed network types
        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);

        // Check Roaming Status
        if (getNetworkType().equalsIgnoreCase("WIFI"))
            request.setAllowedOverRoaming(false);
        else if (Build.VERSION.SDK_INT >= 23) {
            if (Boolean.TRUE.equals(isDataRoamingEnabled(context)))
                request.setAllowedOverRoaming(true);
            else
                request.setAllowedOverRoaming(true);
        } else
            request.setAllowedOverRoaming(true);

        request.setTitle(getFileTile());
        //getting the mime type from downloadUrl using webkit mimetap map
        android.webkit.MimeTypeMap mime = MimeTypeMap.getSingleton();
        String extension = android.webkit.MimeTypeMap.getFileExtensionFromUrl(getDownloadUrl());
        String type = mime.getMimeTypeFromExtension(extension);
        request.setMimeType(GetFileExtension());
        request.setDescription(getFileDescription());
        if (getFileTile() != null) {

            // This cache folder is named after DA_Code, but the download itself goes to the
            // external files directory set below.
            File dir=new File(context.getCacheDir().getAbsolutePath()+File.separator+digitalAssets.getDA_Code());
            dir.mkdirs();

           String filename = getDownloadUrl().split("/")[getDownloadUrl().split("/").length -1];

            // The file lands in the app's external files directory under DA_Code; the completion
            // code below unpacks and looks for it there.
            request.setDestinationInExternalFilesDir(context, null, digitalAssets.getDA_Code()+File.separator+filename);
            // The receiver keeps the asset, URL and listener of this download, skips broadcasts
            // that name another download id, then unregisters itself.
            BroadcastReceiver onComplete = new BroadcastReceiver() {
                // These copies matter because the shared instance's asset, URL and listener can be
                // replaced by the next download before this one completes.
                final DigitalAssets digitalAssets = FileDownloadManager.this.digitalAssets;
                final String downloadUrl = getDownloadUrl();
                final FileDownloadListener mFileDownloadListener = FileDownloadManager.this.mFileDownloadListener;

                @Override
                public void onReceive(Context ctxt, Intent intent) {
                    // A broadcast with no id extra reads as -1 and is treated as a match; any
                    // other id must equal the asset's Download_Id at the moment the broadcast
                    // arrives.
                    long completedId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
                    if (completedId != -1 && completedId != digitalAssets.getDownload_Id()){
                        return;
                    }
                    // Unregistering first makes the receiver act only once, and it must be removed
                    // from the same application context it was registered on.
                    context.getApplicationContext().unregisterReceiver(this);
                    // An asset already marked with Is_Downloaded 1 is left alone, and in that case
                    // the listener is not called.
                    if (digitalAssets.getIs_Downloaded()!=1){

                        if(!TextUtils.isEmpty(digitalAssets.getDA_Thumbnail_URL())){
                            // The thumbnail is queued as a separate download and is not waited
                            // for; that call also overwrites the asset's Download_Id.
                            downloadAssetThumnail(digitalAssets);
                        }
                        // The zip test runs on the URL text, so "a.zip?v=2" does not match and is
                        // stored as-is.
                        if (downloadUrl.endsWith("zip")){
                            // The folder path ends with a separator because unpackZip appends the
                            // file name directly, e.g. ".../A1/" + "pack.zip".
                            if (unpackZip(ctxt.getExternalFilesDir(null).getAbsolutePath()+File.separator+digitalAssets.getDA_Code()+File.separator,filename)){
                                digitalAssets.setIs_Downloaded(1);
                                // Within this branch the URL ends in zip, so the offline path
                                // becomes Html_Start_Page inside the unpacked folder.
                                if (!downloadUrl.endsWith("zip")){
                                    digitalAssets.setDA_Offline_URL(ctxt.getExternalFilesDir(null).getAbsolutePath()+File.separator+digitalAssets.getDA_Code()+File.separator+filename);
                                }
                                else {
                                    digitalAssets.setDA_Offline_URL(ctxt.getExternalFilesDir(null).getAbsolutePath()+File.separator+digitalAssets.getDA_Code()+File.separator+digitalAssets.getHtml_Start_Page());
                                }

                                // The insert callbacks are empty, so repository results never
                                // reach the listener.
                                final DigitalAssetRepository mDigitalAssetRepository=new DigitalAssetRepository(ctxt);
                                mDigitalAssetRepository.setmInsertDA(new DigitalAssetRepository.InsertDA() {
                                    @Override
                                    public void insertDASuccess(DigitalAssets digitalAssets) {

                                    }
                                    @Override
                                    public void insertDAFailure(String error) {

                                    }
                                });
                                // The database is written only when a listener is set and the
                                // offline file exists; otherwise the asset is marked downloaded in
                                // memory only.
                                if(mFileDownloadListener!=null){
                                    File file=new File(digitalAssets.getDA_Offline_URL());
                                    if (file.exists()){
                                        mDigitalAssetRepository.insertOrUpdateDAHeader(digitalAssets);
                                        mDigitalAssetRepository.insertDownloadedAsset(digitalAssets.getDA_Code(),digitalAssets.getDA_Offline_URL());
                                        mFileDownloadListener.fileDownloadSuccess(digitalAssets.getDA_Offline_URL());
                                    }
                                    else {
                                        mFileDownloadListener.fileDownloadFailure();
                                    }

                                }
                            }
                            else {
                                // A failed unpack leaves Is_Downloaded unchanged.
                                if (mFileDownloadListener!=null){
                                    mFileDownloadListener.fileDownloadFailure();
                                }
                            }
                        }
                        else {
                            // For a non-zip file, the offline path is the downloaded file itself,
                            // e.g. externalFilesDir/A1/guide.pdf.
                            digitalAssets.setIs_Downloaded(1);
                            if (!downloadUrl.endsWith("zip")){
                                digitalAssets.setDA_Offline_URL(ctxt.getExternalFilesDir(null).getAbsolutePath()+File.separator+digitalAssets.getDA_Code()+File.separator+filename);
                            }
                            else {
                                digitalAssets.setDA_Offline_URL(ctxt.getExternalFilesDir(null).getAbsolutePath()+File.separator+digitalAssets.getDA_Code()+File.separator+digitalAssets.getHtml_Start_Page());
                            }
                            final DigitalAssetRepository mDigitalAssetRepository=new DigitalAssetRepository(ctxt);
                            mDigitalAssetRepository.setmInsertDA(new DigitalAssetRepository.InsertDA() {
                                @Override
                                public void insertDASuccess(DigitalAssets digitalAssets) {

                                }
                                @Override
                                public void insertDAFailure(String error) {

                                }
                            });
                            // Same rule as for zips: the database writes and the success callback
                            // both need a listener and an existing file.
                            if(mFileDownloadListener!=null){
                                File file=new File(digitalAssets.getDA_Offline_URL());
                                if (file.exists()){
                                    mDigitalAssetRepository.insertOrUpdateDAHeader(digitalAssets);
                                    mDigitalAssetRepository.insertDownloadedAsset(digitalAssets.getDA_Code(),digitalAssets.getDA_Offline_URL());
                                    mFileDownloadListener.fileDownloadSuccess(digitalAssets.getDA_Offline_URL());
                                }
                                else {
                                    mFileDownloadListener.fileDownloadFailure();
                                }

                            }
                        }
                    }


                }
            };



            //register receiver for when the asset download is complete
            context.getApplicationContext().registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        } else {
            // With no title, the asset goes to public Downloads with no receiver, so the listener
            // is not called and nothing is recorded.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, "hidoctor." + android.webkit.MimeTypeMap.getFileExtensionFromUrl(getDownloadUrl()));
        }
        // The completion notification is only requested when notifications have not been disabled.
        if(!isNotificationDisabled){
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        }

        digitalAssets.setDownload_Id(downloadmanager.enqueue(request));

    }



    public String GetFileExtension() {
        String extension = null;
        String url = getDownloadUrl().toLowerCase();
        if (url.lastIndexOf(".") != -1) {
            String ext = url.substring(url.lastIndexOf(".") + 1);
            android.webkit.MimeTypeMap mime = MimeTypeMap.getSingleton();
            extension = mime.getMimeTypeFromExtension(ext);
        }
        return extension;
    }


    //checking the wifi or the data is on
    public String getNetworkType() {
        // Returns "WIFI", "MOBILE" or "", checking Wi-Fi first, so a device with both connected
        // reports "WIFI".
        ConnectivityManager connManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo mWifi = connManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        NetworkInfo mMobile = connManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        if (mWifi.isConnectedOrConnecting()) {
            return "WIFI";
        } else if (mMobile != null && mMobile.isConnectedOrConnecting()) {
            return "MOBILE";
        } else {
            return "";
        }
    }

    // Check Data Roaming is enabled or not
    public Boolean isDataRoamingEnabled(Context context) {
        // Returns null instead of false when reading the setting throws, which is why callers
        // compare with Boolean.TRUE.equals.
        Boolean isDataRoamingEnabled = null;
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            connectivityManager.getActiveNetworkInfo();
            isDataRoamingEnabled = Settings.Secure.getInt(context
                    .getContentResolver(), Settings.Global.DATA_ROAMING) == 1;

        } catch (Exception e) {
            Log.d("Error", e.toString());
        }
        return isDataRoamingEnabled;
    }

    /**
     * Saves the thumbnail as externalFilesDir/DA_Code/DA_Code_thumbnail.ext, where ext is the text
     * after the URL's last dot. For code "A1" and ".../t.png", that gives "A1/A1_thumbnail.png".
     * The notification is hidden, and roaming is not allowed.
     */
    public void downloadAssetThumnail(DigitalAssets digitalAssets){

        downloadmanager =
                (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);

        Uri uri = Uri.parse(digitalAssets.getDA_Thumbnail_URL());
        DownloadManager.Request request = new DownloadManager.Request(uri);
        // Specify allowed network types
        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
        request.setAllowedOverRoaming(false);

        File dir=new File(context.getCacheDir().getAbsolutePath()+File.separator+digitalAssets.getDA_Code());
        dir.mkdir();
        String ss[] = digitalAssets.getDA_Thumbnail_URL().split("\\.");
        String mm=ss[ss.length - 1];
        request.setDestinationInExternalFilesDir(context, null, digitalAssets.getDA_Code()+File.separator+digitalAssets.getDA_Code()+"_thumbnail."+mm);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_HIDDEN);
        // The thumbnail's id replaces the asset's Download_Id, so later matching and cancelling
        // use this id.
        digitalAssets.setDownload_Id(downloadmanager.enqueue(request));
    }

    /**
     * Cancels whichever download id was last stored on the asset; DownloadManager.remove also
     * deletes any partly downloaded file. A null asset is ignored.
     */
    public void cancelDownload(DigitalAssets digitalAssets){
        if (digitalAssets!=null){
            downloadmanager =
                    (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
            downloadmanager.remove(digitalAssets.getDownload_Id());
        }

    }

    public DigitalAssets getDigitalAssets() {
        return digitalAssets;
    }

    public void setDigitalAssets(DigitalAssets digitalAssets) {
        this.digitalAssets = digitalAssets;
    }

    /**
     * Extracts each entry of path+zipname into path, which must end with a separator, then deletes
     * the archive. It returns false on any I/O error and leaves files already extracted in place.
     */
    private boolean unpackZip(String path, String zipname)
    {
        InputStream is = null;
        ZipInputStream zis = null;
        FileOutputStream fout = null;

        try
        {
            String filename;
            is = new FileInputStream(path + zipname);
            zis = new ZipInputStream(new BufferedInputStream(is));
            ZipEntry ze;
            byte[] buffer = new byte[1024];
            int count;

            while ((ze = zis.getNextEntry()) != null)
            {
                filename = ze.getName();

                // Need to create directories if not exists, or
                // it will generate an Exception...
                File file=new File(path + filename);
                // skip entries that would be extracted outside the target directory
                if (!file.getCanonicalPath().startsWith(new File(path).getCanonicalPath() + File.separator)) {
                    continue;
                }
                if (!file.exists()) {
                    file.getParentFile().mkdirs();
                } else {
                    // An existing file is replaced only when it is writable; if it is read-only,
                    // opening the output stream below may fail and end the unpack with false.
                    if(!file.isDirectory()){
                        if(file.canWrite()){
                            file.delete();
                            file.getParentFile().mkdirs();
                        }
                    }
                }

                if (ze.isDirectory()) {
                    File fmd = new File(path + filename);
                    fmd.mkdirs();
                    continue;
                }

                // fout is reopened for each entry; the finally block closes the last one if an
                // error left it open.
                fout = new FileOutputStream(path + filename);

                while ((count = zis.read(buffer)) != -1)
                {
                    fout.write(buffer, 0, count);
                }

                fout.close();
                zis.closeEntry();
            }

            // The archive is deleted only after every entry has been written.
            zis.close();
            File ff=new File(path + zipname);
            ff.delete();
        }
        catch(FileNotFoundException e)
        {
            e.printStackTrace();
            Log.d("parm downloaded asset",e.getMessage());
            return false;
        }
        catch(IOException e)
        {
            e.printStackTrace();
            Log.d("parm downloaded asset",e.getMessage());
            return false;
        }
        finally
        {
            try
            {
                if (fout != null) fout.close();
            }
            catch(IOException e)
            {
                e.printStackTrace();
            }
            try
            {
                // Closing zis also closes the streams it wraps, so is is closed directly only when
                // zis was never created.
                if (zis != null) zis.close();
                else if (is != null) is.close();
            }
            catch(IOException e)
            {
                e.printStackTrace();
            }
        }

        return true;
    }

    /**
     * Success receives the asset's offline path, either the start page or the downloaded file.
     */
    public interface FileDownloadListener{
        void fileDownloadSuccess(String path);

        void fileDownloadFailure();
    }

    public void setmFileDownloadListener(FileDownloadListener mFileDownloadListener) {
        this.mFileDownloadListener = mFileDownloadListener;
    }

    public boolean isDownloadingToastDisabled() {
        return downloadingToastDisabled;
    }

    public void setDownloadingToastDisabled(boolean downloadingToastDisabled) {
        this.downloadingToastDisabled = downloadingToastDisabled;
    }
  /**
   * Deletes the file at filepath. If it still exists afterwards, it falls back to deleting
   * file_name from the app's private files directory through Context.deleteFile.
   */
  public void deleteExpiredAssetFromLocal(String filepath,String file_name){
      File file = new File(filepath);
      file.delete();
      if(file.exists()){
          try {
              context.getApplicationContext().deleteFile(file_name);
          } catch (Exception e) {
              e.printStackTrace();
          }
      }
  }
}
