package com.example.route_planner.helper

import android.app.Activity
import android.app.PendingIntent
import android.content.Context
import android.content.IntentSender
import android.database.Cursor
import android.os.Build
import android.util.JsonReader
import android.util.Log
import com.google.android.datatransport.runtime.scheduling.persistence.q
import com.google.android.gms.common.api.g
import com.google.android.gms.tasks.e
import com.google.firebase.crashlytics.internal.model.a0
import com.google.firebase.encoders.json.d
import com.google.firebase.platforminfo.f
import com.google.firebase.crashlytics.internal.model.serialization.a
import java.io.IOException
import java.io.StringWriter
import java.nio.charset.Charset

// One callback object for several interfaces; [type] selects which body runs.
class CallbackDispatcher(val type: Int) : e,
    q.a<Any?, Any?>, f.a<Context>, a.a_2<Any?> {

    /**
     * Type 1 returns 0 when the cursor has no row, while type 2 returns null. Every other type
     * encodes the input as a report into UTF-8 bytes.
     */
    override fun apply(input: Any?): Any? {
        when (type) {
            1 -> {
                input as Cursor
                val cursor = input
                // On a fresh cursor, moveToNext lands on the first row, and only column 0 of that
                // row is read.
                return if (cursor.moveToNext()) cursor.getLong(0) else 0L
            }

            2 -> {
                input as Cursor
                val cursor = input
                return if (cursor.moveToNext()) cursor.getLong(0) else null
            }

            else -> {
                val report = input as a0
                val encoder: d = a.a_5
                val writer = StringWriter()
                // An IOException is swallowed, and whatever was written before it is returned,
                // possibly empty bytes.
                try {
                    encoder.a(report, writer)
                } catch (ignored: IOException) {
                }
                return writer.toString().toByteArray(Charset.forName("UTF-8"))
            }
        }
    }

    override fun b(exception: Exception) {
        Log.d("CurrentLocationManager", "addOnFailureListener=>" + exception.message)
        // The cast throws ClassCastException for any other exception type. Only status 6 leads to
        // the dialog; other failures are just logged.
        if ((exception as com.google.android.gms.common.api.b).q.r == 6) {
            try {
                // Show the resolution dialog; the result comes back with request code 55.
                val activity: Activity? = LocationTracker.activityRef?.get()
                // The activity is held weakly. Once it has been collected, no dialog is shown.
                if (activity != null) {
                    val resolution: PendingIntent? = (exception as g).q.t
                    if (resolution != null) {
                        activity.startIntentSenderForResult(
                            resolution.intentSender,
                            55, null, 0, 0, 0
                        )
                    }
                }
            } catch (sie: IntentSender.SendIntentException) {
                sie.printStackTrace()
            }
        }
    }

    override fun c(context: Context): String {
        val sdkInt = Build.VERSION.SDK_INT
        // The first matching feature wins. Automotive is checked only on API 23+ and embedded only
        // on API 26+. Anything else yields an empty string.
        return when {
            context.packageManager.hasSystemFeature("android.hardware.type.television") -> "tv"
            context.packageManager.hasSystemFeature("android.hardware.type.watch") -> "watch"
            sdkInt >= Build.VERSION_CODES.M && context.packageManager.hasSystemFeature("android.hardware.type.automotive") -> "auto"
            sdkInt >= Build.VERSION_CODES.O && context.packageManager.hasSystemFeature("android.hardware.type.embedded") -> {
                "embedded"
            }

            else -> ""
        }
    }

    override fun a(reader: JsonReader?): Any? {
        when (type) {
            // Type 4 reads with a.b; every other type reads with a.a.
            4 -> return a.b(reader)
            else -> return a.a(reader)
        }

    }

}
