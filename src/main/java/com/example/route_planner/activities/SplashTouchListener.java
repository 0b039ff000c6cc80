/*
 * Marks every touch as consumed by returning true, so the view's own touch handling never runs.
 */
package com.example.route_planner.activities;

import android.view.MotionEvent;
import android.view.View;

public final class SplashTouchListener implements View.OnTouchListener {
    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        return true;
    }
}
