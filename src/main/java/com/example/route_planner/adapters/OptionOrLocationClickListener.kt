/*
 * Handles a row click in one of two lists, chosen by code. For setting options it records the
 * tapped string as the selection and redraws the list. For saved locations it asks the Maps app to
 * start navigation to that row's coordinates.
 */
package com.example.route_planner.adapters

import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.Toast
import androidx.recyclerview.widget.RecyclerView
import com.example.route_planner.dialogs.SettingDialog

/**
 * Row clicks of the setting options and of the saved locations.
 * code 0 expects a SettingOptionAdapter; any other code expects a LocationsAdapter.
 */
class OptionOrLocationClickListener(val adapter: RecyclerView.Adapter<*>, val position: Int,val code:Int): View.OnClickListener {
    override fun onClick(v: View?) {
        when(code){

            0 -> {
                adapter as SettingOptionAdapter
                val item = adapter.list[position]
                adapter.selecttxt = item
                SettingDialog.value = item
                // Rebinding every row lets SettingOptionAdapter move the check icon and update
                // SettingDialog.selectedIndex to the new choice.
                adapter.notifyDataSetChanged()
            }

            else -> {

                val adapter = adapter as LocationsAdapter
                val location = adapter.locations
                val gmmIntentUri = Uri.parse("google.navigation:q=${location[position].lat},${location[position].long}")
                val mapIntent = Intent(Intent.ACTION_VIEW, gmmIntentUri)
                // Pinning the package means that when the Maps app is missing or disabled,
                // startActivity throws, and the catch turns that into a toast.
                mapIntent.setPackage("com.google.android.apps.maps")
                mapIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                try {
                    adapter.context.startActivity(mapIntent)
                } catch (e: Exception) {
                    Toast.makeText(adapter.context, "Install OR Enable Google Maps First", Toast.LENGTH_SHORT).show()
                }
            }


        }

    }

}
