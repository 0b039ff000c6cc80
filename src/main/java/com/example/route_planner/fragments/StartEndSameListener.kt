/*
 * When the "start and end are the same" checkbox is ticked, hides the end-location input and
 * copies whichever shared location exists into the other slot. If both exist, start wins. It then
 * shows the save control only when a start location is set. When the box is unticked, the end
 * input reappears and save is hidden unless both locations are set.
 */
package com.example.route_planner.fragments

import android.view.View
import android.widget.CompoundButton
import com.example.route_planner.helper.DataHolder
import com.example.route_planner.model.LocationModel

class StartEndSameListener(
    private val fragment: AddStopsFragment
) : CompoundButton.OnCheckedChangeListener {

    /**
     * Reads the checkbox field, not the isChecked parameter.
     */
    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        if (fragment.startEndSameCheckBox.isChecked) {
            fragment.addEndView.visibility = View.GONE
            // Example: only end is set, so start becomes a copy of end's coordinates and both
            // addresses, and the start text shows that address.
            if (DataHolder.startlocation == null && DataHolder.endlocation != null) {
                DataHolder.endlocation?.let { endlocation ->
                    DataHolder.startlocation = LocationModel(
                        s_Lat = endlocation.e_Lat,
                        s_Long = endlocation.e_Long,
                        s_shortaddress = endlocation.e_shortaddress,
                        s_Address = endlocation.e_Address
                    )
                }
                fragment.startLocText.text = DataHolder.startlocation?.s_Address
            } else if (DataHolder.startlocation != null) {
                DataHolder.startlocation?.let { startlocation ->
                    DataHolder.endlocation = LocationModel(
                        e_Lat = startlocation.s_Lat,
                        e_Long = startlocation.s_Long,
                        e_shortaddress = startlocation.s_shortaddress,
                        e_Address = startlocation.s_Address
                    )
                }
                fragment.endLocText.text = DataHolder.startlocation?.s_Address
            }
            if (DataHolder.startlocation != null) {
                fragment.setSaveVisible(true)
            } else
                fragment.setSaveVisible(false)
        } else {
            fragment.addEndView.visibility = View.VISIBLE
            // Unticking never turns save on; it only hides it when a location is missing.
            if (DataHolder.startlocation == null || DataHolder.endlocation == null) {
                fragment.setSaveVisible(false)
            }
        }
    }

}
