/*
 * Handles the items of a stop row's popup menu: edit replays a click on the row's own view, and
 * delete opens a ConfirmDialog that is given the adapter and this row's position.
 */
package com.example.route_planner.adapters

import android.view.MenuItem
import android.widget.PopupMenu
import androidx.appcompat.app.AppCompatActivity
import com.example.route_planner.dialogs.ConfirmDialog
import com.gpsroutefinder.routemap.gpsnavigation.maps.R

class ItemMenuClickListener(private val position:Int,private val holder: StopsAdapter.StopViewHolder,
private val adapter:StopsAdapter) : PopupMenu.OnMenuItemClickListener {
    override fun onMenuItemClick(item: MenuItem?): Boolean {
        // A null item falls through to the else branch and reports the click as not handled.
        return when (item?.itemId) {
            R.id.edit -> {
                holder.itemView.callOnClick()
                true
            }
            R.id.delete -> {
                val dialog = ConfirmDialog(adapter,"delete",position)
                dialog.show(((adapter.context) as AppCompatActivity).supportFragmentManager, "")
                true
            }
            else -> {
                false
            }

    }}
}
