/*
 * Shows a saved ride on a Google map and draws its route leg by leg as directions results arrive.
 * A change signal from the view model starts a load. Each directions result adds a marker, widens
 * shared camera bounds, draws a polyline and stores it on the matching stop. The next leg is then
 * requested by currentStopIndex until the "end" leg, which frames the route, saves details and
 * recolours the lines. Clicks, the popup menu and adapter callbacks open the stop editor,
 * re-trigger loading or move the camera. Actions that need the user's position first check
 * location permission and GPS.
 */
package com.example.route_planner.fragments.ride

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.location.LocationManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.PopupMenu
import android.widget.TextView
import android.widget.Toast

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView

import com.example.route_planner.activities.AddressResultRunnable
import com.example.route_planner.activities.MultiCallback
import com.example.route_planner.adapters.RideAdapter
import com.example.route_planner.database.RouteDatabaseHelper
import com.example.route_planner.dialogs.DelayedMessageDialog
import com.example.route_planner.dialogs.LocationPermissionDialog
import com.example.route_planner.dialogs.PermissionDialog
import com.example.route_planner.directionApi.api.ApiClient
import com.example.route_planner.directionApi.interfaces.DirectionsDataListener
import com.example.route_planner.directionApi.model.DirectionResults
import com.example.route_planner.directionApi.model.RouteDecode
import com.example.route_planner.directionApi.model.WeatherResult
import com.example.route_planner.fragments.AddStopsFragment
import com.example.route_planner.helper.DataHolder
import com.example.route_planner.helper.LocationTracker
import com.example.route_planner.inapp.AnalyticsTracker
import com.example.route_planner.model.LocationModel
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapView
import com.google.android.gms.maps.MapsInitializer
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.PolylineOptions
import com.gpsroutefinder.routemap.gpsnavigation.maps.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * One instance takes the map-ready, click, directions, adapter, permission-dialog, menu and
 * location-tracker callbacks, so all of them share the fields below.
 */
