/*
 * Opens the app's system details settings page from a dialog button, started for result with
 * request code 55 on CurrentLocation for mode 0 or MainActivity for any other mode, so the result
 * returns to that activity's onActivityResult.
 */
package com.example.route_planner.activities

import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import androidx.appcompat.app.AppCompatActivity

class DialogClickListener(private val activity: AppCompatActivity, private val mode: Int) : DialogInterface.OnClickListener {

    override fun onClick(dialogInterface: DialogInterface, i: Int) {
        when (mode) {
            0 -> {
                val target = activity as CurrentLocation
                val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                // Uri.fromParts with the package scheme points the settings screen at this app.
                intent.data = Uri.fromParts("package", target.packageName, null)
                target.startActivityForResult(intent, 55)
            }
            else -> {
                val target = activity as MainActivity
                val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                intent.data = Uri.fromParts("package", target.packageName, null)
                target.startActivityForResult(intent, 55)
            }
        }
    }
}
