/*
 * Wraps the Unity Ads SDK. loadAd requests a placement by id and showAd displays a placement on an
 * activity. Every outcome is only written to the debug log under the tag "_this". Loading is an
 * instance method and showing is static, so the two share no state. Callers choose the ids and
 * decide when to load and when to show.
 */
package com.example.route_planner.ads

import android.app.Activity
import android.util.Log
import com.unity3d.ads.IUnityAdsLoadListener
import com.unity3d.ads.IUnityAdsShowListener
import com.unity3d.ads.UnityAds

class UnityAdsManager  {
     var counter : Int =0

    fun loadAd(id:String){

        // Returns at once; the result arrives later through one of the two callbacks.
        UnityAds.load(id, object : IUnityAdsLoadListener {
            override fun onUnityAdsAdLoaded(placementId: String) {
                Log.d("_this","load")
            }

            override fun onUnityAdsFailedToLoad(placementId: String, unityAdsLoadError: UnityAds.UnityAdsLoadError, message: String) {
                Log.d("_this","load fail>>${placementId}>>${message}")
            }

        })
    }

    companion object {
        fun showAd(context: Activity, id:String){
            // The callbacks report failure, start, click and completion; none of them starts a new
            // load.
            UnityAds.show(context, id, object : IUnityAdsShowListener {

                override fun onUnityAdsShowFailure(placementId: String?, error: UnityAds.UnityAdsShowError?, message: String?) {
                    Log.d("_this","show fail")
                    // The error is logged as its enum ordinal, and any null argument is printed as
                    // "null".
                    Log.d("_this","${placementId}<>${error?.ordinal}<>${message}")
                }

                override fun onUnityAdsShowStart(placementId: String?) {
                    Log.d("_this","show start")

                }

                override fun onUnityAdsShowClick(placementId: String?) {
                    Log.d("_this","show click")
                }

                override fun onUnityAdsShowComplete(placementId: String?, state: UnityAds.UnityAdsShowCompletionState?) {
                    Log.d("_this","show complete")
                }
            })

        }
    }


}
