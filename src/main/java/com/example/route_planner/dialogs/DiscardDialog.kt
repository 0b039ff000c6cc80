/*
 * Shows a two-button prompt from the discarddialog layout on a transparent window and hands both
 * decisions to listener classes. The no button gets a MultiClickListener and the yes button an
 * ActionClickListener; each is built with code 4 and this dialog, so this class itself does
 * nothing on either tap.
 */
package com.example.route_planner.dialogs

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.fragment.app.DialogFragment
import com.example.route_planner.activities.ActionClickListener
import com.example.route_planner.activities.MultiClickListener
import com.gpsroutefinder.routemap.gpsnavigation.maps.R

class DiscardDialog : DialogFragment() {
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

        // Both buttons pass the same code 4 and this dialog; they differ only in which listener
        // class they are given.
        n.setOnClickListener(MultiClickListener(4, this))

        y.setOnClickListener(ActionClickListener(4, this))
    }
    companion object {
        const val DEFAULT_CODE = 0
    }
}
