/*
 * Binds a location picker layout (a search field with a clear button, an address line, a map, a
 * my-location button and a confirm text) to typed fields. The inflate overloads create the root
 * view from the layout and pass it to bind, which finds each child by id and hands all of them to
 * the constructor in its parameter order. getRoot returns the ConstraintLayout root.
 */
package com.example.route_planner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.gms.maps.MapView;

import com.gpsroutefinder.routemap.gpsnavigation.maps.R;

public final class LocationPickerBinding {
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final ImageView locationIcon;

    @NonNull
    public final TextView addressText;

    @NonNull
    public final ImageView clearButton ;
    @NonNull
     public final EditText searchInput ;
    @NonNull
    public final TextView confirmText;

    @NonNull
    public final MapView mapView ;
    @NonNull
    public final ImageView myLocationButton;

        /**
         * Parameters come in a different order from the fields (searchInput before clearButton),
         * and bind relies on this exact order.
         */
        public LocationPickerBinding(@NonNull ConstraintLayout rootView,
    @NonNull ImageView locationIcon, @NonNull TextView addressText,@NonNull  EditText searchInput , @NonNull ImageView clearButton , @NonNull MapView mapView , @NonNull ImageView myLocationButton, @NonNull TextView confirmText){
        this.rootView = rootView;
        this.locationIcon=locationIcon;
        this.addressText=addressText;
        this.clearButton=clearButton;
        this.searchInput=searchInput;
        this.mapView=mapView;
        this.myLocationButton=myLocationButton;
        this.confirmText=confirmText;
            }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LocationPickerBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, so the root gets no layout params from a container and is not
        // attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LocationPickerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent while attachToParent is false lets the inflater build layout params for
        // that container without adding the view; attaching is done explicitly below.
        // attachToParent true requires a non-null parent.
        View root = inflater.inflate(R.layout.location_picker, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LocationPickerBinding bind(@NonNull View rootView) {
        // The cast requires the layout root to be a ConstraintLayout, otherwise
        // ClassCastException; each findViewById result takes its type from the matching
        // constructor parameter.
        return new LocationPickerBinding((ConstraintLayout) rootView,
                rootView.findViewById(R.id.locationIcon),
                rootView.findViewById(R.id.addressText),
                rootView.findViewById(R.id.searchInput),
                rootView.findViewById(R.id.clearButton),
                rootView.findViewById(R.id.mapView),
                rootView.findViewById(R.id.myLocationButton),
                rootView.findViewById(R.id.confirmText));
    }
}
