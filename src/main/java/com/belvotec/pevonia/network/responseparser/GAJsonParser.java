/*
 * Parses a JSON string with LoganSquare into an object of the same runtime class as the model
 * given at construction. A read failure is logged and gives null.
 */
package com.belvotec.pevonia.network.responseparser;

import com.bluelinelabs.logansquare.LoganSquare;
import com.belvotec.pevonia.network.ResponseParser;
import com.belvotec.pevonia.utils.Logger;

import java.io.IOException;

public class GAJsonParser<T> implements ResponseParser {
    private T model;

    public GAJsonParser(T model) {
        this.model = model;
    }

    @Override
    public <T> T parse(String responseStr) {
        try {
            return LoganSquare.parse(responseStr, (Class<T>) model.getClass());
        } catch (IOException e) {
            Logger.exc(e);
            return null;
        }
    }
}
