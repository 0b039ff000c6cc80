/*
 * Handles the keyboard's search action for two screens. Type 0 expects a SatelliteView and
 * refreshes it only when its search text is non-empty. Any other type expects an OnRideMap, hides
 * the keyboard and then runs ClickListenerCoroutine. The work is launched on Dispatchers.Default,
 * so this callback returns at once.
 */
package com.example.route_planner.activities

import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.example.route_planner.fragments.ClickListenerCoroutine
import com.example.route_planner.fragments.OnRideMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class EditorActionListener(
    private val activity: AppCompatActivity,
    private val type: Int
) : TextView.OnEditorActionListener {

    override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {

        return when (type){
            0->{
                activity as SatelliteView
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (activity.binding.searchInput.getText().toString().length > 0) {
                        CoroutineScope(Dispatchers.Default).launch {
                            activity.refresh()
                        }
                    } else {
                        Toast.makeText(activity, "Add Location First", Toast.LENGTH_SHORT).show()
                    }
                    // Returning true consumes the search action even when only the toast was
                    // shown; other actions return false so the widget handles them normally.
                    true
                }else {
                    false
                }
            }
            else->{
                activity as OnRideMap
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // The keyboard is hidden on the calling thread before the background work
                    // starts.
                    activity.hideKeyboard()
                    CoroutineScope(Dispatchers.Default).launch {
                        ClickListenerCoroutine(activity).execute()
                    }
                    true
                }  else {
                    false
                }
            }
        }
    }
}
