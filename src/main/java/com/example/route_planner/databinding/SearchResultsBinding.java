/*
 * Binds a search results layout (a back button, a search input and a RecyclerView inside a
 * FrameLayout container) to typed fields. The inflate overloads create the root from the layout
 * and pass it to bind, which finds each child by id and calls the constructor; getRoot returns the
 * ConstraintLayout root.
 */
package com.example.route_planner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.gpsroutefinder.routemap.gpsnavigation.maps.R;

public final class SearchResultsBinding {
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final ImageView backButton;
    @NonNull
    public final FrameLayout resultsContainer;

    @NonNull
    public final EditText searchInput;
    @NonNull
    public final RecyclerView resultsList;
    public SearchResultsBinding(@NonNull ConstraintLayout rootView,
        @NonNull ImageView backButton, @NonNull FrameLayout resultsContainer, @NonNull EditText searchInput, @NonNull RecyclerView resultsList){
        this.rootView = rootView;
        this.backButton=backButton;
        this.resultsContainer=resultsContainer;
        this.searchInput=searchInput;
        this.resultsList=resultsList;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SearchResultsBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent: no container layout params, no attaching.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SearchResultsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Giving the parent with false builds layout params for it without adding the view, so the
        // explicit addView below is the only attach step; attachToParent true requires a non-null
        // parent.
        View root = inflater.inflate(R.layout.search_results, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SearchResultsBinding bind(@NonNull View rootView) {
        // The root must be a ConstraintLayout or the cast throws; ids follow the constructor order
        // backButton, resultsContainer, searchInput, resultsList.
        return new SearchResultsBinding((ConstraintLayout) rootView,
                rootView.findViewById(R.id.backButton),
                rootView.findViewById(R.id.resultsContainer),
                rootView.findViewById(R.id.searchInput),
                rootView.findViewById(R.id.resultsList));
    }
}
