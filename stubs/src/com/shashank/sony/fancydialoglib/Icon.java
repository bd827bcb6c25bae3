// Stand-in for the FancyAlertDialog library: whether the title icon is shown.
package com.shashank.sony.fancydialoglib;

public enum Icon {
    Visible, Gone
}
