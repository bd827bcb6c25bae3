/*
 * Shared constants: online and offline flags, an invalid-int marker, a doctor-visit key with its
 * value, a 2000 delay value, and numeric asset type codes from image 1 to HTML 5.
 */
package com.belvotec.pevonia.common;

public class Constant {
    public static final int ONLINE=1;
    public static final int OFFLINE=0;
    public static final int INVALID_INT=-1;
    public static final String DOCTORVISIT="doctorvisit";
    public static final int DOCTORVISITVALUE=1;
    public static final int DeletePdfPageAnalyticsSeconds = 2000;
    public static final int VIDEOASSET=2;
    public static final int IMAGEASSET=1;
    public static final int HTMLASSET=5;
    public static final int PDFASSET=4;
    public static final int AUDIOASSET=3;
}
