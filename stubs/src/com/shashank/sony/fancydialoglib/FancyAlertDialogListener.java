// Stand-in for the FancyAlertDialog library: button callback, given the text typed in the dialog ("" when it has no text field).
package com.shashank.sony.fancydialoglib;

public interface FancyAlertDialogListener {
    void OnClick(String text);
}
