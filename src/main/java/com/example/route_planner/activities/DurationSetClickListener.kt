/*
 * Handles confirm buttons in three places, picked by the action number. Action 0 saves the current
 * location under a type label on HomeMap, and the other actions pass typed text back from
 * StopDurationDialog or TitleDialog. target is typed as KeyEvent.Callback, which both activities
 * and views implement, so the one field can hold either HomeMap or an EditText. payload carries
 * the type label or the dialog, and because each branch casts both fields, a mismatched pair
 * throws at click time.
 */
package com.example.route_planner.activities

import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase
import android.view.View
import android.widget.EditText
import android.widget.Toast
import com.example.route_planner.database.RouteDatabaseHelper
import com.example.route_planner.dialogs.StopDurationDialog
import com.example.route_planner.dialogs.TitleDialog
import com.example.route_planner.helper.DataHolder
import android.view.KeyEvent

class DurationSetClickListener(val target: KeyEvent.Callback, val payload: Any, val action: Int) :
    View.OnClickListener {
    override fun onClick(view: View?) {
        when (action) {
            0 -> {
                val target = target as HomeMap
                val type = payload as String
                val dbHelper = RouteDatabaseHelper(target)
                // When the shared DataHolder location is null, the let block is skipped and the
                // elvis at the end asks for location access. The block always ends in Unit, which
                // is non-null, so the elvis runs only for a null location.
                val location = DataHolder.globellocation
                location?.let {
                    val address = target.binding.addressText.text.toString()
                    // Coordinates are stored as text; for example, latitude 12.5 is saved as
                    // "12.5".
                    val lat = it.latitude.toString()
                    val lng = it.longitude.toString()

                    val db: SQLiteDatabase = dbHelper.database
                    // A saved location of the same type is replaced, except for generic additions
                    if (type != "Add Location") {
                        // Saving "Home" twice leaves one Home row, while each "Add Location" save
                        // adds another row.
                        db.delete(
                            "SpecificLocation",
                            "Type=?",
                            arrayOf(type)
                        )
                    }
                    val cv = ContentValues()
                    cv.put("Type", type)
                    cv.put("Address", address)
                    cv.put("Lat", lat)
                    cv.put("Lng", lng)
                    val id = db.insert("SpecificLocation", null, cv)
                    // insert returns -1 on failure, and only a successful insert closes HomeMap.
                    if (id == -1L) {
                        Toast.makeText(target, "Error try again ", Toast.LENGTH_SHORT).show()
                    } else {
                        Toast.makeText(target, "Location Added", Toast.LENGTH_SHORT).show()
                        target.finish()
                    }
                }
                    ?: target.requestLocationAccess()
            }
            1 -> {
                val target = target as EditText
                val dialog = payload as StopDurationDialog
                // The check is for emptiness only, so a field holding just spaces is accepted and
                // passed on unchanged.
                if (target.text.toString().isNotEmpty()) {
                    val duration = target.text.toString()
                    // The listener gets the raw text before the dialog is dismissed.
                    dialog.listener.onDurationSet(duration)
                    dialog.dismiss()
                } else
                    Toast.makeText(dialog.context, "Set Duration First", Toast.LENGTH_SHORT).show()
            }
            else -> {
                // Every action value other than 0 and 1 ends up here and expects an EditText
                // paired with a TitleDialog.
                val target = target as EditText
                val dialog = payload as TitleDialog
                if (target.text.toString().isNotEmpty()) {
                    val title = target.text.toString()
                    dialog.listener.onTitleEntered(title)
                    dialog.dismiss()
                } else
                    Toast.makeText(dialog.context, "Set Title First", Toast.LENGTH_SHORT).show()
            }  }
    }

}
