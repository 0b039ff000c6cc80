/*
 * Starts the local web API server, picks an Activity class from this package's launcher entry or
 * from the activity system property, and builds it through its full lifecycle in Robolectric. It
 * then runs two seconds of main-looper work, walks the window's view tree to print visible texts,
 * and reports the Activity the screen asked to start. Last, it draws the window into a bitmap
 * saved as a PNG under target/. The order matters: printing and drawing read the set-up, idled
 * screen.
 */
package com.example.route_planner;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (start.sh): runs the app in its host, Robolectric. Launches the launcher
 * Activity, or the one named by -Dactivity (a class of com.example.route_planner.activities),
 * prints the texts on its screen, the Activity it starts next, and writes a PNG of the window to
 * target/screen-Name.png. Not a test: surefire runs it only when -Dtest names it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher {

    @Test
    public void start() throws Exception {
        // The server is up before the Activity is built, so requests made during setup get an
        // answer.
        webapi.WebApiServer.start(); // the Directions and weather web APIs' stand-in (stubs/)
        android.content.Context context = RuntimeEnvironment.getApplication();
        String name = System.getProperty("activity", "");
        Class<? extends Activity> cls;
        // The property defaults to empty, which means no Activity was named, so the launcher
        // intent is resolved against this app's own package.
        if (name.isEmpty()) {
            Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                    .setPackage(context.getPackageName());
            ResolveInfo info = context.getPackageManager().resolveActivity(main, 0);
            // asSubclass throws ClassCastException if the resolved class is not an Activity.
            cls = Class.forName(info.activityInfo.name).asSubclass(Activity.class);
        } else {
            // A name containing a dot is used as a full class name; a bare name such as "Weather"
            // gets the activities package prefixed.
            cls = Class.forName(name.contains(".") ? name
                    : "com.example.route_planner.activities." + name).asSubclass(Activity.class);
        }
        // setup() takes the Activity through create, start, resume and making it visible, so its
        // views exist before they are read.
        Activity activity = Robolectric.buildActivity(cls).setup().get();
        // Runs main-looper tasks due within two seconds of simulated time, so delayed work posted
        // during setup shows in the printed texts.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        System.out.println("== " + cls.getSimpleName() + " ==");
        print(activity.getWindow().getDecorView());
        // Returns and removes the first intent the Activity started, or null; an intent with no
        // component set is not printed.
        Intent next = shadowOf(activity).getNextStartedActivity();
        if (next != null && next.getComponent() != null) {
            System.out.println("-> starts " + next.getComponent().getClassName());
        }
        View root = activity.getWindow().getDecorView();
        // A view that was never laid out has zero width or height, which createBitmap rejects, so
        // each side is at least one pixel.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()),
                Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/screen-" + cls.getSimpleName() + ".png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen: " + png.getAbsolutePath());
    }

    /**
     * Walks depth first in child order. A view that is not VISIBLE ends the walk there, so nothing
     * inside a hidden group is printed, even its visible children.
     */
    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            // Empty text falls back to the hint, so an empty input field prints its placeholder; a
            // view with neither prints nothing.
            CharSequence shown = text.getText().length() > 0 ? text.getText() : text.getHint();
            if (shown != null && shown.length() > 0) {
                System.out.println(view.getClass().getSimpleName() + ": " + shown);
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i));
            }
        }
    }
}
