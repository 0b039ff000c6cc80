package com.example.route_planner.activities

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.gpsroutefinder.routemap.gpsnavigation.maps.R

/**
 * The subscription offer. The extra "scr" names the screen that opened it (splash, route, main or
 * home); closing goes on by it. Buying goes through BillingManager's billing client.
 */
class SubscripationScreen : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_subscripation)
        findViewById<View>(R.id.buy).setOnClickListener(ClickDispatcher(3, this))
        findViewById<View>(R.id.manage).setOnClickListener(MultiClickListener(1, this))
        findViewById<View>(R.id.terms).setOnClickListener(ButtonClickListener(2, this))
        findViewById<View>(R.id.close).setOnClickListener(ActionClickListener(2, this))
    }
}
