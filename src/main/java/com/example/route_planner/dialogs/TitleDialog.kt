package com.example.route_planner.dialogs

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.gpsroutefinder.routemap.gpsnavigation.maps.R

/**
 * Prompts for a title prefilled with titletxt. The listener gets the text only on save.
 */
class TitleDialog(
    val listener: TitleListener,
    private val titletxt : String

) : DialogFragment() {

    companion object {
        const val DEFAULT_INDEX = 0
    }

    interface TitleListener {
        fun onTitleEntered(name: String)
    }

    /** Used by the framework alone, to recreate the dialog after a rotation or a restore. */
    constructor() : this(object : TitleListener { override fun onTitleEntered(name: String) {} }, "")

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A copy the framework made after a rotation or a restore has no caller to answer, so it
        // closes.
        if (savedInstanceState != null) dismiss()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.title_setter, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Make the dialog background transparent and show the keyboard
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // Together with requestFocus below, this asks for the keyboard to open when the dialog
        // shows.
        dialog?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE)

        val text = view.findViewById<EditText>(R.id.title)
        val crossView = view.findViewById<TextView>(R.id.cross)
        val savedView = view.findViewById<Button>(R.id.saved)

        text.append(titletxt)
        text.requestFocus()

        // Cross closes without calling the listener.
        crossView.setOnClickListener {
            dismiss()
        }

        savedView.setOnClickListener {
            // The text is passed as typed, so it may be empty and is not trimmed.
            listener.onTitleEntered(text.text.toString())
            dismiss()
        }
    }
}
