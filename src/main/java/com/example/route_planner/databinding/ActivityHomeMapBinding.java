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
 * Holds the views HomeMap uses of the onride_map layout, which it shares with OnRideMap. The callers
 * reach some views under several names: the save button is also the location button, the address
 * line is search_loc, and the search field is reached through include, searchLayout and searchBar.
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
    public final Button locationButton;
    @NonNull
    public final View back;
    @NonNull
    public final MapView mapview;
    @NonNull
    public final View mic;
    @NonNull
    public final View gotolocation;
    @NonNull
    public final TextView addressText;
    @NonNull
    public final Search include;
    @NonNull
    public final Search searchLayout;
    @NonNull
    public final Search searchBar;

    /** The search field (enter_loc), under each name its callers use. */
    public static final class Search {
        @NonNull
        public final EditText values;
        @NonNull
        public final EditText searchInput;
        @NonNull
        public final EditText searchField;

        Search(@NonNull EditText field) {
            values = field;
            searchInput = field;
            searchField = field;
        }
    }

    private ActivityHomeMapBinding(@NonNull View rootView) {
        this.rootView = rootView;
        header = rootView.findViewById(R.id.header);
        pin = rootView.findViewById(R.id.pin);
        adddata = rootView.findViewById(R.id.adddata);
        locationButton = adddata;
        back = rootView.findViewById(R.id.back);
        mapview = rootView.findViewById(R.id.mapview);
        mic = rootView.findViewById(R.id.mic);
        gotolocation = rootView.findViewById(R.id.gotolocation);
        addressText = rootView.findViewById(R.id.search_loc);
        include = new Search(rootView.findViewById(R.id.enter_loc));
        searchLayout = include;
        searchBar = include;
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
        View root = inflater.inflate(R.layout.onride_map, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityHomeMapBinding bind(@NonNull View rootView) {
        return new ActivityHomeMapBinding(rootView);
    }
}
