/*
 * One weather entry. Its description and icon stay empty when the JSON leaves them out.
 */
package com.example.route_planner.directionApi.model

class Weather {
    var description: String = ""
    var icon :String =""
}
