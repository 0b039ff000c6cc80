/*
 * Covers the Settings tab, the stop editor and the ride list's arrival-time arithmetic in
 * MainActivity. Each setting is changed through SettingDialog, and its value is checked both in
 * the shared preferences under keys "s0" to "s6" and in the row's selector text. The stop editor
 * test adds stops in the route editor and edits one field by field through pickers and dialogs. It
 * then checks what lands in DataHolder.stopslist, and finally presses back from the stop editor,
 * to the route editor, to the Ride tab. After clicks, the main looper is idled so that posted
 * fragment transactions and dialogs exist before they are looked up by tag.
 */
package com.example.route_planner.planner

import android.content.Intent
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.example.route_planner.activities.MainActivity
import com.example.route_planner.adapters.RideAdapter
import com.example.route_planner.dialogs.DiscardDialog
import com.example.route_planner.dialogs.SettingDialog
import com.example.route_planner.dialogs.StopDurationDialog
import com.example.route_planner.fragments.ride.RideFragment
import com.example.route_planner.helper.DataHolder
import com.gpsroutefinder.routemap.gpsnavigation.maps.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import java.util.Locale

class SettingsAndEditorTest : PlannerTestBase() {

    /**
     * Opens the setting at the given row, taps the dialog row whose title equals option if one is
     * given, types into the duration field if text is given, and then saves. With neither given,
     * the dialog is saved exactly as it opened.
     */
    private fun choose(a: MainActivity, row: Int, option: String? = null, typed: String? = null) {
        a.findViewById<RecyclerView>(R.id.rv).row(row).performClick()
        // Idling lets the dialog fragment commit, so that findFragmentByTag can find it.
        shadowOf(android.os.Looper.getMainLooper()).idle()
        val dialog = a.supportFragmentManager.findFragmentByTag("Setting Dialog") as SettingDialog
        val list = dialog.view<RecyclerView>(R.id.rv)
        // first throws NoSuchElementException when no row's title equals option, so a misspelled
        // option fails here.
        if (option != null) list.row((0 until list.adapter!!.itemCount).first { list.row(it).findViewById<TextView>(R.id.title).text == option }).performClick()
        shadowOf(android.os.Looper.getMainLooper()).idle()
        if (typed != null) dialog.view<EditText>(R.id.duration).setText(typed)
        dialog.click(R.id.save)
    }

