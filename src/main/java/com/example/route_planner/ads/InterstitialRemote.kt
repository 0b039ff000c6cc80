/*
 * Interstitial ad settings: id, counter, priority label, show flag.
 */
package com.example.route_planner.ads

data class InterstitialRemote(
    var ad_ID:String="",
    var counter:Int=0,
    var Priority:String="un",
    var show:Boolean=false
)
