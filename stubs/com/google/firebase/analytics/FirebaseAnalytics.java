// Stand-in for Firebase Analytics: no Firebase here, so each event is written to the log
// (tag FirebaseAnalytics) with its parameters.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

public class FirebaseAnalytics {
    private static final String TAG = "FirebaseAnalytics";

    public static class Event {
        public static final String PURCHASE = "purchase";
        public static final String LEVEL_UP = "level_up";
        public static final String TUTORIAL_COMPLETE = "tutorial_complete";
    }

    public static FirebaseAnalytics getInstance(Context context) {
        return new FirebaseAnalytics();
    }

    public void logEvent(String name, Bundle params) {
        Log.i(TAG, "logEvent " + name + " " + params);
    }
}
