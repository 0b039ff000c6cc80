/*
 * Runs a foreground service that floats a draggable card over other apps showing the current stop
 * of a route, mirrors that stop in a custom notification, and opens an external navigation app
 * toward it. onStartCommand takes a LocationModel from the intent and calls updateState, which
 * picks the stop whose navigater is "on", or the route's end address when the route's own
 * navigater is "on"; it then builds the notification and goes foreground. Done or Next, tapped on
 * the card or relayed from notification buttons through NotificationListener to onActionReceived,
 * writes the next navigation state through RouteDatabaseHelper, reloads the route and runs
 * updateState again. currentIndex links these steps: a stop index, -1 for the final leg to the end
 * address, or -2 when no step is pending. onCreate must run first because it creates every view
 * and window the other methods use.
 */
package com.example.route_planner.widget

import android.annotation.SuppressLint
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.PixelFormat
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.ImageView
import android.widget.RemoteViews
import android.widget.TextView
import android.widget.Toast
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import com.example.route_planner.activities.MainActivity
import com.example.route_planner.database.RouteDatabaseHelper
import com.example.route_planner.model.LocationModel
import com.gpsroutefinder.routemap.gpsnavigation.maps.R

/**
 * One onClick handles all five clickable card views; the NotificationCallback interface lets
 * NotificationListener pass notification button actions back into this service.
 */
class PopupScreen : Service(), View.OnClickListener, NotificationListener.NotificationCallback {
    private lateinit var layoutView:View
    private lateinit var params: WindowManager.LayoutParams
    private lateinit var windowManager: WindowManager
    private lateinit var numberText:TextView
    private lateinit var nameText:TextView
    private lateinit var doneButton:Button
    private lateinit var nextButton:Button
    private lateinit var flagImage:ImageView
    private lateinit var arrowUpView:ImageView
    lateinit var arrowDownView:ImageView
    private lateinit var number1View:TextView
    private lateinit var name1View:TextView
    private lateinit var flag1Image:ImageView
    private lateinit var crossImage:ImageView
    /**
     * The same id is used to create the channel in onStartCommand and to build in
     * showNotification; on Android O and newer the two must match or the notification is not
     * shown.
     */
    private val channelId = "ForegroundServiceChannel"
    private lateinit var rootCard:CardView
    private lateinit var blurView:View
    private lateinit var blurParams: WindowManager.LayoutParams
    /**
     * Both RemoteViews are replaced on every updateState call, and showNotification reads
     * whichever pair was assigned last.
     */
    private lateinit var collapsedViews: RemoteViews
    private lateinit var expandedViews: RemoteViews
    private lateinit var notificationManagerCompat: NotificationManagerCompat
    private lateinit var notification: Notification
    /**
     * main1Layout and main2Layout are two alternative faces of the card; only one is visible at a
     * time, switched by the arrow views.
     */
    private lateinit var main1Layout: ConstraintLayout
    private lateinit var main2Layout: ConstraintLayout
    /**
     * The "s1" entry of these settings selects which external map app updateState opens.
     */
    private lateinit var sharedPreferences: SharedPreferences

