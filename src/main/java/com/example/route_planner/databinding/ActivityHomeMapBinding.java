/*
 * Resolves the HomeMap views of the shared onride_map layout once, through inflate or bind, into
 * fields. Unlike the other bindings, it keeps the root as a plain View, so bind accepts whatever
 * root type the shared layout has. The search field sits in the nested Search holder, so callers
 * write searchBar.searchInput.
 */
package com.example.route_planner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.maps.MapView;
import com.gpsroutefinder.routemap.gpsnavigation.maps.R;

/**
 * Holds the views HomeMap uses of the onride_map layout, which it shares with OnRideMap. The address
 * line is search_loc, and the search field is reached through searchBar.
 */
public final class ActivityHomeMapBinding {
    @NonNull
    private final View rootView;
    @NonNull
    public final TextView header;
    @NonNull
    public final ImageView pin;
    @NonNull
    public final Button adddata;
    @NonNull
    public final View back;
    @NonNull
    public final MapView mapview;
    @NonNull
    public final View mic;
    @NonNull
    public final View gotolocation;
    /**
     * Its id is search_loc, not address_text; the field name does not follow the id.
     */
    @NonNull
    public final TextView addressText;
    @NonNull
    public final Search searchBar;

    /** The search field (enter_loc). */
    public static final class Search {
        @NonNull
        public final EditText searchInput;

        /**
         * Takes the enter_loc field found on the outer root and keeps it; it performs no lookups
         * of its own.
         */
        Search(@NonNull EditText field) {
            searchInput = field;
        }
    }

    private ActivityHomeMapBinding(@NonNull View rootView) {
        this.rootView = rootView;
        header = rootView.findViewById(R.id.header);
        pin = rootView.findViewById(R.id.pin);
        adddata = rootView.findViewById(R.id.adddata);
        back = rootView.findViewById(R.id.back);
        mapview = rootView.findViewById(R.id.mapview);
        mic = rootView.findViewById(R.id.mic);
        gotolocation = rootView.findViewById(R.id.gotolocation);
        addressText = rootView.findViewById(R.id.search_loc);
        searchBar = new Search(rootView.findViewById(R.id.enter_loc));
    }

    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityHomeMapBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityHomeMapBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // With attachToParent false the inflater uses parent only for layout parameters; a true
        // flag then needs a non-null parent for addView.
        View root = inflater.inflate(R.layout.onride_map, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityHomeMapBinding bind(@NonNull View rootView) {
        // No cast is made, so any root view works here.
        return new ActivityHomeMapBinding(rootView);
    }
}
