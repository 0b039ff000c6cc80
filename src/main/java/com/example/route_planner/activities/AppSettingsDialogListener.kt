/*
 * Opens the system app-details settings screen for this app's package when a dialog button is
 * tapped, and waits for its result under request code 55.
 */
package com.example.route_planner.activities

import android.content.DialogInterface
import android.content.Intent
import android.net.Uri

class AppSettingsDialogListener(
    val satelliteView: SatelliteView
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        val intent = Intent("android.settings.APPLICATION_DETAILS_SETTINGS")
        intent.setData(Uri.fromParts("package", satelliteView.packageName, null))
        satelliteView.startActivityForResult(intent, 55)
    }
}
