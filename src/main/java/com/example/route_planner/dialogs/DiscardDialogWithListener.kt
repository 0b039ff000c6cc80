package com.example.route_planner.dialogs

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.fragment.app.DialogFragment
import com.example.route_planner.activities.ButtonClickListener
import com.example.route_planner.activities.MultiClickListener
import com.gpsroutefinder.routemap.gpsnavigation.maps.R

/**
 * Reuses the discard layout from DiscardDialog. Here "no" uses ButtonClickListener with code 7
 * and "yes" uses MultiClickListener with code 5.
 */
class DiscardDialogWithListener(val listener: DiscardListener) : DialogFragment() {

    interface DiscardListener {
        fun onDiscard()
    }

    /** Used by the framework alone, to recreate the dialog after a rotation or a restore. */
    constructor() : this(object : DiscardListener { override fun onDiscard() {} })

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A copy the framework made after a rotation or a restore has no caller to answer, so it
        // closes.
        if (savedInstanceState != null) dismiss()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.discarddialog, container, false)
        return view
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        val n = view.findViewById<Button>(R.id.no)
        val y = view.findViewById<Button>(R.id.yes)

        // Code 7 picks this dialog's "no" action in ButtonClickListener, which also receives this
        // dialog.
        n.setOnClickListener(
            ButtonClickListener(
                7,
                this
            )
        )

        // Code 5 differs from DiscardDialog's 4, so "yes" here takes a separate branch.
        y.setOnClickListener (
            MultiClickListener(5,this)
        )
    }

    companion object {
        const val DEFAULT_CODE = 0
    }
}
