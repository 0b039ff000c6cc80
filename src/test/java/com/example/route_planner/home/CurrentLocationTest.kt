/*
 * Drives the CurrentLocation screen with location granted, GPS fixes fed through LocationTestBase
 * and reverse geocoding answered by PlaceGeocoder. A fix at the Eiffel Tower entry must fill the
 * coordinates, the four address fields and a share chooser. A screen destroyed right after create
 * must add nothing to mapContainer. A fix with no nearby place must give a toast, an empty title
 * and no share.
 */
package com.example.route_planner.home

import android.content.Intent
import com.example.route_planner.PlaceGeocoder
import com.example.route_planner.activities.CurrentLocation
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [PlaceGeocoder::class])
class CurrentLocationTest : LocationTestBase() {

    @Test
    fun showsTheLocationAndItsAddressAndSharesThem() {
        grantLocation()
        val screen = Robolectric.buildActivity(CurrentLocation::class.java).setup().get()
        fix(48.8584, 2.2945)
        // The address arrives after a background lookup, so the test waits for the title before
        // reading any field.
        waitFor { screen.binding.title.text.isNotEmpty() }

        val b = screen.binding
        assertEquals("Current Location", b.actionBar.title.text.toString())
        assertEquals("48.8584", b.lat.text.toString())
        assertEquals("2.2945", b.lng.text.toString())
        // The Eiffel Tower entry's address line goes to title, locality to subtitle, country to
        // distance and admin area to footer.
        assertEquals("Champ de Mars, 75007 Paris, France", b.title.text.toString())
        assertEquals("Paris", b.subtitle.text.toString())
        assertEquals("France", b.distance.text.toString())
        assertEquals("Ile-de-France", b.footer.text.toString())

        b.actionBar.btnAction.performClick()
        val chooser = shadowOf(screen).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        // The chooser carries the share intent in EXTRA_INTENT, and that intent's EXTRA_TEXT holds
        // the message.
        val text = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT)!!
        assertTrue(text.contains("Champ de Mars, 75007 Paris, France"))
        assertTrue(text.contains("https://www.google.com/maps/?q=48.8584,2.2945"))
    }

    @Test
    fun closedBeforeTheAdSettingsArriveItShowsNoBanner() {
        grantLocation()
        // Only create() runs, so the screen is never resumed. Draining the looper after destroy
        // lets any work queued during create land on a destroyed screen.
        val controller = Robolectric.buildActivity(CurrentLocation::class.java).create()
        controller.destroy()
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertEquals(0, controller.get().binding.mapContainer.childCount)
    }

    @Test
    fun aPlaceWithoutAnAddressSaysSoAndSharesNothing() {
        grantLocation()
        val screen = Robolectric.buildActivity(CurrentLocation::class.java).setup().get()
        fix(48.8584, 2.2945)
        waitFor { screen.binding.title.text.isNotEmpty() }
        // The tracker asks for a fix every 10 s.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(10))
        // (10.0, 10.0) is more than 0.001 degrees from every PlaceGeocoder place, so the reverse
        // lookup returns an empty list.
        fix(10.0, 10.0)
        waitFor { ShadowToast.getTextOfLatestToast() == "No Address Found" }
        assertEquals("10.0", screen.binding.lat.text.toString())
        // The title is cleared rather than keeping the previous address.
        assertEquals("", screen.binding.title.text.toString())
        screen.binding.actionBar.btnAction.performClick()
        // With no address, the share button starts nothing.
        assertNull(shadowOf(screen).nextStartedActivity)
    }
}
