/*
 * Holds a shared text encoding name and buffer size.
 */
package com.belvotec.pevonia;

public interface StringsConstants {

	public final static String UTF8 = "utf-8";

	public final static int BUFFER_SIZE = 8192;
}
