/*
 * Finds the views of the home layout once and keeps them in fields for the home screen code. The
 * static inflate methods build activity_home and pass its root to bind, which casts it to
 * FrameLayout and runs the private constructor. The constructor resolves every id against that
 * root and wraps the included ad-loading view in Overlay, which holds nothing but its root view.
 */
package com.example.route_planner.databinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.gpsroutefinder.routemap.gpsnavigation.maps.R;

/**
 * Holds the views of the home screen (activity_home): the menu icon, the saved places, the feature
 * cards with their two texts and the ad-loading overlay.
 */
public final class ActivityHomeBinding {
    /**
     * The layout's root, returned by getRoot.
     */
    @NonNull
    private final FrameLayout rootView;
    @NonNull
    public final ImageView monogaram;
    @NonNull
    public final TextView premium;
    /**
     * card1 to card14 are kept as plain Views, so only View methods such as click handling and
     * visibility are reachable without a cast.
     */
    @NonNull
    public final View card1;
    @NonNull
    public final View card2;
    @NonNull
    public final View card3;
    @NonNull
    public final View card4;
    @NonNull
    public final View card5;
    @NonNull
    public final View card6;
    @NonNull
    public final View card7;
    @NonNull
    public final View card8;
    @NonNull
    public final View card9;
    @NonNull
    public final View card10;
    @NonNull
    public final View card11;
    @NonNull
    public final View card12;
    @NonNull
    public final View card13;
    @NonNull
    public final View card14;
    /**
     * Only cards 3 to 11 have text pairs: Txt1 and Txt2 are the two TextViews whose ids carry that
     * card's number.
     */
    @NonNull
    public final TextView card3Txt1;
    @NonNull
    public final TextView card3Txt2;
    @NonNull
    public final TextView card4Txt1;
    @NonNull
    public final TextView card4Txt2;
    @NonNull
    public final TextView card5Txt1;
    @NonNull
    public final TextView card5Txt2;
    @NonNull
    public final TextView card6Txt1;
    @NonNull
    public final TextView card6Txt2;
    @NonNull
    public final TextView card7Txt1;
    @NonNull
    public final TextView card7Txt2;
    @NonNull
    public final TextView card8Txt1;
    @NonNull
    public final TextView card8Txt2;
    @NonNull
    public final TextView card9Txt1;
    @NonNull
    public final TextView card9Txt2;
    @NonNull
    public final TextView card10Txt1;
    @NonNull
    public final TextView card10Txt2;
    @NonNull
    public final TextView card11Txt1;
    @NonNull
    public final TextView card11Txt2;
    /**
     * home, work and add are the saved-place entries; add has its own label in addTxt, while home
     * and work have no text field in this binding.
     */
    @NonNull
    public final View home;
    @NonNull
    public final View work;
    @NonNull
    public final View add;
    @NonNull
    public final TextView addTxt;
    /**
     * Mapped from the id view_all, since the Java field name drops the underscore; card ids follow
     * the same rule, so card3_txt1 becomes card3Txt1.
     */
    @NonNull
    public final View viewAll;
    @NonNull
    public final Overlay adLoadingDialog;

    /** The included ad-loading overlay (home_ad_loading). */
    public static final class Overlay {
        @NonNull
        private final View rootView;

        /**
         * Keeps the included root only; no child view of the overlay is reachable through this
         * binding.
         */
        Overlay(@NonNull View rootView) {
            this.rootView = rootView;
        }

        @NonNull
        public View getRoot() {
            return rootView;
        }
    }

    /**
     * Each findViewById searches the whole tree from the root, so the order of lookups does not
     * matter; the layout must hold each id, as findViewById returns null for an absent one.
     */
    private ActivityHomeBinding(@NonNull FrameLayout rootView) {
        this.rootView = rootView;
        monogaram = rootView.findViewById(R.id.monogaram);
        premium = rootView.findViewById(R.id.premium);
        card1 = rootView.findViewById(R.id.card1);
        card2 = rootView.findViewById(R.id.card2);
        card3 = rootView.findViewById(R.id.card3);
        card4 = rootView.findViewById(R.id.card4);
        card5 = rootView.findViewById(R.id.card5);
        card6 = rootView.findViewById(R.id.card6);
        card7 = rootView.findViewById(R.id.card7);
        card8 = rootView.findViewById(R.id.card8);
        card9 = rootView.findViewById(R.id.card9);
        card10 = rootView.findViewById(R.id.card10);
        card11 = rootView.findViewById(R.id.card11);
        card12 = rootView.findViewById(R.id.card12);
        card13 = rootView.findViewById(R.id.card13);
        card14 = rootView.findViewById(R.id.card14);
        card3Txt1 = rootView.findViewById(R.id.card3_txt1);
        card3Txt2 = rootView.findViewById(R.id.card3_txt2);
        card4Txt1 = rootView.findViewById(R.id.card4_txt1);
        card4Txt2 = rootView.findViewById(R.id.card4_txt2);
        card5Txt1 = rootView.findViewById(R.id.card5_txt1);
        card5Txt2 = rootView.findViewById(R.id.card5_txt2);
        card6Txt1 = rootView.findViewById(R.id.card6_txt1);
        card6Txt2 = rootView.findViewById(R.id.card6_txt2);
        card7Txt1 = rootView.findViewById(R.id.card7_txt1);
        card7Txt2 = rootView.findViewById(R.id.card7_txt2);
        card8Txt1 = rootView.findViewById(R.id.card8_txt1);
        card8Txt2 = rootView.findViewById(R.id.card8_txt2);
        card9Txt1 = rootView.findViewById(R.id.card9_txt1);
        card9Txt2 = rootView.findViewById(R.id.card9_txt2);
        card10Txt1 = rootView.findViewById(R.id.card10_txt1);
        card10Txt2 = rootView.findViewById(R.id.card10_txt2);
        card11Txt1 = rootView.findViewById(R.id.card11_txt1);
        card11Txt2 = rootView.findViewById(R.id.card11_txt2);
        home = rootView.findViewById(R.id.home);
        work = rootView.findViewById(R.id.work);
        add = rootView.findViewById(R.id.add);
        addTxt = rootView.findViewById(R.id.add_txt);
        viewAll = rootView.findViewById(R.id.view_all);
        // The id ad_loading_dialog names the include tag, so the Overlay wraps the included
        // layout's root.
        adLoadingDialog = new Overlay(rootView.findViewById(R.id.ad_loading_dialog));
    }

    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflating against parent without attaching lets the FrameLayout root take its layout
        // parameters from parent.
        View root = inflater.inflate(R.layout.activity_home, parent, false);
        // Asking to attach with a null parent makes addView throw.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityHomeBinding bind(@NonNull View rootView) {
        // A root that is not a FrameLayout makes this cast throw ClassCastException.
        return new ActivityHomeBinding((FrameLayout) rootView);
    }
}
