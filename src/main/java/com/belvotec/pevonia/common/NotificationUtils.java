/*
 * Registers one default-importance notification channel when the helper is constructed, and builds
 * notifications that post to that channel. The system notification manager is fetched lazily and
 * cached for reuse. The classes used here exist only from Android O, so callers must check the SDK
 * level before constructing this helper.
 */
package com.belvotec.pevonia.common;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Build;

import com.belvotec.pevonia.R;

/**
 * Notifications on Android O and later, where each notification needs a channel. The channel is
 * created with the helper.
 */
@TargetApi(Build.VERSION_CODES.O)
public class NotificationUtils extends ContextWrapper {

    /**
     * The channel id and the builder below must match, or the notification is posted to no
     * registered channel.
     */
    public static final String ANDROID_CHANNEL_ID = "com.belvotec.pevonia.ANDROID";
    public static final String ANDROID_CHANNEL_NAME = "ANDROID CHANNEL";

    private NotificationManager mManager;

    public NotificationUtils(Context base) {
        super(base);
        // Recreating an existing channel with the same values does nothing, so building this
        // helper repeatedly is harmless.
        NotificationChannel androidChannel = new NotificationChannel(ANDROID_CHANNEL_ID,
                ANDROID_CHANNEL_NAME, NotificationManager.IMPORTANCE_DEFAULT);
        getManager().createNotificationChannel(androidChannel);
    }

    public NotificationManager getManager() {
        if (mManager == null) {
            mManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        }
        return mManager;
    }

    /**
     * Returns an unbuilt builder; the caller calls build() and posts the result through
     * getManager(). Auto-cancel removes the notification when it is tapped.
     */
    public Notification.Builder getAndroidChannelNotification(String title, String body) {
        return new Notification.Builder(getApplicationContext(), ANDROID_CHANNEL_ID)
                .setContentTitle(title)
                .setContentText(body)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setAutoCancel(true);
    }
}
