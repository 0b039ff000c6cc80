/*
 * Shows the constructor's message in a dialog built from the routeoptimization layout. The user
 * cannot close it by tapping outside or pressing back. One second after the view is created, a
 * DeferredAction built with code 2 and this dialog runs on the main thread.
 */
package com.example.route_planner.dialogs

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.example.route_planner.activities.DeferredAction
import com.gpsroutefinder.routemap.gpsnavigation.maps.R

class DelayedMessageDialog(private val message: String) : DialogFragment() {

    var messageShown: Boolean = false

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.routeoptimization, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        dialog?.setCanceledOnTouchOutside(false)
        // setCancelable(false) also ignores the back key, so the dialog stays open until something
        // calls dismiss on it.
        dialog?.setCancelable(false)

        val textView = dialog?.findViewById<TextView>(R.id.text)
        messageShown = false

        textView?.text = message

        val handler = Handler(Looper.getMainLooper())
        // The handler uses the main looper, so the action runs on the UI thread about 1000 ms
        // after onViewCreated. It runs once for each time the view is created.
        handler.postDelayed(
            DeferredAction(2,this),
            1_000L
        )
    }

    companion object {
        const val DEFAULT_CODE = 0
    }
}
