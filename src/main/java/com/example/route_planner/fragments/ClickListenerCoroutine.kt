package com.example.route_planner.fragments

/** Coroutine body that starts the owner's location search. */
class ClickListenerCoroutine(private val map:OnRideMap) {
    suspend fun execute(){
        // Suspends until the owner's searchLocation returns; nothing else runs here.
        map.searchLocation()
    }
}
