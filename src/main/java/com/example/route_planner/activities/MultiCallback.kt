/*
 * Serves as both an activity-result callback and a purchase-query listener, with type and target
 * choosing the meaning. For results, type 0 puts the first speech result into SatelliteView's
 * search field and type 1 into StreetView's origin field. Any other type handles the result of
 * RideFragment's overlay permission request by starting PopupScreen. As a purchase listener,
 * target must be a BillingManager, and its isCloseActivityOnPurchase flag is set from the returned
 * purchases.
 */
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
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesResponseListener
import com.example.route_planner.fragments.ride.RideFragment
import com.example.route_planner.helper.DataHolder
import com.example.route_planner.inapp.BillingManager
import com.example.route_planner.widget.PopupScreen
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONObject
import java.util.concurrent.CountDownLatch

class MultiCallback (
    private val type: Int,
    private val target: Any
) : ActivityResultCallback<ActivityResult>, PurchasesResponseListener {

    override fun onActivityResult(result: ActivityResult) {
        when (type){
            0->{
                target as SatelliteView
                // A cancelled or failed recognition leaves everything unchanged, and a missing
                // result list shows a toast.
                if (result.resultCode == Activity.RESULT_OK) {
                    val data = result.data
                    if (data != null) {
                        val res = data.getStringArrayListExtra(
                            RecognizerIntent.EXTRA_RESULTS
                        )
                        if (res != null) {
                            target.binding.searchInput.setText(res[0])
                            // The refresh runs off the main thread and only for a non-empty first
                            // result.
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
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
                    // canDrawOverlays exists only from API 23, hence the outer check; nothing
                    // happens if the permission is still missing.
                    if (Settings.canDrawOverlays(target.requireContext()) && target.isAdded) {
                        val intent1 = Intent(target.requireActivity(), PopupScreen::class.java)
                        val extras = Bundle()
                        // The navigation model reaches the service as a Serializable extra under
                        // the key "object".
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

    /**
     * Delegates straight to checkSubscriptions with the queried purchases.
     */
    override fun onQueryPurchasesResponse(billingResult: BillingResult, list: MutableList<Purchase>) {
        checkSubscriptions(list)
    }

    fun checkSubscriptions(list : MutableList<Purchase>){
        target as BillingManager
        // An empty list clears the flag here, and the loop below then does nothing.
        if(list.isEmpty()){
            target.isCloseActivityOnPurchase = false
        }
        try {
            for (purchase in list) {
                // Product ids come from the purchase JSON, either as the productIds array or as a
                // single productId. If neither key is present, the list stays empty and the
                // purchase cannot match.
                val mPurchaseInfo = JSONObject(purchase.originalJson)
                var itemList = listOf<String>()
                if (mPurchaseInfo.has("productIds")) {
                    val ids = mPurchaseInfo.optJSONArray("productIds")
                    if (ids != null) {
                        itemList = (0 until ids.length()).map { ids.optString(it) }
                    }
                } else if (mPurchaseInfo.has("productId")) {
                    itemList = listOf(mPurchaseInfo.optString("productId"))
                }


                // Only an auto-renewing purchase that contains skuYearly sets the flag and stops
                // the loop; any other purchase clears the flag and the loop goes on. For [monthly,
                // yearly auto-renewing] the flag goes false, then true. For [yearly auto-renewing,
                // monthly] it becomes true on the first purchase and stays true.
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
            // On a JSON failure the flag keeps the value it had before the failing purchase.
            Log.d("sku11", e.message)
        }
    }

}
