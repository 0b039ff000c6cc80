/*
 * Asks for confirmation of a removal, using fixed question text over the suredialog layout. The no
 * button goes to a ClickDispatcher with code 6. The yes button goes to a ConfirmClickListener with
 * code 1, a RouteDatabaseHelper and this dialog. Any database work, and any call to
 * listener.reset, happen in those classes, not here.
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
import com.example.route_planner.activities.ClickDispatcher
import com.example.route_planner.activities.ConfirmClickListener
import com.example.route_planner.database.RouteDatabaseHelper
import com.gpsroutefinder.routemap.gpsnavigation.maps.R

class SureDialog(
    val listener: ResetListener,
    val locationId: String
) : DialogFragment() {

    interface ResetListener {
        fun reset()
    }

    /** Used by the framework alone, to recreate the dialog after a rotation or a restore. */
    constructor() : this(object : ResetListener { override fun reset() {} }, "")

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
        val view = inflater.inflate(R.layout.suredialog, container, false)
        return view
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        val textView8: TextView = view.findViewById(R.id.textView8)
        val no: Button = view.findViewById(R.id.no)
        val yes: Button = view.findViewById(R.id.yes)

        // A literal English sentence replaces whatever the layout holds, so this text is not
        // localised.
        textView8.text = "Are you sure you want to remove this ?"

        // A new helper is built each time the view is created. context is non-null here because
        // the fragment is attached during onViewCreated.
        val databaseHelper = RouteDatabaseHelper(context)

        no.setOnClickListener(ClickDispatcher(6, this))

        yes.setOnClickListener(ConfirmClickListener(1, databaseHelper, this))

    }

    companion object {
        const val DEFAULT_CODE = 0
    }
}
