package com.example.route_planner.dialogs

import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.content.res.Resources
import android.view.View
import android.widget.EditText
import com.example.route_planner.activities.MainActivity
import com.example.route_planner.fragments.setting.SettingFragment
import java.util.Locale

/**
 * Writes SettingDialog.value under key "s<settingType>" in preferences. Type 9 and up (language) also
 * restarts the app in the chosen locale.
 */
class SettingSaveListener(private val owner: SettingDialog, private val input: EditText) :
    View.OnClickListener {

    override fun onClick(v: View) {
        val i = owner.settingType
        if (i == 6) {
            // The typed digits get the unit appended, e.g. "15" becomes "15 Minute". An empty
            // field becomes " Minute".
            SettingDialog.value = input.text.toString() + " Minute"
        }    //setting the value with its precise format
        //setting the object of the selected value in preferences
        if (i >= 9) {    //handles the language
            // Language also stores its list position, which selects the locale code below.
            owner.editor.putInt("lng_index", SettingDialog.selectedIndex)
            owner.editor.putString("s$i", SettingDialog.value)
            owner.editor.apply()
            //updating the recyclerview to display the selected option instantly
            SettingFragment.adapter.notifyDataSetChanged()    //updating the recyclerview to display the selected option instantly
            owner.dismiss()
            val context = owner.requireContext()
            // The order must match the language option list, because lng_index is a position in
            // it. Index 3 gives "zh".
            val codes = arrayOf("en", "fr", "ru", "zh", "ar", "tr", "iw", "hi", "in", "it", "th", "ja", "es")

            // apply() updates the in-memory preferences at once, so the index just written is read
            // back here.
            val settings = context.getSharedPreferences("Settings", Context.MODE_PRIVATE)

            // An index outside the array falls back to "en".
            val code = codes.getOrElse(settings.getInt("lng_index", 0)) { "en" }

            val lng = Locale(code)
            Locale.setDefault(lng)

            val resources: Resources = context.resources
            val config: Configuration = resources.configuration
            config.setLocale(lng)
            resources.updateConfiguration(config, resources.displayMetrics)

            //launching the main activity after updating the configurations
            owner.startActivity(Intent(owner.context, MainActivity::class.java).addFlags(
                Intent.FLAG_ACTIVITY_NEW_TASK or
                Intent.FLAG_ACTIVITY_CLEAR_TASK or
                Intent.FLAG_ACTIVITY_NO_ANIMATION
            ))
        } else {
            //setting the object of the selected value in preferences
            owner.editor.putString("s$i", SettingDialog.value)
            owner.editor.apply()
            //updating the recyclerview to display the selected option instantly
            SettingFragment.adapter.notifyDataSetChanged()
            owner.dismiss()
        }
    }
}
