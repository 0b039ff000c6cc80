/*
 * Handles clicks from several screens and dialogs through one View.OnClickListener. The integer
 * action given at construction picks the behavior, and target is cast to the type that branch
 * expects. The branches do different jobs: they move the street view map and panorama to the
 * location shared in DataHolder, start a subscription purchase through the BillingManager
 * singleton, launch the floating route screen as a service, or ask for location permission.
 * Because the cast happens inside onClick, a wrong pairing of action and target only fails with a
 * ClassCastException when the view is clicked. Every action outside 0 to 7 is treated as a
 * SettingDialog dismissal.
 */
package com.example.route_planner.activities

import android.Manifest
import android.app.Activity
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.SkuDetails
import com.example.route_planner.adapters.RideAdapter
import com.example.route_planner.dialogs.LocationPermissionDialog
import com.example.route_planner.dialogs.PermissionDialog
import com.example.route_planner.dialogs.SettingDialog
import com.example.route_planner.dialogs.SureDialog
import com.example.route_planner.helper.DataHolder
import com.example.route_planner.helper.LocationTracker
import com.example.route_planner.inapp.BillingManager
import com.example.route_planner.model.LocationModel
import com.example.route_planner.widget.PopupScreen
import com.google.android.gms.maps.CameraUpdateFactory
import java.util.concurrent.CancellationException
import java.util.concurrent.Future
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException
import org.json.JSONException
import org.json.JSONObject

/**
 * action selects the branch in onClick, and target must be the object that branch casts to, for
 * example a Splash for 1 or a RideAdapter for 5.
 */
