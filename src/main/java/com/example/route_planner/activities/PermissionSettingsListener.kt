/*
 * Opens this app's details page in system settings when the dialog button is pressed, so
 * permissions can be changed there. HomeMap receives the outcome under request code 55.
 */
package com.example.route_planner.activities

import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.provider.Settings

class PermissionSettingsListener(private val homeMap: HomeMap):DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        val intent = Intent()
        intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
        intent.data = Uri.fromParts("package", homeMap.packageName, null)
        homeMap.startActivityForResult(intent, 55)
    }
}
