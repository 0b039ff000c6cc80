/*
 * Lets the user reorder rows by long-press drag, vertically only, with swiping switched off. Each
 * step of a drag reports the from and to adapter positions to the listener. The drag's start and
 * end are reported only for StopsAdapter holders.
 */
package com.example.route_planner.adapters

import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView

class SwipeCallback(private val listener: SwipeListener) : ItemTouchHelper.Callback() {

    interface SwipeListener {

        fun onItemMoved(from: Int, to: Int)
        fun onItemSelected(view: StopsAdapter.StopViewHolder?)
        fun onItemCleared(view: StopsAdapter.StopViewHolder?)
    }

    override fun isItemViewSwipeEnabled(): Boolean {
        return false // Disable swipe gesture
    }

    override fun isLongPressDragEnabled(): Boolean {
        return true // Enable drag gesture
    }

    override fun getMovementFlags(
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder
    ): Int {
        val dragFlags = ItemTouchHelper.UP or ItemTouchHelper.DOWN
        return makeMovementFlags(dragFlags, 0)
    }

    override fun onMove(
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        target: RecyclerView.ViewHolder
    ): Boolean {
        // Returning true tells ItemTouchHelper the move was accepted. Moving the underlying data
        // and notifying the adapter is left to the listener.
        val fromPosition = viewHolder.adapterPosition
        val toPosition = target.adapterPosition
        listener.onItemMoved(fromPosition, toPosition)
        return true
    }

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
        // Not needed, since swipe is disabled
    }

    public override fun onSelectedChanged(viewHolder: RecyclerView.ViewHolder?, actionState: Int) {
        // Because swipe is disabled, any non-idle state here means a drag has started.
        if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
            if (viewHolder is StopsAdapter.StopViewHolder) {
                listener.onItemSelected(viewHolder)
            }
        }
    }

    override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
        // clearView runs when the drag interaction ends, so onItemCleared pairs with the earlier
        // onItemSelected.
        super.clearView(recyclerView, viewHolder)
        if (viewHolder is StopsAdapter.StopViewHolder) {
            listener.onItemCleared(viewHolder)
        }
    }
}
