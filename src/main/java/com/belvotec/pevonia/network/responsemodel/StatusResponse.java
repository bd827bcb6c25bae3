/*
 * LoganSquare model for a numeric code plus a message.
 */
package com.belvotec.pevonia.network.responsemodel;

import com.bluelinelabs.logansquare.annotation.JsonObject;

@JsonObject
public class StatusResponse {
    public int code;
    public String message;
}
