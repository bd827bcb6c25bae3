/*
 * Declares an empty class with no fields, methods or base type.
 */
package com.belvotec.pevonia.dashboard;

public class RegionWiseMissedDoctorListActivity {
}
