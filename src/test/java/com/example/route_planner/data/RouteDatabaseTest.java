/*
 * Works on a RouteDatabaseHelper over the Robolectric application. saveAndRead stores a route from
 * (0,0) to (10,0) with five stops named for where they should land, then reads back the route
 * given by getRoute(-1) and lists its stop addresses. The tests check the stop order chosen when
 * saving, the navigation states set by three helper calls, and a polyline decode.
 */
package com.example.route_planner.data;

import static org.junit.Assert.assertEquals;

import com.example.route_planner.database.RouteDatabaseHelper;
import com.example.route_planner.directionApi.model.RouteDecode;
import com.example.route_planner.model.LocationModel;
import com.example.route_planner.model.StopsModel;
import com.google.android.gms.maps.model.LatLng;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class RouteDatabaseTest {
    private final RouteDatabaseHelper db = new RouteDatabaseHelper(RuntimeEnvironment.getApplication());

    private static StopsModel stop(String name, double lat, String timer) {
        // Every stop has longitude "0", so its distance from the (0,0) start depends only on the
        // latitude passed in.
        return new StopsModel(0, 0, "", name, name, String.valueOf(lat), "0", "", "off", "", timer, "", "", "", 2000, 1, null, false);
    }

    private List<String> saveAndRead(boolean navigateAsEntered) {
        LocationModel start = new LocationModel();
        start.setS_Lat("0");
        start.setS_Long("0");
        // A clock time 30 minutes ahead in hh:mm:a form, for example "03:45:PM", appended to the
        // timer of the timed stop.
        String in30 = new SimpleDateFormat("hh:mm:a", Locale.ENGLISH).format(new Date(System.currentTimeMillis() + 30 * 60000));
        List<StopsModel> stops = new ArrayList<>();
        stops.add(stop("far", 3, "Normal"));
        stops.add(stop("near", 1, "Normal"));
        stops.add(stop("mid", 2, "Normal"));
        stops.add(stop("timed", 9, "Normal - " + in30));
        stops.add(stop("urgent", 8, "Urgent"));
        LocationModel end = new LocationModel();
        end.setE_Lat("10");
        end.setE_Long("0");
        // The first test saves twice into one database; its second assertion holds only because
        // getRoute(-1) reads the route saved last.
        db.insertRoute(start, end, stops, navigateAsEntered);
        List<String> names = new ArrayList<>();
        for (StopsModel s : db.getRoute(-1).getStoplist()) names.add(s.getAddress());
        return names;
    }

    @Test
    public void savedStopsComeBackUrgentThenTimedThenNearestNeighbourUnlessNavigatingAsEntered() {
        // Without as-entered order, urgent comes first, then the timed stop, then the nearest
        // remaining stop each time: latitudes 1, 2, 3. This holds even though urgent and timed lie
        // at latitudes 8 and 9. With as-entered order, insertion order is kept.
        assertEquals("[urgent, timed, near, mid, far]", saveAndRead(false).toString());
        assertEquals("[far, near, mid, timed, urgent]", saveAndRead(true).toString());
    }

    @Test
    public void doneMovesNavigationToTheNextStopAndLastStopTurnsRouteOn() {
        saveAndRead(true);
        LocationModel route = db.getRoute(-1);
        List<StopsModel> s = route.getStoplist();
        // Called with the second and first stops of the as-entered route. Afterwards the first
        // stop reads "complete", the second "on" and the third stays "off".
        db.setNavigationStops(route.getR_id(), s.get(1).getS_id(), s.get(0).getS_id());
        s = db.getRoute(-1).getStoplist();
        assertEquals("complete on off", s.get(0).getNavigater() + " " + s.get(1).getNavigater() + " " + s.get(2).getNavigater());
        // Marking the fifth and last stop leaves that stop "complete" and sets the route itself
        // "on".
        db.setNavigationState(route.getR_id(), s.get(4).getS_id(), "on");
        assertEquals("on", db.getRoute(-1).getNavigater());
        assertEquals("complete", db.getRoute(-1).getStoplist().get(4).getNavigater());
        db.turnOffNavigation(route.getR_id());
        assertEquals("off", db.getRoute(-1).getNavigater());
    }

    @Test
    public void decodesGoogleEncodedPolyline() {
        List<LatLng> p = RouteDecode.INSTANCE.decodePoly("_p~iF~ps|U_ulLnnqC_mqNvxq`@");
        assertEquals(3, p.size());
        assertEquals(38.5, p.get(0).latitude, 1e-9);
        assertEquals(-120.95, p.get(1).longitude, 1e-9);
        assertEquals(43.252, p.get(2).latitude, 1e-9);
    }
}
