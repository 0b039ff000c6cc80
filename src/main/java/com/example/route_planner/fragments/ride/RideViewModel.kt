package com.example.route_planner.fragments.ride

import android.app.Application
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.Drawable
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.example.route_planner.model.LocationModel
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.gpsroutefinder.routemap.gpsnavigation.maps.R

/**
 * The Ride tab's view model. One signal, "change" (reload and optimize again) or "not change"
 * (reload only); RideFragment reloads on every value, starting with the first.
 */
class RideViewModel(application: Application) : AndroidViewModel(application) {
    val changeStatus = MutableLiveData("not change")

    /** Observed by RideFragment; nothing posts to it. */
    val routeData: LiveData<LocationModel> = MutableLiveData()

    /** A map marker from a drawable (home_pin, flag_pin). */
    fun createIcon(context: Context, @DrawableRes drawable: Int): BitmapDescriptor? =
        ContextCompat.getDrawable(context, drawable)?.let { BitmapDescriptorFactory.fromBitmap(draw(it, null)) }

    /** The stop marker: stop_pin with the stop's number on it. */
    fun stopIcon(number: String): Bitmap =
        draw(ContextCompat.getDrawable(getApplication(), R.drawable.stop_pin)!!, number)

    private fun draw(drawable: Drawable, text: String?): Bitmap {
        val bitmap = Bitmap.createBitmap(drawable.intrinsicWidth, drawable.intrinsicHeight, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        drawable.setBounds(0, 0, canvas.width, canvas.height)
        drawable.draw(canvas)
        if (text != null) {
            val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
                color = Color.WHITE
                textSize = canvas.height * 0.5f
                textAlign = Paint.Align.CENTER
                isFakeBoldText = true
            }
            canvas.drawText(text, canvas.width / 2f, canvas.height / 2f - (paint.ascent() + paint.descent()) / 2, paint)
        }
        return bitmap
    }
}
