package com.example.route_planner.activities

import android.app.job.JobParameters
import android.widget.Toast
import com.example.route_planner.fragments.OnRideMap
import java.io.IOException

// Runs one of several deferred tasks; kind selects which one and how target and payload are read.
class ActivityTaskRunnable(
    val kind: Int,
    val target: Any,
    val payload: Any
) : Runnable {
    /**
     * Each branch casts target and payload without checking, so a pair that does not match kind
     * throws ClassCastException.
     */
    override fun run() {
        when (kind) {
            0 -> {
                val activity = target as CurrentLocation
                val exception = payload as Exception
                Toast.makeText(activity.applicationContext, "Error try again " + exception.message, Toast.LENGTH_SHORT).show()
                return
            }
            1 -> {
                val activity = target as OnRideMap
                val exception = payload as IOException
                Toast.makeText(activity, exception.message, Toast.LENGTH_SHORT).show()
                return
            }
        }
    }
}
