/*
 * Edits one stop of the shared DataHolder.stopslist, chosen by the "pos" argument, on a screen
 * with a small fixed map of that stop. onViewCreated binds every view and loads the stop's saved
 * notes, duration, customer fields and timer string into them. It also routes all taps to onClick.
 * onClick keeps the in-progress choices in the views and in selectedPriority until the update
 * button writes them all back to the stop and pops this screen; the back button only opens
 * DiscardDialog. onViewCreated must run before any tap or dialog callback, because every view and
 * sharedPreferences is lateinit and assigned there.
 */
package com.example.route_planner.fragments

import android.app.TimePickerDialog
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.example.route_planner.activities.MainActivity
import com.example.route_planner.dialogs.DiscardDialog
import com.example.route_planner.dialogs.StopDurationDialog
import com.example.route_planner.helper.DataHolder
import com.example.route_planner.inapp.AnalyticsTracker
import com.example.route_planner.model.StopsModel
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapView
import com.google.android.gms.maps.MapsInitializer
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import com.gpsroutefinder.routemap.gpsnavigation.maps.R
import java.util.Calendar

/**
 * The fragment is its own click listener, map-ready callback and StopDurationDialog listener, so
 * each of those routes back into this one instance.
 */
class StopEditorFragment : Fragment(), OnMapReadyCallback, View.OnClickListener,
    StopDurationDialog.DurationListener {
    lateinit var backButton: ImageView
    lateinit var arrowIcon: ImageView
    lateinit var arriveTimeView: TextView
    lateinit var anyTimeView: TextView
    lateinit var stopDurationView: TextView
    lateinit var normalButton: Button
    lateinit var urgentButton: Button
    lateinit var limitView: TextView
    lateinit var customInfoView: TextView
    lateinit var updateStopButton: Button
    lateinit var customerNameLabel: TextView
    lateinit var customerMobileLabel: TextView
    lateinit var mapPinClickView: View
    lateinit var notesEditText: EditText
    lateinit var customerNameEditText: EditText
    lateinit var customerMobileEditText: EditText
    /**
     * Reused for each save; it is cleared before the timer string is built, so earlier saves leave
     * nothing behind.
     */
    val timerBuilder = StringBuilder()
    /**
     * Holds the word the custom-info label shows, which is also the action the next tap performs.
     * With "Hide", a tap hides the customer fields and switches it to "Show". It is compared
     * ignoring case.
     */
    var customInfoToggleState: String = "Hide"
    /**
     * Starts as "Normal" and changes only through the priority buttons, including the simulated
     * taps that restore a saved priority in onViewCreated.
     */
    var selectedPriority = "Normal"
    /**
     * Index into DataHolder.stopslist. It is replaced by the "pos" argument when arguments are
     * present; otherwise the first stop is edited.
     */
    var stopPosition = DEFAULT_POSITION
    lateinit var sharedPreferences: SharedPreferences
    var googleMap: GoogleMap? = null
    lateinit var mapView: MapView
    lateinit var shortAddressView: TextView
    lateinit var completeAddressView: TextView
    /**
     * StopDurationDialog calls this with the chosen minutes; for example "10" shows "10 Minutes".
     * This label text is what the update button stores as the stop duration.
     */
    override fun onDurationSet(min: String) {
        stopDurationView.text = "$min Minutes"
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            // Saves nothing itself; leaving or staying is up to DiscardDialog. No dialog is shown
            // when the fragment has no activity.
            R.id.back -> {
                val discardDialog = DiscardDialog()
                activity?.supportFragmentManager?.let {
                    discardDialog.show(
                        it,
                        ""
                    )
                }
            }
            // Both priority branches restyle the two buttons together, so after a tap only the
            // chosen one looks filled. Without a context, neither the style nor selectedPriority
            // changes.
            R.id.normal -> {
                context?.let {
                    normalButton.background = ContextCompat.getDrawable(it, R.drawable.buttonshapefill)
                    urgentButton.background = ContextCompat.getDrawable(it, R.drawable.buttonshapeempty)
                    normalButton.setTextColor(ContextCompat.getColor(it, R.color.white))
                    urgentButton.setTextColor(ContextCompat.getColor(it, R.color.deep_sky_blue))
                    selectedPriority = "Normal"
                }

            }
            R.id.urgent -> {
                context?.let {
                    urgentButton.background = ContextCompat.getDrawable(it, R.drawable.buttonshapefill)
                    normalButton.background = ContextCompat.getDrawable(it, R.drawable.buttonshapeempty)
                    urgentButton.setTextColor(ContextCompat.getColor(it, R.color.white))
                    normalButton.setTextColor(ContextCompat.getColor(it, R.color.deep_sky_blue))
                    selectedPriority = "Urgent"
                }

            }
            R.id.arrivetime -> {
                var format = "HH:mm"
                val calendar = Calendar.getInstance()
                // The picker is 24-hour unless setting "s5" is exactly "12 Hours" (case-sensitive;
                // a missing value counts as "12 Hours"). The format passed to the listener follows
                // the same choice, "HH:mm" or "hh:mm:a". The picker opens at the current hour and
                // minute.
                val is24Hour = !sharedPreferences.getString("s5", "12 Hours")
                    .equals("12 Hours", false)
                if (!is24Hour) {
                    format = "hh:mm:a"
                }
                val mTimeListener =
                    ArriveTimeListener(calendar, this, format)
                val hr = calendar[Calendar.HOUR_OF_DAY]
                val min = calendar[Calendar.MINUTE]
                val timePickerDialog = TimePickerDialog(
                    context, mTimeListener,
                    hr, min, is24Hour
                )
                timePickerDialog.show()
            }
            // Same picker setup as the arrive time, but the chosen time goes through
            // AnyTimeListener.
            R.id.anytime -> {
                var format = "HH:mm"
                val calendar = Calendar.getInstance()
                val is24Hour = !sharedPreferences.getString("s5", "12 Hours")
                    .equals("12 Hours", false)
                if (!is24Hour) {
                    format = "hh:mm:a"
                }
                val mTimeListener = AnyTimeListener(
                    calendar,
                    this,
                    format
                )
                val hr = calendar[Calendar.HOUR_OF_DAY]
                val min = calendar[Calendar.MINUTE]
                val timePickerDialog = TimePickerDialog(
                    context, mTimeListener,
                    hr, min, is24Hour
                )
                timePickerDialog.show()
            }
            R.id.stopduration -> {
                // The current label text, for example "5 Minute", is handed to the dialog as its
                // starting value. Because isCancelable is false, the dialog cannot be dismissed by
                // tapping outside it or pressing back.
                val currtime = stopDurationView.text.toString()
                val s = StopDurationDialog(this, currtime)
                s.isCancelable = false
                activity?.supportFragmentManager?.let { s.show(it, "Stop Duration Dialog") }
            }
            // The arrow and the label toggle the same way. Showing rotates the arrow to 180
            // degrees; hiding returns it to 0, and the label then reads "Show Custom Info" or
            // "Hide Custom Info".
            R.id.arrow, R.id.custom_info -> {
                if (customInfoToggleState.equals("hide", true)) {
                    arrowIcon.rotation = 0f
                    customerNameLabel.visibility = View.GONE
                    customerMobileLabel.visibility = View.GONE
                    customerNameEditText.visibility = View.GONE
                    customerMobileEditText.visibility = View.GONE
                    customInfoToggleState = "Show"
                } else {
                    arrowIcon.rotation = 180f
                    customerNameLabel.visibility = View.VISIBLE
                    customerMobileLabel.visibility = View.VISIBLE
                    customerNameEditText.visibility = View.VISIBLE
                    customerMobileEditText.visibility = View.VISIBLE
                    customInfoToggleState = "Hide"
                }
                customInfoView.text = "$customInfoToggleState Custom Info"
            }
            R.id.updatestop -> {
                // Copies the notes, duration label, customer name and mobile onto the stop as raw
                // view texts, so empty fields store empty strings.
                val mainModel: StopsModel = DataHolder.stopslist[stopPosition]
                mainModel.notes = notesEditText.text.toString()
                DataHolder.stopslist[stopPosition].stopduration =
                    stopDurationView.text.toString()
                DataHolder.stopslist[stopPosition].cname =
                    customerNameEditText.text.toString()
                DataHolder.stopslist[stopPosition].cmobile =
                    customerMobileEditText.text.toString()
                // The timer is the priority, then " - arrive time" unless it reads "Now" with no any
                // time after it, then " - any time" unless it reads "Any Time". For example
                // "Urgent - 10:30 - 14:00", "Normal - Now - 14:00", or just "Normal" when neither
                // time was chosen.
                timerBuilder.clear()
                timerBuilder.append(selectedPriority)
                if (arriveTimeView.text.toString() != "Now" || anyTimeView.text.toString() != "Any Time") {
                    timerBuilder.append(" - ${arriveTimeView.text}")
                }
                if (anyTimeView.text.toString() != "Any Time") {
                    timerBuilder.append(" - ${anyTimeView.text}")
                }
                DataHolder.stopslist[stopPosition].timer = timerBuilder.toString()
                // Popping this editor's own entry, a second tap before the pop leaves the route
                // editor in place.
                activity?.supportFragmentManager?.popBackStack("StopEditor Fragment", FragmentManager.POP_BACK_STACK_INCLUSIVE)
            }
            // Opens OnRideMap in "Update" mode, passing the stop index and the stop's stored
            // latitude and longitude strings as extras.
            R.id.mpclick -> {
                val bundle = Bundle()
                bundle.putString("name", "Update")
                bundle.putInt("pos", stopPosition)
                bundle.putString("lat", DataHolder.stopslist[stopPosition].lat)
                bundle.putString("long", DataHolder.stopslist[stopPosition].long)
                context?.let {
                    it.startActivity(
                        Intent(it, OnRideMap::class.java)
                            .putExtras(bundle)
                    )
                }
            }
        }
    }


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_stop_editor, container, false)
    }

    /**
     * The stop's lat and long strings are parsed with Double.valueOf, so a non-numeric value
     * throws here. The map is centred at zoom 15 with one marker and all gestures off; the mpclick
     * view is the only way from here to OnRideMap.
     */
    override fun onMapReady(googleMap: GoogleMap) {
        this.googleMap = googleMap
        val updateLocation = LatLng(
            java.lang.Double.valueOf(
                DataHolder.stopslist[stopPosition].lat
            ), java.lang.Double.valueOf(DataHolder.stopslist[stopPosition].long)
        )
        this.googleMap?.addMarker(MarkerOptions().position(updateLocation))
        this.googleMap?.moveCamera(CameraUpdateFactory.newLatLngZoom(updateLocation, 15f))
        this.googleMap?.uiSettings?.setAllGesturesEnabled(false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Hides the activity's navigation view while editing; nothing in this fragment shows it
        // again.
        MainActivity.navView.visibility = View.GONE
        AnalyticsTracker.getInstance(context).logEvent("StopEditor_Screen")
        activity?.let {
            sharedPreferences = it.getSharedPreferences("Settings", Context.MODE_PRIVATE)
        }
        mapView = view.findViewById(R.id.mapview)
        // MapView needs its lifecycle forwarded by hand. It is created and resumed here and
        // destroyed in onDestroyView.
        mapView.onCreate(savedInstanceState)
        mapView.onResume()
        // MapsInitializer runs only while the fragment is attached. Any exception is printed, and
        // the map request still proceeds.
        try {
            if (isAdded) {
                MapsInitializer.initialize(requireActivity().applicationContext)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        mapView.getMapAsync(this)
        arguments?.let {
            stopPosition = it.getInt("pos")
        }
        shortAddressView = view.findViewById(R.id.shortaddress)
        completeAddressView = view.findViewById(R.id.completeaddress)
        backButton = view.findViewById(R.id.back)
        arrowIcon = view.findViewById(R.id.arrow)
        arriveTimeView = view.findViewById(R.id.arrivetime)
        anyTimeView = view.findViewById(R.id.anytime)
        limitView = view.findViewById(R.id.limit)
        normalButton = view.findViewById(R.id.normal)
        urgentButton = view.findViewById(R.id.urgent)
        customInfoView = view.findViewById(R.id.custom_info)
        updateStopButton = view.findViewById(R.id.updatestop)
        customerNameLabel = view.findViewById(R.id.cntxt)
        customerMobileLabel = view.findViewById(R.id.cmtxt)
        mapPinClickView = view.findViewById(R.id.mpclick)
        stopDurationView = view.findViewById(R.id.stopduration)
        notesEditText = view.findViewById(R.id.addnotes)
        customerNameEditText = view.findViewById(R.id.c_name)
        customerMobileEditText = view.findViewById(R.id.c_mobile)
        // The watcher is given this fragment and is attached only after every view field has been
        // assigned.
        notesEditText.addTextChangedListener(NotesLimitWatcher(this))
        normalButton.setOnClickListener(this)
        urgentButton.setOnClickListener(this)
        updateStopButton.setOnClickListener(this)
        backButton.setOnClickListener(this)
        arrowIcon.setOnClickListener(this)
        customInfoView.setOnClickListener(this)
        arriveTimeView.setOnClickListener(this)
        anyTimeView.setOnClickListener(this)
        stopDurationView.setOnClickListener(this)
        mapPinClickView.setOnClickListener(this)
        // The default duration from setting "s6" (fallback "5 Minute") is shown first. It is kept
        // only when the stop has no saved duration.
        stopDurationView.text = sharedPreferences.getString("s6", "5 Minute")
        shortAddressView.text = DataHolder.stopslist[stopPosition].shortAddress
        completeAddressView.text = DataHolder.stopslist[stopPosition].address
        // Each saved field overrides its view only when non-empty, so empty values leave the
        // layout or setting default in place.
        if (DataHolder.stopslist[stopPosition].notes.isNotEmpty()) notesEditText.setText(
            DataHolder.stopslist[stopPosition].notes
        )
        if (DataHolder.stopslist[stopPosition].stopduration.isNotEmpty()) stopDurationView.setText(
            DataHolder.stopslist[stopPosition].stopduration
        )
        if (DataHolder.stopslist[stopPosition].cname
                .isNotEmpty()
        ) customerNameEditText.setText(DataHolder.stopslist[stopPosition].cname)
        if (DataHolder.stopslist[stopPosition].cmobile
                .isNotEmpty()
        ) customerMobileEditText.setText(DataHolder.stopslist[stopPosition].cmobile)
        // The timer is stored as "priority - arrive time - any time"
        val timerParts =
            DataHolder.stopslist[stopPosition].timer.split("-")
        Log.d("asd", timerParts[0])
        // Restores the priority by simulating a tap, which also styles the buttons and sets
        // selectedPriority. Splitting "Urgent - 10:30 - 14:00" on "-" gives "Urgent ", " 10:30 "
        // and " 14:00". An empty timer gives one empty part, so no button is tapped and "Normal"
        // stays selected.
        if (timerParts[0].trim() == "Normal") {
            normalButton.callOnClick()
        }
        if (timerParts[0].trim() == "Urgent") {
            urgentButton.callOnClick()
        }
        // Arrive and any time are restored only when present. For example, "Normal - 10:30" fills
        // the arrive time and leaves the any-time label as laid out.
        if (timerParts.size > 1) {
            arriveTimeView.text = timerParts[1].trim()
        }
        if (timerParts.size > 2) {
            anyTimeView.text = timerParts[2].trim()
        }
    }

    /**
     * The map is destroyed before the fragment's own view teardown runs.
     */
    override fun onDestroyView() {
        mapView.onDestroy()
        super.onDestroyView()
    }

    companion object {
        const val DEFAULT_POSITION = 0
    }
}
