/*
 * Tests the Weather screen against the local web API server, started before each test, and
 * PlaceGeocoder. search types a city and fires the search key. Results come from a background
 * request, so checks wait on the shown fields. The tests cover a typed city with its fields and
 * the °C/°F toggle, empty and unknown input, and a city found from GPS fixes, with °F kept for a
 * later fix.
 */
package com.example.route_planner.home

import android.view.inputmethod.EditorInfo
import com.example.route_planner.PlaceGeocoder
import com.example.route_planner.activities.Weather
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [PlaceGeocoder::class])
class WeatherTest : LocationTestBase() {

    @Before
    fun webApi() {
        // Started in @Before so requests made during screen setup already have a server.
        webapi.WebApiServer.start()
    }

    private fun Weather.search(city: String) {
        binding.enterLoc.setText(city)
        binding.enterLoc.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
    }

    @Test
    fun showsTheWeatherOfATypedCityAndTogglesTheUnit() {
        val weather = Robolectric.buildActivity(Weather::class.java).setup().get()
        weather.search("london")
        // The fields fill only after the web response is posted back, so the test waits for the
        // temperature.
        waitFor { weather.binding.temp.text.isNotEmpty() }

        val b = weather.binding
        assertEquals("London", b.city.text.toString())
        assertEquals("11.4", b.temp.text.toString())
        assertEquals("°C", b.hint.text.toString())
        assertEquals("broken clouds", b.description.text.toString())
        assertEquals("10.6 °C", b.feelsLike.text.toString())
        assertEquals(81.0, b.humidity.text.toString().toDouble(), 0.0)
        assertEquals(75.0, b.cloud.text.toString().toDouble(), 0.0)
        // The input field is cleared after a successful search.
        assertEquals("", b.enterLoc.text.toString())
        // Visibility is shown in km with a trailing space.
        assertEquals("10.0 Km ", b.visibility.text.toString())

        b.type.performClick()
        // The reload is asynchronous, so the test waits for the old value to change. 11.4 °C × 9/5
        // + 32 = 52.52, within 0.1 of 52.5.
        waitFor { b.temp.text.toString() != "11.4" }
        assertEquals("°F", b.hint.text.toString())
        assertEquals(52.5, b.temp.text.toString().toDouble(), 0.1)

        b.type.performClick()
        waitFor { b.temp.text.toString() == "11.4" }
        assertEquals("°C", b.hint.text.toString())
    }

    @Test
    fun anEmptyFieldOrAnUnknownCitySaysSo() {
        val weather = Robolectric.buildActivity(Weather::class.java).setup().get()
        weather.search("")
        // The empty-field toast appears at once, with no request and no wait.
        assertEquals("Add Location First", ShadowToast.getTextOfLatestToast())

        weather.search("paris")
        waitFor { weather.binding.temp.text.isNotEmpty() }
        weather.search("Atlantis")
        // The empty-field toast stays the latest until the failed Atlantis lookup posts its own,
        // so the test waits for the toast to change.
        waitFor { ShadowToast.getTextOfLatestToast() != "Add Location First" }
        assertEquals("Try Again Nothing Found", ShadowToast.getTextOfLatestToast())
        // The unit toggle reloads the shown city and keeps its name.
        weather.binding.type.performClick()
        // 13.2 is Paris's °C reading; the toggled reload replaces it.
        waitFor { weather.binding.temp.text.toString() != "13.2" }
        assertEquals("Paris", weather.binding.city.text.toString())
    }

    @Test
    fun showsTheWeatherOfTheGpsCity() {
        grantLocation()
        val weather = Robolectric.buildActivity(Weather::class.java).setup().get()
        fix(48.8584, 2.2945)
        // The fix reverse-geocodes to the Eiffel Tower entry, whose locality Paris is the city
        // looked up.
        waitFor { weather.binding.temp.text.isNotEmpty() }
        assertEquals("Paris", weather.binding.city.text.toString())
        assertEquals("13.2", weather.binding.temp.text.toString())
        // After the toggle to °F, the next GPS city comes in °F too.
        weather.binding.type.performClick()
        waitFor { weather.binding.temp.text.toString() != "13.2" }
        // The tracker asks for a fix every 10 s.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(10))
        fix(51.5007, -0.1246)
        // 55.76 is Paris in °F (13.2 × 9/5 + 32), so the wait ends only when London's own reading
        // has replaced it. 52.5 is London's 11.4 °C in °F.
        waitFor { weather.binding.city.text.toString() == "London" && weather.binding.temp.text.toString() != "55.76" }
        assertEquals(52.5, weather.binding.temp.text.toString().toDouble(), 0.1)
    }
}
