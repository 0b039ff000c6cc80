package com.example.route_planner.activities

import android.util.Log
import com.example.route_planner.ads.SInterstitialRemote
import com.example.route_planner.helper.DataHolder

class SplashInterstitialListener(private val splash: Splash) : com.google.firebase.database.l {
    override fun a(dataSnapshot: com.android.billingclient.api.u) {
        val snapshot =
            dataSnapshot.a("Splash_Interstitial").e(SInterstitialRemote::class.java)
        if (snapshot != null) {
            Log.d("Tag_1", "pass")
            // The config is stored globally before navigation is attempted.
            DataHolder.remoteConfig = snapshot
            if (splash.canNavigate)
                splash.openNextScreen()
        }
        // Navigation is attempted whether or not the config was found.
        if (splash.canNavigate)
            splash.openNextScreen()

    }

    /**
     * On a database error the splash still moves on when allowed, without any config.
     */
    override fun b(databaseError: com.google.firebase.database.a) {
        Log.d("Tag_1", "can")
        if (splash.canNavigate)
            splash.openNextScreen()
    }
}
