package com.example.route_planner.databinding;

import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Holds the search screen views. All fields are final and are set once in the constructor.
 */
public final class SearchResultsBinding {
    @NonNull
    public final ImageView backButton;
    @NonNull
    public final FrameLayout resultsContainer;

    @NonNull
    public final EditText searchInput;
    @NonNull
    public final RecyclerView resultsList;
    /**
     * The root layout comes first, then the back button, results container, search input and
     * results list, in that order.
     */
    public SearchResultsBinding(@NonNull ConstraintLayout rootView,
        @NonNull ImageView backButton, @NonNull FrameLayout resultsContainer, @NonNull EditText searchInput, @NonNull RecyclerView resultsList){
        this.backButton=backButton;
        this.resultsContainer=resultsContainer;
        this.searchInput=searchInput;
        this.resultsList=resultsList;
    }
}
