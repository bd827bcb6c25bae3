/*
 * Declares an empty class with no fields, methods or behaviour.
 */
package com.belvotec.pevonia.API.model;

public class DPMDeleteModel {
}
