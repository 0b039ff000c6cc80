/*
 * Routes one click to a screen, adapter or dialog, chosen by the action number given at
 * construction. The target is held as Any and cast inside each branch to the type that branch
 * needs. An action paired with the wrong kind of target therefore fails with a ClassCastException
 * when clicked, not when the listener is built. Actions 0, 1 and every number outside 0 to 9 start
 * speech recognition through the target's own launcher. The other actions open a page, clear an
 * input, switch weather units, flip a list state or act on a dialog, and the listener keeps no
 * state of its own.
 */
package com.example.route_planner.activities

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.speech.RecognizerIntent
import android.view.View
import android.widget.Toast
import com.example.route_planner.adapters.RideAdapter
import com.example.route_planner.dialogs.ConfirmDialog
import com.example.route_planner.dialogs.DiscardDialogWithListener
import com.example.route_planner.dialogs.PermissionDialog
import com.example.route_planner.dialogs.RatingDialog
import com.example.route_planner.fragments.OnRideMap
import com.example.route_planner.directionApi.api.ApiClient
import com.gpsroutefinder.routemap.gpsnavigation.maps.R
import java.util.Locale

/**
 * action picks the branch in onClick, and target must match the type that branch casts to; for
 * example, 5 needs a RideAdapter and 9 a PermissionDialog.
 */
class ButtonClickListener(private val action: Int, private val target:Any):View.OnClickListener {
    override fun onClick(view: View?) {
        when(action){
            0 -> {
                val target = target as HomeMap
                try {
                    // The request uses the free-form model and the device's default locale, and
                    // the recognizer's result goes to the callback HomeMap registered for
                    // speechLauncher.
                    val speechIntent = Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH)
                    speechIntent.putExtra(
                        RecognizerIntent.EXTRA_LANGUAGE_MODEL,
                        RecognizerIntent.LANGUAGE_MODEL_FREE_FORM
                    )
                    speechIntent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, Locale.getDefault())
                    speechIntent.putExtra(
                        RecognizerIntent.EXTRA_PROMPT,
                        target.getString(R.string.speech_prompt)
                    )
                    target.speechLauncher.launch(speechIntent)
                } catch (e: ActivityNotFoundException) {
                    Toast.makeText(
                        target,
                        target.getString(R.string.speech_not_supported),
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
            1 -> {
                // Builds the same speech request as action 0, but the result goes to
                // SatelliteView's speechLauncher.
                val target = target as SatelliteView
                try {
                    val speechIntent = Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH)
                    speechIntent.putExtra(
                        RecognizerIntent.EXTRA_LANGUAGE_MODEL,
                        RecognizerIntent.LANGUAGE_MODEL_FREE_FORM
                    )
                    speechIntent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, Locale.getDefault())
                    speechIntent.putExtra(
                        RecognizerIntent.EXTRA_PROMPT,
                        target.getString(R.string.speech_prompt)
                    )
                    target.speechLauncher.launch(speechIntent)
                } catch (e: ActivityNotFoundException) {
                    Toast.makeText(
                        target,
                        target.getString(R.string.speech_not_supported),
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
            2 -> {
                val target=target as SubscripationScreen
                val browserIntent =
                    Intent(Intent.ACTION_VIEW, Uri.parse("https://terms.example/terms-conditions"))
                // Any exception from startActivity is caught, including the case where no app can
                // open the page.
                try {
                    target.startActivity(browserIntent)
                } catch (e: Exception) {
                    Toast.makeText(target, "No app found to open this link ", Toast.LENGTH_SHORT)
                        .show()
                }
            }
            3 -> {
                val target=target as VoiceNavigation
                // Only this field is emptied; nothing else on VoiceNavigation is reset.
                target.binding.locationInput.text.clear()
            }
            4 -> {
                val target = target as Weather
                // Toggle the unit system and reload the weather for the shown city; text left from
                // a failed search is cleared so the answer keeps the shown city's name.
                target.isFirstLoad = !target.isFirstLoad
                target.binding.enterLoc.text.clear()
                // With a duration of 1 the three panels vanish almost at once while the request
                // runs, and nothing in this branch fades them back in.
                target.binding.main.animate().alpha(0f).setDuration(1)
                target.binding.constraintLayout.animate().alpha(0f).setDuration(1)
                target.binding.details.animate().alpha(0f).setDuration(1)
                // isFirstLoad now works as the unit flag: true requests metric and labels °C, and
                // false requests imperial and labels °F. Starting from false, one tap makes it
                // true and reloads in metric, and a second tap makes it false and reloads in
                // imperial.
                if (target.isFirstLoad) {
                    ApiClient.weather(
                        target.binding.city.text.toString(),
                        "metric",
                        target
                    )
                    target.binding.hint.text = "°C"
                } else {
                    ApiClient.weather(
                        target.binding.city.text.toString(),
                        "imperial",
                        target
                    )
                    target.binding.hint.text = "°F"
                }
            }
            5 -> {
                val target =target as RideAdapter
                // "hide" becomes "show" and every other value becomes "hide", so a first tap on an
                // unset or empty state gives "hide".
                target.showHideState = if (target.showHideState == "hide") "show" else "hide"
                // notifyDataSetChanged rebinds every row, so each row can read the new state.
                target.notifyDataSetChanged()
            }
            6 ->(target as RatingDialog).openMarketRating()
            7 -> (target as DiscardDialogWithListener).dismiss()
            8 -> (target as ConfirmDialog).dismiss()
            9 -> {
                val dialog =target as PermissionDialog
                // The listener is told first and the dialog closes afterwards, so onAllow runs
                // while the dialog is still showing.
                dialog.listener.onAllow()
                dialog.dismiss()
            }
            else -> {
                // Every action number not matched above lands here, including values like 10 or
                // -1, and each is cast to OnRideMap.
                val target = target as OnRideMap
                try {
                    val speechIntent = Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH)
                    speechIntent.putExtra(
                        RecognizerIntent.EXTRA_LANGUAGE_MODEL,
                        RecognizerIntent.LANGUAGE_MODEL_FREE_FORM
                    )
                    speechIntent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, Locale.getDefault())
                    speechIntent.putExtra(
                        RecognizerIntent.EXTRA_PROMPT,
                        target.getString(R.string.speech_prompt)
                    )
                    target.permissionLauncher.launch(speechIntent)
                } catch (e: ActivityNotFoundException) {
                    Toast.makeText(
                        target,
                        target.getString(R.string.speech_not_supported),
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
        }
    }

}
