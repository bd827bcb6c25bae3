/*
 * Converts AppLoginResponse to and from JSON through LoganSquare's JsonMapper. The model has no
 * fields, so parsing only walks past an object's contents, and serializing writes at most empty
 * braces.
 */
package com.belvotec.pevonia.network.responsemodel;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public final class AppLoginResponse$$JsonObjectMapper extends JsonMapper<AppLoginResponse> {
  public AppLoginResponse parse(JsonParser jsonParser) throws IOException {
    return _parse(jsonParser);
  }

  public static AppLoginResponse _parse(JsonParser jsonParser) throws IOException {
    AppLoginResponse instance = new AppLoginResponse();
    // A new parser has no current token, so it is advanced once to the first one.
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    // A non-object, such as JSON null or an array, is skipped whole and gives null.
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      return null;
    }
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      jsonParser.nextToken();
      parseField(instance, fieldName, jsonParser);
      // skipChildren passes over a nested object or array value, so the next step reaches the
      // following field name.
      jsonParser.skipChildren();
    }
    return instance;
  }

  public static void parseField(AppLoginResponse instance, String fieldName, JsonParser jsonParser) throws IOException {
  }

  public void serialize(AppLoginResponse object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    _serialize(object, jsonGenerator, writeStartAndEnd);
  }

  public static void _serialize(AppLoginResponse object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
