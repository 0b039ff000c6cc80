/*
 * Drives the Routes tab of MainActivity through the planner test base: routes are seeded, the tab
 * is opened, and its RecyclerView is read row by row. One test checks that the list comes back in
 * reverse of the order the routes were seeded, that the search filters it, that tapping a row
 * opens the route in the Ride tab, and that a row's popup opens the route editor. The other test
 * deletes a route from a filtered list, then one ticked with a checkbox, then all of them. Each
 * step waits on the adapter or a view before asserting, because the tab fills and filters its list
 * after the triggering call returns.
 */
package com.example.route_planner.planner

import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.SearchView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.example.route_planner.activities.MainActivity
import com.example.route_planner.dialogs.ConfirmDialog
import com.example.route_planner.helper.DataHolder
import com.gpsroutefinder.routemap.gpsnavigation.maps.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class RoutesTabTest : PlannerTestBase() {

    /**
     * Starts MainActivity, switches to the Routes tab and returns the activity with its list, but
     * only once an adapter is attached; until then the list has no rows to read.
     */
    private fun routesTab(): Pair<MainActivity, RecyclerView> {
        val a = startMain().get()
        a.tab(R.id.navigation_routes)
        val rv = a.findViewById<RecyclerView>(R.id.rv)
        waitUntil("the routes") { rv.adapter != null }
        return a to rv
    }

    /**
     * Reads the title of every adapter position in order, so the list can be compared with an
     * expected list; the `!!` means it may only be called once the adapter is set.
     */
    private fun titles(rv: RecyclerView) = (0 until rv.adapter!!.itemCount).map { rv.row(it).findViewById<TextView>(R.id.title).text.toString() }

    /**
     * Presses Yes on the ConfirmDialog tagged "Sure Dialog"; the cast throws if the preceding
     * delete action did not show that dialog.
     */
    private fun confirm(a: MainActivity) {
        (a.supportFragmentManager.findFragmentByTag("Sure Dialog") as ConfirmDialog).requireView().findViewById<Button>(R.id.yes).performClick()
    }

    @Test
    fun searchOpenAndEdit() {
        // Only Beta Run's id is kept, so the test can check which route a tap on the filtered row
        // selects.
        seedRoute("Alpha"); val beta = seedRoute("Beta Run"); seedRoute("Gamma")
        val (a, rv) = routesTab()
        assertEquals(listOf("Gamma", "Beta Run", "Alpha"), titles(rv))
        // The filter takes title, start or end address in any case (every seeded route ends at Harlem).
        val search = a.findViewById<SearchView>(R.id.location)
        // Passing false to setQuery only changes the filter text and does not submit the query; a
        // query that matches no route leaves zero rows.
        search.setQuery("park", false)
        waitUntil("no match") { rv.adapter!!.itemCount == 0 }
        search.setQuery("HARLEM", false)
        waitUntil("the end address") { rv.adapter!!.itemCount == 3 }
        search.setQuery("beta", false)
        waitUntil("the filter") { rv.adapter!!.itemCount == 1 }
        // Tapping the one remaining row sets DataHolder.rideid to that route and switches to the
        // Ride tab, whose date view then shows the route title.
        rv.row(0).performClick()
        assertEquals(beta, DataHolder.rideid)
        waitUntil("the Ride tab") { a.findViewById<TextView>(R.id.date)?.text.toString() == "Beta Run" }

        // After switching back, the list is looked up and awaited again. Row 2 is Alpha, because
        // the unfiltered list again holds Gamma, Beta Run and Alpha in that order.
        a.tab(R.id.navigation_routes)
        val list = a.findViewById<RecyclerView>(R.id.rv)
        waitUntil("the routes") { list.adapter != null }
        list.row(2).findViewById<View>(R.id.popup).performClick()
        menu(R.id.edit)
        waitUntil("the route editor") { a.fragment("OnRouteAddStops Fragment") != null }
        // When the editor is opened on an existing route, its save button reads "Update &
        // Optimize" and DataHolder.routetitle holds that route's title.
        assertEquals("Update & Optimize", a.fragment("OnRouteAddStops Fragment")!!.view<Button>(R.id.save_optimized).text.toString())
        assertEquals("Alpha", DataHolder.routetitle)
    }

    @Test
    fun deleteOneSelectedAndAll() {
        // Delta's id is kept so that its removal can be checked in storage, not just on screen.
        seedRoute("Alpha"); seedRoute("Beta"); seedRoute("Gamma"); val delta = seedRoute("Delta")
        val (a, rv) = routesTab()
        // Deleted from a filtered list: cleared, the search no longer shows it.
        val search = a.findViewById<SearchView>(R.id.location)
        search.setQuery("delta", false)
        waitUntil("the filter") { rv.adapter!!.itemCount == 1 }
        rv.row(0).findViewById<View>(R.id.popup).performClick()
        menu(R.id.delete)
        confirm(a)
        // Clearing the query brings back the full list. Waiting for more than one row tells the
        // full list apart from the one-row filtered list.
        search.setQuery("", false)
        waitUntil("the whole list") { rv.adapter!!.itemCount > 1 }
        assertEquals(listOf("Gamma", "Beta", "Alpha"), titles(rv))
        assertNull(savedRoute(delta))

        // Select from the activity's popup puts the rows into selection mode. Ticking row 1, which
        // is Beta between Gamma and Alpha, marks just that route for the delete button.
        a.click(R.id.popup); menu(R.id.select)
        val box = a.findViewById<RecyclerView>(R.id.rv).row(1).findViewById<CheckBox>(R.id.selector)
        box.performClick()
        a.click(R.id.delete); confirm(a)
        waitUntil("two left") { a.findViewById<RecyclerView>(R.id.rv).adapter?.itemCount == 2 }
        assertEquals(listOf("Gamma", "Alpha"), titles(a.findViewById(R.id.rv)))

        // Delete all, followed by the delete button and the confirmation, removes every route. The
        // empty state then shows the add-new-route view, and savedRoute() with no id finds
        // nothing.
        a.click(R.id.popup); menu(R.id.deleteall)
        a.click(R.id.delete); confirm(a)
        waitUntil("the empty list") { a.findViewById<View>(R.id.addnewroute).visibility == View.VISIBLE }
        assertNull(savedRoute())
    }
}
