package com.example.route_planner.screens;

import android.location.Address;
import android.location.Geocoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** Test stand-in for the platform geocoding service: knows one place, "Eiffel Tower". */
@Implements(Geocoder.class)
public class PlaceGeocoder {
    static final double LAT = 48.8584, LNG = 2.2945;
    static final String LINE = "Champ de Mars, 75007 Paris, France";

    @Implementation
    protected List<Address> getFromLocationName(String name, int max) {
        List<Address> list = new ArrayList<>();
        if (name.equalsIgnoreCase("Eiffel Tower")) list.add(address());
        return list;
    }

    @Implementation
    protected List<Address> getFromLocation(double lat, double lng, int max) {
        List<Address> list = new ArrayList<>();
        list.add(address());
        return list;
    }

    private static Address address() {
        Address a = new Address(Locale.US);
        a.setLatitude(LAT);
        a.setLongitude(LNG);
        a.setAddressLine(0, LINE);
        return a;
    }
}
