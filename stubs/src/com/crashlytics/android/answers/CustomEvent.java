// Stand-in for Crashlytics Answers: a named event with text attributes.
package com.crashlytics.android.answers;

import java.util.LinkedHashMap;
import java.util.Map;

public class CustomEvent {

    final String name;
    final Map<String, String> attributes = new LinkedHashMap<>();

    public CustomEvent(String name) {
        this.name = name;
    }

    public void putCustomAttribute(String key, String value) {
        attributes.put(key, value);
    }
}