class ClickDispatcher(val action: Int, val target: Any) : View.OnClickListener {
    override fun onClick(view: View) {
        when (action) {
            0 -> {
                // Action 0 closes the NearByPlaces screen the same way a Back press would.
                val activity = target as NearByPlaces
                activity.onBackPressed()
            }
            1 -> {
                val splash = target as Splash
                // Starting ACTION_VIEW throws when no app can handle the link, and the catch turns
                // that and any other exception into a toast instead of a crash.
                try {
                    val uri =
                        Uri.parse("https://policy.example/privacy-policy")
                    val intent = Intent(Intent.ACTION_VIEW, uri)
                    splash.startActivity(intent)
                } catch (e: Exception) {
                    Toast.makeText(splash, "No app found to open this link ", Toast.LENGTH_SHORT)
                        .show()
                }
            }
            2 -> {
                val streetView = target as StreetView
                // Nothing at all happens unless DataHolder.globellocation has been set.
                val location = DataHolder.globellocation
                if (location != null) {
                    // map and panorama are checked separately, so either one can be moved while
                    // the other is still null, and the UI reset below runs in every case.
                    if (streetView.map != null) {
                        streetView.map!!.animateCamera(
                            CameraUpdateFactory.newLatLngZoom(
                                location,
                                15f
                            )
                        )
                    }
                    if (streetView.panorama != null) {
                        streetView.panorama!!.setPosition(location)
                    }
                    streetView.binding.statusText.visibility = View.GONE
                    streetView.binding.originInput.text.clear()
                    // The text in the status line is copied into the origin field and then
                    // cleared, so it moves from the status line into the input.
                    val text = streetView.binding.statusText.text.toString()
                    streetView.binding.originInput.append(text)
                    streetView.binding.statusText.text = ""
                    // Hiding the keyboard needs the window token of the origin input field.
                    val imm = streetView.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    imm.hideSoftInputFromWindow(streetView.binding.originInput.windowToken, 0)
                    streetView.binding.travelModeIcon.visibility = View.INVISIBLE
                    streetView.binding.travelModeIcon.isClickable = false
                    streetView.binding.backButton.visibility = View.VISIBLE
                }
            }

            3 -> {
                val activity = target as SubscripationScreen
                // The purchase is tried only after subscriptions have been queried and a SKU has
                // been selected, and otherwise the click does nothing.
                if (BillingManager.getInstance().isSubsQueried && BillingManager.getInstance().selectedSku != null) {

                    val billingManager = BillingManager.getInstance()
                    val skuDetails = BillingManager.getInstance().selectedSku
                    billingManager.activity = activity
                    Log.d("sku", skuDetails.sku)
                    // The selected SKU is wrapped in a list and checked in turn: the list must not
                    // be empty, it must hold no null entries, and when it has more than one entry,
                    // all of them must share a type and a package name unless play_pass_subs is
                    // involved.
                    val skuDetailsList = ArrayList<SkuDetails>()
                    skuDetailsList.add(skuDetails)
                    if (skuDetailsList.isEmpty()) {
                        throw IllegalArgumentException("SkuDetails must be provided.")
                    }
                    for (listedSku in skuDetailsList) {
                        if (listedSku == null) {
                            throw IllegalArgumentException("SKU cannot be null.")
                        }
                    }
                    if (skuDetailsList.size > 1) {
                        val firstSkuDetails = skuDetailsList[0]
                        val s = firstSkuDetails.type
                        for (skuDetailsObj in skuDetailsList) {
                            if (!s!!.equals("play_pass_subs") && !skuDetailsObj.type!!
                                    .equals("play_pass_subs") && !s!!.equals(
                                    skuDetailsObj.type
                                )
                            ) {
                                throw IllegalArgumentException(
                                    "SKUs should have the same type."
                                )
                            }
                        }
                        // The package name comes from the raw JSON of the first SKU and is
                        // compared with the package name of every SKU in the list.
                        val packageName =
                            JSONObject(firstSkuDetails.originalJson).optString("packageName")
                        for (skuDetailsObj in skuDetailsList) {
                            if (!s!!.equals("play_pass_subs") && !skuDetailsObj.type!!
                                    .equals("play_pass_subs") && !packageName!!.equals(
                                    JSONObject(skuDetailsObj.originalJson).optString("packageName")
                                )
                            ) {
                                throw IllegalArgumentException(
                                    "All SKUs must have the same package name."
                                )
                            }
                        }
                    }
                    val billingClient = billingManager.billingClient
                    // launchBillingFlow opens the purchase UI over activity, and its result only
                    // reports whether the flow launched, not whether the purchase went through.
                    val result: BillingResult = billingClient.launchBillingFlow(
                        activity, BillingFlowParams.newBuilder().setSkuDetails(skuDetails).build()
                    )
                    // The BillingResult of launchBillingFlow carries its code in
                    // responseCode. 0 is only logged, 3 gets its own toast, and every other code
                    // shows the generic message.
                    if (result.responseCode == 0) {
                        Log.d("_Purchase", "")
                    } else if (result.responseCode == 3) {
                        Toast.makeText(activity, "Billing Unavailable!", Toast.LENGTH_SHORT).show()
                    } else {
                        Toast.makeText(activity, "Something went wrong!", Toast.LENGTH_SHORT).show()
                    }
                }
            }

            4 -> {
                val activity = target as VoiceNavigation
                // Action 4 closes VoiceNavigation the same way a Back press would.
                activity.onBackPressed()
            }

            5 -> {
                val adapter = target as RideAdapter
                val model: LocationModel = adapter.locationModel
                // A route with ten or more stops is gated: with 10 stops and
                // isCloseActivityOnPurchase false, the subscription screen opens with scr set to
                // "route" instead of navigation, while with 9 stops navigation goes ahead.
                if (model.stoplist.size >= 10 && !BillingManager.getInstance().isCloseActivityOnPurchase) {
                    adapter.context.startActivity(
                        Intent(
                            adapter.context,
                            SubscripationScreen::class.java
                        ).putExtra("scr", "route")
                    )
                } else {
                    // From Android M onward the app must hold the draw-over-other-apps permission
                    // before PopupScreen starts, and below M the check is skipped.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(
                            adapter.context
                        )
                    ) {
                        // The model is parked in DataHolder.navigatemodel because PermissionDialog
                        // receives only adapter.dialogListener, not the model.
                        DataHolder.navigatemodel = model
                        val permissionDialog = PermissionDialog(adapter.dialogListener)
                        permissionDialog.isCancelable = false
                        // The dialog cannot be cancelled, so the user has to answer it, and the
                        // adapter's context must be an AppCompatActivity or this cast fails.
                        permissionDialog.show((adapter.context as AppCompatActivity).supportFragmentManager, "Widget Permission Dialog")
                    } else {
                        val intent = Intent(adapter.context, PopupScreen::class.java)
                        val bundle = Bundle()
                        // The model is sent under the key "object" as a Serializable, so
                        // LocationModel has to be serializable.
                        bundle.putSerializable("object", model)
                        intent.putExtras(bundle)
                        // From Android O onward the service is started with
                        // startForegroundService, and older versions use plain startService.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            // If adapter.activity is null, no service is started and nothing is
                            // reported.
                            adapter.activity?.startForegroundService(intent)
                        } else {
                            adapter.activity?.startService(intent)
                        }
                    }
                }
            }

            6 -> {
                val sureDialog = target as SureDialog
                // Action 6 only closes the SureDialog.
                sureDialog.dismiss()
            }

            7 -> {
                val dialog = target as LocationPermissionDialog
                val subscription = dialog.subscription
                // When subscription is null, the dialog closes without requesting permission or
                // touching preferences.
                if (subscription != null) {
                    val mainActivity: Activity = dialog.mainActivity
                    // The listener is set before the permission branch, so it is already in place
                    // on both paths.
                    LocationTracker.listener = subscription
                    if (ContextCompat.checkSelfPermission(
                            mainActivity,
                            Manifest.permission.ACCESS_FINE_LOCATION
                        ) != PackageManager.PERMISSION_GRANTED
                    ) {
                        // Request code 123 is the code the activity's permission-result handling
                        // has to match.
                        ActivityCompat.requestPermissions(
                            mainActivity,
                            arrayOf(Manifest.permission.ACCESS_FINE_LOCATION),
                            123
                        )
                        Log.d("_this", "1")
                    } else {
                        // When permission is already granted, AddressResultRunnable runs with code
                        // 9 on a new thread, so its work stays off the UI thread.
                        val addressResultRunnable =
                            AddressResultRunnable(9, mainActivity, subscription)
                        val thread = Thread(addressResultRunnable)
                        thread.start()
                    }
                    val pref: SharedPreferences =
                        mainActivity.getSharedPreferences("Settings", Context.MODE_PRIVATE)
                    val editor: SharedPreferences.Editor = pref.edit()
                    // "allow" is set to "off" in the Settings preferences on both paths, and apply
                    // writes the change in the background.
                    editor.putString("allow", "off")
                    editor.apply()

                }
                // The dialog is dismissed even when subscription is null.
                dialog.dismissAllowingStateLoss()
            }

            else -> {
                // This branch catches every action other than 0 to 7, so any other value must come
                // with a SettingDialog.
                val settingDialog = target as SettingDialog
                settingDialog.dismiss()
            }
        }
    }

}
