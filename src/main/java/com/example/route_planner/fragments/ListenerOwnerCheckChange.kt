/*
 * Forwards every check-state change of the button it is attached to into
 * AddStopsFragment.updateSaveButtonText, whatever the button or state.
 */
package com.example.route_planner.fragments

import android.widget.CompoundButton

class ListenerOwnerCheckChange(
    private val fragment: AddStopsFragment
) : CompoundButton.OnCheckedChangeListener {

    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        fragment.updateSaveButtonText()
    }
}
