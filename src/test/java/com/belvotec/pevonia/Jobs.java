/*
 * Helpers for Robolectric tests that drive the app's screens and wait for asynchronous work whose
 * results are posted to the main looper. waitFor is the base: it drains the main looper, polls a
 * condition, and fails after a 40-second wall-clock deadline. nextStarted and login are built on
 * it. login walks the company and login screens, answers the code-of-conduct dialog when it
 * appears, and returns the intent that PrepareMyDevice starts when its work ends. namedNetworks
 * gives the shadow networks type names.
 */
package com.belvotec.pevonia;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;

import com.belvotec.pevonia.login.CompanyActivity;
import com.belvotec.pevonia.login.LoginActivity;
import com.belvotec.pevonia.preparemydevice.PrepareMyDevice;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Test helper: waits for the app's server calls, whose callbacks arrive on the main looper. */
public final class Jobs {

    /**
     * Condition polled by waitFor, called again after each looper drain until it returns true, so
     * it may run many times.
     */
    public interface Check {
        boolean done();
    }

    public static void waitFor(Check check) {
        // Deadline is measured in real time, not looper time, because background threads post
        // their results at their own pace.
        long end = System.currentTimeMillis() + 40000;
        while (System.currentTimeMillis() < end) {
            // Runs everything queued on the main looper, such as callbacks posted by network
            // threads; without it the check would never see their results.
            shadowOf(Looper.getMainLooper()).idle();
            if (check.done()) {
                return;
            }
            try {
                // The 20 ms pause gives background threads time to post before the next drain.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // An interrupt becomes a test failure instead of a silently shortened wait.
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("timed out waiting for the server");
    }

    /** Waits for the activity to start another one, and returns its intent. */
    public static Intent nextStarted(final Activity activity) {
        // One-element array so the anonymous Check can hand the intent back, since it may only
        // capture effectively final locals.
        final Intent[] next = new Intent[1];
        waitFor(new Check() {
            public boolean done() {
                // getNextStartedActivity removes the intent from the shadow's queue, so each
                // nextStarted call consumes one started activity.
                next[0] = shadowOf(activity).getNextStartedActivity();
                return next[0] != null;
            }
        });
        return next[0];
    }

    /** Starts the activity of the intent and returns it. */
    public static <T extends Activity> T start(Class<T> type, Intent intent) {
        // setup() takes the activity through create, start and resume and makes it visible, so its
        // views can be clicked.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Company screen, then login, code of conduct and the whole prepare-my-device download. */
    public static Intent login(String user, String password) {
        CompanyActivity company = Robolectric.buildActivity(CompanyActivity.class).setup().get();
        ((EditText) company.findViewById(R.id.edit_company)).setText("demo");
        company.findViewById(R.id.btn_next).performClick();
        LoginActivity login = start(LoginActivity.class, nextStarted(company));
        ((EditText) login.findViewById(R.id.edit_username)).setText(user);
        ((EditText) login.findViewById(R.id.edit_password)).setText(password);
        login.findViewById(R.id.btn_login).performClick();
        // Final copy so the anonymous Check below can capture it.
        final LoginActivity screen = login;
        waitFor(new Check() {
            public boolean done() {
                // peek, not get, leaves the intent queued for nextStarted further down; the wait
                // ends on a started activity or on a showing dialog that holds the terms check
                // box.
                return shadowOf(screen).peekNextStartedActivity() != null
                        || (ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                        && ShadowDialog.getLatestDialog().findViewById(R.id.terms_check_box) != null);
            }
        });
        // No started activity means the conduct dialog came up instead; ticking its box and
        // pressing continue lets login go on.
        if (shadowOf(login).peekNextStartedActivity() == null) {
            android.app.Dialog conduct = ShadowDialog.getLatestDialog();
            ((CheckBox) conduct.findViewById(R.id.terms_check_box)).setChecked(true);
            conduct.findViewById(R.id.continue_text).performClick();
        }
        Intent next = nextStarted(login);
        assertEquals(PrepareMyDevice.class.getName(), next.getComponent().getClassName());
        // Starting PrepareMyDevice runs its download; the intent returned is whichever screen it
        // starts once the download ends.
        return nextStarted(start(PrepareMyDevice.class, next));
    }

    /** A device's networks carry their type names, which the location reading asks for. */
    public static void namedNetworks(android.content.Context context) {
        // Sets the private mTypeName of every network by reflection, "WIFI" for Wi-Fi networks and
        // "MOBILE" for all others.
        for (android.net.NetworkInfo network : ((android.net.ConnectivityManager) context.getSystemService(android.content.Context.CONNECTIVITY_SERVICE)).getAllNetworkInfo())
            org.robolectric.util.ReflectionHelpers.setField(network, "mTypeName", network.getType() == android.net.ConnectivityManager.TYPE_WIFI ? "WIFI" : "MOBILE");
    }
}
