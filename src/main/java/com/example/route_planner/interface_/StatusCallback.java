/*
 * Declares two callbacks: one with no arguments and one taking an int code.
 */
package com.example.route_planner.interface_;

public interface StatusCallback {
    void onDone();

    void onCode(int code);
}
