/*
 * Handles Home shortcut taps: kind 0 starts navigation to a location saved as Other, kind 1 opens
 * VoiceNavigation and any other kind opens Weather. Kind 0 reads RouteDatabaseHelper. If a
 * location is stored, it hands the coordinates to Google Maps; if not, it opens HomeMap with the
 * title Other. The other two kinds count taps against the remote interstitial settings on Home and
 * load an ad when the count reaches the counter, then reset it.
 */
package com.example.route_planner.activities

import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.Toast
import com.example.route_planner.database.RouteDatabaseHelper
import com.example.route_planner.inapp.AnalyticsTracker
import com.example.route_planner.inapp.BillingManager

class HomeShortcutClickListener(
    val home: Home,
    val kind: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                val databaseHelper = RouteDatabaseHelper(home)
                // When getSpecificLocation returns null, the else branch opens HomeMap with that
                // title instead of starting navigation.
                val location = databaseHelper.getSpecificLocation("Other")
                if (location != null) {
                    // The google.navigation URI takes q=lat,long, for example q=51.5,-0.12, and
                    // Maps starts turn-by-turn navigation to that point.
                    val uri = Uri.parse("google.navigation:q=" + location.lat + "," + location.long)
                    val intent = Intent("android.intent.action.VIEW", uri)
                    intent.setPackage("com.google.android.apps.maps")
                    // Pinning the package leaves Google Maps as the only handler. If Maps is
                    // absent or disabled, startActivity throws and the catch shows a toast instead
                    // of crashing.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    try {
                        home.startActivity(intent)
                    } catch (e: Exception) {
                        Toast.makeText(home, "Install OR Enable Google Maps First", Toast.LENGTH_SHORT).show()
                    }
                } else {
                    AnalyticsTracker.getInstance(home).logEvent("HomeMap_Screen")
                    val intent = Intent(home, HomeMap::class.java)
                    intent.putExtra("title", "Other")
                    home.startActivity(intent)
                }
                // The helper is closed after either path, once the location has been read.
                databaseHelper.close()
                return
            }
            1 -> {
                if (BillingManager.getInstance().closeActivityOnPurchase || !home.voiceNavigationInterstitial.show) {
                    AnalyticsTracker.getInstance(home).logEvent("Voice_Navigation_Screen")
                    home.startActivity(Intent(home, VoiceNavigation::class.java))
                } else if (home.voiceNavigationCounter == home.voiceNavigationInterstitial.counter) {
                    home.showInterstitialOnResume = true
                    val interstitialId = home.voiceNavigationInterstitial.ad_ID
                    home.unityAdsManager.loadAd(interstitialId)
                    home.voiceNavigationCounter = 0
                    AnalyticsTracker.getInstance(home).logEvent("Voice_Navigation_Screen")
                    home.startActivity(Intent(home, VoiceNavigation::class.java))
                } else {
                    home.voiceNavigationCounter++
                    AnalyticsTracker.getInstance(home).logEvent("Voice_Navigation_Screen")
                    home.startActivity(Intent(home, VoiceNavigation::class.java))
                }
                return
            }
            else -> {
                // Same counting as above, using weatherInterstitial and weatherCounter.
                if (BillingManager.getInstance().closeActivityOnPurchase || !home.weatherInterstitial.show) {
                    AnalyticsTracker.getInstance(home).logEvent("Weather_Screen")
                    home.startActivity(Intent(home, Weather::class.java))
                } else if (home.weatherInterstitial.counter == home.weatherCounter) {
                    home.showInterstitialOnResume = true
                    val interstitialId = home.weatherInterstitial.ad_ID
                    home.unityAdsManager.loadAd(interstitialId)
                    home.weatherCounter = 0
                    AnalyticsTracker.getInstance(home).logEvent("Weather_Screen")
                    home.startActivity(Intent(home, Weather::class.java))
                } else {
                    home.weatherCounter++
                    AnalyticsTracker.getInstance(home).logEvent("Weather_Screen")
                    home.startActivity(Intent(home, Weather::class.java))
                }
                return
            }
        }
    }
}
