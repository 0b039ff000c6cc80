/*
 * Applies the picked hour and minute to the shared Calendar and stores the time as 12-hour text in
 * DataHolder.routetime. It then shows that text in the fragment's time label and reveals the timer
 * view.
 */
package com.example.route_planner.fragments

import android.app.TimePickerDialog
import android.view.View
import android.widget.TimePicker
import com.example.route_planner.helper.DataHolder
import java.text.SimpleDateFormat
import java.util.Calendar

class TimeSetListener(
    private val calendar: Calendar,
    private val fragment: AddStopsFragment
) : TimePickerDialog.OnTimeSetListener {

    override fun onTimeSet(view: TimePicker?, hourOfDay: Int, minute: Int) {
        calendar.set(Calendar.HOUR_OF_DAY, hourOfDay)
        calendar.set(Calendar.MINUTE, minute)
        // The pattern "hh:mm:a" turns 14:05 into "02:05:PM". The marker text follows the default
        // locale.
        DataHolder.routetime = SimpleDateFormat("hh:mm:a").format(
            calendar.time
        )
        fragment.timeText.text = DataHolder.routetime
        fragment.timerView.visibility = View.VISIBLE
    }
}
