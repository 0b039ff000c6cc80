/*
 * Handles a tap on a row of either NearbyAdapter or RideAdapter, choosing the action by adapter
 * type. A nearby row opens a map search for that place; a ride row starts an UpdateStopsNavigation
 * task on an IO coroutine.
 */
package com.example.route_planner.adapters

import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.Toast
import androidx.recyclerview.widget.RecyclerView
import com.example.route_planner.database.RouteDatabaseHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class NearbyClickListener(private val position:Int, private val adapter: RecyclerView.Adapter<*>) : View.OnClickListener {
    override fun onClick(v: View?) {

        when(adapter){
            is NearbyAdapter -> {
                // Create the geo URI
                try {

                    // For a row named "Pharmacy" the URI becomes geo:0,0?q=Pharmacy+near+me. If no
                    // app handles it, startActivity throws and the toast is shown instead.
                    val uri = Uri.parse("geo:0,0?q=${adapter.filteredItems[position]}"+"+near+me")
                    val intent = Intent(Intent.ACTION_VIEW, uri)
                    adapter.context.startActivity(intent)

                }
                catch (e:Exception)
                {

                    Toast.makeText(adapter.context,"Install OR Enable Google Maps First",Toast.LENGTH_SHORT).show()
                }
            }
            is RideAdapter -> {

                val activity = adapter.context
                val databaseHandler = RouteDatabaseHelper(activity)

                CoroutineScope(Dispatchers.IO).launch {
                    UpdateStopsNavigation(adapter,position,databaseHandler).execute()
                }

            }
        }



    }
}
