package com.example.route_planner.dialogs

import android.content.Context
import android.content.SharedPreferences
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
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.example.route_planner.activities.ClickDispatcher
import com.example.route_planner.adapters.SettingOptionAdapter
import com.gpsroutefinder.routemap.gpsnavigation.maps.R

/**
 * settingType selects the preference key "s<settingType>". Type 6 shows a free numeric input;
 * every other type shows the option list.
 */
class SettingDialog(
    private val options: Array<String>, val settingType: Int,
    private val title: String
) : DialogFragment() {
    private lateinit var preferences: SharedPreferences
    lateinit var editor: SharedPreferences.Editor

    /**
     * These are shared by every SettingDialog instance. Opening a dialog overwrites both, and
     * SettingSaveListener reads both fields.
     */
    companion object {
        var value: String = ""
        var selectedIndex:Int = 0
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        //inflating the view
        return inflater.inflate(R.layout.settingdialog, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        //Setting the background of dialog transparent
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        //getting the enact object of the selected value
        preferences = requireContext().getSharedPreferences("Settings", Context.MODE_PRIVATE)
        // A missing key yields "", so value is never null here.
        value = preferences.getString("s$settingType", "").toString()
        // Each dialog starts at its stored option, or the first (the default) when none is stored.
        selectedIndex = options.indexOf(value).coerceAtLeast(0)
        if (settingType != 6) value = options[selectedIndex]

        //editor and preference object of shared preferences to store and manipulate the data
        editor = preferences.edit()

        //initializing the views
        val save: Button = view.findViewById(R.id.save)
        val cancel: Button = view.findViewById(R.id.cancel)
        val rv: RecyclerView = view.findViewById(R.id.rv)
        val t: TextView = view.findViewById(R.id.title)
        val input: EditText = view.findViewById(R.id.duration)

        t.text = title
        //setting up the recyclerview using its corresponding adapter
        val adapter = SettingOptionAdapter(options, value)
        rv.layoutManager = LinearLayoutManager(context)
        rv.adapter = adapter

        //handling the input and rv views
        if (settingType == 6) {//if the setting to be updated is a duration
            input.visibility = View.VISIBLE
            // INVISIBLE keeps the list's layout space, so the dialog keeps its size.
            rv.visibility = View.INVISIBLE
            //adding the digit input in the edittext if available
            input.append(value.split(" ")[0])
        } else {//otherwise showing the options in the recyclerview
            input.visibility = View.GONE
            rv.visibility = View.VISIBLE
        }

        // The listener reads the input field only for type 6.
        save.setOnClickListener(SettingSaveListener(this, input))   //performs setting the value
        cancel.setOnClickListener(
            ClickDispatcher(8,this)
        )
    }
}
