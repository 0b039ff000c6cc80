/*
 * Shows the three fixed place slots and the full list of saved places, and sends taps either to
 * HomeMap or to listener classes built with this activity and a code. On every resume, and after
 * the adapter or SureDialog reports a change, loadLocations reads the database again. It then
 * fills the three slot texts and installs a fresh LocationsAdapter. The three slot fields are
 * public and are replaced by every reload.
 */
package com.example.route_planner.activities

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.example.route_planner.adapters.LocationsAdapter
import com.example.route_planner.database.RouteDatabaseHelper
import com.example.route_planner.dialogs.SureDialog
import com.example.route_planner.model.SpecificLocations
import com.gpsroutefinder.routemap.gpsnavigation.maps.R

/**
 * The saved places: Home, Work and Other on top (tap navigates, pencil changes), every saved
 * place in the list below (tap navigates, menu sets as Home/Work/Other, shares or deletes).
 */
class ViewAll : AppCompatActivity(), LocationsAdapter.LocationActionListener, SureDialog.ResetListener {

    /**
     * Null when the slot has no saved row; the slot's address text then falls back to its Add
     * label.
     */
    var homeLocation: SpecificLocations? = null
    var workLocation: SpecificLocations? = null
    var otherLocation: SpecificLocations? = null

    companion object {
        /**
         * Each helper opens HomeMap with the title extra naming which slot, Home, Work or Other,
         * it is for.
         */
        fun onHomeActionClick(viewAll: ViewAll, view: View?) {
            viewAll.startActivity(Intent(viewAll, HomeMap::class.java).putExtra("title", "Home"))
        }

        fun onWorkActionClick(viewAll: ViewAll, view: View?) {
            viewAll.startActivity(Intent(viewAll, HomeMap::class.java).putExtra("title", "Work"))
        }

        fun onOtherActionClick(viewAll: ViewAll, view: View?) {
            viewAll.startActivity(Intent(viewAll, HomeMap::class.java).putExtra("title", "Other"))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_view_all)
        findViewById<RecyclerView>(R.id.locations).layoutManager = LinearLayoutManager(this)
        findViewById<View>(R.id.back).setOnClickListener(ViewAllNavigateWorkListener(this, 0))
        findViewById<View>(R.id.home).setOnClickListener(ViewAllNavigateHomeListener(this, 1))
        findViewById<View>(R.id.homeEdit).setOnClickListener(ViewAllNavigateHomeListener(this, 0))
        findViewById<View>(R.id.work).setOnClickListener(ViewAllNavigateWorkListener(this, 1))
        findViewById<View>(R.id.workEdit).setOnClickListener(ViewAllClickListener(this, 0))
        findViewById<View>(R.id.other).setOnClickListener(ViewAllNavigateOtherListener(this, 1))
        findViewById<View>(R.id.otherEdit).setOnClickListener(ViewAllNavigateOtherListener(this, 0))
        findViewById<View>(R.id.addLocation).setOnClickListener(ViewAllClickListener(this, 1))
    }

    /**
     * Reloading here rather than only in onCreate lets a place saved on HomeMap show up when the
     * user comes back.
     */
    override fun onResume() {
        super.onResume()
        loadLocations()
    }

    /** Reads the saved places again and shows them. */
    private fun loadLocations() {
        // A new helper is opened for each reload and closed at its end, after the cursor, so no
        // connection is held between reloads.
        val databaseHelper = RouteDatabaseHelper(this)
        homeLocation = databaseHelper.getSpecificLocation("Home")
        workLocation = databaseHelper.getSpecificLocation("Work")
        otherLocation = databaseHelper.getSpecificLocation("Other")
        val locations = ArrayList<SpecificLocations>()
        val cursor = databaseHelper.database.rawQuery("SELECT * FROM SpecificLocation", null)
        while (cursor.moveToNext()) {
            // Columns are read by position 0 to 4, so the constructor order must match the
            // SpecificLocation table's column order; an empty table gives an empty list.
            locations.add(SpecificLocations(cursor.getInt(0), cursor.getString(1), cursor.getString(2), cursor.getString(3), cursor.getString(4)))
        }
        cursor.close()
        databaseHelper.close()

        findViewById<TextView>(R.id.homeAddress).text = homeLocation?.address ?: "Add Home"
        findViewById<TextView>(R.id.workAddress).text = workLocation?.address ?: "Add Work"
        findViewById<TextView>(R.id.otherAddress).text = otherLocation?.address ?: "Add Other"
        findViewById<RecyclerView>(R.id.locations).adapter = LocationsAdapter(locations, this, this)
    }

    /**
     * Both callbacks rebuild the whole screen from the database instead of changing the existing
     * adapter.
     */
    override fun onLocationChosen() {
        loadLocations()
    }

    override fun reset() {
        loadLocations()
    }
}
