/*
 * Click handler for Home's buttons: type 0 opens the route screen, type 1 the satellite screen,
 * and any other type navigates to the saved "Work" location. Before starting the activity, types 0
 * and 1 count taps for non-subscribers. When the tap count reaches the configured counter, they
 * flag an interstitial for onResume and load it through Home's ad manager.
 */
package com.example.route_planner.activities

import android.content.Intent
import android.view.View
import com.example.route_planner.inapp.AnalyticsTracker
import com.example.route_planner.inapp.BillingManager

class HomeButtonListener(
    private val home: Home,
    private val type: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (type){
            0->{
                // Counting is skipped for subscribers and when show is off. With counter 2, taps
                // see navigationRoutePlannerCounter at 0, 1 and 2; the third tap matches, loads
                // the ad and resets the count to 0, so every third tap loads one.
                if (!BillingManager.getInstance().isCloseActivityOnPurchase && home.navigationRoutePlannerInterstitial.show) {
                    if (home.navigationRoutePlannerInterstitial.counter == home.navigationRoutePlannerCounter) {
                        home.showInterstitialOnResume = true
                        home.unityAdsManager.loadAd(home.navigationRoutePlannerInterstitial.ad_ID)
                        home.navigationRoutePlannerCounter = 0
                    } else {
                        home.navigationRoutePlannerCounter++
                    }
                }
                // The subscription screen is shown once, on the first tap, to users without a subscription
                if(!BillingManager.getInstance().isCloseActivityOnPurchase && home.settings?.getBoolean("firstTimeSS", true) == true) {
                    AnalyticsTracker.getInstance(home).logEvent("SubscripationScreen_Screen")
                    home.startActivity(Intent(home, SubscripationScreen::class.java).putExtra("scr", "main"))
                    val editor = home.settings?.edit()
                    // apply writes the flag in the background, and later taps then take the else
                    // branch.
                    editor?.putBoolean("firstTimeSS", false)
                    editor?.apply()
                } else {
                    AnalyticsTracker.getInstance(home).logEvent("GpsRoute_Screen")
                    home.startActivity(Intent(home, MainActivity::class.java))
                }
            }
            1->{
                if (!BillingManager.getInstance().isCloseActivityOnPurchase && home.satelliteViewInterstitial.show) {
                    if (home.satelliteViewInterstitial.counter == home.satelliteViewCounter) {
                        home.showInterstitialOnResume = true
                        home.unityAdsManager.loadAd(home.satelliteViewInterstitial.ad_ID)
                        home.satelliteViewCounter = 0
                    } else {
                        home.satelliteViewCounter++
                    }
                }
                AnalyticsTracker.getInstance(home).logEvent("SatelliteView_Screen")
                home.startActivity(Intent(home, SatelliteView::class.java))
                return
            }
            else->{
                home.navigateToLocation("Work")
            }
        }
    }

}
