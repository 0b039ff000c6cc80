/*
 * Starts the in-app billing singleton when the application process is created; any exception is
 * only logged at debug level, so startup goes on without billing.
 */
package com.example.route_planner;

import android.app.Application;
import android.util.Log;

import com.example.route_planner.inapp.BillingManager;

public final class ApplicationClass extends Application {

    @Override
    public final void onCreate() {
        super.onCreate();

        try {
            // initialize the In App Billing
            BillingManager.getInstance().init(this);
        } catch (Exception e) {
            Log.d("_inapp", String.valueOf(e.getMessage()));
        }
    }
}
