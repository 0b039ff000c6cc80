/*
 * Shows five image views (s1 to s5) plus cancel and exit links, and routes each tap to a small
 * listener class. Those classes call back into openMarketRating or sendFeedbackEmail, which record
 * rating=done in the Settings preferences and then leave through an intent.
 */
package com.example.route_planner.dialogs

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.DialogFragment
import com.example.route_planner.activities.ButtonClickListener
import com.gpsroutefinder.routemap.gpsnavigation.maps.R

class RatingDialog : DialogFragment() {
    /**
     * Stays null until onViewCreated runs while the fragment is added. Every editor made from it
     * is null-safe, so a null value silently drops the rating flag instead of failing.
     */
    private var settings: SharedPreferences? = null

    fun openMarketRating(){
        val editor: SharedPreferences.Editor? = settings?.edit()
        editor?.putString("rating","done")
        editor?.apply()

        this.dismiss()

        try {
            if (isAdded) {
                requireContext().startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + requireContext().packageName)))
            }
        } catch (e: Exception) {
            Toast.makeText(requireContext(), "No app found to open this  ", Toast.LENGTH_SHORT).show()

        }
    }

    fun sendFeedbackEmail(){
        val editor: SharedPreferences.Editor? = settings?.edit()
        editor?.putString("rating","done")
        editor?.apply()

        val emailIntent = Intent(Intent.ACTION_SEND)
        emailIntent.data = Uri.parse("mailto:")
        emailIntent.type = "text/plain"
        emailIntent.putExtra(Intent.EXTRA_EMAIL, arrayOf("feedback@mail.example "))
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Gps & RoutePlanner FeedBack")
        emailIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        if (isAdded) {
            // The chooser lists apps that accept a text/plain ACTION_SEND, with the recipient and
            // subject already filled from the extras.
            requireContext().startActivity(Intent.createChooser(emailIntent, "Send Feedback"))
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.ratingdialog, container, false)
        return view
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        if (isAdded) {
            // This is the same "Settings" file the setting dialogs use.
            settings = requireActivity().getSharedPreferences("Settings", Context.MODE_PRIVATE)
        }

        val cancel: TextView = view.findViewById(R.id.cancel)
        val exit: TextView = view.findViewById(R.id.exit)
        val s1: ImageView = view.findViewById(R.id.s1)
        val s2: ImageView = view.findViewById(R.id.s2)
        val s3: ImageView = view.findViewById(R.id.s3)
        val s4: ImageView = view.findViewById(R.id.s4)
        val s5: ImageView = view.findViewById(R.id.s5)

        // s1 to s3 all end in the feedback email, through three different listener classes. s4
        // goes to ButtonClickListener with code 6. s5 stores the flag and opens the store page.
        // Cancel only closes the dialog. Exit closes it and calls finishAffinity, which finishes
        // this activity and those below it in the task.
        s1.setOnClickListener(RatingActionListener(this,0))   //store and feedback
        s2.setOnClickListener(RatingDismissListener(this,0))  //store and feedback
        s3.setOnClickListener(RatingExitListener(this,0)) //store and feedback
        s4.setOnClickListener(ButtonClickListener(6, this))
        s5.setOnClickListener(RatingActionListener(this,1)) //store and rating
        cancel.setOnClickListener(RatingDismissListener(this,1)) //dismiss
        exit.setOnClickListener(RatingExitListener(this,1)) //dismiss and exit
    }
    companion object {
        const val DEFAULT_CODE = 0
    }
}
