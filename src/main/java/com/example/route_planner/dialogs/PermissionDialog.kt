/*
 * Asks the user to allow an action on a transparent-backed layout. "Allow" calls the listener's
 * onAllow and then dismisses the dialog. "Cancel" only dismisses it. Unlike ConfirmDialog, the
 * class has no onCreate override, so nothing here closes a copy the framework recreates.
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
import com.gpsroutefinder.routemap.gpsnavigation.maps.R

class PermissionDialog(
    val listener: PermissionListener

) : DialogFragment() {

    companion object {
        const val DEFAULT_CODE = 0
    }

    interface PermissionListener {
        fun onAllow()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.widgetpermission, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Make the dialog background transparent
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        val allow = view.findViewById<Button>(R.id.allow)
        val cancel= view.findViewById<Button>(R.id.cancel)


        // onAllow runs before dismiss, so the listener is called while the dialog is still
        // showing.
        allow.setOnClickListener {
            listener.onAllow()
            dismiss()
        }

        cancel.setOnClickListener {
            dismiss()
        }
    }


}
