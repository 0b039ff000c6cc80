/*
 * Handles popup-menu choices for two lists, picked by type: 0 for routes in RouteListAdapter,
 * anything else for saved places in LocationsAdapter. Route items either send the route to the
 * ride tab through DataHolder or ask a ConfirmDialog before deletion. Place items tag the row as
 * Home, Work or Other in the SpecificLocation table, share its address, or open a SureDialog for
 * deletion. Each tag change closes the helper and then calls the adapter's listener.
 */
package com.example.route_planner.adapters

import android.content.ContentValues
import android.content.Intent
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.view.MenuItem
import android.widget.PopupMenu
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.example.route_planner.activities.MainActivity
import com.example.route_planner.database.RouteDatabaseHelper
import com.example.route_planner.dialogs.ConfirmDialog
import com.example.route_planner.dialogs.SureDialog
import com.example.route_planner.helper.DataHolder
import com.gpsroutefinder.routemap.gpsnavigation.maps.R

class RouteLocationMenuListener(val adapter : RecyclerView.Adapter<*>,
    val position: Int,
    val type: Int
) :
    PopupMenu.OnMenuItemClickListener {
    override fun onMenuItemClick(item: MenuItem?): Boolean {

        when(type){

            0 -> {

                // This bare cast smart-casts adapter to RouteListAdapter for the rest of this
                // branch.
                adapter as RouteListAdapter
                return when (item?.itemId) {
                    R.id.edit -> {
                        // The position indexes filteredLocationList, matching the row shown while
                        // a search is active. The route id and the edit flag are stored in
                        // DataHolder before the ride tab is selected.
                        DataHolder.rideid = adapter.filteredLocationList[position].r_id
                        DataHolder.routeeditor = true
                        MainActivity.navView.selectedItemId = R.id.navigation_ride
                        true
                    }
                    R.id.delete -> {

                        val dialog = ConfirmDialog(adapter, "deleteroute", position)
                        // The dialog cannot be dismissed by back or an outside touch, so the user
                        // has to answer it.
                        dialog.isCancelable = false
                        dialog.show((adapter.context as AppCompatActivity).supportFragmentManager, "Sure Dialog")
                        true
                    }
                    else -> {
                        false
                    }

                }

            }

            else -> {

                adapter as LocationsAdapter

                val dbhelper = RouteDatabaseHelper(adapter.context)
                // id2 holds the row's ID only for the home and work items, the two branches that
                // read it; every other item gets null.
                val id2 = when (item?.itemId) {
                    R.id.home -> adapter.locations[position].ID
                    R.id.work -> adapter.locations[position].ID
                    else -> {
                        null
                    }
                }



                return when (item?.itemId) {
                    R.id.home -> {
                        val onLocationChosen = adapter.listener
                        val database: SQLiteDatabase = dbhelper.database
                        val query1 = "SELECT * FROM SpecificLocation where Type=?"
                        val taskclm = "Home"
                        // Counts the rows already tagged Home to decide whether the tag must be
                        // moved or just set.
                        val cursor: Cursor = database.rawQuery(query1, arrayOf(taskclm))
                        cursor.moveToFirst()
                        // With exactly one existing Home row, that row goes back to "Add Location"
                        // and the chosen row becomes Home. For example, with Home on ID 4,
                        // choosing ID 7 leaves 4 as Add Location and 7 as Home. Choosing the row
                        // that is already Home resets it and sets it again, so it stays Home.
                        if (cursor.getCount() == 1) {
                            val content = ContentValues()
                            val update = ContentValues()
                            update.put("Type", "Home")
                            content.put("Type", "Add Location")
                            database.update("SpecificLocation", content, "Type=?", arrayOf(taskclm))
                            database.update(
                                "SpecificLocation",
                                update,
                                "ID=?",
                                arrayOf("" + id2)
                            )
                        } else {
                            // With no Home row, or more than one, only the chosen row is set, and
                            // any other Home rows keep their tag.
                            val content = ContentValues()
                            content.put("Type", "Home")
                            database.update("SpecificLocation", content, "ID=?", arrayOf("" + id2))
                        }
                        cursor.close()
                        dbhelper.close()
                        // Runs after the helper is closed, so the listener is told only once both
                        // updates have been issued.
                        onLocationChosen.onLocationChosen()
                        true
                    }
                    R.id.work -> {
                        val onLocationChosen = adapter.listener

                        val database = dbhelper.database
                        val query1 = "SELECT * FROM SpecificLocation where Type=?"
                        val tasklistclm = "Work"
                        val cursor = database.rawQuery(query1, arrayOf(tasklistclm))
                        cursor.moveToFirst()
                        // Work follows the same rule as Home: a single existing Work row is reset
                        // to "Add Location" before the chosen row takes the tag.
                        if (cursor.getCount() == 1) {
                            val content = ContentValues()
                            val update = ContentValues()
                            update.put("Type", "Work")
                            content.put("Type", "Add Location")
                            database.update("SpecificLocation", content, "Type=?", arrayOf(tasklistclm))
                            database.update("SpecificLocation", update, "ID=?", arrayOf("" + id2))
                        } else {

                            val content = ContentValues()
                            content.put("Type", "Work")
                            database.update("SpecificLocation", content, "ID=?", arrayOf("" + id2))
                        }
                        cursor.close()
                        dbhelper.close()
                        onLocationChosen.onLocationChosen()
                        true
                    }
                    R.id.share -> {
                        // The shared text holds the stored address and a Google Maps link built
                        // from the row's latitude and longitude.
                        val details =
                            """Address:

${adapter.locations[position].address}

Location On Map:
 
 https://www.google.com/maps/?q=${adapter.locations[position].lat},${adapter.locations[position].long}"""

                        val share = Intent(Intent.ACTION_SEND)
                        share.type = "text/plain"
                        share.putExtra(Intent.EXTRA_SUBJECT, "Share Work Address")
                        share.putExtra(Intent.EXTRA_TEXT, details)

                        share.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        // The chooser lets the user pick the receiving app, and its title is
                        // empty.
                        adapter.context.startActivity(Intent.createChooser(share, ""))
                        true
                    }
                    R.id.delete -> {
                        val id: String =
                            adapter.locations[position].ID.toString()
                        // The row's ID goes to SureDialog as a string, along with the adapter's
                        // dialogListener.
                        val dialog = SureDialog(adapter.dialogListener, id)
                        dialog.isCancelable = false
                        dialog.show(
                            (adapter.context as AppCompatActivity).supportFragmentManager,
                            "deletedialog"
                        )
                        true
                    }
                    else -> {
                        // any other menu item marks the location as "Other"
                        val onLocationChosen = adapter.listener
                        // Uses its own id rather than id2, which is null for this item.
                        val id = adapter.locations[position].ID

                        val database = dbhelper.database
                        val query1 = "SELECT * FROM SpecificLocation where Type=?"
                        val tasklistclm = "Other"
                        val cursor = database.rawQuery(query1, arrayOf(tasklistclm))
                        cursor.moveToFirst()
                        // Same rule with the Other tag: a single existing Other row returns to
                        // "Add Location" before the chosen row is tagged.
                        if (cursor.getCount() == 1) {
                            val content = ContentValues()
                            val update = ContentValues()
                            update.put("Type", "Other")
                            content.put("Type", "Add Location")
                            database.update("SpecificLocation", content, "Type=?", arrayOf(tasklistclm))
                            database.update("SpecificLocation", update, "ID=?", arrayOf("" + id))
                        } else {

                            val content = ContentValues()
                            content.put("Type", "Other")
                            database.update("SpecificLocation", content, "ID=?", arrayOf("" + id))
                        }
                        cursor.close()
                        dbhelper.close()
                        onLocationChosen.onLocationChosen()
                        true
                    }
                }


            }


        }
    }



}
