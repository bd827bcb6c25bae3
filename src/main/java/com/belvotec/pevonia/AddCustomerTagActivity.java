package com.belvotec.pevonia;

import com.belvotec.pevonia.digitalAsset.DoctorTagsActivity;

/**
 * The "tag customer" screen opened from the doctor profile; it is the doctor tags screen.
 */
public class AddCustomerTagActivity extends DoctorTagsActivity {
}
