/*
 * Keeps a satellite MapView centred on LocationTracker's latest fix and turns typed or tapped
 * places into addresses. onMapReady and the tracker both call onLocationReceived, so the camera
 * moves once both the map and a fix exist, whichever comes second. Tracking starts only once
 * fine-location permission is granted under request code 123; a denial that can no longer be asked
 * again leads to a dialog pointing at app settings. refresh and showLocation make blocking
 * Geocoder calls and hand every outcome back to the UI thread, as AddressUpdater kind 0 or
 * AddressResultRunnable kind 3 or 4.
 */
package com.example.route_planner.activities

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.location.Geocoder
import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import com.example.route_planner.databinding.LocationPickerBinding
import com.example.route_planner.helper.DataHolder
import com.example.route_planner.helper.LocationTracker
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.LatLng
import java.io.IOException

/**
 * Satellite map with search, voice, 2D/3D and my location. A searched place is offered in
 * confirmText; tapping it moves the map there.
 */
class SatelliteView : AppCompatActivity(), OnMapReadyCallback, LocationTracker.LocationCallback {

    /**
     * Null until onMapReady, so a fix that arrives earlier only updates DataHolder and the camera
     * call is skipped.
     */
    var googleMap: GoogleMap? = null
    var is3D = true
    lateinit var binding: LocationPickerBinding

    /**
     * Registered while the activity is constructed, as the activity result API requires before the
     * activity starts; results go to MultiCallback kind 0.
     */
    val speechLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), MultiCallback(0, this))

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = LocationPickerBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // MapView needs each lifecycle call forwarded; onCreate must reach it before getMapAsync,
        // and onDestroy below mirrors it.
        binding.mapView.onCreate(savedInstanceState)
        setupSatelliteView()

        binding.searchInput.setOnEditorActionListener(EditorActionListener(this, 0))
        binding.clearButton.setOnClickListener(ButtonClickListener(1, this))
        binding.addressText.setOnClickListener(SatelliteViewToggleClickListener(this, 0))
        binding.confirmText.setOnClickListener(SatelliteViewToggleClickListener(this, 1))
        binding.myLocationButton.setOnClickListener(SatelliteViewLocationClickListener(this, 0))
        binding.locationIcon.setOnClickListener(SatelliteViewLocationClickListener(this, 1))
        requestLocation()
    }

    override fun onDestroy() {
        binding.mapView.onDestroy()
        super.onDestroy()
    }

    fun setupSatelliteView() {
        binding.mapView.getMapAsync(this)
    }

    override fun onMapReady(map: GoogleMap) {
        googleMap = map
        map.mapType = GoogleMap.MAP_TYPE_SATELLITE
        onLocationReceived()
    }

    /** The map goes to the latest fix, if there is one. */
    override fun onLocationReceived() {
        // With no fix yet nothing happens, and the tracker's later callback runs this again.
        val location = LocationTracker.lastLocation ?: return
        val latLng = LatLng(location.latitude, location.longitude)
        DataHolder.globellocation = latLng
        googleMap?.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, 15f))
    }

    /** Starts tracking, or asks for the location permission first. */
    fun requestLocation() {
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            LocationTracker.requestLocation(this, this)
        } else {
            ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.ACCESS_FINE_LOCATION), 123)
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // An empty result array comes from a cancelled request and is ignored.
        if (requestCode == 123 && grantResults.isNotEmpty()) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                LocationTracker.requestLocation(this, this)
            } else if (!ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
                AlertDialog.Builder(this)
                    .setTitle("Device Location Required")
                    .setMessage("If you reject permission, you can not use this service \nPlease turn on permission at [Setting] > [Permission] ")
                    .setPositiveButton("Setting", AppSettingsDialogListener(this))
                    .setNegativeButton("Close", SatelliteClickListener())
                    .show()
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only request code 55 with RESULT_OK starts tracking, using the application context.
        if (requestCode == 55 && resultCode == RESULT_OK) {
            LocationTracker.startTracking(applicationContext)
        }
    }

    /** Geocodes searchInput off the main thread; the found place waits in confirmText. */
    fun refresh() {
        try {
            // Asks for at most one match and blocks until the geocoder answers.
            val addresses = Geocoder(applicationContext).getFromLocationName(binding.searchInput.text.toString(), 1)
            if (addresses != null) {
                if (addresses.isNotEmpty()) {
                    // Only the first match moves globellocation; an empty list leaves it as it was
                    // but still goes to AddressUpdater.
                    DataHolder.globellocation = LatLng(addresses[0].latitude, addresses[0].longitude)
                }
                runOnUiThread(AddressUpdater(addresses, "", this, 0))
            }
        } catch (e: IOException) {
            // IOException is caught before Exception so that I/O failures get their own kind, 3.
            runOnUiThread(AddressResultRunnable(3, this, e))
        } catch (e: Exception) {
            runOnUiThread(AddressResultRunnable(4, this, e))
        }
    }

    /** Reverse-geocodes a point off the main thread; a non-empty msg puts it in searchInput. */
    fun showLocation(latLng: LatLng, msg: String) {
        try {
            val addresses = Geocoder(applicationContext).getFromLocation(latLng.latitude, latLng.longitude, 1)
            if (addresses != null) {
                // msg travels with the addresses to AddressUpdater; a null list from the geocoder
                // posts nothing.
                runOnUiThread(AddressUpdater(addresses, msg, this, 0))
            }
        } catch (e: IOException) {
            runOnUiThread(AddressResultRunnable(3, this, e))
        } catch (e: Exception) {
            runOnUiThread(AddressResultRunnable(4, this, e))
        }
    }
}
