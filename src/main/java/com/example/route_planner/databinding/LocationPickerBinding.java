package com.example.route_planner.databinding;

import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.gms.maps.MapView;

/**
 * Holds the location picker views. All fields are final and are set once.
 */
public final class LocationPickerBinding {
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
         * Two ImageViews and two TextViews share a type. Swapping either pair at a call site
         * compiles but wires the wrong view. searchInput comes before clearButton here but after
         * it in the fields.
         */
        public LocationPickerBinding(@NonNull ConstraintLayout rootView,
    @NonNull ImageView locationIcon, @NonNull TextView addressText,@NonNull  EditText searchInput , @NonNull ImageView clearButton , @NonNull MapView mapView , @NonNull ImageView myLocationButton, @NonNull TextView confirmText){
        this.locationIcon=locationIcon;
        this.addressText=addressText;
        this.clearButton=clearButton;
        this.searchInput=searchInput;
        this.mapView=mapView;
        this.myLocationButton=myLocationButton;
        this.confirmText=confirmText;
            }
}
