package com.belvotec.pevonia.utils;

public class TimeHelper {

	
	/**
	 * this method checks whether the end time is later than the start time
	 * 
	 * @param firstTime
	 * @param secondTime
	 * @param day
	 * @return true when the start time is less than the end time and false otherwise
	 */
	public static boolean isValidTime(String firstTime, String secondTime, String day) {
		String startAMPM = null;
		String endAMPM = null;
		int startHour = 0, endHour = 0;
		int endMinute = 0, startMinute = 0;
		boolean isValidFlag = false;
		try {
			endAMPM = secondTime.substring(secondTime.length() - 2, secondTime.length());
			// The start suffix is cut using the end string's length, so both times must have the
			// same length.
			startAMPM = firstTime.substring(secondTime.length() - 2, secondTime.length());
			
			// The result is discarded; this makes a non-numeric end hour fall into the catch
			// before any other work.
			Integer.parseInt(secondTime.substring(0, 2));
		
			if (endAMPM.equalsIgnoreCase("PM")) {
				// PM hours other than 12 gain 12, so "01:15 PM" becomes hour 13.
				if ((Integer.parseInt(secondTime.substring(0, 2))) != 12)
					endHour = Integer.parseInt(secondTime.substring(0, 2)) + 12;
				else
					endHour = Integer.parseInt(secondTime.substring(0, 2)) + 0;
				
				
			} else {
				endHour = Integer.parseInt(secondTime.substring(0, 2)) % 12;
			}

			if (startAMPM.equalsIgnoreCase("PM")) {
				if ((Integer.parseInt(firstTime.substring(0, 2))) != 12)
					startHour = Integer.parseInt(firstTime.substring(0, 2)) + 12;
				else
					startHour = Integer.parseInt(firstTime.substring(0, 2)) + 0;
			} else {
				startHour = Integer.parseInt(firstTime.substring(0, 2)) % 12;
			}

			// Times are expected as "hh:mm" with a two-digit hour and the colon at index 2, for
			// example "09:30 AM".
			endMinute = Integer.parseInt(secondTime.substring(3, 5));
			startMinute = Integer.parseInt(firstTime.substring(3, 5));
			// end time should be greater than or equal to start time and end
			// time and start time should not be equal then it is a valid time
			if ((endHour >= startHour)
					&& !((endHour == startHour) && (endMinute < startMinute || endMinute == startMinute))) {
				isValidFlag = true;
			}
			
		} catch (Exception e) {
			// unparseable times are treated as invalid
		}

		// Any exception, including null or too-short input, leaves the result false.
		return isValidFlag;

	}
}
