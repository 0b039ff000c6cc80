/*
 * When the dialog button is pressed, this listener opens the system app-details settings page for
 * this app's package. The result comes back to Weather with request code 55, so Weather can react
 * after the user returns.
 */
package com.example.route_planner.activities

import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.provider.Settings

class OpenSettingsListener(val weather: Weather) : DialogInterface.OnClickListener {
    override fun onClick(di: DialogInterface, i: Int) {
        weather.startActivityForResult(
            Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                .setData(Uri.fromParts("package", weather.getPackageName(), null)), 55
        )
    }

}
