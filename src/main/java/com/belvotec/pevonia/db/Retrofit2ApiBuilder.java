/*
 * Declares an empty class with no fields or methods.
 */
package com.belvotec.pevonia.db;

public class Retrofit2ApiBuilder {
}
