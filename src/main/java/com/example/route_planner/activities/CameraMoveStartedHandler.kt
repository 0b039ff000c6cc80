package com.example.route_planner.activities

import android.util.Log
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsResponseListener

/**
 * Shared listener; [kind] names the caller and each callback casts [target] to the type it was
 * built for. Kind 4 (BillingManager) receives the lifetime SKU details.
 */
class CameraMoveStartedHandler(private val kind: Int, private val target: Any) :
    SkuDetailsResponseListener {

    /** The lifetime SKU has no field to keep it in, so its details are only logged. */
    override fun onSkuDetailsResponse(billingResult: BillingResult, list: List<SkuDetails>?) {
        for (skuDetails in list ?: emptyList()) {
            Log.d("inapplist", skuDetails.title)
        }
    }
}
