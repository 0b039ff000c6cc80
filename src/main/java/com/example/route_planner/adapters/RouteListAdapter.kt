/*
 * Shows saved routes in a filterable list. Each row has a title, start and end address, stop count
 * and date, plus either a checkbox or a popup-menu button. Rows are always read from
 * filteredLocationList, so every position given to listeners and to onConfirm indexes the visible
 * rows. context, formatter and date are first set in onCreateViewHolder, so binding and deletion
 * depend on a holder having been created.
 */
package com.example.route_planner.adapters

import android.content.Context
import android.os.Build
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.CheckBox
import android.widget.Filter
import android.widget.Filterable
import android.widget.ImageView
import android.widget.PopupMenu
import android.widget.TextView
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.example.route_planner.activities.MainActivity
import com.example.route_planner.database.RouteDatabaseHelper
import com.example.route_planner.dialogs.ConfirmDialog
import com.example.route_planner.model.LocationModel
import com.gpsroutefinder.routemap.gpsnavigation.maps.R
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class RouteListAdapter(val location: ArrayList<LocationModel>, val checkbox: Boolean) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>(), Filterable,ConfirmDialog.ConfirmListener {
    /**
     * This list backs every position. init points it at location itself, not at a copy, until a
     * non-empty search replaces it.
     */
    var filteredLocationList: ArrayList<LocationModel> = ArrayList()
    lateinit var context: Context
    lateinit var formatter: SimpleDateFormat
    lateinit var date: Date

    init {
        filteredLocationList = location
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {


        holder as RouteViewHolder
        holder.title.text = filteredLocationList[position].title
        holder.startAddress.text = filteredLocationList[position].s_Address
        holder.endAddress.text = filteredLocationList[position].e_Address
        // Two or more stops take the plural, so 3 gives "3 Stops " while 1 and 0 give "1 Stop "
        // and "0 Stop ".
        holder.stopCount.text = if(filteredLocationList[position].stoplist.size>1){"${filteredLocationList[position].stoplist.size} Stops "}else{"${filteredLocationList[position].stoplist.size} Stop "}
        // Formats the Date captured in onCreateViewHolder, not a field of the row.
        holder.date.text = formatter.format(date)
        // Listeners are rebuilt on every bind so that each one captures the position this view now
        // shows.
        holder.itemView.setOnClickListener(ItemClickListener(this,position))
        // The constructor flag fixes the mode for all rows: either selection checkboxes or the
        // per-row menu button, never both.
        if(checkbox){
            holder.selector.visibility = View.VISIBLE
            holder.popupButton.visibility = View.GONE
            }
        else{ holder.popupButton.visibility = View.VISIBLE
         holder.selector.visibility = View.GONE}
        // Checked state is set on every bind because a recycled view keeps the checkbox state of
        // the row it showed before.
        if(filteredLocationList[position].checker){holder.selector.isChecked = true}else{holder.selector.isChecked = false}
        holder.selector.setOnClickListener(CheckedChangeListener(this,position,holder))
        holder.popupButton.setOnClickListener(RecyclerClickListener(this,position,1))

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        val inflate =
            LayoutInflater.from(parent.context).inflate(R.layout.routelistitem, parent, false)
        // These fields are replaced each time a holder is created. Locale.ENGLISH keeps the AM/PM
        // marker of the hh:mm a pattern in English.
        context = parent.context
        formatter = SimpleDateFormat("dd/MM/yyyy hh:mm a", Locale.ENGLISH)
        date = Date()
        return RouteViewHolder(inflate)
    }

    override fun getItemCount(): Int {
        return filteredLocationList.size
    }

    class RouteViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val title: TextView = itemView.findViewById(R.id.title)
        val startAddress: TextView = itemView.findViewById(R.id.start)
        val endAddress: TextView = itemView.findViewById(R.id.end)
        val date:TextView = itemView.findViewById(R.id.date)
        val stopCount: TextView = itemView.findViewById(R.id.stop)
        val popupButton: ImageView = itemView.findViewById(R.id.popup)
        val selector: CheckBox = itemView.findViewById(R.id.selector)

    }

    override fun getFilter(): Filter {
        return RouteFilter()
    }

    /**
     * Each query filters location, the full list, so a new query never narrows a list that is
     * already filtered.
     */
    inner class RouteFilter : Filter() {
        override fun performFiltering(constraint: CharSequence?): FilterResults {
            val query: String = constraint.toString()

            // An empty query restores the full list object. Otherwise a row matches on a
            // case-insensitive substring of start address, end address or title. Locale.ROOT
            // avoids locale-specific case rules. The result reaches filteredLocationList only in
            // publishResults, on the main thread.
            val filtered = if (query.isEmpty()) {
                location
            } else {
                val filteredList = ArrayList<LocationModel>()
                for (row in location) {
                    if (row.s_Address.lowercase(Locale.ROOT)
                            .contains(
                                query.lowercase(
                                    Locale.ROOT
                                )
                            ) || row.e_Address.lowercase(Locale.ROOT).contains(
                            query.lowercase(
                                Locale.ROOT
                            )
                        ) || row.title.lowercase(Locale.ROOT).contains(
                            query.lowercase(
                                Locale.ROOT
                            )
                        )
                    ) {
                        filteredList.add(row)
                    }
                }
                filteredList
            }
            val filteredResults = FilterResults()
            filteredResults.values = filtered

            return filteredResults
        }

        override fun publishResults(contraint: CharSequence?, results: FilterResults?) {
            filteredLocationList = results?.values as ArrayList<LocationModel>
            notifyDataSetChanged()
        }

    }

    /**
     * Called through ConfirmDialog.ConfirmListener with the position the dialog was given. That
     * position indexes filteredLocationList, so the route's r_id is deleted from the database
     * before the row leaves the in-memory lists.
     */
    override fun onConfirm(position: Int) {
        val dbh = RouteDatabaseHelper(context)
        dbh.deleteRoute(filteredLocationList[position].r_id)
        dbh.close()
        val removed = filteredLocationList.removeAt(position)
        // While a filter is active the filtered list is a copy: the full list loses the row too.
        if (location !== filteredLocationList) location.remove(removed)
        notifyDataSetChanged()
        // The check is on the full list, so even with a filter active the bottom navigation
        // switches to the ride tab only once no routes remain at all.
        if(location.isEmpty()){MainActivity.navView.selectedItemId = R.id.navigation_ride}
    }
    companion object{

        /**
         * Opens the route row's menu anchored at view. Type 0 sends its clicks to the
         * RouteListAdapter branch of RouteLocationMenuListener.
         */
        fun showPopupMenu(adapter: RouteListAdapter, position: Int,view:View) {
            //creating a popup menu
            val popup: PopupMenu = when {
                // The constructor that takes a style resource exists from API 22, so older devices
                // get the unstyled menu.
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1 -> PopupMenu(adapter.context, view, Gravity.END,0, R.style.MyPopupMenu)
                else -> PopupMenu(adapter.context, view, Gravity.END)
            }
            //inflating menu from xml resource
            popup.setOnMenuItemClickListener(RouteLocationMenuListener(adapter,position,0))
            popup.inflate(R.menu.routeitem)
            //displaying the popup
            popup.show()
        }
    }
}
