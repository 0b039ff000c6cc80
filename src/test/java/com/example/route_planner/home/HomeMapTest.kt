/*
 * Tests HomeMap, the place picker opened with a "title" extra, with PlaceGeocoder answering
 * lookups. openMap grants location, starts the screen, feeds a fix at the Big Ben entry and waits
 * until its address shows. search types text and fires the keyboard search action. The tests cover
 * saving a searched place and using it from Home, replacing a saved Home while added locations add
 * up, filling the field from speech, and the toasts for empty or unknown searches.
 */
package com.example.route_planner.home

import android.app.Activity
import android.content.Intent
import android.speech.RecognizerIntent
import android.view.View
import android.view.inputmethod.EditorInfo
import com.example.route_planner.PlaceGeocoder
import com.example.route_planner.activities.Home
import com.example.route_planner.activities.HomeMap
import com.example.route_planner.database.RouteDatabaseHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [PlaceGeocoder::class])
class HomeMapTest : LocationTestBase() {

    private fun openMap(title: String): HomeMap {
        grantLocation()
        val map = Robolectric.buildActivity(HomeMap::class.java, Intent().putExtra("title", title)).setup().get()
        fix(51.5007, -0.1246)
        // (51.5007, -0.1246) matches only the Big Ben entry; waiting for its line means the first
        // reverse lookup has finished.
        waitFor { map.binding.addressText.text.toString() == "Westminster, London SW1A 0AA, UK" }
        return map
    }

    private fun HomeMap.search(text: String) {
        binding.searchBar.searchInput.setText(text)
        // Sending IME_ACTION_SEARCH runs the field's editor action listener, as pressing the
        // search key would.
        binding.searchBar.searchInput.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
    }

    @Test
    fun aSearchedPlaceIsSavedThenShownAndNavigatedToFromHome() {
        val map = openMap("Other")
        // The button text follows the title extra: "Other" shows "Add Location", while "Work"
        // shows "Set Work Location".
        assertEquals("Add Location", map.binding.adddata.text.toString())
        map.search("Eiffel Tower")
        waitFor { map.binding.addressText.text.toString() == "Champ de Mars, 75007 Paris, France" }
        // The button is clickable once a searched place has been found.
        assertTrue(map.binding.adddata.isClickable)
        map.binding.adddata.performClick()
        assertEquals("Location Added", ShadowToast.getTextOfLatestToast())
        assertTrue(map.isFinishing)

        // A new Home reads the saved place from the database. addTxt shows its address line and
        // viewAll turns visible, where HomeTest shows it GONE with nothing saved.
        val home = Robolectric.buildActivity(Home::class.java).setup().get()
        assertEquals("Champ de Mars, 75007 Paris, France", home.binding.addTxt.text.toString())
        assertEquals(View.VISIBLE, home.binding.viewAll.visibility)
        home.binding.add.performClick()
        val navigation = shadowOf(home).nextStartedActivity
        // The add card opens navigation in the maps app to the saved coordinates.
        assertEquals("google.navigation:q=48.8584,2.2945", navigation.data.toString())
        assertEquals("com.google.android.apps.maps", navigation.`package`)
    }

    @Test
    fun savingAHomeReplacesTheOldOneAndAddedLocationsAddUp() {
        // Two saves titled "Home" and two titled "Add Location". A count of 3 means the second
        // Home replaced the first, while both added locations were kept: 1 + 2.
        for (title in listOf("Home", "Home", "Add Location", "Add Location")) {
            val map = openMap(title)
            map.binding.adddata.performClick()
            assertTrue(map.isFinishing)
        }
        val db = RouteDatabaseHelper(RuntimeEnvironment.getApplication())
        assertEquals(3, db.countDefaultLocations())
        // Every save used the Big Ben fix, so the remaining Home holds its address line.
        assertEquals("Westminster, London SW1A 0AA, UK", db.getSpecificLocation("Home")!!.address)
        db.close()
    }

    @Test
    fun theMicFillsTheSearchField() {
        val map = openMap("Home")
        map.binding.mic.performClick()
        // The recorded request keeps the request code the screen used, so receiveResult reaches
        // the matching result handler.
        val speech = shadowOf(map).nextStartedActivityForResult
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, speech.intent.action)
        val said = Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, arrayListOf("Big Ben"))
        shadowOf(map).receiveResult(speech.intent, Activity.RESULT_OK, said)
        idle()
        assertEquals("Big Ben", map.binding.searchBar.searchInput.text.toString())
    }

    @Test
    fun searchErrorsAreToldAndTheMapStays() {
        val map = openMap("Work")
        assertEquals("Set Work Location", map.binding.adddata.text.toString())
        // An empty search toasts instead of looking anything up.
        map.search("")
        waitFor { ShadowToast.getTextOfLatestToast() == "Add Location First" }
        map.search("Atlantis")
        waitFor { ShadowToast.getTextOfLatestToast() == "Sorry No Location Found Try Again" }
        // Failed searches leave the address from the last successful lookup in place.
        assertEquals("Westminster, London SW1A 0AA, UK", map.binding.addressText.text.toString())
        assertFalse(map.isFinishing)
    }
}
