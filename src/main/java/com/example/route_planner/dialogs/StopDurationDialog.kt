/*
 * Asks for a stop duration in an EditText that starts empty, with the constructor text shown only
 * as a hint. The cross passes code 5 and this dialog to ActionClickListener. The set button hands
 * the EditText, this dialog and code 1 to DurationSetClickListener. This class never reads the
 * typed text or calls listener itself; listener is exposed as a public field.
 */
package com.example.route_planner.dialogs

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.example.route_planner.activities.ActionClickListener
import com.example.route_planner.activities.DurationSetClickListener
import com.gpsroutefinder.routemap.gpsnavigation.maps.R

class StopDurationDialog(val listener: DurationListener,private val durationtxt:String) : DialogFragment() {

    interface DurationListener {
        fun onDurationSet(duration: String)
    }
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.stopdurationdialog, container, false)
        return view
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        val duration = view.findViewById<EditText>(R.id.duration)
        val cross = view.findViewById<TextView>(R.id.cross)
        val set = view.findViewById<Button>(R.id.set)

        // Only the hint is set, so tapping set without typing passes an empty field on to
        // DurationSetClickListener.
        duration.hint = durationtxt

        cross.setOnClickListener(
            ActionClickListener(
                5,
                this
            )
        )

        set.setOnClickListener(
            DurationSetClickListener(duration,this, 1)
        )
    }

    companion object {
        const val DEFAULT_CODE = 0
    }
}
