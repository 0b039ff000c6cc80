/*
 * Copies interstitial ad settings from a Firebase Realtime Database snapshot into Home, one child
 * node per screen. Each of the eight keys is read as an InterstitialRemote. It is assigned to the
 * matching Home field only when it deserialises to a non-null value, so a missing node keeps
 * whatever Home already held. Other keys in the snapshot are ignored, and a cancelled read changes
 * nothing.
 */
package com.example.route_planner.activities

import com.example.route_planner.ads.InterstitialRemote
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.ValueEventListener

class InterstitialConfigListener(private val home: Home) : ValueEventListener {
    override fun onDataChange(dataSnapshot: DataSnapshot) {
        // A missing child yields null from getValue, so an absent Weather_Interstitial node, for
        // example, leaves home.weatherInterstitial unchanged.
        var remote: InterstitialRemote? = dataSnapshot.child("ViewAll_Interstitial")
            .getValue(InterstitialRemote::class.java)
        if (remote != null) {
            home.viewAllInterstitial = remote
        }
        remote = dataSnapshot.child("Navigation_Route_Planner_Interstitial")
            .getValue(InterstitialRemote::class.java)
        if (remote != null) {
            home.navigationRoutePlannerInterstitial = remote
        }
        remote = dataSnapshot.child("My_Location_Interstitial").getValue(InterstitialRemote::class.java)
        if (remote != null) {
            home.myLocationInterstitial = remote
        }
        remote = dataSnapshot.child("Voice_Navigation_Interstitial")
            .getValue(InterstitialRemote::class.java)
        if (remote != null) {
            home.voiceNavigationInterstitial = remote
        }
        remote = dataSnapshot.child("Nearby_Places_Interstitial")
            .getValue(InterstitialRemote::class.java)
        if (remote != null) {
            home.nearbyPlacesInterstitial = remote
        }
        remote = dataSnapshot.child("Weather_Interstitial").getValue(InterstitialRemote::class.java)
        if (remote != null) {
            home.weatherInterstitial = remote
        }
        remote = dataSnapshot.child("Satellite_View_Interstitial")
            .getValue(InterstitialRemote::class.java)
        if (remote != null) {
            home.satelliteViewInterstitial = remote
        }
        remote = dataSnapshot.child("Street_View_Interstitial").getValue(InterstitialRemote::class.java)
        if (remote != null){
            home.streetViewInterstitial = remote
        }

    }

    /**
     * Errors are dropped, leaving every Home field at its previous value.
     */
    override fun onCancelled(databaseError: DatabaseError) {}
}
