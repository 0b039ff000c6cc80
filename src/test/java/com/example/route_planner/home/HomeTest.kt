/*
 * Tests the Home screen without any location setup. startHome sets it up and drains the main
 * looper. opens clicks a view and returns the class name of the Activity that click started,
 * removing that intent so each check sees only its own click. The tests cover the saved-place
 * shortcuts, the screen each card opens, remotely loaded ad settings and per-card click counters,
 * the back button's rating dialog and double-back exit, and the in-app update dialog.
 */
package com.example.route_planner.home

import android.os.Looper
import android.view.View
import com.example.route_planner.activities.Bookmarks
import com.example.route_planner.activities.CompassActivity
import com.example.route_planner.activities.CurrentLocation
import com.example.route_planner.activities.FlashLightActivity
import com.example.route_planner.activities.Home
import com.example.route_planner.activities.HomeMap
import com.example.route_planner.activities.MainActivity
import com.example.route_planner.activities.NearByPlaces
import com.example.route_planner.activities.SatelliteView
import com.example.route_planner.activities.Settings
import com.example.route_planner.activities.SpeedoMeter
import com.example.route_planner.activities.Spillover
import com.example.route_planner.activities.StreetView
import com.example.route_planner.activities.SubscripationScreen
import com.example.route_planner.activities.UpdateInstallListener
import com.example.route_planner.activities.ViewAll
import com.example.route_planner.activities.VoiceNavigation
import com.example.route_planner.activities.Weather
import com.google.android.play.core.install.InstallState
import com.gpsroutefinder.routemap.gpsnavigation.maps.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class HomeTest {

    private fun startHome(): Home {
        val home = Robolectric.buildActivity(Home::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        return home
    }

    private fun Home.opens(view: View): String? {
        view.performClick()
        // Returns null if the click started nothing, or if the intent has no component.
        return shadowOf(this).nextStartedActivity?.component?.className
    }

    @Test
    fun savedPlacesOpenHomeMapWhenNothingIsSaved() {
        val home = startHome()
        assertEquals("Add", home.binding.addTxt.text.toString())
        assertEquals(View.GONE, home.binding.viewAll.visibility)
        // With an empty database, each shortcut opens HomeMap with its own title; the add card
        // sends "Other".
        for ((view, title) in listOf(home.binding.home to "Home", home.binding.work to "Work", home.binding.add to "Other")) {
            view.performClick()
            val next = shadowOf(home).nextStartedActivity
            assertEquals(HomeMap::class.java.name, next.component?.className)
            assertEquals(title, next.getStringExtra("title"))
        }
    }

    @Test
    fun eachCardOpensItsScreen() {
        val home = startHome()
        val b = home.binding
        val cards = listOf(
            b.card2 to SatelliteView::class.java, b.card8 to NearByPlaces::class.java,
            b.premium to SubscripationScreen::class.java, b.card9 to CurrentLocation::class.java,
            b.card12 to StreetView::class.java, b.card13 to VoiceNavigation::class.java,
            b.card14 to Weather::class.java, b.card3 to Settings::class.java, b.card4 to Bookmarks::class.java,
            b.card5 to Spillover::class.java, b.card6 to Spillover::class.java,
            b.card7 to FlashLightActivity::class.java, b.card10 to CompassActivity::class.java,
            b.card11 to SpeedoMeter::class.java, b.monogaram to Spillover::class.java,
            b.viewAll to ViewAll::class.java,
        )
        // Each click is checked right after it, so an intent left by one card can never satisfy
        // the check for the next; cards 5, 6 and monogaram all lead to Spillover.
        for ((view, screen) in cards) assertEquals(screen.name, home.opens(view))
        // A card click logs its event to Firebase Analytics (the stand-in logs it, tag FA): card3, Settings.
        assertTrue(ShadowLog.getLogsForTag("FA").any { it.msg.startsWith("Logging event: name=Settings_Screen,") })
        // The route planner offers the subscription the first time (unpaid user), then opens.
        assertEquals(SubscripationScreen::class.java.name, home.opens(b.card1))
        // The second click on card1 no longer offers the subscription and opens MainActivity.
        assertEquals(MainActivity::class.java.name, home.opens(b.card1))
    }

    @Test
    fun remoteAdSettingsReachHomeAndCountTheCardClicks() {
        val controller = Robolectric.buildActivity(Home::class.java).setup()
        shadowOf(Looper.getMainLooper()).idle()
        val home = controller.get()
        // firebase-database.json (stand-in): every interstitial shown, counter 2.
        for (ad in listOf(home.viewAllInterstitial, home.navigationRoutePlannerInterstitial, home.myLocationInterstitial, home.voiceNavigationInterstitial,
                home.nearbyPlacesInterstitial, home.weatherInterstitial, home.satelliteViewInterstitial, home.streetViewInterstitial)) {
            // These settings are read in after startup; draining the looper in setup lets them
            // arrive before they are checked.
            assertTrue(ad.show)
            assertEquals(2, ad.counter)
            assertEquals("Interstitial_Android", ad.ad_ID)
        }
        // Unpaid: two clicks are counted, the third asks for the ad, shown when Home resumes.
        repeat(2) { assertEquals(Weather::class.java.name, home.opens(home.binding.card14)) }
        // Each Weather card click is counted; the configured counter is 2.
        assertEquals(2, home.weatherCounter)
        assertFalse(home.showInterstitialOnResume)
        assertEquals(Weather::class.java.name, home.opens(home.binding.card14))
        // The third click finds the count at the configured 2. It resets the counter to 0 and
        // flags the ad for onResume, while the Weather screen still opens.
        assertEquals(0, home.weatherCounter)
        assertTrue(home.showInterstitialOnResume)
        // Counters are kept per card, so the Weather clicks leave myLocationCounter at 0.
        assertEquals(0, home.myLocationCounter)

        // Back on Home the interstitial is shown once.
        controller.pause().resume()
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(home.showInterstitialOnResume)
        // Each show logs "show start" under tag "_this"; exactly one means the flag led to a
        // single show.
        assertEquals(1, ShadowLog.getLogsForTag("_this").count { it.msg == "show start" })
    }

    @Test
    fun backShowsTheRatingDialogThenExitsOnADoubleBack() {
        val home = startHome()
        // With no rating stored, the first back shows the rating dialog fragment instead of
        // starting the exit.
        home.onBackPressed()
        shadowOf(Looper.getMainLooper()).idle()
        assertNotNull(home.supportFragmentManager.findFragmentByTag("Rating Dialog"))
        assertFalse(home.isFinishing)

        // apply updates the in-memory preferences at once, so the next onBackPressed already sees
        // "done" and skips the dialog.
        home.settings!!.edit().putString("rating", "done").apply()
        home.onBackPressed()
        // The first press only toasts; a second press soon after finishes the screen.
        assertEquals("Press Again To Exit", ShadowToast.getTextOfLatestToast())
        assertFalse(home.isFinishing)
        home.onBackPressed()
        assertTrue(home.isFinishing)
    }

    @Test
    fun backWaitsTwoSecondsForTheSecondPress() {
        val home = startHome()
        home.settings!!.edit().putString("rating", "done").apply()
        home.onBackPressed()
        // 2.1 s of simulated time passes between presses, so the first press has expired and Home
        // stays open.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(2100))
        home.onBackPressed()
        assertFalse(home.isFinishing)
    }

    @Test
    fun updateCheckFailureIsLoggedAndADownloadedUpdateAsksForARestart() {
        val home = startHome()
        // The update check made at startup fails here; the test only looks for its failure
        // listener's log line.
        assertTrue(ShadowLog.getLogsForTag("checkUpdate").any { it.msg.startsWith("addOnFailureListener") })

        // 11 is Play Core's InstallStatus.DOWNLOADED, which makes the listener show the restart
        // dialog.
        UpdateInstallListener(home).onStateUpdate(state(11))
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        // Clicking restart dismisses the dialog.
        dialog.findViewById<View>(R.id.restart).performClick()
        assertFalse(dialog.isShowing)
    }

    /**
     * A minimal InstallState carrying only the given status, with zero bytes, no error code and a
     * fixed package name.
     */
    private fun state(status: Int) = object : InstallState() {
        override fun installStatus() = status
        override fun bytesDownloaded() = 0L
        override fun totalBytesToDownload() = 0L
        override fun installErrorCode() = 0
        override fun packageName() = "com.gpsroutefinder.routemap.gpsnavigation.maps"
    }
}
