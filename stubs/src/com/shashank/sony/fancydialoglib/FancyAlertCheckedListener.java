// Stand-in for the FancyAlertDialog library (app-customised): check box and text field callbacks of FancyAlertWithEditext.
package com.shashank.sony.fancydialoglib;

public interface FancyAlertCheckedListener {
    void Onclick(boolean checked);

    void onEditText(String text);
}
