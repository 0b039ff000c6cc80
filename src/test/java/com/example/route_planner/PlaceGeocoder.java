/*
 * Replaces Geocoder's two lookup methods in Robolectric tests configured with this shadow,
 * answering from a fixed list of eight addresses built once at class load. Name lookups match the
 * feature name ignoring case. Point lookups match when both latitude and longitude are within
 * 0.001 degrees. Both keep the list order and stop adding at max.
 */
package com.example.route_planner;

import android.location.Address;
import android.location.Geocoder;
import android.os.Looper;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Test stand-in for the platform geocoding service (Robolectric's answers nothing): knows a few
 * places by name, and a point answers the place within 0.001 degrees of it, else nothing.
 */
@Implements(Geocoder.class)
public class PlaceGeocoder {
    /** The Eiffel Tower. */
    public static final double LAT = 48.8584, LNG = 2.2945;
    public static final String LINE = "Champ de Mars, 75007 Paris, France";

    /**
     * Lookups return these same Address objects, not copies, so a caller that edits a result
     * changes it for later lookups too.
     */
    private static final List<Address> PLACES = Arrays.asList(
            place("Eiffel Tower", LAT, LNG, LINE, "Paris", "France", "Ile-de-France"),
            place("Big Ben", 51.5007, -0.1246, "Westminster, London SW1A 0AA, UK", "London", "United Kingdom", "England"),
            newYork("Times Square", 40.7580, -73.9855), newYork("Central Park", 40.7812, -73.9665),
            newYork("Brooklyn Bridge", 40.7061, -73.9969), newYork("Wall Street", 40.7060, -74.0090),
            newYork("Grand Central", 40.7527, -73.9772), newYork("Harlem", 40.8116, -73.9465));

    /** Name lookups made on the main thread, where a real one would hold up the screen. */
    public static int mainThreadLookups;

    @Implementation
    protected List<Address> getFromLocationName(String name, int max) {
        // Only name lookups run on the main looper's thread are counted; point lookups are never
        // counted.
        if (Looper.myLooper() == Looper.getMainLooper()) mainThreadLookups++;
        List<Address> found = new ArrayList<>();
        for (Address a : PLACES) {
            // A max of zero or less yields an empty list, and a null name matches nothing, since
            // equalsIgnoreCase(null) is false.
            if (found.size() < max && a.getFeatureName().equalsIgnoreCase(name)) found.add(a);
        }
        return found;
    }

    @Implementation
    protected List<Address> getFromLocation(double lat, double lng, int max) {
        List<Address> found = new ArrayList<>();
        for (Address a : PLACES) {
            // The bounds are strict. A fix at (10.0, 10.0), as used in CurrentLocationTest, is far
            // from every place and gets an empty list.
            if (found.size() < max && Math.abs(a.getLatitude() - lat) < 0.001 && Math.abs(a.getLongitude() - lng) < 0.001) {
                found.add(a);
            }
        }
        return found;
    }

    private static Address newYork(String name, double lat, double lng) {
        // New York entries get no admin area, so getAdminArea returns null for them.
        return place(name, lat, lng, name + ", New York, United States", "New York", "United States", null);
    }

    private static Address place(String name, double lat, double lng, String line, String locality, String country, String admin) {
        Address a = new Address(Locale.US);
        a.setFeatureName(name);
        a.setLatitude(lat);
        a.setLongitude(lng);
        a.setAddressLine(0, line);
        a.setLocality(locality);
        a.setCountryName(country);
        a.setAdminArea(admin);
        return a;
    }
}
