package com.fennora.core.logging;

import android.util.Log;

import java.util.Locale;

/**
 * Writes Ln's output to logcat. Apps replace it (Ln.setPrinter) to route the SDK's lines into
 * their own log; subclasses honour {@link #enabled} the same way.
 */
public class LogcatPrinter {

    protected boolean enabled = true;
    protected String tag = "UACF";

    public void setTag(String tag) {
        if (tag != null) {
            this.tag = tag;
        }
    }

    public String getTag() {
        return tag;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public int println(int priority, String msg) {
        return enabled ? Log.println(priority, tag, msg) : 0;
    }

    public void printException(Throwable throwable) {
        if (enabled) {
            println(Log.ERROR, Log.getStackTraceString(throwable));
        }
    }

    /**
     * header is used as a format string for footers, then the stack trace follows it.
     */
    public void printException(Throwable throwable, Object header, Object... footers) {
        if (enabled) {
            final String message = footers != null && footers.length > 0
                    ? String.format(Locale.US, String.valueOf(header), footers)
                    : String.valueOf(header);
            println(Log.ERROR, message + '\n' + Log.getStackTraceString(throwable));
        }
    }
}
