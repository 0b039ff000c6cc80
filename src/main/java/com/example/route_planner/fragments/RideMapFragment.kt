/*
 * Shows the ride's main map screen with today's date, a button that opens the add-stops screen,
 * and a button that recenters on the last known location. The buttons and the view setup first
 * require fine-location permission and an enabled GPS provider. When either is missing, the
 * fragment registers itself as a location listener, then either requests the permission or starts
 * a background AddressResultRunnable, and stops there. Once both are available it loads the map
 * asynchronously, and onMapReady marks and zooms to LocationTracker.lastLocation.
 * DataHolder.routeopener lets another screen ask for the add-stops screen to open automatically
 * once.
 */
package com.example.route_planner.fragments

import android.Manifest
import android.content.SharedPreferences
import android.content.Context
import android.content.pm.PackageManager
import android.location.LocationManager
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.example.route_planner.activities.AddressResultRunnable
import com.example.route_planner.dialogs.LocationPermissionDialog
import com.example.route_planner.helper.DataHolder
import com.example.route_planner.helper.LocationTracker
import com.example.route_planner.inapp.AnalyticsTracker
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapView
import com.google.android.gms.maps.MapsInitializer
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import com.gpsroutefinder.routemap.gpsnavigation.maps.R
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class RideMapFragment : Fragment(), OnMapReadyCallback, View.OnClickListener,
    LocationTracker.LocationCallback {
    /**
     * The MapView's lifecycle is driven by hand: onCreate and onResume in onViewCreated, and
     * onDestroy in onDestroyView.
     */
    lateinit var mapView: MapView
    /**
     * Null until onMapReady delivers the map. Every use goes through safe calls, so a tap before
     * then leaves the camera alone.
     */
    var map: GoogleMap? = null
    lateinit var addRouteButton: Button
    lateinit var dateView: TextView
    lateinit var sharedPreferences: SharedPreferences
    /**
     * Assigned in onViewCreated before any click listener is attached, so onClick can always read
     * it.
     */
    lateinit var locationManager: LocationManager

    /**
     * Handles the two click targets; any other id is ignored.
     */
    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.addroute -> {
                // With permission granted but GPS off, control still goes to the listener path
                // below. The add-stops screen opens only when both permission and GPS are
                // available.
                if (ContextCompat.checkSelfPermission(
                        requireContext(),
                        Manifest.permission.ACCESS_FINE_LOCATION
                    ) == PackageManager.PERMISSION_GRANTED
                ) {
                    if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                        val activity = requireActivity()
                        LocationTracker.listener = this
                        // Permission was just found granted, so this normally takes the else
                        // branch and starts AddressResultRunnable on a new thread.
                        if (ContextCompat.checkSelfPermission(
                                activity,
                                Manifest.permission.ACCESS_FINE_LOCATION
                            ) != PackageManager.PERMISSION_GRANTED
                        ) {
                            ActivityCompat.requestPermissions(
                                activity,
                                arrayOf(Manifest.permission.ACCESS_FINE_LOCATION)
                                , 123
                            )
                            Log.d("_this", "1")
                        } else {
                            Thread(AddressResultRunnable(9, activity, this)).start()
                        }
                        // Returning here keeps the add-stops screen from opening while GPS is off.
                        return
                    }
                    val addStopFragment = AddStopsFragment()
                    DataHolder.skipdialogshow = "yes"
                    val bundle = Bundle()
                    // AddStopsFragment receives the value "add" under the key "val".
                    bundle.putString("val", "add")
                    addStopFragment.setArguments(bundle)
                    // The transaction is built only while attached, because requireActivity throws
                    // when the fragment is detached.
                    if (isAdded) {
                        val transaction = requireActivity().supportFragmentManager.beginTransaction()
                        transaction.replace(
                            R.id.ride_fragment_layout,
                            addStopFragment,
                            "OnRouteAddStops Fragment"
                        )
                        // The back-stack entry lets Back pop the add-stops screen and return to
                        // this map screen.
                        transaction.addToBackStack("OnRouteAddStops Fragment")
                        transaction.commit()
                    }
                } else {
                    // Permission is missing here, so the fragment registers as LocationTracker's
                    // listener and asks for it with request code 123. The result is delivered to
                    // the activity's permission callback.
                    val activity = requireActivity()
                    LocationTracker.listener = this
                    if (ContextCompat.checkSelfPermission(
                            activity,
                            Manifest.permission.ACCESS_FINE_LOCATION
                        ) != PackageManager.PERMISSION_GRANTED
                    ) {
                        ActivityCompat.requestPermissions(
                            activity,
                            arrayOf(Manifest.permission.ACCESS_FINE_LOCATION)
                            , 123
                        )
                        Log.d("_this", "1")
                    } else {
                        Thread(AddressResultRunnable(9, activity, this)).start()
                    }
                }
            }

            // Recentering needs both permission and GPS. Otherwise it takes the same listener and
            // request path and returns.
            R.id.gotolocation -> {
                if (ContextCompat.checkSelfPermission(
                        requireContext(),
                        Manifest.permission.ACCESS_FINE_LOCATION
                    ) != PackageManager.PERMISSION_GRANTED
                    || !locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                ) {
                    val activity = requireActivity()
                    LocationTracker.listener = this
                    if (ContextCompat.checkSelfPermission(
                            activity,
                            Manifest.permission.ACCESS_FINE_LOCATION
                        ) != PackageManager.PERMISSION_GRANTED
                    ) {
                        ActivityCompat.requestPermissions(
                            activity,
                            arrayOf(Manifest.permission.ACCESS_FINE_LOCATION)
                            , 123
                        )
                        Log.d("_this", "1")
                    } else {
                        Thread(AddressResultRunnable(9, activity, this)).start()
                    }
                    return
                }
                // With no last fix, or before the map is ready, the tap does nothing; otherwise
                // the camera animates to the fix at zoom level 15.
                LocationTracker.lastLocation?.let {
                    val latLng = LatLng(it.latitude, it.longitude)
                    map?.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, 15.0f))
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.onride_main, container, false)
    }

    /**
     * Can run more than once, from onViewCreated and from onLocationReceived. clear() drops the
     * earlier marker, so each call leaves a single marker at the current lastLocation.
     */
    override fun onMapReady(p0: GoogleMap) {
        map = p0
        map?.clear();
        map?.uiSettings?.isZoomControlsEnabled = true
        map?.uiSettings?.isRotateGesturesEnabled = true
        // With no last location, the map keeps its default camera and shows no marker.
        LocationTracker.lastLocation?.let {
            val latLng = LatLng(it.latitude, it.longitude)
            map?.addMarker(MarkerOptions().position(latLng))
            map?.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, 15.0f))
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Fetched first because the GPS checks below, and later in onClick, depend on it.
        locationManager = requireContext().getSystemService(
            Context.LOCATION_SERVICE
        ) as LocationManager
        mapView = view.findViewById(R.id.mapview)
        AnalyticsTracker.getInstance(context).logEvent("RideMain_Screen")
        if (isAdded) {
            // The "Settings" preferences hold the "allow" flag read further down.
            sharedPreferences = requireActivity().getSharedPreferences(
                "Settings",
                Context.MODE_PRIVATE
            )
        }
        // The MapView needs onCreate with the saved state before getMapAsync. onResume is called
        // right away here, not from a fragment onResume.
        mapView.onCreate(savedInstanceState)
        mapView.onResume()
        // Initialization errors are only printed, so the rest of the view setup still runs.
        try {
            if (isAdded) {
                MapsInitializer.initialize(requireActivity().applicationContext)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        addRouteButton = view.findViewById(R.id.addroute)
        dateView = view.findViewById(R.id.date)
        val gotoLocationButton: ImageView = view.findViewById(R.id.gotolocation)
        gotoLocationButton.setOnClickListener(this)
        addRouteButton.setOnClickListener(this)
        // Day-month-year with two-digit day and month. Locale.ENGLISH keeps the digits and
        // separators the same on every device locale.
        dateView.text = SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH).format(
            Calendar.getInstance().time
        )
        // If the context is gone, nothing below runs, including loading the map.
        context?.let {
            if (ContextCompat.checkSelfPermission(
                    it,
                    Manifest.permission.ACCESS_FINE_LOCATION
                ) != PackageManager.PERMISSION_GRANTED || !locationManager.isProviderEnabled(
                    LocationManager.GPS_PROVIDER
                )
            ) {
                // This field is separate from LocationTracker.listener, which the other
                // branches set.
                DataHolder.locationlistener = this
                // Permission is missing. An "allow" value of "on" (also the default when unset)
                // shows a non-cancelable permission dialog first. Any other value requests the
                // permission directly.
                if (ContextCompat.checkSelfPermission(
                        requireContext(),
                        Manifest.permission.ACCESS_FINE_LOCATION
                    ) != PackageManager.PERMISSION_GRANTED
                ) {
                    // The match is case-sensitive, so "ON" counts as a value other than "on".
                    if (sharedPreferences.getString(
                            "allow",
                            "on"
                        ).equals("on", ignoreCase = false)
                    ) {
                        val dialog = LocationPermissionDialog(requireActivity(), this)
                        dialog.isCancelable = false
                        activity?.let { activity ->
                            activity.supportFragmentManager?.let { fragmentManager ->
                                dialog.show(fragmentManager, "Location Permission Dialog")
                            }
                        }
                    } else {
                        val activity = requireActivity()
                        LocationTracker.listener = this
                        if (ContextCompat.checkSelfPermission(
                                activity,
                                Manifest.permission.ACCESS_FINE_LOCATION
                            ) != PackageManager.PERMISSION_GRANTED
                        ) {
                            ActivityCompat.requestPermissions(
                                activity,
                                arrayOf(Manifest.permission.ACCESS_FINE_LOCATION)
                                , 123
                            )
                            Log.d("_this", "1")
                        } else {
                            Thread(AddressResultRunnable(9, activity, this)).start()
                        }
                    }
                } else {
                    // Permission is granted but GPS is off, so the request goes to
                    // LocationTracker.requestLocation with this fragment as the callback. The
                    // fragment's onLocationReceived is what loads the map.
                    val activity = requireActivity()
                    LocationTracker.requestLocation(activity, this)
                }
                // Returning skips getMapAsync and the routeopener handling, so the flag stays set
                // for a later pass.
                return
            }
            // Reached only when permission and GPS are both available.
            mapView.getMapAsync(this)
            // The flag triggers the add-route click once and is cleared afterwards, so a later
            // onViewCreated doesn't reopen the add-stops screen.
            if (DataHolder.routeopener) {
                addRouteButton.callOnClick()
            }
            DataHolder.routeopener = false
        }
    }

    /**
     * Re-requesting the map makes onMapReady run again and redraw the marker at the now-updated
     * lastLocation.
     */
    override fun onLocationReceived() {
        mapView.getMapAsync(this)
    }

    override fun onDestroyView() {
        // The map goes with the view, and neither location listener reaches it any more.
        mapView.onDestroy()
        // The identity checks leave alone any listener that another object registered since.
        if (LocationTracker.listener === this) LocationTracker.listener = null
        if (DataHolder.locationlistener === this) DataHolder.locationlistener = null
        super.onDestroyView()
    }
}
