package com.example.route_planner.activities;

import android.content.DialogInterface;

/**
 * Dialog button listener; a click changes nothing.
 */
public final class HomeMapDialogCloseListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialog, int which) {
    }
}
