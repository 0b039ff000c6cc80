package com.example.route_planner.activities

import android.view.MenuItem
import com.google.android.material.navigation.NavigationBarView

/** Reselecting the current tab of MainActivity's bottom bar does nothing. */
class NavItemReselectedListener(private val mode: Int) : NavigationBarView.OnItemReselectedListener {
    override fun onNavigationItemReselected(item: MenuItem) {}
}
