/*
 * Shows or hides a Unity banner ad in the CurrentLocation map container each time the Firebase
 * value it listens to is delivered, using the My_Location_Banner child as its settings.
 */
package com.example.route_planner.activities

import android.view.View
import com.example.route_planner.ads.BannerRemote
import com.example.route_planner.inapp.BillingManager
import com.unity3d.services.banners.BannerView
import com.unity3d.services.banners.UnityBannerSize
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.ValueEventListener

class CurrentLocationBannerListener(
    val currentLocation: CurrentLocation
) : ValueEventListener {
    override fun onDataChange(snapshot: DataSnapshot) {
        // Clearing first keeps banners from stacking, since onDataChange runs again each time the
        // watched value changes.
        currentLocation.binding.mapContainer.removeAllViews()
        val bannerRemote = snapshot.child("My_Location_Banner").getValue(BannerRemote::class.java)
        if (bannerRemote == null) {
            currentLocation.binding.mapContainer.visibility = View.GONE
            return
        }
        // A purchase flag in BillingManager or show set to false hides the container, just as a
        // missing child does.
        if (BillingManager.getInstance().closeActivityOnPurchase || !bannerRemote.show) {
            currentLocation.binding.mapContainer.visibility = View.GONE
            return
        }
        currentLocation.binding.mapContainer.visibility = View.VISIBLE
        val bannerView = BannerView(currentLocation, bannerRemote.ad_Id, UnityBannerSize(320, 50))
        bannerView.load()
        currentLocation.binding.mapContainer.addView(bannerView)
    }

    override fun onCancelled(error: DatabaseError) {
        currentLocation.binding.mapContainer.visibility = View.GONE
    }
}
