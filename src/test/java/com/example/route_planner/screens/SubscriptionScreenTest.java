/*
 * Robolectric tests that open SubscripationScreen with an "scr" extra naming the screen it came
 * from, then click its manage, terms and close views. Each check reads the Intent the click
 * started through getNextStartedActivity. Close depends on "scr": "main" starts MainActivity,
 * "route" sets RideFragment's location-dialog flag and starts nothing, and "home" starts nothing.
 * Each of the three cases finishes the screen.
 */
package com.example.route_planner.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import com.example.route_planner.activities.MainActivity;
import com.example.route_planner.activities.SubscripationScreen;
import com.example.route_planner.fragments.ride.RideFragment;
import com.gpsroutefinder.routemap.gpsnavigation.maps.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The subscription screen: manage, terms, and close by "scr" (buy: listeners/ScreenListenersTest). */
@RunWith(RobolectricTestRunner.class)
public class SubscriptionScreenTest {

    /**
     * setup() takes the activity through create, start and resume, with "scr" already in its
     * launching Intent.
     */
    private static SubscripationScreen open(String scr) {
        Intent intent = new Intent().putExtra("scr", scr);
        return Robolectric.buildActivity(SubscripationScreen.class, intent).setup().get();
    }

    @Test
    public void manageAndTermsOpenTheirPages() {
        SubscripationScreen screen = open("home");
        screen.findViewById(R.id.manage).performClick();
        // getNextStartedActivity removes the Intent it returns, so the terms check after this one
        // sees only the second click's Intent.
        assertEquals("https://play.google.com/store/account/subscriptions",
                shadowOf(screen).getNextStartedActivity().getDataString());
        screen.findViewById(R.id.terms).performClick();
        assertEquals("https://terms.example/terms-conditions", shadowOf(screen).getNextStartedActivity().getDataString());
    }

    @Test
    public void closeGoesOnByTheOpeningScreen() {
        SubscripationScreen fromMain = open("main");
        fromMain.findViewById(R.id.close).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(fromMain).getNextStartedActivity().getComponent().getClassName());
        assertTrue(fromMain.isFinishing());

        // The flag lives on RideFragment's companion and is not reset between tests. Setting it to
        // false first means only the close click can make the check below pass.
        RideFragment.Companion.setLocationDialogPending(false);
        SubscripationScreen fromRoute = open("route");
        fromRoute.findViewById(R.id.close).performClick();
        assertTrue(RideFragment.Companion.getLocationDialogPending());
        // A null result means no activity was started at all, not even MainActivity.
        assertNull(shadowOf(fromRoute).getNextStartedActivity());
        assertTrue(fromRoute.isFinishing());

        SubscripationScreen fromHome = open("home");
        fromHome.findViewById(R.id.close).performClick();
        assertNull(shadowOf(fromHome).getNextStartedActivity());
        assertTrue(fromHome.isFinishing());
    }
}
