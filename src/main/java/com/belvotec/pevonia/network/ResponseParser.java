/*
 * Turns a raw response string into a model of the caller's chosen type.
 */
package com.belvotec.pevonia.network;

public interface ResponseParser {
    public <T> T parse(String responseStr);
}
