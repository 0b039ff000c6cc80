/*
 * Interstitial settings, plus a loading-dialog flag and timers defaulting to 2000 and 8000.
 */
package com.example.route_planner.ads

data class SInterstitialRemote(
var Ad_Id:String="",
var Counter:Int=0,
var loading_Dialog_Show:Boolean=false,
var loading_Dialog_Timer:Int=2000,
var Priority:String="un",
var Show:Boolean=false,
var Timer:Int=8000
)
