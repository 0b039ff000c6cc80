/*
 * Serves the map screen in two ways. As a speech-recognition result callback, it appends the top
 * match to the location field and schedules a deferred action. As the camera-idle listener, it
 * re-enables the add-data button and, while the pin is visible, stores and reverse-geocodes the
 * camera target.
 */
package com.example.route_planner.fragments

import android.os.Handler
import android.os.Looper
import android.speech.RecognizerIntent
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import com.example.route_planner.activities.DeferredAction
import com.example.route_planner.helper.DataHolder
import com.google.android.gms.maps.GoogleMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Appends recognized speech to the location field and, when the camera stops
 * while the pin is shown, stores the camera target and resolves it.
 */
class RideMapListener(private val map: OnRideMap) : GoogleMap.OnCameraIdleListener, ActivityResultCallback<ActivityResult> {
    
    override fun onActivityResult(result: ActivityResult) {
        if (result.resultCode == android.app.Activity.RESULT_OK) {
            val data = result.data
            if (data != null) {
                val list = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS)
                // Only the first recognized result is used, and append keeps any text already in
                // the field.
                map.enterLocationText.append(list?.get(0))
                // DeferredAction(3, map) runs on the main thread half a second later.
                Handler(Looper.getMainLooper()).postDelayed(DeferredAction(3, map), 500)
            }
        }
    }

    override fun onCameraIdle() {
        val currentCameraPosition = map.googleMap?.cameraPosition?.target
        map.addDataButton.isClickable = true
        if (map.pinImage.visibility == View.VISIBLE) {
            currentCameraPosition?.let {
                // The target is saved globally before the lookup starts, so DataHolder holds it
                // even while reverse geocoding is still running.
                DataHolder.globellocation = it
                CoroutineScope(Dispatchers.Main).launch { MapReadyCameraCoroutine(map, currentCameraPosition).execute() }
            }
        }
    }
}
