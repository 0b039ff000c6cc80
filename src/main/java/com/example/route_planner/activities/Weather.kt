/*
 * Shows current weather for the device's location or for a place typed into enterLoc. Three panels
 * fade in when a WeatherResult arrives and fade out on failure. On create it dims the panels,
 * wires its listeners and asks Firebase for a single read handled by WeatherBannerListener, then
 * picks a location path from the fine-location permission and GPS state. onLocationReceived
 * reverse-geocodes LocationTracker.lastLocation and hands the address list to WeatherMapRunnable
 * on the UI thread. Permission answers return under request code 123, and a successful result for
 * code 55 restarts tracking.
 */
package com.example.route_planner.activities

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.location.Geocoder
import android.location.LocationManager
import android.os.Bundle
import android.util.Log
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.example.route_planner.databinding.ActivityWeatherBinding
import com.example.route_planner.directionApi.interfaces.DirectionsDataListener
import com.example.route_planner.directionApi.model.DirectionResults
import com.example.route_planner.directionApi.model.WeatherResult
import com.example.route_planner.helper.LocationTracker
import com.google.android.gms.maps.model.LatLng
import com.google.firebase.database.FirebaseDatabase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.util.Locale

class Weather : AppCompatActivity(), DirectionsDataListener, LocationTracker.LocationCallback {
    /**
     * Set in onCreate, and every callback reaches the views through it, so a callback arriving
     * before onCreate would throw UninitializedPropertyAccessException.
     */
    lateinit var binding: ActivityWeatherBinding
    var isFirstLoad = true

    override fun onDirectionsLoaded(results: DirectionResults, s: String) {
    }



    /**
     * A null message is ignored entirely: no toast, and the panels keep their current alpha.
     */
    override fun onError(message: String?) {
        if (message != null) {
            Toast.makeText(this, "Try Again $message", Toast.LENGTH_SHORT).show()
            // Fading the three panels to 0 over 1000 ms hides values left from an earlier lookup;
            // the null branch of onWeatherLoaded repeats the same three calls.
            binding.main.animate().alpha(0f).setDuration(1000)

            binding.constraintLayout.animate().alpha(0f).setDuration(1000)
            binding.details.animate().alpha(0f).setDuration(1000)
        }
    }

    override fun onWeatherLoaded(result: WeatherResult?) {
        if (result != null) {
            // Capitalize the first letter
            if(binding.enterLoc.text.toString().isNotEmpty())
            {
                // For example "paris" becomes "Paris"; an already upper-case or non-letter first
                // character is kept unchanged.
                binding.city.text = binding.enterLoc.text.toString().replaceFirstChar {
                    if (it.isLowerCase()) it.titlecase(Locale.ROOT) else it.toString()
                }
            }
            binding.main.animate().alpha(1f).setDuration(1000)

            binding.constraintLayout.animate().alpha(1f).setDuration(1000)
            binding.details.animate().alpha(1f).setDuration(1000)

            // Set temperature
            binding.temp.text = result.maininfo.temp.toString()

            // Set weather description
            binding.description.text = result.weather[0].description

            // Set visibility: the API gives metres
            binding.visibility.text = "${result.visibility / 1000.0} Km "

            // Set feels like temperature
            binding.feelsLike.text = "${result.maininfo.feelslike} ${binding.hint.text}"

            // Set pressure
            binding.pressure.text = "${result.maininfo.pressure} mb "

            // Set wind gust
            binding.windDir.text = result.wind.gust.toString()

            // Set humidity
            binding.humidity.text = result.maininfo.humidity.toString()

            // Set cloud percentage
            binding.cloud.text = result.clouds.all.toString()

            // Cleared last, after the city label has read the field, so the next search starts
            // from an empty field.
            binding.enterLoc.text.clear()
        }
        else
        {
            // A null result gets the same fade-out as onError, but with a message carrying no
            // detail.
            Toast.makeText(this, "Try Again", Toast.LENGTH_SHORT).show()
            binding.main.animate().alpha(0f).setDuration(1000)

            binding.constraintLayout.animate().alpha(0f).setDuration(1000)
            binding.details.animate().alpha(0f).setDuration(1000)
        }
    }



