/*
 * Downloads a URL into a local file in one of two ways. As an AsyncTask, it takes the URL as the
 * first execute argument and writes to the setFilePath target, or to a cache path built by
 * getFilePath. It copies 1024-byte chunks and publishes each step as downloaded bytes, total
 * length and percent, which reach the listener on the UI thread. Failures travel through the same
 * progress channel as an Exception, so the listener gets onError rather than onComplete. The
 * static downloadFile does the same copy on the caller's thread, reuses an existing cached file,
 * and calls the listener directly.
 */
package com.belvotec.pevonia.common;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.belvotec.pevonia.utils.Logger;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.ConnectException;
import java.net.URL;
import java.net.URLConnection;

/**
 * <p>
 * Use to download files from server
 * <uses-permission android:name="android.permission.INTERNET" />
 * Usage
 * FileDownloader fileDownloader = new FileDownloader(context,listener);
 */
public class FileDownloader extends AsyncTask<String, Object, String> {

    private Context mContext;
    private OnTaskComplete onTaskComplete;
    private boolean interrupt = false;
    /**
     * Optional explicit target read by doInBackground, so it only takes effect if set before
     * execute; when null or empty, the URL-derived cache path is used.
     */
    private String filePath;


    public FileDownloader(Context context, OnTaskComplete taskComplete) {
        this.mContext = context;
        this.onTaskComplete = taskComplete;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }


    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // Sends a zero progress event so the listener can reset its display before any bytes
        // arrive.
        if (onTaskComplete != null) {
            onTaskComplete.onProgress(0, 0, 0);
        }
    }

    @Override
    protected void onProgressUpdate(Object... values) {
        super.onProgressUpdate(values);
        try {
            if (values != null && values.length > 0) {
                // An Exception published from doInBackground arrives as the only value and goes to
                // onError; the return keeps it away from the numeric casts below.
                if (values[0] instanceof Exception) {
                    Exception e = (Exception) values[0];
                    if (e instanceof IOException) {
                        e.printStackTrace();
                    }
                    else if (e instanceof ConnectException) {
                        e.printStackTrace();
                    }

                    if (onTaskComplete != null) {
                        onTaskComplete.onError(e);
                    }
                    return;
                }

                // Values come in the fixed order Double, Integer, Double used by publishProgress;
                // any other shape throws ClassCastException, which the catch below reports through
                // onError.
                double totalDownloaded = (double) values[0];
                int totalLength = (int) values[1];
                double percentDownloaded = (double) values[2];
                if (onTaskComplete != null) {
                    onTaskComplete.onProgress(totalDownloaded, totalLength, percentDownloaded);
                }
            }
        }
        catch (Exception e) {
            e.printStackTrace();Logger.e(e.toString());
            if (onTaskComplete != null) {
                onTaskComplete.onError(e);
            }
        }
    }

    @Override
    protected String doInBackground(String... params) {
        BufferedInputStream input = null;
        FileOutputStream output = null;
        String targetFilePath = null;
        try {
            if (TextUtils.isEmpty(filePath)) {
                targetFilePath = getFilePath(mContext, params[0]);
            } else {
                targetFilePath = filePath;
            }

            // Removes an earlier copy before downloading, so the target holds only bytes from this
            // run.
            if (new File(targetFilePath).exists()) {
                //File exist
                new File(targetFilePath).delete();
            }

            URL url = new URL(params[0]);
            URLConnection conection = url.openConnection();
            conection.connect();
            input = new BufferedInputStream(conection.getInputStream());
            output = new FileOutputStream(targetFilePath);
            // getting file length
            int totalLength = conection.getContentLength();
            byte data[] = new byte[1024];
            double totalDownloaded = 0;
            int count;
            // read returns -1 at end of stream and may fill fewer than 1024 bytes, so only count
            // bytes are written.
            while ((count = input.read(data, 0, 1024)) != -1) {
                // allow canceling
                if (isCancelled()) {
                    // Cancellation is checked once per chunk; throwing sends it through the catch,
                    // which deletes the partial file and reports the exception.
                    throw new InterruptedException("File download interrupted by user.");
                }
                // writing data to file
                output.write(data, 0, count);
                totalDownloaded = totalDownloaded + (double) count;
                // For example, 512 of 2048 bytes gives (512 / 2048) * 100 = 25.0.
                double percentDownloaded = totalLength > 0 ? (totalDownloaded / (double) totalLength) * 100 : 0;
                // publishing the progress....
                publishProgress(totalDownloaded, totalLength, percentDownloaded);
            }

            return targetFilePath;
        } catch (Exception e) {
            e.printStackTrace();Logger.e(e.toString());
            // Deletes the partial file so a half-written download is not left at the target path.
            if (targetFilePath != null) {
                try {
                    new File(targetFilePath).delete();
                } catch (Exception ex) {
                    e.printStackTrace();
                    Logger.e(e.toString());
                }
            }
            // After this the method returns null, so onPostExecute skips onComplete and the
            // failure is reported only through onError.
            publishProgress(e);
        } finally {
            // Each stream is closed in its own try, so a failure closing the input still lets the
            // output close.
            if (input != null) {
                try {
                    input.close();
                } catch (Exception ex) {
                    ex.printStackTrace();
                    Logger.e(ex.toString());
                }
            }
            if (output != null) {
                try {
                    output.close();
                } catch (Exception ex) {
                    ex.printStackTrace();
                    Logger.e(ex.toString());
                }
            }
        }
        return null;
    }

    @Override
    protected void onPostExecute(String filePath) {
        super.onPostExecute(filePath);
        if (onTaskComplete != null) {
            // Only a non-empty path, meaning success, triggers onComplete; AsyncTask does not call
            // onPostExecute at all after cancel.
            if (!TextUtils.isEmpty(filePath)) {
                onTaskComplete.onComplete(filePath);
            }
        }
    }


    /**
     * In task mode these callbacks run on the UI thread; from downloadFile they run on whichever
     * thread called it.
     */
    public interface OnTaskComplete {
        void onProgress(double totalDownloaded, int totalLength, double percentDownloaded);

        void onComplete(String filePath);

        void onError(Exception e);
    }

    /**
     * use to download file from server.
     *
     * @param context      Android context
     * @param url          url
     * @param taskComplete completion listener
     * @return the filepath of the downloaded file
     */
    public static String downloadFile(Context context, String url, OnTaskComplete taskComplete) {
        BufferedInputStream input = null;
        FileOutputStream output = null;
        String path = null;
        try {

            path = getFilePath(context, url);
            // A cached file is returned at once and no listener callback fires, not even
            // onComplete.
            if (new File(path).exists()) {
                //File exist
                return path;
            }

            URL urlObj = new URL(url);
            URLConnection conection = urlObj.openConnection();
            conection.connect();
            input = new BufferedInputStream(conection.getInputStream());
            output = new FileOutputStream(path);
            // getting file length
            int totalLength = conection.getContentLength();
            byte data[] = new byte[1024];
            double totalDownloaded = 0;
            int count;
            while ((count = input.read(data, 0, 1024)) != -1) {
                // writing data to file
                output.write(data, 0, count);
                totalDownloaded = totalDownloaded + (double) count;
                double percentDownloaded = totalLength > 0 ? (totalDownloaded / (double) totalLength) * 100 : 0;
                // publishing the progress....
                if (taskComplete != null) {
                    // Called synchronously inside the loop; because the whole method does network
                    // I/O, Android requires it to run off the main thread.
                    taskComplete.onProgress(totalDownloaded, totalLength, percentDownloaded);
                }
            }
            //On success
            if (taskComplete != null) {
                taskComplete.onComplete(path);
            }
            return path;
        } catch (Exception e) {
            Logger.e(e.toString());
            if (path != null) {
                try {
                    // Removing the partial file matters here, because the exists check above would
                    // otherwise return a truncated file on the next call.
                    new File(path).delete();
                } catch (Exception ex) {
                    Logger.e(e.toString());
                }
            }

            if (taskComplete != null) {
                taskComplete.onError(e);
            }
        } finally {
            if (input != null) {
                try {
                    input.close();
                } catch (Exception ex) {
                    Logger.e(ex.toString());
                }
            }
            if (output != null) {
                try {
                    output.close();
                } catch (Exception ex) {
                    Logger.e(ex.toString());
                }
            }
        }
        // Reached only after a failure, which has already been reported through onError.
        return null;
    }


    /**
     * Takes @link Context and @link String url to create a file path.
     *
     * @param context Android context
     * @param url     url
     * @return File path
     */
    public static String getFilePath(Context context, String url) {
        // Builds the file name from the URL string's hashCode in decimal plus ".jpg" inside the
        // app cache directory; a negative hash gives a name that starts with "-", and two URLs
        // with equal hashes share one file.
        return context.getCacheDir() + "/" + Integer.toString(url.hashCode()) + ".jpg";
    }
}
