package com.example.route_planner.activities

import android.util.Log
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsResponseListener
import com.google.android.gms.maps.GoogleMap
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.UpdateAvailability
import com.google.android.play.core.tasks.OnSuccessListener

/**
 * Shared listener; [kind] names the caller and each callback casts [target] to the type it was
 * built for. Kind 0 (Home) receives the in-app update info, kind 1 (HomeMap) the start of a camera
 * move, kind 4 (BillingManager) the lifetime SKU details.
 */
class CameraMoveStartedHandler(private val kind: Int, private val target: Any) :
    OnSuccessListener<AppUpdateInfo>, GoogleMap.OnCameraMoveStartedListener,
    SkuDetailsResponseListener {

    /** An available update is downloaded in the background; UpdateInstallListener completes it. */
    override fun onSuccess(appUpdateInfo: AppUpdateInfo) {
        val home = target as Home
        if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE
            && appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.FLEXIBLE)
        ) {
            home.appUpdateManager?.startUpdateFlowForResult(
                appUpdateInfo, AppUpdateType.FLEXIBLE, home, home.updateRequestCode
            )
        }
    }

    /** While the camera moves, the save button waits for the new centre's address. */
    override fun onCameraMoveStarted(reason: Int) {
        (target as HomeMap).binding.adddata.isClickable = false
    }

    /** The lifetime SKU has no field to keep it in, so its details are only logged. */
    override fun onSkuDetailsResponse(billingResult: BillingResult, list: List<SkuDetails>?) {
        for (skuDetails in list ?: emptyList()) {
            Log.d("inapplist", skuDetails.title)
        }
    }
}
