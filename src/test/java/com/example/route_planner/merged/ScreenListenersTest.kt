package com.example.route_planner.merged

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.speech.RecognizerIntent
import android.view.View
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.SkuDetails
import com.example.route_planner.activities.SubscripationScreen
import com.example.route_planner.activities.VoiceNavigation
import com.example.route_planner.fragments.TaskCallbackHandler
import com.example.route_planner.inapp.BillingManager
import com.gpsroutefinder.routemap.gpsnavigation.maps.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/** Buy on the subscription screen and the spoken search of voice navigation. */
@RunWith(RobolectricTestRunner::class)
class ScreenListenersTest {
    private val manager = BillingManager.getInstance()

    @After
    fun forgetTheQuery() {
        manager.subsQueried = false
        manager.selectedSku = null
    }

    @Test
    fun buyWithTheStoreUnreachableShowsTheGenericError() {
        manager.subsQueried = true
        TaskCallbackHandler(1, manager).onSkuDetailsResponse(BillingResult(), arrayListOf(
            SkuDetails("""{"productId":"${manager.skuYearly}","type":"subs"}""")))
        val screen = Robolectric.buildActivity(SubscripationScreen::class.java,
            Intent().putExtra("scr", "splash")).setup().get()
        screen.findViewById<View>(R.id.buy).performClick()
        assertEquals("Something went wrong!", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun spokenPlaceOpensInTheMapsApp() {
        val screen = Robolectric.buildActivity(VoiceNavigation::class.java).setup().get()
        screen.binding.mic.performClick()
        val speech = shadowOf(screen).nextStartedActivityForResult
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, speech.intent.action)
        shadowOf(screen).receiveResult(speech.intent, Activity.RESULT_OK,
            Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, arrayListOf("Lahore")))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        val maps = shadowOf(screen).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, maps.action)
        assertEquals("http://maps.google.co.in/maps?q=Lahore", maps.dataString)
    }
}
