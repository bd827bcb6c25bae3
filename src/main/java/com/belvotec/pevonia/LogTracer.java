/*
 * Sends log messages to Android's Logcat under a per-instance tag, also passes them to appendLog,
 * and for the six-argument error form also saves a database record. The tag comes from the
 * constructor, or from a class's canonical name through instance(). Every logging method catches
 * its own exceptions and reports them under this class's tag, so a failure while logging never
 * reaches the caller. The static helpers turn a Date into text or into numeric year, month and
 * day.
 */
package com.belvotec.pevonia;

import android.content.Context;

import com.belvotec.pevonia.db.LogEntryRepository;
import com.belvotec.pevonia.models.LogEntry;
import com.belvotec.pevonia.preference.PreferenceUtils;
import com.belvotec.pevonia.utils.DateHelper;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * <h1>LogTracer Class</h1> This is the Single point of Accessing all the
 * Logging methods
 */

public class LogTracer {

	public static final boolean DEBUG = false;
	/**
	 * Tag for failures inside the logger itself, kept separate from the caller's TAG.
	 */
	private static final String LOG_TAG = LogTracer.class.getCanonicalName();

	private String TAG = null;

	public LogTracer(String clazz) {
		this.TAG = clazz;
	}

	/**
	 * getCanonicalName() is null for anonymous and local classes, so such a class yields a tracer
	 * with a null tag.
	 */
	public static LogTracer instance(Class clazz) {
		String CLASS_NAME = clazz.getCanonicalName();
		return new LogTracer(CLASS_NAME);
	}

	/**
	 * Logs a debug message.
	 * 
	 * @param msg
	 */
	public void d(Object msg) {
		try {
			// A null msg throws here, and the catch turns that into an error report under LOG_TAG.
			android.util.Log.d(TAG, msg.toString());
			appendLog(msg.toString());
		} catch (Exception ex) {
			android.util.Log.e(LOG_TAG, "Error logging loggger data on Debug", ex);

		}
	}

	/**
	 * Logs the error occurred during the app's run time.
	 * 
	 * @param msg
	 * @param t
	 */
	public void e(Object msg, Throwable t) {
		try {
			android.util.Log.e(TAG, msg.toString(), t);
			StringWriter errors = new StringWriter();
			// Renders the full stack trace as text so appendLog receives the same detail that
			// Log.e attaches.
			t.printStackTrace(new PrintWriter(errors));
			String stackTrace = errors.toString();
			appendLog(msg.toString() + "\n" + stackTrace);

		} catch (Exception ex) {
			android.util.Log.e(LOG_TAG, "Error logging loggger data on Exception", ex);

		}
	}

	/**
	 * Logs the error occurred during the app's run time.
	 * 
	 * @param t
	 */
	public void e(Throwable t) {
		try {
			android.util.Log.e(TAG, t.toString(), t);
			StringWriter errors = new StringWriter();
			t.printStackTrace(new PrintWriter(errors));
			String stackTrace = errors.toString();
			appendLog(stackTrace);

		} catch (Exception ex) {
			android.util.Log.e(LOG_TAG, "Error logging loggger data on Exception", ex);

		}
	}

	/**
	 * Logs the error occurred during the app's run time.
	 * 
	 * @param message
	 */
	public void e(String message) {
		try {
			android.util.Log.e(TAG, message);

			// Device details go only into the appendLog text, not into the Logcat line above.
			String model = "Device Model : " + android.os.Build.MODEL;
			String deviceName = "Device Name : " + android.os.Build.MANUFACTURER;
			String deviceSDK = "Device OS SDK Version : " + android.os.Build.VERSION.SDK_INT;
			String deviceOSVersion = "Device OS Version" + android.os.Build.VERSION.RELEASE;
			appendLog(message + ">>>>>>>>>>>>>>>>>>" + model + "\n" + deviceName + "\n" + deviceSDK + "\n" + deviceOSVersion);

		} catch (Exception ex) {
			android.util.Log.e(LOG_TAG, "Error logging loggger data on Exception", ex);

		}
	}

