package com.example.route_planner.adapters

/** RouteFragment's name for the routes list adapter. */
typealias RouteAdapter = RouteListAdapter
