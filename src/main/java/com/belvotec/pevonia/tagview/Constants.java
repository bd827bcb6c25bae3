package com.belvotec.pevonia.tagview;

/**
 * Switches of the tag view package. DEBUG turns on LogUtil.v and LogUtil.d.
 */
class Constants {
    public static final boolean DEBUG = false;
}
