/*
 * Holds typed references to the views of a directions screen so callers reach each view without
 * looking it up by id: a retry button, a loading animation, and three cards for the route summary,
 * the step list and a footer, each with its own icon and text. The constructor copies each
 * argument into the matching final field; nothing here inflates or finds views.
 */
package com.example.route_planner.databinding;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

public final class DirectionsListBinding {
@NonNull
     public final NestedScrollView scrollView;
 @NonNull
    public final AppCompatButton retryButton;
 @NonNull
    public final CardView footerCard;

@NonNull
     public final TextView footerText;
@NonNull
    public final ImageView footerIcon;

@NonNull
     public final com.airbnb.lottie.LottieAnimationView loadingAnimation;
     @NonNull
    public final CardView summaryCard;
@NonNull
    public final TextView routeSummary;
@NonNull
     public final ImageView routeIcon;

@NonNull
     public final CardView stepsCard;
@NonNull
    public final ImageView stepIcon;
@NonNull
    public final TextView stepText;
@NonNull
     public final RecyclerView stepsList ;
/**
 * Parameter order differs from field order (summaryCard comes right after retryButton, footerText
 * comes last), so callers must pass views positionally in this order; swapping two views of the
 * same type, such as two CardViews, still compiles but binds the wrong view.
 */
public DirectionsListBinding(@NonNull NestedScrollView rootView,
 @NonNull
    AppCompatButton retryButton,
 @NonNull
      CardView summaryCard,
@NonNull
     ImageView routeIcon,

@NonNull
     TextView routeSummary,
@NonNull
     com.airbnb.lottie.LottieAnimationView loadingAnimation,
@NonNull
     CardView stepsCard,
@NonNull
    ImageView stepIcon,
@NonNull
    TextView stepText,
@NonNull
     RecyclerView stepsList ,
@NonNull
     CardView footerCard,
@NonNull
    ImageView footerIcon,
@NonNull
     TextView footerText){
// The root argument is kept as scrollView, so the NestedScrollView root is reached through this
// public field.
this.scrollView=rootView;
this. retryButton=retryButton;
this. summaryCard=summaryCard;
this. routeIcon=routeIcon;
this. routeSummary=routeSummary;
this. loadingAnimation=loadingAnimation;
this. stepsCard=stepsCard;
this. stepIcon=stepIcon;
this. stepText=stepText;
this. stepsList =stepsList ;
this.footerCard=footerCard;
this.footerIcon=footerIcon;
this.footerText=footerText;

}
}
