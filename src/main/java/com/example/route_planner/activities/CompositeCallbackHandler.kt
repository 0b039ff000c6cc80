/*
 * Acts as one callback object for several unrelated APIs, casting the constructor's target to a
 * different screen type in each method. Voice recognition results fill VoiceNavigation's location
 * input and schedule a search. A successful purchase acknowledgement refreshes BillingManager's
 * purchases. Camera moves adjust OnRideMap, map clicks move HomeMap's camera, and a success result
 * restarts location tracking. Each method assumes the target has the type it casts to, so an
 * instance must only be registered for the callback matching its target; a mismatched target
 * throws ClassCastException at the cast.
 */
package com.example.route_planner.activities

import android.database.Cursor
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import com.android.billingclient.api.AcknowledgePurchaseResponseListener
import com.android.billingclient.api.BillingResult
import com.example.route_planner.fragments.OnRideMap
import com.example.route_planner.helper.LocationTracker
import com.example.route_planner.inapp.BillingManager
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.maps.model.LatLng
import java.util.ArrayList
import java.util.Objects
import java.util.concurrent.TimeUnit

class CompositeCallbackHandler(
    private val compositeCallbackKind: Int,
    private val compositeCallbackTarget: Any
) : GoogleMap.OnMapClickListener, ActivityResultCallback<ActivityResult>,
    GoogleMap.OnCameraMoveStartedListener, OnSuccessListener<Any?>,
    AcknowledgePurchaseResponseListener {
    override fun onSuccess(result: Any?) {
        Log.d("CurrentLocationManager", "OnSuccessListener")
        // Tracking starts with the application context, not the activity itself, and nothing
        // happens when activityRef is null or yields no activity.
        val activity = LocationTracker.activityRef?.get()
        activity?.let { LocationTracker.startTracking(it.applicationContext) }
    }

    override fun onActivityResult(result: ActivityResult) {
        val voiceNavigation = compositeCallbackTarget as VoiceNavigation
        val d = result.resultCode
        // A cancelled or failed recognition, or an OK result carrying no data, leaves the input
        // untouched and shows no message.
        if (d == android.app.Activity.RESULT_OK) {
            val data = result.data
            if (data != null) {
                val results =
                    data.getStringArrayListExtra(android.speech.RecognizerIntent.EXTRA_RESULTS)
                if (results != null) {
                    // The input is cleared first so the recognised phrase replaces any typed text,
                    // and only the first phrase in the list is used.
                    voiceNavigation.binding.locationInput.text.clear()
                    voiceNavigation.binding.locationInput.append(results[0])
                    // The search is posted to the main looper to run 500 ms later rather than
                    // directly inside this callback.
                    Handler(Looper.getMainLooper()).postDelayed(
                        SearchRunnable(5, voiceNavigation), 500
                    )
                } else {
                    Toast.makeText(voiceNavigation, "Add Location First", Toast.LENGTH_SHORT)
                        .show()
                }
            }
        }

    }

    override fun onAcknowledgePurchaseResponse(billingResult: BillingResult) {
        val billingManager = compositeCallbackTarget as BillingManager
        // Zero is the Play Billing OK response code; any other code leaves purchases unrefreshed
        // and the activity open.
        if (billingResult.responseCode == 0) {
            billingManager.queryPurchases()
            Log.d("chk11", "1")
            if (billingManager.closeActivityOnPurchase)
                billingManager.activity?.finish()
        }
    }

    override fun onCameraMoveStarted(reason: Int) {
        val onRideMap = compositeCallbackTarget as OnRideMap
        // Any camera movement, whatever the reason code, disables the add-data button and hides
        // the history list.
        onRideMap.addDataButton.isClickable = false
        onRideMap.historyRecyclerView.visibility = View.GONE
    }

    override fun onMapClick(latlng: LatLng) {
        val homeMap = compositeCallbackTarget as HomeMap
        // The camera jumps without animation to the tapped point at zoom 15, and nothing happens
        // while map is null.
        homeMap.map?.moveCamera(CameraUpdateFactory.newLatLngZoom(latlng, 15f))
    }

}