    @Test
    fun eachSettingIsSavedAndShown() {
        val a = startMain().get()
        a.tab(R.id.navigation_setting)
        val rv = a.findViewById<RecyclerView>(R.id.rv)
        // There are ten rows: 0 to 5 pick from a list, 6 takes a typed duration, 7 starts a
        // chooser, 8 opens the store's subscriptions page, and 9 picks a language.
        assertEquals(10, rv.adapter!!.itemCount)
        val picks = listOf("Miles", "Waze Map", "Satellite", "Truck", "No", "24 Hours")
        // Row 6 is set first by typing 15. It is stored and shown as "15 Minute", which is the
        // seventh expected value in the check below.
        choose(a, 6, typed = "15")
        // Each of rows 0 to 5 gets the option at the same index in picks; for example, row 3 gets
        // "Truck".
        for ((row, option) in picks.withIndex()) choose(a, row, option)
        for ((row, option) in (picks + "15 Minute").withIndex()) {
            // A preference key is "s" plus the row index, so row 6 is read from "s6".
            assertEquals(option, settings.getString("s$row", null))
            assertEquals(option, rv.row(row).findViewById<TextView>(R.id.selector).text.toString())
        }
        rv.row(7).performClick()
        // nextStartedActivity removes the recorded intent, so each check sees only the intent from
        // the click just before it.
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(a).nextStartedActivity.action)
        rv.row(8).performClick()
        assertEquals("https://play.google.com/store/account/subscriptions", shadowOf(a).nextStartedActivity.data.toString())
        try {
            // Saved with nothing picked, a dialog keeps its stored choice (none: English), not the last dialog's.
            choose(a, 9)
            assertEquals("en", Locale.getDefault().language)
            choose(a, 9, "Français - French")
            // French is stored as language index 1, the default locale becomes "fr", and
            // MainActivity is started again.
            assertEquals(1, settings.getInt("lng_index", 0))
            assertEquals("fr", Locale.getDefault().language)
            assertEquals(MainActivity::class.java.name, shadowOf(a).nextStartedActivity.component!!.className)
        } finally {
            // Locale.setDefault is process-wide, so it is reset to US even when an assertion
            // fails, which keeps later tests in English.
            Locale.setDefault(Locale.US)
        }
    }

    @Test
    fun stopEditorWritesTheStopAndBackAsksFirst() {
        val main = startMain()
        val a = main.get()
        // With no route seeded, the Ride tab shows the OnRouteMain fragment, and its add-route
        // button opens the route editor.
        waitUntil("the empty Ride tab") { a.fragment("OnRouteMain Fragment") != null }
        a.click(R.id.addroute)
        val e = a.fragment("OnRouteAddStops Fragment")!!
        e.click(R.id.add_stops); pick(main, "Central Park")
        // Tapping the first stop opens the stop editor, and the bottom navigation view is hidden
        // while the editor is shown.
        e.view<RecyclerView>(R.id.stopsrv).row(0).performClick()
        shadowOf(android.os.Looper.getMainLooper()).idle()
        val editor = a.fragment("StopEditor Fragment")!!
        assertEquals(View.GONE, MainActivity.navView.visibility)
        assertEquals("Central Park, New York, United States", editor.view<TextView>(R.id.completeaddress).text.toString())
        // Urgent, combined with the arrive time of 10:15 picked next, later gives the timer
        // "Urgent - 10:15:AM".
        editor.click(R.id.urgent)
        editor.click(R.id.arrivetime)
        (org.robolectric.shadows.ShadowDialog.getLatestDialog() as android.app.TimePickerDialog).apply {
            // Calling updateTime(10, 15) and then pressing the positive button sets the time just
            // as a user pick would.
            updateTime(10, 15); getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
        }
        editor.view<EditText>(R.id.addnotes).setText("Ring twice")
        // The notes counter reads length/100; "Ring twice" is 10 characters long.
        assertEquals("10/100", editor.view<TextView>(R.id.limit).text.toString())
        editor.click(R.id.stopduration)
        (a.supportFragmentManager.findFragmentByTag("Stop Duration Dialog") as StopDurationDialog).run {
            // A typed 10 is saved to the stop's duration as "10 Minutes".
            view<EditText>(R.id.duration).setText("10"); click(R.id.set)
        }
        editor.view<EditText>(R.id.c_name).setText("Ann")
        editor.view<EditText>(R.id.c_mobile).setText("5550100")
        // Back on the editor asks before leaving.
        a.onBackPressed(); shadowOf(android.os.Looper.getMainLooper()).idle()
        (a.supportFragmentManager.findFragmentByTag("Discard Dialog") as DiscardDialog).click(R.id.no)
        // Update writes the edits into DataHolder.stopslist[0] and closes the stop editor,
        // returning to the route editor.
        editor.click(R.id.updatestop)
        waitUntil("back on the route") { a.fragment("StopEditor Fragment") == null }
        DataHolder.stopslist[0].run {
            assertEquals("Urgent - 10:15:AM", timer); assertEquals("Ring twice", notes); assertEquals("10 Minutes", stopduration)
            assertEquals("Ann", cname); assertEquals("5550100", cmobile)
        }
        // Opened and updated again, the stop keeps its times as they were.
        e.view<RecyclerView>(R.id.stopsrv).row(0).performClick()
        shadowOf(android.os.Looper.getMainLooper()).idle()
        a.fragment("StopEditor Fragment")!!.click(R.id.updatestop)
        waitUntil("back on the route") { a.fragment("StopEditor Fragment") == null }
        assertEquals("Urgent - 10:15:AM", DataHolder.stopslist[0].timer)
        // A stop with only an any time gets it back as its any time.
        e.click(R.id.add); pick(main, "Grand Central")
        // In round one only an any time of 14:00 is set. Round two reopens the stop without
        // changes. Both rounds must give "Normal - Now - 02:00:PM": 14:00 is shown as 02:00:PM,
        // and "Now" stands where no arrive time was picked.
        for (round in 1..2) {
            e.view<RecyclerView>(R.id.stopsrv).row(1).performClick()
            shadowOf(android.os.Looper.getMainLooper()).idle()
            val stop = a.fragment("StopEditor Fragment")!!
            if (round == 1) {
                stop.click(R.id.anytime)
                (org.robolectric.shadows.ShadowDialog.getLatestDialog() as android.app.TimePickerDialog).apply {
                    updateTime(14, 0); getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
                }
            } else {
                // No arrive time was ever picked, so the field still reads "Now" when the stop is
                // reopened.
                assertEquals("Now", stop.view<TextView>(R.id.arrivetime).text.toString())
            }
            stop.click(R.id.updatestop)
            waitUntil("back on the route") { a.fragment("StopEditor Fragment") == null }
            assertEquals("Normal - Now - 02:00:PM", DataHolder.stopslist[1].timer)
        }
        // Back on the route editor leaves it and tells the Ride tab nothing changed.
        a.onBackPressed(); shadowOf(android.os.Looper.getMainLooper()).idle()
        assertEquals(null, a.fragment("OnRouteAddStops Fragment"))
        // After the route editor is left by back without saving, the Ride tab's shared view model
        // holds "not change".
        assertEquals("not change", RideFragment.sharedViewModel.changeStatus.value)
        // Back on the Ride tab with no route leaves the app.
        a.onBackPressed()
        assertTrue(a.isFinishing)
    }

    @Test
    fun arrivalTimesAddEachLegIn12And24Hours() {
        seedRoute("Times")
        val a = startMain().get()
        // calculateArrivalTime takes a start time and a "distance , duration" string, and adds the
        // duration to the time.
        val ride = rideList(a).adapter as RideAdapter
        assertEquals("10:20:AM", ride.calculateArrivalTime("09:00:AM", "80 km , 1 hour 20 mins"))
        // Crossing midnight alone adds no day prefix: 11:30 PM plus 1 hour 20 mins gives 12:50:AM.
        assertEquals("12:50:AM", ride.calculateArrivalTime("11:30:PM", "80 km , 1 hour 20 mins"))
        assertEquals("09:25:AM", ride.calculateArrivalTime("09:00:AM", "3 km , 25 mins"))
        // A duration that counts days adds "After  1  Days" and a line break before the time; 9:00
        // AM plus the remaining 2 hours gives 11:00:AM.
        assertEquals("After  1  Days\n11:00:AM", ride.calculateArrivalTime("09:00:AM", "1500 km , 1 day 2 hours"))
        // A start time that carries that prefix is read from its time part: 09:00 AM plus 1 hour 5
        // mins gives 10:05:AM, and the prefix is not carried over.
        assertEquals("10:05:AM", ride.calculateArrivalTime("After 1 Days\n09:00:AM", "9 km , 1 hour 5 mins"))
        // With s5 set to "24 Hours", the result has no AM/PM suffix: 12:00 PM plus 1 hour 20 mins
        // gives 13:20.
        settings.edit().putString("s5", "24 Hours").apply()
        assertEquals("13:20", ride.calculateArrivalTime("12:00:PM", "80 km , 1 hour 20 mins"))
        // A duration string without the " , " separator makes the call throw.
        assertFalse(runCatching { ride.calculateArrivalTime("09:00:AM", "no distance") }.isSuccess)
    }
}
