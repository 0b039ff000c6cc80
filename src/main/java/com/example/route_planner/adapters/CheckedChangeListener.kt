package com.example.route_planner.adapters

import android.view.View

/**
 * Click listener that copies the selector's checked state into the model row at position.
 */
class CheckedChangeListener(private val adapter: RouteListAdapter, private val position: Int, private val holder: RouteListAdapter.RouteViewHolder) :
    View.OnClickListener {
        /**
         * Updates the `checker` field of the model so the checked state persists after rebind.
         */
        override fun onClick(view: View)
        {
            this.adapter.filteredLocationList[this.position].checker = this.holder.selector.isChecked
        }
    }
