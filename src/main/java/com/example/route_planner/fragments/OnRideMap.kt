/*
 * Lets the user pick one location on a Google map and writes it into DataHolder as the route's
 * start, its end, a new stop, or a replacement for an existing stop. Which of these it writes
 * depends on the "name" intent extra held in screenName. onCreate binds the views and calls
 * requestLocation, which, depending on permission and GPS state, either asks the MapView for its
 * map or goes through LocationTracker, whose onLocationReceived callback asks for the map again.
 * onMapReady then centres the camera either on the stop being updated or on
 * LocationTracker.lastLocation. Text entered in the search box reaches searchLocation off the main
 * thread; there the geocoder turns it into coordinates, reverseGeocode turns coordinates back into
 * an address, and UI work is posted back with runOnUiThread. DataHolder.globellocation holds the
 * current pick: the update path, the current-location path and search all set it, and the add-data
 * button reads it, saving only when the search_loc text is also filled.
 */
package com.example.route_planner.fragments

import android.Manifest
import android.annotation.SuppressLint
import android.content.pm.PackageManager
import android.location.Address
import android.location.Geocoder
import android.location.LocationManager
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.example.route_planner.activities.ActionClickListener
import com.example.route_planner.activities.ActivityTaskRunnable
import com.example.route_planner.activities.AddressResultRunnable
import com.example.route_planner.activities.CompositeCallbackHandler
import com.example.route_planner.activities.ButtonClickListener
import com.example.route_planner.activities.EditorActionListener
import com.example.route_planner.activities.MapTaskRunnable
import com.example.route_planner.activities.WeatherMapRunnable
import com.example.route_planner.adapters.HistoryAdapter
import com.example.route_planner.helper.DataHolder
import com.example.route_planner.helper.LocationTracker
import com.example.route_planner.inapp.AnalyticsTracker
import com.example.route_planner.interface_.TextCallback
import com.example.route_planner.model.LocationModel
import com.example.route_planner.model.StopsModel
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapView
import com.google.android.gms.maps.MapsInitializer
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.LatLng
import com.gpsroutefinder.routemap.gpsnavigation.maps.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.io.IOException
import java.util.Locale

/**
 * Acts as its own map, click, text and location callback, so the same instance is handed to
 * getMapAsync, setOnClickListener and LocationTracker.
 */
