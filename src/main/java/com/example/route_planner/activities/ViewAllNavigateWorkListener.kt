/*
 * Handles two ViewAll buttons for the saved work location. Action 0 only finishes ViewAll and
 * closes the screen. Any other action starts navigation to workLocation, or opens HomeMap titled
 * "Work" when none is saved.
 */
package com.example.route_planner.activities

import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.Toast

class ViewAllNavigateWorkListener(private val viewAll: ViewAll, val action: Int):View.OnClickListener {
    override fun onClick(view: View?) {
        when(action){
            0 -> {
                viewAll.finish()
            }
            else -> {
                viewAll.workLocation?.let {
                    val gmmIntentUri =
                        Uri.parse("google.navigation:q=${it.lat},${it.long}")
                    val mapIntent = Intent(Intent.ACTION_VIEW, gmmIntentUri)
                    mapIntent.setPackage("com.google.android.apps.maps")
                    // FLAG_ACTIVITY_NEW_TASK starts the maps app in its own task rather than on
                    // ViewAll's stack.
                    mapIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    try {
                       viewAll.startActivity(mapIntent)
                    } catch (e: Exception) {
                        Toast.makeText(
                            viewAll,
                            "Install OR Enable Google Maps First",
                            Toast.LENGTH_SHORT
                        ).show()
                    }

                } ?: viewAll.startActivity(
                    Intent(
                        viewAll,
                        HomeMap::class.java
                    ).putExtra("title", "Work")
                )
            }

        }
    }
}
