/*
 * Click handler for RatingDialog. Action 0 closes it and starts the feedback email. Any other
 * value closes it and, if it is still attached, calls finishAffinity on the host activity.
 */
package com.example.route_planner.dialogs

import android.view.View

class RatingExitListener(private val dialog : RatingDialog, private val action: Int) :
    View.OnClickListener {

    override fun onClick(v: View) {
        when (action) {
            0 -> {
                dialog.dismiss()
                dialog.sendFeedbackEmail()
            }
            else -> {
                dialog.dismiss()
                if (dialog.isAdded) dialog.requireActivity().finishAffinity()
            }
        }
    }
}
