/*
 * Shows one row per label, with its current value from the "Settings" preferences and an icon
 * found by name. Context and preferences are set in onCreateViewHolder, so they exist before any
 * bind.
 */
package com.example.route_planner.adapters

import android.content.Context
import android.content.SharedPreferences
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.gpsroutefinder.routemap.gpsnavigation.maps.R

class SettingsListAdapter(val labels: Array<String>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    lateinit var context: Context
    lateinit var sharedPreferences:SharedPreferences
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder as SettingsViewHolder
        holder.title.text = labels[position]
        // The key is "s" plus the row position, so row 2 reads "s2", and a missing key shows an
        // empty string.
        holder.value.text = sharedPreferences.getString("s$position","")
        // Looks up the drawable named "s_icon" plus the position, for example s_icon0 for the
        // first row; getIdentifier returns 0 when no such drawable exists.
        holder.icon.setImageResource(context.resources.getIdentifier("s_icon$position", "drawable", context.packageName))
        holder.itemView.setOnClickListener(ItemClickListener(position,this))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        val inflate =
            LayoutInflater.from(parent.context).inflate(R.layout.settingslistitem, parent, false)
        context = parent.context
        sharedPreferences = context.getSharedPreferences("Settings",Context.MODE_PRIVATE)
        return SettingsViewHolder(inflate)
    }

    override fun getItemCount(): Int {
        return labels.size
    }

    class SettingsViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        val title: TextView = itemView.findViewById(R.id.title)
        val value: TextView =
            itemView.findViewById<TextView>(R.id.selector)
        val icon: ImageView = itemView.findViewById(R.id.icon)

    }
}
