package com.example.route_planner.ads

/**
 * Because every field has a default, a no-argument constructor exists. Counter starts at 0.
 */
data class InterstitialRemote(
    var Ad_ID:String="",
    var Counter:Int=0,
    var Priority:String="un",
    var Show:Boolean=false
)
