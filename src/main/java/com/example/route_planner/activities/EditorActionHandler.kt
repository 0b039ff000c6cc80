/*
 * Handles the keyboard's search key for three screens, picked by the action number. HomeMap
 * geocodes its search in a coroutine, and StreetView refreshes in a coroutine when an origin was
 * typed. VoiceNavigation opens a maps query for the typed place. Only IME_ACTION_SEARCH is
 * consumed, and any other editor action returns false so the default handling still runs.
 */
package com.example.route_planner.activities

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class EditorActionHandler(val activity: AppCompatActivity, val action: Int) : TextView.OnEditorActionListener {
    override fun onEditorAction(view: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        var handled = false
        when(action){
            0 -> {
                val target= activity as HomeMap
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // The keyboard is hidden through the search field's window token before the
                    // geocode starts.
                    val imm = target.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    imm.hideSoftInputFromWindow(
                        target.binding.searchBar.searchInput.windowToken,
                        0
                    )

                    // The geocode runs on Dispatchers.Default, off the main thread, in a scope
                    // created for this one call.
                    CoroutineScope(Dispatchers.Default).launch { HomeMapGeocodeTask(target).run() }
                    handled = true
                }
            }
            1 -> {
                val target = activity as StreetView
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (target.binding.originInput.text.toString().isNotEmpty()) {
                        // Empty input shows a toast, but the search key is still reported as
                        // handled.
                        CoroutineScope(Dispatchers.Default).launch { StreetViewSearchCoroutine(target).invoke() }
                    } else {
                        Toast.makeText(target, "Add Location First", Toast.LENGTH_SHORT).show()
                    }
                    handled = true
                }
            }
            else -> {
                val target = activity as VoiceNavigation
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    val e: String = target.binding.locationInput.text.toString()
                    if (e.isNotEmpty()) {
                        // The typed text is appended unchanged as the q parameter of the query.
                        val gmmIntentUri =
                            Uri.parse("http://maps.google.co.in/maps?q=$e")
                        val mapIntent = Intent(Intent.ACTION_VIEW, gmmIntentUri)
                        mapIntent.flags=Intent.FLAG_ACTIVITY_NEW_TASK
                        try {
                           target.startActivity(mapIntent)
                        } catch (e: Exception) {
                            Toast.makeText(
                                target,
                                "Install OR Enable Google Maps First",
                                Toast.LENGTH_SHORT
                            ).show()
                        }

                    } else {
                        Toast.makeText(target, "Add Location First", Toast.LENGTH_SHORT).show()
                    }
                    handled = true
                }
            }
        }
        // Returns true only when the editor action was a search, whatever the branch did next.
        return handled
    }
}
