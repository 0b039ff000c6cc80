/*
 * Implements a map-click listener and a billing product-details listener in one class. A map tap
 * stores the point in DataHolder.globellocation, runs MapReadyCoroutine for it on the IO
 * dispatcher, and moves the camera there at zoom 15. A product-details response stores the yearly
 * product as BillingManager.selectedSku, or null when the list is empty. A target of the wrong
 * type fails with ClassCastException at the cast.
 */
package com.example.route_planner.fragments

import android.os.Bundle
import android.util.Log
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.SkuDetailsResponseListener
import com.example.route_planner.helper.DataHolder
import com.example.route_planner.inapp.BillingManager
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.LatLng
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.util.ArrayList
import java.util.Objects
import java.util.concurrent.ExecutorService

/** Shared callback object; each callback casts [target] to the type it was created for. */
class TaskCallbackHandler(
    private val kind: Int,
    private val target: Any
) : GoogleMap.OnMapClickListener, SkuDetailsResponseListener {

    override fun onMapClick(latLng: LatLng) {
        val onRideMap = target as OnRideMap
        val locationtemp = LatLng(latLng.latitude, latLng.longitude)
        DataHolder.globellocation = locationtemp
        // The coroutine is fire-and-forget. The camera move below runs at once on the calling
        // thread without waiting for it.
        CoroutineScope(Dispatchers.IO).launch { MapReadyCoroutine(onRideMap, locationtemp).execute() }
        val map = target.googleMap
        map?.moveCamera(CameraUpdateFactory.newLatLngZoom(locationtemp, 15.0f))
    }

    override fun onSkuDetailsResponse(billingResult: BillingResult, p0: MutableList<SkuDetails>?) {
        val manager = target as BillingManager
        // A null list counts as size 0 and clears selectedSku.
        if ((p0?.size ?: 0) > 0) {
            // Only a product whose sku equals skuYearly is stored. If none matches, selectedSku
            // keeps its previous value.
            for (skuDetails in (p0 as ArrayList<SkuDetails>).iterator()) {
                Log.d("inapplist", skuDetails.title)
                if (skuDetails.sku == manager.skuMonthly) {
                } else if (skuDetails.sku == manager.skuYearly) {
                    manager.selectedSku = skuDetails
                }
            }
        } else {
            manager.selectedSku = null
        }
    }
}
