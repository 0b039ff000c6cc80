package com.example.route_planner.activities;

import android.content.DialogInterface;

/**
 * Dialog button listener; a click reads SatelliteView.DEFAULT_INDEX and changes nothing.
 */
public final class SatelliteClickListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The button only reads a static field and does nothing else.
        int defaultIndex = SatelliteView.DEFAULT_INDEX;
    }
}