    override fun onLocationReceived() {
        // With a last fix the address is looked up; with none, LocationTracker is asked for a fix
        // with this activity as its callback, and a toast is shown.
        LocationTracker.lastLocation?.let { currentLocation ->
            // Reverse-geocode the location off the main thread
            CoroutineScope(Dispatchers.IO).launch {
                val latLng = LatLng(currentLocation.latitude, currentLocation.longitude)
                try {
                    // Asks for at most one address.
                    val addresses = Geocoder(applicationContext, Locale.getDefault())
                        .getFromLocation(latLng.latitude, latLng.longitude, 1)
                    // If getFromLocation returns null, the !! throws NullPointerException, which
                    // the catch below turns into the error runnable instead of a crash.
                    runOnUiThread(WeatherMapRunnable(0, addresses!!, this@Weather))
                } catch (e: Exception) {
                    // Any exception, whether a geocoder failure or the null case above, is handed
                    // to AddressResultRunnable on the UI thread.
                    runOnUiThread(AddressResultRunnable(7, this@Weather, e))
                }
            }
        } ?: run {
            LocationTracker.requestLocation(this, this)
                Toast.makeText(applicationContext, "No City Found", Toast.LENGTH_SHORT).show()
        }
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only RESULT_OK for request code 55 restarts tracking; other codes and cancellations are
        // ignored.
        if (requestCode == 55 && resultCode == Activity.RESULT_OK) {
            LocationTracker.startTracking(applicationContext)
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityWeatherBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // A one-shot read of the database root: WeatherBannerListener gets the snapshot once and
        // is not kept as a live listener.
        FirebaseDatabase.getInstance().reference.addListenerForSingleValueEvent(
            WeatherBannerListener(
                this
            )
        )
        // The panels drop to 20% alpha almost at once (1 ms) and stay dimmed until onWeatherLoaded
        // fades them to full or onError hides them.
        binding.main.animate().alpha(0.2f).setDuration(1)
        binding.constraintLayout.animate().alpha(0.2f).setDuration(1)
        binding.details.animate().alpha(0.2f).setDuration(1)

        binding.back.setOnClickListener(ActionClickListener(3, this))
        binding.enterLoc.setOnEditorActionListener(WeatherEditorActionListener(this))



        binding.type.setOnClickListener(
            ButtonClickListener(
                4,
                this
            )
        )

        val locationManager = applicationContext.getSystemService(LOCATION_SERVICE) as LocationManager

        // Three paths: permission granted with GPS on uses the last fix straight away, granted
        // with GPS off asks LocationTracker for a fix, and otherwise the activity registers as
        // listener and requests permission.
        if (ContextCompat.checkSelfPermission(
                applicationContext,
                Manifest.permission.ACCESS_FINE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED &&
            locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
        ) {
            onLocationReceived()
        }
        else if (ContextCompat.checkSelfPermission(
                applicationContext,
                Manifest.permission.ACCESS_FINE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED &&
            !locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER))
        {
            LocationTracker.requestLocation(this, this)
        }
        else {
            LocationTracker.listener = this

            if (ContextCompat.checkSelfPermission(
                    this,
                    Manifest.permission.ACCESS_FINE_LOCATION
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                // Request code 123 must match the check in onRequestPermissionsResult.
                ActivityCompat.requestPermissions(
                    this, arrayOf(Manifest.permission.ACCESS_FINE_LOCATION), 123
                )
                Log.d("_this", "1")
            } else {
                Thread(
                    AddressResultRunnable(
                        9,
                        this,
                        this
                    )
                ).start()
            }
        }

    }
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        if (requestCode == 123) {
            if (grantResults.isNotEmpty()) {
                // A denial where shouldShowRequestPermissionRationale is false gets a dialog whose
                // Setting button goes through OpenSettingsListener. A denial where the rationale
                // flag is true falls through with no action.
                if (grantResults[0] == PackageManager.PERMISSION_DENIED && !ActivityCompat.shouldShowRequestPermissionRationale(
                        this,
                        Manifest.permission.ACCESS_FINE_LOCATION
                    )
                ) {

                    val builder = AlertDialog.Builder(this)
                        .setMessage(
                            "If you reject permission, you can not use this service \nPlease turn on permission at [Setting] > [Permission] "
                        )
                        .setTitle("Device Location Required")
                        .setPositiveButton("Setting", OpenSettingsListener(this))
                        .setNegativeButton("Close", WeatherClickListener())
                    builder.show()
                }
                else if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // After a grant, a fresh fix is requested rather than reading lastLocation,
                    // which may still be null.
                    LocationTracker.requestLocation(this, this)
                }
            } else {
                // Android delivers an empty grantResults array when the permission request was
                // interrupted, so the user is asked to try again.
                Toast.makeText(this, "Try Again For Permission", Toast.LENGTH_SHORT).show()
            }
        }
    }
}
