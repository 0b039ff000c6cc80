/*
 * Base for the planner tests. Each test starts from cleared DataHolder state, normal route mode,
 * granted fine location, an enabled GPS provider and a fixed last location, with PlaceGeocoder
 * installed as a Robolectric shadow and webapi.WebApiServer started. Helpers seed routes through
 * RouteDatabaseHelper, read them back, bind RecyclerView rows, fire popup menu items and tap
 * views. Most helpers idle the main looper after acting, so posted UI work has run before the next
 * assertion. waitUntil and pick handle work that finishes on background threads by advancing the
 * looper in small steps until a condition holds or ten seconds of wall time pass.
 */
package com.example.route_planner.planner

import android.Manifest
import android.app.Application
import android.content.Context
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.example.route_planner.PlaceGeocoder
import org.robolectric.RuntimeEnvironment
import androidx.recyclerview.widget.RecyclerView
import com.example.route_planner.activities.MainActivity
import com.example.route_planner.database.RouteDatabaseHelper
import com.example.route_planner.model.LocationModel
import com.example.route_planner.model.StopsModel
import org.robolectric.shadows.ShadowPopupMenu
import com.example.route_planner.fragments.OnRideMap
import com.example.route_planner.fragments.route.RouteFragment
import com.example.route_planner.helper.DataHolder
import com.example.route_planner.helper.LocationTracker
import com.gpsroutefinder.routemap.gpsnavigation.maps.R
import org.junit.Assert.assertEquals
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [PlaceGeocoder::class])
abstract class PlannerTestBase {
    /**
     * RuntimeEnvironment gives the application Robolectric created for the current test.
     */
    val app: Application = RuntimeEnvironment.getApplication()
    /**
     * A getter, so each use fetches the preferences again.
     */
    val settings get() = app.getSharedPreferences("Settings", Context.MODE_PRIVATE)

    @Before
    fun resetAndLocate() {
        // DataHolder and RouteFragment keep state outside any one screen; each of these fields is
        // reset so a test does not see the previous test's picks, response or mode.
        DataHolder.clearAll()
        DataHolder.response.clear()
        DataHolder.routeopener = false
        DataHolder.skipdialogshow = "yes"
        DataHolder.navigatemodel = null
        RouteFragment.normalMode = true
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        shadowOf(app.getSystemService(LocationManager::class.java)).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        // The same coordinates as the seeded route's start, so screens that need a fix have one at
        // once.
        LocationTracker.lastLocation = Location(LocationManager.GPS_PROVIDER).apply { latitude = 40.7580; longitude = -73.9855 }
        webapi.WebApiServer.start()
    }

