/*
 * Builds the list for one ride from a single LocationModel: a start row, a summary header, one row
 * per stop, the destination and a completion message. onCreateViewHolder inflates one shared
 * layout and captures the context and the "Settings" preferences that later bindings read.
 * onBindViewHolder picks a branch by position and shows one of three sub-layouts (main, green
 * summary, complete) depending on the navigater strings "on", "done" and "complete". Each stop row
 * works out an arrival time and writes it into that stop's routetimer, which the next stop and the
 * destination read back, so their times come from what binding the earlier rows stored.
 */
package com.example.route_planner.adapters

import android.content.Context
import android.content.SharedPreferences
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.example.route_planner.activities.ClickDispatcher
import com.example.route_planner.activities.ButtonClickListener
import com.example.route_planner.activities.MultiClickListener
import com.example.route_planner.dialogs.PermissionDialog
import com.example.route_planner.fragments.ride.RideFragment
import com.example.route_planner.model.LocationModel
import com.example.route_planner.model.StopsModel
import com.google.android.gms.maps.model.LatLng
import com.gpsroutefinder.routemap.gpsnavigation.maps.R
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * Adapter for the ride list; both RideFragment arguments are stored under interface types, so
 * RideFragment has to implement RideAdapterListener and PermissionDialog.PermissionListener.
 */
