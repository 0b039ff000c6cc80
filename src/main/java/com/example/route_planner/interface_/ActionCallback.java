/*
 * Declares a single callback that takes no arguments.
 */
package com.example.route_planner.interface_;

public interface ActionCallback {
    void onAction();
}
