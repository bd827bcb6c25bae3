/*
 * Declares an empty repository class with no fields or methods.
 */
package com.belvotec.pevonia.db;

public class DCRRCPARepository {
}
