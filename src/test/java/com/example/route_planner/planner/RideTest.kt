/*
 * Exercises the Ride tab on a seeded route: optimizing legs through the directions service,
 * marking stops done and undone until the ride finishes, the overlay navigation widget, and the
 * subscription gate for large routes. Stop state is each stop's navigater value plus the route's
 * own, and the tests read it back from the database with savedRoute rather than from the screen.
 * Rows are bound by position. From the checks, rows 2 to 4 hold the three stops, row 5 the end,
 * row 1 the show/hide control and row 6 the completion message.
 */
package com.example.route_planner.planner

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.widget.Button
import android.widget.TextView
import com.example.route_planner.activities.SubscripationScreen
import com.example.route_planner.adapters.RideAdapter
import com.example.route_planner.dialogs.PermissionDialog
import com.example.route_planner.model.LocationModel
import com.example.route_planner.widget.PopupScreen
import com.gpsroutefinder.routemap.gpsnavigation.maps.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSettings

class RideTest : PlannerTestBase() {

    @Test
    fun optimizeFillsEachLegFromTheDirectionsService() {
        seedRoute("Ride")
        // The preferences under s0 and s5 are set so legs read in miles and times in 24-hour form,
        // which the regexes below expect.
        settings.edit().putString("s0", "Miles").putString("s5", "24 Hours").apply()
        val a = startMain().get()
        val rv = rideList(a)
        assertEquals("Ride", a.findViewById<TextView>(R.id.date).text.toString())
        // Before optimizing, the first stop's details are empty.
        assertEquals("", (rv.adapter as RideAdapter).locationModel.stoplist[0].details)
        a.click(R.id.popup)
        menu(R.id.optimized)
        // Polls the database until the route and every stop have details; only then is the
        // adapter's model checked for polylines.
        waitUntil("the legs") { savedRoute()!!.let { r -> r.details.isNotEmpty() && r.stoplist.all { it.details.isNotEmpty() } } }
        val model = (rv.adapter as RideAdapter).locationModel
        assertTrue(model.stoplist.all { it.polyline != null })
        // Row 2 is the first stop, so its detail text must equal the first stop's details.
        val first = rv.row(2)
        assertEquals(model.stoplist[0].details, first.findViewById<TextView>(R.id.detail).text.toString())
        // A value such as '2.1 mi , 8 mins' matches: digits and dots, the unit, then a duration
        // after the comma.
        assertTrue(model.stoplist[0].details, model.stoplist[0].details.matches(Regex("[0-9.]+ mi , .*")))
        // Each stop counts from the one before, in the 24-hour format it was written in.
        assertTrue(first.findViewById<TextView>(R.id.time).text.matches(Regex("09:[0-9]{2}")))
        // Rows 3 and 4, the second and third stops, also show a time.
        for (p in 3..4) assertEquals(View.VISIBLE, rv.row(p).findViewById<TextView>(R.id.time).visibility)
    }

    @Test
    fun doneUndoCompleteCallAndShowHide() {
        // The phone number is set on every stop, so the call button has a number to dial.
        val id = seedRoute("Ride", phone = "5550100")
        val a = startMain().get()
        val rv = rideList(a)
        val model = (rv.adapter as RideAdapter).locationModel
        // A fresh route starts with its first stop on; the check after the first done shows the
        // others start off.
        assertEquals("on", model.stoplist[0].navigater)
        rv.row(2).findViewById<View>(R.id.call).performClick()
        // The call button starts an activity whose data is a tel: URI built from the stop's
        // number.
        assertEquals("tel:5550100", shadowOf(a).nextStartedActivity.data.toString())

        rv.row(2).findViewById<Button>(R.id.done).performClick()
        // Done marks the stop complete and makes the next one current: complete, on, off.
        waitUntil("stop 1 done") { savedRoute(id)!!.stoplist.map { it.navigater } == listOf("complete", "on", "off") }
        // A done stop offers Undo once tapped; Undo makes it current again and the later stops wait.
        val row = rv.row(2)
        row.performClick()
        assertEquals(View.VISIBLE, row.findViewById<View>(R.id.undo).visibility)
        row.findViewById<View>(R.id.undo).performClick()
        waitUntil("stop 1 back") { savedRoute(id)!!.stoplist.map { it.navigater } == listOf("on", "off", "off") }

        // After undo the list is reloaded with a new model; waiting for a different instance keeps
        // later taps off rows bound to the old one.
        val again = rideList(a)
        waitUntil("the reloaded ride") { (again.adapter as RideAdapter).locationModel !== model }
        // Rows 2 to 4 are stops 1 to 3; each is marked done and checked before the next, because a
        // stop only becomes current after the one before it is complete.
        for (p in 2..4) {
            rideList(a).row(p).findViewById<Button>(R.id.done).performClick()
            waitUntil("stop ${p - 1} done") { savedRoute(id)!!.stoplist[p - 2].navigater == "complete" }
        }
        // With every stop complete the route itself is still on; done on row 5, the end, sets it
        // to done.
        assertEquals("on", savedRoute(id)!!.navigater)
        rideList(a).row(5).findViewById<Button>(R.id.done).performClick()
        waitUntil("the ride done") { savedRoute(id)!!.navigater == "done" }
        val ride = rideList(a).adapter as RideAdapter
        assertEquals("You have complete your route Ride\nSuccessfully.", rideList(a).row(6).findViewById<TextView>(R.id.textView6).text.toString())
        // A finished ride hides the stop rows until show_hide on row 1 switches showHideState to
        // show.
        assertEquals(View.GONE, rideList(a).row(2).findViewById<View>(R.id.mainlayout).visibility)
        rideList(a).row(1).findViewById<View>(R.id.show_hide).performClick()
        assertEquals("show", ride.showHideState)
        assertEquals(View.VISIBLE, rideList(a).row(2).findViewById<View>(R.id.mainlayout).visibility)

        // completedone puts the first stop back to on and switches the bottom navigation to the
        // Routes tab.
        rideList(a).row(6).findViewById<View>(R.id.completedone).performClick()
        waitUntil("the route reset") { savedRoute(id)!!.stoplist[0].navigater == "on" }
        waitUntil("the Routes tab") { com.example.route_planner.activities.MainActivity.navView.selectedItemId == R.id.navigation_routes }
    }

