/*
 * LoganSquare model with no fields; its mapper reads any object as empty.
 */
package com.belvotec.pevonia.network.responsemodel;

import com.bluelinelabs.logansquare.annotation.JsonObject;

@JsonObject
public class AppLoginResponse {
}
