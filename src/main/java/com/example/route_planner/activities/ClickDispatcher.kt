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
import androidx.core.content.ContextCompat
import com.android.billingclient.api.ProxyBillingActivity
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.c0
import com.android.billingclient.api.f
import com.android.billingclient.api.q
import com.android.billingclient.api.x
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
 * One listener class serves many screens. The action value picks the branch, and target must be
 * the type that branch casts to, or the click throws ClassCastException.
 */
class ClickDispatcher(val action: Int, val target: Any) : View.OnClickListener {
    override fun onClick(view: View) {
        when (action) {
            0 -> {
                val activity = target as NearByPlaces
                activity.onBackPressed()
            }
            1 -> {
                val context = target as Splash
                // If no app can handle the link, startActivity throws, and the user gets a toast
                // instead of a crash.
                try {
                    val uri =
                        Uri.parse("https://policy.example/privacy-policy")
                    val intent = Intent(Intent.ACTION_VIEW, uri)
                    context.startActivity(intent)
                } catch (e: Exception) {
                    Toast.makeText(context, "No app found to open this link ", Toast.LENGTH_SHORT)
                        .show()
                }
            }
            2 -> {
                val streetView = target as StreetView
                val location = DataHolder.globellocation
                // With no stored location the click does nothing at all.
                if (location != null) {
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
                    // The status text is read before it is cleared below, so its value moves into
                    // originInput rather than being lost.
                    val text = streetView.binding.statusText.text.toString()
                    streetView.binding.originInput.append(text)
                    streetView.binding.statusText.text = ""
                    val imm = streetView.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    imm.hideSoftInputFromWindow(streetView.binding.originInput.windowToken, 0)
                    streetView.binding.travelModeIcon.visibility = View.INVISIBLE
                    streetView.binding.travelModeIcon.isClickable = false
                    streetView.binding.backButton.visibility = View.VISIBLE
                }
            }

            3 -> {
                val activity = target as SubscripationScreen
                // A purchase starts only after subscriptions have been queried and a SKU is
                // selected. Otherwise the click does nothing and no toast appears.
                if (BillingManager.getInstance().isSubsQueried && BillingManager.getInstance().selectedSku != null) {

                    val billingManager = BillingManager.getInstance()
                    val skuDetails = BillingManager.getInstance().selectedSku
                    billingManager.activity = activity
                    Log.d("sku", skuDetails.a())
                    val skuDetailsList = ArrayList<SkuDetails>()
                    skuDetailsList.add(skuDetails)
                    if (skuDetailsList.isEmpty()) {
                        throw IllegalArgumentException("SkuDetails must be provided.")
                    }
                    for (skuDetails1 in skuDetailsList) {
                        if (skuDetails1 == null) {
                            throw IllegalArgumentException("SKU cannot be null.")
                        }
                    }
                    if (skuDetailsList.size > 1) {
                        val firstSkuDetails = skuDetailsList[0]
                        val s = firstSkuDetails.b()
                        for (skuDetailsObj in skuDetailsList) {
                            if (!s!!.equals("play_pass_subs") && !skuDetailsObj.b()!!
                                    .equals("play_pass_subs") && !s!!.equals(
                                    skuDetailsObj.b()
                                )
                            ) {
                                throw IllegalArgumentException(
                                    "SKUs should have the same type."
                                )
                            }
                        }
                        val packageName =
                            firstSkuDetails.b.optString("packageName")
                        for (skuDetailsObj in skuDetailsList) {
                            if (!s!!.equals("play_pass_subs") && !skuDetailsObj.b()!!
                                    .equals("play_pass_subs") && !packageName!!.equals(
                                    skuDetailsObj.b.optString("packageName")
                                )
                            ) {
                                throw IllegalArgumentException(
                                    "All SKUs must have the same package name."
                                )
                            }
                        }
                    }
                    val billingParams = com.android.billingclient.api.e()
                    // A non-empty packageName on the first SKU is enough on its own to send the
                    // flow through the extra-params check below.
                    billingParams.a = !skuDetailsList[0].b.optString("packageName").isEmpty()
                    billingParams.b = null
                    billingParams.d = null
                    billingParams.c = null
                    billingParams.e = 0
                    billingParams.f = skuDetailsList
                    billingParams.g = false

                    val billingClient = billingManager.billingClient
                    val result: f
                    // Each early refusal passes its result to billingClient.d and also becomes
                    // result, so the toast logic at the end still runs.
                    if (!billingClient.a()) {
                        result = q.j
                        billingClient.d(result)
                    } else {
                        val skusToUpdate = ArrayList<SkuDetails>()
                        skusToUpdate.addAll(billingParams.f)
                        val skuDetails2: SkuDetails = skusToUpdate[0]
                        val skuType = skuDetails2.b()
                        // Only the "subs" item type is checked against billingClient.h. Other
                        // types pass this test.
                        if (skuType.equals("subs") && !billingClient.h) {
                            com.google.android.gms.internal.play_billing.a.f(
                                "BillingClient",
                                "Current client doesn't support subscriptions."
                            )
                            result = q.l
                            billingClient.d(result)
                        } else if ((billingParams.g || billingParams.b != null || billingParams.d != null || billingParams.e != 0 || billingParams.a) && !billingClient.j) {
                            com.google.android.gms.internal.play_billing.a.f(
                                "BillingClient",
                                "Current client doesn't support extra params for buy intent."
                            )
                            result = q.e
                            billingClient.d(result)
                        } else if (skusToUpdate.size > 1 && !billingClient.o) {
                            com.google.android.gms.internal.play_billing.a.f(
                                "BillingClient",
                                "Current client doesn't support multi-item purchases."
                            )
                            result = q.m
                            billingClient.d(result)
                        } else {
                            // The SKUs are joined with ", ", so two SKUs printing as A and B give
                            // "A, B". A single SKU gets no separator. The string is used only in
                            // log lines.
                            var skusString = ""
                            for (i in 0 until skusToUpdate.size) {
                                skusString = skusString.plus(skusToUpdate[i].toString())
                                if (i < skusToUpdate.size - 1) {
                                    skusString = "$skusString, "
                                }
                            }
                            com.google.android.gms.internal.play_billing.a.e(
                                "BillingClient",
                                "Constructing buy intent for $skusString, item type: $skuType"
                            )
                            // Any early return yields the result already reported to the client
                            result = run buyFlow@{
                                val future: Future<*>
                                // When billingClient.j is set, c0 is sent with extraParams and an
                                // operation code. Otherwise x is sent with just the first SKU and
                                // its type.
                                if (billingClient.j) {
                                    val activityResultRegistry = billingClient.k
                                    val launchBillingFlow: Boolean = billingClient.p
                                    val extraParams = Bundle()
                                    extraParams.putString(
                                        "playBillingLibraryVersion",
                                        billingClient.b
                                    )
                                    if (billingParams.e != 0) {
                                        extraParams.putInt(
                                            "prorationMode",
                                            billingParams.e
                                        )
                                    }
                                    if (!TextUtils.isEmpty(billingParams.b)) {
                                        extraParams.putString(
                                            "accountId",
                                            billingParams.b
                                        )
                                    }
                                    if (!TextUtils.isEmpty(billingParams.d)) {
                                        extraParams.putString(
                                            "obfuscatedProfileId",
                                            billingParams.d
                                        )
                                    }
                                    if (billingParams.g) {
                                        extraParams.putBoolean("vr", true)
                                    }
                                    if (!TextUtils.isEmpty(null)) {
                                        extraParams.putStringArrayList(
                                            "skusToReplace",
                                            ArrayList<String?>(listOf(null))
                                        )
                                    }
                                    if (!TextUtils.isEmpty(billingParams.c)) {
                                        extraParams.putString(
                                            "oldSkuPurchaseToken",
                                            billingParams.c
                                        )
                                    }
                                    if (!TextUtils.isEmpty(null)) {
                                        extraParams.putString("oldSkuPurchaseId", null)
                                    }
                                    if (!TextUtils.isEmpty(null)) {
                                        extraParams.putString("paymentsPurchaseParams", null)
                                    }
                                    // enablePendingPurchases is sent only when both
                                    // billingClient.k and billingClient.p are true.
                                    if (activityResultRegistry && launchBillingFlow) {
                                        extraParams.putBoolean("enablePendingPurchases", true)
                                    }
                                    val skuDetailsTokens = ArrayList<String>()
                                    val skuTokensList = ArrayList<String>()
                                    val oldSkusList = ArrayList<String>()
                                    val offerTypesList = ArrayList<Int>()
                                    val serializedDocIdList = ArrayList<String>()
                                    var anySkuOfferId = false
                                    var anySkuOfferToken = false
                                    var atLeastOneNonDefaultOfferType = false
                                    var hasSerializedDocIds = false
                                    // Each list below gets one entry per SKU even when the value
                                    // is empty. Entry i therefore always belongs to
                                    // skusToUpdate[i], and sending a list whole keeps that order.
                                    for (i in 0 until skusToUpdate.size) {
                                        val skuDetails1 = skusToUpdate[i]
                                        if (!skuDetails1.b.optString("skuDetailsToken").isEmpty()) {
                                            skuDetailsTokens.add(skuDetails1.b.optString("skuDetailsToken"))
                                        }
                                        // If skuDetails1.a is not valid JSON, the token becomes
                                        // "". That SKU still takes its slot in skuTokensList but
                                        // does not set anySkuOfferId.
                                        val offerIdToken: String = try {
                                            JSONObject(skuDetails1.a).optString("offer_id_token")
                                        } catch (e: JSONException) {
                                            ""
                                        }
                                        val offerId: String = skuDetails1.b.optString("offer_id")
                                        val offerType: Int = skuDetails1.b.optInt("offer_type")
                                        val serializedDocId: String =
                                            skuDetails1.b.optString("serializedDocid")
                                        skuTokensList.add(offerIdToken)
                                        anySkuOfferId =
                                            anySkuOfferId or !TextUtils.isEmpty(offerIdToken)
                                        oldSkusList.add(offerId)
                                        anySkuOfferToken =
                                            anySkuOfferToken or !TextUtils.isEmpty(offerId)
                                        offerTypesList.add(offerType)
                                        atLeastOneNonDefaultOfferType =
                                            atLeastOneNonDefaultOfferType or (offerType != 0)
                                        hasSerializedDocIds =
                                            hasSerializedDocIds or !TextUtils.isEmpty(serializedDocId)
                                        serializedDocIdList.add(serializedDocId)
                                    }

                                    if (!skuDetailsTokens.isEmpty()) {
                                        extraParams.putStringArrayList(
                                            "skuDetailsTokens",
                                            skuDetailsTokens
                                        )
                                    }
                                    // If any SKU carries an offer token and billingClient.m is
                                    // false, the flow stops here. Nothing is launched, and the
                                    // caller sees offerResult.
                                    if (anySkuOfferId) {
                                        if (!billingClient.m) {
                                            val offerResult: f = q.f
                                            billingClient.d(offerResult)
                                            return@buyFlow offerResult
                                        }
                                        // The token list is added only after the billingClient.m
                                        // check passes.
                                        extraParams.putStringArrayList("SKU_OFFER_ID_TOKEN_LIST", skuTokensList)
                                    }
                                    if (anySkuOfferToken) {
                                        extraParams.putStringArrayList("SKU_OFFER_ID_LIST", oldSkusList)
                                    }
                                    if (atLeastOneNonDefaultOfferType) {
                                        extraParams.putIntegerArrayList("SKU_OFFER_TYPE_LIST", offerTypesList)
                                    }
                                    if (hasSerializedDocIds) {
                                        extraParams.putStringArrayList("SKU_SERIALIZED_DOCID_LIST", serializedDocIdList)
                                    }

                                    var hasSkuPackageName = false
                                    // Only the first SKU's package name is sent. hasSkuPackageName
                                    // also feeds the choice of operation code below.
                                    if (!TextUtils.isEmpty(skuDetails2.b.optString("packageName"))) {
                                        extraParams.putString("skuPackageName", skuDetails2.b.optString("packageName"))
                                        hasSkuPackageName = true
                                    }
                                    if (!TextUtils.isEmpty(null)) {
                                        extraParams.putString("accountName", null)
                                    }
                                    // The first SKU travels separately as skuDetails2, so the
                                    // extra lists start at index 1. Their sizes match, with one
                                    // name and one type per extra SKU.
                                    if (skusToUpdate.size > 1) {
                                        val additionalSkuList = ArrayList<String>(skusToUpdate.size - 1)
                                        val additionalSkuTypeList = ArrayList<String>(skusToUpdate.size - 1)
                                        for (i in 1 until skusToUpdate.size) {
                                            additionalSkuList.add(skusToUpdate[i].a())
                                            additionalSkuTypeList.add(skusToUpdate[i].b())
                                        }
                                        extraParams.putStringArrayList("additionalSkus", additionalSkuList)
                                        extraParams.putStringArrayList("additionalSkuTypes", additionalSkuTypeList)
                                    }
                                    // PROXY_PACKAGE is read from the intent that opened this
                                    // screen. If that package isn't installed, the version is sent
                                    // as "package not found" and the purchase still goes ahead.
                                    if (!TextUtils.isEmpty(activity.getIntent().getStringExtra("PROXY_PACKAGE"))) {
                                        val proxyPackageName = activity.getIntent().getStringExtra("PROXY_PACKAGE")
                                        extraParams.putString("proxyPackage", proxyPackageName)
                                        try {
                                            val packageInfo = billingClient.e.getPackageManager().getPackageInfo(proxyPackageName, 0)
                                            extraParams.putString("proxyPackageVersion", packageInfo.versionName)
                                        } catch (nameNotFoundException: PackageManager.NameNotFoundException) {
                                            extraParams.putString("proxyPackageVersion", "package not found")
                                        }
                                    }

                                    val eventOperationCode: Int
                                    // The checks run in order and the first match wins. With
                                    // billingClient.n and a package name, the code is 15 even if
                                    // billingClient.k or billingParams.g is also set.
                                    eventOperationCode = if (billingClient.n && hasSkuPackageName) {
                                        15
                                    } else if (billingClient.k) {
                                        9
                                    } else if (billingParams.g) {
                                        7
                                    } else {
                                        6
                                    }
                                    // 5000L is passed in milliseconds, the same limit as
                                    // future.get below.
                                    future = billingClient.f(c0(
                                        billingClient,
                                        eventOperationCode,
                                        skuDetails2,
                                        skuType,
                                        billingParams,
                                        extraParams
                                    ), 5000L, null, billingClient.c)
                                } else {
                                    future = billingClient.f(x(
                                        billingClient,
                                        skuDetails2,
                                        skuType
                                    ), 5000L, null, billingClient.c)
                                }

                                // future.get blocks the calling thread, here the click handler,
                                // for up to 5000 ms while it waits for the buy-intent bundle.
                                try {
                                    val buyIntentBundle =
                                        future.get(5000L, TimeUnit.MILLISECONDS) as Bundle
                                    val responseCode = com.google.android.gms.internal.play_billing.a.a(
                                        "BillingClient",
                                        buyIntentBundle
                                    )
                                    val debugMessage = com.google.android.gms.internal.play_billing.a.d(
                                        "BillingClient",
                                        buyIntentBundle
                                    )
                                    // A non-zero code is copied, with its debug message, into a
                                    // new f. That becomes the result, and no purchase screen
                                    // opens.
                                    if (responseCode != 0) {
                                        com.google.android.gms.internal.play_billing.a.f(
                                            "BillingClient",
                                            "Unable to buy item, Error response code: $responseCode"
                                        )
                                        val buyResponse: f = f()
                                        buyResponse.a = responseCode
                                        buyResponse.b = debugMessage
                                        billingClient.d(buyResponse)
                                        return@buyFlow buyResponse
                                    }
                                    // The PendingIntent from the bundle goes to
                                    // ProxyBillingActivity. If the bundle has no BUY_INTENT, the
                                    // extra is null.
                                    val intent = Intent(activity, ProxyBillingActivity::class.java)
                                    intent.putExtra(
                                        "BUY_INTENT",
                                        buyIntentBundle.getParcelable("BUY_INTENT") as PendingIntent?
                                    )
                                    activity.startActivity(intent)
                                } catch (timeoutException: TimeoutException) {
                                    com.google.android.gms.internal.play_billing.a.f(
                                        "BillingClient",
                                        "Time out while launching billing flow: ; for sku: $skusString; try to reconnect"
                                    )
                                    val timeoutResult: f = q.k
                                    billingClient.d(timeoutResult)
                                    return@buyFlow timeoutResult
                                } catch (cancellationException: CancellationException) {
                                    com.google.android.gms.internal.play_billing.a.f(
                                        "BillingClient",
                                        "Time out while launching billing flow: ; for sku: $skusString; try to reconnect"
                                    )
                                    val timeoutResult: f = q.k
                                    billingClient.d(timeoutResult)
                                    return@buyFlow timeoutResult
                                } catch (exception: Exception) {
                                    com.google.android.gms.internal.play_billing.a.f(
                                        "BillingClient",
                                        "Exception while launching billing flow: ; for sku: $skusString; try to reconnect"
                                    )
                                    val errorResult: f = q.j
                                    billingClient.d(errorResult)
                                    return@buyFlow errorResult
                                }
                                // This is reached only after the purchase activity has started.
                                q.i
                            }
                        }
                    }
                    // result.a holds the response code, as when buyResponse.a is set from
                    // responseCode. 0 is only logged, 3 gets its own toast, and every other code
                    // shows the generic message.
                    if (result.a == 0) {
                        Log.d("_Purchase", "")
                    } else if (result.a == 3) {
                        Toast.makeText(activity, "Billing Unavailable!", Toast.LENGTH_SHORT).show()
                    } else {
                        Toast.makeText(activity, "Something went wrong!", Toast.LENGTH_SHORT).show()
                    }
                }
            }

            4 -> {
                val activity = target as VoiceNavigation
                activity.onBackPressed()
            }

            5 -> {
                val holder = target as RideAdapter
                val model: LocationModel = holder.locationModel
                // Once a model holds 10 or more stops, the subscription screen opens with "scr"
                // set to "route" unless isCloseActivityOnPurchase is set. With 9 stops the widget
                // path runs.
                if (model.getStoplist().size >= 10 && !BillingManager.getInstance().isCloseActivityOnPurchase) {
                    holder.context.startActivity(
                        Intent(
                            holder.context,
                            SubscripationScreen().javaClass
                        ).putExtra("scr", "route")
                    )
                } else {
                    // Settings.canDrawOverlays exists only from API 23 (M). Below that the overlay
                    // check is skipped and the popup starts directly.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(
                            holder.context
                        )
                    ) {
                        // The model is parked in DataHolder.navigatemodel because PermissionDialog
                        // receives only holder.dialogListener, not the model.
                        DataHolder.navigatemodel = model
                        val `in` = PermissionDialog(holder.dialogListener)
                        `in`.y()
                        `in`.z((holder.context as androidx.appcompat.app.j).q(), "Widget Permission Dialog")
                    } else {
                        val intent = Intent(holder.context, PopupScreen::class.java)
                        val bundle = Bundle()
                        // The model goes in as a Serializable extra, so LocationModel must stay
                        // serializable.
                        bundle.putSerializable("object", model)
                        intent.putExtras(bundle)
                        // From API 26 (O) a service started this way must be a foreground service,
                        // and it must call startForeground soon after it starts.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            // If holder.activity is null, no service is started and nothing is
                            // reported.
                            holder.activity?.startForegroundService(intent)
                        } else {
                            holder.activity?.startService(intent)
                        }
                    }
                }
            }

            6 -> {
                val sureDialog = target as SureDialog
                sureDialog.v(false, false)
            }

            7 -> {
                val dialog = target as LocationPermissionDialog
                val subscription = dialog.subscription
                if (subscription != null) {
                    val mainActivity: Activity = dialog.mainActivity
                    LocationTracker.listener = subscription
                    // Without fine location permission, a request is made with code 123 and no
                    // lookup starts on this click.
                    if (ContextCompat.checkSelfPermission(
                            mainActivity,
                            Manifest.permission.ACCESS_FINE_LOCATION
                        ) != PackageManager.PERMISSION_GRANTED
                    ) {
                        androidx.core.app.c.c(
                            123,
                            mainActivity,
                            arrayOf(Manifest.permission.ACCESS_FINE_LOCATION)
                        )
                        Log.d("_this", "1")
                    } else {
                        val addressResultRunnable =
                            AddressResultRunnable(9, mainActivity, subscription)
                        // AddressResultRunnable runs on its own thread rather than on the click
                        // handler's thread.
                        val thread = Thread(addressResultRunnable)
                        thread.start()
                    }
                    // "allow" is set to "off" whether or not permission was granted.
                    val pref: SharedPreferences =
                        mainActivity.getSharedPreferences("Settings", Context.MODE_PRIVATE)
                    val editor: SharedPreferences.Editor = pref.edit()
                    editor.putString("allow", "off")
                    editor.apply()

                }
                // The dialog is dismissed through v even when subscription is null.
                dialog.v(true, false)
            }

            else -> {
                val settingDialog = target as SettingDialog
                settingDialog.v(false, false)
            }
        }
    }

}
