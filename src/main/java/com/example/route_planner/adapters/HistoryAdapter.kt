/*
 * Shows a list of history strings, one per row, and hands the tapped entry back to the caller.
 * Each bound row gets a RecyclerClickListener, which recognises this adapter and passes
 * historylist[position] to listener.onText.
 */
package com.example.route_planner.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.example.route_planner.interface_.TextCallback
import com.gpsroutefinder.routemap.gpsnavigation.maps.R

class HistoryAdapter(val historylist: List<String?>, val listener: TextCallback) : RecyclerView.Adapter<HistoryAdapter.HistoryViewHolder>() {
    class HistoryViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val textView: TextView = view.findViewById(R.id.name)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HistoryViewHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.historylistitem, parent, false)
        return HistoryViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: HistoryViewHolder, position: Int) {
        holder.textView.text = historylist[position]
        // The position is fixed when the row is bound. A null entry shows as empty text and
        // reaches onText as null.
        holder.itemView.setOnClickListener(RecyclerClickListener(position,this))
    }

    override fun getItemCount(): Int {
        return historylist.size
    }
}
