package com.example.route_planner.activities

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.util.Log
import android.view.Window
import android.view.WindowManager
import android.widget.TextView
import com.google.android.play.core.install.InstallState
import com.google.android.play.core.install.InstallStateUpdatedListener
import com.google.android.play.core.install.model.InstallStatus
import com.gpsroutefinder.routemap.gpsnavigation.maps.R

class UpdateInstallListener(private val home: Home) : InstallStateUpdatedListener {

    override fun onStateUpdate(installState: InstallState) {
        if (installState.installStatus() == InstallStatus.DOWNLOADED) {
            val onOkClick = HomeUpdateCallback(home)
            // Any exception while building or showing the dialog is caught and ignored, leaving
            // the update downloaded with no prompt shown.
            try {
                val dialog = Dialog(home)
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
                // Back presses and outside taps do not dismiss the dialog; the user has to use the
                // restart button.
                dialog.setCancelable(false)
                dialog.setContentView(R.layout.app_update_dialog_layout)
                dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                val button: TextView = dialog.findViewById(R.id.restart)
                button.setOnClickListener(DialogRestartListener(onOkClick, dialog))
                // A 1080 px wide screen, for example, gives an 864 px dialog, and toInt drops any
                // fraction.
                val width = (home.resources.displayMetrics.widthPixels * 0.80).toInt()
                dialog.window?.setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT)
                dialog.show()
            } catch (e: Exception) {

            }
        } else if (installState.installStatus() == InstallStatus.INSTALLED) {
            // Removing the listener after INSTALLED stops further state callbacks to this Home.
            home.appUpdateManager?.unregisterListener(this)
        } else {
            Log.i("TAG", "InstallStateUpdatedListener: state: " + installState.installStatus())
        }
    }

}
