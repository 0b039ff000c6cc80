/*
 * Click handler for RatingDialog. Action 0 closes the dialog and starts the feedback email; any
 * other value only closes it and stores nothing.
 */
package com.example.route_planner.dialogs

import android.view.View

class RatingDismissListener(private val dialog: RatingDialog, private val action: Int) :
    View.OnClickListener {

    override fun onClick(v: View) {
        when (action) {
            0 -> {
                dialog.dismiss()
                dialog.sendFeedbackEmail()
            }
            else -> {
                dialog.dismiss()
            }
        }
    }
}
