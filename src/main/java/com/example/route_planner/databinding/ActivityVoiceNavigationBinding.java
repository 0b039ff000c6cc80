/*
 * Keeps the views of the voice navigation layout. bind finds each one by id and passes them to the
 * private constructor, which only stores them. VoiceNavigation inflates this binding and attaches
 * its listeners to these fields.
 */
package com.example.route_planner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.gpsroutefinder.routemap.gpsnavigation.maps.R;

/**
 * Holds the voice navigation views.
 */
public final class ActivityVoiceNavigationBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final ImageView back;
    @NonNull
    public final EditText locationInput;
    @NonNull
    public final ImageView mic;
    @NonNull
    public final ImageView clear;
    @NonNull
    public final FrameLayout bannerContainer;

    private ActivityVoiceNavigationBinding(@NonNull LinearLayout rootView, @NonNull ImageView back,
        @NonNull EditText locationInput, @NonNull ImageView mic, @NonNull ImageView clear,
        @NonNull FrameLayout bannerContainer) {
        this.rootView = rootView;
        this.back = back;
        this.locationInput = locationInput;
        this.mic = mic;
        this.clear = clear;
        this.bannerContainer = bannerContainer;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityVoiceNavigationBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so layout_ attributes on the root are ignored until setContentView
        // places it; this class has no inflate that takes a parent.
        return bind(inflater.inflate(R.layout.activity_voice_navigation, null, false));
    }

    @NonNull
    public static ActivityVoiceNavigationBinding bind(@NonNull View rootView) {
        // The root must be a LinearLayout for the cast, and each id must exist in the layout, as
        // findViewById gives null for an absent one.
        return new ActivityVoiceNavigationBinding((LinearLayout) rootView,
            rootView.findViewById(R.id.back), rootView.findViewById(R.id.locationInput),
            rootView.findViewById(R.id.mic), rootView.findViewById(R.id.clear),
            rootView.findViewById(R.id.bannerContainer));
    }
}
