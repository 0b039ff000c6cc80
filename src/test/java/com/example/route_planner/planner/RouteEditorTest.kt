/*
 * Builds and edits routes through the AddStopsFragment form the way a user would. Each place is
 * chosen with pick on a real OnRideMap picker, the title and time are set through their dialogs,
 * and Save hands the route to the Ride tab, after which the result is read back with savedRoute
 * and from the Routes list. The tests cover the save rules for a missing start or end and for a
 * round trip, a picker ignoring a fix that arrives after it closed, dialogs dropped on recreation,
 * drag reordering, and editing an existing route. DataHolder holds the form's state between steps,
 * so several checks read it directly.
 */
package com.example.route_planner.planner

import android.app.TimePickerDialog
import android.content.DialogInterface
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.example.route_planner.adapters.RideAdapter
import com.example.route_planner.adapters.StopsAdapter
import com.example.route_planner.adapters.SwipeCallback
import com.example.route_planner.PlaceGeocoder
import com.example.route_planner.database.RouteDatabaseHelper
import com.example.route_planner.dialogs.ConfirmDialog
import com.example.route_planner.dialogs.TitleDialog
import com.example.route_planner.fragments.AddStopsFragment
import com.example.route_planner.fragments.OnRideMap
import com.example.route_planner.helper.DataHolder
import com.example.route_planner.helper.LocationTracker
import com.gpsroutefinder.routemap.gpsnavigation.maps.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowPopupMenu
import org.robolectric.shadows.ShadowToast
import java.time.Duration

class RouteEditorTest : PlannerTestBase() {

    /**
     * Waiting for the empty Ride tab keeps the addroute tap from arriving before the first load;
     * the tap then opens the form under the 'OnRouteAddStops Fragment' tag.
     */
    private fun openEditor(main: org.robolectric.android.controller.ActivityController<com.example.route_planner.activities.MainActivity>): AddStopsFragment {
        val a = main.get()
        waitUntil("the empty Ride tab") { a.fragment("OnRouteMain Fragment") != null }
        a.click(R.id.addroute)
        return a.fragment("OnRouteAddStops Fragment") as AddStopsFragment
    }

    /**
     * Asserts non-null, so it throws when nothing is saved.
     */
    private fun route(id: Int = -1) = savedRoute(id)!!

    @Test
    fun newRoutePickedBySearchIsSavedOptimizedAndListed() {
        val main = startMain()
        val a = main.get()
        val e = openEditor(main)
        // A picker closed before the first fix still hears the tracker: that fix must not take the place of the next pick.
        LocationTracker.lastLocation = null
        // start_view opens a picker, which is built and backed out of before any fix arrives.
        e.click(R.id.start_view)
        Robolectric.buildActivity(OnRideMap::class.java, shadowOf(a).nextStartedActivity).setup().get().findViewById<View>(R.id.back).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // A fix delivered after the picker closed must leave DataHolder.globellocation null.
        LocationTracker.onLocationChanged(Location(LocationManager.GPS_PROVIDER).apply { latitude = 40.7580; longitude = -73.9855 })
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(DataHolder.globellocation)
        // Nor may one destroyed without finishing, as by a rotation.
        LocationTracker.lastLocation = null
        e.click(R.id.start_view)
        // This picker is taken through pause, stop and destroy without finish being called.
        Robolectric.buildActivity(OnRideMap::class.java, shadowOf(a).nextStartedActivity).setup().pause().stop().destroy()
        LocationTracker.onLocationChanged(Location(LocationManager.GPS_PROVIDER).apply { latitude = 40.7580; longitude = -73.9855 })
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(DataHolder.globellocation)
        // Start, end and three stops are then picked; add_stops adds the first stop and add each
        // later one.
        e.click(R.id.start_view); pick(main, "Times Square")
        e.click(R.id.end_view); pick(main, "Harlem")
        e.click(R.id.add_stops); pick(main, "Central Park")
        e.click(R.id.add); pick(main, "Grand Central")
        e.click(R.id.add); pick(main, "Wall Street")
        assertEquals("Stops (3)", e.view<TextView>(R.id.totalstops).text.toString())
        assertEquals("Times Square, New York, United States", e.view<TextView>(R.id.start_loc).text.toString())
        // Typed in any case, the history offers an earlier pick; a tap on it searches off the main thread.
        e.click(R.id.add)
        val picker = Robolectric.buildActivity(OnRideMap::class.java, shadowOf(a).nextStartedActivity).setup().get()
        // Five places have been picked so far, so the history holds five entries once it loads.
        waitUntil("the history") { picker.historyList.size == 5 }
        // Typed in capitals, the text still matches the earlier end pick, which appears as the
        // first history row.
        picker.findViewById<EditText>(R.id.enter_loc).setText("HARLEM")
        val history = picker.findViewById<RecyclerView>(R.id.historyrv)
        assertEquals(View.VISIBLE, history.visibility)
        // Reset so the assertion below counts only lookups made by the history tap.
        PlaceGeocoder.mainThreadLookups = 0
        history.row(0).performClick()
        waitUntil("Harlem found") { picker.findViewById<TextView>(R.id.search_loc).text.startsWith("Harlem") }
        assertEquals(0, PlaceGeocoder.mainThreadLookups)
        picker.findViewById<View>(R.id.back).performClick()

        e.click(R.id.editor)
        val title = a.supportFragmentManager.findFragmentByTag("Title Setter Dialog") as TitleDialog
        title.requireView().findViewById<EditText>(R.id.title).setText("Monday deliveries")
        title.requireView().findViewById<Button>(R.id.saved).performClick()
        e.click(R.id.timer)
        (ShadowDialog.getLatestDialog() as TimePickerDialog).apply {
            updateTime(14, 5); getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        }
        assertEquals("02:05:PM", e.view<TextView>(R.id.time).text.toString())
        e.click(R.id.save_optimized)

        // Saving hands on "change": the Ride tab loads the route and asks the directions stand-in for each leg.
        waitUntil("each leg's distance and duration") {
            val ride = a.view<RecyclerView>(R.id.routerv).adapter as RideAdapter?
            ride != null && ride.locationModel.details.isNotEmpty() && ride.locationModel.stoplist.all { it.details.isNotEmpty() }
        }
        // Two more simulated seconds let the save's remaining posted work finish before the route
        // is read back.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        val saved = route()
        assertEquals("Monday deliveries", saved.title)
        assertEquals("02:05:PM", saved.routeTime)
        assertEquals(3, saved.stoplist.size)
        // Without the s0 setting that RideTest changes to Miles, the distance comes in km or m, as
        // in '5.2 km , 18 mins'.
        assertTrue(saved.details, saved.details.matches(Regex("[0-9.]+ (km|m) , [0-9]+ (min|mins|hour.*)")))
        assertEquals("3 Stops", a.view<TextView>(R.id.stops).text.toString())

        a.tab(R.id.navigation_routes)
        waitUntil("the routes list") { a.view<RecyclerView>(R.id.rv).adapter?.itemCount == 1 }
        val row = a.view<RecyclerView>(R.id.rv).getChildAt(0)
        assertEquals("Monday deliveries", row.findViewById<TextView>(R.id.title).text.toString())
        // The Routes row ends its stop count with a space, unlike the Ride tab's '3 Stops'.
        assertEquals("3 Stops ", row.findViewById<TextView>(R.id.stop).text.toString())
    }