class RideFragment : Fragment(), OnMapReadyCallback, View.OnClickListener, DirectionsDataListener,
    RideAdapter.RideAdapterListener, PermissionDialog.PermissionListener,
    PopupMenu.OnMenuItemClickListener, LocationTracker.LocationCallback {
    private lateinit var mapView: MapView
    private lateinit var locationManager: LocationManager
    private lateinit var gotoLocationButton: ImageView
    lateinit var newRouteButton: Button
    private lateinit var popupButton: ImageView
    /**
     * Built in onViewCreated from drawables. The start leg uses the home icon and the end leg uses
     * the flag icon.
     */
    private var flagMarkerIcon: BitmapDescriptor? = null
    private var homeMarkerIcon: BitmapDescriptor? = null
    lateinit var fragmentLayout: FrameLayout
    lateinit var routeLayout: ConstraintLayout
    lateinit var routeRecyclerView: RecyclerView
    lateinit var settingsPreferences: SharedPreferences
    lateinit var routeAdapter: RideAdapter
    lateinit var stopsView: TextView
    lateinit var dateView: TextView
    /**
     * Kept current by the routeData observer. onDirectionsLoaded returns early while this is null.
     */
    var locationModel: LocationModel? = null
    var googleMap: GoogleMap? = null
    companion object {
        /**
         * Reassigned in every onCreateView, so RideFragment.sharedViewModel always refers to the
         * model of the latest view.
         */
        @SuppressLint("StaticFieldLeak")
        internal lateinit var sharedViewModel: RideViewModel
        /**
         * Set by dismissLoadingDialog when a dismissal is asked for before the loading message has
         * been shown.
         */
        var dialogPending = false
        /**
         * When set, the next onResume shows the location permission dialog once and clears the
         * flag.
         */
        var locationDialogPending = false
    }

    /**
     * Made non-cancelable in onCreateView and closed only through dismissLoadingDialog.
     */
    val loadingDialog = DelayedMessageDialog("Analysing your stops…")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflate the layout for this fragment
        sharedViewModel = ViewModelProvider(this)[RideViewModel::class.java]
        // Removes any fragment still sitting in the ride_fragment_layout container before the ride
        // layout is inflated.
        activity?.supportFragmentManager?.findFragmentById(R.id.ride_fragment_layout)?.let { existingFragment ->
            activity?.supportFragmentManager?.beginTransaction()?.remove(existingFragment)?.commit()
        }
        loadingDialog.isCancelable = false
        return inflater.inflate(R.layout.fragment_ride, container, false)
    }

    /**
     * Also runs again through onLocationReceived, which calls getMapAsync once more and so
     * reapplies these settings.
     */
    override fun onMapReady(googleMap: GoogleMap) {
        this.googleMap = googleMap
        googleMap.uiSettings?.isZoomControlsEnabled = true
        this.googleMap?.uiSettings?.isRotateGesturesEnabled = true
        // The "s2" setting, matched without regard to case, chooses satellite view. The default
        // "Normal" keeps the standard map type.
        if (settingsPreferences.getString("s2", "Normal").equals("satellite", true)) {
            this.googleMap?.mapType = GoogleMap.MAP_TYPE_SATELLITE
        }

    }

    /**
     * Assigned in onViewCreated and used for colour lookups and the database helper.
     */
    lateinit var appContext: Context
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        locationManager = requireContext().getSystemService(Context.LOCATION_SERVICE) as LocationManager
        AnalyticsTracker.getInstance(context).logEvent("RideFragment_Screen")
        DataHolder.currentfragment="ride"
        context?.let {
            appContext = it
            settingsPreferences = it.getSharedPreferences("Settings", Context.MODE_PRIVATE)

        }
        mapView = view.findViewById(R.id.mapview)
        // The MapView lifecycle is forwarded by hand: created with the saved state, resumed at
        // once, and destroyed in onDestroyView.
        mapView.onCreate(savedInstanceState)
        mapView.onResume()
        try {
            if (isAdded) {
                // Runs only while attached. Any exception is printed and setup goes on to
                // getMapAsync.
                MapsInitializer.initialize(
                    requireActivity().applicationContext
                )
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        mapView.getMapAsync(this)
        dateView = view.findViewById(R.id.date)
        stopsView = view.findViewById(R.id.stops)
        popupButton = view.findViewById(R.id.popup)
        newRouteButton = view.findViewById(R.id.new_route)
        fragmentLayout = view.findViewById(R.id.ride_fragment_layout)
        routeLayout = view.findViewById(R.id.routelayout)
        routeRecyclerView = view.findViewById(R.id.routerv)

        gotoLocationButton = view.findViewById(R.id.gotolocation)
        // Only caches the latest route. Drawing starts from the changeStatus signal below.
        sharedViewModel.routeData.observe(viewLifecycleOwner, Observer {
            locationModel = it
        })
        // Every value of the signal, the first one included, loads the ride (DataHolder.rideid).
        sharedViewModel.changeStatus.observe(viewLifecycleOwner, Observer {
            // A new coroutine scope on the IO dispatcher is created for each signal value, and
            // RideRouteLoader is given this fragment.
            CoroutineScope(Dispatchers.IO).launch { RideRouteLoader(this@RideFragment)() }
        })
        popupButton.setOnClickListener(this)
        newRouteButton.setOnClickListener(this)
        gotoLocationButton.setOnClickListener(this)
        // Both icons come from the view model's createIcon and need appContext, which is assigned
        // above.
        flagMarkerIcon =
            sharedViewModel.createIcon(
                appContext,
                R.drawable.flag_pin
            )
        homeMarkerIcon =
            sharedViewModel.createIcon(
                appContext,
                R.drawable.home_pin
            )


    }


    /**
     * Adapter callback. It reapplies polyline colours and visibility from the current navigater
     * states.
     */
    override fun onRouteStatusChanged() {
        updateRouteColors()
    }

    override fun onResume() {
        super.onResume()
        // Cleared right after showing, so later resumes do not show the dialog again.
        if (locationDialogPending){
            val locationDialog = LocationPermissionDialog(requireActivity(), null)
            locationDialog.isCancelable = false
            locationDialog.show(requireActivity().supportFragmentManager,"Location Permission Dialog")
            locationDialogPending=false
        }
    }

    /**
     * Does nothing once the fragment is detached. Otherwise it shows the error text and ends the
     * loading state.
     */
    override fun onError(error: String) {
        if (isAdded) {
            Toast.makeText(context, "" + error, Toast.LENGTH_SHORT).show()
            dismissLoadingDialog()
        }
    }

    /**
     * Index into stoplist of the stop whose leg was just drawn. It is raised before each follow-up
     * request, and the tag carries the new value.
     */
    var currentStopIndex = 0
    /**
     * Takes every marker position across all legs. LatLngBounds.Builder.build throws while nothing
     * has been included, which onRefresh catches.
     */
    private val routeBoundsBuilder = LatLngBounds.Builder()
    /**
     * The type tag picks the branch: "start", "stop#n" or "end". Trace with two stops: after
     * "start", the polyline goes on stop 0 and, since 0 < 1, the index becomes 1 and "stop#1" runs
     * from stop 0 to stop 1. That leg stores on stop 1, then 1 < 1 fails, so the index becomes 2
     * and "end" runs from the last stop to e_Lat/e_Long. For "end", 2 < 2 fails, so the line is
     * stored on the route itself.
     */
    override fun onDirectionsLoaded(response: DirectionResults, type: String) {
        try {
            if (locationModel == null) {
                return
            }
            val pathPoints = ArrayList<LatLng>()
            if (response.routes.isNotEmpty()) {
                val route = response.routes[0]
                if (route.legs.isNotEmpty()) {
                    Log.d("_dthis","${response.routes[0].legs[0].distance.text} ${response.routes[0].legs[0].duration.text}")
                    // Details are stored as "distance , duration" from the first leg's text. A
                    // "start" leg writes to stop 0, "stop#n" parses n after the '#' and writes to
                    // stop n, and any other tag writes to the route.
                    if (type.equals("start",true)){
                        locationModel?.stoplist!![0].details ="${response.routes[0].legs[0].distance.text} , ${response.routes[0].legs[0].duration.text}"
                    } else if (type.contains("stop")){
                        locationModel?.stoplist!![type.split("#")[1].toInt()].details ="${response.routes[0].legs[0].distance.text} , ${response.routes[0].legs[0].duration.text}"
                    }else{
                        locationModel?.details ="${response.routes[0].legs[0].distance.text} , ${response.routes[0].legs[0].duration.text}"
                    }
                    if (type.equals("start",true)){
                        googleMap?.addMarker(MarkerOptions().apply {
                            position(LatLng(route.legs[0].startLocation.lat, route.legs[0].startLocation.lng))
                            icon(homeMarkerIcon)
                        })
                        routeBoundsBuilder.include(LatLng(route.legs[0].startLocation.lat, route.legs[0].startLocation.lng))
                    }else if (type.equals("end",true)){
                        googleMap?.addMarker(MarkerOptions().apply {
                            position(LatLng(route.legs[0].endLocation.lat, route.legs[0].endLocation.lng))
                            icon(flagMarkerIcon)
                        })
                        if (locationModel!!.stoplist.isEmpty()){
                            googleMap?.addMarker(MarkerOptions().apply {
                                position(LatLng(route.legs[0].startLocation.lat, route.legs[0].startLocation.lng))
                                icon(homeMarkerIcon)
                            })
                        }else{
                            googleMap?.addMarker(MarkerOptions().apply {
                                position(LatLng(route.legs[0].startLocation.lat, route.legs[0].startLocation.lng))
                                // If the badge bitmap cannot be made, the exception is swallowed
                                // and null is passed as the icon.
                                icon(try { BitmapDescriptorFactory.fromBitmap(
                                    sharedViewModel.stopIcon(locationModel!!.stoplist.size.toString())) }catch (_ :Exception) {null})
                            })
                        }

                        routeBoundsBuilder.include(LatLng(route.legs[0].startLocation.lat, route.legs[0].startLocation.lng))
                        routeBoundsBuilder.include(LatLng(route.legs[0].endLocation.lat, route.legs[0].endLocation.lng))
                    }else{
                        // A "stop#n" leg starts at stop n-1, so the badge text n numbers the stops
                        // from 1. For example, "stop#1" marks stop 0 as "1".
                        googleMap?.addMarker(MarkerOptions().apply {
                            position(LatLng(route.legs[0].startLocation.lat, route.legs[0].startLocation.lng))
                            icon(BitmapDescriptorFactory.fromBitmap(
                                sharedViewModel.stopIcon(type.split("#")[1])))

                        })

                        routeBoundsBuilder.include(LatLng(route.legs[0].startLocation.lat, route.legs[0].startLocation.lng))
                    }
                    // Each step adds its start point, its decoded polyline and its end point in
                    // order, which gives one continuous path for the leg.
                    for (step in route.legs[0].steps) {
                        val startPoint = step.startlocation
                        pathPoints.add(LatLng(startPoint.lat, startPoint.lng))
                        pathPoints.addAll(RouteDecode.decodePoly(step.polyline.points))
                        val endPoint = step.endlocation
                        pathPoints.add(LatLng(endPoint.lat, endPoint.lng))
                    }
                }
            }
            // With no routes, legs or steps, nothing is drawn and no next leg is requested, so the
            // chain stops after the dialog is dismissed.
            if (pathPoints.size > 0) {
                val polylineOptions = PolylineOptions().apply {
                    width(5f)
                    color(
                        ContextCompat.getColor(
                            appContext,
                            R.color.lightblue
                        )
                    )
                    for (point in pathPoints) {
                        add(point)
                    }
                }
                val polyline = googleMap?.addPolyline(polylineOptions)
                // Skipped for the end leg, where the index has reached stoplist.size. That
                // polyline is kept on locationModel instead.
                if (currentStopIndex<locationModel!!.stoplist.size && locationModel!!.stoplist.isNotEmpty()){
                    locationModel!!.stoplist[currentStopIndex].polyline =polyline!!
                }
                // More stops remain, so request the leg from the previous stop to the next one,
                // tagged with the new index.
                if (currentStopIndex<locationModel!!.stoplist.size-1){
                    currentStopIndex++
                    ApiClient.directions(
                        "${locationModel?.stoplist!![currentStopIndex - 1].lat},${locationModel?.stoplist!![currentStopIndex - 1].`long`}",
                        "${locationModel?.stoplist!![currentStopIndex].lat},${locationModel?.stoplist!![currentStopIndex].`long`}",
                        this@RideFragment,
                        "stop#${currentStopIndex}",
                        activity
                    )
                }else if (type!="end"){
                    // The last stop has been drawn, so request the final leg from it to the
                    // route's end coordinates, unless this result already was that leg.
                    currentStopIndex++
                    ApiClient.directions(
                        "${locationModel?.stoplist!!.last().lat},${locationModel?.stoplist!!.last().`long`}",
                        "${locationModel?.e_Lat},${locationModel?.e_Long}",
                        this@RideFragment,
                        "end",
                        activity
                    )
                }

                // The chain is complete. Frame all markers with 100 px padding, save the collected
                // details through RouteDatabaseHelper, then recolour the lines and refresh the
                // list.
                if (type.equals("end",true)) {
                    locationModel!!. polyline =polyline!!
                    googleMap?.animateCamera(
                        CameraUpdateFactory.newLatLngBounds(
                            routeBoundsBuilder.build(),
                            100
                        )
                    )
                    val dbHelper = RouteDatabaseHelper(appContext)
                    dbHelper.updateDetails(locationModel)
                    updateRouteColors()
                    dbHelper.close()
                    routeAdapter.notifyDataSetChanged()
                    dismissLoadingDialog()

                }
            } else {
                dismissLoadingDialog()
            }
        } catch (e: Exception) {
            // Any exception in the chain ends it here. When attached, the dialog is dismissed and
            // the exception message is shown.
            if (isAdded) {
                dismissLoadingDialog()
                Toast.makeText(context, e.message.toString(), Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * If the loading message has not appeared yet, dialogPending is set instead of dismissing.
     * Nothing happens while detached.
     */
    private fun dismissLoadingDialog() {
        if (isAdded) {
            if (loadingDialog.messageShown) {
                loadingDialog.dismiss()
            } else {
                dialogPending = true
            }
        }
    }

    /**
     * Re-frames the bounds gathered by the last drawing. If nothing has been gathered yet, build
     * throws and the user is asked to reoptimize.
     */
    override fun onRefresh() {
        try {
            googleMap?.animateCamera(
                CameraUpdateFactory.newLatLngBounds(
                    routeBoundsBuilder.build(),
                    100
                )
            )
        }catch (_ : Exception){
            Toast.makeText(context, "Reoptimize  Route First", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Frames just the current position and the next location with 100 px padding.
     */
    override fun onLocationsChanged(currentLocation: LatLng, nextLocation: LatLng) {
        val builder = LatLngBounds.Builder()
        builder.include(currentLocation)
        builder.include(nextLocation)
        googleMap?.animateCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), 100))
    }

    /**
     * Weather results are received but ignored here.
     */
    override fun onWeatherLoaded(weatherResult: WeatherResult) {

    }

    private var overlayPermissionLauncher : ActivityResultLauncher<Intent>

    init {
        // Registered in the initializer because AndroidX requires activity-result launchers to be
        // registered before the fragment is created. The result is passed to MultiCallback with
        // the value 2 and this fragment.
        overlayPermissionLauncher =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
                MultiCallback(2, this).onActivityResult(it)
            }
    }


    /**
     * Opens the system overlay-permission screen for this app's package and waits for the result
     * through the launcher.
     */
    override fun onAllow() {
        val intent = Intent(
            Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse(
                "package:${context?.packageName}"
            )
        )
        overlayPermissionLauncher.launch(intent)
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.new_route -> {
                // If fine location is not granted or GPS is off, register as the tracker's
                // listener. Then ask for the permission (request code 123) if it is missing, or
                // start AddressResultRunnable on a new thread if it is granted. The stop editor
                // does not open in either case.
                if ((ContextCompat.checkSelfPermission(
                        requireContext(),
                        android.Manifest.permission.ACCESS_FINE_LOCATION
                    ) != PackageManager.PERMISSION_GRANTED) || !locationManager.isProviderEnabled(
                        LocationManager.GPS_PROVIDER
                    )){
                        val activity = requireActivity()
                        LocationTracker.listener = this
                        if (ContextCompat.checkSelfPermission(
                                activity, android.Manifest.permission.ACCESS_FINE_LOCATION.toString()
                            ) != PackageManager.PERMISSION_GRANTED) {
                            ActivityCompat.requestPermissions(
                                activity,
                                arrayOf(android.Manifest.permission.ACCESS_FINE_LOCATION)
                                , 123
                            )
                            Log.d("_this","1")
                        }else{
                            Thread(AddressResultRunnable(9, activity, this)).start()
                        }
                    return
                }
                // Opens the stop editor in "add" mode on the back stack and swaps the route layout
                // for the fragment container.
                val fragment = AddStopsFragment()
                DataHolder.skipdialogshow = "yes"
                val bundle = Bundle()
                bundle.putString("val", "add")
                fragment.arguments = bundle
                activity?.supportFragmentManager?.apply {
                    beginTransaction().apply {
                        replace(R.id.ride_fragment_layout, fragment, "OnRouteAddStops Fragment")
                        addToBackStack("OnRouteAddStops Fragment")
                        commit()
                    }
                }
                routeLayout.visibility = View.INVISIBLE
                fragmentLayout.visibility = View.VISIBLE
            }

            R.id.popup -> {
                // The five-argument PopupMenu constructor that applies a style exists only from
                // API 22, so older devices get the menu without the custom style.
                val popup = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
                    PopupMenu(context, view, Gravity.END, 0, R.style.MyPopupMenu)
                }else {
                    PopupMenu(context, view, Gravity.END)
                }
                popup.inflate(R.menu.ridemenu)
                popup.setOnMenuItemClickListener(this)
                popup.show()
            }

            R.id.gotolocation  -> {

                // Uses the same permission and GPS guard as the new-route button before moving the
                // camera.
                if ((ContextCompat.checkSelfPermission(
                        requireContext(),
                        android.Manifest.permission.ACCESS_FINE_LOCATION
                    ) != PackageManager.PERMISSION_GRANTED) || !locationManager.isProviderEnabled(
                        LocationManager.GPS_PROVIDER
                    )){
                    val activity = requireActivity()
                    LocationTracker.listener = this
                    if (ContextCompat.checkSelfPermission(
                            activity, android.Manifest.permission.ACCESS_FINE_LOCATION.toString()
                        ) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(
                            activity,
                            arrayOf(android.Manifest.permission.ACCESS_FINE_LOCATION)
                            , 123
                        )
                        Log.d("_this","1")
                    }else{
                        Thread(AddressResultRunnable(9, activity, this)).start()
                    }
                    return
                }
                // Zooms to level 15 on the tracker's last location. It does nothing while no fix
                // is known.
                val lastLocation = LocationTracker.lastLocation
                if (lastLocation!=null) {
                    googleMap?.animateCamera(
                        CameraUpdateFactory.newLatLngZoom(
                            LatLng(
                                lastLocation.latitude,
                                lastLocation.longitude
                            ), 15.0f
                        )
                    )
                }
            }
        }
    }

    /**
     * Applies the route's navigater state: "off" gives light blue, "done" hides the line, and any
     * other value shows it in deep sky blue. Stops follow the same pattern, with "complete" hiding
     * the line. Comparisons ignore case, and stops without a polyline are skipped.
     */
    private fun updateRouteColors() {
        val route = locationModel
        if (route != null) {
            if (route.navigater.equals("off",true)) {
                route.polyline?.setColor(ContextCompat.getColor(appContext, R.color.lightblue))
            } else if (route.navigater.equals("done",true)) {
                route.polyline?.setVisible(false)
            } else {
                route.polyline?.setVisible(true)
                route.polyline?.setColor(ContextCompat.getColor(appContext, R.color.deep_sky_blue))

            }

            for (stop in route.stoplist) {
                if (stop.navigater.equals("complete",true)) {
                    stop.polyline?.setVisible(false)
                } else if (stop.navigater.equals("off",true)) {
                    stop.polyline?.setColor(ContextCompat.getColor(appContext, R.color.lightblue))
                } else {
                    stop.polyline?.setVisible(true)
                    stop.polyline?.setColor(
                        ContextCompat.getColor(
                            appContext,
                            R.color.deep_sky_blue
                        )
                    )
                }
            }


        }
    }

    /**
     * Same navigation as adding stops, but the editor receives "edit".
     */
    fun openEditStops() {
        val stopsFragment = AddStopsFragment()
        DataHolder.skipdialogshow = "yes"
        val bundle = Bundle()
        bundle.putString("val", "edit")
        stopsFragment.arguments = bundle
        activity?.supportFragmentManager?.apply {
            beginTransaction().apply {
                replace(R.id.ride_fragment_layout, stopsFragment, "OnRouteAddStops Fragment")
                addToBackStack("OnRouteAddStops Fragment")
                commit()
            }
        }
        routeLayout.visibility = View.INVISIBLE
        fragmentLayout.visibility = View.VISIBLE
    }



    override fun onMenuItemClick(menuItem: MenuItem?): Boolean {
        when (menuItem?.itemId) {
            R.id.newroute -> {
                // Goes through the button's click handler, so the permission and GPS guard also
                // applies to the menu entry.
                newRouteButton.callOnClick()
            }

            R.id.edit -> {
                openEditStops()
            }

            R.id.optimized -> {
                // Sets a new value on the signal watched in onViewCreated, which loads the ride
                // again.
                sharedViewModel.changeStatus.value = "change"
            }

            else -> return false
        }
        // Only the three known items are consumed. Any other item returns false above.
        return true
    }

    override fun onStopSelected(position: Int) {
        // The list row sits two positions after the stop index. For example, stop 0 scrolls to row
        // 2.
        routeRecyclerView.scrollToPosition(position + 2)
    }

    override fun onLocationSelected(location: LatLng) {
        googleMap?.animateCamera(CameraUpdateFactory.newLatLngZoom(location, 15.0f))
    }


    override fun onLocationReceived() {
        // A new location fix requests the map again, which runs onMapReady once more.
        mapView.getMapAsync(this)
    }

    override fun onDestroyView() {
        // The map goes with the view, and the tracker no longer reaches it.
        mapView.onDestroy()
        // The listener is cleared only when it is still this fragment, so a listener set by other
        // code stays in place.
        if (LocationTracker.listener === this) LocationTracker.listener = null
        super.onDestroyView()
    }
}
