/*
 * Every mode ends in a toast or a started activity; the mode decides how target is cast, and a
 * mismatched target throws ClassCastException.
 */
package com.example.route_planner.activities

import android.content.Intent
import android.net.Uri
import android.widget.Toast

// Runnable posted by a search; mode 1: HomeMap with an empty query, else: VoiceNavigation after speech.
class SearchRunnable(private val mode: Int, private val target: Any) : Runnable {
    override fun run() {
        when (mode) {
            1 -> {
                val homeMap = target as HomeMap
                Toast.makeText(homeMap.applicationContext, "Add Location First", Toast.LENGTH_SHORT).show()
            }
            else -> {
                val voiceNavigation = target as VoiceNavigation
                val text = voiceNavigation.binding.locationInput.text.toString()
                // Empty input never builds an intent; it gets the same toast as mode 1.
                if (text.isNotEmpty()) {
                    val mapIntent = Intent(Intent.ACTION_VIEW, Uri.parse("http://maps.google.co.in/maps?q=$text"))
                    // NEW_TASK lets the maps activity start in its own task.
                    mapIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    // Any failure to start, such as no app handling the URL, becomes a toast
                    // rather than a crash.
                    try {
                        voiceNavigation.startActivity(mapIntent)
                    } catch (e: Exception) {
                        Toast.makeText(voiceNavigation, "Install OR Enable Google Maps First", Toast.LENGTH_SHORT).show()
                    }
                } else {
                    Toast.makeText(voiceNavigation, "Add Location First", Toast.LENGTH_SHORT).show()
                }
            }
        }
    }
}
