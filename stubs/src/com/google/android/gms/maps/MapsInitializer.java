// Stand-in for Google Maps' MapsInitializer (play-services-maps): nothing to load here, the
// stand-in map is ready at once; answers ConnectionResult.SUCCESS (0).
package com.google.android.gms.maps;

import android.content.Context;

public final class MapsInitializer {
    private MapsInitializer() {}

    public static synchronized int initialize(Context context) {
        if (context == null) throw new NullPointerException("Context is null");
        return 0;
    }
}
