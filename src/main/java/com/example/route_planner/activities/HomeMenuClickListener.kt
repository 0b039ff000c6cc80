/*
 * Handles taps on Home menu items: kind 0 opens SubscripationScreen, kind 1 opens CurrentLocation
 * and any other kind opens StreetView. The last two share one rule: a tap count kept on Home is
 * compared with the remote interstitial counter. On a match the ad is loaded, the flag on Home is
 * set and the count resets. Otherwise the count rises. The screen opens in every case.
 */
package com.example.route_planner.activities

import android.content.Intent
import android.util.Log
import android.view.View
import com.example.route_planner.inapp.AnalyticsTracker
import com.example.route_planner.inapp.BillingManager

class HomeMenuClickListener(
    val home: Home,
    val kind: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                val analyticsTracker = AnalyticsTracker.getInstance(home)
                analyticsTracker.logEvent("SubscripationScreen_Screen")
                val intent = Intent(home, SubscripationScreen::class.java)
                // The scr extra passes home as the caller's tag to the subscription screen.
                intent.putExtra("scr", "home")
                home.startActivity(intent)
                return
            }
            1 -> {
                // After a purchase or when show is false, no ad is shown and
                // myLocationCounter stays unchanged.
                if (BillingManager.getInstance().closeActivityOnPurchase || !home.myLocationInterstitial.show) {
                    AnalyticsTracker.getInstance(home).logEvent("Current_Location_Screen")
                    home.startActivity(Intent(home, CurrentLocation::class.java))
                } else if (home.myLocationCounter == home.myLocationInterstitial.counter) {
                    // loadAd gets the remote ad_ID, the flag stays set on Home after this listener
                    // returns, and the screen opens without waiting for the ad.
                    home.showInterstitialOnResume = true
                    val interstitialId = home.myLocationInterstitial.ad_ID
                    home.unityAdsManager.loadAd(interstitialId)
                    home.myLocationCounter = 0
                    AnalyticsTracker.getInstance(home).logEvent("Current_Location_Screen")
                    home.startActivity(Intent(home, CurrentLocation::class.java))
                } else {
                    home.myLocationCounter++
                    AnalyticsTracker.getInstance(home).logEvent("Current_Location_Screen")
                    home.startActivity(Intent(home, CurrentLocation::class.java))
                }
                // Logs the configured counter next to the current count after whichever branch
                // ran, so the reset or increment can be seen.
                Log.d("_this_a", home.myLocationInterstitial.counter.toString() + "<>" + home.myLocationCounter)
                return
            }
            else -> {
                // Same counting as the branch above, using streetViewInterstitial and streetViewCounter.
                if (BillingManager.getInstance().closeActivityOnPurchase || !home.streetViewInterstitial.show) {
                    AnalyticsTracker.getInstance(home).logEvent("StreetView_Screen")
                    home.startActivity(Intent(home, StreetView::class.java))
                } else if (home.streetViewInterstitial.counter == home.streetViewCounter) {
                    home.showInterstitialOnResume = true
                    val interstitialId = home.streetViewInterstitial.ad_ID
                    home.unityAdsManager.loadAd(interstitialId)
                    home.streetViewCounter = 0
                    AnalyticsTracker.getInstance(home).logEvent("StreetView_Screen")
                    home.startActivity(Intent(home, StreetView::class.java))
                } else {
                    home.streetViewCounter++
                    AnalyticsTracker.getInstance(home).logEvent("StreetView_Screen")
                    home.startActivity(Intent(home, StreetView::class.java))
                }
                return
            }
        }
    }
}
