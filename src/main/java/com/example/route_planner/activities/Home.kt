/*
 * Home screen that sends taps on its cards to feature screens, with some cards gated by the
 * "unlock" flag in the "Settings" preferences and sent to Spillover when it is false. onCreate
 * builds the view binding, wires every click listener, asks Play's in-app update API for update
 * info and attaches a listener to the Firebase database root. onDestroy removes that same listener
 * and stops LocationTracker. Each onResume re-reads the route database to refresh the
 * saved-location widgets, and shows a Unity interstitial once if showInterstitialOnResume was set.
 * navigateToLocation starts Google Maps turn-by-turn for a saved location, or opens HomeMap when
 * nothing is saved under that name.
 */
package com.example.route_planner.activities

import android.content.Intent
import android.content.SharedPreferences
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.example.route_planner.ads.InterstitialRemote
import com.example.route_planner.ads.UnityAdsManager
import com.example.route_planner.database.RouteDatabaseHelper
import com.example.route_planner.databinding.ActivityHomeBinding
import com.example.route_planner.dialogs.RatingDialog
import com.example.route_planner.helper.DataHolder
import com.example.route_planner.helper.LocationTracker
import com.example.route_planner.inapp.AnalyticsTracker
import com.example.route_planner.inapp.BillingManager
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.tasks.TaskExecutors
import com.google.firebase.database.FirebaseDatabase
import com.gpsroutefinder.routemap.gpsnavigation.maps.R
import java.util.ArrayDeque

/**
 * Activity whose UI state comes from SharedPreferences, RouteDatabaseHelper and BillingManager,
 * re-read on each resume rather than cached.
 */
class Home : AppCompatActivity() {

    /**
     * Null until onCreate assigns the "Settings" preferences; click handlers use !! because they
     * can only fire after that assignment.
     */
    var settings: SharedPreferences? = null

    /**
     * True only during the 2000 ms after a first back press; a second press inside that window
     * exits.
     */
    var exitPressedOnce: Boolean = false

    lateinit var binding: ActivityHomeBinding
    /**
     * Checked and reset in onResume, so each time it is set yields at most one interstitial.
     */
    var showInterstitialOnResume = false

    var viewAllInterstitial = InterstitialRemote()
    var navigationRoutePlannerInterstitial = InterstitialRemote()
    var myLocationInterstitial = InterstitialRemote()
    var voiceNavigationInterstitial = InterstitialRemote()
    var nearbyPlacesInterstitial = InterstitialRemote()
    var weatherInterstitial = InterstitialRemote()
    var satelliteViewInterstitial = InterstitialRemote()
    var streetViewInterstitial = InterstitialRemote()


    /**
     * Its counter counts interstitials shown from onResume and triggers a monogram click on every
     * third.
     */
    val unityAdsManager = UnityAdsManager()
    /**
     * Kept as a field so onDestroy can pass the identical instance to removeEventListener; a new
     * instance would not detach the registered one.
     */
    private val interstitialConfigListener = InterstitialConfigListener(this)

    var viewAllCounter = 0;
    var navigationRoutePlannerCounter = 0;
    var myLocationCounter = 0;
    var voiceNavigationCounter = 0;
    var nearbyPlacesCounter = 0;
    var weatherCounter = 0;
    var satelliteViewCounter = 0;
    var streetViewCounter = 0;
    var appUpdateManager: AppUpdateManager? = null
    val updateRequestCode = 123
    /**
     * While the "rating" preference is "notdone" (also the default when missing), back opens the
     * rating dialog instead of leaving. Otherwise a press at t=0 shows the toast and a press at
     * t=1500 ms exits, while a press at t=2500 ms counts as a first press again.
     */
    override fun onBackPressed() {

        if (settings?.getString("rating", "notdone").equals("notdone", false)) {
            val ratingDialog = RatingDialog()
            // Not cancelable, so back or an outside tap cannot dismiss it; only the dialog's own
            // controls close it.
            ratingDialog.isCancelable = false
            ratingDialog.show(supportFragmentManager, "Rating Dialog")

        } else {
            if (exitPressedOnce) {
                super.onBackPressed()
            } else {
                exitPressedOnce = true
                Toast.makeText(this, "Press Again To Exit", Toast.LENGTH_SHORT).show()
                // Posted to the main looper, the thread onBackPressed runs on, so the flag is only
                // touched from one thread.
                Handler(Looper.getMainLooper()).postDelayed({ exitPressedOnce = false }, 2000)
            }
        }

    }

