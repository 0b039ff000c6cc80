/*
 * Handles two confirm buttons chosen by kind: kind 0 finishes the Splash setup and stores start as
 * off, and any other kind deletes a saved location and closes its SureDialog.
 */
package com.example.route_planner.activities

import android.content.SharedPreferences
import android.view.View
import com.example.route_planner.database.RouteDatabaseHelper
import com.example.route_planner.dialogs.SureDialog

class ConfirmClickListener(
    private val kind: Int, private val target: Any, private val payload: Any
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                target as Splash
                payload as SharedPreferences.Editor
                target.finishSetup()
                // The flag is written after finishSetup has run, and apply commits it in the
                // background.
                payload.putString("start", "off")
                payload.apply()
            }
            else -> {
                target as RouteDatabaseHelper
                payload as SureDialog
                // Deletes the SpecificLocation row whose ID matches the location id, before the
                // dialog is refreshed.
                target.database.delete("SpecificLocation", "ID=?", arrayOf(payload.locationId))
                // reset runs only after the dialog is dismissed and the row is already deleted.
                payload.dismiss()
                payload.listener.reset()
            }
        }
    }
}
