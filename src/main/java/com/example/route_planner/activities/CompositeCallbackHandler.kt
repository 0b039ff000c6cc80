package com.example.route_planner.activities

import android.database.Cursor
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import com.example.route_planner.fragments.OnRideMap
import com.example.route_planner.helper.LocationTracker
import com.example.route_planner.inapp.BillingManager
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.LatLng
import com.google.firebase.inject.Deferred
import com.google.firebase.inject.Provider
import java.util.ArrayList
import java.util.Objects
import java.util.concurrent.TimeUnit

/**
 * Serves many callback interfaces. compositeCallbackKind and the runtime type of
 * compositeCallbackTarget must match the method being called, or its cast throws
 * ClassCastException.
 */
class CompositeCallbackHandler(
    private val compositeCallbackKind: Int,
    private val compositeCallbackTarget: Any
) : GoogleMap.OnMapClickListener, ActivityResultCallback<ActivityResult>,
    GoogleMap.OnCameraMoveStartedListener, com.google.android.gms.tasks.f<Any?>,
    com.google.android.datatransport.runtime.scheduling.persistence.q.a<Any?, Any?>,
    Deferred.DeferredHandler<com.google.firebase.analytics.connector.a>,
    com.google.android.gms.tasks.a<Any?, Any?>,
    com.google.android.gms.tasks.e {
    override fun a(result: Any?) {
        val task = compositeCallbackTarget as com.google.android.gms.tasks.i<*>
        // Reading the task result throws if the task did not succeed
        val states = ((task.i() as com.google.android.gms.location.c).a as com.google.android.gms.location.d).r
        Log.d("CurrentLocationManager", "OnSuccessListener")
        // If activityRef is null or yields null, tracking is not started.
        val activity = LocationTracker.activityRef?.get()
        activity?.let { LocationTracker.startTracking(it.applicationContext) }
    }

    /**
     * Each row gives a count in column 0 and a transport name in column 1, recorded as
     * MESSAGE_TOO_OLD. The cursor is not closed here.
     */
    override fun apply(input: Any?): Any? {
        val schemaManager = compositeCallbackTarget as com.google.android.datatransport.runtime.scheduling.persistence.q
        val cursor = input as Cursor
        while (cursor.moveToNext()) {
            val count = cursor.getInt(0)
            val transportName = cursor.getString(1)
            schemaManager.k(
                count,
                com.google.android.datatransport.runtime.firebase.transport.c.a.MESSAGE_TOO_OLD,
                transportName
            )
        }
        return null
    }

    /**
     * Failure path: the exception message is handed to the connection manager's executor rather
     * than handled on the calling thread.
     */
    override fun b(e: Exception) {
        val connectionManager =
            (compositeCallbackTarget as com.google.firebase.database.core.n0.a) as com.google.firebase.database.core.e
        connectionManager.a.execute(
            ActivityTaskRunnable(
                3,
                connectionManager.b,
                e.message
            )
        )
    }

    /**
     * Only RESULT_OK with non-null data is handled; other results are dropped without feedback.
     */
    override fun onActivityResult(result: ActivityResult) {
        val voiceNavigation = compositeCallbackTarget as VoiceNavigation
        val d = result.resultCode
        if (d == android.app.Activity.RESULT_OK) {
            val data = result.data
            if (data != null) {
                val authorize =
                    data.getStringArrayListExtra(android.speech.RecognizerIntent.EXTRA_RESULTS)
                if (authorize != null) {
                    voiceNavigation.binding.speechInput.text.clear()
                    // Takes the first recognition result, which RecognizerIntent returns as the
                    // top candidate.
                    voiceNavigation.binding.speechInput.append(authorize[0])
                    // The follow-up action runs 500 ms later on the main thread.
                    Handler(Looper.getMainLooper()).postDelayed(
                        androidx.emoji2.text.m(5, voiceNavigation), 500
                    )
                } else {
                    Toast.makeText(voiceNavigation, "Add Location First", Toast.LENGTH_SHORT)
                        .show()
                }
            }
        }

    }

    /**
     * Acts only when the response code is 0; any other code does nothing.
     */
    fun onBillingFinished(billingResult: com.android.billingclient.api.f) {
        val billingManager = compositeCallbackTarget as BillingManager
        if (billingResult.a == 0) {
            billingManager.queryPurchases()
            Log.d("chk11", "1")
            // Finishes the activity only when the manager is set to close on purchase.
            if (billingManager.closeActivityOnPurchase)
                billingManager.activity?.finish()
        }
    }

    /**
     * Registers the breadcrumb subscriber with the analytics connector under the "clx" origin
     * first, then falls back to "crash".
     */
    override fun handle(provider: Provider<com.google.firebase.analytics.connector.a>) {
        val crashlyticsCore = compositeCallbackTarget as com.google.firebase.crashlytics.a
        val logger = com.google.firebase.a.z
        logger.u("AnalyticsConnector now available.")
        val connector = provider.get()
        val analyticsConnectorHandle = androidx.lifecycle.p(connector)
        val breadcrumbSubscriber = com.google.firebase.crashlytics.b()
        var subscription = connector.e("clx", breadcrumbSubscriber)
        if (subscription == null) {
            if (Log.isLoggable("FirebaseCrashlytics", 3)) {
                Log.d(
                    "FirebaseCrashlytics",
                    "Could not register AnalyticsConnectorListener with Crashlytics origin.",
                    null
                )
            }
            // Fallback origin; success here triggers a warning to update the analytics SDK.
            subscription = connector.e("crash", breadcrumbSubscriber)
            if (subscription != null) {
                Log.w(
                    "FirebaseCrashlytics",
                    "A new version of the Google Analytics for Firebase SDK is now available. For improved performance and compatibility with Crashlytics, " +
                            "please update to the latest version.", null
                )
            }
        }
        // A null subscription after both attempts means nothing is wired and only a warning is
        // logged.
        if (subscription != null) {
            logger.u("Registered Firebase Analytics listener.")
            val breadcrumbHandler = com.google.firebase.crashlytics.internal.analytics.d()
            val breadcrumbFuture = com.google.firebase.crashlytics.internal.analytics.c(
                analyticsConnectorHandle,
                TimeUnit.MILLISECONDS
            )
            // Under the core's lock, breadcrumb events already queued are replayed into the new
            // handler before the handler and future are set on both objects.
            synchronized(crashlyticsCore) {
                for (event in crashlyticsCore.c as ArrayList<com.google.firebase.crashlytics.internal.breadcrumbs.a>) {
                    breadcrumbHandler.a(event)
                }
                breadcrumbSubscriber.b = breadcrumbHandler
                breadcrumbSubscriber.a = breadcrumbFuture
                crashlyticsCore.b = breadcrumbHandler
                crashlyticsCore.a = breadcrumbFuture
            }
        } else {
            logger.J("Could not register Firebase Analytics listener; a listener is already registered.", null)
        }
    }

    /**
     * Kind 7 returns whether the report was enqueued and then deletes its file. Any other kind
     * forwards the task outcome to the target task source and returns null.
     */
    override fun f(task: com.google.android.gms.tasks.i<Any?>): Any? {
        return when (compositeCallbackKind) {
            7 -> {
                if (task.l()) {
                    val firebaseReport = task.i() as com.google.firebase.crashlytics.internal.common.a0
                    val logger = com.google.firebase.a.z
                    logger.u("Crashlytics report successfully enqueued to DataTransport: " + firebaseReport.c())
                    val reportFile = firebaseReport.b()
                    // A failed delete is only logged; the result stays true.
                    if (reportFile.delete()) {
                        logger.u("Deleted report file: " + reportFile.path)
                    } else {
                        logger.J("Crashlytics could not delete report file: " + reportFile.path, null)
                    }
                    true
                } else {
                    Log.w(
                        "FirebaseCrashlytics",
                        "Crashlytics report could not be enqueued to DataTransport",
                        task.h()
                    )
                    false
                }
            }
            else -> {
                val accumulator = compositeCallbackTarget as com.google.android.gms.tasks.j<Any?>
                if (task.l()) {
                    accumulator.d(task.i())
                } else {
                    // requireNonNull throws if a failed task carries no exception.
                    accumulator.c(Objects.requireNonNull<Exception>(task.h()))
                }
                null
            }
        }
    }
    override fun onCameraMoveStarted(reason: Int) {
        val onRideMap = compositeCallbackTarget as OnRideMap
        // Any camera movement disables adddata clicks and hides the history list.
        onRideMap.adddata.isClickable = false
        onRideMap.historyrv.visibility = View.GONE
    }

    override fun onMapClick(latlng: LatLng) {
        val map = compositeCallbackTarget as HomeMap
        val finalLatLng = LatLng(latlng.latitude, latlng.longitude)
        // Jumps to the tapped point at zoom 15 without animation; this does nothing when map is
        // null.
        map.map?.moveCamera(CameraUpdateFactory.newLatLngZoom(finalLatLng, 15f))
    }

}
