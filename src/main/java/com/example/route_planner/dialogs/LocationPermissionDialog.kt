/*
 * Shows the dialog from the locationpermission layout, with a single button. When the subscription
 * callback is null, the same layout is reused to show a subscription notice instead. A null
 * subscription is the only switch between the two texts. In both cases the button gets the same
 * ClickDispatcher with code 7 and this dialog, so nothing here branches on the click.
 */
package com.example.route_planner.dialogs

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.example.route_planner.activities.ClickDispatcher
import com.example.route_planner.helper.LocationTracker
import com.gpsroutefinder.routemap.gpsnavigation.maps.R

class LocationPermissionDialog(
    val mainActivity: FragmentActivity,
    val subscription: LocationTracker.LocationCallback?
) : DialogFragment() {



    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.locationpermission, container, false)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // These are non-null Kotlin types, so if the layout lacks allow, textView11 or textView12,
        // the assignment throws a NullPointerException here rather than later.
        val button: Button = view.findViewById(R.id.allow)
        val titleView: TextView = view.findViewById(R.id.textView11)
        val messageView: TextView = view.findViewById(R.id.textView12)

        // With no subscription, the permission text is replaced. The short title goes into titleView
        // (textView11) and the full sentence into messageView (textView12).
        if(subscription==null) {
            // The replacement strings are literals, not resources, so they stay in English
            // whatever locale the app runs in.
            titleView.text = "Subscription Required"
            messageView.text = "Subscription required to navigate for a route having 10 or more stops."
            button.text = "Got it"
        }

        button.setOnClickListener(ClickDispatcher(7, this))
    }

    companion object{
        const val DEFAULT_CODE = 0
    }
}
