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
    /**
     * kind 0 opens the subscription screen. kind 1 opens CurrentLocation, and any other value
     * opens StreetView, both gated by an interstitial counter.
     */
    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                val analyticsTracker = AnalyticsTracker.getInstance(home)
                analyticsTracker.logEvent("SubscripationScreen_Screen")
                val intent = Intent(home, SubscripationScreen::class.java)
                intent.putExtra("scr", "home")
                home.startActivity(intent)
                return
            }
            1 -> {
                // After a purchase or when show is false, no ad is shown and
                // currentLocationCounter stays unchanged.
                if (BillingManager.getInstance().closeActivityOnPurchase || !home.currentLocationAd.show) {
                    AnalyticsTracker.getInstance(home).logEvent("Current_Location_Screen")
                    home.startActivity(Intent(home, CurrentLocation::class.java))
                } else if (home.currentLocationCounter == home.currentLocationAd.counter) {
                    home.showInterstitialOnResume = true
                    val interstitialId = home.currentLocationAd.ad_ID
                    // The ad is requested before the screen starts. The screen opens on every
                    // path.
                    home.interstitialHelper.showAd(interstitialId)
                    home.currentLocationCounter = 0
                    AnalyticsTracker.getInstance(home).logEvent("Current_Location_Screen")
                    home.startActivity(Intent(home, CurrentLocation::class.java))
                } else {
                    home.currentLocationCounter++
                    AnalyticsTracker.getInstance(home).logEvent("Current_Location_Screen")
                    home.startActivity(Intent(home, CurrentLocation::class.java))
                }
                Log.d("_this_a", home.currentLocationAd.counter.toString() + "<>" + home.currentLocationCounter)
                return
            }
            else -> {
                // Same counting as the branch above, using streetViewAd and streetViewCounter.
                if (BillingManager.getInstance().closeActivityOnPurchase || !home.streetViewAd.show) {
                    AnalyticsTracker.getInstance(home).logEvent("StreetView_Screen")
                    home.startActivity(Intent(home, StreetView::class.java))
                } else if (home.streetViewAd.counter == home.streetViewCounter) {
                    home.showInterstitialOnResume = true
                    val interstitialId = home.streetViewAd.ad_ID
                    home.interstitialHelper.showAd(interstitialId)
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
