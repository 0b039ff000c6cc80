/*
 * Builds or edits a route (start, end, stops, title and time) on a screen whose data lives in the
 * shared DataHolder object rather than in the fragment. Edits made here, in the map activity or in
 * dialogs write to DataHolder. onResume then redraws every view from it, and each dialog callback
 * calls onResume directly. saveOptimized checks which fields are set and writes the route and its
 * stops through RouteDatabaseHelper. On success, finishWithChange empties DataHolder, pops two
 * back-stack entries and tells RideFragment that data changed. The skipdialogshow flag decides,
 * once per view creation, whether to offer discarding leftover data or to load the route being
 * edited.
 */
package com.example.route_planner.fragments

import android.app.TimePickerDialog
import android.content.ContentValues
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.PopupMenu
import android.widget.TextView
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.example.route_planner.activities.MainActivity
import com.example.route_planner.adapters.StopsAdapter
import com.example.route_planner.adapters.SwipeCallback
import com.example.route_planner.dialogs.ConfirmDialog
import com.example.route_planner.dialogs.DiscardDialogWithListener
import com.example.route_planner.dialogs.TitleDialog
import com.example.route_planner.database.RouteDatabaseHelper
import com.example.route_planner.fragments.ride.RideFragment
import com.example.route_planner.helper.DataHolder
import com.example.route_planner.inapp.AnalyticsTracker
import com.example.route_planner.interface_.StatusCallback
import com.gpsroutefinder.routemap.gpsnavigation.maps.R
import java.text.SimpleDateFormat
import java.util.Calendar

/**
 * The fragment implements the click, dialog, popup-menu and adapter callback interfaces itself, so
 * each dialog or adapter is handed `this` and reports back through these overrides.
 */
class AddStopsFragment : Fragment(), View.OnClickListener, TitleDialog.TitleListener, StatusCallback, DiscardDialogWithListener.DiscardListener, PopupMenu.OnMenuItemClickListener, ConfirmDialog.ConfirmListener {

