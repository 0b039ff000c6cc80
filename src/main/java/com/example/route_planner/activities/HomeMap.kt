/*
 * Shows a map screen where the user picks a location, and the "title" extra sets the pin icon and
 * the button label. onCreate inflates the layout, forwards lifecycle calls to the MapView and
 * calls requestLocationAccess. That method either loads the map through getMapAsync, asks
 * LocationTracker for a location, or requests the fine-location permission with code 123.
 * onMapReady sets up the map and moves the camera to LocationTracker.lastLocation. If there is no
 * location yet, it asks for one, and onLocationReceived calls getMapAsync again, which runs
 * onMapReady once more.
 */
package com.example.route_planner.activities

import android.Manifest
import android.Manifest.permission.ACCESS_FINE_LOCATION
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.location.LocationManager
import android.os.Bundle
import android.util.Log
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.example.route_planner.databinding.ActivityHomeMapBinding
import com.example.route_planner.helper.LocationTracker
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapsInitializer
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.LatLng
import com.gpsroutefinder.routemap.gpsnavigation.maps.R

/**
 * The activity is its own map-ready and location callback, so both the MapView and LocationTracker
 * call back into this same instance.
 */
@SuppressLint("UseCompatLoadingForDrawables")
class HomeMap : AppCompatActivity(), OnMapReadyCallback, LocationTracker.LocationCallback  {

    /* Initialize Map Variables */
    var map: GoogleMap? = null

