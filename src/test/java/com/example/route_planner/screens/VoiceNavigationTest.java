/*
 * Robolectric tests checking that VoiceNavigation turns text into an ACTION_VIEW Intent on a maps
 * search URL. The text can be typed and sent with the search key, or come back from the speech
 * recognizer. Spoken text is first written into the input field and then searched after a delay on
 * the main looper. The test therefore advances the looper clock instead of expecting an immediate
 * start.
 */
package com.example.route_planner.screens;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.speech.RecognizerIntent;
import android.view.inputmethod.EditorInfo;
import com.example.route_planner.activities.VoiceNavigation;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Voice navigation: typed or spoken text opens the maps search for it. */
@RunWith(RobolectricTestRunner.class)
public class VoiceNavigationTest {

    @Test
    public void typedTextOpensTheMapsSearch() {
        VoiceNavigation screen = Robolectric.buildActivity(VoiceNavigation.class).setup().get();
        screen.binding.locationInput.setText("Eiffel Tower");
        screen.binding.locationInput.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Intent search = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, search.getAction());
        // The query is not URL-encoded: the data string keeps the space in "Eiffel Tower".
        assertEquals("http://maps.google.co.in/maps?q=Eiffel Tower", search.getDataString());

        // Clear empties the field, so the next search is refused with a toast.
        screen.binding.clear.performClick();
        screen.binding.locationInput.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("Add Location First", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void spokenTextIsSearchedHalfASecondLater() {
        VoiceNavigation screen = Robolectric.buildActivity(VoiceNavigation.class).setup().get();
        screen.binding.mic.performClick();
        // The same request Intent is handed back in receiveResult, so the result reaches the
        // request that asked for it.
        Intent speech = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, speech.getAction());

        Intent said = new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS,
                new ArrayList<>(Arrays.asList("Louvre")));
        // RESULT_OK carries a single recognized phrase in EXTRA_RESULTS, and it lands in the input
        // field at once.
        shadowOf(screen).receiveResult(speech, Activity.RESULT_OK, said);
        assertEquals("Louvre", screen.binding.locationInput.getText().toString());
        // The search is posted with a delay, so it starts only once the looper clock has moved on
        // 500 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals("http://maps.google.co.in/maps?q=Louvre", shadowOf(screen).getNextStartedActivity().getDataString());
    }
}
