/*
 * Click handler for RatingDialog. Action 0 closes the dialog and starts the feedback email; any
 * other value opens the store rating page.
 */
package com.example.route_planner.dialogs

import android.view.View

class RatingActionListener(private val dialog: RatingDialog,private val action:Int) :
    View.OnClickListener {

    override fun onClick(v: View) {
        when (action) {
            0 -> {
                dialog.dismiss()
                dialog.sendFeedbackEmail()
            }
            else -> {
                dialog.openMarketRating()
            }
        }
    }
}
