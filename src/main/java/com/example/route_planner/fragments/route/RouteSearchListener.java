/*
 * Forwards each change of a SearchView's query text to the filter of the fragment's route list
 * adapter, and leaves submission unhandled.
 */
package com.example.route_planner.fragments.route;

import android.widget.SearchView;

import com.example.route_planner.adapters.RouteListAdapter;

public final class RouteSearchListener implements SearchView.OnQueryTextListener {
    public final RouteFragment fragment;


    public RouteSearchListener(RouteFragment fragment) {
        this.fragment = fragment;

    }


    @Override
    public final boolean onQueryTextChange(String newText) {
        RouteListAdapter adapter = fragment.getRouteAdapter();
        // When the fragment returns no adapter, the typed text is dropped and is not applied
        // later.
        if (adapter != null)
            adapter.getFilter().filter(newText);

        // Returning false leaves the SearchView's default behaviour in place, while the filtering
        // above has already been started.
        return false;
    }

    @Override
    public final boolean onQueryTextSubmit(String s) {
        return false;
    }
}