    /* Launcher For Activity Result */
    val speechLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(),HomeMapListener(this))

    /**
     * Assigned in onCreate, so reading it earlier throws; internal so other classes in the module
     * can reach the views.
     */
    internal lateinit var binding : ActivityHomeMapBinding

    /* Activity Result*/
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only request code 55 with RESULT_OK starts tracking; other codes and cancelled results
        // only reach super.
        if (requestCode == 55 && resultCode == RESULT_OK) {
            Log.d("helllo22", "sss")
            LocationTracker.startTracking(applicationContext) // Start location tracking
        }
    }


    /* Activity will be launched in this function */
    @SuppressLint("MissingPermission")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Inflates onride_map with no parent and binds it as ActivityHomeMapBinding, so that
        // layout must hold every view the binding expects or bind throws.
        binding = ActivityHomeMapBinding.bind(layoutInflater.inflate(R.layout.onride_map, null, false))
        setContentView(binding.root)

        /* Get Value From Intent */
        val value = intent.extras?.getString("title")

        /* Set Data According To Value */

        binding.header.text = "Quick Navigation"

        // For example, "Work" gives the stop_work pin and "Set Work Location"; a missing extra
        // (null) or any other string falls to else with stop_location and "Add Location".
        when(value) {
            "Home" -> {
                binding.pin.setImageResource(R.drawable.home_pin)
                binding.adddata.text = "Set Home Location"
            }
            "Work" -> {
                binding.pin.setImageResource(R.drawable.stop_work)
                binding.adddata.text = "Set Work Location"
            }
            "Other" -> {
                binding.pin.setImageResource(R.drawable.stop_shop_pin)
                binding.adddata.text = "Add Location"
            }
            else -> {
                binding.pin.setImageResource(R.drawable.stop_location)
                binding.adddata.text = "Add Location"
            }
        }

        /* Back Button */
        binding.back.setOnClickListener(HomeMapClickListener(this,0))

        /* Create Mapview */
        val mapView = binding.mapview
        // A MapView needs its host's lifecycle forwarded to it; onCreate gets the saved state
        // before any getMapAsync call, and onResume runs at once so the map draws.
        mapView.onCreate(savedInstanceState)
        mapView.onResume()

        // A failure is only printed, so onCreate still goes on to request location access.
        try {
            MapsInitializer.initialize(applicationContext)  // Initialize Map Here
        } catch (e: Exception) {
            e.printStackTrace()
        }

        /* Request Location Access */
        requestLocationAccess()

        /* Search For Location */
        binding.searchBar.searchInput.setOnEditorActionListener(EditorActionHandler(this, 0))

        /* Search Location Add Here */
        binding.adddata.setOnClickListener(DurationSetClickListener(this,value ?: "Add Location",0))

        /* Mic Button */
        binding.mic.setOnClickListener(ButtonClickListener(0,this))

        /* Go To Current Location */
        binding.gotolocation.setOnClickListener(HomeMapClickListener(this,1))

    }

    /* When Activity Will be Destroyed */
    override fun onDestroy() {
        // Forwards destroy to the MapView, matching the onCreate forwarded earlier.
        binding.mapview.onDestroy()
        super.onDestroy()
    }

    /* GoogleMap Is Ready ::: Configure The Map And Move The Camera To The Last Known Location */
    override fun onMapReady(googleMap: GoogleMap) {
        // getMapAsync can be called from requestLocationAccess, onResume and onLocationReceived,
        // and each call runs this method again, so clear drops whatever an earlier run drew.
        map = googleMap; googleMap.clear()
        map!!.uiSettings.isZoomControlsEnabled = true
        map!!.uiSettings.isRotateGesturesEnabled = true
        map!!.setOnMapClickListener(CompositeCallbackHandler(0,this))
        map!!.setOnCameraMoveStartedListener(CameraMoveStartedHandler(1,this))
        map!!.setOnCameraIdleListener(HomeMapListener(this))

        /* Set Initial Map Location  */
        val lastKnownLocation = LocationTracker.lastLocation
        // With no stored location, this activity is passed as the callback, so onLocationReceived
        // later leads back into this method.
        if (lastKnownLocation != null) {
            val latLng = LatLng(lastKnownLocation.latitude, lastKnownLocation.longitude)
            // Zoom 15 centres the camera on the stored fix at street level.
            map?.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, 15f))
        } else {
            // No last location available, request location updates
            LocationTracker.requestLocation(this,this)
        }
    }

    /* Handle The Result Of The Location Permission Request */
    @SuppressLint("MissingPermission")
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // 123 is the request code used in requestLocationAccess.
        if (requestCode == 123) {
            // The results array can be empty when the request is interrupted, so the user is told
            // to try again.
            if (grantResults.isEmpty()) Toast.makeText(this, "Try Again For Permission", Toast.LENGTH_SHORT).show()
            else if (grantResults[0] == PackageManager.PERMISSION_DENIED && !ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
                // A denial with no rationale to show is the case where the system will not ask
                // again, so the dialog points the user to the app settings.
                val alertDialog = AlertDialog.Builder(this)
                alertDialog.setTitle("Device Location Required");
                alertDialog.setMessage("If you reject permission, you can not use this service \nPlease turn on permission at [Setting] > [Permission] ");
                alertDialog.setPositiveButton("Setting", PermissionSettingsListener(this));
                alertDialog.setNegativeButton("Close", HomeMapDialogCloseListener());
                alertDialog.show()
            } else {
                // Only index 0 is checked because a single permission was requested.
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) LocationTracker.requestLocation(this,this@HomeMap)
            }
        }
    }

    /* Reload The Map On Resume When Location Is Available */
    override fun onResume() {
        super.onResume()
        val locationManager = getSystemService(Context.LOCATION_SERVICE) as LocationManager
        // Both permission and GPS must be on; if either is missing on resume, the map is not
        // reloaded here.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED && locationManager.isProviderEnabled(
                LocationManager.GPS_PROVIDER)) binding.mapview.getMapAsync(this)
    }

    /* Load The Map Or Request Access To The Location */
    fun requestLocationAccess() {
        val con = applicationContext
        val locationManager = con.getSystemService(LOCATION_SERVICE) as LocationManager
        // Three cases: permission granted with GPS on loads the map; permission granted with GPS
        // off asks LocationTracker for a location; anything else falls to the last branch.
        if (ContextCompat.checkSelfPermission(con, ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED && locationManager.isProviderEnabled(
                LocationManager.GPS_PROVIDER)) {
            binding.mapview.getMapAsync(this)
        } else if (ContextCompat.checkSelfPermission(con, ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED && !locationManager.isProviderEnabled(
                LocationManager.GPS_PROVIDER)) {
            LocationTracker.requestLocation(this,this)
        } else {
            // Registers this activity so LocationTracker can call onLocationReceived later.
            LocationTracker.listener = this
            if (ContextCompat.checkSelfPermission(this, ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                val thread = Thread(AddressResultRunnable(9, this, this))
                thread.start()
            } else {
                // The answer arrives in onRequestPermissionsResult under code 123.
                ActivityCompat.requestPermissions(
                    this, arrayOf(Manifest.permission.ACCESS_FINE_LOCATION), 123)
                Log.d("_this","1")
            }
        }
    }

    override fun onLocationReceived() {
        // Reloads the map so onMapReady runs again and can use the location just received.
        binding.mapview.getMapAsync(this)
    }
}
