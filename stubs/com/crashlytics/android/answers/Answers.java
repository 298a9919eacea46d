// Stand-in for Crashlytics Answers (not served). The Answers service can't be had here: each
// event is accepted and written to the log, and nothing is sent.
package com.crashlytics.android.answers;

import android.util.Log;

import io.fabric.sdk.android.Kit;

public class Answers extends Kit {

    private static final String TAG = "Answers";
    private static final Answers instance = new Answers();

    public static Answers getInstance() {
        // This returns one fixed instance with no need to start Fabric first, unlike Answers.
        return instance;
    }

    public void logCustom(CustomEvent event) {
        log(event);
    }

    public void logSignUp(SignUpEvent event) {
        log(event);
    }

    public void logPurchase(PurchaseEvent event) {
        log(event);
    }

    private void log(AnswersEvent event) {
        if (event != null) {
            Log.d(TAG, event.toString());
        }
    }
}
