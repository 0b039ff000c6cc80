/*
 * Routes clicks from several screens, dialogs and an adapter through one class: mode picks the
 * branch and the matching cast of target, so a mismatched pair throws ClassCastException. Branches
 * go back, open the store's subscription page, start speech input, clear navigation flags in the
 * background, close dialogs, apply a confirmed removal to DataHolder, or collapse a popup.
 */
package com.example.route_planner.activities

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.speech.RecognizerIntent
import android.view.View
import android.widget.Toast
import com.example.route_planner.adapters.ClearNavigationFlags
import com.example.route_planner.adapters.RideAdapter
import com.example.route_planner.dialogs.ConfirmDialog
import com.example.route_planner.dialogs.DiscardDialog
import com.example.route_planner.dialogs.DiscardDialogWithListener
import com.example.route_planner.dialogs.PermissionDialog
import com.example.route_planner.helper.DataHolder
import com.example.route_planner.widget.PopupScreen
import com.gpsroutefinder.routemap.gpsnavigation.maps.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.util.Locale

// Shared click listener; mode selects which screen or dialog the target is.
class MultiClickListener(private val mode: Int, private val target: Any) : View.OnClickListener {

    override fun onClick(view: View) {
        when (mode) {
            0 -> {
                val target = target as CurrentLocation
                target.onBackPressed()
            }
            1 -> {
                val target = target as SubscripationScreen
                // Any failure to open the page, such as no app handling the view intent, is
                // swallowed without feedback.
                try {
                    target.startActivity(Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/account/subscriptions")))
                } catch (ignored: Exception) {
                }
            }
            2 -> {
                val target = target as VoiceNavigation
                try {
                    val intent = Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH)
                    intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM)
                    // Recognition uses the free-form model in the device's default locale tag, and
                    // the result comes back through the activity's launcher.
                    intent.putExtra("android.speech.extra.LANGUAGE", Locale.getDefault().toLanguageTag())
                    intent.putExtra("android.speech.extra.PROMPT", target.getString(R.string.speech_prompt))
                    target.launcher.launch(intent)
                } catch (e: ActivityNotFoundException) {
                    Toast.makeText(target, target.getString(R.string.speech_not_supported), Toast.LENGTH_SHORT).show()
                }
            }
            3 -> {
                val target = target as RideAdapter
                // The task runs on the IO dispatcher in a scope created for this click, which
                // nothing here cancels.
                CoroutineScope(Dispatchers.IO).launch { ClearNavigationFlags(target).execute() }
            }
            4 -> {
                val target = target as DiscardDialog
                target.dismiss()
            }
            5 -> {
                val target = target as DiscardDialogWithListener
                target.dismiss()
                // Dismissing before onDiscard means the listener runs with the dialog already
                // closing.
                target.listener.onDiscard()
            }
            6 -> {
                val target = target as ConfirmDialog
                // message picks what to clear: stops, start, end or everything; any other message
                // clears nothing but still dismisses and calls onConfirm with the dialog's
                // position.
                when (target.message) {
                    "stop" -> DataHolder.stopslist.clear()
                    "start" -> DataHolder.startlocation = null
                    "end" -> DataHolder.endlocation = null
                    "all" -> DataHolder.clearAll()
                }
                target.dismiss()
                target.listener.onConfirm(target.position)
            }
            7 -> {
                val target = target as PermissionDialog
                target.dismiss()
            }
            else -> {
                val target = target as PopupScreen
                // Reuses the arrow-down view's own click handler instead of repeating its logic.
                target.arrowDownView.callOnClick()
            }
        }
    }
}
