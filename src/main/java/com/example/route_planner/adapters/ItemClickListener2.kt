package com.example.route_planner.adapters

import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.Toast
import androidx.recyclerview.widget.RecyclerView
import com.example.route_planner.dialogs.SettingDialog
import com.example.route_planner.model.SpecificLocations

/**
 * code 0 expects a SettingOptionAdapter; any other code expects a LocationsAdapter.
 */
class ItemClickListener2(val context: RecyclerView.Adapter<*>, val position: Int,val code:Int): View.OnClickListener {
    override fun onClick(v: View?) {
        when(code){

            0 -> {
                context as SettingOptionAdapter
                val item = context.list[position]
                // Both the adapter and SettingDialog hold the choice. The full refresh rebinds
                // every row so the check icon moves.
                context.selecttxt = item
                SettingDialog.value = item
                context.notifyDataSetChanged()
            }

            else -> {

                val context = context as LocationsAdapter
                val location = context.locations
                // The google.navigation URI takes lat,long. With setPackage pinned to Maps, a
                // missing or disabled Maps app makes startActivity throw, and the catch below
                // shows a toast.
                val gmmIntentUri = Uri.parse("google.navigation:q=${(location[position] as SpecificLocations).lat},${(location[position] as SpecificLocations).long}")
                val mapIntent = Intent(Intent.ACTION_VIEW, gmmIntentUri)
                mapIntent.setPackage("com.google.android.apps.maps")
                mapIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                try {
                    context.context.startActivity(mapIntent)
                } catch (e: Exception) {
                    Toast.makeText(context.context, "Install OR Enable Google Maps First", Toast.LENGTH_SHORT).show()
                }
            }


        }

    }

}
