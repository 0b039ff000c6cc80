package com.example.route_planner.adapters

import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.example.route_planner.activities.MainActivity
import com.example.route_planner.dialogs.SettingDialog
import com.example.route_planner.helper.DataHolder
import com.gpsroutefinder.routemap.gpsnavigation.maps.R

/**
 * View.OnClickListener implementation for handling item clicks in RecyclerView adapters.
 *
 * This class supports two kinds of lists:
 *  - A route list, where clicking navigates to the ride screen.
 *  - A settings list, where each item triggers different preference dialogs.
 *
 * @property KIND_ROUTE Constant used when the underlying adapter is a [RouteListAdapter].
 * @property KIND_SETTINGS Constant used when the underlying adapter is a [SettingsListAdapter].
 * @property itemType Type of list this item belongs to; must be either [KIND_ROUTE] or [KIND_SETTINGS].
 * @property position Adapter position of the clicked item.
 * @property reference Reference to the RecyclerView adapter that contains this item.
 */
class ItemClickListener : View.OnClickListener {
    private val KIND_ROUTE = 0
    private val KIND_SETTINGS = 1
    /**
     * itemType is fixed by whichever constructor ran, so the cast in onClick always matches the
     * adapter passed in.
     */
    private val itemType : Int
    private val position : Int
    private val reference : RecyclerView.Adapter<*>

    /**
     * Initializes this listener for a settings list item.
     *
     * @param position Position of the clicked setting in the list.
     * @param reference Adapter that holds the settings items.
     */
    constructor(position: Int, reference: SettingsListAdapter) {
        this.itemType = KIND_SETTINGS
        this.position = position
        this.reference = reference
    }

    /**
     * Initializes this listener for a route list item.
     *
     * @param reference Adapter that holds the route data.
     * @param position Position of the clicked item in the route list.
     */
    constructor(reference: RouteListAdapter, position: Int) {
        // Argument order, with the adapter first, is what separates this overload from the
        // settings one.
        this.itemType = KIND_ROUTE
        this.position = position
        this.reference = reference
    }

    /**
     * Handles item click events based on the adapter type.
     *
     * For [KIND_ROUTE], navigates to the ride fragment with the selected route ID.
     * For [KIND_SETTINGS], opens the corresponding dialog based on the clicked position.
     */
    override fun onClick(v: View?) {
        when (itemType) {
            KIND_ROUTE -> {
                // position indexes filteredLocationList, so it must come from the filtered list the
                // adapter shows.
                val reference = this.reference as RouteListAdapter
                // The route id is stored before the tab switch, so it is already set when the ride
                // destination is selected.
                DataHolder.rideid = reference.filteredLocationList[this.position].r_id
                MainActivity.navView.selectedItemId = R.id.navigation_ride
            }
            else -> {
                val reference = this.reference as SettingsListAdapter
                val labels = reference.labels
                // Positions 0 to 6 title their SettingDialog with labels at the same index, so
                // labels must hold at least seven entries.
                when (position) {
                    0 -> {
                        val choice = arrayOf("Kilometers", "Miles")
                        val dialog = SettingDialog(choice, this.position, labels[this.position])
                        dialog.isCancelable = false
                        // The adapter's context must be an AppCompatActivity, or this cast throws
                        // ClassCastException.
                        dialog.show((reference.context as AppCompatActivity).supportFragmentManager, "Setting Dialog")
                    }
                    1 -> {
                        val choice =
                            arrayOf("Google Map", "Waze Map", "Sygic Map", "Yandex Map", "Other")
                        val dialog = SettingDialog(choice, this.position, labels[this.position])
                        dialog.isCancelable = false
                        dialog.show((reference.context as AppCompatActivity).supportFragmentManager, "Setting Dialog")
                    }
                    2 -> {
                        val choice = arrayOf("Normal", "Satellite")
                        val dialog = SettingDialog(choice, this.position, labels[this.position])
                        dialog.isCancelable = false
                        dialog.show((reference.context as AppCompatActivity).supportFragmentManager, "Setting Dialog")
                    }
                    3 -> {
                        val choice = arrayOf(
                            "Car",
                            "Bike",
                            "Truck"
                        )
                        val dialog = SettingDialog(choice, this.position, labels[this.position])
                        dialog.isCancelable = false
                        dialog.show((reference.context as AppCompatActivity).supportFragmentManager, "Setting Dialog")
                    }
                    4 -> {
                        val choice = arrayOf("Yes", "No")
                        val dialog = SettingDialog(choice, this.position, labels[this.position])
                        dialog.isCancelable = false
                        dialog.show((reference.context as AppCompatActivity).supportFragmentManager, "Setting Dialog")
                    }
                    5 -> {
                        val choice = arrayOf("12 Hours", "24 Hours")
                        val dialog = SettingDialog(choice, this.position, labels[this.position])
                        dialog.isCancelable = false
                        dialog.show((reference.context as AppCompatActivity).supportFragmentManager, "Setting Dialog")
                    }
                    6 -> {
                        // This entry passes a one-element choice array and appends the unit to its
                        // label.
                        val choice = arrayOf("")
                        val dialog = SettingDialog(
                            choice,
                            this.position,
                            labels[this.position] + " (In Minutes)"
                        )
                        dialog.isCancelable = false
                        dialog.show((reference.context as AppCompatActivity).supportFragmentManager, "Setting Dialog")
                    }
                    7 -> {
                        // Position 7 shares the link from R.string.applink as plain text through a
                        // system chooser.
                        val app_url = Uri.parse(reference.context.getString(R.string.applink))
                        val intent = Intent(Intent.ACTION_SEND)
                        intent.type = "text/plain"
                        intent.putExtra(
                            Intent.EXTRA_TEXT,
                            "I suggest you to use \"GPS Route Finder. \"\n" + app_url
                        )
                        reference.context.startActivity(Intent.createChooser(intent, ""))
                    }
                    8 -> {
                        // Any failure to start the viewer, such as no activity able to handle the
                        // URI, is swallowed and the click does nothing.
                        try {
                            val playStore = "https://play.google.com/store/account/subscriptions"
                            reference.context.startActivity(
                                Intent(
                                    Intent.ACTION_VIEW,
                                    Uri.parse(playStore)
                                )
                            )
                        } catch (e: Exception) {
                        }
                    }
                    else -> {
                        // Positions 9 and above open the language list with a fixed title, so
                        // labels is not indexed here.
                        val choice = arrayOf(
                            "English - English",
                            "Français - French",
                            "Russian - русский",
                            "中国人 - Chinese",
                            "Arabic - عربي ",
                            "Türk - Turkish",
                            "Hebrew - עִברִית",
                            "हिंदी - Hindi",
                            "Indonesia - Indonesian",
                            "Italiano - Italian",
                            "Thai - ไทย",
                            "Japanese - 日本語",
                            "Spanish - española"
                        )
                        val dialog = SettingDialog(choice, this.position, "Choose Language")
                        dialog.isCancelable = false
                        dialog.show((reference.context as AppCompatActivity).supportFragmentManager, "Setting Dialog")
                    }
                }
            }
        }
    }
}
