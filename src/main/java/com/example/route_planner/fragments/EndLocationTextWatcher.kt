/*
 * Tints the end-location home button blue whenever the end-location text differs from the default
 * end-location string, and clears the tint when it matches. It reads the fragment's text field
 * directly, not the Editable passed in.
 */
package com.example.route_planner.fragments

import android.text.Editable
import android.text.TextWatcher
import androidx.core.content.ContextCompat
import com.gpsroutefinder.routemap.gpsnavigation.maps.R

class EndLocationTextWatcher(
    private val fragment: AddStopsFragment
) : TextWatcher {

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }

    override fun afterTextChanged(s: Editable) {
        val inputVal = fragment.endLocText.text.toString()
        val endLocDefaultValue: String? = fragment.context?.resources?.getString(R.string.end_location)
        // Comparison is exact and case-sensitive, so any edit away from the default string, even
        // added whitespace, turns the tint on.
        if (inputVal != endLocDefaultValue) {
            fragment.endHomeButton.setColorFilter(ContextCompat.getColor(fragment.context!!, R.color.deep_sky_blue))
        } else {
            fragment.endHomeButton.setColorFilter(null)
        }
    }
}