    /**
     * Every lateinit view below is assigned in initializeViews from onViewCreated, so touching one
     * earlier (for example from a callback that fires before the view exists) throws
     * UninitializedPropertyAccessException.
     */
    lateinit var backButton: ImageView
    lateinit var startHomeButton: ImageView
    lateinit var endHomeButton: ImageView
    lateinit var startLocText: TextView
    lateinit var endLocText: TextView
    lateinit var titleText: TextView
    lateinit var exchangerButton: ImageView
    lateinit var timerButton: ImageView
    lateinit var editorButton: ImageView
    lateinit var popupButton: ImageView
    lateinit var addStartView: ConstraintLayout
    lateinit var addEndView: ConstraintLayout
    lateinit var addButton: Button
    lateinit var navigateCheckBox: CheckBox
    lateinit var saveOptimizedButton: Button
    lateinit var startEndSameCheckBox: CheckBox
    lateinit var totalStopsText: TextView
    lateinit var addStopView: ConstraintLayout
    lateinit var stopsRecycler: RecyclerView
    lateinit var timerView: ConstraintLayout
    lateinit var timeText: TextView
    lateinit var crossButton: ImageView
    /**
     * Created in onViewCreated over DataHolder.stopslist, and refreshed with notifyDataSetChanged
     * in onResume after that list changes.
     */
    lateinit var stopAdapter: StopsAdapter

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.onride_add_stops, container, false)
    }

    companion object {
        /**
         * Threshold for onResume: more than this many stops (i.e. at least one) shows the stop
         * list, otherwise the empty "add stops" view.
         */
        const val INITIAL_FLAG = 0
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initializeViews(view)
        setupOnClickListeners()
        AnalyticsTracker.getInstance(context).logEvent("AddStops_Screen")

        // The adapter is handed DataHolder.stopslist and the fragment as its callback, which is
        // how a row tap reaches onCode.
        val stops = DataHolder.stopslist
        stopAdapter = StopsAdapter(stops, this)
        stopsRecycler.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        stopsRecycler.adapter = stopAdapter

        // Attaching the ItemTouchHelper enables swipe gestures on the rows; what a swipe does is
        // decided by SwipeCallback with the adapter it is given.
        val swipeCallback = SwipeCallback(stopAdapter)
        ItemTouchHelper(swipeCallback).attachToRecyclerView(stopsRecycler)

        // With the flag armed and any route data already present (start, end, at least one stop or
        // a time), the user is asked whether to discard it, and the dialog cannot be cancelled, so
        // an answer is required. In edit mode with data present, the edited route is loaded later
        // in onDiscard instead of by the branch below.
        if (DataHolder.skipdialogshow == "yes" && (DataHolder.startlocation != null || DataHolder.endlocation != null || DataHolder.stopslist.isNotEmpty() || DataHolder.routetime.isNotEmpty())) {
            val discardDialog = DiscardDialogWithListener(this)
            discardDialog.isCancelable = false
            activity?.supportFragmentManager?.let { discardDialog.show(it, "Skip Changes Dialog") }
        } else if (arguments?.getString("val") == "edit" && DataHolder.skipdialogshow == "yes") {
            DataHolder.copyRoute()
        }
        // Disarming the flag means a later onViewCreated does not ask again or reload the edited
        // route over the user's changes. A later call happens, for example, when returning from
        // StopEditorFragment, which replaced this fragment's view.
        DataHolder.skipdialogshow = "no"
    }

    private fun initializeViews(view: View) {
        backButton = view.findViewById(R.id.back)
        startHomeButton = view.findViewById(R.id.start_home)
        endHomeButton = view.findViewById(R.id.end_home)
        startLocText = view.findViewById(R.id.start_loc)
        endLocText = view.findViewById(R.id.end_loc)
        titleText = view.findViewById(R.id.date)
        exchangerButton = view.findViewById(R.id.exchanger)
        timerButton = view.findViewById(R.id.timer)
        editorButton = view.findViewById(R.id.editor)
        popupButton = view.findViewById(R.id.popup)
        addStartView = view.findViewById(R.id.start_view)
        addEndView = view.findViewById(R.id.end_view)
        addButton = view.findViewById(R.id.add)
        timerView = view.findViewById(R.id.timer_view)
        timeText = view.findViewById(R.id.time)
        crossButton = view.findViewById(R.id.cross)
        // This checkbox gets its listener here instead of in setupOnClickListeners; its state
        // decides both save visibility and which save branch runs.
        startEndSameCheckBox = view.findViewById<CheckBox>(R.id.startendlocationsame).also {
            it.setOnCheckedChangeListener(StartEndSameListener(this))
        }
        totalStopsText = view.findViewById(R.id.totalstops)
        addStopView = view.findViewById(R.id.add_stops)
        stopsRecycler = view.findViewById(R.id.stopsrv)
        navigateCheckBox = view.findViewById(R.id.navigate_checkbox)
        saveOptimizedButton = view.findViewById(R.id.save_optimized)
    }

    private fun setupOnClickListeners() {
        startLocText.addTextChangedListener(StartLocationTextWatcher(this))
        endLocText.addTextChangedListener(EndLocationTextWatcher(this))
        navigateCheckBox.setOnCheckedChangeListener(ListenerOwnerCheckChange(this))

        saveOptimizedButton.setOnClickListener(this)
        backButton.setOnClickListener(this)
        addButton.setOnClickListener(this)
        addStopView.setOnClickListener(this)
        titleText.setOnClickListener(this)
        crossButton.setOnClickListener(this)
        addStartView.setOnClickListener(this)
        addEndView.setOnClickListener(this)
        exchangerButton.setOnClickListener(this)
        timerButton.setOnClickListener(this)
        editorButton.setOnClickListener(this)
        popupButton.setOnClickListener(this)
    }

    /**
     * Back reports "not change" to RideFragment because nothing was saved. Save clears
     * DataHolder.response whether or not the save succeeded.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.add, R.id.add_stops -> openMap("Add Stops")
            R.id.start_view, R.id.start_loc -> openMap("Add Start Location")
            R.id.end_view, R.id.end_loc -> openMap("Add End Location")
            R.id.back -> {
                activity?.supportFragmentManager?.popBackStack()
                RideFragment.sharedViewModel.changeStatus.value = "not change"
            }
            R.id.exchanger -> exchangeLocations()
            R.id.date, R.id.editor -> showTitleDialog()
            R.id.timer -> showTimePickerDialog()
            R.id.popup -> showPopupMenu(v)
            R.id.cross -> hideTimerView()
            R.id.save_optimized -> {
                saveOptimized()
                DataHolder.response.clear()
            }
        }
    }

    /**
     * The mode string travels as the "name" extra so OnRideMap knows what is being picked; if the
     * fragment is detached, context is null and nothing starts.
     */
    fun openMap(mode: String) {
        val bundle = Bundle().apply {
            putString("name", mode)
        }
        context?.startActivity(Intent(context, OnRideMap::class.java).putExtras(bundle))
    }

    /**
     * The dialog is seeded with the current title and cannot be cancelled; the entered text comes
     * back through onTitleEntered.
     */
    private fun showTitleDialog() {
        val existingTitle = titleText.text.toString()
        val titleDialog = TitleDialog(this, existingTitle)
        titleDialog.isCancelable = false
        activity?.supportFragmentManager?.let { titleDialog.show(it, "Title Setter Dialog") }
    }

    /**
     * The picker opens at the current hour and minute in 12-hour mode (the false argument);
     * TimeSetListener receives the same Calendar and this fragment.
     */
    private fun showTimePickerDialog() {
        val calendar = Calendar.getInstance()
        val timeSetListener = TimeSetListener(calendar, this)
        TimePickerDialog(context, timeSetListener, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), false).show()
    }

    /**
     * The five-argument PopupMenu constructor that applies a style exists only from API 22
     * (LOLLIPOP_MR1), so older devices get an unstyled menu.
     */
    private fun showPopupMenu(view: View?) {
        val popupMenu = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            PopupMenu(context, view, Gravity.END, 0, R.style.MyPopupMenu)
        } else {
            PopupMenu(context, view, Gravity.END)
        }
        popupMenu.setOnMenuItemClickListener(this)
        popupMenu.inflate(R.menu.addstop_popupmenu)
        popupMenu.show()
    }

    /**
     * Clearing routetime means a later save stamps the current time instead, and onResume keeps
     * the timer row hidden.
     */
    private fun hideTimerView() {
        DataHolder.routetime = ""
        timerView.visibility = View.GONE
    }

    /**
     * The title is also stored in DataHolder because onResume restores titleText from routetitle,
     * and saveOptimized copies it onto the start location.
     */
    override fun onTitleEntered(title: String) {
        titleText.text = title
        DataHolder.routetitle = title
    }

    /**
     * Called by StopsAdapter with a row position. The editor replaces this fragment in the back
     * stack, so this view is destroyed and rebuilt via onViewCreated on return.
     */
    override fun onCode(position: Int) {
        val bundle = Bundle().apply {
            putInt("pos", position)
        }
        val stopEditorFragment = StopEditorFragment().apply {
            arguments = bundle
        }
        activity?.supportFragmentManager?.beginTransaction()?.apply {
            replace(R.id.ride_fragment_layout, stopEditorFragment, "StopEditor Fragment")
            addToBackStack("StopEditor Fragment")
            commit()
        }
    }

    /**
     * Start and end objects carry both s_ and e_ fields. After swapping the objects, the new start
     * gets its s_ fields from its e_ values and the new end gets the reverse, so each side reads
     * the field it expects. Only non-null values are copied over.
     */
    private fun exchangeLocations() {
        val tempStart = DataHolder.startlocation
        DataHolder.startlocation = DataHolder.endlocation
        DataHolder.startlocation?.e_Address?.let { DataHolder.startlocation?.s_Address = it }
        DataHolder.startlocation?.e_Lat?.let { DataHolder.startlocation?.s_Lat = it }
        DataHolder.startlocation?.e_Long?.let { DataHolder.startlocation?.s_Long = it }
        DataHolder.endlocation = tempStart
        DataHolder.endlocation?.s_Address?.let { DataHolder.endlocation?.e_Address = it }
        DataHolder.endlocation?.s_Lat?.let { DataHolder.endlocation?.e_Lat = it }
        DataHolder.endlocation?.s_Long?.let { DataHolder.endlocation?.e_Long = it }
        startLocText.text = DataHolder.startlocation?.s_Address ?: "Start Location"
        endLocText.text = DataHolder.endlocation?.e_Address ?: "End Location"
        // A swap can leave the start empty (for example when no end was set), which hides the save
        // button, because updateSaveButtonState requires a start location.
        updateSaveButtonState()
    }

    /**
     * The when branches are checked top-down, so each later branch may assume the earlier
     * conditions failed. With 3 stops, no end and the same-location box unchecked, the second
     * branch runs. With 0 stops and no end, the third branch only shows a toast.
     */
    private fun saveOptimized() {
        if (DataHolder.routetime.isEmpty()) {
            // Fills in a missing time with the current clock in "hh:mm:a" form, e.g. 14:05 becomes
            // "02:05:PM" (the AM/PM marker follows the default locale).
            DataHolder.routetime = SimpleDateFormat("hh:mm:a").format(Calendar.getInstance().time).toString()
        }
        when {
            DataHolder.startlocation == null -> {
                Toast.makeText(context, "Add Start Location Please", Toast.LENGTH_SHORT).show()
            }
            // The start's title and time are copied from DataHolder first because the
            // ContentValues below read them from the start object.
            DataHolder.startlocation != null && DataHolder.stopslist.isNotEmpty() && !startEndSameCheckBox.isChecked && DataHolder.endlocation == null -> {
                DataHolder.startlocation?.title = DataHolder.routetitle
                DataHolder.startlocation?.routeTime = DataHolder.routetime
                val databaseHelper = RouteDatabaseHelper(context)
                val startLocation = DataHolder.startlocation!!
                val stops = DataHolder.stopslist
                val navigateAsEntered = navigateCheckBox.isChecked
                // Without an end location, the last stop is stored as the route's end point
                val values = ContentValues()
                values.put("S_ShortAddress", startLocation.s_shortaddress)
                values.put("E_ShortAddress", stops[stops.size - 1].shortAddress)
                values.put("Start_Address", startLocation.s_Address)
                values.put("End_Address", stops[stops.size - 1].address)
                values.put("Start_Lat", startLocation.s_Lat)
                values.put("Start_Long", startLocation.s_Long)
                values.put("End_Lat", stops[stops.size - 1].lat)
                values.put("End_Long", stops[stops.size - 1].long)
                values.put("Title", startLocation.title)
                values.put("RouteTimer", startLocation.routeTime)
                // "Navigater" is always stored as "off" in this branch; NavigateAsEnter records
                // the navigate checkbox as "on" or "off".
                values.put("Navigater", "off")
                values.put("Detail", startLocation.details)
                if (navigateAsEntered) {
                    values.put("NavigateAsEnter", "on")
                } else {
                    values.put("NavigateAsEnter", "off")
                }
                val database = databaseHelper.database
                // SQLiteDatabase.insert returns -1 on failure, which both checks below test.
                val result = database.insert("Route", null, values)
                if (result != -1L) {
                    // This drops the stop that became the end point from the shared DataHolder
                    // list, once the route is stored; a failed insert keeps every stop for the retry.
                    stops.removeAt(stops.size - 1)
                    // Reads the highest R_ID and uses it as the key for the stops inserted below.
                    val cursor = database.rawQuery("SELECT R_ID FROM Route ORDER BY R_ID DESC LIMIT 1", null)
                    cursor.moveToFirst()
                    // Preparing and, when the navigate box is unchecked, reordering the stops both
                    // happen before insertStops, so the stored order is the final one.
                    RouteDatabaseHelper.prepareStops(stops, navigateAsEntered)
                    if (!navigateAsEntered) {
                        RouteDatabaseHelper.optimizeStops(startLocation, stops)
                    }
                    // The id is read from the cursor before it is closed on the next line.
                    databaseHelper.insertStops(cursor.getInt(0), stops)
                    cursor.close()
                }
                if (result != -1L) {
                    Toast.makeText(context, "Successfully Added", Toast.LENGTH_SHORT).show()
                    // Update mode is detected from the button label, which updateSaveButtonText
                    // sets from the "edit" argument. A label change that drops "update" would stop
                    // the old route from being deleted.
                    if (saveOptimizedButton.text.toString().lowercase().contains("update")) {
                        // The old route is deleted only after the new one was inserted, so a
                        // failed insert leaves the original intact.
                        databaseHelper.deleteRoute(DataHolder.routeedit.r_id)
                    }
                    // The helper is closed before finishWithChange, which clears DataHolder and
                    // leaves the screen.
                    databaseHelper.close()
                    finishWithChange()
                } else {
                    databaseHelper.close()
                    Toast.makeText(context, "Try Again", Toast.LENGTH_SHORT).show()
                }
            }
            // Reached only with a start location, no stops, no end and the box unchecked, because
            // the branch above handles the case with stops.
            DataHolder.endlocation == null && !startEndSameCheckBox.isChecked -> {
                Toast.makeText(context, "Add End Location Please", Toast.LENGTH_SHORT).show()
            }
            else -> {
                DataHolder.startlocation?.title = DataHolder.routetitle
                DataHolder.startlocation?.routeTime = DataHolder.routetime
                val databaseHelper = RouteDatabaseHelper(context)
                // Reached when the box is checked or an end exists. A checked box passes null for
                // the end even if one is set, so the route finishes at its start.
                val result = if (startEndSameCheckBox.isChecked) {
                    databaseHelper.insertRoute(DataHolder.startlocation, null, DataHolder.stopslist, navigateCheckBox.isChecked)
                } else {
                    databaseHelper.insertRoute(DataHolder.startlocation, DataHolder.endlocation, DataHolder.stopslist, navigateCheckBox.isChecked)
                }
                if (result != -1L) {
                    // As in the branch above, the old route is deleted only after insertRoute
                    // reported success.
                    if (saveOptimizedButton.text.toString().lowercase().contains("update")) {
                        databaseHelper.deleteRoute(DataHolder.routeedit.r_id)
                    }
                    databaseHelper.close()
                    finishWithChange()
                } else {
                    databaseHelper.close()
                    Toast.makeText(context, "Try Again", Toast.LENGTH_SHORT).show()
                }
            }
        }
    }

    /**
     * DataHolder is cleared before leaving so the next route starts empty. Two pops remove this
     * screen and the one below it; then RideFragment is told the data changed.
     */
    fun finishWithChange() {
        DataHolder.clearAll()
        activity?.supportFragmentManager?.popBackStack()
        activity?.supportFragmentManager?.popBackStack()
        RideFragment.sharedViewModel.changeStatus.value = "change"
    }

    /**
     * Each clear item maps to the mode string ConfirmDialog shows, with -1 as its position
     * argument. Unknown items return false so the menu keeps its default handling.
     */
    override fun onMenuItemClick(item: MenuItem?): Boolean {
        val displayMode = when (item?.itemId) {
            R.id.clear_start -> "start"
            R.id.clear_end -> "end"
            R.id.clear_stop -> "stop"
            R.id.clear_all -> "all"
            else -> return false
        }
        val confirmDialog = ConfirmDialog(this, displayMode, -1)
        confirmDialog.isCancelable = false
        activity?.supportFragmentManager?.let { confirmDialog.show(it, "Sure Dialog") }
        return true
    }

    /**
     * The position is ignored; after confirmation the screen is simply redrawn from DataHolder.
     */
    override fun onConfirm(position: Int) {
        onResume()
    }

    /**
     * Besides the lifecycle, onConfirm, onDone and onDiscard call this directly, so it only sets
     * views from DataHolder and can run any number of times.
     */
    override fun onResume() {
        super.onResume()
        MainActivity.navView.visibility = View.VISIBLE
        if (DataHolder.stopslist.size > INITIAL_FLAG) {
            addButton.visibility = View.VISIBLE
            addStopView.visibility = View.GONE
            totalStopsText.text = "Stops (${DataHolder.stopslist.size})"
            stopsRecycler.visibility = View.VISIBLE
            // The visibility set here is provisional; updateSaveButtonState below makes the final
            // decision from the start, end, stops and checkbox.
            setSaveVisible(true)
            stopAdapter.notifyDataSetChanged()
        } else {
            addButton.visibility = View.GONE
            addStopView.visibility = View.VISIBLE
            totalStopsText.setText(R.string.stops_0)
            stopsRecycler.visibility = View.INVISIBLE
            setSaveVisible(false)
            stopAdapter.notifyDataSetChanged()
        }

        // let returns Unit, which is non-null, so the Elvis fallback runs only when the end
        // location is null; the next line works the same way for the start.
        DataHolder.endlocation?.let { endLocText.text = it.e_Address } ?: endLocText.setText(R.string.end_location)
        DataHolder.startlocation?.let { startLocText.text = it.s_Address } ?: startLocText.setText(R.string.start_location)

        if (DataHolder.routetitle.isNotEmpty()) {
            titleText.text = DataHolder.routetitle
        }

        updateSaveButtonState()

        if (DataHolder.routetime.isNotEmpty()) {
            timeText.text = DataHolder.routetime
            timerView.visibility = View.VISIBLE
        } else {
            timerView.visibility = View.GONE
        }
        updateSaveButtonText()
    }

    /**
     * Save needs a start plus one of: the same-location box checked, at least one stop, or an end.
     * For example, a start with no stops, no end and the box unchecked hides it.
     */
    fun updateSaveButtonState() {
        when {
            DataHolder.startlocation != null && (startEndSameCheckBox.isChecked || DataHolder.stopslist.isNotEmpty() || DataHolder.endlocation != null) -> {
                setSaveVisible(true)
            }
            else -> setSaveVisible(false)
        }
    }

    /**
     * The navigate checkbox is shown and hidden together with the save button because it only
     * affects how saving works.
     */
    fun setSaveVisible(visible: Boolean) {
        if (visible) {
            saveOptimizedButton.visibility = View.VISIBLE
            navigateCheckBox.visibility = View.VISIBLE
        } else {
            saveOptimizedButton.visibility = View.GONE
            navigateCheckBox.visibility = View.GONE
        }
    }

    /**
     * After the callback fires, the screen is redrawn from DataHolder.
     */
    override fun onDone() {
        onResume()
    }

    /**
     * Everything is cleared; in edit mode the route under edit is then copied back in, so
     * discarding returns to the saved route instead of an empty form.
     */
    override fun onDiscard() {
        DataHolder.clearAll()
        if (arguments?.getString("val") == "edit") {
            DataHolder.copyRoute()
            saveOptimizedButton
        }
        onResume()
    }

    /**
     * Picks one of four labels from the mode ("edit" argument) and the navigate checkbox. The edit
     * labels are the ones saveOptimized checks for "update" before deleting the old route.
     */
    fun updateSaveButtonText() {
        if (arguments?.getString("val") == "edit") {
            if (navigateCheckBox.isChecked) {
                saveOptimizedButton.setText(R.string.update_go)
            } else {
                saveOptimizedButton.setText(R.string.update_optimized)
            }
        } else {
            if (navigateCheckBox.isChecked) {
                saveOptimizedButton.setText(R.string.save_go)
            } else {
                saveOptimizedButton.setText(R.string.save_optimized)
            }
        }
    }
}
