/*
 * Shows or hides a Unity banner in VoiceNavigation's banner container each time the Firebase value
 * it listens to arrives or the read fails.
 */
package com.example.route_planner.activities

import android.view.View
import com.example.route_planner.ads.BannerRemote
import com.example.route_planner.inapp.BillingManager
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.ValueEventListener
import com.unity3d.services.banners.BannerView
import com.unity3d.services.banners.UnityBannerSize

class BannerValueListener(private val activity: VoiceNavigation) : ValueEventListener {

    override fun onDataChange(dataSnapshot: DataSnapshot) {
        // Old views are removed first so repeated data changes never stack banners.
        activity.binding.bannerContainer.removeAllViews()
        // getValue returns null when the child is missing, which falls through to hiding the
        // container.
        val bannerRemote = dataSnapshot.child("Voice_Navigation_Banner").getValue(BannerRemote::class.java)
        if (bannerRemote != null) {
            // A banner appears only for users without a purchase and when the remote show flag is
            // set; it is loaded at 320 by 50 with the remote ad_Id.
            if (!BillingManager.getInstance().isPurchased && bannerRemote.show) {
                activity.binding.bannerContainer.setVisibility(View.VISIBLE)
                val bannerView = BannerView(activity, bannerRemote.ad_Id, UnityBannerSize(320, 50))
                bannerView.load()
                activity.binding.bannerContainer.addView(bannerView)
                return
            }
            activity.binding.bannerContainer.setVisibility(View.GONE)
            return
        }
        activity.binding.bannerContainer.setVisibility(View.GONE)
    }

    override fun onCancelled(error: DatabaseError) {
        activity.binding.bannerContainer.setVisibility(View.GONE)
    }
}
