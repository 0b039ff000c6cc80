/*
 * Shows saved locations as RecyclerView rows, each with the text before the first comma of the
 * address as a short label and the whole address beneath it. Row taps and the popup button each
 * get a click listener object built from this adapter, the row position and a number.
 * showPopupMenu builds an end-aligned menu from the adapter's stored context and passes the same
 * adapter and position to RouteLocationMenuListener. Because context is only set in
 * onCreateViewHolder, the menu can only be built once at least one row exists.
 */
package com.example.route_planner.adapters

import android.content.Context
import android.os.Build
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.PopupMenu
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.example.route_planner.dialogs.SureDialog
import com.example.route_planner.model.SpecificLocations
import com.gpsroutefinder.routemap.gpsnavigation.maps.R

/**
 * Reads locations but never changes them, so row count changes only if the owner replaces the list.
 */
class LocationsAdapter(
    val locations: List<SpecificLocations>,
    val listener: LocationActionListener,
    val dialogListener: SureDialog.ResetListener
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Taken from the parent when a row is created; reading it before any row exists throws
     * UninitializedPropertyAccessException.
     */
    lateinit var context: Context
    interface LocationActionListener {
        fun onLocationChosen()
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // onCreateViewHolder only ever returns LocationViewHolder, so this cast holds; any other
        // holder type would throw ClassCastException.
        val viewHolder: LocationViewHolder = holder as LocationViewHolder
        // Listeners are set again on every bind, so a recycled row always carries the position of
        // the item it now shows.
        viewHolder.itemView.setOnClickListener(OptionOrLocationClickListener(this,position,1))
        // For "12 Main St, Springfield" this gives "12 Main St"; an address with no comma is shown
        // whole, and an empty one gives an empty label.
        val shortAddr = locations[position].address.split(",")[0]
        viewHolder.shortAddress.text = shortAddr
        val fullAddress = locations[position].address
        viewHolder.fullAddress.text = fullAddress
        // A TextView must be selected before marquee ellipsizing scrolls its text.
        viewHolder.fullAddress.isSelected = true
        viewHolder.popupButton.setOnClickListener(RecyclerClickListener(this, position, 3))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view: View =
            LayoutInflater.from(parent.context).inflate(R.layout.viewall_rv_items, parent, false)
        context = parent.context
        return LocationViewHolder(view)
    }

    override fun getItemCount(): Int {
        return locations.size
    }

    class LocationViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val shortAddress: TextView = itemView.findViewById(R.id.short_address)
        val fullAddress: TextView = itemView.findViewById(R.id.fulladdress)
        val popupButton: ImageView = itemView.findViewById(R.id.popup)
    }

    companion object {
        fun showPopupMenu(adapter: LocationsAdapter, position: Int, view: View) {
            // The five-argument PopupMenu constructor that takes a style exists only from API 22,
            // so older devices get the default menu style.
            val mpop = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
                PopupMenu(adapter.context, view, Gravity.END, 0, R.style.MyPopupMenu)
            } else {
                PopupMenu(adapter.context, view, Gravity.END)
            }

            mpop.inflate(R.menu.viewallmenu)
            mpop.setOnMenuItemClickListener(RouteLocationMenuListener(adapter, position, 1))
            mpop.show()
        }
    }
}
