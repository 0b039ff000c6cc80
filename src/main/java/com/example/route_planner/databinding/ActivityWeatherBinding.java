/*
 * Looks up the weather layout's views once and keeps them in fields. inflate builds
 * activity_weather, attaches it to a parent if asked, and calls bind. bind casts the root to
 * LinearLayout and lets the private constructor resolve every id against it. The TextViews take
 * the city, temperature, description and the other readings, and enterLoc is the search input.
 */
package com.example.route_planner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.gpsroutefinder.routemap.gpsnavigation.maps.R;

/**
 * Holds the views of the weather screen (activity_weather).
 */
public final class ActivityWeatherBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final View back;
    @NonNull
    public final TextView type;
    @NonNull
    public final EditText enterLoc;
    /**
     * main, constraintLayout and details are typed as View, so only View methods such as
     * setVisibility are available on them without a cast.
     */
    @NonNull
    public final View main;
    @NonNull
    public final View constraintLayout;
    @NonNull
    public final View details;
    @NonNull
    public final TextView city;
    @NonNull
    public final TextView hint;
    @NonNull
    public final TextView temp;
    @NonNull
    public final TextView description;
    @NonNull
    public final TextView feelsLike;
    @NonNull
    public final TextView visibility;
    @NonNull
    public final TextView pressure;
    @NonNull
    public final TextView windDir;
    @NonNull
    public final TextView humidity;
    @NonNull
    public final TextView cloud;
    @NonNull
    public final FrameLayout bannerContainer;

    private ActivityWeatherBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
        back = rootView.findViewById(R.id.back);
        type = rootView.findViewById(R.id.type);
        // Java field names drop the underscores of the ids, so enter_loc becomes enterLoc and
        // wind_dir becomes windDir.
        enterLoc = rootView.findViewById(R.id.enter_loc);
        main = rootView.findViewById(R.id.main);
        constraintLayout = rootView.findViewById(R.id.constraint_layout);
        details = rootView.findViewById(R.id.details);
        city = rootView.findViewById(R.id.city);
        hint = rootView.findViewById(R.id.hint);
        temp = rootView.findViewById(R.id.temp);
        description = rootView.findViewById(R.id.description);
        feelsLike = rootView.findViewById(R.id.feels_like);
        visibility = rootView.findViewById(R.id.visibility);
        pressure = rootView.findViewById(R.id.pressure);
        windDir = rootView.findViewById(R.id.wind_dir);
        humidity = rootView.findViewById(R.id.humidity);
        cloud = rootView.findViewById(R.id.cloud);
        bannerContainer = rootView.findViewById(R.id.banner_container);
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityWeatherBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityWeatherBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent supplies layout parameters only; with attachToParent true, a null parent makes
        // addView throw.
        View root = inflater.inflate(R.layout.activity_weather, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityWeatherBinding bind(@NonNull View rootView) {
        // Any root other than a LinearLayout fails this cast with ClassCastException.
        return new ActivityWeatherBinding((LinearLayout) rootView);
    }
}
