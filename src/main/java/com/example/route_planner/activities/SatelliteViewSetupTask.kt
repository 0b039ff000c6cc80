/*
 * Wraps SatelliteView.setupSatelliteView as a suspend block taking a CoroutineScope, so it can be
 * handed to a coroutine launcher.
 */
package com.example.route_planner.activities

import kotlinx.coroutines.CoroutineScope

class SatelliteViewSetupTask(private val satelliteView: SatelliteView) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        satelliteView.setupSatelliteView()
    }
}
