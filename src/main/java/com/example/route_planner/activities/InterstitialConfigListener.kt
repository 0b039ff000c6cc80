package com.example.route_planner.activities

import com.example.route_planner.ads.InterstitialRemote

/**
 * Copies each interstitial setting from the snapshot into the matching field on home.
 */
class InterstitialConfigListener(private val home: Home) : com.google.firebase.database.l {
    override fun a(dataSnapshot: com.android.billingclient.api.u) {
        // A null result leaves the home field at its previous value.
        var remote: InterstitialRemote? = dataSnapshot.a("ViewAll_Interstitial")
            .e(InterstitialRemote::class.java)
        if (remote != null) {
            home.viewAllInterstitial = remote
        }
        // The same variable is reused, but each key is checked on its own, so a missing key never
        // blocks the others.
        remote = dataSnapshot.a("Navigation_Route_Planner_Interstitial")
            .e(InterstitialRemote::class.java)
        if (remote != null) {
            home.navigationRoutePlannerInterstitial = remote
        }
        remote = dataSnapshot.a("My_Location_Interstitial").e(InterstitialRemote::class.java)
        if (remote != null) {
            home.myLocationInterstitial = remote
        }
        remote = dataSnapshot.a("Voice_Navigation_Interstitial")
            .e(InterstitialRemote::class.java)
        if (remote != null) {
            home.voiceNavigationInterstitial = remote
        }
        remote = dataSnapshot.a("Nearby_Places_Interstitial")
            .e(InterstitialRemote::class.java)
        if (remote != null) {
            home.nearbyPlacesInterstitial = remote
        }
        remote = dataSnapshot.a("Weather_Interstitial").e(InterstitialRemote::class.java)
        if (remote != null) {
            home.weatherInterstitial = remote
        }
        remote = dataSnapshot.a("Satellite_View_Interstitial")
            .e(InterstitialRemote::class.java)
        if (remote != null) {
            home.satelliteViewInterstitial = remote
        }
        remote = dataSnapshot.a("Street_View_Interstitial").e(InterstitialRemote::class.java)
        if (remote != null){
            home.streetViewInterstitial = remote
        }

    }

    /**
     * Database errors are ignored, and home keeps whatever values it already had.
     */
    override fun b(databaseError: com.google.firebase.database.a) {}
}