@SuppressLint("ClickableViewAccessibility", "InflateParams")
class OnRideMap : AppCompatActivity(), OnMapReadyCallback,
    View.OnClickListener, TextCallback, LocationTracker.LocationCallback {
    /**
     * Null until the first onMapReady, and reassigned on each later call, since onResume,
     * requestLocation and onLocationReceived can all request the map again.
     */
    var googleMap: GoogleMap? = null
    lateinit var mapView: MapView
    lateinit var backButton: ImageView
    lateinit var gotoLocationButton: ImageView
    lateinit var pinImage: ImageView
    lateinit var searchButton: ImageView
    lateinit var micButton: ImageView
    lateinit var enterLocationText: EditText
    lateinit var searchLocationText: TextView
    lateinit var addDataButton: Button
    /**
     * city and country are lateinit, so the add-data button's "$city,$country" throws
     * UninitializedPropertyAccessException if either is still unassigned when it is tapped.
     */
    lateinit var city: String
    lateinit var country: String
    lateinit var numberText: TextView
    lateinit var historyRecyclerView: RecyclerView
    /**
     * Handed to HistoryAdapter as its list in setupHistoryList.
     */
    val historyList = ArrayList<String>()
    lateinit var historyAdapter: HistoryAdapter

    /**
     * Starts true so that on the update screen onMapReady centres on the stop's saved lat/long.
     * The go-to-location button sets it false, so later onMapReady calls use the device's last
     * location instead.
     */
    var useCurrentLocation = true

    /**
     * Filled from the "name" intent extra in onCreate. A missing extra becomes the string "null"
     * through toString, which matches none of the named cases, so the stop pin is shown and saving
     * writes the end location.
     */
    var screenName = ""
    /**
     * Registered in a field initializer because the Activity Result API only accepts registration
     * before the activity reaches the STARTED state.
     */
    val permissionLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
        RideMapListener(this)
    )

    /**
     * The box is enabled and focused first because the soft keyboard attaches to the focused view;
     * any exception is swallowed.
     */
    fun showKeyboard() {
        try {
            enterLocationText.isEnabled = true
            enterLocationText.requestFocus()
            val im = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
            im.showSoftInput(enterLocationText, NO_FLAGS)
        } catch (e: Exception) {
        }
    }

    /**
     * Replaces the box's contents rather than appending to them, hides the history list and starts
     * a search straight away.
     */
    override fun onText(text: String) {
        enterLocationText.text.clear()
        enterLocationText.append(text)
        historyRecyclerView.visibility = View.GONE
        hideKeyboard()
        // The geocoder blocks, so the search runs off the main thread as the keyboard's does.
        CoroutineScope(Dispatchers.Default).launch {
            searchLocation()
        }
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.back -> {
                onBackPressed()
            }

            R.id.gotolocation -> {
                useCurrentLocation = false

                val locationManager = getSystemService(LOCATION_SERVICE) as LocationManager

                if (ActivityCompat.checkSelfPermission(
                        this,
                        Manifest.permission.ACCESS_FINE_LOCATION
                    ) == PackageManager.PERMISSION_GRANTED &&
                    locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                    // The camera moves only when both a last fix and a ready map exist; otherwise
                    // the tap does nothing beyond clearing useCurrentLocation.
                    val userLatLng = LocationTracker.lastLocation
                    if (userLatLng != null && googleMap != null) {
                        googleMap?.animateCamera(
                            CameraUpdateFactory.newLatLngZoom(
                                LatLng(
                                    userLatLng.latitude,
                                    userLatLng.longitude
                                ), 15f
                            )
                        )
                    }
                } else {
                    // Without permission or GPS, falls back to requestLocation, which either asks
                    // for permission or waits for a fix from LocationTracker.
                    requestLocation()
                }
            }

            R.id.search -> {
                enterLocationText.text.clear()
            }

            R.id.adddata -> {
                // Without globellocation the tap is ignored silently; with it but an empty
                // search_loc text, a toast asks for a location first.
                if (DataHolder.globellocation != null) {
                    if (searchLocationText.text.toString().isNotEmpty()) {
                        // Coordinates are saved as strings, so 51.5 is stored as "51.5".
                        val latitude =
                            DataHolder.globellocation?.latitude.toString()
                        val longitude =
                            DataHolder.globellocation?.longitude.toString()
                        val location =
                            "$city" + "," + "$country"
                        val address =
                            searchLocationText.text.toString()

                        // Lowercasing makes the match case-insensitive, so "Add Stops" selects the
                        // stops branch.
                        when (screenName.lowercase(Locale.getDefault())) {
                            "add start location" -> {
                                DataHolder.startlocation =
                                    LocationModel(
                                        s_Lat = latitude,
                                        s_Long = longitude,
                                        s_shortaddress = location,
                                        s_Address = address,
                                    )
                            }

                            "add stops" -> {
                                DataHolder.stopslist.add(
                                    StopsModel(
                                        shortAddress = location,
                                        address = address,
                                        lat = latitude,
                                        long = longitude,
                                    )
                                )
                            }

                            "update" -> {
                                // pos defaults to 0 when the extra is missing, and it must be a
                                // valid index into stopslist or the assignments below throw. The
                                // stop's four fields are overwritten in place, so it keeps its
                                // position in the list.
                                val pos = intent.getIntExtra("pos", 0)
                                DataHolder.stopslist[pos].shortAddress =
                                    location
                                DataHolder.stopslist[pos].address =
                                    searchLocationText.text.toString()
                                DataHolder.stopslist[pos].lat = latitude
                                DataHolder.stopslist[pos].long = longitude
                            }

                            else -> {
                                // Every other screen name, including "null" from a missing extra,
                                // saves the end location. The positional constructor puts the
                                // short address and address in the sixth and seventh slots and the
                                // coordinates in the last two.
                                DataHolder.endlocation =
                                    LocationModel(
                                        0, "", "", "", "",
                                        location, address,
                                        "", "",
                                        latitude, longitude,
                                    )
                            }
                        }
                        // Goes through the back button's click, so saving then leaving uses
                        // onClick's R.id.back path, which calls onBackPressed.
                        backButton.callOnClick()
                    } else {
                        Toast.makeText(this, "Add Location First", Toast.LENGTH_SHORT)
                            .show()
                    }
                }
            }

            else -> {
                return
            }
        }
    }

    override fun onLocationReceived() {
        // Skips the map request once the activity is finishing, so a late location fix does not
        // restart the map on a closing screen.
        if (!isFinishing) mapView.getMapAsync(this)
    }

    override fun onDestroy() {
        // MapView depends on its host forwarding lifecycle calls; it is destroyed here before the
        // activity's own teardown.
        mapView.onDestroy()
        super.onDestroy()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.onride_map)

        screenName = intent.getStringExtra("name").toString()
        AnalyticsTracker.getInstance(this).logEvent("RideMap_Screen")

        mapView = findViewById(R.id.mapview)
        // MapView.onCreate receives the saved state before any other MapView call, and onResume is
        // forwarded straight after so the map starts drawing.
        mapView.onCreate(savedInstanceState)
        mapView.onResume()
