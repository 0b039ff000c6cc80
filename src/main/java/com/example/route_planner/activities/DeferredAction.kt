/*
 * Runs one delayed UI step chosen by type, casting target to the class that step needs: clearing
 * Home's exit flag, reopening HomeMap's search input, closing a DelayedMessageDialog, or showing
 * OnRideMap's keyboard.
 */
package com.example.route_planner.activities

import android.content.Context
import android.view.inputmethod.InputMethodManager
import com.example.route_planner.dialogs.DelayedMessageDialog
import com.example.route_planner.fragments.OnRideMap
import com.example.route_planner.fragments.ride.RideFragment

class DeferredAction(
    private val type: Int,
    private val target: Any
) : Runnable {

    override fun run() {
        when (type){
            0->{
                (target as Home).exitPressedOnce = false
            }
            1->{
                target as HomeMap
                target.binding.searchBar.searchInput.isEnabled = true
                // Focus is requested before showSoftInput because the keyboard is only shown for a
                // focused view.
                target.binding.searchBar.searchInput.requestFocus()
                val imm = target.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.showSoftInput(target.binding.searchBar.searchInput, 0)
            }
            2->{
                val dialog = target as DelayedMessageDialog
                // messageShown is set even when the dialog stays open, and any exception from
                // dismissal is swallowed.
                dialog.messageShown = true
                try {
                    if (RideFragment.dialogPending && dialog.isAdded)
                        dialog.dismissAllowingStateLoss()
                } catch (e: Exception) {}
            }
            3->{
                (target as OnRideMap).showKeyboard()
            }
        }
    }
}
