/*
 * Suspending wrapper that calls view.refresh, launched after a speech result fills the search
 * field.
 */
package com.example.route_planner.activities

suspend fun SatelliteViewSpeechCoroutine(view : SatelliteView) {
    view.refresh()
}
