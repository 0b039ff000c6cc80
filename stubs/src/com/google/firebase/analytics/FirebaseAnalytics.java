// Stand-in for com.google.firebase.analytics.FirebaseAnalytics (firebase-analytics /
// play-services-measurement-api): the real one needs Google Play services and a Firebase project
// before it records an event. Only the calls the app makes; each event is written to the log
// (tag "FA"). The real artifact is left out of the build.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

public final class FirebaseAnalytics {
    private static FirebaseAnalytics instance;

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) instance = new FirebaseAnalytics();
        return instance;
    }

    public void logEvent(String name, Bundle params) {
        Log.i("FA", "Logging event: name=" + name + ", params=" + params);
    }
}
