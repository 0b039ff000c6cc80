/*
 * Serves two StreetView buttons, chosen by the action number. Action 0 starts speech recognition
 * through StreetView's launcher, and any other value toggles a full-screen layout. The toggle
 * reads and sets StreetView.isFullScreen, so that flag, shared with the activity, decides what
 * each tap does.
 */
package com.example.route_planner.activities

import android.content.ActivityNotFoundException
import android.content.Intent
import android.speech.RecognizerIntent
import android.view.View
import android.widget.Toast
import com.gpsroutefinder.routemap.gpsnavigation.maps.R
import java.util.Locale

class StreetViewVoiceFullScreenClickListener(private val streetView: StreetView, private val action: Int):View.OnClickListener {
    override fun onClick(view: View?) {
        when(action){
            0 -> {
                try {
                    val intent = Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH)
                    intent.putExtra(
                        RecognizerIntent.EXTRA_LANGUAGE_MODEL,
                        RecognizerIntent.LANGUAGE_MODEL_FREE_FORM
                    )
                    intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, Locale.getDefault())
                    intent.putExtra(
                        RecognizerIntent.EXTRA_PROMPT,
                        streetView.getString(R.string.speech_prompt)
                    )
                    streetView.speechLauncher.launch(intent)
                } catch (e: ActivityNotFoundException) {
                    Toast.makeText(
                        streetView,
                        streetView.getString(R.string.speech_not_supported),
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
            else -> {
                if (!streetView.isFullScreen) {
                    // A percent of 1F places the guideline at the far edge of its parent, so the
                    // views bounded by it take the whole span.
                    streetView.binding.midGuideline.setGuidelinePercent(1F)
                    streetView.binding.destinationIcon.visibility=View.GONE
                    streetView.binding.swapButton.visibility=View.GONE
                    streetView.isFullScreen = true
                } else {
                    // While the flag is true, the tap hands the restore to reset() instead of
                    // undoing the steps above here.
                    streetView.reset()
                }
            }
        }
    }

}
