/*
 * Holds fixed, final user-facing error texts for an invalid company name, invalid credentials and
 * an invalid password.
 */
package com.belvotec.pevonia.utils;

public class MessageConstants {
	public static final String ERROR_COMPANY_URL = "Please Enter Valid Company Name";
	public static final String ERROR_USER_NAME = "Please Enter Valid Credentials";
	public static final String ERROR_PASSWORD = "Please Enter Valid Password";
}
