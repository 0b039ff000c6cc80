/*
 * Declares a single callback that receives one String value.
 */
package com.example.route_planner.interface_;

public interface TextCallback {
    void onText(String text);
}
