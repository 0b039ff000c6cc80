/*
 * Dialog button listener that ignores every click, since its handler body is empty.
 */
package com.example.route_planner.activities;

import android.content.DialogInterface;

public final class WeatherClickListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialog, int which) {
    }
}
