/*
 * Runs Splash, SubscripationScreen and Home under Robolectric and checks which screen each kind of
 * launch starts. The first test leaves the "Settings" preferences empty, so Splash waits for its
 * start button and then opens the offer with "scr" set to "splash". The second test stores "start"
 * as "off" and sets a remote config object before launch, after which Splash goes to Home by
 * itself. Idling the main looper runs the callbacks Splash posts, so the intents it starts can be
 * read.
 */
package com.example.route_planner.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import com.example.route_planner.activities.Home;
import com.example.route_planner.activities.Splash;
import com.example.route_planner.activities.SubscripationScreen;
import com.example.route_planner.ads.SInterstitialRemote;
import com.example.route_planner.helper.DataHolder;
import com.gpsroutefinder.routemap.gpsnavigation.maps.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Launch: Splash, then the subscription offer on the first run and Home on later runs. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Test
    public void firstRunOffersTheSubscriptionThenHome() {
        // setup() drives create, start and resume, and the idle call then runs whatever the
        // activity posted during those steps.
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The config has arrived, but the first run waits for the start button.
        assertEquals(null, shadowOf(splash).getNextStartedActivity());

        splash.findViewById(R.id.start).performClick();
        Intent offer = shadowOf(splash).getNextStartedActivity();
        assertEquals(SubscripationScreen.class.getName(), offer.getComponent().getClassName());
        // The offer screen below is built from this same intent, so its close button is tested
        // with "scr" set to "splash".
        assertEquals("splash", offer.getStringExtra("scr"));
        // Splash finishes itself after it starts the offer.
        assertTrue(splash.isFinishing());

        SubscripationScreen screen = Robolectric.buildActivity(SubscripationScreen.class, offer).setup().get();
        screen.findViewById(R.id.close).performClick();
        assertEquals(Home.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void laterRunsGoToHomeOnceTheConfigIsRead() {
        // commit() writes synchronously, so the value is stored before Splash reads it during
        // setup.
        RuntimeEnvironment.getApplication().getSharedPreferences("Settings", Context.MODE_PRIVATE)
                .edit().putString("start", "off").commit();
        // A new SInterstitialRemote is placed in DataHolder as the remote config before Splash
        // starts.
        DataHolder.INSTANCE.setRemoteConfig(new SInterstitialRemote());
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(Home.class.getName(), next.getComponent().getClassName());
        // Only one screen is started, though the listener asks twice.
        assertEquals(null, shadowOf(splash).getNextStartedActivity());
        // Once Splash has run, the config's loading-dialog values read 2000 and true.
        assertEquals(2000, DataHolder.INSTANCE.getRemoteConfig().getLoading_Dialog_Timer());
        assertTrue(DataHolder.INSTANCE.getRemoteConfig().getLoading_Dialog_Show());
    }

    @Test
    public void privacyLinkOpensThePolicy() {
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        splash.findViewById(R.id.privacy).performClick();
        Intent link = shadowOf(splash).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        // The page is opened as an ACTION_VIEW intent right in the click, without any looper
        // idling.
        assertEquals("https://policy.example/privacy-policy", link.getDataString());
    }
}