class RideAdapter internal constructor(
    val locationModel: LocationModel,
    val activity: FragmentActivity?,
    listener: RideFragment,
    dialogListener: RideFragment
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Assigned in onCreateViewHolder, so it is only usable once at least one row has been created.
     */
    lateinit var context: Context
    /**
     * Assigned only when activity is non-null; calculateArrivalTime reads it to choose 12 or 24
     * hour output.
     */
    lateinit var sharedPreferences: SharedPreferences
    val listener: RideAdapterListener
    val dialogListener: PermissionDialog.PermissionListener
    /**
     * Either "hide" or "show"; when the route is done and this is "hide", the stop and destination
     * rows collapse their main layout and only the summary header stays visible.
     */
    var showHideState = "hide"

    /**
     * Callbacks the host fragment supplies through the listener constructor argument.
     */
    interface RideAdapterListener {
        fun onRouteStatusChanged()
        fun onStopSelected(position: Int)
        fun onRefresh()
        fun onLocationsChanged(origin: LatLng, destination: LatLng)
        fun onLocationSelected(location: LatLng)
    }

    /**
     * Copies the constructor arguments into the interface-typed fields declared above.
     */
    init {
        this.listener = listener
        this.dialogListener = dialogListener
    }

    /**
     * Every row uses the same layout, and bindings toggle its sections, so viewType is not used.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val itemView = LayoutInflater.from(parent.context)
            .inflate(R.layout.ridelistitem, parent, false)
        // Refreshed on every inflation; all later ContextCompat and resource lookups in binding
        // use this value.
        context = parent.context
        if (activity != null) {
            sharedPreferences = activity.getSharedPreferences("Settings", Context.MODE_PRIVATE)
        }
        return RideViewHolder(itemView)
    }

    /**
     * Row layout by position, with n stops: 0 start, 1 header, 2 to n+1 stops, n+2 destination,
     * n+3 completion. With no stops, position 2 matches the destination test before the stop
     * branch, so stoplist is never indexed when it is empty.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val b = holder as RideViewHolder
        val timeView = b.timeView
        val showHideView = b.showHideView
        val navigateButton = b.navigateButton
        val doneButton = b.doneButton
        val shortNameView = b.shortNameView
        val nameView = b.nameView
        val detailView = b.detailView
        val numberView = b.numberView
        val line2View = b.line2View
        val homeIcon = b.homeIcon
        val lineView = b.lineView
        val undoButton = b.undoButton
        val completeLayout = b.completeLayout
        val greenLayout = b.greenLayout
        val mainLayout = b.mainLayout
        val model = locationModel
        val itemView = b.itemView
        // Holders are recycled, so each branch resets the visibility of all three sub-layouts and
        // of the icons it relies on; leaving one out would show state left over from another row.
        try {
            // Row 0: route start
            if (position == 0) {
                undoButton.visibility = View.GONE
                itemView.setBackgroundColor(ContextCompat.getColor(context, R.color.white))
                line2View.setBackgroundColor(
                    ContextCompat.getColor(
                        context,
                        R.color.deep_sky_blue
                    )
                )
                lineView.setBackgroundColor(
                    ContextCompat.getColor(
                        context,
                        R.color.deep_sky_blue
                    )
                )
                mainLayout.visibility = View.VISIBLE
                completeLayout.visibility = View.GONE
                greenLayout.visibility = View.GONE
                // INVISIBLE rather than GONE keeps the number slot's space, so the home icon lines
                // up with stop numbers.
                numberView.visibility = View.INVISIBLE
                homeIcon.visibility = View.VISIBLE
                homeIcon.setImageResource(R.drawable.home)
                lineView.visibility = View.VISIBLE
                nameView.text = model.s_Address
                shortNameView.text = model.s_shortaddress
                detailView.visibility = View.GONE
                navigateButton.visibility = View.GONE
                doneButton.visibility = View.GONE
                line2View.visibility = View.INVISIBLE
                timeView.visibility = View.GONE
                // The start row never shows stop details, even if the recycled holder last showed
                // an active stop.
                hideDetailViews(b)
            // Row 1: summary header with the show/hide toggle
            } else if (position == 1) {
                itemView.setBackgroundColor(ContextCompat.getColor(context, R.color.white))
                // The label names the action the tap would take: while stops are hidden it reads
                // "show".
                showHideView.text = if (showHideState == "hide") "show" else "hide"
                // The green summary appears only for a finished route; otherwise this row
                // collapses to nothing.
                if (model.navigater.equals("done", ignoreCase = true)) {
                    mainLayout.visibility = View.GONE
                    completeLayout.visibility = View.GONE
                    greenLayout.visibility = View.VISIBLE
                    val sc = b.stopCompletedView
                    // Stop count is used for both numbers, e.g. 3 stops gives "3 of 3" followed by
                    // the stop_complete string.
                    sc.text = String.format(
                        model.stoplist.size.toString() + " " + context.resources.getString(R.string.of) + " " + model.stoplist.size + " " + context.resources.getString(
                            R.string.stop_complete
                        )
                    )
                    val deliveries = b.deliveriesView
                    deliveries.text = String.format(
                        model.stoplist.size.toString() + " " + context.resources.getString(
                            R.string.deliveries
                        )
                    )
                } else {
                    // While the route is not done, the header takes no space in the list.
                    mainLayout.visibility = View.GONE
                    completeLayout.visibility = View.GONE
                    greenLayout.visibility = View.GONE
                }
            // Row after the last stop: route destination
            } else if (position == model.stoplist.size + 2) {
                itemView.setBackgroundColor(ContextCompat.getColor(context, R.color.white))
                line2View.setBackgroundColor(
                    ContextCompat.getColor(
                        context,
                        R.color.deep_sky_blue
                    )
                )
                lineView.setBackgroundColor(ContextCompat.getColor(context, R.color.deep_sky_blue))
                // The destination follows the same show/hide rule as the stop rows.
                if (model.navigater.equals(
                        "done",
                        ignoreCase = true
                    ) && showHideState == "hide"
                ) {
                    mainLayout.visibility = View.GONE
                } else {
                    mainLayout.visibility = View.VISIBLE
                }
                // The undo button follows the model-level undo flag here, while stop rows use each
                // stop's own flag.
                if (model.undo) {
                    undoButton.visibility = View.VISIBLE
                } else {
                    undoButton.visibility = View.GONE
                }
                greenLayout.visibility = View.GONE
                completeLayout.visibility = View.GONE
                nameView.text = model.e_Address
                shortNameView.text = model.e_shortaddress
                detailView.text = model.details
                numberView.visibility = View.INVISIBLE
                homeIcon.visibility = View.VISIBLE
                homeIcon.setImageResource(R.drawable.destination)
                lineView.visibility = View.INVISIBLE
                b.line2View.visibility = View.VISIBLE
                b.detailView.visibility = View.VISIBLE
                b.timeView.visibility = View.VISIBLE
                hideDetailViews(b)
                // "on" on the whole model marks the destination as the current leg, giving it the
                // navigate and done buttons and the green background.
                if (model.navigater.equals("on", ignoreCase = true)) {
                    b.navigateButton.visibility = View.VISIBLE
                    b.doneButton.visibility = View.VISIBLE
                    itemView.setBackgroundColor(ContextCompat.getColor(context, R.color.lightgreen))
                } else {
                    b.navigateButton.visibility = View.GONE
                    b.doneButton.visibility = View.GONE
                    itemView.setBackgroundColor(ContextCompat.getColor(context, R.color.white))
                }
                // Arrival at the destination counts from the last stop's stored routetimer, or
                // from routeTime when there are no stops; any parse failure hides the time instead
                // of failing the bind.
                if (model.details.isNotEmpty()) {
                    try {
                        if (model.stoplist.isNotEmpty()) {
                            b.timeView.text = calculateArrivalTime(
                                model.stoplist[model.stoplist.size - 1].routetimer,
                                model.details
                            )
                        } else {
                            b.timeView.text = calculateArrivalTime(model.routeTime, model.details)
                        }
                    } catch (e: Exception) {
                        b.timeView.visibility = View.GONE
                    }
                } else {
                    b.timeView.visibility = View.GONE
                }
            // Last row: route completion message
            } else if (position == model.stoplist.size + 3) {
                itemView.setBackgroundColor(ContextCompat.getColor(context, R.color.white))
                // Set before the state check so the text is ready whenever the complete layout
                // becomes visible.
                b.completeTextView.text =
                    "You have complete your route " + model.title + "\nSuccessfully."
                // Only a finished route shows the completion card; otherwise the row collapses.
                if (model.navigater.equals("done", ignoreCase = true)) {
                    mainLayout.visibility = View.GONE
                    completeLayout.visibility = View.VISIBLE
                    greenLayout.visibility = View.GONE
                } else {
                    mainLayout.visibility = View.GONE
                    completeLayout.visibility = View.GONE
                    greenLayout.visibility = View.GONE
                }
            // Remaining rows: one per stop, starting at position 2
            } else {
                val navigater = model.navigater
                if (navigater.equals(
                        "done",
                        ignoreCase = true
                    ) && showHideState == "hide"
                ) {
                    mainLayout.visibility = View.GONE
                } else {
                    mainLayout.visibility = View.VISIBLE
                }
                greenLayout.visibility = View.GONE
                completeLayout.visibility = View.GONE
                // Stops begin at position 2, so position 2 maps to stoplist[0].
                val sm = model.stoplist[position - 2]
                if (sm.undo) {
                    undoButton.visibility = View.VISIBLE
                } else {
                    undoButton.visibility = View.GONE
                }
                nameView.text = sm.address
                shortNameView.text = sm.shortAddress
                // Displayed numbers start at 1: position 2 shows "1", position 3 shows "2".
                numberView.text = (position - 1).toString()
                detailView.text = sm.details
                numberView.visibility = View.VISIBLE
                homeIcon.visibility = View.INVISIBLE
                lineView.visibility = View.VISIBLE
                b.line2View.visibility = View.VISIBLE
                b.detailView.visibility = View.VISIBLE
                b.timeView.visibility = View.VISIBLE
                // A stop in state "on" is the active one and shows its optional fields; all others
                // have them hidden.
                if (sm.navigater.equals("on", ignoreCase = true)) {
                    b.navigateButton.visibility = View.VISIBLE
                    b.doneButton.visibility = View.VISIBLE
                    bindStopFields(b, sm)
                    itemView.setBackgroundColor(ContextCompat.getColor(context, R.color.lightgreen))
                    b.line2View.setBackgroundColor(
                        ContextCompat.getColor(
                            context,
                            R.color.deep_sky_blue
                        )
                    )
                    b.lineView.setBackgroundColor(
                        ContextCompat.getColor(
                            context,
                            R.color.deep_sky_blue
                        )
                    )
                    b.numberView.setTextColor(ContextCompat.getColor(context, R.color.deep_sky_blue))
                    b.numberView.setBackgroundResource(R.drawable.circlestroke_blue)
                } else {
                    b.navigateButton.visibility = View.GONE
                    b.doneButton.visibility = View.GONE
                    hideDetailViews(b)
                    // Completed stops are greyed out, while pending stops keep the blue line and
                    // number styling.
                    if (sm.navigater.equals("complete", ignoreCase = true)) {
                        itemView.setBackgroundColor(ContextCompat.getColor(context, R.color.lightgrey))
                        b.line2View.setBackgroundColor(ContextCompat.getColor(context, R.color.grey))
                        b.lineView.setBackgroundColor(ContextCompat.getColor(context, R.color.grey))
                        b.numberView.setTextColor(ContextCompat.getColor(context, R.color.grey))
                        b.numberView.setBackgroundResource(R.drawable.complete_no)
                    } else {
                        itemView.setBackgroundColor(ContextCompat.getColor(context, R.color.white))
                        b.line2View.setBackgroundColor(
                            ContextCompat.getColor(
                                context,
                                R.color.deep_sky_blue
                            )
                        )
                        b.lineView.setBackgroundColor(
                            ContextCompat.getColor(
                                context,
                                R.color.deep_sky_blue
                            )
                        )
                        b.numberView.setTextColor(ContextCompat.getColor(context, R.color.deep_sky_blue))
                        b.numberView.setBackgroundResource(R.drawable.circlestroke_blue)
                    }
                }
                if (sm.details.isNotEmpty()) {
                    try {
                        // The first stop counts from the route start time, later ones from the previous stop
                        if (position == 2) {
                            b.timeView.text = calculateArrivalTime(model.routeTime, sm.details)
                        } else {
                            // Reads the routetimer written when the previous row was bound; if
                            // that row has not been bound yet, whatever value the model already
                            // holds is used.
                            val previous = model.stoplist[position - 3].routetimer
                            b.timeView.text = calculateArrivalTime(previous, sm.details)
                        }
                        // Storing the shown text lets the following stop and the destination chain
                        // their times from this one.
                        sm.routetimer = b.timeView.text.toString()
                    } catch (e: Exception) {
                        b.timeView.visibility = View.GONE
                    }
                } else {
                    b.timeView.visibility = View.GONE
                }
            }
        } catch (ex: Exception) {
            // Any failure while binding is only logged, so the row may be left partly updated.
            Log.d("exx", ex.message.toString())
        }
        // Listeners are attached after the try block, so they are set even when binding threw;
        // each carries the adapter and, where given, the row position.
        showHideView.setOnClickListener(ButtonClickListener(5, this))
        doneButton.setOnClickListener(RideStopClickListener(position, this, "done"))
        navigateButton.setOnClickListener(ClickDispatcher(5, this))
        b.completeDoneButton.setOnClickListener(MultiClickListener(3, this))
        b.callIcon.setOnClickListener(RideStopClickListener(position, this, "end"))
        // The holder is passed along so the row's click handler can reach its views.
        itemView.setOnClickListener(RideRowClickListener(position, this, b))
        undoButton.setOnClickListener(
            NearbyClickListener(
                position,
                this,
            )
        )
    }

    // Adds the duration found in stopsTime to the time in routeLeftTime and formats
    // the result in 12 or 24 hour style depending on the "s5" setting.
    fun calculateArrivalTime(routeLeftTime: String, stopsTime: String): String {
        // A routetimer written with a day prefix, e.g. "After 1 Days\n03:15:PM", is cut after
        // "Days" and trimmed to "03:15:PM".
        var mRouteTime = routeLeftTime
        if (routeLeftTime.contains("Days")) {
            val tempTime = routeLeftTime.split("Days").toTypedArray()
            mRouteTime = tempTime[1].trim()
        }
        // The 12-hour pattern "hh:mm:a" has two colons, which is how the parse below tells it
        // apart from "HH:mm".
        val mDateFormat: DateFormat = SimpleDateFormat("hh:mm:a", Locale.ENGLISH)
        // A 24-hour routetimer ("12:28") has one colon and is read back as it was written.
        val date = (if (mRouteTime.count { it == ':' } == 1) SimpleDateFormat("HH:mm", Locale.ENGLISH) else mDateFormat).parse(mRouteTime)
        val currentTime = Calendar.getInstance()
        // The start time is only replaced when parsing gives a date; otherwise the current clock
        // time is the base.
        if (date != null) {
            currentTime.time = date
        }
        var days = ""
        // Every "s" is removed first, so "days", "hours" and "mins" become "day", "hour" and
        // "min". For "5 km , 1 hour 20 mins" or "69.0 mi , 2 hours 13 mins" the split on " ,"
        // gives the duration. Text with no " ," throws here, and the callers then hide the time.
        var remainStopTime = stopsTime.replace("s", "").split(" ,").toTypedArray()[1]
        // The day count only goes into the text prefix and the calendar is not moved by it; "2 day
        // 1 hour 5 min" gives prefix "After 2  Days\n" (dayStr is not trimmed) and continues with
        // "1 hour 5 min".
        if (remainStopTime.contains("day")) {
            val dayStr = remainStopTime.split("day").toTypedArray()[0]
            days = "After $dayStr Days\n"
            remainStopTime = remainStopTime.split("day").toTypedArray()[1].trim()
        }
        // Example: " 1 hour 20 min" gives hours 1 and minutes 20, so a 10:30:AM base becomes
        // 11:50:AM; a non-integer such as "1.5" throws NumberFormatException, and the caller then
        // hides the time.
        if (remainStopTime.contains("hour")) {
            val hours = Integer.valueOf(
                remainStopTime.split("hour").toTypedArray()[0].trim())
            var min = 0
            if (remainStopTime.contains("min")) {
                val minString = remainStopTime.split("hour").toTypedArray()[1].split("min")
                    .toTypedArray()[0].trim()
                min = Integer.valueOf(minString)
            }
            // Calendar.add rolls over into the next day as needed, but only the clock time is
            // printed below.
            currentTime.add(Calendar.HOUR, hours)
            currentTime.add(Calendar.MINUTE, min)
        } else if (remainStopTime.contains("min")) {
            currentTime.add(
                Calendar.MINUTE,
                Integer.valueOf(
                    remainStopTime.split("min").toTypedArray()[0].trim())
            )
        }
        // Only an exact "12 Hours", which is also the default, gives 12-hour output; any other
        // stored value gives "HH:mm", which the one-colon check above parses back.
        return if (sharedPreferences.getString("s5", "12 Hours")
                .equals("12 Hours", ignoreCase = false)
        ) days + mDateFormat.format(currentTime.time) else {
            val format = SimpleDateFormat("HH:mm", Locale.ENGLISH)
            days + format.format(currentTime.time)
        }
    }

    /**
     * Used only for the active stop; each optional field is shown with its text when non-empty and
     * hidden otherwise.
     */
    private fun bindStopFields(b: RideViewHolder, model: StopsModel) {
        val timer = b.timerView
        if (model.timer.isNotEmpty()) {
            timer.text = model.timer
            timer.visibility = View.VISIBLE
        } else {
            timer.visibility = View.GONE
        }
        val stopDuration = b.stopDurationView
        if (model.stopduration.isNotEmpty()) {
            stopDuration.text = model.stopduration
            stopDuration.visibility = View.VISIBLE
        } else {
            stopDuration.visibility = View.GONE
        }
        val notes = b.notesView
        if (model.notes.isNotEmpty()) {
            notes.text = model.notes
            notes.visibility = View.VISIBLE
        } else {
            notes.visibility = View.GONE
        }
        val cname = b.cnameView
        if (model.cname.isNotEmpty()) {
            cname.text = model.cname
            cname.visibility = View.VISIBLE
        } else {
            cname.visibility = View.GONE
        }
        // The call icon is shown only when a mobile number is present, since its listener belongs
        // to that field.
        val icon = b.callIcon
        val cmobile = b.cmobileView
        if (model.cmobile.isNotEmpty()) {
            cmobile.text = model.cmobile
            cmobile.visibility = View.VISIBLE
            icon.visibility = View.VISIBLE
        } else {
            cmobile.visibility = View.GONE
            icon.visibility = View.GONE
        }
    }

    /**
     * Resets the optional stop fields for rows that are not the active stop.
     */
    private fun hideDetailViews(b: RideViewHolder) {
        // INVISIBLE, unlike the others, so the timer slot keeps its space in the row.
        b.timerView.visibility = View.INVISIBLE
        b.stopDurationView.visibility = View.GONE
        b.notesView.visibility = View.GONE
        b.cnameView.visibility = View.GONE
        b.cmobileView.visibility = View.GONE
        b.callIcon.visibility = View.GONE
    }

    /**
     * Four fixed rows around the stops: start, header, destination and completion; an empty stop
     * list still gives 4 rows.
     */
    override fun getItemCount(): Int {
        return locationModel.stoplist.size + 4
    }

    /**
     * Looks up every view once per inflated row so binding does not call findViewById again;
     * because all rows share one layout, every holder has every field.
     */
    class RideViewHolder internal constructor(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        val timeView: TextView = itemView.findViewById(R.id.time)
        val shortNameView: TextView = itemView.findViewById(R.id.shortname)
        val nameView: TextView = itemView.findViewById(R.id.name)
        val numberView: TextView = itemView.findViewById(R.id.number)
        val detailView: TextView = itemView.findViewById(R.id.detail)
        val homeIcon: ImageView = itemView.findViewById(R.id.home)
        val navigateButton: Button = itemView.findViewById(R.id.navigate)
        val doneButton: Button = itemView.findViewById(R.id.done)
        val lineView: View = itemView.findViewById(R.id.line)
        val line2View: View = itemView.findViewById(R.id.line2)
        val mainLayout: ConstraintLayout= itemView.findViewById(R.id.mainlayout)
        val completeLayout: ConstraintLayout = itemView.findViewById(R.id.completelayout)
        val greenLayout: ConstraintLayout = itemView.findViewById(R.id.greenlayout)
        val showHideView: TextView = itemView.findViewById(R.id.show_hide)
        val completeDoneButton: Button = itemView.findViewById(R.id.completedone)
        val stopCompletedView: TextView = itemView.findViewById(R.id.stop_completed)
        val deliveriesView: TextView = itemView.findViewById(R.id.deliveries)
        val timerView: TextView = itemView.findViewById(R.id.timer)
        val stopDurationView: TextView = itemView.findViewById(R.id.stopduration)
        val notesView: TextView = itemView.findViewById(R.id.notes)
        val cnameView: TextView = itemView.findViewById(R.id.cname)
        val cmobileView: TextView = itemView.findViewById(R.id.cmobile)
        val callIcon: ImageView = itemView.findViewById(R.id.call)
        val undoButton: Button = itemView.findViewById(R.id.undo)
        val completeTextView: TextView = itemView.findViewById(R.id.textView6)
    }

}
