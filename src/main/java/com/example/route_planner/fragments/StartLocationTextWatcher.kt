/*
 * Tints the start-location home button blue whenever the start-location text differs from the
 * default start-location string, and clears the tint when it matches. It reads the fragment's text
 * field directly, not the Editable passed in.
 */
package com.example.route_planner.fragments

import android.text.Editable
import android.text.TextWatcher
import androidx.core.content.ContextCompat
import com.gpsroutefinder.routemap.gpsnavigation.maps.R

class StartLocationTextWatcher(
    private val fragment: AddStopsFragment
) : TextWatcher {

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }

    override fun afterTextChanged(s: Editable) {
        val inputVal = fragment.startLocText.text.toString()
        val startLocDefaultValue: String? = fragment.context?.resources?.getString(R.string.start_location)
        // Comparison is exact and case-sensitive, so any edit away from the default, even
        // whitespace, turns the tint on.
        if (inputVal != startLocDefaultValue) {
            fragment.startHomeButton.setColorFilter(ContextCompat.getColor(fragment.context!!, R.color.deep_sky_blue))
        } else {
            fragment.startHomeButton.setColorFilter(null)
        }
    }
}
