package com.example.route_planner.screens;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import java.util.function.BooleanSupplier;

/** Waits for work the screens hand to background threads and post back to the main thread. */
final class Screens {
    static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        if (!done.getAsBoolean()) throw new AssertionError("timed out");
    }

    static boolean shown(View view) {
        return view.getVisibility() == View.VISIBLE;
    }
}
