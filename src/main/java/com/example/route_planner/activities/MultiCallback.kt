package com.example.route_planner.activities

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.speech.RecognizerIntent
import android.util.Log
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import com.android.billingclient.api.Purchase
import com.example.route_planner.fragments.ride.RideFragment
import com.example.route_planner.helper.DataHolder
import com.example.route_planner.inapp.BillingManager
import com.example.route_planner.widget.PopupScreen
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.util.concurrent.CountDownLatch

class MultiCallback (
    private val type: Int,
    private val target: Any
) : ActivityResultCallback<Any?>, com.android.billingclient.api.h,
    com.google.android.datatransport.runtime.synchronization.b.a,
    com.google.firebase.crashlytics.internal.breadcrumbs.b, com.google.firebase.inject.a.a<Any?>,
    com.google.android.gms.tasks.a<Any?, Any?>, com.google.android.gms.tasks.e {

    override fun onActivityResult(output: Any?) {
        when (type){
            0->{
                target as SatelliteView
                val result = output as ActivityResult
                if (result.resultCode == Activity.RESULT_OK) {
                    val data = result.data
                    if (data != null) {
                        val res = data.getStringArrayListExtra(
                            RecognizerIntent.EXTRA_RESULTS
                        )
                        if (res != null) {
                            target.binding.searchInput.setText(res[0])
                            if (res[0].length > 0) {
                                CoroutineScope(Dispatchers.Default).launch {
                                    SatelliteViewSpeechCoroutine(target)
                                }
                            }
                        } else {
                            Toast.makeText(target, "Add Location First", Toast.LENGTH_SHORT).show()
                        }
                    }
                }
            }
            1->{
                target as StreetView
                val result = output as ActivityResult
                if (result.resultCode == Activity.RESULT_OK) {
                    val data = result.data
                    if (data != null) {
                        val res = data.getStringArrayListExtra(
                            RecognizerIntent.EXTRA_RESULTS
                        )
                        if (res != null) {
                            target.binding.originInput.setText(res[0]) // Display the first speech result in the text field
                            if (res[0].length > 0) {
                                CoroutineScope(Dispatchers.Default).launch {
                                    target.refresh()
                                }
                            }
                        } else {
                            Toast.makeText(target, "Add Location First", Toast.LENGTH_SHORT).show()
                        }
                    }
                }
            }
            else->{
                target as RideFragment
                output as ActivityResult
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
                    if (Settings.canDrawOverlays(target.requireContext()) && target.isAdded) {
                        val intent1 = Intent(target.requireActivity(), PopupScreen::class.java)
                        val extras = Bundle()
                        extras.putSerializable("object", DataHolder.navigatemodel)
                        intent1.putExtras(extras)
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            // check if the OS api is 26 or higher
                            target.requireContext().startForegroundService(intent1)
                        } else {
                            // else will execute if OS api is
                            // lower than 26
                            target.requireContext().startService(intent1)
                        }
                    }
                }
            }
        }
    }

    override fun f(task: com.google.android.gms.tasks.i<Any?>): Any? {
        (target as CountDownLatch).countDown()
        return null
    }

    override fun b(exception: Exception) {
        val eventTarget = target as com.google.firebase.database.core.e
        val message = exception.message
        eventTarget.a.execute(MessageRunnable(3, eventTarget.b, message))
    }

    override fun a(breadcrumb: com.google.firebase.crashlytics.internal.breadcrumbs.a) {
        val proxy = target as com.google.firebase.crashlytics.a
        synchronized(proxy) {
            if (proxy.b is com.google.firebase.crashlytics.internal.breadcrumbs.c) {
                proxy.c.add(breadcrumb)
            }
            proxy.b.a(breadcrumb)
        }
    }

    override fun e(provider: com.google.firebase.inject.b<Any?>) {
        val component = target as com.google.firebase.crashlytics.internal.c
        if (Log.isLoggable("FirebaseCrashlytics", 3)) {
            Log.d("FirebaseCrashlytics", "Crashlytics native component now available.", null)
        }
        component.b.set(provider.get() as com.google.firebase.crashlytics.internal.a)
    }

    override fun execute(): Any? {
        (target as com.google.android.datatransport.runtime.scheduling.jobscheduling.n).also {
            for (mJobInfo in it.b.t()) {
                it.c.a(mJobInfo, 1)
            }
        }
        return null
    }

    fun checkSubscriptions(list : MutableList<Purchase>){
        target as BillingManager
        if(list.isEmpty()){
            target.isCloseActivityOnPurchase = false
        }
        try {
            for (purchase in list) {
                val mPurchaseInfo = purchase.c
                var itemList = listOf<String>()
                if (mPurchaseInfo.has("productIds")) {
                    val ids = mPurchaseInfo.optJSONArray("productIds")
                    if (ids != null) {
                        itemList = (0 until ids.length()).map { ids.optString(it) }
                    }
                } else if (mPurchaseInfo.has("productId")) {
                    itemList = listOf(mPurchaseInfo.optString("productId"))
                }


                if (
                    itemList.contains(target.skuYearly) &&
                    (mPurchaseInfo.optBoolean("autoRenewing"))
                ) {

                    target.isCloseActivityOnPurchase = true
                    return
                }
                target.isCloseActivityOnPurchase = false

            }
        } catch (e: Exception) {
            Log.d("sku11", e.message)
        }
    }

}
