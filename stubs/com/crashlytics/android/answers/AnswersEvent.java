// Stand-in for Crashlytics Answers' event base (not served): an event type and its attributes.
package com.crashlytics.android.answers;

import java.util.LinkedHashMap;
import java.util.Map;

public abstract class AnswersEvent {

    private final String type;
    final Map<String, Object> attributes = new LinkedHashMap<>();

    AnswersEvent(String type) {
        this.type = type;
    }

    void put(String key, Object value) {
        // Unlike Answers, the number and length of attributes are not capped.
        if (key != null && value != null) {
            attributes.put(key, value);
        }
    }

    @Override
    public String toString() {
        return type + attributes;
    }
}
