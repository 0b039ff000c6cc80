/*
 * Shows the saved routes kept in the shared DataHolder.response list, and lets the user select and
 * delete them. When that list is empty, the routes and their stops are read from the Route and
 * Stop tables on a background coroutine. Taps on the add, popup and delete controls all arrive at
 * onClick, and popup items go to onMenuItemClick. Those handlers flip the companion's normalMode
 * flag, set every route's checker flag and rebuild the adapter. Deleting goes through
 * ConfirmDialog to onConfirm, which removes the checked routes, empties the shared list and calls
 * refreshRoutes to reload from the database. onViewCreated must run before any handler, since it
 * assigns the lateinit views they use.
 */
package com.example.route_planner.fragments.route

import android.os.Build
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.PopupMenu
import android.widget.SearchView
import android.widget.Toast

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.example.route_planner.activities.MainActivity
import com.example.route_planner.adapters.RouteListAdapter
import com.example.route_planner.dialogs.ConfirmDialog
import com.example.route_planner.dialogs.DelayedMessageDialog
import com.example.route_planner.fragments.ride.RideFragment
import com.example.route_planner.helper.DataHolder
import com.example.route_planner.inapp.AnalyticsTracker
import com.example.route_planner.interface_.ActionCallback
import com.example.route_planner.model.LocationModel
import com.example.route_planner.model.StopsModel
import com.example.route_planner.database.RouteDatabaseHelper
import com.gpsroutefinder.routemap.gpsnavigation.maps.R

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class RouteFragment : Fragment(), View.OnClickListener, PopupMenu.OnMenuItemClickListener, ConfirmDialog.ConfirmListener, ActionCallback {
    lateinit var emptyStateLayout: ConstraintLayout
    lateinit var locationSearch: SearchView
    lateinit var addRouteButton: Button
    lateinit var popupButton: ImageView
    lateinit var deleteButton: Button
    lateinit var addButton: ImageView
    lateinit var recyclerView: RecyclerView
    /**
     * A new RouteListAdapter is made every time the mode or data changes. Its boolean argument is
     * true only in the two selection-mode menu branches.
     */
    var routeAdapter: RouteListAdapter? = null
    /**
     * Shown only when refreshRoutes has to query the database. onCreateView makes it
     * non-cancelable.
     */
    val loadingDialog = DelayedMessageDialog("Fetching Routes...")

    /**
     * Returns the screen to normal mode without checking for an empty list. It clears every
     * checker flag first, so a later onConfirm finds nothing to delete.
     */
    override fun onAction() {
        normalMode = true
        setAllChecked(false)
        routeAdapter = RouteListAdapter(DataHolder.response, false)
        recyclerView.adapter = routeAdapter
        deleteButton.visibility = View.GONE
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            // Both the empty-state button and the add icon take this path. The flag is set before
            // the tab switch, so it is already true when the ride item becomes selected.
            R.id.addroute, R.id.add -> {
                // Navigate to ride fragment to add route
                DataHolder.routeopener = true
                MainActivity.navView.setSelectedItemId(R.id.navigation_ride)
            }

            R.id.popup -> {
                // The five-argument PopupMenu constructor that takes a style resource exists only
                // from API 22. Older devices get the three-argument, unstyled menu.
                val popup = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
                    PopupMenu(context, v, Gravity.END, 0, R.style.MyPopupMenu)
                } else {
                    PopupMenu(context, v, Gravity.END)
                }

                popup.setOnMenuItemClickListener(this)

                // Menu choice follows the mode: routetop1 while normal, routetop2 during
                // selection.
                if (normalMode) {
                    popup.inflate(R.menu.routetop1)
                } else {
                    popup.inflate(R.menu.routetop2)
                }

                popup.show()
            }

            R.id.delete -> {
                // Show confirmation before deleting
                val confirmDialog = ConfirmDialog(this, "deleteselect", -1)
                confirmDialog.isCancelable = false
                activity?.supportFragmentManager?.let {
                    confirmDialog.show(it, "Sure Dialog")
                }
            }
        }
    }

    /**
     * Before inflating, any fragment in R.id.ride_fragment_layout is removed through the
     * activity's fragment manager. commit only schedules the removal; it does not run at once.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Take the fragment shown in the ride layout off the screen
        activity?.supportFragmentManager?.let { fm ->
            fm.findFragmentById(R.id.ride_fragment_layout)?.let { mapFragment ->
                activity?.supportFragmentManager?.let { mainFrag ->
                    val transaction = mainFrag.beginTransaction()
                    transaction.remove(mapFragment)
                    transaction.commit()
                }
            }
        }

        loadingDialog.isCancelable = false
        return inflater.inflate(R.layout.fragment_route, container, false)
    }

    /**
     * Every list-dependent item shows a toast instead of acting when DataHolder.response is empty.
     * Handled items return true; unknown ids fall through to false.
     */
    override fun onMenuItemClick(item: MenuItem?): Boolean {
        when (item?.itemId) {
            R.id.deleteall -> {
                if (DataHolder.response.isNotEmpty()) {
                    normalMode = false
                    deleteButton.visibility = View.VISIBLE
                    // Enters selection with every route pre-checked. Confirming the delete then
                    // removes all routes, for example all 4 of 4.
                    setAllChecked(true)
                    routeAdapter = RouteListAdapter(DataHolder.response, true)
                    recyclerView.adapter = routeAdapter
                } else {
                    Toast.makeText(context, "Add Route First", Toast.LENGTH_SHORT).show()
                }
                return true
            }
            R.id.clearselection -> {
                if (DataHolder.response.isNotEmpty()) {
                    normalMode = true
                    setAllChecked(false)
                    routeAdapter = RouteListAdapter(DataHolder.response, false)
                    recyclerView.adapter = routeAdapter
                    deleteButton.visibility = View.GONE
                } else {
                    Toast.makeText(context, "Add Route First", Toast.LENGTH_SHORT).show()
                }
                return true
            }
            R.id.deleteselected -> {
                if (DataHolder.response.isNotEmpty()) {
                    // Reuses the delete button's click handler, so this item opens the same
                    // confirmation dialog.
                    deleteButton.callOnClick()
                } else {
                    Toast.makeText(context, "Add Route First", Toast.LENGTH_SHORT).show()
                }
                return true
            }
            R.id.select -> {
                if (DataHolder.response.isNotEmpty()) {
                    normalMode = false
                    deleteButton.visibility = View.VISIBLE
                    // Same as deleteall, except selection starts with no route checked.
                    setAllChecked(false)
                    routeAdapter = RouteListAdapter(DataHolder.response, true)
                    recyclerView.adapter = routeAdapter
                } else {
                    Toast.makeText(context, "Add Route First", Toast.LENGTH_SHORT).show()
                }
                return true
            }
            R.id.addnewroute -> {
                // Delegates to the add button's handler, so it switches to the ride tab in the
                // same way.
                addRouteButton.callOnClick()
                return true
            }
        }
        return false
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        DataHolder.currentfragment = "route"

        AnalyticsTracker.getInstance(context).logEvent("RouteFragment_Screen")

        locationSearch = view.findViewById(R.id.location)
        addRouteButton = view.findViewById(R.id.addroute)
        emptyStateLayout = view.findViewById(R.id.addnewroute)
        deleteButton = view.findViewById(R.id.delete)
        popupButton = view.findViewById(R.id.popup)
        addButton = view.findViewById(R.id.add)

        // Registers this instance in DataHolder.mainToRoute before the routes load.
        DataHolder.mainToRoute = this
        recyclerView = view.findViewById(R.id.rv)

        locationSearch.setOnQueryTextListener(RouteSearchListener(this))
        addRouteButton.setOnClickListener(this)
        addButton.setOnClickListener(this)
        popupButton.setOnClickListener(this)
        deleteButton.setOnClickListener(this)

        // Runs last because refreshRoutes reads emptyStateLayout and recyclerView, which must
        // already be assigned above.
        refreshRoutes()
    }

    /**
     * callerId is ignored. Each route with checker true is deleted by r_id. For example, with
     * three routes of which two are checked, deleteRoute is called twice and the reload then shows
     * one route. Any exception is reported as a toast.
     */
    override fun onConfirm(callerId: Int) {
        try {
            normalMode = true
            deleteButton.visibility = View.GONE
            val db = RouteDatabaseHelper(context)

            for (route in DataHolder.response) {
                if (route.checker) {
                    db.deleteRoute(route.r_id)
                }
            }

            // Clearing must come before refreshRoutes. With a non-empty list, refreshRoutes would
            // bind the stale list, deleted routes included, instead of reloading.
            DataHolder.response.clear()
            db.close()
            refreshRoutes()
        } catch (e: Exception) {
            Toast.makeText(context, e.message, Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Has two paths. A non-empty shared list is bound at once with no database access. An empty
     * one shows the loading dialog and reloads from the database on Dispatchers.IO.
     */
    fun refreshRoutes() {
        if (DataHolder.response.isNotEmpty()) {
            emptyStateLayout.visibility = View.GONE
            recyclerView.visibility = View.VISIBLE

            routeAdapter = RouteListAdapter(DataHolder.response, false)
            recyclerView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
            recyclerView.adapter = routeAdapter
        } else {
            activity?.supportFragmentManager?.let {
                loadingDialog.show(it, "Route Optimzation")
            }

            CoroutineScope(Dispatchers.IO).launch {
                val dbHelper = RouteDatabaseHelper(context)
                val routes = ArrayList<LocationModel>()

                val db = dbHelper.database
                // Routes come newest first by descending R_ID. Each route then costs one more
                // query for its stops.
                val routeCursor = db.rawQuery("SELECT * FROM Route  ORDER BY R_ID DESC", null)

                while (routeCursor.moveToNext()) {
                    val route = LocationModel()
                    // The route's id is read from column 0 as a string to serve as the bound query
                    // argument.
                    val stopCursor = db.rawQuery("SELECT * FROM Stop WHERE R_ID=?", arrayOf(routeCursor.getString(0)))
                    val stops = ArrayList<StopsModel>()

                    while (stopCursor.moveToNext()) {
                        // Mapping is by column position: columns 1 and 0 fill the first two
                        // arguments in that order, and columns 7 and 6 are passed swapped. A
                        // schema column reorder would silently shift every value.
                        stops.add(StopsModel(
                            stopCursor.getInt(1), stopCursor.getInt(0), "",
                            stopCursor.getString(2), stopCursor.getString(3),
                            stopCursor.getString(4), stopCursor.getString(5),
                            stopCursor.getString(7), stopCursor.getString(6),
                            stopCursor.getString(8), stopCursor.getString(9),
                            stopCursor.getString(10), stopCursor.getString(11),
                            stopCursor.getString(12), stopCursor.getInt(13),
                            stopCursor.getInt(14), null, false
                        ))
                    }

                    // Because the query uses SELECT *, these indexes 0 to 11 depend on the Route
                    // table's column order.
                    route.r_id = routeCursor.getInt(0)
                    route.s_shortaddress = routeCursor.getString(1)
                    route.s_Address = routeCursor.getString(2)
                    route.e_shortaddress = routeCursor.getString(3)
                    route.e_Address = routeCursor.getString(4)
                    route.s_Lat = routeCursor.getString(5)
                    route.s_Long = routeCursor.getString(6)
                    route.e_Lat = routeCursor.getString(7)
                    route.e_Long = routeCursor.getString(8)
                    route.title = routeCursor.getString(9)
                    route.navigater = routeCursor.getString(10)
                    route.details = routeCursor.getString(11)
                    route.stoplist = stops

                    stopCursor.close()
                    routes.add(route)
                }

                routeCursor.close()
                // The shared list is replaced on the IO thread, before the switch to the main
                // thread reads it.
                DataHolder.response = routes
                dbHelper.close()

                // View and dialog updates must run on the main thread. If the database had no
                // routes, the empty-state layout is shown instead of the list.
                withContext(Dispatchers.Main) {
                    if (DataHolder.response.isNotEmpty()) {
                        emptyStateLayout.visibility = View.GONE
                        recyclerView.visibility = View.VISIBLE

                        routeAdapter = RouteListAdapter(DataHolder.response, false)
                        recyclerView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
                        recyclerView.adapter = routeAdapter
                    } else {
                        emptyStateLayout.visibility = View.VISIBLE
                        recyclerView.visibility = View.GONE
                    }

                    if (loadingDialog.messageShown) {
                        loadingDialog.dismiss()
                    } else {
                        RideFragment.dialogPending = true
                    }
                }
            }
        }
    }

    companion object {
        /**
         * Lives in the companion object, so it is shared by all instances and outlasts the view.
         * It is true while the list is shown without selection and the delete button is hidden.
         */
        var normalMode = true

        /**
         * Sets the checker flag on every route in the shared list, and does nothing when the list
         * is empty. onConfirm deletes exactly the routes left with checker true.
         */
        fun setAllChecked(isChecked: Boolean) {
            for (route in DataHolder.response) {
                route.checker = isChecked
            }
        }
    }
}
