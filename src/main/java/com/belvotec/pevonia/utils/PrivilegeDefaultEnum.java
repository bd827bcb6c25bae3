/*
 * Declares an empty public class with no fields or methods of its own.
 */
package com.belvotec.pevonia.utils;

public class PrivilegeDefaultEnum {
}
