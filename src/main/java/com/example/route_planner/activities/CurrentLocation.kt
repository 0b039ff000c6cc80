/*
 * Shows the device's current location on a map, with its coordinates and a reverse-geocoded
 * address. onCreate chooses a path from the location permission and the GPS provider state. If
 * both are available it asks for the map. If only permission is granted it asks LocationTracker
 * for a fix. Otherwise it requests the permission. onMapReady reads LocationTracker.lastLocation,
 * places a marker, stores the point in DataHolder and geocodes it on an IO coroutine, then posts
 * the result back to the UI thread. onResume and onLocationReceived both request the map again,
 * and a Firebase listener stays attached from onCreate until onDestroy.
 */
package com.example.route_planner.activities

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.location.Geocoder
import android.location.LocationManager
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.example.route_planner.databinding.ActivityCurrentLocationBinding
import com.example.route_planner.helper.DataHolder
import com.example.route_planner.helper.LocationTracker
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapsInitializer
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import com.google.firebase.database.FirebaseDatabase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.util.Locale

class CurrentLocation : AppCompatActivity(), OnMapReadyCallback, LocationTracker.LocationCallback {
    lateinit var binding: ActivityCurrentLocationBinding
    /**
     * Stays null until onMapReady first runs, and is replaced each time that callback fires.
     */
    var googleMap: GoogleMap? = null
    /**
     * The same instance is given to both addValueEventListener and removeEventListener, which lets
     * onDestroy detach exactly the listener that onCreate attached.
     */
    private val bannerListener = CurrentLocationBannerListener(this)
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a result for request code 55 that ends with RESULT_OK starts tracking. Any other
        // code, or a cancelled result, is ignored.
        if (requestCode == 55 && resultCode == RESULT_OK) {
            LocationTracker.startTracking(applicationContext)
        }
    }

    @SuppressLint("MissingPermission")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityCurrentLocationBinding.inflate(layoutInflater)
        val view = binding.root
        setContentView(view)
        // The listener is attached to the database root, so it receives change events for the
        // whole tree until onDestroy removes it.
        FirebaseDatabase.getInstance().reference.addValueEventListener(
            bannerListener
        )
        binding.actionBar.title.text = "Current Location"
        binding.actionBar.btnBack.setOnClickListener(
            MultiClickListener(0, this))
        binding.actionBar.btnAction.visibility = View.VISIBLE
        binding.actionBar.btnAction.setOnClickListener(
            ActionClickListener(0, this))
        // The MapView does not follow the activity lifecycle by itself. Its onCreate and onResume
        // are called here by hand, before any getMapAsync call.
        binding.mapview.onCreate(savedInstanceState)
        binding.mapview.onResume()
        // A failure to initialise Maps is only printed, and setup carries on.
        try {
            MapsInitializer.initialize(applicationContext)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        val locationManager =
            applicationContext.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        // There are three cases. With permission and GPS on, the map is requested. With permission
        // but GPS off, a location request is made. Without permission, the permission is asked
        // for.
        if (ContextCompat.checkSelfPermission(
                applicationContext,
                Manifest.permission.ACCESS_FINE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED && locationManager.isProviderEnabled(
                LocationManager.GPS_PROVIDER
            )
        ) {
            binding.mapview.getMapAsync(this)
        } else if (ContextCompat.checkSelfPermission(
                applicationContext,
                Manifest.permission.ACCESS_FINE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED && !locationManager.isProviderEnabled(
                LocationManager.GPS_PROVIDER
            )
        ) {
            LocationTracker.requestLocation(this, this)
        } else {
            // The listener is set before the permission prompt, so a later fix from the tracker
            // reaches onLocationReceived.
            LocationTracker.listener = this
            if (ContextCompat.checkSelfPermission(
                    this@CurrentLocation,
                    Manifest.permission.ACCESS_FINE_LOCATION
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                // Request code 123 is the one that onRequestPermissionsResult checks for.
                ActivityCompat.requestPermissions(
                    this,
                    arrayOf(Manifest.permission.ACCESS_FINE_LOCATION),
                    123
                )
                Log.d("_this", "1")
            } else {
                val addressResultRunnable = AddressResultRunnable(
                    9,
                    this,
                    this
                )
                val t = Thread(addressResultRunnable)
                t.start()
            }
        }
    }

    override fun onDestroy() {
        // The MapView is destroyed before super.onDestroy, and the Firebase listener is removed in
        // the same step.
        binding.mapview.onDestroy()
        FirebaseDatabase.getInstance().reference.removeEventListener(bannerListener)
        super.onDestroy()
    }

    /**
     * Can run many times, because onCreate, onResume and onLocationReceived each call getMapAsync.
     * clear() removes the earlier marker, so only one marker stays on the map.
     */
    override fun onMapReady(googleMap: GoogleMap) {
        this.googleMap = googleMap
        googleMap.clear()
        val gps = LocationTracker.lastLocation
        googleMap.uiSettings.isZoomControlsEnabled = true
        googleMap.uiSettings.isRotateGesturesEnabled = true
        // With scrolling disabled the view stays centred on the marker, while zoom and rotate
        // gestures still work.
        googleMap.uiSettings.isScrollGesturesEnabled = false
        if (gps != null) {
            val latLng = LatLng(gps.latitude, gps.longitude)
            binding.lat.text = java.lang.String.valueOf(gps.latitude)
            binding.lng.text = java.lang.String.valueOf(gps.longitude)
            // Reverse geocoding blocks, so it runs off the main thread
            CoroutineScope(Dispatchers.IO).launch {
                try {
                    // At most one result is asked for. The !! throws when the geocoder returns
                    // null, and the catch below sends that failure to ActivityTaskRunnable.
                    val addresses = Geocoder(applicationContext, Locale.getDefault())
                        .getFromLocation(latLng.latitude, latLng.longitude, 1)!!
                    // An empty list posts NoAddress, and a non-empty list posts
                    // AddressResultRunnable with the addresses. Both are run through
                    // runOnUiThread, so the views are touched only on the main thread.
                    if (addresses.isNotEmpty()) {
                        this@CurrentLocation.runOnUiThread(
                            AddressResultRunnable(
                                0,
                                this@CurrentLocation,
                                addresses
                            )
                        )
                    } else {
                        this@CurrentLocation.runOnUiThread(
                            NoAddress(
                                this@CurrentLocation
                            )
                        )
                    }
                } catch (e: Exception) {
                    this@CurrentLocation.runOnUiThread(
                        ActivityTaskRunnable(0,
                            this@CurrentLocation,
                            e
                        )
                    )
                }
            }
            // The marker and camera are set at once, without waiting for geocoding, which finishes
            // later on its own coroutine.
            val markerOptions = MarkerOptions()
            markerOptions.position(latLng)
            googleMap.addMarker(markerOptions)

            // DataHolder keeps this point for other code to read. The camera then animates to it
            // at zoom level 15.
            DataHolder.globellocation = latLng
            googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, 15f))
        } else {
          // With no fix yet, a new request is made. When it arrives, onLocationReceived calls
          // getMapAsync and this method runs again.
          LocationTracker.requestLocation(this, this)
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // For request 123 there are four outcomes. An empty result shows a toast. A denial with no
        // rationale to show, which happens once the user has chosen not to be asked again, opens a
        // dialog that points to Settings. A grant requests a location. A denial with a rationale
        // available does nothing.
        if (requestCode == 123) {
            if (grantResults.isEmpty()) {
                Toast.makeText(this@CurrentLocation, "Try Again For Permission", Toast.LENGTH_SHORT)
                    .show()
            } else if (grantResults[0] == PackageManager.PERMISSION_DENIED && !ActivityCompat.shouldShowRequestPermissionRationale(
                    this,
                    Manifest.permission.ACCESS_FINE_LOCATION
                )
            ) {
                val alterDialog = AlertDialog.Builder(this@CurrentLocation)
                alterDialog.setMessage("If you reject permission, you can not use this service \nPlease turn on permission at [Setting] > [Permission] ")
                alterDialog.setTitle("Device Location Required")
                alterDialog.setPositiveButton("Setting", DialogClickListener(this, 0))
                alterDialog.setNegativeButton(
                    "Close",
                    SwitchClickListener(0)
                )
                alterDialog.create().show()
            } else if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                LocationTracker.requestLocation(this@CurrentLocation, this)
            }
        }
    }

    @SuppressLint("MissingPermission")
    override fun onResume() {
        super.onResume()
        val locationManager =
            getSystemService(LOCATION_SERVICE) as LocationManager
        // Each resume with permission granted and GPS on requests the map again, which refreshes
        // the marker. In every other state this method does nothing.
        if (ContextCompat.checkSelfPermission(
                this@CurrentLocation,
                Manifest.permission.ACCESS_FINE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED && locationManager.isProviderEnabled(
                LocationManager.GPS_PROVIDER
            )
        ) {
            binding.mapview.getMapAsync(this)
        }
    }

    @SuppressLint("MissingPermission")
    override fun onLocationReceived() {
        // A new fix from LocationTracker fetches the map again, so onMapReady reads the updated
        // lastLocation.
        binding.mapview.getMapAsync(this)
    }

}
