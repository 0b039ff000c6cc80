/*
 * Looks up the views of the current location layout once and keeps them in fields, so callers
 * reach them without findViewById. inflate builds the view tree and hands it to bind, which casts
 * the root and runs the private constructor. The constructor also wraps the included action bar in
 * ActionBar, whose lookups run only inside that included view.
 */
package com.example.route_planner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.maps.MapView;
import com.gpsroutefinder.routemap.gpsnavigation.maps.R;

/**
 * Holds the views of the current location screen (activity_current_location): the action bar,
 * the map, the coordinates, the address parts and the banner container. The address line is
 * title.
 */
public final class ActivityCurrentLocationBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final ActionBar actionBar;
    @NonNull
    public final MapView mapview;
    @NonNull
    public final TextView lat;
    @NonNull
    public final TextView lng;
    @NonNull
    public final TextView title;
    @NonNull
    public final TextView subtitle;
    @NonNull
    public final TextView distance;
    @NonNull
    public final TextView footer;
    @NonNull
    public final FrameLayout mapContainer;

    /** The included action bar (home_action_bar). */
    public static final class ActionBar {
        @NonNull
        private final View rootView;
        @NonNull
        public final TextView title;
        @NonNull
        public final TextView btnBack;
        @NonNull
        public final TextView btnAction;

        /**
         * Because lookups start at the included root, this title is the action_title view,
         * separate from the outer title field.
         */
        ActionBar(@NonNull View rootView) {
            this.rootView = rootView;
            title = rootView.findViewById(R.id.action_title);
            btnBack = rootView.findViewById(R.id.btn_back);
            btnAction = rootView.findViewById(R.id.btn_action);
        }

        @NonNull
        public View getRoot() {
            return rootView;
        }
    }

    /**
     * Each field takes the view with its id, so the layout must contain every id, since
     * findViewById gives null for an absent one.
     */
    private ActivityCurrentLocationBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
        actionBar = new ActionBar(rootView.findViewById(R.id.action_bar));
        mapview = rootView.findViewById(R.id.mapview);
        lat = rootView.findViewById(R.id.lat);
        lng = rootView.findViewById(R.id.lng);
        title = rootView.findViewById(R.id.title);
        subtitle = rootView.findViewById(R.id.subtitle);
        distance = rootView.findViewById(R.id.distance);
        footer = rootView.findViewById(R.id.footer);
        mapContainer = rootView.findViewById(R.id.map_container);
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityCurrentLocationBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityCurrentLocationBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent while not attaching lets the root's layout parameters come from parent;
        // attachment, if asked for, happens just after.
        View root = inflater.inflate(R.layout.activity_current_location, parent, false);
        // attachToParent true needs a non-null parent, or addView throws.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityCurrentLocationBinding bind(@NonNull View rootView) {
        // The root view must be a LinearLayout, or the cast throws ClassCastException.
        return new ActivityCurrentLocationBinding((LinearLayout) rootView);
    }
}
