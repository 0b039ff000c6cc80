/*
 * Hosts the bottom navigation bar tied to a NavController and decides what the back button does.
 * onBackPressed picks one action by checking fragment tags, fragment visibility and the current
 * destination label, in a fixed order. The location-permission result is handled the same way as
 * on the map screen and passes DataHolder.locationlistener on to LocationTracker, and onDestroy
 * clears that listener.
 */
package com.example.route_planner.activities

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.util.Log
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.navigation.NavController
import androidx.navigation.Navigation
import androidx.navigation.ui.NavigationUI
import com.example.route_planner.dialogs.DiscardDialog
import com.example.route_planner.fragments.ride.RideFragment
import com.example.route_planner.fragments.route.RouteFragment
import com.example.route_planner.helper.DataHolder
import com.example.route_planner.helper.LocationTracker
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.gpsroutefinder.routemap.gpsnavigation.maps.R

class MainActivity : AppCompatActivity() {

    /**
     * Set in onCreate; onBackPressed reads its current destination label.
     */
    private lateinit var navController : NavController

    /**
     * A static reference set on each onCreate, so a recreated activity replaces it, and reading it
     * before the first onCreate throws.
     */
    companion object { lateinit var navView : BottomNavigationView }

    /* Activity Result*/
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 55 && resultCode == RESULT_OK)  // Start location tracking
            LocationTracker.startTracking(applicationContext)
    }

    /* Activity Will Be Launched from here */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)       // Set (Navigation Controller / Navigation View)
        navView = findViewById(R.id.nav_view)
        navController = Navigation.findNavController(this, R.id.nav_host_fragment)

        // Links menu item ids to navigation destinations; reselecting an item goes to
        // NavItemReselectedListener instead.
        NavigationUI.setupWithNavController(navView, navController)
        navView.setOnItemReselectedListener(NavItemReselectedListener(0))
    }

    override fun onBackPressed() {
        var lastFragment = ""
        // The loop keeps only the last fragment's tag, and a null tag becomes the string "null"
        // through toString.
        for (fragment in supportFragmentManager.fragments) {
            lastFragment = fragment.tag.toString()
            Log.d("yej", "${fragment.tag},,${navController.currentDestination?.label}")
        }

        // Check the last fragment reference and its name
        Log.d("yej__", lastFragment)
        // The first match wins. On the "On Ride" destination with last tag "null", the app
        // finishes. A visible add-stops fragment pops and resets changeStatus. A visible stop
        // editor opens a non-cancellable discard dialog. The route map does a default back.
        // Otherwise, when RouteFragment.normalMode is false, mainToRoute.onAction runs, doing
        // nothing if it is null.
        if ((lastFragment == "null" || lastFragment == "OnRouteMain Fragment" ||
                    lastFragment == "SupportLifecycleFragmentImpl") && navController.currentDestination?.label.toString() == "On Ride") { finish() } /* Exit from the app */
            else if (supportFragmentManager.findFragmentByTag("OnRouteAddStops Fragment")?.isVisible == true) { super.onBackPressed(); RideFragment.sharedViewModel.changeStatus.value = "not change"}
                else if (supportFragmentManager.findFragmentByTag("StopEditor Fragment")?.isVisible == true) ::DiscardDialog.invoke().run { isCancelable = false; show(supportFragmentManager,"Discard Dialog")}
                    else if (supportFragmentManager.findFragmentByTag("OnRouteMap Fragment")?.isVisible == true) { super.onBackPressed() }
                        else if (!RouteFragment.normalMode) DataHolder.mainToRoute?.onAction() else super.onBackPressed()
    }

    override fun onDestroy() {
        // Clears the shared listener that onRequestPermissionsResult hands to LocationTracker;
        // after this, a later grant passes null.
        DataHolder.locationlistener = null    // Remove the Global listener
        super.onDestroy()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // 123 matches the code used by HomeMap, so the same dialog flow follows.
        if (requestCode == 123) {
            if (grantResults.isEmpty()) Toast.makeText(this, "Try Again For Permission", Toast.LENGTH_SHORT).show()
                else if (grantResults[0] == PackageManager.PERMISSION_DENIED && !ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
                    val alertDialog = AlertDialog.Builder(this)
                    alertDialog.setTitle("Device Location Required"); alertDialog.setMessage("If you reject permission, you can not use this service \nPlease turn on permission at [Setting] > [Permission] ")
                    alertDialog.setPositiveButton("Setting",DialogClickListener(this,1)); alertDialog.setNegativeButton("Close",SwitchClickListener(1))
                    alertDialog.show()
                }else {
                    // The listener passed here is DataHolder's current one, which may be null.
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED) LocationTracker.requestLocation(this,DataHolder.locationlistener)
                }
            }
    }
}
