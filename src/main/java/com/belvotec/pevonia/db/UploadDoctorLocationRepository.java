/*
 * An empty class with no fields, constructor or methods.
 */
package com.belvotec.pevonia.db;

public class UploadDoctorLocationRepository {
}
