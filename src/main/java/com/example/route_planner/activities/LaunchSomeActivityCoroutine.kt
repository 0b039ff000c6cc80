package com.example.route_planner.activities

/**
 * A callable wrapper, so a coroutine can run streetView.refresh() as one step.
 */
class LaunchSomeActivityCoroutine(private val streetView: StreetView) {
    operator fun invoke(){
        streetView.refresh()
    }
}
