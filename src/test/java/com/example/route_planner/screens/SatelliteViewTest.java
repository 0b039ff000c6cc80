/*
 * Launches SatelliteView with PlaceGeocoder installed as a Robolectric shadow, so a lookup answers
 * with PlaceGeocoder's LAT, LNG and LINE for the known place and with nothing for "Nowhere at
 * all". A typed or spoken search shows a confirm line, and tapping that line moves the camera and
 * swaps the confirm line for the location icon. The address text toggles the camera tilt between
 * 90 and 0 degrees, and its label between "2D" and "3D". Lookup results reach the screen
 * asynchronously, so they are waited for with Screens.await.
 */
package com.example.route_planner.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.speech.RecognizerIntent;
import com.example.route_planner.PlaceGeocoder;
import com.example.route_planner.helper.LocationTracker;
import java.util.ArrayList;
import java.util.Arrays;
import org.robolectric.RuntimeEnvironment;
import android.view.inputmethod.EditorInfo;
import com.example.route_planner.activities.SatelliteView;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.CameraPosition;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Satellite view: a search is offered, confirming it moves the map; 2D/3D tilts it. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PlaceGeocoder.class)
public class SatelliteViewTest {

    @Test
    public void searchMovesTheMapAndTogglesTilt() throws Exception {
        SatelliteView view = Robolectric.buildActivity(SatelliteView.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The map starts in satellite mode.
        assertEquals(GoogleMap.MAP_TYPE_SATELLITE, view.getGoogleMap().getMapType());

        view.binding.searchInput.setText("Eiffel Tower");
        // Firing IME_ACTION_SEARCH on the field starts the lookup just as the keyboard's search
        // key would.
        view.binding.searchInput.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Screens.await(() -> Screens.shown(view.binding.confirmText));
        assertEquals(PlaceGeocoder.LINE, view.binding.confirmText.getText().toString());

        // Confirming centres the camera on the result to within 1e-6 degrees, writes the result's
        // address into the search box, hides the confirm line and shows the location icon.
        view.binding.confirmText.performClick();
        CameraPosition camera = view.getGoogleMap().getCameraPosition();
        assertEquals(PlaceGeocoder.LAT, camera.target.latitude, 1e-6);
        assertEquals(PlaceGeocoder.LNG, camera.target.longitude, 1e-6);
        assertEquals(PlaceGeocoder.LINE, view.binding.searchInput.getText().toString());
        assertFalse(Screens.shown(view.binding.confirmText));
        assertTrue(Screens.shown(view.binding.locationIcon));

        // The first tap tilts the camera to 90 degrees and sets the label to "2D"; the second tap
        // returns the tilt to 0 and the label to "3D".
        view.binding.addressText.performClick();
        assertEquals(90f, view.getGoogleMap().getCameraPosition().tilt, 0f);
        assertEquals("2D", view.binding.addressText.getText().toString());
        view.binding.addressText.performClick();
        assertEquals(0f, view.getGoogleMap().getCameraPosition().tilt, 0f);
        assertEquals("3D", view.binding.addressText.getText().toString());

        // The location icon empties the search box and brings back the my-location button.
        view.binding.locationIcon.performClick();
        assertEquals("", view.binding.searchInput.getText().toString());
        assertTrue(Screens.shown(view.binding.myLocationButton));
    }

    @Test
    public void anUnknownPlaceSaysSo() throws Exception {
        SatelliteView view = Robolectric.buildActivity(SatelliteView.class).setup().get();
        view.binding.searchInput.setText("Nowhere at all");
        view.binding.searchInput.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // String.valueOf copes with a null text when no toast has been shown yet. The wait ends
        // once the latest toast reads "No Address Found".
        Screens.await(() -> "No Address Found".equals(String.valueOf(org.robolectric.shadows.ShadowToast.getTextOfLatestToast())));
        assertFalse(Screens.shown(view.binding.confirmText));
    }

    @Test
    public void myLocationAndVoice() throws Exception {
        // Fine location is granted and only the GPS provider is enabled, the same provider the fix
        // below is simulated on.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // Clearing LocationTracker's last location keeps a location left over from an earlier test
        // from being used in place of the new fix.
        LocationTracker.INSTANCE.setLastLocation(null);
        SatelliteView view = Robolectric.buildActivity(SatelliteView.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(PlaceGeocoder.LAT);
        fix.setLongitude(PlaceGeocoder.LNG);
        // The screen tracks the location from its start: the device's fix reaches it.
        shadowOf(manager).simulateLocation(fix);
        shadowOf(Looper.getMainLooper()).idle();

        // My-location centres the camera on the fix and then fills the search box with the address
        // looked up for it.
        view.binding.myLocationButton.performClick();
        assertEquals(PlaceGeocoder.LAT, view.getGoogleMap().getCameraPosition().target.latitude, 1e-6);
        Screens.await(() -> PlaceGeocoder.LINE.equals(view.binding.searchInput.getText().toString()));
        assertTrue(Screens.shown(view.binding.locationIcon));

        // clearButton starts speech recognition for a result. The returned "Eiffel Tower" is
        // searched like typed text and shows the same confirm line.
        view.binding.clearButton.performClick();
        Intent speech = shadowOf(view).getNextStartedActivityForResult().intent;
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, speech.getAction());
        shadowOf(view).receiveResult(speech, Activity.RESULT_OK, new Intent().putStringArrayListExtra(
                RecognizerIntent.EXTRA_RESULTS, new ArrayList<>(Arrays.asList("Eiffel Tower"))));
        Screens.await(() -> Screens.shown(view.binding.confirmText));
        assertEquals(PlaceGeocoder.LINE, view.binding.confirmText.getText().toString());
    }
}
