// Stand-in for Crashlytics Answers' CustomEvent (not served): a named event with attributes.
package com.crashlytics.android.answers;

public class CustomEvent extends AnswersEvent {

    public CustomEvent(String eventName) {
        super("custom:" + eventName);
    }

    public CustomEvent putCustomAttribute(String key, String value) {
        put(key, value);
        return this;
    }

    public CustomEvent putCustomAttribute(String key, Number value) {
        put(key, value);
        return this;
    }
}
