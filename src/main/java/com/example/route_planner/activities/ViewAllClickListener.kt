package com.example.route_planner.activities

import android.content.Intent
import android.view.View

class ViewAllClickListener(private val activity: ViewAll, private val mode: Int) : View.OnClickListener {

    override fun onClick(view: View) {
        // Mode 0 delegates to ViewAll.onWorkActionClick. Any other mode opens HomeMap titled "Add
        // Location".
        when (mode) {
            0 -> ViewAll.onWorkActionClick(activity, view)
            else -> {
                activity.startActivity(Intent(activity, HomeMap::class.java).putExtra("title", "Add Location"))
            }
        }
    }
}
