// Stand-in for firebase-jobdispatcher's JobParameters (not served): one run of a job, from the
// start command that asked for it until the service reports it finished.
package com.firebase.jobdispatcher;

public final class JobParameters {

    private final String tag;

    /**
     * The tag shows only in toString here; the library's JobParameters offers it through getTag().
     */
    JobParameters(String tag) {
        this.tag = tag;
    }

    @Override
    public String toString() {
        return "JobParameters{tag=" + tag + "}";
    }
}
