package com.example.route_planner.activities

import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.google.firebase.database.FirebaseDatabase
import com.gpsroutefinder.routemap.gpsnavigation.maps.R

/**
 * The launcher. It reads the splash ad config into DataHolder.remoteConfig; on the first run the
 * user starts the app with the start button and is offered the subscription, later runs go on
 * to Home as soon as the config has been read.
 */
class Splash : AppCompatActivity() {

    var canNavigate = false
    private lateinit var sharedPreferences: SharedPreferences

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)
        sharedPreferences = getSharedPreferences("Settings", MODE_PRIVATE)

        findViewById<View>(R.id.privacy).setOnClickListener(ClickDispatcher(1, this))
        findViewById<View>(R.id.loading).setOnTouchListener(SplashTouchListener())
        val start = findViewById<View>(R.id.start)
        if (sharedPreferences.getString("start", "on") == "off") {
            canNavigate = true
            start.visibility = View.GONE
        } else {
            start.setOnClickListener(ConfirmClickListener(0, this, sharedPreferences.edit()))
        }

        FirebaseDatabase.getInstance().reference.addListenerForSingleValueEvent(SplashInterstitialListener(this))
    }

    /** The start button: the user may go on now. */
    fun finishSetup() {
        canNavigate = true
        openNextScreen()
    }

    /** Runs once: the subscription offer on the first run (pref "start" not yet "off"), else Home. */
    fun openNextScreen() {
        canNavigate = false
        if (sharedPreferences.getString("start", "on") == "off") {
            startActivity(Intent(this, Home::class.java))
        } else {
            startActivity(Intent(this, SubscripationScreen::class.java).putExtra("scr", "splash"))
        }
        finish()
    }
}
