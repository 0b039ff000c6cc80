/*
 * Works like the home listener, but for the saved other location. Action 0 goes to
 * ViewAll.onOtherActionClick, and any other action starts navigation to otherLocation. When
 * otherLocation is null, that action opens HomeMap titled "Other".
 */
package com.example.route_planner.activities

import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.Toast

class ViewAllNavigateOtherListener(private val viewAll: ViewAll, val action: Int): View.OnClickListener {
    override fun onClick(view: View?) {
        when(action){
            0 ->{
                ViewAll.onOtherActionClick(viewAll,view)
            }
            else ->{
                viewAll.otherLocation?.let {
                    val gmmIntentUri =
                        Uri.parse("google.navigation:q=${it.lat},${it.long}")
                    val mapIntent = Intent(Intent.ACTION_VIEW, gmmIntentUri)
                    // Only the named maps package may take this intent, and its absence surfaces
                    // as the exception caught below.
                    mapIntent.setPackage("com.google.android.apps.maps")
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
                    ).putExtra("title", "Other")
                )
            }
        }
    }
}
