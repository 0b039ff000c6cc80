/*
 * Lists nearby place categories with an icon and an optional section header, and narrows them by a
 * text query. The full list stays in list while filteredItems holds what is shown; the filter
 * replaces filteredItems and redraws. The context is captured when a view holder is created and is
 * later read by NearbyClickListener.
 */
package com.example.route_planner.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.gpsroutefinder.routemap.gpsnavigation.maps.R
import java.util.Locale

class NearbyAdapter(private val list: ArrayList<String>) :
    RecyclerView.Adapter<NearbyAdapter.NearbyViewHolder>(), Filterable {

    /**
     * Starts as the same list object as list, so every item shows until a filter runs.
     */
    var filteredItems: List<String> = list
    lateinit var context: Context

    class NearbyViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val icon: ImageView = view.findViewById(R.id.icon)
        val title: TextView = view.findViewById(R.id.title)
        val header: TextView = view.findViewById(R.id.header)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NearbyViewHolder {
        val itemView =
            LayoutInflater.from(parent.context).inflate(R.layout.nearby_items, parent, false)
        context = parent.context
        return NearbyViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: NearbyViewHolder, position: Int) {

        // Icons are named by the item's index in the unfiltered list, not by its row, so an item
        // keeps its icon after filtering: if "Hospital" sits at index 3 but is the first filtered
        // row, it still loads nbp_3.
        val imageResourceId = context.resources.getIdentifier(
                    "nbp_${list.indexOf(filteredItems[position])}",
                    "drawable",
                    context.packageName
                )
        holder.icon.setImageResource(imageResourceId)

        val containsText = filteredItems[position].contains("hospital", ignoreCase = true)

        // Only rows containing "hospital" or "beauty salon" get a header; a row matching both
        // counts as a hospital. Every other row hides the header, which recycled holders need
        // because they keep the previous visibility.
        if (containsText || filteredItems[position].contains("beauty salon", ignoreCase = true)) {
            holder.header.visibility = View.VISIBLE

            if (filteredItems[position].contains("hospital", ignoreCase = true)) {
                holder.header.text = "Emergency Services"
            } else {
                holder.header.text = "Other Places"
            }
        } else {
            holder.header.visibility = View.GONE
        }

        holder.title.text = filteredItems[position]

        // The listener keeps the position within filteredItems, which NearbyClickListener uses to
        // read the tapped name.
        holder.itemView.setOnClickListener(NearbyClickListener(position,this))

    }

    override fun getItemCount(): Int {
        return filteredItems.size
    }

    override fun getFilter(): Filter {
        return object : Filter() {
            override fun performFiltering(constraint: CharSequence?): FilterResults {
                val charString = constraint.toString()
                // Matching is a case-insensitive substring test using Locale.ROOT. An empty query
                // restores the full list. The result reaches filteredItems only in publishResults,
                // on the main thread.
                val filtered = if (charString.isEmpty()) {
                    list
                } else {
                    list.filter {
                        it.lowercase(Locale.ROOT)
                            .contains(charString.lowercase(Locale.ROOT))
                    }
                }
                val filterResults = FilterResults()
                filterResults.values = filtered
                return filterResults
            }

            override fun publishResults(constraint: CharSequence?, results: FilterResults?) {
                // The cast expects values to hold the list built in performFiltering.
                filteredItems = results?.values as List<String>
                notifyDataSetChanged()
            }
        }
    }
}
