package com.example.route_planner.activities;

import android.content.DialogInterface;

/**
 * One class serves two dialogs; neither click changes state.
 */
public final class SwitchClickListener implements DialogInterface.OnClickListener {
    public final int mode;

    public SwitchClickListener(int mode) {
        this.mode = mode;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
    }
}