    /**
     * binding must be inflated and set before any view access below, and settings is assigned
     * before any click handler can run.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityHomeBinding.inflate(layoutInflater)
        setContentView(binding.root)

        appUpdateManager = AppUpdateManagerFactory.create(this)
        try {
            appUpdateManager = AppUpdateManagerFactory.create(this)
            Log.d("checkUpdate", "checkUpdate: "+appUpdateManager?.appUpdateInfo)

            // Registered before the info request so install state changes are received for any
            // update started from the success handler.
            appUpdateManager?.registerListener(UpdateInstallListener(this))
            val appUpdateInfoTask = appUpdateManager?.appUpdateInfo

            if (appUpdateInfoTask != null) {
                // Register the success listener on the main-thread executor
                val executor = TaskExecutors.MAIN_THREAD
                // The main-thread executor lets the success and failure handlers touch the UI
                // directly.
                appUpdateInfoTask.addOnSuccessListener(executor, CameraMoveStartedHandler(0, this))
                appUpdateInfoTask.addOnFailureListener(executor, UpdateCheckFailureListener(0))
            }
        }catch (e:Exception){

        }

        // Listen to the root of the Firebase database
        val interstitialReference =FirebaseDatabase.getInstance().reference
        // Listens to the whole database root, so a change anywhere in it calls the listener until
        // onDestroy detaches it.
        interstitialReference.addValueEventListener(interstitialConfigListener)



        val animationFadeOut: Animation = AnimationUtils.loadAnimation(this, R.anim.alpha)
        binding.monogaram.startAnimation(animationFadeOut)

        settings = getSharedPreferences("Settings", MODE_PRIVATE)

        // A TextView only runs marquee scrolling while selected, so each card label is selected up
        // front.
        binding.card3Txt2.isSelected = true
        binding.card3Txt1.isSelected = true
        binding.card4Txt2.isSelected = true
        binding.card4Txt1.isSelected = true
        binding.card5Txt2.isSelected = true
        binding.card5Txt1.isSelected = true
        binding.card6Txt2.isSelected = true
        binding.card6Txt1.isSelected = true
        binding.card7Txt2.isSelected = true
        binding.card7Txt1.isSelected = true
        binding.card8Txt2.isSelected = true
        binding.card8Txt1.isSelected = true
        binding.card9Txt2.isSelected = true
        binding.card9Txt1.isSelected = true
        binding.card10Txt2.isSelected = true
        binding.card10Txt1.isSelected = true
        binding.card11Txt2.isSelected = true
        binding.card11Txt1.isSelected = true
        binding.addTxt.isSelected = true
        binding.monogaram.setOnClickListener( View.OnClickListener {
            AnalyticsTracker.getInstance(this).logEvent("Hamburger_Menu_clickEvent")
            // The "unlock" flag decides between HamburgerMenu and Spillover; onResume also reaches
            // this branch through callOnClick.
            if (settings!!.getBoolean(
                    "unlock",
                    false
                )
            ) {
                startActivity(Intent(this, HamburgerMenu::class.java))
            } else {
                startActivity(Intent(this, Spillover::class.java))
            }
        })

        binding.card3.setOnClickListener( View.OnClickListener {
            AnalyticsTracker.getInstance(this).logEvent("Settings_Screen")

            startActivity(Intent(this, Settings::class.java))
        })


        binding.card4.setOnClickListener( View.OnClickListener {
            AnalyticsTracker.getInstance(this).logEvent("Bookmarks_Screen")

            startActivity(Intent(this, Bookmarks::class.java))

        })

        // Unlike card6, this card logs a different event for each branch.
        binding.card5.setOnClickListener( View.OnClickListener {
            if (settings!!.getBoolean("unlock", false)) {
                AnalyticsTracker.getInstance(this).logEvent("AddPluPoints_Screen")

                startActivity(Intent(this, AddPluPoints::class.java))
            } else {
                AnalyticsTracker.getInstance(this).logEvent("Spillover_Screen")

                startActivity(Intent(this, Spillover::class.java))
            }
        })
        binding.card6.setOnClickListener( View.OnClickListener {
            AnalyticsTracker.getInstance(this).logEvent("RecommendedApp_Screen")

            if (settings!!.getBoolean("unlock", false)) {
                startActivity(Intent(this, RecommendedApp::class.java))
            } else {
                startActivity(Intent(this, Spillover::class.java))
            }
        })

        binding.card10.setOnClickListener( View.OnClickListener {
            AnalyticsTracker.getInstance(this).logEvent("CompassActivity_Screen")

            startActivity(Intent(this, CompassActivity::class.java))
        })


        binding.card11.setOnClickListener( View.OnClickListener {
            AnalyticsTracker.getInstance(this).logEvent("SpeedMeter_Screen")

            startActivity(Intent(this, SpeedoMeter::class.java))
        })
        binding.card7.setOnClickListener( View.OnClickListener {
            AnalyticsTracker.getInstance(this).logEvent("FlashLight_Screen")

            startActivity(Intent(this, FlashLightActivity::class.java))
        })


        // The screens behind an interstitial counter and, for the route planner, the first-time
        // subscription offer.
        binding.card1.setOnClickListener(HomeButtonListener(this, 0))
        binding.card2.setOnClickListener(HomeButtonListener(this, 1))
        binding.card8.setOnClickListener(HomeListClickListener(this, 1))
        binding.premium.setOnClickListener(HomeMenuClickListener(this, 0))
        binding.card9.setOnClickListener(HomeMenuClickListener(this, 1))
        binding.card12.setOnClickListener(HomeMenuClickListener(this, 2))
        binding.card13.setOnClickListener(HomeShortcutClickListener(this, 1))
        binding.card14.setOnClickListener(HomeShortcutClickListener(this, 2))

        // "Home", "Work" and "Other" are the keys looked up in the route database; onResume shows
        // the "Other" entry's address on addTxt.
        binding.home.setOnClickListener( View.OnClickListener {
            navigateToLocation("Home")
            AnalyticsTracker.getInstance(this).logEvent("HomeLocation_Screen")
        })

        binding.work.setOnClickListener( View.OnClickListener {
            navigateToLocation("Work")
            AnalyticsTracker.getInstance(this).logEvent("WorkLocation_Screen")
        })
        binding.add.setOnClickListener( View.OnClickListener {
            navigateToLocation("Other")
            AnalyticsTracker.getInstance(this).logEvent("OtherLocation_Screen")
        })
        binding.viewAll.setOnClickListener( View.OnClickListener {
            startActivity(Intent(this, ViewAll::class.java))

        })


        // The overlay stays visible for loading_Dialog_Timer milliseconds, e.g. 3000 hides it
        // three seconds after onCreate.
        if (DataHolder.remoteConfig.loading_Dialog_Show) {
            Log.d("ad_timer1", "${DataHolder.remoteConfig.loading_Dialog_Timer.toLong()}")

            binding.adLoadingDialog.root.visibility = View.VISIBLE
            Handler(Looper.getMainLooper()).postDelayed(Runnable {

                binding.adLoadingDialog.root.visibility = View.GONE

            }, DataHolder.remoteConfig.loading_Dialog_Timer.toLong())
        } else {
            binding.adLoadingDialog.root.visibility = View.GONE
            Handler(Looper.getMainLooper()).postDelayed(Runnable { }, DataHolder.remoteConfig.loading_Dialog_Timer.toLong())
        }

    }

    /**
     * Detaches the Firebase listener added in onCreate and stops location tracking so neither
     * outlives the activity.
     */
    override fun onDestroy() {
        super.onDestroy()
        FirebaseDatabase.getInstance().reference.removeEventListener(interstitialConfigListener)
        LocationTracker.stopTracking()
    }

