/*
 * Handles clicks for several screens and dialogs from one class: the integer mode picks a branch,
 * and each branch casts target to the type it expects, so a mode paired with the wrong target
 * throws ClassCastException. Branches share a current-location text, toggle a street-view layout,
 * move on from the subscription screen, go back, close dialogs, or open the ride map's search
 * history.
 */
package com.example.route_planner.activities

import android.content.Intent
import android.view.View
import com.example.route_planner.dialogs.DiscardDialog
import com.example.route_planner.dialogs.StopDurationDialog
import com.example.route_planner.dialogs.TitleDialog
import com.example.route_planner.fragments.OnRideMap
import com.example.route_planner.fragments.ride.RideFragment
import com.example.route_planner.helper.LocationTracker
import com.example.route_planner.inapp.AnalyticsTracker

// Shared click listener; mode selects which screen or dialog the target is.
class ActionClickListener(private val mode: Int, private val target: Any) : View.OnClickListener {

    override fun onClick(view: View) {
        when (mode) {
            0 -> {
                val target = target as CurrentLocation
                // Nothing is shared until the title view holds an address; the coordinates in the
                // message come from LocationTracker.lastLocation, not from the title.
                if (target.binding.title.text.length > 0) {
                    val text = ("My Current Address:\n" + target.binding.title.text).toString() +
                            "\n \n My Current Location On Map:\n " +
                            "\n https://www.google.com/maps/?q=" +
                            LocationTracker.lastLocation?.latitude + "," +
                            LocationTracker.lastLocation?.longitude
                    val intent = Intent(Intent.ACTION_SEND)
                    intent.type = "text/plain"
                    intent.putExtra(Intent.EXTRA_TEXT, text)
                    target.startActivity(Intent.createChooser(intent, "Current Location"))
                }
            }
            1 -> {
                val target = target as StreetView
                // expanded records which layout is showing: the first click moves the guideline to
                // 20% and reveals the destination icon and swap button, and a later click calls
                // reset() instead.
                if (!target.expanded) {
                    target.binding.midGuideline.setGuidelinePercent(0.2f)
                    target.binding.destinationIcon.setVisibility(View.VISIBLE)
                    target.binding.swapButton.setVisibility(View.VISIBLE)
                    target.expanded = true
                } else {
                    target.reset()
                }
            }
            2 -> {
                val target = target as SubscripationScreen
                // The "scr" extra names the screen that opened this one; "splash" and "main" start
                // the next activity, while "route" only sets a flag on RideFragment for it to act
                // on.
                val stringExtra = target.intent.getStringExtra("scr")
                if (stringExtra != null) {
                    when (stringExtra) {
                        "splash" -> target.startActivity(Intent(target, Home::class.java))
                        "route" -> RideFragment.locationDialogPending = true
                        "main" -> {
                            AnalyticsTracker.getInstance(target).logEvent("GpsRoute_Screen")
                            target.startActivity(Intent(target, MainActivity::class.java))
                        }
                    }
                }
                // finish() runs for every "scr" value, so a missing or unrecognised value simply
                // closes the screen.
                target.finish()
            }
            3 -> {
                val target = target as Weather
                target.onBackPressed()
            }
            4 -> {
                val target = target as DiscardDialog
                target.dismiss()
                // After dismissing, the host activity's back stack is popped as well; if the
                // dialog is no longer attached, activity is null and nothing is popped.
                val activity = target.activity
                if (activity != null) {
                    val fragmentManager = activity.supportFragmentManager
                    if (fragmentManager != null) {
                        fragmentManager.popBackStack()
                    }
                }
            }
            5 -> {
                val target = target as StopDurationDialog
                target.dismiss()
            }
            6 -> {
                val target = target as TitleDialog
                target.dismiss()
            }
            else -> {
                val target = target as OnRideMap
                // History is shown only while the search field is empty; the keyboard opens either
                // way.
                if (target.enterLocationText.text.toString().length == 0) {
                    target.historyRecyclerView.setVisibility(View.VISIBLE)
                    target.setupHistoryList()
                }
                target.showKeyboard()
            }
        }
    }
}
