/*
 * Handles taps on Home list entries: kind 0 opens ViewAll, kind 1 opens NearByPlaces, and any
 * other kind calls navigateToLocation with Home. The first two count taps in fields kept on Home
 * and compare that count with the remote interstitial counter. When they match, the ad is loaded
 * and the count is reset. Each path still logs its analytics event and opens its screen.
 */
package com.example.route_planner.activities

import android.content.Intent
import android.view.View
import com.example.route_planner.inapp.AnalyticsTracker
import com.example.route_planner.inapp.BillingManager

class HomeListClickListener(
    val home: Home,
    val kind: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                if (BillingManager.getInstance().closeActivityOnPurchase || !home.viewAllInterstitial.show) {
                    AnalyticsTracker.getInstance(home).logEvent("ViewAll_Screen")
                    home.startActivity(Intent(home, ViewAll::class.java))
                } else if (home.viewAllInterstitial.counter == home.viewAllCounter) {
                    // The flag is set together with loadAd, but no ad is shown here, and the
                    // screen opens right away.
                    home.showInterstitialOnResume = true
                    val interstitialId = home.viewAllInterstitial.ad_ID
                    home.unityAdsManager.loadAd(interstitialId)
                    home.viewAllCounter = 0
                    AnalyticsTracker.getInstance(home).logEvent("ViewAll_Screen")
                    home.startActivity(Intent(home, ViewAll::class.java))
                } else {
                    home.viewAllCounter++
                    AnalyticsTracker.getInstance(home).logEvent("ViewAll_Screen")
                    home.startActivity(Intent(home, ViewAll::class.java))
                }
                return
            }
            1 -> {
                // Same counting as ViewAll, using nearbyPlacesInterstitial and nearbyPlacesCounter.
                if (BillingManager.getInstance().closeActivityOnPurchase || !home.nearbyPlacesInterstitial.show) {
                    AnalyticsTracker.getInstance(home).logEvent("NearByPlaces_Screen")
                    home.startActivity(Intent(home, NearByPlaces::class.java))
                } else if (home.nearbyPlacesInterstitial.counter == home.nearbyPlacesCounter) {
                    home.showInterstitialOnResume = true
                    val interstitialId = home.nearbyPlacesInterstitial.ad_ID
                    home.unityAdsManager.loadAd(interstitialId)
                    home.nearbyPlacesCounter = 0
                    AnalyticsTracker.getInstance(home).logEvent("NearByPlaces_Screen")
                    home.startActivity(Intent(home, NearByPlaces::class.java))
                } else {
                    home.nearbyPlacesCounter++
                    AnalyticsTracker.getInstance(home).logEvent("NearByPlaces_Screen")
                    home.startActivity(Intent(home, NearByPlaces::class.java))
                }
                return
            }
            else -> {
                home.navigateToLocation("Home")
                return
            }
        }
    }
}
