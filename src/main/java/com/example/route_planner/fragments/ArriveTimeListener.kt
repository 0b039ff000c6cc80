/*
 * Handles a time-picker result by setting the hour and minute on the passed-in calendar, then
 * showing that calendar, formatted with the given pattern, in the owner's arrival time view.
 */
package com.example.route_planner.fragments

import android.app.TimePickerDialog
import android.widget.TimePicker
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * Writes the picked time into the arrival time field.
 */
class ArriveTimeListener(private val calendar: Calendar, private val owner: StopEditorFragment, private val pattern: String) : TimePickerDialog.OnTimeSetListener {
    
    override fun onTimeSet(view: TimePicker?, hourOfDay: Int, minute: Int) {
        calendar.set(Calendar.HOUR_OF_DAY, hourOfDay)
        calendar.set(Calendar.MINUTE, minute)
        // The calendar's date keeps its earlier value.
        owner.arriveTimeView.text = SimpleDateFormat(pattern, Locale.ENGLISH).format(calendar.time)
    }
}
