/*
 * Robolectric tests that drive the StreetView activity through its view binding. A search on the
 * origin field is answered by the PlaceGeocoder shadow and shows a status line. Tapping that line
 * moves the map camera, stores the place in the process-wide DataHolder and fills the field; the
 * back button then clears it. The options icon and the swap button each toggle a state that a
 * second tap undoes, and an empty search raises a toast.
 */
package com.example.route_planner.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.inputmethod.EditorInfo;
import com.example.route_planner.PlaceGeocoder;
import com.example.route_planner.activities.StreetView;
import com.example.route_planner.helper.DataHolder;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Street view: a typed origin is offered, confirming it moves map and panorama; layout toggles. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PlaceGeocoder.class)
public class StreetViewTest {

    @Test
    public void searchMovesMapAndPanorama() throws Exception {
        StreetView view = Robolectric.buildActivity(StreetView.class).setup().get();
        // Running the main looper's queue lets work posted during setup finish before the search
        // starts.
        shadowOf(Looper.getMainLooper()).idle();

        view.binding.originInput.setText("Eiffel Tower");
        view.binding.originInput.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The geocoder's answer arrives later, so the test waits for the status line to appear
        // instead of checking right after the search action.
        Screens.await(() -> Screens.shown(view.binding.statusText));
        assertEquals(PlaceGeocoder.LINE, view.binding.statusText.getText().toString());

        // A tolerance of 1e-6 degrees is roughly 0.1 m, so the camera must sit on the shadow's
        // exact coordinates.
        view.binding.statusText.performClick();
        CameraPosition camera = view.getMap().getCameraPosition();
        assertEquals(PlaceGeocoder.LAT, camera.target.latitude, 1e-6);
        assertEquals(PlaceGeocoder.LNG, camera.target.longitude, 1e-6);
        // Map and panorama both go to the place the search kept.
        assertEquals(new LatLng(PlaceGeocoder.LAT, PlaceGeocoder.LNG), DataHolder.INSTANCE.getGlobellocation());
        assertEquals(PlaceGeocoder.LINE, view.binding.originInput.getText().toString());
        // The back button appears only once a place has been confirmed.
        assertTrue(Screens.shown(view.binding.backButton));

        view.binding.backButton.performClick();
        // Back returns the screen to its start: the field is empty and the button is hidden again.
        assertEquals("", view.binding.originInput.getText().toString());
        assertFalse(Screens.shown(view.binding.backButton));
    }

    @Test
    public void fullScreenAndExpandEachUndoOnTheSecondTap() {
        StreetView view = Robolectric.buildActivity(StreetView.class).setup().get();
        // Full screen also hides swapButton, so the second tap must restore both the flag and the
        // button.
        view.binding.optionsIcon.performClick();
        assertTrue(view.isFullScreen());
        assertFalse(Screens.shown(view.binding.swapButton));
        view.binding.optionsIcon.performClick();
        assertFalse(view.isFullScreen());
        assertTrue(Screens.shown(view.binding.swapButton));

        view.binding.swapButton.performClick();
        assertTrue(view.getExpanded());
        view.binding.swapButton.performClick();
        assertFalse(view.getExpanded());
    }

    @Test
    public void anEmptySearchAsksForAPlace() {
        StreetView view = Robolectric.buildActivity(StreetView.class).setup().get();
        // Nothing was typed, so the search key on the empty field gives the toast.
        view.binding.originInput.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("Add Location First", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }
}
