/*
 * Shows a Unity banner ad in the Weather banner container using the Weather_Banner child of each
 * Firebase value. The container is hidden when that child is missing, when show is false or when a
 * purchase is flagged.
 */
package com.example.route_planner.activities

import com.example.route_planner.ads.BannerRemote
import com.example.route_planner.inapp.BillingManager
import com.unity3d.services.banners.BannerView
import com.unity3d.services.banners.UnityBannerSize
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.ValueEventListener

class WeatherBannerListener(
    val weather: Weather
) : ValueEventListener {
    override fun onDataChange(snapshot: DataSnapshot) {
        // Removing views first leaves at most one banner when the value is delivered again.
        weather.binding.bannerContainer.removeAllViews()
        val bannerRemote = snapshot.child("Weather_Banner").getValue(BannerRemote::class.java)
        if (bannerRemote == null) {
            weather.binding.bannerContainer.visibility = 8
            return
        }
        if (BillingManager.getInstance().closeActivityOnPurchase || !bannerRemote.show) {
            weather.binding.bannerContainer.visibility = 8
            return
        }
        // 0 is View.VISIBLE; the container is shown before the 320 by 50 banner loads and is
        // added.
        weather.binding.bannerContainer.visibility = 0
        val bannerView = BannerView(weather, bannerRemote.ad_Id, UnityBannerSize(320, 50))
        bannerView.load()
        weather.binding.bannerContainer.addView(bannerView)
    }

    override fun onCancelled(error: DatabaseError) {
        // When the read is cancelled the container is hidden with View.GONE (8).
        weather.binding.bannerContainer.visibility = 8
    }
}
