/*
 * Holds typed references to the views of a map detail screen: a title, subtitle, note and footer
 * text, distance and duration texts, a MapView with a FrameLayout container, and a Lottie
 * animation. The constructor only copies its arguments into the final fields.
 */
package com.example.route_planner.databinding;

import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;

import com.google.android.gms.maps.MapView;

public final class MapDetailBinding {
  @NonNull
    public final com.airbnb.lottie.LottieAnimationView animation;

      @NonNull
     public final TextView distance;

     @NonNull
     public final TextView duration;

    @NonNull
     public final FrameLayout mapContainer;

    @NonNull
    public final TextView footer;
    @NonNull
     public final MapView map;


    @NonNull
     public final TextView note;

         @NonNull
     public final TextView subtitle;
    @NonNull
    public final TextView title;
         /**
          * Parameters follow a different order from the fields: map comes after subtitle, just
          * before title, so callers must pass views in this order.
          */
         public MapDetailBinding(
             @NonNull NestedScrollView rootView ,
            @NonNull com.airbnb.lottie.LottieAnimationView animation ,
            @NonNull TextView distance, @NonNull TextView duration, @NonNull FrameLayout mapContainer, @NonNull TextView footer, @NonNull TextView note, @NonNull TextView subtitle, @NonNull MapView map, @NonNull TextView title){
         this.animation=animation;
          this.distance=distance;
          this.duration=duration;
          this.mapContainer=mapContainer;
         this.footer=footer;
            this.note=note;
            this.subtitle=subtitle;
         this.map=map;
            this.title=title;

     }
}
