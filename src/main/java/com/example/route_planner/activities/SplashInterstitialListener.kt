/*
 * Reads the splash interstitial setting from Firebase into DataHolder.remoteConfig and then lets
 * Splash move on. Navigation is attempted whether the read finds the node, finds none, or is
 * cancelled, and each time only when splash.canNavigate is true.
 */
package com.example.route_planner.activities

import android.util.Log
import com.example.route_planner.ads.SInterstitialRemote
import com.example.route_planner.helper.DataHolder
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.ValueEventListener

class SplashInterstitialListener(private val splash: Splash) : ValueEventListener {
    override fun onDataChange(dataSnapshot: DataSnapshot) {
        val snapshot =
            dataSnapshot.child("Splash_Interstitial").getValue(SInterstitialRemote::class.java)
        if (snapshot != null) {
            Log.d("Tag_1", "pass")
            DataHolder.remoteConfig = snapshot
            if (splash.canNavigate)
                splash.openNextScreen()
        }
        if (splash.canNavigate)
            splash.openNextScreen()

    }

    /**
     * A cancelled read leaves DataHolder.remoteConfig as it was.
     */
    override fun onCancelled(databaseError: DatabaseError) {
        Log.d("Tag_1", "can")
        if (splash.canNavigate)
            splash.openNextScreen()
    }
}