// Initialize MapsInitializer
        try {
            // Initialises the Maps SDK so CameraUpdateFactory can be used; a failure is only
            // printed.
            MapsInitializer.initialize(this)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Must come after mapView is assigned, because requestLocation's first branch calls
        // mapView.getMapAsync.
        requestLocation()
        CoroutineScope(Dispatchers.IO)
            .launch { FetchHistoryCoroutine(this@OnRideMap).execute() }
        numberText = findViewById(R.id.number)
//----------------history --------
        historyRecyclerView = findViewById(R.id.historyrv)
        setupHistoryList()

        addDataButton = findViewById(R.id.adddata)
        addDataButton.text = screenName
        searchButton = findViewById(R.id.search)
        enterLocationText = findViewById(R.id.enter_loc)
        backButton = findViewById(R.id.back)
        searchLocationText = findViewById(R.id.search_loc)
        gotoLocationButton = findViewById(R.id.gotolocation)
        pinImage = findViewById(R.id.pin)
        micButton = findViewById(R.id.mic)

        enterLocationText.setOnClickListener(ActionClickListener(7, this))

        // The pin is chosen by substring of the lowercased name: "Add Start Location" gets the
        // home pin, a name containing "end" gets the flag, and anything else gets a stop pin with
        // its number shown.
        if (screenName.lowercase().contains("start")) {
            pinImage.setImageResource(R.drawable.home_pin)
        } else if (screenName.lowercase().contains("end")) {
            pinImage.setImageResource(R.drawable.flag_pin)
        } else {
            pinImage.setImageResource(R.drawable.stop_pin)
            numberText.visibility = View.VISIBLE
            // With 3 stops saved, "Update" shows 3, while adding shows 4, the number the new stop
            // will get.
            if (screenName == "Update") {
                numberText.text = DataHolder.stopslist.size.toString()
            } else {
                numberText.text = (DataHolder.stopslist.size + 1).toString()
            }
        }

        // All four of these buttons route to onClick, which dispatches on the view id.
        searchButton.setOnClickListener(this)
        gotoLocationButton.setOnClickListener(this)
        backButton.setOnClickListener(this)
        addDataButton.setOnClickListener(this)
        micButton.setOnClickListener(ButtonClickListener(10, this))

        enterLocationText.addTextChangedListener(HistorySearchWatcher(this))
        enterLocationText.setOnEditorActionListener(EditorActionListener(this,1))
    }

    override fun onMapReady(map: GoogleMap) {
        googleMap = map
        // Clearing runs on every onMapReady because this method is re-entered from onResume and
        // onLocationReceived.
        googleMap?.clear()
        googleMap?.uiSettings?.isZoomControlsEnabled = true
        googleMap?.uiSettings?.isRotateGesturesEnabled = true

        // Each setOn...Listener call replaces the previous listener, so repeated onMapReady calls
        // do not stack handlers.
        googleMap?.setOnMapClickListener(TaskCallbackHandler(0, this))
        googleMap?.setOnCameraMoveStartedListener(CompositeCallbackHandler(2, this))
        googleMap?.setOnCameraIdleListener(RideMapListener(this))

        if (screenName.equals("update", true) && useCurrentLocation == true) {
            // The update screen needs "lat" and "long" extras as decimal strings such as "51.5". A
            // missing extra fails the !!, and a non-numeric one throws NumberFormatException.
            val latitude = intent.getStringExtra("lat")!!.toDouble()
            val longitude = intent.getStringExtra("long")!!.toDouble()
            val latlng = LatLng(latitude, longitude)
            DataHolder.globellocation = latlng
            // Reverse geocoding blocks, so it runs on Dispatchers.Default while the camera jumps
            // to zoom 15 without animation.
            CoroutineScope(Dispatchers.Default).launch {
                reverseGeocode(latlng)
            }
            googleMap?.moveCamera(
                CameraUpdateFactory.newLatLngZoom(latlng, 15F)
            )
        } else {
            val userLatLng = LocationTracker.lastLocation
            var success = false
            if (userLatLng != null) {
                val latLng = LatLng(userLatLng.latitude, userLatLng.longitude)
                CoroutineScope(Dispatchers.Default).launch {
                    reverseGeocode(latLng)
                }
                DataHolder.globellocation = latLng
                // The local copy lets the nullable property be smart-cast. Since googleMap was
                // assigned at the top of this method, success stays false only when lastLocation
                // is null.
                val map = googleMap
                if (map != null) {
                    map.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, 15f))
                    success = true
                }
            }
            // The activity is passed as the callback, and its onLocationReceived calls getMapAsync
            // again, re-entering this method once a fix exists.
            if (!success) {
                // No location or map yet, request from tracker
                LocationTracker.requestLocation(this, this)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Re-requests the map on every resume when both permission and GPS are available, for
        // example after the user returns from turning GPS on, which re-centres the camera.
        val locationManager = getSystemService(LOCATION_SERVICE) as LocationManager
        if (ActivityCompat.checkSelfPermission(
                this,
                Manifest.permission.ACCESS_FINE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED && locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            mapView.getMapAsync(this)
        }
    }

    /**
     * Three cases. With permission and GPS on, it asks for the map at once. With permission but
     * GPS off, it asks LocationTracker for a fix first. Without permission, it registers this
     * activity as LocationTracker's listener and asks the system for fine location with request
     * code 123.
     */
    fun requestLocation() {
        val locationManager = getSystemService(LOCATION_SERVICE) as LocationManager

        if (ActivityCompat.checkSelfPermission(
                this,
                Manifest.permission.ACCESS_FINE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED &&
            locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            mapView.getMapAsync(this)
        } else if (ActivityCompat.checkSelfPermission(
                this,
                Manifest.permission.ACCESS_FINE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED &&
            !locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            LocationTracker.requestLocation(this, this)
        } else {
            LocationTracker.listener = this
            if (ActivityCompat.checkSelfPermission(
                    this,
                    Manifest.permission.ACCESS_FINE_LOCATION
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                ActivityCompat.requestPermissions(
                    this, arrayOf(Manifest.permission.ACCESS_FINE_LOCATION), 123
                )
                Log.d("_this", "1")
            } else {
                Thread(AddressResultRunnable(9, this, this)).start()
            }
        }
    }


    companion object{
        const val NO_FLAGS = 0

        /**
         * Declared as an extension on OnRideMap, so the coroutine lambdas inside the class can
         * call it with the activity as receiver. It must run off the main thread because
         * getFromLocation blocks, and it asks for at most one result. An empty list is passed on
         * as is. A null list fails the !! and, like geocoder errors, lands in the catch, which
         * hands the exception to the UI thread. The inner try discards a failure to post.
         */
        fun OnRideMap.reverseGeocode(latLng: LatLng) {
            val geocoder = Geocoder(this, Locale.getDefault())
            try {
                val addressList = geocoder.getFromLocation(latLng.latitude, latLng.longitude, 1)
                val addresses = addressList!!
                runOnUiThread(AddressResultRunnable(addresses, this, 8))
            } catch (e: Exception) {
                try {
                    runOnUiThread(MapTaskRunnable(2, this, e))
                } catch (e: Exception) {
                }
            }
        }
    }

    fun hideKeyboard() {
        try {
            val im = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
            // Uses the edit text's window token, so the keyboard can only be hidden while the view
            // is attached; failures are swallowed.
            im.hideSoftInputFromWindow(enterLocationText.windowToken, 0)
        } catch (e: Exception) {
        }
    }

    /**
     * onText calls this inside a Dispatchers.Default coroutine, so every UI outcome is posted with
     * runOnUiThread: an I/O error, no match, a match, or an empty box.
     */
    fun searchLocation() {
        val location = enterLocationText.text.toString()
        if (location.isNotEmpty()) {
            val geocoder = Geocoder(this)
            val addressList: List<Address>? = try {
                // Takes only the best match. Its coordinates become the shared pick and are
                // reverse-geocoded in a second coroutine.
                geocoder.getFromLocationName(location, 1)
            } catch (e: IOException) {
                runOnUiThread(ActivityTaskRunnable(1, this, e))
                null
            }
            // After an IOException the error has already been posted and nothing more happens; a
            // null result without an exception is dropped the same way.
            if (addressList != null) {
                if (addressList.isNotEmpty()) {
                    val address = addressList[0]
                    val latLng = LatLng(address.latitude, address.longitude)
                    DataHolder.globellocation = latLng

                    CoroutineScope(Dispatchers.Default).launch {
                        reverseGeocode(latLng)
                    }

                    runOnUiThread(WeatherMapRunnable(1, this, latLng))
                } else {
                    runOnUiThread(NoLocationFoundRunnable(this))
                }
            }
        } else {
            runOnUiThread(EmptySearchRunnable(this))
        }
    }

    /**
     * Builds a vertical, non-reversed list. It must run after historyRecyclerView is assigned,
     * which onCreate does just before calling it.
     */
    fun setupHistoryList() {
        historyAdapter = HistoryAdapter(historyList, this)
        val layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        historyRecyclerView.layoutManager = layoutManager
        historyRecyclerView.adapter = historyAdapter
    }
}
