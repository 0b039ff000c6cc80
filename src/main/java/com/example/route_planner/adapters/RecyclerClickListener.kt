/*
 * Routes a row tap to the behaviour of the adapter that created the listener. LocationsAdapter and
 * RouteListAdapter get popup menus, HistoryAdapter passes its entry text, and StopsAdapter passes
 * the row index to stopListener. Other adapter types do nothing.
 */
package com.example.route_planner.adapters

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class RecyclerClickListener(
    private val position: Int,
    private val adapter: RecyclerView.Adapter<*>
) : View.OnClickListener {
    /**
     * The code argument is ignored; only the adapter and position are kept.
     */
    constructor(adapter: RecyclerView.Adapter<*>, position: Int, code: Int) : this(position, adapter)

    override fun onClick(v: View) {
        when (adapter) {
            is LocationsAdapter -> {
                LocationsAdapter.showPopupMenu(adapter, position, v)
            }

            is HistoryAdapter -> {
                val historyEntry = adapter.historylist[position]
                adapter.listener.onText(historyEntry)
            }

            is StopsAdapter -> {
                adapter.stopListener.onCode(position)

            }

            is RouteListAdapter -> {
                RouteListAdapter.showPopupMenu(adapter, position, v)
            }
        }
    }
}
