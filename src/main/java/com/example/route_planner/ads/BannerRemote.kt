/*
 * Banner ad settings: id, priority label, show flag.
 */
package com.example.route_planner.ads

data class BannerRemote(
    var ad_Id:String="",
    var Priority:String="un",
    var show:Boolean=false
)