    /**
     * Runs after returning from any launched screen, so the ad step and the database-driven
     * widgets refresh each time.
     */
    override fun onResume() {
        super.onResume()
        if (showInterstitialOnResume) {
            showInterstitialOnResume = false
            // No ad or counter step happens while BillingManager reports
            // isCloseActivityOnPurchase.
            if (!BillingManager.getInstance().isCloseActivityOnPurchase) {

                    // Counts 1 and 2 do nothing; at 3 the monogram is clicked and the count drops
                    // to 0, and the ad is still shown afterward.
                    unityAdsManager.counter++

                    if (unityAdsManager.counter > 2) {
                        binding.monogaram.callOnClick()
                        unityAdsManager.counter = 0
                    }

                    val unityInterstitialAdId =getString(R.string.interstitial_id)
                    UnityAdsManager.showAd(this, unityInterstitialAdId)


            }
        }

        // A fresh helper is opened for these reads and closed once they are done.
        val databaseHelper = RouteDatabaseHelper(this)

        val savedLocation = databaseHelper.getSpecificLocation("Other")

        // Show the view-all button only when saved locations exist
        if (databaseHelper.countDefaultLocations() > 0) {
            binding.viewAll.visibility = View.VISIBLE
        } else {
            binding.viewAll.visibility = View.GONE
        }

        // Set the addTxt based on the savedLocation
        if (savedLocation != null) {
            // Only the "Other" slot gets a dynamic label; Home and Work keep their layout text.
            binding.addTxt.text = savedLocation.address
        } else {
            binding.addTxt.text ="Add"
        }

        databaseHelper.close()

        // Hidden under the same condition that skips the ad step, so the menu entry point is
        // removed together with the ads.
        if (BillingManager.getInstance().isCloseActivityOnPurchase) {
            binding.monogaram.visibility = View.GONE
        } else {
            binding.monogaram.visibility = View.VISIBLE
        }
    }

