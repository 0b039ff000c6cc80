/*
 * Lists the place kinds from the nearby_places string array and narrows the list as the user
 * types, by passing each change of searchInput to the adapter's filter. The activity also listens
 * to the whole Firebase database root through one banner listener, added in onCreate and removed
 * in onDestroy, so those two calls must stay paired.
 */
package com.example.route_planner.activities

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import com.example.route_planner.adapters.NearbyAdapter
import com.example.route_planner.databinding.SearchResultsBinding
import com.google.firebase.database.FirebaseDatabase
import com.gpsroutefinder.routemap.gpsnavigation.maps.R

/**
 * Kinds of places near the user; the search box filters them, a tap searches the maps app.
 */
class NearByPlaces : AppCompatActivity() {
    /**
     * Kept as a single field so that onDestroy removes the same object that onCreate added.
     */
    private val bannerListener = NearByPlacesBannerListener(this)

    lateinit var binding: SearchResultsBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = SearchResultsBinding.inflate(layoutInflater)
        setContentView(binding.root)

        val adapter = NearbyAdapter(ArrayList(resources.getStringArray(R.array.nearby_places).toList()))
        binding.resultsList.layoutManager = LinearLayoutManager(this)
        binding.resultsList.adapter = adapter
        binding.searchInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Every keystroke restarts filtering with the full current text.
                adapter.filter.filter(s)
            }
            override fun afterTextChanged(s: Editable?) {}
        })
        binding.backButton.setOnClickListener(ClickDispatcher(0, this))

        FirebaseDatabase.getInstance().reference.addValueEventListener(bannerListener)
    }

    override fun onDestroy() {
        FirebaseDatabase.getInstance().reference.removeEventListener(bannerListener)
        super.onDestroy()
    }
}
