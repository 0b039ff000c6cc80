/*
 * Shows a Google map and a Street View panorama for the same place, both moved to
 * LocationTracker's latest fix. Each view arrives through its own async callback, and each
 * callback, like the tracker, calls onLocationReceived, so a view that is not ready yet is skipped
 * and then caught up when it arrives. refresh makes a blocking Geocoder call on originInput and
 * returns results to the UI thread as AddressUpdater kind 1 or AddressResultRunnable kind 5 or 6.
 * Full-screen mode is kept in isFullScreen, which the options click listener sets and reset
 * clears.
 */
package com.example.route_planner.activities

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.location.Geocoder
import android.os.Bundle
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.example.route_planner.databinding.RoutePlannerBinding
import com.example.route_planner.helper.DataHolder
import com.example.route_planner.helper.LocationTracker
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.OnStreetViewPanoramaReadyCallback
import com.google.android.gms.maps.StreetViewPanorama
import com.google.android.gms.maps.StreetViewPanoramaView
import com.google.android.gms.maps.model.LatLng
import com.gpsroutefinder.routemap.gpsnavigation.maps.R
import java.io.IOException

/**
 * Map above, street panorama below. A typed or spoken place is geocoded and offered in
 * statusText; tapping it moves map and panorama there.
 */
class StreetView : AppCompatActivity(), OnMapReadyCallback, OnStreetViewPanoramaReadyCallback,
    LocationTracker.LocationCallback {

    /**
     * Both stay null until their ready callbacks; every use goes through ?., so calls made earlier
     * do nothing.
     */
    var map: GoogleMap? = null
    var panorama: StreetViewPanorama? = null
    var isFullScreen = false
    var expanded = false
    lateinit var binding: RoutePlannerBinding
    /**
     * Found by id rather than through binding, so its lifecycle calls are made on this field.
     */
    private lateinit var panoramaView: StreetViewPanoramaView

    val speechLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), MultiCallback(1, this))

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = RoutePlannerBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.mapView.onCreate(savedInstanceState)
        binding.mapView.getMapAsync(this)
        panoramaView = findViewById(R.id.panoramaView)
        // Like the MapView, the panorama view needs onCreate before its async getter and onDestroy
        // when the activity ends.
        panoramaView.onCreate(savedInstanceState)
        panoramaView.getStreetViewPanoramaAsync(this)

        binding.originInput.setOnEditorActionListener(EditorActionHandler(this, 1))
        binding.statusText.setOnClickListener(ClickDispatcher(2, this))
        binding.travelModeIcon.setOnClickListener(StreetViewClickListener(this, 0))
        binding.backButton.setOnClickListener(StreetViewClickListener(this, 1))
        binding.destinationIcon.setOnClickListener(StreetViewVoiceFullScreenClickListener(this, 0))
        binding.optionsIcon.setOnClickListener(StreetViewVoiceFullScreenClickListener(this, 1))
        binding.swapButton.setOnClickListener(ActionClickListener(1, this))

        requestLocationAccess()
    }

    override fun onDestroy() {
        binding.mapView.onDestroy()
        panoramaView.onDestroy()
        super.onDestroy()
    }

    override fun onMapReady(googleMap: GoogleMap) {
        map = googleMap
        // Called here as well, since a fix may have arrived before the map existed.
        onLocationReceived()
    }

    override fun onStreetViewPanoramaReady(streetViewPanorama: StreetViewPanorama) {
        panorama = streetViewPanorama
        onLocationReceived()
    }

    /** Map and panorama go to the latest fix, if there is one. */
    override fun onLocationReceived() {
        val location = LocationTracker.lastLocation ?: return
        val latLng = LatLng(location.latitude, location.longitude)
        map?.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, 15f))
        // The panorama is placed at the same point the camera targets.
        panorama?.setPosition(latLng)
    }

    fun requestLocationAccess() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            LocationTracker.requestLocation(this, this)
        } else {
            ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.ACCESS_FINE_LOCATION), 123)
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // A denied or cancelled request does nothing here; no dialog is shown.
        if (requestCode == 123 && grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            LocationTracker.requestLocation(this, this)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only request code 55 with RESULT_OK starts tracking on the application context.
        if (requestCode == 55 && resultCode == RESULT_OK) {
            LocationTracker.startTracking(applicationContext)
        }
    }

    /** Geocodes originInput off the main thread; the found place waits in statusText. */
    fun refresh() {
        try {
            // Asks for at most one match and blocks until the geocoder answers.
            val addresses = Geocoder(applicationContext).getFromLocationName(binding.originInput.text.toString(), 1)
            if (addresses != null) {
                // An empty match list leaves globellocation alone yet is still passed to
                // AddressUpdater; a null list posts nothing.
                if (addresses.isNotEmpty()) {
                    DataHolder.globellocation = LatLng(addresses[0].latitude, addresses[0].longitude)
                }
                runOnUiThread(AddressUpdater(addresses, "", this, 1))
            }
        } catch (e: IOException) {
            // I/O failures get kind 5 and any other exception kind 6.
            runOnUiThread(AddressResultRunnable(5, this, e))
        } catch (e: Exception) {
            runOnUiThread(AddressResultRunnable(6, this, e))
        }
    }

    /** Back to the half-and-half split with every control shown. */
    fun reset() {
        // 0.5 restores the even split that the full-screen click changed to 1.
        binding.midGuideline.setGuidelinePercent(0.5f)
        binding.destinationIcon.visibility = View.VISIBLE
        binding.swapButton.visibility = View.VISIBLE
        // Clearing isFullScreen makes the next options click hide the controls again.
        isFullScreen = false
        expanded = false
    }
}
