/*
 * An IntentService worker named "FileUploadManager" whose onHandleIntent does nothing with the
 * intents it receives.
 */
package com.belvotec.pevonia.fileoperations;

import android.app.IntentService;
import android.content.Intent;

public class FileUploadManager extends IntentService {
    public FileUploadManager() {
        super("FileUploadManager");
    }

    public FileUploadManager(String name) {
        super(name);
    }

    @Override
    protected void onHandleIntent(Intent intent) {

    }
}
