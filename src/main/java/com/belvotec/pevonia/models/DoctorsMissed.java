/*
 * An empty Serializable type with no fields or methods.
 */
package com.belvotec.pevonia.models;

import java.io.Serializable;

public class DoctorsMissed implements Serializable {

}
