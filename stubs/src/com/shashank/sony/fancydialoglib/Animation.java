// Stand-in for the FancyAlertDialog library: how the dialog window enters the screen.
package com.shashank.sony.fancydialoglib;

public enum Animation {
    POP, SLIDE
}