    @SuppressLint("InflateParams", "ClickableViewAccessibility")
    override fun onCreate() {
        super.onCreate()
        // Inflated with a null root because the window manager, not a parent view, supplies the
        // layout parameters once the view is added.
        layoutView = LayoutInflater.from(this).inflate(R.layout.popupscreenlayout, null)
        blurView = LayoutInflater.from(this).inflate(R.layout.blurscreen, null)
        sharedPreferences = getSharedPreferences("Settings", MODE_PRIVATE)
        // Overlay windows must use TYPE_APPLICATION_OVERLAY from Android O onward; earlier
        // versions use TYPE_PHONE.
        val layoutFlag = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
        } else {
            WindowManager.LayoutParams.TYPE_PHONE
        }
        // FLAG_NOT_FOCUSABLE lets key input go to the app underneath while the card still receives
        // touches.
        params = WindowManager.LayoutParams(
            WindowManager.LayoutParams.WRAP_CONTENT,
            WindowManager.LayoutParams.WRAP_CONTENT,
            layoutFlag,
            WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN or WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
            PixelFormat.TRANSLUCENT
        )
        // Full-screen layer that dims whatever lies behind the card when it is made visible.
        blurParams = WindowManager.LayoutParams(
            WindowManager.LayoutParams.MATCH_PARENT,
            WindowManager.LayoutParams.MATCH_PARENT,
            layoutFlag,
            WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN or WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
            PixelFormat.TRANSLUCENT
        )
        // TOP or START makes x and y pixel offsets from the top-left corner, which the drag
        // handler below relies on; the card starts 20 px from the left and 350 px from the top.
        params.gravity = Gravity.TOP or Gravity.START
        params.x = 20
        params.y = 350
        // blurView is added before layoutView so the card sits above the dim layer. If adding
        // fails, for example without permission to draw over other apps, the exception is
        // swallowed and neither window appears.
        try {
            windowManager = getSystemService(WINDOW_SERVICE) as WindowManager
            windowManager.addView(blurView, blurParams)
            windowManager.addView(layoutView, params)
        } catch (_:Exception) {}
        layoutView.visibility = View.GONE
        numberText = layoutView.findViewById(R.id.number)
        nameText = layoutView.findViewById(R.id.name)
        doneButton = layoutView.findViewById(R.id.done)
        nextButton = layoutView.findViewById(R.id.next)
        flagImage = layoutView.findViewById(R.id.flag)
        arrowUpView = layoutView.findViewById(R.id.arrowup)
        arrowDownView = layoutView.findViewById(R.id.arrowdown)
        number1View = layoutView.findViewById(R.id.number1)
        name1View = layoutView.findViewById(R.id.name1)
        flag1Image = layoutView.findViewById(R.id.flag1)
        crossImage = layoutView.findViewById(R.id.cross)
        rootCard = layoutView.findViewById(R.id.root)
        main1Layout = layoutView.findViewById(R.id.main1)
        main2Layout = layoutView.findViewById(R.id.main2)
        blurView.visibility = View.GONE
        notificationManagerCompat = NotificationManagerCompat.from(this)
        // Dragging records the window origin and the raw finger position on ACTION_DOWN, then sets
        // origin plus finger delta on each move. Example: origin (20,350), finger down at
        // (100,500) and moved to (160,480) gives a new origin of (80,330).
        rootCard.setOnTouchListener(object : View.OnTouchListener {
            private var initialX = 0
            private var initialY = 0
            private var initialTouchX = 0f
            private var initialTouchY = 0f

            override fun onTouch(v: View, event:MotionEvent): Boolean {
                when (event.action) {
                    MotionEvent.ACTION_DOWN -> {
                        initialX = params.x
                        initialY = params.y
                        initialTouchX = event.rawX
                        initialTouchY = event.rawY
                        // While main1 is showing, the dim layer is visible only while a finger is
                        // down; when main2 is showing, the layer stays on, as arrowup set it.
                        if (isMainVisible) {
                            blurView.visibility = View.VISIBLE
                        }
                        return true
                    }
                    MotionEvent.ACTION_UP -> {
                        if (isMainVisible) {
                            blurView.visibility = View.GONE
                        }
                        return true
                    }
                    MotionEvent.ACTION_MOVE -> {
                        params.x = initialX + (event.rawX - initialTouchX).toInt()
                        params.y = initialY + (event.rawY - initialTouchY).toInt()
                        try {
                            windowManager.updateViewLayout(layoutView,params)
                        } catch (_:Exception) {}
                        return true
                    }
                }
                // Actions other than down, up and move are not consumed.
                return false
            }
        })
        arrowUpView.setOnClickListener(this)
        arrowDownView.setOnClickListener(this)
        nextButton.setOnClickListener(this)
        doneButton.setOnClickListener(this)
        crossImage.setOnClickListener(this)
        // Tapping the dim layer outside the card runs the arrowdown branch of onClick, collapsing
        // back to main1.
        blurView.setOnClickListener { arrowDownView.callOnClick() }
        // The popup starts hidden and is shown after a short delay
        Handler(Looper.getMainLooper()).postDelayed({
            layoutView.visibility = View.VISIBLE
        },2000)
    }

    /**
     * Any action other than "cancel", including null, "done" and "finish", acts as a Done tap, so
     * currentIndex alone decides what happens.
     */
    override fun onActionReceived(action: String?) {
        if (action == "cancel") closePopup() else doneButton.callOnClick()
    }

    /**
     * Builds from the current RemoteViews, so it must run after updateState has assigned them, or
     * the lateinit fields throw. It does not post anything; callers pass the result to
     * startForeground or notify with id 1. Tapping the notification body opens MainActivity.
     */
    private fun showNotification() {
        val intent = PendingIntent.getActivity(this,0,Intent(this, MainActivity::class.java),PendingIntent.FLAG_UPDATE_CURRENT)
        val notificationBuilder = NotificationCompat.Builder(this,channelId).apply {
            setCustomContentView(collapsedViews)
            setCustomBigContentView(expandedViews)
            setSmallIcon(R.drawable.ic_launcher_background)
            setColor(ContextCompat.getColor(applicationContext, R.color.deep_sky_blue))
            setContentIntent(intent)
        }
        notification = notificationBuilder.build()
    }

    /**
     * Refreshes the card, the notification layouts and their button intents from locationModel,
     * then launches the chosen map app. "yes" reposts the notification; any other value leaves
     * posting to the caller.
     */
    private fun updateState(postNotification: String) {
        val locationModel = locationModel
        // A null locationModel makes navigater null, so control reaches the else branch.
        when(locationModel?.navigater) {
            "on" -> {
                Log.d("_ooo_","finish")
                collapsedViews = RemoteViews(packageName,R.layout.notificationcollapsedfinished)
                expandedViews = RemoteViews(packageName,R.layout.notificationexpandedfinished)
                // -1 marks the final leg, so the next Done marks the whole route done.
                currentIndex = -1
                doneButton.text = "Finish Route"
                nextButton.visibility = View.GONE
                flagImage.visibility = View.VISIBLE
                numberText.visibility = View.INVISIBLE
                nameText.text = locationModel?.e_Address
                flag1Image.visibility = View.VISIBLE
                number1View.visibility = View.INVISIBLE
                name1View.text = locationModel?.e_Address
                collapsedViews.setTextViewText(R.id.CN_name,locationModel?.e_Address)
                expandedViews.setTextViewText(R.id.EN_name,locationModel?.e_Address)
                // The listener is stored in a shared field on NotificationListener so it can call
                // onActionReceived. The intents target NotificationListener as an activity, since
                // they go through getActivity.
                NotificationListener.listener = this
                val cancelIntent = Intent(this, NotificationListener::class.java)
                cancelIntent.putExtra("action","cancel")
                val finishIntent = Intent(this, NotificationListener::class.java)
                finishIntent.putExtra("action","finish")
                // Each PendingIntent gets its own request code, 1 to 4. Intents that differ only
                // in extras count as equal, so with a shared code FLAG_UPDATE_CURRENT would make
                // the cancel and finish buttons carry the same action.
                val cancelPendingIntent = PendingIntent.getActivity(this, 1, cancelIntent, PendingIntent.FLAG_UPDATE_CURRENT)
                val finishPendingIntent = PendingIntent.getActivity(this, 2, finishIntent, PendingIntent.FLAG_UPDATE_CURRENT)
                expandedViews.setOnClickPendingIntent(R.id.EN_cross,cancelPendingIntent)
                expandedViews.setOnClickPendingIntent(R.id.EN_done,finishPendingIntent)
                collapsedViews.setOnClickPendingIntent(R.id.CN_done,finishPendingIntent)
                locationModel?.let {
                    // When "s1" is unset, the default value is used. A value matching none of the
                    // five cases opens no app.
                    when(sharedPreferences.getString("s1","Google Map")) {
                        "Other" -> openChooserMap(it.e_Lat,it.e_Long)
                        "Yandex Map" -> openYandexMap(it.e_Lat,it.e_Long)
                        "Google Map" -> openGoogleMaps(it.e_Lat,it.e_Long)
                        "Sygic Map" -> openSygicMap(it.e_Lat,it.e_Long)
                        "Waze Map" -> openWazeMap(it.e_Lat,it.e_Long)
                    }
                }
            }
            else -> {
                Log.d("_ooo_","stop")
                nextButton.visibility = View.VISIBLE
                flagImage.visibility = View.INVISIBLE
                flag1Image.visibility = View.INVISIBLE
                doneButton.text = "Done"
                collapsedViews = RemoteViews(packageName,R.layout.notificationcollapsed)
                expandedViews = RemoteViews(packageName,R.layout.notificationexpanded)
                locationModel?.let {
                    // Only the first stop whose navigater is "on" is shown, because of the break.
                    // If no stop is on, currentIndex keeps its previous value, which is -2 after a
                    // Done tap, so the next Done is ignored.
                    for((index,z) in it.stoplist.withIndex()) {
                        if(z.navigater == "on") {
                            currentIndex = index
                            numberText.visibility = View.VISIBLE
                            // Stop numbers are shown 1-based: index 2 is displayed as "3".
                            numberText.text = (index + 1).toString()
                            nameText.text = z.address
                            number1View.visibility = View.VISIBLE
                            number1View.text = (index + 1).toString()
                            name1View.text = z.address
                            collapsedViews.setTextViewText(R.id.CN_name, z.address)
                            expandedViews.setTextViewText(R.id.EN_name, z.address)
                            collapsedViews.setTextViewText(R.id.CN_number, (index + 1).toString())
                            expandedViews.setTextViewText(R.id.EN_number, (index + 1).toString())
                            NotificationListener.listener = this
                            val cancelIntent = Intent(this, NotificationListener::class.java)
                            cancelIntent.putExtra("action", "cancel")
                            val doneIntent = Intent(this, NotificationListener::class.java)
                            doneIntent.putExtra("action", "done")
                            val cancelPendingIntent = PendingIntent.getActivity(this, 3, cancelIntent, PendingIntent.FLAG_UPDATE_CURRENT)
                            val donePendingIntent = PendingIntent.getActivity(this, 4, doneIntent, PendingIntent.FLAG_UPDATE_CURRENT)
                            expandedViews.setOnClickPendingIntent(R.id.EN_cross, cancelPendingIntent)
                            expandedViews.setOnClickPendingIntent(R.id.EN_done, donePendingIntent)
                            // Next and Done share one intent, so both advance to the following
                            // z.
                            expandedViews.setOnClickPendingIntent(R.id.EN_next, donePendingIntent)
                            collapsedViews.setOnClickPendingIntent(R.id.CN_done, donePendingIntent)
                            locationModel?.let {
                                // The index found above selects the stop whose coordinates are
                                // sent to the chosen app.
                                when(sharedPreferences.getString("s1","Google Map")) {
                                    "Other" -> openChooserMap(it.stoplist[index].lat, it.stoplist[index].long)
                                    "Yandex Map" -> openYandexMap(it.stoplist[index].lat, it.stoplist[index].long)
                                    "Google Map" -> openGoogleMaps(it.stoplist[index].lat, it.stoplist[index].long)
                                    "Sygic Map" -> openSygicMap(it.stoplist[index].lat, it.stoplist[index].long)
                                    "Waze Map" -> openWazeMap(it.stoplist[index].lat, it.stoplist[index].long)
                                }
                            }
                            break
                        }
                    }
                }?:closePopup()
            }
        }
        // Posting with id 1, the same id given to startForeground, replaces the existing
        // notification rather than adding a second one.
        if(postNotification == "yes") {
            showNotification()
            notificationManagerCompat.notify(1, notification)
        }
    }

    /**
     * Coordinates go into the URI as given, so "12.5" and "77.1" become
     * "google.navigation:q=12.5,77.1". FLAG_ACTIVITY_NEW_TASK is required because the activity is
     * started from a Service context. A missing or disabled app throws, which shows a toast.
     */
    private fun openGoogleMaps(userLat:String,userLon:String) {
        val uri = "google.navigation:q=$userLat,$userLon"
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("$uri")).apply {
            setPackage("com.google.android.apps.maps")
            flags = Intent.FLAG_ACTIVITY_NEW_TASK
        }
        try {
            startActivity(intent)
        } catch (e:Exception) {
            Toast.makeText(this,"Install OR Enable Google Maps First",Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * No package is pinned, so the system chooser lists every app that handles a geo URI. Both the
     * inner intent and the chooser carry NEW_TASK because they are started from a service.
     */
    private fun openChooserMap(userLat:String,userLon:String) {
        val uri = "geo:" + userLat + "," + userLon
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(uri))
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        startActivity(Intent.createChooser(intent, "Select Map").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }

    /**
     * Same pattern as openGoogleMaps, but with a plain geo URI such as "geo:12.5,77.1" sent only
     * to the pinned package.
     */
    private fun openSygicMap(userLat:String,userLon:String) {
        val uri = "geo:$userLat,$userLon"
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("$uri")).apply {
            setPackage("com.sygic.aura")
            flags = Intent.FLAG_ACTIVITY_NEW_TASK
        }
        try {
            startActivity(intent)
        } catch (e:Exception) {
            Toast.makeText(this,"Install OR Enable Google Maps First",Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Geo URI restricted to the pinned package; a failed start is caught and shown as a toast.
     */
    private fun openWazeMap(userLat:String,userLon:String) {
        val uri = "geo:$userLat,$userLon"
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("$uri")).apply {
            setPackage("com.waze")
            flags = Intent.FLAG_ACTIVITY_NEW_TASK
        }
        try {
            startActivity(intent)
        } catch (e:Exception) {
            Toast.makeText(this,"Install OR Enable Google Maps First",Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Geo URI restricted to the pinned package; a failed start is caught and shown as a toast.
     */
    private fun openYandexMap(userLat:String,userLon:String) {
        val uri = "geo:$userLat,$userLon"
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("$uri")).apply {
            setPackage("ru.yandex.yandexmaps")
            flags = Intent.FLAG_ACTIVITY_NEW_TASK
        }
        try {
            startActivity(intent)
        } catch (e:Exception) {
            Toast.makeText(this,"Install OR Enable Google Maps First",Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * stopSelf leads to onDestroy, which removes both windows; hiding them here takes them off
     * screen at once. CLEAR_TOP brings MainActivity forward and drops any activities above an
     * existing instance.
     */
    private fun closePopup() {
        stopSelf()
        layoutView.visibility = View.GONE
        blurView.visibility = View.GONE
        Intent(this,MainActivity::class.java).apply {
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
            startActivity(this)
        }
    }

    /**
     * Set from the start intent in onStartCommand, then replaced by a fresh database read after
     * each Done or Next.
     */
    private var locationModel:LocationModel? = null
    /**
     * -2 means no step is pending, so Done does nothing until updateState finds a stop or the
     * final leg.
     */
    private var currentIndex = -2
    /**
     * True while main1Layout is the visible face; the drag handler reads it to decide whether to
     * toggle the dim layer.
     */
    private var isMainVisible = true

    override fun onClick(view: View?) {
        when(view?.id) {
            // Switching to main2 keeps the dim layer on until arrowdown or a tap on the layer
            // hides it.
            R.id.arrowup -> {
                main1Layout.visibility = View.GONE
                main2Layout.visibility = View.VISIBLE
                blurView.visibility = View.VISIBLE
                isMainVisible = false
            }
            R.id.arrowdown -> {
                main1Layout.visibility = View.VISIBLE
                main2Layout.visibility = View.GONE
                blurView.visibility = View.GONE
                isMainVisible = true
            }
            R.id.cross -> closePopup()
            // A fresh helper is created for each tap. currentIndex -1 finishes the route, -2 is
            // ignored, and any other value advances one stop.
            R.id.next,R.id.done -> {
                val databaseHelper = RouteDatabaseHelper(applicationContext)
                when(currentIndex) {
                    -1 -> {
                        locationModel?.let {
                            // The route is marked "done" with stop id 0, then the service shuts
                            // down.
                            databaseHelper.setNavigationState(it.r_id,0,"done")
                            closePopup()
                        }
                    }
                    -2 -> {}
                    else -> {
                        locationModel?.let {
                            // On the last stop (index 2 of 3), the route itself is set "on" with
                            // that stop's id. Otherwise (index 0 of 3), stop 1's id is passed as
                            // the next stop and stop 0's id as the current one.
                            if(currentIndex + 1 == it.stoplist?.size) {
                                databaseHelper.setNavigationState(it.r_id,locationModel!!.stoplist[currentIndex].s_id,"on")
                            } else {
                                databaseHelper.setNavigationStops(it.r_id,it.stoplist[currentIndex + 1].s_id,it.stoplist[currentIndex].s_id)
                            }
                            // Reset before reloading so that a reload with no stop "on" leaves
                            // Done inert instead of reusing a stale index.
                            currentIndex = -2
                            // Reloading from the database lets updateState see the states just
                            // written.
                            locationModel = databaseHelper.getRoute(it.r_id)
                            updateState("yes")
                        }
                    }
                }
                // Each Next or Done tap, whatever the index, ends with the card collapsed back to
                // main1.
                arrowDownView.callOnClick()
            }
        }
    }

    /**
     * The service is only started, never bound.
     */
    override fun onBind(intent:Intent):IBinder? = null

    /**
     * Runs after stopSelf, including the call in closePopup.
     */
    override fun onDestroy() {
        // The overlay windows leave with the service, however it stops. Nothing is attached when
        // addView failed.
        try {
            windowManager.removeView(blurView)
            windowManager.removeView(layoutView)
        } catch (_:Exception) {}
        super.onDestroy()
    }

    override fun onStartCommand(intent:Intent,flags:Int,startId:Int):Int {
        // The cast is non-null, so a start intent without a LocationModel extra throws here. Each
        // new start replaces the model.
        locationModel = intent.getSerializableExtra("object") as LocationModel
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating a channel that already exists has no effect, so repeated starts are
            // harmless.
            val serviceChannel = NotificationChannel(channelId,"Foreground Service Channel",NotificationManager.IMPORTANCE_DEFAULT)
            getSystemService(NotificationManager::class.java).createNotificationChannel(serviceChannel)
        }
        // "no" because startForeground below posts the notification itself.
        updateState("no")
        showNotification()
        startForeground(1,notification)
        // After the system kills the service it is not recreated; a new start intent is needed.
        return START_NOT_STICKY
    }
}
