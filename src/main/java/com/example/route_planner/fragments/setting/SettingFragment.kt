/*
 * Shows the settings screen as a vertical list built from the settings string array. Creating its
 * view first removes whatever fragment sits in the ride_fragment_layout container. It then records
 * "setting" as the current fragment in DataHolder and logs a screen event. The adapter lives in a
 * companion field, so every instance shares one adapter, and each new view replaces it.
 */
package com.example.route_planner.fragments.setting

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.example.route_planner.adapters.SettingsListAdapter
import com.example.route_planner.helper.DataHolder
import com.example.route_planner.inapp.AnalyticsTracker
import com.gpsroutefinder.routemap.gpsnavigation.maps.R

class SettingFragment : Fragment() {

    lateinit var rv: RecyclerView

    companion object {
        /**
         * Reading the adapter before the first onViewCreated throws, since it is lateinit.
         */
        @SuppressLint("StaticFieldLeak")
        lateinit var adapter: SettingsListAdapter
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        val fragment =
            activity?.supportFragmentManager?.findFragmentById(R.id.ride_fragment_layout)
        // The commit is asynchronous, so the ride fragment is removed after this method has
        // returned.
        if (fragment != null) {
            val fragTransaction: FragmentTransaction? =
                activity?.supportFragmentManager?.beginTransaction()
            fragTransaction?.remove(fragment)
            fragTransaction?.commit()
        }

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_setting, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        DataHolder.currentfragment = "setting"
        AnalyticsTracker.getInstance(context)
            .logEvent("SettingFragment_Screen")
        rv = view.findViewById(R.id.rv)

        val data = resources.getStringArray(R.array.settings)
        // A new adapter is built each time a view is created, so the shared field always points at
        // the latest list.
        adapter = SettingsListAdapter(data)

        // recyclerview
        rv.layoutManager = LinearLayoutManager(context)
        rv.adapter = adapter

    }
}
