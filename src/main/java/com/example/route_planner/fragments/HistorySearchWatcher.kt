/*
 * After each edit, filters the owner's history list against the search field text and rebuilds the
 * history list view with the matches. The search button shows a close icon while the field has
 * text and a search icon once it is empty.
 */
package com.example.route_planner.fragments

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.example.route_planner.adapters.HistoryAdapter
import com.gpsroutefinder.routemap.gpsnavigation.maps.R
import java.util.Locale

/**
 * Filters the location history list as the user types into the search field.
 */
class HistorySearchWatcher(private val map: OnRideMap) : TextWatcher {
    
    override fun beforeTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {}

    override fun onTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {}

    override fun afterTextChanged(editable: Editable) {
        if (editable.isNotEmpty()) {
            map.searchButton.setImageResource(R.drawable.ic_close)
            val filteredList = ArrayList<String>()
            for (item in map.historyList) {
                // This is a case-insensitive substring match in the default locale, so typing
                // "par" keeps "Paris".
                if (item.lowercase(Locale.getDefault()).contains(editable.toString().lowercase(Locale.getDefault()))) {
                    filteredList.add(item)
                }
            }
            // The owner's stored adapter is replaced, so later code that reads map.historyAdapter
            // sees only the filtered list.
            map.historyAdapter = HistoryAdapter(filteredList,map)
            map.historyRecyclerView.layoutManager = LinearLayoutManager(map)
            map.historyRecyclerView.adapter = map.historyAdapter
            // When nothing matches, the list is hidden.
            if(filteredList.size > 0) map.historyRecyclerView.visibility = View.VISIBLE else map.historyRecyclerView.visibility = View.GONE
        } else {
            // Emptying the field hides the list without rebuilding it.
            map.historyRecyclerView.visibility = View.GONE
            map.searchButton.setImageResource(R.drawable.ic_search)
        }
    }
}