	/**
	 * Logs the error occurred during the app's run time and stores it as a log entry.
	 * @param ApplicationCode
	 * @param ErrorType
	 * @param ErrorLocation
	 * @param ThreadName
	 * @param Message
	 */
	public void e(String ApplicationCode, String ErrorType, String ErrorLocation, String ThreadName, String Message, Context context) {
		try {
			android.util.Log.e(TAG, Message);
			StringBuilder builder = new StringBuilder();
			builder.append("Device Model : " + android.os.Build.MODEL);
			builder.append("\n");
			builder.append("Device Name : " + android.os.Build.MANUFACTURER);
			builder.append("\n");
			builder.append("Device OS SDK Version : " + android.os.Build.VERSION.SDK_INT);
			builder.append("\n");
			builder.append("Device OS Version" + android.os.Build.VERSION.RELEASE);
			appendLog(Message + ">>>>>>>>>>>>>>>>>>" + builder.toString());
			// Event ID and priority are fixed at 0 and severity at Error for every stored entry.
			LogEntry entry = new LogEntry();
			entry.setEventID(0);
			entry.setPriority(0);
			entry.setSeverity("Error");
			entry.setTitle(PreferenceUtils.getCompanyUrl(context));
			entry.setTimestamp(DateHelper.getCurrentDate());
			// The device description fills the machine-name column, and the caller's error type
			// and location fill the process ID and process name columns.
			entry.setMachineName(builder.toString());
			entry.setAppDomainName(ApplicationCode);
			entry.setProcessID(ErrorType);
			entry.setProcessName(ErrorLocation);
			entry.setThreadName(ThreadName);
			entry.setMessage(Message);

			entry.setExtendedProperties("Company Code :" + PreferenceUtils.getCompanyCode(context) + " User code : " + PreferenceUtils.getUserCode(context) + " Region code : " + PreferenceUtils.getRegionCode(context) + " User Name : " + PreferenceUtils.getUserName(context));
			// A new repository is created per call; if the insert throws, the Logcat line has
			// already been written and the catch reports the failure.
			LogEntryRepository repository = new LogEntryRepository(context);
			repository.insertLogEntry(entry);
		} catch (Exception ex) {
			android.util.Log.e(LOG_TAG, "Error logging loggger data on Exception", ex);

		}
	}

	/**
	 * Log appending is disabled; this method does nothing.
	 * 
	 * @param logMsg
	 */
	public void appendLog(String logMsg) {
	}

	/*
	 * @param date
	 * 
	 * @return string format of given date
	 */
	public static String formatDate(Date date) throws ParseException {
		// A new formatter per call means callers never share SimpleDateFormat state, and Locale.US
		// keeps the output independent of the device language.
		SimpleDateFormat formatter = new SimpleDateFormat(
				"yyyy-MM-dd HH:mm:ss", Locale.US);
		String dateString = formatter.format(date);
		return dateString;
	}

	public static String formatDate(Date date, String format)
			throws ParseException {
		// Unlike the overload above, this uses the device's default locale.
		SimpleDateFormat formatter = new SimpleDateFormat(format);
		String dateString = formatter.format(date);
		return dateString;
	}

	public static Integer[] formatDateArray(Date date) {
		// Splits the yyyy-MM-dd text on hyphens, so a month of 07 parses to 7; if there are not
		// three parts, all three array slots stay null.
		String dateString = new SimpleDateFormat("yyyy-MM-dd").format(date);
		String[] arr = dateString.split("-");
		Integer[] retVal = new Integer[3];
		if (arr.length == 3) {
			retVal[0] = Integer.parseInt(arr[0]);
			retVal[1] = Integer.parseInt(arr[1]);
			retVal[2] = Integer.parseInt(arr[2]);
		}
		return retVal;
	}
}