    @Test
    fun saveRulesNoStartNoEndRoundTripAndEmptyTitle() {
        val main = startMain()
        val a = main.get()
        val e = openEditor(main)
        e.click(R.id.end_view); pick(main, "Harlem")
        e.click(R.id.add_stops); pick(main, "Central Park")
        // No start: Save stays hidden and, pressed anyway, asks for the start.
        assertTrue(e.view<Button>(R.id.save_optimized).visibility != android.view.View.VISIBLE)
        // Even though Save is not visible, the click still reaches it; it answers with a toast and
        // saves nothing.
        e.click(R.id.save_optimized)
        assertEquals("Add Start Location Please", ShadowToast.getTextOfLatestToast())
        assertNull(savedRoute())

        // No end with stops: the last stop becomes the end; an empty title is kept as typed.
        e.click(R.id.start_view); pick(main, "Times Square")
        e.click(R.id.add); pick(main, "Wall Street")
        e.click(R.id.popup)
        // Yes on the 'Sure Dialog' confirms clear_end; the end label then falls back to its
        // placeholder text.
        menu(R.id.clear_end)
        (a.supportFragmentManager.findFragmentByTag("Sure Dialog") as ConfirmDialog).requireView().findViewById<Button>(R.id.yes).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(DataHolder.endlocation)
        assertEquals("End Location", e.view<TextView>(R.id.end_loc).text.toString())
        e.click(R.id.editor)
        (a.supportFragmentManager.findFragmentByTag("Title Setter Dialog") as TitleDialog).requireView().run {
            findViewById<EditText>(R.id.title).setText(""); findViewById<Button>(R.id.saved).performClick()
        }
        e.click(R.id.save_optimized)
        // Two stops were picked and no end, so the second becomes e_Address and only the first
        // stays in the stop list.
        waitUntil("the saved route") { savedRoute() != null }
        route().let {
            assertEquals("", it.title)
            assertEquals("Wall Street, New York, United States", it.e_Address)
            assertEquals(listOf("Central Park, New York, United States"), it.stoplist.map { s -> s.address })
        }

        // Round trip: the end is the start.
        waitUntil("back on the route") { a.fragment("OnRouteAddStops Fragment") == null }
        // new_route on the Ride tab opens a fresh editor form.
        a.click(R.id.new_route)
        val trip = a.fragment("OnRouteAddStops Fragment")!!
        trip.click(R.id.start_view); pick(main, "Grand Central")
        // With the box checked the end row is hidden, and the saved end copies the start.
        trip.view<CheckBox>(R.id.startendlocationsame).performClick()
        assertEquals(android.view.View.GONE, trip.view<android.view.View>(R.id.end_view).visibility)
        trip.click(R.id.save_optimized)
        // The route saved before has an empty title, so waiting for a non-empty one waits for this
        // save.
        waitUntil("the round trip") { route().title != "" }
        assertEquals(route().s_Address, route().e_Address)
    }

