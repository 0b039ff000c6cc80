/*
 * Click handler that holds a stop's list position, view holder and adapter, and passes them with
 * the clicked view to StopsAdapter.showStopMenu.
 */
package com.example.route_planner.adapters;

import android.view.View;

public final class RouteItemClickListener implements View.OnClickListener {
    public final StopsAdapter adapter;
    public final StopsAdapter.StopViewHolder holder;
    /**
     * Fixed when the listener is built; it is not re-read at click time.
     */
    public final int position;


    public RouteItemClickListener(int position, StopsAdapter.StopViewHolder holder, StopsAdapter adapter) {
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        StopsAdapter.showStopMenu(this.adapter, this.holder, this.position, view);
    }
}
