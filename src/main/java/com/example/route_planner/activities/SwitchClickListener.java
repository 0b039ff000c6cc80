package com.example.route_planner.activities;

import android.content.DialogInterface;

import com.google.android.material.bottomnavigation.BottomNavigationView;

/**
 * One class serves two dialogs. Mode 0 reads CurrentLocation.DEFAULT_INDEX and any other mode
 * reads MainActivity.navView; neither click changes state.
 */
public final class SwitchClickListener implements DialogInterface.OnClickListener {
    public final int mode;

    public SwitchClickListener(int mode) {
        this.mode = mode;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Both buttons only read a static field and do nothing else.
        switch (this.mode) {
            case 0: {
                int defaultIndex = CurrentLocation.DEFAULT_INDEX;
                return;
            }
            default: {
                BottomNavigationView view = MainActivity.navView;
                return;
            }
        }
    }
}