    /** The Ride tab loads its route in the background and posts back: that lands in this test, not the next. */
    @After
    fun letBackgroundLoadsLand() {
        // Sleeping 200 ms gives background threads time to post, then idling runs what they
        // posted.
        Thread.sleep(200)
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** A saved route (the app's own insert) from Times Square to Harlem with [stops] stops in order. */
    fun seedRoute(title: String, stops: Int = 3, phone: String = ""): Int {
        // routeTime uses the hour:minute:AM form the editor writes, as in 02:05:PM.
        val start = LocationModel(title = title, routeTime = "09:00:AM", s_shortaddress = "New York,United States",
            s_Address = "Times Square, New York", s_Lat = "40.758", s_Long = "-73.9855")
        val end = LocationModel(e_shortaddress = "New York,United States", e_Address = "Harlem, New York", e_Lat = "40.8116", e_Long = "-73.9465")
        // Stop n sits at 40.70 + n*0.005 and -74.0 + n*0.002, so stop 1 is at about 40.705,
        // -73.998; RideTest checks that the navigation intent starts with 40.705.
        val list = (1..stops).map {
            StopsModel(shortAddress = "New York,United States", address = "Stop $it, New York",
                lat = (40.70 + it * 0.005).toString(), long = (-74.0 + it * 0.002).toString(), cmobile = phone)
        }.toMutableList()
        val db = RouteDatabaseHelper(app)
        db.insertRoute(start, end, list, true)
        // The id comes from getRoute(-1), the same lookup savedRoute uses by default.
        return db.getRoute(-1).r_id.also { db.close() }
    }

    /**
     * Opens a fresh helper for each read and closes it; a null result lets tests assert that
     * nothing was saved or that an edited route is gone.
     */
    fun savedRoute(id: Int = -1): LocationModel? = RouteDatabaseHelper(app).run { getRoute(id).also { close() } }

    /** Binds row [p] of a list the way the list does and gives its view. */
    fun RecyclerView.row(p: Int): View {
        // Creates and binds a fresh holder instead of reading an attached child, so rows off
        // screen can be checked without a layout pass.
        val a = adapter!!
        val holder = a.createViewHolder(this, a.getItemViewType(p))
        a.bindViewHolder(holder, p)
        return holder.itemView
    }

    fun menu(item: Int) {
        // Robolectric keeps the last PopupMenu shown; its click listener is called directly with
        // the chosen item, as a tap would call it.
        val popup = ShadowPopupMenu.getLatestPopupMenu()
        shadowOf(popup).onMenuItemClickListener.onMenuItemClick(popup.menu.findItem(item))
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** The Ride tab once its route is on the list. */
    fun rideList(a: MainActivity): RecyclerView {
        val rv = a.findViewById<RecyclerView>(R.id.routerv)
        waitUntil("the ride list") { rv.adapter != null }
        return rv
    }

    /** Lets time pass on the main looper until [done] holds (background coroutines post back to it). */
    fun waitUntil(what: String, done: () -> Boolean) {
        // The 10 s limit is wall-clock time, separate from the looper's simulated time advanced
        // below.
        val end = System.currentTimeMillis() + 10_000
        while (true) {
            // Each pass moves simulated time by 50 ms; the 10 ms sleep then lets background
            // threads run before the next check.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            if (done()) {
                // A user reads the screen for a moment before the next tap (loading dialogs close after 1 s).
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
                return
            }
            if (System.currentTimeMillis() > end) throw AssertionError("timed out waiting for $what")
            Thread.sleep(10)
        }
    }

    fun startMain(): ActivityController<MainActivity> = Robolectric.buildActivity(MainActivity::class.java).setup()

    fun MainActivity.fragment(tag: String): Fragment? = supportFragmentManager.findFragmentByTag(tag)
    /**
     * tab and click both tap and then idle; tab is the one used for bottom navigation items.
     */
    fun MainActivity.tab(id: Int) { findViewById<View>(id).performClick(); shadowOf(Looper.getMainLooper()).idle() }
    fun <T : View> MainActivity.view(id: Int): T = findViewById(id)
    fun MainActivity.click(id: Int) { findViewById<View>(id).performClick(); shadowOf(Looper.getMainLooper()).idle() }
    fun <T : View> Fragment.view(id: Int): T = requireView().findViewById(id)
    fun Fragment.click(id: Int) { requireView().findViewById<View>(id).performClick(); shadowOf(Looper.getMainLooper()).idle() }

    /** Plays the place picker the last click opened: search [name], take it with the Add button. */
    fun pick(main: ActivityController<MainActivity>, name: String) {
        // The click under test must have started OnRideMap; the intent it recorded is replayed
        // into a real picker activity.
        val intent = shadowOf(main.get()).nextStartedActivity
        assertEquals(OnRideMap::class.java.name, intent.component!!.className)
        val picker = Robolectric.buildActivity(OnRideMap::class.java, intent).setup().get()
        val found = picker.findViewById<TextView>(R.id.search_loc)
        // The picker first fills search_loc with its own location's address, so waiting for that
        // keeps the later text check from being met by the first fill.
        waitUntil("the picker's own address") { found.text.isNotEmpty() }
        picker.findViewById<EditText>(R.id.enter_loc).setText(name)
        // IME_ACTION_SEARCH runs the picker's search as the keyboard button would; the found
        // address then starts with the typed name.
        picker.findViewById<EditText>(R.id.enter_loc).onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        waitUntil("$name found") { found.text.startsWith(name) }
        picker.findViewById<View>(R.id.adddata).performClick()
        // Add finishes the picker; MainActivity is then run through pause and resume, as returning
        // from the picker would do.
        assertTrue(picker.isFinishing)
        main.pause().resume()
        shadowOf(Looper.getMainLooper()).idle()
    }
}
