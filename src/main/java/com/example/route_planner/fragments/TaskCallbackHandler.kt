package com.example.route_planner.fragments

import android.os.Bundle
import android.util.Log
import com.android.billingclient.api.SkuDetails
import com.example.route_planner.helper.DataHolder
import com.example.route_planner.inapp.BillingManager
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.LatLng
import com.google.android.play.core.appupdate.u
import com.google.firebase.crashlytics.internal.common.l0
import com.google.firebase.database.core.n0
import com.google.firebase.inject.Deferred
import com.google.firebase.inject.Provider
import kotlinx.coroutines.z
import java.util.ArrayList
import java.util.Objects
import java.util.concurrent.ExecutorService

/** Shared callback object; each callback casts [target] to the type it was created for. */
class TaskCallbackHandler(
    private val kind: Int,
    private val target: Any
) : GoogleMap.OnMapClickListener, com.android.billingclient.api.k,
    SynchronizationGuard.CriticalSection<Any?>,
    com.google.firebase.crashlytics.internal.analytics.a, com.google.android.gms.tasks.a,
    Deferred.DeferredHandler<com.google.firebase.appcheck.interop.a>, com.google.android.gms.tasks.f {

    /**
     * target must be an OnRideMap. The tapped point is stored globally and passed to
     * MapReadyCoroutine, and then the camera jumps to it at zoom 15 without animating.
     */
    override fun onMapClick(latLng: LatLng) {
        val fragment = target as OnRideMap
        val locationtemp = LatLng(latLng.latitude, latLng.longitude)
        DataHolder.globellocation = locationtemp
        val job = u.j(z.a)
        u.J(job, MapReadyCoroutine(fragment, locationtemp, null))
        val map = target.googleMap
        map?.moveCamera(CameraUpdateFactory.newLatLngZoom(locationtemp, 15.0f))
    }

    /**
     * Only the yearly SKU is selected. A null or empty list clears the selection, while a list
     * lacking the yearly SKU keeps the previous one.
     */
    override fun b(p0: ArrayList<*>?) {
        val manager = target as BillingManager
        if ((p0?.size ?: 0) > 0) {
            for (skuDetails in (p0 as ArrayList<SkuDetails>).iterator()) {
                Log.d("inapplist", skuDetails.b.optString("title"))
                if (skuDetails.a() == manager.skuMonthly) {
                } else if (skuDetails.a() == manager.skuYearly) {
                    manager.selectedSku = skuDetails
                }
            }
        } else {
            manager.selectedSku = null
        }
    }

    override fun d(p0: Bundle?) {
        val firebaseapp = (target as com.google.firebase.crashlytics.a)
        firebaseapp.a.d(p0)
    }

    /**
     * A null provider throws.
     */
    override fun handle(p0: Provider<com.google.firebase.appcheck.interop.a>?) {
        val firebaseAppCheckTokenProvider = target as com.google.firebase.database.android.a
        var firebaseAppCheckTokenProvider1: com.google.firebase.appcheck.interop.a = p0!!.get()
        firebaseAppCheckTokenProvider.b.set(firebaseAppCheckTokenProvider1)
    }

    /**
     * kind 2 selects the d target; every other kind is treated as c.
     */
    override fun execute(): Any? {
        return when (kind) {
            2 -> {
                val mSync = target as
                        com.google.android.datatransport.runtime.scheduling.persistence.d
                mSync.d()
            }
            else -> {
                val staticScheduler = target as
                        com.google.android.datatransport.runtime.scheduling.persistence.c
                staticScheduler.c()
            }
        };
    }

    /**
     * snapshot must cast to the token type, but completion always passes null.
     */
    override fun a(snapshot: Any?) {
        val onComplete = target as n0.a
        val afToken = snapshot as com.google.firebase.auth.a
        (onComplete as com.google.firebase.database.core.e).a(null)
    }

    /**
     * On success the result is forwarded. A failed task must carry an exception, or requireNonNull
     * throws. The return value is always null.
     */
    override fun f(task: com.google.android.gms.tasks.i): Any? {
        val onComplete = target as com.google.android.gms.tasks.j
        val TASK_EXECUTOR: ExecutorService = l0.a
        if (task.l()) {
            onComplete.d(task.i())
        } else {
            val exception = task.h()
            Objects.requireNonNull(exception)
            onComplete.c(exception)
        }
        return null
    }
}
