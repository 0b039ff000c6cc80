/*
 * Handles a failed location settings check. It logs the message, and when the status code is 6 it
 * launches the resolution that the exception carries. The resolution is started from the activity
 * that LocationTracker last stored, so the user can answer it there. Any other status code is only
 * logged.
 */
package com.example.route_planner.helper

import android.app.Activity
import android.app.PendingIntent
import android.content.Context
import android.content.IntentSender
import android.database.Cursor
import android.os.Build
import android.util.JsonReader
import android.util.Log
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.tasks.OnFailureListener
import java.io.IOException
import java.io.StringWriter
import java.nio.charset.Charset

// The failure listener of LocationTracker's location settings check; [type] is 0 at its one use.
class CallbackDispatcher(val type: Int) : OnFailureListener {

    override fun onFailure(exception: Exception) {
        Log.d("CurrentLocationManager", "addOnFailureListener=>" + exception.message)
        if ((exception as ApiException).statusCode == 6) {
            try {
                // Show the resolution dialog; the result comes back with request code 55.
                val activity: Activity? = LocationTracker.activityRef?.get()
                // The weak reference may already be cleared, and then no dialog is shown.
                if (activity != null) {
                    val resolution: PendingIntent? = (exception as ResolvableApiException).resolution
                    if (resolution != null) {
                        // There is no fill-in intent and all flags are 0, so the resolution is
                        // sent exactly as it came.
                        activity.startIntentSenderForResult(
                            resolution.intentSender,
                            55, null, 0, 0, 0
                        )
                    }
                }
            } catch (sie: IntentSender.SendIntentException) {
                // A failed send is only printed, and nothing retries it.
                sie.printStackTrace()
            }
        }
    }

}
