/*
 * Keeps one theme choice in a static field and applies it to activities, restarting an activity to
 * switch themes.
 */
package com.belvotec.pevonia;

import android.app.Activity;
import android.content.Intent;

public class ThemeUtils {
	
	/**
	 * Starts at 0 (BLACK) and is shared by every activity in the process.
	 */
	private static int cTheme;
	public final static int BLACK = 0;
	public final static int WHITE = 1;
	

	
	/**
	 * Finishes the activity and relaunches the same class so the new instance can apply the theme
	 * while it is created.
	 */
	public static void changeToTheme(Activity activity, int theme)
	{
        cTheme = theme;
	    activity.finish();
	    activity.startActivity(new Intent(activity, activity.getClass()));
	
	    }
	
	/** Set the theme of the Activity from the currently selected theme.
     */
    public static void onActivityCreateSetTheme(Activity activity)
    {
        // Any value other than BLACK or WHITE leaves the activity's theme unchanged.
        switch (cTheme)
        {
        case BLACK:
            activity.setTheme(R.style.DarkTheme);
            break;
        case WHITE:
            activity.setTheme(R.style.LightTheme);
            break;
        }
    }

}
