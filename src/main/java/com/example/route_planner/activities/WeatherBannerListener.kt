package com.example.route_planner.activities

import com.example.route_planner.ads.BannerRemote
import com.example.route_planner.inapp.BillingManager
import com.unity3d.services.banners.BannerView
import com.unity3d.services.banners.UnityBannerSize

class WeatherBannerListener(
    val weather: Weather
) : com.google.firebase.database.l {
    override fun a(snapshot: com.android.billingclient.api.u) {
        // Cleared first so that each call holds at most one banner.
        weather.binding.bannerContainer.removeAllViews()
        val bannerRemote = snapshot.a("Weather_Banner").e(BannerRemote::class.java) as BannerRemote?
        if (bannerRemote == null) {
            weather.binding.bannerContainer.visibility = 8
            return
        }
        // No banner after a purchase or when show is false.
        if (BillingManager.getInstance().closeActivityOnPurchase || !bannerRemote.show) {
            weather.binding.bannerContainer.visibility = 8
            return
        }
        // 0 is View.VISIBLE; 8 is View.GONE.
        weather.binding.bannerContainer.visibility = 0
        val bannerView = BannerView(weather, bannerRemote.ad_Id, UnityBannerSize(320, 50))
        bannerView.load()
        weather.binding.bannerContainer.addView(bannerView)
    }

    override fun b(error: com.google.firebase.database.a) {
        // When b is called the container is hidden with View.GONE (8).
        weather.binding.bannerContainer.visibility = 8
    }
}
