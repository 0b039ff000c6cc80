/*
 * Keeps one lazily created tracker around a FirebaseAnalytics instance and logs named events that
 * each carry one string parameter.
 */
package com.example.route_planner.inapp;

import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

public final class AnalyticsTracker {

    public final FirebaseAnalytics firebaseAnalytics;
    public static AnalyticsTracker instance = null;

    public AnalyticsTracker(FirebaseAnalytics firebaseAnalytics) {
        this.firebaseAnalytics = firebaseAnalytics;
    }

    public static AnalyticsTracker getInstance(Context context) {
        if (instance == null) {
            // The application context is passed, so the shared instance is not tied to whichever
            // Activity first asked for it.
            instance = new AnalyticsTracker(FirebaseAnalytics.getInstance(context.getApplicationContext()));
        }
        return instance;
    }

    public final void logEvent(String eventName) {
        Bundle bundle = new Bundle();
        // The key and the value are both the event name, e.g. logEvent("route_saved") sends the
        // parameter route_saved = "route_saved".
        bundle.putString(eventName, eventName);
        firebaseAnalytics.logEvent(eventName, bundle);
    }
}
