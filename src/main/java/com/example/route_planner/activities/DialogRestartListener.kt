/*
 * Click handler that runs the restart callback first and then dismisses the dialog it was given.
 */
package com.example.route_planner.activities

import android.app.Dialog
import android.view.View

class DialogRestartListener(
    private val onRestart: () -> Unit,
    private val dialog: Dialog
) : View.OnClickListener {
    override fun onClick(v: View) {
        onRestart()
        dialog.dismiss()
    }
}
