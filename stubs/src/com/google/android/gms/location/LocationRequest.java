// Stand-in for play-services-location's LocationRequest: the request settings the app sets
// (priority, intervals, wait for an accurate fix). The settings check of this stand-in answers
// from the device's providers, so nothing reads them back.
package com.google.android.gms.location;

public final class LocationRequest {
    public static final int PRIORITY_HIGH_ACCURACY = 100;

    public LocationRequest setPriority(int priority) {
        return this;
    }

    public LocationRequest setInterval(long millis) {
        return this;
    }

    public LocationRequest setFastestInterval(long millis) {
        return this;
    }

    public LocationRequest setWaitForAccurateLocation(boolean wait) {
        return this;
    }
}
