/*
 * Converts Error to and from JSON through LoganSquare's JsonMapper. Parsing fills only the "error"
 * field, and any other field, nested values included, is skipped.
 */
package com.belvotec.pevonia.network.responsemodel;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public final class Error$$JsonObjectMapper extends JsonMapper<Error> {
  public Error parse(JsonParser jsonParser) throws IOException {
    return _parse(jsonParser);
  }

  public static Error _parse(JsonParser jsonParser) throws IOException {
    Error instance = new Error();
    // A new parser has no current token yet, so it is advanced to the first one; a non-object then
    // yields null.
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      return null;
    }
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      jsonParser.nextToken();
      parseField(instance, fieldName, jsonParser);
      jsonParser.skipChildren();
    }
    return instance;
  }

  public static void parseField(Error instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("error".equals(fieldName)) {
      // getValueAsString(null) gives the text of any scalar, so {"error":5} sets "5". It gives
      // null for JSON null, an object or an array.
      instance.error = jsonParser.getValueAsString(null);
    }
  }

  public void serialize(Error object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    _serialize(object, jsonGenerator, writeStartAndEnd);
  }

  public static void _serialize(Error object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    // A null error is left out, so the output is {} rather than an explicit null field.
    if (object.error != null) {
      jsonGenerator.writeStringField("error", object.error);
    }
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
