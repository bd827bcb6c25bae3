/*
 * Turns off the shifting mode of a BottomNavigationView by writing the private "mShiftingMode"
 * field of its first child, the menu view, through reflection. It then re-applies each item's
 * checked state from its menu data. If the field is absent or cannot be written, the exception is
 * swallowed and the items are left as they were.
 */
package com.belvotec.pevonia.utils;

import android.support.design.internal.BottomNavigationItemView;
import android.support.design.internal.BottomNavigationMenuView;
import android.support.design.widget.BottomNavigationView;

import java.lang.reflect.Field;

public class BottomNavigationHelper {
    public static void disableShiftMode(BottomNavigationView view) {
        BottomNavigationMenuView menuView=(BottomNavigationMenuView)view.getChildAt(0);
        try {
            Field shitingMode=menuView.getClass().getDeclaredField("mShiftingMode");
            shitingMode.setAccessible(true);
            shitingMode.setBoolean(menuView,false);
            // Field access is switched back off once the value has been written.
            shitingMode.setAccessible(false);
            for (int i=0;i<menuView.getChildCount();i++){
                BottomNavigationItemView item=(BottomNavigationItemView)menuView.getChildAt(i);
                item.setChecked(item.getItemData().isChecked());
            }
        } catch (NoSuchFieldException | IllegalAccessException e) {

        }


    }

}
