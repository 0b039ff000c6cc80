package com.example.route_planner.widget

import android.app.Activity
import android.os.Bundle

class NotificationListener : Activity() {
    interface NotificationCallback {
        fun onActionReceived(action: String?)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val action = intent.getStringExtra("action")
        // listener must be assigned before this activity starts, or reading it throws. A
        // missing action extra is ignored.
        if (action != null) {
            listener.onActionReceived(action)
        }
        finish() // Close this activity immediately
    }

    companion object {
        lateinit var listener: NotificationCallback
    }
}