    @Test
    fun navigationWidgetStartsOnceOverlayIsAllowedAndStepsThroughTheStops() {
        val id = seedRoute("Widget")
        val a = startMain().get()
        // Overlay permission starts denied, so Navigate first asks through the widget permission
        // dialog.
        ShadowSettings.setCanDrawOverlays(false)
        rideList(a).row(2).findViewById<View>(R.id.navigate).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val ask = a.supportFragmentManager.findFragmentByTag("Widget Permission Dialog") as PermissionDialog
        ask.requireView().findViewById<View>(R.id.allow).performClick()
        // Allow opens the overlay settings screen for a result; once permission is granted and
        // RESULT_OK comes back, the PopupScreen service is started.
        val settingsScreen = shadowOf(a).nextStartedActivityForResult
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, settingsScreen.intent.action)
        ShadowSettings.setCanDrawOverlays(true)
        shadowOf(a).receiveResult(settingsScreen.intent, Activity.RESULT_OK, null)
        val start = shadowOf(app).nextStartedService
        assertEquals(PopupScreen::class.java.name, start.component!!.className)

        // The recorded start intent is replayed into a real service; startCommand(0, 1) runs its
        // onStartCommand.
        val controller = org.robolectric.Robolectric.buildService(PopupScreen::class.java, start).create().startCommand(0, 1)
        val service = controller.get()
        // The shadow window manager lists the views the service added as windows; the card is the
        // one whose id is root.
        val windows = org.robolectric.shadow.api.Shadow.extract<org.robolectric.shadows.ShadowWindowManagerImpl>(
            service.getSystemService(android.view.WindowManager::class.java))
        val card = windows.views.first { it.id == R.id.root }
        assertEquals("1", card.findViewById<TextView>(R.id.number).text.toString())
        assertEquals("Stop 1, New York", card.findViewById<TextView>(R.id.name).text.toString())
        // Showing stop 1 also launches navigation to its coordinates in the maps package asserted
        // here.
        val nav = shadowOf(app).nextStartedActivity
        assertEquals("com.google.android.apps.maps", nav.`package`)
        assertTrue(nav.data.toString().startsWith("google.navigation:q=40.705"))

        // Changing the s1 preference before the next done sends the following navigation launch to
        // the other package.
        settings.edit().putString("s1", "Waze Map").apply()
        card.findViewById<View>(R.id.done).performClick()
        assertEquals("Stop 2, New York", card.findViewById<TextView>(R.id.name).text.toString())
        assertEquals("com.waze", shadowOf(app).nextStartedActivity.`package`)
        // After next and one more done the card reaches the route's end, and its button changes to
        // Finish Route.
        card.findViewById<View>(R.id.next).performClick()
        card.findViewById<View>(R.id.done).performClick()
        assertEquals("Finish Route", card.findViewById<Button>(R.id.done).text.toString())
        assertEquals("Harlem, New York", card.findViewById<TextView>(R.id.name).text.toString())
        card.findViewById<View>(R.id.done).performClick()
        // Finishing on the end marks the saved route done, and the service stops itself.
        assertEquals("done", savedRoute(id)!!.navigater)
        assertTrue(shadowOf(service).isStoppedBySelf)
        // Both overlay windows leave with the service.
        val open = windows.views.size
        controller.destroy()
        // open - 2: destroying the service removes the two windows it added.
        assertEquals(open - 2, windows.views.size)
    }

    @Test
    fun tenStopsNeedTheSubscription() {
        // Ten stops are more than Navigate allows without the subscription, so the tap opens
        // SubscripationScreen with 'scr' set to route instead of navigating.
        seedRoute("Big", stops = 10)
        val a = startMain().get()
        rideList(a).row(2).findViewById<View>(R.id.navigate).performClick()
        val next = shadowOf(a).nextStartedActivity
        assertEquals(SubscripationScreen::class.java.name, next.component!!.className)
        assertEquals("route", next.getStringExtra("scr"))
    }
}
