/*
 * Opens the subscription screen with a yearly SKU already selected and the store marked as
 * queried, taps Buy, and expects the generic error toast. The selection is made through
 * TaskCallbackHandler, the same listener the billing tests use. The @After step clears both
 * manager fields, so the shared manager does not carry them into other tests.
 */
package com.example.route_planner.listeners

import android.content.Intent
import android.view.View
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.SkuDetails
import com.example.route_planner.activities.SubscripationScreen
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

/** Buy on the subscription screen. */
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
        // BillingResult() has no response code set; the single SKU uses the yearly id, which is
        // the one the listener selects.
        TaskCallbackHandler(1, manager).onSkuDetailsResponse(BillingResult(), arrayListOf(
            SkuDetails("""{"productId":"${manager.skuYearly}","type":"subs"}""")))
        // The screen is started with the 'scr' extra set to splash.
        val screen = Robolectric.buildActivity(SubscripationScreen::class.java,
            Intent().putExtra("scr", "splash")).setup().get()
        screen.findViewById<View>(R.id.buy).performClick()
        assertEquals("Something went wrong!", ShadowToast.getTextOfLatestToast())
    }
}
