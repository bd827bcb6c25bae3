/*
 * Declares an empty class with no fields or methods, so an instance carries no data.
 */
package com.belvotec.pevonia.models;

public class TPUploadCheckSumModel {
}
