/*
 * Installs an already downloaded in-app update when invoked, and does nothing if Home has no
 * update manager.
 */
package com.example.route_planner.activities

class HomeUpdateCallback(private val home: Home) : () -> Unit {
    override fun invoke() {
        home.appUpdateManager?.completeUpdate()
    }

}
