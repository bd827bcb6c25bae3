/*
 * Repeating broadcast that drives travel tracking. setAlarm clears the disabled flag and schedules
 * this receiver at an interval taken from a privilege, and cancelAlarm removes the schedule. Each
 * delivery either requests a location update or cancels the alarm.
 */
package com.belvotec.pevonia;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;
import android.text.TextUtils;

import com.belvotec.pevonia.preference.PreferenceUtils;
import com.belvotec.pevonia.services.TravelTrackingUpdate;
import com.belvotec.pevonia.utils.PrivilegeUtil;

public class Alarm extends BroadcastReceiver
{
    @Override
    public void onReceive(Context context, Intent intent)
    {
        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        // A partial wake lock keeps the CPU awake while the broadcast is handled and is released
        // at the end of onReceive.
        PowerManager.WakeLock wl = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "myapp:hidoctor:traveltracking");
        wl.acquire();
        // When tracking is flagged disabled or no tracker date is stored, the alarm cancels
        // itself, so the repeats stop at the next firing.
        if (PreferenceUtils.getTravelTrackingDisabled(context) || TextUtils.isEmpty(PreferenceUtils.getTravelTrackerDate(context))) {
            cancelAlarm(context);
        } else {
            TravelTrackingUpdate update = new TravelTrackingUpdate();
            update.updateTravelTrackLatAndLong(context);
        }
        wl.release();
    }

    public void setAlarm(Context context)
    {
        PreferenceUtils.setTravelTrackingDisabled(context,false);
        PrivilegeUtil privilegeUtil = new PrivilegeUtil(context);
        // A privilege value that is not a whole number throws NumberFormatException before
        // anything is scheduled.
        int duration = Integer.parseInt(privilegeUtil.GetPrivilegeValue(PrivilegeUtil.Previlage.TRAVEL_TRACKING_DURATION.name()));
        AlarmManager alarmManager = (AlarmManager)context.getApplicationContext().getSystemService(Context.ALARM_SERVICE);
        Intent i = new Intent(context, Alarm.class);
        // cancelAlarm builds the same intent with request code 100 so that it matches this
        // PendingIntent.
        PendingIntent pi = PendingIntent.getBroadcast(context, 100, i, PendingIntent.FLAG_UPDATE_CURRENT);

        // The first trigger is the current time, so one update fires at once; a duration of 15
        // gives 15*60*1000 = 900000 ms between firings.
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP,
                System.currentTimeMillis(), duration*60*1000, pi); // duration is in minutes
    }

    public void cancelAlarm(Context context)
    {
        Intent intent = new Intent(context, Alarm.class);
        PendingIntent sender = PendingIntent.getBroadcast(context, 100, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager alarmManager = (AlarmManager)context.getApplicationContext().getSystemService(Context.ALARM_SERVICE);
        alarmManager.cancel(sender);
    }

}
