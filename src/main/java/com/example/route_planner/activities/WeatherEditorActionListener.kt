/*
 * Handles the search key on the weather screen's location field. It hides the keyboard, rejects
 * empty input with a toast, and otherwise blanks the result panels and asks ApiClient.weather for
 * the trimmed location. It chooses metric units when isFirstLoad is true and imperial otherwise.
 */
package com.example.route_planner.activities

import android.content.Context
import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import android.widget.Toast
import com.example.route_planner.directionApi.api.ApiClient

class WeatherEditorActionListener(val weather: Weather) : TextView.OnEditorActionListener {

    override fun onEditorAction(textView: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            val imm =
                weather.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(weather.binding.enterLoc.windowToken, 0)
            if (weather.binding.enterLoc.text.toString().isEmpty()) {
                Toast.makeText(weather, "Add Location First", Toast.LENGTH_SHORT).show()
            }
            else {

                // Fades the three panels to transparent in 1 ms, hiding old results until the new
                // response arrives.
                weather.binding.main.animate().alpha(0f).setDuration(1)
                weather.binding.constraintLayout.animate().alpha(0f).setDuration(1)
                weather.binding.details.animate().alpha(0f).setDuration(1)
                if (!weather.isFirstLoad)
                    ApiClient.weather(
                        weather.binding.enterLoc.text.toString().trim(), "imperial", weather)
                else ApiClient.weather(
                    weather.binding.enterLoc.text.toString().trim(), "metric", weather)
            }
            // Returning true consumes the search action. Any other action returns false, so the
            // view's default handling still runs.
            return true
        }
        return false
    }

}
