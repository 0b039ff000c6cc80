/*
 * Fills the NearByPlaces results container with a Unity banner ad from the Nearby_Places_Banner
 * settings each time the Firebase value arrives. It hides the container when those settings are
 * missing or turned off, or when a purchase is recorded.
 */
package com.example.route_planner.activities

import com.example.route_planner.ads.BannerRemote
import com.example.route_planner.inapp.BillingManager
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.ValueEventListener
import com.unity3d.services.banners.BannerView
import com.unity3d.services.banners.UnityBannerSize

class NearByPlacesBannerListener(
    val nearByPlaces: NearByPlaces
) : ValueEventListener {
    override fun onDataChange(snapshot: DataSnapshot) {
        // Old banners are removed first because this runs again on every value change.
        nearByPlaces.binding.resultsContainer.removeAllViews()
        val bannerRemote = snapshot.child("Nearby_Places_Banner").getValue(BannerRemote::class.java)
        if (bannerRemote == null) {
            nearByPlaces.binding.resultsContainer.visibility = 8
            return
        }
        if (BillingManager.getInstance().closeActivityOnPurchase || !bannerRemote.show) {
            nearByPlaces.binding.resultsContainer.visibility = 8
            return
        }
        // 0 is View.VISIBLE; the 320 by 50 banner is loaded and then added.
        nearByPlaces.binding.resultsContainer.visibility = 0
        val bannerView = BannerView(nearByPlaces, bannerRemote.ad_Id, UnityBannerSize(320, 50))
        bannerView.load()
        nearByPlaces.binding.resultsContainer.addView(bannerView)
    }

    override fun onCancelled(error: DatabaseError) {
        // 8 is View.GONE, so the container takes no space when the read is cancelled.
        nearByPlaces.binding.resultsContainer.visibility = 8
    }
}