    /**
     * A saved entry with lat 12.5 and long 77.6 yields "google.navigation:q=12.5,77.6"; with no
     * saved entry, HomeMap receives the name as its "title" extra.
     */
    fun navigateToLocation(locationName: String) {
        val databaseHelper = RouteDatabaseHelper(this)
        val savedLocation = databaseHelper.getSpecificLocation(locationName)

        if (savedLocation != null) {
            val gmmIntentUri = Uri.parse("google.navigation:q=" + savedLocation.lat + "," + savedLocation.long)
            val intent = Intent(Intent.ACTION_VIEW, gmmIntentUri)
            // Pinned to the Google Maps package, so without that app startActivity throws and the
            // catch below shows the toast.
            intent.setPackage("com.google.android.apps.maps")
            // NEW_TASK starts Maps in its own task instead of stacking it on this activity's task.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK

            try {
                startActivity(intent)
            } catch (ex: Exception) {
                Toast.makeText(this, "Install OR Enable Google Maps First", Toast.LENGTH_SHORT).show()
            }
        } else {
            AnalyticsTracker.getInstance(this).logEvent("HomeMap_Screen")

            startActivity(Intent(this, HomeMap::class.java).putExtra("title", locationName))
        }

        // Closed after the lookup whichever branch ran; the location was already read, so the
        // started screen does not depend on this helper.
        databaseHelper.close()
    }





}
