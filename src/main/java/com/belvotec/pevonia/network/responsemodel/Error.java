/*
 * LoganSquare model holding a single error message string.
 */
package com.belvotec.pevonia.network.responsemodel;

import com.bluelinelabs.logansquare.annotation.JsonObject;

@JsonObject
public class Error {
    public String error;
}
