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

class HomeMapListener(private val map: HomeMap) : GoogleMap.OnCameraIdleListener,
    ActivityResultCallback<ActivityResult> {
    /**
     * Puts the first speech result into the search box, then runs the follow-up action 500 ms
     * later on the main thread.
     */
    override fun onActivityResult(result: ActivityResult) {
        val map = this.map
        val r = result.resultCode
        if (r == android.app.Activity.RESULT_OK) {
            val records = result.data
            if (records != null) {
                val authorize = records
                    .getStringArrayListExtra(android.speech.RecognizerIntent.EXTRA_RESULTS)
                map.binding.searchBar.searchInput.text.clear()
                map.binding.searchBar.searchInput.append(authorize?.get(0))
                Handler(Looper.getMainLooper()).postDelayed(DeferredAction(1, map), 500)

            }
        }
    }

    /**
     * When the camera stops, the location button is re-enabled, and the new centre is
     * reverse-geocoded and stored globally.
     */
    override fun onCameraIdle() {
        map.binding.adddata.isClickable = true
        val latLng = map.map?.cameraPosition?.target
        if (latLng != null) {
            // Launched in a new scope that is not tied to the activity's lifecycle.
            CoroutineScope(Dispatchers.IO).launch { ReverseGeocodeTask(map, latLng).run() }
            DataHolder.globellocation = latLng
        }
    }
}
