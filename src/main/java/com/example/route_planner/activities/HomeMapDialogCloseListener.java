package com.example.route_planner.activities;

import android.content.DialogInterface;

/**
 * Dialog button listener; a click reads HomeMap.DEFAULT_VALUE and nothing more.
 */
public final class HomeMapDialogCloseListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The button only reads a static field and does nothing else.
        int defaultValue = HomeMap.DEFAULT_VALUE;
    }
}