    @Test
    fun promptsOpenDuringARotationCloseInsteadOfCrashing() {
        val main = startMain()
        val e = openEditor(main)
        e.click(R.id.start_view); pick(main, "Times Square")
        e.click(R.id.editor)
        e.click(R.id.popup); menu(R.id.clear_start)
        // The title dialog and the clear-start confirmation are both still open when the activity
        // is recreated.
        main.recreate()
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(main.get().fragment("Title Setter Dialog"))
        assertNull(main.get().fragment("Sure Dialog"))
        // The start chosen before recreation survives in DataHolder, since clear_start was never
        // confirmed.
        assertEquals("Times Square, New York, United States", DataHolder.startlocation!!.s_Address)
    }

    @Test
    fun editKeepsOrderWhenNavigatingAsEnteredAndReorders() {
        val main = startMain()
        val a = main.get()
        val e = openEditor(main)
        e.click(R.id.start_view); pick(main, "Times Square")
        e.click(R.id.end_view); pick(main, "Harlem")
        for ((i, s) in listOf("Wall Street", "Central Park", "Brooklyn Bridge").withIndex()) { e.click(if (i == 0) R.id.add_stops else R.id.add); pick(main, s) }
        // Drag the first stop to the end (the list's drag callback hands the move, then the drop, to its listener).
        val stops = e.view<RecyclerView>(R.id.stopsrv)
        // Measuring and laying out the list creates its view holders, so their numbers can be read
        // by position.
        fun numbers() = stops.run { measure(0, 0); layout(0, 0, 1000, 4000) }.let {
            (0..2).map { (stops.findViewHolderForAdapterPosition(it) as StopsAdapter.StopViewHolder).number.text.toString() }
        }
        assertEquals(listOf("1", "2", "3"), numbers())
        (stops.adapter as SwipeCallback.SwipeListener).onItemMoved(0, 2)
        // Laid out again so position 2 has a holder to pass to onItemCleared.
        numbers()
        (stops.adapter as SwipeCallback.SwipeListener).onItemCleared(stops.findViewHolderForAdapterPosition(2) as StopsAdapter.StopViewHolder)
        // The rows take their new numbers, and their taps the new positions.
        assertEquals(listOf("1", "2", "3"), numbers())
        assertEquals(listOf("Central Park", "Brooklyn Bridge", "Wall Street"), DataHolder.stopslist.map { it.address.substringBefore(",") })
        // Checking navigate_checkbox relabels the button Save & Go; that save also closes the
        // editor, which the wait below checks.
        e.view<CheckBox>(R.id.navigate_checkbox).performClick()
        assertEquals("Save & Go", e.view<Button>(R.id.save_optimized).text.toString())
        e.click(R.id.save_optimized)
        waitUntil("the optimized route") { savedRoute()?.details?.isNotEmpty() == true && a.fragment("OnRouteAddStops Fragment") == null }
        val first = route()
        assertEquals(listOf("Central Park", "Brooklyn Bridge", "Wall Street"), first.stoplist.map { it.address.substringBefore(",") })

        // Edit from the Ride tab menu: the form holds the route; Update replaces it.
        a.click(R.id.popup)
        // edit loads the saved route into the form, and the save button then reads Update &
        // Optimize.
        menu(R.id.edit)
        val edit = a.fragment("OnRouteAddStops Fragment")!!
        assertEquals("Stops (3)", edit.view<TextView>(R.id.totalstops).text.toString())
        assertEquals("Update & Optimize", edit.view<Button>(R.id.save_optimized).text.toString())
        // One stop deleted, the ends swapped and a new start picked: the saved route replaces the edited one.
        edit.view<RecyclerView>(R.id.stopsrv).row(0).findViewById<View>(R.id.more).performClick()
        menu(R.id.delete)
        a.supportFragmentManager.fragments.filterIsInstance<ConfirmDialog>().last().requireView().findViewById<Button>(R.id.yes).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("Stops (2)", edit.view<TextView>(R.id.totalstops).text.toString())
        // exchanger swaps the start and end.
        edit.click(R.id.exchanger)
        assertEquals("Harlem, New York, United States", edit.view<TextView>(R.id.start_loc).text.toString())
        assertEquals("Times Square, New York, United States", edit.view<TextView>(R.id.end_loc).text.toString())
        edit.click(R.id.start_view); pick(main, "Wall Street")
        edit.click(R.id.editor)
        (a.supportFragmentManager.findFragmentByTag("Title Setter Dialog") as TitleDialog).requireView().run {
            findViewById<EditText>(R.id.title).setText("Edited"); findViewById<Button>(R.id.saved).performClick()
        }
        edit.click(R.id.save_optimized)
        waitUntil("the edited route") { route().title == "Edited" }
        // The old id no longer reads back, so Update replaced the route rather than adding a
        // second one.
        assertNull(savedRoute(first.r_id))
        route().run {
            assertEquals("Wall Street, New York, United States", s_Address); assertEquals("Times Square, New York, United States", e_Address)
            assertEquals(2, stoplist.size)
        }
    }
}
