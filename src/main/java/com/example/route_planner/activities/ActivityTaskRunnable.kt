package com.example.route_planner.activities

import android.app.job.JobParameters
import android.widget.Toast
import com.example.route_planner.fragments.OnRideMap
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService
import java.io.IOException

// Runs one of several deferred tasks; kind selects which one and how target and payload are read.
class ActivityTaskRunnable(
    val kind: Int,
    val target: Any,
    val payload: Any
) : Runnable {
    /**
     * Each branch casts target and payload without checking, so a pair that does not match kind
     * throws ClassCastException. Any kind other than 0, 1 or 2 takes the last branch and needs a
     * String payload.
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
            2 -> {
                val service = target as JobInfoSchedulerService
                val jobParams = payload as JobParameters
                // Passing false tells the scheduler not to reschedule this job.
                service.jobFinished(jobParams, false)
                return
            }
            else -> {
                (target as com.google.firebase.database.connection.c.a).onError(payload as String)
                return
            }
        }
    }
}
