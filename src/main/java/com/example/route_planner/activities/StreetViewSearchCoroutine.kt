/*
 * Wraps StreetView.refresh() as a callable object that a coroutine can invoke.
 */
package com.example.route_planner.activities

class StreetViewSearchCoroutine(private val streetView: StreetView) {
    operator fun invoke(){
        streetView.refresh()
    }
}
