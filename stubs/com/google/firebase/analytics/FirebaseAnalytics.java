package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

/**
 * Stand-in for Firebase Analytics, which no registry here serves: it logs each event name under
 * the tag "FirebaseAnalytics" instead of sending it, so a run shows what the app would report.
 */
public final class FirebaseAnalytics {

    private static final String TAG = "FirebaseAnalytics";

    private static FirebaseAnalytics sInstance;

    private FirebaseAnalytics() {
    }

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new FirebaseAnalytics();
        }
        return sInstance;
    }

    /**
     * Drops a name that Firebase refuses: over 40 characters, or other than letters, digits and
     * underscores starting with a letter.
     */
    public void logEvent(String name, Bundle params) {
        if (!name.matches("[A-Za-z][A-Za-z0-9_]{0,39}")) {
            Log.e(TAG, "Invalid event name, dropped: " + name);
            return;
        }
        Log.i(TAG, name);
    }
}
