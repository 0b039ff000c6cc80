/*
 * Handles two HomeMap events. Voice search results go into the search bar, and a DeferredAction is
 * posted to run 500 ms later on the main thread. When the camera stops, the add-data button is
 * re-enabled. The camera centre is also stored in DataHolder.globellocation and reverse-geocoded
 * on an IO coroutine.
 */
package com.example.route_planner.activities

import android.os.Handler
import android.os.Looper
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import com.example.route_planner.helper.DataHolder
import com.google.android.gms.maps.GoogleMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class HomeMapListener(private val homeMap: HomeMap) : GoogleMap.OnCameraIdleListener,
    ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(result: ActivityResult) {
        val r = result.resultCode
        if (r == android.app.Activity.RESULT_OK) {
            val data = result.data
            if (data != null) {
                val results = data
                    .getStringArrayListExtra(android.speech.RecognizerIntent.EXTRA_RESULTS)
                homeMap.binding.searchBar.searchInput.text.clear()
                // Only the first recognised phrase is used, replacing whatever was typed.
                homeMap.binding.searchBar.searchInput.append(results?.get(0))
                Handler(Looper.getMainLooper()).postDelayed(DeferredAction(1, homeMap), 500)

            }
        }
    }

    override fun onCameraIdle() {
        homeMap.binding.adddata.isClickable = true
        val latLng = homeMap.map?.cameraPosition?.target
        if (latLng != null) {
            // The lookup runs off the main thread in a fresh CoroutineScope not tied to HomeMap's
            // lifecycle, while the global location is set at once.
            CoroutineScope(Dispatchers.IO).launch { ReverseGeocodeTask(homeMap, latLng).run() }
            DataHolder.globellocation = latLng
        }
    }
}
