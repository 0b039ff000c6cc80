/*
 * Shows a yes/no confirmation whose question is chosen from the message key. "No" only dismisses
 * the dialog. "Yes" builds a MultiClickListener with code 6 and this dialog, and forwards the
 * click to it. The listener and position are public fields of that dialog instance. A copy that
 * the framework rebuilds through the no-argument constructor closes itself in onCreate.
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
import com.example.route_planner.activities.MultiClickListener
import com.gpsroutefinder.routemap.gpsnavigation.maps.R

/**
 * When the framework rebuilds the dialog, the no-argument constructor below sets listener to a
 * do-nothing object, message to null and position to DEFAULT_POSITION.
 */
class ConfirmDialog(
    val listener: ConfirmListener,
    val message: String?,
    val position: Int
) : DialogFragment() {

    companion object {
        /**
         * The position the no-argument constructor uses.
         */
        const val DEFAULT_POSITION = 0
    }

    interface ConfirmListener {
        fun onConfirm(position: Int)
    }

    /** Used by the framework alone, to recreate the dialog after a rotation or a restore. */
    constructor() : this(object : ConfirmListener { override fun onConfirm(position: Int) {} }, null, DEFAULT_POSITION)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A copy the framework made after a rotation or a restore has no caller to answer, so it
        // closes.
        if (savedInstanceState != null) dismiss()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.suredialog, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Make the dialog background transparent
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        val textView = view.findViewById<TextView>(R.id.textView8)
        val noButton = view.findViewById<Button>(R.id.no)
        val yesButton = view.findViewById<Button>(R.id.yes)


        // Keys match exactly and are case-sensitive. A null message, such as the one the
        // no-argument constructor gives, or any unlisted key falls to the else text about clearing
        // the whole route. "stop" and "delete" show the same question.
        when (message) {
            "all" -> {
                textView.text = " Are you sure you want to clear all stops from this route ?"

            }
            "stop" -> {
                textView.text = "Are you sure you want to delete this stop ? "

            }
            "start" -> {
                textView.text = "Are you sure you want to clear start location ? "

            }

            "end" -> {
                textView.text = "Are you sure you want to clear end location ? "

            }
            "delete" -> {
                textView.text = "Are you sure you want to delete this stop ? "

            }
            "deleteroute" ->{
                textView.text = "Are you sure you want to delete this route ? "
            }
            "deleteselect" -> {
                textView.text = "Are you sure you want to delete selected routes ? "
            }
            else -> {
                textView.text = "Are you sure you want to clear complete route ?"
            }

        }


        noButton.setOnClickListener {
            dismiss()
        }

        // This handler neither dismisses the dialog nor calls listener directly. Each tap makes a
        // new MultiClickListener with code 6 and this dialog, then passes it the tapped view.
        yesButton.setOnClickListener {
            MultiClickListener(6, this).onClick(it)
        }
    }
}
