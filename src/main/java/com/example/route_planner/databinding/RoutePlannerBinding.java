/*
 * Binds the route planner layout (back and swap buttons, an origin input, destination, travel-mode
 * and options icons, a status text, a MapView and a Guideline) to typed fields. The inflate
 * overloads create the root from the layout and pass it to bind, which finds each child by id and
 * hands them to the constructor in its parameter order. getRoot returns the ConstraintLayout root.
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
import androidx.constraintlayout.widget.Guideline;

import com.google.android.gms.maps.MapView;

import com.gpsroutefinder.routemap.gpsnavigation.maps.R;

public final class RoutePlannerBinding {
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final ImageView backButton;
    @NonNull
    public final ImageView swapButton;
    @NonNull

    public final Guideline midGuideline;
    @NonNull
    public final EditText originInput;

    @NonNull
    public final ImageView destinationIcon;
    @NonNull
    public final TextView statusText;
   @NonNull
   public final ImageView travelModeIcon;

   @NonNull
    public final ImageView optionsIcon;
    @NonNull
    public final MapView mapView ;
/**
 * The EditText parameter originText is stored as originInput and map as mapView; bind fills them
 * from the originInput and mapView ids.
 */
public RoutePlannerBinding(@NonNull ConstraintLayout rootView,
    @NonNull ImageView backButton, @NonNull EditText originText,
     @NonNull ImageView swapButton,
    @NonNull Guideline midGuideline,
        @NonNull MapView map, @NonNull ImageView destinationIcon, @NonNull ImageView travelModeIcon, @NonNull ImageView optionsIcon,
    @NonNull TextView statusText){
        this.rootView = rootView;
    this.backButton=backButton;
    this.originInput=originText;
    this.swapButton=swapButton;
    this.midGuideline=midGuideline;
    this.mapView= map;
    this.destinationIcon=destinationIcon;
    this.travelModeIcon=travelModeIcon;
    this.optionsIcon=optionsIcon;
    this.statusText=statusText;

            }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RoutePlannerBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, so no container layout params are applied and nothing is
        // attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RoutePlannerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent supplies layout params while false keeps the inflater from attaching;
        // attaching happens explicitly below, so attachToParent true needs a non-null parent.
        View root = inflater.inflate(R.layout.route_planner, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RoutePlannerBinding bind(@NonNull View rootView) {
        // The cast requires the layout root to be a ConstraintLayout; the ids are listed in
        // constructor parameter order, which differs from field order (originInput before
        // swapButton, midGuideline before mapView).
        return new RoutePlannerBinding((ConstraintLayout) rootView,
                rootView.findViewById(R.id.backButton),
                rootView.findViewById(R.id.originInput),
                rootView.findViewById(R.id.swapButton),
                rootView.findViewById(R.id.midGuideline),
                rootView.findViewById(R.id.mapView),
                rootView.findViewById(R.id.destinationIcon),
                rootView.findViewById(R.id.travelModeIcon),
                rootView.findViewById(R.id.optionsIcon),
                rootView.findViewById(R.id.statusText));
    }
}
